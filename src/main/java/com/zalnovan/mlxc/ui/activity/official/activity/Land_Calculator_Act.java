/*
 * An Android screen that works out a village collective's earnings from a land transfer. The user
 * picks a land use, then enters the area, the number of years and the yearly price. Two requests
 * start when the screen opens. One fills fatherName and childList with the land-use tree that the
 * picker shows. The other sets mlxcRate and villageRate from percentage strings. Pressing the
 * calculate button tidies the inputs, checks the network and checks that no field is empty.
 * calculateNew then multiplies area × years × price × mlxcRate × villageRate. The example popup
 * uses the same two rates on fixed sample values.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.EditTextUtil;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.NetUtil;
import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.CalcultorResultBean;
import com.zalnovan.mlxc.bean.LandTypeBean;
import com.zalnovan.mlxc.bean.NewCalculateBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * 土地交易计算器
 */
public class Land_Calculator_Act extends BaseNetActivity {
    private ImageView back, search;
    private TextView title, landuseTv, areaUnitTv, priceUnitTv, calculatorNow, villageEarnTv, managerEarnTv, titleRight;
    private EditText landareaTv, landtimeTv, landpriceTv;
    private LinearLayout resultLayout;
    private EmptyLayout emptyLayout;
    /**
     * Set from the text fields on each calculation, with leading zeros stripped before parsing.
     */
    private BigDecimal landArea;
    private BigDecimal transferYears;
    private BigDecimal landPrice;
    private String mFatherName, mChildName;
    private PopupWindow popupWindow;
    /**
     * Both rates are fractions, not percents: a server value of "10%" becomes 0.10. They stay null
     * until doHttpGetPercent succeeds, and calculateNew and the example popup check for that null.
     */
    private BigDecimal mlxcRate;
    private BigDecimal villageRate;
    private CustomProgress mCustomProgress;
    /**
     * Parallel to fatherName: entry i holds the sub-uses of fatherName entry i, or an empty list
     * when there are none, so the picker's first and second columns line up by index.
     */
    private ArrayList<ArrayList<String>> childList = new ArrayList<>();
    private ArrayList<String> childName;
    private ArrayList<String> fatherName = new ArrayList<>();
    /**
     * Turns a whole percent into a fraction, so 50 × 0.01 = 0.50.
     */
    private BigDecimal percentUnit = new BigDecimal("0.01");


    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("土地交易计算器");
        titleRight.setText("范例");
        titleRight.setVisibility(View.VISIBLE);
        title.setText("土地交易计算器");
        // The land-use tree arrives asynchronously. Until it does, fatherName is empty and
        // popLandUse shows a no-data toast instead of the picker.
        getLandType("https://api.land-calculator.example/","mlxc_land_app/landTransferPublish/getFatherAndSon");
        editLimit();
        initEvent();
        // The progress dialog is shown before the rate request and is dismissed in both its
        // success and error callbacks, or in onDestroy if the screen closes first.
        mCustomProgress = CustomProgress.show(Land_Calculator_Act.this, "加载中...", false, null);
        doHttpGetPercent();

    }

    /**
     * Pads the area and price fields to two decimals when they lose focus.
     */
    private void initEvent() {
        //失去焦点时补全两位小数
        landareaTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                String str = null;
                Log.i("AA", "onFocusChange,hasFocus=" + (hasFocus ? "true" : "false"));
                // Only runs on focus loss. "12." becomes "12.00" and "12" becomes "12.00", but
                // "12.5" is left as it is because it already contains a dot.
                if (!hasFocus) {
                    str = landareaTv.getText().toString();
                    if (!TextUtils.isEmpty(str)) {
                        if (str.endsWith(".")) {
                            landareaTv.setText(str + "00");
                        } else {
                            if (!str.contains(".")) {
                                landareaTv.setText(str + ".00");
                            }
                        }
                    }
                }
            }
        });
        landpriceTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                String str = null;
                Log.i("AA", "onFocusChange,hasFocus=" + (hasFocus ? "true" : "false"));
                if (!hasFocus) {
                    str = landpriceTv.getText().toString();
                    if (!TextUtils.isEmpty(str)) {
                        if (str.endsWith(".")) {
                            landpriceTv.setText(str + "00");
                        } else {
                            if (!str.contains(".")) {
                                landpriceTv.setText(str + ".00");
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void initView() {
        // Every view is registered with this activity as click listener, but onNoMultiClick only
        // acts on the back, land-use, calculate and example ids; clicks on the rest fall through
        // the switch.
        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        title = findViewById(com.lxj.matisse.R.id.title);
        title.setOnClickListener(this);

        search = findViewById(R.id.search);
        search.setOnClickListener(this);

        titleRight = findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);

        landuseTv = findViewById(R.id.landuse_tv);
        landuseTv.setOnClickListener(this);

        landareaTv = findViewById(R.id.landarea_tv);
        landareaTv.setOnClickListener(this);

        areaUnitTv = findViewById(R.id.area_unit_tv);
        areaUnitTv.setOnClickListener(this);

        landtimeTv = findViewById(R.id.landtime_tv);
        landtimeTv.setOnClickListener(this);

        landpriceTv = findViewById(R.id.landprice_tv);
        landpriceTv.setOnClickListener(this);

        priceUnitTv = findViewById(R.id.price_unit_tv);
        priceUnitTv.setOnClickListener(this);

        calculatorNow = findViewById(R.id.calculator_now);
        calculatorNow.setOnClickListener(this);

        villageEarnTv = findViewById(R.id.village_earn_tv);
        villageEarnTv.setOnClickListener(this);

        managerEarnTv = findViewById(R.id.manager_earn_tv);
        managerEarnTv.setOnClickListener(this);

        resultLayout = findViewById(R.id.result_layout);
        resultLayout.setOnClickListener(this);

        emptyLayout = findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);

        //面积编辑框输入判断
        setRegion001(landareaTv, "0.01", "9999999.99");
        //时间编辑框输入判断
        EditTextUtil.setRegionInt(landtimeTv, "1", "100");
        //金额编辑框输入判断
        EditTextUtil.setRegion(landpriceTv, MIN_STR, MAX_STR);

        //添加点击事件 EditText获取焦点方便光标跟随
        onTouchListener(landareaTv);
        // All three fields get the touch hook, so the cursor hidden after a calculation comes back
        // when the user touches any field.
        onTouchListener(landtimeTv);
        onTouchListener(landpriceTv);

    }

    /**
     * 点击事件的集合
     */
    @Override
    public void onNoMultiClick(View v) {
        // Dispatches by view id.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.landuse_tv:
                popLandUse();
                break;
            case R.id.calculator_now:
                // An area of "0", "0." or "0.0" is replaced by "0.01", the smallest value
                // setRegion001 is given for the area field.
                if (landareaTv.getText().toString().equals("0") || landareaTv.getText().toString().equals("0.") || landareaTv.getText().toString().equals("0.0")) {
                    landareaTv.setText("0.01");
                    landareaTv.setSelection("0.01".length());
                } else {
                    String str = landareaTv.getText().toString();
                    if (str.endsWith(".")) {
                        landareaTv.setText(str + "00");
                        landareaTv.setSelection((str + "00").length());//将光标移动作用当前填入的数字后面的位置
                        landareaTv.clearFocus();
                    }
                }
                // The price is padded here as well, because the focus listener only runs when
                // focus actually leaves the field.
                String priceStr = landpriceTv.getText().toString();
                if (priceStr.endsWith(".")) {
                    landpriceTv.setText(priceStr + "00");
                    landpriceTv.setSelection((priceStr + "00").length());//将光标移动作用当前填入的数字后面的位置
                    landpriceTv.clearFocus();
                }
                // The network check comes before validation, even though calculateNew works from
                // rates already fetched.
                boolean b = NetUtil.isNetworkAvalible(Land_Calculator_Act.this);
                if (!b) {
                    showToast("请检查你的设备是否已经联网");
                } else {
                    // Cursors are hidden only when validation passes. The touch listener shows
                    // them again on the next press.
                    if (isCalcultor()) {
                        landareaTv.setCursorVisible(false);
                        landtimeTv.setCursorVisible(false);
                        landpriceTv.setCursorVisible(false);
                        calculateNew();
                    }
                }
                break;
            case R.id.title_right:
                // The popup is anchored to the title view but always placed at the bottom of the
                // screen.
                openPopupWindow(title);
                break;
        }
    }

    /**
     * 点击事件光标跟随
     */
    private void onTouchListener(EditText editText) {
        // Returning false leaves the touch unconsumed, so the EditText still takes focus and
        // places the cursor itself.
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                editText.setCursorVisible(true);  //再次点击显示光标
            }
            return false;
        });
    }

    /**
     * 对所有选项判空
     */
    private boolean isCalcultor() {
        // Checks only that each field is non-empty, in the order land use, area, years, price, and
        // shows one toast for the first gap. Numeric ranges are left to the text watchers.
        if (TextUtils.isEmpty(landuseTv.getText().toString())) {
            //做出提示
            showToast("请填写土地用途");
            return false;
        }
        if (TextUtils.isEmpty(landareaTv.getText().toString().trim())) {
            showToast("请填写土地面积");
            return false;
        }

        if (TextUtils.isEmpty(landtimeTv.getText().toString().trim())) {
            showToast("请填写流转年限");
            return false;
        }

        if (TextUtils.isEmpty(landpriceTv.getText().toString().trim())) {
            showToast("请填写金额");
            return false;
        }
        return true;
    }

    public void getLandType(String domainName, String url) {
        ModleImpl modle = new ModleImpl();
        modle.getResult(domainName, url, new NetCallBack<LandTypeBean>() {
            @Override
            public void onData(String json) {

            }

            @Override
            public void onSuccess(LandTypeBean bean) {
                // On any status other than "success" nothing is added, so the lists stay empty.
                if (bean.getStatus().equals("success")) {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        fatherName.add(bean.getData().get(i).getFatherLevel().getFather_level_name());
                        // An empty list is added when there are no sub-levels, so childList keeps
                        // one entry per fatherName entry and the indices stay aligned.
                        if (bean.getData().get(i).getSonLevelList().size() > 0) {
                            childName = new ArrayList<>();
                            for (int j = 0; j < bean.getData().get(i).getSonLevelList().size(); j++) {
                                childName.add(bean.getData().get(i).getSonLevelList().get(j).getSon_level_name());
                            }
                            // A fresh childName list is made for each father, so entries don't
                            // share one list.
                            childList.add(childName);
                        } else {
                            childList.add(new ArrayList<>());
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void popLandUse() {
        boolean bool = NetUtil.isNetworkAvalible(Land_Calculator_Act.this);
        if (!bool) {
            showToast("网络异常");
        } else {
            //条件选择器
            OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(Land_Calculator_Act.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 indexes fatherName and childList together. option2 is used only
                    // when that father has children.
                    mFatherName = fatherName.get(options1);
                    ArrayList<String> children = childList.get(options1);
                    // With no children the label is just the father name; otherwise it is
                    // "father-child".
                    mChildName = children.isEmpty() ? null : children.get(option2);
                    String landUse = mChildName == null ? mFatherName : mFatherName + "-" + mChildName;
                    if (!landuseTv.getText().equals(landUse)) {
                        landuseTv.setText(landUse);
                        landuseTv.setTextColor(getResources().getColor(R.color.textBlack));
                    }
                    // These four named categories switch the area and price units to square
                    // meters; every other land use uses mu.
                    if (mFatherName.equals("工矿仓储") || mFatherName.equals("商业及住宅") || mFatherName.equals("宅基地") || mFatherName.equals("民房")) {
                        areaUnitTv.setText("平方");
                        priceUnitTv.setText("元/平方/年");
                    } else {
                        areaUnitTv.setText("亩");
                        priceUnitTv.setText("元/亩/年");
                    }
                }
            }).setSubmitColor(getResources().getColor(R.color.textGreen)).setCancelColor(getResources().getColor(R.color.textBlack)).setTitleBgColor(getResources().getColor(R.color.picTitle))
                    .setContentTextSize(17).isRestoreItem(true).setLineSpacingMultiplier(3.0f).setSubCalSize(14).setOutSideCancelable(true).build();
            // The picker is built before this check, but it is only given data and shown when the
            // land-use list has loaded.
            if (fatherName.isEmpty()) {
                showToast("暂无数据...");
                return;
            }
            pvNoLinkOptions.setPicker(fatherName, childList);
            pvNoLinkOptions.show();
        }
    }

    //打开样例弹框
    @SuppressLint({"ResourceType", "InflateParams"})
    private void openPopupWindow(View view) {
        // Hides the soft keyboard first so it doesn't cover the popup.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // A second tap while the popup is open does nothing, so two popups never stack.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View layoutView = LayoutInflater.from(this).inflate(R.layout.pop_land_calcutor_example, null);
        popupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 获取焦点
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        //设置动画
        popupWindow.setAnimationStyle(R.style.PopupWindow);

        // 显示在屏幕底部
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied when the popup opens.
                setBackgroundAlpha(1f);
            }
        });
        //取消按钮
        TextView btnCancel = layoutView.findViewById(R.id.tv_cancel);
        btnCancel.setOnClickListener((v) -> {
            popupWindow.dismiss();
        });
        //示例村集体收益
        TextView villageBenefitTv = layoutView.findViewById(R.id.tv_example_villageBenefit);
        // The sample uses area 2000, years 5 and price 1000. With rates 0.10 and 0.50, that is
        // 2000 × 5 × 1000 × 0.10 × 0.50 = 500000.00. If either rate is still null, the text view
        // keeps its layout text.
        if (mlxcRate != null && villageRate != null) {
            BigDecimal area = new BigDecimal("2000");
            BigDecimal time = new BigDecimal("5");
            BigDecimal money = new BigDecimal("1000");
            BigDecimal villageEarn = area.multiply(time)
                    .multiply(money)
                    .multiply(mlxcRate)
                    .multiply(villageRate);
            // Rounds half-up to two decimals, the same as the main result.
            String temp = villageEarn.setScale(2, BigDecimal.ROUND_HALF_UP) + "";
            villageBenefitTv.setText(temp + "元");
        }
        //设置透明度
        setBackgroundAlpha(0.5f);
    }

    // 设置窗口背景透明度
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, which dims everything behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_land_calculator;
    }

    private void calcultoring() {
        ModleImpl modle = new ModleImpl();
        Map<String, String> map = new HashMap<>();
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        map.put("platform", "3");
        modle.getResult("https://api.land-calculator.example/", "mlxc_land_app/LandTransferOperate/getCountResult", map, new NetCallBack<CalcultorResultBean>() {
            private BigDecimal villageEarnRate;
            private BigDecimal managerEarnRate;
            private BigDecimal mlxcRate;
            private BigDecimal landArea;
            private BigDecimal transferYears;
            private BigDecimal landPrice;
            private BigDecimal percentUnit = new BigDecimal("0.01");

            @Override
            public void onData(String json) {
            }

            @Override
            public void onSuccess(CalcultorResultBean bean) {
                resultLayout.setVisibility(View.VISIBLE);
                CalcultorResultBean.DataBean dataBean = bean.getData().get(0);
                try {
                    landArea = new BigDecimal(landareaTv.getText().toString().replaceAll("^(0+)", ""));
                    transferYears = new BigDecimal(landtimeTv.getText().toString().replaceAll("^(0+)", ""));
                    landPrice = new BigDecimal(landpriceTv.getText().toString().replaceAll("^(0+)", ""));
                    mlxcRate = new BigDecimal(dataBean.getPercentMoney()).multiply(percentUnit);
                    villageEarnRate = new BigDecimal(dataBean.getPercentVillage()).multiply(percentUnit);
                    managerEarnRate = new BigDecimal(dataBean.getPercentManager()).multiply(percentUnit);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                villageEarnTv.setText("¥" + landArea.multiply(transferYears).multiply(landPrice).multiply(mlxcRate).multiply(villageEarnRate).setScale(2, BigDecimal.ROUND_HALF_UP));
                managerEarnTv.setText("¥" + landArea.multiply(transferYears).multiply(landPrice).multiply(mlxcRate).multiply(managerEarnRate).setScale(2, BigDecimal.ROUND_HALF_UP));
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    private void calculateNew() {
        // If the rates never arrived, the request is sent again and the user has to press
        // calculate a second time.
        if (mlxcRate == null || villageRate == null) {
            showToast("网络错误");
            doHttpGetPercent();
            return;
        }
        resultLayout.setVisibility(View.VISIBLE);
        try {
            // The regex removes leading zeros: "007" becomes "7" and "0.5" becomes ".5", which
            // BigDecimal accepts. A lone "0" becomes "", which throws NumberFormatException; that
            // is caught here, so the result layout shows without a new value.
            landArea = new BigDecimal(landareaTv.getText().toString().replaceAll("^(0+)", ""));
            transferYears = new BigDecimal(landtimeTv.getText().toString().replaceAll("^(0+)", ""));
            landPrice = new BigDecimal(landpriceTv.getText().toString().replaceAll("^(0+)", ""));
            // Only the village earnings are written here. For example, area 10, years 5, price
            // 100, rates 0.10 and 0.50 give 10 × 5 × 100 × 0.10 × 0.50 = 25.00, shown as "¥25.00".
            villageEarnTv.setText("¥" + landArea.multiply(transferYears).multiply(landPrice).multiply(mlxcRate).multiply(villageRate).setScale(2, BigDecimal.ROUND_HALF_UP));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取收益百分比
     */
    private void doHttpGetPercent() {
        ModleImpl modle = new ModleImpl();
        Map<String, String> map = new HashMap<>();
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        map.put("platform", "3");
        modle.getResult("https://api.land-calculator.example/", "mlxc_boss_api/landCalculator/getLandCalculator", map, new NetCallBack<NewCalculateBean>() {
            @Override
            public void onData(String json) {

            }

            @Override
            public void onSuccess(NewCalculateBean bean) {
                // The dialog is dismissed first, whatever the response status, so it never stays
                // on screen after a reply.
                if (mCustomProgress != null && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
                // Only the first data entry is read.
                if (bean.getStatus().equals("success")) {
                    NewCalculateBean.DataBean dataBean = bean.getData().get(0);
                    try {
                        String sMReceiveTimesPercent = dataBean.getMlxcPercent();
                        String sIncomeTimesPercent = dataBean.getVillagePercent();
                        // Takes the text before "%" and scales it by 0.01, so "10%" → 10 → 0.10. A
                        // number that fails to parse leaves that rate as it was.
                        mlxcRate = new BigDecimal(sMReceiveTimesPercent.substring(0, sMReceiveTimesPercent.indexOf("%"))).multiply(percentUnit);
                        villageRate = new BigDecimal(sIncomeTimesPercent.substring(0, sIncomeTimesPercent.indexOf("%"))).multiply(percentUnit);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a non-success status the server's message is shown and both rates keep
                    // their old values, possibly null.
                    showToast(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                // On error the progress dialog is dismissed, then two toasts follow: the error
                // message and a generic network-error text.
                if (mCustomProgress != null && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
                showToast(msg);
                showToast("网络错误");
            }
        });
    }

    /**
     * Bounds for the price field, passed to EditTextUtil.setRegion in initView.
     */
    private static final String MIN_STR = "1.00";
    private static final String MAX_STR = "9999999.99";

    /**
     * Adds a TextWatcher that keeps the field to two decimals and between the given bounds. A
     * bound of -1 turns clamping off. Every setText inside the watcher runs the watcher again on
     * the new text.
     */
    public void setRegion001(EditText edit, String MIN_STRING, String MAX_STRING) {
        double MIN_MARK = Double.parseDouble(MIN_STRING);
        double MAX_MARK = Double.parseDouble(MAX_STRING);

        edit.addTextChangedListener(new TextWatcher() {
            private String old;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // "0.0" is let through so the user can go on to type "0.01" without being clamped
                // early.
                if (s.toString().equals("0.0")) {
                    return;
                }
                // old is captured in beforeTextChanged, so these checks run only when text grows,
                // never on deletion.
                if (s.length() > old.length()) {
                    if (s.toString().contains(".")) {
                        // Cuts off extra decimals: in "12.345" the dot is at index 2 and 6 - 1 - 2
                        // = 3 > 2, so the text becomes subSequence(0, 5) = "12.34".
                        if ((s.length() - 1 - s.toString().indexOf(".")) > 2) {
                            CharSequence newText = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            edit.setText(newText);
                            edit.setSelection(edit.getText().toString().length());
                            return;
                        }

                        // Clamps only when the edit position is past index 1.
                        if (start > 1) {
                            if (MIN_MARK == -1 || MAX_MARK == -1) {
                                return;
                            }
                            // Above the maximum the text is replaced by MAX_STRING. At or below
                            // the minimum it is replaced by MIN_STRING, so with a minimum of 0.01,
                            // "0.01" itself is rewritten to the same value.
                            double inputValue = Double.parseDouble(s.toString());
                            if (inputValue > MAX_MARK) {
                                edit.setText(MAX_STRING);
                                s = MAX_STRING;
                            } else if (inputValue <= MIN_MARK) {
                                Log.i("AA", "set minValue-0.01");
                                edit.setText(MIN_STRING);
                                s = MIN_STRING;
                                edit.setSelection(MIN_STRING.length());
                            }
                            // The cursor is moved to the end only when the edit position is past
                            // the maximum's length.
                            if (start > MAX_STRING.length()) {
                                edit.setSelection(s.length());
                            }
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the text before the change for the growth check in onTextChanged.
                old = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                int length = s.toString().length();
                // Leading zeros are collapsed: "00" and "05" both become "0". A lone "." becomes
                // "0.".
                if (length == 2 && str.equals("00")) {
                    edit.setText("0");
                    edit.setSelection("0".length());
                }
                if (length == 2 && !str.contains(".") && str.startsWith("0")) {
                    edit.setText("0");
                    edit.setSelection("0".length());
                }
                if (length == 1 && str.equals(".")) {
                    edit.setText("0.");
                    edit.setSelection("0.".length());
                }
                if (s == null || s.equals("")) {
                    return;
                }
                // Clamps anything above the maximum. Text that doesn't parse leaves inputValue at
                // 0, which is never above it.
                if (MIN_MARK != -1 && MAX_MARK != -1) {
                    double inputValue = 0;
                    try {
                        inputValue = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                    }
                    if (inputValue > MAX_MARK) {
                        edit.setText(String.valueOf(MAX_STRING));
                        edit.setSelection(String.valueOf(MAX_STRING).length());
                    }
                } else {
                    return;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog so it isn't left attached to the window of a destroyed
        // activity.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        super.onDestroy();
    }

    private void editLimit() {
    }
}
