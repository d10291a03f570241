/*
 * Sends the newer QR-card application request, whose body the caller builds in full, and reports
 * the outcome to a listener. Like ApplyForQrCardAction, it parses the stored QR parameters once in
 * the constructor. On each sendAction call it builds a Head from those parameters and the login
 * preferences, then subscribes to applyQrCardV2 on a new thread. Each response or error is posted
 * to the UI thread before the listener is called.
 */
package com.prinolix.qrcode.guizhou.duyun.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.ApplyQrcodeV2RequestBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**新版二维码申请接口*/
public class ApplyForQrCardV2Action {
    public ApplyForQrCardV2Action.Inter_ApplyforQrcard inter;
    public Activity activity;

    private LoadQrcodeParamBean loadQrcodeParamBean=new LoadQrcodeParamBean();

    /**
     * Called on the UI thread; success gets the parsed response list, failure gets the error's
     * message.
     */
    public interface Inter_ApplyforQrcard{
        void onApplyforQrcardSucces(ArrayList<String> loadInfo);
        void onApplyforQrcardFaild(String errMsg);
    }

    /**
     * The activity must be a ParentActivity, because it is cast here and in sendAction; the
     * parameter bean is filled only at construction.
     */
    public ApplyForQrCardV2Action(Activity activity, ApplyForQrCardV2Action.Inter_ApplyforQrcard inter){
        this.inter=inter;
        this.activity=activity;

        loadQrcodeParamBean=(LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(((ParentActivity)activity).sharePreferenceParam.getParamInfos(),loadQrcodeParamBean);

    }

    /**
     * The body is passed through as given; this method only sets the head fields.
     */
    public void sendAction(final ApplyQrcodeV2RequestBody applyQrcodeV2RequestBody){
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity)this.activity).getLocalVersionName());
        head.setCityCode("02767150");
        // Read from the login preferences at send time, so a fresh login is picked up without
        // rebuilding this object.
        head.setUid(((ParentActivity)this.activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity)this.activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());



        // A new thread per call, so repeated calls send repeated requests.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/")
                        .applyQrCardV2(head,applyQrcodeV2RequestBody)
                        .subscribe(new Observer<String>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(final String getinfo) {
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
                                        // Unlike ApplyForQrCardAction, the listener gets the
                                        // throwable's own message, which is null for exceptions
                                        // created without one.
                                        inter.onApplyforQrcardFaild(e.getMessage());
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
