/*
 * Robolectric tests that drive the booted MainActivity with script-style calls (a name, optionally
 * followed by a JSON argument) and check what comes back: the callbacks a script would receive,
 * log lines, started intents and dialogs. They cover the coin balance and its queries, the finish
 * reward by type and scene, the sign-in withdrawal rules, tracking events, and the SDK pages. A
 * fresh activity is booted before each test and kept for the intent checks.
 */
package com.sellaren.game;

import static com.sellaren.game.AppLauncher.boot;
import static com.sellaren.game.AppLauncher.call;
import static com.sellaren.game.AppLauncher.dialog;
import static com.sellaren.game.AppLauncher.logged;
import static com.sellaren.game.AppLauncher.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** SDK pages, tracking, coins, finish reward and the sign-in withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class CoinTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = boot().get();
    }

    @Test
    public void addedCoinsShowInQueries() throws Exception {
        // An argument with no operateCoin is expected to answer with xmUserInfo, and that sets the
        // baseline. The checks below are relative to this starting balance rather than to zero.
        call("xmOperateCoin {}");
        int before = result("xmUserInfo").getJSONObject("data").getInt("coin");
        // Adding 50 answers twice. xmAddCoinSuccess carries the amount added, as the facade passes
        // num to onAddCoinSucceed. xmCoinChanged carries the new balance, for example 120 before
        // gives 170.
        call("xmOperateCoin {\"operateCoin\":\"add\",\"buzType\":1,\"buzCount\":50,\"buzReason\":\"r\"}");
        assertEquals(50, result("xmAddCoinSuccess").getJSONObject("data").getInt("coin"));
        assertEquals(before + 50, result("xmCoinChanged").getJSONObject("data").getInt("coin"));
        // A count of 0 is rejected by the facade's num <= 0 check before the balance changes, so
        // the query below still sees before + 50.
        call("xmOperateCoin {\"operateCoin\":\"add\",\"buzType\":1,\"buzCount\":0,\"buzReason\":\"r\"}");
        assertNotNull(result("xmAddCoinFail"));
        // Type C is expected to report the balance as a double, along with a fixed coin_rate of
        // 10000.
        call("getUserCoinInfo {\"params\":{\"type\":\"C\"}}");
        JSONObject info = result("getUserCoinInfoSuccess").getJSONObject("data");
        assertEquals(before + 50, info.getDouble("coin_current"), 0.001);
        assertEquals(10000, info.getDouble("coin_rate"), 0.001);
    }

    @Test
    public void finishRewardByTypeAndScene() throws Exception {
        // Type 1 needs no scene and pays an integer 10 coins.
        call("wzFinishReward {\"params\":{\"type\":1}}");
        assertEquals(10, result("finishRewardSuccess").getJSONObject("data").getInt("coin_add"));
        for (String scene : new String[]{"3", "4"}) {
            call("wzFinishReward {\"params\":{\"type\":2,\"scene\":\"" + scene + "\"}}");
            // Scenes 3 and 4 both pay 3000. It is read as a string because the value arrives
            // formatted from a double as "3000.0".
            assertEquals("3000.0", result("finishRewardSuccess").getJSONObject("data").getString("coin_add"));
        }
        // An unknown scene under type 2 and an unknown type each fail with their own message,
        // checked word for word.
        call("wzFinishReward {\"params\":{\"type\":2,\"scene\":\"9\"}}");
        assertEquals("没有匹配的奖励场景", result("finishRewardFail").getString("message"));
        call("wzFinishReward {\"params\":{\"type\":3}}");
        assertEquals("没有奖励类型", result("finishRewardFail").getString("message"));
    }

    @Test
    public void signInWithdrawalNeedsDaysAListedAmountAndOnlyOnce() throws Exception {
        // Gives the device an Android id no earlier run has used, so the one-withdrawal rule
        // starts with nothing on record.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "withdraw" + System.nanoTime());
        String withdraw = "loginSignWithdraw {\"params\":{\"days\":\"3\",\"rank\":\"1\",\"amount\":0.3}}";
        // Before any sign-in is logged, the days check fails first. That failure is only seen in
        // the ConchJNI log.
        call(withdraw);
        assertTrue(logged("ConchJNI", "提现失败，提现天数不符合"));
        // Three sign-ins meet the "3" days that every withdrawal below asks for.
        for (int i = 0; i < 3; i++) call("loginSignLog {}");
        // With the days met, rank 2 at 0.4 fails on the amount check instead.
        call("loginSignWithdraw {\"params\":{\"days\":\"3\",\"rank\":\"2\",\"amount\":0.4}}");
        assertEquals("提现金额不正确", result("loginSignWithdrawFail").getString("message"));
        call(withdraw);
        assertTrue(result("loginSignWithdrawSuccess").getString("message").startsWith("提现成功"));
        // The accepted withdrawal reaches the test server with its rank.
        assertTrue(ApiServer.requests.toString().contains("\"rank\":\"1\""));
        // Repeating the same rank and amount is refused as already withdrawn.
        call(withdraw);
        assertTrue(logged("ConchJNI", "loginSignWithdrawFail({\"message\":\"已经提现\""));
        // Adds 10000 coins, the coin_rate reported above, before the 1-yuan rank-3 withdrawal. The
        // message shows the amount as 1.0.
        call("xmOperateCoin {\"operateCoin\":\"add\",\"buzType\":1,\"buzCount\":10000,\"buzReason\":\"r\"}");
        call("loginSignWithdraw {\"params\":{\"days\":\"3\",\"rank\":\"3\",\"amount\":1}}");
        assertEquals("提现成功：1.0元", result("loginSignWithdrawSuccess").getString("message"));
    }

    @Test
    public void trackingIsLogged() throws Exception {
        // Each kind of tracking call ends as a log line of the stub SDK or the analytics stub.
        // xmKeyBehavior is expected to use the three-argument triggerBehavior with type 4.
        call("xmTrack {\"event\":\"open\",\"data\":{\"k\":1}}");
        call("xmTriggerBehavior {\"level\":3}");
        call("xmKeyBehavior {\"code\":6,\"value\":\"12.5\"}");
        call("umStatEvent {\"event\":\"pass\",\"data\":{\"level\":2}}");
        assertTrue(logged("SceneAdSdk", "track open {\"k\":1}"));
        assertTrue(logged("SceneAdSdk", "behavior level 3"));
        assertTrue(logged("SceneAdSdk", "behavior type 4 key 6 value 12.5"));
        // The analytics stub logs a Map, so the data prints as {level=2}. The track call logs a
        // JSONObject, which prints as {"k":1}.
        assertTrue(logged("UMApi", "event pass {level=2}"));
    }

    @Test
    public void pagesStartTheirIntentAndWithdrawDialogShows() throws Exception {
        // Each pair is a bridge call and the page it opens, whose intent action is
        // "sceneadsdk.page." plus that name. Logout and debug go through SceneAdSdk.openLogoutPage
        // and openDebugPage. The launch calls carry no argument.
        String[][] pages = {{"xmUserFeedBack {}", "feedback"}, {"xmPolicyPage {}", "policy"},
                {"xmAgreementPage {}", "agreement"}, {"xmLogout {}", "logout"}, {"xmDebugPage {}", "debug"},
                {"xmWithdrawIntegral {\"params\":{\"type\":\"B\"}}", "withdrawB"}, {"launchWithDraw", "withdraw"},
                {"launchWheel", "wheel"}, {"launchFruitMachine", "fruit_machine"}, {"launchIdiom", "idiom"},
                {"launchNewIdiom", "new_idiom"}, {"launchScratchCard", "scratch_card"}};
        for (String[] page : pages) {
            call(page[0]);
            // getNextStartedActivity takes the started intents off in order, so each call is
            // matched with the intent it just started.
            assertEquals("sceneadsdk.page." + page[1], shadowOf(activity).getNextStartedActivity().getAction());
        }
        // Type A that is not full opens a dialog titled 提现 instead of a page.
        call("xmWithdrawIntegral {\"params\":{\"type\":\"A\",\"isFull\":false}}");
        assertNotNull(dialog("提现"));
    }
}
