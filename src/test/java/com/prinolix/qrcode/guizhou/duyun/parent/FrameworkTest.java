/*
 * Tests the base activity framework and the shared JSON and ack helpers. HookActivity records each
 * lifecycle hook it is given, which shows the order in which ParentActivity calls them.
 * StoppingActivity finishes in the first hook, which shows that the later hooks are then skipped.
 * The remaining tests check parseJson's three-part split and the dialog text that checkAllUpadate
 * shows.
 */
package com.prinolix.qrcode.guizhou.duyun.parent;

import android.app.Dialog;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.AppTest;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class FrameworkTest extends AppTest {

    /** Records the order in which ParentActivity runs its hooks. */
    public static class HookActivity extends SpecialActivity {
        /**
         * Hook names are recorded in call order. stop is read by beforeLayout to decide whether to
         * finish.
         */
        final List<String> calls = new ArrayList<>();
        boolean stop;

        @Override
        protected void beforeLayout() {
            // Records whether both shared preference fields are already set when the first hook
            // runs.
            calls.add("before:" + (sharePreferenceLogin != null && sharePreferenceParam != null));
            if (stop) {
                finish();
            }
        }

        @Override
        protected void setActivityLayout() {
            calls.add("layout");
        }

        @Override
        protected void onCreatebindView() {
            calls.add("bind");
        }

        @Override
        protected void onCreateInitView() {
            calls.add("init");
        }

        @Override
        protected void afterLayout() {
            calls.add("after");
        }
    }

    public static class StoppingActivity extends HookActivity {
        {
            // The instance initializer sets stop before onCreate, so beforeLayout already sees it.
            stop = true;
        }
    }

    @Test
    public void hooksRunInOrderAndStopWhenFinishing() {
        // Only create is run, which is enough to go through every layout hook.
        HookActivity a = Robolectric.buildActivity(HookActivity.class).create().get();
        assertEquals(Arrays.asList("before:true", "layout", "bind", "init", "after"), a.calls);
        HookActivity s = Robolectric.buildActivity(StoppingActivity.class).create().get();
        // Finishing in beforeLayout keeps layout, bind, init and after from running.
        assertEquals(Arrays.asList("before:true"), s.calls);
    }

    @Test
    public void parseJsonSplitsTheAck() {
        // The result is respCode, respMsg, then data as JSON text. A missing data field gives "",
        // and input that is not JSON gives three empty strings instead of an exception.
        ArrayList<String> list = JsonComomUtils.parseJson("{\"respCode\":\"01\",\"respMsg\":\"成功\",\"data\":{\"linkUrl\":\"u\"},\"sign\":\"\"}");
        assertEquals(Arrays.asList("01", "成功", "{\"linkUrl\":\"u\"}"), list);
        assertEquals(Arrays.asList("02", "失败", ""), JsonComomUtils.parseJson("{\"respCode\":\"02\",\"respMsg\":\"失败\"}"));
        assertEquals(Arrays.asList("", "", ""), JsonComomUtils.parseJson("not json"));
    }

    @Test
    public void checkAllUpadateShowsTheServersMessage() {
        HookActivity a = Robolectric.buildActivity(HookActivity.class).setup().get();
        // For code "03" with a parsed list, the dialog shows the list's message, index 1.
        a.checkAllUpadate("03", new ArrayList<>(Arrays.asList("03", "登录已过期", "")));
        assertEquals("登录已过期", dialogText());
        // An unknown code with a null list falls back to the app_exception text.
        a.checkAllUpadate("99", null);
        assertEquals(a.getString(R.string.app_exception), dialogText());
    }

    /**
     * Reads tv_msg of the latest dialog. It fails if no dialog has been shown.
     */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.tv_msg)).getText().toString();
    }
}
