/*
 * Lets the user top up one QR card: it shows the card balance, a grid of preset amounts and a list
 * of prepaid payment methods. On submit it requests a unified payment order and passes the
 * returned parameters to the matching PayUtils helper. The card code comes from the launching
 * intent. It is the key for the amount list in the stored parameter JSON and is also sent with the
 * order. Each onStart queries the card status again; that result supplies the shown balance and
 * the card number used in the order. Tapping an amount sets float_money, which the submit button
 * checks, and rechargemoney, the raw string sent to the server.
 */
package com.prinolix.qrcode.guizhou.duyun.activity.youthqrcode;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.qrcode.cardstatus.QrcodeStatusQuery;

import com.alibaba.fastjson.JSONObject;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.PayUtils;
import com.prinolix.qrcode.guizhou.duyun.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.action.PayUnifyV2Action;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.QrcodeStatusBean;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.payunity.UnionBean;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.payunity.YizhifuBean;
import com.prinolix.qrcode.guizhou.duyun.parent.BackgroundTitleActivity;
import com.prinolix.qrcode.guizhou.duyun.toolbean.PaytypePrepayBean;
import com.prinolix.qrcode.guizhou.duyun.view.adapter.MoneyGridAdapter;
import com.prinolix.qrcode.guizhou.duyun.view.adapter.PaypursePaytypeLvAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * onSuccess receives the card status result and onPayUnifySuccess/onPayUnifyFailed receive the
 * order result, so the progress indicator is closed in each of them.
 */
public class ActivityYouthPayPurse extends BackgroundTitleActivity implements PayUnifyV2Action.PayUnifyCallBack, QrcodeStatusQuery.QueryCallback {
    private GridView gv_money;
    private MoneyGridAdapter moneyGridAdapter;
    private String qrcardcode;
    /**
     * Raw amount string taken unchanged from the configured list; it is the amount sent in the
     * payment order.
     */
    private String rechargemoney;
    private Button btn_submit;
    /**
     * Selected amount divided by 100; it stays null until a grid cell is tapped, and the submit
     * handler treats null as "no amount chosen".
     */
    private Float float_money;
    private ListView lv_paytype;
    private PaypursePaytypeLvAdapter paypursePaytypeLvAdapter;
    public LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    private ArrayList<PaytypePrepayBean> paytypePrepayBeans = new ArrayList<>();
    private TextView tv_balance;
    /**
     * Holds an empty bean until the first status query succeeds; the order uses its card number.
     */
    private QrcodeStatusBean qrcodeStatusBean = new QrcodeStatusBean();
    private boolean btn_submit_flag = false;

