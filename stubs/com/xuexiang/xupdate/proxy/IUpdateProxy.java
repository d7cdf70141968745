// Stand-in for the update checker XUpdate (outside code): it does the real request, parse, prompt and download.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateProxy {
    void startDownload(UpdateEntity updateEntity);
}
