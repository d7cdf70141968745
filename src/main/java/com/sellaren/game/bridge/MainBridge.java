/*
 * Static handlers that a JavaScript page reaches through JSBridge. Each takes a JSONObject of
 * arguments and passes it on to one of these: an ad object, the SceneAd SDK, Umeng statistics, the
 * Volley-based ApiUtil or SystemUtil device queries. Ad requests go through ad(), which builds an
 * AdInfo from the payload and dispatches on an action string to one of the static ad fields; those
 * fields must be assigned before their handler is called. Results the page needs come back
 * asynchronously via runCallback, with a JSCallBack name and a success or fail payload, usually
 * from inside SDK or network listeners. In many handlers a malformed payload only raises a
 * JSONException that is logged, so the page receives no callback at all.
 */
package com.sellaren.game.bridge;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.sellaren.game.ad.AdInfo;
import com.sellaren.game.ad.BannerAd;
import com.sellaren.game.ad.BaseAd;
import com.sellaren.game.ad.FeedAd;
import com.sellaren.game.ad.FullVideoAd;
import com.sellaren.game.ad.InterstitialAd;
import com.sellaren.game.ad.RewardVideoAd;
import com.sellaren.game.ad.SplashAd;
import com.sellaren.game.core.JSBridge;
import com.sellaren.game.util.ApiUtil;
import com.sellaren.game.util.LogUtil;
import com.sellaren.game.util.MapUtil;
import com.sellaren.game.util.SystemUtil;
import com.sellaren.game.wz.FinishReward;
import com.sellaren.game.wz.SceneAdObserver;
import com.sellaren.game.wz.Withdraw;
import com.sellaren.umeng.UMApi;
import com.xmiles.sceneadsdk.adcore.core.SceneAdFacade;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.beans.wx.IWxCallback;
import com.xmiles.sceneadsdk.base.beans.wx.WxLoginResult;
import com.xmiles.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.xmiles.sceneadsdk.support.functions.FunctionCoin;
import com.xmiles.sceneadsdk.support.functions.FunctionEntrance;
import com.xmiles.sceneadsdk.support.functions.coin.bean.UserCoinInfo;
import com.xmiles.sceneadsdk.support.functions.common.CallBackErrorListener;
import com.xmiles.sceneadsdk.support.functions.common.CallBackListener;
import com.xmiles.sceneadsdk.support.functions.common.CommonResp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and uses mMainActivity, runCallback, success and fail without
 * qualification, so one shared activity and callback channel serve all handlers.
 */
public class MainBridge extends JSBridge {

    /**
     * Requires string keys action, data.adid and data.scene. A missing key throws JSONException,
     * which is logged, and the request is dropped before any ad method runs. A null adObject also
     * returns early, which is what happens while the matching static field is still unassigned.
     */
    protected static void ad(BaseAd adObject, JSONObject jsonObject) {
        if (adObject == null) {
            LogUtil.eLog("广告对象为空，请检查！！！！");
            return;
        }
        try {
            String action = jsonObject.getString("action");
            JSONObject argument = jsonObject.getJSONObject("data");
            AdInfo adInfo = new AdInfo(argument.getString("adid"), argument.getString("scene"), adObject.getName());

            // The optional size and gravity keys only override AdInfo when they are positive or
            // non-empty. For example, width 0 or -1 leaves AdInfo's own width untouched, while
            // width 320 sets it. A non-numeric width still throws and aborts the whole request.
            if (argument.has("width") && argument.getInt("width") > 0)
                adInfo.setWidth(argument.getInt("width"));
            if (argument.has("height") && argument.getInt("height") > 0)
                adInfo.setHeight(argument.getInt("height"));
            if (argument.has("gravity") && !"".equals(argument.getString("gravity")))
                adInfo.setGravity(argument.getString("gravity"));

            // The action match is exact and case-sensitive. "Show" or an unknown action reaches
            // default and does nothing, without logging.
            switch (action) {
                case "create":
                    adObject.create(adInfo);
                    break;
                case "load":
                    adObject.load(adInfo);
                    break;
                case "show":
                    adObject.show(adInfo);
                    break;
                case "hide":
                    adObject.hide(adInfo);
                    break;
                case "destroy":
                    adObject.destroy(adInfo);
                default:
                    break;
            }
        } catch (JSONException e) {
            LogUtil.eLog("ad：" + e.getMessage());
        }
    }

    // 广告对象
    public static BannerAd bannerAd;

    public static RewardVideoAd rewardVideoAd;

    public static InterstitialAd interstitialAd;

