/*
 * Lists lands awaiting audit and fetches the state of a single land for LandAuditActView. Both
 * methods use ModleImpl.getResult. A "success" status passes the bean on, any other status reports
 * the bean's message, and transport failures call error and then onHttpError. checkInfo also
 * passes a caller-supplied id back with the result.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.LandState;
import com.zalnovan.mlxc.bean.OfficicalAuditLandListBean;
import com.zalnovan.mlxc.contract.Land_Audit_ActContract;

import java.util.Map;

public class Land_Audit_ActPersenterImpl implements Land_Audit_ActContract.Land_Audit_ActPersenter {

    Land_Audit_ActContract.Land_Audit_ActView view;
    ModleImpl modle;
    /**
     * The presenter registers with the view before modle is assigned, so the view cannot start a
     * request during setPersenter.
     */
    public Land_Audit_ActPersenterImpl(Land_Audit_ActContract.Land_Audit_ActView view) {
        this.view=view;
        this.view.setPersenter(this);
        modle=new ModleImpl();
    }

    @Override
    public void getList(String path, String tag, Map<String, String> params) {
        modle.getResult(path, tag, params, new NetCallBack<OfficicalAuditLandListBean>() {
            @Override
            public void onSuccess(OfficicalAuditLandListBean bean) {
                if (bean.getStatus().equals("success")){
                   // The whole list bean is handed over, leaving paging or item extraction to the
                   // view.
                   view.getListSuccess(bean);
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
    public void checkInfo(String path, String tag, Map<String, String> params,String id) {

            modle.getResult(path, tag, params, new NetCallBack<LandState>() {
                @Override
                public void onSuccess(LandState bean) {
                    if (bean.getStatus().equals("success")){
                        // Passing id back lets the view match this LandState to the item it was
                        // requested for, for example when several checks are started before their
                        // answers arrive.
                        view.checkInfoSuccess(bean,id);
                    }else {
                        view.error(bean.getMsg());
                    }
                }

                @Override
                public void onError(String e) {
                    view.error(e);
                    // Both view handlers receive the same error string, error first.
                    view.onHttpError(e);
                }

                @Override
                public void onData(String result) {

                }
            });
    }
}
