/*
 * Shows one village's five category scores and a comment, all read from the Parcelable passed in
 * the launching intent under "data"; no network request is made. init fills the text views that
 * initView looks up, so initView has to run first. The only click handled is back, which closes
 * the screen.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.Degree_List_Bean;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class Official_DegreeData_Activity extends BaseNetActivity {

    private ImageView back, search;
    private TextView title, titleRight;
    private TextView villageProgress, villageLiving, villageCulture, villageVisage, villageManage, content;
    private EmptyLayout emptyLayout;

    @Override
    protected int setLayout() {
        return R.layout.activity_official_degree_data;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText(getTitle());
        // The caller must supply this extra, because every following line dereferences it and
        // nothing here handles its absence.
        Degree_List_Bean.DataBean dataBean = getIntent().getParcelableExtra("data");
        // The float cast makes a whole score print with a decimal point before the suffix: a score
        // of 4 becomes "4.0" followed by the suffix character.
        villageProgress.setText(((float) dataBean.getVillage_progress() + "分"));
        villageLiving.setText(((float) dataBean.getVillage_living() + "分"));
        villageCulture.setText(((float) dataBean.getVillage_culture() + "分"));
        villageVisage.setText(((float) dataBean.getVillage_visage() + "分"));
        villageManage.setText(((float) dataBean.getVillage_manage() + "分"));
        content.setText(dataBean.getComment_content());
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        search = (ImageView) findViewById(R.id.search);
        search.setOnClickListener(this);
        titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        villageProgress = (TextView) findViewById(R.id.village_progress);
        villageProgress.setOnClickListener(this);
        villageLiving = (TextView) findViewById(R.id.village_living);
        villageLiving.setOnClickListener(this);
        villageCulture = (TextView) findViewById(R.id.village_culture);
        villageCulture.setOnClickListener(this);
        villageVisage = (TextView) findViewById(R.id.village_visage);
        villageVisage.setOnClickListener(this);
        villageManage = (TextView) findViewById(R.id.village_manage);
        villageManage.setOnClickListener(this);
        content = (TextView) findViewById(R.id.content);
        content.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
