// Stand-in for the ad, coin and sign-in SDK (sceneadsdk, an ad service: not rebuilt here).
package com.xmiles.sceneadsdk.base.common.ad;

public class SceneAdRequest {
    public final String adId;

    public SceneAdRequest(String adId) { this.adId = adId; }
}
