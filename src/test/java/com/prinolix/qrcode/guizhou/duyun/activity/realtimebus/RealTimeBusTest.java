/*
 * Robolectric tests for the recharge outlet list, the transfer planner, its place-picker input
 * screen and the plan detail screen. Each test builds an activity and drives it with clicks,
 * permission results, activity results or editor actions. It then reads back list adapters, toasts
 * or dialogs. The pick helper stands in for a round trip through the input screen. gps prepares
 * the shadow LocationManager, so it has to run before the activity is built wherever start-up
 * location behaviour is being tested.
 */
package com.prinolix.qrcode.guizhou.duyun.activity.realtimebus;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.AppTest;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.activity.PayqrScreens;
import com.prinolix.qrcode.guizhou.duyun.toolbean.TransferPlanBean;
import com.prinolix.qrcode.guizhou.duyun.view.adapter.TransferPlanAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RealTimeBusTest extends AppTest {

    /**
     * Asks the adapter for a freshly bound row (convertView is null, so nothing is recycled) and
     * returns the view with the given id cast to TextView. A missing id leaves null, and the
     * caller's getText then fails.
     */
    private static TextView row(ListView lv, int position, int id) {
        return (TextView) lv.getAdapter().getView(position, null, lv).findViewById(id);
    }

    /**
     * Builds the result that the input screen would return. "position" is always set. Coordinates
     * are added only when lati is non-null, so passing null models a place that was typed as text
     * and has no coordinates.
     */
    private static Intent place(String name, Double lati, Double longi) {
        Intent data = new Intent().putExtra("position", name);
        if (lati != null) {
            data.putExtra("lati", lati).putExtra("longi", longi);
        }
        return data;
    }

    /**
     * The order matters: the click must start the input screen before
     * getNextStartedActivityForResult can return and consume that record. receiveResult then
     * delivers result code 3 with the given data for the same intent. Idling the main looper lets
     * any work the result posted run before the caller asserts.
     */
    private static void pick(ActivityRealTimeTransfer activity, int viewId, Intent data) {
        activity.findViewById(viewId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ActivityRealTimeTransferInput.class.getName(), started.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(started.intent, 3, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Expects exactly four outlet rows and checks the text of rows 0 and 2.
     */
    @Test
    public void rechargeOutletsAreListed() {
        ActivityBusChargeNet activity = Robolectric.buildActivity(ActivityBusChargeNet.class).setup().get();
        ListView lv = activity.findViewById(R.id.lv_station_net);
        assertEquals(4, lv.getAdapter().getCount());
        assertEquals("公交IC卡服务中心", row(lv, 0, R.id.tv_content).getText().toString());
        assertEquals("大十字湘君充值站点", row(lv, 2, R.id.tv_content).getText().toString());
    }

    /**
     * Enables or disables the GPS provider and sets a last known fix at 26.2594, 107.5186. These
     * are the same coordinates the other tests use for 都匀火车站.
     */
    private void gps(boolean on) {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.2594);
        fix.setLongitude(107.5186);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void tripFromLocationToPickedPlaceShowsWalkingPlan() {
        // GPS is turned on before the activity is built, so creation already sees an enabled
        // provider.
        gps(true);
        final ActivityRealTimeTransfer activity = Robolectric.buildActivity(ActivityRealTimeTransfer.class).setup().get();
        // location granted, phone state refused: location still starts
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The arrays are paired index by index: READ_PHONE_STATE is denied while both location
        // permissions are granted. Request code 127 is passed directly to the callback.
        activity.onRequestPermissionsResult(127, new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // the stand-in reports the fix from its own thread; give it time to arrive
        final ListView lv = activity.findViewById(R.id.lv_transfer_plan);
        // the planner queries once a start is known: the stand-in reports the fix from its own thread
        waitUntil(() -> {
            // The pick sits inside the condition, so it is repeated each time the condition is
            // evaluated. Once a start fix exists, a later pick produces exactly one plan.
            pick(activity, R.id.et_target_position, place("都匀东站", 26.2700, 107.5300));
            return lv.getAdapter().getCount() == 1;
        });
        // A plan made only of walking has no line labels, so its chain layout has no children.
        assertEquals(0, ((LinearLayout) lv.getAdapter().getView(0, null, lv).findViewById(R.id.ll_transfer_plan_detail)).getChildCount());
        assertEquals("1.6公里", row(lv, 0, R.id.tv_plan_road).getText().toString());
        assertEquals("23分钟", row(lv, 0, R.id.tv_plan_time).getText().toString());
    }

    @Test
    public void turningGpsOnFromTheAlertStartsLocation() {
        // With GPS off at creation, the activity is expected to show the "请打开位置信息" alert.
        gps(false);
        // All three permissions are granted up front, so the provider state is the only thing
        // holding location back.
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        final ActivityRealTimeTransfer activity = Robolectric.buildActivity(ActivityRealTimeTransfer.class).setup().get();
        assertEquals("请打开位置信息", PayqrScreens.alert());
        // Tapping OK on the latest dialog must start the location settings screen for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // GPS is switched on before the settings result comes back, so the return path finds the
        // provider enabled and location can start.
        gps(true);
        // Result code 0 with null data, which is what a plain return from settings gives.
        shadowOf(activity).receiveResult(settings.intent, 0, null);
        final ListView lv = activity.findViewById(R.id.lv_transfer_plan);
        // The only check is that a plan eventually appears, which shows location started after the
        // return from settings.
        waitUntil(() -> {
            pick(activity, R.id.et_target_position, place("都匀东站", 26.2700, 107.5300));
            return lv.getAdapter().getCount() == 1;
        });
    }

    @Test
    public void tripWithoutStartOrTargetIsRefusedAndUnplaceableTripSaysSo() {
        // gps is not called here, so the start has to come from a pick.
        ActivityRealTimeTransfer activity = Robolectric.buildActivity(ActivityRealTimeTransfer.class).setup().get();
        // Querying with both fields empty gives the start-position toast, so the start is
        // validated before the target.
        activity.findViewById(R.id.btn_query).performClick();
        assertEquals("请输入起点位置", ShadowToast.getTextOfLatestToast());
        // The start is picked with coordinates, so the next query fails only on the missing
        // target.
        pick(activity, R.id.et_curent_position, place("都匀火车站", 26.2594, 107.5186));
        activity.findViewById(R.id.btn_query).performClick();
        assertEquals("请输入目的地", ShadowToast.getTextOfLatestToast());
        // typed text only: the map stand-in cannot place it
        pick(activity, R.id.et_target_position, place("某个地方", null, null));
        // The failure toast shows after the pick alone, without pressing query: picking a target
        // triggers planning by itself.
        assertEquals("路线规划失败，请重试", ShadowToast.getTextOfLatestToast());
        // typed text for the start replaces the old point too
        pick(activity, R.id.et_target_position, place("都匀东站", 26.2700, 107.5300));
        ListView lv = activity.findViewById(R.id.lv_transfer_plan);
        // Once both ends have coordinates, exactly one plan row is listed.
        assertEquals(1, lv.getAdapter().getCount());
        pick(activity, R.id.et_curent_position, place("另一个地方", null, null));
        // Picking a start without coordinates empties the list. The earlier start point is
        // therefore dropped and not reused.
        assertEquals(0, lv.getAdapter().getCount());
    }

    @Test
    public void placePickSearchesTypedTextAndReturnsSuggestionOrText() {
        // "first" is empty and "current" names the user's position with its coordinates. This is
        // what the input screen uses as its first row.
        Intent in = new Intent().putExtra("first", "").putExtra("current", "我的位置")
                .putExtra("lati", 26.2594).putExtra("longi", 107.5186);
        ActivityRealTimeTransferInput activity = Robolectric.buildActivity(ActivityRealTimeTransferInput.class, in).setup().get();
        ListView lv = activity.findViewById(R.id.lv_result);
        EditText et = activity.findViewById(R.id.et_input);
        et.setText("都匀东站");
        // IME_ACTION_DONE on the field starts the search. Idling afterwards runs the posted
        // answer.
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        // the search answers; the current position stays the first row
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("我的位置", row(lv, 0, R.id.tv_key).getText().toString());
        // Clicking row 0 returns the current position with its coordinates and result code 3.
        // Latitude is compared to within 1e-9.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(3, shadowOf(activity).getResultCode());
        assertEquals("我的位置", result.getStringExtra("position"));
        assertEquals(26.2594, result.getDoubleExtra("lati", 0), 1e-9);

        // A second instance is built from the same intent. Tapping tv_search without choosing a
        // suggestion returns the typed text itself as the position.
        ActivityRealTimeTransferInput typed = Robolectric.buildActivity(ActivityRealTimeTransferInput.class, in).setup().get();
        ((EditText) typed.findViewById(R.id.et_input)).setText("都匀东站");
        typed.findViewById(R.id.tv_search).performClick();
        assertEquals(3, shadowOf(typed).getResultCode());
        assertEquals("都匀东站", shadowOf(typed).getResultIntent().getStringExtra("position"));
    }

    /**
     * The detail list shows the start, then one row per step, then the target. Two steps therefore
     * give four rows.
     */
    @Test
    public void planDetailsShowEachStepWithIconAndStopCount() {
        TransferPlanBean plan = new TransferPlanBean();
        plan.setCurentPosition("都匀火车站");
        plan.setTargetPosition("都匀东站");
        ArrayList<TransferPlanBean.StepBean> steps = new ArrayList<>();
        // "WAKLING" is the type string this code uses for walking, spelled exactly as it stands.
        steps.add(step("步行300米,到达火车站", "WAKLING"));
        steps.add(step("乘坐3路,经过5站,到达东站", "BUSLINE"));
        plan.setStepBeans(steps);
        Intent in = new Intent().putExtra("detail", plan);
        ActivityRealTimeTransferDetail activity = Robolectric.buildActivity(ActivityRealTimeTransferDetail.class, in).setup().get();
        ListView lv = activity.findViewById(R.id.lv_detail);
        assertEquals(4, lv.getAdapter().getCount());
        assertEquals("都匀火车站", row(lv, 0, R.id.tv_content).getText().toString());
        View walk = lv.getAdapter().getView(1, null, lv);
        // The walking row shows the distance from its content ("300米"), and the bus row shows the
        // stop count ("5站").
        assertEquals("300米", ((TextView) walk.findViewById(R.id.tv_station_num)).getText().toString());
        // The icon is identified by the resource id its drawable was created from.
        assertEquals(R.drawable.buxing_icon, shadowOf(((android.widget.ImageView) walk.findViewById(R.id.iv_type_icon)).getDrawable()).getCreatedFromResId());
        View bus = lv.getAdapter().getView(2, null, lv);
        assertEquals("5站", ((TextView) bus.findViewById(R.id.tv_station_num)).getText().toString());
        assertEquals(R.drawable.busline_icon, shadowOf(((android.widget.ImageView) bus.findViewById(R.id.iv_type_icon)).getDrawable()).getCreatedFromResId());
        assertEquals("都匀东站", row(lv, 3, R.id.tv_content).getText().toString());
    }

    @Test
    public void planRowChainsItsLines() {
        TransferPlanBean plan = new TransferPlanBean();
        ArrayList<TransferPlanBean.StepBean> steps = new ArrayList<>();
        steps.add(step("乘坐3路,经过5站,到达东站", "BUSLINE"));
        steps.add(step("步行100米,到达东站", "WAKLING"));
        steps.add(step("乘坐地铁1号线,经过2站,到达南站", "SUBWAY"));
        plan.setStepBeans(steps);
        ArrayList<TransferPlanBean> plans = new ArrayList<>();
        plans.add(plan);
        ActivityRealTimeTransfer activity = Robolectric.buildActivity(ActivityRealTimeTransfer.class).setup().get();
        ListView lv = activity.findViewById(R.id.lv_transfer_plan);
        LinearLayout chain = new TransferPlanAdapter(activity, plans).getView(0, null, lv).findViewById(R.id.ll_transfer_plan_detail);
        // Three steps give three chain children. Child 0 is the bus line and child 2 is the subway
        // line, both taken from the step text. Child 1, the walking step, is not checked.
        assertEquals(3, chain.getChildCount());
        assertEquals("3路", ((TextView) chain.getChildAt(0)).getText().toString());
        assertEquals("地铁1号线", ((TextView) chain.getChildAt(2)).getText().toString());
    }

    /**
     * Builds a step with only its content and type set.
     */
    private static TransferPlanBean.StepBean step(String content, String type) {
        TransferPlanBean.StepBean s = new TransferPlanBean.StepBean();
        s.setContent(content);
        s.setType(type);
        return s;
    }
}
