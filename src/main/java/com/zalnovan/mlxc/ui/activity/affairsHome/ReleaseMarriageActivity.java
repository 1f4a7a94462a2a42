/*
 * Lets a signed-in user create or edit a matchmaking profile: photos, sex, hometown and work
 * places, personal details, contact ids and the ranges wanted in a partner. init sets up the
 * presenter and the option lists, and when the "isEdit" extra is present it asks the presenter for
 * the saved profile, which getMarriageInfoSuccess copies back into the form. Pickers and the
 * address and long-text screens write their choices into labels and the address fields. On submit,
 * checkInfo validates the form and the values go into map, with labels turned into numeric codes.
 * uploadPic sends any local photos first, then uploadBase posts map through the presenter, whose
 * callbacks close the progress dialog.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.bean.ImageInfo;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.CheckPhone;
import com.example.utilslibrary.utils.ImageFileter;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.example.utilslibrary.utils.netUtlis.UploadPicHelper;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.SoftKeyBoardListener;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.MarriageDetailBean;
import com.zalnovan.mlxc.contract.ReleaseMarriageActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.ReleaseMarriageActPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.PicSelectApater;
import com.zalnovan.mlxc.ui.addresspackage.AddressHierarchyActivity;
import com.nanchen.compresshelper.CompressHelper;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * 发布征婚
 */
public class ReleaseMarriageActivity extends BaseNetActivity implements ReleaseMarriageActivityContract.ReleaseMarriageView<ReleaseMarriageActivityContract.ReleaseMarriagePersenter> {
    private ImageView back;
    private TextView title;
    private TextView title_right;
    private EmptyLayout emptyLayout;
    private RecyclerView rv_pic;
    private PicSelectApater picApater;
    /**
     * Backing list shared with picApater, so changes here show after notifyDataSetChanged. An
     * entry is one of three things: a local photo (getImagePathOrResId is a String), a saved photo
     * (getImageNetOrResId is set) or the add tile (R.mipmap.ic_mar_add_pic, an Integer). The add
     * tile is kept as the last entry while there are fewer than 9 photos and is dropped at 9.
     * checkInfo and the submit path both rely on that layout.
     */
    private ArrayList<ImageInfo> listPic = new ArrayList<>();
    /**
     * Paths of compressed copies of the local photos, cleared and rebuilt on each uploadPic call
     * and handed to the upload helper as one batch.
     */
    private ArrayList<String> uoloadlistPic = new ArrayList<>();
    /**
     * Photo slots the album may still fill, passed to selectCount. It starts at 9 and drops by
     * each pick and by each photo loaded for editing. It rises by one for each deleted local photo
     * or rejected pick. Example: 9, then pick 4 with one rejected, gives 6.
     */
    private int count = 9;
    private int size;
    private final int MAX_COUNT = 9;
    private RadioButton rb_man;
    private RadioButton rb_woman;
    private RadioGroup rg_sex;
    private TextView tv_hometown;
    private TextView tv_city;
    private EditText et_job;
    private TextView tv_earn_money;
    private TextView tv_earn_money_unit;
    private TextView tv_education_level;
    private EditText et_height;
    private TextView tv_height_unit;
    private EditText et_weight;
    private TextView tv_weight_unit;
    private TextView tv_born_date;
    private TextView tv_marriage_state;
    private TextView tv_star_sign;
    private EditText et_hobby;
    private TextView tv_house;
    private TextView tv_car;
    private TextView tv_home_info;
    private EditText et_qq;
    private EditText et_wechat;
    private EditText et_phone;
    private TextView tv_want_work_city;
    private TextView tv_want_education;
    private EditText et_want_height_min;
    private EditText et_want_height_max;
    private EditText et_want_weight_min;
    private EditText et_want_weight_max;
    private EditText et_want_age_min;
    private EditText et_want_age_max;
    private TextView tv_want_marriage_state;
    private TextView tv_want_earn_money;
    private TextView tv_want_house;
    private TextView tv_want_car;
    private TextView tv_want_say;
    private TextView tv_btn_next;

    private MarriageDetailBean.DataBean dataBean;

    /**
     * Sex code sent as "sex": "1" for the man button and "2" for the woman button, set by the
     * RadioGroup listener. "-1" means nothing has been chosen yet and makes checkInfo stop.
     */
    private String checkedSexIndex = "-1";
    /**
     * Option lists for the single pickers. Their order matches the codes in the switch methods:
     * code = index + 1. For example, educationList index 3 "高中" maps to "4" in switchEducation.
     * The wanted-education picker relies on this to open at the user's own level, so moving an
     * entry needs the matching switch case changed too.
     */
    private ArrayList<String> earnMoneyList = new ArrayList<>();
    private ArrayList<String> educationList = new ArrayList<>();
    private ArrayList<String> educationList_want = new ArrayList<>();
    private ArrayList<String> marriageList = new ArrayList<>();
    private List<String> starSignList = new ArrayList<>();
    private ArrayList<String> houseList = new ArrayList<>();
    private ArrayList<String> carList = new ArrayList<>();
    /**
     * Full texts returned by EditTextActivity for requests 1001 and 1002. The matching labels only
     * show a filled-in marker; these fields, not the labels, are what the submit map sends.
     */
    private String homeInfo = "";
    private String wantSay = "";

    private TimePickerView pvTime;

    /**
     * Hometown chosen with up to five levels (request 101) or loaded for editing. A level left
     * blank is stored as "", so neither the label nor the map mixes in a level from an earlier
     * choice.
     */
    private String mProvinceName = "";
    private String mProvinceCode = "";
    private String mCityName = "";
    private String mCityCode = "";
    private String mCountyName = "";
    private String mCountyCode = "";
    private String mStreetName = "";
    private String mStreetCode = "";
    private String mVillageName = "";
    private String mVillageCode = "";

    /**
     * Own work place here and the wanted partner's work place in the next block, three levels
     * each, from requests 102 and 103. Street and village values are not filled anywhere in this
     * class, so they are sent as "".
     */
    private String mProvinceName_work = "";
    private String mProvinceCode_work = "";
    private String mCityName_work = "";
    private String mCityCode_work = "";
    private String mCountyName_work = "";
    private String mCountyCode_work = "";
    private String mStreetName_work = "";
    private String mStreetCode_work = "";
    private String mVillageName_work = "";
    private String mVillageCode_work = "";

    private String mProvinceName_work_want = "";
    private String mProvinceCode_work_want = "";
    private String mCityName_work_want = "";
    private String mCityCode_work_want = "";
    private String mCountyName_work_want = "";
    private String mCountyCode_work_want = "";
    private String mStreetName_work_want = "";
    private String mStreetCode_work_want = "";
    private String mVillageName_work_want = "";
    private String mVillageCode_work_want = "";

    private ReleaseMarriageActivityContract.ReleaseMarriagePersenter releaseMarriagePersenter;


    /**
     * Request parameters, rebuilt on each submit click. uploadPic adds "addPic" and "cover_pic"
     * before uploadBase sends the map, so it must stay intact across the asynchronous photo
     * upload.
     */
    private HashMap<String, String> map;
    /**
     * Blocking progress dialog shown while loading or publishing. Each callback dismisses it only
     * when it exists and is showing, because create mode never opens the loading dialog and an
     * earlier callback may already have closed it.
     */
    private CustomProgress mCustomProgress;

    /**
     * Read from the "isEdit" extra. Any non-empty value selects edit mode: a different title,
     * loading the saved profile, marriage_code in the map and the update path in uploadBase.
     */
    private String isEdit;
    private String marriage_code;
    /**
     * Preview list for ImageActivity, refilled on each image tap.
     */
    private ArrayList<String> SeelistPic = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_marriage;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Needs initView to have run already, since title is only bound there.
        // releaseMarriagePersenter is only assigned in setPersenter, so constructing
        // ReleaseMarriageActPersenterImpl must lead to that call before doHttpGetMarriageInfo uses
        // the field a few lines below.
        setCurrentActivity(this);
        title.setText("发布征婚");
        new ReleaseMarriageActPersenterImpl(this);
        initData();
        initEvent();

