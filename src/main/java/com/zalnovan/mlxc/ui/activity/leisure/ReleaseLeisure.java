/*
 * Lets the user compose and publish a post with a title, a body, a category and either up to nine
 * images or one short video. The attachment grid is backed by picList. An entry holding an Integer
 * resource is the "add" placeholder that opens the picker, and an entry holding a String path is
 * picked media, with tag 1 marking a video thumbnail. Publishing checks the title and category and
 * shows a progress dialog. It then uploads the video or the compressed images when any exist,
 * fills a form map and passes it to the presenter. The presenter's callbacks close the dialog and
 * either finish with result code 111 or show a message.
 */
package com.zalnovan.mlxc.ui.activity.leisure;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.activity.VideoPlayerActivity;
import com.example.utilslibrary.bean.ImageInfo;
import com.example.utilslibrary.utils.ImageFileter;
import com.example.utilslibrary.utils.netUtlis.UploadPicHelper;
import com.example.utilslibrary.utils.netUtlis.UploadVideoHelper;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.MyRadioGroup;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.contract.ReleaseLeisureContract;
import com.zalnovan.mlxc.persenterimpl.activity.ReleaseLeisurePersenterImpl;
import com.zalnovan.mlxc.ui.adapter.PicSelectAndVideoApater;
import com.nanchen.compresshelper.CompressHelper;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.ImageMultipleWrapper;
import com.yanzhenjie.album.api.VideoSingleWrapper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class ReleaseLeisure extends BaseNetActivity implements ReleaseLeisureContract.ReleaseLeisureView<ReleaseLeisureContract.ReleaseLeisurePersenter>, View.OnClickListener {

    private ImageView back;
    private ImageView back2;
    private RecyclerView mRec;
    /**
     * Attachment tiles shown in the grid. The placeholder holds an Integer resource, picked images
     * hold String paths, and the video thumbnail holds a String path with tag 1.
     */
    private ArrayList<ImageInfo> picList;
    private PicSelectAndVideoApater picSelectAndVideoApater;
    public int TYPE_VIDEO = 0;
    public int TYPE_IMAGE = 1;
    private MyRadioGroup categoryGroup;
    /**
     * Category index as text. It stays null until a radio button is picked, and releaseInfo
     * rejects the post until then.
     */
    private String type;
    private ReleaseLeisureContract.ReleaseLeisurePersenter releaseLeisurePersenter;
    /**
     * Image slots still free, passed to the picker as its selection limit. It starts at 9, drops
     * by every pick, and rises for each rejected pick or deleted tile.
     */
    private int count = 9;
    /**
     * Paths of compressed image copies, rebuilt by uploadPic before each upload.
     */
    private ArrayList<String> uoloadlistPic = new ArrayList<>();
    private EditText titleEdit;
    private TextView titleSize;
    private TextView contentSize;
    private CustomProgress mCustomProgress;
    /**
     * Local path of the chosen video. When it is empty or null there is no video, and
     * onNoMultiClick uses that test to choose its upload branch.
     */
    private String videoPath;
    /**
     * Form fields for the publish request. A new map is created on each publish tap, the upload
     * callbacks add fileType and picUrls, and uploadBase adds the rest.
     */
    private HashMap<String, String> map;
    private Button releaseButton;
    private EditText contentEdit;
    /**
     * Image paths handed to the image viewer. The list is rebuilt on every tap and leaves out the
     * video tile.
     */
    private ArrayList<String> SeelistPic = new ArrayList<>();
    private ImageView share;
    private TextView title;
    private TextView titleRight;
    private int size;
    private RelativeLayout toolbarRl;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter instance created here is not stored. releaseLeisurePersenter is set only
        // through setPersenter, and uploadBase calls through that field.
        new ReleaseLeisurePersenterImpl(this);
        title.setText(getTitle().toString());
        mRec.setLayoutManager(new GridLayoutManager(this, 3));
        picList = new ArrayList<>();
        // The grid starts with just the placeholder, so a picList size of 1 with no video path
        // later means nothing is attached.
        ImageInfo imageInfo = new ImageInfo(R.mipmap.add_video);
        picList.add(imageInfo);
        picSelectAndVideoApater = new PicSelectAndVideoApater(R.layout.item_leisure_pic, picList);
        mRec.setAdapter(picSelectAndVideoApater);
        {
            picSelectAndVideoApater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                    switch (view.getId()) {
                        case R.id.img:
                            // A String source marks a real attachment. Any other source is the
                            // placeholder, which first requests camera and audio permission and
                            // only opens the picker menu once they are granted.
                            if (picList.get(position).getImagePathOrResId() instanceof String) {
                                // For the video tile, the player gets the stored videoPath plus
                                // the thumbnail path.
                                if (picList.get(position).getTag() == 1) {
                                    Intent videoIntent = new Intent(ReleaseLeisure.this, VideoPlayerActivity.class);
                                    videoIntent.putExtra("videoPath", videoPath);
                                    videoIntent.putExtra("imagePath", (String) picList.get(position).getImagePathOrResId());
                                    startActivity(videoIntent);
                                } else {
                                    Intent imageIntent = new Intent(ReleaseLeisure.this, ImageActivity.class);
                                    imageIntent.putExtra("position", position);
                                    SeelistPic.clear();
                                    // The viewer's list holds only images, so the position is
                                    // shifted down by one when the video tile sits earlier. For
                                    // tiles [video, a, b], tapping b at position 2 opens the
                                    // viewer at index 1.
                                    int videoPostonNum = -1;
                                    for (int i = 0; i < picList.size(); i++) {
                                        if (picList.get(i).getTag() == 1) {
                                            videoPostonNum = i;
                                        } else {
                                            if (picList.get(i).getImagePathOrResId() instanceof String) {
                                                SeelistPic.add((String) picList.get(i).getImagePathOrResId());
                                            }
                                            if (picList.get(i).getImageNetOrResId() instanceof String) {
                                                SeelistPic.add((String) picList.get(i).getImageNetOrResId());
                                            }
                                        }
                                    }
                                    if (videoPostonNum != -1 && position > videoPostonNum) {
                                        imageIntent.putExtra("position", position - 1);
                                    }
                                    imageIntent.putStringArrayListExtra("list", SeelistPic);
                                    startActivity(imageIntent);
                                }
                            } else {
                                AndPermission.with(ReleaseLeisure.this)
                                        .runtime()
                                        .permission("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                                        .onGranted(new Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> data) {
                                                Log.i("AA", "摄像头权限onAction---");
                                                //开启相机权限后进行的操作
                                                openSelectorWindow();
                                            }
                                        })
                                        .onDenied(new Action<List<String>>() {
                                            // On denial nothing happens and the grid stays
                                            // unchanged.
                                            @Override
                                            public void onAction(List<String> data) {

                                            }
                                        }).start();
                            }

                            break;

                        case R.id.img_delete:
                            if (picList.size() > 0) {
                                // The placeholder has no String source, so a delete on it removes
                                // nothing.
                                if (picList.get(position).getImagePathOrResId() instanceof String) {
                                    // When the video is the only tile, removing it would leave the
                                    // grid empty. So the path is cleared and a new placeholder is
                                    // appended. Every other removal frees a picker slot.
                                    if (picList.get(position).getTag() == 1 && picList.size() == 1) {
                                        videoPath = "";
                                        adapter.remove(position);
                                        picSelectAndVideoApater.addData(new ImageInfo(R.mipmap.add_video));
                                    } else {
                                        adapter.remove(position);
                                        count++;
                                    }
                                }
                                //补回添加占位图
                                if (picList.size() == 8 && picList.get(7).getImagePathOrResId() instanceof String) {
                                    picSelectAndVideoApater.addData(new ImageInfo(R.mipmap.add_video));
                                }
                            }

                            break;
                    }
                }
            });
        }
        {
            categoryGroup.setOnChickedlinster(new MyRadioGroup.onChickedlinster() {
                @Override
                public void onRadioButtonChicked(String conetnt, int postion) {
                    // The category is stored as the button's position in text form, for example
                    // position 2 becomes "2". It is sent as the type field.
                    type = "" + postion;
                }
            });
        }
        {
            titleEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Shows the current length over 50, for example "12/50". This listener only
                    // displays the count and does not cut the text.
                    titleSize.setText(titleEdit.getText().toString().length() + "/50");
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        {
            contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Shows the body length over 500 in the same way, for example "120/500".
                    contentSize.setText(contentEdit.getText().toString().length() + "/500");
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

    }

    @Override
    protected void initView() {
        // Only the back icon and the release button get this activity as their click listener.
        // back2, share, titleRight and toolbarRl are looked up but not wired here.
        back = (ImageView) findViewById(R.id.back);
        back2 = (ImageView) findViewById(R.id.back2);
        title = (TextView) findViewById(R.id.title);
        titleRight = (TextView) findViewById(R.id.title_right);
        share = (ImageView) findViewById(R.id.share);
        toolbarRl = (RelativeLayout) findViewById(R.id.toolbar_rl);
        contentEdit = (EditText) findViewById(R.id.contentEdit);
        mRec = (RecyclerView) findViewById(R.id.rec);
        categoryGroup = (MyRadioGroup) findViewById(R.id.categoryGroup);
        back.setOnClickListener(this);
        releaseButton = (Button) findViewById(R.id.release_button);
        releaseButton.setOnClickListener(this);
        titleEdit = (EditText) findViewById(R.id.titleEdit);
        titleSize = (TextView) findViewById(R.id.titleSize);
        contentSize = (TextView) findViewById(R.id.contentSize);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.release_button:
                // Nothing is shown or sent unless the title and category checks pass.
                if (releaseInfo()) {
                    // The dialog is shown before any upload starts. It is closed by the upload
                    // error callbacks and by the presenter callbacks.
                    mCustomProgress = CustomProgress.show(ReleaseLeisure.this, "发布中...", false, null);
                    map = new HashMap<>();
                    // A single tile with no video path means only the placeholder is left, so the
                    // post goes out at once with fileType 0. A video path is checked before
                    // images, and every other case uploads images.
                    if (picList.size() == 1 && (TextUtils.isEmpty(videoPath))) {

                        //无附件
                        map.put("fileType", "0");
                        uploadBase();
                    } else if (!TextUtils.isEmpty(videoPath)) {
                        //上传视频
                        uploadVideo();
                    } else {
                        //上传图片
                        uploadPic();
                    }

                }
                break;
        }
    }

    /**
     * Requires a title that is not blank after trimming, plus a picked category. The body and
     * attachments are optional.
     */
    private boolean releaseInfo() {
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            showToast("请输入您的话题");
            return false;
        }
        if (TextUtils.isEmpty(type)) {
            showToast("请选择问题分类");
            return false;
        }

        return true;
    }

    private void uploadBase() {

        // The map already holds fileType, and for uploads picUrls as well. The title is sent
        // untrimmed while the content is trimmed. The outcome comes back through upTsubject, error
        // or onHttpError.
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        map.put("type", type);
        map.put("title", titleEdit.getText().toString());
        map.put("content", contentEdit.getText().toString().trim());
        map.put("platform", "3");
        releaseLeisurePersenter.setTsubject("https://api.village.example/", "mlxc_village_app/subject/setSubject", map);
    }

    /**
     * 弹出拍照、相册、视频选择窗口
     */
    private void openSelectorWindow() {

        // Bottom popup offering camera, album, video and close. Camera and album both lead to
        // chooseImg, differing only in whether the picker shows its camera entry.
        QuickPopupBuilder.with(this)
                .contentView(R.layout.pic_video_dialog)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.photograph, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                chooseImg(true);
                            }
                        }, true)
                        .withClick(R.id.album_selection, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                chooseImg(false);
                            }
                        }, true)
                        .withClick(R.id.video, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Video is refused once two or more tiles exist, that is, once any
                                // image sits beside the placeholder. A lone video tile holds a
                                // String path, so tapping it never opens this menu, and a post
                                // never mixes images with video.
                                if (picList.size() >= 2) {
                                    showToast("图片和视频只能上传一种");
                                } else {
                                    chooseVideo(true);
                                }

                            }
                        }, true)
                        .withClick(R.id.close, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }, true)).show();

    }

    /**
     * 选择视频
     *
     * @param b 是否显示拍摄入口
     */
    private void chooseVideo(boolean b) {
        // The picker hides clips over 20000 ms or 50 MB. onResult then checks a range of 3000 to
        // 21000 ms and a size of at most 52428800 bytes, which is 50 × 1024 × 1024.
        Album.video(this)
                .singleChoice()
                .camera(b)
                .columnCount(4)
                .limitDuration(20000)// Limit maximum visible time.
                .limitBytes(1024 * 1024 * 50)// Limit the maximum number of bytes.
                .quality(0)
                .afterFilterVisibility(false)
                .onResult(result -> {
                    if (result.get(0).getDuration() <= 21000 && result.get(0).getDuration() >= 3000) {//视频时长
                        if (result.get(0).getSize() > 52428800) {
                            showToast("视频大小不能超过50M");
                            // A rejected clip clears the result and the path, leaving the grid as
                            // it was.
                            result.clear();
                            videoPath = "";
                        } else {
                            // An accepted clip stores its path and appends its thumbnail as a tag
                            // 1 tile. The placeholder is then removed, so the grid shows only the
                            // video.
                            videoPath = result.get(0).getPath();
                            String thumbPath = result.get(0).getThumbPath();
                            ImageInfo imageInfo = new ImageInfo(thumbPath);
                            //用作是否为视频判断
                            imageInfo.setTag(1);
                            picList.add(imageInfo);
                            for (int i = 0; i < picList.size(); i++) {
                                if (picList.get(i).getImagePathOrResId() instanceof Integer) {
                                    picList.remove(i);
                                }
                            }
                            picSelectAndVideoApater.notifyDataSetChanged();
                        }
                    } else {
                        showToast("视频时长为3-20秒");
                        result.clear();
                        videoPath = "";
                    }
                })
                .start();
    }

    private void uploadVideo() {
        // Uploads the local video. On success its URL goes into picUrls with fileType 2 and the
        // post continues through uploadBase. On failure only the dialog is closed, and the map is
        // discarded on the next tap.
        UploadVideoHelper.getInstance(this).uploadVideo(videoPath, "3", new UploadVideoHelper.UploadSuccess() {
            @Override
            public void onSuccess(String url) {
                Log.i("AA", "视频上传成功");
                map.put("fileType", "2");
                map.put("picUrls", url);
                uploadBase();
            }

            @Override
            public void onError(String message) {
                showToast("网络异常");
                if (mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
            }
        });

    }

    private void uploadPic() {
        {
            uoloadlistPic.clear();
            // The video tile is skipped and the placeholder has no String path, so only picked
            // images are compressed. Each becomes a new file whose path is collected for the
            // upload.
            for (int i = 0; i < picList.size(); i++) {
                if (picList.get(i).getTag() != 1) {
                    if (picList.get(i).getImagePathOrResId() instanceof String) {
                        File uploadFile = CompressHelper.getDefault(ReleaseLeisure.this).compressToFile(new File((String) picList.get(i).getImagePathOrResId()));
                        uoloadlistPic.add(uploadFile.getPath());
                    }
                }
            }
            UploadPicHelper.getInstance(this).mutiUpPicToQiNiuYun(uoloadlistPic, "3", new UploadPicHelper.UploadSuccess() {
                @Override
                public void onSuccess(String message) {
                }

                @Override
                public void onMutiSuccess(ArrayList<String> list) {
                    Log.i("AA", "图片上传成功");
                    map.put("fileType", "1");
                    // The brackets are stripped from the list's text form, so [u1, u2] becomes
                    // "u1, u2" with comma-space separators. An empty list becomes an empty string.
                    map.put("picUrls", list.toString().substring(1, list.toString().length() - 1));
                    uploadBase();

                }

                @Override
                public void onError(String message) {
                    showToast("网络异常");
                    if (mCustomProgress.isShowing()) {
                        mCustomProgress.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 选择图片以及拍照
     *
     * @param b 是否显示拍照入口
     */
    private void chooseImg(boolean b) {

        // The picker allows at most count new picks, so the grid's real images never exceed nine.
        Album.image(this) // Image selection.
                .multipleChoice()
                .camera(b)
                .columnCount(3)
                .selectCount(count)
                .afterFilterVisibility(true)
                .onResult(result -> {
                    size = result.size();
                    // count is first lowered by every pick, and each rejected path then gives a
                    // slot back. With 9 slots and 3 picks of which 1 fails, count ends at 7.
                    count -= size;
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            // A path is kept only if ImageFileter.accept passes and isLocal can
                            // compress it without an exception.
                            if (ImageFileter.accept(result.get(i).getPath()) && isLocal(result.get(i).getPath())) {
                                picList.add(new ImageInfo(result.get(i).getPath()));
                            } else {
                                count++;
                                showToast("图片加载失败！");
                            }
                        }
                        for (int i = 0; i < picList.size(); i++) {
                            if (picList.get(i).getImagePathOrResId() instanceof Integer) {
                                picList.remove(i);
                            }
                        }
                        // The placeholder is appended again only while fewer than nine tiles
                        // exist, so nine picked images leave no add tile.
                        if (picList.size() < 9) {
                            picList.add(new ImageInfo(R.mipmap.add_video));
                        }
                        picSelectAndVideoApater.notifyDataSetChanged();
                    }
                })
                .start();
    }

    /**
     * Tests a path by compressing it, and any exception gives false. The compressed file is not
     * kept, and uploadPic compresses the original again.
     */
    private boolean isLocal(String accept) {
        try {
            CompressHelper.getDefault(ReleaseLeisure.this).compressToFile(new File(accept));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public void upTsubject(BaseBean baseBean) {
        // Success path. It closes the dialog, shows the server's message, returns result code 111
        // to the caller and closes the screen.
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast(baseBean.getMsg());
        setResult(111);
        finish();

    }

    @Override
    public void error(String msg) {
        // Closes the dialog and shows the message passed in, while the screen and its inputs stay
        // open so the user can retry.
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast(msg);
    }

    @Override
    public void setPersenter(ReleaseLeisureContract.ReleaseLeisurePersenter releaseLeisurePersenter) {
        // This is the only place releaseLeisurePersenter is assigned.
        this.releaseLeisurePersenter = releaseLeisurePersenter;
    }

    @Override
    public void onHttpError(String httpErrorTip) {
        // Transport failures close the dialog and show a fixed network message rather than the tip
        // passed in.
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast("网络异常");
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_release_leisure;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only after a publish tap, hence the null check. Dismissing it here
        // stops it from outliving the activity.
        if (mCustomProgress != null) {
            mCustomProgress.dismiss();
        }
    }
}
