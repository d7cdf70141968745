/*
 * Holds the app's compile-time settings: the server base address, the ad and reward IDs, the
 * environment flags and the coin codes. ApiUtil builds every endpoint URL from API_DOMAIN.
 * FinishReward parses two of the coin codes into ints to pick the code it credits.
 */
package com.sellaren.game.config;

import java.util.HashMap;

public class Constants {
  /**
   * ApiUtil copies this into its own static field when that class loads, and it prefixes every
   * request path with it.
   */
  public static final String API_DOMAIN = "http://api.game.example:9514";
  public static final String GAME_URL = "http://stand.alone.version/index.js";
  public static final String UMENG_CHANNEL = "我要种西瓜";
  public static final String XM_CSJ_APP_ID = "YOUR_CSJ_APP_ID";
  public static final String XM_GDT_APP_ID = "YOUR_GDT_APP_ID";
  public static final String XM_KUAI_SHOU_APP_ID = "";
  public static final String XM_WX_APP_ID = "";
  public static final String XM_WX_SECRET = "";
  // 默认红包ID
  public static final String XM_DEFAULT_APPID = "999999";
  // 默认开屏广告位ID
  public static final String XM_DEFAULT_SPLASH_ADID = "20";
  // 默认红包单位
  public static final String XM_REWARD_UNIT = "现金豆";
  public static final String UMENG_APPKEY = "";
  public static final String UMENG_RESOURCE_PACKAGE_NAME = "com.sellaren.game";
  public static final String UMENG_SECRET = "";

  public static final String COMMON_SYS_CODE_VALUE = "";
  public static final String COIN_CODE_ACHIEVEMENT_NEW_C = "";
  public static final String COIN_CODE_ACHIEVEMENT_FIRST = "";
  public static final String COIN_CODE_ACHIEVEMENT_SECOND = "";
  /**
   * FinishReward parses COIN_CODE_ACHIEVEMENT with Integer.parseInt for scenes "3" and "6", so it
   * must stay a numeric string or the reward throws NumberFormatException.
   */
  public static final String COIN_CODE_ACHIEVEMENT_BIG = "10039";
  public static final String COIN_CODE_ACHIEVEMENT = "10039";
  public static final String COIN_CODE_BUBBLES = "";
  public static final String COIN_CODE_NEW_USER = "";
  public static final String COIN_CODE_LEVEL_PASS = "";
  public static final String SYS_CODE_C = "";
  public static final String LOGIN_SIGN_SYS_CODE_VALUE = "";
  /**
   * COIN_CODE_SEVEN_VALUE is parsed to an int by FinishReward for scenes "4", "5", "7" and "8", so
   * it must stay numeric too.
   */
  public static final String COIN_CODE_THREE_VALUE = "10041";
  public static final String COIN_CODE_FIVE_VALUE = "10042";
  public static final String COIN_CODE_SEVEN_VALUE = "10043";
  public static final String COIN_CODE_FIFTEEN_VALUE = "10044";
  public static final String COIN_CODE_THIRTY_VALUE = "10045";
  public static final String SPLASH_AD_POSITION_ID = "27";
  public static final String SPLASH_AD_GAME_ID = "34";


  // 是否为生产环境
  public static final boolean IS_PROD = false;
  // 是否是生产环境中的正式渠道
  public static final boolean PRODUCE = false;
  // 是否Debug
  public static final boolean DEBUG = false;


  /**
   * Maps a string key to its coin code, for example "15" to "10044". The double-brace form builds
   * an anonymous HashMap subclass. final fixes only the reference, so put calls elsewhere can
   * still change the entries.
   */
  public static final HashMap<String, String> WITHDRAW_COIN_CODE_VALUES =  new HashMap<String, String>(){{
    put("3", Constants.COIN_CODE_THREE_VALUE);
    put("5", Constants.COIN_CODE_FIVE_VALUE);
    put("7", Constants.COIN_CODE_SEVEN_VALUE);
    put("15", Constants.COIN_CODE_FIFTEEN_VALUE);
    put("30", Constants.COIN_CODE_THIRTY_VALUE);
  }};

}
