/*
 * Collects the terms of a factory rent contract over three panels, checks each party's real-name
 * status through a presenter, and then has a contract generated, platform-sealed and opened for
 * signing. On start it requests the land record and pre-fills price, area, years, seller contact
 * and a service-fee rate. Text watchers on the number fields keep left pay, fee and total in step
 * with each edit. Panel one holds the terms, panel two the seller, and panel three the buyer as a
 * person or a company. currentId tells the shared getDataSuccess callback which party a response
 * belongs to, and verified ids and contract figures are copied into BaseInfo's static fields.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * Acts as the view side of the confirmation contract. Requests go out through
 * contractInfoConfirmPersenter, and results come back in getConfirmLandInfoSuccess,
 * getDataSuccess, getSignContractUrlSuccess and getPlatformSignSuccess. error and onHttpError are
 * the failure paths, and both close the progress dialog.
 */
public class ContractInfoConfirm_FactoryRentActivity extends BaseNetActivity implements ContractInfoConfirmActivityContract.ContractInfoConfirmView<ContractInfoConfirmActivityContract.ContractInfoConfirmPersenter> {
    /**
     * Assigned in onCreate so that other screens can reach the running confirmation screen through
     * getInstance.
     */
    private static ContractInfoConfirm_FactoryRentActivity instance = null;

    private ContractInfoConfirmActivityContract.ContractInfoConfirmPersenter contractInfoConfirmPersenter;
    private ImageView back;
    private CustomProgress mCustomProgress;
    private EmptyLayout emptyLayout;
    /**
     * At most one of these panels is shown at a time. The next buttons, the back button,
     * onBackPressed and the seller branch of getDataSuccess switch between them.
     */
    private LinearLayout lly1, lly2, lly3; //分三步显示内容
    /**
     * These two fields only get the integer range watcher (1 to 1000). Each edit to them still
     * triggers the left pay, fee and total recalculation.
     */
    private EditText et_record, et_cert;
    //第一步显示内容
    private TextView tv_info, tv_areaAndyear, tv_price, tv_unit; //顶部显示的基本信息
    private TextView tv_time; //合同生效日期
    private EditText et_price; //土地转让的价格。原值只读，用户可修改
    private TextView tv_price_unit; //土地转让的价格-单位。原值只读
    private EditText et_area; //面积。原值只读，用户可修改
    private EditText et_year; //年限。原值只读，用户可修改
    private EditText et_aheadPay; //保证金，用户可修改
    /**
     * Declared as an EditText-like name but holds a TextView. Its text is written only by the
     * calculations, then read by autoCalculateYongjin, autoCalculateAmount and the contract
     * request as renta_money.
     */
    private TextView et_leftPay; //尾款金额
    private TextView tv_area_unit; //面积单位-用户可修改
    /**
     * Filled as left pay times the yongjin rate and rounded to two decimals. It is left empty when
     * the server sends no rate.
     */
    private TextView tv_yongjin; //佣金，根据系统返回的佣金百分比自动计算
    /**
     * Recomputed by autoCalculateAmount as the sum of whichever of left pay, deposit and fee are
     * non-empty.
     */
    private TextView tv_amount; //合同总金额，自动计算
    private EditText et_specialContent; //特殊补充内容
    private TextView tv_next1; //下一步
    private TextView title;//标题栏文字

    //第二步显示内容-出让相关信息
    private TextView tv_next2; //出让方，下一步
    /**
     * Name and phone may be pre-filled from the land record. The id card number is always typed by
     * the user and checked in checkPageTwo.
     */
    private EditText et_seller_name, et_seller_idcard, et_seller_phone, et_seller_address; //出让方姓名，出让方身份证号，出让方手机号，出让方住址


    //第三步显示内容
    private TextView tv_next3; //承让方，确定按钮。
    private EditText et_buyer_name, et_buyer_idcard, et_buyer_phone, et_buyer_address; //承让方姓名，承让方身份证号，承让方手机号，承让方住址
    private RadioGroup radioGroup;
    private RadioButton rbtn1, rbtn2;  //接受单位
    private LinearLayout lly_personal, lly_company; //个人、企业布局
    private EditText et_company_name, et_company_boss_id, et_company_phone;

    /**
     * Integer watcher limited to 1 to 12. Sent unchanged as method_rent_payment.
     */
    private EditText et_rent_pay_way; //租金支付方式
    private EditText et_factory_jiegou; //厂房结构
    /**
     * Optional field limited to 1 to 50. When empty, the contract request sends "/" for
     * rent_increases.
     */
    private EditText et_rent_money_growup; //租金每年上涨多少，非必填
    /**
     * The rent price per unit that drives autoCalculateLeftPay. It is pre-filled from the land
     * price and normalised to two decimals when the keyboard closes.
     */
    private EditText et_price_rent; //租金价格
    private EditText et_float_use; //合同期满后产权/土地是否归出租方已经如果不申请续租的情况下，浮动期是否可以继续使用。以上两项参照执行，其中一款打钩。

    /**
     * Only the detail address is validated and sent as land_location. The four direction fields
     * are looked up but are not read by any request here.
     */
    private EditText et_location_detail, et_location_e, et_location_w, et_location_s, et_location_n; //详细地址，东南西北
    private EditText et_deadline_pay_first_rent;  //首期租金支付期限
    private EditText et_deadline_pay_next_rent;  //下期租金支付期限


    /**
     * Four collapsible sections. Each iv_sort icon toggles the visibility of its matching lly_sort
     * layout and mirrors the result in its own selected state.
     */
    private LinearLayout lly_sort1, lly_sort2, lly_sort3, lly_sort4;
    private ImageView iv_sort1, iv_sort2, iv_sort3, iv_sort4;

    /**
     * Drives three things at once: which buyer fields checkPageThree validates, which check
     * request tv_next3 sends, and which fields fill the needer_* keys of the contract.
     */
    private boolean pageThreePersonalChecked = true; //true为个人选中，false为企业选中

    /**
     * Flow type text from the land record. A value containing 出租 switches on the rent formulas in
     * getConfirmLandInfoSuccess, autoCalculateLeftPay and autoCalculateYongjin. It starts as "" so
     * that contains() can be called before the record arrives.
     */
    private String type = "";

    private boolean isFinishedIDRecognize = true; //第一个是否实名认证成功
    private boolean isFinishedCompanyIDRecognize = false; //企业认证是否成功
    /**
     * Set just before each real-name request: 0 means seller, 1 means personal buyer, 2 means
     * company buyer. getDataSuccess reads it to choose the branch, so a response is matched to
     * whichever request set it last.
     */
    private int currentId = 0; //当前正在进行第x个实名认证

    /**
     * Verification page address taken from a 5000 response. It is passed to the face verification
     * screen when the user confirms the popup.
     */
    private String es_url;

    private TimePickerView pvTime;


    private String landCode;

    private String contract_temp_id;
    private String contract_temp_name;
    /**
     * Service-fee rate as a decimal string, computed as the server percentage divided by 100 (for
     * example, "5" becomes "0.05"). It is "" when the server sends no percentage, and yongjinRate
     * then treats it as zero.
     */
    private String yongjin;
    private String leftPay;

    /**
     * Contract preview address from generateContract. It is the page opened when the platform seal
     * step answers 5024.
     */
    private String oldUrl = "";
    /**
     * Contract address returned by a successful platform seal (5022). It replaces oldUrl as the
     * signing page.
     */
    private String newUrl = "";

