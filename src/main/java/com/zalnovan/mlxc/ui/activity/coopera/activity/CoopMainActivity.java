/*
 * Home screen of the cooperation section. It loads four blocks of data through the presenter: the
 * hot parks, the first three signed companies, the headline texts with hotline and banner ads, and
 * a list of company names for a rolling toast. It shows them in a pull-to-refresh scroll view.
 * Each doHttp method builds a parameter map and hands it to the presenter, which answers through
 * the Success callbacks, error or onHttpError; these callbacks close the shared loading dialog and
 * end the refresh. The follow icons in both lists send one toggle request, and a follow reply can
 * open a sign-up form popup whose submission also goes through the presenter.
 */
package com.zalnovan.mlxc.ui.activity.coopera.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.utils.AnimToastUtils;
import com.example.utilslibrary.utils.CheckPhone;
import com.example.utilslibrary.utils.DensityUtil;
import com.example.utilslibrary.utils.ScreenUtils;
import com.example.utilslibrary.view.AnimationToast;
import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CompanyTypeListBean;
import com.zalnovan.mlxc.bean.CoopCollectBean;
import com.zalnovan.mlxc.bean.CoopHomeMsgBean;
import com.zalnovan.mlxc.bean.CoopHotGardenBean;
import com.zalnovan.mlxc.bean.CoopSignedCompanyBean;
import com.zalnovan.mlxc.bean.CoopSignedNumberBean;
import com.zalnovan.mlxc.contract.CoopMainActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.CoopMainAcitiryPersenterImpl;
import com.zalnovan.mlxc.ui.activity.affairsHome.WebviewActivity;
import com.zalnovan.mlxc.ui.activity.coopera.adapter.ChooseCompanyTypeAdapter;
import com.zalnovan.mlxc.ui.activity.coopera.adapter.CoopMainGardenAdapter;
import com.zalnovan.mlxc.ui.activity.coopera.adapter.CoopMainSignedCompanyAdapter;
import com.zalnovan.mlxc.ui.activity.login.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * View side of CoopMainActivityContract. The presenter reference only exists after setPersenter
 * runs, so every doHttp method needs init to have created the presenter first.
 */
public class CoopMainActivity extends BaseNetActivity implements CoopMainActivityContract.CoopMainView<CoopMainActivityContract.CoopMainPersenter> {
    private Banner banner;
    private ImageView iv_hotline_government;
    private RelativeLayout rel_company;
    private TextView tv_signed_company;
    private RelativeLayout rel_garden;
    private TextView tv_signed_garden;
    private TextView tv_company_more;
    private RecyclerView rv_company;
    private RecyclerView rv_garden;
    private View view_animateToast_anchor;
    private TextView tv_garden_more;
    private SmartRefreshLayout refreshLayout;
    private EmptyLayout emptyLayout;
    private NestedScrollView scrollView;
    private View status_bar;
    private TextView title;
    private ImageView back;
    private TextView title_right;
    private ImageView share_icon;
    private RelativeLayout title_lin;
    private LinearLayout lly_about_platform;
    private ImageView iv_rect_top;
    private View view_empty_banner;

