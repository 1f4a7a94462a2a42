/*
 * Builds the home screen: it binds the layout's views and click targets, starts a location lookup
 * to pick the current city, and asks a presenter for banner ads, recommended land, pages of "guess
 * you like" land, published and sold area totals and an unread message count. The presenter is
 * created with new HomeFragmentImpl(this), and the code after that uses persenter, which only
 * setPersenter assigns. Results come back through the view callbacks, and each one fills one
 * widget or adapter. Every reload goes through setUserVisibleHint(true). Pull-to-refresh, the
 * location callback and the city picker result all call it. It resets the counter that
 * updataRefresh adds to. cityName and cityCode are shared by the requests and by many of the
 * screens opened from here, and they are written to preferences whenever they change.
 */
package com.zalnovan.mlxc.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.example.mlxcshopping.ui.resource.activity.CommodityV2_Activity;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.base.BaseFragment;
import com.example.utilslibrary.bean.City;
import com.example.utilslibrary.utils.MyLocationListener;
import com.example.utilslibrary.utils.MyOnSubscribe;
import com.example.utilslibrary.utils.ScreenUtils;
import com.example.utilslibrary.utils.TCAgentUtils;
import com.example.utilslibrary.utils.ToastUtil;
import com.google.gson.Gson;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.bean.FindLandBean;
import com.zalnovan.mlxc.bean.HomeBannerBean;
import com.zalnovan.mlxc.bean.HomeInfoListBean;
import com.zalnovan.mlxc.bean.HomeNewsListBean;
import com.zalnovan.mlxc.bean.HomeVillageForumBean;
import com.zalnovan.mlxc.bean.LandRecommendBean;
import com.zalnovan.mlxc.bean.MassageCont;
import com.zalnovan.mlxc.bean.PublicLandNumBean;
import com.zalnovan.mlxc.contract.HomeFragmentContract;
import com.zalnovan.mlxc.persenterimpl.fragment.HomeFragmentImpl;
import com.zalnovan.mlxc.ui.activity.AddressActivity;
import com.zalnovan.mlxc.ui.activity.FutureActivity;
import com.zalnovan.mlxc.ui.activity.MainActivity;
import com.zalnovan.mlxc.ui.activity.MassageActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.AffairsHomeActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.CardActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.WebviewActivity;
import com.zalnovan.mlxc.ui.activity.coopera.activity.CoopMainActivity;
import com.zalnovan.mlxc.ui.activity.findLand.FindLandListAct;
import com.zalnovan.mlxc.ui.activity.landmodel.LandClassActivityV2;
import com.zalnovan.mlxc.ui.activity.landmodel.LandDetails;
import com.zalnovan.mlxc.ui.activity.landmodel.LandEvaluateSimplifyActivity;
import com.zalnovan.mlxc.ui.activity.landmodel.LandPriceAct;
import com.zalnovan.mlxc.ui.activity.landmodel.LandSearchActivity;
import com.zalnovan.mlxc.ui.activity.login.LoginActivity;
import com.zalnovan.mlxc.ui.activity.safeloan.SafeLoanActivity;
import com.zalnovan.mlxc.ui.adapter.LandBannerImageLoader;
import com.zalnovan.mlxc.ui.adapter.LandRecommendAdapter;
import com.zalnovan.mlxc.ui.addresspackage.AddressHierarchyActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import rx.Observable;

public class HomeFragment extends BaseFragment implements HomeFragmentContract.HomeFragmentView<HomeFragmentContract.HomeFragmentPersenter> {

    /**
     * One adapter serves the recommended deals list and the other the guess-you-like list. Both
     * start over the same recommendDataBean list until their callbacks hand each a new list
     * through setNewData.
     */
    private LandRecommendAdapter landDealAdapter, guessLikeAdapter;
    private List<LandRecommendBean.DataBean> recommendDataBean = new ArrayList<>();
    /**
     * getInformationListSuccess overwrites this string and the next four from the first entry of
     * the information response.
     */
    private String classBegin = "";
    /**
     * getPublicLandNumSuccess sets this to the first entry's URL. The land data web page receives
     * it, and it stays null until that response arrives.
     */
    private String PublicUrl;
    private LinearLayout topRl, top_item0, top_item1, top_item2, top_item3;
    private LinearLayout bot_item0, bot_item1, bot_item2, bot_item3, bot_item4;
    private ImageView tip_home, loanPic, loan_pic;
    private NestedScrollView scrollview;
    private SuperTextView search_home;
    private Banner banner;
    private RecyclerView dealsRecycler, mGuessyourlikeRecycler;
    private LinearLayout contentLl;
    /**
     * Counts what updataRefresh reports during one reload. setUserVisibleHint(true) resets it to
     * 0, and the refresh spinner closes only when it reaches exactly 4.
     */
    private int sizes;
    private String assetsResources = "";
    private String land = "";
    private String attractInvestment = "";
    private String sharedFarm;
    private TextView mNextLikeTen, mLandDataMore;
    /**
     * The next guess-you-like page to show. A reload resets it to 1, and guessYouLikeSuccess
     * advances it after each page it displays. Example: a reload shows page 1 and sets it to 2, a
     * tap shows page 2 and sets it to 3, and if page 3 comes back empty a toast appears and it
     * returns to 1, so the next tap starts over at page 1.
     */
    private int youlikeNum = 1;
    private View statusBarView;
    private TextView mPublishArea, mSalesArea;

