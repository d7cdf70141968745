/*
 * Full-screen video kind, named fullVideo; it has no container, so hide leaves it as it is.
 */
package com.sellaren.game.ad;

import android.app.Activity;

/**
 * 全屏视频广告，全屏
 */
public class FullVideoAd extends BaseAd {
    public FullVideoAd(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return "fullVideo";
    }
}
