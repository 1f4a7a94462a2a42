/*
 * Shows one guide article from the server and handles its attached files, related questions and
 * sharing. init reads the article id and title from the launching Intent, opens a loading dialog
 * and asks the presenter for the article. getGuideDetasDataSuccess then fills the header, the
 * WebView body and two RecyclerViews. Tapping a file row opens a cached copy, or downloads it
 * first, asking for storage permission where needed. The share action fetches share details, then
 * opens a bottom share sheet and a poster popup with a QR code that can be saved as an image.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.utils.AppIsInstallUtils;
import com.example.utilslibrary.utils.BitmapUtils;
import com.example.utilslibrary.utils.DensityUtil;
import com.example.utilslibrary.utils.GlobalInfo;
import com.example.utilslibrary.utils.ScreenShootUtils;
import com.example.utilslibrary.utils.TimeTool;
import com.example.utilslibrary.utils.ZXingUtils;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.utils.netUtlis.downFileNet.DownloadUtil;
import com.example.utilslibrary.utils.netUtlis.downFileNet.OpenFileUtils;
import com.example.utilslibrary.utils.netUtlis.downFileNet.listener.DownloadListener;
import com.example.utilslibrary.utils.permission.KbPermission;
import com.example.utilslibrary.utils.permission.KbPermissionListener;
import com.example.utilslibrary.utils.permission.KbPermissionUtils;
import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.GuideDetaBean;
import com.zalnovan.mlxc.bean.ShareInfoBean;
import com.zalnovan.mlxc.contract.GuideDetasActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.GuideDetasAcitiryPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.FileAdapter;
import com.zalnovan.mlxc.ui.adapter.QuestionAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

public class GuideDetasActivity extends BaseNetActivity
        implements GuideDetasActivityContract.GuideDetasView<GuideDetasActivityContract.GuideDetasPersenter> {

    /**
     * Assigned only in setPersenter. init calls getGuideDetasData on it, so it must be set before
     * that call.
     */
    private GuideDetasActivityContract.GuideDetasPersenter guideDetasPersenter;
    /**
     * Holds the bottom share sheet built by showDialogs, kept so the sheet's state can be checked
     * later.
     */
    private QuickPopup show;

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        // The "ID" extra is the only request parameter. It is also passed on to the question list
        // and file list screens, so those screens show data for the same article.
        id = getIntent().getStringExtra("ID");
        titl = getIntent().getStringExtra("title");
        // The new presenter is not stored here. guideDetasPersenter is set only through
        // setPersenter, which must therefore run during this construction for the next request to
        // work.
        new GuideDetasAcitiryPersenterImpl(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        // The dialog is dismissed in data() or error(), whichever the presenter calls when the
        // request ends.
        mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
        guideDetasPersenter.getGuideDetasData("https://api.village-app.example/",
                "mlxc_village_app/mlxcOffice/selectOfficeDetailByOfficeId", (HashMap<String, String>) params);
    }

    @Override
    public void getGuideDetasDataSuccess(GuideDetaBean guideDetaBean) {
        // Any status other than "success" leaves every view as laid out and only toasts the server
        // message.
        if (guideDetaBean.getStatus().equals("success")) {
            // Only the first element of the data list is read. The rest are ignored.
            GuideDetaBean.DataBean.OfficeBean office = guideDetaBean.getData().get(0).getOffice();
            GuideDetaBean.DataBean dataBean = guideDetaBean.getData().get(0);
            // The wrapped article body is stored as share text. It is replaced if the share
            // request in onNoMultiClick succeeds.
            shareContent = getHtmlData(guideDetaBean.getData().get(0).getOffice().getContent());
            sharePictureUrl = dataBean.getSharePictureUrl();
            shareTitle = dataBean.getShareTitle();
            shareUrl = dataBean.getShareLink();
            // The relative time is formatted from the office's modify time and the current clock,
            // then suffixed for display.
            time.setText(TimeTool.dateDiffs(office.getModifyTime(), System.currentTimeMillis()) + " 发布");
            reading.setText(office.getReading() + "人已读");
            titles.setText(office.getTitle());
            String data = getHtmlData(guideDetaBean.getData().get(0).getOffice().getContent());
            // A null base URL means relative links in the body have no host to resolve against.
            // The wrapper from getHtmlData sets the viewport and image width.
            web.loadDataWithBaseURL(null, "" + data, "text/html", "utf-8", null);
            List<GuideDetaBean.DataBean.OfficeFilesBean> officeFiles = guideDetaBean.getData().get(0).getOfficeFiles();
            // An empty file list hides the whole file section header instead of leaving an empty
            // list.
            if (officeFiles.size() != 0) {
                fileRec.setLayoutManager(new LinearLayoutManager(this));
                fileAdapter = new FileAdapter(R.layout.item_file, officeFiles);
                fileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The tapped row is saved in the shared position field so downloadPicture
                        // can later find the same row.
                        GuideDetasActivity.this.position = position;
                        String fileUrl = fileAdapter.getData().get(position).getFileUrl();
                        String str = "";
                        // The local name is the part after the last '/'. For example,
                        // "files/12-Guide.pdf" gives "12-Guide.pdf". A URL without '/' gives an
                        // empty name, so the path becomes just the download directory plus "/".
                        int index = fileUrl.lastIndexOf('/');
                        if (index != -1) {
                            str = fileUrl.substring(index + 1);
                        }
                        // Files are cached by name in the download directory, so two URLs ending
                        // in the same name map to one local file.
                        filePath = DownloadUtil.PATH_CHALLENGE_VIDEO + "/" + str;
                        // A file already on disk opens at once, with no permission check or
                        // network access.
                        if (fileIsExists(filePath)) {
                            OpenFileUtils.openAndroidFile(GuideDetasActivity.this, filePath);
                        } else {
                            // Only when a runtime permission request is needed is
                            // WRITE_EXTERNAL_STORAGE asked for, with request code 100. Otherwise
                            // the download starts directly.
                            if (KbPermissionUtils.needRequestPermission()) {
                                KbPermission.with(GuideDetasActivity.this).
                                        requestCode(100)
                                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .callBack(new KbPermissionListener() {
                                            @Override
                                            public void onPermit(int requestCode, String... permission) {
                                                // Downloads the URL captured when the row was
                                                // tapped, even if the grant arrives later.
                                                downloadPicture(fileUrl);
                                            }

                                            @Override
                                            public void onCancel(int requestCode, String... permission) {
                                                // Declining the permission sends the user to the
                                                // system settings page. No download is attempted.
                                                KbPermissionUtils.goSetting(GuideDetasActivity.this);
                                            }
                                        })
                                        .send();
                            } else {
                                downloadPicture(fileUrl);
                            }
                        }
                    }
                });
                fileRec.setAdapter(fileAdapter);
            } else {
                fileTitle.setVisibility(View.GONE);
            }
            List<GuideDetaBean.DataBean.QuestionBean> question = guideDetaBean.getData().get(0).getQuestion();
            // An empty question list hides both the question header and its divider line.
            if (question.size() != 0) {
                QuestionAdapter questionAdapter = new QuestionAdapter(R.layout.item_questions, question);
                selectRec.setLayoutManager(new LinearLayoutManager(this));
                selectRec.setAdapter(questionAdapter);
                questionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Every question row opens the same list screen with the article title and
                        // id. The tapped position is not passed on.
                        intent = new Intent(GuideDetasActivity.this, QuestionListActivity.class);
                        intent.putExtra("title", titl);
                        intent.putExtra("ID", id);
                        startActivity(intent);
                    }
                });
            } else {
                questionTitle.setVisibility(View.GONE);
                questionLine.setVisibility(View.GONE);
            }
        } else {
            showToast(guideDetaBean.getMsg());
        }
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta fits the page to device width and disables zoom. The img rule caps
        // images at 100% width so large pictures shrink instead of scrolling sideways.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    @Override
    public void data() {
        // The check lets data() and error() both be called, in either order, without dismissing a
        // dialog that is already gone.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }

    }

    @Override
    public void error(String msg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
    }

    private void downloadPicture(String url) {
        DownloadUtil downloadUtil = new DownloadUtil();
        // The row index is copied at start, because position changes whenever another row is
        // tapped while this download is still running.
        final int pos = position;
        // Every listener callback is posted to the UI thread, since onFinish touches views and
        // shows a Toast.
        downloadUtil.downloadFile(url, new DownloadListener() {
            @Override
            public void onStart() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onProgress(int currentLength) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onFinish(String path) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This rebuilds the same name and path from the position captured when
                        // this download started rather than from the path the downloader
                        // reports, so both must use the same naming rule.
                        String fileUrl = fileAdapter.getData().get(pos).getFileUrl();
                        String str = "";
                        int index = fileUrl.lastIndexOf('/');
                        if (index != -1) {
                            str = fileUrl.substring(index + 1);
                        }
                        filePath = DownloadUtil.PATH_CHALLENGE_VIDEO + "/" + str;
                        // getViewByPosition returns a view only for a row that is currently bound.
                        // If the row has scrolled off screen the label is not updated, but the
                        // file still opens.
                        TextView viewById = (TextView) fileAdapter.getViewByPosition(fileRec, pos, R.id.fileName);
                        // The label shows the part after the first '-' in the file name. For
                        // example, "12-Guide.pdf" becomes "Guide.pdf 已下载". Without a '-' the
                        // whole name is shown.
                        String[] parts = str.split("-", 2);
                        if (viewById != null) {
                            viewById.setText(getClickableSpan((parts.length > 1 ? parts[1] : str) + "   已下载"));
                            // LinkMovementMethod is required for the ClickableSpan from
                            // getClickableSpan to receive taps.
                            viewById.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                        OpenFileUtils.openAndroidFile(GuideDetasActivity.this, filePath);
                        OpenFileUtils.openAndroidFile(GuideDetasActivity.this, filePath);
                        // The completion Toast appears after the open calls, so it shows over
                        // whatever screen opens the file.
                        Toast.makeText(GuideDetasActivity.this, "下载完成", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailure(String errorInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //下载失败
                    }
                });
            }
        });
    }

    /**
     * Returns true only when the path exists. Any exception while checking, such as a security
     * error, counts as missing, which sends the caller down the download path.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Builds the label text for a downloaded row and attaches a Clickable whose listener does
     * nothing.
     */
    private SpannableString getClickableSpan(String str) {
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        SpannableString spanableInfo = new SpannableString(str);
        // The span covers the final four characters. With the suffix onFinish appends (three
        // spaces and a three-character marker) that is one space plus the marker. A string shorter
        // than four characters would give a negative start.
        int start = spanableInfo.length() - 4;
        int end = spanableInfo.length();
        spanableInfo.setSpan(new Clickable(l), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }


    @Override
    public void setPersenter(GuideDetasActivityContract.GuideDetasPersenter persenter) {
        // Called back by the presenter implementation, and the only place the presenter field is
        // written.
        guideDetasPersenter = persenter;
    }

    /**
     * ClickableSpan that forwards taps to a View.OnClickListener, so plain listeners can be used
     * inside spanned text.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            // A null listener makes the span inert instead of throwing.
            if (mListener != null) {
                mListener.onClick(v);
            }
        }

        /**
         * Leaving this empty skips ClickableSpan's default link colour and underline, so the span
         * looks like the rest of the text.
         */
        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }

    @Override
    public void onNoMultiClick(View v) {
        // initView registers this activity on many views, but only these four ids act. Taps on any
        // other view fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.questionText:
                Intent intent = new Intent(this, QuestionListActivity.class);
                intent.putExtra("title", titl);
                intent.putExtra("ID", id);
                startActivity(intent);
                break;
            case R.id.fileText:
                // Unlike the question list, the file list gets only the article id and no title.
                Intent fileListIntent = new Intent(this, FileListActivity.class);
                fileListIntent.putExtra("ID", id);
                startActivity(fileListIntent);
                break;
            case R.id.title_right:
                Map<String, String> paramsa = new HashMap<String, String>();
                // Share details are requested with type "3" and the article id read again from the
                // launching Intent.
                paramsa.put("type", "3");
                paramsa.put("id", getIntent().getStringExtra("ID"));
                RetrofitUtils.getInstance().getHttp("https://api.village-app.example/", "mlxc_boss_api/appShare/getAppShareDetail", paramsa, new NetCallBack<ShareInfoBean>() {
                    @Override
                    public void onData(String strJson) {

                    }

                    @Override
                    public void onSuccess(ShareInfoBean result) {
                        // Share popups open only on "success" with at least one data element.
                        // Otherwise the server message is toasted and the earlier share fields
                        // stay as they were.
                        if (Objects.equals("success", result.getStatus()) && result.getData().size() > 0) {
                            ShareInfoBean.DataBean shareDataBean = result.getData().get(0);
                            shareUrl = shareDataBean.getShareUrl();
                            shareContent = shareDataBean.getShareContent();
                            shareTitle = shareDataBean.getShareTitle();
                            // An empty or null picture URL falls back to a fixed default icon, so
                            // the share card and poster always have an image URL.
                            if (TextUtils.isEmpty(shareDataBean.getSharePictureUrl())) {
                                sharePictureUrl = "https://www.village-app.example/images/icon/defaultPicSmall.png";
                            } else {
                                sharePictureUrl = shareDataBean.getSharePictureUrl();
                            }

                            // The bottom share sheet and the poster popup are both shown from this
                            // response, the poster only if showPopWindow's title check passes.
                            showDialogs();
                            showPopWindow();
                        } else {
                            showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });

        }

    }

    /**
     * Bottom-anchored share sheet. The two WeChat buttons check that the client is installed
     * before sharing and show a Toast otherwise.
     */
    private void showDialogs() {
        show = QuickPopupBuilder.with(this)
                .contentView(R.layout.share_dialog)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, true)
                        .withClick(R.id.sharewechatmom, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The install check runs on each tap, not once, so installing
                                // WeChat while the sheet is open is picked up.
                                if (AppIsInstallUtils.isWeixinAvilible(GuideDetasActivity.this)) {
                                    ShareWechatMom();
                                } else {
                                    showToast("您还未安装微信，暂时无法分享");
                                }

                            }
                        }, true)
                        .withClick(R.id.shareWeixin, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppIsInstallUtils.isWeixinAvilible(GuideDetasActivity.this)) {
                                    ShareWechat();
                                } else {
                                    showToast("您还未安装微信，暂时无法分享");
                                }
                            }
                        }, true)
                        .withClick(R.id.closeLin, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, true)
                ).show();

    }

    /**
     * 微信分享
     */
    private void ShareWechat() {
        // Builds a webpage card for a WeChat chat from the four share fields set by the share
        // request.
        final Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // shareContent may be HTML, either the wrapped article body or the server text, so tags
        // are stripped before it becomes the card text.
        sp.setText(GlobalInfo.delHTMLTag(shareContent));
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);
        sp.setImageUrl(sharePictureUrl);

        // No action listener is set on this platform, so a chat share gives no Toast on success,
        // failure or cancel.
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.share(sp);
    }

    /**
     * 微信朋友圈分享
     */
    private void ShareWechatMom() {


        // Same card as ShareWechat, sent to WeChat Moments instead of a chat.
        final Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText(GlobalInfo.delHTMLTag(shareContent));
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);
        sp.setImageUrl(sharePictureUrl);

        Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
        // Only the Moments share reports its result to the user, with one Toast each for
        // completion, error and cancel.
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(GuideDetasActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(GuideDetasActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(GuideDetasActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        weixin.share(sp);
    }

    private Bitmap bitmap;

    private void showDialogs2() {
        bitmap = BitmapUtils.base64ToBitmap(shareImageWeb);
        if (bitmap == null) {
            return;
        }
        if (show.isShowing()) {
            View view = QuickPopupBuilder.with(this)
                    .contentView(R.layout.share_image)
                    .config(new QuickPopupConfig()
                            .gravity(Gravity.CENTER)
                            .withClick(R.id.downText, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BitmapUtils.saveBmp2Gallery(GuideDetasActivity.this, bitmap, shareTitle);
                                }
                            }, true)
                            .dismissOnOutSideTouch(true)
                            .backgroundColor(Color.TRANSPARENT)
                    )
                    .show()
                    .getContentView();
            ImageView image = (ImageView) view.findViewById(R.id.image);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bitmapBytes = baos.toByteArray();
            Glide.with(this)
                    .load(bitmapBytes)
                    .bitmapTransform(new RoundedCornersTransformation(this, 7, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(image);
        }
    }

    /**
     * Builds a poster popup with the share title, the share picture and a QR code of the share
     * URL, and a button that saves the poster to the gallery.
     */
    private void showPopWindow() {

        // The poster appears only when a share title exists. An empty title skips the whole popup.
        if (!TextUtils.isEmpty(shareTitle)) {
            Log.i("AA", "shareContent=" + shareContent + ",shareUrl=" + shareUrl + ",shareTitle=" + shareTitle + ",sharePictureUrl=" + sharePictureUrl);
            //加载带有按钮接口回调的popupView
            QuickPopup quickPopup = QuickPopupBuilder.with(this)
                    .contentView(R.layout.layout_share_image)
                    .config(new QuickPopupConfig()
                            .gravity(Gravity.CENTER)

                            .withClick(R.id.tv_save, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // lly_shoot is assigned after show() returns, but this runs
                                    // only on tap, by which time it points to this popup's poster
                                    // layout.
                                    Bitmap bmp = ScreenShootUtils.getViewBp(lly_shoot);
                                    if (bmp != null) {
                                        long timeStamp = System.currentTimeMillis();
                                        // The current time in milliseconds makes each saved
                                        // poster's file name different, so repeated saves do not
                                        // overwrite each other.
                                        BitmapUtils.saveBmp2Gallery(GuideDetasActivity.this, bmp, "guide_share_" + timeStamp);
                                        Log.i("AA", "图片名--" + "mlxc_share_" + timeStamp);
                                    }

                                }
                            }, true)

                    ).show();
            //获取popup中的各个控件
            lly_shoot = (LinearLayout) quickPopup.findViewById(R.id.lly_shoot);
            // The popup's content view is searched for these ids, so they must exist in
            // layout_share_image or the casts get null views.
            TextView tv_share_title = (TextView) quickPopup.findViewById(R.id.tv_share_title);
            ImageView iv_img = (ImageView) quickPopup.findViewById(R.id.iv_img);
            ImageView iv_qr_code = (ImageView) quickPopup.findViewById(R.id.iv_qr_code);
            //标题文字填充
            if (!TextUtils.isEmpty(shareTitle)) {
                tv_share_title.setText(shareTitle);
            }

            //图片加载
            if (!TextUtils.isEmpty(sharePictureUrl)) {
                // The noresource drawable is shown while the picture loads and when loading fails.
                Glide.with(this).load(sharePictureUrl).asBitmap()
                        .error(R.mipmap.noresource)
                        .placeholder(R.mipmap.noresource)
                        .into(iv_img);
            }

            //分享二维码生成
            Bitmap qr_code = ZXingUtils.createQRImage(shareUrl, DensityUtil.dip2px(getApplicationContext(), 91), DensityUtil.dip2px(getApplicationContext(), 92));
            // The QR code encodes shareUrl at 91 by 92 dp, converted to pixels for this screen. A
            // null result leaves the image view empty.
            if (qr_code != null) {
                iv_qr_code.setImageBitmap(qr_code);
            }

        }

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_guide_detas;
    }

    /**
     * Every bound view gets this activity as its click listener. The share label on title_right is
     * made visible here, and tapping it starts the share request in onNoMultiClick.
     */
    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        back2 = (ImageView) findViewById(R.id.back2);
        back2.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText("分享");
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        toolbarRl = (RelativeLayout) findViewById(R.id.toolbar_rl);
        toolbarRl.setOnClickListener(this);
        titles = (TextView) findViewById(R.id.titles);
        titles.setOnClickListener(this);
        time = (TextView) findViewById(R.id.time);
        time.setOnClickListener(this);
        reading = (TextView) findViewById(R.id.reading);
        reading.setOnClickListener(this);
        web = (WebView) findViewById(R.id.web);
        web.setOnClickListener(this);
        fileText = (TextView) findViewById(R.id.fileText);
        fileText.setOnClickListener(this);
        fileViewLine = (View) findViewById(R.id.fileViewLine);
        fileViewLine.setOnClickListener(this);
        fileRec = (RecyclerView) findViewById(R.id.fileRec);
        fileRec.setOnClickListener(this);
        fileTitle = (LinearLayout) findViewById(R.id.fileTitle);
        fileTitle.setOnClickListener(this);
        questionLine = (View) findViewById(R.id.questionLine);
        questionLine.setOnClickListener(this);
        questionText = (TextView) findViewById(R.id.questionText);
        questionText.setOnClickListener(this);
        selectRec = (RecyclerView) findViewById(R.id.selectRec);
        selectRec.setOnClickListener(this);
        questionTitle = (LinearLayout) findViewById(R.id.questionTitle);
        questionTitle.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    public void onHttpError(String msg) {

    }


    private ImageView back;
    private ImageView back2;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private TextView titles;
    private TextView time;
    private TextView reading;
    private WebView web;
    private TextView fileText;
    private View fileViewLine;
    private RecyclerView fileRec;
    private LinearLayout fileTitle;
    private View questionLine;
    private TextView questionText;
    private RecyclerView selectRec;
    private LinearLayout questionTitle;
    private EmptyLayout emptyLayout;
    private CustomProgress mCustomProgress;
    private FileAdapter fileAdapter;
    /**
     * Index of the file row tapped last. It is read by the click handler and copied by
     * downloadPicture when a download starts.
     */
    private int position;
    private String id;
    /**
     * Article title from the launching Intent, forwarded to QuestionListActivity.
     */
    private String titl;
    private Intent intent;
    /**
     * Local path of the last file handled. Both the row click and onFinish rewrite it with the
     * same naming rule.
     */
    private String filePath;

    /**
     * Share text. It is set first from the article body, then replaced by the share request's
     * content.
     */
    private String shareContent;

    /**
     * Share image URL. After a successful share request it is never empty, because of the default
     * fallback.
     */
    private String sharePictureUrl;

    /**
     * Share title. The poster popup opens only when this is non-empty.
     */
    private String shareTitle;

    /**
     * Share link, used both as the card URL and as the QR code content.
     */
    private String shareUrl;

    private String shareImageWeb;
    /**
     * Poster layout inside the share popup, captured as a bitmap when the save button is tapped.
     */
    private LinearLayout lly_shoot;


}
