/*
 * Lists the logged-in member's village ratings twenty at a time and opens the detail screen for a
 * tapped entry. init wires the RecyclerView, the adapter, and the load-more and pull-to-refresh
 * listeners. Those two listeners and the first load all call getDegreeList with the shared
 * pageNumber, and the presenter replies through upDegreeList, error or onHttpError. Page 1
 * replaces the adapter's data and later pages append, so pageNumber must match the page a response
 * belongs to. init relies on initView having bound every view, and on a logged-in user whose
 * member id each request reads.
 */
package com.zalnovan.mlxc.ui.activity.personal;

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
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.netUtlis.NetUtil;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.User_Degree_Bean;
import com.zalnovan.mlxc.contract.User_Degree_Contract;
import com.zalnovan.mlxc.persenterimpl.activity.User_Degree_PersenterImpl;
import com.zalnovan.mlxc.ui.adapter.User_DegreeRec_Adapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class User_Degree_Activity extends BaseNetActivity implements User_Degree_Contract.User_Degree_View<User_Degree_Contract.User_Degree_Persenter> {

    private ImageView back;
    private ImageView back2;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private RecyclerView mRec;
    User_Degree_Contract.User_Degree_Persenter user_degree_persenter;
    private UserBean.DataBean user;
    private  String member_id;
    /**
     * Rows requested per page, sent as "20".
     */
    private final int pageSize=20;
    /**
     * 1-based page of the current or next request. Refresh resets it to 1, load-more advances it,
     * and a failed load-more steps it back.
     */
    private int pageNumber=1;
    private User_DegreeRec_Adapter user_degreeRec_adapter;
    private ArrayList<User_Degree_Bean.DataBean> dataBeans;
    private EmptyLayout emptyLayout;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void init( Bundle bundle ) {
        setCurrentActivity( this );
        title.setText( getTitle().toString() );
        // Not stored; user_degree_persenter is filled only when this constructor calls back into
        // setPersenter, which getDegreeList relies on.
        new User_Degree_PersenterImpl( this );
        mRec.setLayoutManager(new LinearLayoutManager( this ) );
        // The adapter is constructed with this list; later pages reach it through setNewData and
        // addData.
        dataBeans =  new ArrayList<User_Degree_Bean.DataBean>();
        user_degreeRec_adapter = new User_DegreeRec_Adapter( R.layout.item_degree,dataBeans );
        mRec.setAdapter( user_degreeRec_adapter );
        user_degreeRec_adapter.setLoadMoreView(new CustomLoadMoreView());
        user_degreeRec_adapter.setOnItemClickListener( new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( BaseQuickAdapter adapter, View view, int position ) {
                Intent intent=new Intent( User_Degree_Activity.this,User_DegreeDetails_Activity.class );
                // Reads the item from the adapter's current data, so the position matches what the
                // user saw after refreshes and appends.
                User_Degree_Bean.DataBean dataBean = (User_Degree_Bean.DataBean) adapter.getData().get(position);
                // Concatenating with an empty string makes the extra a String, which the detail
                // screen reads with getStringExtra; an int extra would read back as null there.
                intent.putExtra("commentId", "" + dataBean.getId());
                startActivity( intent );

            }
        } );
        user = App.getInstance().getLoginUser();
        // Without a connection, no first request is sent, and the list stays empty until the user
        // pulls to refresh.
        if( NetUtil.isNetworkAvalible( this ) ){
            getDegreeList();
     }
        user_degreeRec_adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request. It is rolled back in onHttpError, so a
                // retry after loadMoreFail asks for the same page again.
                pageNumber++;
                getDegreeList();
            }
        },mRec);

        // 刷新时禁止操作内容
        refreshLayout.setDisableContentWhenRefresh(true);
        // Pull-to-refresh always reloads from page 1, so its answer replaces the whole list.
        refreshLayout.setOnRefreshListener( new OnRefreshListener() {
            @Override
            public void onRefresh( RefreshLayout refreshlayout ) {
                pageNumber = 1;
                getDegreeList();
            }
        } );




    }

    @Override
    protected void initView() {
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
        mRec = (RecyclerView)findViewById( R.id.mRec );
        mRec.setOnClickListener( this );
        refreshLayout = findViewById( R.id.refreshLayout );
        refreshLayout.setOnClickListener( this );
        emptyLayout = (EmptyLayout)findViewById( R.id.emptyLayout );
        emptyLayout.setOnClickListener( this );
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_user_degree;
    }


    @Override
    public void onHttpError( String error ) {
        showToast( "请检查您的设备是否已经联网" );
        // finishRefresh(false) closes the refresh header as failed.
        if( refreshLayout.isRefreshing() )refreshLayout.finishRefresh( false );

        //只有大于第一页回调失败才修改加载更多条目状态
        if(pageNumber != 1){
            // Example: a load-more from page 2 to 3 fails, so pageNumber returns to 2 and the next
            // load-more asks for 3 again.
            pageNumber--;
            //网络请求失败改变加载更多状态
            user_degreeRec_adapter.loadMoreFail();
        }
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    private void getDegreeList( ){
        // Reads the member id on each call from the user captured in init; user must not be null
        // here.
        member_id = user.getMember_id();
        HashMap<String ,String> map = new HashMap<>(  );
        map.put( "member_id",member_id );
        // The same id is sent under both member_id and memberId.
        map.put( "memberId",member_id );
        map.put( "pageNumber",""+pageNumber );
        map.put( "platform","3" );
        map.put( "pageSize",""+pageSize );
        user_degree_persenter.getDegreeList( "https://api.village-service.example/","mlxc_village_app/comment/getCommentByMemberId",map );

    }
    @Override
    public void setPersenter(User_Degree_Contract.User_Degree_Persenter user_degree_persenter) {
        this.user_degree_persenter=user_degree_persenter;
    }

    @Override
    public void upDegreeList( List<User_Degree_Bean.DataBean> data ) {
        if(refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
        // A null or empty answer, on any page, installs the empty-state view and ends load-more,
        // so no further pages are requested through scrolling.
        if( data == null || data.size() == 0 ){
            View inflate= LayoutInflater.from( this ).inflate( R.layout.home_null_layout_v2,null );
            ImageView image=inflate.findViewById( R.id. image);
            Glide.with( this ).load( R.mipmap.shop_null ).into( image );
            TextView textView=inflate.findViewById( R.id.text );
            textView.setText( "您还未评价过美丽乡村，快去评价吧~" );
            user_degreeRec_adapter.setEmptyView( inflate );
            user_degreeRec_adapter.loadMoreEnd();
            return;
        }
        // pageNumber decides whether this answer replaces or extends the list, so it must still
        // hold the page that was requested.
        if (pageNumber == 1) {
            //给适配器设置新数据
            user_degreeRec_adapter.setNewData(data);
            //数据不满一屏时关闭加载更多
            user_degreeRec_adapter.disableLoadMoreIfNotFullPage();
        } else {
            user_degreeRec_adapter.addData( data );
            user_degreeRec_adapter.notifyDataSetChanged();
            // Loading is completed for this page; an empty later page ends load-more above.
            user_degreeRec_adapter.loadMoreComplete();
        }
    }

    @Override
    public void error(String e) {
        // Ends a running refresh as failed and shows the presenter's message.
        if(refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh( false );
        }
        showToast( e );
    }
}
