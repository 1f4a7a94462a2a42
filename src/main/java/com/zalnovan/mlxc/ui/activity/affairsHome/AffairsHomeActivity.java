/*
 * Runs the village-affairs home screen. It shows the chosen village in the header, the committee
 * phone, a panel of three percentage rings or a text panel depending on whether the village is
 * open, an open-village count, and a list of category modules whose items lead to other screens.
 * The village code comes from preferences at start and from sticky Eventbus_Massage events
 * afterwards. forNet, onResume and pull-to-refresh send that code to the presenter, whose answers
 * come back through the view callbacks and fill the widgets. The presenter is dropped in onPause
 * and rebuilt in onResume, so calls through it only work between those two.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.StatusBarUtil;
import com.example.utilslibrary.utils.ToastUtil;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.example.utilslibrary.view.RoundProgressBar;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.AffairsBeanV2;
import com.zalnovan.mlxc.bean.DevelopmentBean;
import com.zalnovan.mlxc.bean.Eventbus_Massage;
import com.zalnovan.mlxc.bean.IsOpenBean;
import com.zalnovan.mlxc.bean.MaskBean;
import com.zalnovan.mlxc.bean.PhoneBean;
import com.zalnovan.mlxc.bean.VillageOpenBean;
import com.zalnovan.mlxc.bean.VillageRuleBean;
import com.zalnovan.mlxc.contract.AffairsHomeContractV2;
import com.zalnovan.mlxc.contract.AffairsHomeContractV2.AffairsHomePersenter;
import com.zalnovan.mlxc.persenterimpl.fragment.AffairsHomePersenterImplV2;
import com.zalnovan.mlxc.ui.activity.AddressActivity;
import com.zalnovan.mlxc.ui.activity.EmptyActivity;
import com.zalnovan.mlxc.ui.activity.discussThings.DiscussThingListAct;
import com.zalnovan.mlxc.ui.activity.leisure.LeisureHomeActivity;
import com.zalnovan.mlxc.ui.activity.login.LoginActivity;
import com.zalnovan.mlxc.ui.activity.personal.User_Real_Activity;
import com.zalnovan.mlxc.ui.adapter.Affairs_Home_Rec_Adapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * Implements the view side of AffairsHomeContractV2 and registers itself as the click listener for
 * the header widgets. It handles their ids in its onNoMultiClick override.
 */
public class AffairsHomeActivity extends BaseNetActivity implements AffairsHomeContractV2.AffairsHomeView<AffairsHomePersenter>, View.OnClickListener {

    private RecyclerView mRec;
    private SmartRefreshLayout refreshLayout;
    private TextView phoneNum;
    private TextView title;
    private TextView name;
    private ImageView image;
    private ImageView portraitImage;
    /**
     * Only setPersenter assigns this field. Every new AffairsHomePersenterImplV2(this) here throws
     * away the returned object, so the calls that follow rely on that constructor having passed
     * itself to setPersenter. onPause sets the field back to null.
     */
    private AffairsHomePersenter affairsHomePersenter;
    private TextView phoneText;
    private Affairs_Home_Rec_Adapter addaors_home_rec_adapter;
    /**
     * Code of the village shown in the title. isAddress loads it from the "Village_code"
     * preference and onMessageEvent replaces it. If neither has run it stays null and goes into
     * the request maps as a null value.
     */
    private String VILLAGE_CODE;
    private ImageView back;
    private NestedScrollView scrollview;
    private RoundProgressBar train;
    private RoundProgressBar landTransfer;
    private RoundProgressBar information;
    /**
     * Logged-in user as read by isAddress.
     */
    private UserBean.DataBean user;
    private LinearLayout text;

