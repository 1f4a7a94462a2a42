/*
 * Shows the details of one completed land deal, fetched for the landCode passed in the intent.
 * initView binds the views and attaches a three-column grid adapter to fujianPicList. init then
 * builds the presenter, which hands itself back through setPersenter, and only after that calls
 * doHttpGetData, because the request goes through orderDetailPersenter. The reply is handled in
 * getOrderDataSuccess, which fills every text view from the first data entry, relabels the payment
 * rows for contract types 3 and 5, and shows the attachment block only when pictures exist. error
 * and onHttpError just show a toast.
 */
package com.zalnovan.mlxc.ui.activity.esign;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * @file :成交详情
 */

public class EsignOrderDetailActivity extends BaseNetActivity implements OrderDetailActivityContract.OrderDetailView<OrderDetailActivityContract.OrderDetailPersenter> {
    private ImageView back;
    private TextView title;
    /**
     * Null until the presenter created in init calls setPersenter; doHttpGetData dereferences it,
     * so the request must not be sent before that.
     */
    private OrderDetailActivityContract.OrderDetailPersenter orderDetailPersenter;
    private String flow_type = "";
    private EmptyLayout emptyLayout;
    /**
     * Read from the intent extra of the same name in initView and sent unchanged as the landCode
     * request parameter.
     */
    private String landCode;

    private TextView tv_deal_date;//成交日期
    private TextView tv_deal_price;//成交价
    private TextView tv_deal_area;//成交面积
    private TextView tv_deal_year;//成交年限
    private TextView tv_deal_aheadPay_title;//缴费1标题
    private TextView tv_deal_leftPay_title;//缴费2标题
    private TextView tv_deal_aheadPay;//缴费1
    private TextView tv_deal_leftPay;//缴费2
    private TextView tv_deal_yongjin;//中介佣金
    private TextView tv_deal_total_money;//合同总金额
    private TextView tv_info_calculate;//计算公式
    private LinearLayout lly_woodAndSoilLand;//林地、耕地提示框
    private TextView tv_seller_name;//卖方名称
    private TextView tv_seller_phone;//卖方电话
    private TextView tv_seller_id;//卖方身份证
    private TextView tv_buyer_name;//买方名称
    private TextView tv_buyer_phone;//买方电话
    private TextView tv_buyer_id;//买方身份证

    private RecyclerView rv_fujian;
    private OrderDetailPicAdapter picAdapter;
    /**
     * Attachment picture strings shared with picAdapter: getOrderDataSuccess appends to this same
     * list and then calls notifyDataSetChanged, and the list's size decides whether lly_fujian is
     * visible.
     */
    private ArrayList<String> fujianPicList = new ArrayList<>();
    private LinearLayout lly_fujian;

    @Override
    protected int setLayout() {
        return R.layout.activity_esign_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        // The header text is the activity's own title, so it follows whatever title the activity
        // has when init runs.
        title.setText(getTitle().toString());
        // the presenter registers itself through setPersenter
        new OrderDetailAcitiryPersenterImpl(this);
        doHttpGetData();
    }

    @Override
    protected void initView() {
        landCode = getIntent().getStringExtra("landCode");
        back = (ImageView) findViewById(R.id.back);
        // This view and each one bound below register this activity as their click listener, but
        // onNoMultiClick acts only on the back id; clicks on the others match no case and do
        // nothing.
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);

