/*
 * Robolectric tests of start-up and lifecycle: the splash over the engine, session start and exit
 * reports to the test server, the network dialog, and the engine following the activity's pause
 * and destroy. Each test boots on its own, because network state has to be set before boot().
 */
package com.sellaren.game;

import static com.sellaren.game.AppLauncher.boot;
import static com.sellaren.game.AppLauncher.call;
import static com.sellaren.game.AppLauncher.dialog;
import static com.sellaren.game.AppLauncher.logged;
import static com.sellaren.game.AppLauncher.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.ApiServer;

/** Start, session report, network check and the engine's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsSplashOverEngineUntilScriptHidesIt() throws Exception {
        MainActivity activity = boot().get();
        // SDK init is logged with its parameters, and the engine runs the bundled index.js.
        assertTrue(logged("SceneAdSdk", "init {"));
        assertTrue(logged("GameEngine", "running http://stand.alone.version/index.js"));
        // tv_version belongs to the splash layout. It is gone once the engine's view replaces the
        // content, while the static splash dialog keeps showing until the script sends hideSplash.
        assertNull("the engine's view replaced the splash layout", activity.findViewById(R.id.tv_version));
        assertTrue(MainActivity.mSplashDialog.isShowing());
        call("hideSplash");
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void sessionIsReportedOnFirstStartAndLastStopAndEngineFollowsActivity() throws Exception {
        // requests is a static list shared with other tests, so it is cleared before the contains
        // checks.
        ApiServer.requests.clear();
        ActivityController<MainActivity> controller = boot();
        assertTrue(ApiServer.requests.toString().contains("/api/v3/game/start {"));
        assertFalse(ApiServer.requests.toString().contains("/api/v3/game/exit"));
        controller.pause();
        assertTrue(logged("GameEngine", "paused"));
        // The exit report is only checked after settle(600).
        controller.stop();
        settle(600);
        assertTrue(ApiServer.requests.toString().contains("/api/v3/game/exit {"));
        controller.destroy();
        assertTrue(logged("GameEngine", "destroyed"));
    }

    @Test
    public void networkOffAsksForSettingsAndChecksAgainOnReturn() throws Exception {
        network(false);
        MainActivity activity = boot().get();
        // With no network, the engine does not start and the connection-failed dialog asks about
        // settings instead.
        assertFalse(logged("GameEngine", "running"));
        AlertDialog dialog = dialog("连接失败");
        assertEquals("是否对网络进行设置?", shadowOf(dialog).getMessage());
        // The positive button opens the wireless settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        network(true);
        // Calling onActivityResult with AR_CHECK_UPDATE stands for coming back from settings. The
        // check then runs again and, with the network now on, starts the engine.
        activity.onActivityResult(MainActivity.AR_CHECK_UPDATE, 0, null);
        assertTrue(logged("GameEngine", "running http://stand.alone.version/index.js"));
    }

    @Test
    public void networkOffAndNoFinishesActivity() throws Exception {
        network(false);
        MainActivity activity = boot().get();
        // The negative button ends the activity instead of retrying.
        dialog("连接失败").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(100);
        assertTrue(activity.isFinishing());
    }

    /**
     * Sets the active network to a connected Wi-Fi network, or to null, which is how
     * ConnectivityManager reports no connection.
     */
    private static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
