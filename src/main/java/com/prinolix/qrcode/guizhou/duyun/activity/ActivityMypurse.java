/*
 * Shows the user's wallet balance and a button that opens the pay-purse screen. Stored parameter
 * JSON is parsed once before layout to get the QR pay type. Each start then queries user info with
 * the login phone and that pay type. A success reply's balance is divided by 100 and shown with
 * two decimals. Code "02" is routed to the QR code screen, and other codes go to the shared update
 * check.
 */
package com.prinolix.qrcode.guizhou.duyun.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.action.QueryQrUserInfoAction;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.QrcodeStatusBean;
import com.prinolix.qrcode.guizhou.duyun.parent.BackgroundTitleActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 我的钱包 界面逻辑
 */
public class ActivityMypurse extends BackgroundTitleActivity implements QueryQrUserInfoAction.Inter_queryqruserinfo {

    /**
     * Parsed in beforeLayout from the saved parameter JSON, and onStart reads the pay type from
     * its city config.
     */
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    private QrcodeStatusBean qrcodeStatusBean = new QrcodeStatusBean();
    private Button btn_topaypurse;
    private TextView tv_balance;


    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_mypurse);
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();

        // Must run before onStart, which dereferences the city config of this bean.
        loadQrcodeParamBean = (LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();

        btn_topaypurse = (Button) findViewById(R.id.btn_topaypurse);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();

        // Makes the title bar transparent.
        setMyTitleColor(R.color.transparency);
        setTitle(getString(R.string.mypurse_title));
        btn_topaypurse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transAty(ActivityPayPurse.class);
            }
        });
    }

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and skipping while progress is showing
        // keeps only one query in flight.
        if (progressIsShow()) {
            return;
        }
        showProgress();
        String payType = loadQrcodeParamBean.getCityQrParamConfig().getQrPayType();
        // A fresh action is created per query, with this activity receiving the callbacks.
        new QueryQrUserInfoAction(ActivityMypurse.this, ActivityMypurse.this).sendAction(sharePreferenceLogin.getLoginPhone(), payType);
    }

    @Override
    public void onQueryqruserinfoSucces(ArrayList<String> arrayList) {
        dissmissProgress();
        try {
            String respCode = arrayList.get(0);
            String respBody;
            if (respCode.equals("01")) {
                respBody = arrayList.get(2);
                qrcodeStatusBean = (QrcodeStatusBean) JsonComomUtils.parseAllInfo(respBody, qrcodeStatusBean);
                // The balance is divided by 100 and printed with two decimals, for example "1234"
                // becomes 12.34 and then "12.34", and "100" becomes 1 and then "1.00".
                BigDecimal balanceCents = new BigDecimal(qrcodeStatusBean.getBalance());
                BigDecimal hundred = new BigDecimal(100);
                String temp = balanceCents.divide(hundred).toString();
                double mypurseBalance = Double.parseDouble(temp);
                temp = String.format("%.2f", mypurseBalance);
                tv_balance.setText(temp);
            } else if (respCode.equals("02")) {
                toQrcodeActivity(arrayList);

            } else {
                checkAllUpadate(respCode, arrayList);
            }
        } catch (Exception ex) {
            // A short reply list, a parse failure or a non-numeric balance all land in the generic
            // error dialog.
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onQueryqruserinfoFaild(String respMsg) {
        // Only the message is shown, and the balance text keeps its previous value.
        dissmissProgress();
        showExceptionAlertDialog(respMsg);
    }
}
