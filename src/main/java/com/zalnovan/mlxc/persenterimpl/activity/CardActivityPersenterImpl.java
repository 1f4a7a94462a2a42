/*
 * Loads card data for a card screen and splits each successful response into a brief section and
 * an image section.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.CardBean;
import com.zalnovan.mlxc.contract.CardActivityContract;

import java.util.Map;

public class CardActivityPersenterImpl implements CardActivityContract.CardActivityPersenter {
    CardActivityContract.CardActivityView cardActivity;
    /**
     * Public, so code outside the class can reach the same model instance.
     */
    public ModleImpl modle;

    public CardActivityPersenterImpl(CardActivityContract.CardActivityView cardActivity) {
        this.cardActivity=cardActivity;
        cardActivity.setPersenter(this);
        modle=new ModleImpl();
    }

    @Override
    public void getListData(String defaultUrl, String tag, Map<String, String> mapBean) {
        modle.getResult(defaultUrl, tag, mapBean, new NetCallBack<CardBean>() {
            @Override
            public void onSuccess(CardBean data) {
                // A non-null status equal to "success" is required before the data list is read.
                if (data.getStatus().equals("success")){
                    // The brief update runs before the image update, and it runs even when the
                    // list is empty.
                    cardActivity.upBriefUI(data);

                    // Only the first entry's pictures are passed on; for an empty list, upImageUI
                    // is not called at all.
                    if (data.getData().size()>0) {
                        cardActivity.upImageUI(data.getData().get(0).getPictures());
                    }
                }else {
                    cardActivity.error(data.getMsg());
                }
            }
            @Override
            public void onError(String msg) {
                // Transport failures go through error, the same method used for a non-success
                // status, so both reach the view the same way.
                cardActivity.error(msg);

            }
            @Override
            public void onData(String data) {

            }
        });
    }


}
