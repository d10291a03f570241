/*
 * Robolectric tests of the worker QR code flow, run against the backend that AppTest provides.
 * Each test logs in its own phone number and seeds or reads that phone's worker card through
 * Purse. It then waits for the activity's asynchronous outcome: which fragment fills
 * fl_qrcode_content, the message shown by PayqrScreens.alert, or which activity it starts. Worker
 * cards are expected to carry trade type "01", while the youth tests expect "02". Each side flips
 * to the other's value to provoke the fault message.
 */
package com.prinolix.qrcode.guizhou.duyun.activity.workerqrcode;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.prinolix.qrcode.guizhou.duyun.AppTest;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.activity.PayqrScreens;
import com.prinolix.qrcode.guizhou.duyun.fragment.workerqrcode.FrgWorkerQrcodeNotOpen;
import com.prinolix.qrcode.guizhou.duyun.fragment.workerqrcode.FrgWorkerQrcodeshow;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Purse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkerQrcodeTest extends AppTest {

    /**
     * Returns the fragment currently in the container, or null before one is added. Since
     * instanceof is false for null, waits keep polling until a fragment arrives.
     */
    static Fragment shown(ActivityWorkerQrcode a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fl_qrcode_content);
    }

    @Test
    public void theWorkerCodeIsShown() throws Exception {
        loginAs("13930000001");
        Purse.Card card = Purse.of(backend).give("13930000001", Purse.WORKER, 10);
        final ActivityWorkerQrcode a = Robolectric.buildActivity(ActivityWorkerQrcode.class).setup().get();
        waitUntil(() -> shown(a) instanceof FrgWorkerQrcodeshow);
        // The QR decoded from the fragment's view must equal the data the backend recorded as
        // issued for this card. This ties what is drawn to what was issued.
        assertEquals(card.lastQrData, PayqrScreens.decodeQr(shown(a).getView()));
    }

    @Test
    public void applyForTheWorkerCard() {
        final String phone = "13930000002";
        loginAs(phone);
        final ActivityWorkerQrcode a = Robolectric.buildActivity(ActivityWorkerQrcode.class).setup().get();
        waitUntil(() -> shown(a) instanceof FrgWorkerQrcodeNotOpen);
        // With no card seeded, the not-open fragment shows, and btn_open starts registration
        // carrying the card code "02767150QR05".
        shown(a).getView().findViewById(R.id.btn_open).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("02767150QR05", next.getStringExtra("intent_qrcardcode"));
        // The register screen is built from the started intent, so it receives the card code
        // extra.
        ActivityWorkerQrcodeCardRegister r = Robolectric.buildActivity(ActivityWorkerQrcodeCardRegister.class, next).setup().get();
        ((EditText) r.findViewById(R.id.et_name)).setText("王工");
        ((EditText) r.findViewById(R.id.et_idcard)).setText("520101199001011234");
        r.findViewById(R.id.btn_next).performClick();
        waitUntil(() -> "已申请开通职工码".equals(PayqrScreens.alert()));
        // After the confirmation alert, the stored card has trade type "01".
        assertEquals("01", Purse.of(backend).card(phone, Purse.WORKER).tradeType);
    }

    @Test
    public void noRidesLeftIsSaid_andACardToReRegisterOpensTheWorkerRegisterScreen() {
        loginAs("13930000003");
        // Seeded with 0 in the third argument, which leads to the not-enough alert and to no QR
        // being issued.
        Purse.Card card = Purse.of(backend).give("13930000003", Purse.WORKER, 0);
        final ActivityWorkerQrcode a = Robolectric.buildActivity(ActivityWorkerQrcode.class).setup().get();
        waitUntil(() -> a.getString(R.string.activity_qrcode_qrcard_numnotenough).equals(PayqrScreens.alert()));
        assertNull(card.lastQrData);

        // Changes the seeded card object in place. The test relies on give having returned the
        // object the backend reads, so the next activity sees status "3".
        card.qrCardStatus = "3";
        final ActivityWorkerQrcode b = Robolectric.buildActivity(ActivityWorkerQrcode.class).setup().get();
        // With status "3", the activity finishes itself and opens the worker register screen with
        // the same card code.
        waitUntil(b::isFinishing);
        Intent next = shadowOf(b).getNextStartedActivity();
        assertEquals(ActivityWorkerQrcodeCardRegister.class.getName(), next.getComponent().getClassName());
        assertEquals("02767150QR05", next.getStringExtra("intent_qrcardcode"));
        assertTrue(b.isFinishing());
    }

    @Test
    public void anOpenCardOfAnotherTradeTypeIsSaidToBeFaulty() {
        loginAs("13930000004");
        Purse.Card card = Purse.of(backend).give("13930000004", Purse.WORKER, 10);
        // Trade type "02" on a worker card gives the app_exception alert, and no QR data is
        // issued.
        card.tradeType = "02";
        final ActivityWorkerQrcode a = Robolectric.buildActivity(ActivityWorkerQrcode.class).setup().get();
        waitUntil(() -> a.getString(R.string.app_exception).equals(PayqrScreens.alert()));
        assertNull(card.lastQrData);
    }
}
