/*
 * Tells the adapter library's LoadMoreView which layout to inflate and which view id in it stands
 * for loading, load failed and load end. All three ids must exist in custom_load_more_view.
 */
package com.example.utilslibrary.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.example.utilslibrary.R;

/**
 * 列表底部的加载更多视图：加载中、加载失败（点击重试）、没有更多
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.custom_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.custom_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.custom_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.custom_load_end_view;
    }
}
