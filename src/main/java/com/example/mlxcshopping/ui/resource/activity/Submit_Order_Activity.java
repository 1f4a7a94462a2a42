/*
 * Builds the order-confirmation screen for one goods item. init reads the goods from the launching
 * intent, sets quantity bounds from its min_amount and max_amount, shows the total and asks the
 * presenter for the buyer's saved address. The quantity field, the two step buttons and a
 * keyboard-hide listener share amount, min_amount and goods_storage. The text watcher and the
 * buttons recompute patAmount, and button icon swaps also go through a Handler. Submit gathers
 * goods, address and totals into a parameter map for the presenter's addOrder call. Replies come
 * back through the view callbacks: a new order code opens the payment screen, while an error
 * reloads the goods detail and rebuilds the quantity state.
 */
package com.example.mlxcshopping.ui.resource.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mlxcshopping.Bean.AddressBean;
import com.example.mlxcshopping.Bean.GoodsDataBean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.mlxcshopping.ui.resource.contract.SubmitOrderContract;
import com.example.mlxcshopping.ui.resource.persenter.SubmitOrderContractPersenterImpl;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.EditTextUtil;
import com.example.utilslibrary.utils.SoftKeyBoardListener;
import com.example.utilslibrary.view.CustomProgress;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Objects;

/**
 * 完善订单信息
 */
public class Submit_Order_Activity extends BaseShoppingNetActivity implements SubmitOrderContract.SubmitOrderContractView<SubmitOrderContract.SubmitOrderContractPersenter> {

    //title部分
    private ImageView mBack;
    private TextView mTitle;
    private TextView mRightTv;
    private RelativeLayout mShopTitleLayout;
    private TextView mText;

    private Button mSubmit;
    /**
     * Progress dialog shown while an order is submitted; getOrderCode, error and onHttpError each
     * dismiss it if it is still showing.
     */
    private CustomProgress mCustomProgress;
    /**
     * First entry of the order response data, forwarded to Goods_Pay_Activity as the order_code
     * extra.
     */
    private String orderCode;

    //完善地址部分
    private LinearLayout mAddress;
    /**
     * Logged-in user taken from BaseApp in init; its member id goes into the address and order
     * requests, and notAddress falls back to its nick name and phone.
     */
    private UserBean.DataBean user;

    private TextView mBuyerName;
    private TextView mPhone;
    private TextView mLocation;
    /**
     * Last address picked in Receiving_Address_Activity, copied from the result intent in
     * onActivityResult.
     */
    private String buyer_name;
    private String phone;
    private String detailed_address;
    private String location;

    //当前货品详细信息部分
    private ImageView mGoodsImage;
    private TextView mGoodsName;
    private TextView mGoodsPrice;
    private TextView mTransPrice;
    private TextView mPayAmount;
    /**
     * Goods being ordered, first read from the goods intent extra and replaced in upGoodsData; its
     * price, trans_price, min_amount and max_amount strings are parsed as numbers throughout, so a
     * non-numeric value throws.
     */
    private GoodsDataBean.DataBean.MlxcZczyGoodsBean goods;

    //选择货品数量部分
    private Button mBtnDecrease;
    private Button mBtnIncrease;

    private EditText mEtAmount;

    /**
     * Pay total as a two-decimal string, price times amount plus transport; sent as both
     * order_amount and pay_amount on submit.
     */
    private String patAmount;
    /**
     * Quantity being ordered; the buttons keep it between min_amount and goods_storage, and the
     * keyboard-hide listener clamps typed values into that range.
     */
    private int amount;
    private RelativeLayout mQuantity;
    private TextView mOldPrice;
    /**
     * Upper bound for amount, set from max_amount; zero marks goods with no stock and blocks
     * submit while the quantity row is visible.
     */
    private int goods_storage = 1;

    /**
     * Set only in setPersenter; initView creates the presenter with this view but keeps no
     * reference itself, so this field is null until setPersenter has been called.
     */
    private SubmitOrderContract.SubmitOrderContractPersenter submitOrderContractPersenter;
    private String id_2;

