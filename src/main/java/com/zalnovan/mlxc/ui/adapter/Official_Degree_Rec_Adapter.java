/*
 * Binds rows of a user list showing nickname, creation time and real name, shortening long names.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.Degree_List_Bean;

import java.util.List;

public class Official_Degree_Rec_Adapter extends BaseQuickAdapter<Degree_List_Bean.DataBean, BaseViewHolder> {
    public Official_Degree_Rec_Adapter(int layoutResId, @Nullable List<Degree_List_Bean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Degree_List_Bean.DataBean item) {
        String nick_name = item.getNick_name();
        // Nicknames longer than 11 characters keep their first 11 characters followed by "...";
        // getNick_name must not return null.
        if (nick_name.length() > 11){
            helper.setText(R.id.nick_name,nick_name.substring(0,11) + "...");
        }else {
            helper.setText(R.id.nick_name,nick_name);
        }

        helper.setText(R.id.create_time,item.getCreate_time());

        String real_name = item.getReal_name();
        // Real names longer than 4 characters are cut; for example, a 6-character name shows its
        // first 4 characters and then "..." inside the parentheses.
        if (real_name.length() > 4){
            helper.setText(R.id.real_name,"(真实姓名：" +real_name.substring(0,4) + "...)");

        }else {
            helper.setText(R.id.real_name,"(真实姓名：" +real_name + ")");
        }

    }
}
