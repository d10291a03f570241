package standin;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appNameResolves() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("都匀行", app.getString(com.prinolix.qrcode.guizhou.duyun.R.string.app_name));
    }
}
