/*
 * Binds a list of image addresses to grid cells. convert loads each address into the cell's image
 * view with Glide and shows the noresource picture when loading fails.
 */
package com.zalnovan.mlxc.ui.activity.coopera.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;

import java.util.List;

/**
 * 园区图册的图片格子：每项是一张图片的地址。
 */
public class AtlasRecAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AtlasRecAdapter(int layoutResId, @Nullable List<String> data) {
        // The layout passed in must contain an ImageView with the id image, which convert looks up
        // for every item.
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Glide.with(mContext).load(item).error(R.mipmap.noresource).into((ImageView) helper.getView(R.id.image));
    }
}
