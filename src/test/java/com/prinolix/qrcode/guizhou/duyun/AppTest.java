package com.prinolix.qrcode.guizhou.duyun;

import android.app.Application;
import android.os.Looper;

import com.prinolix.qrcode.guizhou.duyun.data.SharePreferenceLogin;
import com.prinolix.qrcode.guizhou.duyun.data.SharePreferenceParam;
import com.valteren.whpe.qrcode.QrcodeRequest;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one stand-in backend per sandbox, given to the network library by the
 * first QrcodeRequest.getInstance call, so every action of the app talks to it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * These are static so one backend serves every test instance in the sandbox; JUnit makes a new
     * instance for each test.
     */
    protected static Backend backend;
    protected static String url;

    @Before
    public void startBackend() throws Exception {
        // The class lock lets only one test start the backend.
        synchronized (AppTest.class) {
            if (backend == null) {
                backend = new Backend();
                url = backend.start();
                // Called only after start() has returned the url, so the library is first given
                // the live address.
                QrcodeRequest.Companion.getInstance(url);
            }
        }
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds (at most 10 s, for the network). */
    protected void waitUntil(Callable<Boolean> condition) {
        // The budget is 10000 ms. Each round idles the main looper, then sleeps 20 ms so network
        // threads can run.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // The clock is checked after the condition, so a condition that is already true
                // never times out.
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // fail()'s AssertionError is an Error and passes through this catch. Other exceptions,
            // interruption included, are wrapped.
            throw new AssertionError(e);
        }
    }

    /**
     * Leaves the app as a successful login does: the user known to the backend, the login in the
     * login preferences and the city parameters (data.json "cityParam") in SharePreferenceParam.
     */
    protected void loginAs(String phone) {
        // Phone 13940000001 gives token-13940000001. The backend maps token to phone and phone to
        // token.
        String token = "token-" + phone;
        backend.tokens.put(phone, token);
        backend.phones.put(token, phone);
        SharePreferenceLogin login = new SharePreferenceLogin(app());
        login.setLoginStatus(true);
        login.setLoginPhone(phone);
        login.setUid("uid-" + phone);
        login.setToken(token);
        // data.json needs a cityParam key. Without it get() returns null and toString throws.
        new SharePreferenceParam(app()).setParamInfos(backend.data.get("cityParam").toString());
    }

    /** Grants runtime permissions (e.g. location) to the app. */
    protected void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }
}
