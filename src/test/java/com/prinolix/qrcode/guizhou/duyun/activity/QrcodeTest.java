/*
 * Checks that the QR screen picks the fragment in fl_qrcode_content from the user's card state.
 * With a card, FrgQrcodeshow draws a code that decodes back to the data the card last issued.
 * Without a card, FrgQrcodeNotOpen offers to open one. After opening, a zero balance brings up
 * FrgQrcodeExceptionPrePay, whose button starts the recharge screen.
 */
package com.prinolix.qrcode.guizhou.duyun.activity;

import android.support.v4.app.Fragment;

import com.prinolix.qrcode.guizhou.duyun.AppTest;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.fragment.qrcode.FrgQrcodeExceptionPrePay;
import com.prinolix.qrcode.guizhou.duyun.fragment.qrcode.FrgQrcodeNotOpen;
import com.prinolix.qrcode.guizhou.duyun.fragment.qrcode.FrgQrcodeshow;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Purse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class QrcodeTest extends AppTest {

    static Fragment shown(ActivityQrcode a) {
        // The fragment in the content container at the moment of the call; the waits compare its
        // class because it changes as replies arrive.
        return a.getSupportFragmentManager().findFragmentById(R.id.fl_qrcode_content);
    }

    @Test
    public void theBusCodeIsDrawnFromThePulledData() throws Exception {
        loginAs("13910000001");
        Purse.Card card = Purse.of(backend).give("13910000001", Purse.BUS, 1000);
        final ActivityQrcode a = Robolectric.buildActivity(ActivityQrcode.class).setup().get();
        waitUntil(() -> shown(a) instanceof FrgQrcodeshow);
        // lastQrData must be set, or the comparison below would pass for the wrong reason if
        // decoding also gave null.
        assertNotNull(card.lastQrData);
        assertEquals(card.lastQrData, PayqrScreens.decodeQr(shown(a).getView()));
    }

    @Test
    public void aUserWithoutACardOpensIt_thenALowBalanceLeadsToThePurse() {
        final String phone = "13910000002";
        loginAs(phone);
        final ActivityQrcode a = Robolectric.buildActivity(ActivityQrcode.class).setup().get();
        waitUntil(() -> shown(a) instanceof FrgQrcodeNotOpen);
        shown(a).getView().findViewById(R.id.btn_open).performClick();
        // Opened with balance 0, below allowLowestAmt (200): the low-balance view.
        waitUntil(() -> shown(a) instanceof FrgQrcodeExceptionPrePay);
        // Opening is expected to have created a BUS card for this phone in the backend.
        assertNotNull(Purse.of(backend).card(phone, Purse.BUS));
        shown(a).getView().findViewById(R.id.btn_exception).performClick();
        assertEquals(ActivityPayPurse.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
