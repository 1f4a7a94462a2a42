/*
 * Looks up its own package with GET_META_DATA so that the metaData bundle is filled; if that
 * lookup fails, the exception is printed and the empty string is returned.
 */
package com.example.utilslibrary.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道名：清单 application 下 meta-data "CHANNEL" 的值，没有时为空串
 */
public class ChannelUtil {

    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                // String.valueOf accepts any stored type, so a numeric meta-data value comes back
                // as its text form.
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
