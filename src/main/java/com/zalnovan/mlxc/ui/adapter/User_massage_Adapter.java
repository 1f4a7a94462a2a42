/*
 * Binds message rows with the content text, the time elapsed from the item's creation to now, a
 * fixed audit-notice title and an icon chosen by the item's read flag.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.utils.TimeTool;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.User_Massage_Bean;

import java.util.List;

public class User_massage_Adapter extends BaseQuickAdapter<User_Massage_Bean.DataBean,BaseViewHolder> {


    private String type;

    public User_massage_Adapter(int layoutResId, @Nullable List<User_Massage_Bean.DataBean> data,String type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, User_Massage_Bean.DataBean item) {
       helper.setText(R.id.content,item.getMessagecontent());
       // The difference is taken against the clock at bind time, so the shown text only changes
       // when the row is rebound.
       String str = TimeTool.dateDiffs(item.getCreatetime(),System.currentTimeMillis());
       helper.setText(R.id.time,str);

        ImageView view = (ImageView) helper.getView(R.id.image);
        helper.setText(R.id.title,"审核通知");
        int imageId = R.mipmap.massage_audit;
        // The isEmpty check keeps a null flag away from equals, and only the exact flag "0"
        // switches to the reading icon. For example, "1", null or "" all keep the default icon.
        if(!TextUtils.isEmpty(item.getIfreading())){
            if(item.getIfreading().equals("0")){
                imageId = R.mipmap.massage_audit_reading;
            }
        }
        Glide.with(mContext).load(imageId).into(view);

    }

}
