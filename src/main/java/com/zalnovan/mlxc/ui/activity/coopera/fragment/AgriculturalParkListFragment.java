/*
 * Shows a paged list of parks that a presenter fetches, with pull-to-refresh, load-more, a follow
 * toggle on each row and a detail screen for each row. Filters arrive as a sticky
 * ParkEventBusBean, which clears the list, shows a loading dialog and requests page 1 through
 * forNet. The presenter answers through getIndustryParkListSuccess, addCollectionSuccess, error or
 * onHttpError. pageNumber is the shared paging state: refresh, a new filter event and a detail
 * result that asks for reload set it back to 1, and it goes up by one after each non-empty page.
 * followView holds the icon of the single follow request in flight, from the tap until the reply.
 */
package com.zalnovan.mlxc.ui.activity.coopera.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CompanyTypeListBean;
import com.zalnovan.mlxc.bean.CoopHotGardenBean;
import com.zalnovan.mlxc.bean.ParkEventBusBean;
import com.zalnovan.mlxc.contract.AgriculturalParkListContract;
import com.zalnovan.mlxc.persenterimpl.fragment.AgriculturalParkListPersenterImpl;
import com.zalnovan.mlxc.ui.activity.coopera.activity.CoopGardenDetailActivity;
import com.zalnovan.mlxc.ui.activity.coopera.adapter.CoopMainGardenAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * Acts as the view side of the park-list contract. Network results come back through the contract
 * callbacks below, not as return values.
 */
