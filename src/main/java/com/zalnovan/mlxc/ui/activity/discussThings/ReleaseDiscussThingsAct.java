/*
 * Screen for creating or editing an issue. It has title, content and location fields with live
 * character counters, a date-time picker, co-applicants added from a search screen, and a
 * three-column grid of up to nine pictures ending in an add tile. On release, the form is
 * validated and turned into a parameter map. Local pictures are compressed and uploaded, and the
 * map goes to the presenter's create or update call. In edit mode the presenter first loads the
 * stored issue, and getDiscussDetailSuccess refills the form and grid. The grid list, the reused
 * listPic buffer, the remaining-slot counter count and listMemberId are shared by the pick,
 * delete, preview and submit paths.
 */
package com.zalnovan.mlxc.ui.activity.discussThings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.bean.ImageInfo;
import com.example.utilslibrary.utils.ImageFileter;
import com.example.utilslibrary.utils.netUtlis.UploadPicHelper;
import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.DiscussDetailsBean;
import com.zalnovan.mlxc.contract.ReleaseDisscussThingContract;
import com.zalnovan.mlxc.persenterimpl.activity.ReleaseDiscussThingPersenterImpl;
import com.zalnovan.mlxc.ui.activity.official.activity.Grass_Search_Activity;
import com.zalnovan.mlxc.ui.adapter.PicSelectApater;
import com.nanchen.compresshelper.CompressHelper;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * functions:发布议题
 */

public class ReleaseDiscussThingsAct extends BaseNetActivity implements View.OnClickListener, ReleaseDisscussThingContract.ReleaseDisscussThingView<ReleaseDisscussThingContract.ReleaseDisscussThingPersenter> {
    private ImageView mBack;
    private TextView mTitle;
    private EditText mTitleEdit;
    private TextView mTitleCount;
    private EditText mContentEdit;
    private TextView mContentCount;
    private EditText mLocationEdit;
    private TextView mLocationCount;
    private TextView mTimePicker;
    private RecyclerView mRecycler;
    private Button mReleaseButton;
    private TimePickerView pvTime;
    /**
     * Grid items in display order. A local picture holds a String path in getImagePathOrResId, a
     * server picture holds its String URL in getImageNetOrResId, and the add tile holds an Integer
     * drawable id.
     */
    private ArrayList<ImageInfo> list = new ArrayList<>();
    /**
     * Scratch list, cleared and refilled for the preview screen, for compressed file paths and for
     * the final picture URL list.
     */
    private ArrayList<String> listPic = new ArrayList<>();
    ReleaseDisscussThingContract.ReleaseDisscussThingPersenter persenter;
    private PicSelectApater picApater;
    /**
     * Number of files returned by the latest album pick.
     */
    private int size;
    private CustomProgress mCustomProgress;
    private TextView mCreaterTv;
    private TextView creater_choose;
    /**
     * Member ids sent as member_ids, starting with the logged-in user and grown in step with the
     * names appended to mCreaterTv.
     */
    private ArrayList<String> listMemberId = new ArrayList<>();
    /**
     * Pictures that may still be picked: starts at 9, drops by each pick and rises on each delete
     * or rejected file.
     */
    private int count = 9;
    private boolean isOfficial = false;
    private boolean isEdit = false;

    @Override
    protected int setLayout() {
        return R.layout.activity_release_discuss;
    }

    /**
     * Only the current length and the limit are shown by the three counters (50, 500, 30); the
     * watcher never cuts text.
     */
    @Override
    protected void initView() {
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitle = findViewById(R.id.title);
        mTitleEdit = findViewById(R.id.titleEdit);
        mTitleCount = findViewById(R.id.title_count);
        mContentEdit = findViewById(R.id.contentEdit);
        mContentCount = findViewById(R.id.content_count);
        mLocationEdit = findViewById(R.id.locationEdit);
        mLocationCount = findViewById(R.id.location_count);
        mTimePicker = findViewById(R.id.time_picker);
        mCreaterTv = findViewById(R.id.creater_tv);
        mTimePicker.setOnClickListener(this);
        creater_choose = (TextView)findViewById(R.id.creater_choose);
        creater_choose.setOnClickListener(this);
        mRecycler = findViewById(R.id.recycler);
        mReleaseButton = findViewById(R.id.release_button);
        mReleaseButton.setOnClickListener(this);
        countEdit(mTitleEdit, mTitleCount, "50");
        countEdit(mContentEdit, mContentCount, "500");
        countEdit(mLocationEdit, mLocationCount, "30");

    }

