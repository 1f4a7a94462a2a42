/*
 * Records a walked field boundary on a Baidu map and reports its area, perimeter and a slope
 * reading. The location client delivers a fix every second. While isMeasuring is true, each fix is
 * appended to points and the trace is redrawn as a polyline. The tv_stop action closes the points
 * into a polygon overlay, computes its spherical area in square metres and 亩 plus its perimeter,
 * then empties points. A gyroscope listener integrates angular rate into angles and turns the
 * x-axis angle into the podu slope shown at the top. isMeasuring and points are shared by the
 * location callback, the click handlers and back handling; the last uses them to decide whether
 * leaving needs a confirmation.
 */
package com.zalnovan.mlxc.ui.activity.home;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 描述：测量-界面
 */
public class MeasureActivity extends BaseNetActivity implements View.OnClickListener {
    /**
     * Set to null in onDestroy, so a location callback arriving later returns at its null check
     * instead of touching a destroyed map.
     */
    private MapView mMapView = null;
    private LocationClient mLocationClient;
    private BaiduMap mBaiduMap;
    private MyLocationConfiguration mLocationConfiguration;
    private ImageView back;
    private TextView title;

    /**
     * 途径的点
     */
    private ArrayList<LatLng> points;
    /**
     * false - 停止定位或未开始定位
     * true - 正在定位
     */
    private boolean isMeasuring = false;

    /**
     * 方法：实时定位，点标记图标
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //获取纬度信息
            double latitude = location.getLatitude();
            //获取经度信息
            double longitude = location.getLongitude();
            Log.e("纬度:", ": " + latitude);
            Log.e("经度:", ": " + longitude);
            // height only changes when a fix carries altitude; otherwise it keeps the previous
            // value, starting from 0.0.
            if (location.hasAltitude()) {
                height = location.getAltitude();//海拔高度
            }
            // Returns once the activity is destroyed and mMapView is null.
            if (location == null || mMapView == null) {
                return;
            } else {
                //定位数据
                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(location.getRadius() + 250)    //定位精准范围
                        .direction(location.getDirection())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                //设置定位数据
                mBaiduMap.setMyLocationData(locationData);
                // Each fix is appended to the whole trace. A new polyline of all points is then
                // added on top of the earlier ones, so the map shows the path walked so far.
                if (isMeasuring) {
                    //坐标数据
                    points.add(new LatLng(latitude, longitude));
                    //画线
                    OverlayOptions ooPolyline = new PolylineOptions().width(10)
                            .color(0xAAFF0000).points(points);
                    mBaiduMap.addOverlay(ooPolyline);
                }
            }
        }
    }

    /**
     * 底部第一个布局的控件
     */
    private LinearLayout lly_bottomMenu1;
    /**
     * ["开始"] 、 ["暂停"] 按钮
     */
    private ImageView iv_start;
    /**
     * ["重新绘制"] 按钮
     */
    private TextView tv_restart;
    /**
     * ["完 成"] 按钮
     */
    private TextView tv_stop;

    /**
     * ["测量完成"] 按钮
     */
    private TextView tv_btn_complete;

    /**
     * Holds the "测量完成" button. It stays hidden until start is first pressed.
     */
    private RelativeLayout rel_btn_complete;

    /**
     * 面积（亩）
     */
    private TextView tv_area1;
    /**
     * 面积（平方米）
     */
    private TextView tv_area2;
    /**
     * 周长
     */
    private TextView tv_total_length;

    /**
     * 第二个底部布局对应的控件
     */
    private LinearLayout lly_bottomMenu2;
    private TextView tv_bottom2_area;
    private TextView tv_bottom2_podu;
    private TextView tv_bottom2_circle;
    private TextView tv_bottom2_height;

    private TextView tv_top_height;
    private TextView tv_top_podu;
    private LinearLayout lly_top;

    private double height = 0.0;
    /**
     * Slope in degrees, kept in the range [0, 90) by the gyroscope listener. It is read again when
     * the completed results are shown.
     */
    private float podu = 0.0f;