    /**
     * Assigned only through setPersenter. All requests below go through it.
     */
    HomeFragmentContract.HomeFragmentPersenter persenter;
    private RelativeLayout mHomeTop1, mHomeTop2, mHomeTop3;
    private TextView mLocationTop;
    /**
     * autoLocation registers this listener with the location client and sets its result callback.
     */
    private MyLocationListener myLocationListener = new MyLocationListener();
    public LocationClient mLocationClient = null;
    /**
     * Default city code and name. Location or the city picker replaces them. Every request and
     * several target screens read them.
     */
    private String cityCode = "320500000000";
    private String cityName = "苏州市";
    private SmartRefreshLayout refreshLayout;
    private LinearLayout lly_guess_like, top_all;
    /**
     * getVillageForumSuccess replaces this with the first forum entry's link.
     */
    private String auth_link = "https://forum.farmland.example/portal.php";
    /**
     * Stays true until a location callback reports success, and the callback ignores every later
     * result once it is false. A failed lookup leaves it true, so a later success can still set
     * the city.
     */
    private boolean isChange = true;
    private RelativeLayout rel_loan;

    @Override
    public void setPersenter(HomeFragmentContract.HomeFragmentPersenter presenter) {
        this.persenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must hold every id that initView looks up, or the matching field is null and
        // the setOnClickListener call on it throws.
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);

        // Binds the fields first, because every step below reads them.
        initView(view);

        statusBarView = view.findViewById(R.id.statusBarView);
        // Sizes the spacer to the system status bar so the content starts below it.
        statusBarView.getLayoutParams().height = getStatusBarHeight();

        // Creates the presenter. setUserVisibleHint repeats this if persenter is still null when a
        // reload starts.
        new HomeFragmentImpl(this);


        // With nested scrolling off, the outer NestedScrollView handles all scrolling and the
        // deals list scrolls with the page instead of on its own.
        dealsRecycler.setNestedScrollingEnabled(false);

        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.i("AA", "scrollY=" + scrollY);
                // scrollY grows while the content moves up, so the top bar and spacer are shown
                // again on that motion.
                if (scrollY > oldScrollY) {
                    Log.e("=====", "下滑");
                    topRl.setVisibility(View.VISIBLE);
                    statusBarView.setVisibility(View.VISIBLE);
                }

