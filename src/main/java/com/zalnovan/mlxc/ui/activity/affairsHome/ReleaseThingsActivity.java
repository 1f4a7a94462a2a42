/*
 * Lets the user write a post with a title and a body plus either up to three images or one short
 * video, then uploads the media and submits the post. picList backs the horizontal picker row: an
 * Integer resource entry is the add tile, String entries are local media paths, and tag 1 marks a
 * video thumbnail. Tapping the add tile asks for camera and audio permissions and opens a bottom
 * popup that routes to chooseImg or chooseVideo. The complete button validates the input and fills
 * map. It then runs uploadVideo or uploadPic, whose callbacks write the returned URLs into map
 * before uploadBase hands it to the presenter. The presenter callbacks close the progress dialog.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.activity.VideoPlayerActivity;
import com.example.utilslibrary.bean.ImageInfo;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.ImageFileter;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.example.utilslibrary.utils.netUtlis.UploadPicHelper;
import com.example.utilslibrary.utils.netUtlis.UploadVideoHelper;
import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.contract.ReleaseThingsActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.ReleaseThingsActPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.PicSelectAndVideoApater;
import com.nanchen.compresshelper.CompressHelper;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * 发布那些事Activity
 */
public class ReleaseThingsActivity extends BaseNetActivity implements ReleaseThingsActivityContract.ReleaseThingsView<ReleaseThingsActivityContract.ReleaseThingsPersenter> {

    private ImageView back;
    private TextView title;
    private LinearLayout parent;
    private EditText et_title;
    private EditText et_content;
    private TextView tv_title_counter;
    private TextView tv_content_counter;
    private RecyclerView rv_pic;
    /**
     * Refilled by uploadPic with the paths of compressed copies, which are what actually get
     * uploaded.
     */
    private ArrayList<String> uoloadlistPic = new ArrayList<>();//用于上传图片的数据
    /**
     * The adapter is built over this list; direct edits below are followed by notifyDataSetChanged
     * so the row redraws.
     */
    private List<ImageInfo> picList = new ArrayList<>();
    /**
     * Rebuilt on every tap on an image, so the viewer always gets the current selection.
     */
    private ArrayList<String> SeelistPic = new ArrayList<>();//查看图片的数据集合

    private PicSelectAndVideoApater adapter;
    private ReleaseThingsActivityContract.ReleaseThingsPersenter releaseThingsPersenter;
    private PopupWindow popupWindow;
    private int size;//选择返回后图片的长度
    /**
     * Remaining image slots, starting at 3. It drops by each pick and rises again for each
     * rejected file and each deletion, e.g. picking 2 leaves 1, and one rejected file brings it
     * back to 2.
     */
    private int count = 3;//可以再选择的图片数量
    /**
     * Empty or null means no video is attached; onNoMultiClick tests it with TextUtils.isEmpty, so
     * both count as none.
     */
    private String videoPath;//，视频路径
    /**
     * Created fresh on each submit; the upload callbacks fill video_url or addPic before
     * uploadBase sends it.
     */
    private HashMap<String, String> map;
    /**
     * Shown on submit and dismissed by every success and error path, including onDestroy.
     */
    private CustomProgress mCustomProgress;

    public int TYPE_VIDEO = 0;//发布视频
    public int TYPE_IMAGE = 1;//发布图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // title is used here, so initView must already have assigned it.
        setCurrentActivity(this);
        title.setText("发布那些事");
        // The instance is not kept here; releaseThingsPersenter is assigned only in setPersenter,
        // and uploadBase depends on it.
        new ReleaseThingsActPersenterImpl(this);

        rv_pic = findViewById(R.id.rv_pic);
        // Seeds the add tile; its Integer resource id is what separates it from selected media,
        // which are String paths.
        picList.add(new ImageInfo(R.mipmap.ic_mar_add_pic_video));
        rv_pic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new PicSelectAndVideoApater(R.layout.item_leisure_pic, picList);
        rv_pic.setAdapter(adapter);

