/*
 * Robolectric tests of the update check against the local ApiServer, which offers latestVersion.
 * They cover the prompt and its download, no prompt for the same version or a server that is down,
 * and CustomUpdateParser's rules on code, version and force.
 */
package com.sellaren.game;

import static com.sellaren.game.AppLauncher.boot;
import static com.sellaren.game.AppLauncher.dialog;
import static com.sellaren.game.AppLauncher.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sellaren.game.util.CustomUpdateParser;
import com.xuexiang.xupdate.entity.UpdateEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.ApiServer;

/** Update check, prompt and download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Tests change the static latestVersion and stop the server. This puts back 10102 and a
     * running server for the next test.
     */
    @After
    public void reset() throws Exception {
        ApiServer.latestVersion = 10102;
        ApiServer.start();
    }

    @Test
    public void newerVersionIsOfferedAndUpdateDownloadsIt() throws Exception {
        boot();
        // 10102 is newer than the app's 1.0.101, so the prompt names v1.0.102. Its negative button
        // means the update can be declined.
        AlertDialog prompt = dialog("发现新版本 v1.0.102");
        assertNotNull(prompt.getButton(DialogInterface.BUTTON_NEGATIVE));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "update/app-1.0.102.apk");
        // Polls up to 100 times, settling 100 each time, until the file reaches 48 KiB (49152
        // bytes), then asserts that exact size.
        for (int i = 0; i < 100 && apk.length() < 48 * 1024; i++) settle(100);
        assertEquals(48 * 1024, apk.length());
    }

    @Test
    public void sameVersionOrServerDownShowsNoPrompt() throws Exception {
        // An equal version gives no prompt. A stopped server also gives none, so a failed check
        // does not surface as an offer.
        ApiServer.latestVersion = 10101;
        boot();
        assertNull(dialog("发现新版本"));
        ApiServer.stop();
        boot();
        assertNull(dialog("发现新版本"));
    }

    @Test
    public void parserTakesOnlyANewerVersionAndForce() throws Exception {
        CustomUpdateParser parser = new CustomUpdateParser();
        // A result counts only with code 200 and a version_code above 10101. The force flag is
        // passed through, while 10101 itself or code 500 give no update.
        UpdateEntity forced = parser.parseJson("{\"code\":200,\"result\":{\"version_code\":10200,\"force\":true,"
                + "\"version_name\":\"1.2.0\",\"url\":\"u\"}}");
        assertTrue(forced.isHasUpdate() && forced.isForce());
        assertEquals(false, parser.parseJson("{\"code\":200,\"result\":{\"version_code\":10101}}").isHasUpdate());
        assertEquals(false, parser.parseJson("{\"code\":500,\"result\":{\"version_code\":10200}}").isHasUpdate());
    }
}
