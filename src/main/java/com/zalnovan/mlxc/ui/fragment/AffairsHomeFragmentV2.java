/*
 * Shows the village affairs home screen. Its header holds the chosen village name, the village
 * committee phone, three progress rings for development indices and an open-situation count, and
 * below it sits a non-scrolling list of module groups whose item taps open feature screens. A
 * presenter does the requests and hands the results back through this view's callbacks (upDataUI,
 * phone, upVillageIsOpen, upVillageDevelopment and the rest), and some callbacks start a follow-up
 * request: upDataUI asks for the extra category list, and upVillageIsOpen asks for the development
 * data. The chosen village code lives in VILLAGE_CODE and in preferences, can be replaced by an
 * EventBus address event, and goes into the shared request map that forNet builds. onPause drops
 * the presenter field, and a new presenter is created before each batch of requests; the fragment
 * registers with EventBus in onCreateView and unregisters in onDestroyView.
 */
package com.zalnovan.mlxc.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.ToastUtil;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.example.utilslibrary.view.RoundProgressBar;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.bean.AffairsBeanV2;
import com.zalnovan.mlxc.bean.DevelopmentBean;
import com.zalnovan.mlxc.bean.Eventbus_Massage;
import com.zalnovan.mlxc.bean.IsOpenBean;
import com.zalnovan.mlxc.bean.MaskBean;
import com.zalnovan.mlxc.bean.PhoneBean;
import com.zalnovan.mlxc.bean.VillageOpenBean;
import com.zalnovan.mlxc.bean.VillageRuleBean;
import com.zalnovan.mlxc.contract.AffairsHomeContractV2;
import com.zalnovan.mlxc.persenterimpl.fragment.AffairsHomePersenterImplV2;
import com.zalnovan.mlxc.ui.activity.AddressActivity;
import com.zalnovan.mlxc.ui.activity.EmptyActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.CardActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.DegreeActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.DeveActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.GuideActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.NewsListActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.TalkingAboutMarriageActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.TissueDetailsActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.VillageOpenActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.WebViewAffairsActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.WebviewActivity;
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
 * Acts as the view side of the affairs home contract and as the single click listener for the
 * header views; initView wires those clicks and onClick tells them apart by view id.
 */
public class AffairsHomeFragmentV2 extends Fragment implements AffairsHomeContractV2.AffairsHomeView<AffairsHomeContractV2.AffairsHomePersenter>, View.OnClickListener {

    private View view;
    private RecyclerView mRec;
    private NestedScrollView scrollview;
    /**
     * Holds the module groups: upDataUI replaces its data and getCategoryListSuccess appends to
     * the last group, so the list stays empty until the first list response arrives.
     */
    private Affairs_Home_Rec_Adapter addaors_home_rec_adapter;
    /**
     * Assigned only in setPersenter and set back to null in onPause; the code creates a new
     * AffairsHomePersenterImplV2 with this view before a batch of requests instead of keeping an
     * instance itself.
     */
    private AffairsHomeContractV2.AffairsHomePersenter affairsHomePersenter;
    private SmartRefreshLayout refreshLayout;
    private ImageView portraitImage, image;
    private TextView name, phoneNum;
    /**
     * Village code sent with every request; it is loaded from preferences in isAddress or from an
     * address event, and stays null if neither has happened.
     */
    private String VILLAGE_CODE;
    private UserBean.DataBean user;
    private TextView title;
    private LinearLayout text, roundProgressBars,situationLin;
    private RoundProgressBar train, landTransfer, information;
    /**
     * URL opened when the progress rings are tapped; it is filled from the development entry that
     * carries a URL, so it stays null until that response arrives.
     */
    private String wevViewUrl;
    private TextView phoneText;
    private LinearLayout lineBig;
    private TextView number;
    /**
     * Request parameters built by forNet and reused by upVillageIsOpen for the development
     * request, so that request carries whatever village code forNet last stored.
     */
    private HashMap<String, String> map;
    private String village_code;

    public AffairsHomeFragmentV2() {

    }

