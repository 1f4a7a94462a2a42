/*
 * Relays calls from JavaScript in a WebView page to one ChangeLisenter: each @JavascriptInterface
 * method passes its call, and any string argument, straight to the matching listener method. Every
 * bridge method calls the listener with no null check, so setChangeLisenter must run before the
 * page calls in, or a NullPointerException is thrown.
 */
package com.zalnovan.mlxc.bean;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class RichJavaScriptinterface {

    private ChangeLisenter changeLisenter;

    public void setChangeLisenter(ChangeLisenter changeLisenter) {
        this.changeLisenter = changeLisenter;
    }

    /**
     * Logs each content text at error level before passing it on; these bridge methods run on a
     * WebView background thread, so listener code that touches views must post to the main thread.
     */
    @JavascriptInterface
    public void getContentText(String contentText) {
        Log.e("contentText", "getContentText: " + contentText);
        changeLisenter.Lisenter(contentText);
    }

    @JavascriptInterface
    public void contentNull() {
        changeLisenter.contentNull();
    }

    @JavascriptInterface
    public void cancelListener() {
        changeLisenter.onCancelListener();
    }

    @JavascriptInterface
    public void imageUp() {
        changeLisenter.onImageUp();
    }

    @JavascriptInterface
    public void imageUpSuccess() {
        changeLisenter.onImageSuccess();
    }

    @JavascriptInterface
    public void imageUpError() {
        changeLisenter.onImageError();
    }

    @JavascriptInterface
    public void contentTextSize(String size) {
        changeLisenter.contentTextSize(size);
    }

    @JavascriptInterface
    public void imageUpTooBig() {
        changeLisenter.imageUpTooBig();
    }

    @JavascriptInterface
    public void log(String text) {
        changeLisenter.log(text);
    }

    public interface ChangeLisenter {
        void Lisenter(String contentText);

        void contentNull();

        void onImageUp();

        void onImageSuccess();

        void onImageError();

        void contentTextSize(String size);

        void imageUpTooBig();

        void log(String text);

        void onCancelListener();
    }
}