    private CoopMainGardenAdapter mainGardenAdapter;
    private CoopMainSignedCompanyAdapter mainSignedCompanyAdapter;
    /**
     * Backing lists handed to the two adapters in initView. They are cleared and refilled in
     * place, never replaced, so each adapter keeps seeing the same list object.
     */
    private List<CoopHotGardenBean.DataBean> hotGardenList = new ArrayList<>();
    private List<CoopSignedCompanyBean.DataBean> signedCompanyList = new ArrayList<>();
    /**
     * Null until the presenter created in init calls setPersenter; every request and the sign-up
     * submission go through it.
     */
    private CoopMainActivityContract.CoopMainPersenter coopMainPersenter;
    /**
     * Follow icon in the hot-park list whose toggle request is in flight. It stays disabled until
     * collectGardenSuccess, error or onHttpError enables it again.
     */
    private ImageView followView;
    private CustomProgress mCustomProgress;
    /**
     * Sign-up form popup built by popWindow, kept so addSignCompanySuccess can close it.
     */
    private QuickPopup show;
    /**
     * Company type id picked in the sign-up form. isAlllow refuses to submit while it is empty,
     * and it keeps its value after the popup closes.
     */
    private String type_id;
    /**
     * Pending follow icon for the signed-company list, the counterpart of followView for type 2
     * replies.
     */
    private ImageView followView2;
    /**
     * Toast currently on screen, kept so it can be cancelled when a new name list arrives or the
     * activity is destroyed.
     */
    private AnimationToast animationToast;
    /**
     * Set only by getToastMsgSuccess with a non-empty list, before the timer starts. The handler
     * only gets messages from that timer, so it never sees this list null.
     */
    private List<CoopHomeMsgBean.DataBean> msgList;
    /**
     * Created in startAnimToast and cancelled and dropped whenever a new name list arrives.
     */
    private Timer timer;
    /**
     * Created on the main thread with the default looper, so handleMessage runs there and may
     * touch views. Each message shows one company name.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Wraps the index back to the start. Example: with three names the index runs 0, 1, 2,
            // and on the fourth message 3 >= 3 resets it to 0.
            if (msgListPostion >= msgList.size()) {
                msgListPostion = 0;
            }
            if (msgList.size() > 0) {
                String company_name = msgList.get(msgListPostion).getCompany_name();
                if (!TextUtils.isEmpty(company_name)) {
                    // Names longer than 13 characters are cut to their first 13 plus an ellipsis.
                    // A 20-character name becomes 13 characters followed by "...".
                    if (company_name.length() > 13) {
                        company_name = company_name.substring(0, 13) + "...";
                    }
                    // The toast is anchored to the title bar; keeping the reference lets
                    // getToastMsgSuccess and onDestroy cancel it.
                    animationToast = AnimToastUtils.showAnimToast(CoopMainActivity.this, company_name, title_lin);
                }
                // Advances even when the name was empty, so an empty entry uses up one five-second
                // tick with no toast.
                msgListPostion++;
            }
        }
    };
    /**
     * Filled from getSignedNumberSuccess. Until then it is empty, and a tap on the hotline button
     * does nothing.
     */
    private String hotLine = "";

    @Override
    protected int setLayout() {
        return R.layout.activity_coop_main;
    }

    @Override
    protected void initView() {
        // Looks up the views and sets this activity as the click listener on nearly all of them.
        // Only the ids that have a case in onNoMultiClick do anything when tapped.
        view_empty_banner = findViewById(R.id.view_empty_banner);
        iv_rect_top = findViewById(R.id.iv_rect_top);
        // Hides the title bar's divider line on this screen.
        findViewById(R.id.view_line).setVisibility(View.GONE);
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
        title_lin = findViewById(R.id.title_lin);
        title_lin.setOnClickListener(this);
        view_animateToast_anchor = findViewById(R.id.view_animateToast_anchor);
        view_animateToast_anchor.setOnClickListener(this);

        banner = findViewById(R.id.banner);
        banner.setOnClickListener(this);
        lly_about_platform = findViewById(R.id.lly_about_platform);
        lly_about_platform.setOnClickListener(this);
        tv_signed_company = findViewById(R.id.tv_signed_company);
        tv_signed_company.setOnClickListener(this);
        rel_company = findViewById(R.id.rel_company);
        rel_company.setOnClickListener(this);
        tv_signed_garden = findViewById(R.id.tv_signed_garden);
        tv_signed_garden.setOnClickListener(this);
        rel_garden = findViewById(R.id.rel_garden);
        rel_garden.setOnClickListener(this);
        iv_hotline_government = findViewById(R.id.iv_hotline_government);
        iv_hotline_government.setOnClickListener(this);
        tv_garden_more = findViewById(R.id.tv_garden_more);
        tv_garden_more.setOnClickListener(this);
        rv_garden = findViewById(R.id.rv_garden);
        rv_garden.setOnClickListener(this);
        tv_company_more = findViewById(R.id.tv_company_more);
        tv_company_more.setOnClickListener(this);
        rv_company = findViewById(R.id.rv_company);
        rv_company.setOnClickListener(this);
        scrollView = findViewById(R.id.scrollView);
        scrollView.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);


        // Each adapter wraps a live backing list, so a later clear and addAll followed by
        // notifyDataSetChanged is enough to redraw it.
        mainGardenAdapter = new CoopMainGardenAdapter(R.layout.item_coopmain_hot_garden, hotGardenList);
        rv_garden.setLayoutManager(new LinearLayoutManager(this));
        rv_garden.setAdapter(mainGardenAdapter);

