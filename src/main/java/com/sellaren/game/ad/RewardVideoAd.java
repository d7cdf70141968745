/*
 * Reward video kind, named rewardVideo; it is full screen, and its reward finish reaches the
 * script as adReward.
 */
package com.sellaren.game.ad;

import android.app.Activity;

/**
 * 激励视频广告，全屏
 */
public class RewardVideoAd extends BaseAd {
    public RewardVideoAd(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return "rewardVideo";
    }
}
