/*
 * Runs a real-name verification screen. It loads the signed-in member's profile and picks a layout
 * from the profile's status string, then lets the member enter a name, an ID card number, a
 * village address and front and back card photos. Each photo is picked with Album, compressed,
 * Base64-encoded and uploaded at once through RetrofitUtils, and the returned URL is kept in a
 * field until the form is sent. The ten address fields are shared state, filled by the address
 * picker result, a saved JSON preference or the server profile, whichever ran last. The form goes
 * out through the presenter, and upDataUI, error or onHttpError close the progress dialog opened
 * before the request.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.example.utilslibrary.bean.ImageBean;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.ImageBase64;
import com.example.utilslibrary.utils.ImageFileter;
import com.example.utilslibrary.utils.LimitInputTextWatcher;
import com.example.utilslibrary.utils.LogUtils;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomProgress;
import com.google.gson.Gson;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.CeachAddress;
import com.zalnovan.mlxc.contract.User_Real_Contract;
import com.zalnovan.mlxc.persenterimpl.activity.User_Real_PersenterImpl;
import com.zalnovan.mlxc.ui.activity.AddressActivity;
import com.nanchen.compresshelper.CompressHelper;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Pattern;

import name.quanke.app.libs.emptylayout.EmptyLayout;

//实名
@Route(path = "/mlxc/real_person")
public class User_Real_Activity extends BaseNetActivity implements User_Real_Contract.User_Real_View<User_Real_Contract.User_Real_Persenter>, View.OnClickListener {

    /**
     * Presenter that sends the final form. It is assigned only in setPersenter, so the submit
     * click depends on a presenter having been handed in through that method before it fires.
     */
    User_Real_Contract.User_Real_Persenter user_real_persenter;
    private ImageView back2;
    private TextView title, title_right;
    private ImageView back, share;
    private EditText nameEdit, IDEdit;
    private TextView locationTv;
    private ImageView reight;
    private RelativeLayout userLoand;
    private RelativeLayout positiveChick, oppositeChick;
    private ImageView positive, opposite;
    private ImageView icon;
    private LinearLayout lin;
    private RelativeLayout toolbarRl;
    private TextView remind;
    private LinearLayout floatingWindow;
    private Button submission;
    private LinearLayout weitBag;
    private TextView text;
    private EmptyLayout emptyLayout;
    private LinearLayout mainLayout;
    private View viewlin;
    private LinearLayout content, images;
    private NestedScrollView scrollview;
    /**
     * Selection limit passed to every Album picker. It starts at 1, and every increment is guarded
     * by count != 1, so it stays 1 and each picker allows a single image.
     */
    private int count = 1;
    /**
     * Size of the most recent picker result, written and read only inside the picker callbacks.
     */
    private int size;
    private TextView mLand;
    /**
     * One progress dialog shared by the profile load, image uploads and submission. Each request
     * replaces it with a new dialog, and the callbacks that close it check isShowing first.
     */
    private CustomProgress mCustomProgress;
    /**
     * Logged-in member, read from App in getUserInfo and then replaced by the first entry of the
     * server response. The submit click does nothing while it is null, because member_id comes
     * from it.
     */
    private UserBean.DataBean user;
    //地址选择器返回的数据
    String mProvinceName; // 省级名称
    /**
     * The ten address fields are written as a group by onActivityResult and by the rejected and
     * default branches of getUserInfo, and the submit click sends them as they stand; a later
     * source fully overwrites an earlier one, including with nulls for missing extras.
     */
    String mProvinceCode; // 省级行政区划代码
    String mCityName; // 地级名称
    String mCityCode; // 地级行政区划代码
    String mCountyName;// 县级名称
    String mCountyCode;// 县级行政区划代码
    String mStreetName;// 街道名称
    String mStreetCode;//街道
    String mVillageName;// 村名
    String mVillageCode;//村
    /**
     * URL of the uploaded front card image. It is set by a successful iamgeUp with type 1, or
     * restored from the server profile in the rejected state. submissionInfo refuses to submit
     * while it is empty.
     */
    private String positiveImageUrl;
    /**
     * URL of the uploaded back card image, set by iamgeUp with any type other than 1 or restored
     * in the rejected state; it must be non-empty for submissionInfo to pass.
     */
    private String oppositeImageUrl;

    @Override
    protected int setLayout() {
        return R.layout.activity_user_real;
    }

    /**
     * init reads nameEdit and title, so initView must already have bound them; the profile request
     * at the end starts the asynchronous load that chooses the screen layout.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        nameEdit.addTextChangedListener(new LimitInputTextWatcher(nameEdit));
        title.setText(getTitle().toString());
        // The presenter is created with this activity as its view. The reference is not kept here;
        // user_real_persenter is filled only through setPersenter.
        new User_Real_PersenterImpl(this);
        //从接口获取实名信息和状态
        getUserInfo();
    }

    @Override
    protected void initView() {
        // Binds every view and registers this activity as click listener on most of them. Only ids
        // handled in onNoMultiClick do anything, and the rest fall to its default branch.
        // locationTv, icon and lin get no listener; the address row reacts through userLoand.
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        back2 = (ImageView) findViewById(R.id.back2);
        back2.setOnClickListener(this);
        // These two ids come from a library's R class. findViewById returns null if the inflated
        // layout lacks them, and the setOnClickListener call that follows would then throw.
        title = (TextView) findViewById(com.lxj.matisse.R.id.title);
        title.setOnClickListener(this);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        toolbarRl = (RelativeLayout) findViewById(R.id.toolbar_rl);
        toolbarRl.setOnClickListener(this);
        remind = (TextView) findViewById(R.id.remind);
        remind.setOnClickListener(this);
        floatingWindow = (LinearLayout) findViewById(R.id.floating_Window);
        floatingWindow.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.name_Edit);
        nameEdit.setOnClickListener(this);
        IDEdit = (EditText) findViewById(R.id.ID_Edit);
        IDEdit.setOnClickListener(this);
        mLand = (TextView) findViewById(R.id.mLand);
        mLand.setOnClickListener(this);
        locationTv = (TextView) findViewById(R.id.my_tv);
        reight = (ImageView) findViewById(R.id.reight);
        reight.setOnClickListener(this);
        userLoand = (RelativeLayout) findViewById(R.id.user_Loand);
        userLoand.setOnClickListener(this);
        viewlin = (View) findViewById(R.id.viewlin);
        viewlin.setOnClickListener(this);
        weitBag = (LinearLayout) findViewById(R.id.weitBag);
        weitBag.setOnClickListener(this);
        positive = (ImageView) findViewById(R.id.positive);
        positive.setOnClickListener(this);
        positiveChick = (RelativeLayout) findViewById(R.id.positiveChick);
        positiveChick.setOnClickListener(this);
        opposite = (ImageView) findViewById(R.id.opposite);
        opposite.setOnClickListener(this);
        oppositeChick = (RelativeLayout) findViewById(R.id.oppositeChick);
        oppositeChick.setOnClickListener(this);
        submission = (Button) findViewById(R.id.submission);
        submission.setOnClickListener(this);
        images = (LinearLayout) findViewById(R.id.images);
        images.setOnClickListener(this);
        content = (LinearLayout) findViewById(R.id.content);
        content.setOnClickListener(this);
        scrollview = (NestedScrollView) findViewById(R.id.scrollview);
        scrollview.setOnClickListener(this);
        text = (TextView) findViewById(com.lxj.matisse.R.id.text);
        text.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        mainLayout = (LinearLayout) findViewById(R.id.main_Layout);
        mainLayout.setOnClickListener(this);
        icon = (ImageView) findViewById(R.id.icon);
        lin = (LinearLayout) findViewById(R.id.lin);
    }

    @Override
    public void onNoMultiClick(View v) {
        // Dispatches clicks by view id. Each image id opens the picker for one card side,
        // user_Loand opens the address picker, and submission validates and sends the form.
        switch (v.getId()) {
            //总返回键
            case R.id.back:
                this.finish();
                break;
            //跳转地址添加界面
            case R.id.user_Loand:
                // Opens the address picker with request code 101. onActivityResult reads the
                // chosen address only under that same code, so the two numbers must stay equal.
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra("user", "user");
                openActivityForResult(intent, 101);
                break;
            //上传身份证正面
            case R.id.positive:
                // Front card picker. Each accepted String path is compressed, Base64-encoded and
                // uploaded with type 1, and on success iamgeUp stores the returned URL in
                // positiveImageUrl and shows it in positive.
                Album.image(this) // Image selection.
                        .multipleChoice()
                        .camera(true)
                        .columnCount(4)
                        .selectCount(count)
                        .afterFilterVisibility(true) // Show filtered image.
                        .onResult(result -> {
                            size = result.size();
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    if (ImageFileter.accept(result.get(i).getPath())) {
                                        Object path = result.get(i).getPath();
                                        //判断是不是一个路径
                                        if (path instanceof String) {
                                            try {
                                                File newFile = CompressHelper.getDefault(User_Real_Activity.this).compressToFile(new File((String) path));
                                                String trim = ImageBase64.getImageStr(newFile.getPath());
                                                iamgeUp(trim, 1);
                                            } catch (Exception e) {
                                                // Compression or encoding failures land here before
                                                // any upload starts, so positiveImageUrl keeps its
                                                // earlier value.
                                                showToast("图片加载失败！");
                                            }
                                        } else {
                                            int paths = (int) path;
                                            Glide.with(User_Real_Activity.this).load(paths).into(positive);
                                        }
                                    } else {
                                        // Reached when ImageFileter rejects the path. Nothing is
                                        // uploaded; the user only sees the load-failure toast.
                                        if (count != 1) {
                                            count++;
                                        }
                                        showToast("图片加载失败！");
                                    }
                                }
                            }
                        })
                        .onCancel(result -> {
                            // Cancelling the picker only logs, so existing previews and URLs stay
                            // as they were.
                            LogUtils.e("");
                        })
                        .start();
                break;
            //上传身份证正面
            case R.id.positiveChick:
                // Same flow as the positive case, reached by tapping the overlay that covers the
                // front image. A successful type 1 upload hides this overlay, so later taps reach
                // positive instead.
                Album.image(this) // Image selection.
                        .multipleChoice()
                        .camera(true)
                        .columnCount(4)
                        .selectCount(count)
                        .afterFilterVisibility(true) // Show filtered image.
                        .onResult(result -> {
                            size = result.size();
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    if (ImageFileter.accept(result.get(i).getPath())) {
                                        Object path = result.get(i).getPath();
                                        //判断是不是一个路径
                                        if (path instanceof String) {
                                            try {
                                                //获取到图片的base64
                                                File newFile = CompressHelper.getDefault(User_Real_Activity.this).compressToFile(new File((String) path));
                                                String imageStr = ImageBase64.getImageStr(newFile.getPath());
                                                iamgeUp(imageStr, 1);
                                            } catch (Exception e) {
                                                showToast("图片加载失败！");
                                            }
                                        } else {
                                            int paths = (int) path;
                                            Glide.with(User_Real_Activity.this).load(paths).into(positive);
                                        }
                                    } else {
                                        if (count != 1) {
                                            count++;
                                        }
                                        showToast("图片加载失败！");
                                    }
                                }
                            }
                        })
                        .onCancel(result -> {
                            LogUtils.e("");
                        })
                        .start();
                break;
            //上传身份证反面
            case R.id.opposite:
                // Back card picker. Same compress, encode and upload flow as the front, but with
                // type 2, so the URL lands in oppositeImageUrl and the preview in opposite.
                Album.image(this) // Image selection.
                        .multipleChoice()
                        .camera(true)
                        .columnCount(4)
                        .selectCount(count)
                        .afterFilterVisibility(true) // Show filtered image.
                        .onResult(result -> {
                            size = result.size();
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    if (ImageFileter.accept(result.get(i).getPath())) {
                                        Object path = result.get(i).getPath();
                                        //判断是不是一个路径
                                        if (path instanceof String) {
                                            try {
                                                //获取到图片的base64

                                                File newFile = CompressHelper.getDefault(User_Real_Activity.this).compressToFile(new File((String) path));
                                                String imageStr = ImageBase64.getImageStr(result.get(i).getPath());
                                                String trim = ImageBase64.getImageStr(newFile.getPath());
                                                // Type 2 sends the returned URL to the back-side
                                                // field and view in iamgeUp's success branch.
                                                iamgeUp(trim, 2);

                                            } catch (Exception e) {
                                                showToast("图片加载失败！");
                                            }
                                        } else {
                                            int paths = (int) path;
                                            Glide.with(User_Real_Activity.this).load(paths).into(opposite);
                                        }
                                    } else {
                                        if (count != 1) {
                                            count++;
                                        }
                                        showToast("图片加载失败！");
                                    }
                                }
                            }
                        })
                        .onCancel(result -> {
                            LogUtils.e("");
                        })
                        .start();
                break;
            //上传身份证反面
            case R.id.oppositeChick:
                // Overlay over the back image, with the same flow as the opposite case. A
                // successful type 2 upload hides this overlay.
                Album.image(this) // Image selection.
                        .multipleChoice()
                        .camera(true)
                        .columnCount(4)
                        .selectCount(count)
                        .afterFilterVisibility(true) // Show filtered image.
                        .onResult(result -> {
                            size = result.size();
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    if (ImageFileter.accept(result.get(i).getPath())) {
                                        Object path = result.get(i).getPath();
                                        //判断是不是一个路径
                                        if (path instanceof String) {
                                            try {
                                                //获取到图片的base64
                                                File newFile = CompressHelper.getDefault(User_Real_Activity.this).compressToFile(new File((String) path));
                                                ImageBase64.getImageStr(result.get(i).getPath());
                                                String imageStr = ImageBase64.getImageStr(newFile.getPath());
                                                iamgeUp(imageStr, 2);

                                            } catch (Exception e) {
                                                showToast("图片加载失败！");
                                            }
                                        } else {
                                            int paths = (int) path;
                                            Glide.with(User_Real_Activity.this).load(paths).into(opposite);
                                        }
                                    } else {
                                        if (count != 1) {
                                            count++;
                                        }
                                        showToast("图片加载失败！");
                                    }
                                }
                            }
                        })
                        .onCancel(result -> {
                            LogUtils.e("");
                        })
                        .start();
                break;
            //提交
            case R.id.submission:
                // The form is sent only with a loaded user and a passing submissionInfo. When user
                // is null nothing happens and no message appears; a failed check shows its own
                // toast.
                if (user != null) {
                    //判断信息输入是否合法
                    if (submissionInfo()) {
                        // The name and ID number are sent as typed. Address names and codes come
                        // from the shared fields, whatever source filled them last, and both image
                        // values are the URLs returned by the uploads or restored from the
                        // profile.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("member_id", user.getMember_id());
                        map.put("real_name", nameEdit.getText().toString());
                        map.put("id_card", IDEdit.getText().toString());
                        map.put("prov_code", mProvinceCode);
                        map.put("city_code", mCityCode);
                        map.put("area_code", mCountyCode);
                        map.put("street_code", mStreetCode);
                        map.put("village_code", mVillageCode);
                        map.put("prov_name", mProvinceName);
                        map.put("city_name", mCityName);
                        map.put("area_name", mCountyName);
                        map.put("street_name", mStreetName);
                        map.put("village_name", mVillageName);
                        map.put("card_before_pic", positiveImageUrl);
                        map.put("card_after_pic", oppositeImageUrl);
                        // The dialog opened here is closed by upDataUI, error or onHttpError,
                        // whichever the submission ends in.
                        mCustomProgress = CustomProgress.show(User_Real_Activity.this, "提交中...", false, null);

                        user_real_persenter.submit_Real("https://api.ruralapp.example/", "mlxc_member_api/memberPersonalInfo_v2/setMemberRealAuthentication", map);
                    }
                }
                break;
            default:
                break;
        }
    }

    //禁止编辑EditText
    private void setEditCilck(EditText editText) {
        // Disabling stops typing and clearing focus drops the cursor. The locked layouts call this
        // on both text fields so an approved or pending application cannot be edited.
        editText.setEnabled(false);
        editText.clearFocus();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK updates anything. A cancelled picker, or null data under code 101, leaves
        // all ten address fields untouched. Any extra that is absent becomes null.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    //地址选择返回的请求码
                    //获取对应的返回值
                    if (data != null) {
                        mProvinceName = data.getStringExtra("mProvinceName");
                        mProvinceCode = data.getStringExtra("mProvinceCode");
                        mCityName = data.getStringExtra("mCityName");
                        mCityCode = data.getStringExtra("mCityCode");
                        mCountyName = data.getStringExtra("mCountyName");
                        mCountyCode = data.getStringExtra("mCountyCode");
                        mStreetName = data.getStringExtra("mStreetName");
                        mStreetCode = data.getStringExtra("mStreetCode");
                        mVillageName = data.getStringExtra("mVillageName");
                        mVillageCode = data.getStringExtra("mVillageCode");
                        // Showing the village name also satisfies submissionInfo's check that the
                        // location text is not empty.
                        locationTv.setText(mVillageName);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Called with a message after a successful submission. It closes the dialog, shows the message
     * and switches to the same locked layout as status "3" in getUserInfo. The ID field is not
     * rewritten, so the number stays as typed rather than masked.
     */
    @Override
    public void upDataUI(String s) {
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast(s);
        //显示分割线
        viewlin.setVisibility(View.VISIBLE);
        //处理间隙越过分割线
        ViewGroup.LayoutParams lp1 = text.getLayoutParams();
        if (lp1 instanceof ViewGroup.MarginLayoutParams) {
            //调整margin
            ((ViewGroup.MarginLayoutParams) lp1).setMargins(0, 930, 0, 40);
            text.requestLayout();
        }
        mainLayout.setBackgroundColor(getResources().getColor(R.color.whiteBackground));
        //调整字体颜色
        locationTv.setTextColor(getResources().getColor(R.color.black));
        //调整提示文字
        remind.setText("您的申请正在审核中，将会在1-2个工作日内完成审核");
        // Hiding the arrow and making the address row, fields and image views unclickable blocks
        // further edits to the pending application; the submit button is hidden below for the same
        // reason.
        reight.setVisibility(View.GONE);

        setEditCilck(nameEdit);
        setEditCilck(IDEdit);
        userLoand.setClickable(false);
        positive.setClickable(false);
        opposite.setClickable(false);
        floatingWindow.setVisibility(View.VISIBLE);
        floatingWindow.setPadding(11, 15, 11, 15);
        images.setVisibility(View.GONE);
        nameEdit.setEnabled(false);
        nameEdit.setTextColor(getResources().getColor(R.color.black));
        IDEdit.setEnabled(false);
        IDEdit.setTextColor(getResources().getColor(R.color.black));
        text.setVisibility(View.VISIBLE);
        weitBag.setVisibility(View.VISIBLE);
        text.setVisibility(View.GONE);
        submission.setVisibility(View.GONE);
        icon.setVisibility(View.GONE);
        remind.setTextColor(getResources().getColor(R.color.textHintD2));
    }

    /**
     * Shows the presenter's message as given after closing the dialog. onHttpError shows a fixed
     * failure text and ignores its argument.
     */
    @Override
    public void error(String s) {
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast(s);
    }

    @Override
    public void setPersenter(User_Real_Contract.User_Real_Persenter user_real_persenter) {
        this.user_real_persenter = user_real_persenter;
    }

    @Override
    public void onHttpError(String s) {
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast("提交失败");
    }

    //上传图片接口
    private void iamgeUp(String imageStr, int type) {
        // Uploads one Base64 image. The request always sends type "1". The method's own type
        // argument only decides, on success, which field and preview get the first URL of the
        // response: 1 for the front, any other value for the back.
        HashMap<String, String> map = new HashMap<>();
        map.put("imgData", imageStr);
        map.put("type", "1");
        mCustomProgress = CustomProgress.show(this, "图片上传中...", false, null);
        RetrofitUtils.getInstance().postImage("https://api.ruralapp.example/", "mlxc_village_api/qiNiuYunUpload/uploadAvatar", map, new NetCallBack<ImageBean>() {
            @Override
            public void onSuccess(ImageBean userBean) {
                if (mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
                // Only status "success" stores a URL. Any other status shows the server's message
                // and leaves both URL fields and overlays unchanged.
                if (userBean.getStatus().equals("success")) {
                    //1是正面，2是反面
                    if (type == 1) {
                        positiveImageUrl = userBean.getData().get(0);
                        // Hiding the overlay exposes the preview view, whose click listener
                        // reopens the same picker for a replacement.
                        positiveChick.setVisibility(View.GONE);
                        Glide.with(User_Real_Activity.this).load(positiveImageUrl).into(positive);
                    } else {
                        oppositeImageUrl = userBean.getData().get(0);
                        oppositeChick.setVisibility(View.GONE);
                        Glide.with(User_Real_Activity.this).load(oppositeImageUrl).into(opposite);
                    }
                    showToast("上传成功");
                } else {
                    showToast(userBean.getMsg());
                }
            }

            @Override
            public void onData(String code) {

            }

            @Override
            public void onError(String code) {
                if (mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
                showToast("请检查您的设备是否已经联网");
            }
        });
    }

    private Boolean submissionInfo() {
        // Checks run in this order and stop at the first failure with its own toast: name of 2 to
        // 10 characters in legal form, a valid ID number, a chosen village, the front URL, then
        // the back URL. For example, a one-character name fails on length before isLegalName is
        // reached.
        if (nameEdit.getText().toString().length() >= 2 && nameEdit.getText().toString().length() <= 10 && isLegalName(nameEdit.getText().toString())) {

        } else {
            showToast("请输入真实姓名");
            return false;

        }
        if (!isIDNumber(IDEdit.getText().toString())) {
            showToast("请输入正确的身份证号码");
            return false;
        }
        // Only the displayed village text is checked, not the code fields, so any shown village
        // name counts as a chosen location.
        if (TextUtils.isEmpty(locationTv.getText())) {
            showToast("请选择村庄");
            return false;
        }
        if (TextUtils.isEmpty(positiveImageUrl)) {
            showToast("请上传身份证正面照片");
            return false;
        }
        if (TextUtils.isEmpty(oppositeImageUrl)) {
            showToast("请上传身份证反面照片");
            return false;
        }
        return true;
    }

    //身份证校验
    public static boolean isIDNumber(String IDNumber) {
        // Null or empty input is rejected before the pattern runs.
        if (IDNumber == null || "".equals(IDNumber)) {
            return false;
        }
        // 18位或15位身份证号码规则
        String regularExpression = "(^[1-9]\\d{5}(18|19|20)\\d{2}" + "((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|"
                + "(^[1-9]\\d{5}\\d{2}" + "((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
        // The pattern accepts 18 characters or 15 digits. The 18-character form is a first digit
        // 1-9, five digits, a year starting 18, 19 or 20, month 01-12, day 01-31, three digits,
        // then a digit or X/x. The 15-digit form uses a two-digit year and no check character.
        // Anything else reaches the final return false.
        if (Pattern.matches(regularExpression, IDNumber)) {

            // A 15-digit number has no check character, so passing the pattern is enough; this
            // repeated match always returns true here.
            if (IDNumber.length() != 18) {
                return Pattern.matches(regularExpression, IDNumber);
            }

            // 正则表达式判断基本合法，接着判断第18位校验位的合法性
            try {

                // The pattern already ensures the first 17 characters are digits, so parseInt
                // succeeds on each of them; the catch turns any other failure into false.
                char[] charArray = IDNumber.toCharArray();
                // 前十七位加权因子
                int[] idCardWi = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

                // 这是除以11后，可能产生的11位余数对应的验证码
                String[] idCardY = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};

                // The check value is the weighted sum of the first 17 digits modulo 11, which
                // indexes idCardY. For example, a weighted sum of 200 gives 200 % 11 = 2, and
                // idCardY[2] is X, so the last character must be X or x.
                int sum = 0;
                for (int i = 0; i < idCardWi.length; i++) {
                    int current = Integer.parseInt(String.valueOf(charArray[i]));
                    int count = current * idCardWi[i];
                    sum += count;
                }

                char idCardLast = charArray[17];
                int idCardMod = sum % 11;
                // Both sides are upper-cased, so a trailing lowercase x passes like X.
                if (idCardY[idCardMod].toUpperCase().equals(String.valueOf(idCardLast).toUpperCase())) {
                    return true;
                } else {
                    return false;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return false;

            }

        }
        return false;
    }

    /**
     * 验证姓名格式
     */

    public static boolean isLegalName(String name) {
        // Names may only use characters from U+4E00 to U+9FA5. A name containing a middle dot or
        // bullet must be exactly two such runs joined by one of them, so a leading, trailing or
        // doubled dot fails. Latin letters, digits and spaces fail in every case.
        if (name.contains("·") || name.contains("•")) {
            if (name.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$")) {
                return true;
            } else {
                return false;

            }
        } else {
            if (name.matches("^[\\u4e00-\\u9fa5]+$")) {
                return true;
            } else {
                return false;
            }
        }


    }

    /**
     * 身份证号码脱敏：前后各留一位，其余的变成*
     */

    public String idCardReplaceWithStar(String idCardNo) {
        // Null or empty input gives null. Every digit with a digit on both sides becomes a star,
        // so 12345 becomes 1***5 and an 18-digit number keeps only its first and last digits. With
        // a trailing X, the seventeenth digit has no digit after it and also stays visible.
        if (idCardNo == null || idCardNo.isEmpty()) {
            return null;
        } else {
            String replaceAction = replaceAction(idCardNo, "(?<=\\d{1})\\d(?=\\d{1})");//保留前后一位，其余用*拼接
            return replaceAction;

        }
    }

    /**
     * 身份证正则表达式替换方法替换
     */

    private static String replaceAction(String text, String regex) {
        // replaceAll treats the second argument as a regular expression and replaces every
        // non-overlapping match.
        return text.replaceAll(regex, "*");

    }

    //获取用户信息
    public void getUserInfo() {
        // Without a logged-in user nothing is requested, no dialog appears and the form stays
        // empty with no address prefilled.
        user = App.getInstance().getLoginUser();
        if (user != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("member_id", user.getMember_id());
            map.put("edit_member_id", user.getMember_id());
            map.put("module_type", "7");
            mCustomProgress = CustomProgress.show(User_Real_Activity.this, "加载中...", false, null);
            // The dialog opened above is closed in onData and onError; onSuccess itself never
            // touches it.
            RetrofitUtils.getInstance().getHttp("https://api.ruralapp.example/", "mlxc_member_api/memberPersonalInfo_v2/getMemberBaseInfo", map, new NetCallBack<UserBean>() {
                @Override
                public void onSuccess(UserBean userBean) {
                    // Only status "success" updates anything. The first data entry replaces both
                    // this activity's user and the one stored in App. user2 is then read back from
                    // App, so the branches below work on the stored copy.
                    if (userBean.getStatus().equals("success")) {
                        UserBean.DataBean user = userBean.getData().get(0);
                        User_Real_Activity.this.user = user;
                        //再存储
                        App.getInstance().setUser(user);
                        UserBean.DataBean user2 = App.getInstance().getLoginUser();
                        if (user2 != null) {
                            // The status string picks the layout. "2" shows the verified locked
                            // view, "3" the under-review locked view, "4" the rejected editable
                            // view with the earlier data, and any other value the empty form.
                            switch (user2.getStatus()) {
                                // Verified: the ID is shown masked, the fields are disabled, and
                                // the image area and submit button are hidden, so the masked text
                                // is never sent.
                                case "2":
                                    nameEdit.setPadding(0, 0, 0, 0);
                                    IDEdit.setPadding(0, 0, 0, 0);
                                    locationTv.setPadding(0, 0, 0, 0);
                                    reight.setVisibility(View.GONE);
                                    weitBag.setVisibility(View.VISIBLE);
                                    text.setVisibility(View.GONE);
                                    viewlin.setVisibility(View.GONE);
                                    mainLayout.setBackgroundColor(getResources().getColor(R.color.whiteBackground));
                                    floatingWindow.setVisibility(View.VISIBLE);
                                    remind.setText("实名验证已通过");
                                    //处理间隙越过分割线
                                    ViewGroup.LayoutParams lp = text.getLayoutParams();
                                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                                        //调整margin
                                        ((ViewGroup.MarginLayoutParams) lp).setMargins(0, 930, 0, 40);
                                        text.requestLayout();
                                    }
                                    nameEdit.setText(user2.getReal_name());
                                    IDEdit.setText(idCardReplaceWithStar(user2.getId_card()));
                                    setEditCilck(nameEdit);
                                    setEditCilck(IDEdit);
                                    locationTv.setTextColor(getResources().getColor(R.color.black));
                                    locationTv.setText(user2.getVillage_name());
                                    userLoand.setClickable(false);
                                    positive.setClickable(false);
                                    opposite.setClickable(false);
                                    images.setVisibility(View.GONE);
                                    submission.setVisibility(View.GONE);
                                    break;
                                // Under review: the same locked layout upDataUI builds after a
                                // submission, filled with the stored name, masked ID and village
                                // name.
                                case "3":
                                    //处理间隙越过分割线
                                    ViewGroup.LayoutParams lp1 = text.getLayoutParams();
                                    if (lp1 instanceof ViewGroup.MarginLayoutParams) {
                                        //调整margin
                                        ((ViewGroup.MarginLayoutParams) lp1).setMargins(0, 930, 0, 40);
                                        text.requestLayout();
                                    }
                                    mainLayout.setBackgroundColor(getResources().getColor(R.color.whiteBackground));
                                    //调整字体颜色
                                    locationTv.setTextColor(getResources().getColor(R.color.black));
                                    //调整提示文字
                                    remind.setText("您的申请正在审核中，将会在1-2个工作日内完成审核");

                                    userLoand.setClickable(false);
                                    positive.setClickable(false);
                                    opposite.setClickable(false);
                                    locationTv.setText(user2.getVillage_name());
                                    floatingWindow.setVisibility(View.VISIBLE);
                                    floatingWindow.setPadding(11, 15, 11, 15);
                                    images.setVisibility(View.GONE);
                                    nameEdit.setText(user2.getReal_name());
                                    nameEdit.setPadding(0, 0, 0, 0);
                                    IDEdit.setPadding(0, 0, 0, 0);
                                    locationTv.setPadding(0, 0, 0, 0);
                                    locationTv.setPadding(0, 0, 0, 0);
                                    nameEdit.setTextColor(getResources().getColor(R.color.black));
                                    String idCard = user2.getId_card();
                                    IDEdit.setText(idCardReplaceWithStar(idCard));
                                    IDEdit.setEnabled(false);
                                    IDEdit.setTextColor(getResources().getColor(R.color.black));
                                    text.setVisibility(View.VISIBLE);
                                    weitBag.setVisibility(View.VISIBLE);
                                    text.setVisibility(View.GONE);
                                    viewlin.setVisibility(View.GONE);
                                    reight.setVisibility(View.GONE);
                                    submission.setVisibility(View.GONE);
                                    icon.setVisibility(View.GONE);
                                    remind.setTextColor(getResources().getColor(R.color.textHintD2));
                                    setEditCilck(nameEdit);
                                    setEditCilck(IDEdit);
                                    break;
                                // Rejected: the stored name, the full ID number, both image URLs
                                // and all ten address fields are restored, so resubmitting passes
                                // submissionInfo without picking anything again. The button label
                                // changes and the reason from getRemark is shown in red.
                                case "4":
                                    nameEdit.clearFocus();
                                    IDEdit.clearFocus();
                                    nameEdit.setText(user2.getReal_name());
                                    IDEdit.setText(user2.getId_card());
                                    submission.setText("重新提交");
                                    // A TextView marquee only scrolls while the view is selected,
                                    // and the repeat limit caps it at five passes, if the layout
                                    // gives remind a marquee.
                                    remind.setSelected(true);
                                    remind.setMarqueeRepeatLimit(5);
                                    remind.setText("申请驳回原因：" + user2.getRemark());
                                    floatingWindow.setVisibility(View.VISIBLE);
                                    images.setVisibility(View.VISIBLE);
                                    text.setVisibility(View.VISIBLE);
                                    weitBag.setVisibility(View.GONE);
                                    Glide.with(User_Real_Activity.this).load(R.mipmap.real_error_icon).into(icon);
                                    remind.setTextColor(getResources().getColor(R.color.redD64));
                                    oppositeImageUrl = user2.getCard_after_pic();
                                    Glide.with(User_Real_Activity.this).load(user2.getCard_after_pic()).into(opposite);
                                    positiveImageUrl = user2.getCard_before_pic();
                                    Glide.with(User_Real_Activity.this).load(user2.getCard_before_pic()).into(positive);
                                    locationTv.setTextColor(getResources().getColor(R.color.black));
                                    locationTv.setText(user2.getVillage_name());
                                    oppositeChick.setVisibility(View.GONE);
                                    positiveChick.setVisibility(View.GONE);
                                    mProvinceName = user2.getProv_name();
                                    mCityName = user2.getCity_name();
                                    mCountyName = user2.getArea_name();
                                    mStreetName = user2.getStreet_name();
                                    mVillageName = user2.getVillage_name();
                                    mProvinceCode = user2.getProv_code();
                                    mCityCode = user2.getCity_code();
                                    mCountyCode = user2.getArea_code();
                                    mStreetCode = user2.getStreet_code();
                                    mVillageCode = user2.getVillage_code();
                                    content.setFocusable(true);
                                    content.setFocusableInTouchMode(true);
                                    break;

                                // No listed status matched. The address last saved as JSON in
                                // preferences is loaded first, then the profile's address
                                // overrides it whenever the profile has a village name.
                                default:
                                    //获取地址对象
                                    String address = App.getInstance().getPreferencesConfig().getString("address");
                                    if (!TextUtils.isEmpty(address)) {
                                        Gson gson = new Gson();
                                        // Gson maps the saved JSON onto CeachAddress; the ten
                                        // getters then copy every address field at once.
                                        CeachAddress ceachAddress = gson.fromJson(address, CeachAddress.class);
                                        mProvinceName = ceachAddress.getmProvinceName();
                                        mProvinceCode = ceachAddress.getmProvinceCode();
                                        mCityName = ceachAddress.getmCityName();
                                        mCityCode = ceachAddress.getmCityCode();
                                        mCountyName = ceachAddress.getmCountyName();
                                        mCountyCode = ceachAddress.getmCountyCode();
                                        mStreetName = ceachAddress.getmStreetName();
                                        mStreetCode = ceachAddress.getmStreetCode();
                                        mVillageName = ceachAddress.getmVillageName();
                                        mVillageCode = ceachAddress.getmVillageCode();
                                        locationTv.setText(mVillageName);
                                    }
                                    if (!TextUtils.isEmpty(user2.getVillage_name())) {
                                        mProvinceName = user2.getProv_name();
                                        mProvinceCode = user2.getProv_code();
                                        mCityName = user2.getCity_name();
                                        mCityCode = user2.getCity_code();
                                        mCountyName = user2.getArea_name();
                                        mCountyCode = user2.getArea_code();
                                        mStreetName = user2.getStreet_name();
                                        mStreetCode = user2.getStreet_code();
                                        mVillageName = user2.getVillage_name();
                                        mVillageCode = user2.getVillage_code();
                                        locationTv.setText(mVillageName);
                                    }
                                    break;
                            }
                        }
                        // Runs after every status branch. It only acts when the name field is
                        // still empty, focusing it and asking for the soft keyboard after 300 ms.
                        // showSoftInput has no effect on a view that does not yet hold focus in
                        // the window.
                        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                            //延迟弹出软键盘
                            nameEdit.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //获取焦点
                                    nameEdit.requestFocus();
                                    //获取软键盘弹出
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    if (imm != null) {
                                        imm.showSoftInput(nameEdit, 0);
                                    }
                                }
                            }, 300);
                        }
                    }
                }

                @Override
                public void onData(String code) {
                    // Closes the loading dialog; this and onError are the only callbacks of this
                    // request that close it.
                    if (mCustomProgress.isShowing()) {
                        mCustomProgress.dismiss();
                    }
                }

                @Override
                public void onError(String code) {
                    // A failed profile load closes the dialog and shows a toast, leaving the
                    // layout in its initial state with no status applied.
                    if (mCustomProgress.isShowing()) {
                        mCustomProgress.dismiss();
                    }
                    showToast("加载失败");
                }
            });
        }
    }
}
