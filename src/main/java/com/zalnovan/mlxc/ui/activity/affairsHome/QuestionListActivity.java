/*
 * Shows a paged list of questions for one office, fetched over the network through a presenter and
 * rendered in a RecyclerView with pull-to-refresh and load-more. init builds the heading,
 * configures the adapter and issues the first request. Pull-to-refresh resets pageNumber to 1, and
 * load-more asks for the current pageNumber after a one-second delay. Responses arrive in
 * getQuestionListDataSuccess, which replaces or appends rows and advances pageNumber. error only
 * closes the refresh and load-more indicators.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.QuestionListBean;
import com.zalnovan.mlxc.contract.QuestionListActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.QuestionListActivityPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.QuestionListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class QuestionListActivity extends BaseNetActivity implements QuestionListActivityContract.QuestionListView<QuestionListActivityContract.QuestionListPersenter> {
    private ImageView back;
    private ImageView back2;
    private TextView title;
    private TextView titleContent;
    private TextView size;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRc;
    private QuestionListActivityContract.QuestionListPersenter questionListPersenter;
    private EmptyLayout emptyLayout;
    private QuestionListAdapter questionListAdapter;
    /**
     * Next page to request, counted from 1. It is reset to 1 on refresh and increases by one only
     * after a successful, non-empty page.
     */
    private int pageNumber = 1;
    private final int pageSize = 20;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private String title1;

    @Override
    protected void init(Bundle savedInstanceState) {
        title.setText(getTitle());
        // The heading is "关于" followed by the intent's "title" extra. If that extra is missing,
        // string concatenation yields "关于null".
        title1 = "关于" + getIntent().getStringExtra("title");
        // Longer headings are cut to their first 18 characters plus "...". A 25-character heading
        // therefore displays as 21 characters.
        if (title1.length() > 18) {
            title1 = title1.substring(0, 18) + "...";
        }
        titleContent.setText(title1);
        // The constructed instance is not kept here. questionListPersenter is assigned only in
        // setPersenter, so that call must happen before getQuestionData below, or that call throws
        // a NullPointerException.
        new QuestionListActivityPersenterImpl(this);
        questionListAdapter = new QuestionListAdapter(R.layout.item_question, new ArrayList<>());
        mRc.setLayoutManager(new LinearLayoutManager(this));
        mRc.setAdapter(questionListAdapter);
        questionListAdapter.setLoadMoreView(new CustomLoadMoreView());
        getQuestionData();
        //刷新
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page 1 makes the success handler replace the list instead of
                // appending to it.
                pageNumber = 1;
                getQuestionData();
            }
        });
        //加载更多
        questionListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The fetch runs one second later and sends whatever pageNumber holds at that
                // moment.
                mRc.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getQuestionData();
                    }
                }, 1000);
            }
        }, mRc);
    }

    /**
     * 获取问题列表
     */
    private void getQuestionData() {
        // Every parameter is sent as a string. officeId comes from the intent's "ID" extra, and
        // pageNumber is converted by concatenating it with "".
        HashMap map = new HashMap<>();
        map.put("officeId",getIntent().getStringExtra("ID"));
        map.put("pageSize", "20");
        map.put("pageNumber", pageNumber + "");
        questionListPersenter.getQuestionListData("https://api.village-app.example/",
                "mlxc_village_app/mlxcOffice/getMlxcOfficeQuestionListByOfficeIdPaging", map);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_question_list;
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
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
        titleContent = (TextView) findViewById(R.id.titleContent);
        titleContent.setOnClickListener(this);
        size = (TextView) findViewById(R.id.size);
        size.setOnClickListener(this);
        mRc = (RecyclerView) findViewById(R.id.mRc);
        mRc.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    public void onNoMultiClick(View v) {
        // Only the back button has an action. The other views register this listener but their
        // clicks fall through the switch.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onHttpError(String error) {

    }

    @Override
    public void getQuestionListDataSuccess(QuestionListBean questionListBean) {
        // The refresh indicator is closed before the status is checked, so it also stops on a
        // non-success reply.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (questionListBean.getStatus().equals("success")) {
            size.setText(questionListBean.getTotal());
            // A null or empty page shows the placeholder view, ends load-more and leaves
            // pageNumber unchanged.
            if (questionListBean.getData() == null || questionListBean.getData().size() == 0) {
                View view = LayoutInflater.from(this).inflate(R.layout.home_null_layout_v2, null);
                Glide.with(this).load(R.mipmap.shop_null).into((ImageView) view.findViewById(R.id.image));
                ((TextView) view.findViewById(R.id.text)).setText("暂无附件");
                questionListAdapter.setEmptyView(view);
                questionListAdapter.loadMoreEnd();
            } else {
                // For the first page, the list is replaced. disableLoadMoreIfNotFullPage turns
                // load-more off when those rows do not fill the screen.
                if (pageNumber == 1) {
                    questionListAdapter.setNewData(questionListBean.getData());
                    questionListAdapter.disableLoadMoreIfNotFullPage();
                } else {
                    // Later pages are appended, and loadMoreComplete lets the adapter request the
                    // following page.
                    questionListAdapter.addData(questionListBean.getData());
                    questionListAdapter.notifyDataSetChanged();
                    questionListAdapter.loadMoreComplete();
                    if (questionListBean.getData().size() == 0) {
                        questionListAdapter.loadMoreEnd();
                    }
                }
                // After page 1 succeeds, pageNumber becomes 2, so the next load-more fetches page
                // 2.
                pageNumber++;
            }
        } else {
            // On a non-success status, the server's message is shown and load-more is marked
            // failed. pageNumber is not advanced, so a retry requests the same page.
            showToast(questionListBean.getMsg());
            questionListAdapter.loadMoreFail();
        }
    }

    @Override
    public void error(String error) {
        if (refreshLayout.isRefreshing()) {
            // Passing false ends the refresh animation as unsuccessful. pageNumber is left as it
            // was.
            refreshLayout.finishRefresh(false);
        }
        questionListAdapter.loadMoreFail();
    }

    @Override
    public void setPersenter(QuestionListActivityContract.QuestionListPersenter questionListPersenter) {
        // getQuestionData sends every request through the presenter stored here.
        this.questionListPersenter = questionListPersenter;
    }
}
