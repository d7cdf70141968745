/*
 * Grants a task reward and reports it to the JS side through JSBridge callbacks. reward picks
 * between a coin path (SceneAdSdk facade observers) and a points path (FunctionCoin callbacks).
 * Each path first reads the balance, then adds to it, and then sends coin_before, coin_current and
 * coin_add from the shared data map with FINISH_REWARD_SUCCESS. Failures along the points path, or
 * unknown inputs, send FINISH_REWARD_FAIL.
 */
package com.sellaren.game.wz;

import android.app.Activity;

import com.sellaren.game.bridge.JSCallBack;
import com.sellaren.game.config.Constants;
import com.sellaren.game.core.JSBridge;
import com.sellaren.game.util.LogUtil;
import com.xmiles.sceneadsdk.adcore.core.ISceneAdObserver;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.common.account.CoinBean;
import com.xmiles.sceneadsdk.base.common.account.UserInfoBean;
import com.xmiles.sceneadsdk.support.functions.FunctionCoin;
import com.xmiles.sceneadsdk.support.functions.coin.bean.OperateCoinInfo;
import com.xmiles.sceneadsdk.support.functions.coin.bean.UserCoinInfo;
import com.xmiles.sceneadsdk.support.functions.common.CallBackErrorListener;
import com.xmiles.sceneadsdk.support.functions.common.CallBackListener;
import com.xmiles.sceneadsdk.support.functions.common.CommonResp;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 任务完成
 */
public class FinishReward {
  /**
   * Read once, when the object is constructed, so JSBridge.mMainActivity must be set before a
   * FinishReward is created.
   */
  protected Activity activity = JSBridge.mMainActivity;
  protected String scene;  // 奖励场景ID
  protected String level;  // 间隔关数的奖励
  /**
   * Shared by the nested callbacks of one reward. Reusing an instance keeps the old entries, so
   * the containsKey check in addGold would skip recomputing coin_add.
   */
  protected HashMap<String, Object> data = new HashMap<>();

  public FinishReward(String scene, String level) {
    this.scene = scene;
    this.level = level;
  }

  /**
   * Type 1 gives coins, type 2 gives points, and any other value sends the fail callback at once.
   */
  public void reward(int type) {
    switch (type) {
      case 1:
        addGold();
        break;
      case 2:
        integral();
        break;
      default:
        LogUtil.eLog("没有奖励类型");
        JSBridge.runCallback(JSCallBack.FINISH_REWARD_FAIL.call(), JSBridge.fail("没有奖励类型"));
        break;
    }
  }

  /**
   * 增加金币
   */
  protected void addGold() {
    LogUtil.dLog("金币系统奖励");
    // The outer observer only handles userStateReturned. There it records the balance and then
    // registers a second observer that adds 10 coins under code 10006, so the add always follows
    // the read.
    SceneAdSdk.registerFacade(activity, new ISceneAdObserver() {
      @Override
      public void userStateReturned(UserInfoBean userInfoBean) {
        LogUtil.dToastAndLog(activity, "获取用户金币余额");
        data.put("coin_before", userInfoBean.getUserCoin().getCoin());

        SceneAdSdk.registerFacade(activity, new ISceneAdObserver() {
          @Override
          public void onAddCoinSucceed(int coins) {
            // May arrive separately from onCoinChanged. If it has not been stored by then,
            // onCoinChanged derives the amount.
            data.put("coin_add", coins);
          }

          @Override
          public void userStateReturned(UserInfoBean userInfoBean){}
          @Override
          public void onMinusCoinSucceed() {}
          @Override
          public void onMinusCoinFailed() {}
          @Override
          public void onAddCoinFailed(String errorMessage) {}
          @Override
          public void onCoinChanged(CoinBean currentCoinInfo) {
            LogUtil.dToastAndLog(activity, "增加用户金币");
            data.put("coin_current", currentCoinInfo.getCoin());
            // 未收到增加数量时，按前后余额差计算
            if (!data.containsKey("coin_add")) {
              // Both casts need the stored values to be Integer. For example, a balance before of
              // 120 and a current balance of 130 give coin_add 10.
              int add = (int)data.get("coin_current") - (int)data.get("coin_before");
              data.put("coin_add", add);
            }
            JSBridge.runCallback(JSCallBack.FINISH_REWARD_SUCCESS.call(), JSBridge.success("增加金币成功", new JSONObject(data)));
          }
        }).addCoin(10006, 10, "增加金币");
      }

      @Override
      public void onMinusCoinSucceed() {}
      @Override
      public void onMinusCoinFailed() {}
      @Override
      public void onAddCoinSucceed(int coins) {}
      @Override
      public void onAddCoinFailed(String errorMessage) {}
      @Override
      public void onCoinChanged(CoinBean currentCoinInfo) {}
    }).getUserInfo();
  }

