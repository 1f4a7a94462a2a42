/*
 * Shows the details of one land transfer order. init restyles the toolbar when an "Official" extra
 * is present and sets up two two-column picture grids. It then requests the order by land code and
 * the logged-in member's id. The success callback fills the text fields, shows at most six
 * pictures per grid and keeps the full buyer and seller picture lists in fields. Tapping a grid
 * cell opens the full list in ImageActivity at that index, while the "more" links pass the full
 * list to Attachment_Act. init needs the view fields that initView assigns to be set already.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.OrderDataBean;
import com.zalnovan.mlxc.ui.activity.landmodel.Attachment_Act;
import com.zalnovan.mlxc.ui.adapter.OrderPicAdapter;
import com.zalnovan.mlxc.ui.adapter.OrderPicSellerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class User_Orders_Activity extends BaseNetActivity {


    private ImageView back;
    private ImageView back2;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private TextView data;
    private TextView agentName;
    private TextView agentPhone;
    private TextView buyerName;
    private TextView buyerPhone;
    private TextView sellerName;
    private TextView sellerPhone;
    private TextView price;
    private TextView area;
    private TextView time;
    private TextView deposit;
    private TextView landPrice;
    private TextView commission;
    private TextView dealPrice;

    private RecyclerView buyerImg, sellerImg;
    private OrderPicAdapter buyerAdapter;
    private OrderPicSellerAdapter sellerAdapter;
    private TextView moreBuyer, moreSeller;
    private LinearLayout buyerLl, sellerLl;

    /**
     * Full picture lists from the response, handed to the adapters empty at construction and
     * filled only after a successful request. The grids show a truncated copy, while the tap
     * handlers and the more links read these complete lists.
     */
    private List<OrderDataBean.DataBean.LandBuyPicBean> buyPicBean = new ArrayList<>();
    private List<OrderDataBean.DataBean.LandsellPicBean> sellerPicBean = new ArrayList<>();
    /**
     * Set in init when the "Official" extra is non-empty, and forwarded to Attachment_Act as
     * "Official"="1".
     */
    private Boolean isOfficial = false;

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("订单详情");


        HashMap<String, String> map = new HashMap<>();
        // Any non-empty "Official" extra switches to the official toolbar: a dark, centred title
        // on a white background, with back2 shown and back hidden. The listener set on back2 here
        // replaces the one from initView, so back2 finishes the screen directly.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("Official"))) {
            title.setTextColor(getResources().getColor(R.color.textBlack));
            title.setGravity(Gravity.CENTER);
            toolbarRl.setBackgroundColor(getResources().getColor(R.color.whiteBackground));
            back2.setVisibility(View.VISIBLE);
            back2.setOnClickListener(v -> finish());
            back.setVisibility(View.GONE);
            isOfficial = true;
        }

        buyerAdapter = new OrderPicAdapter(R.layout.item_order_pic, buyPicBean);
        sellerAdapter = new OrderPicSellerAdapter(R.layout.item_order_pic, sellerPicBean);

        buyerImg.setLayoutManager(new GridLayoutManager(this, 2));
        sellerImg.setLayoutManager(new GridLayoutManager(this, 2));
        // Builds the viewer list from the full buyer list, not the six-item grid copy. Because
        // truncation keeps the first six items, grid position p points to the same picture at
        // index p of the full list.
        buyerAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < buyPicBean.size(); i++) {
                list.add(buyPicBean.get(i).getOrderPic());
            }
            Intent intent = new Intent(User_Orders_Activity.this, ImageActivity.class);
            intent.putExtra("list", list);
            intent.putExtra("position", position);
            startActivity(intent);

        });
        // Same as the buyer handler, over the seller pictures.
        sellerAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < sellerPicBean.size(); i++) {
                list.add(sellerPicBean.get(i).getOrderPic());
            }
            Intent intent = new Intent(User_Orders_Activity.this, ImageActivity.class);
            intent.putExtra("list", list);
            intent.putExtra("position", position);
            startActivity(intent);

        });

        buyerImg.setAdapter(buyerAdapter);
        sellerImg.setAdapter(sellerAdapter);


        // Request parameters: the land code from the "landcode" extra, the logged-in member's id,
        // and a fixed platform value of "3".
        map.put("landCode", getIntent().getStringExtra("landcode"));
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        map.put("platform", "3");
        RetrofitUtils.getInstance().getHttp("https://api.land-orders.example/", "mlxc_land_app/LandTransferOperate/getLandOrder", map,
                new NetCallBack<OrderDataBean>() {
                    @Override
                    public void onSuccess(OrderDataBean orderDataBean) {
                        // Only a status of "success" fills the screen; any other status shows a
                        // failure toast and leaves the views and lists unchanged.
                        if (orderDataBean.getStatus().equals("success")) {
                            // Only the first entry of the response data is read.
                            OrderDataBean.DataBean data1 = orderDataBean.getData().get(0);
                            data.setText(data1.getLandOrder().getOrderTime());
                            agentName.setText(data1.getLandOrder().getOperator());
                            agentPhone.setText(data1.getLandOrder().getOperatorTel());
                            buyerName.setText(data1.getLandOrder().getBuyer());
                            buyerPhone.setText(data1.getLandOrder().getBuyTel());
                            sellerName.setText(data1.getLandOrder().getSeller());
                            sellerPhone.setText(data1.getLandOrder().getSellTel());
                            // The four money fields get a 元 suffix appended to the raw value,
                            // while price, area and time below come from the intent extras rather
                            // than the response.
                            deposit.setText(data1.getLandOrder().getEarnest() + "元");
                            landPrice.setText(data1.getLandOrder().getLandFunds() + "元");
                            commission.setText(data1.getLandOrder().getCommission() + "元");
                            dealPrice.setText(data1.getLandOrder().getAmount() + "元");
                            price.setText(getIntent().getStringExtra("price"));
                            area.setText(getIntent().getStringExtra("area"));
                            time.setText(getIntent().getStringExtra("time"));
                            // Copies are made so the grids can be cut to six items without
                            // touching the full lists kept in the fields.
                            List<OrderDataBean.DataBean.LandBuyPicBean> listBuy = new ArrayList<>();
                            List<OrderDataBean.DataBean.LandsellPicBean> listSell = new ArrayList<>();
                            listBuy.addAll(orderDataBean.getData().get(0).getLandBuyPic());
                            listSell.addAll(orderDataBean.getData().get(0).getLandsellPic());


                            // The preview grids show at most six pictures each
                            int size = listBuy.size();
                            // The loop removes index 6 once for each i from 7 to size, which is
                            // size minus 6 removals. For 9 pictures, i runs 7, 8 and 9, leaving
                            // indices 0 to 5.
                            if (size > 6) {
                                for (int i = 7; i <= size; i++)
                                    listBuy.remove(6);
                            }
                            int size1 = listSell.size();
                            if (size1 > 6) {
                                for (int i = 7; i <= size1; i++)
                                    listSell.remove(6);
                            }

                            buyerAdapter.setNewData(listBuy);
                            sellerAdapter.setNewData(listSell);
                            buyerAdapter.notifyDataSetChanged();
                            sellerAdapter.notifyDataSetChanged();


                            // Filled after the grids get their data, so the tap handlers and the
                            // more links, which read these fields, see every picture.
                            buyPicBean.addAll(orderDataBean.getData().get(0).getLandBuyPic());
                            sellerPicBean.addAll(orderDataBean.getData().get(0).getLandsellPic());


                            // An empty list hides its whole section. A more link stays visible
                            // only when there are at least seven pictures, which is when its grid
                            // has dropped some.
                            if (sellerPicBean.size()==0)
                                sellerLl.setVisibility(View.GONE);
                            if (buyPicBean.size()==0)
                                buyerLl.setVisibility(View.GONE);

                            if (buyPicBean.size()<7)
                                moreBuyer.setVisibility(View.GONE);
                            if (sellerPicBean.size()<7)
                                moreSeller.setVisibility(View.GONE);

                        } else
                            showToast("获取失败");
                    }

                    // Errors and the onData callback are ignored, so on failure the screen keeps
                    // its empty fields and shows no message.
                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onData(String error) {

                    }
                }
        );

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_user_orders;
    }


    @Override
    protected void initView() {
        // Each view found here registers the activity as its click listener. Only back, more_buyer
        // and more_seller have a case in onNoMultiClick, so taps on the other views do nothing
        // there.
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        back2 = (ImageView) findViewById(R.id.back2);
        back2.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        toolbarRl = (RelativeLayout) findViewById(R.id.toolbar_rl);
        toolbarRl.setOnClickListener(this);
        data = (TextView) findViewById(R.id.data);
        data.setOnClickListener(this);
        agentName = (TextView) findViewById(R.id.agent_name);
        agentName.setOnClickListener(this);
        agentPhone = (TextView) findViewById(R.id.agent_phone);
        agentPhone.setOnClickListener(this);
        buyerName = (TextView) findViewById(R.id.buyer_name);
        buyerName.setOnClickListener(this);
        buyerPhone = (TextView) findViewById(R.id.buyer_phone);
        buyerPhone.setOnClickListener(this);
        sellerName = (TextView) findViewById(R.id.seller_name);
        sellerName.setOnClickListener(this);
        sellerPhone = (TextView) findViewById(R.id.seller_phone);
        sellerPhone.setOnClickListener(this);
        price = (TextView) findViewById(R.id.price);
        price.setOnClickListener(this);
        area = (TextView) findViewById(R.id.area);
        area.setOnClickListener(this);
        time = (TextView) findViewById(R.id.time);
        time.setOnClickListener(this);
        deposit = (TextView) findViewById(R.id.deposit);
        deposit.setOnClickListener(this);
        landPrice = (TextView) findViewById(R.id.land_price);
        landPrice.setOnClickListener(this);
        commission = (TextView) findViewById(R.id.commission);
        commission.setOnClickListener(this);
        dealPrice = (TextView) findViewById(R.id.deal_price);
        dealPrice.setOnClickListener(this);

        moreBuyer = (TextView) findViewById(R.id.more_buyer);
        moreBuyer.setOnClickListener(this);

        buyerLl = (LinearLayout) findViewById(R.id.buyer_ll);
        buyerLl.setOnClickListener(this);

        buyerImg = (RecyclerView) findViewById(R.id.buyer_img);
        buyerImg.setOnClickListener(this);

        moreSeller = (TextView) findViewById(R.id.more_seller);
        moreSeller.setOnClickListener(this);

        sellerLl = (LinearLayout) findViewById(R.id.seller_ll);
        sellerLl.setOnClickListener(this);

        sellerImg = (RecyclerView) findViewById(R.id.seller_img);
        sellerImg.setOnClickListener(this);

    }

    @Override
    public void onNoMultiClick(View view) {

        // The intent and list are built on every click, but only the two more cases use them.
        Intent intent = new Intent(this, Attachment_Act.class);
        ArrayList<String> list = new ArrayList<>();

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.more_buyer:

                // Acts only when the buyer list holds more than six pictures, the same condition
                // that leaves the link visible. It passes every picture path, the official flag if
                // set, and "attachment"="0" for the buyer side.
                if (buyPicBean.size()>6){
                    list.clear();
                for (int i=0;i<buyPicBean.size();i++)
                    list.add(buyPicBean.get(i).getOrderPic());
                    intent.putStringArrayListExtra("list", list);
                    if (isOfficial)
                        intent.putExtra("Official","1");
                    intent.putExtra("attachment", "0");
                    openActivity(intent);
                }

                break;
            case R.id.more_seller:
                // Seller counterpart of the buyer case, which sends "attachment"="1".
                if (sellerPicBean.size()>6){
                    list.clear();
                    for (int i=0;i<sellerPicBean.size();i++)
                        list.add(sellerPicBean.get(i).getOrderPic());
                    intent.putStringArrayListExtra("list", list);
                    if (isOfficial)
                        intent.putExtra("Official","1");
                    intent.putExtra("attachment", "1");
                    openActivity(intent);
                }
                break;
        }

    }
}
