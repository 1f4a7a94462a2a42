/*
 * Lists the companies signed to a park in a RecyclerView, filled from the sticky
 * CoopDetailFragEvent whose index is 3. onCreateView builds the adapter with an empty list,
 * onStart subscribes so a stored event arrives after the adapter exists, and each matching event
 * replaces the rows or shows an empty view. The event is removed once handled, and the
 * subscription ends in onStop.
 */
package com.zalnovan.mlxc.ui.activity.coopera.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.CoopDetailFragEvent;
import com.zalnovan.mlxc.bean.CoopGardenDetailBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 园区详情-签约企业：CoopDetailFragEvent 的 industryparkCompay 列表（企业名称和简介），
 * 只处理 currentIndex 为 3 的事件；没有企业时显示空页面。
 */
public class CoopDetailSignCompanyFragment extends Fragment {
    private RecyclerView mRec;
    /**
     * Each row binds a company's name and description; the adapter is never null once the view
     * exists.
     */
    private BaseQuickAdapter<CoopGardenDetailBean.DataBean.IndustryParkCompayBean, BaseViewHolder> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_atlas, container, false);
        mRec = view.findViewById(R.id.rec);
        mRec.setLayoutManager(new LinearLayoutManager(getContext()));
        // An empty starting list lets the RecyclerView be attached before any event has arrived.
        adapter = new BaseQuickAdapter<CoopGardenDetailBean.DataBean.IndustryParkCompayBean, BaseViewHolder>(R.layout.item_coop_detail_company, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, CoopGardenDetailBean.DataBean.IndustryParkCompayBean item) {
                helper.setText(R.id.tv_title, item.getCompany_name())
                        .setText(R.id.tv_description, item.getDescription());
            }
        };
        mRec.setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration comes after onCreateView, so the adapter is ready when a stored sticky
        // event is delivered during this call.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void upDate(CoopDetailFragEvent event) {
        // Index 3 picks this tab's payload out of the event type that all the detail tabs share.
        if (event.getCurrentIndex() == 3) {
            // A null list and an empty list are treated the same. The rows are cleared first so
            // that old data does not remain behind the empty view.
            if (event.getIndustryparkCompay() == null || event.getIndustryparkCompay().size() == 0) {
                adapter.setNewData(new ArrayList<>());
                View empty = getLayoutInflater().inflate(R.layout.park_null_layout, null);
                ((TextView) empty.findViewById(R.id.text)).setText("暂无签约企业信息");
                adapter.setEmptyView(empty);
            } else {
                // The event's list becomes the adapter's data in place of any earlier rows.
                adapter.setNewData(event.getIndustryparkCompay());
            }
            // Removing the event stops it from being delivered again when the fragment registers
            // at its next onStart.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }
}
