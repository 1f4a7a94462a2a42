/*
 * Shows a list of place names, highlighting the entry whose villageclick flag is 1 and, when
 * configured, a divider under each row. Taps on a whole row are throttled to one per second and
 * passed as the row position to onItemClick. The subscriber calls onItemClick directly, so
 * setOnItemClick must be called before the first tap.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.utils.MyOnSubscribe;
import com.example.utilslibrary.view.address_selector.CityInterface;
import com.zalnovan.mlxc.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class ParkAddressRecAdapter extends BaseQuickAdapter<CityInterface, BaseViewHolder> {

    private onItemClick onItemClick;

    public void setOnItemClick(ParkAddressRecAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Fixed at construction, this decides for every row whether its divider line is visible.
     */
    private boolean isLine;

    public ParkAddressRecAdapter(int layoutResId, @Nullable List<CityInterface> data, boolean isLine) {
        super(layoutResId, data);
        this.isLine = isLine;
    }

    @Override
    protected void convert(BaseViewHolder helper, CityInterface item) {
        TextView view = helper.getView(R.id.item_address_tv);
        view.setText(item.getCityName());
        // Only the value 1 marks the entry as selected with the highlight color; any other value
        // uses the default black.
        if (item.getvillageclick() == 1) {
            view.setTextColor(mContext.getResources().getColor(R.color.tabIndicatorF2));
        } else {
            view.setTextColor(mContext.getResources().getColor(R.color.textblack3C));
        }

        if (isLine) {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.line).setVisibility(View.GONE);
        }
        // throttleFirst passes the first tap and drops any further taps in the following second,
        // so a quick double tap fires only once.
        Observable.create(new MyOnSubscribe(helper.itemView)).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            onItemClick.onItemClickListener(helper.getAdapterPosition());
        });

    }

    public interface onItemClick {
        void onItemClickListener(int postion);
    }
}
