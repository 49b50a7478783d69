/*
 * Read-only description of the newest release: its code and name, whether it is enabled and
 * forced, where to download it, and the package's size and MD5.
 */
package com.garrario.shengyin.beans;

/**
 * The newest version (version). status 0: not enabled; isForced 1: update required.
 */
public class Version {
    /**
     * An absent status keeps the int default 0, so a missing value reads as not enabled.
     */
    private int status;
    private int versionCode;
    private String versionName;
    /**
     * An absent value also reads as 0, which is not 1, so the update counts as optional.
     */
    private int isForced;
    private int minBelowVersionCode;
    private String downloadPath;
    private String downloadUrl;
    private String modifyContent;
    private long apkSize;
    private String apkMd5;

    public int getStatus() {
        return status;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getIsForced() {
        return isForced;
    }

    public int getMinBelowVersionCode() {
        return minBelowVersionCode;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getModifyContent() {
        return modifyContent;
    }

    public long getApkSize() {
        return apkSize;
    }

    public String getApkMd5() {
        return apkMd5;
    }
}
