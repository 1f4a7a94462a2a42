/*
 * Shows one topic comment that arrives through the Intent, with up to three of its replies and up
 * to five related topics, and lets the user like the comment, like a reply or post a reply. init
 * wires the keyboard listener, the input watcher, both lists and pull-to-refresh, then calls
 * forNet, which sends the reply-page and related-topic requests through the presenter. Results
 * come back through the up* callbacks, error or onHttpError. commentDetailsPersenter is assigned
 * only in setPersenter, so the presenter built at the start of init has to register itself there
 * before forNet or any click uses it. The position field carries the tapped reply from the click
 * handler to upSubjectReplyLike.
 */
package com.zalnovan.mlxc.ui.activity.leisure;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.SoftKeyBoardListener;
import com.example.utilslibrary.utils.TimeTool;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CommentReplyListBean;
import com.zalnovan.mlxc.bean.SubjectCommentListBean;
import com.zalnovan.mlxc.bean.SubjectTitleBean;
import com.zalnovan.mlxc.contract.CommentDetailsContract;
import com.zalnovan.mlxc.persenterimpl.activity.CommentDetailsPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.CommentDetailsAdapter;
import com.zalnovan.mlxc.ui.adapter.RelevantAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 评论详情页
 */
public class CommentDetailsActivity extends BaseNetActivity implements CommentDetailsContract.CommentDetailsView<CommentDetailsContract.CommentDetailsPersenter> {
    private SmartRefreshLayout refreshLayout;
    private ImageView back;
    private ImageView back2;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;

    //评论用户头像
    private ImageView headImage;
    //评论的用户姓名
    private TextView name;
    //评论地址名称
    private TextView addressName;
    //评论内容
    private TextView content;
    //评论时间
    private TextView time;
    //点赞数量
    private TextView thumbText;
    //回复适配器
    private CommentDetailsAdapter commentDetailsAdapter;
    //评论列表
    private RecyclerView mRec;
    //评论输入框
    private EditText commentEdit;
    //评论按钮
    private TextView comment;
    private TextView shares;
    //查看全部评论
    private TextView commentAll;
    //相关话题列表
    private RecyclerView relevantRec;
    //话题标题
    private TextView subjectTitle;
    //相关话题适配器
    private RelevantAdapter relevantAdapter;
    /**
     * Tapping this closes the page with result code 111, handled in onNoMultiClick.
     */
    private TextView seeAll;
    //键盘弹出时的遮罩层
    private LinearLayout mongolia;
    //点赞区域
    private LinearLayout thumb;

    //presenter类
    private CommentDetailsContract.CommentDetailsPersenter commentDetailsPersenter;
    //用户信息
    private UserBean.DataBean user;
    //当前页
    private int pageNumber = 1;
    //每页数量
    private String pageSize = "10";
    //评论输入框复用内容
    private String commentEditText;
    //点赞回复的位置
    private int position;

