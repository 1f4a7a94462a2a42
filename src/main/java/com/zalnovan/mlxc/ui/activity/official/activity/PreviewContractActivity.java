/*
 * Shows a contract template page loaded from the "url" extra. On 使用 it forwards the land code and
 * template id and name it received to ContractInfoConfirmActivity. A static instance lets other
 * screens reach this one, the tips banner can be dismissed, and the download row is hidden here.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;

/**
 * 合同预览（官方发起）：网页展示合同模板，“使用”进入合同信息确认；签署完成后由签署页关闭。
 */
public class PreviewContractActivity extends BaseNetActivity {
    private WebView webview;
    private View rel_tips;
    /**
     * Copied as they are from the intent extras in init. They are public so other screens can read
     * them through getInstance().
     */
    public String url, landCode, contract_temp_id, contract_temp_name;
    /**
     * Set in onCreate to the most recently created preview; null before that.
     */
    private static PreviewContractActivity instance;

    public static PreviewContractActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_preview_contract_village;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_use).setOnClickListener(this);
        findViewById(R.id.iv_x).setOnClickListener(this);
        // The shared layout has a download row that this screen never shows.
        findViewById(R.id.lly_download).setVisibility(View.GONE);
        rel_tips = findViewById(R.id.rel_tips);
        webview = findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webview.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        ((TextView) findViewById(R.id.title)).setText("合同预览");
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        landCode = intent.getStringExtra("landCode");
        contract_temp_id = intent.getStringExtra("contract_temp_id");
        contract_temp_name = intent.getStringExtra("contract_temp_name");
        // Only url is checked. landCode and the template id and name may be null and are passed on
        // to the next screen as they are.
        if (TextUtils.isEmpty(url)) {
            showToast("加载页面失败");
            finish();
        } else {
            webview.loadUrl(url);
        }
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_x:
                rel_tips.setVisibility(View.GONE);
                break;
            case R.id.tv_use:
                // This screen stays on the back stack underneath the confirmation screen.
                Intent intent = new Intent(this, ContractInfoConfirmActivity.class);
                intent.putExtra("landCode", landCode);
                intent.putExtra("contract_temp_id", contract_temp_id);
                intent.putExtra("contract_temp_name", contract_temp_name);
                startActivity(intent);
                break;
        }
    }
}
