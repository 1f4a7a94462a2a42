/*
 * Shows the logged-in member's followed industrial parks as a paged list with pull-to-refresh and
 * load-more, and lets the member follow or unfollow a park from its row or open its detail screen.
 * It also offers a call to a fixed number and a popup form for submitting a company. The activity
 * is the view for an AgriculturalParkListPersenterImpl built in init: each user action puts its
 * parameters in a HashMap and calls a presenter method, and the presenter answers through the
 * matching *Success callback or through onHttpError/error. pageNumber is shared by forNet and
 * getIndustryParkListSuccess, and followView links a follow tap to the reply that updates it.
 */
package com.zalnovan.mlxc.ui.activity.coopera.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.utils.CheckPhone;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CompanyTypeListBean;
import com.zalnovan.mlxc.bean.CoopHotGardenBean;
import com.zalnovan.mlxc.contract.AgriculturalParkListContract;
import com.zalnovan.mlxc.persenterimpl.fragment.AgriculturalParkListPersenterImpl;
import com.zalnovan.mlxc.ui.activity.coopera.adapter.ChooseCompanyTypeAdapter;
import com.zalnovan.mlxc.ui.activity.coopera.adapter.CoopMainGardenAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * Acts as both click listener and presenter view; init relies on mRecycler and refreshLayout
 * having been found by initView beforehand.
 */
public class ParkMyFocusAct extends BaseNetActivity implements View.OnClickListener, AgriculturalParkListContract.AgriculturalParkListView<AgriculturalParkListContract.AgriculturalParkListPersenter> {

