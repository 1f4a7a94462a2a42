/*
 * Shows one industrial park's detail page. On start it asks the presenter for the park record, and
 * getDetailDataSuccess then fills the header, price, tags, phone, follow state and map marker. It
 * also stores the HTML texts and company list, which SetEventDate packs into sticky EventBus
 * events for the four pager fragments. A Baidu LocationClient records the user's position, and the
 * marker's menu uses it as the route start for Baidu or Gaode navigation. The follow, share and
 * call actions go through the presenter or popups. resultIntent collects the follow change and a
 * refresh flag, which go back to the caller when the user leaves.
 */
package com.zalnovan.mlxc.ui.activity.coopera.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.Visibility;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.bumptech.glide.Glide;
import com.coorchice.library.SuperTextView;
import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.utils.AppIsInstallUtils;
import com.example.utilslibrary.utils.DensityUtil;
import com.example.utilslibrary.utils.GlobalInfo;
import com.example.utilslibrary.utils.LogUtils;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.stickynavview.StickyNavLayout;
import com.example.utilslibrary.view.stickynavview.listener.OnTopViewDismissListener;
import com.google.gson.Gson;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.ApiAddressBean;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CoopDetailFragEvent;
import com.zalnovan.mlxc.bean.CoopGardenDetailBean;
import com.zalnovan.mlxc.bean.NewShareBean;
import com.zalnovan.mlxc.contract.CoopGardenDetailActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.CoopGardenDetailAcitiryPersenterImpl;
import com.zalnovan.mlxc.ui.activity.coopera.fragment.CoopDetailBuildFragment;
import com.zalnovan.mlxc.ui.activity.coopera.fragment.CoopDetailConditionFragment;
import com.zalnovan.mlxc.ui.activity.coopera.fragment.CoopDetailPolicyFragment;
import com.zalnovan.mlxc.ui.activity.coopera.fragment.CoopDetailSignCompanyFragment;
import com.zalnovan.mlxc.ui.activity.login.LoginActivity;
import com.yanzhenjie.permission.AndPermission;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * 城市合作 园区详情
 */
public class CoopGardenDetailActivity extends BaseNetActivity implements CoopGardenDetailActivityContract.CoopGardenDetailView<CoopGardenDetailActivityContract.CoopGardenDetailPersenter> {

    private View view_10dp, status_bar, view_line;
    private StickyNavLayout stickyNavLayout;
    private LinearLayout idStickynavlayoutTopview, lly_tags,lly_phone;
    private RelativeLayout title_lin, idStickynavlayoutIndicator;
    private ViewPager idStickynavlayoutViewpager;
    private ImageView back, iv_cover, iv_look_album,iv_follow,share_icon;
    private EmptyLayout emptyLayout;
    private TextView title_right, title, tv_garden_price, tv_garden_price_unit,tv_garden_no_price, tv_title, tv_description, tv_coop_object, tv_followed_company_count;
    private int adjustHeight = 0;
    /**
     * True until the first onTopViewAppear computes the sticky title height; that callback clears
     * it so the height is set only once.
     */
    private boolean firstCall = true;
    private TextureMapView mapView;
    private BaiduMap mBaiduMap;
    private CustomProgress mCustomProgress;
    private LatLng latLngGarden;

    private FragmentPagerAdapter mAdapter;
    /**
     * Created once in initViewPager; index 0-3 matches both tabTitles and the currentIndex values
     * posted from onPageSelected.
     */
    private Fragment[] fragments;
    private ArrayList<String> tabTitles = new ArrayList<>();
    private TabLayout tabLayout;

    //优惠政策的数据
    private String industry_park_plan_build;
    private String industry_park_develop_condition;
    private String tax_policy;
    private String supportive_policy;
    private String finance_policy;
    private String personnel_policy;
    private String knowledge_policy;
    private String other_policy;
    /**
     * Signed-company list from the latest detail response, handed to the fragments inside every
     * SetEventDate event.
     */
    private List<CoopGardenDetailBean.DataBean.IndustryParkCompayBean> companyList;

    //定位相关的类
    private LocationClient mLocationClient;
    private CoopGardenDetailActivityContract.CoopGardenDetailPersenter coopGardenDetailPersenter;
    private LatLng currentLocationDot = null;//起点坐标
    /**
     * Replaced in initView by the intent extra of the same name, then sent with the detail,
     * follow, album and share requests.
     */
    private String industry_park_code = "";
    private String industry_park_address = "具体位置";
    private String tel = "";
    /**
     * Returned with RESULT_OK whenever the page is left through back; it carries is_like after a
     * follow toggle and mNeedRefresh after a successful result such as a login.
     */
    private Intent resultIntent = new Intent();
    private PopupWindow popupWindow;
    //分享的内容
    private String shareContent = "";
    private String shareUrl = "";
    private String shareTitle = "";
    private String sharePictureUrl = "";

