/*
 * Collects supplementary loan images for one of two applicant forms, personal or company, then
 * submits them together with loan identifiers taken from BaseInfo. Tapping an image slot runs
 * chooseImg, which stores the picked path in arrayPic1 or arrayPic2 and previews a compressed
 * copy. The complete button runs checkInfo, fills the shared map, and calls uploadPic, which
 * uploads the non-empty images, adds the returned values under matching keys, and then calls
 * uploadBase to pass the map to the presenter. The presenter's results come back through
 * setDataSuccess, error or onHttpError, and each of these closes the progress dialog opened at
 * submit.
 */
package com.zalnovan.mlxc.ui.activity.safeloan;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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

/**
 * Acts as the view side of the contract; the presenter it sends requests to arrives only through
 * setPersenter.
 */
public class SupplyHouseDataActivity extends BaseNetActivity implements View.OnClickListener ,SupplyLandDataActivityContract.SupplyLandDataView<SupplyLandDataActivityContract.SupplyLandDataPersenter> {

    private ImageView back;
    private TextView title;
    private ImageView iv_personal,iv_company;
    private ImageView iv_1_1_house,iv_1_2_house;
    private LinearLayout lly_personal_house;
    private ImageView iv_1_1_company_house,iv_1_2_company_house;
    private ImageView iv_2_1_company_house;
    private LinearLayout lly_company_house;
    private TextView tv_btn_complete;
    private EmptyLayout emptyLayout;
    private SupplyLandDataActivityContract.SupplyLandDataPersenter supplyLandDataPersenter;
    /**
     * Request parameters for one submit. The map is rebuilt on each complete tap, then shared with
     * the upload callback, which adds image values before uploadBase sends it.
     */
    private HashMap<String, String> map;
    /**
     * Chooses which image array, key list and loanRole value the submit uses. It starts true to
     * match the personal tab selected in init.
     */
    private boolean isPersonal = true;
    private CustomProgress mCustomProgress;
    /**
     * Count of the last album result; it is only read inside the chooseImg callback.
     */
    private int size;
    //个人数组，其中0为贷款用途图，1为其他材料图
    private String[] arrayPic1 = new String[2];
    //企业数组，其中0为营业执照，1为贷款用途图,2为其他材料
    private String[] arrayPic2 = new String[3];
    /**
     * Compressed paths of the images being uploaded, in array order with empty slots skipped;
     * cleared at the start of every uploadPic.
     */
    private ArrayList<String> uoloadlistPic = new ArrayList<>();
    /**
     * Parameter names paired by position with arrayPic1 and arrayPic2. initView replaces these
     * with fixed-size Arrays.asList lists, so uploadPic copies them before removing entries.
     */
    private List<String> keyList1 = new ArrayList<String>();
    private List<String> keyList2 = new ArrayList<String>();

