/*
 * Shows one file per row, with the name taken from the file's URL as its last path segment minus
 * everything up to the first hyphen. The span helper marks a string's last four characters as a
 * clickable span styled green, without underline, on a white background.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.FileBean;

import java.util.List;

public class FileListAdapter extends BaseQuickAdapter<FileBean.DataBean, BaseViewHolder> {

    public FileListAdapter(int layoutResId, @Nullable List<FileBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileBean.DataBean item) {
        //设置文件名
        String file = item.getFileUrl();
        int index = file.lastIndexOf('/');
        // A URL without a slash gives an empty name; e.g. "docs/x1-plan.pdf" becomes "x1-plan.pdf"
        // and then "plan.pdf".
        String fileName = index != -1 ? file.substring(index + 1) : "";
        // Without a "-" the split gives one element, so the whole segment is shown.
        String  fileSCS[] = fileName.split("-", 2);
        helper.setText(R.id.fileName, fileSCS.length > 1 ? fileSCS[1] : fileName);

    }

    private SpannableString getClickableSpan(String str) {
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        SpannableString spanableInfo = new SpannableString(str);
        // The start is four before the end, e.g. 5 to 9 for "plan.docx", so the string needs at
        // least four characters.
        int s = spanableInfo.length() - 4;
        int e = spanableInfo.length();
        spanableInfo.setSpan(new Clickable(l), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanableInfo;

    }

    class Clickable extends ClickableSpan {
        /**
         * May be null; onClick then does nothing.
         */
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            if (mListener != null)
                mListener.onClick(v);
        }

        /**
         * 重写父类updateDrawState方法  我们可以给TextView设置字体颜色,背景颜色等等
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // As an inner class, the span reads the color through the outer adapter's mContext.
            ds.setColor(mContext.getResources()
                    .getColor(R.color.textGreen30));
            ds.setUnderlineText(false);
            ds.bgColor = Color.WHITE;
        }
    }

}
