/*
 * Shows a paged list of guide entries for one column, identified by the "column" intent extra, and
 * opens an entry's detail screen when it is tapped. Each request sends the column, the page
 * number, a page size of 20 and the village code stored in preferences. The presenter answers
 * through getGuideDetailsDataSuccess or error. pageNumber is the shared paging state: refresh
 * resets it to 1, each non-empty success advances it, and load-more asks for the current value
 * after a one-second delay.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.content.Intent;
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
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.Guide_List_Bean;
import com.zalnovan.mlxc.contract.GuideDetailsActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.GuideDetailsAcitiryPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.GuideDetailsAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class GuideDetailsActivity extends BaseNetActivity implements GuideDetailsActivityContract.GuideDetailsView<GuideDetailsActivityContract.GuideDetailsPersenter> {
    private ImageView back;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private RecyclerView mRec;
    private EmptyLayout emptyLayout;
    private GuideDetailsActivityContract.GuideDetailsPersenter guideDetailsPersenter;
    private GuideDetailsAdapter guideDetailsAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * The column flag passed in by GuideActivity. It is sent unchanged with every page request.
     */
    private String column;
    /**
     * Next page to request. It starts at 1, a refresh resets it, and it rises by one after each
     * non-empty page.
     */
    private int pageNumber=1;
    private final int pageSize=20;
    private ImageView back2;

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        column=getIntent().getStringExtra("column");
        String title1 = getIntent().getStringExtra("title");
        title.setText(title1);
        // the presenter registers itself through setPersenter
        new GuideDetailsAcitiryPersenterImpl(this);
        mRec.setLayoutManager(new LinearLayoutManager(this));
        guideDetailsAdapter=new GuideDetailsAdapter(R.layout.item_guide_list,new ArrayList<Guide_List_Bean.DataBean>());
        // The adapter is attached before the first request, so the empty view and load-more footer
        // can show as soon as a result arrives.
        mRec.setAdapter(guideDetailsAdapter);
        getListData();
        guideDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Guide_List_Bean.DataBean temGuideListBean = (Guide_List_Bean.DataBean) adapter.getData().get(position);
                Intent yin_siIntent=new Intent(GuideDetailsActivity.this,GuideDetasActivity.class);
                yin_siIntent.putExtra("ID",temGuideListBean.getId());
                yin_siIntent.putExtra("title",temGuideListBean.getTitle());
                // The time is read from the row's rendered TextView, so the detail screen gets the
                // same text the list shows. The tapped row is on screen, so the adapter can find
                // its view.
                yin_siIntent.putExtra("time",((TextView)guideDetailsAdapter.getViewByPosition(mRec,position,R.id.time)).getText().toString());
                startActivity(yin_siIntent);
            }
        });
        guideDetailsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A one-second delay before each follow-up page request.
                mRec.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getListData();
                    }
                },1000);
            }
        },mRec);
        guideDetailsAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Taps on the list are blocked while a refresh reloads it.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes the next success replace the list rather than append
                // to it.
                pageNumber=1;
                getListData();
            }
        });
    }
    private void getListData(){
        HashMap<String,String> map=new HashMap<>();
        map.put("column",column);
        map.put("title","");
        map.put("pageNumber",""+pageNumber);
        map.put("pageSize","20");
        // The village code is read from preferences on every call, so a change made elsewhere
        // applies to the next page or refresh.
        map.put("villageCode",App.getInstance().getPreferencesConfig().getString("Village_code"));
        guideDetailsPersenter.getGuideDetailsData("https://api.village-portal.example/","mlxc_village_app/mlxcOffice/getMlxcOfficeListPaging",map);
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
        mRec = (RecyclerView) findViewById(R.id.mRec);
        mRec.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    public void onNoMultiClick(View v) {if (v.getId()==R.id.back){finish();}
    }

    @Override
    public void getGuideDetailsDataSuccess(Guide_List_Bean guide_list_bean) {
        // The refresh spinner stops before the status is checked, so it ends on both success and
        // server error.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (guide_list_bean.getStatus().equals("success")){
            // An empty page shows a placeholder and stops load-more, leaving pageNumber as it was.
            if (guide_list_bean.getData()==null||guide_list_bean.getData().size()==0){//加载为空
                View view = LayoutInflater.from(this).inflate(R.layout.home_null_layout_v2, null);
                ImageView img = view.findViewById(R.id.image);
                Glide.with(this).load(R.mipmap.shop_null).into(img);
                TextView text=view.findViewById(R.id.text);
                text.setText("该栏目下暂无内容，去其他栏目看看吧～");
                guideDetailsAdapter.setEmptyView(view);
                guideDetailsAdapter.loadMoreEnd();
            }else {
                if (pageNumber == 1) {//第一次加载
                    // For the first page, the list is replaced, and load-more is disabled if 20 or
                    // fewer rows do not fill the screen.
                    guideDetailsAdapter.setNewData(guide_list_bean.getData());
                    guideDetailsAdapter.disableLoadMoreIfNotFullPage();
                } else {
                    // Later pages are appended, and loadMoreComplete lets the next scroll to the
                    // bottom ask for another page.
                    guideDetailsAdapter.addData(guide_list_bean.getData());
                    guideDetailsAdapter.notifyDataSetChanged();
                    guideDetailsAdapter.loadMoreComplete();
                    List<Guide_List_Bean.DataBean> data = guide_list_bean.getData();
                    if (data.size() == 0) {
                        guideDetailsAdapter.loadMoreEnd();
                    }
                }
                // Because the page advances only here, a failed or empty reply re-requests the
                // same page next time.
                pageNumber++;//加载页数递增
            }
        }else {
            // A non-success status only shows the server message. The list is unchanged.
            showToast(guide_list_bean.getMsg());
        }

    }

    @Override
    public void error(String message) {
        // A failure marks the refresh as failed and the load-more footer as failed. Paging resumes
        // from the same page on retry.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        guideDetailsAdapter.loadMoreFail();
    }

    @Override
    public void setPersenter(GuideDetailsActivityContract.GuideDetailsPersenter guideDetailsPersenter) {
        this.guideDetailsPersenter=guideDetailsPersenter;
    }


    @Override
    public void onHttpError(String mError) {

    }


    @Override
    protected int setLayout() {
        return R.layout.activity_guide_details;
    }
}
