/*
 * Shows a paged, pull-to-refresh list of signed companies, lets a logged-in user follow a park
 * from a row, opens park details, and offers a popup form for registering a company. Each request
 * goes through the presenter, and its reply comes back through one of the Success callbacks or
 * through error. List loading shares pageNumber: forNet sends it, getSignCompanyListSuccess
 * advances it, and refresh or a detail result resets it to 1. The follow flow shares followView
 * between the tap handler, addCollectionSuccess and error. The registration flow shares type_id
 * and show between popWindow, its confirm button and addSignCompanySuccess.
 */
package com.zalnovan.mlxc.ui.activity.coopera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.utils.CheckPhone;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CompanyTypeListBean;
import com.zalnovan.mlxc.bean.CoopSignedCompanyBean;
import com.zalnovan.mlxc.contract.ParkSignCompanyContract;
import com.zalnovan.mlxc.persenterimpl.activity.ParkSignCompanyPersenterImpl;
import com.zalnovan.mlxc.ui.activity.coopera.adapter.ChooseCompanyTypeAdapter;
import com.zalnovan.mlxc.ui.activity.coopera.adapter.CoopMainSignedCompanyAdapter;
import com.zalnovan.mlxc.ui.activity.login.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * Acts both as a click listener for the title bar and as the presenter's view, receiving the
 * replies to every request it sends.
 */
