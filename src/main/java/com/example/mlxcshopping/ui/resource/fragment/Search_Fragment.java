/*
 * Shows two tag lists of search terms for one category code taken from the "father_code" argument:
 * a hot list requested from the server through a presenter, and a local history list read from
 * shared preferences as JSON. Codes "0" and "1" choose the preferences key that onResume reads and
 * the delete icon clears. The hot list is refilled in place through upSearchList, so its adapter
 * keeps showing the same list object. Tapping a tag in either list opens CommodityV2_Activity with
 * that entry's title and father code.
 */
package com.example.mlxcshopping.ui.resource.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.mlxcshopping.Bean.SearchBean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.ui.resource.activity.CommodityV2_Activity;
import com.example.mlxcshopping.ui.resource.adapter.Search_Rec_Adapter;
import com.example.mlxcshopping.ui.resource.contract.SearchFragmentContract;
import com.example.mlxcshopping.ui.resource.persenter.SearchFragmentPersenterImpl;
import com.example.utilslibrary.app.BaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Search_Fragment extends Fragment implements SearchFragmentContract.SearchFragmentView<SearchFragmentContract.SearchFragmentPersenter> {


    private TagFlowLayout mLocalSearchRec;
    private TagFlowLayout mEveryBodyRec;
    private ImageView mLocalDelete;
    private View view;
    /**
     * Hot-search entries; the same instance is given to search_rec_adapter, so it must be
     * refilled, never replaced.
     */
    private ArrayList<SearchBean.DataBean> dataBeans;
    private Search_Rec_Adapter search_rec_adapter;
    private SearchFragmentContract.SearchFragmentPersenter searchFragmentPersenter;
    /**
     * Category code from the arguments; it selects which preferences key onResume reads and the
     * delete icon clears.
     */
    private String fatherCode;
    private Search_Rec_Adapter search_rec_adapter1;
    /**
     * History entries parsed from preferences; stays null until a non-empty cached JSON string has
     * been parsed.
     */
    private ArrayList<SearchBean.DataBean> cacheDataBeans;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_fragment_search_, container, false);
        initView(view);
        Bundle arguments = getArguments();
        fatherCode = arguments.getString("father_code");
        dataBeans = new ArrayList<>();
        // Built on dataBeans before any server reply, so the hot list starts empty until
        // upSearchList fills it.
        search_rec_adapter = new Search_Rec_Adapter(dataBeans, mEveryBodyRec, getActivity());
        mEveryBodyRec.setAdapter(search_rec_adapter);

        search_rec_adapter.setOnitemClickListener(new Search_Rec_Adapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // The position indexes dataBeans, the list this adapter was built on, so it
                // matches the tapped tag.
                SearchBean.DataBean dataBean = dataBeans.get(position);
                Intent intent = new Intent(getActivity(), CommodityV2_Activity.class);
                intent.putExtra("title", dataBean.getTitle());
                intent.putExtra("father_code", dataBean.getFather_code());
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // The new object is not stored; the request below goes through
            // searchFragmentPersenter, which only setPersenter assigns.
            new SearchFragmentPersenterImpl(this);
            Bundle arguments = getArguments();
            if (arguments != null) {
                fatherCode = arguments.getString("father_code");
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("father_code", fatherCode);
                // Assumes a logged-in user: getLoginUser() is dereferenced without a null check.
                hashMap.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                hashMap.put("platform", "3");
                // The base URL and the path are passed separately, along with the query map of
                // father code, member id and platform.
                searchFragmentPersenter.getHotSearch("https://api.mall.example/", "/mlxc_resource_app/goods/getHotSearchByFatherCode", hashMap);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取缓存
        //获取缓存数据
        String jsonData = "";
        // Only "0" and "1" have a history key; for any other code cacheDataBeans keeps its earlier
        // value, so "1" reads "machinery_search" while "2" reads nothing.
        switch (fatherCode) {
            case "0":
                jsonData = BaseApp.getInstance().getPreferencesConfig().getString("product_search");
                if (!TextUtils.isEmpty(jsonData)) {
                    // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                    // DataBean elements rather than generic maps.
                    cacheDataBeans = new Gson().fromJson(jsonData, new TypeToken<List<SearchBean.DataBean>>() {
                    }.getType());
                }
                break;
            case "1":
                jsonData = BaseApp.getInstance().getPreferencesConfig().getString("machinery_search");
                if (!TextUtils.isEmpty(jsonData)) {
                    cacheDataBeans = new Gson().fromJson(jsonData, new TypeToken<List<SearchBean.DataBean>>() {
                    }.getType());
                }
                break;
        }

        // Rebuilt on every resume, so the history shown always comes from a fresh read of the
        // preferences.
        search_rec_adapter1 = new Search_Rec_Adapter(cacheDataBeans, mLocalSearchRec, getActivity());
        search_rec_adapter1.setOnitemClickListener(new Search_Rec_Adapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                SearchBean.DataBean dataBean = cacheDataBeans.get(position);
                Intent intent = new Intent(getActivity(), CommodityV2_Activity.class);
                intent.putExtra("title", dataBean.getTitle());
                intent.putExtra("father_code", dataBean.getFather_code());
                startActivity(intent);
            }
        });
        mLocalSearchRec.setAdapter(search_rec_adapter1);
    }

    /**
     * Resolves the three views and wires the delete icon; onCreateView runs it before creating the
     * adapter that needs mEveryBodyRec.
     */
    private void initView(View view) {
        mEveryBodyRec = (TagFlowLayout) view.findViewById(R.id.everyBodyRec);
        mLocalDelete = (ImageView) view.findViewById(R.id.localDelete);
        mLocalSearchRec = (TagFlowLayout) view.findViewById(R.id.localSearchRec);

        mLocalDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除缓存数据
                switch (fatherCode) {
                    case "0":
                        // An empty string is what onResume treats as no history, through
                        // TextUtils.isEmpty, so nothing is parsed on the next resume.
                        BaseApp.getInstance().getPreferencesConfig().setString("product_search", "");
                        break;
                    case "1":
                        BaseApp.getInstance().getPreferencesConfig().setString("machinery_search", "");
                        break;
                }
                if (cacheDataBeans != null) {
                    // Cleared in place because this is the list search_rec_adapter1 was built on,
                    // so the redraw below shows no tags.
                    cacheDataBeans.clear();
                }
                if (search_rec_adapter != null) {
                    search_rec_adapter1.notifyDataChanged();
                }
            }
        });
    }

    @Override
    public void upSearchList(List<SearchBean.DataBean> searchList) {
        // Clear then addAll keeps the instance held by search_rec_adapter; an empty reply leaves
        // the hot list empty.
        dataBeans.clear();
        dataBeans.addAll(searchList);
        search_rec_adapter.notifyDataChanged();
    }

    @Override
    public void onHttpError(String errorMsg) {

    }

    @Override
    public void setPersenter(SearchFragmentContract.SearchFragmentPersenter presenter) {
        // Stores the presenter that setUserVisibleHint uses to request hot searches.
        this.searchFragmentPersenter = presenter;
    }

    @Override
    public void error(String errorMsg) {

    }
}
