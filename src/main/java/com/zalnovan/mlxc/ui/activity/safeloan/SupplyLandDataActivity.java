/*
 * Collects photos of land documents for a loan, in a personal mode with seven image slots or a
 * company mode with eight, and submits them. Tapping a slot opens a single-image picker; the
 * accepted path is stored at a fixed index of arrayPic1 or arrayPic2 and a compressed copy is
 * shown as a preview. On submit, checkInfo checks the required slots and a progress dialog opens.
 * A field map is then built, and uploadPic compresses and batch-uploads the filled slots, storing
 * each returned URL under the matching key. uploadBase then hands the map to the presenter, which
 * reports back through setDataSuccess, error or onHttpError, and each of those closes the progress
 * dialog.
 */
package com.zalnovan.mlxc.ui.activity.safeloan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.ImageFileter;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.example.utilslibrary.utils.netUtlis.UploadPicHelper;
import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseInfo;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.SupplyLandDataBean;
import com.zalnovan.mlxc.contract.SupplyLandDataActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.SupplyLandDataActPersenterImpl;
import com.nanchen.compresshelper.CompressHelper;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * 土地资料
 */
public class SupplyLandDataActivity extends BaseNetActivity implements View.OnClickListener, SupplyLandDataActivityContract.SupplyLandDataView<SupplyLandDataActivityContract.SupplyLandDataPersenter> {

    private ImageView back;
    private TextView title;


    private ImageView iv_personal;
    private ImageView iv_company;
    private TextView tva;
    private ImageView iv_tips_page7;
    private ImageView iv_1_1;
    private ImageView iv_tips_page8;
    private ImageView iv_1_2;
    private ImageView iv_2_1;
    private ImageView iv_2_2;
    private ImageView iv_3_1;
    private ImageView iv_3_2;
    private ImageView iv_4_1;
    private LinearLayout lly_personal;

    private ImageView iv_tips_page7_company;
    private ImageView iv_1_1_company;
    private ImageView iv_tips_page8_company;
    private ImageView iv_1_2_company;
    private ImageView iv_2_1_company;
    private ImageView iv_2_2_company;
    private ImageView iv_3_1_company;
    private ImageView iv_3_2_company;
    private ImageView iv_4_1_company;
    private ImageView iv_4_2_company;
    private LinearLayout lly_company;

    private TextView tv_btn_complete;
    private SupplyLandDataActivityContract.SupplyLandDataPersenter supplyLandDataPersenter;
    private EmptyLayout emptyLayout;
    private CustomProgress mCustomProgress;

    /**
     * Chooses which slot array and key list a submission uses. It starts true to match iv_personal
     * being selected in init, and switching modes keeps the other mode's picks.
     */
    private boolean isPersonal = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * title is assigned in initView, so this relies on initView having run first. The new
     * presenter instance is not kept here; the field is filled only by setPersenter.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("补充资料");
        new SupplyLandDataActPersenterImpl(this);

