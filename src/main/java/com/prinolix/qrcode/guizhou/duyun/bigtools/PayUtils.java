// Stand-in for the payment SDKs behind PayUtils (UnionPay control, Alipay PayTask, Yizhifu), which are billing
// services that can't be had here. It answers unpaid (UnionPay "fail", Alipay "6001", Yizhifu failure) the way each
// SDK answers; only a test's own call of setAnswerPaid(true) makes it answer paid.
package com.prinolix.qrcode.guizhou.duyun.bigtools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;

public class PayUtils {

    /** Request code of the UnionPay control; Yizhifu answers on 1000. */
    public static final int UNION_REQUEST = 10;
    public static final int YIZHIFU_REQUEST = 1000;

    /**
     * All three channels share this flag and read it when they answer, so set it before a payment
     * starts. It stays set for the whole process.
     */
    private static boolean answerPaid = false;

    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /** 云闪付: the control returns through onActivityResult with extra "pay_result" (success|fail|cancel). */
    public static void unionPay(Activity activity, String tn) {
        // UnionPay and Yizhifu both open PayActivity, so only the request code tells the caller
        // which channel answered.
        activity.startActivityForResult(new Intent(activity, PayActivity.class).putExtra("tn", tn), UNION_REQUEST);
    }

    /** 支付宝: the SDK pays off the UI thread, then posts its result map to the handler. */
    public static void aliPay(Activity activity, final String orderStr, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The message has what = 1 and carries the status string as obj. It is sent from
                // the worker thread, so the handler's looper decides which thread handles it.
                Message msg = handler.obtainMessage(1, answerPaid ? "resultStatus=9000" : "resultStatus=6001");
                handler.sendMessage(msg);
            }
        }).start();
    }

    /** 亿之付: returns on request code 1000, resultCode -1 paid, 0 failed; pay_result is set too. */
    public static void yizhifuPay(Activity activity, JsonObject payParam) {
        activity.startActivityForResult(new Intent(activity, PayActivity.class).putExtra("payParam", String.valueOf(payParam)), YIZHIFU_REQUEST);
    }

    /** The SDK's pay screen: answers at once and closes. */
    public static class PayActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // RESULT_OK is -1, so paid gives resultCode -1 and unpaid gives 0. pay_result is set
            // either way, for callers that read the extra.
            setResult(answerPaid ? RESULT_OK : 0, new Intent().putExtra("pay_result", answerPaid ? "success" : "fail"));
            finish();
        }
    }
}
