/*
 * Screen that completes binding a bank card: the card's name, icon, background, number and owner
 * name arrive as intent extras, and the user adds an ID number, phone, SMS code and the account's
 * region. Tapping the code button posts the phone to an SMS endpoint and starts a countdown on
 * that button. Tapping the address row opens a region picker whose result fills location. Confirm
 * runs allowConfirm and, only if it passes, posts all fields to the add-card endpoint; on success
 * a card event goes out on EventBus, the withdrawal screen opens and this screen closes.
 */
package com.example.mlxcshopping.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mlxcshopping.Bean.BankInfoBean;
import com.example.mlxcshopping.Bean.MessageCodeBean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.mlxcshopping.ui.address.AddressThreeAct;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.net.UrlUtils;
import com.example.utilslibrary.utils.CountDownTimerUtils;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddBankCardInfoAct extends BaseShoppingNetActivity {
    private ImageView mBack;
    private TextView mTitle;
    private ImageView mCardBackgroundImg;
    private ImageView mCardIconImg;
    private TextView mBankName;
    private TextView mBankType;
    private TextView mNull01;
    private TextView mBankCardNumber;
    private EditText mIdNumberEt;
    private EditText mPhoneEt;
    private TextView mGetCodeTv;
    private EditText mVerfyCodeEt;
    private TextView mAddressTv;
    private TextView mShopConfirm;
    /**
     * Province, city and county names joined with no separator; it stays null until the region
     * picker returns, which blocks confirmation.
     */
    private String location;
    /**
     * msgCode and phoneNumber hold the code and phone from the last successful SMS reply; the
     * confirm request does not send them and reads the input fields instead.
     */
    private String msgCode;

    private CountDownTimerUtils mCountDownTimerUtils;
    private String phoneNumber;
    /**
     * Set only after the server accepts the card; onBackPressed reads it to decide whether to
     * repost the card event.
     */
    private boolean isAdd;//是否添加了新的银行卡

    @Override
    protected int setLayout() {
        return R.layout.shop_bank_car_info;
    }

    @Override
    protected void initView() {
        fullScreen(this, getResources().getColor(R.color.whiteBackground));
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mCardBackgroundImg = (ImageView) findViewById(R.id.card_background_img);
        mCardIconImg = (ImageView) findViewById(R.id.card_icon_img);
        mBankName = (TextView) findViewById(R.id.bank_name);
        mBankType = (TextView) findViewById(R.id.bank_type);
        mNull01 = (TextView) findViewById(R.id.null01);
        mBankCardNumber = (TextView) findViewById(R.id.bank_card_number);
        mIdNumberEt = (EditText) findViewById(R.id.id_number_et);
        mPhoneEt = (EditText) findViewById(R.id.phone_et);
        mGetCodeTv = (TextView) findViewById(R.id.get_code_tv);
        mGetCodeTv.setOnClickListener(this);
        mVerfyCodeEt = (EditText) findViewById(R.id.verfy_code_et);
        mAddressTv = (TextView) findViewById(R.id.address_tv);
        mAddressTv.setOnClickListener(this);
        mShopConfirm = (TextView) findViewById(R.id.shop_confirm);
        mShopConfirm.setOnClickListener(this);

        mTitle.setText("填写银行卡信息");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        Glide.with(this).load(getIntent().getStringExtra("bank_icon")).into(mCardIconImg);
        Glide.with(this).load(getIntent().getStringExtra("bank_img")).into(mCardBackgroundImg);
        mBankName.setText(getIntent().getStringExtra("bank_name"));
        String cardNum = getIntent().getStringExtra("bank_number");
        // Only the last four characters of bank_number are shown, e.g. a number ending 6789
        // displays 6789; the extra must be present and at least four characters long or substring
        // throws.
        mBankCardNumber.setText(cardNum.substring(cardNum.length() - 4, cardNum.length()));
    }

    @Override
    public void onNoMultiClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.get_code_tv) {
            getCode();
        } else if (id == R.id.address_tv) {
            Intent intent = new Intent(this, AddressThreeAct.class);
            intent.putExtra("title", "开户行所在地");
            // Request code 100 links this launch to the branch in onActivityResult that reads the
            // chosen region.
            openActivityForResult(intent, 100);
        } else if (id == R.id.shop_confirm) {
            // The request is sent only when every field passes allowConfirm; a failing check stops
            // at its toast.
            if (allowConfirm()) {
                confirmAddBank();
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one toast at a
     * time: ID number, then phone, then code, then region. The ID text is checked without
     * trimming, while confirmAddBank sends it trimmed, so surrounding spaces fail here.
     */
    private boolean allowConfirm() {
        String idCard = mIdNumberEt.getText().toString();
        if (!isIDNumber(idCard)) {
            showToast("请输入正确的身份证号码");
            return false;
        } else if (TextUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
            showToast("请输入手机号");
            return false;
        } else if (TextUtils.isEmpty(mVerfyCodeEt.getText().toString().trim())) {
            showToast("请输入验证码");
            return false;
        } else if (TextUtils.isEmpty(location)) {
            showToast("请选择开户地址");
            return false;
        }

        return true;
    }

    /**
     * Sends the phone as typed, untrimmed, with module 9; an empty phone field is still sent and
     * the server's reply decides what follows.
     */
    private void getCode() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", mPhoneEt.getText().toString());
        params.put("module", "9");
        RetrofitUtils.getInstance().postHeaderResults("https://api.shop.example/",
                "mlxc_member_api/mlxcMemberLogin_v2/sendSigleShortMessage", params, new NetCallBack<MessageCodeBean>() {
                    @Override
                    public void onData(String results) {
                    }

                    @Override
                    public void onSuccess(MessageCodeBean results) {
                        // An empty or missing data list means no code was issued: only the server
                        // message is shown and the countdown is not started.
                        if (results.getData() == null || results.getData().isEmpty()) {
                            showToast(results.getMsg());
                            return;
                        }
                        // In debug builds the returned code is filled into the input, so testing
                        // needs no phone.
                        if (UrlUtils.isApkInDebug(AddBankCardInfoAct.this)) {
                            mVerfyCodeEt.setText(results.getData().get(0).getCode());
                        }
                        showToast(results.getMsg());
                        msgCode = results.getData().get(0).getCode();
                        phoneNumber = results.getData().get(0).getPhone();
                        // A new timer is created on every successful request; it takes the button,
                        // two colours and the button's current width and height.
                        mCountDownTimerUtils = new CountDownTimerUtils(mGetCodeTv, 60500L, 1000L, getResources().getColor(R.color.downText),
                                getResources().getColor(R.color.mainTone), mGetCodeTv.getWidth(), mGetCodeTv.getHeight());
                        mCountDownTimerUtils.start();
                    }

                    // Transport failures are ignored here, so the user gets no message and no
                    // countdown.
                    @Override
                    public void onError(String error) {

                    }
                });
    }

    private void confirmAddBank() {
        Map<String, String> params = new HashMap<>();
        // member_id and creater are read from the logged-in user, so this screen assumes a login
        // exists.
        params.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        params.put("account_name", getIntent().getStringExtra("user_name"));
        params.put("phone", mPhoneEt.getText().toString().trim());
        // module 9 matches the value sent with the SMS code request.
        params.put("module", "9");
        params.put("platform", "3");
        params.put("code", mVerfyCodeEt.getText().toString().trim());
        params.put("id_card", mIdNumberEt.getText().toString().trim());
        params.put("bankcard_number", getIntent().getStringExtra("bank_number"));
        params.put("bank_name", getIntent().getStringExtra("bank_name"));
        // location is the picker's joined region text, e.g. province A, city B and county C give
        // "ABC".
        params.put("locationo_faccount", location);
        params.put("creater", BaseApp.getInstance().getLoginUser().getReal_name());
        params.put("bank_id", getIntent().getStringExtra("bank_id"));
        params.put("bankcard_type", "0");
        RetrofitUtils.getInstance().postHeaderResults("https://api.shop.example/",
                "mlxc_resource_app/bank/addMemberBank", params, new NetCallBack<BaseBeans>() {
                    @Override
                    public void onData(String results) {
                    }

                    @Override
                    public void onSuccess(BaseBeans results) {
                        // On acceptance the card is broadcast as a BankInfoBean.DataBean built
                        // from the intent extras, not from the reply. The post comes before the
                        // withdrawal screen opens and this one finishes, so any subscriber already
                        // registered receives the card.
                        if (results.getStatus().equals("success")) {
                            showToast("添加银行卡成功");
                            isAdd = true;
                            //添加银行卡数据到提现界面
                            BankInfoBean.DataBean s = new BankInfoBean.DataBean();
                            s.setBank_name(getIntent().getStringExtra("bank_name"));
                            s.setBank_avatar(getIntent().getStringExtra("bank_icon"));
                            s.setBankcard_number(getIntent().getStringExtra("bank_number"));
                            EventBus.getDefault().post(s);
                            openActivity(AddBankCardInfoAct.this, WithdrawalAct.class);
                            finish();
                        } else {
                            showToast(results.getMsg());
                        }

                    }

                    @Override
                    public void onError(String error) {
                        showToast(error);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the region picker's launch (100) with result code 110 is handled; data is read
        // without a null check, so that result must carry an intent.
        if (requestCode == 100 && resultCode == 110) {
            String mProvinceName = data.getStringExtra("mProvinceName");
            String mCityName = data.getStringExtra("mCityName");
            String mCountyName = data.getStringExtra("mCountyName");
            // Names are concatenated directly, so a missing extra becomes the text "null" inside
            // the joined location.
            location = mProvinceName + mCityName + mCountyName;
            mAddressTv.setText(location);
        }

    }

    //身份证
    public static boolean isIDNumber(String IDNumber) {
        // Null or empty input fails at once. Other strings must match one of two patterns: 18
        // characters with a year starting 18, 19 or 20 and a final digit or X, or 15 digits with a
        // two-digit year.
        if (IDNumber == null || "".equals(IDNumber)) {
            return false;
        }
        // 18位与15位身份证号码
        String regularExpression = "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|" +
                "(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";

        //假设18位身份证号码:41000119910101123X  410001 19910101 123X   
        //^开头 
        //[1-9] 第一位1-9中的一个      4   
        //\\d{5} 五位数字           10001（前六位省市县地区）   
        //(18|19|20)                19（现阶段可能取值范围18xx-20xx年）   
        //\\d{2}                    91（年份）   
        //((0[1-9])|(10|11|12))     01（月份）   
        //(([0-2][1-9])|10|20|30|31)01（日期）   
        //\\d{3} 三位数字            123（第十七位奇数代表男，偶数代表女）   
        //[0-9Xx] 0123456789Xx其中的一个 X（第十八位为校验值）   
        //$结尾

        //假设15位身份证号码:410001910101123  410001 910101 123   
        //^开头   
        //[1-9] 第一位1-9中的一个      4   
        //\\d{5} 五位数字           10001（前六位省市县地区）   
        //\\d{2}                    91（年份）   
        //((0[1-9])|(10|11|12))     01（月份）   
        //(([0-2][1-9])|10|20|30|31)01（日期）   
        //\\d{3} 三位数字            123（第十五位奇数代表男，偶数代表女），15位身份证不含X   
        //$结尾


        boolean matches = IDNumber.matches(regularExpression);

        //判断第18位校验值
        if (matches) {

            // Only 18-character numbers get the check-digit test; a 15-digit match returns true
            // from the regex alone.
            if (IDNumber.length() == 18) {
                try {
                    char[] charArray = IDNumber.toCharArray();
                    //前十七位加权因子   
                    int[] idCardWi = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
                    //这是除以11后，可能产生的11位余数对应的验证码   
                    String[] idCardY = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
                    int sum = 0;
                    // Each of the first 17 digits is multiplied by its weight and the products are
                    // summed; the regex guarantees those positions are digits.
                    for (int i = 0; i < idCardWi.length; i++) {
                        int current = Integer.parseInt(String.valueOf(charArray[i]));
                        int count = current * idCardWi[i];
                        sum += count;
                    }
                    char idCardLast = charArray[17];
                    // The remainder 0 to 10 indexes the check table, e.g. a sum of 200 gives 200 %
                    // 11 = 2, so the last character must be X or x.
                    int idCardMod = sum % 11;
                    // Both sides are upper-cased, so a lower-case x is accepted.
                    if (idCardY[idCardMod].toUpperCase().equals(String.valueOf(idCardLast).toUpperCase())) {
                        //正确
                        return true;
                    } else {
                        //错误                    
                        return false;
                    }

                } catch (Exception e) {
                    // Any exception during the check counts as an invalid number.
                    e.printStackTrace();
                    //错误                    
                    return false;
                }
            }
        }

        // Reached for non-matching input, which returns false, and for a valid 15-digit number,
        // which returns true.
        return matches;

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. If a card was added, the same card event as in
        // confirmAddBank is posted again before finishing; otherwise the screen just finishes.
        super.onBackPressed();
        if (isAdd) {
            //添加银行卡数据到提现界面
            BankInfoBean.DataBean s = new BankInfoBean.DataBean();
            s.setBank_name(getIntent().getStringExtra("bank_name"));
            s.setBank_avatar(getIntent().getStringExtra("bank_icon"));
            s.setBankcard_number(getIntent().getStringExtra("bank_number"));
            EventBus.getDefault().post(s);
            finish();
        } else {
            finish();
        }
    }
}
