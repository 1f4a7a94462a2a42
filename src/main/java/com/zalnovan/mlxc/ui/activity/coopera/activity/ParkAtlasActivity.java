/*
 * Loads a park's pictures and hands them to AtlasFragment. init shows a progress dialog and
 * requests the pictures by the industry_park_code extra. On success a fresh fragment receives the
 * address list and replaces whatever is in fl_atlas. Success, error and onHttpError each dismiss
 * the progress through dismissProgress, so every outcome clears it.
 */
package com.zalnovan.mlxc.ui.activity.coopera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.ParkPicBean;
import com.zalnovan.mlxc.contract.ParkAtlasContract;
import com.zalnovan.mlxc.persenterimpl.fragment.ParkAtlasPersenterImpl;
import com.zalnovan.mlxc.ui.activity.coopera.fragment.AtlasFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 园区图册：按 industry_park_code 取园区图片（data 为图片地址），交给 AtlasFragment 两列显示。
 */
public class ParkAtlasActivity extends BaseNetActivity implements ParkAtlasContract.ParkAtlasView<ParkAtlasContract.ParkAtlasPersenter> {
    private TextView title;
    private ImageView back;
    private ParkAtlasContract.ParkAtlasPersenter parkAtlasPersenter;
    private CustomProgress mCustomProgress;

    @Override
    protected int setLayout() {
        return R.layout.activity_park_atlas;
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("园区图册");
        // parkAtlasPersenter is assigned only in setPersenter, so the request below depends on
        // this constructor having called it.
        new ParkAtlasPersenterImpl(this);
        mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
        HashMap<String, String> map = new HashMap<>();
        map.put("industry_park_code", getIntent().getStringExtra("industry_park_code"));
        parkAtlasPersenter.getIndustryParkPicByCode("https://api.app.example/", "mlxc_industry_app/industryPark/getIndustryParkPicByCode", map);
    }

    @Override
    public void onNoMultiClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void getIndustryParkPicByCodeSuccess(ParkPicBean parkPicBean) {
        dismissProgress();
        ArrayList<String> list = new ArrayList<>();
        // Null data becomes an empty list, so the fragment still receives a list argument.
        if (parkPicBean.getData() != null) {
            list.addAll(parkPicBean.getData());
        }
        AtlasFragment fragment = new AtlasFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("list", list);
        fragment.setArguments(args);
        // commitAllowingStateLoss lets a response that arrives after the activity saved its state
        // still replace the fragment instead of throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_atlas, fragment).commitAllowingStateLoss();
    }

    @Override
    public void error(String msg) {
        dismissProgress();
        showToast(msg);
    }

    @Override
    public void setPersenter(ParkAtlasContract.ParkAtlasPersenter persenter) {
        this.parkAtlasPersenter = persenter;
    }

    @Override
    public void onHttpError(String msg) {
        dismissProgress();
        // The server's message is not shown; every transport failure reads the same fixed text.
        showToast("网络错误");
    }

    private void dismissProgress() {
        // The guard makes repeated calls harmless, for example an error arriving after the dialog
        // was already dismissed.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
    }
}
