/*
 * Sends a card information check (type, name, ID card number and card number) and reports the
 * server's answer to a listener. The constructor parses the stored QR parameters once into a
 * LoadQrcodeParamBean. Each sendAction call builds a Head from that bean and the current login
 * preferences, fills a CardCarefulRequestBody, and subscribes to cardCareful on a new thread.
 * Responses and errors are switched to the UI thread before reaching the Inter_cardcareful
 * listener.
 */
package com.prinolix.qrcode.guizhou.duyun.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.CardCarefulRequestBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**卡片信息核查*/
public class CardCarefulAction {
    public CardCarefulAction.Inter_cardcareful inter;
    public Activity activity;

    private LoadQrcodeParamBean loadQrcodeParamBean=new LoadQrcodeParamBean();

    /**
     * Both methods run on the UI thread: success gets the response as parsed by
     * JsonComomUtils.parseJson, failure gets the error message.
     */
    public interface Inter_cardcareful{
        void onCarefulSuccess(ArrayList<String> loadInfo);
        void onCarefulFailed(String errMsg);
    }

    /**
     * Requires a ParentActivity; both the constructor and sendAction cast to it.
     */
    public CardCarefulAction(Activity activity, CardCarefulAction.Inter_cardcareful inter){
        this.inter=inter;
        this.activity=activity;
        // Filled once here, so the param version sent later is the one stored when this object was
        // built.
        loadQrcodeParamBean=(LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(((ParentActivity)activity).sharePreferenceParam.getParamInfos(),loadQrcodeParamBean);

    }



    /**
     * The four arguments are copied into the body as given; nothing here checks them for empty or
     * null values.
     */
    public void sendAction(final String type, final String name,final String idCard,final String cardNo){
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity)this.activity).getLocalVersionName());
        head.setCityCode("02767150");
        // Uid and token come from the login preferences on every call, unlike the param version,
        // which is fixed at construction.
        head.setUid(((ParentActivity)this.activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity)this.activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());

        final CardCarefulRequestBody cardCarefulRequestBody=new CardCarefulRequestBody();
        cardCarefulRequestBody.setType(type);
        cardCarefulRequestBody.setName(name);
        cardCarefulRequestBody.setIDCard(idCard);
        cardCarefulRequestBody.setCardNo(cardNo);

        // Each call spawns a separate thread, so two quick calls produce two requests and two
        // callbacks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/")
                        .cardCareful(head,cardCarefulRequestBody)
                        .subscribe(new Observer<String>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(final String getinfo) {
                                // Hopping to the UI thread lets the listener update views; the
                                // response is parsed there too.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        inter.onCarefulSuccess(JsonComomUtils.parseJson(getinfo));
                                    }
                                });
                            }

                            @Override
                            public void onError(final Throwable e) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Passes the throwable's message straight through; it is
                                        // null if the exception carried none.
                                        inter.onCarefulFailed(e.getMessage());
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
