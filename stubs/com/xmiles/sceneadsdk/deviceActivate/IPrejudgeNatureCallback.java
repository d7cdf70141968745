// Stand-in for the ad, coin and sign-in SDK (sceneadsdk, an ad service: not rebuilt here).
package com.xmiles.sceneadsdk.deviceActivate;

public interface IPrejudgeNatureCallback {
    void attributionCallback(PrejudgeNatureBean bean);
}
