/*
 * Runs a sign-in reward withdrawal for one tier. It fetches the server's sign-in record, checks
 * the day count and that this tier's rank is not already rewarded, credits coins through the ad
 * SDK, fetches the withdrawal threshold list, picks the entry whose amount matches, and applies
 * the withdrawal. Each step starts the next only from inside its async callback, so rewards and
 * signDays are set from the sign-log response before later steps read them. Rejections go to the
 * JS side as LOGIN_SIGN_WITHDRAW_FAIL; success goes out as LOGIN_SIGN_WITHDRAW_SUCCESS and records
 * the rank on the backend.
 */
package com.sellaren.game.wz;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sellaren.game.bridge.JSCallBack;
import com.sellaren.game.config.Constants;
import com.sellaren.game.core.JSBridge;
import com.sellaren.game.util.ApiUtil;
import com.sellaren.game.util.LogUtil;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.beans.wx.IWxCallback;
import com.xmiles.sceneadsdk.base.beans.wx.WxLoginResult;
import com.xmiles.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.xmiles.sceneadsdk.support.functions.FunctionCoin;
import com.xmiles.sceneadsdk.support.functions.coin.bean.OperateCoinInfo;
import com.xmiles.sceneadsdk.support.functions.common.CallBackErrorListener;
import com.xmiles.sceneadsdk.support.functions.common.CallBackListener;
import com.xmiles.sceneadsdk.support.functions.common.CommonResp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Withdraw {
    protected Activity activity;
    /**
     * Required sign-in day count as a string; it is parsed as an int and also used as the key into
     * Constants.WITHDRAW_COIN_CODE_VALUES.
     */
    protected String days;
    protected String rank;
    /**
     * Withdrawal amount that must equal a threshold entry's "amount" for that entry's id to be
     * used.
     */
    protected double amount;
    /**
     * Server-reported sign-in days, set in validDays and read later by getNotWithdrawNum.
     */
    protected int signDays;
    /**
     * Ranks already rewarded, taken from the sign-log response; it stays null until that response
     * arrives.
     */
    protected JSONArray rewards;

    public Withdraw(Activity activity, String days, double amount, String rank) {
        this.activity = activity;
        this.days = days;
        this.amount = amount;
        this.rank = rank;
    }

    /**
     * Example: signDays 10 fails the 30 and 15 checks, passes the 7 check, and yields 2 locked
     * tiers; 30 or more yields 0 and under 3 yields 5.
     */
    protected int getNotWithdrawNum() {
        // 按签到天数计算仍不可提现的档位数
        return signDays >= 30 ? 0 : signDays >= 15 ? 1 : signDays >= 7 ? 2 : signDays >= 5 ? 3 : signDays >= 3 ? 4 : 5;
    }

    /**
     * bindWeChat only starts authorization and its callbacks only log, so getSignLog runs without
     * waiting for WeChat binding.
     */
    public void run() {
        bindWeChat();
        getSignLog();
    }

    protected void bindWeChat() {
        LogUtil.dToastAndLog(activity, "登录签到-提现先拉起微信绑定");
        SceneAdSdk.callWxLoginAuthorization(activity, new IWxCallback() {
            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                LogUtil.dToastAndLog(activity, "微信授权回调");
            }

            @Override
            public void loginCallback(WxUserLoginResult wxUserLoginResult) {
                LogUtil.dToastAndLog(activity, "微信登录回调");
            }
        });
    }

    protected void getSignLog() {
        LogUtil.dToastAndLog(activity, "登录签到-提现之前获取后台签到天数");
        ApiUtil.getInstance(activity).getSign(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject result = response.getJSONObject("result");
                    rewards = result.getJSONArray("rewards");
                    // validDays sends its own failure callback; when it returns false, or when
                    // parsing throws, control also reaches the generic failure callback below.
                    if (validDays(result.getString("days"))) {
                        addCoin();
                        return;
                    }
                } catch (JSONException e) {
                    LogUtil.eLog("登录签到提现-获取后台签到天数失败：" + e.getMessage());
                }
                JSBridge.runCallback(JSCallBack.LOGIN_SIGN_WITHDRAW_FAIL.call(), JSBridge.fail("提现失败，请稍后重试"));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                JSBridge.runCallback(JSCallBack.LOGIN_SIGN_WITHDRAW_FAIL.call(), JSBridge.fail("提现失败，请稍后重试"));
                LogUtil.dToastAndLog(activity, "登录签到提现-获取后台签到天数失败：" + e.getMessage());
            }
        });
    }

    protected boolean validDays(String days) {
        LogUtil.dToastAndLog(activity, "登录签到-提现之前比较签到天数， 签到天数：" + this.days);
        this.signDays = Integer.parseInt(days);
        // Example: with days "7" and a server count of 5, the first test fails the request; a day
        // value missing from the coin-code map is rejected the same way.
        if (this.signDays < Integer.parseInt(this.days) || !Constants.WITHDRAW_COIN_CODE_VALUES.containsKey(this.days)) {
            JSBridge.runCallback(JSCallBack.LOGIN_SIGN_WITHDRAW_FAIL.call(), JSBridge.fail("提现失败，提现天数不符合"));
            return false;
        }
        // rewards holds ranks already paid out; with rank "2" and rewards [1,2], the second
        // element matches and the request is reported as already withdrawn.
        for (int i = 0; i < rewards.length(); i++) {
            try {
                if (rewards.getInt(i) == Integer.parseInt(this.rank)) {
                    JSBridge.runCallback(JSCallBack.LOGIN_SIGN_WITHDRAW_FAIL.call(), JSBridge.fail("已经提现"));
                    LogUtil.dToastAndLog(activity, "登录签到-提现失败：已经提现, 签到天数：" + this.days + "提现金额：" + this.amount);
                    return false;
                }
            } catch (JSONException e) {
                JSBridge.runCallback(JSCallBack.LOGIN_SIGN_WITHDRAW_FAIL.call(), JSBridge.fail("提现失败，请稍后重试"));
                LogUtil.dToastAndLog(activity, "登录签到-提现失败：比较后台提现挡位失败");
            }
        }
        return true;
    }

    protected void addCoin() {
        LogUtil.dToastAndLog(activity, "登录签到-提现之前先给用户加钱");
        // The coin code is looked up by the days string and converted to an Integer, so the map
        // must hold a numeric string for every day value accepted by validDays.
        FunctionCoin.addCoin("", Integer.valueOf(Constants.WITHDRAW_COIN_CODE_VALUES.get(this.days)), 0.0, new CallBackListener<OperateCoinInfo>() {
            @Override
            public void onSuccess(OperateCoinInfo operateCoinInfo) {
                LogUtil.dToastAndLog(activity, "加钱成功：coin：" + operateCoinInfo.getCoin() + " totalAdd:" + operateCoinInfo.getTotalAdd());
                // Both the success and the error path continue to getWithdrawList with an empty
                // sysCode, so the outcome of the coin credit does not stop the withdrawal.
                getWithdrawList("");
            }
        }, new CallBackErrorListener() {
            @Override
            public void onError(CommonResp resp) {
                LogUtil.dToastAndLog(activity, "加钱出错" + resp.getMessage());
                getWithdrawList("");
            }
        });
    }

    protected void getWithdrawList(String sysCode) {
        LogUtil.dToastAndLog(activity, "登录签到-提现之前获取门槛列表");
        FunctionCoin.getWithdrawList(sysCode, new CallBackListener<JSONArray>() {
            @Override
            public void onSuccess(JSONArray list) {
                // validWithdraw sends its own failure callback when it returns false, so nothing
                // else is reported here.
                if (validWithdraw(list)) {
                    LogUtil.dToastAndLog(activity, "登录签到-提现之前获取提现ID");
                    Object withdrawId = getWithdrawId(list);
                    if (withdrawId != null) {
                        withdrawApply(sysCode, withdrawId);
                    } else {
                        JSBridge.runCallback(JSCallBack.LOGIN_SIGN_WITHDRAW_FAIL.call(), JSBridge.fail("提现金额不正确"));
                        LogUtil.dToastAndLog(activity, "登录签到-提现失败：没有对应的提现ID");
                    }
                }
            }
        }, new CallBackErrorListener() {
            @Override
            public void onError(CommonResp response) {
                LogUtil.eLog("获取门槛列表失败：" + response.getMessage());
                JSBridge.runCallback(JSCallBack.LOGIN_SIGN_WITHDRAW_FAIL.call(), JSBridge.fail(response.getMessage()));
                LogUtil.dToastAndLog(activity, "登录签到-提现获取门槛列表失败：" + response.getMessage());
            }
        });
    }

    protected boolean validWithdraw(final JSONArray list) {
        // Example: a threshold list of 3 entries with signDays 10 gives 3 - 2 = 1, which passes;
        // with 2 entries the result 0 is treated as already withdrawn.
        if (list.length() - getNotWithdrawNum() > 0) {
            return true;
        } else {
            JSBridge.runCallback(JSCallBack.LOGIN_SIGN_WITHDRAW_FAIL.call(), JSBridge.fail("已经提现"));
            LogUtil.dToastAndLog(activity, "登录签到-提现失败：已经提现, 签到天数：" + this.days + "提现金额：" + this.amount);
            return false;
        }
    }

    protected Object getWithdrawId(JSONArray list) {
        // 拿 amount 和传入的 amount 比较，相等拿 id
        for (int i = 0; i < list.length(); i++) {
            try {
                // The first entry whose parsed amount equals this.amount exactly supplies the id;
                // an entry that fails to parse reports a failure, but the loop goes on to the next
                // entry.
                if (list.getJSONObject(i).getDouble("amount") == this.amount) {
                    return list.getJSONObject(i).get("id");
                }
            } catch (JSONException e) {
                JSBridge.runCallback(JSCallBack.LOGIN_SIGN_WITHDRAW_FAIL.call(), JSBridge.fail("提现金额不正确"));
                LogUtil.dToastAndLog(activity, "登录签到-提现失败：没有对应的提现ID");
            }
        }
        return null;
    }

    protected void withdrawApply(String sysCode, Object withdrawId) {
        LogUtil.dToastAndLog(activity, "触发提现接口");
        // The id is passed as a string whatever JSON type it had in the list.
        FunctionCoin.withdrawApplyWithdrawId(sysCode, String.valueOf(withdrawId), new CallBackListener<CommonResp>() {
            @Override
            public void onSuccess(CommonResp response) {
                JSBridge.runCallback(JSCallBack.LOGIN_SIGN_WITHDRAW_SUCCESS.call(), JSBridge.success(response.getMessage()));
                // Records this rank on the backend so a later validDays sees it in rewards; both
                // listeners below ignore the result.
                saveRewardLog();
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_LONG).show();
            }
        }, new CallBackErrorListener() {
            @Override
            public void onError(CommonResp response) {
                JSBridge.runCallback(JSCallBack.LOGIN_SIGN_WITHDRAW_FAIL.call(), JSBridge.fail(response.getMessage()));
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    protected void saveRewardLog() {
        ApiUtil.getInstance(activity).rewardLog(this.rank,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {}
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {}
                });
    }
}
