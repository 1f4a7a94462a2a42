/*
 * Converts a decimal amount string to uppercase Chinese financial numerals. The amount is rounded
 * to cents and split into yuan, jiao and fen. integerPart spells the yuan in four-digit groups,
 * and groupText reads each group.
 */
package com.example.utilslibrary.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额转中文大写，合同里的"大写金额"用它，如 1005.5 为 壹仟零伍元伍角整
 */
public class MoneyUtil {

    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};

    /**
     * @param money 金额，如 "12345.67"，按四舍五入保留到分
     * @return 中文大写；不是数字时为空串
     */
    public static String toChinese(String money) {
        BigDecimal value;
        try {
            // HALF_UP at two places turns "1.005" into 1.01; a null argument throws
            // NullPointerException at trim, which is caught along with bad numbers.
            value = new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        if (value.signum() < 0) {
            result.append("负");
            value = value.negate();
        }
        // Working in cents keeps later arithmetic integral: 12345.67 gives 1234567 cents, which is
        // 12345 yuan, 6 jiao and 7 fen.
        long cents = value.movePointRight(2).longValue();
        long yuan = cents / 100;
        int jiao = (int) (cents / 10 % 10);
        int fen = (int) (cents % 10);

        if (yuan > 0) {
            result.append(integerPart(yuan)).append("元");
        }
        if (jiao == 0 && fen == 0) {
            if (yuan == 0) {
                result.append("零元");
            }
            return result.append("整").toString();
        }
        if (jiao > 0) {
            result.append(DIGITS[jiao]).append("角");
        } else if (yuan > 0) {
            result.append("零");
        }
        if (fen > 0) {
            result.append(DIGITS[fen]).append("分");
        } else {
            result.append("整");
        }
        return result.toString();
    }

    /**
     * 整数部分，每四位一节：个、万、亿、万亿
     */
    private static String integerPart(long number) {
        int[] groups = new int[4];
        int count = 0;
        while (number > 0 && count < groups.length) {
            groups[count++] = (int) (number % 10000);
            number /= 10000;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = count - 1; i >= 0; i--) {
            int group = groups[i];
            if (group == 0) {
                continue;
            }
            // 前面已有数字，而这一节不足千或上一节整节为零时，中间读一个"零"
            if (sb.length() > 0 && (group < 1000 || groups[i + 1] == 0)) {
                sb.append("零");
            }
            sb.append(groupText(group));
            if (i == 1) {
                sb.append("万");
            } else if (i == 2) {
                sb.append("亿");
            } else if (i == 3) {
                // The fourth group takes "万亿" only when the 亿 group is zero, so 1000000000000
                // reads 壹万亿; a nonzero 亿 group follows with its own "亿".
                sb.append(groups[2] == 0 ? "万亿" : "万");
            }
        }
        return sb.toString();
    }

    /**
     * 一节（1 到 9999），中间的零只读一个，末尾的零不读
     */
    private static String groupText(int group) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 3; i >= 0; i--) {
            // Reads digits from thousands down: 1005 gives 壹仟, then two zeros that only set the
            // flag, then 零伍.
            int digit = group / (int) Math.pow(10, i) % 10;
            if (digit == 0) {
                // The flag is set only after a digit has been written, so leading zeros in a group
                // are silent, as in 50 reading 伍拾.
                zero = sb.length() > 0;
            } else {
                if (zero) {
                    sb.append("零");
                    zero = false;
                }
                sb.append(DIGITS[digit]).append(UNITS[i]);
            }
        }
        return sb.toString();
    }
}
