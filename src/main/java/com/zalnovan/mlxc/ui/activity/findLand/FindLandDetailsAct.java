/*
 * Shows one land demand listing. init reads the "landCode" extra, and getData fetches the record
 * with that code; the success callback then fills the views bound in initView and masks the
 * contact's name and phone. When the "isMy" extra is non-empty, the call bar is hidden and an edit
 * button is shown. Editing opens ReleaseFindLandAct with request code 101, and onActivityResult
 * reloads the listing with the code that screen returns. Failed fetches are ignored, so the views
 * keep whatever they showed before.
 */
package com.zalnovan.mlxc.ui.activity.findLand;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.FindLandDetailBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 找地详情
 */
public class FindLandDetailsAct extends BaseNetActivity implements View.OnClickListener {


    private TextView mTitle;
    private ImageView mBack;
    private TextView mPrice;
    private TextView mPriceUnit;
    private TextView mStateTv;
    private TextView mTitleTv;
    private TextView mTimeTv;
    private TextView mReadTv;
    private TextView mNumberTv;
    private TextView mRegionTv;
    private TextView mUesTv;
    private TextView mAreaTv;
    private TextView mFlowTimeTv;
    private TextView mTypeTv;
    private TextView mNameTv;
    /**
     * Placeholder text that stays visible only while the listing has no explanation; onSuccess
     * hides it once a non-empty explanation arrives.
     */
    private TextView instructions_tv;
    private TextView mPhoneTv;
    /**
     * Renders the listing's explanation as HTML, after getHtmlData wraps it in a full page.
     */
    private WebView mBaseinfoInstructionsTv;

