// Stand-in for the ad, coin and sign-in SDK (sceneadsdk, an ad service: not rebuilt here).
package com.xmiles.sceneadsdk.adcore.core;

import com.xmiles.sceneadsdk.base.common.account.CoinBean;
import com.xmiles.sceneadsdk.base.common.account.UserInfoBean;
import com.xmiles.sceneadsdk.support.functions.FunctionCoin;

/** Works on the one coin account that FunctionCoin keeps, and reports to its observer. */
public class SceneAdFacade {
    private final ISceneAdObserver observer;

    SceneAdFacade(ISceneAdObserver observer) { this.observer = observer; }

    public void addCoin(int tag, int num, String reason) {
        if (num <= 0) {
            observer.onAddCoinFailed("增加的数量必须大于0");
            return;
        }
        double coins = FunctionCoin.change(num);
        observer.onAddCoinSucceed(num);
        observer.onCoinChanged(new CoinBean((int) coins));
    }

    public void getUserInfo() {
        observer.userStateReturned(new UserInfoBean(new CoinBean((int) FunctionCoin.change(0))));
    }
}
