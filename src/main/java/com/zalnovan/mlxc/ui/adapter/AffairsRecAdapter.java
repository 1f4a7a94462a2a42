/*
 * Shows headline beans in two layouts chosen by the view type the multi-item base reports for each
 * bean. Type 0 adds a rounded-corner picture, type 1 is text only. Both show a top marker when
 * getTop is "1", a relative publish time, the read count and the title. Each bind also subscribes
 * a throttled observable on the row that forwards the bean to the optional onItemClick.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.utils.MyOnSubscribe;
import com.example.utilslibrary.utils.TimeTool;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.Headlines;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import rx.Observable;

public class AffairsRecAdapter extends BaseMultiItemQuickAdapter<Headlines.DataBean, BaseViewHolder> {
    public AffairsRecAdapter(List<Headlines.DataBean> data) {
        super(data);
        // These ids must match the item types the beans report, or convert's switch binds nothing
        // specific.
        addItemType(0, R.layout.item_affv2);
        addItemType(1, R.layout.item_policy);
    }

    @Override
    protected void convert(BaseViewHolder helper, Headlines.DataBean bean) {
        switch (helper.getItemViewType()) {
            case 0:
                // getTop must be non-null here, since equals is called on it directly.
                if (bean.getTop().equals("1")) {
                    helper.getView(R.id.up).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.up).setVisibility(View.GONE);
                }
                // newlisticon covers loading, a failed load and a null URL; the transformation
                // rounds all four corners with radius 15 and margin 0.
                Glide.with(mContext).load(bean.getPictureUrl()).crossFade().
                        error(R.mipmap.newlisticon)
                        .placeholder(R.mipmap.newlisticon)
                        .fallback(R.mipmap.newlisticon)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                        .into((ImageView) helper.getView(R.id.picture));
                // The time text comes from TimeTool.dateDiffs over the modify time and the current
                // time, followed by the publish suffix.
                helper.setText(R.id.createTime, TimeTool.dateDiffs(bean.getModifyTime(), System.currentTimeMillis()) + " 发布");
                helper.setText(R.id.reading, bean.getReading() + "人已读");
                helper.setText(R.id.title, bean.getTitle());
                helper.setText(R.id.title, bean.getTitle());
                break;
            case 1:
                helper.setText(R.id.createTime, TimeTool.dateDiffs(bean.getModifyTime(), System.currentTimeMillis()) + " 发布");
                helper.setText(R.id.reading, bean.getReading() + "人已读");
                helper.setText(R.id.title, bean.getTitle());
                if (bean.getTop().equals("1")) {
                    helper.getView(R.id.up).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.up).setVisibility(View.GONE);
                }
                break;
        }
        // throttleFirst passes only the first emission in each one-second window; a new
        // subscription is made on every bind and captures the bean bound at that moment.
        Observable.create(new MyOnSubscribe(helper.itemView)).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (onItemClick != null) {
                onItemClick.onItemViewClick(bean);
            }
        });
    }

    /**
     * Read at emission time, so a listener set after binding still receives later clicks; while
     * null, clicks are dropped.
     */
    private onItemClick onItemClick;

    public void setOnItemClick(AffairsRecAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick {
        void onItemViewClick(Headlines.DataBean bean);
    }
}
