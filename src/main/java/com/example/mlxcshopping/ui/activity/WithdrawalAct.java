/*
 * Runs the withdrawal screen, which moves money from the account balance to a bank card. init
 * registers with EventBus and asks the presenter for the member's bank card and account amount.
 * The presenter answers through getUserBankSuccess and getAccountAmountSuccess, which fill in the
 * balance and the bankcard_* fields. Those fields can also be set by an EventBus card event or by
 * a BankCardAct result, and result code 111 clears them. On confirm, allowSet checks the input and
 * setWithDrawal posts the request. On success a popup is shown and the balance is requested again.
 */
package com.example.mlxcshopping.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mlxcshopping.Bean.BankInfoBean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.mlxcshopping.contract.WithDrawalContract;
import com.example.mlxcshopping.persenterimpl.WithDrawalImpl;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.utils.EditTextUtil;
import com.example.utilslibrary.utils.PopWindowUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//申请提现
public class WithdrawalAct extends BaseShoppingNetActivity implements WithDrawalContract.WithDrawalView<WithDrawalContract.WithDrawalPersenter> {
    private TextView mTitle;
    private ImageView mBack;
    private ImageView mIcon;
    private ImageView add_bank_img;
    /**
     * These three fields hold the chosen card. They are set by getUserBankSuccess,
     * onEventMainThread or onActivityResult, cleared by result code 111, and sent by
     * setWithDrawal. allowSet checks only bankcard_name.
     */
    private String bankcard_icon;
    private String bankcard_name;
    private String bankcard_number;
    private TextView mRightTv;
    private TextView mBalanceMoney;
    private TextView mAddBankCard;
    private TextView mConfirm;
    private EditText mWithdrawalAmountEt;
    /**
     * Holds the member_id and platform parameters for the balance and bank queries. It is created
     * in init and reused by setWithdrawalSuccess to request the balance again.
     */
    private Map<String, String> map;
    /**
     * Created in init, and can be replaced later through setPersenter.
     */
    WithDrawalContract.WithDrawalPersenter persenter;

    @Override
    protected int setLayout() {
        return R.layout.shop_activity_withdrawal;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        persenter = new WithDrawalImpl(this);
        // Registered here and unregistered in onDestroy, so that onEventMainThread receives a card
        // chosen on another screen while this one is alive.
        EventBus.getDefault().register(this);
        map = new HashMap<>();
        // The bank query and the balance query share this one map, so both send the same member_id
        // and platform "3".
        map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        map.put("platform", "3");
        persenter.getUserBank("https://api.shop.example/", "mlxc_resource_app/bank/getMemberBankById", map);
        persenter.getAccountAmount("https://api.shop.example/", "mlxc_resource_app/resourceAccount/getMyAccountAmount", map);
    }

