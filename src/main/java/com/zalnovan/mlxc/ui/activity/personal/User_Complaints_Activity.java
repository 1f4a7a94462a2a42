/*
 * Collects a feedback message of up to 500 characters with up to five local pictures and posts it
 * to the setAdvice endpoint. The pictures live in `list` as ImageInfo entries: a String value is a
 * chosen file path, and an Integer is the camera placeholder tile that opens the picker. `count`
 * tracks how many more pictures the picker may return, and it changes as pictures are picked,
 * rejected or deleted. On submit the text must not be blank. Each attached picture is compressed
 * and all are uploaded through UploadPicHelper, and the returned addresses are joined into picArr.
 * Without pictures the post goes out directly with an empty picArr. A "success" status thanks the
 * user and closes the screen.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.bean.ImageInfo;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.ImageFileter;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.utils.netUtlis.UploadPicHelper;
import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.ui.adapter.User_PicSelectApater;
import com.nanchen.compresshelper.CompressHelper;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class User_Complaints_Activity extends BaseNetActivity {

    private ImageView back;
    private ImageView back2;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private EditText edtOpinionContent;
    private TextView sizes;
    private RecyclerView picSelect;
    private Button submit;
    private EmptyLayout emptyLayout;
    /**
     * Backing list of the grid adapter; while fewer than five pictures are attached, one
     * placeholder entry is kept after them.
     */
    private ArrayList<ImageInfo> list = new ArrayList<>();
    private User_PicSelectApater picApater;
    /**
     * Number of items in the most recent picker result.
     */
    private int size;
    /**
     * Remaining picker slots, starting at 5. It is recomputed before the picker opens, lowered by
     * each accepted pick, and raised by every removal or rejected pick.
     */
    private int count = 5;
    private UserBean.DataBean user;
    private CustomProgress mCustomProgress;
    /**
     * Scratch list that is cleared before each use: paths for the image viewer, or compressed file
     * paths for the upload.
     */
    private ArrayList<String> listPic = new ArrayList<>();


    @Override
    protected void init(Bundle savedInstanceState) {
        // Sizes the status bar spacer to the system status bar height, which is 0 when that
        // dimension is not found.
        findViewById(R.id.statusBarView).getLayoutParams().height = getStatusBarHeight();
        setCurrentActivity(this);
        user = App.getInstance().getLoginUser();

        title.setText(getTitle().toString());
        // The grid starts with only the placeholder, so the user first sees an add tile.
        list.add(new ImageInfo(R.mipmap.personal_cameras));

        picSelect.setLayoutManager(new GridLayoutManager(this, 3));
        picApater = new User_PicSelectApater(R.layout.item_pic_select_user, list);
        picSelect.setAdapter(picApater);

        // When the adapter reports an image that failed to load, the entry is removed in a later
        // message on the UI thread rather than inside the adapter callback, and its slot is given
        // back to count.
        picApater.setErrorImage(new User_PicSelectApater.errorImage() {
            @Override
            public void removeErrorImage(final int position) {
                picSelect.post(new Runnable() {
                    @Override
                    public void run() {
                        count += 1;
                        list.remove(position);
                        picApater.notifyDataSetChanged();
                    }
                });
            }
        });

        edtOpinionContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against the 500 cap set by the LengthFilter below.
                sizes.setText(edtOpinionContent.getText().toString().length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        picApater.setOnItemChildClickListener((adapter1, view1, position) -> {
            switch (view1.getId()) {
                case R.id.img:
                    // A placeholder tile opens the picker, while a picture tile opens the viewer
                    // in the else branch.
                    if (!(list.get(position).getImagePathOrResId() instanceof String) && list.size() < 10) {
                        if (list.size() > 0) {
                            // Slots left are five minus the pictures already attached, since the
                            // placeholder is included in list.size(). For example, 2 pictures plus
                            // the placeholder gives size 3 and count = 5 - 3 + 1 = 3.
                            count = 5 - list.size() + 1;
                        }
                        Album.image(this) // Image selection.
                                .multipleChoice()
                                .camera(true)
                                .columnCount(4)
                                .selectCount(count)
                                .afterFilterVisibility(true)
                                .onResult(mList -> {
                                    size = mList.size();
                                    // Every returned item is subtracted first, and each one
                                    // rejected below adds one back. For example, count 3 with 3
                                    // picks of which one is rejected ends at 3 - 3 + 1 = 1.
                                    count -= size;
                                    if (size > 0) {
                                        for (int i = 0; i < size; i++) {
                                            // A pick is kept only if ImageFileter accepts its path
                                            // and isLocal can compress the file.
                                            if (ImageFileter.accept(mList.get(i).getPath()) && isLocal(mList.get(i).getPath())) {
                                                list.add(new ImageInfo(mList.get(i).getPath()));
                                            } else {
                                                count += 1;
                                                showToast("图片加载失败！");
                                            }
                                        }
                                        // Integer entries are placeholders; they are taken out so
                                        // the new pictures can be followed by a single placeholder
                                        // added after them.
                                        for (int i = 0; i < list.size(); i++) {
                                            if (list.get(i).getImagePathOrResId() instanceof Integer) {
                                                list.remove(i);
                                            }
                                        }
                                        // The placeholder returns only while fewer than five
                                        // entries remain, so five pictures leave no add tile.
                                        if (list.size() < 5) {
                                            list.add(new ImageInfo(R.mipmap.personal_cameras));
                                        }
                                        picApater.notifyDataSetChanged();
                                    }
                                })
                                .start();
                    } else {
                        // The viewer receives the tapped position and the paths of all String
                        // entries, in list order.
                        Intent intent = new Intent(this, ImageActivity.class);
                        intent.putExtra("position", position);
                        listPic.clear();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getImagePathOrResId() instanceof String) {
                                listPic.add((String) list.get(i).getImagePathOrResId());
                            }
                        }
                        intent.putStringArrayListExtra("list", listPic);
                        startActivity(intent);
                        //跳转图片放大页面
                    }
                    break;
                case R.id.img_delete:
                    // Only picture entries are removed, and each removal frees one slot. When
                    // exactly four entries remain and the fourth is a picture, there was no
                    // placeholder (five pictures before the delete), so one is appended. For
                    // example, five pictures minus one leaves four pictures plus a new add tile.
                    if (list.size() > 0) {
                        if (list.get(position).getImagePathOrResId() instanceof String) {
                            picApater.remove(position);
                            count += 1;
                        }
                        if (list.size() == 4 && list.get(3).getImagePathOrResId() instanceof String) {
                            list.add(new ImageInfo(R.mipmap.personal_cameras));
                        }
                        if (list.size() == 4 && list.get(3).getImageNetOrResId() != null) {
                            list.add(new ImageInfo(R.mipmap.personal_cameras));
                        }
                        picApater.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        });
        //过滤带下划线样式的输入
        InputFilter filter = new InputFilter() {
            /**
             * @param source 即将要输入的值
             * @param dest   输入框中显示的内容
             */
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // 判断字符串类型并过滤
                SpannableString ss = new SpannableString(source);
                // Under the InputFilter contract, returning "" drops the whole inserted text when
                // any of it carries an UnderlineSpan, and returning null keeps the input
                // unchanged.
                for (Object span : ss.getSpans(0, ss.length(), Object.class)) {
                    if (span instanceof UnderlineSpan) {
                        return "";
                    }
                }
                return null;
            }
        };
        // Text is capped at 500 characters first, then checked for underline spans.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(500), filter};
        edtOpinionContent.setFilters(filters);

    }

    @Override
    protected void initView() {
        // Most views are registered with this click handler, but onNoMultiClick reacts only to
        // back and submit.
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        back2 = (ImageView) findViewById(R.id.back2);
        back2.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        toolbarRl = (RelativeLayout) findViewById(R.id.toolbar_rl);
        toolbarRl.setOnClickListener(this);
        edtOpinionContent = (EditText) findViewById(R.id.edt_Opinion_content);
        edtOpinionContent.setOnClickListener(this);
        sizes = (TextView) findViewById(R.id.size);
        sizes.setOnClickListener(this);
        picSelect = (RecyclerView) findViewById(R.id.pic_select);
        picSelect.setOnClickListener(this);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    public void onNoMultiClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                // Whitespace-only text counts as empty and blocks the submit.
                if (edtOpinionContent.getText().toString().trim().length() == 0) {
                    showToast("请输入您的问题或意见描述~");
                    return;
                }

                listPic.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getImagePathOrResId() instanceof String) {
                        // Every attached picture is compressed before upload, and listPic collects
                        // the paths of the compressed files.
                        File newFile = CompressHelper.getDefault(this).compressToFile(new File((String) list.get(i).getImagePathOrResId()));
                        listPic.add(newFile.getPath());
                    }
                }
                if (listPic.size() != 0) {
                    UploadPicHelper.getInstance(this).mutiUpPic(listPic, "3", new UploadPicHelper.UploadSuccess() {
                        @Override
                        public void onError(String errerMsg) {
                            showToast("网络异常");
                        }

                        @Override
                        public void onMutiSuccess(ArrayList<String> mList) {

                            HashMap<String, String> map = new HashMap<>();
                            // memberId comes from the user cached in init, while member_id is read
                            // again from App.
                            map.put("memberId", user.getMember_id());
                            map.put("member_id", App.getInstance().getLoginUser().getMember_id());
                            map.put("content", edtOpinionContent.getText().toString());
                            map.put("realName", user.getReal_name());
                            map.put("nickname", user.getNick_name());
                            map.put("avatar", user.getAvatar());
                            map.put("phone", user.getPhone());
                            map.put("platform", "3");
                            // The brackets of List.toString are stripped to give a comma-separated
                            // value. For example, [a, b] becomes "a, b" with ", " between
                            // addresses.
                            String string = mList.toString().substring(1, mList.toString().length() - 1);
                            map.put("picArr", string);
                            // The progress dialog is shown before the post and dismissed in onData
                            // or onError.
                            mCustomProgress = CustomProgress.show(User_Complaints_Activity.this, "提交中...", false, null);
                            RetrofitUtils.getInstance().postHeaderResults("https://api.village-app.example/", "village_app/advice/setAdvice", map, new NetCallBack<BaseBean>() {
                                @Override
                                public void onSuccess(BaseBean baseBean) {
                                    // Only the status string "success" counts as accepted; any
                                    // other status shows the failure toast and keeps the screen
                                    // open.
                                    if ("success".equals(baseBean.getStatus())) {
                                        showToast("已经收到您的反馈，感谢您的用心对待~");
                                        finish();
                                    } else {
                                        showToast("吐槽失败~");
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                    if (mCustomProgress.isShowing()) {
                                        mCustomProgress.dismiss();
                                    }
                                    // The uploaded addresses are cleared when the post fails.
                                    mList.clear();
                                }

                                @Override
                                public void onData(String data) {
                                    if (mCustomProgress.isShowing()) {
                                        mCustomProgress.dismiss();
                                    }
                                }
                            });
                        }

                        // Results of the multi-file upload arrive through onMutiSuccess; this
                        // single-result callback does nothing.
                        @Override
                        public void onSuccess(String data) {

                        }
                    });
                } else {
                    // Same fields as the upload branch, but picArr is empty because nothing was
                    // attached.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("memberId", user.getMember_id());
                    map.put("member_id", App.getInstance().getLoginUser().getMember_id());
                    map.put("content", edtOpinionContent.getText().toString());
                    map.put("platform", "3");
                    map.put("picArr", "");
                    map.put("realName", user.getReal_name());
                    map.put("nickname", user.getNick_name());
                    map.put("avatar", user.getAvatar());
                    map.put("phone", user.getPhone());
                    mCustomProgress = CustomProgress.show(this, "提交中...", false, null);
                    RetrofitUtils.getInstance().postHeaderResults("https://api.village-app.example/", "village_app/advice/setAdvice", map, new NetCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            if ("success".equals(baseBean.getStatus())) {
                                showToast("已经收到您的反馈，感谢您的用心对待~");
                                finish();
                            } else {
                                showToast("吐槽失败~");
                            }
                        }

                        @Override
                        public void onError(String error) {
                            if (mCustomProgress.isShowing()) {
                                mCustomProgress.dismiss();
                            }
                            // Unlike the upload branch, a failed post here also shows the failure
                            // toast.
                            showToast("吐槽失败~");
                        }

                        @Override
                        public void onData(String data) {
                            if (mCustomProgress.isShowing()) {
                                mCustomProgress.dismiss();
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }

    }

    /**
     * A path counts as usable when compressing it throws no exception. The compressed file is not
     * used, and submit compresses the picture again.
     */
    private boolean isLocal(String url) {
        boolean isLocal = true;
        try {
            CompressHelper.getDefault(this).compressToFile(new File(url));
        } catch (Exception e) {
            isLocal = false;
        }
        return isLocal;
    }

    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the dimension is not found, which leaves the result at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_user_complaints;
    }

}
