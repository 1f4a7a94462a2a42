/*
 * Collects the land details for the land evaluation screen: region, area, one of three land uses,
 * a transfer term in years, warrant validity years and type, and site-condition grades picked from
 * fixed lists. onActivityCreated binds the views, fills the option lists once, installs the
 * keyboard listener and then copies starting values from the host LandEvaluateActivity. onClick
 * sends each tap to the region activity (request 101, answered in onActivityResult), a year
 * picker, or a one-column option picker, and each of these writes its choice back into the tapped
 * TextView. State is kept in the view texts and in public fields (curLandType, curLandName,
 * numbers, region names and codes). checkFragmentInfo and getCheckedTypeCount read that state, so
 * they work only after onActivityCreated has bound the views.
 */
package com.zalnovan.mlxc.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.coorchice.library.SuperTextView;
import com.example.utilslibrary.utils.DensityUtil;
import com.example.utilslibrary.view.SoftKeyBoardListener;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.landmodel.LandEvaluateActivity;
import com.zalnovan.mlxc.ui.addresspackage.AddressHierarchyActivity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Casts getActivity() to LandEvaluateActivity in many places, so this fragment must be hosted by
 * that activity or those calls throw ClassCastException.
 */
public class LandInfoFragment extends Fragment implements View.OnClickListener {
    public TextView tv_location;//地区
    public EditText et_area;//土地面积
    private TextView tv_valid_year1, tv_valid_year2;//有效期年份
    private TextView tv_warrant_type;//权证类型
    private TextView tv_warrant_belong_type;//权证归属类型
    private TextView tv_land_texture;//土地质地等级
    private TextView tv_land_thickness;//有效活土层厚度等级
    private TextView tv_land_rich;//地力等级
    private TextView tv_land_shape;//形状
    private TextView tv_land_flat;//地势平坦度

    private TextView tv_land_give_water_condition;//灌溉条件
    private TextView tv_land_release_water_condition;//排水条件
    /**
     * stv1, stv2 and stv3 map to land types 1, 2 and 3 in setBtnSelected and onClick.
     */
    private SuperTextView stv1, stv2, stv3;//水田、水浇地、旱地
    private SeekBar mSeekBar;
    private TextView num_tv;

    public String mProvinceName;//省份
    public String mProvinceCode;

    public String mCityName;//城市
    public String mCityCode;

    public String mCountyName;//区县
    public String mCountyCode;

    public String mStreetName;//街道
    public String mStreetCode;

    public String mVillageName;//村
    public String mVillageCode;

    private TimePickerView pvTime;
    /**
     * Pixels of label offset per unit of seek bar progress; set in initSeekBarProgress once the
     * bar has been measured, and 0 until then.
     */
    private double fDensity;
    private DisplayMetrics displaysMetrics;
    private double width;
    /**
     * Always one of 1 to 3 after setBtnSelected runs with a valid type; curLandName holds the text
     * of the matching button.
     */
    public int curLandType = 1;//当前土地类型
    public String curLandName = "水田";//当前土地名称

    private View parentView;
    /**
     * Index-aligned with fatherName: childList.get(i) holds the subcategories of
     * fatherName.get(i), 11 groups in each list.
     */
    private ArrayList<ArrayList<String>> childList = new ArrayList<>();
    private ArrayList<String> childName;
    private ArrayList<String> fatherName = new ArrayList<>();
    private ArrayList<String> warrantTypeList = new ArrayList<>();//权证类型
    private ArrayList<String> warrantBelongTypeList = new ArrayList<>();//权证归属类型
    /**
     * Transfer term in years, kept equal to the seek bar progress by onProgressChanged and
     * compared against the warrant span in checkFragmentInfo.
     */
    public int numbers = 10;

