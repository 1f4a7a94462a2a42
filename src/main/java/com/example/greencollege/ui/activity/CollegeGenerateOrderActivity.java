/*
 * Runs a course order screen: it loads order details for the courseID in the launching intent,
 * shows the course and, for course_type 2, the offline schedule and contact fields, and lets the
 * user choose WeChat (payType 1) or Alipay (payType 2). Tapping the order button checks the input
 * and asks the presenter to create an order; the matching success callback stores order_no and
 * starts that SDK's payment. The Alipay result comes back through mHandler from a worker thread,
 * and the WeChat result through onNewIntent. A successful SDK result leads to a server-side pay
 * status query, and every path ends by opening CollegeEnrollResultsActivity and finishing.
 */
package com.example.greencollege.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.example.greencollege.R;
import com.example.greencollege.base.BaseCollegeNetActivity;
import com.example.greencollege.bean.CollegeWXPayBean;
import com.example.greencollege.bean.CollegeZFBPayBean;
import com.example.greencollege.bean.GenerateOrderBean;
import com.example.greencollege.bean.OffLinBean;
import com.example.greencollege.bean.PayBean;
import com.example.greencollege.bean.SmsBean;
import com.example.greencollege.contract.CollegeGenerateOrderContract;
import com.example.greencollege.impl.CollegeGenerateOrderPersenterImpl;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.base.Constant;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.net.UrlUtils;
import com.example.utilslibrary.utils.AppIsInstallUtils;
import com.example.utilslibrary.utils.CheckPhone;
import com.example.utilslibrary.utils.CountDownTimerUtils;
import com.example.utilslibrary.utils.PayResult;
import com.example.utilslibrary.view.CustomProgress;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

public class CollegeGenerateOrderActivity extends BaseCollegeNetActivity implements CollegeGenerateOrderContract.CollegeGenerateOrderView<CollegeGenerateOrderContract.CollegeGenerateOrderPersenter> {
    private ImageView back;
    private TextView title;
    private TextView titleRight;
    private RelativeLayout titleLin;
    private ImageView image;
    private TextView title2;
    private TextView slogan;
    private TextView price;
    private TextView courseTime;
    private TextView courseAddress;
    private TextView completeAddress;
    private TextView userName;
    private TextView mobile;
    private ImageView wxIcon;
    private ImageView wxPay;
    private ImageView zfbIcon;
    private ImageView zfbPay;
    private CheckBox checkBox;
    private TextView text;
    private TextView text2;
    private TextView modify;
    private ImageView shareIcon;
    private TextView commentOrder;
    private LinearLayout downLine, downLineAddress;
    private View viewLine;
    private TextView downLineText, onLineText;

    /**
     * Holds the two payment selector images; changeToggleBtnState walks this array so that one of
     * them shows as checked and the other as unchecked.
     */
    private int[] toggleBtnIds = {R.id.wx_pay, R.id.zfb_pay,};
    /**
     * Assigned only in setPersenter, so every request below depends on that callback having run
     * before the first click or load.
     */
    private CollegeGenerateOrderContract.CollegeGenerateOrderPersenter collegeGenerateOrderPersenter;
    private String courseID;
    //支付方式
    public static int payType;
    /**
     * Static, so the value outlives a single instance; it is set when an order is created and read
     * by the status query and by every intent sent to the results screen.
     */
    public static String order_no;
    private CustomProgress mCustomProgress;
    /**
     * Message code posted by the Alipay worker thread in zfbPay and matched in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Stays 0 until order info loads; 2 turns on the offline contact checks in commentInfo, and
     * the value is passed as a string to the results screen.
     */
    private int course_type;
    private CollegeWXPayBean collegeWXPayBean;


