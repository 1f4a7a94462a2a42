/*
 * Shows one course's detail page: it loads the course by the courseID extra, fills the header, the
 * three-tab pager and the bottom bar, and offers share, phone and enrol actions. Loading runs
 * through the contract presenter, which calls back getCourseDetailSuccess, getloginDataSuccess,
 * error or onHttpError. A logged-in user with no access token is first signed in by member id, and
 * that callback updates the stored user and requests the detail again. Each successful detail
 * response is kept in data and drives later taps: api_status picks what the enrol button does, and
 * the share and phone popups read the share fields, tel and teacher_mobile. Pull-to-refresh and a
 * new intent both send the detail request again, and the pager is rebuilt from each response.
 */
package com.example.greencollege.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.greencollege.R;
import com.example.greencollege.base.BaseCollegeNetActivity;
import com.example.greencollege.bean.CollegeLoginBean;
import com.example.greencollege.bean.CollegeVideoDetailBean;
import com.example.greencollege.bean.CourseDetailBean;
import com.example.greencollege.contract.CollegeCourseDetailsContract;
import com.example.greencollege.impl.CollegeCourseDetailsPersenterImpl;
import com.example.greencollege.ui.adapter.CollegeCourseDetailsPagerAdapter;
import com.example.greencollege.ui.fragment.ConcatFragments;
import com.example.greencollege.ui.fragment.EvaluateFragment;
import com.example.greencollege.ui.fragment.IntroducedFragment;
import com.example.greencollege.utils.MobShareUtils;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.AppIsInstallUtils;
import com.example.utilslibrary.utils.CenterImageSpan;
import com.example.utilslibrary.utils.DensityUtil;
import com.example.utilslibrary.utils.ScreenShootUtils;
import com.example.utilslibrary.utils.ZXingUtils;
import com.example.utilslibrary.view.CustomProgress;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * Acts as the view for the course-details presenter and as the ShareSDK PlatformActionListener
 * that reports share results.
 */
public class CollegeCourseOnLineDetailsActivity extends BaseCollegeNetActivity implements CollegeCourseDetailsContract.CollegeCourseDetailsView<CollegeCourseDetailsContract.CollegeCourseDetailsPersenter>, PlatformActionListener {

    private ImageView back;
    private TextView title;
    private TextView titleRight;
    private RelativeLayout titleLin;
    private LinearLayout college_share_poster;
    private ImageView mainSrc;
    private TextView courseTitle;
    private TextView price;
    private ImageView shareIcon;
    private TextView comment;
    /**
     * Pager page that was showing when a pull-to-refresh started; it is set in the refresh
     * listener.
     */
    private int postion = 0;

    private String courseID;

    private CollegeCourseDetailsPagerAdapter collegeCourseDetailsPagerAdapter;
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    private IntroducedFragment introducedFragment;
    private EvaluateFragment evaluateFragment;
    private ConcatFragments concatFragments;

    private CollegeCourseDetailsContract.CollegeCourseDetailsPersenter collegeCourseDetailsPersenter;
    private FrameLayout idStickynavlayoutTopview;
    private CollapsingToolbarLayout toolbarLayout;
    private TabLayout tablayout;
    private LinearLayout idStickynavlayoutIndicator;
    private AppBarLayout appBar;
    private ViewPager mpager;
    private String share_url;
    private String share_title;
    private String share_img;
    private String share_content;
    private String teacher_mobile;
    private String tel;
    /**
     * Loading dialog from the latest request; the success path and both error paths dismiss it,
     * but only while it is showing.
     */
    private CustomProgress mCustomProgress;
    /**
     * Screenshot of the poster view, taken after the user taps the poster option; it is shared as
     * an image instead of the web link.
     */
    private Bitmap share_bt;
    /**
     * Data of the latest detail response; it is null until the first one arrives, and showSharePop
     * checks for that before reading it.
     */
    private CourseDetailBean.DataBean data;
    private SmartRefreshLayout refreshLayout;
    private TextView endText;
    private LinearLayout phone;
    /**
     * Purchase status string from the detail response; it decides the enrol button's action and
     * whether endText is shown.
     */
    private String api_status;
    private String api_order_no;
    private int course_type;

