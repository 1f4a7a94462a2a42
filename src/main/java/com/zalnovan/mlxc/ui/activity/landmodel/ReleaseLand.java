/*
 * Runs the form screen that publishes a new land-transfer listing or edits an existing one. init
 * picks the mode from intent extras: "landCode" loads a saved listing, "isQuick" prefills land use
 * and region, and "Official" locks the region to the logged-in user's village. Presenter callbacks
 * fill the land-use lists and the attribute bean that the flow-type, unit and flag pickers read.
 * On submit, allowReleas validates the form and releaseLand builds the request map. The video is
 * uploaded if needed, then releaseImg uploads local pictures and calls the create or update
 * endpoint, and the presenter replies through releasLandSuccess, editLandSuccess or
 * releasLandFail.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.util.ArrayMap;
import android.util.Base64;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.app.AppManager;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.bean.ImageInfo;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.CheckPhone;
import com.example.utilslibrary.utils.EditTextUtil;
import com.example.utilslibrary.utils.ImageFileter;
import com.example.utilslibrary.utils.VideoUtils;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.NetUtil;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.utils.netUtlis.UploadPicHelper;
import com.example.utilslibrary.utils.netUtlis.UploadVideoHelper;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.MyDialog;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.LandDetailsBean;
import com.zalnovan.mlxc.bean.LandTypeBean;
import com.zalnovan.mlxc.bean.SonCodeInfoBean;
import com.zalnovan.mlxc.contract.ReleaseLandContract;
import com.zalnovan.mlxc.persenterimpl.activity.ReleaseLandPersenter;
import com.zalnovan.mlxc.ui.activity.affairsHome.RichWebviewActivity;
import com.zalnovan.mlxc.ui.adapter.PicSelectApater;
import com.zalnovan.mlxc.ui.addresspackage.AddressHierarchyActivity;
import com.nanchen.compresshelper.CompressHelper;
import com.yanzhenjie.album.Album;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * Activity reached through the router path, acting as the presenter's view. The picture grid list,
 * the remaining picture count, locationState and the attribute bean are shared between the UI
 * handlers, the presenter callbacks and the submit path.
 */
@Route(path = "/mlxc/releaseLand")
public class ReleaseLand extends BaseNetActivity implements ReleaseLandContract.ReleaseLandView<ReleaseLandContract.ReleaseLandPersenter> {
    private ImageView back, share, uploadVideo, back2,video_delete,video_icon;
    private TextView title;
    private TextView titleRight;
    private RecyclerView picSelect;
    private TextView landuseTv;
    private TextView locationTv;
    private EditText locationDetailsTv;
    private TextView tpyeTv;
    private TextView tipTv;
    private EditText areaTv;
    private TextView mu;
    private TextView dueto_data;
    private EditText timeTv;
    private EditText priceTv;
    private TextView priceUnit;
    private TextView titleTv;
    private TextView introduceTv;
    private EditText nameTv;
    private EditText phoneTv;
    private TextView releaseNow;
    private EmptyLayout emptyLayout;
    private PicSelectApater picApater;
    private TimePickerView pvTime;
    private RelativeLayout toolbarRl;
    private LinearLayout main;
    /**
     * Grid items for the picture selector. Real pictures hold a local path or a network URL. While
     * there are fewer than 9 pictures, a trailing item holding an Integer drawable id acts as the
     * add button, so a size of 1 means no pictures.
     */
    private ArrayList<ImageInfo> list;
    /**
     * count is how many more pictures the album picker may return, starting at 9. size is the
     * number of items in the last album result.
     */
    private int count = 9, size;
    /**
     * Kept index-aligned with fatherName and dataBeans. Entry i holds the child land-use names of
     * parent i, and is an empty list when a parent has no children, so the two-level picker lines
     * up.
     */
    private ArrayList<ArrayList<String>> childList = new ArrayList<>();
    private ArrayList<String> fatherName = new ArrayList<>();
    private ArrayList<String> childName;
    private CustomProgress mCustomProgress;
    /**
     * Labels for the land-flag and flow-type pickers. getLandAddInfoBySonCode appends to them, so
     * popLandUse clears them before requesting new values.
     */
    private ArrayList<String> landflaglist = new ArrayList<>();
    private ArrayList<String> flowtypelist = new ArrayList<>();
    private String mChildCode;
    private String mChildName;
    private String mFatherCode;
    private String mFatherName;
    private String mProvinceCode;
    private String mProvinceName;
    private String mCityCode;
    private String mCityName = "";
    private String mCountyCode;
    private String mCountyName = "";
    /**
     * Depth of the chosen region: 2 city, 3 county, 4 street, 5 village. It decides which region
     * codes releaseLand sends and how autoTitle builds the title.
     */
    private int locationState;
    private String mStreetName = "";
    private String mVillageName = "";
    private View tipLine;
    /**
     * Scratch list, refilled each time. It holds picture paths for the image viewer, and local
     * compressed paths before an upload.
     */
    private ArrayList<String> listPic = new ArrayList<>();
    /**
     * Raw parent/child land-use data from the server; popLandUse reads codes from it by picker
     * index.
     */
    List<LandTypeBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Becomes true only at the end of editLandDataSuccess. It switches releaseImg to the update
     * endpoint and keeps loaded units, creator and state.
     */
    private boolean isEdit = false;
    boolean change = false;
    /**
     * Attribute data for the chosen child land use: area units, each with its flow types, plus
     * land flags. The pickers index into it by position.
     */
    private SonCodeInfoBean.DataBean dataBean;
    /**
     * Network picture URLs loaded in edit mode. comparePic checks them against the grid to find
     * deletions, and mapDelPic maps each URL to its server id.
     */
    private List<String> comparePicList = new ArrayList<>();
    private Map<String, Integer> mapDelPic = new HashMap<>();
    /**
     * Operator loaded from the edited listing; sent as-is for non-official users.
     */
    private String operate = "";
    private LinearLayout expect_ll;
    private TextView expect_earn_tv;
    private String land_flag;
    private String creater;
    private String landState;
    private String mStreetCode;
    private String mVillageCode;
    ReleaseLandContract.ReleaseLandPersenter releaseLandPersenter;
    /**
     * Server codes for the chosen area unit, flow type and price unit, sent beside their display
     * labels.
     */
    private String arae_unit;
    private String flow_unit;
    private String price_unit;
    /**
     * Set when a new local video is picked during edit, so releaseLand uploads it instead of
     * resending the stored URL.
     */
    private boolean editVideo;
    /**
     * Rich-text land description returned by the editor screen; it is sent URL-encoded.
     */
    private String landIntroduce;

    @Override
    public void setPersenter(ReleaseLandContract.ReleaseLandPersenter releaseLandPersenter) {
           // releaseLandPresenter is assigned only here. init discards the ReleaseLandPersenter it
           // creates and calls the presenter right afterwards, so it relies on this setter having
           // run by then.
           this.releaseLandPersenter=releaseLandPersenter;
    }

    /**
     * Area-unit labels for chooseUnit. Rebuilt from dataBean with one or two entries; entry 0 is
     * treated as "亩" and entry 1 as the other unit.
     */
    private List<String> muList = new ArrayList<>();

    /**
     * Any network failure reported by the presenter gives only a connectivity toast. The progress
     * dialog is not dismissed here.
     */
    @Override
    public void onHttpError(String error) {
        showToast("请检查您的设备是否已经联网");
    }