    private LinearLayout roundProgressBars;
    private LinearLayout lineBig;
    /**
     * Link taken from the development entry that carries a url. The ring panel click opens it, and
     * it stays null until upVillageDevelopment has seen such an entry.
     */
    private String wevViewUrl;
    private TextView number;
    private LinearLayout situationLin;
    private String village_code;
    /**
     * Parameters built by the latest forNet. upVillageIsOpen reuses this map for the development
     * request, so both requests carry the same village code.
     */
    private HashMap<String, String> map;

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtil.setTransparent(AffairsHomeActivity.this);
        // A sticky subscriber receives the last posted sticky Eventbus_Massage as soon as it
        // registers. A village picked earlier is therefore applied through onMessageEvent during
        // init.
        EventBus.getDefault().register(this);
        new AffairsHomePersenterImplV2(this);
        // A saved village code is copied into VILLAGE_CODE and the title before forNet builds its
        // map. With no saved code the first requests go out without one.
        if (!TextUtils.isEmpty(App.getInstance().getPreferencesConfig().getString("Village_code"))) {
            isAddress();
        }

        if (affairsHomePersenter == null) {
            new AffairsHomePersenterImplV2(this);
        }
        forNet();
        // The list sits inside the NestedScrollView. Vertical scrolling is turned off in its
        // layout manager and nested scrolling is disabled, so the outer view does all the
        // scrolling.
        mRec.setLayoutManager(new LinearLayoutManager(AffairsHomeActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRec.setNestedScrollingEnabled(false);
        mRec.setFocusableInTouchMode(false);
        mRec.requestFocus();
        mRec.setHasFixedSize(true);
        mRec.setFocusable(false);
        // Starts empty. upDataUI fills it with the categories and getCategoryListSuccess appends
        // to its last category.
        addaors_home_rec_adapter = new Affairs_Home_Rec_Adapter(R.layout.affairs_home_item, new ArrayList<AffairsBeanV2.DataBean>());
        addaors_home_rec_adapter.setLoadMoreView(new CustomLoadMoreView());
        // The callback receives the clicked item's type. A named type picks a target screen in the
        // switch, and a type containing "http" is handled as a web address in the check after the
        // switch. At most one intent is started at the end.
        addaors_home_rec_adapter.setOnItemRecItemClickListener(new Affairs_Home_Rec_Adapter.OnItemRecItemClickListener() {
            @Override
            public void onItemRecItemClickListener(String title, String id, String type, String shareTitle) {
                // Stays null for unknown types, for login popups and for "conv", so the final null
                // check starts nothing in those cases.
                Intent intent = null;
                switch (type) {
                    // "head", "info", "tran", "poli", "fina" and "part" all open NewsListActivity
                    // with the same two extras: the item title and the type string itself.
                    case "head":
                        intent = new Intent(AffairsHomeActivity.this, NewsListActivity.class);
                        intent.putExtra("title", shareTitle);
                        intent.putExtra("type", type);
                        break;
                    case "info":
                        intent = new Intent(AffairsHomeActivity.this, NewsListActivity.class);
                        intent.putExtra("title", shareTitle);
                        intent.putExtra("type", type);
                        break;
                    // The village rules page needs a lookup first. The request carries
                    // VILLAGE_CODE, and its answer arrives in upVillageRuleDetail, which opens
                    // either the page or an empty screen.
                    case "conv":
                        new AffairsHomePersenterImplV2(AffairsHomeActivity.this);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("villageCode", VILLAGE_CODE);
                        affairsHomePersenter.getVillageRuleDetail("https://api.village-portal.example/", "mlxc_village_app/villageStatute/getNewOneVillageStatute", map);
                        break;
                    case "guide":
                        intent = new Intent(AffairsHomeActivity.this, GuideActivity.class);
                        intent.putExtra("title", shareTitle);
                        break;
                    // The braces scope quickPopup and title1 to this case. When the user is logged
                    // in, the break inside the if leaves the switch with the intent set, so the
                    // popup code runs only for a logged-out user.
                    case "leis": {
                        if (App.getInstance().isLogin()) {
                            intent = new Intent(AffairsHomeActivity.this, LeisureHomeActivity.class);
                            intent.putExtra("title", shareTitle);
                            break;
                        }
                        // Login prompt pattern repeated in the cases below. The left button of
                        // popwindow_quit opens LoginActivity with an "open" extra naming the
                        // screen the item led to. The right button does nothing beyond closing,
                        // and the true passed with each withClick closes the popup after the
                        // click.
                        QuickPopup quickPopup = QuickPopupBuilder.with(AffairsHomeActivity.this)
                                .contentView(R.layout.popwindow_quit)
                                .config(new QuickPopupConfig()
                                        .gravity(Gravity.CENTER)
                                        .withClick(R.id.left, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(AffairsHomeActivity.this, LoginActivity.class);
                                                intent.putExtra("open", "com.zalnovan.mlxc.ui.activity.leisure.LeisureHomeActivity");
                                                startActivity(intent);
                                            }
                                        }, true)
                                        .withClick(R.id.right, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        }, true)
                                        .dismissOnOutSideTouch(true)
                                )
                                .show();
                        // The texts are set after show(), on the views inflated from
                        // popwindow_quit.
                        TextView title1 = (TextView) quickPopup.findViewById(com.lxj.matisse.R.id.title);
                        title1.setText("登录状态才能查看茶余饭后哦");
                        TextView left1 = (TextView) quickPopup.findViewById(R.id.left);
                        left1.setText("去登录");
                        left1.setTextColor(getResources().getColor(R.color.mainTone));
                        ((TextView) quickPopup.findViewById(R.id.right)).setText("取消");
                        break;
                    }
                    case "marry":
                        // "marry", "satis" and URL items test getLoginUser() for null, while "leis"
                        // and "disc" test isLogin().
                        if (App.getInstance().getLoginUser() == null) {
                            QuickPopup quickPopup = QuickPopupBuilder.with(AffairsHomeActivity.this)
                                    .contentView(R.layout.popwindow_quit)
                                    .config(new QuickPopupConfig()
                                            .gravity(Gravity.CENTER)
                                            .withClick(R.id.left, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(AffairsHomeActivity.this, LoginActivity.class);
                                                    intent.putExtra("open", "com.zalnovan.mlxc.ui.activity.affairsHome.TalkingAboutMarriageActivity");
                                                    startActivity(intent);
                                                }
                                            }, true)
                                            .withClick(R.id.right, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            }, true)
                                            .dismissOnOutSideTouch(true)
                                    )
                                    .show();
                            TextView title1 = (TextView) quickPopup.findViewById(com.lxj.matisse.R.id.title);
                            title1.setText("登录状态才能查看说媒相亲哦");
                            TextView left1 = (TextView) quickPopup.findViewById(R.id.left);
                            left1.setText("去登录");
                            left1.setTextColor(getResources().getColor(R.color.mainTone));
                            TextView right = (TextView) quickPopup.findViewById(R.id.right);
                            right.setText("取消");

                        } else {
                            // A user who is present goes straight to TalkingAboutMarriageActivity
                            // with no extras.
                            intent = new Intent(AffairsHomeActivity.this, TalkingAboutMarriageActivity.class);

                        }
                        break;
                    case "tran":
                        intent = new Intent(AffairsHomeActivity.this, NewsListActivity.class);
                        intent.putExtra("title", shareTitle);
                        intent.putExtra("type", type);
                        break;
                    case "poli":
                        intent = new Intent(AffairsHomeActivity.this, NewsListActivity.class);
                        intent.putExtra("title", shareTitle);
                        intent.putExtra("type", type);
                        break;
                    case "fina":
                        intent = new Intent(AffairsHomeActivity.this, NewsListActivity.class);
                        intent.putExtra("title", shareTitle);
                        intent.putExtra("type", type);
                        break;
                    case "card":
                        intent = new Intent(AffairsHomeActivity.this, CardActivity.class);
                        break;
                    case "satis":
                        // Same null-user test as "marry"; when a user is present the item opens
                        // DegreeActivity.
                        if (App.getInstance().getLoginUser() == null) {
                            QuickPopup quickPopup = QuickPopupBuilder.with(AffairsHomeActivity.this)
                                    .contentView(R.layout.popwindow_quit)
                                    .config(new QuickPopupConfig()
                                            .gravity(Gravity.CENTER)
                                            .withClick(R.id.left, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(AffairsHomeActivity.this, LoginActivity.class);
                                                    intent.putExtra("open", "class com.zalnovan.mlxc.ui.activity.affairsHome.DegreeActivity");
                                                    startActivity(intent);
                                                }
                                            }, true)
                                            .withClick(R.id.right, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            }, true)
                                            .dismissOnOutSideTouch(true)
                                    )
                                    .show();
                            TextView title1 = (TextView) quickPopup.findViewById(com.lxj.matisse.R.id.title);
                            title1.setText("登录状态才能完成满意度调查哦");
                            TextView left1 = (TextView) quickPopup.findViewById(R.id.left);
                            left1.setText("去登录");
                            left1.setTextColor(getResources().getColor(R.color.mainTone));
                            TextView right = (TextView) quickPopup.findViewById(R.id.right);
                            right.setText("取消");
                        } else {
                            intent = new Intent(AffairsHomeActivity.this, DegreeActivity.class);
                        }
                        break;
                    case "org":
                        intent = new Intent(AffairsHomeActivity.this, TissueDetailsActivity.class);
                        break;
                    case "part":
                        intent = new Intent(AffairsHomeActivity.this, NewsListActivity.class);
                        intent.putExtra("title", shareTitle);
                        intent.putExtra("type", type);
                        break;
                    case "deve":
                        intent = new Intent(AffairsHomeActivity.this, DeveActivity.class);
                        intent.putExtra("title", shareTitle);
                        break;
                    case "disc":
                        // Uses isLogin() like "leis". This popup leaves out dismissOnOutSideTouch
                        // and reaches its views through getContentView(). Both the login route and
                        // the direct route add the "home" extra with value "1".
                        if (!App.getInstance().isLogin()) {

                            QuickPopup quickPopup = QuickPopupBuilder.with(AffairsHomeActivity.this)
                                    .contentView(R.layout.popwindow_quit)
                                    .config(new QuickPopupConfig()
                                            .gravity(Gravity.CENTER)
                                            .withClick(R.id.left, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(AffairsHomeActivity.this, LoginActivity.class);
                                                    intent.putExtra("open", "com.zalnovan.mlxc.ui.activity.discussThings.DiscussThingListAct");
                                                    intent.putExtra("home", "1");
                                                    startActivity(intent);
                                                }
                                            }, true)
                                            .withClick(R.id.right, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            }, true)
                                    )
                                    .show();
                            TextView title1 = (TextView) quickPopup.getContentView().findViewById(com.lxj.matisse.R.id.title);
                            title1.setText("登录状态才能进入一事一议哦");
                            TextView left1 = (TextView) quickPopup.getContentView().findViewById(R.id.left);
                            left1.setText("去登录");
                            left1.setTextColor(getResources().getColor(R.color.mainTone));
                            TextView right = (TextView) quickPopup.getContentView().findViewById(R.id.right);
                            right.setText("取消");
                        } else {
                            intent = new Intent(AffairsHomeActivity.this, DiscussThingListAct.class);
                            intent.putExtra("home", "1");
                        }
                        break;
                }
                // Runs after the switch for every type. A URL type matches no case, so intent is
                // still null when this block is reached.
                if (type.contains("http") || type.contains("https")) {
                    // A missing user gets the generic prompt, whose login button opens
                    // LoginActivity without an "open" extra.
                    if (App.getInstance().getLoginUser() == null) {
                        QuickPopup quickPopup = QuickPopupBuilder.with(AffairsHomeActivity.this)
                                .contentView(R.layout.popwindow_quit)
                                .config(new QuickPopupConfig()
                                        .gravity(Gravity.CENTER)
                                        .withClick(R.id.left, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(AffairsHomeActivity.this, LoginActivity.class);
                                                startActivity(intent);
                                            }
                                        }, true)
                                        .withClick(R.id.right, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        }, true)
                                        .dismissOnOutSideTouch(true)
                                )
                                .show();
                        TextView title1 = (TextView) quickPopup.findViewById(com.lxj.matisse.R.id.title);
                        title1.setText("登录状态才能查看更多内容哦");
                        TextView left1 = (TextView) quickPopup.findViewById(R.id.left);
                        left1.setText("去登录");
                        left1.setTextColor(getResources().getColor(R.color.mainTone));
                        TextView right = (TextView) quickPopup.findViewById(R.id.right);
                        right.setText("取消");
                    } else {
                        // The web page opens with sharing on, type "21" and the item id.
                        intent = new Intent(AffairsHomeActivity.this, WebviewActivity.class);
                        intent.putExtra("isShare", true);
                        intent.putExtra("type", "21");
                        intent.putExtra("id", id);
                        // The address is the type string followed by villageName, villageCode,
                        // memberId, type=0 and post, taken from the logged-in user's village name,
                        // village code, member id and role id. For a user with member id 7 and
                        // role id 3, the tail reads &memberId=7&type=0&post=3. The village
                        // parameters are the user's own village, not VILLAGE_CODE.
                        intent.putExtra("URL", type + "?villageName=" + BaseApp.getInstance().getLoginUser().getVillage_name() +
                                "&villageCode=" + BaseApp.getInstance().getLoginUser().getVillage_code() +
                                "&memberId=" + BaseApp.getInstance().getLoginUser().getMember_id() + "&type=0" +
                                "&post=" + BaseApp.getInstance().getLoginUser().getRole_id());
                        intent.putExtra("title", shareTitle);
                    }
                }

                // Starts the single intent chosen by whichever branch set it.
                if (intent != null) {
                    AffairsHomeActivity.this.startActivity(intent);

                }
            }
        });
        mRec.setAdapter(addaors_home_rec_adapter);
        // Blocks touches on the content while a refresh runs. upDataUI, phone, upVillageIsOpen or
        // onHttpError ends the refresh.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @SuppressLint("ResourceType")
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh repeats the phone, open-state and open-situation requests and
                // reloads the category list, the same set onResume sends.
                forNet();
                affairsHomePersenter.getUI_data("https://api.village-portal.example/", "mlxc_village_app/villageShow/getCategoryList");
            }
        });

    }

    @Override
    protected void initView() {
        // Binds the widgets and makes this activity the click listener for the back button, phone
        // number, phone icon, title, ring panel, phone text and open-situation row. onNoMultiClick
        // handles each of these ids.
        portraitImage = findViewById(R.id.portraitImage);
        back = findViewById(R.id.back);
        back.setOnClickListener(AffairsHomeActivity.this);
        name = findViewById(R.id.name);
        image = findViewById(R.id.image);
        phoneNum = findViewById(R.id.phoneNum);
        phoneNum.setOnClickListener(this);
        image.setOnClickListener(this);

        mRec = findViewById(R.id.mRec);

        scrollview = findViewById(R.id.scrollview);
        refreshLayout = findViewById(R.id.refreshLayout);

        title = findViewById(R.id.title);
        title.setOnClickListener(this);

        text = findViewById(R.id.text);
        train = findViewById(R.id.train);
        landTransfer = findViewById(R.id.landTransfer);
        information = findViewById(R.id.information);
        roundProgressBars = findViewById(R.id.roundProgressBars);
        roundProgressBars.setOnClickListener(this);

        phoneText = findViewById(R.id.phoneText);
        phoneText.setOnClickListener(this);
        lineBig = findViewById(R.id.lineBig);

        //开村
        number = findViewById(R.id.number);
        situationLin = findViewById(R.id.situationLin);
        situationLin.setOnClickListener(this);
    }


    private void forNet() {
        // Builds a presenter first, because after onPause the field is null. The three requests
        // that follow are independent and answer through separate callbacks.
        new AffairsHomePersenterImplV2(this);
        map = new HashMap<>();
        // The same code is stored under both "village_code" and "villageCode", so one map serves
        // every endpoint it is sent to, including the development request sent later from
        // upVillageIsOpen.
        map.put("village_code", VILLAGE_CODE);
        map.put("villageCode", VILLAGE_CODE);
        affairsHomePersenter.getPhone("https://api.village-portal.example/", "mlxc_village_app/cardDetails/getCardPhoneByVillageCode", map);
        affairsHomePersenter.getVillageIsOpen("https://api.village-portal.example/", "mlxc_village_app/villageShow/getVillageIsOpen", map);
        affairsHomePersenter.getVillageOpenSituation("https://api.village-portal.example/", "mlxc_village_app/villageGuideModule/getVillageOpenSituation");
    }


    @Override
    public void upDataUI(AffairsBeanV2 a) {
        // Ends a pull-to-refresh if one is running.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // Replaces the whole list, then requests the extra module that getCategoryListSuccess
        // appends to the last category of the data set here.
        addaors_home_rec_adapter.setNewData(a.getData());
        affairsHomePersenter.getCategoryList("https://api.village-portal.example/", "mlxc_boss_api/boss/getCategoryList");
    }

    /**
     * Sticky subscription: an event posted before registration is still delivered when init
     * registers.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(Eventbus_Massage eventbus_massage) {
        String village_code = eventbus_massage.getVillage_code();
        String village_name = eventbus_massage.getVillage_name();
        // Saves the chosen village to preferences so isAddress restores it next time. VILLAGE_CODE
        // is set before forNet builds its map, so the new requests carry the new code.
        App.getInstance().getPreferencesConfig().setString("Village_code", village_code);
        App.getInstance().getPreferencesConfig().setString("village_name", village_name);
        VILLAGE_CODE = village_code;

        title.setText(village_name);
        Log.e("TAG", "onMessageEvent:  地址选择回调Event");
        //更新地址
        if (affairsHomePersenter == null) {
            new AffairsHomePersenterImplV2(this);
        }
        forNet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        new AffairsHomePersenterImplV2(this);
        affairsHomePersenter.getUI_data("https://api.village-portal.example/", "mlxc_village_app/villageShow/getCategoryList");
        forNet();
    }

    @Override
    public void onHttpError(String msg) {
        // A failed request ends any running refresh with false, which marks it as failed, and then
        // shows msg in a centred toast.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        new ToastUtil(AffairsHomeActivity.this, R.layout.toast_center_horizontal, msg).show();
    }

    /**
     * VILLAGE_CODE and the title are overwritten only when a code was saved; otherwise they keep
     * their current values.
     */
    private void isAddress() {
        user = App.getInstance().getLoginUser();
        if (!TextUtils.isEmpty(App.getInstance().getPreferencesConfig().getString("Village_code"))) {
            VILLAGE_CODE = App.getInstance().getPreferencesConfig().getString("Village_code");
            title.setText(App.getInstance().getPreferencesConfig().getString("village_name"));
        }
    }

    @Override
    public void setPersenter(AffairsHomePersenter affairsHomePersenter) {
        this.affairsHomePersenter = affairsHomePersenter;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (affairsHomePersenter != null) {
            affairsHomePersenter.clearAll();
            affairsHomePersenter = null;
        }
    }

    @Override
    public void error(String err) {

    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.phoneNum://手机
            case R.id.image://处理手机号和手机icon图片
                // Phone area: a logged-out user is sent to LoginActivity, and a logged-in user
                // whose status is not "2" is sent to User_Real_Activity.
                if (BaseApp.getInstance().isLogin()) {
                    if ("2".equals(BaseApp.getInstance().getLoginUser().getStatus())) {
                        if (title.getText().toString().equals(BaseApp.getInstance().getLoginUser().getVillage_name())) {
                        } else {
                        }
                    } else {
                        startActivity(new Intent(this, User_Real_Activity.class));
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));

                }

                break;
            case R.id.title://中间村落选择
                // Opens the village picker with isStart set to true.
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra("isStart", true);
                startActivity(intent);
                break;
            case R.id.phoneText:
                // Dials whatever number phoneText currently shows.
                callPhone(phoneText.getText().toString());
                break;
            case R.id.roundProgressBars://百分比
                Intent intent1 = new Intent(this, WebViewAffairsActivity.class);
                // Passes wevViewUrl, which is null until upVillageDevelopment has found an entry
                // with a url.
                intent1.putExtra("URL", wevViewUrl);
                startActivity(intent1);
                break;
            case R.id.situationLin://数字
                Intent intent2 = new Intent(this, VillageOpenActivity.class);
                startActivity(intent2);
                break;
        }
    }


    @Override
    protected int setLayout() {
        return R.layout.fragment_affairs_homev2;
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * 拨打电话
     */
    private void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    //村委电话
    @Override
    public void phone(PhoneBean phoneBean) {
        // Both views are made visible first because an earlier answer may have hidden them. A
        // logged-in user with status "2" whose village name equals the title sees the first
        // entry's phone, or a placeholder when that phone is empty; an empty list leaves the old
        // text. A status "2" user viewing another village has both views hidden, and every other
        // user sees the join prompt.
        image.setVisibility(View.VISIBLE);
        phoneNum.setVisibility(View.VISIBLE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (BaseApp.getInstance().isLogin() && "2".equals(BaseApp.getInstance().getLoginUser().getStatus())) {
            if (title.getText().toString().equals(BaseApp.getInstance().getLoginUser().getVillage_name())) {
                if (phoneBean.getData() != null && phoneBean.getData().size() != 0) {
                    if (TextUtils.isEmpty(phoneBean.getData().get(0).getPhone())) {
                        phoneNum.setText("未设置");
                    } else {
                        phoneNum.setText(phoneBean.getData().get(0).getPhone());
                    }
                }
            } else {
                image.setVisibility(View.GONE);
                phoneNum.setVisibility(View.GONE);
            }
        } else {
            phoneNum.setText("加入该村");
        }
    }

    @Override
    public void phoneError(String msg) {
        // Same three outcomes as phone, but the own-village test compares the user's village code
        // with VILLAGE_CODE instead of comparing names. A matching user always gets the
        // placeholder text.
        image.setVisibility(View.VISIBLE);
        phoneNum.setVisibility(View.VISIBLE);
        if (BaseApp.getInstance().isLogin() && "2".equals(BaseApp.getInstance().getLoginUser().getStatus())) {
            if (BaseApp.getInstance().getLoginUser().getVillage_code().equals(VILLAGE_CODE)) {
                phoneNum.setText("未设置");
            } else {
                image.setVisibility(View.GONE);
                phoneNum.setVisibility(View.GONE);
            }
        } else {
            phoneNum.setText("加入该村");
        }
    }

    //是否开村接口
    @Override
    public void upVillageIsOpen(IsOpenBean.DataBean dataBean) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // "0" shows the text panel and hides the rings. "1" shows the rings and fetches their
        // values with the map from forNet. Any other value leaves visibility as it was.
        switch (dataBean.getIs_open()) {
            case "0":
                text.setVisibility(View.VISIBLE);
                roundProgressBars.setVisibility(View.GONE);
                break;
            case "1":
                text.setVisibility(View.GONE);
                roundProgressBars.setVisibility(View.VISIBLE);
                // Needs a non-null presenter, which holds between onResume and onPause.
                affairsHomePersenter.getVillageDevelopment("https://api.village-portal.example/", "mlxc_boss_api/villageshow/getLandDevelopmentByVillageCode", map);
                break;
        }
    }


    @Override
    public void upVillageDevelopment(DevelopmentBean devlopData) {
        // Each entry either carries the url for the ring panel click, in which case it is skipped,
        // or carries a percentage for one ring chosen by its type label. Labels that match no case
        // are ignored.
        for (DevelopmentBean.DataBean dataBean : devlopData.getData()) {
            if (!TextUtils.isEmpty(dataBean.getUrl())) {
                wevViewUrl = dataBean.getUrl();
                continue;

            }
            String percentage = dataBean.getPercentage();
            // The percentage must parse as a double on a 0 to 100 scale, since each ring's max is
            // 100. The ring gets the raw value while its label is rounded half up to two places,
            // so "45.678" is drawn at 45.678 and labelled 45.68%.
            double percentageToDouble = Double.parseDouble(percentage);
            BigDecimal b1 = new BigDecimal(percentageToDouble);
            BigDecimal b2 = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
            // The three labels map to the landTransfer, train and information rings. All three
            // share the background circle colour and differ only in progress colour.
            switch (dataBean.getType()) {
                case "土地流转指数":
                    landTransfer.setMax(100);
                    landTransfer.setCricleProgressColor(getResources().getColor(R.color.persenterOrangeEA));//圆环进度颜色
                    landTransfer.setCricleColor(getResources().getColor(R.color.progressGreenE3));//圆环颜色
                    landTransfer.setProgress(Double.parseDouble(percentage));//进度
                    landTransfer.setText(b2 + "%");
                    break;
                case "培训指数":
                    train.setMax(100);
                    train.setCricleProgressColor(getResources().getColor(R.color.progressGreen40));//圆环进度颜色
                    train.setCricleColor(getResources().getColor(R.color.progressGreenE3));//圆环颜色
                    train.setProgress(Double.parseDouble(percentage));//进度
                    train.setText(b2 + "%");
                    break;
                case "信息阅读指数":
                    information.setMax(100);
                    information.setCricleProgressColor(getResources().getColor(R.color.persenterBule4D));//圆环进度颜色
                    information.setCricleColor(getResources().getColor(R.color.progressGreenE3));//圆环颜色
                    information.setProgress(Double.parseDouble(percentage));//进度
                    information.setText(b2 + "%");
                    break;
            }
        }
    }


    @Override
    public void upVillageRuleDetail(VillageRuleBean v) {
        if (v.getData().size() != 0 && v != null) {
            VillageRuleBean.DataBean dataBean = v.getData().get(0);
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("isShare", true);
            intent.putExtra("shareTitle", dataBean.getShareTitle());
            intent.putExtra("shareUrl", dataBean.getShareLink());
            intent.putExtra("sharePictureUrl", dataBean.getSharePictureUrl());
            intent.putExtra("shareContent", dataBean.getShareContent());
            intent.putExtra("URL", dataBean.getLocalLink());
            intent.putExtra("NotShowDialogs2", "1");
            intent.putExtra("type", "8");
            intent.putExtra("id", "" + VILLAGE_CODE);
            intent.putExtra("title", "村规民约");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, EmptyActivity.class);
            intent.putExtra("title", "村规民约");
            startActivity(intent);
        }


    }


    //开村情况
    @Override
    public void upVillageOpenSituation(VillageOpenBean devlopData) {
        // setFlags replaces all paint flags with underline alone, so anti-aliasing has to be
        // switched back on after it, not before.
        number.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        number.getPaint().setAntiAlias(true);//抗锯齿
        // Shows the open count of the first entry; expects the list to hold at least one entry.
        number.setText(devlopData.getData().get(0).getVillage_open());
    }

    @Override
    public void getCategoryListSuccess(MaskBean maskBean) {
        // Appends the module details of the first MaskBean entry to the module list of the last
        // category shown, then redraws. Expects upDataUI to have set a non-empty list, since an
        // empty one gives index -1.
        List<AffairsBeanV2.DataBean> data = addaors_home_rec_adapter.getData();
        data.get(data.size() - 1).getModule_details().add(maskBean.getData().get(0).getModule_details());
        addaors_home_rec_adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus so no further events reach this activity, and detaches the
        // adapter from mRec.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mRec != null) {
            mRec.setAdapter(null);
        }
    }

}
