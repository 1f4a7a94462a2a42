/*
 * Shows the land category list: a vertical RecyclerView of parent categories, each with child
 * entries, filled by a presenter request and opening ArableLand when a child is tapped. initView
 * binds the toolbar views first, then init sets the title, builds the adapter over dataBeans and
 * calls getData. The presenter reports back through setPersenter and getDataSuccess, and
 * getDataSuccess swaps in the new list. The back icon is the only view whose click does anything
 * here.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.base.BaseOnClickListener;
import com.zalnovan.mlxc.bean.AllTypeLandNewBean;
import com.zalnovan.mlxc.contract.AllTypeLandActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.AllTypeLandAcitiryPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.AllTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * 全部分类
 */
public class AllTypeLandActivity extends BaseNetActivity implements AllTypeLandActivityContract.AllTypeLandView<AllTypeLandActivityContract.AllTypeLandPersenter> {

    private ImageView back;
    private ImageView back2;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private RecyclerView recycler;
    private EmptyLayout emptyLayout;
    /**
     * Assigned only in setPersenter; getData dereferences it, so setPersenter must have run before
     * init reaches getData.
     */
    private AllTypeLandActivityContract.AllTypeLandPersenter allTypeLandPersenter;

    /**
     * Starts empty so the adapter can be built before the request returns; getDataSuccess replaces
     * this reference rather than filling the list.
     */
    private List<AllTypeLandNewBean.DataBean> dataBeans = new ArrayList<>();
    private AllTypeAdapter adapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_all_type_land;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("全部分类");
        // The instance is not kept here; allTypeLandPersenter is filled only through setPersenter.
        new AllTypeLandAcitiryPersenterImpl(this);
        adapter = new AllTypeAdapter(R.layout.item_alltype, dataBeans);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        adapter.setFlowOnclickListener(new BaseOnClickListener() {
            @Override
            public void onItemClick(int position, int pos, String name, String id) {
                Intent intent = new Intent(AllTypeLandActivity.this, ArableLand.class);
                intent.putExtra("code", id);
                if ("全部".equals(dataBeans.get(position).getChildClass_list().get(pos).getSon_level_name())) {
                    intent.putExtra("type", "1");
                    intent.putExtra("name", dataBeans.get(position).getFather_level_name());
                } else {
                    intent.putExtra("name", name);
                    intent.putExtra("type", "2");
                }
                startActivity(intent);
            }
        });
        getData();
    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        back2 = findViewById(R.id.back2);
        back2.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setOnClickListener(this);
        titleRight = findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        share = findViewById(R.id.share);
        share.setOnClickListener(this);
        toolbarRl = findViewById(R.id.toolbar_rl);
        toolbarRl.setOnClickListener(this);
        recycler = findViewById(R.id.recycler);
        recycler.setOnClickListener(this);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    public void onNoMultiClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void getData() {
        allTypeLandPersenter.getData("https://api.landapp.example/", "land_app/landTransferPublish/getLandParentClassAndChildClassListWithAll");
    }

    @Override
    public void getDataSuccess(AllTypeLandNewBean allTypeLandNewBean) {
        // The adapter gets the same list object that the click listener later indexes, which keeps
        // positions aligned.
        dataBeans = allTypeLandNewBean.getData();
        adapter.setNewData(dataBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPersenter(AllTypeLandActivityContract.AllTypeLandPersenter allTypeLandPersenter) {
        this.allTypeLandPersenter = allTypeLandPersenter;
    }

    @Override
    public void onHttpError(String errormsg) {

    }

    @Override
    public void error(String s) {

    }

}
