// Stand-in for the ad, coin and sign-in SDK (sceneadsdk, an ad service: not rebuilt here).
package com.xmiles.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xmiles.sceneadsdk.base.beans.wx.IWxCallback;
import com.xmiles.sceneadsdk.base.beans.wx.WxLoginResult;
import com.xmiles.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.xmiles.sceneadsdk.deviceActivate.IPrejudgeNatureCallback;
import com.xmiles.sceneadsdk.deviceActivate.PrejudgeNatureBean;
import com.xmiles.sceneadsdk.support.functions.FunctionEntrance;

import org.json.JSONObject;

/** Set-up, behaviours and track events are logged under the tag "SceneAdSdk". */
public class SceneAdSdk {
    private static void log(String msg) { Log.i("SceneAdSdk", msg); }

    public static void preInit(Application app, SceneAdParams params) { log("preInit " + params); }

    public static void init(Application app, SceneAdParams params) { log("init " + params); }

    public static void prejudgeNatureChannel(IPrejudgeNatureCallback callback) {
        callback.attributionCallback(new PrejudgeNatureBean());
    }

    public static void triggerBehavior(int level) { log("behavior level " + level); }

    public static void triggerBehavior(int type, int key, String value) {
        log("behavior type " + type + " key " + key + " value " + value);
    }

    public static void track(String event, JSONObject properties) { log("track " + event + " " + properties); }

    public static SceneAdFacade registerFacade(Context context, ISceneAdObserver observer) {
        return new SceneAdFacade(observer);
    }

    public static void callWxLoginAuthorization(Activity activity, IWxCallback callback) {
        callback.onWxLoginAuthorizeResult(new WxLoginResult());
        callback.loginCallback(new WxUserLoginResult());
    }

    public static void openLogoutPage(Context context) { FunctionEntrance.launch(context, "logout"); }

    public static void openDebugPage(Context context) { FunctionEntrance.launch(context, "debug"); }
}
