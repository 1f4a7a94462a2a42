/*
 * Lets the logged-in user add a new villager under their own village. The user picks an optional
 * avatar, fills in phone, nickname and real name, passes validation and confirms in a dialog; the
 * app then posts the form together with the user's region codes and names. Picking an avatar
 * compresses the image, shows it as a circle and uploads it as Base64. The URL the server returns
 * is kept in imageUrl and sent later with the add request. Typing an 11-character phone number
 * also triggers a server account check that only shows a toast when the status is not success.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.utilslibrary.bean.ImageBean;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.CheckPhone;
import com.example.utilslibrary.utils.EditTextUtil;
import com.example.utilslibrary.utils.ImageBase64;
import com.example.utilslibrary.utils.ImageFileter;
import com.example.utilslibrary.utils.LimitInputTextWatcher;
import com.example.utilslibrary.utils.LogUtils;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.NetUtil;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.MyDialog;
import com.lxj.matisse.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.nanchen.compresshelper.CompressHelper;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * Holds the form views, the logged-in user and the uploaded avatar URL, which persist between the
 * picker callback and the confirm dialog.
 */
public class Official_AddVillagers_Activity extends BaseNetActivity {
    /**
     * Passed to the picker's selectCount as the maximum number of images; it starts at 1, so one
     * avatar can be picked.
     */
    private int count = 1;
    /**
     * Number of items returned by the most recent picker result.
     */
    private int size;
    private ImageView back;
    private TextView title;
    private TextView titleRight;
    private ImageView head;
    private EditText phoneEdit;
    private TextView text;
    private TextView text1;
    private EditText nickNameEdit;
    private TextView text2;
    private EditText realNameEdit;
    private TextView text3;
    private TextView villageName;
    private Button add;
    private EmptyLayout emptyLayout;
    private ImageView search;
    /**
     * Upload progress dialog; it is created just before each upload and dismissed in both upload
     * callbacks.
     */
    CustomProgress mCustomProgress;
    /**
     * Logged-in user read in init; its region fields fill the village label and the add request,
     * so a logged-in user is a precondition.
     */
    private UserBean.DataBean user;
    /**
     * Stays empty until an upload succeeds, and is sent as "avatar" either way, so adding without
     * a picture sends an empty string.
     */
    String imageUrl = "";

    @Override
    protected int setLayout() {
        return com.zalnovan.mlxc.R.layout.activity_addvillagers;
    }

