/*
 * Sends a phone number and check code to the login endpoint and reports the outcome to an
 * Inter_Login listener on the UI thread. The constructor parses the stored city parameters once.
 * Each sendAction builds a request head from those parameters and from the uid and token stored at
 * that moment, then subscribes to QrcodeRequest's login call on a new background thread. A reply
 * string goes through JsonComomUtils.parseJson to onLoginSucces, and any error becomes
 * onLoginFaild with the generic app_notnet text.
 */
package com.prinolix.qrcode.guizhou.duyun.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.LoginRequestBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.parent.ParentActivity;
import com.prinolix.qrcode.guizhou.duyun.utils.CommonUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**验证码登录（toLogin）*/
public class LoginAction {
    public LoginAction.Inter_Login inter;
    public Activity activity;
    /**
     * Starts as an empty bean that is handed to parseAllInfo with the stored parameter text, and
     * the returned object replaces it. Because this happens only in the constructor, parameters
     * saved later are not seen by this instance.
     */
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

    public interface Inter_Login {
        void onLoginSucces(ArrayList<String> list);
        void onLoginFaild(String msg);
    }

    public LoginAction(Activity activity, LoginAction.Inter_Login inter) {
        this.inter = inter;
        this.activity = activity;
        // The cast requires a ParentActivity whose onCreate has already run, since
        // sharePreferenceParam is only assigned there; any other Activity throws
        // ClassCastException.
        loadQrcodeParamBean = (LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(((ParentActivity) activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    public void sendAction(String phoneNum, String checkCode) {
        // Head and body are final because the anonymous Runnable captures them. Uid and token are
        // read at send time, not at construction, so a login saved in between is still picked up.
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02767150");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(CommonUtils.getParamVersion(loadQrcodeParamBean));

        final LoginRequestBody body = new LoginRequestBody();
        body.setPhoneNum(phoneNum);
        body.setCheckCode(checkCode);
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/").login(head, body)
                        .subscribe(new Observer<String>() {
                            // The Disposable is not kept, so nothing here cancels the request once
                            // it has started.
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(final String getinfo) {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        inter.onLoginSucces(JsonComomUtils.parseJson(getinfo));
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Every error, whatever its cause, reaches the listener as
                                        // the same app_notnet string; the throwable itself is
                                        // dropped.
                                        inter.onLoginFaild(activity.getString(R.string.app_notnet));
                                    }
                                });
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        }).start();
    }
}
