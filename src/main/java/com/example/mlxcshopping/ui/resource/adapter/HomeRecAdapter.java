/*
 * Binds one home-page category tile with its image and opens the commodity list screen when
 * tapped. The release type given to the constructor and the item's getPosition value are sent as
 * the "releaseType" and "son_code" extras. Taps are throttled to one per second. They act only
 * when the logged-in user's status is "2"; for any other status a centred toast is shown instead.
 */
package com.example.mlxcshopping.ui.resource.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mlxcshopping.Bean.Shop_Home_Bean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.ui.resource.activity.Commodity_Activity;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.utils.MyOnSubscribe;
import com.example.utilslibrary.utils.ToastUtil;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class HomeRecAdapter extends BaseQuickAdapter<Shop_Home_Bean, BaseViewHolder> {

    private String releaseType;

    public HomeRecAdapter(int layoutResId, @Nullable List<Shop_Home_Bean> data, String releaseType) {
        super(layoutResId, data);
        this.releaseType = releaseType;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Shop_Home_Bean item) {
        ImageView image = helper.getView(R.id.image);
        Glide.with(mContext).load(item.getImage()).into(image);
        Observable
                .create(new MyOnSubscribe(image))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // No isLogin check comes before getLoginUser here. Objects.equals lets a null
                    // status fall through to the toast.
                    if (Objects.equals(BaseApp.getInstance().getLoginUser().getStatus(), "2")) {
                        Intent intent = new Intent(mContext, Commodity_Activity.class);
                        intent.putExtra("releaseType", releaseType);
                        intent.putExtra("son_code", item
                                .getPosition());
                        mContext.startActivity(intent);
                    } else {
                        new ToastUtil(mContext, com.example.utilslibrary.R.layout.toast_center_horizontal, "未实名").show();
                    }
                });
    }
}
