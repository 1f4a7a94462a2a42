/*
 * Shows a full-screen pager of images given as a string list in the Intent, with a current/total
 * caption kept in step with the page. A PagerAdapter creates one ImageView per page, loads its
 * address with Glide and removes the view when the pager discards that page; a tap on any image
 * finishes the activity.
 */
package com.example.utilslibrary.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.utilslibrary.R;
import com.example.utilslibrary.base.BaseActivity;

import java.util.ArrayList;

/**
 * 看大图：左右滑动浏览 "list" 里的图片（网络地址或本地路径），从第 "position" 张开始，点图片返回
 */
public class ImageActivity extends BaseActivity {
    private ViewPager viewPager;
    private TextView indexText;
    private ArrayList<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come before init, since init sets the adapter and caption on the views it
        // finds.
        initView();
        init(savedInstanceState);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_image;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.image_pager);
        indexText = findViewById(R.id.image_index);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing list becomes empty, so getCount returns 0 and showIndex writes an empty
        // caption instead of failing.
        list = getIntent().getStringArrayListExtra("list");
        if (list == null) {
            list = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is the
                // match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The activity is the click listener; its onNoMultiClick closes the viewer.
                imageView.setOnClickListener(ImageActivity.this);
                Glide.with(ImageActivity.this).load(list.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        viewPager.setCurrentItem(position);
        // Called directly because the pager raises onPageSelected only when the page changes, so a
        // start position of 0 would fire nothing. For a 3-image list starting at 1, the caption
        // reads 2/3.
        showIndex(position);
    }

    private void showIndex(int position) {
        indexText.setText(list.isEmpty() ? "" : (position + 1) + "/" + list.size());
    }

    @Override
    public void onNoMultiClick(View v) {
        finish();
    }
}
