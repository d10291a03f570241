/*
 * Decides what the bus QR screen shows and fetches the code itself. Each onStart sets full
 * brightness and asks QueryQrUserInfoAction for the card status. Result "02" shows the not-opened
 * view, and a card status other than "2" shows the error view. An active card either pulls the
 * code through InitQrcodeAction or, for trade type "02", first goes through the balance check in
 * judgePrePay. showFrg swaps the matching fragment into fl_qrcode_content; the public methods let
 * code holding the activity refresh, read the decoded code and drive the progress dialog.
 */
package com.prinolix.qrcode.guizhou.duyun.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.BigUtils;
import com.prinolix.qrcode.guizhou.duyun.fragment.qrcode.FrgQrcodeExceptionPrePay;
import com.prinolix.qrcode.guizhou.duyun.fragment.qrcode.FrgQrcodeNotOpen;
import com.prinolix.qrcode.guizhou.duyun.fragment.qrcode.FrgQrcodeshow;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.action.InitQrcodeAction;
import com.prinolix.qrcode.guizhou.duyun.net.action.QueryQrUserInfoAction;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.InitQrcodeBean;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.QrcodeStatusBean;
import com.prinolix.qrcode.guizhou.duyun.parent.BackgroundTitleActivity;
import com.prinolix.qrcode.guizhou.duyun.utils.Base64;

import java.util.ArrayList;

/**
 * 公交乘车码：asks the bus QR card status, then shows the code (type 0), the not-opened view (1), the
 * low-balance view for prepaid cards (2) or the error view (3).
 */
public class ActivityQrcode extends BackgroundTitleActivity implements QueryQrUserInfoAction.Inter_queryqruserinfo, InitQrcodeAction.Inter_initqrcode {

    /**
     * Set only by a successful InitQrcodeAction reply, and null until then.
     */
    private InitQrcodeBean initQrcodeBean;
    public LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    /**
     * Replaced on each status reply with code "01". showFrg passes its card number to every
     * fragment, including the not-opened view for code "02", when this bean is not replaced.
     */
    public QrcodeStatusBean qrcodeStatusBean = new QrcodeStatusBean();

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        loadQrcodeParamBean = (LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
        // FLAG_SECURE keeps this window out of screenshots, screen recordings and non-secure
        // displays while the code is on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activtiy_qrcode);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.qrcode_title));
        setMyTitleColor(R.color.transparency);
        findViewById(R.id.tv_qrcode_mypurse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transAty(ActivityMypurse.class);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 255 maps to the full 1.0 window brightness, and it applies to this window only.
        BigUtils.setLight(this, 255);
        // Runs on every onStart, so returning from another screen such as the purse checks the
        // status again and can replace the shown fragment.
        requstForQrcodeUserInfo();
    }

    /** 获取用户状态 */
    public void requstForQrcodeUserInfo() {
        showProgress();
        new QueryQrUserInfoAction(this, this).sendAction(sharePreferenceLogin.getLoginPhone(), loadQrcodeParamBean.getCityQrParamConfig().getQrPayType());
    }

    /** 拉取二维码 */
    public void requestForQrcode() {
        // Usually called right after the status query, while its dialog is still open; the check
        // avoids opening a second one.
        if (!progressIsShow())
            showProgress();
        new InitQrcodeAction(this, this).sendAction(sharePreferenceLogin.getLoginPhone(), loadQrcodeParamBean.getCityQrParamConfig().getQrPayType());
    }

    public String getQrcodedata() {
        // Call this only after onInitqrcodeSucces has set initQrcodeBean. The decoded bytes become
        // a String in the platform default charset.
        return new String(Base64.decode(initQrcodeBean.getQrData()));
    }

    public void showQrPrpgress() {
        showProgress();
    }

    public void dissmissQrProgress() {
        dissmissProgress();
    }

    private void judgePrePay() {//预付费判断
        // Example: a balance of 150 against a lowest allowed amount of 200 shows type 2. With
        // enough balance, non-empty expiredTips shows type 0 without a new code request; otherwise
        // a new code is pulled.
        if (qrcodeStatusBean.getBalance() < loadQrcodeParamBean.getCityQrParamConfig().getAllowLowestAmt()) {
            dissmissProgress();
            showFrg(2);
        } else if (!TextUtils.isEmpty(qrcodeStatusBean.getExpiredTips())) {
            dissmissProgress();
            showFrg(0);
        } else {
            requestForQrcode();
        }
    }

    @Override
    public void onQueryqruserinfoSucces(ArrayList<String> loadInfo) {
        // Any exception while reading or parsing the reply, such as a missing field, closes the
        // progress dialog and shows the generic error dialog.
        try {
            String code = loadInfo.get(0);
            if (code.equals("01")) {
                qrcodeStatusBean = (QrcodeStatusBean) JsonComomUtils.parseAllInfo(loadInfo.get(2), new QrcodeStatusBean());
                // Only card status "2" counts as usable; every other status shows type 3.
                if (qrcodeStatusBean.getQrCardStatus().equals("2")) {
                    // "02" prepaid: the balance is checked first; later-pay cards pull the code at once.
                    if (qrcodeStatusBean.getTradeType().equals("02")) {
                        judgePrePay();
                    } else {
                        requestForQrcode();
                    }
                } else {
                    dissmissProgress();
                    showFrg(3);
                }
            } else if (code.equals("02")) {//未开通
                dissmissProgress();
                showFrg(1);
            } else {
                dissmissProgress();
                checkAllUpadate(code, loadInfo);
            }
        } catch (Exception e) {
            dissmissProgress();
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onQueryqruserinfoFaild(String errMsg) {
        dissmissProgress();
        showExceptionAlertDialog(errMsg);
    }

    @Override
    public void onInitqrcodeSucces(ArrayList<String> loadInfo) {
        // The progress dialog is dismissed first, so every branch, including the catch, leaves it
        // closed.
        dissmissProgress();
        try {
            String code = loadInfo.get(0);
            if (code.equals("01")) {
                initQrcodeBean = (InitQrcodeBean) JsonComomUtils.parseAllInfo(loadInfo.get(2), new InitQrcodeBean());
                showFrg(0);
            } else {
                checkAllUpadate(code, loadInfo);
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onInitqrcodeFaild(String errMsg) {
        dissmissProgress();
        showExceptionAlertDialog(errMsg);
    }

    public void showFrg(int type) {
        Fragment fragment;
        // Types 2 and 3, and any type other than 0 or 1, share FrgQrcodeExceptionPrePay; the
        // QRCODE_TYPE_KEY argument is what tells them apart.
        if (type == 0) {
            fragment = new FrgQrcodeshow();
        } else if (type == 1) {
            fragment = new FrgQrcodeNotOpen();
        } else {
            fragment = new FrgQrcodeExceptionPrePay();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("QRCODE_TYPE_KEY", type);
        bundle.putString("CARDNO", qrcodeStatusBean.getQrCardNo());
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_qrcode_content, fragment);
        // commitAllowingStateLoss lets a network reply that lands after onSaveInstanceState still
        // swap the fragment instead of throwing IllegalStateException; the change may be lost if
        // the activity is then recreated.
        transaction.commitAllowingStateLoss();
    }
}
