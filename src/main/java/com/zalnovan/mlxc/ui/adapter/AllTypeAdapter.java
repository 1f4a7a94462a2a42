/*
 * Binds each parent category row: its name, its image and a tag cloud of its child categories. For
 * every row, convert copies the child names and codes into two parallel lists. It then gives the
 * names to a new TagAdapter and installs a tag click listener that reads both lists at the same
 * index. The listener passed to setFlowOnclickListener receives every tag click, so it has to be
 * set before the user can tap a tag.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.matisse.R;
import com.zalnovan.mlxc.base.BaseOnClickListener;
import com.zalnovan.mlxc.bean.AllTypeLandNewBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class AllTypeAdapter extends BaseQuickAdapter<AllTypeLandNewBean.DataBean, BaseViewHolder> {

    private BaseOnClickListener mListener;

    public AllTypeAdapter(int layoutResId, @Nullable List<AllTypeLandNewBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, AllTypeLandNewBean.DataBean item) {
        helper.setText(R.id.title, item.getFather_level_name());
        Glide.with(mContext).load(item.getFather_level_pic_app()).crossFade().into((ImageView) helper.getView(com.zalnovan.mlxc.R.id.img));
        final TagFlowLayout flowLayout = helper.getView(com.zalnovan.mlxc.R.id.flowlayout);
        // Index i of text and index i of code always describe the same child, because one loop
        // fills both; a click on tag 2 reports the third child's name and code together.
        final List<String> text = new ArrayList<>();
        final List<String> code = new ArrayList<>();

            for (int i = 0; i < item.getChildClass_list().size(); i++) {
                text.add(item.getChildClass_list().get(i).getSon_level_name());
                code.add(item.getChildClass_list().get(i).getSon_level_code());
            }
            flowLayout.setAdapter(new TagAdapter<String>(text) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(com.zalnovan.mlxc.R.layout.item_flowlayout_tv,
                            flowLayout, false);
                    tv.setText(o);
                    return tv;
                }
            });
            flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The row position is read when the tag is clicked, not when the row is bound,
                    // so it reflects where the row sits in the list at that moment.
                    mListener.onItemClick(helper.getAdapterPosition(), position,text.get(position),code.get(position));
                    return false;
                }
            });
    }

    public void setFlowOnclickListener(BaseOnClickListener listener) {
        this.mListener = listener;
    }
}
