/*
 * Runs a three-page form, with one of the LinearLayouts lly1, lly2 and lly3 shown at a time, that
 * collects land-contract terms, the seller's identity and the buyer's identity as a person or a
 * company. It then drives a chain of presenter calls that generates and platform-signs an
 * electronic contract. init loads the land record, and getConfirmLandInfoSuccess prefills the
 * fields and the commission rate. Watchers on the numeric fields keep the rest payment, commission
 * and total in step. Each next button validates its page and queries certification for one party;
 * currentId routes the reply, and a buyer hit leads on through contract generation to
 * ToSignActivity.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.utilslibrary.utils.CheckPhone;
import com.example.utilslibrary.utils.CheckUserInfo;
import com.example.utilslibrary.utils.EditTextUtil;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseInfo;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.ConfirmLandInfoBean;
import com.zalnovan.mlxc.bean.IDRecognizeBean;
import com.zalnovan.mlxc.bean.PlatFormSignBean;
import com.zalnovan.mlxc.bean.SignContractUrlBean;
import com.zalnovan.mlxc.contract.ContractInfoConfirmActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.ContractInfoConfirmAcitiryPersenterImpl;
import com.zalnovan.mlxc.ui.activity.landmodel.LandDetails;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * 填写合同信息页面-保存信息从而自动生成线上合同
 */
public class ContractInfoConfirmActivity extends BaseNetActivity implements ContractInfoConfirmActivityContract.ContractInfoConfirmView<ContractInfoConfirmActivityContract.ContractInfoConfirmPersenter> {

    private RadioGroup radioGroup;
    private RadioButton rbtn1;
    private RadioButton rbtn2;
    private TextView tv_info;
    private TextView tv_areaAndyear;
    private TextView tv_price;
    private TextView tv_unit;
    private TextView tv_time;
    private EditText et_price;
    private EditText et_area;
    private EditText et_year;
    private EditText et_aheadPay;
    /**
     * A TextView despite the et_ prefix: the rest payment is computed rather than typed, and only
     * autoCalculateLeftPay and getConfirmLandInfoSuccess write it.
     */
    private TextView et_leftPay;
    private EditText et_seller_name;
    private EditText et_seller_phone;
    private EditText et_seller_idcard;
    private LinearLayout lly_personal;
    private LinearLayout lly_company;
    private EditText et_buyer_name;
    private EditText et_buyer_phone;
    private EditText et_buyer_idcard;
    private EditText et_company_name;
    private EditText et_company_boss_id;
    private EditText et_company_phone;
    private TextView tv_next1;
    private TextView tv_next2;
    private TextView tv_next3;

    /**
     * The three wizard pages; the next buttons, the back button and onBackPressed each show one
     * page and hide the one they leave.
     */
    private LinearLayout lly1;
    private LinearLayout lly2;
    private LinearLayout lly3;
    private TimePickerView pvTime;
    /**
     * Read by checkPageThree, the tv_next3 branch and doHttpGetSignContractUrl to choose between
     * the buyer-person fields and the company fields. It starts true, so the personal branch is
     * used until the company button is checked.
     */
    private boolean pageThreePersonalChecked = true;
    /**
     * Rest payment as autoCalculateLeftPay computed it, before a negative result is displayed as
     * 0.00. checkPageOne tests its leading minus sign, so this string can be negative while the
     * screen shows 0.00.
     */
    private String leftPay;
    /**
     * Commission rate as a decimal string: the server percentage divided by 100, or empty when the
     * land record has none. It stays null until getConfirmLandInfoSuccess runs, and
     * TextUtils.isEmpty treats that null as empty.
     */
    private String yongjin;

    private EditText et_location_detail;
    private EditText et_location_e;
    private EditText et_location_w;
    private EditText et_location_s;
    private EditText et_location_n;
    private EditText et_seller_address;
    private EditText et_buyer_address;
    private EditText et_float_type;
    private EditText et_record;
    private EditText et_cert;
    private EditText et_specialContent;

    /**
     * Total amount; only autoCalculateAmount writes it, and doHttpGetSignContractUrl sends its
     * text as total_money.
     */
    private TextView tv_amount;
    /**
     * Taken from the launching intent, sent to the land query, sent as land_id in the contract
     * request and forwarded to LandDetails and ToSignActivity.
     */
    private String landCode;
    private String contract_temp_id;
    private String contract_temp_name;

    /**
     * A new dialog is assigned for each request, so the callbacks dismiss whichever dialog is
     * current.
     */
    private CustomProgress mCustomProgress;
    /**
     * Its text decides two things: containing 万元 makes the calculations multiply the price by
     * 10000, and containing 平方 selects the per-square rental formula.
     */
    private TextView tv_price_unit;
    private TextView tv_area_unit;
    private TextView tv_fontCount;
    private EmptyLayout emptyLayout;
    private boolean isFinishedIDRecognize = true;
    /**
     * Certification page address taken from a 5000 reply; both popups pass it on to
     * PersionalFaceIDActivity.
     */
    private String es_url;
    private TextView title;
    private ImageView back;
    private boolean isFinishedCompanyIDRecognize = false;
    private TextView tv_yongjin;

    /**
     * Which party the pending certification request concerns: 0 for the seller, 1 for a personal
     * buyer, 2 for a company buyer. It is set just before each request so that getDataSuccess can
     * route the one shared callback.
     */
    private int currentId = 0;
    /**
     * Flow type text from the land record; containing 出租 switches rest payment and commission to
     * price × area × years. It starts empty so that contains() calls made before the land data
     * arrives find no rental.
     */
    private String type = "";
    /**
     * Preview address from the generateContract reply, used to open ToSignActivity when
     * autoExtSign answers 5024.
     */
    private String oldUrl = "";
    /**
     * Template address from an autoExtSign reply of 5022, used in place of oldUrl.
     */
    private String newUrl = "";


    /**
     * Holds the most recently created instance, assigned in onCreate; nothing in this class resets
     * it.
     */
    private static ContractInfoConfirmActivity instance;
    /**
     * Assigned only in setPersenter, and every network request in this class goes through it.
     */
    private ContractInfoConfirmActivityContract.ContractInfoConfirmPersenter contractInfoConfirmPersenter;

    public static ContractInfoConfirmActivity getInstance() {
        return instance;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_contract_information_confirm;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before the base class calls init, so getInstance returns this activity from
        // then on.
        instance = this;

    }

