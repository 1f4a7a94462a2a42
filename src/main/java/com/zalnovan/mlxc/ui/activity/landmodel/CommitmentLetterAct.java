/*
 * Shows the integrity commitment letter and records that the user accepts it. Back and cancel only
 * close the screen. Confirm posts the logged-in member id; on success it marks the cached login
 * user as signed, opens ReleaseLand and closes this screen. On failure the screen stays open.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;

import java.util.HashMap;
import java.util.Map;

public class CommitmentLetterAct extends BaseNetActivity implements View.OnClickListener {


    private ImageView mBack;
    private TextView mTitle;
    private Button mBtnCancel;
    private Button mBtnComfirm;

    @Override
    protected int setLayout() {
        return R.layout.acativity_commit_letter;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // mTitle is assigned in initView, which must run first.
        mTitle.setText("诚信交易承诺书");
    }

    @Override
    protected void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);
        mBtnComfirm = (Button) findViewById(R.id.btn_comfirm);
        mBtnComfirm.setOnClickListener(this);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_comfirm:
                //承诺同意
                Map<String, String> params = new HashMap<>();
                // Precondition: a user must be logged in, because the result of getLoginUser() is
                // dereferenced directly.
                params.put("memberId", App.getInstance().getLoginUser().getMember_id());
                RetrofitUtils.getInstance().postHeaderResults("https://api.landapp.example/", "boss_api/member/editSignLetter", params, new NetCallBack<BaseBeans>() {
                    @Override
                    public void onSuccess(BaseBeans baseBeans) {
                        // The local is_sign flag changes only after the server accepts the
                        // request, and the changed user is written back through setUser.
                        UserBean.DataBean user = App.getInstance().getLoginUser();
                        user.setIs_sign("1");
                        App.getInstance().setUser(user);
                        //跳转到发布土地
                        startActivity(new Intent(CommitmentLetterAct.this, ReleaseLand.class));
                        finish();
                    }

                    @Override
                    public void onData(String s) {

                    }

                    @Override
                    public void onError(String s) {

                    }
                });

                break;
        }
    }
}
