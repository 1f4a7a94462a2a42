/*
 * Acts as the presenter for the home screen, sending each request through one ModleImpl and
 * turning the parsed bean in its NetCallBack into a call on the view. Each public method passes a
 * URL, a tag and, where present, a parameter map to the model. For a body whose status is
 * "success", the bean or its data list goes to a matching view method, and some paths then call
 * updataRefresh(1). Other statuses usually pass the body's msg to view.error. Failures reported
 * through onError reach view.error in eight of the ten methods. The view and the model are set
 * once in the constructor and shared by every request.
 */
package com.zalnovan.mlxc.persenterimpl.fragment;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.FindLandBean;
import com.zalnovan.mlxc.bean.HomeBannerBean;
import com.zalnovan.mlxc.bean.HomeInfoListBean;
import com.zalnovan.mlxc.bean.HomeNewsListBean;
import com.zalnovan.mlxc.bean.HomeVillageForumBean;
import com.zalnovan.mlxc.bean.LandRecommendBean;
import com.zalnovan.mlxc.bean.MassageCont;
import com.zalnovan.mlxc.bean.PublicLandNumBean;
import com.zalnovan.mlxc.contract.HomeFragmentContract;

import java.util.Map;
import java.util.Objects;

public class HomeFragmentImpl implements HomeFragmentContract.HomeFragmentPersenter {

    /**
     * The view that receives every result; most success paths test it for null before calling into
     * it.
     */
    HomeFragmentContract.HomeFragmentView view;
    /**
     * A single model instance issues all of this presenter's requests.
     */
    private ModleImpl modle;

    public HomeFragmentImpl(HomeFragmentContract.HomeFragmentView view) {
        // setPersenter runs first, while view and modle are still null; both are assigned only
        // after it returns.
        view.setPersenter(this);
        this.view = view;
        this.modle = new ModleImpl();
    }


