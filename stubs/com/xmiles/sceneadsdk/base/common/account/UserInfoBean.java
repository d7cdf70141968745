// Stand-in for the ad, coin and sign-in SDK (sceneadsdk, an ad service: not rebuilt here).
package com.xmiles.sceneadsdk.base.common.account;

public class UserInfoBean {
    private final CoinBean userCoin;

    public UserInfoBean(CoinBean userCoin) { this.userCoin = userCoin; }

    public CoinBean getUserCoin() { return userCoin; }
}
