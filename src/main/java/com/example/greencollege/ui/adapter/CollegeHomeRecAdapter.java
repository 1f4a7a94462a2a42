/*
 * Binds home-page course entries to list rows: a rounded cover image, the name, the slogan and an
 * offline badge. Events that MyOnSubscribe emits for each row view pass through an RxJava throttle
 * before they reach the listener set by setOnItemClick. As a result, events on one row within a
 * second reach that listener once.
 */
package com.example.greencollege.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.greencollege.R;
import com.example.greencollege.bean.CollegeHomeListBean;
import com.example.utilslibrary.utils.MyOnSubscribe;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import rx.Observable;
import rx.functions.Action1;

public class CollegeHomeRecAdapter extends BaseQuickAdapter<CollegeHomeListBean.DataBean.ListBean, BaseViewHolder> {



    /**
     * This field stays null until setOnItemClick is called, and the null check in convert drops
     * any events that come before then.
     */
    private onItemClick onItemClick;

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public CollegeHomeRecAdapter(int layoutResId, @Nullable List<CollegeHomeListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CollegeHomeListBean.DataBean.ListBean bean) {
        // The same icon shows while loading, on a load error and when the image address is null.
        // Corners get radius 16 with no margin.
        Glide.with(mContext)
                .load(bean.getMain_src())
                .crossFade()
                .error(R.mipmap.newlisticon)
                .placeholder(R.mipmap.newlisticon)
                .fallback(R.mipmap.newlisticon)
                .bitmapTransform(new RoundedCornersTransformation(mContext, 16, 0, RoundedCornersTransformation.CornerType.ALL))
                .into((ImageView) helper.getView(R.id.image));
        helper.setText(R.id.name, bean.getName());
        helper.setText(R.id.slogan, bean.getSlogan());
        //2。线下
        if (bean.getCourse_type() == 2){
            helper.getView(R.id.off_line).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.off_line).setVisibility(View.GONE);
        }

        // throttleFirst passes the first event and drops the rest for one second. For example,
        // events at 0.0 s, 0.4 s and 1.2 s call back for 0.0 s and 1.2 s only. The field
        // onItemClick is read when the event arrives, so a later setOnItemClick still applies.
        Observable.create(new MyOnSubscribe(helper.itemView))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        if (onItemClick != null){
                            onItemClick.onItemViewClick(bean);
                        }
                    }
                });
    }


    public interface onItemClick{
        void onItemViewClick(CollegeHomeListBean.DataBean.ListBean info);
    }
}
