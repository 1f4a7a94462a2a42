/*
 * Shows one shop item in full and runs its actions through the presenter held in
 * goodsDeatilsPersenter. Loading starts in init via forNet. upGoodsData then renders pictures or
 * video, price, delivery and seller, asks once for the newest comment and for a page of buyer
 * messages, and asks for the collection state when a logged-in user is not the seller. The message
 * list pages with start_number and start_time, and reloads reset the offset to zero before
 * requesting. Logged-in visitors can collect, leave a message, dial the seller or buy, while the
 * owner's view (isMy) offers shelving, editing and deletion.
 */
package com.example.mlxcshopping.ui.resource.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mlxcshopping.Bean.CollectionBean;
import com.example.mlxcshopping.Bean.GoodsCommentBean;
import com.example.mlxcshopping.Bean.GoodsDataBean;
import com.example.mlxcshopping.Bean.RemainMassageBean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.mlxcshopping.ui.resource.adapter.Goods_Details_Adapter;
import com.example.mlxcshopping.ui.resource.contract.GoodsDeatilsContract;
import com.example.mlxcshopping.ui.resource.persenter.GoodsDeatilsPersenterImpl;
import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.utils.DateUtils;
import com.example.utilslibrary.utils.LogUtils;
import com.example.utilslibrary.utils.VideoUtils;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.KeyMapDailog;
import com.example.utilslibrary.view.MyVideoView;
import com.example.utilslibrary.view.Shop_CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * Acts as the view side of GoodsDeatilsContract: the presenter answers through the up*, change*,
 * error and onHttpError methods below, which also close the loading dialog or the refresh spinner
 * where they touch them.
 */
public class Goods_Details_Activity extends BaseShoppingNetActivity implements GoodsDeatilsContract.GoodsDeatilsView<GoodsDeatilsContract.GoodsDeatilsPersenter> {

    private ImageView mBack;
    private RecyclerView mMRec;
    private TextView mCollection;
    private TextView mMessage;
    private TextView mPhone;
    private RelativeLayout mUp;
    private NestedScrollView mScrollview;
    private TextView mPageSize;
    private TextView mPickAddress;
    private LinearLayout mTrans;
    private TextView mMore;
    private Button mPurchase;
    private TextView mPrice;
    private TextView mIsWrap;
    private TextView mTitle;
    private TextView mContent;
    private ImageView mIcon;
    private TextView mName;
    private TextView mAddressName;
    private TextView mCommentSize;
    private ImageView mCommentIcon;
    private TextView mCommentName;
    private TextView mCommentContent;
    private TextView mReply;
    private RelativeLayout mNoComment;
    private LinearLayout mComment;
    private TextView mOldPrice;
    private View mStatusBarView;
    private SmartRefreshLayout refreshLayout;
    private TextView mCommentReply;
    private LinearLayout mReplys;
    private Button mShelf;
    private Button mUpShelf;
    private Button mGoodsEdit;
    private Button mGoodsDelete;
    private RelativeLayout mIsUp;
    private RelativeLayout mIsMy;
    private RelativeLayout mBuy;
    private TextView mIsNews;
    private Banner banner;
    private TextView tv_picture;
    private TextView tv_video;
    private ImageView iv_video;
    private RelativeLayout rel_video;
    private RelativeLayout rel_video_picture;
    private ConstraintLayout constraint_video;
    /**
     * Refers to the same video view as mVideoplayer; the click and load code works through this
     * field.
     */
    private MyVideoView videoplayer;
    /**
     * Copy of the current goods picture list, cleared and refilled on every upGoodsData so a
     * refresh never keeps pictures from an earlier response.
     */
    private ArrayList<GoodsDataBean.DataBean.PicListBean> images = new ArrayList<>();
    /**
     * 请求
     */
    private GoodsDeatilsContract.GoodsDeatilsPersenter goodsDeatilsPersenter;
    /**
     * 商品编号
     */
    private String goods_code;

    /**
     * 商品数据
     */
    private GoodsDataBean.DataBean dataBean;
    /**
     * Created once, on the first upGoodsData; later loads reuse it, and the newest-comment request
     * tied to its creation is not repeated on plain refreshes.
     */
    private Goods_Details_Adapter goods_details_adapter;
    /**
     * Offset sent as start_number for the message list. It is zero for a fresh first page, and
     * after each non-empty page it becomes the adapter's item count, for example 10 after a first
     * page of 10.
     */
    private int start_number = 0;
    /**
     * Paging cursor returned by the server with each message page and sent back unchanged with the
     * next request; empty before the first page arrives.
     */
    private String start_time = "";
    /**
     * 判断是否评论过商品
     */
    private boolean isComment = false;
    /**
     * 是否收藏
     */
    private boolean isCollection = false;
    /**
     * Text of the last seller reply sent from a list row (dialog type 2), copied into that row by
     * upMssage once the request succeeds.
     */
    private String massageText = "";
    /**
     * Seller phone number, set from the goods data in upGoodsData and null until the first load
     * finishes.
     */
    private String phone;
    /**
     * Loading dialog. init and each dialog submit replace it with a new one, and the callbacks
     * dismiss whichever one is current.
     */
    private CustomProgress progress;
    /**
     * True when the intent extra isMy is set; upGoodsData then swaps the buy bar for the owner
     * bar.
     */
    private boolean isMy;
    /**
     * Goods record from the latest load; the purchase and reply clicks do nothing while it is
     * still null.
     */
    private GoodsDataBean.DataBean.MlxcZczyGoodsBean goods;
    /**
     * Draft texts for the three input dialogs. onDismiss keeps them and they are handed back as
     * starting text when the same dialog reopens; each is reset to empty once its submit succeeds.
     */
    private String oldupMassageText;
    private String oldAddMassageText;
    private String oldupCommentText;
    /**
     * Id of the newest comment, taken in upGoodsComment and sent as id when the seller replies to
     * it.
     */
    private int newestCommentId;
    /**
     * List position of the row whose reply button was tapped last; upMssage writes the sent reply
     * into that row.
     */
    private int goods_details_position;
    /**
     * From here on the fields hold views that the fields above also hold (mBanner and banner,
     * mVideoplayer and videoplayer, and so on), because initView looks up the same ids twice.
     */
    private Banner mBanner;
    private ImageView mIvVideo;
    private TextView mTvVideo;
    private RelativeLayout mRelVideo;
    private TextView mTvPicture;
    private RelativeLayout mRelVideoPicture;
    private MyVideoView mVideoplayer;
    private ConstraintLayout mConstraintVideo;
    private ImageView mBack2;
    private TextView mIsWrap2;
    private TextView mShopTitle;
    private LinearLayout mTopLin;
    private TextView mShopTitle2;
    /**
     * 自提地址
     */
    private TextView mSelfAddress;
    /**
     * Static, so the last video URL is shared by every instance of this activity instead of being
     * held per screen.
     */
    private static String VIDEO_URL = "";
    /**
     * Scaled paging touch slop for this device, read in init.
     */
    private int mTouchSlop;

