/*
 * Shows one web page in a WebView and adds native behavior around it, with the address, title and
 * options read from the launching intent's extras. init reads the extras, configures the WebView,
 * registers a JavaScript bridge, starts the load, and attaches the download, file-chooser, title
 * and error handlers; it relies on the view fields that initView fills. A load error swaps the
 * WebView for an error view until refresh is tapped. Tapping the share label requests share data
 * from the server into shared fields, which the bottom share sheet, the two Wechat share methods
 * and the poster popup with its QR code then read. With isRegister set, back and close open the
 * register screen instead of finishing.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.utils.AppIsInstallUtils;
import com.example.utilslibrary.utils.BitmapUtils;
import com.example.utilslibrary.utils.DensityUtil;
import com.example.utilslibrary.utils.GlobalInfo;
import com.example.utilslibrary.utils.ScreenShootUtils;
import com.example.utilslibrary.utils.ZXingUtils;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.NetUtil;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.utils.netUtlis.downFileNet.DownloadUtil;
import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.HeadlineForIdBean;
import com.zalnovan.mlxc.bean.JavaScriptinterface;
import com.zalnovan.mlxc.bean.ShareInfoBean;
import com.zalnovan.mlxc.ui.activity.login.loginv2.RegisterAcitivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Objects;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * 1：加载出错时显示原生的错误页面，隐藏webview
 * 2：加载webview
 * 3：根据isShare判断有无分享按钮
 * 一.跳转本页面带有的值
 * 1.isShare：boolean型如果有分享功能
 * 2.id：带有分享的时候传一个文章id
 * 3.title:标题
 * 4.isShowWebTitle:是否显示网页自带的标题，不显示则用title文本
 * 5.isRegister：boolean型在引导页复用这个页面标记一下，点击返回或者关闭的时候跳转注册页面
 * 6.URL：加载网页的地址
 * 7.college：boolean型如果是标记是不是学院，用来后退按钮显示是否
 * 8.isTrans :boolean型 头条详情页，加载完成后隐藏网页头部
 */
@Route(path = "/mlxc/webview")
public class WebviewActivity extends BaseNetActivity implements PopupWindow.OnDismissListener {
    private PopupWindow popupWindow;
    /**
     * Address from the URL extra, loaded once in init.
     */
    private String URL = "";
    private ImageView back;
    private ImageView back2;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private WebView webCertificate;
    private ImageView image;
    private TextView text;
    private Button refresh;
    private RelativeLayout ivError;
    private EmptyLayout emptyLayout;
    /**
     * Pending upload callbacks from the WebView file chooser; onActivityResult delivers the result
     * to whichever one is set and then clears it, so a later result cannot reach a stale callback.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code that ties the chooser started in onShowFileChooser to its result in
     * onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 101;
    /**
     * Share text, link, title and picture come from the share-detail request, from maskShare, and
     * (text only) from getContentForID; the share sheet, the Wechat methods and the poster popup
     * read these fields when used, so each use sees the latest values.
     */
    private String shareUrl;
    /**
     * Bottom share sheet built by showDialogs; showDialogs2 opens its image popup only while this
     * sheet is showing.
     */
    private QuickPopup show;
    private String shareContent;
    private String shareTitle;
    private String sharePictureUrl;
    /**
     * When true, page titles reported by the WebView replace the toolbar title.
     */
    private boolean isShowWebTitle;
    /**
     * Poster layout inside the share-image popup; showPopWindow assigns it after the popup is
     * shown, and the save button captures it as a bitmap.
     */
    private LinearLayout lly_shoot;
    private CustomProgress mCustomProgress;
    private ImageView mBack;
    private ImageView mBack2;
    private TextView mTitle;
    private TextView mTitleRight;
    private ImageView mShare;
    private RelativeLayout mToolbarRl;
    private WebView mWebCertificate;
    private ImageView mImage;
    private TextView mText;
    private Button mRefresh;
    private RelativeLayout mIvError;
    private EmptyLayout mEmptyLayout;
    private String id;
    private Bitmap bitmap;
    private ImageView mBack3;
    /**
     * Base64 image text handed back from the page through the bridge callback; showDialogs2
     * decodes it into bitmap.
     */
    private String shareImageWeb;

