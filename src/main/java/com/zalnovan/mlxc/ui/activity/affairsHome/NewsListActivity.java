/*
 * Shows a paged list of village publicity items of one type, twenty to a page, with
 * pull-to-refresh and load-more, and opens a tapped item in WebviewActivity along with its share
 * details. The type and the toolbar title come from the launching intent, and the village code
 * comes from stored preferences; getListData sends these with pageNumber through the presenter.
 * upDataUI and error receive the results. Refresh and load-more each switch the other off when
 * they start; upDataUI always turns refresh back on, and a non-empty first page turns load-more
 * back on. pageNumber returns to 1 on refresh and is advanced after each non-empty page.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.annotation.SuppressLint;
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.Headlines;
import com.zalnovan.mlxc.contract.NewsListContract;
import com.zalnovan.mlxc.persenterimpl.activity.NewsListActivityPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.AffairsRecAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class NewsListActivity extends BaseNetActivity implements NewsListContract.NewsListView<NewsListContract.NewsListPersenter> {


    private ImageView back;
    private ImageView back2;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private RecyclerView mRec;
    private SmartRefreshLayout refreshLayout;
    private AffairsRecAdapter affairsRecAdapter;


    /**
     * Assigned only when a non-empty code is stored under Village_code; getListData sends it as
     * the villageCode parameter.
     */
    private String VILLAGE_CODE;
    private final int pageSize = 20;
    private int pageNumber = 1;
    NewsListContract.NewsListPersenter newsListPersenter;
    private ArrayList<Headlines.DataBean> headliness;
    private Intent intent;
    private EmptyLayout emptyLayout;

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        intent = getIntent();
        title.setText(intent.getStringExtra("title"));

        if (!TextUtils.isEmpty(App.getInstance().getPreferencesConfig().getString("Village_code"))) {
            VILLAGE_CODE = App.getInstance().getPreferencesConfig().getString("Village_code");
        }
        // The instance is not kept here. newsListPersenter is set only through setPersenter, which
        // the presenter's construction has to call before getListData uses the field below.
        new NewsListActivityPersenterImpl(this);

        mRec.setLayoutManager(new LinearLayoutManager(this));

        affairsRecAdapter = new AffairsRecAdapter(headliness);
        mRec.setAdapter(affairsRecAdapter);

        getListData();
        // The delayed fetch turns pull-to-refresh off first, so a refresh cannot reset pageNumber
        // while a later page is loading; upDataUI turns it on again.
        affairsRecAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRec.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setEnableRefresh(false);
                        getListData();
                    }
                }, 1000);
            }
        }, mRec);
        // The adapter's own callback passes the whole bean. The web page receives the item's id
        // and local link, plus its share title, link, picture and text, with sharing switched on.
        affairsRecAdapter.setOnItemClick(new AffairsRecAdapter.onItemClick() {
            @Override
            public void onItemViewClick(Headlines.DataBean bean) {
                String newsId = bean.getId();
                Intent intent1 = new Intent(NewsListActivity.this, WebviewActivity.class);
                String stringExtra = NewsListActivity.this.intent.getStringExtra("type");

                intent1.putExtra("isShare", true);
                intent1.putExtra("shareTitle", bean.getShareTitle());
                intent1.putExtra("shareUrl", bean.getShareLink());
                intent1.putExtra("sharePictureUrl", bean.getSharePictureUrl());
                intent1.putExtra("shareContent", bean.getShareContent());

                intent1.putExtra("id", newsId);
                intent1.putExtra("URL", bean.getLocalLink());
                startActivity(intent1);
            }
        });


        affairsRecAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is paused so that a delayed page request cannot append to a list that
                // page 1 is about to replace.
                affairsRecAdapter.setEnableLoadMore(false);
                pageNumber = 1;
                getListData();
            }
        });
        affairsRecAdapter.setLoadMoreView(new CustomLoadMoreView());
    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        back2 = findViewById(R.id.back2);
        back2.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setOnClickListener(this);
        titleRight = findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        share = findViewById(R.id.share);
        share.setOnClickListener(this);
        toolbarRl = findViewById(R.id.toolbar_rl);
        toolbarRl.setOnClickListener(this);
        mRec = findViewById(R.id.rec);
        mRec.setOnClickListener(this);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnClickListener(this);
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_newslist;
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void getListData() {
        HashMap<String, String> params = new HashMap<>();
        // The title filter is sent empty, and the page size goes as the string "20", the same as
        // pageSize.
        params.put("villageCode", VILLAGE_CODE);
        params.put("type", intent.getStringExtra("type"));
        params.put("title", "");
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", "20");
        newsListPersenter.getListData("https://api.village.example/", "mlxc_village_app/publicity/getPublicityByParameter", params);
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void upDataUI(Headlines headlines) {


        // Refresh is re-enabled on every successful response because load-more disables it before
        // fetching.
        refreshLayout.setEnableRefresh(true);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        //数据判空
        if (headlines.getData() == null || headlines.getData().size() == 0) {
            // A null or empty answer, on any page, ends load-more and installs an empty view whose
            // message names the intent's title; pageNumber is not advanced.
            View emptyView = LayoutInflater.from(this).inflate(R.layout.home_null_layout_v2, null);

            Glide.with(this).load(R.mipmap.shop_null).into((ImageView) emptyView.findViewById(R.id.image));


            TextView text = emptyView.findViewById(R.id.text);
            text.setText("您的村庄还未发布"+ intent.getStringExtra("title")+"信息，\n 快提醒本村管理员发布~");
            affairsRecAdapter.setEmptyView(emptyView);
            affairsRecAdapter.loadMoreEnd();
        } else {
            if (pageNumber == 1) { //第一次刷新
                // Page 1 replaces the rows and re-enables the load-more that refresh paused. It
                // then turns load-more off again if the rows do not fill the screen, so a short
                // first page triggers no further request.
                affairsRecAdapter.setNewData(headlines.getData());
                affairsRecAdapter.setEnableLoadMore(true);
                affairsRecAdapter.disableLoadMoreIfNotFullPage(mRec);
            } else {
                // Later pages are appended. With 20 to a page, after full pages 1 and 2 the list
                // holds 40 rows and pageNumber is 3.
                affairsRecAdapter.addData(headlines.getData());

                affairsRecAdapter.notifyDataSetChanged();
                affairsRecAdapter.loadMoreComplete();

                if (headlines.getData().size() == 0) {
                    affairsRecAdapter.loadMoreEnd();
                }
            }
            pageNumber++;
        }


    }

    @Override
    public void error(String msg) {

        if (refreshLayout.isRefreshing()) {

            refreshLayout.finishRefresh(false);
        }
        // pageNumber is left unchanged, so a load-more retry asks for the same page again.
        affairsRecAdapter.loadMoreFail();
    }


    @Override
    public void setPersenter(NewsListContract.NewsListPersenter persenter) {
        newsListPersenter = persenter;
    }

    @Override
    public void onHttpError(String errorEvt) {
    }
}