    /**
     * Uses title, which initView binds, and ends by starting the gyroscope listener through
     * initPoDu.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        this.setCurrentActivity(this);
        title.setText("绿领计亩器");
        //百度地图
        mMapView = findViewById(R.id.bmapView);
        //获取地图控制器
        mBaiduMap = mMapView.getMap();
        //设置地图缩放比例
        MapStatus mapStatus = new MapStatus.Builder().zoom(18).build();
        //地图状态更新
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        //设置地图状态
        mBaiduMap.setMapStatus(mapStatusUpdate);
        //开启交通图
        mBaiduMap.setTrafficEnabled(true);
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //设置定位图层配置信息
        mLocationConfiguration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, true, null);
        // FOLLOWING mode keeps the map centred on each new location as it arrives.
        mBaiduMap.setMyLocationConfiguration(mLocationConfiguration);
        //定位初始化
        mLocationClient = new LocationClient(this);
        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        //打开GPS
        option.setOpenGps(true);
        //设置返回经纬度坐标类型：bd09ll 百度经纬度坐标
        option.setCoorType("bd09ll");
        //定位间隔时间
        option.setScanSpan(1000);
        //设置是否需要海拔高度信息
        option.setIsNeedAltitude(true);
        // Coordinates come in bd09ll. The polygon overlays expect this coordinate system.
        mLocationClient.setLocOption(option);
        //定位传递的数据监听
        MyLocationListener myBDLocationListener = new MyLocationListener();
        //添加位置监听
        mLocationClient.registerLocationListener(myBDLocationListener);
        //开启定位
        mLocationClient.start();
        // Registers the gyroscope listener here. onResume registers the same listener again when
        // the activity comes to the front.
        initPoDu();
    }

    @Override
    protected void initView() {
        // The point list is created here, before any location fix or click can use it.
        points = new ArrayList<>();
        lly_top = findViewById(R.id.lly_top);
        tv_top_height = findViewById(R.id.tv_top_height);
        tv_top_podu = findViewById(R.id.tv_top_podu);
        // podu is still 0 at this point, so the top slope label starts at "0.00".
        tv_top_podu.setText(keepDouble("" + podu));
        back = this.findViewById(R.id.back);
        back.setOnClickListener(this);
        title = this.findViewById(R.id.title);
        title.setOnClickListener(this);

        iv_start = findViewById(R.id.iv_start);
        iv_start.setOnClickListener(this);
        tv_restart = findViewById(R.id.tv_restart);
        tv_restart.setOnClickListener(this);
        tv_stop = findViewById(R.id.tv_stop);
        tv_stop.setOnClickListener(this);

        rel_btn_complete = findViewById(R.id.rel_btn_complete);
        tv_btn_complete = findViewById(R.id.tv_btn_complete);
        tv_btn_complete.setOnClickListener(this);
        tv_area1 = findViewById(R.id.tv_area1);
        tv_area2 = findViewById(R.id.tv_area2);
        tv_total_length = findViewById(R.id.tv_total_length);

        // The restart, finish and complete controls stay hidden until iv_start is pressed.
        rel_btn_complete.setVisibility(View.GONE);
        tv_restart.setVisibility(View.GONE);
        tv_stop.setVisibility(View.GONE);
        lly_bottomMenu1 = findViewById(R.id.lly_bottomMenu1);
        lly_bottomMenu2 = findViewById(R.id.lly_bottomMenu2);

        tv_bottom2_area = findViewById(R.id.tv_bottom2_area);
        tv_bottom2_podu = findViewById(R.id.tv_bottom2_podu);
        tv_bottom2_circle = findViewById(R.id.tv_bottom2_circle);
        tv_bottom2_height = findViewById(R.id.tv_bottom2_height);
        // The altitude comes from the last cached GPS fix and is read only once, when the view is
        // set up.
        tv_top_height.setText(keepDouble("" + getHaiBaHeight()));
        tv_bottom2_height.setText(keepDouble("" + getHaiBaHeight()));
    }

    /**
     * 方法：获取海拔高度
     *
     * @return hight 海拔高度
     */
    private double getHaiBaHeight() {
        // 获取位置管理服务
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // 查找到服务信息
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // Returns null when the GPS provider has no cached fix; 0 is shown in that case.
        if (location == null) {
            return 0;
        }
        return location.getAltitude();
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                //返回
                if (isMeasuring) {
                    confirmQuit("正在测量数据，返回将会清空数据");
                } else if (points.size() > 0) {
                    confirmQuit("返回会清空已测量的数据，是否确认返回？");
                } else {
                    finish();
                }
                break;
            // Toggles recording. Pausing keeps points, so pressing start again continues the same
            // trace.
            case R.id.iv_start:
                //开始/暂停
                lly_top.setVisibility(View.VISIBLE);
                // Shows the controls on every press, including a press that pauses.
                rel_btn_complete.setVisibility(View.VISIBLE);
                tv_restart.setVisibility(View.VISIBLE);
                tv_stop.setVisibility(View.VISIBLE);
                //开始或停止测量
                if (!isMeasuring) {
                    isMeasuring = true;
                    iv_start.setImageResource(R.mipmap.ic_pause_mlxc);
                } else {
                    isMeasuring = false;
                    iv_start.setImageResource(R.mipmap.ic_start);
                }
                break;
            // If anything was recorded, or recording is on, at least 3 points are needed. For
            // example, with 2 points the toast shows and the second layout stays hidden. Otherwise
            // this goes straight to the second layout with whatever figures are already shown,
            // either from an earlier stop or "0.00".
            case R.id.tv_btn_complete:
                //测量完成
                if (isMeasuring || !points.isEmpty()) {
                    if (points.size() < 3) {
                        showToast("记录的坐标点过少");
                        return;
                    }
                    // Hands closing the polygon and filling the area fields to tv_stop's click
                    // handling before the second layout appears.
                    tv_stop.performClick();
                }
                //隐藏底部第一个布局，显示底部第二个布局
                lly_bottomMenu1.setVisibility(View.GONE);
                lly_bottomMenu2.setVisibility(View.VISIBLE);
                // Takes the podu value current at the moment of completion.
                tv_bottom2_podu.setText(keepDouble("" + podu) + " 度");
                lly_top.setVisibility(View.GONE);
                break;
            // Resets recording, the point list and every figure. mBaiduMap.clear() also removes
            // the drawn polylines and polygons.
            case R.id.tv_restart:
                //重新测量
                isMeasuring = false;
                points.clear();
                iv_start.setImageResource(R.mipmap.ic_start);
                tv_area1.setText("0.00");
                tv_area2.setText("0.00");
                tv_total_length.setText("0.00");
                tv_bottom2_area.setText("0.00");
                tv_bottom2_circle.setText("0.00");
                mBaiduMap.clear();
                break;
            case R.id.tv_stop:
                //完成-坐标点多边形区域
                if (points.size() < 3) {
                    showToast("记录的坐标点过少");
                    return;
                }
                //参数为要添加的多边形各顶点的地理坐标
                OverlayOptions mOverlayOptions = new PolygonOptions()
                        .points(points)    //设置多边形坐标点
                        .fillColor(0xAAFFFF00)  //设置多边形填充颜色
                        .stroke(new Stroke(5, 0xAA00FF00));     //设置多变形边框信息
                //添加多变形覆盖物
                mBaiduMap.addOverlay(mOverlayOptions);
                //计算面积
                CalcArea(points);
                // The trace is emptied once it is measured. Afterwards back exits without a prompt
                // unless recording is on, and pressing finish again shows the too-few-points
                // toast.
                points.clear();
                isMeasuring = false;
                iv_start.setImageResource(R.mipmap.ic_start);
                break;
        }
    }

    /**
     * Uses the same rules as the back icon: ask while recording or while unmeasured points exist,
     * otherwise close at once.
     */
    @Override
    public void onBackPressed() {
        if (isMeasuring) {
            confirmQuit("正在测量数据，返回将会清空数据");
            return;
        }
        if (points.size() > 0) {
            confirmQuit("返回会清空已测量的数据，是否确认返回？");
            return;
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume (),实现地图生命周期管理
        mMapView.onResume();
        // Restarts the location updates that onPause stops.
        mLocationClient.start();
        //注册传感器，注册监听器
        mSensorManager.registerListener(mSensorEventListener, mSensor,
                SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause (),实现地图生命周期管理
        mMapView.onPause();
        // Location is stopped here and started again in onResume.
        mLocationClient.stop();
        //取消注册传感器监听
        mSensorManager.unregisterListener(mSensorEventListener);
        Log.i("AA", "测量--onPause");
    }

    /**
     * Turns off the location layer before destroying the map view, then clears the field that the
     * location callback checks.
     */
    @Override
    protected void onDestroy() {
        //退出时销毁定位
        mBaiduMap.setMyLocationEnabled(false);
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    /**
     * 计算面积
     */
    private void CalcArea(ArrayList<LatLng> latlngs) {
        // The area of the polygon through all the points, on a sphere of getDistance's radius: each
        // edge adds its longitude span times (2 + the sines of its two latitudes); half the sum
        // times the radius squared is the area.
        double area = 0;
        // The modulo index pairs the last point with the first, which closes the polygon.
        for (int i = 0; i < latlngs.size(); i++) {
            LatLng a = latlngs.get(i), b = latlngs.get((i + 1) % latlngs.size());
            area += Math.toRadians(b.longitude - a.longitude) * (2 + Math.sin(Math.toRadians(a.latitude)) + Math.sin(Math.toRadians(b.latitude)));
        }
        // The sum's sign depends on walking direction, so abs gives the same area either way. The
        // radius in metres matches getDistance's 6371 km. For example, a square of 0.001° sides at
        // the equator sums to -2d·sin d, giving about 111.19² ≈ 12364 m², which shows as about
        // 18.55 亩.
        area = Math.abs(area) * 6371000.0 * 6371000.0 / 2;
        // new BigDecimal(double) keeps the full binary value. keepDouble later rounds it to two
        // decimals for display.
        BigDecimal bigDecimal = new BigDecimal(area);
        BigDecimal bigDecimalCoe = new BigDecimal("0.0014999925");
        BigDecimal finalDecimal = bigDecimal.multiply(bigDecimalCoe);
        //计算平方米对应的亩数
        tv_area1.setText(keepDouble("" + finalDecimal));  //亩数
        tv_area2.setText(keepDouble("" + area));   //平方米
        double fullLen = 0;     //总米数 - 周长
        // Every side, the last one back to the first point.
        for (int i = 0; i < latlngs.size(); i++) {
            // Sums the sides including the closing one. For the 0.001° equatorial square, that is
            // 4 × 111.19 ≈ 444.8 m.
            fullLen += getDistance(latlngs.get(i), latlngs.get((i + 1) % latlngs.size()));
        }
        tv_total_length.setText(keepDouble("" + fullLen));
        // Builds the summary from the already rounded label texts, so both layouts show identical
        // numbers.
        tv_bottom2_area.setText(tv_area2.getText().toString() + " 平方米/ " + tv_area1.getText().toString() + " 亩");
        tv_bottom2_circle.setText(tv_total_length.getText().toString() + " 米");
    }

    /**
     * 计算两个坐标点的距离
     *
     * @param loc1 纬度、经度
     * @param loc2 纬度、经度
     * @return 距离，单位为米
     */
    public double getDistance(LatLng loc1, LatLng loc2) {
        //地球半径,单位为km
        double radiusKm = 6371.0;
        //角度换算
        double degree2Radian = 0.017453292519943295;
        //计算经度的弧度
        double radLngF = degree2Radian * loc1.longitude;
        double radLngB = degree2Radian * loc2.longitude;
        //计算纬度的弧度
        double radLatF = degree2Radian * loc1.latitude;
        double radLatB = degree2Radian * loc2.latitude;

        // Spherical law of cosines. acos gives the central angle in radians, and times the radius
        // in km gives the distance. The argument is kept within [-1, 1], since rounding for two
        // identical points can push it just above 1.
        double distance = Math.acos(Math.min(1.0, Math.max(-1.0, Math.sin(radLatF) * Math.sin(radLatB) + Math.cos(radLatF) * Math.cos(radLatB) * Math.cos(radLngB - radLngF))));
        // Two points 0.001° of latitude apart give about 1.745e-5 rad × 6371 km ≈ 0.1112 km, which
        // returns as about 111.2 m.
        double distanceKm = distance * radiusKm;
        return distanceKm * 1000;//转为米
    }

    /**
     * 1. 创建SensorManager支持类
     * 2. 实例化SensorManager
     * 3. 创建需要的Sersor对象
     * 4. 定义处理传感器事件的处理类
     * 5. 注册处理类
     */
    private SensorManager mSensorManager;
    /**
     * The gyroscope returned by getDefaultSensor in initPoDu.
     */
    private Sensor mSensor;

    /**
     * Kept as a long, the same type as the nanosecond event timestamps. dT is the difference of
     * two of them.
     */
    private long timestamp = 0L;
    /**
     * Running angle per axis in radians, integrated from rate × elapsed time.
     */
    private float[] angle = new float[3];
    /**
     * The last accepted angles in degrees. A value of exactly 0 is treated as not yet set.
     */
    private float gx = 0f, gy = 0f, gz = 0f;
    //纳秒到秒的单位转换
    private static final float NS2S = 1.0f / 1000000000.0f;
    /**
     * 用户获取手机陀螺仪，角速度传感器传回的数据x,y,z轴对应的角速度数据
     */
    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        //复写 - 传感器精准度变化
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        //复写 - 传感器数据变化
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Unreliable events are skipped without updating timestamp, so the next accepted
            // event's dT spans the gap.
            if (event.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
                return;
            }

            if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                if (timestamp != 0) {
                    //unit: rad/s 计算每两次数据收入的事件间隔
                    final float dT = (event.timestamp - timestamp) * NS2S;
                    angle[0] += event.values[0] * dT;
                    angle[1] += event.values[1] * dT;
                    angle[2] += event.values[2] * dT;
                    //弧度换算为角度
                    float anglex = (float) Math.toDegrees(angle[0]);
                    float angley = (float) Math.toDegrees(angle[1]);
                    float anglez = (float) Math.toDegrees(angle[2]);
                    // gx and the slope label change only on a move of at least 0.5°. For example,
                    // with gx = 10.2, an anglex of 10.6 is ignored but 10.8 updates it. An angle
                    // of -100 gives -100 % 90 = -10, so podu = 10.
                    if (gx != 0.0f) {
                        if (Math.abs(gx - anglex) >= 0.5) {
                            gx = anglex;
                            podu = Math.abs(gx % 90);
                            tv_top_podu.setText(keepDouble("" + podu));
                            Log.i("AA", "anglex===------------>" + anglex);
                        }
                    } else {
                        gx = anglex;
                    }
                    if (gy != 0) {
                        if (Math.abs(gy - angley) >= 0.5)
                            gy = angley;
                    } else {
                        gy = angley;
                    }
                    gz = anglez;
                }
                timestamp = event.timestamp;
            }
        }
    };

    /**
     * Rounds to two decimals with half-up, so "12.345" becomes "12.35". Text that BigDecimal
     * cannot parse, such as "NaN" or "Infinity" from a double, falls back to "0.00".
     */
    private String keepDouble(String data) {
        try {
            //保留两位小数，小于2位小数的，补0，第二个参数为采用四舍五入
            BigDecimal bigDecimal = new BigDecimal(data);
            BigDecimal bigDecimal1 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            String strVal = "" + bigDecimal1;
            return strVal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.00";
    }

    /**
     * Called once from init. After that, onPause and onResume unregister and re-register the same
     * listener.
     */
    private void initPoDu() {
        //1.创建SensorManager支持类
        //2.实例化SensorManager
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        //3.创建需要的Sersor对象
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        //4.定义处理传感器事件的处理类
        //5.注册处理类
        mSensorManager.registerListener(mSensorEventListener, mSensor,
                SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Shows a modal prompt that an outside tap cannot close. The left button, labelled 确定, closes
     * the activity; the right one, labelled 取消, only closes the prompt. On any dismissal the shade
     * is reset to 1.0.
     */
    private void confirmQuit(String data) {
        PopWindowUtil popWindowUtil = new
                PopWindowUtil.Builder(this)
                .setContentView(R.layout.popwindow_quit)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(false)
                .setShade(0.7f)
                .builder()
                .showCenter();
        TextView title = (TextView) popWindowUtil.getItemView(R.id.title);
        title.setText(data);
        TextView tv_right = (TextView) popWindowUtil.getItemView(R.id.right);
        tv_right.setText("取消");
        TextView tv_left = (TextView) popWindowUtil.getItemView(R.id.left);
        tv_left.setText("确定");
        //回调
        popWindowUtil.setOnClickListener(R.id.left, v -> {
            popWindowUtil.dismiss();
            finish();
        });
        popWindowUtil.setOnClickListener(R.id.right, v -> popWindowUtil.dismiss());
        popWindowUtil.setdismissListener(() -> {
            popWindowUtil.setShadeLevl(1.0f);
            popWindowUtil.dismiss();
        });
    }
    /**
     * 设置布局
     */
    @Override
    protected int setLayout() {
        // The layout that initView's findViewById calls depend on.
        return R.layout.activity_measure;
    }
}
