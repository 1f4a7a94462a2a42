/*
 * Shows order pictures from a list of URLs. Each picture has a placeholder drawable, and tapping
 * one opens ImageActivity.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.activity.ImageActivity;
import com.zalnovan.mlxc.R;

import java.util.ArrayList;

public class OrderDetailPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The same list that is passed to super, kept so the click handler can send every URL, not
     * just the tapped one.
     */
    private final ArrayList<String> data;

    public OrderDetailPicAdapter(int layoutResId, @Nullable ArrayList<String> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        Glide.with(mContext).load(item).error(R.mipmap.noresource).
                placeholder(R.mipmap.noresource)
                .fallback(R.mipmap.noresource).crossFade()
                .into((ImageView) helper.getView(R.id.iv_pic));
        helper.getView(R.id.iv_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the full URL list under "list" and the tapped row's position under
                // "position"; the position is read when the click happens.
                Intent intent = new Intent(mContext, ImageActivity.class);
                intent.putExtra("list",data);
                intent.putExtra("position",helper.getPosition());
                mContext.startActivity(intent);
            }
        });
    }
}
