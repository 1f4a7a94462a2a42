/*
 * Validates an ID number in three stages, format, birth date and weighted checksum, stopping at
 * the first stage that fails.
 */
package com.example.utilslibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 身份证号校验
 */
public class CheckUserInfo {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 18 位居民身份证号：前 17 位数字，出生日期有效，最后一位校验码（可为 X）正确
     */
    public static boolean isIDNumber(String id) {
        if (id == null || !id.matches("^\\d{17}[0-9Xx]$")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing makes a month 13 or a February 30 fail instead of rolling over into the
        // next month or year.
        format.setLenient(false);
        try {
            format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The first 17 digits are weighted and summed, and the sum mod 11 picks the expected check
        // character; the comparison ignores case, so x equals X.
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