    private TextView mTitle;
    private ImageView mBack;
    private SuperTextView mStvGovernmentPhone;
    private LinearLayout mLlyPhone;
    private RecyclerView mRecycler;//我的关注列表
    private SmartRefreshLayout refreshLayout;
    private CoopMainGardenAdapter coopMainGardenAdapter;
    private AgriculturalParkListContract.AgriculturalParkListPersenter persenter;
    /**
     * Next page to request, 1-based; set back to 1 whenever the list must be rebuilt from the
     * start.
     */
    private int pageNumber = 1;
    private ImageView followView;//选中的关注按钮
    private int clickedPostion = -1;//选中条目的位置
    /**
     * The company form popup, kept so addSignCompanySuccess can close it once the submission is
     * accepted.
     */
    private QuickPopup show;
    /**
     * Sent as company_column; it starts with a preset value, so the type check in isAlllow passes
     * even before the user picks a type.
     */
    private String type_id = "110";

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        persenter = new AgriculturalParkListPersenterImpl(this);


        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        coopMainGardenAdapter = new CoopMainGardenAdapter(R.layout.item_coopmain_hot_garden, new ArrayList<CoopHotGardenBean.DataBean>());
        mRecycler.setAdapter(coopMainGardenAdapter);
        // Load-more waits 1000 ms, then requests pageNumber, which the previous successful load
        // already advanced. For example, after page 1 arrives pageNumber is 2, so this asks for
        // page 2.
        coopMainGardenAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {//上拉加载更多数据
            @Override
            public void onLoadMoreRequested() {
                mRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        forNet();
                    }
                }, 1000);
            }
        }, mRecycler);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {//下拉刷新数据
                // Resetting to 1 makes getIndustryParkListSuccess replace the list instead of
                // appending to it.
                pageNumber = 1;
                forNet();
            }
        });


        coopMainGardenAdapter.setLoadMoreView(new CustomLoadMoreView());
        coopMainGardenAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_follow) {//关注，未关注
                    // Following needs a member; guests get a popup that leads to the login screen
                    // instead.
                    if (App.getInstance().isLogin()) {
                        // The tapped follow button is kept so that addCollectionSuccess can update
                        // it. It stays disabled until that callback or error runs, which blocks
                        // repeated taps while a request is pending. Only one button is remembered
                        // at a time, so taps on other rows are ignored until the reply has come.
                        if (followView != null && !followView.isEnabled()) {
                            return;
                        }
                        followView = (ImageView) view;
                        followView.setEnabled(false);
                        HashMap<String, String> map = new HashMap<>();
                        // The park code comes from the row at the tapped position, so adapter data
                        // and positions must stay in step while a request is made.
                        map.put("industry_park_code", coopMainGardenAdapter.getData().get(position).getIndustryPark().getIndustry_park_code());
                        map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                        // The reply arrives in addCollectionSuccess, or in error on failure; both
                        // re-enable followView.
                        persenter.addCollection("https://api.parkapp.example/", "mlxc_industry_app/industryPark/addCollection", map);
                    } else {//未登录，弹出popwindow
                        // In each withClick, the trailing true closes the popup after the click.
                        // The left button opens the login route and passes an "open" extra naming
                        // an activity class; the right button only closes the popup.
                        QuickPopup popup = QuickPopupBuilder.with(ParkMyFocusAct.this)
                                .contentView(R.layout.popwindow_quit)
                                .config(new QuickPopupConfig()
                                        .gravity(Gravity.CENTER)//居中显示
                                        .withClick(R.id.left, v -> {
                                            ARouter.getInstance().build("/mlxc/login/v2")
                                                    .withString("open", "com.zalnovan.mlxc.ui.activity.coopera.activity.AgriculturalParkListActivity")
                                                    .navigation();
                                        }, true)
                                        .withClick(R.id.right, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }, true)
                                ).show();
                        TextView title = popup.getContentView().findViewById(R.id.title);
                        title.setText("登录状态关注产业园哦");
                        TextView left = popup.getContentView().findViewById(R.id.left);
                        left.setText("去登录");
                        left.setTextColor(getResources().getColor(R.color.mainTone));
                        TextView right = popup.getContentView().findViewById(R.id.right);
                        right.setText("取消");
                    }
                }
            }
        });
        coopMainGardenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is recorded before the detail screen opens under request code 101;
                // onActivityResult reloads page 1 when that screen returns RESULT_OK with data.
                clickedPostion = position;
                Intent intent = new Intent(ParkMyFocusAct.this, CoopGardenDetailActivity.class);
                intent.putExtra("industry_park_code", coopMainGardenAdapter.getData().get(position).getIndustryPark().getIndustry_park_code());
                openActivityForResult(intent, 101);
            }
        });

        forNet();
    }

    /**
     * Builds the list request from the logged-in member's id and the current pageNumber, 10 rows
     * per page; page 3, for example, covers rows 21 to 30. The result goes to
     * getIndustryParkListSuccess.
     */
    private void forNet() {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        map.put("pageNumber", pageNumber + "");
        map.put("pageSize", "10");
        persenter.getIndustryParkList("https://api.parkapp.example/", "mlxc_industry_app/industryPark/getIndustryParkListByMemberId", map);
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title);
        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setOnClickListener(this);
        mStvGovernmentPhone = (SuperTextView) findViewById(R.id.stv_government_phone);
        mStvGovernmentPhone.setOnClickListener(this);
        mLlyPhone = (LinearLayout) findViewById(R.id.lly_phone);
        mLlyPhone.setOnClickListener(this);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mTitle.setText("我的关注");
    }

    /**
     * Dispatches the clicks registered in initView by view id.
     */
    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.lly_phone:
                // Shows a centered confirm popup with a 0.7 shade and the fixed number as its
                // title. The left button places the call, the right one cancels.
                PopWindowUtil build = new PopWindowUtil.Builder(this)
                        .setContentView(R.layout.popwindow_quit)
                        .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setOutSideCancel(true)
                        .setShade(0.7f)
                        .builder().showCenter();

                TextView title = (TextView) build.getItemView(R.id.title);
                TextView left = (TextView) build.getItemView(R.id.left);
                TextView right = (TextView) build.getItemView(R.id.right);
                right.setText("取消");
                right.setTextColor(Color.parseColor("#1573F2"));
                left.setText("呼叫");
                left.setTextColor(Color.parseColor("#1573F2"));
                title.setText("000-00000000");
                ParkMyFocusAct act = this;
                build.setOnClickListener(R.id.left, v1 -> {//执行事件
                    build.dismiss();
                    // ACTION_CALL in call() needs CALL_PHONE, so the runtime permission is
                    // requested first. Granting places the call; denying shows a toast.
                    AndPermission.with(act).runtime()
                            .permission(Manifest.permission.CALL_PHONE)
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    call("000-00000000");
                                    Log.i("AA", "权限onAction---");
                                }
                            })
                            .onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    showToast("您拒绝了拨打电话权限");
                                }
                            }).start();

                });
                build.setOnClickListener(R.id.right, v1 -> {//取消事件
                    build.dismiss();
                });
                // On any dismissal, the shade level goes back to 1f.
                build.setdismissListener(() -> {//在事件中绑定listener，dismiss回调
                    build.setShadeLevl(1f);
                    build.dismiss();
                });
                break;
            case R.id.stv_government_phone:
                // The company types are fetched before the form opens; getCompanyTypeSuccess
                // passes them to popWindow.
                persenter.getCompanyType("https://api.parkapp.example/", "mlxc_industry_app/enterprise/getEnterpriseOption");
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads. Request 100 reloads in every case, while 101 and 102 reload only
        // when a result Intent came back.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                pageNumber = 1;
                forNet();
            }
            if (requestCode == 101 || requestCode == 102) {
                if (data != null) {
                    pageNumber = 1;
                    forNet();
                }
            }
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_park_my_focus;
    }


    /**
     * Builds the company form popup over the fetched type list. Its height is 60% of the display
     * height; with 1920 px this is 1920 * 6 / 10 = 1152. Multiplying first matters, because 6 / 10
     * in integer arithmetic is 0.
     */
    private void popWindow(List<CompanyTypeListBean.DataBean> data) {
        show = QuickPopupBuilder.with(ParkMyFocusAct.this)
                .contentView(R.layout.pop_add_sign_company)
                .height(getWindowManager().getDefaultDisplay().getHeight() * 6 / 10)
                .config(new QuickPopupConfig()
                        .dismissOnOutSideTouch(true)
                        .gravity(Gravity.CENTER)//居中显示
                        .withClick(R.id.close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, true)
                ).show();


        EditText phoneNumber = (EditText) show.findViewById(R.id.phone_number);
        EditText companyName = (EditText) show.findViewById(R.id.company_name);
        EditText editQuery = (EditText) show.findViewById(R.id.edit_query);
        TextView type_text = (TextView) show.findViewById(R.id.text_type);
        TextView company_count = (TextView) show.findViewById(R.id.content_count);
        Button conform = (Button) show.findViewById(R.id.confirm);
        ImageView icon_type = (ImageView) show.findViewById(R.id.type_icon);
        LinearLayout company_type = (LinearLayout) show.findViewById(R.id.company_type);
        RecyclerView type_list = (RecyclerView) show.findViewById(R.id.recycler);
        type_list.setLayoutManager(new LinearLayoutManager(this));
        ChooseCompanyTypeAdapter chooseCompanyTypeAdapter = new ChooseCompanyTypeAdapter(R.layout.item_choose_company_type, data);
        type_list.setAdapter(chooseCompanyTypeAdapter);
        ParkMyFocusAct act = this;
        // Picking a type shows its name, stores its id in type_id for the submission, turns the
        // arrow back down and collapses the list.
        chooseCompanyTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            type_text.setText(data.get(position).getCompany_column_name());
            type_id = data.get(position).getCompany_column_id();
            Glide.with(act).load(R.mipmap.icon_down_add_company).into(icon_type);
            type_list.setVisibility(View.GONE);
        });
        // Toggles the type list and flips the arrow icon to match. The keyboard is hidden first,
        // using phoneNumber's window token, so it does not cover the list.
        company_type.setOnClickListener(v -> {
            InputMethodManager systemService = (InputMethodManager) act.getSystemService(INPUT_METHOD_SERVICE);
            systemService.hideSoftInputFromWindow(phoneNumber.getWindowToken(), 0);
            if (type_list.getVisibility() == View.VISIBLE) {
                Glide.with(act).load(R.mipmap.icon_down_add_company).into(icon_type);
                type_list.setVisibility(View.GONE);
            } else {
                Glide.with(act).load(R.mipmap.icon_up_add_company).into(icon_type);
                type_list.setVisibility(View.VISIBLE);
            }
        });

        editQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only shows the counter, for example 45 characters gives "45/300"; this listener
                // does not enforce the limit.
                company_count.setText(editQuery.getText().toString().length() + "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Submits only when isAlllow passes; a successful reply lands in addSignCompanySuccess.
        conform.setOnClickListener(v -> {
            if (isAlllow(phoneNumber, companyName, editQuery)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("phone", phoneNumber.getText().toString());
                map.put("intent", editQuery.getText().toString());
                map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                map.put("name", companyName.getText().toString());
                map.put("company_column", type_id);
                persenter.addSignCompany("https://api.parkapp.example/", "mlxc_industry_app/enterprise/setEnterprise", map);
            }

        });
    }

    /**
     * Checks the fields in order and stops at the first failure, which shows its own toast and
     * returns false. The phone must be non-empty after trimming, and then CheckPhone validates the
     * untrimmed text. The company name must be non-empty with at least 2 trimmed characters,
     * type_id must be non-empty, and the intent text must be non-empty.
     */
    private boolean isAlllow(EditText phoneNumber, EditText companyName, EditText editQuery) {
        if (TextUtils.isEmpty(phoneNumber.getText().toString().trim())) {
            showToast("请输入手机号码");
            return false;
        } else {
            if (!CheckPhone.checkCellphone(phoneNumber.getText().toString())) {
                showToast("请输入正确的手机号码");
                return false;
            }
        }
        if (TextUtils.isEmpty(companyName.getText().toString().trim())) {
            showToast("请输入企业名称");
            return false;
        } else {
            if (companyName.getText().toString().trim().length() < 2) {
                showToast("企业名称字数在2-30字");
                return false;
            }
        }
        if (TextUtils.isEmpty(type_id)) {
            showToast("请选择企业类型");
            return false;
        }
        if (TextUtils.isEmpty(editQuery.getText().toString().trim())) {
            showToast("请输入企业意向");
            return false;
        }
        return true;
    }

    @Override
    public void onHttpError(String err) {
        // Routes network failures into error so spinners, load-more and the follow button are
        // reset in one place.
        error(err);
    }

    /**
     * 请求回来的农业园区列表
     */
    @Override
    public void getIndustryParkListSuccess(CoopHotGardenBean bean) {
        // Stops the pull-to-refresh spinner when this reply answers a refresh.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // A null or empty page shows the empty view and ends load-more, and clears the list only
        // when page 1 was requested. It returns before pageNumber++, so the next request asks for
        // the same page again.
        if (bean.getData() == null || bean.getData().size() == 0) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.park_null_layout, null);
            TextView viewById = (TextView) inflate.findViewById(R.id.text);
            viewById.setText("还没找到心仪的园区嘛\n点击下方按钮立即联系我们吧");
            coopMainGardenAdapter.setEmptyView(inflate);
            coopMainGardenAdapter.loadMoreEnd();
            if (pageNumber == 1) {
                coopMainGardenAdapter.setNewData(new ArrayList<>());
            }
            return;
        }
        // Page 1 replaces the data and turns load-more back on. disableLoadMoreIfNotFullPage then
        // turns it off again when the rows do not fill the RecyclerView.
        if (pageNumber == 1) {
            coopMainGardenAdapter.setNewData(bean.getData());
            coopMainGardenAdapter.setEnableLoadMore(true);
            coopMainGardenAdapter.disableLoadMoreIfNotFullPage(mRecycler);
        } else {
            // Later pages are appended, and loadMoreComplete lets the adapter ask for the next
            // page.
            coopMainGardenAdapter.addData(bean.getData());
            coopMainGardenAdapter.notifyDataSetChanged();
            coopMainGardenAdapter.loadMoreComplete();
            if (bean.getData().size() == 0) {
                coopMainGardenAdapter.loadMoreEnd();
            }
        }
        // Runs only after non-empty data, so forNet next asks for the following page; page 1
        // loaded moves pageNumber to 2.
        pageNumber++;
    }

    /**
     * 关注、未关注成功的回调
     */
    @Override
    public void addCollectionSuccess(BaseBean bean) {
        // Re-enables the button so the next tap is accepted. The reply message decides the icon
        // state: a message containing the unfollow word leaves the button unselected, any other
        // message selects it.
        followView.setEnabled(true);
        if (bean.getMsg().contains("取消")) {//取消关注，未关注状态
            followView.setSelected(false);
        } else {//关注状态
            followView.setSelected(true);
        }
    }

    @Override
    public void getCompanyTypeSuccess(CompanyTypeListBean data) {
        // Opens the company form with the fetched type list as its choices.
        popWindow(data.getData());
    }

    @Override
    public void addSignCompanySuccess(BaseBean data) {
        showToast("提交成功");
        // show was assigned by popWindow; the form is closed only if it is still showing.
        if (show.isShowing()) {
            show.dismiss();
        }
    }

    /**
     * Ends a pending refresh or load-more as failed so neither keeps spinning, re-enables the
     * follow button, then shows the error text.
     */
    @Override
    public void error(String s) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        if (coopMainGardenAdapter.isLoading()) {
            coopMainGardenAdapter.loadMoreFail();
        }
        if (followView != null) {
            followView.setEnabled(true);
        }
        showToast(s);
    }

    @Override
    public void setPersenter(AgriculturalParkListContract.AgriculturalParkListPersenter presenter) {
        // Lets the presenter register itself; init also assigns persenter directly.
        this.persenter = presenter;
    }

    /**
     * 拨打电话
     *
     * @param phoneNumber 要拨打的号码
     */
    public void call(String phoneNumber) {
        // ACTION_CALL starts the call without a dialer confirmation, which is why the lly_phone
        // path asks for CALL_PHONE before calling this.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }
}
