/*
 * Binds the user's enrolled courses and picks a layout by each bean's item type. Type 1 rows show
 * an online course with learning progress. Type 2 rows show an offline course with an icon before
 * the title, plus its status, time and address. Row taps call MyClassOnClickListener with the
 * row's current adapter position: onClickUp for type 1, onClickDown for type 2.
 */
package com.example.greencollege.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.greencollege.R;
import com.example.greencollege.bean.MyCollegeListBean;

import java.util.List;

public class MyClassAdapter extends BaseMultiItemQuickAdapter<MyCollegeListBean.DataBean.ListBean, BaseViewHolder> {

    private MyClassOnClickListener listener;


    public MyClassAdapter(List<MyCollegeListBean.DataBean.ListBean> data, MyClassOnClickListener listener) {
        super(data);
        // These type numbers must match the cases in convert, whose default branch binds nothing.
        addItemType(1, R.layout.college_item_myclass_upline);
        addItemType(2, R.layout.college_item_myclass_downline);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollegeListBean.DataBean.ListBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.title, item.getCourse_name());
                helper.setText(R.id.total_number, "课程数量:" + item.getKs_txt());
                helper.setText(R.id.class_number, item.getLearn_percent());
                // Only the exact string "100" counts as complete and gets the finished icon. Any
                // other value, for example "99", gets the in-progress icon.
                if ("100".equals(item.getLearned_num())) {
                    Glide.with(mContext)
                            .load(R.mipmap.to_class_complete)
                            .into((ImageView) helper.getView(R.id.to_class));
                } else {
                    Glide.with(mContext)
                            .load(R.mipmap.to_class_ing)
                            .into((ImageView) helper.getView(R.id.to_class));
                }

                ProgressBar progressBar = helper.getView(R.id.progress_bar);
                // learned_num must be an integer string. For example, "45" sets progress 45, while
                // text such as "45.5" makes Integer.parseInt throw.
                progressBar.setProgress(Integer.parseInt(item.getLearned_num()));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reading the position at tap time keeps it right after rows above are
                        // added or removed. During a pending layout change it can be
                        // RecyclerView.NO_POSITION (-1).
                        listener.onClickUp(helper.getAdapterPosition());
                    }
                });

                break;
            case 2:

                // The leading "图" is a placeholder character that the ImageSpan below replaces,
                // and the three spaces keep the icon apart from the name. For example, "图
                // Workshop" renders as icon, gap, "Workshop".
                SpannableString spannableString = new SpannableString("图" + "   " + item.getCourse_name());
                Drawable d = mContext.getResources().getDrawable(R.mipmap.offline_icon);
                // ImageSpan draws the drawable at its bounds, so this fixes the icon at 120 by 50
                // pixels on every screen density.
                d.setBounds(0, 0, 120, 50);
                ImageSpan span = new ImageSpan(d);
                //将该图片替换字符串中规定的位置中
                spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                TextView textView = helper.getView(R.id.class_data);
                helper.setText(R.id.title, spannableString);
                // Only the exact memo "已结束" gets the gray background, and every other memo gets
                // the normal one. The memo text is shown in both cases.
                if ("已结束".equals(item.getOffline().getMemo())) {
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.college_commen_button_gray_20dp));
                } else {
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.college_commen_button_20dp));
                }
                textView.setText(item.getOffline().getMemo());

                helper.setText(R.id.class_time, item.getOffline().getCourse_time_str());

                helper.setText(R.id.class_loaction, item.getOffline().getCourse_address());

                helper.setText(R.id.class_loaction_detail, item.getOffline().getComplete_address());



                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // listener is called without a null check, so it must be passed in
                        // non-null.
                        listener.onClickDown(helper.getAdapterPosition());
                    }
                });

                break;
            default:
                break;
        }
    }


    public interface MyClassOnClickListener {
        void onClickUp(int postion);

        void onClickDown(int postion);
    }
}
