/*
 * Covers card review along three routes. ActivityCardCheck's form runs its own checks, then shows
 * the answers CardReview gives through the backend. ActivityCardCheckPay turns a review fee into
 * an order and reports an unpaid result. Review records fetched by QueryCardCarefulAction are
 * rendered by CardcarefulrecordsLvAdapter. The submit helper fills the three fields and taps
 * submit; dialogText and text read what is shown.
 */
package com.prinolix.qrcode.guizhou.duyun.activity.cardcheck;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.AppTest;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.PayUtils;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.action.QueryCardCarefulAction;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.CardCarefulBean;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.QueryCardCarefulBean;
import com.prinolix.qrcode.guizhou.duyun.view.adapter.CardcarefulrecordsLvAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.CardReview;
import standin.Purse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Annual card review: the form and the server's answers, paying the fee, the review records. */
public class CardReviewTest extends AppTest {

    /** Born 1950-01-01 and 2015-06-01: valid ID numbers (check digit right). */
    private static final String OLD_ID = "52270119500101123X";
    private static final String YOUNG_ID = "522701201506012340";

    @Test
    public void submitReviewChecksTheFormAndShowsTheServerAnswers() {
        loginAs("13800000501");
        ActivityCareful careful = Robolectric.buildActivity(ActivityCareful.class).setup().get();
        // The old-card tile opens ActivityCardCheck, and the form takes its title from the Intent
        // it was started with.
        careful.findViewById(R.id.iv_old_card).performClick();
        Intent next = shadowOf(careful).getNextStartedActivity();
        assertEquals(ActivityCardCheck.class.getName(), next.getComponent().getClassName());
        ActivityCardCheck check = Robolectric.buildActivity(ActivityCardCheck.class, next).setup().get();
        assertEquals(check.getString(R.string.aty_careful_old_card_title), text(check, R.id.tv_title));

        // The form's checks, first failure wins; nothing is sent.
        submit(check, "", OLD_ID, "1000001", R.string.frg_cardcareful_name_hint);
        // This differs from OLD_ID only in its last character, so the form rejects it with the
        // correctness hint rather than the empty-ID hint.
        submit(check, "张三", "522701195001011230", "1000001", R.string.frg_cardcareful_idcard_hint_correct);
        submit(check, "张三", OLD_ID, "", R.string.frg_cardcareful_card_hint);
        // 12345678 is refused with the card-correctness hint, while 1000001 passes the same check.
        submit(check, "张三", OLD_ID, "12345678", R.string.frg_cardcareful_correct_card_hint);

        // No fee: done.
        submit(check, "张三", OLD_ID, "1000001", 0);
        // Success appears in the alert dialog's tv_msg rather than as a toast.
        waitUntil(() -> check.getString(R.string.cardcareful_submitsuccuess).equals(dialogText()));
        // The same card again within a year: not due yet.
        submit(check, "张三", OLD_ID, "1000001", 0);
        waitUntil(() -> check.getString(R.string.cardcareful_notarrivetime).equals(ShadowToast.getTextOfLatestToast()));
        // A child's ID number for an OLD card: refused.
        submit(check, "李四", YOUNG_ID, "1000002", 0);
        waitUntil(() -> check.getString(R.string.idcarderror).equals(ShadowToast.getTextOfLatestToast()));

        // A FAMILY card costs a fee: the pay screen opens with it and the form closes.
        ActivityCardCheck family = Robolectric.buildActivity(ActivityCardCheck.class,
                new Intent().putExtra("cardType", "FAMILY")).setup().get();
        // The Intent has no component; only its cardType extra matters here. Card 2000001 keeps
        // this review apart from the OLD card reviewed above.
        submit(family, "张三", OLD_ID, "2000001", 0);
        waitUntil(() -> shadowOf(family).peekNextStartedActivity() != null);
        Intent pay = shadowOf(family).getNextStartedActivity();
        assertEquals(ActivityCardCheckPay.class.getName(), pay.getComponent().getClassName());
        // The fee travels as a Serializable CardCarefulBean under intent_infobean: 2000 in
        // hundredths, with a plate order id starting with RV.
        CardCarefulBean bean = (CardCarefulBean) pay.getSerializableExtra("intent_infobean");
        assertEquals("2000", bean.getReviewAmount());
        assertEquals("2000001", bean.getCardNo());
        assertEquals("FAMILY", bean.getCardType());
        assertTrue(bean.getPlateOrderId().startsWith("RV"));
        assertTrue(family.isFinishing());
    }

