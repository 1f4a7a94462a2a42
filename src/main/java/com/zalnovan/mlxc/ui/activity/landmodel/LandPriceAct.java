/*
 * Shows land prices for a city in three land-type tabs, with a list of area prices and a line
 * chart of city prices by quarter. init creates the presenter, adds the tabs and fetches type 1;
 * every later tab selection fetches the matching type. getCityData sends both requests with the
 * same parameters. The presenter answers through getlistDataSuccess for the list and
 * getCityDataSuccess for the chart, or through error with a message that is shown as a toast.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.utilslibrary.view.MyLineChartView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.LandPriceBean;
import com.zalnovan.mlxc.bean.LandPriceChartBean;
import com.zalnovan.mlxc.contract.LandPriceContract;
import com.zalnovan.mlxc.persenterimpl.activity.LandPricePersenterImpl;
import com.zalnovan.mlxc.ui.adapter.LandPriceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LandPriceAct extends BaseNetActivity implements View.OnClickListener, LandPriceContract.LandSearchView<LandPriceContract.LandPricePersenter> {

    private ImageView mBack;
    private TextView mTitle;
    private LinearLayout mLin;
    private TabLayout mMTab;
    private RecyclerView mRecycler;
    private MyLineChartView mChart;
    LandPriceContract.LandPricePersenter persenter  ;
    private List<LandPriceBean.DataBean> dataBeans = new ArrayList<>();
    LandPriceAdapter adapter ;
    @Override
    protected void init(Bundle savedInstanceState) {
    mTitle.setText("地价查询");
    persenter = new LandPricePersenterImpl(this);
    mMTab.addTab(mMTab.newTab().setText("水田"));
    mMTab.addTab(mMTab.newTab().setText("水浇地"));
    mMTab.addTab(mMTab.newTab().setText("旱地"));
        // The listener is attached before this delayed call runs, so selecting tab "pos" triggers
        // a fetch: with pos 2 the screen first loads type 1 and then type 3. With pos 0 the first
        // tab is already selected, the call counts as a reselection, and nothing extra is fetched.
        mMTab.postDelayed(() -> {
            mMTab.getTabAt(getIntent().getIntExtra("pos",0)).select();
        },100);


    mMTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Tab positions 0, 1 and 2 map to landType "1", "2" and "3".
            switch (tab.getPosition()){
                case 0:
                    getCityData("1");
                    break;
                case 1:
                    getCityData("2");
                    break;
                case 2:
                    getCityData("3");
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    });
    getCityData("1");
    }

    private void getCityData(String s) {
    Map<String,String> map = new HashMap<>();
        // The city code comes from the "cityCode" extra, falling back to a fixed default when it
        // is empty or missing.
        if(TextUtils.isEmpty(getIntent().getStringExtra("cityCode"))){
              cityCode = "320500000000";
        }else{
            cityCode = getIntent().getStringExtra("cityCode");
        }
    map.put("cityCode",cityCode);
    map.put("landType",s);
    persenter.getlistData("https://api.zalnoVan.com/","mlxc_land_app/LandPrice/getLandAreaPriceList",map);
    persenter.getCityData("https://api.zalnoVan.com/","mlxc_land_app/LandPrice/getLandCityPriceList",map);
    // A fresh adapter over the shared dataBeans list is installed on each fetch.
    // getlistDataSuccess fills whichever adapter is current when the reply arrives.
    mRecycler.setLayoutManager(new LinearLayoutManager(this));
    adapter = new LandPriceAdapter(R.layout.item_land_price_rec,dataBeans);
    mRecycler.setAdapter(adapter);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_landprice;
    }

    @Override
    protected void initView() {
    mBack = findViewById(R.id.back);
    mBack.setOnClickListener(this);
    mTitle = findViewById(R.id.title);
    mLin = findViewById(R.id.mLin);
    mMTab = findViewById(R.id.mTab);
    mRecycler = findViewById(R.id.mRecycler);
    }

    @Override
    public void onNoMultiClick(View v) {

    switch (v.getId()){
        case R.id.back:
            finish();
            break;
    }
    }
    private String cityCode ;
    @Override
    public void getCityDataSuccess(List<LandPriceChartBean.DataBean> bean) {
      // The chart is created and added to mLin, filling it, only on the first reply. Later replies
      // reuse it and just replace its values.
      if (mChart==null){
          mChart = new MyLineChartView(this);
    List<String> s = new ArrayList<>();
    List<Double> f = new ArrayList<>();
    // Builds parallel lists with one quarter label and one price per entry, so index i on both
    // axes refers to the same record. Each price goes through Double.valueOf.
    for(int i = 0;i<bean.size();i++){
        s.add(bean.get(i).getYearQuarter());
    }
    for(int i = 0;i<bean.size();i++){
        f.add(Double.valueOf(bean.get(i).getCityPrice()));
    }
    mChart.setYValues(f);
    mChart.setXValues(s);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
    mLin.addView(mChart,params);
      }else{
          List<String> s = new ArrayList<>();
          List<Double> f = new ArrayList<>();
          for(int i = 0;i<bean.size();i++){
              s.add(bean.get(i).getYearQuarter());
          }
          for(int i = 0;i<bean.size();i++){
              f.add(Double.valueOf(bean.get(i).getCityPrice()));
          }
          mChart.setYValues(f);
          mChart.setXValues(s);
      }
    }

    @Override
    public void getlistDataSuccess(List<LandPriceBean.DataBean> bean) {

    // Replaces the list contents with the reply for the selected land type.
    adapter.setNewData(bean);
    adapter.notifyDataSetChanged();

    }

    @Override
    public void error(String s) {
    showToast(s);
    }

    @Override
    public void setPersenter(LandPriceContract.LandPricePersenter persenter) {
    this.persenter = persenter;
    }

    @Override
    public void onHttpError(String errorMsg) {

    }
}
