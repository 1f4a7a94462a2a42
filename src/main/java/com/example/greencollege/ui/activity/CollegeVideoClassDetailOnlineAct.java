/*
 * Shows one course's detail page, plays its videos and reports how far the user has watched. init
 * and onNewIntent ask the presenter for the course detail. When a logged-in user has no access
 * token, they first exchange the member id for a login, and getloginDataSuccess then requests the
 * detail. getCourseDetailSuccess fills the shared fields data, the share_* strings, coverImg and
 * isFree, and builds the pager pages. EventBus events choose a video or a courseware page.
 * Progress is posted while watching, on pause and on back, and the player's share button opens a
 * popup that builds a poster with a QR code from the same share fields.
 */
package com.example.greencollege.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.example.greencollege.R;
import com.example.greencollege.base.BaseCollegeNetActivity;
import com.example.greencollege.bean.CollegeLoginBean;
import com.example.greencollege.bean.CollegeVideoDetailBean;
import com.example.greencollege.bean.CourseDetailBean;
import com.example.greencollege.bean.SingleClassWareListBean;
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
import com.example.utilslibrary.utils.BitmapUtils;
import com.example.utilslibrary.utils.CenterImageSpan;
import com.example.utilslibrary.utils.DensityUtil;
import com.example.utilslibrary.utils.ScreenShootUtils;
import com.example.utilslibrary.utils.ZXingUtils;
import com.example.utilslibrary.view.CollegeVideoView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

public class CollegeVideoClassDetailOnlineAct extends BaseCollegeNetActivity implements View.OnClickListener, CollegeCourseDetailsContract.CollegeCourseDetailsView<CollegeCourseDetailsContract.CollegeCourseDetailsPersenter>, PlatformActionListener {
    private CollegeVideoView mVideoplayer;
    private TabLayout mTablayout;
    private ViewPager mMpager;

    private CollegeCourseDetailsContract.CollegeCourseDetailsPersenter persenter;
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    private CollegeCourseDetailsPagerAdapter collegeCourseDetailsPagerAdapter;
    private ImageView mCoverImg;
    private LinearLayout teach_page_ll;
    private TextView title_page;
    private ImageView close_page;
    private ImageView back_Cover;

    private WebView web_page;
    private ImageView mBack;
    /**
     * Id of the video currently loaded in the player, used only by updateProgress; it changes only
     * when a video detail response arrives.
     */
    private int video_id;
    /**
     * Course detail from the last successful load; showSharePop reads it, so sharing relies on
     * getCourseDetailSuccess having run first.
     */
    private CourseDetailBean.DataBean data;

    //分享信息
    private String share_content;
    private String share_url;
    private String share_img;
    private String share_title;

    /**
     * Reused request map for progress reports; updateProgress clears it before each use so no keys
     * from an earlier report remain.
     */
    private HashMap<String, String> upMap = new HashMap<>();

