/*
 * Lets the user create a new receiving address, or edit or delete an existing one, by sending form
 * fields as string maps to a presenter that calls the shop's address endpoints. The mode is fixed
 * in init from the intent's isAdd flag, and edit mode also needs a parcelable bean from the
 * intent. The region is chosen in a separate activity started for a result. Its extras fill the
 * ten region code and name fields, which the loaded address also fills in edit mode. Submitting
 * runs submitInfo first, then shows a progress dialog that upAddData, error or onHttpError
 * dismisses when the presenter reports back.
 */
package com.example.mlxcshopping.ui.resource.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mlxcshopping.Bean.AddressBean;
import com.example.mlxcshopping.Bean.Receiving_Address_Bean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.mlxcshopping.ui.address.Address_Acitivity;
import com.example.mlxcshopping.ui.resource.contract.AddressEditorContract;
import com.example.mlxcshopping.ui.resource.persenter.AddressEditorPersenterImpl;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.CheckPhone;
import com.example.utilslibrary.utils.EditTextUtil;
import com.example.utilslibrary.view.CustomProgress;

import java.util.HashMap;

public class Address_Editor_Activity extends BaseShoppingNetActivity implements AddressEditorContract.AddressEditorView<AddressEditorContract.AddressEditorPersenter> {
    private ImageView mBack;
    private TextView mTitle;
    private TextView mRightTv;
    private RelativeLayout mShopTitleLayout;
    private ImageView mRight;
    private RelativeLayout mLocation;
    private TextView mLocationName;
    private EditText mDetailedAddressEdit;
    private EditText mBuyerNameEdit;
    private EditText mPhoneEdit;
    private EditText mPostCodeEdit;
    private CheckBox mIfDefault;
    private Button mSubmit;
    /**
     * Assigned only in setPersenter; each request below calls it directly, so it must be non-null
     * by the time init or a click runs.
     */
    private AddressEditorContract.AddressEditorPersenter addressEditorPersenter;
    private UserBean.DataBean user;
    private CustomProgress mCustomProgress;
    private LinearLayout mRemoveAddress;
    /**
     * The ten region fields below are sent as they are in the add and update maps. They are
     * written together, either from the picker result in onActivityResult or from the loaded
     * address in upAddressData.
     */
    private String prov_code;
    private String prov_name;
    private String city_code;
    private String city_name;
    private String area_code;
    private String area_name;
    private String street_code;
    private String street_name;
    private String village_code;
    private String village_name;
    /**
     * False unless the starting intent sets isAdd, so a missing extra means edit mode, which then
     * reads the bean extra.
     */
    private boolean isAdd;
    /**
     * Needed only in edit mode; its id keys the load, update and delete requests, so it must be
     * present whenever isAdd is false.
     */
    private Receiving_Address_Bean.DataBean.ListBean bean;
    /**
     * Holds the most recent address delivered by upAddressData; it stays null in add mode.
     */
    private AddressBean.DataBean dataBean;

