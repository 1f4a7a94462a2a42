/*
 * Presenter that loads the land listing with a GET through ModleImpl.getResult and sends the
 * parsed LookingForLandBean to its view. A success status updates the list, any other status shows
 * the server message, and transport failures go to onHttpError.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.LookingForLandBean;
import com.zalnovan.mlxc.contract.LookingForLandContract;

import java.util.Map;
import java.util.Objects;

public class LookingForLandPersenterImpl implements LookingForLandContract.LookingForLandPersenter {
    private LookingForLandContract.LookingForLandView<LookingForLandContract.LookingForLandPersenter> activity;
    private final ModleImpl modle;

    /**
     * setPersenter is called before modle is assigned, so requests must wait until the constructor
     * returns.
     */
    public LookingForLandPersenterImpl(LookingForLandContract.LookingForLandView<LookingForLandContract.LookingForLandPersenter> activity) {
        this.activity = activity;
        activity.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getLookingForLandList(String webUrl, String getUrl, Map<String, String> map) {
        modle.getResult(webUrl, getUrl, map, new NetCallBack<LookingForLandBean>() {
            @Override
            public void onSuccess(LookingForLandBean lookingForLandBean) {
                // Objects.equals sends a null status to the error branch instead of throwing.
                if (Objects.equals(lookingForLandBean.getStatus(), "success")) {
                    activity.upLookingForLandList(lookingForLandBean);
                } else {
                    activity.error(lookingForLandBean.getMsg());
                }
            }

            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String errorMessage) {
                activity.onHttpError(errorMessage);
            }
        });
    }


}