        iv_personal.setSelected(true);

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_supply_land_data;
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);

        iv_personal = (ImageView) findViewById(R.id.iv_personal);
        iv_personal.setOnClickListener(this);
        iv_company = (ImageView) findViewById(R.id.iv_company);
        iv_company.setOnClickListener(this);
        tva = (TextView) findViewById(R.id.tva);
        tva.setOnClickListener(this);
        iv_tips_page7 = (ImageView) findViewById(R.id.iv_tips_page7);
        iv_tips_page7.setOnClickListener(this);
        iv_1_1 = (ImageView) findViewById(R.id.iv_1_1);
        iv_1_1.setOnClickListener(this);
        iv_tips_page8 = (ImageView) findViewById(R.id.iv_tips_page8);
        iv_tips_page8.setOnClickListener(this);
        iv_1_2 = (ImageView) findViewById(R.id.iv_1_2);
        iv_1_2.setOnClickListener(this);
        iv_2_1 = (ImageView) findViewById(R.id.iv_2_1);
        iv_2_1.setOnClickListener(this);
        iv_2_2 = (ImageView) findViewById(R.id.iv_2_2);
        iv_2_2.setOnClickListener(this);
        iv_3_1 = (ImageView) findViewById(R.id.iv_3_1);
        iv_3_1.setOnClickListener(this);
        iv_3_2 = (ImageView) findViewById(R.id.iv_3_2);
        iv_3_2.setOnClickListener(this);
        iv_4_1 = (ImageView) findViewById(R.id.iv_4_1);
        iv_4_1.setOnClickListener(this);
        lly_personal = (LinearLayout) findViewById(R.id.lly_personal);
        lly_personal.setOnClickListener(this);

        iv_tips_page7_company = (ImageView) findViewById(R.id.iv_tips_page7_company);
        iv_tips_page7_company.setOnClickListener(this);
        iv_1_1_company = (ImageView) findViewById(R.id.iv_1_1_company);
        iv_1_1_company.setOnClickListener(this);
        iv_tips_page8_company = (ImageView) findViewById(R.id.iv_tips_page8_company);
        iv_tips_page8_company.setOnClickListener(this);
        iv_1_2_company = (ImageView) findViewById(R.id.iv_1_2_company);
        iv_1_2_company.setOnClickListener(this);
        iv_2_1_company = (ImageView) findViewById(R.id.iv_2_1_company);
        iv_2_1_company.setOnClickListener(this);
        iv_2_2_company = (ImageView) findViewById(R.id.iv_2_2_company);
        iv_2_2_company.setOnClickListener(this);
        iv_3_1_company = (ImageView) findViewById(R.id.iv_3_1_company);
        iv_3_1_company.setOnClickListener(this);
        iv_3_2_company = (ImageView) findViewById(R.id.iv_3_2_company);
        iv_3_2_company.setOnClickListener(this);
        iv_4_1_company = (ImageView) findViewById(R.id.iv_4_1_company);
        iv_4_1_company.setOnClickListener(this);
        iv_4_2_company = (ImageView) findViewById(R.id.iv_4_2_company);
        iv_4_2_company.setOnClickListener(this);
        lly_company = (LinearLayout) findViewById(R.id.lly_company);
        lly_company.setOnClickListener(this);

        tv_btn_complete = (TextView) findViewById(R.id.tv_btn_complete);
        tv_btn_complete.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);

        // Arrays.asList returns fixed-size lists, which is why uploadPic removes keys from a copy.
        // Index i of each list names the upload field for index i of arrayPic1 or arrayPic2, so
        // length and order must stay in step with those arrays and with the slot indices used in
        // onNoMultiClick.
        keyList1 = Arrays.asList("paperSeven", "paperEight", "villageAgreeBook", "landEvaluateTable", "contractPage", "loanUse", "landDescription");
        keyList2 = Arrays.asList("paperSeven", "paperEight", "businessLicense", "landEvaluateTable", "villageAgreeBook", "loanUse", "rentProve", "landDescription");

    }

    /**
     * Form fields for the current submission. It is rebuilt on each complete tap and then receives
     * the image URLs in the upload callback before uploadBase sends it.
     */
    private HashMap<String, String> map;
    /**
     * Local paths of the personal slots, indexed as in keyList1; a null or empty entry means the
     * slot was not filled. arrayPic2 does the same for the eight company slots and keyList2.
     */
    private String[] arrayPic1 = new String[7];//pic
    private String[] arrayPic2 = new String[8];//pic
    /**
     * Count of items in the most recent picker result.
     */
    private int size;

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                confirmQuit("未上传需要补齐的资料，确认离开吗？");
                break;
            // Only visibility, selection state and isPersonal change here; paths already picked in
            // either array stay until overwritten.
            case R.id.iv_personal:
                isPersonal = true;
                iv_personal.setSelected(true);
                iv_company.setSelected(false);
                lly_personal.setVisibility(View.VISIBLE);
                lly_company.setVisibility(View.GONE);
                break;
            case R.id.iv_company:
                isPersonal = false;
                iv_personal.setSelected(false);
                iv_company.setSelected(true);
                lly_personal.setVisibility(View.GONE);
                lly_company.setVisibility(View.VISIBLE);
                break;

            // Both modes share the same two tip popups.
            case R.id.iv_tips_page7:
                showPopWindow1();
                break;
            case R.id.iv_tips_page7_company:
                showPopWindow1();
                break;
            case R.id.iv_tips_page8:
                showPopWindow2();
                break;
            case R.id.iv_tips_page8_company:
                showPopWindow2();
                break;

            // The slot index is a position in arrayPic1 and so in keyList1; for example iv_2_1
            // fills index 2, which is sent as villageAgreeBook.
            case R.id.iv_1_1:
                chooseImg(iv_1_1, arrayPic1, 0);
                break;
            case R.id.iv_1_2:
                chooseImg(iv_1_2, arrayPic1, 1);
                break;
            case R.id.iv_2_1:
                chooseImg(iv_2_1, arrayPic1, 2);
                break;
            case R.id.iv_2_2:
                chooseImg(iv_2_2, arrayPic1, 3);
                break;
            case R.id.iv_3_1:
                chooseImg(iv_3_1, arrayPic1, 4);
                break;
            case R.id.iv_3_2:
                chooseImg(iv_3_2, arrayPic1, 5);
                break;
            case R.id.iv_4_1:
                chooseImg(iv_4_1, arrayPic1, 6);
                break;
            // Company slots use arrayPic2 and keyList2; iv_2_1_company fills index 2, sent as
            // businessLicense, which checkInfo requires.
            case R.id.iv_1_1_company:
                chooseImg(iv_1_1_company, arrayPic2, 0);
                break;
            case R.id.iv_1_2_company:
                chooseImg(iv_1_2_company, arrayPic2, 1);
                break;
            case R.id.iv_2_1_company:
                chooseImg(iv_2_1_company, arrayPic2, 2);
                break;
            case R.id.iv_2_2_company:
                chooseImg(iv_2_2_company, arrayPic2, 3);
                break;
            case R.id.iv_3_1_company:
                chooseImg(iv_3_1_company, arrayPic2, 4);
                break;
            case R.id.iv_3_2_company:
                chooseImg(iv_3_2_company, arrayPic2, 5);
                break;
            case R.id.iv_4_1_company:
                chooseImg(iv_4_1_company, arrayPic2, 6);
                break;
            case R.id.iv_4_2_company:
                chooseImg(iv_4_2_company, arrayPic2, 7);
                break;

            case R.id.tv_btn_complete:
                // Nothing is shown or sent when validation fails, since checkInfo has already
                // shown the reason.
                if (!checkInfo()) {
                    break;
                }
                // The dialog is not cancelable, so it stays up until an upload or presenter
                // callback, or onDestroy, dismisses it.
                mCustomProgress = CustomProgress.show(SupplyLandDataActivity.this, "数据上传中...", false, null);

                map = new HashMap<>();

                // getMember_id is called on the result directly, so a logged-in user must exist at
                // this point.
                UserBean.DataBean loginUser = App.getInstance().getLoginUser();
                map.put("member_id", loginUser.getMember_id());
                map.put("loanId", BaseInfo.loanId);
                map.put("id", BaseInfo.loanFileId);
                map.put("loanType", "1");
                map.put("loanMoney", BaseInfo.loanMoney);

                // loanRole marks which mode the images belong to, and only the active mode's array
                // and keys are uploaded.
                if (isPersonal) {
                    map.put("loanRole", "1");
                    uploadPic(arrayPic1, keyList1);
                } else {
                    map.put("loanRole", "2");
                    uploadPic(arrayPic2, keyList2);

                }

                break;
        }
    }

    /**
     * Personal mode requires slots 0 and 1; company mode requires slots 0, 1 and 2. Checking stops
     * at the first gap, so only one toast appears per tap.
     */
    private boolean checkInfo() {
        if (isPersonal) {
            if (TextUtils.isEmpty(arrayPic1[0]) || TextUtils.isEmpty(arrayPic1[1])) {
                showToast("经营权证图片必传");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(arrayPic2[0]) || TextUtils.isEmpty(arrayPic2[1])) {
                showToast("经营权证图片必传");
                return false;
            }
            if (TextUtils.isEmpty(arrayPic2[2])) {
                showToast("营业执照图片必传");
                return false;
            }
        }

        return true;
    }

    /**
     * 补充资料页面弹窗
     */
    private void showPopWindow1() {
        // Shown centered with outside taps disabled, so it is meant to close through the iv_x
        // control registered with withClick, whose own listener does nothing.
        QuickPopupBuilder.with(this)
                .contentView(R.layout.item_safeloan_dialog_supply1)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.iv_x, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }, true))
                .show()
                .setAllowDismissWhenTouchOutside(false);
    }


    /**
     * Same as showPopWindow1 but with the second tip layout.
     */
    private void showPopWindow2() {
        QuickPopupBuilder.with(this)
                .contentView(R.layout.item_safeloan_dialog_supply2)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.iv_x, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }, true))
                .show()
                .setAllowDismissWhenTouchOutside(false);
    }

    /**
     * Opens the Album picker limited to one image, with the camera allowed. The original path, not
     * the compressed copy, goes into picArray[position]; the compressed file serves only the
     * preview, and uploadPic compresses again from the stored path. A rejected or failing file
     * leaves any earlier pick in that slot unchanged.
     */
    private void chooseImg(ImageView iv, final String[] picArray, final int position) {
        Album.image(this) // Image selection.
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(1)
                .afterFilterVisibility(true) // Show the filtered files, but they are unavailable.
                .onResult(result -> {
                    size = result.size();
                    if (size > 0) {
                        String localpath = result.get(0).getPath();

                        // isLocal compresses the file once as a test; it is compressed a second
                        // time below for the preview.
                        if (ImageFileter.accept(localpath) && isLocal(localpath)
                                ) {
                            picArray[position] = localpath;

                            File compressFile = CompressHelper.getDefault(SupplyLandDataActivity.this).compressToFile(new File(localpath));
                            Glide.with(SupplyLandDataActivity.this).load(compressFile).into(iv);
                        } else {
                            showToast("图片加载失败！");
                        }

                    }
                }).start();
    }

    /**
     * Returns true when CompressHelper can compress the file without throwing, and false on any
     * exception; the compressed output is discarded.
     */
    private boolean isLocal(String localpath) {
        try {
            File compressFile = CompressHelper.getDefault(SupplyLandDataActivity.this).compressToFile(new File(localpath));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /*
    上传图片
     */
    private ArrayList<String> uoloadlistPic = new ArrayList<>();
    /**
     * Replaced in initView by the fixed-size key lists.
     */
    private List<String> keyList1 = new ArrayList<>();
    private List<String> keyList2 = new ArrayList<>();


    /**
     * Works on a copy of keyList because the lists from Arrays.asList cannot shrink. It clears
     * uoloadlistPic first so paths from an earlier attempt are not sent again.
     */
    private void uploadPic(String[] picArray, List<String> keyList) {
        uoloadlistPic.clear();

        List<String> mKey = new ArrayList<>();
        mKey.addAll(keyList);

        // drop the key of every empty slot so the keys line up with the uploaded files
        int difSize = 0;
        // Example: seven personal slots with 2 and 4 empty. At i=2 the key at 2-0=2 is removed and
        // difSize becomes 1; at i=4 the key at 4-1=3 is removed, which after the first removal is
        // the original index 4. Five keys remain for five files, in slot order.
        for (int i = 0; i < picArray.length; i++) {
            if (!TextUtils.isEmpty(picArray[i])) {
                File compressFile = CompressHelper.getDefault(SupplyLandDataActivity.this).compressToFile(new File(picArray[i]));
                uoloadlistPic.add(compressFile.getPath());
            } else {
                mKey.remove(i - difSize);
                difSize++;
            }
        }
        // With no files, the form fields go straight to uploadBase with no image keys added.
        if (uoloadlistPic.size() == 0) {
            uploadBase();
        } else {
            Log.i("AA", "pic参数--" + uoloadlistPic.toString());
            //批量图片上传
            UploadPicHelper
                    .getInstance(this)
                    .mutiUpPicToQiNiuYun(uoloadlistPic, "2",
                            new UploadPicHelper.UploadSuccess() {
                                @Override
                                public void onSuccess(String imgurl) {
                                }

                                @Override
                                public void onMutiSuccess(ArrayList<String> imgList) {
                                    Log.i("AA", "pic上传成功");
                                    // The i-th returned URL is stored under the i-th remaining
                                    // key, so this relies on imgList matching uoloadlistPic in
                                    // order and count.
                                    for (int i = 0; i < imgList.size(); i++) {
                                        map.put(mKey.get(i), imgList.get(i));
                                    }
                                    // The form is sent only after all returned URLs are in map.
                                    uploadBase();
                                }

                                @Override
                                public void onError(String msg) {
                                    // On failure the dialog closes and nothing is sent. Tapping
                                    // complete again rebuilds map and re-uploads every filled
                                    // slot.
                                    showToast("网络异常");
                                    if (mCustomProgress != null && mCustomProgress.isShowing()) {
                                        mCustomProgress.dismiss();
                                    }
                                }

                            });
        }

    }

    /**
     * 提交基础信息
     */
    private void uploadBase() {
        // Sends the accumulated map through the presenter, so supplyLandDataPersenter must already
        // have been set by setPersenter.
        supplyLandDataPersenter.setData("https://land-api.example/", "mlxc_land_app/loan/editLoanFiles", map);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public void setDataSuccess(SupplyLandDataBean bean) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // When the response carries data, the share fields of its first item are passed to
        // LoanSubmitSuccessActivity; an empty list only shows a toast.
        if (bean.getData().size() > 0) {
            String shareTitle = bean.getData().get(0).getShareTitle();
            String shareUrl = bean.getData().get(0).getShareUrl();
            String sharePictureUrl = bean.getData().get(0).getSharePictureUrl();
            Intent i = new Intent(this, LoanSubmitSuccessActivity.class);
            i.putExtra("shareTitle", shareTitle);
            i.putExtra("shareUrl", shareUrl);
            i.putExtra("sharePictureUrl", sharePictureUrl);
            openActivity(i);
        } else {
            showToast("提交成功");
        }
    }

    /**
     * Shows the presenter's message as given, whereas onHttpError shows a fixed text.
     */
    @Override
    public void error(String msg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast(msg);
    }

    /**
     * The only place in this class where the presenter field is assigned.
     */
    @Override
    public void setPersenter(SupplyLandDataActivityContract.SupplyLandDataPersenter supplyLandDataPersenter) {
        this.supplyLandDataPersenter = supplyLandDataPersenter;
    }

    @Override
    public void onHttpError(String msg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast("网络错误");
    }


    /**
     * 确认退出
     */
    private void confirmQuit(String txt) {
        // Centered popup with a 0.7 shade and outside taps disabled. The left button only closes
        // it, and the right button closes it and finishes the activity.
        PopWindowUtil pop = new PopWindowUtil.Builder(this).setContentView(R.layout.popwindow_quit).setheight
                (ViewGroup.LayoutParams.WRAP_CONTENT).setwidth(ViewGroup.LayoutParams.WRAP_CONTENT).setOutSideCancel
                (false).setShade(0.7f).builder().showCenter();

        TextView title = (TextView) pop.getItemView(R.id.title);
        title.setText(txt);
        ((TextView) pop.getItemView(R.id.right)).setText("残忍离开");
        ((TextView) pop.getItemView(R.id.left)).setText("继续");

        pop.setOnClickListener(R.id.left, (view) -> {
            pop.dismiss();
        });
        pop.setOnClickListener(R.id.right, (view) -> {
            pop.dismiss();
            finish();
        });
        // Resets the shade level to 1.0 whenever the popup goes away, whichever button closed it.
        pop.setdismissListener(() -> {
            pop.setShadeLevl(1.0f);
            pop.dismiss();
        });
    }

    /**
     * super is not called, so system back never leaves directly and instead goes through the same
     * confirmation as the back icon.
     */
    @Override
    public void onBackPressed() {
        confirmQuit("未上传需要补齐的资料，确认离开吗？");
    }

}
