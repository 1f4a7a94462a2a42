/*
 * Shows a web page for editing certificate rich-text content, configured by intent extras for URL,
 * titles and flags. init sets up the WebView with JavaScript on, registers a
 * RichJavaScriptinterface under the name "android" so page script can report the finished text,
 * upload progress and validation problems, then loads the URL. The right title button calls the
 * page's submit function, and the content callback returns the result to the caller with result
 * code 1002. File pickers requested by the page go through startActivityForResult with
 * FILECHOOSER_RESULTCODE, and onActivityResult hands the chosen Uris to whichever stored
 * ValueCallback is pending, then clears it.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utilslibrary.app.AppManager;
import com.example.utilslibrary.utils.netUtlis.NetUtil;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.MyDialog;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.RichJavaScriptinterface;
import com.zalnovan.mlxc.ui.activity.login.loginv2.RegisterAcitivity;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * 界面描述：证书详情（富文本）
 *
 */
public class RichWebviewActivity extends BaseNetActivity implements PopupWindow.OnDismissListener {
    private EmptyLayout emptyLayout;
    private ImageView back;
    private ImageView back2;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private WebView webCertificate;
    private Button refresh;
    private RelativeLayout ivError;
    private ImageView image;
    private TextView text;
    /**
     * Read from the "webType" extra (false when absent) and written into the page's submit call as
     * the literal true or false.
     */
    private boolean webType;

