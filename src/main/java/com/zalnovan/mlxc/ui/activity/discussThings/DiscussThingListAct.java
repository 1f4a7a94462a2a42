/*
 * Shows a paged list of village issues in one of two modes, chosen by whether the launching intent
 * carries a non-empty "home" extra: with it, the user's village list with a publish button and a
 * link to the personal list; without it, only the logged-in member's issues. init wires
 * pull-to-refresh and load-more to getData, which asks the presenter for one page of ten, and the
 * success and error callbacks fill the adapter and move the shared pageNumber. init uses the views
 * found in initView, so initView must have run first.
 */
package com.zalnovan.mlxc.ui.activity.discussThings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.utilslibrary.view.MyDialog;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.DiscussListBean;
import com.zalnovan.mlxc.contract.DiscussThingsListContract;
import com.zalnovan.mlxc.persenterimpl.activity.DiscussThingsListPersenterImpl;
import com.zalnovan.mlxc.ui.activity.personal.User_Real_Activity;
import com.zalnovan.mlxc.ui.adapter.DiscussListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscussThingListAct extends BaseNetActivity implements View.OnClickListener, DiscussThingsListContract.DiscussThingsListView<DiscussThingsListContract.DiscussThingsListPersenter> {

    private ImageView mBack;
    private TextView mTitle;
    private Button mRelease;
    private RecyclerView mRecycler;
    private TextView title_right;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Next page to request, starting at 1; each non-empty reply advances it by one and
     * pull-to-refresh puts it back to 1, so after two loaded pages it is 3.
     */
    private int pageNumber = 1;
    /**
     * Backing list handed to the adapter at construction; later pages reach the adapter through
     * setNewData and addData.
     */
    private List<DiscussListBean.DataBean> discussListBean = new ArrayList<>();
    DiscussThingsListContract.DiscussThingsListPersenter persenter;
    DiscussListAdapter adapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_discuss_things_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        persenter = new DiscussThingsListPersenterImpl(this);
        // The "home" extra only has to be non-empty; its value is never read anywhere in this
        // class.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("home"))){
            mTitle.setText("一事一议");
            mRelease.setVisibility(View.VISIBLE);
            title_right.setVisibility(View.VISIBLE);
            title_right.setText("我的一事一议");
            title_right.setTextColor(getResources().getColor(R.color.textGreen30));
        }else{
            mTitle.setText("我的一事一议");
            mRelease.setVisibility(View.GONE);
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The test here matches the block above. With "home" the adapter gets item_discuss_list
        // with "1", and without "home" it gets item_mydiscuss_list with "0".
        if(!TextUtils.isEmpty(getIntent().getStringExtra("home"))){
            adapter = new DiscussListAdapter(R.layout.item_discuss_list, discussListBean,"1");
        }else{
            adapter = new DiscussListAdapter(R.layout.item_mydiscuss_list, discussListBean,"0");
        }
        mRecycler.setAdapter(adapter);
        // Refresh switches load-more off, resets to page 1 and refetches; the success handler
        // switches load-more back on once page 1 arrives.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
            pageNumber = 1;
            getData();
                }
        );
        // Load-more waits 1000 ms, then fetches the page held in pageNumber, which the last
        // successful reply has already advanced.
        adapter.setOnLoadMoreListener(() -> {
            mRecycler.postDelayed(() -> {
                getData();
            }, 1000);
        }, mRecycler);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        // The clicked row's issue code is the only value passed to the detail screen; the row is
        // read through the outer adapter field because the lambda parameter shadows it.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(DiscussThingListAct.this,DiscussThingDetailAct.class);
            intent.putExtra("code",DiscussThingListAct.this.adapter.getData().get(position).getMlxcVillageIssue().getIssue_code());
            openActivity(intent);
        });
        getData();
    }

    /**
     * Builds the request for the current mode: village_code from stored preferences for the
     * village list, or the logged-in member_id for the personal list, each with pageNumber and a
     * page size of 10, and hands it to the presenter.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(getIntent().getStringExtra("home"))){
            map.put("village_code",App.getInstance().getPreferencesConfig().getString("Village_code"));
            map.put("pageNumber",""+pageNumber);
            map.put("pageSize","10");
            persenter.getVillageList("https://api.villageapp.example/","mlxc_village_app/villageIssue/getVillageIssueByVillageCode",map);
        }else{
            map.put("member_id", App.getInstance().getLoginUser().getMember_id());
            map.put("pageNumber",""+pageNumber);
            map.put("pageSize","10");
            persenter.getMyList("https://api.villageapp.example/","mlxc_village_app/villageIssue/getVillageIssueByMemeberId",map);
        }
    }

    @Override
    protected void initView() {

        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mRelease = (Button) findViewById(R.id.release_bt);
        mRelease.setOnClickListener(this);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.release_bt:
                // Publishing requires a login status of "2"; any other status, including null,
                // shows the real-name prompt instead.
                if(!"2".equals(App.getInstance().getLoginUser().getStatus())){
                    showPopWindow("您还未实名认证,请实名认证后发布");
                }else{
                    Intent intent = new Intent(this, ReleaseDiscussThingsAct.class);
                    // Inside this branch the status is already "2", so only role_id decides: any
                    // role other than "2" adds the isOfficial extra with "1".
                    if("2".equals(App.getInstance().getLoginUser().getStatus())){
                        if(!"2".equals(App.getInstance().getLoginUser().getRole_id())){
                            intent.putExtra("isOfficial","1");
                        }
                    }
                    openActivity(intent);
                }
                break;
            case R.id.title_right:
                // Relaunches this screen without the "home" extra, which opens it in the
                // personal-list mode.
                openActivity(new Intent(this, DiscussThingListAct.class));
                break;
        }
    }

    /**
     * Shows a cancelable centered dialog with the given message; close only dismisses it, while
     * confirm dismisses it and opens the real-name screen.
     */
    private void showPopWindow(String text) {
        View view = getLayoutInflater().inflate(R.layout.shop_layout_pop_realname_needed, null);
        MyDialog mDialog = new MyDialog(this, 0, 0, view, R.style.dialogNoAnimation, Gravity.CENTER);
        mDialog.setCancelable(true);
        TextView info = (TextView) view.findViewById(R.id.tv_info);
        info.setText(text);
        View close = view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        View confirm = view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                openActivity(new Intent(DiscussThingListAct.this,User_Real_Activity.class));
            }
        });
        mDialog.show();
    }

    @Override
    public void onHttpError(String text) {

    }

    /**
     * A null or empty reply sets the empty view and ends load-more, leaving pageNumber unchanged.
     */
    @Override
    public void getMyListSuccess(List<DiscussListBean.DataBean> bean) {
        mRefreshLayout.setEnableRefresh(true);
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if(bean==null || bean.size()==0){
            View view=LayoutInflater.from(this).inflate(R.layout.home_null_layout_v2,null);
            Glide.with(this).load(R.mipmap.shop_null).into((ImageView)view.findViewById(R.id.image));
            ((TextView)view.findViewById(R.id.text)).setText("暂无一事一议信息~");
            adapter.setEmptyView(view);
            adapter.loadMoreEnd();
            return;
        }

        // Page 1 covers both the first load and a refresh, so it replaces rather than appends.
        // Example: 10 rows on page 1 set pageNumber to 2; 4 rows on page 2 are appended, giving 14
        // rows, and pageNumber becomes 3.
        if (pageNumber == 1) {
            adapter.setNewData(bean);
            adapter.setEnableLoadMore(true);
            //第一页如果不够一页就不显示没有更多数据布局
            adapter.disableLoadMoreIfNotFullPage(mRecycler);
        } else {
            adapter.addData(bean);
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            if (bean.size() == 0) {
                adapter.loadMoreEnd();
            }
        }
        pageNumber += 1;
    }

    /**
     * Handled the same way as getMyListSuccess; only the empty-list message differs.
     */
    @Override
    public void getVillageListSuccess(List<DiscussListBean.DataBean> bean) {
        mRefreshLayout.setEnableRefresh(true);
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }

        if(bean==null || bean.size()==0){
            View view=LayoutInflater.from(this).inflate(R.layout.home_null_layout_v2,null);
            Glide.with(this).load(R.mipmap.shop_null).into((ImageView)view.findViewById(R.id.image));
            ((TextView)view.findViewById(R.id.text)).setText("您的村庄还未发布一事一议信息，快去发布吧~");
            adapter.setEmptyView(view);
            adapter.loadMoreEnd();
            return;
        }

        if (pageNumber == 1) {
            adapter.setNewData(bean);
            adapter.setEnableLoadMore(true);
            //第一页如果不够一页就不显示没有更多数据布局
            adapter.disableLoadMoreIfNotFullPage(mRecycler);
        } else {
            adapter.addData(bean);
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            if (bean.size() == 0) {
                adapter.loadMoreEnd();
            }
        }
        pageNumber += 1;
    }

    /**
     * Closes a running refresh as failed. Load-more is marked failed only when pageNumber is past
     * 1, that is after at least one page has loaded since the last reset; a failing first load or
     * refresh only closes the refresh state.
     */
    @Override
    public void error(String error) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh(false);//传入false表示刷新失败
        }
        if (pageNumber != 1)
            adapter.loadMoreFail();
    }

    @Override
    public void setPersenter(DiscussThingsListContract.DiscussThingsListPersenter persenter) {
        this.persenter = persenter;
    }
}
