// Stand-in for the ad, coin and sign-in SDK (sceneadsdk, an ad service: not rebuilt here).
package com.xmiles.sceneadsdk.support.functions.coin.bean;

public class OperateCoinInfo {
    private final double coin;
    private final double totalAdd;

    public OperateCoinInfo(double coin, double totalAdd) {
        this.coin = coin;
        this.totalAdd = totalAdd;
    }

    public double getCoin() { return coin; }

    public double getTotalAdd() { return totalAdd; }
}
