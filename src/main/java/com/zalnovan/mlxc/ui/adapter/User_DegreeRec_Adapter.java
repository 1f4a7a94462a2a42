/*
 * Binds village rating records: village name, the date part of the creation time, the score with a
 * points suffix, and a read-only star bar set from that score.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.view.RatingBar;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.User_Degree_Bean;

import java.util.List;

public class User_DegreeRec_Adapter extends BaseQuickAdapter<User_Degree_Bean.DataBean,
        BaseViewHolder> {


    public User_DegreeRec_Adapter(int layoutResId, @Nullable List<User_Degree_Bean.DataBean>
            data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, User_Degree_Bean.DataBean item) {
        helper.setText(R.id.vill_Name, item.getVillage_name());
        // Keeps only the text before the first space, so "date time" becomes its date part; a
        // value with no space is shown whole.
        helper.setText(R.id.time, item.getCreate_time().split(" ")[0]);
        helper.setText(R.id.villagePoint, item.getVillagePoint() + "分");

        RatingBar ratingBar = helper.getView(R.id.rb);
        // Not clickable, so the bar only displays the score passed to setStar.
        ratingBar.setClickable(false);
        ratingBar.setStar(item.getVillagePoint());
    }

}
