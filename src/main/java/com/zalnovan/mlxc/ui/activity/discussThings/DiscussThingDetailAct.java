/*
 * Shows one discussion item, identified by the "code" intent extra, and lets the user act on it
 * according to the item's state string. initView wires the views, the issue and resolution picture
 * lists and a picture picker grid; init sends the detail request, and getDetailsSuccess then picks
 * the panel to show: review buttons or a pending note for "0", the ending form or a participation
 * lookup for "1", and the rejection reason or the final resolution for "2" and "3". Button clicks
 * go through onNoMultiClick to approve, reject, participate, edit or end requests. The check,
 * participate and end success callbacks each show a message and close the screen. The picker list
 * and the remaining-slot counter count are shared by the picker callbacks, deletion and
 * releaseImg.
 */
package com.zalnovan.mlxc.ui.activity.discussThings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.bean.ImageInfo;
import com.example.utilslibrary.utils.ImageFileter;
import com.example.utilslibrary.utils.TimeTool;
import com.example.utilslibrary.utils.netUtlis.UploadPicHelper;
import com.example.utilslibrary.view.MyDialog;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.DiscussDetailsBean;
import com.zalnovan.mlxc.bean.DiscussMemberLinkBean;
import com.zalnovan.mlxc.contract.DiscussThingDetailContract;
import com.zalnovan.mlxc.persenterimpl.activity.DiscussThingDetailPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.DiscussDetailPicAdapter;
import com.zalnovan.mlxc.ui.adapter.DiscussRemarkPicAdapter;
import com.zalnovan.mlxc.ui.adapter.PicSelectApater;
import com.nanchen.compresshelper.CompressHelper;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * 讨论事项详情Act
 */
