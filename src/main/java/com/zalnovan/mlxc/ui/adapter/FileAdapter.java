/*
 * Shows one attached office file per row and derives the displayed name from the file's URL: the
 * last path segment, with everything up to the first hyphen removed. A caller may register an
 * onFileClick callback. The span helper wraps a string so that tapping its last four characters
 * reports the string and a position to that callback, drawn in green, without underline, on white.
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
import com.zalnovan.mlxc.bean.GuideDetaBean;

import java.util.List;

public class FileAdapter extends BaseQuickAdapter<GuideDetaBean.DataBean.OfficeFilesBean, BaseViewHolder> {

    private onFileClick onFileClick;

    public void setOnFileClick(onFileClick onFileClick) {
        this.onFileClick = onFileClick;
    }

    public FileAdapter(int layoutResId, @Nullable List<GuideDetaBean.DataBean.OfficeFilesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuideDetaBean.DataBean.OfficeFilesBean item) {
        //设置文件名
        String file = item.getFileUrl();
        int index = file.lastIndexOf('/');
        // With no slash the name is empty. For example ".../abc-report.pdf" yields
        // "abc-report.pdf", which the split below turns into "report.pdf"; because of the limit of
        // 2, "a-b-c.pdf" keeps "b-c.pdf".
        String fileName = index != -1 ? file.substring(index + 1) : "";
        // Without a "-" the split gives one element, so the whole segment is shown.
        String  fileSCS[] = fileName.split("-", 2);
        helper.setText(R.id.fileName, fileSCS.length > 1 ? fileSCS[1] : fileName);

    }

    private SpannableString getClickableSpan(String str, int position) {
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when no callback has been set.
                if (onFileClick != null)
                    onFileClick.onFileClickListener(str, position);
            }
        };
        SpannableString spanableInfo = new SpannableString(str);
        // The span covers the last four characters, e.g. 5 to 9 ("docx") in the 9-character
        // "plan.docx", so the string needs at least four characters.
        int s = spanableInfo.length() - 4;
        int e = spanableInfo.length();
        spanableInfo.setSpan(new Clickable(l), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanableInfo;

    }
    class Clickable extends ClickableSpan {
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
            // As an inner class, the span reads the color through the outer adapter's context.
            ds.setColor(mContext.getResources()
                    .getColor(R.color.textGreen30));
            ds.setUnderlineText(false);
            ds.bgColor = Color.WHITE;
        }
    }

    public interface onFileClick{
        void onFileClickListener(String str, int position);
    }
}
