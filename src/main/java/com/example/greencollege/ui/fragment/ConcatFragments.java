/*
 * Shows a course's comments with the average score and comment total, loaded page by page, and
 * lets the user post a starred comment from a bottom popup. Ids come from the logged-in user, with
 * user_id "0" for guests, and the course id and number from the arguments, whose "isClick" flag
 * shows or hides the comment bar and is handed to the adapter. forListData asks for the current
 * page and getCourseCommentListSuccess fills the header, replaces or appends the list and advances
 * page. Tapping the bar opens a ConcatPop whose release button sends the comment; a "success"
 * answer closes it, clears the draft and reloads from page 1.
 */
package com.example.greencollege.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.greencollege.R;
import com.example.greencollege.bean.CollegeAddCommentBean;
import com.example.greencollege.bean.ConcatListBean;
import com.example.greencollege.contract.ConcatFragmentContract;
import com.example.greencollege.impl.ConcatFragmentPersenterImpl;
import com.example.greencollege.ui.adapter.ConcatRecAdapter;
import com.example.greencollege.ui.pop.ConcatPop;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.utils.ToastUtil;
import com.example.utilslibrary.view.RatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ConcatFragments extends Fragment implements ConcatFragmentContract.ConcatFragmentView<ConcatFragmentContract.ConcatFragmentPersenter>, View.OnClickListener {

    private View view;
    private int page = 1;
    private RecyclerView mRec;
    private ConcatFragmentContract.ConcatFragmentPersenter concatFragmentPersenter;
    private ConcatRecAdapter concatRecAdapter;
    /**
     * Guests keep member_id "" and get user_id "0" in onCreateView.
     */
    private String member_id = "" , user_id = ""  , courseID ,courseNo;
    private TextView commentNum , score , chooseClass;
    private RatingBar neatStar;
    private ConcatPop concatPop;
    private LinearLayout bottomText;
    private RelativeLayout bottom , nullLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.college_fragment_concat_fragments, container, false);
        initView();
        new ConcatFragmentPersenterImpl(this);
        // A login without an access token is treated as a guest.
        if (BaseApp.getInstance().isLogin() && BaseApp.getInstance().getLoginUser().getAccess_token() != null){
            member_id = BaseApp.getInstance().getLoginUser().getMember_id();
            user_id = "" + BaseApp.getInstance().getLoginUser().getUser_id();
        }
        else {
            user_id = "0" ;
        }
        courseID = getArguments().getString("courseID");
        courseNo = getArguments().getString("courseNo");
        // The header stars only show the course average and do not take input.
        neatStar.setClickable(false);
        //是否隐藏评论框
        if (getArguments().getBoolean("isClick")){
            bottom.setVisibility(View.VISIBLE);
        }else {
            bottom.setVisibility(View.GONE);
        }
        concatRecAdapter = new ConcatRecAdapter(R.layout.college_concat_item,new ArrayList<>(), getArguments().getBoolean("isClick"));
        concatRecAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                forListData();
            }
        } , mRec);
        mRec.setLayoutManager(new LinearLayoutManager(getContext()));
        mRec.setAdapter(concatRecAdapter);
        // The first page loads as soon as the view exists; later pages come from load-more.
        forListData();

        return view ;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initView() {
        mRec = view.findViewById(R.id.mRec);
        commentNum = view.findViewById(R.id.comment_num);
        neatStar = view.findViewById(R.id.neat_star);
        score = view.findViewById(R.id.score);
        bottomText = view.findViewById(R.id.bottomText);
        bottomText.setOnClickListener(this);
        bottom = view.findViewById(R.id.bottom);
        chooseClass = view.findViewById(R.id.choose_class);
        nullLayout = view.findViewById(R.id.null_layout);
        scrollview = view.findViewById(R.id.scrollview);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so the load of the next view (the pager detaches the tab when the course is asked
        // for again) starts at page 1 and fills its new list. A stop keeps the list and so the page
        // that its load-more asks for next.
        page = 1;
    }

    /**
     * The page goes as a string here, as do the ids, and only the course id identifies the course.
     */
    private void forListData() {
        HashMap map = new HashMap<>();
        map.put("id",courseID);
        map.put("member_id",member_id);
        map.put("user_id",user_id);
        map.put("page",""+page);
        concatFragmentPersenter.getCourseCommentList("https://api.course-host.example/","api/edu/getCourseCommentList",map);
    }

    @Override
    public void getCourseCommentListSuccess(ConcatListBean concatListBean) {
        ConcatListBean.DataBean dataBean = concatListBean.getData();
        // The score is a string that must parse as a float; a non-numeric or null score throws
        // before the header is filled.
        neatStar.setStar(Float.parseFloat(dataBean.getScore()));

        // The title shows the total from the response, e.g. total 12 gives "课程评价（12）".
        commentNum.setText("课程评价（"+dataBean.getTotal()+"）");
        score.setText(""+dataBean.getScore());
        // A non-empty page hides the empty layout that an earlier empty response may have shown.
        if (concatListBean.getData().getList() != null && concatListBean.getData().getList().size() > 0){
            nullLayout.setVisibility(View.GONE);
            List<ConcatListBean.DataBean.ListBean> list = concatListBean.getData().getList();
            if (page == 1){
                // Page 1 replaces the list and turns load-more back on after any earlier
                // loadMoreEnd.
                concatRecAdapter.setNewData(list);
                concatRecAdapter.setEnableLoadMore(true);
            }else {
                concatRecAdapter.addData(list);
                concatRecAdapter.notifyDataSetChanged();
                concatRecAdapter.loadMoreComplete();
                if (list.size() == 0){
                    concatRecAdapter.loadMoreEnd();
                }
            }
            if (page == 1){
                // Fewer than 8 comments on page 1 cannot fill the list, so load-more is switched
                // off.
                if (list.size() < 8){
                    concatRecAdapter.disableLoadMoreIfNotFullPage(mRec);
                }
            }
            // e.g. after page 1 returns 10 comments, the next load-more asks for page 2.
            page ++;
        }else {
            // Only an empty first page clears the list and shows the empty layout; an empty later
            // page just ends load-more.
            if (page == 1){
                concatRecAdapter.setNewData(new ArrayList<>());
                nullLayout.setVisibility(View.VISIBLE);
            }
            concatRecAdapter.loadMoreEnd();
        }

    }

    /**
     * Draft star count, kept across popups so a reopened popup shows it; cleared after a posted
     * comment.
     */
    private int starNum ;
    /**
     * Draft comment text, kept and cleared the same way as starNum.
     */
    private String editText = "";
    private NestedScrollView scrollview;
    @Override
    public void addCommentSuccess(CollegeAddCommentBean collegeAddCommentBean) {
        // Objects.equals also handles a null status, and nothing changes unless a popup was
        // opened.
        if (Objects.equals("success", collegeAddCommentBean.getStatus())){
            if (concatPop != null){
                concatPop.dismiss();
                new ToastUtil(getContext(),com.example.utilslibrary.R.layout.toast_center_horizontal,collegeAddCommentBean.getMsg()).show();
                page = 1;
                forListData();
                // Scrolls to the top so the reloaded first page is in view.
                scrollview.scrollTo(0,0);
                starNum = 0;
                editText = "";
            }
        }
    }

    @Override
    public void error(String error) {
        // Only an in-flight load-more is marked failed, so its footer offers a retry; the message
        // is always shown as a toast.
        if (concatRecAdapter.isLoading()) concatRecAdapter.loadMoreFail();
        new ToastUtil(getContext(),com.example.utilslibrary.R.layout.toast_center_horizontal,error).show();
    }

    @Override
    public void setPersenter(ConcatFragmentContract.ConcatFragmentPersenter concatFragmentPersenter) {
        this.concatFragmentPersenter = concatFragmentPersenter;
    }

    @Override
    public void onHttpError(String error) {

    }

    @Override
    public void onClick(View view) {
        // A new popup is built on each tap and restored from the saved draft.
        if (view.getId() == R.id.bottomText){
            concatPop = new ConcatPop(getContext());
            /** 初始化 */
            EditText edit =  concatPop.findViewById(R.id.edit);
            TextView releaseComment = concatPop.findViewById(R.id.release);
            RatingBar bar = concatPop.findViewById(R.id.ratebar);
            bar.setStar(starNum);
            edit.setText(editText);
            setFilterEnterListener(edit);

            concatPop.setAutoShowInputMethod(edit, true);
            concatPop.setAdjustInputMethod(true);
            concatPop.setPopupGravity(Gravity.BOTTOM);

            // The release text turns green only with non-blank text and at least one star; e.g.
            // three stars with text "  " stays gray.
            if (!TextUtils.isEmpty(editText.trim()) && starNum != 0){
                releaseComment.setTextColor(ContextCompat.getColor(getActivity(),R.color.textGreen));
            }else {
                releaseComment.setTextColor(ContextCompat.getColor(getActivity(),R.color.textGray999));
            }
            bar.setOnRatingChangeListener(ratingCount -> {
                // The cast drops any fraction, so a rating of 3.5 is stored as 3.
                starNum = (int) ratingCount;
                if (!TextUtils.isEmpty(editText.trim()) && starNum != 0){
                    releaseComment.setTextColor(ContextCompat.getColor(getActivity(),R.color.textGreen));
                }else {
                    releaseComment.setTextColor(ContextCompat.getColor(getActivity(),R.color.textGray999));
                }
            });
            edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // Leaving or entering the field also saves the text, along with the check
                    // below.
                    editText = edit.getText().toString();
                    if (!TextUtils.isEmpty(editText.trim()) && starNum != 0){
                        releaseComment.setTextColor(ContextCompat.getColor(getActivity(),R.color.textGreen));
                    }else {
                        releaseComment.setTextColor(ContextCompat.getColor(getActivity(),R.color.textGray999));
                    }
                }
            });
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Every edit updates the draft, so closing the popup without posting keeps the
                    // text for next time.
                    editText = charSequence.toString();
                    if (!TextUtils.isEmpty(editText.trim()) && starNum != 0){
                        releaseComment.setTextColor(ContextCompat.getColor(getActivity(),R.color.textGreen));
                    }else {
                        releaseComment.setTextColor(ContextCompat.getColor(getActivity(),R.color.textGray999));
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Sends the popup's current text and starNum with the course id and number; the answer
            // comes back to addCommentSuccess or error.
            releaseComment.setOnClickListener(view12 -> {
                Map map = new HashMap<>();
                map.put("id",courseID);
                map.put("course_no",courseNo);
                map.put("content",edit.getText().toString());
                map.put("star",""+starNum);
                map.put("user_id",user_id);
                concatFragmentPersenter.addComment("https://api.course-host.example/","api/study/setCoursesComment",map);
            });
            concatPop.showPopupWindow();
        }
    }

    //输入换行时恢复为原内容，禁止换行
    private void setFilterEnterListener(EditText et) {
        // old holds the text from before each change; if the new text has a newline the whole text
        // goes back to old with the cursor at the change start. For example, pressing enter after
        // "ab" puts back "ab" with the cursor at 2, and because setText runs the listeners again,
        // the draft watcher sees the restored text too.
        et.addTextChangedListener(new TextWatcher() {
            String old = "";

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                old = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                if (charSequence.toString().contains("\n")) {
                    et.setText(old);
                    et.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }
}
