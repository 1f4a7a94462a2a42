/*
 * Presenter for a discussion-item detail view, holding a ModleImpl that the constructor creates.
 * Each of the five request methods passes url, tag and params to the model unchanged. When the
 * parsed reply's status equals "success", the result goes to the matching view callback; any other
 * status sends the reply's msg to view.error. A transport failure also sends its message to
 * view.error. The two reads use getResult, while the check, part and end actions use
 * postHeaderResults and hand the whole BaseBeans reply to the view. No state is kept between
 * calls, so the requests may be made in any order.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.DiscussDetailsBean;
import com.zalnovan.mlxc.bean.DiscussMemberLinkBean;
import com.zalnovan.mlxc.contract.DiscussThingDetailContract;

import java.util.Map;

public class DiscussThingDetailPersenterImpl implements DiscussThingDetailContract.DiscussThingDetailPersenter {


    /**
     * Callback target for every reply handled by this presenter, kept exactly as passed to the
     * constructor.
     */
    DiscussThingDetailContract.DiscussThingDetailView view;
    private ModleImpl modle;

    /**
     * The presenter registers itself with the view before modle is assigned. The view must not
     * start a request from inside setPersenter, since modle is still null at that point.
     */
    public DiscussThingDetailPersenterImpl(DiscussThingDetailContract.DiscussThingDetailView view) {
        this.view = view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    /**
     * Only the first element of the returned data list reaches the view. A successful reply is
     * therefore expected to carry at least one entry; with an empty list, get(0) throws inside
     * onSuccess.
     */
    @Override
    public void getDetails(String url, String tag, Map<String, String> params) {
        modle.getResult(url, tag, params, new NetCallBack<DiscussDetailsBean>() {
            // The raw response text is not used here; the view sees only the parsed bean passed to
            // onSuccess.
            @Override
            public void onData(String result) {

            }

            @Override
            public void onSuccess(DiscussDetailsBean result) {
                if (result.getStatus().equals("success")) {
                    view.getDetailsSuccess(result.getData().get(0));
                } else {
                    view.error(result.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                view.error(e);
            }
        });
    }

    /**
     * Sends the check action. The view receives the whole BaseBeans reply rather than a data
     * field, and partThings and endThings follow the same shape, each with its own success
     * callback.
     */
    @Override
    public void checkThings(String url, String tag, Map<String, String> params) {
        modle.postHeaderResults(url, tag, params, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String result) {

            }

            @Override
            public void onSuccess(BaseBeans result) {
                if (result.getStatus().equals("success")) {
                    view.checkThingsSuccess(result);
                } else {
                    view.error(result.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                view.error(e);
            }
        });
    }

    @Override
    public void partThings(String url, String tag, Map<String, String> params) {
        modle.postHeaderResults(url, tag, params, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String result) {

            }

            @Override
            public void onSuccess(BaseBeans result) {
                if (result.getStatus().equals("success")) {
                    view.partThingsSuccess(result);
                } else {
                    view.error(result.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                view.error(e);
            }
        });
    }


    @Override
    public void endThings(String url, String tag, Map<String, String> params) {
        modle.postHeaderResults(url, tag, params, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String result) {

            }

            @Override
            public void onSuccess(BaseBeans result) {
                if (result.getStatus().equals("success")) {
                    view.endThingsSuccess(result);
                } else {
                    view.error(result.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                view.error(e);
            }
        });
    }

    /**
     * As in getDetails, only the first link entry is passed on, so a successful reply with an
     * empty data list throws at get(0).
     */
    @Override
    public void getVillageLink(String url, String tag, Map<String, String> params) {
        modle.getResult(url, tag, params, new NetCallBack<DiscussMemberLinkBean>() {
            @Override
            public void onData(String result) {

            }

            @Override
            public void onSuccess(DiscussMemberLinkBean result) {

                if (result.getStatus().equals("success")) {
                    view.getVillageLinkSuccess(result.getData().get(0));
                } else {
                    view.error(result.getMsg());
                }

            }

            // A failure here reaches the view only through error; this presenter never calls
            // onHttpError.
            @Override
            public void onError(String e) {
                    view.error(e);
            }
        });
    }
}
