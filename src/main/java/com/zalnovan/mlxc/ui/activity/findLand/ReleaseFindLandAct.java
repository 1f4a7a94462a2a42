/*
 * Lets a user fill in a land-demand request (category, region, rent-or-buy mode, area and unit,
 * years, optional price range, contact person and phone) and submit it to a server through the
 * presenter. A non-empty "landCode" extra turns the same screen into an editor for an existing
 * request. init creates the presenter and asks for the category tree, and in edit mode also for
 * the saved record. The presenter's callbacks then fill the picker lists (getFatherAndSonSuccess)
 * or the whole form (editFindLandDataSuccess). Pickers and the address screen store each choice in
 * fields and rebuild the title with autoTitle; the release button runs allowReleas, then
 * releaseLand sends a create or update request.
 */
package com.zalnovan.mlxc.ui.activity.findLand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.utilslibrary.app.AppManager;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.utils.CheckPhone;
import com.example.utilslibrary.utils.EditTextUtil;
import com.example.utilslibrary.utils.netUtlis.NetUtil;
import com.example.utilslibrary.view.MyDialog;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.FindLandDetailBean;
import com.zalnovan.mlxc.bean.LandTypeBean;
import com.zalnovan.mlxc.contract.ReleaseFindLandContract;
import com.zalnovan.mlxc.persenterimpl.activity.ReleaseFindLandImpl;
import com.zalnovan.mlxc.ui.activity.affairsHome.RichWebviewActivity;
import com.zalnovan.mlxc.ui.addresspackage.AddressHierarchyActivity;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * description：发布找地界面
 */
public class ReleaseFindLandAct extends BaseNetActivity implements View.OnClickListener, ReleaseFindLandContract.ReleaseFindLandView<ReleaseFindLandContract.ReleaseFindLandPersenter> {
    /**
     * Views are bound in initView; init and every handler read them, so initView has to run before
     * init.
     */
    private ImageView mBack;
    private TextView mTitleTv;
    private TextView mNeedtype, mNeedlocation, mTpyeTv;
    private EditText mAreaTv, mYear, mPriceMin, mPriceMax;
    private TextView mPriceUnit, mTitle;
    private TextView mIntroduceTv;
    private EditText mNameTv, mPhoneTv;
    private TextView mReleaseNow;
    //需求类型
    List<LandTypeBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Second-level category names, one list per first-level entry, kept at the same index as
     * fatherName and dataBeans; an entry is an empty list when that category has no children.
     */
    private ArrayList<ArrayList<String>> childList = new ArrayList<>();
    private ArrayList<String> fatherName = new ArrayList<>();
    /**
     * Chosen category names and codes, set by the type picker or by the edit load and sent as
     * father_level_* and son_level_*; mChildName is also part of the generated title.
     */
    private String mFatherName, mFatherCode, mChildName, mChildCode;
    /**
     * Last chosen picker positions (category level one and two, area unit, transfer mode), passed
     * back to each picker so it reopens on the previous choice.
     */
    private int landUsePos1 = 0, landUsePos2 = 0, AreaPos = 0, flowPos = 0;
    /**
     * Scratch list for getFatherAndSonSuccess; each category with children gets a new instance, so
     * lists already added to childList are not shared.
     */
    private ArrayList<String> childName;
    /**
     * Region codes and names from the address screen (request 101) or from the edited record; the
     * names make up the location label and the title.
     */
    private String mCountyCode, mCountyName, mProvinceCode, mProvinceName, mCityCode, mCityName;
    /**
     * Rich-text description from RichWebviewActivity; it is Base64-encoded when handed back to
     * that editor and URL-encoded when posted as land_explain.
     */
    private String landIntroduce;
    /**
     * mu shows the area unit, "亩" or "平方", and that text decides the price unit label, area_unit,
     * monetary_unit and the bucket table used in areaRange.
     */
    private TextView mu, phone_choose;
    /**
     * Set only by editFindLandDataSuccess; it sends releaseLand to the update endpoint with the
     * record's own member id, and restart does not reset it.
     */
    private boolean isEdit = false;
    /**
     * tel_flag 0 means a mobile number in mPhoneTv, 1 means a landline split into area code and
     * number; PhonePos is the phone picker's last position.
     */
    private int tel_flag = 0, PhonePos;
    private RelativeLayout fixline_ll;
    private EditText fixline_code, fixline_number;
    /**
     * Member id of the record being edited, used instead of the logged-in user's id when isEdit is
     * set.
     */
    private String memberId;

    /**
     * Presenter built in init or replaced by setPersenter; every network request goes through it.
     */
    ReleaseFindLandContract.ReleaseFindLandPersenter persenter;

