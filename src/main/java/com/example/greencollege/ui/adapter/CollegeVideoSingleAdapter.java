/*
 * Lists the videos of a single class, each titled with its number and name. It shows or hides the
 * img_up icon on every row according to a flag fixed at construction.
 */
package com.example.greencollege.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.greencollege.R;
import com.example.greencollege.bean.ClassDetailSingleBean;

import java.util.List;

public class CollegeVideoSingleAdapter extends BaseQuickAdapter<ClassDetailSingleBean.DataBean, BaseViewHolder> {

    private boolean isplay = true;
    /**
     * The constructor argument overwrites the field's default of true, and the value then applies
     * to all rows alike.
     */
    public CollegeVideoSingleAdapter(int layoutResId, @Nullable List<ClassDetailSingleBean.DataBean> data,boolean isplay) {
        super(layoutResId, data);
        this.isplay = isplay;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDetailSingleBean.DataBean bean) {
        // A bean with i = 3 and video name "Intro" gets the title "3.Intro".
        helper.setText(R.id.title, bean.getI() + "." + bean.getVideo_name());
        if(!isplay){
            helper.getView(R.id.img_up).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.img_up).setVisibility(View.VISIBLE);
        }

    }
}
