/*
 * Shows one post's detail page: it loads the post by paper_code for the logged-in member, then
 * fills a video player or an image banner, the author header, three counters and a comment list in
 * getThingsDetailSuccess. A bottom input bar writes either a new comment or a reply, chosen by the
 * Integer tag on et_send_msg (1 or 2). A successful comment or reply re-runs the detail request.
 * Like and share raise their counters on screen at once and also report to the server. Sharing
 * takes four steps: fetch share info, open a popup, share through ShareSDK, then call doHttpShare.
 * The presenter field is set only through setPersenter. init creates the presenter implementation
 * with this view just before the first request, and it relies on the views that initView looks up.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.AppIsInstallUtils;
import com.example.utilslibrary.utils.GlobalInfo;
import com.example.utilslibrary.utils.KeyBoardUtils;
import com.example.utilslibrary.utils.LogUtils;
import com.example.utilslibrary.utils.VideoUtils;
import com.example.utilslibrary.view.CoverView;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.MyVideoView;
import com.example.utilslibrary.view.SoftKeyBoardListener;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.MarryThingsDetailBean;
import com.zalnovan.mlxc.bean.NewShareBean;
import com.zalnovan.mlxc.contract.MarriageThingsDetailActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.MarriageThingsDetailActPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.MarryThingsDetailCommontAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import org.greenrobot.eventbus.EventBus;

//相亲那些事详情页
public class MarriageThingsDetailActivity extends BaseNetActivity implements MarriageThingsDetailActivityContract.MarriageThingsDetailView<MarriageThingsDetailActivityContract.MarriageThingsDetailPersenter>{
    /**
     * Every doHttp method and the share-info request call through this presenter. It is assigned
     * only in setPersenter, so that must have run before any request is sent.
     */
    private MarriageThingsDetailActivityContract.MarriageThingsDetailPersenter marriageThingsDetailPersenter;
    private ImageView back;
    private TextView title;

    private TextView tv_name, tv_address, tv_time, tv_title, tv_content;
    private TextView tv_commont_count, tv_share_count, tv_dianzan_count;
    /**
     * Read from the launching intent in initView and replaced in onNewIntent. It is sent as
     * paper_code on every post request and as id when fetching share info.
     */
    private String paper_code;//发布那些事的id
    private Banner banner;
    private MyVideoView myVideoView;
    /**
     * A new dialog is created before each detail or share-info request and kept here. The success
     * and error callbacks dismiss it only if it is still showing, so reloads that never showed one
     * pass through harmlessly.
     */
    private CustomProgress mCustomProgress;
    private ImageView iv_head;
    private RecyclerView rv_commont;
    private MarryThingsDetailCommontAdapter adapter;
    private RelativeLayout rel_commont;
    private EditText et_commont;
    private TextView tv_do_dianzan, tv_do_share;
    private LinearLayout lly_send_msg;
    private EditText et_send_msg;
    private TextView tv_send;
    /**
     * The adapter is built with this same list object. getThingsDetailSuccess clears and refills
     * it in place rather than replacing it, and the reply click handler indexes into it by adapter
     * position.
     */
    private List<MarryThingsDetailBean.DataBean.CommentreplyBean> commontReplyList = new ArrayList<>();
    /**
     * Set when a reply button is tapped and read by the send button only while the input tag is 2.
     * Closing the keyboard resets the tag but leaves this value in place.
     */
    private String comment_code;//评论id
    /**
     * Shown together with view_shadow_face2 while the keyboard is open. Tapping either one hides
     * the keyboard, which triggers keyBoardHide to restore the normal bottom bar.
     */
    private CoverView view_shadow_face;//相亲背后的蒙层
    private EmptyLayout emptyLayout;
    private LinearLayout parent;//整个加载好了的页面
    /**
     * Kept so openPopupWindow can skip opening a second share popup while one is already showing.
     */
    private PopupWindow popupWindow;
    private View view_shadow_face2;
    private NestedScrollView scrollView;//滑动控件
    private LinearLayout lly_top_part;//帖子内容上面的部分
    private View view_divider,view_line_above_rv;
    private SmartRefreshLayout refreshLayout;
    //分享信息
    private String shareContent = "";
    private String shareUrl = "";
    private String shareTitle = "";
    private String sharePictureUrl = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Handles a new intent delivered to an existing instance: it switches to the new paper_code
     * and reloads with a progress dialog. isNeedScrollPage is read only in initView from the first
     * intent, so a new intent never triggers the scroll to comments.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null){
            paper_code = intent.getStringExtra("paper_code");
            mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
            doHttpGetThingsDetial();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_marriage_things_detail;
    }

    /**
     * Uses views found in initView (title, refreshLayout) and the adapter created there. The
     * presenter is created before the first detail request because that request calls through it.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("相亲那些事");
        new MarriageThingsDetailActPersenterImpl(this);

        mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
        doHttpGetThingsDetial();//获取帖子详情

        initEvent();
        // Tells SmartRefreshLayout to block touches on the content while a pull-to-refresh is
        // running.
        refreshLayout.setDisableContentWhenRefresh(true);
    }

    private void initEvent() {
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                    // A pull-to-refresh reloads the post without a progress dialog. Either
                    // getThingsDetailSuccess or error ends the refresh animation.
                    doHttpGetThingsDetial();
            }
        });
        et_commont.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        //添加软键盘监听事件
        SoftKeyBoardListener.setListener(MarriageThingsDetailActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                rel_commont.setVisibility(View.GONE);
                lly_send_msg.setVisibility(View.VISIBLE);
                et_send_msg.requestFocus();
                view_shadow_face.setVisibility(View.VISIBLE);
                view_shadow_face2.setVisibility(View.VISIBLE);
                Log.i("AA", "软键盘打开了");
                // The composer text is cleared only after a successful send, so a draft can still
                // be there when the keyboard reopens. The send button state is set here from that
                // draft because the TextWatcher fires only on edits.
                if (et_send_msg.getText().toString().trim().length() > 0) {
                    tv_send.setTextColor(getResources().getColor(R.color.greenff3));
                    tv_send.setEnabled(true);
                } else {
                    tv_send.setTextColor(getResources().getColor(R.color.textGray));
                    tv_send.setEnabled(false);
                }
                // Pauses the video so it does not keep playing under the open keyboard and masks.
                myVideoView.pauseVideo();
            }

            @Override
            public void keyBoardHide(int height) {
                rel_commont.setVisibility(View.VISIBLE);
                lly_send_msg.setVisibility(View.GONE);
                et_send_msg.setHint("写评论");
                et_send_msg.setTag(1);
                view_shadow_face.setVisibility(View.GONE);
                view_shadow_face2.setVisibility(View.GONE);
            }
        });

        //点击回复事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_reply://回复评论
                        et_send_msg.setHint("写回复");
                        // Tag 2 makes the send button call doHttpReply with comment_code.
                        // keyBoardShow does not touch the tag, so reply mode survives the keyboard
                        // opening.
                        et_send_msg.setTag(2);//设置标志为回复
                        KeyBoardUtils.showInput(MarriageThingsDetailActivity.this, et_send_msg);
                        // The adapter position indexes commontReplyList directly, because the
                        // adapter shares that list.
                        comment_code = commontReplyList.get(position).getInformationcomment().getComment_code();
                        break;
                }
            }
        });

        //给输入框设置文字改变监听事件
        et_send_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {//输入框中的文本长度大于0
                    //改变发送按钮的颜色和是否可点击
                    tv_send.setTextColor(getResources().getColor(R.color.greenff3));
                    tv_send.setEnabled(true);
                } else {
                    tv_send.setTextColor(getResources().getColor(R.color.textGray));
                    tv_send.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Read once from the launching intent. getThingsDetailSuccess clears it after the first
        // delayed scroll.
        isNeedScrollPage = getIntent().getBooleanExtra("isNeedScrollPage",false);
        scrollView = (NestedScrollView)findViewById(R.id.scrollView);
        view_divider = findViewById(R.id.view_divider);
        lly_top_part = (LinearLayout)findViewById(R.id.lly_top_part);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);
        paper_code = getIntent().getStringExtra("paper_code");
        view_line_above_rv = findViewById(R.id.view_line_above_rv);
        view_shadow_face = (CoverView) findViewById(R.id.view_shadow_face);
        view_shadow_face2 = (View)findViewById(R.id.view_shadow_face2);
        view_shadow_face.setOnClickListener(this);
        view_shadow_face2.setOnClickListener(this);

        back = (ImageView) findViewById(R.id.iv_left);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setOnClickListener(this);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setOnClickListener(this);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setOnClickListener(this);
        banner = (Banner) findViewById(R.id.banner);
        banner.setOnClickListener(this);
        myVideoView = (MyVideoView) findViewById(R.id.myVideoView);
        tv_commont_count = (TextView) findViewById(R.id.tv_commont_count);
        tv_commont_count.setOnClickListener(this);
        tv_share_count = (TextView) findViewById(R.id.tv_share_count);
        tv_share_count.setOnClickListener(this);
        tv_dianzan_count = (TextView) findViewById(R.id.tv_dianzan_count);
        tv_dianzan_count.setOnClickListener(this);
        rv_commont = (RecyclerView) findViewById(R.id.rv_commont);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        parent = (LinearLayout) findViewById(R.id.parent);
        parent.setOnClickListener(this);
        iv_head = (ImageView) findViewById(R.id.iv_head);

        // Each comment item is laid out in a vertical list that scrolls inside the
        // NestedScrollView.
        rv_commont.setLayoutManager(new LinearLayoutManager(this));
        //给rv设置适配器
        adapter = new MarryThingsDetailCommontAdapter(R.layout.item_things_detail_commont_adapter, commontReplyList);
        rv_commont.setAdapter(adapter);

        rel_commont = (RelativeLayout) findViewById(R.id.rel_commont);
        et_commont = (EditText) findViewById(R.id.et_commont);
        tv_do_dianzan = (TextView) findViewById(R.id.tv_do_dianzan);
        tv_do_dianzan.setOnClickListener(this);
        tv_do_share = (TextView) findViewById(R.id.tv_do_share);
        tv_do_share.setOnClickListener(this);
        lly_send_msg = (LinearLayout) findViewById(R.id.lly_send_msg);
        et_send_msg = (EditText) findViewById(R.id.et_send_msg);
        // The send handler casts this tag with (int), so it must always hold an Integer: 1 means
        // comment, 2 means reply.
        et_send_msg.setTag(1);//默认为1
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);

        //过滤掉软键盘回车，不然会换行
        setFilterEnterListener(et_send_msg);
    }

    //获取某一期相亲那些事的详情
    private void doHttpGetThingsDetial(){
        // Every request uses the member id of the logged-in user, so getLoginUser is expected to be
        // non-null whenever this page is open.
        UserBean.DataBean users = App.getInstance().getLoginUser();
        HashMap<String, String> map = new HashMap<>();
        map.put("paper_code", paper_code);
        map.put("member_id", users.getMember_id());
        // The presenter receives the server base and the endpoint path as separate arguments, plus
        // the form fields in the map.
        marriageThingsDetailPersenter.getThingsDetail("https://api.village-app.example/","mlxc_village_app/talkeMatchmake/getMarriagePaperByPaperCode",map);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left://返回
                finish();
                break;
            case R.id.tv_do_share://点击分享
                //点击分享后先调用接口获取分享信息，然后打开选择分享方式的窗口
                mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
                HashMap<String, String> map = new HashMap<>();
                map.put("id", paper_code);
                map.put("type", "7");
                marriageThingsDetailPersenter.getNewShare("https://api.village-app.example/", "mlxc_boss_api/appShare/getAppShareDetail", map);
                break;
            case R.id.view_shadow_face2:
            // Both masks only hide the keyboard. The layout changes come from the keyBoardHide
            // callback that follows.
            case R.id.view_shadow_face://灰色背景蒙层，点击之后复位
                KeyBoardUtils.hideInput(MarriageThingsDetailActivity.this);
                break;

            case R.id.tv_do_dianzan://点赞
                // The like count is raised on screen before the server answers. A blank text (how
                // a zero count is shown) becomes "1". For example, "12" becomes "13" through
                // BigDecimal, which also handles long digit strings without overflow. Text that is
                // not a number is left as it is.
                String num = tv_dianzan_count.getText().toString().trim();
                Log.i("AA", "点赞前点赞数是" + num);
                if (TextUtils.isEmpty(num)) {
                    tv_dianzan_count.setText("1");
                } else {
                    try {
                        BigDecimal n1 = new BigDecimal(num);
                        BigDecimal n2 = new BigDecimal("1");
                        BigDecimal n3 = n1.add(n2);
                        tv_dianzan_count.setText(n3 + "");
                    } catch (Exception e) {
                        tv_dianzan_count.setText(num);
                    }
                }
                //设置已点赞后的样式
                Drawable drawable= getResources().getDrawable(R.mipmap.ic_mar_encouraged);
                //这一步必须要做，否则不会显示。
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_do_dianzan.setCompoundDrawables(drawable, null, null, null);
                tv_do_dianzan.setTextColor(getResources().getColor(R.color.tabIndicatorF2));
                // Disabled before the request so a second tap cannot send another like. Nothing in
                // this file enables it again, and reloads only disable it further when is_like is
                // "1".
                tv_do_dianzan.setEnabled(false);

                doHttpEncourage(paper_code);//调用接口为该帖点赞
                break;
            case R.id.tv_send://点击发送
                // The text is trimmed before the empty check, so whitespace-only input gets the
                // toast even though the disabled button normally blocks it.
                String msg = et_send_msg.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    showToast("请输入内容");
                    return;
                }
                if ((int) et_send_msg.getTag() == 1){
                    //标记为1，请求接口添加评论
                    doHttpCommont(msg);
                }else if ((int) et_send_msg.getTag() == 2){
                    doHttpReply(msg,comment_code);
                }


                // The keyboard is hidden whether or not the request succeeds, which returns the
                // tag to 1 through keyBoardHide. The draft text is cleared only in the success
                // callbacks.
                KeyBoardUtils.hideInput(MarriageThingsDetailActivity.this);
                break;
        }
    }

    //评论
    private void doHttpCommont(String msg){
        UserBean.DataBean users = App.getInstance().getLoginUser();
        HashMap<String, String> map = new HashMap<>();
        map.put("comment_content", msg);
        map.put("member_id", users.getMember_id());
        map.put("paper_code", paper_code);
        map.put("creater", users.getNick_name());
        map.put("avatar", users.getAvatar());
        map.put("platform","3");

        marriageThingsDetailPersenter.doCommont("https://api.village-app.example/","mlxc_village_app/talkeMatchmake/addMarriagePaperComment",map);
    }

    //回复
    private void doHttpReply(String msg,String comment_code){
        UserBean.DataBean users = App.getInstance().getLoginUser();
        HashMap<String, String> map = new HashMap<>();
        map.put("reply_content", msg);
        map.put("member_id", users.getMember_id());
        map.put("paper_code", paper_code);
        map.put("creater", users.getNick_name());
        map.put("comment_code", comment_code);
        map.put("avatar", users.getAvatar());
        map.put("platform","3");

        marriageThingsDetailPersenter.doReply("https://api.village-app.example/","mlxc_village_app/talkeMatchmake/addMarriagePaperReply",map);
    }

    //点赞
    private void doHttpEncourage(String paper_code){
        UserBean.DataBean users = App.getInstance().getLoginUser();
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", users.getMember_id());
        map.put("paper_code", paper_code);
        map.put("creater", users.getNick_name());
        map.put("avatar", users.getAvatar());
        map.put("platform","3");

        marriageThingsDetailPersenter.doEncourage("https://api.village-app.example/","mlxc_village_app/talkeMatchmake/setMarriagePaperEncourageCount",map);
    }

    //分享成功后增加分享次数
    private void doHttpShare(){
        UserBean.DataBean users = App.getInstance().getLoginUser();
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", users.getMember_id());
        map.put("paper_code", paper_code);
        map.put("creater", users.getNick_name());
        map.put("platform","3");

        marriageThingsDetailPersenter.doShare("https://api.village-app.example/","mlxc_village_app/talkeMatchmake/setMarriagePaperShareCount",map);
    }

    //加载banner图
    private void initBanner(MarryThingsDetailBean.DataBean dataBean) {
        List<String> imgs = new ArrayList<>();//存放图片的集合

        //将图片放进集合中显示
        for (int i = 0; i < dataBean.getPic().size(); i++) {
            imgs.add(dataBean.getPic().get(i).getPic_url());
        }

        if (imgs.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.setImages(imgs);
        }
        // The loader and display options are set again on every reload. banner.start() at the end
        // applies them together with the images.
        banner.setImageLoader(new BannerImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(4000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.RIGHT);

        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (dataBean.getPic().size() >= 0) {
                    Log.i("AA", "picList.size=" + dataBean.getPic().size());
                    //实现跳转图片的查看页面
                    Intent intent = new Intent(MarriageThingsDetailActivity.this, ImageActivity.class);
                    // The cast works because imgs was created as an ArrayList. The viewer receives
                    // the whole list plus the tapped index, so it can page through every picture.
                    intent.putExtra("list", (ArrayList<String>) imgs);//传递一个存放图片的集合
                    intent.putExtra("position", position);//传递图片位置
                    startActivity(intent);
                }
            }
        });

        //设置banner的翻页监听
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //启动滚动
        banner.start();
    }

    //获取相亲那些事详情成功
    @Override
    public void getThingsDetailSuccess(MarryThingsDetailBean marryThingsDetailBean) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        // Only the first element of data is used, so the response is expected to contain at least
        // one post.
        MarryThingsDetailBean.DataBean dataBean = marryThingsDetailBean.getData().get(0);

        //初始化banner
        //判断视频地址是否为空来切换视频/图片轮播的显示与隐藏
        String videoUrl = dataBean.getInformation().getVideo_url();
        // The post shows either the video or the image banner. An empty or null video_url selects
        // the banner, and anything else selects the video player.
        if (TextUtils.isEmpty(videoUrl)) {//视频url为空
            banner.setVisibility(View.VISIBLE);
            myVideoView.setVisibility(View.GONE);
            initBanner(dataBean);//初始化banner
        } else {
            banner.setVisibility(View.GONE);
            myVideoView.setVisibility(View.VISIBLE);
            initVideo(dataBean.getInformation().getVideo_url());//初始化视频
        }
        //加载头像
        Glide.with(this).load(dataBean.getInformation().getAvatar()).bitmapTransform(new CropCircleTransformation(this)).error(R.mipmap.heads).placeholder(R.mipmap.heads).into(iv_head);
        //加载文字信息
        tv_name.setText(dataBean.getInformation().getNick_name());
        tv_address.setText(dataBean.getInformation().getCity_name());
        tv_time.setText(dataBean.getInformation().getCreate_time());
        tv_title.setText(dataBean.getInformation().getTitle());
        tv_content.setText(dataBean.getInformation().getContent());
        //评论数分享数点赞数
        String commontCount = dataBean.getInformation().getComment_count();
        // A zero count is shown as blank text. The like handler turns blank into "1", and the
        // share callbacks reach "1" because BigDecimal("") throws. The equals calls assume each
        // count string is non-null.
        if (commontCount.equals("0")){
            tv_commont_count.setText("");
        }else{
            tv_commont_count.setText(commontCount);
        }
        String shareCount = dataBean.getInformation().getShare_count();
        if (shareCount.equals("0")){
            tv_share_count.setText("");
        }else{
            tv_share_count.setText(shareCount);
        }
        String encourageCount = dataBean.getInformation().getEncourage_count();
        if (encourageCount.equals("0")){
            tv_dianzan_count.setText("");
        }else{
            tv_dianzan_count.setText(encourageCount);
        }


        // When is_like is "1", the already-liked style is applied and further likes are blocked.
        // Any other value leaves the button in its current state.
        if (dataBean.getIs_like().equals("1")){//is_like为1说明已经点过赞了
            tv_do_dianzan.setEnabled(false);
            //设置已点赞后的样式
            Drawable drawable= getResources().getDrawable(R.mipmap.ic_mar_encouraged);
            //这一步必须要做，否则不会显示。
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_do_dianzan.setCompoundDrawables(drawable, null, null, null);
            tv_do_dianzan.setTextColor(getResources().getColor(R.color.tabIndicatorF2));
        }

        //加载评论列表
        commontReplyList.clear();
        commontReplyList.addAll(dataBean.getCommentreply());
        //没有评论时显示空布局
        if (commontReplyList.size() == 0) {
            // When there are no comments, an inflated placeholder becomes the adapter's empty view
            // and the divider line above the list is shown. Otherwise the line is made invisible
            // but still takes up its space.
            View view = LayoutInflater.from(this).inflate(R.layout.empty_marry_commont_layout, null);
            TextView tv = ((TextView) view.findViewById(R.id.text));
            tv.setText("快来发表你的评论吧");
            adapter.setEmptyView(view);

            view_line_above_rv.setVisibility(View.VISIBLE);
        } else {
            view_line_above_rv.setVisibility(View.INVISIBLE);
        }
        adapter.notifyDataSetChanged();

        // Set only by doCommontSuccess. After a new comment, the page scrolls straight to
        // view_divider so the comment list comes into view.
        if (isCommontCompleted){
            isCommontCompleted = false;
            int y = view_divider.getTop();
            scrollView.smoothScrollTo(0,y);
        }

        // On the first load with this flag, the scroll waits 300 ms so the new content can be laid
        // out before view_divider.getTop() is used. y1 is read after the delay.
        if (isNeedScrollPage){//需要滚动至评论
            isNeedScrollPage = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int y1 = view_divider.getTop();
                    scrollView.smoothScrollTo(0,y1);
                }
            },300);
        }
    }

    //打开选择分享方式窗口
    private void openPopupWindow(View parent,TextView tvShareCount) {

        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.share_dialog, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable lets PopupWindow close on outside touches and the back key.
        // Together with focusable and outsideTouchable, this makes any tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        // Every way of closing the popup, whether cancel, a share choice or an outside tap, runs
        // this listener, so the dimmed window always goes back to full opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);//透明度还原
            }
        });
        setOnPopupViewClick(contentView,tvShareCount);
        // Dims the activity window to half opacity while the popup is open. The dismiss listener
        // above restores it.
        setBackgroundAlpha(0.5f);//背景半透明
        Log.i("AA","shareContent="+shareContent+",shareUrl="+shareUrl+",shareTitle="+shareTitle+",sharePictureUrl="+sharePictureUrl);

    }

    //实现选择分享方式窗口的点击事件
    private void setOnPopupViewClick(View parent,final TextView tvShareCount) {
        LinearLayout closeLin = (LinearLayout) parent.findViewById(R.id.closeLin);
        LinearLayout shareWechatmom = (LinearLayout) parent.findViewById(R.id.sharewechatmom);
        LinearLayout shareweixin = (LinearLayout) parent.findViewById(R.id.shareWeixin);

        //点击取消，窗口消失
        closeLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //点击分享到朋友圈
        shareWechatmom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppIsInstallUtils.isWeixinAvilible(MarriageThingsDetailActivity.this)) {//已安装微信
                    ShareWechatMom(tvShareCount);
                } else {
                    showToast("您还未安装微信，暂时无法分享");
                }

                popupWindow.dismiss();
            }
        });
        //点击分享到微信好友
        shareweixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppIsInstallUtils.isWeixinAvilible(MarriageThingsDetailActivity.this)) {//已安装微信
                    ShareWechat(tvShareCount);
                } else {
                    showToast("您还未安装微信，暂时无法分享");
                }
                popupWindow.dismiss();
            }
        });

    }

    //设置窗口透明度
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //各种分享功能方法
    private void ShareWechat(final TextView tvShareCount) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        if (!TextUtils.isEmpty(shareContent)) {
            sp.setText(GlobalInfo.delHTMLTag(shareContent));
        }
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);
        sp.setImageUrl(sharePictureUrl);
        LogUtils.e(GlobalInfo.delHTMLTag(shareContent) + shareUrl + "?id=" + shareTitle + sharePictureUrl);
        //微信的分享
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(MarriageThingsDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                doHttpShare();//增加分享次数
                // Raises the on-screen share count after success. For example, "4" becomes "5",
                // while blank text (a zero count) makes BigDecimal throw, so the count shows "1".
                String num = tvShareCount.getText().toString().trim();
                //实现本地分享数增长
                try {
                    BigDecimal n1 = new BigDecimal(num);
                    BigDecimal n2 = new BigDecimal("1");
                    BigDecimal n3 = n1.add(n2);
                    tvShareCount.setText(n3 + "");
                }catch (Exception e){
                    tvShareCount.setText("1");
                }

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(MarriageThingsDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(MarriageThingsDetailActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        weixin.share(sp);
    }

    /**
     * Works like ShareWechat but targets WechatMoments, and its onComplete callback raises the
     * same on-screen counter and reports the share to the server.
     */
    private void ShareWechatMom(final TextView tvShareCount) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        if (!TextUtils.isEmpty(shareContent)) {
            sp.setText(GlobalInfo.delHTMLTag(shareContent));
        }
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);
        sp.setImageUrl(sharePictureUrl);
        //微信朋友圈的分享
        Platform weixinMom = ShareSDK.getPlatform(WechatMoments.NAME);
        weixinMom.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(MarriageThingsDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                doHttpShare();//增加分享次数
                String num = tvShareCount.getText().toString().trim();
                //实现本地分享数增长
                try {
                    BigDecimal n1 = new BigDecimal(num);
                    BigDecimal n2 = new BigDecimal("1");
                    BigDecimal n3 = n1.add(n2);
                    tvShareCount.setText(n3 + "");
                }catch (Exception e){
                    tvShareCount.setText("1");
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(MarriageThingsDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(MarriageThingsDetailActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        weixinMom.share(sp);

    }


    //评论成功
    boolean isCommontCompleted = false;
    @Override
    public void doCommontSuccess(BaseBean baseBean) {
        showToast("评论成功");
        isCommontCompleted = true;

        //评论成功后刷新页面
        doHttpGetThingsDetial();
        et_send_msg.setText("");
    }

    //回复成功
    @Override
    public void doReplySuccess(BaseBean baseBean) {
        showToast(baseBean.getMsg());
        //回复成功后刷新页面
        doHttpGetThingsDetial();
        et_send_msg.setText("");

    }

    //点赞成功
    @Override
    public void doEncourageSuccess(BaseBean baseBean) {
        showToast("点赞成功");
        //发送事件通知数据已更新
        EventBus.getDefault().post("true");
    }

    //通知后台分享次数+1成功
    @Override
    public void doShareSuccess(BaseBean baseBean) {
        showToast("分享成功");

    }

    //获取分享信息成功
    @Override
    public void getNewShareSuccess(NewShareBean bean) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {//取消转圈
            mCustomProgress.dismiss();
        }
        if (bean.getData() != null && bean.getData().size() != 0) {
            NewShareBean.DataBean dataBean = bean.getData().get(0);
            shareUrl = dataBean.getShareUrl();
            shareContent = dataBean.getShareContent();
            shareTitle = dataBean.getShareTitle();
            sharePictureUrl = dataBean.getSharePictureUrl();

            //打开选择分享方式窗口
            openPopupWindow(tv_do_share,tv_share_count);
        }
    }

    @Override
    public void error(String error) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh(false);
        }
        showToast(error);
    }

    @Override
    public void setPersenter(MarriageThingsDetailActivityContract.MarriageThingsDetailPersenter marriageThingsDetailPersenter) {
        this.marriageThingsDetailPersenter = marriageThingsDetailPersenter;
    }

    //网络错误方法
    @Override
    public void onHttpError(String error) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast("网络错误");
    }

    /**
     * ===============以下为视频播放相关方法===================
     * */
    //初始化视频播放
    private void initVideo(String videoUrl) {
        if (!TextUtils.isEmpty(videoUrl)) {
            myVideoView.setUp(videoUrl, 0, "");
            int width = getResources().getDisplayMetrics().widthPixels; //直接获取屏幕宽度
            myVideoView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, width / 2));
            myVideoView.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            JZVideoPlayer.setVideoImageDisplayType(0);

            //用handle获取视频首帧图
            VideoUtils.getNetVideoBitmapInThread(videoUrl, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    final Bitmap bitmap = (Bitmap) msg.obj;
                    myVideoView.thumbImageView.setImageBitmap(bitmap);
                }
            });

            myVideoView.setShowProgressBarInWindowMode(true);
        }

        // These are static fields on JZVideoPlayer, so they are set even when the URL is empty and
        // affect every player that goes full screen afterwards.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    }

    //过滤掉软键盘回车
    private void setFilterEnterListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            String old = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains("\n")) {
                    editText.setText(old);
                    editText.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (myVideoView != null) {
            myVideoView.pauseVideo();
        }

    }

    @Override
    protected void onDestroy() {
        if (myVideoView != null) {
            MyVideoView.releaseAllVideos();
        }
        super.onDestroy();
    }

    //Glide加载banner图
    public static class BannerImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(path)
                    .error(R.mipmap.noresource)
                    .crossFade()
                    .into(imageView);
        }
    }

    //标记是否需要滚动至评论
    private boolean isNeedScrollPage = false;


}
