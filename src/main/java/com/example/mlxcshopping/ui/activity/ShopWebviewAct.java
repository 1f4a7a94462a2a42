/*
 * Displays a web page inside a WebView with a back button; its address, and optionally its title,
 * come from the launching Intent. init reads the extras, configures the WebView, starts loading
 * URL, then installs the clients that react to page errors. Share fields are read only when
 * isShare is true.
 */
package com.example.mlxcshopping.ui.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.utilslibrary.utils.netUtlis.NetUtil;

public class ShopWebviewAct extends BaseShoppingNetActivity {


    private ImageView mBack;
    private TextView mTitle;
    private WebView mWebCertificate;
    private PopupWindow popupWindow;
    /**
     * Filled from the "URL" extra; loadUrl receives whatever that extra holds.
     */
    private String URL="";

    private String shareTitle;
    private String shareUrl;
    private String sharePictureUrl;
    private String shareContent;
    private String id;

    @Override
    protected void initView() {
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitle = findViewById(R.id.title);

        mWebCertificate = findViewById(R.id.web_certificate);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);

        // Share data is read only when the isShare extra is true; otherwise these fields stay
        // null.
        if (getIntent().getBooleanExtra("isShare", false)) {


            shareTitle = getIntent().getStringExtra("shareTitle");
            shareUrl = getIntent().getStringExtra("shareUrl");
            sharePictureUrl = getIntent().getStringExtra("sharePictureUrl");

            id = getIntent().getStringExtra("id");

        }

        // The title view keeps its layout text when the extra is missing or empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            mTitle.setText(getIntent().getStringExtra("title"));
        }

        URL = getIntent().getStringExtra("URL");

        mWebCertificate.getSettings().setJavaScriptEnabled(true);
        mWebCertificate.getSettings().setBlockNetworkImage(false);
        // JavaScript is on and may open windows without a user gesture. From API 21, a secure page
        // is never allowed to load insecure subresources.
        mWebCertificate.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= 21) {
            mWebCertificate.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        mWebCertificate.setVerticalScrollBarEnabled(false);
        mWebCertificate.setHorizontalScrollBarEnabled(false);
        // Loading starts before the clients below are set. The second setWebViewClient replaces
        // the first, so only the client with the error handlers is in effect.
        mWebCertificate.loadUrl(URL);
        mWebCertificate.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        mWebCertificate.setWebChromeClient(new WebChromeClient());


        mWebCertificate.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // After a load error reported through this callback, the WebView is hidden only
                // when the device reports a network connection; with no network it stays visible.
                if (NetUtil.isNetworkAvalible(ShopWebviewAct.this)) {
                    mWebCertificate.setVisibility(View.GONE);
                }

            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                request.isForMainFrame();
            }
        });

    }


    /**
     * Sets the whole window's alpha, from 0f (transparent) to 1f (opaque); e.g. 0.5f makes the
     * activity half transparent.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onNoMultiClick(View view) {
        // Back closes the activity itself; it does not step back through the WebView history.
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
