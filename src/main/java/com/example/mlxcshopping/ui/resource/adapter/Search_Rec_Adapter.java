/*
 * Shows search suggestions as tags in a TagFlowLayout. For each tag it inflates a layout, shows
 * the entry's title and passes taps on that title, with the tag's position, to the registered
 * OnItemClickListener. When no listener is set, taps do nothing.
 */
package com.example.mlxcshopping.ui.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mlxcshopping.Bean.SearchBean;
import com.example.mlxcshopping.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class Search_Rec_Adapter extends TagAdapter<SearchBean.DataBean> {

    private TagFlowLayout recycler_area;
    private Context mContext;

    private OnItemClickListener onitemClickListener;
    private List<SearchBean.DataBean> datas;

    public Search_Rec_Adapter(List<SearchBean.DataBean> datas, TagFlowLayout recycler_area, Context mContext) {
        super(datas);
        this.datas = datas;
        this.recycler_area = recycler_area;
        this.mContext = mContext;
    }

    public void setOnitemClickListener(OnItemClickListener onitemClickListener) {
        this.onitemClickListener = onitemClickListener;
    }

    @Override
    public View getView(final FlowLayout parent, final int position, final SearchBean.DataBean s) {
        // The layout is inflated against the flow layout with attach set to false. Its layout
        // params are resolved against that parent, but the view is not added to it here.
        LinearLayout tvTag = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.shop_item_search_rec, recycler_area, false);
        final TextView title = tvTag.findViewById(R.id.title);
        title.setText(s.getTitle());
        // The listener field is read at click time, so a listener set after the tags were built
        // still receives clicks.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onitemClickListener != null) {
                    onitemClickListener.onItemClickListener(position);
                }
            }
        });
        return tvTag;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
