/*
 * Wallet top-up screen: before layout it loads the stored city config and keeps only the "prepay"
 * pay ways as payment channels. The amount grid comes either from the config's "&"-separated
 * amounts, which are in cents, or from two parallel resource arrays. Submitting sends a unified
 * pay request with the amount and the chosen channel code. A "01" reply has its payload parsed per
 * channel and passed to PayUtils. The balance query runs on start, after the Alipay handler fires
 * and after any activity result, and the card number sent with a payment is whatever the last
 * successful query stored in qrcodeStatusBean.
 */
package com.prinolix.qrcode.guizhou.duyun.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.PayUtils;
import com.prinolix.qrcode.guizhou.duyun.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.action.PayUnifyAction;
import com.prinolix.qrcode.guizhou.duyun.net.action.QueryQrUserInfoAction;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.QrcodeStatusBean;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.payunity.AlipayBean;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.payunity.UnionBean;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.payunity.YizhifuBean;
import com.prinolix.qrcode.guizhou.duyun.parent.BackgroundTitleActivity;
import com.prinolix.qrcode.guizhou.duyun.toolbean.PaytypePrepayBean;
import com.prinolix.qrcode.guizhou.duyun.view.adapter.MoneyGridAdapter;
import com.prinolix.qrcode.guizhou.duyun.view.adapter.PaypursePaytypeLvAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ActivityPayPurse extends BackgroundTitleActivity implements PayUnifyAction.Inter_payunify, QueryQrUserInfoAction.Inter_queryqruserinfo {
    private GridView gv_money;
    /**
     * Selected amount in yuan, shown on the button; it stays null until a grid item is tapped, and
     * the submit listener treats null as "nothing selected".
     */
    private Float float_money;
    private Button btn_submit;
    private MoneyGridAdapter moneyGridAdapter;
    private ListView lv_paytype;
    private PaypursePaytypeLvAdapter paypursePaytypeLvAdapter;
    private TextView tv_balance;
    private LinearLayout ll_benefit;

    public LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    private ArrayList<PaytypePrepayBean> paytypePrepayBeans = new ArrayList<PaytypePrepayBean>();
    private QrcodeStatusBean qrcodeStatusBean = new QrcodeStatusBean();
    /**
     * Amount string sent to the server, later read by Integer.parseInt, so it must hold a whole
     * number; it is set in the same tap that sets float_money.
     */
    private String rechargemoney;
    /**
     * While true, submit clicks are ignored; onStart and onActivityResult clear it.
     */
    private boolean btn_submit_flag = false;
    /**
     * Passed to MoneyGridAdapter, so initBenefitView must run before initGridMoney.
     */
    private boolean isBenefit = false;

    @SuppressLint("HandlerLeak")
    private Handler aliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //从支付宝支付返回之后，刷新一下钱包。
            requestQrUserInfo();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so the balance is re-read after returning
        // from any payment app.
        requestQrUserInfo();
        btn_submit_flag = false;
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        // Parsed before layout because initPrePaytype and every later view step read this config.
        this.loadQrcodeParamBean = (LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
        initPrePaytype();
    }

    private void initPrePaytype() {
        // Cleared first so a repeated call does not duplicate channels.
        paytypePrepayBeans.clear();
        List<LoadQrcodeParamBean.CityQrParamConfigBean.PayWayBean> list = loadQrcodeParamBean.getCityQrParamConfig().getPayWay();
        for (int i = 0; i < list.size(); i++) {
            // equals is called on the pay way type, so each entry needs a non-null type.
            if (list.get(i).getPayWayType().equals("prepay")) {
                PaytypePrepayBean paytypePrepayBean = new PaytypePrepayBean();
                paytypePrepayBean.setPayWayCode(list.get(i).getPayWayCode());
                paytypePrepayBean.setPayWayName(list.get(i).getPayWayName());
                paytypePrepayBeans.add(paytypePrepayBean);
            }
        }
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        gv_money = (GridView) findViewById(R.id.gvmoney);
        ll_benefit = (LinearLayout) findViewById(R.id.ll_benefit);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        lv_paytype = (ListView) findViewById(R.id.lv_paytype);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.paypurse_title));
        setMyTitleColor(R.color.transparency);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btn_submit_flag) {
                    return;
                }
                if (float_money == null) {
                    ToastUtils.showToast(ActivityPayPurse.this, getString(R.string.paypurse_noselect_money_toast));
                } else {
                    //申请支付！
                    requestForPayUnity();
                }
            }
        });

        //初始化权益条
        initBenefitView();
        // Benefit setup comes first because it sets isBenefit, which the grid adapter receives.
        initGridMoney();
        initListViewPaytype();
    }

    private void initBenefitView() {
        if (loadQrcodeParamBean != null && loadQrcodeParamBean.isDuyunFlag()) {
            isBenefit = true;
            ll_benefit.setVisibility(View.VISIBLE);
        } else {
            isBenefit = false;
            ll_benefit.setVisibility(View.GONE);
        }
    }

    private void initListViewPaytype() {
        paypursePaytypeLvAdapter = new PaypursePaytypeLvAdapter(this, paytypePrepayBeans);
        lv_paytype.setAdapter(paypursePaytypeLvAdapter);
        lv_paytype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter keeps the tapped position, and getPaytypeCode later reads the
                // channel code from it.
                paypursePaytypeLvAdapter.setPaytypePosition(i);
                paypursePaytypeLvAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initGridMoney() {
        try {
            // An empty amount string, or any exception such as a missing config, falls back to the
            // resource-based adapter.
            if (TextUtils.isEmpty(loadQrcodeParamBean.getCityQrParamConfig().getRechargeAmount())) {
                moneyGridAdapter = new MoneyGridAdapter(this, loadQrcodeParamBean, isBenefit);
                setAdapterAndClickListener(false, null);
            } else {
                // E.g. "1000&2000&5000" gives three amounts in cents; tapping the second sets
                // rechargemoney to "2000" and shows 20.00.
                String[] money = loadQrcodeParamBean.getCityQrParamConfig().getRechargeAmount().split("&");
                moneyGridAdapter = new MoneyGridAdapter(this, money, isBenefit);
                setAdapterAndClickListener(true, money);
            }
        } catch (Exception e) {
            moneyGridAdapter = new MoneyGridAdapter(this, loadQrcodeParamBean, isBenefit);
            setAdapterAndClickListener(false, null);
        }

    }

    private void setAdapterAndClickListener(final boolean isAPIMoney, final String[] moneyAPI) {
        gv_money.setAdapter(moneyGridAdapter);
        gv_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The button is restored to full opacity on the first selection.
                if (btn_submit.getAlpha() != 1) {
                    btn_submit.setAlpha(1);
                }
                view.setSelected(true);
                moneyGridAdapter.notifyDataSetChanged();
                // The index i points either into the config amounts or into two resource arrays,
                // which must have the same order and length.
                if (isAPIMoney) {
                    initNetRechargeMoney(moneyAPI[i]);
                    initNetSelectMoney(moneyAPI[i]);
                } else {
                    initRechargeMoney(i);
                    initSelectMoney(i);
                }
            }
        });
    }

    private void initSelectMoney(int i) {
        // The display value comes from paypurse_money_select, while the amount sent comes from
        // paypurse_payunity_money at the same index.
        float_money = Float.parseFloat(getResources().getStringArray(R.array.paypurse_money_select)[i]);
        btn_submit.setText(String.format(getString(R.string.paypurse_btntext), float_money));
    }

    private void initNetSelectMoney(String s) {
        rechargemoney = s;
    }

    private void initRechargeMoney(int i) {
        rechargemoney = getResources().getStringArray(R.array.paypurse_payunity_money)[i];
    }

    private void initNetRechargeMoney(String s) {
        BigDecimal bigDecimal = new BigDecimal(s);
        // Dividing by 100 always gives an exact decimal: "1550" becomes 15.5 and is shown as
        // "15.50".
        float_money = Float.parseFloat(bigDecimal.divide(new BigDecimal(100)).toString());
        btn_submit.setText(getString(R.string.paypurse_btntext_default) + String.format("%.2f", float_money));
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_paypurse);
    }

    @Override
    public void onQueryqruserinfoSucces(ArrayList<String> data) {
        dissmissProgress();
        try {
            String responseCode = data.get(0);
            // "01" means success, and index 2 holds the JSON; a balance in cents such as "12345"
            // becomes "123.45". Other codes go to checkAllUpadate, and a parse failure or a
            // missing index shows the generic dialog.
            if (responseCode.equals("01")) {
                this.qrcodeStatusBean = (QrcodeStatusBean) JsonComomUtils.parseAllInfo(data.get(2), qrcodeStatusBean);
                BigDecimal bigDecimal = new BigDecimal(qrcodeStatusBean.getBalance());
                String str = bigDecimal.divide(new BigDecimal(100)).toString();
                tv_balance.setText(String.format("%.2f", Double.parseDouble(str)));
            } else {
                checkAllUpadate(responseCode, data);
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onQueryqruserinfoFaild(String errorMsg) {
        dissmissProgress();
        showExceptionAlertDialog(errorMsg);
    }


    private void requestQrUserInfo() {
        showProgress();
        // Sends the login phone and the config's qrPayType; the reply arrives in
        // onQueryqruserinfoSucces or onQueryqruserinfoFaild.
        new QueryQrUserInfoAction(this, this).sendAction(sharePreferenceLogin.getLoginPhone(), loadQrcodeParamBean.getCityQrParamConfig().getQrPayType());
    }

    private void requestForPayUnity() {
        showProgress();
        PayUnifyAction payUnifyAction = new PayUnifyAction(this, this);
        int money = Integer.parseInt(rechargemoney);
        // 亿之付需要额外参数
        if (paypursePaytypeLvAdapter.getPaytypeCode().equals("28")) {
            payUnifyAction.sendAction(money, "00", qrcodeStatusBean.getQrCardNo(), paypursePaytypeLvAdapter.getPaytypeCode(), sharePreferenceLogin.getLoginPhone(), "", "", "", "", "", "1");
        } else {
            payUnifyAction.sendAction(money, "00", qrcodeStatusBean.getQrCardNo(), paypursePaytypeLvAdapter.getPaytypeCode(), sharePreferenceLogin.getLoginPhone(), "", "", "", "");
        }
    }

    @Override
    public void onPayUnifySucces(ArrayList<String> data) {
        dissmissProgress();
        solveGWPayCallback(data);
    }

    @Override
    public void onPayUnifyFaild(String errorMsg) {
        dissmissProgress();
        showExceptionAlertDialog(errorMsg);
    }

    private void solveGWPayCallback(ArrayList<String> data) {
        try {
            final String responseCode = data.get(0);
            // "01" launches the payment app, "31" shows the server message at index 1, and other
            // codes go to checkAllUpadate.
            if (responseCode.equals("01")) {
                startToPay(data);
            } else if (responseCode.equals("31")) {
                showExceptionAlertDialog(data.get(1));
            } else {
                checkAllUpadate(responseCode, data);
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    private void startToPay(ArrayList<String> data) {
        // The channel is read from the adapter's current selection when the reply arrives, not
        // from the one used for the request.
        if (paypursePaytypeLvAdapter.getPaytypeCode().equals("21")) {
            // 云闪付
            PayUtils.unionPay(this, ((UnionBean) JsonComomUtils.parseAllInfo(data.get(2), new UnionBean())).getPayParam().getTn());
        } else if (paypursePaytypeLvAdapter.getPaytypeCode().equals("22")) {
            //　支付宝
            PayUtils.aliPay(this, ((AlipayBean) JsonComomUtils.parseAllInfo(data.get(2), new AlipayBean())).getPayParam().getOrderStr(), aliHandler);
        } else if (paypursePaytypeLvAdapter.getPaytypeCode().equals("28")) {
            //　亿之付
            PayUtils.yizhifuPay(this, ((YizhifuBean) JsonComomUtils.parseAllInfo(data.get(2), new YizhifuBean())).getPayParam());
        } else {
            // Channel codes other than 21, 22 and 28 only show a "not open" dialog.
            showExceptionAlertDialog(getString(R.string.app_function_notopen));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理银联充值返回
        requestQrUserInfo();
        // Refreshes the balance for any request code, whether or not the payment succeeded.
        btn_submit_flag = false;
        // A null Intent or a missing "pay_result" extra counts as no answer: no toast, and the page stays.
        String str = data != null && data.getExtras() != null ? data.getExtras().getString("pay_result", "") : "";
        // The comparison ignores case; only "success" closes the page.
        if (str.equalsIgnoreCase("success")) {
            ToastUtils.showToast(this, "支付成功！");
            finish();
        } else if (str.equalsIgnoreCase("fail")) {
            ToastUtils.showToast(this, "支付失败！");
        } else if (str.equalsIgnoreCase("cancel")) {
            ToastUtils.showToast(this, "你已取消了本次订单的支付！ ");
        }
    }
}
