/*
 * Collects lease terms for industrial premises over three pages, checks both parties' real-name
 * status, then opens the generated contract for signing. init requests the land record, and
 * getConfirmLandInfoSuccess pre-fills price, area and term. It also derives monthly rent, total
 * rent, commission and grand total, which text watchers recompute as fields change. Page two sends
 * the seller's identity lookup and page three the personal or company buyer's, and the shared
 * currentId tells getDataSuccess whose reply arrived. A verified buyer leads to
 * doHttpGetSignContractUrl, whose reply chains into a platform-sign request and then
 * ToSignActivity, with key values copied into static BaseInfo fields.
 */
package com.zalnovan.mlxc.ui.activity.esign;

import android.app.ActionBar;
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
import android.text.method.TextKeyListener;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.utilslibrary.utils.CheckPhone;
import com.example.utilslibrary.utils.CheckUserInfo;
import com.example.utilslibrary.utils.EditTextUtil;
import com.example.utilslibrary.utils.KeyBoardUtils;
import com.example.utilslibrary.utils.MoneyUtil;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.SoftKeyBoardListener;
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
import com.zalnovan.mlxc.ui.activity.official.activity.PersionalFaceIDActivity;
import com.zalnovan.mlxc.ui.activity.official.activity.ToSignActivity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * View side of the contract-confirmation contract. Every network reply arrives through the
 * callbacks below, and the presenter reference they rely on is assigned only in setPersenter.
 */
public class ContractInfoConfirm_IndustryfFactoryActivity extends BaseNetActivity implements ContractInfoConfirmActivityContract.ContractInfoConfirmView<ContractInfoConfirmActivityContract.ContractInfoConfirmPersenter> {
    private ImageView back, iv_sort1, iv_sort2, iv_sort3, iv_sort4, iv_sort5, iv_sort6;
    private TextView title, tv_time, tv_next1, tv_next2, tv_next3,tv_time_giveup,
            tv_amount, et_leftPay, tv_yongjin, tv_fontCount, tv_time_end_of_free, tv_monthly_rent_total,
            tv_pay_time_start, tv_pay_time_end, tv_rent_money_growup_time_start, tv_rent_money_growup_time_end;
    private LinearLayout lly1, lly2, lly3, lly_personal, lly_company, lly_sort1, lly_sort2, lly_sort3, lly_sort4, lly_sort5, lly_sort6;
    private EmptyLayout emptyLayout;
    private TextView tv_areaAndyear, tv_info, tv_price, tv_unit, tv_price_unit, tv_area_unit;
    private EditText et_price, et_area, et_aheadPay, et_specialContent, et_seller_name, et_seller_phone, et_seller_idcard,
            et_buyer_name, et_buyer_phone, et_buyer_idcard, et_company_name, et_company_boss_id, et_company_phone,
            et_location_detail, et_location_e, et_location_w, et_location_n, et_location_s,
            et_seller_address, et_buyer_address, et_year, et_record, et_cert,
            et_house_use_cert, et_float_use, et_monthly_rent, et_rent_money_growup, et_count_day_free,
            et_bank, et_bank_account_name, et_bank_account_number, et_days_notice_if_continue_rent,
            et_days_notice_if_continue_contract, et_days_goaway_end_contract;
    private TimePickerView pvTime;
    private RadioGroup radioGroup;
    private RadioButton rbtn1, rbtn2;
    /**
     * True while the personal buyer option is chosen. It selects which group checkPageThree
     * validates, which lookup tv_next3 sends, and which fields doHttpGetSignContractUrl sends as
     * the buyer.
     */
    private boolean pageThreePersonalChecked = true;//第三页显示个人，否则显示公司
    private boolean isFinishedIDRecognize = true;
    private CustomProgress mCustomProgress;
    private String landCode, contract_temp_id, contract_temp_name;
    private boolean isFinishedCompanyIDRecognize = false;
    /**
     * Set just before each identity request and read in getDataSuccess to decide what a reply
     * means: 0 after the seller's lookup, 1 after a personal buyer's, 2 after a company buyer's. A
     * later request overwrites it, so a reply is routed by whichever lookup was started last.
     */
    private int currentId = 0;//0供方，1需方个人，2需方企业
    /**
     * yongjin is the commission rate as a fraction string set by getConfirmLandInfoSuccess, or ""
     * when the land record has none. type holds the land's flow-type text; it starts as "" so the
     * contains("出租") checks in the recalculation methods can run before the land record arrives.
     */
    private String yongjin, leftPay, type = "";
    /**
     * Set in onCreate and returned by getInstance, so it refers to the most recently created
     * instance of this screen.
     */
    private static ContractInfoConfirm_IndustryfFactoryActivity instance;
    private ContractInfoConfirmActivityContract.ContractInfoConfirmPersenter contractInfoConfirmPersenter;
    /**
     * es_url comes from an identity reply and is handed to the face verification screen. oldUrl is
     * the contract preview link from contract generation and newUrl the link from the
     * platform-sign reply; getPlatformSignSuccess chooses between them.
     */
    private String es_url, oldUrl = "", newUrl = "";//es_url用于跳转身份认证页面

    public static ContractInfoConfirm_IndustryfFactoryActivity getInstance() {
        return instance;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_contract_confirm_industry_factory;
    }

