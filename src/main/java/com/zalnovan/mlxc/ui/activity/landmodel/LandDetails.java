/*
 * Shows one land listing. A WebView loads the page named by the intent's landDetailUrl, and native
 * views above it show price, state label, read count, time, a video/picture toggle and buttons to
 * collect, call, navigate, share and start an order. Requests go out through detailPersenter and
 * come back through the view callbacks, which fill fields such as dataBeans, landState and the
 * share strings that later clicks read. The intent extra "isMy" = "1" switches to the owner path,
 * which loads the land directly and offers edit, pause and order views. Other callers first have
 * the land's state checked and may be sent away. Leaving returns result 101 with the change flag
 * and the current landState.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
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

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.coorchice.library.SuperTextView;
import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.AppIsInstallUtils;
import com.example.utilslibrary.utils.BitmapUtils;
import com.example.utilslibrary.utils.DensityUtil;
import com.example.utilslibrary.utils.GlobalInfo;
import com.example.utilslibrary.utils.LogUtils;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.example.utilslibrary.utils.TCAgentUtils;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.NetUtil;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.MyVideoView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseInfo;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.IDRecognizeBean;
import com.zalnovan.mlxc.bean.LandDetailsBean;
import com.zalnovan.mlxc.bean.LandStateBean;
import com.zalnovan.mlxc.bean.NewShareBean;
import com.zalnovan.mlxc.bean.PhoneNumBean;
import com.zalnovan.mlxc.bean.ViewOrderAndContractBean;
import com.zalnovan.mlxc.contract.LandDetailContract;
import com.zalnovan.mlxc.persenterimpl.activity.LandDetailPersenterImpl;
import com.zalnovan.mlxc.ui.activity.esign.EsignOrderDetailActivity;
import com.zalnovan.mlxc.ui.activity.esign.village.EsignExplainActivity;
import com.zalnovan.mlxc.ui.activity.login.LoginActivity;
import com.zalnovan.mlxc.ui.activity.official.activity.OrderDetailActivity;
import com.zalnovan.mlxc.ui.activity.official.activity.PersionalFaceIDActivity;
import com.zalnovan.mlxc.ui.activity.personal.User_Orders_Activity;
import com.zalnovan.mlxc.ui.fragment.StickyViewFragment;
import com.zalnovan.mlxc.ui.fragment.StickyViewFragment2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.youth.banner.Banner;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * Implements the presenter's view callbacks. Clicks on the views that initView registers with this
 * listener are handled in onNoMultiClick.
 */
public class LandDetails extends BaseNetActivity implements LandDetailContract.LandDetailView<LandDetailContract.LandDetailPersenter>, View.OnClickListener {
    /**
     * Sent back to the caller as the "change" extra. It starts from the intent's "change" extra
     * when a landCode is given. It becomes true after an edit returns OK, after a pause or resume
     * succeeds, or when the loaded state differs from the intent's "landState".
     */
    public boolean change;
    private static String TEST_VIDEO_URL = "http://sample-video.example/c6e3dc12a1154626b3476d9bf3bd7266/6b56c5f0dc31428083757a45764763b0-5287d2089db37e62345123a1be272f8b.mp4";
    /**
     * Static, so every LandDetails instance shares it. getLandInfoSuccess overwrites it with the
     * land's video address when one is present and leaves it as it was otherwise.
     */
    private static String VIDEO_URL = "";

    /**
     * Read in two places only. getLandInfoSuccess pushes new data into entries 0 and 1 when both
     * are non-null, and the completed-order action casts entry 0 to StickyViewFragment to read its
     * area text.
     */
    private Fragment[] fragments;
    private FragmentPagerAdapter mAdapter;
    private LinearLayout idStickynavlayoutTopview;
    WebView baseinfoInstructions_tv;

    private RelativeLayout lly_next1, lly_my_state_complete;
    private String villageCode;
    private String landState;
    private ImageView back2, btnShare2;
    private TextView title2;
    private WebView webView;
    public SmartRefreshLayout refreshLayout;
    private ImageView btn_collect;
    private RelativeLayout rel_title;
    private FrameLayout flVideoContainer;
    private PopupWindow popupWindow, popupWindow2;
    private String es_url;
    private String shareContent = "";
    private String shareTitle = "";
    private String sharePictureUrl = "";
    private String shareUrl = "";
    private TextView tv_time_rightText;
    private TextView tv_view_order, tv_view_contract, tv_view_contract_fujian;
    private SuperTextView tv_video, tv_picture;
    private RelativeLayout rel_video_picture;
    private ConstraintLayout constraint_video;
    private MyVideoView videoplayer;
    private TextView tv_pageCounter;
    private Banner banner;
    private boolean firstCall = true;
    private ImageView back;
    private TextView btnShare, priceTv, numberTv, instructionsTv, readTv,
            timeTv, price_unit;
    private RelativeLayout callphone;
    private SuperTextView stateTv;
    private EmptyLayout emptyLayout;
    private ImageView img;
    private CustomProgress mCustomProgress;

    /**
     * Set only through setPersenter. Every network call in this class goes through it, except the
     * two direct state checks made before an order starts.
     */
    LandDetailContract.LandDetailPersenter detailPersenter;
    private String landDetailUrl;
    private String landCode;
    /**
     * Holds the most recently initialised screen for getInstance. init assigns it, and nothing
     * here clears it.
     */
    private static LandDetails instance;

    /**
     * Built with the no-argument constructor while the activity is constructed, so it handles
     * messages on the main thread. It lets JsOperation, whose methods run off the UI thread,
     * change views: what 2 shows the lly_title bar, 3 hides it, and 1 sets the bitmap carried in
     * obj as the video thumbnail, ignoring a null obj. Other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        videoplayer.thumbImageView.setImageBitmap((Bitmap) msg.obj);
                    }
                    break;
                case 2:
                    findViewById(R.id.lly_title).setVisibility(View.VISIBLE);
                    break;
                case 3:
                    findViewById(R.id.lly_title).setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * Set by getViewOrderAndContractSuccess whenever the tabs are anything other than the single
     * offline-order tab "1". The view-order button and the page's orderContract("1") use it to
     * choose EsignOrderDetailActivity over OrderDetailActivity. Nothing sets it back to false.
     */
    private boolean isEsignGenerateOrder = false;
    private boolean isOfficialGenerated = false;
    /**
     * Signature picture addresses from the last order/contract load, handed to ImageActivity when
     * the attachment is opened. It stays empty until that load finishes.
     */
    private ArrayList<String> contractPic = new ArrayList<>();
    /**
     * Start point passed to the Baidu route. It stays null unless init finds saved coordinates.
     */
    private LatLng currentLocationDot = null;

    /**
     * True from a collect tap made while logged out until the next collect-state reply. If that
     * reply says not collected (4008), the land is collected automatically, completing the tap
     * made before login.
     */
    private boolean isToLogin = false;
    /**
     * The last loaded land details, null until getLandInfoSuccess runs. The call, next-step,
     * picture-toggle and sign-contract paths all read it, so they depend on that first load.
     */
    private LandDetailsBean.DataBean dataBeans;

    public static LandDetails getInstance() {
        return instance;
    }


    /**
     * Runs after the views are bound, since title2 is used at once. The order of steps matters:
     * the presenter has to exist before the share, state and info requests. initEvent sets the
     * refresh and state-label listeners before initWebView starts the page load.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        instance = this;
        title2.setText("土地详情");
        // The new object is not kept here. detailPersenter is assigned only in setPersenter, and
        // the requests a few lines down already use it, so this construction is what fills it in.
        new LandDetailPersenterImpl(this);
        landDetailUrl = getIntent().getStringExtra("landDetailUrl");
        // BaseInfo keeps the URL exactly as passed in. For the owner the local copy then gets "&0"
        // appended: ".../detail?id=12" becomes ".../detail?id=12&0", and the WebView loads that
        // longer form.
        BaseInfo.landDetailUrl = landDetailUrl;
        if ("1".equals(getIntent().getStringExtra("isMy"))) {
            landDetailUrl += "&" + 0;
        }

        // Without a landCode extra, no share, state or info request is made and landCode stays
        // null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("landCode"))) {
            landCode = getIntent().getStringExtra("landCode");
            change = getIntent().getBooleanExtra("change", false);
            HashMap<String, String> shareMap = new HashMap<>();
            shareMap.put("id", landCode);
            shareMap.put("type", "9");
            // Fetches the share title, text, picture and link for this land. getNewShareSuccess
            // stores them for the share sheet.
            detailPersenter.getNewShare("https://api.landapp.example/", "mlxc_boss_api/appShare/getAppShareDetail", shareMap);
            // Viewers go through a state check first. getLandStateSuccess loads the details only
            // for states 3, 5 or 6 and otherwise closes the screen.
            if (!"1".equals(getIntent().getStringExtra("isMy"))) {
                HashMap<String, String> landStateMap = new HashMap<>();
                landStateMap.put("landCode", landCode);
                detailPersenter.getLandState("https://api.landapp.example/", "mlxc_boss_api/message/getLandState", landStateMap);
            } else {
                // Owners load the details directly whatever the state, and the collect button is
                // hidden for their own land.
                map = new HashMap<>();
                map.put("landCode", landCode);
                detailPersenter.getLandInfo("https://api.landapp.example/", "mlxc_land_app/landTransferPublish/getMlxcLand", map);
                btn_collect.setVisibility(View.GONE);
            }
        }

        // The owner gets no contact button. Viewers use it to call the village hotline.
        if ("1".equals(getIntent().getStringExtra("isMy"))) {
            callphone.setVisibility(View.GONE);
        }
        initEvent();
        refreshLayout.setDisableContentWhenRefresh(true);
        // The collect-state request needs the logged-in user's member_id, so it is skipped when
        // logged out. The icon then keeps its layout default until a login returns through request
        // 103.
        if (BaseApp.getInstance().isLogin())
            doHttpGetCollectState();
        initWebView();


        String latitude = BaseApp.getInstance().getPreferencesConfig().getString("latitude");
        String longitude = BaseApp.getInstance().getPreferencesConfig().getString("longitude");
        // Only the address picker keeps a position. Without one the route starts with no start
        // point, which the map app takes as where the phone is.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude))
            currentLocationDot = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
    }

    /**
     * Pairs with onPageEnd in onStop under the same page name, so TCAgent counts the time from
     * resume to stop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "土地详情");
    }

    @Override
    protected void onStop() {
        super.onStop();
        TCAgent.onPageEnd(this, "土地详情");
    }

    /**
     * The reply arrives in getCollectStateSuccess, which reads code 4007 as collected and 4008 as
     * not collected.
     */
    private void doHttpGetCollectState() {
        HashMap<String, String> map = new HashMap<>();
        map.put("land_code", landCode);
        map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        detailPersenter.getCollectState("https://api.landapp.example/", "mlxc_land_app/landCollections/getLandCollectionState", map);
    }