    private ArrayList<String> landTextureList = new ArrayList<>();//土地质地等级
    private ArrayList<String> landThicknessList = new ArrayList<>();//有效活土层厚度等级
    private ArrayList<String> landRichList = new ArrayList<>();//地力等级
    private ArrayList<String> landShapeList = new ArrayList<>();//形状
    private ArrayList<String> landFlatList = new ArrayList<>();//地势平坦度
    private ArrayList<String> landGiveWaterConditionList = new ArrayList<>();//灌溉条件
    private ArrayList<String> landReleaseWaterConditionList = new ArrayList<>();//排水条件
    /**
     * Besides its three entries, its emptiness tells onActivityCreated whether initData has
     * already run for this fragment instance.
     */
    private ArrayList<String> landUseList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        parentView = inflater.inflate(R.layout.fragment_land_info, container, false);
        return parentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be bound before anything below writes to them, so initView comes first.
        initView();
        // The lists are fields that outlive the view, so if the view is rebuilt on the same
        // instance, calling initData again would append every entry a second time; the guard runs
        // it only while the lists are still empty.
        if (landUseList.isEmpty()) {
            initData();
        }
        initEvent();

        // Prefills the form from the host activity's fields, so values entered earlier show again
        // when the view is recreated.
        tv_location.setText(((LandEvaluateActivity) getActivity()).location);
        String use = ((LandEvaluateActivity) getActivity()).use;
        // A use string that matches none of the three cases leaves curLandType and curLandName at
        // their current values and no button is highlighted here.
        switch (use) {
            case "水田":
                setBtnSelected(1);
                break;
            case "水浇地":
                setBtnSelected(2);
                break;
            case "旱地":
                setBtnSelected(3);
                break;
        }
        et_area.setText(((LandEvaluateActivity) getActivity()).area);
        // The host's year string must parse as an int, or Integer.parseInt throws
        // NumberFormatException here.
        numbers = Integer.parseInt(((LandEvaluateActivity) getActivity()).year);
        mSeekBar.setProgress(numbers);

        // The region names and codes are copied so the fragment holds a full region even if the
        // user never opens the region picker; onActivityResult overwrites them after a new choice.
        mProvinceName = ((LandEvaluateActivity) getActivity()).mProvinceName;
        mProvinceCode = ((LandEvaluateActivity) getActivity()).mProvinceCode;
        mCityName = ((LandEvaluateActivity) getActivity()).mCityName;
        mCityCode = ((LandEvaluateActivity) getActivity()).mCityCode;
        mCountyName = ((LandEvaluateActivity) getActivity()).mCountyName;
        mCountyCode = ((LandEvaluateActivity) getActivity()).mCountyCode;

