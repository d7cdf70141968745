/*
 * Interstitial kind, named interstitial; it is full screen with no container, so hide has no
 * effect on it.
 */
package com.sellaren.game.ad;

import android.app.Activity;

/**
 * 插屏广告，全屏
 */
public class InterstitialAd extends BaseAd {
    public InterstitialAd(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return "interstitial";
    }
}
