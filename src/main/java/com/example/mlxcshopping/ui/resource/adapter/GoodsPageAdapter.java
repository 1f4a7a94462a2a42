/*
 * Backs a ViewPager of goods pictures. Each page inflates an image layout, loads the picture URL
 * at that position with Glide and adds the view to the container. The inflated view is itself the
 * page key: isViewFromObject compares it by identity, and destroyItem removes it from the
 * container.
 */
package com.example.mlxcshopping.ui.resource.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.mlxcshopping.Bean.GoodsDataBean;
import com.example.mlxcshopping.R;

import java.util.List;

public class GoodsPageAdapter extends PagerAdapter {
    private List<GoodsDataBean.DataBean.PicListBean> imageList;
    private Context mContext;

    public GoodsPageAdapter(List<GoodsDataBean.DataBean.PicListBean> imageList, Context mContext) {
        this.imageList = imageList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 该方法用于实例化界面
        View view = LayoutInflater.from(mContext).inflate(R.layout.shop_page_image, null);
        ImageView imageView = view.findViewById(R.id.image);
        Glide.with(mContext).load(imageList.get(position).getPic_url()).into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
