/*
 * Runs a three-page form that collects the terms of a land transfer contract, checks that both
 * parties have completed real-name verification with the signing service, and then asks the server
 * to generate the contract and apply the platform seal. init requests the land's details through
 * the presenter, and getConfirmLandInfoSuccess pre-fills price, area, term and seller contact and
 * computes the balance (尾款) and commission (佣金). Text watchers on price, area, term and deposit
 * recalculate balance, commission and total on each edit, and watchers on the balance and
 * commission views recalculate the total. The next buttons validate one page at a time; pages two
 * and three send a verification lookup whose reply getDataSuccess routes by currentId. A verified
 * buyer starts the chain doHttpGetSignContractUrl, getSignContractUrlSuccess,
 * getPlatformSignSuccess, which ends by opening ToSignActivity with the contract URL.
 */
package com.zalnovan.mlxc.ui.activity.esign;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import java.math.MathContext;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * View side of the confirm-contract contract: the presenter calls back into
 * getConfirmLandInfoSuccess, getDataSuccess, getSignContractUrlSuccess, getPlatformSignSuccess,
 * error and onHttpError, and hands itself over through setPersenter.
 */
public class ContractInfoConfirm_SoilLandActivity extends BaseNetActivity implements ContractInfoConfirmActivityContract.ContractInfoConfirmView
        <ContractInfoConfirmActivityContract.ContractInfoConfirmPersenter> {
    //页面一信息
    private RadioGroup radioGroup;
    /**
     * The two radio buttons of page three that pick an individual buyer or a company buyer; the
     * group listener in initEvent reacts to them.
     */
    private RadioButton rbtn1, rbtn2;
    /**
     * Only one of these two blocks is visible at a time; the radio group listener swaps them and
     * sets pageThreePersonalChecked to match.
     */
    private LinearLayout lly_personal, lly_company;
    /**
     * Collapsible sections of page one; each is shown or hidden by a click on its arrow image
     * below, and the toggle reads the section's visibility rather than the arrow's selected flag.
     */
    private LinearLayout lly_sort1, lly_sort2, lly_sort3, lly_sort4, lly_sort5;
    /**
     * Arrow images for the collapsible sections; their selected state mirrors whether the matching
     * section is visible, and only the first starts selected.
     */
    private ImageView iv_sort1, iv_sort2, iv_sort3, iv_sort4, iv_sort5;
    /**
     * Detailed location and the four boundary fields; checkPageOne requires all five and
     * doHttpGetSignContractUrl sends them as land_location, east, west, south and north.
     */
    private EditText et_location_detail;
    private EditText et_location_e;
    private EditText et_location_w;
    private EditText et_location_s;
    private EditText et_location_n;
    private ImageView back;
    private EmptyLayout emptyLayout;
    /**
     * Containers of the three form pages; the next buttons, the back button and onBackPressed keep
     * exactly one of them visible, and getDataSuccess moves from page two to page three.
     */
    private LinearLayout lly1, lly2, lly3;

    /**
     * Read-only summary of the land as returned by the server: title, area and term, listed price
     * and its unit.
     */
    private TextView title, tv_info, tv_areaAndyear, tv_price, tv_unit;
    /**
     * Editable contract terms; price, area, term and deposit carry watchers from initView that
     * keep balance, commission and total in step.
     */
    private EditText et_price, et_area, et_year, et_aheadPay, et_specialContent, et_float_use, et_float_type;
    /**
     * tv_price_unit and tv_area_unit steer the balance formulas through the substrings they
     * contain, so their text doubles as a unit switch; tv_leftPay_deadline is only filled from the
     * date picker.
     */
    private TextView tv_price_unit, tv_area_unit, tv_leftPay_deadline;
    /**
     * Integer fields limited to 1..1000 by setRegionInt; their watchers also trigger a balance and
     * commission recalculation.
     */
    private EditText et_record, et_cert;
    /**
     * Despite its prefix et_leftPay is a TextView that only code fills; with tv_yongjin it is
     * watched so that any change recomputes tv_amount.
     */
    private TextView et_leftPay, tv_yongjin, tv_time,
            tv_fontCount, tv_amount, tv_next1, tv_next2, tv_next3;
    /**
     * Seller fields on page two; name and phone may be pre-filled from the land details response.
     */
    private EditText et_seller_name, et_seller_phone, et_seller_idcard, et_seller_address;
    //页面三信息
    private EditText et_buyer_name, et_buyer_phone, et_buyer_idcard, et_buyer_address;
    /**
     * Company buyer fields; checkPageThree only checks that they are non-empty, and
     * doHttpGetSignContractUrl sends them in the needer_* slots when a company is chosen.
     */
    private EditText et_company_name, et_company_boss_id, et_company_phone;
    /**
     * Set only through setPersenter; init calls into it right after constructing the presenter, so
     * it must already hold the presenter by then.
     */
    private ContractInfoConfirmActivityContract.ContractInfoConfirmPersenter contractInfoConfirmPersenter;
    /**
     * Filled from the first data entry of a reply with code 5000 and passed to
     * PersionalFaceIDActivity when the user confirms the popup.
     */
    private String es_url;//获取实名认证的接口存储的返回实名认证的网址
    /**
     * True for an individual buyer, false for a company; it decides which fields checkPageThree
     * validates, which lookup tv_next3 sends and which fields become needer_name, needer_phone and
     * needer_id.
     */
    private boolean pageThreePersonalChecked = true;//选择企业对象还是个人对象
    /**
     * Taken from the launching intent; sent with the land details request, as land_id in the
     * contract parameters and as land_code to ToSignActivity.
     */
    private String landCode;
    //从上一个页面传过来的合同模板id和合同模板名称
    private String contract_temp_id, contract_temp_name;
    // 是否完成了实名认证
    private boolean isFinishedIDRecognize = true;
    private boolean isFinishedCompanyIDRecognize = false;

    /**
     * Replaced by a new dialog at the start of each request; the reply handlers dismiss whichever
     * dialog this field holds at that time.
     */
    private CustomProgress mCustomProgress;//加载动画

    /**
     * Shared by both date pickers; each picker call builds a new instance and the finish and
     * cancel buttons act through this field, so they reach the picker built last.
     */
    private TimePickerView pvTime;
    /**
     * Says whose verification reply is awaited: 0 for the seller, 1 for an individual buyer, 2 for
     * a company. It is set just before the lookup in onNoMultiClick and read by getDataSuccess.
     */
    private int currentId = 0;
    /**
     * Commission rate as a fraction in decimal text, for example a server percent of 5 becomes
     * "0.05"; empty when the server sends no percent, and null until the land details arrive.
     */
    private String yongjin;
    /**
     * Balance text as computed before a negative balance is shown as 0.00; checkPageOne reads its
     * sign to reject a deposit larger than the total price.
     */
    private String leftPay;

    /**
     * Transfer type text from the land details; the substring 出租 selects the price times area
     * times years formulas. It starts empty so contains() works before the reply arrives.
     */
    private String type = "";//土地的流转方式

    /**
     * Static reference to the most recently created instance of this screen, handed out by
     * getInstance.
     */
    private static ContractInfoConfirm_SoilLandActivity instance;

    /**
     * oldUrl keeps the preview URL from the generate-contract reply for code 5024; newUrl keeps
     * the template URL from a 5022 reply.
     */
    private String oldUrl = "";//旧url
    private String newUrl = "";

    /**
     * Returns whatever onCreate stored last; null before any instance has been created.
     */
    public static ContractInfoConfirm_SoilLandActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored only after the base class setup has run.
        instance = this;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_contract_confirm_soil_land;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Uses title and the other views, so initView must already have bound them before this
        // runs.
        setCurrentActivity(this);

        title.setText("合同信息确认");
        // The presenter is built with this view; the field contractInfoConfirmPersenter used two
        // lines below is set through setPersenter.
        new ContractInfoConfirmAcitiryPersenterImpl(this);

        Intent intent = getIntent();
        // Without an intent the three values stay null and the land details request is sent with a
        // null landCode.
        if (intent != null) {
            landCode = intent.getStringExtra("landCode");
            contract_temp_id = intent.getStringExtra("contract_temp_id");
            contract_temp_name = intent.getStringExtra("contract_temp_name");
        }

        // Non-cancelable spinner; getConfirmLandInfoSuccess, error or onHttpError dismisses it.
        mCustomProgress = CustomProgress.show(ContractInfoConfirm_SoilLandActivity.this, "加载中...", false, null);
        HashMap<String, String> param = new HashMap<>();
        param.put("landCode", landCode);
        // The reply lands in getConfirmLandInfoSuccess, which fills the form and computes the
        // first balance and commission.
        contractInfoConfirmPersenter.getConfirmLandInfo("https://api.land-contract.example/", "mlxc_land_app/landTransferPublish/getContractMlxcLand", param);
        // Listeners are attached after the request is sent; the reply is delivered later, so they
        // are in place before the form is filled.
        initEvent();
    }

    private void initEvent() {
        // Switches page three between the individual and company blocks; the chosen mode persists
        // in pageThreePersonalChecked for validation, lookup and contract parameters.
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
                }
            }
        });
        //去除输入中的空格
        et_specialContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The input filter on this field only drops a chunk that is exactly one space, so
                // this strips spaces from longer inserts such as pasted text by splitting and
                // re-joining. setText re-enters the watcher, but the new text has no space, so the
                // loop ends; the cursor returns to where the change started, for example "a b"
                // becomes "ab" with the cursor at 1.
                if (s.toString().contains(" ")) {
                    String[] strings = s.toString().split(" ");
                    String str = "";
                    for (int i = 0; i < strings.length; i++) {
                        str = str + strings[i];
                    }
                    et_specialContent.setText(str);
                    et_specialContent.setSelection(start);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Live counter against the 500-character limit set in initView, for example 12
                // characters show "12/500".
                tv_fontCount.setText(s.length() + "/500");
            }
        });
        // When the keyboard closes, area, deposit and price are rewritten to two decimals, for
        // example "12.5" becomes "12.50"; setText fires their watchers, so balance, commission and
        // total follow. Text keepDouble cannot parse comes back empty and clears the field.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {

                // Empty fields are skipped so closing the keyboard does not turn a blank field
                // into a value.
                String s = et_area.getText().toString().trim();
                if (s.length() > 0) {
                    et_area.setText(keepDouble(s));
                    et_area.setSelection(et_area.getText().length());
                }
                String s2 = et_aheadPay.getText().toString().trim();
                if (s2.length() > 0) {
                    et_aheadPay.setText(keepDouble(s2));
                    et_aheadPay.setSelection(et_aheadPay.getText().length());
                }
                String s3 = et_price.getText().toString().trim();
                if (s3.length() > 0) {
                    et_price.setText(keepDouble(s3));
                    et_price.setSelection(et_price.getText().length());
                }
            }
        });
        // Long address fields show their start with an ellipsis and become read-only while
        // unfocused.
        setEditTextElipsize(et_location_detail);
        setEditTextElipsize(et_seller_address);
        setEditTextElipsize(et_buyer_address);

    }

    @Override
    protected void initView() {
        // Global module marker kept in BaseInfo for other screens.
        BaseInfo.curModule = 2;
        et_float_use = (EditText) findViewById(R.id.et_float_use);

        tv_leftPay_deadline = (TextView) findViewById(R.id.tv_leftPay_deadline);
        tv_leftPay_deadline.setOnClickListener(this);

        lly_sort1 = (LinearLayout) findViewById(R.id.lly_sort1);
        lly_sort2 = (LinearLayout) findViewById(R.id.lly_sort2);
        lly_sort3 = (LinearLayout) findViewById(R.id.lly_sort3);
        lly_sort4 = (LinearLayout) findViewById(R.id.lly_sort4);
        lly_sort5 = (LinearLayout) findViewById(R.id.lly_sort5);
        iv_sort1 = (ImageView) findViewById(R.id.iv_sort1);
        iv_sort2 = (ImageView) findViewById(R.id.iv_sort2);
        iv_sort3 = (ImageView) findViewById(R.id.iv_sort3);
        iv_sort4 = (ImageView) findViewById(R.id.iv_sort4);
        iv_sort5 = (ImageView) findViewById(R.id.iv_sort5);
        iv_sort1.setOnClickListener(this);
        iv_sort2.setOnClickListener(this);
        iv_sort3.setOnClickListener(this);
        iv_sort4.setOnClickListener(this);
        iv_sort5.setOnClickListener(this);
        // Only the first arrow starts selected; the click toggles take their state from section
        // visibility.
        iv_sort1.setSelected(true);

        et_location_detail = (EditText) findViewById(R.id.et_location_detail);
        et_location_e = (EditText) findViewById(R.id.et_location_e);
        et_location_w = (EditText) findViewById(R.id.et_location_w);
        et_location_s = (EditText) findViewById(R.id.et_location_s);
        et_location_n = (EditText) findViewById(R.id.et_location_n);
        et_seller_address = (EditText) findViewById(R.id.et_seller_address);
        et_buyer_address = (EditText) findViewById(R.id.et_buyer_address);

        et_float_type = (EditText) findViewById(R.id.et_float_type);
        et_record = (EditText) findViewById(R.id.et_record);
        // The record and certificate counts accept whole numbers from 1 to 1000.
        setRegionInt(et_record, "1", "1000");
        et_cert = (EditText) findViewById(R.id.et_cert);
        setRegionInt(et_cert, "1", "1000");
        //编辑信息的跳转页面
        ((RelativeLayout) findViewById(R.id.rel_top_info)).setOnClickListener(this);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);

        lly1 = (LinearLayout) findViewById(R.id.lly1);
        lly2 = (LinearLayout) findViewById(R.id.lly2);
        lly3 = (LinearLayout) findViewById(R.id.lly3);

        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_areaAndyear = (TextView) findViewById(R.id.tv_areaAndyear);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_unit = (TextView) findViewById(R.id.tv_unit);

        tv_time = (TextView) findViewById(R.id.tv_time);
        // Defaults the effective date to today as yyyy-MM-dd; doHttpGetSignContractUrl splits this
        // text on "-" into year, month and day, so the format must stay.
        tv_time.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

        et_price = (EditText) findViewById(R.id.et_price);
        tv_price_unit = (TextView) findViewById(R.id.tv_price_unit);
        et_area = (EditText) findViewById(R.id.et_area);
        // The area unit view is bound from the id et_area_unit.
        tv_area_unit = (TextView) findViewById(R.id.et_area_unit);

        et_year = (EditText) findViewById(R.id.et_year);
        et_aheadPay = (EditText) findViewById(R.id.et_aheadPay);

        // et_leftPay is bound from the id tv_leftPay and is a TextView, not an input.
        et_leftPay = (TextView) findViewById(R.id.tv_leftPay);

        tv_yongjin = (TextView) findViewById(R.id.tv_yongjin);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        et_specialContent = (EditText) findViewById(R.id.et_specialContent);
        tv_fontCount = (TextView) findViewById(R.id.tv_fontCount);
        tv_next1 = (TextView) findViewById(R.id.tv_next1);

        et_seller_name = (EditText) findViewById(R.id.et_seller_name);
        et_seller_phone = (EditText) findViewById(R.id.et_seller_phone);
        et_seller_idcard = (EditText) findViewById(R.id.et_seller_idcard);
        tv_next2 = (TextView) findViewById(R.id.tv_next2);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        rbtn1 = (RadioButton) findViewById(R.id.rbtn1);
        rbtn2 = (RadioButton) findViewById(R.id.rbtn2);

        lly_personal = (LinearLayout) findViewById(R.id.lly_personal);
        et_buyer_name = (EditText) findViewById(R.id.et_buyer_name);
        et_buyer_phone = (EditText) findViewById(R.id.et_buyer_phone);
        et_buyer_idcard = (EditText) findViewById(R.id.et_buyer_idcard);
        tv_next3 = (TextView) findViewById(R.id.tv_next3);

        lly_company = (LinearLayout) findViewById(R.id.lly_company);
        et_company_name = (EditText) findViewById(R.id.et_company_name);
        et_company_boss_id = (EditText) findViewById(R.id.et_company_boss_id);
        et_company_phone = (EditText) findViewById(R.id.et_company_phone);

        // 禁止输入空格和换行
        setFilterEnterSpace(et_company_name, 20);
        // Company name, taxpayer number and phone reject space and newline chunks and are capped
        // at 20 characters.
        setFilterEnterSpace(et_company_boss_id, 20);
        setFilterEnterSpace(et_company_phone, 20);

        tv_next1.setOnClickListener(this);
        tv_next2.setOnClickListener(this);
        tv_next3.setOnClickListener(this);
        tv_time.setOnClickListener(this);

        // Price and area accept up to two decimals between 1.00 and 9999999.99; their watchers
        // recompute total, balance and commission.
        setRegion(et_price, "1.00", "9999999.99");
        setRegion(et_area, "1.00", "9999999.99");
        // Term accepts whole years from 1 to 100.
        setRegionInt(et_year, "1", "100");
        // Deposit may be zero, unlike price and area; its watcher recomputes total and balance but
        // not commission, which depends only on price, area and term.
        setRegion001(et_aheadPay, "0.00", "9999999.99");

        //限制输入空格、换行和长度
        setEditTextInhibitInputSpaChat(et_specialContent, 500);
        EditTextUtil.limitChinese(et_seller_name, 10);

        // Balance and commission are set by code, so these watchers make every code change to them
        // recompute the total as well.
        setTextViewChangeListener(et_leftPay);
        setTextViewChangeListener(tv_yongjin);

        EditTextUtil.limitChinese(et_float_type, 10);
        EditTextUtil.limitChinese(et_float_use, 10);
        EditTextUtil.limitChinese(et_location_e, 10);
        EditTextUtil.limitChinese(et_location_w, 10);
        EditTextUtil.limitChinese(et_location_s, 10);
        EditTextUtil.limitChinese(et_location_n, 10);

        //禁止输入英文和空格
        setFilterEnglishAndEnterSpace(et_seller_address, 30);
        // Both addresses reject space, newline and chunks made only of ASCII letters, with a
        // 30-character cap.
        setFilterEnglishAndEnterSpace(et_buyer_address, 30);
        //禁止输入空格和换行
        setFilterEnterSpace(et_location_detail, 40);


    }

    /**
     * Click dispatcher for every view registered with this activity in initView.
     */
    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Same page-stepping as onBackPressed: page one asks before leaving, later pages
                // step back one page.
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
            // Opens the land details screen for editing, passing the URL and id kept in BaseInfo
            // together with this landCode.
            case R.id.rel_top_info://编辑信息的跳转页面
                Intent intent = new Intent(ContractInfoConfirm_SoilLandActivity.this, LandDetails.class);
                intent.putExtra("landDetailUrl", BaseInfo.landDetailUrl);
                intent.putExtra("id", BaseInfo.land_id);
                intent.putExtra("landCode", landCode);
                intent.putExtra("landState", "3");
                startActivity(intent);
                break;
            case R.id.tv_time:
                // Picks the contract effective date into tv_time.
                initTimePicker();
                break;
            case R.id.tv_next1:
                // Page two is shown only when every page-one check passes; checkPageOne toasts the
                // first missing item otherwise.
                if (checkPageOne())//检查完后才展示下一页
                {
                    lly1.setVisibility(View.GONE);
                    lly2.setVisibility(View.VISIBLE);
                    lly3.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_next2:
                // After the seller passes validation, currentId 0 marks the reply as the seller's;
                // getDataSuccess shows page three only when the seller is already verified.
                if (checkPageTwo()) {
                    currentId = 0;
                    mCustomProgress = CustomProgress.show(ContractInfoConfirm_SoilLandActivity.this, "加载中...", false, null);
                    doHttpGetIDInfo(et_seller_phone.getText().toString().trim());
                }
                break;
            case R.id.tv_next3:
                // The buyer lookup is what starts contract generation: a verified reply for
                // currentId 1 or 2 calls doHttpGetSignContractUrl.
                if (checkPageThree()) {
                    if (pageThreePersonalChecked) {
                        currentId = 1;
                        mCustomProgress = CustomProgress.show(ContractInfoConfirm_SoilLandActivity.this, "加载中...", false, null);
                        doHttpGetIDInfo(et_buyer_phone.getText().toString().trim());
                    } else {
                        currentId = 2;
                        mCustomProgress = CustomProgress.show(ContractInfoConfirm_SoilLandActivity.this, "加载中...", false, null);
                        // Company lookups send the company fields instead of a personal phone, and
                        // getDataSuccess answers an unverified company with the company popup.
                        doHttpGetCompanyIDInfo();
                    }
                }
                break;
            case R.id.iv_sort1:
                // Each arrow toggles its section: a hidden section is shown and its arrow
                // selected, a shown one is hidden and deselected.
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
            case R.id.tv_leftPay_deadline:
                // Picks the balance payment deadline, which starts from tomorrow.
                initTimePicker2();
                break;
        }
    }

    /**
     * Asks before leaving page one; the popup cannot be closed by an outside tap, so the user must
     * pick one of its two buttons.
     */
    private void confirmQuit() {
        final PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(ContractInfoConfirm_SoilLandActivity.this)
                .setContentView(R.layout.popwindow_quit)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(false)
                .setShade(0.7f)
                .builder()
                .showCenter();

        // The popup layout's title view is reused for the warning that the contract details are
        // not yet complete.
        TextView tv_title = (TextView) popWindowUtil.getItemView(R.id.title);
        tv_title.setText("合同信息还未录入完成，确认离开吗？");
        popWindowUtil.setOnClickListener(R.id.left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtil.dismiss();
            }
        });
        // The right button closes the popup and finishes the activity, discarding everything
        // entered.
        popWindowUtil.setOnClickListener(R.id.right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtil.dismiss();
                finish();
            }
        });
        // Restores the window shade to full brightness whenever the popup goes away.
        popWindowUtil.setdismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popWindowUtil.setShadeLevl(1f);
                popWindowUtil.dismiss();
            }
        });
    }

    /**
     * Validates page one in a fixed order and stops at the first gap with a toast, so the user
     * sees one message at a time; numeric ranges were already kept by the input watchers.
     */
    private boolean checkPageOne() {
        if (TextUtils.isEmpty(et_float_type.getText().toString().trim())) {
            showToast("请输入流转方式");
            return false;
        }
        if (TextUtils.isEmpty(et_float_use.getText().toString().trim())) {
            showToast("请输入流转土地用途");
            return false;
        }
        if (TextUtils.isEmpty(et_year.getText().toString().trim())) {
            showToast("请输入流转年限");
            return false;
        }
        if (TextUtils.isEmpty(et_location_detail.getText().toString().trim())) {
            showToast("请输入具体位置");
            return false;
        }
        if (TextUtils.isEmpty(et_location_e.getText().toString().trim())) {
            showToast("请输入东至");
            return false;
        }
        if (TextUtils.isEmpty(et_location_w.getText().toString().trim())) {
            showToast("请输入西至");
            return false;
        }
        if (TextUtils.isEmpty(et_location_s.getText().toString().trim())) {
            showToast("请输入南至");
            return false;
        }
        if (TextUtils.isEmpty(et_location_n.getText().toString().trim())) {
            showToast("请输入北至");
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
        if (TextUtils.isEmpty(et_area.getText().toString().trim())) {
            showToast("请输入面积");
            return false;
        }
        if (TextUtils.isEmpty(et_aheadPay.getText().toString().trim())) {
            showToast("请输入定金");
            return false;
        }
        // Uses the balance captured before clamping: with a total of 1000.00 and a deposit of
        // 1200.00 leftPay is "-200.00" and the page is rejected although the view shows 0.00.
        if (leftPay.startsWith("-")) {
            showToast("定金不能超过土地总价");
            return false;
        }
        // The deadline is only ever set by the picker, so it is tested without trimming.
        if (TextUtils.isEmpty(tv_leftPay_deadline.getText().toString())) {
            showToast("请输入尾款支付截止时间");
            return false;
        }
        // Both addresses live on page one even though they belong to the two parties.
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
     * Validates the seller: name, an 11-character phone accepted by CheckPhone, and an ID number
     * accepted by CheckUserInfo.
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
        // Length is measured on the untrimmed text while the format check runs on the trimmed
        // text, so both must agree.
        if (!(et_seller_phone.getText().toString().length() == 11 &&
                CheckPhone.checkCellphone(et_seller_phone.getText().toString().trim()))) {
            showToast("请输入正确的供方手机号");
            return false;
        }
        if (TextUtils.isEmpty(et_seller_idcard.getText().toString().trim())) {
            showToast("请输入供方身份证号");
            return false;
        }
        // The library check decides whether the ID format is acceptable.
        if (!CheckUserInfo.isIDNumber(et_seller_idcard.getText().toString().trim())) {
            showToast("请输入正确的供方身份证号");
            return false;
        }
        return true;
    }

    /**
     * Validates whichever buyer block is selected; the company branch only requires non-empty
     * fields.
     */
    private boolean checkPageThree() {
        //检查页面3的数据
        if (pageThreePersonalChecked) {
            if (TextUtils.isEmpty(et_buyer_name.getText().toString().trim())) {
                showToast("请输入需方姓名");
                return false;
            }
            if (TextUtils.isEmpty(et_buyer_phone.getText().toString().trim())) {
                showToast("请输入需方手机号");
                return false;
            }
            // Unlike the seller check, the buyer phone has no separate 11-character length test.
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
            //验证企业信息
            if (TextUtils.isEmpty(et_company_name.getText().toString().trim())) {
                showToast("请输入企业名称");
                return false;
            }
            // Taxpayer number and company phone have no format check here; they are only required.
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
     * Builds and shows a year-month-day picker for the effective date, ranging from 1 January a
     * hundred years back to the same day a hundred years ahead, starting on today.
     */
    private void initTimePicker() {
        KeyBoardUtils.hideInput(ContractInfoConfirm_SoilLandActivity.this);
        // android.text.format.Time uses a zero-based month like Calendar, so the parts below pass
        // straight into Calendar.set.
        Time now = new Time();
        now.setToNow();
        final int year = now.year;
        final int month = now.month;
        final int day = now.monthDay;
        Calendar beforeTime = Calendar.getInstance();
        Calendar currentTime = Calendar.getInstance();
        Calendar afterTime = Calendar.getInstance();
        // The lower bound is pinned to January 1 of the year a century back.
        beforeTime.set(year - 100, 0, 1);
        currentTime.set(year, month, day);
        afterTime.set(year + 100, month, day);
        // The picker writes its choice as yyyy-MM-dd, the format later split into start year,
        // month and day.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_time.setText(getTime(date));
            }
        })
                .setLayoutRes(R.layout.pic_time_view, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // With a custom layout the buttons are wired by hand: finish makes the
                        // picker report its date through onTimeSelect, then closes it; cancel just
                        // closes it.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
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
                .setRangDate(beforeTime, afterTime)
                .build();
        // Opens on today regardless of any date chosen earlier.
        pvTime.setDate(currentTime);
        // In dialog mode the picker container is resized to full width and two fifths of the
        // display height at the bottom, for example 768 px on a 1920 px tall display.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            // getDefaultDisplay().getHeight() gives pixels, so the height scales with the device.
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
     * Formats a picked date as yyyy-MM-dd, the shape the contract parameter code splits on "-".
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Same picker as initTimePicker but for the payment deadline, bounded from tomorrow to the
     * same day a hundred years ahead and opening on tomorrow.
     */
    private void initTimePicker2() {
        KeyBoardUtils.hideInput(ContractInfoConfirm_SoilLandActivity.this);
        Time now = new Time();
        now.setToNow();
        final int year = now.year;
        final int month = now.month;
        final int day = now.monthDay;
        Calendar beforeTime = Calendar.getInstance();
        Calendar currentTime = Calendar.getInstance();
        Calendar afterTime = Calendar.getInstance();
        // day + 1 past the end of a month relies on Calendar being lenient by default: for the
        // last day of January the set rolls over to the first of February.
        beforeTime.set(year, month, day + 1);
        currentTime.set(year, month, day + 1);
        afterTime.set(year + 100, month, day);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_leftPay_deadline.setText(getTime(date));
            }
        })
                .setLayoutRes(R.layout.pic_time_view, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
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
                .setRangDate(beforeTime, afterTime)
                .build();
        pvTime.setDate(currentTime);
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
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
     * 判断是否全部为字母
     */
    private boolean isAllABC(String str) {
        // Empty or null text counts as not all letters, so the address filter lets empty chunks
        // through; otherwise the whole chunk must be ASCII letters, for example "abc" matches and
        // "a1" does not.
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            return str.matches("^[A-Za-z]*$");
        }
    }

    /**
     * 整数输入控制
     */
    public void setRegionInt(EditText editText, final String MIN_STRING, final String MAX_STRING) {
        // Attaches a watcher that keeps a field within whole-number bounds and recomputes balance
        // and commission after each edit. Passing "-1" as either bound turns the clamping off.
        // Example: with 1..100 typing "250" turns into "100" once the last digit lands.
        final int MIN_MARK = Integer.parseInt(MIN_STRING);
        final int MAX_MARK = Integer.parseInt(MAX_STRING);
        editText.addTextChangedListener(new TextWatcher() {
            // Text before the current edit, restored when the edit makes the text start with 0.
            private String old;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Leading zero rule: an edit at position 0 that leaves a 0 first is undone, for
                // example typing 0 before "5" reverts "05" to "5".
                if (s.length() > 0) {
                    //0 不能打头
                    if (start == 0 && "0".equals("" + s.charAt(0))) {
                        editText.setText(old);
                        return;
                    }
                    //小数点（.）后面只能1位小数
                    if (s.toString().contains(".")) {
                        // If a decimal point gets in, only one digit after it is kept, for example
                        // "12.34" becomes "12.3"; this truncates rather than rounds.
                        if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                            String temp = s.toString().subSequence(0, s.toString().indexOf(".") + 2)
                                    .toString();
                            editText.setText(temp);
                            editText.setSelection(editText.getText().toString().length());
                        } else {
                            // 最大值和最小值限制
                            if (start > 1 && MIN_MARK != -1 && MAX_MARK != -1) {
                                // This clamp only runs for text with a decimal point and an edit
                                // after position 1; plain integers are clamped in afterTextChanged
                                // instead.
                                double value = Double.parseDouble(s.toString());
                                if (value > MAX_MARK) {
                                    editText.setText(MAX_STRING);
                                    s = MAX_STRING;
                                } else if (value < MIN_MARK) {
                                    editText.setText(MIN_STRING);
                                    s = MIN_STRING;
                                }
                                // 防止最大值和最小值更替 光标问题
                                if (start > 7) {
                                    // Moves the cursor to the end only for edits past position 7,
                                    // after the text has been replaced by a bound.
                                    editText.setSelection(s.length());
                                }
                            }
                        }
                    }
                }
            }

            // A lone "0" or "." is cleared; anything that parses above the maximum is replaced by
            // MAX_STRING with the cursor at the end. Values below the minimum are not raised here,
            // and unparsable text counts as 0 and is left alone.
            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                int length = s.toString().length();
                // 第一次就输入 0 或 . 重置为空
                if (length == 1 && string.equals("0")) {
                    // Clearing on a single 0 keeps zero out of ranges that start at 1.
                    editText.setText("");
                } else if (length == 1 && string.equals(".")) {
                    editText.setText("");
                } else if (s != null && !s.equals("") && MIN_MARK != -1 && MAX_MARK != -1) {
                    double value = 0;
                    try {
                        value = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        value = 0;
                    }
                    // For et_year with bounds 1..100, "150" becomes "100" and the cursor moves
                    // after it.
                    if (value > MAX_MARK) {
                        editText.setText(String.valueOf(MAX_STRING));
                        editText.setSelection(String.valueOf(MAX_STRING).length());
                    }
                    // Both recalculations also run on the other path below, so every edit that
                    // reaches afterTextChanged refreshes balance and commission.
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
     * 两位小数输入控制
     */
    public void setRegion(EditText editText, final String MIN_STRING, final String MAX_STRING) {
        // Same scheme as setRegionInt but with two decimals and a total recalculation as well,
        // used for price and area between 1.00 and 9999999.99.
        final double MIN_MARK = Double.parseDouble(MIN_STRING);
        final double MAX_MARK = Double.parseDouble(MAX_STRING);
        editText.addTextChangedListener(new TextWatcher() {
            private String old;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits that leave a leading 0 at position 0 are undone, so "0.5" cannot be typed;
                // values here start at 1.00.
                if (s.length() > 0) {
                    //0 不能打头
                    if (start == 0 && "0".equals("" + s.charAt(0))) {
                        editText.setText(old);
                        return;
                    }
                    //小数点（.）后面只能2位小数
                    if (s.toString().contains(".")) {
                        // More than two digits after the point are cut off, for example "12.345"
                        // becomes "12.34".
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            String temp = s.toString().subSequence(0, s.toString().indexOf(".") + 3)
                                    .toString();
                            editText.setText(temp);
                            editText.setSelection(editText.getText().toString().length());
                        } else {
                            // 最大值和最小值限制
                            if (start > 1 && MIN_MARK != -1 && MAX_MARK != -1) {
                                // Bound clamping for decimal text edited after position 1, for
                                // example "10000000.5" becomes "9999999.99".
                                double value = Double.parseDouble(s.toString());
                                if (value > MAX_MARK) {
                                    editText.setText(MAX_STRING);
                                    s = MAX_STRING;
                                } else if (value < MIN_MARK) {
                                    editText.setText(MIN_STRING);
                                    s = MIN_STRING;
                                }
                                // 防止最大值和最小值更替 光标问题
                                if (start > 11) {
                                    // Cursor repositioning only for edits past position 11, near
                                    // the length of the maximum text.
                                    editText.setSelection(s.length());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                int length = s.toString().length();
                // 第一次就输入 0 或 . 重置为空
                if (length == 1 && string.equals("0")) {
                    // A lone 0 or point as the first character is cleared.
                    editText.setText("");
                } else if (length == 1 && string.equals(".")) {
                    editText.setText("");
                } else if (s != null && !s.equals("") && MIN_MARK != -1 && MAX_MARK != -1) {
                    double value = 0;
                    try {
                        value = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        value = 0;
                    }
                    // Integer text above the maximum, such as "12345678", is replaced by
                    // "9999999.99" here.
                    if (value > MAX_MARK) {
                        editText.setText(String.valueOf(MAX_STRING));
                        editText.setSelection(String.valueOf(MAX_STRING).length());
                    }
                    // Total first, then balance and commission; their own watchers recompute the
                    // total again once they change.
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
     * 定金输入控制
     */
    public void setRegion001(EditText editText, final String MIN_STRING, final String MAX_STRING) {
        // Deposit watcher: zero is allowed and only growing edits are trimmed or clamped, so
        // deleting characters never rewrites the field. It recomputes total and balance, not
        // commission.
        final double MIN_MARK = Double.parseDouble(MIN_STRING);
        final double MAX_MARK = Double.parseDouble(MAX_STRING);
        editText.addTextChangedListener(new TextWatcher() {
            private String old;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The exact text "0.0" is left alone so the user can go on to type values such as
                // "0.05".
                if (!s.toString().equals("0.0")) {
                    // Only insertions are checked; a deletion makes the text shorter than old and
                    // skips everything below.
                    if (s.length() > old.length()) {
                        if (s.toString().contains(".")) {
                            //小数点（.）后面只能2位小数
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                // Keeps two decimals by truncation, for example "3.456" becomes
                                // "3.45".
                                String temp = s.toString().subSequence(0, s.toString().indexOf(".") + 3)
                                        .toString();
                                editText.setText(temp);
                                editText.setSelection(editText.getText().toString().length());
                            } else {
                                // 最大值和最小值限制
                                if (start > 1 && MIN_MARK != -1 && MAX_MARK != -1) {
                                    // A decimal value at or below the minimum, such as "0.00"
                                    // typed after position 1, is rewritten to MIN_STRING with the
                                    // cursor at its end.
                                    double value = Double.parseDouble(s.toString());
                                    if (value > MAX_MARK) {
                                        editText.setText(MAX_STRING);
                                        s = MAX_STRING;
                                    } else if (value <= MIN_MARK) {
                                        Log.i("AA", "set minValue-0.01");
                                        editText.setText(MIN_STRING);
                                        editText.setSelection(MIN_STRING.length());
                                        s = MIN_STRING;
                                    }
                                    // 防止最大值和最小值更替 光标问题
                                    if (start > MAX_STRING.length()) {
                                        // The cursor jump applies only when the edit started
                                        // beyond the length of MAX_STRING, which is 10 for
                                        // "9999999.99".
                                        editText.setSelection(s.length());
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                int length = s.toString().length();

                // 第一次就输入 00 重置为0
                if (length == 2 && string.equals("00")) {
                    // "00" collapses to "0".
                    editText.setText("0");
                    editText.setSelection("0".length());
                }
                // Any two-character text without a point that starts with 0 keeps only the 0, for
                // example "05" becomes "0", so no integer deposit has a leading zero.
                if ((length == 2 && !string.contains(".")) && string.startsWith("0")) {
                    editText.setText("0");
                    editText.setSelection("0".length());
                }
                // 第一次就输入 . 重置为0.
                if (length == 1 && string.equals(".")) {
                    // A lone point becomes "0." so the text stays a parseable number.
                    editText.setText("0.");
                    editText.setSelection("0.".length());
                }
                // Values above the maximum are replaced by MAX_STRING; a value below the minimum
                // can only come from a negative number, which is not reached through these
                // watchers.
                if (s != null && !s.equals("") && MIN_MARK != -1 && MAX_MARK != -1) {
                    double value = 0;
                    try {
                        value = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        value = 0;
                    }
                    if (value > MAX_MARK) {
                        editText.setText(String.valueOf(MAX_STRING));
                        editText.setSelection(String.valueOf(MAX_STRING).length());
                    }
                    // The deposit changes balance and total but not commission, so
                    // autoCalculateYongjin is not called here.
                    autoCalculateAmount();
                    autoCalculateLeftPay();
                    return;
                }
                autoCalculateAmount();
                autoCalculateLeftPay();
            }
        });
    }

    /**
     * 根据尾款、定金和佣金自动计算总额
     */
    private void autoCalculateAmount() {
        // Total equals balance plus deposit plus commission, leaving out empty fields; the three
        // outer branches only choose which non-empty field to start from and every combination
        // yields the same sum. Example: balance 800.00, deposit 200.00, commission 50.00 give
        // 1050.00. Text BigDecimal cannot parse, such as the placeholder 自动生成, throws inside the
        // try and leaves the total unchanged.
        try {
            // Branch taken whenever a balance exists; deposit and commission are added if present.
            if (!TextUtils.isEmpty(et_leftPay.getText().toString())) {
                BigDecimal bigDecimal01 = new BigDecimal(et_leftPay.getText().toString());
                if (TextUtils.isEmpty(et_aheadPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    tv_amount.setText(keepDouble(bigDecimal01 + ""));
                } else if (!TextUtils.isEmpty(et_aheadPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal bigDecimal = new BigDecimal(et_aheadPay.getText().toString());
                    tv_amount.setText(keepDouble((bigDecimal01.add(bigDecimal)) + ""));
                } else if (TextUtils.isEmpty(et_aheadPay.getText().toString()) && !TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal bigDecimal = new BigDecimal(tv_yongjin.getText().toString());
                    tv_amount.setText(keepDouble((bigDecimal01.add(bigDecimal)) + ""));
                } else if (!TextUtils.isEmpty(et_aheadPay.getText().toString()) && !TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal bigDecimal = new BigDecimal(et_aheadPay.getText().toString());
                    BigDecimal bigDecimal2 = new BigDecimal(tv_yongjin.getText().toString());
                    tv_amount.setText(keepDouble((bigDecimal01.add(bigDecimal).add(bigDecimal2) + "")));
                }
            } else if (!TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                // Reached only when the balance is empty, so the inner branches that read a
                // balance do not run here.
                BigDecimal bigDecimal01 = new BigDecimal(et_aheadPay.getText().toString());
                if (TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    tv_amount.setText(keepDouble(bigDecimal01 + ""));
                } else if (!TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal bigDecimal = new BigDecimal(et_leftPay.getText().toString());
                    tv_amount.setText(keepDouble((bigDecimal.add(bigDecimal01)) + ""));
                } else if (TextUtils.isEmpty(et_leftPay.getText().toString()) && !TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal bigDecimal = new BigDecimal(tv_yongjin.getText().toString());
                    tv_amount.setText(keepDouble((bigDecimal01.add(bigDecimal)) + ""));
                } else if (!TextUtils.isEmpty(et_leftPay.getText().toString()) && !TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal bigDecimal = new BigDecimal(et_leftPay.getText().toString());
                    BigDecimal bigDecimal2 = new BigDecimal(tv_yongjin.getText().toString());
                    tv_amount.setText(keepDouble((bigDecimal.add(bigDecimal01).add(bigDecimal2) + "")));
                }
            } else if (!TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                // Reached only when both balance and deposit are empty, leaving the commission as
                // the whole total.
                BigDecimal bigDecimal01 = new BigDecimal(tv_yongjin.getText().toString());
                if (TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                    tv_amount.setText(keepDouble(bigDecimal01 + ""));
                } else if (!TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                    BigDecimal bigDecimal = new BigDecimal(et_leftPay.getText().toString());
                    tv_amount.setText(keepDouble((bigDecimal.add(bigDecimal01)) + ""));
                } else if (TextUtils.isEmpty(et_leftPay.getText().toString()) && !TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                    BigDecimal bigDecimal = new BigDecimal(et_aheadPay.getText().toString());
                    tv_amount.setText(keepDouble((bigDecimal.add(bigDecimal01)) + ""));
                } else if (!TextUtils.isEmpty(et_leftPay.getText().toString()) && !TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                    BigDecimal bigDecimal = new BigDecimal(et_leftPay.getText().toString());
                    BigDecimal bigDecimal2 = new BigDecimal(et_aheadPay.getText().toString());
                    tv_amount.setText(keepDouble((bigDecimal.add(bigDecimal2).add(bigDecimal01) + "")));
                }
            }
            // With all three empty the total is cleared instead of keeping a stale value.
            if (TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(et_aheadPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                tv_amount.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers personal verification: confirm opens PersionalFaceIDActivity with the es_url from the
     * latest 5000 reply; an outside tap closes the popup without action.
     */
    private void showPopWindow() {
        final PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(ContractInfoConfirm_SoilLandActivity.this)
                .setContentView(R.layout.item_dialog_id_recognize)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(true)
                .setShade(0.7f)
                .builder()
                .showCenter();
        // The popup is dismissed after the face-verification screen is started; the user has to
        // tap next again afterwards to repeat the lookup.
        popWindowUtil.setOnClickListener(R.id.btn_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContractInfoConfirm_SoilLandActivity.this, PersionalFaceIDActivity.class);
                intent.putExtra("es_url", es_url);
                startActivity(intent);
                popWindowUtil.dismiss();
            }
        });
        // Restores full window brightness when the popup goes away by any route.
        popWindowUtil.setdismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popWindowUtil.setShadeLevl(1f);
                popWindowUtil.dismiss();
            }
        });
    }

    /**
     * Company variant of showPopWindow with its own layout; confirm also opens
     * PersionalFaceIDActivity with the es_url just received.
     */
    private void showPopWindowCompany() {
        final PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(ContractInfoConfirm_SoilLandActivity.this)
                .setContentView(R.layout.item_dialog_id_company_recognize)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(true)
                .setShade(0.7f)
                .builder()
                .showCenter();
        popWindowUtil.setOnClickListener(R.id.btn_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContractInfoConfirm_SoilLandActivity.this, PersionalFaceIDActivity.class);
                intent.putExtra("es_url", es_url);
                startActivity(intent);
                popWindowUtil.dismiss();
            }
        });
        popWindowUtil.setdismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popWindowUtil.setShadeLevl(1f);
                popWindowUtil.dismiss();
            }
        });

    }

    /**
     * 查询个人实名认证状态
     */
    private void doHttpGetIDInfo(String phone) {
        // Looks up whether the owner of the given phone has finished personal verification; type
        // "1" marks a personal lookup and every company, bank, legal and agent field is sent
        // empty. The reply goes to getDataSuccess, which uses currentId to know whose phone this
        // was.
        App.getInstance().getLoginUser();
        HashMap<String, String> param = new HashMap<>();
        // Same endpoint as the company lookup; type and the filled fields tell the two apart.
        param.put("type","1");
        param.put("member_id", "");
        param.put("company_principal_type", "");
        param.put("member_type","2");
        param.put("phone",phone);
        param.put("company_name","");
        param.put("credit_no","");
        param.put("credit_image_path","");
        param.put("bank_name","");
        param.put("bank_id","");
        param.put("subbranch_name","");
        param.put("legal_name","");
        param.put("legal_id","");
        param.put("legal_mobile","");
        param.put("legal_id_front_path","");
        param.put("agent_name","");
        param.put("agent_id","");
        param.put("agent_mobile","");
        param.put("agent_id_front_path","");
        Log.i("AA", "member_id=" + param.get("member_id"));
        // Failures are routed to error or onHttpError, which dismiss the spinner shown by the
        // caller.
        contractInfoConfirmPersenter.getData("https://api.land-contract.example/", "mlxc_boss_api/mlxcESign/ESCertificationCenter", param);

    }

    /**
     * Company verification lookup: type "2" with company_principal_type "1", sending the company
     * phone untrimmed and the name and taxpayer number trimmed.
     */
    private void doHttpGetCompanyIDInfo() {
        App.getInstance().getLoginUser();
        HashMap<String, String> param = new HashMap<>();
        param.put("type","2");
        param.put("member_id", "");
        param.put("company_principal_type", "1");
        param.put("member_type","2");
        // The phone is sent as typed, while name and number below are trimmed.
        param.put("phone",et_company_phone.getText().toString());
        param.put("company_name",et_company_name.getText().toString().trim());
        param.put("credit_no",et_company_boss_id.getText().toString().trim());
        param.put("credit_image_path","");
        param.put("bank_name","");
        param.put("bank_id","");
        param.put("subbranch_name","");
        param.put("legal_name","");
        param.put("legal_id","");
        param.put("legal_mobile","");
        param.put("legal_id_front_path","");
        param.put("agent_name","");
        param.put("agent_id","");
        param.put("agent_mobile","");
        param.put("agent_id_front_path","");
        Log.i("AA", "member_id=" + param.get("member_id"));
        contractInfoConfirmPersenter.getData("https://api.land-contract.example/", "mlxc_boss_api/mlxcESign/ESCertificationCenter", param);

    }

    /**
     * 获取签署合同的链接
     */
    private void doHttpGetSignContractUrl() {

        // Builds the full parameter map for contract generation from all three pages, copies key
        // values into the shared static BaseInfo fields, and asks the server to generate the
        // contract. The reply goes to getSignContractUrlSuccess. tv_time and tv_leftPay_deadline
        // must hold yyyy-MM-dd text and et_year a whole number, or the splitting and parsing below
        // throw.
        HashMap<String, String> param = new HashMap<>();
        //合同标题
        param.put("doc_title", contract_temp_name);
        //合同模板id
        param.put("contract_temp_id", contract_temp_id);
        Log.i("AA","信息填充发送的contract_temp_id-3===="+contract_temp_id);
        //供方姓名
        param.put("provider_name", et_seller_name.getText().toString().trim());
        //供方手机号
        param.put("provider_phone", et_seller_phone.getText().toString().trim());
        //供方身份证id
        param.put("provider_id", et_seller_idcard.getText().toString().trim());

        // Individual buyers send their name, phone and ID number; companies fill the same three
        // keys with company name, phone and taxpayer number, so the server sees one shape.
        if (pageThreePersonalChecked) {
            //需方姓名
            param.put("needer_name", et_buyer_name.getText().toString().trim());
            //需方手机号
            param.put("needer_phone", et_buyer_phone.getText().toString().trim());
            //需方身份证id
            param.put("needer_id", et_buyer_idcard.getText().toString().trim());
        } else {
            param.put("needer_name", et_company_name.getText().toString().trim());
            param.put("needer_phone", et_company_phone.getText().toString().trim());
            param.put("needer_id", et_company_boss_id.getText().toString().trim());
        }
        //地块编号
        param.put("land_id", landCode);
        //流转面积
        param.put("transaction_area", et_area.getText().toString().trim());
        //面积单位
        param.put("area_unit", tv_area_unit.getText().toString());
        //流转年限
        param.put("transaction_year", et_year.getText().toString().trim());
        // The effective date is split into its three parts, which is why initView and the picker
        // both write yyyy-MM-dd.
        String startTime=tv_time.getText().toString().trim();
        // A text without two "-" separators would make parts[1] or parts[2] throw here.
        String[] parts = startTime.split("-");
        //交易开始的年
        param.put("start_year", parts[0]);
        //交易开始的月
        param.put("start_month", parts[1]);
        //交易开始的日
        param.put("start_day", parts[2]);

        //流转单价
        String price;
        if (tv_price_unit.getText().toString().contains("万元")) {
            double v = (Double.parseDouble(et_price.getText().toString())) * 10000;
            price = v + "";
        } else {
            price = et_price.getText().toString();
        }
        // Sends the price as typed, rounded half-up to two decimals, in whatever unit
        // tv_price_unit shows, for example "3.5" with 万元 is sent as "3.50" together with
        // price_unit 万元.
        param.put("purchase_price", keepDouble(et_price.getText().toString()));
        //价格单位
        param.put("price_unit", tv_price_unit.getText().toString());
        //定金金额
        param.put("front_money", keepDouble(et_aheadPay.getText().toString().trim()));
        //尾款金额
        param.put("rest_money", et_leftPay.getText().toString().trim());
        //定价合计
        param.put("total_money", tv_amount.getText().toString().trim());
        //佣金金额
        param.put("profit", tv_yongjin.getText().toString().trim());
        //特殊说明内容
        if (!TextUtils.isEmpty(et_specialContent.getText().toString())) {
            // The special terms are sent as typed; an empty field is sent as "/" instead.
            param.put("special_description", et_specialContent.getText().toString());
        } else {
            param.put("special_description", "/");
        }

        //结束年
        int year = Integer.parseInt(parts[0]) + Integer.parseInt(et_year.getText().toString().trim());
        // The end date is the start date moved by the term in whole years: with start year Y and a
        // 30-year term end_year is Y+30, while month and day are copied from the start.
        param.put("end_year", year + "");
        //结束月
        param.put("end_month", parts[1]);
        //结束日
        param.put("end_day", parts[2]);

        //供方印
        param.put("provider_signet", "");
        //需方印
        param.put("needer_signet", "");
        //村委会印
        param.put("village_signet", "");
        //平台印
        param.put("platform_signet", "");

        // The signing date is today in the same yyyy-MM-dd shape and is also stored as
        // BaseInfo.validDate.
        String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        //签署合同时间
        String[] parts1 = time.split("-");
        //合同签署时间的年
        param.put("sign_year", parts1[0]);
        //合同签署时间的月
        param.put("sign_month", parts1[1]);
        //合同签署时间的日
        param.put("sign_day", parts1[2]);

        //具体位置
        param.put("land_location", et_location_detail.getText().toString().trim());
        //北至
        param.put("north", et_location_n.getText().toString().trim());
        //南至
        param.put("south", et_location_s.getText().toString().trim());
        //东至
        param.put("east", et_location_e.getText().toString().trim());
        //西至
        param.put("west", et_location_w.getText().toString().trim());

        //供方通讯地址
        param.put("provider_address", et_seller_address.getText().toString().trim());
        //需方通讯地址
        param.put("needer_address", et_buyer_address.getText().toString().trim());

        // Amount words are produced by MoneyUtil.toChinese from the same texts sent as numbers;
        // the deposit is rounded to two decimals first, matching front_money.
        param.put("total_money_words", MoneyUtil.toChinese(tv_amount.getText().toString().trim()));
        param.put("front_money_words", MoneyUtil.toChinese(keepDouble(et_aheadPay.getText().toString().trim())));
        param.put("profit_words", MoneyUtil.toChinese(tv_yongjin.getText().toString().trim()));
        param.put("rest_money_words", MoneyUtil.toChinese(et_leftPay.getText().toString().trim()));

        // The local variable shadows the field of the same name, so the field is read through
        // this.
        String tv_leftPay_deadline = this.tv_leftPay_deadline.getText().toString();
        // Split into year, month and day like the start date; an empty deadline would throw here,
        // which checkPageOne prevents.
        String[] parts2 = tv_leftPay_deadline.split("-");
        //尾款支付截止的年
        param.put("rest_money_year", parts2[0]);
        //尾款支付截止的月
        param.put("rest_money_month", parts2[1]);
        //尾款支付截止的日
        param.put("rest_money_day", parts2[2]);

        // Transfer type and land use are sent as the user last edited them, not as the server
        // provided them.
        param.put("change_way", et_float_type.getText().toString().trim());
        param.put("land_use", et_float_use.getText().toString().trim());

        // The parameters are copied into shared static BaseInfo fields, which outlive this
        // activity; they are written before the request is sent, even if it later fails.
        BaseInfo.seller_name = param.get("provider_name");
        BaseInfo.buyer_name = param.get("needer_name");
        BaseInfo.sellerPhone = param.get("provider_phone");
        BaseInfo.buyerPhone = param.get("needer_phone");
        BaseInfo.validDate = time;
        BaseInfo.aheadPay = param.get("front_money");
        BaseInfo.leftPay = param.get("rest_money");
        BaseInfo.yongjin = param.get("profit");
        BaseInfo.total_amount = param.get("total_money");
        BaseInfo.seller_id = param.get("provider_id");
        BaseInfo.buyer_id = param.get("needer_id");

        //价格单位
        BaseInfo.price = keepDouble(et_price.getText().toString());
        // BaseInfo keeps the rounded price, its unit, and area and term as typed.
        BaseInfo.price_unit = tv_price_unit.getText().toString();
        //流转面积
        BaseInfo.area = et_area.getText().toString();
        BaseInfo.area_unit = tv_area_unit.getText().toString();

        //流转年限
        BaseInfo.year = et_year.getText().toString();

        // The spinner shown by the caller stays up; getSignContractUrlSuccess or
        // getPlatformSignSuccess dismisses it.
        contractInfoConfirmPersenter.getSignContractUrl("https://api.land-contract.example/", "mlxc_boss_api/mlxcESign/generateContract", param);

    }

    @Override
    public void onBackPressed() {
        // The base back handling is never called: page one asks through confirmQuit and the other
        // pages step back one page, so the system back key never closes this screen directly.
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
     * 隐藏软键盘
     */
    protected void hideInput() {
        // Hides the keyboard before a popup is shown; when the decor view does not exist yet there
        // is no window token and nothing is done.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 土地信息请求成功回调
     */
    @Override
    public void getConfirmLandInfoSuccess(ConfirmLandInfoBean bean) {
        // Fills the form from the first entry of the reply's data list: seller contact, summary
        // line, transfer type, units, price, area and term, then derives the first balance and
        // commission. Setting et_price, et_area and et_year fires their watchers before yongjin is
        // known, so the block at the end recalculates both with the final rate.
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // Only the first entry is read; an empty list would throw here.
        ConfirmLandInfoBean.DataBean dataBean = bean.getData().get(0);
        // Seller name and phone are only pre-filled when the server provides them, otherwise the
        // fields keep what they hold.
        if (!TextUtils.isEmpty(dataBean.getLinkman())) {
            et_seller_name.setText(dataBean.getLinkman());
        }
        if (!TextUtils.isEmpty(dataBean.getLinkmantel())) {
            et_seller_phone.setText(dataBean.getLinkmantel());
        }

        tv_info.setText(dataBean.getShareTitle());
        // Builds a line such as "12.5亩 | 30年" from area value, area unit and term.
        tv_areaAndyear.setText(dataBean.getAreaunitvalue() + dataBean.getAreaunitexplain() + " | " + dataBean.getLanddurableyears() + "年");

        //回显后面的价格和单位
        //面议时价格显示为“面议”，单位为“万元”
        if (dataBean.getMonetaryunitvalue().equals("0.00")) {
            // The price view shows 面议 and the unit stays hidden but set to 万元; tv_price_unit also
            // defaults to 万元, so later price input is multiplied by 10000 unless a branch below
            // changes the unit.
            tv_price.setText("面议");
            tv_unit.setText("万元");
            tv_unit.setVisibility(View.INVISIBLE);
            //在后面的填写信息中价格选项默认为万元
            tv_price_unit.setText("万元");
        } else {
            tv_price.setText(dataBean.getMonetaryunitvalue());
            tv_unit.setText(dataBean.getMonetaryunitexplain());
        }
        // type is assigned before price, area and term are filled below, because their watchers
        // read it to choose a formula.
        type = dataBean.getFlowtypeexplain();
        et_float_type.setText(type);
        et_float_type.setSelection(type.length());
        //流转方式为“出租”且价格面议时，价格单位按面积单位显示“元/亩/年”或“元/平方/年”
        if (type.contains("出租") && (dataBean.getMonetaryunitvalue().equals("0.00") || dataBean.getMonetaryunitvalue().contains("面议"))) {
            // For a lease with negotiable price the unit follows the area unit, so the later
            // formulas multiply per area and per year.
            if (dataBean.getAreaunitexplain().contains("亩")) {
                tv_unit.setText("元/亩/年");
                tv_price_unit.setText("元/亩/年");
            } else if (dataBean.getAreaunitexplain().contains("平方")) {
                tv_unit.setText("元/平方/年");
                tv_price_unit.setText("元/平方/年");
            }
        }

        //非面议，且流转方式不是“合作”、“入股”、“互换”、“招拍挂”时，回显供方价格和单位
        if (!tv_price.getText().toString().contains("面议")) {
            // The listed price is copied into the editable price only when it is not 面议 and the
            // type contains none of the listed words; otherwise the user must enter it.
            if (type.contains("合作") || type.contains("入股") || type.contains("互换") || type.contains("招拍挂")
                    || type.contains("合作")) {

            } else {
                // Setting the price fires its watcher, which calculates with whatever area, term
                // and rate are present at this moment.
                et_price.setText(tv_price.getText().toString());
                tv_price_unit.setText(tv_unit.getText().toString());
            }
        }
        // Area and term are filled after the price, and each setText triggers another
        // recalculation.
        et_area.setText(dataBean.getAreaunitvalue());
        tv_area_unit.setText(dataBean.getAreaunitexplain());

        et_year.setText(dataBean.getLanddurableyears());

        //获取佣金百分比
        if (TextUtils.isEmpty(dataBean.getMlxcpercent())) {
            // Without a percent the rate stays empty and commission is left blank.
            yongjin = "";
            Log.i("AA", "yongjin=\"\"");
        } else {
            double mlxcpercent = Double.parseDouble(dataBean.getMlxcpercent());
            // The percent becomes a fraction through a double division, for example "5" gives 0.05
            // and the text "0.05".
            yongjin = mlxcpercent / 100 + "";
            Log.i("AA", "yongjin=" + yongjin);
        }

        // With no price, for example 面议 or an excluded type, the first balance and commission are
        // left to the watchers and the user's input.
        if (TextUtils.isEmpty(et_price.getText().toString())) {
            return;
        }

        //自动将尾款和佣金计算出来
        String price1;
        // A price in 万元 is turned into yuan through a double product, for example "1.5" gives
        // "15000.0"; other units are used as typed.
        if (tv_price_unit.getText().toString().contains("万元")) {
            double v = (Double.parseDouble(et_price.getText().toString())) * 10000;
            price1 = v + "";
        } else {
            price1 = et_price.getText().toString();
        }

        // Leases multiply price by area and years; other types take the price itself as the total,
        // below.
        if (type != null && type.contains("出租")) {

            // Four unit combinations: with 平方 in both units, or in neither, the plain product is
            // used with rounding to two decimals after each step; when only one contains 平方 the
            // price is divided or multiplied by the constant 0.0014999925 first.
            if (tv_price_unit.getText().toString().contains("平方")) {
                if (tv_area_unit.getText().toString().contains("平方")) {//平方/年
                    // Example: price 800, area 12.5, term 30 give 10000.00 and then 300000.00 as
                    // balance; a rate of 0.05 makes the commission 15000.00.
                    BigDecimal bigDecimal = new BigDecimal(price1);
                    BigDecimal bigDecimal2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal bigDecimal3 = new BigDecimal(et_year.getText().toString());
                    BigDecimal bigDecimal0 = keepDoubleForBig(bigDecimal.multiply(bigDecimal2));
                    BigDecimal bigDecimal1 = keepDoubleForBig(bigDecimal0.multiply(bigDecimal3));
                    et_leftPay.setText(keepDouble((bigDecimal1.toPlainString())));
                    if (!TextUtils.isEmpty(yongjin)) {
                        BigDecimal bigDecimal4 = new BigDecimal(yongjin);
                        tv_yongjin.setText(keepDouble((bigDecimal1.multiply(bigDecimal4).toPlainString())));
                    }

                } else {//亩/年
                    // Price unit has 平方 but area unit does not: the yuan price is divided by the
                    // constant with DECIMAL128 precision, then multiplied by area and years, and
                    // rounding happens only when the text is set.
                    BigDecimal bigDecimal = new BigDecimal(price1).divide(new BigDecimal("0.0014999925"), MathContext.DECIMAL128);
                    BigDecimal bigDecimal2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal bigDecimal3 = new BigDecimal(et_year.getText().toString());
                    //1.计算尾款
                    et_leftPay.setText(keepDouble(bigDecimal.multiply(bigDecimal2).multiply(bigDecimal3) + ""));
                    //2.再自动生成佣金
                    if (!TextUtils.isEmpty(yongjin)) {
                        BigDecimal bigDecimal4 = new BigDecimal(yongjin);
                        tv_yongjin.setText(keepDouble(bigDecimal.multiply(bigDecimal2).multiply(bigDecimal3).multiply(bigDecimal4) + ""));
                    }
                }
            } else {
                if (tv_area_unit.getText().toString().contains("平方")) {//元/亩/年

                    // Area unit has 平方 but price unit does not: the yuan price is multiplied by
                    // the constant, then by area and years.
                    BigDecimal bigDecimal = new BigDecimal(price1).multiply(new BigDecimal("0.0014999925"));
                    BigDecimal bigDecimal2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal bigDecimal3 = new BigDecimal(et_year.getText().toString());
                    //1.计算尾款
                    et_leftPay.setText(keepDouble(bigDecimal.multiply(bigDecimal2).multiply(bigDecimal3) + ""));
                    //2.再自动生成佣金
                    if (!TextUtils.isEmpty(yongjin)) {
                        BigDecimal bigDecimal4 = new BigDecimal(yongjin);
                        tv_yongjin.setText(keepDouble(bigDecimal.multiply(bigDecimal2).multiply(bigDecimal3).multiply(bigDecimal4) + ""));
                    }

                } else {//元/亩/年
                    // Neither unit has 平方: the plain product with step rounding, as in the first
                    // branch.
                    BigDecimal bigDecimal = new BigDecimal(price1);
                    BigDecimal bigDecimal2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal bigDecimal3 = new BigDecimal(et_year.getText().toString());
                    BigDecimal bigDecimal0 = keepDoubleForBig(bigDecimal.multiply(bigDecimal2));
                    BigDecimal bigDecimal1 = keepDoubleForBig(bigDecimal0.multiply(bigDecimal3));
                    et_leftPay.setText(keepDouble((bigDecimal1.toPlainString())));
                    if (!TextUtils.isEmpty(yongjin)) {
                        BigDecimal bigDecimal4 = new BigDecimal(yongjin);
                        tv_yongjin.setText(keepDouble(bigDecimal1.multiply(bigDecimal4) + ""));
                    }
                }
            }
        } else {
            // Non-lease types use the price as the whole balance, for example "2" in 万元 gives
            // "20000.00", and at a 0.05 rate the commission is 1000.00.
            et_leftPay.setText(keepDouble(price1));
            if (!TextUtils.isEmpty(yongjin)) {
                BigDecimal bigDecimal5 = new BigDecimal(price1);
                BigDecimal bigDecimal6 = new BigDecimal(yongjin);
                BigDecimal bigDecimal7 = bigDecimal5.multiply(bigDecimal6);
                tv_yongjin.setText(keepDouble(bigDecimal7 + ""));//保留两位小数
            }
        }
    }


    @Override
    public void getDataSuccess(IDRecognizeBean bean) {
        Log.i("AA", "获取的判断身份认证接口数据--" + bean);
        // For the seller the spinner is closed at once, since no further request follows from this
        // reply.
        if (currentId == 0) {//获取供方的的实名认证信息
            if (null != mCustomProgress && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
            // A verified seller moves the user straight to page three.
            if (bean.getCode().equals("5003")) {//已完成实名认证
                BaseInfo.transaction_no_seller = bean.getData().get(0).getTransaction_no();
                BaseInfo.customer_id_seller = bean.getData().get(0).getCustomer_id();
                lly1.setVisibility(View.GONE);
                lly2.setVisibility(View.GONE);
                lly3.setVisibility(View.VISIBLE);
            } else if (bean.getCode().equals("5000")) {//未完成实名认证
                // The verification URL is kept for the popup's confirm button.
                es_url = bean.getData().get(0).getEs_url();
                hideInput();
                showPopWindow();
            } else if (bean.getCode().equals("5019")) {//正在申请实名认证
                // The user stays on page two and can tap next again later.
                showToast("您的实名认证信息正在审核中，请稍后再试");
            } else {
                showToast("获取实名认证信息失败");
            }
        } else if (currentId == 1) {//获取需方的的实名认证信息
            // For a verified buyer the spinner stays up, because doHttpGetSignContractUrl starts
            // the next request in the chain.
            if (bean.getCode().equals("5003")) {//已完成实名认证
                BaseInfo.transaction_no_buyer = bean.getData().get(0).getTransaction_no();

                BaseInfo.customer_id_buyer = bean.getData().get(0).getCustomer_id();
                //生成合同
                doHttpGetSignContractUrl();
            } else if (bean.getCode().equals("5000")) {//未完成实名认证
                if (null != mCustomProgress && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
                es_url = bean.getData().get(0).getEs_url();
                hideInput();
                showPopWindow();
            } else if (bean.getCode().equals("5019")) {//正在申请实名认证
                if (null != mCustomProgress && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
                showToast("您的实名认证信息正在审核中，请稍后再试");
            } else {
                if (null != mCustomProgress && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
                showToast("获取实名认证信息失败");
            }
        } else if (currentId == 2) {//获取企业的的实名认证信息
            // Same handling as the individual buyer except that an unverified company gets the
            // company popup.
            if (bean.getCode().equals("5003")) {//已完成实名认证
                BaseInfo.transaction_no_buyer = bean.getData().get(0).getTransaction_no();
                BaseInfo.customer_id_buyer = bean.getData().get(0).getCustomer_id();
                //生成合同
                doHttpGetSignContractUrl();
                Log.i("AA", "企业认证ok");
            } else if (bean.getCode().equals("5000")) {//未完成实名认证
                if (null != mCustomProgress && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
                es_url = bean.getData().get(0).getEs_url();
                hideInput();
                showPopWindowCompany();
            } else if (bean.getCode().equals("5019")) {//正在申请实名认证
                if (null != mCustomProgress && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
                showToast("您的实名认证信息正在审核中，请稍后再试");
            } else {
                if (null != mCustomProgress && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
                showToast("获取实名认证信息失败");
            }
        }
    }

    @Override
    public void getSignContractUrlSuccess(SignContractUrlBean bean) {
        // A usable reply must carry a preview URL in its first entry; then its URL is kept as
        // oldUrl and the transaction and contract ids go to BaseInfo before the platform seal is
        // requested.
        if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().get(0).getViewpdf_url())) {
            //旧的url
            oldUrl = bean.getData().get(0).getViewpdf_url();
            // BaseInfo.contract_id is stored before the seal request because its value is put into
            // the request parameters.
            BaseInfo.transaction_id = bean.getData().get(0).getTransaction_id();
            BaseInfo.contract_id = bean.getData().get(0).getContract_id();
            HashMap<String, String> params = new HashMap<>();
            params.put("contract_temp_id", contract_temp_id);
            params.put("contract_id", BaseInfo.contract_id);
            // The reply goes to getPlatformSignSuccess, which picks the URL to open.
            contractInfoConfirmPersenter.getPlatformSign("https://api.land-contract.example/", "mlxc_boss_api/mlxcESign/autoExtSign", params);
        } else {
            // Without a preview URL the chain ends here: the spinner closes and a toast reports
            // the failure.
            if (null != mCustomProgress && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
            showToast("跳转合同签署页失败");
        }
    }

    @Override
    public void getPlatformSignSuccess(PlatFormSignBean bean) {
        if (null != mCustomProgress && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        String code = bean.getCode();
        if (code.equals("5022")) {//使用新的合同url
            newUrl = bean.getData().get(0).getContract_temp_url();
            Intent intent = new Intent(ContractInfoConfirm_SoilLandActivity.this, ToSignActivity.class);
            intent.putExtra("url", newUrl);
            intent.putExtra("contract_temp_id", contract_temp_id);
            intent.putExtra("contract_temp_name", contract_temp_name);
            intent.putExtra("contract_begin_time", tv_time.getText().toString());
            intent.putExtra("land_code", landCode);
            startActivity(intent);
            Log.i("AA","5022--");
        } else if (code.equals("5024")) {//使用旧的合同url
            // Identical extras to the 5022 branch apart from the URL.
            Intent intent = new Intent(ContractInfoConfirm_SoilLandActivity.this, ToSignActivity.class);
            //旧的url
            intent.putExtra("url", oldUrl);
            intent.putExtra("contract_temp_id", contract_temp_id);
            intent.putExtra("contract_temp_name", contract_temp_name);
            intent.putExtra("contract_begin_time", tv_time.getText().toString());
            intent.putExtra("land_code", landCode);
            startActivity(intent);
            Log.i("AA","5024--oldUrl--");
        }
    }

    @Override
    public void error(String msg) {
        if (null != mCustomProgress && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        Log.i("AA", "获取身份认证信息失败:" + msg);
        // Shared failure path for every presenter request: closes any spinner and shows the
        // message when there is one.
        if (msg != null) {
            showToast(msg);
        }
    }

    @Override
    public void setPersenter(ContractInfoConfirmActivityContract.ContractInfoConfirmPersenter contractInfoInputPersenter) {
        // The only place the presenter field is assigned; init relies on it.
        this.contractInfoConfirmPersenter = contractInfoInputPersenter;
    }


    @Override
    public void onHttpError(String error) {
        // Transport failures close the spinner and are only logged, with no toast.
        if (null != mCustomProgress && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        Log.i("AA", "获取身份认证信息onHttpError:" + error);
    }

    /**
     * Rounds decimal text half-up to two places, for example "12.345" gives "12.35" and "12.5"
     * gives "12.50". Text BigDecimal cannot parse, including empty text, gives an empty result,
     * which callers use to clear a field.
     */
    private String keepDouble(String string) {
        String result = "";
        try {
            BigDecimal bigDecimal = new BigDecimal(string);
            // Fixed scale 2 keeps two decimals even for whole numbers, for example "20000.0"
            // becomes "20000.00".
            BigDecimal bigDecimal1 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            result = bigDecimal1 + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Recomputes the total after every change to a code-filled view. Because autoCalculateLeftPay
     * and autoCalculateYongjin run after autoCalculateAmount in the input watchers, these
     * callbacks update the total once more with the final balance and commission.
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
     * 当价格和面积和年限改变时，自动改变尾款（若输入定金，则尾款=定价-定金）
     */
    private void autoCalculateLeftPay() {
        // Derives the balance as total price minus deposit. The total is the price in yuan for
        // non-lease types, and price times area times years, with the same unit branches as
        // getConfirmLandInfoSuccess, for leases. Example: total 300000.00 and deposit 50000 give
        // 250000.00. A negative result is remembered in leftPay and shown as 0.00.
        if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
            et_leftPay.setText("");
            return;
        }
        String price;
        BigDecimal bigDecimal00;
        // Multiplying by 10000 in double can leave small tails such as 11000.000000000002 for 1.1;
        // keepDouble rounds them when the balance is set.
        if (tv_price_unit.getText().toString().contains("万元")) {
            price = (Double.parseDouble(et_price.getText().toString())) * 10000 + "";
        } else {
            price = et_price.getText().toString();
        }
        // type is empty until the land details arrive, so before then every price is treated as a
        // non-lease total.
        if (type.contains("出租")) {
            // A lease needs area and term as well; without them the balance is cleared.
            if (TextUtils.isEmpty(price) || TextUtils.isEmpty(et_area.getText().toString()) || TextUtils.isEmpty(et_year.getText().toString())) {
                et_leftPay.setText("");
                return;
            }
            // Unit branches identical to those in getConfirmLandInfoSuccess, leaving the lease
            // total in price as decimal text.
            if (tv_price_unit.getText().toString().contains("平方")) {

                if (tv_area_unit.getText().toString().contains("平方")) {//平方/年


                    BigDecimal bigDecimal = new BigDecimal(price);
                    BigDecimal bigDecimal2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal bigDecimal3 = new BigDecimal(et_year.getText().toString());
                    BigDecimal bigDecimal0 = keepDoubleForBig(bigDecimal.multiply(bigDecimal2));
                    BigDecimal bigDecimal1 = keepDoubleForBig(bigDecimal0.multiply(bigDecimal3));
                    bigDecimal00 = bigDecimal1;
                    price = keepDouble(bigDecimal1.toPlainString());
                } else {//亩/年
                    // The divided price keeps DECIMAL128 precision and the product is left
                    // unrounded until the balance is set.
                    BigDecimal bigDecimal = new BigDecimal(price).divide(new BigDecimal("0.0014999925"), MathContext.DECIMAL128);
                    BigDecimal bigDecimal2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal bigDecimal3 = new BigDecimal(et_year.getText().toString());
                    bigDecimal00 = bigDecimal.multiply(bigDecimal2).multiply(bigDecimal3);
                    price = bigDecimal00 + "";
                }
            } else {
                if (tv_area_unit.getText().toString().contains("平方")) {//元/亩/年

                    // Multiplied by the constant without intermediate rounding, like the branch
                    // above.
                    BigDecimal bigDecimal = new BigDecimal(price).multiply(new BigDecimal("0.0014999925"));
                    BigDecimal bigDecimal2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal bigDecimal3 = new BigDecimal(et_year.getText().toString());
                    bigDecimal00 = bigDecimal.multiply(bigDecimal2).multiply(bigDecimal3);
                    price = bigDecimal00 + "";
                } else {//元/亩/年
                    BigDecimal bigDecimal = new BigDecimal(price);
                    BigDecimal bigDecimal2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal bigDecimal3 = new BigDecimal(et_year.getText().toString());
                    BigDecimal bigDecimal0 = keepDoubleForBig(bigDecimal.multiply(bigDecimal2));
                    BigDecimal bigDecimal1 = keepDoubleForBig(bigDecimal0.multiply(bigDecimal3));
                    bigDecimal00 = bigDecimal1;
                    price = keepDouble(bigDecimal1.toPlainString());
                }
            }
        }
        // Parsing errors of price or deposit inside this block are caught and leave the balance as
        // it was.
        try {
            // With a deposit the balance is the total minus the deposit, otherwise the total
            // itself, rounded to two decimals.
            if (!TextUtils.isEmpty(price)) {
                BigDecimal bigDecimal01 = new BigDecimal(price);
                if (TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                    et_leftPay.setText(keepDouble(bigDecimal01 + ""));
                } else {
                    BigDecimal bigDecimal = new BigDecimal(et_aheadPay.getText().toString());
                    et_leftPay.setText(keepDouble((bigDecimal01.subtract(bigDecimal)) + ""));
                }
            } else if (!TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                // Reached when there is no usable total but there is a deposit; it then shows a
                // zero balance.
                BigDecimal bigDecimal = new BigDecimal(et_aheadPay.getText().toString());
                if (TextUtils.isEmpty(price)) {
                    et_leftPay.setText("0.00");
                } else {
                    BigDecimal bigDecimal01 = new BigDecimal(price);
                    et_leftPay.setText(keepDouble((bigDecimal01.subtract(bigDecimal)) + ""));
                }

            }
            // With neither total nor deposit the balance is cleared.
            if (TextUtils.isEmpty(price) && TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                et_leftPay.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The balance is captured before the clamp so checkPageOne can still see it was negative.
        leftPay = et_leftPay.getText().toString();
        //定金超过土地总价时，尾款显示0.00
        if (leftPay.startsWith("-")) {
            // The view never shows a negative balance; a deposit above the total displays 0.00.
            et_leftPay.setText("0.00");
        }
    }


    /**
     * 当价格和面积和年限改变时，自动改变佣金（佣金=总价×佣金比例）
     */
    private void autoCalculateYongjin() {
        // Derives the commission as total price times the rate in yongjin, using the same total
        // calculation as autoCalculateLeftPay. Example: total 300000.00 at 0.05 gives 15000.00.
        // Without a rate the commission is cleared through keepDouble of empty text.
        if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
            tv_yongjin.setText("");
            Log.i("AA", "A1");
            return;
        }

        String price;
        BigDecimal bigDecimal00;
        // The 万元 price is converted to yuan the same way as for the balance, so both use the same
        // total.
        if (tv_price_unit.getText().toString().contains("万元")) {
            price = (Double.parseDouble(et_price.getText().toString())) * 10000 + "";
        } else {
            price = et_price.getText().toString();
        }
        if (type.contains("出租")) {
            // A lease lacking area or term clears both balance and commission.
            if (TextUtils.isEmpty(price) || TextUtils.isEmpty(et_area.getText().toString()) || TextUtils.isEmpty(et_year.getText().toString())) {
                et_leftPay.setText("");
                tv_yongjin.setText("");
                Log.i("AA", "A2");
                return;
            }
            if (tv_price_unit.getText().toString().contains("平方")) {

                if (tv_area_unit.getText().toString().contains("平方")) {//平方/年


                    BigDecimal bigDecimal = new BigDecimal(price);
                    BigDecimal bigDecimal2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal bigDecimal3 = new BigDecimal(et_year.getText().toString());
                    BigDecimal bigDecimal0 = keepDoubleForBig(bigDecimal.multiply(bigDecimal2));
                    BigDecimal bigDecimal1 = keepDoubleForBig(bigDecimal0.multiply(bigDecimal3));
                    bigDecimal00 = bigDecimal1;
                    price = keepDouble(bigDecimal1.toPlainString());
                } else {//亩/年
                    BigDecimal bigDecimal = new BigDecimal(price).divide(new BigDecimal("0.0014999925"), MathContext.DECIMAL128);
                    BigDecimal bigDecimal2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal bigDecimal3 = new BigDecimal(et_year.getText().toString());
                    bigDecimal00 = bigDecimal.multiply(bigDecimal2).multiply(bigDecimal3);
                    price = bigDecimal00 + "";
                }
            } else {
                if (tv_area_unit.getText().toString().contains("平方")) {//元/亩/年

                    BigDecimal bigDecimal = new BigDecimal(price).multiply(new BigDecimal("0.0014999925"));
                    BigDecimal bigDecimal2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal bigDecimal3 = new BigDecimal(et_year.getText().toString());
                    bigDecimal00 = bigDecimal.multiply(bigDecimal2).multiply(bigDecimal3);
                    price = bigDecimal00 + "";
                } else {//元/亩/年
                    BigDecimal bigDecimal = new BigDecimal(price);
                    BigDecimal bigDecimal2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal bigDecimal3 = new BigDecimal(et_year.getText().toString());
                    BigDecimal bigDecimal0 = keepDoubleForBig(bigDecimal.multiply(bigDecimal2));
                    BigDecimal bigDecimal1 = keepDoubleForBig(bigDecimal0.multiply(bigDecimal3));
                    bigDecimal00 = bigDecimal1;
                    price = keepDouble(bigDecimal1.toPlainString());
                }
            }
        }
        // Parsing errors inside this block are caught and leave the commission as it was.
        try {
            if (!TextUtils.isEmpty(price)) {
                BigDecimal bigDecimal01 = new BigDecimal(price);
                // No rate clears the commission, since keepDouble of empty text is empty.
                if (TextUtils.isEmpty(yongjin)) {
                    tv_yongjin.setText(keepDouble(""));
                    Log.i("AA", "A3");
                } else {
                    BigDecimal bigDecimal = new BigDecimal(yongjin);
                    tv_yongjin.setText(keepDouble((bigDecimal01.multiply(bigDecimal)) + ""));
                    Log.i("AA", "A4");
                }
            } else if (!TextUtils.isEmpty(yongjin)) {
                BigDecimal bigDecimal = new BigDecimal(yongjin);
                // With a rate but no total the commission shows the placeholder 自动生成, which
                // autoCalculateAmount cannot parse and so skips.
                if (TextUtils.isEmpty(price)) {
                    tv_yongjin.setText("自动生成");
                    Log.i("AA", "A5");
                } else {
                    BigDecimal bigDecimal01 = new BigDecimal(price);
                    tv_yongjin.setText(keepDouble((bigDecimal01.multiply(bigDecimal)) + ""));
                    Log.i("AA", "A6");
                }

            }
            // Neither a total nor a rate: the commission is cleared.
            if (TextUtils.isEmpty(price) && TextUtils.isEmpty(yongjin)) {
                tv_yongjin.setText("");
                Log.i("AA", "A7");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 禁止输入纯英文字母、空格和换行，并限制长度
     */
    public void setFilterEnglishAndEnterSpace(EditText edit, int maxLength) {
        // Installs three filters in order: reject a space, newline or all-letter chunk, cap the
        // length, then reject underlined chunks. A filter returning "" drops the chunk, null keeps
        // it.
        InputFilter noEnglishAndSpace = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                // A pasted run made only of ASCII letters is dropped whole, while mixed text such
                // as "a1" passes.
                if (source.equals(" ") || source.equals("\n") || isAllABC(source.toString())) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters the view already had, including a length limit from the
        // layout, so the cap must be given here.
        edit.setFilters(new InputFilter[]{noEnglishAndSpace, new InputFilter.LengthFilter(maxLength), new NotChoosingFilter()});
    }

    /**
     * 禁止输入空格和换行，并控制输入长度
     */
    public void setEditTextInhibitInputSpaChat(EditText editText, int maxLength) {
        // Filters for the special terms field: drop a single space, cap at maxLength, drop
        // underlined chunks, drop a typed newline.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Only a chunk that is exactly one space is caught; spaces inside longer inserts
                // are stripped by the watcher in initEvent.
                if (source.equals(" ")) return "";
                return null;
            }
        };
        //过滤带下划线的输入
        InputFilter filterSpace = new InputFilter() {
            // Any inserted chunk carrying an UnderlineSpan is dropped whole, so underlined text is
            // never inserted.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                SpannableString spannableString = new SpannableString(source);
                Object[] spans = spannableString.getSpans(0, spannableString.length(), Object.class);
                if (null != spans) {
                    for (Object span : spans) {
                        if (span instanceof UnderlineSpan) return "";
                    }
                }
                return null;
            }
        };
        // The newline filter runs last, after the length cap and the underline check.
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(maxLength), filterSpace, new EditTextEnterFilter(ContractInfoConfirm_SoilLandActivity.this)});
    }

    /**
     * 控制换行
     */
    class EditTextEnterFilter implements InputFilter {
        /**
         * Input filter for the special terms field that keeps typed newlines out.
         */
        private Context context;

        public EditTextEnterFilter(Context context) {
            this.context = context;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {

            // A typed newline is dropped. Any other text is accepted as typed.
            if (source.equals("\n")) {
                // Returning the replaced part of dest keeps the existing text: for an insertion
                // that range is empty so nothing is added, and for a newline typed over a
                // selection the selected text stays.
                return dest.subSequence(dstart, dend);
            } else {
                return null;
            }
        }

    }

    /**
     * 过滤带下划线（输入法未选定）的文本
     */
    class NotChoosingFilter implements InputFilter {

        /**
         * Drops any inserted chunk that carries an UnderlineSpan and lets all other text through;
         * used as the last filter on several fields.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            SpannableString spannableString = new SpannableString(source);
            Object[] spans = spannableString.getSpans(0, spannableString.length(), Object.class);
            if (null != spans) {
                for (Object span : spans) {
                    if (span instanceof UnderlineSpan) return "";
                }
            }
            return null;
        }
    }

    /**
     * 失去焦点时文本从头显示并以省略号结尾，获得焦点时恢复编辑
     */
    private void setEditTextElipsize(final EditText et) {
        // When an address field loses focus with text in it, the view scrolls to the start,
        // editing is blocked by removing the key listener, and the end is ellipsized; on regaining
        // focus a plain key listener is restored and the cursor moves to the end. Empty fields are
        // left untouched.
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The selection goes back to 0 so the ellipsized view shows the beginning of the
                // address.
                if (!hasFocus && et.getText().length() > 0) {
                    et.setSelection(0);
                }
                // An empty field keeps its listener, so it stays editable.
                if (et.getText().length() > 0)
                    if (!hasFocus) {//失去焦点时显示省略号并禁止编辑
                        // Without a key listener the text shows as plain text, which lets the
                        // ellipsis apply.
                        et.setKeyListener(null);
                        et.setEllipsize(TextUtils.TruncateAt.END);
                    } else {//获得焦点时取消省略
                        et.setEllipsize(null);
                        //获得焦点后设置可编辑
                        et.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, false));
                        // Moving the cursor to the end resumes typing after the existing text.
                        et.setSelection(et.getText().length());
                    }
            }
        });
    }

    /**
     * 保留两位小数
     */
    public BigDecimal keepDoubleForBig(BigDecimal bigDecimal) {
        // Rounds half-up to two decimals, for example 10000.125 gives 10000.13; the calculation
        // branches call it after each multiplication so intermediate products are rounded too.
        BigDecimal result = bigDecimal;
        try {
            // On failure the input comes back unchanged.
            result = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 禁止输入空格和换行，并限制长度
     */
    public void setFilterEnterSpace(EditText edit, int maxLength) {
        // Drops chunks that are exactly one space or one newline, caps the length and drops
        // underlined chunks; letters are allowed here.
        InputFilter noEnglishAndSpace = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                // Spaces or newlines inside longer pasted chunks are not caught by this check.
                if (source.equals(" ") || source.equals("\n")) {
                    return "";
                }
                return null;
            }
        };
        // Replaces any filters already on the view, as in setFilterEnglishAndEnterSpace.
        edit.setFilters(new InputFilter[]{noEnglishAndSpace, new InputFilter.LengthFilter(maxLength), new NotChoosingFilter()});
    }
}
