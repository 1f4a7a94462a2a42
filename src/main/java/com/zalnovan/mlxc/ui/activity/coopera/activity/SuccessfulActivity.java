/*
 * Shows industry park success cases as cards in a ViewPager and lets the user phone either the
 * park's investment contact or its government direct line. init builds the presenter, which hands
 * itself back through setPersenter, and then requests the case list. The success callback either
 * fills the pager or, when the list is empty, shows the empty view and requests a fallback phone
 * list. The two phone fields are shared by that fallback callback and the click handler. The click
 * handler refreshes them from the current page before confirmCallPhone opens a confirmation popup,
 * asks for CALL_PHONE at runtime and dials.
 */
package com.zalnovan.mlxc.ui.activity.coopera.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.IndustryPhoneBean;
import com.zalnovan.mlxc.bean.SuccessfulBean;
import com.zalnovan.mlxc.contract.SuccessfulContract;
import com.zalnovan.mlxc.persenterimpl.activity.SuccessfulPersenterImpl;
import com.zalnovan.mlxc.ui.activity.coopera.adapter.MyAdapter;
import com.zalnovan.mlxc.ui.adapter.ShadowTransformer;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;
import java.util.Objects;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * 功能：成功案例页面
 */
public class SuccessfulActivity extends BaseNetActivity implements SuccessfulContract.SuccessfulView<SuccessfulContract.SuccessfulPersenter>, View.OnClickListener {

    private RelativeLayout titleLin;
    private TextView title, centerText, text;
    private ImageView back, image;
    private ShadowTransformer mCardShadowTransformer;
    private MyAdapter mCardAdapter;
    /**
     * 业务实现类
     */
    private SuccessfulContract.SuccessfulPersenter successfulPersenter;
    /**
     * Cases from the last list request; MyAdapter is built from this same list, and the click
     * handler reads the element at mPager.getCurrentItem() as the park on screen.
     */
    private List<SuccessfulBean.DataBean> data;
    private ViewPager mPager;
    private SuperTextView stvGovernmentPhone;
    private EmptyLayout emptyLayout;
    /**
     * Both phone fields keep whatever was written last, by a click or by the fallback phone list,
     * and start out null.
     */
    private String consultation_phone; //招商人电话
    private String government_direct_phone;  //政企直通车电话
    private LinearLayout llyPhone;
    private LinearLayout bottomInc;
    private TextView titleRight;
    private ImageView shareIcon;
    private View viewLine;
    private RelativeLayout nullLin;

    @Override
    protected int setLayout() {
        return R.layout.activity_successfful;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        // 业务实现类通过 setPersenter 回传给本页面
        new SuccessfulPersenterImpl(this);
        // Needs successfulPersenter to have been set by setPersenter during the construction
        // above, otherwise this call fails on null; the list comes back in
        // getIndustryParkCaseListSuccess, which also needs initView to have bound mPager and
        // nullLin.
        successfulPersenter.getIndustryParkCaseList("https://api.parks.example/", "industry_app/industryPark/getIndustryParkCaseList");
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText(getTitle().toString());
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        titleRight = (TextView) findViewById(R.id.title_right);
        shareIcon = (ImageView) findViewById(R.id.share_icon);
        viewLine = (View) findViewById(R.id.view_line);
        titleLin = (RelativeLayout) findViewById(R.id.title_lin);
        mPager = (ViewPager) findViewById(R.id.vp_loop);
        stvGovernmentPhone = (SuperTextView) findViewById(R.id.stv_government_phone);
        stvGovernmentPhone.setOnClickListener(this);
        llyPhone = (LinearLayout) findViewById(R.id.lly_phone);
        llyPhone.setOnClickListener(this);
        bottomInc = (LinearLayout) findViewById(R.id.bottom_inc);
        image = (ImageView) findViewById(R.id.image);
        centerText = (TextView) findViewById(R.id.centerText);
        text = (TextView) findViewById(R.id.text);
        nullLin = (RelativeLayout) findViewById(R.id.null_lin);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
    }

