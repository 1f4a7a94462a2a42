package com.example.utilslibrary.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 测量相关工具类
 */
public class MathUtils {
    /**
     * 获取百分比数据，取余数四舍五入
     * @param a     数值
     * @param b     数值
     * @param point 保留小数的位数
     * @return 返回a占b的百分比，保留到小数点后  point  个小数
     */
    public static String accuracy(double a, double b, int point) {
        // This format follows the default locale, so separators and grouping vary. For example,
        // a=1, b=3, point=2 gives "33.33". A b of 0 formats infinity or NaN.
        DecimalFormat nf = (DecimalFormat) NumberFormat.getInstance();
        double f = a / b;
        f = f * 100;
        // 控制保留小数点后几位，1：一位小数 ，2:两位小数
        nf.setMaximumFractionDigits(point);
        // 模式：RoundingMode.HALF_UP:四舍五入
        nf.setRoundingMode(RoundingMode.HALF_UP);
        String s = nf.format(f);
        return s;
    }

    /**
     * 获取百分比数据
     * @param a      数值
     * @param b      数值
     * @param format 样式
     * @return 返回a占b的百分比 ，样式为format
     */
    public static String accuracy(double a, double b, String format) {
        // format is a DecimalFormat pattern and uses its default HALF_EVEN rounding. For example,
        // a=1, b=8, "0.00" gives "12.50".
        DecimalFormat df = new DecimalFormat(format);
        double f = a / b;
        f = f * 100;
        String s = df.format(f);
        return s;
    }
}