    /**
     * Lower bound for amount: the goods min_amount, or max_amount when that is smaller, and zero
     * when stock is zero.
     */
    private int min_amount = 1;
    private ImageView mBack2;

    @Override
    protected void initView() {

        new SubmitOrderContractPersenterImpl(this);

        //title部分
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mRightTv = (TextView) findViewById(R.id.right_tv);
        mShopTitleLayout = (RelativeLayout) findViewById(R.id.shop_title_layout);

        mText = (TextView) findViewById(R.id.text);

        // All click listeners route to onNoMultiClick, where the title views fall into an empty
        // branch.
        mBack.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mShopTitleLayout.setOnClickListener(this);
        mText.setOnClickListener(this);

        //提交订单和个人地址部分
        mSubmit = (Button) findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);
        mAddress = (LinearLayout) findViewById(R.id.address);
        mAddress.setOnClickListener(this);

        //货品详细信息部分
        mGoodsImage = (ImageView) findViewById(R.id.goods_image);
        mGoodsName = (TextView) findViewById(R.id.goodsName);
        mGoodsPrice = (TextView) findViewById(R.id.goods_price);
        mTransPrice = (TextView) findViewById(R.id.trans_price);

        mPayAmount = (TextView) findViewById(R.id.pay_amount);
        mBuyerName = (TextView) findViewById(R.id.buyer_name);
        mPhone = (TextView) findViewById(R.id.phone);
        mLocation = (TextView) findViewById(R.id.location);
        mOldPrice = (TextView) findViewById(R.id.old_price);

        //数量选择部分
        mBtnDecrease = (Button) findViewById(R.id.btnDecrease);
        mBtnDecrease.setOnClickListener(this);

        mEtAmount = (EditText) findViewById(R.id.etAmount);

        mBtnIncrease = (Button) findViewById(R.id.btnIncrease);
        mBtnIncrease.setOnClickListener(this);

        // Recomputes the pay total and posts button-icon messages whenever the quantity text
        // changes, including the setText calls made in init, upGoodsData, the buttons and the
        // keyboard-hide listener.
        mEtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text returns early, so amount keeps its previous value until the
                // keyboard-hide listener refills the field.
                if (editable.toString().isEmpty()) {
                    return;
                }
                //输入数字不为空，比较大小，判断数字更改按钮
                amount = Integer.valueOf(editable.toString());
                if (amount > goods_storage) {
                    //大于库存
                    if (goods_storage == 0) {
                        amount = 0;
                        min_amount = 0;
                        goods_storage = 0;
                        patAmount = doubleToString(Double.parseDouble(goods.getPrice()) * amount + Double.parseDouble(goods.getTrans_price()));
                        mPayAmount.setText("¥ " + doubleToString(Double.parseDouble(goods.getPrice()) * amount + Double.parseDouble(goods.getTrans_price())));
                    } else {
                        // setText re-enters this watcher synchronously; that nested call sets
                        // amount to goods_storage and posts the at-stock icon message, so the
                        // total computed next already uses the capped value, e.g. storage 10 and
                        // typed 15 give amount 10.
                        mEtAmount.setText("" + goods_storage);
                        mEtAmount.setSelection(("" + goods_storage).length());

                        patAmount = doubleToString(Double.parseDouble(goods.getPrice()) * amount + Double.parseDouble(goods.getTrans_price()));
                        mPayAmount.setText("¥ " + doubleToString(Double.parseDouble(goods.getPrice()) * amount + Double.parseDouble(goods.getTrans_price())));
                    }
                    return;
                }//等于库存
                else if (amount == goods_storage) {
                    // At the stock cap, message 4 is posted when the cap is below the goods
                    // minimum, and message 1 otherwise.
                    if (amount < Integer.parseInt(goods.getMin_amount())) {
                        handler.sendEmptyMessage(4);
                    } else {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                } else {//小于库存
                    // Below the cap, message 3 when amount is above min_amount and message 2 when
                    // it is at or below it.
                    if (amount > min_amount) {
                        Message message = new Message();
                        message.what = 3;
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
                // For price 12.5, transport 8 and amount 3 this gives 12.5 × 3 + 8 = 45.5, shown
                // as ¥ 45.50.
                patAmount = doubleToString(Double.parseDouble(goods.getPrice()) * amount + Double.parseDouble(goods.getTrans_price()));
                mPayAmount.setText("¥ " + doubleToString(Double.parseDouble(goods.getPrice()) * amount + Double.parseDouble(goods.getTrans_price())));
            }
        });