    /**
     * Relies on initView having filled the view fields, since every step here reads or configures
     * them.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // The instance is not kept here; the activity reaches it only through the field set in
        // setPersenter.
        new CommentDetailsPersenterImpl(this);
        // user is dereferenced without a null check in forNet and in every click handler, so a
        // logged-in user is expected for the whole life of this screen.
        user = App.getInstance().getLoginUser();
        getIntent().getStringExtra("type");
        subjectTitle.setText(getIntent().getStringExtra("title"));
        //设置标题
        title.setText(getTitle().toString());
        //设置评论用户的数据
        setViewText();
        // Keeps a draft across keyboard toggles: on hide the typed text moves into commentEditText
        // and the field is emptied, on show it is put back. For example, typing "abc" and hiding
        // the keyboard stores "abc", and the next show restores it with the cursor at 3. The
        // overlay is visible only while the keyboard is up, so tapping outside the input hides it.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (!TextUtils.isEmpty(commentEditText)) {
                    // setText fires afterTextChanged, so a restored non-blank draft also turns the
                    // send label green and enables it.
                    commentEdit.setText(commentEditText);
                    commentEdit.setSelection(commentEditText.length());
                } else {
                    // With no draft the send label is grayed; it stays disabled until the watcher
                    // sees text.
                    comment.setTextColor(getResources().getColor(R.color.textGrayD0));
                }
                mongolia.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                mongolia.setVisibility(View.GONE);
                // The draft is saved before the field is cleared; reversing these two lines would
                // lose the text.
                commentEditText = commentEdit.getText().toString();
                // Clearing fires afterTextChanged, which disables and grays the send label; the
                // recolor below leaves it disabled.
                commentEdit.setText("");
                commentEdit.clearFocus();
                comment.setTextColor(getResources().getColor(R.color.textGreen30));
            }
        });
        //评论按钮默认不可用
        comment.setEnabled(false);
        //输入框的监听
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the trimmed length counts, so input made only of spaces keeps the send
                // label disabled.
                if (s.toString().trim().length() > 0) {
                    comment.setTextColor(getResources().getColor(R.color.textGreen30));
                    comment.setEnabled(true);
                } else {
                    comment.setTextColor(getResources().getColor(R.color.textGrayD0));
                    comment.setEnabled(false);
                }
            }
        });
        //设置评论列表
        mRec.setLayoutManager(new LinearLayoutManager(this));
        commentDetailsAdapter = new CommentDetailsAdapter(R.layout.item_comment, new ArrayList<CommentReplyListBean.DataBean>());
        // Only the like area of a reply row is handled; other child clicks fall through the
        // switch.
        commentDetailsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    //点赞回复操作
                    case R.id.thumbLin:
                        // Stored so upSubjectReplyLike knows which row and list item to update
                        // when the server answers.
                        CommentDetailsActivity.this.position = position;
                        HashMap<String, String> this_obj = new HashMap<>();
                        this_obj.put("replyId", commentDetailsAdapter.getData().get(position).getId());
                        this_obj.put("member_id", user.getMember_id());
                        this_obj.put("platform", "3");
                        // Sends the reply's id, the member id and platform "3" to the reply-like
                        // endpoint.
                        commentDetailsPersenter.setSubjectReplyLike("https://api.village-service.example/", "village_app/subject/setSubjectReplyLike", this_obj);
                        break;
                }
            }
        });
        mRec.setAdapter(commentDetailsAdapter);
        //设置相关话题List
        relevantRec.setLayoutManager(new LinearLayoutManager(this));
        relevantAdapter = new RelevantAdapter(R.layout.item_relevant, new ArrayList<SubjectTitleBean.DataBean>());
        // Opening a related topic also finishes this screen, so going back does not return here.
        relevantAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CommentDetailsActivity.this, TopicDetailsActivity.class);
                intent.putExtra("id", relevantAdapter.getData().get(position).getId());
                startActivity(intent);
                finish();
            }
        });
        relevantRec.setAdapter(relevantAdapter);
        //获取网络请求的相关数据
        forNet();
        //设置下拉刷新
        //刷新时禁止界面的操作
        refreshLayout.setDisableContentWhenRefresh(true);
        // A pull resets pageNumber to 1 and repeats both requests; content touches are blocked
        // until a callback finishes the refresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //当前页码设置为第一页
                pageNumber = 1;
                forNet();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setViewText() {
        // The dataBean extra must be present; it and its person detail are read without null
        // checks.
        final SubjectCommentListBean.DataBean data = (SubjectCommentListBean.DataBean) getIntent().getSerializableExtra("dataBean");
        SubjectCommentListBean.DataBean.PersonDetailBean person_detail = data.getPersonDetail();
        //设置头像
        Glide.with(this)
                .load(person_detail.getAvaitor())
                .error(R.mipmap.heads)
                .placeholder(R.mipmap.heads)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(headImage);
        //设置名称
        name.setText(person_detail.getName());
        //设置用户地址
        addressName.setText(person_detail.getCityName() + person_detail.getAreaName() + person_detail.getStreetName() + person_detail.getVillageName());
        //设置用户评论内容
        content.setText(data.getCommentContent());
        //设置用户评论时间
        time.setText(TimeTool.dateDiff(data.getCreateTime(), System.currentTimeMillis()));
    }

    /**
     * Re-runs both requests whenever the screen comes back to the front, for example after
     * CommentListActivity, so replies and counts reflect changes made there; pageNumber is not
     * reset here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        forNet();
    }

    /**
     * 获取网络数据操作
     */
    private void forNet() {
        // Builds one parameter map for the reply request: comment id, page number as text, page
        // size and member id.
        HashMap<String, String> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("commentId", getIntent().getStringExtra("id"));
        stringObjectHashMap.put("pageNumber", pageNumber + "");
        stringObjectHashMap.put("pageSize", pageSize);
        stringObjectHashMap.put("member_id", user.getMember_id());
        commentDetailsPersenter.getSubjectReplyList("https://api.village-service.example/", "village_app/subject/getSubjectReplyListV2", stringObjectHashMap);

        // The same map is then extended, so the related-topic request is sent with the reply
        // request's keys plus type and subjectId.
        stringObjectHashMap.put("type", getIntent().getStringExtra("type"));
        stringObjectHashMap.put("subjectId", getIntent().getStringExtra("subjectID"));
        commentDetailsPersenter.getSubjectByType("https://api.village-service.example/", "village_app/subject/getSubjectByType", stringObjectHashMap);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_comment_details;
    }

