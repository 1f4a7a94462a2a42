/*
 * Shows a list of category tabs in a popup. When a row is tapped, the popup closes and the row's
 * position, item tag and tab name go to a ClickListener.
 */
package com.example.mlxcshopping.ui.resource.popup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mlxcshopping.Bean.CommodityTabNameBean;
import com.example.mlxcshopping.R;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 类别页面的pop
 */
public class CommodityCategoryPopUp extends BasePopupWindow {
    private List<CommodityTabNameBean> list;
    private RecyclerView mRec;
    private Category_Rec_Adapter category_rec_adapter;
    private ClickListener clickListener;

    public CommodityCategoryPopUp(Context context, List<CommodityTabNameBean> list, ClickListener clickListener) {
        super(context);
        this.list = list;
        this.clickListener = clickListener;
        // the content view is built in super(), before the list is assigned
        category_rec_adapter.setNewData(list);
        category_rec_adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.shop_category_pop);
        mRec = view.findViewById(R.id.mRec);
        mRec.setLayoutManager(new LinearLayoutManager(getContext()));
        category_rec_adapter = new Category_Rec_Adapter(R.layout.shop_categoty_item, list, 0);
        mRec.setAdapter(category_rec_adapter);
        category_rec_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                // The tag and name are read from the adapter's current data, so they belong to the
                // row at the tapped position.
                clickListener.OnItemClickListener(position, category_rec_adapter.getData().get(position).getItemTag(), category_rec_adapter.getData().get(position).getTabName());
            }
        });
        return view;
    }

    /**
     * Gets the tapped row position together with that row's item tag and tab name.
     */
    public interface ClickListener {
        void OnItemClickListener(int position, String tag, String title);
    }


}