    @Override
    protected int setLayout() {
        return R.layout.activity_supply_house_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("补充资料");
        // The new instance is not stored here; supplyLandDataPersenter is assigned only in
        // setPersenter, and uploadBase needs it set before any submit.
        new SupplyLandDataActPersenterImpl(this);
        iv_personal.setSelected(true);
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
        iv_1_1_house = (ImageView) findViewById(R.id.iv_1_1_house);
        iv_1_1_house.setOnClickListener(this);
        iv_1_2_house = (ImageView) findViewById(R.id.iv_1_2_house);
        iv_1_2_house.setOnClickListener(this);
        lly_personal_house = (LinearLayout) findViewById(R.id.lly_personal_house);
        lly_personal_house.setOnClickListener(this);
        iv_1_1_company_house = (ImageView) findViewById(R.id.iv_1_1_company_house);
        iv_1_1_company_house.setOnClickListener(this);
        iv_1_2_company_house = (ImageView) findViewById(R.id.iv_1_2_company_house);
        iv_1_2_company_house.setOnClickListener(this);
        iv_2_1_company_house = (ImageView) findViewById(R.id.iv_2_1_company_house);
        iv_2_1_company_house.setOnClickListener(this);
        lly_company_house = (LinearLayout) findViewById(R.id.lly_company_house);
        lly_company_house.setOnClickListener(this);
        tv_btn_complete = (TextView) findViewById(R.id.tv_btn_complete);
        tv_btn_complete.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        // Order must match the array comments above: index 0 of arrayPic1 goes with "loanUse",
        // index 0 of arrayPic2 with "businessLicense".
        keyList1 = Arrays.asList("loanUse", "otherData");
        keyList2 = Arrays.asList("businessLicense","loanUse", "otherData");
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                confirmQuit("未上传需要补齐的资料，确认离开吗？");
                break;
            // Switching tabs keeps the other form's picks; only the array of the visible form is
            // submitted.
            case R.id.iv_personal:
                isPersonal = true;
                iv_personal.setSelected(true);
                iv_company.setSelected(false);
                lly_personal_house.setVisibility(View.VISIBLE);
                lly_company_house.setVisibility(View.GONE);
                break;
            case R.id.iv_company:
                isPersonal = false;
                iv_personal.setSelected(false);
                iv_company.setSelected(true);
                lly_personal_house.setVisibility(View.GONE);
                lly_company_house.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_1_1_house:
                chooseImg(iv_1_1_house, arrayPic1, 0);
                break;
            case R.id.iv_1_2_house:
                chooseImg(iv_1_2_house, arrayPic1, 1);
                break;
            case R.id.iv_1_1_company_house:
                chooseImg(iv_1_1_company_house, arrayPic2, 0);
                break;
            case R.id.iv_1_2_company_house:
                chooseImg(iv_1_2_company_house, arrayPic2, 1);
                break;
            case R.id.iv_2_1_company_house:
                chooseImg(iv_2_1_company_house, arrayPic2, 2);
                break;
            case R.id.tv_btn_complete:
                // A failed check leaves no progress dialog open and no map built.
                if (checkInfo()) {
                    mCustomProgress = CustomProgress.show(this, "数据上传中...", false, null);
                    map = new HashMap<String, String>();
                    UserBean.DataBean user = App.getInstance().getLoginUser();
                    map.put("member_id", user.getMember_id());
                    map.put("loanId",BaseInfo.loanId);
                    map.put("id",BaseInfo.loanFileId);
                    map.put("loanType","2");
                    map.put("loanMoney",BaseInfo.loanMoney);
                    // Personal and company submits differ only in loanRole and in which images and
                    // keys go into uploadPic.
                    if(isPersonal){
                        map.put("loanRole","1");
                        uploadPic(arrayPic1, keyList1);
                    }else{
                        map.put("loanRole","2");
                        uploadPic(arrayPic2, keyList2);
                    }
                }
                break;
        }
    }

    /**
     * Only the company form has a required image, the business licence in arrayPic2[0]; the
     * personal form always passes, even with no images.
     */
    private boolean checkInfo() {
        if(!isPersonal){
            if(TextUtils.isEmpty(arrayPic2[0])){
                showToast("营业执照图片必传");
                return false;
            }
        }
        return true;
    }

    /**
     * Lets the user pick one image and assigns it to a single slot. A later pick for the same slot
     * overwrites it, and a cancelled or empty result leaves the slot unchanged.
     */
    private void chooseImg(ImageView iv, String[] array, int arrayPosition) {
        Album.image(this) // Image selection.
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(1)
                .afterFilterVisibility(true)// Show items in Album, but they are not selectable.
                .onResult(result -> {
                    size = result.size();
                    if (size > 0) {
                        String s = result.get(0).getPath();
                        // A path is accepted only if the image filter accepts it and isLocal can
                        // compress it without throwing.
                        if (ImageFileter.accept(s) && isLocal(s)) {
                            // Stores the original path, not the compressed one; uploadPic
                            // compresses again at submit time.
                            array[arrayPosition] = s;
                            File file = new File(s);
                            file = CompressHelper.getDefault(SupplyHouseDataActivity.this).compressToFile(file);
                            Glide.with(SupplyHouseDataActivity.this).load(file).into(iv);
                        } else {
                            showToast("图片加载失败！");
                        }
                    }
                }).start();
    }

    /**
     * 判断图片是否是本地图片
     */
    private boolean isLocal(String pic) {
        try {
            /* 压缩 */
            File file = new File(pic);
            file = CompressHelper.getDefault(SupplyHouseDataActivity.this).compressToFile(file);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Builds the upload list and a matching key list from one form's array. Keys for empty slots
     * are dropped, so the remaining keys line up index-for-index with uoloadlistPic.
     */
    private void uploadPic(final String[] s, List<String> keylist) {
        uoloadlistPic.clear();
        final List<String> mKey = new ArrayList<String>();
        mKey.addAll(keylist);
        int position = 0;
        for (int i = 0; i < s.length; i++) {
            if (!TextUtils.isEmpty(s[i])) {
                File file = new File(s[i]);
                file = CompressHelper.getDefault(SupplyHouseDataActivity.this).compressToFile(file);
                uoloadlistPic.add(file.getPath());
            } else {
                // position counts keys already removed, so i - position is the current index of
                // slot i's key. Example with arrayPic2 = [a, null, b]: i=1 removes index 1
                // ("loanUse"), then i=2 keeps b with "otherData" now at index 1.
                mKey.remove(i - position);
                position++;
            }
        }
        // With no images selected, the map is submitted straight away without any upload.
        if (uoloadlistPic.size() == 0) {
            uploadBase();
        } else {
            Log.i("AA", "pic参数--" + uoloadlistPic.toString());
            // The progress dialog stays open through the upload, and on failure onError closes it
            // and the submit stops.
            UploadPicHelper.getInstance(SupplyHouseDataActivity.this).mutiUpPicToQiNiuYun(uoloadlistPic, "2", new UploadPicHelper.UploadSuccess() {
                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onError(String s) {
                    showToast("网络异常");
                    if (mCustomProgress != null && mCustomProgress.isShowing()) {
                        mCustomProgress.dismiss();
                    }
                }

                @Override
                public void onMutiSuccess(ArrayList<String> list) {
                    Log.i("AA", "pic上传成功");
                    // Pairs the i-th returned value with the i-th key in mKey, so this depends on
                    // the returned list following uoloadlistPic order.
                    for (int i = 0; i < list.size(); i++) {
                        map.put(mKey.get(i), list.get(i));
                    }
                    uploadBase();
                }
            });
        }
    }

    private void uploadBase() {
        // Sends whatever map currently holds; it must be called only after a submit has built map.
        supplyLandDataPersenter.setData("https://api.loan-platform.example/", "mlxc_land_app/loan/editLoanFiles", map);
    }

    @Override
    protected void onDestroy() {
        // Closes a progress dialog that may still be open if the activity ends during an upload or
        // request.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void setDataSuccess(SupplyLandDataBean supplyLandDataBean) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // When the response has data, its first entry's share fields are forwarded to the success
        // screen. An empty list only shows a toast and keeps the user here.
        if(supplyLandDataBean.getData().size()>0){
            String shareTitle = supplyLandDataBean.getData().get(0).getShareTitle();
            String shareUrl = supplyLandDataBean.getData().get(0).getShareUrl();
            String sharePictureUrl = supplyLandDataBean.getData().get(0).getSharePictureUrl();

            Intent intent = new Intent(SupplyHouseDataActivity.this, LoanSubmitSuccessActivity.class);
            intent.putExtra("shareTitle",shareTitle);
            intent.putExtra("shareUrl",shareUrl);
            intent.putExtra("sharePictureUrl",sharePictureUrl);
            openActivity(intent);
        }else{
            showToast("提交成功");
        }
    }

    @Override
    public void error(String error) {
        // Presenter-reported errors are shown verbatim, while onHttpError shows a fixed message
        // instead.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast(error);
    }

    @Override
    public void setPersenter(SupplyLandDataActivityContract.SupplyLandDataPersenter supplyLandDataPersenter) {
        this.supplyLandDataPersenter = supplyLandDataPersenter;
    }

    @Override
    public void onHttpError(String error) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast("网络错误");
    }

    /**
     * Shows a modal popup with the given message. Its right button closes the popup and finishes
     * the activity, and its left button only closes the popup.
     */
    private void confirmQuit(String msg) {
        PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(this)
                .setContentView(R.layout.popwindow_quit)
                .setheight(ActionBar.LayoutParams.WRAP_CONTENT)
                .setwidth(ActionBar.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(false)
                .setShade(0.7f)
                .builder()
                .showCenter();
        TextView tv_title = (TextView) popWindowUtil.getItemView(R.id.title);
        tv_title.setText(msg);
        TextView tv_1 = (TextView) popWindowUtil.getItemView(R.id.right);
        tv_1.setText("残忍离开");
        TextView tv_2 = (TextView) popWindowUtil.getItemView(R.id.left);
        tv_2.setText("继续");
        popWindowUtil.setOnClickListener(R.id.left, v -> {
            popWindowUtil.dismiss();
        });
        popWindowUtil.setOnClickListener(R.id.right, v -> {
            popWindowUtil.dismiss();
            finish();
        });
        // Restores the window shade to 1.0 when the popup goes away, undoing the 0.7 dimming set
        // in the builder.
        popWindowUtil.setdismissListener(() -> {
            popWindowUtil.setShadeLevl(1.0f);
            popWindowUtil.dismiss();
        });
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so system back never closes the screen directly; leaving happens
        // only through the popup's right button.
        confirmQuit("未上传需要补齐的资料，确认离开吗？");
    }
}
