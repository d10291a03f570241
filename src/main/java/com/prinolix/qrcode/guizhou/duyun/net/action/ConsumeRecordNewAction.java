/*
 * Queries consumption records using a request body the caller prepares, and returns the server's
 * answer to a listener. The constructor parses the stored QR parameters once into a
 * LoadQrcodeParamBean. sendAction builds a Head from that bean plus the current login uid and
 * token, then subscribes to queryConsumeRecord on a new thread. Each emitted response or error is
 * posted to the UI thread before the Inter_ConsumeRecordNew listener is called.
 */
package com.prinolix.qrcode.guizhou.duyun.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QueryConsumeRecordRequestBody;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**查询消费记录*/
public class ConsumeRecordNewAction {
    public ConsumeRecordNewAction.Inter_ConsumeRecordNew inter;
    public Activity activity;

    private LoadQrcodeParamBean loadQrcodeParamBean=new LoadQrcodeParamBean();

    /**
     * Both callbacks run on the UI thread; success receives the list produced by
     * JsonComomUtils.parseJson from the raw response.
     */
    public interface Inter_ConsumeRecordNew{
        void onConsumeRecordNewSucces(ArrayList<String> loadInfo);
        void onConsumeRecordNewFaild(String errMsg);
    }

    /**
     * The activity is cast to ParentActivity here and in sendAction, so any other Activity type
     * fails with a ClassCastException.
     */
    public ConsumeRecordNewAction(Activity activity, ConsumeRecordNewAction.Inter_ConsumeRecordNew inter){
        this.inter=inter;
        this.activity=activity;
        loadQrcodeParamBean=(LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(((ParentActivity)activity).sharePreferenceParam.getParamInfos(),loadQrcodeParamBean);

    }

    /**
     * The query body is forwarded unchanged, so the caller must set every field the query needs.
     */
    public void sendAction(final QueryConsumeRecordRequestBody body){
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity)this.activity).getLocalVersionName());
        head.setCityCode("02767150");
        // Login identity is read at send time; the param version below is the one parsed when this
        // object was built.
        head.setUid(((ParentActivity)this.activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity)this.activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());

        // A new thread per call, with no check for a request already running.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/")
                        .queryConsumeRecord(head,body)
                        .subscribe(new Observer<String>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(final String getinfo) {
                                // Switches to the UI thread so the listener can update views;
                                // parsing also happens there.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        inter.onConsumeRecordNewSucces(JsonComomUtils.parseJson(getinfo));
                                    }
                                });
                            }

                            @Override
                            public void onError(final Throwable e) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Forwards the throwable's message, which may be null for
                                        // exceptions created without one.
                                        inter.onConsumeRecordNewFaild(e.getMessage());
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
