/*
 * Binds each search result to a row showing a shortened real name and its modify time. The time
 * view is made visible on each bind.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.Real_list_Bean;

import java.util.List;

public class Search_List_Adapter extends BaseQuickAdapter<Real_list_Bean.DataBean, BaseViewHolder> {
    public Search_List_Adapter(int layoutRes, @Nullable List<Real_list_Bean.DataBean> data) {
        super(layoutRes, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Real_list_Bean.DataBean item) {
        String real_name = item.getReal_name();
        // Names longer than four characters become their first four plus "..."; a null name
        // throws.
        if(real_name.length()>4){
            helper.setText(R.id.name, real_name.substring(0,4)+"...");
        }else {
            helper.setText(R.id.name, real_name);
        }

        // The view is set to visible on each bind, whether or not the layout starts it hidden.
        helper.getView(R.id.createTime).setVisibility(View.VISIBLE);
        helper.setText(R.id.createTime, item.getModify_time());
    }
}
