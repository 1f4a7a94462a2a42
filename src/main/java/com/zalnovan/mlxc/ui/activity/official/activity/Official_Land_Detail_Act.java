/*
 * Shows one land listing so it can be reviewed and managed. It loads the listing and its follow-up
 * records through the presenter, then fills a picture/video header, three paged fragments and a
 * state label, and shows the action bar that matches the listing's state code. The approve,
 * reject, pause, resume and add-follow-up actions each fill a parameter map, record which action
 * is pending in isPass, show mCustomProgress and call persenter.changeLandState. The shared
 * success callback then reads isPass to decide whether to finish with a result code or reload the
 * data. error and onHttpError undo the loading state for every request.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.coorchice.library.SuperTextView;
import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.example.utilslibrary.utils.VideoUtils;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.NetUtil;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.MyDialog;
import com.example.utilslibrary.view.MyVideoView;
import com.example.utilslibrary.view.stickynavview.StickyNavLayout;
import com.example.utilslibrary.view.stickynavview.listener.OnTopViewDismissListener;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseInfo;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.FollowUpBean;
import com.zalnovan.mlxc.bean.IDRecognizeBean;
import com.zalnovan.mlxc.bean.LandDetailsBean;
import com.zalnovan.mlxc.bean.LandStateBean;
import com.zalnovan.mlxc.bean.ViewOrderAndContractBean;
import com.zalnovan.mlxc.contract.OfficialLandDetailContract;
import com.zalnovan.mlxc.persenterimpl.activity.OfficialLandDetailPersenterImpl;
import com.zalnovan.mlxc.ui.activity.esign.EsignOrderDetailActivity;
import com.zalnovan.mlxc.ui.activity.landmodel.ReleaseLand;
import com.zalnovan.mlxc.ui.activity.landmodel.Single_LandContract_Activity;
import com.zalnovan.mlxc.ui.adapter.FollowUpAdapter;
import com.zalnovan.mlxc.ui.adapter.LandBannerImageLoader;
import com.zalnovan.mlxc.ui.fragment.StickyViewFragment;
import com.zalnovan.mlxc.ui.fragment.StickyViewFragment2;
import com.zalnovan.mlxc.ui.fragment.StickyView_Official_Fragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * Detail screen for one land listing, opened by landCode, with an "id" extra used by the
 * state-changing calls. Every exit path returns result 101 with the "change" and "ispass" extras,
 * unless a flow finishes with its own result code (110, 111, 112 or RESULT_OK).
 */
public class Official_Land_Detail_Act extends BaseNetActivity implements OfficialLandDetailContract.LandDetailView<OfficialLandDetailContract.OfficialLandDetailPersenter>, View.OnClickListener {

