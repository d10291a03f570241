/*
 * Shows the review fee handed over by ActivityCardCheck, lists the payment ways marked "prepay" in
 * the stored parameter config, and on submit places a unified order through PayUnifyAction. The
 * order response is then passed to the UnionPay or Yizhifu launcher in PayUtils, chosen by the
 * payment code currently selected in the list adapter, and onActivityResult turns each launcher's
 * result into a dialog. The adapter's selection is read both when the order is sent and when its
 * response is handled, so the selected code at response time decides how the body is parsed. The
 * CardCarefulBean must arrive in the "intent_infobean" extra, since onCreatebindView reads it
 * right away.
 */
package com.prinolix.qrcode.guizhou.duyun.activity.cardcheck;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.PayUtils;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.action.PayUnifyAction;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.CardCarefulBean;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.payunity.UnionBean;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.payunity.YizhifuBean;
import com.prinolix.qrcode.guizhou.duyun.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.duyun.toolbean.PaytypePrepayBean;
import com.prinolix.qrcode.guizhou.duyun.view.adapter.PaypursePaytypeLvAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ActivityCardCheckPay extends NormalTitleActivity  implements PayUnifyAction.Inter_payunify {


    private TextView tv_amount ;
    private Button btn_submit;
    private  CardCarefulBean cardCarefulBean;
    private PaypursePaytypeLvAdapter paypursePaytypeLvAdapter;
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    @Override
    protected void  beforeLayout(){
        super.beforeLayout();
        loadQrcodeParamBean = (LoadQrcodeParamBean)JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
        // If this extra is missing, the bean is null and onCreatebindView throws when it reads the
        // review amount.
        cardCarefulBean = (CardCarefulBean) getIntent().getSerializableExtra("intent_infobean");
    }

    @Override
    protected void onCreateInitView(){
        super.onCreateInitView();
        setTitle(getString(R.string.aty_carefulparent_title));
        // The list is filled first so it already holds the payment ways when initListViewPaytype
        // attaches the adapter that shares it.
        initPrePaytype();
        initListViewPaytype();
        initSubmit();
    }


    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        btn_submit = (Button) findViewById(R.id.btn_submit_pay);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        lv_paytype = (ListView) findViewById(R.id.lv_paytype);
        // The review amount is a string in cents; dividing by 100 always terminates, so
        // BigDecimal.divide cannot throw here. For example, "150" shows 1.5 and "1500" shows 15.
        BigDecimal amount = new BigDecimal(cardCarefulBean.getReviewAmount());
        tv_amount.setText(amount.divide(new BigDecimal(100)).toString());
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_cardcheck_pay);
    }


    private  ListView lv_paytype;
    /**
     * The same list instance is given to the adapter, so the adapter sees entries added here.
     */
    private ArrayList<PaytypePrepayBean> paytypePrepayBeans = new ArrayList<PaytypePrepayBean>();
    private void initListViewPaytype(){
        paypursePaytypeLvAdapter = new PaypursePaytypeLvAdapter(this, paytypePrepayBeans);
        lv_paytype.setAdapter(paypursePaytypeLvAdapter);
        lv_paytype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter keeps the chosen position; getPaytypeCode later returns that row's
                // code.
                paypursePaytypeLvAdapter.setPaytypePosition(position);
                paypursePaytypeLvAdapter.notifyDataSetChanged();
            }
        });
    }
    private void initPrePaytype(){
        paytypePrepayBeans.clear();
        // Throws if the stored config has no city config or pay-way list, which aborts setup.
        List<LoadQrcodeParamBean.CityQrParamConfigBean.PayWayBean> list = loadQrcodeParamBean.getCityQrParamConfig().getPayWay();
        for (int i = 0; i < list.size(); i++) {
            // Only entries whose type equals "prepay" are offered; equals is called on the type,
            // so a null type throws.
            if(list.get(i).getPayWayType().equals("prepay")){
                PaytypePrepayBean paytypePrepayBean = new PaytypePrepayBean();
                paytypePrepayBean.setPayWayCode(list.get(i).getPayWayCode());
                paytypePrepayBean.setPayWayName(list.get(i).getPayWayName());
                paytypePrepayBeans.add(paytypePrepayBean);
                Log.e("YC", "支付方式=" + list.get(i).getPayWayName());
            }
        }
    }



    private void initSubmit(){
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestForPayUnity();
            }
        });
    }


    /**
     * 发起审核费用的统一支付下单
     */
    private void requestForPayUnity(){
        String amount = cardCarefulBean.getReviewAmount();
        String cardNo = cardCarefulBean.getCardNo();
        // With an empty amount or card number the click does nothing and shows no message.
        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(cardNo)) {
            showProgress();
            PayUnifyAction payUnityAction = new PayUnifyAction(this,this);
            // The amount is sent as integer cents, e.g. "150" becomes 150.
            int moneyTrade = Integer.parseInt(amount);
            // Code "28" uses the sendAction variant with an extra trailing "1" argument; all other
            // codes use the shorter call.
            if (paypursePaytypeLvAdapter.getPaytypeCode().equals("28")){
                payUnityAction.sendAction(moneyTrade,"04",cardNo,paypursePaytypeLvAdapter.getPaytypeCode(), sharePreferenceLogin.getLoginPhone(),"","","",cardCarefulBean.getCardType(), cardCarefulBean.getPlateOrderId(),"1");
            }else {
                payUnityAction.sendAction(moneyTrade, "04", cardNo, paypursePaytypeLvAdapter.getPaytypeCode(), sharePreferenceLogin.getLoginPhone(), "", "", "", cardCarefulBean.getCardType(), cardCarefulBean.getPlateOrderId());
            }
        }
    }



    @Override
    public void onPayUnifySucces(ArrayList<String> arglist) {
        dissmissProgress();
        // Progress is hidden before the response is examined so any dialog below is not covered.
        solveGWPayCallback(arglist);
    }

    @Override
    public void onPayUnifyFaild(String error) {
    }

    private void solveGWPayCallback(ArrayList<String> arglist) {
        try{
            String resultStatus = arglist.get(0);
            // Status "01" starts payment, "31" shows the server text at index 1, and any other
            // status goes to checkAllUpadate.
            if (resultStatus.equals("01")) {
                startToPay(arglist);
            }else if(resultStatus.equals("31")){
                showExceptionAlertDialog(arglist.get(1));
            }
            else{
                checkAllUpadate(resultStatus, arglist);
            }
        }catch(Exception e){
            showExceptionAlertDialog( );
        }
    }

    private void startToPay(ArrayList<String> arglist){
        // Code "21" passes the tn from the parsed UnionBean to the UnionPay launcher, "28" passes
        // the whole Yizhifu pay parameters, and any other code reports the function as not open.
        if(paypursePaytypeLvAdapter.getPaytypeCode().equals("21")){
            UnionBean unionBean = (UnionBean) JsonComomUtils.parseAllInfo(arglist.get(2), new UnionBean());
            PayUtils.unionPay(this, unionBean.getPayParam().getTn());
        }else if(paypursePaytypeLvAdapter.getPaytypeCode().equals("28")){
                YizhifuBean yizhifuBean = (YizhifuBean) JsonComomUtils.parseAllInfo(arglist.get(2), new YizhifuBean());
                PayUtils.yizhifuPay(this, yizhifuBean.getPayParam());
        }else{
            showExceptionAlertDialog(getString(R.string.app_function_notopen));
        }
    }


    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*************************************************
         * 处理银联手机支付控件返回的支付结果
         ************************************************/
        /**
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = (data != null && data.getExtras() != null) ? data.getExtras().getString("pay_result") : null;
        // The UnionPay result is read from the "pay_result" extra whatever the request code;
        // "fail" and "cancel" both show the same failure message, and a missing extra shows
        // nothing.
        if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase("success")) {
            showExceptionAlertDialog(getString(R.string.app_paysuccess));
        }
        if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase("fail")) {
            showExceptionAlertDialog(getString(R.string.app_payfaild));
        }
        if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase("cancel")) {
            showExceptionAlertDialog(getString(R.string.app_payfaild));
        }
        // Yizhifu results map RESULT_OK (-1) to success, 512 to in progress, and 0 or 1 to failure.
        if (requestCode == PayUtils.YIZHIFU_REQUEST && resultCode == RESULT_OK) {
            showExceptionAlertDialog(getString(R.string.app_paysuccess));
        }
        if (requestCode == PayUtils.YIZHIFU_REQUEST && resultCode == 512) {
            showExceptionAlertDialog(getString(R.string.app_payhandle));
        }
        if (requestCode == PayUtils.YIZHIFU_REQUEST && resultCode == 0) {
            showExceptionAlertDialog(getString(R.string.app_payfaild));
        }
        if (requestCode == PayUtils.YIZHIFU_REQUEST && resultCode == 1) {
            showExceptionAlertDialog(getString(R.string.app_payfaild));
        }
    }

}
