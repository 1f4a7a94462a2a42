/*
 * An Android screen that shows one offline course. It loads the course through the presenter,
 * fills the page, sets the sign-up button from the server's status code, and offers a phone popup
 * and a share popup that can turn into a poster image. forNet starts the loading, and
 * getCourseDetailSuccess stores the result in data and in the tel, share and status fields. The
 * click handler and the popups later read those fields. initView must run before init, because
 * init and the loaders use the views it finds. The presenter must be set through setPersenter
 * before forNet sends any request.
 */
package com.example.greencollege.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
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

import java.util.HashMap;
import java.util.Objects;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

public class CollegeCourseDownLineDetailsActivity extends BaseCollegeNetActivity implements CollegeCourseDetailsContract.CollegeCourseDetailsView<CollegeCourseDetailsContract.CollegeCourseDetailsPersenter>, PlatformActionListener {
    private ImageView back;
    private TextView title;
    private TextView titleRight;
    private RelativeLayout titleLin;
    private ImageView mainSrc;
    private TextView courseTitle;
    private TextView price;
    private TextView maxNumber;
    private FrameLayout idStickynavlayoutTopview;
    private WebView mWeb;
    private NestedScrollView scrollView;
    private LinearLayout phone;
    private TextView courseTimeCn;
    private TextView courseAddress;
    private TextView completeAddress;
    private TextView comment;
    /**
     * Assigned only in setPersenter. Every request on this screen goes through it, so it must be
     * set before forNet or a refresh runs.
     */
    private CollegeCourseDetailsContract.CollegeCourseDetailsPersenter collegeCourseDetailsPersenter;
    /**
     * The service-line number from the course data. The phone popup dials it; it stays null until
     * the first detail load succeeds.
     */
    private String tel;
    private String teacher_mobile;

    /**
     * The four share fields are copied from the course data on each successful load. The share
     * popup reads them for link sharing, the QR code and the poster text.
     */
    private String share_content;
    private String share_img;
    private String share_title;
    private String share_url;
    private ImageView shareIcon;
    /**
     * The poster captured from the share popup's image area. It keeps its value after the popup
     * closes and is replaced each time the poster button is tapped.
     */
    private Bitmap share_bt;
    /**
     * Points at the poster button of the share popup opened most recently. The share handlers
     * check whether it is still visible to choose between sending a link and sending the bitmap.
     */
    private LinearLayout college_share_poster;
    private LinearLayout lly_shoot;
    private String courseID;
    /**
     * The server's status code for the current user and this course. It decides the button style
     * in getCourseDetailSuccess and which popup or screen a tap on the button opens.
     */
    private String api_status;
    /**
     * The order number passed to the invite-card screen when the status is "6".
     */
    private String api_order_no;
    private CustomProgress mCustomProgress;
    /**
     * Null until the first successful load. The share icon checks it before opening the popup,
     * because the popup reads course fields from it.
     */
    private CourseDetailBean.DataBean data;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int setLayout() {
        return R.layout.college_course_down_line_details;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The activity is being reused for another course, so the stored id is replaced and the
        // page reloads for it. Later requests read the courseID field, not getIntent().
        courseID = intent.getStringExtra("courseID");
        forNet();
    }

