// Stand-in for the ad, coin and sign-in SDK (sceneadsdk, an ad service: not rebuilt here).
package com.xmiles.sceneadsdk.adcore.core;

public interface IAdListener {
    void onAdLoaded();
    void onAdFailed(String reason);
    void onAdClicked();
    void onAdShowed();
    void onAdShowFailed();
    void onAdClosed();
    void onSkippedVideo();
    void onVideoFinish();
    void onStimulateSuccess();
    void onRewardFinish();
}
