/*
 * Shows the signed-in user's asset summary screen: counts of sold, bought, collected and released
 * items, and for some roles an account amount. initView binds every view and registers the
 * activity as their click listener. initNum fetches the numbers over HTTP on init and again on
 * each resume, and its callbacks write straight into the bound TextViews. onNoMultiClick routes
 * taps to the list, collection, release and account screens, passing "flag" and "pos" extras.
 * Several routes are gated on the user's status being "2". showDialogs opens a bottom sheet that
 * launches the release screen with one of two release types.
 */
package com.example.mlxcshopping.ui.asset;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mlxcshopping.Bean.AssetNumBean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.mlxcshopping.ui.activity.MainShopAccountAct;
import com.example.mlxcshopping.ui.resource.activity.Resource_Release_Activity;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.MyDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The view fields are assigned in initView and read later by the network callbacks and the click
 * router, so they stay null until initView has run.
 */
public class MainShopAssetAct extends BaseShoppingNetActivity implements View.OnClickListener {


    private TextView mToPay1;
    private TextView mToSend1;
    private TextView mToReceive1;
    private TextView mComplete1;
    private LinearLayout mLine;
    private ImageView mBack;
    private TextView mReleasImg;
    private TextView mTitle;
    private RelativeLayout mShopTitleLayout;
    private TextView mShopSellNumber;
    private TextView mShopBuyNumber;
    private TextView mShopMarkNumber;
    private TextView mShopReleaseNumber;
    private TextView mShopOrderMySell;
    private TextView mShopOrderAll;
    private View mShopOrderMyBuyLine;

    private View mShopOrderMySellLine;
    private TextView mToPay;
    private TextView mToSend;
    private TextView mToReceive;
    private TextView mComplete;
    private TextView mShopMyReleas;
    private TextView mShopMyMark;
    private TextView account;
    private boolean isSell = true;
    private TextView mRightTv;
    private TextView mCountTv;
    private TextView mAccount;
    private RelativeLayout mRel;
    private TextView mText;
    private TextView mShopOrderMyBuy1;
    private TextView mShopOrderAll1;

    @Override
    protected int setLayout() {
        // The layout resource id is handed to the base class, which inflates it.
        return R.layout.shop_activity_asset_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // First applies the transparent status bar, then registers this activity as current, then
        // starts the count requests.
        fullScreen(this);
        setCurrentActivity(this);
        initNum();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so counts changed on a list or release screen show when the
        // user comes back here.
        initNum();

    }

    private void fullScreen(Activity activity) {
        // API 21 and up lays content under a transparent status bar. API 19 and 20 set the
        // translucent-status window flag instead. Below 19 neither branch runs, but the light-bar
        // call below still does.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
        // setSystemUiVisibility replaces the whole flag set. After this call the decor carries
        // LAYOUT_FULLSCREEN plus LIGHT_STATUS_BAR only, on every API level.
        setAndroidNativeLightStatusBar(this, true);

    }

