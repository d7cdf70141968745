// Stand-in for the update checker XUpdate (outside code): it does the real request, parse, prompt and download.
package com.xuexiang.xupdate.easy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xuexiang.xupdate.easy.config.IUpdateConfigProvider;
import com.xuexiang.xupdate.easy.config.UpdateConfig;
import com.xuexiang.xupdate.entity.UpdateEntity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Sends the params to the URL off the main thread, then parses and prompts on the main thread. */
public class EasyUpdate {
    private static final String TAG = "EasyUpdate";
    private static IUpdateConfigProvider provider;
    private final Context context;
    private final String url;

    private EasyUpdate(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static void setUpdateConfigProvider(IUpdateConfigProvider configProvider) { provider = configProvider; }

    public static EasyUpdate create(Context context, String url) { return new EasyUpdate(context, url); }

    public void update() {
        final UpdateConfig config = provider.getUpdateConfig(context);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                final String answer = request(config);
                main.post(() -> {
                    try {
                        UpdateEntity entity = config.updateParser.parseJson(answer);
                        // Here a missing update, a failed parse and a failed request are only
                        // logged, whereas XUpdate reports each of them as an update error to its
                        // failure listener.
                        if (entity != null && entity.isHasUpdate()) {
                            config.updatePrompter.showPrompt(entity, config.downloadServiceProxy);
                        } else {
                            Log.i(TAG, "no update");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "parse failed: " + e);
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "update check failed: " + e);
            }
        }).start();
    }

    private String request(UpdateConfig config) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> p : config.params.entrySet()) {
            form.append(form.length() > 0 ? "&" : "").append(p.getKey()).append("=")
                    .append(URLEncoder.encode(String.valueOf(p.getValue()), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(config.isGet ? url + "?" + form : url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        if (!config.isGet) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", config.isPostJson ? "application/json" : "application/x-www-form-urlencoded");
            String body = config.isPostJson ? new JSONObject(config.params).toString() : form.toString();
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (config.isDebug) Log.d(TAG, "checking " + url + " " + config.params);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            return buf.toString("UTF-8");
        }
    }
}
