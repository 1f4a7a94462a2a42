/*
 * Collects a loan's collateral details: the region, chosen in AddressHierarchyActivity, the area,
 * and for loan type 1 a contract start and end. The form is checked, posted through the presenter,
 * and the returned ids are stored in BaseInfo before WantLoanAmountActivity opens with the entered
 * values. Subclasses change the behaviour only by overriding loanType(), which picks the title,
 * whether the period row is shown, which checks run and which fields are sent. init uses views
 * looked up in initView, so initView must run first.
 */
package com.zalnovan.mlxc.ui.activity.safeloan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseInfo;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.SafeLoanFillDataBean;
import com.zalnovan.mlxc.contract.LandFillDataActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.LandFillDataActPersenterImpl;
import com.zalnovan.mlxc.ui.addresspackage.AddressHierarchyActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The form for a loan's collateral: where it lies, its area and, for land, the contract period. The
 * answer carries the new loan's id and its file record's id; the amount screen follows with what
 * was filled in.
 */
public class LandFillDataActivity extends BaseNetActivity implements LandFillDataActivityContract.LandFillDataView<LandFillDataActivityContract.LandFillDataPersenter> {

    private ImageView back;
    private TextView title, tv_location, tv_btn_complete;
    private EditText et_area, et_start_time, et_end_time;
    private LinearLayout lly_land_time;
    private LandFillDataActivityContract.LandFillDataPersenter landFillDataPersenter;
    private CustomProgress mCustomProgress;
    /**
     * Set only from the region picker's result. checkInfo tests only the county code, and both
     * codes are sent as they are.
     */
    private String mCityCode, mCountyCode;

    /** 1 = land, 2 = house, as WantLoanAmountActivity and the later screens read "type". */
    protected int loanType() {
        // HouseFillDataActivity returns 2 here. Each branch in this class calls the method again
        // instead of caching the value.
        return 1;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        // The object is not kept; the presenter arrives through setPersenter.
        new LandFillDataActPersenterImpl(this);
        // Any type other than 1 gets the house title and hides the period row, whose fields then
        // go unchecked and unsent.
        if (loanType() == 1) {
            title.setText("土地承包经营权抵押贷款");
        } else {
            title.setText("农村住房财产权抵押贷款");
            lly_land_time.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        tv_location = findViewById(R.id.tv_location);
        tv_location.setOnClickListener(this);
        et_area = findViewById(R.id.et_area);
        lly_land_time = findViewById(R.id.lly_land_time);
        et_start_time = findViewById(R.id.et_start_time);
        et_end_time = findViewById(R.id.et_end_time);
        tv_btn_complete = findViewById(R.id.tv_btn_complete);
        tv_btn_complete.setOnClickListener(this);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_location:
                Intent intent = new Intent(this, AddressHierarchyActivity.class);
                intent.putExtra("title", "选择地区");
                intent.putExtra("isAutomatic", false);
                // Request code 101 is the one onActivityResult matches; hierarchy 3 requests a
                // three-level region (province, city, county).
                intent.putExtra("hierarchy", 3);
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_btn_complete:
                // When a check fails, checkInfo has already shown its toast and nothing is sent.
                if (checkInfo()) {
                    mCustomProgress = CustomProgress.show(this, "提交中...", false, null);
                    Map<String, String> params = new HashMap<>();
                    params.put("member_id", App.getInstance().getLoginUser().getMember_id());
                    // Adding "" turns the int into the "1" or "2" string the request carries.
                    params.put("loanType", loanType() + "");
                    params.put("cityCode", mCityCode);
                    params.put("areaCode", mCountyCode);
                    params.put("loanAreaValue", et_area.getText().toString().trim());
                    // The contract period is part of the request only for land; a house request
                    // has no period keys.
                    if (loanType() == 1) {
                        params.put("landStartTime", et_start_time.getText().toString().trim());
                        params.put("landEndTime", et_end_time.getText().toString().trim());
                    }
                    landFillDataPersenter.addLoanInfo("https://api.loanapp.example/", "mlxc_land_app/loan/addLoanInfo", params);
                }
                break;
            default:
                break;
        }
    }

    private boolean checkInfo() {
        // Checks run in order: region, then area, then period, and only the first failure shows a
        // toast. For example, with a region chosen and an area of "  ", trimming leaves "" and
        // 请输入面积 is shown.
        if (TextUtils.isEmpty(mCountyCode)) {
            showToast("请选择所在地区");
            return false;
        }
        if (TextUtils.isEmpty(et_area.getText().toString().trim())) {
            showToast("请输入面积");
            return false;
        }
        // A blank start or a blank end fails on its own; both are required for land.
        if (loanType() == 1 && (TextUtils.isEmpty(et_start_time.getText().toString().trim())
                || TextUtils.isEmpty(et_end_time.getText().toString().trim()))) {
            showToast("请输入承包期限");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a null intent leaves the earlier selection and
        // label as they were.
        if (resultCode == RESULT_OK && requestCode == 101 && data != null) {
            mCityCode = data.getStringExtra("mCityCode");
            mCountyCode = data.getStringExtra("mCountyCode");
            // The label joins the three names with slashes, province/city/county.
            tv_location.setText(data.getStringExtra("mProvinceName") + "/" + data.getStringExtra("mCityName")
                    + "/" + data.getStringExtra("mCountyName"));
        }
    }

    @Override
    public void addLoanInfoSuccess(SafeLoanFillDataBean data) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // data: the loan's id, then its file record's id
        BaseInfo.loanId = data.getData().get(0);
        // Both ids are stored in static BaseInfo fields, where later loan screens can read them.
        BaseInfo.loanFileId = data.getData().get(1);
        Intent intent = new Intent(this, WantLoanAmountActivity.class);
        intent.putExtra("type", loanType());
        intent.putExtra("cityCode", mCityCode);
        intent.putExtra("areaCode", mCountyCode);
        intent.putExtra("loanAreaValue", et_area.getText().toString().trim());
        // Sent even for a house. In that case they carry whatever the hidden fields hold.
        intent.putExtra("landStartTime", et_start_time.getText().toString().trim());
        intent.putExtra("landEndTime", et_end_time.getText().toString().trim());
        openActivity(intent);
    }

    @Override
    public void error(String msg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // The presenter's message is shown as it is, after the dialog closes.
        showToast(msg);
    }

    @Override
    public void setPersenter(LandFillDataActivityContract.LandFillDataPersenter persenter) {
        this.landFillDataPersenter = persenter;
    }

    @Override
    public void onHttpError(String error) {
        // HTTP errors only close the dialog; this screen shows no message for them.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_land_fill_data;
    }
}
