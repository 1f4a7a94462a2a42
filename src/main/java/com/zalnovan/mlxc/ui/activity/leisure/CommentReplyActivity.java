/*
 * Shows one topic comment with its second-level replies, and lets the user like a reply or post a
 * new one. Loading runs in two chained steps: onData asks for the comment detail by the intent's
 * "id" extra, then upgetTopicCommentDetail fills the header, stores comment and calls forListData,
 * which pages the replies by that comment's id. upTopicReplyListById advances pageNumber after
 * each non-empty page. Pull-to-refresh, onNewIntent and a posted reply all restart paging at 1, so
 * the next first page replaces the list instead of appending to it. A soft-keyboard listener keeps
 * the typed draft and the mongolia overlay in step with the keyboard.
 */
package com.zalnovan.mlxc.ui.activity.leisure;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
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
import com.example.utilslibrary.utils.TimeTool;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CommentReplyBean;
import com.zalnovan.mlxc.bean.PKCommentBean;
import com.zalnovan.mlxc.contract.CommentReplyContract;
import com.zalnovan.mlxc.persenterimpl.activity.CommentReplyPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.CommentReplyAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CommentReplyActivity extends BaseNetActivity implements CommentReplyContract.CommentReplyView<CommentReplyContract.CommentReplyPersenter>{

    private ImageView back;//返回键
    private ImageView back2;//返回键
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private LinearLayout thumbs;//点赞
    private TextView comments;//评论

    private RecyclerView mRec;
    private CommentReplyAdapter commentReplyAdapter;

    private TextView address;//地址
    private ImageView headImage;//头像
    private TextView name;//姓名

    private TextView commentContent;//评论内容

    private TextView time;//时间
    private TextView commentText;//评论
    private TextView thumbsText;//点赞
    private LinearLayout openComment;

    private CommentReplyContract.CommentReplyPersenter commentReplyPersenter;

    /**
     * Next reply page to request, counted from 1; set back to 1 before each full reload and
     * incremented only after a non-empty page arrives.
     */
    private int pageNumber=1;
    /**
     * Sent as the pageSize parameter of every reply list request.
     */
    private String pgeSize="10";

    private UserBean.DataBean user;
    /**
     * Set only by upgetTopicCommentDetail; forListData and the reply submit both read its id, so
     * they need the detail response to have arrived first.
     */
    private PKCommentBean.DataBean comment;
    private EditText commentTextTwo;
    private LinearLayout mongolia;
    /**
     * Holds the reply draft while the keyboard is hidden, because keyBoardHide empties the
     * EditText.
     */
    private String commentEditTexttwo;
    /**
     * Adapter position of the reply whose like was last clicked, read back when the like response
     * arrives.
     */
    private int position;
    private SmartRefreshLayout refreshLayout;
    private NestedScrollView scrollView;

    @Override
    protected int setLayout() {
        return R.layout.activity_commentreply;
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void init(Bundle savedInstanceState) {
        // The created object is not kept here; commentReplyPersenter is assigned only in
        // setPersenter, and it must be set before onData below sends the first request.
        new CommentReplyPersenterImpl(this);

        user = App.getInstance().getLoginUser();

        title.setText(getTitle().toString());
        //默认按钮不能点击
        comments.setEnabled(false);
        mRec.setLayoutManager(new LinearLayoutManager(this));
        //焦点不在recyclerview上
        mRec.setFocusable(false);

        commentReplyAdapter = new CommentReplyAdapter(R.layout.item_commentreply,new ArrayList<CommentReplyBean.DataBean>());
        mRec.setAdapter(commentReplyAdapter);

        //点赞进行网络请求
        commentReplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Only the like area of a row sends a request; the position is stored because
                // upCommentLikeLevelTwo gets no row information from the response.
                if (view.getId()== R.id.thumbLin){
                    CommentReplyActivity.this.position = position;
                    HashMap<String,String> map = new HashMap<>();
                    // member_id is left out when nobody is logged in, so the request goes out
                    // without it.
                    if(user!=null){
                        map.put("member_id",user.getMember_id());
                    }
                    map.put("replyId",commentReplyAdapter.getData().get(position).getId());
                    map.put("platform","3");
                    commentReplyPersenter.setCommentLikeLevelTwo("https://api.village-app.example/","mlxc_village_app/topic/setCommentLikeLevelTwo",map);
                }

            }
        });

        commentReplyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 1000 ms and then fetches; forListData reads pageNumber when it runs, not
                // when it was scheduled.
                mRec.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        forListData();
                    }
                },1000);
            }
        },mRec);

        commentReplyAdapter.setLoadMoreView(new CustomLoadMoreView());

        //软键盘弹出监听
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

                //恢复之前输入的内容
                if(!TextUtils.isEmpty(commentEditTexttwo)) {
                    commentTextTwo.setText(commentEditTexttwo);
                    commentTextTwo.setSelection(commentEditTexttwo.length());
                }

                // mongolia is visible only while the keyboard is up and is hidden again in
                // keyBoardHide.
                mongolia.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                //隐藏时在改变text内容
                commentEditTexttwo = commentTextTwo.getText().toString();
                // The draft is saved first and then the field is cleared; keyBoardShow restores it
                // and puts the cursor at its end.
                commentTextTwo.setText("");

                mongolia.setVisibility(View.GONE);
                commentTextTwo.clearFocus();
            }
        });

        // Starts only the detail request; the reply list follows from upgetTopicCommentDetail.
        onData();

        //刷新时禁用内容区域
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber=1;
                onData();
            }
        });

        //监听输入框内容
        commentTextTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed, so whitespace alone keeps the send button disabled; for
                // example "   " trims to length 0 and the button turns gray.
                if(editable.toString().trim().length()>0){
                    comments.setTextColor(getResources().getColor(R.color.textGreen30));
                    comments.setEnabled(true);
                }else{
                    comments.setTextColor(getResources().getColor(R.color.textGrayD0));
                    comments.setEnabled(false);
                }
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The intent is replaced before reloading so onData reads the "id" extra of the new intent
        // instead of the one the activity started with.
        setIntent(intent);
        //更新数据
        onData();
    }

    /**
     * 刷新时首先上访问接口返回的正常数据顺便更新点赞和评论数量。在向通过回复id请求数据
     */
    private void onData() {
        // Paging restarts here so that the reply list loaded after the detail replaces the shown
        // rows.
        pageNumber=1;
        //评论接口数据
        HashMap<String,String> map = new HashMap<>();
        // The comment detail is fetched by the "commentId" parameter, filled from the intent's
        // "id" extra.
        map.put("commentId",getIntent().getStringExtra("id"));
        commentReplyPersenter.getTopicCommentDetail("https://api.village-app.example/", "mlxc_village_app/topic/getTopicCommentDetail",map);
    }

    /**
     * 返回的人员数据在通过跳转传过来的id进行评论列表的查询
     */
    private void forListData(){
        //评论列表
        HashMap map1=new HashMap<>();
        // This depends on comment being loaded. Like the like handler, member_id is left out when
        // no user is logged in.
        map1.put("id",comment.getId());
        if(user!=null){
            map1.put("member_id", user.getMember_id());
        }
        // The page number is sent as text; for example, after the first page has arrived
        // pageNumber is 2, so a load-more request asks for page 2.
        map1.put("pageNumber",""+pageNumber);
        map1.put("pageSize",pgeSize);
        commentReplyPersenter.getTopicReplyListById("https://api.village-app.example/", "mlxc_village_app/topic/getTopicReplyListByIdV2",map1);
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        // Of the views found here, only back, thumbs, openComment and comments get this activity
        // as their click listener.
        back.setOnClickListener(this);
        back2 = (ImageView) findViewById(R.id.back2);
        title = (TextView) findViewById(R.id.title);
        titleRight = (TextView) findViewById(R.id.title_right);
        share = (ImageView) findViewById(R.id.share);
        toolbarRl = (RelativeLayout) findViewById(R.id.toolbar_rl);

        thumbs = (LinearLayout) findViewById(R.id.thumbs);
        thumbs.setOnClickListener(this);

        mRec = (RecyclerView) findViewById(R.id.mRec);
        address = (TextView) findViewById(R.id.address);
        headImage = (ImageView) findViewById(R.id.headImage);
        name = (TextView) findViewById(R.id.name);
        commentContent = (TextView) findViewById(R.id.commentContent);
        time = (TextView) findViewById(R.id.time);
        openComment = (LinearLayout) findViewById(R.id.openComment);
        openComment.setOnClickListener(this);

        commentText = (TextView) findViewById(R.id.commentText);
        thumbsText = (TextView) findViewById(R.id.thumbsText);


        //第二级评价
        commentTextTwo = (EditText) findViewById(R.id.commentTextTwo);

        comments = (TextView) findViewById(R.id.comments);
        comments.setOnClickListener(this);

        mongolia = (LinearLayout) findViewById(R.id.mongolia);


        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()){
            case R.id.back://返回键
                finish();
                break;
            case R.id.comments://评论
                // The emptiness check trims the text, but the untrimmed text is what gets sent as
                // replyContent.
                if(!TextUtils.isEmpty(commentTextTwo.getText().toString().trim())){
                    // Without a logged-in user the click is dropped with no request and no
                    // message.
                    if(user==null){
                        break;
                    }
                    HashMap<String,String> map = new HashMap<>();
                    map.put("member_id",user.getMember_id());
                    // The reply is attached to the id of the loaded comment, which is known only
                    // after the detail response.
                    map.put("commentId",comment.getId());
                    map.put("replyContent",commentTextTwo.getText().toString());
                    map.put("avatar",user.getAvatar());
                    map.put("platform","3");
                    commentReplyPersenter.setTopicCommentLevelTwo("https://api.village-app.example/","mlxc_village_app/topic/setTopicCommentLevelTwo",map);

                }else{
                    showToast("请输入回复内容");
                }
                break;
            case R.id.mongolia://收起键盘
                // Hides the overlay and then closes the keyboard through InputMethodManager.
                mongolia.setVisibility(View.GONE);

                //close input
                InputMethodManager imm =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                // The overlay's window token is used, since no view may have focus.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                break;
        }
    }

    @Override
    public void upTopicReplyListById(CommentReplyBean commentReplyBean) {
        //刷新结束时
        if(refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }

        //请求成功但是没有数据时
        if(commentReplyBean.getData()==null||commentReplyBean.getData().size()==0){
            View inflate = LayoutInflater.from(CommentReplyActivity.this).inflate(R.layout.home_null_layout, null);
            TextView textView = (TextView) inflate.findViewById(R.id.text);
            textView.setText("暂无评论信息~");
            commentReplyAdapter.setEmptyView(inflate);
            commentReplyAdapter.loadMoreEnd();
            return;
        }

        // Page 1 replaces the adapter data and turns load-more back on; later pages are appended.
        if(pageNumber==1){
            commentReplyAdapter.setNewData(commentReplyBean.getData());
            //开启上拉加载
            commentReplyAdapter.setEnableLoadMore(true);
            //防止在没有铺满屏幕时重复加载
            if(commentReplyBean.getData().size()<7){
                commentReplyAdapter.disableLoadMoreIfNotFullPage(mRec);
            }
        }else{
            commentReplyAdapter.addData(commentReplyBean.getData());
            commentReplyAdapter.notifyDataSetChanged();
            // Marks the current load-more as done so the adapter can ask for the next page.
            commentReplyAdapter.loadMoreComplete();
            if(commentReplyBean.getData().size()==0){
                commentReplyAdapter.loadMoreEnd();
            }
        }
        // Example: the first page arrives while pageNumber is 1; it becomes 2, so the next
        // load-more asks for page 2.
        pageNumber++;
    }

    @Override
    public void upCommentLikeLevelTwo(BaseBean baseBean) {

        // The clicked row is updated in place instead of reloading the list, using the position
        // stored by the like click handler.
        showToast(baseBean.getMsg());
        //点赞+1
        //评论点赞显示
        TextView thumbsText = (TextView) commentReplyAdapter.getViewByPosition(position,R.id.thumbs);
        ImageView thumImage = (ImageView) commentReplyAdapter.getViewByPosition(mRec, position,R.id.thumImage);
        // Swaps in the liked icon and the highlight color on that row only.
        Glide.with(this).load(R.mipmap.likeleveicon).into(thumImage);
        thumbsText.setTextColor(getResources().getColor(R.color.tabIndicatorF2));
        showToast(baseBean.getMsg());
        // The shown count is the row's stored likeCount plus one; for example "4" is displayed as
        // 5. The adapter data keeps "4".
        thumbsText.setText(""+(Integer.parseInt(commentReplyAdapter.getData().get(position).getLikeCount())+1));
    }

    @Override
    public void upTopicCommentLevelTwo(BaseBean baseBean) {
        // Scrolls back to the top and moves focus onto the header image, so the reply box no
        // longer holds focus.
        scrollView.scrollTo(0,0);
        headImage.setFocusable(true);
        headImage.requestFocus();
        showToast(baseBean.getMsg());

        // Only the reply list is reloaded, starting again at page 1; the header counts are not
        // requested again.
        pageNumber=1;
        commentTextTwo.setText("");
        forListData();

        //提交回复后键盘收起来
        InputMethodManager imm12 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //显示或者隐藏键盘
        imm12.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    @Override
    public void upgetTopicCommentDetail(PKCommentBean commentDetailBean) {
        // Only the first element of the detail data is used. An empty list is ignored.
        if(commentDetailBean.getData().isEmpty()){
            return;
        }
        // Only the first entry is kept; it supplies the header and the id used by every later
        // reply and list request.
        comment = commentDetailBean.getData().get(0);

        //判断是否为null
        if(comment!=null){
            PKCommentBean.DataBean.PersonDetailBean personDetail = comment.getPersonDetail();
            //地址
            address.setText(personDetail.getCityName()+personDetail.getAreaName()
                            +personDetail.getStreetName()+personDetail.getVillageName());
            //名字
            name.setText(personDetail.getName());
            //头像
            Glide.with(this).load(personDetail.getAvaitor())
                    .error(R.mipmap.heads)
                    .bitmapTransform(new CropCircleTransformation(this))
                    .into(headImage);

            // Shows the time between the comment's creation time and now, as formatted by
            // TimeTool.dateDiff.
            time.setText(TimeTool.dateDiff(comment.getCreateTime(),System.currentTimeMillis()));
            commentText.setText(comment.getCommentCount());
            // A like count of zero leaves thumbsText unchanged, so the count is written only when
            // it is non-zero.
            if(Integer.parseInt(comment.getLikeCount())!=0){
                thumbsText.setText(comment.getLikeCount());
            }
            //评论内容
            commentContent.setText(comment.getCommentContent());

            // The reply list is first requested here, once comment is set, because forListData
            // reads its id.
            forListData();
        }

    }

    @Override
    public void error(String error) {
        //刷新结束时
        if(refreshLayout.isRefreshing()){
            // finishRefresh(false) ends the pull-to-refresh animation as failed; pageNumber stays
            // as it was.
            refreshLayout.finishRefresh(false);
        }

        showToast(error);
    }

    @Override
    public void setPersenter(CommentReplyContract.CommentReplyPersenter commentReplyPersenter) {
        this.commentReplyPersenter = commentReplyPersenter;
    }


    @Override
    public void onHttpError(String error) {
        // Shows a fixed network message in place of the error text passed in.
        showToast("网络异常");
    }


}
