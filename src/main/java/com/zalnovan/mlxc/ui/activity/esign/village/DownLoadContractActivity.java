/*
 * Downloads the contract template named by PreviewContract_VillageActivity, shows a loading dialog
 * meanwhile, and then loads that activity's preview url into a WebView. Every template field used
 * here, including landCode and the template id, is read from
 * PreviewContract_VillageActivity.getInstance(), so that activity must have been created first.
 * The download listener moves UI work onto the main thread with runOnUiThread and stores the
 * finished file path in filePath, which the right-hand button shares. The left-hand button maps
 * the stored land type to a confirmation activity and closes this screen.
 */
package com.zalnovan.mlxc.ui.activity.esign.village;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.utilslibrary.utils.netUtlis.downFileNet.DownloadUtil;
import com.example.utilslibrary.utils.netUtlis.downFileNet.listener.DownloadListener;
import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseInfo;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.ui.activity.esign.ContractInfoConfirm_FactoryRentActivity;
import com.zalnovan.mlxc.ui.activity.esign.ContractInfoConfirm_IndustryLandActivity;
import com.zalnovan.mlxc.ui.activity.esign.ContractInfoConfirm_IndustryfFactoryActivity;
import com.zalnovan.mlxc.ui.activity.esign.ContractInfoConfirm_SoilLandActivity;
import com.zalnovan.mlxc.ui.activity.esign.ContractInfoConfirm_WoodLandActivity;

import java.io.File;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * @file :合同模板下载预览页
 */

public class DownLoadContractActivity extends BaseNetActivity implements View.OnClickListener {
    private EmptyLayout emptyLayout;
    private TextView tv_left;
    private TextView tv_right;
    private WebView webview;
    /**
     * Null until the download's onFinish callback sets it; sharing before then, or after a failed
     * download, only shows the empty-path toast.
     */
    private String filePath;

    /**
     * Assigned in onCreate so other screens can reach the most recently created instance through
     * getInstance; it is null before any instance has been created.
     */
    private static DownLoadContractActivity instance;//activity单例对象
    public static DownLoadContractActivity getInstance(){
        return instance;
    }
    private RelativeLayout toolbar_rl;
    private TextView title;
    private CustomProgress mCustomProgress;

    @Override
    protected int setLayout() {
        return R.layout.activity_down_load_contract;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        // Both the title and the download URL depend on
        // PreviewContract_VillageActivity.getInstance() being non-null at this point.
        title.setText(PreviewContract_VillageActivity.getInstance().contract_temp_name);
        mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
        doHttpDownLoadFile(PreviewContract_VillageActivity.getInstance().contract_temp_url);
    }

