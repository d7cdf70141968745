// Stand-in for the analytics library (Umeng wrapper, an outside service): it logs each event with its
// parameters under the tag "UMApi" instead of sending it.
package com.sellaren.umeng;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class UMApi {
    private static final UMApi instance = new UMApi();
    private UMParams params;

    public static UMApi getInstance() { return instance; }

    public void init(Context context, UMParams params) {
        this.params = params;
        Log.i("UMApi", "init channel " + params.channel);
    }

    public void statEvent(Context context, String event, Map<String, Object> data) {
        Log.i("UMApi", "event " + event + " " + data + (params == null ? " (not set up)" : ""));
    }
}