    @Override
    public void onNoMultiClick(View v) {
        // Both phone cases recompute both numbers from the current page and then pass only the one
        // for the tapped button. Without case data they reuse the values left by
        // getIndustryPhoneShowListSuccess, which stay null if that list was empty or never
        // arrived.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.stv_government_phone://政企直通车
                if (data != null && data.size() > 0) {
                    // The pager position is used directly as the list index, so pages must appear
                    // in list order.
                    SuccessfulBean.DataBean dataBean = data.get(mPager.getCurrentItem());
                    government_direct_phone = dataBean.getIndustryPark().getGovernment_direct_phone();
                    // A Tel_flag of "0" takes the plain tel value. Any other flag, including null,
                    // joins zone and ext; for example, zone "021" and ext "5550123" give
                    // "021-5550123".
                    if (Objects.equals("0", dataBean.getIndustryPark().getTel_flag())) { //没有区号
                        consultation_phone = dataBean.getIndustryPark().getTel();
                    } else {
                        consultation_phone = dataBean.getIndustryPark().getZone() + "-" + dataBean.getIndustryPark().getExt();
                    }
                }
                confirmCallPhone(government_direct_phone);

                break;
            case R.id.lly_phone://招商人电话
                if (data != null && data.size() > 0) {
                    SuccessfulBean.DataBean dataBean = data.get(mPager.getCurrentItem());
                    government_direct_phone = dataBean.getIndustryPark().getGovernment_direct_phone();
                    if (Objects.equals("0", dataBean.getIndustryPark().getTel_flag())) { //没有区号
                        consultation_phone = dataBean.getIndustryPark().getTel();
                    } else {
                        consultation_phone = dataBean.getIndustryPark().getZone() + "-" + dataBean.getIndustryPark().getExt();
                    }
                }
                confirmCallPhone(consultation_phone);

                break;
            default:
                break;
        }
    }

    @Override
    public void getIndustryParkCaseListSuccess(SuccessfulBean successfulBean) {
        data = successfulBean.getData();
        // A null or empty list hides the pager, shows the empty view and asks for the fallback
        // phone list, so the call buttons can still get numbers.
        if (data == null || data.size() == 0) {
            mPager.setVisibility(View.GONE);
            nullLin.setVisibility(View.VISIBLE);
            successfulPersenter.getIndustryPhoneShowList("https://api.parks.example/", "industry_app/enterpriseShow/getIndustryPhoneShowList");
        } else {
            mCardAdapter = new MyAdapter(this, data);
            // Leaves a 30 px gap between cards; the offscreen limit of 3 keeps three pages on each
            // side of the current one built, so neighbouring cards are ready while swiping.
            mPager.setPageMargin(30);
            mPager.setOffscreenPageLimit(3);
            mPager.setAdapter(mCardAdapter);
            mPager.setVisibility(View.VISIBLE);
            nullLin.setVisibility(View.GONE);
        }
    }

    @Override
    public void getIndustryPhoneShowListSuccess(IndustryPhoneBean industryPhoneBean) {
        // Null or empty data leaves both numbers unchanged; otherwise only the first entry is read
        // and any further entries are ignored.
        if (industryPhoneBean.getData() == null || industryPhoneBean.getData().size() == 0) {
        } else {
            consultation_phone = industryPhoneBean.getData().get(0).getConsultation_phone();
            government_direct_phone = industryPhoneBean.getData().get(0).getGovernment_direct_phone();
        }
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void setPersenter(SuccessfulContract.SuccessfulPersenter successfulPersenter) {
        this.successfulPersenter = successfulPersenter;
    }

    @Override
    public void onHttpError(String errorMsg) {
        // Any HTTP failure only shows a fixed network-error toast; the pager and empty view stay
        // as they were.
        showToast("网络异常");
    }


    /**
     * 拨打电话
     *
     * @param s 电话号码
     */
    public void call(String s) {
        // ACTION_CALL dials straight away without the dialer's confirmation and needs CALL_PHONE;
        // the lint suppression relies on confirmCallPhone having obtained that permission before
        // calling this.
        @SuppressLint("MissingPermission")
        Intent mt = new Intent(Intent.ACTION_CALL);
        mt.setData(Uri.parse("tel:" + s));
        startActivity(mt);
    }

    //确认拨打电话popWindow
    private void confirmCallPhone(String phone) {
        // Kept in a local so the permission request made inside the click lambda is tied to this
        // Activity.
        final SuccessfulActivity activity = this;
        // Shows the popup centred with a 0.7 shade behind it; a tap outside closes it as well.
        PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(this)
                .setContentView(R.layout.popwindow_quit)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(true)
                .setShade(0.7f)
                .builder().showCenter();
        TextView tvCenter = (TextView) popWindowUtil.getItemView(R.id.title);
        TextView tvLeft = (TextView) popWindowUtil.getItemView(R.id.left);
        TextView tvRight = (TextView) popWindowUtil.getItemView(R.id.right);
        tvRight.setText("取消");
        tvRight.setTextColor(Color.parseColor("#1573F2"));
        tvLeft.setText("呼叫");
        tvLeft.setTextColor(Color.parseColor("#1573F2"));
        tvCenter.setText(phone);
        // The call button closes the popup first, then requests CALL_PHONE at runtime; only a
        // grant dials the number, and a denial shows a toast instead.
        popWindowUtil.setOnClickListener(R.id.left, v -> {
            popWindowUtil.dismiss();
            AndPermission.with(activity)
                    .runtime()
                    .permission("android.permission.CALL_PHONE")
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            call(phone);
                            Log.i("AA", "权限onAction---");
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            showToast("您拒绝了拨打电话权限");

                        }
                    })
                    .start();
        });
        popWindowUtil.setOnClickListener(R.id.right, v -> popWindowUtil.dismiss());

        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popWindowUtil.setdismissListener(() -> {
            // Runs however the popup closes, including an outside tap, and puts the shade level
            // back to 1.
            popWindowUtil.setShadeLevl(1f);
            popWindowUtil.dismiss();
        });
    }

}
