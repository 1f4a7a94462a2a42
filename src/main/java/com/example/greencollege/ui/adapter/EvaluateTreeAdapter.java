/*
 * Shows the lessons of a series as expandable rows, each opening a nested list of its videos built
 * by VideoPlayerEvaluateAdapter. Tapping a lesson row toggles its nested list. When playback is
 * allowed, tapping a video asks the AddressClickListener for that video and moves the selected
 * marking from the previous pick to the new one. The previous pick lives in two fields shared by
 * all rows, so each new pick clears the last one's marking when that row is still laid out.
 */
package com.example.greencollege.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.greencollege.R;
import com.example.greencollege.bean.ClassDetailSeriesBean;

import java.util.List;

public class EvaluateTreeAdapter extends BaseQuickAdapter<ClassDetailSeriesBean.DataBean, BaseViewHolder> {

    /**
     * Both fields hold 10086 until the first video tap, and the click handler compares against
     * that value to tell that no pick has been made yet. After the first tap they hold the lesson
     * and video positions of the last pick.
     */
    private int oldFatherPostion = 10086;
    private int oldSonPostion = 10086;
    private AddressClickListener listener;
    //是否可播放
    private boolean isplay = true;


    public EvaluateTreeAdapter(int layoutResId, @Nullable List<ClassDetailSeriesBean.DataBean> data, AddressClickListener listener, boolean isplay) {
        super(layoutResId, data);
        this.listener = listener;
        this.isplay = isplay;
    }


    public interface AddressClickListener {
        /**
         * The listener receives the tapped video's id but the positions of the previous pick. On
         * the first pick, those positions equal the tapped ones.
         */
        void getAddress(int videoId, final int sonPositon, final int fatherPositon);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDetailSeriesBean.DataBean bean) {
        helper.setText(R.id.title, bean.getLesson_no() +"."+ bean.getLesson_name());
        RecyclerView recyclerView = helper.getView(R.id.recycler);
        LinearLayout bg_ll = helper.getView(R.id.background_ll);
        final ImageView img_up = helper.getView(R.id.img_up);
        // Each bind resets the row to collapsed, with no nested adapter, a white background and
        // the down arrow. Without this, a recycled row could show another lesson's expanded list.
        recyclerView.setVisibility(View.GONE);
        recyclerView.setAdapter(null);
        bg_ll.setBackgroundColor(ContextCompat.getColor(mContext, R.color.whiteBackground));
        Glide.with(mContext)
                .load(R.mipmap.college_arrow_down)
                .into(img_up);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new nested adapter is built on every tap, whether the row is expanding or
                // collapsing. Selection marks therefore live only in views, and a re-expanded
                // lesson starts with nothing marked.
                VideoPlayerEvaluateAdapter adapter = new VideoPlayerEvaluateAdapter(R.layout.college_item_evaluate_level2, bean.getVideos(),isplay);

                if (recyclerView.getVisibility() == View.GONE) {
                    Glide.with(mContext)
                            .load(R.mipmap.college_arrow_up)
                            .into(img_up);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    bg_ll.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leisureRecBagF4));
                } else {
                    recyclerView.setVisibility(View.GONE);
                    bg_ll.setBackgroundColor(ContextCompat.getColor(mContext, R.color.whiteBackground));
                    Glide.with(mContext)
                            .load(R.mipmap.college_arrow_down)
                            .into(img_up);
                }

                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        // When isplay is false, video taps do nothing here.
                        if (isplay) {
                            // Example: a first tap on video 2 of lesson 0 sets the fields to 0 and
                            // 2 and reports (id, 2, 0). A next tap on video 0 of lesson 1 also
                            // reports (id, 2, 0). It then clears video 2 of lesson 0, marks video
                            // 0 of lesson 1 and stores 1 and 0.
                            if (oldFatherPostion == 10086) {
                                oldFatherPostion = helper.getAdapterPosition();
                            }
                            if (oldSonPostion == 10086) {
                                oldSonPostion = position;
                            }


                            int id = ((ClassDetailSeriesBean.DataBean.VideosBean) adapter.getData().get(position)).getId();
                            listener.getAddress(id, oldSonPostion, oldFatherPostion);


                            // If the previous pick is in this lesson, its nested list is reused.
                            // Otherwise it is looked up in the outer RecyclerView, which gives
                            // null when that lesson row is not laid out, and the null checks then
                            // skip the unmarking.
                            RecyclerView oldRecycler = oldFatherPostion == helper.getAdapterPosition() ? recyclerView
                                    : (RecyclerView) EvaluateTreeAdapter.this.getViewByPosition((RecyclerView) helper.itemView.getParent(), oldFatherPostion, R.id.recycler);
                            BaseQuickAdapter oldAdapter = oldRecycler == null ? null : (BaseQuickAdapter) oldRecycler.getAdapter();
                            View oldTitle = oldAdapter == null ? null : oldAdapter.getViewByPosition(oldRecycler, oldSonPostion, R.id.title);
                            View oldImg = oldAdapter == null ? null : oldAdapter.getViewByPosition(oldRecycler, oldSonPostion, R.id.img_up);
                            if (oldTitle != null) oldTitle.setSelected(false);
                            if (oldImg != null) oldImg.setSelected(false);

                            ((TextView) adapter.getViewByPosition(recyclerView, position, R.id.title)).setSelected(true);
                            ((ImageView) adapter.getViewByPosition(recyclerView, position, R.id.img_up)).setSelected(true);



                            // The position is read at tap time, so it reflects where this row sits
                            // now rather than where it was when bound.
                            oldFatherPostion = helper.getAdapterPosition();
                            oldSonPostion = position;
                        }
                    }
                });
            }
        });

    }
}
