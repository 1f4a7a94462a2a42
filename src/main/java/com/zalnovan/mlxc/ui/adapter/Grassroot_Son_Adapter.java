/*
 * Supplies member tags for a TagFlowLayout, inflating one item per member that shows its name and
 * a delete icon. Tapping the icon reports the tag's position to the listener set through
 * setOnitemClickListener.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.TissueBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class Grassroot_Son_Adapter extends TagAdapter<TissueBean.DataBean.RoleListBean.OrgMemberListBean> {

    /**
     * Used as the inflation parent so each item gets that layout's params; the view is not
     * attached here.
     */
    private TagFlowLayout recycler_area;
    private OnItemClickListener onitemClickListener;
    private List<TissueBean.DataBean.RoleListBean.OrgMemberListBean> datas;
    private Context mContext;
    public Grassroot_Son_Adapter(List<TissueBean.DataBean.RoleListBean.OrgMemberListBean> datas, TagFlowLayout recycler_area, Context mContext) {
        super(datas);
        this.datas = datas;
        this.recycler_area = recycler_area;
        this.mContext = mContext;
    }

    @Override
    public View getView(FlowLayout parent, int position, TissueBean.DataBean.RoleListBean.OrgMemberListBean bean) {
        // A new view is inflated for each tag, and the layout's root must be a FrameLayout for
        // this cast to succeed.
        FrameLayout view = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.item_grass_son, recycler_area, false);
        TextView name =view.findViewById(R.id.name);
        name.setText(bean.getName());
        ImageView delete = view.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any delete tap, since it is called without a
                // null check.
                onitemClickListener.onItemClickListener(position);
            }
        });
        return view;
    }

    public void setOnitemClickListener(OnItemClickListener onitemClickListener){
        this.onitemClickListener = onitemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
