/*
 * Shows one category tab of the college home as a two-column grid of courses, loaded page by page
 * through the presenter. The tab stays idle until a sticky College_Event whose which matches its
 * own "which" argument arrives; that event sets the category and ids, resets to page 1 and starts
 * the first load. forListData shows a progress dialog and sends the request, and the presenter
 * answers through getDataListSuccess, error or onHttpError, which dismiss the dialog and settle
 * the refresh or load-more state. Pull-to-refresh resets page to 1, while load-more asks for the
 * current page, which each non-empty response advances.
 */
package com.example.greencollege.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.greencollege.R;
import com.example.greencollege.bean.CollegeHomeListBean;
import com.example.greencollege.bean.CollegeHomeTabBean;
import com.example.greencollege.bean.CollegeLoginBean;
import com.example.greencollege.bean.College_Event;
import com.example.greencollege.bean.QuestionBean;
import com.example.greencollege.bean.QuestionListBean;
import com.example.greencollege.contract.CollegeHomeContract;
import com.example.greencollege.impl.CollegeHomeActivityImpl;
import com.example.greencollege.ui.activity.CollegeCourseDownLineDetailsActivity;
import com.example.greencollege.ui.activity.CollegeCourseOnLineDetailsActivity;
import com.example.greencollege.ui.activity.CollegeVideoClassDetailOnlineAct;
import com.example.greencollege.ui.adapter.CollegeHomeRecAdapter;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.utils.ToastUtil;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.example.utilslibrary.view.CustomProgress;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class College_list_Fragment extends Fragment implements CollegeHomeContract.CollegeHomeView<CollegeHomeContract.CollegeHomePersenter> {

    private View view;
    private RecyclerView mRecycler;
    private SmartRefreshLayout mRefreshLayout;
    private CollegeHomeContract.CollegeHomePersenter persenter;
    private CollegeHomeRecAdapter collegeHomeRecAdapter;
    /**
     * Next page to request; at 1 the response replaces the list, and each non-empty response adds
     * one.
     */
    private int page = 1;
    /**
     * Tab index from the fragment arguments, matched against each event's which so only the
     * intended tab reacts.
     */
    private int which;
    /**
     * Category id taken from the event; 0 is sent with type 0, any other id with type 999.
     */
    private int type;
    /**
     * Created on the first load and then reused with show() on later loads.
     */
    private CustomProgress mCustomProgress;
    // A guest's ids, as CollegeHomeActivity.postEvent sends them, until the tab's event comes.
    private String member_id = "";
    private String user_id = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=  inflater.inflate(R.layout.college_list_fragment, container, false);
        // Bundle.getInt gives 0 when "which" is absent, so such a tab answers events for which 0.
        which = getArguments().getInt("which");
        initView(view);
        //presenter通过setPersenter回传
        new CollegeHomeActivityImpl(this);
        collegeHomeRecAdapter = new CollegeHomeRecAdapter(R.layout.college_home_rec_item,new ArrayList<>());
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(),2));
        mRecycler.setAdapter(collegeHomeRecAdapter);
        collegeHomeRecAdapter.setOnItemClick(new CollegeHomeRecAdapter.onItemClick() {
            private int course_type;
            @Override
            public void onItemViewClick(CollegeHomeListBean.DataBean.ListBean bean) {
                course_type = bean.getCourse_type();
                if (BaseApp.getInstance().isLogin()){
                    if (bean.getPay_sort() == 0){
                        Intent intent = new Intent(getContext(),CollegeVideoClassDetailOnlineAct.class);
                        intent.putExtra("courseID",""+bean.getId());
                        startActivity(intent);
                    }else {
                        if (course_type == 2){
                            Intent intent = new Intent(getContext(),CollegeCourseDownLineDetailsActivity.class);
                            intent.putExtra("courseID",""+bean.getId());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(getContext(),CollegeCourseOnLineDetailsActivity.class);
                            intent.putExtra("courseID",""+bean.getId());
                            startActivity(intent);
                        }
                    }
                }else {
                    //未登录
                    String openStr;
                    if (bean.getPay_sort() == 0){
                        openStr = "com.example.greencollege.ui.activity.CollegeVideoClassDetailOnlineAct";
                    }else {
                        if (course_type == 2){
                            openStr = "com.example.greencollege.ui.activity.CollegeCourseDownLineDetailsActivity";
                        }else {
                            openStr = "com.example.greencollege.ui.activity.CollegeCourseOnLineDetailsActivity";
                        }
                    }
                    ARouter.getInstance().build("/mlxc/login/v2").withString("open",openStr).withString("courseID",""+bean.getId()).navigation();
                }
            }
        });
        //上拉加载
        collegeHomeRecAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                forListData();
            }
        },mRecycler);
        // Blocks touches on the list while a refresh is running.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to page 1 so the response replaces the list instead of appending.
                page = 1;
                forListData();
            }
        });
        collegeHomeRecAdapter.setLoadMoreView(new CustomLoadMoreView());
        return view;
    }

    private void initView(View view) {
        mRecycler = view.findViewById(R.id.recycler);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here delivers any sticky event posted while the tab was stopped, so a tab
        // that starts later still gets its load.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onMessageEvent(College_Event collegeEvent){
        // Events for other tabs are ignored and stay sticky.
        if (which == collegeEvent.getWhich()){
            page = 1;
            type = collegeEvent.getCat_id();
            member_id = collegeEvent.getMember_id();
            user_id = collegeEvent.getUser_id();
            forListData();//获取数据
            // The sticky event is removed only by the tab it was meant for, so other registered
            // tabs leave it in place.
            EventBus.getDefault().removeStickyEvent(collegeEvent);
        }
    }


    private void forListData() {
        if (mCustomProgress == null){
            mCustomProgress = CustomProgress.show(getContext(),"加载中...",false,null);
        }else {
            mCustomProgress.show();
        }
        HashMap<String,Object> map = new HashMap<>();
        // Both cat_id and type come from the single type field, so the category chosen by the
        // event drives both.
        map.put("cat_id",type);
        if (type == 0){
            map.put("type",0);
        }else {
            map.put("type",999);
        }
        map.put("page",page);
        map.put("member_id",member_id);
        // user_id is parsed as an int, so it must be a numeric string; a non-numeric value from the
        // event throws NumberFormatException here.
        map.put("user_id",Integer.parseInt(user_id));
        persenter.getDataList("https://api.course-host.example/","api/edu/getCourseList",map);
    }


    @Override
    public void getDataListSuccess(CollegeHomeListBean collegeHomeListBean) {
        // Dismissed first so the dialog never outlives the request, whatever the result.
        if (mCustomProgress != null && mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
        if (mRefreshLayout.isRefreshing()){
            mRefreshLayout.finishRefresh();
        }
        // An empty or null list is treated as the end of the data.
        if (collegeHomeListBean.getData().getList() != null && collegeHomeListBean.getData().getList().size() > 0){
            List<CollegeHomeListBean.DataBean.ListBean> list = collegeHomeListBean.getData().getList();
            if (page == 1){
                // A new first page replaces old items and turns load-more back on in case an
                // earlier loadMoreEnd switched it off.
                collegeHomeRecAdapter.setNewData(list);
                collegeHomeRecAdapter.setEnableLoadMore(true);
            }else {
                collegeHomeRecAdapter.addData(list);
                collegeHomeRecAdapter.notifyDataSetChanged();
                collegeHomeRecAdapter.loadMoreComplete();
                if (list.size() == 0){
                    collegeHomeRecAdapter.loadMoreEnd();
                }
            }
            if (page == 1){
                // A first page under 8 items cannot fill the grid, so load-more is switched off;
                // e.g. 5 courses show with no footer.
                if (list.size() < 8){
                    collegeHomeRecAdapter.disableLoadMoreIfNotFullPage(mRecycler);
                }
            }
            // After page 1 with 10 items, page becomes 2 and the next load-more asks for page 2.
            page ++;
        }else {
            // Only an empty first page shows the empty layout; an empty later page just keeps the
            // items already shown.
            if (page == 1){
                View view = LayoutInflater.from(getContext()).inflate(R.layout.college_list_null,null);
                collegeHomeRecAdapter.setEmptyView(view);
                collegeHomeRecAdapter.setNewData(new ArrayList<>());
            }
            collegeHomeRecAdapter.loadMoreEnd();
        }
    }

    /**
     * The tab, login, comment and questionnaire callbacks are not used by this list and are left
     * empty.
     */
    @Override
    public void getTabDataSuccess(List<CollegeHomeTabBean.DataBean> dataBeanList) {

    }

    @Override
    public void getloginDataSuccess(CollegeLoginBean collegeLoginBean) {

    }

    /**
     * A failed refresh is closed as failed; any other failure is taken to come from load-more and
     * marks that footer as failed so it can be retried.
     */
    @Override
    public void error(String error) {
        if (mCustomProgress != null && mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
        if (mRefreshLayout.isRefreshing()){
            mRefreshLayout.finishRefresh(false);
        }else {
            collegeHomeRecAdapter.loadMoreFail();
        }
    }

    @Override
    public void setPersenter(CollegeHomeContract.CollegeHomePersenter collegeHomePersenter) {
        persenter = collegeHomePersenter;
    }

    @Override
    public void commentTrue() {

    }

    @Override
    public void getQuestionnaireListSuccess(QuestionListBean questionListBean) {

    }

    @Override
    public void setAppQuestionnaireSuccess(QuestionBean questionBean) {

    }

    /**
     * Settles the dialog and refresh like error but leaves the load-more footer untouched, then
     * shows a centered toast asking the user to check the network connection.
     */
    @Override
    public void onHttpError(String error) {
        if (mCustomProgress != null && mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
        if (mRefreshLayout.isRefreshing()){
            mRefreshLayout.finishRefresh(false);
        }
        new ToastUtil(getContext(),com.example.utilslibrary.R.layout.toast_center_horizontal,"请检查您的设备是否已经联网").show();
    }



}
