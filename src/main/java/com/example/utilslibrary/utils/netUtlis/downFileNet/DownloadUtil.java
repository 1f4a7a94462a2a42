/*
 * Downloads one file asynchronously and streams the body to disk while reporting progress.
 * downloadFile works out the target file, calls onStart and then enqueues the request. OkHttp
 * calls onFailure or onResponse on its own worker thread, and the response path ends in either
 * onFailure or onFinish.
 */
package com.example.utilslibrary.utils.netUtlis.downFileNet;

import android.os.Environment;

import com.example.utilslibrary.utils.netUtlis.downFileNet.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：存到 PATH_CHALLENGE_VIDEO 目录，文件名取地址的最后一段（如 .../files/12-Guide.pdf 存为 12-Guide.pdf）。
 * 回调在下载线程里，更新界面要切回主线程。
 */
public class DownloadUtil {

    /**
     * 下载目录
     */
    public static final String PATH_CHALLENGE_VIDEO =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    /**
     * Each DownloadUtil instance has its own client, with 30 s to connect and 60 s allowed between
     * reads.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public void downloadFile(String url, final DownloadListener listener) {
        // Everything after the last slash becomes the file name, including any query string.
        String name = url.substring(url.lastIndexOf('/') + 1);
        final File file = new File(PATH_CHALLENGE_VIDEO, name);
        // onStart fires before the address is checked, so a malformed address gives onStart and
        // then onFailure, both on the calling thread.
        listener.onStart();
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for an address it can't parse as
            // http or https.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onFailure(e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body is reported with its code, for example
                // 下载失败：404. The response is closed to release the connection.
                if (!response.isSuccessful() || body == null) {
                    listener.onFailure("下载失败：" + response.code());
                    response.close();
                    return;
                }
                File dir = file.getParentFile();
                // Creates the download directory if it is absent. A directory that can't be
                // created shows up as an IOException when the FileOutputStream opens, which is
                // handled below.
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                // contentLength is -1 when the server sends no length, and in that case no
                // progress is reported.
                long total = body.contentLength();
                long current = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        current += len;
                        // Multiplies before dividing so the long math keeps precision. For
                        // example, 4096 of 8192 bytes gives 4096*100/8192 = 50. The same
                        // percentage may be reported for several chunks in a row.
                        if (total > 0) {
                            // 已下载的百分比
                            listener.onProgress((int) (current * 100 / total));
                        }
                    }
                    out.flush();
                } catch (IOException e) {
                    // The partial file is deleted so a failed copy leaves nothing at the target
                    // path.
                    file.delete();
                    listener.onFailure(e.getMessage());
                    return;
                } finally {
                    // Closing the response also closes its body stream, and this runs after the
                    // early return too.
                    response.close();
                }
                // Reached only when the copy completed, and passes the absolute path of the
                // written file.
                listener.onFinish(file.getAbsolutePath());
            }
        });
    }
}
