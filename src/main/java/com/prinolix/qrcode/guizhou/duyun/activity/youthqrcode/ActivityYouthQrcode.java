/*
 * Shows the youth QR code for a fixed card code. Each onStart queries the card status, and the
 * result picks the fragment placed in fl_qrcode_content. Status "2" with trade type "02" runs the
 * prepaid check. If the balance is below the configured lowest amount, the low-balance fragment is
 * shown. If there is an expiry tip, the prepaid fragment is shown at once. Otherwise a QR code is
 * requested and the prepaid fragment is shown on success. Status "3" forwards to registration, and
 * failure code "02" shows the not-opened fragment. The progress indicator opened by the status
 * query stays up through the QR request and is closed at the end of each branch.
 */
package com.prinolix.qrcode.guizhou.duyun.activity.youthqrcode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.WindowManager;

import app.qrcode.cardstatus.QrcodeStatusQuery;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.BigUtils;
import com.prinolix.qrcode.guizhou.duyun.fragment.youthqrcode.FrgYouthQrcodeExceptionPrePay;
import com.prinolix.qrcode.guizhou.duyun.fragment.youthqrcode.FrgYouthQrcodeNotOpen;
import com.prinolix.qrcode.guizhou.duyun.fragment.youthqrcode.FrgYouthQrcodeshowPrePay;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.action.InitQrcodeAction;
import com.prinolix.qrcode.guizhou.duyun.net.action.InitQrcodeV2Action;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.InitQrcodeBean;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.QrcodeStatusBean;
import com.prinolix.qrcode.guizhou.duyun.parent.BackgroundTitleActivity;
import com.prinolix.qrcode.guizhou.duyun.toolbean.PaytypeLaterPayBean;
import com.prinolix.qrcode.guizhou.duyun.utils.Base64;

import java.util.ArrayList;
import java.util.List;

public class ActivityYouthQrcode extends BackgroundTitleActivity implements InitQrcodeAction.Inter_initqrcode, QrcodeStatusQuery.QueryCallback, InitQrcodeV2Action.Inter_initqrcode {

    private QrcodeStatusQuery qrcodeStatusQuery;
    /**
     * Null until onInitqrcodeSucces parses a response, so getQrcodedata depends on that having
     * run.
     */
    private InitQrcodeBean initQrcodeBean;
    public LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    public QrcodeStatusBean qrcodeStatusBean = new QrcodeStatusBean();
    public ArrayList<PaytypeLaterPayBean> paytypeLaterPayBeans = new ArrayList<>();
    /**
     * Code of the first "laterPay" method in the config, set by initPaytypeLaterpay.
     */
    public String paytypeLaterPayCode;


    private FrgYouthQrcodeNotOpen frgQrcodeNotOpen;
    private FrgYouthQrcodeExceptionPrePay frgQrcodeExceptionPrePay;
    private FrgYouthQrcodeshowPrePay frgQrcodeshowPrePay;

    private void initPaytypeLaterpay() {
        paytypeLaterPayBeans.clear();
        List<LoadQrcodeParamBean.CityQrParamConfigBean.PayWayBean> payWays = loadQrcodeParamBean.getCityQrParamConfig().getPayWay();
        for (int i = 0; i < payWays.size(); i++) {
            if (payWays.get(i).getPayWayType().equals("laterPay")) {//后付费
                PaytypeLaterPayBean paytypeLaterPayBean = new PaytypeLaterPayBean();
                paytypeLaterPayBean.setPayWayCode(payWays.get(i).getPayWayCode());
                paytypeLaterPayBean.setPayWayName(payWays.get(i).getPayWayName());
                paytypeLaterPayBeans.add(paytypeLaterPayBean);
            }
        }
        // Requires at least one "laterPay" entry in the config, because index 0 is read without a
        // size check.
        paytypeLaterPayCode = paytypeLaterPayBeans.get(0).getPayWayCode();//默认取第一个后付费方式
    }

    private void judgePrePay() {//预付费判断
        initPaytypeLaterpay();
        // Both values are compared as stored, with no scaling. For example, a balance of 50
        // against a lowest amount of 100 leads to fragment type 2.
        if (qrcodeStatusBean.getBalance() < loadQrcodeParamBean.getCityQrParamConfig().getAllowLowestAmt()) {//余额小于标准值
            dissmissProgress();
            showFrg(2, qrcodeStatusBean.getQrCardNo());
        } else {//余额不小于标准值
            if (!TextUtils.isEmpty(qrcodeStatusBean.getExpiredTips())) {//有过期提示
                dissmissProgress();
                showFrg(0, qrcodeStatusBean.getQrCardNo());

            } else {//余额不小于标准值，且没有过期提示
                // The progress indicator from the status query is still showing here, which is why
                // requestForQrcode only opens it when it is not already shown.
                requestForQrcode();
            }
        }
    }


    /**
     * 显示二维码
     */
    public void requestForQrcode() {
        if (!progressIsShow())
            showProgress();

        InitQrcodeV2Action action = new InitQrcodeV2Action(this, this);
        action.sendAction("02767150QR10");
    }

    /**
     * 显示二维码
     * 获取用户状态
     */
    public void requstForQrcodeUserInfo() {
        showProgress();
        qrcodeStatusQuery = new QrcodeStatusQuery(ActivityYouthQrcode.this, ActivityYouthQrcode.this);
        // The same fixed card code is used here, in requestForQrcode and in the bundle passed to
        // registration.
        qrcodeStatusQuery.queryCardStatus("02767150QR10");
    }


    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        loadQrcodeParamBean = (LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
        // FLAG_SECURE stops screenshots and display on non-secure screens while the code is
        // visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    public void dissmissQrProgress() {
        dissmissProgress();
    }

