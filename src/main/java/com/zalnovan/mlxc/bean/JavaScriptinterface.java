/*
 * Connects JavaScript in a WebviewActivity's page to native code; when an instance is added to a
 * WebView as a JavaScript interface, the page can call the methods marked @JavascriptInterface.
 * androidDownFiles builds a local path from the last segment of the URL. If a file already exists
 * there, it opens that file; if not, it downloads it, first asking for storage permission when the
 * system needs that. When a download finishes, the activity is told and the file is opened on the
 * UI thread. getContentText and maskShare pass data from the page to a listener or to the
 * activity.
 */
package com.zalnovan.mlxc.bean;

import android.Manifest;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.example.utilslibrary.utils.netUtlis.downFileNet.DownloadUtil;
import com.example.utilslibrary.utils.netUtlis.downFileNet.OpenFileUtils;
import com.example.utilslibrary.utils.netUtlis.downFileNet.listener.DownloadListener;
import com.example.utilslibrary.utils.permission.KbPermission;
import com.example.utilslibrary.utils.permission.KbPermissionListener;
import com.example.utilslibrary.utils.permission.KbPermissionUtils;
import com.zalnovan.mlxc.ui.activity.affairsHome.WebviewActivity;

import java.io.File;

public class JavaScriptinterface {
    /**
     * This activity is used to request permission, to post to the UI thread, to open files and to
     * receive callbacks, so it must be the live activity that hosts the page.
     */
    WebviewActivity context;

    public JavaScriptinterface(WebviewActivity context) {
        this.context = context;
    }

    /**
     * Receives the text sent by getContentText; nothing is delivered until setImagForWeb supplies
     * an implementation.
     */
    public interface imagForWeb {
        void getImage(String path);
    }

    private String TAG = "下载";

    private imagForWeb imagForWeb;

    /**
     * Each androidDownFiles call overwrites these fields, and onFinish reads them when the
     * download ends, so a download that completes after a later call reports the later URL and
     * opens the later file.
     */
    private String fileUrl;
    private String filePath;
    private String name;

    public void setImagForWeb(imagForWeb imagForWeb) {
        this.imagForWeb = imagForWeb;
    }

    @JavascriptInterface
    public void androidDownFiles(final String fileurl) {
        fileUrl = fileurl;
        name = "";
        // Example: a URL ending in "/docs/plan.pdf" gives aa as the index of the last slash and
        // name as "plan.pdf"; with no slash at all, name stays empty.
        int aa = fileurl.lastIndexOf('/');
        if (aa != -1) {
            name = fileurl.substring(aa + 1);
        }
        filePath = DownloadUtil.PATH_CHALLENGE_VIDEO + "/" + name;
        // If the file already exists, it is opened without downloading again; because only the
        // last segment is used, two URLs ending in the same file name share one local path.
        if (fileIsExists(filePath)) {
            context.dowComplete(fileurl);
            OpenFileUtils.openAndroidFile(context, filePath);
        } else {
            // onPermit starts the download, and onCancel sends the user to settings without
            // downloading; request code 100 identifies this request.
            if (KbPermissionUtils.needRequestPermission()) {
                KbPermission.with(context)
                        .requestCode(100)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callBack(new KbPermissionListener() {
                            @Override
                            public void onPermit(int requestCode, String... permission) {
                                downloadPicture(fileurl);
                            }

                            @Override public void onCancel(int requestCode, String... permission) {
                                KbPermissionUtils.goSetting(context);
                            }
                        })
                        .send();
            } else {
                downloadPicture(fileurl);
            }
        }
    }

    /**
     * onStart, onProgress and onFailure only log; onFinish is the only callback that acts.
     */
    private void downloadPicture(String fileUrl) {
        new DownloadUtil().downloadFile(fileUrl, new DownloadListener() {
            @Override
            public void onStart() {
                Log.e(TAG, "onStart: ");
                context.runOnUiThread(new Runnable() {
                    @Override public void run() {

                    }
                });
            }

            @Override
            public void onProgress(final int currentLength) {
                Log.e(TAG, "onLoading: " + currentLength);
                context.runOnUiThread(new Runnable() {
                    @Override public void run() {

                    }
                });
            }

            @Override
            public void onFinish(String localPath) {
                Log.e(TAG, "onFinish: " + localPath);
                // The file opened is the filePath field set in androidDownFiles, not localPath, so
                // this depends on DownloadUtil saving into the same directory under the same name.
                // The work is posted with runOnUiThread so that the toast and the file opening run
                // on the UI thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        context.dowComplete(JavaScriptinterface.this.fileUrl);
                        OpenFileUtils.openAndroidFile(context, filePath);
                        Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailure(String erroInfo) {
                Log.e(TAG, "onFailure: " + erroInfo);
                context.runOnUiThread(new Runnable() {
                    @Override public void run() {

                    }
                });
            }
        });
    }

    /**
     * Returns false when the path does not exist or when building or checking the File throws, for
     * example new File(null) throws NullPointerException; it returns true otherwise, including
     * when the path is a directory.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    @JavascriptInterface
    public void getContentText(String myStr) {
        // If no listener has been set, the text from the page is dropped without notice.
        if (imagForWeb != null) {
            imagForWeb.getImage(myStr);
        }
    }

    @JavascriptInterface
    public void maskShare(String link, String image, String title, String desc) {
        // Passes all four strings to the activity unchanged.
        context.maskShare(link, image, title, desc);
    }
}