        initEvent();
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_release_things;
    }


    @Override
    protected void initView() {
        parent = findViewById(R.id.parent);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        et_title = findViewById(R.id.et_title);
        et_content = findViewById(R.id.et_content);
        tv_title_counter = findViewById(R.id.tv_title_counter);
        tv_content_counter = findViewById(R.id.tv_content_counter);
        findViewById(R.id.tv_btn_complete).setOnClickListener(this);
        // Only the title gets newline filtering and a "/20" counter.
        setFilterEnterListener(et_title, tv_title_counter);
    }

    /**
     * 内容字数监听和图片点击监听
     */
    private void initEvent() {
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only displays the length against 200; it does not cut the text.
                tv_content_counter.setText(s.length() + "/200");
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img://点击已选的图片或视频时查看，点击添加图标时选择图片或视频
                        // A String entry is selected media and opens a viewer; the Integer add
                        // tile falls through to the permission request.
                        if (picList.get(position).getImagePathOrResId() instanceof String) {
                            // Tag 1 marks the video thumbnail added by chooseVideo.
                            if (picList.get(position).getTag() != 1) {
                                Intent intent = new Intent(ReleaseThingsActivity.this, ImageActivity.class);
                                intent.putExtra("position", position);
                                SeelistPic.clear();
                                // Gathers every String path, plus any String from
                                // getImageNetOrResId, into the list handed to ImageActivity.
                                for (int i = 0; i < picList.size(); i++) {
                                    if (picList.get(i).getImagePathOrResId() instanceof String) {
                                        SeelistPic.add((String) picList.get(i).getImagePathOrResId());
                                    }

                                    if (picList.get(i).getImageNetOrResId() instanceof String) {
                                        SeelistPic.add((String) picList.get(i).getImageNetOrResId());
                                    }
                                }
                                intent.putStringArrayListExtra("list", SeelistPic);
                                startActivity(intent);
                            } else {//点击图片查看视频
                                Intent intent = new Intent(ReleaseThingsActivity.this, VideoPlayerActivity.class);
                                intent.putExtra("videoPath", videoPath);
                                // The entry holds the thumbnail path; the real video file comes
                                // from videoPath.
                                intent.putExtra("imagePath", (String) picList.get(position).getImagePathOrResId());
                                startActivity(intent);
                            }

                        } else {
                            // The media popup opens only after camera and audio access are
                            // granted; a denial does nothing.
                            AndPermission.with(ReleaseThingsActivity.this)
                                    .runtime()
                                    .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                                    .onGranted(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> data) {
                                            Log.i("AA", "摄像头权限onAction---");
                                            showPopWindow();
                                        }
                                    })
                                    .onDenied(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> data) {

                                        }
                                    })
                                    .start();
                        }
                        break;
                    case R.id.img_delete://点击图片删除图片，并把图片集合中添加一个显示添加图片的图片
                        if (picList.size() > 0) {
                            if (picList.get(position).getImagePathOrResId() instanceof String) {
                                // After a video pick the list holds only the thumbnail, so
                                // deleting it clears videoPath and brings back the add tile.
                                if (picList.get(position).getTag() == 1 && picList.size() == 1) {//删除的为视频时
                                    videoPath = "";//将视频路径置空
                                    adapter.remove(position);
                                    adapter.addData(new ImageInfo(R.mipmap.ic_mar_add_pic_video));
                                } else {
                                    adapter.remove(position);
                                    // Removing an image frees one slot for the next pick.
                                    count += 1;
                                }
                            }
                            // A full row of three images has no add tile. After one is deleted,
                            // two String entries remain, and the tile is appended, e.g. [a,b,c]
                            // minus b gives [a,c,+]. From [a,b,+], deleting a gives [b,+], whose
                            // second entry is the Integer tile, so no tile is added.
                            if (picList.size() == 2 && picList.get(1).getImagePathOrResId() instanceof String) {
                                adapter.addData(new ImageInfo(R.mipmap.ic_mar_add_pic_video));
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * The camera flag picks between taking a photo and browsing the album; selectCount(count) caps
     * the pick at the free slots.
     */
    private void chooseImg(boolean camera) {
        Album.image(this)
                .multipleChoice()
                .camera(camera)
                .columnCount(3)
                .selectCount(count)
                .afterFilterVisibility(true)
                .onResult(result -> {
                    size = result.size();
                    // All returned files are subtracted first; each rejected file gives its slot
                    // back below.
                    count -= size;
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            // A file is kept only if ImageFileter accepts its path and a trial
                            // compression succeeds.
                            if (ImageFileter.accept(result.get(i).getPath()) && isLocal(result.get(i).getPath())) {//判断图片格式和大小
                                picList.add(new ImageInfo(result.get(i).getPath()));
                            } else {
                                count += 1;
                                showToast("图片加载失败！");
                            }
                        }
                        // Strips the add tile so that it can be appended again at the end, behind
                        // the new images.
                        for (int i = 0; i < picList.size(); i++) {
                            if (picList.get(i).getImagePathOrResId() instanceof Integer) {
                                picList.remove(i);
                            }
                        }
                        // With three images the tile is not re-added. Example: [a,+] plus picks b
                        // and c gives [a,+,b,c], which is stripped to [a,b,c] and gets no tile.
                        // [+] plus one pick becomes [a,+].
                        if (picList.size() < 3) {
                            picList.add(new ImageInfo(R.mipmap.ic_mar_add_pic_video));
                        }
                        adapter.notifyDataSetChanged();
                    }
                })
                .start();
    }

    /**
     * The picker is limited to 20 s and 50 MB; the result is checked again in the callback.
     */
    private void chooseVideo(boolean camera) {//回调选择的视频并显示在图标上，视频图标tag设置为1
        Album.video(this)
                .singleChoice()
                .camera(camera)
                .columnCount(4)
                .limitDuration(20 * 1000)
                .limitBytes(50 * 1024 * 1024)
                .quality(0)// low (MediaStore.EXTRA_VIDEO_QUALITY 0): the served album names no constant for it
                .afterFilterVisibility(true)
                .onResult(result -> {
                    // Accepts durations from 3000 to 21000 ms inclusive, so the 20 s picker limit
                    // has a one-second margin; anything outside shows the length rule.
                    if (!(result.get(0).getDuration() > 21000 || result.get(0).getDuration() < 3000)) {
                        if (result.get(0).getSize() > 50 * 1024 * 1024) {//判断视频文件大小，小于50M上传，大于不上传
                            showToast("视频大小不能超过6M");
                            result.clear();
                            videoPath = "";
                        } else {
                            // The video file path is kept apart from the row, whose entry is the
                            // thumbnail tagged 1.
                            videoPath = result.get(0).getPath();
                            String imagePath = result.get(0).getThumbPath();
                            ImageInfo info = new ImageInfo(imagePath);
                            info.setTag(1);
                            picList.add(info);
                            // Strips the add tile without re-adding it, so a video stands alone
                            // and no further media can be added until it is deleted.
                            for (int i = 0; i < picList.size(); i++) {
                                if (picList.get(i).getImagePathOrResId() instanceof Integer) {
                                    picList.remove(i);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast("视频时长为3-20秒");
                        result.clear();
                        videoPath = "";
                    }
                })
                .start();
    }


    /**
     * Compresses the file only as a probe and discards the result; any exception marks the image
     * unusable. uploadPic compresses again at upload time.
     */
    private boolean isLocal(String filePath) {// 判断图片能否压缩
        try {
            File file = new File(filePath);
            CompressHelper.getDefault(this).compressToFile(file);//图片长宽太大了不能压缩会抛异常
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Leaving goes through a confirmation instead of finishing at once.
                confirmQuit("相亲那些事还未发布，确认离开吗？");
                break;
            case R.id.tv_btn_complete://点击完成按钮的时候
                // Nothing is sent unless both the title and the content are present.
                if (checkInfo()) {
                    mCustomProgress = CustomProgress.show(this, "发布中...", false, null);
                    // A logged-in user must be available, since its id and nickname are read
                    // directly.
                    UserBean.DataBean user = App.getInstance().getLoginUser();
                    map = new HashMap<>();
                    map.put("title", et_title.getText().toString());
                    map.put("content", et_content.getText().toString());
                    map.put("member_id", user.getMember_id());
                    map.put("creater", user.getNick_name());
                    // Both media fields start empty, so a text-only post is sent with blank
                    // video_url and addPic.
                    map.put("video_url", "");
                    map.put("addPic", "");
                    map.put("platform", "3");
                    // A single entry with no video means only the add tile is present, so the text
                    // goes straight to the server. Otherwise the video or the images are uploaded
                    // first.
                    if (picList.size() == 1 && TextUtils.isEmpty(videoPath)) {//直接上传
                        uploadBase();
                    } else if (!TextUtils.isEmpty(videoPath)) {//上传视频
                        uploadVideo();
                    } else {//上传图片
                        uploadPic();
                    }
                }
                break;
        }
    }

    private boolean checkInfo() {
        // Trimmed, so text made only of whitespace counts as empty; the title is checked before
        // the content and the first failure stops the check.
        if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
            showToast("请输入标题");
            return false;
        }
        if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
            showToast("请输入分享的内容");
            return false;
        }
        return true;
    }

    private void uploadPic() {
        uoloadlistPic.clear();
        for (int i = 0; i < picList.size(); i++) {
            // Skips the video thumbnail and the Integer add tile, leaving only the image paths.
            if (picList.get(i).getTag() != 1 && picList.get(i).getImagePathOrResId() instanceof String) {//过滤出来视频
                File file = CompressHelper.getDefault(this).compressToFile(new File((String) picList.get(i).getImagePathOrResId()));//上传压缩后的路径
                uoloadlistPic.add(file.getPath());
            }
        }

        UploadPicHelper.getInstance(this).mutiUpPicToQiNiuYun(uoloadlistPic, "3", new UploadPicHelper.UploadSuccess() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(String msg) {
                showToast("网络异常");
                if (mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
            }

            @Override
            public void onMutiSuccess(ArrayList<String> list) {
                Log.i("AA", "图片上传成功");
                // Turns the list's toString form into a comma-separated string by cutting the
                // brackets, e.g. ["u1","u2"] gives "[u1, u2]" and then "u1, u2"; an empty list
                // gives "".
                map.put("addPic", list.toString().substring(1, list.toString().length() - 1));
                uploadBase();
            }
        });
    }

    private void uploadVideo() {
        // Only the video is uploaded; its returned string becomes video_url before the post is
        // submitted.
        UploadVideoHelper.getInstance(this).uploadVideo(videoPath, "3", new UploadVideoHelper.UploadSuccess() {
            @Override
            public void onSuccess(String data) {
                Log.i("AA", "视频上传成功");
                map.put("video_url", data);
                uploadBase();
            }

            @Override
            public void onError(String msg) {
                showToast("网络异常");
                if (mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
            }
        });
    }

    /**
     * Every submit path ends here. The presenter reports back through releaseThingsSuccess, error
     * or onHttpError, which all close the progress dialog.
     */
    private void uploadBase() {
        Log.i("AA", "开始上传基本数据,参数map=" + map.toString());
        releaseThingsPersenter.releaseThings("https://api.service.example/", "mlxc_village_app/talkeMatchmake/setMarriagePaper", map);
    }

    /**
     * Tapping outside does not close the dialog. "确认" on the left finishes the activity, and "取消"
     * on the right only closes the dialog.
     */
    private void confirmQuit(String content) {
        PopWindowUtil popWindow = new PopWindowUtil.Builder(this)
                .setContentView(R.layout.popwindow_quit)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(false)
                .setShade(0.7f)
                .builder()
                .showCenter();

        ((TextView) popWindow.getItemView(R.id.title)).setText(content);
        ((TextView) popWindow.getItemView(R.id.right)).setText("取消");
        ((TextView) popWindow.getItemView(R.id.left)).setText("确认");

        popWindow.setOnClickListener(R.id.left, view1 -> {
            popWindow.dismiss();
            finish();
        });
        popWindow.setOnClickListener(R.id.right, view1 -> {
            popWindow.dismiss();
        });
        popWindow.setdismissListener(() -> {
            // Restores full brightness after the 0.7 shade applied when the dialog opened.
            popWindow.setShadeLevl(1.0f);
            popWindow.dismiss();
        });

    }

    /**
     * Camera and album both lead to image picking. The video option always records with the
     * camera.
     */
    private void showPopWindow() {
        QuickPopupBuilder.with(this)
                .contentView(R.layout.choose_media_pop_layout)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.camera, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chooseImg(true);
                            }
                        }, true)
                        .withClick(R.id.album, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chooseImg(false);
                            }
                        }, true)
                        .withClick(R.id.video, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A video is allowed only while the row has fewer than two
                                // entries, which normally means only the add tile is shown, so
                                // images and a video are never mixed.
                                if (picList.size() >= 2) {
                                    showToast("图片和视频只能上传一种");
                                } else {
                                    chooseVideo(true);
                                }
                            }
                        }, true)
                        .withClick(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, true))
                .show();
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // The alpha, from 0.0 to 1.0, applies to the whole window, dimming it behind overlays.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result returns at once; nothing else is handled here.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
    }

    protected void hideInput() {
        //获取屏幕的软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window has a decor view, hence the guard.
        View v = getWindow().peekDecorView();
        //隐藏软键盘
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    private void setFilterEnterListener(final EditText et, TextView tv_counter) {
        et.addTextChangedListener(new TextWatcher() {
            String old = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text from before the edit so that an inserted newline can be undone.
                old = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any newline restores the saved text and puts the cursor back at the edit start,
                // e.g. Enter after "ab" gives "ab\n", which becomes "ab" with the cursor at 2. The
                // setText call fires the watcher again, but the restored text has no newline, so
                // it stops there.
                if (s.toString().contains("\n")) {
                    et.setText(old);
                    et.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_counter.setText(s.length() + "/20");
            }
        });
    }

    @Override
    public void releaseThingsSuccess(BaseBean backdata) {
        // The dialog may never have been created if no submit happened, hence the null check.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast("发布成功");
        finish();
    }

    @Override
    public void error(String msg) {
        Log.i("AA", "error=" + msg);
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast(msg);
    }

    @Override
    public void setPersenter(ReleaseThingsActivityContract.ReleaseThingsPersenter persenter) {
        releaseThingsPersenter = persenter;
    }

    @Override
    public void onHttpError(String msg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast("网络错误");
    }

    @Override
    public void onBackPressed() {
        // Back also asks for confirmation, so a draft is not lost by accident.
        confirmQuit("相亲那些事还未发布，确认离开吗？");
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog from outliving the activity whose window it is attached
        // to.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        super.onDestroy();
    }
}
