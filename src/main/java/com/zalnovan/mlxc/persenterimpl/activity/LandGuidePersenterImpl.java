/*
 * Drives the land guide screen: a filtered land list, the parent/child category tree, and the
 * children of one category, all read through one ModleImpl and pushed to LandGuideView. Only
 * getFilterData checks the response status and reports failures. The two category requests pass
 * bean.getData() on unconditionally and do nothing when the transport fails.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.ChildClassByFatherBean;
import com.zalnovan.mlxc.bean.LandRecommendBean;
import com.zalnovan.mlxc.bean.LandTypeBean;
import com.zalnovan.mlxc.contract.LandGuideContract;

import java.util.Map;

public class LandGuidePersenterImpl implements LandGuideContract.LandGuidePersenter {
    private LandGuideContract.LandGuideView view;
    private final ModleImpl modle;

    /**
     * Unlike in several sibling presenters, the view field is private here; it is still set before
     * setPersenter and before modle is created.
     */
    public LandGuidePersenterImpl(LandGuideContract.LandGuideView view) {
        this.view = view;
        this.view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getFilterData(String path, String tag, Map params) {
        modle.getResult(path,tag,params, new NetCallBack<LandRecommendBean>() {
            @Override
            public void onSuccess(LandRecommendBean bean) {
                // Putting the literal first keeps the comparison from throwing when getStatus()
                // returns null; a null status simply takes the error branch.
                if ("success".equals(bean.getStatus())){
                   // Only the bean's data list reaches the view, not the whole bean.
                   view.getLandListData(bean.getData());
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                view.error(e);
                view.onHttpError(e);
            }

            @Override
            public void onData(String result) {

            }
        });
    }

    @Override
    public void getFatherSonData(String path,String tag) {

        // This getResult overload takes no params, so the request is defined by path and tag
        // alone.
        modle.getResult(path, tag, new NetCallBack<LandTypeBean>() {

            @Override
            public void onSuccess(LandTypeBean bean) {
                // The data is forwarded whatever the status, so an error response reaches the view
                // as whatever getData() returns.
                view.getFatherSonDataSuccess(bean.getData());
            }

            // A failed request produces no view call, so the view gets no signal that category
            // data will not arrive.
            @Override
            public void onError(String e) {

            }

            @Override
            public void onData(String result) {

            }
        });
    }

    @Override
    public void getChildClass(String path, String tag, Map params) {
        modle.getResult(path, tag, params, new NetCallBack<ChildClassByFatherBean>() {

            @Override
            public void onSuccess(ChildClassByFatherBean bean) {
                // Forwards the child categories for the parent given in params, again without
                // checking the status or reporting failures.
                view.getChildClasstSuccess(bean.getData());
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onData(String result) {

            }
        });
    }

}