    /**
     * Decodes the stored qrData from Base64 and builds a String with the platform default charset.
     */
    public String getQrcodedata() {
        String data = initQrcodeBean.getQrData();
        return new String(Base64.decode(data));

    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.activtiy_youthqrcode_title));
        setMyTitleColor(R.color.transparency);

    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sets brightness to the maximum 255 before the code is shown.
        BigUtils.setLight(this, 255);
        requstForQrcodeUserInfo();
    }

    @Override
    public void onFailed(@Nullable String code, @Nullable String message, @Nullable ArrayList<String> serverReason) {
        dissmissProgress();
        // The code "02" means the card is not opened. Any other value goes to
        // checkAllUpadate. A null code would throw here.
        if(code.equals("02")){
            showFrg(1,null);//显示未开通
        }else {
            checkAllUpadate(code, serverReason);
        }
    }

    @Override
    public void onInitqrcodeFaild(String errorMessage) {
        dissmissProgress();
        showExceptionAlertDialog(errorMessage);
    }

    @Override
    public void onInitqrcodeSucces(ArrayList<String> response) {
        dissmissProgress();

        try {
            String code = response.get(0);
            initQrcodeBean = new InitQrcodeBean();
            // The body at index 2 is parsed before the result code is checked, so a missing or
            // malformed body sends every code, including failures, to the catch.
            initQrcodeBean = (InitQrcodeBean) JsonComomUtils.parseAllInfo(response.get(2), initQrcodeBean);

            if (code.equals("01")) {//获取二维码成功

                // Only trade type "02" (prepaid) shows the code fragment; any other type shows the
                // generic alert.
                if (qrcodeStatusBean.getTradeType().equals("02")) {//预付费
                    showFrg(0,qrcodeStatusBean.getQrCardNo());
                } else {
                    showExceptionAlertDialog();
                }
            } else {
                checkAllUpadate(code, response);
            }

        } catch (Exception e) {
            showExceptionAlertDialog();
        }

    }

    @Override
    public void onSuccess(@Nullable QrcodeStatusBean statusBean) {
        // The progress indicator is not closed here, because the prepaid check may go on to the QR
        // request; each branch below closes it itself.
        qrcodeStatusBean = statusBean;
        // Status "2" goes on to the prepaid check, but only for trade type "02". Any other trade
        // type closes the progress indicator and shows the generic alert. Status "3" sends the
        // user to re-register and closes this screen.
        switch (statusBean.getQrCardStatus()) {
            case "2": {
                if(qrcodeStatusBean.getTradeType().equals("02")){
                    judgePrePay();
                } else {
                    dissmissProgress();
                    showExceptionAlertDialog();
                }
            }
            break;
            case "3": {//跳转重新绑定
                dissmissProgress();
                Bundle bundle = new Bundle();
                bundle.putString("intent_qrcardcode", "02767150QR10");
                transAty(ActivityYouthQrcodeCardRegister.class, bundle);
                // Finishes this screen so that going back from registration does not return here.
                finish();
            }
            break;
            default: {
                dissmissProgress();
                showExceptionAlertDialog(getString(R.string.activity_qrcode_qrcard_exception));
            }
            break;
        }
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activtiy_qrcode);
    }

    /**
     * Each call builds a new fragment and replaces the content container. Types 2 and any value
     * above it both use the exception fragment and differ only in the QRCODE_TYPE_KEY argument.
     */
    public void showFrg(int type, String qrcardcode) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (type == 0) {//预付费二维码
            frgQrcodeshowPrePay = new FrgYouthQrcodeshowPrePay();
            Bundle bundle = new Bundle();
            bundle.putInt("QRCODE_TYPE_KEY", type);
            bundle.putString("CARDNO", qrcardcode);
            frgQrcodeshowPrePay.setArguments(bundle);
            transaction.replace(R.id.fl_qrcode_content, frgQrcodeshowPrePay);
        } else if (type == 1) {//未开通
            frgQrcodeNotOpen = new FrgYouthQrcodeNotOpen();
            Bundle bundle = new Bundle();
            bundle.putInt("QRCODE_TYPE_KEY", type);
            bundle.putString("CARDNO", qrcardcode);
            frgQrcodeNotOpen.setArguments(bundle);
            transaction.replace(R.id.fl_qrcode_content, frgQrcodeNotOpen);
        } else if (type == 2) {//余额不足
            frgQrcodeExceptionPrePay = new FrgYouthQrcodeExceptionPrePay();
            Bundle bundle = new Bundle();
            bundle.putInt("QRCODE_TYPE_KEY", type);
            bundle.putString("CARDNO", qrcardcode);
            frgQrcodeExceptionPrePay.setArguments(bundle);
            transaction.replace(R.id.fl_qrcode_content, frgQrcodeExceptionPrePay);
        } else {//二维码异常
            frgQrcodeExceptionPrePay = new FrgYouthQrcodeExceptionPrePay();
            Bundle bundle = new Bundle();
            bundle.putInt("QRCODE_TYPE_KEY", type);
            bundle.putString("CARDNO", qrcardcode);
            frgQrcodeExceptionPrePay.setArguments(bundle);
            transaction.replace(R.id.fl_qrcode_content, frgQrcodeExceptionPrePay);
        }

        // commitAllowingStateLoss lets the swap go through even when a network callback arrives
        // after the activity state was saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Public wrapper that gives other classes holding this activity access to the base progress
     * indicator, like dissmissQrProgress.
     */
    public void showQrPrpgress() {
        showProgress();
    }
}