    private void initGridMoney() {
        try {
            // A missing key for this card makes getRechargeAmount return null and shows the alert.
            // A missing JSON object higher up throws instead and lands in the catch below.
            if (TextUtils.isEmpty(getRechargeAmount()))
                showExceptionAlertDialog();
            else {
                // The configured value is an "&"-separated list, e.g. "1000&2000&5000" gives three
                // cells. The listener captures this same array, so cell position i maps back to
                // its string.
                String[] net_money_select = getRechargeAmount().split("&");
                moneyGridAdapter = new MoneyGridAdapter(ActivityYouthPayPurse.this, net_money_select);
                gv_money.setAdapter(moneyGridAdapter);
                gv_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        view.setSelected(true);
                        moneyGridAdapter.notifyDataSetChanged();
                        // Both calls are needed: the first sets float_money and the button label,
                        // the second stores the raw string for the request.
                        initNetRechargeMoney(net_money_select[i]);
                        initNetSelectMoney(net_money_select[i]);
                    }
                });
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    private void initListViewPaytype() {
        paypursePaytypeLvAdapter = new PaypursePaytypeLvAdapter(ActivityYouthPayPurse.this, paytypePrepayBeans);
        lv_paytype.setAdapter(paypursePaytypeLvAdapter);
        lv_paytype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter remembers the tapped position; getPaytypeCode later reads the code
                // at that position when the order is built and when the response is handled.
                paypursePaytypeLvAdapter.setPaytypePosition(i);
                paypursePaytypeLvAdapter.notifyDataSetChanged();
            }
        });
    }

    //初始化选择的充值金额
    private void initNetSelectMoney(String money) {
        rechargemoney = money;
    }

    private void initPrePaytype() {
        // Cleared first so a repeated call does not add the same methods twice.
        paytypePrepayBeans.clear();
        List<LoadQrcodeParamBean.CityQrParamConfigBean.PayWayBean> payWays = loadQrcodeParamBean.getCityQrParamConfig().getPayWay();
        for (int i = 0; i < payWays.size(); i++) {
            // Only entries of type "prepay" are kept, in the order they appear in the config.
            if (payWays.get(i).getPayWayType().equals("prepay")) {
                PaytypePrepayBean paytypePrepayBean = new PaytypePrepayBean();
                paytypePrepayBean.setPayWayCode(payWays.get(i).getPayWayCode());
                paytypePrepayBean.setPayWayName(payWays.get(i).getPayWayName());
                paytypePrepayBeans.add(paytypePrepayBean);
            }
        }
    }

    private void initNetRechargeMoney(String rechargeMoney) {
        BigDecimal bigDecimal_money = new BigDecimal(rechargeMoney);
        BigDecimal hundred = new BigDecimal(100);
        // Example: "1000" divided by 100 gives 10, parsed as 10.0f and shown on the button as
        // "10.00".
        float_money = Float.parseFloat(bigDecimal_money.divide(hundred).toString());
        btn_submit.setText(getString(R.string.paypurse_btntext_default) + String.format("%.2f", float_money));
        btn_submit.setBackgroundColor(getResources().getColor(R.color.app_theme));
    }

    private void requestForPayUnity(){
        showProgress();
        PayUnifyV2Action payUnifyAction=new PayUnifyV2Action(this,this);
        //金额必须为整数
        Integer.parseInt(rechargemoney);
        // Arguments in order: the raw amount, the literal "01", the card number from the last
        // status query, the selected pay-type code, the login phone, the card code from the
        // intent, an empty string and "1".
        payUnifyAction.sendAction(rechargemoney,"01",qrcodeStatusBean.getQrCardNo(), paypursePaytypeLvAdapter.getPaytypeCode(),sharePreferenceLogin.getLoginPhone(),qrcardcode,"","1");
    }

    private void requestQrUserInfo(){
        showProgress();
        QrcodeStatusQuery qrcodeStatusQueryAction=new QrcodeStatusQuery(this,this);
        qrcodeStatusQueryAction.queryCardStatus(qrcardcode);
    }

    /**
     * The response list is read by position: index 0 is the result code, index 1 the message shown
     * for "31", and index 2 the JSON with the payment parameters. Any parse or index error falls
     * into the catch and shows the generic alert.
     */
    private void solveGWPayCallback(ArrayList<String> response){
        try {
            String code=response.get(0);
            if (code.equals("01")){
                startToPay(response);
            }else if(code.equals("31")){
                showExceptionAlertDialog(response.get(1));
            }else {
                checkAllUpadate(code, response);
            }
        }catch (Exception e){
            showExceptionAlertDialog();
        }
    }

    private void startToPay(ArrayList<String> response){
        // Code "21" reads a tn token from the UnionBean JSON, and code "28" passes the YizhifuBean
        // pay parameters. Any other selected code shows the "function not open" message.
        if (paypursePaytypeLvAdapter.getPaytypeCode().equals("21")){
            UnionBean unionBean=(UnionBean) JsonComomUtils.parseAllInfo(response.get(2),new UnionBean());
            String tn = unionBean.getPayParam().getTn();
            PayUtils.unionPay(ActivityYouthPayPurse.this, tn);
        }else if (paypursePaytypeLvAdapter.getPaytypeCode().equals("28")){
            YizhifuBean yizhifuBean=(YizhifuBean) JsonComomUtils.parseAllInfo(response.get(2),new YizhifuBean());
            PayUtils.yizhifuPay(ActivityYouthPayPurse.this, yizhifuBean.getPayParam());
        }else {
            showExceptionAlertDialog(getString(R.string.app_function_notopen));
        }
    }

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        // The order matters: parameters are parsed before initPrePaytype reads their pay ways, and
        // qrcardcode must be set before getRechargeAmount uses it as a key.
        loadQrcodeParamBean = (LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(),loadQrcodeParamBean);
        qrcardcode=getIntent().getStringExtra("intent_qrcardcode");
        initPrePaytype();
    }

//交易金额配置标识 rechargeAmountNew
    public String getRechargeAmount() {
        // Parses the stored parameter JSON again on each call and follows cityQrParamConfig, then
        // rechargeAmountNew, then the entry keyed by this card code.
        return JSONObject.parseObject(sharePreferenceParam.getParamInfos()).getJSONObject("cityQrParamConfig").getJSONObject("rechargeAmountNew").getString(qrcardcode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears the flag that blocks submit clicks whenever a launched activity returns a result.
        btn_submit_flag = false;
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.paypurse_title));
        setMyTitleColor(R.color.transparency);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the flag is set, clicks are ignored.
                if (btn_submit_flag)
                    return;
                if (float_money == null) {
                    ToastUtils.showToast(ActivityYouthPayPurse.this, getString(R.string.paypurse_noselect_money_toast));
                } else {
                  requestForPayUnity();
                }
            }
        });
        // The grid and the list use views found in onCreatebindView, so that must have run first.
        initGridMoney();
        initListViewPaytype();
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        gv_money = (GridView) findViewById(R.id.gvmoney);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        lv_paytype = (ListView) findViewById(R.id.lv_paytype);
        tv_balance=(TextView)findViewById(R.id.tv_balance);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFailed(@Nullable String code, @Nullable String message, @Nullable ArrayList<String> serverReason) {
        dissmissProgress();
        showExceptionAlertDialog(message);
    }

    @Override
    public void onPayUnifyFailed(String errorMessage) {
        dissmissProgress();
        showExceptionAlertDialog(errorMessage);
    }

    @Override
    public void onPayUnifySuccess(ArrayList<String> response) {
        dissmissProgress();
        solveGWPayCallback(response);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Queries the status again on each start, e.g. after returning from the payment screen, so
        // the shown balance refreshes.
        requestQrUserInfo();
        btn_submit_flag=false;
    }

    @Override
    public void onSuccess(@Nullable QrcodeStatusBean statusBean) {
        dissmissProgress();
        qrcodeStatusBean=statusBean;
        // Example: a balance of 1234 divided by 100 gives "12.34", which is formatted back as
        // "12.34".
        String balance=new BigDecimal(qrcodeStatusBean.getBalance()).divide(new BigDecimal(100)).toString();
        tv_balance.setText(String.format("%.2f", Double.parseDouble(balance)));
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_youthpaypurse);
    }
}
