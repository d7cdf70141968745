/*
 * Shows one splash ad. create() asks the server for an ad id and falls back to a default id on
 * failure, then builds an AdWorker that fills a FrameLayout owned by this object. load() and
 * show() may be called before the worker exists or before the ad has loaded. In that case they set
 * the callLoad or callShow flags, which createWorker and onAdLoaded replay later. A load failure,
 * show failure, close, skip or video finish calls destroy, which detaches the container and
 * releases the worker.
 */
package com.sellaren.game.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sellaren.game.config.Constants;
import com.sellaren.game.util.ApiUtil;
import com.sellaren.game.util.LogUtil;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashAd {
    protected Activity mActivity;
    protected AdWorker adWorker;
    protected FrameLayout frameLayout;
    /**
     * Set by load() whenever it does not start a load at once; checked by createWorker, so a load
     * requested before the ad id arrives still runs.
     */
    protected boolean callLoad = false;
    /**
     * Only onAdLoaded sets this; show() will not display the ad until it is true.
     */
    protected boolean loaded = false;
    /**
     * Set by show() when the ad is not ready yet; onAdLoaded reads it and calls show() again.
     */
    protected boolean callShow = false;

    public SplashAd(Activity activity) {
        mActivity = activity;
        frameLayout = new FrameLayout(mActivity);
    }
    /**
     * Both fields are null-checked and then nulled, so a second call does nothing. After this,
     * load() and show() only set flags, because adWorker is null.
     */
    protected void destroy(){
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            if (frameLayout.getParent() != null) {
                ((ViewGroup)(frameLayout.getParent())).removeView(frameLayout);
            }
            frameLayout = null;
        }
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
    }
    protected void createWorker(String id) {
        LogUtil.dToastAndLog(mActivity, "创建开屏广告，aid："+id);
        // 构造AdWorkerParams 对象
        AdWorkerParams params = new AdWorkerParams();

        // 设置 banner 填充的容器
        params.setBannerContainer(frameLayout);
        // adWorker 构造有四个参数
        // 第一个参数 Activity activity; SDK 需要 Activity 级别的Context，所以这里需要传入activity引用
        // 第二个参数 SceneAdRequest request; 包含广告id
        // 第三个参数 AdWorkerParams params; adWorker 参数对象内设置广告相关参数
        // 第四个参数 IAdListener adListener; 回调监听
        adWorker = new AdWorker(mActivity, new SceneAdRequest(id), params, new IAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtil.dToastAndLog(mActivity, "开屏广告加载成功");
                loaded = true;
                // Covers show() called before loading finished; the deferred request is replayed
                // here.
                if (callShow) {
                    show();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                LogUtil.dToastAndLog(mActivity, "开屏广告加载失败：" + reason);
                destroy();
            }

            @Override
            public void onAdClicked() {
                LogUtil.dToastAndLog(mActivity, "开屏广告点击成功");
            }

            @Override
            public void onAdShowed() {
                LogUtil.dToastAndLog(mActivity, "开屏广告显示成功");
                // 展示成功后上报广告 ecpm
                SceneAdSdk.triggerBehavior(4, 6, adWorker.getAdInfo().getEcpm()+"");
            }
            @Override
            public void onAdShowFailed() {
                LogUtil.dToastAndLog(mActivity, "开屏广告显示失败");
                destroy();
            }

            @Override
            public void onAdClosed() {
                LogUtil.dToastAndLog(mActivity, "开屏广告关闭");
                destroy();
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.dToastAndLog(mActivity, "开屏广告视频跳过");
                destroy();
            }

            @Override
            public void onVideoFinish() {
                LogUtil.dToastAndLog(mActivity, "开屏广告视频播放完成");
                destroy();
            }

            @Override
            public void onStimulateSuccess() {
            }
            @Override
            public void onRewardFinish() {
            }
        });
        // Replays a load() that was called while the server request for the ad id was still
        // pending.
        if (callLoad) {
            load();
        }
    }

    public void create(){
        // 广告position参数，先从接口获取广告信息
        // 在回调中使用获取到的广告信息创建adWorker
        HashMap<String, String> param = new HashMap<>();
        param.put("positid", Constants.SPLASH_AD_POSITION_ID);
        param.put("game_id", Constants.SPLASH_AD_GAME_ID);
        ApiUtil.getInstance(mActivity).getPositionAd(param, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // If handleResponse gives null, the code skips the try and uses the default id
                // below.
                JSONObject data = ApiUtil.handleResponse(response);
                if (data != null) {
                    try {
                        // getString throws JSONException when ad_id is missing. The catch then
                        // falls through to the default id, so a worker is still created.
                        String adid = data.getString("ad_id");
                        createWorker(adid);
                        return;
                    } catch (JSONException e) {
                        LogUtil.eLog("开屏广告获取广告信息失败："+e.getMessage());

                    }
                }
                // 获取广告信息失败时，使用默认广告：
                createWorker(Constants.XM_DEFAULT_SPLASH_ADID);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 请求失败时，使用默认广告：
                createWorker(Constants.XM_DEFAULT_SPLASH_ADID);
            }
        });
    }

    public void load() {
        // Loads only when a worker exists and nothing has loaded yet; otherwise the request is
        // only recorded.
        if (adWorker != null && !loaded) {
            LogUtil.dToastAndLog(mActivity, "加载开屏广告");
            adWorker.load();
        } else {
            callLoad = true;
        }
    }

    public void show() {
        if (adWorker != null && loaded) {
            LogUtil.dToastAndLog(mActivity, "显示开屏广告");
            // Android lets only the UI thread change views, and show() may be reached from SDK
            // callbacks.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A view can have just one parent, and adding it again throws. This detaches
                    // any earlier attachment, for example from a repeated show().
                    if (frameLayout != null && frameLayout.getParent() != null) {
                        ((ViewGroup)(frameLayout.getParent())).removeView(frameLayout);
                    }
                    // Adds the container over the activity's current content at full width and
                    // height, so the splash covers the screen.
                    mActivity.addContentView(frameLayout, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
                    adWorker.show();
                }
            });
        } else {
            callShow = true;
        }
    }
}