         isEdit = getIntent().getStringExtra("isEdit");
         marriage_code = getIntent().getStringExtra("marriage_code");
        if (!TextUtils.isEmpty(isEdit)) {
            title.setText("编辑征婚");
            // The dialog is not cancelable (false). It is closed by getMarriageInfoSuccess, error
            // or onHttpError.
            mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
            doHttpGetMarriageInfo();
        }

    }

    /**
     * Asks the presenter for the saved profile named by marriage_code. The reply arrives in
     * getMarriageInfoSuccess; failures arrive in error or onHttpError.
     */
    private void doHttpGetMarriageInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("marriage_code", marriage_code);
        releaseMarriagePersenter.getMarriageInfo("https://api.app.example/",
                "mlxc_village_app/talkeMatchmake/getMarriageDetails", map);
    }

    private void initData() {
        earnMoneyList.add("10万以下");
        earnMoneyList.add("10-15万");
        earnMoneyList.add("15-20万");
        earnMoneyList.add("20-30万");
        earnMoneyList.add("30-50万");
        earnMoneyList.add("50万以上");
        educationList.add("小学及以下");
        educationList.add("初中");
        educationList.add("中专");
        educationList.add("高中");
        educationList.add("大专");
        educationList.add("本科及以上");

        educationList_want.add("小学及以下");
        educationList_want.add("初中");
        educationList_want.add("中专");
        educationList_want.add("高中");
        educationList_want.add("大专");
        educationList_want.add("本科及以上");

        marriageList.add("单身");
        marriageList.add("离异（无小孩）");
        marriageList.add("离异（带小孩）");
        marriageList.add("丧偶");

        houseList.add("商品房");
        houseList.add("乡村住房");
        houseList.add("租房");

        carList.add("私家车");
        carList.add("无车");

        // Fixed-size list from Arrays.asList. Index + 1 is the code in switchStarSign; for
        // example, "白羊座" at index 3 gives "4". The star-sign picker opens at index 5.
        starSignList = Arrays.asList("摩羯座", "水瓶座", "双鱼座"
                , "白羊座", "金牛座", "双子座"
                , "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座");

    }

    private void initEvent() {

        // Taps on a grid tile's image or on its delete icon.
        picApater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img:
                        // A tile holding a local or saved photo opens the full-screen preview.
                        // Only the add tile, while the list has fewer than 10 entries, opens the
                        // album. The preview gets local paths and URLs in grid order and skips the
                        // add tile, so position still points at the tapped photo as long as the
                        // tile is last.
                        if (listPic.get(position).getImagePathOrResId() instanceof String || listPic.get(position).getImageNetOrResId() instanceof String
                                || listPic.size() >= 10) {
                            Intent intent = new Intent(ReleaseMarriageActivity.this, ImageActivity.class);
                            intent.putExtra("position", position);
                            SeelistPic.clear();
                            for (int i = 0; i < listPic.size(); i++) {
                                if (listPic.get(i).getImagePathOrResId() instanceof String) {//本地路径
                                    SeelistPic.add((String) listPic.get(i).getImagePathOrResId());
                                }
                                if (listPic.get(i).getImageNetOrResId() instanceof String) {//网路路径
                                    SeelistPic.add((String) listPic.get(i).getImageNetOrResId());
                                }
                            }
                            intent.putStringArrayListExtra("list", SeelistPic);
                            startActivity(intent);
                        } else {
                            chooseImg();
                        }
                        break;
                    case R.id.img_delete:
                        // Removing a local photo frees one album slot (count++). If the list then
                        // holds 8 entries with a photo last, there was no add tile because all 9
                        // slots were full, so one is appended. Example: 9 photos, delete one,
                        // leaves 8 photos plus the add tile.
                        if (listPic.size() > 0) {
                            if (listPic.get(position).getImagePathOrResId() instanceof String) {
                                picApater.remove(position);
                                count++;
                            }
                            if (listPic.size() == 8) {
                                if (listPic.get(7).getImagePathOrResId() instanceof String) {//删除后剩8张且最后一张是图片时，补上加号
                                    listPic.add(new ImageInfo(R.mipmap.ic_mar_add_pic));
                                }
                            }

                            if (listPic.get(position).getImageNetOrResId() != null) {
                                picApater.remove(position);
                                count++;
                            }
                            if (listPic.size() == 8) {
                                if (listPic.get(7).getImageNetOrResId() != null) {//删除后剩8张且最后一张是图片时，补上加号
                                    listPic.add(new ImageInfo(R.mipmap.ic_mar_add_pic));
                                }
                            }
                            picApater.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });

        // Besides setting the sex code, swaps the two buttons' backgrounds and text colors so only
        // the checked one is highlighted. getMarriageInfoSuccess checks a button with setChecked,
        // which also comes through this listener.
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_man) {
                    checkedSexIndex = "1";
                    rb_man.setBackgroundResource(R.drawable.button_circle_blue5e_corner3);
                    rb_man.setTextColor(getResources().getColor(R.color.whiteBackground));
                    rb_woman.setBackgroundResource(R.drawable.button_circle_white_corner3_stroke);
                    rb_woman.setTextColor(getResources().getColor(R.color.gray97));
                } else if (checkedId == R.id.rb_woman) {
                    checkedSexIndex = "2";
                    rb_man.setBackgroundResource(R.drawable.button_circle_white_corner3_stroke);
                    rb_man.setTextColor(getResources().getColor(R.color.gray97));
                    rb_woman.setBackgroundResource(R.drawable.button_circle_pinkfe_corner3);
                    rb_woman.setTextColor(getResources().getColor(R.color.whiteBackground));
                }
            }
        });

        // Number fields are tidied when the keyboard closes, not on each keystroke, so partial
        // input such as "0." can be typed.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                String myHeight = et_height.getText().toString();
                String myWeight = et_weight.getText().toString();
                // Raises a non-empty height or weight below 0.01 to "0.01"; for example, "0" or
                // "0." becomes "0.01". The next step then formats the value to two decimals.
                if (myHeight.length() > 0 && Double.parseDouble(myHeight) < 0.01) {
                    et_height.setText("0.01");
                    et_height.setSelection(et_height.getText().length());
                }
                if (myWeight.length() > 0 && Double.parseDouble(myWeight) < 0.01) {
                    et_weight.setText("0.01");
                    et_weight.setSelection(et_weight.getText().length());
                }
                // keepDouble gives exactly two decimals: "170" becomes "170.00" and "65.5" becomes
                // "65.50".
                if (et_height.getText().length() > 0) {
                    et_height.setText(keepDouble(et_height.getText().toString()));
                    et_height.setSelection(et_height.getText().length());
                }
                if (et_weight.getText().length() > 0) {
                    et_weight.setText(keepDouble(et_weight.getText().toString()));
                    et_weight.setSelection(et_weight.getText().length());
                }

                //target height min
                if (et_want_height_min.getText().length() > 0 && Double.parseDouble(et_want_height_min.getText().toString()) < 0.01) {
                    et_want_height_min.setText("0.01");
                    et_want_height_min.setSelection(et_want_height_min.getText().length());
                }
                //target weight min
                if (et_want_weight_min.getText().length() > 0 && Double.parseDouble(et_want_weight_min.getText().toString()) < 0.01) {
                    et_want_weight_min.setText("0.01");
                    et_want_weight_min.setSelection(et_want_weight_min.getText().length());
                }
                //target age min
                if (et_want_age_min.getText().length() > 0 && Double.parseDouble(et_want_age_min.getText().toString()) < 16) {
                    et_want_age_min.setText("16");
                    et_want_age_min.setSelection(et_want_age_min.getText().length());
                }

                if (et_want_height_min.getText().length() > 0) {
                    et_want_height_min.setText(keepDouble(et_want_height_min.getText().toString()));
                    et_want_height_min.setSelection(et_want_height_min.getText().length());
                }
                if (et_want_height_max.getText().length() > 0) {
                    et_want_height_max.setText(keepDouble(et_want_height_max.getText().toString()));
                    et_want_height_max.setSelection(et_want_height_max.getText().length());
                }
                if (et_want_weight_min.getText().length() > 0) {
                    et_want_weight_min.setText(keepDouble(et_want_weight_min.getText().toString()));
                    et_want_weight_min.setSelection(et_want_weight_min.getText().length());
                }
                if (et_want_weight_max.getText().length() > 0) {
                    et_want_weight_max.setText(keepDouble(et_want_weight_max.getText().toString()));
                    et_want_weight_max.setSelection(et_want_weight_max.getText().length());
                }
            }
        });
    }

    /**
     * Rounds half up to two decimals with BigDecimal: "1.005" gives "1.01", "12.344" gives "12.34"
     * and "7" gives "7.00". Text that BigDecimal cannot parse gives "", which clears the field.
     */
    private String keepDouble(String s) {

        try {
            return new BigDecimal(s).setScale(2, BigDecimal.ROUND_HALF_UP) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Opens the album picker with multiple choice, a camera option and three columns, capped at
     * count remaining slots. The chosen files come back in onAction.
     */
    private void chooseImg() {
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(count)
                .afterFilterVisibility(true)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // count first drops by everything returned, then goes back up by one for
                        // each rejected file. Example: count 9 and 3 picks with 1 failing leaves
                        // count at 7, and two photos are added.
                        size = result.size();
                        count = count - size;
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                // A pick is kept only if ImageFileter accepts its path and isLocal
                                // can compress the file.
                                if (ImageFileter.accept(result.get(i).getPath()) && isLocal(result.get(i).getPath())) {
                                    listPic.add(new ImageInfo(result.get(i).getPath()));
                                } else {
                                    count++;
                                    showToast("图片加载失败！");
                                }
                            }

                            // The add tile is taken out so the new photos come before it, then put
                            // back only while there are fewer than 9 entries. For example, [add]
                            // plus 3 picks gives [p1, p2, p3, add], while reaching 9 photos leaves
                            // no add tile.
                            for (int i = 0; i < listPic.size(); i++) {
                                if (listPic.get(i).getImagePathOrResId() instanceof Integer) {
                                    listPic.remove(i);
                                }
                            }

                            if (listPic.size() < 9) {
                                listPic.add(new ImageInfo(R.mipmap.ic_mar_add_pic));
                            }

                            picApater.notifyDataSetChanged();
                        }
                    }
                })
                .start();
    }

    /**
     * Test-compresses the file with CompressHelper and treats any exception as unusable. The
     * compressed file is not kept here; uploadPic compresses the photo again.
     */
    private boolean isLocal(String path) {
        try {
            CompressHelper.getDefault(this).compressToFile(new File(path));
        } catch (Exception e) {
            return false;
        }

        return true;
    }


    @Override
    protected void initView() {
        // Binds the views and registers this activity as the click listener, so clicks arrive in
        // onNoMultiClick.
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right.setOnClickListener(this);
        // The grid starts with only the add tile, so an empty form shows one tile and
        // listPic.size() is 1.
        listPic.add(new ImageInfo(R.mipmap.ic_mar_add_pic));
        rv_pic = (RecyclerView) findViewById(R.id.rv_pic);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rv_pic.setLayoutManager(layoutManager);
        picApater = new PicSelectApater(R.layout.shop_item_release_pic_select, listPic);
        rv_pic.setAdapter(picApater);
        Log.i("AA", "listPic.SIZE=" + listPic.size());

        rb_man = (RadioButton) findViewById(R.id.rb_man);
        rb_woman = (RadioButton) findViewById(R.id.rb_woman);
        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        tv_hometown = (TextView) findViewById(R.id.tv_hometown);
        tv_hometown.setOnClickListener(this);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_city.setOnClickListener(this);
        et_job = (EditText) findViewById(R.id.et_job);
        et_job.setOnClickListener(this);
        tv_earn_money = (TextView) findViewById(R.id.tv_earn_money);
        tv_earn_money.setOnClickListener(this);
        tv_earn_money_unit = (TextView) findViewById(R.id.tv_earn_money_unit);
        tv_earn_money_unit.setOnClickListener(this);
        tv_education_level = (TextView) findViewById(R.id.tv_education_level);
        tv_education_level.setOnClickListener(this);
        et_height = (EditText) findViewById(R.id.et_height);
        et_height.setOnClickListener(this);
        tv_height_unit = (TextView) findViewById(R.id.tv_height_unit);
        tv_height_unit.setOnClickListener(this);
        et_weight = (EditText) findViewById(R.id.et_weight);
        et_weight.setOnClickListener(this);
        tv_weight_unit = (TextView) findViewById(R.id.tv_weight_unit);
        tv_weight_unit.setOnClickListener(this);
        tv_born_date = (TextView) findViewById(R.id.tv_born_date);
        tv_born_date.setOnClickListener(this);
        tv_marriage_state = (TextView) findViewById(R.id.tv_marriage_state);
        tv_marriage_state.setOnClickListener(this);
        tv_star_sign = (TextView) findViewById(R.id.tv_star_sign);
        tv_star_sign.setOnClickListener(this);
        et_hobby = (EditText) findViewById(R.id.et_hobby);
        et_hobby.setOnClickListener(this);
        tv_house = (TextView) findViewById(R.id.tv_house);
        tv_house.setOnClickListener(this);
        tv_car = (TextView) findViewById(R.id.tv_car);
        tv_car.setOnClickListener(this);
        tv_home_info = (TextView) findViewById(R.id.tv_home_info);
        tv_home_info.setOnClickListener(this);
        et_qq = (EditText) findViewById(R.id.et_qq);
        et_qq.setOnClickListener(this);
        et_wechat = (EditText) findViewById(R.id.et_wechat);
        et_wechat.setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_phone.setOnClickListener(this);
        tv_want_work_city = (TextView) findViewById(R.id.tv_want_work_city);
        tv_want_work_city.setOnClickListener(this);
        tv_want_education = (TextView) findViewById(R.id.tv_want_education);
        tv_want_education.setOnClickListener(this);
        et_want_height_min = (EditText) findViewById(R.id.et_want_height_min);
        et_want_height_min.setOnClickListener(this);
        et_want_height_max = (EditText) findViewById(R.id.et_want_height_max);
        et_want_height_max.setOnClickListener(this);
        et_want_weight_min = (EditText) findViewById(R.id.et_want_weight_min);
        et_want_weight_min.setOnClickListener(this);
        et_want_weight_max = (EditText) findViewById(R.id.et_want_weight_max);
        et_want_weight_max.setOnClickListener(this);
        et_want_age_min = (EditText) findViewById(R.id.et_want_age_min);
        et_want_age_min.setOnClickListener(this);
        et_want_age_max = (EditText) findViewById(R.id.et_want_age_max);
        et_want_age_max.setOnClickListener(this);
        tv_want_marriage_state = (TextView) findViewById(R.id.tv_want_marriage_state);
        tv_want_marriage_state.setOnClickListener(this);
        tv_want_earn_money = (TextView) findViewById(R.id.tv_want_earn_money);
        tv_want_earn_money.setOnClickListener(this);
        tv_want_house = (TextView) findViewById(R.id.tv_want_house);
        tv_want_house.setOnClickListener(this);
        tv_want_car = (TextView) findViewById(R.id.tv_want_car);
        tv_want_car.setOnClickListener(this);
        tv_want_say = (TextView) findViewById(R.id.tv_want_say);
        tv_want_say.setOnClickListener(this);
        tv_btn_next = (TextView) findViewById(R.id.tv_btn_next);
        tv_btn_next.setOnClickListener(this);

        // Occupation field: the filter chain drops a typed space, caps the text at 10 characters,
        // drops underlined input and drops newlines.
        setEditTextInhibitInputSpaChat(et_job, 10);
        setFilterEnterListener(et_hobby);
        //手机号
        et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        setFilterSpaceListener(et_phone);

        //微信号
        et_wechat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        setFilterChineseAndSpaceAndEnterListener(et_wechat);

        //身高 体重
        setRegion001(et_height, "0.01", "299.99");
        setRegion001(et_weight, "0.01", "299.99");
        setRegion001(et_want_height_min, "0.01", "299.99");
        setRegion001(et_want_height_max, "0.01", "299.99");
        setRegion001(et_want_weight_min, "0.01", "299.99");
        setRegion001(et_want_weight_max, "0.01", "299.99");

        //target age min
        setRegionInt(et_want_age_min, "16", "100");
        setRegionInt(et_want_age_max, "16", "100");
    }

    @Override
    public void onNoMultiClick(View v) {
        // Click dispatcher. Single pickers fill their labels directly. The address and long-text
        // screens answer in onActivityResult under request codes 101 to 103, 1001 and 1002.
        switch (v.getId()) {
            case R.id.back:
                //提示退出弹窗
                confirmQuit("征婚信息还未发布，确认离开吗？");
                break;
            case R.id.tv_home_info:
                // EditTextActivity receives a title, a hint, a length cap as a string ("2000") and
                // the current text, so earlier input can be edited again. It returns the text
                // under "result".
                Intent homeInfoIntent = new Intent(this, EditTextActivity.class);
                homeInfoIntent.putExtra("title", "家庭情况说明");
                homeInfoIntent.putExtra("hint", "如：父母职业，家庭氛围等等");
                homeInfoIntent.putExtra("max_font_count", "2000");
                homeInfoIntent.putExtra("content", homeInfo);
                startActivityForResult(homeInfoIntent, 1001);
                break;
            case R.id.tv_education_level://文化程度
                showSinglePicker(tv_education_level, educationList);
                break;
            case R.id.tv_earn_money://年收入
                showSinglePicker(tv_earn_money, earnMoneyList);
                break;
            case R.id.tv_born_date://出生日期
                initTimePicker();
                break;
            case R.id.tv_marriage_state://婚姻状态
                showSinglePicker(tv_marriage_state, marriageList);
                break;
            case R.id.tv_star_sign://星座
                // The star-sign picker opens at index 5 of starSignList.
                showSinglePicker(tv_star_sign, starSignList, 5);
                break;
            case R.id.tv_want_earn_money://TA年收入
                showSinglePicker(tv_want_earn_money, earnMoneyList);
                break;
            case R.id.tv_want_marriage_state://TA婚姻状态
                showSinglePicker(tv_want_marriage_state, marriageList);
                break;
            case R.id.tv_want_say://我想说
                Intent wantSayIntent = new Intent(this, EditTextActivity.class);
                wantSayIntent.putExtra("title", "我想说");
                wantSayIntent.putExtra("hint", "一句话介绍你自己");
                wantSayIntent.putExtra("max_font_count", "200");
                wantSayIntent.putExtra("content", wantSay);
                startActivityForResult(wantSayIntent, 1002);
                break;
            case R.id.tv_want_house://TA的住房
                showSinglePicker(tv_want_house, houseList);
                break;
            case R.id.tv_want_car://TA配车
                showSinglePicker(tv_want_car, carList);
                break;
            case R.id.tv_btn_next:
                // Submits only after checkInfo passes. Picker labels are turned into codes by the
                // switch methods. A label with no matching case, such as an empty optional field,
                // is sent as "".
                if (checkInfo()) {
                    UserBean.DataBean user = App.getInstance().getLoginUser();
                    map = new HashMap<>();
                    // Only edit mode sends marriage_code, which uploadBase pairs with the update
                    // path.
                    if (!TextUtils.isEmpty(isEdit)) {
                        map.put("marriage_code", marriage_code);
                    }
                    map.put("member_id", user.getMember_id());
                    map.put("sex", checkedSexIndex);
                    map.put("occupation", et_job.getText().toString());
                    map.put("annual_income", switchEarnMoney(tv_earn_money.getText().toString()));
                    map.put("edu", switchEducation(tv_education_level.getText().toString()));
                    map.put("birth", tv_born_date.getText().toString());
                    map.put("height", et_height.getText().toString());
                    map.put("weight", et_weight.getText().toString());
                    map.put("marital_status", switchMarriageState(tv_marriage_state.getText().toString()));
                    map.put("constellation", switchStarSign(tv_star_sign.getText().toString()));
                    map.put("hobby", et_hobby.getText().toString().trim());
                    map.put("housing", switchHouse(tv_house.getText().toString()));
                    map.put("car_matching", switchCar(tv_car.getText().toString()));
                    map.put("family_information_statement", homeInfo);
                    map.put("qq_id", et_qq.getText().toString());
                    map.put("wx_id", et_wechat.getText().toString());
                    map.put("phone", et_phone.getText().toString());
                    //home address
                    map.put("home_prov_code", mProvinceCode);
                    map.put("home_prov_name", mProvinceName);
                    map.put("home_city_code", mCityCode);
                    map.put("home_city_name", mCityName);
                    map.put("home_area_code", mCountyCode);
                    map.put("home_area_name", mCountyName);
                    map.put("home_street_code", mStreetCode);
                    map.put("home_street_name", mStreetName);
                    map.put("home_village_code", mVillageCode);
                    map.put("home_village_name", mVillageName);

                    //work address
                    map.put("work_prov_code", mProvinceCode_work);
                    map.put("work_prov_name", mProvinceName_work);
                    map.put("work_city_code", mCityCode_work);
                    map.put("work_city_name", mCityName_work);
                    map.put("work_area_code", mCountyCode_work);
                    map.put("work_area_name", mCountyName_work);
                    map.put("work_street_code", mStreetCode_work);
                    map.put("work_street_name", mStreetName_work);
                    map.put("work_village_code", mVillageCode_work);
                    map.put("work_village_name", mVillageName_work);

                    map.put("target_edu", switchEducation(tv_want_education.getText().toString()));
                    map.put("target_min_age", et_want_age_min.getText().toString());
                    map.put("target_max_age", et_want_age_max.getText().toString());
                    map.put("target_min_height", et_want_height_min.getText().toString());
                    map.put("target_max_height", et_want_height_max.getText().toString());
                    map.put("target_min_weight", et_want_weight_min.getText().toString());
                    map.put("target_max_weight", et_want_weight_max.getText().toString());
                    map.put("target_marital_status", switchMarriageState(tv_want_marriage_state.getText().toString()));
                    map.put("target_housing", switchHouse(tv_want_house.getText().toString()));
                    map.put("target_annual_income", switchEarnMoney(tv_want_earn_money.getText().toString()));
                    map.put("target_car_matching", switchCar(tv_want_car.getText().toString()));
                    map.put("message", wantSay);
                    //targetwork address
                    map.put("targetwork_prov_code", mProvinceCode_work_want);
                    map.put("targetwork_prov_name", mProvinceName_work_want);
                    map.put("targetwork_city_code", mCityCode_work_want);
                    map.put("targetwork_city_name", mCityName_work_want);
                    map.put("targetwork_area_code", mCountyCode_work_want);
                    map.put("targetwork_area_name", mCountyName_work_want);
                    map.put("targetwork_street_code", mStreetCode_work_want);
                    map.put("targetwork_street_name", mStreetName_work_want);
                    map.put("targetwork_village_code", mVillageCode_work_want);
                    map.put("targetwork_village_name", mVillageName_work_want);

                    map.put("creater", user.getNick_name());
                    map.put("platform", "3");

                    // Nothing is posted here. uploadPic uploads any local photos first and then
                    // calls uploadBase.
                    uploadPic();
                }

                break;
            case R.id.tv_hometown://家乡
                // Hometown picker: up to 5 levels, with automatic location and the GPS dialog on,
                // answering under 101. The work-place pickers below use 3 levels without location
                // and answer under 102 and 103.
                Intent intent = new Intent(this, AddressHierarchyActivity.class);
                intent.putExtra("isAutomatic", true);
                intent.putExtra("hierarchy", 5);
                intent.putExtra("flag", "releasland");
                intent.putExtra("isRight", true);
                intent.putExtra("title", "选择地区");
                intent.putExtra("isShowGPSOpenDialog", true);
                startActivityForResult(intent, 101);

                break;
            case R.id.tv_city://工作城市
                Intent work_cityIntent = new Intent(this, AddressHierarchyActivity.class);
                work_cityIntent.putExtra("title", "选择地区");
                work_cityIntent.putExtra("isAutomatic", false);
                work_cityIntent.putExtra("hierarchy", 3);
                work_cityIntent.putExtra("isShowGPSOpenDialog", false);
                startActivityForResult(work_cityIntent, 102);
                break;
            case R.id.tv_want_work_city://TA工作城市
                Intent new_work_cityIntent = new Intent(this, AddressHierarchyActivity.class);
                new_work_cityIntent.putExtra("title", "选择地区");
                new_work_cityIntent.putExtra("isAutomatic", false);
                new_work_cityIntent.putExtra("hierarchy", 3);
                new_work_cityIntent.putExtra("isShowGPSOpenDialog", false);
                startActivityForResult(new_work_cityIntent, 103);
                break;
            case R.id.tv_house://住房
                showSinglePicker(tv_house, houseList);
                break;
            case R.id.tv_car://配车
                showSinglePicker(tv_car, carList);
                break;
            case R.id.tv_want_education://TA文化程度
                // When the user's own level is set, the wanted-education picker opens at that
                // level: label to code to index. For example, "大专" gives "5", which gives index 4.
                // This works because educationList_want lists the levels in code order.
                if (!TextUtils.isEmpty(tv_education_level.getText().toString())) {
                    String edu = switchEducation(tv_education_level.getText().toString());
                    showSinglePicker(tv_want_education, educationList_want, Integer.parseInt(edu) - 1);
                } else {
                    showSinglePicker(tv_want_education, educationList_want);
                }
                break;
        }
    }


    private boolean checkInfo() {
        // Checks the fields in display order and stops at the first failure with a toast. The add
        // tile counts as an entry, so a size under 2 means no photo; with 9 photos the tile is
        // gone and the size is 9.
        if (listPic.size() < 2) {
            showToast("请选择图片");
            return false;
        }
        if (checkedSexIndex.equals("-1")) {
            showToast("请选择性别");
            return false;
        }
        if (TextUtils.isEmpty(tv_hometown.getText().toString())) {
            showToast("请选择家乡");
            return false;
        }
        if (TextUtils.isEmpty(tv_city.getText().toString())) {
            showToast("请选择工作城市");
            return false;
        }
        if (TextUtils.isEmpty(et_job.getText().toString())) {
            showToast("请填写职业");
            return false;
        }
        if (TextUtils.isEmpty(et_height.getText().toString())) {
            showToast("请填写身高");
            return false;
        }
        if (TextUtils.isEmpty(et_weight.getText().toString())) {
            showToast("请填写体重");
            return false;
        }
        if (TextUtils.isEmpty(tv_born_date.getText().toString())) {
            showToast("请选择出生日期");
            return false;
        }
        if (TextUtils.isEmpty(tv_marriage_state.getText().toString())) {
            showToast("请选择婚姻状况");
            return false;
        }
        if (TextUtils.isEmpty(tv_house.getText().toString())) {
            showToast("请选择住房");
            return false;
        }
        if (TextUtils.isEmpty(tv_car.getText().toString())) {
            showToast("请选择配车");
            return false;
        }
        if (TextUtils.isEmpty(et_wechat.getText().toString())) {
            showToast("请填写微信号");
            return false;
        }
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            showToast("请填写11位手机号");
            return false;
        }

        // CheckPhone.checkCellphone decides whether the number's format is valid. An empty field
        // is caught just before this with its own message.
        if (!CheckPhone.checkCellphone(et_phone.getText().toString())) {
            showToast("请填写正确的手机号码");
            return false;
        }

        // WeChat id: 6 to 20 characters (20 is enforced by the input filter), and the first
        // character must be an ASCII letter. The field cannot be empty here because the earlier
        // check already returned, so substring(0, 1) always has a character.
        if (et_wechat.getText().toString().length() > 0) {
            if (et_wechat.getText().toString().length() < 6) {
                showToast("微信号在6-20个字符之间");
                return false;
            }
        }
        if (!isAllABC(et_wechat.getText().toString().substring(0, 1))) {
            showToast("微信号必须以字母开头");
            return false;
        }
        // QQ is optional, but when given it needs at least 5 characters.
        if (et_qq.getText().toString().length() > 0) {
            if (et_qq.getText().toString().length() < 5) {
                showToast("qq号在5-10个数字之间");
                return false;
            }
        }
        // Each wanted range must be either fully empty or filled at both ends; one end alone stops
        // submit.
        if ((TextUtils.isEmpty(et_want_height_min.getText().toString()) && TextUtils.isEmpty(et_want_height_max.getText().toString()))
                || (!TextUtils.isEmpty(et_want_height_min.getText().toString()) && !TextUtils.isEmpty(et_want_height_max.getText().toString()))) {
            //pass
        } else {
            showToast("请补充完整TA的身高范围");
            return false;
        }
        if ((TextUtils.isEmpty(et_want_weight_min.getText().toString()) && TextUtils.isEmpty(et_want_weight_max.getText().toString()))
                || (!TextUtils.isEmpty(et_want_weight_min.getText().toString()) && !TextUtils.isEmpty(et_want_weight_max.getText().toString()))) {
            //pass
        } else {
            showToast("请补充完整TA的体重范围");
            return false;
        }
        if ((TextUtils.isEmpty(et_want_age_min.getText().toString()) && TextUtils.isEmpty(et_want_age_max.getText().toString()))
                || (!TextUtils.isEmpty(et_want_age_min.getText().toString()) && !TextUtils.isEmpty(et_want_age_max.getText().toString()))) {
            //pass
        } else {
            showToast("请补充完整TA的年龄范围");
            return false;
        }
        // A filled range must not be reversed; equal ends pass, for example 160 to 160. The ends
        // are compared as numbers, so 99 to 100 passes even though "99" sorts after "100" as text.
        String edit_height_min = et_want_height_min.getText().toString().trim();
        String edit_height_max = et_want_height_max.getText().toString().trim();
        if (!TextUtils.isEmpty(edit_height_min) && !TextUtils.isEmpty(edit_height_max)) {
            if (Double.parseDouble(edit_height_min) > Double.parseDouble(edit_height_max)) {
                showToast("身高范围应从小到大");
                return false;
            }
        }

        String edit_weight_min = et_want_weight_min.getText().toString().trim();
        String edit_weight_max = et_want_weight_max.getText().toString().trim();
        if (!TextUtils.isEmpty(edit_weight_min) && !TextUtils.isEmpty(edit_weight_max)) {
            if (Double.parseDouble(edit_weight_min) > Double.parseDouble(edit_weight_max)) {
                showToast("体重范围应从小到大");
                return false;
            }
        }

        String edit_age_min = et_want_age_min.getText().toString().trim();
        String edit_age_max = et_want_age_max.getText().toString().trim();
        if (!TextUtils.isEmpty(edit_age_min) && !TextUtils.isEmpty(edit_age_max)) {
            if (Double.parseDouble(edit_age_min) > Double.parseDouble(edit_age_max)) {
                showToast("年龄范围应从小到大");
                return false;
            }
        }
        return true;
    }


    private void uploadPic() {
        // Shows the progress dialog, then compresses each local photo into uoloadlistPic. If there
        // is at least one, the batch is uploaded and the resulting URLs are merged in. If there
        // are none, only saved URLs are used and uploadBase runs at once.
        mCustomProgress = CustomProgress.show(this, "发布中...", false, null);


        uoloadlistPic.clear();

        boolean canUpPic = false;
        for (int i = 0; i < listPic.size(); i++) {
            if (listPic.get(i).getImagePathOrResId() instanceof String) {
                File compressedFileFormBitmap = CompressHelper.getDefault(this).compressToFile(new File((String) listPic.get(i).getImagePathOrResId()));
                uoloadlistPic.add(compressedFileFormBitmap.getPath());
                canUpPic = true;
            }
        }
        if (canUpPic) {
            UploadPicHelper.getInstance(this).mutiUpPicToQiNiuYun(uoloadlistPic, "3",
                    new UploadPicHelper.UploadSuccess() {
                        @Override
                        public void onSuccess(String key) {

                        }

                        @Override
                        public void onMutiSuccess(ArrayList<String> list) {
                            // URLs of saved photos come first, in grid order, followed by the new
                            // upload URLs in the order the helper returns them. List.toString
                            // without its brackets joins them, so [a, b] becomes "a, b". The first
                            // URL becomes cover_pic.
                            Log.i("AA", "图片上传成功");
                            ArrayList<String> addPicList = new ArrayList<>();
                            for (int i = 0; i < listPic.size(); i++) {
                                if (listPic.get(i).getImageNetOrResId() != null || listPic.get(i).getImageNetOrResId() instanceof String) {
                                    addPicList.add((String) listPic.get(i).getImageNetOrResId());
                                }
                            }
                            addPicList.addAll(list);
                            String addpic = addPicList.toString().substring(1, addPicList.toString().length() - 1);
                            map.put("addPic", addpic);
                            Log.i("AA", "图片list=" + addpic);

                            map.put("cover_pic", addPicList.get(0));

                            uploadBase();

                        }

                        // Upload failed: only the dialog closes, and the form and map stay as they
                        // are for another try.
                        @Override
                        public void onError(String error) {
                            showToast("网络异常");
                            if (mCustomProgress.isShowing()) {
                                mCustomProgress.dismiss();
                            }
                        }
                    });

        } else {//is network -Pic
            // No local photos, as in edit mode without new picks: the saved URLs are joined the
            // same way and the form is posted directly.
            ArrayList<String> addPicList = new ArrayList<>();
            for (int i = 0; i < listPic.size(); i++) {
                if (listPic.get(i).getImageNetOrResId() != null || listPic.get(i).getImageNetOrResId() instanceof String) {
                    addPicList.add((String) listPic.get(i).getImageNetOrResId());
                }
            }
            String addpic = addPicList.toString().substring(1, addPicList.toString().length() - 1);
            map.put("addPic", addpic);
            Log.i("AA", "网络图片直接上传--addPic=" + addpic);

            map.put("cover_pic", addPicList.get(0));

            uploadBase();
        }

    }

    private void uploadBase() {
        // Edit mode posts to the update path; otherwise the create path is used. Answers come to
        // editMarriageSuccess or releaseMarriageSuccess, and failures to error or onHttpError,
        // each of which closes the dialog opened in uploadPic.
        Log.i("AA", "开始上传基本数据");
        if (!TextUtils.isEmpty(isEdit)) {
            releaseMarriagePersenter.editMarriage("https://api.app.example/",
                    "mlxc_village_app/talkeMatchmake/updateMarriageSeek", map);

        } else {
            releaseMarriagePersenter.releaseMarriage("https://api.app.example/",
                    "mlxc_village_app/talkeMatchmake/setMarriageSeek", map);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so backing out of a picker or text screen keeps the previous
        // choice.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101://家乡
                    if (data != null) {
                        mProvinceName = data.getStringExtra("mProvinceName");
                        mProvinceCode = data.getStringExtra("mProvinceCode");
                        mCityName = data.getStringExtra("mCityName");
                        mCityCode = data.getStringExtra("mCityCode");

                        // Lower levels reset to "" when they are absent, so picking a shorter path
                        // after a longer one leaves no old county, street or village behind. The
                        // label joins the names without separators.
                        if (!TextUtils.isEmpty(data.getStringExtra("mCountyName"))) {
                            mCountyName = data.getStringExtra("mCountyName");
                            mCountyCode = data.getStringExtra("mCountyCode");
                        } else {
                            mCountyName = "";
                            mCountyCode = "";
                        }
                        if (!TextUtils.isEmpty(data.getStringExtra("mStreetName"))) {
                            mStreetName = data.getStringExtra("mStreetName");
                            mStreetCode = data.getStringExtra("mStreetCode");
                        } else {
                            mStreetName = "";
                            mStreetCode = "";
                        }
                        if (!TextUtils.isEmpty(data.getStringExtra("mVillageName"))) {
                            mVillageName = data.getStringExtra("mVillageName");
                            mVillageCode = data.getStringExtra("mVillageCode");
                        } else {
                            mVillageName = "";
                            mVillageCode = "";
                        }
                        tv_hometown.setText(mProvinceName + mCityName + mCountyName + mStreetName + mVillageName);
                    }
                    break;
                case 102://工作城市
                    if (data != null) {
                        // The work place keeps the first three levels as returned, and the label
                        // joins province, city and county.
                        mProvinceName_work = data.getStringExtra("mProvinceName");
                        mProvinceCode_work = data.getStringExtra("mProvinceCode");
                        mCityName_work = data.getStringExtra("mCityName");
                        mCityCode_work = data.getStringExtra("mCityCode");
                        mCountyName_work = data.getStringExtra("mCountyName");
                        mCountyCode_work = data.getStringExtra("mCountyCode");

                        tv_city.setText(mProvinceName_work + mCityName_work + mCountyName_work);
                    }
                    break;
                case 103://TA 工作城市
                    if (data != null) {
                        mProvinceName_work_want = data.getStringExtra("mProvinceName");
                        mProvinceCode_work_want = data.getStringExtra("mProvinceCode");
                        mCityName_work_want = data.getStringExtra("mCityName");
                        mCityCode_work_want = data.getStringExtra("mCityCode");
                        mCountyName_work_want = data.getStringExtra("mCountyName");
                        mCountyCode_work_want = data.getStringExtra("mCountyCode");

                        tv_want_work_city.setText(mProvinceName_work_want + mCityName_work_want + mCountyName_work_want);
                    }
                    break;
                case 1001://家庭情况说明
                    if (data != null) {
                        // The text itself is kept in homeInfo. The label only shows a filled-in
                        // marker, or is cleared when the text is empty.
                        homeInfo = data.getStringExtra("result");
                        Log.i("AA", "homeInfo=" + homeInfo);
                        if (!TextUtils.isEmpty(homeInfo)) {
                            tv_home_info.setText("已填写");
                        } else {
                            tv_home_info.setText("");
                        }
                    }
                    break;
                case 1002:
                    if (data != null) {
                        wantSay = data.getStringExtra("result");
                        if (!TextUtils.isEmpty(wantSay)) {
                            tv_want_say.setText("已填写");
                        } else {
                            tv_want_say.setText("");
                        }
                    }
                    break;

            }

        }
    }

    //条件选择器
    private void showSinglePicker(final TextView tv, final List<String> dataList) {
        // The keyboard is hidden first so it does not cover the picker. The chosen row's text is
        // written into tv, and submit later maps that text back to a code, so list entries must
        // match the switch cases exactly. A tap outside the picker cancels without any change.
        hideInput();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(ReleaseMarriageActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = dataList.get(options1);
                tv.setText(tx);
            }
        })
                .setSubmitColor(getResources().
                        getColor(R.color.textGreen))//确定按钮文字颜色
                .setCancelColor(getResources()
                        .getColor(R.color.textBlack))//取消按钮文字颜色
                .setTitleBgColor(getResources()
                        .getColor(R.color.picTitle))//标题背景颜色
                .setContentTextSize(17)
                .isRestoreItem(true)
                .setLineSpacingMultiplier(3.0f)
                .setSubCalSize(14)
                .setOutSideCancelable(true)

                .build();
        pvOptions.setPicker(dataList);//一级选择器
        pvOptions.show();
    }

    private void showSinglePicker(final TextView tv, final List<String> dataList, int selectIndex) {
        // Same picker as above, but opened at selectIndex through setSelectOptions.
        hideInput();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(ReleaseMarriageActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = dataList.get(options1);
                tv.setText(tx);
            }
        })
                .setSubmitColor(getResources().
                        getColor(R.color.textGreen))//确定按钮文字颜色
                .setCancelColor(getResources()
                        .getColor(R.color.textBlack))//取消按钮文字颜色
                .setTitleBgColor(getResources()
                        .getColor(R.color.picTitle))//标题背景颜色
                .setContentTextSize(17)//item 文字大小
                .isRestoreItem(true)
                .setLineSpacingMultiplier(3.0f)//item 行距
                .setSubCalSize(14)
                .setOutSideCancelable(true)
                .setSelectOptions(selectIndex)

                .build();
        pvOptions.setPicker(dataList);//一级选择器
        pvOptions.show();
    }


    public void setEditTextInhibitInputSpaChat(EditText editText, int limit) {
        // Chains four filters on editText in this order: drop a single typed space, cap at limit
        // characters, drop underlined text, and handle newlines with EditTextEnterFilter. Under
        // the InputFilter contract, a filter returning null accepts the text unchanged and
        // returning "" rejects it.
        InputFilter filter0 = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Matches only when the inserted source equals the one-space string; a space
                // inside longer inserted text passes.
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        InputFilter filter1 = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Rejects any inserted text that carries an UnderlineSpan.
                SpannableString ss = new SpannableString(source);
                Object[] sps = ss.getSpans(0, ss.length(), Object.class);
                if (sps != null) {
                    for (Object o : sps) {
                        if (o instanceof UnderlineSpan) {
                            return "";

                        }
                    }
                }
                return null;
            }
        };
        InputFilter[] filters = new InputFilter[]{filter0, new InputFilter.LengthFilter(limit), filter1, new EditTextEnterFilter(ReleaseMarriageActivity.this)};
        editText.setFilters(filters);
    }

    /**
     * Create succeeded: closes the dialog, shows a confirmation and finishes without setting a
     * result.
     */
    @Override
    public void releaseMarriageSuccess(BaseBean bean) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast("发布成功");
        this.finish();
    }

    /**
     * Closes a dialog that is still showing before the activity goes, so it is not left attached
     * to a destroyed window.
     */
    @Override
    protected void onDestroy() {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Fills the form from the first record of the loaded profile. Saved photos are appended as
     * network entries (the true flag), and the add tile is moved to the end when there are fewer
     * than 9 photos. Every label and field set here is read back unchanged on submit.
     */
    @Override
    public void getMarriageInfoSuccess(MarriageDetailBean bean) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        List<MarriageDetailBean.DataBean> dataBeans = bean.getData();
        dataBean = dataBeans.get(0);

        //pic
        ArrayList<ImageInfo> editPicTmpList = new ArrayList<>();
        for (int i = 0; i < dataBean.getPic().size(); i++) {
            editPicTmpList.add(new ImageInfo(dataBean.getPic().get(i).getPic_url(), true));
        }
        listPic.addAll(editPicTmpList);
        // Takes the loaded photos out of the free slots; the +1 accounts for the add tile still in
        // the list. Example: 3 photos give size 4, so count becomes 9 - 4 + 1 = 6.
        count = count - listPic.size() + 1;
        for (int i = 0; i < listPic.size(); i++) {
            if (listPic.get(i).getImagePathOrResId() instanceof Integer) {
                listPic.remove(i);
            }
        }

        if (listPic.size() < 9) {
            listPic.add(new ImageInfo(R.mipmap.ic_mar_add_pic));
        }

        picApater.notifyDataSetChanged();


        // Code "1" checks the man button and any other code checks the woman button. The
        // RadioGroup listener then restyles the buttons and sets checkedSexIndex from the checked
        // button.
        checkedSexIndex = dataBean.getInformation().getSex();
        if (checkedSexIndex.equals("1")) {
            rb_man.setChecked(true);
        } else {
            rb_woman.setChecked(true);
        }
        //homeAddress
        mProvinceName = dataBean.getInformation().getHome_prov_name();
        mProvinceCode = dataBean.getInformation().getHome_prov_code();
        mCityName = dataBean.getInformation().getHome_city_name();
        mCityCode = dataBean.getInformation().getHome_city_code();

        if (!TextUtils.isEmpty(dataBean.getInformation().getHome_area_name())) {
            mCountyName = dataBean.getInformation().getHome_area_name();
            mCountyCode = dataBean.getInformation().getHome_area_code();
        } else {
            mCountyName = "";
            mCountyCode = "";
        }
        if (!TextUtils.isEmpty(dataBean.getInformation().getHome_street_name())) {
            mStreetName = dataBean.getInformation().getHome_street_name();
            mStreetCode = dataBean.getInformation().getHome_street_code();
        } else {
            mStreetName = "";
            mStreetCode = "";
        }

        if (!TextUtils.isEmpty(dataBean.getInformation().getHome_village_name())) {
            mVillageName = dataBean.getInformation().getHome_village_name();
            mVillageCode = dataBean.getInformation().getHome_village_code();
        } else {
            mVillageName = "";
            mVillageCode = "";
        }

        tv_hometown.setText(mProvinceName + mCityName + mCountyName + mStreetName + mVillageName);

        //workAddress
        mProvinceName_work = dataBean.getInformation().getWork_prov_name();
        mProvinceCode_work = dataBean.getInformation().getWork_prov_code();
        mCityName_work = dataBean.getInformation().getWork_city_name();
        mCityCode_work = dataBean.getInformation().getWork_city_code();
        mCountyName_work = dataBean.getInformation().getWork_area_name();
        mCountyCode_work = dataBean.getInformation().getWork_area_code();

        tv_city.setText(mProvinceName_work + mCityName_work + mCountyName_work);


        et_job.setText(dataBean.getInformation().getOccupation());

        // The server's *_string labels go straight into the picker fields and are turned back into
        // codes on submit. That is why switchMarriageState and switchEducation accept several
        // spellings of the same level.
        tv_earn_money.setText(dataBean.getInformation().getAnnual_income_string());
        tv_education_level.setText(dataBean.getInformation().getEdu_string());
        et_height.setText(dataBean.getInformation().getHeight());
        et_weight.setText(dataBean.getInformation().getWeight());
        tv_born_date.setText(dataBean.getInformation().getBirth());
        tv_marriage_state.setText(dataBean.getInformation().getMarital_status_string());
        tv_star_sign.setText(dataBean.getInformation().getConstellation_string());
        et_hobby.setText(dataBean.getInformation().getHobby());
        tv_house.setText(dataBean.getInformation().getHousing_string());
        tv_car.setText(dataBean.getInformation().getCar_matching_string());
        homeInfo = dataBean.getInformation().getFamily_information_statement();
        if (TextUtils.isEmpty(homeInfo)) {//family_information
            tv_home_info.setText("");
        } else {
            tv_home_info.setText("已填写");
        }
        et_qq.setText(dataBean.getInformation().getQq_id());
        et_wechat.setText(dataBean.getInformation().getWx_id());
        et_phone.setText(dataBean.getInformation().getPhone());

        mProvinceName_work_want = dataBean.getInformation().getTargetwork_prov_name();
        mProvinceCode_work_want = dataBean.getInformation().getTargetwork_prov_code();
        mCityName_work_want = dataBean.getInformation().getTargetwork_city_name();
        mCityCode_work_want = dataBean.getInformation().getTargetwork_city_code();
        mCountyName_work_want = dataBean.getInformation().getTargetwork_area_name();
        mCountyCode_work_want = dataBean.getInformation().getTargetwork_area_code();

        tv_want_work_city.setText(mProvinceName_work_want + mCityName_work_want + mCountyName_work_want);


        // Wanted education arrives as a code and is turned into a label; an unknown code gives "".
        tv_want_education.setText(switchEducationReverse(dataBean.getInformation().getTarget_edu()));
        et_want_height_min.setText(dataBean.getInformation().getTarget_min_height());
        et_want_height_max.setText(dataBean.getInformation().getTarget_max_height());
        et_want_weight_min.setText(dataBean.getInformation().getTarget_min_weight());
        et_want_weight_max.setText(dataBean.getInformation().getTarget_max_weight());
        et_want_age_min.setText(dataBean.getInformation().getTarget_min_age());
        et_want_age_max.setText(dataBean.getInformation().getTarget_max_age());
        // Wanted labels are trimmed so they match the switch cases exactly on submit.
        tv_want_marriage_state.setText(dataBean.getInformation().getTarget_marital_status_string().trim());
        tv_want_earn_money.setText(dataBean.getInformation().getTarget_annual_income_string().trim());
        tv_want_house.setText(dataBean.getInformation().getTarget_housing_string().trim());
        tv_want_car.setText(dataBean.getInformation().getTarget_car_matching_string().trim());
        wantSay = dataBean.getInformation().getMessage();
        if (TextUtils.isEmpty(wantSay)) {
            tv_want_say.setText("");
        } else {
            tv_want_say.setText("已填写");
        }

    }

    /**
     * Update succeeded: the same closing steps as create, but it also sets RESULT_OK for the
     * screen that started this one.
     */
    @Override
    public void editMarriageSuccess(BaseBean bean) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast("编辑成功");
        setResult(RESULT_OK);
        this.finish();
    }

    /**
     * Presenter failure: closes the dialog and shows the message passed in.
     */
    @Override
    public void error(String errormsg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast(errormsg);

        Log.i("AA", "发布征婚error=" + errormsg);
    }

    /**
     * The only place releaseMarriagePersenter is set, so every request made through it depends on
     * this call having happened.
     */
    @Override
    public void setPersenter(ReleaseMarriageActivityContract.ReleaseMarriagePersenter persenter) {
        releaseMarriagePersenter = persenter;
    }

    /**
     * Transport failure: closes the dialog and shows a fixed network message instead of the error
     * text.
     */
    @Override
    public void onHttpError(String errorMsg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast("网络错误");
    }

    //身高 体重设置范围
    public void setRegion001(final EditText edit, final String MIN_STRING, final String MAX_STRING) {
        // Adds a watcher that keeps a decimal field within MIN_STRING to MAX_STRING with at most
        // two decimals. The -1 checks let -1 mean no range, but every caller here passes real
        // bounds. Each setText inside the watcher re-enters it, so every rewrite is checked again.
        final double MIN_MARK;
        final double MAX_MARK;
        MIN_MARK = Double.parseDouble(MIN_STRING);
        MAX_MARK = Double.parseDouble(MAX_STRING);
        edit.addTextChangedListener(new TextWatcher() {

            // The text before the change, saved in beforeTextChanged. onTextChanged only acts when
            // the new text is longer, that is, on typing or pasting, and never on deleting.
            private String old;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // "0.0" is left as typed so the user can go on to "0.05". Otherwise it would parse
                // to 0.0, fall at or below the 0.01 floor and be replaced by "0.01".
                if (!s.toString().equals("0.0")) {
                    if (s.length() > old.length()) {   // 根据老的内容来判断，老内容不能大于新内容

                        if (s.toString().contains(".")) {
                            // Counts the digits after the point; more than two are cut, so "1.234"
                            // becomes "1.23".
                            int len=s.length()-1 - s.toString().indexOf(".");
                            if(len>2){
                                edit.setText(s.toString().subSequence(0, s.toString().indexOf(".") + 3));
                                edit.setSelection(edit.getText().toString().length());
                            }



                            //start > 1 要求用户只有在输入长度大于某个值的时候才作判断
                            else if (start > 1 && MIN_MARK != -1.0 && MAX_MARK != -1.0)    // maxMark,minMark不为-1, 表明有设置范围
                            {

                                // With at most two decimals, a value above the maximum becomes
                                // MAX_STRING, and one at or below the minimum becomes MIN_STRING
                                // with the cursor at its end; for example, "0.00" becomes "0.01".
                                // Only text containing a point reaches this check; whole numbers
                                // are capped in afterTextChanged.
                                double meno = Double.parseDouble(s.toString());   // 获取新内容的值

                                if (meno > MAX_MARK)    // 判断数值是否在范围内
                                {
                                    s = MAX_STRING;   // 设置老内容值 为 最大值
                                    edit.setText(s);   // 插入

                                } else if (meno <= MIN_MARK) {

                                    Log.i("AA", "set minValue-0.01");
                                    s = MIN_STRING;   // 设置老内容值 为 最小值
                                    edit.setText(s);   // 插入
                                    edit.setSelection(MIN_STRING.length());

                                }
                                if (start > MAX_STRING.length())   // 控制光标显示，每次添加一个新的字符之后，添加之后的老内容一定存在，老字符的个数就是start的值。
                                    edit.setSelection(s.length());
                            }

                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                old = s.toString(); //保存输入字符串
            }

            @Override
            public void afterTextChanged(Editable s) //不改变字符的限制规则，成功添加字符之后，能比较，这样比较速度快
            {

                // Tidies leading zeros: "00", or any two-character text starting with 0 and
                // without a point such as "05", becomes "0", and a lone "." becomes "0.". After
                // that, anything above the maximum, with or without a point, becomes MAX_STRING,
                // so "300" becomes "299.99". Text that will not parse counts as 0.0 and is left
                // alone.
                final String str1 = s.toString();
                final int length = s.toString().length();
                if (length == 2 && str1.equals("00")) {
                    edit.setText("0");
                    edit.setSelection("0".length());
                }
                if (length == 2 && !str1.contains(".") && str1.startsWith("0")) {
                    edit.setText("0");
                    edit.setSelection("0".length());
                }

                if (length == 1 && str1.equals(".")) {
                    edit.setText("0.");
                    edit.setSelection("0.".length());
                }
                if (s == null || s.equals("")) //排除输入空和删除两种情况
                    return;

                //如果设置的有范围，才作判断
                if (MIN_MARK != -1.0 && MAX_MARK != -1.0 ) {
                    double meno = 0.0;  //初始化而已
                    try {
                        meno = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        //再此不作处理
                    }
                    if (meno > MAX_MARK) {   //如果输入的数 不在范围内
                        edit.setText(String.valueOf(MAX_STRING)); // 设置最大值
                        edit.setSelection(String.valueOf(MAX_STRING).length());
                        return;
                    }

                }
            }
        });
    }

    private void initTimePicker() {
        // Builds and shows the birth-date picker, allowing dates from 1 January of the year a
        // century back up to today and opening at 1990-01-01. Time.month is 0-based like
        // Calendar's month, so endDate is exactly today. Only the year, month and day wheels are
        // shown.
        Time t = new Time();
        t.setToNow(); // 取得系统时间
        int year = t.year;
        int month = t.month;
        int day = t.monthDay;
        //选中的日期
        Calendar selectedDate = Calendar.getInstance();
        //起始时间
        Calendar startDate = Calendar.getInstance();
        //当前时间
        Calendar endDate = Calendar.getInstance();

        //设置时间范围
        startDate.set(year - 100, 0, 1);
        selectedDate.set(1990, 0, 1);
        endDate.set(year, month, day);

        //时间Picker
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is written as yyyy-MM-dd, and that text is sent as "birth".
                tv_born_date.setText(getTime(date));
            }
        })
                .setLayoutRes(R.layout.pic_time_view, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //自定义布局中的控件初始化及事件处理
                        TextView finish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView cancel = (TextView) v.findViewById(R.id.iv_cancel);

                        finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The custom layout's finish button must call returnData, which
                                // fires onTimeSelect; calling dismiss alone would drop the choice.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .setLineSpacingMultiplier(2.0f)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setRangDate(startDate, endDate)
                .build();
        pvTime.setDate(selectedDate);
        // The dialog container is set to full width and 2/5 of the display height, pinned to the
        // bottom and given a slide animation.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getWindowManager().getDefaultDisplay().getHeight() * 2 / 5,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvTime.show();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Formats a date as yyyy-MM-dd; for example, 1 January 1990 gives "1990-01-01".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    //int输入框
    public void setRegionInt(final EditText edit, final String MIN_STRING, final String MAX_STRING) {
        // Watcher for whole-number fields within MIN_STRING to MAX_STRING (ages 16 to 100 here). A
        // 0 typed at the front is undone, a lone "0" or "." is cleared, and any value above the
        // maximum becomes MAX_STRING, so "150" becomes "100". Text without a point gets no minimum
        // while typing; the keyboard-hide handler raises low minimum ages.
        final int MIN_MARK;
        final int MAX_MARK;
        MIN_MARK = Integer.parseInt(MIN_STRING);
        MAX_MARK = Integer.parseInt(MAX_STRING);

        edit.addTextChangedListener(new TextWatcher() {

            private String old;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // Typing 0 into an empty field, or in front of "25", restores the previous
                    // text.
                    if (start == 0 && "0".equals(s.charAt(0) + "")) {
                        edit.setText(old);
                        return;
                    }

                    // Text with a point is cut to one decimal, so "25.67" becomes "25.6".
                    // Otherwise, once past the second character, the value is clamped into the
                    // range.
                    if (s.toString().contains(".")) {   //控制小数位数 一位
                        int len = s.length() - 1 - s.toString().indexOf(".");
                        if (len > 1) {
                            edit.setText(s.toString().subSequence(0, s.toString().indexOf(".") + 2));
                            edit.setSelection(edit.getText().toString().length());


                            //start > 1 要求用户只有在输入长度大于某个值的时候才作判断
                        } else if (start > 1 && MIN_MARK != -1 && MAX_MARK != -1)    // maxMark,minMark不为-1, 表明有设置范围
                        {

                            double meno = Double.parseDouble(s.toString());   // 获取新内容的值

                            if (meno > MAX_MARK)    // 判断数值是否在范围内
                            {
                                s = MAX_STRING;   // 设置老内容值 为 最大值
                                edit.setText(s);   // 插入

                            } else if (meno < MIN_MARK) {


                                s = MIN_STRING;   // 设置老内容值 为 最小值
                                edit.setText(s);   // 插入

                            }
                            if (start > 7)   // 控制光标显示，每次添加一个新的字符之后，添加之后的老内容一定存在，老字符的个数就是start的值。
                                edit.setSelection(s.length());
                        }

                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                old = s.toString(); //保存输入字符串
            }

            @Override
            public void afterTextChanged(Editable s) //不改变字符的限制规则，成功添加字符之后，能比较，这样比较速度快
            {
                final String str = s.toString();
                final int length = s.toString().length();

                if (length == 1 && str.equals("0")) {
                    edit.setText("");
                }
                if (length == 1 && str.equals(".")) {
                    edit.setText("");
                }

                if (s == null || s.equals("")) return; //排除输入空和删除两种情况

                //如果设置的有范围，才作判断
                if (MIN_MARK != -1 && MAX_MARK != -1) {
                    double meno = 0.0;  //初始化而已
                    try {
                        meno = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        //再此不作处理
                    }
                    if (meno > MAX_MARK) {   //如果输入的数 不在范围内
                        edit.setText(String.valueOf(MAX_STRING));
                        edit.setSelection(String.valueOf(MAX_STRING).length());
                        return;
                    }
                }
            }
        });
    }

    //手机号过滤空格和换行
    private void setFilterSpaceListener(EditText et) {
        // Undoes any change that leaves a space or a newline in the text by restoring the text
        // saved in beforeTextChanged, with the cursor at the start of the edit.
        et.addTextChangedListener(new TextWatcher() {

            String old = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old = s.toString();
            }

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
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private String switchStarSign(String star) {
        // Maps a star-sign label to a code from "1" to "12" in starSignList order. Anything else,
        // including "", gives "".
        switch (star) {
            case "摩羯座":
                return "1";
            case "水瓶座":
                return "2";
            case "双鱼座":
                return "3";
            case "白羊座":
                return "4";
            case "金牛座":
                return "5";
            case "双子座":
                return "6";
            case "巨蟹座":
                return "7";
            case "狮子座":
                return "8";
            case "处女座":
                return "9";
            case "天秤座":
                return "10";
            case "天蝎座":
                return "11";
            case "射手座":
                return "12";
            default:
                return "";

        }
    }

    private String switchMarriageState(String state) {
        // Maps a marital-status label to its code. Both spellings of divorced with children give
        // "3", so labels from the server and from marriageList both map.
        switch (state) {
            case "单身":
                return "1";
            case "离异（无小孩）":
                return "2";
            case "离异（有小孩）":
            case "离异（带小孩）":
                return "3";
            case "丧偶":
                return "4";
            default:
                return "";
        }
    }

    private String switchEarnMoney(String money) {
        // Maps an income label to a code from "1" to "6" in earnMoneyList order; an unknown or
        // empty label gives "".
        switch (money) {
            case "10万以下":
                return "1";
            case "10-15万":
                return "2";
            case "15-20万":
                return "3";
            case "20-30万":
                return "4";
            case "30-50万":
                return "5";
            case "50万以上":
                return "6";
            default:
                return "";
        }

    }

    private String switchEducation(String edu) {
        // Maps an education label to a code from "1" to "6". Several spellings share the lowest
        // and the highest code, so server labels map as well as the list entries.
        switch (edu) {
            case "小学及以上":
            case "小学及以下":
            case "小学":
                return "1";
            case "初中":
                return "2";
            case "中专":
                return "3";

            case "高中":
                return "4";
            case "大专":
                return "5";
            case "本科及以上":
            case "本科及以下":
            case "本科":
                return "6";
            default:
                return "";

        }
    }

    private String switchHouse(String tv_house) {
        // Maps housing to "1" to "3" and, in switchCar below, a car to "1" or "2", both in list
        // order; any other text gives "".
        switch (tv_house) {
            case "商品房":
                return "1";
            case "乡村住房":
                return "2";
            case "租房":
                return "3";
            default:
                return "";

        }
    }

    private String switchCar(String tv_car) {
        switch (tv_car) {
            case "私家车":
                return "1";
            case "无车":
                return "2";
            default:
                return "";

        }
    }

    protected void hideInput() {
        // Hides the soft keyboard using the decor view's window token; nothing happens if the
        // decor view does not exist yet.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of closing at once, the same as the back button in
        // the title bar.
        confirmQuit("征婚信息还未发布，确认离开吗？");
    }

    /**
     * 退出发表内容弹窗
     */
    private void confirmQuit(String titlelabel) {

        // Centered popup with a 0.7 shade that ignores taps outside it. The left button only
        // dismisses. The right button dismisses and finishes the activity, dropping any unsent
        // input. On dismiss, the shade level is set back to 1.
        PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(ReleaseMarriageActivity.this)
                .setContentView(R.layout.popwindow_quit)
                .setheight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setwidth(WindowManager.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(false)
                .setShade(0.7f)
                .builder()
                .showCenter();

        TextView title = (TextView) popWindowUtil.getItemView(R.id.title);
        title.setText(titlelabel);
        TextView tv_commit = (TextView) popWindowUtil.getItemView(R.id.right);
        TextView tv_cancel = (TextView) popWindowUtil.getItemView(R.id.left);

        popWindowUtil.setOnClickListener(R.id.left, v -> {
            popWindowUtil.dismiss();
        });
        popWindowUtil.setOnClickListener(R.id.right, v -> {
            popWindowUtil.dismiss();
            ReleaseMarriageActivity.this.finish();
        });

        popWindowUtil.setdismissListener(() -> {
            popWindowUtil.setShadeLevl(1f);
            popWindowUtil.dismiss();
        });

    }

    //文化程度反转
    private String switchEducationReverse(String education_code) {
        // Maps a code to the first education label for it, the inverse of switchEducation for the
        // list entries; an unknown code gives "".
        switch (education_code) {
            case "1":
                return "小学及以下";
            case "2":
                return "初中";
            case "3":
                return "中专";
            case "4":
                return "高中";
            case "5":
                return "大专";
            case "6":
                return "本科及以上";
            default:
                return "";
        }
    }

    /**
     * Drops a typed newline. For input equal to "\n" it returns the destination text being
     * replaced, so an insertion (an empty range) becomes "" and a replacement keeps what was
     * there. Any other input comes back as a plain String, so spans on it are dropped.
     */
    class EditTextEnterFilter implements InputFilter {
        private Context context;

        public EditTextEnterFilter(Context context) {
            this.context = context;
        }

        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            if (!charSequence.equals("\n")) {
                return spanned.subSequence(i2, i2) + charSequence.toString();
            }
            return spanned.subSequence(i2, i3);
        }
    }

    //是否全为字母
    private boolean isAllABC(String str) {
        // True only for a non-empty run of ASCII letters; here it is used on the WeChat id's first
        // character.
        if (TextUtils.isEmpty(str))
            return false;
        return str.matches("^[A-Za-z]*$");
    }


    //是否包含汉字
    private boolean containChinese(String s) {
        // True when at least one character in U+4E00 to U+9FA5 remains after stringFilter1.
        if (TextUtils.isEmpty(s)) {
            return false;
        }

        String s1 = stringFilter1(s); // 调用汉字过滤方法

        Log.i("AA", "s=" + s + ";s1=" + s1);

        if (!TextUtils.isEmpty(s1)) { // 过滤后仍有字符，说明包含汉字
            return true;
        }
        return false;
    }

    /**
     * @param str 原字符串
     * @return 只保留其中汉字后的字符串
     * @throws PatternSyntaxException 正则表达式有误时抛出
     */
    public static String stringFilter1(String str) throws PatternSyntaxException {

        // Removes every character outside U+4E00 to U+9FA5 and trims, keeping only those
        // ideographs; for example, "ab中c" gives "中".
        String regEx = "[^\u4e00-\u9fa5]";

        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);

        return matcher.replaceAll("").trim();
    }

    //微信不能输入汉字 空格 换行符
    private void setFilterChineseAndSpaceAndEnterListener(EditText et) {
        // Reverts any change that puts a space, a newline or a Chinese character into the WeChat
        // field, restoring the text from before the change with the cursor at the start of the
        // edit.
        et.addTextChangedListener(new TextWatcher() {
            String old = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old = s.toString();

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //过滤空格
                if (charSequence.toString().contains(" ")) {
                    et.setText(old);
                    et.setSelection(i);
                }

                //enter
                if (charSequence.toString().contains("\n")) {
                    et.setText(old);
                    et.setSelection(i);
                }

                if (charSequence.toString().length() > 0 && containChinese(charSequence.toString())) {
                    et_wechat.setText(old);
                    et.setSelection(i);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    //爱好--不能输入换行
    private void setFilterEnterListener(EditText et) {
        // The hobby field may hold spaces but not newlines; a change that adds a newline is
        // reverted to the previous text.
        et.addTextChangedListener(new TextWatcher() {
            String old = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains("\n")) {
                    et.setText(old);
                    et.setSelection(start);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
