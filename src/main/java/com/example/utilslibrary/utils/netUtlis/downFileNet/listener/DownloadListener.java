/*
 * Callback contract for one download: start, progress length, finished local path, or failure
 * text.
 */
package com.example.utilslibrary.utils.netUtlis.downFileNet.listener;

public interface DownloadListener {//开始下载
    void onStart();//进度条刷新

    void onProgress(int currentLength);//下载完成

    void onFinish(String localPath);//下载失败

    void onFailure(String errorInfo);
}
