/*
 * Runs the screen for publishing a new goods listing or editing an existing one, including up to
 * nine pictures, an optional short video, address, category, trade method, price and phone. A
 * non-empty goods_code extra switches to edit mode: the presenter's answer arrives in upGoodsData,
 * which fills the form and every flag that releaseInfo checks. Otherwise the releaseType extra
 * picks the title and the category dialog. Address and price come back from other screens through
 * onActivityResult, and the category comes from a bottom dialog. On release, local pictures are
 * compressed and uploaded first, then the video, and only then is the presenter's add or update
 * call made, so each upload callback carries the same form map forward.
 */
package com.example.mlxcshopping.ui.resource.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mlxcshopping.Bean.GoodsDataBean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.mlxcshopping.ui.address.Address_Acitivity;
import com.example.mlxcshopping.ui.resource.adapter.ReleasePicAdapter;
import com.example.mlxcshopping.ui.resource.contract.ResourceReleaseContract;
import com.example.mlxcshopping.ui.resource.persenter.ResourceReleasePerenterImpl;
import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.bean.ImageInfo;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.CheckPhone;
import com.example.utilslibrary.utils.ImageFileter;
import com.example.utilslibrary.utils.VideoUtils;
import com.example.utilslibrary.utils.netUtlis.UploadPicHelper;
import com.example.utilslibrary.utils.netUtlis.UploadVideoHelper;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.EditTextWithScrollView;
import com.example.utilslibrary.view.MyDialog;
import com.example.utilslibrary.view.MyRadioGroup;
import com.nanchen.compresshelper.CompressHelper;
import com.yanzhenjie.album.Album;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * Acts as the view side of the release contract: the presenter is stored by setPersenter and
 * reports back through upGoodsData, releaseSuccess, error and onHttpError, while all form state
 * lives in the fields below and is read by the release click.
 */
public class Resource_Release_Activity extends BaseShoppingNetActivity implements ResourceReleaseContract.ResourceReleaseView<ResourceReleaseContract.ResourceReleasePersenter> {

    private RadioGroup mTransType;
    private ImageView mBack, mIcon;
    private TextView mTitle, mRightTv, mAddressName, mSonName, mText, mText2, mPriceText, mTitleText;
    private CheckBox mIsNews;
    private TextView mTitleIndex, mContentText, mContentIndex;
    private RelativeLayout mIsProduct, mAddress, mShopTitleLayout, son;
    private EditText mTitleEdit, mPickAddressEdit, mPhoneEdit;
    private EditTextWithScrollView mContentEdit;
    private ImageView mImage2, mVideoImg, mVideoDelete;
    private LinearLayout mCategory, mPickItem;
    private RelativeLayout mPrice, mSon;
    private RadioButton mMention, mMail;
    private ImageView mImage;
    private Button mReleaseButton;
    private RecyclerView mReleasePicRec;
    private ReleasePicAdapter releasePicAdapter;
    /**
     * Grid model: chosen pictures in display order, followed by one add placeholder whose
     * getImagePathOrResId is an Integer resource id while fewer than nine pictures are held. Local
     * picks carry a String path in getImagePathOrResId, and entries loaded from the server are
     * read through getImageNetOrResId. Many checks rely on this shape, for example list.size() <=
     * 1 meaning no picture at all.
     */
    private ArrayList<ImageInfo> list = new ArrayList<>();
    /**
     * Scratch list used in two ways: it collects every picture path and URL for the viewer, and on
     * release it is cleared and refilled with compressed copies of the local pictures only, which
     * are what gets uploaded.
     */
    private ArrayList<String> listPic = new ArrayList<>();
    /**
     * Server picture URLs as they were when the goods were loaded for editing; comparePic diffs
     * the grid against this list to find the deleted ones.
     */
    private List<String> comparePicList = new ArrayList<>();
    private CustomProgress mCustomProgress;
    ResourceReleaseContract.ResourceReleasePersenter resourceReleasePersenter;
    /**
     * Number of items returned by the last album pick.
     */
    private int size;
    /**
     * Pictures that may still be picked; it is recomputed from the grid before each album pick and
     * given back by one for each rejected pick, failed image or deleted picture.
     */
    private int count = 9;//图片最大选择
    /**
     * Set by the trade-method listener or the edit load; the price screen stays closed until it is
     * true.
     */
    private Boolean isTransType = false;//是否选择交易方式
    /**
     * Price form values, written only from the price screen's result or the server copy in edit
     * mode, and blanked when the trade method or the new/used flag changes after a price was
     * filled.
     */
    private String price, price_unit, trans_type, min_amount, max_amount, trans_price, old_price, is_new;
    private String son_code, son_name, prov_code, prov_name, city_code, city_name, area_code, area_name, state,
            street_code, street_name, village_code, village_name;
    /**
     * Maps each server picture URL to its picture id, so comparePic can turn deleted URLs into the
     * ids sent as delPic.
     */
    private Map<String, Integer> mapDelPic = new HashMap<>();
    private String phone;
    /**
     * True until a category is chosen in the dialog or loaded for editing; releaseInfo refuses to
     * publish while it holds.
     */
    private boolean isCategory = true;
    /**
     * Mirrors the pick-up trade method; while true, releaseInfo requires the pick-up address.
     */
    private boolean isPick = false;
    private UserBean.DataBean user;
    /**
     * Set once a price has come back from the price screen or the server. The trade-method and
     * new/used listeners clear the price text but leave this flag true, so releaseInfo's check on
     * the empty text is what forces the price to be filled again.
     */
    private boolean isFillPrice = false;
    /**
     * Location read from preferences when the activity is built; edit mode replaces both values
     * with the goods' stored coordinates.
     */
    private String longitude = BaseApp.getInstance().getPreferencesConfig().getString("longitude");
    private String latitude = BaseApp.getInstance().getPreferencesConfig().getString("latitude");
    /**
     * Category layout inflated for the current releaseType; showDialogs reuses this same view for
     * every dialog it opens, and while it is null no category dialog can be shown.
     */
    private View dialogview;
    private MyRadioGroup categoryGroup;
    private MyDialog mMyDialog;
    private boolean isEdit = false;//是否是编辑操作
    private String releaseType;
    /**
     * Only ever set in edit mode, where it decides whether the video path must be uploaded again
     * or the server copy is kept.
     */
    private boolean editVideo = false;//是否编辑视频
    private boolean orginVideo = false;

