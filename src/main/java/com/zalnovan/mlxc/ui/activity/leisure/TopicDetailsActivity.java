/*
 * Shows one topic in detail: its author, title, body text with an expand and collapse control,
 * attached pictures or a single video, a like button, WeChat sharing, and a paged comment list
 * with per-comment likes and replies. The activity is the view half of a presenter pair: each
 * action builds a string map and calls a presenter method, and results come back through the up...
 * callbacks, error and onHttpError. Several fields are shared across these paths: id (the current
 * topic), pageNumber (the next comment page), position (the comment row last touched) and
 * sort_order. initView must bind the views before init uses them, and the presenter must be
 * registered through setPersenter before refreshData sends the first requests.
 */
package com.zalnovan.mlxc.ui.activity.leisure;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.app.AppManager;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.AppIsInstallUtils;
import com.example.utilslibrary.utils.GlobalInfo;
import com.example.utilslibrary.utils.SoftKeyBoardListener;
import com.example.utilslibrary.utils.TimeTool;
import com.example.utilslibrary.utils.VideoUtils;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.MyVideoView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.SubjectCommentListBean;
import com.zalnovan.mlxc.bean.SubjectListBean;
import com.zalnovan.mlxc.contract.TopicDetailsActivityContract;
import com.zalnovan.mlxc.persenterimpl.fragment.TopicDetailsActivityPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.LeisureRecPicAdapter;
import com.zalnovan.mlxc.ui.adapter.TopicDetailsAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * 主题详情页
 */
public class TopicDetailsActivity extends BaseNetActivity implements TopicDetailsActivityContract.TopicDetailsActivityView<TopicDetailsActivityContract.TopicDetailsActivityPersenter>, View.OnClickListener {

    /**
     * Assigned only in setPersenter, and every network request on this screen goes through it.
     */
    private TopicDetailsActivityContract.TopicDetailsActivityPersenter topicDetailsActivityPersenter;
    private ImageView back;
    private TextView title;
    private RelativeLayout toolbarRl;
    private ImageView head;
    private TextView name;
    private RecyclerView imageRec;
    private RecyclerView mRec;
    private TopicDetailsAdapter topicDetailsAdapter;
    private TextView commentEdit;
    private TextView comment;
    private EditText twoCommentaryEdit;
    private LinearLayout bottom;
    private LinearLayout bottomEdit;
    /**
     * Index of the comment row last touched in the list; the reply send and the comment-like
     * callback both read it to find their row. Refreshes reset it to 0, and the single-image
     * viewer also receives it as its start index.
     */
    private int position;
    /**
     * Logged-in user read in init; its member_id and avatar go into every request map, so a null
     * user makes those map-building calls throw.
     */
    private UserBean.DataBean user;
    private TextView subjectTitle;
    private ImageView headImage;
    private TextView time;
    private TextView readCount;
    private TextView content;
    private RelativeLayout picAll;
    /**
     * Topic id taken from the intent's "id" extra; it keys the detail, comment, like, reply and
     * share-count requests.
     */
    private String id;
    private TextView commentText;
    private TextView sort;
    /**
     * Sent as the "sort" parameter; the sort popup changes it only when the user picks the other
     * option.
     */
    private String sort_order = "1";//1：按时间 0：按点赞
    /**
     * Null-checked before each dismissal, so the callbacks run whether or not a progress dialog
     * exists.
     */
    private CustomProgress mCustomProgress;
    /**
     * Next comment page to request, starting at 1; upSubjectCommentList advances it only after a
     * non-empty page arrives, and refreshes, new intents, sort changes and a return from the
     * comment screen reset it to 1.
     */
    private int pageNumber = 1;
    private String pageSize = "10";
    /**
     * Files attached to the topic from the last detail response; both image-tap paths build their
     * URL lists from it.
     */
    private List<SubjectListBean.DataBean.SubjectFileListBean> subjectFileList;
    private String subjectId;
    private SmartRefreshLayout refreshLayout;
    private ImageView image;
    private MyVideoView jcStandard;
    private LeisureRecPicAdapter leisureRecPicAdapter;
    /**
     * Together with height this sets the video aspect ratio of 960:540 that setBi turns into a
     * pixel height.
     */
    private int width = 960;
    private int height = 540;
    private LinearLayout thumbLin;
    private LinearLayout shareLin;
    private TextView thumbText;
    private TextView addressName;
    private ImageView thumImage;
    private TextView thumbsUps;
    private LinearLayout mongolia;
    /**
     * The four share fields are filled from the detail response and read by both WeChat share
     * methods.
     */
    private String shareContent;
    private String sharePictureUrl;
    private String shareUrl;
    private String shareTitle;
    private TextView allText;
    private TextView retract;
    private RelativeLayout retractlin;
    private NestedScrollView scrollView;
    /**
     * Holds the reply draft while the keyboard is hidden: keyBoardHide stores the text and clears
     * the field, and keyBoardShow puts it back.
     */
    private String twoCommentaryEditText;
    /**
     * Topic type from the detail response, passed on to CommentDetailsActivity.
     */
    private String type;
    private ImageView share;
    private TextView titleRight;
    private ImageView back2;
    private View viewLin;
    /**
     * Read from the "isSeach" extra; when false, leaving the screen first opens
     * LeisureHomeActivity, and when true it only finishes.
     */
    private boolean isSeach;


