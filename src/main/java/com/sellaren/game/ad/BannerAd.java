/*
 * Banner kind: its events and logs use the name banner, and it is shown in a container over the
 * game.
 */
package com.sellaren.game.ad;

import android.app.Activity;

/**
 * 横幅广告，放在游戏画面上的容器里
 */
public class BannerAd extends BaseAd {
    public BannerAd(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return "banner";
    }

    @Override
    protected boolean hasContainer() {
        return true;
    }
}
