/*
 * Drives a list with three row kinds through BaseMultiItemQuickAdapter: type 1 is a goods card
 * with price and cover, type 2 shows an image with name and slogan, and type 3 is one of three
 * fixed tiles picked by the item's index. The type registered here must match the type each
 * LifePagerRecBean reports, since the base adapter picks the layout from it, and convert then
 * reads the part of the bean for that type.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.LifePagerRecBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LifePagerRecAdapter extends BaseMultiItemQuickAdapter<LifePagerRecBean, BaseViewHolder> {

    public LifePagerRecAdapter(List<LifePagerRecBean> data) {
        super(data);
        // Each type id maps to its layout; an item whose type has no entry here has no layout to
        // inflate.
        addItemType(1, R.layout.item_commodity_rec);
        addItemType(2, R.layout.college_life_rec_item);
        addItemType(3,R.layout.life_pager_rec_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LifePagerRecBean item) {
        // The holder's view type is the same id used in addItemType, so each case touches only
        // views present in its own layout.
        switch (helper.getItemViewType()) {
            case 1:
                ImageView image=helper.getView(R.id.image);
                TextView titleName=helper.getView(R.id.titleName);
                TextView price=helper.getView(R.id.price);
                TextView price_y=helper.getView(R.id.price_y);
                TextView price_unit=helper.getView(R.id.price_unit);
                // The yuan sign is set as a separate text view from the price number and its unit.
                price_y.setText("¥ ");
                price.setText(item.getMlxcZczyGoodsBean().getPrice());
                price_unit.setText(item.getMlxcZczyGoodsBean().getPrice_unit());
                // Cover images use corner radius 16 on every corner, with no placeholder or error
                // image.
                Glide.with(mContext).load(item.getMlxcZczyGoodsBean().getCover_pic()).bitmapTransform(new RoundedCornersTransformation(mContext,16,0,RoundedCornersTransformation.CornerType.ALL)).into(image);
                titleName.setText(item.getMlxcZczyGoodsBean().getTitle());
                break;
            case 2:
                ImageView image1=helper.getView(R.id.image);
                TextView name=helper.getView(R.id.name);
                TextView slogan=helper.getView(R.id.slogan);
                // For type 2 the data comes from getDataBean, not getMlxcZczyGoodsBean, so the
                // bean must carry that part.
                Glide.with(mContext).load(item.getDataBean().getImg()).bitmapTransform(new RoundedCornersTransformation(mContext,16,0,RoundedCornersTransformation.CornerType.ALL)).into(image1);
                name.setText(item.getDataBean().getName());
                slogan.setText(item.getDataBean().getSlogan());
                break;
            case 3:
                ImageView image2=helper.getView(R.id.image);
                TextView title=helper.getView(R.id.title);
                TextView content=helper.getView(R.id.content);
                // Index 0, 1 and 2 each set a fixed icon, title, subtitle and a colour shared by
                // both texts; any other index sets nothing, so the row keeps what its views
                // already showed.
                switch (item.getIndex()){
                    case 0:
                        Glide.with(mContext).load(R.mipmap.team_icon).into(image2);
                        title.setText("专业团队");
                        title.setTextColor(mContext.getResources().getColor(R.color.text_brown));
                        content.setText("帮您招商引资");
                        content.setTextColor(mContext.getResources().getColor(R.color.text_brown));
                        break;
                    case 1:
                        Glide.with(mContext).load(R.mipmap.real_data_icon).into(image2);
                        title.setText("真实数据");
                        title.setTextColor(mContext.getResources().getColor(R.color.text_blue));
                        content.setText("为您提供专业平台");
                        content.setTextColor(mContext.getResources().getColor(R.color.text_blue));
                        break;
                    case 2:
                        Glide.with(mContext).load(R.mipmap.innovate_icon).into(image2);
                        title.setText("创新模式");
                        title.setTextColor(mContext.getResources().getColor(R.color.text_green));
                        content.setText("农业发展新思路");
                        content.setTextColor(mContext.getResources().getColor(R.color.text_green));
                        break;
                }
                break;
        }
    }
}
