/*
 * Shows a finished land valuation, using only the extras sent by LandEvaluateActivity, and stamps
 * it with today's date. Back closes this screen together with the evaluation form. Reset closes
 * only this screen, and the form's isGoToNext flag then returns it to its first page. One-click
 * publish opens ReleaseLand with the area, years, region names and codes, and land type names and
 * codes. init fills views that initView looks up, so initView must run first.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LandEvaluateResultActivity extends BaseNetActivity {
    private ImageView back;
    private TextView title;
    private TextView tv_location;
    private TextView tv_use;
    private TextView tv_area;
    private TextView tv_year;
    private Button btn_reset;
    private Button btn_releaseLand;
    /**
     * Kept in fields so the publish button can forward them; location, use and the two prices are
     * only displayed, never forwarded.
     */
    private String location;
    private String use;
    private String area;
    private String year;

    //计算结果
    private String areaPrice;
    private String totalPrice;
    private String mProvinceName;
    private String mProvinceCode;
    private String mCityName;
    private String mCityCode;
    private String mCountyName;
    private String mCountyCode;
    private String fatherName;
    private String fatherCode;
    private String childName;
    private String childCode;
    private TextView tv_singlePrice;
    private TextView tv_totalPrice;
    private TextView tv_evaluate_time;

    @Override
    protected int setLayout() {
        return R.layout.activity_land_evaluate_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each extra that was not supplied reads as null and leaves its TextView without text; the
     * null check covers only the intent itself.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("估价结果");
        Intent intent = getIntent();
        if (null != intent) {
            location = intent.getStringExtra("location");
            use = intent.getStringExtra("use");
            area = intent.getStringExtra("area");
            year = intent.getStringExtra("year");
            areaPrice = intent.getStringExtra("areaPrice");
            totalPrice = intent.getStringExtra("totalPrice");

            mProvinceName = intent.getStringExtra("mProvinceName");
            mProvinceCode = intent.getStringExtra("mProvinceCode");
            mCityName = intent.getStringExtra("mCityName");
            mCityCode = intent.getStringExtra("mCityCode");
            mCountyName = intent.getStringExtra("mCountyName");
            mCountyCode = intent.getStringExtra("mCountyCode");
            fatherName = intent.getStringExtra("fatherName");
            fatherCode = intent.getStringExtra("fatherCode");
            childName = intent.getStringExtra("childName");
            childCode = intent.getStringExtra("childCode");

            tv_location.setText(location);
            tv_use.setText(use);
            tv_area.setText(area);
            tv_year.setText(year);

            tv_singlePrice.setText(areaPrice);
            tv_totalPrice.setText(totalPrice);
        }
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_use = (TextView) findViewById(R.id.tv_use);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_year = (TextView) findViewById(R.id.tv_year);
        btn_reset = (Button) findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(this);
        btn_releaseLand = (Button) findViewById(R.id.btn_releaseLand);
        btn_releaseLand.setOnClickListener(this);

        tv_singlePrice = (TextView) findViewById(R.id.tv_singlePrice);
        tv_totalPrice = (TextView) findViewById(R.id.tv_totalPrice);
        tv_evaluate_time = (TextView) findViewById(R.id.tv_evaluate_time);
        // Set once when the views are created, so the shown date is the day the screen opened, not
        // the day of the server reply.
        tv_evaluate_time.setText(getCurrentDate());
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Closes the evaluation form through its static reference and then this screen, so
                // back leaves the whole valuation flow.
                LandEvaluateActivity.finishActivity();
                finish();
                break;
            case R.id.btn_reset:    //重新估价
                // Returns to the still-open evaluation form, whose onResume shows the first page
                // again because isGoToNext was set.
                finish();
                break;
            case R.id.btn_releaseLand:  //一键发布
                Intent intent = new Intent(LandEvaluateResultActivity.this, ReleaseLand.class);
                // isQuick is sent as the string "1", not as a boolean.
                intent.putExtra("isQuick", "1");
                intent.putExtra("area", area);
                intent.putExtra("year", year);
                intent.putExtra("mProvinceName", mProvinceName);
                intent.putExtra("mProvinceCode", mProvinceCode);
                intent.putExtra("mCityName", mCityName);
                intent.putExtra("mCityCode", mCityCode);
                intent.putExtra("mCountyName", mCountyName);
                intent.putExtra("mCountyCode", mCountyCode);

                intent.putExtra("fatherName", fatherName);
                intent.putExtra("fatherCode", fatherCode);
                intent.putExtra("childName", childName);
                intent.putExtra("childCode", childCode);

                startActivity(intent);
                break;
        }
    }

    /**
     * 获取当前日期
     */
    private String getCurrentDate() {
        // Formats as four-digit year, month and day separated by dashes, using the device's
        // default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }
}
