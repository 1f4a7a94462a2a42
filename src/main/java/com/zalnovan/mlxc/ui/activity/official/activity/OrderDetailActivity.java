/*
 * Shows one land order: the deal figures, seller and buyer contact details and five horizontal
 * rows of pictures. initView binds the views and gives each picture row an adapter built over its
 * own list; init uses title, so it relies on initView having run first. init reads landCode from
 * the launching Intent and asks the presenter for the order, or shows a toast and finishes when
 * landCode is empty. The presenter reports back through getOrderDataSuccess, error or onHttpError.
 * The success path fills the text fields from the first data entry, appends picture URLs to the
 * five lists, refreshes the adapters and hides the rows that stayed empty.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.OrderDetailBeanV2;
import com.zalnovan.mlxc.contract.OrderDetailActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.OrderDetailAcitiryPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.OrderDetailPicAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the view side of OrderDetailActivityContract: it sends one request from init and gets
 * back either the order or an error message from the presenter.
 */
public class OrderDetailActivity  extends BaseNetActivity implements OrderDetailActivityContract.OrderDetailView<OrderDetailActivityContract.OrderDetailPersenter>{

    private TextView title;
    private ImageView back;
    private TextView tv_deal_date;
    private TextView tv_deal_area;
    private TextView tv_deal_year;
    private TextView tv_deal_aheadPay;
    private TextView tv_deal_leftPay;
    private TextView tv_deal_yongjin;
    private TextView tv_deal_total_money;
    private TextView tv_seller_name;
    private TextView tv_seller_phone;
    private TextView tv_seller_id;
    private TextView tv_buyer_name;
    private TextView tv_buyer_phone;
    private TextView tv_buyer_id;
    private LinearLayout lly_pic1;
    private LinearLayout lly_pic2;
    private TextView tv_deal_price;
    private RecyclerView rv_landPic;
    private RecyclerView rv_contractPic;
    private RecyclerView rv_sellerPic;
    private RecyclerView rv_buyerPic;
    private RecyclerView rv_otherPic;

