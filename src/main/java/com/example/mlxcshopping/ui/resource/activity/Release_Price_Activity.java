/*
 * Collects the price, order-quantity range, original price and freight for an item being released,
 * and returns them to the calling screen as result extras. init reads the "releaseType" and
 * "trans_type" extras, attaches a two-decimal formatter to each of the four money fields, sets
 * input bounds and the free-shipping state, and restores earlier values when the intent says they
 * were filled. Much of the screen relies on focus: moving focus through the fields in a chain
 * makes each one lose focus and run its formatter. init, the submit click and the unit picker's
 * dismissal all run that chain. On submit, submitPriceInfo checks the visible inputs, then
 * onNoMultiClick copies them into the string fields and returns result code 111.
 */
package com.example.mlxcshopping.ui.resource.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.utilslibrary.base.Constant;
import com.example.utilslibrary.utils.EditTextUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Screen state lives in the string fields below; init fills them from the launching intent and
 * submit overwrites them from the inputs before sending them back.
 */
public class Release_Price_Activity extends BaseShoppingNetActivity {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mRightTv;
    private TextView mPriceUnit;
    private LinearLayout mProduct;
    private TextView mPrice1;
    private TextView mPrice2;
    private LinearLayout mMachinery;
    private TextView mTit;
    private TextView mTex;
    private CheckBox mFreeShipping;
    private RelativeLayout mIsProduct;
    private TextView mPrompt;
    private RelativeLayout mShopTitleLayout;
    /**
     * Unit price input, used for releaseType "0" and for releaseType "1" with isNews;
     * mMachineryPriceEdit takes the price in the other machinery case.
     */
    private EditText mPriceEdit;
    /**
     * Rebuilt from Constant.price_units each time the picker opens; the picker's select callback
     * indexes it with the chosen position.
     */
    private ArrayList<String> price_unitList; //计量单位
    private Button mSubmit;
    private EditText mMachineryPriceEdit;
    private EditText mMinAmountEdit;
    private EditText mMaxAmountEdit;
    private EditText mTransPriceEdit;
    private EditText mOldPriceEdit;
    private LinearLayout mTitleLayout;


    /**
     * "0" selects the product layout and "1" the machinery title; it is switched on twice, so the
     * launching intent has to supply it.
     */
    private String releaseType;//产品类型

    /**
     * Compared against "1", "2" and "3": "1" and "3" start with free shipping checked and "2"
     * restores a typed freight; submit rewrites it to "3" when free shipping is checked, unless it
     * was "1".
     */
    private String trans_type;//运费类别
    /**
     * These hold the last restored or submitted values and go back to the caller under extras with
     * the same names.
     */
    private String price;
    private String max_amount;
    private String old_price;
    private String price_unit;
    private String trans_price;
    private String min_amount;
    /**
     * Read only when releaseType is "1"; when true, that case uses mPriceEdit and the quantity
     * fields instead of the machinery price and original price, both when restoring and in
     * submitPriceInfo.
     */
    private boolean isNews;


    /**
     * Supplies the layout whose views initView looks up by id.
     */
    @Override
    protected int setLayout() {
        return R.layout.shop_activity_release_price;
    }

