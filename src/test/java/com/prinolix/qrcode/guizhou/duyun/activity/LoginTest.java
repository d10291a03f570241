/*
 * Drives the login screen against the shared backend. A phone is typed and send-code pressed, then
 * the code the backend recorded in smsCodes is typed back before login. Success is judged by what
 * lands in SharePreferenceLogin and SharePreferenceParam. Refusal is judged by toasts, the alert
 * dialog and the screen staying open. Each test uses its own phone so backend entries from one
 * cannot satisfy another.
 */
package com.prinolix.qrcode.guizhou.duyun.activity;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.AppTest;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.data.SharePreferenceLogin;
import com.prinolix.qrcode.guizhou.duyun.data.SharePreferenceParam;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    private ActivityLogin start() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // anything is typed.
        return Robolectric.buildActivity(ActivityLogin.class).setup().get();
    }

    private void type(ActivityLogin a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void theCodeSentByTheBackendLogsIn() {
        final String phone = "13800000001";
        final ActivityLogin a = start();
        type(a, R.id.et_phone, phone);
        a.findViewById(R.id.btn_sendcode).performClick();
        // The code can only be read once the backend holds it under this phone, so the test waits
        // on smsCodes before typing it.
        waitUntil(() -> backend.smsCodes.containsKey(phone));
        type(a, R.id.et_code, backend.smsCodes.get(phone));
        a.findViewById(R.id.btn_login).performClick();
        // The screen finishing marks a completed login; stored values are only read after that.
        waitUntil(a::isFinishing);

        SharePreferenceLogin login = new SharePreferenceLogin(a);
        assertTrue(login.getLoginStatus());
        assertEquals(phone, login.getLoginPhone());
        // The expected uid is "uid-" plus the phone, e.g. uid-13800000001.
        assertEquals("uid-" + phone, login.getUid());
        assertEquals(backend.tokens.get(phone), login.getToken());
        // The parameter JSON saved at login is parsed back, showing the city QR config was stored
        // along with the credentials.
        LoadQrcodeParamBean params = (LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(
                new SharePreferenceParam(a).getParamInfos(), new LoadQrcodeParamBean());
        assertEquals("0010", params.getCityQrParamConfig().getParamVersion());
    }

    @Test
    public void emptyPhoneOrCodeIsRefused() {
        ActivityLogin a = start();
        a.findViewById(R.id.btn_sendcode).performClick();
        assertEquals(a.getString(R.string.login_inputphone), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_phone, "13800000002");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals(a.getString(R.string.login_inputall), ShadowToast.getTextOfLatestToast());
        // No code was ever sent for this phone, and the refused login saved no state.
        assertFalse(backend.smsCodes.containsKey("13800000002"));
        assertFalse(new SharePreferenceLogin(a).getLoginStatus());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        final String phone = "13800000003";
        ActivityLogin a = start();
        type(a, R.id.et_phone, phone);
        a.findViewById(R.id.btn_sendcode).performClick();
        waitUntil(() -> backend.smsCodes.containsKey(phone));
        type(a, R.id.et_code, "wrong");
        a.findViewById(R.id.btn_login).performClick();
        // The dialog is read only once it is showing and has its tv_msg view, so the text check
        // cannot hit a half-built dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("验证码错误", ((TextView) d.findViewById(R.id.tv_msg)).getText().toString());
        assertFalse(new SharePreferenceLogin(a).getLoginStatus());
        assertFalse(a.isFinishing());
    }
}