    @Override
    protected int setLayout() {
        return R.layout.college_course_details;
    }

    /**
     * Takes courseID from the new intent rather than from getIntent(), then reloads the whole page
     * through forNet.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        courseID = intent.getStringExtra("courseID");
        forNet();
    }

    /**
     * Initial load. Both requests go out in one pass: the detail call is not held back for the
     * login, and getloginDataSuccess asks for the detail once more with the fresh user id.
     */
    private void forNet() {

        // Only a logged-in user who lacks an access token is signed in again by member id; a guest
        // goes straight to the detail call.
        if (BaseApp.getInstance().isLogin()) {
            if (BaseApp.getInstance().getLoginUser().getAccess_token() == null) {
                String member_id = BaseApp.getInstance().getLoginUser().getMember_id();

                HashMap<String, String> paramsLogin = new HashMap<>();
                paramsLogin.put("member_id", member_id);

                collegeCourseDetailsPersenter.loginByMemberId("https://college-api.example/", "api/auth/loginByMemberId", paramsLogin);
            }
        }

        HashMap<String, String> params = new HashMap<>();

        params.put("id", courseID);

        // Guests send an empty member_id and user_id, so the request keeps the same keys; the + ""
        // turns the user id into a String for the map.
        if (BaseApp.getInstance().isLogin()) {
            params.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
            params.put("user_id", BaseApp.getInstance().getLoginUser().getUser_id() + "");

        } else {
            params.put("member_id", "");
            params.put("user_id", "");
        }

        // Shown before the request goes out; each response callback dismisses it if it is still
        // showing.
        mCustomProgress = CustomProgress.show(this, "加载中...", false, null);

        collegeCourseDetailsPersenter.getCourseDetail("https://college-api.example/", "api/edu/getCourseDetail", params);
    }

    /**
     * Expects the views to be bound already, since it uses shareIcon, title and refreshLayout
     * right away.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        shareIcon.setVisibility(View.VISIBLE);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // the presenter registers itself through setPersenter
        new CollegeCourseDetailsPersenterImpl(this);

        title.setText(getTitle().toString());

        courseID = getIntent().getStringExtra("courseID");

        // forNet calls collegeCourseDetailsPersenter, which is set only when the presenter above
        // registers itself, so this call has to come after that construction or the field would
        // still be null.
        forNet();

        // Pull-to-refresh remembers the current page, clears the pager's views and reloads only
        // the detail, without the token check that forNet does. A success or error callback ends
        // the refresh animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                postion = mpager.getCurrentItem();
                mpager.removeAllViews();
                forNetList();
            }
        });

    }

    /**
     * Same detail request as forNet but without the login step; used by pull-to-refresh.
     */
    private void forNetList() {
        HashMap<String, String> params = new HashMap<>();

        params.put("id", courseID);
        if (BaseApp.getInstance().isLogin()) {
            params.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
            params.put("user_id", BaseApp.getInstance().getLoginUser().getUser_id() + "");

        } else {
            params.put("member_id", "");
            params.put("user_id", "");
        }

        mCustomProgress = CustomProgress.show(this, "加载中...", false, null);

        collegeCourseDetailsPersenter.getCourseDetail("https://college-api.example/", "api/edu/getCourseDetail", params);
    }

