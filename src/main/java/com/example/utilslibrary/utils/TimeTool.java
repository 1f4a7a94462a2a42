/*
 * Parses a time string or millisecond value and describes its distance from a caller-supplied now.
 * Within a day it uses minutes and hours; beyond that it uses days or a date. Input that is empty
 * or cannot be parsed is returned unchanged, with null becoming "". Both public methods share
 * parse and withinDay.
 */
package com.example.utilslibrary.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 把接口给的时间（如 2019-05-01 10:30:00）显示成相对现在的时间
 */
public class TimeTool {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 刚刚 / N分钟前 / N小时前 / N天前（30 天内），更早的显示日期 yyyy-MM-dd
     */
    public static String dateDiff(String time, long now) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        // A time later than now gives a negative diff, which falls under DAY and reads 刚刚.
        long diff = now - date.getTime();
        if (diff < DAY) {
            return withinDay(diff);
        } else if (diff < 30 * DAY) {
            // Whole days only: 47 hours gives 1天前.
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 刚刚 / N分钟前 / N小时前，一天以前的显示日期：今年的为 MM-dd，往年的为 yyyy-MM-dd
     */
    public static String dateDiffs(String time, long now) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        long diff = now - date.getTime();
        if (diff < DAY) {
            return withinDay(diff);
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(now);
        // Years are compared in the default time zone that Calendar.getInstance() uses.
        String pattern = then.get(Calendar.YEAR) == current.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static String withinDay(long diff) {
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Counts are truncated: 119 seconds reads 1分钟前, and 90 minutes reads 1小时前.
            return diff / MINUTE + "分钟前";
        }
        return diff / HOUR + "小时前";
    }

    /**
     * yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd HH:mm，也接受毫秒数
     */
    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        // Ten or more digits are read as epoch milliseconds.
        if (time.matches("\\d{10,}")) {
            return new Date(Long.parseLong(time));
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                // Text in yyyy-MM-dd HH:mm form fails the first pattern for lacking seconds and is
                // parsed by the second.
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException e) {
                // 换下一种格式
            }
        }
        return null;
    }
}