    /**
     * The view fields from initView are used throughout, so those lookups have to run before this
     * method. The focus formatters and bounds are attached before values are restored, and the
     * free-shipping listener only afterwards, so setting the checked state during setup does not
     * go through that listener.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        //设置状态栏的颜色
        fullScreen(this,getResources().getColor(R.color.whiteBackground));
        setCurrentActivity(this);
        // Both extras are read up front because the trans_type checks below run before the
        // releaseType switch reads it again.
        releaseType = getIntent().getStringExtra("releaseType");
        trans_type = getIntent().getStringExtra("trans_type");

        //设置价格格式
        mPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Formats the unit price on focus gain as well as on loss, because the first block
            // ignores hasFocus. Example: typing 5 gives 5.00; typing 0.5 gives .50 from the
            // pattern, and the leading-zero step turns that into 0.50.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                String text = editText.getText().toString();
                // An empty field skips the parse and stays empty; any other text is parsed as a
                // double.
                if (!"".equals(text)) {
                    // The "#.00" pattern with US symbols puts a dot and two decimals regardless of
                    // the device locale, and prints no integer digit for values under one, so 0
                    // becomes .00.
                    DecimalFormat f = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
                    text = f.format(Double.parseDouble(text));
                    String[] texts = text.split("\\.");
                    // An empty part before the dot means the value was under one, so a 0 is put in
                    // front, e.g. .00 becomes 0.00.
                    if (TextUtils.isEmpty(texts[0])) {
                        if (texts.length > 1) {
                            text = "0" + text;
                        }
                    }
                    // Writing back on focus gain as well means a restored or earlier value is
                    // shown in its formatted form as soon as the field is entered.
                    editText.setText(text);
                }
                // The steps below run only on focus loss and work on the already formatted text
                // held in text, not on what was typed.
                if (!hasFocus) {
                    if (text.contains(".")) {
                        String[] texts = text.split("\\.");
                        if (texts.length > 1) {
                            if (texts[1].length() == 1) {
                                editText.setText(text + "0");
                            }
                            if (texts[0].equals("")) {
                                if (texts[1].length() == 1) {
                                    if (!texts[1].equals("0")) {
                                        editText.setText("0" + text + "0");
                                    } else {
                                        editText.setText("0" + text + "1");
                                    }
                                }
                                if (texts[1].length() == 2) {
                                    editText.setText("0" + text);
                                }
                            }
                            // Only the unit price has this floor: an entered 0 ends up as 0.00 and
                            // is raised to 0.01, the same lower bound given to its range below.
                            if ("0.00".equals(text)) {
                                editText.setText("0.01");
                            }
                        } else {
                            editText.setText(text + "00");
                        }
                    } else if (text.equals("")) {
                        editText.setText("");
                    } else {
                        if (text.length() <= 5) {
                            editText.setText(text + ".00");
                        }
                    }
                }
            }
        });
        // Same formatting as the unit price, applied to the original price but without the 0.00 to
        // 0.01 step, so a 0 typed here stays 0.00.
        mOldPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                String text = editText.getText().toString();
                if (!"".equals(text)) {
                    DecimalFormat f = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
                    text = f.format(Double.parseDouble(text));
                    String[] texts = text.split("\\.");
                    if (TextUtils.isEmpty(texts[0])) {
                        if (texts.length > 1) {
                            text = "0" + text;
                        }
                    }
                    editText.setText(text);
                }
                if (!hasFocus) {
                    if (text.contains(".")) {
                        String[] texts = text.split("\\.");
                        if (texts.length > 1) {
                            if (texts[1].length() == 1) {
                                editText.setText(text + "0");
                            }
                            if (texts[0].equals("")) {
                                if (texts[1].length() == 1) {
                                    if (!texts[1].equals("0")) {
                                        editText.setText("0" + text + "0");
                                    } else {
                                        editText.setText("0" + text + "1");
                                    }
                                }
                                if (texts[1].length() == 2) {
                                    editText.setText("0" + text);
                                }
                            }
                        } else {
                            editText.setText(text + "00");
                        }
                    } else if (text.equals("")) {
                        editText.setText("");
                    } else {
                        if (text.length() <= 5) {
                            editText.setText(text + ".00");
                        }
                    }
                }
            }
        });
        // Same formatter for the machinery sale price; a 0 typed here also stays 0.00.
        mMachineryPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                String text = editText.getText().toString();
                if (!"".equals(text)) {
                    DecimalFormat f = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
                    text = f.format(Double.parseDouble(text));
                    String[] texts = text.split("\\.");
                    if (TextUtils.isEmpty(texts[0])) {
                        if (texts.length > 1) {
                            text = "0" + text;
                        }
                    }
                    editText.setText(text);
                }
                if (!hasFocus) {
                    if (text.contains(".")) {
                        String[] texts = text.split("\\.");
                        if (texts.length > 1) {
                            if (texts[1].length() == 1) {
                                editText.setText(text + "0");
                            }
                            if (texts[0].equals("")) {
                                if (texts[1].length() == 1) {
                                    if (!texts[1].equals("0")) {
                                        editText.setText("0" + text + "0");
                                    } else {
                                        editText.setText("0" + text + "1");
                                    }
                                }
                                if (texts[1].length() == 2) {
                                    editText.setText("0" + text);
                                }
                            }
                        } else {
                            editText.setText(text + "00");
                        }
                    } else if (text.equals("")) {
                        editText.setText("");
                    } else {
                        if (text.length() <= 5) {
                            editText.setText(text + ".00");
                        }
                    }
                }
            }
        });
        // Same formatter for freight; it only has effect while the field is enabled, because the
        // free-shipping paths clear and disable it.
        mTransPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                String text = editText.getText().toString();
                if (!"".equals(text)) {
                    DecimalFormat f = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
                    text = f.format(Double.parseDouble(text));
                    String[] texts = text.split("\\.");
                    if (TextUtils.isEmpty(texts[0])) {
                        if (texts.length > 1) {
                            text = "0" + text;
                        }
                    }
                    editText.setText(text);
                }
                if (!hasFocus) {
                    if (text.contains(".")) {
                        String[] texts = text.split("\\.");
                        if (texts.length > 1) {
                            if (texts[1].length() == 1) {
                                editText.setText(text + "0");
                            }
                            if (texts[0].equals("")) {
                                if (texts[1].length() == 1) {
                                    if (!texts[1].equals("0")) {
                                        editText.setText("0" + text + "0");
                                    } else {
                                        editText.setText("0" + text + "1");
                                    }
                                }
                                if (texts[1].length() == 2) {
                                    editText.setText("0" + text);
                                }
                            }
                        } else {
                            editText.setText(text + "00");
                        }
                    } else if (text.equals("")) {
                        editText.setText("");
                    } else {
                        if (text.length() <= 5) {
                            editText.setText(text + ".00");
                        }
                    }
                }
            }
        });
        //常用输入区间
        EditTextUtil.setRegion001(mPriceEdit, "0.01", "99999.99");
        // The unit price gets an upper bound of 99999.99 on the line above, while original and
        // machinery prices get 99999.00 and freight 999.99; all four use 0.01 as the lower bound,
        // and bounds are passed as strings.
        EditTextUtil.setRegion001(mOldPriceEdit, "0.01", "99999.00");
        EditTextUtil.setRegion001(mMachineryPriceEdit, "0.01", "99999.00");
        EditTextUtil.setRegion001(mTransPriceEdit, "0.01", "999.99");


        // Quantity fields get whole-number bounds of 1 to 999; submitPriceInfo later compares them
        // as floats.
        EditTextUtil.setRegionInt(mMinAmountEdit, "1","999");
        EditTextUtil.setRegionInt(mMaxAmountEdit, "1","999");
        // trans_type "1" locks free shipping: the box is checked and disabled, and the freight
        // field is cleared, disabled and shows ¥ 0.00 as its hint.
        if ("1".equals(trans_type)) {
            mFreeShipping.setChecked(true);
            mFreeShipping.setEnabled(false);
            mTransPriceEdit.setEnabled(false);
            mTransPriceEdit.setText("");
            mTransPriceEdit.setHint("¥ 0.00");
        }
        // trans_type "3" also checks free shipping but leaves the box enabled, so the user can
        // untick it and the listener then re-enables freight.
        if ("3".equals(trans_type)) {
            mFreeShipping.setChecked(true);
            mTransPriceEdit.setEnabled(false);
            mTransPriceEdit.setText("");
            mTransPriceEdit.setHint("¥ 0.00");
        }
        // The freight-related row and prompt are hidden only for "1", the one case in which free
        // shipping cannot be changed.
        if ("1".equals(trans_type)) {
            mIsProduct.setVisibility(View.GONE);
            mPrompt.setVisibility(View.GONE);
        } else {
            mIsProduct.setVisibility(View.VISIBLE);
            mPrompt.setVisibility(View.VISIBLE);
        }

        // Sets the title and layout for the release type and restores saved values when asked; any
        // other releaseType matches no case and leaves the layout and fields as inflated.
        switch (releaseType) {

            case "0":
                mTitle.setText("农产品价格");
                mMachinery.setVisibility(View.GONE);
                mProduct.setVisibility(View.VISIBLE);
                //判断是否填写过，填写过则直接显示
                if (getIntent().getBooleanExtra("isFillPrice", false)) {
                    // Reads trans_type from the same extra again; "1" and "3" re-apply the
                    // free-shipping state, and "2" puts the saved freight back into the freight
                    // field.
                    trans_type = getIntent().getStringExtra("trans_type");
                    if ("3".equals(trans_type) || "1".equals(trans_type)) {
                        mFreeShipping.setChecked(true);
                        mTransPriceEdit.setEnabled(false);
                        mTransPriceEdit.setText("");
                        mTransPriceEdit.setHint("¥ 0.00");
                    } else if ("2".equals(trans_type)) {
                        trans_price = getIntent().getStringExtra("trans_price");
                        mTransPriceEdit.setText(trans_price);
                    }
                    // When the restored price is non-empty, the focus chain at the end of init
                    // reformats these restored values.
                    price = getIntent().getStringExtra("price");
                    mPriceEdit.setText(price);
                    price_unit = getIntent().getStringExtra("price_unit");
                    mPriceUnit.setText(price_unit);
                    min_amount = getIntent().getStringExtra("min_amount");
                    mMinAmountEdit.setText(min_amount);
                    max_amount = getIntent().getStringExtra("max_amount");
                    mMaxAmountEdit.setText(max_amount);
                    old_price = getIntent().getStringExtra("old_price");
                    mOldPriceEdit.setText(old_price);
                }
                break;


            case "1":
                mTitle.setText("农机农资价格");
                // isNews is read only here, so it stays false for releaseType "0" and
                // submitPriceInfo uses the product checks for that type through the releaseType
                // test instead.
                isNews = getIntent().getBooleanExtra("isNews", false);
                // This branch leaves the layout visibility untouched and restores into the same
                // fields as releaseType "0", with the same trans_type handling.
                if (isNews) {
                    trans_type = getIntent().getStringExtra("trans_type");
                    if ("3".equals(trans_type) || "1".equals(trans_type)) {
                        mFreeShipping.setChecked(true);
                        mTransPriceEdit.setEnabled(false);
                        mTransPriceEdit.setText("");
                        mTransPriceEdit.setHint("¥ 0.00");
                    } else if ("2".equals(trans_type)) {
                        trans_price = getIntent().getStringExtra("trans_price");
                        mTransPriceEdit.setText(trans_price);
                    }
                    price = getIntent().getStringExtra("price");
                    mPriceEdit.setText(price);
                    price_unit = getIntent().getStringExtra("price_unit");
                    mPriceUnit.setText(price_unit);
                    min_amount = getIntent().getStringExtra("min_amount");
                    mMinAmountEdit.setText(min_amount);
                    max_amount = getIntent().getStringExtra("max_amount");
                    mMaxAmountEdit.setText(max_amount);
                    old_price = getIntent().getStringExtra("old_price");
                    mOldPriceEdit.setText(old_price);
                } else {
                    // Without isNews, the machinery layout replaces the product layout and the
                    // saved price goes into mMachineryPriceEdit.
                    mMachinery.setVisibility(View.VISIBLE);
                    mProduct.setVisibility(View.GONE);
                    //判断是否填写过，填写过则直接显示
                    if (getIntent().getBooleanExtra("isFillPrice", false)) {
                        trans_type = getIntent().getStringExtra("trans_type");
                        // Only "3" re-applies free shipping here; after that the saved freight is
                        // written into the field for every trans_type.
                        if ("3".equals(trans_type)) {
                            mFreeShipping.setChecked(true);
                            mTransPriceEdit.setEnabled(false);
                            mTransPriceEdit.setText("");
                            mTransPriceEdit.setHint("¥ 0.00");
                        }
                        trans_price = getIntent().getStringExtra("trans_price");
                        mTransPriceEdit.setText(trans_price);
                        price = getIntent().getStringExtra("price");
                        mMachineryPriceEdit.setText(price);
                        price_unit = getIntent().getStringExtra("price_unit");
                        mPriceUnit.setText(price_unit);
                        min_amount = getIntent().getStringExtra("min_amount");
                        mMinAmountEdit.setText(min_amount);
                        max_amount = getIntent().getStringExtra("max_amount");
                        mMaxAmountEdit.setText(max_amount);
                        old_price = getIntent().getStringExtra("old_price");
                        mOldPriceEdit.setText(old_price);
                    }
                }
                break;
        }

        //包邮
        mFreeShipping.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Checking free shipping disables and clears freight with a ¥ 0.00 hint; unchecking
            // re-enables it, clears it and asks for freight. Either way any typed freight is
            // discarded, and submitPriceInfo requires freight only while the field is enabled.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTransPriceEdit.setEnabled(false);
                    mTransPriceEdit.setText("");
                    mTransPriceEdit.setHint("¥ 0.00");
                } else {
                    mTransPriceEdit.setEnabled(true);
                    mTransPriceEdit.setText("");
                    mTransPriceEdit.setHint("填写运费");
                }
            }
        });

        // When a price was restored, focus is passed through the inputs in turn; each successful
        // requestFocus makes the previous field lose focus and run its formatter, so a restored 5
        // shows as 5.00. setFocusable only lets the button take focus; it does not move focus to
        // it.
        if (!TextUtils.isEmpty(mPriceEdit.getText().toString())){
            mPriceEdit.requestFocus();
            mMaxAmountEdit.requestFocus();
            mMinAmountEdit.requestFocus();
            mTransPriceEdit.requestFocus();
            mMachineryPriceEdit.requestFocus();
            mOldPriceEdit.requestFocus();
            mSubmit.setFocusable(true);
        }
    }


    /**
     * Binds the views by id and sends their clicks to onNoMultiClick through this; only back,
     * price unit, prompt and submit have a branch there, so clicks on the other registered views
     * are not handled by it.
     */
    @Override
    protected void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mRightTv = (TextView) findViewById(R.id.right_tv);
        mPriceUnit = (TextView) findViewById(R.id.price_unit);
        mProduct = (LinearLayout) findViewById(R.id.product);
        mPrice1 = (TextView) findViewById(R.id.price1);
        mPrice2 = (TextView) findViewById(R.id.price2);
        mMachinery = (LinearLayout) findViewById(R.id.machinery);
        mTit = (TextView) findViewById(R.id.tit);
        mTex = (TextView) findViewById(R.id.tex);
        mFreeShipping = (CheckBox) findViewById(R.id.freeShipping);
        mIsProduct = (RelativeLayout) findViewById(R.id.isProduct);
        mBack.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mPriceUnit.setOnClickListener(this);
        mProduct.setOnClickListener(this);
        mPrice1.setOnClickListener(this);
        mPrice2.setOnClickListener(this);
        mMachinery.setOnClickListener(this);
        mTit.setOnClickListener(this);
        mTex.setOnClickListener(this);
        mFreeShipping.setOnClickListener(this);
        mIsProduct.setOnClickListener(this);
        mPrompt = (TextView) findViewById(R.id.prompt);
        mPrompt.setOnClickListener(this);
        mShopTitleLayout = (RelativeLayout) findViewById(R.id.shop_title_layout);
        mPriceEdit = (EditText) findViewById(R.id.priceEdit);
        mSubmit = (Button) findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);
        mMachineryPriceEdit = (EditText) findViewById(R.id.machineryPriceEdit);
        mMinAmountEdit = (EditText) findViewById(R.id.min_amountEdit);
        mMaxAmountEdit = (EditText) findViewById(R.id.max_amountEdit);
        mTransPriceEdit = (EditText) findViewById(R.id.trans_priceEdit);
        mOldPriceEdit = (EditText) findViewById(R.id.old_priceEdit);
    }

    /**
     * Dispatches on the clicked view's id.
     */
    @Override
    public void onNoMultiClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.price_unit) {
            // The picker opens first, and then the keyboard is hidden.
            popType();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.
                    INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } else if (id == R.id.prompt) {
            startActivity(new Intent(this, Freight_Prompt_Acitivty.class));
        } else if (id == R.id.submit) {
            // Runs the same focus chain as init, so the field being edited loses focus and is
            // formatted before validation reads it; otherwise a value still being typed, such as
            // 5, would be read unformatted.
            mPriceEdit.requestFocus();
            mMaxAmountEdit.requestFocus();
            mMinAmountEdit.requestFocus();
            mTransPriceEdit.requestFocus();
            mMachineryPriceEdit.requestFocus();
            mOldPriceEdit.requestFocus();
            mSubmit.setFocusable(true);

            // When a check fails, nothing is returned and the screen stays open; submitPriceInfo
            // has already shown a toast naming the empty field.
            if (submitPriceInfo()) {
                Intent intent = new Intent();
                // The unit is taken from the label for every type; the machinery branch below
                // replaces it with 元.
                price_unit = mPriceUnit.getText().toString();
                // Checked free shipping under a changeable type is sent as trans_type "3" with
                // freight "0.0". In every other case, including "1" with its locked box, the
                // freight field's current text is sent.
                if (mFreeShipping.isChecked() && !trans_type.equals("1")) {
                    trans_type = "3";
                    trans_price = "0.0";
                    mTransPriceEdit.setText("");
                } else {
                    trans_price = mTransPriceEdit.getText().toString();
                }
                // Picks which inputs to send: the product-style fields send original price "0.0",
                // while the machinery fields send quantities fixed at 1 and the unit 元 in place of
                // the picked unit.
                switch (releaseType) {
                    case "0":
                        price = mPriceEdit.getText().toString();
                        min_amount = mMinAmountEdit.getText().toString();
                        max_amount = mMaxAmountEdit.getText().toString();
                        old_price = "0.0";
                        break;

                    case "1":
                        if (isNews) {
                            price = mPriceEdit.getText().toString();
                            min_amount = mMinAmountEdit.getText().toString();
                            max_amount = mMaxAmountEdit.getText().toString();
                            old_price = "0.0";
                        } else {
                            price = mMachineryPriceEdit.getText().toString();
                            min_amount = "1";
                            max_amount = "1";
                            old_price = mOldPriceEdit.getText().toString();
                            price_unit = "元";
                        }
                        break;
                }
                // The extra names match the ones init reads back when the screen is opened with
                // values filled in.
                intent.putExtra("trans_type", trans_type);
                intent.putExtra("trans_price", trans_price);
                intent.putExtra("price", price);
                intent.putExtra("min_amount", min_amount);
                intent.putExtra("max_amount", max_amount);
                intent.putExtra("old_price", old_price);
                intent.putExtra("price_unit", price_unit);
                // Result code 111 is set before finish, so the calling activity receives these
                // extras with it.
                setResult(111, intent);
                finish();
            }
        }
    }


    /**
     * Opens a one-column picker of price units; the chosen entry is written to mPriceUnit, which
     * submit reads as the unit.
     */
    public void popType() {
        OptionsPickerView build = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mPriceUnit.setText(price_unitList.get(options1));

            }

        })
                .setTitleColor(getResources().getColor(R.color.textBlack))
                .setSubmitColor(getResources().getColor(R.color.mainTone))
                .setCancelColor(getResources().getColor(R.color.textGray))
                .setTitleBgColor(getResources().getColor(R.color.picTitle))
                .setTitleSize(18)
                .setTitleText("单价")
                .setContentTextSize(18)
                .isRestoreItem(false)
                .setLineSpacingMultiplier(2.0f)
                .setOutSideCancelable(false)
                .setSubCalSize(14)
                .setOutSideCancelable(true)
                .build();

        // The list is assigned before show, so the select callback, which can only fire once the
        // picker is visible, indexes the same list that is displayed.
        price_unitList = new ArrayList<String>(Arrays.asList(Constant.price_units));
        build.setPicker(price_unitList);
        build.show();

        // When the picker closes, the same focus chain as submit runs, formatting whichever field
        // loses focus now that the keyboard was hidden.
        build.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                mPriceEdit.requestFocus();
                mMaxAmountEdit.requestFocus();
                mMinAmountEdit.requestFocus();
                mTransPriceEdit.requestFocus();
                mMachineryPriceEdit.requestFocus();
                mOldPriceEdit.requestFocus();
                mSubmit.setFocusable(true);
            }
        });
    }

    /**
     * 检查价格信息
     *
     * @return 信息完整时返回true
     */
    private boolean submitPriceInfo() {
        String priceContent;
        // The product-style checks cover releaseType "0" and releaseType "1" with isNews, the same
        // split submit uses when choosing which fields to send.
        if (isNews || "0".equals(releaseType)) {
            priceContent = mPriceEdit.getText().toString();
            if (TextUtils.isEmpty(priceContent)) {
                showToast("请填写单价");
                return false;
            }

            priceContent = mMinAmountEdit.getText().toString();
            if (TextUtils.isEmpty(priceContent)) {
                showToast("请填写起批数量");
                return false;
            }

            priceContent = mMaxAmountEdit.getText().toString();
            if (TextUtils.isEmpty(priceContent)) {
                showToast("请填写数量上限");
                return false;
            }
            //判断数量上限能否大于起批数量
            if (Float.parseFloat(mMaxAmountEdit.getText().toString()) < Float.parseFloat(mMinAmountEdit.getText
                    ().toString())) {
                // Only max below min is rejected, so equal values pass: min 10 with max 5 fails,
                // while min 5 with max 5 passes.
                showToast("数量上限必须大于起批数量");
                return false;
            }

        } else {
            // Machinery items without isNews need only sale price and original price; their
            // quantities are fixed to 1 on submit.
            priceContent = mMachineryPriceEdit.getText().toString();
            if (TextUtils.isEmpty(priceContent)) {
                showToast("请填写卖价");
                return false;
            }

            priceContent = mOldPriceEdit.getText().toString();
            if (TextUtils.isEmpty(priceContent)) {
                showToast("请填写原价");
                return false;
            }
        }

        // Freight is required only while its field is enabled, which means free shipping is
        // unchecked and trans_type is not "1".
        if (mTransPriceEdit.isEnabled()) {
            priceContent = mTransPriceEdit.getText().toString();
            if (TextUtils.isEmpty(priceContent)) {
                showToast("请填写运费");
                return false;
            }
        }
        // Reaching here means each visible input this type needs has text; value limits are left
        // to the bounds set in init.
        return true;
    }
}
