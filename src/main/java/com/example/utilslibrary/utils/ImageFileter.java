/*
 * Accepts a path only when its lowercased ending is one of five image extensions; null is
 * rejected.
 */
package com.example.utilslibrary.utils;

import java.util.Locale;

/**
 * 选图后过滤：只收能压缩上传的图片格式
 */
public class ImageFileter {

    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".bmp", ".webp"};

    /**
     * 路径是否以 jpg、jpeg、png、bmp 或 webp 结尾（不分大小写）
     */
    public static boolean accept(String path) {
        if (path == null) {
            return false;
        }
        // Locale.ROOT keeps the lowercasing independent of the device language, so "A.JPG" matches
        // ".jpg" everywhere.
        String lower = path.toLowerCase(Locale.ROOT);
        for (String type : IMAGE_TYPES) {
            if (lower.endsWith(type)) {
                return true;
            }
        }
        return false;
    }
}
