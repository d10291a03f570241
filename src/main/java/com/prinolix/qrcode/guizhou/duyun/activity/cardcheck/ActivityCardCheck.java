/*
 * Collects a holder name, ID number and card number for the card type named in the launching
 * intent, checks them on the device, and sends them through CardCarefulAction, which reports back
 * to this activity's onCarefulSuccess or onCarefulFailed. The NormalTitleActivity hooks split the
 * setup: beforeLayout reads the stored parameter info and card type, onCreatebindView binds the
 * fields, and onCreateInitView picks the title and wires the submit button, so binding must come
 * before init. When the response carries a nonzero review amount, the parsed bean, completed with
 * the card number and type, is passed to ActivityCardCheckPay and this screen finishes.
 */
package com.prinolix.qrcode.guizhou.duyun.activity.cardcheck;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.IDUtils;
import com.prinolix.qrcode.guizhou.duyun.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.action.CardCarefulAction;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.CardCarefulBean;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.duyun.utils.StaticParams;

import java.util.ArrayList;

public class ActivityCardCheck extends NormalTitleActivity implements CardCarefulAction.Inter_cardcareful  {

    /**
     * Starts as an empty bean so parseAllInfo in beforeLayout has a target to fill.
     */
    public LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    private EditText et_cradcareful_name, et_cradcareful_idcard,et_cradcareful_card;
    /**
     * Captured on each submit click; card is read again in onCarefulSuccess, so it must still hold
     * the value that was sent.
     */
    private String name, idcard, card;
    /**
     * Taken from the intent extra StaticParams.cardType; null when absent, in which case no title
     * branch in onCreateInitView matches.
     */
    public String cardType;
    private Button btn_submit;
    /**
     * Returned as the input type of the ID field's key listener, together with the accepted
     * characters in ID_ACCEPTED_CHARS.
     */
    public static final int  ID_INPUT_TYPE= -1;
    public static final String ID_ACCEPTED_CHARS="1234567890Xx";

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        loadQrcodeParamBean = (LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
        cardType = getIntent().getStringExtra(StaticParams.cardType);
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_cardcheck);
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        et_cradcareful_name = (EditText) findViewById(R.id.et_cradcareful_name);
        et_cradcareful_idcard = (EditText) findViewById(R.id.et_cradcareful_idcard);
        // Limits typing in the ID field to the characters of ID_ACCEPTED_CHARS; IDUtils.isID still
        // checks the full value on submit.
        et_cradcareful_idcard.setKeyListener(new MyInputListener(ID_INPUT_TYPE, ID_ACCEPTED_CHARS));
        et_cradcareful_card = (EditText) findViewById(R.id.et_cradcareful_card);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        // The strings must match those ActivityCareful sends; an unknown or null type keeps
        // whatever title the parent set.
        if(TextUtils.equals("OLD",cardType)){
            setTitle(getString(R.string.aty_careful_old_card_title));
        }else if(TextUtils.equals("RETIRED_STAFF",cardType)){
            setTitle(getString(R.string.aty_careful_retire_staff_card_title));
        }else if(TextUtils.equals("TALENT",cardType)){
            setTitle(getString(R.string.aty_careful_talent_card_title));
        }else if(TextUtils.equals("FAMILY",cardType)){
            setTitle(getString(R.string.aty_careful_fimily_card_title));
        }else if(TextUtils.equals("CHILDREN",cardType)){
            setTitle(getString(R.string.aty_careful_children_card_title));
        }else if(TextUtils.equals("LOVE",cardType)){
            setTitle(getString(R.string.aty_careful_love_card_title));
        }
        initSubmit();
    }

    private void initSubmit() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = et_cradcareful_name.getText().toString();
                idcard = et_cradcareful_idcard.getText().toString();
                card = et_cradcareful_card.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(ActivityCardCheck.this,getString(R.string.frg_cardcareful_name_hint));
                    return;
                }
                // An empty value is refused before IDUtils.isID runs, and either failure shows the
                // same "correct ID" hint.
                if (TextUtils.isEmpty(idcard) || !IDUtils.isID(idcard)) {
                    ToastUtils.showToast(ActivityCardCheck.this,getString(R.string.frg_cardcareful_idcard_hint_correct));
                    return;
                }
                if (TextUtils.isEmpty(card)) {
                    ToastUtils.showToast(ActivityCardCheck.this,getString(R.string.frg_cardcareful_card_hint));
                    return;
                }
                // Card numbers longer than seven characters are refused, e.g. "12345678" (8 chars)
                // shows the correct-card hint and no request is sent.
                if(card.length()>7){
                    ToastUtils.showToast(ActivityCardCheck.this,getString(R.string.frg_cardcareful_correct_card_hint));
                    return;
                }
                requestCheck();
            }
        });
    }



    private void requestCheck() {
        if (card.length() > 16) {
            card = card.substring(card.length() - 16);
        }
        // The progress indicator stays up until one of the two callbacks dismisses it.
        showProgress();
        new CardCarefulAction(this,this).sendAction(cardType,name,idcard,card);
    }

    @Override
    public void onCarefulSuccess(ArrayList<String> arglist) {
        dissmissProgress();
        try{
            // The callback list holds the result status at index 0, a detail code at index 1 and
            // the JSON body at index 2.
            String resultStatus = arglist.get(0);
            if(resultStatus.equals("01")){
                CardCarefulBean cardCarefulBean = (CardCarefulBean) JsonComomUtils.parseAllInfo(arglist.get(2), new CardCarefulBean());
                // The review amount must parse as an int; a null or non-numeric value throws and
                // ends in the generic dialog below. Zero means no fee is due, so only the
                // submit-success dialog is shown.
                if(Integer.parseInt(cardCarefulBean.getReviewAmount())!=0){
                    // The pay screen reads the card number and type from this bean, so they are
                    // copied in before it is sent.
                    cardCarefulBean.setCardNo(card);
                    cardCarefulBean.setCardType(cardType);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("intent_infobean",cardCarefulBean);
                    transAty(ActivityCardCheckPay.class, bundle);
                    // Finishing removes the form from the back stack, so returning from payment
                    // does not reopen it.
                    this.finish();
                }else{
                    showExceptionAlertDialog(getString(R.string.cardcareful_submitsuccuess));
                }



            }else if(resultStatus.equals("98")){

                // Only detail codes "0014" and "0012" produce a message; any other code under
                // status "98" shows nothing.
                if(arglist.get(1).equals("0014")) {
                    ToastUtils.showToast(this,getString(R.string.cardcareful_notarrivetime));
                }
                if(arglist.get(1).equals("0012")) {
                    ToastUtils.showToast(this,getString(R.string.idcarderror));
                }

            }else{
                // Every other status goes to the inherited checkAllUpadate together with the whole
                // list.
                checkAllUpadate(resultStatus, arglist);
            }
        }catch(Exception e){
            // Catches any failure above, such as a list shorter than three entries or a bad
            // amount.
            showExceptionAlertDialog( );
        }
    }

    @Override
    public void onCarefulFailed(String error) {
        // Failure only hides the progress indicator; no message is shown here.
        dissmissProgress();
    }

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }


    /**
     * Key listener built from a fixed character set and input type, used for the ID field.
     */
    private  class MyInputListener extends NumberKeyListener {

        private String chars;
        private int type;

        public MyInputListener(int type, String chars) {
            this.type = type;
            this.chars = chars;
        }

        @Override
        protected char[] getAcceptedChars() {

            // Returns a fresh array on each call, built from the string passed to the constructor.
            return chars.toCharArray();
        }

        @Override
        public int getInputType() {
            return type;
        }
    }

}
