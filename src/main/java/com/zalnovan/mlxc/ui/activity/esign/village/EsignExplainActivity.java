/*
 * Shows the electronic contract explanation page, whose header starts transparent over full-screen
 * content and turns white once the page is scrolled. The three intent extras read in initView are
 * forwarded unchanged to ChooseContractActivity when tv_next1 is tapped; this screen does not
 * finish, so back returns here.
 */
package com.zalnovan.mlxc.ui.activity.esign.village;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.ui.activity.official.activity.ChooseContractActivity;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * @file :电子合同说明页
 */

public class EsignExplainActivity extends BaseNetActivity implements View.OnClickListener {
    private TextView tv_next1;
    private EmptyLayout emptyLayout;
    private String landCode;
    /**
     * Like landCode, contract_use_type and contract_ways are only carried through to the next
     * screen and may be null if the caller omitted them.
     */
    private String contract_use_type;
    private String contract_ways;
    private View statusBarView;
    private ImageView back;
    private TextView title;
    private LinearLayout lly_head;
    private NestedScrollView scrollView;//监听垂直、水平位移变化（setOnScrollChangeListener）

    /**
     * Set in onCreate so other screens can reach the latest instance through getInstance.
     */
    private static EsignExplainActivity instance;//activity单例对象

    public static EsignExplainActivity getInstance() {
        return instance;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_esign_explain;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("电子合同");
        setFullScreen(this);
        // After setFullScreen, the placeholder view is sized to the status bar height so the
        // header below it is not drawn under the status bar; its height becomes zero if the
        // platform dimension is absent.
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        initEvent();
    }

    private void initEvent() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Any offset above zero switches to the white header with the black back arrow and
                // dark title; only a return to the very top restores the transparent header with
                // white icons. The colours are reapplied on every scroll event, not just when
                // crossing zero.
                if (scrollView.getScrollY() > 0) {
                    lly_head.setBackgroundColor(getResources().getColor(R.color.whiteBackground));
                    back.setImageResource(R.mipmap.black_arrow_left);
                    title.setTextColor(getResources().getColor(R.color.textBlackFF0));
                } else {
                    lly_head.setBackgroundColor(getResources().getColor(R.color.transparent));
                    back.setImageResource(R.mipmap.icon_white_back);
                    title.setTextColor(getResources().getColor(R.color.whiteBackground));
                }
            }
        });
    }

    @Override
    protected void initView() {
        landCode = getIntent().getStringExtra("landCode");
        contract_use_type = getIntent().getStringExtra("contract_use_type");
        contract_ways = getIntent().getStringExtra("contract_ways");

        tv_next1 = (TextView) findViewById(R.id.tv_next1);
        tv_next1.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        statusBarView = (View) findViewById(R.id.statusBarView);
        statusBarView.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView)findViewById(R.id.title);
        title.setOnClickListener(this);
        lly_head = (LinearLayout) findViewById(R.id.lly_head);
        lly_head.setOnClickListener(this);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
    }

    @Override
    public void onNoMultiClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_next1:
                Intent intent = new Intent(this, ChooseContractActivity.class);
                intent.putExtra("landCode", landCode);
                intent.putExtra("contract_use_type", contract_use_type);
                intent.putExtra("contract_ways", contract_ways);
                startActivity(intent);
                break;
            case R.id.emptyLayout:

                break;
        }
    }


    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when it
     * does not exist, and the method then returns 0 instead of reading a size.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
