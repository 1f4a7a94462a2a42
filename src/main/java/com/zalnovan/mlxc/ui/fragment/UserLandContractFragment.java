/*
 * Shows a paged, pull-to-refresh list of the logged-in user's land contracts of one contract type,
 * acting as the view side of a presenter contract. The type comes from the fragment arguments, so
 * instances are made with newInstance. onCreateView builds the views and listeners, creates the
 * presenter and requests page 1; the presenter answers through getDataSuccess, error or
 * onHttpError. pageNumber is the shared cursor: refresh resets it to 1, each request sends it, and
 * only a non-empty success advances it. Tapping a row opens the detail screen with that contract's
 * PDF URL.
 */
package com.zalnovan.mlxc.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.bean.UserBean;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.bean.UserLandContractBean;
import com.zalnovan.mlxc.contract.User_LandContract_ActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.User_LandContract_ActivityPersenterImpl;
import com.zalnovan.mlxc.ui.activity.personal.User_LandContractDetail_Activity;
import com.zalnovan.mlxc.ui.activity.personal.User_LandContract_Activity;
import com.zalnovan.mlxc.ui.adapter.UserLandContractAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserLandContractFragment extends Fragment implements User_LandContract_ActivityContract.User_LandContractView<User_LandContract_ActivityContract.User_LandContractPersenter> {


    private View parentView;
    private List<UserLandContractBean.DataBean> dataBeans = new ArrayList<>();
    private User_LandContract_ActivityContract.User_LandContractPersenter user_landContractPersenter;
    private RecyclerView rv;
    private UserLandContractAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Next page to request, counted from 1.
     */
    private int pageNumber=1;
    private String type = "2";

    public UserLandContractFragment() {
    }
    public static UserLandContractFragment newInstance(String str) {
        UserLandContractFragment mineTaskFragment = new UserLandContractFragment();

        Bundle bundle = new Bundle();
        bundle.putString("type", str);
        mineTaskFragment.setArguments(bundle);
        return mineTaskFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced, so creating the fragment without newInstance throws; if
        // the "type" key is missing the field becomes null and the "2" default is lost.
        type = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_user_landcontract, container, false);
        initView();
        initEvent();
        // The presenter field is only assigned in setPersenter, so the request on the next line
        // relies on that call having happened before it.
        new User_LandContract_ActivityPersenterImpl(this);
        doHttpGetContractList(type);
        return parentView;
    }
    private void initEvent() {
        //加载更多
        adapter.setOnLoadMoreListener(() -> rv.postDelayed(() -> {
            //重新加载数据
            doHttpGetContractList(type);
        }, 1000), rv);

        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //在刷新时需要将pageNumber重置为1
                pageNumber = 1;
                //重新加载数据
                doHttpGetContractList(type);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到合约详细
                Intent intent = new Intent(getActivity(), User_LandContractDetail_Activity.class);
                // The position indexes dataBeans, which matches the rows shown because every
                // update passes this list to setNewData or adds to it in place.
                intent.putExtra("url",dataBeans.get(position).getViewpdf_url());
                startActivity(intent);
                Log.i("AA","item合同地址==="+dataBeans.get(position).getViewpdf_url());
            }
        });

    }

    private void initView() {
        adapter = new UserLandContractAdapter(R.layout.item_user_land_contract, dataBeans);
        rv = parentView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);
        refreshLayout = parentView.findViewById(R.id.refreshLayout);
    }


    /**
     * 请求合同列表
     */
    private void doHttpGetContractList(String type) {
        HashMap<String, String> map = new HashMap<>();
        // Needs a logged-in user; with none, getMember_id is called on null and throws.
        UserBean.DataBean user = App.getInstance().getLoginUser();
        Log.i("AA", "user.getMember_id()=" + user.getMember_id());
        map.put("member_id",user.getMember_id());
        map.put("contract_temp_type",type);
        // Sent as text, e.g. "3" after two non-empty pages.
        map.put("currectPage",pageNumber+"");
        user_landContractPersenter.getData("https://api.land-contract.example/","mlxc_land_app/landContract/getLandContractList",map);
    }

    @Override
    public void getDataSuccess(UserLandContractBean bean) {
        //刷新结束取消
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // Empty page: on page 1 the list is cleared and load-more is disabled if the rows don't
        // fill the screen. On any page the empty layout is set and load-more is marked ended, so
        // scrolling stops requesting. pageNumber is not advanced.
        if (bean.getData().size() == 0) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_mycontract_empty, null);
            if (pageNumber == 1) {
                dataBeans.clear();
                adapter.setNewData(dataBeans);
                adapter.disableLoadMoreIfNotFullPage(rv);
            }
            adapter.setEmptyView(emptyView);
            adapter.loadMoreEnd();
        } else {
            if (pageNumber == 1) {
                //第一页
                dataBeans = bean.getData();
                adapter.setNewData(dataBeans);
                adapter.disableLoadMoreIfNotFullPage(rv);
            } else {
                //第一页之后的分页
                dataBeans.addAll(bean.getData());
                adapter.notifyDataSetChanged();
                adapter.loadMoreComplete();
                if (bean.getData().size() == 0) {
                    adapter.loadMoreEnd();
                }
            }
            //但请求成功的时候才需要让下一页加1
            pageNumber = pageNumber + 1;
        }

    }

    @Override
    public void error(String message) {

        //若刷新时，取消刷新，未刷新的不用处理
        if (refreshLayout.isRefreshing()) {
            //不加动画取消刷新
            refreshLayout.finishRefresh(false);
        }
        //第一页之后的分页加载失败
        if (pageNumber != 1) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void setPersenter(User_LandContract_ActivityContract.User_LandContractPersenter user_landContractPersenter) {
        this.user_landContractPersenter=user_landContractPersenter;
    }

    @Override
    public void onHttpError(String message) {
        ((User_LandContract_Activity)getActivity()).showToast("请检查您的设备是否已经联网");
        if (refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh(false);
        }
        if (pageNumber!=1){
            adapter.loadMoreFail();
        }
    }
}
