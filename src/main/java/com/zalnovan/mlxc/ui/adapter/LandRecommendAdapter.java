/*
 * Binds land listings into rows. convert derives each row from the bean's string fields: a price
 * or a negotiable label, two verification badges, an optional tag, a summary line and a cover
 * picture that is center-cropped and then rounded. The isMy flag is set only through the
 * three-argument constructor; when it is on, a state badge chosen by landState is also shown.
 * Clicks on the right and content views are forwarded to the adapter's child-click listener.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.view.GlideRoundTransform;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.LandRecommendBean;

import java.util.List;

/**
 * 找地-推荐
 */

public class LandRecommendAdapter extends BaseQuickAdapter<LandRecommendBean.DataBean, BaseViewHolder> {
    /**
     * Defaults to false, so the two-argument constructor yields rows without a state badge.
     */
    private boolean isMy = false;
    public LandRecommendAdapter(int layoutResId, @Nullable List<LandRecommendBean.DataBean> data) {
        super(layoutResId, data);
    }
    public LandRecommendAdapter(int layoutResId, @Nullable List<LandRecommendBean.DataBean> data,boolean isMy) {
        super(layoutResId, data);
        this.isMy = isMy;
    }

    @Override
    protected void convert(BaseViewHolder helper, LandRecommendBean.DataBean item) {
        /**
         * 根据返回的价格信息设置显示内容
         * 0.00，则为面议，且隐藏单价单位
         * 否者显示价格和单位
         */
        if ("0.00".equals(item.getLand_sigle_price())) {
            // Only an exact string match on "0.00" selects the negotiable label 面议; a value such
            // as "0" or "0.0" is still shown as a price with its unit.
            helper.setText(R.id.price_tv, "面议");
            helper.setVisible(R.id.price_unit_tv, false);
        } else {
            // The unit view is made visible again explicitly, because a recycled row may have had
            // it hidden by the negotiable branch.
            helper.setVisible(R.id.price_unit_tv, true);
            helper.setText(R.id.price_tv, item.getLand_sigle_price());
            helper.setText(R.id.price_unit_tv, item.getLand_sigle_price_unit());
        }
        /**
         *是否展示手机认证
         */
        if ("1".equals(item.getPhone_check_state())) {
            // Only the state "1" shows the badge. Any other value, including null, hides it with
            // GONE so that it takes no space, whereas setVisible(false) would only make it
            // INVISIBLE.
            helper.setVisible(R.id.phone_verfy, true);
        } else {
            ((TextView) helper.getView(R.id.phone_verfy)).setVisibility(View.GONE);
        }
        /**
         * 设置是否展示本人认证
         */
        if ("1".equals(item.getLive_check_state())) {
            // The same rule applies here: "1" shows local_verfy, and anything else removes it from
            // the layout with GONE.
            helper.setVisible(R.id.local_verfy, true);
        } else {
            ((TextView) helper.getView(R.id.local_verfy)).setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats null and "" alike, and both hide class_tv; setVisible(false)
        // leaves it invisible but still taking space.
        if (TextUtils.isEmpty(item.getLand_tag())) {
            helper.setVisible(R.id.class_tv, false);
        } else {
            helper.setVisible(R.id.class_tv, true);
            helper.setText(R.id.class_tv, item.getLand_tag());
        }
        // The title is set as it is. The summary line after it joins quantity and unit with no
        // separator, then use, transfer way and years with "|". For example, 10, mu, orchard,
        // lease and 20 become "10mu|orchard|lease|20年".
        helper.setText(R.id.title_tv, item.getTitle());

        /**
         * 设置需要展示的是土地数量、规划、转让方式、转让年限
         */
        helper.setText(R.id.content_tv, item.getLand_num() + item.getLand_unit() + "|" + item.getLand_child_class() + "|" + item.getTransfer_way() + "|" + item.getTransfer_years() + "年");

        // CenterCrop runs first, so the radius-10 rounding of GlideRoundTransform applies to the
        // already cropped bitmap.
        Glide.with(mContext).load(item.getCover_pic()).crossFade()
                .error(R.mipmap.newlisticon)
                .placeholder(R.mipmap.newlisticon)
                .fallback(R.mipmap.newlisticon)
                .transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext,10)})
                .into((ImageView) helper.getView(R.id.img));
        // Click ids are registered only when the layout contains right or content, so layouts
        // without those views can still use this adapter.
        if (helper.getView(R.id.right) != null)
            helper.addOnClickListener(R.id.right);
        if (helper.getView(R.id.content) != null)
            helper.addOnClickListener(R.id.content);
        // land_bag is made visible only in isMy mode. A null landState throws in the string
        // switch, and any value other than "1" to "6" leaves the image without a new drawable.
        if(isMy){
            ImageView img = helper.getView(R.id.land_bag);
            img.setVisibility(View.VISIBLE);
            // Each state string from "1" to "6" maps to its own landstateN_new drawable, loaded
            // through Glide with a cross-fade.
            switch (item.getLandState()){
                case "1":
                    Glide.with(mContext).load(R.mipmap.landstate1_new).crossFade().into(img);
                    break;
                case "2":
                    Glide.with(mContext).load(R.mipmap.landstate2_new).crossFade().into(img);
                    break;
                case "3":
                    Glide.with(mContext).load(R.mipmap.landstate3_new).crossFade().into(img);
                    break;
                case "4":
                    Glide.with(mContext).load(R.mipmap.landstate4_new).crossFade().into(img);
                    break;
                case "5":
                    Glide.with(mContext).load(R.mipmap.landstate5_new).crossFade().into(img);
                    break;
                case "6":
                    Glide.with(mContext).load(R.mipmap.landstate6_new).crossFade().into(img);
                    break;
            }
        }
    }
}
