/*
 * Names the script's callback functions; JSBridge.runCallback runs the function that call() names,
 * passing a JSON result.
 */
package com.sellaren.game.bridge;

/**
 * The script's callback functions; call() gives the function's name, the value's name in camel
 * case (GET_SYSTEM_INFO_SUCCESS calls getSystemInfoSuccess).
 */
public enum JSCallBack {
    GET_SYSTEM_INFO_SUCCESS, GET_SYSTEM_INFO_FAIL,
    GET_OA_ID_SUCCESS, GET_OA_ID_FAIL,
    GET_USER_COIN_INFO_SUCCESS, GET_USER_COIN_INFO_FAIL,
    FINISH_REWARD_SUCCESS, FINISH_REWARD_FAIL,
    LOGIN_SIGN_INIT_SUCCESS, LOGIN_SIGN_INIT_FAIL,
    LOGIN_SIGN_LOG_SUCCESS, LOGIN_SIGN_LOG_FAIL,
    LOGIN_SIGN_WITHDRAW_SUCCESS, LOGIN_SIGN_WITHDRAW_FAIL,
    WX_LOGIN_AUTHORIZE_RESULT, WX_LOGIN_CALLBACK,
    XM_USER_INFO, XM_ADD_COIN_SUCCESS, XM_ADD_COIN_FAIL, XM_COIN_CHANGED,
    AD_LOADED, AD_FAILED, AD_SHOWED, AD_CLOSED, AD_REWARD;

    public String call() {
        StringBuilder name = new StringBuilder();
        for (String word : name().toLowerCase().split("_")) {
            // The first word stays lower-case and each later word gets a capital first letter:
            // AD_REWARD splits into ad and reward and gives adReward, and XM_ADD_COIN_FAIL gives
            // xmAddCoinFail.
            name.append(name.length() == 0 ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1));
        }
        return name.toString();
    }
}