        tv_deal_date = (TextView) findViewById(R.id.tv_deal_date);
        tv_deal_date.setOnClickListener(this);
        tv_deal_price = (TextView) findViewById(R.id.tv_deal_price);
        tv_deal_price.setOnClickListener(this);
        tv_deal_area = (TextView) findViewById(R.id.tv_deal_area);
        tv_deal_area.setOnClickListener(this);
        tv_deal_year = (TextView) findViewById(R.id.tv_deal_year);
        tv_deal_year.setOnClickListener(this);
        tv_deal_aheadPay_title = (TextView) findViewById(R.id.tv_deal_aheadPay_title);
        tv_deal_aheadPay_title.setOnClickListener(this);
        tv_deal_aheadPay = (TextView) findViewById(R.id.tv_deal_aheadPay);
        tv_deal_aheadPay.setOnClickListener(this);
        tv_deal_leftPay_title = (TextView) findViewById(R.id.tv_deal_leftPay_title);
        tv_deal_leftPay_title.setOnClickListener(this);
        tv_deal_leftPay = (TextView) findViewById(R.id.tv_deal_leftPay);
        tv_deal_leftPay.setOnClickListener(this);
        tv_deal_yongjin = (TextView) findViewById(R.id.tv_deal_yongjin);
        tv_deal_yongjin.setOnClickListener(this);
        tv_deal_total_money = (TextView) findViewById(R.id.tv_deal_total_money);
        tv_deal_total_money.setOnClickListener(this);
        tv_info_calculate = (TextView) findViewById(R.id.tv_info_calculate);
        tv_info_calculate.setOnClickListener(this);
        lly_woodAndSoilLand = (LinearLayout) findViewById(R.id.lly_woodAndSoilLand);
        lly_woodAndSoilLand.setOnClickListener(this);
        tv_seller_name = (TextView) findViewById(R.id.tv_seller_name);
        tv_seller_name.setOnClickListener(this);
        tv_seller_phone = (TextView) findViewById(R.id.tv_seller_phone);
        tv_seller_phone.setOnClickListener(this);
        tv_seller_id = (TextView) findViewById(R.id.tv_seller_id);
        tv_seller_id.setOnClickListener(this);
        tv_buyer_name = (TextView) findViewById(R.id.tv_buyer_name);
        tv_buyer_name.setOnClickListener(this);
        tv_buyer_phone = (TextView) findViewById(R.id.tv_buyer_phone);
        tv_buyer_phone.setOnClickListener(this);
        tv_buyer_id = (TextView) findViewById(R.id.tv_buyer_id);
        tv_buyer_id.setOnClickListener(this);
        rv_fujian = (RecyclerView) findViewById(R.id.rv_fujian);
        rv_fujian.setOnClickListener(this);
        lly_fujian = (LinearLayout) findViewById(R.id.lly_fujian);
        lly_fujian.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);

        // Attachments are laid out three per row; the adapter starts with the empty list and gets
        // its items after the request returns.
        rv_fujian.setLayoutManager(new GridLayoutManager(this, 3));
        picAdapter = new OrderDetailPicAdapter(R.layout.item_pic_order_detail, fujianPicList);
        rv_fujian.setAdapter(picAdapter);

    }

    /**
     * Sends landCode, the member id and a fixed platform value, with the base URL and the path
     * passed as separate arguments; results are handled in getOrderDataSuccess, error and
     * onHttpError below.
     */
    private void doHttpGetData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("landCode", landCode);
        // Assumes a user is logged in; getLoginUser() is dereferenced with no null check.
        params.put("member_id", App.getInstance().getLoginUser().getMember_id());
        params.put("platform", "3");
        orderDetailPersenter.getOrderData("https://api.landapp.example/",
                "mlxc_land_app/LandTransferOperate/getLandOrderDetail_v2", params);
    }


    @Override
    public void onNoMultiClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }

    //设置数据
    @Override
    public void getOrderDataSuccess(OrderDetailBeanV2 orderDetailBean_v2) {
        // A null or empty data list stops here with a toast and leaves every field as laid out;
        // otherwise only the first entry is used, even if more are returned.
        if (orderDetailBean_v2.getData() == null || orderDetailBean_v2.getData().size() == 0) {
            showToast("获取订单详情失败");
            return;
        }
        OrderDetailBeanV2.DataBean result = orderDetailBean_v2.getData().get(0);
        tv_deal_date.setText(result.getLandOrder().getOrderTime());//成交日期
        // Value and unit are joined with no separator, so a price of 1200 with unit 元/亩 shows as
        // 1200元/亩.
        tv_deal_price.setText(result.getLandOrder().getOrderPrice() + result.getLandOrder().getPriceUnit());//成交价格
        tv_deal_area.setText(result.getLandOrder().getOrderArea() + result.getLandOrder().getAreaUnit());//成交面积
        tv_deal_year.setText(result.getLandOrder().getOrderYear() + "年");//成交年限

        // Picks which two amounts fill the payment rows. The test compares strings, so both lease
        // premium and lease amount must be exactly the text 0.00: then an earnest of 500.00 shows
        // as 500.00元 in the first row and the land funds in the second, while a value written as 0
        // or 0.0 takes the else branch and prints the lease values.
        if (result.getLandOrder().getLeasePremium().equals("0.00") && result.getLandOrder().getLeaseAmount().equals("0.00")) {
            tv_deal_aheadPay.setText(result.getLandOrder().getEarnest() + "元");
            tv_deal_leftPay.setText(result.getLandOrder().getLandFunds() + "元");
        } else {
            tv_deal_aheadPay.setText(result.getLandOrder().getLeasePremium() + "元");
            tv_deal_leftPay.setText(result.getLandOrder().getLeaseAmount() + "元");//租金总额
        }

        tv_deal_yongjin.setText(result.getLandOrder().getCommission() + "元");//成交佣金
        tv_deal_total_money.setText(result.getLandOrder().getAmount() + "元");//成交总金额
        tv_seller_name.setText(result.getLandOrder().getSeller());//卖方姓名
        tv_seller_phone.setText(result.getLandOrder().getSellTel());//卖方电话
        tv_seller_id.setText(result.getLandOrder().getSellCard());//卖方身份证
        tv_buyer_name.setText(result.getLandOrder().getBuyer());//买方姓名
        tv_buyer_phone.setText(result.getLandOrder().getBuyTel());//买方电话
        tv_buyer_id.setText(result.getLandOrder().getBuyCard());//买方身份证

        // Appends each order picture's signPic to the shared list in the order returned; the
        // adapter is notified once after the loop rather than per item.
        for (int i = 0; i < result.getOrderSignPic().size(); i++) {
            fujianPicList.add(result.getOrderSignPic().get(i).getSignPic());
        }
        picAdapter.notifyDataSetChanged();


        String contractType = result.getLandOrder().getContractType();
        // Contract types 3 and 5 relabel both payment rows as lease deposit and total rent and
        // change the formula text; any other type keeps the labels from the layout.
        if (contractType.equals("3") || contractType.equals("5")) {//厂房合同
            tv_deal_aheadPay_title.setText("租赁保证金");
            tv_deal_leftPay_title.setText("租金总额");
            tv_info_calculate.setText("交易金额=租赁保证金+租金总额+佣金");
        }

        // Runs after the list is filled, so the attachment section is hidden when the order has no
        // pictures.
        if (fujianPicList.size() > 0) {
            lly_fujian.setVisibility(View.VISIBLE);
        } else {
            lly_fujian.setVisibility(View.GONE);
        }
    }

    @Override
    public void error(String msg) {
        // Shows the message text as given, unlike onHttpError.
        showToast(msg);
    }

    @Override
    public void setPersenter(OrderDetailActivityContract.OrderDetailPersenter presenter) {
        this.orderDetailPersenter = presenter;
    }

    @Override
    public void onHttpError(String string) {
        // The passed string is ignored; the user always sees the fixed network error text.
        showToast("网络错误");
    }

}