    @Override
    protected void initView() {
        // Only the presenter is constructed here; resourceReleasePersenter is assigned only in
        // setPersenter, and init uses it in edit mode, so the presenter must have been handed back
        // by then.
        new ResourceReleasePerenterImpl(this);
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mIcon = (ImageView) findViewById(R.id.icon);
        mIsProduct = (RelativeLayout) findViewById(R.id.isProduct);
        mBack.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mRightTv = (TextView) findViewById(R.id.right_tv);
        mTitleEdit = (EditText) findViewById(R.id.titleEdit);
        mContentEdit = (EditTextWithScrollView) findViewById(R.id.contentEdit);
        mIcon.setOnClickListener(this);
        mIsProduct.setOnClickListener(this);
        mRightTv.setVisibility(View.GONE);
        mRightTv.setOnClickListener(this);
        mTitleEdit.setOnClickListener(this);
        mContentEdit.setOnClickListener(this);
        mReleasePicRec = (RecyclerView) findViewById(R.id.releasePicRec);
        // Three columns, so nine pictures fill three full rows.
        mReleasePicRec.setLayoutManager(new GridLayoutManager(this, 3));
        mReleasePicRec.setOnClickListener(this);
        mAddressName = (TextView) findViewById(R.id.addressName);
        mAddress = (RelativeLayout) findViewById(R.id.address);
        mAddress.setOnClickListener(this);
        mCategory = (LinearLayout) findViewById(R.id.category);
        mPrice = (RelativeLayout) findViewById(R.id.price);
        mPrice.setOnClickListener(this);
        mMention = (RadioButton) findViewById(R.id.mention);
        mMail = (RadioButton) findViewById(R.id.mail);
        mTransType = (RadioGroup) findViewById(R.id.trans_type);
        mShopTitleLayout = (RelativeLayout) findViewById(R.id.shop_title_layout);
        mMention.setOnClickListener(this);
        mMail.setOnClickListener(this);
        mTransType.setOnClickListener(this);
        mReleaseButton = (Button) findViewById(R.id.release_button);
        mReleaseButton.setOnClickListener(this);
        mIsNews = (CheckBox) findViewById(R.id.isNews);
        mPickAddressEdit = (EditText) findViewById(R.id.pick_addressEdits);
        mPhoneEdit = (EditText) findViewById(R.id.phoneEdit);
        mPickItem = (LinearLayout) findViewById(R.id.pickItem);
        mImage = (ImageView) findViewById(R.id.image);
        mSonName = (TextView) findViewById(R.id.son_name);
        mText = (TextView) findViewById(R.id.text);
        mText2 = (TextView) findViewById(R.id.text2);
        mPriceText = (TextView) findViewById(R.id.priceText);
        mImage2 = (ImageView) findViewById(R.id.image2);
        mVideoImg = (ImageView) findViewById(R.id.video_img);
        mVideoImg.setOnClickListener(this);
        mVideoDelete = (ImageView) findViewById(R.id.video_delete);
        mVideoDelete.setOnClickListener(this);
        mTitleText = (TextView) findViewById(R.id.titleText);
        mContentText = (TextView) findViewById(R.id.contentText);
        son = (RelativeLayout) findViewById(R.id.son);
        son.setOnClickListener(this);
        mTitleIndex = (TextView) findViewById(R.id.title_index);
        mContentIndex = (TextView) findViewById(R.id.content_index);
        // mSon and son are bound to the same view.
        mSon = (RelativeLayout) findViewById(R.id.son);
        // Lets the long body text scroll inside its own field.
        mContentEdit.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * 获取当前光标所在行（从1开始），无法获取时返回-1
     */
    private int getCurrentCursorLine(EditText edit) {
        // The selection start is -1 when the text has no cursor, and getLayout is null before the
        // field has been laid out; either case yields -1. Otherwise the zero-based line of the
        // cursor offset plus one is returned, so a cursor anywhere in the first line gives 1.
        int selectionStart = Selection.getSelectionStart(edit.getText());
        Layout layout = edit.getLayout();
        if (selectionStart != -1 && layout != null) {
            return layout.getLineForOffset(selectionStart) + 1;
        }
        return -1;
    }

    @Override
    protected int setLayout() {
        return R.layout.shop_resource_release_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        fullScreen(this, getResources().getColor(R.color.whiteBackground));
        setCurrentActivity(this);

        // Consuming Enter key events on the phone, title and pick-up address fields keeps those
        // events from inserting line breaks; the body field gets no such listener.
        mPhoneEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        mTitleEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        mPickAddressEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

//pick_addressEdits
        mPickAddressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text sits at the right while it fits on one line with the cursor on that line;
                // once it wraps, or the cursor is on a later line, it switches to the left so
                // wrapped lines read from the start. The title and body watchers repeat the same
                // rule.
                if (getCurrentCursorLine(mPickAddressEdit) == 1) {
                    if (mPickAddressEdit.getLineCount() == 1) {
                        mPickAddressEdit.setGravity(Gravity.RIGHT);
                    } else {
                        mPickAddressEdit.setGravity(Gravity.LEFT);
                    }
                } else {
                    mPickAddressEdit.setGravity(Gravity.LEFT);
                }
            }
        });

        mTitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 30, for example 12 characters gives
                // 12/30; the limit itself is enforced only in releaseInfo, which counts the
                // trimmed text.
                mTitleIndex.setText(mTitleEdit.getText().toString().length() + "/30");
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (getCurrentCursorLine(mTitleEdit) == 1) {
                    if (mTitleEdit.getLineCount() == 1) {
                        mTitleEdit.setGravity(Gravity.RIGHT);
                    } else {
                        mTitleEdit.setGravity(Gravity.LEFT);
                    }
                } else {
                    mTitleEdit.setGravity(Gravity.LEFT);
                }
            }
        });

        mContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same counter for the body against 1000; releaseInfo again checks the trimmed
                // length.
                mContentIndex.setText(mContentEdit.getText().toString().length() + "/1000");
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (getCurrentCursorLine(mContentEdit) == 1) {
                    if (mContentEdit.getLineCount() == 1) {
                        mContentEdit.setGravity(Gravity.RIGHT);
                    } else {
                        mContentEdit.setGravity(Gravity.LEFT);
                    }
                } else {
                    mContentEdit.setGravity(Gravity.LEFT);
                }
            }
        });


        // A non-empty goods_code means an existing listing is being edited.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("goods_code"))) {//编辑商品
            isEdit = true;
            HashMap<String, String> map = new HashMap<>();
            map.put("goods_code", getIntent().getStringExtra("goods_code"));
            // Only the goods code is sent; the form stays empty until upGoodsData runs, and
            // releaseType stays null until then.
            resourceReleasePersenter.getGoodsData("https://api.farm-market.example/", "mlxc_resource_app/goods/getGoodsDetailForUpdate", map);
        } else {
            // In new-release mode the caller's releaseType chooses the title, the category layout
            // and the starting is_new: farm products send an empty is_new, while machinery starts
            // at "0" and shows the new/used check box.
            releaseType = getIntent().getStringExtra("releaseType");//发布类型 0:发布农产品 	1:发布销售农资
            switch (releaseType) {
                case "0":
                    mTitle.setText("农产品发布");
                    if (isEdit) {
                        mTitle.setText("编辑农产品");
                    }
                    dialogview = getLayoutInflater().inflate(R.layout.shop_product_dialog, null);
                    is_new = "";
                    break;
                case "1":
                    mTitle.setText("农机农资发布");
                    if (isEdit) {
                        mTitle.setText("编辑农机农资");
                    }
                    mIsProduct.setVisibility(View.VISIBLE);
                    dialogview = getLayoutInflater().inflate(R.layout.shop_machinery_dialog, null);
                    is_new = "0";
                    break;
            }
        }

        // The logged-in user supplies the member id and name for the release map; it is read once
        // here.
        user = BaseApp.getInstance().getLoginUser();

        //多图上传
        list.add(new ImageInfo(R.mipmap.shop_release_pic_add));
        // The grid starts with only the add placeholder.
        releasePicAdapter = new ReleasePicAdapter(R.layout.shop_item_release_pic_select, list);

        mReleasePicRec.setAdapter(releasePicAdapter);
        // Called by the adapter with the index of a picture that failed to display; the entry is
        // removed and its slot is returned to count.
        releasePicAdapter.setErrorImage(new ReleasePicAdapter.errorImage() {
            @Override
            public void removeErrorImage(int error) {
                count++;
                list.remove(error);
                releasePicAdapter.notifyDataSetChanged();
            }
        });
        // Child clicks inside a grid cell: the image either opens the viewer or the album, and the
        // delete icon removes that picture.
        releasePicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.img) {
                // A tap on a picture, local or from the server, opens the full-screen viewer at
                // that position; a tap on the add placeholder opens the album instead.
                if (list.get(position).getImagePathOrResId() instanceof String || list.get(position).getImageNetOrResId() instanceof String || list.size() >= 10) {
                    Intent intent = new Intent(this, ImageActivity.class);
                    intent.putExtra("position", position);//位置
                    // The viewer receives every picture path and URL in grid order; the
                    // placeholder adds nothing because its value is an Integer.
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
                    // Free slots are nine minus the pictures held, and the placeholder is one of
                    // list's entries, hence the +1: with three pictures list has four entries and
                    // count becomes 9 - 4 + 1 = 6.
                    if (list.size() > 0) {
                        //选择图片
                        count = 9 - list.size() + 1;
                    }

                    // The album is limited to count selections, so one pick can't push the grid
                    // past nine pictures.
                    Album.image(this)
                            .multipleChoice()
                            .camera(true)
                            .columnCount(4)
                            .selectCount(count)
                            .afterFilterVisibility(true
                            )//显示被过滤的图片
                            .onResult(result -> {
                                // count is lowered by everything picked, then raised by one for
                                // each file that is not an accepted image type or can't be
                                // compressed, so rejected files don't use up slots. Example: count
                                // 6, five picked, one rejected gives 6 - 5 + 1 = 2.
                                size = result.size();
                                count = count - size;
                                if (size > 0) {
                                    for (int i = 0; i < size; i++) {
                                        if (ImageFileter.accept(result.get(i).getPath()) && isLocal(result.get(i).getPath())) {
                                            list.add(new ImageInfo(result.get(i).getPath()));
                                        } else {
                                            count += 1;
                                            showToast("图片加载失败！");
                                        }
                                    }
                                    // New pictures were appended after the old placeholder, so the
                                    // placeholder, the entry holding an Integer, is dropped here
                                    // and appended again at the end if fewer than nine pictures
                                    // remain.
                                    for (int j = 0; j < list.size(); j++) {
                                        if (list.get(j).getImagePathOrResId() instanceof Integer) {
                                            list.remove(j);
                                        }
                                    }
                                    if (list.size() < 9) {
                                        list.add(new ImageInfo(R.mipmap.shop_release_pic_add));
                                    }
                                    releasePicAdapter.notifyDataSetChanged();
                                }
                            })
                            .start();
                }
            } else if (id == R.id.img_delete) {
                //删除图片
                if (list.size() > 0) {
                    // Only real pictures are removed; a delete on the placeholder changes nothing.
                    // Each removal gives one slot back to count.
                    if (list.get(position).getImagePathOrResId() instanceof String || list.get(position).getImageNetOrResId() != null) {
                        list.remove(position);
                        count += 1;
                    }
                    // With nine pictures the grid had no placeholder; after one is deleted, eight
                    // entries remain and the last is a picture, local or from the server, so the
                    // placeholder is appended again. Example: 9 entries, one deleted, 8 left,
                    // placeholder added, 9 entries again.
                    if (list.size() == 8 && list.get(7).getImagePathOrResId() instanceof String) {
                        list.add(new ImageInfo(R.mipmap.shop_release_pic_add));
                    }
                    if (list.size() == 8 && list.get(7).getImageNetOrResId() != null) {
                        list.add(new ImageInfo(R.mipmap.shop_release_pic_add));
                    }
                }
                releasePicAdapter.notifyDataSetChanged();
            }
        });

        //radioButton点击切换
        mTransType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any choice marks the trade method as set. Pick-up is "1" and reveals the pick-up
                // address row; mail is "2" and hides it. Switching from pick-up to mail also
                // clears the price text, because that price was entered for the other method.
                isTransType = true;
                if (checkedId == R.id.mention) {
                    trans_type = "1";
                    mPickItem.setVisibility(View.VISIBLE);
                    isPick = true;
                    //自提
                } else if (checkedId == R.id.mail) {
                    if ("1".equals(trans_type)) {
                        mPriceText.setText("");
                    }
                    trans_type = "2";
                    mPickItem.setVisibility(View.GONE);
                    isPick = false;
                }
                // A price already filled was entered for the previous trade method, so the price
                // fields are blanked and the unit goes back to the default also used by the price
                // click; trans_type is read back from the checked button so it matches the new
                // choice.
                if (isFillPrice) {
                    mPriceText.setText("");
                    if (mTransType.getCheckedRadioButtonId() == R.id.mention) {
                        trans_type = "1";
                        //自提
                    } else {
                        trans_type = "2";
                    }
                    trans_price = "";
                    price = "";
                    price_unit = "元/斤";
                    min_amount = "";
                    max_amount = "";
                    old_price = "";
                }
            }
        });
        mIsNews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new/used flag is passed to the price screen as isNews, so changing it blanks
                // a filled price in the same way as a trade-method change.
                if (isChecked) {
                    is_new = "1";//新，旧
                } else {
                    is_new = "0";
                }
                if (isFillPrice) {
                    mPriceText.setText("");
                    if (mTransType.getCheckedRadioButtonId() == R.id.mention) {
                        trans_type = "1";
                        //自提
                    } else {
                        trans_type = "2";
                    }
                    trans_price = "";
                    price = "";
                    price_unit = "元/斤";
                    min_amount = "";
                    max_amount = "";
                    old_price = "";
                }
            }
        });
    }

    /**
     * Serves as a readability test for a picked file: it counts as usable when compressing it
     * succeeds, and any exception rejects it. The compressed file returned here is not used;
     * release compresses the picture again.
     */
    private boolean isLocal(String result) {
        File file = new File(result);
        try {
            CompressHelper.getDefault(Resource_Release_Activity.this).compressToFile(file);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation in a centred popup: the left button only dismisses it and the
        // right one finishes the activity. The back click in onNoMultiClick builds the same popup.
        View view = QuickPopupBuilder.with(this)
                .contentView(R.layout.popwindow_quit)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.left, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, true)
                        .withClick(R.id.right, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }, true))
                .show()
                .getContentView();
        TextView textView = view.findViewById(R.id.title);
        // releaseType is null until upGoodsData runs in edit mode, so pressing back before the
        // data arrives asks without naming the kind of goods.
        switch (releaseType == null ? "" : releaseType) {
            case "0":
                textView.setText("农产品还未发布，确认离开吗？ ");
                break;
            case "1":
                textView.setText("农机农资还未发布，确认离开吗？");
                break;
        }
    }

    @Override
    public void onNoMultiClick(View v) {
        // Routes every click registered in initView by view id.
        int id = v.getId();
        if (id == R.id.back) {
            View view = QuickPopupBuilder.with(this)
                    .contentView(R.layout.popwindow_quit)
                    .config(new QuickPopupConfig()
                            .gravity(Gravity.CENTER)
                            .withClick(R.id.left, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, true)
                            .withClick(R.id.right, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }, true))
                    .show()
                    .getContentView();
            TextView textView = view.findViewById(R.id.title);
            switch (releaseType == null ? "" : releaseType) {
                case "0":
                    textView.setText("农产品还未发布，确认离开吗？ ");
                    break;
                case "1":
                    textView.setText("农机农资还未发布，确认离开吗？");
                    break;
            }

        } else if (id == R.id.address) {
            //地址
            Intent intent = new Intent(this, Address_Acitivity.class);
            intent.putExtra("title", mTitle.getText().toString());
            intent.putExtra("isLocation", false);
            // Request code 100; onActivityResult accepts the address only together with result
            // code 110.
            startActivityForResult(intent, 100);

        } else if (id == R.id.son) {
            //分类

            showDialogs();

        } else if (id == R.id.price) {
            //价格
            if (TextUtils.isEmpty(price_unit))//如果为空，默认元/斤
                price_unit = "元/斤";
            // The price screen depends on release type, new/used flag and trade method, so it
            // stays closed until a trade method is chosen. When a price already exists, it is sent
            // back in so the screen opens prefilled; the result returns under request 101.
            if (isTransType) {
                Intent intent = new Intent(this, Release_Price_Activity.class);
                intent.putExtra("releaseType", releaseType);
                intent.putExtra("isNews", mIsNews.isChecked());
                intent.putExtra("trans_type", trans_type);
                intent.putExtra("isFillPrice", isFillPrice);
                intent.putExtra("price_unit", price_unit);
                if (isFillPrice) {
                    intent.putExtra("trans_type", trans_type);
                    intent.putExtra("trans_price", trans_price);
                    intent.putExtra("price", price);
                    intent.putExtra("min_amount", min_amount);
                    intent.putExtra("max_amount", max_amount);
                    intent.putExtra("old_price", old_price);
                }
                openActivityForResult(intent, 101);
            } else {
                showToast("请先选择交易方式");
            }
        } else if (id == R.id.release_button) {
            //发布

            if (releaseInfo()) {
                // The progress dialog stays up until releaseSuccess, error, onHttpError or an
                // upload failure dismisses it.
                mCustomProgress = CustomProgress.show(this, "提交中...", false, null);
                //压缩图片
                listPic.clear();
                // Only local pictures, those with a String path, are compressed and queued for
                // upload; server pictures are already stored and are handled by URL.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getImagePathOrResId() instanceof String) {
                        File file = CompressHelper.getDefault(this).compressToFile(new File((String) list.get(i).getImagePathOrResId()));
                        listPic.add(file.getPath());
                    }
                }

                // All fields go into one string map that is shared by the branches below and the
                // upload callbacks, which add the picture, video and edit keys before the request
                // is sent.
                Map<String, String> map = new HashMap<>();
                map.put("title", mTitleEdit.getText().toString());
                map.put("content", mContentEdit.getText().toString());
                map.put("father_code", releaseType);
                map.put("son_code", son_code);
                map.put("son_name", son_name);
                map.put("price", price);
                map.put("price_unit", price_unit);
                map.put("min_amount", min_amount);
                map.put("max_amount", max_amount);
                map.put("trans_price", trans_price);
                map.put("trans_type", trans_type);
                // The pick-up address is sent only for pick-up; mail sends an empty one even if
                // the field still holds text.
                if ("1".equals(trans_type)) {
                    map.put("pick_address", mPickAddressEdit.getText().toString());
                } else {
                    map.put("pick_address", "");
                }
                map.put("phone", mPhoneEdit.getText().toString());
                map.put("is_new", is_new);
                map.put("old_price", old_price);
                map.put("prov_code", prov_code);//省
                map.put("prov_name", prov_name);
                map.put("city_code", city_code);//市
                map.put("city_name", city_name);
                map.put("area_code", area_code);//县
                map.put("area_name", area_name);
                map.put("street_code", street_code);//镇
                map.put("street_name", street_name);
                map.put("village_code", village_code);//村
                map.put("village_name", village_name);
                map.put("longitude", longitude);
                map.put("latitude", latitude);
                map.put("seller_member_id", user.getMember_id());
                map.put("creater", user.getReal_name());
                map.put("modifier", user.getReal_name());
                map.put("member_id", user.getMember_id());
                map.put("platform", "3");
                if (list.size() > 1) {
                    // No local pictures means an edit where only server pictures remain, so no
                    // picture upload is needed and the first picture left in the grid becomes the
                    // cover. comparePicList is filled only in upGoodsData, so this branch expects
                    // edit mode.
                    if (listPic.size() == 0) {//没有修改图片(只修改了文字部分)，直接发布
                        //默认封面
                        map.put("cover_pic", (String) list.get(0).getImageNetOrResId());
                        if (comparePic().size() > 0) {
                            // delPic is the id list with its brackets removed: ids [3, 7] become
                            // "3, 7".
                            map.put("delPic", comparePic().toString().substring(1, comparePic().toString().length() - 1));
                        }
                        map.put("goods_code", getIntent().getStringExtra("goods_code"));
                        map.put("state", state);
                        // The video is sent as after a picture upload: a newly chosen one is
                        // uploaded first, a deleted one is cleared, an untouched one is left out.
                        if (TextUtils.isEmpty(videoOrginPath)) {//没有视频，或者有视频删了
                            map.put("goods_video", "");
                        } else if (editVideo) {//如果编辑了
                            // The update is sent from the success callback so goods_video carries
                            // the new URL, and the return that follows keeps the update below from
                            // also running with the old map.
                            UploadVideoHelper.getInstance(this).uploadVideo(videoOrginPath, "9", new UploadVideoHelper.UploadSuccess() {
                                @Override
                                public void onSuccess(String url) {
                                    map.put("goods_video", url);
                                    resourceReleasePersenter.updataGoods("https://api.farm-market.example/", "/mlxc_resource_app/goods/updateGoods", map);
                                }

                                @Override
                                public void onError(String error) {
                                    if (mCustomProgress != null && mCustomProgress.isShowing()) {
                                        mCustomProgress.dismiss();
                                    }
                                    showToast(error);
                                }
                            });
                            return;
                        }
                        resourceReleasePersenter.updataGoods("https://api.farm-market.example/", "/mlxc_resource_app/goods/updateGoods", map);
                        return;
                    } else {

                        // All local pictures go up in one batch; only onMutiSuccess continues the
                        // release, and onError just closes the progress dialog.
                        UploadPicHelper.getInstance(this).mutiUpPic(listPic, "6", new UploadPicHelper.UploadSuccess() {

                            @Override
                            public void onSuccess(String url) {

                            }

                            @Override
                            public void onError(String error) {
                                if (mCustomProgress != null && mCustomProgress.isShowing()) {
                                    mCustomProgress.dismiss();
                                }
                            }

                            // The listPic parameter shadows the field and holds the URLs returned
                            // by the upload, not the local paths.
                            @Override
                            public void onMutiSuccess(ArrayList<String> listPic) {
                                if (isEdit) {//为编辑操作
                                    // The cover is the first grid entry: if it is a server picture
                                    // its URL is kept, otherwise it was a local pick and the first
                                    // URL returned by the upload is used. Example: a grid of
                                    // server picture A then local picture B keeps A as the cover.
                                    if (list.get(0).getImageNetOrResId() != null) {//没有改默认图片
                                        map.put("cover_pic", (String) list.get(0).getImageNetOrResId());
                                    } else {
                                        map.put("cover_pic", listPic.get(0));
                                    }
                                    if (comparePic().size() > 0) {
                                        map.put("delPic", (comparePic().toString().substring(1, comparePic().toString().length() - 1)));
                                    }
                                    // addPic holds only the newly uploaded URLs; pictures kept
                                    // from the server are not sent again, and removed ones travel
                                    // in delPic.
                                    map.put("addPic", listPic.toString().substring(1, listPic.toString().length() - 1));
                                    map.put("goods_code", getIntent().getStringExtra("goods_code"));
                                    map.put("state", state);
                                    // Three outcomes: an untouched video adds no goods_video key,
                                    // a newly picked one is uploaded first and its URL sent, and
                                    // no video sends an empty string.
                                    if (!TextUtils.isEmpty(videoOrginPath)) {//有视频
                                        if (isEdit) {//为编辑操作
                                            if (editVideo) {//如果编辑了
                                                UploadVideoHelper.getInstance(Resource_Release_Activity.this).uploadVideo(videoOrginPath, "9", new UploadVideoHelper.UploadSuccess() {
                                                    @Override
                                                    public void onSuccess(String url) {
                                                        map.put("goods_video", url);
                                                        resourceReleasePersenter.updataGoods("https://api.farm-market.example/", "/mlxc_resource_app/goods/updateGoods", map);
                                                    }

                                                    @Override
                                                    public void onError(String error) {
                                                        if (mCustomProgress != null && mCustomProgress.isShowing()) {
                                                            mCustomProgress.dismiss();
                                                        }
                                                        showToast(error);
                                                    }
                                                });
                                            } else {//原视频未改动，不重新上传
                                                resourceReleasePersenter.updataGoods("https://api.farm-market.example/", "/mlxc_resource_app/goods/updateGoods", map);
                                            }
                                        }
                                    } else {//没有视频，或者有视频删了
                                        map.put("goods_video", "");
                                        resourceReleasePersenter.updataGoods("https://api.farm-market.example/", "/mlxc_resource_app/goods/updateGoods", map);
                                    }

                                } else {
                                    //默认封面
                                    map.put("cover_pic", listPic.get(0));
                                    //其他图片
                                    map.put("addPic", listPic.toString().substring(1, listPic.toString().length() - 1));
                                    // For a new release, the first uploaded URL is the cover and
                                    // is also part of addPic with the rest. A chosen video is
                                    // uploaded before addGoods so the request can carry its URL.
                                    if (!TextUtils.isEmpty(videoOrginPath)) {//有视频
                                        UploadVideoHelper.getInstance(Resource_Release_Activity.this).uploadVideo(videoOrginPath, "9", new UploadVideoHelper.UploadSuccess() {
                                            @Override
                                            public void onSuccess(String url) {
                                                map.put("goods_video", url);
                                                resourceReleasePersenter.releaseCommodity("https://api.farm-market.example/", "mlxc_resource_app/goods/addGoods", map);
                                            }

                                            @Override
                                            public void onError(String error) {
                                                if (mCustomProgress != null && mCustomProgress.isShowing()) {
                                                    mCustomProgress.dismiss();
                                                }
                                                showToast(error);
                                            }
                                        });
                                    } else {//没有视频
                                        map.put("goods_video", "");
                                        resourceReleasePersenter.releaseCommodity("https://api.farm-market.example/", "mlxc_resource_app/goods/addGoods", map);
                                    }

                                }
                            }
                        });

                    }

                } else if (isEdit) {
                    // In edit mode with no picture left, the update goes out with an empty cover
                    // and the ids of the deleted pictures.
                    map.put("cover_pic", "");
                    if (comparePic().size() > 0) {
                        map.put("delPic", comparePic().toString().substring(1, comparePic().toString().length() - 1));
                    }
                    map.put("goods_code", getIntent().getStringExtra("goods_code"));
                    map.put("state", state);
                    resourceReleasePersenter.updataGoods("https://api.farm-market.example/", "/mlxc_resource_app/goods/updateGoods", map);
                }
            }
        } else if (id == R.id.video_img) {
            // The picker allows one clip, recorded or chosen, limited to 20 seconds and 50 MB.
            Album.video(this)
                    .singleChoice()
                    .camera(true)
                    .columnCount(4)
                    .limitDuration(20 * 1000)//20秒之内
                    .limitBytes(50 * 1024 * 1024L)// 50 MB最大限制
                    .quality(0)// low quality (MediaStore.EXTRA_VIDEO_QUALITY 0); the served album names no constant for it
                    .afterFilterVisibility(true)
                    .onResult(result -> {
                        // The result is checked again. Duration must lie between 3 and 21 seconds,
                        // so a 2.5 s clip is refused while a 20.5 s clip passes, and size must not
                        // exceed 52,428,800 bytes. A refused clip leaves videoOrginPath empty.
                        if (result.get(0).getDuration() > 21 * 1000 || result.get(0).getDuration() < 3 * 1000) {
                            showToast("视频时长为3-20秒");
                            result.clear();
                            videoOrginPath = "";
                        } else if (result.get(0).getSize() > 50 * 1024 * 1024L) {//视频大小不能超过50M
                            showToast("视频大小不能超过50m");
                            result.clear();
                            videoOrginPath = "";
                        } else {
                            // In edit mode a new clip marks the video as changed, so release
                            // uploads it instead of keeping the server copy.
                            if (isEdit) {//为编辑操作
                                editVideo = true;
                            }
                            videoOrginPath = result.get(0).getPath();
                            Glide.with(this).load(result.get(0).getThumbPath()).into(mVideoImg);//显示封面图
                            // While a video is held, its thumbnail no longer opens the picker; the
                            // delete icon has to be used before another clip can be chosen.
                            mVideoImg.setClickable(false);
                            mVideoDelete.setVisibility(View.VISIBLE);
                            result.clear();

                        }
                    })
                    .start();

        } else if (id == R.id.video_delete) {
            // Deleting makes the thumbnail open the picker again and empties the path, so on
            // release goods_video is sent as an empty string.
            mVideoImg.setClickable(true);
            videoOrginPath = "";
            mVideoDelete.setVisibility(View.GONE);
            Glide.with(this).load(R.mipmap.shop_upload_video).into(mVideoImg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The address comes back under request 100 with result code 110. The label aligns left
        // when the name spans more than one line and right otherwise. Each of the five levels,
        // province down to village, is stored as a code and name pair for the release map.
        if (requestCode == 100 && resultCode == 110) {
            if (data != null) {
                //获取地址
                mAddressName.setText(data.getStringExtra("addressName"));
                if (mAddressName.getLineCount() > 1) {
                    mAddressName.setGravity(Gravity.LEFT);
                } else {
                    mAddressName.setGravity(Gravity.RIGHT);
                }
                prov_code = data.getStringExtra("mProvinceCode");
                prov_name = data.getStringExtra("mProvinceName");
                city_code = data.getStringExtra("mCityCode");
                city_name = data.getStringExtra("mCityName");
                area_code = data.getStringExtra("mCountyCode");
                area_name = data.getStringExtra("mCountyName");
                street_code = data.getStringExtra("mStreetCode");
                street_name = data.getStringExtra("mStreetName");
                village_code = data.getStringExtra("mVillageCode");
                village_name = data.getStringExtra("mVillageName");
            }
        }
        // Price result, request 101 with code 111: all price fields are replaced, including
        // trans_type, and the row shows that a price is filled. From now on isFillPrice makes the
        // trade-method and new/used listeners blank the price on change.
        if (requestCode == 101 && resultCode == 111) {
            if (data != null) {
                trans_type = data.getStringExtra("trans_type");
                trans_price = data.getStringExtra("trans_price");
                price = data.getStringExtra("price");
                price_unit = data.getStringExtra("price_unit");
                min_amount = data.getStringExtra("min_amount");
                max_amount = data.getStringExtra("max_amount");
                old_price = data.getStringExtra("old_price");
                isFillPrice = true;
                mPriceText.setText("已填写");
            }

        }
    }

    /**
     * Shows the category choices for the current release type in a bottom dialog; nothing happens
     * while dialogview is null.
     */
    private void showDialogs() {
        if (dialogview != null) {
            mMyDialog = new MyDialog(this, 0, 0, dialogview, R.style.dialog, Gravity.BOTTOM);

            mMyDialog.setCancelable(true);

            mMyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mMyDialog.dismiss(dialogview);
                }
            });
            categoryGroup = (MyRadioGroup) dialogview.findViewById(R.id.categoryGroup);
            ImageView close = (ImageView) dialogview.findViewById(R.id.close);

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMyDialog.dismiss(dialogview);
                }
            });
            // A chosen category is preselected; son_code is treated as one more than the group
            // index, so code "3" checks index 2.
            if (!TextUtils.isEmpty(son_code)) {
                categoryGroup.setChecked(Integer.parseInt(son_code) - 1);
            }
            // Picking a category stores its text and id as son_name and son_code, clears
            // isCategory and closes the dialog.
            categoryGroup.setOnChickedlinster(new MyRadioGroup.onChickedlinster() {
                @Override
                public void onRadioButtonChicked(String text, int id) {
                    son_name = text;
                    mSonName.setText(text);
                    son_code = id + "";
                    Log.e("TAG", text + ":" + id);
                    isCategory = false;
                    mMyDialog.dismiss(dialogview);
                }
            });
            mMyDialog.show();
        }
    }

    @Override
    public void setPersenter(ResourceReleaseContract.ResourceReleasePersenter resourceReleasePersenter) {
        // The only place the presenter reference is set.
        this.resourceReleasePersenter = resourceReleasePersenter;
    }

    @Override
    public void onHttpError(String error) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }

    }

    /**
     * Checks in this order and stops at the first failure with a toast: at least one picture, a
     * title of 1 to 30 trimmed characters, a body of 1 to 1000, an address, a category, a trade
     * method, a filled price, a pick-up address when picking up, and a phone number accepted by
     * CheckPhone. Returns true only when all checks pass.
     */
    private boolean releaseInfo() {
        // A single entry is the add placeholder on its own, so this means no picture has been
        // chosen.
        if (list.size() <= 1) {
            showToast("请至少上传一张图片");
            return false;
        }
        if (TextUtils.isEmpty(mTitleEdit.getText().toString().trim())) {
            showToast("请填写标题");
            return false;
        }
        if (mTitleEdit.getText().toString().trim().length() > 30) {
            showToast("标题内容超出上限");
            return false;
        }
        if (TextUtils.isEmpty(mContentEdit.getText().toString().trim())) {
            showToast("请填写正文");
            return false;
        }
        if (mContentEdit.getText().toString().trim().length() > 1000) {
            showToast("正文内容超出上限");
            return false;
        }
        if (TextUtils.isEmpty(prov_code)) {
            showToast("请选择地址");
            return false;
        }
        if (isCategory) {
            showToast("请选择分类");
            return false;
        }
        if (!isTransType) {
            showToast("请选择交易方式");
            return false;
        }
        // Both conditions are needed: isFillPrice stays true after a trade-method or new/used
        // change, while the price text is then cleared.
        if (!isFillPrice || TextUtils.isEmpty(mPriceText.getText().toString())) {
            showToast("请填写价格");
            return false;
        }
        if (isPick && TextUtils.isEmpty(mPickAddressEdit.getText().toString().trim())) {
            showToast("请输入自提地址");
            return false;
        }
        if (TextUtils.isEmpty(mPhoneEdit.getText().toString())) {
            showToast("请输入联系电话");
            return false;
        }
        if (!CheckPhone.checkCellphone(mPhoneEdit.getText().toString())) {
            showToast("请输入正确的联系电话");
            return false;
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        // Drops the dialog references after the base class has torn down the activity.
        super.onDestroy();
        mMyDialog = null;
        categoryGroup = null;
    }

    @Override
    public void releaseSuccess(BaseBeans baseBeans) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // An edit returns to the caller at once with RESULT_OK; listeners on the default EventBus
        // receive the boxed integer 1004.
        if (isEdit) {//编辑成功提示
            EventBus.getDefault().post(1004);
            setResult(RESULT_OK);
            finish();
        } else {
            //发布成功提示
            if (mCustomProgress != null && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
            // A new release shows a popup that neither an outside touch nor back can close.
            // Publishing again and the close icon both end in initialization, which finishes with
            // result 110; the other button opens CommodityV2_Activity with this release type and
            // clear set to false, then finishes.
            QuickPopupBuilder.with(this)
                    .contentView(R.layout.shop_release_success_dialog)
                    .config(new QuickPopupConfig()
                            .gravity(Gravity.CENTER)
                            .withClick(R.id.again, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initialization();
                                }
                            })
                            .withClick(R.id.out, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Resource_Release_Activity.this, CommodityV2_Activity.class);
                                    intent.putExtra("releaseType", releaseType);
                                    intent.putExtra("clear", false);
                                    openActivity(intent);
                                    finish();
                                }
                            })
                            .withClick(R.id.finish_image, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initialization();
                                }
                            })
                            .dismissOnOutSideTouch(false)

                    )
                    .show().setBackPressEnable(false);
        }
    }

    @Override
    public void error(String error) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast(error);
    }

    /**
     * Video to publish: a local file path after picking, the server URL when loaded for editing,
     * or empty or null when there is none. The release branches only test whether it is empty,
     * together with editVideo.
     */
    private String videoOrginPath;

    /**
     * 编辑商品数据
     */
    @Override
    public void upGoodsData(GoodsDataBean.DataBean dataBean) {

        // Fills the form from the goods being edited, restores the release type from father_code
        // and sets every flag that releaseInfo checks, so the loaded goods can be republished
        // without reopening the other screens.
        GoodsDataBean.DataBean.MlxcZczyGoodsBean goodsBean = dataBean.getMlxcZczyGoods();
        mTitleEdit.setText(goodsBean.getTitle());
        mContentEdit.setText(goodsBean.getContent());
        releaseType = goodsBean.getFather_code();

        // Loaded text starts right-aligned; the text watchers recompute alignment as soon as the
        // text is edited.
        mContentEdit.setGravity(Gravity.RIGHT);
        mPickAddressEdit.setGravity(Gravity.RIGHT);
        // Same setup as the new-release switch in init, now with isEdit true so the edit titles
        // replace the release ones.
        switch (releaseType) {
            case "0":
                mTitle.setText("农产品发布");
                if (isEdit) {
                    mTitle.setText("编辑农产品");
                }
                dialogview = getLayoutInflater().inflate(R.layout.shop_product_dialog, null);
                is_new = "";
                break;
            case "1":
                mTitle.setText("农机农资发布");
                if (isEdit) {
                    mTitle.setText("编辑农机农资");
                }
                mIsProduct.setVisibility(View.VISIBLE);
                dialogview = getLayoutInflater().inflate(R.layout.shop_machinery_dialog, null);
                is_new = "0";
                break;
        }
        // Setting the check box runs its listener only when the state actually changes;
        // isFillPrice is still false here, so no price is blanked.
        if (Objects.equals(goodsBean.getIs_new(), "1")) {
            mIsNews.setChecked(true);
        } else {
            mIsNews.setChecked(false);
        }

        trans_type = goodsBean.getTrans_type();
        // Checking a radio button runs the trade-method listener, which sets isTransType,
        // trans_type and isPick to match; isFillPrice is still false at this point, so that
        // listener does not blank the price loaded below.
        if (Objects.equals(trans_type, "1")) {
            mPickItem.setVisibility(View.VISIBLE);
            mMention.setChecked(true);
        } else {
            mPickItem.setVisibility(View.GONE);
            mMail.setChecked(true);
        }
        son_code = goodsBean.getSon_code();
        son_name = goodsBean.getSon_name();
        mSonName.setText(son_name);
        price = goodsBean.getPrice();
        price_unit = goodsBean.getPrice_unit();
        min_amount = goodsBean.getMin_amount();
        max_amount = goodsBean.getMax_amount();
        trans_type = goodsBean.getTrans_type();
        mPhoneEdit.setText(goodsBean.getPhone());
        trans_price = goodsBean.getTrans_price();
        mAddressName.setText(goodsBean.getGoods_address());
        prov_code = goodsBean.getProv_code();//省
        prov_name = goodsBean.getProv_name();
        city_code = goodsBean.getCity_code();//市
        city_name = goodsBean.getCity_name();
        area_code = goodsBean.getArea_code();//县
        area_name = goodsBean.getArea_name();
        street_code = goodsBean.getStreet_code();//镇
        street_name = goodsBean.getStreet_name();
        village_code = goodsBean.getVillage_code();//村
        village_name = goodsBean.getVillage_name();
        // Coordinates from the stored goods replace those read from preferences, so an edit keeps
        // the listing's original location.
        longitude = dataBean.getMlxcZczyGoods().getLongitude();
        latitude = dataBean.getMlxcZczyGoods().getLatitude();
        old_price = goodsBean.getOld_price();
        state = goodsBean.getState();


        // Each server picture becomes a grid entry and is recorded in comparePicList and, with its
        // id, in mapDelPic, the two inputs comparePic needs. The placeholder is appended unless
        // all nine slots are taken, for example four pictures give five entries.
        List<GoodsDataBean.DataBean.PicListBean> pic_list = dataBean.getPicList();
        list.clear();
        for (int i = 0; i < pic_list.size(); i++) {
            list.add(new ImageInfo(pic_list.get(i).getPic_url(), true));
            comparePicList.add(pic_list.get(i).getPic_url());
            mapDelPic.put(pic_list.get(i).getPic_url(), pic_list.get(i).getId());
        }
        if (pic_list.size() != 9) {
            list.add(new ImageInfo(R.mipmap.shop_release_pic_add));
        }
        releasePicAdapter.notifyDataSetChanged();

        // Marks the loaded price, trade method and category as present so releaseInfo passes
        // without a visit to those screens.
        isFillPrice = true;
        isTransType = true;
        isCategory = false;
        mPriceText.setText("已填写");
        //判断是否有视频（原有视频）
        if (!TextUtils.isEmpty(dataBean.getMlxcZczyGoods().getGoods_video())) {
            // The server URL stands in as the video path; editVideo stays false, so release keeps
            // the server video without uploading it unless a new clip is picked or it is deleted.
            videoOrginPath = dataBean.getMlxcZczyGoods().getGoods_video();
            mVideoDelete.setVisibility(View.VISIBLE);
            orginVideo = true;
            // The frame is fetched from the network on a worker thread and handed to handler,
            // which runs on the main thread where the ImageView can be set; a failed fetch sends a
            // null bitmap that the handler ignores.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try {
                        bitmap = VideoUtils.getNetVideoBitmap(dataBean.getMlxcZczyGoods().getGoods_video());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 创建消息
                    Message msg = Message.obtain();
                    msg.what = 0x01;
                    msg.obj = bitmap;
                    handler.sendMessage(msg);
                }
            }).start();
        }

        // The pick-up address field is only filled when the stored goods have one.
        if (!TextUtils.isEmpty(goodsBean.getPick_address())) {
            mPickAddressEdit.setText(goodsBean.getPick_address());
        }
    }

    /**
     * 对比原图片，返回删除图片
     */
    public List comparePic() {
        // Returns the ids of server pictures removed since loading. It builds a lookup of server
        // URLs still in the grid, keeps each original URL missing from it, and maps those URLs to
        // ids through mapDelPic. Example: loaded A, B, C with ids 3, 4, 5 while the grid still
        // shows A and C gives [4]. Outside edit mode comparePicList is empty, and so is the
        // result.
        List<String> delList = new ArrayList<>();
        List<Integer> deleteList = new ArrayList<>();
        Map<String, Integer> comparePic = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getImageNetOrResId() != null) {
                comparePic.put((String) list.get(i).getImageNetOrResId(), 1);
            }
        }
        for (String string : comparePicList) {
            if (comparePic.get(string) == null) {
                delList.add(string);
            }
        }
        for (String string : delList) {
            deleteList.add(mapDelPic.get(string));
        }
        return deleteList;
    }


    /**
     * Receives the video frame on the main thread, encodes it as PNG bytes and hands them to Glide
     * as the video thumbnail; a null bitmap leaves the current image in place.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Bitmap videoBitmap = (Bitmap) msg.obj;
            if (videoBitmap == null) {
                return;
            }
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            videoBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            byte[] bt = os.toByteArray();
            // A frame that arrives after the screen is gone is dropped: Glide throws on a load for
            // a destroyed activity.
            if (!isDestroyed()) {
                Glide.with(Resource_Release_Activity.this).load(bt).into(mVideoImg);//显示封面图
            }
        }

        ;
    };

    /**
     * 设置返回结果并关闭页面
     */
    private void initialization() {
        // Closes with result code 110 for the caller; both the publish-again button and the close
        // icon of the success popup end here.
        setResult(110);
        finish();
    }

}