    public static FullVideoAd fullVideoAd;

    public static FeedAd feedAd;

    /**
     * showSplash dereferences this field with no null guard, unlike the five fields routed through
     * ad(), so it must be assigned before that handler is called.
     */
    public static SplashAd splashAd;

    /**
     * 横幅广告
     */
    public static void banner(JSONObject jsonObject) {
        // The payload is passed on unchanged; ad() reads its action and data keys.
        ad(bannerAd, jsonObject);
    }

    /**
     * 激励视频
     */
    public static void rewardVideo(JSONObject jsonObject) {
        ad(rewardVideoAd, jsonObject);
    }

    /**
     * 插屏广告
     */
    public static void interstitial(JSONObject jsonObject) {
        ad(interstitialAd, jsonObject);
    }

    /**
     * 全屏视频
     */
    public static void fullVideo(JSONObject jsonObject) {
        ad(fullVideoAd, jsonObject);
    }

    /**
     * 信息流
     */
    public static void feed(JSONObject jsonObject) {
        ad(feedAd, jsonObject);
    }

    /**
     * 开屏广告
     */
    public static void showSplash(JSONObject jsonObject) {
        // The argument is ignored. The three calls run in create, load, show order with no AdInfo,
        // so unlike the other ad handlers, width, height, gravity, adid and scene cannot be
        // supplied from the page.
        splashAd.create();
        splashAd.load();
        splashAd.show();
    }

    /**
     * 积分商城 - 其他功能
     * 用户反馈
     */
    public static void xmUserFeedBack(JSONObject jsonObject) {
        // The JSONObject argument is unused here and in the next four handlers; each one only
        // opens an SDK page attached to mMainActivity.
        FunctionEntrance.launchUserFeedBackActivity(mMainActivity);
    }

    /**
     * 积分商城 - 其他功能
     * 政策
     */
    public static void xmPolicyPage(JSONObject jsonObject) {
        FunctionEntrance.launchPolicyPage(mMainActivity);
    }

    /**
     * 积分商城 - 其他功能
     * 协议
     */
    public static void xmAgreementPage(JSONObject jsonObject) {
        FunctionEntrance.launchAgreementPage(mMainActivity);
    }

    /**
     * 积分商城 - 其他功能
     * 退出登陆页
     */
    public static void xmLogout(JSONObject jsonObject) {
        SceneAdSdk.openLogoutPage(mMainActivity);
    }

    /**
     * 积分商城 - 其他功能
     * 调试页
     */
    public static void xmDebugPage(JSONObject jsonObject) {
        SceneAdSdk.openDebugPage(mMainActivity);
    }

    /**
     * 积分商城-提现
     */
    public static void xmWithdrawIntegral(JSONObject jsonObject) {
        try {
            // params is optional here. With no params, or params without type, param stays an
            // empty string.
            JSONObject params = jsonObject.has("params") ? jsonObject.getJSONObject("params") : null;
            String param = "";
            if (params != null && params.has("type")) {
                String type = params.getString("type");
                // Types C and A both leave param empty, and any other type is passed through as
                // is. For example, type "B" launches the withdraw screen with param "B".
                switch (type) {
                    // C端
                    case "C":
                    // A端
                    case "A":
                        break;
                    // 其他端
                    default:
                        param = type;
                        break;
                }
            }

            // isFull defaults to true, so omitting it opens the full withdraw activity rather than
            // the dialog.
            boolean isFull = true;
            if (params != null && params.has("isFull"))
                isFull = params.getBoolean("isFull");
            // 跳转方式，true为页面，false为弹框
            if (isFull)
                FunctionCoin.launchWithDrawActivity(mMainActivity, param);
            else
                FunctionCoin.launchWithDrawDialog(mMainActivity, param);

        } catch (JSONException e) {
            LogUtil.eLog("xmWithdrawIntegral：" + e.getMessage());
        }
    }

    /**
     * 事件
     */
    public static void xmTrack(JSONObject jsonObject) {
        try {
            // Both event and data are required. A missing or non-object data throws before track
            // runs, so the event is not sent at all rather than sent without properties.
            String eventName = jsonObject.getString("event");
            JSONObject params = jsonObject.getJSONObject("data");
            SceneAdSdk.track(eventName, params);
        } catch (JSONException e) {
            LogUtil.eLog("xmTrack：" + e.getMessage());
        }
    }

