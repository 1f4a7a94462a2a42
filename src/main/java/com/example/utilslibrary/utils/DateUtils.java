/*
 * Formats the current time, or a millisecond count, as strings; each call builds its own
 * SimpleDateFormat.
 */
package com.example.utilslibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 当前时间，请求的时间戳参数 m_timestamp 用它，如 20190501103000
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * 当前时间，用于显示和统计，如 2019-05-01 10:30:00
     */
    public static String getCurrentDates() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 把剩余毫秒数格式化为 分:秒，如 1050000 为 17:30
     */
    public static String getCurrentMinAndSec(long millis) {
        // Minutes are not wrapped into hours: 3900000 ms is 3900 s and prints as 65:00.
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
