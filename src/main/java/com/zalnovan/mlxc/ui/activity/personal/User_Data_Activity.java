/*
 * Lets the signed-in member view and edit a profile: nickname, sex, birth date, education, village
 * and avatar. On start, getUserInfo fetches the member record and fills both the views and the
 * fields that the save request later reads. Each row opens its own chooser: a bottom popup for
 * sex, a date picker, an options picker, an image album, or AddressActivity for the village. Each
 * chooser writes both the shown text and the matching field or user property. A picked avatar is
 * uploaded at once and only its returned URL is kept. Tapping the title-bar action validates the
 * nickname and posts everything in one request; on success the updated user is stored in App and
 * the screen closes.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.example.utilslibrary.base.Constant;
import com.example.utilslibrary.bean.ImageBean;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.EditTextUtil;
import com.example.utilslibrary.utils.ImageBase64;
import com.example.utilslibrary.utils.ImageFileter;
import com.example.utilslibrary.utils.LogUtils;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.NetUtil;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomProgress;
import com.google.gson.Gson;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CeachAddress;
import com.zalnovan.mlxc.bean.Diploma_Bean;
import com.zalnovan.mlxc.ui.activity.AddressActivity;
import com.nanchen.compresshelper.CompressHelper;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * Implements the popup dismiss listener so that closing the sex popup by any means undoes the
 * window dimming applied when it opened.
 */
public class User_Data_Activity extends BaseNetActivity implements PopupWindow.OnDismissListener {

    private RelativeLayout portrait;
    /**
     * Profile being edited. It starts as the login user, is replaced by the server copy in
     * getUserInfo, and has its sex, edu and nick_name changed by the choosers before
     * completeUserInfo reads them back.
     */
    private UserBean.DataBean user;
    private ImageView back;
    private RelativeLayout sex;
    private RelativeLayout birth;
    private RelativeLayout degree;
    private RelativeLayout userVillage;
    private TextView titleRight;
    private RelativeLayout toolbarRl;
    private ImageView userPortrait;
    private TextView text;
    private EditText userName;
    private TextView gender;
    private TextView birthText;
    private TextView education;
    private TextView villName;
    private ImageView back2;
    private ImageView share;
    private TextView title;
    private PopupWindow popupWindow;
    private ImageView reight;
    private ImageView reight1;
    private ImageView reight2;
    private ImageView reight3;
    private ImageView reight4;
    /**
     * Avatar URL sent as "avatar" on save. It is empty until getUserInfo copies the server avatar,
     * and each successful upload overwrites it with the first URL the upload returns.
     */
    String imageUrl = "";
    private TimePickerView pvTime;
    private int size;
    /**
     * Used as the album's selection limit; it starts at 1, so one image is picked per opening.
     */
    private int count = 1;
    /**
     * Time in milliseconds when AddressActivity was last opened from the village row, or 0 when
     * that row may open it again; it stops repeated taps from launching several address screens.
     */
    long start = 0;
    /**
     * Address parts from AddressActivity. The codes are also seeded from the server record in
     * getUserInfo, but the names stay empty unless an address is picked during this visit, and
     * both are sent as they stand on save.
     */
    String mProvinceName = "";
    String mProvinceCode = "";
    String mCityName = "";
    String mCityCode = "";
    String mCountyName = "";
    String mCountyCode = "";
    String mStreetName = "";
    String mStreetCode = "";
    String mVillageName = "";
    String mVillageCode = "";
    /**
     * Parallel lists rebuilt by popType: degrees holds the labels shown in the picker and degrees2
     * the label/id pairs at the same positions, so a picked row index maps straight to its id.
     */
    private ArrayList<String> degrees;
    private ArrayList<Diploma_Bean> degrees2;
    /**
     * Label of the current education level, set from the server code in getUserInfo and from the
     * picker; popType compares it with the constant labels to choose the preselected row.
     */
    private String educationName;

    /**
     * Single progress dialog shared by the profile load and the avatar upload; whichever started
     * last is the one the callbacks dismiss.
     */
    CustomProgress mCustomProgress;
    private EmptyLayout emptyLayout;

