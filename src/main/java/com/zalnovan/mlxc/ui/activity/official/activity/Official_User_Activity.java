/*
 * Shows the signed-in user's profile screen, with the avatar drawn as a circle, the nickname and
 * the activity title, plus rows that open an identity screen and a message screen. initView looks
 * up every view and makes this activity its click listener. init then fills head, name and title
 * from App's login user, so it relies on initView having run first. onNoMultiClick maps a view id
 * either to finish() or to a single Intent that it then opens.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.utilslibrary.bean.UserBean;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.ui.activity.personal.User_Massage_Activity;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class Official_User_Activity extends BaseNetActivity {

    private ImageView back;
    /**
     * Login user read in init; when it is null nobody is signed in and the header keeps the
     * layout's default contents.
     */
    private UserBean.DataBean user;
    private TextView title;
    private ImageView search;
    private TextView titleRight;
    private ImageView head;
    private TextView name;
    private RelativeLayout switchIdentity;
    private RelativeLayout massage;
    private EmptyLayout emptyLayout;

    @Override
    protected int setLayout() {
        return R.layout.activity_official_user;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);

        user = App.getInstance().getLoginUser();
        if (user != null) {
            // Glide shows the heads image while the avatar loads and also when it fails to load,
            // and crops the result to a circle.
            Glide.with(this).load(user.getAvatar())
                    .error(R.mipmap.heads)
                    .placeholder(R.mipmap.heads)
                    .bitmapTransform(new CropCircleTransformation(this))
                    .into(head);
            name.setText(user.getNick_name());
            // getTitle() is the Activity's own title, so the header shows that title rather than
            // fixed text.
            title.setText(getTitle());
        }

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
        head = (ImageView) findViewById(R.id.head);
        head.setOnClickListener(this);
        name = (TextView) findViewById(R.id.name);
        name.setOnClickListener(this);
        switchIdentity = (RelativeLayout) findViewById(R.id.switch_identity);
        switchIdentity.setOnClickListener(this);
        massage = (RelativeLayout) findViewById(R.id.massage);
        massage.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);


    }

    @Override
    public void onNoMultiClick(View v) {
        // Stays null for back and for any id without a case, so nothing is opened for those
        // clicks.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.switch_identity:
                intent = new Intent(this, Official_Identity_Activity.class);
                break;
            case R.id.massage:
                intent = new Intent(this, User_Massage_Activity.class);
                // The message screen is started with the extra "type" set to "2".
                intent.putExtra("type", "2");
                break;
        }
        if (intent != null) openActivity(intent);
    }


}