    /**
     * One endpoint both adds and removes a collection. collectLandSuccess sets the icon from the
     * reply message, so the client does not track the toggle itself.
     */
    private void doHttpCollectLand() {
        HashMap<String, String> map = new HashMap<>();
        map.put("land_code", landCode);
        map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        map.put("creater", BaseApp.getInstance().getLoginUser().getReal_name());//收藏者
        detailPersenter.collectLand("https://api.landapp.example/", "mlxc_land_app/landCollections/addOrCancelLandCollection", map);
    }

    /**
     * Configures the WebView. Load errors swap it for the ivError view, links are routed by scheme
     * and host, HTML5 full-screen video moves into flVideoContainer, and the page can call back
     * into Java through the "client" object.
     */
    private void initWebView() {
        RelativeLayout ivError = findViewById(R.id.ivError);

        // The retry button reloads the page and swaps the error view back for the WebView.
        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
                ivError.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        });
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // JavaScript and DOM storage are on because the page drives the screen through
        // JsOperation. Caching is off (LOAD_NO_CACHE and no app cache), so every load and reload
        // fetches the current state from the server.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
        webSettings.setAllowFileAccess(false);  //不允许访问本地文件
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);//是否支持javascript
        webSettings.setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webSettings.setAppCacheEnabled(false);
        // Mixed-content mode exists from API 21 on. Compatibility mode lets an HTTPS page load
        // some HTTP resources, such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        // Exposed to page scripts as window.client. Its methods are called on a WebView background
        // thread, which is why they hand UI work to runOnUiThread or mHandler.
        webView.addJavascriptInterface(new JsOperation(this), "client");
        // Always returns true, so the WebView never navigates on its own. "tel:" links go to
        // callPhoneFromH5, links on the same host as landDetailUrl load in this view, and anything
        // else is offered to other apps. If no app can open the link, the exception is only
        // logged.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) { //跳转链接时使用当前webView显示
                if (url.startsWith("tel:")) {
                    callPhoneFromH5(url);
                    Log.i("AA", "拦截tel");
                } else if (isDetailHost(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            // The error view appears only while the network is reported available. With no network
            // the WebView is left as it is.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (NetUtil.isNetworkAvalible(LandDetails.this)) {
                    ivError.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                }
            }
        });


        // Handles HTML5 full-screen video. The platform hands over the video view, which replaces
        // the WebView inside flVideoContainer while fullScreen switches the screen to landscape.
        // Hiding reverses both steps.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                fullScreen();
                webView.setVisibility(View.GONE);
                flVideoContainer.setVisibility(View.VISIBLE);
                flVideoContainer.addView(view);
                mCallback = callback;
                super.onShowCustomView(view, callback);
            }

            // fullScreen toggles from the current orientation. After onShowCustomView turned the
            // screen to landscape, this call returns it to portrait.
            @Override
            public void onHideCustomView() {
                fullScreen();
                webView.setVisibility(View.VISIBLE);
                flVideoContainer.setVisibility(View.GONE);
                flVideoContainer.removeAllViews();
                super.onHideCustomView();
            }
        });

        // An absent landDetailUrl loads an empty URL instead of passing null.
        webView.loadUrl(landDetailUrl == null ? "" : landDetailUrl);
    }

    /**
     * Returns true only when both URLs have a host and the two hosts match ignoring case. An empty
     * detail URL, a null link, or a link without a host such as "about:blank" gives false.
     */
    private boolean isDetailHost(String url) {
        if (TextUtils.isEmpty(landDetailUrl) || url == null) {
            return false;
        }
        String host = Uri.parse(landDetailUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Dials a "tel:" link from the page once CALL_PHONE is granted and shows a toast if it is
     * refused. The analytics event built below does not wait for the permission answer.
     */
    private void callPhoneFromH5(String url) {

        AndPermission.with(this).runtime().permission(Manifest.permission.CALL_PHONE).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                Intent intents = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intents);
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                showToast("您拒绝了拨打电话权限");
            }
        }).start();

        HashMap<String, String> map = new HashMap<>();
        String dataSource = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(dataSource)) {
            dataSource = "列表";
        }
        // "猜你喜欢" is recorded when the WebView has history, meaning the tap came from a page
        // reached inside it. Otherwise the intent's "source" is used, or "列表" when that is empty.
        map.put("详情页来源", (webView.canGoBack() ? "猜你喜欢" : dataSource));
        // Reads dataBeans, so the event is only sent once getLandInfoSuccess has run.
        if (dataBeans == null) return;
        // The attributes sent with the event are the land's use, district, flow type and years.
        // The years get "年" appended, so 30 becomes "30年".
        map.put("土地用途", dataBeans.getMlxcLandClass().getSonlevelname());
        map.put("所属区", dataBeans.getMlxcLandDevClass().getProvname());
        map.put("流转方式", dataBeans.getMlxcLandAttributeDetailValueClass().getFlowtypeexplain());
        map.put("年限", dataBeans.getMlxcLandClass().getLanddurableyears() + "年");
        TCAgentUtils.TCAgentUtilsIntstance.setTagToService(LandDetails.this, map, "土地详情村民端", "联系看地");
    }

    /**
     * Asks which map app to navigate with. The page supplies terminalDot through
     * JsOperation.guide. The Baidu option uses the point unchanged, while the other option gets it
     * converted by bd_decrypt. This is separate from the no-argument showPopWindow further down,
     * which shows the identity-check prompt.
     */
    private void showPopWindow(final LatLng terminalDot) {

        QuickPopupBuilder.with(this)
                .contentView(R.layout.choose_guide_tools_layout)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.tv_baidu, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baidu(terminalDot);
                            }
                        }, true)
                        .withClick(R.id.tv_gaode, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gaoDe(terminalDot);
                            }
                        }, true)
                        .withClick(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, true))
                .show();
    }

    /**
     * Offered when the page calls saveImg. Choosing save fetches the image at url into a Bitmap
     * with BitmapUtils and writes it to the photo album.
     */
    private void showPopSavePic(String url) {

        QuickPopupBuilder.with(this)
                .contentView(R.layout.choose_savepic_layout)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.tv_save, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bitmap bmp = BitmapUtils.returnBitMap2(url);
                                BitmapUtils.saveImageToPhotos(LandDetails.this, bmp);
                            }
                        }, true)
                        .withClick(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, true))
                .show();
    }

    /**
     * Converts the page's point before it goes to the non-Baidu app. It shifts longitude by 0.0065
     * and latitude by 0.006, takes the distance z and angle theta of the shifted point, and nudges
     * each by a small sine or cosine term of a scaled coordinate. It then rebuilds latitude and
     * longitude from z and theta. Trace: latitude 0.006 and longitude 0.0065 shift to (0, 0), so z
     * is 0 and the result is (0, 0) whatever theta is.
     */
    private LatLng bd_decrypt(LatLng terminalGCJ02) {
        double x = terminalGCJ02.longitude - 0.0065, y = terminalGCJ02.latitude - 0.006;
        // x_pi is pi scaled by 3000/180, about 52.36. It sets the period of the two small
        // correction terms.
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new LatLng(gg_lat,gg_lng);
    }

    private void gaoDe(LatLng terminalDot) {

        // The navigation intent is built from the converted point, not the raw one.
        LatLng terminal = bd_decrypt(terminalDot);

        // Checks for the other app by package name and shows a toast if it is missing.
        // Intent.getIntent parses the intent from a URI string, and a malformed string is only
        // logged.
        if (AppIsInstallUtils.isCertainAppAvilible(this, "com.autonavi.minimap")) {
            try {
                Intent intent = Intent
                        .getIntent("androidamap://navi?sourceApplication=禾苗科技&poiname=终点位置&lat=" + terminal.latitude
                                + "&lon=" + terminal.longitude + "&dev=0");
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            showToast("您尚未安装高德地图");
        }
    }

    /**
     * Opens a driving route in the Baidu map app from currentLocationDot to terminalDot, using the
     * point exactly as the page sent it. Any exception from the route call is only logged, and a
     * missing app gets a toast.
     */
    private void baidu(LatLng terminalDot) {

        RouteParaOption param = new RouteParaOption();

        param.startName("当前位置");
        param.startPoint(currentLocationDot);

        param.endName("终点位置");
        param.endPoint(terminalDot);
        if (AppIsInstallUtils.isCertainAppAvilible(this, "com.baidu.BaiduMap")) {
            try {
                BaiduMapRoutePlan.openBaiduMapDrivingRoute(param, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showToast("您尚未安装百度地图");
        }
    }

    /**
     * Android calls this only for configuration changes the activity declares it handles. In that
     * case landscape switches the window to full screen and portrait restores the status bar,
     * matching the orientation requests made by fullScreen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    /**
     * Flips the requested orientation from the current one. In portrait it requests landscape and
     * hides rel_title; otherwise it requests portrait and shows rel_title again. Video show and
     * hide and the back key in landscape all use it.
     */
    private void fullScreen() {
        int ori = this.getResources().getConfiguration().orientation;     //获取屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp", "横屏");
            rel_title.setVisibility(View.GONE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.i("ToVmp", "竖屏");
            rel_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the platform's status bar height in pixels, or 0 when getIdentifier finds no
     * "status_bar_height" dimension and returns 0.
     */
    public int getStatusBarHeight() {

        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;

    }


    private WebChromeClient.CustomViewCallback mCallback;

    private void initEvent() {
        int[] location = new int[2];
        idStickynavlayoutTopview.getLocationOnScreen(location);
        // A pull repeats init's choice: viewers have the state checked again, and owners reload
        // the details. The detail page is reloaded in both cases, even when there is no landCode.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @SuppressLint("ResourceType")
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!TextUtils.isEmpty(landCode)) {
                    // The next-step button stays disabled while the reload runs.
                    // getLandInfoSuccess, error and onHttpError enable it again. On the viewer
                    // path, a state other than 3, 5 or 6 closes the screen instead.
                    lly_next1.setEnabled(false);
                    if (!"1".equals(getIntent().getStringExtra("isMy"))) {
                        HashMap<String, String> landStateMap = new HashMap<>();
                        landStateMap.put("landCode", landCode);
                        detailPersenter.getLandState("https://api.landapp.example/", "mlxc_boss_api/message/getLandState", landStateMap);
                    } else {
                        map = new HashMap<>();
                        map.put("landCode", landCode);
                        detailPersenter.getLandInfo("https://api.landapp.example/", "mlxc_land_app/landTransferPublish/getMlxcLand", map);
                    }
                }
                webView.loadUrl(landDetailUrl == null ? "" : landDetailUrl);
            }
        });


        // Colours follow the label text, so any setText on stateTv, whether from
        // getLandInfoSuccess or changeLandStateSuccess, recolours it without extra calls.
        stateTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matches exact label strings only. checkLandState also produces "交易完成" and
                // "审核驳回", which are not listed and fall to the default purple, as does an empty
                // label.
                switch (s.toString()) {
                    case "暂停":
                        stateTv.setTextColor(getResources().getColor(R.color.textOrangef5));
                        stateTv.setSolid(Color.parseColor("#FFEEE7"));
                        break;
                    case "待交易":
                        stateTv.setTextColor(getResources().getColor(R.color.textGreen30));
                        stateTv.setSolid(Color.parseColor("#E1F5EF"));
                        break;
                    case "待审核":
                        stateTv.setTextColor(getResources().getColor(R.color.textBule39));
                        stateTv.setSolid(Color.parseColor("#e9f2f7"));
                        break;
                    case "已完成":
                        stateTv.setTextColor(getResources().getColor(R.color.textPurple));
                        stateTv.setSolid(Color.parseColor("#F1F4FF"));
                        break;
                    case "未到期":
                        stateTv.setTextColor(Color.parseColor("#4CC06A"));
                        stateTv.setSolid(Color.parseColor("#E1F5EF"));
                        break;
                    default:
                        stateTv.setTextColor(getResources().getColor(R.color.textPurple));
                        stateTv.setSolid(Color.parseColor("#F1F4FF"));
                        break;
                }

            }
        });
    }

    /**
     * dispatchKeyEvent sees the key first. Back in landscape only returns the screen to portrait.
     * In portrait it steps back in the WebView history when there is any, and otherwise leaves
     * with result 101. Every back press is consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                int ori = this.getResources().getConfiguration().orientation;     //获取屏幕方向
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    fullScreen();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        result_landState = landState;
                        Intent intent = new Intent();
                        intent.putExtra("change", change);
                        intent.putExtra("result_landState", result_landState);
                        setResult(101, intent);
                        finish();
                    }

                }

                return true;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Turns the site and phone verification flags into a label. "1"/"0" gives on-site, "0"/"1"
     * gives phone, and "1"/"1" gives both. Any other pair, null included, gives "暂无".
     */
    private String checkState(String siteFlag, String phoneFlag) {
        if ("1".equals(siteFlag) && "0".equals(phoneFlag))
            return "现场核实";
        else if ("0".equals(siteFlag) && "1".equals(phoneFlag))
            return "电话核实";
        else if ("1".equals(siteFlag) && "1".equals(phoneFlag))
            return "电话核实/现场核实";
        else return "暂无";
    }

    /**
     * 1待审核 2审核驳回 3待交易 4暂停 5交易完成 6未到期
     *
     * @param state
     */
    private String checkLandState(String state) {
        // Owners see a label for each of the six codes. An unknown code falls through to the empty
        // string at the end.
        if ("1".equals(getIntent().getStringExtra("isMy"))) {
            if ("1".equals(state)) {
                return "待审核";
            } else if ("2".equals(state)) {
                return "审核驳回";
            } else if ("3".equals(state)) {
                return "待交易";
            } else if ("4".equals(state)) {
                return "暂停";
            } else if ("5".equals(state)) {
                return "交易完成";
            } else if ("6".equals(state)) {
                return "未到期";
            }
        } else {
            // Viewers may only see states 3, 5 and 6. Any other code shows a toast, closes the
            // screen two seconds later, and returns an empty label in the meantime.
            if ("3".equals(state)) {
                return "待交易";
            } else if ("5".equals(state)) {
                return "交易完成";
            } else if ("6".equals(state)) {
                return "未到期";
            } else {
                showToast("地主正在完善土地信息，先看看其他土地吧");
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }
        }

        return "";
    }

    /**
     * Handles the top-right icon. Viewers, and owners of a completed land (state 5), get the share
     * sheet. Other owners get an action menu under btnShare2 whose entries depend on landState.
     */
    private void rightIMG() {
        if (!"1".equals(getIntent().getStringExtra("isMy"))) {
            openPopupWindow(title2);
        } else {
            // landState is set in getLandInfoSuccess. Before the details have loaded it is null,
            // so the comparison starts from the constant.
            if ("1".equals(getIntent().getStringExtra("isMy")) && "5".equals(landState)) {
                openPopupWindow(title2);
            } else {
                PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(this)
                        .setContentView(R.layout.pop_land_right_img)
                        .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setOutSideCancel(true)
                        .setShade(0.7f)
                        .builder();
                // The menu drops below btnShare2 and is shifted 55dp to the left.
                popWindowUtil.showAsLaction(btnShare2, Gravity.BOTTOM, -DensityUtil.dip2px(this, 55), 0);
                popWindowUtil.setdismissListener(() -> popWindowUtil.dismiss());
                // Share and its divider start hidden. The branches below hide further entries or
                // attach handlers for the current state.
                popWindowUtil.getItemView(R.id.share).setVisibility(View.GONE);
                popWindowUtil.getItemView(R.id.line).setVisibility(View.GONE);
                // A rejected land (state 2) can only be edited, so every entry but edit is hidden
                // and the menu gets a cut-down background. Edit opens ReleaseLand with request
                // 100, and onActivityResult handles its OK result.
                if ("2".equals(landState)) {
                    popWindowUtil.getItemView(R.id.share).setVisibility(View.GONE);
                    popWindowUtil.getItemView(R.id.pause).setVisibility(View.GONE);
                    popWindowUtil.getItemView(R.id.line).setVisibility(View.GONE);
                    popWindowUtil.getItemView(R.id.line2).setVisibility(View.GONE);
                    popWindowUtil.getItemView(R.id.share_pop).setBackgroundResource(R.mipmap.share_background_cut);
                    popWindowUtil.setOnClickListener(R.id.edit, view -> {
                        Intent intent = new Intent(this, ReleaseLand.class);
                        intent.putExtra("landCode", landCode);
                        startActivityForResult(intent, 100);
                        popWindowUtil.dismiss();
                    });
                }
                if ("3".equals(landState)) {
                    popWindowUtil.setOnClickListener(R.id.share, view -> {
                        popWindowUtil.dismiss();
                        openPopupWindow(title2);
                    });
                    popWindowUtil.setOnClickListener(R.id.edit, view -> {
                        Intent intent = new Intent(this, ReleaseLand.class);
                        intent.putExtra("landCode", landCode);
                        startActivityForResult(intent, 100);
                        popWindowUtil.dismiss();
                    });

                    // Pausing asks for confirmation first. Confirming shows a progress dialog and
                    // sends operateType 6 with landState 4 and oldLandState 3.
                    // changeLandStateSuccess then flips the label and landState.
                    popWindowUtil.setOnClickListener(R.id.pause, view -> {
                        popWindowUtil.dismiss();
                        PopWindowUtil popWindowUtil2 = new PopWindowUtil.Builder(this)
                                .setContentView(R.layout.popwindow_quit)
                                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                                .setOutSideCancel(true)
                                .setShade(0.7f)
                                .builder();
                        popWindowUtil2.showCenter();
                        popWindowUtil2.setdismissListener(() -> {
                            popWindowUtil2.setShadeLevl(1f);
                            popWindowUtil2.dismiss();
                            popWindowUtil.dismiss();
                        });
                        TextView title = (TextView) popWindowUtil2.getItemView(com.lxj.matisse.R.id.title);
                        title.setText("暂停操作会导致您的土地信息在青禾田园官网上无法显示，是否确定？");
                        TextView textView = (TextView) popWindowUtil2.getItemView(R.id.left);
                        textView.setText("确定");
                        textView.setTextColor(getResources().getColor(R.color.mainTone));
                        ((TextView) popWindowUtil2.getItemView(R.id.right)).setText("取消");
                        popWindowUtil2.setOnClickListener(R.id.left, view1 -> {
                            map = new HashMap<>();
                            map.put("id", getIntent().getStringExtra("id"));
                            map.put("modifier", App.getInstance().getLoginUser().getReal_name());
                            map.put("member_id", App.getInstance().getLoginUser().getMember_id());
                            map.put("platform", "3");
                            map.put("villageCode", villageCode);
                            map.put("landCode", landCode);
                            map.put("operateType", "6");
                            map.put("landState", "4");
                            map.put("oldLandState", "3");
                            mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
                            detailPersenter.changeLandState("https://api.landapp.example/", "mlxc_land_app/LandTransferOperate/editLandStateByPersonal", map);
                            popWindowUtil2.dismiss();
                            popWindowUtil.dismiss();
                        });
                        popWindowUtil2.setOnClickListener(R.id.right, view1 -> {
                            popWindowUtil2.dismiss();
                            popWindowUtil.dismiss();
                        });
                    });
                }
                // A paused land (state 4) can be edited, and its pause entry becomes "取消暂停".
                // Confirming sends operateType 7 with landState 3 and oldLandState 4, the reverse
                // of the pause request.
                if ("4".equals(landState)) {
                    popWindowUtil.getItemView(R.id.line).setVisibility(View.GONE);
                    popWindowUtil.getItemView(R.id.share).setVisibility(View.GONE);
                    popWindowUtil.setOnClickListener(R.id.edit, view -> {
                        Intent intent = new Intent(this, ReleaseLand.class);
                        intent.putExtra("landCode", landCode);
                        startActivityForResult(intent, 100);
                        popWindowUtil.dismiss();
                    });
                    TextView textView1 = (TextView) popWindowUtil.getItemView(R.id.pause);
                    textView1.setText("取消暂停");
                    textView1.setOnClickListener(view -> {
                        popWindowUtil.dismiss();
                        PopWindowUtil popWindowUtil2 = new PopWindowUtil.Builder(this)
                                .setContentView(R.layout.popwindow_quit)
                                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                                .setOutSideCancel(true)
                                .setShade(0.7f)
                                .builder();
                        popWindowUtil2.showCenter();
                        popWindowUtil2.setdismissListener(() -> {
                            popWindowUtil2.setShadeLevl(1f);
                            popWindowUtil2.dismiss();
                            popWindowUtil.dismiss();
                        });
                        TextView title = (TextView) popWindowUtil2.getItemView(com.lxj.matisse.R.id.title);
                        title.setText("是否取消暂停？");
                        TextView textView = (TextView) popWindowUtil2.getItemView(R.id.left);
                        textView.setText("确定");
                        textView.setTextColor(getResources().getColor(R.color.mainTone));
                        ((TextView) popWindowUtil2.getItemView(R.id.right)).setText("取消");
                        popWindowUtil2.setOnClickListener(R.id.left, view1 -> {
                            map = new HashMap<>();
                            map.put("id", getIntent().getStringExtra("id"));
                            map.put("modifier", App.getInstance().getLoginUser().getReal_name());
                            map.put("villageCode", villageCode);
                            map.put("member_id", App.getInstance().getLoginUser().getMember_id());
                            map.put("platform", "3");
                            map.put("landCode", landCode);
                            map.put("operateType", "7");
                            map.put("landState", "3");
                            map.put("oldLandState", "4");
                            mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
                            detailPersenter.changeLandState("https://api.landapp.example/", "mlxc_land_app/LandTransferOperate/editLandStateByPersonal", map);
                            popWindowUtil2.dismiss();
                            popWindowUtil.dismiss();
                        });
                        popWindowUtil2.setOnClickListener(R.id.right, view1 -> {
                            popWindowUtil2.dismiss();
                            popWindowUtil.dismiss();
                        });
                    });
                }
                if ("5".equals(landState)) {
                    popWindowUtil.getItemView(R.id.edit).setVisibility(View.GONE);
                    popWindowUtil.getItemView(R.id.line2).setVisibility(View.GONE);
                    popWindowUtil.setOnClickListener(R.id.share, view -> {
                        popWindowUtil.dismiss();
                        openPopupWindow(title2);
                    });
                    TextView stateTv = (TextView) popWindowUtil.getItemView(R.id.pause);
                    stateTv.setText("订单详情");
                    stateTv.setOnClickListener(view -> {
                        Intent intent = new Intent(this, User_Orders_Activity.class);
                        intent.putExtra("price", priceTv.getText().toString() + price_unit.getText().toString());
                        intent.putExtra("area", ((StickyViewFragment) fragments[0]).areaTv.getText().toString());
                        intent.putExtra("time", timeTv.getText().toString());
                        intent.putExtra("landcode", landCode);
                        startActivity(intent);
                        popWindowUtil.dismiss();
                    });
                }
            }
        }
    }

    /**
     * Bottom share sheet with WeChat friends and Moments. Each choice checks that WeChat is
     * installed and otherwise shows a toast. The shared content comes from the strings stored by
     * getNewShareSuccess, which stay empty if that callback never ran.
     */
    private void openPopupWindow(View view) {
        QuickPopupBuilder.with(this)
                .contentView(R.layout.share_dialog)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, true)
                        .withClick(R.id.sharewechatmom, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //朋友圈
                                if (AppIsInstallUtils.isWeixinAvilible(LandDetails.this))
                                    ShareWechatMom();
                                else showToast("您还未安装微信，暂时无法分享");
                            }
                        }, true)
                        .withClick(R.id.shareWeixin, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //微信分享
                                if (AppIsInstallUtils.isWeixinAvilible(LandDetails.this))
                                    ShareWechat();
                                else showToast("您还未安装微信，暂时无法分享");
                            }
                        }, true)
                        .withClick(R.id.closeLin, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, true)
                )
                .show();

        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
    }

    /**
     * Wires a share layout's close, Moments and friends buttons. Each button dismisses popupWindow
     * after acting.
     */
    private void setOnPopupViewClick(View view) {
        LinearLayout closeLin, shareWeixinMom, shareWeixin;//关闭，微信朋友圈，微信好友
        closeLin = (LinearLayout) view.findViewById(R.id.closeLin);
        shareWeixinMom = (LinearLayout) view.findViewById(R.id.sharewechatmom);
        shareWeixin = (LinearLayout) view.findViewById(R.id.shareWeixin);

        //设置按钮监听
        closeLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        shareWeixinMom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //朋友圈
                if (AppIsInstallUtils.isWeixinAvilible(LandDetails.this))
                    ShareWechatMom();
                else showToast("您还未安装微信，暂时无法分享");
                popupWindow.dismiss();
            }
        });
        shareWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //              微信分享
                if (AppIsInstallUtils.isWeixinAvilible(LandDetails.this))
                    ShareWechat();
                else showToast("您还未安装微信，暂时无法分享");
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {

        // Dims the whole window by setting its alpha. The phone chooser sets 0.5 when it opens,
        // and its dismiss listener restores 1.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.getWindow().setAttributes(lp);
    }

    /**
     * Shares a web page with a WeChat friend through ShareSDK. The text is set only when
     * shareContent is non-empty, with HTML tags removed first. No listener is attached, so this
     * path shows no result toast.
     */
    private void ShareWechat() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);

        if (!TextUtils.isEmpty(shareContent)) {
            sp.setText(GlobalInfo.delHTMLTag(shareContent));
        }
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);
        sp.setImageUrl(sharePictureUrl);
        LogUtils.e(GlobalInfo.delHTMLTag(shareContent) + (shareUrl + "?id=" + landCode) + shareTitle + sharePictureUrl);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.share(sp);
    }

    private void ShareWechatMom() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);

        if (!TextUtils.isEmpty(shareContent)) {
            sp.setText(GlobalInfo.delHTMLTag(shareContent));
        }
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);
        sp.setImageUrl(sharePictureUrl);
        //朋友圈
        Platform wechatMommets = ShareSDK.getPlatform(WechatMoments.NAME);
        // Unlike the friend share, Moments sharing shows a toast for completion, failure and
        // cancellation.
        wechatMommets.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                Toast.makeText(LandDetails.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Toast.makeText(LandDetails.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Toast.makeText(LandDetails.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        wechatMommets.share(sp);
    }

    //拨号
    public void call(String phone) {
        // Places the call directly with ACTION_CALL, which needs CALL_PHONE. confirmCallPhone asks
        // for that permission before calling this.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Wraps an HTML fragment in a page with a device-width, non-zoomable viewport and CSS that
     * keeps images within the screen width.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, " +
                "user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head>";
        return head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * Request 100 is ReleaseLand. On OK the edited land is treated as back in review (state "1"),
     * marked changed and reloaded. Request 103 is login. On OK the collect state is fetched again,
     * and with isToLogin set, a land not yet collected is then collected.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            landState = "1";
            change = true;
            showToast("土地发布成功！");
            map = new HashMap<>();
            map.put("landCode", landCode);
            detailPersenter.getLandInfo("https://api.landapp.example/", "mlxc_land_app/landTransferPublish/getMlxcLand", map);
        } else if (resultCode == RESULT_OK && requestCode == 103) {
            doHttpGetCollectState();
        }
    }

    @Override
    public void getLandInfoSuccess(LandDetailsBean.DataBean data) {
        // Ends whatever was waiting on this load: a pull-to-refresh, a progress dialog, or the
        // disabled next-step button.
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        if (mCustomProgress != null && mCustomProgress.isShowing())
            mCustomProgress.dismiss();
        lly_next1.setEnabled(true);

        // From here on, the call, next-step and sign-contract actions have data to read.
        dataBeans = data;
        BaseInfo.landTitle = data.getMlxcLandClass().getTitle();

        String landvideo = data.getMlxcLandClass().getLandvideo();//视频地址
        // With a video, the toggle is shown and the video tab is selected through performClick,
        // which goes through the same click listener as a tap. Without a video, the picture tab is
        // selected and the toggle hidden.
        if (!TextUtils.isEmpty(landvideo)) {
            rel_video_picture.setVisibility(View.VISIBLE);
            tv_video.performClick();
            VIDEO_URL = landvideo;
            initVideo();

        } else {
            tv_picture.performClick();
            rel_video_picture.setVisibility(View.GONE);
        }

        // An exact "0.00" price string means the price is negotiable, so the unit is cleared. Any
        // other string, "0" included, is shown as sent with its unit.
        if ("0.00".equals((data.getMlxcLandAttributeDetailValueClass().getMonetaryunitvalue()))) {
            priceTv.setText("面议");
            price_unit.setText("");
        } else {
            priceTv.setText(data.getMlxcLandAttributeDetailValueClass().getMonetaryunitvalue());//租金
            price_unit.setText(data.getMlxcLandAttributeDetailValueClass().getMonetaryunitexplain());
        }


        numberTv.setText("ID: " + data.getMlxcLandClass().getLand_showcode());//ID
        instructionsTv.setText(data.getMlxcLandClass().getTitle());//简介

        readTv.setText(data.getMlxcLandClass().getReading() + "人看过");//浏览次数
        // This time is replaced a few lines down once the state is known.
        timeTv.setText(data.getMlxcLandClass().getModifytime());


        // Kept for the menu, the back result and the share checks. State 6 shows the due time with
        // "到期"; every other state shows the modified time with "发布".
        landState = data.getMlxcLandClass().getLandstate();//{"待审核","审核驳回","待交易","暂停","交易完成"}
        ifShowEsignBtn();

        if (landState.equals("6")) {
            timeTv.setText(data.getMlxcLandClass().getDuetime());//到期时间
            tv_time_rightText.setText("到期");
        } else {
            timeTv.setText(data.getMlxcLandClass().getModifytime());//发布时间
            tv_time_rightText.setText("发布");
        }


        villageCode = data.getMlxcLandDevClass().getVillagecode();


        // Share icon visibility: hidden in state 1 and shown in state 3. For owners it is hidden
        // again in state 6. Viewers, and owners of a completed land, get the share image in place
        // of the layout default.
        if ("1".equals(landState)) {
            btnShare2.setVisibility(View.GONE);
        }
        if ("3".equals(landState)) {
            btnShare2.setVisibility(View.VISIBLE);
        }
        if (!"1".equals(getIntent().getStringExtra("isMy")))
            btnShare2.setImageResource(R.mipmap.ic_land_share);
        stateTv.setText(checkLandState(landState));
        // Marks a change when the loaded state differs from the one the caller passed. For
        // example, if the list said "3" and the land is now "5", the caller learns of it through
        // the "change" extra.
        if (!landState.equals(getIntent().getStringExtra("landState"))) {
            change = true;
        }
        if (fragments != null && fragments[0] != null && fragments[1] != null) {
            ((StickyViewFragment) fragments[0]).updateFragmentData(data);
            ((StickyViewFragment2) fragments[1]).updateFragmentData(data);
        }
        if ("1".equals(getIntent().getStringExtra("isMy")) && landState.equals("5")) {
            btnShare2.setImageResource(R.mipmap.ic_land_share);
        }
        if ("1".equals(getIntent().getStringExtra("isMy")) && landState.equals("6")) {
            btnShare2.setVisibility(View.GONE);
        }

        // For an owner's completed land, the order and contract tabs are fetched next.
        // getViewOrderAndContractSuccess dismisses the progress dialog shown here.
        if (landState.equals("5") && "1".equals(getIntent().getStringExtra("isMy"))) {
            mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
            HashMap<String, String> map = new HashMap<>();
            map.put("landCode", landCode);
            map.put("member_id", App.getInstance().getLoginUser().getMember_id());
            detailPersenter.getViewOrderAndContract("https://api.landapp.example/", "mlxc_land_app/LandTransferOperate/getLandOrder_v2", map);
        }

        Log.i("AA", "流转类型=" + data.getMlxcLandAttributeDetailValueClass().getFlowtype());
    }

    /**
     * The reply body is not read; the new state is inferred from the label. A label of "待交易" means
     * a pause just succeeded, so it becomes "暂停" with landState "4". "暂停" means a resume
     * succeeded, so it becomes "待交易" with "3". Any other label keeps the state, though change is
     * still set.
     */
    @Override
    public void changeLandStateSuccess(BaseBean baseBean) {
        change = true;
        if (mCustomProgress != null && mCustomProgress.isShowing())
            mCustomProgress.dismiss();
        if (stateTv.getText().toString().equals("暂停")) {
            stateTv.setText("待交易");
            landState = "3";
            showToast("修改状态成功");
            ifShowEsignBtn();
        } else if (stateTv.getText().toString().equals("待交易")) {
            stateTv.setText("暂停");
            landState = "4";
            showToast("如需取消暂停，点击页面右上角进行修改");
            ifShowEsignBtn();
        }
    }

    /**
     * Copy of landState put into the back result. It is set only when leaving.
     */
    String result_landState;

    /**
     * Gate for viewers. States 3, 5 and 6 go on to load the details. Any other state shows a
     * toast, sets result 1020 and closes the screen two seconds later. A null bean leaves the
     * screen as it is.
     */
    @Override
    public void getLandStateSuccess(LandStateBean.DataBean bean) {
        if (bean != null) {
            Log.i("AA", "landStateDataBean=" + bean);
            // This local shadows the landState field, which this method leaves unchanged.
            String landState = bean.getLandState();//1代表待审核 2代表驳回 3代表待交易 4代表暂停 5代表完成 6代表到期
            if (!(landState.equals("3") || landState.equals("5") || landState.equals("6"))) {
                if (mCustomProgress != null && mCustomProgress.isShowing())
                    mCustomProgress.dismiss();
                showToast("地主正在完善土地信息，先看看其他土地吧");
                setResult(1020);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            } else {
                map = new HashMap<>();
                map.put("landCode", landCode);
                detailPersenter.getLandInfo("https://api.landapp.example/", "mlxc_land_app/landTransferPublish/getMlxcLand", map);
            }
        }


    }

    /**
     * Only the first entry of the reply is used. If a hotline is present too, the chooser offers
     * both numbers. With just the phone, the call confirmation opens straight away.
     */
    @Override
    public void getPhoneNumSuccess(PhoneNumBean phoneNumBean) {
        Log.i("AA", "获取电话onSuccess");
        String phone = phoneNumBean.getData().get(0).getPhone();
        String hotline = phoneNumBean.getData().get(0).getHotline();
        if (!TextUtils.isEmpty(hotline)) {//如果热线字段不为空
            String[] strs = {phone, hotline};
            openChoosePhonePopupWindow(callphone, strs);
        } else {
            String[] strs = {phone};
            confirmCallPhone(strs[0]);
            Log.i("AA", "获取电话ok");
        }
    }

    /**
     * Reply to the identity check sent from the next-step button or the page. Code 5003 means
     * verified: the contract explanation screen opens with the land's use type and flow type. 5000
     * means not verified: the face check address is kept in es_url and a prompt offers to start
     * it. 5019 means review is pending. Anything else is reported as a failure.
     */
    @Override
    public void getIDRecognizeDataSuccess(IDRecognizeBean data) {
        if (mCustomProgress != null && mCustomProgress.isShowing())
            mCustomProgress.dismiss();
        String code = data.getCode();
        if (code.equals("5003")) {
            BaseInfo.customer_id_official = data.getData().get(0).getCustomer_id();
            Intent intent = new Intent(this, EsignExplainActivity.class);
            intent.putExtra("landCode", landCode);
            intent.putExtra("contract_use_type", dataBeans.getMlxcLandClass().getFatherlevelcode());// 租赁类型
            intent.putExtra("contract_ways", dataBeans.getMlxcLandAttributeDetailValueClass().getFlowtype());// 流转方式
            startActivity(intent);
        } else if (code.equals("5000")) {//弹窗去认证

            es_url = data.getData().get(0).getEs_url();
            showPopWindow();
        } else if (code.equals("5019")) {//审核中
            showToast("您的实名认证信息正在审核中，请稍后再试");
        } else {
            showToast("获取实名认证信息失败");
        }

    }

    /**
     * Chooses which order, contract and attachment buttons appear for a completed land. ["1"]
     * shows order only, ["2"] contract only, ["2","3"] contract and attachment, and ["1","2"]
     * order and contract. Any three tabs show order and contract. Combinations not listed, such as
     * ["3"] or ["2","1"], leave the buttons as they were.
     */
    @Override
    public void getViewOrderAndContractSuccess(ViewOrderAndContractBean bean) {
        if (mCustomProgress != null && mCustomProgress.isShowing())
            mCustomProgress.dismiss();
        List<ViewOrderAndContractBean.DataBean> data = bean.getData();

        List<String> orderTab = data.get(0).getOrderTab();//orderTab:签约2、附件3、订单1

        // Example: ["1"] keeps the offline order path, while ["2"] or ["1","2"] switch the
        // view-order button to the e-sign order screen.
        if (!(orderTab.size() == 1 && orderTab.get(0).equals("1")))
            isEsignGenerateOrder = true;

        // isOfficialGenerated becomes true when tab "1" appears anywhere in the list.
        for (String tab : orderTab) {
            if (tab.equals("1")) {
                isOfficialGenerated = true;
            }
        }


        switch (orderTab.size()) {
            case 1:
                if (orderTab.get(0).equals("1")) {//地主生成了线下订单
                    tv_view_order.setVisibility(View.VISIBLE);
                    tv_view_contract.setVisibility(View.GONE);
                    tv_view_contract_fujian.setVisibility(View.GONE);
                } else if (orderTab.get(0).equals("2")) {//生成了电子合同
                    tv_view_order.setVisibility(View.GONE);
                    tv_view_contract.setVisibility(View.VISIBLE);
                    tv_view_contract_fujian.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (orderTab.get(0).equals("2") && orderTab.get(1).equals("3")) {//生成了电子合同+附件
                    tv_view_order.setVisibility(View.GONE);
                    tv_view_contract.setVisibility(View.VISIBLE);
                    tv_view_contract_fujian.setVisibility(View.VISIBLE);
                } else if (orderTab.get(0).equals("1") && orderTab.get(1).equals("2")) {//线下订单+电子合同
                    tv_view_order.setVisibility(View.VISIBLE);
                    tv_view_contract.setVisibility(View.VISIBLE);
                    tv_view_contract_fujian.setVisibility(View.GONE);
                }
                break;
            case 3:
                tv_view_order.setVisibility(View.VISIBLE);
                tv_view_contract.setVisibility(View.VISIBLE);
                tv_view_contract_fujian.setVisibility(View.GONE);
                break;
        }

        // Contract pictures are replaced each time this runs, so a repeated load shows them once.
        contractPic.clear();
        // Fills contractPic from the signature picture of each entry in the first data item's
        // contract picture list.
        for (int i = 0; i < data.get(0).getOrderContractPic().size(); i++) {
            contractPic.add(data.get(0).getOrderContractPic().get(i).getSignPic());
        }


    }

    @Override
    public void getNewShareSuccess(NewShareBean bean) {
        // An empty or missing list keeps the previous share strings, which start out empty.
        if (bean.getData() == null || bean.getData().size() == 0)
            return;
        NewShareBean.DataBean dataBean = bean.getData().get(0);
        shareUrl = dataBean.getShareUrl();
        shareContent = dataBean.getShareContent();
        shareTitle = dataBean.getShareTitle();
        sharePictureUrl = dataBean.getSharePictureUrl();
    }

    /**
     * 4007 shows the collected icon and 4008 the empty one; other codes change neither. The
     * pending login collect runs only on 4008, so a land that is already collected is not toggled
     * off after login. isToLogin is cleared in every case.
     */
    @Override
    public void getCollectStateSuccess(BaseBean baseBean) {
        if (baseBean.getCode().equals("4007"))//已收藏
            btn_collect.setImageResource(R.mipmap.ic_land_collected);
        else if (baseBean.getCode().equals("4008")) {//未收藏
            btn_collect.setImageResource(R.mipmap.ic_land_collect);
            if (isToLogin)
                doHttpCollectLand();
        }
        isToLogin = false;
    }

    /**
     * The icon follows the message text: a message containing "取消收藏" means the collection was
     * removed. The message is always shown, and the button disabled at tap time is enabled again
     * whatever the status.
     */
    @Override
    public void collectLandSuccess(BaseBean baseBean) {
        if (baseBean.getStatus().equals("success")) {
            if (baseBean.getMsg().contains("取消收藏"))
                btn_collect.setImageResource(R.mipmap.ic_land_collect);
            else
                btn_collect.setImageResource(R.mipmap.ic_land_collected);
        }
        showToast(baseBean.getMsg());
        btn_collect.setEnabled(true);
    }


    /**
     * Prompt shown when identity verification is missing. Confirming opens PersionalFaceIDActivity
     * with the es_url saved by getIDRecognizeDataSuccess.
     */
    private void showPopWindow() {
        PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(this)
                .setContentView(R.layout.item_dialog_id_recognize)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(true)
                .setShade(0.7f)
                .builder();
        popWindowUtil.showCenter();
        popWindowUtil.setOnClickListener(R.id.btn_confirm, view -> {
            Intent intent = new Intent(this, PersionalFaceIDActivity.class);
            intent.putExtra("es_url", es_url);
            startActivity(intent);
            popWindowUtil.dismiss();
        });
        popWindowUtil.setdismissListener(() -> {
            popWindowUtil.setShadeLevl(1f);
            popWindowUtil.dismiss();
        });
    }

    /**
     * Bottom chooser for the hotline and phone numbers. A second tap while it is showing is
     * ignored. The empty BitmapDrawable background, together with focusable and outside-touchable,
     * lets a tap outside close it. The dismiss listener undoes the dimming applied once it is
     * shown.
     */
    private void openChoosePhonePopupWindow(View parentView, String[] strs) {
        if (popupWindow2 != null && popupWindow2.isShowing()) {
            return;
        }
        //创建PopupWindow实例
        View contentView = LayoutInflater.from(this).inflate(R.layout.choose_phone_pop_layout, null);
        popupWindow2 = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        //点击空白处时，隐藏掉pop窗口
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        //添加弹出、弹入的动画
        popupWindow2.setAnimationStyle(R.style.PopupWindow);
        //窗口关闭时恢复背景透明度
        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });

        //弹出窗口 设置布局的位置
        popupWindow2.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        Log.i("AA", "显示了电话选择弹窗");
        setOnChoosePhonePopupViewClick(contentView, strs);
        //触发背景变暗效果
        setBackgroundAlpha(0.5f);
    }

    /**
     * The layout's ids are reused: the "camera" row holds strs[0] and the "album" row holds
     * strs[1]. With one number, the second row and its divider are hidden. Each row closes the
     * chooser and passes its number to confirmCallPhone.
     */
    private void setOnChoosePhonePopupViewClick(View view, String[] strs) {
        TextView cancel, cameras, album;//取消，号码一，号码二
        cancel = (TextView) view.findViewById(R.id.tv_cancel);
        cameras = (TextView) view.findViewById(R.id.camera);
        album = (TextView) view.findViewById(R.id.album);
        View view_line = view.findViewById(com.example.greencollege.R.id.view_line);
        cameras.setText(strs[0]);
        if (strs.length < 2) {
            view_line.setVisibility(View.GONE);
            album.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
            album.setVisibility(View.VISIBLE);
            album.setText(strs[1]);
        }
        //设置按钮监听
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
            }
        });
        cameras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
                confirmCallPhone(strs[0]);
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
                if (strs.length >= 2)
                    confirmCallPhone(strs[1]);
            }
        });
    }

    /**
     * Code "8000" means the land state changed on the server. The screen closes with result 112.
     * Other codes only end the refresh, clear the progress and re-enable the buttons.
     */
    @Override
    public void error(String msg) {
        // The collect button is also re-enabled here, undoing the disable done when collect was
        // tapped. onHttpError does not touch it.
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        if (mCustomProgress != null && mCustomProgress.isShowing())
            mCustomProgress.dismiss();
        lly_next1.setEnabled(true);
        if ("8000".equals(msg)) {
            showToast("土地状态已变更");
            setResult(112);
            finish();
        }
        btn_collect.setEnabled(true);
    }

    /**
     * detailPersenter is assigned nowhere else.
     */
    @Override
    public void setPersenter(LandDetailContract.LandDetailPersenter persenter) {
        detailPersenter = persenter;
    }

    /**
     * Shared request map for the info and state-change calls. Each use first replaces it with a
     * fresh HashMap, so a later request does not change a map already passed to the presenter.
     */
    private Map<String, String> map;

    /**
     * Transport failures only end the refresh and the progress dialog and re-enable next-step.
     * Unlike error, this leaves btn_collect alone.
     */
    @Override
    public void onHttpError(String errorMessage) {
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        if (mCustomProgress != null && mCustomProgress.isShowing())
            mCustomProgress.dismiss();
        lly_next1.setEnabled(true);
    }

    /**
     * Handles back in portrait when the page has no history, setting result 101 with the change
     * flag and state and then finishing. Other back presses go on to onKeyDown.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int key = event.getKeyCode();

        // Acts only on the key-down of back, in portrait, with no WebView history. Everything
        // else, including the key-up, goes on to normal dispatch and then onKeyDown.
        if (key == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                && !webView.canGoBack()) {

            result_landState = landState;
            Intent intent = new Intent();
            intent.putExtra("change", change);
            intent.putExtra("result_landState", result_landState);
            setResult(101, intent);
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_land_details;
    }

    /**
     * Binds every view and registers this activity as the click listener for most of them. init
     * relies on these fields, so this has to run first.
     */
    @Override
    public void initView() {
        rel_title = (RelativeLayout) findViewById(R.id.rel_title);
        flVideoContainer = (FrameLayout) findViewById(R.id.flVideoContainer);
        webView = (WebView) findViewById(R.id.webView);
        btn_collect = (ImageView) findViewById(R.id.btn_collect);
        btn_collect.setOnClickListener(this);

        tv_time_rightText = (TextView) findViewById(R.id.tv_time_rightText);
        lly_my_state_complete = (RelativeLayout) findViewById(R.id.lly_my_state_complete);
        tv_view_order = (TextView) findViewById(R.id.tv_view_order);
        tv_view_order.setOnClickListener(this);
        tv_view_contract = (TextView) findViewById(R.id.tv_view_contract);
        tv_view_contract.setOnClickListener(this);
        tv_view_contract_fujian = (TextView) findViewById(R.id.tv_view_contract_fujian);
        tv_view_contract_fujian.setOnClickListener(this);


        rel_video_picture = (RelativeLayout) findViewById(R.id.rel_video_picture);
        constraint_video = (ConstraintLayout) findViewById(R.id.constraint_video);
        tv_video = (SuperTextView) findViewById(R.id.tv_video);
        tv_video.setOnClickListener(this);
        tv_picture = (SuperTextView) findViewById(R.id.tv_picture);
        tv_picture.setOnClickListener(this);
        videoplayer = (MyVideoView) findViewById(R.id.videoplayer);


        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        back2 = (ImageView) findViewById(R.id.back2);
        back2.setOnClickListener(this);
        title2 = (TextView) findViewById(R.id.title2);
        title2.setOnClickListener(this);
        btnShare2 = (ImageView) findViewById(R.id.btn_share2);
        btnShare2.setOnClickListener(this);
        banner = (Banner) findViewById(R.id.banner);
        banner.setOnClickListener(this);

        back = (ImageView) findViewById(R.id.back1);
        back.setOnClickListener(this);
        btnShare = (TextView) findViewById(R.id.btn_share);
        btnShare.setOnClickListener(this);
        priceTv = (TextView) findViewById(R.id.price_tv);
        priceTv.setOnClickListener(this);
        stateTv = (SuperTextView) findViewById(R.id.state_tv);
        stateTv.setOnClickListener(this);
        numberTv = (TextView) findViewById(R.id.number_tv);
        numberTv.setOnClickListener(this);
        instructionsTv = (TextView) findViewById(R.id.instructions_tv);
        instructionsTv.setOnClickListener(this);
        readTv = (TextView) findViewById(R.id.read_tv);
        readTv.setOnClickListener(this);
        timeTv = (TextView) findViewById(R.id.time_tv);
        timeTv.setOnClickListener(this);
        idStickynavlayoutTopview = (LinearLayout) findViewById(R.id.id_stickynavlayout_topview);
        idStickynavlayoutTopview.setOnClickListener(this);

        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        tv_pageCounter = (TextView) findViewById(R.id.tv_pageCounter);
        tv_pageCounter.setOnClickListener(this);
        price_unit = (TextView) findViewById(R.id.price_unit);
        price_unit.setOnClickListener(this);

        img = (ImageView) findViewById(R.id.img);
        img.setOnClickListener(this);

        callphone = (RelativeLayout) findViewById(R.id.callphone);
        callphone.setOnClickListener(this);
        lly_next1 = (RelativeLayout) findViewById(R.id.lly_next1);
        lly_next1.setOnClickListener(this);


    }

    /**
     * Click dispatch for the views registered in initView. Ids without a case are ignored.
     */
    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            // Same as the portrait back key: page history first, then leave with result 101.
            case R.id.back2:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    result_landState = landState;
                    Intent intent = new Intent();
                    intent.putExtra("change", change);
                    intent.putExtra("result_landState", result_landState);
                    setResult(101, intent);
                    finish();
                }
                break;
            case R.id.btn_share2:
                rightIMG();
                break;
            // When logged in, the button stays disabled until collectLandSuccess or error answers,
            // which prevents a double toggle. When logged out, login opens for request 103 and
            // isToLogin carries the pending collect.
            case R.id.btn_collect:
                if (BaseApp.getInstance().isLogin()) {
                    btn_collect.setEnabled(false);
                    doHttpCollectLand();
                } else {
                    startActivityForResult(new Intent(this, LoginActivity.class).putExtra("forResult", "1"), 103);
                    isToLogin = true;
                }
                break;
            case R.id.tv_view_contract:
                Intent intent1 = new Intent(this, Single_LandContract_Activity.class);
                intent1.putExtra("landCode", landCode);
                startActivity(intent1);
                break;
            case R.id.tv_view_contract_fujian:
                Intent intents = new Intent(this, ImageActivity.class);
                intents.putExtra("position", 0);
                intents.putStringArrayListExtra("list", contractPic);
                startActivity(intents);
                break;
            case R.id.tv_view_order:
                // Same choice as the page's orderContract("1").
                if (isEsignGenerateOrder) {
                    Intent intent = new Intent(this, EsignOrderDetailActivity.class);
                    intent.putExtra("landCode", landCode);
                    startActivity(intent);
                } else
                    startActivity(new Intent(this, OrderDetailActivity.class).putExtra("landCode", landCode));
                break;
            // Shows the video player and styles tv_video as selected. A second tap while the
            // player is visible does nothing.
            case R.id.tv_video:
                if (videoplayer.getVisibility() != View.VISIBLE) {
                    videoplayer.setVisibility(View.VISIBLE);
                    constraint_video.setVisibility(View.VISIBLE);
                    banner.setVisibility(View.GONE);
                    tv_picture.setTextColor(getResources().getColor(R.color.h_black9a));
                    tv_picture.setSolid(getResources().getColor(R.color.whiteBackground));
                    tv_video.setTextColor(getResources().getColor(R.color.whiteBackground));
                    tv_video.setSolid(getResources().getColor(R.color.h_orange0c));
                    tv_pageCounter.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_picture:
                // Shows the banner, pauses the video and styles tv_picture as selected. The page
                // counter is shown only for more than one picture: 3 pictures show it, while 1
                // picture or unloaded data hides it.
                if (banner.getVisibility() != View.VISIBLE) {
                    videoplayer.setVisibility(View.GONE);
                    constraint_video.setVisibility(View.GONE);
                    banner.setVisibility(View.VISIBLE);
                    videoplayer.pauseVideo();
                    tv_picture.setTextColor(getResources().getColor(R.color.whiteBackground));
                    tv_picture.setSolid(getResources().getColor(R.color.h_orange0c));
                    tv_video.setTextColor(getResources().getColor(R.color.h_black9a));
                    tv_video.setSolid(getResources().getColor(R.color.whiteBackground));
                    if (dataBeans != null && dataBeans.getPicList().size() > 1)
                        tv_pageCounter.setVisibility(View.VISIBLE);
                    else
                        tv_pageCounter.setVisibility(View.GONE);
                }
                break;
            case R.id.callphone:
                // Pauses playback before fetching the village hotline. This reads dataBeans, so
                // nothing is requested until the details have loaded.
                if (videoplayer != null)
                    videoplayer.pauseVideo();
                if (dataBeans == null) break;
                HashMap<String, String> map = new HashMap<>();
                map.put("villageCode", dataBeans.getMlxcLandDevClass().getVillagecode());
                Log.i("AA", "landCode=" + landCode);
                map.put("landCode", landCode);
                detailPersenter.getPhoneNum("https://api.landapp.example/", "mlxc_boss_api/homePage/getVillageHotline", map);
                break;
            // Starts an order. The land type codes go into BaseInfo and preferences for the later
            // screens, a progress dialog opens, and the identity-check request is prepared for a
            // personal member (member_type 1) with all company fields empty. The land state is
            // checked again directly first, and only state "3" sends the identity check.
            case R.id.lly_next1:
                if (dataBeans == null) break;
                BaseInfo.land_id = getIntent().getStringExtra("id");
                BaseInfo.landBigType = dataBeans.getMlxcLandClass().getFatherlevelcode();
                BaseInfo.landSmallType = dataBeans.getMlxcLandClass().getSonlevelcode();
                BaseInfo.landFloatType = dataBeans.getMlxcLandAttributeDetailValueClass().getFlowtype();
                App.getInstance().getPreferencesConfig().setString("landBigType", BaseInfo.landBigType);
                App.getInstance().getPreferencesConfig().setString("landSmallType", BaseInfo.landSmallType);
                App.getInstance().getPreferencesConfig().setString("landFloatType", BaseInfo.landFloatType);
                mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
                UserBean.DataBean user = App.getInstance().getLoginUser();
                HashMap<String, String> idRecognizeMap = new HashMap<>();
                idRecognizeMap.put("type", "1");
                idRecognizeMap.put("member_id", user.getMember_id());//用户id
                idRecognizeMap.put("company_principal_type", "");
                idRecognizeMap.put("member_type", "1");//成员类型
                idRecognizeMap.put("phone", user.getPhone());//联系方式
                idRecognizeMap.put("company_name", "");//公司名称
                idRecognizeMap.put("credit_no", "");//社会信用代码
                idRecognizeMap.put("credit_image_path", "");//营业执照附件
                idRecognizeMap.put("bank_name", "");//开户银行
                idRecognizeMap.put("bank_id", "");//银行账号
                idRecognizeMap.put("subbranch_name", "");//开户支行名称
                idRecognizeMap.put("legal_name", "");//法人姓名
                idRecognizeMap.put("legal_id", "");//法人身份证号码
                idRecognizeMap.put("legal_mobile", "");//法人手机号
                idRecognizeMap.put("legal_id_front_path", "");//法人身份证
                idRecognizeMap.put("agent_name", "");//代理人姓名
                idRecognizeMap.put("agent_id", "");//代理人身份证号码
                idRecognizeMap.put("agent_mobile", "");//手机号
                idRecognizeMap.put("agent_id_front_path", "");//身份证附件

                HashMap<String, String> landStateMap = new HashMap<>();
                landStateMap.put("landCode", landCode);
                // This check bypasses the presenter, so its replies close the progress dialog here
                // instead of in error.
                RetrofitUtils.getInstance().getHttp("https://api.landapp.example/", "mlxc_boss_api/message/getLandState", landStateMap, new NetCallBack<LandStateBean>() {
                    @Override
                    public void onSuccess(LandStateBean landStateBean) {
                        if (landStateBean.getStatus().equals("success")) {
                            List<LandStateBean.DataBean> data = landStateBean.getData();
                            // Only the first data entry is read. Any other state, or a failed
                            // status, closes the dialog and shows a toast without sending the
                            // identity request.
                            if (data.get(0).getLandState().equals("3")) {//待交易状态才可生成订单
                                detailPersenter.getIDRecognizeData("https://api.landapp.example/", "mlxc_boss_api/mlxcESign/ESCertificationCenter", idRecognizeMap);
                            } else {
                                if (mCustomProgress != null && mCustomProgress.isShowing())
                                    mCustomProgress.dismiss();
                                showToast("土地状态已变更，请刷新页面");
                            }
                        } else {
                            if (mCustomProgress != null && mCustomProgress.isShowing())
                                mCustomProgress.dismiss();
                            showToast(landStateBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(String text) {
                        if (mCustomProgress != null && mCustomProgress.isShowing())
                            mCustomProgress.dismiss();
                        showToast(text);
                    }

                    @Override
                    public void onData(String data) {

                    }
                });

                break;
        }
    }

    /**
     * Cleans a number before offering it. Text from "转" onward is dropped. A dash that is neither
     * first nor last splits the number: a first part of 3 or 4 characters is joined to the second,
     * so "0571-88886666" becomes "057188886666". A longer first part is kept alone, so
     * "13800001111-2" becomes "13800001111". A first part of 1 or 2 characters leaves the number
     * unchanged.
     */
    private void confirmCallPhone(String callPhone) {
        if (callPhone.contains("转"))
            callPhone = callPhone.substring(0, callPhone.indexOf("转"));
        if (callPhone.contains("-") && !callPhone.startsWith("-") && !callPhone.endsWith("-")) {
            String[] split = callPhone.split("-");
            if (split[0].length() == 3 || split[0].length() == 4) {
                callPhone = split[0] + split[1];
            }else if(split[0].length()>4){
                callPhone = split[0];
            }
        }
        // Confirmation dialog titled with the cleaned number. "呼叫" asks for CALL_PHONE and then
        // dials; "取消" just closes the dialog.
        PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(this)
                .setContentView(R.layout.popwindow_quit)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(true)
                .setShade(0.7f)
                .builder();
        popWindowUtil.showCenter();
        TextView title = (TextView) popWindowUtil.getItemView(com.lxj.matisse.R.id.title);
        TextView textView = (TextView) popWindowUtil.getItemView(R.id.left);
        ((TextView) popWindowUtil.getItemView(R.id.right)).setText("取消");
        textView.setText("呼叫");
        title.setText(callPhone);
        // The lambda below needs an effectively final copy, because callPhone was reassigned
        // above.
        String finalCallPhone = callPhone;
        popWindowUtil.setOnClickListener(R.id.left, view -> {
            popWindowUtil.dismiss();

            AndPermission.with(this).runtime().permission(Manifest.permission.CALL_PHONE).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    call(finalCallPhone);
                }
            }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    showToast("您拒绝了拨打电话权限");
                }
            }).start();


        });
        popWindowUtil.setOnClickListener(R.id.right, view -> {
            popWindowUtil.dismiss();
        });
        popWindowUtil.setdismissListener(() -> {
            popWindowUtil.setShadeLevl(1f);
            popWindowUtil.dismiss();
        });
    }


    /**
     * Stops playback whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        videoplayer.pauseVideo();

    }

    /**
     * Releases every video player and destroys the WebView before the base teardown runs.
     */
    @Override
    protected void onDestroy() {
        MyVideoView.releaseAllVideos();
        if (webView != null)
            webView.destroy();

        super.onDestroy();
    }

    private void ifShowEsignBtn() {
        if ("1".equals(getIntent().getStringExtra("isMy"))) {
            landState.equals("3");
        }
    }


    private void initVideo() {
    }

    /**
     * Bridge object exposed to the page as "client". Its methods run on a WebView thread, so view
     * changes go through mHandler or runOnUiThread.
     */
    class JsOperation {
        Activity mActivity;

        public JsOperation(Activity activity) {
            mActivity = activity;
        }

        @JavascriptInterface
        public void hideTitle(String state) {
            // "0" shows the title bar and "1" hides it; any other value does nothing.
            if (state.equals("0")) {
                Message message = Message.obtain();
                message.what = 2;
                mHandler.sendMessage(message);
            } else if (state.equals("1")) {
                Message message = Message.obtain();
                message.what = 3;
                mHandler.sendMessage(message);
            }
        }


        @JavascriptInterface
        public void guide(String lat, String lonion) {
            final LatLng latLng;
            // A coordinate that is missing or not a number drops the request silently.
            try {
                latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lonion));
            } catch (NumberFormatException | NullPointerException e) {
                return;
            }
            runOnUiThread(() -> showPopWindow(latLng));
        }

        @JavascriptInterface
        public void saveImg(String urlImg) {
            runOnUiThread(() -> showPopSavePic(urlImg));
        }


        /**
         * @param type 1:查看订单 2：查看电子合同 3：查看附件
         */
        @JavascriptInterface
        public void orderContract(String type) {
            // "1" opens the order screen, e-sign or offline as isEsignGenerateOrder decides. "2"
            // opens the contract, and "3" opens the attachment pictures from contractPic. Other
            // values are ignored.
            switch (type) {
                case "1":
                    if (isEsignGenerateOrder) {
                        Intent intent = new Intent(LandDetails.this, EsignOrderDetailActivity.class);
                        intent.putExtra("landCode", landCode);
                        LandDetails.this.startActivity(intent);
                    } else
                        LandDetails.this.startActivity(new Intent(LandDetails.this, OrderDetailActivity.class).putExtra("landCode", landCode));
                    break;
                case "2":
                    Intent intents = new Intent(LandDetails.this, Single_LandContract_Activity.class);
                    intents.putExtra("landCode", landCode);
                    LandDetails.this.startActivity(intents);
                    break;
                case "3":
                    Intent intent1 = new Intent(LandDetails.this, ImageActivity.class);
                    intent1.putExtra("position", 0);
                    intent1.putStringArrayListExtra("list", contractPic);
                    LandDetails.this.startActivity(intent1);
                    break;
            }
        }

        /**
         * Page-driven version of the next-step button. It writes the land type codes from
         * dataBeans before switching threads, so it needs getLandInfoSuccess to have run. The
         * dialog and the requests then start on the UI thread, with the same state gate: only "3"
         * proceeds.
         */
        @JavascriptInterface
        public void goSignContract() {
            TCAgentUtils.TCAgentUtilsIntstance.setTagToService(LandDetails.this, "生成订单", "");
            BaseInfo.land_id = getIntent().getStringExtra("id");
            BaseInfo.landBigType = dataBeans.getMlxcLandClass().getFatherlevelcode();
            BaseInfo.landSmallType = dataBeans.getMlxcLandClass().getSonlevelcode();
            BaseInfo.landFloatType = dataBeans.getMlxcLandAttributeDetailValueClass().getFlowtype();
            App.getInstance().getPreferencesConfig().setString("landBigType", BaseInfo.landBigType);
            App.getInstance().getPreferencesConfig().setString("landSmallType", BaseInfo.landSmallType);
            App.getInstance().getPreferencesConfig().setString("landFloatType", BaseInfo.landFloatType);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    mCustomProgress = CustomProgress.show(LandDetails.this, "加载中...", false, null);
                    UserBean.DataBean user = App.getInstance().getLoginUser();
                    HashMap<String, String> idRecognizeMap = new HashMap<>();
                    idRecognizeMap.put("type", "1");
                    idRecognizeMap.put("member_id", user.getMember_id());//用户id
                    idRecognizeMap.put("company_principal_type", "");
                    idRecognizeMap.put("member_type", "1");//成员类型
                    idRecognizeMap.put("phone", user.getPhone());//联系方式
                    idRecognizeMap.put("company_name", "");//公司名称
                    idRecognizeMap.put("credit_no", "");//社会信用代码
                    idRecognizeMap.put("credit_image_path", "");//营业执照附件
                    idRecognizeMap.put("bank_name", "");//开户银行
                    idRecognizeMap.put("bank_id", "");//银行账号
                    idRecognizeMap.put("subbranch_name", "");//开户支行名称
                    idRecognizeMap.put("legal_name", "");//法人姓名
                    idRecognizeMap.put("legal_id", "");//法人身份证号码
                    idRecognizeMap.put("legal_mobile", "");//法人手机号
                    idRecognizeMap.put("legal_id_front_path", "");//法人身份证
                    idRecognizeMap.put("agent_name", "");//代理人姓名
                    idRecognizeMap.put("agent_id", "");//代理人身份证号码
                    idRecognizeMap.put("agent_mobile", "");//手机号
                    idRecognizeMap.put("agent_id_front_path", "");//身份证附件

                    HashMap<String, String> landStateMap = new HashMap<>();
                    landStateMap.put("landCode", landCode);
                    RetrofitUtils.getInstance().getHttp("https://api.landapp.example/", "mlxc_boss_api/message/getLandState", landStateMap, new NetCallBack<LandStateBean>() {
                        @Override
                        public void onSuccess(LandStateBean landStateBean) {
                            if (landStateBean.getStatus().equals("success")) {
                                List<LandStateBean.DataBean> data = landStateBean.getData();
                                if (data.get(0).getLandState().equals("3")) {//待交易状态才可生成订单
                                    detailPersenter.getIDRecognizeData("https://api.landapp.example/", "mlxc_boss_api/mlxcESign/ESCertificationCenter", idRecognizeMap);
                                } else {
                                    if (mCustomProgress != null && mCustomProgress.isShowing())
                                        mCustomProgress.dismiss();
                                    showToast("土地状态已变更，请刷新页面");
                                }
                            } else {
                                if (mCustomProgress != null && mCustomProgress.isShowing())
                                    mCustomProgress.dismiss();
                                showToast(landStateBean.getMsg());
                            }
                        }

                        @Override
                        public void onError(String text) {
                            if (mCustomProgress != null && mCustomProgress.isShowing())
                                mCustomProgress.dismiss();
                            showToast(text);
                        }

                        @Override
                        public void onData(String data) {

                        }
                    });
                }
            });
        }
    }


}