    /**
     * Uses title, which initView assigns, so it depends on initView having run first. The
     * presenter field is assigned only by setPersenter, so the getConfirmLandInfo call relies on
     * the presenter implementation's constructor having called it. The progress dialog shown here
     * is dismissed by getConfirmLandInfoSuccess, error or onHttpError.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("合同信息确认");
        new ContractInfoConfirmAcitiryPersenterImpl(this);
        Intent intent = getIntent();
        if (intent != null) {
            landCode = intent.getStringExtra("landCode");
            contract_temp_id = intent.getStringExtra("contract_temp_id");
            contract_temp_name = intent.getStringExtra("contract_temp_name");
        }
        mCustomProgress = CustomProgress.show(ContractInfoConfirmActivity.this, "加载中...", false, null);
        HashMap<String, String> params = new HashMap<>();
        params.put("landCode", landCode);
        contractInfoConfirmPersenter.getConfirmLandInfo("https://api.contract-service.example/", "mlxc_land_app/landTransferPublish/getContractMlxcLand", params);
        initEvent();
    }

    private void initEvent() {
        // Switches the visible buyer block and records the choice in pageThreePersonalChecked; any
        // other checked id leaves both unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtn1:
                        lly_personal.setVisibility(View.VISIBLE);
                        lly_company.setVisibility(View.GONE);
                        pageThreePersonalChecked = true;
                        break;
                    case R.id.rbtn2:
                        lly_personal.setVisibility(View.GONE);
                        lly_company.setVisibility(View.VISIBLE);
                        pageThreePersonalChecked = false;
                        break;
                    default:
                        break;
                }
            }
        });

        // Removes every space from the special terms by splitting on spaces and joining the
        // pieces. The setText inside re-enters this watcher, but the new text has no spaces, so
        // the recursion stops after one level; the cursor returns to start, where the edit began.
        et_specialContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str2 = "";
                    for (int i = 0; i < str.length; i++) {
                        str2 += str[i];
                    }
                    et_specialContent.setText(str2);
                    et_specialContent.setSelection(start);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against the 1000-character cap that
                // setEditTextInhibitInputSpaChat puts on this field in initView.
                tv_fontCount.setText(s.length() + "/" + "1000");
            }
        });
    }

    /**
     * Binds every view and attaches the input rules. The watchers added here call the calculation
     * methods, which read et_price, et_area, et_year, et_aheadPay, type and the unit views.
     * Nothing here sets text, so those watchers first fire after binding is complete.
     */
    @Override
    protected void initView() {
        et_location_detail = findViewById(R.id.et_location_detail);
        et_location_e = findViewById(R.id.et_location_e);
        et_location_w = findViewById(R.id.et_location_w);
        et_location_s = findViewById(R.id.et_location_s);
        et_location_n = findViewById(R.id.et_location_n);
        et_seller_address = findViewById(R.id.et_seller_address);
        et_buyer_address = findViewById(R.id.et_buyer_address);
        et_float_type = findViewById(R.id.et_float_type);
        et_record = findViewById(R.id.et_record);
        // These day-count fields also get setRegionInt, whose afterTextChanged recomputes the rest
        // payment and commission on every edit.
        setRegionInt(et_record, "1", "1000");
        et_cert = findViewById(R.id.et_cert);
        setRegionInt(et_cert, "1", "1000");
        findViewById(R.id.rel_top_info).setOnClickListener(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setOnClickListener(this);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        lly1 = findViewById(R.id.lly1);
        lly2 = findViewById(R.id.lly2);
        lly3 = findViewById(R.id.lly3);
        tv_info = findViewById(R.id.tv_info);
        tv_areaAndyear = findViewById(R.id.tv_areaAndyear);
        tv_price = findViewById(R.id.tv_price);
        tv_unit = findViewById(R.id.tv_unit);
        tv_time = findViewById(R.id.tv_time);
        et_price = findViewById(R.id.et_price);
        tv_price_unit = findViewById(R.id.tv_price_unit);
        et_area = findViewById(R.id.et_area);
        tv_area_unit = findViewById(R.id.et_area_unit);
        et_year = findViewById(R.id.et_year);
        et_aheadPay = findViewById(R.id.et_aheadPay);
        et_leftPay = findViewById(R.id.tv_leftPay);
        tv_yongjin = findViewById(R.id.tv_yongjin);
        tv_amount = findViewById(R.id.tv_amount);
        et_specialContent = findViewById(R.id.et_specialContent);
        tv_fontCount = findViewById(R.id.tv_fontCount);
        tv_next1 = findViewById(R.id.tv_next1);
        et_seller_name = findViewById(R.id.et_seller_name);
        et_seller_phone = findViewById(R.id.et_seller_phone);
        setEditTextInhibitInputSpaChat(et_seller_phone, 20);
        et_seller_idcard = findViewById(R.id.et_seller_idcard);
        tv_next2 = findViewById(R.id.tv_next2);
        radioGroup = findViewById(R.id.radioGroup);
        rbtn1 = findViewById(R.id.rbtn1);
        rbtn2 = findViewById(R.id.rbtn2);
        lly_personal = findViewById(R.id.lly_personal);
        et_buyer_name = findViewById(R.id.et_buyer_name);
        et_buyer_phone = findViewById(R.id.et_buyer_phone);
        et_buyer_idcard = findViewById(R.id.et_buyer_idcard);
        tv_next3 = findViewById(R.id.tv_next3);
        lly_company = findViewById(R.id.lly_company);
        et_company_name = findViewById(R.id.et_company_name);
        et_company_boss_id = findViewById(R.id.et_company_boss_id);
        et_company_phone = findViewById(R.id.et_company_phone);
        setEditTextInhibitInputSpaChat(et_company_name, 20);
        setEditTextInhibitInputSpaChat(et_company_boss_id, 20);
        setEditTextInhibitInputSpaChat(et_company_phone, 20);
        tv_next1.setOnClickListener(this);
        tv_next2.setOnClickListener(this);
        tv_next3.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        // Price keeps two decimals and blocks a leading zero. Area and deposit use the variant
        // that accepts a leading 0. Term keeps at most one decimal and is capped at 100.
        setRegion(et_price, "1.00", "9999999.99");
        setRegion001(et_area, "0.01", "9999999.99");
        setRegionInt(et_year, "1", "100");
        setRegion001(et_aheadPay, "0.00", "9999999.99");
        // Gives the special terms the space, underline, length and newline filters, with 1000
        // matching the counter shown by the watcher in initEvent.
        setEditTextInhibitInputSpaChat(et_specialContent, 1000);
        EditTextUtil.limitChinese(et_seller_name, 10);
        // Both views are written by code, not typed; these watchers recompute the total whenever
        // either one changes, including the clamp of the rest payment to 0.00.
        setTextViewChangeListener(et_leftPay);
        setTextViewChangeListener(tv_yongjin);
    }

    /**
     * Click handler for every view registered with this. The back branch matches onBackPressed: it
     * steps one page back, or asks through confirmQuit on page one.
     */
    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (lly1.getVisibility() == View.VISIBLE) {
                    confirmQuit();
                } else if (lly2.getVisibility() == View.VISIBLE) {
                    lly1.setVisibility(View.VISIBLE);
                    lly2.setVisibility(View.GONE);
                } else if (lly3.getVisibility() == View.VISIBLE) {
                    lly2.setVisibility(View.VISIBLE);
                    lly3.setVisibility(View.GONE);
                }
                break;
            // Opens the land detail screen with the shared land id from BaseInfo and this screen's
            // landCode.
            case R.id.rel_top_info://土地信息
                Intent intent = new Intent(ContractInfoConfirmActivity.this, LandDetails.class);
                intent.putExtra("id", BaseInfo.land_id);
                intent.putExtra("landCode", landCode);
                intent.putExtra("landState", "3");
                startActivity(intent);
                break;
            // Page one advances only after checkPageOne, which may also rewrite price, area and
            // deposit into two-decimal text.
            case R.id.tv_next1:
                if (!checkPageOne()) {
                    return;
                } else {
                    lly1.setVisibility(View.GONE);
                    lly2.setVisibility(View.VISIBLE);
                    lly3.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_next2:
                if (!checkPageTwo()) {
                    return;
                } else {
                    // currentId must be set before the request because getDataSuccess branches on
                    // it; only a seller reply of 5003 moves the form on to page three.
                    currentId = 0;
                    mCustomProgress = CustomProgress.show(ContractInfoConfirmActivity.this, "加载中...", false, null);
                    //去电子签名认证
                    doHttpGetIDInfo(et_seller_phone.getText().toString().trim());
                }
                break;
            case R.id.tv_next3:
                if (!checkPageThree()) {
                    return;
                } else {
                    //去电子签名认证
                    if (pageThreePersonalChecked) {
                        // 1 marks a personal buyer, whose phone goes to the same query as the
                        // seller's; 2 marks a company buyer, which sends the company query.
                        currentId = 1;
                        mCustomProgress = CustomProgress.show(ContractInfoConfirmActivity.this, "加载中...", false, null);
                        doHttpGetIDInfo(et_buyer_phone.getText().toString().trim());
                    } else {
                        currentId = 2;
                        mCustomProgress = CustomProgress.show(ContractInfoConfirmActivity.this, "加载中...", false, null);
                        doHttpGetCompanyIDInfo();
                    }
                }
                break;
            case R.id.tv_time://合同开始时间
                initTimePicker();
                break;
        }
    }

    /**
     * Asks before leaving from page one. Only the right button finishes the activity; the left
     * button or any dismissal just closes the popup and restores the shade.
     */
    private void confirmQuit() {
        final PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(this)
                .setContentView(R.layout.popwindow_quit)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(false)
                .setShade(0.7f)
                .builder()
                .showCenter();

        TextView tv_title = (TextView) popWindowUtil.getItemView(R.id.title);
        tv_title.setText("马上就可以签署合同啦，确认退出吗？");
        popWindowUtil.setOnClickListener(R.id.left, v -> popWindowUtil.dismiss());
        popWindowUtil.setOnClickListener(R.id.right, v -> {
            popWindowUtil.dismiss();
            finish();
        });
        popWindowUtil.setdismissListener(() -> {
            popWindowUtil.setShadeLevl(1.0f);
            popWindowUtil.dismiss();
        });
    }

