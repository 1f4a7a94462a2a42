/*
 * Each check is one full-string regex match, and null input gives false rather than an exception.
 */
package com.example.utilslibrary.utils;

import java.util.regex.Pattern;

/**
 * 电话号码、邮编格式校验
 */
public class CheckPhone {

    /**
     * 手机号：1 开头的 11 位数字，第二位 3 到 9
     */
    public static boolean checkCellphone(String cellphone) {
        return cellphone != null && Pattern.matches("^1[3-9]\\d{9}$", cellphone);
    }

    /**
     * 固定电话：区号-号码，区号 0 开头 3 到 4 位，号码 7 到 8 位，如 0571-88888888
     */
    public static boolean checkTelephone(String telephone) {
        // Only the hyphen form matches: "057188888888" without the hyphen, or a number with no
        // area code, is rejected.
        return telephone != null && Pattern.matches("^0\\d{2,3}-\\d{7,8}$", telephone);
    }

    /**
     * 邮政编码：6 位数字
     */
    public static boolean checkZipCode(String zipCode) {
        return zipCode != null && Pattern.matches("^\\d{6}$", zipCode);
    }
}
