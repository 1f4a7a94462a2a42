/*
 * Binds the user's land contracts: each row shows the signer role, land title, and labelled
 * contract and land ids. It then colours the signer badge by role.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.UserLandContractBean;

import java.util.List;

public class UserLandContractAdapter extends BaseQuickAdapter<UserLandContractBean.DataBean, BaseViewHolder> {
    public UserLandContractAdapter(int layoutResId, @Nullable List<UserLandContractBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserLandContractBean.DataBean item) {
        // The holder's setters return the holder, so the four texts are set in one chain; contract
        // id and land id get fixed Chinese labels.
        helper.setText(R.id.tv_sign_name,item.getSign_name())
                .setText(R.id.tv_land_title,item.getLand_title())
                .setText(R.id.tv_contract_id,"合同编号："+item.getContract_id())
                .setText(R.id.tv_land_code,"土地ID："+item.getLand_code());

        // Signer role picks the badge colour and rounded background: demand side orange, supply
        // side green, village collective blue. Any other name leaves the recycled view's previous
        // styling, and a null name throws in the string switch.
        switch (item.getSign_name()){
            case "需方":
                helper.setTextColor(R.id.tv_sign_name,mContext.getResources().getColor(R.color.textOrangef5))
                        .setBackgroundRes(R.id.tv_sign_name,R.drawable.bg_circle_orange_corner3);
                break;
            case "供方":
                helper.setTextColor(R.id.tv_sign_name,mContext.getResources().getColor(R.color.textGreen30))
                        .setBackgroundRes(R.id.tv_sign_name,R.drawable.button_circle_green_corner3);
                break;
            case "村集体":
                helper.setTextColor(R.id.tv_sign_name,mContext.getResources().getColor(R.color.textBule39))
                        .setBackgroundRes(R.id.tv_sign_name,R.drawable.bg_circle_blue_corner3);
                break;
        }
    }
}
