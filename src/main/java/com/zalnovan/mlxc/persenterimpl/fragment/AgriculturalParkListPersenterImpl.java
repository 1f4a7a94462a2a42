/*
 * Connects the agricultural park list view to the network. It reads the park list and company
 * types and posts collection and company sign-up requests, each through one ModleImpl call whose
 * callback calls the view. Success replies go to a matching Success method on the view. Failed
 * replies go to error, and network failures go to onHttpError, or to both error and onHttpError.
 * Callbacks call the stored view directly.
 */
package com.zalnovan.mlxc.persenterimpl.fragment;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CompanyTypeListBean;
import com.zalnovan.mlxc.bean.CoopHotGardenBean;
import com.zalnovan.mlxc.contract.AgriculturalParkListContract;

import java.util.Map;
import java.util.Objects;

public class AgriculturalParkListPersenterImpl implements AgriculturalParkListContract.AgriculturalParkListPersenter {
    private AgriculturalParkListContract.AgriculturalParkListView<AgriculturalParkListContract.AgriculturalParkListPersenter> fragment;
    /**
     * Final and created once in the constructor, after the view has received this presenter
     * through setPersenter.
     */
    private final ModleImpl model;

    public AgriculturalParkListPersenterImpl(AgriculturalParkListContract.AgriculturalParkListView<AgriculturalParkListContract.AgriculturalParkListPersenter> fragment) {
        this.fragment = fragment;
        fragment.setPersenter(this);
        model =new ModleImpl();
    }

    @Override
    public void getIndustryParkList(String baseUrl, String url,  Map<String, String> mapAll) {
        model.getResult(baseUrl, url, mapAll, new NetCallBack<CoopHotGardenBean>() {

            @Override
            public void onData(String result) {

            }

            @Override
            public void onSuccess(CoopHotGardenBean bean) {
                // Objects.equals with the literal first sends a null status to error instead of
                // throwing.
                if (Objects.equals("success", bean.getStatus())) {
                    fragment.getIndustryParkListSuccess(bean);
                } else {
                    fragment.error(bean.getMsg());
                }
            }

            /**
             * 网络链接失败
             */
            @Override
            public void onError(String errorMsg) {
                // Only onHttpError is called on a network failure; error is used for replies that
                // arrived with a failed status.
                fragment. onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void addCollection(String baseUrl, String url,  Map<String, String> mapAll) {
        // Both write requests, addCollection and addSignCompany, go through postHeaderResults,
        // while the reads use getResult.
        model.postHeaderResults(baseUrl, url, mapAll, new NetCallBack<BaseBean>() {

            @Override
            public void onData(String result) {

            }

            @Override
            public void onSuccess(BaseBean bean) {
                if (Objects.equals("success", bean.getStatus())) {
                    fragment.addCollectionSuccess(bean);
                } else {
                    fragment.error(bean.getMsg());
                }
            }

            /**
             * 网络链接失败
             */
            @Override
            public void onError(String errorMsg) {
                fragment. onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void getCompanyType(String baseUrl, String url) {
        model.getResult(baseUrl, url, new NetCallBack<CompanyTypeListBean>() {

            @Override
            public void onData(String result) {

            }

            @Override
            public void onSuccess(CompanyTypeListBean bean) {
                // getStatus() is called directly, so a null status throws. On a non-success reply,
                // getCode() is also called directly. Code "2000" shows a fixed Chinese message
                // instead of the server's msg.
                if (bean.getStatus().equals("success")) {
                    fragment.getCompanyTypeSuccess(bean);
                } else if (bean.getCode().equals("2000")){
                    fragment.error("提交太多次啦");
                }
            }

            /**
             * 网络链接失败
             */
            @Override
            public void onError(String errorMsg) {
                // A network failure here passes errorMsg to error and then to onHttpError, in that
                // order.
                fragment.error(errorMsg);
                fragment. onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void addSignCompany(String baseUrl, String url,  Map<String, String> mapAll) {
        model.postHeaderResults(baseUrl, url, mapAll, new NetCallBack<BaseBean>() {

            @Override
            public void onData(String result) {

            }

            @Override
            public void onSuccess(BaseBean bean) {
                // Unlike addCollection, getStatus() is called directly here, so a reply with a
                // null status throws instead of reaching error.
                if (bean.getStatus().equals("success")) {
                    fragment.addSignCompanySuccess(bean);
                } else {
                    fragment.error(bean.getMsg());
                }
            }

            /**
             * 网络链接失败
             */
            @Override
            public void onError(String errorMsg) {
                // As in getCompanyType, errorMsg goes first to error and then to onHttpError.
                fragment.error(errorMsg);
                fragment. onHttpError(errorMsg);
            }
        });
    }
}
