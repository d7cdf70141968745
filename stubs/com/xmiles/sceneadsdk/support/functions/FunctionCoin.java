// Stand-in for the ad, coin and sign-in SDK (sceneadsdk, an ad service: not rebuilt here).
package com.xmiles.sceneadsdk.support.functions;

import android.app.AlertDialog;
import android.content.Context;

import com.xmiles.sceneadsdk.support.functions.coin.bean.OperateCoinInfo;
import com.xmiles.sceneadsdk.support.functions.coin.bean.UserCoinInfo;
import com.xmiles.sceneadsdk.support.functions.common.CallBackErrorListener;
import com.xmiles.sceneadsdk.support.functions.common.CallBackListener;
import com.xmiles.sceneadsdk.support.functions.common.CommonResp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The one coin account, kept in memory. */
public class FunctionCoin {
    /** Coins that an add by coin code gives when it names no amount. */
    public static final double CODE_ADD_COINS = 3000;
    /** Coins that one yuan of a withdrawal costs. */
    public static final double COINS_PER_YUAN = 10000;
    /** The withdraw list: the amount in yuan of the ids 1, 2, 3, ... */
    public static final double[] WITHDRAW_AMOUNTS = {0.3, 0.5, 1, 2, 5};

    private static double coins;

    /** Changes the account by delta and gives the new balance. */
    public static synchronized double change(double delta) {
        coins += delta;
        return coins;
    }

    public static void getUserCoinInfo(String sysCode, CallBackListener<UserCoinInfo> listener,
                                       CallBackErrorListener errorListener) {
        listener.onSuccess(new UserCoinInfo(change(0), COINS_PER_YUAN));
    }

    public static void addCoin(String sysCode, int coinCode, double amount,
                               CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        if (coinCode <= 0) {
            errorListener.onError(new CommonResp("金币代码不正确：" + coinCode));
            return;
        }
        double add = amount > 0 ? amount : CODE_ADD_COINS;
        listener.onSuccess(new OperateCoinInfo(change(add), add));
    }

    public static void getWithdrawList(String sysCode, CallBackListener<JSONArray> listener,
                                       CallBackErrorListener errorListener) {
        try {
            JSONArray list = new JSONArray();
            for (int i = 0; i < WITHDRAW_AMOUNTS.length; i++) {
                list.put(new JSONObject().put("id", i + 1).put("amount", WITHDRAW_AMOUNTS[i]));
            }
            // Read back from its text, as a list from the server is: whole amounts come as Integer.
            listener.onSuccess(new JSONArray(list.toString()));
        } catch (JSONException e) {
            errorListener.onError(new CommonResp(e.getMessage()));
        }
    }

    public static void withdrawApplyWithdrawId(String sysCode, String withdrawId,
                                               CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        int index = Integer.parseInt(withdrawId) - 1;
        if (index < 0 || index >= WITHDRAW_AMOUNTS.length) {
            errorListener.onError(new CommonResp("没有这个提现档位"));
            return;
        }
        double cost = WITHDRAW_AMOUNTS[index] * COINS_PER_YUAN;
        synchronized (FunctionCoin.class) {
            if (coins < cost) {
                errorListener.onError(new CommonResp("余额不足"));
                return;
            }
            coins -= cost;
        }
        listener.onSuccess(new CommonResp("提现成功：" + WITHDRAW_AMOUNTS[index] + "元"));
    }

    public static void launchWithDrawActivity(Context context, String sysCode) {
        FunctionEntrance.launch(context, "withdraw" + sysCode);
    }

    public static void launchWithDrawDialog(Context context, String sysCode) {
        new AlertDialog.Builder(context).setTitle("提现" + sysCode)
                .setMessage("余额：" + change(0)).setPositiveButton("好", null).show();
    }
}
