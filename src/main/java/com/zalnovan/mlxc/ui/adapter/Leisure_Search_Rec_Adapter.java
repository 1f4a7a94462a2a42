/*
 * Supplies tag views to a TagFlowLayout, one per SearchBean.DataBean, each showing the item's
 * title. A tap on a title's TextView reports only the tag's position to the listener set through
 * setOnitemClickListener, which is read at click time.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mlxcshopping.Bean.SearchBean;
import com.zalnovan.mlxc.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class Leisure_Search_Rec_Adapter extends TagAdapter<SearchBean.DataBean> {
    private List<SearchBean.DataBean> datas;
    private Context mContext;
    private TagFlowLayout recycler_area;
    /**
     * May be null; clicks are dropped until a listener is set.
     */
    private OnItemClickListener onitemClickListener;
    public void setOnitemClickListener(OnItemClickListener onitemClickListener) {
        this.onitemClickListener = onitemClickListener;
    }
    /**
     * The flow layout is kept only as the parent used when inflating each tag.
     */
    public Leisure_Search_Rec_Adapter(List<SearchBean.DataBean> datas, com.zhy.view.flowlayout.TagFlowLayout tagFlowLayout, Context mContext) {
        super(datas);
        this.datas = datas;
        this.recycler_area = tagFlowLayout;
        this.mContext = mContext;
    }
    @Override
    public View getView(FlowLayout parent, int position, SearchBean.DataBean hotBean) {
        // Inflated against the flow layout so its layout parameters apply, with attachToRoot false
        // because the returned view is added by the flow layout.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_search_rec, recycler_area, false);
        TextView tv = (TextView) linearLayout.findViewById(R.id.title);
        tv.setText(hotBean.getTitle());
        // Only the title TextView is clickable, not the surrounding LinearLayout.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onitemClickListener != null) {
                    // The position is the tag's index in the data list passed to the constructor.
                    onitemClickListener.onItemClickListener(position);
                }
            }
        });

        return linearLayout;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