                if (scrollY == 0) {
                    statusBarView.setVisibility(View.VISIBLE);
                }
                // The child's height minus the viewport height is the largest scroll offset, so
                // equality means the page is at its end. This branch only logs.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    Log.e("=====", "滑倒底部");
                }
                // Past twice the screen height MainActivity gets state 2, otherwise state 1. With
                // a screen height of 1920, scrollY 3900 gives 2 and scrollY 3800 gives 1. The cast
                // means the host activity must be a MainActivity.
                if (scrollY > ScreenUtils.getScreenHeight(getActivity()) * 2) {
                    ((MainActivity) getActivity()).setHomeBtnShow(2);
                } else {
                    ((MainActivity) getActivity()).setHomeBtnShow(1);
                }
            }
        });
        // Runs after initView because the location callback writes to mLocationTop.
        autoLocation();

        // Sets up the refresh listener and both adapters.
        recyclerInit();

        ((MainActivity) getActivity()).setGoTopListener(new MainActivity.GoTopListener() {
            @Override
            public void goTop() {
                // The host's go-top action scrolls the page back to its start.
                scrollview.smoothScrollTo(0, 0);
            }
        });

        return view;
    }

    /**
     * Looks up every view. For most of them the fragment is registered as the click listener, and
     * onNoMultiClick switches on the view id.
     */
    private void initView(View view) {
        statusBarView = view.findViewById(R.id.statusBarView);
        statusBarView.setOnClickListener(this);
        topRl = view.findViewById(R.id.top_ll);
        topRl.setOnClickListener(this);
        tip_home = view.findViewById(R.id.tip_home);
        tip_home.setOnClickListener(this);
        search_home = view.findViewById(R.id.search_home);
        search_home.setOnClickListener(this);
        banner = view.findViewById(R.id.banner);
        banner.setOnClickListener(this);
        dealsRecycler = view.findViewById(R.id.deals_recycler);
        dealsRecycler.setOnClickListener(this);
        contentLl = view.findViewById(R.id.content_ll);
        contentLl.setOnClickListener(this);
        scrollview = view.findViewById(R.id.scrollview);
        scrollview.setOnClickListener(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mHomeTop1 = view.findViewById(R.id.home_top1);
        mHomeTop1.setOnClickListener(this);
        mHomeTop2 = view.findViewById(R.id.home_top2);
        mHomeTop2.setOnClickListener(this);
        mHomeTop3 = view.findViewById(R.id.home_top3);
        mHomeTop3.setOnClickListener(this);

        mLandDataMore = view.findViewById(R.id.land_data_more);
        mLandDataMore.setOnClickListener(this);
        mNextLikeTen = view.findViewById(R.id.next_like_ten);
        mNextLikeTen.setOnClickListener(this);
        mGuessyourlikeRecycler = view.findViewById(R.id.guessyourlike_recycler);
        mPublishArea = view.findViewById(R.id.publish_area);
        mSalesArea = view.findViewById(R.id.sales_area);
        mLocationTop = view.findViewById(R.id.location_top);
        mLocationTop.setOnClickListener(this);
        top_item0 = view.findViewById(R.id.top_item0);
        top_item0.setOnClickListener(this);
        top_item1 = view.findViewById(R.id.top_item1);
        top_item1.setOnClickListener(this);
        top_item2 = view.findViewById(R.id.top_item2);
        top_item2.setOnClickListener(this);
        top_item3 = view.findViewById(R.id.top_item3);
        top_item3.setOnClickListener(this);
        bot_item0 = view.findViewById(R.id.bot_item0);
        bot_item0.setOnClickListener(this);
        bot_item1 = view.findViewById(R.id.bot_item1);
        bot_item1.setOnClickListener(this);
        bot_item2 = view.findViewById(R.id.bot_item2);
        bot_item2.setOnClickListener(this);
        bot_item3 = view.findViewById(R.id.bot_item3);
        bot_item3.setOnClickListener(this);
        bot_item4 = view.findViewById(R.id.bot_item4);
        bot_item4.setOnClickListener(this);
        top_all = view.findViewById(R.id.top_all);
        top_all.setOnClickListener(this);
        loanPic = view.findViewById(R.id.loan_pic);
        loanPic.setOnClickListener(this);
        lly_guess_like = view.findViewById(R.id.lly_guess_like);
        rel_loan = view.findViewById(R.id.rel_loan);
        // Hides the loan panel and clears the shared BaseApp flag. onResume reads that flag, so
        // the panel stays hidden when the screen comes back.
        view.findViewById(R.id.iv_loan_close).setOnClickListener(v -> {
            rel_loan.setVisibility(View.GONE);
            BaseApp.isAllowLoanShow = false;
        });

        // Does the same for the guess-you-like section and its own BaseApp flag.
        view.findViewById(R.id.iv_guess_like_close).setOnClickListener(v -> {
            lly_guess_like.setVisibility(View.GONE);
            BaseApp.isAllowGuessLikeShow = false;
        });
    }


    /**
     * Connects pull-to-refresh to a full reload and builds both land lists, each opening the land
     * detail screen on item click.
     */
    private void recyclerInit() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @SuppressLint("ResourceType")
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull reruns every home request. updataRefresh or error closes the spinner.
                setUserVisibleHint(true);
            }
        });

        dealsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        landDealAdapter = new LandRecommendAdapter(R.layout.item_common_land_list_new, recommendDataBean);

        dealsRecycler.setAdapter(landDealAdapter);

        // Records an analytics tag, then opens the land details with the item's land code and
        // detail URL. Request code 1010 lets onActivityResult reload the recommended list when the
        // detail screen returns 1020.
        landDealAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TCAgentUtils tcAgentUtils = TCAgentUtils.TCAgentUtilsIntstance;
                tcAgentUtils.setTagToService(getActivity(), "热门推荐", "");
                Intent intent = new Intent(getActivity(), LandDetails.class);
                intent.putExtra("source", "首页");
                // Reads the adapter's current data, because setNewData replaces the list it was
                // built with.
                intent.putExtra("landCode", landDealAdapter.getData().get(position).getLand_code());
                intent.putExtra("landDetailUrl", landDealAdapter.getData().get(position).getLandDetailUrl());
                startActivityForResult(intent, 1010);
            }
        });

        mGuessyourlikeRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        guessLikeAdapter = new LandRecommendAdapter(R.layout.item_common_land_list_new, recommendDataBean);

        mGuessyourlikeRecycler.setAdapter(guessLikeAdapter);

        // Same as the deals click, but tagged as guess-you-like.
        guessLikeAdapter.setOnItemClickListener((adapter, view, position) -> {
            TCAgentUtils tcAgentUtils = TCAgentUtils.TCAgentUtilsIntstance;
            tcAgentUtils.setTagToService(getActivity(), "猜你喜欢", "");
            Intent intent = new Intent(getActivity(), LandDetails.class);
            intent.putExtra("source", "首页");
            intent.putExtra("landCode", guessLikeAdapter.getData().get(position).getLand_code());
            intent.putExtra("landDetailUrl", guessLikeAdapter.getData().get(position).getLandDetailUrl());
            startActivityForResult(intent, 1010);

        });

    }


    /**
     * Configures the location client for GCJ02 coordinates with address details and GPS priority,
     * starts it, and resolves the reported city to a city code from a bundled JSON asset.
     */
    private void autoLocation() {
        //声明LocationClient类
        mLocationClient = new LocationClient(getActivity());

        //注册监听函数
        mLocationClient.registerLocationListener(myLocationListener);
        LocationClientOption option = new LocationClientOption();

        option.setCoorType("GCJ02");//返回国测局经纬度坐标系

        option.setIgnoreKillProcess(false);

        option.setIsNeedAddress(true);
        //可选，是否需要地址信息

        option.setOpenGps(true);
        //可选，设置是否使用gps

        option.setPriority(LocationClientOption.GpsFirst);
        //可选，设置定位优先级

        mLocationClient.setLocOption(option);
        //需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用

        mLocationClient.start();

        // Receives each location result. Only the region names and the success flag are used.
        myLocationListener.setInformation(new MyLocationListener.Information() {
            private List<City.DataBean.CityListBean> city_list;

            @Override
            public void getInformation(String country, String region, String province, String city, String district, boolean isSuccess) {
                if (isChange) {
                    // On failure the default city is restored and a reload starts. isChange stays
                    // true, so a later success can still apply.
                    if (!isSuccess) {
                        mLocationTop.setText("苏州");
                        cityCode = "320500000000";
                        cityName = "苏州市";
                        setUserVisibleHint(true);
                    } else {

                        // Shows the city name without its last character, so a four-character name
                        // shows three. city must be non-empty here, since a substring to length
                        // minus one fails on an empty string.
                        mLocationTop.setText(city.substring(0, city.length() - 1));
                        cityName = city;
                        // getJson returns an empty string when there is no context. The loop below
                        // tests city1 for null before reading it.
                        String json = getJson("address.json");

                        Gson gson = new Gson();
                        City city1 = gson.fromJson(json, City.class);
                        // Finds the province entry whose name matches. If several match, the last
                        // one wins. If none match, city_list keeps its earlier value, which is
                        // null on the first run.
                        for (int i = 0; city1 != null && city1.getData() != null && i < city1.getData().size(); i++) {
                            if (city1.getData().get(i).getCityName().equals(province)) {
                                city_list = city1.getData().get(i).getCity_list();
                            }
                        }
                        // Each city entry whose name matches sets cityCode and starts a reload.
                        // With no match cityCode keeps its old value and no reload starts from
                        // this branch.
                        for (int i = 0; city_list != null && i < city_list.size(); i++) {
                            if (city_list.get(i).getCityName().equals(city)) {
                                cityCode = city_list.get(i).getCity_code();
                                setUserVisibleHint(true);
                            }

                        }

                        // After the first success, later location results are ignored.
                        isChange = false;
                    }

                    //保存城市名称和编码
                    BaseApp.getInstance().getPreferencesConfig().setString("cityName", cityName);
                    // Both branches save the city name and code, so the saved values match what is
                    // shown.
                    BaseApp.getInstance().getPreferencesConfig().setString("cityCode", cityCode);
                }
            }

            // Coordinates are not used here.
            @Override
            public void getLongitudeAndLatitude(String longit, String latit) {

            }


        });
    }

    @Override
    public void onNoMultiClick(View v) {
        // This one intent is reused by the cases that call setClass on it. Other cases build new
        // intents.
        Intent intent = new Intent();
        switch (v.getId()) {
            // Opens the city picker at level 2. Its result comes back as request code 100 and
            // replaces the city.
            case R.id.location_top:
            case R.id.top_text:
                intent.setClass(getActivity(), AddressHierarchyActivity.class);
                intent.putExtra("title", "城市选择");
                intent.putExtra("isAutomatic", true);
                intent.putExtra("isHome", true);
                intent.putExtra("hierarchy", 2);
                intent.putExtra("automatic", 1);
                startActivityForResult(intent, 100);
                break;
            // Each of the four category tiles opens LandClassActivityV2 with type "2", the current
            // city and a fixed category code, parent code, name and tab index. Only those four
            // values differ between the tiles.
            case R.id.top_item0:
                TCAgentUtils tcAgentUtils8 = TCAgentUtils.TCAgentUtilsIntstance;
                tcAgentUtils8.setTagToService(getActivity(), "土地分类", "水田");

                intent = new Intent(getActivity(), LandClassActivityV2.class);
                intent.putExtra("type", "2");
                intent.putExtra("city_name", cityName);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("code", "paddy_field");
                intent.putExtra("name", "耕地");
                intent.putExtra("Fathercode", "plowland");
                intent.putExtra("tabPos", 1);
                startActivity(intent);
                break;
            case R.id.top_item1:
                TCAgentUtils tcAgentUtils9 = TCAgentUtils.TCAgentUtilsIntstance;
                tcAgentUtils9.setTagToService(getActivity(), "土地分类", "水产养殖");
                intent = new Intent(getActivity(), LandClassActivityV2.class);
                intent.putExtra("type", "2");
                intent.putExtra("city_name", cityName);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("code", "farmland_fish");
                intent.putExtra("name", "养殖用地");
                intent.putExtra("Fathercode", "farmland");
                intent.putExtra("tabPos", 3);
                startActivity(intent);
                break;
            case R.id.top_item2:
                TCAgentUtils tcAgentUtils10 = TCAgentUtils.TCAgentUtilsIntstance;
                tcAgentUtils10.setTagToService(getActivity(), "土地分类", "宅基地");

                intent = new Intent(getActivity(), LandClassActivityV2.class);
                intent.putExtra("type", "2");
                intent.putExtra("city_name", cityName);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("code", "homestead_son");
                intent.putExtra("name", "宅基地");
                intent.putExtra("Fathercode", "homestead");
                intent.putExtra("tabPos", 1);
                startActivity(intent);
                break;
            case R.id.top_item3:
                TCAgentUtils tcAgentUtils11 = TCAgentUtils.TCAgentUtilsIntstance;
                tcAgentUtils11.setTagToService(getActivity(), "土地分类", "建厂房");
                intent = new Intent(getActivity(), LandClassActivityV2.class);
                intent.putExtra("type", "2");
                intent.putExtra("city_name", cityName);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("code", "workshop");
                intent.putExtra("name", "工矿仓储");
                intent.putExtra("Fathercode", "industrial_storage");
                intent.putExtra("tabPos", 1);
                startActivity(intent);
                break;
            // Land valuation needs a login. A logged-out user gets a dialog instead.
            case R.id.home_top1:
                TCAgentUtils tcAgentUtils5 = TCAgentUtils.TCAgentUtilsIntstance;
                tcAgentUtils5.setTagToService(getActivity(), "土地工具", "土地估价");
                if (!App.getInstance().isLogin()) {
                    // The left button opens the login screen, with an "open" extra that names the
                    // valuation activity class. The right button's handler does nothing.
                    QuickPopup popWindow = QuickPopupBuilder.with(getContext())
                            .contentView(R.layout.popwindow_quit)
                            .config(new QuickPopupConfig()
                                    .gravity(Gravity.CENTER)
                                    .withClick(R.id.left, new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Intent intent1 = new Intent(getContext(), LoginActivity.class);
                                            intent1.putExtra("open", "com.zalnovan.mlxc.ui.activity.landmodel.LandEvaluateSimplifyActivity");
                                            startActivity(intent1);
                                        }

                                    }, true)
                                    .withClick(R.id.right, new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }, true)
                            )
                            .show();//显示PopupWindow
                    // The dialog texts are set through the content view after show() has returned.
                    TextView title = popWindow.getContentView().findViewById(R.id.title);
                    title.setText("登录状态才能进行土地估价");
                    TextView left = popWindow.getContentView().findViewById(R.id.left);
                    left.setText("去登录");
                    left.setTextColor(getResources().getColor(R.color.mainTone));

                    TextView right = popWindow.getContentView().findViewById(R.id.right);
                    right.setText("取消");
                } else {
                    startActivity(new Intent(getActivity(), LandEvaluateSimplifyActivity.class));
                }

                break;
            case R.id.home_top2:
                TCAgentUtils tcAgentUtils6 = TCAgentUtils.TCAgentUtilsIntstance;
                tcAgentUtils6.setTagToService(getActivity(), "土地工具", "地价查询");

                // The land price screen receives only the current city code.
                intent = new Intent(getActivity(), LandPriceAct.class);
                intent.putExtra("cityCode", cityCode);

                startActivity(intent);
                break;
            case R.id.home_top3:
                startActivity(new Intent(getActivity(), FutureActivity.class));
                break;
            case R.id.tip_home:
                // The message screen needs a login, otherwise the login screen opens instead.
                if (BaseApp.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), MassageActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.search_home:
                startActivity(new Intent(getActivity(), LandSearchActivity.class));
                break;
            case R.id.land_data_more:
                TCAgentUtils tcAgentUtils2 = TCAgentUtils.TCAgentUtilsIntstance;
                tcAgentUtils2.setTagToService(getActivity(), "土地大数据", "");
                // PublicUrl is null until getPublicLandNumSuccess has run, so a tap before then
                // sends a null URL.
                intent.setClass(getActivity(), WebviewActivity.class);
                intent.putExtra("title", "土地大数据");
                intent.putExtra("URL", PublicUrl);
                startActivity(intent);
                break;
            // Asks for the page in youlikeNum. The counter advances only in guessYouLikeSuccess,
            // so taps made before a response arrives ask for the same page again.
            case R.id.next_like_ten:
                Map<String, String> map = new HashMap<>();
                map.put("city_code", cityCode);
                map.put("pageNumber", "" + youlikeNum);
                map.put("pageSize", "10");
                persenter.guessYouLike("https://api.farmland.example/", "mlxc_land_app/landTransferQuery/getLandLikeList", map);
                break;
            case R.id.loan_pic:
                TCAgentUtils tcAgentUtils3 = TCAgentUtils.TCAgentUtilsIntstance;
                tcAgentUtils3.setTagToService(getActivity(), "土地工具", "安全地贷");
                startActivity(new Intent(getActivity(), SafeLoanActivity.class));
                break;
            case R.id.bot_item3:
                TCAgentUtils tcAgentUtils = TCAgentUtils.TCAgentUtilsIntstance;
                tcAgentUtils.setTagToService(getActivity(), "业务入口", "招商合作");
                intent.setClass(getActivity(), CoopMainActivity.class);
                startActivity(intent);
                break;
            case R.id.bot_item0:
                TCAgentUtils tcAgentUtils13 = TCAgentUtils.TCAgentUtilsIntstance;
                tcAgentUtils13.setTagToService(getActivity(), "业务入口", "村务通");
                // Without a saved village code the address screen opens first, with request code
                // 1. With a saved code the village affairs screen opens directly.
                if (TextUtils.isEmpty(App.getInstance().getPreferencesConfig().getString("Village_code"))) {
                    Intent intent1 = new Intent(getContext(), AddressActivity.class);
                    intent1.putExtra("isStart", true);
                    intent1.putExtra("isHome", true);
                    intent1.putExtra("position", 0);
                    startActivityForResult(intent1, 1);
                } else {
                    startActivity(new Intent(getContext(), AffairsHomeActivity.class));
                }
                break;
            case R.id.bot_item1:
                TCAgentUtils tcAgentUtils14 = TCAgentUtils.TCAgentUtilsIntstance;
                tcAgentUtils14.setTagToService(getActivity(), "业务入口", "农贸市场");
                intent.setClass(getActivity(), CommodityV2_Activity.class);
                startActivity(intent);
                break;
            case R.id.bot_item2:
                TCAgentUtils tcAgentUtils4 = TCAgentUtils.TCAgentUtilsIntstance;
                tcAgentUtils4.setTagToService(getActivity(), "业务入口", "农技课堂");
                startActivity(new Intent(getActivity(), FutureActivity.class));
                break;
            case R.id.bot_item4:
                TCAgentUtils tcAgentUtils15 = TCAgentUtils.TCAgentUtilsIntstance;
                tcAgentUtils15.setTagToService(getActivity(), "业务入口", "找地需求");
                intent.setClass(getActivity(), FindLandListAct.class);
                intent.putExtra("city_name", cityName);
                intent.putExtra("city_code", cityCode);
                startActivity(intent);
                break;
            case R.id.top_all:
                TCAgentUtils tcAgentUtils12 = TCAgentUtils.TCAgentUtilsIntstance;
                tcAgentUtils12.setTagToService(getActivity(), "土地分类", "全部");
                // Posts the integer 1001 on the default EventBus. There is no break, so control
                // falls into default, which only breaks.
                EventBus.getDefault().post(1001);
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the analytics page that setUserVisibleHint starts.
        TCAgent.onPageEnd(getActivity(), "首页");
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Starts the analytics page on every call, including calls with false.
        TCAgent.onPageStart(getActivity(), "首页");

        /**
         * 判断首页是否可见
         */
        if (isVisibleToUser) {
            // Starts a new count for updataRefresh before the requests go out.
            sizes = 0;
            Map<String, String> map = new HashMap<>();
            // This map is reused below for the message count request, which therefore also carries
            // adv_type.
            map.put("adv_type", "0");
            if (persenter == null) {
                // Creates the presenter if this runs before onCreateView has made one.
                new HomeFragmentImpl(this);
            }
            persenter.getBannerAdv("https://api.farmland.example/", "mlxc_boss_api/adv/getMlxcAdv", map);

            Map<String, String> mapfg = new HashMap<>();
            mapfg.put("city_code", cityCode);
            persenter.getRecommendLandList("https://api.farmland.example/", "mlxc_land_app/landTransferQuery/getFineLandList", mapfg);
            persenter.getInformationList("https://api.farmland.example/", "mlxc_boss_api/homePage/getBana");
            Map<String, String> map1 = new HashMap<>();
            map1.put("city_code", cityCode);
            map1.put("pageNumber", "1");

            map1.put("pageSize", "10");

            persenter.getFindLandList("https://api.farmland.example/", "mlxc_land_app/landDemand/getLandDemondListShow", map1);   //找地需求

            // Resetting here makes the coming guess-you-like response display page 1 and move the
            // counter to 2.
            youlikeNum = 1;

            Map<String, String> guessLikemap = new HashMap<>();
            guessLikemap.put("city_code", cityCode);

            guessLikemap.put("pageNumber", "" + youlikeNum);
            guessLikemap.put("pageSize", "10");
            persenter.guessYouLike("https://api.farmland.example/", "mlxc_land_app/landTransferQuery/getLandLikeList", guessLikemap);

            persenter.getPublicLandNum("https://api.farmland.example/", "mlxc_boss_api/mlxcLandShow/getPublishSaleParent");

            map.put("type", "1");
            map.put("message_type", "");
            map.put("if_reading", "0");
            // A logged-out user stops here, after all other requests have been sent, so no message
            // count is requested and the icon keeps its current image.
            if (!BaseApp.getInstance().isLogin()) return;
            map.put("member_id", App.getInstance().getLoginUser().getMember_id());
            persenter.getMeassgeNum("https://api.farmland.example/", "mlxc_boss_api/message/getMessageCountByMessageType", map);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform's status bar height resource. The result is 0 when that id is not
        // found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    public void getRecommendSuccess(List<LandRecommendBean.DataBean> data) {
        // Results that arrive before recyclerInit has created the adapter are dropped.
        if (landDealAdapter != null) {
            landDealAdapter.setNewData(data);
            landDealAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getBannerAdvSuccess(List<HomeBannerBean.DataBean> data) {
        // A null or empty list hides the banner with INVISIBLE, so it keeps its space in the
        // layout.
        if (data == null || data.size() == 0) {
            banner.setVisibility(View.INVISIBLE);
        } else {

            banner.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            // Image URLs keep the order of data, so a banner position indexes the same entry in
            // data.
            for (int i = 0; i < data.size(); i++) {
                list.add(data.get(i).getAdv_pic());
            }

            banner.setIndicatorGravity(BannerConfig.CENTER);
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            banner.setImageLoader(new LandBannerImageLoader()).setImages(list);

            // Records which slot was tapped. The navigation runs in the subscriber, and after
            // subscribing the code calls performClick on the root view. throttleFirst drops
            // further emissions from that Observable within one second.
            banner.setOnBannerListener(position -> {
                TCAgentUtils tcAgentUtils = TCAgentUtils.TCAgentUtilsIntstance;
                tcAgentUtils.setTagToService(getActivity(), "Banner", "轮播位" + position);
                Observable.create(new MyOnSubscribe(banner.getRootView()))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(v -> {
                            Map<String, String> map = new HashMap<>();

                            // Reports the click with the ad id before opening anything.
                            map.put("id", data.get(position).getId() + "");

                            persenter.addBannerAdvNum("https://api.farmland.example/", "mlxc_boss_api/adv/setAdvClickNum", map);
                            Intent intent = new Intent();
                            // content selects the target: "1" opens a web page, "2" opens a land
                            // category, "3" opens land details and "4" opens the card screen. Any
                            // other value opens nothing.
                            if (data.get(position).getContent().equals("1")) {
                                intent.setClass(getActivity(), WebviewActivity.class);
                                intent.putExtra("isShare", true);
                                intent.putExtra("title", data.get(position).getAdv_title());
                                intent.putExtra("id", data.get(position).getId() + "");
                                intent.putExtra("type", "20");
                                intent.putExtra("NotShowDialogs2", "1");
                                intent.putExtra("URL", data.get(position).getContent_remark());
                            }
                            if (data.get(position).getContent().equals("2")) {
                                intent.setClass(getActivity(), LandClassActivityV2.class);

                                // content_remark holds "code,name". Its first part serves as both
                                // code and parent code: "abc,Fields" gives code abc and name
                                // Fields. Without a comma the screen still opens, but with none of
                                // these extras.
                                if (data.get(position).getContent_remark().contains(",")) {
                                    String[] strings = data.get(position).getContent_remark().split(",");
                                    intent.putExtra("name", strings[1]);
                                    intent.putExtra("code", strings[0]);
                                    intent.putExtra("Fathercode", strings[0]);
                                    intent.putExtra("type", "1");
                                    intent.putExtra("cityCode", cityCode);
                                    intent.putExtra("city_name", cityName);
                                }

                            }
                            if (data.get(position).getContent().equals("3")) {
                                intent.setClass(getActivity(), LandDetails.class);
                                intent.putExtra("source", "首页");
                                intent.putExtra("landCode", data.get(position).getContent_remark());
                                intent.putExtra("landDetailUrl", data.get(position).getLand_h5_url());
                            }
                            if (data.get(position).getContent().equals("4")) {
                                //九宫格跳转
                                intent.setClass(getActivity(), CardActivity.class);

                                // Takes the fifth comma-separated field: "a,b,c,d,V1" gives V1. A
                                // remark with fewer than five fields fails on that index.
                                intent.putExtra("homeVillageCode", data.get(position).getContent_remark().split(",")[4]);
                            }
                            // Nothing starts when no content branch set a target class.
                            if (intent.getComponent() != null) {
                                startActivity(intent);
                            }
                        });
                banner.getRootView().performClick();
            });
            // The banner starts only after the images, style and listener are set.
            banner.start();
        }
    }

    @Override
    public void getFarmerHeadLineSuccess(HomeNewsListBean data) {
    }

    @Override
    public void updataRefresh(int size) {
        // Sums the reported sizes since the last reset. Reports of 1, 1, 1 and 1 reach 4 and close
        // the spinner. The spinner only closes if a refresh is running.
        this.sizes = this.sizes + size;
        if (sizes == 4 && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void getInformationListSuccess(HomeInfoListBean data) {
        // Takes every value from the first entry only, so an empty data list fails here.
        classBegin = data.getData().get(0).getClassBegin();
        assetsResources = data.getData().get(0).getAssetsResources();
        land = data.getData().get(0).getLand();
        attractInvestment = data.getData().get(0).getAttractInvestment();
        sharedFarm = data.getData().get(0).getSharedFarm();
    }

    @Override
    public void guessYouLikeSuccess(List<LandRecommendBean.DataBean> data) {
        if (guessLikeAdapter != null) {
            // An empty page after page 1 means the end was passed. The toast shows, the counter
            // goes back to 1, and the current list stays.
            if (youlikeNum > 1 && data.size() == 0) {
                ToastUtil toastUtil = new ToastUtil(getContext(), R.layout.toast_center_horizontal, "暂无更多土地信息了");
                toastUtil.show();
                youlikeNum = 1;
                return;
            }
            guessLikeAdapter.setNewData(data);
            guessLikeAdapter.notifyDataSetChanged();

            // Moves to the next page only after a page is shown, including an empty first page.
            youlikeNum++;
        }
    }

    @Override
    public void getPublicLandNumSuccess(List<PublicLandNumBean.DataBean> data) {
        if (data != null && mPublishArea != null && mSalesArea != null) {
            // Shows the first entry's published and sold areas and keeps its URL for the land data
            // page.
            mPublishArea.setText(data.get(0).getPublish_area());
            mSalesArea.setText(data.get(0).getSales_area());

            PublicUrl = data.get(0).getUrl();
        }
    }

    @Override
    public void getVillageForumSuccess(HomeVillageForumBean data) {

        if (data != null) {
            if (data.getData() != null) {
                // Only the first forum entry's link is kept.
                auth_link = data.getData().get(0).getAuth_Link();
            }
        }

    }

    @Override
    public void getFindLandListSuccess(List<FindLandBean.DataBean> data) {

    }

    @Override
    public void getMeassgeNumSuccess(MassageCont data) {
        // Shows the marked icon when the first entry's unread count is above zero, and the plain
        // icon otherwise.
        if (data.getData().get(0).getCount() > 0) {
            Glide.with(getActivity())
                    .load(R.mipmap.tip_home_more)
                    .into(tip_home);
        } else {
            Glide.with(getActivity())
                    .load(R.mipmap.tip_home)
                    .into(tip_home);
        }
    }

    @Override
    public void error(String e) {
        // Closes a running refresh with a failed state. When no refresh is running this does
        // nothing.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4369) {
            if (grantResults.length > 0) {
                int result0 = grantResults[0];
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a cancelled detail screen changes nothing.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // The picker returns the city name and code. They are shown with the last character
        // dropped, as with a located city, then saved, then a reload runs with the new city.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            cityName = data.getStringExtra("mCityName");
            cityCode = data.getStringExtra("mCityCode");
            mLocationTop.setText(cityName.substring(0, cityName.length() - 1));
            BaseApp.getInstance().getPreferencesConfig().setString("cityName", cityName);
            BaseApp.getInstance().getPreferencesConfig().setString("cityCode", cityCode);
            setUserVisibleHint(true);
        } else if (requestCode == 1010 && resultCode == 1020) {
            Map<String, String> map = new HashMap<>();
            if (data == null || TextUtils.isEmpty(data.getStringExtra("mCityCode"))) {
                map.put("city_code", cityCode);
            } else {
                map.put("city_code", data.getStringExtra("mCityCode"));
            }
            persenter.getRecommendLandList("https://api.farmland.example/", "mlxc_land_app/landTransferQuery/getFineLandList", map);

        }
    }

    /**
     * 判断 NestedScrollView是否滚动完毕
     *
     * @param nestedScrollView 要判断的NestedScrollView
     * @return 滚动是否已结束
     */
    public static boolean isScrollOver(NestedScrollView nestedScrollView) {
        // Reads the private mScroller field of the view's runtime class by reflection.
        // getDeclaredField searches only that class, so a subclass instance raises
        // NoSuchFieldException. The method returns false for null, for a missing or inaccessible
        // field, and for a non-OverScroller value. It returns true only when the scroller reports
        // it has finished.
        if (null != nestedScrollView) {
            try {
                Field mScroller = nestedScrollView.getClass().getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                Object ob = mScroller.get(nestedScrollView);
                if (ob instanceof OverScroller) {
                    OverScroller scroller = (OverScroller) ob;
                    return scroller.isFinished();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * Reads an asset as UTF-8 and joins its lines without line breaks. It returns an empty string
     * without a context, and whatever was read before an IOException.
     */
    public String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            if (getContext() == null) {
                return "";
            }
            AssetManager assetManager = getContext().getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "UTF-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores both panels from the shared flags that the close buttons clear, so a closed
        // panel stays hidden each time the screen resumes.
        if (BaseApp.isAllowLoanShow) {
            rel_loan.setVisibility(View.VISIBLE);
        } else {
            rel_loan.setVisibility(View.GONE);
        }

        if (BaseApp.isAllowGuessLikeShow) {
            lly_guess_like.setVisibility(View.VISIBLE);
        } else {
            lly_guess_like.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHttpError(String e) {

    }

}
