/*
 * Decides whether an app is installed by asking the package manager for that package's info; if it
 * is found, the app counts as installed.
 */
package com.example.utilslibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 判断手机上是否安装了某个应用（微信、地图等）
 */
public class AppIsInstallUtils {

    public static boolean isWeixinAvilible(Context context) {
        return isCertainAppAvilible(context, "com.tencent.mm");
    }

    public static boolean isCertainAppAvilible(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra data; the call matters only for whether it throws
            // NameNotFoundException, which means the package is absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
