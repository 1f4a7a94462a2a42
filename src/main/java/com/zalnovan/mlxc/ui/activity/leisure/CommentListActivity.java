/*
 * Shows the replies under one comment, whose id arrives as the "id" intent extra, in a paged list
 * with pull-to-refresh and load-more, and lets the user like a reply or post a new one. Every
 * request goes through the presenter, and answers come back through the upSubjectReplyList,
 * upSubjectReplyLike, upSubjectReply, error and onHttpError callbacks. pageNumber is the shared
 * paging state: a refresh or a new post resets it to 1, and each non-empty page response advances
 * it. Pull-to-refresh and load-more are kept apart by switching one off while the other is
 * pending. A draft in the input box is set aside while the keyboard is hidden and restored when it
 * shows again.
 */
package com.zalnovan.mlxc.ui.activity.leisure;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CommentReplyListBean;
import com.zalnovan.mlxc.contract.CommentListContract;
import com.zalnovan.mlxc.persenterimpl.activity.CommentListPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.CommentDetailsAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentListActivity extends BaseNetActivity implements CommentListContract.CommentListView<CommentListContract.CommentListPersenter> {
    private ImageView back;
    private ImageView back2;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private RecyclerView mRec;
    private EditText commentEdit;
    private TextView comment;
    private TextView shares;
    private LinearLayout mongolia;
    private CommentDetailsAdapter commentDetailsAdapter;
    /**
     * Page to request next; forNet sends it as is, and upSubjectReplyList increments it only after
     * a non-empty page, so a failed or empty load asks for the same page again.
     */
    private int pageNumber = 1;
    private String pageSize = "10";
    private CommentListContract.CommentListPersenter commentListPersenter;
    private UserBean.DataBean user;
    /**
     * Row index of the last like tapped, kept so upSubjectReplyLike knows which row to update when
     * the response arrives.
     */
    private int position;
    private SmartRefreshLayout refreshLayout;
    /**
     * Draft text saved when the keyboard hides, because keyBoardHide empties the input box;
     * keyBoardShow puts it back.
     */
    private String commentEditText;

    @Override
    protected int setLayout() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // forNet below calls commentListPersenter, which is only assigned in setPersenter, so the
        // presenter must be wired before the forNet call near the end of this method.
        new CommentListPersenterImpl(this);
        title.setText(getTitle().toString());
        user = App.getInstance().getLoginUser();
        // The send button starts disabled; the TextWatcher below enables it once the box holds
        // non-blank text.
        comment.setEnabled(false);
        //评论列表适配器
        commentDetailsAdapter = new CommentDetailsAdapter(R.layout.item_comment, new ArrayList<>());
        commentDetailsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.thumbLin:
                        // Stored because the like response does not carry the row; only one like
                        // is tracked, so a second tap before the first response arrives overwrites
                        // it.
                        CommentListActivity.this.position = position;
                        HashMap<String, String> map = new HashMap<>();
                        map.put("replyId", commentDetailsAdapter.getData().get(position).getId());
                        map.put("member_id", user.getMember_id());
                        map.put("platform", "3");
                        commentListPersenter.setSubjectReplyLike("https://api.village-app.example/", "mlxc_village_app/subject/setSubjectReplyLike", map);
                        break;
                }
            }
        });
        commentDetailsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The load runs after one second with pull-to-refresh switched off, so a refresh
                // cannot reset pageNumber under a pending page request; upSubjectReplyList or the
                // error callbacks switch it back on.
                mRec.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setEnableRefresh(false);
                        forNet();
                    }
                }, 1000);
            }
        }, mRec);
        //设置自定义加载更多布局
        commentDetailsAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRec.setLayoutManager(new LinearLayoutManager(this));
        mRec.setAdapter(commentDetailsAdapter);
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Restores the saved draft and puts the cursor at its end, e.g. a saved "hello"
                // leaves the cursor at index 5; setting the text also fires the TextWatcher, which
                // re-enables the send button.
                if (!TextUtils.isEmpty(commentEditText)) {
                    commentEdit.setText(commentEditText);
                    commentEdit.setSelection(commentEditText.length());
                }
                mongolia.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                // Hides the overlay, saves the draft and empties the box; emptying it fires the
                // TextWatcher, which disables the send button until the draft is restored.
                mongolia.setVisibility(View.GONE);
                commentEditText = commentEdit.getText().toString();
                commentEdit.setText("");
                commentEdit.clearFocus();
            }
        });
        forNet();
        refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is turned off during a refresh so the two cannot request pages at
                // once; upSubjectReplyList turns it back on when page 1 arrives.
                commentDetailsAdapter.setEnableLoadMore(false);
                pageNumber = 1;
                forNet();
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
                // Whitespace-only input counts as empty, so "   " keeps the button gray and
                // disabled.
                if (s.toString().trim().length() > 0) {
                    comment.setTextColor(getResources().getColor(R.color.textGreen30));
                    comment.setEnabled(true);
                } else {
                    comment.setTextColor(getResources().getColor(R.color.textGrayD0));
                    comment.setEnabled(false);
                }
            }
        });
    }

    /**
     * Requests page pageNumber of replies for the comment in the "id" extra; whether the response
     * replaces or extends the list is decided later from pageNumber.
     */
    private void forNet() {
        HashMap<String, String> map = new HashMap<>();
        map.put("commentId", getIntent().getStringExtra("id"));
        map.put("pageNumber", pageNumber + "");
        map.put("pageSize", pageSize);
        map.put("member_id", user.getMember_id());
        commentListPersenter.getSubjectReplyList("https://api.village-app.example/", "mlxc_village_app/subject/getSubjectReplyListV2", map);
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
        mRec = findViewById(R.id.mRec);
        commentEdit = findViewById(R.id.commentEdit);
        comment = findViewById(R.id.comment);
        comment.setOnClickListener(this);
        shares = findViewById(R.id.shares);
        mongolia = findViewById(R.id.mongolia);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.comment:
                /**
                 * 评论
                 */
                if (!TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("commentId", getIntent().getStringExtra("id"));
                    map.put("member_id", user.getMember_id());
                    // The content is sent untrimmed; trimming is only used for the emptiness check
                    // above.
                    map.put("replyContent", commentEdit.getText().toString());
                    map.put("avatar", user.getAvatar());
                    // The "type" extra is sent as subjectId.
                    map.put("subjectId", getIntent().getStringExtra("type"));
                    map.put("platform", "3");
                    commentListPersenter.setSubjectReply("https://api.village-app.example/", "mlxc_village_app/subject/setSubjectReply", map);
                } else {
                    showToast("请填写回复内容");
                }
                break;
        }
    }

    @Override
    public void upSubjectReplyList(CommentReplyListBean commentReplyListBean) {
        // Undoes the refresh lock set by the load-more runnable, whichever kind of request this
        // response answers.
        refreshLayout.setEnableRefresh(true);
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        if (commentReplyListBean.getData() != null && commentReplyListBean.getData().size() != 0) {
            // pageNumber 1 means a first load, a refresh or a reload after posting, so the list is
            // replaced rather than appended.
            if (pageNumber == 1) {
                commentDetailsAdapter.setNewData(commentReplyListBean.getData());
                commentDetailsAdapter.setEnableLoadMore(true);
                // Turns load-more back off when the first page does not fill the RecyclerView.
                commentDetailsAdapter.disableLoadMoreIfNotFullPage(mRec);
            } else {
                commentDetailsAdapter.addData(commentReplyListBean.getData());
                commentDetailsAdapter.notifyDataSetChanged();
                commentDetailsAdapter.loadMoreComplete();
                if (commentReplyListBean.getData().size() == 0)
                    commentDetailsAdapter.loadMoreEnd();
            }
            // Only reached after a non-empty page, e.g. once page 1 arrives pageNumber becomes 2,
            // so the next load-more asks for page 2.
            pageNumber++;
        } else {
            // A missing or empty data list shows the placeholder view and ends load-more;
            // pageNumber is left as it was.
            View view;
            view = LayoutInflater.from(this).inflate(R.layout.home_null_layout, null);
            ((TextView) view.findViewById(R.id.text)).setText("暂无信息~");
            commentDetailsAdapter.setEmptyView(view);
            commentDetailsAdapter.loadMoreEnd();
        }
    }

    @Override
    public void upSubjectReplyLike(BaseBean baseBean) {
        showToast(baseBean.getMsg());
        // getViewByPosition returns a view only for a row that is currently bound, so if the liked
        // row has scrolled off screen the method stops after the toast.
        TextView thumb = (TextView) commentDetailsAdapter.getViewByPosition(mRec, position, R.id.thumb);
        ImageView thumImage = (ImageView) commentDetailsAdapter.getViewByPosition(mRec, position, R.id.thumImage);
        if (thumb == null || thumImage == null)
            return;
        Glide.with(this).load(R.mipmap.likeleveicon).into(thumImage);
        thumb.setTextColor(getResources().getColor(R.color.tabIndicatorF2));
        // Only the shown text changes; this method does not update likeCount in the adapter data.
        // E.g. a likeCount of "4" is shown as 5.
        thumb.setText((Integer.parseInt(commentDetailsAdapter.getData().get(position).getLikeCount()) + 1) + "");
    }

    @Override
    public void upSubjectReply(BaseBean baseBean) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so it goes away after a successful post.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        showToast(baseBean.getMsg());
        commentEdit.setText("");
        // Reloads from page 1 and scrolls to the top, so the reloaded first page replaces the list
        // through the pageNumber == 1 branch of upSubjectReplyList.
        pageNumber = 1;
        mRec.scrollToPosition(0);
        forNet();
    }

    @Override
    public void error(String errorInfo) {
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh(false);
        // isLoading is true only for a pending load-more, whose runnable had switched refresh off;
        // loadMoreFail lets the user retry that same page.
        if (commentDetailsAdapter.isLoading()) {
            refreshLayout.setEnableRefresh(true);
            commentDetailsAdapter.loadMoreFail();
        }
        showToast(errorInfo);
    }

    @Override
    public void setPersenter(CommentListContract.CommentListPersenter commentListPersenter) {
        // Until this is called commentListPersenter is null, and every request method here depends
        // on it.
        this.commentListPersenter = commentListPersenter;
    }

    @Override
    public void onHttpError(String OHERROR) {
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh(false);
        // Same recovery as error, but with a fixed network-failure toast instead of the message
        // passed in.
        if (commentDetailsAdapter.isLoading()) {
            refreshLayout.setEnableRefresh(true);
            commentDetailsAdapter.loadMoreFail();
        }
        showToast("网络异常");
    }
}
