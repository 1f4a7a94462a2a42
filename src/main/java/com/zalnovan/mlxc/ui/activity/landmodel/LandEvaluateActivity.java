/*
 * Runs the two-step land valuation form and turns the server's base price into a unit price and a
 * total price for the result screen. Fragment slot 0 is the basic-info page and slot 1 is the soil
 * and equipment page. The tabs and the next and previous buttons all switch pages through
 * onNoMultiClick, and the second page opens only after the first page passes checkFragmentInfo.
 * The evaluate button sends the land type and county code through the presenter. getDataSuccess
 * then reads both fragments, computes the prices and starts LandEvaluateResultActivity. The static
 * activity reference and the static isGoToNext flag let the result screen close this one, or have
 * it reset to the first page when the user comes back.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.LandEvaluateBean;
import com.zalnovan.mlxc.contract.LandEvaluateActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.LandEvaluateAcitiryPersenterImpl;
import com.zalnovan.mlxc.ui.fragment.LandEquipmentFragment;
import com.zalnovan.mlxc.ui.fragment.LandInfoFragment;

import java.math.BigDecimal;
import java.util.HashMap;

public class LandEvaluateActivity extends BaseNetActivity implements LandEvaluateActivityContract.LandEvaluateView<LandEvaluateActivityContract.LandEvaluatePersenter>{

    private ImageView back;
    private TextView title;
    private TextView baseinfoTv;
    private View baseLine;
    private TextView moreinfoTv;
    private View moreLine;
    private FrameLayout frame;
    /**
     * Filled from launch extras in initView; the prices sent to the result screen come from the
     * fragments instead.
     */
    public String location;
    public String use;
    public String area;
    public String year;

    //报价
    private String areaPrice;
    private String totalPrice;
    public String mProvinceName;
    public String mProvinceCode;
    public  String mCityName;
    public  String mCityCode;
    public String mCountyName;
    public  String mCountyCode;
    public String mStreetName;
    public String mStreetCode;
    public  String mVillageName;
    public String mVillageCode;
    private String fatherName;
    private String fatherCode;
    private String childName;
    private String childCode;


    //页底按钮
    private LinearLayout lly_pageTwo_btn;
    private Button btn_next;
    private TextView btn_evaluate;
    private TextView btn_last;


    /**
     * Assigned only through setPersenter; the evaluate button calls getData on it, so that
     * callback must have run before the button is tapped.
     */
    private LandEvaluateActivityContract.LandEvaluatePersenter landEvaluatePersenter;
    private LandInfoFragment frag1;
    private LandEquipmentFragment frag2;

    /**
     * Slot 0 holds the LandInfoFragment (tag "land_info") and slot 1 holds the
     * LandEquipmentFragment (tag "land_equipment"); onNoMultiClick casts by index, so the order
     * matters.
     */
    private Fragment[] fragments = new Fragment[2];
    private FragmentManager fragmentManager;
    private CustomProgress mCustomProgress;
    /**
     * Holds the latest instance so the static finishActivity can close this screen from the result
     * screen's back button.
     */
    private static LandEvaluateActivity activity;
    /**
     * Set once the result screen is started; onResume reads it and clears it so the form returns
     * to page one only on the first resume after the result screen.
     */
    public static boolean isGoToNext = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    public static void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_land_evaluate;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("土地估价");
        new LandEvaluateAcitiryPersenterImpl(this);

        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, fragments found by tag are reused, so no second copy is
        // stacked in the frame; only the info page is added now, and the equipment page is added
        // the first time it is opened.
        Fragment restoredInfo = fragmentManager.findFragmentByTag("land_info");
        Fragment restoredEquipment = fragmentManager.findFragmentByTag("land_equipment");
        fragments[0] = restoredInfo != null ? restoredInfo : new LandInfoFragment();  //基本信息
        fragments[1] = restoredEquipment != null ? restoredEquipment : new LandEquipmentFragment(); //地力情况
        if (restoredInfo == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frame, fragments[0], "land_info");
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void initView() {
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

        }

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        // Tapping the title opens LandEvaluateSimplifyActivity through onNoMultiClick.
        title.setOnClickListener(this);
        baseinfoTv = (TextView) findViewById(R.id.baseinfo_tv);
        baseinfoTv.setOnClickListener(this);
        baseLine = (View) findViewById(R.id.base_line);
        baseLine.setOnClickListener(this);
        moreinfoTv = (TextView) findViewById(R.id.moreinfo_tv);
        moreinfoTv.setOnClickListener(this);
        moreLine = (View) findViewById(R.id.more_line);
        moreLine.setOnClickListener(this);
        frame = (FrameLayout) findViewById(R.id.frame);

        lly_pageTwo_btn = (LinearLayout) findViewById(R.id.lly_pageTwo_btn);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        btn_last = (TextView) findViewById(R.id.btn_last);
        btn_last.setOnClickListener(this);
        btn_evaluate = (TextView) findViewById(R.id.btn_evaluate);
        btn_evaluate.setOnClickListener(this);

        //长按标题时消费事件，不做处理
        title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }


    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.baseinfo_tv:  //切换到评估信息Frament
                //设置按钮样式
                baseinfoTv.setTextColor(getResources().getColor(R.color.textBlack28));
                baseinfoTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                baseLine.setVisibility(View.VISIBLE);
                baseLine.setBackgroundColor(getResources().getColor(R.color.h_orange0c));
                moreinfoTv.setTextColor(getResources().getColor(R.color.textGray5D));
                moreinfoTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                moreLine.setVisibility(View.GONE);
                //切换Frament
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Before the equipment page has ever been added, only the info page is in the
                // frame, so the transaction is left uncommitted and nothing needs hiding.
                if (fragments[1].isAdded()) {
                    fragmentTransaction.hide(fragments[1]).show(fragments[0]).commit();
                }
                //切换按钮样式
                btn_next.setVisibility(View.VISIBLE);
                lly_pageTwo_btn.setVisibility(View.GONE);
                break;
            case R.id.moreinfo_tv:  //切换到地力情况Frament
                //判断必填项是否填写完成，跳转到第2个Fragment时执行，如果从第2个Fragment返回时就不用执行
                if (!((LandInfoFragment) fragments[0]).checkFragmentInfo()) {
                    return;
                }
                //设置按钮样式
                moreinfoTv.setTextColor(getResources().getColor(R.color.textBlack28));
                moreinfoTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                moreLine.setVisibility(View.VISIBLE);
                moreLine.setBackgroundColor(getResources().getColor(R.color.h_orange0c));
                baseinfoTv.setTextColor(getResources().getColor(R.color.textGray5D));
                baseinfoTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                baseLine.setVisibility(View.GONE);
                //切换Frament
                FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction();
                if (fragments[1].isAdded()) {
                    fragmentTransaction2.hide(fragments[0]).show(fragments[1]).commit();
                } else {
                    // The first visit adds the equipment page with its tag, so later switches and
                    // restores find it as already added.
                    fragmentTransaction2.hide(fragments[0]).add(R.id.frame, fragments[1], "land_equipment").commit();
                }
                //切换按钮样式
                btn_next.setVisibility(View.GONE);
                lly_pageTwo_btn.setVisibility(View.VISIBLE);
                break;
            case R.id.title:
                openActivity(new Intent(LandEvaluateActivity.this, LandEvaluateSimplifyActivity.class));
                break;
            case R.id.btn_next:     //评估信息界面的下一步
                //判断必填项是否填写完成，跳转到第2个Fragment时执行，如果从第2个Fragment返回时就不用执行
                if (((LandInfoFragment) fragments[0]).checkFragmentInfo()) {
                    // Reuses the tab's click handling to switch pages; that handler runs
                    // checkFragmentInfo again before it switches.
                    moreinfoTv.performClick();
                }
                break;
            case R.id.btn_last:     //地力情况界面的上一步
                baseinfoTv.performClick();
                break;
            case R.id.btn_evaluate: //地力情况界面的计算
                // Stored in fields because getDataSuccess reads the checked counts, area, years
                // and region from these same fragments when the reply arrives.
                frag1 = (LandInfoFragment) fragments[0];
                frag2 = (LandEquipmentFragment) fragments[1];
                if (frag1.checkFragmentInfo()) {
                    // The request carries only the land type and the county code; the area and the
                    // years are applied locally once the reply arrives.
                    HashMap<String, String> canshutiao = new HashMap<>();
                    canshutiao.put("landType", "" + frag1.curLandType);
                    canshutiao.put("areaCode", frag1.mCountyCode);
                    // The dialog is not cancelable, and getDataSuccess, error and onHttpError each
                    // dismiss it.
                    mCustomProgress = CustomProgress.show(LandEvaluateActivity.this,
                            "计算中...", false, null);
                    landEvaluatePersenter.getData("https://api.landapp.example/", "mlxc_land_app/LandPrice/getLandAreaPrice_V2", canshutiao);
                }
                break;
        }
    }

    /**
     * 农田估价返回数据
     */
    @Override
    public void getDataSuccess(LandEvaluateBean bean) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // A null or empty list, or an empty areaPrice in the first entry, counts as a failed fetch
        // and shows a toast.
        if (null != bean.getData() && !bean.getData().isEmpty() &&
                !TextUtils.isEmpty(bean.getData().get(0).getAreaPrice())) {
            String areaPrice = bean.getData().get(0).getAreaPrice();

            //根据选中了几项来计算 土地报价倍率 单价累计增加倍率 =  每选中一项 报价 增加一次 土地报价
            int totalCheckedType = frag1.getCheckedTypeCount() + frag2.getCheckedTypeCount();
            BigDecimal multiple = new BigDecimal(areaPrice);
            BigDecimal rate = new BigDecimal("0.02");
            BigDecimal unitPrice = multiple;
            for (int i = 0; i < totalCheckedType; i++) {
                unitPrice = unitPrice.add(multiple.multiply(rate));
            }

            // new BigDecimal throws NumberFormatException on text that is not a number, including
            // empty text, so this relies on the area field holding a number.
            BigDecimal landArea = new BigDecimal(frag1.et_area.getText().toString());
            BigDecimal years = new BigDecimal("" + frag1.numbers);

            Intent intent = new Intent(LandEvaluateActivity.this, LandEvaluateResultActivity.class);
            intent.putExtra("location", frag1.tv_location.getText().toString() + "");
            intent.putExtra("use", frag1.curLandName);
            intent.putExtra("area", frag1.et_area.getText().toString() + "");
            intent.putExtra("year", "" + frag1.numbers);
            intent.putExtra("totalCheckedType", totalCheckedType);
            intent.putExtra("areaPrice", keepDouble("" + unitPrice));
            //公式： 总价 = 单价 * 面积 * 年限
            intent.putExtra("totalPrice", keepDouble("" + unitPrice.multiply(landArea).multiply(years)));

            intent.putExtra("mProvinceName", frag1.mProvinceName);
            intent.putExtra("mProvinceCode", frag1.mProvinceCode);
            intent.putExtra("mCityName", frag1.mCityName);
            intent.putExtra("mCityCode", frag1.mCityCode);
            intent.putExtra("mCountyName", frag1.mCountyName);
            intent.putExtra("mCountyCode", frag1.mCountyCode);

            intent.putExtra("fatherName", "耕地");
            intent.putExtra("fatherCode", "plowland");

            intent.putExtra("childName", frag1.curLandName);
            // Any land name other than the three listed leaves the code empty, and switching on a
            // null curLandName would throw NullPointerException.
            String code = "";
            switch (frag1.curLandName) {
                case "水田":
                    code = "paddy_field";
                    break;
                case "水浇地":
                    code = "irrigated_land";
                    break;
                case "旱地":
                    code = "dry_land";
                    break;
            }
            intent.putExtra("childCode", code);

            intent.putExtra("isShowRankLayout", true);
            startActivity(intent);
            // Set after startActivity so that when the user returns from the result screen,
            // onResume switches the form back to the info page.
            isGoToNext = true;
        } else {
            showToast("拉取数据失败");
        }
    }

    /**
     * Presenter failure path: clears the progress dialog and shows the presenter's message as it
     * is.
     */
    @Override
    public void error(String msg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast(msg);
    }

    @Override
    public void setPersenter(LandEvaluateActivityContract.LandEvaluatePersenter presenters) {
        landEvaluatePersenter = presenters;
    }

    /**
     * Network failure path: clears the dialog and shows a fixed message instead of msg.
     */
    @Override
    public void onHttpError(String msg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast("网络错误");
    }

    /**
     * 保留两位小数 带四舍五入
     */
    private String keepDouble(String value) {
        try {
            BigDecimal result = new BigDecimal(value);
            return result.setScale(2, BigDecimal.ROUND_HALF_UP) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reuses the info tab's click handling, so the styles, the shown fragment and the bottom
        // buttons all reset to page one.
        if (isGoToNext) {
            baseinfoTv.performClick();
            isGoToNext = false;
        }
    }
}