    private static String TEST_VIDEO_URL = "http://media.land-platform.example/txt/sample-file.mp4";
    /**
     * VIDEO_URL is static, so it is shared by every instance of this screen. getLandInfoSuccess
     * sets it just before initVideo reads it.
     */
    private static String VIDEO_URL = "";
    private ImageView back2;
    private TextView title2;
    private TextView btnShare2;
    private String landCode;
    /**
     * Returns the instance stored by init, which is the most recently initialised screen of this
     * type, or null before any init has run.
     */
    public static Official_Land_Detail_Act getInstance() {
        return instance;
    }
    private static Official_Land_Detail_Act instance;
    /**
     * Set to true after a successful pause, resume, verification edit, order creation or listing
     * edit, and sent back as the "change" extra.
     */
    public boolean change;
    /**
     * Shared request map. Most flows replace it with a new HashMap before filling it. init and the
     * reload paths instead add member_id and platform to the same map after getLandInfo has been
     * called with it.
     */
    private HashMap<String, String> map;
    private OfficialLandDetailContract.OfficialLandDetailPersenter persenter;
    private SuperTextView stateTv;
    private TextView instructionsTv;
    private TextView readTv;
    private Banner banner;
    private TextView priceTv;
    private TextView priceUnit;
    private TextView numberTv;
    private ImageView back;
    private TextView rightTv;
    private String intentlandaddress;
    private String intentContact;
    private String intentContactPhone;
    private String intentTitle;
    private String intentlocation;
    List<FollowUpBean.DataBean> dataBeans = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_official_land_details;
    }

    /**
     * Must run after initView, because btnShare2, statusBarView and refreshLayout are read here.
     * The presenter built below must hand itself back through setPersenter before the getLandInfo
     * call that follows.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        instance = this;
        landCode = getIntent().getStringExtra("landCode");
        new OfficialLandDetailPersenterImpl(this);
        btnShare2.setText("编辑");
        setFullScreen(this);
        // statusBarView gets the status bar's pixel height from getStatusBarHeight, which is 0
        // when the system dimension cannot be found.
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        initViewPager();
        initEvent();
        map = new HashMap<>();
        map.put("landCode", landCode);
        // This progress dialog is dismissed only by getLandInfoSuccess, error or onHttpError;
        // getFollowUpSuccess leaves it alone.
        mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
        persenter.getLandInfo("https://api.land-platform.example/", "mlxc_land_app/landTransferPublish/getMlxcLand", map);
        // member_id and platform "3" are added after the listing request is issued, so the same
        // map carries landCode plus these two keys to the follow-up request.
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        map.put("platform", "3");
        persenter.getFollowUp("https://api.land-platform.example/", "mlxc_land_app/LandTransferOperate/getFollowUpByLandCode", map);
        // Content touches are blocked while a pull-to-refresh is running, so the user cannot act
        // on stale data mid-reload.
        refreshLayout.setDisableContentWhenRefresh(true);
    }

    /**
     * Sets up the player for VIDEO_URL and, when the address contains "http", grabs a cover frame
     * on a worker thread and hands it to mHandler as message 1, so the thumbnail view is only
     * touched on the main thread. VIDEO_URL must be set before this is called.
     */
    private void initVideo() {
        videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        JZVideoPlayer.setVideoImageDisplayType(JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
        videoplayer.setUp(VIDEO_URL, 0, "");
        if (!TextUtils.isEmpty(VIDEO_URL) && VIDEO_URL.contains("http")) {
            // 在后台线程截取网络视频的首帧作为封面
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // bitmap stays null when frame extraction throws; mHandler then skips setting
                    // the thumbnail.
                    Bitmap bitmap = null;
                    try {
                        bitmap = VideoUtils.getNetVideoBitmap(VIDEO_URL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = bitmap;
                    mHandler.sendMessage(msg);
                }
            }).start();
        }
        // The two orientation values set below are static on JZVideoPlayer, so they apply to every
        // player in the process, not only this one.
        videoplayer.dissmissControlView();
        //全屏与普通状态下的屏幕方向
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Entering landscape re-arms firstCall, so the next onTopViewAppear in initEvent measures
        // layout_head_title again and passes the new height to stickyNavLayout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !firstCall) {
            firstCall = true;
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Binds every view and registers this activity as the click listener for most of them. The
     * click handling itself is in onNoMultiClick, and views without a case there do nothing when
     * clicked.
     */
    @Override
    protected void initView() {
        constraint_video = (ConstraintLayout) findViewById(R.id.constraint_video);
        rel_video_picture = (RelativeLayout) findViewById(R.id.rel_video_picture);
        rel_video = (RelativeLayout) findViewById(R.id.rel_video);
        rel_video.setOnClickListener(this);
        iv_video = (ImageView) findViewById(R.id.iv_video);
        tv_video = (TextView) findViewById(R.id.tv_video);
        tv_picture = (TextView) findViewById(R.id.tv_picture);
        tv_picture.setOnClickListener(this);
        videoplayer = (MyVideoView) findViewById(R.id.videoplayer);
        tv_pageCounter = (TextView) findViewById(R.id.tv_pageCounter);
        tv_pageCounter.setOnClickListener(this);
        layout_head_title = (LinearLayout) findViewById(R.id.layout_head_title);
        idStickynavlayoutTopview = (LinearLayout) findViewById(R.id.id_stickynavlayout_topview);
        idStickynavlayoutTopview.setOnClickListener(this);
        idStickynavlayoutIndicator = (RelativeLayout) findViewById(R.id.id_stickynavlayout_indicator);
        idStickynavlayoutIndicator.setOnClickListener(this);
        idStickynavlayoutViewpager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        idStickynavlayoutViewpager.setOnClickListener(this);
        stickyNavLayout = (StickyNavLayout) findViewById(R.id.stickyNavLayout);
        stickyNavLayout.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        back2 = (ImageView) findViewById(R.id.back2);
        back2.setOnClickListener(this);
        title2 = (TextView) findViewById(R.id.title2);
        title2.setOnClickListener(this);
        btnShare2 = (TextView) findViewById(R.id.btn_share2);
        btnShare2.setOnClickListener(this);
        statusBarView = (View) findViewById(R.id.statusBarView);
        statusBarView.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back1);
        back.setOnClickListener(this);
        rightTv = (TextView) findViewById(R.id.right_tv);
        rightTv.setOnClickListener(this);
        banner = (Banner) findViewById(R.id.banner);
        banner.setOnClickListener(this);
        priceTv = (TextView) findViewById(R.id.price_tv);
        priceTv.setOnClickListener(this);
        priceUnit = (TextView) findViewById(R.id.price_unit);
        priceUnit.setOnClickListener(this);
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
        tv_time_rightText = (TextView) findViewById(R.id.tv_time_rightText);
        baseinfoTv = (TextView) findViewById(R.id.baseinfo_tv);
        baseinfoTv.setOnClickListener(this);
        baseLine = (View) findViewById(R.id.base_line);
        baseLine.setOnClickListener(this);
        moreinfoTv = (TextView) findViewById(R.id.moreinfo_tv);
        moreinfoTv.setOnClickListener(this);
        moreLine = (View) findViewById(R.id.more_line);
        moreLine.setOnClickListener(this);
        recordTv = (TextView) findViewById(R.id.record_tv);
        recordTv.setOnClickListener(this);
        recordLine = (View) findViewById(R.id.record_line);
        recordLine.setOnClickListener(this);
        landstatePassTv = (TextView) findViewById(R.id.landstate_pass_tv);
        landstatePassTv.setOnClickListener(this);
        landstateRejectTv = (TextView) findViewById(R.id.landstate_reject_tv);
        landstateRejectTv.setOnClickListener(this);
        stateToauditLl = (LinearLayout) findViewById(R.id.state_toaudit_ll);
        stateToauditLl.setOnClickListener(this);
        landstateFollowup2Tv = (TextView) findViewById(R.id.landstate_followup2_tv);
        landstateFollowup2Tv.setOnClickListener(this);
        landstateOrderTv = (TextView) findViewById(R.id.landstate_order_tv);
        landstateOrderTv.setOnClickListener(this);
        stateCompleteLl = (LinearLayout) findViewById(R.id.state_complete_ll);
        stateCompleteLl.setOnClickListener(this);
        landstateCancelPauseTv = (TextView) findViewById(R.id.landstate_cancel_pause_tv);
        landstateCancelPauseTv.setOnClickListener(this);
        landstateVerfy1Tv = (TextView) findViewById(R.id.landstate_verfy1_tv);
        landstateVerfy1Tv.setOnClickListener(this);
        landstateFollowup1Tv = (TextView) findViewById(R.id.landstate_followup1_tv);
        landstateFollowup1Tv.setOnClickListener(this);
        statePauseLl = (LinearLayout) findViewById(R.id.state_pause_ll);
        statePauseLl.setOnClickListener(this);
        landstatePauseTv = (TextView) findViewById(R.id.landstate_pause_tv);
        landstatePauseTv.setOnClickListener(this);
        landstateVerfyTv = (TextView) findViewById(R.id.landstate_verfy_tv);
        landstateVerfyTv.setOnClickListener(this);
        landstateFollowupTv = (TextView) findViewById(R.id.landstate_followup_tv);
        landstateFollowupTv.setOnClickListener(this);
        landstateGenerateOrderTv = (TextView) findViewById(R.id.landstate_generate_order_tv);
        landstateGenerateOrderTv.setOnClickListener(this);
        stateTosellLl = (LinearLayout) findViewById(R.id.state_tosell_ll);
        stateTosellLl.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        tv_view_contract = (TextView) findViewById(R.id.tv_view_contract);
        tv_view_contract.setOnClickListener(this);
        tv_view_contract_fujian = (TextView) findViewById(R.id.tv_view_contract_fujian);
        tv_view_contract_fujian.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. Cases that read dataBean or landState depend on getLandInfoSuccess
     * having run. Cases that change the land send the intent's "id" extra rather than landCode.
     */
    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back1:
            case R.id.back2:
                // Returns change and isPass as extras under result code 101, the same result that
                // dispatchKeyEvent builds for the hardware back key.
                Intent intent = new Intent();
                intent.putExtra("change", change);
                intent.putExtra("ispass", isPass);
                setResult(101, intent);
                finish();
                break;
            // Each tab case colours its own label and underline green, greys the other two and
            // moves the pager. Swiping the pager comes back here through performClick in
            // initViewPager's listener, so the tabs follow the page.
            case R.id.baseinfo_tv:
                baseinfoTv.setTextColor(getResources().getColor(R.color.textGreen));
                baseLine.setVisibility(View.VISIBLE);
                baseLine.setBackgroundColor(getResources().getColor(R.color.textGreen));
                moreinfoTv.setTextColor(getResources().getColor(R.color.textGray64));
                moreLine.setVisibility(View.INVISIBLE);
                recordTv.setTextColor(getResources().getColor(R.color.textGray64));
                recordLine.setVisibility(View.INVISIBLE);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.moreinfo_tv:
                moreinfoTv.setTextColor(getResources().getColor(R.color.textGreen));
                moreLine.setVisibility(View.VISIBLE);
                moreLine.setBackgroundColor(getResources().getColor(R.color.textGreen));
                baseinfoTv.setTextColor(getResources().getColor(R.color.textGray64));
                baseLine.setVisibility(View.INVISIBLE);
                recordTv.setTextColor(getResources().getColor(R.color.textGray64));
                recordLine.setVisibility(View.INVISIBLE);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.record_tv:
                recordTv.setTextColor(getResources().getColor(R.color.textGreen));
                recordLine.setVisibility(View.VISIBLE);
                recordLine.setBackgroundColor(getResources().getColor(R.color.textGreen));
                moreinfoTv.setTextColor(getResources().getColor(R.color.textGray64));
                moreLine.setVisibility(View.INVISIBLE);
                baseinfoTv.setTextColor(getResources().getColor(R.color.textGray64));
                baseLine.setVisibility(View.INVISIBLE);
                mViewPager.setCurrentItem(2);
                break;
            case R.id.landstate_verfy_tv:
                // Starts the signing flow. The land id and its three type codes are stored both in
                // the static BaseInfo fields and in preferences. The land state is then checked on
                // the server before the identity check is requested.
                BaseInfo.land_id = getIntent().getStringExtra("id");
                BaseInfo.landBigType = dataBean.getMlxcLandClass().getFatherlevelcode();
                BaseInfo.landSmallType = dataBean.getMlxcLandClass().getSonlevelcode();
                BaseInfo.landFloatType = dataBean.getMlxcLandAttributeDetailValueClass().getFlowtype();
                App.getInstance().getPreferencesConfig().setString("landBigType", BaseInfo.landBigType);
                App.getInstance().getPreferencesConfig().setString("landSmallType", BaseInfo.landSmallType);
                App.getInstance().getPreferencesConfig().setString("landFloatType", BaseInfo.landFloatType);
                mCustomProgress = CustomProgress.show(Official_Land_Detail_Act.this, "加载中...", false, null);
                UserBean.DataBean userBean = App.getInstance().getLoginUser();
                HashMap<String, String> map2 = new HashMap<>();
                // Certification request with type "1" and member_type "1". Only member_id and
                // phone come from the logged-in user; every company, bank, legal and agent field
                // is sent as an empty string.
                map2.put("type", "1");
                map2.put("member_id", userBean.getMember_id());
                map2.put("company_principal_type", "");
                map2.put("member_type", "1");
                map2.put("phone", userBean.getPhone());
                map2.put("company_name", "");
                map2.put("credit_no", "");
                map2.put("credit_image_path", "");
                map2.put("bank_name", "");
                map2.put("bank_id", "");
                map2.put("subbranch_name", "");
                map2.put("legal_name", "");
                map2.put("legal_id", "");
                map2.put("legal_mobile", "");
                map2.put("legal_id_front_path", "");
                map2.put("agent_name", "");
                map2.put("agent_id", "");
                map2.put("agent_mobile", "");
                map2.put("agent_id_front_path", "");
                Log.i("AA", "member_id=" + map.get("member_id"));
                // The state check sends only landCode, independent of the shared map.
                HashMap<String, String> cameraMap = new HashMap<>();
                cameraMap.put("landCode", landCode);
                // 先确认土地仍处于待交易状态，再进入实名认证流程
                RetrofitUtils.getInstance().getHttp("https://api.land-platform.example/", "mlxc_boss_api/message/getLandState", cameraMap, new NetCallBack<LandStateBean>() {
                    @Override
                    public void onSuccess(LandStateBean s) {
                        // Only a "success" status whose first entry has land state "3" goes on to
                        // getIDRecognizeData. That path keeps the progress dialog up until
                        // getIDRecognizeDataSuccess; every other outcome dismisses it here and
                        // shows a toast.
                        if (s.getStatus().equals("success")) {
                            if (s.getData().get(0).getLandState().equals("3")) {
                                persenter.getIDRecognizeData("https://api.land-platform.example/", "mlxc_boss_api/mlxcESign/ESCertificationCenter", map2);
                            } else {
                                if (mCustomProgress != null && mCustomProgress.isShowing()) {
                                    mCustomProgress.dismiss();
                                }
                                showToast("土地状态已变更，请刷新页面");
                            }
                        } else {
                            if (mCustomProgress != null && mCustomProgress.isShowing()) {
                                mCustomProgress.dismiss();
                            }
                            showToast(s.getMsg());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mCustomProgress != null && mCustomProgress.isShowing()) {
                            mCustomProgress.dismiss();
                        }
                        showToast(msg);
                    }

                    @Override
                    public void onData(String s) {

                    }
                });
                break;
            case R.id.landstate_reject_tv:
                //驳回
                showDialog(false);
                break;
            case R.id.landstate_pass_tv:
                showDialog(true);
                break;
            // Edits only the phone and on-site verification flags, without changing the land
            // state.
            case R.id.landstate_verfy1_tv:
                showVerfyDialog();
                break;
            case R.id.landstate_generate_order_tv:
                //生成订单
                Intent generateOrderIntent = new Intent(this, CreateOrderActivity.class);
                // Request code 101: when the order screen returns RESULT_OK, onActivityResult
                // reloads the listing and sets isPass to 5.
                generateOrderIntent.putExtra("id", getIntent().getStringExtra("id"));
                generateOrderIntent.putExtra("landCode", landCode);
                openActivityForResult(generateOrderIntent, 101);
                break;
            case R.id.right_tv:
            case R.id.btn_share2:
                //编辑
                if ("2".equals(landState)) {
                    // For a rejected listing (state "2"), a popup first shows the stored reject
                    // remark. Its "修改" button opens the editor, and its cancel button only closes
                    // the popup. Any other state opens the editor directly with the same extras
                    // and request code 100.
                    PopWindowUtil contact = new PopWindowUtil.Builder(this).setContentView(R.layout.popwindow_quit).setheight(ViewGroup.LayoutParams.WRAP_CONTENT).setwidth(ViewGroup.LayoutParams.WRAP_CONTENT).setOutSideCancel(true).setShade(0.7f).builder();
                    contact.showCenter();
                    contact.setdismissListener(() -> {
                        contact.setShadeLevl(1.0f);
                        contact.dismiss();
                    });
                    TextView title = (TextView) contact.getItemView(com.lxj.matisse.R.id.title);
                    // remarks holds the remark from the most recent getLandInfoSuccess.
                    title.setText("驳回说明：" + remarks);
                    TextView no = (TextView) contact.getItemView(R.id.right);
                    no.setText("取消");
                    TextView yes = (TextView) contact.getItemView(R.id.left);
                    yes.setText("修改");

                    contact.setOnClickListener(R.id.left, v1 -> {
                        Intent intent2 = new Intent(Official_Land_Detail_Act.this, ReleaseLand.class);
                        intent2.putExtra("landCode", landCode);
                        intent2.putExtra("Official", "1");
                        // Request code 100: a successful edit closes this screen with RESULT_OK.
                        startActivityForResult(intent2, 100);
                        contact.dismiss();
                    });
                    contact.setOnClickListener(R.id.right, view -> {
                        contact.dismiss();
                    });
                } else {
                    Intent intent2 = new Intent(Official_Land_Detail_Act.this, ReleaseLand.class);
                    intent2.putExtra("landCode", landCode);
                    intent2.putExtra("Official", "1");
                    startActivityForResult(intent2, 100);
                }
                break;
            // The three follow-up button ids all open the same dialog, so the action behaves the
            // same whichever state bar is showing.
            case R.id.landstate_followup_tv:
                //追加跟进记录
                showFollowUpDialog();
                break;
            case R.id.landstate_followup1_tv:
                //追加跟进记录
                showFollowUpDialog();
                break;
            case R.id.landstate_followup2_tv:
                //追加跟进记录
                showFollowUpDialog();
                break;
            //取消暂停
            case R.id.landstate_cancel_pause_tv:
                // Confirming resumes trading: operateType "7" moves the land from state "4" back
                // to "3". isPass is set to 3 before the call, so changeLandStateSuccess shows the
                // resume toast and reloads both lists. Without a network only a toast appears and
                // the popup stays open.
                PopWindowUtil contact_cancle_pause = new PopWindowUtil.Builder(this).
                        setContentView(R.layout.popwindow_quit).setheight(ViewGroup.LayoutParams.WRAP_CONTENT).setwidth(ViewGroup.LayoutParams.WRAP_CONTENT).
                        setOutSideCancel(true).setShade(0.7f).builder();
                contact_cancle_pause.showCenter();
                contact_cancle_pause.setdismissListener(() -> {
                    contact_cancle_pause.setShadeLevl(1.0f);
                    contact_cancle_pause.dismiss();
                });
                TextView title_cancel_pause = (TextView) contact_cancle_pause.getItemView(com.lxj.matisse.R.id.title);
                title_cancel_pause.setText("取消暂停操作后，您的土地信息会重新进行交易，是否确定？");
                TextView yes_cancle_pause = (TextView) contact_cancle_pause.getItemView(R.id.left);
                yes_cancle_pause.setText("确定");
                yes_cancle_pause.setTextColor(getResources().getColor(R.color.mainTone));
                TextView no_cancle_pause = (TextView) contact_cancle_pause.getItemView(R.id.right);
                no_cancle_pause.setText("取消");
                contact_cancle_pause.setOnClickListener(R.id.left, view -> {
                    if (!NetUtil.isNetworkAvalible(Official_Land_Detail_Act.this)) {
                        showToast("请检查您的设备是否联网");
                    } else {
                        map = new HashMap<>();
                        map.put("id", getIntent().getStringExtra("id"));
                        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
                        map.put("operatorId", App.getInstance().getLoginUser().getMember_id());
                        map.put("platform", "3");
                        map.put("operator", App.getInstance().getLoginUser().getReal_name());
                        map.put("villageCode", App.getInstance().getLoginUser().getVillage_code());
                        map.put("landCode", landCode);
                        map.put("operateType", "7");
                        map.put("landState", "3");
                        map.put("oldLandState", "4");
                        isPass = 3;
                        mCustomProgress = CustomProgress.show(Official_Land_Detail_Act.this, "加载中...", false, null);
                        persenter.changeLandState("https://api.land-platform.example/", "mlxc_land_app/LandTransferOperate/editLandState", map);
                        contact_cancle_pause.dismiss();
                    }
                });
                contact_cancle_pause.setOnClickListener(R.id.right, view -> {
                    contact_cancle_pause.dismiss();
                });
                break;
            //交易完成查看订单
            case R.id.landstate_order_tv:
                // isEsignGenerateOrder is set only by getViewOrderAndContractSuccess, which runs
                // for state "5". Until that has happened, this opens the official order detail
                // screen.
                if (isEsignGenerateOrder) {
                    Intent esignIntent = new Intent(Official_Land_Detail_Act.this, EsignOrderDetailActivity.class);
                    esignIntent.putExtra("landCode", landCode);
                    startActivity(esignIntent);
                } else {
                    //官网订单详情
                    Intent orderDetailIntent = new Intent(this, OrderDetailActivity.class);
                    orderDetailIntent.putExtra("landCode", landCode);
                    startActivity(orderDetailIntent);
                }
                break;
            case R.id.landstate_pause_tv:
                // Confirming pauses trading: operateType "6" moves the land from state "3" to "4".
                // isPass 2 makes changeLandStateSuccess show the pause toast and reload both
                // lists.
                PopWindowUtil contact_pause = new PopWindowUtil.Builder(this).
                        setContentView(R.layout.popwindow_quit).setheight(ViewGroup.LayoutParams.WRAP_CONTENT).setwidth(ViewGroup.LayoutParams.WRAP_CONTENT).
                        setOutSideCancel(true).setShade(0.7f).builder();
                contact_pause.showCenter();
                contact_pause.setdismissListener(() -> {
                    contact_pause.setShadeLevl(1.0f);
                    contact_pause.dismiss();
                });
                TextView title_pause = (TextView) contact_pause.getItemView(com.lxj.matisse.R.id.title);
                title_pause.setText("暂停操作会导致您的土地信息在青禾官网上无法显示，是否确定？");
                TextView yes_pause = (TextView) contact_pause.getItemView(R.id.left);
                yes_pause.setText("确定");
                yes_pause.setTextColor(getResources().getColor(R.color.mainTone));
                TextView no_pause = (TextView) contact_pause.getItemView(R.id.right);
                no_pause.setText("取消");
                contact_pause.setOnClickListener(R.id.left, view -> {
                    if (!NetUtil.isNetworkAvalible(Official_Land_Detail_Act.this)) {
                        showToast("请检查您的设备是否联网");
                    } else {
                        map = new HashMap<>();
                        map.put("id", getIntent().getStringExtra("id"));
                        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
                        map.put("operatorId", App.getInstance().getLoginUser().getMember_id());
                        map.put("platform", "3");
                        map.put("operator", App.getInstance().getLoginUser().getReal_name());
                        map.put("villageCode", App.getInstance().getLoginUser().getVillage_code());
                        map.put("landCode", landCode);
                        map.put("operateType", "6");
                        map.put("landState", "4");
                        map.put("oldLandState", "3");
                        isPass = 2;
                        mCustomProgress = CustomProgress.show(Official_Land_Detail_Act.this, "加载中...", false, null);
                        persenter.changeLandState("https://api.land-platform.example/", "mlxc_land_app/LandTransferOperate/editLandState", map);
                        contact_pause.dismiss();
                    }
                });
                contact_pause.setOnClickListener(R.id.right, view -> {
                    contact_pause.dismiss();
                });
                break;
            case R.id.tv_view_contract:
                // Opens the single-contract screen for this land, with the "isOfficial" marker
                // extra.
                startActivity(new Intent(this, Single_LandContract_Activity.class).putExtra("landCode", landCode).putExtra("isOfficial", "isOfficial"));
                break;
            case R.id.tv_view_contract_fujian:
                // Shows contractPic, which is filled by getViewOrderAndContractSuccess, starting
                // at the first image.
                Intent intent_fujian = new Intent(this, ImageActivity.class);
                intent_fujian.putExtra("position", 0);
                intent_fujian.putStringArrayListExtra("list", contractPic);
                startActivity(intent_fujian);
                break;
            case R.id.rel_video:
                // Only acts while the player is hidden. It shows the player, hides the banner and
                // page counter, and swaps the colours of the two toggle buttons.
                if (videoplayer.getVisibility() != View.VISIBLE) {
                    videoplayer.setVisibility(View.VISIBLE);
                    constraint_video.setVisibility(View.VISIBLE);
                    banner.setVisibility(View.GONE);
                    tv_picture.setTextColor(getResources().getColor(R.color.textGray64));
                    tv_picture.setBackgroundResource(R.drawable.button_circle_white);
                    tv_video.setTextColor(getResources().getColor(R.color.whiteBackground));
                    iv_video.setImageResource(R.mipmap.ic_play_small_white);
                    rel_video.setBackgroundResource(R.drawable.button_circle_green_corner9);
                    tv_pageCounter.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_picture:
                // Switching back to pictures pauses playback. The page counter returns only when
                // the listing has more than one picture; while dataBean is still null it stays
                // hidden.
                if (banner.getVisibility() != View.VISIBLE) {
                    videoplayer.setVisibility(View.GONE);
                    constraint_video.setVisibility(View.GONE);
                    banner.setVisibility(View.VISIBLE);
                    videoplayer.pauseVideo();
                    tv_video.setTextColor(getResources().getColor(R.color.textGray64));
                    iv_video.setImageResource(R.mipmap.ic_play_small);
                    rel_video.setBackgroundResource(R.drawable.button_circle_white);
                    tv_picture.setTextColor(getResources().getColor(R.color.whiteBackground));
                    tv_picture.setBackgroundResource(R.drawable.button_circle_green_corner9);
                    if (dataBean != null && dataBean.getPicList().size() > 1) {
                        tv_pageCounter.setVisibility(View.VISIBLE);
                    } else {
                        tv_pageCounter.setVisibility(View.GONE);
                    }
                }
                break;

        }
    }

    /**
     * Created during construction on the main thread, so it runs there. It applies the cover
     * bitmap sent from initVideo's worker thread; message 1 with a null bitmap is ignored.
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
            }
        }
    };
    /**
     * Set true once any order tab "1" is seen in getViewOrderAndContractSuccess.
     */
    private boolean isOfficialGenerated = false;
    /**
     * True unless the order tabs are exactly ["1"]. It decides whether the order button opens the
     * e-sign or the official order detail screen.
     */
    private boolean isEsignGenerateOrder = false;

    /**
     * Handles every listing load, both the first one and reloads. It ends refresh and progress and
     * re-enables the two buttons that pull-to-refresh disables. It then rebuilds the media header,
     * price, labels, state bar and fragment data from o, and for state "5" starts the order and
     * contract lookup.
     */
    @Override
    public void getLandInfoSuccess(LandDetailsBean.DataBean o) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        landstateVerfyTv.setEnabled(true);
        landstateGenerateOrderTv.setEnabled(true);
        dataBean = o;
        BaseInfo.landTitle = dataBean.getMlxcLandClass().getTitle();
        String video = dataBean.getMlxcLandClass().getLandvideo();
        // When a video exists, the video toggle is shown and clicked so the player is visible
        // before initVideo runs. Otherwise the picture toggle is clicked and the toggle row is
        // hidden.
        if (!TextUtils.isEmpty(video)) {
            rel_video_picture.setVisibility(View.VISIBLE);
            rel_video.performClick();
            VIDEO_URL = video;
            initVideo();
        } else {
            tv_picture.performClick();
            rel_video_picture.setVisibility(View.GONE);
        }
        ArrayList<String> imgs = new ArrayList<>();
        for (int i = 0; i < dataBean.getPicList().size(); i++) {
            imgs.add(dataBean.getPicList().get(i).getLandpic());
        }
        // With no pictures, the banner shows the placeholder drawable instead of URLs.
        if (imgs.size() == 0) {
            ArrayList<Integer> ids = new ArrayList<>();
            ids.add(R.mipmap.noresource);
            banner.setImages(ids);
        } else {
            banner.setImages(imgs);
        }
        // Counter rule: hidden for zero or one picture; with more, shown only while the banner is
        // visible. For example, 3 pictures with the video tab selected keep it hidden.
        if (dataBean.getPicList().size() <= 1) {
            tv_pageCounter.setVisibility(View.GONE);
        } else {
            if (banner.getVisibility() == View.VISIBLE) {
                tv_pageCounter.setVisibility(View.VISIBLE);
            } else {
                tv_pageCounter.setVisibility(View.GONE);

            }
        }
        banner.setImageLoader(new LandBannerImageLoader());
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);
        banner.setDelayTime(4000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        // Opens the full-screen image viewer at the tapped position with all picture URLs.
        banner.setOnBannerListener(position -> {
            Intent intent = new Intent(this, ImageActivity.class);
            intent.putExtra("list", imgs);
            intent.putExtra("position", position);
            startActivity(intent);
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The counter text is 1-based: position 0 of 3 pictures shows "1/3". The "1/1"
                // text covers the case with no picture URLs.
                if (imgs.size() > 0) {
                    tv_pageCounter.setText((position + 1) + "/" + imgs.size());
                } else {
                    tv_pageCounter.setText("1/1");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        banner.start();
        // A price string of exactly "0.00" is shown as "面议" and the unit text is left as it was.
        // Any other value is shown with its unit explanation.
        if ("0.00".equals(dataBean.getMlxcLandAttributeDetailValueClass().getMonetaryunitvalue())) {
            priceTv.setText("面议");
        } else {
            priceTv.setText(dataBean.getMlxcLandAttributeDetailValueClass().getMonetaryunitvalue());
            priceUnit.setText(dataBean.getMlxcLandAttributeDetailValueClass().getMonetaryunitexplain());
        }
        numberTv.setText("ID:" + dataBean.getMlxcLandClass().getLand_showcode());
        instructionsTv.setText(dataBean.getMlxcLandClass().getTitle());
        readTv.setText(dataBean.getMlxcLandClass().getReading() + "人看过");
        timeTv.setText(dataBean.getMlxcLandClass().getModifytime());
        //土地状态
        landState = dataBean.getMlxcLandClass().getLandstate();
        // State "6" shows the due time with the "到期" suffix. Every other state shows the modify
        // time with the "发布" suffix.
        if (landState.equals("6")) {
            timeTv.setText(dataBean.getMlxcLandClass().getDuetime());
            tv_time_rightText.setText("到期");
        } else {
            timeTv.setText(dataBean.getMlxcLandClass().getModifytime());
            tv_time_rightText.setText("发布");
        }
        //待审核和交易完成状态不能编辑
        if ("1".equals(landState) || "5".equals(landState)) {
            // States "1" and "5" hide both edit buttons; this method only hides them and never
            // shows them again.
            rightTv.setVisibility(View.GONE);
            btnShare2.setVisibility(View.GONE);
        }
        // checkLandState both returns the label and toggles the four action bars. Setting the text
        // also fires the TextWatcher from initEvent, which colours the label.
        stateTv.setText(checkLandState(landState));
        // The first two fragments get the whole record when both exist. fragments[2] gets the
        // remark, review label and review time below.
        if (fragments != null && fragments[0] != null && fragments[1] != null) {
            ((StickyViewFragment) fragments[0]).updateFragmentData(dataBean);
            ((StickyViewFragment2) fragments[1]).updateFragmentData(dataBean);
        }
        remarks = dataBean.getMlxcLandClass().getRemark();
        // An empty remark is shown as "暂无".
        if (!TextUtils.isEmpty(remarks)) {
            ((StickyView_Official_Fragment) fragments[2]).setRemark(remarks);
        } else {
            ((StickyView_Official_Fragment) fragments[2]).setRemark("暂无");
        }
        ((StickyView_Official_Fragment) fragments[2]).setCheckState(checkStates());
        // Review time is "暂无" while the listing awaits review (state "1"). Otherwise it is the
        // server's check time, or "暂无" when that is empty.
        if ("暂无".equals(checkStates())) {
            ((StickyView_Official_Fragment) fragments[2]).setCheckTime("暂无");
        } else {
            if (!TextUtils.isEmpty(dataBean.getMlxcLandClass().getChecktime())) {
                ((StickyView_Official_Fragment) fragments[2]).setCheckTime(dataBean.getMlxcLandClass().getChecktime());
            } else {
                ((StickyView_Official_Fragment) fragments[2]).setCheckTime("暂无");
            }
        }
        intentlandaddress = dataBean.getMlxcLandDevClass().getLandaddress();
        intentContact = dataBean.getMlxcLandDevClass().getLinkman();
        intentContactPhone = dataBean.getMlxcLandDevClass().getLinkmantel();
        intentTitle = dataBean.getMlxcLandClass().getTitle();
        // Only a completed listing (state "5") loads orders and contracts. A new progress dialog
        // is shown because the load's dialog was dismissed above. The local map shadows the field,
        // so the shared map is untouched.
        if (landState.equals("5")) {
            mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
            HashMap<String, String> map = new HashMap<>();
            map.put("landCode", landCode);
            map.put("member_id", App.getInstance().getLoginUser().getMember_id());
            persenter.getViewOrderAndContract("https://api.land-platform.example/", "mlxc_land_app/LandTransferOperate/getLandOrder_v2", map);
        }
    }

    /**
     * Hands the follow-up rows to the third fragment. It neither ends the refresh nor dismisses
     * the progress dialog.
     */
    @Override
    public void getFollowUpSuccess(List<FollowUpBean.DataBean> object) {
        if (fragments != null && fragments[2] != null) {
            ((StickyView_Official_Fragment) fragments[2]).updateFragmentData(object);
        }
    }


    /**
     * Shared success path for every persenter.changeLandState call, including adding a follow-up,
     * so isPass must be set before each call. 0 (approve) finishes with 110 and 1 (reject) with
     * 111. 2 (pause) and 3 (resume) reload the listing and follow-ups and set change; 4 reloads
     * only the follow-ups. Other values only dismiss the progress dialog.
     */
    @Override
    public void changeLandStateSuccess(String o) {
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (isPass == 0) {
            setResult(110);
            finish();
        }
        if (isPass == 1) {
            setResult(111);
            finish();
        }
        if (isPass == 2) {
            showToast("暂停土地成功");
            // Same two-step map as init: landCode for the listing request, then member_id and
            // platform added for the follow-up request.
            map = new HashMap<>();
            map.put("landCode", landCode);
            persenter.getLandInfo("https://api.land-platform.example/", "mlxc_land_app/landTransferPublish/getMlxcLand", map);
            map.put("member_id", App.getInstance().getLoginUser().getMember_id());
            map.put("platform", "3");
            persenter.getFollowUp("https://api.land-platform.example/", "mlxc_land_app/LandTransferOperate/getFollowUpByLandCode", map);
            change = true;
        }
        if (isPass == 3) {
            showToast("恢复土地成功");
            map = new HashMap<>();
            map.put("landCode", landCode);
            persenter.getLandInfo("https://api.land-platform.example/", "mlxc_land_app/landTransferPublish/getMlxcLand", map);
            map.put("member_id", App.getInstance().getLoginUser().getMember_id());
            map.put("platform", "3");
            persenter.getFollowUp("https://api.land-platform.example/", "mlxc_land_app/LandTransferOperate/getFollowUpByLandCode", map);
            change = true;
        }
        if (isPass == 4) {
            showToast("新增土地跟进记录成功");
            map = new HashMap<>();
            map.put("landCode", landCode);
            map.put("member_id", App.getInstance().getLoginUser().getMember_id());
            map.put("platform", "3");
            persenter.getFollowUp("https://api.land-platform.example/", "mlxc_land_app/LandTransferOperate/getFollowUpByLandCode", map);
        }
    }

    /**
     * After a verification edit, the server's message is toasted and both lists reload. isPass
     * becomes 6 and change becomes true, and both go back to the caller with result 101.
     */
    @Override
    public void editVerfyStateSuccess(String s) {
        showToast(s);
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        map = new HashMap<>();
        map.put("landCode", landCode);
        persenter.getLandInfo("https://api.land-platform.example/", "mlxc_land_app/landTransferPublish/getMlxcLand", map);
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        map.put("platform", "3");
        persenter.getFollowUp("https://api.land-platform.example/", "mlxc_land_app/LandTransferOperate/getFollowUpByLandCode", map);
        isPass = 6;
        change = true;
    }

    /**
     * Branches on the response code. "5003" stores the first entry's customer id in BaseInfo and
     * opens contract selection with the land's father level code and flow type. "5000" keeps the
     * first entry's es_url and shows the face-ID prompt. "5019" and every other code only show a
     * toast.
     */
    @Override
    public void getIDRecognizeDataSuccess(IDRecognizeBean idRecognizeBean) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        String code = idRecognizeBean.getCode();
        if (code.equals("5003")) {
            BaseInfo.customer_id_official = idRecognizeBean.getData().get(0).getCustomer_id();
            Intent intent = new Intent(Official_Land_Detail_Act.this, ChooseContractActivity.class);
            intent.putExtra("landCode", landCode);
            intent.putExtra("contract_use_type", dataBean.getMlxcLandClass().getFatherlevelcode());
            intent.putExtra("contract_ways", dataBean.getMlxcLandAttributeDetailValueClass().getFlowtype());
            startActivity(intent);
        } else if (code.equals("5000")) {
            es_url = idRecognizeBean.getData().get(0).getEs_url();
            showPopWindow();
        } else if (code.equals("5019")) {
            showToast("您的实名认证信息正在审核中，请稍后再试");
        } else {
            showToast("获取实名认证信息失败");
        }
    }

    /**
     * Set only in the "5000" branch of getIDRecognizeDataSuccess; read when the prompt's confirm
     * button is pressed.
     */
    private String es_url;


    /**
     * Reads only the first data entry. isEsignGenerateOrder becomes true unless orderTab is
     * exactly ["1"]. For example, ["1","2"] sets both flags, so the order button opens the e-sign
     * detail. The switch then picks which of the order, contract and attachment buttons are
     * visible, by the count and order of the tabs.
     */
    @Override
    public void getViewOrderAndContractSuccess(ViewOrderAndContractBean viewOrderAndContractBean) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        List<ViewOrderAndContractBean.DataBean> dataBeans = viewOrderAndContractBean.getData();
        List<String> orderTab = dataBeans.get(0).getOrderTab();
        if (orderTab.size() != 1 || !orderTab.get(0).equals("1")) {
            isEsignGenerateOrder = true;
        }
        for (String s : orderTab) {
            if (s.equals("1")) {
                isOfficialGenerated = true;
            }
        }
        // Combinations without a branch, such as ["3"] or ["1","3"], leave all three buttons as
        // they were. A size of 3 shows order and contract but sets attachments to GONE.
        switch (orderTab.size()) {
            case 1:
                if (orderTab.get(0).equals("1")) {
                    //只有官网
                    landstateOrderTv.setVisibility(View.VISIBLE);
                    tv_view_contract.setVisibility(View.GONE);
                    tv_view_contract_fujian.setVisibility(View.GONE);
                } else if (orderTab.get(0).equals("2")) {
                    //只有电子合同
                    landstateOrderTv.setVisibility(View.GONE);
                    tv_view_contract.setVisibility(View.VISIBLE);
                    tv_view_contract_fujian.setVisibility(View.GONE);
                } else {
                    //只有复印件
                }
                break;
            case 2:
                if (orderTab.get(0).equals("2") && orderTab.get(1).equals("3")) {
                    //只有电子合同和复印件
                    landstateOrderTv.setVisibility(View.GONE);
                    tv_view_contract.setVisibility(View.VISIBLE);
                    tv_view_contract_fujian.setVisibility(View.VISIBLE);
                }
                //只有官网和电子合同
                else if (orderTab.get(0).equals("1") && orderTab.get(1).equals("2")) {
                    landstateOrderTv.setVisibility(View.VISIBLE);
                    tv_view_contract.setVisibility(View.VISIBLE);
                    tv_view_contract_fujian.setVisibility(View.GONE);
                } else {
                    //只有官网和复印件
                }
                break;
            case 3:
                //官网和电子和复印件都有
                landstateOrderTv.setVisibility(View.VISIBLE);
                tv_view_contract.setVisibility(View.VISIBLE);
                tv_view_contract_fujian.setVisibility(View.GONE);
        }

        // contractPic is cleared and then refilled with each signed picture, so repeated lookups
        // do not duplicate entries.
        contractPic.clear();
        for (int i = 0; i < dataBeans.get(0).getOrderContractPic().size(); i++) {
            contractPic.add(dataBeans.get(0).getOrderContractPic().get(i).getSignPic());
        }
    }

    /**
     * Prompt for response code "5000". Confirm opens the face-ID screen with es_url and closes the
     * popup; the dismiss listener resets the shade level to 1.0 before dismissing.
     */
    private void showPopWindow() {
        PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(this).setContentView(R.layout.item_dialog_id_recognize).setheight(ViewGroup.LayoutParams.WRAP_CONTENT).setwidth(ViewGroup.LayoutParams.WRAP_CONTENT).setOutSideCancel(true).setShade(0.7f).builder().showCenter();
        popWindowUtil.setOnClickListener(R.id.btn_confirm, v -> {
            Intent intent = new Intent(Official_Land_Detail_Act.this, PersionalFaceIDActivity.class);
            intent.putExtra("es_url", es_url);
            startActivity(intent);
            popWindowUtil.dismiss();
        });
        popWindowUtil.setdismissListener(() -> {
            popWindowUtil.setShadeLevl(1.0f);
            popWindowUtil.dismiss();
        });
    }


    /**
     * Maps two flags to a verification label: ("1","0") gives on-site, ("0","1") phone, and
     * ("1","1") both. Any other pair, null included, gives "暂无" because the constants are compared
     * first.
     */
    private String checkState(String chenck, String live) {
        if ("1".equals(chenck) && "0".equals(live)) {
            return "现场核实";
        } else if ("0".equals(chenck) && "1".equals(live)) {
            return "电话核实";
        } else if ("1".equals(chenck) && "1".equals(live)) {
            return "电话核实/现场核实";
        }
        return "暂无";
    }

    /**
     * Review label for the third fragment. State "1" gives "暂无", "2" gives rejected, and every
     * other state, unknown ones included, counts as passed. landState must already be set.
     */
    private String checkStates() {
        if (landState.equals("1")) {
            return "暂无";
        } else if (landState.equals("2")) {
            return "审核驳回";
        } else {
            return "审核通过";
        }
    }

    /**
     * Shows at most one of the four action bars: "1" awaiting review, "3" to sell, "4" paused, "5"
     * complete. "2" and "6" hide all four, and "6" also hides both edit buttons. An unrecognised
     * code returns "" and leaves the bars unchanged.
     */
    private String checkLandState(String chenck) {
        if ("1".equals(chenck)) {
            stateToauditLl.setVisibility(View.VISIBLE);
            stateCompleteLl.setVisibility(View.GONE);
            statePauseLl.setVisibility(View.GONE);
            stateTosellLl.setVisibility(View.GONE);
            return "待审核";
        } else if ("2".equals(chenck)) {
            stateToauditLl.setVisibility(View.GONE);
            stateCompleteLl.setVisibility(View.GONE);
            statePauseLl.setVisibility(View.GONE);
            stateTosellLl.setVisibility(View.GONE);
            return "审核驳回";
        } else if ("3".equals(chenck)) {
            stateToauditLl.setVisibility(View.GONE);
            stateCompleteLl.setVisibility(View.GONE);
            statePauseLl.setVisibility(View.GONE);
            stateTosellLl.setVisibility(View.VISIBLE);
            return "待交易";
        } else if ("4".equals(chenck)) {
            stateToauditLl.setVisibility(View.GONE);
            stateCompleteLl.setVisibility(View.GONE);
            statePauseLl.setVisibility(View.VISIBLE);
            stateTosellLl.setVisibility(View.GONE);
            return "暂停";
        } else if ("5".equals(chenck)) {
            stateToauditLl.setVisibility(View.GONE);
            stateCompleteLl.setVisibility(View.VISIBLE);
            statePauseLl.setVisibility(View.GONE);
            stateTosellLl.setVisibility(View.GONE);
            return "交易完成";
        } else if ("6".equals(chenck)) {
            stateToauditLl.setVisibility(View.GONE);
            stateCompleteLl.setVisibility(View.GONE);
            statePauseLl.setVisibility(View.GONE);
            stateTosellLl.setVisibility(View.GONE);
            rightTv.setVisibility(View.GONE);
            btnShare2.setVisibility(View.GONE);
            return "未到期";
        }
        return "";
    }

    private LandDetailsBean.DataBean dataBean;

    /**
     * Wraps an HTML fragment in a page whose viewport matches the device width, disables user zoom
     * and scales images to fit the width.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        String html = head + bodyHTML + end;
        return html;
    }

    /**
     * One field serves every loading dialog. Each request replaces it with a new dialog, and the
     * callbacks dismiss whichever one is current.
     */
    private CustomProgress mCustomProgress;

    /**
     * Only RESULT_OK is handled. Request 100 (editor) ends this screen with RESULT_OK. Request 101
     * (order creation) marks change, sets isPass to 5 and reloads the listing, which for state "5"
     * also fetches orders again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    change = true;
                    showToast("修改土地成功");
                    // The edit screen reported success, so this closes with RESULT_OK instead of
                    // going through the usual 101 back path.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 101:
                    change = true;
                    isPass = 5;
                    map = new HashMap<>();
                    map.put("landCode", landCode);
                    persenter.getLandInfo("https://api.land-platform.example/", "mlxc_land_app/landTransferPublish/getMlxcLand", map);
                    break;
            }
        }

    }

    /**
     * Undoes the loading state as onHttpError does, then shows the message. The message "8000"
     * also shows a state-changed toast and finishes with result 112.
     */
    @Override
    public void error(String msg) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        landstateVerfyTv.setEnabled(true);
        landstateGenerateOrderTv.setEnabled(true);
        showToast(msg);
        if ("8000".equals(msg)) {
            showToast("土地状态已变更");
            setResult(112);
            finish();
        }
    }

    /**
     * The only place persenter is assigned; every request in this screen goes through it.
     */
    @Override
    public void setPersenter(OfficialLandDetailContract.OfficialLandDetailPersenter presenter) {
        this.persenter = presenter;
    }

    /**
     * Clears refresh and progress and re-enables the two action buttons, without showing a toast.
     */
    @Override
    public void onHttpError(String errorMag) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        landstateVerfyTv.setEnabled(true);
        landstateGenerateOrderTv.setEnabled(true);
    }


    /**
     * Each checkbox maps to "1" when checked and "0" when not. Unlike the approve path in
     * showDialog, both may be off. Without a network the dialog stays open after the toast.
     */
    private void showVerfyDialog() {
        View view = getLayoutInflater().inflate(R.layout.verfy_dialog, null);
        MyDialog dialog = new MyDialog(this, 0, 0, view, R.style.DialogTheme);
        dialog.setCancelable(true);
        TextView left = view.findViewById(R.id.left);
        TextView right = view.findViewById(R.id.right);
        CheckBox phone = view.findViewById(R.id.phone_verfy);
        CheckBox live = view.findViewById(R.id.live_verfy);
        left.setOnClickListener(v -> dialog.dismiss());
        right.setOnClickListener(v -> {
            if (!NetUtil.isNetworkAvalible(Official_Land_Detail_Act.this)) {
                showToast("请检查您的设备是否联网");
            } else {
                // Local map shadows the field, so this request leaves the shared map as it was.
                Map<String, String> map = new HashMap<>();
                if (phone.isChecked()) {
                    map.put("phoneState", "1");
                } else {
                    map.put("phoneState", "0");
                }
                if (live.isChecked()) {
                    map.put("liveState", "1");
                } else {
                    map.put("liveState", "0");
                }
                map.put("id", getIntent().getStringExtra("id"));
                map.put("member_id", App.getInstance().getLoginUser().getMember_id());
                map.put("platform", "3");
                map.put("checkPeople", App.getInstance().getLoginUser().getReal_name());
                mCustomProgress = CustomProgress.show(Official_Land_Detail_Act.this, "加载中...", false, null);
                persenter.editVerfyState("https://api.land-platform.example/", "mlxc_land_app/LandTransferOperate/editLandLiveAndPhoneState", map);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * left:true 审核通过（需选择核实方式），false 驳回（需填写驳回理由）
     */
    public void showDialog(Boolean left) {
        // Both layouts are read through the left and right ids below. Only the reject layout's
        // edit field is used, and only the approve path uses the phone_verfy and live_verfy
        // checkboxes.
        View view = null;
        if (left) {
            view = getLayoutInflater().inflate(R.layout.verfy_dialog, null);
        } else {
            view = getLayoutInflater().inflate(R.layout.edittext_dialog, null);
        }
        MyDialog dialog = new MyDialog(this, 0, 0, view, R.style.DialogTheme);
        // The reject dialog is not cancelable, so only its two buttons close it.
        if (left) {
            dialog.setCancelable(true);
        } else {
            dialog.setCancelable(false);
        }
        EditText edit = null;
        if (!left) {
            edit = view.findViewById(R.id.edit);
            // 过滤带下划线样式的输入（输入法联想中的文字）
            InputFilter inputFilter = (CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) -> {
                // An insertion carrying any UnderlineSpan is replaced by the empty string, which
                // drops it; returning null keeps the text as typed.
                SpannableString s = new SpannableString(charSequence);
                int len = s.length();
                String emojiStr = "";
                Object[] spans = s.getSpans(0, len, Object.class);
                if (spans != null) {
                    for (Object span : spans) {
                        if (span instanceof UnderlineSpan) {
                            return emojiStr;
                        }
                    }
                }
                return null;
            };
            // Length is capped at 30 before the underline filter runs. Together with the
            // single-character check below, an accepted reason is 2 to 30 characters long.
            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30), inputFilter});
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Posts to handler, which forces the soft keyboard open once the dialog is on
                    // screen.
                    handler.sendEmptyMessage(1);
                }
            });
        }
        // Copied into an effectively final local so the click lambda can read it.
        EditText finalEdit = edit;


        TextView left_tv = view.findViewById(R.id.left);
        TextView right_tv = view.findViewById(R.id.right);
        CheckBox phone = view.findViewById(R.id.phone_verfy);
        CheckBox live = view.findViewById(R.id.live_verfy);
        if (left) {
            // The approve button starts disabled and grey and stays that way until at least one
            // checkbox is on.
            right_tv.setEnabled(false);
            right_tv.setTextColor(getResources().getColor(R.color.textGray));
            // Two-slot flag array (phone, live), so the lambdas can change it. The button is
            // enabled while either slot is true: phone on and live off leaves it enabled, and
            // turning phone off too disables it.
            final boolean[] isphonechecked = {false, false};
            phone.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                Log.i("AA", "phone.isphonechecked" + (isChecked ? "true" : "false"));
                if (isChecked) {
                    isphonechecked[0] = true;
                } else {
                    isphonechecked[0] = false;
                }

                if (isphonechecked[0] || isphonechecked[1]) {
                    right_tv.setEnabled(true);
                    right_tv.setTextColor(getResources().getColor(R.color.textGreen));
                } else {
                    right_tv.setEnabled(false);
                    right_tv.setTextColor(getResources().getColor(R.color.textGray));
                }

            });
            live.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                Log.i("AA", "phone.islivechecked" + (isChecked ? "true" : "false"));
                if (isChecked) {
                    isphonechecked[1] = true;
                } else {
                    isphonechecked[1] = false;
                }
                if (isphonechecked[0] || isphonechecked[1]) {
                    right_tv.setEnabled(true);
                    right_tv.setTextColor(getResources().getColor(R.color.textGreen));
                } else {
                    right_tv.setEnabled(false);
                    right_tv.setTextColor(getResources().getColor(R.color.textGray));
                }
            });
        }
        left_tv.setOnClickListener((View v) -> dialog.dismiss());
        // Without a network only a toast shows and the dialog stays open. A failed validation
        // returns before dismiss, so the dialog also stays open for correction.
        right_tv.setOnClickListener((View v) -> {
            Map<String, String> map = new HashMap<>();
            if (!NetUtil.isNetworkAvalible(Official_Land_Detail_Act.this)) {
                showToast("请检查您的设备是否已经联网");
            } else {
                if (left) {
                    right_tv.setClickable(true);
                    HashMap<String, String> passMap = new HashMap<>();
                    passMap.put("id", getIntent().getStringExtra("id"));
                    passMap.put("member_id", App.getInstance().getLoginUser().getMember_id());
                    passMap.put("operatorId", App.getInstance().getLoginUser().getMember_id());
                    passMap.put("platform", "3");
                    passMap.put("operator", App.getInstance().getLoginUser().getReal_name());
                    passMap.put("villageCode", App.getInstance().getLoginUser().getVillage_code());
                    passMap.put("landCode", landCode);
                    // Approve: operateType "5" moves the land from state "1" to "3" through the
                    // passLand endpoint, with the verification flags. isPass 0 makes
                    // changeLandStateSuccess finish with 110.
                    passMap.put("operateType", "5");
                    passMap.put("landState", "3");
                    passMap.put("oldLandState", "1");
                    if (phone.isChecked()) {
                        passMap.put("phoneState", "1");
                    } else {
                        passMap.put("phoneState", "0");
                    }
                    if (live.isChecked()) {
                        passMap.put("liveState", "1");
                    } else {
                        passMap.put("liveState", "0");
                    }
                    if (!phone.isChecked() && !live.isChecked()) {
                        showToast("最少选择一种核实方式");
                        return;
                    }
                    isPass = 0;
                    mCustomProgress = CustomProgress.show(Official_Land_Detail_Act.this, "加载中...", false, null);
                    persenter.changeLandState("https://api.land-platform.example/", "mlxc_land_app/LandTransferOperate/passLand", passMap);
                } else {
                    // Reject: a blank reason or a single-character reason is refused with a toast.
                    // Otherwise operateType "4" moves state "1" to "2" with the trimmed remark,
                    // and isPass 1 finishes with 111.
                    if (TextUtils.isEmpty(finalEdit.getText().toString().trim())) {
                        showToast("驳回理由不得为空");
                        return;
                    } else if (finalEdit.getText().toString().length() == 1) {
                        showToast("驳回理由2-30个字之间");
                        return;
                    } else {
                        // The reject button stops accepting clicks once its request is sent.
                        right_tv.setClickable(false);
                        HashMap<String, String> rejectMap = new HashMap<>();
                        rejectMap.put("id", getIntent().getStringExtra("id"));
                        rejectMap.put("member_id", App.getInstance().getLoginUser().getMember_id());
                        rejectMap.put("operatorId", App.getInstance().getLoginUser().getMember_id());
                        rejectMap.put("platform", "3");
                        rejectMap.put("operator", App.getInstance().getLoginUser().getReal_name());
                        rejectMap.put("villageCode", App.getInstance().getLoginUser().getVillage_code());
                        rejectMap.put("landCode", landCode);
                        rejectMap.put("remark", finalEdit.getText().toString().trim());
                        rejectMap.put("operateType", "4");
                        rejectMap.put("landState", "2");
                        rejectMap.put("oldLandState", "1");
                        isPass = 1;
                        mCustomProgress = CustomProgress.show(Official_Land_Detail_Act.this, "加载中...", false, null);
                        persenter.changeLandState("https://api.land-platform.example/", "mlxc_land_app/LandTransferOperate/editLandState", rejectMap);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private FragmentPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private StickyNavLayout stickyNavLayout;
    private Fragment[] fragments;

    /**
     * Builds the three fragments up front and serves the same instances from the adapter. This is
     * why getLandInfoSuccess and getFollowUpSuccess can update them directly through the array.
     */
    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        // An offscreen limit of 2 keeps all three pages attached at once, so updates sent through
        // the array also reach pages not currently on screen.
        mViewPager.setOffscreenPageLimit(2);
        fragments = new Fragment[3];
        fragments[0] = new StickyViewFragment();
        fragments[1] = new StickyViewFragment2();
        fragments[2] = new StickyView_Official_Fragment();
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int positon) {
                // Keeps the tab row in step with swipes by clicking the matching tab, which runs
                // the colouring in onNoMultiClick.
                if (positon == 0) {
                    baseinfoTv.performClick();
                } else if (positon == 1) {
                    moreinfoTv.performClick();
                } else if (positon == 2) {
                    recordTv.performClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private LinearLayout layout_head_title;
    /**
     * True until onTopViewAppear has passed the header height to stickyNavLayout; set back to true
     * on rotation to landscape.
     */
    private boolean firstCall = true;


    private LinearLayout idStickynavlayoutTopview;
    private RelativeLayout idStickynavlayoutIndicator;
    private ViewPager idStickynavlayoutViewpager;
    public SmartRefreshLayout refreshLayout;
    private ConstraintLayout constraint_video;
    private RelativeLayout rel_video_picture;
    private RelativeLayout rel_video;
    private ImageView iv_video;
    private TextView tv_video;
    private TextView tv_picture;
    private MyVideoView videoplayer;
    private TextView tv_pageCounter;

    /**
     * Wires up scroll, pull-to-refresh, the network-dependent header and the state label colours.
     * orgLocation is read once here and is the reference for every later top-view position check.
     */
    private void initEvent() {
        int[] orgLocation = new int[2];
        idStickynavlayoutTopview.getLocationOnScreen(orgLocation);

        stickyNavLayout.setOnTopViewDismissListener(new OnTopViewDismissListener() {
            @Override
            public void onTopViewDismiss() {

            }

            @Override
            public void onTopViewAppear() {
                // The header height is passed only on the first call after start or after a
                // landscape rotation.
                if (firstCall) {
                    stickyNavLayout.setTitleTabHeight(layout_head_title.getMeasuredHeight());
                    firstCall = false;
                }
                int[] location = new int[2];
                idStickynavlayoutTopview.getLocationOnScreen(location);

                // 顶部视图上移后显示悬浮标题栏并禁止下拉刷新
                if (location[1] < orgLocation[1]) {
                    layout_head_title.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableRefresh(false);
                } else {
                    layout_head_title.setVisibility(View.GONE);
                    refreshLayout.setEnableRefresh(true);
                }
                Log.i("AA", "firstCall=" + (firstCall ? "true" : "false"));
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @SuppressLint("ResourceType")
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh disables the verify and generate-order buttons until
                // getLandInfoSuccess, error or onHttpError re-enables them, so they cannot act on
                // a listing that is being reloaded.
                if (!TextUtils.isEmpty(landCode)) {
                    landstateVerfyTv.setEnabled(false);
                    landstateGenerateOrderTv.setEnabled(false);
                    map = new HashMap<>();
                    map.put("landCode", landCode);
                    persenter.getLandInfo("https://api.land-platform.example/", "mlxc_land_app/landTransferPublish/getMlxcLand", map);
                    map.put("member_id", App.getInstance().getLoginUser().getMember_id());
                    map.put("platform", "3");
                    persenter.getFollowUp("https://api.land-platform.example/", "mlxc_land_app/LandTransferOperate/getFollowUpByLandCode", map);
                }
            }
        });
        // Offline at start, the floating header shows and the edit button is hidden. Online, the
        // header is hidden until scrolling shows it.
        if (!NetUtil.isNetworkAvalible(Official_Land_Detail_Act.this)) {
            layout_head_title.setVisibility(View.VISIBLE);
            btnShare2.setVisibility(View.INVISIBLE);
        } else {
            layout_head_title.setVisibility(View.INVISIBLE);
            btnShare2.setVisibility(View.VISIBLE);
        }
        stateTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The colour depends on the exact label returned by checkLandState. Labels without a
            // case, such as "审核驳回", "交易完成" and "", fall through to the purple default.
            @Override
            public void afterTextChanged(Editable s) {
                switch (s.toString()) {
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
                    case "暂停":
                        stateTv.setTextColor(getResources().getColor(R.color.textOrangef5));
                        stateTv.setSolid(Color.parseColor("#FFEEE7"));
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

    private LinearLayout statePauseLl;
    private TextView landstatePauseTv;
    private TextView landstateFollowup1Tv;
    private TextView landstateVerfy1Tv;
    private TextView landstateCancelPauseTv;
    // 待审核
    private LinearLayout stateToauditLl;
    private TextView landstateRejectTv;
    private TextView landstatePassTv;
    private LinearLayout stateTosellLl;
    private TextView landstateFollowupTv;
    private TextView landstateVerfyTv;
    private TextView landstateGenerateOrderTv;
    private LinearLayout stateCompleteLl;
    private TextView landstateOrderTv;
    private TextView landstateFollowup2Tv;

    /**
     * Runs for every back key event, both down and up. It sets the 101 result before the default
     * handling (onBackPressed) runs, which finishes unless the player consumes the back press.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("change", change);
            intent.putExtra("ispass", isPass);
            setResult(101, intent);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Code of the last action, also returned as the "ispass" extra: 0 approve (also the initial
     * value), 1 reject, 2 pause, 3 resume, 4 follow-up, 5 order created, 6 verification edited.
     */
    private int isPass = 0;

    FollowUpAdapter adapter;

    /**
     * Looks up the platform's status bar dimension by name and returns 0 when no such resource id
     * exists.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // 对话框显示后弹出软键盘
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message, whatever its what value, toggles the soft input with SHOW_FORCED.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        }
    };

    /**
     * Non-cancelable dialog for a follow-up note of at most 100 characters. It posts through
     * changeLandState with isPass 4, so a success only reloads the follow-up list.
     */
    public void showFollowUpDialog() {

        View view = getLayoutInflater().inflate(R.layout.edittext_dialog, null);
        MyDialog dialog = new MyDialog(this, 0, 0, view, R.style.DialogTheme);
        dialog.setCancelable(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                handler.sendEmptyMessage(1);
            }
        });
        EditText editText = view.findViewById(R.id.edit);
        TextView countTV = view.findViewById(R.id.count);
        countTV.setVisibility(View.VISIBLE);
        TextView titleTV = view.findViewById(R.id.title_tv);
        TextView left_tv = view.findViewById(R.id.left);
        TextView right_tv = view.findViewById(R.id.right);
        titleTV.setText("请添加跟进信息");
        editText.setHint("跟进信息1-100字之间");
        // 过滤带下划线样式的输入（输入法联想中的文字）
        InputFilter inputFilter = (CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) -> {
            SpannableString s = new SpannableString(charSequence);
            int len = s.length();
            String emojiStr = "";
            Object[] spans = s.getSpans(0, len, Object.class);
            if (spans != null) {
                for (Object span : spans) {
                    if (span instanceof UnderlineSpan) {
                        return emojiStr;
                    }
                }
            }
            return null;
        };
        // The 100-character cap comes first, then the same underline filter used by the reject
        // dialog.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100), inputFilter});


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter mirrors the field's length after filtering; for example, 12
                // characters shows "12/100".
                countTV.setText(editText.getText().toString().length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        left_tv.setOnClickListener((View v) -> dialog.dismiss());
        right_tv.setOnClickListener((View v) -> {
            Map<String, String> map = new HashMap<>();
            if (!NetUtil.isNetworkAvalible(Official_Land_Detail_Act.this)) {
                showToast("请检查您的设备是否联网");
            } else {
                // A note made only of spaces is refused, while any other note is sent as typed,
                // without trimming.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    showToast("添加跟进信息不得为空");
                    return;
                } else {
                    HashMap<String, String> followUpMap = new HashMap<>();
                    followUpMap.put("member_id", App.getInstance().getLoginUser().getMember_id());
                    followUpMap.put("platform", "3");
                    followUpMap.put("operator", App.getInstance().getLoginUser().getReal_name());
                    followUpMap.put("villageCode", App.getInstance().getLoginUser().getVillage_code());
                    followUpMap.put("landCode", landCode);
                    followUpMap.put("content", editText.getText().toString());
                    isPass = 4;
                    mCustomProgress = CustomProgress.show(Official_Land_Detail_Act.this, "加载中...", false, null);
                    persenter.changeLandState("https://api.land-platform.example/", "mlxc_land_app/LandTransferOperate/setLandFollowUp", followUpMap);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // When MyVideoView.backPress returns true, the press is consumed and the screen stays
        // open. dispatchKeyEvent has already set result 101 either way.
        if (MyVideoView.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground.
        videoplayer.pauseVideo();
    }


    @Override
    protected void onDestroy() {
        // All players are released before the activity is torn down.
        MyVideoView.releaseAllVideos();
        super.onDestroy();
    }

    /**
     * Reject remark from the last listing load, shown in the edit popup for state "2".
     */
    private String remarks;
    private View statusBarView;
    /**
     * Server state code, "1" to "6", from the last listing load; null until the first one
     * succeeds.
     */
    private String landState;
    private EmptyLayout emptyLayout;
    private TextView related_tv;
    private TextView baseinfoTv;
    private WebView baseinfoInstructionsTv;
    private View baseLine;
    private TextView moreinfoTv;
    private View moreLine;
    private TextView recordTv;
    private View recordLine;
    private RecyclerView followupTv;
    private TextView areaTv;
    private TextView areaNone;
    private TextView timeTv;
    private TextView timeNone;
    private TextView tv_time_rightText;
    private TextView checkNone;
    private TextView checkState;
    private TextView checkTime;
    private TextView checkTv;
    private TextView flowTimeTv;
    private TextView instructionsNone;
    private TextView regionNone;
    private TextView regionTv;
    private TextView uesNone;
    private TextView uesTv;
    private TextView textNullTv;
    private TextView househighlights_tv;
    private TextView highspeedrail_tv;
    private TextView floors_tv;
    private TextView smoothdegree_tv;
    private TextView watersupply_tv;
    private TextView powersupply_tv;
    private TextView powertype_tv;
    private TextView drainagecondition_tv;
    private TextView fitment_tv;
    private TextView housingallocation_tv;
    private TextView highspeed_tv;
    private TextView enterthepath_tv;
    private TextView degreeofmechanization_tv;
    private TextView irrigationconditions_tv;
    private TextView facilities_tv;
    private TextView industrialagglomeration_tv;
    private TextView affiliatedfacilities_tv;
    private TextView nationalhighway_tv;
    private TextView port_tv;
    private TextView railway_tv;
    private TextView matingintwokm_tv;
    private TextView airportexplain_tv;
    private TextView powertime_tv;
    private TextView landfertility_tv;
    private TextView ownershiptype_tv;
    private TextView soiltexture_tv;
    private TextView soilthicknessexplain_tv;
    private TextView levelofground_tv;
    private TextView blockshape_tv;
    private TextView network_tv;
    private TextView governmentsupport_tv;
    private TextView non1;
    private TextView non2;
    private TextView non3;
    private TextView non4;
    private TextView non5;
    private TextView non6;
    private TextView none1;
    private TextView none2;
    private TextView none3;
    private TextView none4;
    private TextView none5;
    private TextView none6;
    private TextView none7;
    private TextView none8;
    private TextView none9;
    private TextView none10;
    private TextView none11;
    private TextView none12;
    private TextView none13;
    private TextView none14;
    private TextView none15;
    private TextView none16;
    private TextView none17;
    private TextView none18;
    private TextView none19;
    private TextView none20;
    private TextView none21;
    private TextView none31;
    private TextView none32;
    private TextView none33;
    private TextView none34;
    private TextView none35;
    private TextView none36;
    private TextView none37;
    private TextView none38;
    private TextView none39;
    private TextView none40;
    private TextView tv_view_contract;
    private TextView tv_view_contract_fujian;
    /**
     * Signed contract picture URLs for the attachment viewer; empty until an order lookup
     * succeeds.
     */
    private ArrayList<String> contractPic = new ArrayList<>();
}
