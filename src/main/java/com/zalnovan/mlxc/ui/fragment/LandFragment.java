/*
 * Shows a two-level land category picker: a vertical list of parent categories and a three-column
 * grid of the chosen parent's child categories, headed by a synthetic "全部" (All) entry.
 * onCreateView wires the views and adapters and calls forNet, which asks the presenter to load the
 * category tree; the result arrives in updataAllType, which fills both lists. Tapping a parent
 * swaps the grid and moves the highlight, and tapping a grid cell opens LandClassActivityV2 with
 * the chosen codes. Both click handlers share fatherPos and dataBean, where 10000 means no parent
 * has been tapped yet and every reader treats it as parent 0.
 */
package com.zalnovan.mlxc.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.coorchice.library.SuperTextView;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.utils.TCAgentUtils;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.LandRecommendBean;
import com.zalnovan.mlxc.bean.LandTypeBean;
import com.zalnovan.mlxc.contract.LandFragmentContract;
import com.zalnovan.mlxc.persenterimpl.fragment.LandFragmentPresentImp;
import com.zalnovan.mlxc.ui.activity.landmodel.LandClassActivityV2;
import com.zalnovan.mlxc.ui.activity.landmodel.LandSearchActivity;
import com.zalnovan.mlxc.ui.adapter.LandHomeFatherSonAdapter;
import com.zalnovan.mlxc.ui.adapter.SonLevelAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class LandFragment extends Fragment implements LandFragmentContract.LandFragmentView<LandFragmentContract.LandFragmentPersenter>, View.OnClickListener {


    private SuperTextView mSearchText;
    private RecyclerView mFatherRecycler;
    private RecyclerView mSonRecycler;
    private SmartRefreshLayout refreshLayout;
    private SonLevelAdapter sonAdapter;
    private LandHomeFatherSonAdapter fatheradapter;
    /**
     * The same list object is handed to the parent adapter in onCreateView and again in
     * updataAllType, so it is cleared and refilled rather than replaced.
     */
    private List<String> fatherName = new ArrayList<>();
    /**
     * Latest category tree; its indexes match the parent rows, so a row position is used directly
     * as an index here.
     */
    private List<LandTypeBean.DataBean> dataBean = new ArrayList<>();
    /**
     * 10000 marks "nothing tapped yet", and each reader falls back to index 0 for it.
     */
    private int fatherPos = 10000;

    @Override
    public void updataAllType(List<LandTypeBean.DataBean> allType) {
        dataBean = allType;
        // Stops the pull-to-refresh spinner once a successful load arrives.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // Clearing first keeps a reload from appending a second copy of the names.
        fatherName.clear();
        for (int i = 0; i < allType.size(); i++) {
            fatherName.add(allType.get(i).getFatherLevel().getFather_level_name());
        }
        fatheradapter.setNewData(fatherName);
        // The grid always starts with an "All" item that carries the parent's picture, followed by
        // that parent's children, so grid position n > 0 maps to child n - 1.
        List<LandTypeBean.DataBean.SonLevelListBean> listBeans = new ArrayList<>();
        LandTypeBean.DataBean.SonLevelListBean sonLevelListBean1 = new LandTypeBean.DataBean.SonLevelListBean();
        sonLevelListBean1.setSon_level_name("全部");
        // Needs allType to hold at least one parent, since the sentinel case reads index 0.
        if (fatherPos==10000) {
            sonLevelListBean1.setPic_app(allType.get(0).getFatherLevel().getFather_level_pic_app());
            listBeans.add(sonLevelListBean1);
            listBeans.addAll(allType.get(0).getSonLevelList());
        } else {
            sonLevelListBean1.setPic_app(allType.get(fatherPos).getFatherLevel().getFather_level_pic_app());
            listBeans.add(sonLevelListBean1);
            listBeans.addAll(allType.get(fatherPos).getSonLevelList());
        }
        sonAdapter.setNewData(listBeans);
    }

    @Override
    public void updataRecommend(List<LandRecommendBean.DataBean> mRecommendData) {

    }

    @Override
    public void updataRefresh(int isRefresh) {

    }

    @Override
    public void error(String error) {
        // The null check covers an error that arrives before initView has set refreshLayout;
        // finishRefresh(false) ends the refresh as failed, unlike the no-argument call in
        // updataAllType.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void setPersenter(LandFragmentContract.LandFragmentPersenter persenter) {
        this.persenter = persenter;
    }

    @Override
    public void onHttpError(String erroe) {
        // The same network message is shown whatever text is passed in.
        Toast.makeText(getContext(),"请检查您的设备是否已经联网",Toast.LENGTH_SHORT).show();
    }

    LandFragmentContract.LandFragmentPersenter persenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_land_new, container, false);
        initView(view);
        // The spacer height is written into its existing layout params, which take effect when the
        // returned view is first laid out.
        View statusBarView = view.findViewById(R.id.statusBarView);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        // Starts loading the category tree; the response is handled in updataAllType.
        forNet();
        mFatherRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        fatheradapter = new LandHomeFatherSonAdapter(R.layout.item_father_son_fiilter, fatherName);
        mFatherRecycler.setAdapter(fatheradapter);
        // Moves the highlight to the tapped parent row and rebuilds the grid for that parent.
        fatheradapter.setOnItemClickListener((adapter, view1, position) -> {
            //先取消之前选中的
            if (fatherPos != 10000) {
                TextView viewByPosition = (TextView) adapter.getViewByPosition(mFatherRecycler, fatherPos, R.id.text);
                if (viewByPosition != null) {
                    viewByPosition.setTextColor(getResources().getColor(R.color.textGray88));
                    viewByPosition.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//设置字体
                    viewByPosition.setBackgroundColor(getResources().getColor(R.color.picTitle));
                    View viewByPosition1 = adapter.getViewByPosition(mFatherRecycler, fatherPos, R.id.img);
                    viewByPosition1.setVisibility(View.GONE);
                }

            }
            // While fatherPos is still 10000, setUserVisibleHint has highlighted row 0, and the
            // block above skips it, so row 0 is cleared here. Example: the first tap on row 2
            // skips the first block, clears row 0 and then highlights row 2.
            if (position != 0) {
                TextView viewByPosition = (TextView) adapter.getViewByPosition(mFatherRecycler, 0, R.id.text);
                if (viewByPosition != null) {
                    viewByPosition.setTextColor(getResources().getColor(R.color.textGray88));
                    viewByPosition.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//设置字体
                    viewByPosition.setBackgroundColor(getResources().getColor(R.color.picTitle));
                    View viewByPosition1 = adapter.getViewByPosition(mFatherRecycler, 0, R.id.img);
                    viewByPosition1.setVisibility(View.GONE);
                }

            }
            // getViewByPosition yields null for rows whose views aren't available, and those rows
            // are skipped.
            TextView viewByPosition = (TextView) adapter.getViewByPosition(mFatherRecycler, position, R.id.text);
            if (viewByPosition != null) {
                viewByPosition.setTextColor(getResources().getColor(R.color.textGreen1E));
                viewByPosition.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//设置字体
                viewByPosition.setBackgroundColor(getResources().getColor(R.color.whiteBackground));
                View viewByPosition1 = adapter.getViewByPosition(mFatherRecycler, position, R.id.img);
                viewByPosition1.setVisibility(View.VISIBLE);
            }
            // Builds the grid list the same way as updataAllType: the "All" entry, then the
            // children.
            List<LandTypeBean.DataBean.SonLevelListBean> list = new ArrayList<>();
            LandTypeBean.DataBean.SonLevelListBean sonLevelListBean1 = new LandTypeBean.DataBean.SonLevelListBean();
            sonLevelListBean1.setSon_level_name("全部");
            sonLevelListBean1.setPic_app(dataBean.get(position).getFatherLevel().getFather_level_pic_app());
            list.add(sonLevelListBean1);
            list.addAll(dataBean.get(position).getSonLevelList());
            sonAdapter.setNewData(list);
            // Stored only after the grid is rebuilt; the grid click handler reads this value to
            // resolve codes.
            fatherPos = position;
        });

        mSonRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        sonAdapter = new SonLevelAdapter(R.layout.item_sonlevel_img, new ArrayList<>());
        mSonRecycler.setAdapter(sonAdapter);
        // Turns the tapped grid cell into extras for LandClassActivityV2, resolving the parent
        // through fatherPos.
        sonAdapter.setOnItemClickListener((adapter, view1, position) -> {
            Intent intent = new Intent(getActivity(), LandClassActivityV2.class);
            // Position 0 is the synthetic "All" entry, so the parent's own code is sent with type
            // "1".
            if (position == 0) {
                intent.putExtra("type", "1");
                //选中全部的时候
                if (fatherPos == 10000) {
                    intent.putExtra("code", dataBean.get(0).getFatherLevel().getFather_level_code());
                    intent.putExtra("name", dataBean.get(0).getFatherLevel().getFather_level_name());
                    // Reports the parent name with "全部" as the child label through TCAgentUtils.
                    TCAgentUtils.TCAgentUtilsIntstance.setTagToService(getActivity(), dataBean.get(0).getFatherLevel().getFather_level_name(), "全部");
                } else {
                    intent.putExtra("code", dataBean.get(fatherPos).getFatherLevel().getFather_level_code());
                    intent.putExtra("name", dataBean.get(fatherPos).getFatherLevel().getFather_level_name());
                    TCAgentUtils.TCAgentUtilsIntstance.setTagToService(getActivity(), dataBean.get(fatherPos).getFatherLevel().getFather_level_name(), "全部");
                }
            } else {
                // A real child is sent with type "2". Its index is position - 1 because of the
                // leading "All" entry; for example, grid position 3 reads child index 2.
                intent.putExtra("type", "2");
                if (fatherPos == 10000 ) {
                    intent.putExtra("code", dataBean.get(0).getSonLevelList().get(position - 1).getSon_level_code());
                    intent.putExtra("name", dataBean.get(0).getFatherLevel().getFather_level_name());
                    TCAgentUtils.TCAgentUtilsIntstance.setTagToService(getActivity(), dataBean.get(0).getFatherLevel().getFather_level_name(), dataBean.get(0).getSonLevelList().get(position - 1).getSon_level_name());
                } else {
                    intent.putExtra("code", dataBean.get(fatherPos).getSonLevelList().get(position - 1).getSon_level_code());
                    intent.putExtra("name", dataBean.get(fatherPos).getFatherLevel().getFather_level_name());
                    TCAgentUtils.TCAgentUtilsIntstance.setTagToService(getActivity(), dataBean.get(fatherPos).getFatherLevel().getFather_level_name(), dataBean.get(fatherPos).getSonLevelList().get(position - 1).getSon_level_name());
                }
            }
            // The parent code is always sent, whichever cell was tapped.
            if (fatherPos == 10000 ) {
                intent.putExtra("Fathercode",dataBean.get(0).getFatherLevel().getFather_level_code());
            }else {
                intent.putExtra("Fathercode",dataBean.get(fatherPos).getFatherLevel().getFather_level_code());
            }
            // City name and code come from the app's stored preferences, not from this screen.
            intent.putExtra("city_name", BaseApp.getInstance().getPreferencesConfig().getString(("cityName")));
            intent.putExtra("cityCode", BaseApp.getInstance().getPreferencesConfig().getString(("cityCode")));
            // tabPos is the raw grid position, so it still includes the "All" offset.
            intent.putExtra("tabPos",position);
            startActivity(intent);
        });

        // Pull-to-refresh reloads the whole tree through forNet.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @SuppressLint("ResourceType")
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                forNet();
            }
        });
        return view;
    }

    private void forNet() {
        // Builds a fresh LandFragmentPresentImp on each call and keeps no reference to it;
        // persenter, used on the next line, is assigned only in setPersenter.
        new LandFragmentPresentImp(this);
        persenter.getLandParentClassAndChildClass("https://api.landservice.example/", "mlxc_land_app/landTransferPublish/getFatherAndSon");
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Starts the "分类" analytics page when the fragment becomes visible; onStop ends it.
        if (isVisibleToUser) {
            TCAgent.onPageStart(getActivity(), "分类");
            // Posting defers the highlight until the list's pending layout has run, so row views
            // are more likely to be found; rows still unavailable return null and are skipped.
            mFatherRecycler.post(new Runnable() {
                @Override
                public void run() {
                    // Highlights row 0 in the sentinel state, matching the grid that updataAllType
                    // fills from parent 0.
                    if (fatherPos == 10000) {
                        TextView viewByPosition = (TextView) fatheradapter.getViewByPosition(mFatherRecycler, 0, R.id.text);
                        if (viewByPosition != null) {
                            viewByPosition.setTextColor(getResources().getColor(R.color.textGreen1E));
                            viewByPosition.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//设置字体
                            viewByPosition.setBackgroundColor(getResources().getColor(R.color.whiteBackground));
                            View viewByPosition1 = fatheradapter.getViewByPosition(mFatherRecycler, 0, R.id.img);
                            viewByPosition1.setVisibility(View.VISIBLE);
                        }

                    } else {
                        TextView viewByPosition = (TextView) fatheradapter.getViewByPosition(mFatherRecycler, fatherPos, R.id.text);
                        if (viewByPosition != null) {
                            viewByPosition.setTextColor(getResources().getColor(R.color.textGreen1E));
                            viewByPosition.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//设置字体
                            viewByPosition.setBackgroundColor(getResources().getColor(R.color.whiteBackground));
                            View viewByPosition1 = fatheradapter.getViewByPosition(mFatherRecycler, fatherPos, R.id.img);
                            viewByPosition1.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

        }
    }


    /**
     * Looks up the system status_bar_height dimension; getIdentifier returns 0 when it is not
     * found, and the method then returns 0 pixels.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the onPageStart call in setUserVisibleHint.
        TCAgent.onPageEnd(getActivity(), "分类");
    }


    /**
     * Must run before the rest of onCreateView, which uses these fields.
     */
    private void initView(View view) {
        mSearchText = view.findViewById(R.id.search_text);
        mSearchText.setOnClickListener(this);
        mFatherRecycler = view.findViewById(R.id.father_recycler);
        mSonRecycler = view.findViewById(R.id.son_recycler);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    @Override
    public void onClick(View v) {
        // Only the search text is registered with this listener, so other ids fall through to
        // default.
        switch (v.getId()) {
            case R.id.search_text:
                startActivity(new Intent(getActivity(), LandSearchActivity.class));
                break;
            default:
                break;
        }
    }

}
