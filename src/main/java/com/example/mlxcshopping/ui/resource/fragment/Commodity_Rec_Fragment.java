/*
 * Shows one tab of goods in a three-column grid, loaded page by page from a goods-list request.
 * Filter values arrive as sticky Commodity_Event_Mssage events on the main thread. Each fragment
 * acts only on events whose which matches its own argument, then stores the filters and reloads.
 * forNet sends the filters with start_number and start_time to the presenter, and the results come
 * back through upGoodsList, error or onHttpError. start_number is the shared paging offset: a
 * refresh, a matching event or being hidden resets it to zero, and each successful page sets it to
 * the number of items held.
 */
package com.example.mlxcshopping.ui.resource.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mlxcshopping.Bean.CommodityListBean;
import com.example.mlxcshopping.Bean.Commodity_Event_Mssage;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.ui.resource.adapter.Commodity_Adapter;
import com.example.mlxcshopping.ui.resource.contract.CommodityListContract;
import com.example.mlxcshopping.ui.resource.persenter.CommodityListPersenterImpl;
import com.example.utilslibrary.app.AppManager;
import com.example.utilslibrary.utils.ToastUtil;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.Shop_CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Commodity_Rec_Fragment extends Fragment implements CommodityListContract.CommodityListView<CommodityListContract.CommodityListPersenter>{
    private View view;
    /**
     * Paging offset sent as start_number. Zero asks for the first page; otherwise it equals the
     * number of items the adapter holds, for example 40 after two pages of 20.
     */
    private int start_number=0;
    /**
     * Holds the value returned with the last page, which is sent back unchanged on the next
     * request; it is empty before any response.
     */
    private String start_time="";
    private CustomProgress mCustomProgress;
    private CommodityListContract.CommodityListPersenter commodityListPersenter;
    /**
     * Identifies this fragment's tab. It is read from the "which" argument and compared against
     * each event's which.
     */
    private int which;
    private Commodity_Adapter commodity_adapter;
    private RecyclerView mMRec;
    private EmptyLayout mEmptyLayout;
    private SmartRefreshLayout mRefreshLayout;
    private String title;
    private String father_code;
    private String son_code;
    /**
     * The region codes start empty while the other filters start null; forNet puts both into the
     * map as they are.
     */
    private String prov_code="";
    private String city_code="";
    private String area_code="";
    private String street_code="";
    private String village_code;
    private String sort;
    private String quick_screen;
    private String min_price;
    private String max_price;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_fragment_blank, container, false);
        if (getArguments() != null) {
            which=getArguments().getInt("which");
        }
        // The presenter instance is not kept here. commodityListPersenter is assigned only in
        // setPersenter, so forNet needs that callback to have run first.
        new CommodityListPersenterImpl(this);
        initView(view);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Zero makes upGoodsList replace the adapter data instead of appending to it.
                start_number=0;
                forNet();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers any sticky Commodity_Event_Mssage at once, so filters posted while
        // this fragment was stopped are applied when it starts. Unregistering in onStop ends
        // delivery while the fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Main-thread delivery lets the handler touch the adapter and show the dialog directly.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Commodity_Event_Mssage mssage) {
        // This runs before the which check, so every registered fragment drops its progress dialog
        // on any such event.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if(which==mssage.getWhich()){//判断是不是自己
            start_number=0;
            title=mssage.getTitle();
            father_code=mssage.getFather_code();
            prov_code=mssage.getProv_code();
            city_code=mssage.getCity_code();
            area_code=mssage.getArea_code();
            street_code=mssage.getStreet_code();
            village_code=mssage.getVillage_code();
            sort=mssage.getSort();
            son_code=mssage.getSon_code();
            quick_screen=mssage.getQuick_screen();
            min_price=mssage.getMin_price();
            max_price=mssage.getMax_price();
            if(getUserVisibleHint()){//判断是不是当前fragment
                if(commodity_adapter!=null){
                    // Clearing first keeps the old results off screen while the new filter's first
                    // page loads.
                    commodity_adapter.setNewData(new ArrayList<>());
                }
                // Shown before the request; upGoodsList, error and onHttpError each dismiss it.
                mCustomProgress = CustomProgress.show(getContext(), "加载中...", false, null);
                forNet();
            }
            // Removed by the matching receiver, so the event is consumed once and not replayed on the
            // next onStart.
            EventBus.getDefault().removeStickyEvent(mssage);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            // Leaving the tab resets the offset, so the next fetch starts from the first page and
            // replaces the data.
            start_number=0;
        }
    }

    private void forNet() {
        HashMap<String, String> map = new HashMap<>();
        map.put("start_time",start_time);
        // The offset is sent as text, for example "0" for the first page.
        map.put("start_number",start_number+"");
        map.put("title",title);
        map.put("father_code",father_code);
        map.put("village_code",village_code);
        map.put("prov_code",prov_code);
        map.put("city_code",city_code);
        map.put("area_code",area_code);
        map.put("street_code",street_code);
        map.put("sort",sort);//排序
        map.put("son_code",son_code);
        map.put("quick_screen",quick_screen);
        map.put("min_price",min_price);
        map.put("max_price",max_price);
        commodityListPersenter.getGoodsList("https://api.shop.example/","mlxc_resource_app/goods/getGoodsList",map);
    }
    private void initView(View view) {
        mMRec=(RecyclerView)view.findViewById(R.id.mRec);
        // Three items per row.
        mMRec.setLayoutManager(new GridLayoutManager(getActivity(),3));
        commodity_adapter=new Commodity_Adapter(R.layout.shop_item_commodity_rec, new ArrayList<>());
        mMRec.setAdapter(commodity_adapter);
        commodity_adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                // The next page is requested one second later, with start_number still at the
                // current item count.
                mMRec.postDelayed(new Runnable() {
                    @Override public void run() {
                        forNet();
                    }
                }, 1000);
            }
        }, mMRec);
        commodity_adapter.setLoadMoreView(new Shop_CustomLoadMoreView());
        mEmptyLayout=(EmptyLayout)view.findViewById(R.id.emptyLayout);
        mRefreshLayout=(SmartRefreshLayout)view.findViewById(R.id.refreshLayout);
    }


    @Override
    public void upGoodsList(List<CommodityListBean.DataBean.ListBean> list, String start_time) {
        // Ends the pull-to-refresh that started this request, if there was one.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        // Kept for the next forNet call.
        this.start_time=start_time;
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // The page counts as non-empty when its first element has goods; any other answer goes to
        // the empty branch.
        if(list.get(0).getMlxcZczyGoods()!=null){
            if(start_number==0){
                commodity_adapter.setNewData(list);
                // On the first page, load-more is turned off when the items do not fill the grid.
                commodity_adapter.disableLoadMoreIfNotFullPage(mMRec);
            }else {
                commodity_adapter.addData(list);
                commodity_adapter.loadMoreComplete();
            }
            // The next offset becomes the total held, for example 20 after a 20-item first page
            // and 35 after a further 15.
            start_number = commodity_adapter.getData().size();
        }else {
            //为空
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.shop_null_layout, null);
            // A non-empty title means a search is active, so the empty view gets the
            // search-specific picture and text.
            if(!TextUtils.isEmpty(title)){
                Glide.with(this).load(R.mipmap.shop_null).into((ImageView) emptyView.findViewById(R.id.image));
                ((TextView)emptyView.findViewById(R.id.text)).setText("暂无搜索结果，更换其他关键词试试~");
            }
            ((RelativeLayout)emptyView.findViewById(R.id.null_lin)).setBackgroundColor(getResources().getColor(R.color.whiteBackground));
            // Each empty answer inflates and installs a fresh empty view.
            commodity_adapter.setEmptyView(emptyView);
            commodity_adapter.loadMoreEnd();//为空时，将分页布局隐藏
            if(start_number!=1){
                commodity_adapter.loadMoreEnd();
            }
        }
    }
    @Override
    public void error(String mssage) {
        if (mRefreshLayout.isRefreshing()) {
            // Passing false finishes the refresh as a failure.
            mRefreshLayout.finishRefresh(false);
        }
        // Only a later page has a load-more footer to mark as failed. A first-page failure shows
        // only through the refresh layout and the toast.
        if (start_number != 0) {
            commodity_adapter.loadMoreFail();
        }
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // An empty message ends the request without a toast.
        if(!TextUtils.isEmpty(mssage)){
            ToastUtil toastUtil=new ToastUtil(getActivity(), com.example.utilslibrary.R.layout.toast_center_horizontal,mssage);
            toastUtil.show();
        }
    }

    @Override
    public void setPersenter(CommodityListContract.CommodityListPersenter commodityListPersenter) {
        this.commodityListPersenter=commodityListPersenter;
    }

    @Override
    public void onHttpError(String error) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh(false);
        }
        if (start_number != 0) {
            commodity_adapter.loadMoreFail();
        }
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // Every network failure shows the same fixed text, through the app's current activity
        // rather than this fragment's.
        ToastUtil toastUtil=new ToastUtil(AppManager.getAppManager().currentActivity(), com.example.utilslibrary.R.layout.toast_center_horizontal,"网络异常");
        toastUtil.show();
    }

}
