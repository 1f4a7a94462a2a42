/*
 * Presenter for a detail screen with one request. getListData fetches through getResult, hands a
 * "success" DetailsBean to upDataUI, and reports any other status through error with the bean's
 * msg.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.DetailsBean;
import com.zalnovan.mlxc.contract.DetailsContract;

import java.util.Map;

public class DetailsPersenterImpl implements DetailsContract.DetailsPersenter {
    DetailsContract.DetailsView detailsActivity;
    /**
     * final, so the model created in the constructor is the one used for every call.
     */
    private final ModleImpl modle;

    public DetailsPersenterImpl(DetailsContract.DetailsView detailsActivity) {
        this.detailsActivity = detailsActivity;
        // The presenter registers itself with the view before the model field is assigned.
        this.detailsActivity.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getListData(String getInHandsListDetail, String tag, Map<String, String> params) {
        // The getInHandsListDetail argument is simply the url handed to getResult.
        modle.getResult(getInHandsListDetail, tag, params, new NetCallBack<DetailsBean>() {
            @Override
            public void onSuccess(DetailsBean bean) {
                if (bean.getStatus().equals("success")) {
                    detailsActivity.upDataUI(bean);
                } else {
                    // A reply with any status other than "success" shows the server's msg through
                    // the same error method that transport failures use.
                    detailsActivity.error(bean.getMsg());
                }
            }

            // Transport failures are passed to the view so it can leave its loading state.
            @Override
            public void onError(String message) {
                detailsActivity.error(message);
            }

            @Override
            public void onData(String data) {

            }
        });

    }
}