        mEtAmount.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(mEtAmount.getText().toString())) {

                    }
                }
                // Returning false leaves key handling to the EditText, so deletion still works
                // normally.
                return false;
            }
        });

        mBack2 = (ImageView) findViewById(R.id.back2);

        mQuantity = (RelativeLayout) findViewById(R.id.quantity);
        // When the soft keyboard closes, the typed quantity is clamped into [min_amount,
        // goods_storage], e.g. with bounds 5 and 20, empty or "3" becomes 5 and "30" becomes 20;
        // the setText calls go back through the text watcher, which updates amount and the total.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                if (TextUtils.isEmpty(mEtAmount.getText().toString()) || Integer.parseInt(mEtAmount.getText().toString()) < min_amount) {
                    mEtAmount.setText("" + min_amount);
                    mEtAmount.setSelection(mEtAmount.getText().toString().length());
                } else if (Integer.parseInt(mEtAmount.getText().toString()) > goods_storage) {
                    mEtAmount.setText("" + goods_storage);
                    mEtAmount.setSelection(mEtAmount.getText().toString().length());
                }
            }
        });
    }

    /**
     * Swaps the top compound drawables of the two quantity buttons by message code; the codes are
     * posted from the text watcher, so icon updates run on a later pass of the looper than the
     * text change itself. Each drawable gets setBounds first because setCompoundDrawables draws
     * with the bounds it is given.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://可以递减 不可以添加
                    Drawable leftDrawable1 = getResources().getDrawable(R.mipmap.shop_delete_icon); // 导入按钮图片，并设置大小
                    leftDrawable1.setBounds(0, 0, leftDrawable1.getMinimumWidth(), leftDrawable1.getMinimumHeight());
                    mBtnDecrease.setCompoundDrawables(null, leftDrawable1, null, null);
                    Drawable BtnIncrease = getResources().getDrawable(R.mipmap.plus); // 导入按钮图片，并设置大小
                    BtnIncrease.setBounds(0, 0, BtnIncrease.getMinimumWidth(), BtnIncrease.getMinimumHeight());
                    mBtnIncrease.setCompoundDrawables(null, BtnIncrease, null, null);
                    break;
                case 2://可以添加 不可以递减
                    Drawable BtnDecrease = getResources().getDrawable(R.mipmap.reduce); // 导入按钮图片，并设置大小
                    BtnDecrease.setBounds(0, 0, BtnDecrease.getMinimumWidth(), BtnDecrease.getMinimumHeight());
                    mBtnDecrease.setCompoundDrawables(null, BtnDecrease, null, null);
                    Drawable leftDrawable = getResources().getDrawable(R.mipmap.shop_add_icon); // 导入按钮图片，并设置大小
                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                    mBtnIncrease.setCompoundDrawables(null, leftDrawable, null, null);
                    break;
                // Code 3, strictly between the bounds: both buttons get their delete and add
                // icons.
                case 3:
                    Drawable delete_icon = getResources().getDrawable(R.mipmap.shop_delete_icon); // 导入按钮图片，并设置大小
                    delete_icon.setBounds(0, 0, delete_icon.getMinimumWidth(), delete_icon.getMinimumHeight());
                    mBtnDecrease.setCompoundDrawables(null, delete_icon, null, null);
                    Drawable add_icon = getResources().getDrawable(R.mipmap.shop_add_icon); // 导入按钮图片，并设置大小
                    add_icon.setBounds(0, 0, add_icon.getMinimumWidth(), add_icon.getMinimumHeight());
                    mBtnIncrease.setCompoundDrawables(null, add_icon, null, null);
                    break;
                // Code 4, when the stock cap is below the goods minimum: both buttons get the
                // reduce and plus icons.
                case 4:
                    Drawable reduce = getResources().getDrawable(R.mipmap.reduce); // 导入按钮图片，并设置大小
                    reduce.setBounds(0, 0, reduce.getMinimumWidth(), reduce.getMinimumHeight());
                    mBtnDecrease.setCompoundDrawables(null, reduce, null, null);
                    Drawable plus = getResources().getDrawable(R.mipmap.plus); // 导入按钮图片，并设置大小
                    plus.setBounds(0, 0, plus.getMinimumWidth(), plus.getMinimumHeight());
                    mBtnIncrease.setCompoundDrawables(null, plus, null, null);
                    break;
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.shop_activity_submit_order;
    }

    /**
     * Fills the screen from the goods extra and requests the buyer's saved address. It uses the
     * views found in initView, so those must be bound first; when goods is null, only the title
     * and background are set.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void init(Bundle savedInstanceState) {

        fullScreen(this, getResources().getColor(R.color.shop_backGray));
        setCurrentActivity(this);

        //title
        mTitle.setText(getTitle().toString());
        user = BaseApp.getInstance().getLoginUser();
        mShopTitleLayout.setBackgroundColor(getResources().getColor(R.color.shop_backGray));

        // The extra must hold a serializable MlxcZczyGoodsBean, otherwise the cast throws
        // ClassCastException.
        goods = (GoodsDataBean.DataBean.MlxcZczyGoodsBean) getIntent().getSerializableExtra("goods");

        if (goods != null) {
            if (goods.getCover_pic() != null) {
                Glide.with(this).load(goods.getCover_pic()).into(mGoodsImage);
            }
            mGoodsName.setText(goods.getTitle());
            // An is_new value of "0" shows the struck-through old price, hides the quantity row
            // and prices a single item; any other value shows the wholesale price line.
            if (Objects.equals(goods.getIs_new(), "0")) {
                mOldPrice.setVisibility(View.VISIBLE);
                mQuantity.setVisibility(View.GONE);
                mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mOldPrice.setText("¥ " + goods.getOld_price());
                mGoodsPrice.setText("¥ " + goods.getPrice() + "元x1");
            } else {
                mOldPrice.setVisibility(View.GONE);
                // price_unit must contain a '/', since the part after it is appended to the
                // minimum: "yuan/kg" yields "kg", while with no slash split returns one element
                // and index 1 throws.
                mGoodsPrice.setText("¥ " + goods.getPrice() + goods.getPrice_unit() + "（" + goods.getMin_amount() + goods.getPrice_unit().split("/")[1] + "起批）");
            }


            //初始化数量判断
            if (Integer.parseInt(goods.getMax_amount()) != 0) {
                // Nonzero max_amount: the quantity starts at the goods minimum and may rise to
                // max_amount.
                goods_storage = Integer.parseInt(goods.getMax_amount());
                amount = Integer.parseInt(goods.getMin_amount());
                min_amount = Integer.parseInt(goods.getMin_amount());
                mEtAmount.setText("" + amount);
                mEtAmount.setSelection(("" + amount).length());
                if (amount < goods_storage) {
                    Drawable increase = getResources().getDrawable(R.mipmap.shop_add_icon); // 导入按钮图片，并设置大小
                    increase.setBounds(0, 0, increase.getMinimumWidth(), increase.getMinimumHeight());
                    mBtnIncrease.setCompoundDrawables(null, increase, null, null);
                }
                // A minimum above the maximum collapses both bounds to max_amount: for min 5 and
                // max 3 the field shows 3, min_amount becomes 3, and neither button can move it.
                if (Integer.parseInt(goods.getMin_amount()) > Integer.parseInt(goods.getMax_amount())) {
                    goods_storage = Integer.parseInt(goods.getMax_amount());
                    Drawable decrease = getResources().getDrawable(R.mipmap.reduce); // 导入按钮图片，并设置大小
                    decrease.setBounds(0, 0, decrease.getMinimumWidth(), decrease.getMinimumHeight());
                    mBtnDecrease.setCompoundDrawables(null, decrease, null, null);

                    mEtAmount.setText(goods.getMax_amount());
                    min_amount = Integer.parseInt(goods.getMax_amount());

                    Drawable increase = getResources().getDrawable(R.mipmap.plus); // 导入按钮图片，并设置大小
                    increase.setBounds(0, 0, increase.getMinimumWidth(), increase.getMinimumHeight());
                    mBtnIncrease.setCompoundDrawables(null, increase, null, null);
                }
            } else if (Integer.parseInt(goods.getMax_amount()) == 0) {
                // Zero max_amount: both buttons are disabled and every bound becomes zero.
                mBtnIncrease.setEnabled(false);
                mBtnDecrease.setEnabled(false);
                goods_storage = Integer.parseInt(goods.getMax_amount());
                mEtAmount.setText(goods.getMax_amount());
                min_amount = Integer.parseInt(goods.getMax_amount());

                Drawable plus = getResources().getDrawable(R.mipmap.plus);
                plus.setBounds(0, 0, plus.getMinimumWidth(), plus.getMinimumHeight());
                mBtnIncrease.setCompoundDrawables(null, plus, null, null);
            }
            // With stock the total starts from min_amount; with zero stock it starts from the
            // goods minimum, and the block further down resets it to zero while the quantity row
            // is visible.
            int startAmount = goods_storage != 0 ? min_amount : Integer.parseInt(goods.getMin_amount());
            patAmount = doubleToString(Double.parseDouble(goods.getPrice()) * startAmount + Double.parseDouble(goods.getTrans_price()));
            mTransPrice.setText("¥ " + goods.getTrans_price());
            mPayAmount.setText("¥ " + doubleToString(Double.parseDouble(goods.getPrice()) * startAmount + Double.parseDouble(goods.getTrans_price())));
            amount = startAmount;
            EditTextUtil.setRegionZInt(mEtAmount, goods.getMin_amount(), "999");

            HashMap<String, String> getMemberAddressMaps = new HashMap<>();
            getMemberAddressMaps.put("member_id", user.getMember_id());

            // Requests the member's saved address, with member_id as the only parameter.
            submitOrderContractPersenter.getMemberAddress("https://api.shop.example/", "/mlxc_resource_app/address/getMemberAddressByMemberId", getMemberAddressMaps);

            // When the quantity row is hidden (is_new "0"), zero stock keeps the goods-minimum
            // total set above.
            if (goods_storage == 0) {
                if(mQuantity.getVisibility() == View.VISIBLE) {
                    amount = 0;
                    min_amount = 0;
                    goods_storage = 0;
                    patAmount = doubleToString(Double.parseDouble(goods.getPrice()) * amount + Double.parseDouble(goods.getTrans_price()));
                    mPayAmount.setText("¥ " + doubleToString(Double.parseDouble(goods.getPrice()) * amount + Double.parseDouble(goods.getTrans_price())));
                }
            }

        }
    }

    /**
     * Handles the clicks registered in initView; both quantity branches recompute patAmount and
     * the displayed total even when amount did not move.
     */
    @Override
    public void onNoMultiClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            //返回
            finish();
        } else if (id == R.id.title || id == R.id.right_tv || id == R.id.shop_title_layout || id == R.id.text) {
            //title点击不做处理
        } else if (id == R.id.btnDecrease) {
            //选择数量 点击
            if (amount > min_amount) {
                // setText below fires the text watcher, which recomputes the total and posts an
                // icon message that may replace the icons set here.
                amount--;
                mEtAmount.setText("" + amount);
                mEtAmount.setSelection(mEtAmount.getText().toString().length());
                Drawable leftDrawable = getResources().getDrawable(R.mipmap.shop_add_icon); // 导入按钮图片，并设置大小
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                mBtnIncrease.setCompoundDrawables(null, leftDrawable, null, null);
                Drawable delete_icon = getResources().getDrawable(R.mipmap.shop_delete_icon); // 导入按钮图片，并设置大小
                delete_icon.setBounds(0, 0, delete_icon.getMinimumWidth(), delete_icon.getMinimumHeight());
                mBtnDecrease.setCompoundDrawables(null, delete_icon, null, null);
            } else {
                // Already at min_amount: only the decrease icon changes and amount stays.
                Drawable leftDrawable = getResources().getDrawable(R.mipmap.reduce); // 导入按钮图片，并设置大小
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                mBtnDecrease.setCompoundDrawables(null, leftDrawable, null, null);
            }
            patAmount = doubleToString(Double.parseDouble(goods.getPrice()) * amount + Double.parseDouble(goods.getTrans_price()));

            mPayAmount.setText("¥ " + doubleToString(Double.parseDouble(goods.getPrice()) * amount + Double.parseDouble(goods.getTrans_price())));
        } else if (id == R.id.btnIncrease) {
            // Increase stops at goods_storage; at the cap the click only recomputes the unchanged
            // total.
            if (amount < goods_storage) {
                amount++;
                mEtAmount.setText("" + amount);
                mEtAmount.setSelection(mEtAmount.getText().toString().length());
                Drawable delete_icon = getResources().getDrawable(R.mipmap.shop_delete_icon); // 导入按钮图片，并设置大小
                delete_icon.setBounds(0, 0, delete_icon.getMinimumWidth(), delete_icon.getMinimumHeight());
                mBtnDecrease.setCompoundDrawables(null, delete_icon, null, null);
                Drawable BtnIncrease = getResources().getDrawable(R.mipmap.shop_add_icon); // 导入按钮图片，并设置大小
                BtnIncrease.setBounds(0, 0, BtnIncrease.getMinimumWidth(), BtnIncrease.getMinimumHeight());
                mBtnIncrease.setCompoundDrawables(null, BtnIncrease, null, null);

            }
            patAmount = doubleToString(Double.parseDouble(goods.getPrice()) * amount + Double.parseDouble(goods.getTrans_price()));

            mPayAmount.setText("¥ " + doubleToString(Double.parseDouble(goods.getPrice()) * amount + Double.parseDouble(goods.getTrans_price())));
        } else if (id == R.id.address) {
            //地址点击
            Intent intent = new Intent(this, Receiving_Address_Activity.class);
            // Request code 102 is matched in onActivityResult.
            startActivityForResult(intent, 102);
        } else if (id == R.id.submit) {
            //提交点击
            if (goods_storage == 0) {
                // Zero stock blocks submit only while the quantity row is visible.
                if(mQuantity.getVisibility() == View.VISIBLE) {
                    showToast("未达到起批数量");
                    return;
                }
            }

            // Parameters for the order request; the address check comes before the remaining
            // fields, so an empty location stops the submit before the progress dialog appears.
            HashMap<String, String> submitMaps = new HashMap<>();
            submitMaps.put("member_id", user.getMember_id());
            submitMaps.put("platform", "3");
            submitMaps.put("goods_code", goods.getGoods_code());
            submitMaps.put("father_code", goods.getFather_code());
            if (TextUtils.isEmpty(mLocation.getText().toString())) {
                showToast("请完善您的收货地址");
                return;
            }
            submitMaps.put("receiving_address", mLocation.getText().toString());
            submitMaps.put("receiving_name", mBuyerName.getText().toString());
            submitMaps.put("receiving_phone", mPhone.getText().toString());
            // order_amount and pay_amount carry the same total including transport, while
            // goods_amount below excludes it.
            submitMaps.put("order_amount", patAmount);
            // BigDecimal built from the price string keeps exact decimals: price "12.5" and amount
            // 3 give "37.5", with no rounding to two places.
            submitMaps.put("goods_amount", new BigDecimal(goods.getPrice()).multiply(new BigDecimal(amount)).toString());
            submitMaps.put("pay_amount", patAmount);
            submitMaps.put("trans_type", goods.getTrans_type());
            submitMaps.put("trans_price", goods.getTrans_price());
            submitMaps.put("pick_address", goods.getPick_address());
            submitMaps.put("is_new", goods.getIs_new());
            submitMaps.put("old_price", goods.getOld_price());
            submitMaps.put("sigle_price", goods.getPrice());
            submitMaps.put("price_unit", goods.getPrice_unit());
            submitMaps.put("goods_title", goods.getTitle());
            submitMaps.put("goods_pic", goods.getCover_pic());
            submitMaps.put("order_buy_number", amount + "");
            submitMaps.put("min_amount", goods.getMin_amount());
            submitMaps.put("max_amount", goods.getMax_amount());
            submitMaps.put("seller_member_id", goods.getSeller_member_id());
            submitMaps.put("buyer_member_id", user.getMember_id());
            submitMaps.put("creater", user.getMember_id());

            // Shown just before the request; the three response callbacks dismiss it.
            mCustomProgress = CustomProgress.show(this, "提交中...", false, null);

            submitOrderContractPersenter.addOrder("https://api.shop.example/", "/mlxc_resource_app/order/addOrder", submitMaps);
        }
    }

    /**
     * Applies an address chosen in Receiving_Address_Activity only for request 102 with result
     * code 111. When no data comes back, it reloads the saved address; any other result that
     * carries data changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (data != null) {
            if (requestCode == 102 && resultCode == 111) {
                buyer_name = data.getStringExtra("buyer_name");
                phone = data.getStringExtra("phone");
                location = data.getStringExtra("location");
                detailed_address = data.getStringExtra("detailed_address");

                mBuyerName.setText(buyer_name);
                mPhone.setText(phone);
                // location and detailed_address are joined with no separator; a missing extra
                // shows up as "null" in the text.
                mLocation.setText(location + detailed_address);
            }
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("member_id", user.getMember_id());
            submitOrderContractPersenter.getMemberAddress("https://api.shop.example/", "/mlxc_resource_app/address/getMemberAddressByMemberId", hashMap);
        }
    }

    /**
     * Shows the saved address, with the location line made of both parts joined with no separator.
     */
    @Override
    public void upMemberAddress(AddressBean.DataBean data) {
        mBuyerName.setText(data.getBuyer_name());
        mPhone.setText(data.getPhone());
        mLocation.setText(data.getLocation() + data.getDetailed_address());
    }


    /**
     * Falls back to the user's nick name and phone and clears location, so submit stops at the
     * address check until an address is chosen.
     */
    @Override
    public void notAddress() {
        mBuyerName.setText(user.getNick_name());
        mPhone.setText(user.getPhone());
        mLocation.setText("");
        mLocation.setHint("请完善您的收货地址");
    }

    /**
     * Takes the first data entry as the new order code, opens Goods_Pay_Activity with it and
     * finishes this activity; an empty data list makes get(0) throw.
     */
    @Override
    public void getOrderCode(BaseBeans data) {
        if (mCustomProgress != null) {
            if (mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
        orderCode = data.getData().get(0);
        Intent intent = new Intent(this, Goods_Pay_Activity.class);
        intent.putExtra("order_code", orderCode);
        openActivity(intent);
        finish();
    }

    /**
     * After showing the server message, it re-requests the goods detail by goods_code so the
     * screen can be refreshed from current data.
     */
    @Override
    public void error(String mag) {
        if (mCustomProgress != null) {
            if (mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
        showToast(mag);
        HashMap<String, String> goodsMaps = new HashMap<>();
        goodsMaps.put("goods_code", goods.getGoods_code());

        submitOrderContractPersenter.getGoodsData("https://api.shop.example/", "mlxc_resource_app/goods/getGoodsDetail", goodsMaps);
    }

    /**
     * Rebuilds the goods section and the quantity bounds from fresh data with the same steps as
     * init. The is_new "0" branch leaves the quantity row's visibility unchanged, and no
     * zero-stock reset to a zero total follows; a null goods in the reply leaves the field null
     * and the screen as it was.
     */
    @Override
    public void upGoodsData(GoodsDataBean.DataBean data) {
        goods = data.getMlxcZczyGoods();
        if (goods != null) {
            if (goods.getCover_pic() != null) {
                Glide.with(this).load(goods.getCover_pic()).into(mGoodsImage);
            }
            mGoodsName.setText(goods.getTitle());
            if (Objects.equals(goods.getIs_new(), "0")) {
                mOldPrice.setVisibility(View.VISIBLE);
                mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mOldPrice.setText("¥ " + goods.getOld_price());
                mGoodsPrice.setText("¥ " + goods.getPrice() + "元x1");
            } else {
                mOldPrice.setVisibility(View.GONE);
                mGoodsPrice.setText("¥ " + goods.getPrice() + goods.getPrice_unit() + "（" + goods.getMin_amount() + goods.getPrice_unit().split("/")[1] + "起批）");
            }

            //初始化数量判断
            if (Integer.parseInt(goods.getMax_amount()) != 0) {
                goods_storage = Integer.parseInt(goods.getMax_amount());
                amount = Integer.parseInt(goods.getMin_amount());
                min_amount = Integer.parseInt(goods.getMin_amount());
                mEtAmount.setText("" + amount);
                mEtAmount.setSelection(("" + amount).length());
                if (amount < goods_storage) {
                    Drawable increase = getResources().getDrawable(R.mipmap.shop_add_icon); // 导入按钮图片，并设置大小
                    increase.setBounds(0, 0, increase.getMinimumWidth(), increase.getMinimumHeight());
                    mBtnIncrease.setCompoundDrawables(null, increase, null, null);
                }
                if (Integer.parseInt(goods.getMin_amount()) > Integer.parseInt(goods.getMax_amount())) {
                    goods_storage = Integer.parseInt(goods.getMax_amount());
                    Drawable decrease = getResources().getDrawable(R.mipmap.reduce); // 导入按钮图片，并设置大小
                    decrease.setBounds(0, 0, decrease.getMinimumWidth(), decrease.getMinimumHeight());
                    mBtnDecrease.setCompoundDrawables(null, decrease, null, null);

                    mEtAmount.setText(goods.getMax_amount());
                    min_amount = Integer.parseInt(goods.getMax_amount());

                    Drawable increase = getResources().getDrawable(R.mipmap.plus); // 导入按钮图片，并设置大小
                    increase.setBounds(0, 0, increase.getMinimumWidth(), increase.getMinimumHeight());
                    mBtnIncrease.setCompoundDrawables(null, increase, null, null);
                }
            } else if (Integer.parseInt(goods.getMax_amount()) == 0) {
                mBtnIncrease.setEnabled(false);
                mBtnDecrease.setEnabled(false);
                goods_storage = Integer.parseInt(goods.getMax_amount());
                mEtAmount.setText(goods.getMax_amount());
                min_amount = Integer.parseInt(goods.getMax_amount());

                Drawable plus = getResources().getDrawable(R.mipmap.plus);
                plus.setBounds(0, 0, plus.getMinimumWidth(), plus.getMinimumHeight());
                mBtnIncrease.setCompoundDrawables(null, plus, null, null);
            }
            int startAmount = goods_storage != 0 ? min_amount : Integer.parseInt(goods.getMin_amount());
            patAmount = doubleToString(Double.parseDouble(goods.getPrice()) * startAmount + Double.parseDouble(goods.getTrans_price()));
            mTransPrice.setText("¥ " + goods.getTrans_price());
            mPayAmount.setText("¥ " + doubleToString(Double.parseDouble(goods.getPrice()) * startAmount + Double.parseDouble(goods.getTrans_price())));
            amount = startAmount;
            EditTextUtil.setRegionZInt(mEtAmount, goods.getMin_amount(), "999");
        }
    }


    @Override
    public void setPersenter(SubmitOrderContract.SubmitOrderContractPersenter persenter) {
        this.submitOrderContractPersenter = persenter;
    }

    /**
     * Network failures only dismiss the dialog and show a generic toast; unlike error, no goods
     * reload follows.
     */
    @Override
    public void onHttpError(String msg) {
        if (mCustomProgress != null) {
            if (mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
        showToast("网络异常");
    }

    /**
     * Formats with at least one integer digit and exactly two decimals, using DecimalFormat's
     * default HALF_EVEN rounding and the default locale's symbols: 45.5 gives "45.50" and 0 gives
     * "0.00".
     */
    public static String doubleToString(double v) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(v);
    }
}
