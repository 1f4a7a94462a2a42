/*
 * Collects a parcel's region, land type, area and year count, asks the server for a per-unit
 * price, and opens the result screen with a locally computed total. init styles the header,
 * creates the presenter, sets up the year seek bar and the two watchers that enable submit, starts
 * a location fix and fetches the evaluation count. The region comes either from an automatic
 * location fix (names matched against a cached city list to find codes) or from the address picker
 * (request 101). On submit the presenter is called with land type and county code, and it answers
 * through getDataSuccess, error or onHttpError, each of which dismisses the progress dialog shown
 * on submit.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.coorchice.library.SuperTextView;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.City;
import com.example.utilslibrary.utils.DensityUtil;
import com.example.utilslibrary.utils.MyLocationListener;
import com.example.utilslibrary.utils.ScreenUtils;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.SoftKeyBoardListener;
import com.google.gson.Gson;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.LandEvaluateBean;
import com.zalnovan.mlxc.bean.LandEvaluateCountBean;
import com.zalnovan.mlxc.contract.LandEvaluateActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.LandEvaluateAcitiryPersenterImpl;
import com.zalnovan.mlxc.ui.addresspackage.AddressHierarchyActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

//简化版土地估价页面
public class LandEvaluateSimplifyActivity extends BaseNetActivity implements LandEvaluateActivityContract.LandEvaluateView<LandEvaluateActivityContract.LandEvaluatePersenter> {

    private ImageView back;
    private TextView title;
    private TextView title_right;
    private TextView tv_location;
    private SuperTextView stv1;
    private SuperTextView stv2;
    private SuperTextView stv3;
    private EditText et_area;
    private TextView right3;
    private TextView num_tv;
    private SeekBar mSeekBar;
    private TextView tv_submit;
    private EmptyLayout emptyLayout;
    private RelativeLayout title_lin;

    /**
     * Year count shown in num_tv and used as the multiplier for the total price; it mirrors the
     * seek bar progress and starts at 10.
     */
    private int numbers = 10;
    /**
     * Selected land type, 1 to 3 matching stv1 to stv3, sent as landType on submit.
     */
    private int curLandType = 1;//地类
    /**
     * Name of the selected land type, read from the chosen button's text; getDataSuccess maps it
     * to a child code, and any name other than the three in that switch yields an empty code.
     */
    private String curLandName = "水田";//水田、水浇地、旱地
    /**
     * Pixels per unit of seek bar progress, used to slide num_tv along the bar; zero until the
     * posted layout runnable has run.
     */
    private double fDensity;
    private DisplayMetrics displaysMetrics;
    private double width;

    /**
     * Assigned only in setPersenter and used on submit.
     */
    private LandEvaluateActivityContract.LandEvaluatePersenter landEvaluatePersenter;

    /**
     * Shown on submit and dismissed by whichever result callback arrives.
     */
    private CustomProgress mCustomProgress;

    /**
     * Region names and codes for province, city and county, filled by the picker result or by the
     * location fix; only mCountyCode is sent to the server, and checkInfo refuses to submit while
     * it is empty.
     */
    public String mProvinceName;//行政区域
    public String mProvinceCode;
    public String mCityName;
    public String mCityCode;
    public String mCountyName;
    public String mCountyCode;
    public String mVillageName;
    public String mVillageCode;
    public String mStreetName;
    public String mStreetCode;



    private MyLocationListener myLocationListener = new MyLocationListener();
    /**
     * Created in autoLocation, stopped after the first usable fix and again in onDestroy.
     */
    public LocationClient mLocationClient = null;//定位客户端

    private TextView tv_evaluate_count;
    private View statusBar;

    @Override
    protected int setLayout() {
        return R.layout.activity_land_evaluate_simplify;
    }

    /**
     * Relies on the views found in initView already being assigned, since every header line below
     * dereferences them.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("ResourceAsColor")
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        setFullScreen(this);
        // The screen is drawn full screen, so the status bar spacer takes the real status bar
        // height to keep the header below it.
        statusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeightV2(this);
        statusBar.setBackgroundColor(Color.TRANSPARENT);
        title_lin.setBackgroundColor(Color.TRANSPARENT);
        title.setTextColor(Color.WHITE);
        title.setText("土地估价");
        // Tints the back arrow white to match the white title on the transparent header.
        back.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.whiteBackground)));
        new LandEvaluateAcitiryPersenterImpl(this);
        initSeekBarProgress();
        initEvent();
        autoLocation();
        doHttpGetEvaluteCount();
    }

    /**
     * Fetches the number of past evaluations; the text is replaced only when status is "success"
     * and the data list is non-empty, and its first element is shown. The other two callbacks do
     * nothing, so on failure the laid-out text stays.
     */
    private void doHttpGetEvaluteCount() {
        RetrofitUtils.getInstance().getHttp("https://api.landvaluation.example/", "mlxc_land_app/LandPrice/getEvaluateLandCount", new NetCallBack<LandEvaluateCountBean>() {
            @Override
            public void onSuccess(LandEvaluateCountBean bean) {
                if (bean.getStatus().equals("success")){
                    if (bean.getData().size()>0){
                        tv_evaluate_count.setText("超过"+String.valueOf(bean.getData().get(0))+"人在平台评估土地价值");
                    }
                }
            }

            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String msg) {

            }

        });
    }


    /**
     * Registers the keyboard listener that formats the area when the keyboard closes, and the
     * location watcher that keeps the submit button's enabled state in step.
     */
    private void initEvent() {

        //软键盘的监听
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // On keyboard hide the area is rounded to two places with keepDouble, so "3.5"
                // becomes "3.50"; if it cannot be parsed keepDouble returns "" and the field is
                // cleared.
                String area = et_area.getText().toString().trim();
                if (area.length()>0){
                    et_area.setText(keepDouble(area));
                    // setText moves the cursor to the start, so it is put back at the end.
                    et_area.setSelection(et_area.getText().length());
                }
            }
        });

        //动态监听所在地区的信息
        tv_location.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the area watcher in setRegion001: submit is enabled only when both
                // location and area are non-empty; both watchers are needed because either field
                // may be filled last.
                String location=s.toString();
                String area = et_area.getText().toString();
                if (TextUtils.isEmpty(location)||TextUtils.isEmpty(area)) {
                    //不可提交时的颜色#FFF4D6B3
                    tv_submit.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFF4D6B3")));
                    tv_submit.setEnabled(false);
                } else {
                    // A null tint restores the button's own background colour.
                    tv_submit.setBackgroundTintList(null);
                    tv_submit.setEnabled(true);
                }
            }
        });
    }

    /**
     * Sets the initial year and keeps the year label positioned above the seek bar thumb as
     * progress changes.
     */
    private void initSeekBarProgress() {
        displaysMetrics = getResources().getDisplayMetrics();
        width = displaysMetrics.widthPixels;
        // Posted so it runs after layout, when the measured widths of the bar and label are no
        // longer zero.
        mSeekBar.post(new Runnable() {
            @Override
            public void run() {
                //滑动管适配
                final int length = mSeekBar.getMeasuredWidth() - num_tv.getMeasuredWidth() - DensityUtil.dip2px(LandEvaluateSimplifyActivity.this, 17);
                fDensity = length / 100;//1个progress对应的宽度
                mSeekBar.setProgress(numbers);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) num_tv.getLayoutParams();//根据底部的宽度来调整layoutParams左边距离++6
                // Offset grows linearly with progress plus 6dp; with fDensity 6.0 and 10 years the
                // label sits 60px plus 6dp from the left.
                layoutParams1.leftMargin = (int) (numbers * fDensity) + DensityUtil.dip2px(LandEvaluateSimplifyActivity.this, 6);
                num_tv.setLayoutParams(layoutParams1);
                num_tv.setText(numbers + "年" );
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change updates numbers, so the value used in the total is always
                // the last position of the bar.
                numbers = progress;
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) num_tv.getLayoutParams();
                layoutParams1.leftMargin = (int) (progress * fDensity) + DensityUtil.dip2px(LandEvaluateSimplifyActivity.this, 6);
                num_tv.setLayoutParams(layoutParams1);
                num_tv.setText(numbers + "年");
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Finds the views and registers the activity as click listener on each, although
     * onNoMultiClick acts only on back, the three type buttons, the location field and submit.
     */
    @Override
    protected void initView() {
        tv_evaluate_count = (TextView) findViewById(R.id.tv_evaluate_count);
        statusBar = (View) findViewById(R.id.statusBar);
        findViewById(R.id.view_line).setVisibility(View.GONE);
        title_lin = (RelativeLayout) findViewById(R.id.title_lin);

        title = findViewById(R.id.title);
        title.setOnClickListener(this);
        back = findViewById(R.id.iv_back);
        back.setOnClickListener(this);
        title_right = findViewById(R.id.title_right);
        title_right.setOnClickListener(this);
        tv_location = findViewById(R.id.tv_location);
        tv_location.setOnClickListener(this);
        stv1 = findViewById(R.id.stv1);
        stv1.setOnClickListener(this);
        stv2 = findViewById(R.id.stv2);
        stv2.setOnClickListener(this);
        stv3 = findViewById(R.id.stv3);
        stv3.setOnClickListener(this);
        et_area = findViewById(R.id.et_area);
        et_area.setOnClickListener(this);
        right3 = findViewById(R.id.right3);
        right3.setOnClickListener(this);
        num_tv = findViewById(R.id.num_tv);
        num_tv.setOnClickListener(this);
        mSeekBar = findViewById(R.id.mSeekBar);
        mSeekBar.setOnClickListener(this);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);

        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);

        // Limits the area field to between 0.01 and 9999999.99 with at most two decimals.
        setRegion001(et_area, "0.01", "9999999.99");
    }

    /**
     * Dispatches clicks by view id; ids not listed fall through and do nothing.
     */
    @Override
    public void onNoMultiClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.stv1:
                setBtnSelected(1);
                break;
            case R.id.stv2:
                setBtnSelected(2);
                break;
            case R.id.stv3:
                setBtnSelected(3);
                break;
            case R.id.tv_location://所在地区
                Intent intent = new Intent(this, AddressHierarchyActivity.class);
                intent.putExtra("title", "选择地区");
                intent.putExtra("isAutomatic", false);
                // Opens the picker at three levels (province, city, county); the request code 101
                // is the one onActivityResult accepts.
                intent.putExtra("hierarchy", 3);
                startActivityForResult(intent, 101);
                break;
            // Only land type and county code are sent; area and years are applied locally in
            // getDataSuccess once the unit price comes back.
            case R.id.tv_submit:
                if (checkInfo()) {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("landType", curLandType + "");//土地类型
                    param.put("areaCode", mCountyCode);
                    mCustomProgress = CustomProgress.show(LandEvaluateSimplifyActivity.this, "计算中...", false, null);
                    landEvaluatePersenter.getData("https://api.landvaluation.example/", "mlxc_land_app/LandPrice/getLandAreaPrice_V2", param);
                }
                break;
        }
    }


    //评价因子判断一下是否为空
    private boolean checkInfo() {
        if (TextUtils.isEmpty(tv_location.getText().toString().trim()) || TextUtils.isEmpty(mCountyCode)) {
            showToast("请选择所在地区");
            return false;
        }
        if (TextUtils.isEmpty(et_area.getText().toString().trim())) {
            showToast("请输入土地面积");
            return false;
        }
        return true;
    }


    /**
     * Resets all three buttons to grey, then highlights the chosen one in orange and takes its
     * text as the land name; a number outside 1 to 3 leaves all grey and the name unchanged.
     */
    private void setBtnSelected(int num) {
        curLandType = num;
        stv1.setStrokeColor(getResources().getColor(R.color.h_grayc1));
        stv1.setTextColor(getResources().getColor(R.color.h_grayc1));
        stv2.setStrokeColor(getResources().getColor(R.color.h_grayc1));
        stv2.setTextColor(getResources().getColor(R.color.h_grayc1));
        stv3.setStrokeColor(getResources().getColor(R.color.h_grayc1));
        stv3.setTextColor(getResources().getColor(R.color.h_grayc1));
        if (num == 1) {
            curLandName = stv1.getText().toString();
            stv1.setStrokeColor(getResources().getColor(R.color.h_orange0c));
            stv1.setTextColor(getResources().getColor(R.color.h_orange0c));
        } else if (num == 2) {
            curLandName = stv2.getText().toString();
            stv2.setStrokeColor(getResources().getColor(R.color.h_orange0c));
            stv2.setTextColor(getResources().getColor(R.color.h_orange0c));
        } else if (num == 3) {
            curLandName = stv3.getText().toString();
            stv3.setStrokeColor(getResources().getColor(R.color.h_orange0c));
            stv3.setTextColor(getResources().getColor(R.color.h_orange0c));
        }
    }

    /*回来时触发的事件*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the picker without a choice leaves the current region as it was.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == 101) {
            // Province, city and county names must all be present or the result is ignored; the
            // codes are taken as given and may be null.
            if (data != null && data.getStringExtra("mProvinceName") != null && data.getStringExtra("mCityName") != null
                    && data.getStringExtra("mCountyName") != null) {
                mProvinceName = data.getStringExtra("mProvinceName");
                mProvinceCode = data.getStringExtra("mProvinceCode");
                mCityName = data.getStringExtra("mCityName");
                mCityCode = data.getStringExtra("mCityCode");
                mCountyName = data.getStringExtra("mCountyName");
                mCountyCode = data.getStringExtra("mCountyCode");
                // Setting the text fires the location watcher, which re-evaluates whether submit
                // is enabled.
                tv_location.setText(mProvinceName + "/" + mCityName + "/" + mCountyName);
            }
        }
    }

    /***
     * 定位
     */
    private void autoLocation() {
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(myLocationListener);
        LocationClientOption option = new com.baidu.location.LocationClientOption();
        option.setCoorType("GCJ02");//设置返回的定位结果坐标系
        option.setIgnoreKillProcess(false);
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setOpenGps(true);//设置使用gps
        option.setPriority(LocationClientOption.GpsFirst); //gps
        mLocationClient.setLocOption(option);
        mLocationClient.start();

        myLocationListener.setInformation(new MyLocationListener.Information() {
            //获取定位信息
            @Override
            public void getInformation(String longitude, String latitude,
                                       String mProvinceName, String mCityName,
                                       String mCountyName, boolean b) {
                // Only a fix flagged true is used, and the client is stopped at once so the region
                // is set a single time; a fix arriving after the user picked a region replaces
                // that choice.
                if (b) {
                    mLocationClient.stop();
                    // Without a cached city list in preferences the fix is ignored entirely and
                    // the region stays empty.
                    String s_city = BaseApp.getInstance().getPreferencesConfig().getString("city");
                    if (!TextUtils.isEmpty(s_city)) {
                        LandEvaluateSimplifyActivity.this.mProvinceName = mProvinceName;
                        LandEvaluateSimplifyActivity.this.mCityName = mCityName;
                        LandEvaluateSimplifyActivity.this.mCountyName = mCountyName;
                        // Codes are cleared before matching so that stale codes from an earlier
                        // choice never pair with the new names.
                        LandEvaluateSimplifyActivity.this.mProvinceCode = null;
                        LandEvaluateSimplifyActivity.this.mCityCode = null;
                        LandEvaluateSimplifyActivity.this.mCountyCode = null;

                        tv_location.setText(mProvinceName + "/" + mCityName + "/" + mCountyName);

                        City cityObject = new Gson().fromJson(s_city, City.class);
                        List<City.DataBean.CityListBean> cityListBeanList = new ArrayList<>();
                        // Codes are resolved by exact name match, walking from province to city to
                        // county. If a name is not found, the next list stays empty and the codes
                        // below it stay unset.
                        for (int i = 0; i < cityObject.getData().size(); i++) {
                            if (mProvinceName.equals(cityObject.getData().get(i).getProv_name())) {
                                LandEvaluateSimplifyActivity.this.mProvinceCode = cityObject.getData().get(i).getProv_code();
                                cityListBeanList = cityObject.getData().get(i).getCity_list();
                                break;
                            }
                        }
                        List<City.DataBean.CityListBean.AreaListBean> areaListBeanList = new ArrayList<>();
                        for (int j = 0; j < cityListBeanList.size(); j++) {
                            if (mCityName.equals(cityListBeanList.get(j).getCity_name())) {
                                LandEvaluateSimplifyActivity.this.mCityCode = cityListBeanList.get(j).getCity_code();
                                areaListBeanList = cityListBeanList.get(j).getArea_list();
                                break;
                            }
                        }
                        // Unlike the province and city loops this one does not stop at the first
                        // match, so if a county name appears twice the last entry's code wins.
                        for (int k = 0; k < areaListBeanList.size(); k++) {
                            if (areaListBeanList.get(k).getArea_name().equals(mCountyName)) {
                                LandEvaluateSimplifyActivity.this.mCountyCode = areaListBeanList.get(k).getArea_code();
                            }
                        }
                    }
                }
            }

            @Override
            public void getLongitudeAndLatitude(String latitude,
                                                String longitude) {

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location client and detaches the listener so no fix arrives after the activity
        // is gone.
        if (mLocationClient != null && myLocationListener != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myLocationListener);
        }
    }

    @Override
    public void getDataSuccess(LandEvaluateBean mData) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }

        if (mData.getData() != null && !mData.getData().isEmpty()) {
            if (!TextUtils.isEmpty(mData.getData().get(0).getAreaPrice())) {

                String areaPrice=mData.getData().get(0).getAreaPrice();
                BigDecimal areaPriceDecimal = new BigDecimal(areaPrice);
                // Area and years are re-read at this point, so they are the values current when
                // the response arrives, not when submit was pressed.
                BigDecimal areaDecimal = new BigDecimal(et_area.getText().toString());
                BigDecimal numbersDecimal = new BigDecimal(numbers+"");


                Intent intent = new Intent(this, LandEvaluateResultActivity.class);
                intent.putExtra("location", tv_location.getText().toString());//所在
                intent.putExtra("use", curLandName);//地类
                intent.putExtra("area", et_area.getText().toString());//面积
                intent.putExtra("year", numbers+"");//年限
                intent.putExtra("areaPrice",keepDouble(areaPriceDecimal+""));//亩土地均价=单价=areaPrice
                // Total is unit price × area × years, then rounded half-up to two places; for
                // areaPrice "1200.5", area "3.50" and 10 years this is 42017.500, sent as
                // "42017.50".
                intent.putExtra("totalPrice",keepDouble(areaPriceDecimal.multiply(areaDecimal).multiply(numbersDecimal)+""));//总价=单价*亩数*年数

                intent.putExtra("mProvinceName",mProvinceName);
                intent.putExtra("mProvinceCode",mProvinceCode);
                intent.putExtra("mCityName",mCityName);
                intent.putExtra("mCityCode",mCityCode);
                intent.putExtra("mCountyName",mCountyName);
                intent.putExtra("mCountyCode",mCountyCode);



                // The parent category is always plowland; the child code is chosen from the land
                // name, and a name outside the three cases gives an empty code.
                String fatherCode,fatherName,childCode,childName;
                fatherCode="plowland";
                fatherName="耕地";
                childName=curLandName;
                switch (curLandName){
                    case "水田":
                        childCode="paddy_field";
                        break;
                    case "水浇地":
                        childCode="irrigated_land";
                        break;
                    case "旱地":
                        childCode="dry_land";
                        break;
                        default:
                        childCode="";
                        break;
                }
                intent.putExtra("fatherName",fatherName);
                intent.putExtra("fatherCode",fatherCode);
                intent.putExtra("childName",childName);
                intent.putExtra("childCode",childCode);


                startActivity(intent);
                return;
            }
        }
        showToast("拉取数据失败");

    }


    //根据传递过来的最大最小的数字进行范围设置
    public void setRegion001(final EditText edit, final String MIN_STRING, final String MAX_STRING) {
        final double MIN_MARK = Double.parseDouble(MIN_STRING);
        final double MAX_MARK = Double.parseDouble(MAX_STRING);

        edit.addTextChangedListener(new TextWatcher() {

            private String old;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // "0.0" is left alone so the user can go on to type "0.05".
                if (s.toString().equals("0.0")) ;
                else {
                    //判断小数点后两位的数字的限制，保证前面的数字输入之后，在7的基础之上输入小数
                    if (s.length() > old.length()) {
                        if (s.toString().contains(".")) {
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                // Keeps two digits after the point, so "12.345" becomes "12.34".
                                s = s.toString().subSequence(0,
                                        s.toString().indexOf(".") + 3);
                                edit.setText(s);
                                edit.setSelection(edit.getText().toString().length());
                            }
                            //判断输入的数字是否超出限制，直接回弹限制值
                            else if (start > 1) {
                                if (MIN_MARK != -1 && MAX_MARK != -1) {
                                    double etNum = Double.parseDouble(s.toString());
                                    if (etNum > MAX_MARK) {
                                        s = MAX_STRING;
                                        edit.setText(s);
                                    } else if (etNum <= MIN_MARK) {
                                        Log.i("AA", "set minValue-0.01");
                                        s = MIN_STRING;
                                        edit.setText(s);
                                        edit.setSelection(MIN_STRING.length());
                                    }
                                    // When the edit position lies beyond the length of MAX_STRING
                                    // the cursor is moved to the end of the new text.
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

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                int length = s.toString().length();
                // Normalises shapes of input: "0.00" to "0.01", "00" to "0", any two-character
                // integer starting with 0 such as "05" to "0", and "." to "0.".
                if (length == 4 && s1.equals("0.00")) {
                    edit.setText("0.01");
                    edit.setSelection("0.01".length());
                }
                if (length == 2 && s1.equals("00")) {
                    edit.setText("0");
                    edit.setSelection("0".length());
                }
                if (length == 2 && !s1.contains(".") && s1.startsWith("0")) {
                    edit.setText("0");
                    edit.setSelection("0".length());
                }
                if (length == 1 && s1.equals(".")) {
                    edit.setText("0.");
                    edit.setSelection("0.".length());
                }
                if (s != null && !s.equals("")) {
                    if (MIN_MARK != -1 && MAX_MARK != -1) {
                        double num = 0;
                        try {
                            // Unparseable text counts as 0 here, so it is never clamped to the
                            // maximum.
                            num = Double.parseDouble(s.toString());
                        } catch (NumberFormatException ignored) {
                        }
                        if (num > MAX_MARK) {
                            edit.setText(String.valueOf(MAX_STRING));
                            edit.setSelection(String.valueOf(MAX_STRING).length());
                        }
                    }
                }
                String location=tv_location.getText().toString();
                // Same enabling rule as the location watcher, checked again here because the area
                // may be filled last.
                if (TextUtils.isEmpty(s.toString())||TextUtils.isEmpty(location)) {
                    //不可提交时的颜色#FFF4D6B3
                    tv_submit.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFF4D6B3")));
                    tv_submit.setEnabled(false);
                } else {
                    tv_submit.setBackgroundTintList(null);
                    tv_submit.setEnabled(true);
                }
            }
        });
    }


    @Override
    public void error(String text) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast(text);
    }


    @Override
    public void setPersenter(LandEvaluateActivityContract.LandEvaluatePersenter persenter) {
        this.landEvaluatePersenter = persenter;
    }

    @Override
    public void onHttpError(String text) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast("网络错误");
    }


    /**
     * Rounds half-up to two decimals, so "2.345" gives "2.35" and "7" gives "7.00"; text that
     * BigDecimal cannot parse prints the stack trace and returns "".
     */
    private String keepDouble(String meString) {
        try {
            BigDecimal b = new BigDecimal(meString);
            return b.setScale(2, BigDecimal.ROUND_HALF_UP) + "";
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }




}
