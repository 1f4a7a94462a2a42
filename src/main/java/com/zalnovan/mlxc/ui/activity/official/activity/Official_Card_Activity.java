/*
 * Lets a village official view and edit the village card for the logged-in user's village. On
 * start it fetches the card details, fills in the two phone fields and the introduction status,
 * lists the other sections, and loads up to nine existing pictures into a grid. Tapping a section
 * or the introduction row opens a rich-text web editor with the current text Base64-encoded in its
 * URL, and onActivityResult writes the edited text back by its cardLogo key. Saving validates the
 * form, asks for confirmation, compresses and uploads local images, works out which server
 * pictures were removed, and posts to the edit or the create endpoint depending on isEdit.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.bean.ImageInfo;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.EditTextUtil;
import com.example.utilslibrary.utils.ImageFileter;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.NetUtil;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.utils.netUtlis.UploadPicHelper;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.MyDialog;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CardBean;
import com.zalnovan.mlxc.bean.PhoneBean;
import com.zalnovan.mlxc.ui.activity.affairsHome.RichWebviewActivity;
import com.zalnovan.mlxc.ui.adapter.CardPicSelectApater;
import com.zalnovan.mlxc.ui.adapter.Card_Adapter;
import com.nanchen.compresshelper.CompressHelper;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
* @description:村委名片
*/
public class Official_Card_Activity extends BaseNetActivity {

    private ImageView back;
    private TextView title, introduction, titleRight;
    private ImageView right, search;
    /**
     * Adapter for the non-introduction sections shown in mRec; its rows come from detailsBeans,
     * and edited text is written back into them by index.
     */
    private Card_Adapter card_adapter;
    private EditText hotlinePhone;
    private Button upload;
    private LinearLayout lin;
    private CustomProgress mCustomProgress;
    /**
     * Logged-in user, read for the village code on every request and for the real name sent as
     * modifier or creater.
     */
    private UserBean.DataBean user;
    /**
     * Server id of the introduction detail row, set only when that row has non-empty content; it
     * is sent as "id" when an existing card is edited.
     */
    private String id;
    private RecyclerView mRec;
    private RecyclerView picSelect;//图片选择recyclerview
    /**
     * Sections other than the introduction, in server order, handed to card_adapter after each
     * load.
     */
    private ArrayList<CardBean.DataBean.MlxcCardDetailsBean> detailsBeans = new ArrayList<>();
    /**
     * Backing list of the picture grid: a local pick holds a String path in getImagePathOrResId, a
     * server picture holds its URL in getImageNetOrResId, and the camera tile holds an Integer
     * resource id.
     */
    private ArrayList<ImageInfo> list = new ArrayList<>();
    private CardPicSelectApater picApater;
    /**
     * Reused scratch list: filled with preview paths before ImageActivity is opened, and with
     * compressed file paths before upload.
     */
    private ArrayList<String> listPic = new ArrayList<>();//加载图片路径集合
    private ImageView tipGone;
    /**
     * Number of further pictures the album picker may return; it starts at 9, drops for each
     * server picture loaded and each pick, and rises again for each rejected or deleted picture.
     */
    private int count = 9;
    private int size;// 选取的图片数量
    private EditText standbyPhoneEdut;    //备用电话
    private String introText;    //乡村简介
    private String specialtyText;    //土特产品
    private String travelText;    //旅游特色
    private String cultureText;    //乡土文化
    private String economicText;    //经济概况
    /**
     * Index of the section row last tapped, so the editor result updates that same row.
     */
    private int position;//选择TextView位置
    /**
     * Server picture URLs as loaded, compared against list on save to find the ones the user
     * deleted.
     */
    private List<String> comparePicList = new ArrayList<>();
    /**
     * Maps each loaded server picture URL to its numeric server id, used to build removeIds.
     */
    private Map<String, Integer> mapDelPic = new HashMap<>();
    /**
     * Starts true and is set false only when the server returns no card data, which routes the
     * save to the create endpoint and sends an empty id.
     */
    private boolean isEdit = true;//标志   默认是编辑
    private EmptyLayout emptyLayout;

