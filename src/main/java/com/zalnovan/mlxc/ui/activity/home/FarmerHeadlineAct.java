/*
 * Lists news items for columns chosen from tabs; requests go through the presenter and answers
 * come back through the view callbacks. Column "101", the starting column, is shown in a
 * FoldableListLayout that getDataSuccess fills, and its paging is driven by fold rotation. Every
 * other column uses the RecyclerView adapter that getCommonDataSuccess fills, with pull-to-refresh
 * and load-more. columnId and pageNumber are shared by all these paths: tab selection and refresh
 * reset the page to 1, and getData reads both fields for each request. Opening an item also sends
 * a request to raise its reading count, and that response is ignored.
 */
package com.zalnovan.mlxc.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alexvasilkov.foldablelayout.FoldableListLayout;
import com.bumptech.glide.Glide;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.MlxcBaseActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.FarmerTabBean;
import com.zalnovan.mlxc.bean.HomeNewsListBean;
import com.zalnovan.mlxc.bean.NewsFarmerLineBean;
import com.zalnovan.mlxc.contract.FarmerHeadlineActContract;
import com.zalnovan.mlxc.persenterimpl.activity.FarmerHeadlineActPersenterImpl;
import com.zalnovan.mlxc.ui.activity.affairsHome.WebviewActivity;
import com.zalnovan.mlxc.ui.adapter.HomeNewsAdapter;
import com.zalnovan.mlxc.ui.adapter.PaintingsAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 农头条
 */
public class FarmerHeadlineAct extends MlxcBaseActivity implements FarmerHeadlineActContract.FarmerHeadlineActView<FarmerHeadlineActContract.FarmerHeadlineActPersenter> {


    private android.widget.ImageView mBack;
    private android.support.design.widget.TabLayout mMTab;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerycler;
    /**
     * In the shown code, this field is assigned only in setPersenter, and init calls getTab on it
     * right away.
     */
    private FarmerHeadlineActContract.FarmerHeadlineActPersenter farmerHeadlineActPersenter;
    private HomeNewsAdapter adapter;
    private CustomProgress mCustomProgress;
    /**
     * The current column code. It starts at "101", so the first load goes to the fold view.
     */
    private String columnId = "101";
    /**
     * The 1-based page to request next. Refresh and tab selection reset it to 1;
     * getCommonDataSuccess and the fold rotation listener advance it.
     */
    private int pageNumber = 1;
    /**
     * The backing list handed to HomeNewsAdapter. Later updates go through the adapter, such as
     * setNewData and addData.
     */
    List<HomeNewsListBean.DataBean> bean = new ArrayList<>();
    /**
     * Holds the codes in the same order as the tabs, so the tab at position i selects
     * codeList.get(i).
     */
    private ArrayList<String> codeList = new ArrayList<>();
    private TextView mTitle;
    private FoldableListLayout foldableListLayout;

    @Override
    protected int setLayout() {
        return R.layout.activity_farmer_headline;
    }

