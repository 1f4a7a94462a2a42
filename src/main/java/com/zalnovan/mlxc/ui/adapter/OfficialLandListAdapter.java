/*
 * Binds land listings under review: term in years, title, category, operator, land code, area,
 * price, an optional flag label, a cover picture and a state badge. A zero price is replaced by a
 * negotiable label. The state code chooses both the badge text and its background image.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.OfficicalAuditLandListBean;

import java.util.List;

public class OfficialLandListAdapter extends BaseQuickAdapter<OfficicalAuditLandListBean.DataBean, BaseViewHolder> {



    public OfficialLandListAdapter(int layoutResId, @Nullable List<OfficicalAuditLandListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OfficicalAuditLandListBean.DataBean item) {

        //期限
        helper.setText(R.id.tv_year, item.getLandDurableYears() + "年");

        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.class_tv, item.getSonLevelName());

        // The right-hand name view is shown only when an operator is present. The left view always
        // gets the operator text, which may be empty.
        if (TextUtils.isEmpty(item.getOperator())) {
            helper.setVisible(R.id.name_right_tv, false);
        } else {
            helper.setVisible(R.id.name_right_tv, true);
        }
        helper.setText(R.id.name_left_tv, item.getOperator());

        //土地编号
        helper.setText(R.id.landcode_tv, item.getLand_showcode());

        //面积
        helper.setText(R.id.area_time_tv, item.getAreaUnitValue() + item.getAreaUnitExplain());

        //价格
        if ("0.00".equals(item.getMonetaryUnitValue())) {
            // Only the exact string "0.00" counts as no price: the unit is hidden and "面议" is
            // shown. A value such as "0" or "0.0" takes the else branch and is shown as a number.
            helper.setVisible(R.id.price_unit_tv, false);
            helper.setText(R.id.price_tv, "面议");
        } else {
            helper.setVisible(R.id.price_unit_tv, true);
            helper.setText(R.id.price_tv, item.getMonetaryUnitValue());
            helper.setText(R.id.price_unit_tv, item.getMonetaryUnitExplain());
        }


        //信息详情类型标签
        if (TextUtils.isEmpty(item.getLandFlagExplain())) {
            helper.setVisible(R.id.type_tv, false);
        } else {
            helper.setVisible(R.id.type_tv, true);
            helper.setText(R.id.type_tv, item.getLandFlagExplain());
        }

        //图片
        Glide.with(mContext).load(item.getCoverPic())
                .error(R.mipmap.noresource).crossFade().into((ImageView) helper.getView(R.id.img));

        //信息状态
        TextView textView = helper.getView(R.id.state_text);
        // The state view is made visible on every bind; the switch below then supplies its text
        // and background.
        textView.setVisibility(View.VISIBLE);
        String content = null;
        // States "1" to "6" each pair a label with a background drawable. For example, "3" sets
        // "待交易" with landstate3, and "6" uses ic_landstate6.
        if (!TextUtils.isEmpty(item.getLandState())) {
            switch (item.getLandState()) {

                case "1":
                    content = "待审核";
                    textView.setBackgroundResource(R.mipmap.landstate1);
                    break;
                case "2":
                    content = "审核驳回";
                    textView.setBackgroundResource(R.mipmap.landstate2);

                    break;
                case "3":

                    content = "待交易";

                    textView.setBackgroundResource(R.mipmap.landstate3);
                    break;
                case "4":
                    content = "暂停";
                    textView.setBackgroundResource(R.mipmap.landstate4);

                    break;
                case "5":
                    content = "交易完成";
                    textView.setBackgroundResource(R.mipmap.landstate5);

                    break;
                case "6":
                    content = "未到期";
                    textView.setBackgroundResource(R.mipmap.ic_landstate6);
                    break;
            }
        }
        // content stays null when the state is empty or outside 1 to 6, and then the text is not
        // changed.
        if (!TextUtils.isEmpty(content)) {
            helper.setText(R.id.state_text, content);
        }
    }
}
