/*
 * Hosts the home fragment in fl_main and, until the user has agreed, asks for privacy consent once
 * the layout is done. Consent runs as two popups: declining the first opens a second, and
 * declining the second finishes the activity. Agreeing in either popup requires its checkbox to be
 * ticked, and then stores isHaveAgreedPrivacy in the default shared preferences. Both popups get
 * the same text with two clickable spans, one opening the user terms and one opening the privacy
 * terms.
 */
package com.prinolix.qrcode.guizhou.duyun.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.duyun.fragment.FrgHome;
import com.prinolix.qrcode.guizhou.duyun.parent.SpecialActivity;
import com.prinolix.qrcode.guizhou.duyun.pop.PopRequestAgainPrivacy;
import com.prinolix.qrcode.guizhou.duyun.pop.PopRequestPrivacy;
import com.prinolix.qrcode.guizhou.duyun.utils.CommonUtils;
import com.prinolix.qrcode.guizhou.duyun.utils.IntentUtils;
import com.prinolix.qrcode.guizhou.duyun.bigtools.MyDrawableUtils;
import com.prinolix.qrcode.guizhou.duyun.utils.StaticParams;

/**
 * 主页面：承载首页，首次启动时询问隐私协议
 */
public class ActivityMain extends SpecialActivity {

    /**
     * Kept in fields so the click listeners can reach and dismiss the popup they belong to.
     */
    private PopRequestPrivacy popRequestPrivacy;
    private PopRequestAgainPrivacy popRequestAgainPrivacy;

    @Override
    protected void beforeLayout() {
        // 首页画在透明状态栏下面（FrgHome 自己留出状态栏高度）
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onCreatebindView() {

    }

    @Override
    protected void onCreateInitView() {
        // After recreation the framework has already restored a fragment into fl_main, so FrgHome
        // is added only on first creation; without this check a second copy would be stacked.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_main) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_main, new FrgHome()).commit();
        }
    }

    @Override
    protected void afterLayout() {
        // A missing key reads as false, so a fresh install sees the dialog; once agreed, it is
        // skipped on every later launch.
        if (!getPrivacyPreferences().getBoolean(StaticParams.isHaveAgreedPrivacy, false)) {
            // 弹窗要等窗口有了 token 才能显示
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    showPrivacy();
                }
            });
        }
    }

    private SharedPreferences getPrivacyPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    private void showPrivacy() {
        // The posted runnable can run after the activity has started finishing, and the popup is
        // skipped in that case.
        if (isFinishing()) {
            return;
        }
        popRequestPrivacy = new PopRequestPrivacy(this);
        setPrivacyLinks(popRequestPrivacy.tv_privacy);
        popRequestPrivacy.btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree(popRequestPrivacy.cb_privacy, popRequestPrivacy);
            }
        });
        popRequestPrivacy.btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining here does not finish the activity; it only swaps this popup for the
                // second one.
                popRequestPrivacy.dismiss();
                showAgainPrivacy();
            }
        });
        popRequestPrivacy.show(this);
    }

    private void showAgainPrivacy() {
        popRequestAgainPrivacy = new PopRequestAgainPrivacy(this);
        setPrivacyLinks(popRequestAgainPrivacy.tvPrivacy);
        popRequestAgainPrivacy.btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree(popRequestAgainPrivacy.cbPrivacy, popRequestAgainPrivacy);
            }
        });
        popRequestAgainPrivacy.btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 再次不同意则退出
                popRequestAgainPrivacy.dismiss();
                finish();
            }
        });
        popRequestAgainPrivacy.show(this);
    }

    /** 勾选后同意：记下已同意并关闭弹窗 */
    private void agree(CheckBox checkBox, PopupWindow pop) {
        // An unchecked box leaves the popup open and shows a toast; nothing is stored.
        if (!checkBox.isChecked()) {
            ToastUtils.showToast(this, getString(R.string.aty_main_privacy_please_check));
            return;
        }
        // apply writes to disk asynchronously, but the in-memory preferences already return true
        // on the next read.
        getPrivacyPreferences().edit().putBoolean(StaticParams.isHaveAgreedPrivacy, true).apply();
        pop.dismiss();
    }

    /** 《用户协议》《用户隐私政策》两处可点击 */
    private void setPrivacyLinks(TextView textView) {
        String text = getString(R.string.aty_main_privacy_links);
        String user = getString(R.string.aty_main_user_terms);
        String privacy = getString(R.string.aty_main_privacy_terms);
        // Both terms must occur in the text: indexOf gives the first occurrence, and a term that
        // is not found gives -1 as the span start.
        int start1 = text.indexOf(user);
        int start2 = text.indexOf(privacy);
        textView.setText(CommonUtils.getTwoClickableSpan(text, MyDrawableUtils.getColor(this, R.color.app_theme),
                start1, start1 + user.length(), start2, start2 + privacy.length(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.toUserTerms(ActivityMain.this);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.toPrivacyTerms(ActivityMain.this);
                    }
                }));
        // A TextView passes taps to clickable spans in its text only when it has a
        // LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
