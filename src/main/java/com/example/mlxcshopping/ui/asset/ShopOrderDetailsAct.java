/*
 * Shows one marketplace order and offers the actions that fit its state and the viewer's role.
 * init reads the intent extras and calls getData, which fetches the order, fills every view, and
 * chooses the two bottom buttons' labels from order_state and from whether the viewer is the
 * seller. Clicks on those buttons are dispatched by their current label text, either calling the
 * presenter (cancel, confirm receipt, ship, delete) or opening the payment, comment, goods or
 * logistics screens. Presenter success callbacks post event 1004 on EventBus, or set result 112
 * after shipping, and close the screen. Every click handler reads dataBean, so they rely on
 * getData having succeeded first.
 */
package com.example.mlxcshopping.ui.asset;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.mlxcshopping.Bean.AssetStateBean;
import com.example.mlxcshopping.Bean.OrderDetailsBean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.mlxcshopping.base.GlobalInfo;
import com.example.mlxcshopping.contract.ShopAssetListContract;
import com.example.mlxcshopping.persenterimpl.ShopAssetListImpl;
import com.example.mlxcshopping.ui.activity.AddCommentAct;
import com.example.mlxcshopping.ui.resource.activity.CommodityV2_Activity;
import com.example.mlxcshopping.ui.resource.activity.Goods_Details_Activity;
import com.example.mlxcshopping.ui.resource.activity.Goods_Pay_Activity;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.utils.DateUtils;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * Acts as the view side of the asset-list contract: the presenter runs the order requests, and the
 * *Success callbacks below react to their results.
 */
public class ShopOrderDetailsAct extends BaseShoppingNetActivity implements ShopAssetListContract.ShopAssetListView<ShopAssetListContract.ShopAssetListPersenter> {

    private ImageView mBack;
    private TextView mTitle;

    private TextView mShopName;
    private TextView mShopPhone;
    private TextView mShopLocation;

    private TextView mOrderState;

    private ImageView mImg;
    private TextView shop_title;
    private TextView mPrice;

    private TextView mGoodsPrice;
    private TextView mTransPrice;
    private TextView mOrderPrice;
    private TextView mTotalPrice;

    private TextView mOrderId;
    private TextView mOrderTime;
    private TextView mOrderPayTime;
    private TextView mFinishTime;
    private TextView mSendTime;
    private TextView mCancelTime;

    private TextView mLeftBt;
    private TextView mRightBt;

    private LinearLayout mChangeStateLl;

    /**
     * Created in init with this activity as its view; setPersenter can also replace it.
     */
    private ShopAssetListContract.ShopAssetListPersenter persenter;
    /**
     * True when the screen was opened with the "isPay" extra; it only changes where back
     * navigation goes.
     */
    private boolean isPay;
    private TextView pay_price_small;
    private PopWindowUtil popWindowUtil;
    private TextView time;
    private TextView tip;
    /**
     * Payment countdown, started only for an unpaid order seen from the buyer side; kept in a
     * field so onDestroy can stop it.
     */
    private CountDownTimer timer;
    /**
     * Role override read from the "flag" extra and changed by onActivityResult: "0" forces the
     * buyer view even for the seller, and any other value, including null, leaves the seller check
     * to decide.
     */
    private String flag;
    private RelativeLayout mGoodsInfo;
    /**
     * The loaded order; null until getData's request succeeds.
     */
    private OrderDetailsBean.DataBean.OrderDetailBean dataBean;
    private ImageView mStateIcon;

    @Override
    protected int setLayout() {
        return R.layout.shop_order_details;
    }

    @Override
    protected void initView() {
        fullScreen(this, getResources().getColor(R.color.whiteBackground));
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);

        mTitle = findViewById(R.id.title);
        mStateIcon = findViewById(R.id.state_icon);

        mOrderState = findViewById(R.id.order_state);

