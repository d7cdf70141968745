/*
 * Feed kind: it is named feed in logs, and like the banner it is shown in a container over the
 * game.
 */
package com.sellaren.game.ad;

import android.app.Activity;

/**
 * 信息流广告，放在游戏画面上的容器里
 */
public class FeedAd extends BaseAd {
    public FeedAd(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return "feed";
    }

    @Override
    protected boolean hasContainer() {
        return true;
    }
}