    /**
     * Returns null until some instance has passed through onCreate.
     */
    public static ContractInfoConfirm_FactoryRentActivity getInstance() {
        return instance;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    /**
     * Runs after initView has bound the views, because title is set here. It reads the land code
     * and template from the intent, shows a progress dialog, requests the land record and then
     * attaches the listeners.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("合同信息确认");
        // The constructor must hand itself back through setPersenter, since
        // contractInfoConfirmPersenter is used a few lines below and only setPersenter assigns it.
        new ContractInfoConfirmAcitiryPersenterImpl(this);

        Intent intent = getIntent();
        // Without an intent the three values stay null. The land request then carries a null
        // landCode.
        if (intent != null) {
            landCode = intent.getStringExtra("landCode");
            contract_temp_id = intent.getStringExtra("contract_temp_id");
            contract_temp_name = intent.getStringExtra("contract_temp_name");
        }

        // Dismissed in getConfirmLandInfoSuccess, error or onHttpError, whichever of them the
        // presenter calls.
        mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
        HashMap<String, String> map = new HashMap<>();
        map.put("landCode", landCode);

        // The answer arrives in getConfirmLandInfoSuccess, which fills the form and computes the
        // first totals.
        contractInfoConfirmPersenter.getConfirmLandInfo("https://api.landcontract.example/", "mlxc_land_app/landTransferPublish/getContractMlxcLand", map);

        initEvent();
    }

    private void initEvent() {
        // Switching the buyer type only swaps the visible layout and the flag. Text already typed
        // in the hidden layout is kept and ignored until the user switches back.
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
        et_specialContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes every space by splitting on " " and joining the pieces; for example, "ab
                // c" becomes "abc". The setText call fires this watcher again, but the second pass
                // finds no space and stops.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < str.length; i++) {
                        sb.append(str[i]);
                    }
                    et_specialContent.setText(sb.toString());
                    // start is where the edit began. All text before it is already space-free, so
                    // the cursor lands just after the kept prefix and stays within the new length.
                    et_specialContent.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter mirrors the 500-character cap set by setEditTextInhibitInputSpaChat
                // in initView.
                tv_fontCount.setText(s.length() + "/500");

            }
        });
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //键盘出来时

            }

            // When the keyboard closes, area, rent price and deposit are rewritten to two
            // decimals; for example, "12.5" becomes "12.50". Each setText fires that field's range
            // watcher, so the totals are recomputed from the normalised values.
            @Override
            public void keyBoardHide(int height) {
                //键盘关闭时
                //面积
                String bigA = et_area.getText().toString().trim();
                if (bigA.length() > 0) {
                    // keepDouble returns "" for text BigDecimal cannot parse, so an unparsable
                    // entry is cleared here instead of being kept.
                    et_area.setText(keepDouble(bigA));
                    et_area.setSelection(et_area.getText().length());
                }
                //租金价格
                String bigB = et_price_rent.getText().toString().trim();
                if (bigB.length() > 0) {
                    et_price_rent.setText(keepDouble(bigB));
                    et_price_rent.setSelection(et_price_rent.getText().length());
                }
                //保证金
                String bigC = et_aheadPay.getText().toString().trim();
                if (bigC.length() > 0) {
                    et_aheadPay.setText(keepDouble(bigC));
                    et_aheadPay.setSelection(et_aheadPay.getText().length());
                }
            }
        });

        // Long address fields show an ellipsis when they lose focus and become editable again when
        // they gain focus.
        setEditTextElipsize(et_location_detail);
        setEditTextElipsize(et_seller_address);
        setEditTextElipsize(et_buyer_address);
    }

    @Override
    protected void initView() {
        BaseInfo.curModule = 5;
        et_deadline_pay_next_rent = findViewById(R.id.et_deadline_pay_next_rent);
        et_deadline_pay_first_rent = findViewById(R.id.et_deadline_pay_first_rent);
        et_rent_pay_way = findViewById(R.id.et_rent_pay_way);


        et_factory_jiegou = findViewById(R.id.et_factory_jiegou);
        et_rent_money_growup = findViewById(R.id.et_rent_money_growup);
        et_price_rent = findViewById(R.id.et_price_rent);
        et_float_use = findViewById(R.id.et_float_use);
        lly_sort1 = findViewById(R.id.lly_sort1);
        lly_sort2 = findViewById(R.id.lly_sort2);
        lly_sort3 = findViewById(R.id.lly_sort3);
        lly_sort4 = findViewById(R.id.lly_sort4);
        iv_sort1 = findViewById(R.id.iv_sort1);
        iv_sort2 = findViewById(R.id.iv_sort2);
        iv_sort3 = findViewById(R.id.iv_sort3);
        iv_sort4 = findViewById(R.id.iv_sort4);
        iv_sort1.setOnClickListener(this);
        iv_sort2.setOnClickListener(this);
        iv_sort3.setOnClickListener(this);
        iv_sort4.setOnClickListener(this);
        // The first section starts marked as selected. The other three icons start unselected
        // until they are tapped.
        iv_sort1.setSelected(true);

        et_location_detail = findViewById(R.id.et_location_detail);
        et_location_e = findViewById(R.id.et_location_e);
        et_location_w = findViewById(R.id.et_location_w);
        et_location_s = findViewById(R.id.et_location_s);
        et_location_n = findViewById(R.id.et_location_n);
        et_seller_address = findViewById(R.id.et_seller_address);
        et_buyer_address = findViewById(R.id.et_buyer_address);


        et_record = findViewById(R.id.et_record);
        // Range watchers attach to the field as TextWatchers and do not replace any InputFilter
        // set later.
        setRegionInt(et_record, "1", "1000");
        et_cert = findViewById(R.id.et_cert);
        setRegionInt(et_cert, "1", "1000");

        RelativeLayout relTopInfo = findViewById(R.id.rel_top_info);
        relTopInfo.setOnClickListener(this);

        back = findViewById(R.id.back_id);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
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

        // The effective date defaults to today in yyyy-MM-dd. doHttpGetSignContractUrl splits this
        // text on '-' into year, month and day, so the picker must keep the same format.
        String currDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        tv_time.setText(currDate);

        et_price = findViewById(R.id.et_price);
        tv_price_unit = findViewById(R.id.tv_price_unit);
        et_area = findViewById(R.id.et_area);
        // The area unit view has an et_ style id but is bound to a TextView. Its text decides
        // which unit formula applies.
        tv_area_unit = findViewById(R.id.et_area_unit);

        et_year = findViewById(R.id.et_year);

        et_aheadPay = findViewById(R.id.et_aheadPay);

        et_leftPay = findViewById(R.id.tv_leftPay);

        tv_yongjin = findViewById(R.id.tv_yongjin);
        tv_amount = findViewById(R.id.tv_amount);

        et_specialContent = findViewById(R.id.et_specialContent);
        tv_fontCount = findViewById(R.id.tv_fontCount);
        tv_next1 = findViewById(R.id.tv_next1);


        //第二步相关控件
        et_seller_name = findViewById(R.id.et_seller_name);
        et_seller_phone = findViewById(R.id.et_seller_phone);
        et_seller_idcard = findViewById(R.id.et_seller_idcard);
        tv_next2 = findViewById(R.id.tv_next2);

        //第三步相关控件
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


        // setFilters replaces any earlier filters on a field, so each field should receive a
        // single filter-setting call.
        setFilterEnterSpace(et_company_name, 20);
        setFilterEnterSpace(et_company_boss_id, 20);
        setFilterEnterSpace(et_company_phone, 20);


        tv_next1.setOnClickListener(this);
        tv_next2.setOnClickListener(this);
        tv_next3.setOnClickListener(this);
        tv_time.setOnClickListener(this);

        //初始化金额输入框的值范围
        setRegion(et_price, "1.00", "9999999.99");
        // Area and price fields accept 1.00 to 9999999.99 with two decimals. Years use the integer
        // watcher (1 to 100).
        setRegion(et_area, "1.00", "9999999.99");
        setRegionInt(et_year, "1", "100");
        // The deposit uses its own watcher so that zero is allowed and only the total, not left
        // pay or fee, is recomputed.
        setRegion001(et_aheadPay, "0.00", "9999999.99");

        //限制最多500个字，过滤空格和回车
        setEditTextInhibitInputSpaChat(et_specialContent, 500);
        //姓名限制最多10个字
        EditTextUtil.limitChinese(et_seller_name, 10);


        //第1页，具体位置过滤空格和回车，最多40个字符
        setFilterEnterSpace(et_location_detail, 40);
        //第1页，厂房结构过滤空格和回车，最多10个字符，只能输入汉字
        setFilterEnterSpaceAndOnlyCanChinese(et_factory_jiegou, 10);
        //第1页，租金价格
        setRegion(et_price_rent, "1.00", "9999999.99");
        //第1页，租金支付方式，范围1-12
        setRegionInt(et_rent_pay_way, "1", "12");
        //第1页，租金每年上涨
        setRegionInt(et_rent_money_growup, "1", "50");
        //第1页，首期租金支付期限，范围1-100
        setRegionInt(et_deadline_pay_first_rent, "1", "100");
        //第1页，下期租金支付期限，范围1-100
        setRegionInt(et_deadline_pay_next_rent, "1", "100");

        //第1页，通讯地址不能输入空格、回车和纯英文字母
        setFilterEnglishAndEnterSpace(et_seller_address, 30);
        // Both parties' addresses reject spaces, newlines and insertions made only of ASCII
        // letters, and are capped at 30 characters.
        setFilterEnglishAndEnterSpace(et_buyer_address, 30);
    }

    @Override
    public void onNoMultiClick(View view) {
        // The back button steps one panel backwards. On the first panel it asks before leaving,
        // the same as onBackPressed.
        switch (view.getId()) {
            case R.id.back_id:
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
            case R.id.rel_top_info:
                // Opens the land detail screen with the stored detail address and id from
                // BaseInfo, plus this screen's landCode.
                Intent intent = new Intent(this, LandDetails.class);
                intent.putExtra("landDetailUrl", BaseInfo.landDetailUrl);
                intent.putExtra("id", BaseInfo.land_id);
                intent.putExtra("landCode", landCode);
                intent.putExtra("landState", "3");
                startActivity(intent);
                break;
            case R.id.tv_next1:
                // Moves forward only when checkPageOne passes. A failing check has already shown
                // its own toast.
                if (checkPageOne()) {
                    lly1.setVisibility(View.GONE);
                    lly2.setVisibility(View.VISIBLE);
                    lly3.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_next2:
                if (checkPageTwo()) {
                    // currentId is set before the request so that getDataSuccess treats the answer
                    // as the seller's. On 5003 that branch reveals the third panel.
                    currentId = 0;
                    mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
                    doHttpGetIDInfo(et_seller_phone.getText().toString().trim());
                }
                break;

            case R.id.tv_next3:
                if (checkPageThree()) {
                                // The personal branch checks the buyer's phone, and the company
                                // branch sends company name, tax number and phone. A 5003 answer
                                // for either continues straight into contract generation.
                                if (pageThreePersonalChecked) {
                                    currentId = 1;
                                    mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
                                    doHttpGetIDInfo(et_buyer_phone.getText().toString().trim());
                                } else {
                                    currentId = 2;
                                    mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
                                    doHttpGetCompanyIDInfo();
                                }
                            }
                break;
            case R.id.tv_time:
                // Builds a new picker on every tap, so the previous pvTime is replaced rather than
                // reused.
                initTimePicker();
                break;
            // Each sort icon toggles its section: GONE becomes VISIBLE with the icon selected, and
            // anything else becomes GONE with the icon unselected.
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
        }
    }

    /**
     * Shows a centred popup that cannot be cancelled by tapping outside. Left only closes it,
     * while right closes it and finishes the screen, discarding everything entered.
     */
    private void confirmQuit() {
        PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(this)
                .setContentView(R.layout.popwindow_quit)
                .setheight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setwidth(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(false)
                .setShade((float) 0.7)
                .builder()
                .showCenter();
        TextView title = (TextView) popWindowUtil.getItemView(R.id.title);
        title.setText("合同信息还未录入完成，确认离开吗？");
        popWindowUtil.setOnClickListener(R.id.left, view -> popWindowUtil.dismiss());
        popWindowUtil.setOnClickListener(R.id.right, view -> { // 确认
            popWindowUtil.dismiss();
            ContractInfoConfirm_FactoryRentActivity.this.finish();
        });
        // Restores the shade level when the popup is dismissed by any path.
        popWindowUtil.setdismissListener(() -> {
            popWindowUtil.setShadeLevl(1);
            popWindowUtil.dismiss();
        });

    }

    //判断第一页的输入合法性
    private boolean checkPageOne() {
        //具体位置
        if (TextUtils.isEmpty(et_location_detail.getText().toString().trim())) {
            // Fields are checked in order and the first empty one stops the check with its own
            // toast. Only emptiness is tested here, because value ranges are already enforced by
            // the watchers.
            showToast("请输入具体位置");
            return false;
        }
        //面积
        if (TextUtils.isEmpty(et_area.getText().toString().trim())) {
            showToast("请输入建筑面积");
            return false;
        }
        //厂房结构
        if (TextUtils.isEmpty(et_factory_jiegou.getText().toString().trim())) {
            showToast("请输入厂房结构");
            return false;
        }
        //年限
        if (TextUtils.isEmpty(et_year.getText().toString().trim())) {
            showToast("请输入租赁年限");
            return false;
        }
        //租金价格
        if (TextUtils.isEmpty(et_price_rent.getText().toString().trim())) {
            showToast("请输入租金价格");
            return false;
        }
        //保证金
        if (TextUtils.isEmpty(et_aheadPay.getText().toString().trim())) {
            showToast("请输入保证金");
            return false;
        }
        //租金支付方式
        if (TextUtils.isEmpty(et_rent_pay_way.getText().toString().trim())) {
            showToast("请输入租金支付方式");
            return false;
        }
        //首期租金支付期限
        if (TextUtils.isEmpty(et_deadline_pay_first_rent.getText().toString().trim())) {
            showToast("请输入首期租金支付期限");
            return false;
        }
        //下期租金支付期限
        if (TextUtils.isEmpty(et_deadline_pay_next_rent.getText().toString().trim())) {
            showToast("请输入下期租金支付期限");
            return false;
        }
        //供方通讯地址
        if (TextUtils.isEmpty(et_seller_address.getText().toString().trim())) {
            showToast("请输入供方通讯地址");
            return false;
        }
        //需方通讯地址
        if (TextUtils.isEmpty(et_buyer_address.getText().toString().trim())) {
            showToast("请输入需方通讯地址");
            return false;
        }
        if (TextUtils.isEmpty(tv_time.getText().toString().trim())) {
            showToast("请输入合同生效日");
            return false;
        }
        // Reached only when every required field on the first panel, plus the effective date, is
        // non-empty.
        return true;
    }

    //判断第二页的输入合法性
    private boolean checkPageTwo() {
        //出让方姓名
        if (TextUtils.isEmpty(et_seller_name.getText().toString().trim())) {
            // The seller name must be non-empty. The phone must be exactly 11 characters and pass
            // CheckPhone. The id number must pass CheckUserInfo.isIDNumber.
            showToast("请输入供方姓名");
            return false;
        }
        //电话
        if (TextUtils.isEmpty(et_seller_phone.getText().toString().trim())) {
            showToast("请输入供方手机号");
            return false;
        } else {
            // The length is measured on the untrimmed text, so the 11-character rule also counts
            // any spaces around the number.
            if (et_seller_phone.getText().toString().length() != 11 || !CheckPhone.checkCellphone(et_seller_phone.getText().toString().trim())) {
                showToast("请输入正确的供方手机号");
                return false;
            }
        }
        //身份证号
        if (TextUtils.isEmpty(et_seller_idcard.getText().toString().trim())) {
            showToast("请输入供方身份证号");
            return false;
        } else {
            if (!CheckUserInfo.isIDNumber(et_seller_idcard.getText().toString().trim())) {
                showToast("请输入正确的供方身份证号");
                return false;
            }
        }
        return true;
    }

    //判断第三页的输入合法性
    private boolean checkPageThree() {
        // Only the fields of the currently chosen buyer type are checked. The personal branch
        // validates phone and id format, while the company branch only tests for emptiness.
        if (pageThreePersonalChecked) {
            //姓名
            if (TextUtils.isEmpty(et_buyer_name.getText().toString().trim())) {
                showToast("请输入需方姓名");
                return false;
            }
            //电话
            if (TextUtils.isEmpty(et_buyer_phone.getText().toString().trim())) {
                showToast("请输入需方手机号");
                return false;
            } else {
                if (!CheckPhone.checkCellphone(et_buyer_phone.getText().toString().trim())) {
                    showToast("请输入正确的需方手机号");
                    return false;
                }
            }
            //身份证号
            if (TextUtils.isEmpty(et_buyer_idcard.getText().toString().trim())) {
                showToast("请输入需方身份证号");
                return false;
            } else {
                if (!CheckUserInfo.isIDNumber(et_buyer_idcard.getText().toString().trim())) {
                    showToast("请输入正确的需方身份证号");
                    return false;
                }
            }
        } else {
            if (TextUtils.isEmpty(et_company_name.getText().toString().trim())) {
                showToast("请输入企业名称");
                return false;
            }
            //纳税人识别号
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

    //初始化时间选择器
    private void initTimePicker() {
        // Hides the keyboard first so the picker dialog is not covered by it.
        KeyBoardUtils.hideInput(this);
        Time time = new Time();
        time.setToNow();
        int mYear = time.year;
        // Time.month is zero-based like Calendar's, so it is passed to Calendar.set without
        // adjustment.
        int mMonth = time.month;
        int mDay = time.monthDay;
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The range runs from 1 January, 100 years before the current year, to the same day 100
        // years after today. The picker opens on today.
        startDate.set(mYear - 100, 0, 1);
        selectedDate.set(mYear, mMonth, mDay);
        endDate.set(mYear + 100, mMonth, mDay);
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Whatever date is picked replaces tv_time in yyyy-MM-dd, which is the format
                // doHttpGetSignContractUrl relies on.
                tv_time.setText(getTime(date));
            }
        })
                .setLayoutRes(R.layout.pic_time_view, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the wheel's current date.
                                // Dismissing afterwards closes the dialog, and cancel closes it
                                // without writing anything.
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
                }).setLineSpacingMultiplier(2.0f)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setRangDate(startDate, endDate)
                .build();
        // The picker is configured to show only year, month and day wheels, through setType with
        // the last three flags false.
        pvTime.setDate(selectedDate);
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            //高度为屏幕高度的2/5
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    getWindowManager().getDefaultDisplay().getHeight() * 2 / 5,
                    Gravity.BOTTOM);