    /**
     * Depends on the views already existing: title and the widgets used by initEvent are assigned
     * in initView, so the base class has to call initView before this. Builds the presenter, reads
     * the land code and template extras, shows a progress dialog and asks for the land record,
     * whose reply lands in getConfirmLandInfoSuccess.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("合同信息确认");
        // The presenter object is not stored here. The request a few lines down works only because
        // contractInfoConfirmPersenter has been set through setPersenter by then.
        new ContractInfoConfirmAcitiryPersenterImpl(this);
        Intent mIntent = getIntent();
        // Without an intent the three extras stay null, and a null landCode is what the land
        // request and later the contract request carry.
        if (mIntent != null) {
            landCode = mIntent.getStringExtra("landCode");
            contract_temp_id = mIntent.getStringExtra("contract_temp_id");
            contract_temp_name = mIntent.getStringExtra("contract_temp_name");
        }
        // Dismissed by getConfirmLandInfoSuccess, error or onHttpError, whichever reply comes
        // back.
        mCustomProgress = CustomProgress.show(ContractInfoConfirm_IndustryfFactoryActivity.this, "加载中...", false, null);
        HashMap<String, String> map_1 = new HashMap<>();
        map_1.put("landCode", landCode);
        contractInfoConfirmPersenter.getConfirmLandInfo("https://api.service.example/", "mlxc_land_app/landTransferPublish/getContractMlxcLand", map_1);
        initEvent();
    }

    /**
     * Wires the listeners that are not plain clicks: buyer-type switching, the special-terms
     * counter, two-decimal normalisation when the keyboard closes, the free-period end date and
     * clearing of the rent-growth dates.
     */
    private void initEvent() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only visibility and the flag change. Whatever was typed in the hidden group
                // stays in its fields but is neither validated nor sent while the other group is
                // chosen.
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
                }
            }
        });

        et_specialContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes every space by splitting and rejoining. Setting the text fires this
                // watcher again, but the second pass finds no space, so it stops there. Example:
                // typing a space after "abc" gives "abc " with start 3; the text becomes "abc" and
                // the cursor goes back to 3.
                if (s.toString().contains(" ")) {//过滤空格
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
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 500. The hard limit itself comes from the
                // LengthFilter installed by setEditTextInhibitInputSpaChat.
                tv_fontCount.setText(editable.length() + "/500");
            }
        });

        // When the keyboard closes, area, deposit and monthly rent are rewritten with exactly two
        // decimals. Each setText re-runs that field's range watcher and its recalculations.
        SoftKeyBoardListener.setListener(ContractInfoConfirm_IndustryfFactoryActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Empty fields are skipped, so leaving a value blank does not turn it into a
                // number.
                String strEtArea = et_area.getText().toString().trim();
                if (strEtArea.length() > 0) {
                    et_area.setText(keepDouble(strEtArea));
                    et_area.setSelection(et_area.getText().length());
                }
                String strAheadPay = et_aheadPay.getText().toString().trim();
                if (strAheadPay.length() > 0) {
                    et_aheadPay.setText(keepDouble(strAheadPay));
                    et_aheadPay.setSelection(et_aheadPay.getText().length());
                }
                String strMonthlyRent = et_monthly_rent.getText().toString().trim();
                if (strMonthlyRent.length() > 0) {
                    // A monthly rent that rounds to zero is raised to the 0.01 floor. Example: "0"
                    // becomes "0.00" under keepDouble and is then replaced by "0.01", while "12.5"
                    // simply becomes "12.50".
                    if ((keepDouble(strMonthlyRent)).equals("0.00")) {
                        String str = "0.01";
                        et_monthly_rent.setText(str);
                        et_monthly_rent.setSelection(str.length());
                    } else {
                        et_monthly_rent.setText(keepDouble(strMonthlyRent));
                        et_monthly_rent.setSelection(et_monthly_rent.getText().length());
                    }
                }
            }
        });

        //监听 免租期 是否为空，自动计算免租期结束日期
        et_count_day_free.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The end of the rent-free period is the effective date in tv_time plus the
                // entered day count, computed by plusDay; both must be present. Example: a day
                // count of 3 from the 30th of a 31-day month gives the 2nd of the next month.
                String str = tv_time.getText().toString();
                if (str.length() > 0 && s.toString().length() > 0) {
                    String str_1 = plusDay(Integer.parseInt(s.toString()), str);
                    tv_time_end_of_free.setText(str_1);
                }
                // Emptying the day count clears the end date, so doHttpGetSignContractUrl sends
                // "/" for all free-period fields.
                if (s.toString().length() == 0) {
                    tv_time_end_of_free.setText("");
                }
            }
        });

        tv_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the watcher above from the other side, so picking a new effective date
                // moves the free-period end by the same day count. Unlike that watcher, it leaves
                // the end date as it is when the effective date is empty.
                String str = et_count_day_free.getText().toString();
                if (str.length() > 0 && s.toString().length() > 0) {
                    String str_1 = plusDay(Integer.parseInt(et_count_day_free.getText().toString()), s.toString());
                    tv_time_end_of_free.setText(str_1);
                }
            }
        });

        et_rent_money_growup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the growth rate also clears both growth dates. Otherwise checkPageOne's
                // rule that dates may only be set together with a rate would block the user.
                if (s.length() == 0) {
                    tv_rent_money_growup_time_start.setText("");
                    tv_rent_money_growup_time_end.setText("");
                }
            }
        });

        // The three address fields show an ellipsis and stop accepting keys while unfocused,
        // through setEditTextElipsize.
        setEditTextElipsize(et_location_detail);
        setEditTextElipsize(et_seller_address);
        setEditTextElipsize(et_buyer_address);
    }

    /**
     * Binds every widget, registers this activity as click handler, and installs the input filters
     * and range watchers. setFilters replaces the whole filter array, so each field keeps only the
     * set chosen by the last helper applied to it.
     */
    @Override
    protected void initView() {
        BaseInfo.curModule = 4;
        et_days_goaway_end_contract = findViewById(R.id.et_days_goaway_end_contract);
        et_days_notice_if_continue_contract = findViewById(R.id.et_days_notice_if_continue_contract);
        et_days_notice_if_continue_rent = findViewById(R.id.et_days_notice_if_continue_rent);
        et_bank_account_number = findViewById(R.id.et_bank_account_number);
        et_bank_account_name = findViewById(R.id.et_bank_account_name);
        et_bank = findViewById(R.id.et_bank);
        tv_rent_money_growup_time_end = findViewById(R.id.tv_rent_money_growup_time_end);
        tv_rent_money_growup_time_end.setOnClickListener(this);
        tv_rent_money_growup_time_start = findViewById(R.id.tv_rent_money_growup_time_start);
        tv_rent_money_growup_time_start.setOnClickListener(this);
        et_rent_money_growup = findViewById(R.id.et_rent_money_growup);
        tv_pay_time_end = findViewById(R.id.tv_pay_time_end);
        tv_pay_time_end.setOnClickListener(this);
        tv_pay_time_start = findViewById(R.id.tv_pay_time_start);
        tv_pay_time_start.setOnClickListener(this);
        tv_monthly_rent_total = findViewById(R.id.tv_monthly_rent_total);
        et_monthly_rent = findViewById(R.id.et_monthly_rent);
        tv_time_end_of_free = findViewById(R.id.tv_time_end_of_free);
        et_count_day_free = findViewById(R.id.et_count_day_free);
        tv_time_giveup = findViewById(R.id.tv_time_giveup);
        tv_time_giveup.setOnClickListener(this);
        et_house_use_cert = findViewById(R.id.et_house_use_cert);
        et_float_use = findViewById(R.id.et_float_use);
        lly_sort1 = findViewById(R.id.lly_sort1);
        lly_sort2 = findViewById(R.id.lly_sort2);
        lly_sort3 = findViewById(R.id.lly_sort3);
        lly_sort4 = findViewById(R.id.lly_sort4);
        lly_sort5 = findViewById(R.id.lly_sort5);
        lly_sort6 = findViewById(R.id.lly_sort6);
        iv_sort1 = findViewById(R.id.iv_sort1);
        iv_sort2 = findViewById(R.id.iv_sort2);
        iv_sort3 = findViewById(R.id.iv_sort3);
        iv_sort4 = findViewById(R.id.iv_sort4);
        iv_sort5 = findViewById(R.id.iv_sort5);
        iv_sort6 = findViewById(R.id.iv_sort6);
        iv_sort1.setOnClickListener(this);
        iv_sort2.setOnClickListener(this);
        iv_sort3.setOnClickListener(this);
        iv_sort4.setOnClickListener(this);
        iv_sort5.setOnClickListener(this);
        iv_sort6.setOnClickListener(this);
        // Marks the first section's arrow as expanded while the other arrows start unselected. The
        // toggles in onNoMultiClick keep each arrow in step with its section.
        iv_sort1.setSelected(true);//第一个展开的
        et_location_detail = findViewById(R.id.et_location_detail);
        et_location_e = findViewById(R.id.et_location_e);
        et_location_w = findViewById(R.id.et_location_w);
        et_location_s = findViewById(R.id.et_location_s);
        et_location_n = findViewById(R.id.et_location_n);
        et_seller_address = findViewById(R.id.et_seller_address);
        et_buyer_address = findViewById(R.id.et_buyer_address);
        et_record = findViewById(R.id.et_record);
        // Whole numbers from 1 to 1000, enforced by the watcher in setRegionInt.
        setRegionInt(et_record, "1", "1000");
        et_cert = findViewById(R.id.et_cert);
        setRegionInt(et_cert, "1", "1000");

        RelativeLayout rel_top_info = findViewById(R.id.rel_top_info);
        rel_top_info.setOnClickListener(this);
        back = findViewById(R.id.iv_back);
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
        // The effective date defaults to today in yyyy-MM-dd, the format that plusDay parses and
        // doHttpGetSignContractUrl splits on "-".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        tv_time.setText(sdf.format(new Date()));

        et_price = findViewById(R.id.et_price);
        tv_price_unit = findViewById(R.id.tv_price_unit);
        et_area = findViewById(R.id.et_area);
        tv_area_unit = findViewById(R.id.et_area_unit);
        et_year = findViewById(R.id.et_year);
        et_aheadPay = findViewById(R.id.et_aheadPay);
        // Despite its prefix this is a TextView bound to tv_leftPay. It shows the total rent
        // computed by autoCalculateLeftPay and getConfirmLandInfoSuccess, and it feeds
        // autoCalculateYongjin and autoCalculateAmount.
        et_leftPay = findViewById(R.id.tv_leftPay);
        tv_yongjin = findViewById(R.id.tv_yongjin);
        tv_amount = findViewById(R.id.tv_amount);
        et_specialContent = findViewById(R.id.et_specialContent);//特别约定，限制500
        tv_fontCount = findViewById(R.id.tv_fontCount);//TextView显示计数器

        tv_next1 = findViewById(R.id.tv_next1);
        et_seller_name = findViewById(R.id.et_seller_name);
        et_seller_phone = findViewById(R.id.et_seller_phone);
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
        setFilterEnterSpace(et_company_name, 20);//设定过滤空格20
        setFilterEnterSpace(et_company_boss_id, 20);//设定过滤空格20
        setFilterEnterSpace(et_company_phone, 20);//设定过滤空格20

        tv_next1.setOnClickListener(this);
        tv_next2.setOnClickListener(this);
        tv_next3.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        // Price and area accept 1.00 to 9999999.99 with two decimals; the term accepts whole years
        // from 1 to 100.
        setRegion(et_price, "1.00", "9999999.99");
        setRegion(et_area, "1.00", "9999999.99");
        setRegionInt(et_year, "1", "100");
        // setRegion001 allows a leading zero, so a deposit such as 0.50 can be typed. On this path
        // each change refreshes only the grand total.
        setRegion001(et_aheadPay, "0.00", "9999999.99");
        setEditTextInhibitInputSpaChat(et_specialContent, 500);
        //限制中文字符
        EditTextUtil.limitChinese(et_seller_name, 10);

        setFilterEnterSpace(et_location_detail, 40);//设定过滤空格40
        setFilterEnterSpace(et_house_use_cert, 30);//设定过滤空格30
        setFilterEnterSpaceAndOnlyCanChinese(et_float_use, 10);//设定过滤空格和限制汉字
        // Monthly rent uses the same zero-friendly rules with a floor of 0.01, and each change
        // also refreshes total rent and commission.
        setRegion001_monthlyRent(et_monthly_rent, "0.01", "9999999.99");
        setFilterEnterSpaceAndOnlyCanChinese(et_bank, 20);//开户行
        setFilterEnterSpaceAndOnlyCanChinese(et_bank_account_name, 10);//银行账户限制10汉字
        setRegionInt(et_days_notice_if_continue_rent, "1", "100");
        setRegionInt(et_days_notice_if_continue_contract, "1", "100");
        setRegionInt(et_days_goaway_end_contract, "1", "100");
        setFilterEnglishAndEnterSpace(et_seller_address, 30);
        setFilterEnglishAndEnterSpace(et_buyer_address, 30);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            // The back arrow steps back one page, and only on the first page does it ask whether
            // to leave. onBackPressed repeats the same logic for the system back key.
            case R.id.iv_back:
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
            // Each arrow expands its section when it is collapsed and collapses it otherwise. The
            // arrow's selected state follows, so it reflects whether the section is open.
            case R.id.iv_sort1:
                if (lly_sort1.getVisibility() == View.GONE) {
                    lly_sort1.setVisibility(View.VISIBLE);
                    iv_sort1.setSelected(true);
                } else {
                    lly_sort1.setVisibility(View.GONE);
                    iv_sort1.setSelected(false);
                }
                break;
            case R.id.iv_sort2:
                if (lly_sort2.getVisibility() == View.GONE) {
                    lly_sort2.setVisibility(View.VISIBLE);
                    iv_sort2.setSelected(true);
                } else {
                    lly_sort2.setVisibility(View.GONE);
                    iv_sort2.setSelected(false);
                }
                break;
            case R.id.iv_sort3:
                if (lly_sort3.getVisibility() == View.GONE) {
                    lly_sort3.setVisibility(View.VISIBLE);
                    iv_sort3.setSelected(true);
                } else {
                    lly_sort3.setVisibility(View.GONE);
                    iv_sort3.setSelected(false);
                }
                break;
            case R.id.iv_sort4:
                if (lly_sort4.getVisibility() == View.GONE) {
                    lly_sort4.setVisibility(View.VISIBLE);
                    iv_sort4.setSelected(true);
                } else {
                    lly_sort4.setVisibility(View.GONE);
                    iv_sort4.setSelected(false);
                }
                break;
            case R.id.iv_sort5:
                if (lly_sort5.getVisibility() == View.GONE) {
                    lly_sort5.setVisibility(View.VISIBLE);
                    iv_sort5.setSelected(true);
                } else {
                    lly_sort5.setVisibility(View.GONE);
                    iv_sort5.setSelected(false);
                }
                break;
            case R.id.iv_sort6:
                if (lly_sort6.getVisibility() == View.GONE) {
                    lly_sort6.setVisibility(View.VISIBLE);
                    iv_sort6.setSelected(true);
                } else {
                    lly_sort6.setVisibility(View.GONE);
                    iv_sort6.setSelected(false);
                }
                break;
            // Page two opens only after checkPageOne passes. Page three is hidden explicitly as
            // well, so exactly one page is visible.
            case R.id.tv_next1:
                if (checkPageOne()) {
                    lly1.setVisibility(View.GONE);
                    lly2.setVisibility(View.VISIBLE);
                    lly3.setVisibility(View.GONE);
                }
                break;
            // Page three is not opened here. The seller lookup is sent with currentId 0, and
            // getDataSuccess shows page three only when the reply confirms the seller.
            case R.id.tv_next2:
                if (checkPageTwo()) {
                    currentId = 0;
                    mCustomProgress = CustomProgress.show(ContractInfoConfirm_IndustryfFactoryActivity.this, "加载中...", false, null);
                    doHttpGetIDInfo(et_seller_phone.getText().toString().trim());//0为供方
                }
                break;
            case R.id.tv_next3:
                // The buyer type picks both the lookup and the currentId that getDataSuccess will
                // read. It uses 1 with a lookup by the buyer's phone, or 2 with a company lookup
                // built from the company fields.
                if (checkPageThree()) {
                    if (pageThreePersonalChecked) {
                        currentId = 1;
                        mCustomProgress = CustomProgress.show(ContractInfoConfirm_IndustryfFactoryActivity.this, "加载中...", false, null);
                        doHttpGetIDInfo(et_buyer_phone.getText().toString().trim());
                    } else {
                        currentId = 2;
                        mCustomProgress = CustomProgress.show(ContractInfoConfirm_IndustryfFactoryActivity.this, "加载中...", false, null);
                        doHttpGetCompanyIDInfo();
                    }
                }
                break;
            // The effective date may be up to 100 years before or after today. The delivery date
            // goes through initTimePicker2, whose range starts at today.
            case R.id.tv_time:
                initTimePicker(tv_time);
                break;
            case R.id.tv_time_giveup:
                initTimePicker2(tv_time_giveup);
                break;
            // Picking a new payment start clears the end. The end picker requires a start and
            // opens one day after it, so the end falls after the start. The growth period below
            // follows the same pattern.
            case R.id.tv_pay_time_start:
                if (tv_pay_time_end.getText().length() > 0) {
                    tv_pay_time_end.setText("");
                }
                initTimePicker(tv_pay_time_start);
                break;
            case R.id.tv_pay_time_end:
                if (tv_pay_time_start.getText().length() == 0) {
                    showToast("请先选择支付周期开始时间");
                    return;
                }
                // Passes the start text so initTimePicker3 can set its earliest date to the day
                // after it.
                initTimePicker3(tv_pay_time_end, tv_pay_time_start.getText().toString());
                break;
            case R.id.tv_rent_money_growup_time_start:
                if (tv_rent_money_growup_time_end.getText().length() > 0) {
                    tv_rent_money_growup_time_end.setText("");
                }
                initTimePicker(tv_rent_money_growup_time_start);
                break;
            case R.id.tv_rent_money_growup_time_end:
                if (tv_rent_money_growup_time_start.getText().length() == 0) {
                    showToast("请先选择涨幅期限开始时间");
                    return;
                }
                initTimePicker3(tv_rent_money_growup_time_end, tv_rent_money_growup_time_start.getText().toString());
                break;
            // Opens the land details screen, passing the detail URL and id from static BaseInfo
            // together with this screen's land code.
            case R.id.rel_top_info:
                Intent intent = new Intent(ContractInfoConfirm_IndustryfFactoryActivity.this, LandDetails.class);
                intent.putExtra("landDetailUrl", BaseInfo.landDetailUrl);
                intent.putExtra("id", BaseInfo.land_id);
                intent.putExtra("landCode", landCode);
                intent.putExtra("landState", "3");
                startActivity(intent);
                break;
        }
    }

    /**
     * Leaving page one goes through this popup, which ignores outside taps. The left button only
     * closes it, and the right one closes it and finishes the activity. The dismiss listener
     * resets the shade to 1.0, so the background dimming is removed however the popup closes.
     */
    private void confirmQuit() {
        PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(ContractInfoConfirm_IndustryfFactoryActivity.this)
                .setContentView(R.layout.popwindow_quit)
                .setheight(ActionBar.LayoutParams.WRAP_CONTENT)
                .setwidth(ActionBar.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(false)
                .setShade(0.7f)
                .builder()
                .showCenter();
        //设置文字内容
        TextView titleView = (TextView) popWindowUtil.getItemView(R.id.title);
        titleView.setText("合同信息还未录入完成，确认离开吗？");
        //设置点击事件
        popWindowUtil.setOnClickListener(R.id.left, v -> {
            popWindowUtil.dismiss();
        });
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
     * Checks the page-one fields in order and stops at the first problem with a toast, so the
     * order of these checks decides which message appears first. Optional fields such as the
     * free-day count and special terms are not checked here.
     */
    private boolean checkPageOne() {
        if (TextUtils.isEmpty(et_location_detail.getText().toString().trim())) {
            showToast("请输入具体位置");
            return false;
        }
        if (TextUtils.isEmpty(et_area.getText().toString().trim())) {
            showToast("请输入建筑面积");
            return false;
        }
        if (TextUtils.isEmpty(et_house_use_cert.getText().toString().trim())) {
            showToast("请输入产权证号");
            return false;
        }
        if (TextUtils.isEmpty(et_float_use.getText().toString().trim())) {
            showToast("请输入用途");
            return false;
        }
        if (TextUtils.isEmpty(et_year.getText().toString().trim())) {
            showToast("请输入租赁年限");
            return false;
        }
        if (TextUtils.isEmpty(tv_time_giveup.getText().toString().trim())) {
            showToast("请选择甲方交付时间");
            return false;
        }
        if (TextUtils.isEmpty(et_aheadPay.getText().toString().trim())) {
            showToast("请输入保证金");
            return false;
        }
        if (TextUtils.isEmpty(et_monthly_rent.getText().toString().trim())) {
            showToast("请输入月租金");
            return false;
        }
        // Both ends of the payment period are required. The end picker already keeps the end after
        // the start.
        if (TextUtils.isEmpty(tv_pay_time_start.getText().toString().trim()) || TextUtils.isEmpty(tv_pay_time_end.getText().toString().trim())) {
            showToast("请输入支付时间周期");
            return false;
        }
        // The rent growth rate and its two dates go together. With a rate, both dates are
        // required; without a rate, any chosen date makes the page fail until a rate is entered or
        // the dates are cleared.
        if (!TextUtils.isEmpty(et_rent_money_growup.getText().toString())) {
            if (TextUtils.isEmpty(tv_rent_money_growup_time_start.getText().toString()) || TextUtils.isEmpty(tv_rent_money_growup_time_end.getText().toString())) {
                showToast("请选择租金涨幅期限");
                return false;
            }
        } else {//如果et租金涨幅为空
            if (!TextUtils.isEmpty(tv_rent_money_growup_time_start.getText().toString()) || !TextUtils.isEmpty(tv_rent_money_growup_time_end.getText().toString())) {
                showToast("请输入租金涨幅");
                return false;
            }
        }
        if (TextUtils.isEmpty(et_bank.getText().toString().trim())) {
            showToast("请输入开户行");
            return false;
        }
        if (TextUtils.isEmpty(et_bank_account_name.getText().toString().trim())) {
            showToast("请输入账户名");
            return false;
        }
        if (TextUtils.isEmpty(et_bank_account_number.getText().toString().trim())) {
            showToast("请输入银行账号");
            return false;
        }
        if (TextUtils.isEmpty(et_days_notice_if_continue_rent.getText().toString().trim())) {
            showToast("请输入乙方提前几日告知甲方是否续租");
            return false;
        }
        if (TextUtils.isEmpty(et_days_notice_if_continue_contract.getText().toString().trim())) {
            showToast("请输入乙方到期前几日与甲方续签合同");
            return false;
        }
        if (TextUtils.isEmpty(et_days_goaway_end_contract.getText().toString().trim())) {
            showToast("请输入合同解除或者终止前几日搬离厂房");
            return false;
        }
        if (TextUtils.isEmpty(et_seller_address.getText().toString().trim())) {
            showToast("请输入供方通讯地址");
            return false;
        }
        if (TextUtils.isEmpty(et_buyer_address.getText().toString().trim())) {
            showToast("请输入需方通讯地址");
            return false;
        }
        // tv_time starts with today's date from initView and is only rewritten by the picker, so
        // this check normally passes.
        if (TextUtils.isEmpty(tv_time.getText().toString().trim())) {
            showToast("请输入合同生效日");
            return false;
        }
        return true;
    }

    /**
     * Validates the seller: a name, then a phone that is 11 characters long and passes CheckPhone,
     * then an ID number accepted by CheckUserInfo.isIDNumber.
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
        // Both conditions must hold. The length test uses the text as typed, while CheckPhone
        // receives the trimmed text.
        if (et_seller_phone.getText().toString().length() != 11 || !CheckPhone.checkCellphone(et_seller_phone.getText().toString().trim())) {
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
     * For a personal buyer it checks the name, the phone via CheckPhone and the ID via
     * CheckUserInfo.isIDNumber. For a company it only requires the name, taxpayer number and phone
     * to be non-empty.
     */
    private boolean checkPageThree() {
        if (pageThreePersonalChecked) {//个人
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
        } else {//公司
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
     * Builds a fresh date-only picker on each call and stores it in pvTime, which the finish and
     * cancel buttons read when clicked. The range runs from January 1st a hundred years back to
     * the same day a hundred years ahead. Today is preselected, and the chosen date is written to
     * tv as yyyy-MM-dd.
     */
    private void initTimePicker(TextView tv) {
        KeyBoardUtils.hideInput(ContractInfoConfirm_IndustryfFactoryActivity.this);
        // Time months are zero-based like Calendar's, so month passes straight into Calendar.set
        // without adjustment.
        Time t = new Time();
        t.setToNow();
        int year = t.year;
        int month = t.month;
        int day = t.monthDay;
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(year - 100, 0, 1);
        selectedDate.set(year, month, day);
        endDate.set(year + 100, month, day);
        // onTimeSelect runs when the finish button calls returnData, so cancel closes the picker
        // without touching tv. The boolean array below shows the year, month and day wheels and
        // hides hour, minute and second.
        pvTime = new TimePickerBuilder(ContractInfoConfirm_IndustryfFactoryActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv.setText(getTime(date));
            }
        }).setLayoutRes(R.layout.pic_time_view, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView tvCancle = v.findViewById(R.id.iv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.returnData();
                        pvTime.dismiss();
                    }
                });
                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.dismiss();
                    }
                });
            }
        })
                .setLineSpacingMultiplier(2f)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setRangDate(startDate, endDate)
                .build();
        pvTime.setDate(selectedDate);
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            // The picker is docked at the bottom, full width, at two fifths of the display height.
            // On a 2000-pixel-tall display that is 800 pixels.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, getWindowManager().getDefaultDisplay().getHeight() * 2 / 5, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        pvTime.show();
    }

    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Same picker as initTimePicker except that the range starts today, so the delivery date
     * cannot be earlier than the day it is entered.
     */
    private void initTimePicker2(TextView tv) {
        KeyBoardUtils.hideInput(ContractInfoConfirm_IndustryfFactoryActivity.this);
        Time t = new Time();
        t.setToNow();
        int year = t.year;
        int month = t.month;
        int day = t.monthDay;
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(year, month, day);
        selectedDate.set(year, month, day);
        endDate.set(year + 100, month, day);
        pvTime = new TimePickerBuilder(ContractInfoConfirm_IndustryfFactoryActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv.setText(getTime(date));
            }
        }).setLayoutRes(R.layout.pic_time_view, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView tvCancle = v.findViewById(R.id.iv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.returnData();
                        pvTime.dismiss();
                    }
                });
                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.dismiss();
                    }
                });
            }
        })
                .setLineSpacingMultiplier(2f)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setRangDate(startDate, endDate)
                .build();
        pvTime.setDate(selectedDate);
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, getWindowManager().getDefaultDisplay().getHeight() * 2 / 5, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        pvTime.show();
    }

    /**
     * Same picker again, but its range starts one day after start_time, which must be yyyy-MM-dd
     * as produced by getTime. The upper bound is a hundred years after start_time.
     */
    private void initTimePicker3(TextView tv, String start_time) {
        KeyBoardUtils.hideInput(ContractInfoConfirm_IndustryfFactoryActivity.this);
        Time t = new Time();
        // Time.set takes day, month and year in that order, hence the reversed indices. The month
        // part is reduced by one to match Time's zero-based months, so "03" becomes month 2.
        t.set(Integer.parseInt(start_time.split("-")[2]), Integer.parseInt(start_time.split("-")[1]) - 1, Integer.parseInt(start_time.split("-")[0]));
        int year = t.year;
        int month = t.month;
        int day = t.monthDay;
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar is lenient by default, so a day past the month's end rolls over. Starting from
        // the 31st of a 31-day month, day + 1 becomes the 1st of the next month.
        startDate.set(year, month, day + 1);//起始日期为所选开始日期+1天
        selectedDate.set(year, month, day + 1);
        endDate.set(year + 100, month, day);
        pvTime = new TimePickerBuilder(ContractInfoConfirm_IndustryfFactoryActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv.setText(getTime(date));
            }
        }).setLayoutRes(R.layout.pic_time_view, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView tvCancle = v.findViewById(R.id.iv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.returnData();
                        pvTime.dismiss();
                    }
                });
                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.dismiss();
                    }
                });
            }
        })
                .setLineSpacingMultiplier(2f)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setRangDate(startDate, endDate)
                .build();
        pvTime.setDate(selectedDate);
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, getWindowManager().getDefaultDisplay().getHeight() * 2 / 5, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        pvTime.show();
    }

    /**
     * 限制输入框的数值范围（最多一位小数）
     *
     * @param str 需要限制的EditText
     */
    public void setRegionInt(EditText str, String MIN_STRING, String MAX_STRING) {
        // Attaches a watcher that keeps a whole-number field inside MIN_STRING..MAX_STRING and
        // refreshes total rent, commission and grand total after each change. -1 for either bound
        // turns the range check off. The decimal-point rules still run, so a decimal typed here is
        // cut to one place.
        int MIN_MARK = Integer.parseInt(MIN_STRING);
        int MAX_MARK = Integer.parseInt(MAX_STRING);
        str.addTextChangedListener(new TextWatcher() {
            private String old;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A 0 typed as the first character restores the text saved in beforeTextChanged.
                // The lower bound for whole numbers rests on this rule and on the lone-"0" rule in
                // afterTextChanged.
                if (s.length() > 0) {
                    // 首位不能为0，恢复原内容
                    if (start == 0 && "0".equals("" + s.charAt(0))) {
                        str.setText(old);
                    } else if (s.toString().contains(".")) {
                        //如果有小数点，输入框只能再输入一位
                        if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                            //使输入框显示为原始数值的前面相同排列的数字串
                            String newS = s.toString().subSequence(0, s.toString().indexOf(".") + 2).toString();
                            // Cuts the text one place after the point, so "12.34" becomes "12.3".
                            // setText re-enters this watcher, which now finds one decimal and
                            // leaves it alone.
                            str.setText(newS);
                            //使光标自动到达输入文本末尾
                            str.setSelection(str.getText().toString().length());
                        } else if (start > 1 && MIN_MARK != -1 && MAX_MARK != -1) {
                            // 数字最值范围限定，必须输入数字
                            double money = Double.parseDouble(s.toString());
                            // Clamping here happens only on the decimal path, when the edit starts
                            // past index 1. Whole numbers are capped in afterTextChanged instead.
                            if (money > MAX_MARK) {
                                s = MAX_STRING;
                                str.setText(s);
                            } else if (money < MIN_MARK) {
                                s = MIN_STRING;
                                str.setText(s);
                            }
                            //使光标自动到达输入文本末尾
                            if (start > 7) {
                                str.setSelection(s.length());
                            }
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the text before each change so the leading-zero rule can put it back.
                old = s.toString();
            }

            @Override
            public void afterTextChanged(Editable text) {
                String temp = text.toString();
                int tempLen = text.toString().length();
                // A field holding only "0" or "." is emptied, which stops values from starting
                // with either.
                if (tempLen == 1 && temp.equals("0")) {
                    str.setText("");
                } else if (tempLen == 1 && temp.equals(".")) {
                    str.setText("");
                } else if (text != null && !text.equals("")) {
                    if (MIN_MARK == -1 || MAX_MARK == -1) {
                        autoCalculateLeftPay();
                        autoCalculateYongjin();
                        autoCalculateAmount();
                        return;
                    }
                    // Text that fails to parse leaves db at 0, so no cap is applied to it.
                    double db = 0;
                    try {
                        db = Double.parseDouble(text.toString());
                    } catch (NumberFormatException e) {
                    }
                    // Example for the term field (1..100): typing "150" parses to 150, which is
                    // above 100, so the text becomes "100". That setText re-runs this watcher,
                    // which then finds 100 within range and stops.
                    if (db > MAX_MARK) {
                        str.setText(String.valueOf(MAX_STRING));
                        str.setSelection(String.valueOf(MAX_STRING).length());
                    }
                    // Each edit ends with the same three recalculations in this order: total rent
                    // first, then commission from that total, then the grand total that adds both.
                    autoCalculateLeftPay();
                    autoCalculateYongjin();
                    autoCalculateAmount();
                } else {
                    autoCalculateLeftPay();
                    autoCalculateYongjin();
                    autoCalculateAmount();
                }
            }
        });

    }

    /**
     * 限制输入框的数值范围（最多两位小数）
     *
     * @param str 需要限制的EditText
     */
    public void setRegion(EditText str, String MIN_STRING, String MAX_STRING) {
        // Same watcher as setRegionInt, with double bounds and two decimals; a leading 0 is
        // likewise refused. Example: "12.345" has three digits after the point, so it is cut to
        // indexOf(".") + 3 characters, giving "12.34". A value above MAX_STRING is replaced by it
        // in afterTextChanged, so "99999999" becomes "9999999.99".
        double MIN_MARK = Double.parseDouble(MIN_STRING);
        double MAX_MARK = Double.parseDouble(MAX_STRING);
        str.addTextChangedListener(new TextWatcher() {
            private String old;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // 首位不能为0，恢复原内容
                    if (start == 0 && "0".equals("" + s.charAt(0))) {
                        str.setText(old);
                    } else if (s.toString().contains(".")) {
                        //如果有小数点，输入框只能再输入两位
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            //使输入框显示为原始数值的前面相同排列的数字串
                            String newS = s.toString().subSequence(0, s.toString().indexOf(".") + 3).toString();
                            str.setText(newS);
                            //使光标自动到达输入文本末尾
                            str.setSelection(str.getText().toString().length());
                        } else if (start > 1 && MIN_MARK != -1 && MAX_MARK != -1) {
                            // 数字最值范围限定，必须输入数字
                            double money = Double.parseDouble(s.toString());
                            if (money > MAX_MARK) {
                                s = MAX_STRING;
                                str.setText(s);
                            } else if (money < MIN_MARK) {
                                s = MIN_STRING;
                                str.setText(s);
                            }
                            //使光标自动到达输入文本末尾
                            if (start > 11) {
                                str.setSelection(s.length());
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
            public void afterTextChanged(Editable text) {
                String temp = text.toString();
                int tempLen = text.toString().length();
                if (tempLen == 1 && temp.equals("0")) {
                    str.setText("");
                } else if (tempLen == 1 && temp.equals(".")) {
                    str.setText("");
                } else if (text != null && !text.equals("")) {
                    if (MIN_MARK == -1 || MAX_MARK == -1) {
                        autoCalculateLeftPay();
                        autoCalculateYongjin();
                        autoCalculateAmount();
                        return;
                    }
                    double db = 0;
                    try {
                        db = Double.parseDouble(text.toString());
                    } catch (NumberFormatException e) {
                    }
                    if (db > MAX_MARK) {
                        str.setText(String.valueOf(MAX_STRING));
                        str.setSelection(String.valueOf(MAX_STRING).length());
                    }
                    autoCalculateLeftPay();
                    autoCalculateYongjin();
                    autoCalculateAmount();
                } else {
                    autoCalculateLeftPay();
                    autoCalculateYongjin();
                    autoCalculateAmount();
                }
            }
        });

    }

    /**
     * Two-decimal watcher that, unlike setRegion, accepts a leading zero, so values below 1 such
     * as a deposit of 0.50 can be entered; it refreshes only the grand total. onTextChanged acts
     * only when the text grew. "0.0" is let through so that "0.05" can still be typed.
     */
    public void setRegion001(EditText str, String MIN_STRING, String MAX_STRING) {
        double MIN_MARK = Double.parseDouble(MIN_STRING);
        double MAX_MARK = Double.parseDouble(MAX_STRING);
        str.addTextChangedListener(new TextWatcher() {
            private String old;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("0.0")) {
                    return;
                } else if (s.length() > old.length()) {//仅在输入变长时处理
                    if (s.toString().contains(".")) {
                        //如果有小数点，输入框只能再输入两位
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            //使输入框显示为原始数值的前面相同排列的数字串
                            String newS = s.toString().subSequence(0, s.toString().indexOf(".") + 3).toString();
                            str.setText(newS);
                            //使光标自动到达输入文本末尾
                            str.setSelection(str.getText().toString().length());
                        } else if (start > 1 && MIN_MARK != -1 && MAX_MARK != -1) {
                            // 数字最值范围限定，必须输入数字
                            double money = Double.parseDouble(s.toString());
                            if (money > MAX_MARK) {
                                s = MAX_STRING;
                                str.setText(s);
                            } else if (money <= MIN_MARK) {
                                // On the decimal path, a value at or below the floor is replaced
                                // by MIN_STRING and the cursor moved to its end.
                                Log.i("AA", "set minValue-0.01");
                                s = MIN_STRING;
                                str.setText(s);
                                str.setSelection(MIN_STRING.length());
                            }
                            //使光标自动到达输入文本末尾
                            if (start > MAX_STRING.length()) {
                                // When the edit starts beyond the length of MAX_STRING, the cursor
                                // is moved to the end of the replaced text.
                                str.setSelection(s.length());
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
            public void afterTextChanged(Editable text) {
                //text为最终输入文本
                String temp = text.toString();
                int tempLen = text.toString().length();
                //判断是否按了两次0，若是则移除第二个0
                if (tempLen == 2 && temp.equals("00")) {
                    // Normalises short zero forms. "00" and any two-character value starting with
                    // 0 without a point, such as "05", become "0", and a lone "." becomes "0.". So
                    // after a leading 0 only a point can follow.
                    str.setText("0");
                    str.setSelection("0".length());
                }
                //判断是否双位首字符为零，如 02，将其变更为0
                if (tempLen == 2 && !temp.contains(".")) {
                    if (temp.startsWith("0")) {
                        str.setText("0");
                        str.setSelection("0".length());
                    }
                }
                if (tempLen == 1 && temp.equals(".")) {
                    str.setText("0.");
                    str.setSelection("0.".length());
                }
                // Values above the cap are replaced by MAX_STRING. In either case only
                // autoCalculateAmount runs, since the deposit does not enter total rent or
                // commission.
                if (text != null && !text.equals("")) {
                    if (MIN_MARK == -1 || MAX_MARK == -1) {
                        autoCalculateAmount();
                        return;
                    }
                    double db = 0;
                    try {
                        db = Double.parseDouble(text.toString());
                    } catch (NumberFormatException e) {
                    }
                    if (db > MAX_MARK) {
                        str.setText(String.valueOf(MAX_STRING));
                        str.setSelection(String.valueOf(MAX_STRING).length());
                    }
                    autoCalculateAmount();
                } else {
                    autoCalculateAmount();
                }
            }
        });

    }

    /**
     * Same rules as setRegion001, applied to the monthly rent, but each change also refreshes
     * total rent and commission before the grand total. Example with floor 0.01: typing "0.00" is
     * a grown two-decimal value whose edit starts after index 1. Its value 0 is at or below 0.01,
     * so the text becomes "0.01".
     */
    public void setRegion001_monthlyRent(EditText str, String MIN_STRING, String MAX_STRING) {
        double MIN_MARK = Double.parseDouble(MIN_STRING);
        double MAX_MARK = Double.parseDouble(MAX_STRING);
        str.addTextChangedListener(new TextWatcher() {
            private String old;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("0.0")) {
                    return;
                } else if (s.length() > old.length()) {//仅在输入变长时处理
                    if (s.toString().contains(".")) {
                        //如果有小数点，输入框只能再输入两位
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            //使输入框显示为原始数值的前面相同排列的数字串
                            String newS = s.toString().subSequence(0, s.toString().indexOf(".") + 3).toString();
                            str.setText(newS);
                            //使光标自动到达输入文本末尾
                            str.setSelection(str.getText().toString().length());
                        } else if (start > 1 && MIN_MARK != -1 && MAX_MARK != -1) {
                            // 数字最值范围限定，必须输入数字
                            double money = Double.parseDouble(s.toString());
                            if (money > MAX_MARK) {
                                s = MAX_STRING;
                                str.setText(s);
                            } else if (money <= MIN_MARK) {
                                Log.i("AA", "set minValue-0.01");
                                s = MIN_STRING;
                                str.setText(s);
                                str.setSelection(MIN_STRING.length());
                            }
                            //使光标自动到达输入文本末尾
                            if (start > MAX_STRING.length()) {
                                str.setSelection(s.length());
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
            public void afterTextChanged(Editable text) {
                //text为最终输入文本
                String temp = text.toString();
                int tempLen = text.toString().length();
                //判断是否按了两次0，若是则移除第二个0
                if (tempLen == 2 && temp.equals("00")) {
                    str.setText("0");
                    str.setSelection("0".length());
                }
                //判断是否双位首字符为零，如 02，将其变更为0
                if (tempLen == 2 && !temp.contains(".")) {
                    if (temp.startsWith("0")) {
                        str.setText("0");
                        str.setSelection("0".length());
                    }
                }
                if (tempLen == 1 && temp.equals(".")) {
                    str.setText("0.");
                    str.setSelection("0.".length());
                }
                if (text != null && !text.equals("")) {
                    if (MIN_MARK == -1 || MAX_MARK == -1) {
                        autoCalculateLeftPay();
                        autoCalculateYongjin();
                        autoCalculateAmount();
                        return;
                    }
                    double db = 0;
                    try {
                        db = Double.parseDouble(text.toString());
                    } catch (NumberFormatException e) {
                    }
                    if (db > MAX_MARK) {
                        str.setText(String.valueOf(MAX_STRING));
                        str.setSelection(String.valueOf(MAX_STRING).length());
                    }
                    autoCalculateLeftPay();
                    autoCalculateYongjin();
                    autoCalculateAmount();
                } else {
                    autoCalculateLeftPay();
                    autoCalculateYongjin();
                    autoCalculateAmount();
                }
            }
        });

    }

    //计算合计费用
    private void autoCalculateAmount() {
        // Grand total = total rent + deposit + commission, counting only the non-empty fields,
        // rounded to two decimals. The outer branch follows the first non-empty field, and the
        // inner branches cover the other two. Example: total rent 36000.00, deposit 500 and
        // commission 1800.00 give 38300.00.
        try {
            if (!TextUtils.isEmpty(et_leftPay.getText().toString())) {
                BigDecimal bd_1 = new BigDecimal(et_leftPay.getText().toString());
                if (TextUtils.isEmpty(et_aheadPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    tv_amount.setText(keepDouble(bd_1.toPlainString()));
                } else if (!TextUtils.isEmpty(et_aheadPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal bd_2 = new BigDecimal(et_aheadPay.getText().toString()); //保证金
                    tv_amount.setText(keepDouble(bd_1.add(bd_2).toPlainString()));
                } else if (TextUtils.isEmpty(et_aheadPay.getText().toString()) && !TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal bd_2 = new BigDecimal(tv_yongjin.getText().toString()); //佣金
                    tv_amount.setText(keepDouble(bd_1.add(bd_2).toPlainString()));
                } else if (!TextUtils.isEmpty(et_aheadPay.getText().toString()) && !TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal bd_2 = new BigDecimal(et_aheadPay.getText().toString()); //保证金
                    BigDecimal bd_3 = new BigDecimal(tv_yongjin.getText().toString());
                    tv_amount.setText(keepDouble(bd_1.add(bd_2).add(bd_3).toPlainString()));
                }
            } else if (!TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                BigDecimal bd_2 = new BigDecimal(et_aheadPay.getText().toString());
                if (TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    tv_amount.setText(keepDouble(bd_2.toPlainString()));
                } else if (!TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal bd_1 = new BigDecimal(et_leftPay.getText().toString()); //总租金
                    tv_amount.setText(keepDouble(bd_1.add(bd_2).toPlainString()));
                } else if (TextUtils.isEmpty(et_leftPay.getText().toString()) && !TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal bd_3 = new BigDecimal(tv_yongjin.getText().toString()); //佣金
                    tv_amount.setText(keepDouble(bd_2.add(bd_3).toPlainString()));
                } else if (!TextUtils.isEmpty(et_leftPay.getText().toString()) && !TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal bd_1 = new BigDecimal(et_leftPay.getText().toString()); //总租金
                    BigDecimal bd_3 = new BigDecimal(tv_yongjin.getText().toString());
                    tv_amount.setText(keepDouble(bd_1.add(bd_2).add(bd_3).toPlainString()));
                }
            } else if (!TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                BigDecimal bd_3 = new BigDecimal(tv_yongjin.getText().toString());
                if (TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                    tv_amount.setText(keepDouble(bd_3.toPlainString()));
                } else if (!TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                    BigDecimal bd_1 = new BigDecimal(et_leftPay.getText().toString()); //总租金
                    tv_amount.setText(keepDouble(bd_1.add(bd_3).toPlainString()));
                } else if (TextUtils.isEmpty(et_leftPay.getText().toString()) && !TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                    BigDecimal bd_2 = new BigDecimal(et_aheadPay.getText().toString()); //保证金
                    tv_amount.setText(keepDouble(bd_2.add(bd_3).toPlainString()));
                } else if (!TextUtils.isEmpty(et_leftPay.getText().toString()) && !TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                    BigDecimal bd_1 = new BigDecimal(et_leftPay.getText().toString()); //总租金
                    BigDecimal bd_2 = new BigDecimal(et_aheadPay.getText().toString()); //保证金
                    tv_amount.setText(keepDouble(bd_1.add(bd_2).add(bd_3).toPlainString()));
                }
            }
            // Runs after the branches, so a form with all three fields empty clears the total
            // instead of leaving the previous sum.
            if (TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(et_aheadPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                tv_amount.setText("");
            }
        } catch (Exception e) {
            // A field that BigDecimal cannot parse ends up here. The trace is printed and
            // tv_amount keeps its previous value.
            e.printStackTrace();
        }
    }

    /**
     * Shown when an identity lookup asks for verification. Confirming opens
     * PersionalFaceIDActivity with the es_url saved by getDataSuccess. Tapping outside closes it,
     * and the dismiss listener clears the dimming.
     */
    private void showPopWindow() {
        //设置contentView
        PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(ContractInfoConfirm_IndustryfFactoryActivity.this)
                .setContentView(R.layout.item_dialog_id_recognize)
                .setheight(ActionBar.LayoutParams.WRAP_CONTENT)
                .setwidth(ActionBar.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(true)
                .setShade(0.7f)
                .builder()
                .showCenter();
        popWindowUtil.setOnClickListener(R.id.btn_confirm, v -> {
            Intent intent = new Intent(ContractInfoConfirm_IndustryfFactoryActivity.this, PersionalFaceIDActivity.class);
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
     * Company counterpart of showPopWindow with its own layout. The confirm button opens the same
     * verification screen with the same es_url.
     */
    private void showPopWindowCompany() {
        //设置contentView
        PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(ContractInfoConfirm_IndustryfFactoryActivity.this)
                .setContentView(R.layout.item_dialog_id_company_recognize)
                .setheight(ActionBar.LayoutParams.WRAP_CONTENT)
                .setwidth(ActionBar.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(true)
                .setShade(0.7f)
                .builder().showCenter();
        //设置点击事件
        popWindowUtil.setOnClickListener(R.id.btn_confirm, v -> {
            //跳转到身份验证页面
            Intent intent = new Intent(ContractInfoConfirm_IndustryfFactoryActivity.this, PersionalFaceIDActivity.class);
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
     * Asks the identity service about a person by phone, with type "1". All company, legal-person
     * and agent parameters are sent empty. The reply goes to getDataSuccess, which reads currentId
     * to know whose lookup it was.
     */
    private void doHttpGetIDInfo(String str) {
        App.getInstance().getLoginUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");//1为个人/家庭认证信息，2为企业认证信息
        params.put("member_id", "");
        params.put("company_principal_type", "");//公司类型：1-法人，2-代理人
        params.put("member_type", "2");
        params.put("phone", str);//手机号
        //企业认证参数
        params.put("company_name", "");//企业名称或组织机构名称
        params.put("credit_no", "");//统一社会信用代码或组织机构代码
        params.put("credit_image_path", "");//统一社会信用代码证或组织机构代码证图片路径
        params.put("bank_name", "");//开户行名称
        params.put("bank_id", "");//开户行账号
        params.put("subbranch_name", "");//开户行支行
        //法人认证参数
        params.put("legal_name", "");//企业法人姓名
        params.put("legal_id", "");//法人身份证号
        params.put("legal_mobile", "");//法人手机号
        params.put("legal_id_front_path", "");//法人身份证正面图片路径
        //代理人认证参数
        params.put("agent_name", "");//代理人员姓名
        params.put("agent_id", "");//代理人员身份证号
        params.put("agent_mobile", "");//代理人员手机号
        params.put("agent_id_front_path", "");//代理人员身份证正面图片路径
        Log.i("AA", "member_id=" + params.get("member_id"));
        contractInfoConfirmPersenter.getData("https://api.service.example/", "mlxc_boss_api/mlxcESign/ESCertificationCenter", params);
    }

    /**
     * Company lookup with type "2" and principal type "1". The company name and credit number come
     * from the page-three fields, the latter being the field validated as the taxpayer number. The
     * phone is sent untrimmed and the remaining parameters empty. The reply lands in
     * getDataSuccess with currentId 2.
     */
    private void doHttpGetCompanyIDInfo() {
        App.getInstance().getLoginUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");//1为个人/家庭认证信息，2为企业认证信息
        params.put("member_id", "");
        params.put("company_principal_type", "1");//公司类型：1-法人，2-代理人
        params.put("member_type", "2");
        params.put("phone", et_company_phone.getText().toString());//手机号
        //企业认证参数
        params.put("company_name", et_company_name.getText().toString().trim());//企业名称或组织机构名称
        params.put("credit_no", et_company_boss_id.getText().toString().trim());//统一社会信用代码或组织机构代码
        params.put("credit_image_path", "");//统一社会信用代码证或组织机构代码证图片路径
        params.put("bank_name", "");//开户行名称
        params.put("bank_id", "");//开户行账号
        params.put("subbranch_name", "");//开户行支行
        //法人认证参数
        params.put("legal_name", "");//企业法人姓名
        params.put("legal_id", "");//法人身份证号
        params.put("legal_mobile", "");//法人手机号
        params.put("legal_id_front_path", "");//法人身份证正面图片路径
        //代理人认证参数
        params.put("agent_name", "");//代理人员姓名
        params.put("agent_id", "");//代理人员身份证号
        params.put("agent_mobile", "");//代理人员手机号
        params.put("agent_id_front_path", "");//代理人员身份证正面图片路径
        Log.i("AA", "member_id=" + params.get("member_id"));
        contractInfoConfirmPersenter.getData("https://api.service.example/", "mlxc_boss_api/mlxcESign/ESCertificationCenter", params);
    }

    private void doHttpGetSignContractUrl() {
        // Builds each template field of the contract from the three pages and asks for the
        // contract document; it is reached only after both parties' lookups succeeded. Optional
        // items are sent as "/" when empty. Money amounts go out both as figures and in Chinese
        // words via MoneyUtil.toChinese.
        HashMap<String, String> params = new HashMap<>();
        params.put("doc_title", contract_temp_name);
        params.put("contract_temp_id", contract_temp_id);
        Log.i("AA", "信息填充发送的contract_temp_id-3====" + contract_temp_id);
        params.put("provider_name", et_seller_name.getText().toString().trim());
        params.put("provider_phone", et_seller_phone.getText().toString().trim());
        params.put("provider_id", et_seller_idcard.getText().toString().trim());
        params.put("provider_address", et_seller_address.getText().toString().trim());
        // The buyer fields come from the personal or company group depending on
        // pageThreePersonalChecked, so the hidden group's text is not sent.
        if (pageThreePersonalChecked) {
            params.put("needer_name", et_buyer_name.getText().toString().trim());
            params.put("needer_phone", et_buyer_phone.getText().toString().trim());
            params.put("needer_id", et_buyer_idcard.getText().toString().trim());
        } else {
            params.put("needer_name", et_company_name.getText().toString().trim());
            params.put("needer_phone", et_company_phone.getText().toString().trim());
            params.put("needer_id", et_company_boss_id.getText().toString().trim());
        }
        params.put("needer_address", et_buyer_address.getText().toString().trim());
        params.put("land_location", et_location_detail.getText().toString().trim());
        params.put("transaction_area", et_area.getText().toString().trim());
        params.put("area_unit", tv_area_unit.getText().toString());
        params.put("property_ownership_number", et_house_use_cert.getText().toString());
        params.put("land_use", et_float_use.getText().toString());
        // The deposit goes through keepDouble, so "500" is sent as "500.00" and unparsable text as
        // an empty string.
        params.put("front_money", keepDouble(et_aheadPay.getText().toString().trim()));


        params.put("transaction_year", et_year.getText().toString().trim());

        //租赁起止日期
        String str_start_date = tv_time.getText().toString().trim();
        // Relies on the yyyy-MM-dd text written by initView or the picker, which splits into
        // exactly three parts.
        String[] str_start_Arr = str_start_date.split("-");
        params.put("start_year", str_start_Arr[0]);
        params.put("start_month", str_start_Arr[1]);
        params.put("start_day", str_start_Arr[2]);
        int int_start_year = Integer.parseInt(str_start_Arr[0]);
        int int_transaction_year = Integer.parseInt(et_year.getText().toString().trim());
        // The lease ends on the same month and day as it starts, term years later. A term of 10
        // from start year N gives end year N + 10.
        int int_end_year = int_start_year + int_transaction_year;
        params.put("end_year", int_end_year + "");
        params.put("end_month", str_start_Arr[1]);
        params.put("end_day", str_start_Arr[2]);

        //约定交付时间
        String str_time_giveup = tv_time_giveup.getText().toString();
        // tv_time_giveup is required by checkPageOne, so it holds a picker date here.
        String[] str_time_giveup_Arr = str_time_giveup.split("-");
        params.put("delivery_time_year", str_time_giveup_Arr[0]);
        params.put("delivery_time_month", str_time_giveup_Arr[1]);
        params.put("delivery_time_day", str_time_giveup_Arr[2]);
        //免租期
        if (!TextUtils.isEmpty(et_count_day_free.getText().toString())) {
            // With an empty day count, "/" is sent. The three end-date fields below follow
            // tv_time_end_of_free, which the day-count watcher clears in that case.
            params.put("rent_holiday", et_count_day_free.getText().toString());//免租日期天数
        } else {
            params.put("rent_holiday", "/");
        }
        String str_time_ed_of_free = tv_time_end_of_free.getText().toString();
        if (!TextUtils.isEmpty(str_time_ed_of_free)) {
            String[] str_time_end_Arr_1 = str_time_ed_of_free.split("-");
            params.put("rentholiday_year", str_time_end_Arr_1[0]);
            params.put("rentholiday_month", str_time_end_Arr_1[1]);
            params.put("rentholiday_day", str_time_end_Arr_1[2]);
        } else {
            params.put("rentholiday_year", "/");
            params.put("rentholiday_month", "/");
            params.put("rentholiday_day", "/");
        }
        //支付周期
        String str_time_start_pay_coast = tv_pay_time_start.getText().toString();
        String str_time_end_pay_coast = tv_pay_time_end.getText().toString();
        // Both payment dates are required by checkPageOne, so all six parts exist.
        params.put("payment_cycle_year", str_time_start_pay_coast.split("-")[0]);
        params.put("payment_cycle_month", str_time_start_pay_coast.split("-")[1]);
        params.put("payment_cycle_day", str_time_start_pay_coast.split("-")[2]);
        params.put("payment_cycle_endyear", str_time_end_pay_coast.split("-")[0]);
        params.put("payment_cycle_endmonth", str_time_end_pay_coast.split("-")[1]);
        params.put("payment_cycle_endday", str_time_end_pay_coast.split("-")[2]);
        //合同金额
        params.put("monthly_rent", et_monthly_rent.getText().toString());
        params.put("monthly_rent_total", tv_monthly_rent_total.getText().toString());
        // The monthly total, commission and grand total are each sent together with a Chinese-word
        // form computed from the same text.
        params.put("monthly_rent_total_words", MoneyUtil.toChinese(tv_monthly_rent_total.getText().toString()));
        params.put("profit", tv_yongjin.getText().toString().trim());
        params.put("profit_words", MoneyUtil.toChinese(tv_yongjin.getText().toString().trim()));
        params.put("total_money", tv_amount.getText().toString().trim());
        params.put("total_money_words", MoneyUtil.toChinese(tv_amount.getText().toString().trim()));
        //租金涨幅及期限
        if (!TextUtils.isEmpty(et_rent_money_growup.getText().toString())) {
            // checkPageOne guarantees both growth dates whenever a rate is present, so the splits
            // here have data. Without a rate, all seven growth fields become "/".
            params.put("rent_increases", et_rent_money_growup.getText().toString().trim());
            String str_time_start_money_growup = tv_rent_money_growup_time_start.getText().toString();
            String str_time_end_money_growup = tv_rent_money_growup_time_end.getText().toString();
            params.put("rent_increases_startyear", str_time_start_money_growup.split("-")[0]);
            params.put("rent_increases_startmonth", str_time_start_money_growup.split("-")[1]);
            params.put("rent_increases_startday", str_time_start_money_growup.split("-")[2]);
            params.put("rent_increases_endyear", str_time_end_money_growup.split("-")[0]);
            params.put("rent_increases_endmonth", str_time_end_money_growup.split("-")[1]);
            params.put("rent_increases_endday", str_time_end_money_growup.split("-")[2]);
        } else {
            params.put("rent_increases", "/");
            params.put("rent_increases_startyear", "/");
            params.put("rent_increases_startmonth", "/");
            params.put("rent_increases_startday", "/");
            params.put("rent_increases_endyear", "/");
            params.put("rent_increases_endmonth", "/");
            params.put("rent_increases_endday", "/");
        }
        //银行信息
        params.put("opening_bank", et_bank.getText().toString());
        params.put("account_name", et_bank_account_name.getText().toString());
        params.put("bank_account", et_bank_account_number.getText().toString());
        //各种天数
        params.put("early_renewal_day", et_days_notice_if_continue_rent.getText().toString());
        params.put("extend_contract_day", et_days_notice_if_continue_contract.getText().toString());
        params.put("rescission_contract_day", et_days_goaway_end_contract.getText().toString());
        //特殊说明
        if (!TextUtils.isEmpty(et_specialContent.getText().toString())) {
            // Special terms go out as typed, or as "/" when empty.
            params.put("special_description", et_specialContent.getText().toString());
        } else {
            params.put("special_description", "/");
        }
        // The four seal fields are sent empty.
        params.put("provider_signet", "");
        params.put("needer_signet", "");
        params.put("village_signet", "");
        params.put("platform_signet", "");
        //签署日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The signing date is today's date, split into year, month and day.
        Date date = new Date();
        String date_str = sdf.format(date);
        String[] date_str_arr = date_str.split("-");
        params.put("sign_year", date_str_arr[0]);
        params.put("sign_month", date_str_arr[1]);
        params.put("sign_day", date_str_arr[2]);
        params.put("land_id", landCode);//地块code

        //将属性暂存入BaseInfo 用于传递
        BaseInfo.seller_name = params.get("provider_name");
        // Copies parties, amounts, area and term into static BaseInfo fields for later screens.
        // price holds the monthly rent total with the unit 元/月, and leftPay is read from the total
        // rent field rather than from params.
        BaseInfo.buyer_name = params.get("needer_name");
        BaseInfo.sellerPhone = params.get("provider_phone");
        BaseInfo.buyerPhone = params.get("needer_phone");
        BaseInfo.validDate = date_str;
        BaseInfo.aheadPay = params.get("front_money");
        BaseInfo.leftPay = et_leftPay.getText().toString();
        BaseInfo.yongjin = params.get("profit");
        BaseInfo.total_amount = params.get("total_money");
        BaseInfo.seller_id = params.get("provider_id");
        BaseInfo.buyer_id = params.get("needer_id");
        BaseInfo.price = keepDouble(tv_monthly_rent_total.getText().toString());//月租赁费（元）
        BaseInfo.price_unit = "元/月";
        BaseInfo.area = et_area.getText().toString();
        BaseInfo.area_unit = tv_area_unit.getText().toString();
        BaseInfo.year = et_year.getText().toString();

        // The reply arrives in getSignContractUrlSuccess. The progress dialog shown by the
        // tv_next3 click stays up until then.
        contractInfoConfirmPersenter.getSignContractUrl("https://api.service.example/", "mlxc_boss_api/mlxcESign/generateContract", params);
    }

    //按下返回键处理
    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour without calling super. The system back key steps
        // back one page and closes the screen only through confirmQuit on page one.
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
     * Hides the soft keyboard using the decor view's window token. peekDecorView returns null
     * before the window exists, in which case nothing happens.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Fills the form from the land record and derives the money fields. Several setText calls here
     * fire the watchers installed in initView, which recompute totals along the way; the explicit
     * assignments that follow are the values left on screen. The derived amounts are computed only
     * when et_price ends up non-empty.
     */
    @Override
    public void getConfirmLandInfoSuccess(ConfirmLandInfoBean confirmLandInfoBean) {
        if (mCustomProgress.isShowing()) mCustomProgress.dismiss();
        List<ConfirmLandInfoBean.DataBean> list = confirmLandInfoBean.getData();
        // Only the first record of the reply is used.
        ConfirmLandInfoBean.DataBean info = list.get(0);
        if (!TextUtils.isEmpty(info.getLinkman())) {
            et_seller_name.setText(info.getLinkman());
        }
        if (!TextUtils.isEmpty(info.getLinkmantel())) {
            et_seller_phone.setText(info.getLinkmantel());
        }

        tv_info.setText(info.getShareTitle());
        // The header shows the area value with its unit, a bar, and the term in years.
        tv_areaAndyear.setText(info.getAreaunitvalue() + info.getAreaunitexplain() + " | " + info.getLanddurableyears() + "年");
        // A stored price of "0.00" is shown as negotiable, with 万元 as the unit and the price unit
        // hidden.
        if (info.getMonetaryunitvalue().equals("0.00")) {
            tv_price.setText("面议");
            tv_unit.setText("万元");
            tv_unit.setVisibility(View.INVISIBLE);
            tv_price_unit.setText("万元");
        } else {
            tv_price.setText(info.getMonetaryunitvalue());
            tv_unit.setText(info.getMonetaryunitexplain());
        }

        type = info.getFlowtypeexplain();//判断类型
        // For a rental with a negotiable price, the unit shown follows the area unit: per 亩 per
        // year or per 平方 per year.
        if (type.contains("出租") && (info.getMonetaryunitvalue().equals("0.00") || info.getMonetaryunitvalue().contains("面议"))) {//出租且面议
            if (info.getAreaunitexplain().contains("亩")) {
                tv_unit.setText("元/亩/年");
                tv_price_unit.setText("元/亩/年");
            } else if (info.getAreaunitexplain().contains("平方")) {
                tv_unit.setText("元/平方/年");
                tv_price_unit.setText("元/平方/年");
            }
        }
        //非面议，且不是合作、入股、互换、招拍挂
        if (tv_price.getText().toString().contains("面议") || type.contains("合作") || type.contains("入股") || type.contains("互换") || type.contains("招拍挂") || type.contains("合作")) {
        } else {//向编辑框内设置带入的单价
            // Only a priced listing whose type is none of the listed kinds copies its price and
            // unit into the editable price field. Otherwise et_price stays empty and the method
            // returns at the check below.
            et_price.setText(tv_price.getText().toString());
            tv_price_unit.setText(tv_unit.getText().toString());
        }
        et_area.setText(info.getAreaunitvalue());
        tv_area_unit.setText(info.getAreaunitexplain());
        et_year.setText(info.getLanddurableyears());

        if (TextUtils.isEmpty(info.getMlxcpercent())) {
            yongjin = "";
            Log.i("AA", "yongjin=\"\"");
        } else {
            // mlxcpercent is a percentage, stored here as a fraction string: "5" becomes "0.05",
            // and commission is rent times this value. An empty percent leaves yongjin as "", and
            // the formulas below count it as a zero rate.
            yongjin = (Double.parseDouble(info.getMlxcpercent())) / 100 + "";
            Log.i("AA", "yongjin=" + yongjin);
        }
        // Without a price, no monthly rent, totals or commission are derived here.
        if (TextUtils.isEmpty(et_price.getText().toString())) {
            return;
        }
        //选择单位转换valuePrice为元
        String valuePrice;
        // A price in 万元 is converted to yuan, so 1.5 becomes 15000.0. The branches below choose
        // their formula from the price unit and the area unit.
        if (tv_price_unit.getText().toString().contains("万元")) {
            valuePrice = (Double.parseDouble(et_price.getText().toString())) * 10000 + "";
        } else {
            valuePrice = et_price.getText().toString();
        }

        if (type != null && type.contains("出租")) {
            // Yearly price per 平方 with area in 平方: monthly rent per 平方 = price / 12, monthly total
            // = area × monthly rent, total rent = monthly total × 12 × years, each rounded half-up
            // to two decimals. Example: 120 per 平方 per year, area 100 and 3 years give 10.00,
            // 1000.00 and 36000.00. With a rate of 0.05, commission is 1800.00 and the grand total
            // 37800.00.
            if (tv_price_unit.getText().toString().contains("平方")) {//元/平方/年
                if (tv_area_unit.getText().toString().contains("平方")) {//元/平方/年   且   平方
                    BigDecimal bigDecimal1 = new BigDecimal(valuePrice);
                    BigDecimal areaBigDecimal = new BigDecimal(et_area.getText().toString());//面积
                    BigDecimal yearsBigDecimal = new BigDecimal(et_year.getText().toString());//年限
                    BigDecimal bigDecimal = new BigDecimal(valuePrice);//单价
                    BigDecimal twelveBigDecimal = new BigDecimal("12");
                    BigDecimal bigDecimal_monthlyRent_total = keepDoubleForBig(bigDecimal.divide(twelveBigDecimal, 2, BigDecimal.ROUND_HALF_UP));
                    et_monthly_rent.setText(keepDouble(bigDecimal_monthlyRent_total.toPlainString()));//月租金
                    //月租金总价
                    BigDecimal bigDecimal_Total_monthlyRent = keepDoubleForBig(areaBigDecimal.multiply(bigDecimal_monthlyRent_total));
                    tv_monthly_rent_total.setText(keepDouble(bigDecimal_Total_monthlyRent.toPlainString()));
                    //总租金
                    BigDecimal bigDecimal_computeRent = keepDoubleForBig(keepDoubleForBig(bigDecimal_Total_monthlyRent.multiply(twelveBigDecimal)).multiply(yearsBigDecimal));
                    et_leftPay.setText(keepDouble(bigDecimal_computeRent.toPlainString()));

                    // An empty rate counts as "0", so the commission comes out as 0.00.
                    BigDecimal bigDecimal_yongjin = new BigDecimal(TextUtils.isEmpty(yongjin) ? "0" : yongjin);//佣金比例
                    tv_yongjin.setText(keepDouble(bigDecimal_computeRent.multiply(bigDecimal_yongjin).toPlainString()));

                    // The grand total here is total rent plus the commission text just written.
                    // The deposit is added later by autoCalculateAmount when the deposit field
                    // changes.
                    String str_amount = bigDecimal_computeRent.add(new BigDecimal(tv_yongjin.getText().toString())).toPlainString();
                    tv_amount.setText(keepDouble(str_amount));

                } else {
                    // Price per 平方 with area not in 平方: monthly rent is price / 12, and the area
                    // is divided by 0.0014999925, rounded to two decimals, before being multiplied
                    // by it. Unlike the branch above, the intermediate products are not rounded
                    // until keepDouble formats them, and the grand total adds the unrounded
                    // commission.
                    BigDecimal bigDecimal_00 = new BigDecimal(valuePrice);
                    BigDecimal bigDecimal_01 = new BigDecimal("0.0014999925");
                    BigDecimal bigDecimal_02 = bigDecimal_00.divide(bigDecimal_01, 2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal areaBigDecimal = new BigDecimal(et_area.getText().toString());//面积
                    BigDecimal yearsBigDecimal = new BigDecimal(et_year.getText().toString());//年限
                    //月租金
                    BigDecimal bigDecimal = new BigDecimal(valuePrice);//单价
                    BigDecimal twelveBigDecimal = new BigDecimal("12");
                    BigDecimal bigDecimal_monthlyRent_total = bigDecimal.divide(twelveBigDecimal, 2, BigDecimal.ROUND_HALF_UP);
                    et_monthly_rent.setText(keepDouble(bigDecimal_monthlyRent_total.toPlainString()));
                    //月租金总价
                    BigDecimal bigDecimal_Total_monthlyRent = (areaBigDecimal.divide(bigDecimal_01, 2, BigDecimal.ROUND_HALF_UP)).multiply(bigDecimal_monthlyRent_total);
                    tv_monthly_rent_total.setText(keepDouble(bigDecimal_Total_monthlyRent.toPlainString()));
                    //总租金
                    BigDecimal bigDecimal_computeRent = bigDecimal_Total_monthlyRent.multiply(twelveBigDecimal).multiply(yearsBigDecimal);
                    et_leftPay.setText(keepDouble(bigDecimal_computeRent.toPlainString()));
                    BigDecimal bigDecimal_yongjin = new BigDecimal(TextUtils.isEmpty(yongjin) ? "0" : yongjin);//佣金比例
                    tv_yongjin.setText(keepDouble(bigDecimal_computeRent.multiply(bigDecimal_yongjin).toPlainString()));

                    String str_amount = bigDecimal_computeRent.add(bigDecimal_computeRent.multiply(bigDecimal_yongjin)).toPlainString();
                    tv_amount.setText(keepDouble(str_amount));
                }
            } else {
                // Price per 亩 with area in 平方. The code comment marks multiplying by 0.0014999925
                // as the conversion to a per-平方 price. That price is divided by 12 for the monthly
                // rent, multiplied by area for the monthly total, and by 12 and the years for
                // total rent.
                if (tv_area_unit.getText().toString().contains("平方")) {//元/亩/年   且   平方
                    BigDecimal bigDecimal_00 = new BigDecimal(valuePrice);
                    BigDecimal bigDecimal_01 = new BigDecimal("0.0014999925");
                    BigDecimal bigDecimal_02 = bigDecimal_00.multiply(bigDecimal_01);//换算为平方单价
                    BigDecimal areaBigDecimal = new BigDecimal(et_area.getText().toString());//面积
                    BigDecimal yearsBigDecimal = new BigDecimal(et_year.getText().toString());//年限
                    //月租金
                    BigDecimal twelveBigDecimal = new BigDecimal("12");
                    BigDecimal bigDecimal_monthlyRent_total = bigDecimal_02.divide(twelveBigDecimal, 2, BigDecimal.ROUND_HALF_UP);
                    et_monthly_rent.setText(keepDouble(bigDecimal_monthlyRent_total.toPlainString()));
                    //月租金总价
                    BigDecimal bigDecimal_Total_monthlyRent = areaBigDecimal.multiply(bigDecimal_monthlyRent_total);
                    tv_monthly_rent_total.setText(keepDouble(bigDecimal_Total_monthlyRent.toPlainString()));
                    //总租金
                    BigDecimal bigDecimal_computeRent = bigDecimal_Total_monthlyRent.multiply(twelveBigDecimal).multiply(yearsBigDecimal);
                    et_leftPay.setText(keepDouble(bigDecimal_computeRent.toPlainString()));
                    BigDecimal bigDecimal_yongjin = new BigDecimal(TextUtils.isEmpty(yongjin) ? "0" : yongjin);//佣金比例
                    tv_yongjin.setText(keepDouble(bigDecimal_computeRent.multiply(bigDecimal_yongjin).toPlainString()));

                    String str_amount = bigDecimal_computeRent.add(bigDecimal_computeRent.multiply(bigDecimal_yongjin)).toPlainString();
                    tv_amount.setText(keepDouble(str_amount));
                } else {//元/亩/年   且   亩
                    // Price per 亩 with area in 亩, using the 667 factor the code applies between 亩
                    // and 平方. Price / 667 and then / 12, each rounded, give the monthly rent per
                    // 平方, and area × 667 × that rent gives the monthly total.
                    BigDecimal bigDecimal_1 = new BigDecimal(valuePrice);//亩单位租金
                    BigDecimal areaBigDecimal = new BigDecimal(et_area.getText().toString());//面积
                    BigDecimal yearsBigDecimal = new BigDecimal(et_year.getText().toString());//年限
                    //月租金
                    BigDecimal bigDecimal_Monthly_Rent_00 = new BigDecimal("667");//亩/平方米
                    BigDecimal bigDecimal_Monthly_Rent_01 = bigDecimal_1.divide(bigDecimal_Monthly_Rent_00, 2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal twelveBigDecimal = new BigDecimal("12");
                    // Rounding at each step shifts the result. Example: 6670 per 亩 per year, 2 亩
                    // and 1 year give 10.00 per 平方 and 0.83 per month. The monthly total is 2 ×
                    // 667 × 0.83 = 1107.22, and the total rent is 13286.64.
                    BigDecimal bigDecimal_monthlyRent_total = keepDoubleForBig(bigDecimal_Monthly_Rent_01.divide(twelveBigDecimal, 2, BigDecimal.ROUND_HALF_UP));
                    et_monthly_rent.setText(keepDouble(bigDecimal_monthlyRent_total.toPlainString()));
                    //月租金总价
                    BigDecimal bigDecimal_Total_monthlyRent = keepDoubleForBig(areaBigDecimal.multiply(bigDecimal_Monthly_Rent_00).multiply(bigDecimal_monthlyRent_total));
                    tv_monthly_rent_total.setText(keepDouble(bigDecimal_Total_monthlyRent.toPlainString()));
                    //总租金
                    BigDecimal bigDecimal_computeRent = keepDoubleForBig(keepDoubleForBig(bigDecimal_Total_monthlyRent.multiply(twelveBigDecimal)).multiply(yearsBigDecimal));
                    et_leftPay.setText(keepDouble(bigDecimal_computeRent.toPlainString()));
                    BigDecimal bigDecimal_yongjin = new BigDecimal(TextUtils.isEmpty(yongjin) ? "0" : yongjin);//佣金比例
                    tv_yongjin.setText(keepDouble(bigDecimal_computeRent.multiply(bigDecimal_yongjin).toPlainString()));

                    String str_amount = bigDecimal_computeRent.add(new BigDecimal(tv_yongjin.getText().toString())).toPlainString();
                    tv_amount.setText(keepDouble(str_amount));
                }
            }
        } else {//非-出租
            // For other flow types, the price itself is the total rent and the commission is price
            // × rate. Monthly rent and grand total are not set in this branch.
            et_leftPay.setText(keepDouble(valuePrice));
            BigDecimal bigDecimal_computeRent = new BigDecimal(valuePrice);
            BigDecimal bigDecimal_yongjin = new BigDecimal(TextUtils.isEmpty(yongjin) ? "0" : yongjin);//佣金比例
            tv_yongjin.setText(keepDouble(bigDecimal_computeRent.multiply(bigDecimal_yongjin).toPlainString()));
        }

    }

    /**
     * Routes each identity reply by currentId. For the seller, the progress dialog closes first,
     * and a "5003" reply stores the seller's transaction and customer ids in BaseInfo and opens
     * page three. For a buyer, "5003" stores the buyer's ids and moves on to contract generation
     * with the dialog still up; the other outcomes close it. For each party, "5000" saves es_url
     * and offers a verification popup, and "5019" shows the still-processing message.
     */
    @Override
    public void getDataSuccess(IDRecognizeBean idRecognizeBean) {//返回认证后的相关信息
        Log.i("AA", "获取的判断身份认证接口数据--" + idRecognizeBean);
        if (currentId == 0) {//点下一步后判断code，弹出身份验证框
            if (mCustomProgress != null && mCustomProgress.isShowing())
                mCustomProgress.dismiss();
            // Codes other than the three handled in each branch fall to the generic failure toast.
            if (idRecognizeBean.getCode().equals("5003")) {
                BaseInfo.transaction_no_seller = idRecognizeBean.getData().get(0).getTransaction_no();
                BaseInfo.customer_id_seller = idRecognizeBean.getData().get(0).getCustomer_id();
                lly1.setVisibility(View.GONE);
                lly2.setVisibility(View.GONE);
                lly3.setVisibility(View.VISIBLE);
            } else if (idRecognizeBean.getCode().equals("5000")) {
                es_url = idRecognizeBean.getData().get(0).getEs_url();
                hideInput();
                showPopWindow();
            } else if (idRecognizeBean.getCode().equals("5019")) {
                showToast("您的实名认证信息正在审核中，请稍后再试");
            } else {
                showToast("获取实名认证信息失败");
            }
        } else if (currentId == 1) {
            if (idRecognizeBean.getCode().equals("5003")) {
                BaseInfo.transaction_no_buyer = idRecognizeBean.getData().get(0).getTransaction_no();
                BaseInfo.customer_id_buyer = idRecognizeBean.getData().get(0).getCustomer_id();
                // Both buyer kinds converge here. The seller's ids were stored earlier by the
                // currentId 0 branch.
                doHttpGetSignContractUrl();
            } else if (idRecognizeBean.getCode().equals("5000")) {
                if (mCustomProgress != null && mCustomProgress.isShowing())
                    mCustomProgress.dismiss();
                es_url = idRecognizeBean.getData().get(0).getEs_url();
                hideInput();
                showPopWindow();
            } else if (idRecognizeBean.getCode().equals("5019")) {
                if (mCustomProgress != null && mCustomProgress.isShowing())
                    mCustomProgress.dismiss();
                showToast("您的实名认证信息正在审核中，请稍后再试");
            } else {//认证失败
                if (mCustomProgress != null && mCustomProgress.isShowing())
                    mCustomProgress.dismiss();
                showToast("获取实名认证信息失败");
            }
        } else if (currentId == 2) {
            if (idRecognizeBean.getCode().equals("5003")) {
                BaseInfo.transaction_no_buyer = idRecognizeBean.getData().get(0).getTransaction_no();
                BaseInfo.customer_id_buyer = idRecognizeBean.getData().get(0).getCustomer_id();
                doHttpGetSignContractUrl();
                Log.i("AA", "企业认证ok");
            } else if (idRecognizeBean.getCode().equals("5000")) {
                if (mCustomProgress != null && mCustomProgress.isShowing())
                    mCustomProgress.dismiss();
                es_url = idRecognizeBean.getData().get(0).getEs_url();
                hideInput();
                showPopWindowCompany();
            } else if (idRecognizeBean.getCode().equals("5019")) {
                if (mCustomProgress != null && mCustomProgress.isShowing())
                    mCustomProgress.dismiss();
                showToast("您的实名认证信息正在审核中，请稍后再试");
            } else {//认证失败
                if (mCustomProgress != null && mCustomProgress.isShowing())
                    mCustomProgress.dismiss();
                showToast("获取实名认证信息失败");
            }
        }
    }

    /**
     * A reply carrying a preview URL has it stored as oldUrl, puts the transaction and contract
     * ids into BaseInfo, and requests the platform's automatic signature for that contract; that
     * reply reaches getPlatformSignSuccess. Without data or a URL, the dialog closes and a toast
     * reports the failure.
     */
    @Override
    public void getSignContractUrlSuccess(SignContractUrlBean signContactUrlBean) {
        if (signContactUrlBean.getData() != null && !TextUtils.isEmpty(signContactUrlBean.getData().get(0).getViewpdf_url())) {
            SignContractUrlBean.DataBean bean = signContactUrlBean.getData().get(0);
            oldUrl = bean.getViewpdf_url();
            BaseInfo.transaction_id = bean.getTransaction_id();
            BaseInfo.contract_id = bean.getContract_id();
            HashMap<String, String> map_1 = new HashMap<>();
            map_1.put("contract_temp_id", contract_temp_id);
            map_1.put("contract_id", BaseInfo.contract_id);
            contractInfoConfirmPersenter.getPlatformSign("https://api.service.example/", "mlxc_boss_api/mlxcESign/autoExtSign", map_1);
        } else {
            if (mCustomProgress != null && mCustomProgress.isShowing())
                mCustomProgress.dismiss();
            showToast("跳转合同签署页失败");
        }
    }

    /**
     * Closes the progress dialog and opens the signing screen. With code "5022" it passes the URL
     * from this reply, and with "5024" the preview URL kept in oldUrl. Any other code only closes
     * the dialog.
     */
    @Override
    public void getPlatformSignSuccess(PlatFormSignBean bean) {
        if (mCustomProgress != null && mCustomProgress.isShowing())
            mCustomProgress.dismiss();
        if (bean.getCode().equals("5022")) {
            newUrl = bean.getData().get(0).getContract_temp_url();
            Intent intent = new Intent(ContractInfoConfirm_IndustryfFactoryActivity.this, ToSignActivity.class);
            intent.putExtra("url", newUrl);
            intent.putExtra("contract_temp_id", contract_temp_id);
            intent.putExtra("contract_temp_name", contract_temp_name);
            intent.putExtra("contract_begin_time", tv_time.getText().toString());//传递此合同生效时间
            intent.putExtra("land_code", landCode);//传递此地块code
            startActivity(intent);
            Log.i("AA", "5022--");
        } else if (bean.getCode().equals("5024")) {
            Intent intent = new Intent(ContractInfoConfirm_IndustryfFactoryActivity.this, ToSignActivity.class);
            intent.putExtra("url", oldUrl);
            intent.putExtra("contract_temp_id", contract_temp_id);
            intent.putExtra("contract_temp_name", contract_temp_name);
            intent.putExtra("contract_begin_time", tv_time.getText().toString());//传递此合同生效时间
            intent.putExtra("land_code", landCode);//传递此地块code
            startActivity(intent);
            Log.i("AA", "5024--oldUrl--");
        }
    }

    /**
     * Closes any progress dialog and shows the presenter's message when there is one.
     */
    @Override
    public void error(String error) {
        if (mCustomProgress != null && mCustomProgress.isShowing())
            mCustomProgress.dismiss();
        Log.i("AA", "获取身份认证信息失败:" + error);
        if (error != null) {
            showToast(error);
        }
    }

    /**
     * Stores the presenter that every request in this class goes through.
     */
    @Override
    public void setPersenter(ContractInfoConfirmActivityContract.ContractInfoConfirmPersenter contractInfoConfirmPersenter) {
        this.contractInfoConfirmPersenter = contractInfoConfirmPersenter;
    }

    /**
     * Same dialog cleanup as error, but it only logs, so this callback shows the user no message.
     */
    @Override
    public void onHttpError(String error) {
        if (mCustomProgress != null && mCustomProgress.isShowing())
            mCustomProgress.dismiss();
        Log.i("AA", "获取身份认证信息onHttpError:" + error);
    }

    /**
     * 保留两位小数
     */
    private String keepDouble(String amount) {
        // Rounds half-up to two decimals and returns the plain string, so "12.345" gives "12.35"
        // and "7" gives "7.00". Text that BigDecimal cannot parse yields an empty string, which
        // callers write into fields as a cleared value.
        try {
            BigDecimal bigDecimal = new BigDecimal(amount);//解决精度丢失问题
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);//保留2位小数并四舍五入
            String str_00 = bigDecimal.toPlainString();
            return str_00;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void setTextViewChangeListener(final TextView text) {
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //根据月租金、面积、年限计算月租金总价和总租金
    private void autoCalculateLeftPay() {
        // Total rent from the monthly rent typed by the user, for rental listings only. With area
        // in 平方, monthly total = area × monthly rent; otherwise it is area × 667 × monthly rent.
        // Total rent = monthly total × 12 × years. Example: 10.00 per 平方, 100 平方 and 3 years give
        // 1000.00 and 36000.00. For other flow types, nothing changes unless the monthly rent is
        // empty, which clears total rent.
        if (TextUtils.isEmpty(et_monthly_rent.getText().toString().trim())) {
            et_leftPay.setText("");
            return;
        }
        String price = et_monthly_rent.getText().toString().trim();

        // type starts as "", so this is false until the land record has been loaded.
        if (type.contains("出租")) {
            if (TextUtils.isEmpty(price) || TextUtils.isEmpty(et_area.getText().toString()) || TextUtils.isEmpty(et_year.getText().toString())) {
                et_leftPay.setText("");
                return;
            }
            // An area unit containing 平方 uses the monthly rent directly; any other unit goes
            // through the 667 factor.
            if (tv_area_unit.getText().toString().contains("平方")) {//平方
                BigDecimal bigDecimal_1 = new BigDecimal(price);
                BigDecimal areaBigDecimal = new BigDecimal(et_area.getText().toString());//面积
                BigDecimal yearsBigDecimal = new BigDecimal(et_year.getText().toString());//年限
                BigDecimal bigDecimal = new BigDecimal(price);//月租金
                BigDecimal twelveBigDecimal = new BigDecimal("12");
                BigDecimal bigDecimal_Total_monthlyRent = keepDoubleForBig(areaBigDecimal.multiply(bigDecimal));
                tv_monthly_rent_total.setText(keepDouble(bigDecimal_Total_monthlyRent.toPlainString()));
                //总租金
                BigDecimal bigDecimal_computeRent = keepDoubleForBig(keepDoubleForBig(bigDecimal_Total_monthlyRent.multiply(twelveBigDecimal)).multiply(yearsBigDecimal));
                et_leftPay.setText(keepDouble(bigDecimal_computeRent.toPlainString()));
            } else {//亩，按1亩=667平方换算
                BigDecimal bigDecimal_00 = new BigDecimal(price);
                BigDecimal bigDecimal_01 = new BigDecimal("667");
                BigDecimal bigDecimal_02 = bigDecimal_00.divide(bigDecimal_01, 2, BigDecimal.ROUND_HALF_UP);
                BigDecimal areaBigDecimal = new BigDecimal(et_area.getText().toString());//面积
                BigDecimal yearsBigDecimal = new BigDecimal(et_year.getText().toString());//年限
                //月租金
                BigDecimal bigDecimal = new BigDecimal(price);
                BigDecimal twelveBigDecimal = new BigDecimal("12");
                //月租金总价
                BigDecimal bigDecimal_Total_monthlyRent = keepDoubleForBig(keepDoubleForBig(areaBigDecimal.multiply(bigDecimal_01)).multiply(bigDecimal));
                // Example in 亩: monthly rent 0.83, area 2 and 1 year give 2 × 667 = 1334.00, then
                // × 0.83 = 1107.22, and a total rent of 13286.64.
                tv_monthly_rent_total.setText(keepDouble(bigDecimal_Total_monthlyRent.toPlainString()));
                //总租金
                BigDecimal bigDecimal_computeRent = keepDoubleForBig(keepDoubleForBig(bigDecimal_Total_monthlyRent.multiply(twelveBigDecimal)).multiply(yearsBigDecimal));
                et_leftPay.setText(keepDouble(bigDecimal_computeRent.toPlainString()));
            }
        }
    }

    /**
     * Commission = total rent × rate, for rental listings. An empty total rent clears it, and with
     * no rate the commission is cleared through keepDouble's failure path. For other flow types
     * the last value stays.
     */
    private void autoCalculateYongjin() {
        if (TextUtils.isEmpty(et_leftPay.getText().toString().trim())) {
            tv_yongjin.setText("");
            Log.i("AA", "A1");
            return;
        }
        String price = et_leftPay.getText().toString();
        //仅出租情况按总租金计算佣金
        if (type.contains("出租") && !TextUtils.isEmpty(price)) {
            if (TextUtils.isEmpty(yongjin)) {
                tv_yongjin.setText(keepDouble(""));
                Log.i("AA", "A3");
            } else {
                BigDecimal bigDecimal_computeRent = new BigDecimal(price);
                BigDecimal bigDecimal_yongjin = new BigDecimal(yongjin);
                tv_yongjin.setText(keepDouble(bigDecimal_computeRent.multiply(bigDecimal_yongjin).toPlainString()));
                Log.i("AA", "A4");
            }
        }
    }

    //开始设定edittext输入限制
    public void setEditTextInhibitInputSpaChat(EditText editText, int maxLenth) {
        // 不允许输入空格
        InputFilter SbcFilter = new InputFilter() {
            // Drops an insertion that is exactly one space. A pasted chunk containing spaces
            // passes this filter and is handled by the space-stripping watcher set in initEvent.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        // 不允许输入带下划线样式的文字
        InputFilter sFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rejects inserted text that carries an UnderlineSpan, the same rule as
                // NotChoosingFilter.
                SpannableString
                        spannableString = new SpannableString(source);
                Object[] spans = spannableString.getSpans(0,
                        spannableString.length(), Object.class);
                if (spans != null) {
                    for (Object span : spans) {
                        if (span instanceof UnderlineSpan) {
                            return "";
                        }
                    }
                }
                return null;
            }
        };
        // Android applies the filters in array order, each to the previous one's output: space
        // check, length limit, underline check, then the newline filter.
        editText.setFilters(new InputFilter[]{SbcFilter,
                new InputFilter.LengthFilter(maxLenth), sFilter, new EditTextEnterFilter(this)});
    }

    /**
     * EditText屏蔽换行
     */
    class EditTextEnterFilter implements InputFilter {
        private Context c;

        public EditTextEnterFilter(Context context) {
            this.c = context;
        }

        /**
         * For an insertion that is exactly "\n", it returns the text being replaced, so the edit
         * leaves the field unchanged. Any other insertion is returned as a plain String, which
         * also drops its styling.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (source.equals("\n"))
                return dest.subSequence(dstart, dend);//换行时保留原内容，不换行
            else
                return dest.subSequence(dstart, dstart) + source.toString();
        }
    }

    /**
     * When a non-empty field loses focus, the cursor goes to the start, key input is switched off
     * by removing the key listener, and long text ends in an ellipsis. Regaining focus restores a
     * TextKeyListener without auto-capitalisation and puts the cursor at the end. Empty fields
     * keep their normal behaviour.
     */
    private void setEditTextElipsize(EditText et) {
        //对焦监听
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && et.getText().length() > 0) {//输入框失去焦点
                    et.setSelection(0);
                }

                if (et.getText().length() > 0) {//如果输入框中存在字符
                    if (!hasFocus) {
                        //输入框完成输入，禁止输入，设置输入内容超出的隐藏方式
                        et.setKeyListener(null);
                        et.setEllipsize(TextUtils.TruncateAt.END); //超出部分在末尾省略
                    } else {
                        //获取焦点后设置可输入字符以及输入方式
                        et.setEllipsize(null);
                        et.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, false));
                        et.setSelection(et.getText().length());
                    }
                }
            }
        });
    }

    //屏蔽换行、空格和带下划线的输入，并限制长度
    public void setFilterEnterSpace(EditText et, int max) {
        // Rejects insertions that are exactly a space or a newline, caps the length at max, and
        // rejects underlined text. These three filters replace any filters the field had before.
        et.setFilters(new InputFilter[]{new InputFilter() {

            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ") || source.equals("\n"))
                    return "";
                return null;
            }
        }, new InputFilter.LengthFilter(max), new NotChoosingFilter()});
    }

    //屏蔽换行、空格和带下划线的输入，只能输入汉字，并限制长度
    public void setFilterEnterSpaceAndOnlyCanChinese(EditText et, int max) {
        et.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An insertion made only of characters from U+4E00 to U+9FA5 is accepted, and
                // anything else is replaced by "". For a deletion the source is empty, so
                // isAllChinese returns false and the filter returns "", which still removes the
                // selected range; deleting keeps working.
                if (source.equals(" ") || source.equals("\n") || !isAllChinese(source.toString())) {//屏蔽换行，空格，只能输入汉字
                    return "";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(max), new NotChoosingFilter()});
    }

    //屏蔽换行、空格、纯字母和带下划线的输入，并限制长度
    public void setFilterEnglishAndEnterSpace(EditText et, int max) {
        et.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rejects an insertion made only of ASCII letters, so "abc" is dropped while "a1"
                // or Chinese text passes. An empty source, as in a deletion, is not counted as all
                // letters and passes.
                if (source.equals(" ") || source.equals("\n") || isAllABC(source.toString())) {//屏蔽换行，空格，纯字母
                    return "";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(max), new NotChoosingFilter()});
    }

    /**
     * Drops any inserted text that carries an UnderlineSpan; text with other spans passes
     * untouched.
     */
    class NotChoosingFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            SpannableString spannableString = new SpannableString(source); //转换成可变字符串
            Object[] spans = spannableString.getSpans(0, spannableString.length(), Object.class); //得到所有的文本样式
            if (spans != null) {
                for (Object span : spans) {
                    if (span instanceof UnderlineSpan) {//屏蔽下划线
                        return "";
                    }
                }
            }
            return null;
        }
    }


    /**
     * True only for a non-empty string of ASCII letters; an empty string gives false.
     */
    private boolean isAllABC(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        String regex = "^[A-Za-z]*$";
        return content.matches(regex);
    }

    //日期加上天数，返回yyyy-MM-dd格式
    public String plusDay(int num, String newDate) {
        // Parses newDate as yyyy-MM-dd, adds num days through Calendar so month and year
        // boundaries roll over, and formats the result the same way; a negative num moves back.
        // Unparsable text makes it return "".
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = dft.parse(newDate);
            System.out.println("现在的日期是：" + date);
            Calendar ca = Calendar.getInstance();// 得到一个Calendar的实例
            ca.setTime(date);
            ca.add(Calendar.DATE, num); // num为增加的天数
            Date resultDate = ca.getTime(); // 结果
            return dft.format(resultDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True only for a non-empty string whose characters all lie between U+4E00 and U+9FA5.
     */
    private boolean isAllChinese(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        String regex = "^[\\u4e00-\\u9fa5]*$";
        return content.matches(regex);
    }

    //保留两位小数
    public BigDecimal keepDoubleForBig(BigDecimal val) {
        // BigDecimal counterpart of keepDouble. setScale returns a new value rounded half-up to
        // two places, so 0.8333 becomes 0.83 and 1107.215 becomes 1107.22. On an exception the
        // input comes back unchanged.
        try {
            BigDecimal bigDecimal = val;//解决精度丢失问题
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);//保留2位小数并四舍五入
            return bigDecimal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }
}