    /**
     * Wires all input behaviour and chooses the mode from intent extras. The landCode, isQuick and
     * Official branches are independent checks and can all apply. The land-use request and the
     * picture grid set-up run in every mode.
     */
    @Override
    protected void init(Bundle arg) {
        // The sign-status check runs first. If the server reports the commitment letter unsigned,
        // this screen finishes and opens the letter screen instead.
        setCurrentActivity(ReleaseLand.this);
        CheckisSign();
        // Rejects an insertion whose text carries an UnderlineSpan by returning an empty
        // replacement. Returning null keeps the input unchanged.
        InputFilter textFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                SpannableString spanString = new SpannableString(source);
                Object[] spans = spanString.getSpans(0, spanString.length(), Object.class);
                if (spans != null && spans.length > 0)
                    for (Object span : spans)
                        if (span instanceof UnderlineSpan)
                            return "";
                return null;
            }
        };
        InputFilter[] textFilters = {new InputFilter.LengthFilter(50), textFilter};
        // The contact name is capped at 10 characters, matching the 2–10 character rule in
        // allowReleas.
        InputFilter[] nameFilters = {new InputFilter.LengthFilter(10), textFilter};
        nameTv.setFilters(nameFilters);
        title.setText("发布土地");
            // The new presenter is not stored here; it reaches this activity through setPersenter.
            new ReleaseLandPersenter(ReleaseLand.this);
        // On focus loss the price is padded to two decimals. "12.5" becomes "12.50"; "12." splits
        // to one part and becomes "12.00"; ".5" is first set to ".50" and then to "0.50"; ".25"
        // becomes "0.25"; ".0" becomes "0.01". "0" and "" are cleared, and integers of up to 7
        // digits get ".00". expectEarn and isStartZeo depend on this two-decimal shape.
        priceTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                String str1 = editText.getText().toString();
                if (!hasFocus) {
                    if (str1.contains(".")) {
                        String[] split = str1.split("\\.");
                        if (split.length > 1) {
                            if (split[1].length() == 1) {
                                editText.setText(str1 + "0");
                            }

                            // An empty integer part means the input started with a dot, so a
                            // leading "0" is added. These setText calls override the earlier
                            // padding in the same pass.
                            if (split[0].equals("")) {
                                if (split[1].length() == 1) {
                                    if(!split[1].equals("0")){
                                        editText.setText("0"+str1 + "0");
                                    }else{
                                        editText.setText("0"+str1 + "1");
                                    }

                                }
                                if (split[1].length() == 2) {
                                    editText.setText("0"+str1);
                                }
                            }
                        } else {
                            editText.setText(str1 + "00");
                        }
                    } else {
                        if (str1.equals("")) {
                            editText.setText("");
                        } else {
                            if (str1.equals("0")) {
                                editText.setText("");
                            }  else {
                                if (str1.length() <= 7 && !str1.equals("0")) {
                                    editText.setText(str1 + ".00");
                                }
                            }
                        }
                    }
                    // Recomputed after formatting so the estimate uses the padded value.
                    expectEarn();
                }
            }
        });
        // Same padding as the price field. In the integer branch, lengths 1–7 other than "0" get
        // ".00", e.g. "3" becomes "3.00". "0" and longer strings starting with "0" are cleared,
        // and longer strings not starting with "0" stay as typed. Every setText here also fires
        // the area TextWatcher and so autoTitle.
        areaTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                String str2 = editText.getText().toString();
                if (!hasFocus) {

                    if (str2.contains(".")) {
                        String[] split1 = str2.split("\\.");
                        if (split1.length > 1) {
                            if (split1[1].length() == 1) {
                                editText.setText(str2 + "0");
                            }
                            if (split1[0].equals("")) {

                                if (split1[1].length() == 1) {
                                    if(!split1[1].equals("0")){
                                        editText.setText("0"+str2 + "0");
                                    }else{
                                        editText.setText("0"+str2 + "1");
                                    }


                                }
                                if (split1[1].length() == 2) {
                                    editText.setText("0"+str2 );
                                }
                            }
                        } else {
                            editText.setText(str2 + "00");
                        }
                    } else {
                        if (str2.length() > 0 && str2.length() <= 7 && !str2.equals("0")) {
                            editText.setText(str2 + ".00");
                        } else if (str2.equals("")) {
                            editText.setText("");
                        } else if (str2.substring(0, 1).equals("0")) {
                            editText.setText("");
                        }
                    }
                    expectEarn();
                }

            }
        });
        // Passes the allowed bounds to the helper: price from 1.00 and area from 0.01, both up to
        // 9999999.99.
        EditTextUtil.setRegion(priceTv,"1.00","9999999.99");
        EditTextUtil.setRegion001(areaTv,"0.01","9999999.99");
        // Edit mode: shows a progress dialog and requests the stored listing. editLandDataSuccess
        // or error dismisses the dialog, so mCustomProgress must be shown before either can run.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("landCode"))) {
            title.setText("编辑土地");
            Map<String, String> param = new HashMap<>();
            param.put("landCode", getIntent().getStringExtra("landCode"));
            mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
            releaseLandPersenter.editLandData("https://api.landapp.example/", "mlxc_land_app/landTransferPublish/getMlxcLandPicNoSign",param);
        }
        // Quick mode arrives with region down to county and a chosen land use. locationState is
        // set to 3 and the child code's attributes are requested so the pickers have data.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("isQuick"))) {
            locationState = 3;
            mProvinceName = getIntent().getStringExtra("mProvinceName");
            mProvinceCode = getIntent().getStringExtra("mProvinceCode");
            mCityName = getIntent().getStringExtra("mCityName");
            mCityCode = getIntent().getStringExtra("mCityCode");
            mCountyName = getIntent().getStringExtra("mCountyName");
            mCountyCode = getIntent().getStringExtra("mCountyCode");
            mFatherName = getIntent().getStringExtra("fatherName");
            mFatherCode = getIntent().getStringExtra("fatherCode");
            mChildName = getIntent().getStringExtra("childName");
            mChildCode = getIntent().getStringExtra("childCode");
            Map<String,String> params= new HashMap<>();
            params.put("sonLevelCode",mChildCode);
            releaseLandPersenter.getLandAddInfoBySonCode("https://api.landapp.example/","mlxc_land_app/landTransferPublish/getLandAddInfoBySonCode",params);

            landuseTv.setTextColor(getResources().getColor(R.color.textBlack));
            locationTv.setTextColor(getResources().getColor(R.color.textBlack));
            landuseTv.setText(mFatherName + "-" + mChildName);
            locationTv.setText(mProvinceName + mCityName + mCountyName);
            areaTv.setText(getIntent().getStringExtra("area"));
            timeTv.setText(getIntent().getStringExtra("year"));
        }
        // Official mode takes the full region from the logged-in user, down to village. The region
        // row loses its drawable and click, and back2 replaces back. locationState is not set
        // here; autoTitle forces it to 5 in this mode.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("Official"))) {
            mProvinceName = App.getInstance().getLoginUser().getProv_name();
            mProvinceCode = App.getInstance().getLoginUser().getProv_code();
            mCityName = App.getInstance().getLoginUser().getCity_name();
            mCityCode = App.getInstance().getLoginUser().getCity_code();
            mCountyName = App.getInstance().getLoginUser().getArea_name();
            mCountyCode = App.getInstance().getLoginUser().getArea_code();
            mStreetName = App.getInstance().getLoginUser().getStreet_name();
            mStreetCode = App.getInstance().getLoginUser().getStreet_code();
            mVillageName = App.getInstance().getLoginUser().getVillage_name();
            mVillageCode = App.getInstance().getLoginUser().getVillage_code();
            locationTv.setText(mCountyName + "-" + mStreetName + "-" + mVillageName);
            locationTv.setTextColor(getResources().getColor(R.color.textBlack));
            locationTv.setCompoundDrawables(null, null, null, null);
            locationTv.setClickable(false);
            title.setGravity(Gravity.CENTER);
            back2.setVisibility(View.VISIBLE);
            back2.setOnClickListener(v -> confirmQuit());
            back.setVisibility(View.INVISIBLE);
            toolbarRl.setBackgroundColor(getResources().getColor(R.color.whiteBackground));
            title.setTextColor(getResources().getColor(R.color.textBlack));
        }
        // Always requests the land-use tree. getFatherAndSon appends the result, so a repeat
        // request adds a second copy.
        releaseLandPersenter.getLandType("https://api.landapp.example/", "mlxc_land_app/landTransferPublish/getFatherAndSon");
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        list = new ArrayList<>();
        // The grid starts with only the add-button item.
        list.add(new ImageInfo(R.mipmap.pic_add_camera));
        picSelect.setLayoutManager(manager);
        picApater = new PicSelectApater(R.layout.shop_item_release_pic_select, list);
        picSelect.setAdapter(picApater);
        // Handles taps on a grid cell and on its delete icon.
        picApater.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.img:
                    // Opens the viewer when the tapped cell is a picture (a local path or a
                    // network URL), or when the list holds 10 or more items. Otherwise the tap is
                    // on the add button. Because the add button is always last, a picture's index
                    // in list equals its index in listPic.
                    if (list.get(position).getImagePathOrResId() instanceof String || list.get(position).getImageNetOrResId() instanceof String || list.size() >= 10) {
                        Intent intent = new Intent(this, ImageActivity.class);
                        intent.putExtra("position", position);
                        listPic.clear();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getImagePathOrResId() instanceof String) {
                                listPic.add((String) list.get(i).getImagePathOrResId());
                            }
                            if (list.get(i).getImageNetOrResId() instanceof String) {
                                listPic.add((String) list.get(i).getImageNetOrResId());
                            }
                        }
                        intent.putStringArrayListExtra("list", listPic);
                        startActivity(intent);
                    } else {
                        // In edit mode the count is recomputed from the grid. For example, 3
                        // network pictures plus the add button gives 9 - 4 + 1 = 6 more allowed.
                        if (isEdit&&list.size()>0) {
                            count=9-list.size()+1;
                        }
                        Album.image(this)
                                .multipleChoice()
                                .camera(true)
                                .columnCount(4)
                                .selectCount(count)
                                .afterFilterVisibility(true)
                                .onResult(result -> {
                                    // count first drops by every returned item. Each file rejected
                                    // by the filter or by isLocal gives one slot back, so count
                                    // ends lower only by the number actually added.
                                    size = result.size();
                                    count = count - size;
                                    if (size > 0) {
                                        for (int i = 0; i < size; i++) {
                                            if (ImageFileter.accept(result.get(i).getPath())) {
                                                if (isLocal(result.get(i).getPath())){
                                                    list.add(new ImageInfo(result.get(i).getPath()));
                                                }else {
                                                    count+=1;
                                                    showToast("图片加载失败！");
                                                }
                                            } else {
                                                count+=1;
                                                showToast("图片加载失败！");
                                            }
                                        }
                                        // Removes the Integer add-button item, which sits before
                                        // the new pictures, so it can be re-added at the end
                                        // below.
                                        for (int i = 0; i < list.size(); i++) {
                                            if (list.get(i).getImagePathOrResId() instanceof Integer) {
                                                list.remove(i);
                                            }
                                        }
                                        // The add button returns only while fewer than 9 items
                                        // remain, which caps the grid at 9 pictures.
                                        if (list.size() < 9) {
                                            list.add(new ImageInfo(R.mipmap.pic_add_camera));
                                        }
                                        picApater.notifyDataSetChanged();
                                    }
                                }).start();
                    }
                    break;
                // Only real pictures are removed, each freeing one slot in count.
                case R.id.img_delete:
                    if (list.size() > 0) {
                        if (list.get(position).getImagePathOrResId() instanceof String || list.get(position).getImageNetOrResId() != null) {
                            picApater.remove(position);
                            count += 1;
                        }
                        // Going from 9 pictures (no add button) to 8 leaves a picture at index 7,
                        // so the add button is appended again. If the button was already last,
                        // index 7 is that button and nothing is added. Once the first check
                        // appends, size is 9 and the second check is skipped.
                        if (list.size() == 8) {
                            if (list.get(7).getImagePathOrResId() instanceof String) {
                                picApater.addData(new ImageInfo(R.mipmap.pic_add_camera));
                            }
                        }
                        if (list.size() == 8) {
                            if (list.get(7).getImageNetOrResId() != null) {
                                picApater.addData(new ImageInfo(R.mipmap.pic_add_camera));
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        });
        // Each change to the area text, including changes made by setText, rebuilds the auto
        // title.
        areaTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                autoTitle();
            }
        });
        // Long-press is turned off on price and years. The years field's action-mode callback also
        // refuses to create the copy/paste menu.
        priceTv.setLongClickable(false);
        timeTv.setLongClickable(false);
        timeTv.setTextIsSelectable(false);
        timeTv.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        // The estimate is recomputed when the years field loses focus, like price and area.
        timeTv.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus){
                expectEarn();
            }
        });


        // Keeps the years field an integer from 1 to 100. outStr holds the last valid two-digit
        // value of 10 or more, to restore on overflow.
        timeTv.addTextChangedListener(new TextWatcher() {
            private String outStr = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String temp = s.toString();
                // 如果内容是两位数，就将此时的value赋值为之前获取到的value，即之前符合要求的value
                if (temp.length() == 2 && Integer.parseInt(temp) >= 10) {
                    outStr = temp;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Drops a leading zero, e.g. "05" becomes "5". The setText call runs this watcher
                // again on the shorter text.
                if (!TextUtils.isEmpty(s) && "0".equals("" + s.toString().toCharArray()[0])) {
                    timeTv.setText(s.toString().substring(1, s.length()));
                }
                String value = s.toString();
                // 正则表达式，只允许0-100
                if (!TextUtils.isEmpty(value)) {
                    // Matches 100, 10–99 or one digit.
                    Pattern r = Pattern.compile("^(100|[1-9]\\d|\\d)$");
                    Matcher m = r.matcher(value);
                    // 如果内容不为空时匹配，若不符合条件，将内容置为之前设置好的值
                    if (!m.find() && !"".equals(value) && value.length() > 2) {
                        timeTv.setText(outStr);
                        // 如果此时EditText的长度大于1，则将光标移动至第二的位置
                        if (timeTv.getText().toString().length() > 1) {
                            timeTv.setSelection(2);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable edit) {
                // A value of 0 or below, e.g. "0", is cleared, so 1 is the smallest value kept.
                if (!TextUtils.isEmpty(edit.toString()) && Integer.parseInt(edit.toString()) <= 0) {
                    timeTv.setText("");
                }
            }
        });
    }


    /**
     * Skipped when the cached user already has is_sign "1". Otherwise the server is asked: a first
     * data element of "0" opens the commitment-letter screen and finishes this one. Any other
     * value caches the signed flag so later launches skip the request. Errors are ignored and the
     * form stays open.
     */
    private void CheckisSign() {
        if (!"1".equals(App.getInstance().getLoginUser().getIs_sign())) {
            Map<String, String> map = new ArrayMap<>();
            map.put("memberId", App.getInstance().getLoginUser().getMember_id());
            RetrofitUtils.getInstance().getHttp("https://api.landapp.example/", "mlxc_boss_api/member/getIsSignLetter", map, new NetCallBack<BaseBeans>() {
                @Override
                public void onSuccess(BaseBeans response) {
                    if ("0".equals(response.getData().get(0))){
                        openActivity(new Intent(ReleaseLand.this,CommitmentLetterAct.class));
                        finish();
                    }else{
                        UserBean.DataBean user = App.getInstance().getLoginUser();
                        user.setIs_sign("1");
                        App.getInstance().setUser(user);
                    }
                }
                @Override
                public void onError(String message) { }
                @Override
                public void onData(String data) { }
            });
        }
    }


    /**
     * Binds the views. Most are registered with this activity as click listener, and
     * onNoMultiClick dispatches by view id. The fixed-line and layout fields are declared further
     * down.
     */
    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        back2 = findViewById(R.id.back2);
        back2.setOnClickListener(this);
        title =  findViewById(R.id.title);
        title.setOnClickListener(this);
        titleRight =  findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        share =  findViewById(R.id.share);
        share.setOnClickListener(this);
        uploadVideo =  findViewById(R.id.video_img);
        uploadVideo.setOnClickListener(this);
        video_delete =  findViewById(R.id.video_delete);
        video_delete.setOnClickListener(this);
        toolbarRl =  findViewById(R.id.toolbar_rl);
        toolbarRl.setOnClickListener(this);
        tipGone =  findViewById(R.id.tip_gone);
        tipGone.setOnClickListener(this);
        picSelect =  findViewById(R.id.pic_select);
        picSelect.setOnClickListener(this);
        landuseTv =  findViewById(R.id.landuse_tv);
        landuseTv.setOnClickListener(this);
        locationTv =  findViewById(R.id.location_tv);
        locationTv.setOnClickListener(this);
        locationDetailsTv =  findViewById(R.id.location_details_tv);
        locationDetailsTv.setOnClickListener(this);
        tpyeTv =  findViewById(R.id.tpye_tv);
        tpyeTv.setOnClickListener(this);
        tipTv =  findViewById(R.id.tip_tv);
        tipTv.setOnClickListener(this);
        tipLl =  findViewById(R.id.tip_ll);
        expect_ll =  findViewById(R.id.expect_ll);
        tipLl.setOnClickListener(this);
        tipLine =  findViewById(R.id.tip_line);
        tipLine.setOnClickListener(this);
        areaTv =  findViewById(R.id.area_tv);
        areaTv.setOnClickListener(this);
        mu =  findViewById(R.id.mu);
        mu.setOnClickListener(this);
        dueto_data =  findViewById(R.id.dueto_data);
        dueto_data.setOnClickListener(this);
        timeTv =  findViewById(R.id.time_tv);
        timeTv.setOnClickListener(this);
        priceTv =  findViewById(R.id.price_tv);
        priceTv.setOnClickListener(this);
        priceUnit =  findViewById(R.id.price_unit);
        priceUnit.setOnClickListener(this);
        titleTv =  findViewById(R.id.title_tv);
        titleTv.setOnClickListener(this);
        introduceTv =  findViewById(R.id.introduce_tv);
        introduceTv.setOnClickListener(this);
        nameTv =  findViewById(R.id.name_tv);
        nameTv.setOnClickListener(this);
        phoneTv =  findViewById(R.id.phone_tv);
        phoneTv.setOnClickListener(this);
        releaseNow =  findViewById(R.id.release_now);
        releaseNow.setOnClickListener(this);
        emptyLayout =  findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        main =  findViewById(R.id.main);
        main.setOnClickListener(this);
        expect_earn_tv = findViewById(R.id.expect_earn_tv);
        phone_choose=findViewById(R.id.phone_choose);
        phone_choose.setOnClickListener(this);
        fixline_ll=findViewById(R.id.fixline_ll);
        fixline_code=findViewById(R.id.fixline_code);
        fixline_number=findViewById(R.id.fixline_number);
        video_icon=findViewById(R.id.video_icon);

    }
    private  RelativeLayout fixline_ll;
    private EditText fixline_code;
    private EditText fixline_number;
    private TextView phone_choose;
    /**
     * Click dispatcher for the views registered in initView.
     */
    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.release_now:
                // Clearing focus first runs the price, area and years focus listeners. The values
                // are then padded to two decimals before validation and before the request map is
                // built.
                priceTv.clearFocus();
                areaTv.clearFocus();
                timeTv.clearFocus();
                releaseLand();
                break;
            case R.id.back:
                confirmQuit();
                break;
            case R.id.dueto_data:
                // A new time picker is built for each tap, with its range starting at today.
                hideInput();
                initTimePicker();
                pvTime.show();
                break;
            case R.id.introduce_tv:
                Intent intent2 = new Intent(this, RichWebviewActivity.class);
                intent2.putExtra("TypeName", "土地说明");
                intent2.putExtra("isRight", "完成");
                intent2.putExtra("webType", true);
                if (!TextUtils.isEmpty(getIntent().getStringExtra("Official"))) {
                    intent2.putExtra("Official", "1");
                }
                // The current description is passed to the local editor page as NO_WRAP Base64 in
                // the query string, with an empty string encoded when there is none. The edited
                // text returns in onActivityResult under request code 100.
                String URL = "file:///android_asset/index.html?urlType=1&picType=3&totalNums=2000&content=" + (TextUtils.isEmpty(landIntroduce)?Base64.encodeToString("".getBytes(),Base64.NO_WRAP):Base64.encodeToString(landIntroduce.getBytes(),Base64.NO_WRAP));
                intent2.putExtra("cardLogo", "intro");
                intent2.putExtra("URL", URL);
                openActivityForResult(intent2, 100);
                break;
            case R.id.tpye_tv:
                // Flow types depend on the chosen land use, so the picker is blocked until one is
                // set. The flag and unit pickers below use the same guard.
                if (landuseTv.getText().toString().equals("")) {
                    showToast("您还未填写土地用途！");
                } else {
                    hideInput();
                    popFlowType();
                }
                break;
            case R.id.landuse_tv:
                if (!NetUtil.isNetworkAvalible(this)){
                    showToast("网络异常");
                    return;
                }
                // If the land-use tree never loaded, it is requested again. The request is
                // asynchronous, so popLandUse below can still find the list empty and show its
                // no-data toast.
                if (fatherName.isEmpty()) {
                        releaseLandPersenter.getLandType("https://api.landapp.example/", "mlxc_land_app/landTransferPublish/getFatherAndSon");
                }

                hideInput();
                popLandUse();
                break;
            case R.id.tip_tv:
                if (landuseTv.getText().toString().equals("")) {
                    showToast("您还未填写土地用途！");
                } else {
                    hideInput();
                    popLandFlag();
                }
                break;
            case R.id.location_tv:
                // Region picker with up to 5 levels; the choice returns under request code 101.
                Intent intent = new Intent(this, AddressHierarchyActivity.class);
                intent.putExtra("isAutomatic", true);
                intent.putExtra("hierarchy", 5);
                intent.putExtra("flag", "releasland");
                intent.putExtra("isRight", true);
                intent.putExtra("title", "选择地区");
                startActivityForResult(intent, 101);
                break;
            case R.id.mu:
                if (landuseTv.getText().toString().equals("")) {
                    showToast("您还未填写土地用途！");
                } else {
                    hideInput();
                    chooseUnit();
                }
                break;
            case R.id.phone_choose:
                hideInput();
                choosePhone();
                break;
            case R.id.video_img:
                // The picker limits clips to 20 s and 50 MB. The result is checked again here:
                // durations outside 3000–21000 ms or sizes above 50 MB are rejected and the stored
                // path is cleared.
                Album.video(ReleaseLand.this)
                        .singleChoice()
                        .camera(true)
                        .columnCount(4)
                        .limitDuration(20000)
                        .limitBytes(50 * 1024 * 1024)
                        .quality(1)
                        .afterFilterVisibility(true)
                        .onResult(result -> {
                            if (result.get(0).getDuration()>21000||result.get(0).getDuration()<3000){
                                showToast("视频时长为3-20秒");
                                result.clear();
                                videoOrginPath="";
                                return;
                            }
                            if(result.get(0).getSize()>50*1024*1024){
                                showToast("视频大小不能超过50m");
                                result.clear();
                                videoOrginPath="";
                                return;
                            }
                            // In edit mode a newly picked clip is flagged so releaseLand uploads
                            // it rather than resending the stored URL.
                            if(isEdit){
                                editVideo=true;
                            }
                            videoOrginPath = result.get(0).getPath();
                            Glide.with(this).load(result.get(0).getThumbPath()).into(uploadVideo);
                            // The thumbnail stops opening the picker until the delete icon resets
                            // it.
                            uploadVideo.setClickable(false);
                            video_delete.setVisibility(View.VISIBLE);
                            video_icon.setVisibility(View.VISIBLE);
                            result.clear();
                        })
                        .start();
                break;
            // Clearing videoOrginPath makes releaseLand treat the form as having no video. In edit
            // mode, with orginVideo true, empty video fields are sent.
            case R.id.video_delete:
                uploadVideo.setClickable(true);
                videoOrginPath="";
                video_delete.setVisibility(View.GONE);
                video_icon.setVisibility(View.GONE);
                Glide.with(this).load(R.mipmap.upload_video).into(uploadVideo);

            default:
                break;
        }
    }
    /**
     * Returns true when the file can be compressed without an exception; the compressed copy is
     * not used. The album result handler uses this as a check that the path can be read.
     */
    private boolean isLocal(String url){
        try {
            File file = new File(url);

            CompressHelper.getDefault(ReleaseLand.this).compressToFile(file);
            return true;
        }catch (Exception e){
            return false;
        }
    }
    /**
     * 去除所有非中文字符
     *
     * @param str
     * @return
     */
    public static String stringFilter1(String str) throws PatternSyntaxException {
        // 只保留中文字符
        String regEx = "[^\u4E00-\u9FA5]";
        // Removes every character outside U+4E00–U+9FA5 and trims. allowReleas compares a name
        // with this result, so any digit, letter, space or punctuation makes them differ and the
        // name is rejected.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    private OptionsPickerView pvOptions;
    /**
     * Picker positions kept between openings so each picker reopens on the last choice.
     */
    private int landUsePos1 = 0, landUsePos2 = 0;
    private int landFlagPos;
    private int flowPos;
    private int AreaPos = 0;
    private int PhonePos=0;
    /**
     * 0 means a mobile number in phoneTv; 1 means a landline split into area code and number.
     */
    private int tel_flag=0;

    /**
     * Builds the request map from the form after the network check and allowReleas. It then
     * resolves the video into the land_video fields, uploading when needed, and hands the map to
     * releaseImg. When a video upload fails, only a toast is shown and nothing is submitted.
     */
    private void releaseLand() {
        if(!NetUtil.isNetworkAvalible(ReleaseLand.this)){
            showToast("请检查您的设备是否联网");
           return;
        }
        if (allowReleas()) {
                Map<String, String> param = new HashMap<>();
                // When editing, memberid keeps the owner loaded in editLandDataSuccess, while
                // member_id is always the current user.
                if(!TextUtils.isEmpty(getIntent().getStringExtra("landCode"))){
                    param.put("memberid",memberId);
                }else{
                    param.put("memberid", App.getInstance().getLoginUser().getMember_id());
                }
                param.put("member_id", App.getInstance().getLoginUser().getMember_id());
                param.put("platform", "3");
                param.put("father_level_code", mFatherCode);
                param.put("father_level_name", mFatherName);
                param.put("son_level_code", mChildCode);
                param.put("son_level_name", mChildName);
                param.put("title", titleTv.getText().toString());
                // The description is URL-encoded with the single-argument URLEncoder.encode, which
                // uses the platform default charset.
                param.put("land_explain", TextUtils.isEmpty(landIntroduce)?URLEncoder.encode(""):URLEncoder.encode(landIntroduce));
                // Leading zeros are stripped, e.g. "007" becomes "7". The range code is computed
                // from the unstripped text, which parses to the same number.
                param.put("land_durable_years", timeTv.getText().toString().trim().replaceAll("^(0+)", ""));
                param.put("land_durable_years_range", timeRange(timeTv.getText().toString().trim()));
                // Official users are sent as operator with their own id. Other users resend the
                // operator loaded for editing, which stays empty for a new listing.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("Official"))) {
                    param.put("operator", App.getInstance().getLoginUser().getReal_name());
                    param.put("operatorId", App.getInstance().getLoginUser().getMember_id());
                } else {
                    param.put("operator", operate);
                }
                if (isEdit){
                    param.put("creater", creater);
                }else{
                    param.put("creater", App.getInstance().getLoginUser().getNick_name());
                }
                if(isEdit){
                    param.put("land_state", landState);
                }
                param.put("modifier", App.getInstance().getLoginUser().getNick_name());
                param.put("prov_code", mProvinceCode);
                param.put("prov_name", mProvinceName);
                param.put("city_code", mCityCode);
                param.put("city_name", mCityName);
                // Region codes are sent only down to locationState. Level 2 sends no area, street
                // or village keys, and other values add none.
                switch (locationState) {
                    case 3:
                        param.put("area_code", mCountyCode);
                        param.put("area_name", mCountyName);
                        break;
                    case 4:
                        param.put("area_code", mCountyCode);
                        param.put("area_name", mCountyName);
                        param.put("street_code", mStreetCode);
                        param.put("street_name", mStreetName);
                        break;
                    case 5:
                        param.put("area_code", mCountyCode);
                        param.put("area_name", mCountyName);
                        param.put("street_code", mStreetCode);
                        param.put("street_name", mStreetName);
                        param.put("village_code", mVillageCode);
                        param.put("village_name", mVillageName);
                        break;

                }
                param.put("land_address", locationDetailsTv.getText().toString().trim());
                param.put("link_man", nameTv.getText().toString().trim());
                // Only the chosen contact type is filled; the other type's fields are sent empty.
                if(tel_flag==0){
                    param.put("tel_flag","0");
                    param.put("link_man_tel", phoneTv.getText().toString().trim());
                    param.put("zone", "");
                    param.put("ext", "");
                } else{
                    param.put("tel_flag","1");
                    param.put("link_man_tel", "");
                    param.put("zone", fixline_code.getText().toString().trim());
                    param.put("ext", fixline_number.getText().toString().trim());
                }
                param.put("link_man_backup", "");
                param.put("link_man_tel_backup", "");
                param.put("area_unit", arae_unit);
                param.put("area_unit_explain", mu.getText().toString());
                param.put("area_unit_value", areaTv.getText().toString());
                param.put("area_unit_value_range", areaRange(areaTv.getText().toString().trim()));
                param.put("flow_type", flow_unit);
                param.put("flow_type_explain", tpyeTv.getText().toString());
                // An empty price, as when "面议" hides the field, is sent as "0.00".
                if (TextUtils.isEmpty(priceTv.getText().toString())){
                    param.put("monetary_unit_value", "0.00");
                }else {
                    param.put("monetary_unit_value", priceTv.getText().toString());
                }
                param.put("monetary_unit_explain", priceUnit.getText().toString());
                param.put("monetary_unit", price_unit);
                // The flag code is sent only while a flag label is shown; otherwise both flag
                // fields are empty.
                if(tipTv.getText().toString().equals("")){
                    param.put("land_flag", "");
                    param.put("land_flag_explain", "");
                }else {
                    param.put("land_flag", land_flag);
                    param.put("land_flag_explain", tipTv.getText().toString());
                }

                param.put("fitment", "");
                param.put("fitment_explain", "");
                param.put("floors", "");
                param.put("floors_explain", "");
                // due_time is left out entirely when no date was picked.
                if (!TextUtils.isEmpty(dueto_data.getText().toString())) {
                    param.put("due_time", dueto_data.getText().toString().toString());
                }
                // A non-empty path is a local clip unless the form is in edit mode without
                // editVideo, in which case it is the stored server URL and is resent as-is.
                // Uploaded clips send the returned path. The cover field is always sent empty.
                if (!TextUtils.isEmpty(videoOrginPath)){
                    if(isEdit){
                        if(editVideo){
                            UploadVideoHelper.getInstance(ReleaseLand.this).uploadVideo(videoOrginPath, "9", new UploadVideoHelper.UploadSuccess() {
                                @Override
                                public void onSuccess(String path) {
                                    param.put("land_video", path);
                                    param.put("land_video_cover_pic", "");
                                    releaseImg(param);
                                }
                                @Override
                                public void onError(String msg) {
                                    showToast(msg);
                                }
                            });
                        }else{
                            param.put("land_video", videoOrginPath);
                            param.put("land_video_cover_pic", "");
                            releaseImg(param);
                        }

                    }else{
                        //新发布，上传本地视频
                        UploadVideoHelper.getInstance(ReleaseLand.this).uploadVideo(videoOrginPath, "9", new UploadVideoHelper.UploadSuccess() {
                            @Override
                            public void onSuccess(String path) {
                                param.put("land_video", path);
                                param.put("land_video_cover_pic", "");
                                releaseImg(param);
                            }
                            @Override
                            public void onError(String msg) {
                                showToast(msg);
                            }
                        });
                    }
                }else{
                    // In edit mode with no path left, orginVideo means the loaded listing had a
                    // video that was deleted, so empty video fields are sent to clear it.
                    // Otherwise the video keys are omitted.
                    if (isEdit) {
                        if (orginVideo){
                            param.put("land_video", "");
                            param.put("land_video_cover_pic", "");
                            releaseImg(param);
                            //删除网络视频
                        }else{
                            releaseImg(param);
                            //没有本地视频，没有网络视频
                        }
                    } else {
                        //没有本地视频，没有网络视频
                        releaseImg(param);
                    }
                }
        }
    }
    /**
     * Owner id of the listing being edited; it stays empty for a new listing.
     */
    private String memberId="";
    /**
     * True when the loaded listing had a video. releaseLand uses it to tell a deleted video from
     * one that never existed.
     */
    private boolean orginVideo;
    /**
     * Compresses the local pictures and chooses the endpoint. With only network pictures it calls
     * update directly. With local pictures it uploads them first, then sends addPic and calls
     * update in edit mode or create otherwise. The first grid item becomes cover_pic.
     */
    private void releaseImg(Map<String, String> param) {
        // More than one item means at least one picture besides the add button; allowReleas
        // already rejects a size of 1.
        if (list.size() > 1) {
            listPic.clear();
            // Only local paths are compressed and collected. Network pictures are already on the
            // server and are tracked through comparePic.
            for(int i=0;i<list.size();i++){
                if(list.get(i).getImagePathOrResId() instanceof String){
                    File picFile = new File((String) list.get(i).getImagePathOrResId());
                    File lessFile = CompressHelper.getDefault(this).compressToFile(picFile);
                    listPic.add(lessFile.getPath());
                }
            }
            // No local pictures means every picture is a network one from an edited listing, so
            // the update endpoint is used. comparePic ids are joined by stripping the list
            // brackets, e.g. [12, 15] becomes "12, 15".
            if(listPic.size()==0){//没有本地图片，只有网络图片
                param.put("cover_pic", (String) list.get(0).getImageNetOrResId());
                if (comparePic().size()>0) {
                    param.put("delPic", comparePic().toString().substring(1, comparePic().toString().length() - 1));
                }
                param.put("land_code",getIntent().getStringExtra("landCode"));
                mCustomProgress = CustomProgress.show(this, "上传土地中...", false, null);
                releaseLandPersenter.editLand("https://api.landapp.example/", "mlxc_land_app/landTransferPublish/updateLand",param);


            }else{
                // Uploads all local pictures; onMutiSuccess receives their server paths. That
                // parameter shadows the grid field, which is why the grid is reached as
                // ReleaseLand.this.list.
                UploadPicHelper.getInstance(ReleaseLand.this).mutiUpPic(listPic, "2", new UploadPicHelper.UploadSuccess() {
                    @Override
                    public void onSuccess(String path) {

                    }
                    @Override
                    public void onMutiSuccess(ArrayList<String> list) {
                        // In edit mode the cover stays the first grid item if it is a network
                        // picture, and is otherwise the first uploaded path. Only new uploads go
                        // into addPic, joined with ", ".
                        if (isEdit) {
                            if (ReleaseLand.this.list.get(0).getImageNetOrResId()!=null){
                                param.put("cover_pic",(String)ReleaseLand.this.list.get(0).getImageNetOrResId());
                            }else{
                                param.put("cover_pic", list.get(0));
                            }
                            if (comparePic().size()>0) {
                                param.put("delPic", comparePic().toString().substring(1, comparePic().toString().length() - 1));
                            }
                            param.put("addPic", list.toString().substring(1, list.toString().length() - 1));
                            param.put("land_code",getIntent().getStringExtra("landCode"));
                            mCustomProgress = CustomProgress.show(ReleaseLand.this, "上传土地中...", false, null);
                            releaseLandPersenter.editLand("https://api.landapp.example/", "mlxc_land_app/landTransferPublish/updateLand",param);
                        } else {
                            param.put("cover_pic", list.get(0));
                            param.put("addPic", list.toString().substring(1, list.toString().length() - 1));
                            mCustomProgress = CustomProgress.show(ReleaseLand.this, "上传土地中...", false, null);
                            releaseLandPersenter.releasLand("https://api.landapp.example/", "mlxc_land_app/landTransferPublish/setLand", param);
                        }
                    }
                    @Override
                    public void onError(String message) {
                        showToast("网络异常");
                    }
                });
            }
        } else {
            // Branches for a list of at most one item: the cover is sent empty, and an edit still
            // sends any deletions.
            if (isEdit) {//编辑，无图片
                param.put("cover_pic", "");
                if (comparePic().size()>0) {
                    param.put("delPic", comparePic().toString().substring(1, comparePic().toString().length() - 1));
                }
                param.put("land_code",getIntent().getStringExtra("landCode"));
                mCustomProgress = CustomProgress.show(this, "上传土地中...", false, null);
                releaseLandPersenter.editLand("https://api.landapp.example/", "mlxc_land_app/landTransferPublish/updateLand",param);
            } else {//新发布，无图片
                param.put("cover_pic", "");
                mCustomProgress = CustomProgress.show(this, "上传土地中...", false, null);
                releaseLandPersenter.releasLand("https://api.landapp.example/", "mlxc_land_app/landTransferPublish/setLand", param);
            }
        }
    }
    private String videoOrginPath;
    /**
     * Returns the server ids of pictures loaded for editing that are no longer in the grid. For
     * example, loaded A (id 3) and B (id 7) with B deleted gives mapkl {A}, missing [B] and result
     * [7]. releaseImg calls it several times, and each call rebuilds the result from the grid.
     */
    public List comparePic() {
        List list = new ArrayList<>();
        List delList = new ArrayList<>();
        Map<String, Integer> mapkl = new HashMap<>();
        for (int i = 0; i < this.list.size(); i++) {
            if (this.list.get(i).getImageNetOrResId()!=null) {
                mapkl.put((String)this.list.get(i).getImageNetOrResId(), 1);
            }
        }
        for (String key : comparePicList) {
            if (mapkl.get(key) == null) {
                list.add(key);
            }
        }
        for (Object key : list) {
            delList.add(mapDelPic.get(key));
        }
      return delList;
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, showing its toast. It
     * relies on price and area already being padded to two decimals by the focus listeners, which
     * release_now triggers by clearing focus.
     */
    private boolean allowReleas() {
        if (list.size() == 1) {
            showToast("请先上传图片");
            return false;
        }
        if (TextUtils.isEmpty(landuseTv.getText().toString())) {
            showToast("请填写土地用途");
            return false;
        }
        if (TextUtils.isEmpty(locationTv.getText().toString())) {
            showToast("请填写所在区域");
            return false;
        }
        if ("".equals(tpyeTv.getText().toString())) {
            showToast("请填写流转类型");
            return false;
        }
        if (TextUtils.isEmpty(areaTv.getText().toString())) {
            showToast("请填写面积");
            return false;
        }
        // "00.50" fails here with an integer part of "00". "0.00" passes isStartZeo and is caught
        // by the zero check below, because stripping leading zeros leaves ".00".
        if (isStartZeo(areaTv.getText().toString())) {
            showToast("请填写正确面积大小");
            return false;
        }
        if (areaTv.getText().toString().trim().replaceAll("^(0+)", "").equals(".00")) {
            showToast("面积大小不能为0");
            return false;
        }
        if (TextUtils.isEmpty(timeTv.getText().toString())) {
            showToast("请填写流转年限");
            return false;
        }
        if (TextUtils.isEmpty(nameTv.getText().toString().trim())) {
            showToast("请填写联系人");
            return false;
        }
        // Two or more characters after trimming; the input filter caps the name at 10.
        if (nameTv.getText().toString().trim().length() < 2) {
            showToast("联系人请填写2-10个汉字");
            return false;
        }
        String name = nameTv.getText().toString();
        if (!name.equals(stringFilter1(name.toString()))) {
            showToast("联系人请填写2-10个汉字");
            return false;
        }
            // Mobile numbers need only presence and the phone check. A landline needs an area code
            // of at least 3 characters and a number of at least 7, and the 3 + 7 pair is rejected.
            // For example, "010" with "1234567" fails, while a 4-character code with 7 digits goes
            // on to the format check.
            if(tel_flag==0){
                if (TextUtils.isEmpty(phoneTv.getText().toString().trim())) {
                    showToast("请填写联系电话");
                    return false;
                }
                if (!CheckPhone.checkCellphone(phoneTv.getText().toString())) {
                    showToast("请填写正确的联系电话");
                    return false;
                }
            }else {
                if (TextUtils.isEmpty(fixline_code.getText().toString().trim())) {
                    showToast("请填写区号");
                    return false;
                }
                if (TextUtils.isEmpty(fixline_number.getText().toString().trim())){
                    showToast("请填写电话号码");
                    return false;
                }


                if (fixline_code.getText().toString().length()<3) {
                    showToast("请填写正确的区号");
                    return false;
                }
                if (fixline_number.getText().toString().length()<7) {
                    showToast("请填写正确的电话号码");
                    return false;
                }

                if (fixline_code.getText().toString().length()==3&&fixline_number.getText().toString().length()==7) {
                    showToast("电话号码需要8位");
                    return false;
                }

                if (!CheckPhone.checkTelephone(fixline_code.getText().toString()+"-"+fixline_number.getText().toString())) {
                    showToast("请输入正确的联系方式");
                    return false;
                }
            }

        // The years watcher already clears values of 0 or below, so this check is a second guard.
        if (Integer.parseInt(timeTv.getText().toString())<= 0) {
            showToast("请填写正确的时间");
            return false;
        }

        return true;
    }
    /**
     * Drops the last three characters (the ".xx" the focus formatter adds) and reports an integer
     * part longer than one digit that starts with "0". "05.00" gives "05", so true; "0.50" gives
     * "0", so false. The input must be at least 3 characters long.
     */
    private boolean isStartZeo(String str) {
        String areaStr=str.substring(0,str.length()-3);
        if(areaStr.length()>1&&areaStr.substring(0,1).equals("0")){
            return true;
        } else {
            return false;
        }
    }
    /**
     * Formats the picked due date as year-month-day for display and for the due_time field.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Builds a date-only picker running from today to the same day 50 years later, shown as a
     * bottom dialog with a custom finish/cancel layout. onTimeSelect writes the formatted date
     * into dueto_data.
     */
    private void initTimePicker() {
        Time t = new Time();
        t.setToNow();
        int year = t.year;
        int month = t.month;
        int day = t.monthDay;
        Calendar sel = Calendar.getInstance();
        Calendar startSel = Calendar.getInstance();
        Calendar endSel = Calendar.getInstance();
        startSel.set(year, month, day);
        sel.set(year, month, day);
        endSel.set(year + 50, month, day);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                dueto_data.setText(getTime(date));
            }
        })
                .setLayoutRes(R.layout.pic_time_view, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData comes before dismiss, so onTimeSelect receives the
                                // wheel's date before the dialog closes.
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
                .setLineSpacingMultiplier(2.0f)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setRangDate(startSel, endSel)
                .build();
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            // The container is 14/30 of the display height; for example, a 1920-pixel-tall display
            // gives 896 pixels.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getWindowManager().getDefaultDisplay().getHeight() * 14 / 30,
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
    }
    /**
     * The back key opens the leave-confirmation popup instead of closing the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmQuit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Popup where both buttons dismiss it and only the right button finishes the activity. The
     * shared quit layout's title is replaced with the unpublished-land warning.
     */
    private void confirmQuit() {
        View contentView = QuickPopupBuilder.with(this)
                .contentView(R.layout.popwindow_quit)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.left, v -> {
                        }, true)
                        .withClick(R.id.right, v -> finish(), true)
                )
                .show()
                .getContentView();
        TextView quitTitle;
        quitTitle = contentView.findViewById(R.id.title);
        quitTitle.setText("土地还未发布，确认离开吗？");
    }
    /**
     * Shows an estimated amount or hides the row. The row is hidden when the price unit is "面议",
     * the price is empty or no flow type is set. Price strings must already end in two decimals,
     * because the digit slicing below depends on it.
     */
    public void expectEarn(){
       if("面议".equals(priceUnit.getText().toString())||TextUtils.isEmpty(priceTv.getText().toString())||TextUtils.isEmpty(tpyeTv.getText().toString())){
           expect_ll.setVisibility(View.GONE);
           return;
       }
       String price=priceTv.getText().toString();
      // Multiplies a two-decimal price by 10000 through text: "12.34" becomes "12" + "34" +
      // "00.00" = "123400.00". Likewise "5.00" becomes "50000.00". This value is shown when the
      // unit is "万元".
      String priceNew=price.substring(0,price.length()-3)+price.substring(price.length()-2)+"00.00";
    if("万元".equals(priceUnit.getText().toString())){
        expect_earn_tv.setText(priceNew);
        expect_ll.setVisibility(View.VISIBLE);
        return;
    }
    // For "出租" with years filled, the estimate is area × years × price, rounded HALF_DOWN to 2
    // places. For example, 2.00 × 10 × 300.00 = 6000.00. Other flow types hide the row.
    if("出租".equals(tpyeTv.getText().toString())&&!TextUtils.isEmpty(timeTv.getText().toString())){
        if(TextUtils.isEmpty(areaTv.getText().toString())||TextUtils.isEmpty(timeTv.getText().toString())){
            expect_ll.setVisibility(View.GONE);
            return;
        }
        BigDecimal areaBig = new BigDecimal(areaTv.getText().toString());
        BigDecimal timeBig = new BigDecimal(timeTv.getText().toString().replaceAll("^(0+)", ""));
        BigDecimal priceBig = new BigDecimal(price);
        // The cap sits just under the largest possible product: 9999999.99 area × 9999999.99 price
        // × 100 years = 9999999980000000.01. Past it, the cap itself is shown.
        BigDecimal maxDecimal = new BigDecimal("9999999980000000.00");
        boolean maxCompare=areaBig.multiply(timeBig).multiply(priceBig).setScale(2, BigDecimal.ROUND_HALF_DOWN).compareTo(maxDecimal)>0;
        if(maxCompare){
            expect_earn_tv.setText(""+maxDecimal);
        }else{
            expect_earn_tv.setText(""+areaBig.multiply(timeBig).multiply(priceBig).setScale(2, BigDecimal.ROUND_HALF_DOWN));
        }
        expect_ll.setVisibility(View.VISIBLE);
    }else{
        expect_ll.setVisibility(View.GONE);
    }

    }
    //土地用途选择
    public void popLandUse() {
        // Builds the two-level land-use picker. Selection stores the positions, names and codes.
        // When the text changes, flow type, flag, area, price, title and units are reset and the
        // child's attributes are requested again. The lists are cleared first because that
        // callback appends to them.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                landUsePos1 = options1;
                landUsePos2 = options2;
                mFatherName=fatherName.get(options1);
                mChildName=childList.get(options1).get(options2);
                mFatherCode=dataBeans.get(options1).getFatherLevel().getFather_level_code();//上级土地的code
                mChildCode=dataBeans.get(options1).getSonLevelList().get(options2).getSon_level_code(); //下级土地的code
                if(!landuseTv.getText().equals(mFatherName+"-"+mChildName)){
                    landuseTv.setText(mFatherName+"-"+mChildName);
                    landuseTv.setTextColor(getResources().getColor(R.color.textBlack));
                    autoTitle();
                    flowtypelist.clear();
                    landflaglist.clear();
                    Map<String,String> params= new HashMap<>();
                    params.put("sonLevelCode",dataBeans.get(options1).getSonLevelList().get(options2).getSon_level_code());
                    releaseLandPersenter.getLandAddInfoBySonCode("https://api.landapp.example/","mlxc_land_app/landTransferPublish/getLandAddInfoBySonCode",params);
                    tpyeTv.setText("");
                    tipTv.setText("");
                    areaTv.setText("");
                    priceTv.setText("");
                    titleTv.setText("");
                    mu.setText("亩");
                    priceUnit.setText("元/亩/年");
                    priceTv.setVisibility(View.VISIBLE);
                    expect_ll.setVisibility(View.GONE);
                    expect_earn_tv.setText("");
                }
             }
        })
                .setSubmitColor(getResources().getColor(R.color.textGreen))
                .setCancelColor(getResources().getColor(R.color.textBlack))
                .setTitleBgColor(getResources().getColor(R.color.picTitle))
                .setContentTextSize(17)
                .isRestoreItem(true)
                .setLineSpacingMultiplier(3.0f)
                .setSubCalSize(14)
                .setOutSideCancelable(true)
                .build();
        // The picker is built on every call, but when the tree is still empty it shows a toast and
        // never opens.
        pvOptions.setSelectOptions(landUsePos1, landUsePos2);
        if (fatherName.isEmpty()) {
            showToast("暂无数据...");//异常返回,土地类型等于空
                    return;
        }

            pvOptions.setPicker(fatherName,childList);
            pvOptions.show();
    }


    //土地标志
    public void popLandFlag() {
        // Empty flag labels, which come from a failed or pending attribute request, show a network
        // toast. The chosen label's code is read from dataBean at the same index, which assumes
        // the labels were built from that same bean.
        if (landflaglist.size() == 0) {
            showToast("网络异常");
        } else {
            OptionsPickerView pvOptions2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View view) {
                    landFlagPos = options1;
                    tipTv.setText(landflaglist.get(options1));

                            land_flag=dataBean.getLandflaglist().get(options1).getLand_flag();

                    tipTv.setTextColor(getResources().getColor(R.color.textBlack));
                }
            })
                    .setSubmitColor(getResources().getColor(R.color.textGreen))
                    .setCancelColor(getResources().getColor(R.color.textBlack))
                    .setTitleBgColor(getResources().getColor(R.color.picTitle))
                    .setContentTextSize(17)
                    .isRestoreItem(true)
                    .setLineSpacingMultiplier(3.0f)
                    .setSubCalSize(14)
                    .setOutSideCancelable(true)
                    .build();
            pvOptions2.setSelectOptions(landFlagPos);
            pvOptions2.setPicker(landflaglist);
            pvOptions2.show();
        }
    }

    //流转类型
    public void popFlowType() {
        // Flow-type picker. Labels and flow codes come from area unit 0. The price-unit label and
        // code come from unit 0 when the area unit reads "亩" and from unit 1 otherwise, at the
        // same index. A "面议" flow type hides the price. The price is always cleared, which hides
        // the estimate until it is typed again.
        if (flowtypelist.size() == 0) {
            showToast("网络异常");
        } else {
            OptionsPickerView pvOptions3 = new OptionsPickerBuilder(this, (options1, options2, options3, view) -> {
                flowPos = options1;
                tpyeTv.setText(flowtypelist.get(options1));
                tpyeTv.setTextColor(getResources().getColor(R.color.textBlack));
                flow_unit=dataBean.getAreaunitlist().get(0).getFlowtypelist().get(options1).getFlow_type();
                if ("亩".equals(mu.getText().toString())) {
                    priceUnit.setText(dataBean.getAreaunitlist().get(0).getFlowtypelist().get(options1).getArea_unit_explain());
                    price_unit=dataBean.getAreaunitlist().get(0).getFlowtypelist().get(options1).getArea_unit();
                } else {
                    priceUnit.setText(dataBean.getAreaunitlist().get(1).getFlowtypelist().get(options1).getArea_unit_explain());
                    price_unit=dataBean.getAreaunitlist().get(1).getFlowtypelist().get(options1).getArea_unit();
                }
                if (dataBean.getAreaunitlist().get(0).getFlowtypelist().get(options1).getArea_unit_explain().equals("面议")) {
                    priceTv.setVisibility(View.INVISIBLE);
                    priceTv.setText("");
                } else {
                    priceTv.setVisibility(View.VISIBLE);
                }
                priceTv.setText("");
                expect_ll.setVisibility(View.GONE);
                autoTitle();
            })
                    .setSubmitColor(getResources().getColor(R.color.textGreen))
                    .setCancelColor(getResources().getColor(R.color.textBlack))
                    .setTitleBgColor(getResources().getColor(R.color.picTitle))
                    .setContentTextSize(17)
                    .isRestoreItem(false)
                    .setLineSpacingMultiplier(3.0f)
                    .setSubCalSize(14)
                    .setOutSideCancelable(true)
                    .build();
            pvOptions3.setSelectOptions(flowPos);
            pvOptions3.setPicker(flowtypelist);
            pvOptions3.show();
        }
    }

    //单位选择
    public void chooseUnit() {
        // Does nothing until the attribute request has filled muList. Before a flow type is
        // chosen, it sets the area code from the chosen index and a default price label. After
        // that, it takes unit 0 for "亩" and unit 1 otherwise, and reads the price unit at flowPos.
        if (muList.size() == 0) {
            return;
        } else {
            OptionsPickerView pvOptions4 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View view) {
                    AreaPos = options1;
                    mu.setText(muList.get(options1));
                    if (TextUtils.isEmpty(tpyeTv.getText().toString())) {
                        arae_unit=dataBean.getAreaunitlist().get(options1).getArea_unit();
                        if ("平方".equals(mu.getText().toString())) {
                            priceUnit.setText("元/平方/年");
                        } else {
                            priceUnit.setText("元/亩/年");
                        }
                    } else {
                        if ("亩".equals(muList.get(options1))) {
                            arae_unit=dataBean.getAreaunitlist().get(0).getArea_unit();
                            priceUnit.setText(dataBean.getAreaunitlist().get(0).getFlowtypelist().get(flowPos).getArea_unit_explain());
                            price_unit=dataBean.getAreaunitlist().get(0).getFlowtypelist().get(flowPos).getArea_unit();

                        } else {
                            arae_unit=dataBean.getAreaunitlist().get(1).getArea_unit();
                            priceUnit.setText(dataBean.getAreaunitlist().get(1).getFlowtypelist().get(flowPos).getArea_unit_explain());
                            price_unit=dataBean.getAreaunitlist().get(1).getFlowtypelist().get(flowPos).getArea_unit();

                        }
                    }
                    autoTitle();
                }
            })
                    .setSubmitColor(getResources().getColor(R.color.textGreen))
                    .setCancelColor(getResources().getColor(R.color.textBlack))
                    .setTitleBgColor(getResources().getColor(R.color.picTitle))
                    .setContentTextSize(17)
                    .isRestoreItem(true)
                    .setLineSpacingMultiplier(3.0f)
                    .setSubCalSize(14)
                    .setOutSideCancelable(true)
                    .build();
            pvOptions4.setSelectOptions(AreaPos);
            pvOptions4.setPicker(muList);
            pvOptions4.show();
        }
    }
    /**
     * Switches between mobile and landline entry. The hidden input is cleared so releaseLand and
     * allowReleas see only the chosen type.
     */
    public void choosePhone(){
        ArrayList<String> phoneList= new ArrayList<>();
        phoneList.add("手机");
        phoneList.add("座机");
        OptionsPickerView phoneOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                PhonePos = options1;
                phone_choose.setText(phoneList.get(options1));
                if(options1==0){
                    tel_flag=0;
                    phoneTv.setVisibility(View.VISIBLE);
                    fixline_ll.setVisibility(View.GONE);
                    fixline_code.setText("");
                    fixline_number.setText("");
                } else{
                    tel_flag=1;
                    phoneTv.setVisibility(View.GONE);
                    fixline_ll.setVisibility(View.VISIBLE);
                    phoneTv.setText("");
                }
            }
        })
                .setSubmitColor(getResources().getColor(R.color.textGreen))
                .setCancelColor(getResources().getColor(R.color.textBlack))
                .setTitleBgColor(getResources().getColor(R.color.picTitle))
                .setContentTextSize(17)
                .isRestoreItem(true)
                .setLineSpacingMultiplier(3.0f)
                .setSubCalSize(14)
                .setOutSideCancelable(true)
                .build();
        phoneOptions.setSelectOptions(PhonePos);
        phoneOptions.setPicker(phoneList);
        phoneOptions.show();
    }

    /**
     * Builds the listing title from region, area with unit, child land use and flow type. For
     * locationState 3 with city "A", county "B", area "12.00", unit "亩", child "C" and type "出租",
     * the title is "AB 12.00亩 C 出租". It is cleared when any of the four inputs is empty and left
     * as it was for states outside 2–5.
     */
    public void autoTitle() {
        if (TextUtils.isEmpty(locationTv.getText().toString()) || TextUtils.isEmpty(areaTv.getText().toString()) || TextUtils.isEmpty(landuseTv.getText().toString()) || TextUtils.isEmpty(tpyeTv.getText().toString())) {
            titleTv.setText("");
        } else {
            // Official mode always has the region down to village, so the village-level format is
            // forced.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("Official"))) {
                locationState = 5;
            }
            switch (locationState) {
                case 2:
                    titleTv.setText(mProvinceName+mCityName+ " " + areaTv.getText().toString() + mu.getText().toString() +" "+ mChildName + " " + tpyeTv.getText().toString());
                    break;
                case 3:
                    titleTv.setText(mCityName+mCountyName+ " " + areaTv.getText().toString() + mu.getText().toString() +" "+ mChildName + " " + tpyeTv.getText().toString());
                    break;
                case 4:
                    titleTv.setText(mCityName+mCountyName+mStreetName+ " " + areaTv.getText().toString() + mu.getText().toString() +" "+ mChildName + " " + tpyeTv.getText().toString());
                    break;
                case 5:
                    titleTv.setText(mCityName+mCountyName+mStreetName+mVillageName+ " " + areaTv.getText().toString() + mu.getText().toString() + " "+ mChildName + " " + tpyeTv.getText().toString());
                    break;
            }

        }
    }

    /**
     * Result code 1002 with request 100 updates the description, marking it as filled or not.
     * RESULT_OK with 100 always marks it filled. RESULT_OK with 101 applies a region that has at
     * least a city and sets locationState to the deepest non-empty level. Deeper names from an
     * earlier choice are not cleared, but locationState keeps them out of the display, title and
     * request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1002) {
            if (requestCode == 100) {
                if (data != null) {
                    landIntroduce = data.getStringExtra("TypeContent");
                    if (!TextUtils.isEmpty(landIntroduce)) {
                        introduceTv.setText("已填写");
                        introduceTv.setTextColor(getResources().getColor(R.color.textBlack));
                    } else {
                        introduceTv.setText("未填写");
                        introduceTv.setTextColor(getResources().getColor(R.color.downText));
                    }
                }
            }
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        landIntroduce = data.getStringExtra("TypeContent");
                        introduceTv.setText("已填写");
                        introduceTv.setTextColor(getResources().getColor(R.color.textBlack));
                    }
                    break;
                case 101:
                    if (data != null&&!TextUtils.isEmpty(data.getStringExtra("mCityName"))) {
                        mProvinceName = data.getStringExtra("mProvinceName");
                        mProvinceCode = data.getStringExtra("mProvinceCode");
                        mCityName = data.getStringExtra("mCityName");
                        mCityCode = data.getStringExtra("mCityCode");
                        locationState = 2;
                        if (!TextUtils.isEmpty(data.getStringExtra("mCountyName"))) {
                            mCountyName = data.getStringExtra("mCountyName");
                            mCountyCode = data.getStringExtra("mCountyCode");
                            locationState = 3;
                        }
                        if (!TextUtils.isEmpty(data.getStringExtra("mStreetName"))) {
                            mStreetName = data.getStringExtra("mStreetName");
                            mStreetCode = data.getStringExtra("mStreetCode");
                            locationState = 4;
                        }
                        if (!TextUtils.isEmpty(data.getStringExtra("mVillageName"))) {
                            mVillageName = data.getStringExtra("mVillageName");
                            mVillageCode = data.getStringExtra("mVillageCode");
                            locationState = 5;
                        }
                        switch (locationState) {
                            case 2:
                                locationTv.setText(mProvinceName + mCityName);
                                break;
                            case 3:
                                locationTv.setText(mProvinceName + mCityName + mCountyName);
                                break;
                            case 4:
                                locationTv.setText(mProvinceName + mCityName + mCountyName + mStreetName);
                                break;
                            case 5:
                                locationTv.setText(mProvinceName + mCityName + mCountyName + mStreetName + mVillageName);
                                break;
                        }
                        locationTv.setTextColor(getResources().getColor(R.color.textBlack));
                        autoTitle();
                    }
                    break;
            }
        }
    }
    /**
     * Replaces dataBeans but appends to fatherName and childList, adding an empty child list for a
     * parent with no children so all three stay index-aligned.
     */
    @Override
    public void getFatherAndSon(List<LandTypeBean.DataBean> landTypeBean) {//上级和下级土地
        dataBeans=landTypeBean;
        for (int i=0;i<landTypeBean.size();i++){
                fatherName.add(landTypeBean.get(i).getFatherLevel().getFather_level_name());
                if (landTypeBean.get(i).getSonLevelList().size()>0){
                    childName= new ArrayList<>();
                    for (int j=0;j<landTypeBean.get(i).getSonLevelList().size();j++){
                        childName.add(landTypeBean.get(i).getSonLevelList().get(j).getSon_level_name());
                    }
                    childList.add(childName);
                }else{
                    childList.add(new ArrayList<>());
                }
            }
    }

    /**
     * Stores the attribute bean the pickers read. When a flow-type label already matches (edit
     * mode), flowPos is set to it. The flag row is hidden when there are no flags. New listings
     * get the default area unit; in edit mode the unit loaded from the listing is kept.
     */
    @Override
    public void getLandAddInfoBySonCode(SonCodeInfoBean.DataBean dataBean) {
      this.dataBean=dataBean;
      for(int k=0;k<dataBean.getAreaunitlist().get(0).getFlowtypelist().size();k++){
          if(tpyeTv.getText().toString().equals(dataBean.getAreaunitlist().get(0).getFlowtypelist().get(k).getFlow_type_explain())){
              flowPos=k;
          }
      }
      if(dataBean.getLandflaglist().isEmpty()){
          tipLl.setVisibility(View.GONE);
          tipLine.setVisibility(View.GONE);
      }else{
          tipLl.setVisibility(View.VISIBLE);
          tipLine.setVisibility(View.VISIBLE);

            // Labels are appended; popLandUse clears both lists before requesting, and the other
            // callers start with empty lists.
            for (int i=0;i<dataBean.getLandflaglist().size();i++){
                landflaglist.add(dataBean.getLandflaglist().get(i).getLand_flag_explain());
            }
         }
           for (int i=0;i<dataBean.getAreaunitlist().get(0).getFlowtypelist().size();i++){
               flowtypelist.add(dataBean.getAreaunitlist().get(0).getFlowtypelist().get(i).getFlow_type_explain());
              }
           if(!isEdit){
               mu.setText(dataBean.getAreaunitlist().get(0).getArea_unit_explain());
               arae_unit=dataBean.getAreaunitlist().get(0).getArea_unit();
           }
           if(dataBean.getAreaunitlist().size()>1){
               muList.clear();
               muList.add(dataBean.getAreaunitlist().get(0).getArea_unit_explain());
               muList.add(dataBean.getAreaunitlist().get(1).getArea_unit_explain());
           } else{
               muList.clear();
               muList.add(dataBean.getAreaunitlist().get(0).getArea_unit_explain());
           }
    }

    /**
     * Fills the form from a stored listing and requests the child land use's attributes. Network
     * pictures are recorded in comparePicList and mapDelPic for comparePic. The region, codes,
     * units, creator and state are kept for releaseLand. isEdit is set only after autoTitle, just
     * before expectEarn.
     */
    @Override
    public void editLandDataSuccess(LandDetailsBean.DataBean dataBean) {
        if(mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
       memberId=dataBean.getMlxcLandClass().getMemberid();
        Map<String, String> param = new HashMap<>();
        param.put("sonLevelCode",dataBean.getMlxcLandClass().getSonlevelcode());
        releaseLandPersenter.getLandAddInfoBySonCode("https://api.landapp.example/","mlxc_land_app/landTransferPublish/getLandAddInfoBySonCode",param);
        // Only a listing with pictures replaces the grid; otherwise the single add button stays
        // and allowReleas blocks publishing until a picture is added.
        if(dataBean.getPicList().size()>0){
            list.clear();
            for(int i=0;i<dataBean.getPicList().size();i++){
                list.add(new ImageInfo(dataBean.getPicList().get(i).getLandpicnosign(),true));
                comparePicList.add(dataBean.getPicList().get(i).getLandpicnosign());
                mapDelPic.put(dataBean.getPicList().get(i).getLandpicnosign(),dataBean.getPicList().get(i).getId());
            }
            if(list.size()<9)
                list.add(new ImageInfo(R.mipmap.pic_add_camera));
                picApater.notifyDataSetChanged();
            }

        landuseTv.setText(dataBean.getMlxcLandClass().getFatherlevelname()+"-"+dataBean.getMlxcLandClass().getSonlevelname());
        landuseTv.setTextColor(getResources().getColor(R.color.textBlack));
        locationTv.setText(dataBean.getMlxcLandDevClass().getProvname()+dataBean.getMlxcLandDevClass().getCityname()+dataBean.getMlxcLandDevClass().getAreaname()+dataBean.getMlxcLandDevClass().getStreetname()+dataBean.getMlxcLandDevClass().getVillagename());
       locationTv.setTextColor(getResources().getColor(R.color.textBlack));
       //流转类型
        tpyeTv.setText(dataBean.getMlxcLandAttributeDetailValueClass().getFlowtypeexplain());
        tpyeTv.setTextColor(getResources().getColor(R.color.textBlack));
        //土地标志
        tipTv.setText(dataBean.getMlxcLandAttributeDetailValueClass().getLandflagexplain());
        tipTv.setTextColor(getResources().getColor(R.color.textBlack));
        land_flag=dataBean.getMlxcLandAttributeDetailValueClass().getLandflag();
        //面积单位
        mu.setText(dataBean.getMlxcLandAttributeDetailValueClass().getAreaunitexplain());
        arae_unit=dataBean.getMlxcLandAttributeDetailValueClass().getAreaunit();
        areaTv.setText(dataBean.getMlxcLandAttributeDetailValueClass().getAreaunitvalue());
        timeTv.setText(dataBean.getMlxcLandClass().getLanddurableyears());
        //价格单位
        priceUnit.setText(dataBean.getMlxcLandAttributeDetailValueClass().getMonetaryunitexplain());
        // The check reads the price field as it stands before this method sets it, not the loaded
        // value.
        if("0.00".equals(priceTv.getText().toString())){
            priceTv.setHint("请输入金额");
        }else{
            priceTv.setText(dataBean.getMlxcLandAttributeDetailValueClass().getMonetaryunitvalue());
        }
        if("面议".equals(priceUnit.getText().toString())){
            priceTv.setVisibility(View.GONE);
        }
        titleTv.setText(dataBean.getMlxcLandClass().getTitle());
        titleTv.setTextColor(getResources().getColor(R.color.textBlack));
        landIntroduce=dataBean.getMlxcLandClass().getLandexplain();
        if(TextUtils.isEmpty(landIntroduce)){
            introduceTv.setText("未填写");
            introduceTv.setTextColor(getResources().getColor(R.color.downText));
        }else{
            introduceTv.setText("已填写");
            introduceTv.setTextColor(getResources().getColor(R.color.textBlack));

        }
        nameTv.setText(dataBean.getMlxcLandDevClass().getLinkman());
        if("0".equals(dataBean.getMlxcLandDevClass().getTel_flag())){
            tel_flag=0;
            phone_choose.setText("手机");
            phoneTv.setText(dataBean.getMlxcLandDevClass().getLinkmantel());
            phoneTv.setVisibility(View.VISIBLE);
            fixline_ll.setVisibility(View.GONE);
        }else{
            tel_flag=1;
            phone_choose.setText("座机");
            fixline_code.setText(dataBean.getMlxcLandDevClass().getZone());
            fixline_number.setText(dataBean.getMlxcLandDevClass().getExt());
            phoneTv.setVisibility(View.GONE);
            fixline_ll.setVisibility(View.VISIBLE);

        }
        dueto_data.setText(dataBean.getMlxcLandClass().getDuetime());
        mCityName=dataBean.getMlxcLandDevClass().getCityname();
        mCountyName=dataBean.getMlxcLandDevClass().getAreaname();
        mStreetName=dataBean.getMlxcLandDevClass().getStreetname();
        mVillageName=dataBean.getMlxcLandDevClass().getVillagename();
        mChildName=dataBean.getMlxcLandClass().getSonlevelname();
        mChildCode=dataBean.getMlxcLandClass().getSonlevelcode(); //下级土地的code
        locationDetailsTv.setText(dataBean.getMlxcLandDevClass().getLandaddress());
        mFatherCode=dataBean.getMlxcLandClass().getFatherlevelcode();//上级土地的code
        mFatherName=dataBean.getMlxcLandClass().getFatherlevelname();
        mProvinceCode=dataBean.getMlxcLandDevClass().getProvcode();
        mProvinceName=dataBean.getMlxcLandDevClass().getProvname();
        mCityCode=dataBean.getMlxcLandDevClass().getCitycode();
        mCountyCode=dataBean.getMlxcLandDevClass().getAreacode();
        mStreetCode=dataBean.getMlxcLandDevClass().getStreetcode();
        mVillageCode=dataBean.getMlxcLandDevClass().getVillagecode();
        price_unit=dataBean.getMlxcLandAttributeDetailValueClass().getMonetaryunit();//价格单位
        flow_unit=dataBean.getMlxcLandAttributeDetailValueClass().getFlowtype();//流转类型
        creater=dataBean.getMlxcLandClass().getCreater();
        operate=dataBean.getMlxcLandClass().getOperator();
        landState=dataBean.getMlxcLandClass().getLandstate();
        // locationState is taken from the deepest non-empty loaded region name, starting at city
        // level.
        locationState=2;
        if(!TextUtils.isEmpty(mCountyName)){
            locationState=3;
        }
        if(!TextUtils.isEmpty(mStreetName)){
            locationState=4;
        }
        if(!TextUtils.isEmpty(mVillageName)){
            locationState=5;
        }
        // A stored video is kept as its URL with orginVideo set. A frame is fetched on a worker
        // thread and handed to the handler, which draws it on the thread that created the handler.
        if(!TextUtils.isEmpty(dataBean.getMlxcLandClass().getLandvideo())){
            videoOrginPath=dataBean.getMlxcLandClass().getLandvideo();
            video_delete.setVisibility(View.VISIBLE);
            video_icon.setVisibility(View.VISIBLE);
            orginVideo=true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap= null;
                    try {
                        bitmap = VideoUtils.getNetVideoBitmap(dataBean.getMlxcLandClass().getLandvideo());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message message = Message.obtain();
                    message.what=1;
                    message.obj=bitmap;
                    handler.sendMessage(message);
                }
            }).start();
        }
        autoTitle();
        isEdit=true;
        expectEarn();
    }

    /**
     * Presenter failure: only the progress dialog is closed.
     */
    @Override
    public void error(String msg) {
        if(mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
    }

    /**
     * After a new listing is created, shows a non-cancelable dialog on the app's current activity.
     * The left button resets the form with restart for another listing. The right button returns
     * result code 101 with the change flag, which stays false for a new listing, and closes the
     * screen.
     */
    @Override
    public void releasLandSuccess() {
        if(mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
        View view = AppManager.getAppManager().currentActivity().getLayoutInflater().inflate(R.layout.popwindow_quit,null);
        MyDialog mMyDialog = new MyDialog(AppManager.getAppManager().currentActivity(),0,0, view,R.style.DialogTheme);
        mMyDialog.setCancelable(false);
        TextView quitTitle;
        quitTitle = view.findViewById(R.id.title);
        TextView left=view.findViewById(R.id.left);
        TextView right = view.findViewById(R.id.right);
        quitTitle.setText("土地发布成功！\n可在“我的土地”中查看详情");
        left.setText("继续发布");
        right.setText("我知道了");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restart();
                mMyDialog.dismiss();
            }
        });
        right.setOnClickListener(v -> {
            mMyDialog.dismiss();
            Intent intent1= new Intent();
            intent1.putExtra("change",change);
            setResult(101,intent1);
            finish();
        });
        mMyDialog.show();
    }

    @Override
    public void editLandSuccess() {
        if(mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
        // Dismisses the progress dialog and finishes at once with change set to true.
        change=true;
        Intent intent1= new Intent();
        intent1.putExtra("change",change);
        // Setting the result to RESULT_OK with change=true tells the caller the land was updated.
        setResult(RESULT_OK,intent1);
        finish();
    }


    /**
     * Resets the form for another new listing. The region is kept in Official mode. The land-use
     * lists, dataBean and picker positions other than PhonePos are not reset.
     */
    private void restart() {
        list.clear();
        list.add(new ImageInfo(R.mipmap.pic_add_camera));
        picApater.notifyDataSetChanged();
        landuseTv.setText("");
        landuseTv.setTextColor(getResources().getColor(R.color.textGray));
        if (TextUtils.isEmpty(getIntent().getStringExtra("Official"))) {
            locationTv.setText("");
            locationTv.setTextColor(getResources().getColor(R.color.textGray));
        }
        locationDetailsTv.setText("");
        tpyeTv.setText("点击选择");
        tpyeTv.setTextColor(getResources().getColor(R.color.textGray));
        tipTv.setText("点击选择");
        tipTv.setTextColor(getResources().getColor(R.color.textGray));
        areaTv.setText("");
        timeTv.setText("");
        priceTv.setText("");
        priceTv.setVisibility(View.VISIBLE);
        titleTv.setText("");
        introduceTv.setText("");
        introduceTv.setTextColor(getResources().getColor(R.color.textGray));
        landIntroduce="";
        nameTv.setText("");
        phoneTv.setText("");
        mu.setText("亩");
        priceUnit.setText("元/亩/年");
        expect_ll.setVisibility(View.GONE);
        expect_earn_tv.setText("");
        count = 9;
        dueto_data.setText("");
        videoOrginPath="";
        PhonePos=0;
        tel_flag=0;
        phone_choose.setText("手机");
        fixline_ll.setVisibility(View.GONE);
        phoneTv.setVisibility(View.VISIBLE);
        fixline_number.setText("");
        fixline_code.setText("");
        video_delete.setVisibility(View.GONE);
        video_icon.setVisibility(View.GONE);
        Glide.with(this).load(R.mipmap.upload_video).into(uploadVideo);
    }

    /**
     * Create or update failure: closes the progress dialog and shows the server message.
     */
    @Override
    public void releasLandFail(String msg) {
        if(mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
        showToast(msg);
    }


    /**
     * 流转年限范围 1：1-5年，2：5-10年 3：10-15年 4：15-30年 5：30-50年 6：大于50年
     *
     * @param year 年限
     * @return 年限范围
     */
    private String timeRange(String year) {

        // Maps the years to a range code, with boundaries as written: 4 gives "1", 5 and 10 give
        // "2", 11 gives "3", 51 gives "6", and 0 falls through to "0". The years field guarantees
        // an integer here.
        int yearInt = Integer.parseInt(year);
        if (yearInt > 0 && yearInt < 5) {
            return "1";
        } else if (yearInt >= 5 && yearInt <= 10) {
            return "2";
        } else if (yearInt > 10 && yearInt <= 15) {
            return "3";
        } else if (yearInt > 15 && yearInt <= 30) {
            return "4";
        } else if (yearInt > 30 && yearInt <= 50) {
            return "5";
        } else if (yearInt > 50) {
            return "6";
        }
        return "0";
    }


    /**
     * 面积范围
     *
     * @param area 面积
     * @return 面积范围
     */
    private String areaRange(String area) {
        // Leading zeros are stripped before parsing. The "亩" thresholds are 10/50/500/1000 and the
        // other unit's are 200/1000/5000/10000, each lower bound inclusive. For example, 10.00 亩
        // gives "2" and 199.99 of the other unit gives "1". A value of 0 matches no range and
        // returns the message text instead of a code.
        BigDecimal areaBig = new BigDecimal(area.replaceAll("^(0+)", ""));
        if ("亩".equals(mu.getText())) {
            if (areaBig.compareTo(new BigDecimal(0)) == 1 && areaBig.compareTo(new BigDecimal(10)) == -1) {//面积大于0小于10
                return "1";
            } else if (areaBig.compareTo(new BigDecimal(10)) >-1&&areaBig.compareTo(new BigDecimal(50)) == -1) {//10-50亩
                return "2";
            } else if (areaBig.compareTo(new BigDecimal(50)) >-1 && areaBig.compareTo(new BigDecimal(500)) == -1) {//50-500亩
                return "3";
            } else if (areaBig.compareTo(new BigDecimal(500)) >-1 && areaBig.compareTo(new BigDecimal(1000)) == -1) {//500-1000亩
                return "4";
            } else if (areaBig.compareTo(new BigDecimal(1000)) >-1) {//1000亩以上
                return "5";
            }
        } else {
            if (areaBig.compareTo(new BigDecimal(0)) == 1 && areaBig.compareTo(new BigDecimal(200)) == -1) {//面积大于0小于200
                return "1";
            } else if (areaBig.compareTo(new BigDecimal(200)) >-1 && areaBig.compareTo(new BigDecimal(1000)) == -1) {//200-1000平方
                return "2";
            } else if (areaBig.compareTo(new BigDecimal(1000)) >-1 && areaBig.compareTo(new BigDecimal(5000)) == -1) {//1000-5000平方
                return "3";
            } else if (areaBig.compareTo(new BigDecimal(5000)) >-1  && areaBig.compareTo(new BigDecimal(10000)) == -1) {//5000-10000平方
                return "4";
            } else if (areaBig.compareTo(new BigDecimal(10000)) >-1) {//10000平方以上
                return "5";
            }
        }
        return "请填写正确的面积";
    }

    /**
     * Hides the soft keyboard before a picker opens, using the decor view's window token when the
     * decor view exists.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View decorView = getWindow().peekDecorView();
        if (decorView != null) {
            imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    /**
     * Layout resource for the base activity to inflate.
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_release_land;
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it handles messages
     * on that thread's looper. It converts the video frame to PNG bytes for Glide, and a null
     * frame leaves the placeholder image.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bitmap bitmap = (Bitmap) msg.obj;
            // 视频封面获取失败时不处理
            if (bitmap == null) {
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();
            Glide.with(ReleaseLand.this).load(bytes).into(uploadVideo);
        }
    };

    //布局
    private LinearLayout tipLl;
    private TextView tipGone;

}
