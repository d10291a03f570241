/*
 * Requests a bus ride code from the server and reports the reply on the UI thread. The constructor
 * parses the stored city parameter JSON. sendAction then builds the request head from login data
 * and the parameter version, builds the body from phone and pay type, and runs the library call on
 * a new thread. The reply is split by JsonComomUtils.parseJson into code, message and data before
 * onInitqrcodeSucces, and every error reaches onInitqrcodeFaild as the no-network string.
 */
package com.prinolix.qrcode.guizhou.duyun.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.PullQrcodeRequestBody;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**拉取公交乘车二维码*/
public class InitQrcodeAction {
    public Inter_initqrcode inter;
    public Activity activity;

    /**
     * Empty fallback: parseAllInfo returns this very bean when nothing is stored or the stored
     * text is not valid JSON.
     */
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

    public interface Inter_initqrcode {
        void onInitqrcodeSucces(ArrayList<String> loadInfo);
        void onInitqrcodeFaild(String errMsg);
    }

    public InitQrcodeAction(Activity activity, Inter_initqrcode inter) {
        this.inter = inter;
        this.activity = activity;
        // The activity must be a ParentActivity, because its preference holders are read both here
        // and in sendAction.
        loadQrcodeParamBean = (LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(((ParentActivity) activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    public void sendAction(final String phoneNum, final String qrPayType) {
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) this.activity).getLocalVersionName());
        head.setCityCode("02767150");
        head.setUid(((ParentActivity) this.activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) this.activity).sharePreferenceLogin.getToken());
        // The version is read straight from the stored config, so the parameters are expected to
        // be loaded first. LoadQrParamAction, which loads them, reads the version through
        // CommonUtils.getParamVersion instead.
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());

        final PullQrcodeRequestBody body = new PullQrcodeRequestBody();
        body.setPhoneNum(phoneNum);
        body.setQrPayType(qrPayType);

        // subscribe is called on this fresh thread, and each callback posts to the UI thread
        // before touching inter, whatever thread the library emits on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/")
                        .pullQrcode(head, body)
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(final String getinfo) {
                                // runOnUiThread runs at once when already on the UI thread and is
                                // queued otherwise; the callback may update views, so it must not
                                // run on the network thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        inter.onInitqrcodeSucces(JsonComomUtils.parseJson(getinfo));
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The throwable is dropped in favour of a fixed message,
                                        // so every kind of failure reads the same to the user.
                                        inter.onInitqrcodeFaild(activity.getString(R.string.app_notnet));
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