    /**
     * Looks up the header, list and refresh views. Registers this fragment as click listener for
     * the title, the phone label and icon, the dialable phone text, the ring group and the
     * open-situation row.
     */
    private void initView(View view) {
        portraitImage = view.findViewById(R.id.portraitImage);
        name = view.findViewById(R.id.name);
        image = view.findViewById(R.id.image);
        phoneNum = view.findViewById(R.id.phoneNum);

        phoneNum.setOnClickListener(this);
        image.setOnClickListener(this);

        mRec = view.findViewById(R.id.mRec);
        scrollview = view.findViewById(R.id.scrollview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        title = view.findViewById(R.id.title);
        title.setOnClickListener(this);
        text = view.findViewById(R.id.text);
        train = view.findViewById(R.id.train);
        landTransfer = view.findViewById(R.id.landTransfer);
        information = view.findViewById(R.id.information);
        roundProgressBars = view.findViewById(R.id.roundProgressBars);
        roundProgressBars.setOnClickListener(this);
        phoneText = view.findViewById(R.id.phoneText);
        phoneText.setOnClickListener(this);
        lineBig = view.findViewById(R.id.lineBig);
        number = view.findViewById(R.id.number);
        situationLin = view.findViewById(R.id.situationLin);
        situationLin.setOnClickListener(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_affairs_homev2, container, false);
        initView(view);
        //注册eventBus
        EventBus.getDefault().register(this);


        // The new instance is not stored here; the field is only assigned through setPersenter,
        // and the requests below rely on it being set.
        new AffairsHomePersenterImplV2(this);


        // Restores the last chosen village code and name from preferences before the first
        // requests, so forNet sends that code; with no saved code, VILLAGE_CODE stays null and the
        // map carries null values.
        if (!TextUtils.isEmpty(App.getInstance().getPreferencesConfig().getString("Village_code"))) {
            isAddress();
        }

        // Creates a presenter only if the field is still unset, then fires the phone, open-state
        // and open-situation requests.
        if (affairsHomePersenter == null){
            new AffairsHomePersenterImplV2(this);
        }
        forNet();

        // Vertical scrolling is turned off and nested scrolling is disabled, so the outer
        // NestedScrollView moves the header and the whole list together as one page.
        mRec.setLayoutManager(new LinearLayoutManager(getContext()) {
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

        // Starts with an empty list; the groups arrive later through upDataUI.
        addaors_home_rec_adapter = new Affairs_Home_Rec_Adapter(R.layout.affairs_home_item, new ArrayList<AffairsBeanV2.DataBean>());

        addaors_home_rec_adapter.setLoadMoreView(new CustomLoadMoreView());

        // Routes a tapped module by its type string. Fixed codes open a matching screen, a type
        // containing http opens a web page, and any other code does nothing. Cases that need a
        // login show a popup instead and leave intent null.
        addaors_home_rec_adapter.setOnItemRecItemClickListener(new Affairs_Home_Rec_Adapter.OnItemRecItemClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onItemRecItemClickListener(String label, final String id, final String type, final String title) {
                // Stays null when nothing should open: after a login popup, in the conv case (the
                // rule lookup opens its own page later), or for an unknown type. The null check at
                // the end then starts nothing.
                Intent intent = null;

                // Six codes (head, info, tran, part, poli, fina) all open the same news list with
                // the same title and type extras, so the list screen tells them apart by the type
                // extra.
                switch (type) {
                    case "head":
                        //三会一课
                        intent = new Intent(getContext(), NewsListActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("type", type);
                        break;
                    case "info":
                        //党员信息
                        intent = new Intent(getContext(), NewsListActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("type", type);

                        break;

                    case "tran":
                        //土地流转
                        intent = new Intent(getContext(), NewsListActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("type", type);
                        break;
                    case "part":
                        //党员风采
                        intent = new Intent(getContext(), NewsListActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("type", type);
                        break;
                    case "poli":
                        //领导干部政治品行
                        intent = new Intent(getContext(), NewsListActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("type", type);
                        break;
                    case "fina":
                        //财务管理
                        intent = new Intent(getContext(), NewsListActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("type", type);
                        break;
                    case "org":
                        //组织架构
                        intent = new Intent(getContext(), TissueDetailsActivity.class);
                        break;
                    // Unknown codes land here, and so do web addresses, since no case matches
                    // them; the http check after the switch handles those.
                    default:
                        break;
                    case "guide":
                        //办事指南
                        intent = new Intent(getContext(), GuideActivity.class);
                        intent.putExtra("title", title);
                        break;
                    case "card":
                        //村民村委会成员通讯录
                        intent = new Intent(getContext(), CardActivity.class);
                        break;
                    case "satis":
                        //满意度调查
                        if (App.getInstance().getLoginUser() == null) {
                            // The popup uses a shared two-button layout whose texts are set only
                            // after show(). The left button opens login with an open extra naming
                            // the screen to reach afterwards; the right button's listener is
                            // empty.
                            QuickPopup quickPopup = QuickPopupBuilder.with(getContext())
                                    .contentView(R.layout.popwindow_quit)
                                    .config(new QuickPopupConfig()
                                            .gravity(Gravity.CENTER)
                                            .withClick(R.id.left, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    Intent intent = new Intent(getContext(), LoginActivity.class);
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
                                    ).show();

                            // The title view is found through the id from the com.lxj.matisse R
                            // class, while left and right use this app's R ids.
                            TextView popupTitle = quickPopup.findViewById(com.lxj.matisse.R.id.title);
                            popupTitle.setText("登录状态才能完成满意度调查哦");

                            TextView left = quickPopup.findViewById(R.id.left);
                            left.setText("去登录");
                            left.setTextColor(getResources().getColor(R.color.mainTone));

                            TextView right = quickPopup.findViewById(R.id.right);
                            right.setText("取消");

                        } else {
                            intent = new Intent(getContext(), DegreeActivity.class);
                        }
                        break;
                    case "deve":
                        //项目建设进度
                        intent = new Intent(getContext(), DeveActivity.class);
                        intent.putExtra("title", title);

                        break;
                    case "conv":
                        //村规民约
                        new AffairsHomePersenterImplV2(AffairsHomeFragmentV2.this);

                        // This local map hides the map field and carries only villageCode.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("villageCode", VILLAGE_CODE);
                        affairsHomePersenter.getVillageRuleDetail("https://api.countryside.example/","mlxc_village_app/villageStatute/getNewOneVillageStatute",map);
                        break;
                    case "disc": {
                        //一事一议
                        if (!App.getInstance().isLogin()) {
                            // Unlike the other login popups, this one is built from getActivity(),
                            // reads its views through getContentView() and does not set
                            // dismissOnOutSideTouch.
                            QuickPopup quickPopup = QuickPopupBuilder.with(getActivity())
                                    .contentView(R.layout.popwindow_quit)
                                    .config(new QuickPopupConfig()
                                            .gravity(Gravity.CENTER)
                                            .withClick(R.id.left, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                                    // The home extra with value 1 is also sent on the
                                                    // direct path below, so the list screen gets it
                                                    // whether or not a login came first.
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
                                    ).show();

                            TextView popupTitle = quickPopup.getContentView().findViewById(com.lxj.matisse.R.id.title);
                            popupTitle.setText("登录状态才能进入一事一议哦");

                            TextView left = quickPopup.getContentView().findViewById(R.id.left);
                            left.setText("去登录");
                            left.setTextColor(getResources().getColor(R.color.mainTone));

                            TextView right = quickPopup.getContentView().findViewById(R.id.right);
                            right.setText("取消");
                        } else {

                            intent = new Intent(getContext(), DiscussThingListAct.class);
                            intent.putExtra("home", "1");
                        }
                    }
                    break;
                    case "leis":
                        //茶余饭后
                        if (!App.getInstance().isLogin()) {
                            QuickPopup quickPopup = QuickPopupBuilder.with(getContext())
                                    .contentView(R.layout.popwindow_quit)
                                    .config(new QuickPopupConfig()
                                            .gravity(Gravity.CENTER)
                                            .withClick(R.id.left, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {


                                                    Intent intent = new Intent(getContext(), LoginActivity.class);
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
                                    ).show();

                            TextView popupTitle = quickPopup.findViewById(com.lxj.matisse.R.id.title);
                            popupTitle.setText("登录状态才能查看茶余饭后哦");

                            TextView left = quickPopup.findViewById(R.id.left);
                            left.setText("去登录");
                            left.setTextColor(getResources().getColor(R.color.mainTone));

                            TextView right = quickPopup.findViewById(R.id.right);
                            right.setText("取消");

                        } else {
                            intent = new Intent(getContext(), LeisureHomeActivity.class);
                            intent.putExtra("title", title);
                        }
                        break;
                    case "marry":
                        //说媒相亲
                        if (App.getInstance().getLoginUser() == null) {
                            QuickPopup quickPopup = QuickPopupBuilder.with(getContext())
                                    .contentView(R.layout.popwindow_quit)
                                    .config(new QuickPopupConfig()
                                            .gravity(Gravity.CENTER)
                                            .withClick(R.id.left, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent1 = new Intent(getContext(), LoginActivity.class);
                                                    intent1.putExtra("open", "com.zalnovan.mlxc.ui.activity.affairsHome.TalkingAboutMarriageActivity");
                                                    startActivity(intent1);
                                                }
                                            }, true)
                                            .withClick(R.id.right, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            }, true)
                                            .dismissOnOutSideTouch(true)
                                    ).show();

                            TextView popupTitle = quickPopup.findViewById(com.lxj.matisse.R.id.title);
                            popupTitle.setText("登录状态才能查看说媒相亲哦");

                            TextView left = quickPopup.findViewById(R.id.left);
                            left.setText("去登录");
                            left.setTextColor(getResources().getColor(R.color.mainTone));

                            TextView right = quickPopup.findViewById(R.id.right);
                            right.setText("取消");

                        } else {
                            intent = new Intent(getContext(), TalkingAboutMarriageActivity.class);
                        }
                        break;
                }

                // The type itself is the base URL here. contains matches http anywhere in the
                // string, so every type holding it takes this path.
                if (type.contains("http") || type.contains("https")) {
                    //公司内部外链
                    if (App.getInstance().getLoginUser() == null) {
                        // Not logged in: this popup's login button opens LoginActivity without an
                        // open extra, so no target page is named.
                        QuickPopup quickPopup = QuickPopupBuilder.with(getContext())
                                .contentView(R.layout.popwindow_quit)
                                .config(new QuickPopupConfig()
                                        .gravity(Gravity.CENTER)
                                        .withClick(R.id.left, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                                startActivity(intent);

                                            }
                                        }, true)
                                        .withClick(R.id.right, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        }, true)
                                        .dismissOnOutSideTouch(true)
                                ).show();

                        TextView title1 = quickPopup.findViewById(com.lxj.matisse.R.id.title);
                        title1.setText("登录状态才能查看更多内容哦");

                        TextView left = quickPopup.findViewById(R.id.left);
                        left.setText("去登录");
                        left.setTextColor(getResources().getColor(R.color.mainTone));

                        TextView right = quickPopup.findViewById(R.id.right);
                        right.setText("取消");

                    } else {

                        intent = new Intent(getContext(), WebviewActivity.class);
                        //是否分享
                        intent.putExtra("isShare", true);

                        // The type extra is the fixed code 21, and the tapped module's id goes in
                        // the id extra.
                        intent.putExtra("type", "21");
                        //村规民约,话题的id
                        intent.putExtra("id",id);
                        String url = type;
                        intent.putExtra("URL", url+"?villageName="+ BaseApp.getInstance().getLoginUser().getVillage_name()
                                +"&villageCode="+ BaseApp.getInstance().getLoginUser().getVillage_code()
                                +"&memberId="+ BaseApp.getInstance().getLoginUser().getMember_id()
                                +"&type=0&post="+ BaseApp.getInstance().getLoginUser().getRole_id());

                        intent.putExtra("title", title);
                    }

                }

                if (intent != null) {
                    startActivity(intent);
                }
            }
        });

        // Set after the click listener, so the listener is in place before any item can be shown
        // and tapped.
        mRec.setAdapter(addaors_home_rec_adapter);

        //禁用在刷新时滑动
        refreshLayout.setDisableContentWhenRefresh(true);
        //设置刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // A pull reruns the header requests and reloads the module list. The first of
            // upDataUI, phone and upVillageIsOpen to arrive ends the refresh as a success, while
            // onHttpError ends it as failed.
            @Override
            @SuppressLint("ResourceType")
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onRefresh(RefreshLayout refreshlayout) {

                forNet();

                affairsHomePersenter.getUI_data(
                        "https://api.countryside.example/",
                        "mlxc_village_app/villageShow/getCategoryList");
            }
        });

        return view;
    }

    /**
     * 获取各种数据
     */
    private void forNet() {

        // Creates a new presenter on every call, so the requests below also work after onPause has
        // cleared the field.
        new AffairsHomePersenterImplV2(this);

        // A new map on each call, holding the same code under both key spellings so either name is
        // present; upVillageIsOpen later reuses this map for the development request.
        map =new HashMap<String, String>();
        map.put("village_code",VILLAGE_CODE);
        map.put("villageCode",VILLAGE_CODE);

        //村委会电话
        affairsHomePersenter.getPhone("https://api.countryside.example/"
                , "mlxc_village_app/cardDetails/getCardPhoneByVillageCode"
                , map);

        //村庄是否开启
        affairsHomePersenter.getVillageIsOpen(
                "https://api.countryside.example/"
                , "mlxc_village_app/villageShow/getVillageIsOpen"
                , map);

        //该村开通情况
        affairsHomePersenter.getVillageOpenSituation("https://api.countryside.example/"
                ,"mlxc_village_app/villageGuideModule/getVillageOpenSituation");
    }



    /**
     * Ends any running refresh and replaces the list with the fetched groups. It then requests the
     * extra category list, whose first entry getCategoryListSuccess appends to the last group, so
     * that request is only sent after setNewData.
     */
    @Override
    public void upDataUI(AffairsBeanV2 affairsBean) {

        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        //设置RecyclerView
        addaors_home_rec_adapter.setNewData(affairsBean.getData());

        affairsHomePersenter.getCategoryList("https://api.countryside.example/"
                ,"mlxc_boss_api/boss/getCategoryList");
    }

    /**
     * Receives the village chosen on the address screen. Stores its code and name in preferences
     * so isAddress restores them on the next view creation, updates the title and reloads the
     * header data for that village. The module list is not reloaded here.
     */
    @Subscribe
    public void onMessageEvent(Eventbus_Massage eventbus_massage) {
        String village_code = eventbus_massage.getVillage_code();
        String village_name = eventbus_massage.getVillage_name();
        App.getInstance().getPreferencesConfig().setString("Village_code", village_code);
        App.getInstance().getPreferencesConfig().setString("village_name", village_name);
        VILLAGE_CODE = village_code;
        // The title is set before forNet because the phone callback compares this text with the
        // user's village name.
        title.setText(village_name);

        Log.e("TAG", "onMessageEvent:  地址选择回调Event" );

        if (affairsHomePersenter == null) {
            new AffairsHomePersenterImplV2(this);
        }
        forNet();
    }


    /**
     * Each time the fragment becomes visible, it creates a presenter and reloads both the module
     * list and the header data; becoming hidden does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {

            new AffairsHomePersenterImplV2(this);
            affairsHomePersenter.getUI_data(
                    "https://api.countryside.example/",
                    "mlxc_village_app/villageShow/getCategoryList");

            Log.e("TAG", "setUserVisibleHint: " + isVisibleToUser);
            forNet();
        }
    }

    /**
     * Decides what the header phone label shows. A logged-in user with status 2 whose village name
     * equals the title sees the first phone number, or 未设置 if it is blank. Such a user viewing
     * another village gets the icon and label hidden. Everyone else sees 加入该村, which onClick turns
     * into a login or verification step.
     */
    @Override
    public void phone(PhoneBean mPhoneBean) {

        // Both views are made visible first, so a hidden state left from a previous village is
        // undone before the branches below decide.
        image.setVisibility(View.VISIBLE);
        phoneNum.setVisibility(View.VISIBLE);

        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        if (BaseApp.getInstance().isLogin()) {
            //如果被认证
            if ("2".equals(BaseApp.getInstance().getLoginUser().getStatus())) {

                //        切换的村和用户的村是同一个名字
                if(title.getText().toString().equals(BaseApp.getInstance().getLoginUser().getVillage_name())){

                    // An empty or null list returns early and leaves the label's previous text in
                    // place.
                    if (mPhoneBean.getData() == null || mPhoneBean.getData().size() == 0) {
                        return;
                    }
                    if (TextUtils.isEmpty(mPhoneBean.getData().get(0).getPhone())) {
                        phoneNum.setText("未设置");
                    } else {
                        phoneNum.setText(mPhoneBean.getData().get(0).getPhone());
                    }

                }else {
                    image.setVisibility(View.GONE);
                    phoneNum.setVisibility(View.GONE);
                }
            } else {
                phoneNum.setText("加入该村");
            }
        } else {
            phoneNum.setText("加入该村");
        }
    }

    /**
     * A failed phone lookup follows the same rules, except that the own-village test compares the
     * user's village code with VILLAGE_CODE instead of the title text, and a match shows 未设置.
     */
    @Override
    public void phoneError(String msg) {
        image.setVisibility(View.VISIBLE);
        phoneNum.setVisibility(View.VISIBLE);

        if (BaseApp.getInstance().isLogin()) {
            if ("2".equals(BaseApp.getInstance().getLoginUser().getStatus())) {

                if(BaseApp.getInstance().getLoginUser().getVillage_code().equals(VILLAGE_CODE)){
                    phoneNum.setText("未设置");
                }else {
                    image.setVisibility(View.GONE);
                    phoneNum.setVisibility(View.GONE);
                }
            } else {
                phoneNum.setText("加入该村");
            }
        } else {
            phoneNum.setText("加入该村");
        }
    }

    /**
     * An is_open of 0 shows the text block and hides the rings; 1 shows the rings and requests
     * development data using the map from forNet. Any other value leaves both views as they were.
     */
    @Override
    public void upVillageIsOpen(IsOpenBean.DataBean data) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

            switch (data.getIs_open()) {
                case "0":
                    text.setVisibility(View.VISIBLE);
                    roundProgressBars.setVisibility(View.GONE);
                    break;
                case "1":
                    text.setVisibility(View.GONE);
                    roundProgressBars.setVisibility(View.VISIBLE);
                    affairsHomePersenter.getVillageDevelopment("https://api.countryside.example/"
                            ,"mlxc_boss_api/villageshow/getLandDevelopmentByVillageCode",map);
                    break;
            }

    }

    /**
     * Entries with a non-empty URL only set wevViewUrl and are skipped. Each other entry sets the
     * ring whose type name it carries, and type names other than the three below are ignored.
     */
    @Override
    public void upVillageDevelopment(DevelopmentBean development) {
        for (DevelopmentBean.DataBean datum : development.getData()) {
            if (!TextUtils.isEmpty(datum.getUrl())) {
                wevViewUrl = datum.getUrl();
                continue;
            }
            String percentage = datum.getPercentage();
            // The ring is filled with the raw parsed value, while the label shows it rounded half
            // up to two decimals. For example, 45.678 fills 45.678 of 100 and reads 45.68%. A
            // percentage that is not a number throws NumberFormatException.
            double s = Double.parseDouble(percentage);
            BigDecimal bigDecimal = new BigDecimal(s);
            BigDecimal bigDecimal1 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);

            String type = datum.getType();
            switch (type) {
                case "信息阅读指数":
                    // A max of 100 lets the percentage map straight onto the ring fill.
                    information.setMax(100);
                    information.setCricleProgressColor(getResources().getColor(R.color.persenterBule4D));
                    information.setCricleColor(getResources().getColor(R.color.progressGreenE3));
                    information.setProgress(Double.parseDouble(percentage));
                    information.setText(bigDecimal1 + "%");
                    break;
                case "培训指数":
                    train.setMax(100);
                    train.setCricleProgressColor(getResources().getColor(R.color.progressGreen40));
                    train.setCricleColor(getResources().getColor(R.color.progressGreenE3));
                    train.setProgress(Double.parseDouble(percentage));
                    train.setText(bigDecimal1 + "%");
                    break;
                case "土地流转指数":
                    landTransfer.setMax(100);
                    landTransfer.setCricleProgressColor(getResources().getColor(R.color.persenterOrangeEA));
                    landTransfer.setCricleColor(getResources().getColor(R.color.progressGreenE3));
                    landTransfer.setProgress(Double.parseDouble(percentage));
                    landTransfer.setText(bigDecimal1 + "%");
                    break;

            }

        }

    }

    /**
     * A null response, null data or empty list opens an empty page titled 村规民约. Otherwise the
     * first rule's local link opens in the web view along with its share title, link, picture and
     * text.
     */
    @Override
    public void upVillageRuleDetail(VillageRuleBean bean) {
        if (bean == null || bean.getData() == null || bean.getData().size() == 0)
        {
            Intent intent = new Intent(getActivity(), EmptyActivity.class);
            intent.putExtra("title","村规民约");
            startActivity(intent);
            return;
        }

        VillageRuleBean.DataBean dataBean = bean.getData().get(0);

        Intent intent = new Intent(getContext(), WebviewActivity.class);
        //是否分享
        intent.putExtra("isShare", true);

        //分享得标题
        intent.putExtra("shareTitle", dataBean.getShareTitle());

        intent.putExtra("shareUrl", dataBean.getShareLink());

        //链接图片
        intent.putExtra("sharePictureUrl", dataBean.getSharePictureUrl());

        //链接文本
        intent.putExtra("shareContent", dataBean.getShareContent());
        intent.putExtra("URL", dataBean.getLocalLink());

        //不显示对话框
        intent.putExtra("NotShowDialogs2", "1");

        intent.putExtra("title", "村规民约");

        startActivity(intent);

    }

    /**
     * Underlines the count and shows the first entry's village_open value; it reads index 0, so
     * the response needs at least one entry.
     */
    @Override
    public void upVillageOpenSituation(VillageOpenBean bean) {
        number.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        number.getPaint().setAntiAlias(true);
        number.setText(bean.getData().get(0).getVillage_open());
    }

    /**
     * Appends the first mask entry's module_details to the last group's module list and redraws.
     * Example: with groups [A, B] and mask entry M, B's modules end with M's detail. Returns
     * without change if no groups are loaded yet or the mask list is null or empty.
     */
    @Override
    public void getCategoryListSuccess(MaskBean maskBean) {
        List<AffairsBeanV2.DataBean> data = addaors_home_rec_adapter.getData();
        if (data.isEmpty() || maskBean.getData() == null || maskBean.getData().isEmpty()) {
            return;
        }
        MaskBean.DataBean dataBean = maskBean.getData().get(0);
        data.get(data.size() - 1).getModule_details().add(dataBean.getModule_details());
        //刷新数据
        addaors_home_rec_adapter.notifyDataSetChanged();
    }

    @Override
    public void error(String msg) {


    }

    /**
     * Unregisters from EventBus to match the register in onCreateView, keeping one registration
     * per created view. Detaches the adapter so the list drops its reference.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //反注册eventBus
        EventBus.getDefault().unregister(this);
        if (mRec != null) mRec.setAdapter(null);
    }

    @Override
    public void setPersenter(AffairsHomeContractV2.AffairsHomePersenter affairsHomePersenter) {
        this.affairsHomePersenter = affairsHomePersenter;
    }

    /**
     * finishRefresh(false) ends the pull as failed, and the message is shown in a centered toast
     * layout.
     */
    @Override
    public void onHttpError(String message) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        new ToastUtil(getContext(), R.layout.toast_center_horizontal, message).show();

    }

    /**
     * Caches the login user and, when a village code was saved, restores VILLAGE_CODE and the
     * title from preferences.
     */
    private void isAddress() {
        user = App.getInstance().getLoginUser();
        if (!TextUtils.isEmpty(App.getInstance().getPreferencesConfig().getString("Village_code"))) {
            VILLAGE_CODE = App.getInstance().getPreferencesConfig().getString("Village_code");
            title.setText(App.getInstance().getPreferencesConfig().getString("village_name"));
        }
    }

    /**
     * Calls clearAll and drops the presenter, so every later request path creates a new one before
     * using it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (affairsHomePersenter != null) {
            affairsHomePersenter.clearAll();
            affairsHomePersenter = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the address picker, whose chosen village comes back through onMessageEvent.
            case R.id.title:
                Intent intent = new Intent(getContext(), AddressActivity.class);
                intent.putExtra("isStart", true);
                startActivity(intent);
                break;
            // For the phone label and icon: a logged-out user is sent to login, a logged-in user
            // without status 2 goes to real-name verification, and a user with status 2 gets no
            // action on either village.
            case R.id.phoneNum:
            case R.id.image:
                if (BaseApp.getInstance().isLogin()) {
                    //如果被认证
                    if ("2".equals(BaseApp.getInstance().getLoginUser().getStatus())) {
                        //        切换的村和用户的村是同一个名字
                        if (title.getText().toString().equals(BaseApp.getInstance().getLoginUser().getVillage_name())) {
                        }

                    }else {
                        startActivity(new Intent(getContext(), User_Real_Activity.class));
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }


                break;
            case R.id.phoneText:
                // Dials whatever text phoneText currently holds.
                callPhone(phoneText.getText().toString());
                break;
            case R.id.roundProgressBars:
                // wevViewUrl is still null if no development entry with a URL has arrived.
                Intent intent3 = new Intent(getContext(), WebViewAffairsActivity.class);
                intent3.putExtra("URL", wevViewUrl);
                startActivity(intent3);
                break;
            case R.id.situationLin:
                startActivity(new Intent(getContext(), VillageOpenActivity.class));
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /*
     * 打开拨号界面并填入指定的电话
     * @param number 电话
     * */
    private void callPhone(String number) {
        // ACTION_DIAL only fills the number into the dialer and the user places the call, so no
        // call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
