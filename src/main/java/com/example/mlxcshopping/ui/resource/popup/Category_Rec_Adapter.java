/*
 * Shows commodity tab names and colours the row at position index green and every other row black;
 * the value 10086 highlights none.
 */
package com.example.mlxcshopping.ui.resource.popup;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mlxcshopping.Bean.CommodityTabNameBean;
import com.example.mlxcshopping.R;

import java.util.List;

public class Category_Rec_Adapter extends BaseQuickAdapter<CommodityTabNameBean, BaseViewHolder> {

    /**
     * 10086 is the value that means no highlighted row.
     */
    private int index = 10086;

    public Category_Rec_Adapter(int layoutResId, @Nullable List<CommodityTabNameBean> data, int index) {
        super(layoutResId, data);
        this.index = index;
    }
    /**
     * The colour changes only when rows are bound again; this method does not notify the adapter.
     */
    public void setIndex(int index) {
        this.index = index;
    }
    @Override
    protected void convert(BaseViewHolder helper, CommodityTabNameBean item) {
        TextView textView = helper.getView(R.id.text);
        // Recycled rows start black, so a row that was green does not keep that colour.
        textView.setTextColor(mContext.getResources().getColor(R.color.shop_textBlack));
        textView.setText(item.getTabName());

        // E.g. index 2 turns the third row green and leaves the rest black, while 10086 leaves
        // every row black.
        if (index == 10086) {
            textView.setTextColor(mContext.getResources().getColor(R.color.shop_textBlack));
        } else {
            if (index == helper.getAdapterPosition()) {
                textView.setTextColor(mContext.getResources().getColor(R.color.titleGreen2C));
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.shop_textBlack));
            }
        }
    }
}
