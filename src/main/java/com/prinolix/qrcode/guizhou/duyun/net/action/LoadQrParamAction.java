/*
 * Asks the server for the city QR parameters and hands the parsed reply to Inter_LoadQrParam on
 * the UI thread. The constructor parses whatever parameter JSON is already stored, so sendAction
 * can send its version in the head. The head also carries the login uid and token, and the body
 * carries a fresh random request number. The reply is split by JsonComomUtils.parseJson, and an
 * error reports the no-network string.
 */
package com.prinolix.qrcode.guizhou.duyun.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.LoadQrParamConfigRequestBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.parent.ParentActivity;
import com.prinolix.qrcode.guizhou.duyun.utils.CommonUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**城市二维码参数（cityParamConfig）*/
public class LoadQrParamAction {
    public LoadQrParamAction.Inter_LoadQrParam inter;
    public Activity activity;
    /**
     * Empty fallback used on a first run or when the stored text does not parse.
     */
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

    public interface Inter_LoadQrParam {
        void onLoadQrParamSucces(ArrayList<String> list);
        void onLoadQrParamFaild(String msg);
    }

    public LoadQrParamAction(Activity activity, LoadQrParamAction.Inter_LoadQrParam inter) {
        this.inter = inter;
        this.activity = activity;
        // On a first run getParamInfos returns null, and parseAllInfo keeps the empty bean created
        // above.
        loadQrcodeParamBean = (LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(((ParentActivity) activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    public void sendAction() {
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02767150");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // Unlike the two pull actions, the version is taken through CommonUtils.getParamVersion on
        // the bean, which here may still be the empty fallback.
        head.setCityQrParamVersion(CommonUtils.getParamVersion(loadQrcodeParamBean));

        final LoadQrParamConfigRequestBody body = new LoadQrParamConfigRequestBody();
        // Each call gets its own random UUID string in the usual 36-character form of five
        // hyphen-separated hex groups.
        body.setRequestNo(java.util.UUID.randomUUID().toString());
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/").loadQrParam(head, body)
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(final String getinfo) {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        // The reply list is [0] respCode, [1] respMsg, [2] data as
                                        // JSON text, with "" filled in for anything absent or
                                        // unreadable.
                                        inter.onLoadQrParamSucces(JsonComomUtils.parseJson(getinfo));
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        // The cause is not passed on; each failure shows the same
                                        // no-network text.
                                        inter.onLoadQrParamFaild(activity.getString(R.string.app_notnet));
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