        // Runs last so numbers already holds the host's year when the posted runnable positions
        // the label.
        initSeekBarProgress();
    }

    /**
     * 软键盘监听事件
     */
    private void initEvent() {
        // Only the hide callback does work: when the keyboard closes, a non-empty area is rounded
        // to two decimals through keepDouble and the cursor is moved to the end.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                String s = et_area.getText().toString().trim();
                if (s.length() > 0) {
                    et_area.setText(keepDouble(s));
                    et_area.setSelection(et_area.getText().length());
                }
            }
        });
    }

    /**
     * Rounds half up to exactly two decimals, e.g. "12.345" gives "12.35" and "7" gives "7.00";
     * text BigDecimal cannot parse makes it return "", which clears the area field.
     */
    private String keepDouble(String value) {
        String str = "";
        try {
            str = "" + new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 隐藏输入法
     */
    protected void hideInput() {
        // peekDecorView returns null while the window has no decor view yet, so the null check
        // skips hiding in that case instead of failing.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getActivity().getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Every clickable field uses this fragment as its listener, so all taps go through the single
     * switch in onClick.
     */
    private void initView() {
        tv_location = parentView.findViewById(R.id.tv_location);//地区
        tv_location.setOnClickListener(this);
        et_area = parentView.findViewById(R.id.et_area);//土地面积
        // Limits area input to between 0.01 and 9999999.99 with at most two decimals; see
        // setRegion001.
        setRegion001(et_area, "0.01", "9999999.99");
        tv_valid_year1 = parentView.findViewById(R.id.tv_valid_year1);//有效期开始年份
        tv_valid_year1.setOnClickListener(this);
        tv_valid_year2 = parentView.findViewById(R.id.tv_valid_year2);//有效期结束年份
        tv_valid_year2.setOnClickListener(this);

        tv_warrant_type = parentView.findViewById(R.id.tv_warrant_type);//权证类型
        tv_warrant_type.setOnClickListener(this);
        tv_warrant_belong_type = parentView.findViewById(R.id.tv_warrant_belong_type);//权证归属类型
        tv_warrant_belong_type.setOnClickListener(this);
        tv_warrant_belong_type = parentView.findViewById(R.id.tv_warrant_belong_type);//权证归属类型
        tv_warrant_belong_type.setOnClickListener(this);

        tv_land_texture = parentView.findViewById(R.id.tv_land_texture);//土地质地等级
        tv_land_texture.setOnClickListener(this);
        tv_land_thickness = parentView.findViewById(R.id.tv_land_thickness);//有效活土层厚度等级
        tv_land_thickness.setOnClickListener(this);
        tv_land_rich = parentView.findViewById(R.id.tv_land_rich);//地力等级
        tv_land_rich.setOnClickListener(this);
        tv_land_shape = parentView.findViewById(R.id.tv_land_shape);//形状
        tv_land_shape.setOnClickListener(this);
        tv_land_flat = parentView.findViewById(R.id.tv_land_flat);//地势平坦度
        tv_land_flat.setOnClickListener(this);

        tv_land_give_water_condition = parentView.findViewById(R.id.tv_land_give_water_condition);//灌溉条件
        tv_land_give_water_condition.setOnClickListener(this);
        tv_land_release_water_condition = parentView.findViewById(R.id.tv_land_release_water_condition);//排水条件
        tv_land_release_water_condition.setOnClickListener(this);

        stv1 = parentView.findViewById(R.id.stv1);//水田
        stv1.setOnClickListener(this);
        stv2 = parentView.findViewById(R.id.stv2);//水浇地
        stv2.setOnClickListener(this);
        stv3 = parentView.findViewById(R.id.stv3);//旱地
        stv3.setOnClickListener(this);

        mSeekBar = (SeekBar) parentView.findViewById(R.id.mSeekBar);
        mSeekBar.setOnClickListener(this);
        num_tv = (TextView) parentView.findViewById(R.id.num_tv);
        num_tv.setOnClickListener(this);
    }

    /**
     * Places the "N年" label above the seek bar thumb by setting its left margin in proportion to
     * the progress.
     */
    private void initSeekBarProgress() {
        displaysMetrics = getResources().getDisplayMetrics();
        width = displaysMetrics.widthPixels;
        // Measured widths are still 0 before the first layout pass, so the offset is computed in a
        // runnable posted to the bar, which runs after it has been laid out.
        mSeekBar.post(new Runnable() {
            @Override
            public void run() {
                // All operands are ints, so the division truncates before the double is stored;
                // e.g. a 1000 px bar, 120 px label and 17 dp = 51 px at density 3 give 829 / 100 =
                // 8.
                fDensity = (mSeekBar.getMeasuredWidth() - num_tv.getMeasuredWidth() - DensityUtil.dip2px(getActivity(), 17)) / 100;
                mSeekBar.setProgress(numbers);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) num_tv.getLayoutParams();
                // With fDensity 8 and numbers 10 at density 3, the margin is 80 + 18 = 98 px.
                params.leftMargin = (int) (numbers * fDensity) + DensityUtil.dip2px(getActivity(), 6);
                num_tv.setLayoutParams(params);
                num_tv.setText(numbers + "年");
            }
        });

        // Each progress change, by drag or by setProgress, updates numbers and moves and relabels
        // num_tv with the same formula as the posted runnable.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is not clamped here, so numbers can range over whatever span the bar's
                // max allows, from 0 upward.
                numbers = progress;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) num_tv.getLayoutParams();
                params.leftMargin = (int) (progress * fDensity) + DensityUtil.dip2px(getActivity(), 6);
                num_tv.setLayoutParams(params);
                num_tv.setText(numbers + "年");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Fills the fixed option lists that the pickers show; the order of each list is the order of
     * the picker rows, and the picker returns an index into it.
     */
    private void initData() {
        landUseList.add("水田");
        landUseList.add("水浇地");
        landUseList.add("旱地");

        // Eleven top-level land categories; the childName blocks below must be added in this same
        // order to stay aligned.
        fatherName.add("耕地");
        fatherName.add("林地");
        fatherName.add("园地");
        fatherName.add("草地");
        fatherName.add("养殖用地");
        fatherName.add("工矿仓储");
        fatherName.add("商业及住宅");
        fatherName.add("宅基地");
        fatherName.add("民房");
        fatherName.add("水域");
        fatherName.add("其他用地");

        // A fresh list is created for each group because childList keeps references; reusing one
        // list would make every group the same.
        childName = new ArrayList<>();
        childName.add("水田");
        childName.add("水浇地");
        childName.add("旱地");
        childName.add("其他耕地");
        childList.add(childName);

        childName = new ArrayList<>();
        childName.add("有林地");
        childName.add("灌木林地");
        childName.add("其他林地");
        childList.add(childName);

        childName = new ArrayList<>();
        childName.add("果园");
        childName.add("茶园");
        childName.add("菜园");
        childName.add("其他园地");
        childList.add(childName);

        childName = new ArrayList<>();
        childName.add("天然牧草地");
        childName.add("人工草地");
        childName.add("其他草地");
        childList.add(childName);

        childName = new ArrayList<>();
        childName.add("农场");
        childName.add("畜牧养殖用地");
        childName.add("水产养殖用地");
        childName.add("设施农用地");
        childName.add("综合养殖用地");
        childList.add(childName);

        childName = new ArrayList<>();
        childName.add("厂房");
        childName.add("矿山用地");
        childName.add("仓储用地");
        childName.add("工业用地");
        childList.add(childName);

        childName = new ArrayList<>();
        childName.add("商业用地");
        childName.add("城镇住宅");
        childName.add("综合用地");
        childList.add(childName);

        childName = new ArrayList<>();
        childName.add("宅基地");
        childList.add(childName);

        childName = new ArrayList<>();
        childName.add("农家庭院");
        childName.add("度假山庄");
        childList.add(childName);

        childName = new ArrayList<>();
        childName.add("水库");
        childName.add("河流");
        childName.add("湖泊");
        childName.add("坑塘");
        childName.add("沿海滩涂");
        childName.add("内陆滩涂");
        childName.add("水工建筑用地");
        childList.add(childName);

        childName = new ArrayList<>();
        childName.add("荒山");
        childName.add("荒地");
        childName.add("沙地");
        childName.add("盐碱地");
        childName.add("裸地");
        childName.add("空闲用地");
        childName.add("公共用地");
        childName.add("交通运输");
        childName.add("其他特殊用地");
        childList.add(childName);

        // The remaining lists back the single pickers in onClick, one list per TextView.
        warrantTypeList.add("农村土地承包经营权证");
        warrantTypeList.add("农村集体土地使用证");
        warrantTypeList.add("林权证");

        warrantBelongTypeList.add("个人");
        warrantBelongTypeList.add("企业");
        warrantBelongTypeList.add("国有");
        warrantBelongTypeList.add("集体");

        landTextureList.add("壤土");
        landTextureList.add("粘土");
        landTextureList.add("砂土");
        landTextureList.add("砂跞土");

        landThicknessList.add("大于150cm");
        landThicknessList.add("100-150cm");
        landThicknessList.add("60-100cm");
        landThicknessList.add("30-60cm");
        landThicknessList.add("小于30cm");

        landRichList.add("极高");
        landRichList.add("较高");
        landRichList.add("一般");
        landRichList.add("较低");
        landRichList.add("极地");

        landShapeList.add("规则");
        landShapeList.add("一般");
        landShapeList.add("不规则");

        landFlatList.add("非常平整");
        landFlatList.add("平整");
        landFlatList.add("一般");
        landFlatList.add("不平整");
        landFlatList.add("极不平整");

        landGiveWaterConditionList.add("充分满足");
        landGiveWaterConditionList.add("基本满足");
        landGiveWaterConditionList.add("一般满足");
        landGiveWaterConditionList.add("无灌溉条件");

        landReleaseWaterConditionList.add("充分满足");
        landReleaseWaterConditionList.add("基本满足");
        landReleaseWaterConditionList.add("一般满足");
        landReleaseWaterConditionList.add("无排水条件");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the seek bar and num_tv also route here but have no case, so
        // their taps do nothing.
        switch (v.getId()) {
            case R.id.tv_location://地区
                // Opens the region chooser with up to three levels of hierarchy; the result
                // returns to onActivityResult under request code 101.
                Intent intent = new Intent(getContext(), AddressHierarchyActivity.class);
                intent.putExtra("title", "选择地区");
                intent.putExtra("isAutomatic", false);
                intent.putExtra("hierarchy", 3);
                // Calling startActivityForResult on the fragment sends the result to this
                // fragment's onActivityResult and not only to the activity's.
                startActivityForResult(intent, 101);
                break;

            case R.id.tv_valid_year1://有效期开始年份
                // Clearing the end year forces it to be picked again after the start changes, so
                // an end chosen against an older start cannot remain.
                tv_valid_year2.setText("");
                initTimePicker((TextView) v, -1);
                break;
            case R.id.tv_valid_year2://有效期结束年份
                // The end picker needs a start year to set its lower bound, so it is refused with
                // a toast until one exists.
                String s3 = tv_valid_year1.getText().toString();
                if (TextUtils.isEmpty(s3)) {
                    ((LandEvaluateActivity) getActivity()).showToast("请先选择开始时间");
                    return;
                }
                // The end year's range starts on January 1 of the year after the start, e.g. a
                // start field of N gives a minimum of N+1.
                initTimePicker((TextView) v, Integer.parseInt(tv_valid_year1.getText().toString()) + 1);
                break;

            case R.id.tv_warrant_type://权证类型
                showSinglePicker((TextView) v, warrantTypeList);
                break;
            case R.id.tv_warrant_belong_type://权证归属类型
                showSinglePicker((TextView) v, warrantBelongTypeList);
                break;

            case R.id.stv1://水田
                setBtnSelected(1);
                break;
            case R.id.stv2://水浇地
                setBtnSelected(2);
                break;
            case R.id.stv3://旱地
                setBtnSelected(3);
                break;

            case R.id.tv_land_texture://土地质地等级
                showSinglePicker((TextView) v, landTextureList);
                break;
            case R.id.tv_land_thickness://有效活土层厚度等级
                showSinglePicker((TextView) v, landThicknessList);
                break;
            case R.id.tv_land_rich://地力等级
                showSinglePicker((TextView) v, landRichList);
                break;
            case R.id.tv_land_shape://形状
                showSinglePicker((TextView) v, landShapeList);
                break;
            case R.id.tv_land_flat://地势平坦度
                showSinglePicker((TextView) v, landFlatList);
                break;
            case R.id.tv_land_give_water_condition://灌溉条件
                showSinglePicker((TextView) v, landGiveWaterConditionList);
                break;
            case R.id.tv_land_release_water_condition://排水条件
                showSinglePicker((TextView) v, landReleaseWaterConditionList);
                break;

        }
    }


    /**
     * Resets all three buttons to gray and then highlights only the chosen one in orange, so
     * exactly one looks selected for types 1 to 3; any other value sets curLandType but leaves all
     * gray and curLandName unchanged.
     */
    private void setBtnSelected(int type) {
        curLandType = type;

        stv1.setStrokeColor(getResources().getColor(R.color.h_grayc1));
        stv1.setTextColor(getResources().getColor(R.color.h_grayc1));

        stv2.setStrokeColor(getResources().getColor(R.color.h_grayc1));
        stv2.setTextColor(getResources().getColor(R.color.h_grayc1));

        stv3.setStrokeColor(getResources().getColor(R.color.h_grayc1));
        stv3.setTextColor(getResources().getColor(R.color.h_grayc1));

        if (type == 1) {
            // curLandName comes from the button's displayed text and not from landUseList, so it
            // follows whatever the layout shows.
            curLandName = stv1.getText().toString();
            stv1.setStrokeColor(getResources().getColor(R.color.h_orange0c));
            stv1.setTextColor(getResources().getColor(R.color.h_orange0c));
        } else if (type == 2) {
            curLandName = stv2.getText().toString();
            stv2.setStrokeColor(getResources().getColor(R.color.h_orange0c));
            stv2.setTextColor(getResources().getColor(R.color.h_orange0c));
        } else if (type == 3) {
            curLandName = stv3.getText().toString();
            stv3.setStrokeColor(getResources().getColor(R.color.h_orange0c));
            stv3.setTextColor(getResources().getColor(R.color.h_orange0c));
        }
    }


    /**
     * @return true:符合条件，false：不符合条件
     */
    public boolean checkFragmentInfo() {
        // Checks run in order and stop at the first failure, each showing its own toast: region,
        // then area, then term against warrant span, then a missing end year.
        if (TextUtils.isEmpty(tv_location.getText().toString().trim())) {
            ((LandEvaluateActivity) getActivity()).showToast("请选择所在地区");
            return false;
        }
        if (TextUtils.isEmpty(et_area.getText().toString().trim())) {
            ((LandEvaluateActivity) getActivity()).showToast("请输入土地面积");
            return false;
        }

        // The year fields hold only "yyyy" strings written by getTime, which is what lets
        // Integer.parseInt read them.
        String s1 = tv_valid_year1.getText().toString();
        String s2 = tv_valid_year2.getText().toString();
        if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
            // The span is a plain year difference, e.g. years ten apart give i = 10; a 12-year
            // term then fails while a 10-year term passes.
            int i = Integer.parseInt(s2) - Integer.parseInt(s1);
            if (numbers > i) {
                ((LandEvaluateActivity) getActivity()).showToast("流转年限不得大于权证有效期限");
                return false;
            }
        }

        // A start year without an end year fails; an end year alone cannot occur through the UI
        // because choosing a start clears the end and the end requires a start.
        if (!TextUtils.isEmpty(tv_valid_year1.getText().toString()) &&
                TextUtils.isEmpty(tv_valid_year2.getText().toString())) {
            ((LandEvaluateActivity) getActivity()).showToast("请选择权证有效期结束时间");
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled chooser leaves the current region fields and text as they were.
        if (resultCode == Activity.RESULT_CANCELED) {//地址选择取消
            return;
        }

        // Only request 101 from the region tap is handled; a null data Intent also leaves the
        // region unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {//地址选择成功
            if (data != null) {
                mProvinceName = data.getStringExtra("mProvinceName");
                mProvinceCode = data.getStringExtra("mProvinceCode");

                mCityName = data.getStringExtra("mCityName");
                mCityCode = data.getStringExtra("mCityCode");

                mCountyName = data.getStringExtra("mCountyName");
                mCountyCode = data.getStringExtra("mCountyCode");

                // The label shows three levels joined by "/", e.g. province P, city C and county X
                // show as "P/C/X".
                tv_location.setText(mProvinceName + "/" + mCityName + "/" + mCountyName);
            }
        }
    }

    private OptionsPickerView pvOptions;

    /**
     * Builds a new one-column picker each time it is called; choosing a row writes
     * dataList.get(options1) into tv, and dismissing it leaves tv as it was.
     */
    private void showSinglePicker(TextView tv, ArrayList<String> dataList) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the row index in dataList, so the order set in initData decides
                // which text is written.
                tv.setText(dataList.get(options1));
            }
        }).setSubmitColor(getResources().getColor(R.color.textGreen))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.textBlack))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.picTitle))//标题背景颜色
                .setContentTextSize(17)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setLineSpacingMultiplier(3.0f)//设置两横线之间的间隔倍数
                .setSubCalSize(14)//确定和取消文字大小
                .setOutSideCancelable(true)//点击外部dismiss default true
                .build();
        // setPicker with one list gives a single column, so option2 and options3 in the listener
        // are not used.
        pvOptions.setPicker(dataList);//一级选择器
        pvOptions.show();
    }

    /**
     * 获取用户已选择的大类数量
     */
    public int getCheckedTypeCount() {
        // Counts the two groups of optional detail that have any input, so the result is 0, 1 or
        // 2.
        int count = 0;


        // The warrant group counts if both years are set, or if either warrant type field has
        // text; a start year alone without any type does not count.
        if ((!TextUtils.isEmpty(tv_valid_year1.getText().toString().trim()) && !TextUtils.isEmpty(tv_valid_year2.getText().toString().trim()))
                || tv_warrant_type.getText().toString().length() > 0 || tv_warrant_belong_type.getText().toString().length() > 0) {//权证信息

            count = count + 1;
        }

        // The site-condition group counts if any one of the seven condition fields has text.
        if (tv_land_texture.getText().toString().length() > 0 || tv_land_thickness.getText().toString().length() > 0
                || tv_land_rich.getText().toString().length() > 0 || tv_land_shape.getText().toString().length() > 0
                || tv_land_flat.getText().toString().length() > 0 || tv_land_give_water_condition.getText().toString().length() > 0
                || tv_land_release_water_condition.getText().toString().length() > 0) {//立地条件

            count = count + 1;
        }
        return count;
    }

    /**
     * 时间选择器
     */
    private void initTimePicker(TextView tv, int minTime) {
        // Reads today's year, month and day; Time.month is zero-based like Calendar's month, so
        // the values pass to Calendar.set unchanged.
        Time mTime = new Time();
        mTime.setToNow();
        int year = mTime.year;
        int month = mTime.month;
        int day = mTime.monthDay;
        Calendar mStartCalendar = Calendar.getInstance();
        Calendar mCurrentCalendar = Calendar.getInstance();
        Calendar mEndCalendar = Calendar.getInstance();//最大能设置的时间，100年后
        // The default range starts on January 1 one hundred years back; a minTime other than -1
        // moves the start to January 1 of minTime.
        mStartCalendar.set(year - 100, 0, 1);//时间选择的最小时间，100年前
        if (minTime != -1) {
            mStartCalendar.set(minTime, 0, 1);
        }
        mCurrentCalendar.set(year, month, day);
        // The upper bound is the same month and day one hundred years ahead, and the picker opens
        // on today's date inside that range.
        mEndCalendar.set(year + 100, month, day);

        // setType enables only the year column, and onTimeSelect writes the chosen year into tv
        // through getTime.
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv.setText(getTime(date));
            }
        }).setLayoutRes(R.layout.pic_time_view, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView mComplete = v.findViewById(R.id.tv_finish);
                TextView mCancel = v.findViewById(R.id.iv_cancel);
                mComplete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With the custom layout the finish button must call returnData itself to
                        // fire onTimeSelect before closing; the cancel button only dismisses, so
                        // tv keeps its text.
                        pvTime.returnData();
                        pvTime.dismiss();
                    }
                });
                mCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.dismiss();
                    }
                });
            }
        }).setLineSpacingMultiplier(2.0f).setType(new boolean[]{true, false, false, false, false, false})
                .isDialog(false)//是否显示为对话框样式
                .setRangDate(mStartCalendar, mEndCalendar).build();
        pvTime.setDate(mCurrentCalendar);
        // The resize and bottom animation apply only when the picker returns a dialog; with none,
        // these steps are skipped and the picker is shown as built.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            // The container is stretched to the full width and two fifths of the display height,
            // anchored at the bottom.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getActivity().getWindowManager().getDefaultDisplay().getHeight() * 2 / 5,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                window.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvTime.show();
    }

    /**
     * 日期格式化，只保留年份
     */
    private String getTime(Date date) {
        // Keeps only the four-digit year, which is what the valid-year fields and the parsing in
        // checkFragmentInfo rely on.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(date);
    }

    /**
     * 输入两个值之间的数字 大于起始值小于目标值
     */
    public void setRegion001(final EditText edit, final String MIN_STRING, final String MAX_STRING) {
        // Both bounds are parsed once; a bound of -1 turns off the range clamping in both
        // callbacks, since each checks that neither equals -1.
        final double MIN_MARK = Double.parseDouble(MIN_STRING);
        final double MAX_MARK = Double.parseDouble(MAX_STRING);
        // Calls to edit.setText inside this watcher fire it again, so each rewrite passes through
        // these checks once more before settling.
        edit.addTextChangedListener(new TextWatcher() {
            // Text before the current change, stored by beforeTextChanged, which always runs
            // before onTextChanged, so old is set by the time it is read.
            private String old;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {//before 是删除的字符个数，count 是新加字符个数，如其中一个为0，初始增删情况一定成立可作为判定依据
                // Exactly "0.0" is left alone; otherwise, with start above 1, its value 0 would be
                // clamped to "0.01" while the user is still typing e.g. "0.05".
                if (!s.toString().equals("0.0")) {
                    // Only growing text is checked, so deletions are never truncated or clamped
                    // here.
                    if (s.length() > old.length()) {
                        if (s.toString().contains(".")) {
                            // Cuts to two decimals, e.g. "12.345" has the dot at 2 and 3 digits
                            // after it, so it becomes substring(0, 5) = "12.34" and the cursor
                            // moves to the end.
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                String newStr = s.toString().subSequence(0,
                                        s.toString().indexOf(".") + 3).toString();
                                edit.setText(newStr);
                                edit.setSelection(edit.getText().toString().length());
                                return;
                            }
                            // The range check runs only when the edit starts past index 1, i.e. at
                            // the third character or later.
                            if (start > 1) {
                                if (MIN_MARK != -1 && MAX_MARK != -1) {
                                    double mInteger = Double.parseDouble(s
                                            .toString());
                                    // Above the maximum the text becomes MAX_STRING; at or below
                                    // the minimum it becomes MIN_STRING with the cursor after it,
                                    // e.g. "0.01" typed out as "0.00" at start 3 becomes "0.01".
                                    if (mInteger > MAX_MARK) {
                                        s = MAX_STRING;
                                        edit.setText(s);
                                    } else {
                                        if (mInteger <= MIN_MARK) {
                                            Log.i("AA", "set minValue-0.01");
                                            s = MIN_STRING;
                                            edit.setText(s);
                                            edit.setSelection(MIN_STRING.length());
                                        }
                                    }
                                    // For edits starting beyond the length of MAX_STRING, the
                                    // cursor is moved to the end of the replaced text.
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
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                old = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Normalizes leading zeros and a bare dot after each change, then clamps the
                // maximum whether or not the text has a dot.
                String stringBuffer = s.toString();
                int lenght = s.toString().length();
                // "0.00" is below the allowed minimum, so it is replaced with "0.01".
                if (lenght == 4 && stringBuffer.equals("0.00")) {
                    edit.setText("0.01");
                    edit.setSelection("0.01".length());
                }
                if (lenght == 2 && stringBuffer.equals("00")) {
                    edit.setText("0");
                    edit.setSelection("0".length());
                }
                // Two characters starting with "0" and no dot, e.g. "05" or "00", collapse to "0",
                // so an integer part cannot carry a leading zero.
                if (lenght == 2) {
                    if (!stringBuffer.contains(".")
                            && stringBuffer.startsWith("0")) {
                        edit.setText("0");
                        edit.setSelection("0".length());
                    }
                }
                // A lone "." becomes "0." so the text stays a parseable decimal.
                if (lenght == 1 && stringBuffer.equals(".")) {
                    edit.setText("0.");
                    edit.setSelection("0.".length());
                }
                // Compares the Editable with a String, which is never equal, so the test reduces
                // to s not being null.
                if (s != null && !s.equals("")) {//EditText中的文本不为null
                    if (MIN_MARK != -1 && MAX_MARK != -1) {
                        double value = 0;//当前输入的值
                        // Text that does not parse keeps value at 0, which is below any maximum,
                        // so no clamp happens for it.
                        try {
                            value = Double.parseDouble(s.toString());
                        } catch (NumberFormatException e) {
                        }
                        // Covers integers too, e.g. typing "10000000" with no dot is above
                        // 9999999.99 and is replaced by MAX_STRING with the cursor at its end.
                        if (value > MAX_MARK) {//当输入框输入值大于最大值时，显示最大值
                            edit.setText(String.valueOf(MAX_STRING));
                            edit.setSelection(String.valueOf(MAX_STRING).length());
                        }
                    }
                }
            }

        });
    }


}
