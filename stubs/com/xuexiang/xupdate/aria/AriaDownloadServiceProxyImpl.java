// Stand-in for the update checker XUpdate (outside code): it does the real request, parse, prompt and download.
package com.xuexiang.xupdate.aria;

import android.content.Context;
import android.util.Log;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.HttpOption;
import com.arialyy.aria.core.processor.IHttpFileLenAdapter;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

import java.io.File;
import java.util.List;
import java.util.Map;

/** Downloads the new APK into the app files folder through Aria. */
public class AriaDownloadServiceProxyImpl implements IUpdateProxy {
    private final Context context;

    public AriaDownloadServiceProxyImpl(Context context) {
        this.context = context.getApplicationContext();
        Aria.init(this.context);
    }

    @Override
    public void startDownload(UpdateEntity updateEntity) {
        File dir = new File(context.getFilesDir(), "update");
        dir.mkdirs();
        File apk = new File(dir, "app-" + updateEntity.getVersionName() + ".apk");
        long id = Aria.download(this).load(updateEntity.getDownloadUrl())
                .setFilePath(apk.getPath(), true)
                .option(new HttpOption().setFileLenAdapter(new FileLenAdapter()))
                .create();
        Log.i("AriaDownload", "task " + id + " " + updateEntity.getDownloadUrl() + " to " + apk);
    }

    /** Reads Content-Length whatever the case of the header name. */
    public static class FileLenAdapter implements IHttpFileLenAdapter {
        @Override
        public long handleFileLen(Map<String, List<String>> headers) {
            for (Map.Entry<String, List<String>> h : headers.entrySet()) {
                if ("Content-Length".equalsIgnoreCase(h.getKey()) && !h.getValue().isEmpty()) {
                    return Long.parseLong(h.getValue().get(0));
                }
            }
            return -1;
        }
    }
}
