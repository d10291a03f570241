/*
 * Collects the name, ID number and phone needed to apply for the youth QR card, then sends them
 * with the card code from the launching intent. The phone field is filled from the login
 * preferences, and the button only submits when all three trimmed fields are non-empty. A "01"
 * reply shows a confirmation dialog, and other codes go to checkAllUpadate.
 */
package com.prinolix.qrcode.guizhou.duyun.activity.youthqrcode;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valteren.whpe.qrcode.bean.request.ApplyQrcodeV2RequestBody;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.duyun.net.action.ApplyForQrCardV2Action;
import com.prinolix.qrcode.guizhou.duyun.parent.NormalTitleActivity;

import java.util.ArrayList;

public class ActivityYouthQrcodeCardRegister extends NormalTitleActivity implements ApplyForQrCardV2Action.Inter_ApplyforQrcard {
    private ApplyForQrCardV2Action action;
    private Button btn_next;
    private String qrcardcode;
    private EditText et_idcard, et_name;
    private TextView et_phone;

//注册二维码卡申请接口
    private void register(String name,String idno,String phone) {
        // The progress indicator opened here is closed in both apply callbacks.
        showProgress();
        ApplyQrcodeV2RequestBody applyQrcodeV2RequestBody = new ApplyQrcodeV2RequestBody();
        applyQrcodeV2RequestBody.setIdNo(idno);
        applyQrcodeV2RequestBody.setPhoneNum(phone);
        applyQrcodeV2RequestBody.setName(name);
        applyQrcodeV2RequestBody.setQrcardCode(qrcardcode);
        // A new action is created on each submit, and this activity serves as both its context and
        // its callback.
        action = new ApplyForQrCardV2Action(ActivityYouthQrcodeCardRegister.this, ActivityYouthQrcodeCardRegister.this);
        action.sendAction(applyQrcodeV2RequestBody);
    }

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        // The card code is read before layout and is only used when the request body is built.
        qrcardcode = getIntent().getStringExtra("intent_qrcardcode");
    }

    @Override
    public void onApplyforQrcardFaild(String errorMessage) {
        dissmissProgress();
        showExceptionAlertDialog(errorMessage);
    }

    @Override
    public void onApplyforQrcardSucces(ArrayList<String> response) {
        dissmissProgress();
        try {
            String code = response.get(0);
            // On success the screen stays open and only shows the dialog.
            if (code.equals("01")) {//注册成功
                showExceptionAlertDialog("已申请开通青年码");
            }else {
                checkAllUpadate(code,response);
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.aty_qrcode_register_title));
        // The phone comes from the stored login, so the user cannot type a different one into this
        // TextView.
        et_phone.setText(sharePreferenceLogin.getLoginPhone());
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String idcard = et_idcard.getText().toString().trim();
                String name = et_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                // Values are trimmed first, so fields holding only spaces count as empty and show
                // the "fill in all fields" toast.
                if (!TextUtils.isEmpty(idcard) && !TextUtils.isEmpty(name)&& !TextUtils.isEmpty(phone)) {
                    register( name,idcard,phone);
                } else {
                    ToastUtils.showToast(ActivityYouthQrcodeCardRegister.this, getString(R.string.app_pleaseinputallinfo));
                }

            }
        });
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        et_idcard = (EditText) findViewById(R.id.et_idcard);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (TextView) findViewById(R.id.et_phone);
        btn_next = (Button) findViewById(R.id.btn_next);

    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_youthqrcard_register);
    }
}
