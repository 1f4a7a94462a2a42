/*
 * Shows one advice message and its reply, loaded by the "id" extra that User_Massage_Activity
 * passes for link type 4. init sends the request with the logged-in member's id and platform "3".
 * onSuccess fills the text fields and builds a horizontal image list from the first returned
 * entry. onData and onError do nothing, so a failed load leaves the fields as laid out.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.Massage_Reply;
import com.zalnovan.mlxc.ui.adapter.User_Massage_Image_Adapter;

import java.util.HashMap;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class User_Massage_Reply_Activity extends BaseNetActivity {
    private ImageView back;
    private ImageView back2;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private TextView content;
    private RecyclerView mRec;
    private TextView createTime;
    private TextView answer;
    private TextView modifyTime;
    private EmptyLayout emptyLayout;

    @Override
    protected int setLayout() {
        return R.layout.activity_user_massage_reply;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText(getTitle().toString());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Images of the advice scroll sideways in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRec.setLayoutManager(linearLayoutManager);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", getIntent().getStringExtra("id"));
        // Assumes a cached user exists; getLoginUser() returning null throws here before any request
        // is sent.
        hashMap.put("member_id", App.getInstance().getLoginUser().getMember_id());
        hashMap.put("platform", "3");

        RetrofitUtils.getInstance().getHttp("https://api.village-service.example/", "mlxc_village_app/advice/getAdviceById", hashMap, new NetCallBack<Massage_Reply>() {
            @Override
            public void onSuccess(Massage_Reply massage_reply) {
                // An empty data list leaves the page blank; an entry is assumed to hold a non-null
                // advice entity.
                if (massage_reply.getData().isEmpty()) {
                    return;
                }
                Massage_Reply.DataBean dataBean = massage_reply.getData().get(0);
                Massage_Reply.DataBean.AdviceEntityBean adviceEntity = dataBean.getAdviceEntity();
                content.setText(adviceEntity.getContent());
                answer.setText(adviceEntity.getAnswer());
                // Only the text before the first space is shown; for example, "x y" displays "x",
                // and a value with no space is shown whole.
                createTime.setText((adviceEntity.getCreateTime()).split(" ")[0]);
                modifyTime.setText(adviceEntity.getModifyTime().split(" ")[0]);
                // A new adapter is set on each successful response, built on the picture list of
                // the same entry.
                User_Massage_Image_Adapter user_massage_image_adapter = new User_Massage_Image_Adapter(R.layout.item_massage_iamge, dataBean.getAdvicePicList());
                mRec.setAdapter(user_massage_image_adapter);
            }

            @Override
            public void onData(String message) {

            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Every view gets the shared click listener, but onNoMultiClick acts only on back, so the
     * other registrations have no effect.
     */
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
        content = (TextView) findViewById(R.id.content);
        content.setOnClickListener(this);
        mRec = (RecyclerView) findViewById(R.id.mRec);
        mRec.setOnClickListener(this);
        createTime = (TextView) findViewById(R.id.createTime);
        createTime.setOnClickListener(this);
        answer = (TextView) findViewById(R.id.answer);
        answer.setOnClickListener(this);
        modifyTime = (TextView) findViewById(R.id.modifyTime);
        modifyTime.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    public void onNoMultiClick(View view) {
        // Only the back id finishes the screen; back2 and the other registered views fall through
        // with no action.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