public class DiscussThingDetailAct extends BaseNetActivity implements DiscussThingDetailContract.DiscussThingDetailView<DiscussThingDetailContract.DiscussThingDetailPersenter>, View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mTitleTv;
    private RecyclerView mPicRecycler;
    private TextView mContent;
    private TextView mTime;
    private TextView mLoaction;
    private TextView mCreater;
    private TextView mCount;
    private TextView mLongTime;
    private TextView mReading;
    private LinearLayout state_check;
    private Button check_success;
    private Button check_fail;
    private TextView note;
    private LinearLayout end_ll;
    private LinearLayout part_ll;
    private LinearLayout end_show_ll;
    private Button part_success;
    private TextView remark;
    private Button edit_button;
    private Button part_fail;
    private RecyclerView remark_recycler;
    private EditText contentEdit;
    private TextView content_count;
    private RecyclerView recycler;
    private Button end_comfirm;
    /**
     * Pictures of the issue itself, backing the vertical list; replaced through setNewData when
     * details arrive.
     */
    List<DiscussDetailsBean.DataBean.VillageIssuePicBean> bean = new ArrayList<>();
    /**
     * Pictures attached to the resolution, filled only when the item is in state "3".
     */
    List<DiscussDetailsBean.DataBean.VillageIssueRemarkPicBean> remarkBean = new ArrayList<>();
    DiscussDetailPicAdapter adapter;
    DiscussRemarkPicAdapter RemarkAdapter;
    private MyDialog mMyDialog;
    private PicSelectApater picApater;
    /**
     * Picker grid model: picked pictures have a String path or network value, while the add tile
     * is an entry whose value is an Integer drawable id. It starts with only the add tile.
     */
    private ArrayList<ImageInfo> list = new ArrayList<>();
    /**
     * Scratch list reused for preview paths and for compressed upload paths; each use clears it
     * first.
     */
    private ArrayList<String> listPic = new ArrayList<>();
    /**
     * How many more pictures may still be picked, starting at 9; a pick lowers it by the number
     * returned, while a rejected pick or a deletion raises it by one.
     */
    private int count = 9;
    /**
     * Number of results returned by the last album pick.
     */
    private int size;

    /**
     * Presenter that runs every network request of this screen; created in init and replaceable
     * through setPersenter.
     */
    DiscussThingDetailContract.DiscussThingDetailPersenter persenter;

    @Override
    protected int setLayout() {
        return R.layout.activity_discuss_detail;
    }

    /**
     * Left empty, so errors delivered here give the user no feedback on this screen.
     */
    @Override
    public void onHttpError(String msg) {

    }

    /**
     * Finds the views, registers click listeners and builds the three lists; init and the result
     * callbacks rely on the views and adapters set up here.
     */
    @Override
    protected void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mPicRecycler = (RecyclerView) findViewById(R.id.pic_recycler);
        mContent = (TextView) findViewById(R.id.content);
        mTime = (TextView) findViewById(R.id.time);
        mLoaction = (TextView) findViewById(R.id.loaction);
        mCreater = (TextView) findViewById(R.id.creater);
        mCount = (TextView) findViewById(R.id.count);
        mLongTime = (TextView) findViewById(R.id.long_time);
        mReading = (TextView) findViewById(R.id.reading);
        state_check = (LinearLayout) findViewById(R.id.state_check);
        check_success = (Button) findViewById(R.id.check_success);
        check_fail = (Button) findViewById(R.id.check_fail);
        note = (TextView) findViewById(R.id.note);
        content_count = (TextView) findViewById(R.id.content_count);
        end_ll = (LinearLayout) findViewById(R.id.end_ll);
        contentEdit = (EditText) findViewById(R.id.contentEdit);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        end_comfirm = (Button) findViewById(R.id.end_comfirm);
        part_ll = (LinearLayout) findViewById(R.id.part_ll);
        part_success = (Button) findViewById(R.id.part_success);
        part_fail = (Button) findViewById(R.id.part_fail);
        end_show_ll = (LinearLayout) findViewById(R.id.end_show_ll);
        remark = (TextView) findViewById(R.id.remark);
        remark_recycler = (RecyclerView) findViewById(R.id.remark_recycler);
        edit_button = (Button) findViewById(R.id.edit_button);
        mBack.setOnClickListener(this);
        check_success.setOnClickListener(this);
        check_fail.setOnClickListener(this);
        end_comfirm.setOnClickListener(this);
        part_success.setOnClickListener(this);
        part_fail.setOnClickListener(this);
        edit_button.setOnClickListener(this);
        adapter = new DiscussDetailPicAdapter(R.layout.item_discuss_detail_pic, bean);
        mPicRecycler.setLayoutManager(new LinearLayoutManager(this));
        mPicRecycler.setAdapter(adapter);
        remark_recycler.setLayoutManager(new GridLayoutManager(this, 3));
        RemarkAdapter = new DiscussRemarkPicAdapter(R.layout.shop_item_release_pic_select, remarkBean);
        remark_recycler.setAdapter(RemarkAdapter);
        // Rebuilds listPic from the adapter's current data on each tap, so the viewer gets every
        // resolution picture along with the tapped index.
        RemarkAdapter.setOnItemClickListener((adapter1, view, position) -> {
            //预览图片
            Intent intent = new Intent(this, ImageActivity.class);
            intent.putExtra("position", position);
            listPic.clear();
            for (int i = 0; i < RemarkAdapter.getData().size(); i++) {
                listPic.add(RemarkAdapter.getData().get(i).getVillage_issue_remark_pic());
            }

            intent.putStringArrayListExtra("list", listPic);
            startActivity(intent);
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the typed length against 500, e.g. 12 characters gives "12/500".
                content_count.setText(contentEdit.getText().toString().length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Three-column picker grid that starts with a single add tile.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        list.add(new ImageInfo(R.mipmap.icon_add_pic));
        recycler.setLayoutManager(manager);
        picApater = new PicSelectApater(R.layout.shop_item_release_pic_select, list);
        recycler.setAdapter(picApater);
        picApater.setOnItemChildClickListener((adapter1, view, position) -> {
            switch (view.getId()) {
                case R.id.img:
                    // A tile with a String path or network value is a picked picture, so tapping
                    // it previews; the preview also runs once the list holds 10 or more entries.
                    // Otherwise the tap hit the add tile and the album opens.
                    if (list.get(position).getImagePathOrResId() instanceof String || list.get(position).getImageNetOrResId() instanceof String || list.size() >= 10) {
                        Intent intent = new Intent(this, ImageActivity.class);
                        intent.putExtra("position", position);
                        listPic.clear();
                        // Collects both local paths and network values; the add tile adds nothing,
                        // so position lines up with listPic as long as the add tile sits last.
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
                        break;
                    } else {

                        //打开相册选图
                        Album.image(DiscussThingDetailAct.this) // 选择图片。
                                .multipleChoice()
                                .camera(true)
                                .columnCount(4)
                                .selectCount(count)
                                .afterFilterVisibility(true)
                                .onResult(result -> {
                                    // Example: count 9 and 3 pictures picked gives count 6; if one
                                    // fails the checks below, count goes back to 7 and a failure
                                    // toast shows.
                                    size = result.size();
                                    count = count - size;
                                    if (size > 0) {
                                        for (int i = 0; i < size; i++) {
                                            // A picture is kept only when ImageFileter accepts its
                                            // path and isLocal can compress it.
                                            if (ImageFileter.accept(result.get(i).getPath()) && isLocal(result.get(i).getPath()))

                                                list.add(new ImageInfo(result.get(i).getPath()));

                                            else {
                                                count = count + 1;
                                                showToast("图片加载失败！");
                                            }
                                        }
                                        // Drops the Integer add tile so it can be appended again
                                        // after the new pictures.
                                        for (int i = 0; i < list.size(); i++) {
                                            if (list.get(i).getImagePathOrResId() instanceof Integer) {
                                                list.remove(i);
                                            }
                                        }
                                        // The add tile comes back only below 9 entries, so with 9
                                        // pictures the grid offers no further picking.
                                        if (list.size() < 9) {
                                            list.add(new ImageInfo(R.mipmap.icon_add_pic));
                                        }
                                        picApater.notifyDataSetChanged();
                                    }
                                }).start();
                    }
                    break;
                // Removes the entry only when it is a real picture, and gives its slot back to
                // count; a tap on the add tile removes nothing.
                case R.id.img_delete:
                    if (list.size() > 0) {
                        if (list.get(position).getImagePathOrResId() instanceof String || list.get(position).getImageNetOrResId() != null) {
                            picApater.remove(position);
                            count = count + 1;
                        }
                        // When eight entries remain and the last is a picture, the grid had been
                        // full without a tile, so an add tile is appended to allow picking again.
                        if (list.size() == 8 && list.get(7).getImagePathOrResId() instanceof String) {
                            list.add(new ImageInfo(R.mipmap.icon_add_pic));
                        }
                        if (list.size() == 8 && list.get(7).getImageNetOrResId() != null) {
                            list.add(new ImageInfo(R.mipmap.icon_add_pic));
                        }
                        picApater.notifyDataSetChanged();
                    }
                    break;
            }
        });
    }

    /**
     * Creates the presenter, sets the title and requests the details of the issue named by the
     * "code" extra; the reply arrives in getDetailsSuccess.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        persenter = new DiscussThingDetailPersenterImpl(this);
        mTitle.setText("议事详情");
        // Without an "isOfficial" extra the title is left aligned; the same extra later decides
        // whether the review buttons appear in state "0".
        if (TextUtils.isEmpty(getIntent().getStringExtra("isOfficial"))) {
            mTitle.setGravity(Gravity.LEFT);
        }
        Map<String, String> map1 = new HashMap<>();
        map1.put("issue_code", getIntent().getStringExtra("code"));
        persenter.getDetails("https://api.village-app.example/", "mlxc_village_app/villageIssue/getVillageIssueDeatails", map1);
    }

    /**
     * Click dispatcher for every button registered in initView.
     */
    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.check_success:
                // Approval asks for confirmation first: only the left button submits, through
                // checkDiscuss with state "1", and the right button has an empty handler.
                QuickPopup popup = QuickPopupBuilder.with(this)
                        .contentView(R.layout.popwindow_quit)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .withClick(R.id.left, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        checkDiscuss("1", "1");
                                    }
                                }, true)
                                .withClick(R.id.right, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }, true)
                                .dismissOnOutSideTouch(false)
                        )
                        .show();

                // The popup's title and button texts are set after show, reusing the views of the
                // quit layout.
                TextView title = (TextView) popup.getContentView().findViewById(R.id.title);
                TextView content1 = (TextView) popup.getContentView().findViewById(R.id.left);
                TextView content2 = (TextView) popup.getContentView().findViewById(R.id.right);
                title.setText("是否确认通过？");
                content1.setText("确认");
                content2.setText("取消");
                break;
            case R.id.check_fail:
                // Rejection goes through the reason dialog, which submits state "2".
                showDialog();
                break;
            case R.id.part_success:
                // Participation sends "1" to join and "0" to decline, both through partDiscuss.
                partDiscuss("1");
                break;
            case R.id.part_fail:
                partDiscuss("0");
                break;
            // Opens the release screen in edit mode for the same code with request 100;
            // onActivityResult closes this screen when it returns RESULT_OK.
            case R.id.edit_button:
                Intent intent = new Intent(this, ReleaseDiscussThingsAct.class);
                intent.putExtra("isEdit", "1");
                intent.putExtra("code", getIntent().getStringExtra("code"));
                openActivityForResult(intent, 100);
                break;
            case R.id.end_comfirm:
                // Ending needs non-empty resolution text; the map then passes through releaseImg,
                // which adds the uploaded picture URLs before submitting.
                if (allowEnd()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("member_id", App.getInstance().getLoginUser().getMember_id());
                    map.put("platform", "3");
                    map.put("issue_code", getIntent().getStringExtra("code"));
                    map.put("issue_remark", contentEdit.getText().toString());
                    map.put("modifier", App.getInstance().getLoginUser().getNick_name());
                    releaseImg(map);
                }
                break;
        }
    }

    /**
     * Returns false and shows a toast when the resolution text is empty.
     */
    private boolean allowEnd() {
        if (TextUtils.isEmpty(contentEdit.getText().toString())) {
            showToast("请添加会议决议事项");
            return false;
        }
        return true;
    }

    /**
     * type becomes issue_state, with "1" used for approval and "2" for rejection. reason is sent
     * as issue_reject_reason only when type is not "1", so the "1" passed as reason on approval is
     * dropped.
     */
    private void checkDiscuss(String reason, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        map.put("platform", "3");
        map.put("issue_code", getIntent().getStringExtra("code"));
        if (!type.equals("1")) {
            map.put("issue_reject_reason", reason);
        }
        map.put("issue_state", type);
        map.put("modifier", App.getInstance().getLoginUser().getNick_name());
        persenter.checkThings("https://api.village-app.example/", "mlxc_village_app/villageIssue/checkVillageIssue", map);
    }

    private void partDiscuss(String is_part) {
        // Allowed only when the logged-in user's village code equals the one stored in preferences
        // under "Village_code"; otherwise only a toast is shown.
        if (App.getInstance().getLoginUser().getVillage_code().equals(App.getInstance().getPreferencesConfig().getString("Village_code"))) {
            Map<String, String> map = new HashMap<>();
            map.put("issue_code", getIntent().getStringExtra("code"));
            map.put("member_id", App.getInstance().getLoginUser().getMember_id());
            map.put("platform", "3");
            map.put("if_participate", is_part);
            map.put("creater", App.getInstance().getLoginUser().getNick_name());
            map.put("modifier", App.getInstance().getLoginUser().getNick_name());
            persenter.partThings("https://api.village-app.example/", "mlxc_village_app/villageIssue/participantIssue", map);
        } else {
            showToast("您不是本村村民，无法进行本次操作");
        }
    }

    /**
     * Builds a non-cancelable dialog for the rejection reason, limits input, and raises the
     * keyboard once the dialog shows.
     */
    public void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.edittext_dialog, null);
        mMyDialog = new MyDialog(this, 0, 0, view, R.style.DialogTheme);
        mMyDialog.setCancelable(false);
        EditText edit = (EditText) view.findViewById(R.id.edit);
        // 过滤带下划线样式的输入
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                SpannableString sp = new SpannableString(source);
                Object[] obj = sp.getSpans(0, sp.length(), Object.class);
                if (obj != null) {
                    for (Object anObj : obj) {
                        if (anObj instanceof UnderlineSpan) {
                            return "";
                        }
                    }
                }
                return null;
            }
        };
        // The length filter caps the reason at 30 characters before the underline filter runs.
        InputFilter[] filters = new InputFilter[2];
        filters[0] = new InputFilter.LengthFilter(30);
        filters[1] = filter;
        edit.setFilters(filters);
        mMyDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Keyboard toggling is posted through the handler once the dialog is showing.
                handler.sendEmptyMessage(1);
            }
        });
        TextView left = (TextView) view.findViewById(R.id.left);
        TextView right = (TextView) view.findViewById(R.id.right);
        left.setOnClickListener((v) -> {
            mMyDialog.dismiss();

        });
        right.setOnClickListener((v) -> {
            // Empty input shows one toast and a single character shows the range toast; 2 to 30
            // characters submit the rejection and close the dialog, the upper bound coming from
            // the length filter.
            if (!TextUtils.isEmpty(edit.getText().toString())) {
                if (edit.getText().toString().length() < 2) {
                    DiscussThingDetailAct.this.showToast("驳回理由2-30个字之间");
                } else {
                    checkDiscuss(edit.getText().toString(), "2");
                    mMyDialog.dismiss();
                }
            } else {
                showToast("驳回理由不得为空");
            }
        });
        mMyDialog.show();
    }

    /**
     * Ignores the message content, so any message toggles the soft keyboard; the no-argument
     * Handler binds to the looper of the thread that creates the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            InputMethodManager inputManager = (InputMethodManager) DiscussThingDetailAct.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    };

    /**
     * Returns true when the picture can be compressed to a file and false on any exception; the
     * compressed file is not kept, the call only tests that the file is readable.
     */
    private boolean isLocal(String url) {
        try {
            CompressHelper.getDefault(this).compressToFile(new File(url));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * list.size() > 1 means at least one picture sits beside the add tile. Only entries with a
     * String local path are compressed and uploaded, and without pictures the map is submitted at
     * once.
     */
    private void releaseImg(Map map) {
        //选择了图片
        if (list.size() > 1) {
            listPic.clear();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getImagePathOrResId() instanceof String) {
                    File file = CompressHelper.getDefault(this).compressToFile(new File((String) list.get(i).getImagePathOrResId()));
                    listPic.add(file.getPath());
                }
            }
            //上传图片
            UploadPicHelper.getInstance(this).mutiUpPic(listPic, "3", new UploadPicHelper.UploadSuccess() {
                @Override
                public void onSuccess(String url) {

                }

                @Override
                public void onError(String msg) {
                    // On upload failure only a toast appears and the ending request is not sent.
                    showToast("网络异常");
                }

                @Override
                public void onMutiSuccess(ArrayList<String> picList) {
                    // Strips the brackets from the list's toString to get a comma-separated value,
                    // e.g. [a, b] becomes "a, b".
                    map.put("data", picList.toString().substring(1, picList.toString().length() - 1));
                    persenter.endThings("https://api.village-app.example/", "mlxc_village_app/villageIssue/perfectVillageIssue", map);
                }
            });
        } else {
            persenter.endThings("https://api.village-app.example/", "mlxc_village_app/villageIssue/perfectVillageIssue", map);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit closes this screen too.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            this.finish();
        }
    }

    /**
     * Fills the issue fields and then chooses the visible panel by issue state; any other state
     * value changes no panel.
     */
    @Override
    public void getDetailsSuccess(DiscussDetailsBean.DataBean bean) {
        adapter.setNewData(bean.getVillageIssuePic());
        adapter.notifyDataSetChanged();
        mTitleTv.setText(bean.getVillageIssue().getTitle());
        mContent.setText(bean.getVillageIssue().getContent());
        // The issue time is parsed as "yyyy-MM-dd HH:mm" and reshown with Chinese year, month,
        // day, hour and minute markers; if parsing fails the time text stays as it was.
        SimpleDateFormat sdf2;
        Date date;
        try {
            sdf2 = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(bean.getVillageIssue().getIssue_time());
            mTime.setText(sdf2.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mLoaction.setText(bean.getVillageIssue().getIssue_address());
        mCreater.setText(bean.getVillageIssue().getIssue_applicant());
        mCount.setText(bean.getVillageIssue().getIssue_participant_number() + "人");
        // Shows the time elapsed from the modify time to now, formatted by TimeTool.
        mLongTime.setText(TimeTool.dateDiffs(bean.getVillageIssue().getModify_time(), System.currentTimeMillis()));
        mReading.setText(bean.getVillageIssue().getReading());
        switch (bean.getVillageIssue().getIssue_state()) {
            case "0":
                if (!TextUtils.isEmpty(getIntent().getStringExtra("isOfficial"))) {
                    state_check.setVisibility(View.VISIBLE);
                    mTitle.setText("审核");
                } else {
                    note.setVisibility(View.VISIBLE);
                    note.setText("此项议事正在审核中…");
                }
                break;
            case "1":
                // In state "1" the promoter gets the ending form; any other member triggers a
                // membership lookup answered by getVillageLinkSuccess.
                if (App.getInstance().getLoginUser().getMember_id().equals(bean.getVillageIssue().getIssue_promoter_member_id())) {
                    end_ll.setVisibility(View.VISIBLE);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("issue_code", getIntent().getStringExtra("code"));
                    map.put("member_id", App.getInstance().getLoginUser().getMember_id());
                    persenter.getVillageLink("https://api.village-app.example/", "mlxc_village_app/villageIssue/getMlxcVillageIssueMember", map);
                }
                break;
            case "2":
                end_show_ll.setVisibility(View.VISIBLE);
                note.setVisibility(View.VISIBLE);
                note.setText("此项议事被驳回：");
                remark.setText(bean.getVillageIssue().getIssue_reject_reason());
                remark_recycler.setVisibility(View.GONE);
                // In the rejected state the edit button is hidden for everyone but the promoter.
                if (!App.getInstance().getLoginUser().getMember_id().equals(bean.getVillageIssue().getIssue_promoter_member_id())) {
                    edit_button.setVisibility(View.GONE);
                }
                break;
            // Completed state: shows the resolution text and pictures and hides editing.
            case "3":
                end_show_ll.setVisibility(View.VISIBLE);
                note.setVisibility(View.VISIBLE);
                note.setText("会议决议事项：");
                remark.setText(bean.getVillageIssue().getIssue_remark());
                edit_button.setVisibility(View.GONE);
                RemarkAdapter.setNewData(bean.getVillageIssueRemarkPic());
                RemarkAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Shows the server message, sets RESULT_OK and closes.
     */
    @Override
    public void checkThingsSuccess(BaseBeans bean) {
        showToast(bean.getMsg());
        setResult(Activity.RESULT_OK);
        this.finish();
    }

    /**
     * Shows the server message and closes without setting a result.
     */
    @Override
    public void partThingsSuccess(BaseBeans bean) {
        showToast(bean.getMsg());
        this.finish();
    }

    @Override
    public void endThingsSuccess(BaseBeans bean) {
        showToast("您已成功完结本次议事");
        setResult(Activity.RESULT_OK);
        this.finish();
    }

    /**
     * A null bean means no membership record, so the join and decline buttons appear. An applicant
     * flag of "1" shows the already-joined note; otherwise if_participate "1" or "0" picks the
     * note, and any other value shows nothing.
     */
    @Override
    public void getVillageLinkSuccess(DiscussMemberLinkBean.DataBean bean) {
        if (bean == null) {
            note.setVisibility(View.VISIBLE);
            note.setText("请选择是否参与本次议事");
            part_ll.setVisibility(View.VISIBLE);
        } else {
            if ("1".equals(bean.getIf_applicant())) {
                note.setVisibility(View.VISIBLE);
                note.setText("您已参与本次议事！");
            } else {
                switch (bean.getIf_participate()) {
                    case "1":
                        note.setVisibility(View.VISIBLE);
                        note.setText("您已参与本次议事！");
                        break;
                    case "0":
                        note.setVisibility(View.VISIBLE);
                        note.setText("请积极参与一事一议！");
                        break;
                }
            }
        }
    }

    /**
     * Shows the error text from a failed request as a toast.
     */
    @Override
    public void error(String error) {
        showToast(error);
    }

    /**
     * Replaces the presenter created in init.
     */
    @Override
    public void setPersenter(DiscussThingDetailContract.DiscussThingDetailPersenter persenter) {
        this.persenter = persenter;
    }


}