    /**
     * Required by PopupWindow.OnDismissListener; dismissing a popup triggers nothing here.
     */
    @Override
    public void onDismiss() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_webview_all;
    }

    /**
     * Binds toolbar, WebView and error-page views and routes their clicks to onNoMultiClick, where
     * only title_right, back and refresh are acted on.
     */
    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        back2 = (ImageView) findViewById(R.id.back2);
        back2.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        toolbarRl = (RelativeLayout) findViewById(R.id.toolbar_rl);
        toolbarRl.setOnClickListener(this);
        webCertificate = (WebView) findViewById(R.id.web_certificate);
        webCertificate.setOnClickListener(this);

        image = (ImageView) findViewById(R.id.image);
        image.setOnClickListener(this);
        text = (TextView) findViewById(R.id.text);
        text.setOnClickListener(this);
        refresh = (Button) findViewById(R.id.refresh);
        refresh.setOnClickListener(this);
        ivError = (RelativeLayout) findViewById(R.id.ivError);
        ivError.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                // Runs the page's submit function with webType, e.g. javascript:submit(true);
                // whatever the page sends back arrives through the interface registered in init.
                webCertificate.loadUrl("javascript:submit(" + webType + ")");
                break;
            case R.id.back:
                // When opened from registration, back opens RegisterAcitivity instead of just
                // finishing; onBackPressed applies the same rule to the hardware key.
                if (getIntent().getBooleanExtra("isRegister", false)) {
                    openActivity(this, RegisterAcitivity.class);
                } else {
                    finish();
                }
                break;
            case R.id.refresh:
                // Reloads and swaps the error view back for the WebView; onReceivedError hides the
                // WebView again if the reload fails while online.
                webCertificate.reload();
                ivError.setVisibility(View.GONE);
                webCertificate.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override                                                                            //点击物理返回键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history; only when there is no earlier page does the
        // key fall through to the default handling.
        if (keyCode == event.KEYCODE_BACK && webCertificate.canGoBack()) {
            webCertificate.goBack();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Address loaded into the WebView, taken from the "URL" extra in init.
     */
    private String URL = "";

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void init(Bundle savedInstanceState) {
        initView();
        setCurrentActivity(this);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("TypeName"))) {

            title.setText(getIntent().getStringExtra("TypeName"));
        }
        // A non-empty "isRight" extra shows the right button with that text; with "Official" also
        // set, the text turns black.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("isRight"))) {
            titleRight.setText(getIntent().getStringExtra("isRight"));
            titleRight.setVisibility(View.VISIBLE);
            //判断传值
            if (!TextUtils.isEmpty(getIntent().getStringExtra("Official"))) {
                titleRight.setTextColor(getResources().getColor(R.color.textBlack));
            }
        }
        webType = getIntent().getBooleanExtra("webType", false);
        // "Official" switches to a white toolbar with a centred bold black title and a right
        // button reading 完成. Because this runs after the "isRight" block, its text wins.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("Official"))) {
            titleRight.setVisibility(View.VISIBLE);
            titleRight.setText("完成");
            title.setGravity(Gravity.CENTER);
            toolbarRl.setBackgroundColor(getResources().getColor(R.color.whiteBackground));
            title.setTextColor(getResources().getColor(R.color.textBlack));
            title.getPaint().setFakeBoldText(true);
        }

        //启用支持javascript

        URL = getIntent().getStringExtra("URL");
        WebSettings settings = webCertificate.getSettings();
        settings.setJavaScriptEnabled(true);
        //允许加载网络图片
        settings.setBlockNetworkImage(false);
        //允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Mixed-content mode only exists from API 21; compatibility mode lets an HTTPS page still
        // load some HTTP resources such as images.
        if (Build.VERSION.SDK_INT >= 21) {
            webCertificate.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //隐藏滚动条
        webCertificate.setVerticalScrollBarEnabled(false);
        webCertificate.setHorizontalScrollBarEnabled(false);

        RichJavaScriptinterface javascriptinterface = new RichJavaScriptinterface();
        //设置监听
        javascriptinterface.setChangeLisenter(new RichJavaScriptinterface.ChangeLisenter() {
            // Progress dialog opened by onImageUp and closed by the success or error callback. The
            // null and isShowing checks cover a result that arrives without a prior upload notice.
            private CustomProgress mCustomProgress;

            @Override
            public void Lisenter(String content) {
                // Returns the edited content plus the caller's "cardLogo" extra under result code
                // 1002, hides the keyboard opened by the page's editor, and finishes.
                Intent intent = new Intent();
                intent.putExtra("TypeContent", content);
                intent.putExtra("cardLogo", getIntent().getStringExtra("cardLogo"));
                setResult(1002,intent);
                //收起键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(webCertificate.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
            }

            @Override
            public void onCancelListener() {
                finish();
            }

            //正在上传图片
            @Override
            public void onImageUp() {
                Toast.makeText(RichWebviewActivity.this, "上传中....", Toast.LENGTH_SHORT).show();
                mCustomProgress = CustomProgress.show(RichWebviewActivity.this, "上传中...", false, null);
            }

            //图片上传成功
            @Override
            public void onImageSuccess() {
                if (mCustomProgress != null && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
                showToast("图片上传成功");
            }

            //图片上传失败
            @Override
            public void onImageError() {
                if (mCustomProgress != null && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
                showToast("图片上传失败");
            }

            //上传图片过大
            @Override
            public void imageUpTooBig() {
                // Builds a non-cancelable dialog on the activity that AppManager reports as
                // current; only its right button closes it.
                View view = AppManager.getAppManager().currentActivity().getLayoutInflater().inflate(R.layout.popwindow_image, null);
                MyDialog mMyDialog = new MyDialog(AppManager.getAppManager().currentActivity(), 0, 0, view, R.style.DialogTheme);
                mMyDialog.setCancelable(false);
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView right = (TextView) view.findViewById(R.id.right);
                title.setText("上传的图片大小不能大于4M！");
                right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMyDialog.dismiss();
                    }
                });
                mMyDialog.show();
            }

            //内容不能为空
            @Override
            public void contentNull() {
                // Names the field from the "TypeName" extra, e.g. 请填写 followed by that name.
                showToast("请填写" + getIntent().getStringExtra("TypeName"));
            }

            //字数超出上限
            @Override
            public void contentTextSize(String s) {
                // s is the limit as reported by the page, inserted into the message unchanged.
                showToast("输入内容超出上限，上限为" + s + "字");
            }

            @Override              //输出
            public void log(String content) {
                Log.e("log:", content);
            }
        });
        // Added before loadUrl so page scripts can reach the object as window.android from the
        // first load.
        webCertificate.addJavascriptInterface(javascriptinterface, "android");
        //加载资源
        webCertificate.loadUrl(URL);
        //覆盖WebView默认使用第三方或者系统默认的浏览器打开网页的行为，使网页用WebView打开
        webCertificate.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 返回false由WebView自身加载
                return false;
            }
        });
        /**
         * 调用系统外置存储（图片，文件）
         */
        webCertificate.setWebChromeClient(new WebChromeClient() {
            //旧版WebView的文件选择回调，只记录回调
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Overloads that older WebViews call by name; each only stores the single-Uri
                // callback for onActivityResult.
                mUploadMessage = uploadMsg;

            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadMessage = valueCallback;

            }

            //打开图片选择器
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // Stores the multi-Uri callback and opens a chooser for openable images. Returning
                // true commits to answering valueCallback later, which onActivityResultAboveL does
                // with the picked Uris or null.
                mUploadCallbackAboveL = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
                return true;
            }
        });

        // A WebView holds one WebViewClient, so this one replaces the client set above; its
        // inherited shouldOverrideUrlLoading also keeps links inside the WebView.
        webCertificate.setWebViewClient(new WebViewClient() {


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
                // The error page is shown only while the network is reported available; failures
                // while offline leave the WebView as it is.
                if (NetUtil.isNetworkAvalible(RichWebviewActivity.this)) {
                    ivError.setVisibility(View.VISIBLE);
                    webCertificate.setVisibility(View.GONE);

                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                boolean isMainFrame = request.isForMainFrame(); //是否是主 frame 的请求,只对 API 21 以上可用

            }
        });
    }

    /**
     * Request code shared by the chooser intents and checked in onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 101;

    /**
     * Single-Uri callback stored by openFileChooser; null when no such request is pending.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-Uri callback stored by onShowFileChooser; null when none is pending.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * 返回键监听
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("isRegister", false)) {
            openActivity(this, RegisterAcitivity.class);
        } else {
            finish();
        }
    }

    /**
     * 打开一个图片选择器
     */

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILECHOOSER_RESULTCODE);
    }

    /**
     * 文件选择结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) {
                return;
            }
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    /**
     * Builds the Uri array for the multi-Uri callback and always answers it, with null on cancel
     * or missing data, then clears the field.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Multi-select results arrive as ClipData with one Uri per item, e.g. three picked
                // images give a three-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                        Log.e("TAG", "onActivityResultAboveL: " + results[i].getPath());
                    }
                }
                // A non-null data string replaces any ClipData array with a single parsed Uri, so
                // a result carrying both yields one element.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
                Log.e("TAG", "onActivityResultAboveL: " + (results == null ? 0 : results.length));

            }
        }
        // Answering, even with null, ends the WebView's pending chooser request; clearing the
        // field keeps it from being answered twice.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
        return;
    }
}
