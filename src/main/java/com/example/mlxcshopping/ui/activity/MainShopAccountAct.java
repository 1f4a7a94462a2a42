/*
 * Shows the signed-in member's account: a balance summary from one request, a paged list of
 * earning records below it, and the way into withdrawal. init creates the presenter, then requests
 * the summary and the first page. Results come back through the contract callbacks
 * getMyAccountCountSuccess and getDealListSuccess, which fill the text views and the adapter.
 * Paging is carried between requests by two values: the startNum item offset and the startTime
 * value the server hands back. Withdrawal runs from the click, through a password-state check, a
 * password dialog and verification, to WithdrawalAct; when WithdrawalAct returns OK, the summary
 * is reloaded.
 */
package com.example.mlxcshopping.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.mlxcshopping.Bean.DealListBean;
import com.example.mlxcshopping.Bean.MyAccountCountBean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.mlxcshopping.contract.MainShopAccountContract;
import com.example.mlxcshopping.persenterimpl.MainShopAccountImpl;
import com.example.mlxcshopping.ui.adapter.DealListAdapter;
import com.example.mlxcshopping.utils.WithDrawalPasswordDialog;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.example.utilslibrary.view.MyDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainShopAccountAct extends BaseShoppingNetActivity implements MainShopAccountContract.MainShopAccountView<MainShopAccountContract.MainShopAccountPersenter> {


    /**
     * Set only through setPersenter. Every request in this class goes through it, so it must be
     * non-null before init issues the first call.
     */
    MainShopAccountContract.MainShopAccountPersenter persenter;

    private ImageView mBack;
    private TextView mTitle;
    private TextView mCountTv;
    private TextView mWithdrawalTv;
    private TextView mDayEarnTv;
    private TextView mBeforeEarnTv;
    private RecyclerView mRecycler;

    private RelativeLayout mTitleLayout;
    private TextView deal_text;
    /**
     * Holds the member id and real name of the logged-in user. It is built once in init and reused
     * when onActivityResult reloads the summary.
     */
    private Map<String, String> map_id;

    private SmartRefreshLayout refreshLayout;
    private DealListAdapter adapter;
    /**
     * Passed to the adapter as its initial list. Page results reach the adapter through setNewData
     * and addData instead.
     */
    private List<DealListBean.DataBean.ListBean> dataBeanList;
    /**
     * Offset sent as start_number. 0 means the first page; after each non-empty page it becomes
     * the adapter's item count, e.g. 10 after a first page of 10 rows.
     */
    private int startNum = 0;
    /**
     * Sent as start_time and replaced by the value returned with every page response. A
     * pull-to-refresh resets only startNum, so this keeps the last returned value.
     */
    private String startTime = "";
    /**
     * Created only in the 4120 branch of getAccountPasswordSuccess. verfyPassWordSuccess uses it,
     * so that branch must have run first.
     */
    private WithDrawalPasswordDialog dialog;
    @Override
    protected int setLayout() {
        return R.layout.shop_activity_account_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        fullScreen(MainShopAccountAct.this);
        setCurrentActivity(this);

        // persenter is dereferenced right after this line, so the MainShopAccountImpl built here
        // must already have been handed back through setPersenter.
        new MainShopAccountImpl(this);
        map_id = new HashMap<>();
        map_id.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        map_id.put("real_name", BaseApp.getInstance().getLoginUser().getReal_name());
        persenter.getMyAccountCount("https://api.shop.example/", "mlxc_resource_app/resourceAccount/getMyAccountCount", map_id);
        // mRecycler and refreshLayout are bound in initView, so this relies on initView having run
        // before init.
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DealListAdapter(R.layout.shop_item_deal_list, dataBeanList);
        mRecycler.setAdapter(adapter);
        // Load-more waits 1000 ms before fetching the next page at the current startNum offset.
        adapter.setOnLoadMoreListener(() -> mRecycler.postDelayed(() -> getList(), 1000), mRecycler);
        // Pull-to-refresh restarts at offset 0, so getDealListSuccess replaces the list instead of
        // appending to it.
        refreshLayout.setOnRefreshListener((refreshLayout) -> {
            startNum = 0;
            getList();

        });


        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.disableLoadMoreIfNotFullPage();


        // Initial page request at offset 0, made after the listeners and load-more view are set
        // up.
        getList();

    }

    /**
     * Makes content draw under the status bar. From API 21 this uses layout-fullscreen flags and a
     * transparent bar colour; on API 19–20 it uses the translucent-status window flag; on older
     * versions it does nothing. In every case it then calls setAndroidNativeLightStatusBar.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //5.0及以上版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = activity.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                //4.4到5.0
                WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                        localLayoutParams.flags);
                activity.getWindow().setAttributes(localLayoutParams);
            }
        }
        // setSystemUiVisibility replaces the whole flag set, so this call decides the final flags.
        // On API 21 and above, the LAYOUT_STABLE flag set above is not kept.
        setAndroidNativeLightStatusBar(MainShopAccountAct.this,true);
    }
    /**
     * With dark true, the status bar gets dark icons (LIGHT_STATUS_BAR) over content laid out full
     * screen. With false, only the fullscreen and stable layout flags are set.
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
    @Override
    protected void initView() {
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitle = findViewById(R.id.title);
        mTitleLayout = findViewById(R.id.shop_title_layout);
        mCountTv = findViewById(R.id.count_tv);
        mWithdrawalTv = findViewById(R.id.withdrawal_tv);
        mWithdrawalTv.setOnClickListener(this);
        mDayEarnTv = findViewById(R.id.day_earn_tv);
        deal_text = findViewById(R.id.deal_text);
        mBeforeEarnTv = findViewById(R.id.before_earn_tv);
        mRecycler = findViewById(R.id.recycler);
        refreshLayout = findViewById(R.id.refreshLayout);

        mTitle.setText("我的钱袋");
        mTitle.setTextColor(getResources().getColor(R.color.textWhite));
        // 0x000000 is an ARGB int whose alpha byte is 0, so the title bar is fully transparent
        // rather than black.
        mTitleLayout.setBackgroundColor(0x000000);
        mBack.setImageResource(R.mipmap.shop_white_arrow);
    }

    /**
     * Left empty, so nothing is shown for this callback; error() below shows a toast.
     */
    @Override
    public void onHttpError(String message) {

    }

    @Override
    public void onNoMultiClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.withdrawal_tv) {
            // Only a login user whose status is "2" can start withdrawal; the server is then asked
            // for the account password state and answers in getAccountPasswordSuccess. Any other
            // status shows the popup whose confirm button routes to /mlxc/real_person.
            if (  "2".equals(BaseApp.getInstance().getLoginUser().getStatus())){
                Map<String, String> map = new HashMap<>();
                map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                persenter.getAccountPassword("https://api.shop.example/", "mlxc_resource_app/resourceAccount/getAccountPassword", map);
            }else {
                showPopWindow("您还未实名认证,请实名认证后发布");
            }
        }
    }


    /**
     * Requests one page of earning records starting at startNum and startTime. The result comes
     * back through getDealListSuccess, which decides whether to replace or append.
     */
    private void getList() {

        Map map = new HashMap();
        map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        map.put("start_number", startNum + "");
        map.put("start_time", startTime);
        persenter.getDealList("https://api.shop.example/", "mlxc_resource_app/resourceAccount/getMyEarningList", map);

    }
    /**
     * Shows a centred, cancelable MyDialog with info as its message. Close only dismisses it;
     * confirm dismisses it and opens the /mlxc/real_person route.
     */
    private void showPopWindow(String info) {
        View v = getLayoutInflater().inflate(R.layout.shop_layout_pop_realname_needed, null);

        MyDialog mDialog = new MyDialog(MainShopAccountAct.this, 0, 0, v, R.style.dialogNoAnimation, Gravity.CENTER);

        mDialog.setCancelable(true);

        ((TextView) v.findViewById(R.id.tv_info)).setText(info);

        v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialog.dismiss();

            }
        });

        v.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

                ARouter.getInstance().build("/mlxc/real_person").navigation();

            }
        });

        mDialog.show();


    }


    /**
     * Shows a centred popup sized from the display, e.g. a 1080×1920 screen gives 756 px wide and
     * 768 px high, with the background dimmed to 0.7. Its toset_tv button opens the
     * /mlxc/change_pay_psw route.
     */
    private void showDialogs() {
        PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(MainShopAccountAct.this)
                .setContentView(R.layout.shop_dialog_no_withdrawal_password)
                .setheight(getWindowManager().getDefaultDisplay().getHeight() * 2 / 5)
                .setwidth(getWindowManager().getDefaultDisplay().getWidth() * 7 / 10)

                .setOutSideCancel(true)
                .setShade(0.7f).builder()
                .showCenter();
        popWindowUtil.setOnClickListener(R.id.close, v -> {
            // Shade level 1f restores the undimmed background before dismissal. The dismiss
            // listener does the same when the popup is closed by an outside touch.
            popWindowUtil.setShadeLevl(1f);
            popWindowUtil.dismiss();
        });
        popWindowUtil.setdismissListener(() -> {
            popWindowUtil.setShadeLevl(1f);
            popWindowUtil.dismiss();
        });
        popWindowUtil.setOnClickListener(R.id.toset_tv, v -> {
            ARouter.getInstance().build("/mlxc/change_pay_psw").navigation();

            popWindowUtil.dismiss();
        });
    }

    @Override
    public void getAccountPasswordSuccess(String s) {

        // The reply string selects the next step: 4110 opens the popup leading to the pay-password
        // route, 4120 opens the password entry dialog, and any other value does nothing.
        if ("4110".equals(s)) {
            showDialogs();
        } else if ("4120".equals(s)) {

            // Each entered password is sent for validation together with the member id. The reply
            // arrives in verfyPassWordSuccess while this dialog is still open.
            dialog = new WithDrawalPasswordDialog(password -> {
                Map<String, String> map = new HashMap<>();
                map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                map.put("password", password);
                persenter.verfyPassWord("https://api.shop.example/", "mlxc_resource_app/resourceAccount/validateAccountPassword", map);

            }, getSupportFragmentManager(), "");
            dialog.show();
        }

    }

    @Override
    public void verfyPassWordSuccess(String s) {

        // On 4100 the dialog stays open with its input cleared and a toast is shown. On 0 the
        // dialog closes and WithdrawalAct starts with request code 100, which onActivityResult
        // matches.
        if ("4100".equals(s)) {
            dialog.hideProgressdialog();
            dialog.clearEdit();

            showToast("密码错误");

        } else if ("0".equals(s)) {
            dialog.dismiss();
            dialog.hideProgressdialog();

            startActivityForResult(new Intent(this, WithdrawalAct.class), 100);
        }
    }

    @Override
    public void getMyAccountCountSuccess(MyAccountCountBean.DataBean dataBean) {
        // Values are put into the text views exactly as returned, without formatting.
        mCountTv.setText(dataBean.getAccount_amount());
        mDayEarnTv.setText(dataBean.getAccount_today());
        mBeforeEarnTv.setText(dataBean.getAccount_history());
    }

    @Override
    public void getDealListSuccess(List<DealListBean.DataBean.ListBean> listBeans, String startTimes) {
        // Stores the server's start_time first so the next page request carries it, even when this
        // page is empty.
        this.startTime = startTimes;
        // The header becomes visible on every response and is hidden again below when the page is
        // empty.
        deal_text.setVisibility(View.VISIBLE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        if (listBeans.size() != 0) {
            // Offset 0 means a first page or a refresh: the data is replaced and the adapter
            // re-checks whether the list fills the screen. Otherwise the page is appended and the
            // loading state ends.
            if (startNum == 0) {
                adapter.setNewData(listBeans);
                adapter.disableLoadMoreIfNotFullPage(mRecycler);
            } else {
                adapter.addData(listBeans);
                adapter.loadMoreComplete();
            }
            // The next offset is the total item count, e.g. 10 after a first page of 10 and 20
            // after a second page of 10.
            startNum = adapter.getData().size();
        } else {
            // An empty page shows the empty view with its image and text, hides the header and
            // ends load-more.
            View inflate = getLayoutInflater().inflate(R.layout.shop_null_layout, null);
            Glide.with(this).load(R.mipmap.shop_null).into((ImageView) inflate.findViewById(R.id.image));
            ((TextView) inflate.findViewById(R.id.text)).setText("暂无交易记录");
            deal_text.setVisibility(View.GONE);
            adapter.setEmptyView(inflate);
            adapter.loadMoreEnd();
            if (startNum != 1) {
                adapter.loadMoreEnd();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 100 matches the request code used when WithdrawalAct is started in verfyPassWordSuccess.
        // On RESULT_OK the summary is reloaded with the same map_id; the earning list is not
        // refreshed.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            persenter.getMyAccountCount("https://api.shop.example/", "mlxc_resource_app/resourceAccount/getMyAccountCount", map_id);


        }
    }

    @Override
    public void error(String msg) {
        showToast(msg);
    }

    @Override
    public void setPersenter(MainShopAccountContract.MainShopAccountPersenter mainShopAccountPersenter) {
        this.persenter = mainShopAccountPersenter;
    }
}
