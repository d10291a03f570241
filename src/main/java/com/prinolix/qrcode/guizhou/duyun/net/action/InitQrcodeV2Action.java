/*
 * Requests a code by card code and reports the reply on the UI thread. Like InitQrcodeAction, it
 * parses the stored city parameters in its constructor and builds the head from login data and the
 * parameter version. Here the body carries only qrcardCode and the call is pullQrCodeV2. The reply
 * goes through JsonComomUtils.parseJson, while an error passes the throwable's own message rather
 * than a fixed string.
 */
package com.prinolix.qrcode.guizhou.duyun.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.PullQrcodeV2RequestBody;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**新版拉取二维码（按卡片标识，如青年码、职工码）*/
public class InitQrcodeV2Action {
    public Inter_initqrcode inter;
    public Activity activity;

    /**
     * Replaced in the constructor by the parsed stored parameters, or kept empty when there are
     * none or they don't parse.
     */
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

    public interface Inter_initqrcode {
        void onInitqrcodeSucces(ArrayList<String> loadInfo);
        void onInitqrcodeFaild(String errMsg);
    }

    public InitQrcodeV2Action(Activity activity, Inter_initqrcode inter) {
        this.inter = inter;
        this.activity = activity;
        loadQrcodeParamBean = (LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(((ParentActivity) activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    public void sendAction(final String qrcardCode) {
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) this.activity).getLocalVersionName());
        head.setCityCode("02767150");
        head.setUid(((ParentActivity) this.activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) this.activity).sharePreferenceLogin.getToken());
        // As in the first pull action, the version is read directly from the stored config, so the
        // parameters should be loaded before this call.
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());

        final PullQrcodeV2RequestBody body = new PullQrcodeV2RequestBody();
        // Only the card code goes in the body; unlike the first pull action, no phone or pay type
        // is sent.
        body.setQrcardCode(qrcardCode);

        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/")
                        .pullQrCodeV2(head, body)
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(final String getinfo) {
                                // The reply is parsed here on the UI thread, not on the network
                                // thread, just before the callback runs.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        inter.onInitqrcodeSucces(JsonComomUtils.parseJson(getinfo));
                                    }
                                });
                            }

                            @Override
                            public void onError(final Throwable e) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Throwable.getMessage may return null, so the receiver of
                                        // onInitqrcodeFaild has to cope with a null message.
                                        inter.onInitqrcodeFaild(e.getMessage());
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
