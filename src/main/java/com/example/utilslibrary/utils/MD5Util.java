/*
 * Computes the MD5 digest of a string and returns it as a 32-character lowercase hex string, or
 * null when any exception is thrown while encoding or digesting.
 */
package com.example.utilslibrary.utils;

import java.security.MessageDigest;

/**
 * MD5加密
 */
public class MD5Util {

    public final static String MD5(String s) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        try {
            byte[] btInput = (new String(s.getBytes(), "UTF-8"))
                    .getBytes();
            // 获得MD5摘要算法的 MessageDigest对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            // Each digest byte becomes two hex characters, so the 16-byte MD5 digest fills 32
            // chars.
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                // The >>> 4 & 0xf mask drops sign extension of negative bytes; e.g. 0xAB (-85)
                // gives 'a' then 'b'.
                byte byte0 = md[i];
                // 高四位
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                // 低四位
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }
}
