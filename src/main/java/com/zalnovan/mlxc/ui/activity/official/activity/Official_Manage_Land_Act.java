/*
 * Shows the land records of the logged-in official's village in a paged, pull-to-refresh list and
 * lets the user narrow it by major category, sub-category, land state and a typed land code. Each
 * filter change resets pageNumber to 1 and calls getList, which builds the query from the current
 * filter fields and passes it to the presenter. Results come back through getLandInfoSuccess,
 * which replaces the list on page 1 or appends to it and then advances pageNumber. Category data
 * arrives through getFatherAndSon and fills index-aligned lists that the filter popup reads. A row
 * tap first checks the member's role and the land's state on the server, and the detail screen's
 * result code then decides whether the row is removed, moved to the top or the list reloaded.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.example.utilslibrary.utils.MyOnSubscribe;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.NetUtil;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.LandState;
import com.zalnovan.mlxc.bean.LandTypeBean;
import com.zalnovan.mlxc.bean.OfficicalAuditLandListBean;
import com.zalnovan.mlxc.contract.OfficialManageLandContract;
import com.zalnovan.mlxc.persenterimpl.activity.OfficialMangeLandListPersenterImpl;
import com.zalnovan.mlxc.ui.activity.landmodel.ReleaseLand;
import com.zalnovan.mlxc.ui.adapter.OfficialLandListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import rx.Observable;

/**
 * Acts as the view side of the land-management contract: the presenter reports list pages,
 * category data and failures back through the overridden callbacks further down.
 */
public class Official_Manage_Land_Act extends BaseNetActivity implements OfficialManageLandContract.OfficialManageLandView<OfficialManageLandContract.OfficialManageLandPersenter>, View.OnClickListener {

    private ImageView back;
    private EmptyLayout emptyLayout;
    private RecyclerView recycler;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list for the adapter. On page 1, getLandInfoSuccess points this field at the list
     * the presenter delivered, so later appends and removals work on that list.
     */
    private List<OfficicalAuditLandListBean.DataBean> databean = new ArrayList<>();
    /**
     * Assigned only in setPersenter. getList and init call it right after the presenter
     * implementation is created, so it has to be set by then.
     */
    private OfficialManageLandContract.OfficialManageLandPersenter persenter;
    private OfficialLandListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Next page to request. It starts at 1 and goes up only after a non-empty page arrives. The
     * error callbacks read a value other than 1 as a failed load-more rather than a failed first
     * page.
     */
    private int pageNumber = 1;
    private PopWindowUtil popWindow;
    private TextView fatherTv, sonTv, stateTv;
    private TextView releaseImg;
    /**
     * Null or empty means the filter is off and getList leaves it out of the query. stateCode "0"
     * stands for all states and is also left out.
     */
    private String fatherCode, sonCode, stateCode;
    /**
     * Sub-category names for each major category, at the same index as fatherName and
     * fatherCodeList. A category with no sub-categories gets an empty list, so the indexes stay
     * aligned.
     */
    private ArrayList<ArrayList<String>> childList = new ArrayList<>();
    private ArrayList<String> fatherCodeList = new ArrayList<>();
    /**
     * Maps sub-category name to code across all major categories, keyed by name alone. If two
     * names are equal, the code stored last replaces the earlier one.
     */
    private Map<String, String> childMap = new HashMap<>();
    private ArrayList<String> fatherName = new ArrayList<>();
    /**
     * Names shown in the sub-category popup. A major-category tap replaces it with that category's
     * list. Right after getFatherAndSon it holds the last category that had sub-categories.
     */
    private ArrayList<String> childName = new ArrayList<>();
    /**
     * 999 means nothing is selected. The sub-category popup will not open while fatherpos is 999.
     */
    private int fatherpos = 999, sonpos = 999;
    private EditText searchTv;
    private String landCode;

    /**
     * Adapter index of the most recently tapped row. onActivityResult uses it to find the row the
     * detail screen acted on.
     */
    private int position;

