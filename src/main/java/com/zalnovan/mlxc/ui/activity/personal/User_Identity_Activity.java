/*
 * Offers a switch into the official role. Tapping switch_status stores the isOfficial flag in the
 * app preferences, opens Official_Home_Activity and confirms with a toast. The back arrow and
 * back_Button both close the screen. init depends on initView having bound title before it sets
 * the activity title.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.utilslibrary.bean.UserBean;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.ui.activity.official.Official_Home_Activity;

public class User_Identity_Activity extends BaseNetActivity{
    private Button switchStatus;
    private Button backButton;
    private ImageView back;
    private ImageView back2;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private UserBean.DataBean user;


    @Override
    protected void init(Bundle bundle) {
        user = App.getInstance().getLoginUser();
        setCurrentActivity(this);
        title.setText(getTitle().toString());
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
        switchStatus = (Button) findViewById(R.id.switch_status);
        switchStatus.setOnClickListener(this);
        backButton = (Button) findViewById(R.id.back_Button);
        backButton.setOnClickListener(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_user_identity;
    }


    @Override
    public void onNoMultiClick(View v) {
        // The other registered views (back2, title, title_right, share and the toolbar) have no
        // case and do nothing.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.switch_status:
                // The flag is written as true and is not reset anywhere on this screen, so later
                // reads of isOfficial see the switched role.
                App.getInstance().getPreferencesConfig().setBool("isOfficial", true);
                openActivity(this, Official_Home_Activity.class);
                showToast("切换成功");
                break;
            // back_Button behaves the same as the toolbar back arrow.
            case R.id.back_Button:
                finish();
                break;
        }
    }
}
