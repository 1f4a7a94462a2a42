/*
 * Fills grid cells with a category name and icon, and reports each cell's bean to an optional
 * listener through a click observable throttled to one emission per second.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.utils.MyOnSubscribe;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.AffairsBeanV2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class Affairs_Son_Rec_Adapter extends BaseQuickAdapter<AffairsBeanV2.DataBean.ModuleDetailsBean, BaseViewHolder> {

    /**
     * Set by Affairs_Home_Rec_Adapter for each nested grid; while null, clicks are dropped.
     */
    private onItemClick onItemClick;

    public void setOnItemClick(Affairs_Son_Rec_Adapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick {
        void onItemViewClick(AffairsBeanV2.DataBean.ModuleDetailsBean bean);
    }

    public Affairs_Son_Rec_Adapter(int layoutResId, @Nullable List<AffairsBeanV2.DataBean.ModuleDetailsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AffairsBeanV2.DataBean.ModuleDetailsBean item) {
        helper.setText(R.id.category_name, item.getCategory_name());
        // affairs_default appears only when loading fails; no placeholder is set.
        Glide.with(mContext).load(item.getIcon_url()).error(R.mipmap.affairs_default).crossFade().into((ImageView) helper.getView(R.id.icon_url));
        Observable.create(new MyOnSubscribe(helper.itemView)).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (onItemClick != null) {
                onItemClick.onItemViewClick(item);
            }
        });
    }
}
