/*
 * Renders a ranked hot-search list in which each row shows its 1-based rank and its title. The
 * rank number is colored by position so that the first three entries stand out.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.LandSearchHotBean;

import java.util.List;

/**
 * 发现-找地-搜索
 */

public class HotSearchAdapter extends BaseQuickAdapter<LandSearchHotBean.DataBean, BaseViewHolder> {
    public HotSearchAdapter(int layoutResId, @Nullable List<LandSearchHotBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LandSearchHotBean.DataBean item) {
        // The color depends on the adapter position, not on the bean: positions 0, 1 and 2 each
        // get their own color, and every later position falls back to grey #888888.
        switch (helper.getAdapterPosition()) {
            case 0:
                helper.setTextColor(R.id.hot_num, Color.parseColor("#FF5D5D"));
                break;
            case 1:
                helper.setTextColor(R.id.hot_num, Color.parseColor("#FF8B5D"));
                break;
            case 2:
                helper.setTextColor(R.id.hot_num, Color.parseColor("#FFD729"));
                break;
            default:
                helper.setTextColor(R.id.hot_num, Color.parseColor("#888888"));
                break;
        }
        // Position plus one is computed first and then turned into text, so position 0 reads "1".
        // The +"" selects the CharSequence overload of setText, because a bare int would be taken
        // as a string resource id.
        helper.setText(R.id.hot_num, helper.getAdapterPosition() + 1 + "");
        helper.setText(R.id.hot_title, item.getTitle());
    }
}