public class AgriculturalParkListFragment extends Fragment implements AgriculturalParkListContract.AgriculturalParkListView<AgriculturalParkListContract.AgriculturalParkListPersenter> {
    /**
     * Assigned only in setPersenter. forNet and the follow tap both call through it, so it must be
     * set before the first request.
     */
    private AgriculturalParkListContract.AgriculturalParkListPersenter agriculturalParkListPersenter;
    private RecyclerView mRec;
    private View view;
    private SmartRefreshLayout refreshLayout;
    /**
     * Query filters that forNet sends. Each ParkEventBusBean overwrites all five, and until the
     * first one arrives prov_code is "0" and the others are empty.
     */
    private String member_id = "";
    private String area_code = "";
    private String prov_code = "0";//省区
    private String city_code = "";//城市
    private String search_type = "1";
    /**
     * 1-based number of the next page to request. It goes up only after a non-empty page is shown,
     * so a failed request repeats the same page on retry.
     */
    private int pageNumber = 1;
    private String pageSize = "10";
    private CoopMainGardenAdapter coopMainGardenAdapter;
    /**
     * The follow icon whose request is pending. It is disabled while it waits and re-enabled by
     * addCollectionSuccess or error.
     */
    private ImageView followView;
    /**
     * Created only in onMessageEvent and null before that, so every dismiss first checks for null.
     */
    private CustomProgress mCustomProgress;
    /**
     * Adapter position of the row last opened, used when the detail screen returns to update that
     * row's follow icon.
     */
    private int clickedPostion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_agricultural_park_list, container, false);
        initView(view);
        // The presenter is built with this view; the instance is not kept here and is reached
        // through setPersenter.
        new AgriculturalParkListPersenterImpl(this);
        mRec.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no rows; rows appear only after the first successful fetch.
        coopMainGardenAdapter = new CoopMainGardenAdapter(R.layout.item_coopmain_hot_garden, new ArrayList<CoopHotGardenBean.DataBean>());
        mRec.setAdapter(coopMainGardenAdapter);
        coopMainGardenAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 1000 ms on the main thread before requesting. pageNumber already points at
                // the unseen page, so no increment is needed here.
                mRec.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        forNet();
                    }
                }, 1000);
            }
        }, mRec);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset so the success handler replaces the rows instead of appending them.
                pageNumber = 1;
                forNet();
            }
        });
        coopMainGardenAdapter.setLoadMoreView(new CustomLoadMoreView());
        coopMainGardenAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the follow icon are handled; other child views of the row are
                // ignored.
                if (view.getId() == R.id.iv_follow) {
                    if (App.getInstance().isLogin()) {
                        // Only one follow icon is remembered, so further taps are ignored until
                        // the pending request has been answered.
                        if (followView != null && !followView.isEnabled()) {
                            return;
                        }
                        followView = (ImageView) view;
                        // Disabled until addCollectionSuccess or one of the error paths
                        // re-enables it.
                        followView.setEnabled(false);
                        HashMap<String, String> map = new HashMap<>();
                        // The park code comes from the adapter data at the tapped position, for
                        // example row 3 sends getData().get(3)'s code.
                        map.put("industry_park_code", coopMainGardenAdapter.getData().get(position).getIndustryPark().getIndustry_park_code());
                        map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                        // The reply arrives in addCollectionSuccess, or in error or onHttpError.
                        agriculturalParkListPersenter.addCollection("https://api.coop-platform.example/", "mlxc_industry_app/industryPark/addCollection", map);
                    } else {
                        // Not logged in: a centred popup offers a login button, which routes to
                        // the login screen with this list's activity class name as "open", and a
                        // cancel button that does nothing more.
                        final QuickPopupBuilder contentView = QuickPopupBuilder.with(getContext())
                                .contentView(R.layout.popwindow_quit);
                        QuickPopup mQuickPopup = contentView.config(new QuickPopupConfig().gravity(Gravity.CENTER)
                                .withClick(R.id.left, v ->
                                        ARouter.getInstance().build("/mlxc/login/v2").withString("open", "com.zalnovan.mlxc.ui.activity.coopera.activity.AgriculturalParkListActivity").navigation(), true)
                                .withClick(R.id.right, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }, true)).show();
                        TextView tv = mQuickPopup.getContentView().findViewById(R.id.title);
                        tv.setText("登录状态才能操作");
                        TextView left = mQuickPopup.getContentView().findViewById(R.id.left);
                        left.setText("去登录");
                        left.setTextColor(getResources().getColor(R.color.mainTone));
                        TextView right = mQuickPopup.getContentView().findViewById(R.id.right);
                        right.setText("取消");
                    }
                }
            }
        });
        coopMainGardenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept for onActivityResult, which updates this row's follow icon when no full
                // reload is requested.
                clickedPostion = position;
                Intent intent = new Intent(getContext(), CoopGardenDetailActivity.class);
                intent.putExtra("isFromSuccessCase", true);
                intent.putExtra("industry_park_code", coopMainGardenAdapter.getData().get(position).getIndustryPark().getIndustry_park_code());
                // Request code 101 matches the detail-return branch of onActivityResult.
                startActivityForResult(intent, 101);
            }
        });
        return view;
    }

    /**
     * Builds the query from the current filter fields and pageNumber. Whether it is a first load,
     * refresh or load-more depends only on pageNumber at call time.
     */
    private void forNet() {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", member_id);
        map.put("area_code", area_code);
        map.put("prov_code", prov_code);
        map.put("city_code", city_code);
        map.put("search_type", search_type);
        // Sent as text, for example page 2 becomes "2".
        map.put("pageNumber", pageNumber + "");
        map.put("pageSize", pageSize);
        agriculturalParkListPersenter.getIndustryParkList("https://api.coop-platform.example/", "mlxc_industry_app/industryPark/getIndustryParkList", map);
    }

    private void initView(View view) {
        mRec = view.findViewById(R.id.rec);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }


    @Override
    public void setPersenter(AgriculturalParkListContract.AgriculturalParkListPersenter agriculturalParkListPersenter) {
        this.agriculturalParkListPersenter = agriculturalParkListPersenter;
    }

    /**
     * Ends the refresh spinner as failed and hides the loading dialog. A pending load-more is
     * marked failed.
     */
    @Override
    public void error(String errMsg) {
        // Each state is checked on its own, because the failed request may have been a refresh, a
        // load-more, a follow or the filter's first load.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        if (coopMainGardenAdapter.isLoading()) {
            coopMainGardenAdapter.loadMoreFail();
        }
        // Lets the user tap follow again after a failed request.
        if (followView != null) {
            followView.setEnabled(true);
        }
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
    }

    @Override
    public void onHttpError(String errMsg) {
        error(errMsg);
    }

    @Override
    public void getIndustryParkListSuccess(CoopHotGardenBean rspData) {
        // The loading dialog and the refresh spinner are closed before any rows change.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // A null or empty page ends load-more so no more requests are made. On page 1 the old rows
        // are cleared first so the empty view becomes visible.
        if (rspData.getData() == null || rspData.getData().size() == 0) {
            if (pageNumber == 1) {
                coopMainGardenAdapter.setNewData(new ArrayList<CoopHotGardenBean.DataBean>());
            }
            View view = LayoutInflater.from(getContext()).inflate(R.layout.park_null_layout, null);
            ((TextView) view.findViewById(R.id.text)).setText("暂无产业园信息");
            coopMainGardenAdapter.setEmptyView(view);
            coopMainGardenAdapter.loadMoreEnd();
        } else {
            // Page 1 replaces all rows and turns load-more back on. disableLoadMoreIfNotFullPage
            // then turns it off again if the rows do not fill the RecyclerView, for example 3
            // short rows on a tall screen.
            if (pageNumber == 1) {
                coopMainGardenAdapter.setNewData(rspData.getData());
                coopMainGardenAdapter.setEnableLoadMore(true);
                coopMainGardenAdapter.disableLoadMoreIfNotFullPage(mRec);
            } else {
                // Later pages are appended, and loadMoreComplete lets the next scroll to the
                // bottom trigger another request.
                coopMainGardenAdapter.addData(rspData.getData());
                coopMainGardenAdapter.notifyDataSetChanged();
                coopMainGardenAdapter.loadMoreComplete();
                if (rspData.getData().size() == 0) {
                    //数据全部加载完毕
                    coopMainGardenAdapter.loadMoreEnd();
                }
            }
            // For example, after page 1 arrives pageNumber becomes 2, so the next load-more asks
            // for page 2.
            pageNumber++;
        }
    }

    @Override
    public void addSignCompanySuccess(BaseBean bb) {

    }

    @Override
    public void getCompanyTypeSuccess(CompanyTypeListBean provinceBeanList) {

    }

    @Override
    public void addCollectionSuccess(BaseBean bb) {
        // The icon state follows the reply message: a message containing 取消 unselects it, and any
        // other message selects it.
        followView.setEnabled(true);
        if (bb.getMsg().contains("取消")) {
            followView.setSelected(false);
        } else {
            followView.setSelected(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart also delivers a sticky filter event posted before this fragment
        // started. It is unregistered in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ParkEventBusBean event) {
        member_id = event.getMember_id();
        area_code = event.getArea_code();
        prov_code = event.getProv_code();
        city_code = event.getCity_code();
        search_type = event.getSearch_type();
        pageNumber = 1;
        coopMainGardenAdapter.setNewData(new ArrayList<>());
        // Closed by getIndustryParkListSuccess or error.
        mCustomProgress = CustomProgress.show(getContext(), "加载中...", false, null);
        forNet();
        // Removing the sticky event keeps the next onStart registration from running the same
        // search again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK change nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Code 100 always reloads from page 1.
            if (requestCode == 100) {
                //重新请求网络
                pageNumber = 1;
                forNet();
            }
            //从园区详情返回
            if ((requestCode == 101 || requestCode == 102) && data != null) {
                // When mNeedRefresh is true, the whole list reloads from page 1. Otherwise only
                // the opened row's follow icon is updated from is_like.
                if (data.getBooleanExtra("mNeedRefresh", false)) {
                    pageNumber = 1;
                    forNet();
                } else {
                    if (!TextUtils.isEmpty(data.getStringExtra("is_like"))) {
                        String is_like = data.getStringExtra("is_like");
                        // Returns null if the clicked row is no longer laid out, and the update is
                        // then skipped.
                        ImageView view = (ImageView) coopMainGardenAdapter.getViewByPosition(mRec, clickedPostion, R.id.iv_follow);
                        if (view != null) {
                            // "1" selects the icon; any other non-empty value unselects it.
                            view.setSelected("1".equals(is_like));
                        }
                    }
                }
            }
        }
    }


}
