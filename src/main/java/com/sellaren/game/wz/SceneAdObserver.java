/*
 * Passes coin and user events from the ad SDK to the script as JS callbacks: coin counts go out
 * through coins as {"coin": n}, and a failure to add coins goes out as a fail result.
 */
package com.sellaren.game.wz;

import com.sellaren.game.bridge.JSCallBack;
import com.sellaren.game.core.JSBridge;
import com.sellaren.game.util.LogUtil;
import com.xmiles.sceneadsdk.adcore.core.ISceneAdObserver;
import com.xmiles.sceneadsdk.adcore.core.SceneAdFacade;
import com.xmiles.sceneadsdk.base.common.account.CoinBean;
import com.xmiles.sceneadsdk.base.common.account.UserInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends each result of the SDK's coin facade to the script.
 */
public class SceneAdObserver implements ISceneAdObserver {
    protected SceneAdFacade facade;

    public void setFacade(SceneAdFacade facade) {
        this.facade = facade;
    }

    @Override
    public void userStateReturned(UserInfoBean userInfoBean) {
        // Sends the user's current coin total as xmUserInfo.
        coins(JSCallBack.XM_USER_INFO, "获取用户信息成功", userInfoBean.getUserCoin().getCoin());
    }

    /**
     * Spending coins is not reported to the script.
     */
    @Override
    public void onMinusCoinSucceed() {
    }

    @Override
    public void onMinusCoinFailed() {
    }

    @Override
    public void onAddCoinSucceed(int coins) {
        coins(JSCallBack.XM_ADD_COIN_SUCCESS, "增加积分成功", coins);
    }

    @Override
    public void onAddCoinFailed(String errorMessage) {
        // Carries only the SDK's error message, with success false and no data.
        JSBridge.runCallback(JSCallBack.XM_ADD_COIN_FAIL.call(), JSBridge.fail(errorMessage));
    }

    @Override
    public void onCoinChanged(CoinBean currentCoinInfo) {
        coins(JSCallBack.XM_COIN_CHANGED, "积分变化", currentCoinInfo.getCoin());
    }

    protected void coins(JSCallBack callBack, String message, int coins) {
        try {
            JSONObject data = new JSONObject();
            // For example, onAddCoinSucceed(50) runs xmAddCoinSuccess with success true and data
            // {"coin":50}.
            data.put("coin", coins);
            JSBridge.runCallback(callBack.call(), JSBridge.success(message, data));
        } catch (JSONException e) {
            // A JSON error means the script gets no callback.
            LogUtil.eLog("SceneAdObserver：" + e.getMessage());
        }
    }
}