        mShopName = findViewById(R.id.shop_name);
        mShopPhone = findViewById(R.id.shop_phone);
        mShopLocation = findViewById(R.id.shop_location);

        mImg = findViewById(R.id.img);
        shop_title = findViewById(R.id.shop_title);
        mPrice = findViewById(R.id.price);

        mGoodsPrice = findViewById(R.id.goods_price);
        mTransPrice = findViewById(R.id.trans_price);
        mOrderPrice = findViewById(R.id.order_price);
        mTotalPrice = findViewById(R.id.total_price);

        mOrderId = findViewById(R.id.order_id);
        mOrderTime = findViewById(R.id.order_time);
        mOrderPayTime = findViewById(R.id.pay_time);
        mSendTime = findViewById(R.id.send_time);
        mCancelTime = findViewById(R.id.cancel_time);
        mFinishTime = findViewById(R.id.finish_time);

        pay_price_small = findViewById(R.id.pay_price_small);
        time = findViewById(R.id.time);
        tip = findViewById(R.id.tip);

        mLeftBt = findViewById(R.id.left_bt);
        mLeftBt.setOnClickListener(this);

        mRightBt = findViewById(R.id.right_bt);
        mRightBt.setOnClickListener(this);

        mChangeStateLl = findViewById(R.id.change_state_ll);
        mGoodsInfo = findViewById(R.id.goods_info);

        mGoodsInfo.setOnClickListener(this);

