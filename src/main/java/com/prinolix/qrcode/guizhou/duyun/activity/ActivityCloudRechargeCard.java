/*
 * Collects a cloud recharge for a bus card. beforeLayout reads the saved city parameters and keeps
 * only the prepay pay ways for the list. Tapping a grid cell sets rechargemoney in cents, and the
 * submit button checks the three text fields and the amount before opening the confirm popup.
 * Confirming sends one PayUnifyAction, whose success callback hands the returned pay parameters to
 * the PayUtils call that matches the chosen pay way code. The Alipay result comes back through
 * aliHandler, and onActivityResult reads the other returned results; both only show a dialog.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.PayUtils;
import com.prinolix.qrcode.guizhou.duyun.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.action.PayUnifyAction;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.payunity.AlipayBean;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.payunity.UnionBean;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.payunity.YizhifuBean;
import com.prinolix.qrcode.guizhou.duyun.parent.BackgroundTitleActivity;
import com.prinolix.qrcode.guizhou.duyun.pop.PopCloudRechargeSure;
import com.prinolix.qrcode.guizhou.duyun.toolbean.PaytypeRechargeCardBean;
import com.prinolix.qrcode.guizhou.duyun.utils.CommonUtils;
import com.prinolix.qrcode.guizhou.duyun.view.adapter.MoneyGridRechargeCardAdapter;
import com.prinolix.qrcode.guizhou.duyun.view.adapter.RechargeCardPaytypeLvAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 公交卡云充值：card number, holder name and ID number, an amount and a prepay pay way; the holder
 * confirms in PopCloudRechargeSure, then the order is made (payPurpose "02") and paid.
 */
public class ActivityCloudRechargeCard extends BackgroundTitleActivity implements PayUnifyAction.Inter_payunify {
    private EditText et_card_no, et_name, et_id_no;
    private GridView gv_money;
    private ListView lv_paytype;
    private Button btn_submit;
    private MoneyGridRechargeCardAdapter moneyGridAdapter;
    private RechargeCardPaytypeLvAdapter paytypeLvAdapter;
    /**
     * Replaced in beforeLayout by the parsed saved parameters; the initial empty bean only serves
     * as the parse target.
     */
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    /**
     * Filled in beforeLayout with only the prepay pay ways, in config order; it backs the pay-way
     * list adapter.
     */
    private ArrayList<PaytypeRechargeCardBean> paytypeBeans = new ArrayList<>();
    /** The chosen amount in cents, null until a cell is tapped. */
    private Integer rechargemoney;

