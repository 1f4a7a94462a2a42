/*
 * Shows a village's card details: a tabbed pager of text sections, a picture grid and a share
 * popup. init picks the village code from the "homeVillageCode" intent extra or the stored
 * "Village_code" preference and asks the presenter for the card data. The presenter answers
 * through upBriefUI, which builds the tabs and pages, and upImageUI, which fills the grid. Clicks
 * are routed through onNoMultiClick. init reads title and mTab, so initView must have bound the
 * views before init runs.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.example.utilslibrary.utils.netUtlis.NetUtil;
import com.example.utilslibrary.view.ViewPagerIndicator;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.CardBean;
import com.zalnovan.mlxc.contract.CardActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.CardActivityPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.CardPagerAdapter;
import com.zalnovan.mlxc.ui.adapter.CardPicListAdapter;
import com.zalnovan.mlxc.ui.adapter.Card_Pager_Adapter;
import com.zalnovan.mlxc.ui.adapter.ShadowTransformer;
import com.zalnovan.mlxc.ui.fragment.Card_Fragment;
import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * View half of the card contract. The presenter reaches it only through setPersenter, and the
 * presenter pushes results back through upBriefUI and upImageUI.
 */
public class CardActivity extends BaseNetActivity implements CardActivityContract.CardActivityView<CardActivityContract.CardActivityPersenter> {
    private TextView text;
    private LinearLayout more;
    private NestedScrollView content;
    private TextView title;
    private android.widget.ImageView back2;

