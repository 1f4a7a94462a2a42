/*
 * Lists the logged-in user's courses page by page. Pull-to-refresh resets startNum to 1 and the
 * adapter's load-more requests the next page, and both go through getData. On a non-empty response
 * getData replaces the list for page 1, appends it otherwise, and then advances startNum. An empty
 * first page swaps the recycler for the scroll view that holds the empty state. Tapping a row's
 * upper or lower part opens that course's detail screen or the invite card for its order.
 */
package com.example.greencollege.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.greencollege.R;
import com.example.greencollege.base.BaseCollegeNetActivity;
import com.example.greencollege.bean.MyCollegeListBean;
import com.example.greencollege.ui.adapter.MyClassAdapter;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.webNet.RetrofitForWebUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollegeMyClassAct extends BaseCollegeNetActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView mTitle;
    private TextView mTitleRight;
    private TextView mChooseClass;
    private RelativeLayout mNullLayout;
    private RecyclerView mRecycler;
    private MyClassAdapter adapter;
    private List<MyCollegeListBean.DataBean.ListBean> listBeans;
    private SmartRefreshLayout refreshLayout;
    private ImageView mShareIcon;
    private RelativeLayout mTitleLin;
    private NestedScrollView mScrollView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * One-based number of the next page to request. It is reset to 1 by refresh and increases only
     * after a non-empty page arrives.
     */
    private int startNum = 1;


    @Override
    protected int setLayout() {
        return R.layout.college_myclass;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Relies on initView having run before init, since these views are bound there.
        mTitle.setText("我的课堂");
        mTitleRight.setText("我的订单");
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Load-more is switched off while a refresh reloads page 1; it is switched back on in
            // onSuccess (page 1) or in onError's refresh branch.
            adapter.setEnableLoadMore(false);
            startNum = 1;
            getData();
        });

        //我的课堂列表适配器
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Row callbacks read items through adapter.getData(), so positions stay valid after later
        // pages are appended.
        adapter = new MyClassAdapter(listBeans, new MyClassAdapter.MyClassOnClickListener() {
            @Override
            public void onClickUp(int pos) {
                Intent intent = new Intent(CollegeMyClassAct.this, CollegeVideoClassDetailOnlineAct.class);
                intent.putExtra("courseID", "" + adapter.getData().get(pos).getCourse_id());
                startActivity(intent);
            }

            @Override
            public void onClickDown(int pos) {
                Intent intent = new Intent(CollegeMyClassAct.this, CollegeInviteCardAct.class);
                // Passes the order number under the "classID" key, which CollegeInviteCardAct
                // sends as order_no.
                intent.putExtra("classID", adapter.getData().get(pos).getOrder_no());
                openActivity(intent);
            }
        });
        // Fires when the list scrolls to its end and fetches the page in startNum.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, mRecycler);
        mRecycler.setAdapter(adapter);

        getData();
    }

    @Override
    protected void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleRight = (TextView) findViewById(R.id.title_right);
        mTitleRight.setOnClickListener(this);
        mChooseClass = (TextView) findViewById(R.id.choose_class);
        mChooseClass.setOnClickListener(this);
        mNullLayout = (RelativeLayout) findViewById(R.id.null_layout);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        refreshLayout = findViewById(R.id.refreshLayout);
        mShareIcon = (ImageView) findViewById(R.id.share_icon);
        mTitleLin = (RelativeLayout) findViewById(R.id.title_lin);
        mScrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        mRefreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    public void onNoMultiClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.title_right) {
            openActivity(new Intent(CollegeMyClassAct.this, CollegeMyOrderListAct.class));
        } else if (id == R.id.choose_class) {
            // "choose_class" closes this screen just as back does.
            finish();
        }
    }


    /**
     * 获取我的课程列表
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        params.put("user_id", BaseApp.getInstance().getLoginUser().getUser_id() + "");
        // The page number is sent as a string.
        params.put("page", startNum + "");
        RetrofitForWebUtils.getInstance().getHttp("https://edu.college.example/", "api/study/getCourseList", params, new NetCallBack<MyCollegeListBean>() {
            @Override
            public void onSuccess(MyCollegeListBean bean) {
                // Refresh state is reset here on success and in onError on failure.
                refreshLayout.setEnableRefresh(true);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                // A non-empty list shows the recycler and hides the empty-state scroll view.
                if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                    mScrollView.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                    List<MyCollegeListBean.DataBean.ListBean> data = bean.getData().getList();
                    // Page 1 replaces the data and turns load-more back on; later pages are
                    // appended and the pending load-more is marked complete.
                    if (startNum == 1) {
                        adapter.setNewData(data);
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.addData(data);
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreComplete();
                        if (data.size() == 0) {
                            adapter.loadMoreEnd();
                        }
                    }
                    // A first page of fewer than 8 items lets the adapter disable load-more if the
                    // rows don't fill the screen; for example, 5 items triggers the check, while 8
                    // or more leaves load-more on.
                    if (startNum == 1 && data.size() < 8) {
                        adapter.disableLoadMoreIfNotFullPage(mRecycler);
                    }
                    // Advances only on success; e.g. after a refresh startNum goes from 1 to 2, so
                    // the next load-more asks for page 2.
                    startNum++;
                } else {
                    // An empty page ends load-more. Only on page 1 does it also show the
                    // empty-state scroll view, so existing rows remain visible when a later page
                    // is empty.
                    if (startNum == 1) {
                        mScrollView.setVisibility(View.VISIBLE);
                        mRecycler.setVisibility(View.GONE);
                    }
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String error) {
                refreshLayout.setEnableRefresh(true);
                // A refresh that fails stops the spinner and re-enables the load-more it had
                // disabled. Otherwise the failed request was a load-more, which is marked failed;
                // startNum is unchanged, so the next attempt requests the same page.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                    adapter.setEnableLoadMore(true);
                } else {
                    adapter.loadMoreFail();
                }
            }
        });
    }
}
