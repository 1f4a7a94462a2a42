/*
 * Lists the village's basic-level organisations. init reads the village code stored in preferences
 * and asks the presenter to fetch the list for it. UpDataUI then puts the returned items into a
 * RecyclerView, with a placeholder view when the list is empty. The presenter arrives through
 * setPersenter and is held in a field.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.utilslibrary.bean.UserBean;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.TissueBean;
import com.zalnovan.mlxc.contract.TissueDetailsContract;
import com.zalnovan.mlxc.persenterimpl.activity.TissueDetailsPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.TissueRecAdapter;

import java.util.HashMap;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * 界面描述：基层组织列表
 */


public class TissueDetailsActivity extends BaseNetActivity implements TissueDetailsContract.TissueDetailsView<TissueDetailsContract.TissueDetailsPersenter> {

    private ImageView back;
    private ImageView back2;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private RecyclerView mRec;
    private UserBean.DataBean user;
    private String VILLAGE_CODE;
    private EmptyLayout emptyLayout;
    /**
     * Assigned only in setPersenter; init needs it set before getListData runs.
     */
    TissueDetailsContract.TissueDetailsPersenter tissueDetailsPersenter;
    private TissueRecAdapter tissueRecAdapter;

    @Override
    protected int setLayout() {
        return R.layout.details_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        // The instance is not stored here; the call below relies on tissueDetailsPersenter having
        // been set by this point.
        new TissueDetailsPersenterImpl(this);
        user = App.getInstance().getLoginUser();
        VILLAGE_CODE = App.getInstance().getPreferencesConfig().getString("Village_code");
        // Uses the activity's own title from getTitle, which by default is its label.
        title.setText(getTitle().toString());

        // The only request parameter is village_code, taken from the "Village_code" preference.
        HashMap<String, String> map = new HashMap<>();
        map.put("village_code", VILLAGE_CODE);
        tissueDetailsPersenter.getListData("https://api.villageservice.example/",
                "village_app/villageOrg/getVillageOrgListByVillageCode", map);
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

        mRec = (RecyclerView) findViewById(R.id.mRec);
        mRec.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }

    /**
     * Only the back button is handled, and it finishes the activity.
     */
    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Each call builds a fresh adapter and layout manager, replacing any earlier list.
     */
    @Override
    public void UpDataUI(final TissueBean add_bean) {
        tissueRecAdapter = new TissueRecAdapter(R.layout.item_tissue, add_bean.getData());
        mRec.setLayoutManager(new LinearLayoutManager(this));
        mRec.setAdapter(tissueRecAdapter);
        //数据为空时显示空页面
        if (add_bean.getData() == null || add_bean.getData().size() == 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.home_null_layout_v2, null);
            Glide.with(this).load(R.mipmap.shop_null).into((ImageView) view.findViewById(R.id.image));
            TextView text = (TextView) view.findViewById(R.id.text);
            text.setText("您的村庄还未发布基层组织信息，\n 快提醒本村管理员发布~");
            tissueRecAdapter.setEmptyView(view);
        }
    }

    @Override
    public void error(String message) {

    }

    @Override
    public void setPersenter(TissueDetailsContract.TissueDetailsPersenter tissueDetailsPersenter) {
        this.tissueDetailsPersenter = tissueDetailsPersenter;
    }

    @Override
    public void onHttpError(String errorMsg) {

    }
}
