/*
 * Shows the worker QR code after checking the card's state each time the activity starts. onStart
 * calls BigUtils.setLight with 255 and queries the status of a fixed card code. onSuccess stores
 * the returned QrcodeStatusBean and branches: status 3 opens the registration screen and finishes,
 * status 2 with trade type 01 goes through judgeNum, and anything else shows an alert. judgeNum
 * either alerts, shows the code fragment directly, or calls requestForQrcode, whose success
 * callback parses the code data into initQrcodeBean before showing the code fragment. showFrg
 * swaps one of three fragments into the content frame, and getQrcodedata decodes the stored code
 * data.
 */
package com.prinolix.qrcode.guizhou.duyun.activity.workerqrcode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.WindowManager;

import app.qrcode.cardstatus.QrcodeStatusQuery;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.BigUtils;
import com.prinolix.qrcode.guizhou.duyun.fragment.workerqrcode.FrgWorkerQrcodeException;
import com.prinolix.qrcode.guizhou.duyun.fragment.workerqrcode.FrgWorkerQrcodeNotOpen;
import com.prinolix.qrcode.guizhou.duyun.fragment.workerqrcode.FrgWorkerQrcodeshow;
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

public class ActivityWorkerQrcode extends BackgroundTitleActivity implements InitQrcodeAction.Inter_initqrcode, QrcodeStatusQuery.QueryCallback, InitQrcodeV2Action.Inter_initqrcode{
    private QrcodeStatusQuery qrcodeStatusQuery;
    private InitQrcodeBean initQrcodeBean;

    /**
     * Filled in beforeLayout from the stored parameter JSON. judgePrePay and initPaytypeLaterpay
     * read its city config.
     */
    public LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    public ArrayList<PaytypeLaterPayBean> paytypeLaterPayBeans = new ArrayList<>();
    public String paytypeLaterPayCode;
    /**
     * Replaced by the bean passed to onSuccess. onInitqrcodeSucces reads its trade type and card
     * number, so the status query must have answered before a QR init result is handled.
     */
    public QrcodeStatusBean qrcodeStatusBean = new QrcodeStatusBean() ;
    private FrgWorkerQrcodeshow frgQrcodeshowPrePay;
    private FrgWorkerQrcodeException frgQrcodeExceptionPrePay;
    private FrgWorkerQrcodeNotOpen frgQrcodeNotOpen;

    /**
     * Collects, in order, every pay way whose type is laterPay and takes the first one's code as
     * paytypeLaterPayCode. Example: pay ways [A prePay, B laterPay, C laterPay] give two beans and
     * the code of B.
     */
    private void initPaytypeLaterpay(){
        paytypeLaterPayBeans.clear();

        List<LoadQrcodeParamBean.CityQrParamConfigBean.PayWayBean> payWayBeanList
                = loadQrcodeParamBean.getCityQrParamConfig().getPayWay();

        for (int i = 0; i < payWayBeanList.size(); i ++){
            if(payWayBeanList.get(i).getPayWayType().equals("laterPay")){
                PaytypeLaterPayBean paytypeLaterPayBean = new PaytypeLaterPayBean();
                paytypeLaterPayBean.setPayWayCode(payWayBeanList.get(i).getPayWayCode());
                paytypeLaterPayBean.setPayWayName(payWayBeanList.get(i).getPayWayName());

                paytypeLaterPayBeans.add(paytypeLaterPayBean);
            }
        }

        paytypeLaterPayCode = paytypeLaterPayBeans.get(0).getPayWayCode();
    }

    private void judgeNum(){
        // A zero or negative balance stops here with an alert. The progress is closed first
        // because the status query left it showing.
        if (qrcodeStatusBean.getBalance() <= 0) {
            dissmissProgress();
            showExceptionAlertDialog(getString(R.string.activity_qrcode_qrcard_numnotenough));
        } else if (!TextUtils.isEmpty(qrcodeStatusBean.getExpiredTips())) {
            dissmissProgress();
            showFrg(0,qrcodeStatusBean.getQrCardNo());
        } else requestForQrcode();
    }

    private void judgePrePay(){
        initPaytypeLaterpay();
        // The threshold here is the configured lowest allowed amount, not zero. A balance below it
        // shows state 2, the exception fragment; for example, a balance of 1 against a lowest
        // amount of 2 shows state 2.
        if (qrcodeStatusBean.getBalance() < loadQrcodeParamBean.getCityQrParamConfig().getAllowLowestAmt()) {
            dissmissProgress();
            showFrg(2, qrcodeStatusBean.getQrCardNo());
        } else if (!TextUtils.isEmpty(qrcodeStatusBean.getExpiredTips())) {
            dissmissProgress();
            showFrg(0,qrcodeStatusBean.getQrCardNo());
        } else {
            requestForQrcode();
        }
    }

