/*
 * Wraps one ad worker per kind for the script. create builds the worker for the AdInfo's id, and
 * its listener turns loaded, shown, failed, closed and reward events into JS callbacks carrying
 * the create-time name, adid and scene. load and show need an earlier create and only log an error
 * without one. A kind with a container gets a FrameLayout that show attaches over the content
 * view, hide sets to GONE and destroy empties and detaches.
 */
package com.sellaren.game.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sellaren.game.bridge.JSCallBack;
import com.sellaren.game.core.JSBridge;
import com.sellaren.game.util.LogUtil;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad kind that the script drives through MainBridge: an AdWorker for the ad id, whose events go
 * to the script with the ad's name, adid and scene. Kinds with a container place it over the game's
 * view by the AdInfo's size and gravity; the others are full screen.
 */
public abstract class BaseAd {
    protected Activity mActivity;
    /**
     * Null before create and after destroy; load and show check it so that calls made out of order
     * are refused.
     */
    protected AdWorker adWorker;
    protected FrameLayout container;

    public BaseAd(Activity activity) {
        mActivity = activity;
    }

    public abstract String getName();

    protected boolean hasContainer() {
        return false;
    }

    public void create(final AdInfo adInfo) {
        // Frees any earlier worker and container, so a second create leaves one live worker and no
        // stray view.
        destroy(adInfo);
        LogUtil.dToastAndLog(mActivity, "创建" + getName() + "，aid：" + adInfo.getAdid());
        AdWorkerParams params = new AdWorkerParams();
        if (hasContainer()) {
            container = new FrameLayout(mActivity);
            params.setBannerContainer(container);
        }
        // The listener keeps this adInfo, so every callback reports the values given to create,
        // not those passed to show.
        adWorker = new AdWorker(mActivity, new SceneAdRequest(adInfo.getAdid()), params, new IAdListener() {
            @Override
            public void onAdLoaded() {
                callback(JSCallBack.AD_LOADED, adInfo, "广告加载成功");
            }

            @Override
            public void onAdFailed(String reason) {
                // Load and show failures both go out as AD_FAILED, the only event sent with
                // success false.
                callback(JSCallBack.AD_FAILED, adInfo, "广告加载失败：" + reason);
            }

            @Override
            public void onAdClicked() {
                LogUtil.dToastAndLog(mActivity, getName() + "点击");
            }

            @Override
            public void onAdShowed() {
                callback(JSCallBack.AD_SHOWED, adInfo, "广告显示成功");
            }

            @Override
            public void onAdShowFailed() {
                callback(JSCallBack.AD_FAILED, adInfo, "广告显示失败");
            }

            @Override
            public void onAdClosed() {
                callback(JSCallBack.AD_CLOSED, adInfo, "广告关闭");
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.dToastAndLog(mActivity, getName() + "视频跳过");
            }

            @Override
            public void onVideoFinish() {
                LogUtil.dToastAndLog(mActivity, getName() + "视频播放完成");
            }

            @Override
            public void onStimulateSuccess() {
            }

            @Override
            public void onRewardFinish() {
                callback(JSCallBack.AD_REWARD, adInfo, "广告奖励");
            }
        });
    }

    public void load(AdInfo adInfo) {
        if (adWorker == null) {
            LogUtil.eLog(getName() + "未创建，不能加载");
            return;
        }
        adWorker.load();
    }

    public void show(final AdInfo adInfo) {
        if (adWorker == null) {
            LogUtil.eLog(getName() + "未创建，不能显示");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    // A view has only one parent, so a container left attached by an earlier show
                    // is detached first; otherwise addContentView would throw.
                    if (container.getParent() != null) {
                        ((ViewGroup) container.getParent()).removeView(container);
                    }
                    container.setVisibility(View.VISIBLE);
                    // Size and gravity come from this show's AdInfo, so each show can place the
                    // container anew: height 120 with gravity bottom gives a 120-pixel strip
                    // across the bottom.
                    mActivity.addContentView(container, new FrameLayout.LayoutParams(
                            adInfo.getWidth(), adInfo.getHeight(), adInfo.getGravity()));
                }
                adWorker.show();
            }
        });
    }

    public void hide(AdInfo adInfo) {
        if (container != null) {
            // The container stays attached and the worker is kept, so a later show makes it
            // visible again; full-screen kinds have no container and are unaffected.
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Frees the worker and the container; repeated calls are harmless.
     */
    public void destroy(AdInfo adInfo) {
        if (container != null) {
            container.removeAllViews();
            if (container.getParent() != null) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            container = null;
        }
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
    }

    protected void callback(JSCallBack callBack, AdInfo adInfo, String message) {
        LogUtil.dToastAndLog(mActivity, getName() + message);
        try {
            JSONObject data = new JSONObject();
            data.put("name", adInfo.getName());
            data.put("adid", adInfo.getAdid());
            data.put("scene", adInfo.getScene());
            // For example, a shown banner created with adid 101 and scene home runs adShowed with
            // data {"name":"banner","adid":"101","scene":"home"}.
            JSBridge.runCallback(callBack.call(), callBack == JSCallBack.AD_FAILED
                    ? JSBridge.result(message, false, data) : JSBridge.success(message, data));
        } catch (JSONException e) {
            // On a JSON error the script gets no callback; the error is only logged.
            LogUtil.eLog("ad callback：" + e.getMessage());
        }
    }
}
