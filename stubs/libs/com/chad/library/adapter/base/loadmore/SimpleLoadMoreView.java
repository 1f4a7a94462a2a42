// Stand-in for BaseRecyclerViewAdapterHelper's default footer (not served): the paged-list footer a
// BaseQuickAdapter shows when the code sets no LoadMoreView of its own (layout stub_quick_load_more).
package com.chad.library.adapter.base.loadmore;

import com.zalnovan.mlxc.R;

public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.stub_quick_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.stub_quick_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.stub_quick_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.stub_quick_load_more_end;
    }
}
