/*
 * Sends error-level log lines under one fixed tag; String.valueOf turns a null message into
 * "null".
 */
package com.example.utilslibrary.utils;

import android.util.Log;

/**
 * 日志工具：网络层和页面用它打印请求、响应和错误信息
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
