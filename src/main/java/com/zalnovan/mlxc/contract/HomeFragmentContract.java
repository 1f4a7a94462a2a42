/*
 * Contract for a home screen that loads many separate sections. The presenter issues ten requests:
 * eight take a key, a url and a string map, while getPublicLandNum and getInformationList take
 * only a key and a url. The view has a success callback for nine of them, plus updataRefresh(int)
 * and error(String). addBannerAdvNum is the one request with no success callback. Some callbacks
 * receive unwrapped DataBean lists and others receive whole beans.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.FindLandBean;
import com.zalnovan.mlxc.bean.HomeBannerBean;
import com.zalnovan.mlxc.bean.HomeInfoListBean;
import com.zalnovan.mlxc.bean.HomeNewsListBean;
import com.zalnovan.mlxc.bean.HomeVillageForumBean;
import com.zalnovan.mlxc.bean.LandRecommendBean;
import com.zalnovan.mlxc.bean.MassageCont;
import com.zalnovan.mlxc.bean.PublicLandNumBean;

import java.util.List;
import java.util.Map;

public interface HomeFragmentContract {

    interface HomeFragmentView<HomeFragmentPersenter> extends BaseView<HomeFragmentContract.HomeFragmentPersenter> {
        void getPublicLandNumSuccess(List<PublicLandNumBean.DataBean> data);
        void getMeassgeNumSuccess(MassageCont data);

        void getBannerAdvSuccess(List<HomeBannerBean.DataBean> data);

        void getFindLandListSuccess(List<FindLandBean.DataBean> data);

        void getFarmerHeadLineSuccess(HomeNewsListBean data);

        void getInformationListSuccess(HomeInfoListBean data);

        void getVillageForumSuccess(HomeVillageForumBean data);

        void guessYouLikeSuccess(List<LandRecommendBean.DataBean> data);

        /**
         * Pairs with getRecommendLandList, whose name differs from this callback's. It shares its
         * list type with guessYouLikeSuccess.
         */
        void getRecommendSuccess(List<LandRecommendBean.DataBean> data);

        /**
         * Takes an int and has no paired request. The same signature appears in LandFragmentView.
         */
        void updataRefresh(int i);

        void error(String msg);

    }

    /**
     * Has no supertype, so it declares only these ten requests.
     */
    interface HomeFragmentPersenter {

        void getPublicLandNum(String key, String url);

        void getMeassgeNum(String key, String url, Map<String, String> params);

        void getBannerAdv(String key, String url, Map<String, String> params);

        void getFindLandList(String key, String url, Map<String, String> params);

        void getFarmerHeadLine(String key, String url, Map<String, String> params);

        void addBannerAdvNum(String key, String url, Map<String, String> params);

        void getInformationList(String key, String url);

        void getVillageForum(String key, String url, Map<String, String> params);

        void guessYouLike(String key, String url, Map<String, String> params);

        void getRecommendLandList(String key, String url, Map<String, String> params);

    }
}
