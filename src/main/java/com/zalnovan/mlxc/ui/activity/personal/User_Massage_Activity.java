/*
 * Shows the logged-in member's messages of the kind given by the "type" extra as a paged,
 * pull-to-refresh list, and routes a tapped message to the screen its link type names.
 * getMassageList requests the page held in pageNumber; refresh and onNewIntent reset it to 1, and
 * each non-empty page advances it. A tap marks the message read on the server, re-reads the user,
 * then either opens an activity directly or calls checkInfo, whose LandCheckCallback picks the
 * destination. The tapped row is remembered until onRestart marks it read locally.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.User_Massage_Bean;
import com.zalnovan.mlxc.ui.adapter.User_massage_Adapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class User_Massage_Activity extends BaseNetActivity {
    private ImageView back;
    private ImageView back2;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private RecyclerView mRec;
    private SmartRefreshLayout refreshLayout;
    private EmptyLayout emptyLayout;
    /**
     * Next page to request, counted from 1; it is sent with pageSize 20.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    private User_massage_Adapter user_massage_adapter;
    private UserBean.DataBean user;
    /**
     * Row tapped before leaving the screen; -1 means no row is waiting to be marked read.
     */
    private int position = -1;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent with "isRefresh" set to true reloads the list. Load-more is turned off
        // until page 1 arrives and re-enables it, so a pending load-more cannot append to the old
        // list.
        if (intent.getBooleanExtra("isRefresh", false)) {
            pageNumber = 1;
            user_massage_adapter.setEnableLoadMore(false);
            getMassageList();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_user_massage;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        user = App.getInstance().getLoginUser();
        title.setText(getTitle().toString());
        title.setGravity(Gravity.CENTER);
        mRec.setLayoutManager(new LinearLayoutManager(User_Massage_Activity.this));
        // The same "type" extra is given to the adapter here and is sent as the list filter in
        // getMassageList.
        user_massage_adapter = new User_massage_Adapter(R.layout.item_massage, new ArrayList<>(), getIntent().getStringExtra("type"));
        mRec.setAdapter(user_massage_adapter);
        user_massage_adapter.setLoadMoreView(new CustomLoadMoreView());
        user_massage_adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is fetched one second after the adapter asks, using whatever
                // pageNumber the last success left.
                mRec.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMassageList();
                    }
                }, 1000);

            }
        }, mRec);
        //刷新
        refreshLayout.setDisableContentWhenRefresh(true);
        // A pull restarts at page 1; the success handler then replaces the data instead of
        // appending to it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                getMassageList();
            }
        });
        user_massage_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved so that onRestart can mark this row read after the opened screen returns.
                User_Massage_Activity.this.position = position;
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("messageId", (user_massage_adapter.getData().get(position).getId()) + "");
                // Marks the message read on the server, and on success sets the same flag on the
                // local item. The onData and onError paths only close a refresh that happens to be
                // running.
                RetrofitUtils.getInstance().getHttp("https://api.village-service.example/", "mlxc_boss_api/message/setMessageIfReading", hashMap, new NetCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        user_massage_adapter.getData().get(position).setIfreading("1");
                    }

                    @Override
                    public void onData(String message) {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh(false);
                        }
                    }
                });
                // Re-reads the cached user into the field that the memberId values below use; the
                // server refresh inside it finishes later.
                getUserInfo();
                int linkType = -1;
                User_Massage_Bean.DataBean dataBean = (User_Massage_Bean.DataBean) adapter.getData().get(position);
                // The link type is compared as text, so only 0 to 5 map to a route, and any other
                // value leaves linkType at -1 and nothing opens.
                switch (String.valueOf(dataBean.getMessagelinktype())) {
                    case "0":
                        linkType = 0;
                        break;
                    case "1":
                        linkType = 1;
                        break;
                    case "2":
                        linkType = 2;
                        break;
                    case "3":
                        linkType = 3;
                        break;
                    case "4":
                        linkType = 4;
                        break;
                    case "5":
                        linkType = 5;
                        break;
                }
                Intent intent = null;
                // Types 1, 2 and 5 go through the server check. Type 2 uses the official check
                // mode only when this list's type is "2"; for example, type 2 in a list of type
                // "1" is handled as the member's own land. Type 5 sends an empty landCode and
                // takes the member-check path.
                switch (linkType) {
                    case 0:
                        break;
                    case 1:
                        HashMap<String, String> hashMap1 = new HashMap<>();
                        hashMap1.put("landCode", dataBean.getMessagelink());
                        checkInfo(hashMap1, 1, dataBean.getMessagelink(), "");
                        break;
                    case 2:
                        HashMap<String, String> hashMap2 = new HashMap<>();
                        hashMap2.put("landCode", dataBean.getMessagelink());
                        hashMap2.put("memberId", user.getMember_id());
                        if ("2".equals(getIntent().getStringExtra("type"))) {
                            checkInfo(hashMap2, 2, dataBean.getMessagelink(), "");
                        } else {
                            checkInfo(hashMap2, 1, dataBean.getMessagelink(), "");
                        }
                        break;
                    case 3:
                        intent = new Intent(User_Massage_Activity.this, User_Real_Activity.class);
                        break;
                    case 4:
                        intent = new Intent(User_Massage_Activity.this, User_Massage_Reply_Activity.class);
                        intent.putExtra("id", dataBean.getMessagelink());
                        break;
                    case 5:
                        HashMap<String, String> hashMap3 = new HashMap<>();
                        hashMap3.put("landCode", "");
                        hashMap3.put("memberId", user.getMember_id());
                        checkInfo(hashMap3, 2, dataBean.getMessagelink(), "real");
                        break;
                    default:
                        break;
                }
                // Only types 3 and 4 set an intent; the checked types open their screen, if any,
                // from LandCheckCallback.
                if (intent != null) {
                    openActivity(intent);
                }
            }
        });
        //获取信息
        getMassageList();
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        back2 = (ImageView) findViewById(R.id.back2);
        title = (TextView) findViewById(R.id.title);
        titleRight = (TextView) findViewById(R.id.title_right);
        share = (ImageView) findViewById(R.id.share);
        toolbarRl = (RelativeLayout) findViewById(R.id.toolbar_rl);
        mRec = (RecyclerView) findViewById(R.id.mRec);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
    }

    @Override
    public void onNoMultiClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void getMassageList() {
        // With no logged-in user no request is sent, and the list and any refresh are left as they
        // are.
        if (user != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("memberId", user.getMember_id());
            hashMap.put("type", getIntent().getStringExtra("type"));
            hashMap.put("pageNumber", pageNumber + "");
            hashMap.put("pageSize", pageSize + "");
            RetrofitUtils.getInstance().getHttp("https://api.village-service.example/", "mlxc_boss_api/message/getMessageList", hashMap, new NetCallBack<User_Massage_Bean>() {
                @Override
                public void onSuccess(User_Massage_Bean user_massage_bean) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh();
                    }
                    // An empty or missing page shows the empty view and ends load-more without
                    // advancing pageNumber.
                    if (user_massage_bean.getData() == null || user_massage_bean.getData().size() == 0) {
                        View view = LayoutInflater.from(User_Massage_Activity.this).inflate(R.layout.home_null_layout, null);
                        TextView text = view.findViewById(R.id.text);
                        text.setText("暂无信息~");
                        user_massage_adapter.setEmptyView(view);
                        user_massage_adapter.loadMoreEnd();
                    } else {
                        // Page 1 replaces the data, turns load-more back on, and turns it off
                        // again if the rows do not fill the screen.
                        if (pageNumber == 1) {
                            user_massage_adapter.setNewData(user_massage_bean.getData());
                            user_massage_adapter.setEnableLoadMore(true);
                            user_massage_adapter.disableLoadMoreIfNotFullPage(mRec);
                        } else {
                            user_massage_adapter.addData(user_massage_bean.getData());
                            user_massage_adapter.notifyDataSetChanged();
                            user_massage_adapter.loadMoreComplete();
                            if (user_massage_bean.getData().size() == 0) {
                                user_massage_adapter.loadMoreEnd();
                            }
                        }
                        // Advances only after a non-empty page; for example, after page 1 loads,
                        // the next load-more requests page 2.
                        pageNumber++;
                    }
                }

                @Override
                public void onData(String message) {

                }

                @Override
                public void onError(String message) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh(false);
                    }
                    // A failed first page only closes the refresh; a failed later page shows the
                    // load-more retry state.
                    if (pageNumber != 1) {
                        user_massage_adapter.loadMoreFail();
                    }
                }
            });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a tapped row that still lies within the data is marked, and only once per tap.
        if (position >= 0 && position < user_massage_adapter.getData().size()) {
            User_Massage_Bean.DataBean dataBean = user_massage_adapter.getData().get(position);
            dataBean.setIfreading("1");
            user_massage_adapter.notifyItemChanged(position, dataBean);
        }
        position = -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 comes only from the re-edit button in LandCheckCallback's rejection
        // popup.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            showToast("土地发布成功！");
        }
    }

    /**
     * Updates the app's cached user from the server and keeps the old cache unless the reply
     * status is "success"; the new value replaces it with the first returned entry.
     */
    public void getUserInfo() {
        user = App.getInstance().getLoginUser();
        if (user != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("member_id", user.getMember_id());
            // The member's own id is sent both as the viewer and as the profile being read.
            hashMap.put("edit_member_id", user.getMember_id());
            hashMap.put("module_type", "1");
            RetrofitUtils.getInstance().getHttp("https://api.village-service.example/", "mlxc_member_api/memberPersonalInfo_v2/getMemberBaseInfo", hashMap, new NetCallBack<UserBean>() {
                @Override
                public void onSuccess(UserBean userBean) {
                    if (userBean.getStatus().equals("success")) {
                        App.getInstance().setUser(userBean.getData().get(0));
                    }
                }

                @Override
                public void onData(String message) {

                }

                @Override
                public void onError(String message) {

                }
            });
        }
    }

    /**
     * 检查状态
     */
    private void checkInfo(HashMap<String, String> hashMap, int check, String landCode, String isReal) {
        // A new LandCheckCallback carries the check mode, landCode and isReal flag to the reply,
        // because the request map alone does not hold them.
        RetrofitUtils.getInstance().getHttp("https://api.village-service.example/", "mlxc_boss_api/message/checkMemberRoleAndGetLandInformation", hashMap, new LandCheckCallback(this, isReal, check, landCode));
    }
}
