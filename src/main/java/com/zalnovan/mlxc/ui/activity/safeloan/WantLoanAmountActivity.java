/*
 * Collects the amount and term a user wants to borrow, sends them to the presenter together with
 * the area and land data passed in through the intent, and opens the evaluation screen when a
 * result comes back. initView reads the extras and attaches input filters to both fields, and init
 * builds the presenter and registers the keyboard listener. Tapping complete checks that both
 * fields are filled, shows a progress dialog and posts the request. Each of the three result
 * callbacks dismisses that dialog before acting. Both the back key and the back icon open a
 * leave-confirmation popup instead of closing the screen.
 */
package com.zalnovan.mlxc.ui.activity.safeloan;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.utilslibrary.utils.EditTextUtil;
import com.example.utilslibrary.utils.KeyBoardUtils;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.SoftKeyBoardListener;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseInfo;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.WantLoanAmountBean;
import com.zalnovan.mlxc.contract.WantLoanAmountActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.WantLoanAmountActPersenterImpl;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * 获取评估金额
 */
public class WantLoanAmountActivity extends BaseNetActivity implements View.OnClickListener, WantLoanAmountActivityContract.WantLoanAmountView<WantLoanAmountActivityContract.WantLoanAmountPersenter> {

    private EmptyLayout emptyLayout;
    private EditText et_loan_amount;
    private EditText et_loan_year;
    private TextView tv_btn_complete;
    private WantLoanAmountActivityContract.WantLoanAmountPersenter wantLoanAmountPersenter;
    private ImageView iv_back;
    private View statusBarView;
    private CustomProgress mCustomProgress;
    private String mCityCode;
    private String mCountyCode;
    private String areaValue;
    /**
     * Loan type read from the intent; only type 1 adds the land start and end times to the
     * request.
     */
    private int type = 1;
    private String landStartTime;
    private String landEndTime;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        setFullScreen(this);
        // The constructed object is not kept here; wantLoanAmountPersenter is assigned only in
        // setPersenter, so doHttpGetAmount needs the presenter to have been handed back through
        // that method.
        new WantLoanAmountActPersenterImpl(this);
        // Relies on statusBarView already being assigned in initView, otherwise this dereference
        // fails.
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        initEvent();
    }

    private void initEvent() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {  //监听键盘收起状态
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // When the keyboard closes, the amount is normalised to two decimals, e.g. "12.5"
                // becomes "12.50". Text that cannot be parsed becomes "" because keepDouble
                // returns empty.
                String loanAmount = et_loan_amount.getText().toString().trim();
                if (loanAmount.length() > 0) {
                    et_loan_amount.setText(keepDouble(loanAmount));
                    // setText resets the cursor, so it is moved back to the end.
                    et_loan_amount.setSelection(et_loan_amount.getText().length());
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Falls back to 1 when the caller passes no type.
        type = getIntent().getIntExtra("type",1);

        mCityCode = getIntent().getStringExtra("cityCode");
        mCountyCode = getIntent().getStringExtra("areaCode");
        areaValue = getIntent().getStringExtra("loanAreaValue");
        landStartTime = getIntent().getStringExtra("landStartTime");
        landEndTime = getIntent().getStringExtra("landEndTime");
        statusBarView = findViewById(R.id.statusBarView);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        et_loan_amount = findViewById(R.id.et_loan_amount);
        et_loan_amount.setOnClickListener(this);
        et_loan_year = findViewById(R.id.et_loan_year);
        et_loan_year.setOnClickListener(this);
        tv_btn_complete = findViewById(R.id.tv_btn_complete);
        tv_btn_complete.setOnClickListener(this);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);

        setFilterEnterSpaceListener(et_loan_amount);// 限制输入空格
        // The amount is kept between 1.00 and 10000000.00, and the year field below between 1 and
        // 30. Each field gets the space filter first and the range watcher second.
        setRegion(et_loan_amount, "1.00", "10000000.00");
        setFilterEnterSpaceListener(et_loan_year);// 限制输入空格
        EditTextUtil.setRegionInt(et_loan_year, "1", "30");
    }


    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                KeyBoardUtils.hideInput(this);
                confirmQuit("贷款申请未结束，确认离开吗？");
                break;
            case R.id.tv_btn_complete:
                // Only emptiness is checked here; ranges are enforced by the text watchers while
                // typing.
                if(checkInfo()){
                    // The dialog is not cancelable. It is closed by the success, error or
                    // network-error callback, or in onDestroy.
                    mCustomProgress = CustomProgress.show(WantLoanAmountActivity.this, "加载中...", false, null);
                    doHttpGetAmount();
                }
                break;
        }
    }


    //获取贷款金额
    private void doHttpGetAmount() {
        Map<String, String> param = new HashMap<>();
        param.put("member_id", App.getInstance().getLoginUser().getMember_id());
        // The loan id comes from the shared BaseInfo value, not from the id field of this class.
        param.put("id", BaseInfo.loanId);
        param.put("cityCode", mCityCode);
        param.put("areaCode", mCountyCode);
        // The raw field text is sent, so it is only two-decimal formatted if the keyboard was
        // hidden before the tap.
        param.put("loanMoney", et_loan_amount.getText().toString());
        param.put("loanYear", et_loan_year.getText().toString());
        param.put("loanAreaValue", areaValue);
        param.put("loanType",type+"");
        // The land period is sent only for type 1. Other types omit both keys.
        if(type == 1){
            param.put("landStartTime",landStartTime);
            param.put("landEndTime",landEndTime);
        }
        wantLoanAmountPersenter.getEvaluateResult("https://api.loanapp.example/", "mlxc_land_app/loan/editLoanMoneyAndYear", param);
    }

    private boolean checkInfo(){
        if(TextUtils.isEmpty(et_loan_amount.getText().toString())){
            showToast("请输入金额");
            return false;
        }
        if(TextUtils.isEmpty(et_loan_year.getText().toString())){
            showToast("请输入年限");
            return false;
        }
        return true;

    }


    @Override
    protected int setLayout() {
        return R.layout.activity_want_loan_amount;
    }


    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform status bar dimension by name. If the resource is not found, the
        // height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Attaches a watcher that blocks a leading zero, cuts the amount to two decimals and clamps it
     * to the bounds. Passing -1 for both bounds turns off the range checks but keeps the zero and
     * decimal rules.
     */
    public void setRegion(final EditText edit, final String MIN_STRING, final String MAX_STRING) {
        // min=-1,max=-1代表不设限
        final double MIN_MARK = Double.parseDouble(MIN_STRING);
        final double MAX_MARK = Double.parseDouble(MAX_STRING);

        edit.addTextChangedListener(new TextWatcher() {
            String old;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // start 0 means the edit touched the first character. A leading "0" is undone by
                // restoring the text captured in beforeTextChanged.
                if (s.length() > 0) { // 如果在首位输入0，不让输入
                    if (start == 0) {
                        char first = s.charAt(0);
                        if ("0".equals("" + first)) {
                            edit.setText(old);
                            return;
                        }

                    }

                    // 如果包含点，保留两位小数，否则限制在最小值和最大值之间
                    if (s.toString().contains(".")) {
                        // Counts the digits after the point. For "12.345" the count is 3, so the
                        // text is cut (not rounded) to "12.34".
                        int lenght = s.length() - 1 - s.toString().indexOf(".");
                        if (lenght > 2) {
                            edit.setText(s.toString().subSequence(0, s.toString().indexOf(".") + 3));
                            edit.setSelection(edit.getText().toString().length());
                        } else if (start > 1 && MIN_MARK != -1 && MAX_MARK != -1) {
                            double aa = Double.parseDouble(s.toString());
                            if (aa > MAX_MARK) {
                                edit.setText(MAX_STRING);
                                s = MAX_STRING;
                            } else if (aa < MIN_MARK) {
                                edit.setText(MIN_STRING);
                                s = MIN_STRING;
                            }
                            // The cursor is only moved to the end when the edit position is beyond
                            // index 11.
                            if (start > 11) {
                                edit.setSelection(s.length());
                            }


                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old = s.toString();
            }

            @Override
            public void afterTextChanged(Editable arg0) {

                String strSS = arg0.toString();
                int SS = arg0.toString().length();

                // A lone "0" or "." is cleared so the field never starts with either.
                if (SS == 1 && strSS.equals("0")) {

                    edit.setText("");

                } else if (SS == 1 && strSS.equals(".")) {

                    edit.setText("");

                } else if (arg0 != null && !arg0.equals("") && MIN_MARK != -1 && MAX_MARK != -1) {

                    // Text that fails to parse leaves current at 0, so no clamping happens. This
                    // branch only enforces the maximum: "12345678" becomes "10000000.00" with the
                    // cursor at the end.
                    double current = 0;
                    try {
                        current = Double.parseDouble(arg0.toString());
                    } catch (NumberFormatException e) {
                    }
                    if (current > MAX_MARK) {
                        edit.setText(String.valueOf(MAX_STRING));
                        edit.setSelection(String.valueOf(MAX_STRING).length());
                    }
                    return;
                }
            }
        });
    }

    /**
     * 过滤输入字符串时空格，回车
     */
    private void setFilterEnterSpaceListener(final EditText et) {
        // Any edit that leaves a space or newline in the text is undone by restoring the previous
        // text. The cursor is then put back at the position where the edit started.
        et.addTextChangedListener(new TextWatcher() {
            String old = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    et.setText(old);
                    et.setSelection(start);
                }
                if (s.toString().contains("\n")) {
                    et.setText(old);
                    et.setSelection(start);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //确认退出
    private void confirmQuit(String word) {
        // A centred popup that an outside touch cannot dismiss, with the background dimmed to 0.7.
        PopWindowUtil quitPopUtil = new PopWindowUtil.Builder(WantLoanAmountActivity.this)
                .setContentView(R.layout.popwindow_quit)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(false)
                .setShade(0.7f)
                .builder()
                .showCenter();

        ((TextView) quitPopUtil.getItemView(R.id.title)).setText(word);
        ((TextView) quitPopUtil.getItemView(R.id.right)).setText("残忍离开");
        ((TextView) quitPopUtil.getItemView(R.id.left)).setText("继续填写");
        // The left button only closes the popup; the right button also finishes the activity.
        quitPopUtil.setOnClickListener(R.id.left, view -> {
            quitPopUtil.dismiss();
        });
        quitPopUtil.setOnClickListener(R.id.right, view -> {
            quitPopUtil.dismiss();
            finish();
        });
        // On dismissal the shade is reset to 1.0 so the screen is no longer dimmed.
        quitPopUtil.setdismissListener(() -> {
            quitPopUtil.setShadeLevl(1.0f);
            quitPopUtil.dismiss();
        });

    }

    @Override
    protected void onDestroy() {
        // Closes a dialog still showing when the screen is destroyed during a pending request.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly. Leaving goes only through
        // the popup's right button.
        confirmQuit("贷款申请未结束，确认离开吗？");
    }


    @Override
    public void getEvaluateResultSuccess(WantLoanAmountBean wantLoanAmountBean) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // The first element of data is taken as the evaluated loan amount and stored in
        // BaseInfo.loanMoney. An empty list shows a failure toast instead.
        if (wantLoanAmountBean.getData().size() > 0) {
            BaseInfo.loanMoney = (String) wantLoanAmountBean.getData().get(0);
            Intent intent = new Intent(this,EvaluateLoanAmountActivity.class);
            // Passes the loan type on so the next screen receives the same value.
            intent.putExtra("type",type);
            openActivity(intent);
        }else {
            showToast("获取数据失败");
        }
    }

    @Override
    public void error(String error) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast(error);
    }

    @Override
    public void setPersenter(WantLoanAmountActivityContract.WantLoanAmountPersenter wantLoanAmountPersenter) {
        this.wantLoanAmountPersenter = wantLoanAmountPersenter;
    }

    @Override
    public void onHttpError(String error) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // Shows a fixed network-error message; the error text itself is not displayed.
        showToast("网络错误");

    }


    /**
     * Rounds half up to two places, e.g. "2.005" gives "2.01" and "7" gives "7.00". Any parse
     * failure is logged and "" is returned.
     */
    private String keepDouble(String str) {
        try {
            BigDecimal b = new BigDecimal(str);
            return b.setScale(2, BigDecimal.ROUND_HALF_UP) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
