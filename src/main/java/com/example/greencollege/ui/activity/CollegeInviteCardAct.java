/*
 * Shows a sign-up invite card for one offline course order and lets the user share a screenshot of
 * it to WeChat. getData fetches the card with the order number from the "classID" extra and the
 * logged-in user id, then fills the logos, texts and a QR code into views bound by initView. The
 * share icon captures the card layout into share_img and opens a bottom popup whose WeChat buttons
 * hand that bitmap to MobShareUtils. Both the title back button and the system back key go to
 * CollegeHomeActivity when the "isPay" extra is true, and otherwise just finish.
 */
package com.example.greencollege.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.example.greencollege.R;
import com.example.greencollege.base.BaseCollegeNetActivity;
import com.example.greencollege.bean.InviteCardBean;
import com.example.greencollege.utils.MobShareUtils;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.utils.AppIsInstallUtils;
import com.example.utilslibrary.utils.ScreenShootUtils;
import com.example.utilslibrary.utils.ZxingImgUtil;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.webNet.RetrofitForWebUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class CollegeInviteCardAct extends BaseCollegeNetActivity implements View.OnClickListener, PlatformActionListener {
    private ImageView mBack;
    private TextView mTitle;
    private ImageView mShareIcon;
    private CircleImageView mLvLogo, mOfflineLogo;
    private TextView mInviteName, mInviteTitle, mTimeLocation, mDetailLoction;
    private ImageView mZxingImg;
    /**
     * Layout captured as the share image; everything shown on the card must sit inside it to
     * appear in the screenshot.
     */
    private RelativeLayout share_image;//分享截图
    /**
     * Captured card bitmap; it is written by the runnable posted in openPopupWindow, so it is set
     * only after that runnable has run.
     */
    private Bitmap share_img;//分享截图


    @Override
    protected int setLayout() {
        return R.layout.college_activity_invite_card;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Only starts the request; the response callback writes into views, so initView must
        // already have bound them.
        getData();


    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        // The order number arrives under the "classID" key, which is how
        // CollegeMyClassAct.onClickDown passes it.
        params.put("order_no", getIntent().getStringExtra("classID"));
        // Appending "" turns the user id into the String the parameter map requires.
        params.put("user_id", BaseApp.getInstance().getLoginUser().getUser_id() + "");
        RetrofitForWebUtils.getInstance().getHttp("https://edu.college.example/", "api/study/getOfflineCourseInviteCardInfo", params, new NetCallBack<InviteCardBean>() {
            @Override
            public void onSuccess(InviteCardBean bean) {
                // Every response field goes straight into a view; Glide loads the two logos
                // asynchronously into the circular images.
                InviteCardBean.DataBean dataBean = bean.getData();
                Glide.with(CollegeInviteCardAct.this).load(dataBean.getCompany_logo()).into(mLvLogo);
                Glide.with(CollegeInviteCardAct.this).load(dataBean.getCollege_logo()).into(mOfflineLogo);
                mInviteTitle.setText(dataBean.getInvite_title());
                mInviteName.setText(dataBean.getUser_name());
                // Time and address share one line separated by two spaces, e.g. time "T" and
                // address "A" become "T  A".
                mTimeLocation.setText(dataBean.getCourse_time_str() + "  " + dataBean.getCourse_address());
                mDetailLoction.setText(dataBean.getComplete_address());
                // Encodes the course H5 url as a 90 by 90 QR code and sets it directly on
                // mZxingImg.
                ZxingImgUtil.CreateQR(dataBean.getCourse_h5_url(), 90, 90, mZxingImg);
            }

            @Override
            public void onData(String data) {

            }

            // Left empty, so a failed request leaves the card fields as the layout defines them.
            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    protected void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mShareIcon = (ImageView) findViewById(R.id.share_icon);
        mShareIcon.setOnClickListener(this);
        mLvLogo = (CircleImageView) findViewById(R.id.lv_logo);
        mOfflineLogo = (CircleImageView) findViewById(R.id.offline_logo);
        mInviteName = (TextView) findViewById(R.id.invite_name);
        mInviteTitle = (TextView) findViewById(R.id.invite_title);
        mZxingImg = (ImageView) findViewById(R.id.zxing_img);
        mTimeLocation = (TextView) findViewById(R.id.time_location);
        mDetailLoction = (TextView) findViewById(R.id.detail_loction);
        share_image = (RelativeLayout) findViewById(R.id.share_image);

        mTitle.setText("报名邀请卡");
    }

    @Override
    public void onNoMultiClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            // With "isPay" true the home screen is opened before finishing; the extra defaults to
            // false, which only finishes.
            if (getIntent().getBooleanExtra("isPay", false)) {
                CollegeInviteCardAct.this.openActivity(new Intent(CollegeInviteCardAct.this, CollegeHomeActivity.class));
                finish();
            } else {
                finish();
            }
        } else if (id == R.id.share_icon) {
            openPopupWindow();
        }
    }

    /**
     * 打开分享的popwindow
     */
    private void openPopupWindow() {
        // Posting defers the capture until the view's queued layout work has run, so the layout
        // has a size; the bitmap is assigned after this method returns.
        share_image.post(new Runnable() {//转成Bitmap
            @Override
            public void run() {
                share_img = ScreenShootUtils.getViewBp(share_image);
            }
        });

        // A new popup is built on each tap; every withClick passes true as the dismiss-on-click
        // flag, so the empty close and blank-area handlers still dismiss it.
        QuickPopupBuilder.with(this)
                .contentView(R.layout.college_share_pop_no_img)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//关闭按钮
                            }
                        }, true)
                        .withClick(R.id.sharewechatmom, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//分享朋友圈


                                // WeChat is checked before sharing; without it a toast is shown
                                // instead. This button and the one below differ only in the
                                // MobShareUtils method called.
                                if (AppIsInstallUtils.isWeixinAvilible(CollegeInviteCardAct.this)) {
                                    MobShareUtils.ShareWechatMomForBitmap(share_img, CollegeInviteCardAct.this);
                                } else {
                                    showToast("您还未安装微信，暂时无法分享");

                                }


                            }
                        }, true)

                        .withClick(R.id.shareWeixin, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//微信
                                if (AppIsInstallUtils.isWeixinAvilible(CollegeInviteCardAct.this)) {
                                    MobShareUtils.ShareWechatForBitmap(share_img, CollegeInviteCardAct.this);
                                } else {
                                    showToast("您还未安装微信，暂时无法分享");

                                }
                            }
                        }, true)
                        .withClick(R.id.closeLin, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//空白点击

                            }
                        }, true)

                )
                .show();
    }


    /**
     * 监听返回键
     */
    @Override
    public void onBackPressed() {
        // Mirrors the back-button branch in onNoMultiClick; super is not called, so this explicit
        // finish replaces the default back handling.
        if (getIntent().getBooleanExtra("isPay", false)) {
            CollegeInviteCardAct.this.openActivity(new Intent(CollegeInviteCardAct.this, CollegeHomeActivity.class));
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Share-result callback: toasts that the share succeeded.
        Toast.makeText(CollegeInviteCardAct.this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Toasts that the share failed.
        Toast.makeText(CollegeInviteCardAct.this, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Toasts that the share was cancelled.
        Toast.makeText(CollegeInviteCardAct.this, "取消分享", Toast.LENGTH_SHORT).show();
    }
}
