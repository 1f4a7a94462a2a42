/*
 * Sends one set of form values through a ModleImpl and reports the outcome to a view typed with
 * this presenter's contract. A status equal to "success" passes the whole BaseBean to upTsubject,
 * any other status passes its msg to error, and a transport failure goes to onHttpError.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.contract.ReleaseLeisureContract;

import java.util.Map;
import java.util.Objects;

public class ReleaseLeisurePersenterImpl implements ReleaseLeisureContract.ReleaseLeisurePersenter {
    private ReleaseLeisureContract.ReleaseLeisureView<ReleaseLeisureContract.ReleaseLeisurePersenter> releaseLeisure;
    private final ModleImpl modle;

    /**
     * Registration with the view happens before either field is assigned.
     */
    public ReleaseLeisurePersenterImpl(ReleaseLeisureContract.ReleaseLeisureView<ReleaseLeisureContract.ReleaseLeisurePersenter> releaseLeisure) {
        releaseLeisure.setPersenter( this);
        this.releaseLeisure = releaseLeisure;
        this.modle = new ModleImpl();
    }

    @Override
    public void setTsubject(String url,String token, Map<String,String> map) {
        modle.postHeaderResults(url, token, map,new NetCallBack<BaseBean>() {

            @Override
            public void onError(String message) {
                releaseLeisure.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Objects.equals with the literal first yields false when the status is null, so a
                // missing status takes the error branch.
                if (Objects.equals("success", baseBean.getStatus())){

                    releaseLeisure.upTsubject(baseBean);
                }else {
                    releaseLeisure.error(baseBean.getMsg());
                }
            }
        });
    }

}
