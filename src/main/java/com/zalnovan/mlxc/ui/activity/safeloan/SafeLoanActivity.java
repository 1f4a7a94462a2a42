/*
 * Lets the user pick a land or house mortgage and, once logged in, continue to the matching
 * data-entry screen. Tapping either image toggles the selected states and records the choice in
 * checkedIndex. The complete button refuses to go on while nothing is chosen. Before opening the
 * next screen, checkLogin asks App for the login state; if the user is logged out, it shows a
 * popup that can start LoginActivity with the target screen's class name in the "open" extra. This
 * activity passes itself to setOnClickListener without implementing the interface here, so the
 * listener comes from BaseNetActivity.
 */
package com.zalnovan.mlxc.ui.activity.safeloan;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.ui.activity.login.LoginActivity;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

public class SafeLoanActivity extends BaseNetActivity {
    private ImageView back, iv_land, iv_house;
    private TextView title, tv_btn_complete;
    private EmptyLayout emptyLayout;
    // -1 = nothing chosen, 1 = land, 2 = house
    private int checkedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("安全地贷");
    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        iv_land = findViewById(R.id.iv_land);
        iv_land.setOnClickListener(this);
        iv_house = findViewById(R.id.iv_house);
        iv_house.setOnClickListener(this);
        tv_btn_complete = findViewById(R.id.tv_btn_complete);
        tv_btn_complete.setOnClickListener(this);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_land:
                // Only one image is selected at a time: choosing one clears the other, and the
                // last tap decides checkedIndex.
                iv_land.setSelected(true);
                iv_house.setSelected(false);
                checkedIndex = 1;
                break;
            case R.id.iv_house:
                iv_land.setSelected(false);
                iv_house.setSelected(true);
                checkedIndex = 2;
                break;
            case R.id.tv_btn_complete:
                // -1 is the initial value, so the user must tap an image before continuing.
                if (checkedIndex == -1) {
                    showToast("请选择权证");
                    return;
                }
                if (checkedIndex == 1) {
                    // The fully qualified class name is passed along as the "open" extra if a
                    // login is needed. When the user is already logged in, checkLogin returns true
                    // and the screen opens straight away.
                    if (checkLogin("com.zalnovan.mlxc.ui.activity.safeloan.LandFillDataActivity")) {
                        openActivity(new Intent(SafeLoanActivity.this, LandFillDataActivity.class));
                    }
                } else if (checkedIndex == 2) {
                    if (checkLogin("com.zalnovan.mlxc.ui.activity.safeloan.HouseFillDataActivity")) {
                        openActivity(new Intent(SafeLoanActivity.this, HouseFillDataActivity.class));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when App reports a logged-in user. Otherwise it shows a centred popup and
     * returns false at once, so the caller opens nothing; any further navigation happens only
     * through the popup's left button.
     */
    private boolean checkLogin(String clazz) {
        if (!App.getInstance().isLogin()) {
            QuickPopup popup = QuickPopupBuilder.with(SafeLoanActivity.this)
                    .contentView(R.layout.popwindow_quit)
                    .config(new QuickPopupConfig()
                            .gravity(Gravity.CENTER)
                            .withClick(R.id.left, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Starts LoginActivity with the target class name; this
                                    // activity is not finished and stays underneath.
                                    Intent intent = new Intent(SafeLoanActivity.this, LoginActivity.class);
                                    intent.putExtra("open",clazz);
                                    startActivity(intent);
                                }
                            }, true)
                            .withClick(R.id.right, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // only dismisses the popup
                                }
                            }, true)
                    )
                    .show();
            // The popwindow_quit layout, also used for the leave confirmation in
            // EvaluateLoanAmountActivity, is relabelled here after show(): a login message, a
            // go-to-login left button in the mainTone colour, and a cancel right button.
            TextView title = (TextView) popup.getContentView().findViewById(R.id.title);
            title.setText("登录状态才能进入安全地贷");
            TextView tv_left = popup.getContentView().findViewById(R.id.left);
            tv_left.setText("去登录");
            tv_left.setTextColor(getResources().getColor(R.color.mainTone));
            TextView tv_right = popup.getContentView().findViewById(R.id.right);
            tv_right.setText("取消");
            return false;
        }
        return true;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_safe_loan;
    }
}
