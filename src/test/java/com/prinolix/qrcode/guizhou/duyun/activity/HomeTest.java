/*
 * Tests ActivityMain's home screen against the test Backend: the first-start agreement popups,
 * loading and refreshing the top cards and news, behaviour without a network, where each home tab
 * leads with and without login, and the splash. openMain builds the activity and runs the main
 * looper once; openHome first stores the agreement so no popup appears; click performs a click,
 * idles the looper and returns the next started intent, or null if none.
 */
package com.prinolix.qrcode.guizhou.duyun.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.prinolix.qrcode.guizhou.duyun.AppTest;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.activity.cardcheck.ActivityCareful;
import com.prinolix.qrcode.guizhou.duyun.activity.realtimebus.ActivityBusChargeNet;
import com.prinolix.qrcode.guizhou.duyun.activity.realtimebus.ActivityRealTimeTransfer;
import com.prinolix.qrcode.guizhou.duyun.activity.workerqrcode.ActivityWorkerQrcode;
import com.prinolix.qrcode.guizhou.duyun.activity.youthqrcode.ActivityYouthQrcode;
import com.prinolix.qrcode.guizhou.duyun.pop.PopRequestAgainPrivacy;
import com.prinolix.qrcode.guizhou.duyun.pop.PopRequestPrivacy;
import com.prinolix.qrcode.guizhou.duyun.utils.StaticParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Backend;
import standin.News;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * Reads the agreement flag from default shared preferences, false when it is unset.
     */
    private boolean agreed() {
        return PreferenceManager.getDefaultSharedPreferences(app()).getBoolean(StaticParams.isHaveAgreedPrivacy, false);
    }

    private ActivityMain openMain() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private ActivityMain openHome() {
        // commit writes synchronously, so the flag is in place before setup reads it.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean(StaticParams.isHaveAgreedPrivacy, true).commit();
        return openMain();
    }

    private int newsCount(ActivityMain main) {
        return ((RecyclerView) main.findViewById(R.id.rl_news)).getAdapter().getItemCount();
    }

    private Intent click(ActivityMain main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the queue, so each call sees only what its
        // own click started.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void firstStartAsksAgreementUntilAgreedAndLeavesOnSecondNo() {
        ActivityMain main = openMain();
        // With no stored flag, setup shows the agreement popup.
        PopRequestPrivacy pop = (PopRequestPrivacy) shadowOf(app()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // Agreeing needs the box ticked.
        pop.btn_pos.performClick();
        assertEquals(app().getString(R.string.aty_main_privacy_please_check), ShadowToast.getTextOfLatestToast());
        assertFalse(agreed());
        // The links open the terms pages.
        ClickableSpan[] links = ((Spanned) pop.tv_privacy.getText()).getSpans(0, pop.tv_privacy.length(), ClickableSpan.class);
        // Index 1 is the second clickable span in the agreement text, which opens the privacy
        // policy page.
        links[1].onClick(pop.tv_privacy);
        assertEquals("用户隐私政策", shadowOf(main).getNextStartedActivity().getStringExtra("webtitle"));
        pop.cb_privacy.setChecked(true);
        // Once ticked, the same button saves the flag and dismisses the popup.
        pop.btn_pos.performClick();
        assertTrue(agreed());
        assertFalse(pop.isShowing());
        // With the flag set, a second start shows no new popup, so the latest popup is still the
        // dismissed one.
        openMain();
        assertSame(pop, shadowOf(app()).getLatestPopupWindow());

        // Declining twice leaves.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().clear().commit();
        // Clearing the preferences removes the flag, so this start asks again.
        main = openMain();
        ((PopRequestPrivacy) shadowOf(app()).getLatestPopupWindow()).btn_neg.performClick();
        // The first No opens a second popup that asks again rather than leaving.
        PopRequestAgainPrivacy again = (PopRequestAgainPrivacy) shadowOf(app()).getLatestPopupWindow();
        assertTrue(again.isShowing());
        // Only the second No finishes the activity, and still no flag is saved.
        again.btnNeg.performClick();
        assertTrue(main.isFinishing());
        assertFalse(agreed());
    }

    @Test
    public void homeShowsCardsAndNewsFromBackendRefreshesAndOpensNews() throws Exception {
        final ActivityMain main = openHome();
        final ViewPager top = main.findViewById(R.id.vp_top);
        // The Backend's data gives two top cards and three news rows; both load asynchronously,
        // hence the wait.
        waitUntil(() -> top.getAdapter().getCount() == 2 && newsCount(main) == 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.indicator_line).getVisibility());
        RecyclerView news = main.findViewById(R.id.rl_news);
        // A fixed measure and layout make RecyclerView create child rows; without them
        // getChildAt(0) would be null.
        news.measure(0, 0);
        news.layout(0, 0, 1000, 2000);
        View row = news.getChildAt(0);
        assertEquals("新线路开通公告", ((TextView) row.findViewById(R.id.tv_maintitle)).getText().toString());

        // Pulling to refresh loads the lists again.
        JsonObject extra = new JsonObject();
        extra.addProperty("spaceId", "2");
        extra.addProperty("contentId", "204");
        extra.addProperty("contentName", "新增");
        extra.addProperty("contentDesc", "");
        extra.addProperty("contentImage", "");
        // Appending one entry to the Backend's news makes a refresh go from three rows to four.
        backend.data.getAsJsonArray("news").add(extra);
        // SwipeRefreshLayout keeps its listener in the private field mListener; reflection fetches
        // it so onRefresh runs without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.srl_refresh));
        try {
            refresh.onRefresh();
            waitUntil(() -> newsCount(main) == 4);
        } finally {
            // Removing the extra entry leaves the original three for later requests.
            backend.data.getAsJsonArray("news").remove(extra);
        }

        // A news item opens its page.
        news.layout(0, 0, 1000, 2000);
        // The list is laid out again first so row 0 exists as a child after the refresh.
        news.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityNewsAndAdvertiseWeb.class.getName(), intent.getComponent().getClassName());
        assertEquals("201", intent.getStringExtra("contentid"));
        // The title extra is a fixed label, not the row's own title, while contentid carries the
        // row's content id.
        assertEquals("新闻", intent.getStringExtra("title"));

        // An answer without a content list empties the news, and nothing is thrown.
        JsonObject noList = new JsonObject();
        // With contentList set to JSON null, Gson replaces the empty default list with null, and
        // the screen must still show zero rows.
        noList.add("contentList", JsonNull.INSTANCE);
        // Overrides the Backend's answer to showNewsContentList for the following requests.
        backend.on("showNewsContentList", req -> Backend.ok(noList));
        List<Throwable> thrown = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Exceptions escaping on this thread during the refresh are collected instead of ending
        // the test; the finally block puts the previous handler back.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> thrown.add(e));
        try {
            refresh.onRefresh();
            waitUntil(() -> newsCount(main) == 0);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
            new News(backend);
        }
        // Comparing with an empty list puts any collected throwable into the failure message.
        assertEquals(new ArrayList<Throwable>(), thrown);
    }

    @Test
    public void homeWithoutNetworkShowsOnlyTheNotice() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityMain main = openHome();
        assertEquals(app().getString(R.string.app_notnet), ShadowToast.getTextOfLatestToast());
        // A short real sleep and another idle give any late reply time to arrive; the lists must
        // still be empty, so nothing was loaded.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, newsCount(main));
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_top)).getAdapter().getCount());
    }

    @Test
    public void homeTabsOpenTheirScreensOrLogin() {
        // LinkedHashMap keeps insertion order, so the tabs are tapped in a fixed order.
        Map<Integer, Class<?>> gated = new LinkedHashMap<>();
        gated.put(R.id.iv_tabrecharge, ActivityQrcode.class);
        gated.put(R.id.iv_tabcloudrechargecard, ActivityCloudRechargeCard.class);
        gated.put(R.id.iv_tabstationlv, ActivityBusChargeNet.class);
        gated.put(R.id.iv_tabroadline, ActivityRealTimeTransfer.class);
        gated.put(R.id.iv_youthqrcode, ActivityYouthQrcode.class);
        gated.put(R.id.iv_workerqrcode, ActivityWorkerQrcode.class);
        gated.put(R.id.iv_cardcareful, ActivityCareful.class);
        gated.put(R.id.iv_tabmore, ActivityMore.class);
        // Location permission and an enabled GPS provider are set before the activity opens; the
        // logged-in loop below expects each gated tab to start its own screen.
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        ActivityMain main = openHome();
        // While logged out, every gated tab starts ActivityLogin instead of its screen.
        for (int id : gated.keySet()) {
            assertEquals(ActivityLogin.class.getName(), click(main, id).getComponent().getClassName());
        }
        // Login is written into the running app and the same activity then opens each tab's own
        // screen, so login state is read at each click.
        loginAs("13800000001");
        for (Map.Entry<Integer, Class<?>> e : gated.entrySet()) {
            assertEquals(e.getValue().getName(), click(main, e.getKey()).getComponent().getClassName());
        }

        Intent dial = click(main, R.id.iv_tabcallsus);
        // The call tab starts a dial intent with a tel: URI built from the calls_phone string.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + app().getString(R.string.calls_phone), dial.getDataString());

        // A tab whose function is not open starts nothing and only shows a toast.
        assertNull(click(main, R.id.iv_tabicbis));
        assertEquals(app().getString(R.string.app_function_notopen), ShadowToast.getTextOfLatestToast());

        Intent map = click(main, R.id.iv_tabbusmap);
        // The bus map opens ActivityTitleWeb with its title passed as the webtitle extra.
        assertEquals(ActivityTitleWeb.class.getName(), map.getComponent().getClassName());
        assertEquals(app().getString(R.string.aty_busmap_title), map.getStringExtra("webtitle"));
    }

    @Test
    public void splashReachesTheSignatureCheckWhichRefuses() {
        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class).setup();
        // The first 1900 ms of looper time must pass without reaching the check; the next 200 ms
        // must raise UnsatisfiedLinkError from it, or the test fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            fail("the signature check passed");
        } catch (UnsatisfiedLinkError e) {
            // native-lib is not here: the check refuses and main is not opened.
        }
        // After the refusal no activity has been started, so ActivityMain is never opened from the
        // splash.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
