/*
 * Previews a generated contract page from the "url" extra. On 发起签约 it builds a request from this
 * screen's extras and the contract, transaction and signer ids stored in BaseInfo, and sends it
 * through the presenter. If the reply's first URL is present, SignContractActivity opens with it.
 * The presenter reaches this view only through setPersenter, and the request path uses it, so a
 * tap before init would find no presenter. The progress dialog shown on the tap is closed on
 * success, on error and on an HTTP error.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.utilslibrary.net.UrlUtils;
import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseInfo;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.ToSignBean;
import com.zalnovan.mlxc.contract.ToSignActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.ToSignActivityPersenterImpl;

import java.util.HashMap;

/**
 * 发起签署合同页：预览已生成（平台已签章）的合同，点“发起签约”向电子签平台发起自主签约，
 * 拿到签署页地址后进入 SignContractActivity 由双方签署。
 */
public class ToSignActivity extends BaseNetActivity implements ToSignActivityContract.ToSignActivityView<ToSignActivityContract.ToSignActivityPersenter> {
    private ImageView back;
    private TextView title, tv_next;
    private WebView webview;
    /**
     * Assigned only through setPersenter. init creates the presenter implementation with this view
     * and keeps no other reference to it.
     */
    private ToSignActivityContract.ToSignActivityPersenter toSignActivityPersenter;
    /**
     * Created again on each 发起签约 tap. dismissProgress allows for it being null or already closed.
     */
    private CustomProgress mCustomProgress;
    /**
     * Read once in init. All five go into the request, except url, which is only displayed, and
     * land_code is also passed on to the signing screen.
     */
    private String url, contract_temp_id, contract_temp_name, contract_begin_time, land_code;

    /**
     * Set in onCreate to the most recently created screen; null before the first one.
     */
    private static ToSignActivity instance;//activity单例对象

    public static ToSignActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_to_sign;
    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        webview = findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        // The new object is not stored here. The field is set when setPersenter is called with it.
        new ToSignActivityPersenterImpl(this);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        contract_temp_id = intent.getStringExtra("contract_temp_id");
        contract_temp_name = intent.getStringExtra("contract_temp_name");
        contract_begin_time = intent.getStringExtra("contract_begin_time");
        land_code = intent.getStringExtra("land_code");
        // With no template name the title falls back to 合同预览.
        title.setText(TextUtils.isEmpty(contract_temp_name) ? "合同预览" : contract_temp_name);
        if (TextUtils.isEmpty(url)) {
            showToast("加载页面失败");
            finish();
        } else {
            webview.loadUrl(url);
        }
    }

    @Override
    public void onNoMultiClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_next://发起签约
                // Not cancellable, so the dialog stays until one of the three callbacks closes it.
                mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
                HashMap<String, String> params = new HashMap<>();
                // When nobody is logged in the request still goes out, with member_id set to "".
                params.put("member_id", App.getInstance().isLogin() ? App.getInstance().getLoginUser().getMember_id() : "");
                // These values come from static BaseInfo fields, not from this screen's intent, so
                // they are whatever an earlier step stored there.
                params.put("contract_id", BaseInfo.contract_id);
                params.put("transaction_id", BaseInfo.transaction_id);
                params.put("contract_temp_id", contract_temp_id);
                params.put("doc_title", contract_temp_name);
                params.put("sign_keys_sort", BaseInfo.sign_keys_sort);
                params.put("sign_keys_name", BaseInfo.sign_keys_name);
                params.put("customer_id_seller", BaseInfo.customer_id_seller);
                params.put("customer_id_buyer", BaseInfo.customer_id_buyer);
                params.put("transaction_no_seller", BaseInfo.transaction_no_seller);
                params.put("transaction_no_buyer", BaseInfo.transaction_no_buyer);
                params.put("contract_begin_time", contract_begin_time);
                params.put("land_code", land_code);
                // Sends to the UrlUtils base address and EXTSING path; the reply comes back in
                // getToSignUrlSuccess, error or onHttpError.
                toSignActivityPersenter.getToSignUrl(UrlUtils.BASEAPIURL, UrlUtils.EXTSING, params);
                break;
        }
    }

    @Override
    public void getToSignUrlSuccess(ToSignBean bean) {
        dismissProgress();
        // Only the first element is used. A null list, an empty list or an empty first string all
        // show the failure toast and keep the user here, so data ["", "x"] fails as well.
        if (bean.getData() == null || bean.getData().size() == 0 || TextUtils.isEmpty(bean.getData().get(0))) {
            showToast("跳转合同签署页失败");
            return;
        }
        Intent intent = new Intent(this, SignContractActivity.class);
        intent.putExtra("url", bean.getData().get(0));
        // The signing screen always gets the fixed title 签署合同; land_code is forwarded with it.
        intent.putExtra("title", "签署合同");
        intent.putExtra("land_code", land_code);
        startActivity(intent);
    }

    @Override
    public void error(String e) {
        dismissProgress();
        // A null message closes the dialog without a toast.
        if (e != null) {
            showToast(e);
        }
    }

    @Override
    public void setPersenter(ToSignActivityContract.ToSignActivityPersenter persenter) {
        this.toSignActivityPersenter = persenter;
    }

    @Override
    public void onHttpError(String msg) {
        // HTTP errors close the dialog but show no message from this screen.
        dismissProgress();
    }

    /**
     * Covers a tap that has not happened yet (null dialog) and a dialog that is already closed, so
     * every callback can call it.
     */
    private void dismissProgress() {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
    }
}
