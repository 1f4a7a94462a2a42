/*
 * Builds and submits a land transfer order on two on-screen pages for the parcel whose id and
 * landCode arrive in the launching intent. init asks the presenter for the parcel's details, and
 * getConfirmLandInfoSuccess fills in price, units, area, years and the commission rate. Text
 * watchers then keep the remainder, commission and total in step as the user edits price, area,
 * years or deposit. Page one (lly1) checks the figures and contract photos, and page two (lly2)
 * checks the parties and their ID photos. Submitting fills the shared map, and a chain of uploads
 * adds each photo group's URLs to it before uploadBase hands it to the presenter.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.ImageInfo;
import com.example.utilslibrary.utils.CheckUserInfo;
import com.example.utilslibrary.utils.EditTextUtil;
import com.example.utilslibrary.utils.ImageFileter;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.example.utilslibrary.utils.netUtlis.UploadPicHelper;
import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.ConfirmLandInfoBean;
import com.zalnovan.mlxc.contract.CreateOrderActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.CreateOrderAcitiryPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.OrderPicSelectApater;
import com.nanchen.compresshelper.CompressHelper;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.math.BigDecimal;
import java.math.MathContext;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * Acts as the view for the create-order presenter. The presenter reports back through
 * getConfirmLandInfoSuccess, setOrderDataSuccess, error and onHttpError, and each of these also
 * closes the progress dialog opened before the request.
 */