    @Override
    protected void init(Bundle savedInstanceState) {
        mTitleTv.setText("发布找地");
        persenter = new ReleaseFindLandImpl(this);
        persenter.getFatherAndSon("https://api.landdemand.example/", "mlxc_land_app/landTransferPublish/getFatherAndSon");
        mNeedlocation.requestFocus();
        //设置输入框输入金额范围
        EditTextUtil.setRegion(mPriceMin, "1.00", "9999999.99");
        EditTextUtil.setRegion(mPriceMax, "1.00", "9999999.99");
        EditTextUtil.setRegion001(mAreaTv, "0.01", "9999999.99");
        // A non-empty "landCode" marks edit mode: the heading changes and the saved record is
        // requested, and editFindLandDataSuccess fills the form once it arrives.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("landCode"))) {
            mTitleTv.setText("编辑找地");
            Map<String, String> map = new HashMap<>();
            map.put("land_demand_code", getIntent().getStringExtra("landCode"));
            persenter.editFindLandData("https://api.landdemand.example/", "mlxc_land_app/landDemand/getLandDemandByCode", map);
        }
        // The area value is part of the generated title, so every edit of it rebuilds the title.
        mAreaTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                autoTitle();
            }
        });
        // Area and both price fields get two-decimal formatting when they lose focus.
        autoDot(mAreaTv);
        autoDot(mPriceMax);
        autoDot(mPriceMin);
        // With long-press off, the standard text selection menu cannot be opened from the year
        // field.
        mYear.setLongClickable(false);
        //处理年限
        mYear.addTextChangedListener(new TextWatcher() {
            // Last accepted two-digit value of 10 or more, used to put the field back when an
            // input breaks the 0–100 rule.
            private String outStr = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 获取到修改之前的值
                String before = s.toString();
                // Only two-digit values of at least 10 are remembered, e.g. "25"; if the next
                // keystroke makes "253", onTextChanged restores "25".
                if (before.length() == 2 && Integer.parseInt(before) >= 10) {
                    outStr = before;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // A leading zero is dropped, e.g. "07" becomes "7"; the setText call runs this
                    // watcher again with the new text.
                    if ("0".equals(s.toString().toCharArray()[0] + "")) {
                        mYear.setText(s.toString().substring(1, s.length()));
                    }
                }
                String str = s.toString();
                // Whole numbers 0 to 100 match: "100", 10–99 or one digit.
                Pattern p = Pattern.compile("^(100|[1-9]\\d|\\d)$");
                Matcher mc = p.matcher(str);
                if (!TextUtils.isEmpty(str) && !mc.find()) {
                    if ("".equals(str)) {
                    } else {
                        // Only values longer than two digits that fail the pattern are reverted;
                        // the cursor is moved after the two restored digits.
                        if (str.length() > 2) {
                            mYear.setText(outStr);
                            if (mYear.getText().toString().length() > 1) {
                                mYear.setSelection(2);
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // After leading zeros are stripped, a lone "0" can remain, and it is cleared
                    // here, so the field ends up empty or 1–100.
                    if (Integer.parseInt(s.toString()) <= 0) {
                        mYear.setText("");
                    }
                }
            }
        });


    }

    //管理输入框小数点
    private void autoDot(EditText numberField) {
        // On focus loss the text is padded to two decimals: "3.5" becomes "3.50", "3." becomes
        // "3.00", ".5" becomes "0.50", ".25" becomes "0.25", ".0" becomes "0.01", "120" becomes
        // "120.00". A whole number starting with "0" is cleared, and whole numbers longer than
        // seven digits are left as they are.
        numberField.setOnFocusChangeListener((view, b) -> {
            EditText editText = (EditText) view;
            String tempDouble = editText.getText().toString();
            if (!b) {
                if (tempDouble.contains(".")) {
                    // split drops trailing empty parts, so "3." gives one element and goes to the
                    // else branch below, while "." gives none and becomes ".00".
                    String[] split = tempDouble.split("\\.");
                    if (split.length > 1) {
                        if (split[1].length() == 1) {
                            editText.setText(tempDouble + "0");
                        }
                        // With no integer part, the text built from the original string replaces
                        // the one-decimal padding above, e.g. ".5" gives "0" + ".5" + "0" = "0.50"
                        // and not ".50".
                        if (split[0].equals("")) {
                            if (split[1].length() == 1) {
                                if (!split[1].equals("0")) {
                                    editText.setText("0" + tempDouble + "0");
                                } else {
                                    // ".0" would be zero, so it becomes "0.01", the smallest value
                                    // the field takes.
                                    editText.setText("0" + tempDouble + "1");
                                }
                            }
                            if (split[1].length() == 2) {
                                editText.setText("0" + tempDouble);
                            }
                        }
                    } else {
                        editText.setText(tempDouble + "00");
                    }
                } else {
                    if (tempDouble.equals("")) {
                        editText.setText("");
                        return;
                    }
                    // A whole number with a leading zero, such as "05", is cleared and not padded.
                    if (tempDouble.substring(0, 1).equals("0")) {
                        editText.setText("");
                        return;
                    }
                    // Only whole numbers of one to seven digits get ".00" added, e.g. "1234567"
                    // becomes "1234567.00".
                    if (tempDouble.length() <= 7 && tempDouble.length() > 0) {
                        editText.setText(tempDouble + ".00");
                    }
                }
            }
        });
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_release_find_land;
    }

    @Override
    protected void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitleTv = (TextView) findViewById(R.id.title);
        mNeedtype = (TextView) findViewById(R.id.needtype);
        mNeedtype.setOnClickListener(this);
        mNeedlocation = (TextView) findViewById(R.id.needlocation);
        mNeedlocation.setOnClickListener(this);
        mTpyeTv = (TextView) findViewById(R.id.tpye_tv);
        mTpyeTv.setOnClickListener(this);
        mAreaTv = (EditText) findViewById(R.id.area_tv);
        mYear = (EditText) findViewById(R.id.year);
        mPriceMin = (EditText) findViewById(R.id.price_min);
        mPriceMax = (EditText) findViewById(R.id.price_max);
        mPriceUnit = (TextView) findViewById(R.id.price_unit);
        mTitle = (TextView) findViewById(R.id.title_tv);
        mIntroduceTv = (TextView) findViewById(R.id.introduce_tv);
        mIntroduceTv.setOnClickListener(this);
        mNameTv = (EditText) findViewById(R.id.name_tv);
        mPhoneTv = (EditText) findViewById(R.id.phone_tv);
        mReleaseNow = (TextView) findViewById(R.id.release_now);
        mReleaseNow.setOnClickListener(this);
        mu = (TextView) findViewById(R.id.mu);
        mu.setOnClickListener(this);
        phone_choose = (TextView) findViewById(R.id.phone_choose);
        phone_choose.setOnClickListener(this);
        fixline_ll = (RelativeLayout) findViewById(R.id.fixline_ll);
        fixline_code = (EditText) findViewById(R.id.fixline_code);
        fixline_number = (EditText) findViewById(R.id.fixline_number);
    }

    @Override
    public void onNoMultiClick(View view) {
        switch (view.getId()) {
            case R.id.back://后退
                confirmQuit();
                break;
            case R.id.release_now://发布找地
                // Clearing focus on these three fields fires their autoDot listener on the one
                // holding focus, so validation and the request see the formatted value, e.g.
                // "12.50" and not "12.5".
                mAreaTv.clearFocus();
                mPriceMin.clearFocus();
                mPriceMax.clearFocus();
                releaseLand();
                break;
            case R.id.phone_choose:
                choosePhone();
                break;
            case R.id.mu://选择单位
                chooseUnit();
                break;
            case R.id.introduce_tv://富文本需求描述
                Intent intent = new Intent(ReleaseFindLandAct.this, RichWebviewActivity.class);
                intent.putExtra("TypeName", "需求描述");
                intent.putExtra("isRight", "完成");
                intent.putExtra("webType", true);
                String richContent2;
                // The description goes into the asset page's query string as single-line Base64
                // (NO_WRAP); an empty description gives an empty content value. The edited text
                // returns in onActivityResult under request 100.
                if (TextUtils.isEmpty(landIntroduce)) {
                    richContent2 = Base64.encodeToString("".getBytes(), Base64.NO_WRAP);
                } else {
                    richContent2 = Base64.encodeToString(landIntroduce.getBytes(), Base64.NO_WRAP);
                }
                intent.putExtra("URL", "file:///android_asset/index.html?urlType=1&picType=3&totalNums=2000" + "&content=" + richContent2);
                intent.putExtra("cardLogo", "intro");
                openActivityForResult(intent, 100);
                break;
            case R.id.needtype://需求类型
                // Without a network no picker opens. When the category list is still empty a new
                // fetch starts, but the reply comes later, so the picker below shows only data
                // already loaded.
                if (!NetUtil.isNetworkAvalible(this)) {
                    showToast("网络异常");
                    return;
                }
                if (fatherName.isEmpty()) {
                    persenter.getFatherAndSon("https://api.landdemand.example/", "mlxc_land_app/landTransferPublish/getFatherAndSon");
                }
                setmNeedtype();
                break;
            case R.id.needlocation://需求区域
                // Opens the region picker for three levels; its province, city and county names
                // and codes come back under request 101.
                Intent intent1 = new Intent(ReleaseFindLandAct.this, AddressHierarchyActivity.class);
                intent1.putExtra("isAutomatic", true);
                intent1.putExtra("hierarchy", 3);
                intent1.putExtra("title", "选择区域");
                intent1.putExtra("automatic", 3);
                startActivityForResult(intent1, 101);
                break;
            case R.id.tpye_tv://流转方式
                popFlowType();
                break;
        }
    }

    //二次确认退出
    private void confirmQuit() {
        // Asks before leaving with unsubmitted input: the right button finishes the activity and
        // the left one has an empty handler.
        View popupView = QuickPopupBuilder.with(this)
                .contentView(R.layout.popwindow_quit)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.left, view -> {

                        }, true)
                        .withClick(R.id.right, view -> {
                            finish();
                        }, true))
                .show()
                .getContentView();
        // The shared popup layout's title view is reused for the leave prompt.
        TextView mTitle = (TextView) popupView.findViewById(R.id.title);
        mTitle.setText("土地需求还未发布，确认离开吗？");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (returns true) so leaving goes through the same confirmation as
        // the back arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmQuit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 选择电话
     */
    public void choosePhone() {
        // Option 0 is a mobile number and option 1 a landline; switching hides one input and
        // clears the other mode's fields, so only the visible mode's values are sent.
        ArrayList<String> phoneList = new ArrayList<>();
        phoneList.add("手机");
        phoneList.add("座机");
        //选项选择器
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                PhonePos = options1;
                phone_choose.setText(phoneList.get(options1));
                if (options1 == 0) {
                    tel_flag = 0;
                    mPhoneTv.setVisibility(View.VISIBLE);
                    fixline_ll.setVisibility(View.GONE);
                    fixline_code.setText("");
                    fixline_number.setText("");
                } else {
                    tel_flag = 1;
                    mPhoneTv.setVisibility(View.GONE);
                    fixline_ll.setVisibility(View.VISIBLE);
                    mPhoneTv.setText("");
                }
            }
        })
                .setSubmitColor(getResources().getColor(R.color.textGreen))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.textBlack))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.picTitle))//标题背景颜色 Night mode
                .setContentTextSize(17)
                .isRestoreItem(true)
                .setLineSpacingMultiplier(3.0f)
                .setSubCalSize(14)
                .setOutSideCancelable(true)//点击外部dismiss default true
                .build();
        // Reopens on the last chosen phone type.
        pickerView.setSelectOptions(PhonePos);
        pickerView.setPicker(phoneList);//一级选择器
        pickerView.show();
    }

    /**
     * 选择面积单位
     */
    public void chooseUnit() {
        // Choosing the unit also switches the price unit label and rebuilds the title, which ends
        // with the unit text.
        ArrayList<String> landUnitList = new ArrayList<>();
        landUnitList.add("亩");
        landUnitList.add("平方");
        //选项选择器
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            AreaPos = options1;
            mu.setText(landUnitList.get(options1));
            // The decision reads the unit label back after setting it, matching how releaseLand
            // and areaRange read mu.
            if ("亩".equals(mu.getText().toString())) {
                mPriceUnit.setText("元/亩/年");
            } else {
                mPriceUnit.setText("元/平方/年");
            }

            autoTitle();
        })
                .setSubmitColor(getResources().getColor(R.color.textGreen))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.textBlack))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.picTitle))//标题背景颜色 Night mode
                .setContentTextSize(17)
                .isRestoreItem(true)
                .setLineSpacingMultiplier(3.0f)
                .setSubCalSize(14)
                .setOutSideCancelable(true)//点击外部dismiss default true
                .build();
        pickerView.setSelectOptions(AreaPos);
        pickerView.setPicker(landUnitList);//一级选择器
        pickerView.show();
    }

    /**
     * 选择需求类型
     */
    public void setmNeedtype() {
        //选项选择器
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (childList.get(options1).isEmpty()) {
                    return;
                }
                landUsePos1 = options1;
                landUsePos2 = options2;
                mFatherName = fatherName.get(options1);
                mChildName = childList.get(options1).get(options2);
                // Codes are read from dataBeans at the same indexes as the names, which holds
                // because getFatherAndSonSuccess builds all three lists in step.
                mFatherCode = dataBeans.get(options1).getFatherLevel().getFather_level_code();
                mChildCode = dataBeans.get(options1).getSonLevelList().get(options2).getSon_level_code();
                // The label and title are only rewritten when the "father-child" text differs from
                // what is shown.
                if (!mNeedtype.getText().equals(mFatherName + "-" + mChildName)) {
                    mNeedtype.setText(mFatherName + "-" + mChildName);
                    mNeedtype.setTextColor(getResources().getColor(R.color.textBlack));
                    autoTitle();//拼接标题
                }
            }
        })
                .setSubmitColor(getResources().getColor(R.color.textGreen))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.textBlack))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.picTitle))//标题背景颜色 Night mode
                .setContentTextSize(17)
                .isRestoreItem(true)
                .setLineSpacingMultiplier(3.0f)
                .setSubCalSize(14)
                .setOutSideCancelable(true)//点击外部dismiss default true
                .build();
        // The last positions are set before the data check; with no categories loaded a toast is
        // shown and the picker never opens.
        pickerView.setSelectOptions(landUsePos1, landUsePos2);
        if (fatherName.isEmpty()) {
            showToast("暂无数据...");
            return;
        } else {
            pickerView.setPicker(fatherName, childList);//两级选择器
            pickerView.show();
        }
    }

    /**
     * 选择流转方式
     */
    public void popFlowType() {
        // "求租" and "求购" are the only modes; releaseLand sends land_flag 1 for "求租" and 2 for
        // anything else.
        ArrayList<String> mData = new ArrayList<String>();
        mData.add("求租");
        mData.add("求购");
        //选项选择器
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            flowPos = options1;
            mTpyeTv.setText(mData.get(options1));
            mTpyeTv.setTextColor(getResources().getColor(R.color.textBlack));
            autoTitle();//拼接标题
        })
                .setSubmitColor(getResources().getColor(R.color.textGreen))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.textBlack))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.picTitle))//标题背景颜色 Night mode
                .setContentTextSize(17)
                .isRestoreItem(false)
                .setLineSpacingMultiplier(3.0f)
                .setSubCalSize(14)
                .setOutSideCancelable(true)//点击外部dismiss default true
                .build();
        pickerView.setSelectOptions(flowPos);
        pickerView.setPicker(mData);//一级选择器
        pickerView.show();
    }

    /**
     * 标题自动拼接
     */
    public void autoTitle() {
        // The title stays empty until location, area, mode and type are all filled; otherwise it
        // is "mode provincecitycounty child areaunit", e.g. mode "求租", area "12.50", unit "亩"
        // gives "求租 <province><city><county> <child> 12.50亩". The region and child names come from
        // the fields, not from the labels.
        if (TextUtils.isEmpty(mNeedlocation.getText().toString()) || TextUtils.isEmpty(mAreaTv.getText().toString()) || TextUtils.isEmpty(mTpyeTv.getText().toString()) || TextUtils.isEmpty(mNeedtype.getText().toString())) {
            mTitle.setText("");
        } else {
            mTitle.setText(mTpyeTv.getText().toString() + " " + mProvinceName + mCityName + mCountyName + " " + mChildName + " " + mAreaTv.getText().toString() + mu.getText().toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1002) {
            if (requestCode == 100 && data != null) {
                landIntroduce = data.getStringExtra("TypeContent");
                if (!TextUtils.isEmpty(landIntroduce)) {
                    mIntroduceTv.setText("已填写");
                    mIntroduceTv.setTextColor(getResources().getColor(R.color.textBlack));
                } else {
                    mIntroduceTv.setText("未填写");
                    mIntroduceTv.setTextColor(getResources().getColor(R.color.downText));
                }
            }
        }
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 100:
                        if (data != null) {
                            landIntroduce = data.getStringExtra("TypeContent");
                            mIntroduceTv.setText("已填写");
                            mIntroduceTv.setTextColor(getResources().getColor(R.color.textBlack));
                        }
                        break;
                    case 101:
                        // The region names are joined with no separator for the label, and the
                        // title is rebuilt because it contains them.
                        if (data != null) {
                            mProvinceName = data.getStringExtra("mProvinceName");
                            mProvinceCode = data.getStringExtra("mProvinceCode");
                            mCityName = data.getStringExtra("mCityName");
                            mCityCode = data.getStringExtra("mCityCode");
                            mCountyName = data.getStringExtra("mCountyName");
                            mCountyCode = data.getStringExtra("mCountyCode");
                            mNeedlocation.setText(mProvinceName + mCityName + mCountyName);
                            mNeedlocation.setTextColor(getResources().getColor(R.color.textBlack));
                            autoTitle();
                        }
                        break;
                }
        }
    }

    /**
     * 发布找地
     */
    private void releaseLand() {
        // Checks the network, then validation, then builds one flat string map; both member id
        // keys carry the same value.
        if (!NetUtil.isNetworkAvalible(ReleaseFindLandAct.this)) {
            showToast("请检查您的设备是否联网");
            return;
        }
        if (allowReleas()) {
            Map<String, String> map = new HashMap<>();
            // In edit mode the saved record's member id is kept, and new requests use the
            // logged-in user's id.
            if (isEdit) {
                map.put("memberid", memberId);
                map.put("member_id", memberId);
            } else {
                map.put("memberid", App.getInstance().getLoginUser().getMember_id());
                map.put("member_id", App.getInstance().getLoginUser().getMember_id());
            }
            map.put("father_level_code", mFatherCode);//父级级别编号
            map.put("father_level_name", mFatherName);//父级级别名称
            map.put("son_level_code", mChildCode);//子级级别编号
            map.put("son_level_name", mChildName);//子级级别名称
            map.put("title", mTitle.getText().toString());//标题
            map.put("land_explain", TextUtils.isEmpty(landIntroduce) ? URLEncoder.encode(""): URLEncoder.encode(landIntroduce));//土地说明
            // Leading zeros are stripped from the years text; timeRange gets the trimmed text and
            // buckets it.
            map.put("land_durable_years", mYear.getText().toString().trim().replaceAll("^(0+)", ""));//土地年限
            map.put("land_durable_years_range", timeRange(mYear.getText().toString().trim()));//土地年限范围
            map.put("prov_code", mProvinceCode);//省级编号
            map.put("prov_name", mProvinceName);//省级名称
            map.put("city_code", mCityCode);//地级编号
            map.put("city_name", mCityName);//地级名称
            map.put("area_code", mCountyCode);//县级编号
            map.put("area_name", mCountyName);//县级名称
            map.put("creater", App.getInstance().getLoginUser().getNick_name());//创建人
            map.put("link_man", mNameTv.getText().toString().trim());//联系人
            // Only the selected phone mode sends real values; the other mode's keys are sent as
            // empty strings.
            if (tel_flag == 0) {
                map.put("tel_flag", "0");//电话标识
                map.put("link_man_tel", mPhoneTv.getText().toString().trim());//联系电话
                map.put("zone", "");
                map.put("ext", "");
            } else {
                map.put("tel_flag", "1");//电话标识
                map.put("link_man_tel", "");//联系电话
                map.put("zone", fixline_code.getText().toString().trim());
                map.put("ext", fixline_number.getText().toString().trim());
            }
            map.put("area_unit_explain", mu.getText().toString());//面积单位说明
            map.put("area_unit_value", mAreaTv.getText().toString());//面积单位数值
            // The area bucket depends on the unit label, so mu must already hold the final unit.
            map.put("area_unit_value_range", areaRange(mAreaTv.getText().toString().trim()));//面积单位范围
            if ("求租".equals(mTpyeTv.getText().toString())) {
                map.put("land_flag", "1");//土地标识：1：求租
            } else {
                map.put("land_flag", "2");//土地标识：2：求购
            }
            // allowReleas lets both prices be empty, and in that case zero bounds go out with
            // monetary_unit "3"; with both filled the code is "2" for 亩 and "4" for 平方.
            if (TextUtils.isEmpty(mPriceMin.getText().toString()) || TextUtils.isEmpty(mPriceMax.getText().toString())) {
                map.put("monetary_unit_max_value", "0.00");//金额单位最大值
                map.put("monetary_unit_min_value", "0.00");//金额单位最小值
                map.put("monetary_unit", "3");//金额单位
            } else {
                map.put("monetary_unit_max_value", mPriceMax.getText().toString());//金额单位最大值
                map.put("monetary_unit_min_value", mPriceMin.getText().toString());//金额单位最小值
                if ("亩".equals(mu.getText().toString())) {
                    map.put("monetary_unit", "2");//金额单位
                } else {
                    map.put("monetary_unit", "4");//金额单位
                }
            }
            if ("亩".equals(mu.getText().toString())) {
                map.put("area_unit", "1");//面积单位：1：亩，2：平方
            } else {
                map.put("area_unit", "2");//面积单位：1：亩，2：平方
            }
            map.put("monetary_unit_explain", mPriceUnit.getText().toString());//金额单位说明
            // An update names the record through the same "landCode" extra that started edit mode;
            // a create has no code.
            if (isEdit) {
                map.put("land_demand_code", getIntent().getStringExtra("landCode"));
                persenter.releaseEditFindLand("https://api.landdemand.example/", "mlxc_land_app/landDemand/updateLandDemond", map);
            } else {
                persenter.releaseFindLand("https://api.landdemand.example/", "mlxc_land_app/landDemand/setLandDemond", map);
            }
        }
    }

    /**
     * 判断发布条件
     */
    private boolean allowReleas() {
        // Rules are checked in a fixed order, and the first failure shows its toast and returns
        // false, so only one message appears per tap.
        if (TextUtils.isEmpty(mNeedtype.getText().toString())) {
            showToast("请填写需求类型");
            return false;
        }
        if (TextUtils.isEmpty(mNeedlocation.getText().toString())) {
            showToast("请填写需求区域");
            return false;
        }
        if ("".equals(mTpyeTv.getText().toString())) {
            showToast("请填写流转方式");
            return false;
        }
        if (TextUtils.isEmpty(mAreaTv.getText().toString())) {
            showToast("请填写需求面积");
            return false;
        }
        // After leading zeros are stripped, "0.00" and "000.00" both become ".00" and are rejected
        // as zero area.
        if (mAreaTv.getText().toString().trim().replaceAll("^(0+)", "").equals(".00")) {
            showToast("面积大小不能为0");
            return false;
        }
        if (TextUtils.isEmpty(mYear.getText().toString())) {
            showToast("请填写需求年限");
            return false;
        }
        // The two prices are optional but must come as a pair.
        if (TextUtils.isEmpty(mPriceMin.getText().toString()) && !TextUtils.isEmpty(mPriceMax.getText().toString())) {
            showToast("请填写金额最小值");
            return false;
        }
        if (TextUtils.isEmpty(mPriceMax.getText().toString()) && !TextUtils.isEmpty(mPriceMin.getText().toString())) {
            showToast("请填写金额最大值");
            return false;
        }
        if (!TextUtils.isEmpty(mPriceMin.getText().toString()) && !TextUtils.isEmpty(mPriceMax.getText().toString())) {
            // Compared as BigDecimal, so e.g. min "300.00" and max "200.00" compareTo to 1 and are
            // rejected, while equal bounds pass.
            String s2 = "" + new BigDecimal(mPriceMin.getText().toString());
            String s3 = "" + new BigDecimal(mPriceMax.getText().toString());
            BigDecimal bigDecimal = new BigDecimal(s2);
            if (bigDecimal.compareTo(new BigDecimal(s3)) == 1) {
                showToast("最低价不能大于最高价");
                return false;
            }
        }
        if (TextUtils.isEmpty(mNameTv.getText().toString().trim())) {
            showToast("请填写联系人");
            return false;
        }
        if (mNameTv.getText().toString().trim().length() < 2) {
            showToast("联系人姓名请填写2-10个汉字");
            return false;
        }
        String editable = mNameTv.getText().toString();
        // stringFilter1 keeps only CJK characters and trims, so any other character, including a
        // leading or trailing space in the untrimmed text, makes the two strings differ and the
        // name is rejected.
        String name = stringFilter1(editable.toString());
        if (!editable.equals(name)) {
            showToast("联系人请填写2-10个汉字");
            return false;
        }
        if (tel_flag == 0) {
            if (TextUtils.isEmpty(mPhoneTv.getText().toString().trim())) {
                showToast("请填写联系电话");
                return false;
            }
            if (!CheckPhone.checkCellphone(mPhoneTv.getText().toString())) {
                showToast("请填写正确的联系电话");
                return false;
            }
        } else {
            // Landline rules: area code of at least 3 characters and number of at least 7. A
            // 3-character code with a 7-character number, e.g. "010" and "1234567", is rejected,
            // and the joined "code-number" then goes to CheckPhone.checkTelephone.
            if (TextUtils.isEmpty(fixline_code.getText().toString().trim())) {
                showToast("请填写区号");
                return false;
            }
            if (TextUtils.isEmpty(fixline_number.getText().toString().trim())) {
                showToast("请填写电话号码");
                return false;
            }
            if (fixline_code.getText().toString().length() < 3) {
                showToast("请填写正确的区号");
                return false;
            }
            if (fixline_number.getText().toString().length() < 7) {
                showToast("请填写正确的电话号码");
                return false;
            }
            if (fixline_code.getText().toString().length() == 3 && fixline_number.getText().toString().length() == 7) {
                showToast("电话号码需要8位");
                return false;
            }
            boolean fixLineFlag = CheckPhone.checkTelephone(fixline_code.getText().toString() + "-" + fixline_number.getText().toString());
            if (!fixLineFlag) {
                showToast("请输入正确的联系方式");
                return false;
            }
        }
        // The year watcher already clears "0", so this is the last check; parseInt here also needs
        // a numeric year.
        if (Integer.parseInt(mYear.getText().toString()) <= 0) {
            showToast("请填写正确的时间");
            return false;
        }
        return true;
    }


    //转换范围
    private String timeRange(String str) {
        // Years go into buckets: 1–4 → "1", 5–10 → "2", 11–15 → "3", 16–30 → "4", 31–50 → "5",
        // over 50 → "6", anything else "0". E.g. "12" gives "3". Text that is not a number throws
        // NumberFormatException.
        String str1 = "0";
        int str2 = Integer.parseInt(str);
        if (str2 > 0 && str2 < 5) {
            str1 = "1";
        } else if (str2 >= 5 && str2 <= 10) {
            str1 = "2";
        } else if (str2 > 10 && str2 <= 15) {
            str1 = "3";
        } else if (str2 > 15 && str2 <= 30) {
            str1 = "4";
        } else if (str2 > 30 && str2 <= 50) {
            str1 = "5";
        } else if (str2 > 50) {
            str1 = "6";
        }
        return str1;
    }

    //面积范围
    private String areaRange(String s1) {
        // Leading zeros are stripped before parsing, e.g. "0.50" becomes ".50", which BigDecimal
        // reads as 0.50.
        String array1[] = {"1", "2", "3", "4", "5"};
        String s2 = s1.replaceAll("^(0+)", "");
        CharSequence areaExplain = mu.getText();
        BigDecimal b = new BigDecimal(s2);
        // For 亩 the buckets are (0,10) → "1", [10,50) → "2", [50,500) → "3", [500,1000) → "4",
        // 1000 and up → "5"; e.g. "12.50" gives "2". Any other unit text uses the square-metre
        // table below.
        if ("亩".equals(areaExplain)) {
            if (b.compareTo(new BigDecimal(0)) == 1 && b.compareTo(new BigDecimal(10)) == -1) {
                return array1[0];
            } else if (b.compareTo(new BigDecimal(10)) > -1 && b.compareTo(new BigDecimal(50)) == -1) {
                return array1[1];
            } else if (b.compareTo(new BigDecimal(50)) > -1 && b.compareTo(new BigDecimal(500)) == -1) {
                return array1[2];
            } else if (b.compareTo(new BigDecimal(500)) > -1 && b.compareTo(new BigDecimal(1000)) == -1) {
                return array1[3];
            } else if (b.compareTo(new BigDecimal(1000)) > -1) {
                return array1[4];
            } else {
                // Values that are not positive fall through every bucket, and this message text is
                // returned in place of a bucket code.
                return "请填写正确的面积";
            }
        } else {
            // For 平方: (0,200) → "1", [200,1000) → "2", [1000,5000) → "3", [5000,10000) → "4",
            // 10000 and up → "5"; e.g. "12.50" gives "1".
            if (b.compareTo(new BigDecimal(0)) == 1 && b.compareTo(new BigDecimal(200)) == -1) {
                return array1[0];
            } else if (b.compareTo(new BigDecimal(200)) > -1 && b.compareTo(new BigDecimal(1000)) == -1) {
                return array1[1];
            } else if (b.compareTo(new BigDecimal(1000)) > -1 && b.compareTo(new BigDecimal(5000)) == -1) {
                return array1[2];
            } else if (b.compareTo(new BigDecimal(5000)) > -1 && b.compareTo(new BigDecimal(10000)) == -1) {
                return array1[3];
            } else if (b.compareTo(new BigDecimal(10000)) > -1) {
                return array1[4];
            } else {
                return "请填写正确的面积";
            }
        }
    }

    //只保留汉字
    public static String stringFilter1(String str) throws PatternSyntaxException {
        // The character class removes every character outside U+4E00–U+9FA5, and the result is
        // trimmed.
        String regEx = "[^\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    //点击继续发布时清空原数据
    private void restart() {
        // Used by the "继续发布" button after a successful create: labels go back to the gray
        // placeholder look, the unit goes back to 亩 with its price label, and the phone mode goes
        // back to mobile with its picker position. Category codes, region fields, the transfer
        // mode position and isEdit keep their values.
        mNeedtype.setText("");
        mNeedtype.setTextColor(getResources().getColor(R.color.textGray));
        mNeedlocation.setText("");
        mNeedlocation.setTextColor(getResources().getColor(R.color.textGray));
        mNeedlocation.setText("");
        mTpyeTv.setText("");
        mAreaTv.setText("");
        mYear.setText("");
        mPriceMax.setText("");
        mPriceMin.setText("");
        mTitle.setText("");
        mIntroduceTv.setText("");
        mIntroduceTv.setTextColor(getResources().getColor(R.color.textGray));
        landIntroduce = "";
        mNameTv.setText("");
        mPhoneTv.setText("");
        mu.setText("亩");
        AreaPos = 0;
        PhonePos = 0;
        tel_flag = 0;
        phone_choose.setText("手机");
        fixline_ll.setVisibility(View.GONE);
        mPhoneTv.setVisibility(View.VISIBLE);
        mPriceUnit.setText("元/亩/年");
        fixline_number.setText("");
        fixline_code.setText("");
    }


    @Override
    public void getFatherAndSonSuccess(List<LandTypeBean.DataBean> dataBean) {
        // dataBeans takes the presenter's list itself, while the name lists are cleared and
        // rebuilt so that index i means the same category in all three.
        dataBeans = dataBean;
        fatherName.clear();
        childList.clear();
        for (int i = 0; i < dataBean.size(); i++) {
            fatherName.add(dataBean.get(i).getFatherLevel().getFather_level_name());
            if (dataBean.get(i).getSonLevelList().size() > 0) {
                childName = new ArrayList<>();
                for (int j = 0; j < dataBean.get(i).getSonLevelList().size(); j++) {
                    childName.add(dataBean.get(i).getSonLevelList().get(j).getSon_level_name());
                }
                childList.add(childName);
            } else {
                // An empty child list keeps the indexes lined up for categories without children;
                // setmNeedtype ignores choices of such a category.
                childList.add(new ArrayList<>());
            }
        }
    }

    @Override
    public void editFindLandDataSuccess(FindLandDetailBean.DataBean dataBean) {
        // Setting isEdit here sends the next release to the update endpoint.
        isEdit = true;
        //设置页面数据
        mNeedtype.setText(dataBean.getFather_level_name() + "-" + dataBean.getSon_level_name());
        mNeedlocation.setText(dataBean.getProv_name() + dataBean.getCity_name() + dataBean.getArea_name());
        if ("1".equals(dataBean.getLand_flag())) {
            mTpyeTv.setText("求租");
        } else {
            mTpyeTv.setText("求购");
        }
        // Setting the area runs its watcher and autoTitle before the region fields below are
        // filled, so the title is set again from the record straight after.
        mAreaTv.setText(dataBean.getArea_unit_value());
        mYear.setText(dataBean.getLand_durable_years());
        mTitle.setText(dataBean.getTitle());
        mNameTv.setText(dataBean.getLink_man());
        // A missing or "0" tel_flag is treated as mobile; any other value loads the zone and ext
        // fields as a landline.
        if ("0".equals(dataBean.getTel_flag()) || TextUtils.isEmpty(dataBean.getTel_flag())) {
            tel_flag = 0;
            phone_choose.setText("手机");
            mPhoneTv.setText(dataBean.getLink_man_tel());
            mPhoneTv.setVisibility(View.VISIBLE);
            fixline_ll.setVisibility(View.GONE);
        } else {
            tel_flag = 1;
            phone_choose.setText("座机");
            fixline_code.setText(dataBean.getZone());
            fixline_number.setText(dataBean.getExt());
            mPhoneTv.setVisibility(View.GONE);
            fixline_ll.setVisibility(View.VISIBLE);
        }
        // These fields feed releaseLand; picker positions are not restored, so the pickers reopen
        // at their previous positions.
        memberId = dataBean.getMemberid();
        mFatherName = dataBean.getFather_level_name();
        mFatherCode = dataBean.getFather_level_code();
        mChildName = dataBean.getSon_level_name();
        mChildCode = dataBean.getSon_level_code();
        mProvinceCode = dataBean.getProv_code();
        mProvinceName = dataBean.getProv_name();
        mCityCode = dataBean.getCity_code();
        mCityName = dataBean.getCity_name();
        mCountyCode = dataBean.getArea_code();
        mCountyName = dataBean.getArea_name();
        if (!TextUtils.isEmpty(dataBean.getLand_explain())) {
            landIntroduce = dataBean.getLand_explain();
            mIntroduceTv.setText("已填写");
        }
        // When the stored minimum is "0.00", both price fields show "0.00".
        if ("0.00".equals(dataBean.getMonetary_unit_min_value())) {
            mPriceMin.setText("0.00");
            mPriceMax.setText("0.00");
        } else {
            mPriceMin.setText(dataBean.getMonetary_unit_min_value());
            mPriceMax.setText(dataBean.getMonetary_unit_max_value());
        }
        mu.setText(dataBean.getArea_unit_explain());
        mPriceUnit.setText(dataBean.getMonetary_unit_explain());
    }

    //成功发布找地
    @Override
    public void releaseFindLandSuccess(BaseBeans baseBeans) {
        //弹出窗
        Activity activity = AppManager.getAppManager().currentActivity();
        // The dialog is built on whatever activity AppManager reports as current and cannot be
        // cancelled, so the user must pick one of the two buttons.
        View view = activity.getLayoutInflater().inflate(R.layout.popwindow_quit, null);
        MyDialog mMyDialog = new MyDialog(activity, 0, 0, view, R.style.DialogTheme);
        mMyDialog.setCancelable(false);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView left = (TextView) view.findViewById(R.id.left);
        TextView right = (TextView) view.findViewById(R.id.right);
        title.setText("需求发布成功！\n可在“我的土地需求”中查看详情");
        left.setText("继续发布");
        right.setText("我知道了");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "继续发布" clears the form and stays on this screen for another request; "我知道了"
                // closes the screen.
                restart();
                mMyDialog.dismiss();
            }
        });
        right.setOnClickListener(view1 -> {
            mMyDialog.dismiss();
            finish();
        });
        mMyDialog.show();
    }

    @Override
    public void releaseEditFindLandSuccess(BaseBeans baseBeans) {
        showToast("发布找地成功");
        Intent intent = new Intent();
        intent.putExtra("landCode", getIntent().getStringExtra("landCode"));
        // The caller receives the same "landCode" so it can refresh that entry.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setPersenter(ReleaseFindLandContract.ReleaseFindLandPersenter persenter) {
        // Replaces the presenter used by every later request.
        this.persenter = persenter;
    }

    @Override
    public void onHttpError(String msg) {
        // The server's message is not shown; every HTTP error produces the same network toast.
        showToast("请检查您的设备是否已经联网");
    }

    @Override
    public void error(String str) {

    }


}
