package com.sellaren.game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import com.sellaren.game.bridge.MainBridge;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

/**
 * Starts the app as Android does, with Robolectric as the host and the stand-in API server on this
 * machine, then does what the game's script does: calls the MainBridge methods listed in the file
 * that -Dscript names, one a line (the method's name, then its JSON argument), and prints each JS
 * callback, started Intent, shown dialog, toast and stand-in log line that follows.
 * Run: mvn test -Dtest=AppLauncher -Dscript=FILE. The tests boot and call the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    static final List<String> TAGS = List.of("ConchJNI", "SellarenGame", "SceneAdSdk", "UMApi", "GameEngine",
            "EasyUpdate", "AriaDownload");
    private static int logsSeen, dialogsSeen, toastsSeen;

    @Test
    public void launch() throws Exception {
        boot();
        System.out.print(output());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            call(line);
            System.out.print(output());
        }
    }

    /** Starts the server, grants what a user grants, and starts MainActivity through its lifecycle. */
    public static ActivityController<MainActivity> boot() throws Exception {
        ApiServer.start();
        logsSeen = dialogsSeen = toastsSeen = 0;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 50000, 50000);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle(600);
        return controller;
    }

    /** Calls MainBridge as the script does, e.g. "getSystemInfo {}", then lets the app run. */
    public static void call(String line) throws Exception {
        String[] parts = line.trim().split("\\s+", 2);
        Method method;
        try {
            method = MainBridge.class.getMethod(parts[0], JSONObject.class);
            method.invoke(null, new JSONObject(parts.length > 1 ? parts[1] : "{}"));
        } catch (NoSuchMethodException e) {
            MainBridge.class.getMethod(parts[0]).invoke(null);
        }
        settle(600);
    }

    /** Runs the main looper for about ms milliseconds, while network answers come in. */
    public static void settle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The result that the script's function name got last, or null. */
    public static JSONObject result(String name) throws JSONException {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ConchJNI");
        for (int i = logs.size() - 1; i >= 0; i--) {
            String msg = logs.get(i).msg;
            if (msg.startsWith(name + "(")) return new JSONObject(msg.substring(name.length() + 1, msg.length() - 1));
        }
        return null;
    }

    /** Whether a line logged under tag holds text. */
    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag(tag)) if (log.msg.contains(text)) return true;
        return false;
    }

    /** The shown alert dialog whose title starts with title, or null. */
    public static AlertDialog dialog(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getTitle()).startsWith(title)) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** What the app did since the last call: JS callbacks, Intents, dialogs, the latest toast, log lines. */
    public static String output() {
        StringBuilder out = new StringBuilder();
        List<ShadowLog.LogItem> logs = new ArrayList<>(ShadowLog.getLogs());
        for (ShadowLog.LogItem log : logs.subList(Math.min(logsSeen, logs.size()), logs.size())) {
            if (TAGS.contains(log.tag)) {
                out.append(log.tag.equals("ConchJNI") ? "JS: " : log.tag + ": ").append(log.msg).append('\n');
            }
        }
        logsSeen = logs.size();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            out.append("Intent: ").append(intent.getAction()).append('\n');
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (Dialog dialog : dialogs.subList(Math.min(dialogsSeen, dialogs.size()), dialogs.size())) {
            out.append("Dialog: ").append(dialog instanceof AlertDialog
                    ? shadowOf((AlertDialog) dialog).getTitle() + " / " + shadowOf((AlertDialog) dialog).getMessage()
                    : dialog.getClass().getSimpleName()).append('\n');
        }
        dialogsSeen = dialogs.size();
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        if (toasts.size() > toastsSeen) {
            out.append("Toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        toastsSeen = toasts.size();
        return out.toString();
    }
}