    /**
     * When dark is true, SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks the platform for dark status bar
     * icons over a light bar. When false, only the layout flags are set.
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private void initNum() {
        // One map carrying the logged-in member id is built once and sent with both requests
        // below.
        Map<String, String> map = new HashMap<>();
        map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        RetrofitUtils.getInstance().
                getHttp("https://api.mall.example/", "mlxc_resource_app/myAsset/getMyAssectCount", map,
                        new NetCallBack<AssetNumBean>() {
                            @Override
                            public void onSuccess(AssetNumBean bean) {
                                // Only a "success" status updates the screen. The first element of
                                // data carries all four counts, and each is put into its number
                                // view as returned.
                                if (Objects.equals("success", bean.getStatus())) {
                                    AssetNumBean.DataBean dataBean = bean.getData().get(0);
                                    mShopSellNumber.setText(dataBean.getSell_count());
                                    mShopBuyNumber.setText(dataBean.getBuy_count());
                                    mShopMarkNumber.setText(dataBean.getCollect_count());
                                    mShopReleaseNumber.setText(dataBean.getRelease_count());

                                }

                            }

                            // onData and onError are empty, so a failed request leaves whatever
                            // text the views already had.
                            @Override
                            public void onData(String s) {
                            }

                            @Override
                            public void onError(String s) {

                            }
                        });
        // The amount request is made only when the role id is not "2". For that role mCountTv
        // keeps its layout text.
        if (!"2".equals(BaseApp.getInstance().getLoginUser().getRole_id())) {
            RetrofitUtils.getInstance().
                    getHttp("https://api.mall.example/", "mlxc_resource_app/resourceAccount/getMyAccountAmount", map,
                            new NetCallBack<BaseBeans>() {
                                @Override
                                public void onSuccess(BaseBeans bean) {
                                    // Same success check as above; the amount is taken from the
                                    // first data element only.
                                    if (Objects.equals("success", bean.getStatus())) {
                                        // The first data element is shown with a yuan sign, e.g.
                                        // "12.50" becomes "¥12.50".
                                        String amount = bean.getData().get(0);
                                        mCountTv.setText("¥" + amount);
                                    }

                                }

                                @Override
                                public void onData(String s) {
                                }

                                @Override
                                public void onError(String s) {

                                }
                            });
        }

    }


    @Override
    protected void initView() {
        // Most views get this activity as their listener, so every tap funnels into
        // onNoMultiClick's id dispatch.
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mReleasImg = (TextView) findViewById(R.id.releas_img);
        mReleasImg.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mShopTitleLayout = (RelativeLayout) findViewById(R.id.shop_title_layout);
        mShopSellNumber = (TextView) findViewById(R.id.shop_sell_number);
        mShopSellNumber.setOnClickListener(this);
        mShopBuyNumber = (TextView) findViewById(R.id.shop_buy_number);
        mShopBuyNumber.setOnClickListener(this);
        mShopMarkNumber = (TextView) findViewById(R.id.shop_mark_number);
        mShopMarkNumber.setOnClickListener(this);
        mShopReleaseNumber = (TextView) findViewById(R.id.shop_release_number);
        mShopReleaseNumber.setOnClickListener(this);
        mShopOrderMySell = (TextView) findViewById(R.id.shop_order_my_sell);
        mShopOrderMySell.setOnClickListener(this);
        mShopOrderAll = (TextView) findViewById(R.id.shop_order_all);
        mShopOrderAll.setOnClickListener(this);
        // This divider view is also registered below, but no branch of onNoMultiClick matches its
        // id.
        mShopOrderMySellLine = (View) findViewById(R.id.shop_order_my_sell_line);
        mToPay = (TextView) findViewById(R.id.to_pay);
        mToPay.setOnClickListener(this);
        mToSend = (TextView) findViewById(R.id.to_send);
        mToSend.setOnClickListener(this);
        mToReceive = (TextView) findViewById(R.id.to_receive);
        mToReceive.setOnClickListener(this);
        mComplete = (TextView) findViewById(R.id.complete);
        mComplete.setOnClickListener(this);
        mShopMyReleas = (TextView) findViewById(R.id.shop_my_releas);
        mShopMyReleas.setOnClickListener(this);
        mShopMyMark = (TextView) findViewById(R.id.shop_my_mark);
        mShopMyMark.setOnClickListener(this);
        mShopTitleLayout.setOnClickListener(this);
        mShopOrderMySellLine.setOnClickListener(this);

        // The title text and its white color are set in code rather than in the layout.
        mTitle.setText("我的资产");
        mTitle.setTextColor(getResources().getColor(R.color.textWhite));
        account = (TextView) findViewById(R.id.account);
        account.setOnClickListener(this);
        mTitle.setOnClickListener(this);

        // mCountTv receives the amount from the second request in initNum.
        mRightTv = (TextView) findViewById(R.id.right_tv);
        mCountTv = (TextView) findViewById(R.id.count_tv);


        mRel =   (RelativeLayout) findViewById(R.id.rel);
        mText =   (TextView) findViewById(R.id.text);
        // The views suffixed with 1 form a second order row. Its taps open the list with flag "0",
        // while the unsuffixed row uses flag "1".
        mShopOrderMyBuy1 =   (TextView) findViewById(R.id.shop_order_my_buy1);
        mShopOrderAll1 =   (TextView) findViewById(R.id.shop_order_all1);
        mShopOrderAll1.setOnClickListener(this);
        mToPay1 =   (TextView) findViewById(R.id.to_pay1);
        mToPay1.setOnClickListener(this);
        mToSend1=   (TextView) findViewById(R.id.to_send1);
        mToSend1.setOnClickListener(this);
        mToReceive1 =   (TextView) findViewById(R.id.to_receive1);
        mToReceive1.setOnClickListener(this);
        mComplete1=   (TextView) findViewById(R.id.complete1);
        mComplete1.setOnClickListener(this);
        mLine = (LinearLayout)findViewById(R.id.line);

    }

    @Override
    public void onNoMultiClick(View v) {
        // Dispatches on the tapped view's id. Ids matched by no branch do nothing.
        int i = v.getId();
        if (i == R.id.releas_img) {
            // Opening the release dialog needs a user status of "2". Any other status, or a null
            // status, shows the verification toast instead.
            if (!"2".equals(BaseApp.getInstance().getLoginUser().getStatus())) {
                showToast("您未实名,请先实名认证");
            } else {
                showDialogs();

            }

        } else if (i == R.id.back) {
            finish();

        } else if (i == R.id.shop_sell_number) {
            Intent intent = new Intent(this, ShopAssetListAct.class);
            // The sell count opens the list with flag "1" and the buy count with flag "0". Both
            // start at position 0.
            intent.putExtra("flag", "1");
            intent.putExtra("pos", 0);
            openActivity(intent);

        } else if (i == R.id.shop_buy_number) {
            Intent intent = new Intent(this, ShopAssetListAct.class);
            intent.putExtra("flag", "0");
            intent.putExtra("pos", 0);
            openActivity(intent);

        } else if (i == R.id.shop_mark_number || i == R.id.shop_my_mark) {
            openActivity(new Intent(this, AssetMyMarkAct.class));

        } else if (i == R.id.shop_release_number || i == R.id.shop_my_releas) {
            if (!"2".equals(BaseApp.getInstance().getLoginUser().getStatus())) {
                showToast("您未实名,请先实名认证");
            } else {
                openActivity(new Intent(this, AssetMyReleaseAct.class));
            }

        } else if (i == R.id.shop_order_all1 || i == R.id.to_pay1 || i == R.id.to_send1 || i == R.id.to_receive1 || i == R.id.complete1) {
            Intent intent = new Intent(this, ShopAssetListAct.class);
            intent.putExtra("flag", "0");
            // pos comes from the view's tag, so each of these views needs a tag holding an integer
            // string. For example, tag "2" opens the list at position 2. A missing or non-numeric
            // tag throws here.
            intent.putExtra("pos", Integer.parseInt(v.getTag().toString()));
            openActivity(intent);
        } else if (i == R.id.shop_order_all || i == R.id.to_pay || i == R.id.to_pay || i == R.id.to_send || i == R.id.to_receive || i == R.id.complete) {
            Intent intent = new Intent(this, ShopAssetListAct.class);
            intent.putExtra("flag", "1");
            // Same tag-to-position rule as the suffixed row, but with flag "1".
            intent.putExtra("pos", Integer.parseInt(v.getTag().toString()));
            openActivity(intent);

        } else if (i == R.id.account) {
            // The account screen has the same status gate. It is opened with startActivity rather
            // than openActivity.
            if (!"2".equals(BaseApp.getInstance().getLoginUser().getStatus())) {
                showToast("您未实名,请先实名认证");
            } else {
                startActivity(new Intent(this, MainShopAccountAct.class));
            }

        }
    }

    /**
     * Builds a bottom-anchored cancelable dialog from shop_release_dialog. Its three image buttons
     * close it or launch a release type.
     */
    private void showDialogs() {
        // Inflated with no parent, because the view is handed to the dialog as its content.
        View inflate = getLayoutInflater().inflate(R.layout.shop_release_dialog, null);
        final MyDialog mMyDialog = new MyDialog(this, 0, 0, inflate, R.style.dialog, Gravity.BOTTOM);
        mMyDialog.setCancelable(true);
        ImageView view = (ImageView) inflate.findViewById(R.id.out);
        ImageView mReleaseProduct = (ImageView) inflate.findViewById(R.id.release_product);
        ImageView mReleaseMachinery = (ImageView) inflate.findViewById(R.id.release_machinery);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();
            }
        });

        mReleaseProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发布产品
                Intent intent = new Intent(MainShopAssetAct.this, Resource_Release_Activity.class);
                // The product button sends releaseType "0" and the machinery button below sends
                // "1"; the release screen reads this extra.
                intent.putExtra("releaseType", "0");
                // Request code 100 is passed, but this class does not read the result. The counts
                // update through onResume when the user returns.
                startActivityForResult(intent, 100);
                // The dialog is dismissed after the launch so it is gone when the user comes back.
                mMyDialog.dismiss();
            }
        });

        mReleaseMachinery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainShopAssetAct.this, Resource_Release_Activity.class);
                intent.putExtra("releaseType", "1");
                startActivityForResult(intent, 100);
                mMyDialog.dismiss();
            }
        });
        // Shown only after all three listeners are attached, and only on the status-checked path
        // from the release button.
        mMyDialog.show();
    }
}
