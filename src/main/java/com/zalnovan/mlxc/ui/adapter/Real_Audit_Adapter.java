/*
 * Binds each real-name audit record to a row with a shortened name, a sex label, the modify time
 * and the phone number.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.Real_list_Bean;

import java.util.List;

public class Real_Audit_Adapter extends BaseQuickAdapter<Real_list_Bean.DataBean, BaseViewHolder> {
    public Real_Audit_Adapter(int layoutRes, @Nullable List<Real_list_Bean.DataBean> data) {
        super(layoutRes, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Real_list_Bean.DataBean item) {
        String real_name = item.getReal_name();
        // Names longer than four characters are cut to four plus "...", so a six-character name
        // shows its first four characters and an ellipsis; a null name throws here.
        if(real_name.length()>4){
            helper.setText(R.id.name, real_name.substring(0,4)+"...");
        }else {
            helper.setText(R.id.name, real_name);
        }

        // Maps "0" to female and "1" to male, while an empty sex or any other value leaves the
        // label blank.
        if (TextUtils.isEmpty(item.getSex())){
            helper.setText(R.id.sex, "");
        }else{
            switch (item.getSex()){
                case "0":  //女
                    helper.setText(R.id.sex, "女");
                    break;
                case "1":  //男
                    helper.setText(R.id.sex, "男");
                    break;
                default:
                    helper.setText(R.id.sex, "");
                    break;
            }
        }
        // Times are shown as received, with no formatting.
        helper.setText(R.id.time, item.getModify_time());
        helper.setText(R.id.phone, item.getPhone());
    }
}