    /**
     * Holds the items shown in the fold view. Page 1 replaces its contents, and later pages are
     * appended to it.
     */
    private List<NewsFarmerLineBean.DataBean> dataList = new ArrayList<>();
    /**
     * Becomes false once a fold page comes back empty; this stops rotation-driven paging until
     * page 1 is loaded again.
     */
    private boolean hasMorePages = true;
    @Override
    protected void init(Bundle savedInstanceState) {
        mTitle.setText("农头条");
        FarmerHeadlineActPersenterImpl personPersenter = new FarmerHeadlineActPersenterImpl
                (FarmerHeadlineAct.this);
        // Requests the column list. The tabs themselves are created in getTabSuccess.
        farmerHeadlineActPersenter.getTab("https://api.farmland.example/", "mlxc_boss_api/information" +
                "/getInformationType");
        mRecyclerycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeNewsAdapter(bean);
        mRecyclerycler.setAdapter(adapter);
        // On a tap, first sends the reading-count request and ignores its result. Then it opens
        // WebviewActivity with the item's URL, share fields and id, with sharing and "head"
        // enabled.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            map = new HashMap<>();
            map.put("id", this.adapter.getData().get(position).getInformation().getId() + "");
            RetrofitUtils.getInstance().getHttp("https://api.farmland.example/", "mlxc_boss_api/information" +
                            "/setInformationReadingCount", map,
                    new NetCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean bean) {

                        }

                        @Override
                        public void onData(String baseBean) {

                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
            Intent intent = new Intent(FarmerHeadlineAct.this, WebviewActivity.class);
            intent.putExtra("URL", this.adapter.getData().get(position).getLocalUrl());
            intent.putExtra("shareTitle", this.adapter.getData().get(position).getShareTitle());
            intent.putExtra("shareUrl", this.adapter.getData().get(position).getShareUrl());
            intent.putExtra("sharePictureUrl", this.adapter.getData().get(position)
                    .getSharePictureUrl());
            intent.putExtra("isShare", true);
            intent.putExtra("id", this.adapter.getData().get(position).getInformation().getId() +
                    "");
            intent.putExtra("head", true);
            startActivity(intent);
        });
        // Load-more waits one second and then calls getData without changing pageNumber. It
        // depends on getCommonDataSuccess having already advanced the page.
        adapter.setOnLoadMoreListener(() -> {
            mRecyclerycler.postDelayed(this::getData, 1000);
        }, mRecyclerycler);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        // Refresh restarts at page 1 for whichever column is selected. Content is disabled while
        // refreshing, so taps are blocked until the response arrives.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            getData();
        });
        adapter.setLoadMoreView(new CustomLoadMoreView());
        getData();    /*折叠布局的滚动监听*/
        foldableListLayout.setOnFoldRotationListener(new FoldableListLayout.OnFoldRotationListener() {
            @Override
            public void onFoldRotation(float rotation, boolean isFromUser) {
                Log.i("AA","rotation="+rotation+"isFromUser="+(isFromUser?"true":"false"));
                /*滚动到最后一页且非用户拖动时加载下一页*/
                if (rotation == 180 * (dataList.size() - 1) && !isFromUser) {
                    if (hasMorePages == true) {
                        pageNumber++;
                        getData();
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mMTab = (TabLayout) findViewById(R.id.m_tab);
        mRecyclerycler = (RecyclerView) findViewById(R.id.recyclerycler);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        foldableListLayout=(FoldableListLayout) findViewById(R.id.foldable_list);
    }

    /**
     * Reused for the reading-count request and replaced on every tap; getData builds its own local
     * map instead.
     */
    private Map<String, String> map;

    /**
     * Dismisses any progress dialog still showing so only one is on screen. It then sends
     * columnId, pageNumber and a page size of 10. Column "101" also sends type "1" and is answered
     * through getDataSuccess; other columns are answered through getCommonDataSuccess.
     */
    private void getData() {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        mCustomProgress = CustomProgress.show(FarmerHeadlineAct.this, "加载中...", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("columnId", columnId);
        map.put("pageNumber", pageNumber + "");
        map.put("pageSize", "10");
        if ("101".equals(columnId)) {
            map.put("type", "1");
            farmerHeadlineActPersenter.getData("https://api.farmland.example/", "mlxc_boss_api/consult" +
                    "/getInformationListByTitleSelect", map);
        } else {
            farmerHeadlineActPersenter.getCommonData("https://api.farmland.example/", "mlxc_boss_api/infor" +
                    "mation/getInformationListAddPic", map);
        }
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Handles the fold-view path. Page 1 resets hasMorePages and replaces dataList, and the fold
     * view is shown with a new PaintingsAdapter only if the column is still "101". Later pages
     * either append and notify the existing adapter, or set hasMorePages to false when the page is
     * empty.
     */
    @Override
    public void getDataSuccess(NewsFarmerLineBean dataBean) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (pageNumber == 1) {
            hasMorePages = true;
            dataList.clear();
            dataList.addAll(dataBean.getData());
            if ("101".equals(columnId)){
                foldableListLayout.setVisibility(View.VISIBLE);
                mRecyclerycler.setVisibility(View.GONE);
                foldableListLayout.setAdapter(new PaintingsAdapter(dataList,this).setViewHodlerClickListener(new PaintingsAdapter.ViewHodlerClickListener() {
                    @Override
                    public void onItemClickListener(String url, String shareTitle,String sharePictureUrl,String localUrl,int id) {
                        // In the fold view, the article opens before the reading-count request is
                        // sent, which is the reverse of the list-tap order in init.
                        Intent intent = new Intent(FarmerHeadlineAct.this, WebviewActivity.class);
                        intent.putExtra("shareTitle",shareTitle);
                        intent.putExtra("shareUrl",url);
                        intent.putExtra("sharePictureUrl",sharePictureUrl);
                        intent.putExtra("URL", localUrl);
                        intent.putExtra("isShare", true);
                        intent.putExtra("id",id+"");
                        intent.putExtra("head", true);
                        startActivity(intent);

                        map = new HashMap<>();
                        map.put("id",id+"");
                        RetrofitUtils.getInstance().getHttp("https://api.farmland.example/", "mlxc_boss_api/information" +
                                        "/setInformationReadingCount", map,
                                new NetCallBack<BaseBean>() {
                                    @Override
                                    public void onSuccess(BaseBean bean) {

                                    }

                                    @Override
                                    public void onData(String baseBean) {

                                    }

                                    @Override
                                    public void onError(String error) {

                                    }
                                });
                    }
                }));
            }


        } else {
            // The page counter is left as it is. Without hasMorePages, reaching the last fold
            // again would keep requesting pages past the end.
            if (dataBean.getData().size() == 0) {
                hasMorePages = false;
            } else {
                hasMorePages = true;
                dataList.addAll(dataBean.getData());
                foldableListLayout.getAdapter().notifyDataSetChanged();
            }


        }

    }

    @Override
    public void getCommonDataSuccess(List<HomeNewsListBean.DataBean> dataBean, String column) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        // The page counter advances after every common-list response, empty or not, so the next
        // load-more asks for the following page. A response for a column that is no longer the
        // selected one (after a switch to "101" or to another tab) is dropped.
        if (columnId.equals(column)) {
            // Switches to the list view, which is used by every column except "101".
            foldableListLayout.setVisibility(View.GONE);
            mRecyclerycler.setVisibility(View.VISIBLE);
            // An empty response ends load-more. The empty view is set only on page 1, so an empty
            // later page keeps the items already loaded.
            if (dataBean.size() == 0) {
                View view = LayoutInflater.from(this).inflate(R.layout.home_null_layout, null);
                Glide.with(this).load(R.mipmap.shop_null).into(((ImageView) view.findViewById(R.id.image)));
                ((TextView) view.findViewById(R.id.text)).setText("暂无" + mTitle.getText().toString() + "信息～");
                adapter.loadMoreEnd();
                if (pageNumber == 1) {
                    adapter.setEmptyView(view);
                }
                if (mCustomProgress != null && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
            } else {
                if (pageNumber == 1) {
                    adapter.setNewData(dataBean);
                    // Turns load-more off when the first page does not fill the list, so a short
                    // page does not trigger another request straight away.
                    adapter.disableLoadMoreIfNotFullPage(mRecyclerycler);
                    if (mCustomProgress != null && mCustomProgress.isShowing()) {
                        mCustomProgress.dismiss();
                    }
                } else {
                    adapter.addData(dataBean);
                    adapter.loadMoreComplete();
                    if (dataBean.size() == 0) {
                        adapter.loadMoreEnd();
                    }
                    if (mCustomProgress != null && mCustomProgress.isShowing()) {
                        mCustomProgress.dismiss();
                    }
                }
            }
            pageNumber++;
        } else {
            if (mCustomProgress != null && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }

    }

    @Override
    public void getTabSuccess(FarmerTabBean dataBean) {
        // Tabs are built only when the status is "success"; otherwise no tabs are added and the
        // screen stays on column "101".
        if (dataBean.getStatus().equals("success")) {
            for (int i = 0; i < dataBean.getData().size(); i++) {
                mMTab.addTab(mMTab.newTab().setText(dataBean.getData().get(i).getInformationName()));
                codeList.add(dataBean.getData().get(i).getInformationCode() + "");
            }
            // The listener is attached after the loop, so tabs selected while they are being added
            // do not trigger a load. Reselecting the current tab does nothing.
            mMTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Clears the list, resets to page 1 and takes the code at the tab's position
                    // before reloading, so later pages continue in the new column.
                    adapter.setNewData(new ArrayList());
                    pageNumber = 1;
                    columnId = codeList.get(tab.getPosition());
                    getData();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }

    }

    /**
     * Closes the dialog and ends any refresh as failed. loadMoreFail is called only for list
     * columns past page 1, where the load-more footer is in use.
     */
    @Override
    public void error(String error) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh(false);
        }
        if (!"101".equals(columnId) && pageNumber > 1) {
            adapter.loadMoreFail();
        }

    }

    @Override
    public void setPersenter(FarmerHeadlineActContract.FarmerHeadlineActPersenter farmerHeadlineActPersenter) {
        this.farmerHeadlineActPersenter = farmerHeadlineActPersenter;
    }

    /**
     * Only closes the progress dialog; refresh and load-more states are left unchanged.
     */
    @Override
    public void onHttpError(String msg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
    }
}
