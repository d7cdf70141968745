package com.sellaren.game.core;

import android.app.Activity;

import com.sellaren.game.MainActivity;
import com.sellaren.game.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import layaair.game.conch.ConchJNI;

/**
 * The part of the bridge that the game's script and MainBridge share: the results that go back to
 * the script, and the JS callbacks that carry them.
 */
public class JSBridge {
    public static Activity mMainActivity;

    /**
     * Called by the game's script once it has loaded: dismisses the splash dialog on the UI thread.
     */
    public static void hideSplash() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismiss();
            }
        });
    }

    public static String success(String message) {
        return result(message, true, null);
    }

    public static String success(String message, JSONObject data) {
        return result(message, true, data);
    }

    public static String fail(String message) {
        return result(message, false, null);
    }

    public static String result(String message, boolean success, JSONObject data) {
        JSONObject result = new JSONObject();
        try {
            result.put("message", message);
            result.put("success", success);
            if (data != null) {
                result.put("data", data);
            }
        } catch (JSONException e) {
            LogUtil.eLog("result：" + e.getMessage());
        }
        return result.toString();
    }

    /**
     * Runs the script's function name with the result, a JSON object, as its argument.
     */
    public static void runCallback(String name, String result) {
        ConchJNI.RunJS(name + "(" + result + ")");
    }
}