    private void forNet() {
        // A logged-in user without an access token is first signed in to the course service by
        // member id. The detail request below is sent right away without waiting, and a successful
        // login sends a second detail request from getloginDataSuccess.
        if (BaseApp.getInstance().isLogin()) {
            if (BaseApp.getInstance().getLoginUser().getAccess_token() == null) {
                String member_id = BaseApp.getInstance().getLoginUser().getMember_id();
                HashMap<String, String> params = new HashMap<>();
                params.put("member_id", member_id);
                collegeCourseDetailsPersenter.loginByMemberId("https://edu.college.example/", "api/auth/loginByMemberId", params);
            }
        }
        // Guests send empty member and user ids instead of leaving the keys out, so the request
        // always has the same three keys.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", courseID);
        if (BaseApp.getInstance().isLogin()) {
            map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
            map.put("user_id", BaseApp.getInstance().getLoginUser().getUser_id() + "");
        } else {
            map.put("member_id", "");
            map.put("user_id", "");
        }
        // A non-cancelable loading dialog. Both success and error callbacks dismiss it if it is
        // still showing.
        mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
        collegeCourseDetailsPersenter.getCourseDetail("https://edu.college.example/", "api/edu/getCourseDetail", map);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        shareIcon.setVisibility(View.VISIBLE);
        // The presenter object is created with this view here; the field is filled only when
        // setPersenter is called.
        new CollegeCourseDetailsPersenterImpl(this);
        //标题
        title.setText(getTitle().toString());
        courseID = getIntent().getStringExtra("courseID");
        forNet();
        // A pull-to-refresh sends the same detail request as forNet without the loading dialog and
        // without the token check. The callbacks end the refresh animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                HashMap<String, String> map = new HashMap<>();
                map.put("id", courseID);
                if (BaseApp.getInstance().isLogin()) {
                    map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                    map.put("user_id", BaseApp.getInstance().getLoginUser().getUser_id() + "");
                } else {
                    map.put("member_id", "");
                    map.put("user_id", "");
                }
                collegeCourseDetailsPersenter.getCourseDetail("https://edu.college.example/", "api/edu/getCourseDetail", map);
            }
        });
    }


    @Override
    protected void initView() {
        //返回键
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        //标题
        title = findViewById(R.id.title);
        titleRight = findViewById(R.id.title_right);
        titleLin = findViewById(R.id.title_lin);
        //课程说明
        mainSrc = findViewById(R.id.main_src);
        //课程标题
        courseTitle = findViewById(R.id.course_title);
        //价格
        price = findViewById(R.id.price);
        //人数
        maxNumber = findViewById(R.id.maxNumber);
        idStickynavlayoutTopview = findViewById(R.id.id_stickynavlayout_topview);
        //WebView
        mWeb = findViewById(R.id.mWeb);
        scrollView = findViewById(R.id.scroll_view);
        //电话
        phone = findViewById(R.id.phone);
        courseTimeCn = findViewById(R.id.course_time_cn);
        courseAddress = findViewById(R.id.course_address);
        completeAddress = findViewById(R.id.complete_address);
        comment = findViewById(R.id.comment);
        comment.setOnClickListener(this);
        phone.setOnClickListener(this);
        shareIcon = findViewById(R.id.share_icon);
        shareIcon.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    public void onNoMultiClick(View v) {
        // Taps are routed by view id. The back, phone, share and sign-up views all register this
        // activity as their click listener in initView.
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.share_icon) {
            // Share needs the loaded course, so a tap before the first successful load is ignored.
            if (data != null) {
                showSharePop();
            }
        } else if (id == R.id.phone) {
            showPhonePop();
        } else if (id == R.id.comment) {
            // Guests are sent to the login route. Logged-in users get a popup or a screen chosen
            // by api_status, and nothing happens while the status is empty.
            if (BaseApp.getInstance().isLogin()) {
                if (!TextUtils.isEmpty(api_status)) {
                    // Statuses "1" to "4" only show the server message. With "1" to "3" the button
                    // is also disabled by getCourseDetailSuccess. "5" and "6" show a second action
                    // button that showTwoButtonPop links to a screen. Any other non-empty status
                    // opens the order screen for this course.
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
                            showTwoButtonPop(data.getApi_msg(), "取消", "查看邀请卡", api_status);
                            break;
                        default:
                            // The order screen is opened only when a course id is present;
                            // otherwise the tap does nothing.
                            if (!TextUtils.isEmpty(courseID)) {
                                Intent intent = new Intent(this, CollegeGenerateOrderActivity.class);
                                intent.putExtra("courseID", courseID);
                                startActivity(intent);
                            }
                            break;
                    }
                }

            } else {
                // The "open" extra names this activity, and "courseID" its course, so the login screen can return here.
                ARouter.getInstance().build("/mlxc/login/v2").withString("open", "com.example.greencollege.ui.activity.CollegeCourseDownLineDetailsActivity").withString("courseID", courseID).navigation();
            }
        }
    }


    @Override
    public void getCourseDetailSuccess(CourseDetailBean bean) {
        if (mCustomProgress != null) {
            if (mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        data = bean.getData();
        Glide.with(this).load(data.getMain_src()).into(mainSrc);

        // The first two characters are only a placeholder for the date icon. The span over indices
        // 0 to 2 draws the icon in their place, and the two spaces that follow separate it from
        // the title.
        String a = "占位  " + data.getCourse_title();
        SpannableStringBuilder spanText = new SpannableStringBuilder(a);
        spanText.setSpan(new CenterImageSpan(this, R.mipmap.college_date_icon, DynamicDrawableSpan.ALIGN_BASELINE), 0, 2, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        courseTitle.setText(spanText);
        price.setText("¥ " + data.getPrice());
        maxNumber.setText(data.getLimited_number_cn());
        courseTimeCn.setText("上课时间：" + data.getCourse_time_cn());
        completeAddress.setText("详细地址：" + data.getComplete_address());
        courseAddress.setText("上课地点：" + data.getCourse_address());
        // These values are cached in fields so the phone popup, the share popup and the button
        // handler can use them without going back to data.
        tel = data.get_$400_tel();
        teacher_mobile = data.getTeacher_mobile();
        share_content = data.getShare_content();
        share_img = data.getShare_img();
        share_title = data.getShare_title();
        share_url = data.getShare_url();
        api_status = data.getApi_status();
        // Objects.equals keeps a null status from throwing. A null status therefore falls to the
        // enabled branch, and a tap on the button then does nothing.
        if (Objects.equals(api_status, "1") || Objects.equals(api_status, "2") || Objects.equals(api_status, "3")) {
            comment.setBackground(getResources().getDrawable(R.drawable.college_commen_button_gray2_20dp));
            comment.setTextColor(getResources().getColor(R.color.textBlack02));
            comment.setEnabled(false);
            comment.setText("已截止");
        } else {
            comment.setBackground(getResources().getDrawable(R.drawable.college_commen_button_20dp));
            comment.setTextColor(getResources().getColor(R.color.whiteBackground));
            comment.setEnabled(true);
            comment.setText("立即报名");
        }
        api_order_no = data.getApi_order_no();
        // The course body is wrapped in a page that scales images to the screen width. A null body
        // would appear as the literal text "null", because string concatenation turns null into
        // that word.
        String htmlData = getHtmlData(bean.getData().getCourse_content());
        // With no base URL, any relative links in the body cannot be resolved. The text is loaded
        // as UTF-8 HTML.
        mWeb.loadDataWithBaseURL(null, "" + htmlData, "text/html", "utf-8", null);
    }

    @Override
    public void getloginDataSuccess(CollegeLoginBean loginBean) {
        // The stored login user is updated in place with the course service's user id and token.
        // changeUser then makes it the current user, so the check in forNet will not repeat the
        // login once the token is set.
        UserBean.DataBean user = BaseApp.getInstance().getLoginUser();
        user.setUser_id(loginBean.getData().getUser_id());
        user.setAccess_token(loginBean.getData().getToken().getAccess_token());
        BaseApp.getInstance().changeUser(user);
        HashMap<String, String> map = new HashMap<>();
        map.put("id", courseID);
        if (BaseApp.getInstance().isLogin()) {
            map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
            // The user id comes from the login response, not from the stored user, so this request
            // has the new id even if changeUser stored it some other way.
            map.put("user_id", loginBean.getData().getUser_id() + "");
        } else {
            map.put("member_id", "");
            map.put("user_id", "");
        }
        collegeCourseDetailsPersenter.getCourseDetail("https://edu.college.example/", "api/edu/getCourseDetail", map);
    }

    @Override
    public void error(String error) {
        if (mCustomProgress != null) {
            if (mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        showToast(error);
    }

    @Override
    public void setPersenter(CollegeCourseDetailsContract.CollegeCourseDetailsPersenter presenter) {
        this.collegeCourseDetailsPersenter = presenter;
    }

    @Override
    public void onHttpError(String throwable) {
        if (mCustomProgress != null) {
            if (mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        showToast("请检查您的设备是否已经联网");
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta tag fits the page to the device width and disables zoom. The img rule
        // caps images at 100% of the width, keeping their aspect ratio.
        String head = "<html>" +
                "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head>" +
                "<body>";
        String foot = "</body>" +
                "</html>";
        return head + bodyHTML + foot;
    }

    private void showPhonePop() {
        QuickPopupBuilder.with(this)
                .contentView(R.layout.college_phone_pop)
                .config(new QuickPopupConfig().gravity(Gravity.BOTTOM).withClick(R.id.tel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // tel and teacher_mobile are read when the button is tapped, so these
                        // handlers dial whatever the last successful load stored.
                        call(tel);
                    }
                }, true).withClick(R.id.teacher, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        call(teacher_mobile);
                    }
                }, true).withClick(R.id.close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, true)
                        .dismissOnOutSideTouch(true)).show();
    }

    /**
     * message fills the popup's title view and content becomes the label of its close button. The
     * texts are set after show(), because the views are found inside the displayed popup.
     */
    private void showOneButtonPop(String message, String content) {
        QuickPopup show = QuickPopupBuilder.with(this)
                .contentView(R.layout.college_tips_one_button_pop)
                .config(new QuickPopupConfig().gravity(Gravity.CENTER).withClick(R.id.close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, true)
                        .dismissOnOutSideTouch(true)).show();
        TextView title = show.findViewById(R.id.title);
        TextView closeshow = show.findViewById(R.id.close);
        closeshow.setText(content);
        title.setText(message);
    }

    /**
     * The api_status parameter hides the field of the same name. The right button acts on the
     * value passed in, which onNoMultiClick gives as "5" or "6".
     */
    private void showTwoButtonPop(String message, String left, String right, String api_status) {
        QuickPopup show = QuickPopupBuilder.with(this)
                .contentView(R.layout.college_tips_two_button_pop)
                .config(new QuickPopupConfig().gravity(Gravity.CENTER).withClick(R.id.close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, true)
                        .dismissOnOutSideTouch(true)).show();
        TextView title = show.findViewById(R.id.title);
        TextView button_right = show.findViewById(R.id.button_right);
        button_right.setText(right);
        TextView closeshow = show.findViewById(R.id.close);
        closeshow.setText(left);
        title.setText(message);
        button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "5" opens the order list, passing 1 as "pos" and isPay as true. "6" opens the
                // invite card for api_order_no. Any other value only closes the popup.
                switch (api_status) {
                    case "5":
                        Intent intent = new Intent(CollegeCourseDownLineDetailsActivity.this, CollegeMyOrderListAct.class);
                        intent.putExtra("pos", 1);
                        intent.putExtra("isPay", true);
                        CollegeCourseDownLineDetailsActivity.this.openActivity(intent);
                        break;
                    case "6":
                        Intent intent_2 = new Intent(CollegeCourseDownLineDetailsActivity.this, CollegeInviteCardAct.class);
                        intent_2.putExtra("classID", api_order_no);
                        CollegeCourseDownLineDetailsActivity.this.openActivity(intent_2);
                        break;
                }
                // The right button is not set up through withClick, so it has to dismiss the popup
                // itself.
                show.dismiss();
            }
        });
    }

    public void call(String phoneNum) {
        // ACTION_CALL dials at once rather than opening the dialer. Android lets it through only
        // when the app holds the phone-call permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * A bottom sheet with WeChat chat and Moments targets. It first offers a link share. After the
     * poster button is tapped, it offers a screenshot of its own course card instead.
     */
    private void showSharePop() {
        QuickPopup show = QuickPopupBuilder.with(this)
                .contentView(R.layout.college_share_pop)
                .config(new QuickPopupConfig().gravity(Gravity.BOTTOM).withClick(R.id.college_share_wx, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppIsInstallUtils.isWeixinAvilible(CollegeCourseDownLineDetailsActivity.this)) {
                            // While the poster button is still visible, no poster has been made,
                            // so a web link is shared. Once it is hidden, share_bt is sent. The
                            // bitmap may still be unset if a share is tapped before the posted
                            // capture has run.
                            if (college_share_poster.getVisibility() == View.VISIBLE) {
                                MobShareUtils.ShareWechatForWeb(share_content, share_url, share_title, share_img, CollegeCourseDownLineDetailsActivity.this);
                            } else {
                                MobShareUtils.ShareWechatForBitmap(share_bt, CollegeCourseDownLineDetailsActivity.this);
                            }
                        } else {
                            showToast("您还未安装微信，暂时无法分享");
                        }

                    }
                }, true).withClick(R.id.college_share_wxc, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppIsInstallUtils.isWeixinAvilible(CollegeCourseDownLineDetailsActivity.this)) {
                            if (college_share_poster.getVisibility() == View.VISIBLE) {
                                MobShareUtils.ShareWechatMomForWeb(share_content, share_url, share_title, share_img, CollegeCourseDownLineDetailsActivity.this);
                            } else {
                                MobShareUtils.ShareWechatMomForBitmap(share_bt, CollegeCourseDownLineDetailsActivity.this);
                            }
                        } else {
                            showToast("您还未安装微信，暂时无法分享");
                        }
                    }
                }, true).withClick(R.id.close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, true)
                        .dismissOnOutSideTouch(true)).show();


        // The field is reassigned for each new popup, so the share handlers always check the
        // poster button of the popup now open.
        college_share_poster = show.findViewById(R.id.college_share_poster);
        LinearLayout lly_share_img = show.findViewById(R.id.lly_shoot);
        LinearLayout free_train_recommend_downLine = show.findViewById(R.id.downLine);
        TextView tv_share_title = show.findViewById(R.id.tv_share_title);
        TextView tv_course_time = show.findViewById(R.id.course_time);
        TextView tv_course_address = show.findViewById(R.id.course_address);
        TextView tv_complete_address = show.findViewById(R.id.complete_address);
        // The card shows the raw course time and address from data. The page itself shows
        // course_time_cn with labels instead.
        tv_course_time.setText(data.getCourse_time());
        tv_course_address.setText(data.getCourse_address());
        tv_complete_address.setText("详细地址：" + data.getComplete_address());
        //分享图片
        ImageView iv_img = show.findViewById(R.id.iv_img);
        //二维码图片
        ImageView mqrimg = show.findViewById(R.id.iv_qr_code);

        // The same placeholder-and-icon method as the page title is used here, with the
        // offline-course icon. The title is left as laid out when share_title is empty.
        if (!TextUtils.isEmpty(share_title)) {
            String a = "占位  " + share_title;
            SpannableStringBuilder spanText = new SpannableStringBuilder(a);
            spanText.setSpan(new CenterImageSpan(this, R.mipmap.college_down_line_icon, DynamicDrawableSpan.ALIGN_BASELINE), 0, 2, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_share_title.setText(spanText);
        }
        // The noresource image is shown while loading and also if the load fails.
        if (!TextUtils.isEmpty(share_img)) {
            Glide.with(this)
                    .load(share_img)
                    .asBitmap()
                    .error(R.mipmap.noresource)
                    .placeholder(R.mipmap.noresource).into(iv_img);
        }
        //二维码
        Bitmap mBitmap = ZXingUtils.createQRImage
                (share_url, DensityUtil.dip2px(getApplicationContext(), 91),
                        DensityUtil.dip2px(getApplicationContext(), 92));
        if (mBitmap != null) {
            //设置二维码
            mqrimg.setImageBitmap(mBitmap);
        }
        // Tapping the poster button hides it and shows the image block and the downLine block.
        // This makes the share handlers switch to bitmap mode.
        college_share_poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                college_share_poster.setVisibility(View.GONE);
                lly_share_img.setVisibility(View.VISIBLE);
                free_train_recommend_downLine.setVisibility(View.VISIBLE);
                // The capture is posted so it runs after the views made visible above have been
                // laid out. Capturing at once could measure a view that has no size yet.
                lly_share_img.post(new Runnable() {
                    @Override
                    public void run() {
                        share_bt = ScreenShootUtils.getViewBp(lly_share_img);
                    }
                });
            }
        });
    }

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

    @Override
    public void getCourseVideoDetailSuccess(CollegeVideoDetailBean bean) {

    }

    @Override
    public void updateProgressSuccess(BaseBeans collegeJoinListBean) {

    }
}
