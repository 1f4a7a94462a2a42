/*
 * Loads and shows one villager's profile. init reads the logged-in user and a GrassBean.DataBean
 * passed under the data extra, shows a loading dialog and calls getManberInfo, which sends both
 * member ids to the presenter. The same request runs again on pull-to-refresh. The presenter
 * reports back through getDataSuccess, which fills the views from the first record, and through
 * data and error, which close the loading dialog. error and getDataSuccess also end any running
 * refresh, and initView binds every view that init and the callbacks touch.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.GrassBean;
import com.zalnovan.mlxc.bean.MemberBean;
import com.zalnovan.mlxc.contract.DetailsOfVillagers_ActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.DetailsOfVillagers_ActivityPersenterImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * @类 名 ： com.zalnovan.mlxc.ui.activity.official.activity.DetailsOfVillagers_Activity.java
 * @功 能 ： 相关介绍：村民详细信息
 */
public class DetailsOfVillagers_Activity extends BaseNetActivity implements DetailsOfVillagers_ActivityContract.DetailsOfVillagersView<DetailsOfVillagers_ActivityContract.DetailsOfVillagersPersenter> {
    private ImageView back;
    private TextView title;
    private ImageView search;
    private TextView titleRight;
    private ImageView head;
    private TextView nickName;
    private TextView id;
    private TextView sex;
    private TextView birth;
    private TextView realName;
    private TextView realId;
    private TextView filedArea;
    private TextView company;
    private TextView houseArea;
    private TextView company2;
    private TextView text;
    private TextView address;
    private TextView phone;
    private TextView wxId;
    private TextView updateTime;
    private TextView roleName;
    private EmptyLayout emptyLayout;
    /**
     * Logged-in user; its member id is sent as member_id on every request.
     */
    private UserBean.DataBean user;
    /**
     * Record chosen on the previous screen; its member id is sent as edit_member_id to name whose
     * profile to load. It must be present in the intent, since getManberInfo reads it without a
     * check.
     */
    private GrassBean.DataBean data;
    /**
     * Blocking loading dialog shown once in init and closed by data or error. It is not reopened
     * on pull-to-refresh, where the refresh header shows progress instead.
     */
    private CustomProgress mCustomProgress;
    /**
     * Assigned only in setPersenter; getManberInfo calls it without a null check, so it must be
     * set before the first request.
     */
    private DetailsOfVillagers_ActivityContract.DetailsOfVillagersPersenter detailsOfVillagersPersenter;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        // The new presenter is not stored from this expression; the field below is filled only
        // through setPersenter, which getManberInfo depends on.
        new DetailsOfVillagers_ActivityPersenterImpl(this);
        // Uses views bound in initView, so initView must have run before init.
        title.setText(getTitle());
        user = App.getInstance().getLoginUser();
        // user and data must both be set here before getManberInfo, which reads their member ids.
        data = getIntent().getParcelableExtra("data");
        mCustomProgress = CustomProgress.show(DetailsOfVillagers_Activity.this, "加载中...", false, null);
        getManberInfo();
        // Blocks touches on the content while a refresh is running, so the page cannot be used
        // while it reloads.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getManberInfo();
            }
        });
    }


    @Override
    protected void initView() {
        back =  findViewById(R.id.back);
        // Every view gets this activity as click listener, but onNoMultiClick acts only on back;
        // taps on the other views do nothing.
        back.setOnClickListener(this);
        title =findViewById(R.id.title);
        title.setOnClickListener(this);
        search =  findViewById(R.id.search);
        search.setOnClickListener(this);
        titleRight = findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        head =  findViewById(R.id.head);
        head.setOnClickListener(this);
        nickName =  findViewById(R.id.nick_name);
        nickName.setOnClickListener(this);
        id =  findViewById(R.id.id);
        id.setOnClickListener(this);
        sex =  findViewById(R.id.sex);
        sex.setOnClickListener(this);
        birth =  findViewById(R.id.birth);
        birth.setOnClickListener(this);
        realName =  findViewById(R.id.real_name);
        realName.setOnClickListener(this);
        realId =  findViewById(R.id.real_id);
        realId.setOnClickListener(this);
        filedArea =  findViewById(R.id.filed_area);
        filedArea.setOnClickListener(this);
        company =  findViewById(R.id.company);
        company.setOnClickListener(this);
        houseArea =  findViewById(R.id.house_area);
        houseArea.setOnClickListener(this);
        company2 =  findViewById(R.id.company2);
        company2.setOnClickListener(this);
        text =  findViewById(R.id.text);
        text.setOnClickListener(this);
        address =  findViewById(R.id.address);
        address.setOnClickListener(this);
        phone =  findViewById(R.id.phone);
        phone.setOnClickListener(this);
        wxId =  findViewById(R.id.wx_id);
        wxId.setOnClickListener(this);
        updateTime =  findViewById(R.id.update_Time);
        updateTime.setOnClickListener(this);
        roleName =  findViewById(R.id.role_name);
        roleName.setOnClickListener(this);
        emptyLayout =  findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        refreshLayout =  findViewById(R.id.refreshLayout);

    }

    @Override
    public void onNoMultiClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_villagers_data;
    }


    /**
     * Builds the profile request: member_id of the viewer, edit_member_id of the villager shown
     * and module_type fixed at 4, all as strings. It passes them with the base address and path to
     * the presenter, and is used both for the first load and for each pull-to-refresh.
     */
    private void getManberInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", user.getMember_id());
        map.put("edit_member_id", data.getMember_id());
        map.put("module_type", "4");

        detailsOfVillagersPersenter.getData("https://api.village-app.example/", "mlxc_member_api/memberPersonalInfo_v2/getMemberBaseInfo", map);
    }

    /**
     * Writes text to the view, or a full-width dash when text is null or empty, so blank fields
     * show a placeholder instead of nothing.
     */
    private void textViewSet(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setText("－");
        } else {
            textView.setText(text);
        }

    }

    @Override
    public void getDataSuccess(MemberBean memberBean) {
        // Ends the pull-to-refresh animation when this reply answers a refresh; on the first load
        // nothing is refreshing and this is skipped.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if ("success".equals(memberBean.getStatus())) {
            // Only the first element of data is shown; the list must hold at least one record when
            // status is success.
            MemberBean.DataBean memberBeanData = memberBean.getData().get(0);
            // The avatar is cropped to a circle; the heads image is shown while loading and when
            // loading fails.
            Glide.with(this)
                    .load(memberBeanData.getAvatar())
                    .error(R.mipmap.heads)
                    .placeholder(R.mipmap.heads)
                    .bitmapTransform(new CropCircleTransformation(this))
                    .into(head);
            textViewSet(nickName, memberBeanData.getNick_name());
            textViewSet(id, memberBeanData.getMember_id());
            // Sex arrives as a string code: 0 shows 女, 1 shows 男, and empty shows the dash. Any
            // other value leaves the text as it was.
            if (TextUtils.isEmpty(memberBeanData.getSex())) {
                sex.setText("－");
            } else {
                String sex1 = memberBeanData.getSex();
                switch (sex1) {
                    case "0":
                        sex.setText("女");
                        break;
                    case "1":
                        sex.setText("男");
                        break;
                }
            }
            textViewSet(birth, memberBeanData.getBirth());
            textViewSet(realName, memberBeanData.getReal_name());
            textViewSet(realId, memberBeanData.getId_card());

            // Zero areas show an empty text, not the dash. A non-zero area is shown in its string
            // form, so textViewSet never sees an empty string here.
            if (memberBeanData.getFiled_area() == 0) {
                filedArea.setText("");
            } else {
                textViewSet(filedArea, memberBeanData.getFiled_area() + "");
            }
            if (memberBeanData.getHouse_area() == 0) {
                houseArea.setText("");
            } else {
                textViewSet(houseArea, memberBeanData.getHouse_area() + "");
            }
            // Address is the province, city, area, street and village names joined with no
            // separator; for example, parts A, B, C, D, E give ABCDE.
            textViewSet(address, memberBeanData.getProv_name() + memberBeanData.getCity_name() + memberBeanData.getArea_name() + memberBeanData.getStreet_name() + memberBeanData.getVillage_name());
            textViewSet(phone, memberBeanData.getPhone());

            // The WeChat union id itself is never shown, only whether it is present, as 已绑定
            // (bound) or 未绑定 (not bound).
            if (TextUtils.isEmpty(memberBeanData.getUnion_id())) {
                wxId.setText("未绑定");
            } else {
                wxId.setText("已绑定");
            }
            textViewSet(updateTime, memberBeanData.getModify_time());
            textViewSet(roleName, memberBeanData.getRole_name());
        } else {
            // On a non-success status the server message is shown and the views keep their
            // previous values.
            showToast(memberBean.getMsg());
        }
    }


    @Override
    public void data() {
        // Closes the loading dialog; the isShowing check makes later calls harmless once it is
        // already closed.
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
    }


    @Override
    public void error(String s) {
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (refreshLayout.isRefreshing()) {
            // finishRefresh(false) ends the refresh marked as failed; the views keep whatever they
            // showed before.
            refreshLayout.finishRefresh(false);
        }
    }


    @Override
    public void setPersenter(DetailsOfVillagers_ActivityContract.DetailsOfVillagersPersenter detailsOfVillagersPersenter) {
        this.detailsOfVillagersPersenter = detailsOfVillagersPersenter;
    }

    @Override
    public void onHttpError(String httpError) {

    }


}