    @Override
    protected void initView() {
        // Each view is looked up twice, into a plain field and an m-prefixed field that then refer
        // to the same view; the m-prefixed lookups also register this activity as click listener,
        // and onNoMultiClick switches on the clicked id.
        back = (ImageView) findViewById(R.id.back);
        back2 = (ImageView) findViewById(R.id.back2);
        title = (TextView) findViewById(R.id.title);
        // Long titles stay on one line and are cut with an ellipsis at the end.
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        titleRight = (TextView) findViewById(R.id.title_right);
        share = (ImageView) findViewById(R.id.share);
        toolbarRl = (RelativeLayout) findViewById(R.id.toolbar_rl);
        webCertificate = (WebView) findViewById(R.id.web_certificate);
        image = (ImageView) findViewById(R.id.image);
        text = (TextView) findViewById(R.id.text);
        refresh = (Button) findViewById(R.id.refresh);
        refresh.setOnClickListener(this);
        ivError = (RelativeLayout) findViewById(R.id.ivError);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mBack2 = (ImageView) findViewById(R.id.back2);
        mBack2.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setOnClickListener(this);
        mTitleRight = (TextView) findViewById(R.id.title_right);
        mTitleRight.setOnClickListener(this);
        mShare = (ImageView) findViewById(R.id.share);
        mShare.setOnClickListener(this);
        mToolbarRl = (RelativeLayout) findViewById(R.id.toolbar_rl);
        mToolbarRl.setOnClickListener(this);
        mWebCertificate = (WebView) findViewById(R.id.web_certificate);
        mWebCertificate.setOnClickListener(this);
        mImage = (ImageView) findViewById(R.id.image);
        mImage.setOnClickListener(this);
        mText = (TextView) findViewById(R.id.text);
        mText.setOnClickListener(this);
        mRefresh = (Button) findViewById(R.id.refresh);
        mRefresh.setOnClickListener(this);
        mIvError = (RelativeLayout) findViewById(R.id.ivError);
        mIvError.setOnClickListener(this);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        mEmptyLayout.setOnClickListener(this);
        mBack3 = (ImageView) findViewById(R.id.back3);
        mBack3.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//设置回退
        // The back key first walks back through the WebView's history; only when there is no
        // earlier page does it fall through to the default key handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webCertificate.canGoBack()) {
            webCertificate.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int setLayout() {
        // The isHome extra chooses the layout: the string "1" gives activity_webview_all, while
        // any other value or a missing extra gives activity_webview.
        if ("1".equals(getIntent().getStringExtra("isHome"))) {
            return R.layout.activity_webview_all;
        } else {
            return R.layout.activity_webview;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        // With isShare set, the share label is shown and the article's share text is requested by
        // id, so shareContent may be set before the user taps share.
        if (getIntent().getBooleanExtra("isShare", false)) {
            titleRight.setVisibility(View.VISIBLE);
            titleRight.setText("分享");
            id = getIntent().getStringExtra("id");
            getContentForID(getIntent().getStringExtra("id"));
        }
        // The title extra is applied only when non-empty; onReceivedTitle may overwrite it later
        // if isShowWebTitle is true.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title")))
            title.setText(getIntent().getStringExtra("title"));
        isShowWebTitle = getIntent().getBooleanExtra("isShowWebTitle", false);
        // The college flag hides the usual back icon, shows back3 instead and centers the title;
        // both icons lead to the same branch in onNoMultiClick.
        if (getIntent().getBooleanExtra("college", false)) {
            mBack.setVisibility(View.GONE);
            mBack3.setVisibility(View.VISIBLE);
            mTitle.setGravity(Gravity.CENTER);
        } else {
            mBack.setVisibility(View.VISIBLE);
            mBack3.setVisibility(View.GONE);
        }
        URL = getIntent().getStringExtra("URL");
        // JavaScript and DOM storage are enabled because the page talks to the bridge and runs
        // injected scripts such as hideTop; LOAD_NO_CACHE makes each load go to the network.
        webCertificate.getSettings().setJavaScriptEnabled(true);
        webCertificate.getSettings().setDomStorageEnabled(true);
        webCertificate.getSettings().setAllowFileAccessFromFileURLs(true);//允许访问文件
        webCertificate.getSettings().setBlockNetworkImage(false);//同步加载图片
        webCertificate.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webCertificate.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        //缩放至屏幕的大小
        webCertificate.getSettings().setUseWideViewPort(true);
        webCertificate.getSettings().setLoadWithOverviewMode(true);
        //启用混合内容模式
        if (Build.VERSION.SDK_INT >= 21) {
            // The mixed-content mode exists from API 21, so older devices skip the call and keep
            // their default.
            webCertificate.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//兼容http和https
        }
        //取消WebView中滚动文本的滚动条
        webCertificate.setVerticalScrollBarEnabled(false);
        webCertificate.setHorizontalScrollBarEnabled(false);
        JavaScriptinterface jsInterface = new JavaScriptinterface(this);
        // The bridge's image callback stores the image text from the page so that showDialogs2 can
        // decode it.
        jsInterface.setImagForWeb(new JavaScriptinterface.imagForWeb() {
            @Override
            public void getImage(String imageUrl) {
                shareImageWeb = imageUrl;
            }
        });
        // The bridge is exposed to page scripts under the name android, so the page reaches its
        // methods as window.android.
        webCertificate.addJavascriptInterface(new JavaScriptinterface(this), "android");// 与js交互
        // loadUrl starts the load asynchronously; the handlers attached below in this same call
        // are in place before the page's callbacks arrive on the main thread.
        webCertificate.loadUrl(URL);
        /**
         * 下载
         */
        webCertificate.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, final String mimetype, long contentLength) {
                // The progress dialog stays up until onFinish or onFailure dismisses it; the null
                // and isShowing checks avoid dismissing a dialog that is already gone.
                mCustomProgress = CustomProgress.show(WebviewActivity.this, "文件下载中...", false, null);
                Log.i("AA", "onDownloadStart--url=" + url);
                DownloadUtil downloadUtil = new DownloadUtil();
                downloadUtil.downloadFile(url, new com.example.utilslibrary.utils.netUtlis.downFileNet.listener.DownloadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(final String filePath) {
                        // UI work in the download callbacks is posted with runOnUiThread, so the
                        // dialog and toast are touched only on the main thread.
                        WebviewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mCustomProgress != null && mCustomProgress.isShowing()) {
                                    mCustomProgress.dismiss();
                                }
                                showToast("文件下载完成");
                            }
                        });
                        Log.i("AA", "webview下载的文件路径=" + filePath + ",mimetype=" + mimetype);
                        Intent intent = new Intent();
                        if (android.os.Build.VERSION.SDK_INT >= 24) {
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                        }
                        File file = new File(filePath);
                        // ACTION_VIEW with the file URI and the server's MIME type hands the file
                        // to whichever installed app handles that type.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//设置读取权限
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file),mimetype);
                        // When no app can open the file, startActivity throws, and the user sees a
                        // toast instead of a crash.
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            WebviewActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("暂未找到能打开此文件的应用");
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        WebviewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mCustomProgress != null && mCustomProgress.isShowing()) {
                                    mCustomProgress.dismiss();
                                }
                                showToast("文件下载失败");
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
            }
        });
        webCertificate.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        webCertificate.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // The callback is kept until onActivityResult; returning true below tells the
                // WebView the activity owns it and will answer it.
                mUploadCallbackAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // The chooser offers images only, through an openable GET_CONTENT request.
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);

                return true;
            }

            //获取title名称
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The toolbar follows the page title only when isShowWebTitle was set in the
                // intent; otherwise the title extra stays.
                if (isShowWebTitle) {
                    WebviewActivity.this.title.setText(title);
                    WebviewActivity.this.title.setSingleLine();
                    WebviewActivity.this.title.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        });
        webCertificate.setWebViewClient(new WebViewClient() {
            //覆盖shouldOverrideUrlLoading 方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("AA", "拦截了url=" + url);
                // tel: links open the dialer with the number filled in, and returning true stops
                // the WebView from trying to load them as pages.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Log.i("AA", "拦截tel");
                    return true;
                }
                // Returning false for every other link lets the WebView load it in place.
                return false;
            }

            /**
             * webview开始加载
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("onPageStarted", "开始加载");
            }

            /**
             * 页面加载出错，有网络时显示错误页面
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The error view replaces the WebView only while a network is reported; with no
                // network the WebView stays visible.
                if (NetUtil.isNetworkAvalible(WebviewActivity.this)) {
                    ivError.setVisibility(View.VISIBLE);
                    webCertificate.setVisibility(View.GONE);
                }
            }

            /**
             * 页面加载出错,比上面那个更加详细
             */
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                request.isForMainFrame();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("onPageFinished", "加载完成");
                // With isTrans set, header elements are stripped from the page each time a page
                // finishes loading.
                if (getIntent().getBooleanExtra("isTrans", false)) {
                    hideTop();
                }
            }
        });
    }

    /**
     * 头条详情页加载webview隐藏头部
     */
    private void hideTop() {
        // The first load defines hideBottom inside the page and the second calls it, so the order
        // matters; it removes the first element with class common-header and the first with class
        // head, and any exception is caught and logged.
        try {
            mWebCertificate.loadUrl("javascript:function hideBottom() { var commonHeader = document.getElementsByClassName('common-header')[0];var head = document.getElementsByClassName('head')[0];commonHeader.remove();head.remove();openMp.remove();downloadNav.remove()}");
            mWebCertificate.loadUrl("javascript:hideBottom();");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // With isRegister set, back opens the register screen without finishing this activity;
        // otherwise the activity closes.
        if (getIntent().getBooleanExtra("isRegister", false)) {
            openActivity(this, RegisterAcitivity.class);
        } else {
            finish();
        }
    }

    /**
     * 分享的弹框
     */
    private void showDialogs() {
        // The true flag given to each withClick asks the popup to close after that view is tapped,
        // which is why the close and closeLin handlers have no body.
        show = QuickPopupBuilder.with(WebviewActivity.this).contentView(R.layout.share_dialog)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.close, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }, true)
                        .withClick(R.id.sharewechatmom, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Both share buttons check that the Wechat app is installed before
                                // sharing and show a toast if it is not.
                                if (AppIsInstallUtils.isWeixinAvilible(WebviewActivity.this)) {
                                    ShareWechatMom();
                                } else {
                                    showToast("您还未安装微信，暂时无法分享");
                                }
                            }
                        }, true)
                        .withClick(R.id.shareWeixin, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (AppIsInstallUtils.isWeixinAvilible(WebviewActivity.this)) {
                                    ShareWechat();
                                } else {
                                    showToast("您还未安装微信，暂时无法分享");
                                }
                            }
                        }, true)
                        .withClick(R.id.closeLin, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }, true)
                ).show();
    }

    /**
     * 微信好友分享
     */
    private void ShareWechat() {
        // Shares a web page card to a Wechat friend built from the share fields; no result
        // listener is set, so success or failure produces no toast.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // HTML tags are stripped from the share text before it is sent.
        sp.setText(GlobalInfo.delHTMLTag(shareContent));//分享的文本
        sp.setUrl(shareUrl);//分享的链接
        sp.setTitle(shareTitle);//分享的标题
        sp.setImageUrl(sharePictureUrl);//图片地址
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.share(sp);//执行图文分享
    }

    /**
     * 朋友圈分享
     */
    private void ShareWechatMom() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText(GlobalInfo.delHTMLTag(shareContent));//分享的文本
        sp.setUrl(shareUrl);//分享的链接
        sp.setTitle(shareTitle);//分享的标题
        sp.setImageUrl(sharePictureUrl);//图片地址
        Platform woxin = ShareSDK.getPlatform(WechatMoments.NAME);
        // The Moments share reports its outcome with a toast: success, failure or cancel.
        woxin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(WebviewActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(WebviewActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(WebviewActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        woxin.share(sp);//执行图文分享
    }

    /**
     * 完成下载的时候用
     */
    public void dowComplete(final String fileUrl) {
        // Posting to the WebView runs the script call on the UI thread even when this method is
        // called from elsewhere; it calls the page's downloadOver function with the file address
        // as its argument.
        webCertificate.post(new Runnable() {

            @Override
            public void run() {

                webCertificate.loadUrl("javascript:downloadOver('" + fileUrl + "')");
            }
        });
    }

    /**
     * 蒙层分享
     */
    public void maskShare(String shareContent, String shareUrl, String shareTitle, String sharePictureUrl) {
        // Fills all four share fields from the caller and opens the share sheet directly, without
        // the share-detail request.
        this.shareContent = shareContent;
        this.shareTitle = shareTitle;
        this.sharePictureUrl = sharePictureUrl;
        this.shareUrl = shareUrl;
        showDialogs();
    }

    /**
     * 根据文章id获取文章的分享内容
     */
    private void getContentForID(String id) {
        // Only shareContent is taken from the first data item, and only when the status is
        // "success"; a later share tap overwrites it with the share-detail result.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        RetrofitUtils.getInstance().getHttp("https://api.portal.example/", "mlxc_village_app/publicity/getPublicityById",
                params, new NetCallBack<HeadlineForIdBean>() {
                    @Override
                    public void onSuccess(HeadlineForIdBean headlineForIdBeans) {
                        if ("success".equals(headlineForIdBeans.getStatus())) {
                            shareContent = headlineForIdBeans.getData().get(0).getMlxcPublicity().getShareContent();
                        }
                    }

                    @Override
                    public void onData(String data) {

                    }

                    @Override
                    public void onError(String error) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The early return covers a result that arrives with no callback waiting; result is null
        // when the chooser was cancelled or returned no intent.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Both the request code and a pending callback are required, so a second call after the
        // callback was cleared does nothing.
        if (requestCode != FILECHOOSER_RESULTCODE
                || mUploadCallbackAboveL == null) {
            return;
        }

        // results stays null when the user cancels, and the WebView receives null in that case.
        Uri[] results = null;

        if (resultCode == RESULT_OK) {

            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-item ClipData gives one URI per item, in item order.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                        Log.e("TAG", "onActivityResultAboveL: " + results[i].getPath());
                    }
                }
                // When the intent also carries a data string, it replaces the ClipData list with
                // that single URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
                Log.e("TAG", "onActivityResultAboveL: " + (results == null ? 0 : results.length));
            }
        }

        // The callback is answered on every path past the guard and then cleared, so the next
        // chooser request starts fresh.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
        return;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
            case R.id.back3:
                // back and back3 behave like onBackPressed: the register screen with isRegister,
                // otherwise finish.
                if (getIntent().getBooleanExtra("isRegister", false)) {
                    openActivity(this, RegisterAcitivity.class);
                } else {
                    finish();
                }
                break;
            case R.id.refresh://刷新
                // The WebView reloads and is shown again at once; if the reload fails,
                // onReceivedError hides it again.
                webCertificate.reload();
                ivError.setVisibility(View.GONE);
                webCertificate.setVisibility(View.VISIBLE);
                break;
            case R.id.title_right://分享
                HashMap<String, String> map = new HashMap<>();
                // type defaults to "1" with the head extra or "2" without it, and a non-empty type
                // extra wins; for example head=true with type="5" sends type "5".
                if (getIntent().getBooleanExtra("head", false)) {
                    map.put("type", "1");
                } else {
                    map.put("type", "2");
                }
                if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
                    map.put("type", getIntent().getStringExtra("type"));
                }
                map.put("id", getIntent().getStringExtra("id"));
                // The member id, phone and village code are added only for a logged-in user.
                if (BaseApp.getInstance().isLogin()) {
                    map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                    map.put("phone", BaseApp.getInstance().getLoginUser().getPhone());
                    map.put("village_code", BaseApp.getInstance().getLoginUser().getVillage_code());
                }
                RetrofitUtils.getInstance().getHttp("https://api.portal.example/", "mlxc_boss_api/appShare/getAppShareDetail", map,
                        new NetCallBack<ShareInfoBean>() {
                            @Override
                            public void onSuccess(ShareInfoBean shareInfoBeans) {
                                // Share data is used only when the status is "success" and the
                                // list is non-empty; otherwise the server's message is shown as a
                                // toast.
                                if (Objects.equals("success", shareInfoBeans.getStatus()) && shareInfoBeans.getData().size() > 0) {
                                    ShareInfoBean.DataBean data = shareInfoBeans.getData().get(0);
                                    shareUrl = data.getShareUrl();
                                    shareContent = data.getShareContent();
                                    shareTitle = data.getShareTitle();
                                    // An empty picture URL from the server is replaced by the
                                    // fixed default image.
                                    if (TextUtils.isEmpty(data.getSharePictureUrl())) {
                                        sharePictureUrl = "https://www.portal.example/images/icon/defaultPicSmall.png";
                                    } else {
                                        sharePictureUrl = data.getSharePictureUrl();
                                    }
                                    // The share sheet opens first, then the poster popup unless
                                    // the NotShowDialogs2 extra is non-empty.
                                    showDialogs();
                                    if (TextUtils.isEmpty(getIntent().getStringExtra("NotShowDialogs2"))) {
                                        showPopWindow();
                                    }
                                } else {
                                    showToast(shareInfoBeans.getMsg());
                                }
                            }

                            @Override
                            public void onData(String data) {

                            }

                            @Override
                            public void onError(String error) {

                            }
                        });
                break;
        }
    }

    private void showDialogs2() {
        // The popup opens only when the base64 text decodes to a bitmap and the share sheet is
        // showing; its download button saves that bitmap to the gallery under the share title.
        bitmap = BitmapUtils.base64ToBitmap(shareImageWeb);
        if (bitmap != null && show.isShowing()) {
            ImageView image = (ImageView) QuickPopupBuilder.with(WebviewActivity.this).contentView(R.layout.share_image)
                    .config(new QuickPopupConfig()
                            .gravity(Gravity.CENTER)
                            .withClick(R.id.downText, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BitmapUtils.saveBmp2Gallery(WebviewActivity.this, bitmap, shareTitle);
                                }
                            }, true)
                            .dismissOnOutSideTouch(true)
                            .backgroundColor(0x00000000)
                    ).show().getContentView().findViewById(R.id.image);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bitmap is re-encoded as PNG at quality 100 so Glide can load the bytes and round
            // every corner with radius 7 and no margin.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] buffer = baos.toByteArray();
            Glide.with(this)
                    .load(buffer)
                    .bitmapTransform(new RoundedCornersTransformation(this, 7, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(image);
        }
    }

    /**
     * 文章的分享图片弹出层（标题、图片、二维码）
     */
    private void showPopWindow() {
        // The poster popup opens only when a share title exists; it shows the title, the share
        // picture and a QR code for shareUrl.
        if (!TextUtils.isEmpty(shareTitle)) {
            Log.i("AA", "shareContent=" + shareContent +
                    ",shareUrl=" + shareUrl +
                    ",shareTitle=" + shareTitle +
                    ",sharePictureUrl=" + sharePictureUrl);
            QuickPopup popup = QuickPopupBuilder.with(this)
                    .contentView(R.layout.layout_share_image)
                    .config(new QuickPopupConfig()
                            .gravity(Gravity.CENTER)
                            .withClick(R.id.tv_save, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // lly_shoot is read when save is tapped, after it is assigned
                                    // below, so the capture sees the shown layout; the file name
                                    // gets the current time in milliseconds, such as
                                    // webview_share_ followed by that number.
                                    Bitmap viewBp = ScreenShootUtils.getViewBp(lly_shoot);
                                    if (viewBp != null) {
                                        long time = System.currentTimeMillis();
                                        BitmapUtils.saveBmp2Gallery(WebviewActivity.this, viewBp, "webview_share_" + time);
                                        Log.i("AA", "图片名--mlxc_share_" + time);
                                    }
                                }
                            }, true)
                    ).show();
            // Views are looked up from the popup after show, which is when its content exists.
            lly_shoot = (LinearLayout) popup.findViewById(R.id.lly_shoot);
            TextView tvShareTitle = (TextView) popup.findViewById(R.id.tv_share_title);
            ImageView ivImg = (ImageView) popup.findViewById(R.id.iv_img);
            ImageView ivQrCode = (ImageView) popup.findViewById(R.id.iv_qr_code);
            if (!TextUtils.isEmpty(shareTitle)) {
                tvShareTitle.setText(shareTitle);
            }
            if (!TextUtils.isEmpty(sharePictureUrl)) {
                Glide.with(this)
                        .load(sharePictureUrl)
                        .asBitmap()//强制转换成bitmap
                        .error(R.mipmap.noresource)
                        .placeholder(R.mipmap.noresource)
                        .into(ivImg);
            }
            // The QR image is sized from 91 by 92 dp converted to pixels for this screen density.
            Bitmap qrImage = ZXingUtils.createQRImage(
                    shareUrl,
                    DensityUtil.dip2px(getApplicationContext(), 91),
                    DensityUtil.dip2px(getApplicationContext(), 92)
            );
            // A null QR bitmap leaves the image view as the layout defines it.
            if (qrImage != null) {
                ivQrCode.setImageBitmap(qrImage);
            }
        }
    }
}
