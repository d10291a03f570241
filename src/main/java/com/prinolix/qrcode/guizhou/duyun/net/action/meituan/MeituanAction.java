/*
 * Sends a phone number and product type to a QR-code server endpoint and hands the result back to
 * a caller-supplied Inter_Meituan listener on the UI thread. The constructor loads stored
 * parameter info from the hosting ParentActivity into a LoadQrcodeParamBean. sendAction builds a
 * Head from that bean's parameter version and the activity's version name, uid and token, then
 * calls meiTuanHtml from a new background thread. A response string is parsed by
 * JsonComomUtils.parseJson and passed to onMeituanSucces; any error becomes onMeituanFaild with
 * the app_notnet string.
 */
package com.prinolix.qrcode.guizhou.duyun.net.action.meituan;

import android.app.Activity;
import android.util.Log;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.MTHtmlRequestBody;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MeituanAction {
    public MeituanAction.Inter_Meituan inter;
    public  Activity activity;
    /**
     * The empty instance created here is only a template handed to parseAllInfo, and the
     * constructor replaces it with the parsed result.
     */
    private LoadQrcodeParamBean loadQrcodeParamBean=new LoadQrcodeParamBean();

    /**
     * The activity must be a ParentActivity, because both this constructor and sendAction cast it
     * to reach its stored preferences.
     */
    public MeituanAction(Activity activity, MeituanAction.Inter_Meituan inter){
        this.inter=inter;
        this.activity = activity;
        loadQrcodeParamBean= ((LoadQrcodeParamBean)JsonComomUtils.parseAllInfo(((ParentActivity)activity).sharePreferenceParam.getParamInfos(),loadQrcodeParamBean));
    }

    public void sendAction(String phoneNum,String productType){
        Head head=new Head();
        head.setAppId("APP_ID_PLACEHOLDER");
        head.setAppVersion(((ParentActivity)activity).getLocalVersionName());
        head.setCityCode("02767150");
        head.setUid(((ParentActivity)activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity)activity).sharePreferenceLogin.getToken());
        // This reads the bean parsed in the constructor, so the stored parameter info must produce
        // a non-null city QR parameter config.
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());

        MTHtmlRequestBody mtHtmlRequestBody=new MTHtmlRequestBody();
        mtHtmlRequestBody.setPhoneNum(phoneNum);
        mtHtmlRequestBody.setProductType(productType);

        // The request is started from a fresh thread so the network call is not issued from the
        // caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.transitapp.example/AppServer/").meiTuanHtml(head,mtHtmlRequestBody)
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {}

                            @Override
                            public void onNext(final String getinfo) {
                                Log.e("YC","美团相关="+getinfo);
                                // Observer callbacks arrive off the UI thread, so each result is
                                // posted through runOnUiThread before the listener sees it.
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        inter.onMeituanSucces(JsonComomUtils.parseJson(getinfo));
                                    }
                                });

                            }

                            @Override
                            public void onError(Throwable e) {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Every failure type is reported with the same no-network
                                        // message string.
                                        inter.onMeituanFaild(activity.getString(R.string.app_notnet));
                                    }
                                });
                            }

                            @Override
                            public void onComplete() {}
                        });
            }
        }).start();
    }

    public interface Inter_Meituan {
        void onMeituanSucces(ArrayList<String> list);
        void onMeituanFaild(String msg);
    }
}
