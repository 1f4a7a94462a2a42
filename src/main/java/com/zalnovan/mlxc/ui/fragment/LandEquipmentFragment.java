/*
 * Form section where the user picks land facility and transport-distance values from wheel
 * pickers. Each of thirteen TextViews opens a one-column OptionsPickerView over its own fixed list
 * of strings, and the chosen entry becomes that TextView's text. The TextViews themselves hold the
 * selections, so getCheckedTypeCount reads their texts back and counts how many of two groups have
 * at least one filled field, returning 0, 1 or 2.
 */
package com.zalnovan.mlxc.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zalnovan.mlxc.R;

import java.util.ArrayList;

public class LandEquipmentFragment extends Fragment implements View.OnClickListener{

    /**
     * Inflated root; initView looks up every TextView inside it, so it must be assigned first.
     */
    private View parentView;
    /**
     * Each TextView acts both as the button that opens a picker and as the only store of the
     * chosen value.
     */
    private TextView tv_aboutSequence, tv_supply_water, tv_supply_electric, tv_internet, tv_enter_road, tv_machine_level,
            tv_attached_equipment, tv_country_road, tv_ship_port, tv_airport, tv_high_train, tv_high_car, tv_railway;
    /**
     * Option lists; a picker returns a position, and that position indexes straight into the
     * matching list.
     */
    private ArrayList<String> supplyWaterList = new ArrayList<>();   //供水
    private ArrayList<String> supplyElectricList = new ArrayList<>();   //供电
    private ArrayList<String> internetList = new ArrayList<>();   //互联网
    private ArrayList<String> enterRoadList = new ArrayList<>();   //进场道路
    private ArrayList<String> machineLevelList = new ArrayList<>();   //机械化水平
    private ArrayList<String> attachedEquipmentList = new ArrayList<>();   //附属设备
    private ArrayList<String> aboutSequenceList = new ArrayList<>();   //产前、产后设施
    private ArrayList<String> airportList = new ArrayList<>();   //最近机场距离
    private ArrayList<String> highTrainList = new ArrayList<>();   //高铁站距离
    private ArrayList<String> highCarList = new ArrayList<>();   //高速收费站距离
    private ArrayList<String> railwayList = new ArrayList<>();   //铁路站距离
    private ArrayList<String> countryRoadList = new ArrayList<>();   //国家级公路距离
    private ArrayList<String> shipPortList = new ArrayList<>();   //国家级货运港口距离

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_land_equipment, container, false);
        // Runs after inflation because it needs parentView.
        initView();
        // The lists are filled in only the first time the view is created. Because the lists are
        // fields, they keep their entries when the fragment's view is recreated.
        if (supplyWaterList.isEmpty()) {
            initData();
        }
        return parentView;
    }

    /**
     * Every TextView gets this fragment as its click listener, and onClick tells them apart by
     * view id.
     */
    private void initView() {
        tv_aboutSequence = parentView.findViewById(R.id.tv_aboutSequence);
        tv_aboutSequence.setOnClickListener(this);
        tv_supply_water = parentView.findViewById(R.id.tv_supply_water);
        tv_supply_water.setOnClickListener(this);
        tv_supply_electric = parentView.findViewById(R.id.tv_supply_electric);
        tv_supply_electric.setOnClickListener(this);
        tv_internet = parentView.findViewById(R.id.tv_internet);
        tv_internet.setOnClickListener(this);
        tv_enter_road = parentView.findViewById(R.id.tv_enter_road);
        tv_enter_road.setOnClickListener(this);
        tv_machine_level = parentView.findViewById(R.id.tv_machine_level);
        tv_machine_level.setOnClickListener(this);
        tv_attached_equipment = parentView.findViewById(R.id.tv_attached_equipment);
        tv_attached_equipment.setOnClickListener(this);
        tv_airport = parentView.findViewById(R.id.tv_airport);
        tv_airport.setOnClickListener(this);
        tv_high_train = parentView.findViewById(R.id.tv_high_train);
        tv_high_train.setOnClickListener(this);
        tv_high_car = parentView.findViewById(R.id.tv_high_car);
        tv_high_car.setOnClickListener(this);
        tv_railway = parentView.findViewById(R.id.tv_railway);
        tv_railway.setOnClickListener(this);
        tv_country_road = parentView.findViewById(R.id.tv_country_road);
        tv_country_road.setOnClickListener(this);
        tv_ship_port = parentView.findViewById(R.id.tv_ship_port);
        tv_ship_port.setOnClickListener(this);
    }

    /**
     * Fills every list in one pass, so the emptiness of supplyWaterList stands for all of them; a
     * new list must be filled here too or it stays empty after the first creation. Entry order
     * sets picker order.
     */
    private void initData() {
        supplyWaterList.add("已接通");
        supplyWaterList.add("暂未接通，但可接通");
        supplyWaterList.add("难接通");
        supplyElectricList.add("已接通");
        supplyElectricList.add("暂未接通，但可接通");
        supplyElectricList.add("难接通");
        internetList.add("已接通");
        internetList.add("暂未接通，但可接通");
        internetList.add("难接通");
        enterRoadList.add("土路");
        enterRoadList.add("水路");
        enterRoadList.add("水泥路");
        enterRoadList.add("机耕道");
        machineLevelList.add("完全机械化");
        machineLevelList.add("基本机械化");
        machineLevelList.add("简单机械化");
        machineLevelList.add("难以机械化");
        attachedEquipmentList.add("温室大棚");
        attachedEquipmentList.add("畜禽舍");
        attachedEquipmentList.add("农机房");
        attachedEquipmentList.add("晾晒场");
        attachedEquipmentList.add("生活用房");
        attachedEquipmentList.add("水井");
        aboutSequenceList.add("农科站");
        aboutSequenceList.add("农副产品批发市场");
        aboutSequenceList.add("冷藏保鲜");
        aboutSequenceList.add("仓储");
        aboutSequenceList.add("物流");
        airportList.add("0-10km");
        airportList.add("10-50km");
        airportList.add("50-100km");
        airportList.add("100km以上");
        highTrainList.add("0-10km");
        highTrainList.add("10-50km");
        highTrainList.add("50-100km");
        highTrainList.add("100km以上");
        highCarList.add("0-10km");
        highCarList.add("10-50km");
        highCarList.add("50-100km");
        highCarList.add("100km以上");
        railwayList.add("0-10km");
        railwayList.add("10-50km");
        railwayList.add("50-100km");
        railwayList.add("100km以上");
        countryRoadList.add("0-10km");
        countryRoadList.add("10-50km");
        countryRoadList.add("50-100km");
        countryRoadList.add("100km以上");
        shipPortList.add("0-10km");
        shipPortList.add("10-50km");
        shipPortList.add("50-100km");
        shipPortList.add("100km以上");
    }

    @Override
    public void onClick(View view) {
        // Maps each view id to its TextView and list; an id with no case does nothing.
        switch (view.getId()) {
            case R.id.tv_aboutSequence:
                showSinglePicker(tv_aboutSequence, aboutSequenceList);
                break;
            case R.id.tv_supply_water:
                showSinglePicker(tv_supply_water, supplyWaterList);
                break;
            case R.id.tv_supply_electric:
                showSinglePicker(tv_supply_electric, supplyElectricList);
                break;
            case R.id.tv_internet:
                showSinglePicker(tv_internet, internetList);
                break;
            case R.id.tv_enter_road:
                showSinglePicker(tv_enter_road, enterRoadList);
                break;
            case R.id.tv_machine_level:
                showSinglePicker(tv_machine_level, machineLevelList);
                break;
            case R.id.tv_attached_equipment:
                showSinglePicker(tv_attached_equipment, attachedEquipmentList);
                break;
            case R.id.tv_airport:
                showSinglePicker(tv_airport, airportList);
                break;
            case R.id.tv_high_train:
                showSinglePicker(tv_high_train, highTrainList);
                break;
            case R.id.tv_high_car:
                showSinglePicker(tv_high_car, highCarList);
                break;
            case R.id.tv_railway:
                showSinglePicker(tv_railway, railwayList);
                break;
            case R.id.tv_country_road:
                showSinglePicker(tv_country_road, countryRoadList);
                break;
            case R.id.tv_ship_port:
                showSinglePicker(tv_ship_port, shipPortList);
                break;
        }
    }

    /**
     * Builds a new picker on every tap. Only options1 is used because setPicker gets one list.
     * Example: tapping tv_airport and choosing the third row gives options1 = 2, so the text
     * becomes the third airportList entry.
     */
    private void showSinglePicker(TextView tv, ArrayList<String> dataList) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv.setText(dataList.get(options1));
            }
        })

                .setSubmitColor(getResources().getColor(R.color.textGreen)) //确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.textBlack)) //取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.picTitle)) //标题背景颜色
                .setContentTextSize(17)//滚轮文字大小
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setLineSpacingMultiplier(3) //设置两横线之间的间隔倍数
                .setSubCalSize(14)//确定和取消文字大小
                .setOutSideCancelable(true)//点击外部dismiss
                .build();

        // A single list gives a one-wheel picker.
        pvOptions.setPicker(dataList);
        pvOptions.show();
    }

    /**
     * 获取地块设备填写的状态数量
     */
    public int getCheckedTypeCount() {
        // The first group is the six facility fields (water, power, internet, road, mechanisation,
        // attached equipment); the second is tv_aboutSequence plus the six distance fields.
        // Example: only tv_airport set gives 1; tv_airport and tv_supply_water set gives 2. The
        // TextViews exist only after onCreateView, so this must not be called before it.
        int contain = 0;
        if (tv_supply_water.getText().toString().length() > 0 ||
                tv_supply_electric.getText().toString().length() > 0 ||
                tv_internet.getText().toString().length() > 0 ||
                tv_enter_road.getText().toString().length() > 0 ||
                tv_machine_level.getText().toString().length() > 0 ||
                tv_attached_equipment.getText().toString().length() > 0) {
            contain++;
        }
        if (tv_aboutSequence.getText().toString().length() > 0 ||
                tv_airport.getText().toString().length() > 0 ||
                tv_high_train.getText().toString().length() > 0 ||
                tv_high_car.getText().toString().length() > 0 ||
                tv_railway.getText().toString().length() > 0 ||
                tv_country_road.getText().toString().length() > 0 ||
                tv_ship_port.getText().toString().length() > 0) {
            contain++;
        }
        return contain;
    }
}
