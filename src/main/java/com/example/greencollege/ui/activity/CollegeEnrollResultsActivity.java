/*
 * Shows the outcome of a course enrollment order and sends the user on from there. On start it
 * either asks the presenter for the join result at once, or, when the intent carries a payment
 * code, first queries the platform pay status behind a progress dialog and then requests the join
 * result one second after that query succeeds. The join result callback fills the screen and
 * stores course_id, order_no1 and pay_code, which the next button later reads to pick the invite
 * card, the video course detail or the order list. The back key and the "完成" title action both
 * open the college home screen.
 */
package com.example.greencollege.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.greencollege.R;
import com.example.greencollege.base.BaseCollegeNetActivity;
import com.example.greencollege.bean.CollegeResultsBean;
import com.example.greencollege.bean.PayBean;
import com.example.greencollege.contract.CollegeEnrollResultsContract;
import com.example.greencollege.impl.CollegeEnrollResultsPersenterImpl;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.view.CustomProgress;

import java.util.HashMap;
import java.util.Map;

/**
 * 报名结果
 */
public class CollegeEnrollResultsActivity extends BaseCollegeNetActivity implements CollegeEnrollResultsContract.CollegeEnrollResultsView<CollegeEnrollResultsContract.CollegeEnrollResultsPersenter> {
    private String order_no;
    private String order_no1;
    private String course_type;
    private RelativeLayout titleLin;
    private TextView title;
    private ImageView back;
    private TextView titleRight;
    private TextView titleText;
    private TextView enrollPhone;
    private ImageView icon;
    private TextView text;
    private TextView nameText;
    private TextView phone;
    private TextView courseTime;
    private TextView courseAddress;
    private TextView completeAddress;
    private TextView nextButton;
    private LinearLayout downLine;
    private CollegeEnrollResultsContract.CollegeEnrollResultsPersenter collegeEnrollResultsPersenter;
    private ImageView erroricon;
    private int course_id;
    private CustomProgress mCustomProgress;
    private String pay_code;

    @Override
    protected int setLayout() {
        return R.layout.college_enroll_results_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // collegeEnrollResultsPersenter is assigned only in setPersenter, and this method calls it
        // further down, so setPersenter must have run with the new presenter by the time it is
        // used.
        new CollegeEnrollResultsPersenterImpl(this);
        order_no = getIntent().getStringExtra("order_no");
        course_type = getIntent().getStringExtra("course_type");
        // The title back icon is hidden; physical back presses are handled in onBackPressed
        // instead.
        back.setVisibility(View.INVISIBLE);
        titleRight.setText("完成");
        titleRight.setVisibility(View.VISIBLE);
        title.setText(getTitle().toString());
        // The gradient width is computed from the text these views hold right now, not from the
        // text set later in getJoinCourseResultInfoSuccess.
        setTextViewStyles(titleText);
        setTextViewStyles(enrollPhone);
        String payment_code = getIntent().getStringExtra("payment_code");
        // With no payment code, whether null or empty, the join result is fetched at once;
        // otherwise it is fetched only after the pay status query succeeds.
        if (TextUtils.isEmpty(payment_code)) {
            getData();
        } else {
            HashMap<String, String> param = new HashMap<>();
            param.put("order_no", order_no);
            param.put("payment_code", getIntent().getStringExtra("payment_code"));
            // The same dialog is reused if an earlier call already created it.
            if(mCustomProgress==null){
                mCustomProgress = CustomProgress.show(this, "查询支付结果中...", false, null);
            }else {
                mCustomProgress.show();
            }
            collegeEnrollResultsPersenter.getOrderPlatformPayStatus("https://edu.college.example/", "api/study/getOrderPlatformPayStatus", param);
        }

    }

    /**
     * Requests the join result for order_no and the logged-in user, whose id is turned into a
     * string by concatenation; this needs a logged-in user.
     */
    private void getData() {
        Map<String, String> param = new HashMap<>();
        param.put("order_no", order_no);
        param.put("user_id", BaseApp.getInstance().getLoginUser().getUser_id() + "");
        collegeEnrollResultsPersenter.getJoinCourseResultInfo("https://edu.college.example/", "api/study/getJoinCourseResultInfo", param);
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        titleRight = (TextView) findViewById(R.id.title_right);
        // The activity itself listens for clicks on the title action and on the next button; both
        // arrive in onNoMultiClick.
        titleRight.setOnClickListener(this);
        titleLin = (RelativeLayout) findViewById(R.id.title_lin);
        titleText = (TextView) findViewById(R.id.titleText);
        enrollPhone = (TextView) findViewById(R.id.enroll_Phone);
        icon = (ImageView) findViewById(R.id.icon);
        text = (TextView) findViewById(R.id.text);
        nameText = (TextView) findViewById(R.id.nameText);
        phone = (TextView) findViewById(R.id.phone);
        courseTime = (TextView) findViewById(R.id.course_time);
        courseAddress = (TextView) findViewById(R.id.course_address);
        completeAddress = (TextView) findViewById(R.id.complete_address);
        nextButton = (TextView) findViewById(R.id.nextButton);
        nextButton.setOnClickListener(this);
        downLine = (LinearLayout) findViewById(R.id.downLine);
        erroricon = (ImageView) findViewById(R.id.erroricon);
    }

