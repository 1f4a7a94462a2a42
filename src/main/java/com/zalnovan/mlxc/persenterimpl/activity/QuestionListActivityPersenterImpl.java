/*
 * Loads a question list through ModleImpl.getResult and forwards the result to the view. A
 * "success" status passes the full QuestionListBean to getQuestionListDataSuccess, while any other
 * status sends its msg to view.error. A transport failure goes to both error and onHttpError.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.QuestionListBean;
import com.zalnovan.mlxc.contract.QuestionListActivityContract;

import java.util.Map;

public class QuestionListActivityPersenterImpl implements QuestionListActivityContract.QuestionListPersenter {
    QuestionListActivityContract.QuestionListView view;
    ModleImpl modle;

    /**
     * Sets itself as the view's presenter and creates a private model for the list request.
     */
    public QuestionListActivityPersenterImpl(QuestionListActivityContract.QuestionListView view) {
        this.view = view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getQuestionListData(String url, String path, Map<String, String> map) {
        // Query options such as paging travel in the map; this method passes it through unchanged.
        modle.getResult(url, path, map, new NetCallBack<QuestionListBean>() {
            @Override
            public void onData(String successData) {

            }

            @Override
            public void onSuccess(QuestionListBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getQuestionListDataSuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                // The two calls give the view a general error report and a separate
                // network-failure hook for the same message.
                view.error(message);
                view.onHttpError(message);
            }
        });
    }
}
