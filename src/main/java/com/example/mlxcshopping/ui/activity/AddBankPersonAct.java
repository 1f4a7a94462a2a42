/*
 * Collects a personal bank account holder name, a card number and a bank, then passes them on to
 * the card-info screen. The bank is picked on ChooseBankAct, which is started for a result with
 * request code 100. onActivityResult copies the chosen bank's name into the bank text view and
 * keeps its image, icon and id in fields. On confirm, allowAdd runs its checks, and only when
 * every check passes does addBankCard pack the trimmed inputs and the stored bank fields into an
 * Intent for AddBankCardInfoAct.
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

import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * <pre>
 *     desc   : 添加银行卡(个人)VIEW
 * </pre>
 */

public class AddBankPersonAct extends BaseShoppingNetActivity {

    private ImageView mBack;
    private TextView mTitle;
    private EditText mUserNameEt;
    private EditText mBankNumberEt;
    private TextView mChooseBankTv;
    private TextView mShopBankConfirm;
    /**
     * Set only in onActivityResult from ChooseBankAct's extras and forwarded unchanged, so these
     * stay null until a bank has been chosen.
     */
    private String bank_img;
    private String bank_icon;
    private String bank_id;

    @Override
    protected void initView() {
        super.fullScreen(this, getResources().getColor(R.color.whiteBackground));
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mUserNameEt = (EditText) findViewById(R.id.user_name_et);
        mBankNumberEt = (EditText) findViewById(R.id.bank_number_et);
        mChooseBankTv = (TextView) findViewById(R.id.choose_bank_tv);
        mChooseBankTv.setOnClickListener(this);
        mShopBankConfirm = (TextView) findViewById(R.id.shop_bank_confirm);
        mShopBankConfirm.setOnClickListener(this);
        mTitle.setText("添加个人账户");
    }

    @Override
    protected int setLayout() {
        return R.layout.shop_activity_add_bank_card_person;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
    }

    @Override
    public void onNoMultiClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            this.finish();
        } else if (id == R.id.choose_bank_tv) {
            openActivityForResult(new Intent(this, ChooseBankAct.class), 100);
        } else if (id == R.id.shop_bank_confirm) {
            addBankCard();
        }
    }

    /**
     * 添加银行卡信息
     */
    private void addBankCard() {
        if (allowAdd()) {
            Intent intent = new Intent();
            intent.setClass(this, AddBankCardInfoAct.class);
            // Name and card number are sent trimmed, while the bank name is sent exactly as it is
            // displayed.
            intent.putExtra("user_name", mUserNameEt.getText().toString().trim());
            intent.putExtra("bank_name", mChooseBankTv.getText().toString());
            intent.putExtra("bank_id", bank_id);
            intent.putExtra("bank_img", bank_img);
            intent.putExtra("bank_icon", bank_icon);
            intent.putExtra("bank_number", mBankNumberEt.getText().toString().trim());
            openActivity(intent);
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast: name empty,
     * name shorter than two characters, name containing anything but Chinese ideographs, card
     * number empty, card number length outside 12 to 19, and no bank chosen.
     */
    private boolean allowAdd() {
        if (TextUtils.isEmpty(mUserNameEt.getText().toString().trim())) {
            showToast("请填写联系人");
            return false;
        }else if (mUserNameEt.getText().toString().trim().length() <2) {
            showToast("联系人姓名请填写2-10个汉字");
            return false;
        } else {
            // The untrimmed text is compared with its filtered form, so any other character fails.
            // For example "张三A" filters to "张三" and is rejected, and so is "张三 " with a trailing
            // space.
            String str = mUserNameEt.getText().toString();
            if (!str.equals(stringFilter1(str))) {
                showToast("联系人请填写2-10个汉字");
                return false;
            } else if (TextUtils.isEmpty(mBankNumberEt.getText().toString())) {
                showToast("请填写银行卡号");
                return false;
            } else {
                String s = mBankNumberEt.getText().toString();
                // Only the length is checked here: a 16-character entry passes, while an 11- or
                // 20-character one is refused.
                if (!(s.length() >= 12 && s.length() <= 19)) {
                    showToast("银行卡号12-19位纯数字");
                    return false;
                }

                if (TextUtils.isEmpty(mChooseBankTv.getText().toString())) {
                    showToast("请先选择银行名称");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 去掉所有非汉字字符
     */
    public static String stringFilter1(String str) throws PatternSyntaxException {
        // The character class matches anything outside the CJK ideograph block U+4E00 to U+9FA5,
        // and replaceAll deletes every such character before the result is trimmed.
        String regEx = "[^\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any activity returning RESULT_OK to this screen
        // overwrites the bank fields. The keys read here match the ones ChooseBankAct puts.
        if (resultCode == RESULT_OK) {
            mChooseBankTv.setText(data.getStringExtra("bank_name"));
            bank_img = data.getStringExtra("bank_img");
            bank_icon = data.getStringExtra("bank_icon");
            bank_id = data.getStringExtra("bank_id");
        }
    }
}