    @Override
    public void onNoMultiClick(View v) {
        int id = v.getId();
        if (id == R.id.title_right) {
            openActivity(this, CollegeHomeActivity.class);
        } else if (id == R.id.nextButton) {
            // pay_code stays null until the join result arrives, so a tap before then takes the
            // order list branch.
            if ("success".equals(pay_code)) {
                // Course type "2" opens the invite card with order_no1 as classID; any other type
                // opens the video course detail with course_id passed as a string.
                switch (course_type) {
                    case "2":
                        Intent intent = new Intent(this, CollegeInviteCardAct.class);
                        intent.putExtra("classID", order_no1);
                        intent.putExtra("isPay", true);
                        openActivity(intent);
                        finish();
                        break;
                    default:
                        intent = new Intent(this, CollegeVideoClassDetailOnlineAct.class);
                        intent.putExtra("courseID","" +course_id);
                        intent.putExtra("isPay",true);
                        startActivity(intent);
                        finish();
                        break;
                }
            } else {
                // Every result other than "success" leads to the order list, opened with pos 1.
                Intent intent = new Intent(this, CollegeMyOrderListAct.class);
                intent.putExtra("pos",1);
                intent.putExtra("isPay",true);
                openActivity(intent);
                finish();
            }
        }
    }

    /**
     * 物理按键返回
     */
    @Override
    public void onBackPressed() {
        // super is not called, so this press opens the home screen rather than finishing or
        // backing out of this activity by itself.
        openActivity(this, CollegeHomeActivity.class);
    }

    /**
     * @param textView TextView对象
     *                 设置渐变色
     */
    private void setTextViewStyles(TextView textView) {
        Shader shader1;
        int[] color = {Color.parseColor("#F0AB5A"),
                Color.parseColor("#F9C992")};
        float[] position = {0, 1};
        // The gradient runs horizontally from x 0 to text size times character count; for example,
        // a 40 px size and 5 characters give 200 px, and CLAMP holds the end color past that.
        shader1 = new LinearGradient(0, 0, textView.getPaint().getTextSize() * textView.getText().length(), 0, color, position, Shader.TileMode.CLAMP);
        TextPaint tp1 = textView.getPaint();
        tp1.setShader(shader1);
        textView.invalidate();
    }

    @Override
    public void getJoinCourseResultInfoSuccess(CollegeResultsBean collegeResultsBean) {
        // These three fields are kept for onNoMultiClick, which reads them when the next button is
        // tapped.
        CollegeResultsBean.DataBean data = collegeResultsBean.getData();
        course_id = data.getCourse_id();
        order_no1 = data.getOrder_no();
        pay_code = data.getPay_code();
        if ("success".equals(pay_code)) {
            icon.setVisibility(View.VISIBLE);
            enrollPhone.setVisibility(View.VISIBLE);
            erroricon.setVisibility(View.GONE);
            titleText.setText(data.getPay_str());
            enrollPhone.setText("报名账号：" + data.getAccount());
            text.setText(data.getCourse_desc());
            // Only course type "2" shows the offline block with the name, mobile, time and
            // addresses.
            if ("2".equals(course_type)) {
                CollegeResultsBean.DataBean.OfflineCourseBean offlineCourse = data.getOfflineCourse();
                downLine.setVisibility(View.VISIBLE);
                nameText.setText(data.getUser_name());
                phone.setText(data.getUser_mobile());
                courseTime.setText(offlineCourse.getCourse_time());
                courseAddress.setText(data.getCourse_address());
                completeAddress.setText(data.getComplete_address());
                nextButton.setText("查看邀请卡");
            } else {
                nextButton.setText("去学习");
            }
        } else {
            // Failure state: the error icon replaces the success icon, the account line is hidden,
            // and the button leads to the order list.
            icon.setVisibility(View.GONE);
            erroricon.setVisibility(View.VISIBLE);
            titleText.setText(data.getPay_str());
            text.setText(data.getCourse_desc());
            nextButton.setText("查看订单");
            enrollPhone.setVisibility(View.GONE);
        }

    }

    /**
     * Any message, whatever its what value, triggers getData; it is used only to delay the join
     * result request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getData();
        }
    };
    /**
     * 请求支付结果成功
     *
     * @param payBean
     */
    @Override
    public void getOrderPlatformPayStatusSuccess(PayBean payBean) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // The join result is requested 1000 ms after the pay status query succeeds; the PayBean
        // content itself is not read.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void error(String msg) {
        // Closes the dialog if it is open and shows the message passed in by the presenter.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast(msg);
    }

    @Override
    public void setPersenter(CollegeEnrollResultsContract.CollegeEnrollResultsPersenter collegeEnrollResultsPersenter) {
        this.collegeEnrollResultsPersenter = collegeEnrollResultsPersenter;
    }

    @Override
    public void onHttpError(String msg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();

        }
        // Network failures show a fixed prompt instead of the passed message.
        showToast("请检查您的设备是否已经联网");
    }
}
