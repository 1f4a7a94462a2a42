/*
 * Shows one two-sided topic poll with vote counts and percentage bars, a paged list of comments
 * beneath it, an input bar for comments and replies, per-comment likes, and sharing to WeChat
 * friends or Moments. Each user action builds a string map and calls the presenter. Each result
 * comes back through an up* callback that updates views or adapter data. The callbacks and click
 * handlers share mutable fields: the page counter, the comment mode and target id, and the row
 * indexes for likes and replies. Those fields must be set before the request whose callback reads
 * them. A soft-keyboard listener toggles the input bar and caches a draft.
 */
package com.zalnovan.mlxc.ui.activity.leisure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.AppIsInstallUtils;
import com.example.utilslibrary.utils.GlobalInfo;
import com.example.utilslibrary.utils.MathUtils;
import com.example.utilslibrary.utils.SoftKeyBoardListener;
import com.example.utilslibrary.utils.ToastUtil;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.PKBean;
import com.zalnovan.mlxc.bean.PKCommentBean;
import com.zalnovan.mlxc.bean.PKListBean;
import com.zalnovan.mlxc.contract.TopicPKContract;
import com.zalnovan.mlxc.persenterimpl.activity.TopicPKPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.PKRecAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * Acts as the view half of TopicPKContract. The presenter is handed back through setPersenter, and
 * every request method dereferences it, so that callback must have arrived before init issues its
 * first request. init also uses views that initView looks up, so the base class has to call
 * initView before init.
 */
public class TopicPKActivity extends BaseNetActivity implements TopicPKContract.TopicPKView<TopicPKContract.TopicPKPersenter> {
    private TopicPKContract.TopicPKPersenter topicPKPersenter;
    private ImageView back;
    private TextView title, titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private TextView unreliableText;
    private TextView reliableNumber;
    private TextView support;
    private ProgressBar progress1;
    private RelativeLayout unreliable;
    private TextView unreliableleText;
    private TextView unreliableNumber;
    private TextView unsupport;
    private ProgressBar unProgress;
    private RecyclerView mRec;
    private EditText commentEdit;
    private TextView comment;
    private UserBean.DataBean user;
    private TextView shares;
    private SmartRefreshLayout refreshLayout;
    /**
     * Comment mode. 1 posts a top-level comment on the topic and 2 posts a reply to commentId. The
     * reply click sets it to 2 and keyBoardHide resets it to 1, so each reply session lasts only
     * while the keyboard is up.
     */
    private int commentType = 1;
    /**
     * Id of the comment being replied to. It is sent with the reply and reused by
     * upTopicCommentLevelTwo to fetch that comment's updated detail.
     */
    private String commentId;
    private TextView pkTitle;
    private TextView PKContent;
    /**
     * Overlay shown only while the keyboard is up. A tap on it hides the keyboard, which runs
     * keyBoardHide.
     */
    private LinearLayout mongolia;
    private NestedScrollView scrollView;
    /**
     * Starts as the topic passed in the intent and is replaced by every upPKData result. The vote
     * buttons and top-level comments read its id.
     */
    private PKBean.DataBean dataBean;
    private PKRecAdapter pkRecAdapter;
    /**
     * Next page to request. It is reset to 1 on refresh or after a new comment, and incremented
     * only after a non-empty page arrives.
     */
    private int pageNumber = 1;
    /**
     * Kept as a string because request maps hold strings. The size-less-than-10 check in
     * upTopicCommentList assumes this value, so change both together.
     */
    private String pageSize = "10";
    /**
     * Label of the side just voted for. upTopicSupport shows it with "+1" appended.
     */
    private String topicText;
    private View viewLin;
    /**
     * Filled in keyBoardHide and written back into the field in keyBoardShow, so an unsent draft
     * survives hiding the keyboard.
     */
    private String commentEditText;//获取默认编辑框中的文字
    private String shareContent;//分享的内容
    private String shareUrl;
    private String shareTitle;
    private String sharePictureUrl;
    /**
     * Row index of the comment whose like button was pressed. upsetCommentLikeLevelOne reads it to
     * update that row.
     */
    private int position;
    /**
     * Row index of the comment being replied to. upgetTopicCommentDetail reads it to insert the
     * new reply into that row.
     */
    private int commentPosition;
    private ImageView back2;

