/*
 * Shows a contract page in a WebView, using the url extra of the launching Intent. initView
 * configures the WebView with JavaScript, DOM storage, no caching and its own navigation handler.
 * init then loads the url if isWebUrl accepts it, and otherwise shows a toast and finishes.
 * isWebUrl is the gate for both the first load and the links the page navigates to.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;

public class User_LandContractDetail_Activity extends BaseNetActivity{

    private ImageView back;
    private TextView title;
    private TextView title_right;
    private WebView webview;
    private String url;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init( Bundle bundle ) {
        setCurrentActivity( this );
        title.setText( "合同详情" );
        Intent intent = getIntent();
        if(intent!=null){
            url = intent.getStringExtra( "url" );
        }
        // The emptiness check runs first because Uri.parse fails on a null url, so a missing extra
        // leads to the toast and finish instead.
        if(!TextUtils.isEmpty( url ) && isWebUrl( url )){
            webview.loadUrl( url );
        }else{
            showToast("加载页面失败");
            finish();
        }
    }

    @Override
    protected void initView() {
        back = (ImageView)findViewById( R.id.back );
        back.setOnClickListener( this );
        title = (TextView)findViewById( R.id.title );
        title_right = (TextView)findViewById( R.id.title_right );
        title_right.setOnClickListener( this );
        title_right.setVisibility( View.VISIBLE );
        webview = (WebView)findViewById( R.id.webview );
        webview.setVerticalScrollBarEnabled( false );
        webview.setHorizontalScrollBarEnabled( false );
        //不使用缓存
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically( true );
        webSettings.setAllowFileAccess( false );
        webSettings.setCacheMode( WebSettings.LOAD_NO_CACHE );
        webSettings.setUseWideViewPort( true );
        webSettings.setJavaScriptEnabled( true );
        webSettings.setDomStorageEnabled( true );
        webSettings.setAppCacheEnabled( false );
        // Mixed content mode exists only from API 21; earlier versions skip the call.
        if ( Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webSettings.setJavaScriptEnabled( true );
        WebChromeClient wvcc = new WebChromeClient();
        webview.setWebChromeClient(wvcc);
        webview.setWebViewClient( new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isWebUrl(url)) {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView the navigation is handled here. http and https
                // links load in this same view, and any other scheme, such as tel: or intent:, is
                // dropped.
                return true;
            }

        } );

    }

    private static boolean isWebUrl( String url ) {
        String scheme = Uri.parse( url ).getScheme();
        return "http".equalsIgnoreCase( scheme ) || "https".equalsIgnoreCase( scheme );
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_user__land_contract_detail;
    }


    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
