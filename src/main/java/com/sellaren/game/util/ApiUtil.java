/*
 * Wraps the game server's HTTP API. Each request method builds a JSON body, checks it with
 * validateParams and posts it through VolleyUtil to API_DOMAIN plus a path. Callers get the raw
 * response and can pass it to handleResponse to read the "result" part. One shared instance keeps
 * a static Context, which the request methods and the static handleApiError toast both use.
 * appOpen alone retries, with a growing delay.
 */
package com.sellaren.game.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sellaren.game.config.Constants;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiUtil {

  /**
   * Lazy singleton without synchronization. The first caller's Context is stored, and later
   * getInstance arguments are ignored.
   */
  private static ApiUtil instance;
  /**
   * Static so that handleApiError can toast. getInstance must have run before it so this is set.
   */
  private static Context ctx;
  private static String API_DOMAIN = Constants.API_DOMAIN;
  /**
   * appOpen waits retry × 1000 ms before each resend, so the delays are 1 s, 2 s, … 5 s.
   */
  public static final int DEFAULT_BACKOFF_MULT = 1000;
  public static final int DEFAULT_MAX_RETRIES = 5;

  private ApiUtil(Context context) {
    ctx = context;
  }

  public static ApiUtil getInstance(Context context) {
    if (instance == null) {
      instance = new ApiUtil(context);
    }
    return instance;
  }

  public static void handleApiError(VolleyError error) {
    try {
      LogUtil.eLog("http error: " + error);
      // Prefers the response body decoded with the charset from the response headers, and falls
      // back to the exception message when there is no body.
      String res = error.networkResponse != null && error.networkResponse.data != null ?
          new String(error.networkResponse.data,
              HttpHeaderParser.parseCharset(error.networkResponse.headers))
              : error.getMessage();
      LogUtil.eLog("API ERROR: " + res);
      Toast.makeText(ctx, "网络请求失败，请稍后重试", Toast.LENGTH_LONG).show();
    } catch (UnsupportedEncodingException e) {
      LogUtil.eLog("API Exception: " + e.getMessage());
      Toast.makeText(ctx, "网络请求失败，请稍后重试", Toast.LENGTH_LONG).show();
    }
  }

  /**
   * 检查接口: code 及返回的数据(result字段)是否正常
   */
  public static JSONObject handleResponse(JSONObject response) {
    // Returns null when the code is not 200 or the JSON is malformed. It returns an empty object
    // when "result" is a boolean, else "result" as an object. For example
    // {"code":200,"result":true} gives {}, and {"code":200,"result":[1]} gives null because
    // getJSONObject throws.
    try {
      // 检查接口状态码
      int code = response.getInt("code");
      if (code != 200) {
        return null;
      }

      // 检查result字段
      if (response.get("result") instanceof Boolean) {
        return new JSONObject();
      } else {
        return response.getJSONObject("result");
      }
    } catch (JSONException e) {
      // API 返回数据格式错误
      return null;
    }
  }

  /**
   * 检查请求参数
   */
  public static boolean validateParams(JSONObject params) {
    Iterator<String> it = params.keys();
    while (it.hasNext()) {
      try {
        String key = it.next();
        // getString throws JSONException for a missing key. The catch then returns false, which
        // stops the caller from posting without telling it.
        Object value = params.getString(key);
        if (value == null) {
          LogUtil.eLog("param " + key + " must be non-null.");
          return false;
        }
      } catch (JSONException e) {
        return false;
      }
    }
    return true;

  }

  /**
   * 获取点位广告
   */
  public void getPositionAd(HashMap<String, String> params,
                            Response.Listener<JSONObject> onResponse,
                            Response.ErrorListener onError) {
    String url = API_DOMAIN + "/api/v3/ad/get";

    JSONObject jsonParams = new JSONObject(params);
    LogUtil.dLog("[getPositionAd] " + jsonParams.toString());
    // If validation fails, no request is made and neither listener is ever called.
    if (validateParams(jsonParams)) {
      VolleyUtil.getInstance(ctx).post(url, jsonParams, onResponse, onError);
    }
  }

  /**
   * 获取所有点位广告
   */
  public void getPositionAdConfig(HashMap<String, String> params,
                                  Response.Listener<JSONObject> onResponse,
                                  Response.ErrorListener onError) {
    String url = API_DOMAIN + "/api/v3/ad/get_all";

    JSONObject jsonParams = new JSONObject(params);
    LogUtil.dLog("[getPositionAdConfig] " + jsonParams.toString());

    if (validateParams(jsonParams)) {
      VolleyUtil.getInstance(ctx).post(url, jsonParams, onResponse, onError);
    }
  }

  /**
   * 获取签到信息
   */
  public void getSign(Response.Listener<JSONObject> onResponse, Response.ErrorListener onError) {
    String url = API_DOMAIN + "/api/v3/get/sign";

    try {
      JSONObject params = new JSONObject();
      // The Android ID is the only parameter. A JSONException is logged, and then no listener
      // fires.
      params.put("device", SystemUtil.getAndroidId(ctx));

      LogUtil.dLog("[getSign] " + params.toString());
      VolleyUtil.getInstance(ctx).post(url, params, onResponse, onError);
    } catch (JSONException e) {
      LogUtil.eLog("getSign 接口出错：" + e.getMessage());
    }
  }

  /**
   * 记录签到
   */
  public void postSign(Response.Listener<JSONObject> onResponse, Response.ErrorListener onError) {
    String url = API_DOMAIN + "/api/v3/game/signlog";

    try {
      JSONObject params = new JSONObject();
      params.put("device", SystemUtil.getAndroidId(ctx));

      LogUtil.dLog("[postSign] " + params.toString());
      VolleyUtil.getInstance(ctx).post(url, params, onResponse, onError);
    } catch (JSONException e) {
      LogUtil.eLog("postSign 接口出错：" + e.getMessage());
    }
  }

  /**
   * 埋点
   */
  public void dotEvent(HashMap<String, String> params) {
    String url = API_DOMAIN + "/api/v3/add/tracking";

    JSONObject jsonParams = new JSONObject(params);
    LogUtil.dLog("[addTracking] " + jsonParams.toString());

    if (validateParams(jsonParams)) {
      // Uses the post overload without an error listener, so network failures never reach the
      // caller.
      VolleyUtil.getInstance(ctx).post(url, jsonParams, new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject r) {
          LogUtil.dLog(r.toString());
        }
      });
    }
  }

  /**
   * 记录红包奖励
   */
  public void rewardLog(String rank,
                 Response.Listener<JSONObject> onResponse,
                 Response.ErrorListener onError) {
    String url = API_DOMAIN + "/api/v3/game/rewardlog";

    try {
      JSONObject params = new JSONObject();
      params.put("device", SystemUtil.getAndroidId(ctx));
      params.put("rank", rank);
      LogUtil.dLog("[rewardLog] " + params.toString());
      VolleyUtil.getInstance(ctx).post(url, params, onResponse, onError);
    } catch (JSONException e) {
      // The catch only logs, so onResponse and onError are not called when the body can't be
      // built.
      LogUtil.eLog("rewardLog 接口出错：" + e.getMessage());
    }
  }

  /**
   * 打开 APP，失败时最多重试 5 次
   */
  public void appOpen(HashMap<String, String> params) {
    String url = API_DOMAIN + "/api/v3/add/tracking";

    // final so that every retry resends the same body.
    final JSONObject json = new JSONObject(params);
    LogUtil.dLog("[appOpen]" + json.toString());
    if (validateParams(json)) {
      Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
        // One listener instance is re-posted as this, so the counter accumulates across attempts.
        // That gives at most one initial post plus five retries.
        private int retry = 0;
        @Override
        public void onResponse(JSONObject r) {
          JSONObject res = handleResponse(r);
          if (res != null) {
            LogUtil.dLog("[appOpen] Success：" + r.toString());
          } else if (retry < DEFAULT_MAX_RETRIES) {
            Response.Listener<JSONObject> listener = this;
            retry++;
            // Handler() binds to the looper of the thread that runs onResponse. retry is
            // incremented first, so the first delay is 1000 ms, not 0.
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                VolleyUtil.getInstance(ctx).post(url, json, listener);
              }
            }, retry * DEFAULT_BACKOFF_MULT);
            try {
              LogUtil.eLog("[appOpen] Fail：" + r.getString("msg"));
            } catch (JSONException e) {}
          }
        }
      };
      VolleyUtil.getInstance(ctx).post(url, json, listener);
    }
  }

  /**
   * APP 更新
   */
  public String getUpdateApiUrl() {
    // Returns only the URL. The caller performs the update request itself.
    return API_DOMAIN + "/api/v3/update/android";
  }

  /**
   * 游戏开始
   */
  public void gameStart(HashMap<String, String> params) {
    String url = API_DOMAIN + "/api/v3/game/start";
    JSONObject jsonParams = new JSONObject(params);
    LogUtil.dLog("[gameStart] " + jsonParams.toString());

    if (validateParams(jsonParams)) {
      // The response is only logged, and the caller gets no result.
      VolleyUtil.getInstance(ctx).post(url, jsonParams, new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject jsonObject) {
          LogUtil.dLog("[gameStart] " + jsonObject.toString());
        }
      });
    }
  }

  /**
   * 游戏结束
   */
  public void gameExit(HashMap<String, String> params) {
    String url = API_DOMAIN + "/api/v3/game/exit";
    JSONObject jsonParams = new JSONObject(params);
    LogUtil.dLog("[gameExit] " + jsonParams.toString());

    if (validateParams(jsonParams)) {
      VolleyUtil.getInstance(ctx).post(url, jsonParams, new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject jsonObject) {
          LogUtil.dLog("[gameExit] " + jsonObject.toString());
        }
      });
    }
  }
}