    private void doHttpDownLoadFile(String url) {
        DownloadUtil downloadUtil = new DownloadUtil();

        // The callbacks wrap every view change in runOnUiThread, because toasts, the dialog and
        // the WebView must be touched on the main thread.
        downloadUtil.downloadFile(url, new DownloadListener() {
            @Override
            public void onStart() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("开始下载合同模板");
                    }
                });
            }

            @Override
            public void onProgress(int currentLength) {
            }

            @Override
            public void onFinish(String pdf_file_path) {
                // The path is kept for doSystemShare; the WebView then loads the preview page URL
                // from PreviewContract_VillageActivity, not this downloaded file.
                filePath = pdf_file_path;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mCustomProgress != null && mCustomProgress.isShowing()) {
                            mCustomProgress.dismiss();
                        }

                        webview.loadUrl(PreviewContract_VillageActivity.getInstance().url);
                    }
                });
            }

            @Override
            public void onFailure(String errorInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mCustomProgress != null && mCustomProgress.isShowing()) {
                            mCustomProgress.dismiss();
                        }

                        // On failure filePath stays unset, so a later share shows the empty-path
                        // toast.
                        showToast("下载失败");

                    }
                });
            }
        });
    }

    @Override
    protected void initView() {
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setOnClickListener(this);
        title = (TextView)findViewById(R.id.title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        webview = (WebView) findViewById(R.id.webview);
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);
        final WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(false);

        // setMixedContentMode exists only from Lollipop, so older versions skip it and keep their
        // default handling of HTTP content inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webSettings.setJavaScriptEnabled(true);// 允许js交互
        webview.setWebChromeClient(new WebChromeClient());
        // Returning true after loading the URL keeps every link the page follows inside this
        // WebView instead of handing it to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onNoMultiClick(View view) {
        switch (view.getId()) {
            // checkModulType picks the confirmation screen: landBigType woodland gives 1 and opens
            // the wood land screen, while industrial_storage with workshop and float type 2 gives
            // 6. Codes 3 and 5 open the same activity. A result of 0 leaves intent null, so the
            // tap does nothing; otherwise the template fields are passed on and this screen
            // finishes.
            case R.id.tv_left:
                Intent intent = null;
                switch (checkModulType()){
                    case 1://林地
                        intent = new Intent(this,ContractInfoConfirm_WoodLandActivity.class);
                        break;
                    case 2://耕地
                        intent = new Intent(this,ContractInfoConfirm_SoilLandActivity.class);
                        break;
                    case 3://工业用地 , 出租
                        intent = new Intent(this,ContractInfoConfirm_IndustryLandActivity.class);
                        break;
                    case 4://工业用地 , 出让
                        intent = new Intent(this,ContractInfoConfirm_IndustryfFactoryActivity.class);
                        break;
                    case 5://工业厂房 , 出租
                        intent = new Intent(this,ContractInfoConfirm_IndustryLandActivity.class);
                        break;
                    case 6://工业厂房 , 出让
                        intent = new Intent(this,ContractInfoConfirm_FactoryRentActivity.class);
                        break;
                }

                if (intent!=null){
                    intent.putExtra("landCode",PreviewContract_VillageActivity.getInstance().landCode);
                    intent.putExtra("contract_temp_id",PreviewContract_VillageActivity.getInstance().contract_temp_id);
                    intent.putExtra("contract_temp_name",PreviewContract_VillageActivity.getInstance().contract_temp_name);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.tv_right://分享下载的合同文件
                Log.i("AA","分享的path="+filePath);
                doSystemShare(filePath);
                break;
            case R.id.emptyLayout:

                break;
        }
    }


    /**
     * Shares the downloaded file through the system chooser, or shows a toast when no path has
     * been stored.
     */
    private void doSystemShare(String file_path) {//合同分享

        if (file_path == null) {
            showToast("文件路径为空");
        } else {
            Intent mIntent = new Intent(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT < 24) {//7.0 系统适配
                mIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file_path)));// 添加分享内容
            } else {//7.0通过FileProvider创建一个content类型的Uri
                // From API 24, a file URI placed in an intent is rejected for apps targeting that
                // level. A content URI is therefore built through FileProvider, using the package
                // name as the authority. A provider with that authority and a path covering the
                // file must be declared, or getUriForFile throws.
                Uri sharePath_image = FileProvider.getUriForFile(getApplicationContext(), getPackageName(), new File(file_path));
                if (sharePath_image != null) {
                    mIntent.putExtra(Intent.EXTRA_STREAM, sharePath_image); // 分享的内容
                }
            }
            // The wildcard MIME type lets any app that accepts ACTION_SEND with a stream appear in
            // the chooser.
            mIntent.setType("*/*");
            startActivity(Intent.createChooser(mIntent, "分享文件")); // 目标应用选择对话框的标题
        }
    }

    /**
     * Maps the stored land type to a screen code: 1 for wood land, 2 for the fallback branch, 3 to
     * 6 for the four industrial land and workshop combinations, and 0 when nothing matches. The
     * three BaseInfo fields are reloaded from preferences only when landBigType is empty, so
     * values already in BaseInfo take precedence.
     */
    private int checkModulType(){//检查模块类型
        if(BaseInfo.landBigType.equals("")){
            BaseInfo.landBigType = App.getInstance().getPreferencesConfig().getString("landBigType");
            BaseInfo.landSmallType = App.getInstance().getPreferencesConfig().getString("landSmallType");
            BaseInfo.landFloatType = App.getInstance().getPreferencesConfig().getString("landFloatType");
        }

        if(BaseInfo.landBigType.equals("woodland")){//林地

            return  1;


        }else if(BaseInfo.landBigType.equals("industrial_storage")){//工业仓储用地

            // Both landSmallType and landFloatType must match; any other industrial_storage
            // combination falls through to return 0.
            if(BaseInfo.landSmallType.equals("industrial_land") && BaseInfo.landFloatType.equals("1")){//工业用地 , 出租
                return 3;
            }else if(BaseInfo.landSmallType.equals("industrial_land") && BaseInfo.landFloatType.equals("2")){//工业用地 , 出让
                return 4;
            }else if(BaseInfo.landSmallType.equals("workshop") && BaseInfo.landFloatType.equals("1")){//工业厂房 , 出租
                return 5;
            }else if(BaseInfo.landSmallType.equals("workshop") && BaseInfo.landFloatType.equals("2")){//工业厂房 , 出让
                return 6;
            }

        }else if(BaseInfo.landBigType.equals("homestead")){//住宅用地

        }else if(BaseInfo.landBigType.equals("houses")){//房屋

        }else if(BaseInfo.landBigType.equals("waters")){//水域养殖

        }else{//耕地
            // Any big type not named above, including unknown ones, lands here and is treated as
            // code 2.
            return  2;
        }

        return 0;
    }


}
