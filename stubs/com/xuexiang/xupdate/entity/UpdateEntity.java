// Stand-in for the update checker XUpdate (outside code): it does the real request, parse, prompt and download.
package com.xuexiang.xupdate.entity;

/**
 * Unlike XUpdate's UpdateEntity, this one holds no APK size, MD5, ignorable flag or silent flag.
 */
public class UpdateEntity {
    private boolean hasUpdate;
    private boolean force;
    private int versionCode;
    private String versionName;
    private String updateContent;
    private String downloadUrl;

    public boolean isHasUpdate() { return hasUpdate; }
    public UpdateEntity setHasUpdate(boolean v) { hasUpdate = v; return this; }
    public boolean isForce() { return force; }
    public UpdateEntity setForce(boolean v) { force = v; return this; }
    public int getVersionCode() { return versionCode; }
    public UpdateEntity setVersionCode(int v) { versionCode = v; return this; }
    public String getVersionName() { return versionName; }
    public UpdateEntity setVersionName(String v) { versionName = v; return this; }
    public String getUpdateContent() { return updateContent; }
    public UpdateEntity setUpdateContent(String v) { updateContent = v; return this; }
    public String getDownloadUrl() { return downloadUrl; }
    public UpdateEntity setDownloadUrl(String v) { downloadUrl = v; return this; }
}
