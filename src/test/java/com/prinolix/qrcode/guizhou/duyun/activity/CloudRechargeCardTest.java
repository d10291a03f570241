/*
 * Tests the card recharge screen against the test Backend. A filled form and a chosen amount lead
 * to a confirmation popup with masked personal data; confirming records an order in the Backend's
 * Purse, and the pay answer ends in a success or failure alert. Each test logs in its own phone
 * number before building the activity.
 */
package com.prinolix.qrcode.guizhou.duyun.activity;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.AppTest;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.PayUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.Purse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CloudRechargeCardTest extends AppTest {

    /**
     * Reads the text of a TextView inside the popup's content by id.
     */
    private static String text(PopupWindow pop, int id) {
        return ((TextView) pop.getContentView().findViewById(id)).getText().toString();
    }

    /** Card number, name and ID number, as a user types them. */
    private static void fillIn(ActivityCloudRechargeCard a) {
        ((EditText) a.findViewById(R.id.et_card_no)).setText("31040000123456");
        ((EditText) a.findViewById(R.id.et_name)).setText("李小明");
        ((EditText) a.findViewById(R.id.et_id_no)).setText("520101200001011234");
    }

    @Test
    public void aCardIsRechargedUpToTheOrder() {
        loginAs("13940000001");
        final ActivityCloudRechargeCard a = Robolectric.buildActivity(ActivityCloudRechargeCard.class).setup().get();
        fillIn(a);
        // Index 1 of the amount grid is the 50.00 choice, seen below as 5000 in the order.
        PayqrScreens.tap((GridView) a.findViewById(R.id.gvmoney), 1);
        a.findViewById(R.id.btn_submit).performClick();
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        // The three-character name keeps its ends with the middle starred; the 18-digit ID keeps
        // its first six and last four digits with eight stars between.
        assertEquals("李*明", text(pop, R.id.tv_name));
        assertEquals("520101********1234", text(pop, R.id.tv_id_no));
        assertEquals("50.00元", text(pop, R.id.tv_charge_money));
        pop.getContentView().findViewById(R.id.btnPos).performClick();
        // Waits until the screen starts an activity for result, which comes after the order reply,
        // so the order is recorded by then.
        waitUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        // The newest order is last in the list, so it is the one this click made.
        Purse.Order o = Purse.of(backend).orders.get(Purse.of(backend).orders.size() - 1);
        assertEquals("31040000123456", o.cardNo);
        // Amounts are in cents: 50.00 × 100 = 5000.
        assertEquals(5000, o.amount);
        assertEquals("13940000001", o.phone);
        PayqrScreens.answerPay(a);
        // With no paid answer set, the alert shows the failure text.
        assertEquals(a.getString(R.string.app_payfaild), PayqrScreens.alert());
    }

    @Test
    public void theAlipayAnswerIsShownAsFailedOrPaid() {
        loginAs("13940000003");
        final ActivityCloudRechargeCard a = Robolectric.buildActivity(ActivityCloudRechargeCard.class).setup().get();
        fillIn(a);
        PayqrScreens.tap((GridView) a.findViewById(R.id.gvmoney), 0);
        PayqrScreens.tap((ListView) a.findViewById(R.id.lv_paytype), 1); // 支付宝支付
        try {
            // Submits the same screen twice, first with a failing answer and then a paid one,
            // waiting each time until the matching alert text appears.
            for (boolean paid : new boolean[]{false, true}) {
                // setAnswerPaid is called on the class, so its setting outlives this test; the
                // finally block puts it back to false for later tests.
                PayUtils.setAnswerPaid(paid);
                a.findViewById(R.id.btn_submit).performClick();
                shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btnPos).performClick();
                String want = a.getString(paid ? R.string.app_paysuccess : R.string.app_payfaild);
                waitUntil(() -> want.equals(PayqrScreens.alert()));
            }
        } finally {
            PayUtils.setAnswerPaid(false);
        }
    }

    @Test
    public void anEmptyFieldOrNoAmountIsRefused() {
        loginAs("13940000002");
        ActivityCloudRechargeCard a = Robolectric.buildActivity(ActivityCloudRechargeCard.class).setup().get();
        // Submitting with nothing filled in gives the fill-everything toast; only once all fields
        // are filled does the missing amount get its own toast, so field checks come before the
        // amount check.
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals(a.getString(R.string.app_pleaseinputallinfo), ShadowToast.getTextOfLatestToast());
        fillIn(a);
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals(a.getString(R.string.paypurse_noselect_money_toast), ShadowToast.getTextOfLatestToast());
        // Neither refusal reaches the confirmation popup.
        assertNull(shadowOf(app()).getLatestPopupWindow());
    }
}
