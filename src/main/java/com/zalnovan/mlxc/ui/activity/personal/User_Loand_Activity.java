/*
 * Shows the logged-in member's own land listings in a paged list with pull-to-refresh, and routes
 * each tap according to the land's current state. getListData fetches page pageNumber of pageSize
 * rows. Page 1 replaces the adapter's rows and later pages are appended, and each non-empty page
 * advances the counter. Refresh, load-more, onNewIntent and result code 112 all reach getListData,
 * either resetting the counter to 1 or keeping it. A tap stores the row index in position and asks
 * the server for the land's state, then shows a rejection popup or opens the detail screen, both
 * with request code 100. onActivityResult uses the stored position to patch that row in place.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.LandState;
import com.zalnovan.mlxc.bean.User_Loand_ListBean;
import com.zalnovan.mlxc.ui.activity.landmodel.LandDetails;
import com.zalnovan.mlxc.ui.activity.landmodel.ReleaseLand;
import com.zalnovan.mlxc.ui.adapter.User_Land_RecAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class User_Loand_Activity extends BaseNetActivity {

    private ImageView back;
    private ImageView back2;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private RecyclerView mRec;
    private SmartRefreshLayout refreshLayout;
    private EmptyLayout emptyLayout;
    private ArrayList<User_Loand_ListBean.DataBean> dataBeans;
    private User_Land_RecAdapter user_land_recAdapter;
    /**
     * Sent as pageSize with every list request; the server returns at most this many rows per
     * page.
     */
    private final int pageSize=20;
    /**
     * Next page to request, counting from 1. It is reset to 1 before a full reload and incremented
     * after each non-empty successful page, so after pages 1 and 2 have loaded it holds 3.
     */
    private int pageNumber=1;
    /**
     * Adapter index of the last tapped row. onActivityResult reads it to find which row to update
     * and move to the top.
     */
    private int position;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a relaunch carrying isRefresh true reloads from page 1; any other relaunch keeps
        // the current list and page counter.
        boolean isRefresh = intent.getBooleanExtra("isRefresh", false);
        if (isRefresh){
            pageNumber=1;
            getListData();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText(getTitle().toString());
        getListData();
        // The adapter is built over dataBeans, and the first successful page replaces those rows
        // through setNewData.
        mRec.setLayoutManager(new LinearLayoutManager(this));
        dataBeans = new ArrayList<>();
        user_land_recAdapter = new User_Land_RecAdapter(R.layout.item_common_land_list, dataBeans);
        mRec.setAdapter(user_land_recAdapter);
        user_land_recAdapter.setLoadMoreView(new CustomLoadMoreView());
        // A tap does not navigate directly: it stores the index, then checkState queries the
        // server with the land code and member id and chooses the screen from the reply.
        user_land_recAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            User_Loand_ListBean.DataBean dataBean;
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                User_Loand_Activity.this.position=position;
                dataBean = user_land_recAdapter.getData().get(position);

                HashMap<String ,String> map=new HashMap<>();
                map.put("landCode",user_land_recAdapter.getData().get(position).getLandCode());
                map.put("memberId",App.getInstance().getLoginUser().getMember_id());
                checkState(map,dataBean);
            }
        });
        user_land_recAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page fetch is posted to the RecyclerView's queue with zero delay rather than
                // run inline, so it starts only after the current scroll or layout callback has
                // returned.
                mRec.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getListData();
                    }
                }, 0);
            }
        }, mRec);
        refreshLayout.setDisableContentWhenRefresh(true);//刷新时禁止内容的手势操作
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 and switches load-more off, so a
                // scroll-triggered page request cannot run alongside the reload. The page-1
                // success branch switches it back on.
                pageNumber = 1;
                user_land_recAdapter.setEnableLoadMore(false);
                getListData();
            }
        });
        user_land_recAdapter.setLoadMoreView(new CustomLoadMoreView());
    }

    private void checkState(Map map,User_Loand_ListBean.DataBean dataBean){
        // The land's state is read from the server at tap time, so the popup-or-details choice
        // below follows the server's answer rather than the state cached in the list row.
        RetrofitUtils.getInstance().getHttp("https://api.land-service.example/",
                "mlxc_boss_api/message/checkMemberRoleAndGetLandInformation",
                map, new NetCallBack<LandState>() {
                    @Override
                    public void onSuccess(LandState toLookOverSinglesBean) {
                        // A non-success status shows the server's message and opens nothing.
                        if (toLookOverSinglesBean.getStatus().equals("success")) {
                            // Only the first returned entry is examined. State "2" gets the
                            // rejection popup; every other state opens the detail screen.
                            if ("2".equals(toLookOverSinglesBean.getData().get(0).getLandState())){
                                PopWindowUtil util = new PopWindowUtil.Builder(User_Loand_Activity.this)
                                        .setContentView(R.layout.popwindow_quit)
                                        .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                        .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                                        .setOutSideCancel(true)
                                        .setShade(0.7f)
                                        .builder();
                                util.showCenter();
                                // Any dismissal, including a touch outside, resets the shade level
                                // to 1.0, undoing the 0.7 dimming set by the builder.
                                util.setdismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        util.setShadeLevl(1.0f);
                                        util.dismiss();
                                    }
                                });
                                // The popup title shows the server's rejection remark. The left
                                // button is relabelled to edit and the right to cancel.
                                TextView title_ = (TextView) util.getItemView(R.id.title);
                                title_.setText("驳回说明："+toLookOverSinglesBean.getData().get(0).getRemark());
                                TextView sure = (TextView) util.getItemView(R.id.left);
                                sure.setText("修改");
                                TextView cancel2 = (TextView) util.getItemView(R.id.right);
                                sure.setTextColor(getResources().getColor(R.color.mainTone));
                                cancel2.setText("取消");
                                util.setOnClickListener(R.id.right, view -> {
                                    util.dismiss();
                                });
                                // Edit closes the popup and opens ReleaseLand for this land code.
                                // It uses request code 100, like the detail screen, so both routes
                                // return through onActivityResult.
                                util.setOnClickListener(R.id.left, view -> {
                                    Intent intent = new Intent(User_Loand_Activity.this, ReleaseLand.class);
                                    intent.putExtra("landCode", dataBean.getLandCode());
                                    intent.putExtra("change",false);
                                    util.dismiss();
                                    startActivityForResult(intent,100);
                                });
                            }else {
                                // Lands in any state other than "2" open LandDetails with the
                                // row's id, village code, land code and cached state, with isMy
                                // passed as the string "1".
                                Intent intent = new Intent(User_Loand_Activity.this, LandDetails.class);
                                intent.putExtra("change",false);
                                intent.putExtra("isMy","1");
                                intent.putExtra("id", dataBean.getId());
                                intent.putExtra("villageCode", dataBean.getVillageCode());
                                intent.putExtra("landCode", dataBean.getLandCode());
                                intent.putExtra("landState", dataBean.getLandState());
                                startActivityForResult(intent,100);
                            }

                        } else {
                            showToast(toLookOverSinglesBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    public void onData(String data) {

                    }
                });
    }

    @Override
    protected void initView() {
        // Every toolbar and list view registers this activity as its click listener, but
        // onNoMultiClick acts only on back.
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
        mRec = (RecyclerView) findViewById(R.id.Rec);
        mRec.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_user_loand;
    }

    @Override
    public void onNoMultiClick(View v) {
        // Clicks from all registered views arrive here. Only back finishes the screen; other ids
        // fall through with no effect.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    private void getListData() {
        HashMap<String, String> params = new HashMap<>();
        // The same member id is sent under both memberId and member_id, and platform is fixed at
        // "3" for every page.
        params.put("memberId",App.getInstance().getLoginUser().getMember_id());
        params.put("member_id", App.getInstance().getLoginUser().getMember_id());
        params.put("pageNumber",pageNumber+"");
        params.put("pageSize",pageSize+"");
        params.put("platform","3");
        RetrofitUtils.getInstance().getHttp(
                "https://api.land-service.example/",
                "mlxc_land_app/LandTransferOperate/getLandList",
                params,
                new NetCallBack<User_Loand_ListBean>() {
                    @Override
                    public void onSuccess(User_Loand_ListBean User_goodsManage_RepairBean1) {
                        // The refresh spinner is stopped on any reply that reaches onSuccess,
                        // whether or not its status is success.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (User_goodsManage_RepairBean1.getStatus().equals("success")){
                            if (User_goodsManage_RepairBean1.getData() != null && User_goodsManage_RepairBean1.getData().size() != 0) {

                                // Page 1 replaces all rows and re-enables load-more.
                                // disableLoadMoreIfNotFullPage then turns it off again if the rows
                                // do not fill the RecyclerView, so a short first page never
                                // triggers a page-2 request.
                                if (pageNumber == 1) {
                                    user_land_recAdapter.setNewData(User_goodsManage_RepairBean1.getData());
                                    user_land_recAdapter.setEnableLoadMore(true);
                                    user_land_recAdapter.disableLoadMoreIfNotFullPage(mRec);
                                } else {
                                    // Later pages are appended, and loadMoreComplete resets the
                                    // footer so the next scroll to the bottom can ask for the
                                    // following page.
                                    user_land_recAdapter.addData(User_goodsManage_RepairBean1.getData());
                                    user_land_recAdapter.notifyDataSetChanged();
                                    user_land_recAdapter.loadMoreComplete();
                                    if (User_goodsManage_RepairBean1.getData().size() == 0) {
                                        user_land_recAdapter.loadMoreEnd();
                                    }
                                }
                                // Only a non-empty page advances the counter. For example, after
                                // page 1 succeeds pageNumber becomes 2, and the next load-more
                                // asks for page 2.
                                pageNumber++;
                            }else {
                                // A missing or empty data list on any page attaches the "nothing
                                // published yet" empty view and ends load-more, so no further
                                // pages are requested until a refresh resets the counter.
                                View empty = LayoutInflater.from(User_Loand_Activity.this).inflate(R.layout.home_null_layout_v2, null);
                                Glide.with(User_Loand_Activity.this).load(R.mipmap.shop_null).into((ImageView)empty.findViewById(R.id.image));
                                TextView tv_title = (TextView) empty.findViewById(R.id.text);
                                tv_title.setText("您还未发布土地，快去发布吧~");
                                user_land_recAdapter.setEmptyView(empty);
                                user_land_recAdapter.loadMoreEnd();

                            }
                        } else {
                            // A non-success status marks the load as failed without advancing
                            // pageNumber, so the next attempt asks for the same page again.
                            user_land_recAdapter.setEnableLoadMore(true);
                            user_land_recAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onData(String data) {

                    }


                    @Override
                    public void onError(String errorMsg) {
                        // On a network error the refresh finishes as failed and load-more is
                        // marked failed; pageNumber stays put.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh(false);
                        }
                        user_land_recAdapter.loadMoreFail();

                        // Only a failure on the first page swaps in the "no land information"
                        // empty view and stops load-more. Failures on later pages keep the rows
                        // already shown.
                        if (pageNumber == 1) {
                            View empty = LayoutInflater.from(User_Loand_Activity.this).inflate(R.layout.home_null_layout, null);
                            TextView tv_title = (TextView) empty.findViewById(R.id.text);
                            tv_title.setText("暂无土地信息～");
                            user_land_recAdapter.setEmptyView(empty);
                            user_land_recAdapter.loadMoreEnd();
                        }
                    }
                }

        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both screens opened from checkState return under request code 100; the result code
        // decides whether the list is patched locally or reloaded.
        if (requestCode==100){
            switch (resultCode){
                // A publish result sets the tapped row's state to "1" and moves it to the top.
                // Inserting at 0 shifts the original row down one place, which is why position+1
                // is removed. For example, tapping index 3 inserts the row at 0 and removes the
                // copy now at index 4.
                case RESULT_OK: {
                    showToast("土地发布成功！");
                    User_Loand_ListBean.DataBean remove = user_land_recAdapter.getData().get(position);
                    remove.setLandState("1");
                    user_land_recAdapter.addData(0,remove);
                    user_land_recAdapter.remove(position+1);
                    user_land_recAdapter.notifyDataSetChanged();
                    break;
                }
                // Result 112 discards local edits and reloads everything starting from page 1.
                case 112:
                    pageNumber = 1;
                    getListData();
                    break;
                // Result 101 moves the tapped row to the top, using the same insert-then-remove
                // step as RESULT_OK, only when the returned change flag is true. The row's new
                // state comes from the result_landState extra.
                case 101:
                    // The change extra defaults to false, so a result without it leaves the list
                    // untouched.
                    boolean aBoolean = data.getBooleanExtra("change", false);
                    if (aBoolean){
                        String result_landState = data.getStringExtra("result_landState");
                        User_Loand_ListBean.DataBean remove = user_land_recAdapter.getData().get(position);
                        remove.setLandState(result_landState);
                        user_land_recAdapter.addData(0,remove);
                        user_land_recAdapter.remove(position+1);
                        user_land_recAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