    /**
     * The WeChat result comes back as a new intent to this screen, carrying isWX and isSuccess.
     * Unless it closes the screen, the method then reloads the order info and resets the pay choice.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // An intent without isWX skips the payment branch and only reloads the order info below.
        boolean isWX = intent.getBooleanExtra("isWX", false);
        if (isWX) {
            boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
            // A success flag from the client is not taken as final: the server is asked for the
            // order's pay status, and the reply lands in getOrderPlatformPayStatusSuccess or
            // error.
            if (isSuccess) {
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("order_no", order_no);
                stringStringHashMap.put("payment_code", "wechat");
                // The first call creates the progress dialog and keeps it in the field; later
                // calls show the same instance again.
                if (mCustomProgress == null) {
                    mCustomProgress = mCustomProgress.show(this, "查询支付结果中...", false, null);
                } else {
                    mCustomProgress.show();
                }
                collegeGenerateOrderPersenter.getOrderPlatformPayStatus("https://edu.college.example/", "api/study/getOrderPlatformPayStatus", stringStringHashMap);
            } else {
                // A failed or cancelled WeChat payment goes straight to the results screen, tagged
                // wechat; the return skips the reload because this screen is closing.
                Intent intent1 = new Intent(this, CollegeEnrollResultsActivity.class);
                intent1.putExtra("order_no", order_no);
                intent1.putExtra("course_type", course_type + "");
                intent1.putExtra("payment_code", "wechat");
                startActivity(intent1);
                finish();
                return;
            }
        }
        title.setText(getTitle().toString());
        // getIntent() still returns the intent that first launched this activity, because
        // onNewIntent never calls setIntent, so the original courseID is reused.
        courseID = getIntent().getStringExtra("courseID");
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("id", courseID);
        stringStringHashMap.put("user_id", BaseApp.getInstance().getLoginUser().getUser_id() + "");
        if (mCustomProgress == null) {
            mCustomProgress = mCustomProgress.show(this, "加载中...", false, null);
        } else {
            mCustomProgress.show();
        }
        collegeGenerateOrderPersenter.getCreateOrderInfo("https://edu.college.example/", "api/order/getCreateOrderInfo", stringStringHashMap);
        // Clears the pay choice, so the user has to tap a payment method again before commentInfo
        // lets a new order through.
        payType = 0;
        // Turns the order button back on; the order creation callbacks turn it off.
        commentOrder.setEnabled(true);
    }

    @Override
    protected int setLayout() {
        return R.layout.college_generate_order_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        payType = 0;
        // Presets the agreement box from the user flag that a valid order submission sets to true
        // in onNoMultiClick.
        checkBox.setChecked(BaseApp.getInstance().getLoginUser().getisComment());
        // The presenter is built with this view; the field is filled only when it calls back into
        // setPersenter.
        new CollegeGenerateOrderPersenterImpl(this);
        title.setText(getTitle().toString());
        courseID = getIntent().getStringExtra("courseID");
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("id", courseID);
        stringStringHashMap.put("user_id", BaseApp.getInstance().getLoginUser().getUser_id() + "");
        if (mCustomProgress == null) {
            mCustomProgress = mCustomProgress.show(this, "加载中...", false, null);
        } else {
            mCustomProgress.show();
        }
        // Same load request as in onNewIntent; getCreateOrderInfoSuccess dismisses the dialog, and
        // so do error and onHttpError.
        collegeGenerateOrderPersenter.getCreateOrderInfo("https://edu.college.example/", "api/order/getCreateOrderInfo", stringStringHashMap);
        commentOrder.setEnabled(true);
    }

    @Override
    protected void initView() {
        // Only views given this activity as click listener here can reach the click handling in
        // onNoMultiClick.
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        titleRight = (TextView) findViewById(R.id.title_right);
        titleLin = (RelativeLayout) findViewById(R.id.title_lin);
        image = (ImageView) findViewById(R.id.image);
        title2 = (TextView) findViewById(R.id.title2);
        slogan = (TextView) findViewById(R.id.slogan);
        price = (TextView) findViewById(R.id.price);
        courseTime = (TextView) findViewById(R.id.course_time);
        courseAddress = (TextView) findViewById(R.id.course_address);
        completeAddress = (TextView) findViewById(R.id.complete_address);
        userName = (TextView) findViewById(R.id.user_name);
        mobile = (TextView) findViewById(R.id.mobile);
        wxIcon = (ImageView) findViewById(R.id.wxIcon);
        wxPay = (ImageView) findViewById(R.id.wx_pay);
        wxPay.setOnClickListener(this);
        zfbIcon = (ImageView) findViewById(R.id.zfbIcon);
        zfbPay = (ImageView) findViewById(R.id.zfb_pay);
        zfbPay.setOnClickListener(this);
        checkBox = (CheckBox) findViewById(R.id.check_box);
        text = (TextView) findViewById(R.id.text);
        text.setOnClickListener(this);
        modify = (TextView) findViewById(R.id.modify);
        modify.setOnClickListener(this);
        commentOrder = (TextView) findViewById(R.id.comment_order);
        commentOrder.setOnClickListener(this);
        downLine = (LinearLayout) findViewById(R.id.downLine);
        downLineAddress = (LinearLayout) findViewById(R.id.downLineAddress);
        viewLine = (View) findViewById(R.id.viewLine);
        shareIcon = (ImageView) findViewById(R.id.share_icon);
        downLineText = (TextView) findViewById(R.id.downLineText);
        onLineText = (TextView) findViewById(R.id.onLineText);
        text2 = (TextView) findViewById(R.id.text2);
        text2.setOnClickListener(this);
    }

    /**
     * Created during field initialisation on the main thread with no explicit Looper, so messages
     * sent from the Alipay worker thread are handled on the UI thread, where views and dialogs can
     * be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Same server-side status check as the WeChat path, but with payment_code
                        // alipay.
                        HashMap<String, String> stringStringHashMap = new HashMap<>();
                        stringStringHashMap.put("order_no", order_no);
                        stringStringHashMap.put("payment_code", "alipay");
                        if (mCustomProgress == null) {
                            mCustomProgress = mCustomProgress.show(CollegeGenerateOrderActivity.this, "查询支付结果中...", false, null);
                        } else {
                            mCustomProgress.show();
                        }
                        collegeGenerateOrderPersenter.getOrderPlatformPayStatus("https://edu.college.example/", "api/study/getOrderPlatformPayStatus", stringStringHashMap);
                    } else {
                        // Any other status opens the results screen tagged alipay, closes this one
                        // and shows a failure toast.
                        Intent intent = new Intent(CollegeGenerateOrderActivity.this, CollegeEnrollResultsActivity.class);
                        intent.putExtra("order_no", order_no);
                        intent.putExtra("course_type", course_type + "");
                        intent.putExtra("payment_code", "alipay");
                        startActivity(intent);
                        finish();
                        showToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onNoMultiClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.wx_pay) {
            // payType 1 selects WeChat and 2 selects Alipay; the switch in the comment_order
            // branch maps these values to payment_code strings.
            payType = 1;
            changeToggleBtnState(R.id.wx_pay);
        } else if (id == R.id.zfb_pay) {
            payType = 2;
            changeToggleBtnState(R.id.zfb_pay);
        } else if (id == R.id.modify) {
            //点击修改联系人信息
            showofflinePop();
        } else if (id == R.id.comment_order) {
            //立即报名
            if (commentInfo()) {
                // A valid submit marks the stored user as having accepted the agreement and saves
                // it, so the next visit presets the check box in init.
                UserBean.DataBean loginUser = BaseApp.getInstance().getLoginUser();
                loginUser.setComment(true);
                BaseApp.getInstance().changeUser(loginUser);
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("id", courseID);
                stringStringHashMap.put("user_id", BaseApp.getInstance().getLoginUser().getUser_id() + "");
                // payType 0 never gets here because commentInfo rejects it. Both cases hit the
                // same endpoint and differ only in payment_code and in the presenter method, which
                // decides which success callback receives the reply.
                switch (payType) {
                    case 1:
                        stringStringHashMap.put("payment_code", "wechat");
                        collegeGenerateOrderPersenter.setCreateCourseWXOrder("https://edu.college.example/", "api/order/setCreateCourseOrder", stringStringHashMap);
                        break;
                    case 2:
                        stringStringHashMap.put("payment_code", "alipay");
                        collegeGenerateOrderPersenter.setCreateCourseZFBOrder("https://edu.college.example/", "api/order/setCreateCourseOrder", stringStringHashMap);
                        break;
                    default:
                        break;
                }
            }
        } else if (id == R.id.text2 || id == R.id.text) {
            //用户协议界面
            ARouter.getInstance().build("/mlxc/webview").withString("title", "用户报名/购买协议").withString("URL", "https://edu.college.example/h5/courseAgreement")
                    .withBoolean("college", true)
                    .navigation();
        }
    }

    /**
     * Checks run in order and the first failure shows its toast and returns false. Example:
     * course_type 1, payType 2 and an unchecked box skip the offline checks, pass the pay check
     * and fail on the agreement. For course_type 2, an empty name stops before the phone is looked
     * at.
     */
    private boolean commentInfo() {
        //线下课需要验证
        if (course_type == 2) {
            if (TextUtils.isEmpty(userName.getText().toString())) {
                showToast("请填写用户名");
                return false;
            }
            if (TextUtils.isEmpty(mobile.getText().toString())) {
                showToast("请填写手机号");
                return false;
            }
            if (!CheckPhone.checkCellphone(mobile.getText().toString())) {
                showToast("请填写正确的手机号");
                return false;
            }
        }
        //选择支付方式
        if (payType == 0) {
            showToast("请选择支付方式");
            return false;
        }
        if (!checkBox.isChecked()) {
            showToast("请先阅读并同意《用户报名/购买协议》");
            return false;
        }
        return true;
    }

