/*
 * Manages a park's signed-company screen: listing signed companies, loading company types, adding
 * a signed company and adding a collection entry. The two reads go through getResult and the two
 * writes through postHeaderResults on one shared ModleImpl. Each callback forwards the whole bean
 * to its view success method when the status is "success". Otherwise it sends the bean's msg to
 * view.error. Every transport failure reaches both error and onHttpError.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CompanyTypeListBean;
import com.zalnovan.mlxc.bean.CoopSignedCompanyBean;
import com.zalnovan.mlxc.contract.ParkSignCompanyContract;

import java.util.Map;

public class ParkSignCompanyPersenterImpl implements ParkSignCompanyContract.ParkSignCompanyPersenter {
    ParkSignCompanyContract.ParkSignCompanyView view;
    ModleImpl modle;

    /**
     * Binds the presenter to the view through setPersenter and creates the model shared by all
     * four requests.
     */
    public ParkSignCompanyPersenterImpl(ParkSignCompanyContract.ParkSignCompanyView view) {
        this.view = view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getSignCompanyList(String url, String path, Map<String, String> map) {
        // The list bean is forwarded whole, so the view reads paging and items from it according
        // to the map parameters that were sent.
        modle.getResult(url, path, map, new NetCallBack<CoopSignedCompanyBean>() {
            @Override
            public void onData(String successData) {

            }

            @Override
            public void onSuccess(CoopSignedCompanyBean bean) {
                if (bean.getStatus().equals("success")) {
                    view.getSignCompanyListSuccess(bean);
                } else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                view.error(message);
                view.onHttpError(message);
            }
        });
    }

    @Override
    public void addCollection(String url, String path, Map<String, String> map) {
        // A write request; on success the view receives the BaseBean itself and reads any message
        // from it.
        modle.postHeaderResults(url, path, map, new NetCallBack<BaseBean>() {
            @Override
            public void onData(String successData) {

            }

            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatus().equals("success")) {
                    view.addCollectionSuccess(bean);
                } else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                view.error(message);
                view.onHttpError(message);
            }
        });
    }

    @Override
    public void getCompanyType(String url, String path) {
        // Uses the getResult overload without a map because the type list needs no query
        // parameters.
        modle.getResult(url, path, new NetCallBack<CompanyTypeListBean>() {
            @Override
            public void onData(String successData) {

            }

            @Override
            public void onSuccess(CompanyTypeListBean bean) {
                if (bean.getStatus().equals("success")) {
                    view.getCompanyTypeSuccess(bean);
                } else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                // A failed type load is reported twice, once through error and once through
                // onHttpError, just like the other three requests here.
                view.error(message);
                view.onHttpError(message);
            }
        });
    }

    @Override
    public void addSignCompany(String url, String path, Map<String, String> map) {
        // Sends the new company's fields in the map with postHeaderResults; the view gets the
        // BaseBean back on success.
        modle.postHeaderResults(url, path, map, new NetCallBack<BaseBean>() {
            @Override
            public void onData(String successData) {

            }

            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatus().equals("success")) {
                    view.addSignCompanySuccess(bean);
                } else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                view.error(message);
                view.onHttpError(message);
            }
        });
    }
}
