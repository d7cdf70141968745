/*
 * Checks the app's API calls against a local API server: the sign-in callbacks, the splash ad's id
 * and lifecycle, the position config and event reports, and appOpen's retries, plus the fail
 * callbacks and error toast when the server is stopped. Each test boots the app afresh, and the
 * server is started again afterwards because some tests stop it.
 */
package com.sellaren.game;

import static com.sellaren.game.AppLauncher.boot;
import static com.sellaren.game.AppLauncher.call;
import static com.sellaren.game.AppLauncher.logged;
import static com.sellaren.game.AppLauncher.result;
import static com.sellaren.game.AppLauncher.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.sellaren.game.util.ApiUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import server.ApiServer;

/** The splash ad, sign-in init and log, and the other API client calls, against the stand-in API server and with it down. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = boot().get();
        // Boot sends requests of its own; clearing them makes the counts and indexes below start
        // from the test's first call.
        ApiServer.requests.clear();
    }

    @After
    public void restart() throws Exception {
        ApiServer.start();
    }

    @Test
    public void signInCountsADayAndInitReportsIt() throws Exception {
        call("loginSignInit {}");
        int days = result("loginSignInitSuccess").getJSONObject("data").getInt("days");
        call("loginSignLog {}");
        assertNotNull(result("loginSignLogSuccess"));
        // A second init after loginSignLog must report one more day than the first, for example 3
        // and then 4.
        call("loginSignInit {}");
        JSONObject data = result("loginSignInitSuccess").getJSONObject("data");
        assertEquals(days + 1, data.getInt("days"));
        assertEquals(5, data.getJSONArray("ranks").length());
    }

    @Test
    public void serverDownGivesFailCallbacksAndErrorToast() throws Exception {
        // With the server stopped, each call must still reach the script, through its Fail
        // callback.
        ApiServer.stop();
        call("loginSignInit {}");
        call("loginSignLog {}");
        assertEquals(false, result("loginSignInitFail").getBoolean("success"));
        assertNotNull(result("loginSignLogFail"));
        HashMap<String, String> params = new HashMap<>();
        params.put("event", "open");
        ApiUtil.getInstance(activity).dotEvent(params);
        // Lets the failed request come back so that the error toast is shown.
        settle(600);
        assertTrue(ShadowToast.showedToast("网络请求失败，请稍后重试"));
    }

    @Test
    public void splashAdTakesServersAdIdShowsAndCloses() throws Exception {
        call("showSplash {}");
        // The splash ad asks the server for its id first, and then creates the ad with the 3427
        // that the server returns.
        assertTrue(ApiServer.requests.get(0).startsWith("/api/v3/ad/get {"));
        assertTrue(logged("SellarenGame", "创建开屏广告，aid：3427"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        View ad = ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        assertEquals("广告", ((TextView) ad).getText().toString());
        // The test expects a click to close the splash ad and remove its view.
        ad.performClick();
        settle(100);
        assertTrue(logged("SellarenGame", "开屏广告关闭"));
        assertEquals(null, ad.getParent());
    }

    @Test
    public void splashAdFallsBackToDefaultIdWhenServerIsDown() throws Exception {
        ApiServer.stop();
        call("showSplash {}");
        // When the server cannot answer, the splash ad is created with id 20 instead.
        assertTrue(logged("SellarenGame", "创建开屏广告，aid：20"));
    }

    @Test
    public void positionAdConfigAndDotEventReachTheServer() throws Exception {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", "34");
        ApiUtil.getInstance(activity).getPositionAdConfig(params, answer::set, null);
        params.put("event", "level_pass");
        ApiUtil.getInstance(activity).dotEvent(params);
        settle(600);
        // The position config answer maps key 27 to ad id 3427.
        assertEquals("3427", ApiUtil.handleResponse(answer.get()).getString("27"));
        assertTrue(ApiServer.requests.toString().contains("\"event\":\"level_pass\""));
    }

    @Test
    public void appOpenRetriesFiveTimesWhileAnswerIsNot200() throws Exception {
        ApiUtil.getInstance(activity).appOpen(new HashMap<String, String>());
        // Forty rounds of 500 ms of looper time, each with a short sleep for the network threads,
        // give 20 s for the delayed retries to run.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(30);
        }
        // Six requests are the first try and five retries.
        assertEquals(6, ApiServer.requests.size());
        HashMap<String, String> params = new HashMap<>();
        params.put("event", "open");
        ApiUtil.getInstance(activity).appOpen(params);
        settle(600);
        // With event open, a single request is enough and success is logged.
        assertEquals(7, ApiServer.requests.size());
        assertTrue(logged("SellarenGame", "[appOpen] Success"));
    }
}