    /**
     * The presenter is created first because the edit branch below requests details through it at
     * once.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        persenter=new ReleaseDiscussThingPersenterImpl(this);
        mTitle.setText("发布议题");
        mTitle.setGravity(Gravity.LEFT);
        // Only users with status "2" may post. finish() only schedules closing, so the remaining
        // setup still runs.
        if (!"2".equals(App.getInstance().getLoginUser().getStatus())) {
            showToast("您还未进行实名验证，请实名后发布");
            finish();
        }

        mCreaterTv.setText(App.getInstance().getLoginUser().getReal_name());
        if (!TextUtils.isEmpty(getIntent().getStringExtra("isOfficial"))) {
            isOfficial = true;
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("isCenter")))
        {
            mTitle.setGravity(Gravity.CENTER);
        }
        // In edit mode the stored issue is fetched by the code extra; getDiscussDetailSuccess
        // later replaces the grid contents.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("isEdit"))) {
            mTitle.setText("编辑议题");
            isEdit = true;
            Map<String,String>map=new HashMap<>();
            map.put("issue_code",getIntent().getStringExtra("code"));
            persenter.getDiscussDetail("https://api.village-issues.example/","mlxc_village_app/villageIssue/getVillageIssueDeatails",map);
        }
        // The poster is always the first member id, so member_ids is never empty.
        listMemberId.add(App.getInstance().getLoginUser().getMember_id());
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        // The grid starts with only the add tile.
        list.add(new ImageInfo(R.mipmap.icon_add_pic));
        mRecycler.setLayoutManager(manager);
        picApater = new PicSelectApater(R.layout.shop_item_release_pic_select, list);
        mRecycler.setAdapter(picApater);
        picApater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img://加载照片
                        // A tap on the add tile (no path and no URL) opens the album; a tap on a
                        // picture opens the full-screen preview.
                        if (!(list.get(position).getImagePathOrResId() instanceof String) && !(list.get(position).getImageNetOrResId() instanceof String) && list.size()<10) {
                            // In edit mode the free slots are recomputed from the grid, counting
                            // the tile back: 4 pictures plus tile gives 9-5+1 = 5.
                            if (isEdit&&list.size()>0){
                                count=9-list.size()+1;
                            }
                            Album.image(ReleaseDiscussThingsAct.this)
                                    .multipleChoice()
                                    .camera(true)
                                    .columnCount(4)
                                    .selectCount(count)  //最多选择图片     ---图片数量需减去原有的
                                    .afterFilterVisibility(true)   //显示被过滤的图片,未满足过滤条件的图片会变暗色显示
                                    .onResult(new Action<ArrayList<AlbumFile>>() {
                                        @Override
                                        public void onAction(@NonNull ArrayList<AlbumFile> result) {
                                            //添加之前 删除之前所有的加号
                                            size = result.size();
                                            // Slots are reserved for every returned file, and each
                                            // rejected file gives its slot back below.
                                            count=count-size;
                                            if (size > 0) {
                                                for (int i = 0; i < size; i++) {
                                                    // A file is kept only when ImageFileter accepts its
                                                    // path and isLocal can compress it.
                                                    if (ImageFileter.accept(result.get(i).getPath())&&isLocal(result.get(i).getPath())){
                                                        list.add(new ImageInfo(result.get(i).getPath()));
                                                    }else {
                                                        count++;
                                                        showToast("图片加载失败！");
                                                    }
                                                }
                                                // The old add tile is removed so the new pictures
                                                // sit before a tile appended again at the end.
                                                for (int i = 0; i < list.size(); i++) {
                                                    if (list.get(i).getImagePathOrResId() instanceof Integer) {
                                                        list.remove(i);
                                                    }
                                                }
                                                // No tile is added once nine pictures fill the grid.
                                                if (list.size() < 9) {
                                                    list.add(new ImageInfo(R.mipmap.icon_add_pic));
                                                }
                                                picApater.notifyDataSetChanged();
                                            }
                                        }
                                    }).start();
                        } else {
                            // The preview gets every local path and server URL in grid order; the
                            // tile is last, so the tapped position also indexes listPic.
                            Intent intent = new Intent(ReleaseDiscussThingsAct.this, ImageActivity.class);
                            intent.putExtra("position", position);
                            listPic.clear();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getImagePathOrResId() instanceof String) {
                                    listPic.add((String) list.get(i).getImagePathOrResId());
                                }
                                if (list.get(i).getImageNetOrResId() instanceof String) {
                                    listPic.add((String) list.get(i).getImageNetOrResId());
                                }
                            }
                            intent.putStringArrayListExtra("list", listPic);
                            startActivity(intent);
                        }
                        break;
                    // Only real pictures are removed, and each removal frees one slot; a tap on
                    // the tile changes nothing.
                    case R.id.img_delete://删除照片
                        if (list.size() > 0) {
                            if (list.get(position).getImagePathOrResId() instanceof String||list.get(position).getImageNetOrResId() != null) {
                                picApater.remove(position);
                                count++;
                            }
                            // The grid was full with nine pictures and no tile, so removing one
                            // leaves 8 pictures and the add tile returns as the ninth entry.
                            if (list.size() == 8&&(list.get(7).getImagePathOrResId() instanceof String)) {
                                list.add(new ImageInfo(R.mipmap.icon_add_pic));
                            }
                            // Same restoration when the eighth entry is a server picture.
                            if (list.size() == 8&&(list.get(7).getImageNetOrResId() != null)) {
                                list.add(new ImageInfo(R.mipmap.icon_add_pic));
                            }
                            picApater.notifyDataSetChanged();

                        }
                        break;
                }
            }
        });

    }

    /**
     * Shared click handler for the back arrow, time field, release button and co-applicant
     * chooser.
     */
    @Override
    public void onNoMultiClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.time_picker:
                //选择时间
                initTimePicker();
                pvTime.show();
                break;
            case R.id.release_button:
                //发布
                if (isallow()) {
                    releaseDiscuss();
                }
                break;
            case R.id.creater_choose:
                Intent intent=new Intent(this, Grass_Search_Activity.class);
                intent.putExtra("discuss","1");
                // Request code 100 is matched in onActivityResult together with result code 101.
                openActivityForResult(intent,100);
                break;
        }
    }

    /**
     * Writes length/limit on every change, e.g. 12 characters in the title shows "12/50".
     */
    private void countEdit(final EditText editText, final TextView countEdit, final String num) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countEdit.setText(editText.getText().toString().length() + "/" + num);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Checks title, then time, then location, and toasts the first one missing. Content and
     * pictures are optional. The time is not trimmed because only the picker or the edit load
     * fills it.
     */
    private boolean isallow() {
        if (TextUtils.isEmpty(mTitleEdit.getText().toString().trim())) {
            showToast("请先输入议题");
            return false;
        }
        if (TextUtils.isEmpty(mTimePicker.getText().toString())) {
            showToast("请先输入时间");
            return false;
        }
        if (TextUtils.isEmpty(mLocationEdit.getText().toString().trim())) {
            showToast("请先输入地点");
            return false;
        }
        return true;
    }

    /**
     * Builds the request map from the logged-in user and the form, then hands it to releaseImg,
     * which adds pictures and sends it.
     */
    private void releaseDiscuss() {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        map.put("platform", "3");
        map.put("village_code", App.getInstance().getLoginUser().getVillage_code());
        map.put("village_name", App.getInstance().getLoginUser().getVillage_name());
        //议题标题
        map.put("title", mTitleEdit.getText().toString());
        //议题的内容
        if (!TextUtils.isEmpty(mContentEdit.getText().toString())){
            map.put("content", mContentEdit.getText().toString());
        }
       //议题的时间
        if (!TextUtils.isEmpty(mTimePicker.getText().toString())){
            map.put("issue_time", mTimePicker.getText().toString());
        }
        //议题地址
        if (!TextUtils.isEmpty(mLocationEdit.getText().toString())){
            map.put("issue_address", mLocationEdit.getText().toString());
        }

        //发布者姓名
        map.put("issue_promoter", App.getInstance().getLoginUser().getReal_name());
        //发布者id
        map.put("issue_promoter_member_id", App.getInstance().getLoginUser().getMember_id());
        // The displayed applicant text, which holds the poster plus any names appended by
        // onActivityResult, separated by commas.
        map.put("issue_applicant", mCreaterTv.getText().toString());
        if (isOfficial){
            map.put("if_manager", "1");
        }else {
            map.put("if_manager", "0");
        }
        map.put("creater", App.getInstance().getLoginUser().getNick_name());
        map.put("modifier", App.getInstance().getLoginUser().getNick_name());
        // List.toString() minus its brackets: ids [a, b] become "a, b", with a space after each
        // comma.
        map.put("member_ids", listMemberId.toString().substring(1, listMemberId.toString().length() - 1));
        releaseImg(map);

    }

    /**
     * More than one entry means at least one picture, because any grid with fewer than nine
     * pictures also holds the add tile.
     */
    private void releaseImg(final Map map){
        if (list.size() > 1) {
            listPic.clear();
            for (int i = 0; i < list.size(); i++) {
                // Only local pictures are compressed here; server pictures already have URLs and
                // are collected later.
                if (list.get(i).getImagePathOrResId() instanceof String) {

                    File file = null;
                    //进行压缩
                    file = CompressHelper.getDefault(this).compressToFile(new File((String) list.get(i).getImagePathOrResId()));
                    listPic.add(file.getPath());
                }
            }
            if (listPic.size() == 0) {
                if (isEdit){
                    // The server image URLs, with brackets removed, are sent as the data field.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getImageNetOrResId() instanceof String) {
                            listPic.add((String) list.get(i).getImageNetOrResId());
                        }
                    }
                    map.put("data", listPic.toString().substring(1, listPic.toString().length() - 1));
                    // Every request is preceded by this progress dialog; the success and error
                    // callbacks dismiss it.
                    mCustomProgress = CustomProgress.show(this, "上传议题中...", false, null);
                    map.put("issue_code",getIntent().getStringExtra("code"));
                    persenter.editDiscuss("https://api.village-issues.example/", "mlxc_village_app/villageIssue/updateVillageIssue", map);
                }

            } else {
                // Uploads the compressed files; onMutiSuccess gets their URLs. Its parameter named
                // list hides the grid field, which is reached through
                // ReleaseDiscussThingsAct.this.list.
                UploadPicHelper.getInstance(this).mutiUpPic(listPic, "3", new UploadPicHelper.UploadSuccess() {
                    @Override
                    public void onSuccess(String url) {

                    }

                    @Override
                    public void onMutiSuccess(ArrayList<String> list) {
                        if (isEdit){
                            listPic.clear();
                            for (int i = 0; i < ReleaseDiscussThingsAct.this.list.size(); i++) {
                                if (ReleaseDiscussThingsAct.this.list.get(i).getImageNetOrResId() instanceof String) {
                                    listPic.add((String) ReleaseDiscussThingsAct.this.list.get(i).getImageNetOrResId());
                                }
                            }
                            // Existing URLs come first, then new uploads: server [u1] plus
                            // uploaded [n1, n2] send data "u1, n1, n2".
                            listPic.addAll(list);
                            map.put("data", listPic.toString().substring(1, listPic.toString().length() - 1));
                            mCustomProgress = CustomProgress.show(ReleaseDiscussThingsAct.this, "上传议题中...", false, null);
                            map.put("issue_code",getIntent().getStringExtra("code"));
                            persenter.editDiscuss("https://api.village-issues.example/", "mlxc_village_app/villageIssue/updateVillageIssue", map);
                        }else {
                            // A new issue has no server pictures, so only the uploaded URLs are
                            // sent.
                            map.put("data", list.toString().substring(1, list.toString().length() - 1));
                            mCustomProgress = CustomProgress.show(ReleaseDiscussThingsAct.this, "上传议题中...", false, null);
                            persenter.releaseDiscuss("https://api.village-issues.example/", "mlxc_village_app/villageIssue/setVillageIssue", map);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // No progress dialog is open yet at this point, so only a toast is shown.
                        showToast("网络异常");
                    }
                });
            }
        }else {
            // No pictures: the map is sent without a data field.
            if (isEdit){
                mCustomProgress = CustomProgress.show(this, "上传议题中...", false, null);
                map.put("issue_code",getIntent().getStringExtra("code"));
                persenter.editDiscuss("https://api.village-issues.example/", "mlxc_village_app/villageIssue/updateVillageIssue", map);

            }else {
                mCustomProgress = CustomProgress.show(this, "上传议题中...", false, null);
                persenter.releaseDiscuss("https://api.village-issues.example/", "mlxc_village_app/villageIssue/setVillageIssue", map);
            }
         }
    }


    /**
     * Builds a dialog picker for year, month, day, hour and minute (seconds hidden), limited to
     * the range from the current minute to midnight on the same day 50 years ahead. Time.month is
     * zero-based like Calendar's, so the values pass straight into Calendar.set.
     */
    private void initTimePicker() {
        //'首先要隐藏键盘'
        hideInput();
        //'初始化月份'
        Time t = new Time();
        t.setToNow(); // 取得系统时间。
        int year = t.year;
        int month = t.month;
        int date = t.monthDay;
        int hour = t.hour; // 0-23
        int minute = t.minute;

        Calendar selectedDate = Calendar.getInstance();//'系统当前时间'
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        //'设置系统时间'
        startDate.set(year, month, date, hour, minute);
        selectedDate.set(year, month, date, hour, minute);
        //'设置年份的范围'
        endDate.set(year + 50, month, date, 0, 0);
        // Captured when the picker is built, so later checks compare against this instant, not the
        // moment of confirming.
        final Date currentDate = new Date(System.currentTimeMillis());

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // 早于当前时间且不在同一分钟内则拒绝
                if (currentDate.getTime() > date.getTime()){
                    if (getTime(date).equals(getTime(currentDate))){
                    }else {
                        showToast("请选择稍晚一些的时间");
                        return;
                    }
                }
                mTimePicker.setText(getTime(date));
                // The colour switch marks the field as filled in.
                mTimePicker.setTextColor(getResources().getColor(R.color.textBlack02));
            }
        }).setLayoutRes(R.layout.pic_time_view, new CustomListener() {

            @Override
            public void customLayout(View v) {
                // Finish calls returnData, which fires onTimeSelect, before dismissing; cancel
                // only dismisses, so the field keeps its old value.
                final TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                TextView iv_cancel = (TextView) v.findViewById(R.id.iv_cancel);
                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.returnData();
                        pvTime.dismiss();
                    }
                });
                iv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.dismiss();
                    }
                });
            }
        })
                .setLineSpacingMultiplier(2f)
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .setRangDate(startDate, endDate)
                .build();

        // In dialog mode the container fills the width at the bottom with 14/30 of the screen
        // height, e.g. 1920 px gives 896 px.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            //'动态设置对话框的高度宽度'
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getWindowManager().getDefaultDisplay().getHeight() * 14 / 30,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * Minute-precision text used for display, for issue_time and for the same-minute check in the
     * picker.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * True when the file can be compressed without an exception; the compressed copy is thrown
     * away, and releaseImg compresses again when sending.
     */
    private boolean isLocal(String path){
        try {
            //进行压缩
            File    file  = CompressHelper.getDefault(this).compressToFile(new File(path));
            return true;
        }catch (Exception E){
            return false;
        }
    }

    protected void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window's decor exists, in which case no keyboard
        // can be showing.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==100&&resultCode==101){
            // Appends the chosen name after a comma and its id to listMemberId, so "A" then "B"
            // shows "A,B".
            mCreaterTv.setText(mCreaterTv.getText().toString()+","+data.getStringExtra("name"));
            listMemberId.add(data.getStringExtra("memberid"));

        }
    }

    /**
     * Closes any open progress dialog without a message.
     */
    @Override
    public void onHttpError(String err) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
    }

    @Override
    public void releaseDiscussSuccess(BaseBeans b) {
        if (mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
        showToast(b.getMsg());
        finish();
    }

    /**
     * RESULT_OK lets the opening screen know the issue changed.
     */
    @Override
    public void editDiscussSuccess(BaseBeans b) {
        showToast("编辑成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Refills the form from the stored issue. Pictures replace the grid only when the server has
     * at least one.
     */
    @Override
    public void getDiscussDetailSuccess(DiscussDetailsBean.DataBean b) {
        mTitleEdit.setText(b.getVillageIssue().getTitle());
        String stringTime = b.getVillageIssue().getIssue_time();
        // The last three characters of the stored time are dropped before display.
        mTimePicker.setText(stringTime.substring(0,stringTime.length()-3));
        mLocationEdit.setText(b.getVillageIssue().getIssue_address());
        mCreaterTv.setText(b.getVillageIssue().getIssue_applicant());
        if (!TextUtils.isEmpty(b.getVillageIssue().getContent()))
        {
            mContentEdit.setText(b.getVillageIssue().getContent());
        }
        if (b.getVillageIssuePic().size()!=0){
            list.clear();
            for (int i = 0;i<b.getVillageIssuePic().size();i++){
                // The true flag builds a server-picture item whose URL is read through
                // getImageNetOrResId.
                list.add(new ImageInfo(b.getVillageIssuePic().get(i).getVillage_issue_pic(),true));
            }

            if (list.size()<9){
                // A different icon, but still a drawable id, so the add-tile checks in the click
                // handler treat it as the tile.
                list.add(new ImageInfo(R.mipmap.pic_add_camera));
            }
            picApater.notifyDataSetChanged();

        }

    }

    /**
     * Closes any open progress dialog and shows the error text.
     */
    @Override
    public void error(String err) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast(err);
    }

    /**
     * Replaces the presenter built in init when the presenter registers itself through the
     * contract.
     */
    @Override
    public void setPersenter(ReleaseDisscussThingContract.ReleaseDisscussThingPersenter presenter) {
        persenter=presenter;
    }
}
