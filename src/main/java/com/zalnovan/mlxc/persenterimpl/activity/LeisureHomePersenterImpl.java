/*
 * Fetches the PK data for the leisure home screen and pushes its first entry to LeisureHomeView.
 * getPKData calls ModleImpl.getResult without params, checks the status null-safely, and skips the
 * update when the data list is null or empty.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.PKBean;
import com.zalnovan.mlxc.contract.LeisureHomeContract;

import java.util.Objects;

public class LeisureHomePersenterImpl implements LeisureHomeContract.LeisureHomePersenter {
    private LeisureHomeContract.LeisureHomeView<LeisureHomeContract.LeisureHomePersenter> activity;
    private final ModleImpl modle;

    /**
     * The view is typed with this contract's presenter, and it receives the presenter before modle
     * is created.
     */
    public LeisureHomePersenterImpl(LeisureHomeContract.LeisureHomeView< LeisureHomeContract.LeisureHomePersenter> activity) {
        this.activity = activity;
        activity.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getPKData(String url, String tag) {

        modle.getResult(url, tag, new NetCallBack<PKBean>() {
            @Override
            public void onSuccess(PKBean bean) {
                // Objects.equals treats a null status as a failure rather than throwing.
                if (Objects.equals("success", bean.getStatus())) {
                    // An empty or null data list produces no view call and no error, so the screen
                    // keeps whatever it showed before.
                    if(bean.getData()!=null&&bean.getData().size()!=0){
                        activity.upPKData(bean.getData().get(0));
                    }
                } else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                // Transport failures go only to onHttpError, not to error.
                activity.onHttpError(e);
            }

            @Override
            public void onData(String result) {

            }
        });
    }
}
