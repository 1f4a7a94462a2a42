/*
 * Shows a paged, pull-to-refresh list of news items for one column, chosen from the "type" intent
 * extra, and opens a tapped item in a web view. init reads the type, builds the presenter and
 * adapter, and loads the first page. getData sends the column, pageNumber and a page size to the
 * presenter, which answers through getDataSuccess or error. Those callbacks either replace or
 * append to the shared bean list and move pageNumber forward, so pull-to-refresh, load-more and
 * item clicks all depend on that shared state.
 */
package com.zalnovan.mlxc.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.HomeNewsListBean;
import com.zalnovan.mlxc.contract.NewsInfoSix_ActContract;
import com.zalnovan.mlxc.persenterimpl.activity.NewsInfoSix_ActPersenterImpl;
import com.zalnovan.mlxc.ui.activity.affairsHome.WebviewActivity;
import com.zalnovan.mlxc.ui.adapter.HomeNewsAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class NewsInfoSix_Act extends BaseNetActivity implements NewsInfoSix_ActContract.NewsInfoSix_ActView<NewsInfoSix_ActContract.NewsInfoSix_ActPersenter> {
    private ImageView back;
    private EmptyLayout emptyLayout;
    private RecyclerView mRec;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout toolbarRl;
    private ImageView back2;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    /**
     * Rebuilt on every item click to carry the id for the read-count request.
     */
    private Map<String, String> map;
    /**
     * Set only by chooseTitle and sent as the columnId request parameter.
     */
    private String columnId;
    private String type;
    private NewsInfoSix_ActContract.NewsInfoSix_ActPersenter newsInfoSix_actPersenter;
    /**
     * Next page to request: starts at 1, is reset to 1 by pull-to-refresh, and grows only after a
     * successful response, so a failed load asks for the same page again.
     */
    private int pageNumber = 1;
    private HomeNewsAdapter adapter;
    /**
     * List behind the adapter; item clicks index into it, so it is reassigned on page 1 to the
     * same list object the adapter receives.
     */
    List<HomeNewsListBean.DataBean> bean = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_newslist;
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        // Every registered view routes through onNoMultiClick, where only back does anything.
        back.setOnClickListener(this);
        back2 = (ImageView) findViewById(R.id.back2);
        back2.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        toolbarRl = (RelativeLayout) findViewById(R.id.toolbar_rl);
        toolbarRl.setOnClickListener(this);
        mRec = (RecyclerView) findViewById(R.id.mRec);
        mRec.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);
    }

    @Override
    public void onHttpError(String s) {
    }

    @Override
    protected void init(Bundle bundle) {
        setCurrentActivity(this);
        // Without a non-empty type extra, chooseTitle never runs and the title and columnId stay
        // unset.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
            chooseTitle();
        }
        // the presenter registers itself through setPersenter
        new NewsInfoSix_ActPersenterImpl(this);
        mRec.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeNewsAdapter(bean);
        mRec.setAdapter(adapter);
        // Opens the item's localUrl in the web view and then reports a read using the item's
        // information id; the callbacks are empty, so the outcome of that report is ignored.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(NewsInfoSix_Act.this, WebviewActivity.class);
            intent.putExtra("URL", bean.get(position).getLocalUrl());
            NewsInfoSix_Act.this.startActivity(intent);
            map = new HashMap<>();
            map.put("id", bean.get(position).getInformation().getId() + "");
            RetrofitUtils.getInstance().getHttp("https://api.village-news.example/", "mlxc_boss_api/information/setInformationReadingCount", map, new NetCallBack<BaseBean>() {
                @Override
                public void onSuccess(BaseBean bean) {

                }

                @Override
                public void onError(String string) {

                }

                @Override
                public void onData(String string) {

                }
            });
        });
        getData();
        // Load-more waits 1000 ms and then requests the current pageNumber.
        adapter.setOnLoadMoreListener(() -> mRec.postDelayed(() -> {
            getData();
        }, 1000), mRec);
        // Going back to page 1 makes getDataSuccess replace the list instead of appending to it.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            pageNumber = 1;
            getData();
        });
        adapter.setLoadMoreView(new CustomLoadMoreView());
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
     * Maps type "0" to "5" onto a title and columnId "101" to "106"; for example, type "2" gives
     * columnId "103". Any other value leaves both unchanged.
     */
    private void chooseTitle() {
        if (type.equals("0")) {
            title.setText("最新动态");
            columnId = "101";
        }
        if (type.equals("1")) {
            title.setText("产业兴旺");
            columnId = "102";
        }
        if (type.equals("2")) {
            title.setText("生态宜居");
            columnId = "103";
        }
        if (type.equals("3")) {
            title.setText("乡风文明");
            columnId = "104";
        }
        if (type.equals("4")) {
            title.setText("治理有效");
            columnId = "105";
        }
        if (type.equals("5")) {
            title.setText("政策解读");
            columnId = "106";
        }
    }

    /**
     * Page size is fixed at 20. The result arrives later through getDataSuccess or error.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("columnId", columnId);
        map.put("pageNumber", pageNumber + "");
        map.put("pageSize", "20");
        newsInfoSix_actPersenter.getData("https://api.village-news.example/", "mlxc_boss_api/information/getInformationListAddPic", map);
    }


    @Override
    public void getDataSuccess(HomeNewsListBean homeNewsListBean) {
        // An empty page shows the empty view only on page 1, and its text uses the current title.
        if (homeNewsListBean.getData().size() == 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.home_null_layout, null);
            TextView text = view.findViewById(R.id.text);
            text.setText("暂无" + title.getText().toString() + "信息～");
            if (pageNumber == 1) {
                adapter.setEmptyView(view);
            }
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // Page 1 replaces the data, and disableLoadMoreIfNotFullPage turns off load-more when the
        // items do not fill the list. Example: page 1 returns 20 items, so pageNumber becomes 2.
        // The next load-more appends page 2, and an empty later page calls loadMoreEnd.
        if (pageNumber == 1) {
            bean = homeNewsListBean.getData();
            adapter.setNewData(homeNewsListBean.getData());
            adapter.disableLoadMoreIfNotFullPage(mRec);
        } else {
            bean.addAll(homeNewsListBean.getData());
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            if (homeNewsListBean.getData().size() == 0) {
                adapter.loadMoreEnd();
            }
        }
        // Runs even after an empty page.
        pageNumber++;
    }

    @Override
    public void error(String string) {
        if (refreshLayout.isRefreshing()) {
            // Passing false marks the refresh as failed.
            refreshLayout.finishRefresh(false);
        }
        // A failure on page 1 ends load-more and shows the empty view. On later pages,
        // loadMoreFail lets the user retry, and pageNumber is unchanged.
        if (pageNumber == 1) {
            adapter.loadMoreEnd();
            View view = LayoutInflater.from(this).inflate(R.layout.home_null_layout, null);
            TextView text = view.findViewById(R.id.text);
            text.setText("暂无" + title.getText().toString() + "信息～");
            adapter.setEmptyView(view);
        }
        adapter.loadMoreFail();

    }

    @Override
    public void setPersenter(NewsInfoSix_ActContract.NewsInfoSix_ActPersenter presenter) {
        // Called from the presenter's constructor in init, before the first getData, which needs
        // this field to be set.
        this.newsInfoSix_actPersenter = presenter;
    }
}
