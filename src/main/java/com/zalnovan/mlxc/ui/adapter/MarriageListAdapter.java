/*
 * Binds each marriage-market profile to a list row: a cover image loaded through Glide, then name,
 * sex, location, marital status, education, hobby, age, height, weight, job and message text. The
 * sex field chooses the row's colour scheme. After the text is set, a few views are hidden or
 * shown so that a recycled row never keeps visibility left over from an earlier profile.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.MarriageListBean;

import java.util.List;

/**
 *
 * 类描述：婚恋市场
 */
public class MarriageListAdapter extends BaseQuickAdapter<MarriageListBean.DataBean, BaseViewHolder> {





    /**
     * Passes the row layout and the initial profile list straight to the base adapter, which keeps
     * the data and calls convert once per visible row.
     */
    public MarriageListAdapter(int layoutResId, @Nullable List<MarriageListBean.DataBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MarriageListBean.DataBean item) {

        // The same placeholder image is used while loading, on a load error and when the cover URL
        // is null, so the image slot is never left blank.
        Glide.with(mContext)//图片
                .load(item.getCover_pic())
                .error(R.mipmap.noresource)
                .placeholder(R.mipmap.noresource)
                .fallback(R.mipmap.noresource)
                .crossFade()
                .into((ImageView) helper.getView(R.id.iv_img));

        // A sex value of exactly "1" selects "男" and blue backgrounds; any other value selects "女"
        // and pink. A work area name longer than four characters is cut to four characters plus
        // "..."; for example, city "A" with area "ABCDEFG" shows "A-ABCD...".
        helper.setText(R.id.tv_name,item.getNick_name())//名称
        .setText(R.id.tv_sex,item.getSex().equals("1")?"男":"女")//性别
                .setBackgroundRes(R.id.tv_sex,item.getSex().equals("1")?R.mipmap.ic_bg_blue:R.mipmap.ic_bg_pink)//背景
        .setText(R.id.tv_address,item.getWork_city_name()+"-"+(item.getWork_area_name().length()>4?item.getWork_area_name().substring(0,4)+"...":item.getWork_area_name()))//地址
        .setText(R.id.tv_marriage_state,item.getMarital_status())//婚姻状态
        .setText(R.id.tv_education_level,item.getEdu())//学历
        .setText(R.id.tv_hobby,item.getHobby())//爱好
        .setText(R.id.tv_age,item.getAge()+"岁")//年龄
                .setBackgroundRes(R.id.tv_age,item.getSex().equals("1")?R.drawable.button_circle_white_corner3_stroke_blue:R.drawable.button_circle_white_corner3_stroke_pink)//背景
        .setText(R.id.tv_height,item.getHeight()+"cm")//身高
                .setBackgroundRes(R.id.tv_height,item.getSex().equals("1")?R.drawable.button_circle_white_corner3_stroke_blue:R.drawable.button_circle_white_corner3_stroke_pink)//背景
        .setText(R.id.tv_weight,item.getWeight()+"kg")//体重
                .setBackgroundRes(R.id.tv_weight,item.getSex().equals("1")?R.drawable.button_circle_white_corner3_stroke_blue:R.drawable.button_circle_white_corner3_stroke_pink)//背景
        .setText(R.id.tv_job,item.getOccupation())//职位
                .setBackgroundRes(R.id.tv_job,item.getSex().equals("1")?R.drawable.button_circle_white_corner3_stroke_blue:R.drawable.button_circle_white_corner3_stroke_pink)//背景
        .setText(R.id.tv_want_say,item.getMessage());

        //职位
        TextView job=helper.getView(R.id.tv_job);
        // Hides the job tag when its text is exactly "...", and shows it otherwise. The else
        // branch is needed because a recycled row may still have the tag hidden from an earlier
        // item.
        if (job.getText().toString().equals("...")){
            job.setVisibility(View.GONE);
        }else {
            job.setVisibility(View.VISIBLE);
        }

        //学历
        if (TextUtils.isEmpty(item.getEdu())) {
            // Empty education text hides both the value and the line2 separator beside it. Both
            // must be shown again in the else branch for recycled rows.
            helper.getView(R.id.line2).setVisibility(View.GONE);
            helper.getView(R.id.tv_education_level).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line2).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_education_level).setVisibility(View.VISIBLE);
        }
        //爱好
        if (TextUtils.isEmpty(item.getHobby())) {
            // Hobby is handled the same way as education, this time with the line3 separator.
            helper.getView(R.id.line3).setVisibility(View.GONE);
            helper.getView(R.id.tv_hobby).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line3).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_hobby).setVisibility(View.VISIBLE);
        }

    }

}
