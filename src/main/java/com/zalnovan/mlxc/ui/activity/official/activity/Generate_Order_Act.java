/*
 * Collects a land transaction order on a form, checks it, uploads buyer and seller photos, then
 * submits the order through the presenter. The plot details come from intent extras and are shown
 * read-only. The three money fields each get setRegion's range and decimal watcher, a watcher that
 * calls autoAmount to keep amountTv equal to their sum, and onFocusChange, which pads them to two
 * decimals when they lose focus. Each of the two photo grids is backed by an ImageInfo list that
 * ends with an add-camera placeholder while there is room, with count/count2 tracking how many
 * more photos may be picked. Submitting runs judgeData, then a confirm popup, then setLandOrder
 * (which uploads any photos), then setOrder, and the presenter answers through setOrderSuccess or
 * error.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.bean.ImageInfo;
import com.example.utilslibrary.utils.EditTextUtil;
import com.example.utilslibrary.utils.ImageFileter;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.example.utilslibrary.utils.netUtlis.UploadPicHelper;
import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.contract.Generate_Order_ActContract;
import com.zalnovan.mlxc.persenterimpl.activity.Generate_Order_ActPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.OrderPicSelectApater;
import com.nanchen.compresshelper.CompressHelper;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * Serves as the view side of the order contract: the presenter is handed in through setPersenter,
 * and its replies arrive in setOrderSuccess, error and the logging callbacks. It also listens for
 * focus changes on the three money fields.
 */
