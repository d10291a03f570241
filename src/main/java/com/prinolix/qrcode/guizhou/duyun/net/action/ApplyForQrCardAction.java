/*
 * Sends the bus QR-card application for a phone number and pay type, and reports the answer back
 * to the calling screen. The constructor parses the stored QR parameter info into a
 * LoadQrcodeParamBean once. Each sendAction call builds a request Head from that bean and from the
 * host ParentActivity's login preferences, then subscribes to applyQrCard on a new thread. Results
 * are posted to the UI thread and handed to the Inter_ApplyforQrcard listener: success for each
 * emitted response, failure on error.
 */
package com.prinolix.qrcode.guizhou.duyun.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.ApplyQrcodeRequestBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**公交申请二维码*/
public class ApplyForQrCardAction {
    public Inter_ApplyforQrcard inter;
    public Activity activity;

    private LoadQrcodeParamBean loadQrcodeParamBean=new LoadQrcodeParamBean();

    /**
     * Listener called on the UI thread; success receives the response string as parsed by
     * JsonComomUtils.parseJson, failure receives a text to show.
     */
    public interface Inter_ApplyforQrcard{
        void onApplyforQrcardSucces(ArrayList<String> loadInfo);
        void onApplyforQrcardFaild(String errMsg);
    }



    /**
     * The activity must be a ParentActivity, since both the constructor and sendAction cast it to
     * that type.
     */
    public ApplyForQrCardAction(Activity activity,Inter_ApplyforQrcard inter){
        this.inter=inter;
        this.activity=activity;

        // Parsed only once, so QR parameters stored after construction are not seen by this
        // instance.
        loadQrcodeParamBean=(LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(((ParentActivity)activity).sharePreferenceParam.getParamInfos(),loadQrcodeParamBean);

    }

    public void sendAction(final String phoneNum,final String qrPayType){
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity)this.activity).getLocalVersionName());
        head.setCityCode("02767150");
        // Uid and token are read on each call, so they follow the current login, while the param
        // version below comes from the bean parsed in the constructor.
        head.setUid(((ParentActivity)this.activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity)this.activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());

        final ApplyQrcodeRequestBody applyQrcodeRequestBody=new ApplyQrcodeRequestBody();
        applyQrcodeRequestBody.setPhoneNum(phoneNum);
        applyQrcodeRequestBody.setQrPayType(qrPayType);

        // Each call starts its own thread with no guard, so calling twice sends two requests and
        // can deliver two callbacks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/")
                        .applyQrCard(head,applyQrcodeRequestBody)
                        .subscribe(new Observer<String>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(final String getinfo) {
                                // Posted with runOnUiThread so the listener can touch views; the
                                // JSON parsing also runs on the UI thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        inter.onApplyforQrcardSucces(JsonComomUtils.parseJson(getinfo));
                                    }
                                });
                            }

                            @Override
                            public void onError(final Throwable e) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The throwable is dropped; on any error the listener gets
                                        // the app_notnet string resource.
                                        inter.onApplyforQrcardFaild(activity.getString(R.string.app_notnet));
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
