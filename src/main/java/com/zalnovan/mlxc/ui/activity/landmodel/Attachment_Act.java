/*
 * Shows a two-column grid of the pictures passed in the list extra, and opens ImageActivity when
 * one is tapped. The attachment extra picks the title, and a non-empty Official extra switches the
 * toolbar to a light style. initView must run before init, because init uses title, toolbarRl,
 * back2 and recycler.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.utilslibrary.activity.ImageActivity;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.ui.adapter.CommonPicAdapter;

public class Attachment_Act extends BaseNetActivity {

    private ImageView back;
    private ImageView back2;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private RecyclerView recycler;
    private CommonPicAdapter adapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_attachment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 0 gives the buyer title and 1 the seller title. A missing or empty value gives the plain
        // attachment title. Any other value leaves the layout's own title text.
        if ("0".equals(getIntent().getStringExtra("attachment"))) {
            title.setText("买家附件");
        }
        if ("1".equals(getIntent().getStringExtra("attachment"))) {
            title.setText("卖家附件");
        }
        if (TextUtils.isEmpty(getIntent().getStringExtra("attachment"))) {
            title.setText("附件");
        }
        // Light style: a black title on a white toolbar, with back2 shown in place of back.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("Official"))) {
            title.setTextColor(getResources().getColor(R.color.textBlack));
            toolbarRl.setBackgroundColor(getResources().getColor(R.color.whiteBackground));
            back2.setVisibility(View.VISIBLE);
            // Replaces the listener set in initView, so back2 closes the screen directly instead
            // of going through onNoMultiClick, which has no case for it.
            back2.setOnClickListener(v -> finish());
            back.setVisibility(View.GONE);
        }
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new CommonPicAdapter(R.layout.item_order_pic, getIntent().getStringArrayListExtra("list"));
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent_ = new Intent(Attachment_Act.this, ImageActivity.class);
            // The viewer gets the whole list and the tapped index; position 2 is the third picture
            // in that list.
            intent_.putExtra("list", getIntent().getStringArrayListExtra("list"));
            intent_.putExtra("position", position);
            startActivity(intent_);
        });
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
    }

    @Override
    public void onNoMultiClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