    @Test
    public void payingTheFeeMakesAnOrderThatStaysUnpaid() {
        loginAs("13800000502");
        CardCarefulBean fee = new CardCarefulBean();
        fee.setReviewAmount("2000");
        fee.setCardNo("2000002");
        fee.setCardType("FAMILY");
        fee.setPlateOrderId("RV9");
        ActivityCardCheckPay pay = Robolectric.buildActivity(ActivityCardCheckPay.class,
                new Intent().putExtra("intent_infobean", fee)).setup().get();
        // The stored 2000 is shown as 20, a hundredth of it.
        assertEquals("20", text(pay, R.id.tv_amount));
        ListView ways = (ListView) pay.findViewById(R.id.lv_paytype);
        assertEquals(3, ways.getAdapter().getCount());
        // Position 2 of the three pay ways is the one recorded as payWay "28" below.
        ways.performItemClick(null, 2, 0);
        pay.findViewById(R.id.btn_submit_pay).performClick();
        waitUntil(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);

        Purse.Order order = Purse.of(backend).orders.get(Purse.of(backend).orders.size() - 1);
        assertEquals(2000, order.amount);
        assertEquals("28", order.payWay);
        // Purpose "04" differs from the "00" a purse recharge records.
        assertEquals("04", order.payPurpose);
        assertEquals("2000002", order.cardNo);
        // The pay stand-in answers unpaid, and the screen says so.
        ShadowActivity.IntentForResult sdk = shadowOf(pay).getNextStartedActivityForResult();
        PayUtils.PayActivity sdkScreen = Robolectric.buildActivity(PayUtils.PayActivity.class, sdk.intent).setup().get();
        shadowOf(pay).receiveResult(sdk.intent, shadowOf(sdkScreen).getResultCode(), shadowOf(sdkScreen).getResultIntent());
        // The order read before the result remains unpaid, and the screen's dialog shows the
        // app_payfaild text.
        assertFalse(order.paid);
        assertEquals(pay.getString(R.string.app_payfaild), dialogText());
    }

    @Test
    public void reviewRecordsShowEachStatus() {
        String phone = "13800000503";
        loginAs(phone);
        CardReview office = CardReview.of(backend);
        // Each row holds the card type, the status code given to the backend, the expected type
        // label and the expected status label.
        String[][] rows = {{"TALENT", "01", "英才卡", "审核通过"}, {"OLD", "02", "老年卡", "年审完成"},
                {"FAMILY", "03", "亲情卡", "审核驳回"}, {"LOVE", "04", "爱心卡", "待审核"},
                {"CHILDREN", "09", "子女卡", "年审异常"}};
        for (int i = 0; i < rows.length; i++) {
            // Card numbers are "300000" plus the index, e.g. 3000004 for the fifth row.
            office.add(phone, rows[i][0], "300000" + i, rows[i][1]);
        }
        ActivityCareful host = Robolectric.buildActivity(ActivityCareful.class).setup().get();
        final List<ArrayList<String>> reply = new ArrayList<>();
        new QueryCardCarefulAction(host, new QueryCardCarefulAction.Inter_querycardcareful() {
            @Override
            public void onQueryCarefulSucces(ArrayList<String> info) {
                reply.add(info);
            }

            @Override
            public void onQueryCarefulFaild(String info) {
                // Adding null on failure ends the wait either way; the next assertion then stops
                // on the null entry.
                reply.add(null);
            }
        }).sendAction();
        waitUntil(() -> !reply.isEmpty());
        assertEquals("01", reply.get(0).get(0));
        QueryCardCarefulBean bean = (QueryCardCarefulBean) JsonComomUtils.parseAllInfo(reply.get(0).get(2), new QueryCardCarefulBean());

        CardcarefulrecordsLvAdapter adapter = new CardcarefulrecordsLvAdapter(host, new ArrayList<>(bean.getReviewList()));
        ListView parent = new ListView(host);
        // The adapter counts one position past the rows, rendered as a plain TextView and checked
        // after the loop.
        assertEquals(rows.length + 1, adapter.getCount());
        for (int i = 0; i < rows.length; i++) {
            View row = adapter.getView(i, null, parent);
            assertEquals(rows[i][2], text(row, R.id.tv_cardprogress_type));
            assertEquals("300000" + i, text(row, R.id.tv_cardNo));
            assertEquals(rows[i][3], text(row, R.id.tv_progress));
            // Rows 0 to 3 expect the theme color; row 4, with status "09", expects the red text
            // color.
            int color = i < 4 ? R.color.app_theme : R.color.btn_text_red;
            assertEquals(host.getResources().getColor(color), ((TextView) row.findViewById(R.id.tv_progress)).getCurrentTextColor());
        }
        assertTrue(adapter.getView(rows.length, null, parent) instanceof TextView);
    }

    /** Fills the form and taps submit; a non-zero hint is the toast expected at once. */
    private void submit(ActivityCardCheck check, String name, String id, String card, int hint) {
        // Clearing toasts first means a toast left from an earlier submit cannot satisfy this
        // check or the later waits.
        ShadowToast.reset();
        ((EditText) check.findViewById(R.id.et_cradcareful_name)).setText(name);
        ((EditText) check.findViewById(R.id.et_cradcareful_idcard)).setText(id);
        ((EditText) check.findViewById(R.id.et_cradcareful_card)).setText(card);
        check.findViewById(R.id.btn_submit).performClick();
        // A hint of 0 means the submit should reach the server, so no toast is checked at once.
        if (hint != 0) {
            assertEquals(check.getString(hint), ShadowToast.getTextOfLatestToast());
        }
    }

    static String text(Object from, int id) {
        // The root may be a View or an Activity; anything else fails the cast.
        View v = from instanceof View ? ((View) from).findViewById(id) : ((android.app.Activity) from).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog exists or it has no tv_msg; unlike PayqrScreens.alert, this does not
        // check that the dialog is showing.
        View msg = d == null ? null : d.findViewById(R.id.tv_msg);
        return msg == null ? null : ((TextView) msg).getText().toString();
    }
}