public class CreateOrderActivity extends BaseNetActivity implements CreateOrderActivityContract.CreateOrderView<CreateOrderActivityContract.CreateOrderPersenter> {
    private ImageView back;
    /**
     * et_leftPay is a TextView that shows the computed remainder, tv_yongjin the computed
     * commission and tv_amount their sum with the deposit. All three are sent exactly as displayed
     * in doHttpSetOrder.
     */
    private TextView
            title, tv_time,
            et_leftPay, tv_yongjin, tv_amount, tv_complete, tv_area_unit, tv_next1, tv_price_unit;
    private EmptyLayout emptyLayout;
    /**
     * The two pages of the form: onNoMultiClick and onBackPressed switch between them so that only
     * one is visible at a time, and the back handling tests which one is showing.
     */
    private LinearLayout lly1, lly2;
    private EditText et_aheadPay;
    private OrderPicSelectApater picApater, picApater2, picApaterOther;
    private RecyclerView rv_landPic, rv_contractPic, rv_otherPic;
    /**
     * leftPay holds the remainder exactly as autoCalculateLeftPay computed it, before a negative
     * value is shown as 0.00, so checkPageOne can still see the minus sign. type starts as an
     * empty string so the contains checks work before the land details arrive. yongjin is the
     * commission rate as a fraction, for example "0.05".
     */
    private String leftPay, id, landCode, yongjin, type = "";
    /**
     * These three lists back the land, contract and other-picture grids. A real picture holds a
     * String path. While a list is under its maximum, its last item is an ImageInfo holding a
     * resource id, which the grid shows as the add tile.
     */
    private ArrayList<ImageInfo> listPic = new ArrayList<>();
    private ArrayList<ImageInfo> listPic2 = new ArrayList<>();
    private ArrayList<ImageInfo> listPic5 = new ArrayList<>();
    /**
     * Built by doHttpSetOrder and shared by the upload callbacks, each of which adds its picture
     * key before starting the next step, so it must not be replaced while a submission is running.
     */
    private HashMap<String, String> map;
    private int size;
    private CreateOrderActivityContract.CreateOrderPersenter createOrderPersenter;
    /**
     * Reused for every preview: it is cleared and refilled with the tapped grid's picture paths
     * just before ImageActivity is started.
     */
    private ArrayList<String> SeelistPic = new ArrayList<>();
    private CustomProgress mCustomProgress;
    /**
     * Slots still free in each grid, handed to the album as its selection limit. They start at the
     * maximum, drop by the number of pictures returned, and rise again for each rejected or
     * deleted picture.
     */
    private int count = 9, count2 = 9, count5 = 18;
    private final int MAX_COUNT = 9, MAX_COUNT2 = 9, MAX_COUNT5 = 18;
    /**
     * Compressed file paths gathered for each upload step: 1 land, 2 contract, 3 seller ID, 4
     * buyer ID, 5 other pictures. Each list is cleared before it is refilled.
     */
    private ArrayList<String> uoloadlistPic = new ArrayList<>();
    private ArrayList<String> uoloadlistPic2 = new ArrayList<>();
    private ArrayList<String> uoloadlistPic3 = new ArrayList<>();
    private ArrayList<String> uoloadlistPic4 = new ArrayList<>();
    private ArrayList<String> uoloadlistPic5 = new ArrayList<>();
    private EditText et_seller_name, et_seller_idcard, et_buyer_name, et_buyer_idcard, et_price, et_area, et_year, et_seller_phone, et_buyer_phone;
    private ImageView iv_seller_id_0, iv_seller_id_1, iv_buyer_id_0, iv_buyer_id_1;
    /**
     * Original paths of the ID card photos, with index 0 and 1 for the two sides; arrayPic3 is the
     * seller's and arrayPic4 the buyer's. Slots stay null until chosen, and checkPageTwo requires
     * all four to be filled.
     */
    private String[] arrayPic3 = new String[2], arrayPic4 = new String[2];
    private NestedScrollView nscrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_create_order;
    }

    /**
     * Uses the views found in initView, so that method must already have run. createOrderPersenter
     * is only assigned in setPersenter, so constructing the presenter here must lead to that call
     * before getConfirmLandInfo below. The progress dialog shown here is closed by
     * getConfirmLandInfoSuccess, error or onHttpError.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("生成订单");
        new CreateOrderAcitiryPersenterImpl(this);
        id = getIntent().getStringExtra("id");
        landCode = getIntent().getStringExtra("landCode");
        mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
        // This local map only carries the land code for the lookup; the field map is left for
        // doHttpSetOrder.
        HashMap<String, String> map = new HashMap<>();
        map.put("landCode", landCode);
        createOrderPersenter.getConfirmLandInfo("https://api.landorder.example/", "mlxc_land_app/landTransferPublish/getContractMlxcLand", map);
        initEvent();
    }

    /**
     * Each number field gets one of the range watchers below, and each watcher ends by recomputing
     * the derived amounts. They must therefore be attached before any text is set, including the
     * text set from the land details.
     */
    @Override
    protected void initView() {
        back = findViewById(R.id.img_back);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setOnClickListener(this);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        lly1 = findViewById(R.id.lly1);
        lly2 = findViewById(R.id.lly2);
        tv_time = findViewById(R.id.tv_time);

        et_price = findViewById(R.id.et_price);//价格
        tv_price_unit = findViewById(R.id.tv_price_unit);
        et_area = findViewById(R.id.et_area);//面积
        tv_area_unit = findViewById(R.id.et_area_unit);
        et_year = findViewById(R.id.et_year);//年限

        et_aheadPay = findViewById(R.id.et_aheadPay);//定金
        et_leftPay = findViewById(R.id.tv_leftPay);//尾款
        tv_yongjin = findViewById(R.id.tv_yongjin);//佣金
        tv_amount = findViewById(R.id.tv_amount);//总价
        tv_next1 = findViewById(R.id.tv_next1);
        tv_next1.setOnClickListener(this);
        // Price keeps two decimals within 1.00 to 9999999.99. Area and deposit use the variant
        // that reacts only to growing text. Years are kept to whole numbers from 1 to 100.
        setRegion(et_price, "1.00", "9999999.99");
        setRegion001(et_area, "0.01", "9999999.99");
        setRegionInt(et_year, "1", "100");
        setRegion001(et_aheadPay, "0.00", "9999999.99");
        // Each list starts with only the add-tile entry, so a tap at position 0 opens the album.
        listPic.add(new ImageInfo(R.mipmap.order_pic_add_camera));
        listPic2.add(new ImageInfo(R.mipmap.order_pic_add_camera));
        listPic5.add(new ImageInfo(R.mipmap.order_pic_add_camera));


        rv_landPic = findViewById(R.id.rv_landPic);
        rv_contractPic = findViewById(R.id.rv_contractPic);
        rv_landPic.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        rv_contractPic.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        picApater = new OrderPicSelectApater(R.layout.item_pic_select, listPic);
        picApater2 = new OrderPicSelectApater(R.layout.item_pic_select, listPic2);
        rv_landPic.setAdapter(picApater);
        rv_contractPic.setAdapter(picApater2);
        et_seller_name = findViewById(R.id.et_seller_name);
        // Names are capped at 10 characters here; checkPageTwo adds the lower bound of 2.
        EditTextUtil.limitChinese(et_seller_name, 10);

        et_seller_phone = findViewById(R.id.et_seller_phone);
        // Phone fields drop spaces, underlined input and newlines, and stop at 30 characters.
        setEditTextInhibitInputSpaChat(et_seller_phone, 30);

        et_seller_idcard = findViewById(R.id.et_seller_idcard);

        et_buyer_name = findViewById(R.id.et_buyer_name);
        EditTextUtil.limitChinese(et_buyer_name, 10);

        et_buyer_phone = findViewById(R.id.et_buyer_phone);
        setEditTextInhibitInputSpaChat(et_buyer_phone, 30);

        et_buyer_idcard = findViewById(R.id.et_buyer_idcard);
        iv_seller_id_0 = findViewById(R.id.iv_seller_id_0);
        iv_seller_id_0.setOnClickListener(this);
        iv_seller_id_1 = findViewById(R.id.iv_seller_id_1);
        iv_seller_id_1.setOnClickListener(this);
        iv_buyer_id_0 = findViewById(R.id.iv_buyer_id_0);
        iv_buyer_id_0.setOnClickListener(this);
        iv_buyer_id_1 = findViewById(R.id.iv_buyer_id_1);
        iv_buyer_id_1.setOnClickListener(this);
        rv_otherPic = findViewById(R.id.rv_otherPic);
        rv_otherPic.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        picApaterOther = new OrderPicSelectApater(R.layout.item_pic_select, listPic5);
        rv_otherPic.setAdapter(picApaterOther);
        tv_complete = findViewById(R.id.tv_complete);
        tv_complete.setOnClickListener(this);
        nscrollView = findViewById(R.id.nscrollView);

        // The remainder and commission are not typed by the user. These watchers refresh the total
        // whenever the calculations rewrite them.
        setTextViewChangeListener(et_leftPay);
        setTextViewChangeListener(tv_yongjin);
    }

    /**
     * Wires up the three picture grids and the four ID card images. The ID images were given this
     * activity as their listener in initView; setting a new listener here replaces it, so their
     * taps go to chooseImg3 rather than onNoMultiClick.
     */
    private void initEvent() {
        picApater.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.img:
                    // A tile holding a picture opens the full-screen preview, and so does any tile
                    // once the list reaches MAX_COUNT + 1. Any other tile is the add tile and
                    // opens the album. For example, with [a, b, add] a tap at 2 calls chooseImg,
                    // while a tap at 1 previews starting from b.
                    if (listPic.get(position).getImagePathOrResId() instanceof String || listPic.get(position).getImageNetOrResId() instanceof String || listPic.size() >= MAX_COUNT + 1) {
                        Intent intent = new Intent(this, ImageActivity.class);
                        intent.putExtra("position", position);
                        // Only String entries are collected, so the add tile never reaches the
                        // preview; the position passed along is the grid position.
                        SeelistPic.clear();
                        for (int j = 0; j < listPic.size(); j++) {
                            if (listPic.get(j).getImagePathOrResId() instanceof String) {
                                SeelistPic.add((String) listPic.get(j).getImagePathOrResId());
                            }
                            if (listPic.get(j).getImageNetOrResId() instanceof String) {
                                SeelistPic.add((String) listPic.get(j).getImageNetOrResId());
                            }

                        }
                        intent.putStringArrayListExtra("list", SeelistPic);
                        startActivity(intent);
                    } else {
                        chooseImg();
                    }
                    break;
                case R.id.img_delete:
                    // Removing through the adapter also shortens listPic, since the adapter was
                    // built on that list. count goes up by one so the album may offer one more
                    // picture.
                    if (listPic.size() > 0) {
                        if (listPic.get(position).getImagePathOrResId() instanceof String) {
                            picApater.remove(position);
                            count++;
                        }
                        // A full list has no add tile. After one of nine pictures is removed the
                        // list holds eight, and if the last of them (index 7) is a picture the add
                        // tile is appended again. For example, nine pictures minus one leaves
                        // eight pictures plus the add tile.
                        if (listPic.size() == MAX_COUNT - 1 && listPic.get(MAX_COUNT - 2).getImagePathOrResId() instanceof String) {
                            listPic.add(new ImageInfo(R.mipmap.order_pic_add_camera));
                        }

                        // Applies the same removal and add-tile rule to entries that carry a
                        // network image.
                        if (listPic.get(position).getImageNetOrResId() != null) {
                            picApater.remove(position);
                            count++;
                        }
                        if (listPic.size() == MAX_COUNT - 1 && listPic.get(MAX_COUNT - 2).getImageNetOrResId() != null) {
                            listPic.add(new ImageInfo(R.mipmap.order_pic_add_camera));
                        }
                        picApater.notifyDataSetChanged();
                    }
                    break;
            }
        });
        picApater2.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.img:
                    // Same preview-or-pick rule as the land grid, applied to the contract pictures
                    // with a limit of MAX_COUNT2.
                    if (listPic2.get(position).getImagePathOrResId() instanceof String || listPic2.get(position).getImageNetOrResId() instanceof String || listPic2.size() >= MAX_COUNT2 + 1) {
                        Intent intent = new Intent(this, ImageActivity.class);
                        intent.putExtra("position", position);
                        SeelistPic.clear();
                        for (int j = 0; j < listPic2.size(); j++) {
                            if (listPic2.get(j).getImagePathOrResId() instanceof String) {
                                SeelistPic.add((String) listPic2.get(j).getImagePathOrResId());
                            }
                            if (listPic2.get(j).getImageNetOrResId() instanceof String) {
                                SeelistPic.add((String) listPic2.get(j).getImageNetOrResId());
                            }

                        }
                        intent.putStringArrayListExtra("list", SeelistPic);
                        startActivity(intent);
                    } else {
                        chooseImg2();
                    }
                    break;
                // Same delete rule as the land grid: one slot is returned to count2, and the add
                // tile comes back once the list drops from nine pictures to eight.
                case R.id.img_delete:
                    if (listPic2.size() > 0) {
                        if (listPic2.get(position).getImagePathOrResId() instanceof String) {
                            picApater2.remove(position);
                            count2++;
                        }
                        if (listPic2.size() == MAX_COUNT2 - 1 && listPic2.get(MAX_COUNT2 - 2).getImagePathOrResId() instanceof String) {
                            listPic2.add(new ImageInfo(R.mipmap.order_pic_add_camera));
                        }

                        if (listPic2.get(position).getImageNetOrResId() != null) {
                            picApater2.remove(position);
                            count2++;
                        }
                        if (listPic2.size() == MAX_COUNT2 - 1 && listPic2.get(MAX_COUNT2 - 2).getImageNetOrResId() != null) {
                            listPic2.add(new ImageInfo(R.mipmap.order_pic_add_camera));
                        }
                        picApater2.notifyDataSetChanged();
                    }
                    break;
            }
        });
        // Index 0 or 1 picks the slot in the seller or buyer array, and the tapped image view
        // receives the preview.
        iv_seller_id_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImg3(arrayPic3, 0, iv_seller_id_0);
            }
        });
        iv_seller_id_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImg3(arrayPic3, 1, iv_seller_id_1);
            }
        });
        iv_buyer_id_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImg3(arrayPic4, 0, iv_buyer_id_0);
            }
        });
        iv_buyer_id_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImg3(arrayPic4, 1, iv_buyer_id_1);
            }
        });
        picApaterOther.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.img:
                    // Same preview-or-pick rule for the other pictures, which allow up to
                    // MAX_COUNT5, that is 18.
                    if (listPic5.get(position).getImagePathOrResId() instanceof String || listPic5.get(position).getImageNetOrResId() instanceof String || listPic5.size() >= MAX_COUNT5 + 1) {
                        Intent intent = new Intent(this, ImageActivity.class);
                        intent.putExtra("position", position);
                        SeelistPic.clear();
                        for (int j = 0; j < listPic5.size(); j++) {
                            if (listPic5.get(j).getImagePathOrResId() instanceof String) {
                                SeelistPic.add((String) listPic5.get(j).getImagePathOrResId());
                            }
                            if (listPic5.get(j).getImageNetOrResId() instanceof String) {
                                SeelistPic.add((String) listPic5.get(j).getImageNetOrResId());
                            }

                        }
                        intent.putStringArrayListExtra("list", SeelistPic);
                        startActivity(intent);
                    } else {
                        chooseImg5();
                    }
                    break;
                case R.id.img_delete:
                    if (listPic5.size() > 0) {
                        if (listPic5.get(position).getImagePathOrResId() instanceof String) {
                            picApaterOther.remove(position);
                            count5++;
                        }
                        // With a limit of 18, the add tile comes back when the list drops to 17
                        // items and index 16 holds a picture.
                        if (listPic5.size() == MAX_COUNT5 - 1 && listPic5.get(MAX_COUNT5 - 2).getImagePathOrResId() instanceof String) {
                            listPic5.add(new ImageInfo(R.mipmap.order_pic_add_camera));
                        }

                        if (listPic5.get(position).getImageNetOrResId() != null) {
                            picApaterOther.remove(position);
                            count5++;
                        }
                        if (listPic5.size() == MAX_COUNT5 - 1 && listPic5.get(MAX_COUNT5 - 2).getImageNetOrResId() != null) {
                            listPic5.add(new ImageInfo(R.mipmap.order_pic_add_camera));
                        }
                        picApaterOther.notifyDataSetChanged();
                    }
                    break;
            }
        });
    }

    /**
     * Back moves from page two to page one, and asks for confirmation only on page one. Next shows
     * page two only when checkPageOne passes, and scrolls to the top so page two opens at its
     * start rather than at page one's scroll offset. Complete submits only when checkPageTwo
     * passes.
     */
    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                if (lly1.getVisibility() == View.VISIBLE) {
                    confirmQuit();
                } else if (lly2.getVisibility() == View.VISIBLE) {
                    lly1.setVisibility(View.VISIBLE);
                    lly2.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_next1:
                if (checkPageOne()) {
                    lly1.setVisibility(View.GONE);
                    lly2.setVisibility(View.VISIBLE);
                    nscrollView.scrollTo(0, 0);
                }
                break;
            case R.id.tv_complete:
                if (checkPageTwo()) {
                    doHttpSetOrder();
                }

                break;
        }
    }

    /**
     * Collects the order fields into map and starts the upload chain: contract pictures, then land
     * pictures if any, then seller ID, buyer ID, other pictures if any, and finally uploadBase.
     * Any failing upload shows a toast, closes the dialog and ends the chain, so uploadBase runs
     * only after every step has succeeded.
     */
    private void doHttpSetOrder() {
        mCustomProgress = CustomProgress.show(this, "订单生成中...", false, null);
        map = new HashMap<>();
        map.put("id", id);
        map.put("villageCode", App.getInstance().getLoginUser().getVillage_code());
        map.put("landCode", landCode);
        // These fixed codes are sent as given with every order, together with the date and the
        // logged-in user's details.
        map.put("operateType", "8");
        map.put("landState", "5");
        map.put("oldLandState", "3");
        // The order date is the device's current date, formatted as yyyy-MM-dd in the default time
        // zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date = formatter.format(new Date());
        map.put("orderTime", date);
        map.put("buyer", et_buyer_name.getText().toString());
        map.put("buyTel", et_buyer_phone.getText().toString());
        map.put("seller", et_seller_name.getText().toString());
        map.put("sellTel", et_seller_phone.getText().toString());
        // Amounts are sent as the text shown, so they carry the two decimals set by keepDouble and
        // by the normalisation in checkPageOne.
        map.put("landFunds", et_leftPay.getText().toString());
        map.put("earnest", et_aheadPay.getText().toString());
        map.put("commission", tv_yongjin.getText().toString());
        map.put("amount", tv_amount.getText().toString());
        map.put("operator", App.getInstance().getLoginUser().getReal_name());
        map.put("operatorId", App.getInstance().getLoginUser().getMember_id());
        map.put("operatorTel", App.getInstance().getLoginUser().getPhone());
        map.put("buyCard", et_buyer_idcard.getText().toString());
        map.put("sellCard", et_seller_idcard.getText().toString());

        map.put("orderPrice", et_price.getText().toString());
        map.put("priceUnit", tv_price_unit.getText().toString());
        map.put("orderArea", et_area.getText().toString());
        map.put("areaUnit", tv_area_unit.getText().toString());
        map.put("orderYear", et_year.getText().toString());

        map.put("contractType", "0");
        map.put("signType", "1");
        // signPerson is "1" when the isOfficial preference is true and "2" otherwise.
        map.put("signPerson", BaseApp.getInstance().getPreferencesConfig().getBool("isOfficial") ? "1" : "2");
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        map.put("platform", "3");
        uoloadlistPic2.clear();
        // Only String paths are compressed, so the add tile, whose value is a resource id, is
        // skipped. checkPageOne guarantees at least one contract picture.
        for (int i = 0; i < listPic2.size(); i++) {
            if (listPic2.get(i).getImagePathOrResId() instanceof String) {
                File file = CompressHelper.getDefault(this).compressToFile(new File((String) listPic2.get(i).getImagePathOrResId()));
                uoloadlistPic2.add(file.getPath());
            }
        }
        UploadPicHelper.getInstance(this).mutiUpPicToQiNiuYun(uoloadlistPic2, "2", new UploadPicHelper.UploadSuccess() {
            @Override
            public void onSuccess(String next) {

            }

            @Override
            public void onMutiSuccess(ArrayList<String> strlist) {
                Log.i("AA", "纸质合同上传成功");
                // The URL list is stored by trimming the brackets from the list's toString, so two
                // URLs u1 and u2 become "u1, u2", separated by a comma and a space.
                map.put("protocolPics", strlist.toString().substring(1,strlist.toString().length()-1));
                Log.i("AA", "纸质合同map--" + map.get("protocolPics"));
                // More than one entry means at least one land picture beside the add tile, or a
                // full list. Land pictures are optional, and when there are none papersPics is
                // left out of map.
                if (listPic.size() > 1) {
                    uoloadlistPic.clear();
                    for (int j = 0; j < listPic.size(); j++) {
                        if (listPic.get(j).getImagePathOrResId() instanceof String) {
                            File file = CompressHelper.getDefault(CreateOrderActivity.this).compressToFile(new File((String) listPic.get(j).getImagePathOrResId()));
                            uoloadlistPic.add(file.getPath());
                        }
                    }
                    UploadPicHelper.getInstance(CreateOrderActivity.this).mutiUpPicToQiNiuYun(uoloadlistPic, "2", new UploadPicHelper.UploadSuccess() {
                        @Override
                        public void onSuccess(String next) {

                        }

                        @Override
                        public void onMutiSuccess(ArrayList<String> list1) {
                            Log.i("AA", "土地证件上传成功");
                            map.put("papersPics", list1.toString().substring(1,list1.toString().length()-1));
                            uploadSellerIdCard();
                        }

                        @Override
                        public void onError(String e) {
                            // A failed land upload ends the submission here. Pressing complete
                            // again starts the whole chain over from the contract pictures.
                            showToast("网络异常");
                            if (mCustomProgress.isShowing()) {
                                mCustomProgress.dismiss();
                            }
                        }
                    });

                } else {
                    uploadSellerIdCard();
                }
            }

            @Override
            public void onError(String e) {
                showToast("网络错误");
                if (mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
            }
        });
    }

    /**
     * Third step of the chain. checkPageTwo has made sure both sides are set, so the instanceof
     * checks, which are true for any non-null String, add both paths. The original files are
     * compressed only now.
     */
    private void uploadSellerIdCard() {
        uoloadlistPic3.clear();
        //供方身份证
        if (arrayPic3[0] instanceof String) {
            File file = CompressHelper.getDefault(CreateOrderActivity.this).compressToFile(new File(arrayPic3[0]));
            uoloadlistPic3.add(file.getPath());
        }
        if (arrayPic3[1] instanceof String) {
            File file = CompressHelper.getDefault(CreateOrderActivity.this).compressToFile(new File(arrayPic3[1]));
            uoloadlistPic3.add(file.getPath());
        }
        Log.i("AA", "供方身份证参数--" + uoloadlistPic3.toString());
        UploadPicHelper.getInstance(this).mutiUpPicToQiNiuYun(uoloadlistPic3, "2", new UploadPicHelper.UploadSuccess() {
            @Override
            public void onSuccess(String next) {

            }

            @Override
            public void onMutiSuccess(ArrayList<String> list1) {
                Log.i("AA", "供方身份证正反面上传成功");
                // Uses the same bracket trimming as the contract pictures, so sellerCardPics holds
                // the two URLs separated by a comma and a space.
                map.put("sellerCardPics", list1.toString().substring(1,list1.toString().length()-1));
                uploadBuyerIdCard();
            }

            @Override
            public void onError(String e) {
                showToast("网络异常");
                if (mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
            }
        });
    }

    /**
     * Fourth step: uploads the buyer's two sides, then goes on to the other pictures when any
     * exist, or otherwise straight to uploadBase, which leaves otherPics out of map.
     */
    private void uploadBuyerIdCard() {
        uoloadlistPic4.clear();
        if (arrayPic4[0] instanceof String) {
            File file = CompressHelper.getDefault(CreateOrderActivity.this).compressToFile(new File(arrayPic4[0]));
            uoloadlistPic4.add(file.getPath());
        }
        if (arrayPic4[1] instanceof String) {
            File file = CompressHelper.getDefault(CreateOrderActivity.this).compressToFile(new File(arrayPic4[1]));
            uoloadlistPic4.add(file.getPath());
        }
        Log.i("AA", "需方身份证参数--" + uoloadlistPic4.toString());
        UploadPicHelper.getInstance(this).mutiUpPicToQiNiuYun(uoloadlistPic4, "2", new UploadPicHelper.UploadSuccess() {
            @Override
            public void onSuccess(String next) {

            }

            @Override
            public void onMutiSuccess(ArrayList<String> list1) {
                Log.i("AA", "需方身份证正反面上传成功");
                map.put("buyerCardPics", list1.toString().substring(1,list1.toString().length()-1));
                if (listPic5.size() > 1) {
                    uploadOtherPic();
                } else {
                    uploadBase();
                }
            }

            @Override
            public void onError(String e) {
                showToast("网络异常");
                if (mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
            }
        });
    }

    /**
     * Optional fifth step, reached only when listPic5 holds more than its add tile; its URLs go to
     * otherPics before uploadBase runs.
     */
    private void uploadOtherPic() {
        uoloadlistPic5.clear();
        for (int i = 0; i < listPic5.size(); i++) {
            if (listPic5.get(i).getImagePathOrResId() instanceof String) {
                File file = CompressHelper.getDefault(this).compressToFile(new File((String) listPic5.get(i).getImagePathOrResId()));
                uoloadlistPic5.add(file.getPath());
            }
        }
        UploadPicHelper.getInstance(this).mutiUpPicToQiNiuYun(uoloadlistPic5, "2", new UploadPicHelper.UploadSuccess() {
            @Override
            public void onSuccess(String next) {

            }

            @Override
            public void onMutiSuccess(ArrayList<String> list) {
                Log.i("AA", "其他图片上传成功");
                map.put("otherPics", list.toString().substring(1,list.toString().length()-1));
                uploadBase();
            }

            @Override
            public void onError(String e) {
                showToast("网络异常");
                if (mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
            }
        });
    }

    /**
     * Last step: map now holds the form fields and every uploaded picture list. The reply arrives
     * in setOrderDataSuccess, or in error or onHttpError, each of which closes the dialog.
     */
    private void uploadBase() {
        Log.i("AA", "开始上传基本数据");

        createOrderPersenter.setOrderData("https://api.landorder.example/", "mlxc_land_app/LandTransferOperate/setLandOrderNew_v2", map);
    }

    /**
     * Validates page one and normalises the typed decimals so they are sent with two places. Each
     * setText below fires that field's watcher, which recomputes the remainder, commission and
     * total from the new text. The deposit test reads leftPay, the unclamped remainder from the
     * last calculation.
     */
    private boolean checkPageOne() {
        if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
            showToast("请输入价格");
            return false;
        }
        //校验小数点结尾问题
        String text = et_price.getText().toString().trim();
        // A price ending in a dot gets two zeros, for example "12." becomes "12.00".
        if (text.endsWith(".")) {
            et_price.setText(text + "00");
            et_price.setSelection((text + "00").length());
            et_price.clearFocus();
        }
        //验证面积
        if (TextUtils.isEmpty(et_area.getText().toString().trim())) {
            showToast("请输入面积");
            return false;
        }
        //校验小数点结尾问题
        String text2 = et_area.getText().toString();
        // Zero-like area text is raised to the 0.01 minimum. "5." and "5" both become "5.00",
        // while text such as "5.5" is left as it is.
        if (text2.equals("0") || text2.equals("0.") || text2.equals("0.0")) {
            et_area.setText("0.01");
            et_area.setSelection("0.01".length());
            et_area.clearFocus();
        } else {
            if (text2.endsWith(".")) {
                et_area.setText(text2 + "00");
                et_area.setSelection((text2 + "00").length());
                et_area.clearFocus();
            } else {
                if (!text2.contains(".")) {
                    et_area.setText(text2 + ".00");
                    et_area.setSelection((text2 + ".00").length());
                    et_area.clearFocus();
                }
            }
        }

        //验证年限
        if (TextUtils.isEmpty(et_year.getText().toString().trim())) {
            showToast("请输入年限");
            return false;
        }

        //验证定金
        if (TextUtils.isEmpty(et_aheadPay.getText().toString().trim())) {
            showToast("请输入定金");
            return false;
        }
        // leftPay is compared before the deposit is normalised. A deposit above the total makes
        // leftPay negative: for example, a total of 500 and a deposit of 600 give "-100.00", which
        // blocks the page even though the remainder field shows 0.00.
        if (leftPay.startsWith("-")) {
            showToast("定金不能超过土地总价");
            return false;
        }
        //校验小数点结尾问题
        String text3 = et_aheadPay.getText().toString();
        // "0", "0." and "0.0" become "0.00"; otherwise the same padding as for the area applies,
        // for example "100" becomes "100.00".
        if (text3.equals("0") || text3.equals("0.") || text3.equals("0.0")) {
            et_aheadPay.setText("0.00");
            et_aheadPay.setSelection("0.00".length());
            et_aheadPay.clearFocus();
        } else {
            if (text3.endsWith(".")) {
                et_aheadPay.setText(text3 + "00");
                et_aheadPay.setSelection((text3 + "00").length());
                et_aheadPay.clearFocus();
            } else {
                if (!text3.contains(".")) {
                    et_aheadPay.setText(text3 + ".00");
                    et_aheadPay.setSelection((text3 + ".00").length());
                    et_aheadPay.clearFocus();
                }
            }
        }

        // Two entries are the add tile plus one picture, so fewer means no contract picture has
        // been chosen.
        if (listPic2.size() < 2) {
            showToast("请上传纸质协议合同图片");
            return false;
        }
        return true;
    }

    /**
     * Validates page two in screen order and stops at the first failure, each with its own toast.
     * It requires names of at least 2 characters, non-empty phones, ID numbers accepted by
     * CheckUserInfo.isIDNumber, and both sides of each ID card.
     */
    private boolean checkPageTwo() {
        if (TextUtils.isEmpty(et_seller_name.getText().toString().trim())) {
            showToast("请输入供方姓名");
            return false;
        } else if (et_seller_name.getText().toString().trim().length() < 2) {
            showToast("姓名限制为2到10个汉字");
            return false;
        }

        if (TextUtils.isEmpty(et_seller_phone.getText().toString().trim())) {
            showToast("请输入供方电话");
            return false;
        }

        if (TextUtils.isEmpty(et_seller_idcard.getText().toString().trim())) {
            showToast("请输入供方身份证号");
            return false;
        } else if (!CheckUserInfo.isIDNumber(et_seller_idcard.getText().toString().trim())) {
            showToast("请输入正确的供方身份证号");
            return false;
        }

        if (TextUtils.isEmpty(et_buyer_name.getText().toString().trim())) {
            showToast("请输入需方姓名");
            return false;
        } else if (et_buyer_name.getText().toString().trim().length() < 2) {
            showToast("姓名限制为2到10个汉字");
            return false;
        }

        if (TextUtils.isEmpty(et_buyer_phone.getText().toString().trim())) {
            showToast("请输入需方电话");
            return false;
        }
        if (TextUtils.isEmpty(et_buyer_idcard.getText().toString().trim())) {
            showToast("请输入需方身份证号");
            return false;
        } else if (!CheckUserInfo.isIDNumber(et_buyer_idcard.getText().toString().trim())) {
            showToast("请输入正确的需方身份证号");
            return false;
        }

        if (TextUtils.isEmpty(arrayPic3[0]) || TextUtils.isEmpty(arrayPic3[1])) {
            showToast("请上传供方身份证正反面照片");
            return false;
        }

        if (TextUtils.isEmpty(arrayPic4[0]) || TextUtils.isEmpty(arrayPic4[1])) {
            showToast("请上传需方身份证正反面照片");
            return false;
        }
        return true;
    }

    /**
     * Shows a confirmation popup over a shaded background that cannot be closed by touching
     * outside. The left button only closes it; the right button closes it and finishes the
     * activity. The dismiss listener restores the shade level to 1.0.
     */
    private void confirmQuit() {
        PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(this)
                .setContentView(R.layout.popwindow_quit)
                .setheight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setwidth(WindowManager.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(false)
                .setShade(0.7f)
                .builder()
                .showCenter();
        TextView title = (TextView) popWindowUtil.getItemView(R.id.title);
        title.setText("订单还未生成，确认离开吗？");
        popWindowUtil.setOnClickListener(R.id.left, v -> {
            popWindowUtil.dismiss();
        });
        popWindowUtil.setOnClickListener(R.id.right, v -> {
            popWindowUtil.dismiss();
            finish();
        });
        popWindowUtil.setdismissListener(() -> {
            popWindowUtil.setShadeLevl(1.0f);
            popWindowUtil.dismiss();
        });
    }

    /**
     * super is not called, so the back key never leaves directly: page two returns to page one,
     * and page one asks first through confirmQuit.
     */
    @Override
    public void onBackPressed() {
        if (lly1.getVisibility() == View.VISIBLE) {
            confirmQuit();
        } else if (lly2.getVisibility() == View.VISIBLE) {
            lly1.setVisibility(View.VISIBLE);
            lly2.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps a field to whole numbers between minValue and maxValue; it is used for the years.
     * After every change the remainder and commission are recomputed, and the total follows
     * through the watchers on those two fields. setText inside these callbacks re-enters the
     * watcher with the new text.
     */
    public void setRegionInt(EditText editText, String minValue, String maxValue) {
        final int minDouble = Integer.parseInt(minValue);
        final int maxDouble = Integer.parseInt(maxValue);
        editText.addTextChangedListener(new TextWatcher() {
            private String old;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //保存修改前的文本，在onTextChanged方法中使用
                old = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // A 0 typed at the first position is undone by restoring the text saved in
                    // beforeTextChanged, so the value never starts with 0.
                    if (start == 0 && "0".equals("" + s.charAt(0))) {
                        editText.setText(old);
                    } else {
                        if (s.toString().contains(".")) {
                            // When the text has a dot, only one decimal is kept, for example
                            // "1.25" is cut to "1.2".
                            if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                                s = s.toString().subSequence(0,
                                        s.toString().indexOf(".") + 2);
                                editText.setText(s);
                                editText.setSelection(editText.getText()
                                        .toString().length());
                            } else {
                                // The range check here runs only for text with a dot and an edit
                                // starting past index 1. A value above the maximum is replaced by
                                // maxValue, and one below the minimum by minValue. A bound of -1
                                // turns the checks off; no caller here passes it.
                                if (start > 1 && minDouble != -1
                                        && maxDouble != -1) {
                                    double text = Double.parseDouble(s
                                            .toString());
                                    if (text > maxDouble) {
                                        s = maxValue;
                                        editText.setText(s);
                                    } else if (text < minDouble) {
                                        s = minValue;
                                        editText.setText(s);
                                    }
                                    if (start > 7) {
                                        editText.setSelection(s.length());
                                    }
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int length = s.toString().length();
                // A lone "0" or "." is cleared. Anything above the maximum is replaced by it, for
                // example "150" becomes "100" for the years. Text that cannot be parsed counts as
                // 0 and is left unchanged.
                if (length == 1 && text.equals("0")) {
                    editText.setText("");

                } else if (length == 1 && text.equals(".")) {
                    editText.setText("");
                } else if (s != null && !s.equals("")) {
                    if (minDouble != -1 && maxDouble != -1) {
                        double sets = 0.0;
                        try {
                            sets = Double.parseDouble(s.toString());
                        } catch (NumberFormatException e) {
                        }
                        if (sets > maxDouble) {
                            editText.setText(String.valueOf(maxValue));
                            editText.setSelection(String.valueOf(maxValue).length());// 这里相当于上面无效输入，故需要手动设置光标位置
                        }
                    }
                }
                autoCalculateLeftPay();
                autoCalculateYongjin();
            }
        });
    }

    /**
     * Keeps a field to at most two decimals between minValue and maxValue; it is used for the
     * price. Unlike setRegionInt, it also recomputes the total directly after the remainder and
     * commission.
     */
    public void setRegion(EditText editText, String minValue, String maxValue) {
        final double minDouble = Double.parseDouble(minValue);
        final double maxDouble = Double.parseDouble(maxValue);
        editText.addTextChangedListener(new TextWatcher() {
            private String old;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //保存修改前的文本，在onTextChanged方法中使用
                old = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (start == 0 && "0".equals("" + s.charAt(0))) {
                        editText.setText(old);
                    } else {
                        if (s.toString().contains(".")) {
                            // Digits beyond the second decimal are cut, not rounded, so "12.345"
                            // becomes "12.34".
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                s = s.toString().subSequence(0,
                                        s.toString().indexOf(".") + 3);
                                editText.setText(s);
                                editText.setSelection(editText.getText()
                                        .toString().length());
                            } else {
                                if (start > 1 && minDouble != -1
                                        && maxDouble != -1) {
                                    double text = Double.parseDouble(s
                                            .toString());
                                    // Clamping here only happens for text with a dot and an edit
                                    // past index 1, for example "10000000.5" becomes "9999999.99".
                                    // The cursor is moved to the end only when the edit started
                                    // past index 11.
                                    if (text > maxDouble) {
                                        s = maxValue;
                                        editText.setText(s);
                                    } else if (text < minDouble) {
                                        s = minValue;
                                        editText.setText(s);
                                    }
                                    if (start > 11) {
                                        editText.setSelection(s.length());
                                    }
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int length = s.toString().length();
                if (length == 1 && text.equals("0")) {
                    editText.setText("");

                } else if (length == 1 && text.equals(".")) {
                    editText.setText("");
                } else if (s != null && !s.equals("")) {
                    if (minDouble != -1 && maxDouble != -1) {
                        double sets = 0.0;
                        try {
                            sets = Double.parseDouble(s.toString());
                        } catch (NumberFormatException e) {
                        }
                        // Whole numbers above the maximum are caught here, for example "10000000"
                        // becomes "9999999.99", with the cursor placed after it.
                        if (sets > maxDouble) {
                            editText.setText(String.valueOf(maxValue));
                            editText.setSelection(String.valueOf(maxValue).length());
                        }
                    }
                }
                autoCalculateAmount();
                autoCalculateLeftPay();
                autoCalculateYongjin();
            }
        });
    }

    /**
     * Variant used for area and deposit. It reacts only when the text grows and is not "0.0", so
     * deleting characters never triggers clamping, and "0.0" can still be typed on to reach
     * "0.05".
     */
    public void setRegion001(EditText editText, String minValue, String maxValue) {
        final double minDouble = Double.parseDouble(minValue);
        final double maxDouble = Double.parseDouble(maxValue);
        editText.addTextChangedListener(new TextWatcher() {
            private String old;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //保存修改前的文本，在onTextChanged方法中使用
                old = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // old comes from beforeTextChanged, so this compares the new length with the
                // previous one.
                if (!s.toString().equals("0.0") && s.length() > old.length()) {
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3);
                            editText.setText(s);
                            editText.setSelection(editText.getText()
                                    .toString().length());
                        } else {
                            // When the edit starts past index 1, a value at or below the minimum
                            // is replaced by it. Area "0.00" becomes "0.01", while deposit "0.00"
                            // stays "0.00" because its minimum is that same value.
                            if (start > 1 && minDouble != -1
                                    && maxDouble != -1) {
                                double text = Double.parseDouble(s
                                        .toString());
                                if (text > maxDouble) {
                                    s = maxValue;
                                    editText.setText(s);
                                } else if (text <= minDouble) {
                                    Log.i("AA", "set minValue-0.01");
                                    s = minValue;
                                    editText.setText(s);
                                    editText.setSelection(minValue.length());
                                }
                                if (start > maxValue.length()) {
                                    editText.setSelection(s.length());
                                }
                            }
                        }

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int length = s.toString().length();

                // "00" collapses to "0", and so does any other two-character text starting with 0
                // without a dot, for example "05". A lone "." becomes "0.".
                if (length == 2 && text.equals("00")) {
                    editText.setText("0");
                    editText.setSelection("0".length());
                }
                if (length == 2) {
                    if (!text.contains(".") && text.startsWith("0")) {
                        editText.setText("0");
                        editText.setSelection("0".length());
                    }
                }

                if (length == 1 && text.equals(".")) {
                    editText.setText("0.");
                    editText.setSelection("0.".length());
                }
                if (s != null && !s.equals("")) {
                    if (minDouble != -1 && maxDouble != -1) {
                        double sets = 0.0;
                        try {
                            sets = Double.parseDouble(s.toString());
                        } catch (NumberFormatException e) {
                        }
                        // Values above the maximum are replaced by it, for example area "10000000"
                        // becomes "9999999.99".
                        if (sets > maxDouble) {
                            editText.setText(String.valueOf(maxValue));
                            editText.setSelection(String.valueOf(maxValue).length());// 这里相当于上面无效输入，故需要手动设置光标位置
                        }
                    }
                }

                // Area and deposit change the total and the remainder. The commission depends on
                // the price, area and years, so it is recomputed here as well.
                autoCalculateAmount();
                autoCalculateLeftPay();
                autoCalculateYongjin();
            }
        });
    }

    /**
     * Used for the remainder and commission views, which only change through the calculations, so
     * every rewrite refreshes the total.
     */
    private void setTextViewChangeListener(TextView textView) {
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                autoCalculateAmount();

            }
        });
    }

    /**
     * Computes the remainder as the order total minus the deposit and writes it, rounded to two
     * places, into et_leftPay. With no price the remainder is cleared. For rental types the total
     * is price × area × years; for other types the price itself is the total.
     */
    private void autoCalculateLeftPay() {
        if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
            et_leftPay.setText("");
            return;
        }
        String text_S1;
        // A price unit containing 万元 is scaled through a double, so "1.5" becomes "15000.0".
        if (tv_price_unit.getText().toString().contains("万元")) {
            double m = Double.parseDouble(et_price.getText().toString()) * 10000;
            text_S1 = m + "";
        } else {
            text_S1 = et_price.getText().toString();
        }
        // Rental types (type containing 出租) need area and years too, and if either is empty the
        // remainder is cleared.
        if (type != null && type.contains("出租")) {
            if (TextUtils.isEmpty(text_S1) || TextUtils.isEmpty(et_area.getText().toString()) || TextUtils.isEmpty(et_year.getText().toString())) {
                et_leftPay.setText("");
                return;
            }
            // When exactly one of the price unit and the area unit contains 平方, the price is
            // scaled with the constant 0.0014999925. It is divided when the price is per 平方 and
            // the area is not, and multiplied in the opposite case. When both or neither contain
            // 平方 the price is used as it is, for example 100 × 2 area × 3 years = 600.
            if (tv_price_unit.getText().toString().contains("平方")) {
                if (tv_area_unit.getText().toString().contains("平方")) {
                    BigDecimal S1 = new BigDecimal(text_S1);
                    BigDecimal S2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal S3 = new BigDecimal(et_year.getText().toString());
                    text_S1 = S1.multiply(S2).multiply(S3)+"";

                } else {
                    // DECIMAL128 limits the quotient to 34 significant digits. Without a
                    // MathContext, BigDecimal.divide throws when the quotient does not terminate.
                    BigDecimal S1 = new BigDecimal(text_S1).divide(new BigDecimal("0.0014999925"), MathContext.DECIMAL128);
                    BigDecimal S2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal S3 = new BigDecimal(et_year.getText().toString());
                    text_S1 = S1.multiply(S2).multiply(S3)+"";
                }
            } else {
                if (tv_area_unit.getText().toString().contains("平方")) {
                    BigDecimal S1 = new BigDecimal(text_S1).multiply(new BigDecimal("0.0014999925"));
                    BigDecimal S2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal S3 = new BigDecimal(et_year.getText().toString());
                    text_S1 = S1.multiply(S2).multiply(S3)+"";
                } else {
                    BigDecimal S1 = new BigDecimal(text_S1);
                    BigDecimal S2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal S3 = new BigDecimal(et_year.getText().toString());
                    text_S1 = S1.multiply(S2).multiply(S3)+"";
                }
            }
        }
        // Errors inside this block, such as a deposit that is not a number, are caught and
        // printed, leaving the remainder as last set.
        try {
            if (!TextUtils.isEmpty(text_S1)) {
                BigDecimal b1 = new BigDecimal(text_S1);
                // With no deposit the remainder equals the total; otherwise, for example, a total
                // of 600 and a deposit of 100 give "500.00".
                if (TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                    et_leftPay.setText(keepDouble(b1 + ""));

                } else {
                    BigDecimal b2 = new BigDecimal(et_aheadPay.getText().toString());
                    et_leftPay.setText(keepDouble(b1.subtract(b2) + ""));
                }
            } else {
                if (!TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                    BigDecimal b2 = new BigDecimal(et_aheadPay.getText().toString());
                    if (TextUtils.isEmpty(text_S1)) {
                        et_leftPay.setText("0.00");
                    } else {
                        BigDecimal b1 = new BigDecimal(text_S1);
                        et_leftPay.setText(keepDouble(b1.subtract(b2) + ""));
                    }

                }
            }
            if (TextUtils.isEmpty(text_S1) && TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                et_leftPay.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // leftPay keeps the raw result, so a deposit above the total is still visible to
        // checkPageOne even after the field shows 0.00.
        leftPay = et_leftPay.getText().toString();
        if (leftPay.startsWith("-")) {
            et_leftPay.setText("0.00");
        }

    }

    /**
     * Computes the commission as the same base total times the rate in yongjin, rounded to two
     * places, for example 600 × 0.05 = "30.00". The unit and rental handling matches
     * autoCalculateLeftPay.
     */
    private void autoCalculateYongjin() {
        if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
            tv_yongjin.setText("");
            Log.i("AA", "A1");
            return;
        }
        String text_S1;
        if (tv_price_unit.getText().toString().contains("万元")) {
            double m = Double.parseDouble(et_price.getText().toString()) * 10000;
            text_S1 = m + "";
        } else {
            text_S1 = et_price.getText().toString();
        }
        // For rental types with an empty area or years, both the remainder and the commission are
        // cleared.
        if (type.contains("出租")) {
            if (TextUtils.isEmpty(text_S1) || TextUtils.isEmpty(et_area.getText().toString()) || TextUtils.isEmpty(et_year.getText().toString())) {
                et_leftPay.setText("");
                tv_yongjin.setText("");
                Log.i("AA", "A2");
                return;
            }
            if (tv_price_unit.getText().toString().contains("平方")) {
                if (tv_area_unit.getText().toString().contains("平方")) {
                    BigDecimal S1 = new BigDecimal(text_S1);
                    BigDecimal S2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal S3 = new BigDecimal(et_year.getText().toString());
                    text_S1 = S1.multiply(S2).multiply(S3)+"";

                } else {
                    BigDecimal S1 = new BigDecimal(text_S1).divide(new BigDecimal("0.0014999925"), MathContext.DECIMAL128);
                    BigDecimal S2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal S3 = new BigDecimal(et_year.getText().toString());
                    text_S1 = S1.multiply(S2).multiply(S3)+"";
                }
            } else {
                if (tv_area_unit.getText().toString().contains("平方")) {
                    BigDecimal S1 = new BigDecimal(text_S1).multiply(new BigDecimal("0.0014999925"));
                    BigDecimal S2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal S3 = new BigDecimal(et_year.getText().toString());
                    text_S1 = S1.multiply(S2).multiply(S3)+"";
                } else {
                    BigDecimal S1 = new BigDecimal(text_S1);
                    BigDecimal S2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal S3 = new BigDecimal(et_year.getText().toString());
                    text_S1 = S1.multiply(S2).multiply(S3)+"";
                }
            }
        }
        try {
            if (!TextUtils.isEmpty(text_S1)) {
                BigDecimal b1 = new BigDecimal(text_S1);
                // With no rate, keepDouble("") returns an empty string, so the commission field is
                // cleared and the total leaves it out.
                if (TextUtils.isEmpty(yongjin)) {
                    tv_yongjin.setText(keepDouble(""));
                    Log.i("AA", "A3");

                } else {
                    BigDecimal b2 = new BigDecimal(yongjin);
                    tv_yongjin.setText(keepDouble(b1.multiply(b2) + ""));
                    Log.i("AA", "A4");
                }
            } else {
                if (!TextUtils.isEmpty(yongjin)) {
                    BigDecimal b2 = new BigDecimal(yongjin);
                    if (TextUtils.isEmpty(text_S1)) {
                        tv_yongjin.setText("自动生成");
                        Log.i("AA", "A5");
                    } else {
                        BigDecimal b1 = new BigDecimal(text_S1);
                        tv_yongjin.setText(keepDouble(b1.multiply(b2) + ""));
                        Log.i("AA", "A6");
                    }

                }
            }
            if (TextUtils.isEmpty(text_S1) && TextUtils.isEmpty(yongjin)) {
                tv_yongjin.setText("");
                Log.i("AA", "A7");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the album for land pictures with the camera allowed, offering at most count more.
     * Picked paths that pass ImageFileter.accept and can be compressed are appended; the others
     * give a slot back and show a toast. For example, [a, add] with count 8 and two picks becomes
     * [a, b, c, add] with count 6.
     */
    private void chooseImg() {
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(count)
                .afterFilterVisibility(true)
                .onResult(result -> {
                    size = result.size();
                    count = count - size;
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {//判断是否知此图片可以加载
                            if (ImageFileter.accept(result.get(i).getPath()) && isLocal(result.get(i).getPath())) {
                                listPic.add(new ImageInfo(result.get(i).getPath()));
                            } else {
                                count++;
                                showToast("图片加载失败！");
                            }

                        }
                        // New pictures were appended after the add tile, so resource-id entries
                        // are removed here and the add tile is re-added at the end below.
                        for (int i = 0; i < listPic.size(); i++) {
                            if (listPic.get(i).getImagePathOrResId() instanceof Integer) {
                                listPic.remove(i);
                            }
                        }
                        // At MAX_COUNT pictures no add tile is added, so the grid shows exactly
                        // nine pictures and taps on them only preview.
                        if (listPic.size() < MAX_COUNT) {
                            listPic.add(new ImageInfo(R.mipmap.order_pic_add_camera));
                        }
                        picApater.notifyDataSetChanged();
                    }
                })
                .start();
    }

    /**
     * Same selection flow for the contract pictures, using count2 and MAX_COUNT2.
     */
    private void chooseImg2() {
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
                        for (int i = 0; i < size; i++) {//判断是否知此图片可以加载
                            if (ImageFileter.accept(result.get(i).getPath()) && isLocal(result.get(i).getPath())) {
                                listPic2.add(new ImageInfo(result.get(i).getPath()));
                            } else {
                                count2++;
                                showToast("图片加载失败！");
                            }

                        }
                        for (int i = 0; i < listPic2.size(); i++) {
                            if (listPic2.get(i).getImagePathOrResId() instanceof Integer) {
                                listPic2.remove(i);
                            }
                        }
                        if (listPic2.size() < MAX_COUNT2) {
                            listPic2.add(new ImageInfo(R.mipmap.order_pic_add_camera));
                        }
                        picApater2.notifyDataSetChanged();
                    }
                })
                .start();
    }

    /**
     * The array parameter picks which array is filled, the seller's or the buyer's. The original
     * path is stored for upload later; the compressed copy is only used for the preview.
     */
    private void chooseImg3(String[] picArray, int id, ImageView imageView) {
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(1)
                .afterFilterVisibility(true)
                .onResult(result -> {
                    size = result.size();
                    if (size > 0) {
                        // Only the first returned picture is used, since the selection is capped
                        // at one.
                        String imgPath = result.get(0).getPath();
                        if (ImageFileter.accept(imgPath) && isLocal(imgPath)) {
                            // An id other than 0 or 1 stores nothing but still shows the preview.
                            if (id == 0) {
                                picArray[0] = imgPath;
                            } else if (id == 1) {
                                picArray[1] = imgPath;
                            }
                            File file = CompressHelper.getDefault(this).compressToFile(new File(imgPath));
                            Glide.with(this).load(file).into(imageView);
                        } else {
                            showToast("图片加载失败！");
                        }
                    }
                })
                .start();
    }

    /**
     * Same selection flow for the other pictures, using count5 and MAX_COUNT5, so up to 18
     * pictures.
     */
    private void chooseImg5() {
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(count5)
                .afterFilterVisibility(true)
                .onResult(result -> {
                    size = result.size();
                    count5 = count5 - size;
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {//判断是否知此图片可以加载
                            if (ImageFileter.accept(result.get(i).getPath()) && isLocal(result.get(i).getPath())) {
                                listPic5.add(new ImageInfo(result.get(i).getPath()));
                            } else {
                                count5++;
                                showToast("图片加载失败！");
                            }

                        }
                        for (int i = 0; i < listPic5.size(); i++) {
                            if (listPic5.get(i).getImagePathOrResId() instanceof Integer) {
                                listPic5.remove(i);
                            }
                        }
                        if (listPic5.size() < MAX_COUNT5) {
                            listPic5.add(new ImageInfo(R.mipmap.order_pic_add_camera));
                        }
                        picApaterOther.notifyDataSetChanged();
                    }
                })
                .start();
    }

    /**
     * Treats a path as usable when the compressor can produce a file from it, and any exception
     * means false. The compressed file is discarded; the submission compresses the original again.
     */
    private boolean isLocal(String imagePathName) {
        try {
            CompressHelper.getDefault(this).compressToFile(new File(imagePathName));
            return true;
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Fills page one from the first data entry of the reply. Each setText fires the field
     * watchers, which recompute the derived amounts. Those watchers run before yongjin is set
     * below, so the commission they compute is empty, and this method computes the remainder and
     * commission itself once the rate is known.
     */
    @Override
    public void getConfirmLandInfoSuccess(ConfirmLandInfoBean bean) {
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        ConfirmLandInfoBean.DataBean dataBean = bean.getData().get(0);
        // A value of "0.00" leaves the price empty for the user and sets the unit to 万元; otherwise
        // both the price and its unit come from the reply.
        if (dataBean.getMonetaryunitvalue().equals("0.00")) {
            tv_price_unit.setText("万元");
        } else {
            et_price.setText(dataBean.getMonetaryunitvalue());
            tv_price_unit.setText(dataBean.getMonetaryunitexplain());
        }
        type = dataBean.getFlowtypeexplain();
        // For rental types without a fixed price (value "0.00" or containing 面议), the unit becomes
        // per 亩 per year or per 平方 per year, following the area unit.
        if (type.contains("出租")) {
            if (dataBean.getMonetaryunitvalue().equals("0.00") || dataBean.getMonetaryunitvalue().contains("面议")) {
                if (dataBean.getAreaunitexplain().contains("亩")) {
                    tv_price_unit.setText("元/亩/年");
                } else if (dataBean.getAreaunitexplain().contains("平方")) {
                    tv_price_unit.setText("元/平方/年");
                }
            }
        }
        // For a fixed price and a type containing none of the listed words, the price and unit are
        // written back unchanged, which runs the price watcher again.
        if (!dataBean.getMonetaryunitvalue().equals("0.00") && !dataBean.getMonetaryunitvalue().contains("面议") && !type.contains("合作") && !type.contains("入股")
                && !type.contains("互换") && !type.contains("招拍挂") && !type.contains("合作")) {
            et_price.setText(et_price.getText().toString());
            tv_price_unit.setText(tv_price_unit.getText().toString());
        }

        et_area.setText(dataBean.getAreaunitvalue());
        tv_area_unit.setText(dataBean.getAreaunitexplain());
        et_year.setText(dataBean.getLanddurableyears());
        //设置佣金比例
        if (TextUtils.isEmpty(dataBean.getMlxcpercent())) {
            yongjin = "";
            Log.i("AA", "yongjin=\"\"");
        } else {
            // Turns the percent into a fraction, so "5" becomes "0.05".
            double m = Double.parseDouble(dataBean.getMlxcpercent()) / 100;
            yongjin = m + "";
            Log.i("AA", "yongjin=" + yongjin);
        }

        // With no price or no rate there is nothing more to compute here. The fields are then
        // filled by the text watchers.
        if (TextUtils.isEmpty(et_price.getText().toString()) || TextUtils.isEmpty(yongjin)) {
            return;
        }
        // Uses the same base total as autoCalculateLeftPay, without the deposit, so the remainder
        // is set to that total. For example, a non-rental price of 20 with unit 万元 gives 200000.0,
        // a remainder of "200000.00" and, at rate 0.05, a commission of "10000.00".
        String S1;
        if (tv_price_unit.getText().toString().contains("万元")) {
            double m = Double.parseDouble(et_price.getText().toString()) * 10000;
            S1 = m + "";
        } else {
            S1 = et_price.getText().toString();
        }
        if (type != null && type.contains("出租")) {
            if (tv_price_unit.getText().toString().contains("平方")) {
                if (tv_area_unit.getText().toString().contains("平方")) {
                    BigDecimal b1 = new BigDecimal(S1);
                    BigDecimal b2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal b3 = new BigDecimal(et_year.getText().toString());
                    et_leftPay.setText(keepDouble(b1.multiply(b2).multiply(b3) + ""));
                    BigDecimal b4 = new BigDecimal(yongjin);
                    tv_yongjin.setText(keepDouble(b1.multiply(b2).multiply(b3).multiply(b4) + ""));
                } else {
                    BigDecimal b1 = new BigDecimal(S1).divide(new BigDecimal("0.0014999925"), MathContext.DECIMAL128);
                    BigDecimal b2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal b3 = new BigDecimal(et_year.getText().toString());
                    et_leftPay.setText(keepDouble(b1.multiply(b2).multiply(b3) + ""));
                    BigDecimal b4 = new BigDecimal(yongjin);
                    tv_yongjin.setText(keepDouble(b1.multiply(b2).multiply(b3).multiply(b4) + ""));
                }
            } else {
                if (tv_area_unit.getText().toString().contains("平方")) {
                    BigDecimal b1 = new BigDecimal(S1).multiply(new BigDecimal("0.0014999925"));
                    BigDecimal b2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal b3 = new BigDecimal(et_year.getText().toString());
                    et_leftPay.setText(keepDouble(b1.multiply(b2).multiply(b3) + ""));
                    BigDecimal b4 = new BigDecimal(yongjin);
                    tv_yongjin.setText(keepDouble(b1.multiply(b2).multiply(b3).multiply(b4) + ""));
                } else {
                    BigDecimal b1 = new BigDecimal(S1);
                    BigDecimal b2 = new BigDecimal(et_area.getText().toString());
                    BigDecimal b3 = new BigDecimal(et_year.getText().toString());
                    et_leftPay.setText(keepDouble(b1.multiply(b2).multiply(b3) + ""));
                    BigDecimal b4 = new BigDecimal(yongjin);
                    tv_yongjin.setText(keepDouble(b1.multiply(b2).multiply(b3).multiply(b4) + ""));
                }
            }
        } else {
            et_leftPay.setText(keepDouble(S1));
            BigDecimal b1 = new BigDecimal(S1);
            BigDecimal b2 = new BigDecimal(yongjin);
            tv_yongjin.setText(keepDouble(b1.multiply(b2) + ""));
        }
    }


    /**
     * Only a status of "success" ends the screen, returning RESULT_OK to the caller. Any other
     * status just closes the dialog and keeps the form, so the user can submit again.
     */
    @Override
    public void setOrderDataSuccess(BaseBean bean) {
        if (mCustomProgress != null) {
            if (mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
        if (bean.getStatus().equals("success")) {
            showToast("订单已生成");
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Shows the presenter's message after closing any open dialog.
     */
    @Override
    public void error(String msg) {
        if (mCustomProgress != null) {
            if (mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
        showToast(msg);
    }

    /**
     * Called by the presenter to register itself; init needs this to have happened before it
     * requests the land details.
     */
    @Override
    public void setPersenter(CreateOrderActivityContract.CreateOrderPersenter presenter) {
        this.createOrderPersenter = presenter;
    }

    /**
     * Network failures show a fixed toast instead of the message.
     */
    @Override
    public void onHttpError(String msg) {
        if (mCustomProgress != null) {
            if (mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
        showToast("网络错误");
    }

    /**
     * Rounds to two decimals half up, for example "2.345" to "2.35" and "600" to "600.00". Empty
     * or non-numeric text returns an empty string.
     */
    private String keepDouble(String numStr) {
        try {
            return new BigDecimal(numStr).setScale(2, BigDecimal.ROUND_HALF_UP) + "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Sums the remainder, deposit and commission, leaving out any that are empty, and writes the
     * rounded sum to tv_amount, for example 500.00 + 100 + 30.00 = "630.00". When all three are
     * empty the total is cleared. A value that cannot be parsed is caught and leaves the total as
     * it was.
     */
    private void autoCalculateAmount() {
        try {
            //第一种情况
            if (!TextUtils.isEmpty(et_leftPay.getText().toString())) {
                BigDecimal b1 = new BigDecimal(et_leftPay.getText().toString());
                if (TextUtils.isEmpty(et_aheadPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    tv_amount.setText(keepDouble(b1 + ""));
                } else if (!TextUtils.isEmpty(et_aheadPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal b2 = new BigDecimal(et_aheadPay.getText().toString());
                    tv_amount.setText(keepDouble(b1.add(b2) + ""));
                } else if (TextUtils.isEmpty(et_aheadPay.getText().toString()) && !TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal b3 = new BigDecimal(tv_yongjin.getText().toString());
                    tv_amount.setText(keepDouble(b1.add(b3) + ""));
                } else if (!TextUtils.isEmpty(et_aheadPay.getText().toString()) && !TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                    BigDecimal b2 = new BigDecimal(et_aheadPay.getText().toString());
                    BigDecimal b3 = new BigDecimal(tv_yongjin.getText().toString());
                    tv_amount.setText(keepDouble(b1.add(b2).add(b3) + ""));
                }
            } else {
                //第二种情况
                if (!TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                    // Reached with an empty remainder, so only the deposit and the commission can
                    // contribute.
                    BigDecimal b2 = new BigDecimal(et_aheadPay.getText().toString());
                    if (TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                        tv_amount.setText(keepDouble(b2 + ""));
                    } else if (!TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                        BigDecimal b1 = new BigDecimal(et_leftPay.getText().toString());
                        tv_amount.setText(keepDouble(b2.add(b1) + ""));
                    } else if (TextUtils.isEmpty(et_leftPay.getText().toString()) && !TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                        BigDecimal b3 = new BigDecimal(tv_yongjin.getText().toString());
                        tv_amount.setText(keepDouble(b2.add(b3) + ""));
                    } else if (!TextUtils.isEmpty(et_leftPay.getText().toString()) && !TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                        BigDecimal b1 = new BigDecimal(et_leftPay.getText().toString());
                        BigDecimal b3 = new BigDecimal(tv_yongjin.getText().toString());
                        tv_amount.setText(keepDouble(b1.add(b2).add(b3) + ""));
                    }
                } else {
                    //第三种
                    if (!TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                        // Reached with both the remainder and the deposit empty, so only the
                        // commission can contribute.
                        BigDecimal b3 = new BigDecimal(tv_yongjin.getText().toString());
                        if (TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                            tv_amount.setText(keepDouble(b3 + ""));
                        } else if (!TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                            BigDecimal b1 = new BigDecimal(et_leftPay.getText().toString());
                            tv_amount.setText(keepDouble(b1.add(b3) + ""));
                        } else if (TextUtils.isEmpty(et_leftPay.getText().toString()) && !TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                            BigDecimal b2 = new BigDecimal(et_aheadPay.getText().toString());
                            tv_amount.setText(keepDouble(b2.add(b3) + ""));
                        } else if (!TextUtils.isEmpty(et_leftPay.getText().toString()) && !TextUtils.isEmpty(et_aheadPay.getText().toString())) {
                            BigDecimal b1 = new BigDecimal(et_leftPay.getText().toString());
                            BigDecimal b2 = new BigDecimal(et_aheadPay.getText().toString());
                            tv_amount.setText(keepDouble(b1.add(b2).add(b3) + ""));
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(et_leftPay.getText().toString()) && TextUtils.isEmpty(et_aheadPay.getText().toString()) && TextUtils.isEmpty(tv_yongjin.getText().toString())) {
                tv_amount.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Input filter that refuses a newline. For "\n" it returns the replaced part of the existing
     * text, so nothing changes; any other input is kept as typed.
     */
    class EditTextEnterFilter implements InputFilter {
        private Context context;

        public EditTextEnterFilter(Context c) {
            context = c;

        }

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            if (source.equals("\n")) {
                return dest.subSequence(dstart, dend);
            }

            return dest.subSequence(dstart, dstart) + source.toString();
        }
    }

    /**
     * Sets the phone fields' filters in order: a single space is dropped, the length is capped at
     * maxLength, input carrying an UnderlineSpan is dropped, and a newline is refused. setFilters
     * replaces any filters the field already had.
     */
    public void setEditTextInhibitInputSpaChat(EditText editText, int maxLength) {

        // 过滤空格

        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) return "";

                return null;
            }
        };
        // 过滤带下划线的输入
        InputFilter underLindFilter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                SpannableString spanned = new SpannableString(source);
                int size = spanned.length();
                Object[] spans = spanned.getSpans(0, size, Object.class);
                if (spans != null) {
                    for (Object o : spans) {
                        if (o instanceof UnderlineSpan) {
                            return "";
                        }
                    }
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(maxLength), underLindFilter, new EditTextEnterFilter(this)});
    }

    /**
     * A dialog still showing when its activity is destroyed leaks its window, so any open progress
     * dialog is closed first.
     */
    @Override
    protected void onDestroy() {
        if (mCustomProgress != null) {
            if (mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
        super.onDestroy();
    }
}
