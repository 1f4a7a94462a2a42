/*
 * Shows one applicant's real-name details and lets the auditor approve or reject them. The record
 * passed in the "data" extra supplies the applicant's member id. getUserInfo uses it to fetch
 * name, ID number, time, address and both card photo URLs, and either photo can be opened full
 * screen in Real_Image_Activity. Approve and reject both open a dialog whose confirm button builds
 * the request and calls SubmitAudit: approval sends status "2" with an empty remark, and rejection
 * needs a 2–30 character reason and sends status "4". A successful submit sets result 1002 and
 * finishes, which makes the list screen drop the record.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.NetUtil;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.MyDialog;
import com.lxj.matisse.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.Real_list_Bean;

import java.util.HashMap;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * 实名审核详情
 */
public class Real_Data_Activity extends BaseNetActivity {


    private ImageView back;
    private TextView title;
    private ImageView search;
    private TextView titleRight;
    private TextView name;
    private TextView ID;
    private TextView text;
    private TextView address;
    private TextView time;
    private ImageView positive;
    private ImageView opposite;
    private Button adopt;
    private Button reject;
    private EmptyLayout emptyLayout;

    /**
     * Shared by getUserInfo and SubmitAudit; each call replaces it before its request, and the
     * callbacks dismiss it.
     */
    private CustomProgress mCustomProgress;
    private Real_list_Bean.DataBean data;
    /**
     * Both photo URLs stay null until getUserInfo succeeds, so opening a photo before then sends a
     * null "image" extra.
     */
    private String card_before_pic;
    private String card_after_pic;
    /**
     * The dialog currently open; SubmitAudit's onData dismisses it after a response.
     */
    private MyDialog mMyDialog;

    /**
     * Records which button opened the dialog, so that SubmitAudit can pick the matching success
     * toast.
     */
    boolean istatus;

    @Override
    protected int setLayout() {
        return com.zalnovan.mlxc.R.layout.activity_real_data;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText(getTitle());
        // Must be read before getUserInfo, which takes the applicant's member id from it.
        data = getIntent().getParcelableExtra("data");
        getUserInfo();


    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(com.zalnovan.mlxc.R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        search = (ImageView) findViewById(com.zalnovan.mlxc.R.id.search);
        search.setOnClickListener(this);
        titleRight = (TextView) findViewById(com.zalnovan.mlxc.R.id.title_right);
        titleRight.setOnClickListener(this);
        name = (TextView) findViewById(com.zalnovan.mlxc.R.id.name);
        name.setOnClickListener(this);
        ID = (TextView) findViewById(com.zalnovan.mlxc.R.id.ID);
        ID.setOnClickListener(this);
        text = (TextView) findViewById(R.id.text);
        text.setOnClickListener(this);
        address = (TextView) findViewById(com.zalnovan.mlxc.R.id.address);
        address.setOnClickListener(this);
        time = (TextView) findViewById(com.zalnovan.mlxc.R.id.time);
        time.setOnClickListener(this);
        positive = (ImageView) findViewById(com.zalnovan.mlxc.R.id.positive);
        positive.setOnClickListener(this);
        opposite = (ImageView) findViewById(com.zalnovan.mlxc.R.id.opposite);
        opposite.setOnClickListener(this);
        adopt = (Button) findViewById(com.zalnovan.mlxc.R.id.adopt);
        adopt.setOnClickListener(this);
        reject = (Button) findViewById(com.zalnovan.mlxc.R.id.reject);
        reject.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(com.zalnovan.mlxc.R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);

    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case com.zalnovan.mlxc.R.id.back:
                finish();
                break;
                //查看反面
            case com.zalnovan.mlxc.R.id.opposite:
                Intent intent = new Intent(Real_Data_Activity.this,Real_Image_Activity.class);
                intent.putExtra("image",card_after_pic);
                openActivity(intent);
                break;
                //查看正面
            case com.zalnovan.mlxc.R.id.positive:
                Intent intent1 = new Intent(Real_Data_Activity.this,Real_Image_Activity.class);
                intent1.putExtra("image",card_before_pic);
                openActivity(intent1);
                break;
                //同意
            case com.zalnovan.mlxc.R.id.adopt:
                // Set before the dialog opens so that the toast in SubmitAudit matches the action.
                istatus = true;
                showDialog(true);
                break;
                //拒绝
            case com.zalnovan.mlxc.R.id.reject:
                istatus = false;
                showDialog(false);
                break;
        }

    }


    /**
     * 实名认证审核
     */

    private void SubmitAudit(HashMap<String,String> map) {
        mCustomProgress = CustomProgress.show(this, "提交中...", false, null);
        RetrofitUtils.getInstance().postHeaderResults("https://api.village-portal.example/", "mlxc_member_api/villageMemberManagement_v2/checkVillageMemberRealAuthentication", map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Only the exact status "success" counts. Any other status shows "修改失败" and keeps
                // this screen open.
                if (baseBean.getStatus().equals("success")) {
                    if (istatus) {
                        showToast("审核成功！");
                    } else {
                        showToast("成功驳回！");
                    }
                    // Real_Audit_Activity checks for 1002 in onActivityResult and removes the
                    // audited row.
                    setResult(1002);
                    finish();
                } else {
                    showToast("修改失败");
                }
            }

            @Override
            public void onError(String message) {
                // Assigned at the start of this method, so it is non-null here.
                if (mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
                // The network toast appears only when the device is offline; other errors give no
                // message.
                if (!NetUtil.isNetworkAvalible(Real_Data_Activity.this)) {
                    showToast("请检查您的设备是否已经联网");
                }
            }

            @Override
            public void onData(String result) {
                if (mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
               if (mMyDialog!=null)  mMyDialog.dismiss();
            }
        });


    }
    /**
     * 弹出框
     */

