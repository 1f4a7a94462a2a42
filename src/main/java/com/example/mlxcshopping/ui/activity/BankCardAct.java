/*
 * Shows the logged-in member's bank card and lets them add, unbind or pick it. init calls
 * getBankCardInfo, which shows the no-card panel and the add button for an empty list. Otherwise
 * it shows the first card's images, name and last four digits, and stores that card's id, number,
 * name and icon in fields. Tapping the card returns its name, number and icon with RESULT_OK. The
 * delete control posts the stored id to the unbind endpoint and, on status "success", finishes
 * with result code 111, while the add button opens AddBankPersonAct.
 */
package com.example.mlxcshopping.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mlxcshopping.Bean.BankInfoBean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * <pre>
 *     desc   : 我的银行卡 VIEW
 * </pre>
 */

public class BankCardAct extends BaseShoppingNetActivity {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mRightTv;
    private ImageView mCardBackgroundImg;
    private ImageView mCardIconImg;
    private TextView mBankName;
    private TextView mBankCardNumber;
    private RelativeLayout mCardLayoutRl;
    private LinearLayout mNoCardInfo;
    /**
     * These fields are filled from the first card in getBankCardInfo and stay null until that
     * request succeeds. Both the card tap and DeteleCard read them.
     */
    private String card_num;
    private String card_id;
    private LinearLayout mRightDelte;
    private String card_name;
    private String card_icon;

    @Override
    protected void initView() {
        super.fullScreen(this, getResources().getColor(R.color.whiteBackground));
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mRightTv = (TextView) findViewById(R.id.right_tv);
        mRightTv.setOnClickListener(this);
        mRightDelte = (LinearLayout) findViewById(R.id.right);
        mRightDelte.setOnClickListener(this);
        mCardBackgroundImg = (ImageView) findViewById(R.id.card_background_img);
        mCardIconImg = (ImageView) findViewById(R.id.card_icon_img);
        mBankName = (TextView) findViewById(R.id.bank_name);
        mBankCardNumber = (TextView) findViewById(R.id.bank_card_number);
        mCardLayoutRl = (RelativeLayout) findViewById(R.id.card_layout_rl);
        mNoCardInfo = (LinearLayout) findViewById(R.id.no_card_info);
        mTitle.setText("我的银行卡");
        mRightTv.setText("添加银行卡");
        final BankCardAct act =this;
        // Returns the card to whichever screen started this one, under the extra keys bank_name,
        // bank_card_number and bank_icon.
        mCardLayoutRl.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("bank_name",card_name);
            intent.putExtra("bank_card_number",card_num);
            intent.putExtra("bank_icon",card_icon);
            act.setResult(RESULT_OK,intent);
            act.finish();
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.shop_activity_my_bank_card;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        getBankCardInfo();
    }

    @Override
    public void onNoMultiClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.right_tv) {
            openActivity(new Intent(BankCardAct.this,AddBankPersonAct.class));
        } else if (id == R.id.right) {
            DeteleCard();
        }
    }

    /**
     * 获取银行卡信息
     */
    private void getBankCardInfo() {
        Map<String,String> map =new HashMap<>();
        map.put("member_id",BaseApp.getInstance().getLoginUser().getMember_id());
        RetrofitUtils.getInstance().getHttp("https://api.shop.example/", "mlxc_resource_app/bank/getMemberBankById", map, new NetCallBack<BankInfoBean>() {
            @Override
            public void onSuccess(BankInfoBean data) {
                // Only the first card in the response is shown, and the others are ignored.
                if (data.getData().size() == 0){
                    mNoCardInfo.setVisibility(View.VISIBLE);
                    mCardLayoutRl.setVisibility(View.GONE);
                    // The add button is visible only when no card exists and is hidden otherwise.
                    mRightTv.setVisibility(View.VISIBLE);
                }else {
                    mNoCardInfo.setVisibility(View.GONE);
                    mRightTv.setVisibility(View.GONE);
                    BankInfoBean.DataBean bean =data.getData().get(0);
                    card_num =bean.getBankcard_number();
                    card_id =bean.getId()+"";
                    card_icon =bean.getBank_avatar();
                    card_name =bean.getBank_name();
                    // The bank icon is cropped to a circle, and the card background comes from the
                    // bank picture.
                    Glide.with(BankCardAct.this).load(card_icon).bitmapTransform(new CropCircleTransformation(BankCardAct.this)).into(mCardIconImg);
                    Glide.with(BankCardAct.this).load(bean.getBank_pic()).into(mCardBackgroundImg);
                    mBankName.setText(card_name);
                    // Shows just the last four characters, for example "6222020200112233" gives
                    // "2233".
                    mBankCardNumber.setText(card_num.substring(card_num.length()-4,card_num.length()));
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 解绑银行卡
     */
    private void DeteleCard() {
        Map<String,String> map =new HashMap<>();
        // The id is the one stored by getBankCardInfo, and modifier is the login user's real name.
        map.put("id",card_id);
        map.put("platform","3");
        map.put("member_id",BaseApp.getInstance().getLoginUser().getMember_id());
        map.put("modifier",BaseApp.getInstance().getLoginUser().getReal_name());
        RetrofitUtils.getInstance().postHeaderResults("https://api.shop.example/", "mlxc_resource_app/bank/deleteMemberBankById", map, new NetCallBack<BankInfoBean>() {
            @Override
            public void onSuccess(BankInfoBean data) {
                    // The server's status string decides the outcome, and only "success" closes
                    // the screen.
                    if (data.getStatus().equals("success")){
                        showToast("删除成功");
                        setResult(111);
                        finish();
                    }else {
                        showToast("删除失败");
                    }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
