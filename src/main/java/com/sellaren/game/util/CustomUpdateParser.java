/*
 * Turns the update API's JSON into an update entity for the update library, comparing its version
 * code with this build's.
 */
package com.sellaren.game.util;

import com.sellaren.game.BuildConfig;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import org.json.JSONObject;

/**
 * Reads the update API's answer as ApiUtil.handleResponse does; only a version newer than this
 * app's is an update.
 */
public class CustomUpdateParser implements IUpdateParser {
    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        UpdateEntity entity = new UpdateEntity();
        JSONObject result = ApiUtil.handleResponse(new JSONObject(json));
        // No payload or no version_code means no update, with the other fields left unset.
        if (result == null || !result.has("version_code")) {
            return entity.setHasUpdate(false);
        }
        int versionCode = result.getInt("version_code");
        // Version 12 against a build of 11 is an update; 11 against 11 is not, though the fields
        // are still filled. Missing optional fields become empty text or false.
        return entity.setHasUpdate(versionCode > BuildConfig.VERSION_CODE)
                .setVersionCode(versionCode)
                .setVersionName(result.optString("version_name"))
                .setUpdateContent(result.optString("content"))
                .setDownloadUrl(result.optString("url"))
                .setForce(result.optBoolean("force"));
    }
}