    /**
     * 按等级触发行为事件
     */
    public static void xmTriggerBehavior(JSONObject jsonObject) {
        try {
            // level must be an integer; it is handed to triggerBehavior's single-argument form.
            int pos = jsonObject.getInt("level");
            SceneAdSdk.triggerBehavior(pos);
        } catch (JSONException e) {
            LogUtil.eLog("xmTriggerBehavior：" + e.getMessage());
        }
    }

    /**
     * 根据接口中携带的键值和数值触发积分行为
     */
    public static void xmKeyBehavior(JSONObject jsonObject) {
        try {
            int key = jsonObject.getInt("code");
            String value = jsonObject.getString("value");
            // Uses the three-argument triggerBehavior with the fixed first argument 4, followed by
            // the payload's integer code and string value.
            SceneAdSdk.triggerBehavior(4, key, value);
        } catch (JSONException e) {
            LogUtil.eLog("xmKeyBehavior：" + e.getMessage());
        }
    }
    /**
     * 统计事件（友盟事件）
     */
    public static void umStatEvent(JSONObject jsonObject) {
        try {
            String event = jsonObject.getString("event");
            JSONObject params = jsonObject.getJSONObject("data");
            // data is converted to a Map by MapUtil before Umeng's statEvent; event and data are
            // both required.
            UMApi.getInstance().statEvent(mMainActivity, event, MapUtil.JSONObjectToMap(params));
        } catch (JSONException e) {
            LogUtil.eLog("umStatEvent：" + e.getMessage());
        }
    }

    /**
     * 操作积分
     */
    public static void xmOperateCoin(JSONObject jsonObject) {
        // Every call registers a fresh observer and facade with SceneAdSdk, so repeated calls
        // create repeated registrations rather than reusing one.
        SceneAdObserver observer = new SceneAdObserver();
        SceneAdFacade facade = SceneAdSdk.registerFacade(mMainActivity, observer);
        // 设置 Facade 方便操作
        observer.setFacade(facade);
        // An empty payload just queries user info. Otherwise all four keys must be present even
        // for a query: with operateCoin "query" and buzType missing, the exception is logged and
        // getUserInfo is never reached. Only the exact value "add" adds coins; any other value
        // falls back to getUserInfo.
        if (jsonObject.length() > 0) {
            try {
                // 参数1：添加积分标签，参数2：添加积分数，参数3：描述
                int tag = jsonObject.getInt("buzType");
                int num = jsonObject.getInt("buzCount");
                String desc = jsonObject.getString("buzReason");
                String type = jsonObject.getString("operateCoin");
                if ("add".equals(type)) // 增加积分
                    facade.addCoin(tag, num, desc);
                else // 查询用户积分信息
                    facade.getUserInfo();
            } catch (JSONException e) {
                LogUtil.eLog("xmOperateCoin：" + e.getMessage());
            }
        } else
            facade.getUserInfo();
    }

    /**
     * 积分商城-查询用户积分兑换比例
     */
    public static void getUserCoinInfo(JSONObject jsonObject) {
        try {
            // Unlike xmWithdrawIntegral, params and type are mandatory here. If either is missing,
            // the error is only logged and no callback reaches the page.
            JSONObject params = jsonObject.getJSONObject("params");
            String type = params.getString("type");
            String param = "";
            switch (type) {
                // C端
                case "C":
                // A端
                case "A":
                    break;
                // 其他
                default:
                    param = type;
                    break;
            }

            // The result arrives later on the SDK's listener. A successful lookup sends
            // coin_current and coin_rate; an SDK error or a JSON failure while building the
            // payload sends the same fail callback.
            FunctionCoin.getUserCoinInfo(param, new CallBackListener<UserCoinInfo>() {
                @Override
                public void onSuccess(UserCoinInfo userCoinInfo) {
                    try {
                        JSONObject data = new JSONObject();
                        // 我的积分
                        data.put("coin_current", userCoinInfo.getCoin());
                        // 汇率信息
                        data.put("coin_rate", userCoinInfo.getConvertCoin());
                        // 执行成功回调
                        JSBridge.runCallback(JSCallBack.GET_USER_COIN_INFO_SUCCESS.call(), success("查询用户积分成功", data));
                    } catch (JSONException e) {
                        JSBridge.runCallback(JSCallBack.GET_USER_COIN_INFO_FAIL.call(), fail("查询用户积分失败"));
                    }
                }
            }, new CallBackErrorListener() {
                @Override
                public void onError(CommonResp commonResp) {
                    JSBridge.runCallback(JSCallBack.GET_USER_COIN_INFO_FAIL.call(), fail("查询用户积分失败"));
                }
            });
        } catch (JSONException e) {
            LogUtil.eLog("getUserCoinInfo：" + e.getMessage());
        }
    }

