/*
 * Turns Base64 text or a URL into a Bitmap, and writes bitmaps as JPEG files into public picture
 * folders. Failure comes back as null, or as a toast for the gallery save, rather than as an
 * exception. All three save methods share the private save, which creates the folder, writes the
 * file and returns it, or returns null.
 */
package com.example.utilslibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片的解码、下载和保存到相册
 */
public class BitmapUtils {

    /**
     * 网页传来的 Base64 图片（可带 data:image/...;base64, 前缀），解码失败时为 null
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        if (base64Data == null) {
            return null;
        }
        String data = base64Data;
        // Strips a data URI header such as "data:image/png;base64," by cutting after the first
        // comma; plain Base64 passes through unchanged.
        if (data.startsWith("data:") && data.contains(",")) {
            data = data.substring(data.indexOf(',') + 1);
        }
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which is caught
            // below. decodeByteArray returns null for bytes that are not an image, so both cases
            // end in null.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 下载网络图片，失败时为 null（网络请求，不要在主线程调用）
     */
    public static Bitmap returnBitMap2(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading may each wait up to 30 seconds before an IOException ends the
            // call with null.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setDoInput(true);
            connection.connect();
            // Try-with-resources closes the stream before the finally block disconnects the
            // connection.
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 存到相册目录（DCIM/Camera）下 picName.jpg，并通知媒体库
     */
    public static void saveBmp2Gallery(Context context, Bitmap bmp, String picName) {
        File file = save(bmp, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), picName);
        if (file != null) {
            // The scanner broadcast asks the media store to index the new file, so that it can
            // appear in gallery apps.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(context, "图片已保存到相册", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 存到图片目录（Pictures）下 fileName.jpg
     */
    public static void saveImageToGallery(Bitmap bmp, String fileName) {
        save(bmp, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
    }

    /**
     * 以当前时间为文件名存到相册
     */
    public static void saveImageToPhotos(Context context, Bitmap bmp) {
        saveBmp2Gallery(context, bmp, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Returns null when there is no bitmap, the folder cannot be created or writing fails; an
     * existing file with the same name is overwritten.
     */
    private static File save(Bitmap bmp, File dir, String name) {
        if (bmp == null) {
            return null;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