    public void showDialog(Boolean status) {
        View view;
        // Approval uses a plain confirm layout, and rejection uses a layout with an edit field.
        // Both layouts must contain the left and right views found below.
        if (status) {
            view = getLayoutInflater().inflate(com.zalnovan.mlxc.R.layout.titledialog, null);
        } else {
            view = getLayoutInflater().inflate(com.zalnovan.mlxc.R.layout.edittext_dialog, null);
        }
        mMyDialog = new MyDialog(Real_Data_Activity.this, 0, 0, view, com.zalnovan.mlxc.R.style.DialogTheme);
        // An approval dialog can be cancelled with back or an outside touch. A rejection dialog
        // can only be closed with its left button or by submitting.
        if (status) {//如果是审核通过
            mMyDialog.setCancelable(true);
        } else {
            mMyDialog.setCancelable(false);
        }

        // Stays null for approval; finalEditText is only read in the rejection branch.
        EditText editText = null;
        if (!status) {//驳回时带输入框
             editText = (EditText) view.findViewById(com.zalnovan.mlxc.R.id.edit);
            //禁止下划线
            InputFilter noUnderLine = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                    SpannableString spannable = new SpannableString(charSequence);
                    int length = spannable.length();
                    UnderlineSpan[] underlineSpans = spannable.getSpans(0,length,UnderlineSpan.class);
                    if (underlineSpans != null) {
                        for (int j = 0; j < underlineSpans.length; j++) {
                            Object object = underlineSpans[j];
                            if(object instanceof UnderlineSpan) {
                                return "";
                            }
                        }
                    }
                    return null;
                }
            };
            // The length filter runs first and caps the reason at 30 characters. Together with the
            // 2-character check on submit, this gives the 2–30 range in the toast.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30),noUnderLine});
            mMyDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Asks the handler to toggle the soft keyboard once the dialog is visible, so
                    // the reason can be typed at once.
                    handler.sendEmptyMessage(1);
                }
            });
        }

        TextView left = (TextView) view.findViewById(com.zalnovan.mlxc.R.id.left);
        TextView right = (TextView) view.findViewById(com.zalnovan.mlxc.R.id.right);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();
            }
        });
        // An effectively final copy is needed for use inside the anonymous listener.
        EditText finalEditText = editText;
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> map = new HashMap<String, String>();
                if (status) {//审核通过
                    // member_id is the logged-in auditor, and edit_member_id is the applicant
                    // being audited.
                    map.put("member_id", App.getInstance().getLoginUser().getMember_id());
                    map.put("edit_member_id", data.getMember_id());
                    map.put("status", "2");
                    map.put("remark", "");

                    SubmitAudit(map);



                } else {
                    // The empty check trims, but the length check does not. For example, "   "
                    // gives "驳回理由不得为空", and a single character gives the 2–30 message.
                    if (isEmpty(finalEditText.getText().toString())) {
                        showToast("驳回理由不得为空");
                    } else if (finalEditText.getText().toString().length() < 2) {
                        showToast("驳回理由2-30个字之间");
                    } else {
                        map.put("member_id",App.getInstance().getLoginUser().getMember_id());
                        map.put("edit_member_id",data.getMember_id());
                        map.put("status","4");
                        map.put("remark",finalEditText.getText().toString());
                        SubmitAudit(map);

                    }
                }

            }
        });
        mMyDialog.show();
    }
    /*非空判断*/
    public boolean isEmpty(String... edStrings) {
        // Returns true as soon as any argument is null or only whitespace; called with no
        // arguments, it returns false.
        boolean isEmpty = false;
        for (String string : edStrings) {
            if (string == null || string.trim().length() == 0) {
                isEmpty = true;
                break;
            }
        }
        return isEmpty;
    }

    /**
     * 用户信息
     */


    public void getUserInfo() {
        HashMap<String,String> map = new HashMap<>();
        map.put("member_id",App.getInstance().getLoginUser().getMember_id());
        map.put("edit_member_id",data.getMember_id());
        // module_type is sent as the fixed value "7".
        map.put("module_type","7");
        mCustomProgress = CustomProgress.show(this,"加载中...",false,null);
        RetrofitUtils.getInstance().getHttp("https://api.village-portal.example/","mlxc_member_api/memberPersonalInfo_v2/getMemberBaseInfo",map,new NetCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                if (userBean.getStatus().equals("success")){
                    // Only the first element of the returned data list is shown.
                    UserBean.DataBean bean = userBean.getData().get(0);
                    name.setText(bean.getReal_name());
                    ID.setText(bean.getId_card());
                    time.setText(bean.getModify_time());
                    // The parts are joined with no separator, from province down to village.
                    address.setText(bean.getProv_name()+bean.getCity_name()+bean.getArea_name()+bean.getStreet_name()+bean.getVillage_name());
                    card_after_pic = bean.getCard_after_pic();
                    card_before_pic = bean.getCard_before_pic();
                    Glide.with(Real_Data_Activity.this).load(bean.getCard_after_pic()).into(opposite);
                    Glide.with(Real_Data_Activity.this).load(bean.getCard_before_pic()).into(positive);
                }
            }

            @Override
            public void onError(String message) {
                if (mCustomProgress.isShowing()){
                    mCustomProgress.dismiss();
                }
                // Any failure, including being offline, shows the same load-failed toast.
                showToast("加载失败");
            }

            @Override
            public void onData(String result) {
                if (mCustomProgress.isShowing()){
                    mCustomProgress.dismiss();
                }
            }
        });


    }
    /**
     * Created during field initialisation, so it runs on the main thread's looper. Every message
     * is treated alike, whatever its what value, and flips the soft keyboard between shown and
     * hidden.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    };


}