    /**
     * Binds the views and registers this activity as the click listener for back, phone, comment,
     * share_icon and endText.
     */
    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        titleRight = (TextView) findViewById(R.id.title_right);
        titleLin = (RelativeLayout) findViewById(R.id.title_lin);
        mainSrc = (ImageView) findViewById(R.id.main_src);
        courseTitle = (TextView) findViewById(R.id.course_title);
        price = (TextView) findViewById(R.id.price);
        idStickynavlayoutTopview = (FrameLayout) findViewById(R.id.id_stickynavlayout_topview);
        toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        idStickynavlayoutIndicator = (LinearLayout) findViewById(R.id.id_stickynavlayout_indicator);
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        mpager = (ViewPager) findViewById(R.id.mpager);
        phone = (LinearLayout) findViewById(R.id.phone);
        phone.setOnClickListener(this);
        comment = (TextView) findViewById(R.id.comment);
        comment.setOnClickListener(this);
        shareIcon = (ImageView) findViewById(R.id.share_icon);
        shareIcon.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        endText = (TextView) findViewById(R.id.endText);
        endText.setOnClickListener(this);
    }

    /**
     * Dispatches clicks by view id; the comment button's action depends on the login state and
     * api_status. Ids not matched here do nothing.
     */
    @Override
    public void onNoMultiClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.share_icon) {
            showSharePop();
        } else if (id == R.id.phone) {
            showPhonePop();
        } else if (id == R.id.comment) {
            if (BaseApp.getInstance().isLogin()) {
                if (api_status == null) {
                    return;
                }
                // api_status is null until a detail response sets it; a tap before then does
                // nothing, as the switch on a null String would throw. Statuses 1 to
                // 4 only show the server message. Status 5 offers payment and 6 offers study. Any
                // other value opens order creation.
                switch (api_status) {
                    case "1":
                        showOneButtonPop(data.getApi_msg(), "我知道了");
                        break;
                    case "2":
                        showOneButtonPop(data.getApi_msg(), "我知道了");
                        break;
                    case "3":
                        showOneButtonPop(data.getApi_msg(), "我知道了");
                        break;
                    case "4":
                        showOneButtonPop(data.getApi_msg(), "我知道了");
                        break;
                    case "5":
                        showTwoButtonPop(data.getApi_msg(), "取消", "去支付", api_status);
                        break;
                    case "6":
                        showTwoButtonPop(data.getApi_msg(), "取消", "去学习", api_status);
                        break;
                    default:
                        // With an empty or null courseID, no order screen opens.
                        if (!TextUtils.isEmpty(courseID)) {
                            Intent intent = new Intent(this, CollegeGenerateOrderActivity.class);
                            intent.putExtra("courseID", courseID);
                            startActivity(intent);
                        }
                        break;
                }
            } else {
                // Guests are sent to the login route, and that route is told which screen, and
                // which course, to open afterwards.
                ARouter.getInstance()
                        .build("/mlxc/login/v2")
                        .withString("open", "com.example.greencollege.ui.activity.CollegeCourseOnLineDetailsActivity")
                        .withString("courseID", courseID)
                        .navigation();
            }
        }
    }

    /**
     * Releases the loading dialog and any running refresh before touching the response, then
     * stores data and fills every part of the page from it.
     */
    @Override
    public void getCourseDetailSuccess(CourseDetailBean courseDetailBean) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }

        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        data = courseDetailBean.getData();
        course_type = data.getCourse_type();
        // Course type 1 puts an icon before the title. The image span covers characters 0 to 2 of
        // raw (end exclusive), and the two spaces keep it apart from the text. For example, the
        // title "Intro" gives 9 characters, the first 2 drawn as the icon.
        if (course_type == 1) {
            String raw = "占位  " + data.getCourse_title();

            Spannable wordToSpan = new SpannableStringBuilder(raw);
            wordToSpan.setSpan(new CenterImageSpan(this, R.mipmap.college_date_down_icon, DynamicDrawableSpan.ALIGN_BASELINE), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            courseTitle.setText(wordToSpan);
        } else {
            courseTitle.setText(data.getCourse_title());
        }

        Glide.with(this).load(data.getMain_src()).into(mainSrc);

        // The share fields are copied out here because showSharePop and its WeChat click handlers
        // read them later.
        share_content = data.getShare_content();
        share_img = data.getShare_img();
        share_title = data.getShare_title();
        share_url = data.getShare_url();
        // The pager is rebuilt on every response, including after a refresh.
        initPagerDate(data);



        // These four values are kept for the enrol, pay and phone actions.
        api_status = data.getApi_status();
        api_order_no = data.getApi_order_no();
        tel = data.get_$400_tel();
        teacher_mobile = data.getTeacher_mobile();

        // The price is concatenated as returned, so a price of 99 shows as ¥99.
        price.setText("¥" + data.getPrice());

        // Objects.equals tolerates a null status, which falls to the else branch and hides
        // endText; statuses 1, 2 and 3 show it.
        if (Objects.equals(api_status, "1") || Objects.equals(api_status, "2") || Objects.equals(api_status, "3")) {
            endText.setVisibility(View.VISIBLE);
        } else {
            endText.setVisibility(View.GONE);
        }

    }

    @Override
    public void updateProgressSuccess(BaseBeans baseBeans) {
    }

    /**
     * Writes the user id and access token from the login response into the user from BaseApp and
     * passes it to changeUser, then requests the detail again. The user_id sent is read from the
     * response, and no loading dialog is shown for this request.
     */
    @Override
    public void getloginDataSuccess(CollegeLoginBean collegeLoginBean) {
        UserBean.DataBean loginUser = BaseApp.getInstance().getLoginUser();
        loginUser.setUser_id(collegeLoginBean.getData().getUser_id());
        loginUser.setAccess_token(collegeLoginBean.getData().getToken().getAccess_token());
        BaseApp.getInstance().changeUser(loginUser);

        HashMap<String, String> params = new HashMap<>();

        params.put("id", courseID);

        if (BaseApp.getInstance().isLogin()) {
            params.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
            params.put("user_id", collegeLoginBean.getData().getUser_id() + "");

        } else {
            params.put("member_id", "");
            params.put("user_id", "");
        }

        collegeCourseDetailsPersenter.getCourseDetail("https://college-api.example/", "api/edu/getCourseDetail", params);
    }

    @Override
    public void getCourseVideoDetailSuccess(CollegeVideoDetailBean collegeVideoDetailBean) {

    }

    /**
     * Builds three new fragments and a new adapter on each call, clearing the list first so that a
     * refresh does not add to the old pages. A single Bundle instance is handed to all three
     * fragments, and keys are added to it after the earlier setArguments calls, so all of them
     * refer to one object holding isPlay, content, courseID and courseType.
     */
    private void initPagerDate(CourseDetailBean.DataBean data) {
        fragmentArrayList.clear();
        introducedFragment = null;
        introducedFragment = new IntroducedFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPlay", false);
        bundle.putString("content", data.getCourse_content());
        introducedFragment.setArguments(bundle);
        fragmentArrayList.add(introducedFragment);

        evaluateFragment = null;
        evaluateFragment = new EvaluateFragment();
        bundle.putString("courseID", courseID);
        bundle.putString("courseType", data.getCourse_type() + "");
        evaluateFragment.setArguments(bundle);
        fragmentArrayList.add(evaluateFragment);

        concatFragments = null;
        concatFragments = new ConcatFragments();
        bundle.putBoolean("isPlay", false);
        concatFragments.setArguments(bundle);
        fragmentArrayList.add(concatFragments);

        ArrayList<String> titles = new ArrayList<>();
        titles.add("课程介绍");
        titles.add("目录");
        titles.add("评价");
        // setupWithViewPager runs before the adapter is set; TabLayout listens for adapter changes
        // and fills its tabs and titles once setAdapter runs.
        tablayout.setupWithViewPager(mpager);
        collegeCourseDetailsPagerAdapter = new CollegeCourseDetailsPagerAdapter(getSupportFragmentManager(), fragmentArrayList, titles);
        mpager.setAdapter(collegeCourseDetailsPagerAdapter);
        // With three pages, a limit of 5 is larger than the farthest distance of 2, so every page
        // stays created once loaded instead of being destroyed on a swipe.
        mpager.setOffscreenPageLimit(5);
    }

    /**
     * Error callback: dismisses the dialog, marks a running refresh as failed with
     * finishRefresh(false), and shows msg in a toast.
     */
    @Override
    public void error(String msg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }

        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }

        showToast(msg);
    }

    /**
     * Receives the presenter that init creates; every request in this class goes through this
     * stored reference.
     */
    @Override
    public void setPersenter(CollegeCourseDetailsContract.CollegeCourseDetailsPersenter collegeCourseDetailsPersenter) {
        this.collegeCourseDetailsPersenter = collegeCourseDetailsPersenter;
    }

    /**
     * Network failure path: the same cleanup as error, but it shows a fixed message asking the
     * user to check the connection instead of msg.
     */
    @Override
    public void onHttpError(String msg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }

        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }

        showToast("请检查您的设备是否已经联网");
    }

    /**
     * One-button popup used for statuses 1 to 4. The close listener is empty because the true flag
     * passed to withClick dismisses the popup on that tap. Texts are set after show(), on views
     * looked up in the shown popup.
     */
    private void showOneButtonPop(String content, String button) {
        QuickPopup popup = QuickPopupBuilder.with(this)
                .contentView(R.layout.college_tips_one_button_pop)                  // id or view
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, true)
                        .dismissOnOutSideTouch(true)
                ).show();

        TextView title1 = (TextView) popup.findViewById(R.id.title);
        TextView close = (TextView) popup.findViewById(R.id.close);
        close.setText(button);

        title1.setText(content);

    }

    /**
     * Two-button popup for statuses 5 and 6. The api_status parameter shadows the field, so the
     * right button acts on the status the popup was opened with.
     */
    private void showTwoButtonPop(String content, String button, String button1, final String api_status) {

        final QuickPopup popup = QuickPopupBuilder.with(this)
                .contentView(R.layout.college_tips_two_button_pop)                  // id or view
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, true)
                        .dismissOnOutSideTouch(true)
                ).show();

        TextView title1 = (TextView) popup.findViewById(R.id.title);

        TextView button_right = (TextView) popup.findViewById(R.id.button_right);

        button_right.setText(button1);

        TextView close = (TextView) popup.findViewById(R.id.close);
        close.setText(button);

        title1.setText(content);

        // The right button is wired with a plain listener rather than withClick, so it has to call
        // popup.dismiss itself. Any status other than 5 or 6 only closes the popup.
        button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 根据 api_status 分别去支付 或 学习
                switch (api_status) {
                    case "5":
                        // 去支付
                        Intent intent = new Intent(CollegeCourseOnLineDetailsActivity.this, CollegeMyOrderListAct.class);
                        intent.putExtra("pos", 1);
                        intent.putExtra("isPay", true);
                        openActivity(intent);
                        break;
                    case "6":
                        // 去学习
                        intent = new Intent(CollegeCourseOnLineDetailsActivity.this, CollegeVideoClassDetailOnlineAct.class);
                        intent.putExtra("courseID", courseID);
                        startActivity(intent);
                        // finish closes this details page, so going back from the study screen
                        // does not land here.
                        finish();
                        break;
                }


                popup.dismiss();
            }
        });
    }

    /**
     * Places the call directly with ACTION_CALL and a tel: URI, which needs the CALL_PHONE
     * permission. A null s becomes the text tel:null.
     */
    public void call(String s) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + s);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Does nothing before the first detail response. Each call builds a new bottom popup and
     * rebinds college_share_poster to that popup's poster view, so a fresh popup starts with the
     * poster visible. Both WeChat buttons share the web link while the poster view is visible, and
     * the captured share_bt bitmap after it has been tapped; without WeChat installed they only
     * show a toast.
     */
    private void showSharePop() {
        if (data == null) {
            return;
        }
        QuickPopup popup = QuickPopupBuilder.with(this)
                .contentView(R.layout.college_share_pop)                  // id or view
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.college_share_wx, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppIsInstallUtils.isWeixinAvilible(CollegeCourseOnLineDetailsActivity.this)) {
                                    if (college_share_poster.getVisibility() == View.VISIBLE) {
                                        MobShareUtils.ShareWechatForWeb(share_content,share_url,
                                                share_title, share_img,CollegeCourseOnLineDetailsActivity.this);
                                    } else {
                                        MobShareUtils.ShareWechatForBitmap(share_bt, CollegeCourseOnLineDetailsActivity.this);
                                    }
                                } else {
                                    showToast("您还未安装微信，暂时无法分享");
                                }
                            }
                        }, true)
                        .withClick(R.id.college_share_wxc, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {              //WechatMoments
                                if (AppIsInstallUtils.isWeixinAvilible(CollegeCourseOnLineDetailsActivity.this)) {
                                    if (college_share_poster.getVisibility() == View.VISIBLE) {
                                        MobShareUtils.ShareWechatMomForWeb(share_content,share_url,
                                                share_title, share_img,CollegeCourseOnLineDetailsActivity.this);
                                    } else {
                                        MobShareUtils.ShareWechatMomForBitmap(share_bt, CollegeCourseOnLineDetailsActivity.this);
                                    }
                                } else {
                                    showToast("您还未安装微信，暂时无法分享");
                                }
                            }
                        }, true)

                        .withClick(R.id.close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, true)
                        .dismissOnOutSideTouch(true)
                ).show();
        college_share_poster = (LinearLayout) popup.findViewById(R.id.college_share_poster);
        final LinearLayout lly_shoot = (LinearLayout) popup.findViewById(R.id.lly_shoot);
        LinearLayout downLine = (LinearLayout) popup.findViewById(R.id.downLine);

        TextView tvTvShareTitle = (TextView) popup.findViewById(R.id.tv_share_title);
        TextView courseTime = (TextView) popup.findViewById(R.id.course_time);
        TextView courseAddress = (TextView) popup.findViewById(R.id.course_address);
        TextView completeAddress = (TextView) popup.findViewById(R.id.complete_address);

        courseTime.setText(data.getCourse_time());
        courseAddress.setText(data.getCourse_address());
        completeAddress.setText("详细地址：" + data.getComplete_address());

        ImageView ivImg = (ImageView) popup.findViewById(R.id.iv_img);
        ImageView ivQrCode = (ImageView) popup.findViewById(R.id.iv_qr_code);

        // With an empty share title, the title view keeps its layout text; course type 1 draws the
        // online icon over the first two characters, as in the page title.
        if (!TextUtils.isEmpty(share_title)) {
            String raw = "占位  " + share_title;

            Spannable wordToSpan = new SpannableStringBuilder(raw);
            if (course_type == 1) {
                wordToSpan.setSpan(new CenterImageSpan(this, R.mipmap.college_on_line_icon, DynamicDrawableSpan.ALIGN_BASELINE), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvTvShareTitle.setText(wordToSpan);
            } else {
                tvTvShareTitle.setText(share_title);
            }
        }

        // Loads the image as a bitmap, with the noresource image shown while loading and on
        // failure; an empty share_img leaves ivImg untouched.
        if (!TextUtils.isEmpty(share_img)) {
            Glide.with(this).load(share_img).asBitmap()
                    .error(R.mipmap.noresource)
                    .placeholder(R.mipmap.noresource)
                    .into(ivImg);
        }

        // The share link is drawn as a QR bitmap whose size comes from converting 91 and 92 dp to
        // pixels for the current density; when the utility returns null, the QR view is left
        // empty.
        Bitmap bitmap = ZXingUtils.createQRImage(share_url, DensityUtil.dip2px(getApplicationContext(), 91),
                DensityUtil.dip2px(getApplicationContext(), 92));
        if (bitmap != null) {
            ivQrCode.setImageBitmap(bitmap);
        }

        // Tapping the poster option hides it and shows lly_shoot. The capture is posted so that it
        // runs after layout, because a view that has just become visible has no size yet. From
        // then on, the WeChat buttons see the poster as gone and share share_bt.
        college_share_poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                college_share_poster.setVisibility(View.GONE);
                lly_shoot.setVisibility(View.VISIBLE);
                lly_shoot.post(new Runnable() {
                    @Override
                    public void run() {
                        share_bt = ScreenShootUtils.getViewBp(lly_shoot);
                    }
                });
            }
        });
    }

    /**
     * Share result callbacks that report the outcome with a toast; the platform and action code
     * are not read.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
    }

    /**
     * Bottom popup offering the two numbers from the last detail response, the tel value and
     * teacher_mobile. Each button dials through call, and the true flag closes the popup on that
     * tap.
     */
    private void showPhonePop() {
        QuickPopupBuilder.with(this)
                .contentView(R.layout.college_phone_pop)                  // id or view
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.tel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                call(tel);
                            }
                        }, true)
                        .withClick(R.id.teacher, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                call(teacher_mobile);
                            }
                        }, true)
                        .withClick(R.id.close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, true)
                        .dismissOnOutSideTouch(true)
                ).show();
    }
}
