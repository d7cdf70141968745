/*
 * Writes the app's debug and error lines under one tag, and shows debug messages as short toasts
 * as well when Constants.DEBUG is set.
 */
package com.sellaren.game.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.sellaren.game.config.Constants;

public class LogUtil {
    /**
     * The tests find the app's log lines by this tag.
     */
    public static final String TAG = "SellarenGame";

    public static void dLog(String msg) {
        Log.d(TAG, msg);
    }

    public static void eLog(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Logs the message, and shows it as a toast too when Constants.DEBUG.
     */
    public static void dToastAndLog(Context context, String msg) {
        dLog(msg);
        if (Constants.DEBUG) {
            toast(context, msg);
        }
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
