/*
 * Serves the engine's requests to the host activity: it gives the cache directory path and closes
 * the game.
 */
package com.sellaren.game.core;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * Answers what the engine asks of the app.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private final Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }

    @Override
    public String getCacheDir() {
        return mActivity.getCacheDir().getAbsolutePath();
    }

    @Override
    public void laya_stop_game_engine() {
        // Stopping the engine finishes the activity that was passed in.
        mActivity.finish();
    }
}
