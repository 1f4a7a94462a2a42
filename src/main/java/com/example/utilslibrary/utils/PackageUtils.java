/*
 * Reads the app's own package info and label and the device's ANDROID_ID. A failed package lookup
 * becomes "" or 0, and a missing id becomes "".
 */
package com.example.utilslibrary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.example.utilslibrary.app.BaseApp;

/**
 * 应用和设备信息：版本、应用名、设备标识
 */
public class PackageUtils {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 requests only the basic fields, which include versionName and versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * 当前应用的版本号
     */
    public static int getVersionCode() {
        // Uses the static context held by BaseApp instead of a parameter, so BaseApp.mContext must
        // be set before this is called.
        PackageInfo info = getPackageInfo(BaseApp.mContext);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 设备唯一标识（ANDROID_ID），取不到时为空串
     */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
