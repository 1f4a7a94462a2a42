/*
 * Binds each sub-level land-type entry to a grid or list row: its sub-level name goes into the
 * row's text view and its app picture into the image view. The base adapter calls convert for
 * every row it binds, and this adapter keeps no state beyond the list given to the constructor.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.matisse.R;
import com.zalnovan.mlxc.bean.LandTypeBean;

import java.util.List;

/**
 * 土地类型适配器
 */

public class SonLevelAdapter extends BaseQuickAdapter<LandTypeBean.DataBean.SonLevelListBean,
        BaseViewHolder> {

    public SonLevelAdapter(int layoutResId, @Nullable List<LandTypeBean.DataBean.SonLevelListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LandTypeBean.DataBean.SonLevelListBean item) {

        helper.setText(R.id.text,item.getSon_level_name());
        // Glide is tied to the adapter's context, so the load follows that context's lifecycle. A
        // reused row starts a new request for the new URL in place of the old one for that view.
        Glide.with(mContext).load(item.getPic_app()).crossFade().into((ImageView) helper.getView
                (com.zalnovan.mlxc.R.id.img));
    }
}
