/*
 * Edits one text section of a village card and hands it back to the caller. The caller supplies
 * the title (TypeName), any existing text (TypeContent, which may hold HTML tags) and a section
 * key (cardLogo). init fills the editor from them, caps input at 2000 characters, drops pasted
 * underlined text and keeps a live "n/2000字" counter. Tapping title_right runs finishinfo and,
 * when it passes, returns the text and the same cardLogo with result code 1002; back closes with
 * no result. init uses the views that initView binds, so initView must have run first.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.utilslibrary.utils.GlobalInfo;
import com.lxj.matisse.R;
import com.zalnovan.mlxc.base.BaseNetActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class Card_Edit_Activity extends BaseNetActivity {


    private ImageView back;
    private ImageView search;
    private TextView title;
    private TextView titleRight;
    private EditText edtOpinionContent;
    private TextView size;
    private EmptyLayout emptyLayout;

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        //拒绝带下划线样式的输入内容
        InputFilter spanFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                SpannableString spanStr = new SpannableString(source);
                //获取原始内容
                int length = spanStr.length();
                //下划线
                UnderlineSpan[] underSpans = spanStr.getSpans( 0, length, UnderlineSpan.class);
                if( underSpans != null) {
                    // The loop body returns on the first span it meets, so one underlined
                    // character is enough to drop everything being inserted.
                    for (UnderlineSpan span : underSpans) {
                        return "";
                    }
                }
                return null;
            }
        };
        // Filters run in array order: LengthFilter first trims an insert to the room left under
        // 2000 characters, then spanFilter sees the trimmed text.
        InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(2000),spanFilter};
        edtOpinionContent.setFilters(filters);
        title.setText(getIntent().getStringExtra("TypeName"));
        titleRight.setText("完成");
        titleRight.setVisibility(View.VISIBLE);
        String contentInfor = getIntent().getStringExtra("TypeContent");
        String cardLogo = getIntent().getStringExtra("cardLogo");
        // Existing content wins over the hint; the counter starts at the length of the text after
        // delHTMLTag, which is the same text the editor shows.
        if (!TextUtils.isEmpty(contentInfor)){
            edtOpinionContent.setText(GlobalInfo.delHTMLTag(contentInfor));
            size.setText(GlobalInfo.delHTMLTag(contentInfor).length() + "/2000字");
        }else {
            // With no content the hint depends on cardLogo, and a key outside the five cases keeps
            // the layout's own hint; cardLogo must be present here, since a switch on a null
            // String throws NullPointerException.
            switch (cardLogo) {
                case "intro"://简介
                    edtOpinionContent.setHint("输入乡村的基本介绍");
                    break;
                case "specialty"://土特产品
                    edtOpinionContent.setHint("输入乡村的土特产品");
                    break;
                case "travel"://旅游特色
                    edtOpinionContent.setHint("输入乡村的旅游特色");
                    break;
                case "culture"://乡土文化
                    edtOpinionContent.setHint("输入乡村的乡土文化");
                    break;
                case "economic"://经济概况
                    edtOpinionContent.setHint("输入乡村的经济概况");
                    break;
            }
        }
        edtOpinionContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the editor's whole text rather than the changed range, so pastes and
                // deletions both show the current total.
                size.setText(edtOpinionContent.getText().length() + "/2000字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(com.zalnovan.mlxc.R.id.back);

        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);

        title.setOnClickListener(this);
        search = (ImageView) findViewById(com.zalnovan.mlxc.R.id.search);

        search.setOnClickListener(this);
        titleRight = (TextView) findViewById(com.zalnovan.mlxc.R.id.title_right);

        titleRight.setOnClickListener(this);
        edtOpinionContent = (EditText) findViewById(com.zalnovan.mlxc.R.id.edt_Opinion_content);

        edtOpinionContent.setOnClickListener(this);
        size = (TextView) findViewById(com.zalnovan.mlxc.R.id.size);

        size.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(com.zalnovan.mlxc.R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    protected int setLayout() {
        return com.zalnovan.mlxc.R.layout.activity_card_edit;
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case com.zalnovan.mlxc.R.id.back:
                finish();
                break;
            case com.zalnovan.mlxc.R.id.title_right:
                //做校验
                if (finishinfo()) {
                    Intent intent = new Intent();
                    // Returns the edited text; tags stripped from the original TypeContent at load
                    // time are not restored.
                    intent.putExtra("TypeContent", edtOpinionContent.getText().toString());
                    // cardLogo is echoed back so the caller can tell which section the text
                    // belongs to.
                    intent.putExtra("cardLogo", getIntent().getStringExtra("cardLogo"));
                    setResult(1002, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * 功能描述：必填项校验
     */

    private boolean finishinfo() {
        // Only the "intro" section is required; every other key falls through to true, even with
        // empty text. The toast reuses the hint, so for intro with the hint set in init it reads
        // "请输入乡村的基本介绍".
        String cardLogo = getIntent().getStringExtra("cardLogo");
        switch (cardLogo) {
            case "intro"://简介
                // trim makes whitespace-only text count as empty.
                if (TextUtils.isEmpty(edtOpinionContent.getText().toString().trim())) {
                    showToast("请" + edtOpinionContent.getHint().toString());
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * Replaces numeric entities such as "&#20013;" with the char of that code. A code above 65535
     * is cut to 16 bits by the char cast.
     */
    public String parseUnicodeToStr(String unicodeStr) {

        Pattern pattern = Pattern.compile("&#\\d*;");
        Matcher matcher = pattern.matcher(unicodeStr);
        StringBuffer sb = new StringBuffer();

        while (matcher.find()) {
            // Removing "&#" and ";" leaves only the digits, read as decimal: "&#65;" gives "65",
            // which becomes 'A'.
            char ch = (char) Integer.parseInt(matcher.group(0).replaceAll("(&#)|;", ""));
            // quoteReplacement keeps a decoded '$' or '\' from being read as a group reference in
            // the replacement text.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(Character.toString(ch)));
        }
        // appendTail copies the text after the last match, so input with no entities comes back
        // unchanged.
        matcher.appendTail(sb);
        return sb.toString();
    }
}
