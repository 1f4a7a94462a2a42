/*
 * Home screen for a village official. It lays out under a transparent status bar, loads a
 * role-dependent menu through the presenter, and routes taps to feature screens. initView binds
 * the views, and init then builds the adapter and calls rightJudgment, which sends the role,
 * village and member ids to the presenter. The presenter answers through getDataSuccess, data and
 * error: getDataSuccess fills the badges, the list and the two audit flags that onNoMultiClick
 * checks, while data and error close the progress dialog and the pull-to-refresh. The menu reloads
 * on pull-to-refresh and onRestart, and every load and every onResume rechecks connectivity.
 */
package com.zalnovan.mlxc.ui.activity.official;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.netUtlis.NetUtil;
import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.MlxcBaseActivity;
import com.zalnovan.mlxc.bean.Official_Home_Bean;
import com.zalnovan.mlxc.contract.Official_Home_ActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.Official_Home_ActivityPersenterImpl;
import com.zalnovan.mlxc.ui.activity.MainActivity;
import com.zalnovan.mlxc.ui.activity.discussThings.OfficialDisscussListAct;
import com.zalnovan.mlxc.ui.activity.landmodel.ReleaseLand;
import com.zalnovan.mlxc.ui.activity.official.activity.Land_Audit_Act;
import com.zalnovan.mlxc.ui.activity.official.activity.Land_Calculator_Act;
import com.zalnovan.mlxc.ui.activity.official.activity.Official_Card_Activity;
import com.zalnovan.mlxc.ui.activity.official.activity.Official_Degree_Activity;
import com.zalnovan.mlxc.ui.activity.official.activity.Official_Grassroots_Activity;
import com.zalnovan.mlxc.ui.activity.official.activity.Official_Manage_Land_Act;
import com.zalnovan.mlxc.ui.activity.official.activity.Official_User_Activity;
import com.zalnovan.mlxc.ui.activity.official.activity.Real_Audit_Activity;
import com.zalnovan.mlxc.ui.activity.official.activity.villagerfiles.VillagerFilesManageActivity;
import com.zalnovan.mlxc.ui.activity.personal.User_Massage_Activity;
import com.zalnovan.mlxc.ui.activity.villageRule.ReleaseRule;
import com.zalnovan.mlxc.ui.adapter.Official_Adapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class Official_Home_Activity extends MlxcBaseActivity implements Official_Home_ActivityContract.Official_HomeView<Official_Home_ActivityContract.Official_HomePersenter> {

    private RecyclerView mRec;
    private TextView village_name;
    private RelativeLayout real, land, discuss;
    private ImageView user_Data,iv_head;
    private FrameLayout massage;
    private RelativeLayout releaseLand_Img;
    private View statusBarView;
    private Official_Adapter official_adapter;
    private Official_Home_ActivityContract.Official_HomePersenter official_homePersenter;
    private SmartRefreshLayout refreshLayout;
    private EmptyLayout emptyLayout;
    private TextView msg_size, real_size, land_size, discuss_size;
    /**
     * Logged-in user, read once in init. Its ids go with every menu request and its village name
     * fills the header.
     */
    private UserBean.DataBean user;
    private TextView text,tv_nickname;
    /**
     * Created only by the first load in init; later loads reuse it, and data and error dismiss it
     * only while it is still showing.
     */
    private CustomProgress mCustomProgress;
    private RelativeLayout images;
    /**
     * Permission flags for the real-name and land audit shortcuts. They start false, so taps
     * before the first response show the no-permission toast. getDataSuccess only ever sets them
     * to true, so a granted right stays granted until the activity is recreated.
     */
    private Boolean isReal_Audit = false;
    private Boolean isLand_Audit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handed to the base class's exit; all other keys keep their default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return exit(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When returning to this screen this runs after onRestart, so connectivity is checked on
        // every return.
        isNet();
    }

    /**
     * Acts only when offline and emptyLayout is bound: it shows a toast and swaps in the error
     * layout, whose refresh button restarts the screen. It cancels nothing, so rightJudgment still
     * sends its request after calling this.
     */
    public void isNet() {
        if (!NetUtil.isNetworkAvalible(this)) {
            if (emptyLayout != null) {
                showToast("网络异常，请稍候重试");
                // 设置无网络界面资源文件
                emptyLayout.setErrorViewRes(R.layout.home_error_layout);
                // 设置无网络界面 重试按钮的控件id
                emptyLayout.setErrorViewButtonId(R.id.refresh);
                emptyLayout.showError();
                TextView refreshs = (TextView) emptyLayout.getErrorView().findViewById(R.id.refresh);
                refreshs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @TargetApi(21)
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    public void onClick(View view) {
                        // A retry does nothing while still offline. Once online it launches a
                        // fresh copy of this screen with the same intent, or a bare intent if
                        // there is none, and finishes this instance so that init reloads
                        // everything.
                        if (NetUtil.isNetworkAvalible(Official_Home_Activity.this)) {
                            Intent intent1 = getIntent();
                            if (intent1 != null) {
                                startActivity(intent1);
                            } else {
                                startActivity(new Intent(App.mContext, Official_Home_Activity.this.getClass()));
                            }
                            finish();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_official_home;
    }

    @Override
    protected void init(Bundle state) {
        // Content is drawn under the status bar, so the statusBarView placeholder is given the
        // bar's height to push the header below it.
        setFullScreen(this);
        // Marks the app as being in official mode; the change_role item clears this flag again.
        App.getInstance().getPreferencesConfig().setBool("isOfficial", true);
        findViewById(R.id.statusBarView).getLayoutParams().height = getStatusBarHeight();
        user = App.getInstance().getLoginUser();
        // Relies on initView having already bound village_name, and on a logged-in user being
        // present, because a null user would throw here.
        village_name.setText(user.getVillage_name());
        // The new instance is not kept here. official_homePersenter is assigned only in
        // setPersenter, and rightJudgment at the end of init uses it.
        new Official_Home_ActivityPersenterImpl(this);
        mRec.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list; getDataSuccess fills it through setNewData.
        official_adapter = new Official_Adapter(R.layout.official_item_v2, new ArrayList<>());
        mRec.setAdapter(official_adapter);
        official_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Official_Home_Bean.DataBean.GuideListBean bean = (Official_Home_Bean.DataBean.GuideListBean) adapter.getData().get(position);
                // Only items whose is_can_click is exactly "Y" open anything; any other value,
                // such as "N", shows the no-permission toast.
                if (bean.getIs_can_click().equals("Y")) {
                    Intent intent = null;
                    // Each known app_url maps to one screen. An unknown value leaves intent null,
                    // so the tap does nothing.
                    switch (bean.getApp_url()) {
                        case "land_check"://土地稽核
                            intent = new Intent(Official_Home_Activity.this, Land_Audit_Act.class);
                            break;
                        case "land_manage"://土地管理
                            intent = new Intent(Official_Home_Activity.this, Official_Manage_Land_Act.class);
                            break;
                        case "land_calc"://土地计算器
                            intent = new Intent(Official_Home_Activity.this, Land_Calculator_Act.class);
                            break;
                        case "land_publish"://土地发布
                            intent = new Intent(Official_Home_Activity.this, ReleaseLand.class);
                            // Passes the same Official extra as the releaseLand_Img shortcut in
                            // onNoMultiClick.
                            intent.putExtra("Official", "1");
                            break;
                        case "auhtor_check"://实名审核
                            intent = new Intent(Official_Home_Activity.this, Real_Audit_Activity.class);
                            break;
                        case "village_satis"://民意调查
                            intent = new Intent(Official_Home_Activity.this, Official_Degree_Activity.class);
                            break;
                        case "org_manage"://基层队伍
                            intent = new Intent(Official_Home_Activity.this, Official_Grassroots_Activity.class);
                            break;
                        case "card_manage"://村民名片
                            intent = new Intent(Official_Home_Activity.this, Official_Card_Activity.class);
                            break;
                        case "village_manage"://村民档案
                            intent = new Intent(Official_Home_Activity.this, VillagerFilesManageActivity.class);
                            break;
                        case "village_discuss"://村议事
                            intent = new Intent(Official_Home_Activity.this, OfficialDisscussListAct.class);
                            break;
                        case "village_rules"://村规定
                            intent = new Intent(Official_Home_Activity.this, ReleaseRule.class);
                            break;
                        case "change_role"://切换角色
                            // Switching role clears isOfficial, starts MainActivity directly and
                            // finishes this screen with a left-to-right transition. intent is then
                            // reset to null so the openActivity call below does not launch
                            // MainActivity a second time.
                            App.getInstance().getPreferencesConfig().setBool("isOfficial", false);
                            intent = new Intent(Official_Home_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                            showToast("切换成功");
                            intent = null;
                            break;
                    }

                    if (intent != null) {
                        openActivity(intent);
                    }
                } else {
                    showToast("您暂无权限，无法操作，请联系本村管理员开通");
                }
            }
        });
        // Pull-to-refresh reloads without the progress dialog; data or error then ends the refresh
        // animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                rightJudgment(false);
            }
        });
        // The initial load shows the blocking progress dialog, which also creates mCustomProgress
        // for the dismissals that come later.
        rightJudgment(true);
    }

    @Override
    @SuppressLint("WrongViewCast")
    protected void initView() {
        real = (RelativeLayout) findViewById(R.id.real);
        real.setOnClickListener(this);
        land = (RelativeLayout) findViewById(R.id.land);
        land.setOnClickListener(this);
        discuss = (RelativeLayout) findViewById(R.id.discuss);
        discuss.setOnClickListener(this);
        user_Data = (ImageView) findViewById(R.id.user_Data);
        user_Data.setOnClickListener(this);
        massage = (FrameLayout) findViewById(R.id.massage);
        massage.setOnClickListener(this);
        releaseLand_Img = (RelativeLayout) findViewById(R.id.releaseLand_Img);
        releaseLand_Img.setOnClickListener(this);
        statusBarView = findViewById(R.id.statusBarView);
        statusBarView.setOnClickListener(this);
        village_name = (TextView) findViewById(R.id.village_name);
        msg_size = (TextView) findViewById(R.id.msg_size);
        mRec = (RecyclerView) findViewById(R.id.mRec);
        real_size = (TextView) findViewById(R.id.real_size);
        land_size = (TextView) findViewById(R.id.land_size);
        discuss_size = (TextView) findViewById(R.id.discuss_size);
        text = (TextView) findViewById(R.id.text);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        images = (RelativeLayout) findViewById(R.id.images);

        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        // The avatar and nickname are filled only when a user is logged in. Glide shows the
        // default head while the image loads or if loading fails, and crops the image to a circle.
        if (BaseApp.getInstance().isLogin()) {
            Glide.with(this).load(BaseApp.getInstance().getLoginUser().getAvatar())
                    .error(R.mipmap.heads)
                    .placeholder(R.mipmap.heads).bitmapTransform(new CropCircleTransformation(this))
                    .into(iv_head);
            tv_nickname.setText(BaseApp.getInstance().getLoginUser().getNick_name());
        }
    }

    @Override
    public void onHttpError(String msg) {

    }

    @Override
    public void onNoMultiClick(View v) {
        Intent intent = null;
        // The real-name and land audit shortcuts depend on the flags from the last successful
        // load, while the other shortcuts open without any check. Ids with no case, such as
        // statusBarView, leave intent null and open nothing.
        switch (v.getId()) {
            case R.id.real://实名审核
                if (isReal_Audit) {
                    intent = new Intent(this, Real_Audit_Activity.class);
                } else {
                    showToast("您暂无权限，无法操作，请联系本村管理员开通");
                }
                break;
            case R.id.land://土地审核
                if (isLand_Audit) {
                    intent = new Intent(this, Land_Audit_Act.class);
                } else {
                    showToast("您暂无权限，无法操作，请联系本村管理员开通");
                }
                break;
            case R.id.massage://消息
                intent = new Intent(this, User_Massage_Activity.class);
                intent.putExtra("type", "2");
                break;
            case R.id.discuss://议事
                intent = new Intent(this, OfficialDisscussListAct.class);
                break;
            case R.id.releaseLand_Img://发布土地
                intent = new Intent(this, ReleaseLand.class);
                intent.putExtra("Official", "1");
                break;
            case R.id.user_Data://个人资料
                intent = new Intent(this, Official_User_Activity.class);
                break;
        }

        if (intent != null) {
            openActivity(intent);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another screen reloads the menu and badges quietly, without the progress
        // dialog.
        rightJudgment(false);
    }

    /**
     * Builds and sends the menu request; isProgress only decides whether the loading dialog is
     * shown. The offline check runs first, but the request is sent either way, and platform is
     * always the fixed value "3".
     */
    private void rightJudgment(boolean isProgress) {
        isNet();
        HashMap<String, String> params = new HashMap<>();
        params.put("role_id", user.getRole_id());
        params.put("village_code", user.getVillage_code());
        params.put("member_id", user.getMember_id());
        params.put("platform", "3");
        if (isProgress) {
            mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
        }
        // Results come back asynchronously through getDataSuccess, data and error.
        official_homePersenter.getData("https://api.village-app.example/",
                "mlxc_village_app/villageOfficeHome/getVillageOfficeHomeMenu_v2",
                params);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. If that resource is not found,
     * the id is 0 and the height falls back to 0 pixels.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void getDataSuccess(Official_Home_Bean official_home_bean) {
        if ("success".equals(official_home_bean.getStatus())) {
            // Only the first element of data is used, so an empty list would throw here.
            Official_Home_Bean.DataBean dataBean = official_home_bean.getData().get(0);
            official_adapter.setBean(dataBean);
            real_size.setText(dataBean.getAuthor_msg_num());
            land_size.setText(dataBean.getLand_msg_num());
            discuss_size.setText(dataBean.getDiscuss_msg_num());
            // Integer.parseInt throws NumberFormatException when msg_num is null or not a number.
            int msgCount = Integer.parseInt(dataBean.getMsg_num());
            // With a count of 0 the badge container is hidden. Any other count shows it again.
            if(msgCount == 0){
                images.setVisibility(View.GONE);
            } else {
                images.setVisibility(View.VISIBLE);
            }
            // Counts up to 98 show as sent, so "7" shows as "7". Counts of 99 or more show "99+",
            // so 150 also becomes "99+".
            if (msgCount < 99) {
                msg_size.setText(dataBean.getMsg_num());
            } else {
                msg_size.setText("99+");
            }
            // Scans the menu for the two audit entries to enable the matching header shortcuts. An
            // entry that is not "Y" leaves its flag unchanged.
            for (int i = 0; i < dataBean.getGuide_list().size(); i++) {
                Official_Home_Bean.DataBean.GuideListBean guideBean = dataBean.getGuide_list().get(i);
                switch (guideBean.getApp_url()) {
                    case "auhtor_check":
                        if (guideBean.getIs_can_click().equals("Y")) {
                            isReal_Audit = true;
                        }
                        break;
                    case "land_check":
                        if (guideBean.getIs_can_click().equals("Y")) {
                            isLand_Audit = true;
                        }
                        break;
                }
            }
            // setNewData replaces the whole list, so items the server no longer sends disappear
            // from the screen.
            official_adapter.setNewData(dataBean.getGuide_list());
        } else {
            // On a non-success status the server's message is shown, and the views keep their
            // previous values.
            showToast(official_home_bean.getMsg());
        }
    }

    @Override
    public void data() {
        // mCustomProgress is created by the first load in init, so this check relies on that load
        // having run.
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (refreshLayout.isRefreshing()) {
            // finishRefresh ends a pull-to-refresh as a success; error passes false instead, so
            // the header reports a failure.
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void error(String msg) {
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void setPersenter(Official_Home_ActivityContract.Official_HomePersenter official_homePersenter) {
        // Stores the presenter that rightJudgment sends every request through.
        this.official_homePersenter = official_homePersenter;
    }

    /**
     * From API 21 the window draws its own status bar background and lays content out under a
     * transparent bar. API 19 and 20 use the translucent-status flag instead. Older versions get
     * only the final call.
     */
    protected void setFullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                // 内容铺满全屏
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (BaseApp.getInstance().getPreferencesConfig().getBool("isOfficial")) {
                    window.setStatusBarColor(getResources().getColor(R.color.transparent));
                } else {
                    window.setStatusBarColor(getResources().getColor(R.color.transparent));
                }
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams winParams = window.getAttributes();
                winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(winParams);
            }
        }
        // This call replaces the decor view's system UI flags set above, so only LIGHT_STATUS_BAR
        // and LAYOUT_FULLSCREEN remain afterwards.
        setAndroidNativeLightStatusBar(this, true);
    }


    /**
     * 设置android原生状态栏模式
     *
     * @param activity           当前页面
     * @param isDarkModel(true：黑色模式，false:白色模式 )
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean isDarkModel) {
        // setSystemUiVisibility replaces all earlier flags rather than adding to them. true asks
        // for dark status bar icons suited to a light background through
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. false keeps the default icons with a stable fullscreen
        // layout.
        View decor = activity.getWindow().getDecorView();
        if (isDarkModel) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

}
