/*
 * Hosts a WebView that shows an e-signature contract page, taken from the "url" intent extra, and
 * links that page to native order requests. Page script calls the JsOperation object registered as
 * "client": createOrder posts message 1 to mHandler, which runs doHttpGenerateOrder on the main
 * thread, and the outcome goes back to the page as javascript:isSuccess('1') or isSuccess('0').
 * Request data comes from static BaseInfo fields and the logged-in user. Interception of two
 * success pages clears the title and, for the contract page, sets canFinish false until an order
 * succeeds. Back handling then either finishes with RESULT_OK or, when the title is empty, closes
 * the whole signing flow through closeActivity.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.utilslibrary.app.AppManager;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.utils.netUtlis.UploadPicHelper;
import com.example.utilslibrary.utils.netUtlis.downFileNet.DownloadUtil;
import com.example.utilslibrary.view.CustomProgress;
import com.lxj.matisse.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseInfo;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.contract.SignContractActivityContract;
import com.zalnovan.mlxc.contract.ToSignActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.SignContractAcitiryPersenterImpl;
import com.zalnovan.mlxc.ui.activity.esign.ContractInfoConfirm_FactoryRentActivity;
import com.zalnovan.mlxc.ui.activity.esign.ContractInfoConfirm_IndustryLandActivity;
import com.zalnovan.mlxc.ui.activity.esign.ContractInfoConfirm_IndustryfFactoryActivity;
import com.zalnovan.mlxc.ui.activity.esign.ContractInfoConfirm_SoilLandActivity;
import com.zalnovan.mlxc.ui.activity.esign.ContractInfoConfirm_WoodLandActivity;
import com.zalnovan.mlxc.ui.activity.esign.EsignOrderDetailActivity;
import com.zalnovan.mlxc.ui.activity.esign.village.DownLoadContractActivity;
import com.zalnovan.mlxc.ui.activity.esign.village.EsignExplainActivity;
import com.zalnovan.mlxc.ui.activity.esign.village.PreviewContract_VillageActivity;
import com.zalnovan.mlxc.ui.activity.landmodel.LandDetails;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

//电子合同签署
public class SignContractActivity extends BaseNetActivity implements SignContractActivityContract.SignContractView<SignContractActivityContract.SignContractPersenter> {
    private ImageView back;
    private TextView title, title_right;
    private WebView webview;
    private SignContractActivityContract.SignContractPersenter signContractPersenter;
    private ToSignActivityContract.ToSignActivityPersenter toSignActivityPersenter;
    private String url;//电子签合同页面url
    private String titleText;
    /**
     * Read from the "land_code" extra; sent as landCode in both requests and passed to the order
     * detail screen under the "landCode" key.
     */
    private String land_code;
    /**
     * Both request methods show a dialog into this one field, and every result callback dismisses
     * it only if it is non-null and showing.
     */
    private CustomProgress mCustomProgress;
    private TextView btnNext;//什么都不干，就是占位置用的
    private String contract_begin_time;//电子合同参数内容时间
    private String contract_temp_id;//电子合同模版id号
    private String contract_temp_name;//电子合同模版名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayout() {
        return com.zalnovan.mlxc.R.layout.activity_sign_contract;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        setCurrentActivity(this);
        title_right.setText("完成");
        // initView made title_right visible; hiding it here keeps the 完成 button hidden, though its
        // click still just finishes.
        title_right.setVisibility(View.GONE);
        //presenter 通过 setPersenter 回调注入
        new SignContractAcitiryPersenterImpl(this);

        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            titleText = intent.getStringExtra("title");
            land_code = intent.getStringExtra("land_code");
        }

        // If the "title" extra is missing, setText(null) leaves the title empty, so a later back
        // press takes the closeActivity path instead of finishing with RESULT_OK.
        title.setText(titleText);

        // A null or empty url shows a toast and finishes at once, so nothing else on this screen
        // runs.
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        } else {
            showToast("加载页面失败");
            finish();
        }

    }

    @Override
    protected void initView() {
        // back and title use ids from the imported R, the others the app's R; onNoMultiClick
        // switches on these same ids.
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title_right = (TextView) findViewById(com.zalnovan.mlxc.R.id.title_right);
        title_right.setOnClickListener(this);
        title_right.setVisibility(View.VISIBLE);
        btnNext = (TextView) findViewById(com.zalnovan.mlxc.R.id.tv_next);
        btnNext.setOnClickListener(this);
        btnNext.setVisibility(View.GONE);
        webview = (WebView) findViewById(com.zalnovan.mlxc.R.id.webview);
        //禁掉滚动条
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);
        // 启用javascript
        WebSettings wSet = webview.getSettings();
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        wSet.setAllowFileAccess(true);
        // LOAD_NO_CACHE fetches the contract page fresh from the network on every load.
        wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //自适应屏幕
        wSet.setUseWideViewPort(true);
        wSet.setJavaScriptEnabled(true);
        //JS调用安卓
        webview.addJavascriptInterface(new JsOperation(this), "client");
        wSet.setDomStorageEnabled(true);
        wSet.setAppCacheEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above the page may load http resources even when it is served over
            // https.
            wSet.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //支持javascript
        wSet.setJavaScriptEnabled(true);
        //        解决JS弹窗不显示问题
        webview.setWebChromeClient(new WebChromeClient());

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("AA", "电子签拦截到的url--" + url);
                view.loadUrl(url);
                // After the contract success page the title is cleared and back is blocked until
                // setOrderDataSuccess sets canFinish true again.
                if (url.contains("/echartsForApp/contractSuccess.html")) {
                    title.setText("");
                    canFinish = false;
                } else if (url.contains("/echartsForApp/villageSuccess.html")) {//村民端 - 电子签生成订单附件
                    title.setText("");
                    doHttpCreateVillageEsignAnnex();//上传电子签合同附件
                }
                return true;
            }
        });
        // A download started by the page is fetched through DownloadUtil and then handed to
        // another app through ACTION_VIEW.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, final String mimetype, long contentLength) {

                Log.i("AA", "webview获取到下载文件url=" + url);

                DownloadUtil downloadUtil = new DownloadUtil();
                downloadUtil.downloadFile(url, new com.example.utilslibrary.utils.netUtlis.downFileNet.listener.DownloadListener() {
                    @Override
                    public void onStart() {
                        // The toast goes through runOnUiThread so it works on whichever thread
                        // DownloadUtil calls back.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("开始下载合同");
                            }
                        });
                    }

                    @Override
                    public void onProgress(int currentLength) {

                    }

                    @Override
                    public void onFinish(String localPath) {
                        Log.i("AA", "webview下载的文件路径=" + localPath + ",mimetype=" + mimetype);
                        Intent intent = new Intent();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
                                    .build();
                            StrictMode.setVmPolicy(vmPolicy);
                        }
                        File file = new File(localPath);

                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        // The Uri points straight at the downloaded file, and the type is the
                        // mimetype the WebView reported for the download.
                        intent.setDataAndType(Uri.fromFile(file), mimetype);
                        // If no installed app handles this type, startActivity throws and only a
                        // toast is shown.
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("暂未找到能打开此文件的应用");
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });

            }
        });
    }

    /**
     * Created during construction, so it is bound to the main looper; JavascriptInterface methods
     * run on a WebView background thread, which is why createOrder hands work over through this
     * handler before a dialog is shown.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // What 1 is the only value handled; any other message is ignored.
            if (msg.what == 1) {
                doHttpGenerateOrder();
            }
        }

        ;
    };

    //电子签js交互
    class JsOperation {
        Activity mActivity;

        public JsOperation(Activity activity) {
            this.mActivity = activity;
        }

        @JavascriptInterface
        public void viewOrder() {//点击查看电子订单
            Intent intent = new Intent(mActivity, EsignOrderDetailActivity.class);
            intent.putExtra("landCode", land_code);
            startActivity(intent);
        }

        @JavascriptInterface
        public void createOrder() {//点击生成电子订单
            // Only the what value 1 is passed on through sendEmptyMessage; the obtained Message
            // itself is not sent.
            Message message = Message.obtain();
            message.what = 1;
            mHandler.sendEmptyMessage(message.what);
        }

        @JavascriptInterface
        public void goBack() {//点击返回
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Starts true; false only between the contract success page and a "success" order response,
     * and while false both the back arrow and the back key do nothing.
     */
    private boolean canFinish = true;

    @Override
    public void onNoMultiClick(View view) {
        switch (view.getId()) {
            // Same rule as onBackPressed: blocked while canFinish is false; an empty title closes
            // the whole flow, otherwise the result is RESULT_OK.
            case R.id.back:
                if (canFinish) {
                    if (title.getText().toString().equals("")) {
                        closeActivity();
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
                break;
            case com.zalnovan.mlxc.R.id.title_right:
                finish();
                break;
        }
    }

    /**
     * Builds the order form from BaseInfo and the login user and posts it through the presenter to
     * the setLandOrderNew_v2 endpoint.
     */
    private void doHttpGenerateOrder() {
        mCustomProgress = CustomProgress.show(this, "加载中...", false, null);

        HashMap<String, String> map = new HashMap<>();
        map.put("id", BaseInfo.land_id);
        map.put("villageCode", App.getInstance().getLoginUser().getVillage_code());
        map.put("landCode", land_code);
        map.put("operateType", "8");//操作类型 7电子签生成 8电商流转
        map.put("landState", "5");
        map.put("oldLandState", "3");
        map.put("orderTime", BaseInfo.validDate);
        map.put("buyer", BaseInfo.buyer_name);
        map.put("buyTel", BaseInfo.buyerPhone);
        map.put("seller", BaseInfo.seller_name);//卖方名字
        map.put("sellTel", BaseInfo.sellerPhone);//卖方手机号
        // Modules 4 and 5 send aheadPay and leftPay as leasePremium and leaseAmount; every other
        // module sends them as earnest and landFunds.
        if (BaseInfo.curModule == 4 || BaseInfo.curModule == 5) {
            map.put("leasePremium", BaseInfo.aheadPay);
            map.put("leaseAmount", BaseInfo.leftPay);
        } else {
            map.put("landFunds", BaseInfo.leftPay);//土地转让费
            map.put("earnest", BaseInfo.aheadPay);//定金
        }
        map.put("commission", BaseInfo.yongjin);//佣金
        map.put("amount", BaseInfo.total_amount);//土地转让费+定金
        map.put("operator", App.getInstance().getLoginUser().getReal_name());
        map.put("operatorId", App.getInstance().getLoginUser().getMember_id());
        map.put("operatorTel", App.getInstance().getLoginUser().getPhone());
        map.put("buyCard", BaseInfo.buyer_id);
        map.put("sellCard", BaseInfo.seller_id);
        map.put("orderPrice", BaseInfo.price);
        map.put("priceUnit", BaseInfo.price_unit);
        map.put("orderArea", BaseInfo.area);
        map.put("areaUnit", BaseInfo.area_unit);
        map.put("orderYear", BaseInfo.year);
        // Maps curModule to the contract type sent: 1→1, 2→2, 3→6, 4→5, 5→3, and any other value
        // stays 0; for example, curModule 4 sends "5".
        int contract_type = 0;
        if (BaseInfo.curModule == 1) {
            contract_type = 1;
        }
        if (BaseInfo.curModule == 2) {
            contract_type = 2;
        }
        if (BaseInfo.curModule == 3) {
            contract_type = 6;
        }
        if (BaseInfo.curModule == 4) {
            contract_type = 5;
        }
        if (BaseInfo.curModule == 5) {
            contract_type = 3;
        }
        map.put("contractType", "" + contract_type); //合同类型
        map.put("signType", "2");//什么类型的签章 1官方电子签 2村集体电子签
        // signPerson follows the stored isOfficial flag: "1" when true, "2" otherwise.
        map.put("signPerson", BaseApp.getInstance().getPreferencesConfig().getBool("isOfficial") ? "1" : "2");//操作人标识  1官方  2村民
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        map.put("platform", "3");

        // For module 3 the attached pictures are uploaded first, and the order is sent only once
        // the upload reports success.
        if (BaseInfo.curModule == 3) {//工厂签合同上传图片
            Log.i("AA", "pic参数--" + BaseInfo.esignAttachedPicList.toString());
            UploadPicHelper.getInstance(this).mutiUpPicToQiNiuYun(BaseInfo.esignAttachedPicList, "2", new UploadPicHelper.UploadSuccess() {
                @Override
                public void onSuccess(String url) {

                }

                @Override
                public void onMutiSuccess(ArrayList<String> urlList) {

                    Log.i("AA", "村官附件pic上传成功");
                    // ArrayList.toString gives "[a, b]", and the substring drops the brackets, so
                    // ["u1","u2"] becomes "u1, u2" and an empty list gives "".
                    map.put("signPics", urlList.toString().substring(1, urlList.toString().length() - 1));
                    signContractPersenter.setOrderData("https://api.land-app.example/", "mlxc_land_app/LandTransferOperate/setLandOrderNew_v2", map);

                }

                // On upload failure no order request is sent and the page is not called, so only
                // the toast and the closed dialog show it.
                @Override
                public void onError(String error) {
                    showToast("网络异常");
                    if (mCustomProgress != null) {
                        if (mCustomProgress.isShowing()) {
                            mCustomProgress.dismiss();
                        }
                    }
                }
            });
        } else {
            signContractPersenter.setOrderData("https://api.land-app.example/", "mlxc_land_app/LandTransferOperate/setLandOrderNew_v2", map);
        }
    }

    @Override
    public void setOrderDataSuccess(BaseBean baseBean) {
        if (mCustomProgress != null) {
            if (mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
        Log.i("AA", "村官-电子签生成订单success--");
        if (baseBean.getStatus().equals("success")) {
            webview.loadUrl("javascript:isSuccess('" + 1 + "')");
            canFinish = true;
        }
    }

    @Override
    public void setVillageEsignAnnexSuccess(BaseBean baseBean) {
        if (mCustomProgress != null) {
            if (mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
        Log.i("AA", "村民-电子签生成订单附件success--");
    }

    /* 村民端-上传电子合同附件*/
    private void doHttpCreateVillageEsignAnnex() {
        mCustomProgress = CustomProgress.show(this, "加载中...", false, null);

        HashMap<String, String> map = new HashMap<>();
        map.put("id", BaseInfo.land_id);
        map.put("villageCode", App.getInstance().getLoginUser().getVillage_code());
        map.put("landCode", land_code);
        map.put("landState", "5");
        map.put("oldLandState", "3");
        map.put("operator", App.getInstance().getLoginUser().getReal_name());
        map.put("operatorId", App.getInstance().getLoginUser().getMember_id());
        map.put("operatorTel", App.getInstance().getLoginUser().getPhone());
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        map.put("platform", "3");

        if (BaseInfo.curModule == 3) {//工厂签合同上传图片
            Log.i("AA", "pic参数--" + BaseInfo.esignAttachedPicList.toString());
            UploadPicHelper.getInstance(this).mutiUpPicToQiNiuYun(BaseInfo.esignAttachedPicList, "2", new UploadPicHelper.UploadSuccess() {
                @Override
                public void onSuccess(String url) {

                }

                @Override
                public void onMutiSuccess(ArrayList<String> urlList) {
                    Log.i("AA", "村民附件pic上传成功");
                    // Same bracket-stripping as the order request: the list's toString without its
                    // first and last characters.
                    map.put("signPics", urlList.toString().substring(1, urlList.toString().length() - 1));
                    signContractPersenter.setVillageEsignAnnex("https://api.land-app.example/",
                            "mlxc_land_app/LandTransferOperate/setLandOrderByVillager", map);
                }

                @Override
                public void onError(String error) {
                    showToast("网络异常");
                    if (mCustomProgress != null) {
                        if (mCustomProgress.isShowing()) {
                            mCustomProgress.dismiss();
                        }
                    }
                }
            });
        } else {
            signContractPersenter.setVillageEsignAnnex("https://api.land-app.example/",
                    "mlxc_land_app/LandTransferOperate/setLandOrderByVillager", map);
        }
    }

    @Override
    public void error(String error) {
        Log.i("AA", "村民端生成订单fail-error=" + error);
        if (mCustomProgress != null) {
            if (mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
        webview.loadUrl("javascript:isSuccess('" + 0 + "')");
    }

    @Override
    public void setPersenter(SignContractActivityContract.SignContractPersenter presenter) {
        this.signContractPersenter = presenter;
    }

    @Override
    public void onHttpError(String msg) {
        if (mCustomProgress != null) {
            if (mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (canFinish) {
            if (title.getText().toString().equals("")) {
                closeActivity();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Finishes ToSignActivity and the confirm screen matching curModule through their static
     * instances, then the screens of the official or villager path, refreshes the land detail
     * screen, and finishes this activity last.
     */
    private void closeActivity() {

        AppManager.getAppManager().finishActivity(ToSignActivity.getInstance());//关闭发起签署合同页面
        if (BaseInfo.curModule == 1) {
            AppManager.getAppManager().finishActivity(ContractInfoConfirm_WoodLandActivity.getInstance());//关闭合同参数内容时间页面
        }
        if (BaseInfo.curModule == 2) {
            AppManager.getAppManager().finishActivity(ContractInfoConfirm_SoilLandActivity.getInstance());//关闭合同参数内容时间页面
        }
        if (BaseInfo.curModule == 3) {
            AppManager.getAppManager().finishActivity(ContractInfoConfirm_IndustryLandActivity.getInstance());//关闭合同参数内容时间页面
        }
        if (BaseInfo.curModule == 4) {
            AppManager.getAppManager().finishActivity(ContractInfoConfirm_IndustryfFactoryActivity.getInstance());//关闭合同参数内容时间页面
        }
        if (BaseInfo.curModule == 5) {
            AppManager.getAppManager().finishActivity(ContractInfoConfirm_FactoryRentActivity.getInstance());//关闭合同参数内容时间页面
        }
        //从下载合同界面进来
        if (BaseApp.getInstance().getPreferencesConfig().getBool("isOfficial")) {
            AppManager.getAppManager().finishActivity(PreviewContractActivity.getInstance());//关闭预览合同页面
            // If finishing ChooseContractActivity throws, SearchContractActivity is finished and
            // ChooseContractActivity is tried again outside any try block.
            try {
                AppManager.getAppManager().finishActivity(ChooseContractActivity.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
                AppManager.getAppManager().finishActivity(SearchContractActivity.getInstance());
                AppManager.getAppManager().finishActivity(ChooseContractActivity.getInstance());
            }
            try {
                // Triggers a refresh and sets change on the official land detail screen; any
                // exception is printed and the close goes on.
                Official_Land_Detail_Act.getInstance().refreshLayout.autoRefresh();
                Official_Land_Detail_Act.getInstance().change = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Each finish on the villager path sits in its own try block, so one that throws does
            // not stop the rest or the final finish.
            try {
                AppManager.getAppManager().finishActivity(DownLoadContractActivity.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                AppManager.getAppManager().finishActivity(PreviewContract_VillageActivity.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                AppManager.getAppManager().finishActivity(SearchContractActivity.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                AppManager.getAppManager().finishActivity(ChooseContractActivity.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                AppManager.getAppManager().finishActivity(EsignExplainActivity.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //刷新土地详情页
            try {
                LandDetails.getInstance().refreshLayout.autoRefresh();
                LandDetails.getInstance().change = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
