/*
 * Binds one delivery address row: the buyer's name, the phone and the location joined to the
 * detailed address. The address view is registered as a child click target for the host to handle.
 */
package com.example.mlxcshopping.ui.resource.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mlxcshopping.Bean.Receiving_Address_Bean;
import com.example.mlxcshopping.R;
import com.example.utilslibrary.utils.RoundBackgroundColorSpan;

import java.util.List;

public class Receiving_Rec_Adapter extends BaseQuickAdapter<Receiving_Address_Bean.DataBean.ListBean, BaseViewHolder> {
    public Receiving_Rec_Adapter(int layoutResId, @Nullable List<Receiving_Address_Bean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Receiving_Address_Bean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.address);

       ((TextView) helper.getView(R.id.buyer_name)).setText(item.getBuyer_name());
       ((TextView) helper.getView(R.id.phone)).setText(item.getPhone());
        TextView address = helper.getView(R.id.addressName);
        // Only "1" and "0" are handled. For "1" the text gets the prefix "默认", and a rounded span
        // with a red background and white text covers its first two characters (indices 0 to 2,
        // with the end excluded). Any other value leaves the recycled view's earlier text in
        // place, and a null value throws at the switch.
        switch (item.getIf_default()){
            case "1":
                SpannableString itemDefault = new SpannableString("默认   " + item.getLocation() + item.getDetailed_address());
                itemDefault.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#ffec4545"), Color.parseColor("#FFFFFF")), 0,2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                address.setText(itemDefault);
                break;
            case "0":
                address.setText(item.getLocation() + item.getDetailed_address());
                break;
        }


    }

}
