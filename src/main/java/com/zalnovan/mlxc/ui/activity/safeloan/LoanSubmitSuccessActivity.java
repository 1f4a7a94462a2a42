/*
 * Shows the closing screen of the safe-loan flow and offers to share it. initView takes the share
 * title, link and picture URL from intent extras. Tapping the share button opens two popups
 * together: a bottom sheet with WeChat friend and Moments targets, and a centred card whose save
 * button captures the card into the gallery. Both share targets send a web-page share built from
 * the same fields through ShareSDK and report the outcome with a toast. While the bottom sheet is
 * open it dims the whole window, and it restores full opacity on dismiss. Back, from the toolbar
 * or the hardware key, starts SafeLoanActivity and finishes this screen.
 */
package com.zalnovan.mlxc.ui.activity.safeloan;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.utilslibrary.utils.AppIsInstallUtils;
import com.example.utilslibrary.utils.BitmapUtils;
import com.example.utilslibrary.utils.GlobalInfo;
import com.example.utilslibrary.utils.LogUtils;
import com.example.utilslibrary.utils.ScreenShootUtils;
import com.example.utilslibrary.view.JointBitmapView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;

import java.math.BigDecimal;
import java.util.HashMap;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

public class LoanSubmitSuccessActivity extends BaseNetActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title, tv_btn_share;
    private EmptyLayout emptyLayout;
    /**
     * Bottom share sheet. It is kept in a field so openPopupWindow can skip reopening while it is
     * showing and the share handlers can dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Capture area inside the centred card; it is null until showPopWindow has shown the card and
     * looked the view up.
     */
    private LinearLayout lly_shoot;
    private JointBitmapView jointBitmapView;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("安全地贷");
    }


    /**
     * shareContent is only ever set by this initializer, so the share text is left out while it
     * stays empty. The other three are overwritten in initView and become null when the matching
     * extra is absent.
     */
    private String shareContent = "";
    private String shareUrl = "";
    private String shareTitle = "";
    private String sharePictureUrl = "";

    @Override
    protected void initView() {
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareUrl = getIntent().getStringExtra("shareUrl");
        sharePictureUrl = getIntent().getStringExtra("sharePictureUrl");
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setOnClickListener(this);
        tv_btn_share = findViewById(R.id.tv_btn_share);
        tv_btn_share.setOnClickListener(this);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);

    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Opens the selection screen explicitly and finishes this one, rather than just
                // popping back to the previous activity.
                startActivity(new Intent(LoanSubmitSuccessActivity.this, SafeLoanActivity.class));
                finish();
                break;
            case R.id.tv_btn_share:
                // The bottom share sheet and the centred card are shown together on one tap.
                openPopupWindow(tv_btn_share);
                showPopWindow();
                break;
            default:
                break;
        }
    }

    private void showPopWindow() {
        QuickPopupBuilder builder = QuickPopupBuilder.with(this)
                .contentView(R.layout.layout_loan_success)
                .config(
                        new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .withClick(R.id.tv_save, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // lly_shoot is read when the save button is tapped, not
                                        // when the listener is created, so by then it points at
                                        // the card view assigned after show() below. The view is
                                        // rendered to a bitmap and saved under a name made of
                                        // mlxc_share_ plus the current milliseconds; a null bitmap
                                        // means nothing is saved.
                                        Bitmap bitmap = ScreenShootUtils.getViewBp(lly_shoot);
                                        if (bitmap != null) {
                                            String filename = "mlxc_share_" + System.currentTimeMillis();
                                            BitmapUtils.saveBmp2Gallery(LoanSubmitSuccessActivity.this, bitmap, filename);
                                            Log.i("AA", "图片名--" + filename);
                                        }
                                    }
                                },false));
        QuickPopup popup=builder.show();

        // These lookups use the popup returned by show(). iv_img is looked up but not changed.
        lly_shoot =  popup.findViewById(R.id.lly_shoot);
        TextView tv_share_title=popup.findViewById(R.id.tv_share_title);
        ImageView iv_img=popup.findViewById(R.id.iv_img);
        // Without a title extra, the card keeps the layout's own text.
        if (!TextUtils.isEmpty(shareTitle)) {
            tv_share_title.setText(shareTitle);
        }
    }

    /**
     * Decodes a drawable resource with default options; BitmapFactory returns null when the
     * resource cannot be decoded as a bitmap.
     */
    private Bitmap convertToBitmap(int drawableId) {
        // 获取资源图片
        Resources resources = this.getResources();
        return BitmapFactory.decodeResource(resources, drawableId, null);
    }


    /**
     * Rounds a decimal string to two places with half-up rounding: "3.14159" gives "3.14", "2.005"
     * gives "2.01", and "5" gives "5.00". BigDecimal works on the exact decimal digits, so "2.005"
     * is not pulled down by binary representation. Null or non-numeric input throws inside the
     * try, and the method then returns the empty string.
     */
    private String keepDouble(String doubleStr) {
        String str = "";
        try {
            BigDecimal b = new BigDecimal(doubleStr);
            //Setscale（几位小数，哪种模式[四舍五入]）
            str = b.setScale(2, BigDecimal.ROUND_HALF_UP) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private void openPopupWindow(View mPopBtn) {
        // Repeated taps while the sheet is open do not stack a second window over it.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        View layout = LayoutInflater.from(this).inflate(R.layout.share_dialog, null);
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, together with the focusable and outside-touchable flags below,
        // lets a tap outside the sheet or the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击屏幕其它地方弹出框消失
        popupWindow.setFocusable(true);
        // 设置点击外边可取消
        popupWindow.setOutsideTouchable(true);
        // 设置弹出的动画
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        // 设置PopupWindow显示在底部
        popupWindow.showAtLocation(mPopBtn, Gravity.BOTTOM, 0, 0);
        // Undoes the 0.5 dimming applied below, whichever action closed the sheet.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        //  具体的点击事件
        setOnPopupViewClick(layout);

        // Dims the entire activity window to half opacity while the sheet is visible.
        setBackgroundAlpha(0.5f);

        Log.i("AA", "shareContent=" + shareContent + ",shareUrl=" + shareUrl + ",shareTitle=" + shareTitle + ",sharePictureUrl=" + sharePictureUrl);
    }

    // 下列是第三方分享调用
    private void setOnPopupViewClick(View layout) {
        LinearLayout closeLin = (LinearLayout) layout.findViewById(R.id.closeLin);
        LinearLayout mom = (LinearLayout) layout.findViewById(R.id.sharewechatmom);
        LinearLayout wechat = (LinearLayout) layout.findViewById(R.id.shareWeixin);

        // The close row only dismisses the sheet; the dismiss listener then restores opacity.
        closeLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The install check runs before each share, so without WeChat the user only gets a toast.
        // The sheet is dismissed in both cases.
        mom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppIsInstallUtils.isWeixinAvilible(LoanSubmitSuccessActivity.this)) {
                    ShareWechatMom();
                } else {
                    showToast("您还未安装微信，暂时无法分享");
                }
                popupWindow.dismiss();
            }
        });
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppIsInstallUtils.isWeixinAvilible(LoanSubmitSuccessActivity.this)) {
                    ShareWechat();
                } else {
                    showToast("您还未安装微信，暂时无法分享");
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the activity window's layout params, which fades the whole screen
        // rather than one view; 1f is fully opaque and 0.5f is half.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    // 微信分享
    private void ShareWechat() {
        // Web-page share built from the intent fields. The optional text is passed through
        // GlobalInfo.delHTMLTag before it is set.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        if (!TextUtils.isEmpty(shareContent)) {
            sp.setText(GlobalInfo.delHTMLTag(shareContent));
        }
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);
        sp.setImageUrl(sharePictureUrl);
        LogUtils.e(GlobalInfo.delHTMLTag(shareContent) + shareUrl + "?id=" + shareTitle + sharePictureUrl);
        // 执行分享
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                Toast.makeText(LoanSubmitSuccessActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Toast.makeText(LoanSubmitSuccessActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Toast.makeText(LoanSubmitSuccessActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        wechat.share(sp);
    }

    // 微信朋友圈分享
    private void ShareWechatMom() {
        // Same parameters as ShareWechat, but sent to the WechatMoments platform.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        if (!TextUtils.isEmpty(shareContent)) {
            sp.setText(GlobalInfo.delHTMLTag(shareContent));
        }
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);
        sp.setImageUrl(sharePictureUrl);
        // 执行分享
        Platform wechatmom = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatmom.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                Toast.makeText(LoanSubmitSuccessActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Toast.makeText(LoanSubmitSuccessActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Toast.makeText(LoanSubmitSuccessActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });

        wechatmom.share(sp);
    }

    @Override
    public void onBackPressed() {
        // Hardware back behaves like the toolbar back: it starts SafeLoanActivity and finishes
        // this screen.
        startActivity(new Intent(LoanSubmitSuccessActivity.this, SafeLoanActivity.class));
        finish();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_loan_submit_success;
    }
}