    /**
     * Set by the map-loaded callback registered in initBaduMap; initMapMark reads it to decide
     * whether the info window can be shown right away.
     */
    private boolean isMapLoaded = false;
    private String cover_pic = "";//封面

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The slide transitions are set up only when the caller passes isFromSuccessCase, so only
        // that entry point gets the bottom slide-in and slide-out.
        if (getIntent().getBooleanExtra("isFromSuccessCase", false)) {
            Slide slide = new Slide();
            slide.setDuration(300);
            slide.setSlideEdge(Gravity.BOTTOM);
            slide.setMode(Visibility.MODE_IN);
            // Excluding the status-bar background keeps the system bar from sliding along with the
            // content.
            slide.excludeTarget(android.R.id.statusBarBackground, true);
            getWindow().setEnterTransition(slide);

            Slide slide1 = new Slide();
            slide1.setDuration(300);
            slide1.setSlideEdge(Gravity.BOTTOM);
            slide1.setMode(Visibility.MODE_OUT);
            slide1.excludeTarget(android.R.id.statusBarBackground, true);
            getWindow().setReturnTransition(slide1);
            slide1.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // Once the exit slide finishes, the map view is destroyed, detached and
                    // nulled; this is why onResume, onPause and onDestroy check mapView for null.
                    mapView.onDestroy();
                    idStickynavlayoutTopview.removeView(mapView);
                    mapView = null;
                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_coop_garden_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        // The new instance is not stored here; coopGardenDetailPersenter is assigned only in
        // setPersenter, and it must be set before doHttpGetDetailData runs at the end of init.
        new CoopGardenDetailAcitiryPersenterImpl(this);
        title_lin.setBackgroundColor(getResources().getColor(R.color.transparent));
        share_icon.setVisibility(View.VISIBLE);
        share_icon.setImageResource(R.mipmap.ic_coop_detail_share);
        status_bar.setBackgroundColor(getResources().getColor(R.color.transparent));
        view_line.setVisibility(View.GONE);
        setFullScreen(this);
        // Sizes the placeholder view to the system status bar, so the transparent title bar sits
        // below it in full-screen mode.
        status_bar.getLayoutParams().height = getStatusBarHeight();
        initViewPager();
        initBaduMap();
        initEvent();
        // The same progress field is dismissed by getDetailDataSuccess, error and onHttpError,
        // whichever comes back first.
        mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
        doHttpGetDetailData();
    }