    @Override
    protected int setLayout() {
        return R.layout.activity_official_card;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        //禁止输入空格
        EditTextUtil.setEditTextInhibitInputSpaChat(hotlinePhone, 20);
        EditTextUtil.setEditTextInhibitInputSpaChat(standbyPhoneEdut, 20);
        title.setText(getTitle());
        // Must be non-null here, because getCardData on the next lines reads the village code at
        // once.
        user = App.getInstance().getLoginUser();
        card_adapter = new Card_Adapter(R.layout.item_card, new ArrayList<>());
        mRec.setLayoutManager(new LinearLayoutManager(this));
        mRec.setAdapter(card_adapter);
        // The request is asynchronous, so the listeners and the grid adapter below are set up
        // before any result arrives.
        getCardData();
        // Stores the tapped row so onActivityResult can write the edited text back to it.
        card_adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Official_Card_Activity.this.position = position;
            CardBean.DataBean.MlxcCardDetailsBean bean = (CardBean.DataBean.MlxcCardDetailsBean) adapter.getData().get(position);
            Intent intent = new Intent(Official_Card_Activity.this, RichWebviewActivity.class);
            intent.putExtra("Official", "1");
            intent.putExtra("TypeName", bean.getTypeName());
            intent.putExtra("webType", true);
            // The section text is Base64-encoded with NO_WRAP so it fits in a single query
            // parameter; empty or null content is encoded from an empty byte array, so a content
            // parameter is always present.
            intent.putExtra("URL", "file:///android_asset/index.html?urlType=" + "1" + "&picType=" +
                    "3" + "&totalNums=" + "2000" + "&content=" + (TextUtils.isEmpty(bean.getTypeContent()) ? Base64.encodeToString("".getBytes(), Base64.NO_WRAP) : Base64.encodeToString(bean.getTypeContent().getBytes(), Base64.NO_WRAP)));
            intent.putExtra("cardLogo", bean.getCardLogo());
            // Request code 101 is shared with the introduction row; the returned cardLogo extra
            // tells the two apart.
            openActivityForResult(intent, 101);
        });
        // Replaces the layout manager set a few lines above with one whose vertical scrolling is
        // turned off, so the section list does not scroll by itself.
        mRec.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }//禁止滑动
        });
        picSelect.setLayoutManager(new GridLayoutManager(this, 3));
        picApater = new CardPicSelectApater(R.layout.item_card_pic_select, list);
        // Called by the adapter when an image cannot be shown; the entry at that position is
        // replaced by a camera tile at the end, and one pick is returned to count.
        picApater.setErrorImage(new CardPicSelectApater.errorImage() {
            @Override
            public void removeErrorImage(int position) {
                // Posting to picSelect defers the list change until after the adapter's own
                // callback finishes, rather than changing its data while it is running.
                picSelect.post(new Runnable() {
                    @Override
                    public void run() {
                        count++;
                        list.remove(position);
                        list.add(new ImageInfo(R.mipmap.official_camera));
                        picApater.notifyDataSetChanged();
                    }
                });

            }
        });
        picSelect.setAdapter(picApater);
        picApater.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.img:
                    // An entry counts as the camera tile when neither field holds a String;
                    // list.size() < 10 allows up to nine images plus the tile.
                    if (!(list.get(position).getImagePathOrResId() instanceof String) && !(list.get(position).getImageNetOrResId() instanceof String) && list.size() < 10) {
                        //点击相机图标选择图片
                        if (list.size() > 0) {
                            // The tile occupies one slot, so with four images plus the tile (size
                            // 5), count = 9 - 5 + 1 = 5 more picks are allowed.
                            count = 9 - list.size() + 1;
                        }
                        Album.image(Official_Card_Activity.this)
                                .multipleChoice()
                                .camera(true)
                                .columnCount(4)
                                .selectCount(count)
                                .afterFilterVisibility(true)
                                .onResult(result -> {
                                    size = result.size();
                                    // count is lowered by the whole batch up front and raised
                                    // again for each pick that fails the readability check below.
                                    count = count - size;
                                    if (size > 0) {
                                        tipGone.setVisibility(View.GONE);
                                        for (int i = 0; i < size; i++) {
                                            // The extension test is case-sensitive, and break ends
                                            // the loop, so later picks in the same batch are not
                                            // added either.
                                            if (!(result.get(i).getPath().endsWith(".jpg")) && !(result.get(i).getPath().endsWith(".png")) && !(result.get(i).getPath().endsWith(".jpeg"))) {
                                                showToast("请上传正确格式的图片");
                                                break;

                                            }
                                            // Limit is 1024 * 1024 * 4 = 4,194,304 bytes.
                                            if ((result.get(i).getSize()) > 1024 * 1024 * 4) {
                                                showToast("图片大小不能超过4M");
                                                break;
                                            }
                                            // isLocal test-compresses the file, so a pick that
                                            // cannot be read is rejected here instead of failing
                                            // at upload time.
                                            if (ImageFileter.accept(result.get(i).getPath()) && isLocal(result.get(i).getPath())) {
                                                // Inserts at index i rather than appending, so a
                                                // batch of new picks goes to the front of the grid
                                                // in picked order, ahead of the earlier entries.
                                                list.add(i, new ImageInfo(result.get(i).getPath()));
                                            } else {
                                                count++;
                                                showToast("图片加载失败！");
                                                if (list.size() == 1 && list.get(0).getImagePathOrResId() instanceof Integer) {
                                                    tipGone.setVisibility(View.VISIBLE);
                                                    picSelect.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        // Removes the Integer camera tile, wherever it ended up
                                        // after the inserts, so that it can be re-added at the
                                        // end.
                                        for (int i = 0; i < list.size(); i++) {
                                            if (list.get(i).getImagePathOrResId() instanceof Integer) {
                                                list.remove(i);
                                            }
                                        }
                                        // Nine images fill the grid, so the camera tile is
                                        // re-added only when fewer than nine entries remain.
                                        if (list.size() < 9) {
                                            list.add(new ImageInfo(R.mipmap.order_pic_add_camera));
                                        }
                                        picApater.notifyDataSetChanged();
                                    }
                                }).start();
                    } else {//进入图片预览界面
                        // Collects every local path and server URL in grid order for the
                        // full-screen viewer, starting at the tapped position.
                        Intent intent = new Intent(Official_Card_Activity.this, ImageActivity.class);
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
                    }
                    break;
                // Only real images are removed. When just one entry, the tile, remains, the grid
                // is hidden and the empty-state image tipGone is shown instead.
                case R.id.img_delete://删除图片
                    if (list.size() > 0) {
                        if (list.get(position).getImagePathOrResId() instanceof String || list.get(position).getImageNetOrResId() != null) {
                            list.remove(position);
                            count++;
                            if (list.size() == 1) {
                                tipGone.setVisibility(View.VISIBLE);
                                picSelect.setVisibility(View.GONE);
                            }
                        }
                        // A full grid of nine images has no tile, so after one is deleted the
                        // eighth entry (index 7) is still an image, and a camera tile is appended
                        // again. The two checks cover a local image and a server image in that
                        // slot.
                        if (list.size() == 8 && list.get(7).getImagePathOrResId() instanceof String) {
                            list.add(new ImageInfo(R.mipmap.official_camera));
                        }
                        if (list.size() == 8 && list.get(7).getImageNetOrResId() != null) {
                            list.add(new ImageInfo(R.mipmap.official_camera));
                        }
                    }
                    picApater.notifyDataSetChanged();
                    break;

            }
        });
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        search = (ImageView) findViewById(R.id.search);
        search.setOnClickListener(this);
        titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        hotlinePhone = (EditText) findViewById(R.id.hotline_Phone);
        hotlinePhone.setOnClickListener(this);
        introduction = (TextView) findViewById(R.id.introduction);
        introduction.setOnClickListener(this);
        right = (ImageView) findViewById(R.id.right);
        right.setOnClickListener(this);
        lin = (LinearLayout) findViewById(R.id.lin);
        lin.setOnClickListener(this);
        picSelect = (RecyclerView) findViewById(R.id.pic_Rec);
        picSelect.setOnClickListener(this);
        tipGone = (ImageView) findViewById(R.id.tip_gone);
        tipGone.setOnClickListener(this);
        mRec = (RecyclerView) findViewById(R.id.rec);
        mRec.setOnClickListener(this);
        upload = (Button) findViewById(R.id.upload);
        upload.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        standbyPhoneEdut = (EditText) findViewById(R.id.standbyPhoneEdut);
    }

    /**
     * Click handler for the views registered in initView.
     */
    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Opens the same editor for the introduction, with webType false, the stored
            // introText, and the fixed "intro" logo that onActivityResult matches on.
            case R.id.lin:
                Intent intent = new Intent(this, RichWebviewActivity.class);
                intent.putExtra("TypeName", "乡村简介");
                intent.putExtra("Official", "1");
                intent.putExtra("webType", false);
                intent.putExtra("URL", "file:///android_asset/index.html?urlType=" + "1" + "&picType=" +
                        "3" + "&totalNums=" + "2000" + "&content=" + (TextUtils.isEmpty(introText) ? Base64.encodeToString("".getBytes(), Base64.NO_WRAP) : Base64.encodeToString(introText.getBytes(), Base64.NO_WRAP)));
                intent.putExtra("cardLogo", "intro");
                openActivityForResult(intent, 101);
                break;
            // Empty-state placeholder tapped: it runs the same picker flow as the camera tile, but
            // it appends picks to the end and makes the grid visible again.
            case R.id.tip_gone:
                if (list.size() > 0) {
                    count = 9 - list.size() + 1;
                }
                Album.image(Official_Card_Activity.this)
                        .multipleChoice()
                        .camera(true)
                        .columnCount(4)
                        .selectCount(count)
                        .afterFilterVisibility(true)
                        .onResult(result -> {
                            size = result.size();
                            count = count - size;
                            if (size > 0) {
                                tipGone.setVisibility(View.GONE);
                                picSelect.setVisibility(View.VISIBLE);
                                for (int i = 0; i < size; i++) {
                                    if (!(result.get(i).getPath().endsWith(".jpg")) && !(result.get(i).getPath().endsWith(".png")) && !(result.get(i).getPath().endsWith(".jpeg"))) {
                                        showToast("请上传正确格式的图片");
                                        break;

                                    }
                                    if ((result.get(i).getSize()) > 1024 * 1024 * 4) {
                                        showToast("图片大小不能超过4M");
                                        break;
                                    }
                                    if (ImageFileter.accept(result.get(i).getPath()) && isLocal(result.get(i).getPath())) {
                                        // Appended here, whereas the camera-tile flow inserts at
                                        // the front; with an empty grid the order comes out the
                                        // same.
                                        list.add(new ImageInfo(result.get(i).getPath()));
                                    } else {
                                        count++;
                                        showToast("图片加载失败！");
                                        if (list.size() == 1 && list.get(0).getImagePathOrResId() instanceof Integer) {
                                            tipGone.setVisibility(View.VISIBLE);
                                            picSelect.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getImagePathOrResId() instanceof Integer) {
                                        list.remove(i);
                                    }
                                }
                                if (list.size() < 9) {
                                    list.add(new ImageInfo(R.mipmap.order_pic_add_camera));
                                }
                                picApater.notifyDataSetChanged();
                            }
                        }).start();
                break;
            // Saving needs submissionInfo to pass first; the actual request starts from the
            // dialog's confirm button.
            case R.id.upload:
                if (submissionInfo()) {
                    showDialog();
                }
                break;
        }
    }

    /*
    *
    * 获取村长热线数据
    * */
    private void getPhoneData() {
        // Fetches the hotline by village code and shows the phone of the first returned entry; a
        // non-success status leaves the field unchanged.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("villageCode", user.getVillage_code());
        RetrofitUtils.getInstance().getHttp("https://api.village-card.example/", "mlxc_village_app/cardDetails/getCardPhoneByVillageCode", hashMap,
                new NetCallBack<PhoneBean>() {
                    @Override
                    public void onData(String data) {

                    }

                    @Override
                    public void onError(String errorStr) {

                    }

                    @Override
                    public void onSuccess(PhoneBean listBean) {
                        if ("success".equals(listBean.getStatus())) {
                            hotlinePhone.setText(listBean.getData().get(0).getPhone());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an editor result with result code 1002 on request 101 is applied; the returned
        // intent must carry TypeContent and cardLogo.
        if (resultCode == 1002 && requestCode == 101) {
            String content = data.getStringExtra("TypeContent");
            String cardLogo = data.getStringExtra("cardLogo");
            switch (cardLogo) {
                case "intro":
                    // The introduction is kept only in introText and shown as a filled or empty
                    // status label, not as a row in the section list.
                    introText = content;
                    if (TextUtils.isEmpty(introText)) {
                        introduction.setText("未填写");
                        introduction.setTextColor(getResources().getColor(R.color.textGray));
                    } else {
                        introduction.setText("已填写");
                        introduction.setTextColor(getResources().getColor(R.color.textBlack));
                    }
                    break;
                case "specialty":
                    specialtyText = content;
                    // Updates both the text field read at save time and the row at the stored
                    // position, so the list shows the new content.
                    card_adapter.getData().get(position).setTypeContent(content);
                    card_adapter.notifyDataSetChanged();
                    break;
                case "travel":
                    travelText = content;
                    card_adapter.getData().get(position).setTypeContent(content);
                    card_adapter.notifyDataSetChanged();
                    break;
                case "culture":
                    cultureText = content;
                    card_adapter.getData().get(position).setTypeContent(content);
                    card_adapter.notifyDataSetChanged();
                    break;
                case "economic":
                    economicText = content;
                    card_adapter.getData().get(position).setTypeContent(content);
                    card_adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Loads the card for the user's village code and rebuilds the sections, phone fields,
     * introduction status and picture grid from the first data entry.
     */
    private void getCardData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("villageCode", user.getVillage_code());
        // The blocking progress dialog is dismissed in onData and onError, each checking that it
        // still exists and is showing.
        mCustomProgress = CustomProgress.show(Official_Card_Activity.this, "加载中...", false, null);

        RetrofitUtils.getInstance().getHttp("https://api.village-card.example/", "mlxc_village_app/cardDetails/getCardDetailsByVillageCode", hashMap,
                new NetCallBack<CardBean>() {

                    @Override
                    public void onData(String data) {
                        if (mCustomProgress != null && mCustomProgress.isShowing()) {
                            mCustomProgress.dismiss();
                        }
                    }

                    @Override
                    public void onError(String errorStr) {
                        if (mCustomProgress != null && mCustomProgress.isShowing()) {
                            mCustomProgress.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(CardBean listBean) {
                        if ("success".equals(listBean.getStatus())) {
                            detailsBeans.clear();
                            List<CardBean.DataBean> data = listBean.getData();
                            List<CardBean.DataBean.MlxcCardDetailsBean> mlxcCardDetails = null;
                            // No card exists yet: isEdit becomes false and five empty sections are
                            // created with the same cardLogo keys the editor returns.
                            if (data.size() == 0) {
                                isEdit = false;
                                mlxcCardDetails = new ArrayList<>();
                                mlxcCardDetails.add(new CardBean.DataBean.MlxcCardDetailsBean("", "乡村简介", "", "", "", "", "intro", "", ""));
                                mlxcCardDetails.add(new CardBean.DataBean.MlxcCardDetailsBean("", "土特产品", "", "", "", "", "specialty", "", ""));
                                mlxcCardDetails.add(new CardBean.DataBean.MlxcCardDetailsBean("", "旅游特色", "", "", "", "", "travel", "", ""));
                                mlxcCardDetails.add(new CardBean.DataBean.MlxcCardDetailsBean("", "乡土文化", "", "", "", "", "culture", "", ""));
                                mlxcCardDetails.add(new CardBean.DataBean.MlxcCardDetailsBean("", "经济概况", "", "", "", "", "economic", "", ""));
                            } else {
                                mlxcCardDetails = data.get(0).getMlxcCardDetails();
                            }
                            // The intro row drives the introduction label, introText, id and both
                            // phone fields; every other row goes into detailsBeans and its text
                            // field.
                            for (int i = 0; i < mlxcCardDetails.size(); i++) {
                                if ("intro".equals(mlxcCardDetails.get(i).getCardLogo())) {
                                    if (TextUtils.isEmpty(mlxcCardDetails.get(i).getTypeContent())) {
                                        introduction.setText("未填写");
                                        introduction.setTextColor(getResources().getColor(R.color.textGray));
                                    } else {
                                        introduction.setText("已填写");
                                        introduction.setTextColor(getResources().getColor(R.color.textBlack));
                                        introText = mlxcCardDetails.get(i).getTypeContent();
                                        id = mlxcCardDetails.get(i).getId();
                                    }
                                    if (!TextUtils.isEmpty(mlxcCardDetails.get(i).getHotline())) {
                                        standbyPhoneEdut.setText(mlxcCardDetails.get(i).getHotline());
                                    }
                                    if (!TextUtils.isEmpty(mlxcCardDetails.get(i).getPhone())) {
                                        hotlinePhone.setText(mlxcCardDetails.get(i).getPhone());
                                    }
                                } else {
                                    detailsBeans.add(mlxcCardDetails.get(i));
                                    switch (mlxcCardDetails.get(i).getCardLogo()) {
                                        case "specialty":
                                            specialtyText = mlxcCardDetails.get(i).getTypeContent();
                                            break;
                                        case "travel":
                                            travelText = mlxcCardDetails.get(i).getTypeContent();
                                            break;
                                        case "culture":
                                            cultureText = mlxcCardDetails.get(i).getTypeContent();
                                            break;
                                        case "economic":
                                            economicText = mlxcCardDetails.get(i).getTypeContent();
                                            break;
                                    }
                                }
                            }
                            // Clears the grid and both deletion-tracking collections before
                            // refilling them, so a reload does not leave stale entries.
                            list.clear();
                            comparePicList.clear();
                            mapDelPic.clear();
                            if (listBean.getData().size() != 0) {
                                List<CardBean.DataBean.PicturesBean> pictures = listBean.getData().get(0).getPictures();
                                if (pictures != null && pictures.size() != 0) {
                                    picSelect.setVisibility(View.VISIBLE);
                                    // At most the first nine server pictures are loaded, and count
                                    // drops by one for each picture added.
                                    if (pictures.size() > 9) {
                                        for (int i = 0; i < 9; i++) {
                                            tipGone.setVisibility(View.GONE);
                                            list.add(new ImageInfo(pictures.get(i).getPictureUrl(), true));
                                            comparePicList.add(pictures.get(i).getPictureUrl());
                                            // The server id is parsed as an int and kept under its
                                            // URL, so comparePic can later turn removed URLs back
                                            // into ids.
                                            mapDelPic.put(pictures.get(i).getPictureUrl(), Integer.parseInt(pictures.get(i).getId()));
                                            count--;
                                        }
                                    } else {
                                        for (int i = 0; i < pictures.size(); i++) {
                                            tipGone.setVisibility(View.GONE);
                                            list.add(new ImageInfo(pictures.get(i).getPictureUrl(), true));
                                            comparePicList.add(pictures.get(i).getPictureUrl());
                                            mapDelPic.put(pictures.get(i).getPictureUrl(), Integer.parseInt(pictures.get(i).getId()));
                                            count--;
                                        }
                                    }
                                    // Adds the camera tile only when the grid has room, matching
                                    // the rule used after album picks.
                                    if (list.size() < 9) {
                                        list.add(new ImageInfo(R.mipmap.official_camera));
                                    }
                                    picApater.notifyDataSetChanged();
                                }
                            }
                            // Shows the non-intro sections; the introduction row was kept out of
                            // detailsBeans above.
                            card_adapter.setNewData(detailsBeans);
                        }
                    }
                });
    }

    //提交数据  此处没做非空判断因为必填内容已经进行判断，其他存在为空的情况比如土特产品....已经进行处理，都存为空字符传给后台
    private void upCard(HashMap<String, String> hashMap) {

        // Edits an existing card or creates a new one, depending on isEdit; on success the screen
        // closes, otherwise the server message is shown.
        if (isEdit) {//编辑名片
            RetrofitUtils.getInstance().postHeaderResults("https://api.village-card.example/", "mlxc_village_app/cardDetails/editCardDetails", hashMap,
                    new NetCallBack<BaseBean>() {
                        @Override
                        public void onData(String data) {

                        }

                        @Override
                        public void onError(String errorStr) {

                        }

                        @Override
                        public void onSuccess(BaseBean listBean) {
                            if ("success".equals(listBean.getStatus())) {
                                showToast(listBean.getMsg());
                                finish();
                            } else {
                                showToast(listBean.getMsg());
                            }
                        }
                    });
        } else {//新增名片
            // Only a new card sends creater, the current user's real name.
            hashMap.put("creater", user.getReal_name());
            RetrofitUtils.getInstance().postHeaderResults("https://api.village-card.example/", "mlxc_village_app/cardDetails/setCardDetails", hashMap,
                    new NetCallBack<BaseBean>() {
                        @Override
                        public void onData(String data) {

                        }

                        @Override
                        public void onError(String errorStr) {

                        }

                        @Override
                        public void onSuccess(BaseBean listBean) {
                            if ("success".equals(listBean.getStatus())) {
                                // The create branch shows a fixed toast text, while the edit
                                // branch shows the server's message.
                                showToast("修改成功");
                                finish();
                            } else {
                                showToast(listBean.getMsg());
                            }
                        }
                    });

        }
    }

    //提交数据时首先要进行数据保证
    private boolean submissionInfo() {
        // Checks run in order and stop at the first failure: network, hotline phone, introduction
        // text, then at least one picture.
        if (!NetUtil.isNetworkAvalible(this)) {
            showToast("请检查您的设备是否已经联网");
            return false;
        }
        if (TextUtils.isEmpty(hotlinePhone.getText().toString().trim())) {
            showToast("请填写村长热线");
            return false;
        }

        if (TextUtils.isEmpty(introText)) {
            showToast("请填写乡村简介");
            return false;
        }

        // The camera tile takes one entry, so size <= 1 means no picture has been added.
        if (list.size() <= 1) {
            showToast("请上传乡村相册");
            return false;
        }
        return true;
    }

    //删除数据库图片id

    public List comparePic() {
        List<String> picList = new ArrayList<>();
        List<Integer> picid = new ArrayList<>();
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getImageNetOrResId() != null) {
                // The map is used only as a set of the server URLs still present; its value 1 is
                // never read.
                map.put((String) list.get(i).getImageNetOrResId(), 1);
            }
        }
        for (String pic : comparePicList) {
            if (map.get(pic) == null) {
                picList.add(pic);//拿到了删除的图片集合
            }
        }
        for (String data : picList) {
            // Each removed URL came from comparePicList, which was filled together with mapDelPic,
            // so the lookup finds its id.
            picid.add(mapDelPic.get(data));//拿到了需要删除的图片id
        }
        return picid;
    }

    //弹窗对话框
    public void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.titledialog, null);
        MyDialog mMyDialog = new MyDialog(this, 0, 0, view, R.style.DialogTheme);
        mMyDialog.setCancelable(true);
        TextView content = view.findViewById(R.id.content);
        content.setText("是否确定保存？");
        TextView left = view.findViewById(R.id.left);
        left.setText("取消");
        TextView right = view.findViewById(R.id.right);
        right.setText("确定");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {//确认修改和新增处理方法
            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();
                HashMap<String, String> hashMap = new HashMap<>();
                // Editing sends the introduction row's id; creating sends an empty id.
                if (isEdit) {
                    hashMap.put("id", id);
                } else {
                    hashMap.put("id", "");
                }
                hashMap.put("member_id", App.getInstance().getLoginUser().getMember_id());
                hashMap.put("platform", "3");
                hashMap.put("villageCode", user.getVillage_code());
                hashMap.put("phone", hotlinePhone.getText().toString());
                hashMap.put("modifier", user.getReal_name());
                hashMap.put("hotline", standbyPhoneEdut.getText().toString());
                // Rich-text fields are URL-encoded, and the one-argument URLEncoder.encode uses
                // the platform default charset; empty sections are sent as encoded empty strings.
                hashMap.put("intro", TextUtils.isEmpty(introText) ? URLEncoder.encode("") : URLEncoder.encode(introText));
                hashMap.put("specialty", TextUtils.isEmpty(specialtyText) ? URLEncoder.encode("") : URLEncoder.encode(specialtyText));
                hashMap.put("travel", TextUtils.isEmpty(travelText) ? URLEncoder.encode("") : URLEncoder.encode(travelText));
                hashMap.put("culture", TextUtils.isEmpty(cultureText) ? URLEncoder.encode("") : URLEncoder.encode(cultureText));
                hashMap.put("economic", TextUtils.isEmpty(economicText) ? URLEncoder.encode("") : URLEncoder.encode(economicText));
                //所有的本地图片压缩后统一上传
                if (list.size() > 1) {
                    listPic.clear();//加载图片路径集合 每次进来前清空避免在操作图片的时候list的数量发生变化的数据不准确
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getImagePathOrResId() instanceof String) {
                            // Only local picks are compressed and uploaded; server pictures stay
                            // where they are and are tracked only through removeIds.
                            File newFile = CompressHelper.getDefault(Official_Card_Activity.this).compressToFile(new File((String) list.get(i).getImagePathOrResId()));
                            listPic.add(newFile.getPath());
                        }
                    }

                    // With no new local images, the save goes straight to upCard with an empty
                    // pictures field and whatever removals exist.
                    if (listPic.size() == 0) {
                        if (comparePic().size() > 0) {
                            // The list's toString is trimmed of its brackets, so [12, 15] becomes
                            // "12, 15".
                            hashMap.put("removeIds", comparePic().toString().substring(1, comparePic().toString().length() - 1));
                        } else {
                            hashMap.put("removeIds", "");
                        }
                        hashMap.put("pictures", "");
                        upCard(hashMap);
                    } else {
                        // Uploads all compressed files with type "3"; onMutiSuccess receives the
                        // resulting URLs, and only then is the card posted.
                        UploadPicHelper.getInstance(Official_Card_Activity.this).mutiUpPic(listPic, "3", new UploadPicHelper.UploadSuccess() {
                            @Override
                            public void onSuccess(String url) {

                            }

                            @Override
                            public void onMutiSuccess(ArrayList<String> list) {

                                // Unlike the branch above, removeIds is left out of the map
                                // entirely when nothing was removed.
                                if (comparePic().size() > 0) {
                                    hashMap.put("removeIds", comparePic().toString().substring(1, comparePic().toString().length() - 1));
                                }
                                // The uploaded URLs are reversed, then joined without brackets, so
                                // [a, b] is sent as "b, a".
                                Collections.reverse(list);
                                hashMap.put("pictures", list.toString().substring(1, list.toString().length() - 1));
                                upCard(hashMap);
                            }

                            @Override
                            public void onError(String error) {

                            }
                        });
                    }
                }
            }
        });
        mMyDialog.show();
    }

    //预加载图片判断图片状态防止因文件无法读取操作失败导致退出应用
    private boolean isLocal(String url) {
        try {
            CompressHelper.getDefault(this).compressToFile(new File(url));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
