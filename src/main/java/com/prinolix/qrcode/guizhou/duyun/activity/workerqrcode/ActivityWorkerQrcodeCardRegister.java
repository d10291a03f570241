/*
 * Collects an ID number and a name for a worker QR card application and sends them with the card
 * code passed in by the intent. The phone number comes from the stored login and is shown in a
 * TextView, so the user cannot edit it. The button checks that all three trimmed fields are
 * filled, then register builds the request body and sends it. The result returns through
 * onApplyforQrcardSucces or onApplyforQrcardFaild.
 */
package com.prinolix.qrcode.guizhou.duyun.activity.workerqrcode;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valteren.whpe.qrcode.bean.request.ApplyQrcodeV2RequestBody;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.duyun.net.action.ApplyForQrCardV2Action;
import com.prinolix.qrcode.guizhou.duyun.parent.NormalTitleActivity;

import java.util.ArrayList;

public class ActivityWorkerQrcodeCardRegister extends NormalTitleActivity implements ApplyForQrCardV2Action.Inter_ApplyforQrcard{
    private EditText et_idcard,et_name;
    private TextView et_phone;
    private Button btn_next;

    /**
     * Read from the intent extra intent_qrcardcode in beforeLayout. It is null if the caller omits
     * it and is sent unchanged.
     */
    private String qrcardcode;

    private ApplyForQrCardV2Action action;

     /**
      * The parameters are name, ID number and phone, and the click handler passes them in that
      * order. The progress opens here and either callback closes it.
      */
     private void register(String name,String certNo,String phoneNum){
        showProgress();
        ApplyQrcodeV2RequestBody applyQrcodeV2RequestBody = new ApplyQrcodeV2RequestBody();
        applyQrcodeV2RequestBody.setIdNo(certNo);
        applyQrcodeV2RequestBody.setPhoneNum(phoneNum);
        applyQrcodeV2RequestBody.setName(name);
        applyQrcodeV2RequestBody.setQrcardCode(qrcardcode);

         action = new ApplyForQrCardV2Action(this,this);
         action.sendAction(applyQrcodeV2RequestBody);
    }

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();

        qrcardcode = getIntent().getStringExtra("intent_qrcardcode");
    }

    @Override
    public void onApplyforQrcardFaild(String tips) {
        dissmissProgress();
        showExceptionAlertDialog(tips);
    }

    @Override
    public void onApplyforQrcardSucces(ArrayList<String> data) {
        dissmissProgress();
        try {
            // data[0] is the result code; an empty list or a null code falls into the catch and
            // the generic alert. Code 01 tells the user the code has already been applied for, and
            // other codes go to checkAllUpadate.
            String code = data.get(0);
            if (code.equals("01")) {//状态为已申请二维码
                showExceptionAlertDialog("已申请开通职工码");
            } else checkAllUpadate(code, data);
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.aty_qrcode_register_title));
        et_phone.setText(sharePreferenceLogin.getLoginPhone());
        btn_next.setOnClickListener(v -> {
            String strIdCard = et_idcard.getText().toString().trim();
            String strName = et_name.getText().toString().trim();
            String strPhone = et_phone.getText().toString().trim();

            // Whitespace-only input counts as empty because the values are trimmed first.
            if (TextUtils.isEmpty(strIdCard) || TextUtils.isEmpty(strName) || TextUtils.isEmpty(strPhone)) {
                ToastUtils.showToast(this, this.getString(R.string.app_pleaseinputallinfo));
                return;
            }

            register(strName, strIdCard, strPhone);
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
