/*
 * Binds each HotInfoBean to a row of the caller-supplied layout, loading its image into img with a
 * Glide cross-fade and setting its name as the text.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.HotInfoBean;

import java.util.List;

public class HotInfoAdapter extends BaseQuickAdapter<HotInfoBean, BaseViewHolder> {
    public HotInfoAdapter(int layoutResId, @Nullable List<HotInfoBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs for every bound row; the layout passed to the constructor must contain the ids img and
     * text.
     */
    @Override
    protected void convert(BaseViewHolder helper, HotInfoBean item) {
        Glide.with(mContext)
                .load(item.getImg())
                .crossFade()
                .into((ImageView) helper.getView(R.id.img));
        helper.setText(R.id.text,item.getName());
    }
}
