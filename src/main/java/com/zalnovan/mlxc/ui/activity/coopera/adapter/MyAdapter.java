/*
 * Pager adapter for success-case pages. Each page shows one park's cover, name, description,
 * signed-company count and label chips, plus a nested vertical list of company names. Tapping a
 * label chip, a company row or the clickable layout each opens CoopGardenDetailActivity with the
 * park code and a flag that marks the success-case entry. The cover image is the shared-element
 * transition for that launch. Pages are inflated in instantiateItem and detached in destroyItem,
 * and each page's own view is the key the pager uses to match them.
 */
package com.zalnovan.mlxc.ui.activity.coopera.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.example.utilslibrary.utils.DensityUtil;
import com.example.utilslibrary.utils.MyOnSubscribe;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.SuccessfulBean;
import com.zalnovan.mlxc.ui.activity.coopera.activity.CoopGardenDetailActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class MyAdapter extends PagerAdapter {
    /**
     * Used to inflate layouts, load images, read resources and start the detail activity. The
     * transition calls cast it to Activity, so it must be an Activity.
     */
    Context context;
    private final LayoutInflater inflater;
    /**
     * Backing list, indexed by page position. Its size is the page count.
     */
    private List<SuccessfulBean.DataBean> list;

    public MyAdapter(Context context, List<SuccessfulBean.DataBean> list) {
        this.context = context;
        this.list = list;
        //布局转化器，把布局文件转换成view
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough to match a view to its key.
        return view == object;
    }
    @Override
    public Object instantiateItem(final ViewGroup container, int position) {

        // Inflated without attaching, so the view inherits the container's layout params but is
        // added only once, after it is fully set up.
        View view = inflater.inflate(R.layout.parkl_success_adapter, container, false);

        LinearLayout linearLayout = view.findViewById(R.id.lines);//点击
        CardView cardView = view.findViewById(R.id.card_view);
        // The final copies are captured by the click lambdas below. Those lambdas read the park
        // code at the time of the click.
        final SuccessfulBean.DataBean data = list.get(position);
        final SuccessfulBean.DataBean.IndustryParkBean getIndustryPark = data.getIndustryPark();
        List<SuccessfulBean.DataBean.IndustryParkLabelBean> getIndustryParkLabel = data.getIndustryParkLabel();
        List<SuccessfulBean.DataBean.IndustryParkCompayBean> getIndustryParkCompay = data.getIndustryParkCompay();



        ImageView cover_pic = view.findViewById(R.id.cover_pic);
        TextView industry_park_name = view.findViewById(R.id.industry_park_name);
        TextView industry_park_describe = view.findViewById(R.id.industry_park_describe);
        TextView signing_company_num = view.findViewById(R.id.signing_company_num);
        RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.rec_compay_success);
        LinearLayout line = view.findViewById(R.id.line);
        // The placeholder shows while the cover loads, and the error image shows when loading
        // fails.
        Glide.with(context).load(getIndustryPark.getCover_pic()).error(R.mipmap.noresource)
                .placeholder(R.mipmap.noresource).into(cover_pic);

        industry_park_name.setText(getIndustryPark.getIndustry_park_name());
        industry_park_describe.setText(getIndustryPark.getIndustry_park_describe());
        signing_company_num.setText(getIndustryPark.getSigning_company_num());
        // Each label becomes a chip appended to the layout with id line. The chip is also wired to
        // open this page's park details.
        for (int i = 0; i < getIndustryParkLabel.size(); i++) {
            SuperTextView stv = new SuperTextView(context);
            stv.setSolid(context.getResources().getColor(R.color.whiteBackground));
            stv.setCorner(DensityUtil.dip2px(context, 2));
            stv.setTextSize(12);
            stv.setTextColor(context.getResources().getColor(R.color.tabIndicatorF2));
            stv.setPressTextColor(context.getResources().getColor(R.color.tabIndicatorF2));
            stv.setStrokeColor(context.getResources().getColor(R.color.tabIndicatorF2));
            stv.setStrokeWidth(DensityUtil.dip2px(context, 1));
            stv.setPadding(DensityUtil.dip2px(context, 6), 0, DensityUtil.dip2px(context, 6), 0);

            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mLayoutParams.setMarginEnd(DensityUtil.dip2px(context, 6));
            stv.setLayoutParams(mLayoutParams);
            stv.setText(getIndustryParkLabel.get(i).getIndustry_park_label_name());
            line.addView(stv);

            // 点击动画效果
            Observable.create(new MyOnSubscribe(stv))
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        Intent intent = new Intent(context, CoopGardenDetailActivity.class);
                        //由成功案例界面进入园区详情
                        intent.putExtra("isFromSuccessCase", true);
                        intent.putExtra("industry_park_code", getIndustryPark.getIndustry_park_code());
                        // The cover view is the shared element, under the transition name "share".
                        // The cast to Activity fails if the adapter was given a non-Activity
                        // context.
                        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                                cover_pic, "share");
                        context.startActivity(intent, compat.toBundle());
                    });

        }
        //实例化LayoutManager对象
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //设置RecyclerView布局方式为垂直布局
        recyclerview.setLayoutManager(layoutManager);
        // Shows this park's signed companies, one row each, using ScuccessRecAdapter.
        ScuccessRecAdapter scuccessRecAdapter = new ScuccessRecAdapter(R.layout.item_park_success_rec, getIndustryParkCompay);
        recyclerview.setAdapter(scuccessRecAdapter);
        scuccessRecAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every company row opens the same detail page for this page's park, whichever row
                // was tapped.
                Observable.just(view)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            Intent intent = new Intent(context, CoopGardenDetailActivity.class);
                            //由成功案例界面进入园区详情
                            intent.putExtra("isFromSuccessCase", true);
                            intent.putExtra("industry_park_code", getIndustryPark.getIndustry_park_code());
                            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                                    cover_pic, "share");
                            context.startActivity(intent, compat.toBundle());
                        });
            }
        });

        // 点击动画效果
        Observable.create(new MyOnSubscribe(linearLayout))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Intent intent = new Intent(context, CoopGardenDetailActivity.class);
                    //由成功案例界面进入园区详情
                    intent.putExtra("isFromSuccessCase", true);
                    intent.putExtra("industry_park_code", getIndustryPark.getIndustry_park_code());
                    ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                            cover_pic, "share");
                    context.startActivity(intent, compat.toBundle());
                });

        // The page is attached to the container here, and the same view is returned as its key for
        // isViewFromObject.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view, so removing it from the container reverses the addView in
        // instantiateItem.
        container.removeView((View) object);
    }

}