    /**
     * Every view that gets setOnClickListener(this) here is one of the ids handled in
     * onNoMultiClick.
     */
    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        back2 = (ImageView) findViewById(R.id.back2);
        title = (TextView) findViewById(R.id.title);
        titleRight = (TextView) findViewById(R.id.title_right);
        share = (ImageView) findViewById(R.id.share);
        toolbarRl = (RelativeLayout) findViewById(R.id.toolbar_rl);
        name = (TextView) findViewById(R.id.name);
        mRec = (RecyclerView) findViewById(R.id.mRec);
        commentEdit = (EditText) findViewById(R.id.commentEdit);
        comment = (TextView) findViewById(R.id.comment);
        comment.setOnClickListener(this);
        shares = (TextView) findViewById(R.id.shares);
        commentAll = (TextView) findViewById(R.id.comment_all);
        commentAll.setOnClickListener(this);
        relevantRec = (RecyclerView) findViewById(R.id.relevantRec);
        subjectTitle = (TextView) findViewById(R.id.subject_title);
        seeAll = (TextView) findViewById(R.id.seeAll);
        seeAll.setOnClickListener(this);
        headImage = (ImageView) findViewById(R.id.headImage);
        time = (TextView) findViewById(R.id.time);
        addressName = (TextView) findViewById(R.id.addressName);
        content = (TextView) findViewById(R.id.content);
        thumbText = (TextView) findViewById(R.id.thumbText);
        thumb = (LinearLayout) findViewById(R.id.thumb);
        thumb.setOnClickListener(this);
        mongolia = (LinearLayout) findViewById(R.id.mongolia);
        mongolia.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    public void onNoMultiClick(View v) {
        // Dispatches the page's own clicks by view id; ids without a case are ignored.
        switch (v.getId()) {
            //返回事件监听
            case R.id.back:
                finish();
                break;
            //消除键盘从而取消输入框状态
            case R.id.mongolia:
                InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                // The overlay's window token is used, since no view may have focus.
                manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            //点赞评论操作
            case R.id.thumb:
                // Likes the comment itself with the comment id, member id, avatar and platform
                // "3"; subjectId is filled from the type extra.
                HashMap<String, String> this_obj = new HashMap<>();
                this_obj.put("commentId", getIntent().getStringExtra("id"));
                this_obj.put("member_id", user.getMember_id());
                this_obj.put("avatar", user.getAvatar());
                this_obj.put("subjectId", getIntent().getStringExtra("type"));
                this_obj.put("platform", "3");
                commentDetailsPersenter.setSubjectCommentLike("https://api.village-service.example/", "village_app/subject/setSubjectCommentLike", this_obj);
                break;
            //查看全部评论
            case R.id.comment_all:
                // Passes the same id and type extras on to the full comment list.
                Intent intent = new Intent(this, CommentListActivity.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("type", getIntent().getStringExtra("type"));
                startActivity(intent);
                break;
            //评论区域按钮
            case R.id.comment:
                // Re-checks the trimmed text even though the send label is disabled when it is
                // blank; the text is sent untrimmed.
                if (!TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
                    HashMap<String, String> this_obj1 = new HashMap<>();
                    this_obj1.put("commentId", getIntent().getStringExtra("id"));
                    this_obj1.put("member_id", user.getMember_id());
                    this_obj1.put("replyContent", commentEdit.getText().toString());
                    this_obj1.put("avatar", user.getAvatar());
                    this_obj1.put("subjectId", getIntent().getStringExtra("type"));
                    this_obj1.put("platform", "3");
                    commentDetailsPersenter.setSubjectReply("https://api.village-service.example/", "village_app/subject/setSubjectReply", this_obj1);
                } else
                    showToast("请填写回复内容");
                break;
            case R.id.seeAll:
                // Result code 111 is handed to the caller before this screen closes.
                setResult(111);
                finish();
                break;
        }
    }

    /**
     * Receives one page of replies; it also ends a pull-to-refresh, because either of the two
     * responses may arrive first.
     */
    @Override
    public void upSubjectReplyList(CommentReplyListBean commentReplyListBean) {
        //关闭下拉刷新状态
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        //获取评论List列表数据
        List<CommentReplyListBean.DataBean> data = commentReplyListBean.getData();
        //用于传递数据的临时变量
        List<CommentReplyListBean.DataBean> arrayList = new ArrayList<>();
        //当评论列表数据至少含有一条时
        if (data.size() > 0) {
            // The total comes from the first reply's commentCount, which is parsed as an int. For
            // example "12" is over 3, so the link reads 查看全部12条评论 and is shown; with "3" it is
            // hidden.
            String commentCount1 = data.get(0).getCommentCount();
            if (Integer.parseInt(commentCount1) > 3) {
                commentAll.setText("查看全部" + commentCount1 + "条评论");
                commentAll.setVisibility(View.VISIBLE);
            } else {
                commentAll.setVisibility(View.GONE);
            }
        }
        //设置数据
        for (int i = 0; i < data.size(); i++) {
            arrayList.add(data.get(i));
            if (i == 2)
                break;
        }
        // An empty page clears the list but leaves commentAll as it was.
        commentDetailsAdapter.setNewData(arrayList);
    }

    /**
     * Updates the reply at the stored position in place instead of reloading: it swaps the row's
     * icon, recolors its count and adds one to it.
     */
    @Override
    public void upSubjectReplyLike(BaseBean baseBean) {
        showToast(baseBean.getMsg());
        TextView thumb = (TextView) commentDetailsAdapter.getViewByPosition(mRec, position, R.id.thumb);
        ImageView thumImage = (ImageView) commentDetailsAdapter.getViewByPosition(mRec, position, R.id.thumImage);
        Glide.with(this).load(R.mipmap.likeleveicon).into(thumImage);
        thumb.setTextColor(getResources().getColor(R.color.tabIndicatorF2));
        String likeCount = commentDetailsAdapter.getData().get(position).getLikeCount();
        // likeCount is parsed as an int and raised by one, so "4" becomes "5" both on screen and
        // in the adapter's data.
        thumb.setText(Integer.parseInt(likeCount) + 1 + "");
        commentDetailsAdapter.getData().get(position).setLikeCount(Integer.parseInt(likeCount) + 1 + "");
        // The data is updated as well as the views, so the rebind by notifyDataSetChanged keeps
        // the new count and liked state.
        commentDetailsAdapter.getData().get(position).setIs_like("1");
        commentDetailsAdapter.notifyDataSetChanged();
    }

    /**
     * Ends any running refresh and shows at most five related topics, since the loop stops after
     * index 4.
     */
    @Override
    public void upSubjectByType(SubjectTitleBean subjectTitleBean) {
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        List<SubjectTitleBean.DataBean> data = subjectTitleBean.getData();
        List<SubjectTitleBean.DataBean> arrayList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            arrayList.add(data.get(i));
            if (i == 4)
                break;
        }
        relevantAdapter.setNewData(arrayList);
    }

