/*
 * Displays the pictures attached to an order, stretching each one to fill its image view.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.OrderDataBean;

import java.util.List;

public class OrderPicAdapter extends BaseQuickAdapter<OrderDataBean.DataBean.LandBuyPicBean, BaseViewHolder> {



    public OrderPicAdapter(int layoutResId, @Nullable List<OrderDataBean.DataBean.LandBuyPicBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDataBean.DataBean.LandBuyPicBean item) {
        ImageView img = helper.getView(R.id.img);
        // FIT_XY scales the picture to the view's exact bounds without keeping its aspect ratio;
        // crossFade animates the image in once it has loaded.
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mContext).load(item.getOrderPic()).crossFade().into(img);
    }

}
