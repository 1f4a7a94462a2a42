/*
 * Binds a record screen whose follow-up entries show in a vertical list, with an empty-state text
 * shown when a list has no entries. onCreateView inflates the layout and initView looks up the
 * views and wires the list adapter, so every public update and setter here must run after
 * onCreateView; before that the view fields are still null. Callers push data in through
 * updateFragmentData and the three text setters, and the fragment does not load anything itself.
 */
package com.zalnovan.mlxc.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.FollowUpBean;
import com.zalnovan.mlxc.ui.adapter.FollowUpAdapter;

import java.util.ArrayList;
import java.util.List;

public class StickyView_Official_Fragment extends Fragment implements View.OnClickListener {


    private android.widget.RelativeLayout frg_contentView;
    private TextView flowTimeTv;

    private TextView none1, none2, none3, none4;
    private TextView regionNone;
    private TextView areaNone;
    private TextView uesNone;
    private TextView timeNone;
    private TextView instructionsNone;
    private TextView checkNone;
    private TextView regionTv;
    public TextView areaTv;
    private TextView uesTv;
    private TextView checkTv;
    private WebView baseinfoInstructions_tv;
    public TextView checkState;
    public TextView checkTime;

    public TextView tv_remark;
    private RecyclerView followupTv;
    /**
     * Starts empty and is the list the adapter is first built on; updateFragmentData later swaps
     * in the caller's list.
     */
    private List<FollowUpBean.DataBean> dataBeans = new ArrayList<>();
    private FollowUpAdapter adapter;
    private TextView textNullTv;


    public StickyView_Official_Fragment() {

    }

    private View parentView;
    private View view;
    private android.widget.ScrollView idStickynavlayoutInnerscrollview;
    private android.widget.LinearLayout lly;
    private int contentViewHeight;
    private android.widget.LinearLayout baseInclude;
    private View childView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_official_land_record, container, false);
        initView(parentView);
        return parentView;
    }



    /**
     * Calls size() first, so the argument must not be null. An empty list only shows the
     * empty-state text and leaves the adapter's previous rows in place. A non-empty list hides
     * that text and replaces the adapter's data with the given list as a whole, so each call shows
     * exactly that list rather than appending to it.
     */
    public void updateFragmentData(List<FollowUpBean.DataBean> dataBeans){
        if (dataBeans.size() == 0) {
            textNullTv.setVisibility(View.VISIBLE);
        } else {
            textNullTv.setVisibility(View.GONE);
            //第一页及之后页
            this.dataBeans=dataBeans;
            adapter.setNewData(this.dataBeans);
            adapter.notifyDataSetChanged();
        }

    }

    public void setCheckState(String state) {
        checkState.setText(state);
    }

    public void setCheckTime(String time) {
        checkTime.setText(time);
    }

    public void setRemark(String remark) {
        tv_remark.setText(remark);
    }

    /**
     * 勿删 检查状态
     */
    private String checkState(String isPhoneVerify,String isSiteVerify){
        // Compares with the constant on the left so a null flag is never dereferenced and simply
        // falls through to the final label; only the exact strings "1" and "0" match, and any
        // other combination also gets the last label.
        if("1".equals(isPhoneVerify) && "0".equals(isSiteVerify)){
            return "现场核实";
        }else if("0".equals(isPhoneVerify) && "1".equals(isSiteVerify)){
            return "电话核实";
        }else if("1".equals(isPhoneVerify) && "1".equals(isSiteVerify)){
            return "电话核实/现场核实";
        }else {
            return "暂无";
        }
    }

    /**
     * Besides looking up the views, builds the adapter over the field list with a vertical
     * LinearLayoutManager tied to the host activity; every registered click listener is this
     * fragment's onClick.
     */
    private void initView(View view) {

        none1 = view.findViewById(R.id.none1);
        none1.setOnClickListener(this);
        none2 = view.findViewById(R.id.none2);
        none2.setOnClickListener(this);
        none3 = view.findViewById(R.id.none3);
        none3.setOnClickListener(this);
        checkState = view.findViewById(R.id.check_state);
        checkState.setOnClickListener(this);
        checkTime = view.findViewById(R.id.check_time);
        checkTime.setOnClickListener(this);
        tv_remark = view.findViewById(R.id.tv_remark);
        none4 = view.findViewById(R.id.none4);
        none4.setOnClickListener(this);
        followupTv = view.findViewById(R.id.followup_tv);
        followupTv.setOnClickListener(this);
        textNullTv = view.findViewById(R.id.text_null_tv);
        textNullTv.setOnClickListener(this);

        adapter = new FollowUpAdapter(R.layout.item_followup, dataBeans);
        followupTv.setLayoutManager(new LinearLayoutManager(getActivity()));
        followupTv.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
    }
}
