/*
 * Passes a string sent by WebView JavaScript to an optional ImagForWeb callback; until
 * setImagForWeb supplies one, getContentText does nothing.
 */
package com.zalnovan.mlxc.bean;

import android.webkit.JavascriptInterface;

public class ShareJavaScriptinterface {

    private ImagForWeb imagForWeb;

    public void setImagForWeb(ImagForWeb imagForWeb) {
        this.imagForWeb = imagForWeb;
    }

    @JavascriptInterface
    public void getContentText(String contentText) {
        if (imagForWeb != null)
            imagForWeb.getImage(contentText);
    }

    public interface ImagForWeb {
        void getImage(String imgUrls);
    }
}
