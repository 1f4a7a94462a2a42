/*
 * Shows guide modules in a three-column grid, fetched once when the screen starts, under a title
 * taken from the "title" intent extra. The presenter sets itself through setPersenter and returns
 * the list through getGuideDataSuccess. There the list is padded to a multiple of three and bound.
 * Tapping a module opens GuideDetailsActivity with that module's column flag and explanation.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.GuideBean;
import com.zalnovan.mlxc.contract.GuideActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.GuideAcitiryPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.Guide_Rec_Adapter;

import java.util.ArrayList;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class GuideActivity extends BaseNetActivity implements GuideActivityContract.GuideView<GuideActivityContract.GuidePersenter> {
    private ImageView back;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private RecyclerView mRec;
    private GuideActivityContract.GuidePersenter guidePersenter;
    private Guide_Rec_Adapter guide_rec_adapter;
    private EmptyLayout emptyLayout;
    private ImageView back2;

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText(getIntent().getStringExtra("title"));
        // the presenter registers itself through setPersenter
        new GuideAcitiryPersenterImpl(this);
        getUiData();
        // The padding in getGuideDataSuccess depends on this column count of 3.
        mRec.setLayoutManager(new GridLayoutManager(this,3));
        guide_rec_adapter=new Guide_Rec_Adapter(R.layout.item_guide,new ArrayList<GuideBean.DataBean>());
        guide_rec_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GuideBean.DataBean dataBean = (GuideBean.DataBean) adapter.getData().get(position);
                Intent intent=new Intent(GuideActivity.this,GuideDetailsActivity.class);
                // GuideDetailsActivity.init reads "column" and "title" back under these same keys.
                intent.putExtra("column",dataBean.getColumnFlag());
                intent.putExtra("title",dataBean.getColumnExplain());
                openActivity(intent);
            }
        });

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

    @Override
    public void onNoMultiClick(View v) {if (v.getId()==R.id.back){finish();}
    }

    private void getUiData(){
        // No paging: the whole module list comes back in one response.
        guidePersenter.getGuideData("https://api.village-portal.example/","mlxc_village_app/mlxcOffice/getMlxcOfficeGuideModuleList");
    }
    @Override
    public void getGuideDataSuccess(GuideBean guideBean) {
        if (guideBean.getStatus().equals("success")){
            List<GuideBean.DataBean> data = guideBean.getData();
            // pad the last row of the 3-column grid with empty items
            if (data.size()%3==1){
                data.add(new GuideBean.DataBean());
                data.add(new GuideBean.DataBean());
            }else if (data.size()%3==2){
                data.add(new GuideBean.DataBean());
            }
            // The adapter is attached to mRec only here, after a successful response, so the grid
            // has no adapter until data arrives.
            guide_rec_adapter.setNewData(data);
            mRec.setAdapter(guide_rec_adapter);
        }else {
            View view = LayoutInflater.from(this).inflate(R.layout.home_null_layout, null);
            TextView text = view.findViewById(R.id.text);
            // The empty-state message is built from the same "title" extra shown in the toolbar.
            text.setText("暂无"+getIntent().getStringExtra("title")+"信息~");
            guide_rec_adapter.setEmptyView(view);
        }
    }
    @Override
    public void setPersenter(GuideActivityContract.GuidePersenter guidePersenter) {
        this.guidePersenter=guidePersenter;
    }

    /**
     * Neither error nor onHttpError shows anything or retries. A failure leaves the grid as it
     * was.
     */
    @Override
    public void error(String message) {

    }

    @Override
    public void onHttpError(String mError) {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_guide;
    }


}