        mTitle.setText("订单详情");
    }

    /**
     * Runs after initView has bound the views, so getData can fill them as soon as the response
     * arrives.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        persenter = new ShopAssetListImpl(this);
        // Defaults to false when the extra is absent.
        isPay = getIntent().getBooleanExtra("isPay", false);
        flag = getIntent().getStringExtra("flag");
        getData();

    }

    /**
     * Requests the order and rebuilds the screen from it; onActivityResult calls it again to
     * reload after flag changes.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        // The order code is read from the launching intent on every call, so a reload always
        // fetches the same order.
        map.put("order_code", getIntent().getStringExtra("order_code"));

        // onData and onError are empty, so a failed request leaves the screen as laid out.
        RetrofitUtils.getInstance().getHttp("https://api.marketplace.example/", "mlxc_resource_app/order/getOrder", map, new NetCallBack<OrderDetailsBean>() {
            @Override
            public void onData(String data) {
            }

            @Override
            public void onSuccess(OrderDetailsBean orderListBans) {
                // Any status other than "success" goes to onHttpError with the server message.
                if (orderListBans.getStatus().equals("success")) {
                    // Expects the order as the first element of the response's data list; later
                    // elements are ignored.
                    dataBean = orderListBans.getData().get(0).getOrderDetail();
                    // The server's time, not the device clock, serves as "now" for the payment
                    // countdown.
                    String current = orderListBans.getData().get(0).getSystem_time();
                    String create = dataBean.getCreate_time();
                    mShopName.setText(dataBean.getReceiving_name());
                    mShopPhone.setText(dataBean.getReceiving_phone());
                    mShopLocation.setText(dataBean.getReceiving_address());

                    Glide.with(ShopOrderDetailsAct.this).load(dataBean.getGoods_pic()).into(mImg);
                    shop_title.setText(dataBean.getGoods_title());
                    // Builds the unit price line, e.g. price "12.5", unit "/kg" and quantity "3"
                    // give "¥ 12.5/kgx3".
                    mPrice.setText("¥ " + dataBean.getSigle_price() + dataBean.getPrice_unit() + "x" + dataBean.getOrder_buy_number());

                    mGoodsPrice.setText("¥" + dataBean.getGoods_amount());
                    mTransPrice.setText("¥ " + dataBean.getTrans_price());
                    mOrderPrice.setText("¥ " + dataBean.getOrder_amount());
                    mTotalPrice.setText("¥ " + dataBean.getPay_amount());

                    mOrderId.setText("订单编号：" + dataBean.getOrder_code());
                    mOrderTime.setText("创建时间：" + dataBean.getOrder_create_time());

                    // Each optional timestamp row is shown only when the server sent a non-empty
                    // value; otherwise the row is hidden.
                    if (!TextUtils.isEmpty(dataBean.getOrder_pay_time())) {
                        mOrderPayTime.setText("付款时间：" + dataBean.getOrder_pay_time());
                    } else {
                        mOrderPayTime.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(dataBean.getOrder_send_time())) {
                        mSendTime.setText("发货时间：" + dataBean.getOrder_send_time());
                    } else {
                        mSendTime.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(dataBean.getOrder_finish_time())) {
                        mFinishTime.setText("成交时间：" + dataBean.getOrder_finish_time());
                    } else {
                        mFinishTime.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(dataBean.getOrder_cancel_time())) {
                        mCancelTime.setText("取消时间：" + dataBean.getOrder_cancel_time());
                    } else {
                        mCancelTime.setVisibility(View.GONE);
                    }


                    // Order states, going by the labels: "1" awaiting payment, "2" awaiting
                    // shipment, "3" awaiting receipt, "4" complete, "5" closed. There is no
                    // default branch, so any other value leaves the state text and buttons as laid
                    // out.
                    switch (dataBean.getOrder_state()) {
                        case "2":
                            mOrderState.setText("待发货");
                            Glide.with(ShopOrderDetailsAct.this).load(R.mipmap.shop_order_tosend).into(mStateIcon);
                            // Seller view when the logged-in member is the order's seller and flag
                            // is not "0"; the seller gets a single "去发货" button, and every other
                            // viewer sees no buttons.
                            if (dataBean.getSeller_member_id().equals(BaseApp.getInstance().getLoginUser().getMember_id()) && !"0".equals(flag)) {
                                mLeftBt.setVisibility(View.GONE);
                                mRightBt.setText("去发货");
                            } else {
                                mChangeStateLl.setVisibility(View.GONE);
                            }

                            break;
                        case "3":
                            Glide.with(ShopOrderDetailsAct.this).load(R.mipmap.shop_order_toreceive).into(mStateIcon);
                            if (dataBean.getSeller_member_id().equals(BaseApp.getInstance().getLoginUser().getMember_id()) && !"0".equals(flag)) {
                                mOrderState.setText("等待买家收货");
                                mLeftBt.setVisibility(View.GONE);
                                // With trans_type "1", the seller's right button is hidden here,
                                // and the buyer branch below hides the logistics button.
                                if ("1".equals(dataBean.getTrans_type())) {
                                    mRightBt.setVisibility(View.GONE);
                                }
                            } else {
                                if ("1".equals(dataBean.getTrans_type())) {
                                    mLeftBt.setVisibility(View.GONE);
                                }
                                mOrderState.setText("待收货");
                                mLeftBt.setText("查看物流");
                                mRightBt.setText("确认收货");
                            }
                            break;
                        case "4":
                            mOrderState.setText("订单已完成");
                            mLeftBt.setVisibility(View.GONE);
                            Glide.with(ShopOrderDetailsAct.this).load(R.mipmap.shop_order_complete).into(mStateIcon);
                            // The seller sees no buttons until a comment exists, then "评价回复" or
                            // "已回复"; the buyer sees "立刻评价" or "已评价". Neither "已回复" nor "已评价"
                            // matches a case in the right-button switch, so tapping them does
                            // nothing.
                            if (dataBean.getSeller_member_id().equals(BaseApp.getInstance().getLoginUser().getMember_id()) && !"0".equals(flag)) {
                                if ("0".equals(dataBean.getIf_comment())) {
                                    mChangeStateLl.setVisibility(View.GONE);
                                } else {
                                    if ("0".equals(dataBean.getIf_comment_reply())) {
                                        mRightBt.setText("评价回复");
                                    } else {
                                        mRightBt.setText("已回复");
                                    }
                                }
                            } else {
                                if ("0".equals(dataBean.getIf_comment())) {
                                    mRightBt.setText("立刻评价");
                                } else {
                                    mRightBt.setText("已评价");
                                }
                            }

                            break;
                        case "5":
                            mOrderState.setText("订单已关闭");
                            Glide.with(ShopOrderDetailsAct.this).load(R.mipmap.shop_order_close).into(mStateIcon);

                            // A closed order offers only deletion, styled in red.
                            mLeftBt.setVisibility(View.GONE);

                            mRightBt.setText("删除订单");
                            mRightBt.setTextColor(getResources().getColor(R.color.shop_textRed));
                            mRightBt.setBackgroundResource(R.drawable.shop_order_detele_red_24dp);
                            break;
                        case "1":
                            Glide.with(ShopOrderDetailsAct.this).load(R.mipmap.shop_order_topay).into(mStateIcon);
                            // The seller only sees the waiting text; the buyer gets cancel and pay
                            // buttons, the amount due and a countdown.
                            if (dataBean.getSeller_member_id().equals(BaseApp.getInstance().getLoginUser().getMember_id()) && !"0".equals(flag)) {
                                mOrderState.setText("待买家付款");
                                mChangeStateLl.setVisibility(View.GONE);

                            } else {
                                mOrderState.setText("待付款");
                                mLeftBt.setText("取消订单");
                                mRightBt.setText("立刻支付");
                                pay_price_small.setText("¥ " + dataBean.getPay_amount());
                                tip.setVisibility(View.VISIBLE);
                                time.setVisibility(View.VISIBLE);
                                // The countdown ticks once a second until the 30-minute payment
                                // window ends, then cancels the order. A window that has already
                                // passed gives a zero or negative duration, and Android's
                                // CountDownTimer then finishes straight away on start.
                                timer = new CountDownTimer(getTimeExpend(create, current), 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        time.setText("剩余时间：" + DateUtils.getCurrentMinAndSec(millisUntilFinished));
                                    }

                                    @Override
                                    public void onFinish() {
                                        cancelOrder();
                                    }
                                };
                                timer.start();
                            }

                            break;
                    }
                } else {
                    onHttpError(orderListBans.getMsg());
                }

            }


            @Override
            public void onError(String info) {

            }

        });

    }

    /**
     * After payment (isPay), if GlobalInfo.isFromSupplyMarket is set, back opens
     * CommodityV2_Activity instead of simply finishing; the toolbar back button below follows the
     * same rule.
     */
    @Override
    public void onBackPressed() {
        if (isPay) {
            if (GlobalInfo.isFromSupplyMarket) {
                openActivity(this, CommodityV2_Activity.class);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it cannot tick or call cancelOrder once the screen is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request 101 is the scanner launched from the shipping popup; a non-empty "uuid" result
        // is written into that popup's send-code field, so the popup must have been opened first.
        super.onActivityResult(requestCode, resultCode, data);
        //扫码
        if (requestCode == 101 && resultCode == RESULT_OK && !TextUtils.isEmpty(data.getStringExtra("uuid"))) {
            content.setText(data.getStringExtra("uuid"));
        }
        // Request 100 comes from the comment or goods screens. Result 111 forces the buyer view
        // and result 112 allows the seller view; both reload the order.
        if (requestCode == 100 && resultCode == 111) {
            flag = "0";
            getData();
        }
        if (requestCode == 100 && resultCode == 112) {
            flag = "1";
            getData();
        }


    }

    /**
     * Every branch except back reads dataBean.
     */
    @Override
    public void onNoMultiClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            if (isPay) {
                if (GlobalInfo.isFromSupplyMarket) {
                    openActivity(this, CommodityV2_Activity.class);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else if (id == R.id.goods_info) {
            Intent intent = new Intent();
            intent.setClass(ShopOrderDetailsAct.this, Goods_Details_Activity.class);
            // Opens the goods page for this order's goods_code.
            intent.putExtra("goods_code", dataBean.getGoods_code());
            startActivity(intent);
        } else if (id == R.id.left_bt) {
            // Dispatches on the button's visible label, so the labels set in getData must match
            // these case strings exactly.
            switch (mLeftBt.getText().toString()) {
                case "取消订单":
                    // Confirmation dialog that cannot be closed by touching outside. Its left
                    // button, relabelled "确定" below, cancels the order; its right button has no
                    // action of its own.
                    QuickPopup quickPopup = QuickPopupBuilder.with(ShopOrderDetailsAct.this)
                            .contentView(com.example.utilslibrary.R.layout.popwindow_quit)
                            .config(new QuickPopupConfig()
                                    .gravity(Gravity.CENTER)
                                    .withClick(com.example.utilslibrary.R.id.left, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            cancelOrder();
                                        }
                                    }, true)
                                    .withClick(com.example.utilslibrary.R.id.right, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }, true)
                                    .dismissOnOutSideTouch(false)
                            )
                            .show();

                    // The texts are set after show() because popwindow_quit is a shared layout;
                    // confirmDetele reuses it with other texts.
                    TextView name = quickPopup.getContentView().findViewById(com.example.utilslibrary.R.id.title);
                    TextView enterInterFourBT = quickPopup.getContentView().findViewById(com.example.utilslibrary.R.id.left);
                    TextView enterInterSixBT = quickPopup.getContentView().findViewById(com.example.utilslibrary.R.id.right);
                    name.setText("确定取消此订单吗？");
                    enterInterFourBT.setText("确定");
                    enterInterSixBT.setText("取消");
                    break;
                case "查看物流":
                    // Without a tracking link, a toast is shown and nothing opens.
                    if (TextUtils.isEmpty(dataBean.getSend_code_link())) {
                        showToast("查询错误");
                        return;
                    }
                    // Opens the routed web view on the tracking link; this path also passes
                    // isTrans=true.
                    ARouter.getInstance().build("/mlxc/webview")
                            .withString("title", "物流信息")
                            .withBoolean("isTrans", true)
                            .withString("URL", dataBean.getSend_code_link())
                            .navigation();
                    break;
            }
        } else if (id == R.id.right_bt) {
            Intent intent2 = new Intent();
            // Dispatches on the label text, like the left button.
            switch (mRightBt.getText().toString()) {
                case "立刻支付":
                    intent2.setClass(ShopOrderDetailsAct.this, Goods_Pay_Activity.class);
                    intent2.putExtra("order_code", dataBean.getOrder_code());
                    startActivity(intent2);
                    // Closes this screen right after launching payment, so backing out of payment
                    // does not return to this stale, unpaid view.
                    finish();
                    break;
                case "去发货":
                    // Shipping opens a popup that collects the send code; the request itself is
                    // sent from that popup's confirm button.
                    popScanWindow(dataBean.getOrder_code());

                    break;
                case "确认收货":
                    Map<String, String> map = new HashMap<>();
                    map.put("state", "3");
                    map.put("order_code", dataBean.getOrder_code());
                    map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                    map.put("platform", "3");
                    // Confirming receipt sends state "3"; cancel, ship and delete send "1", "2"
                    // and "5" in the same map shape. On success, confirmOrderSuccess posts 1004
                    // and closes the screen.
                    persenter.confirmOrder("https://api.marketplace.example/", "mlxc_resource_app/order/finishOrder", map);
                    break;
                case "删除订单":
                    confirmDetele();

                    break;
                case "立刻评价":
                    Intent intent3 = new Intent();
                    intent3.setClass(ShopOrderDetailsAct.this, AddCommentAct.class);
                    intent3.putExtra("order_code", dataBean.getOrder_code());
                    intent3.putExtra("buyer_member_id", dataBean.getBuyer_member_id());
                    intent3.putExtra("goods_code", dataBean.getGoods_code());
                    // Request code 100 routes the comment screen's result to the reload branch in
                    // onActivityResult.
                    startActivityForResult(intent3, 100);

                    break;
                case "评价回复":
                    Intent intent4 = new Intent();
                    intent4.setClass(ShopOrderDetailsAct.this, Goods_Details_Activity.class);
                    intent4.putExtra("goods_code", dataBean.getGoods_code());
                    // Replying to a comment goes through the goods page, using the same request
                    // code 100.
                    startActivityForResult(intent4, 100);
                    break;
                case "查看物流":
                    if (TextUtils.isEmpty(dataBean.getSend_code_link())) {
                        showToast("查询错误");
                        return;
                    }
                    ARouter.getInstance().build("/mlxc/webview")
                            .withString("title", "物流信息")
                            .withString("URL", dataBean.getSend_code_link())
                            .navigation();
                    break;
            }
        }
    }

    /**
     * Used by both the cancel dialog and the countdown's onFinish; it reads dataBean, which is set
     * by then because both are created only after a successful load.
     */
    private void cancelOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("state", "1");
        map.put("order_code", dataBean.getOrder_code());
        map.put("member_id", (BaseApp.getInstance().getLoginUser().getMember_id()));
        map.put("platform", "3");
        persenter.cancelOrder("https://api.marketplace.example/", "mlxc_resource_app/order/cancelOrder", map);
    }

    /**
     * Send-code input of the most recently opened shipping popup; popScanWindow sets it, the scan
     * result writes into it, and the confirm button reads it.
     */
    private EditText content;

    /**
     * Builds a new popup on each call and replaces popWindowUtil, which sendOrderSuccess later
     * dismisses.
     */
    private void popScanWindow(String order_code) {

        // Width is four fifths of the display, e.g. 1080 px gives 864 px. Outside taps do not
        // close it, and the 0.7 shade dims the screen behind it.
        popWindowUtil = new PopWindowUtil.Builder(this).setContentView(R.layout.shop_pop_send_tran).setheight(ViewGroup.LayoutParams.WRAP_CONTENT).setwidth(getWindowManager().getDefaultDisplay().getWidth() * 4 / 5).setOutSideCancel(false).setFouse(true).setShade(0.7f).builder();
        popWindowUtil.showCenter();
        // Both dismissal paths set the shade level back to 1f.
        popWindowUtil.setdismissListener(() -> {
            popWindowUtil.setShadeLevl(1f);
            popWindowUtil.dismiss();
        });
        ((ImageView) popWindowUtil.getItemView(R.id.close)).setOnClickListener(v -> {
            popWindowUtil.setShadeLevl(1f);
            popWindowUtil.dismiss();
        });
        ((ImageView) popWindowUtil.getItemView(R.id.scan)).setOnClickListener(v -> {
            // The scanner result comes back through onActivityResult with request code 101.
            Intent intent5 = new Intent(this, ShopZxingScanigActivity.class);
            intent5.putExtra("isTran", true);
            startActivityForResult(intent5, 101);
        });
        content = ((EditText) popWindowUtil.getItemView(R.id.content));

        ((TextView) popWindowUtil.getItemView(R.id.confirm)).setOnClickListener(v -> {
            // An empty send code is silently ignored and the popup stays open.
            if (!TextUtils.isEmpty(content.getText().toString())) {
                Map<String, String> map1 = new HashMap<>();
                map1.put("state", "2");
                map1.put("order_code", order_code);
                map1.put("send_code", content.getText().toString());
                map1.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                map1.put("platform", "3");
                persenter.sendOrder("https://api.marketplace.example/", "mlxc_resource_app/order/sendOrder", map1);
            }
        });


    }

    /**
     * Same dialog pattern as cancel: the left button, labelled "删除", deletes the order, and the
     * right button has no action of its own.
     */
    public void confirmDetele() {
        QuickPopup quickPopup = QuickPopupBuilder.with(ShopOrderDetailsAct.this)
                .contentView(com.example.utilslibrary.R.layout.popwindow_quit)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(com.example.utilslibrary.R.id.left, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map<String, String> map = new HashMap<>();
                                map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                                map.put("platform", "3");
                                map.put("state", "5");
                                map.put("order_code", dataBean.getOrder_code());
                                persenter.deteleOrder("https://api.marketplace.example/", "mlxc_resource_app/order/delOrder", map);
                            }
                        }, true)
                        .withClick(com.example.utilslibrary.R.id.right, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, true)
                        .dismissOnOutSideTouch(false)

                )
                .show();


        TextView name = quickPopup.getContentView().findViewById(com.example.utilslibrary.R.id.title);
        TextView enterInterFourBT = quickPopup.getContentView().findViewById(com.example.utilslibrary.R.id.left);
        TextView enterInterSixBT = quickPopup.getContentView().findViewById(com.example.utilslibrary.R.id.right);
        name.setText("确定删除此订单吗？");
        enterInterFourBT.setText("删除");
        enterInterSixBT.setText("取消");

    }


    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns 0 when the text
     * does not parse.
     */
    private long getTimeMillis(String time) {
        long timeMillis = 0;
        //设置此格式，否则解析时间会出错
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Both timestamps are parsed in the same zone, so their difference does not depend on
            // the zone chosen.
            timeMillis = format.parse(time).getTime();
        } catch (ParseException e) {

        }
        return timeMillis;
    }

    /**
     * 计算订单30分钟支付期限的剩余毫秒数
     *
     * @param time    下单时间，格式yyyy-MM-dd HH:mm:ss
     * @param current 服务器当前时间，格式同上
     */
    private long getTimeExpend(String time, String current) {
        // Example: created at 10:00:00 with server time 10:12:30 gives 750000 ms passed and
        // 1050000 ms (17.5 minutes) left. If only the creation time fails to parse, it counts as 0
        // and the result is far negative.
        long timeMillis = getTimeMillis(time);
        //当前时间
        long currentTime = getTimeMillis(current);

        //实际经过的时间
        long timePassed = currentTime - timeMillis;
        // 30 × 60 × 1000 = 1800000 ms, the length of the payment window.
        return 30 * 60 * 1000 - timePassed;
    }

    @Override
    public void sendOrderSuccess(BaseBeans info) {
        // popWindowUtil is set only if a shipping popup was opened.
        if (popWindowUtil != null) {
            popWindowUtil.dismiss();
        }
        // The launching screen receives result code 112 after shipping.
        setResult(112);
        finish();
    }

    @Override
    public void confirmOrderSuccess(BaseBeans info) {
        // Event 1004 is posted on EventBus after confirm, delete and cancel, so any subscriber can
        // react to the order change.
        EventBus.getDefault().post(1004);
        finish();
    }

    @Override
    public void deteleOrderSuccess(BaseBeans info) {
        EventBus.getDefault().post(1004);
        finish();
    }

    @Override
    public void cancelOrderSuccess(BaseBeans info) {
        EventBus.getDefault().post(1004);
        finish();
    }

    /**
     * The list callback of the shared contract has no role on this screen.
     */
    @Override
    public void getAssetOrderListSuccess(List<AssetStateBean.DataBean.ListBean> lists, String all) {

    }

    @Override
    public void error(String error) {

    }

    /**
     * Replaces the presenter that init created, if the presenter calls this.
     */
    @Override
    public void setPersenter(ShopAssetListContract.ShopAssetListPersenter shopAssetListPersenter) {
        this.persenter = shopAssetListPersenter;
    }


    /**
     * getData sends a non-success status here; the method is empty, so the message is dropped and
     * the screen stays as laid out.
     */
    @Override
    public void onHttpError(String error) {

    }
}