    /**
     * Reuses this instance for another topic. It hides all three media views, reads the new
     * "isSeach" and "id" extras, resets paging, empties both adapters so the old topic's rows
     * vanish at once, then reloads.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        image.setVisibility(View.GONE);
        imageRec.setVisibility(View.GONE);
        jcStandard.setVisibility(View.GONE);
        isSeach = intent.getBooleanExtra("isSeach",false);
        id = intent.getStringExtra("id");
        pageNumber = 1;
        position = 0;
        if (topicDetailsAdapter != null) {
            topicDetailsAdapter.setNewData(new ArrayList<>());
        }
        if (leisureRecPicAdapter != null) {
            leisureRecPicAdapter.setNewData(new ArrayList<>());
        }
        refreshData();
    }

    /**
     * Resets paging and requests the topic detail, then requests comment page 1 through forNet.
     * The two responses arrive separately, in upSubjectById and upSubjectCommentList, so their
     * arrival order is not fixed.
     */
    private void refreshData() {
        pageNumber = 1;
        position = 0;
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("id", id);
        stringStringHashMap.put("member_id", user.getMember_id());
        topicDetailsActivityPersenter.getSubjectById("https://api.villageapp.example/", "mlxc_village_app/subject/getSubjectByIdV2", stringStringHashMap);
        forNet();
    }