    /**
     * type is required and read as an integer status for FinishReward.reward. scene defaults to an
     * empty string and level to null when absent, and FinishReward receives them as is.
     */
    public static void wzFinishReward(JSONObject jsonObject) {
        LogUtil.dToastAndLog(mMainActivity, "进入网赚完成奖励接口");
        try {
            JSONObject params = jsonObject.getJSONObject("params");
            int status = params.getInt("type");
            String scene = "";
            if (params.has("scene")) scene = params.getString("scene");
            String level = null;
            if (params.has("level")) level = params.getString("level");

            new FinishReward(scene, level).reward(status);
        } catch (JSONException e) {
            LogUtil.eLog("wzFinishReward：" + e.getMessage());
        }
    }

    /**
     * The incoming payload is ignored. A null result from ApiUtil.handleResponse is treated as
     * failure, as is any network error reported by Volley.
     */
    public static void loginSignInit(JSONObject jsonObject) {
        LogUtil.dToastAndLog(mMainActivity, "进入登录签到初始化接口");
        ApiUtil.getInstance(mMainActivity).getSign(
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject obj) {
                    JSONObject jsonObject = ApiUtil.handleResponse(obj);
                    if (jsonObject != null) {
                        try {
                            JSONObject data = new JSONObject();
                            // 连续签到天数
                            data.put("days", jsonObject.get("days"));
                            // 奖励金的配置
                            JSONArray rewards = jsonObject.getJSONArray("rewards");
                            int[] reward = new int[rewards.length()];
                            for (int i = 0; i < rewards.length(); i++) reward[i] = rewards.getInt(i);
                            // The page receives the server's rewards array unchanged under the key
                            // withdraws, alongside days and ranks; a non-integer entry still
                            // throws in the loop above and turns the whole response into a
                            // failure.
                            data.put("withdraws", rewards);
                            // 当前排名
                            data.put("ranks", jsonObject.getJSONArray("ranks"));

                            // 执行成功回调
                            runCallback(JSCallBack.LOGIN_SIGN_INIT_SUCCESS.call(), success("签到初始化成功", data));
                            // Returning here stops the shared fail callback below from firing
                            // after a success has already been sent.
                            return;
                        } catch (JSONException e) {
                            // A missing days, rewards or ranks key lands here, and control then
                            // falls through to the fail callback.
                            e.printStackTrace();
                        }
                    }

                    // 执行失败回调
                    runCallback(JSCallBack.LOGIN_SIGN_INIT_FAIL.call(), fail("签到初始化失败"));
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Transport-level errors give the same fail payload as a rejected response, so
                    // the page cannot tell them apart.
                    runCallback(JSCallBack.LOGIN_SIGN_INIT_FAIL.call(), fail("签到初始化失败"));
                }
            }
        );
    }

    /**
     * The payload is ignored. Success depends only on handleResponse returning non-null, and no
     * response fields are forwarded to the page.
     */
    public static void loginSignLog(JSONObject jsonObject) {
        LogUtil.dToastAndLog(mMainActivity, "进入登录签到日志接口");
        ApiUtil.getInstance(mMainActivity).postSign(
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    if (ApiUtil.handleResponse(jsonObject) != null)
                        runCallback(JSCallBack.LOGIN_SIGN_LOG_SUCCESS.call(), success("签到成功"));
                    else
                        runCallback(JSCallBack.LOGIN_SIGN_LOG_FAIL.call(), fail("签到失败"));
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    runCallback(JSCallBack.LOGIN_SIGN_LOG_FAIL.call(), fail("签到失败"));
                }
            }
        );
    }

    /**
     * days, rank and amount are all required; amount is read as a double. A Withdraw built from
     * them is run at once, and a missing key skips it with only a log entry.
     */
    public static void loginSignWithdraw(JSONObject jsonObject) {
        LogUtil.dToastAndLog(mMainActivity, "进入登录签到提现接口");
        try {
            JSONObject argument = jsonObject.getJSONObject("params");
            String days = argument.getString("days");
            String rank = argument.getString("rank");
            double amount = argument.getDouble("amount");

            new Withdraw(mMainActivity, days, amount, rank).run();
        } catch (JSONException e) {
            LogUtil.eLog("loginSignWithdraw：" + e.getMessage());
        }
    }

    public static void toast(JSONObject jsonObject) {
        try {
            // debug and message are both required. When debug is false the message is dropped, and
            // a missing key is only logged.
            boolean show = jsonObject.getBoolean("debug");
            String msg = jsonObject.getString("message");
            if (show)
                LogUtil.toast(mMainActivity, msg);
        } catch (JSONException e) {
            LogUtil.eLog("toast：" + e.getMessage());
        }
    }

    /**
     * 获取设备信息
     * @param jsonObject 接口参数
     */
    public static void getSystemInfo(JSONObject jsonObject) {
        LogUtil.dToastAndLog(mMainActivity, "获取设备信息");
        try {
            // Gathers brand, model, language, OS version, platform, app version code and name,
            // Android ID and IMEI into one object. Unlike most handlers, it catches any Exception,
            // so a failure inside a SystemUtil call still reaches the page as the fail callback.
            JSONObject data = new JSONObject();
            data.put("brand", SystemUtil.getBrand());
            data.put("model", SystemUtil.getModel());
            data.put("language", SystemUtil.getSystemLanguage());
            data.put("system", SystemUtil.getSystemVersion());
            data.put("platform", SystemUtil.getPlatform());
            data.put("version_code", SystemUtil.getVersionCode(mMainActivity));
            data.put("version_name", SystemUtil.getVersionName(mMainActivity));

            data.put("deviceId", SystemUtil.getAndroidId(mMainActivity));
            data.put("imei", SystemUtil.getIMEICode(mMainActivity));
            LogUtil.dToastAndLog(mMainActivity, data.toString());
            runCallback(JSCallBack.GET_SYSTEM_INFO_SUCCESS.call(), success("获取设备信息成功", data));
        } catch (Exception e) {
            LogUtil.eLog("getSystemInfo：" + e.getMessage());
            runCallback(JSCallBack.GET_SYSTEM_INFO_FAIL.call(), fail("获取设备信息失败"));
        }
    }

    /**
     * 获取OAId
     */
    public static void getOAId(JSONObject jsonObject) {
        LogUtil.dToastAndLog(mMainActivity, "获取OAID信息");
        // The identifier arrives asynchronously in OnSupport. When the supplier reports no
        // support, the page still gets a success callback whose oaid is an empty string, not a
        // failure.
        MdidSdkHelper.InitSdk(mMainActivity, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("oaid", idSupplier.isSupported()?idSupplier.getOAID():"");
                    LogUtil.dToastAndLog(mMainActivity, data.toString());
                    runCallback(JSCallBack.GET_OA_ID_SUCCESS.call(), success("获取OAId成功", data));
                } catch (JSONException e) {
                    LogUtil.eLog("getOAId 获取OAID：" + e.getMessage());
                    runCallback(JSCallBack.GET_OA_ID_FAIL.call(), fail("获取OAId失败"));
                }
            }
        });
    }

    /**
     * 兑奖界面
     */
    public static void launchWithDraw() {
        // This and the launchers below take no JSONObject, unlike the earlier handlers, and each
        // opens one SDK activity on mMainActivity.
        FunctionEntrance.launchWithDrawActivity(mMainActivity);
    }

    /**
     * 转盘大富翁
     */
    public static void launchWheel() {
        FunctionEntrance.launchWheelActivity(mMainActivity);
    }

    /**
     * 水果机
     */
    public static void launchFruitMachine() {
        FunctionEntrance.launchFruitMachine(mMainActivity);
    }

    /**
     * 成语大富翁
     */
    public static void launchIdiom() {
        FunctionEntrance.launchIdiomActivity(mMainActivity);
    }

    /**
     * 成语大富翁2
     */
    public static void launchNewIdiom() {
        FunctionEntrance.launchNewIdiomActivity(mMainActivity);
    }

    /**
     * 刮刮卡
     */
    public static void launchScratchCard() {
        FunctionEntrance.launchScratchCard(mMainActivity);
    }

    /**
     * 微信登录
     */
    public static void bindWeChat() {
        // Each stage sends its own success callback, but neither forwards any field of
        // WxLoginResult or WxUserLoginResult. The page learns only which stage fired, not its
        // outcome.
        SceneAdSdk.callWxLoginAuthorization(mMainActivity, new IWxCallback() {
            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                JSBridge.runCallback(JSCallBack.WX_LOGIN_AUTHORIZE_RESULT.call(), success("微信授权回调"));
            }

            @Override
            public void loginCallback(WxUserLoginResult wxUserLoginResult) {
                JSBridge.runCallback(JSCallBack.WX_LOGIN_CALLBACK.call(), success("微信登录回调"));
            }
        });
    }
}
