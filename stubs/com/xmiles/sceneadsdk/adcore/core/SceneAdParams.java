// Stand-in for the ad, coin and sign-in SDK (sceneadsdk, an ad service: not rebuilt here).
package com.xmiles.sceneadsdk.adcore.core;

import java.util.TreeMap;

public class SceneAdParams {
    final TreeMap<String, Object> values = new TreeMap<>();

    public static SceneAdParamsBuilder builder() { return new SceneAdParamsBuilder(); }

    public String toString() { return values.toString(); }

    public static class SceneAdParamsBuilder {
        private final SceneAdParams params = new SceneAdParams();

        private SceneAdParamsBuilder set(String key, Object value) {
            params.values.put(key, value);
            return this;
        }

        public SceneAdParamsBuilder isDebug(boolean v) { return set("isDebug", v); }
        public SceneAdParamsBuilder netMode(int v) { return set("netMode", v); }
        public SceneAdParamsBuilder prdid(String v) { return set("prdid", v); }
        public SceneAdParamsBuilder appVersion(String v) { return set("appVersion", v); }
        public SceneAdParamsBuilder appVersionCode(int v) { return set("appVersionCode", v); }
        public SceneAdParamsBuilder appName(String v) { return set("appName", v); }
        public SceneAdParamsBuilder wxAppId(String v) { return set("wxAppId", v); }
        public SceneAdParamsBuilder wxSecret(String v) { return set("wxSecret", v); }
        public SceneAdParamsBuilder gdtAppId(String v) { return set("gdtAppId", v); }
        public SceneAdParamsBuilder csjAppId(String v) { return set("csjAppId", v); }
        public SceneAdParamsBuilder kuaiShouAppId(String v) { return set("kuaiShouAppId", v); }
        public SceneAdParamsBuilder rewardUnit(String v) { return set("rewardUnit", v); }
        public SceneAdParamsBuilder canShowNotification(boolean v) { return set("canShowNotification", v); }
        public SceneAdParamsBuilder needInitOaid(boolean v) { return set("needInitOaid", v); }
        public SceneAdParamsBuilder autoLogin(boolean v) { return set("autoLogin", v); }
        public SceneAdParamsBuilder enableInnerTrack(boolean v) { return set("enableInnerTrack", v); }
        public SceneAdParamsBuilder needRequestIMEI(boolean v) { return set("needRequestIMEI", v); }

        public SceneAdParams build() { return params; }
    }
}
