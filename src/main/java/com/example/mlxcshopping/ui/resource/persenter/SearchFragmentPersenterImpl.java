/*
 * Presenter that fetches hot search data for a search fragment. getHotSearch forwards url, tag and
 * params to its ModleImpl and, on a "success" status, passes the response's data as a whole to
 * upSearchList. Other statuses report msg through error, and transport failures go through
 * onHttpError.
 */
package com.example.mlxcshopping.ui.resource.persenter;

import com.example.mlxcshopping.Bean.SearchBean;
import com.example.mlxcshopping.ui.resource.contract.SearchFragmentContract;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;

import java.util.Map;
import java.util.Objects;

public class SearchFragmentPersenterImpl implements SearchFragmentContract.SearchFragmentPersenter {

    private SearchFragmentContract.SearchFragmentView<SearchFragmentContract.SearchFragmentPersenter> search_fragment;
    private final ModleImpl modle;

    /**
     * Binds the fragment and registers this presenter before creating modle, so the fragment
     * should request data only after construction.
     */
    public SearchFragmentPersenterImpl(SearchFragmentContract.SearchFragmentView<SearchFragmentContract.SearchFragmentPersenter> search_fragment) {
        this.search_fragment = search_fragment;
        search_fragment.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getHotSearch(String url, String tag, Map<String, String> params) {
        modle.getResult(url, tag, params, new NetCallBack<SearchBean>() {
            @Override
            public void onSuccess(SearchBean bean) {
                if (Objects.equals("success",bean.getStatus())){
                    // The whole data value is handed on, not a single element of it.
                    search_fragment.upSearchList(bean.getData());
                }else {
                    search_fragment.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                search_fragment.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }
}
