// Stands in for com.azhon.appupdate.manager.DownloadManager (AppUpdate, not served): the update
// downloader. It keeps the settings it is given, but downloads and installs nothing from outside.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.util.Log;

public class DownloadManager {

    private static DownloadManager manager;

    private String apkName;
    private String apkUrl;
    private String downloadPath;
    private int smallIcon;
    private String authorities;

    private DownloadManager() {
    }

    /** The manager made by getInstance(Context), or null when there is none. */
    public static DownloadManager getInstance() {
        return manager;
    }

    public static DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager();
        }
        return manager;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setAuthorities(String authorities) {
        this.authorities = authorities;
        return this;
    }

    public void download() {
        Log.i("AppUpdate", "no download outside: " + apkUrl + " -> " + downloadPath + "/" + apkName);
    }

    public void release() {
        manager = null;
    }
}
