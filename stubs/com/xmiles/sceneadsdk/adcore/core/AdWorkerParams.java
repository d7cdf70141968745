// Stand-in for the ad, coin and sign-in SDK (sceneadsdk, an ad service: not rebuilt here).
package com.xmiles.sceneadsdk.adcore.core;

import android.view.ViewGroup;

public class AdWorkerParams {
    ViewGroup bannerContainer;

    public void setBannerContainer(ViewGroup container) { bannerContainer = container; }
}
