// Stand-in for the ad, coin and sign-in SDK (sceneadsdk, an ad service: not rebuilt here).
package com.xmiles.sceneadsdk.support.functions.common;

public class CommonResp {
    private final String message;

    public CommonResp(String message) { this.message = message; }

    public String getMessage() { return message; }
}