  /**
   * 增加积分
   */
  protected void integral() {
    LogUtil.dLog("积分系统奖励");
    final int fCoinCode;
    // Scenes "4", "5", "7" and "8" credit COIN_CODE_SEVEN_VALUE (10043), and "3" and "6" credit
    // COIN_CODE_ACHIEVEMENT (10039). Other scenes fail before any SDK call.
    switch (scene) {
      case "4":
      case "5":
      case "7":
        fCoinCode = Integer.parseInt(Constants.COIN_CODE_SEVEN_VALUE);
        break;
      case "3":
      case "6":
        fCoinCode = Integer.parseInt(Constants.COIN_CODE_ACHIEVEMENT);
        break;
      case "8":
        fCoinCode = Integer.parseInt(Constants.COIN_CODE_SEVEN_VALUE);
        break;
      default:
        LogUtil.eLog("没有匹配的奖励场景");
        JSBridge.runCallback(JSCallBack.FINISH_REWARD_FAIL.call(), JSBridge.fail("没有匹配的奖励场景"));
        return;
    }

    // The balance is read first, and addCoin runs only in its success callback, so coin_before is
    // always stored before coin_current.
    FunctionCoin.getUserCoinInfo("", new CallBackListener<UserCoinInfo>() {
      @Override
      public void onSuccess(UserCoinInfo userCoinInfo) {
        LogUtil.dLog("用户当前积分: " + userCoinInfo.getCoin());
        data.put("coin_before", userCoinInfo.getCoin());

        FunctionCoin.addCoin("", fCoinCode, 0.0, new CallBackListener<OperateCoinInfo>() {
          @Override
          public void onSuccess(OperateCoinInfo operateCoinInfo) {
            LogUtil.dLog("用户当前积分 " + operateCoinInfo.getCoin());
            data.put("coin_current", operateCoinInfo.getCoin());
            // The casts need getCoin to return doubles. BigDecimal.valueOf uses the decimal
            // string, so 0.3 minus 0.1 gives "0.2", not 0.19999999999999998.
            BigDecimal current = BigDecimal.valueOf((double)data.get("coin_current"));
            BigDecimal before = BigDecimal.valueOf((double)data.get("coin_before"));
            String add = current.subtract(before).toString();
            LogUtil.dLog("用户增加积分 " + add);
            // Stored as a String here, while addGold stores an int, so the JS side receives
            // different types for coin_add.
            data.put("coin_add", add);
            JSBridge.runCallback(JSCallBack.FINISH_REWARD_SUCCESS.call(), JSBridge.success("添加积分成功", new JSONObject(data)));
          }
        }, new CallBackErrorListener() {
          @Override
          public void onError(CommonResp commonResp) {
            // An error from addCoin reports the SDK message. The balance read is already stored in
            // data but is not sent.
            JSBridge.runCallback(JSCallBack.FINISH_REWARD_FAIL.call(), JSBridge.fail(commonResp.getMessage()));
          }
        });
      }
    }, new CallBackErrorListener() {
      @Override
      public void onError(CommonResp commonResp) {
        LogUtil.dLog("获取用户当前积分出错：" + commonResp.getMessage());
        JSBridge.runCallback(JSCallBack.FINISH_REWARD_FAIL.call(), JSBridge.fail(commonResp.getMessage()));
      }
    });

  }
}