    /**
     *初始化定位
     */
    private void initBaduMap() {
        mBaiduMap = mapView.getMap();
        // Scroll gestures are turned off so the small embedded map stays fixed on the park marker
        // while the page itself scrolls.
        mBaiduMap.getUiSettings().setScrollGesturesEnabled(false);
        //获取定位类
        mLocationClient = new LocationClient(this);
        //配置定位
        LocationClientOption option = new LocationClientOption();
        // 是否打开GPS
        option.setOpenGps(true);
        // 设置坐标系
        option.setCoorType("bd09ll");
        // 设置扫描间隔，单位是毫秒 当<1000(1s)时，定时定位无效
        option.setScanSpan(1000);
        // 需要海拔信息
        option.setIsNeedAltitude(true);
        // 设置 LocationClientOption
        mLocationClient.setLocOption(option);
        // 注册 LocationListener 监听器
        MyLocationListener myLocationListener = new MyLocationListener();
        //注册监听
        mLocationClient.registerLocationListener(myLocationListener);
        mLocationClient.start();

        // This flag lets initMapMark tell whether the map is already ready when the detail data
        // arrives.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                isMapLoaded = true;
            }
        });
    }

    /*
    * 打点标记
    * */
    private void initMapMark(final LatLng latLng) {
        // A null point means no coordinates could be derived, so no marker, camera move or info
        // window is produced.
        if (latLng == null) {
            return;
        }
        MapStatus.Builder builder = new MapStatus.Builder();
        //设置地图缩放比级别
        builder.zoom(18f);
        builder.target(latLng);
        MapStatus mapStatus = builder.build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.setMapStatus(mapStatusUpdate);
        mBaiduMap.setTrafficEnabled(true);
        // The marker's click listener opens the navigation menu with this same point as the
        // destination; returning true consumes the click.
        mBaiduMap.setMyLocationEnabled(true);
        Marker marker;
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_coopdetail_location);
        //创建参数对象
        MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(5);
        marker = (Marker) mBaiduMap.addOverlay(option);

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                showPopWindow(latLng);
                return true;
            }
        });
        // The address bubble can only be placed once the map has loaded. If it is not ready yet, a
        // load callback draws the same bubble later.
        if (isMapLoaded) {
            final TextView textView = new TextView(this);
            textView.setBackgroundResource(R.mipmap.ic_coop_bg_marker_small);
            textView.setPadding(12, 5, 12, 12);
            textView.setText(all_address);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(R.color.whiteBackground));
            // The last argument is a y offset in pixels from dip2px, so the bubble is shifted 35
            // dp relative to the marker's anchor instead of covering it.
            InfoWindow infoWindow = new InfoWindow(textView, marker.getPosition(), DensityUtil.dip2px(this, -35));
            mBaiduMap.showInfoWindow(infoWindow);
        }else {
            mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    final TextView textView = new TextView(CoopGardenDetailActivity.this);
                    textView.setBackgroundResource(R.mipmap.ic_coop_bg_marker_small);
                    textView.setPadding(12, 5, 12, 12);
                    textView.setText(all_address);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(getResources().getColor(R.color.whiteBackground));
                    InfoWindow infoWindow = new InfoWindow(textView, marker.getPosition(), DensityUtil.dip2px(CoopGardenDetailActivity.this, -35));
                    mBaiduMap.showInfoWindow(infoWindow);
                }
            });
        }
    }

    private void initEvent() {
        // Records the top view's screen position once, at setup, as the baseline that
        // onTopViewAppear compares against.
        final int[] location = new int[2];
        idStickynavlayoutTopview.getLocationOnScreen(location);
        stickyNavLayout.setOnTopViewDismissListener(new OnTopViewDismissListener() {
            @Override
            public void onTopViewDismiss() {
                view_10dp.setBackgroundColor(getResources().getColor(R.color.picTitle));
            }

            @Override
            public void onTopViewAppear() {
                if (firstCall) {
                    //计算吸顶高度调整
                    int descriptionLineCount = tv_description.getLineCount();
                    int descriptionLineCount1 = tv_coop_object.getLineCount();
                    // A zero line count is raised to 1, so the (count - 1) terms below never
                    // subtract a negative amount.
                    if (descriptionLineCount == 0) {
                        descriptionLineCount = 1;
                    }
                    if (descriptionLineCount1 == 0) {
                        descriptionLineCount1 = 1;
                    }
                    // Subtracts extra description lines from the title plus status bar height.
                    // Example: title 48 px, status 24 px, description 3 lines of 20 px, coop
                    // object 1 line gives 72 - 40 - 0 = 32.
                    stickyNavLayout.setTitleTabHeight(title_lin.getMeasuredHeight() + status_bar.getMeasuredHeight() - (descriptionLineCount - 1) * tv_description.getLineHeight() - (descriptionLineCount1 - 1) * tv_coop_object.getLineHeight());
                    firstCall = false;
                }
                final int[] location1 = new int[2];
                idStickynavlayoutTopview.getLocationOnScreen(location1);
                // A smaller y than the baseline means the header has scrolled upward, so the title
                // bar turns opaque white with a divider; otherwise it goes back to transparent.
                if (location1[1] < location[1]) {
                    status_bar.setBackgroundColor(getResources().getColor(R.color.whiteBackground));
                    title_lin.setBackgroundColor(getResources().getColor(R.color.whiteBackground));
                    view_line.setVisibility(View.VISIBLE);
                } else {
                    status_bar.setBackgroundColor(getResources().getColor(R.color.transparent));
                    title_lin.setBackgroundColor(getResources().getColor(R.color.transparent));
                    view_line.setVisibility(View.GONE);
                }
                view_10dp.setBackgroundColor(getResources().getColor(R.color.whiteBackground));
            }
        });
    }


    private void initViewPager() {
        // Fragment instances are created once and returned as-is by getItem, so the adapter never
        // builds new ones for the four pages.
        fragments = new Fragment[]{new CoopDetailConditionFragment(), new CoopDetailBuildFragment(), new CoopDetailPolicyFragment(), new CoopDetailSignCompanyFragment()};
        tabTitles.add("发展条件");
        tabTitles.add("规划建设");
        tabTitles.add("优惠政策");
        tabTitles.add("签约企业");
        // Tabs are added by hand here. setupWithViewPager below then rebuilds them from the
        // adapter's getPageTitle, which returns the same tabTitles entries.
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(2)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(3)));
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        };
        idStickynavlayoutViewpager.setAdapter(mAdapter);
        idStickynavlayoutViewpager.setCurrentItem(0);
        //关联TabLayout与ViewPager
        tabLayout.setupWithViewPager(idStickynavlayoutViewpager);
        idStickynavlayoutViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page 0-3 gets a sticky event whose currentIndex equals the page. Being
                // sticky, the event also reaches a fragment that subscribes after it was posted.
                if (position == 0) {
                    EventBus.getDefault().postSticky(SetEventDate(0));
                } else if (position == 1) {
                    EventBus.getDefault().postSticky(SetEventDate(1));
                } else if (position == 2) {
                    EventBus.getDefault().postSticky(SetEventDate(2));
                } else if (position == 3) {
                    EventBus.getDefault().postSticky(SetEventDate(3));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private String file_url;

    /*
    * 设置传递数据数据
    * */
    private CoopDetailFragEvent SetEventDate(int currentIndex) {
        // Snapshots every text field at the moment of the call. Before getDetailDataSuccess has
        // run, the HTML fields, policy array entries, file_url and companyList are still null.
        CoopDetailFragEvent event = new CoopDetailFragEvent();
        event.setFile_url(file_url);
        event.setCurrentIndex(currentIndex);
        event.setHtml(industry_park_develop_condition);
        event.setHtml2(industry_park_plan_build);
        // Policy order in the array is tax, supportive, finance, personnel, knowledge, other; the
        // receiving side relies on these positions.
        event.setHtmlArray(new String[]{tax_policy, supportive_policy, finance_policy, personnel_policy, knowledge_policy, other_policy});
        event.setIndustryparkCompay(companyList);
        return event;
    }

    @Override
    protected void initView() {
        // The intent extra overwrites the empty default, so a missing extra leaves the code null
        // for later requests.
        industry_park_code = getIntent().getStringExtra("industry_park_code");
        view_10dp = findViewById(R.id.view_10dp);
        stickyNavLayout = findViewById(R.id.stickyNavLayout);
        // Almost every view reports clicks to this activity; onNoMultiClick acts only on the ids
        // it switches on and ignores the rest.
        stickyNavLayout.setOnClickListener(this);
        idStickynavlayoutTopview = findViewById(R.id.id_stickynavlayout_topview);
        idStickynavlayoutTopview.setOnClickListener(this);
        idStickynavlayoutIndicator = findViewById(R.id.id_stickynavlayout_indicator);
        idStickynavlayoutIndicator.setOnClickListener(this);
        idStickynavlayoutViewpager = findViewById(R.id.id_stickynavlayout_viewpager);
        idStickynavlayoutViewpager.setOnClickListener(this);
        iv_cover = findViewById(R.id.iv_cover);
        iv_cover.setOnClickListener(this);
        iv_look_album = findViewById(R.id.iv_look_album);
        iv_look_album.setOnClickListener(this);
        tv_garden_price = findViewById(R.id.tv_garden_price);
        tv_garden_price.setOnClickListener(this);
        tv_garden_price_unit = findViewById(R.id.tv_garden_price_unit);
        tv_garden_price_unit.setOnClickListener(this);
        lly_tags = findViewById(R.id.lly_tags);
        lly_tags.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setOnClickListener(this);
        tv_description = findViewById(R.id.tv_description);
        tv_description.setOnClickListener(this);
        mapView = findViewById(R.id.bmapView);
        mapView.setOnClickListener(this);
        tv_coop_object = findViewById(R.id.tv_coop_object);
        tv_coop_object.setOnClickListener(this);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setOnClickListener(this);
        iv_follow = findViewById(R.id.iv_follow);
        iv_follow.setOnClickListener(this);
        tv_followed_company_count = findViewById(R.id.tv_followed_company_count);
        tv_followed_company_count.setOnClickListener(this);
        lly_phone = findViewById(R.id.lly_phone);
        lly_phone.setOnClickListener(this);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        status_bar = findViewById(R.id.status_bar);
        status_bar.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setOnClickListener(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title_right = findViewById(R.id.title_right);
        title_right.setOnClickListener(this);
        share_icon = findViewById(R.id.share_icon);
        share_icon.setOnClickListener(this);
        view_line = findViewById(R.id.view_line);
        view_line.setOnClickListener(this);
        title_lin = findViewById(R.id.title_lin);
        title_lin.setOnClickListener(this);
        // tv_garden_no_price only shows the no-price text and gets no click listener.
        tv_garden_no_price = findViewById(R.id.tv_garden_no_price);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                // The result is set before leaving on both paths, so the caller always receives
                // resultIntent with whatever follow or refresh flags were collected.
                setResult(RESULT_OK, resultIntent);
                // From the success-case entry, onBackPressed is used so the slide return
                // transition from onCreate plays; otherwise finish closes the page without it.
                if (getIntent().getBooleanExtra("isFromSuccessCase", false)){
                    onBackPressed();
                }else {
                    finish();
                }
                break;
            case R.id.iv_look_album://查看图册
                Intent intent = new Intent(this, ParkAtlasActivity.class);
                intent.putExtra("industry_park_code", industry_park_code);
                openActivity(intent);
                break;
            case R.id.iv_follow://点击收藏

                // Logged-out users get the login prompt instead. Its LoginActivity result reloads
                // the page through onActivityResult.
                if (App.getInstance().isLogin()) {
                    // The follow button stays disabled until the success or an error callback
                    // re-enables it, which blocks duplicate toggles while a request is pending.
                    iv_follow.setEnabled(false);
                    doHttpCollectGarden(industry_park_code);
                } else {
                    showLoginDialog();
                }

                break;
            case R.id.lly_phone:
                // No dialog appears while tel is still empty, for example before the detail
                // response arrives.
                if (!TextUtils.isEmpty(tel))
                    confirmCallPhone(tel);
                break;
            case R.id.share_icon:
                // The progress dialog stays up until getNewShareSuccess, error or onHttpError
                // dismisses it. The request asks for share data of type 10 for this park's code.
                mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
                HashMap<String, String> share = new HashMap<>();
                share.put("id", industry_park_code);
                share.put("type", "10");
                coopGardenDetailPersenter.getNewShare("https://api.app.example/", "mlxc_boss_api/appShare/getAppShareDetail", share);
                break;
            case R.id.iv_cover:
                ArrayList<String> images = new ArrayList<>();
                // The viewer always gets a one-item list, even when cover_pic is still the empty
                // default.
                images.add(cover_pic);
                Intent intentCover = new Intent(this, ImageActivity.class);
                intentCover.putStringArrayListExtra("list", images);
                intentCover.putExtra("position", 0);
                openActivity(intentCover);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child activity returning RESULT_OK reloads the
        // detail and flags the caller to refresh.
        if (resultCode == RESULT_OK) {
            doHttpGetDetailData();
            resultIntent.putExtra("mNeedRefresh", true);
        }
    }
    /*
    * 提示去登陆对话框
    * */
    private void showLoginDialog() {

        QuickPopup quickPopup = QuickPopupBuilder.with(this)
                .contentView(R.layout.popwindow_quit)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.left, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Request code 100 is passed here; onActivityResult reacts to
                                // RESULT_OK alone and ignores the code.
                                openActivityForResult(new Intent(CoopGardenDetailActivity.this, LoginActivity.class).putExtra("forResult", "forResult"), 100);
                            }
                        }, true)
                        .withClick(R.id.right, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, true))
                .show();
        TextView title = quickPopup.getContentView().findViewById(R.id.title);
        title.setText("登录状态才能操作");
        TextView ll = quickPopup.getContentView().findViewById(R.id.left);
        ll.setText("去登录");
        ll.setTextColor(getResources().getColor(R.color.mainTone));
        TextView rr = quickPopup.getContentView().findViewById(R.id.right);
        rr.setText("取消");
    }

    /**
     * 网络请求 获取园区详情数据
     */
    private void doHttpGetDetailData() {
        HashMap<String, String> params = new HashMap<>();
        // Logged-out requests send an empty member_id instead of leaving the key out.
        if (App.getInstance().isLogin()) {
            params.put("member_id", App.getInstance().getLoginUser().getMember_id());
        } else {
            params.put("member_id", "");
        }
        params.put("industry_park_code", industry_park_code);
        coopGardenDetailPersenter.getDetailData("https://api.app.example/", "mlxc_industry_app/industryPark/getIndustryParkByCode", params);
    }

    /*
     *  网络请求 收藏园区
     * */
    private void doHttpCollectGarden(String industry_park_code) {
        HashMap<String, String> params = new HashMap<>();
        // getLoginUser is called without a check; the only caller reaches this after isLogin
        // returned true.
        params.put("member_id", App.getInstance().getLoginUser().getMember_id());
        params.put("industry_park_code", industry_park_code);
        coopGardenDetailPersenter.collectGarden("https://api.app.example/", "mlxc_industry_app/industryPark/addCollection", params);
    }

    public void call(String number) {
        // ACTION_CALL dials straight away without the dialer confirmation, so it needs the
        // CALL_PHONE permission that confirmCallPhone requests first.
        Intent phoneIntent = new Intent("android.intent.action.CALL");
        phoneIntent.setData(Uri.parse("tel:" + number));
        startActivity(phoneIntent);
    }

    /*
    * 显示 百度 高德 地图 菜单
    * */
    private void showPopWindow(final LatLng terminalDot) {
        // A bottom popup offering Baidu navigation, Gaode navigation or cancel; both navigation
        // choices get the same destination point.
        QuickPopupBuilder.with(CoopGardenDetailActivity.this)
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

    // 获取状态栏高度
    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the system dimen is not found, and in that case the method
        // returns 0 px.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // PI * 3000 / 180
    private static final double X_PI = 52.35987755982988;

    /**
     * 把百度地图经纬度转换成高德经纬度
     *
     * @param mllt 百度经纬度
     * @return 高德经纬度
     */
    private LatLng bd_decrypt(LatLng mllt) {
        double gg_lat;
        double gg_lon;
        // Converts by removing the fixed offsets (0.0065 from longitude, 0.006 from latitude),
        // applying small sine and cosine corrections to the polar radius and angle, then going
        // back to x and y. Example: input longitude 116.4065 and latitude 39.916 start as x =
        // 116.4, y = 39.91.
        double x = mllt.longitude - 0.0065, y = mllt.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        gg_lon = z * Math.cos(theta);
        gg_lat = z * Math.sin(theta);

        LatLng gcj02 = new LatLng(gg_lat, gg_lon);
        return gcj02;
    }


    /**
     * 开启高德地图
     *
     * @param latLng 终点（百度坐标）
     */
    private void gaoDe(LatLng latLng) {
        // The destination arrives in Baidu coordinates from the marker, so it is converted before
        // it goes into the Gaode URI.
        LatLng gcj02 = bd_decrypt(latLng);
        // The Gaode URI is launched only if the Gaode package is installed; otherwise a toast says
        // it is missing.
        boolean avilible = AppIsInstallUtils.isCertainAppAvilible(this, "com.autonavi.minimap");
        if (avilible) {
            Intent intent;
            try {
                intent = Intent.getIntent("androidamap://navi?sourceApplication="
                        + "示例应用" + "&poiname=" + "园区位置" + "&lat=" + gcj02.latitude
                        + "&lon=" + gcj02.longitude + "&dev=0");
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            showToast("您尚未安装高德地图");
        }

    }


    /**
     * 开启百度地图
     *
     * @param latLng 终点
     */
    private void baidu(LatLng latLng) {
        RouteParaOption routeParaOption = new RouteParaOption();
        routeParaOption.startName("当前位置");
        // currentLocationDot holds whatever MyLocationListener last stored, and it is null until
        // the first location fix arrives.
        routeParaOption.startPoint(currentLocationDot);
        routeParaOption.endName("园区位置");
        routeParaOption.endPoint(latLng);
        boolean avilible = AppIsInstallUtils.isCertainAppAvilible(this, "com.baidu.BaiduMap");
        if (avilible) {
            try {
                // Any exception from the route call is caught and printed, so a failed launch
                // leaves the user on this page with no message.
                BaiduMapRoutePlan.openBaiduMapDrivingRoute(routeParaOption, this);
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            showToast("您尚未安装百度地图");
        }
    }

    /**
     * Filled by getDetailDataSuccess and shown in the marker bubble; addressToLatlng also geocodes
     * it when coordinates are missing.
     */
    private String all_address = "";//地址
    /**
     * Kept as the raw server string so collectGardenSuccess can parse it and adjust it by one per
     * toggle.
     */
    private String collection_num = "0";//收藏数量

    /*
     * 获取园区详情 成功
     * */
    @Override
    public void getDetailDataSuccess(CoopGardenDetailBean coopGardenDetailBean) {
        if (mCustomProgress !=null&&mCustomProgress.isShowing()) mCustomProgress.dismiss();
        // Only the first DataBean and its first industry-park entry are read; an empty data list
        // leaves every view as it was.
        if (coopGardenDetailBean.getData().size() > 0) {
            List<CoopGardenDetailBean.DataBean> data = coopGardenDetailBean.getData();
            //封面图
            cover_pic = data.get(0).getIndustryPark().get(0).getCover_pic();
            if (!TextUtils.isEmpty(cover_pic)) {
                Glide.with(this).load(cover_pic).error(R.mipmap.noresource).into(iv_cover);
            }
            //价格
            if (data.get(0).getIndustryPark().get(0).getRent_value().equals("0.0") || data.get(0).getIndustryPark().get(0).getRent_unit().equals("暂无价格")) {
                tv_garden_price.setText("");
                tv_garden_price_unit.setText("");
                tv_garden_no_price.setText("暂无价格");
            } else {
                tv_garden_price.setText(data.get(0).getIndustryPark().get(0).getRent_value());
                tv_garden_price_unit.setText(data.get(0).getIndustryPark().get(0).getRent_unit());
                tv_garden_no_price.setText("");
            }
            //园区标题
            tv_title.setText(data.get(0).getIndustryPark().get(0).getIndustry_park_name());
            //园区简介
            tv_description.setText(data.get(0).getIndustryPark().get(0).getIndustry_park_describe());
            //合作对象
            tv_coop_object.setText(data.get(0).getIndustryPark().get(0).getIndustry_park_invite_bids());
            //园区地址
            industry_park_address = data.get(0).getIndustryPark().get(0).getIndustry_park_address();
            //收藏数量
            collection_num = data.get(0).getIndustryPark().get(0).getCollection_num();
            String collectionNum = "";
            // Any count longer than three characters is capped for display. Example: "1000" shows
            // as 999+, while "999" shows as is.
            if (collection_num.length() > 3) {
                collectionNum = "999+";
            } else {
                collectionNum = collection_num;
            }
            tv_followed_company_count.setText(Html.fromHtml("有<font color= #EA7E2D>" + collectionNum + "</font>家企业"));
            //发展条件
            industry_park_develop_condition = data.get(0).getIndustryPark().get(0).getIndustry_park_develop_condition();
            // Posted right away with only the development-condition HTML, so the first fragment
            // can render before any page change builds a full SetEventDate event.
            CoopDetailFragEvent coopDetailFragEvent = new CoopDetailFragEvent();
            coopDetailFragEvent.setHtml(industry_park_develop_condition);
            EventBus.getDefault().postSticky(coopDetailFragEvent);
            //规划建设
            industry_park_plan_build = data.get(0).getIndustryPark().get(0).getIndustry_park_plan_build();
            //优惠政策
            tax_policy = data.get(0).getIndustryPark().get(0).getTax_policy();
            supportive_policy = data.get(0).getIndustryPark().get(0).getSupportive_policy();
            finance_policy = data.get(0).getIndustryPark().get(0).getFinance_policy();
            personnel_policy = data.get(0).getIndustryPark().get(0).getPersonnel_policy();
            knowledge_policy = data.get(0).getIndustryPark().get(0).getKnowledge_policy();
            other_policy = data.get(0).getIndustryPark().get(0).getOther_policy();
            //图册的数据
            List<CoopGardenDetailBean.DataBean.IndustryParkFilesBean> industryParkFiles = data.get(0).getIndustryParkFiles();
            // file_url changes only when files exist; with an empty list it keeps its previous
            // value, which is null on the first load.
            if (industryParkFiles.size() > 0) {
                file_url = industryParkFiles.get(0).getFile_url();
            }
            //电话
            if ("0".equals(data.get(0).getIndustryPark().get(0).getTel_flag())) {
                tel = data.get(0).getIndustryPark().get(0).getTel();
            } else {
                tel = data.get(0).getIndustryPark().get(0).getZone() + "-" + data.get(0).getIndustryPark().get(0).getExt();
            }
            companyList = data.get(0).getIndustryParkCompay();
            //标签
            List<CoopGardenDetailBean.DataBean.IndustryParkLabelBean> industryParkLabel = data.get(0).getIndustryParkLabel();
            // Old tag views are cleared first, so a reload after login or a refresh does not
            // duplicate the tags.
            lly_tags.removeAllViews();
            for (int i = 0; i < industryParkLabel.size(); i++) {
                SuperTextView tv = new SuperTextView(this);
                tv.setSolid(getResources().getColor(R.color.whiteBackground));//int(实心颜色)
                tv.setCorner(DensityUtil.dip2px(this, 2));//float(圆角大小)
                tv.setTextSize(12);
                tv.setTextColor(getResources().getColor(R.color.tabIndicatorF2));
                tv.setPressTextColor(getResources().getColor(R.color.tabIndicatorF2));
                tv.setStrokeColor(getResources().getColor(R.color.tabIndicatorF2));//int(描边颜色)
                tv.setStrokeWidth(DensityUtil.dip2px(this, 1));//float(描边大小)
                tv.setPadding(DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 2), DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 2));//int(文字内间距)
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMarginEnd(DensityUtil.dip2px(this, 5));
                tv.setLayoutParams(layoutParams);
                tv.setText(industryParkLabel.get(i).getIndustry_park_label_name());
                lly_tags.addView(tv);
            }
            //收藏
            String is_like = data.get(0).getIndustryPark().get(0).getIs_like();
            // Only the exact string "1" marks the park as followed; null or any other value clears
            // the selection.
            if ("1".equals(is_like)) {
                iv_follow.setSelected(true);
            } else {
                iv_follow.setSelected(false);
            }
            //打点
            all_address = data.get(0).getIndustryPark().get(0).getAll_address();
            double longitude = data.get(0).getIndustryPark().get(0).getLongitude();
            double latitude = data.get(0).getIndustryPark().get(0).getLatitude();
            // A zero in either coordinate is treated as missing, and the position is looked up
            // from the address instead.
            if (longitude == 0 || latitude == 0) {
                addressToLatlng();
            } else {
                latLngGarden = new LatLng(latitude, longitude);
                initMapMark(latLngGarden);
            }
        }

    }

    //地址解析为经纬度
    private void addressToLatlng() {
        // The address is URI-encoded so that spaces and Chinese text survive in the query string.
        String url = "http://api.map.baidu.com/geocoder/v2/?output=json&ak=YOUR_BAIDU_MAP_AK&address=" + Uri.encode(all_address);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        // OkHttp runs the callbacks on a background thread. Failures are ignored, so the map
        // simply shows no marker.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();

                Gson gson = new Gson();
                ApiAddressBean apiAddressBean = gson.fromJson(body, ApiAddressBean.class);
                // Only status 0 leads to a marker; any other status leaves the map without one,
                // and latLngGarden is not set on this path.
                if (apiAddressBean.getStatus() == 0) {
                    ApiAddressBean.ResultBean.LocationBean location = apiAddressBean.getResult().getLocation();
                    final LatLng latlng = new LatLng(location.getLat(), location.getLng());
                    // The marker is drawn back on the main thread, because initMapMark touches the
                    // map and creates views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initMapMark(latlng);
                        }
                    });


                }

            }
        });
    }

    /*
     * 收藏 园区 成功
     * */
    @Override
    public void collectGardenSuccess(BaseBean baseBean) {
        // Re-enables the follow button that onNoMultiClick disabled before sending the toggle
        // request.
        iv_follow.setEnabled(true);
        // The server toggles the follow state itself. A reply message containing the cancel word
        // means the follow was removed; any other success means it was added.
        if (baseBean.getMsg().contains("取消")) {
            iv_follow.setSelected(false);
            resultIntent.putExtra("is_like", "0");
            try {
                // Example: collection_num "12" becomes "11" when unfollowing. If the stored value
                // cannot be parsed, the exception is caught and the count text stays unchanged.
                int collect = Integer.parseInt(collection_num);
                collection_num = "" + (collect - 1);
                String collectionNum = "";
                if (collect - 1 > 999) {
                    collectionNum = "999+";
                } else {
                    collectionNum = "" + (collect - 1);
                }
                tv_followed_company_count.setText(Html.fromHtml("有<font color= #EA7E2D>" + collectionNum + "</font>家企业"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            resultIntent.putExtra("is_like", "1");
            iv_follow.setSelected(true);
            try {
                int collect = Integer.parseInt(collection_num);
                collection_num = "" + (collect + 1);
                String collectionNum = "";
                // Example: following at "999" gives 1000, which shows as 999+, while
                // collection_num stores the exact "1000".
                if (collect + 1 > 999) {
                    collectionNum = "999+";
                } else {
                    collectionNum = "" + (collect + 1);
                }
                tv_followed_company_count.setText(Html.fromHtml("有<font color= #EA7E2D>" + collectionNum + "</font>家企业"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void getNewShareSuccess(NewShareBean newShareBean) {
        if (mCustomProgress != null &&mCustomProgress.isShowing())  mCustomProgress.dismiss();
        // A missing or empty share list has already had its progress dismissed, so the method just
        // returns with no popup.
        if (newShareBean.getData() == null || newShareBean.getData().size() == 0) {
            return;
        }
        NewShareBean.DataBean dataBean = newShareBean.getData().get(0);
        shareUrl = dataBean.getShareUrl();
        shareContent = dataBean.getShareContent();
        shareTitle = dataBean.getShareTitle();
        sharePictureUrl = dataBean.getSharePictureUrl();
        // The four share fields must be set before the popup opens, because the WeChat share
        // methods read them when a button is tapped.
        openPopupWindow(share_icon);

    }

    @Override
    public void error(String msg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) mCustomProgress.dismiss();
        // Every failed request re-enables the follow button, because the failure could belong to a
        // pending follow toggle.
        iv_follow.setEnabled(true);
        showToast(msg);
    }

    @Override
    public void setPersenter(CoopGardenDetailActivityContract.CoopGardenDetailPersenter persenter) {
        this.coopGardenDetailPersenter = persenter;
    }

    @Override
    public void onHttpError(String error) {
        if (mCustomProgress != null&&mCustomProgress.isShowing()) mCustomProgress.dismiss();
        iv_follow.setEnabled(true);
        showToast("网络错误");
    }

    /**
     * 分享 pupopwindow
     */
    private void openPopupWindow(View parent) {
        // A second tap while the share sheet is open does nothing, so two sheets never stack.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.share_dialog, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The non-null background, together with the focusable and outside-touchable settings,
        // lets a tap outside or the back key dismiss the sheet.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置外部可点击
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置弹出窗体的动画效果
        popupWindow.setAnimationStyle(R.style.PopupWindow);

        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Brings the window back to full opacity, undoing the 0.5 dim applied after the
                // sheet is shown.
                setBackgroundAlpha(1f);
            }
        });

        setOnPopupViewClick(view);

        // Dims the whole activity window while the sheet is open.
        setBackgroundAlpha(0.5f);

        Log.i("AA", "shareContent=" + shareContent + ",shareUrl=" + shareUrl + ",shareTitle=" + shareTitle + ",sharePictureUrl=" + sharePictureUrl);
    }


    /**
     * 分享弹窗中各按钮的点击监听
     */
    private void setOnPopupViewClick(View view) {
        LinearLayout cancel = view.findViewById(R.id.closeLin);
        LinearLayout shareweixinmom = view.findViewById(R.id.sharewechatmom);
        LinearLayout shareweixi = view.findViewById(R.id.shareWeixin);

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        shareweixinmom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppIsInstallUtils.isWeixinAvilible(CoopGardenDetailActivity.this)) {

                    ShareWechatMom();
                } else {
                    showToast("您还未安装微信，暂时无法分享");
                }
                // The sheet closes after each share choice, whether or not WeChat was found.
                popupWindow.dismiss();
            }
        });

        shareweixi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppIsInstallUtils.isWeixinAvilible(CoopGardenDetailActivity.this)) {
                    ShareWechat();
                } else {
                    showToast("您还未安装微信，暂时无法分享");
                }
                popupWindow.dismiss();
            }
        });
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha applies to the entire activity window; 1 is fully opaque.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void ShareWechat() {
        Platform.ShareParams sp = new Platform.ShareParams();
        // 网页类型分享
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // Text is set only when share content exists, and HTML tags are stripped from it first.
        if (!TextUtils.isEmpty(shareContent)) {
            sp.setText(GlobalInfo.delHTMLTag(shareContent));        //设置分享文本
        }
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);  //设置分享标题
        sp.setImageUrl(sharePictureUrl);

        LogUtils.e(GlobalInfo.delHTMLTag(shareContent) + shareUrl + "?id=" + shareTitle + sharePictureUrl);

        // Shares the page as a web link to a WeChat friend; the listener only reports the outcome
        // with a toast.
        cn.sharesdk.framework.Platform weixin = ShareSDK.getPlatform(Wechat.NAME); //微信好友
        weixin.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(cn.sharesdk.framework.Platform arg0, int arg1, Throwable arg2) {
                Toast.makeText(CoopGardenDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(cn.sharesdk.framework.Platform arg0, int arg1, HashMap<String, Object> arg2) {
                Toast.makeText(CoopGardenDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(cn.sharesdk.framework.Platform arg0, int arg1) {
                Toast.makeText(CoopGardenDetailActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        weixin.share(sp);
    }

    /***
     * 分享到微信朋友圈
     */
    private void ShareWechatMom() {
        Platform.ShareParams sp = new Platform.ShareParams();
        // 网页类型分享
        sp.setShareType(Platform.SHARE_WEBPAGE);
        if (!TextUtils.isEmpty(shareContent)) {
            sp.setText(GlobalInfo.delHTMLTag(shareContent));        //设置分享文本
        }
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);  //设置分享标题
        sp.setImageUrl(sharePictureUrl);
        // Same parameters as ShareWechat, but sent to the WeChat Moments platform and without the
        // debug log.
        cn.sharesdk.framework.Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME); //微信朋友圈
        weixin.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(cn.sharesdk.framework.Platform arg0, int arg1, Throwable arg2) {
                Toast.makeText(CoopGardenDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(cn.sharesdk.framework.Platform arg0, int arg1, HashMap<String, Object> arg2) {
                Toast.makeText(CoopGardenDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(cn.sharesdk.framework.Platform arg0, int arg1) {
                Toast.makeText(CoopGardenDetailActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        weixin.share(sp);

    }

    /**
     * Receives Baidu location fixes from the client set up in initBaduMap.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            double latitude = bdLocation.getLatitude();    //获取纬度信息
            double longitude = bdLocation.getLongitude();    //获取经度信息
            Log.e("bd纬度:", ": " + latitude);
            Log.e("bd经度:", ": " + longitude);
            LatLng latLng = new LatLng(latitude, longitude);
            currentLocationDot = latLng;
            // Stopping after the first fix makes each start or restart a one-shot position update;
            // onResume restarts it and onPause stops it.
            mLocationClient.stop();
        }
    }

    private void confirmCallPhone(String number) {
        // A confirmation dialog showing the number, with a call button and a cancel button. The
        // permission request starts only after the call button is tapped.
        PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(this)
                .setContentView(R.layout.popwindow_quit)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(true).setShade(0.7f)
                .builder()
                .showCenter();

        TextView title = (TextView) popWindowUtil.getItemView(R.id.title);
        TextView left = (TextView) popWindowUtil.getItemView(R.id.left);
        TextView right = (TextView) popWindowUtil.getItemView(R.id.right);
        right.setText("取消");
        right.setTextColor(Color.parseColor("#1573F2"));
        left.setText("呼叫");
        left.setTextColor(Color.parseColor("#1573F2"));
        title.setText(number);

        CoopGardenDetailActivity activity = this;
        // The dialog is dismissed before the CALL_PHONE request starts. A grant dials through
        // CallPermissionGrantedAction and a denial shows a toast through
        // CallPermissionDeniedAction.
        popWindowUtil.setOnClickListener(R.id.left, v -> {
            popWindowUtil.dismiss();
            AndPermission.with(activity)
                    .runtime()
                    .permission(Manifest.permission.CALL_PHONE)//指定申请的权限可以申请单个或多个
                    .onGranted(new CallPermissionGrantedAction(activity, number))//权限申请成功时回调
                    .onDenied(new CallPermissionDeniedAction(activity)) //权限申请失败回调
                    .start();//启动权限请求

        });
        popWindowUtil.setOnClickListener(R.id.right, v -> popWindowUtil.dismiss());
        // Resets the shade to 1.0 on dismiss so the 0.7 dim does not stay behind.
        popWindowUtil.setdismissListener(() -> {
            popWindowUtil.setShadeLevl(1.0f);
            popWindowUtil.dismiss();
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();

        // Restarts location on every resume, so returning to the page records a fresh start point
        // for navigation.
        mLocationClient.restart();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
        mLocationClient.stop();
    }

    @Override
    public void onBackPressed() {
        // Sets the result here as well, so the system back key also hands resultIntent to the
        // caller.
        setResult(RESULT_OK, resultIntent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // mBaiduMap is still used after mapView may have been destroyed and nulled by the return
        // transition.
        mBaiduMap.setMyLocationEnabled(false);
        if (mapView != null) mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }
}
