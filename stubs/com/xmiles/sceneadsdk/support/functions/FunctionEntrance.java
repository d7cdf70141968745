// Stand-in for the ad, coin and sign-in SDK (sceneadsdk, an ad service: not rebuilt here).
package com.xmiles.sceneadsdk.support.functions;

import android.content.Context;
import android.content.Intent;

/** Each page starts an Intent whose action names the page. */
public class FunctionEntrance {
    public static void launch(Context context, String page) {
        context.startActivity(new Intent("sceneadsdk.page." + page));
    }

    public static void launchUserFeedBackActivity(Context context) { launch(context, "feedback"); }

    public static void launchPolicyPage(Context context) { launch(context, "policy"); }

    public static void launchAgreementPage(Context context) { launch(context, "agreement"); }

    public static void launchWithDrawActivity(Context context) { launch(context, "withdraw"); }

    public static void launchWheelActivity(Context context) { launch(context, "wheel"); }

    public static void launchFruitMachine(Context context) { launch(context, "fruit_machine"); }

    public static void launchIdiomActivity(Context context) { launch(context, "idiom"); }

    public static void launchNewIdiomActivity(Context context) { launch(context, "new_idiom"); }

    public static void launchScratchCard(Context context) { launch(context, "scratch_card"); }
}