    /**
     * Reads fields assigned in initView, so initView must already have run when this is called.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        //拒绝带下划线样式的输入
        InputFilter filter_emoji = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Under the InputFilter contract, returning "" drops the whole inserted text and
                // returning null accepts it unchanged. Any UnderlineSpan on the inserted source
                // rejects the entire insert.
                SpannableString mSpannableString = new SpannableString(source);
                int mLength = mSpannableString.length();
                Object[] spans = mSpannableString.getSpans(0, mLength, Object.class);
                if (spans != null) {
                    for (Object span : spans) {
                        if (span instanceof UnderlineSpan) {
                            // 不支持下划线
                            return "";
                        }
                    }
                }
                return null;
            }

        };
        //设置EditText显示最大长度
        InputFilter[] nicknameEditText_MAX = {new InputFilter.LengthFilter(10), filter_emoji};
        realNameEdit.setFilters(nicknameEditText_MAX);
        //设置EditText显示最大长度
        InputFilter[] upperlimitEditText_MAX2 = {new InputFilter.LengthFilter(11), filter_emoji};
        phoneEdit.setFilters(upperlimitEditText_MAX2);
        //设置EditText显示最大长度
        InputFilter[] addressEditText_MAX3 = {new InputFilter.LengthFilter(20), filter_emoji};
        nickNameEdit.setFilters(addressEditText_MAX3);
        title.setText(getTitle());
        user = App.getInstance().getLoginUser();
        realNameEdit.addTextChangedListener(new LimitInputTextWatcher(realNameEdit));
        EditTextUtil.setEditTextInhibitInputSpaChat(nickNameEdit);
        // Region names are joined with no separator, for example province, city, area, street and
        // village names run together into one label.
        villageName.setText(user.getProv_name() + user.getCity_name() + user.getArea_name() + user.getStreet_name() +user.getVillage_name());
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The text is already updated when onTextChanged runs. Because the field is capped
                // at 11, the check fires again on any change that keeps the length at 11, such as
                // replacing one digit.
                if (phoneEdit.getText().toString().length()==11){
                    HashMap<String, String> map = new HashMap<>();
                    map.put("phone", phoneEdit.getText().toString());
                    RetrofitUtils.getInstance().postHeaderResults("https://api.village-portal.example/", "mlxc_member_api/checkMemberAccount", map, new NetCallBack<BaseBean>() {

                        @Override
                        public void onSuccess(BaseBean bean) {
                            // A success status is silent and any other status shows the server
                            // message; neither result blocks the later add.
                            if ("success".equals(bean.getStatus())) {

                            } else {
                                showToast(bean.getMsg());
                            }
                        }

                        @Override
                        public void onData(String data) {

                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initView() {
        // Each view gets this activity as its click listener; of these ids, onNoMultiClick acts
        // only on head, add and back.
        back = (ImageView) this.findViewById(com.zalnovan.mlxc.R.id.back);
        back.setOnClickListener(this);
        title = (TextView) this.findViewById(R.id.title);
        title.setOnClickListener(this);

        search = (ImageView) this.findViewById(com.zalnovan.mlxc.R.id.search);
        search.setOnClickListener(this);
        titleRight = (TextView) this.findViewById(com.zalnovan.mlxc.R.id.title_right);
        titleRight.setOnClickListener(this);
        head = (ImageView) this.findViewById(com.zalnovan.mlxc.R.id.head);
        head.setOnClickListener(this);
        text = (TextView) this.findViewById(R.id.text);
        text.setOnClickListener(this);
        phoneEdit = (EditText) this.findViewById(com.zalnovan.mlxc.R.id.phoneEdit);
        phoneEdit.setOnClickListener(this);
        text1 = (TextView) this.findViewById(com.zalnovan.mlxc.R.id.text1);
        text1.setOnClickListener(this);
        nickNameEdit = (EditText) this.findViewById(com.zalnovan.mlxc.R.id.nick_nameEdit);
        nickNameEdit.setOnClickListener(this);
        text2 = (TextView) this.findViewById(com.zalnovan.mlxc.R.id.text2);
        text2.setOnClickListener(this);
        realNameEdit = (EditText) this.findViewById(com.zalnovan.mlxc.R.id.real_nameEdit);
        realNameEdit.setOnClickListener(this);
        text3 = (TextView) this.findViewById(com.zalnovan.mlxc.R.id.text3);
        text3.setOnClickListener(this);
        villageName = (TextView) this.findViewById(com.zalnovan.mlxc.R.id.village_name);
        villageName.setOnClickListener(this);
        add = (Button) this.findViewById(com.zalnovan.mlxc.R.id.add);
        add.setOnClickListener(this);
        emptyLayout = (EmptyLayout) this.findViewById(com.zalnovan.mlxc.R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    public void onNoMultiClick(View v) {
        // Captures the outer instance so the picker lambda and the nested callbacks can reach its
        // fields and views.
        Official_AddVillagers_Activity  activity = Official_AddVillagers_Activity.this;
        switch (v.getId()) {
            case com.zalnovan.mlxc.R.id.head:
                // One pick at most, because selectCount uses count, which is 1.
                Album.image(this) // Image selection.
                        .multipleChoice()
                        .camera(true)
                        .columnCount(4)
                        .selectCount(count)
                        .afterFilterVisibility(true) // Show the filtered files, but they are not available.
                        .onResult(result -> {
                            // Each returned item is processed in turn, so with more than one item
                            // each would start its own upload.
                            activity.size = result.size();
                            if (activity.size > 0) {
                                for (int i = 0; i < activity.size; i++) {
                                    // A path rejected by ImageFileter.accept skips the upload and
                                    // shows the load-failure toast.
                                    if (ImageFileter.accept(result.get(i).getPath())) {
                                        Object pio = result.get(i).getPath();
                                        if (pio instanceof String) {
                                            try {
                                                //获取图片进行压缩
                                                File file = CompressHelper.getDefault(activity).compressToFile(new File((String) pio));
                                                Glide.with(activity).load(file)
                                                        .bitmapTransform(new CropCircleTransformation(activity)).into(activity.head);
                                                // Passing false makes the progress dialog
                                                // non-cancelable; only the upload callbacks dismiss
                                                // it.
                                                mCustomProgress =CustomProgress.show(activity,"图片上传中...",false,null);
                                                HashMap<String, String> param = new HashMap<String, String>();
                                                // The compressed image is sent as a Base64 string
                                                // under "imgData", alongside a fixed "type" value.
                                                param.put("imgData", ImageBase64.getImageStr(file.getPath()));
                                                param.put("type", "0");
                                                RetrofitUtils.getInstance().postImage("https://api.village-portal.example/", "mlxc_village_api/qiNiuYunUpload/uploadAvatar", param, new NetCallBack<ImageBean>() {

                                                    @Override
                                                    public void onSuccess(ImageBean bean) {
                                                        // Dismissing before the toast keeps the message
                                                        // visible once the blocking dialog is gone.
                                                        if (mCustomProgress.isShowing()) {
                                                            mCustomProgress.dismiss();
                                                        }
                                                        if (bean.getStatus().equals("success")) {
                                                            // Takes the first URL in the returned list. A later
                                                            // successful upload overwrites it, so the last
                                                            // picked image is the one sent on add.
                                                            imageUrl = bean.getData().get(0);
                                                            showToast(bean.getMsg());
                                                        } else {
                                                            showToast(bean.getMsg());
                                                        }
                                                    }

                                                    @Override
                                                    public void onData(String data) {

                                                    }

                                                    @Override
                                                    public void onError(String error) {
                                                        if (mCustomProgress.isShowing()) {
                                                            mCustomProgress.dismiss();
                                                        }
                                                        showToast("请检查您的设备是否已经联网");
                                                    }
                                                });
                                            } catch (Exception ex) {
                                                showToast("图片加载失败！");
                                            }

                                        } else {
                                            Glide.with(activity).load((Integer) pio)
                                                    .bitmapTransform(new CropCircleTransformation(activity)).into(activity.head);
                                        }


                                    } else {
                                        if (count != 1) {
                                            count = count + 1;
                                        }
                                        showToast("图片加载失败！");
                                    }
                                }
                            }
                        })
                        .onCancel(result -> LogUtils.e(""))
                        .start();
                break;
            // The confirm dialog opens only after every validation in addInfo passes.
            case com.zalnovan.mlxc.R.id.add:
                if (addInfo()) {
                    showDialogs();
                }
                break;
            case com.zalnovan.mlxc.R.id.back:
                finish();
                break;
        }
    }
    /**
     * 校验新增村民信息
     */
    private boolean addInfo() {

        // Checks run in a fixed order: network, phone empty, phone format, nickname empty,
        // nickname length, real name empty or illegal, real name length. The first failure shows
        // its toast and returns false.
        if (!NetUtil.isNetworkAvalible(this)) {
            showToast("请检查您的设备是否已经联网");
            return false;
        }
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            showToast("请填写手机号码");
            return false;
        }else if (!CheckPhone.checkCellphone(phoneEdit.getText().toString())) {
            showToast("请填写正确手机号码");
            return false;
        }
        else if(TextUtils.isEmpty(nickNameEdit.getText().toString())){
            showToast("请填写用户名");
            return false;
        }
        else if(nickNameEdit.getText().toString().length()<2){
            showToast("用户名请输入2-20位的字母或数字或汉字组合");
            return false;
        }
        else if (TextUtils.isEmpty(realNameEdit.getText().toString())||!isLegalName(realNameEdit.getText().toString())) {
            showToast("请填写真实姓名");
            return false;
        }else if(realNameEdit.getText().toString().length()<2){
            showToast("真实姓名请填写2-10个汉字");
            return false;
        }

