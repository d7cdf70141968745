// Stand-in for the update checker XUpdate (outside code): it does the real request, parse, prompt and download.
package com.xuexiang.xupdate.easy.config;

import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

import java.util.TreeMap;

public class UpdateConfig {
    public boolean isDebug;
    public boolean isGet = true;
    public boolean isPostJson;
    /** Kept for the caller; the stand-in checks over any network. */
    public boolean isWifiOnly;
    public final TreeMap<String, Object> params = new TreeMap<>();
    public IUpdateProxy downloadServiceProxy;
    public IUpdatePrompter updatePrompter;
    public IUpdateParser updateParser;

    public static UpdateConfig create() { return new UpdateConfig(); }

    public UpdateConfig setIsDebug(boolean v) { isDebug = v; return this; }
    public UpdateConfig setIsGet(boolean v) { isGet = v; return this; }
    public UpdateConfig setIsPostJson(boolean v) { isPostJson = v; return this; }
    public UpdateConfig setIsWifiOnly(boolean v) { isWifiOnly = v; return this; }
    public UpdateConfig setParam(String key, Object value) { params.put(key, value); return this; }
    public UpdateConfig setDownloadServiceProxy(IUpdateProxy v) { downloadServiceProxy = v; return this; }
    public UpdateConfig setUpdatePrompter(IUpdatePrompter v) { updatePrompter = v; return this; }
    public UpdateConfig setUpdateParser(IUpdateParser v) { updateParser = v; return this; }
}