    /**
     * 修改支付选中按钮的状态
     */
    private void changeToggleBtnState(int checkedId) {

        // Looks each id up again and sets its background. Example: with checkedId zfb_pay, wx_pay
        // gets the unchecked image and zfb_pay the checked one.
        for (int btnId : toggleBtnIds) {
            ImageView btn = (ImageView) findViewById(btnId);
            //设置背景
            btn.setBackgroundResource(btnId == checkedId ? R.mipmap.college_checked : R.mipmap.college_unchecked);
        }
    }

    @Override
    public void getCreateOrderInfoSuccess(GenerateOrderBean bean) {
        // Dismisses the loading dialog started in init or onNewIntent before filling the views.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        GenerateOrderBean.DataBeanX.CourseBean course = bean.getData().getCourse();
        // Loads the course image with 16-pixel rounded corners on all four sides and no margin.
        Glide.with(this).load(course.getSrc()).bitmapTransform(new RoundedCornersTransformation(this, 16, 0, RoundedCornersTransformation.CornerType.ALL)).into(image);
        title2.setText(course.getName());
        slogan.setText(course.getSlogan());
        price.setText("¥ " + course.getAmount());
        // Saved for commentInfo and for the intents sent to the results screen.
        course_type = course.getCourse_type();
        if (course.getCourse_type() == 2) {
            //线下课的联系人信息
            GenerateOrderBean.DataBeanX.OfflineBean offline = bean.getData().getOffline();
            courseTime.setText(offline.getCourse_time());
            courseAddress.setText(offline.getCourse_address());
            completeAddress.setText(offline.getComplete_address());
            userName.setText(offline.getUser_name());
            mobile.setText(offline.getMobile());
            downLine.setVisibility(View.VISIBLE);
            downLineAddress.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            downLineText.setVisibility(View.VISIBLE);
        } else {
            downLineText.setVisibility(View.GONE);
            downLine.setVisibility(View.GONE);
            downLineAddress.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }

        // Type 1 also shows the online label; any type other than 1 or 2 hides the offline views
        // and leaves onLineText as the layout set it.
        if (course.getCourse_type() == 1) {
            downLineText.setVisibility(View.GONE);
            onLineText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setOfflineCourseContactInfoSuccess(OffLinBean bean) {
        // Copies the server-accepted name and mobile into the main screen and closes the popup
        // kept in show, so this reply only follows a submit from showofflinePop.
        userName.setText(bean.getData().getName());
        mobile.setText(bean.getData().getMobile());
        show.dismiss();
    }

    @Override
    public void setCreateCourseWXOrderSuccess(CollegeWXPayBean bean) {
        // Stores the reply and its order number before launching WeChat, so the status query and
        // the results intents in onNewIntent have an order_no to send.
        collegeWXPayBean = bean;
        order_no = bean.getData().getOrder_no();
        Constant.WX_CAllBACK_ID = 3;
        // Disables the order button while the payment runs so a second order can't be created;
        // onNewIntent enables it again on reload.
        commentOrder.setEnabled(false);
        wxPay(bean);
    }

    @Override
    public void setCreateCourseZFBOrderSuccess(CollegeZFBPayBean bean) {
        // Keeps the order number for mHandler's status query and results intents, then hands the
        // signed order string to the Alipay worker thread.
        order_no = bean.getData().getOrder_no();
        commentOrder.setEnabled(false);
        zfbPay(bean.getData().getPay_ali_str());
    }

    @Override
    public void getOrderPlatformPayStatusSuccess(PayBean bean) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        Intent intent = new Intent(CollegeGenerateOrderActivity.this, CollegeEnrollResultsActivity.class);
        intent.putExtra("order_no", order_no);
        intent.putExtra("course_type", course_type + "");
        startActivity(intent);
        finish();
        showToast("支付成功");
    }

    @Override
    public void error(String s) {
        // Closes any open loading dialog and shows the message passed in; onHttpError closes the
        // dialog without a toast.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast(s);
    }

    @Override
    public void getSmsSuccess(SmsBean bean) {
        // Shows the server message; in debug builds the code from the reply is also written into
        // the popup's field, which is null until the popup has been opened.
        showToast(bean.getMsg());
        if (verificationEdit != null && UrlUtils.isApkInDebug(this)) {
            verificationEdit.setText(bean.getData().getSms_code() + "");
        }
    }

    @Override
    public void setPersenter(CollegeGenerateOrderContract.CollegeGenerateOrderPersenter collegeGenerateOrderPersenter) {
        this.collegeGenerateOrderPersenter = collegeGenerateOrderPersenter;
    }

    @Override
    public void onHttpError(String s) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
    }

