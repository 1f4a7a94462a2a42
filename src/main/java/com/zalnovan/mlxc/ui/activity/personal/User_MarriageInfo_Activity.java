/*
 * Shows one marriage-matching profile, chosen by the marriage_code extra, together with the
 * private messages left on it, and lets the viewer share the profile to WeChat or send and reply
 * to messages. initView binds the views and reads the extras, init wires the listeners and fires
 * the detail and message-list requests through the presenter, and the presenter answers through
 * the get…Success, sendMsgSuccess, replyMsgSuccess, onHttpError and error callbacks. The isMy flag
 * switches the screen between owner mode (edit button, replying, full contact details) and visitor
 * mode (new message, masked contact details). pageNumber, privateMsgList and msgAdapter hold the
 * shared paging state of the message list, and clickedMsgListPosition links a tapped reply button
 * to the later send.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.AppIsInstallUtils;
import com.example.utilslibrary.utils.GlobalInfo;
import com.example.utilslibrary.utils.KeyBoardUtils;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.SoftKeyBoardListener;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.MarriageDetailBean;
import com.zalnovan.mlxc.bean.NewShareBean;
import com.zalnovan.mlxc.bean.PrivateMsgBean;
import com.zalnovan.mlxc.contract.User_MarriageInfo_ActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.User_MarriageInfoActPersenterImpl;
import com.zalnovan.mlxc.ui.activity.affairsHome.ReleaseMarriageActivity;
import com.zalnovan.mlxc.ui.adapter.LandBannerImageLoader;
import com.zalnovan.mlxc.ui.adapter.PrivateMsgAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * 婚配详情（我的）
 */
public class User_MarriageInfo_Activity extends BaseNetActivity implements User_MarriageInfo_ActivityContract.User_MarriageInfoView<User_MarriageInfo_ActivityContract.User_MarriageInfoPersenter> {
    private Banner banner;//轮播
    private ImageView back, back2;//返回
    private TextView tv_share, tv_share2;//分享
    private TextView tv_edit, tv_edit2;//编辑
    private TextView tv_counter;//banner轮播计数
    private TextView tv_name;//姓名
    private TextView tv_age;//年龄
    private TextView tv_height;//身高
    private TextView tv_education_level;//学历
    private TextView tv_star_sign;//星座
    private TextView tv_marriage_state;//婚姻状态
    private TextView tv_address;//工作地址
    private LinearLayout lly_b;
    private TextView tv_hometown;//家乡
    private TextView tv_job;//工作
    private TextView tv_earn_money;//赚的钱
    private TextView tv_weight;//体重
    private TextView tv_hobby;//爱好
    private TextView tv_house;//房子
    private TextView tv_car;//车
    private TextView tv_home_info;//家庭情况
    private TextView tv_want_work_city;//想要工作的城市
    private TextView tv_want_education;//想要的学历
    private TextView tv_want_height;
    private TextView tv_want_weight;
    private TextView tv_want_marriage_state;
    private TextView tv_want_say;
    private TextView tv_qq;//qq
    private TextView tv_wechat;//微信
    private TextView tv_phone;//电话
    private TextView tv_send;
    private RecyclerView rv_private_msg;//私信列表
    private ImageView iv_send_msg;//私信我