public class Generate_Order_Act extends BaseNetActivity implements View.OnFocusChangeListener,
        Generate_Order_ActContract.Generate_Order_ActView<Generate_Order_ActContract.Generate_Order_ActPersenter>{
    private ImageView back;
    private TextView title;
    private ImageView search;
    private TextView titleRight;
    /**
     * 交易日期
     */
    private TextView ordertimeTv;
    /**
     * 买家姓名
     */
    private EditText buyerNameTv;
    /**
     * 买家电话
     */
    private EditText buyerPhoneTv;
    /**
     * 卖家姓名
     */
    private EditText sellerNameTv;
    /**
     * 卖家电话
     */
    private EditText sellerPhoneTv;
    /**
     * 定金
     */
    private EditText earnestTv;
    /**
     * 土地款项
     */
    private EditText landfundsTv;
    /**
     * 佣金
     */
    private EditText commissionTv;
    /**
     * 定金+土地款项+佣金
     */
    private TextView amountTv;
    /**
     * 买方上传信息
     */
    private RecyclerView buyerInfoRecycler;
    /**
     * 卖方上传信息
     */
    private RecyclerView sellerInfoRecycler;
    /**
     * 订单信息
     */
    private TextView orderLandDetailTv;
    /**
     * 地块位置名称
     */
    private TextView locationTitleTv;
    /**
     * 地块位置
     */
    private TextView locationTv;
    /**
     * 地块位置信息
     */
    private TextView locationDetailsTv;
    /**
     * 选择交易方式
     */
    private TextView priceTv;
    /**
     * 交易面积
     */
    private TextView areaTv;
    /**
     * 交易主体权属人姓名
     */
    private TextView userTv;
    /**
     * 土地使用期限
     */
    private TextView timeTv;
    /**
     * 联系人
     */
    private TextView contactTv;
    /**
     * 联系电话
     */
    private TextView contactPhoneTv;
    /**
     * 折叠布局
     */
    private LinearLayout orderLandDetailLayout;
    /**
     * 立刻生成
     */
    private TextView releaseNow;
    private EmptyLayout emptyLayout;
    /**
     * 选择图片
     */
    private OrderPicSelectApater picApater;
    /**
     * Adapter for the seller grid, backed by listPic2; picApater does the same for the buyer grid
     * with listPic.
     */
    private OrderPicSelectApater picApater2;
    /**
     * Only assigned in setPersenter; setOrder depends on that call having happened before an order
     * is sent.
     */
    private Generate_Order_ActContract.Generate_Order_ActPersenter generate_order_actPersenter;
    /**
     * Buyer grid items: picked photos hold a String path, and the add-camera placeholder holds an
     * Integer resource id. The placeholder sits after the photos while there are fewer than 20, so
     * a size of 1 means no photo has been picked yet.
     */
    private ArrayList<ImageInfo> listPic = new ArrayList<>();
    /**
     * Seller grid items, kept under the same placeholder rules as listPic.
     */
    private ArrayList<ImageInfo> listPic2 = new ArrayList<>();
    /**
     * Scratch list shared by both grids and rebuilt on every tap, holding the String paths or URLs
     * passed to ImageActivity.
     */
    private ArrayList<String> SeelistPic = new ArrayList<>();
    /**
     * Paths of the compressed buyer photos that are handed to the uploader; cleared before each
     * submission.
     */
    private ArrayList<String> uoloadlistPic = new ArrayList<>();
    /**
     * Paths of the compressed seller photos for upload; cleared before each submission.
     */
    private ArrayList<String> uoloadlistPic2 = new ArrayList<>();
    /**
     * How many more buyer photos may still be picked, starting at 20. A pick of 5 leaves 15, and
     * each deletion or rejected pick adds 1 back.
     */
    private int count = 20;
    /**
     * Remaining seller photo quota, kept the same way as count.
     */
    private int count2 = 20;
    /**
     * Number of results in the latest picker callback; chooseImg and chooseImg2 share it.
     */
    private int size;
    /**
     * Created by setLandOrder. The error paths, setOrderSuccess and error all call isShowing on
     * it, so they assume a submission has started.
     */
    private CustomProgress mCustomProgress;
    /**
     * Rebuilt on each call to initTimePicker; the custom layout's buttons read this field to
     * confirm or dismiss the current picker.
     */
    private TimePickerView pvTime;
    @Override
    protected int setLayout() {
        return R.layout.activity_generate_order;
    }

    /**
     * Uses the views bound in initView directly, so those must already be bound. It installs the
     * input filters and watchers, fills in the plot details from the intent and sets up both photo
     * grids.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        // The new presenter isn't stored here; generate_order_actPersenter is only filled in when
        // setPersenter is called on this view.
        new Generate_Order_ActPersenterImpl(this);
        // Drops any inserted text that carries an UnderlineSpan by returning an empty replacement.
        // Returning null accepts all other input unchanged.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                SpannableString spanString = new SpannableString(source);
                UnderlineSpan[] spans = spanString.getSpans(0, spanString.length(), UnderlineSpan.class);
                if (spans != null) {
                    for (UnderlineSpan span : spans) {
                        // The instanceof test always holds here, so any underline span found
                        // rejects the whole insertion.
                        if (span instanceof UnderlineSpan) {
                            return "";
                        }
                    }
                }
                return null;
            }
        };
        EditTextUtil.setEditTextInhibitInputSpaChat(buyerPhoneTv,30);
        EditTextUtil.setEditTextInhibitInputSpaChat(sellerPhoneTv,30);
        // Caps names at 10 characters while typing; judgeData later enforces the 2-character
        // minimum and the Chinese-only rule.
        buyerNameTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10),filter});
        sellerNameTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10),filter});
        title.setText("生成订单");
        // Plot details come only from intent extras. A missing extra yields null, which
        // TextView.setText shows as empty text.
        locationTitleTv.setText(getIntent().getStringExtra("locationTitle"));
        locationTv.setText(getIntent().getStringExtra("location"));
        locationDetailsTv.setText(getIntent().getStringExtra("locationDetails"));
        priceTv.setText(getIntent().getStringExtra("price"));
        areaTv.setText(getIntent().getStringExtra("area"));
        userTv.setText(getIntent().getStringExtra("user"));
        timeTv.setText(getIntent().getStringExtra("time"));
        contactTv.setText(getIntent().getStringExtra("contact"));
        contactPhoneTv.setText(getIntent().getStringExtra("contactPhone"));
        // Each grid starts with only the placeholder, the state that setLandOrder reads as "no
        // photos to upload".
        listPic.add(new ImageInfo(R.mipmap.order_pic_add_camera));
        listPic2.add(new ImageInfo(R.mipmap.order_pic_add_camera));
        // Each grid gets its own GridLayoutManager with 3 columns, since a layout manager can't be
        // shared between RecyclerViews.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        GridLayoutManager manager2 = new GridLayoutManager(this, 3);
        buyerInfoRecycler.setLayoutManager(manager);
        sellerInfoRecycler.setLayoutManager(manager2);
        picApater = new OrderPicSelectApater(R.layout.item_pic_select, listPic);
        picApater2 = new OrderPicSelectApater(R.layout.item_pic_select, listPic2);
        buyerInfoRecycler.setAdapter(picApater);
        sellerInfoRecycler.setAdapter(picApater2);
        // A tap on the image either opens the viewer or starts the picker; a tap on the delete
        // icon removes the photo and restores quota.
        picApater.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.img:
                    // An item opens the viewer when it carries a String path or network value;
                    // only the placeholder falls through to the picker. A list of 21 or more items
                    // also forces the viewer.
                    if (listPic.get(position).getImagePathOrResId() instanceof String || listPic.get(position).getImageNetOrResId() instanceof String ||listPic.size()>=21) {
                        Intent intent = new Intent(this, ImageActivity.class);
                        intent.putExtra("position", position);
                        // The viewer list is rebuilt from the String entries only, so the
                        // placeholder is skipped. Because it sits after the photos, the tapped
                        // position still points at the same photo.
                        SeelistPic.clear();
                        for (int i = 0; i < listPic.size(); i++) {
                            if (listPic.get(i).getImagePathOrResId() instanceof String ) {
                                SeelistPic.add((String) listPic.get(i).getImagePathOrResId());
                            }
                            if (listPic.get(i).getImageNetOrResId() instanceof String) {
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
                    // The size checks below assume that picApater.remove shrinks listPic itself.
                    if (listPic.size()>0){
                        if (listPic.get(position).getImagePathOrResId() instanceof String ) {
                            picApater.remove(position);
                            //剩余图片加一
                            count++;
                        }
                        // A list of 19 items with a photo at index 18 means it was full, with 20
                        // photos and no placeholder, before this removal. For example, deleting
                        // one of 20 photos leaves 19, so a placeholder is appended and picking is
                        // possible again.
                        if (listPic.size()==19) {
                            if (listPic.get(18).getImagePathOrResId() instanceof String) {
                                listPic.add(new ImageInfo(R.mipmap.order_pic_add_camera));
                            }
                        }
                        // Repeats the removal and quota bookkeeping for items backed by a network
                        // image.
                        if (listPic.get(position).getImageNetOrResId()!=null) {
                            picApater.remove(position);
                            count++;
                        }
                        if (listPic.size()==19) {
                            if (listPic.get(18).getImageNetOrResId()!=null) {
                                listPic.add(new ImageInfo(R.mipmap.order_pic_add_camera));
                            }
                        }
                        // A full refresh after the removal and a possible placeholder append keeps
                        // the grid in step with listPic.
                        picApater.notifyDataSetChanged();
                    }
                    break;
            }
        });
        // Seller grid handling mirrors the buyer grid, but uses listPic2, picApater2, count2 and
        // chooseImg2.
        picApater2.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.img:
                    if (listPic2.get(position).getImagePathOrResId() instanceof String || listPic2.get(position).getImageNetOrResId() instanceof String ||listPic2.size()>=21) {
                        Intent intent = new Intent(this, ImageActivity.class);
                        intent.putExtra("position", position);
                        SeelistPic.clear();
                        for (int i = 0; i < listPic2.size(); i++) {
                            if (listPic2.get(i).getImagePathOrResId() instanceof String ) {
                                SeelistPic.add((String) listPic2.get(i).getImagePathOrResId());
                            }
                            if (listPic2.get(i).getImageNetOrResId() instanceof String) {
                                SeelistPic.add((String) listPic2.get(i).getImageNetOrResId());
                            }
                        }
                        intent.putStringArrayListExtra("list", SeelistPic);
                        startActivity(intent);
                    } else {
                        chooseImg2();
                    }
                    break;
                case R.id.img_delete:
                    if (listPic2.size()>0)    {
                        if (listPic2.get(position).getImagePathOrResId() instanceof String ) {
                            picApater2.remove(position);
                            //剩余图片加一
                            count2++;
                        }
                        if (listPic2.size()==19) {
                            if (listPic2.get(18).getImagePathOrResId() instanceof String) {
                                listPic2.add(new ImageInfo(R.mipmap.order_pic_add_camera));
                            }
                        }
                        if (listPic2.get(position).getImageNetOrResId()!=null) {
                            picApater2.remove(position);
                            count2++;
                        }
                        if (listPic2.size()==19) {
                            if (listPic2.get(18).getImageNetOrResId()!=null) {
                                listPic2.add(new ImageInfo(R.mipmap.order_pic_add_camera));
                            }
                        }
                        picApater2.notifyDataSetChanged();
                    }
                    break;
            }
        });
        // Each money field gets the same setup: padding on blur, a range of 1.00 to 99999999.00
        // with two decimals from setRegion, long-click turned off, and a watcher that recomputes
        // the total.
        landfundsTv.setOnFocusChangeListener(this);
        setRegion(landfundsTv,"1.00","99999999.00");
        // With long-click off, the text selection and paste menu can't be opened by a long press,
        // so pasted text can't get past the field's input rules that way.
        landfundsTv.setLongClickable(false);
        landfundsTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after setRegion's watcher on the same field, so the total is computed from
                // text that has already been truncated or clamped.
                autoAmount();
            }
        });
        earnestTv.setOnFocusChangeListener(this);
        earnestTv.setLongClickable(false);
        setRegion(earnestTv,"1.00","99999999.00");
        earnestTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                autoAmount();
            }
        });
        commissionTv.setOnFocusChangeListener(this);
        commissionTv.setLongClickable(false);
        setRegion(commissionTv,"1.00","99999999.00");
        commissionTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                autoAmount();
            }
        });
        HashMap<String,String> paramMap1 = new HashMap<>();
        paramMap1.put("id","3272");
        paramMap1.put("landCode",getIntent().getStringExtra("landCode"));
        paramMap1.put("villageCode", App.getInstance().getLoginUser().getVillage_code());
        paramMap1.put("member_id",App.getInstance().getLoginUser().getMember_id());
        paramMap1.put("operatorId",App.getInstance().getLoginUser().getMember_id());
        paramMap1.put("platform","3");
        paramMap1.put("operateType","8");
        paramMap1.put("landState","5");
        paramMap1.put("oldLandState","3");
        paramMap1.put("orderTime","2019-03-08"); //交易日期
        paramMap1.put("buyer","hdfj"); //买家姓名
        paramMap1.put("buyTel","13800000001"); //买家电话
        paramMap1.put("seller","dfddf"); //卖家姓名
        paramMap1.put("sellTel","13800000002"); //卖家电话
        paramMap1.put("landFunds","3838");//土地款项
        paramMap1.put("amount","3333");//定金+土地款项+佣金
        paramMap1.put("buyCard","000000000000000000"); //买家身份证
        paramMap1.put("sellCard","000000000000000000");//卖家身份证
        paramMap1.put("orderPrice","3456");//价格
        paramMap1.put("priceUnit","元");//价格单位
        paramMap1.put("orderArea","3455");//交易面积
        paramMap1.put("areaUnit","亩");//交易面积单位
        paramMap1.put("orderYear","34");//土地使用年限
        paramMap1.put("orderArea","3455");
        paramMap1.put("orderArea","3455");
    }

    @Override
    protected void initView() {
        // Binds every view and registers the activity as its click listener; only the ids handled
        // in onNoMultiClick do anything.
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        search = (ImageView) findViewById(R.id.search);
        search.setOnClickListener(this);
        titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        ordertimeTv = (TextView) findViewById(R.id.ordertime_tv);
        ordertimeTv.setOnClickListener(this);
        buyerNameTv = (EditText) findViewById(R.id.buyer_name_tv);
        buyerNameTv.setOnClickListener(this);
        buyerPhoneTv = (EditText) findViewById(R.id.buyer_phone_tv);
        buyerPhoneTv.setOnClickListener(this);
        sellerNameTv = (EditText) findViewById(R.id.seller_name_tv);
        sellerNameTv.setOnClickListener(this);
        sellerPhoneTv = (EditText) findViewById(R.id.seller_phone_tv);
        sellerPhoneTv.setOnClickListener(this);
        earnestTv = (EditText) findViewById(R.id.earnest_tv);
        earnestTv.setOnClickListener(this);
        landfundsTv = (EditText) findViewById(R.id.landfunds_tv);
        landfundsTv.setOnClickListener(this);
        commissionTv = (EditText) findViewById(R.id.commission_tv);
        commissionTv.setOnClickListener(this);
        amountTv = (TextView) findViewById(R.id.amount_tv);
        amountTv.setOnClickListener(this);
        buyerInfoRecycler = (RecyclerView) findViewById(R.id.buyer_info_recycler);
        buyerInfoRecycler.setOnClickListener(this);
        sellerInfoRecycler = (RecyclerView) findViewById(R.id.seller_info_recycler);
        sellerInfoRecycler.setOnClickListener(this);
        orderLandDetailTv = (TextView) findViewById(R.id.order_land_detail_tv);
        orderLandDetailTv.setOnClickListener(this);
        locationTitleTv = (TextView) findViewById(R.id.location_title_tv);
        locationTitleTv.setOnClickListener(this);
        locationTv = (TextView) findViewById(R.id.location_tv);
        locationTv.setOnClickListener(this);
        locationDetailsTv = (TextView) findViewById(R.id.location_details_tv);
        locationDetailsTv.setOnClickListener(this);
        priceTv = (TextView) findViewById(R.id.price_tv);
        priceTv.setOnClickListener(this);
        areaTv = (TextView) findViewById(R.id.area_tv);
        areaTv.setOnClickListener(this);
        userTv = (TextView) findViewById(R.id.user_tv);
        userTv.setOnClickListener(this);
        timeTv = (TextView) findViewById(R.id.time_tv);
        timeTv.setOnClickListener(this);
        contactTv = (TextView) findViewById(R.id.contact_tv);
        contactTv.setOnClickListener(this);
        contactPhoneTv = (TextView) findViewById(R.id.contact_phone_tv);
        contactPhoneTv.setOnClickListener(this);
        orderLandDetailLayout = (LinearLayout) findViewById(R.id.order_land_detail_layout);
        orderLandDetailLayout.setOnClickListener(this);
        releaseNow = (TextView) findViewById(R.id.release_now);
        releaseNow.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    public void data() {

    }
    /**
     * Click dispatch for the views registered in initView; ids not listed here are ignored.
     */
    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()){
            case R.id.back:
                //退出确认
                confirmQuit();
                break;
            case R.id.order_land_detail_tv:
                // Shows or hides the foldable plot-details section.
                if (orderLandDetailLayout.getVisibility()==View.VISIBLE){
                    orderLandDetailLayout.setVisibility(View.GONE);
                }else {
                    orderLandDetailLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.release_now:
                // Moving focus to the buyer name makes a focused money field lose focus first, so
                // onFocusChange pads it to two decimals before judgeData reads it.
                buyerNameTv.requestFocus();
                releaseOrder();
                break;
            //选择时间
            case R.id.ordertime_tv:
                // A new picker is built on every tap of the date field.
                initTimePicker();
                break;
        }
    }
    /**
     * @method 拍照
     */
    private void chooseImg() {
        // Opens the multi-select picker with the camera allowed, capped at the remaining buyer
        // quota in count.
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(count)
                .afterFilterVisibility(true)
                .onResult(result -> {
                    size = result.size();
                    // The whole pick is charged to the quota up front, and each rejected image
                    // gives 1 back below. Picking 3 with count 20 leaves 17.
                    count = count - size;
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            // An image is kept only if ImageFileter.accept passes and isLocal can
                            // compress it; otherwise its quota slot is returned and a load-failure
                            // toast is shown.
                            if (ImageFileter.accept(result.get(i).getPath()) && isLocal(result.get(i).getPath())) {
                                listPic.add(new ImageInfo(result.get(i).getPath()));
                            } else {
                                count++;
                                showToast("图片加载失败！");
                            }
                        }
                        //选择完成删除图片
                        for (int j = 0; j < listPic.size(); j++) {
                            if (listPic.get(j).getImagePathOrResId() instanceof Integer) {
                                listPic.remove(j);
                            }
                        }
                        // Fewer than 20 items here means fewer than 20 photos, so there is room
                        // for the add button; at 20 the grid is full and shows no placeholder.
                        if (listPic.size()<20) {
                            listPic.add(new ImageInfo(R.mipmap.order_pic_add_camera));
                        }
                        picApater.notifyDataSetChanged();
                    }
                }).start();
    }
    /**
     * @method 拍照
     */
    private void chooseImg2() {
        // Seller counterpart of chooseImg, working on count2 and listPic2 with the same quota and
        // placeholder steps.
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(count2)
                .afterFilterVisibility(true)
                .onResult(result -> {
                    size = result.size();
                    count2 = count2 - size;
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            if (ImageFileter.accept(result.get(i).getPath()) && isLocal(result.get(i).getPath())) {
                                listPic2.add(new ImageInfo(result.get(i).getPath()));
                            } else {
                                count2++;
                                showToast("图片加载失败！");
                            }
                        }
                        //选择完成删除图片
                        for (int j = 0; j < listPic2.size(); j++) {
                            if (listPic2.get(j).getImagePathOrResId() instanceof Integer) {
                                listPic2.remove(j);
                            }
                        }
                        if (listPic2.size()<20) {
                            listPic2.add(new ImageInfo(R.mipmap.order_pic_add_camera));
                        }
                        picApater2.notifyDataSetChanged();
                    }
                }).start();
    }
    /**
     * Returns true only when CompressHelper compresses the file without throwing. The compressed
     * file isn't used here; the call only tests whether the path can be processed.
     */
    private boolean isLocal(String path) {
        try {
            File file = new File(path);
            File newFile = CompressHelper.getDefault(this).compressToFile(file);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Leave-confirmation popup. Outside taps don't close it, the left button only closes it, and
     * the right button closes it and finishes the activity.
     */
    private void confirmQuit(){
        PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(Generate_Order_Act.this)
                .setContentView(R.layout.popwindow_quit)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(false)
                .setShade(0.7f).builder()
                .showCenter();
        TextView tv = (TextView) popWindowUtil.getItemView(R.id.title);
        tv.setText("订单还未生成，确认离开吗？");
        popWindowUtil.setOnClickListener(R.id.left,view -> {
            popWindowUtil.dismiss();
        });
        popWindowUtil.setOnClickListener(R.id.right,view -> {
            popWindowUtil.dismiss();
            finish();
        });
        // On dismissal the shade level is set back to 1.0 from the 0.7 that setShade applied.
        popWindowUtil.setdismissListener(()->{
            popWindowUtil.setShadeLevl(1.0f);
            popWindowUtil.dismiss();
        });
    }
    /**
     * @method 生成订单
     */
    private void releaseOrder(){
        if(judgeData()){
            PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(Generate_Order_Act.this)
                    .setContentView(R.layout.titledialog)
                    .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setOutSideCancel(false)
                    .setShade(0.7f).builder()
                    .showCenter();
            popWindowUtil.setdismissListener(()->{
                popWindowUtil.dismiss();
            });
            TextView cancel = (TextView) popWindowUtil.getItemView(R.id.left);
            cancel.setText("取消");
            cancel.setTextColor(getResources().getColor(R.color.downText));
            TextView confirm = (TextView) popWindowUtil.getItemView(R.id.right);
            confirm.setText("确定");
            confirm.setTextColor(getResources().getColor(R.color.mainTone));
            TextView tv = (TextView) popWindowUtil.getItemView(R.id.content);
            tv.setText("是否确认提交订单信息？");
            popWindowUtil.setOnClickListener(R.id.left,view -> {
                popWindowUtil.dismiss();
            });
            popWindowUtil.setOnClickListener(R.id.right,view -> {
                // setLandOrder is started before the popup closes, and its progress dialog takes
                // over from there.
                setLandOrder();
                popWindowUtil.dismiss();
            });
        }
    }
    /**
     * @method 判断 是否完整，正确
     */
    private boolean judgeData() {
        //判断交易日期
        if (TextUtils.isEmpty(ordertimeTv.getText().toString())) {
            showToast("请填写交易日期");
            releaseNow.requestFocus();
            return false;
        }
        //判断买家姓名
        if (TextUtils.isEmpty(buyerNameTv.getText().toString())) {
            showToast("请填写买家姓名");
            releaseNow.requestFocus();
            return false;
        }
        // Trimmed names shorter than 2 are rejected; the upper bound of 10 comes from the
        // LengthFilter set in init.
        if (buyerNameTv.getText().toString().trim().length() < 2) {
            showToast("请填写正确的买家姓名，长度2-10个的汉字");
            releaseNow.requestFocus();
            return false;
        }
        // stringFilter1 strips everything outside the Chinese character range and trims, so any
        // difference from the raw text means other characters or surrounding spaces were present.
        // For example, "中 文" filters to "中文" and is rejected.
        if (!stringFilter1(buyerNameTv.getText().toString()).equals(buyerNameTv.getText().toString())) {
            showToast("请填写正确的买家姓名，长度2-10个的汉字");
            releaseNow.requestFocus();
            return false;
        }
        //判断买家电话
        if (TextUtils.isEmpty(buyerPhoneTv.getText().toString())) {
            showToast("请填写买家电话");
            releaseNow.requestFocus();
            return false;
        }
        //判断卖家姓名
        if (TextUtils.isEmpty(sellerNameTv.getText().toString())) {
            showToast("请填写卖家姓名");
            releaseNow.requestFocus();
            return false;
        }
        if (sellerNameTv.getText().toString().trim().length() < 2) {
            showToast("请填写正确的卖家姓名，长度2-10个的汉字");
            releaseNow.requestFocus();
            return false;
        }
        if (!stringFilter1(sellerNameTv.getText().toString()).equals(sellerNameTv.getText().toString())) {
            showToast("请填写正确的卖家姓名，长度2-10个的汉字");
            releaseNow.requestFocus();
            return false;
        }
        //判断卖家电话
        if (TextUtils.isEmpty(sellerPhoneTv.getText().toString())) {
            showToast("请填写卖家电话");
            releaseNow.requestFocus();
            return false;
        }
        if (!(TextUtils.isEmpty(earnestTv.getText().toString()))) {
            // With a decimal point, an integer part of 99999999 is only allowed with a fraction of
            // "00". For example, "99999999.50" is rejected, while "99999999.00" and "123.45" pass.
            if (earnestTv.getText().toString().contains(".")) {
                String firstData[] = earnestTv.getText().toString().split("\\.");
                if (firstData[0].equals("99999999")) {
                    if (!firstData[1].equals("00")) {
                        showToast("定金金额范围0.00~99999999.00");
                        releaseNow.requestFocus();
                        return false;
                    }
                }
            } else {
                if (earnestTv.getText().toString().length() > 8) {
                    showToast("定金金额范围0.00~99999999.00");
                }
                releaseNow.requestFocus();
                return false;
            }
        }
        if (!(TextUtils.isEmpty(commissionTv.getText().toString()))) {
            // Commission follows the same cap. Without a decimal point, only values longer than 8
            // digits are rejected: "123456789" fails and "12345678" passes.
            if (commissionTv.getText().toString().contains(".")) {
                String firstData[] = commissionTv.getText().toString().split("\\.");
                if (firstData[0].equals("99999999")) {
                    if (!firstData[1].equals("00")) {
                        showToast("佣金金额范围0.00~99999999.00");
                        releaseNow.requestFocus();
                        return false;
                    }
                }
            } else {
                if (commissionTv.getText().toString().length() > 8) {
                    showToast("佣金金额范围0.00~99999999.00");
                    releaseNow.requestFocus();
                    return false;
                }
            }
        }
        //判断土地款项,土地款项为必填
        if (TextUtils.isEmpty(landfundsTv.getText().toString())) {
            showToast("请填写土地款项金额");
            releaseNow.requestFocus();
            return false;
        }
        if (!TextUtils.isEmpty(landfundsTv.getText().toString())) {
            // Zero is detected by BigDecimal's string form, so "0" and "0.00" are caught.
            BigDecimal count = new BigDecimal(landfundsTv.getText().toString());
            if (count.toString().equals("0") || count.toString().equals("0.00")) {
                showToast("土地款项金额不能为0");
                releaseNow.requestFocus();
                return false;
            }
        }

        if (!(TextUtils.isEmpty(landfundsTv.getText().toString()))) {
            // Land funds follow the same 99999999.00 cap and 8-digit rule as commission.
            if (landfundsTv.getText().toString().contains(".")) {
                String firstData[] = landfundsTv.getText().toString().split("\\.");
                if (firstData[0].equals("99999999")) {
                    if (!firstData[1].equals("00")) {
                        showToast("土地款项金额范围0.00~99999999.00");
                        releaseNow.requestFocus();
                        return false;

                    }
                }
            } else {
                if (landfundsTv.getText().toString().length() > 8) {
                    showToast("土地款项金额范围0.00~99999999.00");
                    releaseNow.requestFocus();
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * @method 输入框关联
     */
    private void autoAmount() {
        try {
            // Each branch re-reads all three fields, so the total always reflects their current
            // text, whichever field fired the watcher.
            if (!(TextUtils.isEmpty(landfundsTv.getText().toString()))) {
                BigDecimal count =new BigDecimal(landfundsTv.getText().toString());
                if (TextUtils.isEmpty(earnestTv.getText().toString()) && TextUtils.isEmpty(commissionTv.getText().toString())) {
                    amountTv.setText(""+count);
                } else if (!TextUtils.isEmpty(earnestTv.getText().toString()) && TextUtils.isEmpty(commissionTv.getText().toString())) {
                    BigDecimal one=new BigDecimal(earnestTv.getText().toString());
                    BigDecimal sum=count.add(one);
                    amountTv.setText(""+sum);
                } else if (TextUtils.isEmpty(earnestTv.getText().toString()) && !TextUtils.isEmpty(commissionTv.getText().toString())) {
                    BigDecimal one=new BigDecimal(commissionTv.getText().toString());
                    BigDecimal sum=count.add(one);
                    amountTv.setText(""+sum);
                } else if (!TextUtils.isEmpty(earnestTv.getText().toString()) && !TextUtils.isEmpty(commissionTv.getText().toString())) {
                    BigDecimal one=new BigDecimal(earnestTv.getText().toString());
                    BigDecimal two=new BigDecimal(commissionTv.getText().toString());
                    BigDecimal sum=count.add(one).add(two);
                    amountTv.setText(""+sum);
                }
            } else if (!(TextUtils.isEmpty(earnestTv.getText().toString()))) {
                BigDecimal count =new BigDecimal(earnestTv.getText().toString());
                if (TextUtils.isEmpty(landfundsTv.getText().toString()) && TextUtils.isEmpty(commissionTv.getText().toString())) {
                    amountTv.setText(""+count);
                } else if (!TextUtils.isEmpty(landfundsTv.getText().toString()) && TextUtils.isEmpty(commissionTv.getText().toString())) {
                    BigDecimal one=new BigDecimal(landfundsTv.getText().toString());
                    BigDecimal sum=one.add(count);
                    amountTv.setText(""+sum);
                } else if (TextUtils.isEmpty(landfundsTv.getText().toString()) && !TextUtils.isEmpty(commissionTv.getText().toString())) {
                    BigDecimal one=new BigDecimal(commissionTv.getText().toString());
                    BigDecimal sum=count.add(one);
                    amountTv.setText(""+sum);
                } else if (!TextUtils.isEmpty(landfundsTv.getText().toString()) && !TextUtils.isEmpty(commissionTv.getText().toString())) {

                    BigDecimal one=new BigDecimal(landfundsTv.getText().toString());
                    BigDecimal two=new BigDecimal(commissionTv.getText().toString());
                    BigDecimal sum=one.add(count).add(two);
                    amountTv.setText(""+sum);
                }

            } else if (!(TextUtils.isEmpty(commissionTv.getText().toString()))) {

                BigDecimal count =new BigDecimal(commissionTv.getText().toString());
                if (TextUtils.isEmpty(landfundsTv.getText().toString()) && TextUtils.isEmpty(earnestTv.getText().toString())) {
                    amountTv.setText(""+count);
                } else if (!TextUtils.isEmpty(landfundsTv.getText().toString()) && TextUtils.isEmpty(earnestTv.getText().toString())) {
                    BigDecimal one=new BigDecimal(landfundsTv.getText().toString());
                    BigDecimal sum=one.add(count);
                    amountTv.setText(""+sum);
                } else if (TextUtils.isEmpty(landfundsTv.getText().toString()) && !TextUtils.isEmpty(earnestTv.getText().toString())) {
                    BigDecimal one=new BigDecimal(earnestTv.getText().toString());
                    BigDecimal sum=one.add(count);
                    amountTv.setText(""+sum);
                } else if (!TextUtils.isEmpty(landfundsTv.getText().toString()) && !TextUtils.isEmpty(earnestTv.getText().toString())) {

                    BigDecimal one=new BigDecimal(landfundsTv.getText().toString());
                    BigDecimal two=new BigDecimal(earnestTv.getText().toString());
                    BigDecimal sum=one.add(two).add(count);
                    amountTv.setText(""+sum);
                }
            }

            //当地款项，定金，佣金都不填写时不选择显示金额
            if (TextUtils.isEmpty(landfundsTv.getText().toString()) &&
                    TextUtils.isEmpty(earnestTv.getText().toString()) &&
                    TextUtils.isEmpty(commissionTv.getText().toString())
            ) {
                amountTv.setText("");
            }
        }catch (NumberFormatException e){}
    }

    /**
     * @method 上传图片并提交土地订单
     */
    private void  setLandOrder(){
        // The progress dialog stays up until setOrderSuccess, error or an upload failure dismisses
        // it.
        mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
        Map<String, String> paramMap1 = new HashMap<>();
        paramMap1.put("id",getIntent().getStringExtra("id"));
        paramMap1.put("landCode",getIntent().getStringExtra("landCode"));
        paramMap1.put("villageCode", App.getInstance().getLoginUser().getVillage_code());
        paramMap1.put("member_id",App.getInstance().getLoginUser().getMember_id());
        paramMap1.put("operatorId",App.getInstance().getLoginUser().getMember_id());
        paramMap1.put("platform","3");
        paramMap1.put("operateType","8");
        paramMap1.put("landState","5");
        paramMap1.put("oldLandState","3");
        paramMap1.put("orderTime",ordertimeTv.getText().toString());
        paramMap1.put("buyer",buyerNameTv.getText().toString().trim());
        paramMap1.put("buyTel",buyerPhoneTv.getText().toString().trim());
        paramMap1.put("seller",sellerNameTv.getText().toString().trim());
        paramMap1.put("sellTel",sellerPhoneTv.getText().toString().trim());
        paramMap1.put("landFunds",landfundsTv.getText().toString().trim());
        // Earnest and commission are sent only when filled in; land funds and amount are always
        // included.
        if (!(TextUtils.isEmpty(earnestTv.getText().toString().trim()))) {
            paramMap1.put("earnest",earnestTv.getText().toString().trim());
        }
        if (!(TextUtils.isEmpty(commissionTv.getText().toString().trim()))) {
            paramMap1.put("commission",commissionTv.getText().toString().trim());
        }
        // The amount sent is whatever autoAmount last showed, not a fresh calculation.
        paramMap1.put("amount",amountTv.getText().toString().trim());
        paramMap1.put("operator",App.getInstance().getLoginUser().getReal_name());
        paramMap1.put("operatorTel",App.getInstance().getLoginUser().getPhone());
        // A size of 1 means the list holds only the placeholder. With no photos on either side,
        // the order is sent at once with no picture fields.
        if (listPic.size() == 1 && listPic2.size() == 1) {
            setOrder(paramMap1);
        } else if (listPic.size() == 1 && listPic2.size() > 1) {
            uoloadlistPic2.clear();
            for (int i = 0; i < listPic2.size(); i++) {
                // Only items with a String path are compressed and uploaded, so the Integer
                // placeholder is skipped.
                if (listPic2.get(i).getImagePathOrResId() instanceof String) {
                    File file = CompressHelper.getDefault(this).compressToFile(new File((String) listPic2.get(i).getImagePathOrResId()));
                    uoloadlistPic2.add(file.getPath());
                }
            }
            UploadPicHelper.getInstance(this).mutiUpPic(uoloadlistPic2, "2", new UploadPicHelper.UploadSuccess() {
                @Override
                public void onSuccess(String data) {

                }

                @Override
                public void onMutiSuccess(ArrayList<String> list) {
                    // The uploader's result list is turned into one field by dropping the brackets
                    // from its toString, so [a, b] becomes "a, b", separated by a comma and a
                    // space.
                    paramMap1.put("sellPics", list.toString().substring(1, list.toString().length() - 1));
                    setOrder(paramMap1);
                }

                // On upload failure the order is not sent; the progress dialog is closed and a
                // toast is shown.
                @Override
                public void onError(String error) {
                    showToast("网络错误");
                    if (mCustomProgress.isShowing()) {
                        mCustomProgress.dismiss();
                    }
                }


            });
        } else if (listPic.size() > 1 && listPic2.size() == 1) {
            // Buyer photos only; the result goes into buyPics.
            uoloadlistPic.clear();
            for (int i = 0; i < listPic.size(); i++) {
                if (listPic.get(i).getImagePathOrResId() instanceof String) {
                    File file = CompressHelper.getDefault(this).compressToFile(new File((String) listPic.get(i).getImagePathOrResId()));
                    uoloadlistPic.add(file.getPath());
                }
            }
            UploadPicHelper.getInstance(this).mutiUpPic(uoloadlistPic, "2", new UploadPicHelper.UploadSuccess() {
                @Override
                public void onSuccess(String data) {

                }

                @Override
                public void onMutiSuccess(ArrayList<String> list) {
                    paramMap1.put("buyPics", list.toString().substring(1, list.toString().length() - 1));
                    setOrder(paramMap1);
                }

                @Override
                public void onError(String error) {
                    showToast("网络异常");
                    if (mCustomProgress.isShowing()) {
                        mCustomProgress.dismiss();
                    }

                }

            });
        } else if (listPic.size() > 1 && listPic2.size() > 1) {
            // Both sides have photos: both lists are compressed first, then buyer photos are
            // uploaded, and seller photos only after that succeeds.
            uoloadlistPic.clear();
            for (int i = 0; i < listPic.size(); i++) {
                if (listPic.get(i).getImagePathOrResId() instanceof String) {
                    File file = CompressHelper.getDefault(this).compressToFile(new File((String) listPic.get(i).getImagePathOrResId()));
                    uoloadlistPic.add(file.getPath());
                }
            }
            uoloadlistPic2.clear();
            for (int i = 0; i < listPic2.size(); i++) {
                if (listPic2.get(i).getImagePathOrResId() instanceof String) {
                    File file = CompressHelper.getDefault(this).compressToFile(new File((String) listPic2.get(i).getImagePathOrResId()));
                    uoloadlistPic2.add(file.getPath());
                }
            }
            UploadPicHelper.getInstance(this).mutiUpPic(uoloadlistPic, "2", new UploadPicHelper.UploadSuccess() {
                @Override
                public void onSuccess(String data) {

                }

                @Override
                public void onMutiSuccess(ArrayList<String> list) {
                    paramMap1.put("buyPics", list.toString().substring(1, list.toString().length() - 1));
                    // The nested upload means setOrder runs only after both uploads succeed; a
                    // failure at either step stops the submission.
                    UploadPicHelper.getInstance(Generate_Order_Act.this).mutiUpPic(uoloadlistPic2, "2", new UploadPicHelper.UploadSuccess() {
                        @Override
                        public void onSuccess(String data) {

                        }

                        @Override
                        public void onMutiSuccess(ArrayList<String> list2) {
                            paramMap1.put("sellPics", list2.toString().substring(1, list2.toString().length() - 1));
                            setOrder(paramMap1);
                        }

                        @Override
                        public void onError(String error) {
                            showToast("网络异常");
                            if (mCustomProgress.isShowing()) {
                                mCustomProgress.dismiss();
                            }
                        }

                    });
                }

                @Override
                public void onError(String error) {
                    showToast("网络异常");
                    if (mCustomProgress.isShowing()) {
                        mCustomProgress.dismiss();
                    }


                }

            });
        }
    }
    //提交订单
    private void setOrder(Map paramMap){
        String url = "https://api.landorder.example/";
        String api = "land_app/LandTransferOperate/setLandOrder";
        generate_order_actPersenter.setOrder(url, api, paramMap, 60);
    }

    /**
     * @method 弹出选择时间
     */
    private void initTimePicker(){//Dialog 模式下，在底部弹出
        Time time =new Time();
        time.setToNow();
        int year=time.year;
        int month=time.month;
        int day=time.monthDay;
        Calendar startDate =Calendar.getInstance();
        Calendar selectedDate =Calendar.getInstance();
        Calendar endDate=Calendar.getInstance();
        startDate.set(year -100,0,1);
        selectedDate.set(year,month,day);
        endDate.set(year+100,month,day);
        pvTime=new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Confirming writes the chosen day into ordertimeTv, the field judgeData requires
                // and setLandOrder sends as orderTime.
                ordertimeTv.setText(getTime(date));
            }
        })
                .setLayoutRes(R.layout.pic_time_view, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit =(TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel=(TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData triggers onTimeSelect before the dialog closes;
                                // cancel closes it without changing the date.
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
                .setType(new boolean[]{true, true,true, false, false, false})
                .isDialog(true)
                .setRangDate(startDate, endDate)
                .build();
        pvTime.setDate(selectedDate);
        Dialog mDialog =pvTime.getDialog();
        if (mDialog != null) {
            // Gives the dialog content full width and two fifths of the screen height at the
            // bottom; a 1920-pixel-tall display gives 768 pixels.
            FrameLayout.LayoutParams params =new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getWindowManager().getDefaultDisplay().getHeight()*2/5, Gravity.BOTTOM);
            params.leftMargin = 0 ;
            params.rightMargin = 0 ;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow =mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvTime.show();
    }
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Produces zero-padded year-month-day text with hyphens.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    /**
     * @method 过滤只保留中文
     */
    public static String stringFilter1(String str) throws PatternSyntaxException {
        // Every character outside U+4E00 to U+9FA5 is replaced with nothing, and the result is
        // trimmed. For example, "中a文1" becomes "中文".
        String regEx = "[^\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * @method 控制输入金额
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only registered on the three money EditTexts, so the cast holds. Each setText here fires
        // their watchers again, so setRegion's checks and autoAmount rerun on the padded text.
        EditText editText = (EditText) v;
        String num = editText.getText().toString();
        if (!hasFocus) { //失去焦点
            if (num.contains(".")) {
                String firstData[] = num.split("\\.");//将字符串按“.”截开，得到firstData[0]和firstData[1]
                // "12.5" becomes "12.50"; "12." splits into one part and becomes "12.00"; "12.50"
                // stays as it is.
                if (firstData.length > 1) {
                    if (firstData[1].length() == 1) {
                        editText.setText(num + "0");
                    }
                } else {
                    editText.setText(num + "00");
                }
            } else {
                if (num.equals("")) {
                    editText.setText("");
                } else {
                    // A whole number gets ".00" only when it has at most 8 digits, so "123"
                    // becomes "123.00" while a 9-digit value is left unpadded.
                    if (num.length() <= 8)
                        editText.setText(num + ".00");
                }
            }
        }
    }

    /**
     * 设置输入的金额范围_金额输入
     *
     * @param MIN_STRING 开始值
     * @param MAX_STRING 结束值
     */
    public static void setRegion(final EditText edit, final String MIN_STRING, final String MAX_STRING) {
        // A value of -1 for either bound turns off the clamping below. Each call adds its own
        // watcher with its own saved old text, so fields don't share state.
        final double MIN_MARK = Double.parseDouble(MIN_STRING);
        final double MAX_MARK = Double.parseDouble(MAX_STRING);
        edit.addTextChangedListener(new TextWatcher() {
            private String old;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    //应对全部删除后在粘贴
                    if (start == 0 && "0".equals("" + s.charAt(0))) {
                        edit.setText(old);
                        return;
                    }
                    if (s.toString().contains(".")) {
                        //限制小数位数
                        int length = s.length() - 1 - s.toString().indexOf(".");
                        if (length > 2) {
                            CharSequence temp = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            edit.setText(temp);
                            edit.setSelection(edit.getText().toString().length());
                        } else if (start > 1 && MIN_MARK != -1 && MAX_MARK != -1) {//总长度大于1 防止删除期间报错
                            double data = Double.parseDouble(s.toString());
                            if (data > MAX_MARK) {
                                // Out-of-range values are swapped for the bound strings, so "0.5"
                                // here becomes "1.00" and anything above the maximum becomes
                                // "99999999.00".
                                s = MAX_STRING;
                                edit.setText(s);
                            } else if (data < MIN_MARK) {
                                s = MIN_STRING;
                                edit.setText(s);
                            }
                            // The cursor is only moved to the end for edits past position 11, near
                            // the end of the longest allowed value.
                            if (start > 11) {
                                edit.setSelection(s.length());
                            }
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the text from before each change so onTextChanged can restore it.
                old = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                int length = s.toString().length();
                // A lone "0" or "." is cleared, so a value can't start with either.
                if (length == 1 && content.equals("0")) {
                    edit.setText("");
                } else if (length == 1 && content.equals(".")) {
                    edit.setText("");
                } else {
                    if (s == null || s.equals("")) return;
                    if (MIN_MARK != -1 && MAX_MARK != -1) {
                        double sumText = 0;
                        try {
                            // Text that can't be parsed leaves sumText at 0, so it is never
                            // clamped here.
                            sumText = Double.parseDouble(s.toString());
                        } catch (NumberFormatException e) {
                        }
                        // Catches values the onTextChanged check let through, such as whole
                        // numbers with no point: "123456789" becomes "99999999.00" with the cursor
                        // at the end.
                        if (sumText > MAX_MARK) {
                            edit.setText(String.valueOf(MAX_STRING));
                            edit.setSelection(String.valueOf(MAX_STRING).length());
                        }
                    }
                }
            }
        });
    }

    /**
     * 用于限制范围输入金额
     */
    public class InputFilterMinMax implements InputFilter {
        private double min, max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public InputFilterMinMax(String min, String max) {
            this.min = Double.parseDouble(min);
            this.max = Double.parseDouble(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                double input = Double.parseDouble(dest.toString() + source.toString());
                if (isInRange(min, max, input))
                    return null;
            } catch (Exception nfe) {
            }
            return "";
        }

        private boolean isInRange(double a, double b, double c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }
    /**
     *
     * @param result  提交订单返回
     */
    @Override
    public void setOrderSuccess(BaseBean result) {
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if ("success".equals(result.getStatus())) {
            showToast(result.getMsg());
            setResult(RESULT_OK);
            finish();
        } else if ("8000".equals(result.getCode())) {
            showToast("土地状态已变更");
            Intent intent = new Intent(Generate_Order_Act.this, Official_Manage_Land_Act.class);
            openActivity(intent);
        }
    }

    @Override
    public void generateOrderSuccess(String result) {
        Log.i("AA","生成订单返回--"+result);
    }

    @Override
    public void viewOrderSuccess(String result) {
        Log.i("AA","查询订单返回--"+result);
    }

    @Override
    public void error(String error) {
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast("请检查你的设备是否已经联网");
    }

    @Override
    public void setPersenter(Generate_Order_ActContract.Generate_Order_ActPersenter generate_order_actPersenter) {
        this.generate_order_actPersenter = generate_order_actPersenter;
    }

    @Override
    public void onHttpError(String path) {

    }

    @Override
    public void onBackPressed() {
        //退出确认
        confirmQuit();
    }

}
