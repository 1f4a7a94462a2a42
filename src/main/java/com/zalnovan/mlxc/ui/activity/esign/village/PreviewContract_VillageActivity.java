/*
 * Shows a contract template in a WebView and offers two next steps: paying to download it, or
 * using it to fill in a contract. init reads the preview URL and the template and land details
 * from the intent, and closes the screen with a toast when the URL is empty; it needs the title
 * and webview that initView binds. The download button forwards the template id and name to
 * PayDownloadContractActivity. The use button picks one of the confirmation screens through
 * checkModulType, based on the land type held in BaseInfo. The running instance is kept in a
 * static field that getInstance exposes.
 */
package com.zalnovan.mlxc.ui.activity.esign.village;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.matisse.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseInfo;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.ui.activity.esign.ContractInfoConfirm_FactoryRentActivity;
import com.zalnovan.mlxc.ui.activity.esign.ContractInfoConfirm_IndustryLandActivity;
import com.zalnovan.mlxc.ui.activity.esign.ContractInfoConfirm_IndustryfFactoryActivity;
import com.zalnovan.mlxc.ui.activity.esign.ContractInfoConfirm_SoilLandActivity;
import com.zalnovan.mlxc.ui.activity.esign.ContractInfoConfirm_WoodLandActivity;

public class PreviewContract_VillageActivity extends BaseNetActivity{
    private ImageView back;
    private TextView title,title_right,tv_use;
    private WebView webview;
    private LinearLayout lly_download;
    private RelativeLayout rel_tips;
    private ImageView iv_x;
    /**
     * These are public and filled from the launching intent in init, so any of them is null when
     * its extra is missing.
     */
    public String url,landCode,contract_temp_id,contract_temp_name,contract_temp_url;
    /**
     * Set in onCreate to the most recently created instance; getInstance returns null before any
     * instance has been created.
     */
    private static PreviewContract_VillageActivity instance;
    public static PreviewContract_VillageActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }
    @Override
    protected int setLayout() {
        return com.zalnovan.mlxc.R.layout.activity_preview_contract_village;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        this.setCurrentActivity(this);
        title.setText("合同预览");
        Intent intent = getIntent();
        Log.i("AA","URL:"+intent.getStringExtra("url"));
        // The extras are copied before the URL check, so these fields are filled even when the
        // screen then finishes.
        if (intent != null) {
            url = intent.getStringExtra("url");
            landCode = intent.getStringExtra("landCode");
            contract_temp_id = intent.getStringExtra("contract_temp_id");
            contract_temp_name = intent.getStringExtra("contract_temp_name");
            contract_temp_url = intent.getStringExtra("contract_temp_url");
        }

        // An empty or missing URL leaves nothing to preview, so the user gets a toast and the
        // screen closes instead of loading a blank page.
        if (TextUtils.isEmpty(url)){
            showToast("加载页面失败");
            finish();
        }else {
            webview.loadUrl(url);
        }
    }

    @Override
    protected void initView() {
        back = findViewById(com.zalnovan.mlxc.R.id.iv_back);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        title_right = findViewById(com.zalnovan.mlxc.R.id.title_right);
        lly_download = findViewById(com.zalnovan.mlxc.R.id.lly_download);
        lly_download.setOnClickListener(this);
        tv_use = findViewById(com.zalnovan.mlxc.R.id.tv_use);
        tv_use.setOnClickListener(this);
        rel_tips = findViewById(com.zalnovan.mlxc.R.id.rel_tips);
        iv_x = findViewById(com.zalnovan.mlxc.R.id.iv_x);
        iv_x.setOnClickListener(this);

        webview = findViewById(com.zalnovan.mlxc.R.id.webview);//可以取消滚动条
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webview.getSettings();//获取web设置
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        // LOAD_NO_CACHE fetches the page from the network on every load, so each preview reflects
        // the template as the server currently serves it.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        // 设置适应Html5的一些方法
        WebSettings webSettings = webview.getSettings();
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        // 关闭 Application Caches 功能
        webSettings.setAppCacheEnabled(false);

        // setMixedContentMode exists only from API 21, hence the version check; ALWAYS_ALLOW lets
        // an HTTPS page load HTTP resources.
        if (Build.VERSION.SDK_INT >= 21){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);

        webview.setWebChromeClient(new WebChromeClient());
        // Every link followed inside the page is loaded in this same WebView, and returning true
        // tells the WebView that the navigation has been handled here.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }


    @Override
    public void onNoMultiClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case com.zalnovan.mlxc.R.id.iv_back:
                finish();
                break;
            case com.zalnovan.mlxc.R.id.lly_download:
                //下载
                intent = new Intent(this, PayDownloadContractActivity.class);
                // Only the template id and name are passed on; the payment screen uses the id in
                // its order request and shows the name.
                intent.putExtra("contract_temp_id", contract_temp_id);
                intent.putExtra("contract_temp_name", contract_temp_name);
                startActivity(intent);
                break;
            case com.zalnovan.mlxc.R.id.iv_x:
                rel_tips.setVisibility(View.GONE);
                break;
            case com.zalnovan.mlxc.R.id.tv_use:
                intent = null;
                // intent stays null for a result of 0, and then the tap starts nothing. For
                // example, landBigType "industrial_storage", landSmallType "workshop" and
                // landFloatType "2" give 6, which opens the factory-rent confirmation screen,
                // while a type of "homestead" gives 0.
                switch (checkModulType()){
                    case 1:
                        intent = new Intent(this, ContractInfoConfirm_WoodLandActivity.class);
                        break;
                    case 2:
                        intent = new Intent(this, ContractInfoConfirm_SoilLandActivity.class);
                        break;
                    case 3:
                        intent = new Intent(this, ContractInfoConfirm_IndustryLandActivity.class);
                        break;
                    case 4:
                        intent = new Intent(this, ContractInfoConfirm_IndustryfFactoryActivity.class);
                        break;
                    case 5:
                        intent = new Intent(this, ContractInfoConfirm_IndustryLandActivity.class);
                        break;
                    case 6:
                        intent = new Intent(this, ContractInfoConfirm_FactoryRentActivity.class);
                        break;
                }
                // Every confirmation screen receives the same three extras: landCode plus the
                // template id and name.
                if (intent != null) {
                    intent.putExtra("landCode", landCode);
                    intent.putExtra("contract_temp_id", contract_temp_id);
                    intent.putExtra("contract_temp_name", contract_temp_name);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     0 = 未与到
     1 = 林地流转模块
     2 = 土地托管模块
     3 = 工业用地使用权出租（未建） - 模块
     4 = 工业用地使用权出租（已建） - 模块
     5 = 宗地使用权出租 - - 模块
     6 = 工厂/车间使用权出租（已建） - 模块
     *
     * @return
     */
    private int checkModulType(){
        // An empty landBigType triggers a reload of all three values from saved preferences. None
        // of the three fields may be null, because equals is called on them directly.
        if(BaseInfo.landBigType.equals("")){
            BaseInfo.landBigType = App.getInstance().getPreferencesConfig().getString("landBigType");
            BaseInfo.landSmallType = App.getInstance().getPreferencesConfig().getString("landSmallType");
            BaseInfo.landFloatType = App.getInstance().getPreferencesConfig().getString("landFloatType");
        }
        // The checks run in order, so woodland wins whatever its sub-type. The industrial_storage
        // cases need both the sub-type and the float value to match exactly.
        if(BaseInfo.landBigType.equals("woodland")){
            return 1;
        }else if(BaseInfo.landBigType.equals("industrial_storage") && BaseInfo.landSmallType.equals("industrial_land") && BaseInfo.landFloatType.equals("1")){
            return 3;
        }else if(BaseInfo.landBigType.equals("industrial_storage") && BaseInfo.landSmallType.equals("industrial_land") && BaseInfo.landFloatType.equals("2")){
            return 4;
        }else if(BaseInfo.landBigType.equals("industrial_storage") && BaseInfo.landSmallType.equals("workshop") && BaseInfo.landFloatType.equals("1")){
            return 5;
        }else if(BaseInfo.landBigType.equals("industrial_storage") && BaseInfo.landSmallType.equals("workshop") && BaseInfo.landFloatType.equals("2")){
            return 6;
        }else if(!BaseInfo.landBigType.equals("industrial_storage") && !BaseInfo.landBigType.equals("homestead") && !BaseInfo.landBigType.equals("houses") && !BaseInfo.landBigType.equals("waters")){
            return 2;
        }else{
            return 0;
        }
    }
}
