/*
 * Binds each land-sale picture of an order to one list row by loading its image into the row's
 * image view.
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

public class OrderPicSellerAdapter extends BaseQuickAdapter<OrderDataBean.DataBean.LandsellPicBean, BaseViewHolder> {
    public OrderPicSellerAdapter(int layoutRes, @Nullable List<OrderDataBean.DataBean.LandsellPicBean> data) {
        super(layoutRes, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDataBean.DataBean.LandsellPicBean item) {
        ImageView view = helper.getView(R.id.img);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // FIT_XY stretches the picture to fill the view whatever its aspect ratio, and Glide loads
        // getOrderPic asynchronously with a cross-fade.
        Glide.with(mContext).load(item.getOrderPic()).crossFade().into(view);
    }
}