    /**
     * showState 0 shows the code fragment, 1 the not-opened fragment, and any other value the
     * exception fragment. Each fragment gets the state and card number as arguments and replaces
     * whatever is in fl_qrcode_content.
     */
    public void showFrg(int showState,String qrcardNo) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (showState == 0) {
            frgQrcodeshowPrePay = new FrgWorkerQrcodeshow();
            Bundle bundle = new Bundle();
            bundle.putInt("QRCODE_TYPE_KEY", showState);
            bundle.putString("CARDNO", qrcardNo);
            frgQrcodeshowPrePay.setArguments(bundle);
            transaction.replace(R.id.fl_qrcode_content, frgQrcodeshowPrePay);
        } else if (showState == 1) {
            frgQrcodeNotOpen = new FrgWorkerQrcodeNotOpen();
            Bundle bundle = new Bundle();
            bundle.putInt("QRCODE_TYPE_KEY", showState);
            bundle.putString("CARDNO", qrcardNo);
            frgQrcodeNotOpen.setArguments(bundle);
            transaction.replace(R.id.fl_qrcode_content, frgQrcodeNotOpen);
        } else {
            frgQrcodeExceptionPrePay = new FrgWorkerQrcodeException();
            Bundle bundle = new Bundle();
            bundle.putInt("QRCODE_TYPE_KEY", showState);
            bundle.putString("CARDNO", qrcardNo);
            frgQrcodeExceptionPrePay.setArguments(bundle);
            transaction.replace(R.id.fl_qrcode_content, frgQrcodeExceptionPrePay);
        }
        // commitAllowingStateLoss lets the switch happen even when a network callback arrives
        // after the activity has saved its state, where commit would throw IllegalStateException.
        // In that case the change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();

        //初始化laterpay入参的bean
        loadQrcodeParamBean = (LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);

        //禁止截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.activtiy_workerqrcode_title));
        setMyTitleColor(R.color.transparency);
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();

    }

    @Override
    public void onFailed(@Nullable String code, @Nullable String tips, @Nullable ArrayList<String> data) {
        dissmissProgress();
        // Code 02 shows the not-opened fragment with no card number. Other codes go to
        // checkAllUpadate with the raw data.
        if (code.equals("02")) {//该用户还未申请二维码，请先申请。
            showFrg(1, null);
        } else {
            checkAllUpadate(code, data);
        }
    }

    @Override
    public void onInitqrcodeFaild(String tips) {
        dissmissProgress();
        showExceptionAlertDialog(tips);
    }

    @Override
    public void onInitqrcodeSucces(ArrayList<String> data) {
        dissmissProgress();
        try {
            // data[0] is the result code and data[2] is the JSON for InitQrcodeBean. A short list,
            // unparsable JSON or a null field read below lands in the catch and shows the generic
            // alert.
            String code = data.get(0);
            initQrcodeBean = new InitQrcodeBean();
            initQrcodeBean = (InitQrcodeBean) JsonComomUtils.parseAllInfo(data.get(2), initQrcodeBean);
            if (code.equals("01")) {
                // Only trade type 01 shows the code; any other type gets the generic alert.
                if (qrcodeStatusBean.getTradeType().equals("01"))
                    showFrg(0,qrcodeStatusBean.getQrCardNo());
                else showExceptionAlertDialog();
            } else checkAllUpadate(code, data);
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        BigUtils.setLight(this,255);
        // Querying in onStart rather than onCreate re-checks the card every time the activity
        // becomes visible, for example when returning from another screen.
        requstForQrcodeUserInfo();
    }

    @Override
    public void onSuccess(@Nullable QrcodeStatusBean statusBean) {
        qrcodeStatusBean = statusBean;
        // Status 3 passes the card code to the registration activity and finishes this one, so
        // going back does not return here.
        if (qrcodeStatusBean.getQrCardStatus().equals("3")) {
            dissmissProgress();
            Bundle bundle = new Bundle();
            bundle.putString("intent_qrcardcode", "02767150QR05");
            transAty(ActivityWorkerQrcodeCardRegister.class, bundle);
            finish();
        } else if (qrcodeStatusBean.getQrCardStatus().equals("2")) {
            // Trade types other than "01" in status 2 close the progress and show the generic alert.
            if (qrcodeStatusBean.getTradeType().equals("01"))
                judgeNum();
            else {
                dissmissProgress();
                showExceptionAlertDialog();
            }
        } else {
            dissmissProgress();
            showExceptionAlertDialog(getString(R.string.qrcode_qrcard_exception));
        }
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activtiy_qrcode);
    }


    public void requstForQrcodeUserInfo(){
        showProgress();
        qrcodeStatusQuery = new QrcodeStatusQuery(this, this);
        // Answers arrive in onSuccess or onFailed.
        qrcodeStatusQuery.queryCardStatus("02767150QR05");
    }

    public void requestForQrcode(){
        // The status-query path keeps its progress open into this call, so the check avoids
        // showing it a second time.
        if(!progressIsShow()){
            showProgress();
        }
        // Answers arrive in onInitqrcodeSucces or onInitqrcodeFaild, and both close the progress.
        new InitQrcodeV2Action(this,this).sendAction("02767150QR05");
    }

    public void dissmissQrProgress(){
        dissmissProgress();
    }
    public void showQrPrpgress(){
        showProgress();
    }

    /**
     * Works only after onInitqrcodeSucces has set initQrcodeBean. qrData is Base64 text, and the
     * decoded bytes are turned into a String with the platform default charset.
     */
    public String getQrcodedata(){
        String str = initQrcodeBean.getQrData();
        return new String(Base64.decode(str));
    }
}
