/*
 * Shows a course's video list and reports which video to play over EventBus. The courseType
 * argument picks the layout: "0" uses a flat list adapter, "1" uses a tree adapter of series, each
 * holding its own videos. The matching request fills the list that adapter was built on, then
 * posts the first video's id so listeners get a video without a click. When the isPlay argument is
 * true, clicks move the selected highlight from the previous row to the clicked one. The previous
 * row is tracked in oldSonPostion.
 */
package com.example.greencollege.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.greencollege.R;
import com.example.greencollege.bean.ClassDetailSeriesBean;
import com.example.greencollege.bean.ClassDetailSingleBean;
import com.example.greencollege.ui.adapter.CollegeVideoSingleAdapter;
import com.example.greencollege.ui.adapter.EvaluateTreeAdapter;
import com.example.greencollege.ui.adapter.VideoPlayerEvaluateAdapter;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.webNet.RetrofitForWebUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EvaluateFragment extends Fragment {

    /**
     * Host part of both requests; the endpoint path is passed separately as the method argument.
     */
    private static final String BASE_URL = "https://api.college.example/";

    private RecyclerView mRecycler;
    EvaluateTreeAdapter adapter;
    CollegeVideoSingleAdapter adapterSingle;
    /**
     * Both lists are handed to their adapters at construction, so rows appear by adding to them
     * and calling notifyDataSetChanged.
     */
    private List<ClassDetailSingleBean.DataBean> dataBeansSingle = new ArrayList<>();
    private List<ClassDetailSeriesBean.DataBean> dataBeansSeries = new ArrayList<>();
    /**
     * 10086 means no row has been selected yet; the first click replaces it with the clicked
     * position, so that click treats the same row as both old and new.
     */
    private int oldSonPostion = 10086;
    private String courseID;
    private String courseType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.college_fragment_evaluate, container, false);
        initView(view);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Clearing before the adapter is built keeps rows added during an earlier onCreateView on
        // this instance from showing twice.
        dataBeansSeries.clear();
        adapter = new EvaluateTreeAdapter(R.layout.college_item_evaluate_level1, dataBeansSeries, new EvaluateTreeAdapter.AddressClickListener() {
            @Override
            public void getAddress(int position, int item, int sonPosition) {
                // Posts the clicked position as an Integer event, unlike the single list, which
                // posts a video id.
                EventBus.getDefault().post(position);
                // getViewByPosition returns null when the row is scrolled off screen; the old
                // highlight is then left alone.
                RecyclerView viewByPosition = (RecyclerView) adapter.getViewByPosition(mRecycler, sonPosition, R.id.recycler);
                // This adapter is never attached; it is built over the same videos only to look up
                // child views inside the nested RecyclerView.
                VideoPlayerEvaluateAdapter adapter1 = new VideoPlayerEvaluateAdapter(R.layout.college_item_evaluate_level2, adapter.getData().get(sonPosition).getVideos(), true);
                adapter1.setNewData(adapter.getData().get(sonPosition).getVideos());
                // Clears the selected state of the title and arrow icon at position item in that
                // nested list.
                TextView title = (TextView) adapter1.getViewByPosition(viewByPosition, item, R.id.title);
                if (title != null) {
                    title.setSelected(false);
                }
                ImageView img_up = (ImageView) adapter1.getViewByPosition(viewByPosition, item, R.id.img_up);
                if (img_up != null) {
                    img_up.setSelected(false);
                }
            }
        }, getArguments().getBoolean("isPlay"));

        dataBeansSingle.clear();
        adapterSingle = new CollegeVideoSingleAdapter(R.layout.college_item_evaluate_single, dataBeansSingle, getArguments().getBoolean("isPlay"));
        // Clicks do nothing unless the isPlay argument is true.
        adapterSingle.setOnItemClickListener((adapter, view1, position) -> {
            if (getArguments().getBoolean("isPlay")) {
                //设置曾经点击过
                if (oldSonPostion == 10086) {
                    oldSonPostion = position;
                }
                TextView oldTitle = (TextView) adapterSingle.getViewByPosition(mRecycler, oldSonPostion, R.id.title);
                if (oldTitle != null) {
                    oldTitle.setSelected(false);
                }
                TextView newTitle = (TextView) adapterSingle.getViewByPosition(mRecycler, position, R.id.title);
                newTitle.setSelected(true);

                // Here adapter is the lambda parameter, the clicked list's adapter, which hides
                // the tree adapter field.
                ImageView oldimg_up = (ImageView) adapter.getViewByPosition(mRecycler, oldSonPostion, R.id.img_up);
                if (oldimg_up != null) {
                    oldimg_up.setSelected(false);
                }
                ImageView newimg_up = (ImageView) adapter.getViewByPosition(mRecycler, position, R.id.img_up);
                newimg_up.setSelected(true);
                // Stored so the next click can clear this row first.
                oldSonPostion = position;

                EventBus.getDefault().post(adapterSingle.getData().get(position).getId());
            }
        });
        courseID = getArguments().getString("courseID");
        courseType = getArguments().getString("courseType");
        // An empty or unrecognised courseType leaves the list without an adapter and sends no
        // request.
        if (!TextUtils.isEmpty(courseType)) {
            switch (courseType) {
                case "0":
                    mRecycler.setAdapter(adapterSingle);
                    getSingleData(courseID, "api/study/getSingleCourseVideoList");
                    break;
                case "1":
                    mRecycler.setAdapter(adapter);
                    getSeriesData(courseID, "api/study/getSeriesCourseVideoList");
                    break;
            }
        }
        return view;
    }

    /**
     * Sends the course id as the only query parameter. onData and onError are empty, so a failed
     * request leaves the list empty and posts nothing.
     */
    private void getSingleData(String courseID, String method) {
        Map<String, String> map = new HashMap<>();
        map.put("id", courseID);
        RetrofitForWebUtils.getInstance().getHttp(BASE_URL, method, map, new NetCallBack<ClassDetailSingleBean>() {
            @Override
            public void onSuccess(ClassDetailSingleBean bean) {
                List<ClassDetailSingleBean.DataBean> data = bean.getData();
                dataBeansSingle.addAll(data);
                adapterSingle.notifyDataSetChanged();
                if (!adapterSingle.getData().isEmpty()) {
                    EventBus.getDefault().post(adapterSingle.getData().get(0).getId());
                }
            }

            @Override
            public void onData(String jsonData) {

            }

            @Override
            public void onError(String ex) {

            }
        });
    }

    private void getSeriesData(String courseID, String method) {
        Map<String, String> map = new HashMap<>();
        map.put("id", courseID);
        RetrofitForWebUtils.getInstance().getHttp(BASE_URL, method, map, new NetCallBack<ClassDetailSeriesBean>() {
            @Override
            public void onSuccess(ClassDetailSeriesBean bean) {
                List<ClassDetailSeriesBean.DataBean> data = bean.getData();
                dataBeansSeries.addAll(data);
                adapter.notifyDataSetChanged();
                // Both checks are needed because a series may hold zero videos. For example, if
                // the first series is empty, nothing is posted even when later series have videos.
                if (!adapter.getData().isEmpty() && !adapter.getData().get(0).getVideos().isEmpty()) {
                    EventBus.getDefault().post(adapter.getData().get(0).getVideos().get(0).getId());
                }
            }

            @Override
            public void onData(String jsonData) {

            }

            @Override
            public void onError(String ex) {

            }
        });
    }

    /**
     * Must run before onCreateView touches mRecycler.
     */
    private void initView(View view) {
        mRecycler = view.findViewById(R.id.recycler);
    }
}