            // The container is pinned to the bottom at two fifths of the screen height; for
            // example, a 2000 px screen gives 800 px.
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        // Shown only after its layout and window are adjusted, so it appears at the bottom with
        // the slide animation.
        pvTime.show();
    }

    //获取选中时间
    private String getTime(Date date) {
        // Formats the chosen date the same way as the default effective date, for example
        // four-digit year, two-digit month and two-digit day joined by '-'.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);

    }

    /**
     * Integer range watcher: blocks a leading zero, clamps values above MAX_STRING and recomputes
     * left pay, fee and total after each change. Passing -1 for both bounds disables clamping.
     */
    public void setRegionInt(final EditText edit, final String MIN_STRING, final String MAX_STRING) {
        final int MIN_MARK = Integer.parseInt(MIN_STRING);
        final int MAX_MARK = Integer.parseInt(MAX_STRING);
        edit.addTextChangedListener(new TextWatcher() {
            private String old;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // old keeps the text from before the edit so that a rejected leading zero can be
                // undone.
                old = s.toString();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // A '0' typed at position 0 restores the old text. Values such as "05"
                    // therefore cannot be built from the front.
                    if (start == 0) {
                        if ("0".equals("" + s.charAt(0))) {
                            edit.setText(old);
                            return;
                        }
                    }

                    if (s.toString().contains(".")) {
                        // Text after a point is cut to one digit; for example, "3.45" becomes
                        // "3.4".
                        if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                            edit.setText(s);
                            edit.setSelection(edit.getText().toString().length());
                            return;
                        } else if (start > 1) {
                            if (MIN_MARK != -1 && MAX_MARK != -1) {
                                double v = Double.parseDouble(s.toString());
                                if (v > MAX_MARK) {
                                    s = MAX_STRING;
                                    edit.setText(s);
                                } else if (v < MIN_MARK) {
                                    s = MIN_STRING;
                                    edit.setText(s);
                                }
                                // The cursor is moved to the end only when the edit started beyond
                                // position 7.
                                if (start > 7) {
                                    edit.setSelection(s.length());
                                }
                            }
                        }
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
                //小数点前面只能一位0
                String a = s.toString();
                // A lone "0" or "." is cleared at once. Otherwise the value is parsed and, if
                // above the maximum, replaced by MAX_STRING; for example, with range 1 to 12,
                // typing "15" leaves "12".
                int length = s.toString().length();
                if (length == 1 && a.equals("0")) {
                    edit.setText("");
                } else if (length == 1 && a.equals(".")) {
                    edit.setText("");
                } else if (s == null || s.equals("")) {
                    autoCalculateLeftPay();
                    autoCalculateYongjin();
                    autoCalculateAmount();
                } else if (MIN_MARK != -1 && MAX_MARK != -1) {
                    double currInput = 0;
                    try {
                        // An unparsable value leaves currInput at 0, which is never above the
                        // maximum, so no clamp happens.
                        currInput = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {

                    }
                    if (currInput > MAX_MARK) {
                        // setText re-enters this watcher with the clamped text. That nested pass
                        // finds it within range and runs the recalculations itself.
                        edit.setText(String.valueOf(MAX_STRING));
                        edit.setSelection(String.valueOf(MAX_STRING).length());
                    }
                    // The order matters: left pay feeds the fee, and both feed the total.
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

    //设置输入框的值范围[MIN_MARK,MAX_MARK]，输入过程中范围不符合规范则是自动调整到最大、最小值
    public void setRegion(final EditText edit, final String MIN_STRING, final String MAX_STRING) {
        // Two-decimal version of the range watcher used for area, land price and rent price. It
        // behaves like setRegionInt but truncates to two places and moves the cursor only past
        // position 11.
        final double MIN_MARK = Double.parseDouble(MIN_STRING);
        final double MAX_MARK = Double.parseDouble(MAX_STRING);
        edit.addTextChangedListener(new TextWatcher() {
            private String old;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old = s.toString();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A leading '0' is refused the same way as in setRegionInt. Below the 1.00
                // minimum, only values with a point and an edit past position 1 are raised to
                // MIN_STRING.
                if (s.length() > 0) {
                    if (start == 0) {
                        if ("0".equals("" + s.charAt(0))) {
                            edit.setText(old);
                            return;
                        }
                    }
                    if (s.toString().contains(".")) {
                        // Extra digits are cut, not rounded; for example, "12.345" becomes
                        // "12.34".
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3);
                            edit.setText(s);
                            edit.setSelection(edit.getText().toString().length());
                            return;
                        } else if (start > 1) {
                            if (MIN_MARK != -1 && MAX_MARK != -1) {
                                double v = Double.parseDouble(s.toString());
                                if (v > MAX_MARK) {
                                    s = MAX_STRING;
                                    edit.setText(s);
                                } else if (v < MIN_MARK) {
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

            @Override
            public void afterTextChanged(Editable s) {
                //小数点前面只能一位0
                String a = s.toString();
                // A lone "0" or "." is cleared. Any other text above 9999999.99 is replaced by the
                // maximum before left pay, fee and total are recomputed.
                int length = s.toString().length();
                if (length == 1 && a.equals("0")) {
                    edit.setText("");
                } else if (length == 1 && a.equals(".")) {
                    edit.setText("");
                } else if (s == null || s.equals("")) {
                    autoCalculateLeftPay();
                    autoCalculateYongjin();
                    autoCalculateAmount();
                } else if (MIN_MARK != -1 && MAX_MARK != -1) {
                    double currInput = 0;
                    try {
                        currInput = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {

                    }
                    if (currInput > MAX_MARK) {
                        edit.setText(String.valueOf(MAX_STRING));
                        edit.setSelection(String.valueOf(MAX_STRING).length());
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
     * 保证金设置
     */
    public void setRegion001(final EditText edit, final String MIN_STRING, final String MAX_STRING) {
        // Deposit watcher: zero is allowed, at most two decimals are kept, and only the total
        // depends on it, so autoCalculateAmount is the only recalculation run here.
        final double MIN_MARK = Double.parseDouble(MIN_STRING);
        final double MAX_MARK = Double.parseDouble(MAX_STRING);
        edit.addTextChangedListener(new TextWatcher() {
            private String old;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old = s.toString();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //内容为0.0时不处理
                if (!s.toString().equals("0.0")) {
                    // Only growing edits are checked. Deletions skip truncation and clamping, and
                    // the exact text "0.0" is let through so that values like "0.05" can be typed.
                    if (s.length() > old.length()) {
                        if (s.toString().contains(".")) {
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                                edit.setText(s);
                                edit.setSelection(edit.getText().toString().length());
                                return;
                            } else if (start > 1) {
                                if (MIN_MARK != -1 && MAX_MARK != -1) {
                                    double v = Double.parseDouble(s.toString());
                                    if (v > MAX_MARK) {
                                        s = MAX_STRING;
                                        edit.setText(s);
                                    } else if (v <= MIN_MARK) {
                                        Log.i("AA", "set minValue-0.01");
                                        s = MIN_STRING;
                                        edit.setText(s);
                                        edit.setSelection(MIN_STRING.length());
                                    }

                                    // Moves the cursor to the end only when the edit started past
                                    // the maximum's length of 10.
                                    if (start > MAX_STRING.length()) {
                                        edit.setSelection(s.length());
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //小数点前面只能一位0
                String a = s.toString();
                // Keeps a single leading zero: "00" and two-character text such as "05" become
                // "0", and a lone "." becomes "0.".
                int length = s.toString().length();
                if (length == 2 && a.equals("00")) {
                    edit.setText("0");
                    edit.setSelection("0".length());
                }

                if (length == 2 && !a.contains(".") && a.startsWith("0")) {
                    edit.setText("0");
                    edit.setSelection("0".length());
                }

                if (length == 1 && a.equals(".")) {
                    edit.setText("0.");
                    edit.setSelection("0.".length());
                }
                if (s == null || s.equals("")) {
                    autoCalculateAmount();
                } else if (MIN_MARK != -1 && MAX_MARK != -1) {
                    double currInput = 0;
                    try {
                        currInput = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {

                    }
                    // Clamps anything above 9999999.99 to the maximum. An unparsable entry stays
                    // at 0 and is not clamped.
                    if (currInput > MAX_MARK) {
                        edit.setText(String.valueOf(MAX_STRING));
                        edit.setSelection(String.valueOf(MAX_STRING).length());
                    }
                    autoCalculateAmount();
                } else {
                    autoCalculateAmount();
                }
            }
        });
    }

    //自动计算金额
    private void autoCalculateAmount() {
        // The first non-empty value among left pay, deposit and fee picks the outer branch. The
        // inner branches add whichever of the other two are present and round to two decimals; for
        // example, 12000.00 + 500 + 600.00 gives 13100.00.
        try {
            if (!TextUtils.isEmpty(et_leftPay.getText().toString())) {
                BigDecimal left = new BigDecimal(et_leftPay.getText().toString());
                if (TextUtils.isEmpty(et_aheadPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    tv_amount.setText(keepDouble("" + left));
                } else if (!TextUtils.isEmpty(et_aheadPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal ahead = new BigDecimal(et_aheadPay.getText().toString());
                    tv_amount.setText(keepDouble("" + left.add(ahead)));
                } else if (TextUtils.isEmpty(et_aheadPay.getText().toString()) && !TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal yongjinB = new BigDecimal(tv_yongjin.getText().toString());
                    tv_amount.setText(keepDouble("" + left.add(yongjinB)));
                } else if (!TextUtils.isEmpty(et_aheadPay.getText().toString()) && !TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal ahead = new BigDecimal(et_aheadPay.getText().toString());
                    BigDecimal yongjinB = new BigDecimal(tv_yongjin.getText().toString());
                    tv_amount.setText(keepDouble("" + left.add(ahead).add(yongjinB)));
                }
            } else if (!TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                BigDecimal ahead = new BigDecimal(et_aheadPay.getText().toString());
                if (TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    tv_amount.setText(keepDouble("" + ahead));
                } else if (!TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal left = new BigDecimal(et_leftPay.getText().toString());
                    tv_amount.setText(keepDouble("" + left.add(ahead)));
                } else if (TextUtils.isEmpty(et_leftPay.getText().toString()) && !TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal yongjinB = new BigDecimal(tv_yongjin.getText().toString());
                    tv_amount.setText(keepDouble("" + ahead.add(yongjinB)));
                } else if (!TextUtils.isEmpty(et_leftPay.getText().toString()) && !TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal left = new BigDecimal(et_leftPay.getText().toString());
                    BigDecimal yongjinB = new BigDecimal(tv_yongjin.getText().toString());
                    tv_amount.setText(keepDouble("" + left.add(ahead).add(yongjinB)));
                }
            } else if (!TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                BigDecimal yongjinB = new BigDecimal(tv_yongjin.getText().toString());
                if (TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                    tv_amount.setText(keepDouble("" + yongjinB));
                } else if (!TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                    BigDecimal left = new BigDecimal(et_leftPay.getText().toString());
                    tv_amount.setText(keepDouble("" + left.add(yongjinB)));
                } else if (TextUtils.isEmpty(et_leftPay.getText().toString()) && !TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                    BigDecimal ahead = new BigDecimal(et_aheadPay.getText().toString());
                    tv_amount.setText(keepDouble("" + ahead.add(yongjinB)));
                } else if (!TextUtils.isEmpty(et_leftPay.getText().toString()) && !TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                    BigDecimal left = new BigDecimal(et_leftPay.getText().toString());
                    BigDecimal ahead = new BigDecimal(et_aheadPay.getText().toString());
                    tv_amount.setText(keepDouble("" + left.add(ahead).add(yongjinB)));
                }
            }

            // When all three inputs are empty, the total is cleared instead of keeping an old sum.
            if (TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(et_aheadPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                tv_amount.setText("");
            }

        } catch (Exception e) {
            // Non-numeric text in any input makes BigDecimal throw. The exception is caught here,
            // leaving the previous total in place.
            e.printStackTrace();
        }
    }

    /**
     * 弹出个人实名认证框
     */
    private void showPopWindow() {
        // Offers the personal real-name step. Confirm opens the face verification screen with the
        // es_url saved from the 5000 response, and tapping outside may cancel it.
        PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(this)
                .setContentView(R.layout.item_dialog_id_recognize)
                .setheight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setwidth(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(true)
                .setShade((float) 0.7)
                .builder()
                .showCenter();
        popWindowUtil.setOnClickListener(R.id.btn_confirm, view -> {
            //立刻去实名认证
            Intent intent = new Intent(this, PersionalFaceIDActivity.class);
            intent.putExtra("es_url", es_url);
            startActivity(intent);
            popWindowUtil.dismiss();
        });
        popWindowUtil.setdismissListener(() -> {
            popWindowUtil.setShadeLevl(1);
            popWindowUtil.dismiss();
        });
    }

    /**
     * 弹出企业实名认证框
     */
    private void showPopWindowCompany() {
        // Company variant of the real-name prompt. It uses a different layout but opens the same
        // verification screen with the same es_url.
        PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(this)
                .setContentView(R.layout.item_dialog_id_company_recognize)
                .setheight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setwidth(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(true)
                .setShade((float) 0.7)
                .builder()
                .showCenter();
        popWindowUtil.setOnClickListener(R.id.btn_confirm, view -> {
            //立刻去实名认证
            Intent intent = new Intent(this, PersionalFaceIDActivity.class);
            intent.putExtra("es_url", es_url);
            startActivity(intent);
            popWindowUtil.dismiss();
        });
        popWindowUtil.setdismissListener(() -> {
            popWindowUtil.setShadeLevl(1);
            popWindowUtil.dismiss();
        });
    }

    /**
     * 判断身份证认证信息
     */
    private void doHttpGetIDInfo(String phone) {
        // The login user returned here is not used when building the request.
        App.getInstance().getLoginUser();
        HashMap<String, String> map = new HashMap<>();
        // Personal check: type "1" and member_type "2" with the phone. All the company, bank,
        // legal and agent keys are sent empty, and the answer reaches getDataSuccess under the
        // current currentId.
        map.put("type", "1");
        map.put("member_id", "");
        map.put("company_principal_type", "");
        map.put("member_type", "2");
        map.put("phone", phone);
        map.put("company_name", "");
        map.put("credit_no", "");
        map.put("credit_image_path", "");
        map.put("bank_name", "");
        map.put("bank_id", "");
        map.put("subbranch_name", "");
        map.put("legal_name", "");
        map.put("legal_id", "");
        map.put("legal_mobile", "");
        map.put("legal_id_front_path", "");
        map.put("agent_name", "");
        map.put("agent_id", "");
        map.put("agent_mobile", "");
        map.put("agent_id_front_path", "");

        Log.i("AA", "member_id=" + map.get("member_id"));
        contractInfoConfirmPersenter.getData("https://api.landcontract.example/", "mlxc_boss_api/mlxcESign/ESCertificationCenter", map);
    }

    /**
     * 判断企业认证信息
     */
    private void doHttpGetCompanyIDInfo() {
        // The login user returned here is not used when building the request.
        App.getInstance().getLoginUser();
        HashMap<String, String> map = new HashMap<>();
        // Company check: type "2" and company_principal_type "1", with company name, tax number
        // and phone taken from the third panel. The phone is sent untrimmed.
        map.put("type", "2");
        map.put("member_id", "");
        map.put("company_principal_type", "1");
        map.put("member_type", "2");
        map.put("phone", et_company_phone.getText().toString());
        map.put("company_name", et_company_name.getText().toString().trim());
        map.put("credit_no", et_company_boss_id.getText().toString().trim());
        map.put("credit_image_path", "");
        map.put("bank_name", "");
        map.put("bank_id", "");
        map.put("subbranch_name", "");
        map.put("legal_name", "");
        map.put("legal_id", "");
        map.put("legal_mobile", "");
        map.put("legal_id_front_path", "");
        map.put("agent_name", "");
        map.put("agent_id", "");
        map.put("agent_mobile", "");
        map.put("agent_id_front_path", "");
        Log.i("AA", "member_id=" + map.get("member_id"));
        contractInfoConfirmPersenter.getData("https://api.landcontract.example/", "mlxc_boss_api/mlxcESign/ESCertificationCenter", map);
    }

    //生成签署合同连接
    private void doHttpGetSignContractUrl() {
        // Maps every confirmed field onto the keys of the contract template, saves a copy in
        // BaseInfo and asks the server to generate the contract. getSignContractUrlSuccess handles
        // the reply.
        HashMap<String, String> map = new HashMap<>();
        map.put("doc_title", contract_temp_name);
        map.put("contract_temp_id", contract_temp_id);
        Log.i("AA", "信息填充发送的contract_temp_id-3====" + contract_temp_id);

        //供方信息
        map.put("provider_name", et_seller_name.getText().toString().trim());
        // The supplier (provider) side always comes from panel two.
        map.put("provider_phone", et_seller_phone.getText().toString().trim());
        map.put("provider_id", et_seller_idcard.getText().toString().trim());
        map.put("provider_address", et_seller_address.getText().toString().trim());

        // For a company buyer, the company name, phone and tax number fill the same needer_* keys
        // that a person's name, phone and id use.
        if (pageThreePersonalChecked) {
            map.put("needer_name", et_buyer_name.getText().toString().trim());
            map.put("needer_phone", et_buyer_phone.getText().toString().trim());
            map.put("needer_id", et_buyer_idcard.getText().toString().trim());
        } else {
            map.put("needer_name", et_company_name.getText().toString().trim());
            map.put("needer_phone", et_company_phone.getText().toString().trim());
            map.put("needer_id", et_company_boss_id.getText().toString().trim());
        }

        map.put("needer_address", et_buyer_address.getText().toString().trim());
        //地块地址
        map.put("land_location", et_location_detail.getText().toString().trim());

        //交易面积
        map.put("transaction_area", et_area.getText().toString().trim());
        // The unit text is sent as displayed, alongside the area value.
        map.put("area_unit", tv_area_unit.getText().toString());
        //厂房结构
        map.put("plant_type", et_factory_jiegou.getText().toString());
        //有效年限
        map.put("transaction_year", et_year.getText().toString().trim());

        // Expects tv_time as yyyy-MM-dd, giving exactly three parts, with month and day kept as
        // two-digit strings.
        String[] startValidDate = tv_time.getText().toString().trim().split("-");
        map.put("start_year", startValidDate[0]);
        map.put("start_month", startValidDate[1]);
        map.put("start_day", startValidDate[2]);

        // The end date keeps the start month and day and adds the lease years to the year; for
        // example, a start in year Y with 20 years ends in year Y+20. parseInt requires the years
        // field to hold an integer.
        String endValidYear = Integer.parseInt(startValidDate[0]) + Integer.parseInt(et_year.getText().toString().trim()) + "";
        map.put("end_year", endValidYear);
        map.put("end_month", startValidDate[1]);
        map.put("end_day", startValidDate[2]);

        //租金价格
        map.put("purchase_price", keepDouble(et_price_rent.getText().toString()));
        // The rent price is sent rounded to two decimals, together with the price unit shown for
        // the land.
        map.put("price_unit", tv_price_unit.getText().toString());


        //保证金
        map.put("front_money", et_aheadPay.getText().toString().trim());
        // Each amount is sent both as digits and converted to Chinese words by
        // MoneyUtil.toChinese.
        map.put("front_money_words", MoneyUtil.toChinese(et_aheadPay.getText().toString().trim()));
        //服务费
        map.put("profit", tv_yongjin.getText().toString().trim());
        map.put("profit_words", MoneyUtil.toChinese(tv_yongjin.getText().toString().trim()));
        //尾款
        map.put("renta_money", et_leftPay.getText().toString().trim());
        map.put("renta_money_words", MoneyUtil.toChinese(et_leftPay.getText().toString().trim()));
        //总合同金额
        map.put("total_money", tv_amount.getText().toString().trim());
        map.put("total_money_words", MoneyUtil.toChinese(tv_amount.getText().toString().trim()));


        //租金支付方式
        map.put("method_rent_payment", et_rent_pay_way.getText().toString().trim());
        //非必填，为空时传"/"
        if (!TextUtils.isEmpty(et_rent_money_growup.getText().toString())) {
            // When empty, rent_increases is sent as "/" instead of a number.
            map.put("rent_increases", et_rent_money_growup.getText().toString().trim());
        } else {
            map.put("rent_increases", "/");
        }
        //首期租金支付期限
        map.put("periodfor_payment_day", et_deadline_pay_first_rent.getText().toString());
        // 下期期限
        map.put("next_periodfor_payment_day", et_deadline_pay_next_rent.getText().toString());
        //非必填，为空时传"/"
        if (!TextUtils.isEmpty(et_specialContent.getText().toString())) {
            // When empty, special_description is sent as "/".
            map.put("special_description", et_specialContent.getText().toString());
        } else {
            map.put("special_description", "/");
        }
        // The four seal keys are sent empty. Sealing happens later through the separate platform
        // seal request.
        map.put("provider_signet", "");
        map.put("needer_signet", "");
        map.put("village_signet", "");
        map.put("platform_signet", "");
        //签署日期，当前日期
        String currDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The signing date is always today, independent of the effective date chosen in tv_time.
        String[] curr = currDate.split("-");
        map.put("sign_year", curr[0]);
        map.put("sign_month", curr[1]);
        map.put("sign_day", curr[2]);

        map.put("land_id", landCode);

        //记录此时各个内容
        BaseInfo.seller_name = map.get("provider_name");
        // BaseInfo receives the same values that were sent. validDate is today's date rather than
        // the contract's effective date.
        BaseInfo.buyer_name = map.get("needer_name");

        BaseInfo.sellerPhone = map.get("provider_phone");
        BaseInfo.buyerPhone = map.get("needer_phone");
        BaseInfo.validDate = currDate;

        BaseInfo.aheadPay = map.get("front_money");
        BaseInfo.leftPay = map.get("renta_money");
        BaseInfo.yongjin = map.get("profit");
        BaseInfo.total_amount = map.get("total_money");

        BaseInfo.seller_id = map.get("provider_id");
        BaseInfo.buyer_id = map.get("needer_id");

        BaseInfo.price = keepDouble(et_price_rent.getText().toString());
        BaseInfo.price_unit = tv_price_unit.getText().toString();
        BaseInfo.area = et_area.getText().toString();
        BaseInfo.area_unit = tv_area_unit.getText().toString();
        BaseInfo.year = et_year.getText().toString();

        // The progress dialog opened in tv_next3 stays up until contract generation or the
        // platform seal step finishes or fails.
        contractInfoConfirmPersenter.getSignContractUrl("https://api.landcontract.example/", "mlxc_boss_api/mlxcESign/generateContract", map);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the system back key never closes the screen directly. It moves
        // back one panel, and on the first panel asks for confirmation.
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

    protected void hideInput() {
        // Uses the decor view's window token. If the decor view is not created yet, nothing is
        // hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    //获取头部数据
    @Override
    public void getConfirmLandInfoSuccess(ConfirmLandInfoBean bean) {
        // Assumes the response holds at least one data entry and uses the first one.
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        ConfirmLandInfoBean.DataBean dataBean = bean.getData().get(0);
        //出让方
        if (!TextUtils.isEmpty(dataBean.getLinkman())) {
            // Seller name and phone are pre-filled only when the record has them, so anything
            // typed earlier is otherwise kept.
            et_seller_name.setText(dataBean.getLinkman());
        }
        if (!TextUtils.isEmpty(dataBean.getLinkmantel())) {
            et_seller_phone.setText(dataBean.getLinkmantel());
        }
        //顶部信息
        tv_info.setText(dataBean.getShareTitle());
        // The header shows area value, area unit and years, joined as area | years年.
        tv_areaAndyear.setText(dataBean.getAreaunitvalue() + dataBean.getAreaunitexplain() + " | " + dataBean.getLanddurableyears() + "年");
        // A price of "0.00" means negotiable: the header shows 面议, the unit is hidden and both
        // units default to 万元.
        if (dataBean.getMonetaryunitvalue().equals("0.00")) {
            tv_price.setText("面议");
            tv_unit.setText("万元");
            tv_unit.setVisibility(View.INVISIBLE);
            tv_price_unit.setText("万元");
        } else {
            tv_price.setText(dataBean.getMonetaryunitvalue());
            tv_unit.setText(dataBean.getMonetaryunitexplain());
        }
        //第二个设置区域
        type = dataBean.getFlowtypeexplain();


        //出租
        if (type.contains("出租")) {
            // For rent listings with a negotiable price, the unit is replaced by a per-year rate
            // that matches the area unit (亩 or 平方).
            if (dataBean.getMonetaryunitvalue().equals("0.00") || dataBean.getMonetaryunitvalue().contains("面议")) {
                if (dataBean.getAreaunitexplain().contains("亩")) {
                    tv_unit.setText("元/亩/年");
                    tv_price_unit.setText("元/亩/年");
                } else if (dataBean.getAreaunitexplain().contains("平方")) {
                    tv_unit.setText("元/平方/年");
                    tv_price_unit.setText("元/平方/年");
                }
            }
        }
        // The price is copied into et_price only when it is not negotiable and the flow type is
        // not cooperation, share, exchange or auction.
        if ((!tv_price.getText().toString().contains("面议"))) {
            if ((type.contains("合作") || type.contains("入股") || type.contains("互换") || type.contains("招拍挂") || type.contains("合作"))) {
            } else {
                et_price.setText(tv_price.getText().toString());
                tv_price_unit.setText(tv_unit.getText().toString());
            }
        }

        // Setting area and years fires their range watchers, which recompute from whatever is
        // filled so far. The explicit values written below are the ones that remain.
        et_area.setText(dataBean.getAreaunitvalue());
        tv_area_unit.setText(dataBean.getAreaunitexplain());


        et_year.setText(dataBean.getLanddurableyears());

        //佣金
        if (TextUtils.isEmpty(dataBean.getMlxcpercent())) {
            // With no percentage, the rate stays "" and the service fee is blanked at the end of
            // this method.
            yongjin = "";
            Log.i("AA", "yongjin=\"\"");
        } else {
            // Converts a percentage to a rate; for example, "3" becomes "0.03".
            yongjin = (Double.parseDouble(dataBean.getMlxcpercent()) / 100.0) + "";
            Log.i("AA", "yongjin=" + yongjin);
        }
        //自动计算土地转让价格和租金金额，设置服务费和合同总金额
        if (TextUtils.isEmpty(et_price.getText().toString())) {
            // Without a price there is nothing to compute, so left pay, fee and total are left to
            // the watchers.
            return;
        }

        String currPrice = "";
        if (tv_price_unit.getText().toString().contains("万元")) {
            // Prices in 万元 are multiplied by 10000 before use; for example, "1.5" becomes
            // "15000.0".
            currPrice = (Double.parseDouble(et_price.getText().toString()) * 10000) + "";
        } else {
            currPrice = et_price.getText().toString();
        }

        if (type != null && type.contains("出租")) {
            //case:平方-平方
            if (tv_price_unit.getText().toString().contains("平方")) {
                // Same-unit case: price times area is rounded to two decimals, then multiplied by
                // the years and rounded again; for example, 2 × 100 × 3 gives 600.00, and with a
                // 0.05 rate the fee is 30.00 and the total 630.00.
                if (tv_area_unit.getText().toString().contains("平方")) {
                    BigDecimal a = new BigDecimal(currPrice);
                    BigDecimal b = new BigDecimal(et_area.getText().toString());
                    BigDecimal c = new BigDecimal(et_year.getText().toString());
                    // Setting the rent price also fires its watcher. This branch then overwrites
                    // left pay, fee and total with its own results.
                    et_price_rent.setText(currPrice);
                    //总金额
                    BigDecimal leftB = keepDoubleForBig(keepDoubleForBig(a.multiply(b)).multiply(c));
                    // Here the total is left pay plus fee only. The deposit is added only when
                    // autoCalculateAmount runs again from a later edit.
                    et_leftPay.setText(keepDouble(leftB.toPlainString()));
                    //服务费
                    BigDecimal yongjinB = keepDoubleForBig(leftB.multiply(yongjinRate()));
                    tv_yongjin.setText(keepDouble(yongjinB.toPlainString()));
                    //总合同金额，
                    BigDecimal amountB = leftB.add(yongjinB);
                    tv_amount.setText(keepDouble(amountB.toPlainString()));
                } else {
                    //case:平方-亩
                    BigDecimal a = new BigDecimal(currPrice);
                    // Price-per-平方 with a non-平方 area unit: the price is divided by 0.0014999925
                    // and rounded to two decimals before multiplying by area and years.
                    BigDecimal b = a.divide(new BigDecimal("0.0014999925"), 2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal c = new BigDecimal(et_area.getText().toString());
                    BigDecimal d = new BigDecimal(et_year.getText().toString());
                    et_price_rent.setText(currPrice);
                    //总金额
                    BigDecimal leftB = (b.multiply(c)).multiply(d);
                    et_leftPay.setText(keepDouble(leftB.toPlainString()));
                    //服务费
                    BigDecimal yongjinB = leftB.multiply(yongjinRate());
                    tv_yongjin.setText(keepDouble(yongjinB.toPlainString()));
                    //总合同金额，
                    BigDecimal amountB = leftB.add(yongjinB);
                    tv_amount.setText(keepDouble(amountB.toPlainString()));
                }
            } else {
                //case:亩-平方
                if (tv_area_unit.getText().toString().contains("平方")) {
                    // Non-平方 price with a 平方 area unit: the price is multiplied by 0.0014999925
                    // with no intermediate rounding. Only the displayed values are rounded to two
                    // decimals.
                    BigDecimal a = new BigDecimal(currPrice);
                    BigDecimal b = a.multiply(new BigDecimal("0.0014999925"));
                    BigDecimal c = new BigDecimal(et_area.getText().toString());
                    BigDecimal d = new BigDecimal(et_year.getText().toString());
                    et_price_rent.setText(currPrice);
                    //总金额
                    BigDecimal leftB = (b.multiply(c)).multiply(d);
                    et_leftPay.setText(keepDouble(leftB.toPlainString()));
                    //服务费
                    BigDecimal yongjinB = leftB.multiply(yongjinRate());
                    tv_yongjin.setText(keepDouble(yongjinB.toPlainString()));
                    //总合同金额，
                    BigDecimal amountB = leftB.add(yongjinB);
                    tv_amount.setText(keepDouble(amountB.toPlainString()));
                } else {
                    //case:亩-亩
                    BigDecimal a = new BigDecimal(currPrice);
                    // Both units are non-平方, so the rounding is the same as in the 平方-平方 case
                    // above.
                    BigDecimal b = new BigDecimal(et_area.getText().toString());
                    BigDecimal c = new BigDecimal(et_year.getText().toString());
                    et_price_rent.setText(currPrice);
                    //总金额
                    BigDecimal leftB = keepDoubleForBig(keepDoubleForBig(a.multiply(b)).multiply(c));
                    et_leftPay.setText(keepDouble(leftB.toPlainString()));
                    //服务费
                    BigDecimal yongjinB = keepDoubleForBig(leftB.multiply(yongjinRate()));
                    tv_yongjin.setText(keepDouble(yongjinB.toPlainString()));
                    //总合同金额，
                    BigDecimal amountB = leftB.add(yongjinB);
                    tv_amount.setText(keepDouble(amountB.toPlainString()));
                }
            }
        } else {
            // Non-rent flows use the whole price as left pay and charge the fee on that price.
            et_leftPay.setText(keepDouble(currPrice));

            BigDecimal a = new BigDecimal(currPrice);
            BigDecimal b = yongjinRate();
            tv_yongjin.setText(keepDouble("" + a.multiply(b)));
        }
        //佣金比例为空时服务费留空
        if (TextUtils.isEmpty(yongjin)) {
            // This runs last, so an empty rate always leaves the fee blank, whichever branch ran
            // above.
            tv_yongjin.setText("");
        }
    }

    private BigDecimal yongjinRate() {
        // Returns zero for an empty rate so that the multiplications above still run; for example,
        // "" gives 0 and "0.05" gives 0.05.
        return TextUtils.isEmpty(yongjin) ? BigDecimal.ZERO : new BigDecimal(yongjin);
    }

    // 判断出让方、承让方身份认证信息
    @Override
    public void getDataSuccess(IDRecognizeBean bean) {
        Log.i("AA", "获取的判断身份认证接口数据--" + bean);
        // Seller branch: the dialog is closed first, because every outcome here ends waiting.
        if (currentId == 0) //出让方认证
        {
            if (mCustomProgress != null && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }

            // 5003 stores the seller's transaction number and customer id and shows the buyer
            // panel. 5000 stores es_url and offers verification. 5019 reports that a review is
            // pending. Any other code reports failure.
            if (bean.getCode().equals("5003")) {
                //出让方已实名认证通过
                BaseInfo.transaction_no_seller = bean.getData().get(0).getTransaction_no();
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
        } else if (currentId == 1) {//第三步(承让方-个人)认证
            // On 5003 the buyer's ids are stored and contract generation starts at once, so the
            // progress dialog is kept open. Every other outcome closes it first.
            if (bean.getCode().equals("5003")) {
                //第三步已实名认证通过
                BaseInfo.transaction_no_buyer = bean.getData().get(0).getTransaction_no();
                BaseInfo.customer_id_buyer = bean.getData().get(0).getCustomer_id();

                doHttpGetSignContractUrl();

            } else if (bean.getCode().equals("5000")) {//需要去人脸识别页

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
        } else if (currentId == 2) {//第三步(承让方-企业)认证

            // Same outcomes as the personal branch, except that 5000 opens the company
            // verification prompt.
            if (bean.getCode().equals("5003")) {
                //第三步已实名认证通过
                BaseInfo.transaction_no_buyer = bean.getData().get(0).getTransaction_no();
                BaseInfo.customer_id_buyer = bean.getData().get(0).getCustomer_id();
                doHttpGetSignContractUrl();
                Log.i("AA", "企业认证ok");
            } else if (bean.getCode().equals("5000")) {//需要去人脸识别页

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

    @Override
    public void getSignContractUrlSuccess(SignContractUrlBean bean) {
        // Continues only when the first data entry carries a preview address. Otherwise the dialog
        // closes and a toast reports the failure.
        if (bean.getData() != null&&!TextUtils.isEmpty(bean.getData().get(0).getViewpdf_url())) {
            oldUrl = bean.getData().get(0).getViewpdf_url(); //老地址，用于当不签署平台章子时候，跳转页面使用，生成的合同地址
            // transaction_id and contract_id are kept in BaseInfo, and contract_id is also sent
            // straight on to the seal request.
            BaseInfo.transaction_id = bean.getData().get(0).getTransaction_id();
            BaseInfo.contract_id = bean.getData().get(0).getContract_id();

            //先请求网络，添加平台章子。
            HashMap<String, String> map = new HashMap<>();
            map.put("contract_temp_id", contract_temp_id);
            map.put("contract_id", BaseInfo.contract_id);

            // The dialog stays open until getPlatformSignSuccess, error or onHttpError closes it.
            contractInfoConfirmPersenter.getPlatformSign("https://api.landcontract.example/", "mlxc_boss_api/mlxcESign/autoExtSign", map);
        } else {
            if (mCustomProgress != null && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
            showToast("跳转合同签署页失败");
        }
    }

    //添加平台章子成功
    @Override
    public void getPlatformSignSuccess(PlatFormSignBean bean) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }

        // 5022 opens the signing page with the newly sealed contract address, and 5024 opens it
        // with the original address. Any other code only closes the dialog.
        if (bean.getCode().equals("5022")) { //添加平台章子并更新合同成功--新页面
            //跳转到新签订的合同网页页
            newUrl = bean.getData().get(0).getContract_temp_url();
            // Both paths pass the same template id, template name, effective date and land code.
            // Only the url differs.
            Intent intent = new Intent(this, ToSignActivity.class);
            intent.putExtra("url", newUrl);
            intent.putExtra("contract_temp_id", contract_temp_id);
            intent.putExtra("contract_temp_name", contract_temp_name);
            intent.putExtra("contract_begin_time", tv_time.getText().toString());
            intent.putExtra("land_code", landCode);
            startActivity(intent);
            Log.i("AA", "5022--");
        } else if (bean.getCode().equals("5024")) {//添加平台章子失败，合同地址不变
            //跳转到原合同网页页
            Intent intent = new Intent(this, ToSignActivity.class);
            intent.putExtra("url", oldUrl);
            intent.putExtra("contract_temp_id", contract_temp_id);
            intent.putExtra("contract_temp_name", contract_temp_name);
            intent.putExtra("contract_begin_time", tv_time.getText().toString());
            intent.putExtra("land_code", landCode);
            startActivity(intent);
            Log.i("AA", "5024--oldUrl--");
        }
    }

    @Override
    public void error(String msg) {
        // Closes any open dialog and shows the message when one is given. A null message is only
        // logged.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        Log.i("AA", "获取身份认证信息失败:" + msg);
        if (msg != null) {
            showToast(msg);
        }
    }

    @Override
    public void setPersenter(ContractInfoConfirmActivityContract.ContractInfoConfirmPersenter persenter) {
        // The only place contractInfoConfirmPersenter is assigned. It must run before init issues
        // its first request.
        contractInfoConfirmPersenter = persenter;
    }

    //请求错误
    @Override
    public void onHttpError(String msg) {
        // Unlike error, this only closes the dialog and logs the message, without showing a toast.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        Log.i("AA", "获取身份认证信息onHttpError:" + msg);
    }

    //保留2位小数
    private String keepDouble(String a) {
        // Rounds half up to two decimals; for example, "2.345" gives "2.35" and "12" gives
        // "12.00". Empty or non-numeric input returns "" instead of throwing.
        try {
            return new BigDecimal(a).setScale(2, BigDecimal.ROUND_HALF_UP) + "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Shows the character count of the special content, written by that field's watcher as
     * count/500.
     */
    private TextView tv_fontCount;

    private void setTextViewChangeListener(TextView textView) {
        textView.addTextChangedListener(new TextWatcher() {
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

    /**
     * Recomputes left pay from rent price, area and years using the same four unit formulas as
     * getConfirmLandInfoSuccess. An empty rent price clears left pay for any flow type.
     */
    private void autoCalculateLeftPay() {
        if (TextUtils.isEmpty(et_price_rent.getText().toString().trim())) {
            et_leftPay.setText("");
            return;
        }

        String leftStr = "";
        String price = et_price_rent.getText().toString().trim();
        // For non-rent flows, left pay is left as the land price set when the record loaded.
        if (type.contains("出租")) {
            if (TextUtils.isEmpty(price) || TextUtils.isEmpty(et_area.getText().toString()) || TextUtils.isEmpty(et_year.getText().toString())) {
                et_leftPay.setText("");
                return;
            }

            //case:平方-平方
            if (tv_price_unit.getText().toString().contains("平方")) {
                // Same-unit case with two rounding steps; for example, 1.25 × 3.3 = 4.125 rounds
                // to 4.13, and × 2 years gives 8.26.
                if (tv_area_unit.getText().toString().contains("平方")) {
                    BigDecimal a = new BigDecimal(price);
                    BigDecimal b = new BigDecimal(et_area.getText().toString());
                    BigDecimal c = new BigDecimal(et_year.getText().toString());
                    BigDecimal leftB = keepDoubleForBig(keepDoubleForBig(a.multiply(b)).multiply(c));
                    leftStr = leftB.toPlainString();
                    et_leftPay.setText(keepDouble(leftStr));
                } else {
                    //case:平方-亩
                    BigDecimal a = new BigDecimal(price);
                    // The price is divided by 0.0014999925 and rounded to two decimals before
                    // multiplying.
                    BigDecimal b = a.divide(new BigDecimal("0.0014999925"), 2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal c = new BigDecimal(et_area.getText().toString());
                    BigDecimal d = new BigDecimal(et_year.getText().toString());
                    //总金额
                    BigDecimal leftB = b.multiply(c).multiply(d);
                    leftStr = leftB.toPlainString();
                    et_leftPay.setText(keepDouble(leftStr));
                }
            } else {
                //case:亩-平方
                if (tv_area_unit.getText().toString().contains("平方")) {
                    // The price is multiplied by 0.0014999925 with no intermediate rounding. Only
                    // the displayed value is rounded.
                    BigDecimal a = new BigDecimal(price);
                    BigDecimal b = a.multiply(new BigDecimal("0.0014999925"));
                    BigDecimal c = new BigDecimal(et_area.getText().toString());
                    BigDecimal d = new BigDecimal(et_year.getText().toString());
                    //总金额
                    BigDecimal leftB = (b.multiply(c)).multiply(d);
                    leftStr = leftB.toPlainString();
                    et_leftPay.setText(keepDouble(leftStr));
                } else {
                    //case:亩-亩
                    BigDecimal a = new BigDecimal(price);
                    BigDecimal b = new BigDecimal(et_area.getText().toString());
                    BigDecimal c = new BigDecimal(et_year.getText().toString());
                    //总金额
                    BigDecimal leftB = keepDoubleForBig(keepDoubleForBig(a.multiply(b)).multiply(c));
                    // Both units are non-平方, so rounding matches the same-unit case above.
                    leftStr = leftB.toPlainString();
                    et_leftPay.setText(keepDouble(leftStr));
                }
            }
        }
    }

    private void autoCalculateYongjin() {
        // An empty left pay clears the fee for every flow type.
        if (TextUtils.isEmpty(et_leftPay.getText().toString().trim())) {
            tv_yongjin.setText("");
            Log.i("AA", "A1");
            return;
        }

        String leftPayStr = et_leftPay.getText().toString();
        if ((type.contains("出租")) && !TextUtils.isEmpty(leftPayStr)) {
            // keepDouble("") returns "", so an empty rate leaves the fee blank.
            if (TextUtils.isEmpty(yongjin)) {
                tv_yongjin.setText(keepDouble(""));
                Log.i("AA", "A3");
            } else {
                BigDecimal a = new BigDecimal(leftPayStr);
                BigDecimal b = new BigDecimal(yongjin);
                // For example, 600.00 × 0.05 = 30.0000 is shown as 30.00. Non-rent flows keep the
                // fee set when the record loaded.
                tv_yongjin.setText(keepDouble(a.multiply(b).toPlainString()));
                Log.i("AA", "A4");
            }
        }
    }


    /**
     * 禁止输入空格和回车
     *
     * @param MAX_LENGTH 最大长度
     */
    public void setEditTextInhibitInputSpaChat(EditText editText, int MAX_LENGTH) {
        // The filters run in order: a single typed space is dropped, the length is capped, any
        // insertion carrying an UnderlineSpan is dropped, and newlines are removed. setFilters
        // replaces whatever filters the field had before.
        editText.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Only an insertion that is exactly one space is caught here. Pasted text
                        // with spaces passes, and the field's TextWatcher strips those spaces
                        // afterwards.
                        if (source.equals(" ")) {
                            return "";
                            //这里直接返回空值，所以输入空格是不回显的。如果改成return null，就能看见空格了
                        }
                        return null;
                    }
                },
                new InputFilter.LengthFilter(MAX_LENGTH),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Rejects the whole insertion if any span in it is an UnderlineSpan, the
                        // same test NotChoosingFilter applies.
                        SpannableString valueSS = new SpannableString(source);
                        Object[] spansToRemove = valueSS.getSpans(0, valueSS.length(), Object.class);
                        for (Object span : spansToRemove) {
                            if (span instanceof UnderlineSpan) {
                                return "";
                            }
                        }
                        return null;
                    }
                },
                new EditTextEnterFilter(this)
        });
    }

    /**
     * 失去焦点时末尾省略显示，获得焦点时恢复编辑
     */
    private void setEditTextElipsize(final EditText et) {
        // Fields with text become read-only and ellipsized when they lose focus, and become
        // editable again when they regain it. Empty fields keep their key listener and never
        // ellipsize.
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 如果不是聚焦状态,设置EditText的键监听器为null(相当于让EditText不可编辑),并设置光标移到开头位置
                if (!hasFocus && et.getText().length() > 0) {
                    // Moves the cursor to the start so the beginning of the text is what stays
                    // visible.
                    et.setSelection(0);
                }
                if (et.getText().length() > 0) {
                    if (!hasFocus) {
                        et.setKeyListener(null);
                        // 末尾省略(注:要先让EditText的某个键监听器为null后再设置EditText的省略位置)
                        et.setEllipsize(TextUtils.TruncateAt.END);
                    } else {  // 如果是聚焦状态,设置EditText的键监听(相当于让EditText可编辑),并设置光标移到末尾位置
                        // Focus restores a plain TextKeyListener without auto-capitalisation and
                        // puts the cursor at the end, whatever key listener the field had before.
                        et.setEllipsize(null);
                        et.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, false));
                        et.setSelection(et.getText().length());
                    }
                }
            }
        });
    }

    /**
     * 过滤掉回车和空格，限制最大长度
     */
    public void setFilterEnterSpace(EditText editText, int MAX_LENGTH) {
        // A space or newline typed on its own becomes "". Returning null keeps every other
        // insertion as it is.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ") || source.equals("\n")) { //过滤掉回车和空格
                    return "";
                }
                return null;
            }
        };

        // The length cap and NotChoosingFilter come after the space check, so rejected input is
        // never counted against the limit.
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(MAX_LENGTH), new NotChoosingFilter()});
    }


    /**
     * 过滤掉回车和空格-只允许中文-过滤下划线
     */
    public void setFilterEnterSpaceAndOnlyCanChinese(EditText editText, int MAX_LENGTH) {
        // Only insertions made entirely of characters U+4E00 to U+9FA5 pass; for example, mixed
        // input such as "钢a" is refused as a whole.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ") || source.equals("\n")) { //过滤掉回车和空格
                    return "";
                }
                if (isAllChinese(source.toString())) { //全部中文
                    return null;
                }
                // A deletion has an empty source, which fails isAllChinese. Returning "" then
                // equals the deletion itself, so deleting still works.
                return "";
            }
        };
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(MAX_LENGTH), new NotChoosingFilter()});
    }


    // 判断一个字符串是否全部为英文字母
    private boolean isAllABC(String str) {
        // Empty text returns false. Otherwise the whole string must be ASCII letters; for example,
        // "ab" is true and "a1" is false.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String regEx = "^[A-Za-z]*$";
        Pattern pat = Pattern.compile(regEx);
        Matcher matcher = pat.matcher(str);
        return matcher.matches();
    }

    //判断中文的模块
    private boolean isAllChinese(String str) {
        // Empty text returns false. Otherwise every character must lie in U+4E00 to U+9FA5.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String regEx = "^[\u4E00-\u9FA5]*$";
        Pattern pat = Pattern.compile(regEx);
        Matcher matcher = pat.matcher(str);
        return matcher.matches();
    }


    /**
     * 在某个日期基础上加上N天，得到最新的日期
     *
     * @param day 要加上的天数。比如加1天，则day=1;若要减少1天，则day=-1
     * @return 得到的新的日期
     */
    public String plusDay(int day, String currDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(currDate);
            System.out.println("现在的日期是：" + date);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.DATE, day);
            Date tomorrow = c.getTime();
            return format.format(tomorrow.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 过滤掉回车、空格和纯英文字母
     */
    public void setFilterEnglishAndEnterSpace(EditText editText, int MAX_LENGTH) {
        // Refuses insertions made only of ASCII letters, so "a" or "abc" is dropped while "a1" or
        // Chinese text is accepted. Deletions pass, because isAllABC("") is false.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ") || source.equals("\n")) { //过滤掉回车和空格
                    return "";
                }
                if (isAllABC(source.toString())) { //过滤掉纯英文字母
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(MAX_LENGTH), new NotChoosingFilter()});
    }

    /**
     * Refuses any insertion that carries an UnderlineSpan by returning "". Returning null keeps
     * all other input.
     */
    class NotChoosingFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            SpannableString valueSS = new SpannableString(source);
            Object[] spansToRemove = valueSS.getSpans(0, valueSS.length(), Object.class);
            for (Object span : spansToRemove) {
                if (span instanceof UnderlineSpan) {
                    return "";
                }
            }
            return null;
        }
    }

    /**
     * Drops a newline by keeping the replaced range of dest in its place. Any other input is
     * returned as the source text, prefixed with an empty slice of dest.
     */
    class EditTextEnterFilter implements InputFilter {
        private Context context;

        public EditTextEnterFilter(Context context) {
            this.context = context;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals("\n")) {
                return dest.subSequence(dstart, dend);
            } else {
                return dest.subSequence(dstart, dstart) + source.toString();
            }
        }
    }

    @Override
    protected int setLayout() {
        // Gives the base activity the layout whose views initView looks up.
        return R.layout.activity_contract_confirm_factory_rent;
    }

    /**
     * Rounds half up to two decimals; for example, 4.125 becomes 4.13. Used between
     * multiplications in the same-unit formulas.
     */
    public BigDecimal keepDoubleForBig(BigDecimal temp) {
        try {
            temp = temp.setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }
}
