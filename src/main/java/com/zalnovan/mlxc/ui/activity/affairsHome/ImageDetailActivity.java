/*
 * Shows the pictures passed in the launching intent's "list" extra in a two-column grid, and opens
 * a full-screen viewer when one is tapped. initView binds the views that init then configures, so
 * the base class has to run initView before init. A tap collects every picture URL from the same
 * list, in order, and hands them to ImageActivity with the tapped position, so the viewer can page
 * through all the pictures starting at that one.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.activity.ImageActivity;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.CardBean;
import com.zalnovan.mlxc.ui.adapter.ImageRecAdapter;

import java.util.ArrayList;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class ImageDetailActivity extends BaseNetActivity {

    private ImageView back;

    private TextView title;

    private RecyclerView mRec;
    private ImageRecAdapter imageRecAdapter;
    private ArrayList<CardBean.DataBean.PicturesBean> list;
    private EmptyLayout emptyLayout;

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        // The toolbar shows the activity's own title, set by its label or by setTitle, not a title
        // taken from an intent extra.
        title.setText(getTitle().toString());
        list = getIntent().getParcelableArrayListExtra("list");
        mRec.setLayoutManager(new GridLayoutManager(this, 2));
        imageRecAdapter = new ImageRecAdapter(R.layout.image_item_layout, list);
        mRec.setAdapter(imageRecAdapter);


        imageRecAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ImageDetailActivity.this, ImageActivity.class);
                ArrayList<String> strings = new ArrayList<>();
                // URLs are rebuilt on each tap, and index i of strings matches adapter position i
                // because the adapter was built on this same list.
                for (int i = 0; i < list.size(); i++) {
                    strings.add(list.get(i).getPictureUrl());
                }
                intent.putExtra("list", strings);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setOnClickListener(this);
        mRec = findViewById(R.id.rec);
        mRec.setOnClickListener(this);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_image_detail;
    }

    @Override
    public void onNoMultiClick(View v) {
        // Only the back button does anything; the other views registered in initView fall through
        // without effect.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