        return true;
    }
    /**
     * 姓名校验 只能为汉字或者·
     *
     * @param realName 真实姓名
     * @return true：合法，false：非法
     */
    public static boolean isLegalName(String realName) {
        // With a middle dot or bullet present, the name must be exactly one run of characters in
        // U+4E00–U+9FA5, one separator, then another run. "阿·布" passes, while "阿··布" and "·布"
        // fail.
        if (realName.contains("·") || realName.contains("•")) {
            if (realName.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$")) {
                return true;
            }
        } else {
            // Without a separator, every character must fall in U+4E00–U+9FA5. Latin letters,
            // digits and the empty string (because + needs at least one character) all return
            // false.
            if (realName.matches("^[\\u4e00-\\u9fa5]+$")) {
                return true;
            }
        }
        return false;
    }
    /**
     * Builds the confirmation dialog. The left button only closes it, and the right button sends
     * the add request while the dialog stays open until the result arrives.
     */
    public void showDialogs() {
        View Dialog = getLayoutInflater().inflate(com.zalnovan.mlxc.R.layout.titledialog, null);
        final MyDialog mMyDialog = new MyDialog(this, 0, 0, Dialog, com.zalnovan.mlxc.R.style.DialogTheme);
        mMyDialog.setCancelable(true);
        TextView left = (TextView) Dialog.findViewById(com.zalnovan.mlxc.R.id.left);
        TextView right = (TextView) Dialog.findViewById(com.zalnovan.mlxc.R.id.right);
        TextView text = (TextView) Dialog.findViewById(com.zalnovan.mlxc.R.id.content);
        TextView title = (TextView) Dialog.findViewById(R.id.title);
        text.setText("是否确定新增？");
        title.setText("提示");
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();
            }
        });
        right.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
                // Field values are read at the moment of confirmation, not at validation time.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("member_id", user.getMember_id());
                map.put("phone", phoneEdit.getText().toString());
                map.put("nick_name", nickNameEdit.getText().toString());
                map.put("real_name", realNameEdit.getText().toString());
                map.put("avatar", imageUrl);
                // The role id and role name are fixed values, so every member added from this
                // screen gets the same role.
                map.put("role_id", "2");
                map.put("role_name", "村民");
                // All region codes and names are copied from the logged-in user, which places the
                // new villager in the same village as the user.
                map.put("prov_code", user.getProv_code());
                map.put("prov_name", user.getProv_name());
                map.put("city_code", user.getCity_code());
                map.put("city_name", user.getCity_name());
                map.put("area_code", user.getArea_code());
                map.put("area_name", user.getArea_name());
                map.put("street_code", user.getStreet_code());
                map.put("street_name", user.getStreet_name());
                map.put("village_code", user.getVillage_code());
                map.put("village_name", user.getVillage_name());
                RetrofitUtils.getInstance().postHeaderResults("https://api.village-portal.example/", "mlxc_member_api/villageMemberManagement_v2/addVillageMember", map, new NetCallBack<BaseBean>() {

                    @Override
                    public void onSuccess(BaseBean bean) {
                        if ("success".equals(bean.getStatus())) {
                            showToast(bean.getMsg());
                            // The result code is set before finish so the calling screen receives
                            // it when this one closes.
                            setResult(1002);
                            finish();
                        } else {
                            showToast(bean.getMsg());
                            // On a non-success status the form stays open with the server message
                            // shown, so the user can correct it and confirm again.
                            mMyDialog.dismiss();
                        }
                    }

                    @Override
                    public void onData(String data) {

                    }

                    @Override
                    public void onError(String error) {
                        // A network error only closes the dialog and shows no message.
                        mMyDialog.dismiss();
                    }
                });
            }
        });
        mMyDialog.show();
    }
}
