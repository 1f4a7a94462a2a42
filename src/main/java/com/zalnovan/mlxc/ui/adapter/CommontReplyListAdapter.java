/*
 * Lists reply preview lines of the form "name：text", coloring the name and the text differently. A
 * special "show all replies" marker line instead shows a down arrow. The last row gets an up
 * arrow, registered as a child click, only when there are at least four rows and the last row is
 * not the marker.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;

import java.util.List;

public class CommontReplyListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CommontReplyListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The split stops at two parts on the full-width colon, so "A：x：y" gives "A" and "x：y",
        // and a line without a colon gives only "A".
        String[] s = item.split("：", 2);
        if (s[0].equals("查看全部回复")) {//有分页
            helper.setVisible(R.id.iv_arrow_down, true);
            helper.setText(R.id.tv_commont_reply, Html.fromHtml("<font color= " + "#30917A" + ">" + s[0] + "</font>"));
        } else {
            helper.setVisible(R.id.iv_arrow_down, false);
            helper.setText(R.id.tv_commont_reply, Html.fromHtml("<font color= " + "#30917A" + ">" + s[0] + "：" + "</font>"
                    + "<font color= " + "#3C3C3D" + ">" + (s.length == 2 ? s[1] : "")  + "</font>"));//第二个字符串，防止是空字符串，因为评论内容可能为空
        }

        helper.setVisible(R.id.tv_arrow_up, false);
        if (mData.size()>=4) {//数据的长度不少于4
            //最后一项不是"查看全部回复"时显示收起
            if (helper.getAdapterPosition() == mData.size() - 1 && !mData.get(mData.size() - 1).contains("查看全部回复")) {
                helper.setVisible(R.id.tv_arrow_up, true);
                //回复项的收起item
                helper.addOnClickListener(R.id.tv_arrow_up);
            }
        }
    }
}
