// Stand-in for the ad, coin and sign-in SDK (sceneadsdk, an ad service: not rebuilt here).
package com.xmiles.sceneadsdk.base.common.account;

public class CoinBean {
    private final int coin;

    public CoinBean(int coin) { this.coin = coin; }

    public int getCoin() { return coin; }
}
