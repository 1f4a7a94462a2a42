/*
 * Fills one grid cell per attached file for the post rows of LeisureRecAdapter, which creates a
 * new instance for each row and handles cell clicks through the base adapter's item click
 * listener.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.SubjectListBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LeisureRecPicAdapter extends BaseQuickAdapter<SubjectListBean.DataBean.SubjectFileListBean, BaseViewHolder> {
    public LeisureRecPicAdapter(int layoutResId, @Nullable List<SubjectListBean.DataBean.SubjectFileListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectListBean.DataBean.SubjectFileListBean fileListBean) {
        // The file URL is loaded with corners of radius 15; newlisticon is the placeholder and
        // also the image on load failure.
        Glide.with(mContext).load(fileListBean.getFileUrl()).bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0, RoundedCornersTransformation.CornerType.ALL)).error(R.mipmap.newlisticon).placeholder(R.mipmap.newlisticon).into((ImageView) helper.getView(R.id.image));
    }
}
