/*
 * Exercises the purse screens against the backend, with Purse.of(backend) seeding cards, rides and
 * reading orders. Amounts are in hundredths, so a card given 1234 shows 12.34. Recharges are
 * followed from the amount grid through the order to the result of PayUtils.PayActivity.
 * PayUtils.setAnswerPaid decides whether that screen answers paid. The consume record and consume
 * detail actions are called directly and their raw replies checked.
 */
package com.prinolix.qrcode.guizhou.duyun.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinolix.qrcode.guizhou.duyun.AppTest;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.PayUtils;
import com.prinolix.qrcode.guizhou.duyun.data.SharePreferenceParam;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.action.ConsumeRecordNewAction;
import com.prinolix.qrcode.guizhou.duyun.net.action.QueryQrcodeConsumeAction;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.GetConsumeRecordNewBean;
import com.valteren.whpe.qrcode.bean.request.QueryConsumeRecordRequestBody;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.Purse;

import static com.prinolix.qrcode.guizhou.duyun.activity.PayqrScreens.answerPay;
import static com.prinolix.qrcode.guizhou.duyun.activity.PayqrScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PurseTest extends AppTest {

    private Purse purse() {
        return Purse.of(backend);
    }

    /**
     * The paid answer is held statically on PayUtils, so it is reset to false after each test to
     * keep it from leaking into the next.
     */
    @After
    public void unpaid() {
        PayUtils.setAnswerPaid(false);
    }

    private String balanceOf(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.tv_balance)).getText().toString();
    }

    @Test
    public void thePurseShowsTheBalance() {
        loginAs("13900000001");
        purse().give("13900000001", Purse.BUS, 1234);
        ActivityQrcode qr = Robolectric.buildActivity(ActivityQrcode.class).setup().get();
        // The purse is reached through the QR screen's button, and the Intent it started is used
        // to build ActivityMypurse with whatever extras that screen put on it.
        qr.findViewById(R.id.tv_qrcode_mypurse).performClick();
        final ActivityMypurse a = Robolectric.buildActivity(ActivityMypurse.class, shadowOf(qr).getNextStartedActivity()).setup().get();
        waitUntil(() -> balanceOf(a).equals("12.34"));
    }

    @Test
    public void withoutACardThePurseOpensTheQrCodeScreen() {
        loginAs("13900000002");
        final ActivityMypurse a = Robolectric.buildActivity(ActivityMypurse.class).setup().get();
        // With no card given for this phone, the purse closes itself and starts ActivityQrcode
        // instead.
        waitUntil(a::isFinishing);
        assertEquals(ActivityQrcode.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRechargeMakesAnOrderAndTheUnpaidAnswerIsShown() {
        final String phone = "13900000003";
        loginAs(phone);
        final Purse.Card card = purse().give(phone, Purse.BUS, 0);
        final ActivityPayPurse a = Robolectric.buildActivity(ActivityPayPurse.class).setup().get();
        waitUntil(() -> balanceOf(a).equals("0.00"));
        // Cell 1 is expected to be the amount recorded below as 2000, i.e. 20 shown.
        tap((GridView) a.findViewById(R.id.gvmoney), 1);
        a.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        // The newest order is the last in the list; it exists once the pay screen has been started
        // for a result.
        Purse.Order o = purse().orders.get(purse().orders.size() - 1);
        assertEquals(phone, o.phone);
        assertEquals(2000, o.amount);
        // Purpose "00" and way "21" are the codes a purse recharge records, unlike the "04" and
        // "28" of a card review fee.
        assertEquals("00", o.payPurpose);
        assertEquals("21", o.payWay);
        assertEquals(card.qrCardNo, o.cardNo);
        // With setAnswerPaid still false, the pay screen reports unpaid, so the activity shows the
        // failure toast and stays open.
        answerPay(a);
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the balance asked again
    }

    @Test
    public void noAmountIsRefused() {
        loginAs("13900000004");
        purse().give("13900000004", Purse.BUS, 0);
        // Order count before the tap; a submit with no amount selected must leave it unchanged.
        int orders = purse().orders.size();
        ActivityPayPurse a = Robolectric.buildActivity(ActivityPayPurse.class).setup().get();
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals(a.getString(R.string.paypurse_noselect_money_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(orders, purse().orders.size());
    }

    @Test
    public void theCardAmountsOfTheConfigShowTheirBonus() {
        loginAs("13900000007");
        purse().give("13900000007", Purse.BUS, 0);
        // The city parameters are copied from backend.data with rechargeAmount removed and saved
        // before the screen is built, so the grid reads the config without that field.
        JsonObject param = JsonParser.parseString(backend.data.get("cityParam").toString()).getAsJsonObject();
        param.getAsJsonObject("cityQrParamConfig").remove("rechargeAmount");
        new SharePreferenceParam(app()).setParamInfos(param.toString());
        ActivityPayPurse a = Robolectric.buildActivity(ActivityPayPurse.class).setup().get();
        GridView grid = a.findViewById(R.id.gvmoney);
        // Cell 2 is built straight from the adapter, so its text can be checked whether or not the
        // grid laid it out.
        View cell = grid.getAdapter().getView(2, null, grid);
        assertEquals("100元", ((TextView) cell.findViewById(R.id.tv_money)).getText().toString());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.tv_money_save).getVisibility());
        assertEquals("送30元", ((TextView) cell.findViewById(R.id.tv_money_save)).getText().toString());
    }

    @Test
    public void aPaidAnswerClosesThePurseAndAPayScreenLeftWithoutAnswerDoesNot() {
        loginAs("13900000005");
        purse().give("13900000005", Purse.BUS, 0);
        final ActivityPayPurse a = Robolectric.buildActivity(ActivityPayPurse.class).setup().get();
        waitUntil(() -> balanceOf(a).equals("0.00"));
        tap((GridView) a.findViewById(R.id.gvmoney), 0);
        a.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        // Back from the pay screen: no answer Intent at all.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 0, null);
        // A result with no Intent leaves the screen open, so the same submit button can start a
        // second pay attempt.
        assertFalse(a.isFinishing());
        // From here the pay screen answers paid, so this round should end with the success toast
        // and the purse finishing.
        PayUtils.setAnswerPaid(true);
        a.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        answerPay(a);
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void consumeRecordsAndConsumeDetailComeThroughTheirActions() {
        final String phone = "13900000006";
        loginAs(phone);
        Purse.Card card = purse().give(phone, Purse.BUS, 1000);
        // A ride of 200 on route "8" against the 1000 given leaves 800, which the screen shows as
        // 8.00.
        purse().ride(phone, Purse.BUS, 200, "8");
        final ActivityMypurse a = Robolectric.buildActivity(ActivityMypurse.class).setup().get();
        waitUntil(() -> balanceOf(a).equals("8.00"));

        final List<ArrayList<String>> got = new ArrayList<>();
        QueryConsumeRecordRequestBody body = new QueryConsumeRecordRequestBody();
        // Start and end are both today's date as yyyy-MM-dd, so the window covers the ride just
        // made.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        body.setCardNo(card.qrCardNo);
        body.setStartTime(today);
        body.setEndTime(today);
        // The success callback collects the reply list and failures are ignored, so got only grows
        // when the action succeeds.
        new ConsumeRecordNewAction(a, new ConsumeRecordNewAction.Inter_ConsumeRecordNew() {
            public void onConsumeRecordNewSucces(ArrayList<String> list) {
                got.add(list);
            }

            public void onConsumeRecordNewFaild(String msg) {
            }
        }).sendAction(body);
        waitUntil(() -> got.size() == 1);
        // Element 0 of a reply is the result code, "01" here, and element 2 is the JSON body
        // parsed next.
        assertEquals("01", got.get(0).get(0));
        GetConsumeRecordNewBean.ConsumeDataListBean item = ((GetConsumeRecordNewBean) JsonComomUtils.parseAllInfo(
                got.get(0).get(2), new GetConsumeRecordNewBean())).getConsumeDataList().get(0);
        // The first record carries the ride's price, 200, and the balance after it, 800.
        assertEquals(200, item.getUnitPrice());
        assertEquals(800, item.getAfterAmount());
        assertEquals("8", item.getRouteNo());

        new QueryQrcodeConsumeAction(a, new QueryQrcodeConsumeAction.Inter_QrcodeConsumeinfo() {
            public void onQueryQrcodeConsumeSucces(ArrayList<String> list) {
                got.add(list);
            }

            public void onQueryQrcodeConsumeFaild(String msg) {
            }
        }).sendAction(phone, "uid-" + phone, card.qrCardNo, "budData");
        waitUntil(() -> got.size() == 2);
        assertEquals("01", got.get(1).get(0));
        // The detail reply is checked as raw JSON text: a busData list starting with a
        // tableTradeNo, and the ride's amount 200.
        assertTrue(got.get(1).get(2).contains("\"busData\":[{\"tableTradeNo\""));
        assertTrue(got.get(1).get(2).contains("\"amount\":200"));
    }
}
