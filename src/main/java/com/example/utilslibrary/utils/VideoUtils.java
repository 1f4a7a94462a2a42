/*
 * Gets one decoded frame of a video address with MediaMetadataRetriever, either blocking the
 * caller or on a new background thread. The threaded version calls the blocking one and hands the
 * bitmap to a Handler, but only when it is not null.
 */
package com.example.utilslibrary.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * 取网络视频的第一帧作封面
 */
public class VideoUtils {

    /**
     * 取视频开头的一帧，失败时为 null（网络请求，不要在主线程调用）
     */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Passes an empty header map. A source that can't be reached or read throws a
            // RuntimeException here, which is caught and leaves the result null.
            retriever.setDataSource(videoUrl, new HashMap<String, String>());
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally, so the retriever is freed whether the frame was read or
                // not.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 在子线程里取封面，取到后把位图放在 Message.obj 里交给 handler
     */
    public static void getNetVideoBitmapInThread(final String videoUrl, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = getNetVideoBitmap(videoUrl);
                // On failure no message is sent, so the handler gets nothing at all rather than a
                // null bitmap.
                if (bitmap != null) {
                    Message message = handler.obtainMessage();
                    message.obj = bitmap;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }
}
