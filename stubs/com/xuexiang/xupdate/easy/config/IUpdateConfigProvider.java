// Stand-in for the update checker XUpdate (outside code): it does the real request, parse, prompt and download.
package com.xuexiang.xupdate.easy.config;

import android.content.Context;

public interface IUpdateConfigProvider {
    UpdateConfig getUpdateConfig(Context context);
}
