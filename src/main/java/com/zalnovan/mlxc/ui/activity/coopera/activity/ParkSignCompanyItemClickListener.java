/*
 * Forwards every item click from a BaseQuickAdapter to ParkSignCompanyAct._lambda$popWindow$0,
 * passing the activity, TextView, list, ImageView and RecyclerView fixed at construction, then the
 * adapter, clicked view and position. Because its fields are final and set once, each click
 * reaches that method with the same five references.
 */
package com.zalnovan.mlxc.ui.activity.coopera.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public final class ParkSignCompanyItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final ParkSignCompanyAct activity;
    private final TextView view;
    /**
     * Raw List, so the element type is whatever the constructing code passes in.
     */
    private final List list;
    private final ImageView imageView;
    private final RecyclerView recyclerView;

    public ParkSignCompanyItemClickListener(ParkSignCompanyAct activity, TextView view, List list, ImageView imageView, RecyclerView recyclerView) {
        this.activity = activity;
        this.view = view;
        this.list = list;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
        ParkSignCompanyAct._lambda$popWindow$0(this.activity, this.view, this.list, this.imageView, this.recyclerView, adapter, itemView, position);
    }
}
