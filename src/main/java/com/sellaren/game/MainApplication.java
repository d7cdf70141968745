/*
 * Sets up the app process. attachBaseContext registers the EasyUpdate config provider, and
 * onCreate works out the process and package names. On API 28 and later, a non-main process gets
 * its own WebView data directory. Only the main process initializes SDK. A lifecycle callback
 * counts started activities, sending gameStart through ApiUtil when the count goes from 0 to 1 and
 * gameExit when it returns to 0.
 */
package com.sellaren.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.sellaren.game.util.ApiUtil;
import com.sellaren.game.util.CustomUpdateParser;
import com.sellaren.game.util.CustomUpdatePrompter;
import com.sellaren.game.util.LogUtil;
import com.sellaren.game.util.SystemUtil;
import com.sellaren.game.util.WTHelper;
import com.xuexiang.xupdate.aria.AriaDownloadServiceProxyImpl;
import com.xuexiang.xupdate.easy.EasyUpdate;
import com.xuexiang.xupdate.easy.config.IUpdateConfigProvider;
import com.xuexiang.xupdate.easy.config.UpdateConfig;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.util.HashMap;

public class MainApplication extends Application {
    private String processName;
    private String packageName;
    /**
     * Activities started but not yet stopped; it is changed only in onActivityStarted and
     * onActivityStopped.
     */
    private int activityCount = 0;

    @Override
    protected void attachBaseContext(Context base) {
        // 提供UpdateConfig配置
        EasyUpdate.setUpdateConfigProvider(new IUpdateConfigProvider() {
            @Override
            public UpdateConfig getUpdateConfig(Context context) {
                // A new config is built on each call: a POST with a JSON body carrying the version
                // code and name, downloads through the Aria proxy, and the custom prompter and
                // parser.
                return UpdateConfig.create()
                        .setIsDebug(BuildConfig.DEBUG).setIsGet(false).setIsPostJson(true).setIsWifiOnly(false)
                        .setParam("version", UpdateUtils.getVersionCode(context))
                        .setParam("name", "xm")
                        .setDownloadServiceProxy(new AriaDownloadServiceProxyImpl(context))
                        .setUpdatePrompter(new CustomUpdatePrompter(context))
                        .setUpdateParser(new CustomUpdateParser());
            }
        });
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 如果是9.0以上的设备，保证Webview多进程使用下，数据目录隔离
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName exists only from API 28, hence the branch.
            processName = getProcessName();
            packageName = getPackageName();
            if (!packageName.equals(processName)) {
                // The suffix keeps each extra process's WebView data apart from the main process;
                // it has to be set before that process uses any WebView.
                WebView.setDataDirectorySuffix(processName);
            }
        } else {
            packageName = getPackageName();
            // Older devices get the process name from WTHelper instead.
            processName = WTHelper.getProcessName();
        }
        // Only the process named after the package initializes SDK, so other processes skip the ad
        // and analytics setup.
        if (isMain()) {
            SDK.getInstance().init(this);
        }
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * 判断当前是不是主进程
     */
    private boolean isMain() {
        return packageName.equals(processName);
    }

    private ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;
            LogUtil.dLog("onActivityStarted " + activityCount);
            // Going from 0 to 1 means the app came to the foreground; when one activity opens
            // another, the new one starts before the old one stops, so the count goes 1, 2, 1 and
            // nothing is sent.
            if (activityCount == 1) {
                // The start and exit reports carry the same fields, with device2 holding the ID
                // from SystemUtil.getIMEIDeviceId.
                String imei = SystemUtil.getIMEIDeviceId(getApplicationContext());
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("device2", imei);
                paramsMap.put("device", "android");
                paramsMap.put("game_id", "34");
                paramsMap.put("scene", "10000");
                paramsMap.put("token", "");
                ApiUtil.getInstance(getApplicationContext()).gameStart(paramsMap);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {}
        @Override
        public void onActivityPaused(Activity activity) {}
        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            LogUtil.dLog("onActivityStopped " + activityCount);
            // Reaching 0 means no activity of this process is visible, so the exit event is
            // reported.
            if (activityCount == 0) {
                String imei = SystemUtil.getIMEIDeviceId(getApplicationContext());
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("device2", imei);
                paramsMap.put("device", "android");
                paramsMap.put("game_id", "34");
                paramsMap.put("scene", "10000");
                paramsMap.put("token", "");
                ApiUtil.getInstance(getApplicationContext()).gameExit(paramsMap);
            }

        }
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override
        public void onActivityDestroyed(Activity activity) {}
    };
}
