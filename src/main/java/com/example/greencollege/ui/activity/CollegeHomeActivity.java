/*
 * Runs the course-category screen through a presenter whose callbacks move the flow forward. init
 * may log the member in. The login callback stores the returned user id and token and then asks
 * for categories. The category callback builds one pager page per category and announces the
 * current page. postEvent reads the tabs list and the BaseApp login user, so categories must have
 * arrived before any page event is posted.
 */
package com.example.greencollege.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.greencollege.R;
import com.example.greencollege.base.BaseCollegeNetActivity;
import com.example.greencollege.bean.CollegeHomeListBean;
import com.example.greencollege.bean.CollegeHomeTabBean;
import com.example.greencollege.bean.CollegeLoginBean;
import com.example.greencollege.bean.College_Event;
import com.example.greencollege.bean.QuestionBean;
import com.example.greencollege.bean.QuestionListBean;
import com.example.greencollege.contract.CollegeHomeContract;
import com.example.greencollege.impl.CollegeHomeActivityImpl;
import com.example.greencollege.ui.adapter.College_Home_Pager_Adapter;
import com.example.greencollege.ui.fragment.College_list_Fragment;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.UserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The college's home page: one College_list_Fragment tab per course category. A signed-in member
 * without a college token logs in to the college first; each tab loads its courses when the
 * College_Event for its "which" is posted, which happens when the tab is shown.
 */
public class CollegeHomeActivity extends BaseCollegeNetActivity implements CollegeHomeContract.CollegeHomeView<CollegeHomeContract.CollegeHomePersenter> {

    private ImageView back;
    private TextView title;
    private TabLayout tablayout;
    private ViewPager mpager;
    /**
     * Assigned only in setPersenter, which must have run by the time init calls it below.
     */
    private CollegeHomeContract.CollegeHomePersenter persenter;
    /**
     * Replaced as a whole on each category load; index i matches pager position i and the which
     * argument of fragment i.
     */
    private List<CollegeHomeTabBean.DataBean> tabs = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.college_home_activity;
    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        tablayout = findViewById(R.id.tablayout);
        mpager = findViewById(R.id.mpager);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        new CollegeHomeActivityImpl(this);
        title.setText(getTitle().toString());
        // Added before any adapter exists, so it fires only for later page changes, posting the
        // event for the newly shown page.
        mpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                postEvent(position);
            }
        });
        // A signed-in member lacking a college token logs in first and loads tabs from
        // getloginDataSuccess; guests and members who already have a token load tabs at once.
        // error and onHttpError only show a toast and never retry, so on this branch tabs load
        // only after a successful login.
        if (BaseApp.getInstance().isLogin() && BaseApp.getInstance().getLoginUser().getAccess_token() == null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
            persenter.loginByMemberId("https://edu.college.example/", "api/auth/loginByMemberId", params);
        } else {
            getTabs();
        }
    }

    private void getTabs() {
        persenter.getTabData("https://edu.college.example/", "api/edu/getCourseCategoryList", new HashMap<>());
    }

    /**
     * Tells the tab at this position to load its category; a guest is user "0" with no member id.
     */
    private void postEvent(int position) {
        String member_id = "";
        String user_id = "0";
        if (BaseApp.getInstance().isLogin()) {
            member_id = BaseApp.getInstance().getLoginUser().getMember_id();
            user_id = BaseApp.getInstance().getLoginUser().getUser_id() + "";
        }
        // Sticky, so a fragment that registers after this call still receives it, and each post
        // replaces the previous sticky College_Event. Example: user id 15 on position 2 posts (2,
        // tabs.get(2).getId(), member id, "15"). A position outside tabs throws.
        EventBus.getDefault().postSticky(new College_Event(position, tabs.get(position).getId(), member_id, user_id));
    }

    @Override
    public void getTabDataSuccess(List<CollegeHomeTabBean.DataBean> dataBeans) {
        tabs = dataBeans;
        ArrayList<College_list_Fragment> fragments = new ArrayList<>();
        ArrayList<String> tabNames = new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            College_list_Fragment fragment = new College_list_Fragment();
            Bundle bundle = new Bundle();
            bundle.putInt("which", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            tabNames.add(dataBeans.get(i).getName());
        }
        mpager.setAdapter(new College_Home_Pager_Adapter(getSupportFragmentManager(), fragments, tabNames));
        tablayout.setupWithViewPager(mpager);
        // Setting an adapter is not a page change, so the listener never reports the first page;
        // this post covers it, and the guard keeps tabs.get off an empty list.
        if (!dataBeans.isEmpty()) {
            postEvent(mpager.getCurrentItem());
        }
    }

    @Override
    public void getloginDataSuccess(CollegeLoginBean collegeLoginBean) {
        UserBean.DataBean user = BaseApp.getInstance().getLoginUser();
        // The BaseApp user is edited in place and passed to changeUser before getTabs, so the
        // update comes ahead of any page event built from the category result.
        user.setUser_id(collegeLoginBean.getData().getUser_id());
        user.setAccess_token(collegeLoginBean.getData().getToken().getAccess_token());
        BaseApp.getInstance().changeUser(user);
        getTabs();
    }

    @Override
    public void onNoMultiClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void error(String msg) {
        showToast(msg);
    }

    @Override
    public void onHttpError(String msg) {
        // Ignores msg and shows one fixed connectivity message.
        showToast("请检查您的设备是否已经联网");
    }

    @Override
    public void setPersenter(CollegeHomeContract.CollegeHomePersenter persenter) {
        this.persenter = persenter;
    }

    /**
     * The presenter is asked only for login and categories here, so these contract results are
     * left empty.
     */
    @Override
    public void getDataListSuccess(CollegeHomeListBean dataBeans) {
    }

    @Override
    public void setAppQuestionnaireSuccess(QuestionBean questionBean) {
    }

    @Override
    public void getQuestionnaireListSuccess(QuestionListBean questionListBean) {
    }

    @Override
    public void commentTrue() {
    }
}