        mainSignedCompanyAdapter = new CoopMainSignedCompanyAdapter(R.layout.item_coopmain_signed_company, signedCompanyList);
        rv_company.setLayoutManager(new LinearLayoutManager(this));
        rv_company.setAdapter(mainSignedCompanyAdapter);

        // Started here, so the hotline button pulses before any hotline number has been loaded.
        initAnimaCallBtn();
    }

    /**
     * Endless pulse on the hotline button: scales between 0.8 and 1.1 around its own centre over 2
     * s. The repeat count is Animation.INFINITE; setRepeatMode(-1) passes the same -1, which names
     * no repeat mode.
     */
    private void initAnimaCallBtn() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatMode(-1);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        iv_hotline_government.startAnimation(scaleAnimation);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run before the requests below, since each doHttp method dereferences
        // coopMainPersenter.
        setCurrentActivity(this);
        // the presenter registers itself through setPersenter
        new CoopMainAcitiryPersenterImpl(this);
        title.setText("招商合作");
        title_right.setText("我的关注");
        // Content is drawn under the status bar. The status_bar spacer is then sized to the real
        // status bar height so the title row sits below it. Both bars start transparent until the
        // page is scrolled.
        setFullScreen(this);
        status_bar.getLayoutParams().height = getStatusBarHeight();
        status_bar.setBackgroundColor(Color.TRANSPARENT);
        title_lin.setBackgroundColor(Color.TRANSPARENT);
        title_right.setTextColor(Color.parseColor("#021021"));
        initEvent();
        // One loading dialog shared by several replies. The first of the hot-park, company, number
        // or error callbacks to arrive closes it, and later ones find it already closed.
        mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
        doHttpGetHostGardenList();
        doHttpGetSignedCompanyList();
        doHttpGetSignedNumber();

        // The rolling-name list loads on its own path and never touches the loading dialog or the
        // refresh state.
        doHttpgetToastMsgList();
    }

    private void initEvent() {
        // A pull re-runs all four loads. The hot-park, company and number callbacks each call
        // finishRefresh, so the first to arrive ends the refresh animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                doHttpGetHostGardenList();
                doHttpGetSignedCompanyList();
                doHttpGetSignedNumber();
                doHttpgetToastMsgList();
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The status bar turns fully white as soon as the page scrolls at all, while the
                // title bar fades in through getAlpha. Back at the very top, both bars go
                // transparent again.
                if (scrollView.getScrollY() > 0) {
                    Log.i("AA", "scrollY=" + scrollView.getScrollY());
                    status_bar.setBackgroundColor(getResources().getColor(R.color.whiteBackground));
                    title_lin.setBackgroundColor(Color.argb(getAlpha(scrollView.getScrollY()), 255, 255, 255));
                    Log.i("AA", "alfa=" + getAlpha(scrollView.getScrollY()));
                } else {
                    status_bar.setBackgroundColor(Color.TRANSPARENT);
                    title_lin.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });

        mainGardenAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_follow:
                        // Only logged-in users may follow; guests get the login popup instead.
                        if (App.getInstance().isLogin()) {
                            // A request from this list is still pending (its icon is disabled), so
                            // the tap is dropped instead of overwriting followView.
                            if (followView != null && !followView.isEnabled()) {
                                break;
                            }
                            followView = (ImageView) view;
                            // Stays disabled until a reply or an error enables it again, which
                            // blocks double taps.
                            followView.setEnabled(false);
                            // Type 1 tells collectGardenSuccess to update followView rather than
                            // followView2.
                            doHttpCollectGarden(hotGardenList.get(position).getIndustryPark().getIndustry_park_code(), 1);
                        } else {
                            showLoginDialog();
                        }
                        break;
                }
            }
        });

        // Same as the hot-park follow button, but for the signed-company list, tracked in
        // followView2 with type 2. Only one pending view per list is kept, so further taps in the
        // same list are ignored until the reply has come.
        mainSignedCompanyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_follow:
                        if (App.getInstance().isLogin()) {
                            if (followView2 != null && !followView2.isEnabled()) {
                                break;
                            }
                            followView2 = (ImageView) view;
                            followView2.setEnabled(false);
                            // Sends the park code of the company's industryPark entry, the same
                            // key the hot-park list uses.
                            doHttpCollectGarden(signedCompanyList.get(position).getIndustryPark().getIndustry_park_code(), 2);
                        } else {
                            showLoginDialog();
                        }
                        break;
                }
            }
        });

        mainGardenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickedPostion = position;

                // The detail screen receives only the park code of the tapped row.
                Intent intent = new Intent(CoopMainActivity.this, CoopGardenDetailActivity.class);
                intent.putExtra("industry_park_code", hotGardenList.get(position).getIndustryPark().getIndustry_park_code());
                openActivity(intent);
            }
        });
        mainSignedCompanyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickedPostion = position;

                // A company with no park labels opens nothing when tapped.
                if (signedCompanyList.get(position).getIndustryParkLabel().size() > 0) {
                    Intent intent = new Intent(CoopMainActivity.this, CoopGardenDetailActivity.class);
                    intent.putExtra("industry_park_code", signedCompanyList.get(position).getIndustryPark().getIndustry_park_code());
                    openActivity(intent);
                }
            }
        });
    }

    private int clickedPostion = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startAnimToast() {
        // Reuses an existing Timer. getToastMsgSuccess cancels and nulls the old one first,
        // because a cancelled java.util.Timer cannot be scheduled again.
        if (timer == null) {
            timer = new Timer();
        }
        // First message after 0.5 s, then one every 5 s. The TimerTask runs on the timer's own
        // thread, so it only posts to mHandler and leaves the view work to the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        }, 500, 5000);
    }

    private void showLoginDialog() {
        // Reuses the two-button popup layout as a login prompt. The left button opens
        // LoginActivity for a result with request code 100. The right button has an empty listener
        // and only closes through the popup's click flag.
        QuickPopup show = QuickPopupBuilder.with(this)
                .contentView(R.layout.popwindow_quit)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.left, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openActivityForResult(new Intent(CoopMainActivity.this, LoginActivity.class).putExtra("forResult", "forResult"), 100);
                            }
                        }, true)
                        .withClick(R.id.right, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, true)
                ).show();
        // The texts are set after show(), on the popup's content view.
        TextView tv_title = show.getContentView().findViewById(R.id.title);
        tv_title.setText("登录状态才能操作");
        TextView tv_left = show.getContentView().findViewById(R.id.left);
        tv_left.setText("去登录");
        tv_left.setTextColor(getResources().getColor(R.color.mainTone));
        TextView tv_right = show.getContentView().findViewById(R.id.right);
        tv_right.setText("取消");
    }

    /**
     * Maps the scroll distance to an alpha from 0 to 255 over half the screen width, and clamps it
     * beyond that. Example: on a 1080 px wide screen, scrollY 270 gives 270 / 540 = 0.5, and
     * scrollY 600 gives 1.11, which is clamped to 1 and yields 255.
     */
    private int getAlpha(int scrollerY) {
        float maxAlpha = 255;
        float alpha;
        float slideLen = scrollerY * 1.f;
        alpha = slideLen / (ScreenUtils.getScreenWidth(this) / 2f);
        if (alpha > 1) {
            alpha = 1f;
        }
        // The int cast truncates, so 0.5 × 255 = 127.5 becomes 127.
        return (int) (alpha * maxAlpha);
    }

    private void doHttpGetHostGardenList() {
        // Guests send member_id as an empty string rather than leaving the key out.
        HashMap<String, String> map = new HashMap<>();
        if (App.getInstance().isLogin()) {
            map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        } else {
            map.put("member_id", "");
        }
        coopMainPersenter.getHotGardenList("https://api.coop-platform.example/",
                "mlxc_industry_app/enterpriseShow/getIndustryParkShowList", map);
    }

    private void doHttpGetSignedCompanyList() {
        HashMap<String, String> map = new HashMap<>();
        if (App.getInstance().isLogin()) {
            map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        } else {
            map.put("member_id", "");
        }
        // Only the first page of three companies is requested here; the full list opens from
        // tv_company_more.
        map.put("pageNumber", "1");
        map.put("pageSize", "3");
        coopMainPersenter.getSignedCompanyList("https://api.coop-platform.example/",
                "mlxc_industry_app/enterprise/getEnterpriseListV2", map);
    }

    private void doHttpGetSignedNumber() {
        // Sent with an empty map. The reply carries the headline texts, the hotline and the banner
        // ads read in getSignedNumberSuccess.
        HashMap<String, String> map = new HashMap<>();
        coopMainPersenter.getSignedNumber("https://api.coop-platform.example/",
                "mlxc_industry_app/enterpriseShow/getIndustryParkShowInformation", map);
    }

    /**
     * Sent as a toggle: the same call is used to follow and unfollow, and the reply message tells
     * which happened. Only reached when logged in, since getLoginUser() is used without a check.
     */
    private void doHttpCollectGarden(String industry_park_code, int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        map.put("industry_park_code", industry_park_code);
        coopMainPersenter.collectGarden("https://api.coop-platform.example/",
                "mlxc_industry_app/industryPark/addCollection", map, type);
    }

    private void doHttpgetToastMsgList() {
        // member_id is always sent empty, even when a user is logged in.
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", "");
        coopMainPersenter.getToastMsg("https://api.coop-platform.example/",
                "mlxc_industry_app/enterpriseShow/getEnterpriseSubtitleShowList", map);
    }

    @Override
    public void onNoMultiClick(View view) {
        // Handles clicks on the views registered in initView. Ids without a case fall through and
        // do nothing.
        switch (view.getId()) {
            case R.id.iv_hotline_government:
                // Before the number reply arrives, hotLine is empty and the tap is ignored.
                if (!TextUtils.isEmpty(hotLine)) {
                    confirmCallPhone(hotLine);
                }
                break;
            case R.id.rel_company:
            case R.id.tv_company_more:
                openActivity(new Intent(this, ParkSignCompanyAct.class));
                break;
            case R.id.rel_garden:
            case R.id.tv_garden_more:
                openActivity(new Intent(this, AgriculturalParkListActivity.class));
                break;
            case R.id.lly_about_platform://关于平台
                openActivity(new Intent(this, CoopAboutPlatformActivity.class));
                break;
            case R.id.back:
                finish();
                break;
            case R.id.title_right://我的关注
                // Logged-in users go straight to their followed list. Guests go to the login
                // screen, with the target class name in the "open" extra, started plainly rather
                // than for a result.
                if (App.getInstance().isLogin()) {
                    openActivity(new Intent(this, ParkMyFocusAct.class));
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("open", ParkMyFocusAct.class.getName());
                    startActivity(intent);
                }
                break;
        }
    }

    private void initBanner(final List<CoopSignedNumberBean.DataBean.IndustryParkAdvBean> picList) {
        // Runs on every number reply, so each refresh sets images, loader and listeners again
        // before start(). With no ad pictures, a placeholder image is set, but the banner is
        // hidden and the empty view is shown instead.
        List<String> bannerPicList = new ArrayList<>();
        for (int i = 0; i < picList.size(); i++) {
            bannerPicList.add(picList.get(i).getAdv_pic());
        }
        if (bannerPicList.size() == 0) {
            List<Integer> zwtList = new ArrayList<>();
            zwtList.add(R.mipmap.noresource);
            banner.setImages(zwtList);
            banner.setVisibility(View.GONE);
            view_empty_banner.setVisibility(View.VISIBLE);
        } else {
            view_empty_banner.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            banner.setImages(bannerPicList);
        }

        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置轮播动画
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置是否为自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(4000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.LEFT);

        // Click positions index into picList, which maps one-to-one onto the image list. The size
        // check keeps a click from indexing an empty ad list.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (picList.size() > 0) {
                    Log.i("AA", "picList.size=" + picList.size());
                    Intent intent = new Intent(CoopMainActivity.this, WebviewActivity.class);
                    // The ad's content_remark is passed as the page URL for the web view, and its
                    // title as the page title.
                    intent.putExtra("URL", picList.get(position).getContent_remark());
                    intent.putExtra("title", picList.get(position).getAdv_title());
                    startActivity(intent);
                }
            }
        });

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //轮播图开始

        banner.start();
    }

    @Override
    public void getHotGardenListSuccess(CoopHotGardenBean bean) {
        // A null bean or empty data clears the list and installs a freshly inflated empty view;
        // otherwise the list is replaced in place.
        Log.i("AA", "hotGarden-refreshed");
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // Any of the three load callbacks may end the pull-to-refresh; later ones see it is no
        // longer refreshing and skip the call.
        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
        if (bean == null || bean.getData().size() == 0) {
            hotGardenList.clear();
            mainGardenAdapter.notifyDataSetChanged();
            // The empty layout is inflated with no parent, so its text view's layout params are
            // rebuilt here: below the image, centred, with 16 dp above and 10 dp below.
            View empty = LayoutInflater.from(this).inflate(R.layout.park_null_layout, null);
            TextView text = empty.findViewById(R.id.text);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, DensityUtil.dip2px(this, 16f), 0, DensityUtil.dip2px(this, 10f));
            layoutParams.addRule(RelativeLayout.BELOW, R.id.image);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            text.setLayoutParams(layoutParams);
            text.setText("暂无热门产业园信息");
            mainGardenAdapter.setEmptyView(empty);
        } else {
            hotGardenList.clear();
            hotGardenList.addAll(bean.getData());
            mainGardenAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void getSignedCompanyListSuccess(CoopSignedCompanyBean bean) {
        // Does the same as getHotGardenListSuccess for the signed-company list, with its own
        // empty-state text.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
        if (bean == null || bean.getData().size() == 0) {
            signedCompanyList.clear();
            mainSignedCompanyAdapter.notifyDataSetChanged();
            View empty = LayoutInflater.from(this).inflate(R.layout.park_null_layout, null);
            TextView text = empty.findViewById(R.id.text);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, DensityUtil.dip2px(this, 16f), 0, DensityUtil.dip2px(this, 10f));
            layoutParams.addRule(RelativeLayout.BELOW, R.id.image);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            text.setLayoutParams(layoutParams);
            text.setText("暂无签约企业信息");
            mainSignedCompanyAdapter.setEmptyView(empty);
        } else {
            signedCompanyList.clear();
            signedCompanyList.addAll(bean.getData());
            mainSignedCompanyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads each banner entry with Glide, stretched to fill the view with 5 dp rounded corners,
     * and shows the noresource image on failure. path is an ad picture string, or a drawable
     * resource id in the placeholder case.
     */
    public class BannerImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context)
                    .load(path)
                    .bitmapTransform(new RoundedCornersTransformation(CoopMainActivity.this, DensityUtil.dip2px(CoopMainActivity.this, 5), 1))
                    .error(R.mipmap.noresource)// 加载图片异常的占位图
                    .crossFade()
                    .into(imageView);
        }
    }

    @Override
    public void getSignedNumberSuccess(CoopSignedNumberBean bean) {
        // Reads only the first data entry and its first company entry. These fill the two headline
        // texts, set the hotline and rebuild the banner from that entry's ads. An empty data list
        // leaves the previous texts, hotline and banner as they were.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
        if (bean.getData().size() > 0) {
            tv_signed_company.setText(bean.getData().get(0).getIndustryParkCompany().get(0).getCompany());
            tv_signed_garden.setText(bean.getData().get(0).getIndustryParkCompany().get(0).getIndustry_park());
            hotLine = bean.getData().get(0).getIndustryParkCompany().get(0).getPhone();
            initBanner(bean.getData().get(0).getIndustryParkAdv());
        }
    }

    @Override
    public void collectGardenSuccess(CoopCollectBean bean, int type) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
        if (type == 1) {
            followView.setEnabled(true);
            if (bean.getMsg().contains("取消")) {
                followView.setSelected(false);

            } else {
                followView.setSelected(true);
            }
        } else if (type == 2) {
            followView2.setEnabled(true);
            if (bean.getMsg().contains("取消")) {
                followView2.setSelected(false);

            } else {
                followView2.setSelected(true);
            }
        }

        // After a follow (not an unfollow), an is_like of "0" in the first data entry triggers the
        // company-type request. Its reply opens the sign-up form through popWindow.
        if (!bean.getMsg().contains("取消")) {
            if ("0".equals(bean.getData().get(0).getIs_like())) {
                coopMainPersenter.getCompanyType("https://api.coop-platform.example/",
                        "mlxc_industry_app/enterprise/getEnterpriseOption");
            }
        }
    }

    @Override
    public void getToastMsgSuccess(CoopHomeMsgBean bean) {
        // A null or empty list keeps the old names and leaves the timer running. A new list
        // restarts the cycle: the old Timer is cancelled and dropped, the current toast is closed,
        // and the index is reset to 0 before startAnimToast.
        List<CoopHomeMsgBean.DataBean> data = bean.getData();
        if (data != null && data.size() > 0) {
            msgList = data;
            if (timer != null) timer.cancel();
            timer = null;
            if (animationToast != null) animationToast.cancel();
            animationToast = null;
            msgListPostion = 0;
            startAnimToast();
        }
    }

    @Override
    public void getCompanyTypeSuccess(CompanyTypeListBean bean) {
        // Opens the sign-up form filled with the loaded company types.
        popWindow(bean.getData());
    }

    @Override
    public void addSignCompanySuccess(BaseBean baseBean) {
        // Closes the form once the server accepts it; show is the popup that popWindow stored.
        showToast("提交成功");
        if (show.isShowing()) {
            show.dismiss();
        }
    }

    @Override
    public void error(String msg) {
        // Shared failure path. It closes the dialog, ends the refresh as failed and shows the
        // server text. It also enables both follow icons again so a failed toggle can be retried.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh(false);
        showToast(msg);
        if (followView != null)
            followView.setEnabled(true);
        if (followView2 != null)
            followView2.setEnabled(true);
    }


    @Override
    public void setPersenter(CoopMainActivityContract.CoopMainPersenter coopMainPersenter) {
        this.coopMainPersenter = coopMainPersenter;
    }

    /**
     * Network error: same clean-up as error, but a fixed message is shown.
     */
    @Override
    public void onHttpError(String msg) {

        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh(false);
        showToast("网络错误");
        if (followView != null)
            followView.setEnabled(true);
        if (followView2 != null)
            followView2.setEnabled(true);
    }

    /**
     * 拨打电话
     *
     * @param number
     */
    public void call(String number) {
        // ACTION_CALL dials at once without a confirm screen. That is why it is only reached
        // through confirmCallPhone's popup and after the CALL_PHONE runtime grant.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }

    public int getStatusBarHeight() {
        // Reads the platform's status_bar_height dimension by name. If the resource is not found,
        // it returns 0 and the spacer gets no height.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer first so no new messages are posted, then removes any messages already
        // queued on mHandler. This way no toast is shown for a destroyed activity.
        if (timer != null) timer.cancel();
        if (animationToast != null) animationToast.cancel();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    private void popWindow(final List<CompanyTypeListBean.DataBean> data) {

        // Builds the sign-up form popup and stores it in show. The close button's listener is
        // empty, so closing relies on the popup's click flag. The type list is hidden behind a
        // toggle row.
        show = QuickPopupBuilder.with(this)
                .contentView(R.layout.pop_add_sign_company)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, true)

                ).show();
        final EditText phone_number = show.findViewById(R.id.phone_number);
        final EditText company_name = show.findViewById(R.id.company_name);
        final EditText query = show.findViewById(R.id.edit_query);
        final TextView text_type = show.findViewById(R.id.text_type);
        final TextView content_count = show.findViewById(R.id.content_count);
        Button confirm = show.findViewById(R.id.confirm);
        final ImageView type_icon = show.findViewById(R.id.type_icon);

        LinearLayout company_type = show.findViewById(R.id.company_type);
        final RecyclerView rv_type = show.findViewById(R.id.recycler);
        rv_type.setLayoutManager(new LinearLayoutManager(this));
        // data is the server's type list; item positions index straight into it.
        ChooseCompanyTypeAdapter adapter = new ChooseCompanyTypeAdapter(R.layout.item_choose_company_type, data);
        rv_type.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a type fills the label, stores its id for isAlllow and the submission,
                // and collapses the list with the down arrow.
                text_type.setText(data.get(position).getCompany_column_name());
                type_id = data.get(position).getCompany_column_id();

                Glide.with(CoopMainActivity.this).load(R.mipmap.icon_down_add_company).into(type_icon);
                rv_type.setVisibility(View.GONE);
            }
        });
        company_type.setOnClickListener(v -> {
            // Hides the keyboard through the phone field's window token before toggling the type
            // list.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(phone_number.getWindowToken(), 0);
            // The arrow icon follows the list state: down while collapsed, up while open.
            if (rv_type.getVisibility() == View.VISIBLE) {
                Glide.with(CoopMainActivity.this).load(R.mipmap.icon_down_add_company).into(type_icon);
                rv_type.setVisibility(View.GONE);
            } else {
                Glide.with(CoopMainActivity.this).load(R.mipmap.icon_up_add_company).into(type_icon);
                rv_type.setVisibility(View.VISIBLE);
            }
        });
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 300, so 42 characters reads 42/300. The counter
                // does not limit the input itself.
                content_count.setText(query.getText().toString().length() + "/" + "300");
            }

            @Override
            public void afterTextChanged(Editable text) {

            }
        });
        confirm.setOnClickListener(v -> {
            // Nothing is sent unless every field passes isAlllow; failures only show a toast.
            if (isAlllow(phone_number, company_name, query)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("phone", phone_number.getText().toString());
                map.put("intent", query.getText().toString());
                // member_id is read from BaseApp without a login check. The form only opens from a
                // follow tap, and follow taps require login.
                map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                map.put("name", company_name.getText().toString());
                // type_id is non-empty here because isAlllow has checked it.
                map.put("company_column", type_id);
                coopMainPersenter.addSignCompany("https://api.coop-platform.example/",
                        "mlxc_industry_app/enterprise/setEnterprise", map);
            }
        });

    }

    private boolean isAlllow(EditText phone_number, EditText company_name, EditText query) {
        // Checks in order and stops at the first failure with its own toast: phone present, phone
        // format, company name present, type chosen, intent present. The emptiness checks trim
        // whitespace, but the phone format check sees the untrimmed text. Example: a valid phone
        // with an empty name shows only the name message.
        if (TextUtils.isEmpty(phone_number.getText().toString().trim())) {
            showToast("请输入手机号码");
            return false;
        } else if (!CheckPhone.checkCellphone(phone_number.getText().toString())) {
            showToast("请输入正确的手机号码");
            return false;
        } else if (TextUtils.isEmpty(company_name.getText().toString().trim())) {
            showToast("请输入企业名称");
            return false;
        } else if (TextUtils.isEmpty(type_id)) {
            showToast("请选择企业类型");
            return false;
        } else if (TextUtils.isEmpty(query.getText().toString().trim())) {
            showToast("请输入企业意向");
            return false;
        }
        return true;
    }

    private void confirmCallPhone(final String number) {
        // Shows the number as the popup title, with call on the left and cancel on the right. Call
        // asks for CALL_PHONE at run time through AndPermission and dials only once it is granted;
        // a denial shows a toast instead.
        QuickPopup show = QuickPopupBuilder.with(this)
                .contentView(R.layout.popwindow_quit)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.right, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, true)
                        .withClick(R.id.left, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AndPermission.with(CoopMainActivity.this)
                                        .runtime()
                                        .permission(Manifest.permission.CALL_PHONE)
                                        .onGranted(new Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> data) {
                                                call(number);
                                                Log.i("AA", "权限onAction---");
                                            }
                                        })
                                        .onDenied(new Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                showToast("您拒绝了拨打电话权限");
                                            }
                                        })
                                        .start();
                            }
                        }, true)
                ).show();
        // Tapping outside also closes the popup.
        show.setAllowDismissWhenTouchOutside(true);
        TextView left = (TextView) show.findViewById(R.id.left);
        TextView right = (TextView) show.findViewById(R.id.right);
        right.setText("取消");
        right.setTextColor(Color.parseColor("#1573F2"));
        left.setText("呼叫");
        left.setTextColor(Color.parseColor("#1573F2"));
        TextView tv_title = show.findViewById(R.id.title);
        tv_title.setText(number);
    }

    @Override
    protected void onRestart() {
        // Returning to this screen reloads only the two lists. The headline texts, banner and
        // rolling names keep their current data.
        super.onRestart();
        Log.i("AA", "onRestart");
        doHttpGetHostGardenList();
        doHttpGetSignedCompanyList();
    }

    @Override
    protected void onResume() {
        // The my-follows entry shows only while logged in. It is checked on every resume, so a
        // login made on another screen shows it on return.
        super.onResume();
        if (App.getInstance().isLogin()) {
            title_right.setVisibility(View.VISIBLE);
        } else {
            title_right.setVisibility(View.GONE);
        }

    }

    /**
     * Index of the next name to show. It is reset to 0 for each new list and wrapped in
     * handleMessage.
     */
    private int msgListPostion = 0;

    public static void onCompanyTypeSelected(CoopMainActivity activity, TextView text_type, List data, ImageView type_icon, RecyclerView rv_type, BaseQuickAdapter adapter, View view, int position) {
        // Does the same as the type list's item listener in popWindow, with the activity and views
        // passed in. It fills the label, stores the id in the activity's type_id, sets the down
        // arrow and hides the list, casting each raw list item to CompanyTypeListBean.DataBean.
        text_type.setText(((CompanyTypeListBean.DataBean) (data.get(position))).getCompany_column_name());
        activity.type_id = ((CompanyTypeListBean.DataBean) (data.get(position))).getCompany_column_id();

        Glide.with(activity).load(R.mipmap.icon_down_add_company).into(type_icon);
        rv_type.setVisibility(View.GONE);
    }


}
