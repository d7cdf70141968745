// Stand-in for the ad, coin and sign-in SDK (sceneadsdk, an ad service: not rebuilt here).
package com.xmiles.sceneadsdk.support.functions.common;

public interface CallBackErrorListener {
    void onError(CommonResp resp);
}
