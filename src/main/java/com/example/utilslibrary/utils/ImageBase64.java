/*
 * Reads a whole local file into memory and returns it Base64-encoded on one line, or null if
 * reading fails.
 */
package com.example.utilslibrary.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片上传前转成 Base64 字符串（imgData 参数）
 */
public class ImageBase64 {

    /**
     * @param imgFile 本地图片路径
     * @return 文件内容的 Base64，读取失败时为 null
     */
    public static String getImageStr(String imgFile) {
        // try-with-resources closes both streams, both on success and on an IOException.
        try (InputStream in = new FileInputStream(imgFile);
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // NO_WRAP keeps the output on one line, without the line feeds that the default flags
            // insert.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