    @Override
    protected void initView() {
        // The presenter is not stored here; addressEditorPersenter gets its value only through the
        // setPersenter callback.
        new AddressEditorPersenterImpl(this);
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mRightTv = (TextView) findViewById(R.id.right_tv);
        mShopTitleLayout = (RelativeLayout) findViewById(R.id.shop_title_layout);
        mRight = (ImageView) findViewById(R.id.right);
        mBack.setOnClickListener(this);
        mRemoveAddress = (LinearLayout) findViewById(R.id.remove_address);
        //标题
        mTitle.setOnClickListener(this);
        //右边标题
        mRightTv.setOnClickListener(this);
        //标题布局
        mShopTitleLayout.setOnClickListener(this);
        //右侧按钮的图像
        mRight.setOnClickListener(this);
        //选择地区
        mLocation = (RelativeLayout) findViewById(R.id.location);
        //详细地址
        mDetailedAddressEdit = (EditText) findViewById(R.id.detailedAddressEdit);
        //禁止详细地址输入回车
        mDetailedAddressEdit.setOnKeyListener(new View.OnKeyListener() {
            // Returning true consumes every Enter key event, both down and up, so the detailed
            // address can never get a line break; other keys return false and are handled
            // normally.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //是否是回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        //买件人名称
        mBuyerNameEdit = (EditText) findViewById(R.id.buyerNameEdit);
        //买件人电话
        mPhoneEdit = (EditText) findViewById(R.id.phoneEdit);
        //城市邮编
        mPostCodeEdit = (EditText) findViewById(R.id.postCodeEdit);
        //删除地址
        mRemoveAddress.setOnClickListener(this);
        //提交
        mSubmit = (Button) findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);
        mLocation.setOnClickListener(this);
        mLocationName = (TextView) findViewById(R.id.locationName);
        //默认地址
        mIfDefault = (CheckBox) findViewById(R.id.if_default);
    }

    @Override
    protected int setLayout() {
        return R.layout.shop_activity_address_editor;
    }

    /**
     * Uses mBuyerNameEdit, mTitle and mRemoveAddress, so the views found in initView must already
     * exist when this runs.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        fullScreen(this, getResources().getColor(R.color.whiteBackground));
        setCurrentActivity(this);
        //收货人名称：最多10个汉字
        EditTextUtil.limitChinese(mBuyerNameEdit, 10);
        user = BaseApp.getInstance().getLoginUser();
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        // Add mode hides the delete button, so the remove branch in onNoMultiClick is reachable
        // only in edit mode, where bean is set.
        if (isAdd) {
            //新增收货地址
            mTitle.setText("新增收货地址");
            mRemoveAddress.setVisibility(View.GONE);
        } else {
            //编辑收货地址
            mTitle.setText("编辑收货地址");
            bean = getIntent().getParcelableExtra("bean");
            HashMap<String, String> map = new HashMap<>();
            map.put("id", "" + bean.getId());
            // Edit mode loads the stored address first; dataBean stays null until upAddressData
            // arrives, so deleting and submitting use the id of the bean from the intent.
            addressEditorPersenter.getAddressForId("https://api.shop.example/",
                    "/shop_resource_app/address/getMemberAddressById", map);

        }
    }

    @Override
    public void onNoMultiClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.location) {
            // The picker gets the current title and isLocation set to false. Request code 101 must
            // match the check in onActivityResult.
            Intent intent = new Intent(this, Address_Acitivity.class);
            intent.putExtra("title", mTitle.getText().toString());
            intent.putExtra("isLocation", false);
            startActivityForResult(intent, 101);
        } else if (id == R.id.remove_address) {
            //移除地址
            mCustomProgress = CustomProgress.show(Address_Editor_Activity.this, "处理中...", false, null);
            HashMap<String, String> removeAddressMap = new HashMap<>();
            // The id comes from the bean passed in the intent, so this works in edit mode before
            // or without the address load; in add mode the button is hidden.
            removeAddressMap.put("id", "" + bean.getId());
            removeAddressMap.put("modifier", user.getMember_id());
            removeAddressMap.put("member_id", user.getMember_id());
            removeAddressMap.put("m_platform", "3");
            addressEditorPersenter.deleteAddress("https://api.shop.example/",
                    "/shop_resource_app/address/deleteMemberAddressById", removeAddressMap);
        } else if (id == R.id.submit) {
            //提交信息
            if (submitInfo()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("member_id", user.getMember_id());
                map.put("buyer_name", mBuyerNameEdit.getText().toString());
                map.put("phone", mPhoneEdit.getText().toString());
                map.put("post_code", mPostCodeEdit.getText().toString());
                // The check box maps to "1" for checked and "0" otherwise, the same codes
                // upAddressData reads back.
                if (mIfDefault.isChecked()) {
                    map.put("if_default", "1");
                } else {
                    map.put("if_default", "0");
                }
                map.put("detailed_address", mDetailedAddressEdit.getText().toString());
                map.put("prov_code", prov_code);
                map.put("prov_name", prov_name);
                map.put("city_code", city_code);
                map.put("city_name", city_name);
                map.put("area_code", area_code);
                map.put("area_name", area_name);
                map.put("street_code", street_code);
                map.put("street_name", street_name);
                map.put("village_code", village_code);
                map.put("village_name", village_name);
                map.put("member_id", user.getMember_id());
                map.put("m_platform", "3");
                // The dialog is shown only after validation passes, so a rejected form leaves no
                // dialog open.
                mCustomProgress = CustomProgress.show(Address_Editor_Activity.this, "提交中...", false, null);
                if (isAdd) {
                    // An empty real name falls back to the nickname. For example, real name "" and
                    // nickname "abc" gives creater "abc".
                    if (TextUtils.isEmpty(user.getReal_name())) {
                        map.put("creater", user.getNick_name());
                    } else {
                        map.put("creater", user.getReal_name());
                    }
                    addressEditorPersenter.addAddress("https://api.shop.example/",
                            "/shop_resource_app/address/addMemberAddress", map);
                } else {
                    // Update mode records the editor under modifier instead of creater, with the
                    // same real-name-then-nickname fallback.
                    if (TextUtils.isEmpty(user.getReal_name())) {
                        map.put("modifier", user.getNick_name());
                    } else {
                        map.put("modifier", user.getReal_name());
                    }
                    // The update is keyed by the id of the bean passed in the intent, which is
                    // the same id the address was loaded by.
                    map.put("id", "" + bean.getId());
                    addressEditorPersenter.updataAddress("https://api.shop.example/",
                            "/shop_resource_app/address/updateMemberAddress", map);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only result code 110 is accepted; any other result, such as backing out of the picker,
        // leaves the shown location and all ten region fields unchanged.
        if (requestCode == 101 && resultCode == 110) {
            // The visible name and the codes are set together here. A non-empty mLocationName
            // therefore means the region codes came from the same pick.
            mLocationName.setText(data.getStringExtra("addressName"));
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

    /**
     * Checks the fields in a fixed order and toasts only the first failure. Returns true only when
     * every check passes.
     */
    private boolean submitInfo() {
        // Only the displayed location text is checked, not the region codes. Both come from the
        // same source, as set in onActivityResult and upAddressData.
        if (TextUtils.isEmpty(mLocationName.getText().toString())) {
            showToast("请选择地址");
            return false;
        }
        if (TextUtils.isEmpty(mDetailedAddressEdit.getText().toString())) {
            showToast("请输入详细地址");
            return false;
        }
        if (TextUtils.isEmpty(mBuyerNameEdit.getText().toString())) {
            showToast("请输入收货人姓名");
            return false;
        }
        // The length is counted in chars, so a one-character name such as "张" has length 1 and
        // fails here even though it is not empty.
        if (mBuyerNameEdit.getText().toString().length() < 2) {
            showToast("收货人姓名请填写2-10个汉字");
            return false;
        }
        if (TextUtils.isEmpty(mPhoneEdit.getText().toString())) {
            showToast("请输入收货人电话");
            return false;
        }
        // Format rules for the phone and postcode live in CheckPhone; this method only reacts to
        // their boolean result.
        if (!CheckPhone.checkCellphone(mPhoneEdit.getText().toString())) {
            showToast("请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(mPostCodeEdit.getText().toString())) {
            showToast("请输入当地城市邮编");
            return false;
        }
        if (!CheckPhone.checkZipCode(mPostCodeEdit.getText().toString())) {
            showToast("请输入正确的城市邮编");
            return false;
        }
        return true;
    }

    /**
     * The progress dialog may be null or already closed, hence the check. After the toast, finish
     * closes the editor and returns to the screen that started it.
     */
    @Override
    public void upAddData(String message) {
        if (mCustomProgress!=null&&mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
        showToast(message);
        finish();
    }

    /**
     * Fills the form from the server copy, including the ten region fields, so submitting without
     * picking a new region resends the stored codes.
     */
    @Override
    public void upAddressData(AddressBean.DataBean dataBean) {
        this.dataBean = dataBean;
        mLocationName.setText(dataBean.getLocation());
        mDetailedAddressEdit.setText(dataBean.getDetailed_address());
        mBuyerNameEdit.setText(dataBean.getBuyer_name());
        mPhoneEdit.setText(dataBean.getPhone());
        mPostCodeEdit.setText(dataBean.getPost_code());
        prov_code = dataBean.getProv_code();
        prov_name = dataBean.getProv_name();
        city_code = dataBean.getCity_code();
        city_name = dataBean.getCity_name();
        area_code = dataBean.getArea_code();
        area_name = dataBean.getArea_name();
        street_code = dataBean.getStreet_code();
        street_name = dataBean.getStreet_name();
        village_code = dataBean.getVillage_code();
        village_name = dataBean.getVillage_name();
        // Only "1" and "0" change the check box; any other string leaves it in its layout default.
        switch (dataBean.getIf_default()) {
            case "1":
                mIfDefault.setChecked(true);
                break;
            case "0":
                mIfDefault.setChecked(false);
                break;
        }
    }

    /**
     * Unlike upAddData, this keeps the editor open so the user can correct the form and submit
     * again.
     */
    @Override
    public void error(String message) {
        // The load in init shows no dialog, so mCustomProgress can still be null when a failed
        // load reports here.
        if (mCustomProgress!=null&&mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
        showToast(message);
    }

    @Override
    public void setPersenter(AddressEditorContract.AddressEditorPersenter persenter) {
        addressEditorPersenter = persenter;
    }

    /**
     * Shows a fixed network-failure text instead of the message, after closing any open progress
     * dialog.
     */
    @Override
    public void onHttpError(String message) {
        if (mCustomProgress!=null&&mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
        showToast("网络异常");
    }
}
