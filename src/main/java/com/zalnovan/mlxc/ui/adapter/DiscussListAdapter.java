/*
 * Fills discussion list rows in one of two layouts, chosen by a flag given at construction. With
 * flag "1" a row shows the issue's address, applicant and a shortened time. With any other flag it
 * shows the first picture or a default icon, a relative age and the read count. Both layouts then
 * show the title and a status label whose text and background come from the issue's state code.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.utils.TimeTool;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.DiscussListBean;

import java.util.List;

/**
 * @类说明 讨论列表
 */
public class DiscussListAdapter extends BaseQuickAdapter<DiscussListBean.DataBean, BaseViewHolder> {
    /**
     * Fixed for the adapter's life and compared against "1" on every bind, so it must not be null.
     */
    private String flag = "";
    public DiscussListAdapter(int layoutResId, @Nullable List<DiscussListBean.DataBean> data, String flag) {
        super(layoutResId, data);
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscussListBean.DataBean item) {
        if (flag.equals("1")) {
            helper.setText(R.id.loaction,item.getMlxcVillageIssue().getIssue_address());
            helper.setText(R.id.creater,item.getMlxcVillageIssue().getIssue_applicant());
            String time = item.getMlxcVillageIssue().getIssue_time();
            // Drops the last three characters, e.g. "12:30:45" becomes "12:30", so the time string
            // must be at least three characters long.
            helper.setText(R.id.time,time.substring(0,time.length()-3));
        }else {
            ImageView imageView = helper.getView(R.id.img);
            // Only the first picture is shown; a null or empty picture list falls back to the
            // default icon.
            if (item.getMlxcVillageIssuePics()!=null&&item.getMlxcVillageIssuePics().size()!=0) {
                Glide.with(mContext)
                        .load(item.getMlxcVillageIssuePics().get(0).getVillage_issue_pic())
                        .crossFade()
                        .error(R.mipmap.newlisticon)
                        .into(imageView);
            }else{
                Glide.with(mContext)
                        .load(R.mipmap.newlisticon)
                        .crossFade()
                        .error(R.mipmap.newlisticon)
                        .into(imageView);
            }
            // The relative text comes from TimeTool.dateDiffs, given the modify time and the
            // current clock in milliseconds.
            helper.setText(R.id.long_time, com.example.utilslibrary.utils.TimeTool.dateDiffs(item.getMlxcVillageIssue().getModify_time(), System.currentTimeMillis()));
            helper.setText(R.id.reading, item.getMlxcVillageIssue().getReading());
        }
        helper.setText(R.id.title, item.getMlxcVillageIssue().getTitle());
        TextView statusTV = helper.getView(R.id.state);
        // Codes "0" to "3" each set their own label and background drawable; any other code
        // matches no case and sets nothing here.
        switch (item.getMlxcVillageIssue().getIssue_state()) {
            case "0":
                statusTV.setText("待审核");
                statusTV.setBackground(mContext.getResources().getDrawable(R.drawable.button_discuss_toaudit));
                break;
            case "1":
                statusTV.setText("进行中");
                statusTV.setBackground(mContext.getResources().getDrawable(R.drawable.button_discuss_ing));
                break;
            case "2":
                statusTV.setText("已驳回");
                statusTV.setBackground(mContext.getResources().getDrawable(R.drawable.button_discuss_reject));
                break;
            case "3":
                statusTV.setText("已完结");
                statusTV.setBackground(mContext.getResources().getDrawable(R.drawable.button_discuss_complete));
                break;
        }

    }

}
