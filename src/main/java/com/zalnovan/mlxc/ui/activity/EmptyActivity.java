package com.zalnovan.mlxc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.MlxcBaseActivity;

/**
 * Empty state of a village module that has nothing published yet: the "title" extra names the
 * module in the toolbar and in the notice.
 */
public class EmptyActivity extends MlxcBaseActivity {

    private ImageView back;
    private TextView title;
    private TextView text;

    @Override
    protected int setLayout() {
        return R.layout.activity_empty;
    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        // The activity itself is the listener; clicks arrive in onNoMultiClick.
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        text = findViewById(R.id.text);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The same extra fills both the toolbar and the notice.
        String name = getIntent().getStringExtra("title");
        title.setText(name);
        // The name is spliced in as it stands; the \n splits the notice into two lines.
        text.setText("您的村庄还未发布" + name + "信息，\n 快提醒本村管理员发布~");
    }

    @Override
    public void onNoMultiClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
