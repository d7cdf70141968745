// Stand-in for the update checker XUpdate (outside code): it does the real request, parse, prompt and download.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdatePrompter {
    /** Asks the user; a confirm hands the update to updateProxy.startDownload. */
    void showPrompt(UpdateEntity updateEntity, IUpdateProxy updateProxy);
}