    /**
     * After a reply is posted the keyboard is toggled, the input is emptied and both requests run
     * again, so the new reply can appear among the first three.
     */
    @Override
    public void upSubjectReply(BaseBean baseBean) {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        showToast(baseBean.getMsg());
        commentEdit.setText("");
        forNet();
    }

    /**
     * Only the comment's like icon, its padding of 6 pixels and the text color change; the shown
     * count stays as it is.
     */
    @Override
    public void upSubjectCommentLike(BaseBean baseBean) {
        showToast(baseBean.getMsg());
        thumbText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.likeleveicon, 0, 0, 0);
        thumbText.setCompoundDrawablePadding(6);
        thumbText.setTextColor(getResources().getColor(R.color.tabIndicatorF2));
    }

    /**
     * Server-reported errors are shown as a toast, and a running refresh is finished as failed.
     */
    @Override
    public void error(String error) {
        showToast(error);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
    }

    /**
     * The only assignment of commentDetailsPersenter.
     */
    @Override
    public void setPersenter(CommentDetailsContract.CommentDetailsPersenter commentDetailsPersenter) {
        this.commentDetailsPersenter = commentDetailsPersenter;
    }

    @Override
    public void onHttpError(String throwableError) {
        // Network failures show a fixed message and, like error, end any running refresh as
        // failed.
        showToast("网络异常");
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
    }
}