    @Override
    protected int setLayout() {
        return R.layout.activity_topic_pk;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
//设置P层
        new TopicPKPersenterImpl(this);
        // forNet and every click handler call methods on this user without a null check, so a
        // logged-in user is required here.
        user = App.getInstance().getLoginUser();
        dataBean = getIntent().getParcelableExtra("dataBean");
        // Requests the topic right away. The reply, through upPKData, replaces the intent's
        // dataBean and fills the header.
        getTopic();
        title.setText(getTitle().toString());
        // Send stays disabled until the text watcher below sees non-blank text.
        comment.setEnabled(false);
        // The keyboard callbacks swap the share button for the send button. They also stop
        // load-more while typing, so no page loads under the overlay, and show the overlay that
        // closes the keyboard.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                shares.setVisibility(View.GONE);
                comment.setVisibility(View.VISIBLE);
                commentEdit.requestFocus();
                if (pkRecAdapter != null) {
                    pkRecAdapter.setEnableLoadMore(false);
                }
                mongolia.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(commentEditText)) {
                    commentEdit.setText(commentEditText);
                    // Puts the cursor after the restored draft, not at position 0.
                    commentEdit.setSelection(commentEditText.length());
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (pkRecAdapter != null) {
                    pkRecAdapter.setEnableLoadMore(true);
                }
                shares.setVisibility(View.VISIBLE);
                comment.setVisibility(View.GONE);
                mongolia.setVisibility(View.GONE);
                // Any reply target set by a row's comment button is dropped here, so the next
                // opening from the input bar posts a top-level comment.
                commentType = 1;
                // The draft is cached before the field is cleared. With the order reversed, the
                // cache would always hold an empty string.
                commentEditText = commentEdit.getText().toString();//缓存弹起的edittext内容
                commentEdit.setText("");
                commentEdit.clearFocus();
            }
        });
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming keeps whitespace-only input from enabling send: "   " disables it, " a
                // " enables it.
                if (s.toString().trim().length() > 0) {
                    comment.setTextColor(getResources().getColor(R.color.textGreen30));
                    comment.setEnabled(true);
                } else {
                    comment.setTextColor(getResources().getColor(R.color.textGrayD0));
                    comment.setEnabled(false);
                }
            }
        });
        // Loads the first page of comments; the result goes to upTopicCommentList.
        forNet();
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads both the topic and page 1. Load-more is paused until page 1
                // arrives, and then a new adapter replaces the current one.
                pkRecAdapter.setEnableLoadMore(false);
                pageNumber = 1;
                getTopic();
                forNet();
            }
        });
    }

    /**
     * 给pk赋值
     */
    private void assignmentForPK() {
        // Fills the poll header and share fields from dataBean, so it must run after dataBean is
        // set. The support counts arrive as strings and must parse as numbers.
        PKContent.setText(dataBean.getContent());
        pkTitle.setText(dataBean.getTitle());
        unreliableText.setText(dataBean.getFlag1());
        unreliableleText.setText(dataBean.getFlag2());
        reliableNumber.setText("已有" + dataBean.getSupport() + "人支持");
        unreliableNumber.setText("已有" + dataBean.getUnsupport() + "人支持");
        // d is the total vote count used as the denominator for both percentages. For 3 support
        // and 1 against, d is 4 and each side passes its own count with 4.
        double d = (Double.parseDouble(dataBean.getSupport())) + (Double.parseDouble(dataBean.getUnsupport()));
        // When both counts are 0, d is 0 and each side takes its zero branch. So
        // MathUtils.accuracy is never called with a zero total, and each side shows a fixed 0.00%
        // with an empty bar.
        if ((Double.parseDouble(dataBean.getSupport())) == 0) {
            support.setText("支持率0.00%");
            progress1.setProgress(0);
        } else {
            support.setText("支持率" + MathUtils.accuracy(Double.parseDouble(dataBean.getSupport()), d, "#.00") + "%");
            // The overload with a trailing 0 gives the bar value, which Integer.parseInt reads, so
            // it must be a plain integer string.
            progress1.setProgress(Integer.parseInt(MathUtils.accuracy(Double.parseDouble(dataBean.getSupport()), d, 0)));
        }

        if ((Double.parseDouble(dataBean.getUnsupport())) == 0) {
            unsupport.setText("支持率0.00%");
            unProgress.setProgress(0);
        } else {
            unsupport.setText("支持率" + MathUtils.accuracy(Double.parseDouble(dataBean.getUnsupport()), d, "#.00") + "%");
            unProgress.setProgress(Integer.parseInt(MathUtils.accuracy(Double.parseDouble(dataBean.getUnsupport()), d, 0)));
        }
        // Share text reads "N people chose X, M people chose Y" from the share-specific fields.
        // These share fields stay null until the first upPKData.
        shareContent = dataBean.getShareSupport() + "人选择" + dataBean.getShareFlag1() + "，"+ dataBean.getShareUnsupport() + "人选择" + dataBean.getShareFlag2();
        shareUrl = dataBean.getShareLink();
        shareTitle = dataBean.getShareTitle();
        sharePictureUrl = dataBean.getSharePictureUrl();
    }

    /**
     * P层获取pk帖子信息
     */
    private void getTopic() {
        // Sends no topic id, so the endpoint decides which topic comes back. The result arrives in
        // upPKData.
        topicPKPersenter.getPKData("https://api.rural-app.example/", "mlxc_village_app/topic/getTopTopic");
    }

    /**
     * P层获取回复列表的连网方法
     */
    private void forNet() {
        // Requests the page in pageNumber at the current size. upTopicCommentList consumes the
        // result and advances the counter.
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", user.getMember_id());
        map.put("pageNumber", pageNumber + "");
        map.put("pageSize", pageSize);
        topicPKPersenter.getTopicCommentList("https://api.rural-app.example/", "mlxc_village_app/topic/getTopicCommentListV2", map);
    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        back2 = findViewById(R.id.back2);
        title = findViewById(R.id.title);
        titleRight = findViewById(R.id.title_right);
        share = findViewById(R.id.share);
        toolbarRl = findViewById(R.id.toolbar_rl);
        unreliableText = findViewById(R.id.unreliableText);
        unreliableText.setOnClickListener(this);
        reliableNumber = findViewById(R.id.reliableNumber);
        support = findViewById(R.id.support);
        progress1 = findViewById(R.id.progress1);
        unreliable = findViewById(R.id.unreliable);
        unreliableleText = findViewById(R.id.unreliableleText);
        unreliableleText.setOnClickListener(this);
        unreliableNumber = findViewById(R.id.unreliableNumber);
        unsupport = findViewById(R.id.unsupport);
        unProgress = findViewById(R.id.unProgress);
        mRec = findViewById(R.id.mRec);
        commentEdit = findViewById(R.id.commentEdit);
        comment = findViewById(R.id.comment);
        comment.setOnClickListener(this);
        shares = findViewById(R.id.shares);
        shares.setOnClickListener(this);
        pkTitle = findViewById(R.id.pkTitle);
        PKContent = findViewById(R.id.PKContent);
        mongolia = findViewById(R.id.mongolia);
        mongolia.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        scrollView = findViewById(R.id.scroll_view);
        viewLin = findViewById(R.id.viewLin);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shares:
                showDialogs();
                break;
            case R.id.unreliableText:
                // The first side sends support 0 and the second sends 1. Each records its label
                // first for the toast in upTopicSupport.
                topicText = unreliableText.getText().toString();
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("topicId", dataBean.getId());
                map1.put("member_id", user.getMember_id());
                map1.put("support", 0 + "");
                map1.put("platform", "3");
                topicPKPersenter.setTopicSupport("https://api.rural-app.example/", "mlxc_village_app/topic/setTopicSupport", map1);
                break;
            case R.id.unreliableleText:
                topicText = unreliableleText.getText().toString();
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("topicId", dataBean.getId());
                map2.put("member_id", user.getMember_id());
                map2.put("support", 1 + "");
                map2.put("platform", "3");
                topicPKPersenter.setTopicSupport("https://api.rural-app.example/", "mlxc_village_app/topic/setTopicSupport", map2);
                break;
            case R.id.comment:
                // The length check counts UTF-16 chars, so 201 chars is rejected with the
                // 200-character message.
                if (TextUtils.isEmpty(commentEdit.getText().toString())) {
                    showToast("请填写评论内容");
                } else if (commentEdit.getText().toString().length() > 200) {
                    showToast("评论内容不能多于200字");
                } else {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("member_id", user.getMember_id());
                    map.put("platform", "3");
                    // commentType picks the endpoint. Mode 1 posts a top-level comment tied to the
                    // topic id, or without it if dataBean is null, and answers in
                    // upTopicCommentLevelOne. Mode 2 posts a reply to commentId with the user's
                    // avatar and answers in upTopicCommentLevelTwo.
                    if (commentType == 1) {
                        if (dataBean != null) {
                            map.put("topicId", dataBean.getId());
                        }
                        map.put("commentContent", commentEdit.getText().toString());
                        topicPKPersenter.setTopicCommentLevelOne("https://api.rural-app.example/", "mlxc_village_app/topic/setTopicCommentLevelOne", map);
                    } else if (commentType == 2) {
                        map.put("commentId", commentId);
                        map.put("replyContent", commentEdit.getText().toString());
                        map.put("avatar", user.getAvatar());
                        topicPKPersenter.setTopicCommentLevelTwo("https://api.rural-app.example/", "mlxc_village_app/topic/setTopicCommentLevelTwo", map);
                    }
                }
                break;
            case R.id.mongolia:
                // Hiding the keyboard here fires keyBoardHide, which caches the draft and hides
                // this overlay.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
        }
    }

    @Override
    public void upTopicCommentLevelOne(BaseBean bean) {
        showToast(bean.getMsg());
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        scrollView.scrollTo(0, viewLin.getTop());
        commentEdit.setText("");
        pageNumber = 1;
        forNet();
    }

    @Override
    public void upTopicCommentList(PKListBean bean) {
        // Pull-to-refresh was disabled while paging; it is re-enabled on every list result and on
        // both error paths.
        refreshLayout.setEnableRefresh(true);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (bean.getData() != null && (bean.getData().size() != 0)) {
            // Page 1 builds a new adapter and listeners each time, which throws away earlier rows.
            // Later pages are appended to the current adapter. Trace: 10 rows create the adapter
            // and pageNumber becomes 2. Load-more brings 4 rows, which are appended, and
            // pageNumber becomes 3. An empty next page falls to the else branch and ends
            // load-more.
            if (pageNumber == 1) {
                if (pkRecAdapter != null) {
                    pkRecAdapter.setEnableLoadMore(true);
                }
                // The old adapter's load-more is re-enabled just before it is replaced.
                mRec.setLayoutManager(new LinearLayoutManager(this));
                pkRecAdapter = new PKRecAdapter(R.layout.item_pk_rec, bean.getData());
                pkRecAdapter.setRecClick(new PKRecAdapter.recClick() {
                    @Override
                    public void OnRecClickListener(int position) {
                        Intent intent = new Intent(TopicPKActivity.this, CommentReplyActivity.class);
                        intent.putExtra("id", pkRecAdapter.getData().get(position).getId());
                        startActivity(intent);
                    }
                });
                pkRecAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.mRec:
                            case R.id.openComment:
                                Intent intent = new Intent(TopicPKActivity.this, CommentReplyActivity.class);
                                intent.putExtra("id", pkRecAdapter.getData().get(position).getId());
                                startActivity(intent);
                                break;
                            // Reply setup. The row index and id are stored and the keyboard is
                            // toggled up; keyBoardShow then opens the input bar with commentType
                            // still 2.
                            case R.id.comment:
                                commentPosition = position;
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                commentType = 2;
                                commentId = pkRecAdapter.getData().get(position).getId();
                                break;
                            case R.id.thumbs:
                                // Stores the row before the request, because the like result only
                                // carries a message and must know which row to update.
                                TopicPKActivity.this.position = position;
                                HashMap<String, String> map = new HashMap<>();
                                map.put("member_id", user.getMember_id());
                                map.put("commentId", pkRecAdapter.getData().get(position).getId());
                                map.put("avatar", user.getAvatar());
                                map.put("platform", "3");
                                topicPKPersenter.setCommentLikeLevelOne("https://api.rural-app.example/", "mlxc_village_app/topic/setCommentLikeLevelOne", map);
                                break;
                        }
                    }
                });
                pkRecAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // The one-second delay runs before the next page is requested.
                        // Pull-to-refresh is turned off during paging so a refresh cannot reset
                        // pageNumber mid-load.
                        mRec.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.setEnableRefresh(false);
                                forNet();
                            }
                        }, 1000);
                    }
                }, mRec);
                pkRecAdapter.setLoadMoreView(new CustomLoadMoreView());
                mRec.setAdapter(pkRecAdapter);
                // A page shorter than 10 means there are no more rows. The adapter is asked to
                // turn off load-more when the rows do not fill the screen.
                if (bean.getData().size() < 10) {
                    pkRecAdapter.disableLoadMoreIfNotFullPage();
                }
            } else {
                pkRecAdapter.addData(bean.getData());
                pkRecAdapter.loadMoreComplete();
                if (bean.getData().size() == 0) {
                    pkRecAdapter.loadMoreEnd();
                }
            }
            pageNumber++;
        } else {
            // An empty or null result still needs an adapter so the empty view can show. On page 1
            // the old rows are replaced, so a refresh with no comments clears the list. On later
            // pages the rows stay and load-more ends.
            if (pkRecAdapter == null) {
                pkRecAdapter = new PKRecAdapter(R.layout.item_pk_rec, new ArrayList<>());
                mRec.setLayoutManager(new LinearLayoutManager(this));
                mRec.setAdapter(pkRecAdapter);
            }
            View inflate = LayoutInflater.from(this).inflate(R.layout.rec_null_layout, null);
            pkRecAdapter.setEmptyView(inflate);
            if (pageNumber == 1) {
                pkRecAdapter.setNewData(bean.getData());
            }
            pkRecAdapter.loadMoreEnd();
        }
    }

    @Override
    public void upTopicCommentLevelTwo(BaseBean bean) {
        showToast(bean.getMsg());
        HashMap<String, String> map = new HashMap<>();
        map.put("commentId", commentId);
        topicPKPersenter.getTopicCommentDetail("https://api.rural-app.example/", "mlxc_village_app/topic/getTopicCommentDetail", map);
    }

    @Override
    public void upsetCommentLikeLevelOne(BaseBean bean) {
        if (!TextUtils.isEmpty(bean.getMsg())) {
            new ToastUtil(this, R.layout.toast_center_horizontal, bean.getMsg()).show();
        }
        TextView likeCount = (TextView) pkRecAdapter.getViewByPosition(mRec, position, R.id.likeCount);
        ImageView thumImage = (ImageView) pkRecAdapter.getViewByPosition(mRec, position, R.id.thumImage);
        Glide.with(this).load(R.mipmap.likeleveicon).into(thumImage);
        likeCount.setCompoundDrawablePadding(6);
        likeCount.setTextColor(getResources().getColor(R.color.tabIndicatorF2));
        PKListBean.DataBean dataBean = pkRecAdapter.getData().get(position);
        dataBean.setIs_like("1");
        if (Integer.parseInt(dataBean.getLikeCount()) == 0) {
            likeCount.setText(1 + "");
        } else {
            likeCount.setText((Integer.parseInt(dataBean.getLikeCount()) + 1) + "");
        }
    }

    @Override
    public void upPKData(PKBean.DataBean dataBean) {
        this.dataBean = dataBean;
        assignmentForPK();
    }

    /**
     * 支持 或者 反对
     *
     * @param bean
     */
    @Override
    public void upTopicSupport(BaseBean bean) {
        if (!TextUtils.isEmpty(bean.getMsg())) {
            new ToastUtil(this, R.layout.toast_center_horizontal_white, topicText + "+1").show();
        }
        getTopic();
    }

    @Override
    public void upgetTopicCommentDetail(PKCommentBean bean) {
        PKCommentBean.DataBean dataBean = bean.getData().get(0);
        dataBean.getPersonDetail();
        PKListBean.DataBeans dataBeans = new PKListBean.DataBeans();
        dataBeans.setMemberId(user.getMember_id());
        // Status "2" shows the user's real name on the new reply; any other status shows the
        // nickname.
        if ("2".equals(App.getInstance().getLoginUser().getStatus())) {
            dataBeans.setName(user.getReal_name());
        } else {
            dataBeans.setName(user.getNick_name());
        }
        // The reply text is read from the field before it is cleared below; the field still holds
        // the posted text because nothing since the send has cleared it.
        dataBeans.setReplyContent(commentEdit.getText().toString());
        pkRecAdapter.getData().get(commentPosition).setCommentCount(dataBean.getCommentCount());
        // Inserting at index 0 puts the newest reply first. notifyItemChanged then redraws only
        // that row.
        pkRecAdapter.getData().get(commentPosition).getReplyDetailList().add(0, dataBeans);
        commentEdit.setText("");
        pkRecAdapter.notifyItemChanged(commentPosition);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void error(String msg) {
        refreshLayout.setEnableRefresh(true);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        showToast(msg);
    }

    @Override
    public void setPersenter(TopicPKContract.TopicPKPersenter persenter) {
        this.topicPKPersenter = persenter;
    }

    @Override
    public void onHttpError(String msg) {
        refreshLayout.setEnableRefresh(true);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        showToast("网络异常");
    }

    /**
     * 分享页面的弹框
     */
    private void showDialogs() {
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
                                if (AppIsInstallUtils.isWeixinAvilible(TopicPKActivity.this)) {//判断手机有没有安装微信
                                    //安装微信
                                    ShareWechatMom();
                                } else {
                                    //没有安装
                                    showToast("您还未安装微信，暂时无法分享");
                                }
                            }
                        }, true)
                        .withClick(R.id.shareWeixin, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppIsInstallUtils.isWeixinAvilible(TopicPKActivity.this)) {//判断手机有没有安装微信
                                    //安装微信
                                    ShareWechat();
                                } else {
                                    //没有安装
                                    showToast("您还未安装微信，暂时无法分享");
                                }
                            }
                        }, true)
                        .withClick(R.id.closeLin, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, true))
                .show();
    }

    /**
     * 分享微信好友的方法
     */
    private void ShareWechat() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(cn.sharesdk.framework.Platform.SHARE_WEBPAGE);
        shareParams.setText(GlobalInfo.delHTMLTag(shareContent));
        shareParams.setUrl(shareUrl);
        shareParams.setTitle(shareTitle);
        if (TextUtils.isEmpty(sharePictureUrl)) {
            shareParams.setImageUrl("https://www.rural-app.example/images/icon/defaultPicSmall.png");
        } else {
            shareParams.setImageUrl(sharePictureUrl);
        }


        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);//微信分享
        wechat.share(shareParams);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(TopicPKActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(TopicPKActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(TopicPKActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 分享到微信朋友圈的方法
     */
    private void ShareWechatMom() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(cn.sharesdk.framework.Platform.SHARE_WEBPAGE);
        shareParams.setText(GlobalInfo.delHTMLTag(shareContent));
        shareParams.setUrl(shareUrl);
        shareParams.setTitle(shareTitle);
        if (TextUtils.isEmpty(sharePictureUrl)) {
            shareParams.setImageUrl("https://www.rural-app.example/images/icon/defaultPicSmall.png");
        } else {
            shareParams.setImageUrl(sharePictureUrl);
        }

        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);//分享到朋友圈
        wechatMoments.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(TopicPKActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(TopicPKActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(TopicPKActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        wechatMoments.share(shareParams);
    }
}
