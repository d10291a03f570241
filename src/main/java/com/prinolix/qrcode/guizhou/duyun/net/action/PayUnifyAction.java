/*
 * Places a unified payment order and hands the parsed reply to an Inter_payunify listener. Three
 * sendAction overloads chain into the full one, filling plateOrderId and then readWay with empty
 * strings when the caller leaves them out. The full form builds the head from the parameters
 * loaded in the constructor and from the stored uid and token. It copies every argument into an
 * UnifiedOrderRequestBody and runs the request on the io scheduler, observing on the Android main
 * thread, so the callbacks need no thread switch of their own.
 */
package com.prinolix.qrcode.guizhou.duyun.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.UnifiedOrderRequestBody;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**统一下单（钱包充值、年审缴费、云充值）；结果在主线程回调*/
public class PayUnifyAction {
    public Inter_payunify inter;
    public Activity activity;

    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

    public interface Inter_payunify {
        void onPayUnifySucces(ArrayList<String> loadInfo);
        void onPayUnifyFaild(String errMsg);
    }

    public PayUnifyAction(Activity activity, Inter_payunify inter) {
        this.inter = inter;
        this.activity = activity;
        // Parameters are parsed once here. The cast needs a ParentActivity whose onCreate has
        // already assigned sharePreferenceParam.
        loadQrcodeParamBean = (LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(((ParentActivity) activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    /** The 8-String form: the last one is the card type. */
    public void sendAction(int rechargeAmount, String payPurpose, String cardNo, String payWay, String phoneNum,
                           String tradeType, String name, String idCard, String cardType) {
        // Delegates with plateOrderId set to the empty string; the next overload then also sets
        // readWay to the empty string.
        sendAction(rechargeAmount, payPurpose, cardNo, payWay, phoneNum, tradeType, name, idCard, cardType, "");
    }

    public void sendAction(int rechargeAmount, String payPurpose, String cardNo, String payWay, String phoneNum,
                           String tradeType, String name, String idCard, String cardType, String plateOrderId) {
        // Delegates with readWay set to the empty string, so only callers of the full form send a
        // non-empty readWay.
        sendAction(rechargeAmount, payPurpose, cardNo, payWay, phoneNum, tradeType, name, idCard, cardType, plateOrderId, "");
    }

    /** readWay: the extra "1" that 亿之付 (28) orders carry. */
    public void sendAction(int rechargeAmount, String payPurpose, String cardNo, String payWay, String phoneNum,
                           String tradeType, String name, String idCard, String cardType, String plateOrderId, String readWay) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) this.activity).getLocalVersionName());
        head.setCityCode("02767150");
        head.setUid(((ParentActivity) this.activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) this.activity).sharePreferenceLogin.getToken());
        // This dereferences getCityQrParamConfig() directly instead of using
        // CommonUtils.getParamVersion as the login, SMS and news actions do. The stored parameters
        // must therefore contain a city config before an order is placed.
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());

        UnifiedOrderRequestBody body = new UnifiedOrderRequestBody();
        // The amount is passed through exactly as given. Nothing here checks its range, so zero or
        // negative values reach the request unchanged.
        body.setRechargeAmount(rechargeAmount);
        body.setPayPurpose(payPurpose);
        body.setCardNo(cardNo);
        body.setPayWay(payWay);
        body.setPhoneNum(phoneNum);
        body.setTradeType(tradeType);
        body.setName(name);
        body.setIDCard(idCard);
        body.setType(cardType);
        body.setPlateOrderId(plateOrderId);
        body.setReadWay(readWay);

        // This order uses its own base URL, different from the one that the other actions pass to
        // getInstance.
        QrcodeRequest.Companion.getInstance("https://api.transit.example/AppServer/")
                .unifiedOrder(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String getinfo) {
                        // The reply string is turned into a list by JsonComomUtils.parseJson
                        // before the listener sees it.
                        inter.onPayUnifySucces(JsonComomUtils.parseJson(getinfo));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other actions, the listener receives the throwable's own
                        // message, which can be null, rather than the app_notnet text.
                        inter.onPayUnifyFaild(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
