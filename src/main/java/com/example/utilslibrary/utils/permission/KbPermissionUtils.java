/*
 * Static helpers for runtime permissions: an API-level check, a grant check over several
 * permissions used by KbPermission, and an intent that opens this app's system details page.
 */
package com.example.utilslibrary.utils.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限的辅助方法
 */
public class KbPermissionUtils {

    /**
     * Android 6.0 起才需要在运行时申请权限
     */
    public static boolean needRequestPermission() {
        // Build.VERSION_CODES.M is API 23. Earlier versions grant permissions at install time.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 打开本应用的设置页，让用户手动开启权限
     */
    public static void goSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package-scheme Uri selects this app's own page in system settings.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static boolean isGranted(Context context, String... permissions) {
        // Returns false at the first permission that is not granted. An empty array gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
