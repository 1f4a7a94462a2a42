/*
 * Renders archive entries with a shortened nick name and real name, a phone number, a sex icon and
 * a round avatar, and registers two views for the adapter's child click callback.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.GrassBean;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class Archives_Adapter extends BaseQuickAdapter<GrassBean.DataBean, BaseViewHolder> {

    public Archives_Adapter(int layoutResId, @Nullable List<GrassBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GrassBean.DataBean item) {
        // Names longer than 11 characters are cut to their first 11 plus an ellipsis, so a 14
        // character name shows 11 characters and "...".
        if (item.getNick_name().length() > 11) {
            helper.setText(R.id.nick_name, item.getNick_name().substring(0, 11) + "...");
        } else {
            helper.setText(R.id.nick_name, item.getNick_name());
        }

        // The real name gets a fixed label prefix and is cut at 4 characters, so a 6 character
        // name shows its first 4 followed by "...".
        if (item.getReal_name().length() > 4) {
            helper.setText(R.id.real_name, "真实姓名：" + item.getReal_name().substring(0, 4) + "...");
        } else {
            helper.setText(R.id.real_name, "真实姓名：" + item.getReal_name());
        }
        helper.setText(R.id.user_num, item.getPhone());

        ImageView sex = helper.getView(R.id.sex);
        // Visibility is reset first because holders are reused, and the default case may have
        // hidden this icon for an earlier row; "0" loads one image, "1" the other, and any other
        // value hides it.
        sex.setVisibility(View.VISIBLE);
        switch (item.getSex()) {
            case "0":
                Glide.with(mContext).load(R.mipmap.women).into(sex);
                break;
            case "1":
                Glide.with(mContext).load(R.mipmap.men).into(sex);
                break;
            default:
                sex.setVisibility(View.GONE);
                break;
        }

        Glide.with(mContext).load(item.getAvatar())
                .error(R.mipmap.heads).placeholder(R.mipmap.heads)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into((ImageView) helper.getView(R.id.head));

        helper.addOnClickListener(R.id.right);//删除
        helper.addOnClickListener(R.id.content);//进入档案
    }

}
