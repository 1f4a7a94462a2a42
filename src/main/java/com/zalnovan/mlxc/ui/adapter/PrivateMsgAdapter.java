/*
 * Renders each private message as the proposer's nickname and content, plus a line for the other
 * party's reply, colored through HTML font tags. A reply button appears only when the reply
 * content is empty and the isMy flag is set.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.PrivateMsgBean;

import java.util.List;

public class PrivateMsgAdapter extends BaseQuickAdapter<PrivateMsgBean.DataBean, BaseViewHolder> {
    private final boolean isMy;

    public PrivateMsgAdapter(int layoutRes, @Nullable List<PrivateMsgBean.DataBean> data, boolean isMy) {
        super(layoutRes, data);
        this.isMy = isMy;
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivateMsgBean.DataBean item) {
        helper.addOnClickListener(R.id.tv_reply);
        String propose_nick_name = item.getPropose_nick_name();
        // The nickname shows in green and the content in dark text, separated by a full-width
        // colon.
        helper.setText(R.id.tv_content, Html.fromHtml("<font color= #30917A>"+propose_nick_name+"：</font><font color= #021208>"+item.getPropose_content()+"</font>"));
        String marriage_nick_name = item.getMarriage_nick_name();
        String marriage_content = item.getMarriage_content();
        // The reply line is built even when there is no reply, but it is hidden below in that
        // case.
        helper.setText(R.id.tv_content_reply, Html.fromHtml("<font color= #30917A>"+marriage_nick_name+"回复"+propose_nick_name+"：</font><font color= #021208>"+marriage_content+"</font>"));
        // Empty or null reply content hides the reply line and shows the reply button, while
        // existing content does the reverse.
        if (!TextUtils.isEmpty(marriage_content)) {
            helper.getView(R.id.tv_content_reply).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_reply).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tv_content_reply).setVisibility(View.GONE);
            helper.getView(R.id.tv_reply).setVisibility(View.VISIBLE);
        }

        // Runs last, so when the list is not the user's own, the button stays hidden whether or
        // not a reply exists.
        if (!isMy){
            helper.getView(R.id.tv_reply).setVisibility(View.GONE);
        }
    }
}
