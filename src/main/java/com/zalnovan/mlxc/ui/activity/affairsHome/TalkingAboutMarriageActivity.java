/*
 * Shows a matchmaking screen with two lists: a paged set of marriage profiles that cycles through
 * batches on a button, and a feed of posts loaded by pull-to-refresh and pull-up. Each user action
 * builds a parameter map and hands it to the presenter. Results come back through the contract's
 * success and error callbacks, which update the adapters, the page counters and a shared progress
 * dialog. Liking or sharing a post raises its counter on screen right away. Sharing first fetches
 * share details from the server and then opens a bottom popup to pick a WeChat target. An EventBus
 * string event and onActivityResult keep the feed in step with the detail and release screens.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.AppIsInstallUtils;
import com.example.utilslibrary.utils.GlobalInfo;
import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.MarriageListBean;
import com.zalnovan.mlxc.bean.MarriageThingsListBean;
import com.zalnovan.mlxc.bean.NewShareBean;
import com.zalnovan.mlxc.contract.TalkingAboutMarriageActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.TalkingAboutMarriageActPersenterImpl;
import com.zalnovan.mlxc.ui.activity.personal.User_MarriageInfo_Activity;
import com.zalnovan.mlxc.ui.adapter.MarriageListAdapter;
import com.zalnovan.mlxc.ui.adapter.MarriageThingsListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TalkingAboutMarriageActivity extends BaseNetActivity implements TalkingAboutMarriageActivityContract.TalkingAboutMarriageView<TalkingAboutMarriageActivityContract.TalkingAboutMarriagePersenter> {


    private RecyclerView rv_marriageInfo;
    private RecyclerView rv_thoseThings;
    /**
     * The list last handed to the profile adapter; each successful page replaces it rather than
     * appending to it.
     */
    private List<MarriageListBean.DataBean> marriageList = new ArrayList<>();
    /**
     * Holds the page-1 profiles so they can be shown again when a later page comes back empty,
     * which lets the batch button wrap around.
     */
    private List<MarriageListBean.DataBean> marriageListForPageOne = new ArrayList<>();
    /**
     * Assigned only in setPersenter. Every doHttp method dereferences it, so it must be set before
     * init issues the first requests.
     */
    private TalkingAboutMarriageActivityContract.TalkingAboutMarriagePersenter talkingAboutMarriagePersenter;
    /**
     * Profile paging asks for five per request. pageNumber is the next page to ask for and
     * advances after each non-empty reply.
     */
    private int pageSize = 5;
    private int pageNumber = 1;
    /**
     * Feed paging asks for ten per request. pageNumber2 is the next page and is reset to 1 on
     * refresh or after a new post is released.
     */
    private int pageSize2 = 10;
    private int pageNumber2 = 1;
    private TextView tv_change_other;
    private ImageView back;
    private TextView title;
    private TextView title_right;
    private TextView tv_release_thoseThings;
    private MarriageListAdapter marriageAdapter;
    private MarriageThingsListAdapter thingsAdapter;
    private List<MarriageThingsListBean.DataBean> thingsList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private EmptyLayout emptyLayout;
    private NestedScrollView nestedScrollView;
    /**
     * The four share fields are filled from the first record of the share-details reply and read
     * by both WeChat share methods.
     */
    private String shareContent = "";
    private String shareUrl = "";
    private String shareTitle = "";
    private String sharePictureUrl = "";
    private PopupWindow popupWindow;
    /**
     * The share button tapped last, kept so getNewShareSuccess can anchor the popup to it and the
     * share callbacks can bump its count.
     */
    private View v;
    /**
     * One progress dialog reused for the first load and for share lookups; each callback dismisses
     * it only if it is showing.
     */
    private CustomProgress mCustomProgress;
    /**
     * Post id from the last like or share tap. doHttpShare reads it after a share completes, so a
     * tap in between changes which post is reported.
     */
    private String paper_code;
    /**
     * Position of the feed item last opened, or -1 before any tap; doRefresh uses it to find that
     * item's like button.
     */
    private int thingsClickedPosition = -1;
    /**
     * Set to false when a detail screen opens and back to true in onRestart, so only one screen
     * opens per visit.
     */
    private boolean canClick = true;//按钮是否能点击的标志（防止重复跳转）


    @Override
    protected int setLayout() {
        return R.layout.activity_talking_about_marriage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for doRefresh to receive events; onDestroy unregisters, keeping the pair
        // balanced.
        EventBus.getDefault().register(this);//注册this到EventBus中
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);
        // Turned off again in init until the first non-empty feed page arrives.
        refreshLayout.setEnableLoadmore(true);
        tv_change_other = (TextView) findViewById(R.id.tv_change_other);
        tv_change_other.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right.setOnClickListener(this);
        rv_marriageInfo = (RecyclerView) findViewById(R.id.rv_marriageInfo);
        rv_marriageInfo.setOnClickListener(this);
        rv_thoseThings = (RecyclerView) findViewById(R.id.rv_thoseThings);
        tv_release_thoseThings = (TextView) findViewById(R.id.tv_release_thoseThings);
        tv_release_thoseThings.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        rv_marriageInfo.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off on both lists so they scroll with the outer NestedScrollView
        // rather than on their own.
        rv_marriageInfo.setNestedScrollingEnabled(false);
        marriageAdapter = new MarriageListAdapter(R.layout.item_marriage_list_adapter, marriageList);
        rv_marriageInfo.setAdapter(marriageAdapter);
        rv_thoseThings.setLayoutManager(new LinearLayoutManager(this));
        rv_thoseThings.setNestedScrollingEnabled(false);
        thingsAdapter = new MarriageThingsListAdapter(R.layout.item_marriage_things_list_adapter, thingsList);
        rv_thoseThings.setAdapter(thingsAdapter);
        thingsAdapter.setEnableLoadMore(true);
        // These are static fields of the video player library, so both orientation settings apply
        // to every player, not only to this screen.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;//横向全屏
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;//非全屏时竖屏
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        // The presenter is built with this view and its reference is discarded, so
        // talkingAboutMarriagePersenter is filled only through setPersenter.
        new TalkingAboutMarriageActPersenterImpl(this);
        title.setText("说媒相亲");
        // Both first requests share this dialog, so whichever reply arrives first dismisses it.
        mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
        doHttpGetMarriageList();
        // Pull-up stays disabled until getThingsListSuccess receives a non-empty page and enables
        // it.
        refreshLayout.setEnableLoadmore(false);
        doHttpGetThingsList();
        initEvent();
        title_right.setText("我的征婚信息");
        title_right.setTextColor(getResources().getColor(R.color.textGreen30));
        // Blocks touches on the content while a refresh is running.
        refreshLayout.setDisableContentWhenRefresh(true);
    }

    private void initEvent() {
        // Opens the profile detail with the item's marriage_code. canClick blocks further opens
        // until onRestart.
        marriageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (canClick) {
                    canClick = false;
                    Intent intent = new Intent(TalkingAboutMarriageActivity.this, User_MarriageInfo_Activity.class);
                    intent.putExtra("marriage_code", marriageAdapter.getItem(position).getMarriage_code());
                    openActivity(intent);
                }
            }
        });
        // Pull-to-refresh resets both page counters so each list reloads from page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                doHttpGetMarriageList();
                pageNumber2 = 1;
                doHttpGetThingsList();
            }
        });
        // Pull-up loads only the next feed page; the profile list pages through the batch button
        // instead.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                doHttpGetThingsList();
            }
        });
        // Records the tapped position so doRefresh can later find this item's like button.
        thingsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (canClick) {
                    canClick = false;
                    thingsClickedPosition = position;
                    String paper_code = thingsList.get(position).getInformation().getPaper_code();
                    Intent intent = new Intent(TalkingAboutMarriageActivity.this, MarriageThingsDetailActivity.class);
                    intent.putExtra("paper_code", paper_code);
                    openActivity(intent);
                }
            }
        });
        // Child taps handle like, share and the comment area separately.
        thingsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Sends the like request and updates the button at once, without waiting for
                    // the reply.
                    case R.id.tv_dianzan:
                        //点赞
                        paper_code = thingsList.get(position).getInformation().getPaper_code();
                        doHttpEncourage(paper_code);
                        final TextView textView = (TextView) view;
                        String trim = textView.getText().toString().trim();
                        Log.i("AA", "点赞前点赞数是" + trim);

                        try {
                            // Example: "12" becomes "13". Text that BigDecimal cannot parse
                            // throws, and the count is then set to "1".
                            BigDecimal bigDecimal = new BigDecimal(trim);
                            BigDecimal add = bigDecimal.add(new BigDecimal("1"));

                            ((TextView) view).setText("" + add);
                        } catch (Exception e) {
                            textView.setText("1");

                        }
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_mar_encouraged);
                        /// 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        // Puts the liked icon on the left and disables this view so the same
                        // button cannot send a second like.
                        textView.setCompoundDrawables(drawable, null, null, null);
                        textView.setTextColor(getResources().getColor(R.color.tabIndicatorF2));
                        textView.setEnabled(false);
                        break;
                    case R.id.tv_share:
                        paper_code = thingsList.get(position).getInformation().getPaper_code();
                        // Keeps the tapped view for getNewShareSuccess, which anchors the popup to
                        // it once the share details arrive.
                        v = view;
                        mCustomProgress = CustomProgress.show(TalkingAboutMarriageActivity.this, "加载中...", false, null);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", paper_code);
                        // The post id and type go to the share-details lookup; the reply is
                        // handled in getNewShareSuccess.
                        map.put("type", "7");
                        talkingAboutMarriagePersenter.getNewShare("https://api.service.example/", "mlxc_boss_api/appShare/getAppShareDetail", map);
                        break;
                    // Both the comment area and the comment text open the detail with
                    // isNeedScrollPage set.
                    case R.id.lly_commont_area:
                    case R.id.tv_commont:
                        thingsClickedPosition = position;
                        String paper_code = thingsList.get(position).getInformation().getPaper_code();
                        Intent intent = new Intent(TalkingAboutMarriageActivity.this, MarriageThingsDetailActivity.class);
                        intent.putExtra("paper_code", paper_code);
                        intent.putExtra("isNeedScrollPage", true);
                        openActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Requires a logged-in user from App.getLoginUser(), since its fields go straight into the
     * request.
     */
    private void doHttpEncourage(String paper_code) {
        UserBean.DataBean loginUser = App.getInstance().getLoginUser();
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", loginUser.getMember_id());
        map.put("paper_code", paper_code);
        map.put("creater", loginUser.getNick_name());
        map.put("avatar", loginUser.getAvatar());
        map.put("platform", "3");
        Log.i("AA", "点赞creater=" + loginUser.getReal_name());
        talkingAboutMarriagePersenter.doEncourage("https://api.service.example/", "mlxc_village_app/talkeMatchmake/setMarriagePaperEncourageCount", map);
    }

    /**
     * Reports a completed share for the post held in the paper_code field. Only the share
     * callbacks' onComplete calls it.
     */
    private void doHttpShare() {
        UserBean.DataBean loginUser = App.getInstance().getLoginUser();
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", loginUser.getMember_id());
        map.put("paper_code", paper_code);
        map.put("creater", loginUser.getNick_name());
        map.put("platform", "3");
        talkingAboutMarriagePersenter.doShare("https://api.service.example/", "mlxc_village_app/talkeMatchmake/setMarriagePaperShareCount", map);
    }

    /**
     * Requests the page held in pageNumber; getMarriageListSuccess then advances pageNumber or
     * wraps it back.
     */
    private void doHttpGetMarriageList() {
        HashMap<String, String> map = new HashMap<>();

        map.put("pageNumber", "" + pageNumber);
        map.put("pageSize", "" + pageSize);

        talkingAboutMarriagePersenter.getMarriageList("https://api.service.example/", "mlxc_village_app/talkeMatchmake/getMarriageList", map);
    }

    /**
     * Unlike the profile request, the feed request also sends the logged-in user's member id.
     */
    private void doHttpGetThingsList() {
        UserBean.DataBean loginUser = App.getInstance().getLoginUser();

        HashMap<String, String> map = new HashMap<>();
        map.put("pageNumber", "" + pageNumber2);
        map.put("pageSize", "" + pageSize2);
        map.put("member_id", loginUser.getMember_id());
        talkingAboutMarriagePersenter.getThingsList("https://api.service.example/", "mlxc_village_app/talkeMatchmake/getMarriagePaperList", map);

    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_change_other:
                //换一批
                doHttpGetMarriageList();
                break;
            case R.id.title_right:
                //我的征婚信息
                openActivity(new Intent(TalkingAboutMarriageActivity.this, MyMarriageListActivity.class));
                break;
            case R.id.tv_release_thoseThings:
                //发布那些事
                startActivityForResult(new Intent(TalkingAboutMarriageActivity.this, ReleaseThingsActivity.class), 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request 100 acts: it reloads the feed from page 1 so a new post
        // appears.
        switch (resultCode) {
            case RESULT_CANCELED:
                break;
            case RESULT_OK:
                switch (requestCode) {
                    case 100:
                        pageNumber2 = 1;
                        doHttpGetThingsList();
                        Log.i("AA", "发布完刷新--");
                        break;
                }
                break;
        }
    }

    /**
     * Returns if the popup is already showing. Otherwise it builds the popup full width at the
     * bottom of the screen and dims the window behind it.
     */
    private void openPopupWindow(View v, final TextView textView) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        } else {
            View view = LayoutInflater.from(TalkingAboutMarriageActivity.this).inflate(R.layout.share_dialog, null);
            popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A background drawable is set together with outside-touchable so taps outside the
            // popup close it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupWindow);
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            // 设置背景颜色变暗
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full window opacity however the popup is closed.
                    setBackgroundAlpha(1.0f);
                }
            });
            setOnPopupViewClick(view, textView);
            setBackgroundAlpha(0.5f);
            Log.i("AA", "shareContent=" + shareContent + ",shareUrl=" + shareUrl + ",shareTitle=" + shareTitle + ",sharePictureUrl=" + sharePictureUrl);
        }
    }

    /**
     * Both share buttons check that WeChat is installed first, and every button closes the popup
     * after acting.
     */
    private void setOnPopupViewClick(View view, final TextView textView) {
        LinearLayout closeLin = (LinearLayout) view.findViewById(R.id.closeLin);
        LinearLayout sharewechatmom = (LinearLayout) view.findViewById(R.id.sharewechatmom);
        LinearLayout shareweixin = (LinearLayout) view.findViewById(R.id.shareWeixin);
        closeLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        sharewechatmom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppIsInstallUtils.isWeixinAvilible(TalkingAboutMarriageActivity.this)) {
                    ShareWechatMom(textView);
                } else {
                    showToast("您还未安装微信，暂时无法分享");
                }
                popupWindow.dismiss();
            }
        });
        shareweixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppIsInstallUtils.isWeixinAvilible(TalkingAboutMarriageActivity.this)) {
                    ShareWechat(textView);
                } else {
                    showToast("您还未安装微信，暂时无法分享");
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, so 0.5 dims everything behind the popup and
     * 1.0 undoes it.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 分享到微信
     */
    private void ShareWechat(final TextView tv) {
        // Shares as a web page using the title, link and image stored by getNewShareSuccess. HTML
        // tags are stripped from the text only when it is non-empty.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        if (!TextUtils.isEmpty(shareContent)) {
            sp.setText(GlobalInfo.delHTMLTag(shareContent));
        }
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);
        sp.setImageUrl(sharePictureUrl);
        Platform weibo = ShareSDK.getPlatform(Wechat.NAME);
        //监听
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // On success, reports the share to the server and raises the count on the tapped
                // button by one, parsing it the same way as the like count.
                Toast.makeText(TalkingAboutMarriageActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                doHttpShare();
                String trim = tv.getText().toString().trim();
                try {
                    BigDecimal bigDecimal = new BigDecimal(trim);
                    BigDecimal add = bigDecimal.add(new BigDecimal("1"));

                    tv.setText("" + add);
                } catch (Exception e) {
                    tv.setText("1");

                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(TalkingAboutMarriageActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(TalkingAboutMarriageActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        //执行图文分享
        weibo.share(sp);
    }

    /**
     * 分享到微信朋友圈
     */
    private void ShareWechatMom(final TextView tv) {
        // Same steps as ShareWechat, but targets WechatMoments.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        if (!TextUtils.isEmpty(shareContent)) {
            sp.setText(GlobalInfo.delHTMLTag(shareContent));
        }
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);
        sp.setImageUrl(sharePictureUrl);
        Platform weibo = ShareSDK.getPlatform(WechatMoments.NAME);
        //监听
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(TalkingAboutMarriageActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                doHttpShare();
                String trim = tv.getText().toString().trim();
                try {
                    BigDecimal bigDecimal = new BigDecimal(trim);
                    BigDecimal add = bigDecimal.add(new BigDecimal("1"));

                    tv.setText("" + add);
                } catch (Exception e) {
                    tv.setText("1");

                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(TalkingAboutMarriageActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(TalkingAboutMarriageActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        //执行图文分享
        weibo.share(sp);
    }


    @Override
    public void getMarriageListSuccess(MarriageListBean body) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (body.getData().size() == 0) {
            View view = LayoutInflater.from(TalkingAboutMarriageActivity.this).inflate(R.layout.home_null_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText("暂无征婚信息");
            // An empty first page means there are no profiles at all, so the list is cleared and
            // the empty view is shown.
            if (pageNumber == 1) {
                marriageList.clear();
                marriageAdapter.setNewData(marriageList);
                marriageAdapter.setEmptyView(view);
            } else {
                pageNumber = 1;
                marriageAdapter.setNewData(marriageListForPageOne);
                pageNumber++;
            }
        } else {
            if (pageNumber == 1) {
                // Caches page 1 for the wrap-around case above.
                marriageListForPageOne = body.getData();
            }
            marriageList = body.getData();
            marriageAdapter.setNewData(marriageList);
            pageNumber++;
        }
    }

    @Override
    public void getThingsListSuccess(MarriageThingsListBean body) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (body.getData().size() == 0) {
            View view = LayoutInflater.from(TalkingAboutMarriageActivity.this).inflate(R.layout.home_null_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText("暂无数据");
            // An empty first page shows the empty view and turns off pull-up.
            if (pageNumber2 == 1) {
                refreshLayout.finishRefresh();
                thingsList.clear();
                thingsAdapter.setNewData(thingsList);
                thingsAdapter.disableLoadMoreIfNotFullPage(rv_thoseThings);
                thingsAdapter.setEmptyView(view);
                refreshLayout.setEnableLoadmore(false);//是否启用上拉加载功能
            } else {
                // An empty later page ends the load-more after 300 ms; the last argument marks
                // that no more data follows.
                refreshLayout.finishLoadmore(300, true, true);//传入false表示加载失败
            }
        } else {
            refreshLayout.setEnableLoadmore(true);//是否启用上拉加载功能
            if (pageNumber2 == 1) {
                thingsList = body.getData();
                thingsAdapter.setNewData(thingsList);
                // Stops the adapter's own load-more when the first page does not fill the list;
                // pull-up is handled by the refresh layout.
                thingsAdapter.disableLoadMoreIfNotFullPage(rv_thoseThings);
                refreshLayout.finishRefresh();
            } else {
                thingsList.addAll(body.getData());
                thingsAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadmore();
            }
            pageNumber2++;
        }
    }

    @Override
    public void doEncourageSuccess(BaseBean body) {
        showToast("点赞成功");
    }

    @Override
    public void doShareSuccess(BaseBean body) {

    }

    @Override
    public void getNewShareSuccess(NewShareBean body) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (body == null || body.getData() == null || body.getData().size() == 0) {
            return;
        }
        List<NewShareBean.DataBean> shareInformationBeans = body.getData();
        NewShareBean.DataBean shareInformationBean = shareInformationBeans.get(0);
        shareUrl = shareInformationBean.getShareUrl();
        shareContent = shareInformationBean.getShareContent();
        shareTitle = shareInformationBean.getShareTitle();
        sharePictureUrl = shareInformationBean.getSharePictureUrl();
        // v is the tv_share view saved on tap. It is cast to TextView so the share callbacks can
        // update its count.
        openPopupWindow(v, (TextView) v);
    }

    @Override
    public void error(String message) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast(message);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        refreshLayout.setEnableLoadmore(true);

    }

    @Override
    public void setPersenter(TalkingAboutMarriageActivityContract.TalkingAboutMarriagePersenter talkingAboutMarriagePresenter) {
        talkingAboutMarriagePersenter = talkingAboutMarriagePresenter;
    }

    @Override
    public void onHttpError(String message) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast("网络错误");
        refreshLayout.setEnableLoadmore(true);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);//解注册
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doRefresh(String msg) {
        if (msg.equals("true")) {
            Log.i("AA", "eventBus---doRefresh");
            // Looks up the like button of the item that was opened last.
            TextView view = (TextView) thingsAdapter.getViewByPosition(rv_thoseThings, thingsClickedPosition, R.id.tv_dianzan);

            String trim = view.getText().toString().trim();
            Log.i("AA", "点赞前点赞数是" + trim);
            try {
                BigDecimal bigDecimal = new BigDecimal(trim);
                BigDecimal add = bigDecimal.add(new BigDecimal("1"));
                view.setText("" + add);
            } catch (Exception e) {
                view.setText("1");
            }

            Drawable drawable = getResources().getDrawable(R.mipmap.ic_mar_encouraged);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(drawable, null, null, null);
            view.setTextColor(getResources().getColor(R.color.tabIndicatorF2));
            view.setEnabled(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses video playback when the screen leaves the foreground.
        JZVideoPlayer.goOnPlayOnPause();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity comes back from a stopped state, such as returning from a detail
        // screen, so item taps work again.
        canClick = true;
    }

}
