// Stand-in for the ad, coin and sign-in SDK (sceneadsdk, an ad service: not rebuilt here).
package com.xmiles.sceneadsdk.support.functions.coin.bean;

public class UserCoinInfo {
    private final double coin;
    private final double convertCoin;

    public UserCoinInfo(double coin, double convertCoin) {
        this.coin = coin;
        this.convertCoin = convertCoin;
    }

    public double getCoin() { return coin; }

    /** Coins that one yuan costs. */
    public double getConvertCoin() { return convertCoin; }
}