    private String courseID;
    private FrameLayout mSticklayout;
    /**
     * Cover URL from the course detail, shown in mCoverImg and reused as the player thumbnail in
     * initVideo.
     */
    private String coverImg;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (msg.obj != null) {
                    mVideoplayer.thumbImageView.setImageBitmap((Bitmap) msg.obj);
                }
            }
        }
    };
    /**
     * When true, updateProgress returns at once; it is set in getCourseDetailSuccess when pay_sort
     * is 0 and is never set back to false in this class.
     */
    private boolean isFree=false;

    @Override
    protected void onNewIntent(Intent intent) {
        // Repeats the token check from init so a new intent for a logged-in user without a token
        // also triggers the member-id login, and that login's success handler requests the detail
        // again.
        if (BaseApp.getInstance().isLogin() && BaseApp.getInstance().getLoginUser().getAccess_token() == null) {
            String member_id = BaseApp.getInstance().getLoginUser().getMember_id();
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("member_id", member_id);
            persenter.loginByMemberId("https://edu.college-host.example/", "api/auth/loginByMemberId", parameter);
        }
        // The activity instance is reused here, so courseID is replaced before the detail request.
        // The fragments are rebuilt when the response arrives.
        courseID = intent.getStringExtra("courseID");
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("id", courseID);
        // Logged-out users still send member_id and user_id, as empty strings, so the request
        // always carries the same keys.
        if (BaseApp.getInstance().isLogin()) {
            parameter1.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
            parameter1.put("user_id", BaseApp.getInstance().getLoginUser().getUser_id() + "");
        } else {
            parameter1.put("member_id", "");
            parameter1.put("user_id", "");
        }
        persenter.getCourseDetail("https://edu.college-host.example/", "api/edu/getCourseDetail", parameter1);
    }

    @Override
    protected int setLayout() {
        return R.layout.college_video_class_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The constructed presenter is not stored here; the persenter field is only assigned
        // through setPersenter, which must happen before the requests below.
        new CollegeCourseDetailsPersenterImpl(this);
        EventBus.getDefault().register(this);
        courseID = getIntent().getStringExtra("courseID");
        ArrayList<String> titles = new ArrayList<>();
        titles.add("课程介绍");
        titles.add("目录");
        titles.add("评价");
        mTablayout.setupWithViewPager(mMpager);//此方法就是让tablayout和ViewPager联动
        // The limit is higher than the three pages, so all pages stay alive once created and keep
        // their state while the user switches tabs.
        mMpager.setOffscreenPageLimit(5);
        // The adapter holds fragmentArrayList itself, so getCourseDetailSuccess can fill that list
        // later and call notifyDataSetChanged.
        collegeCourseDetailsPagerAdapter = new CollegeCourseDetailsPagerAdapter(getSupportFragmentManager(), fragmentArrayList, titles);
        mMpager.setAdapter(collegeCourseDetailsPagerAdapter);
        // Logged in without an access token: log in by member id first, and getloginDataSuccess
        // requests the course detail once the token is stored. Every other case requests the
        // detail at once with the current user's ids.
        if (BaseApp.getInstance().isLogin() && BaseApp.getInstance().getLoginUser().getAccess_token() == null) {
            String member_id = BaseApp.getInstance().getLoginUser().getMember_id();
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("member_id", member_id);
            persenter.loginByMemberId("https://edu.college-host.example/", "api/auth/loginByMemberId", parameter);
        } else {
            HashMap<String, String> parameter1 = new HashMap<>();
            parameter1.put("id", courseID);
            parameter1.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
            parameter1.put("user_id", BaseApp.getInstance().getLoginUser().getUser_id() + "");
            persenter.getCourseDetail("https://edu.college-host.example/", "api/edu/getCourseDetail", parameter1);
        }

    }

    @Override
    protected void initView() {
        mBack = this.findViewById(R.id.back);
        back_Cover = this.findViewById(R.id.back_Cover);
        mBack.setOnClickListener(this);
        mCoverImg = this.findViewById(R.id.cover_img);
        mVideoplayer = this.findViewById(R.id.videoplayer);
        mTablayout = this.findViewById(R.id.tablayout);
        mMpager = this.findViewById(R.id.mpager);
        // mSticklayout is only looked up here and is not used elsewhere in this class.
        mSticklayout = this.findViewById(R.id.id_stickynavlayout_topview);
        teach_page_ll = this.findViewById(R.id.teach_page_ll);
        title_page = this.findViewById(R.id.title_page);
        close_page = this.findViewById(R.id.close_page);
        web_page = this.findViewById(R.id.web_page);
        close_page.setOnClickListener(this);
    }

    @Override
    public void onNoMultiClick(View v) {
        // The isPay extra decides whether going back also opens the home screen before this
        // activity closes; onBackPressed follows the same rule.
        if (v.getId() == R.id.back) {
            if (getIntent().getBooleanExtra("isPay",false)){
                openActivity(new Intent(CollegeVideoClassDetailOnlineAct.this, CollegeHomeActivity.class));
                finish();
            }else {
                finish();
            }
        }
        // Only hides the courseware overlay. The WebView keeps its loaded page until the next
        // courseware event loads another URL.
        if (v.getId() == R.id.close_page) {
            teach_page_ll.setVisibility(View.GONE);
        }

    }

    @Override
    public void getCourseDetailSuccess(CourseDetailBean courseDetailBean) {
        data = courseDetailBean.getData();
        share_content = data.getShare_content();
        share_img = data.getShare_img();
        share_title = data.getShare_title();
        share_url = data.getShare_url();
        // Only pay_sort 0 marks the course free; any other value leaves isFree as it was.
        if (courseDetailBean.getData().getPay_sort()==0){
            isFree=true;
        }
        coverImg = courseDetailBean.getData().getMain_src();
        Glide.with(this)
                .load(coverImg)
                .into(mCoverImg);
        // One Bundle is shared by all three fragments, so keys added to it later, such as isClick
        // and courseNo, also appear in the arguments of the first two.
        IntroducedFragment introducedFragment = new IntroducedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", courseDetailBean.getData().getCourse_content());
        bundle.putString("courseType",courseDetailBean.getData().getCourse_type()+"");
        bundle.putString("courseID", courseID);
        bundle.putBoolean("isPlay", true);
        introducedFragment.setArguments(bundle);
        // Each successful detail load replaces the three fragments in the same list. A second
        // load, for example from onNewIntent, replaces the pages instead of growing the pager.
        fragmentArrayList.clear();
        fragmentArrayList.add(introducedFragment);
        EvaluateFragment evaluateFragment = new EvaluateFragment();
        evaluateFragment.setArguments(bundle);
        fragmentArrayList.add(evaluateFragment);
        ConcatFragments concatFragments = new ConcatFragments();
        bundle.putBoolean("isClick", true);
        bundle.putString("courseNo", courseDetailBean.getData().getCourse_no() + "");
        concatFragments.setArguments(bundle);
        fragmentArrayList.add(concatFragments);
        collegeCourseDetailsPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void getloginDataSuccess(CollegeLoginBean collegeLoginBean) {
        // Updates the stored user object with the new user_id and access token and saves it
        // through changeUser, so later checks in init and onNewIntent find a token and skip this
        // login step.
        UserBean.DataBean loginUser = BaseApp.getInstance().getLoginUser();
        loginUser.setUser_id(collegeLoginBean.getData().getUser_id());
        loginUser.setAccess_token(collegeLoginBean.getData().getToken().getAccess_token());
        BaseApp.getInstance().changeUser(loginUser);
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("id", courseID);
        if (BaseApp.getInstance().isLogin()) {
            parameter1.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
            // user_id is taken from the login response rather than the stored user, even though
            // the two were just made equal above.
            parameter1.put("user_id", collegeLoginBean.getData().getUser_id() + "");
        } else {
            parameter1.put("member_id", "");
            parameter1.put("user_id", "");
        }
        persenter.getCourseDetail("https://edu.college-host.example/", "api/edu/getCourseDetail", parameter1);
    }

    /**
     * Posts watched seconds for the current video_id. complete=true sends the whole duration and
     * false sends the current position, both in milliseconds divided by 1000. For example, a
     * position of 125400 ms is sent as "125", because integer division drops the remainder.
     */
    private void updateProgress(boolean complete ) {
        if (isFree){
            return;
        }
        upMap.clear();
        upMap.put("video_id", video_id + "");
        upMap.put("user_id", BaseApp.getInstance().getLoginUser().getUser_id() + "");
        if (complete){
            upMap.put("play_second", mVideoplayer.getDuration() / 1000 + "");
        }else {
            upMap.put("play_second", mVideoplayer.getCurrentPositionWhenPlaying() / 1000 + "");
        }
        // play_time is always sent empty; only play_second carries the watched amount.
        upMap.put("play_time", "");
        persenter.updateProgress("https://edu.college-host.example/", "api/study/setUpdateVideoPlayRecord", upMap);
    }

    @Override
    public void getCourseVideoDetailSuccess(CollegeVideoDetailBean courseVideoDetailBean) {
        // The player is set up before video_id changes, so a progress report made during setUp
        // would still use the previous id.
        initVideo(courseVideoDetailBean.getData().getVideo_src(), courseVideoDetailBean.getData().getVideo_name());
        video_id = courseVideoDetailBean.getData().getId();
    }

    @Override
    public void error(String msg) {
        showToast(msg);
        // Only this exact message closes the page; any other error only shows a toast.
        if (msg.equals("课程不存在")) {
            finish();
        }
    }

    @Override
    public void onHttpError(String msg) {

    }

    @Override
    public void updateProgressSuccess(BaseBeans baseBeans) {

    }

    @Override
    public void setPersenter(CollegeCourseDetailsContract.CollegeCourseDetailsPersenter persenter) {
        this.persenter = persenter;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground so the video does not keep
        // playing in the background.
        mVideoplayer.pauseVideo();
    }

    @Override
    public void onBackPressed() {
        // If the player consumes the back press, the activity stays open and no progress is
        // reported.
        if (CollegeVideoView.backPress()) {
            return;
        }
        if (mVideoplayer!=null){
            // Reports the current position before leaving, unless the course is free, in which
            // case updateProgress returns early.
            updateProgress(false);
        }
        if (getIntent().getBooleanExtra("isPay",false)){
            openActivity(new Intent(CollegeVideoClassDetailOnlineAct.this, CollegeHomeActivity.class));
            finish();
        }else {
            finish();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register call in init, so events posted after destruction no
        // longer reach this activity.
        EventBus.getDefault().unregister(this);
        // Releases every player through the static helper, not just mVideoplayer, so the players
        // do not keep running after this screen is gone.
        CollegeVideoView.releaseAllVideos();
    }

    /**
     * An Integer event is a video id. The matching video detail is requested, and when the
     * player's currentState is 3, progress is reported with the video_id still held, which changes
     * only when the detail response arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final Integer object) {
        HashMap<String, String> nameAndValues = new HashMap<>();
        nameAndValues.put("id", "" + object);
        persenter.getCourseVideoDetail("https://edu.college-host.example/", "api/study/getCourseVideoDetail", nameAndValues);
        if (mVideoplayer.currentState == 3) {
            updateProgress(false);
        }
    }

    /**
     * A courseware item event opens the overlay panel with the item's name and loads its H5 URL in
     * web_page. JavaScript and file access are on, while file-URL pages may not reach other files
     * or other origins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SingleClassWareListBean.DataBean dataBean) {
        teach_page_ll.setVisibility(View.VISIBLE);
        title_page.setText(dataBean.getName());
        WebSettings webSettings = web_page.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        web_page.loadUrl(dataBean.getH5());
    }

    /**
     * The three callbacks below only show a toast for the ShareSDK share outcome: success, failure
     * or cancellation.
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
     * Loads a video URL into the player and wires its callbacks. videoTitle is not used and the
     * player gets an empty title.
     */
    private void initVideo(String videoUrl, String videoTitle) {
        // Only the first load swaps the static cover and its back button for the player; later
        // loads find the player visible and skip this.
        if (mVideoplayer.getVisibility() == View.GONE) {
            mVideoplayer.setVisibility(View.VISIBLE);
            mCoverImg.setVisibility(View.GONE);
            back_Cover.setVisibility(View.GONE);
        }
        mVideoplayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        JZVideoPlayer.setVideoImageDisplayType(0);
        mVideoplayer.setUp(videoUrl, 0, "");
        // The player's own buttons route here: back closes the page, pause reports progress, and
        // share opens the share popup.
        mVideoplayer.pauseClickListener(new CollegeVideoView.pauseClickListener() {
            @Override
            public void backClick() {
                finish();
            }

            @Override
            public void pauseClick() {
                updateProgress(false);
            }

            @Override
            public void shareClick() {
                showSharePop();
            }
        });
        mVideoplayer.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 100 is treated as finished and reports the full duration; any move of
                // the bar that lands on 100 reports it again.
                if (progress==100){
                    updateProgress(true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The course cover is loaded as the thumbnail only for URLs containing "http"; other URLs
        // keep whatever thumbnail the player already has.
        if (!TextUtils.isEmpty(videoUrl) && videoUrl.contains("http")) {
            Glide.with(this).load(coverImg).into(mVideoplayer.thumbImageView);
        }
        mVideoplayer.dissmissControlView();
        // These are static JZVideoPlayer fields, so the landscape fullscreen and sensor-portrait
        // normal orientation apply to every player in the app, not just this one.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    }

    /**
     * Poster button of the share popup currently shown. It is assigned after show(), so the
     * popup's share click handlers read it, and its visibility chooses between link and image
     * sharing.
     */
    private LinearLayout college_share_poster;

    private void showSharePop() {
        // Builds and shows the bottom share popup. Outside taps dismiss it, and each withClick
        // handler is registered with true.
        QuickPopup shareDialog = QuickPopupBuilder.with(this)
                .contentView(R.layout.college_share_pop)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.college_share_wx, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (AppIsInstallUtils.isWeixinAvilible(CollegeVideoClassDetailOnlineAct.this)) {
                                    // While the poster button is still visible, the course page is
                                    // shared as a web link. After the poster has been made and the
                                    // button hidden, share_img is shared as an image instead.
                                    if (college_share_poster.getVisibility() == View.VISIBLE) {
                                        MobShareUtils.ShareWechatForWeb(share_content,
                                                share_url,
                                                share_title,
                                                share_img,
                                                CollegeVideoClassDetailOnlineAct.this);
                                    } else {
                                        MobShareUtils.ShareWechatForImage(share_img, CollegeVideoClassDetailOnlineAct.this);
                                    }
                                } else {
                                    showToast("您还未安装微信，暂时无法分享");
                                }
                            }
                        }, true)
                        .withClick(R.id.college_share_wxc, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (AppIsInstallUtils.isWeixinAvilible(CollegeVideoClassDetailOnlineAct.this)) {
                                    if (college_share_poster.getVisibility() == View.VISIBLE) {
                                        MobShareUtils.ShareWechatMomForWeb(share_content,
                                                share_url,
                                                share_title,
                                                share_img,
                                                CollegeVideoClassDetailOnlineAct.this);
                                    } else {
                                        MobShareUtils.ShareWechatMomForImage(share_img, CollegeVideoClassDetailOnlineAct.this);
                                    }
                                } else {
                                    showToast("您还未安装微信，暂时无法分享");
                                }
                            }
                        }, true)
                        .withClick(R.id.close, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }, true)
                        .dismissOnOutSideTouch(true)
                )
                .show();
        college_share_poster = shareDialog.findViewById(R.id.college_share_poster);
        final LinearLayout lly_shoot = shareDialog.findViewById(R.id.lly_shoot);
        LinearLayout downLine = shareDialog.findViewById(R.id.downLine);

        TextView tv_share_title = shareDialog.findViewById(R.id.tv_share_title);

        TextView course_time = shareDialog.findViewById(R.id.course_time);
        TextView course_address = shareDialog.findViewById(R.id.course_address);
        TextView complete_address = shareDialog.findViewById(R.id.complete_address);
        // Fills the poster's course time and address fields from data, so data must already be
        // loaded.
        course_time.setText(data.getCourse_time());
        course_address.setText(data.getCourse_address());
        complete_address.setText("详细地址：" + data.getComplete_address());

        ImageView iv_img = shareDialog.findViewById(R.id.iv_img);

        ImageView iv_qr_code = shareDialog.findViewById(R.id.iv_qr_code);
        if (!TextUtils.isEmpty(share_title)) {
            // The two characters before the double space are only there to be covered. For
            // course_type 1, an image span over indices 0 to 2 shows the online icon in their
            // place, followed by the title. Other types show the plain title without the prefix.
            Spannable sp = new SpannableStringBuilder("占位  " + share_title);
            if (data.getCourse_type()==1){
                CenterImageSpan span = new CenterImageSpan(CollegeVideoClassDetailOnlineAct.this, R.mipmap.college_on_line_icon, DynamicDrawableSpan.ALIGN_BASELINE);
                sp.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_share_title.setText(sp);
            }else {
                tv_share_title.setText(share_title);
            }

        }
        if (!TextUtils.isEmpty(share_img)) {
            Glide.with(this).load(share_img).asBitmap()
                    .error(R.mipmap.noresource).placeholder(R.mipmap.noresource)
                    .into(iv_img);
        }
        // The QR code encodes share_url, and its width and height come from 91 and 92 dp converted
        // to pixels. When createQRImage returns null, the QR view is left unchanged.
        Bitmap qrImage = ZXingUtils.createQRImage(share_url,
                DensityUtil.dip2px(getApplicationContext(), 91),
                DensityUtil.dip2px(getApplicationContext(), 92));
        if (qrImage != null) {
            iv_qr_code.setImageBitmap(qrImage);
        }

        college_share_poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the poster button and shows the poster area. This also switches later
                // share clicks from link sharing to image sharing.
                college_share_poster.setVisibility(View.GONE);
                lly_shoot.setVisibility(View.VISIBLE);

                //获取可视界面
                lly_shoot.post(new Runnable() {
                    @Override
                    public void run() {

                        Bitmap bitmap = ScreenShootUtils.getViewBp(lly_shoot);

                        //保存图片
                        if (bitmap != null) {
                            // Each saved poster gets a new file name from the current time in
                            // milliseconds, so repeated saves do not share a name.
                            BitmapUtils.saveImageToGallery(bitmap, "webview_share_" + System.currentTimeMillis());
                        }

                    }
                });
            }
        });

    }


    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
