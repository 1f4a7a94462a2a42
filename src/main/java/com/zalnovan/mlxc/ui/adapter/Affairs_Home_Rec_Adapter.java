/*
 * Each outer row is one module group: its module name as the title and a nested four-column grid
 * of module details. The grid is built by Affairs_Son_Rec_Adapter. A tap on any grid cell is
 * lifted into this adapter's single listener, which receives the cell's type, id, module URL and
 * category name.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.AffairsBeanV2;

import java.util.List;

public class Affairs_Home_Rec_Adapter extends BaseQuickAdapter<AffairsBeanV2.DataBean, BaseViewHolder> {
    /**
     * The field shares the interface's name, so inside this class the identifier refers to the
     * field.
     */
    private OnItemRecItemClickListener OnItemRecItemClickListener;

    public void setOnItemRecItemClickListener(Affairs_Home_Rec_Adapter.OnItemRecItemClickListener onItemRecItemClickListener) {
        OnItemRecItemClickListener = onItemRecItemClickListener;
    }

    public interface OnItemRecItemClickListener {
        void onItemRecItemClickListener(String type, String id, String url, String name);
    }

    public Affairs_Home_Rec_Adapter(int layoutResId, @Nullable List<AffairsBeanV2.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AffairsBeanV2.DataBean item) {
        ((TextView) helper.getView(R.id.title)).setText(item.getModule_name());
        RecyclerView recyclerView = helper.getView(R.id.recycler);
        // A fresh child adapter and grid manager are attached on every bind, so a recycled row
        // fully replaces its previous grid.
        Affairs_Son_Rec_Adapter adapter = new Affairs_Son_Rec_Adapter(R.layout.affairs_adapter_rec_item, item.getModule_details());
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClick(bean -> {
            // The outer listener is read when the child fires, not when the row is bound.
            if (OnItemRecItemClickListener != null) {
                OnItemRecItemClickListener.onItemRecItemClickListener(bean.getType(), bean.getId(), bean.getModule_url(), bean.getCategory_name());
            }
        });
    }


}
