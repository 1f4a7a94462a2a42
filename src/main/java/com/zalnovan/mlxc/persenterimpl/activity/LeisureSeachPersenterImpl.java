/*
 * Searches leisure subjects by title for LeisureSeachView. getSubjectByTitle passes the query
 * params to ModleImpl.getResult. A "success" status hands the whole bean to the view, and any
 * other status sends its message to error.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.LeisureSeachBean;
import com.zalnovan.mlxc.contract.LeisureSeachContract;

import java.util.Map;
import java.util.Objects;

public class LeisureSeachPersenterImpl implements LeisureSeachContract.LeisureSeachPersenter {
    private LeisureSeachContract.LeisureSeachView<LeisureSeachContract.LeisureSeachPersenter> activity;
    private final ModleImpl modle;

    /**
     * setPersenter is called before modle is created, so the view must not search while it is
     * registering.
     */
    public LeisureSeachPersenterImpl(LeisureSeachContract.LeisureSeachView<LeisureSeachContract.LeisureSeachPersenter> activity) {
        this.activity = activity;
        activity.setPersenter(this);
        modle = new ModleImpl();
    }


    @Override
    public void getSubjectByTitle(String url, String tag, Map<String, String> params) {

        modle.getResult(url, tag, params, new NetCallBack<LeisureSeachBean>() {
            @Override
            public void onSuccess(LeisureSeachBean bean) {
                // A null status does not throw here; Objects.equals simply returns false and the
                // message is reported.
                if (Objects.equals("success", bean.getStatus())) {
                   // The view receives the whole bean, including an empty result, and decides how
                   // to show it.
                   activity.upSubjectByTitle(bean);
                } else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                // Network failures reach only onHttpError; view.error is kept for failures the
                // server reports.
                activity.onHttpError(e);
            }

            @Override
            public void onData(String result) {

            }
        });
    }
}
