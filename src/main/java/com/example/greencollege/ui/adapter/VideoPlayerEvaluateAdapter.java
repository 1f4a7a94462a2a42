/*
 * Binds the videos of one lesson in the nested list that EvaluateTreeAdapter opens. Each row is
 * titled by number and name, and the img_up icon shows only when playback is allowed.
 */
package com.example.greencollege.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.greencollege.R;
import com.example.greencollege.bean.ClassDetailSeriesBean;

import java.util.List;

public class VideoPlayerEvaluateAdapter extends BaseQuickAdapter<ClassDetailSeriesBean.DataBean.VideosBean, BaseViewHolder> {

    private boolean isplay;
    /**
     * isplay is fixed for each adapter instance, and EvaluateTreeAdapter passes in its own flag
     * every time it builds one.
     */
    public VideoPlayerEvaluateAdapter(int layoutResId, @Nullable List<ClassDetailSeriesBean.DataBean.VideosBean> data,boolean isplay) {
        super(layoutResId, data);

        this.isplay = isplay;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDetailSeriesBean.DataBean.VideosBean item) {

        // The title and img_up views also carry the selected state that EvaluateTreeAdapter
        // toggles on video taps.
        helper.setText(R.id.title, item.getI() + "." + item.getVideo_name());

        if(!isplay){

            helper.getView(R.id.img_up).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.img_up).setVisibility(View.VISIBLE);
        }
    }
}
