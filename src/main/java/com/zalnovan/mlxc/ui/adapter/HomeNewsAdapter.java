/*
 * Binds news list entries into one of two row layouts for a multi-type list. The constructor
 * registers item type 0 with a single-picture row and type 1 with a three-picture row. The base
 * adapter picks the layout from each bean's item type, and convert then fills the views by
 * switching on the information's pic_type string. Both branches show the title, a relative time
 * measured against the current clock and a reading count. Both load pictures through Glide with
 * one shared placeholder, error and fallback icon and rounded corners.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.utils.TimeTool;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.HomeNewsListBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 可兼容界面不同的新闻样式
 */

public class HomeNewsAdapter extends BaseMultiItemQuickAdapter<HomeNewsListBean.DataBean, BaseViewHolder> {

    /**
     * The list goes straight to the base adapter, and both addItemType calls run here so that each
     * type id has a layout before the first row is inflated.
     */
    public HomeNewsAdapter(List<HomeNewsListBean.DataBean> data) {
        super(data);
        addItemType(0, R.layout.item_aff_rec);
        addItemType(1, R.layout.item_newslistthreepic);
    }

    @Override
    protected void convert(final BaseViewHolder helper, HomeNewsListBean.DataBean item) {
        // pic_type must be non-null, because a switch on a null String throws
        // NullPointerException. "0" fills the single-picture row, "1" fills the three-picture row,
        // and any other value binds nothing.
        switch (item.getInformation().getPic_type()) {
            case "0":
                // Only the first picture is used, and only when the list has one; an empty list
                // makes no Glide request for this row.
                if (item.getPic().size() > 0) {
                    // Corners are rounded at radius 16 with zero margin on all sides, and the
                    // newlisticon drawable stands in while loading, on error and for a null URL.
                    Glide.with(mContext)
                            .load(item.getPic().get(0).getPic_url())
                            .crossFade().error(R.mipmap.newlisticon)
                            .placeholder(R.mipmap.newlisticon)
                            .fallback(R.mipmap.newlisticon)
                            .bitmapTransform(new RoundedCornersTransformation(mContext, 16, 0, RoundedCornersTransformation.CornerType.ALL))//加圆角
                            .into((ImageView) helper.getView(R.id.picture));
                }
                // TimeTool.dateDiffs compares modify_time with System.currentTimeMillis(), so the
                // text reflects the moment the row is bound, not when the data arrived.
                helper.setText(R.id.createTime, TimeTool.dateDiffs(item.getInformation().getModify_time(), System.currentTimeMillis()));
                helper.setText(R.id.title, item.getInformation().getTitle());
                // The count gets the suffix 人看过 appended, so a count of 25 shows as "25人看过".
                helper.setText(R.id.reading, item.getInformation().getReading_count() + "人看过");
                break;
            case "1":
                // In the three-picture layout the heading view is title_tv rather than title.
                helper.setText(R.id.title_tv, item.getInformation().getTitle());
                helper.setText(R.id.reading, item.getInformation().getReading_count() + "人看过");
                helper.setText(R.id.createTime, TimeTool.dateDiffs(item.getInformation().getModify_time(), System.currentTimeMillis()));
                // This branch reads pictures 0, 1 and 2; a missing picture loads null so the
                // fallback icon is shown.
                Glide.with(mContext).load(item.getPic().size() > 0 ? item.getPic().get(0).getPic_url() : null)
                        .crossFade().error(R.mipmap.newlisticon)
                        .placeholder(R.mipmap.newlisticon)
                        .fallback(R.mipmap.newlisticon)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0, RoundedCornersTransformation.CornerType.ALL))//加圆角
                        .into((ImageView) helper.getView(R.id.img1));
                // Same request as for img1 but at index 1; a list of two pictures fills img1 and
                // img2 and leaves img3 on the fallback icon.
                Glide.with(mContext).load(item.getPic().size() > 1 ? item.getPic().get(1).getPic_url() : null)
                        .crossFade().error(R.mipmap.newlisticon)
                        .placeholder(R.mipmap.newlisticon)
                        .fallback(R.mipmap.newlisticon)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0, RoundedCornersTransformation.CornerType.ALL))//加圆角
                        .into((ImageView) helper.getView(R.id.img2));
                Glide.with(mContext).load(item.getPic().size() > 2 ? item.getPic().get(2).getPic_url() : null)
                        .crossFade().error(R.mipmap.newlisticon)
                        .placeholder(R.mipmap.newlisticon)
                        .fallback(R.mipmap.newlisticon)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0, RoundedCornersTransformation.CornerType.ALL))//加圆角
                        .into((ImageView) helper.getView(R.id.img3));
                break;
        }
    }
}
