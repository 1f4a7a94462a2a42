/*
 * Loads the message list for its view through one ModleImpl and reports the outcome three ways. A
 * "success" body goes whole to upMassageData, any other status passes its msg to error, and an
 * onError failure goes to onHttpError.
 */
package com.zalnovan.mlxc.persenterimpl.fragment;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.MassageListBean;
import com.zalnovan.mlxc.contract.MassageFragmentContract;

import java.util.Map;
import java.util.Objects;

public class MassageFragmentPersenterImpl implements MassageFragmentContract.MassageFragmentPersenter {

    /**
     * Declared with the raw view type, although the constructor accepts the parameterized one.
     */
    private MassageFragmentContract.MassageFragmentView massageFragment;
    private ModleImpl modle1;

    public MassageFragmentPersenterImpl(MassageFragmentContract.MassageFragmentView<MassageFragmentContract.MassageFragmentPersenter> massageFragment) {
        this.massageFragment = massageFragment;
        // setPersenter runs before modle1 is created, so the model is still null during that call.
        massageFragment.setPersenter(this);
        modle1 = new ModleImpl();
    }

    @Override
    public void getMassageList(String url, String tag, Map<String, String> map) {
        modle1.getResult(url, tag, map, new NetCallBack<MassageListBean>() {
            @Override
            public void onSuccess(MassageListBean bean) {
                // Objects.equals tolerates a null status, which takes the error branch.
                if (Objects.equals(bean.getStatus(), "success")) {
                    massageFragment.upMassageData(bean);
                } else {
                    massageFragment.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {
                massageFragment.onHttpError(errorMsg);

            }
        });
    }

}