    @Override
    public void getRecommendLandList(String url, String tag, Map<String, String> map) {
        modle.getResult(url, tag, map, new NetCallBack<LandRecommendBean>() {
            @Override
            public void onSuccess(LandRecommendBean landRecommendBean) {
                // Only a "success" status reaches the view: the data list goes to
                // getRecommendSuccess and then updataRefresh(1) is called. Any other status is
                // dropped with no view call at all, whereas getBannerAdv would pass the msg of the
                // same kind of body to view.error.
                if (landRecommendBean.getStatus().equals("success")) {
                    if (view != null) {
                        view.getRecommendSuccess(landRecommendBean.getData());
                        view.updataRefresh(1);
                    }
                }

            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {
                if (view!=null){
                    view.error(errorMsg);
                }
            }
        });
    }

    @Override
    public void getBannerAdv(String url, String tag, Map<String, String> map) {
        modle.getResult(url, tag, map, new NetCallBack<HomeBannerBean>() {
            @Override
            public void onSuccess(HomeBannerBean homeBannerBean) {
                // A "success" body hands its data list to getBannerAdvSuccess with no
                // updataRefresh call afterwards; any other status sends the body's msg to
                // view.error.
                if (homeBannerBean.getStatus().equals("success")) {
                    if (view!=null){
                        view.getBannerAdvSuccess(homeBannerBean.getData());
                    }
                } else {
                    view.error(homeBannerBean.getMsg());
                }

            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {
                if (view!=null){
                    view.error(errorMsg);
                }
            }
        });
    }

    @Override
    public void addBannerAdvNum(String url, String tag, Map<String, String> map) {
        // Posts through postHeaderResults instead of getResult, and none of the three callbacks
        // does anything, so the view is never told how the request ended.
        modle.postHeaderResults(url, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {

            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    @Override
    public void getInformationList(String url, String tag) {
        // Uses the getResult overload that takes no parameter map, so only url and tag describe
        // the request.
        modle.getResult(url, tag, new NetCallBack<HomeInfoListBean>() {
            @Override
            public void onSuccess(HomeInfoListBean homeInfoListBean) {
                // The status is checked first, so a non-success body reaches view.error.
                if (homeInfoListBean.getStatus().equals("success")) {
                    if (view != null) {
                        // The whole bean, not just its data, goes to the view, followed by
                        // updataRefresh(1).
                        view.getInformationListSuccess(homeInfoListBean);
                        view.updataRefresh(1);
                    }
                } else {
                    view.error(homeInfoListBean.getMsg());
                }

            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {
                if (view!=null){
                    view.error(errorMsg);
                }
            }
        });
    }

    @Override
    public void getFarmerHeadLine(String url, String tag, Map<String, String> map) {
        modle.getResult(url, tag, map, new NetCallBack<HomeNewsListBean>() {
            @Override
            public void onSuccess(HomeNewsListBean homeNewsListBean) {
                // The check order is the same as in getInformationList: a non-success status
                // reaches view.error.
                if (homeNewsListBean.getStatus().equals("success")) {
                    if (view != null) {
                        // The whole bean is handed over, and unlike getInformationList no
                        // updataRefresh call follows.
                        view.getFarmerHeadLineSuccess(homeNewsListBean);
                    }
                } else {
                    view.error(homeNewsListBean.getMsg());
                }

            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {
                if (view!=null){
                    view.error(errorMsg);
                }
            }
        });
    }

    @Override
    public void guessYouLike(String url, String tag, Map<String, String> map) {
        modle.getResult(url, tag, map, new NetCallBack<LandRecommendBean>() {
            @Override
            public void onSuccess(LandRecommendBean landRecommendBean) {
                // Uses LandRecommendBean, the same response type as getRecommendLandList, but
                // success is reported through guessYouLikeSuccess plus updataRefresh(1). Other
                // statuses go to view.error instead of being dropped.
                if (landRecommendBean.getStatus().equals("success")) {
                    if (view != null) {
                        view.guessYouLikeSuccess(landRecommendBean.getData());
                        view.updataRefresh(1);
                    }
                } else {
                    view.error(landRecommendBean.getMsg());
                }

            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {
                if (view!=null){
                    view.error(errorMsg);
                }
            }
        });
    }

    @Override
    public void getPublicLandNum(String url, String tag) {
        // Also uses the overload without a parameter map; a "success" body passes only its data
        // and then triggers updataRefresh(1).
        modle.getResult(url, tag, new NetCallBack<PublicLandNumBean>() {
            @Override
            public void onSuccess(PublicLandNumBean publicLandNumBean) {
                if (publicLandNumBean.getStatus().equals("success")) {
                    if (view != null) {
                        view.getPublicLandNumSuccess(publicLandNumBean.getData());
                        view.updataRefresh(1);
                    }
                } else {
                    view.error(publicLandNumBean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {
                if (view!=null){
                    view.error(errorMsg);
                }
            }
        });
    }

    @Override
    public void getFindLandList(String url, String tag, Map<String, String> map) {
        modle.getResult(url, tag, map, new NetCallBack<FindLandBean>() {
            @Override
            public void onSuccess(FindLandBean findLandBean) {
                // Passes the data list to getFindLandListSuccess without a refresh call, and sends
                // any other status's msg to view.error.
                if (findLandBean.getStatus().equals("success")) {
                    if (view != null) {
                        view.getFindLandListSuccess(findLandBean.getData());
                    }
                } else {
                    view.error(findLandBean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {
                if (view!=null){
                    view.error(errorMsg);
                }
            }
        });
    }

    @Override
    public void getVillageForum(String url, String tag, Map<String, String> map) {
        modle.getResult(url, tag, map, new NetCallBack<HomeVillageForumBean>() {
            @Override
            public void onSuccess(HomeVillageForumBean homeVillageForumBean) {
                // There is no status check here: every parsed bean goes straight to
                // getVillageForumSuccess, whatever its status, leaving any status handling to the
                // view.
                view.getVillageForumSuccess(homeVillageForumBean);
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {
                if (view!=null){
                    view.error(errorMsg);
                }
            }
        });
    }

    @Override
    public void getMeassgeNum(String url, String tag, Map<String, String> map) {
        modle.getResult(url, tag, map, new NetCallBack<MassageCont>() {
            @Override
            public void onSuccess(MassageCont massageCont) {
                // Objects.equals takes the literal first, so a null status is treated as a
                // non-success and sends msg to view.error instead of throwing.
                if (Objects.equals("success",massageCont.getStatus())){
                    view.getMeassgeNumSuccess(massageCont);
                }else {
                    view.error(massageCont.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            // Failures reported through onError are not forwarded, so the view gets no call when
            // this request itself fails.
            @Override
            public void onError(String errorMsg) {

            }
        });
    }
}
