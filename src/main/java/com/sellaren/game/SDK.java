/*
 * Holds one instance that initializes the ad SDK and UMApi from a stored Context. init saves the
 * context and then runs initXM before initUM. MainApplication calls it from the main process only
 * and passes itself, which matters because initXM casts the context to Application.
 */
package com.sellaren.game;

import android.app.Application;
import android.content.Context;

import com.sellaren.game.config.Constants;
import com.sellaren.game.util.SystemUtil;
import com.sellaren.umeng.UMApi;
import com.sellaren.umeng.UMParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.deviceActivate.IPrejudgeNatureCallback;
import com.xmiles.sceneadsdk.deviceActivate.PrejudgeNatureBean;

public class SDK {

    protected static SDK instance;
    protected Context context;


    /**
     * Lazily creates the instance under a class lock, so concurrent first calls still share one
     * object.
     */
    public static synchronized SDK getInstance() {
        if (instance == null) {
            instance = new SDK();
        }
        return instance;
    }

    protected SDK() {
    }

    /**
     * The context must be an Application, or the casts in initXM throw ClassCastException.
     */
    public void init(Context context) {
        this.context = context;

        initXM();
        initUM();
    }


    protected void initXM() {
        // Version and package values come from SystemUtil, keys and channel IDs come from
        // Constants, and the debug flag follows BuildConfig.DEBUG.
        SceneAdParams.SceneAdParamsBuilder builder = SceneAdParams.builder()
                // 是否是调试
                .isDebug(BuildConfig.DEBUG)
                // 网络模式
                .netMode(0)
                // 应用id(即pkg_code)
                .prdid("YOUR_PRDID")
                // 版本名称
                .appVersion(SystemUtil.getVersionName(context))
                // 版本号
                .appVersionCode(SystemUtil.getVersionCode(context))
                // 包名(即application_id)
                .appName(SystemUtil.applicationId(context))
                // 微信授权登录的AppID
                .wxAppId(Constants.XM_WX_APP_ID)
                // 微信授权登录的AppSecret
                .wxSecret(Constants.XM_WX_SECRET)
                // 优量汇渠道id
                .gdtAppId(Constants.XM_GDT_APP_ID)
                // 穿山甲渠道id
                .csjAppId(Constants.XM_CSJ_APP_ID)
                // 快手渠道id
                .kuaiShouAppId(Constants.XM_KUAI_SHOU_APP_ID)
                // 奖励单位
                .rewardUnit(Constants.XM_REWARD_UNIT)
                // 是否在通知栏显示渠道信息 true为显示  false为不开显示
                .canShowNotification(false)
                // 是否需要获取oaid
                .needInitOaid(true)
                // 是否开启自动登陆
                .autoLogin(true)
                // 是否开启内部埋点
                .enableInnerTrack(true)
                // 自动获取IMEI，true表示需要
                .needRequestIMEI(true);

        // 1. 调用预初始化方法
        SceneAdSdk.preInit((Application) context, builder.build());

        // Called between preInit and init; the attribution result passed to the callback is
        // ignored.
        SceneAdSdk.prejudgeNatureChannel(new IPrejudgeNatureCallback() {
            @Override
            public void attributionCallback(PrejudgeNatureBean prejudgeNatureBean) {

            }
        });

        // 2. 对SDK进行初始化
        SceneAdSdk.init((Application) context, builder.build());
    }

    /**
     * Analytics settings all come from Constants, with debug mode tied to BuildConfig.DEBUG.
     */
    protected void initUM() {
        UMParams params = UMParams.builder()
                .isDebug(BuildConfig.DEBUG)
                .setAppKey(Constants.UMENG_APPKEY)
                .setChannel(Constants.UMENG_CHANNEL)
                .setSecret(Constants.UMENG_SECRET)
                .setResourcePackageName(Constants.UMENG_RESOURCE_PACKAGE_NAME)
                .build();
        UMApi.getInstance().init(context, params);
    }
}