    /**
     * These popup fields are null until showofflinePop runs for the first time, and each later
     * call replaces them with the new popup's views.
     */
    private QuickPopup show;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText verificationEdit;
    private TextView down;

    /**
     * Checks run in order: name present and at least two characters long, phone present and
     * accepted by CheckPhone, then a non-empty code.
     */
    private boolean modifyInfo() {
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            showToast("请填写用户名");
            return false;
        }
        if (nameEdit.getText().toString().length() < 2) {
            showToast("请填写2-20个字符的用户名");
            return false;
        }
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            showToast("请填写手机号");
            return false;
        }

        if (!CheckPhone.checkCellphone(phoneEdit.getText().toString())) {
            showToast("请填写正确的手机号");
            return false;
        }

        if (TextUtils.isEmpty(verificationEdit.getText().toString())) {
            showToast("请填写验证码");
            return false;
        }
        return true;
    }

    private void showofflinePop() {
        // Opens a centred popup that ignores outside touches. The close button's empty listener
        // passes true so that the library closes the popup on that click, while the submit button
        // stays open until setOfflineCourseContactInfoSuccess dismisses it.
        show = QuickPopupBuilder.with(this)
                .contentView(R.layout.college_offline_pop)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.close, new OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }, true)
                        .withClick(R.id.comment, new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //修改联系人的地方
                                if (modifyInfo()) {
                                    HashMap<String, String> stringStringHashMap = new HashMap<>();
                                    stringStringHashMap.put("user_id", BaseApp.getInstance().getLoginUser().getUser_id() + "");
                                    stringStringHashMap.put("user_name", nameEdit.getText().toString());
                                    stringStringHashMap.put("user_mobile", phoneEdit.getText().toString());
                                    stringStringHashMap.put("sms_code", verificationEdit.getText().toString());
                                    collegeGenerateOrderPersenter.setOfflineCourseContactInfo("https://edu.college.example/", "api/order/setOfflineCourseContactInfo", stringStringHashMap);
                                }
                            }
                        })
                        .dismissOnOutSideTouch(false)
                )
                .show();
        // The edit fields start from the values now shown on the main screen, so an offline
        // course's loaded contact is prefilled.
        nameEdit = (EditText) show.findViewById(R.id.nameEdit);
        nameEdit.setText(userName.getText().toString());
        phoneEdit = (EditText) show.findViewById(R.id.phoneEdit);
        phoneEdit.setText(mobile.getText().toString());
        verificationEdit = (EditText) show.findViewById(R.id.verificationEdit);
        down = (TextView) show.findViewById(R.id.down);
        down.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The send-code button checks the phone on its own, because modifyInfo runs only
                // on submit.
                if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    //验证手机号
                    if (CheckPhone.checkCellphone(phoneEdit.getText().toString())) {
                        // The countdown starts before the request is sent, so the button counts
                        // down whether or not the SMS request later succeeds; colours and size
                        // come from the button itself.
                        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(down, 60500, 1000, getResources().getColor(R.color.college_colorYellowD5), getResources().getColor(R.color.college_colorYellowD5), down.getWidth(), down.getHeight());
                        countDownTimerUtils.setIschangeDrawable(false);
                        countDownTimerUtils.start();
                        HashMap<String, String> stringStringHashMap = new HashMap<>();
                        stringStringHashMap.put("phone", phoneEdit.getText().toString());
                        stringStringHashMap.put("module", "10");
                        // The reply arrives in getSmsSuccess, or in error on failure.
                        collegeGenerateOrderPersenter.getSms("https://edu.college.example/", "api/sms/getSms", stringStringHashMap);
                    } else {
                        showToast("请填写正确的手机号");
                    }

                } else {
                    showToast("请填写手机号");
                }


            }
        });
    }

    /**
     * 支付宝支付业务
     */
    private void zfbPay(String orderInfo) {
        // payV2 blocks until the user finishes in the Alipay flow, so it runs on a new thread; the
        // result map is posted to mHandler with SDK_PAY_FLAG so it is handled on the UI thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CollegeGenerateOrderActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    private void wxPay(CollegeWXPayBean bean) {
        // The signed request fields come from the order creation reply; nothing is signed on the
        // device.
        CollegeWXPayBean.DataBean data = bean.getData();
        CollegeWXPayBean.DataBean.PayWxSignBean pay_wx_sign = data.getPay_wx_sign();
        // If WeChat is not installed, no request is sent and only a toast is shown.
        if (AppIsInstallUtils.isWeixinAvilible(this)) {
            // The API is created and registered with the app id from the reply, not a fixed one,
            // before the request is built.
            IWXAPI api = WXAPIFactory.createWXAPI(this, data.getPay_app_id());
            api.registerApp(data.getPay_app_id());
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayReq request = new PayReq();
                    request.appId = pay_wx_sign.getAppid();
                    request.partnerId = pay_wx_sign.getPartnerid();
                    request.prepayId = pay_wx_sign.getPrepayid();
                    request.nonceStr = pay_wx_sign.getNoncestr();
                    // PayReq wants a string, so the numeric timestamp from the reply is
                    // concatenated into one.
                    request.timeStamp = pay_wx_sign.getTimestamp() + "";
                    request.packageValue = pay_wx_sign.getPackageX();
                    request.sign = pay_wx_sign.getSign();
                    // Sends the request from a worker thread, like the Alipay path.
                    api.sendReq(request);
                }
            };

            // 在子线程中发起支付
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            showToast("没有安装微信");
        }
    }

}
