/*
 * Robolectric tests of the youth QR code flow under card code QR10, run against the backend
 * provided by AppTest. Each test logs in its own phone number and seeds the card through Purse
 * with a balance argument. It then waits for the fragment, alert or started activity that the
 * balance and card fields lead to. The top-up test follows a low balance into the purse screen and
 * checks the order the backend recorded. Youth cards are expected to carry trade type "02".
 */
package com.prinolix.qrcode.guizhou.duyun.activity.youthqrcode;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.AppTest;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.activity.PayqrScreens;
import com.prinolix.qrcode.guizhou.duyun.fragment.youthqrcode.FrgYouthQrcodeExceptionPrePay;
import com.prinolix.qrcode.guizhou.duyun.fragment.youthqrcode.FrgYouthQrcodeNotOpen;
import com.prinolix.qrcode.guizhou.duyun.fragment.youthqrcode.FrgYouthQrcodeshowPrePay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.Purse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class YouthQrcodeTest extends AppTest {

    /**
     * The youth card code, expected as the intent_qrcardcode extra on every screen the flow opens.
     */
    static final String QR10 = "02767150QR10";

    static Fragment shown(ActivityYouthQrcode a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fl_qrcode_content);
    }

    @Test
    public void theYouthCodeIsShown() throws Exception {
        loginAs("13920000001");
        // A balance of 1000 is enough to show the prepaid code fragment.
        Purse.Card card = Purse.of(backend).give("13920000001", QR10, 1000);
        final ActivityYouthQrcode a = Robolectric.buildActivity(ActivityYouthQrcode.class).setup().get();
        waitUntil(() -> shown(a) instanceof FrgYouthQrcodeshowPrePay);
        assertEquals(card.lastQrData, PayqrScreens.decodeQr(shown(a).getView()));
    }

    @Test
    public void anExpiryTipIsShownInsteadOfACode() {
        loginAs("13920000002");
        Purse.Card card = Purse.of(backend).give("13920000002", QR10, 1000);
        // When the card carries an expiry tip, the show fragment displays that text in
        // tv_qrcode_tips, and no QR data is issued.
        card.expiredTips = "二维码已过期，请联网刷新";
        final ActivityYouthQrcode a = Robolectric.buildActivity(ActivityYouthQrcode.class).setup().get();
        waitUntil(() -> shown(a) instanceof FrgYouthQrcodeshowPrePay);
        assertEquals(card.expiredTips, ((TextView) shown(a).getView().findViewById(R.id.tv_qrcode_tips)).getText().toString());
        assertNull(card.lastQrData);
    }

    @Test
    public void anOpenCardOfAnotherTradeTypeIsSaidToBeFaulty() {
        loginAs("13920000005");
        Purse.Card card = Purse.of(backend).give("13920000005", QR10, 1000);
        // Trade type "01" belongs to worker cards and does not match the youth card, which leads
        // to app_exception.
        card.tradeType = "01";
        final ActivityYouthQrcode a = Robolectric.buildActivity(ActivityYouthQrcode.class).setup().get();
        waitUntil(() -> a.getString(R.string.app_exception).equals(PayqrScreens.alert()));
        assertNull(card.lastQrData);
    }

    @Test
    public void applyForTheYouthCard_anEmptyFieldIsRefused() {
        final String phone = "13920000003";
        loginAs(phone);
        final ActivityYouthQrcode a = Robolectric.buildActivity(ActivityYouthQrcode.class).setup().get();
        waitUntil(() -> shown(a) instanceof FrgYouthQrcodeNotOpen);
        shown(a).getView().findViewById(R.id.btn_open).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(QR10, next.getStringExtra("intent_qrcardcode"));
        ActivityYouthQrcodeCardRegister r = Robolectric.buildActivity(ActivityYouthQrcodeCardRegister.class, next).setup().get();
        // The register screen is prefilled with the logged-in phone.
        assertEquals(phone, ((TextView) r.findViewById(R.id.et_phone)).getText().toString());
        ((EditText) r.findViewById(R.id.et_name)).setText("李小明");
        r.findViewById(R.id.btn_next).performClick();
        // With the ID card field still empty, submitting only raises the fill-in-everything toast.
        assertEquals(r.getString(R.string.app_pleaseinputallinfo), ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.et_idcard)).setText("520101200001011234");
        r.findViewById(R.id.btn_next).performClick();
        waitUntil(() -> "已申请开通青年码".equals(PayqrScreens.alert()));
        Purse.Card card = Purse.of(backend).card(phone, QR10);
        assertEquals("李小明", card.name);
        // A successful registration stores the entered name and trade type "02".
        assertEquals("02", card.tradeType);
    }

    @Test
    public void aLowBalanceLeadsToTheTopUp_whichMakesAnOrder() {
        final String phone = "13920000004";
        loginAs(phone);
        // A balance of 100 is low enough to bring up the exception fragment. The purse screen
        // shows this balance as "1.00".
        Purse.Card card = Purse.of(backend).give(phone, QR10, 100);
        final ActivityYouthQrcode a = Robolectric.buildActivity(ActivityYouthQrcode.class).setup().get();
        waitUntil(() -> shown(a) instanceof FrgYouthQrcodeExceptionPrePay);
        shown(a).getView().findViewById(R.id.btn_exception).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(QR10, next.getStringExtra("intent_qrcardcode"));
        final ActivityYouthPayPurse p = Robolectric.buildActivity(ActivityYouthPayPurse.class, next).setup().get();
        waitUntil(() -> ((TextView) p.findViewById(R.id.tv_balance)).getText().toString().equals("1.00"));
        // Grid item 2 leads to an order amount of 3000, in the same unit in which 100 reads as
        // 1.00.
        PayqrScreens.tap((GridView) p.findViewById(R.id.gvmoney), 2);
        p.findViewById(R.id.btn_submit).performClick();
        // Peeking does not consume the record. A started-for-result activity signals that the
        // order was made and the payment step has opened.
        waitUntil(() -> shadowOf(p).peekNextStartedActivityForResult() != null);
        // The last entry in orders is the newest one.
        Purse.Order o = Purse.of(backend).orders.get(Purse.of(backend).orders.size() - 1);
        assertEquals(3000, o.amount);
        assertEquals("01", o.payPurpose);
        assertEquals(card.qrCardNo, o.cardNo);
    }
}
