/*
 * Binds guide list rows: the title, a relative publish time, a read count, and a top marker that
 * is shown only when If_top equals "1".
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.utils.TimeTool;
import com.lxj.matisse.R;
import com.zalnovan.mlxc.bean.Guide_List_Bean;

import java.util.List;
import java.util.Objects;

public class GuideDetailsAdapter extends BaseQuickAdapter<Guide_List_Bean.DataBean, BaseViewHolder> {

    public GuideDetailsAdapter(int layoutResId, @Nullable List<Guide_List_Bean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Guide_List_Bean.DataBean item) {
        helper.setText(R.id.title, item.getTitle());
        // TimeTool.dateDiffs gets the modify time and the current clock in milliseconds, and " 发布"
        // is appended to its text.
        helper.setText(com.zalnovan.mlxc.R.id.time, TimeTool.dateDiffs(item.getModifyTime(), System.currentTimeMillis()) + " 发布");
        helper.setText(com.zalnovan.mlxc.R.id.reading, item.getReading() + "人已读");
        ImageView up = helper.getView(com.zalnovan.mlxc.R.id.up);
        // A null or empty flag and any value other than "1" all hide the marker. Visibility is set
        // on each bind because rows are recycled.
        if (TextUtils.isEmpty(item.getIf_top())){
            up.setVisibility(View.GONE);
        }else {
            if (Objects.equals(item.getIf_top(), "1")){
                up.setVisibility(View.VISIBLE);
            }else {
                up.setVisibility(View.GONE);
            }
        }
    }
}
