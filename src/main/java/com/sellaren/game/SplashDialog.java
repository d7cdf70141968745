package com.sellaren.game;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A full-screen dialog over the engine's view until the game's script has loaded and calls
 * JSBridge.hideSplash().
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        View placeholder = new View(context);
        placeholder.setBackgroundColor(Color.rgb(46, 125, 50));
        setContentView(placeholder);
        setCancelable(false);
    }

    public void showSplash() {
        show();
    }
}