    @Override
    protected void initView() {
        fullScreen(this, getResources().getColor(R.color.whiteBackground));
        mBack = findViewById(R.id.back);
        // Clicks from these views go to onNoMultiClick, which dispatches on the view id.
        mBack.setOnClickListener(this);
        mTitle = findViewById(R.id.title);
        mIcon = findViewById(R.id.bank_icon);
        add_bank_img = findViewById(R.id.add_bank_img);
        mRightTv = findViewById(R.id.right_tv);
        mRightTv.setOnClickListener(this);
        mBalanceMoney = findViewById(R.id.balance_money);
        mBalanceMoney.setOnClickListener(this);
        mTitle.setText("提现");
        mTitle.setOnClickListener(this);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("提现记录");
        mAddBankCard = findViewById(R.id.add_bank_card);
        mAddBankCard.setOnClickListener(this);
        add_bank_img.setOnClickListener(this);
        mConfirm = findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);
        mWithdrawalAmountEt = findViewById(R.id.withdrawal_amount_et);
    }

    @Override
    public void onNoMultiClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.right_tv) {
            openActivity(new Intent(WithdrawalAct.this, WithDrawalRecordAct.class));
        } else if (id == R.id.add_bank_img) {
            // The icon and the card text both open BankCardAct with request code 100. The answer
            // arrives in onActivityResult, which branches only on resultCode.
            openActivityForResult(new Intent(WithdrawalAct.this, BankCardAct.class), 100);
        } else if (id == R.id.add_bank_card) {
            openActivityForResult(new Intent(WithdrawalAct.this, BankCardAct.class), 100);
        } else if (id == R.id.confirm) {
            if (allowSet()) {
                // Focus moves off the amount field before submitting, so the focus listener set in
                // getAccountAmountSuccess runs with hasfocus false.
                mWithdrawalAmountEt.clearFocus();
                mConfirm.requestFocus();
                mConfirm.setFocusable(true);
                setWithDrawal();
            }
        }
    }

    /**
     * Checks run in this order: empty amount, the 100.00 minimum, the displayed balance, then a
     * chosen card. The first failure shows its toast and returns false.
     */
    private boolean allowSet() {
        if (TextUtils.isEmpty(mWithdrawalAmountEt.getText().toString())) {
            showToast("请先输入提现金额");
            return false;
        }
        //判断提现金额
        BigDecimal balance = new BigDecimal(mBalanceMoney.getText().toString());
        // Each value is rebuilt from its string form before comparing. compareTo ignores scale, so
        // an amount of "100" equals 100.00 and passes the minimum.
        String balanceString = balance + "";

        BigDecimal withdrawalAmount = new BigDecimal(mWithdrawalAmountEt.getText().toString());
        String widthdrawaString = withdrawalAmount + "";

        BigDecimal withdrawalMin = new BigDecimal("100.00");
        String withDrawalMinString = withdrawalMin + "";

        BigDecimal minResult = new BigDecimal(widthdrawaString);
        // compareTo returns only -1, 0 or 1, so == 1 means strictly greater. Example: amount 150
        // against balance 120.50 gives 1 and the balance toast; amount 120.50 gives 0 and passes.
        int compareResult2 = minResult.compareTo(new BigDecimal(balanceString));
        BigDecimal minResult2 = new BigDecimal(withDrawalMinString);
        int compare3 = minResult2.compareTo(new BigDecimal(widthdrawaString));
        if (compare3 == 1) {
            showToast("提现金额不得低于100.00元");
            return false;
        }
        if (compareResult2 == 1) {//大于
            showToast("提现价格不能大于余额");
            return false;
        }
        if (TextUtils.isEmpty(bankcard_name)) {
            showToast("请先选择银行卡信息");
            return false;
        }
        return true;
    }

    /**
     * Builds a fresh local map that shadows the field. It carries the user's real name, the
     * balance text as shown, the trimmed amount and the three card fields.
     */
    private void setWithDrawal() {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        map.put("platform", "3");
        map.put("real_name", BaseApp.getInstance().getLoginUser().getReal_name());
        map.put("account_amount", mBalanceMoney.getText().toString());
        map.put("withdrawal_amount", mWithdrawalAmountEt.getText().toString().trim());
        map.put("bank_name", bankcard_name);
        map.put("bank_card_number", bankcard_number);
        map.put("bank_icon", bankcard_icon);

        persenter.setWithdrawal("https://api.shop.example/", "mlxc_resource_app/resourceAccount/setWithdrawal", map);
    }

    //添加银行卡后进行数据接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BankInfoBean.DataBean data) {
        bankcard_name = data.getBank_name();
        bankcard_icon = data.getBank_avatar();
        bankcard_number = data.getBankcard_number();
        mIcon.setVisibility(View.VISIBLE);
        Glide.with(this).load(bankcard_icon).into(mIcon);
        mAddBankCard.setTextColor(getResources().getColor(R.color.font_black04));
        mAddBankCard.setText(bankcard_name + "(" + bankcard_number.substring(bankcard_number.length() - 4, bankcard_number.length()) + ")");
        mAddBankCard.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    public void onHttpError(String err) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void getUserBankSuccess(BankInfoBean bankInfoBean) {
        // A card is preselected only when exactly one is returned. With none or several, the card
        // fields stay as they are and the user must pick one.
        if (bankInfoBean.getData().size() == 1) {
            bankcard_number = bankInfoBean.getData().get(0).getBankcard_number();
            bankcard_icon = bankInfoBean.getData().get(0).getBank_avatar();
            bankcard_name = bankInfoBean.getData().get(0).getBank_name();
            mIcon.setVisibility(View.VISIBLE);
            Glide.with(this).load(bankcard_icon).into(mIcon);
            mAddBankCard.setTextColor(getResources().getColor(R.color.font_black04));
            mAddBankCard.setText(bankInfoBean.getData().get(0).getBank_name() + "(" + bankcard_number.substring(bankcard_number.length() - 4, bankcard_number.length()) + ")");
            mAddBankCard.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }


    @Override
    public void getAccountAmountSuccess(BaseBeans getAccountAmount) {
        // The balance is the first string in data. It is shown as text, used in the hint, and
        // later parsed by allowSet.
        final String balance = getAccountAmount.getData().get(0);
        mBalanceMoney.setText(balance);
        mWithdrawalAmountEt.setHint("可提现金额" + balance);
        mWithdrawalAmountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasfocus) {
                // This passes the count of characters before the last three. For "1234.56" that is
                // "1234", so 4.
                EditTextUtil.onFocusChange100(v, hasfocus, balance.substring(0, balance.length() - 3).length());
            }
        });

        // Only the exact string "0.00" disables confirm; it does so through setClickable(false).
        if ("0.00".equals(balance)) {
            showToast("当前账户余额为0，不可提现");
            mConfirm.setClickable(false);
        }
    }

    @Override
    public void setWithdrawalSuccess(BaseBeans setWithdrawal) {
        // Shows the server message and the popup, then requests the balance again using the field
        // map from init.
        showToast(setWithdrawal.getMsg());
        showDialogs();
        map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        map.put("platform", "3");
        persenter.getAccountAmount("https://api.shop.example/", "mlxc_resource_app/resourceAccount/getMyAccountAmount", map);
    }

    private void showDialogs() {
        // The popup is 57% of the screen height and 88% of its width, with a 0.7 shade, and a tap
        // outside cancels it.
        final PopWindowUtil mPopUtils = new PopWindowUtil.Builder(this)
                .setContentView(R.layout.shop_dialog_withdrawal_success)
                .setheight(getWindowManager().getDefaultDisplay().getHeight() * 57 / 100)
                .setwidth(getWindowManager().getDefaultDisplay().getWidth() * 88 / 100)
                .setOutSideCancel(true)
                .setShade(0.7F)
                .builder().showCenter();
        // Close and confirm both dismiss the popup, return RESULT_OK to the caller and finish this
        // screen.
        mPopUtils.setOnClickListener(R.id.close, view -> {
            mPopUtils.dismiss();
            setResult(RESULT_OK);
            finish();
        });
        mPopUtils.setdismissListener(() -> {
            // On dismiss the shade is set back to 1.0.
            mPopUtils.setShadeLevl(1.0F);
            mPopUtils.dismiss();
        });
        mPopUtils.setOnClickListener(R.id.confirm, view -> {
            mPopUtils.dismiss();
            setResult(RESULT_OK);
            finish();
        });

        TextView withdrawal_number = (TextView) mPopUtils.getItemView(R.id.price);
        TextView bank_card_number = (TextView) mPopUtils.getItemView(R.id.bank_card_number);
        // The amount and the full card number are read when the popup opens, after the withdrawal
        // request has succeeded.
        withdrawal_number.setText("提现金额：" + mWithdrawalAmountEt.getText().toString().trim() + "元");
        bank_card_number.setText("银行卡号：" + bankcard_number);
    }


    @Override
    public void error(String error) {
        showToast(error);
    }

    @Override
    public void setPersenter(WithDrawalContract.WithDrawalPersenter persenter) {
        this.persenter = persenter;
    }

    //选择或删除银行卡后的返回结果
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK reads the card from the extras bank_name, bank_icon and bank_card_number, then
        // draws the same label as onEventMainThread.
        if (resultCode == RESULT_OK) {
            bankcard_name = data.getStringExtra("bank_name");
            bankcard_icon = data.getStringExtra("bank_icon");
            bankcard_number = data.getStringExtra("bank_card_number");
            mIcon.setVisibility(View.VISIBLE);
            Glide.with(this).load(bankcard_icon).into(mIcon);
            mAddBankCard.setTextColor(getResources().getColor(R.color.font_black04));
            mAddBankCard.setText(bankcard_name + "(" + bankcard_number.substring(bankcard_number.length() - 4, bankcard_number.length()) + ")");
            mAddBankCard.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // Result code 111 resets the card row to its "add card" look and clears the bankcard_*
        // fields.
        if (resultCode == 111) {
            bankcard_name = null;
            bankcard_icon = null;
            bankcard_number = null;
            mIcon.setVisibility(View.GONE);
            mAddBankCard.setText("添加收款银行卡账号");
            mAddBankCard.setTextColor(getResources().getColor(R.color.textHintD2));
            mAddBankCard.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.shop_add_bank_card), null, null, null);
        }
    }
}
