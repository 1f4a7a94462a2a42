/*
 * Shows one of two paged lists for the logged-in member, chosen by the "index" argument: 0 lists
 * the member's comments and 1 lists the topics they posted. onCreateView builds both adapters,
 * wires load-more, row clicks and pull-to-refresh, then asks the presenter for page one. forNet
 * repeats the request for whichever list index1 names, using the shared pageNumber. The presenter
 * answers through upCommentByMemberId or upSubjectByMemberId, which fill the adapter and advance
 * pageNumber, or through error, which only stops the refresh spinner. A sticky
 * CommentsAndTopicEvent whose getWhich equals index reloads page one.
 */
package com.zalnovan.mlxc.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.bean.CommentsAndTopicEvent;
import com.zalnovan.mlxc.bean.MyCommentBean;
import com.zalnovan.mlxc.bean.MySubjectBean;
import com.zalnovan.mlxc.contract.CommentsAndTopicListFragmentContract;
import com.zalnovan.mlxc.persenterimpl.fragment.CommentsAndTopicListFragmentPersenterImpl;
import com.zalnovan.mlxc.ui.activity.leisure.TopicDetailsActivity;
import com.zalnovan.mlxc.ui.adapter.MyCommentListAdapter;
import com.zalnovan.mlxc.ui.adapter.MySubjectListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentsAndTopicListFragment extends Fragment implements CommentsAndTopicListFragmentContract.CommentsAndTopicListFragmentView<CommentsAndTopicListFragmentContract.CommentsAndTopicListFragmentPersenter> {
    /**
     * Tab this fragment shows, read once from the arguments: 0 for comments, 1 for topics. Any
     * other value makes the switches below send no request.
     */
    private int index;
    private View view;
    private MyCommentListAdapter myCommentListAdapter;
    private MySubjectListAdapter mySubjectListAdapter;
    private CommentsAndTopicListFragmentContract.CommentsAndTopicListFragmentPersenter commentsAndTopicListFragmentPersenter;
    private RecyclerView mRec;
    /**
     * Next page to request. It is reset to 1 for creation, refresh and event reloads, and only a
     * non-empty response increments it. Both result callbacks test it against 1 to choose between
     * replacing and appending.
     */
    private int pageNumber = 1;
    private String pageSize = "10";
    private SmartRefreshLayout refreshLayout;
    /**
     * List that forNet and therefore load-more and refresh request. It is set from index at
     * creation and from the event's which value, and holds 1 before onCreateView runs.
     */
    private int index1 = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_comments_and_topic_list, container, false);
        // the presenter registers itself through setPersenter
        new CommentsAndTopicListFragmentPersenterImpl(this);
        // Runs before the adapters are built because setOnLoadMoreListener and the delayed posts
        // need mRec.
        initView(view);
        // getArguments must not be null here; a bundle without "index" yields 0 and so the comment
        // list.
        index = getArguments().getInt("index");
        myCommentListAdapter = new MyCommentListAdapter(R.layout.item_comments, new ArrayList<>());
        // Waits 1000 ms on the RecyclerView's message queue, then calls forNet with the current
        // pageNumber, which already points at the next unseen page.
        myCommentListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRec.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        forNet();
                    }
                }, 1000);
            }
        }, mRec);
        myCommentListAdapter.setLoadMoreView(new CustomLoadMoreView());
        mySubjectListAdapter = new MySubjectListAdapter(R.layout.item_topic, new ArrayList<>());
        // Same delay as the comment adapter; forNet picks the request by index1, not by which
        // adapter asked for more.
        mySubjectListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRec.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        forNet();
                    }
                }, 1000);
            }
        }, mRec);
        mySubjectListAdapter.setLoadMoreView(new CustomLoadMoreView());
        // A comment row opens the topic the comment belongs to, taking id, type and title from
        // getSubjectEntity rather than from the comment itself.
        myCommentListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
                intent.putExtra("id", myCommentListAdapter.getData().get(position).getSubjectEntity().getId());
                intent.putExtra("type", myCommentListAdapter.getData().get(position).getSubjectEntity().getType());
                intent.putExtra("title", myCommentListAdapter.getData().get(position).getSubjectEntity().getTitle());
                startActivity(intent);
            }
        });
        // Second entry point for the same navigation, fired by the adapter's own callback instead
        // of the whole-row click; the extras are identical.
        myCommentListAdapter.setOnitemClick(new MyCommentListAdapter.onitemClick() {
            @Override
            public void itemCilic(int position) {
                Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
                intent.putExtra("id", myCommentListAdapter.getData().get(position).getSubjectEntity().getId());
                intent.putExtra("type", myCommentListAdapter.getData().get(position).getSubjectEntity().getType());
                intent.putExtra("title", myCommentListAdapter.getData().get(position).getSubjectEntity().getTitle());
                startActivity(intent);
            }
        });
        // Topic rows pass the topic's own id, type and title.
        mySubjectListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
                intent.putExtra("id", mySubjectListAdapter.getData().get(position).getId());
                intent.putExtra("type", mySubjectListAdapter.getData().get(position).getType());
                intent.putExtra("title", mySubjectListAdapter.getData().get(position).getTitle());
                startActivity(intent);
            }
        });
        // Page one request; member_id comes from the logged-in user, so a user must be logged in
        // before this fragment is created.
        pageNumber = 1;
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        map.put("pageNumber", pageNumber + "");
        map.put("pageSize", pageSize);
        // Copied so later forNet calls keep requesting the same list as this first request.
        index1 = index;
        switch (index) {
            case 0:
                commentsAndTopicListFragmentPersenter.getCommentByMemberId("https://api.village.example/", "mlxc_village_app/subject/getCommentByMemberId", map);
                break;
            case 1:
                commentsAndTopicListFragmentPersenter.getSubjectByMemberId("https://api.village.example/", "mlxc_village_app/subject/getSubjectByMemberId", map);
                break;
        }
        // Blocks touches on the list while a refresh is in progress.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the response replace the list instead of appending to it.
                pageNumber = 1;
                forNet();
            }
        });
        return view;
    }

    private void initView(View view) {
        mRec = view.findViewById(R.id.recycle_list);
        mRec = view.findViewById(R.id.recycle_list);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering lets EventBus deliver a sticky CommentsAndTopicEvent posted before this
        // fragment existed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check keeps a second register from running when onActivityCreated has already
        // registered in the same start cycle.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // This unregister must stay paired with the register in onActivityCreated. If the fragment
        // becomes active again without onActivityCreated running, onStart registers it again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Repeats the creation request with index1 and the current pageNumber. It does not reset
     * pageNumber, so callers decide whether this is a reload or the next page.
     */
    private void forNet() {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        map.put("pageNumber", pageNumber + "");
        map.put("pageSize", pageSize);
        switch (index1) {
            case 0:
                commentsAndTopicListFragmentPersenter.getCommentByMemberId("https://api.village.example/", "mlxc_village_app/subject/getCommentByMemberId", map);
                break;
            case 1:
                commentsAndTopicListFragmentPersenter.getSubjectByMemberId("https://api.village.example/", "mlxc_village_app/subject/getSubjectByMemberId", map);
                break;
        }
    }

    /**
     * Delivered on the main thread to every registered instance, but only the one whose index
     * equals getWhich reloads page one. The sticky event is removed either way, so an instance
     * registering later will not see it; for example, which = 1 is ignored by the comment tab yet
     * still consumed by it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(CommentsAndTopicEvent commentsAndTopicEvent) {
        if (index == commentsAndTopicEvent.getWhich()) {
            pageNumber = 1;
            HashMap<String, String> map = new HashMap<>();
            map.put("member_id", App.getInstance().getLoginUser().getMember_id());
            map.put("pageNumber", pageNumber + "");
            map.put("pageSize", pageSize);
            index1 = commentsAndTopicEvent.getWhich();
            switch (commentsAndTopicEvent.getWhich()) {
                case 0:
                    commentsAndTopicListFragmentPersenter.getCommentByMemberId("https://api.village.example/", "mlxc_village_app/subject/getCommentByMemberId", map);
                    break;
                case 1:
                    commentsAndTopicListFragmentPersenter.getSubjectByMemberId("https://api.village.example/", "mlxc_village_app/subject/getSubjectByMemberId", map);
                    break;
            }
        }
        EventBus.getDefault().removeStickyEvent(commentsAndTopicEvent);
    }

    @Override
    public void onHttpError(String error) {

    }

    /**
     * Example: on page 1 a 10-item response replaces the data and pageNumber becomes 2; a later
     * 4-item page is appended and pageNumber becomes 3. A null or empty response shows the empty
     * view, ends load-more and leaves pageNumber unchanged.
     */
    @Override
    public void upCommentByMemberId(MyCommentBean myArticleBean) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (myCommentListAdapter != null) {
            if (pageNumber == 1) {
                // The layout manager and adapter are attached only for page one, so every refresh
                // or reload rebinds them.
                mRec.setLayoutManager(new LinearLayoutManager(getContext()));
                mRec.setAdapter(myCommentListAdapter);
            }
            if (myArticleBean.getData() != null && myArticleBean.getData().size() != 0) {
                if (pageNumber == 1) {
                    myCommentListAdapter.setNewData(myArticleBean.getData());
                    myCommentListAdapter.setEnableLoadMore(true);
                    // Turns load-more off again when the first page does not fill the visible
                    // list.
                    myCommentListAdapter.disableLoadMoreIfNotFullPage(mRec);
                } else {
                    myCommentListAdapter.addData(myArticleBean.getData());
                    myCommentListAdapter.notifyDataSetChanged();
                    myCommentListAdapter.loadMoreComplete();
                    if (myArticleBean.getData().size() == 0) {
                        myCommentListAdapter.loadMoreEnd();
                    }
                }
                pageNumber = pageNumber + 1;
            } else {
                // A null or empty response on a later page also lands here: the empty view is set
                // and load-more ends while existing rows stay.
                View empty = LayoutInflater.from(getContext()).inflate(R.layout.home_null_layout_v2, null);
                Glide.with(getContext()).load(R.mipmap.shop_null).into((ImageView) empty.findViewById(R.id.image));
                ((TextView) empty.findViewById(R.id.text)).setText("您还未评论过话题，快去评论吧");
                myCommentListAdapter.setEmptyView(empty);
                myCommentListAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Mirrors upCommentByMemberId for the topic adapter, with its own empty message.
     */
    @Override
    public void upSubjectByMemberId(MySubjectBean mySubjectBean) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (mySubjectListAdapter != null) {
            if (pageNumber == 1) {
                mRec.setLayoutManager(new LinearLayoutManager(getContext()));
                mRec.setAdapter(mySubjectListAdapter);
            }
            if (mySubjectBean.getData() != null && mySubjectBean.getData().size() != 0) {
                if (pageNumber == 1) {
                    mySubjectListAdapter.setNewData(mySubjectBean.getData());
                    mySubjectListAdapter.setEnableLoadMore(true);
                    mySubjectListAdapter.disableLoadMoreIfNotFullPage(mRec);
                } else {
                    mySubjectListAdapter.addData(mySubjectBean.getData());
                    mySubjectListAdapter.notifyDataSetChanged();
                    mySubjectListAdapter.loadMoreComplete();
                    if (mySubjectBean.getData().size() == 0) {
                        mySubjectListAdapter.loadMoreEnd();
                    }
                }
                pageNumber = pageNumber + 1;
            } else {
                View empty = LayoutInflater.from(getContext()).inflate(R.layout.home_null_layout_v2, null);
                Glide.with(getContext()).load(R.mipmap.shop_null).into((ImageView) empty.findViewById(R.id.image));
                ((TextView) empty.findViewById(R.id.text)).setText("您还未发布过话题，快去评论吧");
                mySubjectListAdapter.setEmptyView(empty);
                mySubjectListAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Marks the refresh as failed. pageNumber is untouched, so the next request asks for the same
     * page again.
     */
    @Override
    public void error(String error) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void setPersenter(CommentsAndTopicListFragmentContract.CommentsAndTopicListFragmentPersenter presenter) {
        // Called from the presenter's constructor inside onCreateView.
        commentsAndTopicListFragmentPersenter = presenter;
    }
}