    @Override
    protected int setLayout() {
        return R.layout.shop_activity_goods_details;
    }

    @Override
    protected void initView() {
        /*
        这里是先初始化
         */
        new GoodsDeatilsPersenterImpl(this);
        // back2 is looked up again further down as mBack2; both fields hold the same view.
        mBack = (ImageView) findViewById(R.id.back2);
        mMRec = (RecyclerView) findViewById(R.id.mRec);
        mCollection = (TextView) findViewById(R.id.collection);
        mMessage = (TextView) findViewById(R.id.message);
        mPhone = (TextView) findViewById(R.id.phone);
        mUp = (RelativeLayout) findViewById(R.id.up);
        mScrollview = (NestedScrollView) findViewById(R.id.scrollview);
        mPageSize = (TextView) findViewById(R.id.pageSize);
        mBack.setOnClickListener(this);
        mCollection.setOnClickListener(this);
        mMessage.setOnClickListener(this);
        mPhone.setOnClickListener(this);
        mPickAddress = (TextView) findViewById(R.id.pick_address);
        mTrans = (LinearLayout) findViewById(R.id.trans);
        mMore = (TextView) findViewById(R.id.more);
        mMore.setOnClickListener(this);
        mPurchase = (Button) findViewById(R.id.purchase);
        mPurchase.setOnClickListener(this);
        mPrice = (TextView) findViewById(R.id.price);
        // mIsWrap and mIsWrap2 both point at isWrap2, and mTitle and mShopTitle both point at
        // shop_title.
        mIsWrap = (TextView) findViewById(R.id.isWrap2);
        mTitle = (TextView) findViewById(R.id.shop_title);
        mContent = (TextView) findViewById(R.id.content);
        mIcon = (ImageView) findViewById(R.id.icon);
        mName = (TextView) findViewById(R.id.name);
        mAddressName = (TextView) findViewById(R.id.addressName);
        mCommentSize = (TextView) findViewById(R.id.commentSize);
        mCommentIcon = (ImageView) findViewById(R.id.commentIcon);
        mCommentName = (TextView) findViewById(R.id.commentName);
        mCommentContent = (TextView) findViewById(R.id.commentContent);
        mReply = (TextView) findViewById(R.id.reply);
        mReply.setOnClickListener(this);
        mNoComment = (RelativeLayout) findViewById(R.id.noComment);
        mComment = (LinearLayout) findViewById(R.id.comment);
        mOldPrice = (TextView) findViewById(R.id.old_price);
        mStatusBarView = (View) findViewById(R.id.statusBarView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mCommentReply = (TextView) findViewById(R.id.comment_reply);
        mReplys = (LinearLayout) findViewById(R.id.replys);
        // Many display-only views get this activity as their click listener. onNoMultiClick has no
        // branch for their ids, so tapping them does nothing.
        mStatusBarView.setOnClickListener(this);
        mPageSize.setOnClickListener(this);
        mOldPrice.setOnClickListener(this);
        mPrice.setOnClickListener(this);
        mIsWrap.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mContent.setOnClickListener(this);
        mIcon.setOnClickListener(this);
        mName.setOnClickListener(this);
        mAddressName.setOnClickListener(this);
        mPickAddress.setOnClickListener(this);
        mTrans.setOnClickListener(this);
        mCommentSize.setOnClickListener(this);
        mNoComment.setOnClickListener(this);
        mCommentIcon.setOnClickListener(this);
        mCommentName.setOnClickListener(this);
        mCommentContent.setOnClickListener(this);
        mCommentReply.setOnClickListener(this);
        mReplys.setOnClickListener(this);
        mComment.setOnClickListener(this);
        mMRec.setOnClickListener(this);
        mUp.setOnClickListener(this);
        mScrollview.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        mUpShelf = (Button) findViewById(R.id.upShelf);
        mUpShelf.setOnClickListener(this);
        mGoodsEdit = (Button) findViewById(R.id.goods_edit);
        mGoodsEdit.setOnClickListener(this);
        mGoodsDelete = (Button) findViewById(R.id.goods_delete);
        mGoodsDelete.setOnClickListener(this);
        mIsUp = (RelativeLayout) findViewById(R.id.isUp);
        mIsUp.setOnClickListener(this);
        mShelf = (Button) findViewById(R.id.shelf);
        mShelf.setOnClickListener(this);
        mIsMy = (RelativeLayout) findViewById(R.id.isMy);
        mIsMy.setOnClickListener(this);
        mBuy = (RelativeLayout) findViewById(R.id.buy);
        mIsNews = (TextView) findViewById(R.id.isNews);
        banner = (Banner) findViewById(R.id.banner);
        rel_video_picture = (RelativeLayout) findViewById(R.id.rel_video_picture);
        constraint_video = (ConstraintLayout) findViewById(R.id.constraint_video);
        rel_video = (RelativeLayout) findViewById(R.id.rel_video);
        rel_video.setOnClickListener(this);
        iv_video = (ImageView) findViewById(R.id.iv_video);
        tv_video = (TextView) findViewById(R.id.tv_video);
        tv_picture = (TextView) findViewById(R.id.tv_picture);
        tv_picture.setOnClickListener(this);
        videoplayer = (MyVideoView) findViewById(R.id.videoplayer);
        mVideoplayer = (MyVideoView) findViewById(R.id.videoplayer);
        mConstraintVideo = (ConstraintLayout) findViewById(R.id.constraint_video);
        mBanner = (Banner) findViewById(R.id.banner);
        mIvVideo = (ImageView) findViewById(R.id.iv_video);
        mTvVideo = (TextView) findViewById(R.id.tv_video);
        mRelVideo = (RelativeLayout) findViewById(R.id.rel_video);
        mTvPicture = (TextView) findViewById(R.id.tv_picture);
        mRelVideoPicture = (RelativeLayout) findViewById(R.id.rel_video_picture);
        mBack2 = (ImageView) findViewById(R.id.back2);
        mIsWrap2 = (TextView) findViewById(R.id.isWrap2);
        mShopTitle = (TextView) findViewById(R.id.shop_title);
        mTopLin = (LinearLayout) findViewById(R.id.topLin);
        mShopTitle2 = (TextView) findViewById(R.id.shop_title2);
        mSelfAddress = (TextView) findViewById(R.id.selfAddress);
    }

    /**
     * Reads goods_code and isMy from the launching intent, shows the loading dialog and starts the
     * first load. A pull to refresh resets the message offset and reloads the goods, and that
     * reload then requests the first message page. The API 23 requirement matches the light status
     * bar flag set through fullScreen.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    @RequiresApi(api = 23)
    protected void init(final Bundle savedInstanceState) {
        // Runs before any content arrives, so the layout is drawn behind the transparent status
        // bar from the start.
        fullScreen(this);
        setCurrentActivity(this);
        ViewConfiguration configuration = ViewConfiguration.get(this);
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        goods_code = getIntent().getStringExtra("goods_code");
        isMy = getIntent().getBooleanExtra("isMy", false);
        //加载框
        progress = CustomProgress.show(this, "加载中...", false, null);
        forNet();
        // While a refresh runs, the content ignores touches, so taps cannot start new requests in
        // the middle of a reload.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                start_number = 0;
                forNet();
            }
        });
    }

    /**
     * Prepares the player only for a non-empty URL: it sets up the source, then fetches a frame of
     * the remote video on a worker and shows that frame as the thumbnail. The orientation settings
     * on JZVideoPlayer are static and are applied even when the URL is empty.
     */
    private void initVideo(String url) {
        if (!TextUtils.isEmpty(url)) {
            int i = getResources().getDisplayMetrics().widthPixels;
            videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            JZVideoPlayer.setVideoImageDisplayType(0);
            videoplayer.setUp(url, 0, "");
            // The Handler binds to the looper of the thread that creates it, so the thumbnail is
            // set on that thread. msg.obj must be the Bitmap.
            VideoUtils.getNetVideoBitmapInThread(url, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    Bitmap bitmap = (Bitmap) msg.obj;
                    videoplayer.thumbImageView.setImageBitmap(bitmap);
                }
            });
        }
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    }

    /**
     * Feeds the picture URLs to the banner and sets auto play every 4000 ms, tap-to-enlarge and
     * the page counter text. The counter is shown only for more than one picture and only while
     * the banner is visible at call time; the video and picture tabs adjust it again afterwards.
     */
    private void initBanner(final GoodsDataBean.DataBean dataBean) {
        final ArrayList<String> imgs = new ArrayList<>();
        for (int i = 0; i < dataBean.getPicList().size(); i++) {
            imgs.add(dataBean.getPicList().get(i).getPic_url());
        }
        // Example: with no pictures the banner shows the single bundled placeholder, while imgs
        // stays empty for the click and counter handlers.
        if (imgs.size() == 0) {
            ArrayList<Integer> list1 = new ArrayList<>();
            list1.add(R.mipmap.noresource);
            banner.setImages(list1);
        } else {
            banner.setImages(imgs);
        }
        if (dataBean.getPicList().size() <= 1) {
            mPageSize.setVisibility(View.GONE);
        } else {
            //轮播图可见时才显示页码
            if (banner.getVisibility() == View.VISIBLE) {
                mPageSize.setVisibility(View.VISIBLE);
            } else {
                mPageSize.setVisibility(View.GONE);
            }
        }
        banner.setImageLoader(new LandBannerImageLoader());
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);
        banner.setDelayTime(4000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        // A tap opens ImageActivity with the full URL list and the tapped index, so it can page
        // through the same pictures.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (dataBean.getPicList().size() >= 0) {
                    Log.i("AA", "picList.size=" + dataBean.getPicList().size());
                    Intent intent = new Intent(Goods_Details_Activity.this, ImageActivity.class);
                    intent.putExtra("list", imgs);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                if ((imgs.size() > 0)) {
                    // position is zero-based, so with 3 pictures the second page reads 2/3; with
                    // none the counter falls back to 1/1.
                    mPageSize.setText((position + 1) + "/" + imgs.size());
                } else {
                    mPageSize.setText("1/1");
                }
            }
        });
        // start() applies the images and settings configured above, so it has to come last.
        banner.start();
    }

    /**
     * Returning to this screen, for example from login or the evaluation list, reloads the goods
     * and the first message page so changes made elsewhere show up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        start_number = 0;
        forNet();
    }

    /**
     * Requests the goods detail for goods_code only; rendering happens in upGoodsData when the
     * presenter answers.
     */
    private void forNet() {
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_code", goods_code);
        goodsDeatilsPersenter.getGoodsData("https://api.shop.example/", "mlxc_resource_app/goods/getGoodsDetail", map);
    }

    /**
     * Asks for the collection state of this goods for the current member, sending an empty
     * member_id when nobody is logged in; upCollection handles the answer by its code.
     */
    private void getComment() {
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_code", goods_code);
        if (BaseApp.getInstance().getLoginUser() != null) {
            map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        } else {
            map.put("member_id", "");
        }
        goodsDeatilsPersenter.getCollectionByMemberId("https://api.shop.example/", "/mlxc_resource_app/collection/getCollectionByMemberId", map);
    }

    /**
     * Requests one page of buyer messages from the current start_number and start_time. A caller
     * that wants the first page must set start_number to 0 beforehand.
     */
    private void getRemainMssage() {
        HashMap map = new HashMap();
        map.put("goods_code", goods_code);
        map.put("start_number", start_number + "");
        map.put("start_time", start_time);
        goodsDeatilsPersenter.getRemainMssage("https://api.shop.example/", "/mlxc_resource_app/content/getContentByGoodscode", map);
    }

    /**
     * Calls getLoginUser() without a null check. The collection click path calls this only after
     * isLogin() passes.
     */
    private void ChangeCollection() {
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_code", goods_code);
        map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        map.put("creater", BaseApp.getInstance().getLoginUser().getNick_name());
        goodsDeatilsPersenter.setChangeCollection("https://api.shop.example/", "/mlxc_resource_app/collection/addCollection", map);
    }

    /**
     * Handles every click by view id. Actions that need a user check isLogin first and otherwise
     * open a login prompt. The shelf, unshelf and delete branches read the login user directly and
     * can be reached only from the owner bar.
     */
    @Override
    public void onNoMultiClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.back2) {
            // A later setResult replaces an earlier one, so when a comment reply was sent the
            // result is 112 either way.
            if (!isCollection) {
                setResult(RESULT_OK);
            }
            if (isComment) {
                setResult(112);
            }
            finish();
        } else if (viewId == R.id.collection) {
            if (BaseApp.getInstance().isLogin()) {
                ChangeCollection();
            } else {
                // The prompt's left button routes to the login screen and passes this class name
                // as open. The right button's listener is empty, so with the trailing true flag it
                // only closes the popup. The message, phone, purchase and reply branches build the
                // same prompt and differ only in the title text.
                QuickPopup quickPopup = QuickPopupBuilder.with(this)
                        .contentView(R.layout.popwindow_quit)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .withClick(R.id.left, view1 -> ARouter.getInstance().build("/mlxc/login/v2")
                                        .withString("open", "com.example.mlxcshopping.ui.resource.activity.Goods_Details_Activity")
                                        .navigation(), true)
                                .withClick(R.id.right, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                }, true)
                        ).show();
                TextView textView1 = quickPopup.getContentView().findViewById(R.id.title);
                textView1.setText("登录状态才能收藏哦");
                TextView textView2 = quickPopup.getContentView().findViewById(R.id.left);
                textView2.setText("去登录");
                //设置字样颜色
                textView2.setTextColor(getResources().getColor(R.color.mainTone));
                //设置字样
                TextView textView3 = quickPopup.getContentView().findViewById(R.id.right);
                textView3.setText("取消");
            }
        } else if (viewId == R.id.message) {
            //检查是否登录
            if (BaseApp.getInstance().isLogin()) {
                // Dialog type 1 adds a new buyer message. The map already holds the goods and
                // buyer fields, and showKeyMapDailog adds the text, member_id and platform before
                // sending.
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("goods_code", goods_code);
                map1.put("buyer_member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                map1.put("creater", BaseApp.getInstance().getLoginUser().getNick_name());
                showKeyMapDailog("看对眼就留言，问问更多细节", oldAddMassageText, 1, map1);
            } else {
                QuickPopup quickPopup = QuickPopupBuilder.with(this)
                        .contentView(R.layout.popwindow_quit)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .withClick(R.id.left, view12 -> ARouter.getInstance().build("/mlxc/login/v2")
                                        .withString("open", "com.example.mlxcshopping.ui.resource.activity.Goods_Details_Activity")
                                        .navigation(), true)
                                .withClick(R.id.right, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                }, true)
                        ).show();
                TextView textView1 = quickPopup.getContentView().findViewById(R.id.title);
                textView1.setText("登录状态才能进行留言哦");
                TextView textView2 = quickPopup.getContentView().findViewById(R.id.left);
                textView2.setText("去登录");
                //设置字样颜色
                textView2.setTextColor(getResources().getColor(R.color.mainTone));
                //设置字样
                TextView textView3 = quickPopup.getContentView().findViewById(R.id.right);
                textView3.setText("取消");
            }
        } else if (viewId == R.id.phone) {
            if (BaseApp.getInstance().isLogin()) {
                // phone comes from the last goods load; ACTION_DIAL only opens the dialer with the
                // number filled in.
                callPhone(phone);
            } else {
                QuickPopup quickPopup = QuickPopupBuilder.with(this)
                        .contentView(R.layout.popwindow_quit)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .withClick(R.id.left, view13 -> ARouter.getInstance().build("/mlxc/login/v2")
                                        .withString("open", "com.example.mlxcshopping.ui.resource.activity.Goods_Details_Activity")
                                        .navigation(), true)
                                .withClick(R.id.right, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                }, true)
                        ).show();
                TextView textView1 = quickPopup.getContentView().findViewById(R.id.title);
                textView1.setText("登录状态才能联系卖家哦");
                TextView textView2 = quickPopup.getContentView().findViewById(R.id.left);
                textView2.setText("去登录");
                //设置字样颜色
                textView2.setTextColor(getResources().getColor(R.color.mainTone));
                //设置字样
                TextView textView3 = quickPopup.getContentView().findViewById(R.id.right);
                textView3.setText("取消");
            }
        } else if (viewId == R.id.more) {
            // Opens the full evaluation list with request code 100 and passes the whole goods data
            // as an extra.
            Intent intent = new Intent(this, Goods_Evaluate_Activity.class);
            intent.putExtra("goods_code", goods_code);
            intent.putExtra("phone", phone);
            intent.putExtra("goods", dataBean);
            startActivityForResult(intent, 100);
        } else if (viewId == R.id.purchase) {
            if (BaseApp.getInstance().isLogin()) {
                //可以跳转
                if (goods != null) {
                    // Hands the goods record to the order screen; this page stays open beneath it.
                    Intent intent2 = new Intent(this, Submit_Order_Activity.class);
                    intent2.putExtra("goods", goods);
                    startActivity(intent2);
                }
            } else {
                QuickPopup quickPopup = QuickPopupBuilder.with(this)
                        .contentView(R.layout.popwindow_quit)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .withClick(R.id.left, view14 -> ARouter.getInstance().build("/mlxc/login/v2")
                                        .withString("open", "com.example.mlxcshopping.ui.resource.activity.Goods_Details_Activity")
                                        .navigation(), true)
                                .withClick(R.id.right, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                }, true)
                        ).show();
                TextView textView1 = quickPopup.getContentView().findViewById(R.id.title);
                textView1.setText("登录状态才能去购买哦");
                TextView textView2 = quickPopup.getContentView().findViewById(R.id.left);
                textView2.setText("去登录");
                //设置字样颜色
                textView2.setTextColor(getResources().getColor(R.color.mainTone));
                //设置字样
                TextView textView3 = quickPopup.getContentView().findViewById(R.id.right);
                textView3.setText("取消");
            }
        } else if (viewId == R.id.reply) {
            if (BaseApp.getInstance().isLogin()) {
                if (goods != null) {
                    HashMap<String, String> map1 = new HashMap<>();
                    // The reply targets newestCommentId, the comment shown in the summary card, so
                    // it follows the most recent upGoodsComment.
                    map1.put("id", newestCommentId + "");
                    map1.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                    // Dialog type 3 replies to the newest comment. Here seller_member_id is
                    // simply the current user.
                    map1.put("platform", "3");
                    map1.put("seller_member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                    map1.put("creater", BaseApp.getInstance().getLoginUser().getNick_name());
                    showKeyMapDailog("", oldupCommentText, 3, map1);
                }
            } else {
                QuickPopup quickPopup = QuickPopupBuilder.with(this)
                        .contentView(R.layout.popwindow_quit)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .withClick(R.id.left, view15 -> ARouter.getInstance().build("/mlxc/login/v2")
                                        .withString("open", "com.example.mlxcshopping.ui.resource.activity.Goods_Details_Activity")
                                        .navigation(), true)
                                .withClick(R.id.right, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                }, true)
                        ).show();
                TextView textView1 = quickPopup.getContentView().findViewById(R.id.title);
                textView1.setText("登录状态才能回复评论哦");
                TextView textView2 = quickPopup.getContentView().findViewById(R.id.left);
                textView2.setText("去登录");
                //设置字样颜色
                textView2.setTextColor(getResources().getColor(R.color.mainTone));
                //设置字样
                TextView textView3 = quickPopup.getContentView().findViewById(R.id.right);
                textView3.setText("取消");
            }
        } else if (viewId == R.id.shelf) {
            // Sends goods_code and the logged-in owner's member id to take the goods off the
            // shelf; the put-on-shelf and delete branches below send the same pair.
            HashMap<String, String> map2 = new HashMap<>();
            map2.put("goods_code", goods_code);
            map2.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
            goodsDeatilsPersenter.lowerShelfGoods("https://api.shop.example/", "/mlxc_resource_app/goods/lowerShelfGoodsByGoodsCode", map2);
        } else if (viewId == R.id.upShelf) {
            HashMap<String, String> map3 = new HashMap<>();
            map3.put("goods_code", goods_code);
            map3.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
            goodsDeatilsPersenter.upperShelfGoods("https://api.shop.example/", "/mlxc_resource_app/goods/upperShelfGoodsByGoodsCode", map3);
        } else if (viewId == R.id.goods_edit) {
            // Editing opens the release screen with goods_code and finishes this one, so returning
            // from the editor does not land on the old details.
            Intent intent2 = new Intent(this, Resource_Release_Activity.class);
            intent2.putExtra("goods_code", goods_code);
            openActivity(intent2);
            finish();
        } else if (viewId == R.id.goods_delete) {
            HashMap<String, String> map4 = new HashMap<>();
            map4.put("goods_code", goods_code);
            map4.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
            goodsDeatilsPersenter.delGoods("https://api.shop.example/", "/mlxc_resource_app/goods/delGoodsByGoodsCode", map4);
        } else if (viewId == R.id.rel_video) {
            // Switches to video mode once: it shows the player, hides the banner and its page
            // counter, and swaps the tab colours so the video tab looks selected. A second tap
            // while the player is visible does nothing.
            if (videoplayer.getVisibility() != View.VISIBLE) {
                videoplayer.setVisibility(View.VISIBLE);
                constraint_video.setVisibility(View.VISIBLE);
                //横幅默认隐藏
                banner.setVisibility(View.GONE);
                //修改图片背景图片以及图标
                tv_picture.setTextColor(getResources().getColor(R.color.textGray64));
                tv_picture.setBackgroundResource(R.drawable.button_circle_white);
                tv_video.setTextColor(getResources().getColor(R.color.whiteBackground));
                iv_video.setImageResource(R.mipmap.shop_ic_play_small_white_shopping);
                rel_video.setBackgroundResource(R.drawable.button_circle_green_corner9);
                mPageSize.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.tv_picture) {
            // Switches back to pictures once: it hides and pauses the player, shows the banner and
            // swaps the tab styles. The page counter is shown only when the goods has more than
            // one picture.
            if (banner.getVisibility() != View.VISIBLE) {
                //视频隐藏
                videoplayer.setVisibility(View.GONE);
                constraint_video.setVisibility(View.GONE);
                //轮播图显示
                banner.setVisibility(View.VISIBLE);
                videoplayer.pauseVideo();
                //修改图片背景图片以及图标
                tv_video.setTextColor(getResources().getColor(R.color.textGray64));
                iv_video.setImageResource(R.mipmap.shop_ic_play_small_white_shopping);
                rel_video.setBackgroundResource(R.drawable.button_circle_white);
                tv_picture.setTextColor(getResources().getColor(R.color.whiteBackground));
                tv_picture.setBackgroundResource(R.drawable.button_circle_green_corner9);
                //判断多张图片
                if (dataBean != null && dataBean.getPicList().size() > 1) {
                    mPageSize.setVisibility(View.VISIBLE);
                } else {
                    mPageSize.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Renders a loaded goods. initBanner runs before this.dataBean is replaced, so it works from
     * the argument. The video tab is preferred whenever a video URL exists. The first call also
     * builds the message adapter and requests the newest comment, and every call requests the
     * message page at the current offset.
     */
    @Override
    public void upGoodsData(GoodsDataBean.DataBean dataBean) {
        //更新列表
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        initBanner(dataBean);
        this.dataBean = dataBean;
        images.clear();
        images.addAll(dataBean.getPicList());
        //卖家
        GoodsDataBean.DataBean.SellerMemberDetailBean sellerMemberDetail = dataBean.getSellerMemberDetail();
        //商品
        goods = dataBean.getMlxcZczyGoods();
        // performClick runs the tab's own click branch, so the mode switch and the page-counter
        // rules stay in one place. With no video, the tab row is then hidden.
        if (!TextUtils.isEmpty(goods.getGoods_video())) {
            rel_video_picture.setVisibility(View.VISIBLE);
            rel_video.performClick();
            VIDEO_URL = goods.getGoods_video();
            //初始化播放视频
            initVideo(VIDEO_URL);
        } else {
            tv_picture.performClick();
            rel_video_picture.setVisibility(View.GONE);
        }
        //判断是否自己的发布
        if (isMy) {
            mBuy.setVisibility(View.GONE);
            mIsMy.setVisibility(View.VISIBLE);
            //判断上架下架状态
            switch (goods.getState()) {
                // State 0 shows the take-off-shelf button and hides the put-on-shelf bar, and
                // state 1 does the reverse. Any other state leaves both as they were.
                case "0":
                    mShelf.setVisibility(View.VISIBLE);
                    mIsUp.setVisibility(View.GONE);
                    break;
                case "1":
                    mIsUp.setVisibility(View.VISIBLE);
                    mShelf.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            mBuy.setVisibility(View.VISIBLE);
            mIsMy.setVisibility(View.GONE);
        }
        //设置价格
        switch (goods.getIs_new()) {
            // For is_new 0 the crossed-out old price is shown next to the plain price. Otherwise
            // the price carries a minimum batch, whose unit is the part of price_unit after the
            // slash.
            case "0":
                mOldPrice.setVisibility(View.VISIBLE);
                //设置原价
                mOldPrice.setText("¥ " + goods.getOld_price());
                //设置中间横线
                mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mPrice.setText("¥ " + goods.getPrice() + goods.getPrice_unit());
                break;
            default:
                // price_unit must contain a slash. Example: price 12, unit yuan/kg and min_amount
                // 5 give ¥ 12yuan/kg（5kg起批）.
                mPrice.setText("¥ " + goods.getPrice() + goods.getPrice_unit() + "（" + goods.getMin_amount() + goods.getPrice_unit().split("/")[1] + "起批）");
                break;
        }
        // The condition label is shown only for father_code 1, and is_new 1 picks the first of its
        // two texts.
        if (Objects.equals(goods.getFather_code(), "1")) {
            if (Objects.equals(goods.getIs_new(), "1")) {
                mIsNews.setText("全新");
                mIsNews.setVisibility(View.VISIBLE);
            } else {
                mIsNews.setText("闲置");
                mIsNews.setVisibility(View.VISIBLE);
            }
        }
        // Trans type 1 also reveals the self-pickup address line. Types 2 and 3 set only the
        // delivery label, and other values leave it untouched.
        switch (goods.getTrans_type()) {
            case "1":
                mIsWrap2.setVisibility(View.VISIBLE);
                mIsWrap2.setText("自提");
                mSelfAddress.setVisibility(View.VISIBLE);
                mSelfAddress.setText("自提地址：" + goods.getPick_address());
                break;
            case "2":
                mIsWrap2.setVisibility(View.VISIBLE);
                mIsWrap2.setText("运费" + goods.getTrans_price() + "元  ");
                break;
            case "3":
                mIsWrap2.setVisibility(View.VISIBLE);
                mIsWrap2.setText("包邮");
                break;
            default:
                break;
        }
        mShopTitle2.setVisibility(View.VISIBLE);
        mShopTitle2.setText(goods.getTitle());
        mContent.setText(goods.getContent());
        // Glide refuses to start a load for a destroyed activity, and this callback may arrive
        // after the screen has closed.
        if (!isDestroyed()) {
            Glide.with(this).load(sellerMemberDetail.getAvatar()).bitmapTransform(new CropCircleTransformation(this)).error(R.mipmap.heads).into(mIcon);
        }
        mAddressName.setText(goods.getGoods_address());
        mPickAddress.setText(goods.getPick_address());
        mName.setText(goods.getCreater());
        phone = dataBean.getMlxcZczyGoods().getPhone();
        //判断是否查看自己的商品
        if (BaseApp.getInstance().getLoginUser() != null) {
            // A seller viewing their own goods gets the message, collection and phone buttons
            // greyed and unclickable, and purchase disabled. Other logged-in users get the
            // collection state fetched. With nobody logged in, neither happens.
            if (sellerMemberDetail.getMember_id().equals(BaseApp.getInstance().getLoginUser().getMember_id())) {
                Drawable lineLeft = getResources().getDrawable(
                        R.mipmap.shop_massage_off);
                lineLeft.setBounds(0, 0, lineLeft.getMinimumWidth(), lineLeft.getMinimumHeight());
                mMessage.setCompoundDrawables(null, lineLeft, null, null);
                mMessage.setTextColor(getResources().getColor(R.color.shop_priceGray));
                mMessage.setClickable(false);
                Drawable lineLeft2 = getResources().getDrawable(
                        R.mipmap.shop_un_collection);
                lineLeft2.setBounds(0, 0, lineLeft2.getMinimumWidth(), lineLeft2.getMinimumHeight());
                mCollection.setCompoundDrawables(null, lineLeft2, null, null);
                mCollection.setTextColor(getResources().getColor(R.color.shop_priceGray));
                mCollection.setClickable(false);
                Drawable lineLeft3 = getResources().getDrawable(
                        R.mipmap.shop_un_phone);
                lineLeft3.setBounds(0, 0, lineLeft3.getMinimumWidth(), lineLeft3.getMinimumHeight());
                mPhone.setCompoundDrawables(null, lineLeft3, null, null);
                mPhone.setTextColor(getResources().getColor(R.color.shop_priceGray));
                mPhone.setClickable(false);
                mPurchase.setEnabled(false);
            } else {
                //查看别人的商品时才去获取收藏状态
                getComment();
            }
        }
        // The adapter gets the seller's member id when it is created and is not rebuilt when a
        // later load returns different data.
        if (goods_details_adapter == null) {
            mMRec.setLayoutManager(new LinearLayoutManager(this));
            goods_details_adapter = new Goods_Details_Adapter(R.layout.shop_item_goofs_details_rec, new ArrayList<>(), dataBean.getSellerMemberDetail().getMember_id());
            goods_details_adapter.setLoadMoreView(new Shop_CustomLoadMoreView());
            goods_details_adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    //方便下面修改添加值
                    goods_details_position = position;
                    // Tapping a row's reply button opens dialog type 2 for that row's message id.
                    // The position is saved first so upMssage can patch the same row.
                    if (view.getId() == R.id.replyText) {
                        HashMap map = new HashMap();
                        map.put("id", goods_details_adapter.getData().get(position).getId() + "");
                        map.put("seller_member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                        map.put("creater", BaseApp.getInstance().getLoginUser().getNick_name());
                        showKeyMapDailog("", oldupMassageText, 2, map);
                    }
                }
            });
            mMRec.setAdapter(goods_details_adapter);
            //请求评论区
            HashMap<String, String> map = new HashMap<>();
            map.put("goods_code", goods_code);
            goodsDeatilsPersenter.getComment("https://api.shop.example/", "/mlxc_resource_app/comment/getNewCommentByGoodsCode", map);
        }
        //请求剩余留言
        getRemainMssage();
    }

    @Override
    public void upGoodsComment(GoodsCommentBean goodsCommentBean) {
        //消除对话框
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        //更新列表
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // Only the first entry of the comment data is shown, with its number field as the total
        // count. An empty list shows the no-comment block and a zero count.
        if (goodsCommentBean.getData().size() != 0) {
            //判断是否是本人的评价,如果是且评价没回复，显示按钮
            if (BaseApp.getInstance().isLogin()) {
                // A logged-in seller first gets the reply button. The checks below hide it again
                // when the comment already has a reply and show that reply instead.
                if (BaseApp.getInstance().getLoginUser().getMember_id().equals(dataBean.getSellerMemberDetail().getMember_id())) {
                    //是否回复
                    mReply.setVisibility(View.VISIBLE);
                }
            } else {
                mReply.setVisibility(View.GONE);
            }
            mComment.setVisibility(View.VISIBLE);
            mNoComment.setVisibility(View.GONE);
            GoodsCommentBean.DataBean dataBean = goodsCommentBean.getData().get(0);
            newestCommentId = dataBean.getComment().getId();
            String seller_member_id = dataBean.getSeller_member_id();
            // When nobody is logged in, the reply button was hidden above and the reply block
            // keeps its earlier state.
            if (BaseApp.getInstance().getLoginUser() != null) {
                //是否是卖家
                if (Objects.equals(seller_member_id, BaseApp.getInstance().getLoginUser().getMember_id())) {
                    //是否为空
                    if (TextUtils.isEmpty(dataBean.getComment().getComment_reply())) {
                        //是否回复
                        mReply.setVisibility(View.VISIBLE);
                    } else {
                        //是否回复
                        mReply.setVisibility(View.GONE);
                        mReplys.setVisibility(View.VISIBLE);
                        mCommentReply.setText(dataBean.getComment().getComment_reply());
                    }
                } else {
                    //是否回复
                    mReply.setVisibility(View.GONE);
                    // Other viewers never get the reply button but still see the seller's reply
                    // when one exists.
                    if (!TextUtils.isEmpty(dataBean.getComment().getComment_reply())) {
                        mReplys.setVisibility(View.VISIBLE);
                        mCommentReply.setText(dataBean.getComment().getComment_reply());
                    }

                }
            }

            //几个人评论
            mCommentSize.setText("宝贝评价(" + dataBean.getComment().getNumber() + ")");
            //头像
            if (!isDestroyed()) {
                Glide.with(this)
                        .load(dataBean.getComment().getBuyer_avatar()).bitmapTransform(new CropCircleTransformation(this))
                        .error(R.mipmap.heads)
                        .into(mCommentIcon);
            }
            //具体内容
            mCommentContent.setText(dataBean.getComment().getComment_content());
            //用户名称
            mCommentName.setText(dataBean.getComment().getBuyer_nick_name());
        } else {
            mNoComment.setVisibility(View.VISIBLE);
            mComment.setVisibility(View.GONE);
            //几个人评论
            mCommentSize.setText("宝贝评价（0）");
        }
    }

    @Override
    public void upRemainMassageList(List<RemainMassageBean.DataBean.ListBean> data, String start_time) {
        //消除对话框
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        //更新列表
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // The cursor is stored even for an empty page, so the next request continues from the
        // server's latest value.
        this.start_time = start_time;
        if (data.size() != 0) {
            // Offset 0 means a first page, which replaces the list. Load-more is enabled only when
            // that first page holds more than 5 messages. Later pages are appended and close the
            // current load-more round.
            if (start_number == 0) {
                goods_details_adapter.setNewData(data);
                if (data.size() > 5) {
                    goods_details_adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            getRemainMssage();
                        }
                    }, mMRec);
                }
            } else {
                goods_details_adapter.addData(data);
                goods_details_adapter.loadMoreComplete();
            }
            // Example: a first page of 10 sets start_number to 10, and a following page of 4
            // raises it to 14.
            start_number = goods_details_adapter.getData().size();
        } else {
            // An empty answer installs a text-only empty view and ends load-more, so the list
            // stops asking for more pages.
            View mEmpty = getLayoutInflater().inflate(R.layout.shop_null_layout, null);
            ImageView image = (ImageView) mEmpty.findViewById(R.id.image);
            RelativeLayout relativeLayout = (RelativeLayout) mEmpty.findViewById(R.id.null_lin);
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.whiteBackground));
            image.setVisibility(View.GONE);
            TextView textView1 = (TextView) mEmpty.findViewById(R.id.centerText);
            TextView textView2 = (TextView) mEmpty.findViewById(R.id.text);
            textView2.setVisibility(View.GONE);
            textView1.setVisibility(View.VISIBLE);
            textView1.setText("暂无留言～");
            goods_details_adapter.setEmptyView(mEmpty);
            goods_details_adapter.loadMoreEnd();
            if (start_number != 1) {
                goods_details_adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Sets the collection icon from flag and stores the opposite in isCollection. true shows
     * shop_collection and leaves isCollection false; false shows shop_collection_off and leaves it
     * true.
     */
    private void changeCollectionIcon(boolean flag) {
        if (flag) {
            mCollection.setText("收藏");
            Drawable lineLeft = getResources().getDrawable(
                    R.mipmap.shop_collection);
            lineLeft.setBounds(0, 0, lineLeft.getMinimumWidth(), lineLeft.getMinimumHeight());
            mCollection.setCompoundDrawables(null, lineLeft, null, null);
            isCollection = false;
        } else {
            mCollection.setText("收藏");
            Drawable lineLeft = getResources().getDrawable(
                    R.mipmap.shop_collection_off);
            lineLeft.setBounds(0, 0, lineLeft.getMinimumWidth(), lineLeft.getMinimumHeight());
            mCollection.setCompoundDrawables(null, lineLeft, null, null);
            isCollection = true;
        }
    }

    /**
     * Greys the message button and stops it from taking clicks.
     */
    private void changeMssage() {
        Drawable lineLeft = getResources().getDrawable(
                R.mipmap.shop_massage_off);
        lineLeft.setBounds(0, 0, lineLeft.getMinimumWidth(), lineLeft.getMinimumHeight());
        mMessage.setCompoundDrawables(null, lineLeft, null, null);
        mMessage.setTextColor(getResources().getColor(R.color.shop_priceGray));
        mMessage.setClickable(false);
    }

    @Override
    public void upCollection(CollectionBean collectionBean) {
        // Codes 5001 and 5002 assign false before the icon update, 5003 and 5004 assign true, and
        // 5001 and 5003 also grey the message button. Because changeCollectionIcon stores the
        // opposite of its argument, 5001 ends with isCollection true, for example. Any other code
        // changes nothing.
        switch (collectionBean.getCode()) {
            case "5001":
                isCollection = false;
                changeCollectionIcon(isCollection);
                changeMssage();
                break;
            case "5002":
                isCollection = false;
                changeCollectionIcon(isCollection);
                break;
            case "5003":
                isCollection = true;
                changeCollectionIcon(isCollection);
                changeMssage();
                break;
            case "5004":
                isCollection = true;
                changeCollectionIcon(isCollection);
                break;
            default:
                break;
        }
    }

    @Override
    public void changeCollection(String string) {
        showToast(string);
        // Both branches pass the current value, so each call flips isCollection and the icon: true
        // becomes false with shop_collection, and false becomes true with shop_collection_off.
        if (isCollection) {
            changeCollectionIcon(isCollection);
        } else {
            changeCollectionIcon(isCollection);
        }
    }

    /**
     * After a seller reply from a list row succeeds, the row at goods_details_position is filled
     * in locally with the user's name, avatar, the current time and massageText. The row is then
     * redrawn without reloading the list.
     */
    @Override
    public void upMssage(String string) {
        //清空数据
        oldupMassageText = "";
        //消除对话框
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        //刷新
        RemainMassageBean.DataBean.ListBean listBean = goods_details_adapter.getData().get(goods_details_position);
        listBean.setSeller_real_name(BaseApp.getInstance().getLoginUser().getNick_name());
        listBean.setSeller_time(DateUtils.getCurrentDates());
        listBean.setSeller_content(massageText);
        listBean.setSeller_avatar(BaseApp.getInstance().getLoginUser().getAvatar());
        // 更新
        goods_details_adapter.notifyItemChanged(goods_details_position);
        showToast(string);
    }

    @Override
    public void changeMssages(String string) {
        //清空数据
        oldAddMassageText = "";
        // Scrolls back to the top block before the list is reloaded from offset 0.
        mScrollview.scrollTo(0, mTopLin.getTop());
        //消除对话框
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        //修改图标
        changeMssage();
        //刷新数据
        start_number = 0;
        // Reloading from offset 0 replaces the list with the new first page. The collection state
        // is requested again for a logged-in user, because its answer can also grey the message
        // button.
        getRemainMssage();
        if (BaseApp.getInstance().getLoginUser() != null) {
            getComment();
        }
        showToast(string);
    }

    /**
     * After a reply to the newest comment is saved, the comment card and the goods are requested
     * again. forNet leads to upGoodsData, which reloads the message list from the offset reset
     * here.
     */
    @Override
    public void changeComment(String string) {
        //清空数据
        oldupCommentText = "";
        //消除对话框
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        showToast(string);
        start_number = 0;
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_code", goods_code);
        goodsDeatilsPersenter.getComment("https://api.shop.example/", "/mlxc_resource_app/comment/getNewCommentByGoodsCode", map);
        forNet();
        //刷新我的发布
        EventBus.getDefault().post(1004);
        // isComment makes the back arrow and system back report a result code of their own instead
        // of RESULT_OK.
        isComment = true;
    }

    @Override
    public void upGoodsSuccess(BaseBeans baseBeans) {
        //消除对话框
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        showToast(baseBeans.getMsg());
        // Closes with result 112 so the opening screen can react; the toast text comes from the
        // response message.
        setResult(112);
        finish();
    }

    @Override
    public void error(String string) {
        //消除对话框
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        //更新列表
        if (refreshLayout.isRefreshing()) {
            // finishRefresh(false) ends the pull-to-refresh as failed rather than successful.
            refreshLayout.finishRefresh(false);
        }
        showToast(string);
    }

    @Override
    public void setPersenter(GoodsDeatilsContract.GoodsDeatilsPersenter persenter) {
        this.goodsDeatilsPersenter = persenter;
    }

    /**
     * Transport failures are logged in full but shown to the user only as a generic toast.
     */
    @Override
    public void onHttpError(String string) {
        //更新列表
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        LogUtils.e(string);
        showToast("网络异常");
        //消除对话框
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Follows the same logic as the back arrow, except that a sent comment reply is reported as
     * 111 here instead of 112.
     */
    @Override
    public void onBackPressed() {
        if (!isCollection) {
            setResult(RESULT_OK);
        }
        if (isComment) {
            setResult(111);
        }
        finish();
    }

    /**
     * 输入的留言信息
     */
    private void showKeyMapDailog(String content, String oldText, int i, HashMap<String, String> map) {
        // The caller builds the map with the fields for its type. On send, type 1 adds a buyer
        // message, type 2 updates a message with the seller's reply and type 3 replies to a
        // comment. Each type adds the text, member_id and m_platform 3 and shows a fresh loading
        // dialog. On dismiss, the unsent text is kept as that type's draft.
        new KeyMapDailog(content, oldText, new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(final String msg) {
                switch (i) {
                    case 1:
                        map.put("buyer_content", msg);
                        map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                        map.put("m_platform", "3");
                        // The new dialog replaces the field, so the callback that answers this
                        // request dismisses this dialog.
                        progress = CustomProgress.show(Goods_Details_Activity.this, "提交中...", false, null);
                        goodsDeatilsPersenter.addMssage("https://api.shop.example/", "/mlxc_resource_app/content/addContent", map);
                        break;
                    case 2:
                        massageText = msg;
                        map.put("seller_content", msg);
                        map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                        map.put("m_platform", "3");
                        progress = CustomProgress.show(Goods_Details_Activity.this, "提交中...", false, null);
                        goodsDeatilsPersenter.upDateMssage("https://api.shop.example/", "/mlxc_resource_app/content/updateContent", map);
                        break;
                    case 3:
                        map.put("comment_reply", msg);
                        map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                        map.put("m_platform", "3");
                        progress = CustomProgress.show(Goods_Details_Activity.this, "提交中...", false, null);
                        goodsDeatilsPersenter.upComment("https://api.shop.example/", "/mlxc_resource_app/comment/updateComment", map);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onDismiss(String msg) {
                switch (i) {
                    case 1:
                        oldAddMassageText = msg;
                        break;
                    case 2:
                        oldupMassageText = msg;
                        break;
                    case 3:
                        oldupCommentText = msg;
                        break;
                    default:
                        break;
                }
            }
        }, getSupportFragmentManager(), "").show();
    }

    /**
     * 拨打电话
     */
    private void callPhone(String phoneNum) {
        // The number goes into a tel: URI. ACTION_DIAL shows it in the dialer without placing the
        // call, and FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name and returns 0 when no
        // resource id is found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * On Lollipop and later, the content is laid out behind a transparent status bar; on KitKat
     * the translucent-status window flag is used instead. The light status bar call at the end
     * then resets the decor view's flags.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
        // setSystemUiVisibility replaces the whole flag set, so after this call the LAYOUT_STABLE
        // flag set above is no longer among the decor flags.
        setAndroidNativeLightStatusBar(this, true);
    }

    // 设置状态栏图标为深色
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            // With dark true, the light-status-bar flag asks for dark icons; the false branch
            // keeps the stable fullscreen layout without that flag.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops playback when the screen leaves the foreground, for example while the
        // dialer or the order screen is open.
        if (videoplayer != null) {
            videoplayer.pauseVideo();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoplayer != null) {
            // releaseAllVideos is static and releases every player, not only this screen's.
            MyVideoView.releaseAllVideos();
        }
        super.onDestroy();
    }

    /**
     * 横幅
     */

    public class LandBannerImageLoader extends ImageLoader {
        /**
         * Loads each banner entry, which is either a URL or the placeholder resource id, stretched
         * to fill the view with FIT_XY. Using the application context keeps the load independent
         * of this activity's lifecycle.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Glide 加载图片简单用法
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(getApplicationContext()).load(path).error(R.mipmap.noresource).crossFade().into(imageView);
        }
    }
}
