/*
 * Binds message rows of two kinds, picking the layout by the item's type. Type 0 rows show a
 * category notice with a fixed title and a local icon. Type 1 rows show a person's message with a
 * circular avatar. Both kinds show the creation time as a difference from the current clock, and
 * both read ifreading, where "0" marks the item as unread.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.utils.TimeTool;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.MassageListBeanAct;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MassageListActAdapter extends BaseMultiItemQuickAdapter<MassageListBeanAct.DataBean, BaseViewHolder> {


    private String massageType;

    public MassageListActAdapter(List<MassageListBeanAct.DataBean> data, String massageType) {
        super(data);
        // Registers item types 0 and 1 with their layouts; getItemType on each bean must return
        // one of these two values, since convert binds only those.
        addItemType(0, R.layout.item_massagelist_act);
        addItemType(1, R.layout.item_massagelist_avatar_act);
        this.massageType = massageType;


    }


    @Override
    protected void convert(BaseViewHolder helper, MassageListBeanAct.DataBean item) {

        switch (item.getItemType()) {
            case 0:

                int i = 0;
                String s = item.getMessagetype();
                // Switching on a String needs messagetype to be non-null. Values 1, 2, 3 and 5
                // pick an icon and swap to the unread variant when ifreading is "0"; value 4 only
                // sets the title.
                switch (s) {
                    case "1":    //系统通知
                        i = R.mipmap.massage_system;
                        helper.setText(R.id.title, "系统通知");
                        // Example: messagetype "1" with ifreading "0" ends with
                        // massage_system_reading, while an empty or other ifreading keeps
                        // massage_system.
                        if (!TextUtils.isEmpty(item.getIfreading()) && item.getIfreading().equals("0")) {
                            i = R.mipmap.massage_system_reading;
                        }

                        break;

                    case "2":    //土地通知

                        i = R.mipmap.massage_land;
                        helper.setText(R.id.title, "土地通知");

                        if (!TextUtils.isEmpty(item.getIfreading()) && item.getIfreading().equals("0")) {
                            i = R.mipmap.massage_land_reading;
                        }
                        break;
                    case "3":   //审核通知
                        i = R.mipmap.massage_audit;
                        helper.setText(R.id.title, "审核通知");

                        if (!TextUtils.isEmpty(item.getIfreading()) && item.getIfreading().equals("0")) {
                            i = R.mipmap.massage_audit_reading;
                        }
                        break;

                    case "4":
                        helper.setText(R.id.title, "互动通知");
                        break;
                    case "5":
                        helper.setText(R.id.title, "订单通知");
                        i = R.mipmap.shop_ic_market_order_readed;
                        if (!TextUtils.isEmpty(item.getIfreading()) && item.getIfreading().equals("0")) {
                            i = R.mipmap.shop_ic_market_order_msg;
                        }
                        break;
                }
                Glide.with(mContext).load(i).into((ImageView) helper.getView(R.id.image));
                // Type 0 rows format the time with TimeTool.dateDiffs and type 1 rows with
                // dateDiff; both pass createtime and the current epoch milliseconds.
                helper.setText(R.id.time, TimeTool.dateDiffs(item.getCreatetime(), System.currentTimeMillis()));
                helper.setText(R.id.content, item.getMessagecontent());
                break;
            case 1:
                helper.setText(R.id.title, item.getMessagecontent());
                // Loads the avatar URL cropped to a circle, falling back to the heads drawable
                // when loading fails.
                Glide.with(mContext).load(item.getMessageavatar()).error(R.mipmap.heads).bitmapTransform(new CropCircleTransformation(mContext)).into((ImageView) helper.getView(R.id.image));
                helper.setText(R.id.time, TimeTool.dateDiff(item.getCreatetime(), System.currentTimeMillis()));

                // Both branches set the visibility, so a recycled row does not keep the unread
                // marker of the item it showed before.
                if (!TextUtils.isEmpty(item.getIfreading()) && item.getIfreading().equals("0")) {
                    helper.getView(R.id.viewLin).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.viewLin).setVisibility(View.GONE);
                }
                break;
        }
    }
}
