/*
 * Copies a JSON object's top-level keys and values into a new HashMap.
 */
package com.sellaren.game.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MapUtil {
    public static Map<String, Object> JSONObjectToMap(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt keeps nested objects, arrays and JSONObject.NULL as they are, so only the top
            // level is turned into map entries.
            map.put(key, jsonObject.opt(key));
        }
        return map;
    }
}
