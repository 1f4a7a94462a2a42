/*
 * Shows the web page whose address arrives in the "URL" intent extra, in a full-screen WebView
 * with JavaScript on, caching off and a light status bar. Image picking runs in two steps:
 * onShowFileChooser stores the page's callback and starts a system chooser for images, and
 * onActivityResult hands the result back and clears the callback. The Back key walks the WebView
 * history before leaving, and the toolbar back button finishes the activity.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.utilslibrary.utils.netUtlis.NetUtil;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;

/**
 * @des 简单的webview
 */
public class WebViewAffairsActivity extends BaseNetActivity implements View.OnClickListener {
    private WebView webCertificate;
    private String url;
    private ImageView back, share;
    private TextView title, titleRight;
    private RelativeLayout toolbarRl;
    /**
     * Callback of the page's pending file pick. It is set in onShowFileChooser and is null again
     * once a result has been delivered.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code that onActivityResult matches to recognise the chooser's result.
     */
    private static final int FILECHOOSER_RESULTCODE = 101;

    @Override
    protected int setLayout() {
        return R.layout.activity_webview_affairs;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The window and status bar are set up before any settings or loading.
        fullScreens(this);

        // The address comes only from the "URL" extra, with no default value.
        url = getIntent().getStringExtra("URL");

        //支持Javascript
        webCertificate.getSettings().setJavaScriptEnabled(true);
        //支持网络图片
        webCertificate.getSettings().setBlockNetworkImage(false);
        //设置js弹窗
        webCertificate.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //不使用缓存，只从网络获取数据
        webCertificate.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        //适配分辨率
        webCertificate.getSettings().setUseWideViewPort(true);
        //缩放至屏幕的大小
        webCertificate.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= 21) {

            // On API 21+, only passive http content such as images is allowed inside https pages.
            webCertificate.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //隐藏滚动条
        webCertificate.setVerticalScrollBarEnabled(false);
        webCertificate.setHorizontalScrollBarEnabled(false);
        //实际加载请求
        webCertificate.loadUrl(url);
        webCertificate.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return false;
            }
        });

        webCertificate.setWebChromeClient(new WebChromeClient() {

            //5.0+回调
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Kept so onActivityResult can deliver the chosen file. The page's file input
                // waits until that happens.
                mUploadCallbackAboveL = filePathCallback;
                //选择图片
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Only image content is offered in the chooser.
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
                // Returning true tells the WebView that this code handles the chooser and will
                // call the callback.
                return true;
            }
        });

        // Handles page errors. As the last client set on the WebView, this is the one that takes
        // effect.
        webCertificate.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {


            }

            @Override    //  方法 开始加载网页时要做的事
            public void onPageStarted(WebView view, String urlStr, Bitmap bitmap) {
                super.onPageStarted(view, urlStr, bitmap);
            }

            //l联网报错的处理
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On this older error callback, the WebView is hidden only when a network
                // connection is reported. With no network, it stays visible.
                boolean netAvalible = NetUtil.isNetworkAvalible(WebViewAffairsActivity.this);//网络是否连接

                if (netAvalible) {
                    webCertificate.setVisibility(View.GONE);
                }
            }


            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                request.isForMainFrame();
            }

        });


    }

    @Override
    protected void initView() {
        webCertificate = findViewById(R.id.web_certificate);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        titleRight = findViewById(R.id.title_right);
        share = findViewById(R.id.share);
        toolbarRl = findViewById(R.id.toolbar_rl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the WebView has page history, Back steps back to the previous page.
        // With no history, the default Back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webCertificate.canGoBack()) {
                webCertificate.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /*** 设置是否显示状态栏 */
    private void fullScreens(Activity mActivity) {
        // API 19 and 20 use the translucent status flag. From API 21, content is laid out behind
        // the status bar and the bar is painted transparent.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = mActivity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = mActivity.getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                // The OR keeps the window's existing flags while adding the translucent status
                // flag.
                localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
                window.setAttributes(localLayoutParams);
            }
        }
        //设置沉浸式状态栏是否是黑色文字
        setAndroidNativeLightStatusBar(mActivity, true);
    }

    /**
     * 使状态背景变化的兼容性UI
     *
     * @param activity Activity
     * @param dark     true为需要动态更改为黑色（即改成乳白能看的图标）					//false  白色
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            // LIGHT_STATUS_BAR draws dark status icons on a light bar. The platform applies it
            // from API 23.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the chooser's request code, and only while a callback is waiting.
        if (requestCode == FILECHOOSER_RESULTCODE && mUploadCallbackAboveL != null) {
            // parseResult yields null when the pick is cancelled or returns no data, so the page
            // receives null and can open the chooser again.
            mUploadCallbackAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            // Cleared so the same callback is never given a second result.
            mUploadCallbackAboveL = null;
        }
    }

    @Override
    public void onNoMultiClick(View v) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
