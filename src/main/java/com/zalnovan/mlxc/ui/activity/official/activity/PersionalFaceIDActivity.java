/*
 * Opens the page given in the "es_url" extra inside a WebView with JavaScript and DOM storage
 * enabled, and keeps every link inside the WebView. The back button steps back through the page
 * history before it closes the screen. A missing or empty URL shows a toast and closes the screen
 * at once.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;

/**
 * 电子签实名认证（人脸识别）页：打开实名认证查询接口返回的 es_url，认证在该页面里完成。
 */
public class PersionalFaceIDActivity extends BaseNetActivity {
    private TextView title;
    private WebView webview;

    @Override
    protected int setLayout() {
        return R.layout.activity_persional_face_id;
    }

    @Override
    protected void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        title = findViewById(R.id.title);
        webview = findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading each requested URL here and returning true keeps the page flow inside
                // this WebView, so links do not open an external browser.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("实名认证");
        String es_url = getIntent().getStringExtra("es_url");
        // TextUtils.isEmpty treats a missing extra (null) and "" the same way, so both close the
        // screen.
        if (TextUtils.isEmpty(es_url)) {
            showToast("加载页面失败");
            finish();
        } else {
            webview.loadUrl(es_url);
        }
    }

    @Override
    public void onNoMultiClick(View view) {
        if (view.getId() == R.id.back) {
            // Goes back one page while the WebView has history. Only on its first page does back
            // finish the activity.
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
        }
    }
}
