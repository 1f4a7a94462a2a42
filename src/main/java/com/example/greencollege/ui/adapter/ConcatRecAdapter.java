/*
 * Binds comment rows: the author's name and circular avatar, the time, the text and the score. The
 * score appears both as text and as a star rating.
 */
package com.example.greencollege.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.greencollege.R;
import com.example.greencollege.bean.ConcatListBean;
import com.example.utilslibrary.view.RatingBar;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ConcatRecAdapter extends BaseQuickAdapter<ConcatListBean.DataBean.ListBean, BaseViewHolder> {

    private boolean isClick;

    public ConcatRecAdapter(int layoutResId, @Nullable List<ConcatListBean.DataBean.ListBean> data, boolean isClick) {
        super(layoutResId, data);
        this.isClick = isClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConcatListBean.DataBean.ListBean bean) {
        helper.setText(R.id.name, bean.getUser().getName());
        helper.setText(R.id.time, bean.getTime());
        helper.setText(R.id.content, bean.getContent());
        // The score arrives as a string and is used twice: shown as text here, then parsed for the
        // stars below.
        helper.setText(R.id.score, bean.getScore());

        ImageView img = helper.getView(R.id.avatar);
        // The avatar shows the default heads image while loading and on error, and is cropped to a
        // circle.
        Glide.with(mContext)
                .load(bean.getUser().getAvatar())
                .placeholder(R.mipmap.heads)
                .error(R.mipmap.heads)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(img);
        RatingBar ratingBar= helper.getView(R.id.neat_star);
        ratingBar.setClickable(false);
        // getScore must hold a number such as "4.5". Float.parseFloat throws on null or
        // non-numeric text, and the bind then fails.
        ratingBar.setStar(Float.parseFloat(bean.getScore()));
    }



}
