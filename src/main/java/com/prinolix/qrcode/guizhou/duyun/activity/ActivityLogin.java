/*
 * Logs a user in with a phone number and SMS code in three server steps. The send-code button
 * calls QuerySmsAction, the login button calls LoginAction, and a successful login chains into
 * LoadQrParamAction before the screen closes. One progress dialog spans both the login and the
 * parameter load, so it is dismissed in whichever callback ends the chain. Login status, phone,
 * uid and token are written to sharePreferenceLogin before the parameter request is sent.
 */
package com.prinolix.qrcode.guizhou.duyun.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valteren.whpe.qrcode.bean.ack.LoginAckBody;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.action.LoadQrParamAction;
import com.prinolix.qrcode.guizhou.duyun.net.action.LoginAction;
import com.prinolix.qrcode.guizhou.duyun.net.action.QuerySmsAction;
import com.prinolix.qrcode.guizhou.duyun.parent.NormalTitleActivity;

import java.util.ArrayList;

/**
 * 手机号 + 短信验证码登录；成功后保存登录信息并加载城市二维码参数。
 */
public class ActivityLogin extends NormalTitleActivity implements View.OnClickListener,
        QuerySmsAction.Inter_QuerySms, LoginAction.Inter_Login, LoadQrParamAction.Inter_LoadQrParam {

    private EditText et_phone, et_code;
    private Button btn_sendcode, btn_login;
    /**
     * Captured when login is tapped. On success this value is saved instead of re-reading the
     * field, which may have been edited while the request ran.
     */
    private String phone;

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_sendcode = (Button) findViewById(R.id.btn_sendcode);
        btn_login = (Button) findViewById(R.id.btn_login);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.login_title));
        btn_sendcode.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read and trimmed for both buttons; blank input stops with a toast before any request is
        // sent.
        String phoneNum = et_phone.getText().toString().trim();
        if (v.getId() == R.id.btn_sendcode) {
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils.showToast(this, getString(R.string.login_inputphone));
                return;
            }
            showProgress();
            new QuerySmsAction(this, this).sendAction(phoneNum);
        } else if (v.getId() == R.id.btn_login) {
            String code = et_code.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(code)) {
                ToastUtils.showToast(this, getString(R.string.login_inputall));
                return;
            }
            phone = phoneNum;
            showProgress();
            new LoginAction(this, this).sendAction(phoneNum, code);
        }
    }

    @Override
    public void onQuerySmsSucces(ArrayList<String> list) {
        dissmissProgress();
        // "01" means the code was sent; any other result code goes to checkAllUpadate with the
        // full list.
        if ("01".equals(list.get(0))) {
            ToastUtils.showToast(this, getString(R.string.login_codesent));
        } else {
            checkAllUpadate(list.get(0), list);
        }
    }

    @Override
    public void onQuerySmsFaild(String msg) {
        dissmissProgress();
        showExceptionAlertDialog(msg);
    }

    @Override
    public void onLoginSucces(ArrayList<String> list) {
        // On success the progress dialog stays up because the parameter load follows; it is
        // dismissed here only on failure, otherwise in the LoadQrParam callbacks.
        if (!"01".equals(list.get(0))) {
            dissmissProgress();
            checkAllUpadate(list.get(0), list);
            return;
        }
        // data[2] holds the login reply JSON that carries uid and token.
        LoginAckBody body = (LoginAckBody) JsonComomUtils.parseAllInfo(list.get(2), new LoginAckBody());
        sharePreferenceLogin.setLoginStatus(true);
        sharePreferenceLogin.setLoginPhone(phone);
        sharePreferenceLogin.setUid(body.getUid());
        sharePreferenceLogin.setToken(body.getToken());
        // 登录后加载城市二维码参数（其他功能都要用）
        new LoadQrParamAction(this, this).sendAction();
    }

    @Override
    public void onLoginFaild(String msg) {
        dissmissProgress();
        showExceptionAlertDialog(msg);
    }

    @Override
    public void onLoadQrParamSucces(ArrayList<String> list) {
        dissmissProgress();
        // Parameters are stored only for result "01", so otherwise the previously saved value
        // stays. Login is still reported and the screen closes, since login state was already
        // saved.
        if ("01".equals(list.get(0))) {
            sharePreferenceParam.setParamInfos(list.get(2));
        }
        ToastUtils.showToast(this, getString(R.string.login_success));
        finish();
    }

    @Override
    public void onLoadQrParamFaild(String msg) {
        dissmissProgress();
        // A failed parameter load does not undo the login saved in onLoginSucces, so it also
        // reports success and closes.
        ToastUtils.showToast(this, getString(R.string.login_success));
        finish();
    }
}