    /**
     * Passed to PayUtils.aliPay. msg.obj is turned into a string and scanned: resultStatus=9000
     * shows app_paysuccess, 6001 shows app_payfaild, and any other status shows app_payhandle.
     */
    @SuppressLint("HandlerLeak")
    private Handler aliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String status = String.valueOf(msg.obj);
            showExceptionAlertDialog(getString(status.contains("resultStatus=9000") ? R.string.app_paysuccess
                    : status.contains("resultStatus=6001") ? R.string.app_payfaild : R.string.app_payhandle));
        }
    };

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        // Parses the city parameter JSON kept in sharePreferenceParam, which ActivityLogin writes
        // after a successful parameter load.
        loadQrcodeParamBean = (LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
        List<LoadQrcodeParamBean.CityQrParamConfigBean.PayWayBean> list = loadQrcodeParamBean.getCityQrParamConfig().getPayWay();
        for (int i = 0; i < list.size(); i++) {
            // Only entries whose type is exactly "prepay" are offered; equals is called on the
            // config value, so each pay way must carry a type.
            if (list.get(i).getPayWayType().equals("prepay")) {
                PaytypeRechargeCardBean bean = new PaytypeRechargeCardBean();
                bean.setPayWayCode(list.get(i).getPayWayCode());
                bean.setPayWayName(list.get(i).getPayWayName());
                paytypeBeans.add(bean);
            }
        }
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_cloudrecharge_card);
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        et_card_no = (EditText) findViewById(R.id.et_card_no);
        et_name = (EditText) findViewById(R.id.et_name);
        et_id_no = (EditText) findViewById(R.id.et_id_no);
        gv_money = (GridView) findViewById(R.id.gvmoney);
        lv_paytype = (ListView) findViewById(R.id.lv_paytype);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.cloudrecharge_title));
        setMyTitleColor(R.color.transparency);
        moneyGridAdapter = new MoneyGridRechargeCardAdapter(this, loadQrcodeParamBean);
        gv_money.setAdapter(moneyGridAdapter);
        gv_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clears the selected state on every visible child before marking the tapped one,
                // so only one cell looks selected at a time.
                for (int k = 0; k < adapterView.getChildCount(); k++) {
                    adapterView.getChildAt(k).setSelected(false);
                }
                view.setSelected(true);
                moneyGridAdapter.notifyDataSetChanged();
                // Uses the tapped position, so the amount comes from the same index into the
                // amount source that the grid shows.
                rechargemoney = centsAt(i);
            }
        });
        paytypeLvAdapter = new RechargeCardPaytypeLvAdapter(this, paytypeBeans);
        lv_paytype.setAdapter(paytypeLvAdapter);
        lv_paytype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                paytypeLvAdapter.setPaytypePosition(i);
                paytypeLvAdapter.notifyDataSetChanged();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String cardNo = et_card_no.getText().toString().trim();
                final String name = et_name.getText().toString().trim();
                final String idNo = et_id_no.getText().toString().trim();
                // Checks run in this order: all three fields non-blank after trim, then an amount
                // chosen. The pay way is not checked here.
                if (TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(name) || TextUtils.isEmpty(idNo)) {
                    ToastUtils.showToast(ActivityCloudRechargeCard.this, getString(R.string.app_pleaseinputallinfo));
                } else if (rechargemoney == null) {
                    ToastUtils.showToast(ActivityCloudRechargeCard.this, getString(R.string.paypurse_noselect_money_toast));
                } else {
                    showSure(cardNo, name, idNo);
                }
            }
        });
    }

    /** The amount of grid cell i in cents: config cardAmount is in cents, the fallback array in yuan. */
    private int centsAt(int i) {
        String cardAmount = loadQrcodeParamBean.getCityQrParamConfig().getCardAmount();
        if (!TextUtils.isEmpty(cardAmount)) {
            // Config values are "&"-separated cents in grid order; for example "1000&2000&5000"
            // with i = 1 gives 2000.
            return Integer.parseInt(cardAmount.split("&")[i]);
        }
        // Fallback entries are yuan strings, and BigDecimal keeps the decimals exact: "20" becomes
        // 2000 and "0.5" becomes 50 cents.
        return new BigDecimal(getResources().getStringArray(R.array.rechargecard_money_select)[i]).multiply(new BigDecimal(100)).intValue();
    }

    /**
     * Fills the confirm popup from the trimmed inputs. Name and ID number go through
     * CommonUtils.regesName and regesIdNo, while the card number is shown as typed; nothing is
     * sent until btnPos is tapped.
     */
    private void showSure(final String cardNo, final String name, final String idNo) {
        final PopCloudRechargeSure pop = new PopCloudRechargeSure(this);
        pop.tv_name.setText(CommonUtils.regesName(name));
        pop.tv_id_no.setText(CommonUtils.regesIdNo(idNo));
        pop.tv_card_type.setText(getString(R.string.cloudrecharge_cardtype));
        pop.tv_card_no.setText(cardNo);
        // Cents to yuan with two decimals; for example 2000 becomes "20.00元".
        pop.tv_charge_money.setText(String.format("%.2f元", rechargemoney / 100.0));
        pop.btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                showProgress();
                // Order parameters are the amount in cents, purpose "02", card number, chosen pay
                // way code and login phone, then name and ID number; the remaining slots get empty
                // strings.
                new PayUnifyAction(ActivityCloudRechargeCard.this, ActivityCloudRechargeCard.this).sendAction(rechargemoney, "02", cardNo,
                        paytypeLvAdapter.getPaytypeCode(), sharePreferenceLogin.getLoginPhone(), "", name, idNo, "");
            }
        });
        pop.show(this);
    }

    @Override
    public void onPayUnifySucces(ArrayList<String> data) {
        dissmissProgress();
        // data[0] is the result code. Only "01" continues, and data[2] then holds the pay
        // parameter JSON for the chosen pay way.
        String code = data.get(0);
        if (!code.equals("01")) {
            // Any other result code goes to checkAllUpadate with the whole reply list.
            checkAllUpadate(code, data);
        } else if (paytypeLvAdapter.getPaytypeCode().equals("21")) {
            PayUtils.unionPay(this, ((UnionBean) JsonComomUtils.parseAllInfo(data.get(2), new UnionBean())).getPayParam().getTn());
        } else if (paytypeLvAdapter.getPaytypeCode().equals("22")) {
            PayUtils.aliPay(this, ((AlipayBean) JsonComomUtils.parseAllInfo(data.get(2), new AlipayBean())).getPayParam().getOrderStr(), aliHandler);
        } else if (paytypeLvAdapter.getPaytypeCode().equals("28")) {
            PayUtils.yizhifuPay(this, ((YizhifuBean) JsonComomUtils.parseAllInfo(data.get(2), new YizhifuBean())).getPayParam());
        } else {
            showExceptionAlertDialog(getString(R.string.app_function_notopen));
        }
    }

    @Override
    public void onPayUnifyFaild(String errMsg) {
        dissmissProgress();
        showExceptionAlertDialog(errMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The payment counts as paid when the extras carry pay_result "success" (case ignored), or
        // when the request is PayUtils.YIZHIFU_REQUEST and resultCode is RESULT_OK. A null intent,
        // missing extras or any other request code returning here all show the failure dialog.
        String str = data != null && data.getExtras() != null ? data.getExtras().getString("pay_result") : null;
        if ("success".equalsIgnoreCase(str) || (requestCode == PayUtils.YIZHIFU_REQUEST && resultCode == RESULT_OK)) {
            showExceptionAlertDialog(getString(R.string.app_paysuccess));
        } else {
            showExceptionAlertDialog(getString(R.string.app_payfaild));
        }
    }
}