    /**
     * Runs after initView, because it uses the bound views. It sets up the presenter, reads the
     * intent extras and user, configures the comment list, keyboard and text listeners and paging,
     * loads the first data, and then wires pull-to-refresh.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter field is assigned only through setPersenter; the refreshData call below
        // depends on it being set by the time it runs.
        new TopicDetailsActivityPersenterImpl(this);
        isSeach = getIntent().getBooleanExtra("isSeach",false);
        title.setText(getTitle().toString());
        user = App.getInstance().getLoginUser();
        id = getIntent().getStringExtra("id");
        // The send button stays disabled until the text watcher below sees non-blank text.
        comment.setEnabled(false);
        mRec.setLayoutManager(new LinearLayoutManager(this));
        topicDetailsAdapter = new TopicDetailsAdapter(R.layout.item_tipic_datails_rec, new ArrayList<>());

        topicDetailsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Storing the row index here lets a later reply send or comment-like result act on
                // the same comment.
                TopicDetailsActivity.this.position = position;
                switch (view.getId()) {
                    case R.id.comment://二级评论
                        // Toggling the soft input opens the keyboard, and the keyboard listener
                        // then swaps in the reply bar.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                    // Likes one comment using the comment id and the topic id;
                    // upSubjectCommentLike updates the row stored in position.
                    case R.id.thumbLin:
                        HashMap<String, String> stringStringHashMapThum = new HashMap<>();
                        stringStringHashMapThum.put("commentId", topicDetailsAdapter.getData().get(position).getId());
                        stringStringHashMapThum.put("member_id", user.getMember_id());
                        stringStringHashMapThum.put("avatar", user.getAvatar());
                        stringStringHashMapThum.put("subjectId", TopicDetailsActivity.this.id);
                        stringStringHashMapThum.put("platform", "3");

                        topicDetailsActivityPersenter.setSubjectCommentLike("https://api.villageapp.example/", "mlxc_village_app/subject/setSubjectCommentLike", stringStringHashMapThum);
                        break;
                }
            }
        });

        topicDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the comment thread with the whole comment bean, under request code 0; a
                // result code of 111 from any child makes onActivityResult scroll back to the top.
                Intent intent = new Intent(TopicDetailsActivity.this, CommentDetailsActivity.class);
                intent.putExtra("id", topicDetailsAdapter.getData().get(position).getId());
                intent.putExtra("subjectID", TopicDetailsActivity.this.id);
                intent.putExtra("type", type);
                intent.putExtra("title", subjectTitle.getText().toString());
                intent.putExtra("dataBean", (Serializable) topicDetailsAdapter.getData().get(position));
                startActivityForResult(intent, 0);
            }
        });
        mRec.setAdapter(topicDetailsAdapter);


        // Swaps the bottom bars when the keyboard opens or closes. On show, the reply editor and
        // the dim mask appear and any saved draft returns with the cursor at its end. On hide, the
        // draft is stored and the field cleared; clearing fires the text watcher, which disables
        // the send button.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                bottomEdit.setVisibility(View.VISIBLE);
                bottom.setVisibility(View.GONE);
                twoCommentaryEdit.requestFocus();
                mongolia.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(twoCommentaryEditText)) {
                    twoCommentaryEdit.setText(twoCommentaryEditText);
                    twoCommentaryEdit.setSelection(twoCommentaryEditText.length());
                }

            }

            @Override
            public void keyBoardHide(int height) {
                bottomEdit.setVisibility(View.GONE);
                bottom.setVisibility(View.VISIBLE);
                twoCommentaryEditText = twoCommentaryEdit.getText().toString();
                twoCommentaryEdit.setText("");
                mongolia.setVisibility(View.GONE);
            }
        });


        twoCommentaryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means a reply of only spaces keeps the send button grey and disabled.
                if (s.toString().trim().length() > 0) {
                    comment.setTextColor(getResources().getColor(R.color.textGreen30));
                    comment.setEnabled(true);
                } else {
                    comment.setTextColor(getResources().getColor(R.color.textGrayD0));
                    comment.setEnabled(false);
                }
            }
        });

        topicDetailsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Waits one second, then turns off pull-to-refresh so it cannot reset pageNumber
                // while the page is loading. upSubjectCommentList turns it back on. forNet uses
                // the pageNumber already advanced by the previous response.
                mRec.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setEnableRefresh(false);
                        forNet();
                    }
                }, 1000);

            }
        }, mRec);

        topicDetailsAdapter.setLoadMoreView(new CustomLoadMoreView());

        // Initial load of the topic and its first comment page.
        refreshData();

        // Blocks touches on the content while a refresh runs.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Turning load-more off stops a page request from racing the refresh;
                // upSubjectCommentList turns it back on when a non-empty first page arrives.
                topicDetailsAdapter.setEnableLoadMore(false);
                pageNumber = 1;
                refreshData();
            }
        });

    }

    /**
     * Requests comment page pageNumber in the current sort order. It does not change pageNumber
     * itself; only the response handler advances it.
     */
    private void forNet() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("sort", sort_order);
        map.put("pageNumber", pageNumber + "");
        map.put("member_id", user.getMember_id());
        map.put("pageSize", pageSize);
        topicDetailsActivityPersenter.getSubjectCommentList("https://api.villageapp.example/", "mlxc_village_app/subject/getSubjectCommentListV2", map);
    }


    @Override
    protected void initView() {
        // The ids given click listeners here are the ones onNoMultiClick switches on; the media
        // views, the grid and the comment list get their clicks elsewhere.
        back = this.findViewById(R.id.back);
        back.setOnClickListener(this);
        back2 = findViewById(R.id.back2);
        title = this.findViewById(R.id.title);
        titleRight = findViewById(R.id.title_right);
        share = findViewById(R.id.share);
        toolbarRl = this.findViewById(R.id.toolbar_rl);
        head = this.findViewById(R.id.head);
        name = this.findViewById(R.id.name);
        imageRec = this.findViewById(R.id.imageRec);
        mRec = this.findViewById(R.id.rec);
        commentEdit = this.findViewById(R.id.commentEdit);
        commentEdit.setOnClickListener(this);
        comment = this.findViewById(R.id.comment);
        comment.setOnClickListener(this);
        twoCommentaryEdit = this.findViewById(R.id.twoCommentaryEdit);
        bottom = this.findViewById(R.id.bottom);
        bottomEdit = findViewById(R.id.bottomEdit);
        headImage = this.findViewById(R.id.headImage);
        time = this.findViewById(R.id.time);
        readCount = this.findViewById(R.id.readCount);
        content = this.findViewById(R.id.content);
        picAll = this.findViewById(R.id.pic_all);
        picAll.setOnClickListener(this);
        commentText = this.findViewById(R.id.commentText);
        sort = this.findViewById(R.id.sort);
        sort.setOnClickListener(this);
        image = this.findViewById(R.id.image);
        image.setOnClickListener(this);
        jcStandard = this.findViewById(R.id.jc_standard);
        subjectTitle = this.findViewById(R.id.subject_title);
        thumbLin = this.findViewById(R.id.thumbLin);
        thumbLin.setOnClickListener(this);
        shareLin = this.findViewById(R.id.shareLin);
        shareLin.setOnClickListener(this);
        thumbText = this.findViewById(R.id.thumbText);
        addressName = this.findViewById(R.id.addressName);
        thumbsUps = this.findViewById(R.id.thumbsUps);
        mongolia = this.findViewById(R.id.mongolia);
        mongolia.setOnClickListener(this);
        refreshLayout = this.findViewById(R.id.refreshLayout);
        thumImage = this.findViewById(R.id.thumImage);
        allText = this.findViewById(R.id.allText);
        retract = this.findViewById(R.id.retract);
        retractlin = findViewById(R.id.retractlin);
        retractlin.setOnClickListener(this);
        scrollView = this.findViewById(R.id.scroll_view);
        viewLin = this.findViewById(R.id.viewLin);


    }

    //返回键
    @Override
    public void onBackPressed() {
        // When the screen was not opened from search, starts the leisure home screen before
        // finishing, so back lands there rather than on the previous screen.
        if (!isSeach){
            Intent intent = new Intent(this, LeisureHomeActivity.class);
            startActivity(intent);
        }
        finish();
    }

    //设置布局id
    @Override
    protected int setLayout() {
        return R.layout.activity_topic_datails;
    }

    @Override
    public void onNoMultiClick(View view) {
        // Dispatches the header, bottom-bar, sort and share taps by view id.
        switch (view.getId()) {
            case R.id.retractlin:
                // Collapse: the expand control and the collapse control are never shown together,
                // and onRestart reads picAll's visibility to restore the line limit.
                picAll.setVisibility(View.VISIBLE);
                retractlin.setVisibility(View.GONE);
                content.setMaxLines(2);
                allText.setText("点击查看更多");
                break;
            case R.id.pic_all:
                picAll.setVisibility(View.GONE);
                retractlin.setVisibility(View.VISIBLE);
                content.setMaxLines(Integer.MAX_VALUE);
                allText.setText("点击收起");
                break;
            case R.id.mongolia:
                // Tapping the dim mask hides the keyboard, and keyBoardHide then saves the draft
                // and restores the normal bottom bar.
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.shareLin:
                showDialogs();
                break;
            case R.id.thumbLin:
                // Likes the topic itself; upSubjectLike only swaps the icon and shows the server
                // message.
                HashMap<String, String> stringStringHashMapThum = new HashMap<>();
                stringStringHashMapThum.put("subjectId", this.id);
                stringStringHashMapThum.put("member_id", user.getMember_id());
                stringStringHashMapThum.put("avatar", user.getAvatar());
                stringStringHashMapThum.put("platform", "3");
                topicDetailsActivityPersenter.setSubjectLike("https://api.villageapp.example/", "mlxc_village_app/subject/setSubjectLike", stringStringHashMapThum);
                break;
            case R.id.image:
                // The single attached image opens the full-screen viewer with the URLs of all
                // attached files.
                Intent intent = new Intent(TopicDetailsActivity.this, ImageActivity.class);
                intent.putExtra("position", position);
                ArrayList<String> arrayList = new ArrayList<>();
                for (int i = 0; i < subjectFileList.size(); i++) {
                    arrayList.add(subjectFileList.get(i).getFileUrl());
                }
                intent.putStringArrayListExtra("list", arrayList);
                startActivity(intent);

                break;
            case R.id.sort:
                // Bottom popup with two sort options. An option acts only when it differs from the
                // current order: it resets to page 1, empties the list, turns off load-more until
                // the first page arrives, sets preloading to 9 rows and requests again.
                QuickPopup quickPopup = QuickPopupBuilder.with(this)
                        .contentView(R.layout.sort_pop)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.BOTTOM)
                                .withClick(R.id.timeSort, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!"1".equals(sort_order)) {
                                            sort_order = "1";
                                            pageNumber = 1;
                                            sort.setText("按时间排序");
                                            topicDetailsAdapter.setNewData(new ArrayList<>());
                                            topicDetailsAdapter.setEnableLoadMore(false);
                                            topicDetailsAdapter.setPreLoadNumber(9);
                                            forNet();
                                        }
                                    }
                                }, true)
                                .withClick(R.id.thumbSort, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!"0".equals(sort_order)) {
                                            sort_order = "0";
                                            pageNumber = 1;
                                            sort.setText("按点赞排序");
                                            topicDetailsAdapter.setNewData(new ArrayList<>());
                                            topicDetailsAdapter.setEnableLoadMore(false);
                                            topicDetailsAdapter.setPreLoadNumber(9);
                                            forNet();
                                        }
                                    }
                                }, true)
                        ).show(sort);
                int sortNumber = 0;

                TextView sort1 = (TextView) quickPopup.findViewById(R.id.timeSort);
                TextView sort2 = (TextView) quickPopup.findViewById(R.id.thumbSort);

                // Maps the current order to the option to highlight: "1" selects the time option
                // (0), "0" selects the like option (1), and any other value gives -1, so neither
                // option is coloured.
                switch (sort_order){
                    case "1":
                        sortNumber = 0;
                        break;
                    case "0":
                        sortNumber = 1;
                        break;
                    default:
                        sortNumber = -1;
                        break;
                }
                switch (sortNumber) {
                    case 0:
                        sort1.setTextColor(TopicDetailsActivity.this.getResources().getColor(R.color.textGreen30));
                        break;
                    case 1:
                        sort2.setTextColor(TopicDetailsActivity.this.getResources().getColor(R.color.textGreen30));
                        break;
                }
                break;
            case R.id.back:
                // Same exit rule as onBackPressed.
                if (!isSeach){
                    Intent intent4 = new Intent(this, LeisureHomeActivity.class);
                startActivity(intent4);
                }
                finish();
                break;
            case R.id.commentEdit:
                // Opens the top-level comment composer under request code 100; when it returns
                // result code 1, onActivityResult reloads the list.
                Intent intent5 = new Intent(this, CommentsActivity.class);
                intent5.putExtra("id", id);
                intent5.putExtra("title", subjectTitle.getText().toString());
                startActivityForResult(intent5, 100);
                break;
            case R.id.comment://发表二级评论
                // Replies to the comment at position. The blank check repeats the watcher's guard,
                // and the text is sent untrimmed.
                if (!TextUtils.isEmpty(twoCommentaryEdit.getText().toString().trim())) {
                    HashMap<String, String> stringStringHashMap = new HashMap<>();
                    stringStringHashMap.put("commentId", topicDetailsAdapter.getData().get(position).getId());
                    stringStringHashMap.put("member_id", user.getMember_id());
                    stringStringHashMap.put("replyContent", twoCommentaryEdit.getText().toString());
                    stringStringHashMap.put("avatar", user.getAvatar());
                    stringStringHashMap.put("subjectId", id);
                    stringStringHashMap.put("platform", "3");

                    topicDetailsActivityPersenter.setSubjectReply("https://api.villageapp.example/", "mlxc_village_app/subject/setSubjectReply", stringStringHashMap);

                } else {
                    showToast("请填写回复内容");
                }
                break;
        }
    }

    //评论点赞
    @Override
    public void upSubjectCommentLike(BaseBean baseBean) {
        // Updates only the tapped row on screen: it shows the filled like icon and the stored
        // count plus one, for example "4" becomes "5". likeCount must be numeric text or parseInt
        // throws.
        showToast(baseBean.getMsg());
        TextView views = (TextView) topicDetailsAdapter.getViewByPosition(mRec, position, R.id.thumbsUps);
        ImageView iamgeViews = (ImageView) topicDetailsAdapter.getViewByPosition(mRec, position, R.id.thumImage);
        Glide.with(this)
                .load(R.mipmap.likeleveicon)
                .into(iamgeViews);
        views.setTextColor(getResources().getColor(R.color.tabIndicatorF2));
        views.setText((Integer.parseInt(topicDetailsAdapter.getData().get(position).getLikeCount()) + 1) + "");
    }

    //评论列表
    @Override
    public void upSubjectCommentList(SubjectCommentListBean subjectCommentListBean) {
        // Ends any progress or refresh state and turns pull-to-refresh back on after a load-more.
        if (mCustomProgress != null) {
            if (mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
        refreshLayout.setEnableRefresh(true);

        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        // An empty or missing page shows the empty view and ends load-more. On page 1 it also
        // clears the list. pageNumber is not advanced, so the next request asks for the same page.
        if (subjectCommentListBean.getData() == null || subjectCommentListBean.getData().size() == 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.rec_null_layout, null);
            topicDetailsAdapter.setEmptyView(view);
            topicDetailsAdapter.loadMoreEnd();
            if (pageNumber == 1) {
                topicDetailsAdapter.setNewData(new ArrayList<>());
            }
            return;
        }

        // Page 1 replaces the rows and turns load-more on; later pages append and mark the load as
        // complete.
        if (pageNumber == 1) {
            topicDetailsAdapter.setNewData(subjectCommentListBean.getData());
            topicDetailsAdapter.setEnableLoadMore(true);
        } else {
            topicDetailsAdapter.addData(subjectCommentListBean.getData());
            topicDetailsAdapter.notifyDataSetChanged();
            topicDetailsAdapter.loadMoreComplete();
            if (subjectCommentListBean.getData().size() == 0) {
                topicDetailsAdapter.loadMoreEnd();
            }
        }
        // For example, a first page of 10 rows moves pageNumber from 1 to 2, so the next load-more
        // asks for page 2.
        pageNumber++;

    }

    //评论回复
    @Override
    public void upSubjectReply(BaseBean baseBean) {
        // Toggling the soft input here closes the keyboard that was open while typing. Clearing
        // the field also disables the send button; the comment list is not reloaded.
        showToast(baseBean.getMsg());
        InputMethodManager imm1 = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        twoCommentaryEdit.setText("");

    }

    //主题点赞
    @Override
    public void upSubjectLike(BaseBean baseBean) {
        // Only the icon changes here; thumbText keeps its colour until the next detail load.
        showToast(baseBean.getMsg());
        Glide.with(this)
                .load(R.mipmap.likeleveicon)
                .into(thumImage);
    }

    //分享次数
    @Override
    public void upeditSubjectShareCount(BaseBean baseBean) {
    }

    //获取主题详情
    @Override
    public void upSubjectById(SubjectListBean subjectListBean) {
        // Uses the first entry of the response list, so an empty list throws
        // IndexOutOfBoundsException.
        SubjectListBean.DataBean dataBean = subjectListBean.getData().get(0);
        SubjectListBean.DataBean.PersonDetailBean personDetailBean = dataBean.getPersonDetail();
        SubjectListBean.DataBean.SubjectEntityBean subjectEntityBean = dataBean.getSubjectEntity();
        type = subjectEntityBean.getType();
        String is_like = subjectEntityBean.getIs_like();

        // Any non-null value other than "0" counts as liked.
        if (is_like != null && !"0".equals(is_like)) {
            thumbText.setTextColor(getResources().getColor(R.color.tabIndicatorF2));
            Glide.with(this)
                    .load(R.mipmap.likeleveicon)
                    .into(thumImage);
        } else {
            thumbText.setTextColor(getResources().getColor(R.color.textGray83));
            Glide.with(this)
                    .load(R.mipmap.thumbs_up)
                    .into(thumImage);
        }

        persons(personDetailBean, subjectEntityBean);

        // Kept in the field so the image-tap handlers can rebuild the URL list later.
        subjectFileList = dataBean.getSubjectFileList();
        picList(subjectFileList);

        subjectListBean.getData().get(0).getSubjectFileList();

        // Stores the sharing data now, so the share popup can be used after the detail has loaded.
        subjectId = subjectEntityBean.getId();
        shareContent = subjectEntityBean.getShareContent();
        sharePictureUrl = subjectEntityBean.getSharePictureUrl();
        shareUrl = subjectEntityBean.getShareLink();
        shareTitle = subjectEntityBean.getShareTitle();

    }

    /**
     * Fills the author, title, round avatar, relative time, read count and body, then decides
     * whether the body needs the expand control.
     */
    private void persons(SubjectListBean.DataBean.PersonDetailBean personDetailBean, SubjectListBean.DataBean.SubjectEntityBean subjectEntityBean) {
        name.setText(personDetailBean.getName());
        subjectTitle.setText(subjectEntityBean.getTitle());
        Glide.with(this).load(personDetailBean.getAvaitor())
                .error(R.mipmap.heads)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(headImage);
        // TimeTool.dateDiff compares the topic's creation time with the current time in
        // milliseconds to produce the relative time text.
        time.setText(TimeTool.dateDiff(subjectEntityBean.getCreateTime(), System.currentTimeMillis()));
        readCount.setText("");
        readCount.setText((subjectEntityBean.getReadCount()));
        content.setText((subjectEntityBean.getContent()));

        // Both toggles are hidden first, so a reloaded topic starts collapsed with the expand
        // prompt text.
        picAll.setVisibility(View.GONE);
        retractlin.setVisibility(View.GONE);
        allText.setText("点击查看更多");
        // A body of more than two lines is clipped to two and gets the expand control; shorter
        // bodies get no control.
        if (content.getLineCount() > 2) {
            content.setMaxLines(2);
            picAll.setVisibility(View.VISIBLE);
        } else {
            picAll.setVisibility(View.GONE);
        }

        // A count of "0" leaves the label as it was; a null count would throw on equals.
        if (!subjectEntityBean.getCommentCount().equals("0")) {
            commentText.setText("评论 " + subjectEntityBean.getCommentCount());
        }
    }

    /**
     * Chooses the media layout: no files hides all media; more than one file shows a 3-column
     * grid; a single file of type "2" shows the video player; any other single file shows one
     * rounded image.
     */
    private void picList(List<SubjectListBean.DataBean.SubjectFileListBean> subjectFileList) {
        image.setVisibility(View.GONE);
        imageRec.setVisibility(View.GONE);
        jcStandard.setVisibility(View.GONE);
        // Everything was hidden above, so returning here leaves no media on screen.
        if (subjectFileList == null || subjectFileList.size() == 0) {
            return;
        }
        if (subjectFileList.size() > 1) {
            image.setVisibility(View.GONE);
            imageRec.setVisibility(View.VISIBLE);
            jcStandard.setVisibility(View.GONE);
            // The branches differ only in that this one keeps the adapter in the field, which
            // onNewIntent clears.
            if (subjectFileList.size() > 3) {
                leisureRecPicAdapter = new LeisureRecPicAdapter(R.layout.item_iamge, subjectFileList);
                imageRec.setLayoutManager(new GridLayoutManager(this, 3));
                imageRec.setAdapter(leisureRecPicAdapter);
                leisureRecPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(TopicDetailsActivity.this, ImageActivity.class);
                        intent.putExtra("position", position);
                        ArrayList<String> arrayList = new ArrayList<>();
                        for (int i = 0; i < subjectFileList.size(); i++) {
                            arrayList.add(subjectFileList.get(i).getFileUrl());
                        }
                        intent.putStringArrayListExtra("list", arrayList);
                        startActivity(intent);
                    }
                });
            } else {
                LeisureRecPicAdapter leisureRecPicAdapter = new LeisureRecPicAdapter(R.layout.item_iamge, subjectFileList);
                imageRec.setLayoutManager(new GridLayoutManager(this, 3));
                imageRec.setAdapter(leisureRecPicAdapter);
                leisureRecPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(TopicDetailsActivity.this, ImageActivity.class);
                        intent.putExtra("position", position);
                        ArrayList<String> arrayList = new ArrayList<>();
                        for (int i = 0; i < subjectFileList.size(); i++) {
                            arrayList.add(subjectFileList.get(i).getFileUrl());
                        }
                        intent.putStringArrayListExtra("list", arrayList);
                        startActivity(intent);
                    }
                });
            }
        } else {
            // Sizes the player to the full screen width, with its height taken from the 960:540
            // ratio by setBi.
            if (subjectFileList.get(0).getFileType().equals("2")) {
                DisplayMetrics metrics = new DisplayMetrics();
                AppManager.getAppManager().currentActivity().getWindowManager()
                        .getDefaultDisplay().getMetrics(metrics);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        setBi(width, height, metrics));
                jcStandard.setLayoutParams(lp);
                imageRec.setVisibility(View.GONE);
                image.setVisibility(View.GONE);

                // Loads the video's first frame on another thread. The Handler is created here, so
                // handleMessage runs on the looper of the thread that called picList, and the
                // player appears only once that frame arrives.
                VideoUtils.getNetVideoBitmapInThread(subjectFileList.get(0).getFileUrl(), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        Bitmap bitmap = (Bitmap) msg.obj;
                        jcStandard.thumbImageView.setImageBitmap(bitmap);
                        jcStandard.setUp(subjectFileList.get(0).getFileUrl(), 0,
                                width - height, "");
                        jcStandard.setVisibility(View.VISIBLE);
                    }
                });

            } else {
                // A single picture with 15 px rounded corners on all sides and no margin.
                imageRec.setVisibility(View.GONE);
                jcStandard.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(subjectFileList.get(0).getFileUrl())
                        .bitmapTransform(new RoundedCornersTransformation(
                                this, 15, 0,
                                RoundedCornersTransformation.CornerType.ALL))
                        .into(image);
            }


        }
    }

    //错误信息
    @Override
    public void error(String msg) {
        // Handles a failure reported by the server: it stops the progress and refresh indicators,
        // marking the refresh failed, and shows the server's message.
        if (mCustomProgress != null) {
            if (mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        showToast(msg);
    }

    @Override
    public void setPersenter(TopicDetailsActivityContract.TopicDetailsActivityPersenter presenter) {
        // The only assignment of the presenter field; the presenter supplies itself here.
        this.topicDetailsActivityPersenter = presenter;
    }

    @Override
    public void onHttpError(String msg) {
        // Same cleanup as error, but shows a fixed network-failure message instead of a server
        // message.
        if (mCustomProgress != null) {
            if (mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        showToast("网络异常");

    }

    //按宽高比例计算在屏幕宽度下的高度
    public int setBi(int width, int height, DisplayMetrics metrics) {
        // Computes the on-screen height for a given aspect ratio. The ratio is rounded to two
        // decimals first: 540/960 = 0.5625 becomes "0.56", so at 1080 px wide the result is (int)
        // 604.8 = 604.
        DecimalFormat df = new DecimalFormat("0.00");
        float i = Float.parseFloat(df.format((float) (height) / width));
        return (int) (i * (metrics.widthPixels));
    }

    private void showDialogs() {
        // Bottom share popup. The close and closeLin handlers are empty, and each WeChat option
        // checks that WeChat is installed before sharing, showing a toast otherwise.
        QuickPopupBuilder.with(this)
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
                                if (AppIsInstallUtils.isWeixinAvilible(TopicDetailsActivity.this)) {
                                    ShareWechatMom();
                                } else {
                                    showToast("您还未安装微信，暂时无法分享");
                                }

                            }
                        }, true)
                        .withClick(R.id.shareWeixin, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppIsInstallUtils.isWeixinAvilible(TopicDetailsActivity.this)) {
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

    //分享微信好友
    private void ShareWechat() {
        // Shares the topic to a WeChat friend as a web page, using the share fields from the last
        // detail response with HTML tags stripped from the text.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText(GlobalInfo.delHTMLTag(shareContent));
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);
        // An empty share picture URL is replaced by a fixed default icon.
        if (TextUtils.isEmpty(sharePictureUrl)) {
            sp.setImageUrl("https://www.villageapp.example/images/icon/defaultPicSmall.png");
        } else {
            sp.setImageUrl(sharePictureUrl);
        }

        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.share(sp);
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // On success, reports the share with the topic id, member_id and platform "3",
                // then shows a toast; the report's result goes to upeditSubjectShareCount.
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("id", id);
                stringStringHashMap.put("member_id", user.getMember_id());
                stringStringHashMap.put("platform", "3");
                topicDetailsActivityPersenter.editSubjectShareCount("https://api.villageapp.example/", "mlxc_village_app/subject/editSubjectShareCount", stringStringHashMap);
                Toast.makeText(TopicDetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(TopicDetailsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(TopicDetailsActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //分享朋友圈
    private void ShareWechatMom() {
        // Same web-page share as ShareWechat but to WeChat Moments. Here the listener is set
        // before share is called, and the share-count report omits the platform field.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText(GlobalInfo.delHTMLTag(shareContent));
        sp.setUrl(shareUrl);
        sp.setTitle(shareTitle);
        if (TextUtils.isEmpty(sharePictureUrl)) {
            sp.setImageUrl("https://www.villageapp.example/images/icon/defaultPicSmall.png");
        } else {
            sp.setImageUrl(sharePictureUrl);
        }
        Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("id", id);
                stringStringHashMap.put("member_id", user.getMember_id());
                topicDetailsActivityPersenter.editSubjectShareCount("https://api.villageapp.example/", "mlxc_village_app/subject/editSubjectShareCount", stringStringHashMap);
                Toast.makeText(TopicDetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(TopicDetailsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {

                Toast.makeText(TopicDetailsActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        weixin.share(sp);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-applies the body's line limit on return: two lines if the expand control is showing,
        // otherwise no limit.
        content.setMaxLines(picAll.getVisibility() == View.VISIBLE ? 2 : Integer.MAX_VALUE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Result code 111 from any request scrolls to the top and skips the reload; this check
        // runs before the request-code check.
        if (resultCode == 111) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            });
        } else if (requestCode == 100 && resultCode == 1) {
            // After a new top-level comment, with more than 10 rows loaded, the view scrolls to
            // the top of viewLin. The screen then reloads from page 1.
            if (topicDetailsAdapter.getData().size() > 10) {
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, viewLin.getTop());
                    }
                });
            }
            pageNumber = 1;
            position = 0;
            refreshData();
        }
    }

    @Override
    protected void onPause() {
        // Pauses playback when the screen leaves the foreground.
        super.onPause();
        if (jcStandard != null) {
            jcStandard.pauseVideo();
        }
    }

    @Override
    protected void onDestroy() {

        // Releases every player through the static call before the activity is torn down.
        if (jcStandard != null) {
            MyVideoView.releaseAllVideos();
        }

        super.onDestroy();
    }
}