    private EditText et_send_msg;//发送消息内容
    /**
     * Key sent with every detail, message-list, send and share request; read from the intent in
     * initView and read again in onNewIntent when the activity is reused.
     */
    private String marriage_code;//婚配信息编码
    /**
     * Replaced each time a loading dialog is shown; the success and failure callbacks dismiss
     * whichever instance is current.
     */
    private CustomProgress mCustomProgress;//弹框
    private View view_shadow_face;//阴影
    private SmartRefreshLayout refreshLayout;//刷新
    private LinearLayout lly_send_msg;//发送信息布局
    private NestedScrollView scrollView;
    private RelativeLayout rel_head_title;
    private LinearLayout lly_marry_standard;//婚配标准
    private View line2,line3;//分割线
    /**
     * Assigned only through setPersenter; every doHttp method dereferences it, so it must be set
     * before the first request.
     */
    private User_MarriageInfo_ActivityContract.User_MarriageInfoPersenter user_marriageInfoPersenter;
    private PrivateMsgAdapter msgAdapter;
    private EmptyLayout emptyLayout;//空布局
    private LinearLayout lly_private_msg;//私信布局
    /**
     * True whenever the isMy extra is a non-empty string, whatever its content; decides edit/reply
     * visibility, whether tv_send sends or replies, and whether contact details are masked.
     */
    private boolean isMy = false;//是否是我的查询
    /**
     * Null until the first successful detail load; doHttpSendMsg needs it for the profile owner's
     * member id and refuses to send while it is null.
     */
    private MarriageDetailBean.DataBean dataBean;//婚配数据
    /**
     * The four share fields are filled by getNewShareSuccess and read by ShareWechat and
     * ShareWechatMom when a share target is tapped.
     */
    private String shareContent = "";
    private String shareUrl = "";
    private String shareTitle = "";
    private String sharePictureUrl = "";
    /**
     * Kept so a second share tap while the popup is open does nothing, and so the popup's buttons
     * can dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Backing list of msgAdapter; a first-page result replaces this reference and hands the new
     * list to the adapter, later pages are appended to it.
     */
    private List<PrivateMsgBean.DataBean> privateMsgList = new ArrayList<>();
    /**
     * Number of the next page to request, starting at 1; each non-empty response raises it, so
     * after two pages of 5 messages the next load-more asks for page 3.
     */
    private int pageNumber = 1;//分页
    /**
     * Page size sent with every message-list request; the adapter's not-full-page check runs
     * against the rows this yields.
     */
    private int pageSize = 5;//分页
    /**
     * Index into privateMsgList of the message whose reply button was tapped last; used when the
     * owner presses send, and stays 0 until a reply button is tapped.
     */
    private int clickedMsgListPosition = 0;//点击回复的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Handles the activity being brought back with a new intent: re-reads the profile code and
     * owner flag, then reloads both the detail and the first message page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            marriage_code = intent.getStringExtra("marriage_code");
            // Any non-empty isMy extra counts as owner mode; a missing or empty extra switches
            // back to visitor mode.
            if (!TextUtils.isEmpty(intent.getStringExtra("isMy"))) {
                isMy = true;
            } else {
                isMy = false;
            }
            if (isMy) {
                tv_edit.setVisibility(View.VISIBLE);
                lly_private_msg.setVisibility(View.VISIBLE);
                iv_send_msg.setVisibility(View.GONE);
            }
            // One dialog covers both requests; getMarriageInfoSuccess, onHttpError, error and
            // getNewShareSuccess dismiss it, but getMsgListSuccess does not.
            mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
            // Paging restarts so the list response is handled as a refresh that replaces the old
            // messages instead of appending to them.
            pageNumber = 1;
            pageSize = 5;
            doHttpGetPrivateMsgList();
            doHttpGetMarriageInfo();
        }
    }

    /**
     * Runs the screen setup after the views have been bound: presenter creation, full-screen mode,
     * owner-only controls, listeners and the first two requests.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        // The presenter is created with this view; the field user_marriageInfoPersenter is filled
        // only when setPersenter is called, and the requests below dereference it.
        new User_MarriageInfoActPersenterImpl(this);
        setFullScreen(this);
        // Owner mode shows the edit button and message list and hides the send-message button,
        // since the owner replies to existing messages instead of starting one.
        if (isMy) {
            tv_edit.setVisibility(View.VISIBLE);
            lly_private_msg.setVisibility(View.VISIBLE);
            iv_send_msg.setVisibility(View.GONE);
        }
        initEvent();
        mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
        doHttpGetPrivateMsgList();
        doHttpGetMarriageInfo();
        // Blocks touches on the content while a pull-to-refresh is running.
        refreshLayout.setDisableContentWhenRefresh(true);
    }

    private void initEvent() {
        // The keyboard listener drives the message input overlay: opening shows the shadow and
        // hides the floating send button, closing hides the input bar again.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                view_shadow_face.setVisibility(View.VISIBLE);
                iv_send_msg.setVisibility(View.INVISIBLE);
                Log.i("AA", "软键盘打开了");
                // The send button state is re-checked when the keyboard opens because the input
                // may still hold text from an earlier, unsent attempt.
                if (et_send_msg.getText().toString().trim().length() > 0) {
                    tv_send.setTextColor(getResources().getColor(R.color.greenff3));
                    tv_send.setEnabled(true);
                } else {
                    tv_send.setTextColor(getResources().getColor(R.color.textGray));
                    tv_send.setEnabled(false);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                // Closing the keyboard by any means also closes the input bar; the floating send
                // button comes back only for visitors.
                lly_send_msg.setVisibility(View.GONE);
                view_shadow_face.setVisibility(View.GONE);
                if (!isMy) {
                    iv_send_msg.setVisibility(View.VISIBLE);
                } else {
                    iv_send_msg.setVisibility(View.GONE);
                }
            }
        });

        // Only tv_reply is handled; remembering its row position lets the tv_send branch in
        // onNoMultiClick reply to that message.
        msgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_reply:
                        clickedMsgListPosition = position;
                        lly_send_msg.setVisibility(View.VISIBLE);
                        showInput(et_send_msg);
                        et_send_msg.requestFocus();
                        break;
                }
            }
        });
        // Pull-to-refresh reloads the profile and restarts the message list at page 1, re-enabling
        // load-more that an empty first page may have turned off.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doHttpGetMarriageInfo();
                refreshLayout.setEnableLoadmore(true);
                pageNumber = 1;
                doHttpGetPrivateMsgList();
            }
        });
        // Load-more requests the current pageNumber, which getMsgListSuccess has already advanced
        // past the last loaded page.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                doHttpGetPrivateMsgList();
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The second header bar appears as soon as the content is scrolled at all and
                // hides again at the top; its edit button is shown only in owner mode.
                if (scrollView.getScrollY() > 0) {
                    rel_head_title.setVisibility(View.VISIBLE);
                    if (isMy) {
                        tv_edit2.setVisibility(View.VISIBLE);
                    }
                } else {
                    rel_head_title.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Keeps tv_send enabled and green only while the trimmed input is non-empty, so whitespace
        // alone cannot be sent.
        et_send_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() > 0) {
                    tv_send.setTextColor(getResources().getColor(R.color.greenff3));
                    tv_send.setEnabled(true);
                } else {
                    tv_send.setTextColor(getResources().getColor(R.color.textGray));
                    tv_send.setEnabled(false);
                }
            }
        });
    }

    /**
     * Asks the presenter for the profile; the answer arrives in getMarriageInfoSuccess or one of
     * the error callbacks.
     */
    private void doHttpGetMarriageInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("marriage_code", marriage_code);
        user_marriageInfoPersenter.getMarriageInfo("https://api.village-portal.example/",
                "mlxc_village_app/talkeMatchmake/getMarriageDetails", map);
    }

    /**
     * Binds every view and reads the intent extras; isMy must be read here because the adapter
     * below is built with it and init uses it.
     */
    @Override
    protected void initView() {
        marriage_code = getIntent().getStringExtra("marriage_code");
        // Only switches isMy on; it starts false from the field initializer.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("isMy"))) {
            isMy = true;
        }
        lly_marry_standard = findViewById(R.id.lly_marry_standard);
        view_shadow_face = findViewById(R.id.view_shadow_face);
        view_shadow_face.setOnClickListener(this);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        rel_head_title = findViewById(R.id.rel_head_title);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        back2 = findViewById(R.id.back2);
        back2.setOnClickListener(this);
        tv_share2 = findViewById(R.id.tv_share2);
        tv_share2.setOnClickListener(this);
        tv_edit2 = findViewById(R.id.tv_edit2);
        tv_edit2.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);
        refreshLayout.setEnableLoadmore(true);
        scrollView = findViewById(R.id.scrollView);
        lly_send_msg = findViewById(R.id.lly_send_msg);
        et_send_msg = findViewById(R.id.et_send_msg);
        // Stops line breaks from being entered into the message input.
        setFilterEnterListener(et_send_msg);
        tv_send = findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
        iv_send_msg = findViewById(R.id.iv_send_msg);
        iv_send_msg.setOnClickListener(this);
        lly_private_msg = findViewById(R.id.lly_private_msg);
        tv_qq = findViewById(R.id.tv_qq);
        tv_wechat = findViewById(R.id.tv_wechat);
        tv_phone = findViewById(R.id.tv_phone);
        banner = findViewById(R.id.banner);
        back = findViewById(R.id.back);
        tv_share = findViewById(R.id.tv_share);
        tv_share.setOnClickListener(this);
        tv_edit = findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);
        tv_counter = findViewById(R.id.tv_counter);
        tv_name = findViewById(R.id.tv_name);
        tv_age = findViewById(R.id.tv_age);
        tv_height = findViewById(R.id.tv_height);
        tv_education_level = findViewById(R.id.tv_education_level);
        tv_star_sign = findViewById(R.id.tv_star_sign);
        tv_marriage_state = findViewById(R.id.tv_marriage_state);
        tv_address = findViewById(R.id.tv_address);
        lly_b = findViewById(R.id.lly_b);
        tv_hometown = findViewById(R.id.tv_hometown);
        tv_job = findViewById(R.id.tv_job);
        tv_earn_money = findViewById(R.id.tv_earn_money);
        tv_weight = findViewById(R.id.tv_weight);
        tv_hobby = findViewById(R.id.tv_hobby);
        tv_house = findViewById(R.id.tv_house);
        tv_car = findViewById(R.id.tv_car);
        tv_home_info = findViewById(R.id.tv_home_info);
        tv_want_work_city = findViewById(R.id.tv_want_work_city);
        tv_want_education = findViewById(R.id.tv_want_education);
        tv_want_height = findViewById(R.id.tv_want_height);
        tv_want_weight = findViewById(R.id.tv_want_weight);
        tv_want_marriage_state = findViewById(R.id.tv_want_marriage_state);
        tv_want_say = findViewById(R.id.tv_want_say);
        rv_private_msg = findViewById(R.id.rv_private_msg);
        emptyLayout = findViewById(R.id.emptyLayout);
        rv_private_msg.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the owner flag at construction and is not rebuilt by onNewIntent.
        msgAdapter = new PrivateMsgAdapter(R.layout.item_private_msg, privateMsgList, isMy);
        rv_private_msg.setAdapter(msgAdapter);
        // Paging is handled by the SmartRefreshLayout, so the adapter's own load-more footer is
        // ended from the start.
        msgAdapter.loadMoreEnd(true);
    }

    /**
     * Click handling for the header, share, message and send controls; the name suggests the base
     * class filters out rapid repeated clicks.
     */
    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.back2:
                finish();
                break;
            case R.id.tv_edit:
            case R.id.tv_edit2:
                // Opens the release screen in edit mode for the same profile; request code 101
                // makes onActivityResult reload the profile when it returns RESULT_OK.
                Intent i = new Intent(this, ReleaseMarriageActivity.class);
                i.putExtra("isEdit", "true");
                i.putExtra("marriage_code", marriage_code);
                startActivityForResult(i, 101);
                break;
            case R.id.view_shadow_face:
                hideInput();
                break;
            case R.id.tv_share:
            case R.id.tv_share2:
                // Share details are fetched fresh on each tap; getNewShareSuccess fills the share
                // fields and opens the popup.
                mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
                HashMap<String, String> map = new HashMap<>();
                map.put("id", marriage_code);
                map.put("type", "6");
                user_marriageInfoPersenter.getNewShare("https://api.village-portal.example/",
                        "mlxc_boss_api/appShare/getAppShareDetail", map);
                break;
            case R.id.iv_send_msg://发私信
                lly_send_msg.setVisibility(View.VISIBLE);
                showInput(et_send_msg);
                et_send_msg.requestFocus();
                break;
            case R.id.tv_send://发送消息
                // Guards against a send when the input holds only whitespace, because tv_send can
                // be reached before the text watcher updates its state.
                if (TextUtils.isEmpty(et_send_msg.getText().toString().trim())) {
                    showToast("请输入内容");
                    return;
                }
                // Visitors start a new message on the profile; the owner replies to the message
                // picked through tv_reply, using its private code.
                if (!isMy) {
                    doHttpSendMsg();
                } else {//回复私信
                    doHttpReplyMsg(privateMsgList.get(clickedMsgListPosition).getPrivate_code());
                }
                // The bar is hidden and the keyboard closed right after the request is issued; the
                // input text is cleared only in the success callbacks, so a failed send keeps it.
                lly_send_msg.setVisibility(View.GONE);
                hideInput();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit screen (request 101) reloads; a cancelled edit
        // leaves the shown data as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                doHttpGetMarriageInfo();
            }
        }
    }

    /**
     * Builds a new private message from the visitor to the profile owner; the presenter reports
     * back through sendMsgSuccess.
     */
    private void doHttpSendMsg() {
        HashMap<String, String> map = new HashMap<>();
        // Without a loaded profile there is no owner member id to address the message to.
        if (dataBean == null) {
            showToast("暂无数据");
            return;
        }
        map.put("marriage_code", marriage_code);
        map.put("propose_content", et_send_msg.getText().toString());
        // The recipient is the member who owns the profile, while propose_member_id and member_id
        // both come from the logged-in user.
        map.put("marriage_member_id", dataBean.getInformation().getMember_id());
        UserBean.DataBean userBean = App.getInstance().getLoginUser();
        map.put("propose_member_id", userBean.getMember_id());
        map.put("creater", userBean.getNick_name());
        map.put("avatar", userBean.getAvatar());
        map.put("member_id", userBean.getMember_id());
        map.put("platform", "3");
        user_marriageInfoPersenter.sendMsg("https://api.village-portal.example/",
                "mlxc_village_app/talkeMatchmake/setPrivatLletter", map);
    }

    /**
     * Sends the owner's reply to one existing message, identified by its private_code; the answer
     * comes back in replyMsgSuccess.
     */
    private void doHttpReplyMsg(String private_code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("private_code", private_code);
        map.put("marriage_content", et_send_msg.getText().toString());
        UserBean.DataBean userBean = App.getInstance().getLoginUser();
        map.put("creater", userBean.getNick_name());
        map.put("member_id", userBean.getMember_id());
        map.put("avatar", userBean.getAvatar());
        map.put("platform", "3");
        user_marriageInfoPersenter.replyMsg("https://api.village-portal.example/",
                "mlxc_village_app/talkeMatchmake/updatePrivatLletter", map);
    }

    /**
     * Requests one page of messages for this profile for the logged-in member; getMsgListSuccess
     * decides from pageNumber whether to replace or append.
     */
    private void doHttpGetPrivateMsgList() {
        HashMap map = new HashMap();
        map.put("marriage_code", marriage_code);
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        // Page numbers are sent as strings, for example page 2 of size 5 as pageNumber "2" and
        // pageSize "5".
        map.put("pageNumber", pageNumber + "");
        map.put("pageSize", pageSize + "");
        user_marriageInfoPersenter.getMsgList("https://api.village-portal.example/",
                "mlxc_village_app/talkeMatchmake/getPrivatLletterByMarriage", map);
    }

    /**
     * Called with the presenter that the contract pairs with this view; this is the only place the
     * field is set.
     */
    @Override
    public void setPersenter(User_MarriageInfo_ActivityContract.User_MarriageInfoPersenter user_marriageInfoPersenter) {
        this.user_marriageInfoPersenter = user_marriageInfoPersenter;
    }

    /**
     * Network failure path: closes the loading dialog if it is open and shows a generic toast;
     * refresh and load-more state are left to the error callback.
     */
    @Override
    public void onHttpError(String errorInfo) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast("网络错误");
    }

    /**
     * Fills the whole profile from the first entry of the response; an empty or missing list keeps
     * the current content and only shows a toast.
     */
    @Override
    public void getMarriageInfoSuccess(MarriageDetailBean bean) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // Called on every detail response so a pull-to-refresh always stops, even when the list
        // turns out empty.
        refreshLayout.finishRefresh();
        if (bean.getData() == null || bean.getData().size() == 0) {
            showToast("暂无数据");
            return;
        }
        // Stored so doHttpSendMsg can address the owner and initBanner's click listener can reach
        // the pictures.
        dataBean = bean.getData().get(0);
        //轮播初始化
        initBanner(dataBean);
        tv_name.setText(dataBean.getInformation().getNick_name());
        // The summary line drops education and constellation when empty; with age 28, height 170,
        // education 本科, no constellation and status 1 it reads 28岁 | 170cm | 本科 | 单身 |
        // 现居City-Area.
        if (TextUtils.isEmpty(dataBean.getInformation().getEdu_string())
                && TextUtils.isEmpty(dataBean.getInformation().getConstellation_string())) {
            tv_age.setText(dataBean.getInformation().getAge() + "岁 | " + dataBean.getInformation().getHeight() + "cm | " + switchMarriageState(dataBean.getInformation().getMarital_status()) + " | 现居" + dataBean.getInformation().getWork_city_name() + "-"
                    + dataBean.getInformation().getWork_area_name());
        } else if (!TextUtils.isEmpty(dataBean.getInformation().getEdu_string())
                && TextUtils.isEmpty(dataBean.getInformation().getConstellation_string())) {
            tv_age.setText(dataBean.getInformation().getAge() + "岁 | " + dataBean.getInformation().getHeight() + "cm | " + dataBean.getInformation().getEdu_string() + " | " + switchMarriageState(dataBean.getInformation().getMarital_status())
                    + " | 现居" + dataBean.getInformation().getWork_city_name() + "-"
                    + dataBean.getInformation().getWork_area_name());
        } else if (!TextUtils.isEmpty(dataBean.getInformation().getConstellation_string())
                && TextUtils.isEmpty(dataBean.getInformation().getEdu_string())) {
            tv_age.setText(dataBean.getInformation().getAge() + "岁 | " + dataBean.getInformation().getHeight() + "cm | " + dataBean.getInformation().getConstellation_string() + " | " + switchMarriageState(dataBean.getInformation().getMarital_status())
                    + " | 现居" + dataBean.getInformation().getWork_city_name() + "-"
                    + dataBean.getInformation().getWork_area_name());
        } else {
            tv_age.setText(dataBean.getInformation().getAge() + "岁 | " + dataBean.getInformation().getHeight() + "cm | " + dataBean.getInformation().getEdu_string() + " | " + dataBean.getInformation().getConstellation_string() + " | " + switchMarriageState(dataBean.getInformation().getMarital_status())
                    + " | 现居" + dataBean.getInformation().getWork_city_name() + "-"
                    + dataBean.getInformation().getWork_area_name());
        }
        // The hometown is the five administrative names concatenated with no separators.
        String hometown = dataBean.getInformation().getHome_prov_name() + dataBean.getInformation().getHome_city_name() + dataBean.getInformation().getHome_area_name() +
                dataBean.getInformation().getHome_street_name() + dataBean.getInformation().getHome_village_name();
        tv_hometown.setText(hometown);
        tv_job.setText(dataBean.getInformation().getOccupation());
        tv_earn_money.setText(switchEarnMoney(dataBean.getInformation().getAnnual_income()));
        tv_weight.setText(dataBean.getInformation().getWeight() + "kg");
        tv_hobby.setText(dataBean.getInformation().getHobby());
        // These checks run after the setText calls above, so an empty income or hobby ends up
        // showing 暂无 instead of the mapped or raw value.
        if (TextUtils.isEmpty(dataBean.getInformation().getAnnual_income()))
            tv_earn_money.setText("暂无");
        if (TextUtils.isEmpty(dataBean.getInformation().getHobby()))
            tv_hobby.setText("暂无");
        tv_house.setText(switchHouse(dataBean.getInformation().getHousing()));
        tv_car.setText(switchCar(dataBean.getInformation().getCar_matching()));
        // Html.fromHtml renders the label in grey; when the statement is empty the next branch
        // replaces the whole text with the label plus 暂无.
        tv_home_info.setText(Html.fromHtml("<font color= #999999>" + "家庭情况说明：" + "</font>" +
                "" + dataBean.getInformation().getFamily_information_statement()));
        if (TextUtils.isEmpty(dataBean.getInformation().getFamily_information_statement()))
            tv_home_info.setText(Html.fromHtml("<font color= #999999>" + "家庭情况说明：" + "</font>" +
                    "<font color= #021208>" + "暂无" + "</font>"));
        Log.i("AA", "家庭情况---" + dataBean.getInformation().getFamily_information_statement());
        // Each target field is set only when its source is non-empty, so an empty field keeps
        // whatever text the view already shows.
        if (!TextUtils.isEmpty(dataBean.getInformation().getTargetwork_city_name())) {
            tv_want_work_city.setText(dataBean.getInformation().getTargetwork_city_name());
        }
        if (!TextUtils.isEmpty(dataBean.getInformation().getTarget_edu()))
            tv_want_education.setText(switchEducation(dataBean.getInformation().getTarget_edu()));
        if (!TextUtils.isEmpty(dataBean.getInformation().getTarget_min_height())) {
            tv_want_height.setText(dataBean.getInformation().getTarget_min_height() + "-" + dataBean.getInformation().getTarget_max_height() + "cm");
        }
        if (!TextUtils.isEmpty(dataBean.getInformation().getTarget_min_weight())) {
            tv_want_weight.setText(dataBean.getInformation().getTarget_min_weight() + "-" + dataBean.getInformation().getTarget_max_weight() + "kg");
        }
        // switchMarriageState is called first so that an unknown status code, which maps to an
        // empty string, also leaves the view unchanged.
        if (!TextUtils.isEmpty(switchMarriageState(dataBean.getInformation().getTarget_marital_status())))
            tv_want_marriage_state.setText(switchMarriageState(dataBean.getInformation().getTarget_marital_status()));

        if (!TextUtils.isEmpty(dataBean.getInformation().getMessage())) {
            tv_want_say.setText(Html.fromHtml("<font color= #999999>" + "我想说：" + "</font>" +
                    "" + dataBean.getInformation().getMessage()));
        } else {
            tv_want_say.setText(Html.fromHtml("<font color= #999999>" + "我想说：" + "</font>" +
                    "<font color= #021208>" + "暂无" + "</font>"));
        }
        // The standards section is hidden only when all six views still read 暂无; the last check
        // compares against the rendered text, from which fromHtml has removed the tags.
        if (tv_want_work_city.getText().toString().equals("暂无") &&
                tv_want_education.getText().toString().equals("暂无") &&
                tv_want_height.getText().toString().equals("暂无") &&
                tv_want_weight.getText().toString().equals("暂无") &&
                tv_want_marriage_state.getText().toString().equals("暂无") &&
                tv_want_say.getText().toString().equals("我想说：暂无")) {
            lly_marry_standard.setVisibility(View.GONE);
        } else {
            lly_marry_standard.setVisibility(View.VISIBLE);
        }

        String qq = dataBean.getInformation().getQq_id();
        String wechat = dataBean.getInformation().getWx_id();
        String phone = dataBean.getInformation().getPhone();
        // The owner sees the full QQ, WeChat and phone values; visitors see them through
        // SecretData.
        if (isMy) {
            tv_qq.setText(qq);
            tv_wechat.setText(wechat);
            tv_phone.setText(phone);
        } else {
            tv_qq.setText(SecretData(qq));
            tv_wechat.setText(SecretData(wechat));
            tv_phone.setText(SecretData(phone));
        }
        // An empty QQ id shows 暂无 in both modes; empty WeChat and phone values show as empty text.
        if (TextUtils.isEmpty(qq))
            tv_qq.setText("暂无");
    }

    //发送信息返回
    @Override
    public void sendMsgSuccess(BaseBean bean) {
        showToast("您的私信已发送，若对方回复，我们将以消息推送方式告知您");
        // After a send the list is reloaded from page 1 so the new message appears at the top of a
        // fresh list.
        pageNumber = 1;
        doHttpGetPrivateMsgList();
        et_send_msg.setText("");
    }

    //获取私信列表
    @Override
    public void getMsgListSuccess(PrivateMsgBean bean) {
        // An empty page on a refresh clears the list, turns load-more off and hides the whole
        // message section; an empty page on load-more only closes the footer.
        if (bean.getData().size() == 0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View null_view = inflater.inflate(R.layout.home_null_layout, null);
            TextView text = null_view.findViewById(R.id.text);
            text.setText("暂无私信");
            // pageNumber is still 1 here only for a refresh, since any non-empty page raises it.
            if (pageNumber == 1) {//刷新
                privateMsgList.clear();
                msgAdapter.setNewData(privateMsgList);
                msgAdapter.disableLoadMoreIfNotFullPage(rv_private_msg);
                refreshLayout.finishRefresh();//刷新结束
                // Load-more stays off until a later refresh returns data, which turns it back on.
                refreshLayout.setEnableLoadmore(false);//刷新动画完成后禁用上拉加载
                lly_private_msg.setVisibility(View.GONE);
            } else {//加载
                refreshLayout.finishLoadmore();
            }

        } else {
            lly_private_msg.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadmore(true);
            if (pageNumber == 1) {//刷新
                // The response list becomes the backing list, so later appends and
                // clickedMsgListPosition refer to this list.
                privateMsgList = bean.getData();
                msgAdapter.setNewData(privateMsgList);
                msgAdapter.disableLoadMoreIfNotFullPage(rv_private_msg);
                refreshLayout.finishRefresh();
            } else {//加载
                // Appending to the same list the adapter holds, followed by notifyDataSetChanged,
                // shows the new rows under the old ones.
                privateMsgList.addAll(bean.getData());
                msgAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadmore();
            }
            // Advanced only for non-empty pages, so an empty load-more retries the same page
            // number next time.
            pageNumber++;
        }
    }

    //回复信息
    @Override
    public void replyMsgSuccess(BaseBean bean) {
        // The server message is shown as the toast, then the list restarts at page 1 and the input
        // is cleared.
        showToast(bean.getMsg());
        pageNumber = 1;
        doHttpGetPrivateMsgList();
        et_send_msg.setText("");
    }

    @Override
    public void getNewShareSuccess(NewShareBean bean) {
        // Closes the dialog opened by the share tap before anything else, so an empty response
        // still ends the loading state.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // Without share data the popup is not shown and the previous share fields stay as they
        // were.
        if (bean.getData() == null || bean.getData().size() == 0) {
            return;
        }
        NewShareBean.DataBean dataBean = bean.getData().get(0);
        shareUrl = dataBean.getShareUrl();
        shareContent = dataBean.getShareContent();
        shareTitle = dataBean.getShareTitle();//分享标题
        sharePictureUrl = dataBean.getSharePictureUrl();
        // The popup is anchored to tv_share even when the tap came from tv_share2 in the second
        // header.
        showPopupWindow(tv_share);

    }

    @Override
    public void error(String e) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // On a failed load-more request the footer is closed after 300 ms and marked as failed. A
        // failed refresh is finished so the spinner stops.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // pageNumber stays above 1 once a non-empty page has loaded, so this branch covers
        // load-more failures; the isLoading check avoids closing a footer that is not open.
        if (pageNumber != 1) {
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore(300, false);
            }
        }
        showToast(e);
        Log.i("AA", "请求失败error=" + e);
    }

    /**
     * 初始化轮播图
     */
    private void initBanner(final MarriageDetailBean.DataBean dataBean) {
        // imgs holds the URLs in server order and is shared with the click and page listeners
        // below.
        final ArrayList<String> imgs = new ArrayList<>();
        for (int i = 0; i < dataBean.getPic().size(); i++) {
            imgs.add(dataBean.getPic().get(i).getPic_url());
        }
        // With no pictures a single placeholder drawable is shown so the banner area is never
        // empty.
        if (imgs.size() == 0) {
            final ArrayList<Integer> images = new ArrayList<>();
            images.add(R.mipmap.noresource);
            banner.setImages(images);
        } else {
            banner.setImages(imgs);
        }
        // The counter is hidden for zero or one picture, and also when the banner itself is not
        // visible.
        if (dataBean.getPic().size() <= 1) {
            tv_counter.setVisibility(View.GONE);//计数
        } else {
            if (banner.getVisibility() == View.VISIBLE) {
                tv_counter.setVisibility(View.VISIBLE);//计数
            } else {
                tv_counter.setVisibility(View.GONE);//计数
            }
        }
        banner.setImageLoader(new LandBannerImageLoader());
        //设置轮播动画
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置是否自动播放
        banner.isAutoPlay(true);
        //设置自动轮播时间
        banner.setDelayTime(4000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //设置轮播样式
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置监听事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (dataBean.getPic().size() >= 0) {
                    Log.i("AA", "picList.size=" + dataBean.getPic().size());
                    Intent intent = new Intent(User_MarriageInfo_Activity.this, ImageActivity.class);
                    intent.putExtra("list", imgs);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
        //轮播监听事件
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The banner position is 0-based, so selecting the third of four pictures shows
                // 3/4.
                if (imgs.size() > 0) {
                    tv_counter.setText((position + 1) + "/" + imgs.size());
                } else {
                    tv_counter.setText(1 + "/" + 1);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //轮播开始
        banner.start();

    }

    private String switchStarSign(String str) {
        String[] strArrays = {"水瓶座", "双鱼座 ", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
                "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int index = -1;
        switch (str) {
            case "1":
                index = 0;
                break;
            case "2":
                index = 1;
                break;
            case "3":
                index = 2;
                break;
            case "4":
                index = 3;
                break;
            case "5":
                index = 4;
                break;
            case "6":
                index = 5;
                break;
            case "7":
                index = 6;
                break;
            case "8":
                index = 7;
                break;
            case "9":
                index = 8;
                break;
            case "10":
                index = 9;
                break;
            case "11":
                index = 10;
                break;
            case "12":
                index = 11;
                break;
        }
        if (index < 0) {
            return "";
        }

        return strArrays[index];

    }

    /**
     * Maps a marital status code 1 to 4 to its label; any other code returns an empty string, and
     * a null code throws because a switch on a String calls hashCode.
     */
    private String switchMarriageState(String str) {
        String value = "";
        switch (str) {
            case "1":
                value = "单身";
                break;
            case "2":
                value = "离异（无小孩）";
                break;
            case "3":
                value = "离异（有小孩）";
                break;
            case "4":
                value = "丧偶";
                break;
        }
        return value;
    }

    /**
     * Maps income codes 1 to 6 to their ranges in units of 10,000 (万); unknown codes give an empty
     * string and null throws.
     */
    private String switchEarnMoney(String str) {
        String value = "";
        switch (str) {
            case "1":
                value = "10万以下";
                break;
            case "2":
                value = "10-15万";
                break;
            case "3":
                value = "15-20万";
                break;
            case "4":
                value = "20-30万";
                break;
            case "5":
                value = "30-50万";
                break;
            case "6":
                value = "50以上";
                break;
        }
        return value;
    }

    /**
     * Maps education codes 1 to 6 to labels; unknown codes give an empty string, which the caller
     * shows as it is.
     */
    private String switchEducation(String str) {
        String value = "";
        switch (str) {
            case "1":
                value = "小学及以下";
                break;
            case "2":
                value = "初中";
                break;
            case "3":
                value = "中专";
                break;
            case "4":
                value = "高中";
                break;
            case "5":
                value = "大专";
                break;
            case "6":
                value = "本科及以上";
                break;
        }
        return value;
    }

    /**
     * Maps housing codes 1 to 3 to labels and returns an empty string for any other code.
     */
    private String switchHouse(String str) {
        String value = "";
        switch (str) {
            case "1":
                value = "商品房";
                break;
            case "2":
                value = "乡村住房";
                break;
            case "3":
                value = "租房";
                break;
        }
        return value;
    }

    /**
     * Maps car codes 1 and 2 to labels and returns an empty string for any other code.
     */
    private String switchCar(String str) {
        String value = "";
        switch (str) {
            case "1":
                value = "私家车";
                break;
            case "2":
                value = "无车";
                break;
        }
        return value;
    }

    /**
     * Masks a contact value for visitors; null or empty input returns an empty string instead of
     * throwing.
     */
    private String SecretData(String str) {
        if(TextUtils.isEmpty(str)){
            return "";
        }
        char[] chars = str.toCharArray();
        //将前两位和最后一位显示，其他位隐藏
        for (int i = 0; i < chars.length; i++) {
            // Keeps indices 0, 1 and the last one; an 11-character phone such as 13812345678
            // becomes 13********8, while values of three characters or fewer come back unchanged.
            if (i > 1 && i < chars.length - 1) {
                chars[i] = '*';
            }
        }
        return String.valueOf(chars);
    }

    private void showPopupWindow(View v) {
        //隐藏键盘
        KeyBoardUtils.hideInput(this);
        // A second share tap while the popup is showing does nothing, so only one popup exists at
        // a time.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.share_dialog, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way of closing the popup restores full window brightness, undoing the 0.5
                // dim set when it opened.
                setBackgroundAlpha(1f);
            }
        });
        setOnPopupViewClick(view);
        // Dims the activity window behind the popup; the dismiss listener above resets it to 1.
        setBackgroundAlpha(0.5f); //设置屏幕透明度
        Log.i("AA", "shareContent=" + shareContent + ",shareUrl=" + shareUrl + ",shareTitle=" + shareTitle + ",sharePictureUrl=" + sharePictureUrl);

    }


    private void setOnPopupViewClick(View view) {
        LinearLayout closeLin = view.findViewById(R.id.closeLin);
        LinearLayout sharewechatmom = view.findViewById(R.id.sharewechatmom);
        LinearLayout shareWeixin = view.findViewById(R.id.shareWeixin);
        closeLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//点击关闭
                popupWindow.dismiss();
            }
        });
        sharewechatmom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//分享到微信朋友圈
                // Sharing needs the WeChat app installed; either way the popup is closed after the
                // tap.
                if (AppIsInstallUtils.isWeixinAvilible(User_MarriageInfo_Activity.this)) {
                    ShareWechatMom();
                } else {
                    showToast("您还未安装微信，暂时无法分享");
                }
                popupWindow.dismiss();
            }
        });
        shareWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//分享到微信好友
                if (AppIsInstallUtils.isWeixinAvilible(User_MarriageInfo_Activity.this)) {
                    ShareWechat();
                } else {
                    showToast("您还未安装微信，暂时无法分享");
                }
                popupWindow.dismiss();
            }
        });
    }

    //设置屏幕背景透明  --透明度
    public void setBackgroundAlpha(float bgAlpha) //范围是0~1.0
    {
        // Changing the window's alpha affects the whole activity window, which is how the popup
        // backdrop is darkened.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //微信好友
    private void ShareWechat() {
        // Shares the profile as a web page card to a WeChat contact, using the fields filled by
        // getNewShareSuccess; no result listener is set here.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // HTML tags are stripped from the description because the share card shows plain text; an
        // empty description is left unset.
        if (!TextUtils.isEmpty(shareContent)) {
            String delhtml = GlobalInfo.delHTMLTag(shareContent);
            sp.setText(delhtml);
        }
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);
        sp.setImageUrl(sharePictureUrl);//网络图片
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.share(sp);
    }

    //微信朋友圈
    private void ShareWechatMom() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        if (!TextUtils.isEmpty(shareContent)) {
            String delhtml = GlobalInfo.delHTMLTag(shareContent);
            sp.setText(delhtml);
        }
        //设置微信朋友圈分享链接
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);
        sp.setImageUrl(sharePictureUrl);//网络图片
        Platform wechatMom = ShareSDK.getPlatform(WechatMoments.NAME);
        // Unlike the friend share, the Moments share reports success, failure and cancel through
        // toasts.
        wechatMom.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(User_MarriageInfo_Activity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(User_MarriageInfo_Activity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(User_MarriageInfo_Activity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        wechatMom.share(sp);

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_user_marriage_info;
    }

    /**
     * 弹出输入法
     */
    public void showInput(EditText edName) {
        // Focus is requested before showing the keyboard because showSoftInput acts only on the
        // focused view; flag 1 is SHOW_IMPLICIT.
        edName.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(edName, 1);
    }

    /**
     * 隐藏输入法
     */
    protected void hideInput() {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // peekDecorView returns null before the window's decor exists, in which case there is no
        // window token and nothing is hidden.
        View v = getWindow().peekDecorView();

        if (null != v) {

            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        }

    }

    /**
     * Rejects line breaks by restoring the text that existed before the change whenever a newline
     * appears.
     */
    private void setFilterEnterListener(final EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            String old = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot taken before every change, so the restore in onTextChanged returns
                // exactly to the prior content.
                old = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputStr = s.toString();
                // Checks the whole text, so pasted text containing a newline is rejected as well
                // as a typed Enter.
                if (inputStr.contains("\n")) {
                    //有回车
                    et.setText(old);//如果输入回车，光标不移动，直接替换的老的字符串
                    et.setSelection(start);//设置光标位置
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