    /**
     * Picture URL lists, one per row; the code adds to each list and then calls
     * notifyDataSetChanged on the adapter that initView built from that same list.
     */
    private ArrayList<String> landPicList = new ArrayList<>();
    private ArrayList<String> contractPicList = new ArrayList<>();
    private ArrayList<String> sellerPicList = new ArrayList<>();
    private ArrayList<String> buyerPicList = new ArrayList<>();
    private ArrayList<String> otherPicList = new ArrayList<>();
    private OrderDetailPicAdapter landPicAdapter;
    private OrderDetailPicAdapter contractPicAdapter;
    private OrderDetailPicAdapter sellerPicAdapter;
    private OrderDetailPicAdapter buyerPicAdapter;
    private OrderDetailPicAdapter otherPicAdapter;
    /**
     * Row titles, each hidden together with its RecyclerView when that row's list is empty.
     */
    private TextView tv_land_right_title;
    private TextView tv_contract_right_title;
    private TextView tv_seller_id_right_title;
    private TextView tv_buyer_id_right_title;
    private TextView tv_other_right_title;
    /**
     * Dividers, each hidden only when every picture group it sits above is empty.
     */
    private View view_line_above_landPic;
    private View view_line_above_idPic;
    /**
     * Order key taken from the launching Intent's "landCode" extra and sent as the request's
     * landCode parameter.
     */
    private String landCode;
    /**
     * Assigned only in setPersenter and null until that is called.
     */
    private OrderDetailActivityContract.OrderDetailPersenter orderDetailPersenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_order_detail;
    }

    /**
     * Sets the header text, creates the presenter and, when a landCode is present, sends the
     * single detail request.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("订单详情");

        // The new object is not stored here, and orderDetailPersenter is assigned only in
        // setPersenter, so the getOrderData call below depends on this constructor calling
        // setPersenter.
        new OrderDetailAcitiryPersenterImpl(this);

        landCode = getIntent().getStringExtra("landCode");
        // With a null or empty landCode the toast shows and the screen closes; finish() does not
        // end init, so only the else branch keeps the request from being sent.
        if (TextUtils.isEmpty(landCode)) {
            showToast("获取订单信息失败");
            finish();
        } else {
        HashMap<String, String> params = new HashMap<>();
        params.put("landCode",landCode);
        // Assumes a user is signed in; getLoginUser() returning null would throw here.
        params.put("member_id",App.getInstance().getLoginUser().getMember_id());
        params.put("platform","3");
        // The base URL and the endpoint path are passed as two separate arguments. params carries
        // landCode, the login user's member_id and platform fixed to "3". The result is reported
        // through getOrderDataSuccess, error or onHttpError.
        orderDetailPersenter.getOrderData("https://api.landservice.example/","mlxc_land_app/LandTransferOperate/getLandOrderDetail_v2",params);
        }
    }

    private void initData() {
        landPicList.add("http://pic25.nipic.com/20121205/10197997_003647426000_2.jpg");
        contractPicList.add("http://pic25.nipic.com/20121205/10197997_003647426000_2.jpg");
        buyerPicList.add("http://pic25.nipic.com/20121205/10197997_003647426000_2.jpg");
        sellerPicList.add("http://pic25.nipic.com/20121205/10197997_003647426000_2.jpg");
        otherPicList.add("http://pic25.nipic.com/20121205/10197997_003647426000_2.jpg");
        landPicList.add("http://pic25.nipic.com/20121205/10197997_003647426000_2.jpg");
        contractPicList.add("http://pic25.nipic.com/20121205/10197997_003647426000_2.jpg");
        buyerPicList.add("http://pic25.nipic.com/20121205/10197997_003647426000_2.jpg");
        sellerPicList.add("http://pic25.nipic.com/20121205/10197997_003647426000_2.jpg");
        otherPicList.add("http://pic25.nipic.com/20121205/10197997_003647426000_2.jpg");
        landPicList.add("http://pic25.nipic.com/20121205/10197997_003647426000_2.jpg");
        contractPicList.add("http://pic25.nipic.com/20121205/10197997_003647426000_2.jpg");
        buyerPicList.add("http://pic25.nipic.com/20121205/10197997_003647426000_2.jpg");
        sellerPicList.add("http://pic25.nipic.com/20121205/10197997_003647426000_2.jpg");
        otherPicList.add("http://pic25.nipic.com/20121205/10197997_003647426000_2.jpg");

        landPicAdapter.notifyDataSetChanged();
        contractPicAdapter.notifyDataSetChanged();
        buyerPicAdapter.notifyDataSetChanged();
        sellerPicAdapter.notifyDataSetChanged();
        otherPicAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);

        tv_deal_date = (TextView) findViewById(R.id.tv_deal_date);
        tv_deal_price = (TextView) findViewById(R.id.tv_deal_price);
        tv_deal_area = (TextView) findViewById(R.id.tv_deal_area);
        tv_deal_year = (TextView) findViewById(R.id.tv_deal_year);
        tv_deal_aheadPay = (TextView) findViewById(R.id.tv_deal_aheadPay);
        tv_deal_leftPay = (TextView) findViewById(R.id.tv_deal_leftPay);
        tv_deal_yongjin = (TextView) findViewById(R.id.tv_deal_yongjin);
        tv_deal_total_money = (TextView) findViewById(R.id.tv_deal_total_money);
        tv_seller_name = (TextView) findViewById(R.id.tv_seller_name);
        tv_seller_phone = (TextView) findViewById(R.id.tv_seller_phone);
        tv_seller_id = (TextView) findViewById(R.id.tv_seller_id);
        tv_buyer_name = (TextView) findViewById(R.id.tv_buyer_name);
        tv_buyer_phone = (TextView) findViewById(R.id.tv_buyer_phone);
        tv_buyer_id = (TextView) findViewById(R.id.tv_buyer_id);
        lly_pic1 = (LinearLayout) findViewById(R.id.lly_pic1);
        lly_pic2 = (LinearLayout) findViewById(R.id.lly_pic2);

        tv_land_right_title = (TextView) findViewById(R.id.tv_land_right_title);
        tv_contract_right_title = (TextView) findViewById(R.id.tv_contract_right_title);
        tv_seller_id_right_title = (TextView) findViewById(R.id.tv_seller_id_right_title);
        tv_buyer_id_right_title = (TextView) findViewById(R.id.tv_buyer_id_right_title);
        tv_other_right_title = (TextView) findViewById(R.id.tv_other_right_title);

        view_line_above_landPic = findViewById(R.id.view_line_above_landPic);
        view_line_above_idPic = findViewById(R.id.view_line_above_idPic);

        rv_landPic = (RecyclerView) findViewById(R.id.rv_landPic);
        rv_contractPic = (RecyclerView) findViewById(R.id.rv_contractPic);
        rv_sellerPic = (RecyclerView) findViewById(R.id.rv_sellerPic);
        rv_buyerPic = (RecyclerView) findViewById(R.id.rv_buyerPic);
        rv_otherPic = (RecyclerView) findViewById(R.id.rv_otherPic);

        // Each picture row scrolls horizontally, in normal rather than reversed order.
        rv_landPic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_contractPic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_sellerPic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_buyerPic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_otherPic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // All five adapters share the item_pic_order_detail layout and each gets its own list, so
        // a row gets its pictures when its list is filled and its adapter is notified.
        landPicAdapter = new OrderDetailPicAdapter(R.layout.item_pic_order_detail, landPicList);
        rv_landPic.setAdapter(landPicAdapter);
        contractPicAdapter = new OrderDetailPicAdapter(R.layout.item_pic_order_detail, contractPicList);
        rv_contractPic.setAdapter(contractPicAdapter);
        sellerPicAdapter = new OrderDetailPicAdapter(R.layout.item_pic_order_detail, sellerPicList);
        rv_sellerPic.setAdapter(sellerPicAdapter);
        buyerPicAdapter = new OrderDetailPicAdapter(R.layout.item_pic_order_detail, buyerPicList);
        rv_buyerPic.setAdapter(buyerPicAdapter);
        otherPicAdapter = new OrderDetailPicAdapter(R.layout.item_pic_order_detail, otherPicList);
        rv_otherPic.setAdapter(otherPicAdapter);

    }

    @Override
    public void onNoMultiClick(View v) {
        // back is the only view given a listener in initView, so it is the only case handled.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Fills the screen from the order response; the five lists still hold whatever they held
     * before, normally nothing.
     */
    @Override
    public void getOrderDataSuccess(OrderDetailBeanV2 orderDetailBeanV2) {
        // A null or empty data list counts as failure and only shows a toast, so the views keep
        // their layout defaults.
        if (orderDetailBeanV2.getData() == null || orderDetailBeanV2.getData().size() == 0) {
            showToast("获取订单详情失败");
        } else {
            List<OrderDetailBeanV2.DataBean> data = orderDetailBeanV2.getData();
            // Only the first entry is shown, and any further entries in the response are ignored.
            OrderDetailBeanV2.DataBean dataBean = data.get(0);
            tv_deal_date.setText(dataBean.getLandOrder().getOrderTime());
            // Values and units are joined as strings, so a price "500" with unit "U" shows "500U".
            // Year, earnest, land funds, commission and amount get a fixed 年 or 元 suffix, so a
            // year of 3 shows "3年".
            tv_deal_price.setText(dataBean.getLandOrder().getOrderPrice()+dataBean.getLandOrder().getPriceUnit());
            tv_deal_area.setText(dataBean.getLandOrder().getOrderArea()+dataBean.getLandOrder().getAreaUnit());
            tv_deal_year.setText(dataBean.getLandOrder().getOrderYear()+"年");
            tv_deal_aheadPay.setText(dataBean.getLandOrder().getEarnest()+"元");
            tv_deal_leftPay.setText(dataBean.getLandOrder().getLandFunds()+"元");
            tv_deal_yongjin.setText(dataBean.getLandOrder().getCommission()+"元");
            tv_deal_total_money.setText(dataBean.getLandOrder().getAmount()+"元");
            tv_seller_name.setText(dataBean.getLandOrder().getSeller());
            tv_seller_phone.setText(dataBean.getLandOrder().getSellTel());
            tv_seller_id.setText(dataBean.getLandOrder().getSellCard());
            tv_buyer_name.setText(dataBean.getLandOrder().getBuyer());
            tv_buyer_phone.setText(dataBean.getLandOrder().getBuyTel());
            tv_buyer_id.setText(dataBean.getLandOrder().getBuyCard());


            // Each picture group is copied URL by URL into its row's list. The lists are only
            // appended to and never cleared here, so a second success call would add the same
            // pictures again.
            List<OrderDetailBeanV2.DataBean.LandPapersPicBean> landPapersPic = dataBean.getLandPapersPic();
            for (int i = 0; i < landPapersPic.size(); i++) {
                landPicList.add(landPapersPic.get(i).getOrderPic());
            }

            List<OrderDetailBeanV2.DataBean.ProtocolPicsBean> protocolPics = dataBean.getProtocolPics();
            for (int i = 0; i < protocolPics.size(); i++) {
                contractPicList.add(protocolPics.get(i).getOrderPic());
            }

            List<OrderDetailBeanV2.DataBean.SellerCardPicsBean> sellerCardPics = dataBean.getSellerCardPics();
            for (int i = 0; i < sellerCardPics.size(); i++) {
                sellerPicList.add(sellerCardPics.get(i).getOrderPic());
            }

            List<OrderDetailBeanV2.DataBean.BuyerCardPicsBean> buyerCardPics = dataBean.getBuyerCardPics();
            for (int i = 0; i < buyerCardPics.size(); i++) {
                buyerPicList.add(buyerCardPics.get(i).getOrderPic());
            }

            List<OrderDetailBeanV2.DataBean.OtherPicsBean> otherPics = dataBean.getOtherPics();
            for (int i = 0; i < otherPics.size(); i++) {
                otherPicList.add(otherPics.get(i).getOrderPic());
            }

            // The refresh comes after all five lists are filled, so each row redraws once with its
            // new items.
            landPicAdapter.notifyDataSetChanged();
            contractPicAdapter.notifyDataSetChanged();
            buyerPicAdapter.notifyDataSetChanged();
            sellerPicAdapter.notifyDataSetChanged();
            otherPicAdapter.notifyDataSetChanged();


            // An empty row loses both its title and its RecyclerView. Nothing here sets them back
            // to VISIBLE, so a shown row keeps the layout's visibility.
            if (landPicList.size() == 0) {
                tv_land_right_title.setVisibility(View.GONE);
                rv_landPic.setVisibility(View.GONE);
            }
            if (contractPicList.size() == 0) {
                tv_contract_right_title.setVisibility(View.GONE);
                rv_contractPic.setVisibility(View.GONE);
            }

            // The divider above the land pictures is hidden only when the land group and the
            // contract group are both empty.
            if (landPapersPic.size() == 0 && contractPicList.size() == 0) {
                view_line_above_landPic.setVisibility(View.GONE);
            }

            if (sellerPicList.size() == 0) {
                tv_seller_id_right_title.setVisibility(View.GONE);
                rv_sellerPic.setVisibility(View.GONE);
            }

            if (buyerPicList.size() == 0) {
                tv_buyer_id_right_title.setVisibility(View.GONE);
                rv_buyerPic.setVisibility(View.GONE);
            }

            if (otherPicList.size() == 0) {
                tv_other_right_title.setVisibility(View.GONE);
                rv_otherPic.setVisibility(View.GONE);
            }

            // The divider above the ID pictures is hidden only when the seller, buyer and other
            // groups are all empty.
            if (sellerPicList.size() == 0 && buyerPicList.size() == 0 && otherPics.size() == 0) {
                view_line_above_idPic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the presenter's error text unchanged as a toast.
     */
    @Override
    public void error(String err) {
        showToast(err);
    }

    /**
     * Stores the presenter; init's getOrderData call goes through this field.
     */
    @Override
    public void setPersenter(OrderDetailActivityContract.OrderDetailPersenter orderDetailPersenter) {
        this.orderDetailPersenter = orderDetailPersenter;
    }

    /**
     * Shows a fixed network-error message, and the err text itself is not displayed.
     */
    @Override
    public void onHttpError(String err) {
        showToast("网络错误");
    }
}
