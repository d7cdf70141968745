// Stand-in for the ad, coin and sign-in SDK (sceneadsdk, an ad service: not rebuilt here).
package com.xmiles.sceneadsdk.adcore.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

/**
 * Calls back later on the main thread: load, then loaded (failed for an empty ad id); show, then
 * shown. With a container the ad is a placeholder there that a tap closes; without one it plays
 * through to its reward.
 */
public class AdWorker {
    private final Activity activity;
    private final String adId;
    private final ViewGroup container;
    private final IAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdInfo adInfo = new AdInfo();
    private boolean loaded;
    private boolean destroyed;

    public AdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.activity = activity;
        this.adId = request.adId;
        this.container = params.bannerContainer;
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (destroyed) return;
            if (adId == null || adId.isEmpty()) {
                listener.onAdFailed("广告位ID为空");
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public void show() {
        handler.post(() -> {
            if (destroyed) return;
            if (!loaded) {
                listener.onAdShowFailed();
            } else if (container != null) {
                TextView ad = new TextView(activity);
                ad.setText("广告");
                ad.setGravity(Gravity.CENTER);
                ad.setTextColor(Color.BLACK);
                ad.setBackgroundColor(Color.rgb(255, 193, 7));
                ad.setOnClickListener((View v) -> {
                    listener.onAdClicked();
                    container.removeView(ad);
                    listener.onAdClosed();
                });
                container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                listener.onAdShowed();
            } else {
                listener.onAdShowed();
                listener.onVideoFinish();
                listener.onRewardFinish();
                listener.onAdClosed();
            }
        });
    }

    public void destroy() { destroyed = true; }

    public AdInfo getAdInfo() { return adInfo; }

    public static class AdInfo {
        /** The stand-in has no bidding, so no price. */
        public double getEcpm() { return 0; }
    }
}
