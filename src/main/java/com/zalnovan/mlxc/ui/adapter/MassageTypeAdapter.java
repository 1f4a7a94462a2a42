/*
 * Binds one message category per row: its explanation text, an icon loaded from a URL and an
 * unread count badge. The badge is hidden for a count of exactly "0", capped at "99+" above 99,
 * and otherwise shows the count string as given.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.matisse.R;
import com.zalnovan.mlxc.bean.MassageListBean;

import java.util.List;

public class MassageTypeAdapter extends BaseQuickAdapter<MassageListBean.DataBean, BaseViewHolder> {


    public MassageTypeAdapter(int layoutResId, @Nullable List<MassageListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MassageListBean.DataBean item) {
        helper.setText(R.id.text, item.getMessage_type_explain());
        ImageView image = helper.getView(com.zalnovan.mlxc.R.id.image);
        Glide.with(mContext).load(item.getMessage_type_icon()).into(image);

        TextView message_count = helper.getView(com.zalnovan.mlxc.R.id.count);
        // The count must be a non-null numeric string, since equals needs a non-null value and
        // parseInt throws on anything else. Example: "120" shows "99+", "99" shows "99" and "7"
        // shows "7".
        if (item.getMessage_count().equals("0")) {
            message_count.setVisibility(View.GONE);
        } else {
            int count = Integer.parseInt(item.getMessage_count());
            if (count > 99) {
                message_count.setVisibility(View.VISIBLE);
                message_count.setText(99 + "+");
            } else {
                message_count.setVisibility(View.VISIBLE);
                message_count.setText(item.getMessage_count());
            }
        }
    }
}
