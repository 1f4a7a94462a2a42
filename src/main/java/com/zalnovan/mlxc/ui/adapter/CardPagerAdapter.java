/*
 * Pages picture cards and inflates one card view per page on demand. mData and mViews always stay
 * the same length: addCardItem appends an item and a null slot, instantiateItem fills the slot
 * with that page's CardView, and destroyItem clears it again. As a result, getCardViewAt returns
 * null for any page that is not currently built. Items have to be added before the pager asks for
 * their positions.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.CardBean;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

	private List<CardBean.DataBean.PicturesBean> mData;
	private List<CardView> mViews;
	private float mBaseElevation;
	private Context context;

	public CardPagerAdapter(Context context) {
		mData = new ArrayList<>();
		mViews = new ArrayList<>();
		this.context = context;
	}

	public void addCardItem(CardBean.DataBean.PicturesBean item) {
		mViews.add(null);
		mData.add(item);
	}

	@Override
	public float getBaseElevation() {
		return mBaseElevation;
	}

	@Override
	public CardView getCardViewAt(int position) {
		return mViews.get(position);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(container.getContext())
				.inflate(R.layout.adapter, container, false);

		container.addView(view);
		bind(mData.get(position), view, position+1);
		CardView cardView = view.findViewById(R.id.cardView);

		// The base elevation is taken from the first card built and then kept; while it is still
		// zero, it is read again from the next page built.
		if (mBaseElevation == 0) {
			mBaseElevation = cardView.getCardElevation();
		}

		// With MAX_ELEVATION_FACTOR at 8, a base elevation of 2 gives a maximum of 16.
		cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
		mViews.set(position, cardView);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		mViews.set(position, null);
	}

	private void bind(CardBean.DataBean.PicturesBean item, View view,int position) {
		ImageView imageView = view.findViewById(R.id.image);
		Glide.with(context).load(item.getPictureUrl()).error(R.mipmap.default_card)
				.placeholder(R.mipmap.default_card)
				.fallback(R.mipmap.default_card).into(imageView);
		TextView titleTextView = view.findViewById(R.id.titleTextView);
		TextView introTextView = view.findViewById(R.id.pages);
		// position arrives as the index plus one, so the first of five cards shows "1/5".
		introTextView.setText(position+"/"+mData.size());
	}

}