    /**
     * Checks page one in screen order and stops at the first problem with a toast. Along the way
     * it rewrites number text in place, and each setText fires the field's watcher, so the
     * computed amounts are refreshed before later checks read them.
     */
    private boolean checkPageOne() {
        if (TextUtils.isEmpty(et_location_detail.getText().toString().trim())) {
            showToast("请输入土地具体位置");
            return false;
        }
        if (TextUtils.isEmpty(et_location_e.getText().toString().trim())) {
            showToast("请输入土地东至何处");
            return false;
        }
        if (TextUtils.isEmpty(et_location_w.getText().toString().trim())) {
            showToast("请输入土地西至何处");
            return false;
        }
        if (TextUtils.isEmpty(et_location_s.getText().toString().trim())) {
            showToast("请输入土地南至何处");
            return false;
        }
        if (TextUtils.isEmpty(et_location_n.getText().toString().trim())) {
            showToast("请输入土地北至何处");
            return false;
        }
        if (TextUtils.isEmpty(tv_time.getText().toString().trim())) {
            showToast("请输入合同生效日");
            return false;
        }
        if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
            showToast("请输入价格");
            return false;
        }
        //判断最后一个字符是"."
        String str = et_price.getText().toString().trim();
        // A price ending in a dot gains two zeros, so 12. becomes 12.00 and the value stays the
        // same.
        if (str.endsWith(".")) {
            et_price.setText(str + "00");
            et_price.setSelection((str + "00").length());
            et_price.clearFocus();
        }
        if (TextUtils.isEmpty(et_area.getText().toString().trim())) {
            showToast("请输入面积");
            return false;
        }
        //若面积为0,则改为0.01
        String area = et_area.getText().toString();
        // Area cases: 0, 0. and 0.0 become 0.01; 5. becomes 5.00; and 5 with no dot becomes 5.00.
        // The area watcher accepts a leading 0, so zero can reach this point.
        if (area.equals("0") || area.equals("0.") || area.equals("0.0")) {
            et_area.setText("0.01");
            et_area.setSelection("0.01".length());
            et_area.clearFocus();
        } else if (area.endsWith(".")) {
            et_area.setText(area + "00");
            et_area.setSelection((area + "00").length());
            et_area.clearFocus();
        } else if (!area.contains(".")) {
            et_area.setText(area + ".00");
            et_area.setSelection((area + ".00").length());
            et_area.clearFocus();
        }
        if (TextUtils.isEmpty(et_year.getText().toString().trim())) {
            showToast("请输入年限");
            return false;
        }
        if (TextUtils.isEmpty(et_aheadPay.getText().toString().trim())) {
            showToast("请输入定金");
            return false;
        }
        // leftPay holds the unclamped rest payment, so a deposit above the total fails here even
        // though the rest field already shows 0.00. When the area was rewritten above, its watcher
        // has just rerun autoCalculateLeftPay, so the value matches the current area.
        if (leftPay.startsWith("-")) {
            showToast("定金不能超过土地总价");
            return false;
        }
        //若定金为0,则改为0.00
        String aheapPay = et_aheadPay.getText().toString();
        // Same rewrite as the area, except a zero deposit becomes 0.00 rather than 0.01. The new
        // text always has the same value as the old, so the recomputed rest payment does not
        // change.
        if (aheapPay.equals("0") || aheapPay.equals("0.") || aheapPay.equals("0.0")) {
            et_aheadPay.setText("0.00");
            et_aheadPay.setSelection("0.00".length());
            et_aheadPay.clearFocus();
        } else if (aheapPay.endsWith(".")) {
            et_aheadPay.setText(aheapPay + "00");
            et_aheadPay.setSelection((aheapPay + "00").length());
            et_aheadPay.clearFocus();
        } else if (!aheapPay.contains(".")) {
            et_aheadPay.setText(aheapPay + ".00");
            et_aheadPay.setSelection((aheapPay + ".00").length());
            et_aheadPay.clearFocus();
        }
        if (TextUtils.isEmpty(et_seller_address.getText().toString().trim())) {
            showToast("请输入供方通讯地址");
            return false;
        }
        if (TextUtils.isEmpty(et_buyer_address.getText().toString().trim())) {
            showToast("请输入需方通讯地址");
            return false;
        }
        return true;
    }

    /**
     * Validates the seller. The phone must be exactly 11 characters and pass
     * CheckPhone.checkCellphone, and the ID must pass CheckUserInfo.isIDNumber.
     */
    private boolean checkPageTwo() {
        if (TextUtils.isEmpty(et_seller_name.getText().toString().trim())) {
            showToast("请输入供方姓名");
            return false;
        }
        if (TextUtils.isEmpty(et_seller_phone.getText().toString().trim())) {
            showToast("请输入供方手机号");
            return false;
        }
        // The length is measured on untrimmed text, while the filters on this field drop a typed
        // single space.
        if (et_seller_phone.getText().toString().length() != 11) {
            showToast("请输入正确的供方手机号");
            return false;
        }
        if (!CheckPhone.checkCellphone(et_seller_phone.getText().toString().trim())) {
            showToast("请输入正确的供方手机号");
            return false;
        }
        if (TextUtils.isEmpty(et_seller_idcard.getText().toString().trim())) {
            showToast("请输入供方身份证号");
            return false;
        }
        if (!CheckUserInfo.isIDNumber(et_seller_idcard.getText().toString().trim())) {
            showToast("请输入正确的供方身份证号");
            return false;
        }
        return true;
    }

    /**
     * Validates the buyer block chosen by pageThreePersonalChecked. The person branch checks name,
     * phone through CheckPhone and ID number. The company branch checks only that name, taxpayer
     * number and phone are non-empty.
     */
    private boolean checkPageThree() {
        if (pageThreePersonalChecked) {
            if (TextUtils.isEmpty(et_buyer_name.getText().toString().trim())) {
                showToast("请输入需方姓名");
                return false;
            }
            if (TextUtils.isEmpty(et_buyer_phone.getText().toString().trim())) {
                showToast("请输入需方手机号");
                return false;
            }
            if (!CheckPhone.checkCellphone(et_buyer_phone.getText().toString().trim())) {
                showToast("请输入正确的需方手机号");
                return false;
            }
            if (TextUtils.isEmpty(et_buyer_idcard.getText().toString().trim())) {
                showToast("请输入需方身份证号");
                return false;
            }
            if (!CheckUserInfo.isIDNumber(et_buyer_idcard.getText().toString().trim())) {
                showToast("请输入正确的需方身份证号");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(et_company_name.getText().toString().trim())) {
                showToast("请输入企业名称");
                return false;
            }
            if (TextUtils.isEmpty(et_company_boss_id.getText().toString().trim())) {
                showToast("请输入纳税人识别号");
                return false;
            }
            if (TextUtils.isEmpty(et_company_phone.getText().toString().trim())) {
                showToast("请输入联系电话");
                return false;
            }
        }
        return true;

    }

    /**
     * Builds a new date picker on every tap of the start-date field. Only the year, month and day
     * wheels are enabled, the picker opens on today, and picking writes yyyy-MM-dd into tv_time.
     */
    private void initTimePicker() {
        //获取当前年月日
        Time time = new Time();
        // Time.month is zero-based like the month of Calendar, so year, month and monthDay pass
        // straight into Calendar.set below.
        time.setToNow();
        int year = time.year;
        int month = time.month;
        int day = time.monthDay;
        //时间选择器 ，自定义布局
        Calendar startDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The range runs from January 1 a hundred years back to the same month and day a hundred
        // years ahead.
        startDate.set(year - 100, 0, 1);
        selectedDate.set(year, month, day);
        endDate.set(year + 100, month, day);
        // The chosen date goes through getTime, giving the dash-separated form that
        // doHttpGetSignContractUrl later splits on '-'.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_time.setText(getTime(date));
            }
        })
                .setLayoutRes(R.layout.pic_time_view, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //自定义布局中的控件初始化及事件处理
                        final TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView iv_cancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the date on the wheels to the
                                // OnTimeSelectListener above before the dialog closes. Cancel only
                                // dismisses, so tv_time keeps its previous text.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                        iv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });

                    }
                })
                .setLineSpacingMultiplier(2)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setRangDate(startDate,endDate) // 设置起止日期
                .build();
        pvTime.setDate(selectedDate);//初始化为当前时间
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            // Pins the dialog content to the bottom at two fifths of the display height; on a
            // display 1920 pixels high that is 1920 × 2 / 5 = 768 pixels.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getWindowManager().getDefaultDisplay().getHeight() * 2 / 5,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvTime.show();
    }

    /**
     * Formats the date as a four-digit year, a two-digit month and a two-digit day joined by '-',
     * so splitting on '-' yields those three parts.
     */
    private String getTime(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);
    }

    /**
     * 设置最大最小输入范围
     * 整数
     *
     * @param edit
     * @param MIN_STRING
     * @param MAX_STRING
     */
    public void setRegionInt(final EditText edit, String MIN_STRING, final String MAX_STRING) {
        // setRegionInt attaches a watcher that keeps a whole-number field in shape. A leading 0
        // typed at the start reverts the edit, more than one decimal digit is cut back to one, and
        // a value over the maximum becomes the maximum. Every change then recomputes rest payment
        // and commission. The bounds are parsed as int, so non-integer strings throw
        // NumberFormatException at setup.
        final int MIN_MARK = Integer.parseInt(MIN_STRING);
        final int MAX_MARK = Integer.parseInt(MAX_STRING);
        edit.addTextChangedListener(new TextWatcher() {
            // Text captured in beforeTextChanged and used to undo a forbidden leading zero.
            private String old;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0) {

                } else {
                    //若第1位是0,则edittext不显示里面的内容
                    if (start == 0 && "0".equals("" + s.charAt(0))) {
                        // Typing 0 into an empty field restores the empty old text, so the field
                        // stays empty.
                        edit.setText(old);
                    } else {//若第1位不是0
                        if (s.toString().contains(".")) {
                            // For 12.34 the length is 5 and the dot is at index 2, so 5 - 1 - 2 =
                            // 2 digits follow the dot. That exceeds 1, and the text is cut to
                            // 12.3.
                            int edit_right = s.length() - 1 - s.toString().indexOf("."); //value.length() -1 -value.indexOf(".")为获取".“后面字符串的长度
                            if (edit_right > 1) {
                                edit.setText(s.toString().subSequence(0, s.toString().indexOf(".") + 2));
                                edit.setSelection(edit.getText().toString().length());
                            } else {
                                // The range clamp here runs only when the edit began past index 1.
                                if (start > 1 && MIN_MARK != -1 && MAX_MARK != -1) {
                                    double value = Double.parseDouble(s.toString());
                                    if (value > MAX_MARK) {
                                        s = MAX_STRING;
                                        edit.setText(s);
                                    } else if (value < MIN_MARK) {
                                        s = MIN_STRING;
                                        edit.setText(s);
                                    }
                                    if (start > 7) {
                                        edit.setSelection(s.length());
                                    }
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                int length = s.toString().length();
                // A lone 0 or a lone dot is cleared. The setText re-enters this method with empty
                // text, and every path from there ends by recomputing rest payment and commission.
                if (length == 1 && str.equals("0")) {
                    edit.setText("");
                } else if (length == 1 && str.equals(".")) {
                    edit.setText("");
                } else if (!(s == null || s.equals("")) && MIN_MARK != -1 && MAX_MARK != -1) {
                    double value = 0.00;
                    try {
                        // Text that cannot be parsed counts as 0, so it is never clamped, and the
                        // recalculation below still runs. Example with et_year: typing 150 sets
                        // 100, which re-enters once with a value in range.
                        value = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        value = 0.00;
                    }
                    if (value > MAX_MARK) {
                        edit.setText(String.valueOf(MAX_STRING));
                        edit.setSelection(String.valueOf(MAX_STRING).length());
                    }
                    autoCalculateLeftPay();
                    autoCalculateYongjin();
                    return;
                }
                autoCalculateLeftPay();
                autoCalculateYongjin();
            }
        });
    }

    /**
     * 设置最大最小输入范围
     * 浮点（保留2位小数）
     *
     * @param edit
     * @param MIN_STRING
     * @param MAX_STRING
     */
    public void setRegion(final EditText edit, String MIN_STRING, final String MAX_STRING) {
        // setRegion uses the same watcher scheme as setRegionInt, but with double bounds and two
        // decimals, and it also recomputes the total. The total is computed first from stale rest
        // and commission values, but rewriting those two views fires their own watchers, which
        // compute the total again.
        final double MIN_MARK = Double.parseDouble(MIN_STRING);
        final double MAX_MARK = Double.parseDouble(MAX_STRING);
        edit.addTextChangedListener(new TextWatcher() {
            private String old;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0) {

                } else {
                    //若第1位是0,则edittext不显示里面的内容
                    if (start == 0 && "0".equals("" + s.charAt(0))) {
                        edit.setText(old);
                    } else {//若第1位不是0
                        if (s.toString().contains(".")) {
                            int edit_right = s.length() - 1 - s.toString().indexOf("."); //value.length() -1 -value.indexOf(".")为获取".“后面字符串的长度
                            // Three or more digits after the dot are cut to two: 12.345 becomes
                            // 12.34, because 6 - 1 - 2 = 3 exceeds 2.
                            if (edit_right > 2) {
                                edit.setText(s.toString().subSequence(0, s.toString().indexOf(".") + 3));
                                edit.setSelection(edit.getText().toString().length());
                            } else {
                                // With the price limits, a parsed value above 9999999.99 is
                                // replaced by 9999999.99, and one below 1.00 by 1.00; this runs
                                // only when the edit started past index 1.
                                if (start > 1 && MIN_MARK != -1 && MAX_MARK != -1) {
                                    double value = Double.parseDouble(s.toString());
                                    if (value > MAX_MARK) {
                                        s = MAX_STRING;
                                        edit.setText(s);
                                    } else if (value < MIN_MARK) {
                                        s = MIN_STRING;
                                        edit.setText(s);
                                    }
                                    if (start > 11) {
                                        edit.setSelection(s.length());
                                    }
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                int length = s.toString().length();
                if (length == 1 && str.equals("0")) {
                    edit.setText("");
                } else if (length == 1 && str.equals(".")) {
                    edit.setText("");
                } else if (!(s == null || s.equals("")) && MIN_MARK != -1 && MAX_MARK != -1) {
                    // A value over the maximum is capped, and its setText re-enters this method
                    // with the capped text before the recalculation here runs.
                    double value = 0.00;
                    try {
                        value = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        value = 0.00;
                    }
                    if (value > MAX_MARK) {
                        edit.setText(String.valueOf(MAX_STRING));
                        edit.setSelection(String.valueOf(MAX_STRING).length());
                    }
                    autoCalculateAmount();
                    autoCalculateLeftPay();
                    autoCalculateYongjin();
                    return;
                }
                autoCalculateAmount();
                autoCalculateLeftPay();
                autoCalculateYongjin();
            }
        });
    }

    /**
     * 设置最大最小输入范围
     * 浮点（保留2位小数）
     *
     * @param edit
     * @param MIN_STRING
     * @param MAX_STRING
     */
    public void setRegion001(final EditText edit, String MIN_STRING, final String MAX_STRING) {
        // setRegion001 is the two-decimal watcher for area and deposit; unlike setRegion, it lets
        // a leading zero through. Area uses 0.01 to 9999999.99 and deposit uses 0.00 to
        // 9999999.99, so the minimum clamp behaves differently for each field.
        final double MIN_MARK = Double.parseDouble(MIN_STRING);
        final double MAX_MARK = Double.parseDouble(MAX_STRING);
        edit.addTextChangedListener(new TextWatcher() {
            private String old;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // old is non-null here because beforeTextChanged runs before onTextChanged. A
                // result no longer than before means a deletion or a same-length replacement,
                // which is left untouched, as is the exact text 0.0 while a user types toward
                // 0.01.
                if (s.toString().equals("0.0") || s.length() <= old.length()) {

                } else {
                    if (s.toString().contains(".")) {
                        int edit_right = s.length() - 1 - s.toString().indexOf("."); //value.length() -1 -value.indexOf(".")为获取".“后面字符串的总长度
                        // Same truncation as setRegion: 3.456 becomes 3.45.
                        if (edit_right > 2) {
                            edit.setText(s.toString().subSequence(0, s.toString().indexOf(".") + 3));
                            edit.setSelection(edit.getText().toString().length());
                        } else {
                            if (start > 1 && MIN_MARK != -1 && MAX_MARK != -1) {
                                double value = Double.parseDouble(s.toString());
                                if (value > MAX_MARK) {
                                    s = MAX_STRING;
                                    edit.setText(s);
                                } else if (value <= MIN_MARK) {
                                    // Any value at or below the minimum becomes the minimum, with
                                    // the cursor placed at its end. For the area, typing 0.00
                                    // yields 0.01. For the deposit the minimum is 0.00, so 0.00 is
                                    // rewritten to itself.
                                    Log.i("AA", "set minValue-0.01");
                                    s = MIN_STRING;
                                    edit.setText(s);
                                    edit.setSelection(MIN_STRING.length());
                                }
                                if (start > MAX_STRING.length()) {
                                    edit.setSelection(s.length());
                                }
                            }
                        }

                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                int length = s.toString().length();
                // Both 00 and a zero followed by another digit, such as 02, collapse to 0; the
                // second digit is dropped, not kept.
                if (length == 2 && str.equals("00")) {//当edit中输入"00"时，自动显示"0"
                    edit.setText("0");
                    edit.setSelection("0".length());
                }
                if (length == 2 && !str.contains(".") && str.startsWith("0")) {//当edit中输入"02"时，自动显示"0"
                    edit.setText("0");
                    edit.setSelection("0".length());
                }
                // A dot typed into an empty field becomes 0., which the onTextChanged rule then
                // lets grow into 0.5 or 0.01.
                if (length == 1 && str.equals(".")) {//当edit为空时，输入框输入"."自动补为"0."
                    edit.setText("0.");
                    edit.setSelection("0.".length());
                }
                if (!(s == null || s.equals("")) && MIN_MARK != -1 && MAX_MARK != -1) {
                    double value = 0.00;
                    try {
                        value = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        value = 0.00;
                    }
                    if (value > MAX_MARK) {
                        edit.setText(String.valueOf(MAX_STRING));
                        edit.setSelection(String.valueOf(MAX_STRING).length());
                    }
                    // Only the area field recalculates the commission. The commission depends on
                    // price, area and term, but not on the deposit.
                    autoCalculateAmount();
                    autoCalculateLeftPay();
                    if (edit == et_area) {
                        autoCalculateYongjin();
                    }
                    return;
                }
                // This path recomputes the total and the rest payment but leaves the commission
                // untouched.
                autoCalculateAmount();
                autoCalculateLeftPay();
            }
        });
    }

    /**
     * 填写金额部分数据-最后总价自动填写
     */
    private void autoCalculateAmount() {
        // The total is the sum of whichever of rest payment, deposit and commission hold text,
        // rounded to two decimals. Each top branch is keyed on the first non-empty field and lists
        // the combinations of the other two. Example: rest 90000.00, deposit 10000.00 and
        // commission 3000.00 give 103000.00. Text BigDecimal cannot parse, such as 自动生成 in the
        // commission view, throws inside the try and leaves the previous total shown.
        try {
            if (!TextUtils.isEmpty(et_leftPay.getText().toString())) {
                BigDecimal b1 = new BigDecimal(et_leftPay.getText().toString());
                if (TextUtils.isEmpty(et_aheadPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    tv_amount.setText(keepDouble(b1 + ""));
                    return;
                } else if (!TextUtils.isEmpty(et_aheadPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal b2 = new BigDecimal(et_aheadPay.getText().toString());
                    tv_amount.setText(keepDouble(b1.add(b2) + ""));
                    return;
                } else if (TextUtils.isEmpty(et_aheadPay.getText().toString()) && !TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal b3 = new BigDecimal(tv_yongjin.getText().toString());
                    tv_amount.setText(keepDouble(b1.add(b3) + ""));
                    return;
                } else if (!TextUtils.isEmpty(et_aheadPay.getText().toString()) && !TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal b2 = new BigDecimal(et_aheadPay.getText().toString());
                    BigDecimal b3 = new BigDecimal(tv_yongjin.getText().toString());
                    tv_amount.setText(keepDouble(b1.add(b2).add(b3) + ""));
                }
            } else if (!TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                BigDecimal b2 = new BigDecimal(et_aheadPay.getText().toString());
                if (TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    tv_amount.setText(keepDouble(b2 + ""));
                    return;
                } else if (!TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal b1 = new BigDecimal(et_leftPay.getText().toString());
                    tv_amount.setText(keepDouble(b1.add(b2) + ""));
                    return;
                } else if (TextUtils.isEmpty(et_leftPay.getText().toString()) && !TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal b3 = new BigDecimal(tv_yongjin.getText().toString());
                    tv_amount.setText(keepDouble(b2.add(b3) + ""));
                    return;
                } else if (!TextUtils.isEmpty(et_leftPay.getText().toString()) && !TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal b1 = new BigDecimal(et_leftPay.getText().toString());
                    BigDecimal b3 = new BigDecimal(tv_yongjin.getText().toString());
                    tv_amount.setText(keepDouble(b1.add(b2).add(b3) + ""));
                }
            } else if (!TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                BigDecimal b3 = new BigDecimal(tv_yongjin.getText().toString());
                if (TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                    tv_amount.setText(keepDouble(b3 + ""));
                    return;
                } else if (!TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                    BigDecimal b1 = new BigDecimal(et_leftPay.getText().toString());
                    tv_amount.setText(keepDouble(b1.add(b3) + ""));
                    return;
                } else if (TextUtils.isEmpty(et_leftPay.getText().toString()) && !TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                    BigDecimal b2 = new BigDecimal(et_aheadPay.getText().toString());
                    tv_amount.setText(keepDouble(b2.add(b3) + ""));
                    return;
                } else if (!TextUtils.isEmpty(et_leftPay.getText().toString()) && !TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                    BigDecimal b1 = new BigDecimal(et_leftPay.getText().toString());
                    BigDecimal b2 = new BigDecimal(et_aheadPay.getText().toString());
                    tv_amount.setText(keepDouble(b1.add(b2).add(b3) + ""));
                }
            }
            // Clears the total when all three sources are empty; in every other case one of the
            // branches above has already set it.
            if (TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(et_aheadPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                tv_amount.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示实名认证dialog
     */
    private void showPopWindow() {
        // Opened when the certification query answers 5000 for the seller or a personal buyer.
        // Confirming opens PersionalFaceIDActivity with es_url. A tap outside also closes it, and
        // the dismiss listener resets the shade.
        final PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(ContractInfoConfirmActivity.this)
                .setContentView(R.layout.item_dialog_id_recognize)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(true)
                .setShade(0.7f)
                .builder()
                .showCenter();
        popWindowUtil.setOnClickListener(R.id.btn_confirm, v -> {
            Intent intent = new Intent(ContractInfoConfirmActivity.this, PersionalFaceIDActivity.class);
            intent.putExtra("es_url", es_url);
            startActivity(intent);
            popWindowUtil.dismiss();
        });
        popWindowUtil.setdismissListener(() -> {
            popWindowUtil.setShadeLevl(1.0f);
            popWindowUtil.dismiss();
        });
    }

    /**
     * 显示企业实名认证dialog
     */
    private void showPopWindowCompany() {
        // Company variant, reached from currentId 2. Only its layout differs; it opens the same
        // PersionalFaceIDActivity with the same es_url.
        final PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(ContractInfoConfirmActivity.this)
                .setContentView(R.layout.item_dialog_id_company_recognize)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(true)
                .setShade(0.7f)
                .builder()
                .showCenter();
        popWindowUtil.setOnClickListener(R.id.btn_confirm, v -> {
            Intent intent = new Intent(ContractInfoConfirmActivity.this, PersionalFaceIDActivity.class);
            intent.putExtra("es_url", es_url);
            startActivity(intent);
            popWindowUtil.dismiss();
        });
        popWindowUtil.setdismissListener(() -> {
            popWindowUtil.setShadeLevl(1.0f);
            popWindowUtil.dismiss();
        });
    }

    /**
     * 个人实名认证
     */
    private void doHttpGetIDInfo(String phone) {
        // Sends a certification query of type 1 for the given phone, with every company, bank,
        // legal and agent field empty. The reply arrives in getDataSuccess, where currentId
        // decides whose data it is. The caller's progress dialog is closed there, or in error or
        // onHttpError.
        App.getInstance().getLoginUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("member_id", "");
        params.put("company_principal_type", "");
        params.put("member_type", "2");
        params.put("phone", phone);
        params.put("company_name", "");
        params.put("credit_no", "");
        params.put("credit_image_path", "");
        params.put("bank_name", "");
        params.put("bank_id", "");
        params.put("subbranch_name", "");
        params.put("legal_name", "");
        params.put("legal_id", "");
        params.put("legal_mobile", "");
        params.put("legal_id_front_path", "");
        params.put("agent_name", "");
        params.put("agent_id", "");
        params.put("agent_mobile", "");
        params.put("agent_id_front_path", "");
        Log.i("AA", "member_id=" + params.get("member_id"));
        contractInfoConfirmPersenter.getData("https://api.contract-service.example/", "mlxc_boss_api/mlxcESign/ESCertificationCenter", params);
    }

    /**
     * 需方企业实名认证
     */
    private void doHttpGetCompanyIDInfo() {
        // Same query as doHttpGetIDInfo but with type 2, carrying the company phone, name and
        // taxpayer number as credit_no. The phone, unlike the other two, is sent untrimmed.
        App.getInstance().getLoginUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");//1-个人认证，2-企业认证
        params.put("member_id", "");
        params.put("company_principal_type", "1");
        params.put("member_type", "2");
        params.put("phone", et_company_phone.getText().toString());
        params.put("company_name", et_company_name.getText().toString().trim());
        params.put("credit_no", et_company_boss_id.getText().toString().trim());//信用代码
        params.put("credit_image_path", "");
        params.put("bank_name", "");
        params.put("bank_id", "");
        params.put("subbranch_name", "");
        params.put("legal_name", "");
        params.put("legal_id", "");
        params.put("legal_mobile", "");
        params.put("legal_id_front_path", "");
        params.put("agent_name", "");
        params.put("agent_id", "");
        params.put("agent_mobile", "");
        params.put("agent_id_front_path", "");
        Log.i("AA", "member_id=" + params.get("member_id"));
        contractInfoConfirmPersenter.getData("https://api.contract-service.example/", "mlxc_boss_api/mlxcESign/ESCertificationCenter", params);
    }

    /**
     * 生成合同获取contract_id\transaction_id，并使用返回的url跳转到合同签订界面。
     */
    private void doHttpGetSignContractUrl() {
        // Collects the values from all three pages into the generateContract request and copies
        // the parties and amounts into static BaseInfo fields, which outlive this screen. It is
        // called only from getDataSuccess after a buyer reply of 5003, so the progress dialog is
        // still open, and getSignContractUrlSuccess continues the chain.
        HashMap<String, String> params = new HashMap<>();
        params.put("doc_title", contract_temp_name);
        params.put("contract_temp_id", contract_temp_id);
        Log.i("AA", "信息填充发送的contract_temp_id-3====" + contract_temp_id);
        params.put("provider_name", et_seller_name.getText().toString().trim());
        params.put("provider_phone", et_seller_phone.getText().toString().trim());
        params.put("provider_id", et_seller_idcard.getText().toString().trim());
        // The needer fields come from whichever buyer block page three validated, so for a company
        // the taxpayer number is sent as needer_id.
        if (pageThreePersonalChecked) {
            params.put("needer_name", et_buyer_name.getText().toString().trim());
            params.put("needer_phone", et_buyer_phone.getText().toString().trim());
            params.put("needer_id", et_buyer_idcard.getText().toString().trim());
        } else {
            params.put("needer_name", et_company_name.getText().toString().trim());
            params.put("needer_phone", et_company_phone.getText().toString().trim());
            params.put("needer_id", et_company_boss_id.getText().toString().trim());
        }
        params.put("land_id", landCode);
        params.put("transaction_area", et_area.getText().toString().trim());
        params.put("area_unit", tv_area_unit.getText().toString());
        params.put("transaction_year", et_year.getText().toString().trim());
        // tv_time holds the getTime format and is non-empty after checkPageOne, so the split
        // yields the start year, month and day at indexes 0 to 2.
        String[] split_time = tv_time.getText().toString().trim().split("-");
        params.put("start_year", split_time[0]);
        params.put("start_month", split_time[1]);
        params.put("start_day", split_time[2]);

        String price0;
        if (tv_price_unit.getText().toString().contains("万元")) {
            double price1 = Double.parseDouble(et_price.getText().toString()) * 10000;
            price0 = price1 + "";
        } else {
            price0 = et_price.getText().toString();
        }
        // The price is sent in its displayed unit, rounded to two places, with price_unit beside
        // it, so the server receives 10.00 with 万元 rather than 100000.
        params.put("purchase_price", keepDouble(et_price.getText().toString()));
        params.put("price_unit", tv_price_unit.getText().toString());
        params.put("front_money", keepDouble(et_aheadPay.getText().toString().trim()));
        // Rest payment, total and commission are sent exactly as shown, already rounded by
        // keepDouble in the calculation methods.
        params.put("rest_money", et_leftPay.getText().toString().trim());
        params.put("total_money", tv_amount.getText().toString().trim());
        params.put("profit", tv_yongjin.getText().toString().trim());
        params.put("special_description", et_specialContent.getText().toString().trim());
        // The end year adds the whole-number part of the term to the start year, so a term of 30
        // adds 30 and a term of 2.5 adds 2; month and day stay the same as the start.
        params.put("end_year", (Integer.parseInt(split_time[0]) + (int) Double.parseDouble(et_year.getText().toString().trim())) + "");
        params.put("end_month", split_time[1]);
        params.put("end_day", split_time[2]);
        params.put("provider_signet", "");
        params.put("needer_signet", "");
        params.put("platform_signet", "");
        // The signing date is today's date in the same format and does not depend on the chosen
        // start date; BaseInfo.validDate below also takes today, not tv_time.
        String datetime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String[] split_date = datetime.split("-");
        params.put("sign_year", split_date[0]);
        params.put("sign_month", split_date[1]);
        params.put("sign_day", split_date[2]);

        params.put("land_location", et_location_detail.getText().toString().trim());
        params.put("north", et_location_n.getText().toString().trim());
        params.put("south", et_location_s.getText().toString().trim());
        params.put("east", et_location_e.getText().toString().trim());
        params.put("west", et_location_w.getText().toString().trim());
        params.put("provider_address", et_seller_address.getText().toString().trim());
        params.put("needer_address", et_buyer_address.getText().toString().trim());

        // Each of the three optional terms is left out of the request when blank, rather than sent
        // empty.
        if (!TextUtils.isEmpty(et_float_type.getText().toString().trim())) {
            params.put("change_way", et_float_type.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(et_record.getText().toString().trim())) {
            params.put("change_registration_day", et_record.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(et_cert.getText().toString().trim())) {
            params.put("processing_certificate_day", et_cert.getText().toString().trim());
        }

        // Copies come from params after trimming, so BaseInfo matches what was sent; price, area,
        // units and term are read again from the views.
        BaseInfo.seller_name = params.get("provider_name");
        BaseInfo.buyer_name = params.get("needer_name");
        BaseInfo.sellerPhone = params.get("provider_phone");
        BaseInfo.buyerPhone = params.get("needer_phone");
        BaseInfo.validDate = datetime;
        BaseInfo.aheadPay = params.get("front_money");
        BaseInfo.leftPay = params.get("rest_money");
        BaseInfo.yongjin = params.get("profit");
        BaseInfo.total_amount = params.get("total_money");
        BaseInfo.seller_id = params.get("provider_id");
        BaseInfo.buyer_id = params.get("needer_id");
        BaseInfo.price = keepDouble(et_price.getText().toString());
        BaseInfo.price_unit = tv_price_unit.getText().toString();
        BaseInfo.area = et_area.getText().toString();
        BaseInfo.area_unit = tv_area_unit.getText().toString();
        BaseInfo.year = et_year.getText().toString();

        contractInfoConfirmPersenter.getSignContractUrl("https://api.contract-service.example/", "mlxc_boss_api/mlxcESign/generateContract", params);
    }

    /**
     * Does not call the superclass, so back never leaves directly: pages two and three step back
     * one page, and page one goes through confirmQuit.
     */
    @Override
    public void onBackPressed() {
        if (lly1.getVisibility() == View.VISIBLE) {
            confirmQuit();
        } else if (lly2.getVisibility() == View.VISIBLE) {
            lly1.setVisibility(View.VISIBLE);
            lly2.setVisibility(View.GONE);
        } else if (lly3.getVisibility() == View.VISIBLE) {
            lly2.setVisibility(View.VISIBLE);
            lly3.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the soft keyboard before a certification popup opens; before the decor view exists
     * there is nothing to hide.
     */
    protected void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Fills the screen from the first land record: seller contact, summary, price and unit, then
     * the editable price, area and term, the commission rate, and finally the computed rest
     * payment and commission. Every setText on a watched field fires its watcher, so the order
     * below matters.
     */
    @Override
    public void getConfirmLandInfoSuccess(ConfirmLandInfoBean bean) {
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // Assumes data holds at least one element; get(0) throws on an empty list.
        ConfirmLandInfoBean.DataBean dataBean = bean.getData().get(0);
        //出让方联系人姓名、电话
        if (!TextUtils.isEmpty(dataBean.getLinkman())) {
            et_seller_name.setText(dataBean.getLinkman());
        }
        if (!TextUtils.isEmpty(dataBean.getLinkmantel())) {
            et_seller_phone.setText(dataBean.getLinkmantel());
        }
        tv_info.setText(dataBean.getShareTitle());
        tv_areaAndyear.setText(dataBean.getAreaunitvalue() + dataBean.getAreaunitexplain() + " | " + dataBean.getLanddurableyears() + "年");
        // A price of 0.00 is shown as 面议, with 万元 as a hidden unit that also becomes the editable
        // price unit.
        if (dataBean.getMonetaryunitvalue().equals("0.00")) {
            tv_price.setText("面议");
            tv_unit.setText("万元");
            tv_unit.setVisibility(View.INVISIBLE);
            tv_price_unit.setText("万元");
        } else {
            tv_price.setText(dataBean.getMonetaryunitvalue());
            tv_unit.setText(dataBean.getMonetaryunitexplain());
        }

        type = dataBean.getFlowtypeexplain();
        // type is assigned before the setText calls on et_price, et_area and et_year below,
        // because each of them fires a watcher that calls type.contains.
        if (type.contains("出租")) {//价格类型 0.00-面议，其他-具体数字
            //单价面议-单价(实为租金)单位固定-元/亩/年、元/平方/年
            if (dataBean.getMonetaryunitvalue().equals("0.00") || (dataBean.getMonetaryunitvalue().contains("面议"))) {
                if (dataBean.getAreaunitexplain().contains("亩")) {
                    tv_unit.setText("元/亩/年");
                    tv_price_unit.setText("元/亩/年");
                } else if (dataBean.getAreaunitexplain().contains("平方")) {
                    tv_unit.setText("元/平方/年");
                    tv_price_unit.setText("元/平方/年");
                }
            }
        }

        // The editable price is prefilled only when the price is not negotiable and the type names
        // none of 合作, 入股, 互换 or 招拍挂; otherwise the user must type it, and the calculation methods
        // leave rest and commission empty until then.
        if (tv_price.getText().toString().contains("面议") || type.contains("合作") || type.contains("入股") || type.contains("互换") || type.contains("招拍挂") || type.contains("合作")) {
        } else {
            et_price.setText(tv_price.getText().toString());
            tv_price_unit.setText(tv_unit.getText().toString());
        }
        // Area and term arrive as server text, and the area watcher may reshape it as if it were
        // typed.
        et_area.setText(dataBean.getAreaunitvalue());
        tv_area_unit.setText(dataBean.getAreaunitexplain());
        et_year.setText(dataBean.getLanddurableyears());
        if (TextUtils.isEmpty(dataBean.getMlxcpercent())) {
            yongjin = "";
            Log.i("AA", "yongjin=\"\"");
        } else {
            // Percent to fraction: a percentage of 3 gives 3.0 / 100 = 0.03, stored as the string
            // 0.03.
            yongjin = Double.parseDouble(dataBean.getMlxcpercent()) / 100 + "";
            Log.i("AA", "yongjin=" + yongjin);
        }
        // Repeats the formulas of autoCalculateLeftPay and autoCalculateYongjin, because the
        // watcher runs fired by the setText calls above happened before yongjin was assigned and
        // left the commission view empty. The deposit is not subtracted here. Example: a sale at
        // 10 万元 gives price1 100000.0, rest 100000.00 and, at rate 0.03, commission 3000.00.
        if (TextUtils.isEmpty(et_price.getText().toString())) {

        } else {
            String price1;
            if (tv_price_unit.getText().toString().contains("万元")) {
                double b = Double.parseDouble(et_price.getText().toString()) * 10000;
                price1 = b + "";
            } else {
                price1 = et_price.getText().toString();
            }
            if (type != null && type.contains("出租")) {
                // Per-square price on a square area: rest = price × area × years, so 2 × 500 × 10
                // = 10000.00, and the commission is that product times the rate.
                if (tv_price_unit.getText().toString().contains("平方")) {//元/平方/年
                    if (tv_area_unit.getText().toString().contains("平方")) {
                        BigDecimal b1 = new BigDecimal(price1);
                        BigDecimal b3 = new BigDecimal(et_area.getText().toString());
                        BigDecimal b4 = new BigDecimal(et_year.getText().toString());
                        et_leftPay.setText(keepDouble(b1.multiply(b3).multiply(b4) + ""));
                        if (!TextUtils.isEmpty(yongjin)) {
                            BigDecimal b5 = new BigDecimal(yongjin);
                            tv_yongjin.setText(keepDouble(b1.multiply(b3).multiply(b4).multiply(b5) + ""));
                        }
                    } else {//面积为亩，单价换算为元/亩
                        // Per-square price on a mu area: the price is divided by the fixed
                        // constant at scale 10, rounding half up, before being multiplied by area
                        // and years.
                        BigDecimal b_mu = new BigDecimal("0.0014999925");
                        BigDecimal b1 = new BigDecimal(price1);
                        BigDecimal b1_mu = b1.divide(b_mu, 10, BigDecimal.ROUND_HALF_UP);
                        BigDecimal b3 = new BigDecimal(et_area.getText().toString());
                        BigDecimal b4 = new BigDecimal(et_year.getText().toString());
                        et_leftPay.setText(keepDouble(b1_mu.multiply(b3).multiply(b4) + ""));
                        if (!TextUtils.isEmpty(yongjin)) {
                            BigDecimal b5 = new BigDecimal(yongjin);
                            tv_yongjin.setText(keepDouble(b1_mu.multiply(b3).multiply(b4).multiply(b5) + ""));
                        }
                    }
                } else {//元/亩/年
                    if (tv_area_unit.getText().toString().contains("平方")) {//面积为平方，单价换算为元/平方
                        // Per-mu price on a square area: the price is multiplied by the same
                        // constant instead, with no rounding step.
                        BigDecimal b_mu = new BigDecimal("0.0014999925");
                        BigDecimal b1 = new BigDecimal(price1);
                        BigDecimal b1_mu = b1.multiply(b_mu);
                        BigDecimal b3 = new BigDecimal(et_area.getText().toString());
                        BigDecimal b4 = new BigDecimal(et_year.getText().toString());
                        et_leftPay.setText(keepDouble(b1_mu.multiply(b3).multiply(b4) + ""));
                        if (!TextUtils.isEmpty(yongjin)) {
                            BigDecimal b5 = new BigDecimal(yongjin);
                            tv_yongjin.setText(keepDouble(b1_mu.multiply(b3).multiply(b4).multiply(b5) + ""));
                        }
                    } else {
                        BigDecimal b1 = new BigDecimal(price1);
                        BigDecimal b3 = new BigDecimal(et_area.getText().toString());
                        BigDecimal b4 = new BigDecimal(et_year.getText().toString());
                        et_leftPay.setText(keepDouble(b1.multiply(b3).multiply(b4) + ""));
                        if (!TextUtils.isEmpty(yongjin)) {
                            BigDecimal b5 = new BigDecimal(yongjin);
                            tv_yongjin.setText(keepDouble(b1.multiply(b3).multiply(b4).multiply(b5) + ""));
                        }
                    }
                }
            } else {
                // Not a rental: the price alone is the rest payment, and the commission is price ×
                // rate.
                et_leftPay.setText(keepDouble(price1));
                BigDecimal b1 = new BigDecimal(price1);
                if (!TextUtils.isEmpty(yongjin)) {
                    BigDecimal b2 = new BigDecimal(yongjin);
                    tv_yongjin.setText(keepDouble(b1.multiply(b2) + ""));
                }
            }
        }
    }

    /**
     * Routes the certification reply by currentId. For the seller the dialog closes first. A 5003
     * reply stores the seller's transaction_no and customer_id and shows page three, 5000 opens
     * the popup, and 5019 and any other code show toasts. For either buyer, 5003 stores the
     * buyer's values and keeps the dialog open while contract generation starts; every other code
     * closes it first.
     */
    @Override
    public void getDataSuccess(IDRecognizeBean bean) {
        Log.i("AA", "获取的判断身份认证接口数据--" + bean);
        if (currentId == 0) {
            if (mCustomProgress != null && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
            //出让方实名认证
            if (bean.getCode().equals("5003")) {
                // Reads the first data element, so a 5003 reply is expected to carry at least one
                // entry.
                BaseInfo.transaction_no_seller = bean.getData().get(0).getTransaction_no();//出让方transaction_no
                BaseInfo.customer_id_seller = bean.getData().get(0).getCustomer_id();
                lly1.setVisibility(View.GONE);
                lly2.setVisibility(View.GONE);
                lly3.setVisibility(View.VISIBLE);
            } else if (bean.getCode().equals("5000")) {
                es_url = bean.getData().get(0).getEs_url();
                hideInput();
                showPopWindow();
            } else if (bean.getCode().equals("5019")) {
                showToast("您的实名认证信息正在审核中，请稍后再试");
            } else {
                showToast("获取实名认证信息失败");
            }
        } else if (currentId == 1) {
            // Personal buyer: a hit starts doHttpGetSignContractUrl at once, without showing
            // another page.
            if (bean.getCode().equals("5003")) {
                BaseInfo.transaction_no_buyer = bean.getData().get(0).getTransaction_no();//需方transaction_no
                BaseInfo.customer_id_buyer = bean.getData().get(0).getCustomer_id();
                doHttpGetSignContractUrl();
            } else if (bean.getCode().equals("5000")) {
                if (mCustomProgress != null && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
                es_url = bean.getData().get(0).getEs_url();
                hideInput();
                showPopWindow();
            } else if (bean.getCode().equals("5019")) {
                if (mCustomProgress != null && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
                showToast("您的实名认证信息正在审核中，请稍后再试");
            } else {
                if (mCustomProgress != null && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
                showToast("获取实名认证信息失败");
            }
        } else if (currentId == 2) {
            // Company buyer: same flow as the personal buyer, except that a 5000 reply opens the
            // company popup.
            if (bean.getCode().equals("5003")) {
                BaseInfo.transaction_no_buyer = bean.getData().get(0).getTransaction_no();//需方transaction_no
                BaseInfo.customer_id_buyer = bean.getData().get(0).getCustomer_id();
                doHttpGetSignContractUrl();
                Log.i("AA", "企业认证ok");
            } else if (bean.getCode().equals("5000")) {
                if (mCustomProgress != null && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
                es_url = bean.getData().get(0).getEs_url();
                hideInput();
                showPopWindowCompany();
            } else if (bean.getCode().equals("5019")) {
                if (mCustomProgress != null && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
                showToast("您的实名认证信息正在审核中，请稍后再试");
            } else {
                if (mCustomProgress != null && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
                showToast("获取实名认证信息失败");
            }
        }
    }

    /**
     * Fails with a toast when there is no data or when the first entry lacks a preview address.
     * Otherwise it stores oldUrl, BaseInfo.transaction_id and BaseInfo.contract_id and calls
     * autoExtSign with the template id and the new contract_id, with the progress dialog still up.
     */
    @Override
    public void getSignContractUrlSuccess(SignContractUrlBean bean) {
        if (bean.getData() == null || TextUtils.isEmpty(bean.getData().get(0).getViewpdf_url())) {
            if (mCustomProgress != null && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
            showToast("跳转合同签署页失败");
        } else {
            oldUrl = bean.getData().get(0).getViewpdf_url();
            BaseInfo.transaction_id = bean.getData().get(0).getTransaction_id();
            BaseInfo.contract_id = bean.getData().get(0).getContract_id();

            HashMap<String, String> params = new HashMap<>();
            params.put("contract_temp_id", contract_temp_id);
            params.put("contract_id", BaseInfo.contract_id);
            contractInfoConfirmPersenter.getPlatformSign("https://api.contract-service.example/", "mlxc_boss_api/mlxcESign/autoExtSign", params);
        }
    }

    /**
     * Ends the chain by closing the dialog and opening ToSignActivity with the same extras in both
     * branches; only the url differs.
     */
    @Override
    public void getPlatformSignSuccess(PlatFormSignBean bean) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // A 5022 reply supplies a fresh template url from this response.
        if (bean.getCode().equals("5022")) {
            newUrl = bean.getData().get(0).getContract_temp_url();
            Intent intent = new Intent(ContractInfoConfirmActivity.this, ToSignActivity.class);
            intent.putExtra("url", newUrl);
            intent.putExtra("contract_temp_id", contract_temp_id);
            intent.putExtra("contract_temp_name", contract_temp_name);
            intent.putExtra("contract_begin_time", tv_time.getText().toString());
            intent.putExtra("land_code", landCode);
            startActivity(intent);
            Log.i("AA", "5022--");
        } else if (bean.getCode().equals("5024")) {
            Intent intent = new Intent(ContractInfoConfirmActivity.this, ToSignActivity.class);
            intent.putExtra("url", oldUrl);
            intent.putExtra("contract_temp_id", contract_temp_id);
            intent.putExtra("contract_temp_name", contract_temp_name);
            intent.putExtra("contract_begin_time", tv_time.getText().toString());
            intent.putExtra("land_code", landCode);
            startActivity(intent);
            Log.i("AA", "5024--oldUrl--");
        }
    }

    /**
     * Closes any open dialog; the message is shown only when it contains 电子签, and every other
     * failure is only logged.
     */
    @Override
    public void error(String string) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        Log.i("AA", "获取身份认证信息失败:" + string);
        if (string != null && string.contains("电子签")) {
            showToast(string);
        }
    }

    /**
     * The only assignment of the presenter field, so every request in this class depends on this
     * having been called.
     */
    @Override
    public void setPersenter(ContractInfoConfirmActivityContract.ContractInfoConfirmPersenter contractInfoConfirmPersenter) {
        this.contractInfoConfirmPersenter = contractInfoConfirmPersenter;

    }

    /**
     * Closes the dialog and logs the message; no toast is shown.
     */
    @Override
    public void onHttpError(String string) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        Log.i("AA", "获取身份认证信息onHttpError:" + string);

    }

    /**
     * Rounds to two decimals, half up, through BigDecimal: 12.345 gives 12.35, 100000.0 gives
     * 100000.00 and -5 gives -5.00. Empty or non-numeric text returns an empty string, which
     * autoCalculateYongjin relies on to clear the commission when there is no rate.
     */
    private String keepDouble(String str) {
        try {
            BigDecimal b = new BigDecimal(str);
            return b.setScale(2, BigDecimal.ROUND_HALF_UP) + "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Attached to the rest payment and commission views so that any rewrite of either one
     * refreshes the total.
     */
    private void setTextViewChangeListener(TextView tv) {
        tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                autoCalculateAmount();
            }
        });
    }

    /**
     * 尾款自动计算
     */
    private void autoCalculateLeftPay() {
        // The base is the price, scaled when the unit holds 万元; for rentals it becomes price ×
        // area × years, using the same unit conversions as getConfirmLandInfoSuccess. The rest
        // payment is the base minus the deposit: 10 万元 with a deposit of 10000 gives 100000.0 -
        // 10000 = 90000.00. Both early returns clear the field but skip the leftPay update at the
        // end, so leftPay keeps its earlier value.
        if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
            et_leftPay.setText("");
            return;
        }
        String price1;
        // Example: 10 in 万元 becomes 10 × 10000 = 100000.0, whose text BigDecimal accepts.
        if (tv_price_unit.getText().toString().contains("万元")) {
            double b = Double.parseDouble(et_price.getText().toString()) * 10000;
            price1 = b + "";
        } else {
            price1 = et_price.getText().toString();
        }
        String str = price1;
        // A rental needs area and term as well; if either is empty the rest payment is cleared.
        if (type.contains("出租")) {
            if (TextUtils.isEmpty(price1) || TextUtils.isEmpty(et_area.getText().toString()) || TextUtils.isEmpty(et_year.getText().toString())) {
                et_leftPay.setText("");
                return;
            }
            if (tv_price_unit.getText().toString().contains("平方")) {//元/平方/年
                if (tv_area_unit.getText().toString().contains("平方")) {
                    BigDecimal b1 = new BigDecimal(price1);
                    BigDecimal b3 = new BigDecimal(et_area.getText().toString());
                    BigDecimal b4 = new BigDecimal(et_year.getText().toString());
                    str = b1.multiply(b3).multiply(b4) + "";
                } else {//面积为亩，单价换算为元/亩
                    BigDecimal b_mu = new BigDecimal("0.0014999925");
                    BigDecimal b1 = new BigDecimal(price1);
                    BigDecimal b1_mu = b1.divide(b_mu, 10, BigDecimal.ROUND_HALF_UP);
                    BigDecimal b3 = new BigDecimal(et_area.getText().toString());
                    BigDecimal b4 = new BigDecimal(et_year.getText().toString());
                    str = b1_mu.multiply(b3).multiply(b4) + "";
                }
            } else {//元/亩/年
                if (tv_area_unit.getText().toString().contains("平方")) {//面积为平方，单价换算为元/平方
                    BigDecimal b_mu = new BigDecimal("0.0014999925");
                    BigDecimal b1 = new BigDecimal(price1);
                    BigDecimal b1_mu = b1.multiply(b_mu);
                    BigDecimal b3 = new BigDecimal(et_area.getText().toString());
                    BigDecimal b4 = new BigDecimal(et_year.getText().toString());
                    str = b1_mu.multiply(b3).multiply(b4) + "";

                } else {
                    BigDecimal b1 = new BigDecimal(price1);
                    BigDecimal b3 = new BigDecimal(et_area.getText().toString());
                    BigDecimal b4 = new BigDecimal(et_year.getText().toString());
                    str = b1.multiply(b3).multiply(b4) + "";
                }
            }
        }

        // If BigDecimal rejects any text, the exception is caught and the rest field keeps its
        // previous text, but leftPay is still read again below.
        try {
            if (!TextUtils.isEmpty(str)) {
                BigDecimal b1 = new BigDecimal(str);
                if (TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                    et_leftPay.setText(keepDouble(b1 + ""));
                } else {
                    BigDecimal b2 = new BigDecimal(et_aheadPay.getText().toString());
                    et_leftPay.setText(keepDouble(b1.subtract(b2) + ""));
                }
            } else if (!TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                BigDecimal b1 = new BigDecimal(et_aheadPay.getText().toString());
                if (TextUtils.isEmpty(str)) {
                    et_leftPay.setText("0.00");
                } else {
                    BigDecimal b2 = new BigDecimal(str);
                    et_leftPay.setText(keepDouble(b2.subtract(b1) + ""));
                }
            }

            if (TextUtils.isEmpty(str) && TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                et_leftPay.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // leftPay is captured before the clamp, so checkPageOne still sees the minus sign: a
        // deposit of 120000 on a base of 100000 stores -20000.00 here while the field shows 0.00.
        leftPay = et_leftPay.getText().toString();
        if (leftPay.startsWith("-")) {//若尾款小于0,则设置为0
            et_leftPay.setText("0.00");
        }
    }

    /**
     * 佣金自动生成
     */
    private void autoCalculateYongjin() {
        // The commission is the base price × the rate, with the same base as autoCalculateLeftPay
        // and no deposit involved. When a rental lacks area or term, both rest payment and
        // commission are cleared. Example: a base of 10000 at rate 0.03 shows 300.00.
        if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
            tv_yongjin.setText("");
            Log.i("AA", "A1");
            return;
        }
        String price1;
        if (tv_price_unit.getText().toString().contains("万元")) {
            double b = Double.parseDouble(et_price.getText().toString()) * 10000;
            price1 = b + "";
        } else {
            price1 = et_price.getText().toString();
        }
        String str = price1;
        if (type.contains("出租")) {
            if (TextUtils.isEmpty(price1) || TextUtils.isEmpty(et_area.getText().toString()) || TextUtils.isEmpty(et_year.getText().toString())) {
                et_leftPay.setText("");
                tv_yongjin.setText("");
                Log.i("AA", "A2");
                return;
            }
            if (tv_price_unit.getText().toString().contains("平方")) {//元/平方/年
                if (tv_area_unit.getText().toString().contains("平方")) {
                    BigDecimal b1 = new BigDecimal(price1);
                    BigDecimal b3 = new BigDecimal(et_area.getText().toString());
                    BigDecimal b4 = new BigDecimal(et_year.getText().toString());
                    str = b1.multiply(b3).multiply(b4) + "";
                } else {//面积为亩，单价换算为元/亩
                    BigDecimal b_mu = new BigDecimal("0.0014999925");
                    BigDecimal b1 = new BigDecimal(price1);
                    BigDecimal b1_mu = b1.divide(b_mu, 10, BigDecimal.ROUND_HALF_UP);
                    BigDecimal b3 = new BigDecimal(et_area.getText().toString());
                    BigDecimal b4 = new BigDecimal(et_year.getText().toString());
                    str = b1_mu.multiply(b3).multiply(b4) + "";
                }
            } else {//元/亩/年
                if (tv_area_unit.getText().toString().contains("平方")) {//面积为平方，单价换算为元/平方
                    BigDecimal b_mu = new BigDecimal("0.0014999925");
                    BigDecimal b1 = new BigDecimal(price1);
                    BigDecimal b1_mu = b1.multiply(b_mu);
                    BigDecimal b3 = new BigDecimal(et_area.getText().toString());
                    BigDecimal b4 = new BigDecimal(et_year.getText().toString());
                    str = b1_mu.multiply(b3).multiply(b4) + "";
                } else {
                    BigDecimal b1 = new BigDecimal(price1);
                    BigDecimal b3 = new BigDecimal(et_area.getText().toString());
                    BigDecimal b4 = new BigDecimal(et_year.getText().toString());
                    str = b1.multiply(b3).multiply(b4) + "";
                }
            }
        }
        try {
            if (!TextUtils.isEmpty(str)) {
                BigDecimal b1 = new BigDecimal(str);
                // With no rate, keepDouble of an empty string returns empty, so the commission
                // field is cleared rather than set to zero.
                if (TextUtils.isEmpty(yongjin)) {
                    tv_yongjin.setText(keepDouble(""));
                    Log.i("AA", "A3");
                } else {
                    BigDecimal b2 = new BigDecimal(yongjin);
                    tv_yongjin.setText(keepDouble(b1.multiply(b2) + ""));
                    Log.i("AA", "A4");
                }
            } else if (!TextUtils.isEmpty(yongjin)) {
                BigDecimal b1 = new BigDecimal(yongjin);
                if (TextUtils.isEmpty(str)) {
                    tv_yongjin.setText("自动生成");
                    Log.i("AA", "A5");
                } else {
                    BigDecimal b2 = new BigDecimal(str);
                    tv_yongjin.setText(keepDouble(b2.multiply(b1) + ""));
                    Log.i("AA", "A6");
                }
            }

            if (TextUtils.isEmpty(str) && TextUtils.isEmpty(yongjin)) {
                tv_yongjin.setText("");
                Log.i("AA", "A7");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 禁止输入空格、换行、带下划线的输入
     */
    public void setEditTextInhibitInputSpaChat(EditText editText, int maxLength) {
        // Replaces the field's existing filters with four that Android applies in order, each
        // receiving the previous one's output.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Drops input whose source equals a single space.
                if (source.equals(" ")) return "";
                return null;
            }
        };

        InputFilter filter1 = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                SpannableString spanableInfo = new SpannableString(source);

                // Rejects the whole source if any of its spans is an UnderlineSpan.
                Object[] hasSpans = spanableInfo.getSpans(0, spanableInfo.length(), Object.class);
                if (hasSpans != null) {
                    for (Object mSpan : hasSpans) {
                        if (mSpan instanceof UnderlineSpan)
                            return "";
                    }
                }
                return null;
            }
        };

        InputFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
        // The underline test must run before EditTextEnterFilter, which returns plain strings;
        // placed after it, the spans it looks for would already be gone.
        editText.setFilters(new InputFilter[]{filter, lengthFilter, filter1, new EditTextEnterFilter(this)});
    }

    /**
     * Blocks a typed newline and passes other input on as plain text without spans.
     */
    class EditTextEnterFilter implements InputFilter {

        private Context context;

        public EditTextEnterFilter(Context context) {
            this.context = context;
        }

        @Override
        public CharSequence filter(CharSequence source, int start,
                                   int end, Spanned dest, int dstart, int dend) {
            // For a source of exactly a newline it returns the text already in the replaced range,
            // so that edit changes nothing. Any other source comes back as a String, because
            // dest.subSequence(dstart, dstart) is always empty.
            if (!source.equals("\n")) {
                return dest.subSequence(dstart, dstart) + source.toString();
            } else {
                return dest.subSequence(dstart, dend);
            }
        }
    }

}