    @Override
    protected int setLayout() {
        return R.layout.activity_findland_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // init uses views that initView binds, so initView must have run before this point.
        mTitle.setText("需求详情");

        // The same "landCode" extra is passed on to the edit screen in onNoMultiClick.
        getData(getIntent().getStringExtra("landCode"));
        // Any non-empty "isMy" value selects the owner's view. The completed-state branch in
        // onSuccess can still hide the edit button again afterwards.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("isMy"))){
            mCallPhone.setVisibility(View.GONE);
            title_right.setVisibility(View.VISIBLE);
            title_right.setTextColor(getResources().getColor(R.color.textOrangeF5));
            title_right.setText("编辑");
        }
    }

    /**
     * Sends the code as "land_demand_code". The raw-data and error callbacks do nothing, so a
     * failed request leaves the screen unchanged.
     */
    private void getData(String id) {
        Map<String, String> map = new HashMap();
        map.put("land_demand_code", id);
        RetrofitUtils.getInstance().getHttp("https://api.farmland.example/", "mlxc_land_app/landDemand/" +
                "getLandDemandByCode", map, new NetCallBack<FindLandDetailBean>() {
            @Override
            public void onSuccess(FindLandDetailBean bean) {
                // Only the first record of the returned list is displayed.
                FindLandDetailBean.DataBean dataBean = bean.getData().get(0);

                // The minimum is compared as an exact string. "0.00" means no price, so the
                // negotiable text replaces the range and the unit is hidden. Any other value shows
                // "min~max", for example "100~200", with the unit label visible.
                if (!"0.00".equals(dataBean.getMonetary_unit_min_value())) {
                    mPriceUnit.setVisibility(View.VISIBLE);
                    mPrice.setText(dataBean.getMonetary_unit_min_value() + "~" +
                            dataBean.getMonetary_unit_max_value());
                } else {
                    mPrice.setText("面议");
                    mPriceUnit.setVisibility(View.GONE);
                }
                // The unit text is set in both branches but is visible only when a range is shown.
                mPriceUnit.setText(dataBean.getMonetary_unit_explain());
                mTitleTv.setText(dataBean.getTitle());
                mTimeTv.setText(dataBean.getCreate_time());
                mReadTv.setText(dataBean.getReading() + "人看过");
                mNumberTv.setText("ID:" + dataBean.getLand_demand_showcode());
                mRegionTv.setText(dataBean.getProv_name() + dataBean.getCity_name() +
                        dataBean.getArea_name());
                mUesTv.setText(dataBean.getSon_level_name());
                mAreaTv.setText(dataBean.getArea_unit_value() + " " + dataBean.getArea_unit_explain());
                mFlowTimeTv.setText(dataBean.getLand_durable_years() + " 年");
                // Flag "1" shows the rent-seeking label and "2" shows the buy-seeking label. Any
                // other value leaves the type text as laid out.
                if (dataBean.getLand_flag().equals("1")) {
                    mTypeTv.setText("求租");
                }
                if (dataBean.getLand_flag().equals("2")) {
                    mTypeTv.setText("求购");
                }
                // Keeps only the first character of the contact name and appends "**", so a
                // three-character name shows one character followed by two asterisks.
                mNameTv.setText(dataBean.getLink_man().substring(0, 1) + "**");
                // State "1" gets the urgent label in green. States "2" and "3" get the completed
                // label in orange and also hide the edit button and the call bar, even in the
                // owner's view. Other states leave the badge as laid out.
                if (dataBean.getLand_demand_state().equals("1")) {
                    mStateTv.setText("急需中");
                    mStateTv.setTextColor(getResources().getColor(R.color.textGreen30));
                    mStateTv.setBackgroundResource(R.drawable.button_circle_green_corner3);
                }
                if (dataBean.getLand_demand_state().equals("2") ||
                        dataBean.getLand_demand_state().equals("3")) {
                    mStateTv.setText("已完成");
                    mStateTv.setTextColor(getResources().getColor(R.color.textOrangef5));
                    mStateTv.setBackgroundResource(R.drawable.bg_circle_orange_corner3);
                    title_right.setVisibility(View.GONE);
                    mCallPhone.setVisibility(View.GONE);
                }
                String landExplain = dataBean.getLand_explain();
                if (!TextUtils.isEmpty(landExplain)) {
                    instructions_tv.setVisibility(View.GONE);
                }
                // The WebView is loaded even when the explanation is empty; the text placeholder
                // stays visible in that case.
                String htmlData = getHtmlData(landExplain);
                mBaseinfoInstructionsTv.loadDataWithBaseURL(null, "" + htmlData, "text/html", "utf-8"
                        , null);
                // A tel flag of "0" or empty masks the contact number: it keeps the first seven
                // characters and adds "****", so an 11-digit number hides its last 4 digits.
                // Otherwise the zone and ext values are joined and their last four characters
                // replaced, so a 12-character result shows 8 characters followed by "****".
                if ("0".equals(dataBean.getTel_flag()) || TextUtils.isEmpty(dataBean.getTel_flag())) {
                    mPhoneTv.setText(dataBean.getLink_man_tel().substring(0, 7) + "****");
                } else {
                    String zone = dataBean.getZone() + dataBean.getExt();
                    mPhoneTv.setText(zone.substring(0, zone.length() - 4) + "****");
                }


            }

            @Override
            public void onData(String baseBean) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Binds every view and registers this activity as the click listener for back, edit and the
     * call bar. init and onSuccess then toggle the visibility of the edit button and the call bar.
     */
    @Override
    protected void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mPrice = (TextView) findViewById(R.id.price);
        mPriceUnit = (TextView) findViewById(R.id.price_unit);
        mStateTv = (TextView) findViewById(R.id.state_tv);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTimeTv = (TextView) findViewById(R.id.time_tv);
        mReadTv = (TextView) findViewById(R.id.read_tv);
        mNumberTv = (TextView) findViewById(R.id.number_tv);
        mRegionTv = (TextView) findViewById(R.id.region_tv);
        mUesTv = (TextView) findViewById(R.id.ues_tv);
        mAreaTv = (TextView) findViewById(R.id.area_tv);
        mFlowTimeTv = (TextView) findViewById(R.id.flow_time_tv);
        mTypeTv = (TextView) findViewById(R.id.type_tv);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        instructions_tv = (TextView) findViewById(R.id.instructions_tv);
        mPhoneTv = (TextView) findViewById(R.id.phone_tv);
        mBaseinfoInstructionsTv = (WebView) findViewById(R.id.baseinfo_instructions_tv);
        mCallPhone = (RelativeLayout) findViewById(R.id.callphone);
        mCallPhone.setOnClickListener(this);
    }

    private RelativeLayout mCallPhone;
    private TextView title_right;

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.callphone:
                // Prefills the dialer with a fixed number, not the listing's contact. ACTION_DIAL
                // only opens the dialer and does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "000-0000-0000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.title_right:
                Intent intent1 = new Intent(this,ReleaseFindLandAct.class);
                intent1.putExtra("landCode",getIntent().getStringExtra("landCode"));
                // Request code 101 must match the check in onActivityResult, or the edited listing
                // will not be reloaded.
                openActivityForResult(intent1, 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only on RESULT_OK with a non-null intent. The code comes from the result, not
        // from the original extra.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
           getData(data.getStringExtra("landCode"));
        }
    }

    /**
     * The viewport meta fits the page to the device width and disables zoom. The img rule caps
     * images at the view's width while keeping their proportions, so wide pictures scale down
     * instead of scrolling sideways.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, " +
                "user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
}
