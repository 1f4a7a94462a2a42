/*
 * Shows a list of CityInterface items by getCityName and passes row taps to one onItemClick
 * listener as adapter positions. AddressPopUp uses the same instance for all five address levels
 * and swaps the data with setNewData.
 */
package com.example.mlxcshopping.ui.resource.popup;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mlxcshopping.R;
import com.example.utilslibrary.utils.MyOnSubscribe;
import com.example.utilslibrary.view.address_selector.CityInterface;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class AddressRecAdapter extends BaseQuickAdapter<CityInterface, BaseViewHolder> {
    private onItemClick onItemClick;

    public void setOnItemClick(AddressRecAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick {
        void onItemClickListener(int position);
    }

    public AddressRecAdapter(int layoutResId, @Nullable List<CityInterface> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityInterface item) {
        ((TextView) helper.getView(R.id.item_address_tv)).setText(item.getCityName());
        View view = helper.getView(R.id.line);
        view.setVisibility(View.VISIBLE);
        // Clicks are throttled to one per second
        Observable.create(new MyOnSubscribe(helper.itemView)).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid ->
                onItemClick.onItemClickListener(helper.getAdapterPosition()));
    }
}