public class ParkSignCompanyAct extends BaseNetActivity implements View.OnClickListener,
        ParkSignCompanyContract.ParkSignCompanyView<ParkSignCompanyContract.ParkSignCompanyPersenter> {

    private ImageView mBack;
    private TextView mTitle, mTitleRight;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecycler;
    private CoopMainSignedCompanyAdapter adapter;
    /**
     * Initial backing list handed to the adapter in init; later reads go through adapter.getData()
     * instead.
     */
    private List<CoopSignedCompanyBean.DataBean> signedCompanyList = new ArrayList<>();
    private ParkSignCompanyContract.ParkSignCompanyPersenter persenter;
    /**
     * Page to ask for next, starting at 1. It is only advanced after a reply that has rows, so
     * after page 1 returns rows the next load-more asks for page 2.
     */
    private int pageNumber = 1;
    /**
     * Company type sent on registration; it starts as "110" and is overwritten when a type is
     * picked in the popup, and the choice is kept for later popups.
     */
    private String type_id = "110";
    /**
     * Latest registration popup, kept so addSignCompanySuccess can dismiss it.
     */
    private QuickPopup show;
    /**
     * Follow icon whose request is still pending; it is null until the first follow tap.
     */
    private ImageView followView;
    /**
     * Adapter position of the last tapped row, read when the detail page returns; -1 until a row
     * is tapped.
     */
    private int clickedPostion = -1;


    @Override
    protected int setLayout() {
        return R.layout.activity_park_sign_company;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter is given this activity as its view, so its replies arrive in the callbacks
        // below.
        persenter = new ParkSignCompanyPersenterImpl(this);
        adapter = new CoopMainSignedCompanyAdapter(R.layout.item_coopmain_signed_company, signedCompanyList);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
        // Load-more waits 1000 ms before requesting, and it then asks for whatever pageNumber
        // holds at that moment.
        adapter.setOnLoadMoreListener(
                new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        mRecycler.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        forNet();
                                    }
                                }, 1000);
                    }
                }, mRecycler);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the reply replace the list instead of appending to it.
                pageNumber = 1;
                forNet();
            }
        });
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is saved before the label check, so tapping a row without labels
                // also updates it even though no page opens.
                clickedPostion = position;
                // Only rows with at least one park label open the detail page; request code 102
                // ties its result to onActivityResult.
                if (ParkSignCompanyAct.this.adapter.getData().get(position).getIndustryParkLabel().size() > 0) {
                    Intent intent = new Intent(ParkSignCompanyAct.this, CoopGardenDetailActivity.class);
                    intent.putExtra("industry_park_code", ParkSignCompanyAct.this.adapter.getData().get(position).getIndustryPark().getIndustry_park_code());
                    openActivityForResult(intent, 102);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_follow:
                        if (App.getInstance().isLogin()) {
                            // The tapped icon is remembered and disabled until
                            // addCollectionSuccess or error re-enables it, so repeated taps cannot
                            // send overlapping follow requests. Only one icon is tracked, so taps
                            // on other rows are ignored until the reply has come.
                            if (followView != null && !followView.isEnabled()) {
                                break;
                            }
                            followView = (ImageView) view;
                            followView.setEnabled(false);
                            doHttpCollectGarden(ParkSignCompanyAct.this.adapter.getData().get(position).getIndustryPark().getIndustry_park_code());
                        } else {
                            // Logged-out users get a prompt instead of a request.
                            showLoginDialog();
                        }
                        break;
                }
            }
        });
        // Loads the first page as soon as the screen is set up.
        forNet();
    }

    @Override
    protected void initView() {

        // init uses mRecycler and mRefreshLayout, so these lookups have to run before it.
        mTitle = findViewById(R.id.title);
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitleRight = findViewById(R.id.title_right);
        mTitleRight.setOnClickListener(this);
        mRecycler = findViewById(R.id.recycler);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mTitle.setText("签约企业");
        mTitleRight.setText("企业登记");
        mTitleRight.setTextColor(getResources().getColor(R.color.tabIndicatorF2));
    }


    @Override
    public void onNoMultiClick(View v) {
        // The back button closes the screen. The right title button either sends a logged-out user
        // to login, passing this class name as "open" and closing this screen, or asks for the
        // company types, whose reply opens the registration popup.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_right:
                if (!BaseApp.getInstance().isLogin()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("open", ParkSignCompanyAct.class.getName());
                    startActivity(intent);
                    finish();
                } else {
                    persenter.getCompanyType("https://api.parkservice.example/", "mlxc_industry_app/enterprise/getEnterpriseOption");
                }
                break;
        }
    }

    /**
     * Builds the registration popup from the fetched company types. The type list doubles as a
     * dropdown that opens and closes from the type row, and the confirm button sends the form only
     * after isAlllow passes.
     */
    private void popWindow(List<CompanyTypeListBean.DataBean> data) {
        show = QuickPopupBuilder.with(this)
                .contentView(R.layout.pop_add_sign_company)
                .config(new QuickPopupConfig()
                        .dismissOnOutSideTouch(false)
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, true))
                .show();
        EditText phone_number = show.findViewById(R.id.phone_number);
        EditText company_name = show.findViewById(R.id.company_name);
        EditText edit_query = show.findViewById(R.id.edit_query);
        TextView text_type = show.findViewById(R.id.text_type);
        TextView content_count = show.findViewById(R.id.content_count);
        Button confirm = show.findViewById(R.id.confirm);
        ImageView type_icon = show.findViewById(R.id.type_icon);
        LinearLayout company_type = show.findViewById(R.id.company_type);
        RecyclerView recyclerview = show.findViewById(R.id.recycler);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        ChooseCompanyTypeAdapter chooseCompanyTypeAdapter = new ChooseCompanyTypeAdapter(R.layout.item_choose_company_type, data);
        recyclerview.setAdapter(chooseCompanyTypeAdapter);

        // Picking a type shows its name, stores its id in type_id for the submit, resets the arrow
        // icon and collapses the list.
        chooseCompanyTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                text_type.setText(data.get(position).getCompany_column_name());
                type_id = data.get(position).getCompany_column_id();
                Glide.with(ParkSignCompanyAct.this).load(R.mipmap.icon_down_add_company).into(type_icon);
                recyclerview.setVisibility(View.GONE);
            }
        });

        // The keyboard is hidden before the type list is toggled, and the arrow icon follows the
        // list state: up while open, down while closed.
        company_type.setOnClickListener((v) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(phone_number.getWindowToken(), 0);
            switch (recyclerview.getVisibility()) {
                case View.VISIBLE:
                    Glide.with(ParkSignCompanyAct.this).load(R.mipmap.icon_down_add_company).into(type_icon);
                    recyclerview.setVisibility(View.GONE);
                    break;
                default:
                    Glide.with(ParkSignCompanyAct.this).load(R.mipmap.icon_up_add_company).into(type_icon);
                    recyclerview.setVisibility(View.VISIBLE);
                    break;
            }

        });
        edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 300, e.g. 12 characters show "12/300"; it only
                // displays the count.
                content_count.setText(edit_query.getText().toString().length() + "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The member id is read from the logged-in user, which holds here because the popup is
        // only reached through the logged-in branch of the title button.
        confirm.setOnClickListener((v) -> {
            if (isAlllow(phone_number, company_name, edit_query)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("phone", phone_number.getText().toString());
                map.put("intent", edit_query.getText().toString());
                map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                map.put("name", company_name.getText().toString());
                map.put("company_column", type_id);
                persenter.addSignCompany("https://api.parkservice.example/", "mlxc_industry_app/enterprise/setEnterprise", map);
            }
        });
    }


    /**
     * Checks run in a fixed order and stop at the first failure with its own toast: phone not
     * blank, phone format through CheckPhone, name not blank, type chosen, intent not blank, then
     * name length. For example a name of " A " passes the blank check but trims to length 1 and
     * fails the length check.
     */
    private boolean isAlllow(EditText phone_number
            , EditText company_name
            , EditText edit_query) {
        if (TextUtils.isEmpty(phone_number.getText().toString().trim())) {
            showToast("请输入手机号码");
            return false;
        }

        if (!CheckPhone.checkCellphone(phone_number.getText().toString())) {
            showToast("请输入正确的手机号码");
            return false;
        }
        if (TextUtils.isEmpty(company_name.getText().toString().trim())) {
            showToast("请输入企业名称");
            return false;
        }

        if (TextUtils.isEmpty(type_id)) {
            showToast("请选择企业类型");
            return false;
        }

        if (TextUtils.isEmpty(edit_query.getText().toString().trim())) {
            showToast("请输入企业意向");
            return false;
        }
        if (company_name.getText().toString().trim().length() < 2) {
            showToast("企业名称字数在2-30字");
            return false;
        }


        return true;
    }

    /**
     * Sends a follow toggle for one park; the reply is read in addCollectionSuccess and sets the
     * icon state.
     */
    private void doHttpCollectGarden(String industryParkCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        map.put("industry_park_code", industryParkCode);
        persenter.addCollection("https://api.parkservice.example/", "mlxc_industry_app/industryPark/addCollection", map);
    }


    /**
     * Requests pageNumber at 10 rows per page. A logged-out user is sent with an empty member_id,
     * so the list still loads without login.
     */
    private void forNet() {
        HashMap<String, String> map = new HashMap<>();
        if (!BaseApp.getInstance().isLogin()) {
            map.put("member_id", "");
        } else {
            map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        }

        map.put("pageNumber", "" + pageNumber);
        map.put("pageSize", "10");
        persenter.getSignCompanyList("https://api.parkservice.example/", "mlxc_industry_app/enterprise/getEnterpriseListV2", map);
    }


    @Override
    public void getSignCompanyListSuccess(CoopSignedCompanyBean data) {
        // The refresh header is closed on any successful reply, whichever page it was for.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        // An empty reply ends load-more and shows the empty view; pageNumber is not advanced, so a
        // later request repeats the same page. On page 1 the list is also cleared so stale rows do
        // not stay above the empty view.
        if (data.getData() == null || data.getData().size() == 0) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.park_null_layout, null);
            TextView text = inflate.findViewById(R.id.text);
            text.setText("暂无签约企业信息");
            adapter.setEmptyView(inflate);
            adapter.loadMoreEnd();
            if (pageNumber == 1) {
                adapter.setNewData(new ArrayList<CoopSignedCompanyBean.DataBean>());
            }
            return;
        }

        // Page 1 replaces the data and re-enables load-more, which is then turned off again if the
        // rows do not fill the screen. Later pages are appended. Example: page 1 returns 10 rows
        // and pageNumber becomes 2; page 2 returns 4 rows, they are appended, and pageNumber
        // becomes 3.
        if (pageNumber == 1) {
            adapter.setNewData(data.getData());
            adapter.setEnableLoadMore(true);
            adapter.disableLoadMoreIfNotFullPage(mRecycler);
        } else {
            adapter.addData(data.getData());
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            if (data.getData().size() == 0) {
                adapter.loadMoreEnd();
            }
        }
        pageNumber++;
    }

    @Override
    public void onHttpError(String msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from request codes 101 and 102 are handled. A result flagged
        // mNeedRefresh reloads from page 1; otherwise a 102 result may carry is_like to update a
        // single row.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101 || requestCode == 102) {
                if (data != null) {
                    boolean mNeedRefresh = data.getBooleanExtra("mNeedRefresh", false);
                    if (mNeedRefresh) {
                        pageNumber = 1;
                        forNet();
                    } else {
                        if (requestCode == 102) {
                            if (!TextUtils.isEmpty(data.getStringExtra("is_like"))) {
                                // Sync the follow icon of the opened item with its detail page
                                String is_like = data.getStringExtra("is_like");
                                // adapter.getViewByPosition returns null when the clicked row is
                                // not currently bound on screen, and the icon is then left as it
                                // is; clickedPostion also stays -1 if no row was ever opened.
                                ImageView childItemView = (ImageView) adapter.getViewByPosition(mRecycler, clickedPostion, R.id.iv_follow);
                                if (childItemView != null) {
                                    // "1" shows the icon as followed; any other value shows it as
                                    // not followed.
                                    childItemView.setSelected(is_like.equals("1")?true:false);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void addCollectionSuccess(BaseBean data) {
        // When the request fails, error re-enables the icon.
        followView.setEnabled(true);
        // The server message is the only signal of direction: a message containing 取消 is read as
        // an unfollow, and anything else as a follow.
        if (data.getMsg().contains("取消")) {
            followView.setSelected(false);
        } else {
            followView.setSelected(true);
        }
    }

    @Override
    public void getCompanyTypeSuccess(CompanyTypeListBean data) {
        // A new popup is built on every reply, and it replaces the one held in show.
        popWindow(data.getData());
    }

    @Override
    public void addSignCompanySuccess(BaseBean data) {
        showToast("提交成功");

        // The popup is dismissed only if it is still open when the reply arrives.
        if (show.isShowing()) {
            show.dismiss();
        }
    }

    /**
     * A failed refresh is closed as unsuccessful so the header shows failure, not success.
     * A running load-more is marked failed, and the follow icon is enabled again.
     */
    @Override
    public void error(String msg) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh(false);
        }
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
        // A load error can arrive before any follow tap, while followView is still null.
        if (followView != null) {
            followView.setEnabled(true);
        }
        showToast(msg);
    }

    @Override
    public void setPersenter(ParkSignCompanyContract.ParkSignCompanyPersenter persenter) {
        // Replaces the presenter that every later request goes through.
        this.persenter = persenter;
    }


    protected void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, and in that case there
        // is nothing to hide.
        View v = this.getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void showLoginDialog() {
        // Asks a logged-out user to log in. The left button opens LoginActivity with a "forResult"
        // extra under request code 100; the right button has no action of its own.
        QuickPopup popup = QuickPopupBuilder.with(this)
                .contentView(R.layout.popwindow_quit)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.left, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ParkSignCompanyAct.this.openActivityForResult(new Intent(ParkSignCompanyAct.this, LoginActivity.class)
                                        .putExtra("forResult", "forResult"), 100);
                            }
                        }, true)
                        .withClick(R.id.right, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, true))
                .show();
        TextView title = popup.getContentView().findViewById(R.id.title);
        title.setText("登录状态才能操作");
        TextView left = popup.getContentView().findViewById(R.id.left);
        left.setText("去登录");
        left.setTextColor(getResources().getColor(R.color.mainTone));

        TextView right = popup.getContentView().findViewById(R.id.right);
        right.setText("取消");
    }

}
