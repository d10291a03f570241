/*
 * Presents six card-type images; a tap opens ActivityCardCheck with that card's type string when
 * the user is logged in, and opens the login screen otherwise. The type strings sent here must
 * match those ActivityCardCheck compares when choosing its title, e.g. the worker image sends
 * "RETIRED_STAFF" and the son image sends "CHILDREN".
 */
package com.prinolix.qrcode.guizhou.duyun.activity.cardcheck;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.duyun.utils.IntentUtils;

public class ActivityCareful extends NormalTitleActivity implements View.OnClickListener {


    private ImageView  iv_old_card,iv_talent_card,iv_worker_card,iv_family_card,iv_son_card,iv_love_card;
    public LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        // Fills the parameter bean from stored info in the same way as the other card screens.
        loadQrcodeParamBean = (LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_careful_parent);
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        // Each image is bound here and given this activity as its click listener in
        // onCreateInitView, so every tap is routed to onClick.
        iv_old_card = (ImageView) findViewById(R.id.iv_old_card);
        iv_family_card = (ImageView) findViewById(R.id.iv_family_card);
        iv_son_card= (ImageView) findViewById(R.id.iv_son_card);
        iv_talent_card= (ImageView) findViewById(R.id.iv_talent_card);
        iv_worker_card= (ImageView) findViewById(R.id.iv_worker_card);
        iv_love_card= (ImageView) findViewById(R.id.iv_love_card);



    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.aty_carefulparent_title));
        iv_old_card.setOnClickListener(this);
        iv_family_card.setOnClickListener(this);
        iv_son_card.setOnClickListener(this);
        iv_talent_card.setOnClickListener(this);
        iv_worker_card.setOnClickListener(this);
        iv_love_card.setOnClickListener(this);

    }

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    /**
     * Lint warns that R.id values used as switch cases may not be compile-time constants; this
     * annotation silences that warning.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // A view id not listed below falls through the switch and does nothing.
        switch (view.getId()){
            case R.id.iv_old_card:
                // Login status is read at each tap, so after logging in and coming back, the next
                // tap opens the form.
                if (sharePreferenceLogin.getLoginStatus()) {
                    IntentUtils.toActivityCardCheck(this,"OLD");
                } else {
                    IntentUtils.toActivityLogin(this);
                }
                break;
            case R.id.iv_family_card:
                if (sharePreferenceLogin.getLoginStatus()) {
                    IntentUtils.toActivityCardCheck(this,"FAMILY");
                } else {
                    IntentUtils.toActivityLogin(this);
                }
                break;
            case R.id.iv_talent_card:
                if (sharePreferenceLogin.getLoginStatus()) {
                    IntentUtils.toActivityCardCheck(this,"TALENT");
                } else {
                    IntentUtils.toActivityLogin(this);
                }
                break;
            case R.id.iv_worker_card:
                if (sharePreferenceLogin.getLoginStatus()) {
                    // The worker image maps to the retired-staff type, not a separate worker type.
                    IntentUtils.toActivityCardCheck(this,"RETIRED_STAFF");
                } else {
                    IntentUtils.toActivityLogin(this);
                }
                break;
            case R.id.iv_son_card:
                if (sharePreferenceLogin.getLoginStatus()) {
                    // The son image maps to the children type.
                    IntentUtils.toActivityCardCheck(this,"CHILDREN");
                } else {
                    IntentUtils.toActivityLogin(this);
                }
                break;
            case R.id.iv_love_card:
                if (sharePreferenceLogin.getLoginStatus()) {
                    IntentUtils.toActivityCardCheck(this,"LOVE");
                } else {
                    IntentUtils.toActivityLogin(this);
                }
                break;
        }
    }
    @Override
    public void onStart() {
        // Only defers to the parent; no state is refreshed on start.
        super.onStart();
    }

}