    private int navigationHeight;
    private FrameLayout pageHeader;
    private LinearLayout instructions;
    private TabLayout mTab;
    private ViewPager page;
    private ArrayList<Fragment> fragments;
    /**
     * Assigned only in setPersenter. The constructed CardActivityPersenterImpl is never stored
     * here, so init relies on that constructor having called setPersenter before getListData is
     * invoked.
     */
    CardActivityContract.CardActivityPersenter cardActivityPersenter;
    private EmptyLayout emptyLayout;
    private UserBean.DataBean user;
    /**
     * The village code sent to the server as the "villageCode" request parameter.
     */
    private String VILLAGE_CODE;
    /**
     * The full picture list from the server. It is kept whole so the grid click and the "more"
     * button can pass every URL, not just the six shown.
     */
    private ArrayList<CardBean.DataBean.PicturesBean> list;
    private android.support.v7.widget.RecyclerView mRec;
    private CardPicListAdapter cardPicListAdapter;
    private RelativeLayout titles;
    private android.widget.ImageView back;
    private PopupWindow popupWindow;
    private RelativeLayout toolbarRl;
    private android.widget.ImageView share;
    private TextView titleRight;
    private CardBean.DataBean dataBean;
    private RelativeLayout relNull;
    private android.widget.ImageView image;
    private int mTouchSlop;
    private Card_Pager_Adapter card_pager_adapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_cardv2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        // The header shows the activity's own label.
        title.setText(getTitle().toString());
        Resources resources = this.getResources();
        // Looks up the system navigation bar height by resource name at runtime, because it is not
        // a public constant.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        navigationHeight = resources.getDimensionPixelSize(resourceId);
        // The paging touch slop is scaled for the device's display density.
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(this));
        // 设置persenter
        new CardActivityPersenterImpl(this);
        user = App.getInstance().getLoginUser();
        // A non-empty intent extra takes precedence over the preference. If both are empty, init
        // returns here, so no request is sent and the tab listener is never attached.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("homeVillageCode"))) {
            VILLAGE_CODE = getIntent().getStringExtra("homeVillageCode");
        } else {
            if (TextUtils.isEmpty(App.getInstance().getPreferencesConfig().getString("Village_code")))
                return;
            VILLAGE_CODE = App.getInstance().getPreferencesConfig().getString("Village_code");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("villageCode", VILLAGE_CODE);
        cardActivityPersenter.getListData("https://api.cardapp.example/", "mlxc_village_app/cardDetails/getCardDetailsByVillageCode", params);
        // The selected tab is drawn as a bold 15sp TextView. On unselect the custom view is set to
        // null so the tab falls back to its default rendering, which leaves only one bold tab at a
        // time.
        mTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 选中的tab换成加粗的TextView
                TextView textView = new TextView(CardActivity.this);
                textView.setTextSize(15);
                TextPaint paint = textView.getPaint();
                paint.setFakeBoldText(true);
                textView.setText(tab.getText());
                tab.setCustomView(textView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void initView() {
        back = (android.widget.ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        back2 = (android.widget.ImageView) findViewById(R.id.back2);
        back2.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        share = (android.widget.ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        toolbarRl = (RelativeLayout) findViewById(R.id.toolbar_rl);
        toolbarRl.setOnClickListener(this);
        image = (android.widget.ImageView) findViewById(R.id.image);
        image.setOnClickListener(this);
        text = (TextView) findViewById(R.id.text);
        text.setOnClickListener(this);
        relNull = (RelativeLayout) findViewById(R.id.rel_null);
        relNull.setOnClickListener(this);
        mTab = (TabLayout) findViewById(R.id.tab);
        mTab.setOnClickListener(this);
        page = (ViewPager) findViewById(R.id.page);
        page.setOnClickListener(this);
        instructions = (LinearLayout) findViewById(R.id.instructions);
        instructions.setOnClickListener(this);
        pageHeader = (FrameLayout) findViewById(R.id.page_header);
        pageHeader.setOnClickListener(this);
        mRec = (android.support.v7.widget.RecyclerView) findViewById(R.id.rec);
        mRec.setOnClickListener(this);
        content = (NestedScrollView) findViewById(R.id.content);
        content.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        more = (LinearLayout) findViewById(R.id.more);
        more.setOnClickListener(this);
        titles = (RelativeLayout) findViewById(R.id.titles);
        titles.setOnClickListener(this);
    }

    private boolean isSwitchPager = false;

    @Override
    public void upBriefUI(CardBean cardBean) {
        // Only the first data entry is used. With zero entries, the empty placeholder replaces the
        // content only while the network is available; otherwise the content view stays as it is.
        if (cardBean.getData().size() > 0) {
            dataBean = cardBean.getData().get(0);
            // Clears indicator views left by an earlier call so the indicators do not stack up.
            instructions.removeAllViews();
            fragments = new ArrayList<>();
            ArrayList<String> mTitles = new ArrayList<>();
            // A fragment and its title are added only for a detail entry whose typeContent is
            // non-empty, so the two lists stay in step.
            for (int i = 0; i < dataBean.getMlxcCardDetails().size(); i++) {
                if (!TextUtils.isEmpty(dataBean.getMlxcCardDetails().get(i).getTypeContent())) {
                    Card_Fragment card_fragment = new Card_Fragment(dataBean.getMlxcCardDetails().get(i));
                    fragments.add(card_fragment);
                    mTitles.add(dataBean.getMlxcCardDetails().get(i).getTypeName());
                }
            }
            // 添加fragment与对应的标题到Adapter里面
            card_pager_adapter = new Card_Pager_Adapter(getSupportFragmentManager(), fragments, mTitles);
            page.setAdapter(card_pager_adapter);
            // TableLayout 与 ViewPager建立联系
            mTab.setupWithViewPager(page);
            //遍历TabLayout所有Tab，将所有tab设为不可点击
            ViewGroup tabStrip = (LinearLayout) mTab.getChildAt(0);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View childAt = tabStrip.getChildAt(i);
                if (childAt != null) {
                    childAt.setClickable(false);
                }
            }
            //以下是设置滑动索引条
            //根据fragment数量，动态生成索引条
            ViewPagerIndicator clipPagerTitleView = new ViewPagerIndicator(MobSDK.getContext(), page, instructions, fragments.size());
            page.addOnPageChangeListener(clipPagerTitleView);
        } else {
            if (NetUtil.isNetworkAvalible(this)) {
                relNull.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
            }
        }
    }

    /**
     * URLs shown in the grid. Each upImageUI call appends at most six.
     */
    private ArrayList<String> picList = new ArrayList<>();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void upImageUI(List<CardBean.DataBean.PicturesBean> picturesBean) {
        // Precondition: the presenter passes an ArrayList. Any other List type throws
        // ClassCastException here.
        list = (ArrayList<CardBean.DataBean.PicturesBean>) picturesBean;
        // Caps the grid at six pictures, two rows of three. Example: 10 pictures shows the first
        // 6, while 4 pictures shows all 4.
        if (list.size() > 6) {
            for (int i = 0; i < 6; i++) {
                picList.add(list.get(i).getPictureUrl());
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                picList.add(list.get(i).getPictureUrl());
            }
        }
        mRec.setLayoutManager(new GridLayoutManager(this, 3));
        cardPicListAdapter = new CardPicListAdapter(R.layout.card_rec_item_layout, picList);
        cardPicListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CardActivity.this, ImageActivity.class);
                ArrayList<String> imgList = new ArrayList<>();
                // Hands the viewer the full list, not just the six shown. The grid holds the first
                // entries in the same order, so the clicked position indexes the same picture in
                // both lists.
                for (int i = 0; i < list.size(); i++) {
                    imgList.add(list.get(i).getPictureUrl());
                }
                intent.putExtra("list", imgList);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        mRec.setAdapter(cardPicListAdapter);
    }

    @Override
    public void setPersenter(CardActivityContract.CardActivityPersenter cardActivityPersenter) {
        this.cardActivityPersenter = cardActivityPersenter;
    }

    @Override
    public void error(String text) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isSwitchPager = true;
    }

    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;

    /**
     * Opens the share sheet anchored at the bottom. The true argument to each withClick closes the
     * popup after the click, so the close buttons need no code in their listeners.
     */
    private void showDialogs() {
        QuickPopupBuilder.with(CardActivity.this)
                .contentView(R.layout.share_dialog)
                .config(new QuickPopupConfig().gravity(Gravity.BOTTOM)
                        .withClick(R.id.close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, true)
                        .withClick(R.id.sharewechatmom, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Sharing runs only when WeChat is installed; otherwise a toast
                                // explains why nothing happens.
                                if (AppIsInstallUtils.isWeixinAvilible(CardActivity.this)) {
                                    ShareWechatMom();
                                } else {
                                    showToast("您还未安装微信，暂时无法分享");
                                }
                            }
                        }, true)
                        .withClick(R.id.shareWeixin, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (AppIsInstallUtils.isWeixinAvilible(CardActivity.this)) {
                                    ShareWechat();
                                } else {
                                    showToast("您还未安装微信，暂时无法分享");
                                }
                            }
                        }, true)
                        .withClick(R.id.closeLin, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, true)
                ).show();
    }


    @Override
    public void onHttpError(String error) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 微信分享好友
     */
    private void ShareWechat() {
        // Shares a webpage to a WeChat friend, with the app name as the text. No action listener
        // is set here, so the user gets no result toast, unlike the moments share.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText(getString(R.string.app_name));
        sp.setUrl("www.baidu.com");
        sp.setTitle("美丽乡村title");
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.share(sp);
    }

    /**
     * 微信分享朋友圈
     */
    private void ShareWechatMom() {
        // Shares to WeChat Moments with the app name as both text and title. The listener reports
        // success, failure or cancellation with a toast.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText(getString(R.string.app_name));
        sp.setUrl("www.baidu.com");
        sp.setTitle(getString(R.string.app_name));
        Platform weChatMom = ShareSDK.getPlatform(WechatMoments.NAME);
        weChatMom.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(CardActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(CardActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(CardActivity.this, "取消分享", Toast.LENGTH_SHORT).show();

            }
        });
        weChatMom.share(sp);
    }

    @Override
    public void onNoMultiClick(View v) {
        // Only back, title_right and more are handled here. Clicks on the other views registered
        // in initView fall through and do nothing.
        switch (v.getId()) {
            case R.id.back:
                // Opened with a non-empty "iscard" extra, the activity posts event 1003 to
                // EventBus before finishing. Both branches finish the activity.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("iscard"))) {
                    EventBus.getDefault().post(1003);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.title_right:
                showDialogs();
                break;
            case R.id.more:
                // Passes the full picture list to ImageDetailActivity. If the pictures have not
                // arrived yet, list is null and the extra is null.
                Intent intent = new Intent(CardActivity.this, ImageDetailActivity.class);
                intent.putExtra("list", list);
                startActivity(intent);
                break;
        }
    }

}