    @Override
    protected int setLayout() {
        return R.layout.activity_user_data;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(User_Data_Activity.this);

        // The title-bar action is hidden by default in the layout's toolbar and becomes the save
        // button here; its clicks reach the title_right case in onNoMultiClick.
        titleRight.setText("完成");
        titleRight.setVisibility(View.VISIBLE);

        // The nickname field gets the input restriction from EditTextUtil. Tapping it makes the
        // cursor visible, and clearFocus leaves it unfocused when the screen opens.
        EditTextUtil.setEditTextInhibitInputSpaChat(userName);
        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userName.setCursorVisible(true);
            }
        });
        userName.clearFocus();

        title.setText(getTitle().toString());

        // Runs last, so the views looked up in initView exist when the response fills them.
        getUserInfo();
    }

    private void openPopupWindow(View parent) {
        // Hides the keyboard first, so the bottom popup is not shown behind it.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The parent's window token is used, since no view may have focus.
        imm.hideSoftInputFromWindow(parent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // A second tap while the popup is open is ignored, so no second popup or extra dimming is
        // stacked on the first.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        } else {
            View contentView = LayoutInflater.from(this).inflate(R.layout.choose_pop_layout, null);
            // Full width and wrap-content height; shown at the bottom of the parent's window.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置背景，点击外部时popupwindow消失
            // Being focusable and outside-touchable, together with the background drawable set
            // above, lets a touch outside the popup or the back key close it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupWindow);
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            // The dismiss listener is set after showing; every close path (cancel, a choice, an
            // outside touch) ends in onDismiss.
            popupWindow.setOnDismissListener(this);
            setOnPopupViewClick(contentView);
            setBackgroundAlpha(0.5f);//设置屏幕透明度
        }
    }

    //添加监听事件
    private void setOnPopupViewClick(View contentView) {
        //初始化控件

        TextView cancel = contentView.findViewById(R.id.tv_cancel);
        TextView girl = contentView.findViewById(R.id.girl);
        TextView men = contentView.findViewById(R.id.men);

        // Marks the option whose label equals the gender currently shown, so the popup reflects
        // the current choice; if neither matches, as when gender is still blank, nothing is
        // highlighted.
        if (girl.getText().toString().equals(gender.getText().toString())) {
            girl.setTextColor(getResources().getColor(R.color.auxiliary));
        } else if (men.getText().toString().equals(gender.getText().toString())) {
            men.setTextColor(getResources().getColor(R.color.auxiliary));
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender.setText(girl.getText().toString());
                // "0" is the code getUserInfo maps back to 女, so the text and the stored code stay
                // consistent; the code is only sent to the server on save.
                user.setSex("0");
                popupWindow.dismiss();
            }
        });

        men.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender.setText(men.getText().toString());
                // "1" is the code getUserInfo maps to 男.
                user.setSex("1");
                popupWindow.dismiss();
            }
        });
    }


    //设置添加屏幕的背景透明度
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window; 0.5 dims it behind the popup and 1
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        // Restores full opacity whatever closed the popup.
        setBackgroundAlpha(1f);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Opening AddressActivity stops this activity, so the reset here lets the village row open
        // the address screen again after returning.
        start = 0;

    }

    /**
     * Returns false after showing a toast for the first failed check, in this order: network,
     * empty nickname, short nickname. completeUserInfo runs only when all checks pass.
     */
    private boolean completeInfo() {
        if (!NetUtil.isNetworkAvalible(User_Data_Activity.this)) {
            showToast("请检查您的设备是否已经联网");
            return false;
        }

        if (TextUtils.isEmpty(userName.getText().toString())) {
            showToast("请设置用户昵称");
            return false;
        }

        // A one-character name such as "a" has length 1 and is rejected; "ab" passes.
        if (userName.getText().toString().length() < 2) {
            showToast("用户昵称为2～20位的字母或数字或汉字组合");
            return false;
        }


        return true;
    }


    /**
     * Posts the whole profile in one request. Values come from three places: the user object (sex,
     * edu), the views (nickname, birth) and the activity fields (avatar URL and address parts).
     * Choosers therefore only need to update their own source for the change to be saved.
     */
    private void completeUserInfo() {
        HashMap<String, String> map = new HashMap();
        map.put("member_id", user.getMember_id());
        map.put("nick_name", userName.getText().toString());
        // The nickname is written into user as well, so the object stored in App on success
        // carries the new name.
        user.setNick_name(userName.getText().toString());
        map.put("sex", user.getSex());
        map.put("avatar", imageUrl);
        // The birth text is either the server value or a date formatted by getTime as yyyy-MM-dd.
        map.put("birth", birthText.getText().toString());
        map.put("edu", user.getEdu());
        // Codes hold server values unless an address was picked, but names are empty in that case,
        // so an unchanged address is sent as codes with empty names.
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
        RetrofitUtils.getInstance().postHeaderResults("https://api.village-app.example/", "mlxc_member_api/memberPersonalInfo_v2/setMemberPersonalInfoForApp", map,
                new NetCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        // Only a "success" status stores the user and closes the screen; any other
                        // status shows the server message and keeps the form open for another try.
                        if (data.getStatus().equals("success")) {
                            showToast(data.getMsg());
                            App.getInstance().setUser(user);
                            finish();
                        } else {
                            showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(String errMessage) {
                        showToast("请检查您的设备是否已经联网");
                    }

                    @Override
                    public void onData(String data) {

                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 101 is the one the village row uses to open AddressActivity. A cancelled or
        // empty result leaves every address field untouched.
        if (resultCode == RESULT_OK && requestCode == 101 && data != null) {
            //返回的数据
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


            // Only the village name is displayed, though all ten values are kept for the save
            // request.
            villName.setText(mVillageName);

            CeachAddress city = new CeachAddress();
            city.setmProvinceName(mProvinceName);
            city.setmProvinceCode(mProvinceCode);
            city.setmCityName(mCityName);
            city.setmCityCode(mCityCode);
            city.setmCountyName(mCountyName);
            city.setmCountyCode(mCountyCode);
            city.setmStreetName(mStreetName);
            city.setmStreetCode(mStreetCode);
            city.setmVillageName(mVillageName);
            city.setmVillageCode(mVillageCode);

            // The picked address is saved as JSON under the "address" preference key,
            // independently of whether the profile is later saved.
            App.getInstance().getPreferencesConfig().setString("address", new Gson().toJson(city));

        }
    }


    //将Date时间转化成String格式的时间
    private String getTime(Date date) {
        // The yyyy-MM-dd output is the format initTimePicker splits on "-" when the picker is
        // opened again.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Builds a new date picker on each tap of the birth row, so its range and initial date reflect
     * the current birth text. The range runs from 1 January 1900 to today.
     */
    private void initTimePicker() {
        //可选范围的终止日期为今天
        Time t = new Time();
        t.setToNow();
        int year = t.year;
        // Time.month is zero-based like Calendar's month, so it is passed to endDate unchanged.
        int month = t.month;
        int day = t.monthDay;


        //默认选中的日期
        Calendar selectedDate = Calendar.getInstance();
        //设置起始时间
        Calendar startDate = Calendar.getInstance();
        //设置终止时间
        Calendar endDate = Calendar.getInstance();

        // With no birth date set, the picker opens on 1 January 1990.
        if (TextUtils.isEmpty(birthText.getText().toString())) {
            startDate.set(1900, 0, 1);//设置为起始时间
            selectedDate.set(1990, 0, 1);
            endDate.set(year, month, day);//设置为终止时间
        } else {
            try {
                String[] split = birthText.getText().toString().split("-");
                startDate.set(1900, 0, 1);
                // Months in the text are 1-based and Calendar's are 0-based, so "1985-07-23"
                // becomes set(1985, 6, 23).
                selectedDate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
                endDate.set(year, month, day);
            } catch (Exception e) {
                startDate.set(1900, 0, 1);
                selectedDate.set(1990, 0, 1);
                endDate.set(year, month, day);
            }
        }
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                birthText.setText(getTime(date));
            }
        })
                .setLayoutRes(R.layout.pic_time_view, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //这里写布局点击事件
                        TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        TextView ivCancel = v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the wheel's current date to onTimeSelect,
                                // which writes the birth text, before the dialog closes; cancel
                                // closes without writing.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})// 决定时间选择器的样式
                .setLineSpacingMultiplier(2f)//设置两线间的距离
                .isDialog(true)//弹出类型
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();
        // The initial date is set after build, so it opens on the date chosen above rather than on
        // the builder's default.
        pvTime.setDate(selectedDate); //初始时间
        //在手机屏上展示dialog效果
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            // The dialog container is full width and 14/30 of the display height, anchored to the
            // bottom; on a 1920-pixel-high display that is 1920 * 14 / 30 = 896 pixels.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,//将手机宽度做为参数使用
                    getWindowManager().getDefaultDisplay().getHeight() * 14 / 30, Gravity.BOTTOM);
            //左右两边与手机屏幕边界的距离
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }


    //选择学历
    public void popType() {
        // Shows a new education picker on each tap. The selection listener writes the label to the
        // view and to educationName, and the matching id from degrees2 into user.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                education.setText(degrees.get(options1));
                educationName = education.getText().toString();
                // degrees2 is filled in the same loop and order as degrees, so index options1
                // gives the id for the label just shown.
                user.setEdu(degrees2.get(options1).getId());
            }
        })
                .setSubmitColor(getResources().getColor(R.color.mainTone))
                .setCancelColor(getResources().getColor(R.color.textGray))
                .setTitleBgColor(getResources().getColor(R.color.picTitle))//标题背景颜色
                .setContentTextSize(17)
                .isRestoreItem(false)
                .setLineSpacingMultiplier(3f)
                .setOutSideCancelable(false)
                .setSubCalSize(14).setOutSideCancelable(true).build();

        // Both lists are recreated here rather than appended to, so repeated taps do not duplicate
        // the rows.
        degrees = new ArrayList<>();
        degrees2 = new ArrayList<>();
        String[] degree_data = Constant.degree_data;
        String[] degree_Id = Constant.degree_Id;
        // 3 is an index into the constant arrays used when educationName matches no label, as when
        // it is null or when a label has a trailing space that the constants lack.
        int initialValue = 3;
        // The constants are read from last to first, so the picker lists them in reverse: constant
        // index i ends up at row length - 1 - i.
        for (int i = degree_data.length - 1; i >= 0; i--) {
            degrees.add(new Diploma_Bean(degree_data[i], degree_Id[i]).getDiplomaName());
            // educationName is matched against the constant labels to find the row to preselect.
            // The labels set in getUserInfo must equal the constant text exactly, including any
            // trailing space, or no row matches.
            if (degree_data[i].equals(educationName)) {
                initialValue = i;
            }
            degrees2.add(new Diploma_Bean(degree_data[i], degree_Id[i]));
        }

        pvOptions.setPicker(degrees);
        /*收起软键盘*/
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // As in openPopupWindow, a view of the window gives the token, since no view may have focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        pvOptions.show();
        // Converts the constant index back to a row in the reversed list; for example, with nine
        // labels constant index 3 is row 9 - 1 - 3 = 5. The selection is applied after show.
        pvOptions.setSelectOptions(degrees.size() - 1 - initialValue);
    }

    /**
     * Fetches the member record for the logged-in user and fills the form. Without a login user no
     * request is made and the form stays empty.
     */
    public void getUserInfo() {
        user = App.getInstance().getLoginUser();
        if (user != null) {
            HashMap<String, String> map = new HashMap();
            map.put("member_id", user.getMember_id());
            map.put("edit_member_id", user.getMember_id());
            map.put("module_type", "1");
            // The progress dialog is not cancelable, so the form cannot be touched while loading.
            mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
            RetrofitUtils.getInstance().getHttp("https://api.village-app.example/", "mlxc_member_api/memberPersonalInfo_v2/getMemberBaseInfo", map,
                    new NetCallBack<UserBean>() {

                        @Override
                        public void onSuccess(UserBean data) {
                            if (data.getStatus().equals("success")) {
                                List<UserBean.DataBean> userData = data.getData();
                                // Only the first entry of the returned list is used, so a success
                                // response must carry at least one record. The local variable
                                // shadows the field, hence the explicit assignment to
                                // User_Data_Activity.this.user.
                                UserBean.DataBean user = userData.get(0);
                                User_Data_Activity.this.user = user;
                                // The server avatar becomes the URL sent on save, so an unchanged
                                // avatar is kept as is.
                                imageUrl = user.getAvatar();
                                App.getInstance().setUser(user);
                                // The avatar is cropped to a circle; the default head image shows
                                // while loading and when the load fails.
                                Glide.with(User_Data_Activity.this).load(user.getAvatar()).placeholder(R.mipmap.heads).error(R.mipmap.heads).bitmapTransform(new CropCircleTransformation(User_Data_Activity.this)).into(userPortrait);
                                // With no nickname, the phone number is shown instead, and it
                                // would be saved as the nickname unless edited.
                                if (TextUtils.isEmpty(user.getNick_name())) {
                                    userName.setText(user.getPhone());
                                } else {
                                    userName.setText(user.getNick_name());
                                }
                                // Puts the cursor after the last character of the loaded name.
                                userName.setSelection(userName.getText().toString().length());

                                // For status "2" or "3", the sex, village and birth rows stop
                                // responding and their arrows are hidden; the education row and
                                // nickname stay editable.
                                if (Objects.equals(user.getStatus(), "2") || Objects.equals(user.getStatus(), "3")) {
                                    sex.setClickable(false);
                                    userVillage.setClickable(false);
                                    birth.setClickable(false);
                                    reight1.setVisibility(View.GONE);
                                    reight2.setVisibility(View.GONE);
                                    reight4.setVisibility(View.GONE);
                                }

                                // Only "1" and "0" are mapped; any other sex code leaves the
                                // gender text as it was, which also leaves the sex popup without a
                                // highlighted option.
                                switch (user.getSex()) {
                                    case "1":
                                        gender.setText("男");
                                        break;
                                    case "0":
                                        gender.setText("女");
                                        break;
                                }

                                birthText.setText(user.getBirth());
                                // The switch covers codes "0" to "8"; an unknown code leaves
                                // educationName unchanged. Note "0" gives a single space and "1" a
                                // label with a trailing space, which matters for the exact match
                                // in popType.
                                if (!TextUtils.isEmpty(user.getEdu())) {
                                    switch (user.getEdu()) {
                                        case "0":
                                            educationName = " ";
                                            break;
                                        case "1":
                                            educationName = "小学 ";
                                            break;
                                        case "2":
                                            educationName = "初中";
                                            break;
                                        case "3":
                                            educationName = "高中及中专";
                                            break;
                                        case "4":
                                            educationName = "大专";
                                            break;
                                        case "5":
                                            educationName = "本科";
                                            break;
                                        case "6":
                                            educationName = "硕士";
                                            break;
                                        case "7":
                                            educationName = "博士";
                                            break;
                                        case "8":
                                            educationName = "不详";
                                            break;
                                    }
                                } else {
                                    // An empty education code is shown as 不详.
                                    educationName = "不详";
                                }

                                education.setText(educationName);
                                villName.setText(user.getVillage_name());

                                // Only codes are copied from the server, not names; see
                                // completeUserInfo.
                                mProvinceCode = user.getProv_code();
                                mCityCode = user.getCity_code();
                                mCountyCode = user.getArea_code();
                                mStreetCode = user.getStreet_code();
                                mVillageCode = user.getVillage_code();


                            }
                        }

                        @Override
                        public void onError(String errMessage) {
                            // The progress dialog is closed in onError and onData, not in
                            // onSuccess.
                            if (mCustomProgress.isShowing()) {
                                mCustomProgress.dismiss();
                            }
                            showToast("加载失败");

                        }

                        @Override
                        public void onData(String data) {
                            if (mCustomProgress.isShowing()) {
                                mCustomProgress.dismiss();
                            }

                        }
                    });
        }
    }

    @Override
    public void initView() {

        // Looks up the views and registers this activity as click listener for the portrait, back,
        // sex, birth, degree, village and title-right views, whose ids are the cases handled in
        // onNoMultiClick.
        portrait = (RelativeLayout) findViewById(R.id.portrait);
        portrait.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        sex = (RelativeLayout) findViewById(R.id.sex);
        sex.setOnClickListener(this);
        birth = (RelativeLayout) findViewById(R.id.birth);
        birth.setOnClickListener(this);
        degree = (RelativeLayout) findViewById(R.id.degree);
        degree.setOnClickListener(this);
        userVillage = (RelativeLayout) findViewById(R.id.user_Village);
        userVillage.setOnClickListener(this);
        titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        back2 = (ImageView) findViewById(R.id.back2);
        title = (TextView) findViewById(R.id.title);
        share = (ImageView) findViewById(R.id.share);
        toolbarRl = (RelativeLayout) findViewById(R.id.toolbar_rl);
        userPortrait = (ImageView) findViewById(R.id.user_Portrait);
        reight = (ImageView) findViewById(R.id.reight);
        text = (TextView) findViewById(R.id.text);
        userName = (EditText) findViewById(R.id.user_Name);
        gender = (TextView) findViewById(R.id.gender);
        reight1 = (ImageView) findViewById(R.id.reight1);
        birthText = (TextView) findViewById(R.id.birthText);
        reight2 = (ImageView) findViewById(R.id.reight2);
        education = (TextView) findViewById(R.id.education);
        reight3 = (ImageView) findViewById(R.id.reight3);
        villName = (TextView) findViewById(R.id.vill_Name);
        reight4 = (ImageView) findViewById(R.id.reight4);

        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);

    }

    @Override
    public void onNoMultiClick(View view) {
        // Routes each row's click to its chooser: the sex popup, the education picker, the date
        // picker, the album, validation and save, or the address screen.
        switch (view.getId()) {
            case R.id.sex://选择性别
                openPopupWindow(sex);
                break;

            case R.id.degree://选择学历
                popType();
                break;

            case R.id.back://返回键
                finish();
                break;

            case R.id.birth://出生日期
                // The picker is rebuilt before it is shown, so it reflects any birth text set
                // since the last tap.
                initTimePicker();
                pvTime.show();
                break;

            case R.id.portrait://头像
                // Opens the album with the camera enabled, four columns and a limit of count
                // images; the result callback handles each picked file.
                Album.image(User_Data_Activity.this)
                        .multipleChoice()
                        .camera(true)
                        .columnCount(4)
                        .selectCount(count)
                        .afterFilterVisibility(true)
                        .onResult(result -> {

                            size = result.size();
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    // Only paths accepted by ImageFileter are used; any other
                                    // entry shows a load-failure toast and is skipped.
                                    if (ImageFileter.accept(result.get(i).getPath())) {

                                        Object path = result.get(i).getPath();

                                        // A String path is a local file: it is compressed, shown
                                        // at once as a circle, and uploaded.
                                        if (path instanceof String) {//图片是文件路径
                                            try {
                                                // The compressed file is what is displayed, encoded
                                                // and uploaded; a failure in compression or encoding
                                                // lands in the catch and only shows a toast.
                                                File file = CompressHelper.getDefault(User_Data_Activity.this).compressToFile(new File((String) path));
                                                Glide.with(User_Data_Activity.this).load(file).bitmapTransform(new CropCircleTransformation(User_Data_Activity.this)).into(userPortrait);

                                                //转菊花

                                                mCustomProgress = CustomProgress.show(User_Data_Activity.this, "图片上传中...", false, null);

                                                HashMap<String, String> map = new HashMap();
                                                // The image is sent Base64-encoded; type "0" and
                                                // replace_pic_name carrying the current avatar URL
                                                // go with it.
                                                map.put("imgData", ImageBase64.getImageStr(file.getPath()));
                                                map.put("type", "0");
                                                map.put("replace_pic_name", imageUrl);
                                                RetrofitUtils.getInstance().postImage("https://api.village-app.example/", "mlxc_boss_api/qiNiuYunUpload/uploadFileWithBase64", map,
                                                        new NetCallBack<ImageBean>() {

                                                            @Override
                                                            public void onSuccess(ImageBean data) {
                                                                if (mCustomProgress.isShowing()) {
                                                                    mCustomProgress.dismiss();
                                                                }

                                                                if (data.getStatus().equals("success")) {
                                                                    // The first returned URL replaces imageUrl, but the
                                                                    // profile only changes on the server after the save
                                                                    // button posts it; leaving without saving keeps the
                                                                    // old avatar in the profile.
                                                                    imageUrl = data.getData().get(0);
                                                                    showToast(data.getMsg());
                                                                } else {
                                                                    showToast(data.getMsg());
                                                                }

                                                            }

                                                            @Override
                                                            public void onError(String errMessage) {
                                                                if (mCustomProgress.isShowing()) {
                                                                    mCustomProgress.dismiss();
                                                                }
                                                                showToast("请检查您的设备是否已经联网");
                                                            }

                                                            @Override
                                                            public void onData(String data) {

                                                            }
                                                        });

                                            } catch (Exception e) {
                                                // The avatar view may already show the new image
                                                // here; imageUrl still holds the previous URL.
                                                showToast("图片加载失败！");
                                            }

                                        } else {//图片是资源id

                                            // A non-String path is cast to an int resource id and
                                            // only displayed; nothing is uploaded and imageUrl is
                                            // not changed.
                                            Glide.with(User_Data_Activity.this)
                                                    .load((int) path).bitmapTransform(new CropCircleTransformation(User_Data_Activity.this))
                                                    .into(userPortrait);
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

            case R.id.title_right://保存
                // Saves only when every check in completeInfo passes; completeInfo has already
                // shown a toast for the failure.
                if (completeInfo()) {
                    completeUserInfo();
                }
                break;

            case R.id.user_Village:
                // Opens AddressActivity only when start is 0; the "user" extra and request code
                // 101 are what onActivityResult expects back.
                if (start == 0) {
                    start = System.currentTimeMillis();
                    Intent intent = new Intent(this, AddressActivity.class);
                    intent.putExtra("user", "user");
                    openActivityForResult(intent, 101);
                } else {
                    // A tap while start is set never opens the screen; it clears start when more
                    // than 10 ms have passed, so the following tap can open it. For example, start
                    // 5000 and a tap at 5020 clears it, and the next tap opens the address screen.
                    if ((System.currentTimeMillis() - start) > 10) {
                        start = 0;
                    }
                }
                break;
        }
    }
}
