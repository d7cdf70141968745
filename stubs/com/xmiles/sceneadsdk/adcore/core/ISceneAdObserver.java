// Stand-in for the ad, coin and sign-in SDK (sceneadsdk, an ad service: not rebuilt here).
package com.xmiles.sceneadsdk.adcore.core;

import com.xmiles.sceneadsdk.base.common.account.CoinBean;
import com.xmiles.sceneadsdk.base.common.account.UserInfoBean;

public interface ISceneAdObserver {
    void userStateReturned(UserInfoBean userInfoBean);
    void onMinusCoinSucceed();
    void onMinusCoinFailed();
    void onAddCoinSucceed(int coins);
    void onAddCoinFailed(String errorMessage);
    void onCoinChanged(CoinBean currentCoinInfo);
}