    @Override
    protected int setLayout() {
        return R.layout.activity_manage_land;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        // The presenter implementation is built with this view, and getList relies on it having
        // supplied persenter through setPersenter.
        new OfficialMangeLandListPersenterImpl(this);
        linearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(linearLayoutManager);
        adapter = new OfficialLandListAdapter(R.layout.item_official_landmodel_type, databean);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // throttleFirst lets at most one emission through per one-second window, so rapid
            // repeated taps on a row start only one role check.
            Observable.create(new MyOnSubscribe(view))
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(v -> {
                        Map<String, String> map = new HashMap<>();
                        this.position = position;
                        // The land code is read from databean and the id from the adapter's data
                        // at the same index. Both describe the same row because the adapter is
                        // backed by databean.
                        map.put("landCode", databean.get(position).getLandCode());
                        map.put("memberId", App.getInstance().getLoginUser().getMember_id());
                        checkInfo(map, this.adapter.getData().get(position).getId());
                    });
            view.performClick();
        });
        adapter.setOnLoadMoreListener(() -> {
            // Waits 1000 ms and then requests the page pageNumber already points to, since it was
            // advanced after the previous page succeeded.
            recycler.postDelayed(() -> getList(), 1000);
        }, recycler);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            pageNumber = 1;
            getList();
        });
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Keeps load-more from firing when the first page is too short to fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        getList();
        // The category list is requested once here. Until getFatherAndSon runs, the category
        // popups have no tags to show.
        persenter.getLandType("https://api.land-platform.example/", "mlxc_land_app/landTransferPublish/getFatherAndSon");
        searchTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reloads from page 1. Clearing the text drops landCode from the query,
                // because getList skips empty values.
                landCode = s.toString();
                pageNumber = 1;
                getList();
            }

        });
    }


    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        searchTv = findViewById(R.id.search_tv);
        searchTv.setOnClickListener(this);
        releaseImg = findViewById(R.id.release_img);
        releaseImg.setOnClickListener(this);
        fatherTv = findViewById(R.id.father_tv);
        fatherTv.setOnClickListener(this);
        sonTv = findViewById(R.id.son_tv);
        sonTv.setOnClickListener(this);
        stateTv = findViewById(R.id.state_tv);
        stateTv.setOnClickListener(this);
        recycler = findViewById(R.id.recycler);
        recycler.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onNoMultiClick(View view) {
        // Each filter button checks connectivity first. The sub-category popup also needs a major
        // category chosen, because its tags come from that category's childName list.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.father_tv:
                if (NetUtil.isNetworkAvalible(this)) {
                    fatherTv.setTextColor(getResources().getColor(R.color.buttonBackground));
                    showPop("1");
                } else {
                    showToast("请检查你的设备是否已经联网");
                }
                break;
            case R.id.son_tv:
                if (NetUtil.isNetworkAvalible(this)) {
                    if (fatherpos == 999) {
                        showToast("请先选择土地大类");
                        break;
                    }
                    sonTv.setTextColor(getResources().getColor(R.color.buttonBackground));
                    showPop("2");
                } else {
                    showToast("请检查你的设备是否已经联网");
                }
                break;
            case R.id.state_tv:
                if (NetUtil.isNetworkAvalible(this)) {
                    showPop("3");
                } else {
                    showToast("请检查你的设备是否已经联网");
                }
                break;
            case R.id.release_img:
                // Opens the release screen with the "Official" extra set to "1".
                Intent intent = new Intent(this, ReleaseLand.class);
                intent.putExtra("Official", "1");
                startActivity(intent);
                break;
        }
    }

    private void getList() {
        // Member id, village code, platform "3" and pageSize "20" are always sent, and each filter
        // is added only when set. Example: stateCode "2" and fatherCode set adds landState=2 and
        // fatherLevelCode but no sonLevelCode. With stateCode "0", landState is left out.
        Map<String, String> map = new HashMap<>();
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        map.put("platform", "3");
        map.put("villageCode", App.getInstance().getLoginUser().getVillage_code());
        map.put("pageNumber", pageNumber + "");
        map.put("pageSize", "20");
        if (!TextUtils.isEmpty(landCode)) {
            map.put("landCode", landCode);
        }
        if (!TextUtils.isEmpty(fatherCode)) {
            map.put("fatherLevelCode", fatherCode);
        }
        if (!TextUtils.isEmpty(sonCode)) {
            map.put("sonLevelCode", sonCode);
        }
        if (!TextUtils.isEmpty(stateCode) && !"0".equals(stateCode)) {
            map.put("landState", stateCode);
        }
        persenter.getLandInfo("https://api.land-platform.example/", "mlxc_land_app/LandTransferOperate/getLandListData", map);
    }

    private void checkInfo(Map<String, String> map, String id) {
        // onData and onError are empty, so a failed check leaves the screen unchanged and opens
        // nothing.
        RetrofitUtils.getInstance().getHttp("https://api.land-platform.example/", "mlxc_boss_api/message/checkMemberRoleAndGetLandInformation", map, new NetCallBack<LandState>() {
            @Override
            public void onData(String code) {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(LandState object) {
                // Only the first entry of the response data is read. landManage "0" means the
                // member lost the right and the list reloads. landManage "1" with landState not
                // "1" opens the detail screen with request code 100. landState "1" shows a
                // state-changed toast and reloads. Any other landManage value does nothing.
                LandState.DataBean dataBeanx = object.getData().get(0);
                if ("0".equals(dataBeanx.getLandManage())) {
                    showToast("您的权限已变更");
                    pageNumber = 1;
                    getList();
                } else if ("1".equals(dataBeanx.getLandManage())) {
                    if (!"1".equals(dataBeanx.getLandState())) {
                        Intent intent = new Intent(Official_Manage_Land_Act.this, Official_Land_Detail_Act.class);
                        intent.putExtra("id", id);
                        intent.putExtra("landCode", databean.get(position).getLandCode());
                        startActivityForResult(intent, 100);
                    } else {
                        showToast("土地状态已变更");
                        pageNumber = 1;
                        getList();
                    }
                }
            }
        });
    }

    //土地筛选类型筛选
    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showPop(final String type) {
        // Builds a new popup on every call from one shared layout, always anchored under fatherTv.
        // Type "1" shows major categories, "2" shows sub-categories and "3" shows the state
        // buttons. The list is dimmed through its foreground, which needs API 23 and explains the
        // RequiresApi annotation.
        popWindow = new PopWindowUtil.Builder(Official_Manage_Land_Act.this).setContentView(R.layout.popwindow_offical_manage_land_filter)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT).setwidth(ViewGroup.LayoutParams.MATCH_PARENT).setOutSideCancel(true).setFouse(true)
                .setAnimationStyle(R.style.animTranslate).builder().showAsLaction(fatherTv);
        recycler.setForeground(new ColorDrawable(getResources().getColor(R.color.shade_backgorund)));
        // On dismiss, the shade is removed and each filter label that is still at its default goes
        // back to black, so only active filters stay highlighted.
        popWindow.setdismissListener(new PopupWindow.OnDismissListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onDismiss() {
                recycler.setForeground(new ColorDrawable(Color.TRANSPARENT));
                fatherTv.setSelected(false);
                sonTv.setSelected(false);
                stateTv.setSelected(false);
                if (TextUtils.isEmpty(stateCode)){
                    stateTv.setTextColor(getResources().getColor(R.color.textBlack));
                }
                if ("土地大类".equals(fatherTv.getText().toString())&&fatherpos==999){
                    fatherTv.setTextColor(getResources().getColor(R.color.textBlack));
                }
                if ("土地小类".equals(sonTv.getText().toString())&&sonpos==999){
                    sonTv.setTextColor(getResources().getColor(R.color.textBlack));
                }
                popWindow.dismiss();
            }
        });
        TagFlowLayout flowLayout = (TagFlowLayout) popWindow.getItemView(R.id.flowlayout);
        LinearLayout landStateLayout = (LinearLayout) popWindow.getItemView(R.id.land_state_ll);
        TextView stateAllView = (TextView) popWindow.getItemView(R.id.state_all);
        TextView stateRejectView = (TextView) popWindow.getItemView(R.id.state_reject);
        TextView stateTosellView = (TextView) popWindow.getItemView(R.id.state_tosell);
        TextView statePauseView = (TextView) popWindow.getItemView(R.id.state_pause);
        TextView stateCompleteView = (TextView) popWindow.getItemView(R.id.state_complete);
        // One tag at most can be selected, which matches the single code each filter field holds.
        flowLayout.setMaxSelectCount(1);
        // Each state button sets stateCode ("0" for all, "2" to "5" for the specific states),
        // resets paging, updates the label, reloads and closes the popup.
        stateAllView.setOnClickListener(view -> {
            stateCode = "0";
            pageNumber = 1;
            stateTv.setText("全部");
            getList();
            popWindow.dismiss();
        });
        stateRejectView.setOnClickListener(view -> {
            stateCode = "2";
            pageNumber = 1;
            stateTv.setText("审核驳回");
            getList();
            popWindow.dismiss();
        });

        stateTosellView.setOnClickListener(view -> {
            stateCode = "3";
            pageNumber = 1;
            stateTv.setText("待交易");
            getList();
            popWindow.dismiss();
        });
        statePauseView.setOnClickListener(view -> {
            stateCode = "4";
            pageNumber = 1;
            stateTv.setText("暂停");
            getList();
            popWindow.dismiss();
        });
        stateCompleteView.setOnClickListener(view -> {
            stateCode = "5";
            pageNumber = 1;
            stateTv.setText("交易完成");
            getList();
            popWindow.dismiss();
        });
        // Tags for the major-category popup are built from fatherName, whose order matches
        // fatherCodeList and childList.
        TagAdapter adapter = new TagAdapter<String>(fatherName) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) LayoutInflater.from(Official_Manage_Land_Act.this).inflate(R.layout.item_flowlayout_filter_textview, flowLayout, false);
                textView.setText(s);
                return textView;
            }
        };
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the selected major category again clears it. Example: with fatherpos 2,
                // tapping index 2 sets fatherCode to empty and fatherpos to 999, while tapping
                // index 1 takes fatherCodeList[1]. Either way the sub-category filter is reset,
                // because its codes belong to the previous category.
                if (type.equals("1")) {
                    // childName is swapped even when the category is deselected, so the next
                    // sub-category popup lists that category's names.
                    childName = childList.get(position);
                    if (fatherpos == position) {
                        fatherCode = "";
                        fatherpos = 999;
                        fatherTv.setText("土地大类");
                        fatherTv.setTextColor(getResources().getColor(R.color.textBlack));
                    } else {
                        fatherCode = fatherCodeList.get(position);
                        fatherTv.setText(fatherName.get(position));
                        fatherTv.setTextColor(getResources().getColor(R.color.buttonBackground));
                        fatherpos = position;
                    }
                    pageNumber = 1;
                    sonCode = "";
                    sonTv.setText("土地小类");
                    sonTv.setTextColor(getResources().getColor(R.color.textBlack));
                    getList();
                    popWindow.dismiss();
                    sonpos = 999;
                } else {
                    // The code is found by scanning childMap for the tapped name. Tapping the
                    // selected sub-category again clears it, the same toggle used for major
                    // categories.
                    for (String key : childMap.keySet()) {
                        if (key.equals(childName.get(position))) {
                            if (sonpos == position) {
                                sonCode = "";
                                sonpos = 999;
                                sonTv.setText("土地小类");
                                sonTv.setTextColor(getResources().getColor(R.color.textBlack));
                            } else {
                                sonCode = childMap.get(key);
                                sonTv.setText(childName.get(position));
                                sonTv.setTextColor(getResources().getColor(R.color.buttonBackground));
                                sonpos = position;
                            }
                            pageNumber = 1;
                            getList();
                            popWindow.dismiss();
                        }
                    }
                }
                // Returning false leaves the tag's own selection handling to the flow layout.
                return false;
            }
        });
        // This adapter captures the childName list as it stands when the popup is built, which is
        // why the major category must be picked before this popup opens.
        TagAdapter adapter1 = new TagAdapter<String>(childName) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) LayoutInflater.from(Official_Manage_Land_Act.this).inflate(R.layout.item_flowlayout_filter_textview, flowLayout, false);
                textView.setText(s);
                return textView;
            }
        };
        // Any earlier choice is preselected so the popup reflects the active filter. The state
        // panel is hidden for both tag popups.
        if (type.equals("1")) {
            if (fatherpos != 999) {
                adapter.setSelectedList(new int[]{fatherpos});
            }
            flowLayout.setAdapter(adapter);
            landStateLayout.setVisibility(View.GONE);
        } else if (type.equals("2")) {
            if (sonpos != 999) {
                adapter1.setSelectedList(new int[]{sonpos});
            }
            flowLayout.setAdapter(adapter1);
            landStateLayout.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            // The state popup hides the tag area and highlights the option matching stateCode.
            flowLayout.setVisibility(View.GONE);
            landStateLayout.setVisibility(View.VISIBLE);
            if (stateCode == "0") {
                stateAllView.setTextColor(getResources().getColor(R.color.textGreen));
            }
            if (stateCode == "2") {
                stateRejectView.setTextColor(getResources().getColor(R.color.textGreen));
            }
            if (stateCode == "3") {
                stateTosellView.setTextColor(getResources().getColor(R.color.textGreen));
            }
            if (stateCode == "4") {
                statePauseView.setTextColor(getResources().getColor(R.color.textGreen));
            }
            if (stateCode == "5") {
                stateCompleteView.setTextColor(getResources().getColor(R.color.textGreen));
            }
            stateTv.setTextColor(getResources().getColor(R.color.buttonBackground));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK removes the row the detail screen handled. If that empties the list, an
        // empty-state view is shown in its place.
        if (resultCode == RESULT_OK) {
            adapter.remove(position);
            if (adapter.getData().size() == 0) {
                View view = LayoutInflater.from(this).inflate(R.layout.home_null_layout, null);
                ((TextView) view.findViewById(R.id.text)).setText("暂无土地信息～");
                databean.clear();
                adapter.setNewData(databean);
                adapter.setEmptyView(view);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        // Result 101 with "change" set means the detail screen changed the land's state. ispass 2
        // maps to state "4" (暂停), 3 to "3" (待交易) and 5 to "5" (交易完成). If a specific state filter is
        // set and its label differs from the new state, the row is removed instead of updated, and
        // the method returns early.
        if (resultCode == 101) {
            if (data.getBooleanExtra("change", false)) {
                boolean filtered = !TextUtils.isEmpty(stateCode) && !"0".equals(stateCode);
                if (data.getIntExtra("ispass", 0) == 2) {
                    if (filtered && !"暂停".equals(stateTv.getText().toString())) {
                        adapter.remove(position);
                        return;
                    }
                    databean.get(position).setLandState("4");
                    databean.get(position).setOperator(App.getInstance().getLoginUser().getReal_name());
                }
                if (data.getIntExtra("ispass", 0) == 3) {
                    if (filtered && !"待交易".equals(stateTv.getText().toString())) {
                        adapter.remove(position);
                        return;
                    }
                    databean.get(position).setLandState("3");
                    databean.get(position).setOperator(App.getInstance().getLoginUser().getReal_name());
                }
                if (data.getIntExtra("ispass", 0) == 5) {
                    if (filtered && !"交易完成".equals(stateTv.getText().toString())) {
                        adapter.remove(position);
                        return;
                    }
                    databean.get(position).setLandState("5");
                    databean.get(position).setOperator(App.getInstance().getLoginUser().getReal_name());
                }
                // Moves the updated row to the top. Example: with position 3, the row is inserted
                // at index 0, its old copy shifts to index 4, and removing position + 1 deletes
                // that copy.
                adapter.addData(0, databean.get(position));
                adapter.remove(position + 1);
                adapter.notifyDataSetChanged();
            }
        }
        // Result 112 reloads the list from page 1.
        if (resultCode == 112) {
            pageNumber = 1;
            getList();
        }
    }

    @Override
    public void getLandInfoSuccess(List<OfficicalAuditLandListBean.DataBean> s) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (s.size() == 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.shop_null_layout, null);
            ((TextView) view.findViewById(R.id.text)).setText("暂无内容～");
            if (pageNumber == 1) {
                databean.clear();
                adapter.setNewData(databean);
                adapter.disableLoadMoreIfNotFullPage(recycler);
            }
            adapter.setEmptyView(view);
            adapter.loadMoreEnd();
        } else {
            if (pageNumber == 1) {
                // databean now refers to the presenter's list, so the removals and appends
                // elsewhere act on the rows the adapter shows.
                databean = s;
                adapter.setNewData(databean);
                recycler.scrollToPosition(0);
                adapter.disableLoadMoreIfNotFullPage(recycler);
            } else {
                databean.addAll(s);
                adapter.notifyDataSetChanged();
                adapter.loadMoreComplete();
                if (s.size() == 0) {
                    adapter.loadMoreEnd();
                }
            }
            pageNumber++;
        }
    }

    @Override
    public void getFatherAndSon(List<LandTypeBean.DataBean> s) {
        for (int i = 0; i < s.size(); i++) {
            fatherName.add(s.get(i).getFatherLevel().getFather_level_name());
            fatherCodeList.add(s.get(i).getFatherLevel().getFather_level_code());
            if (s.get(i).getSonLevelList().size() > 0) {
                childName = new ArrayList<>();
                for (int j = 0; j < s.get(i).getSonLevelList().size(); j++) {
                    childName.add(s.get(i).getSonLevelList().get(j).getSon_level_name());
                    childMap.put(s.get(i).getSonLevelList().get(j).getSon_level_name(), s.get(i).getSonLevelList().get(j).getSon_level_code());
                }
                childList.add(childName);
            } else {
                childList.add(new ArrayList<String>());
            }
        }
    }

    @Override
    public void error(String msg) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        if (pageNumber != 1) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void setPersenter(OfficialManageLandContract.OfficialManageLandPersenter persenter) {
        this.persenter = persenter;
    }

    @Override
    public void onHttpError(String json) {
        showToast("请检查您的设备是否已经联网");
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        if (pageNumber != 1) {
            adapter.loadMoreFail();
        }
    }
}
