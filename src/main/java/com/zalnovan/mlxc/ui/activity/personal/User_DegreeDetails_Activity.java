/*
 * Shows one village rating fetched by comment id. init builds the presenter and sends the request
 * with the id taken from the launching Intent, and the presenter answers through upDegreeData.
 * That method fills in the village name, the creation time up to its first space, the score, five
 * star rows, the comment text and the picture. initView binds the fields and must have run before
 * init uses title, and the presenter reaches this screen only through setPersenter. Only the back
 * arrow reacts to taps; the other registered views fall through onNoMultiClick without effect.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.utilslibrary.view.StarIndicator;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.DegreeData_user_bean;
import com.zalnovan.mlxc.contract.User_DegreeDetails_Contract;
import com.zalnovan.mlxc.persenterimpl.activity.User_DegreeDatails_PersenterImpl;

import java.util.HashMap;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class User_DegreeDetails_Activity extends BaseNetActivity implements User_DegreeDetails_Contract.User_DegreeDetails_View<User_DegreeDetails_Contract.User_DegreeDetails_Persenter> {

    private ImageView back;
    private ImageView back2;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private ImageView head;
    private TextView villName,createTime;
    private StarIndicator productionStar,lifeStar,civilizationStar,neatStar,administrationStar;
    private TextView commentcontent;
    private TextView villagePonint;
    private EmptyLayout emptyLayout;
    /**
     * Assigned only in setPersenter; init calls through it right after constructing the presenter
     * implementation.
     */
    User_DegreeDetails_Contract.User_DegreeDetails_Persenter userDegreeDetailsPersenter;


    @Override
    protected void init(Bundle bundle) {
        setCurrentActivity(this);
        title.setText(getTitle().toString());
        // The new object is not stored here. The call two lines down works only if its constructor
        // hands itself back through setPersenter, leaving the field non-null.
        new User_DegreeDatails_PersenterImpl(this);
        HashMap<String,String> map=new HashMap<>();
        // The list screen puts this extra as a String, so getStringExtra finds it; when the extra
        // is absent, the map holds a null value.
        map.put("commentId",getIntent().getStringExtra("commentId"));
        userDegreeDetailsPersenter.getDegreeData("https://api.village-service.example/","mlxc_village_app/comment/getCommentByCommentId",map);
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
        head = (ImageView) findViewById(R.id.head);
        head.setOnClickListener(this);
        villName = (TextView) findViewById(R.id.vill_name);
        villName.setOnClickListener(this);
        villagePonint = (TextView) findViewById(R.id.villagePonint);
        villagePonint.setOnClickListener(this);
        createTime = (TextView)findViewById( R.id.createTime );
        createTime.setOnClickListener( this );
        productionStar = (StarIndicator)findViewById( R.id.production_star );
        productionStar.setOnClickListener( this );
        lifeStar = (StarIndicator)findViewById( R.id.life_star );
        lifeStar.setOnClickListener( this );
        civilizationStar = (StarIndicator)findViewById( R.id.civilization_star );
        civilizationStar.setOnClickListener( this );
        neatStar = (StarIndicator)findViewById( R.id.neat_star );
        neatStar.setOnClickListener( this );
        administrationStar = (StarIndicator)findViewById( R.id.administration_star );
        administrationStar.setOnClickListener( this );
        commentcontent = (TextView)findViewById( R.id.commentcontent );
        commentcontent.setOnClickListener( this );
        emptyLayout = (EmptyLayout)findViewById( R.id.emptyLayout );
        emptyLayout.setOnClickListener( this );
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_user_degreedetails;
    }

    @Override
    public void onHttpError(String error) {

    }

    @Override
    public void onNoMultiClick(View v) {
        // back2 and the other views also route here, but only R.id.back has a case, so taps on
        // them do nothing.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void upDegreeData(DegreeData_user_bean.DataBean data) {
        villName.setText(data.getVillageName());
        // Keeps the text before the first space: a value "A B" shows "A", and a value with no
        // space is shown whole. getCreatetime must not return null here.
        String[] split=data.getCreatetime().split(" ");
        createTime.setText(split[0]);
        // Appends the score unit character to the numeric points.
        villagePonint.setText(data.getVillagePonint()+"分");
        // Each of the five indicators takes one rating field as its selected count.
        productionStar.setChoseNumber(data.getVillageprogress());
        lifeStar.setChoseNumber(data.getVillageliving());
        civilizationStar.setChoseNumber(data.getVillageculture());
        neatStar.setChoseNumber(data.getVillagevisage());
        administrationStar.setChoseNumber(data.getVillagemanage());
        commentcontent.setText(data.getCommentcontent());
        //头像
        Glide.with(this).load(data.getVillagePic()).placeholder(R.mipmap.default_head).error(R.mipmap.default_head)
                .fallback(R.mipmap.default_head).into(head);
    }

    @Override
    public void setPersenter(User_DegreeDetails_Contract.User_DegreeDetails_Persenter baseFragmentPersenter) {
        // Stores the presenter that init calls getDegreeData on.
        userDegreeDetailsPersenter=baseFragmentPersenter;
    }

    @Override
    public void error(String e) {

    }
}
