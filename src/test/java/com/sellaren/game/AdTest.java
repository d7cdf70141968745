/*
 * Drives each ad kind through MainBridge as the script would, then checks the JS callbacks logged
 * under ConchJNI, the container's place in the content view and the app's log lines. It covers a
 * banner's full lifecycle, a reward video's callbacks, calls made out of order and bad ad ids.
 */
package com.sellaren.game;

import static com.sellaren.game.AppLauncher.boot;
import static com.sellaren.game.AppLauncher.call;
import static com.sellaren.game.AppLauncher.logged;
import static com.sellaren.game.AppLauncher.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sellaren.game.bridge.MainBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad kinds through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {
    /**
     * Left unclosed so each call can append its own fields and then close data and the argument
     * with }}, as in ,"scene":"home","gravity":"bottom","height":120}}.
     */
    private static final String DATA = "\"data\":{\"adid\":\"101\",\"scene\":\"home\"";

    @Before
    public void start() throws Exception {
        boot();
    }

    @Test
    public void bannerShowsAtBottomHidesAndIsRemoved() throws Exception {
        call("banner {\"action\":\"create\"," + DATA + ",\"gravity\":\"bottom\",\"height\":120}}");
        call("banner {\"action\":\"load\"," + DATA + "}}");
        call("banner {\"action\":\"show\"," + DATA + ",\"gravity\":\"bottom\",\"height\":120}}");
        assertEquals("banner", result("adShowed").getJSONObject("data").getString("name"));
        ViewGroup content = MainBridge.mMainActivity.findViewById(android.R.id.content);
        // addContentView appends, so the banner's container is the content view's last child.
        FrameLayout container = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Only the vertical bits are compared, because the gravity also holds CENTER_HORIZONTAL.
        assertEquals(Gravity.BOTTOM, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(120, params.height);
        assertEquals("广告", ((TextView) container.getChildAt(0)).getText().toString());
        call("banner {\"action\":\"hide\"," + DATA + "}}");
        // hide only sets the container to GONE.
        assertEquals(View.GONE, container.getVisibility());
        call("banner {\"action\":\"destroy\"," + DATA + "}}");
        // destroy has detached the container and removed the ad view inside it.
        assertNull(container.getParent());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void rewardVideoPlaysThroughToItsReward() throws Exception {
        for (String action : new String[]{"create", "load", "show"}) {
            call("rewardVideo {\"action\":\"" + action + "\"," + DATA + "}}");
        }
        // create, load and show together must produce all four callbacks, each naming the reward
        // video.
        for (String callback : new String[]{"adLoaded", "adShowed", "adReward", "adClosed"}) {
            assertEquals("rewardVideo", result(callback).getJSONObject("data").getString("name"));
        }
    }

    @Test
    public void showBeforeLoadOrCreateComesToNothing() throws Exception {
        call("interstitial {\"action\":\"show\"," + DATA + "}}");
        // show without create only logs an error under the app's tag.
        assertTrue(logged("SellarenGame", "interstitial未创建"));
        call("fullVideo {\"action\":\"create\"," + DATA + "}}");
        call("fullVideo {\"action\":\"show\"," + DATA + "}}");
        // Created but never loaded, the full-screen video fails to show: adFailed arrives with
        // success false, and there is no adShowed at all.
        assertFalse(result("adFailed").getBoolean("success"));
        assertNull(result("adShowed"));
    }

    @Test
    public void emptyAdIdFailsAndMissingAdIdIsLogged() throws Exception {
        call("feed {\"action\":\"create\",\"data\":{\"adid\":\"\",\"scene\":\"s\"}}");
        call("feed {\"action\":\"load\",\"data\":{\"adid\":\"\",\"scene\":\"s\"}}");
        // An empty adid gets through create, but load ends in adFailed.
        assertNotNull(result("adFailed"));
        call("feed {\"action\":\"create\",\"data\":{\"scene\":\"s\"}}");
        assertTrue(logged("SellarenGame", "ad："));
    }
}
