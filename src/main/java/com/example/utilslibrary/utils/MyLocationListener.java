/*
 * Receives results from the Baidu location SDK, fills province, city and district with fixed
 * defaults when they are null, turns unset coordinates into 0.0, logs the values and passes them
 * as strings to the registered Information callback. setInformation must be called before the
 * first result arrives, because onReceiveLocation calls the callback directly.
 */
package com.example.utilslibrary.utils;

import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

/**
 * 定位的 监听
 */
public class MyLocationListener extends BDAbstractLocationListener {
    private Information information;
    private String addr;//获取反地址信息
    private String city;//城市
    private String country;//获取国家
    private String province;//获取省份
    private String district;//获取区县
    private String cityCode;
    private String street;//获取街道信息

    @Override
    public void onReceiveLocation(BDLocation location) {
        boolean istrue = false;// 定位类型不为 62 时为 true
        int locType = location.getLocType();
        // istrue is false only when the type equals TypeCriteriaException; every other type sets
        // it true.
        if (locType != BDLocation.TypeCriteriaException) {
            istrue = true;
        }
        //获取反地址信息
        addr = location.getAddrStr();
        //获取国家
        country = location.getCountry();
        //获取省份
        province = location.getProvince();
         if (province == null) {
            province = "江苏省";
         }
        //获取城市
        city = location.getCity();
        if (city == null ) {
            city = "苏州市";
        }
        //获取区县
        district = location.getDistrict();
         if (district == null) {
            district = "吴中区";
         }
        //获取街道信息
        street = location.getStreet();
        double latitude = location.getLatitude();
        // Double.MIN_VALUE marks an unset coordinate and becomes 0.0, so callers receive "0.0"
        // rather than "4.9E-324".
        if (latitude == Double.MIN_VALUE) {
            latitude = 0.0;
        }
        double longitude = location.getLongitude();
        if (longitude == Double.MIN_VALUE) {
            longitude = 0.0;
        }
        Log.e("获取纬度信息", latitude + "");
        Log.e("获取经度信息", longitude + "");
        Log.e("获取省份", province);
        Log.e("获取区县", district);
        Log.e("获取城市", city);
        Log.e("ID", locType + "");
        // Longitude comes first here but latitude first in getLongitudeAndLatitude, matching each
        // method's parameter order.
        information.getInformation(longitude + "", latitude + "", province, city, district, istrue);
        information.getLongitudeAndLatitude(latitude+"",longitude+"");
    }


    public void setInformation(Information information) {
        this.information = information;
    }

    public interface Information {
        void getInformation(String longitude, String latitude, String
                province, String city, String district, boolean
                                    istrue);
        void getLongitudeAndLatitude(String latitude, String longitude);

    }
}
