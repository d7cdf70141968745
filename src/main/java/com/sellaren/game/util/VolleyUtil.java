/*
 * Posts JSON bodies to the API and passes the answers to listeners; the short form of post sends
 * every network error to ApiUtil.handleApiError.
 */
package com.sellaren.game.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * Sends the API's JSON requests on one request queue.
 */
public class VolleyUtil {
    private static VolleyUtil instance;
    private final RequestQueue queue;

    private VolleyUtil(Context context) {
        // The application context keeps the queue from holding the first caller's activity alive.
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so that two threads can't each build a queue; the first caller's context is the
     * one used.
     */
    public static synchronized VolleyUtil getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyUtil(context);
        }
        return instance;
    }

    public void post(String url, JSONObject params, Response.Listener<JSONObject> onResponse,
                     Response.ErrorListener onError) {
        // params is the request body; Volley delivers both listeners on the main thread.
        queue.add(new JsonObjectRequest(Request.Method.POST, url, params, onResponse, onError));
    }

    /**
     * Errors go to ApiUtil.handleApiError.
     */
    public void post(String url, JSONObject params, Response.Listener<JSONObject> onResponse) {
        post(url, params, onResponse, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ApiUtil.handleApiError(error);
            }
        });
    }
}
