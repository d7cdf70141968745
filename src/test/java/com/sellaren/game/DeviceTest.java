/*
 * Robolectric tests of the device calls through the script bridge. They cover system info and the
 * OAID, the toast's debug flag, WeChat sign-in callbacks, and how a call whose argument lacks a
 * field is handled. Each test boots a fresh activity first.
 */
package com.sellaren.game;

import static com.sellaren.game.AppLauncher.boot;
import static com.sellaren.game.AppLauncher.call;
import static com.sellaren.game.AppLauncher.logged;
import static com.sellaren.game.AppLauncher.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The device calls and the bridge's handling of a bad argument. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Before
    public void start() throws Exception {
        boot();
    }

    @Test
    public void systemInfoAndOaidReachTheScript() throws Exception {
        call("getSystemInfo {}");
        JSONObject info = result("getSystemInfoSuccess").getJSONObject("data");
        assertEquals(Build.BRAND, info.getString("brand"));
        assertEquals(Build.MODEL, info.getString("model"));
        // The deviceId is expected to be a fixed string, while brand, model and release come from
        // Robolectric's Build.
        assertEquals(Build.VERSION.RELEASE, info.getString("system"));
        assertEquals("1.0.101", info.getString("version_name"));
        assertEquals("a1b2c3d4e5f60718", info.getString("deviceId"));
        call("getOAId {}");
        // The OAID stub builds it with UUID.nameUUIDFromBytes from the Android id. A UUID prints
        // as 32 hex digits and 4 hyphens, which gives 36 characters.
        assertEquals(36, result("getOaIdSuccess").getJSONObject("data").getString("oaid").length());
    }

    @Test
    public void toastShowsOnlyWithDebug() throws Exception {
        // A toast only shows when debug is true; with false the message is dropped.
        call("toast {\"debug\":false,\"message\":\"hidden\"}");
        assertFalse(ShadowToast.showedToast("hidden"));
        call("toast {\"debug\":true,\"message\":\"shown\"}");
        assertTrue(ShadowToast.showedToast("shown"));
    }

    @Test
    public void argumentLackingAFieldIsLoggedNotThrown() throws Exception {
        // Neither call has the field it needs: toast lacks debug and wzFinishReward lacks params.
        // Each failure is expected in the SellarenGame log as the call name and a full-width
        // colon. The second call still runs, so nothing escaped the first.
        call("toast {\"message\":\"x\"}");
        call("wzFinishReward {}");
        assertTrue(logged("SellarenGame", "toast："));
        assertTrue(logged("SellarenGame", "wzFinishReward："));
    }

    @Test
    public void weChatSignInAnswersBothCallbacks() throws Exception {
        // The stub's callWxLoginAuthorization invokes both callbacks at once, so both results are
        // there straight after the call.
        call("bindWeChat");
        assertNotNull(result("wxLoginAuthorizeResult"));
        assertNotNull(result("wxLoginCallback"));
    }
}
