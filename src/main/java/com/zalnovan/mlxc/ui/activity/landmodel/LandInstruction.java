/*
 * Lets the user write a land description of up to 2000 characters and hands it back to the calling
 * screen. initView looks up the views and routes their clicks to onNoMultiClick. init then uses
 * those views, so initView has to have run before it. init installs the input filters, restyles
 * the toolbar when an "Official" extra is present, prefills the text from the "text" extra and
 * keeps a character counter in step with edits. Pressing the right-hand toolbar text returns the
 * text as "land_content" with RESULT_OK.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class LandInstruction extends BaseNetActivity {

    private ImageView back;
    private ImageView back2;
    private TextView title;
    private TextView rightTv;
    private EditText content;
    private TextView count_tv;
    private RelativeLayout toolbarRl;
    private View lineTop;
    private EmptyLayout emptyLayout ;

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        // Returning an empty string drops the whole inserted chunk, while returning null keeps it
        // as typed. So a paste or composition carrying an UnderlineSpan is discarded entirely
        // rather than stripped.
        InputFilter noEmojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                SpannableString span = new SpannableString(source);
                int length = span.length();
                Object[] objs = span.getSpans(0, length, Object.class);
                // reject input that carries an underline span
                if (objs != null) {
                    for (Object obj : objs) {
                        if (obj instanceof UnderlineSpan) {
                            return "";
                        }
                    }
                }
                return null;

            }
        };
        // Filters run in array order, so the 2000-character limit is applied before the span
        // check.
        content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000), noEmojiFilter});
        if (!TextUtils.isEmpty(getIntent().getStringExtra("Official"))) {
            back2.setVisibility(View.VISIBLE);
            // This listener replaces the one initView set on back2, so back2 closes the screen
            // directly instead of going through onNoMultiClick.
            back2.setOnClickListener(v -> finish());
            back.setVisibility(View.GONE);
            toolbarRl.setBackgroundColor(getResources().getColor(R.color.whiteBackground));
            title.setTextColor(getResources().getColor(R.color.textBlack));
            rightTv.setTextColor(getResources().getColor(R.color.textBlack));
            lineTop.setVisibility(View.VISIBLE);
        }
        title.setText("土地说明");
        // The "text" extra is read without a null check, so callers must pass it, using an empty
        // string for a blank editor.
        if (!getIntent().getStringExtra("text").equals("")) {
            content.setText(getIntent().getStringExtra("text"));
            // For a prefilled text of 15 characters the counter reads "15/2000字". Without a
            // prefill, it keeps whatever the layout shows until the first edit.
            count_tv.setText("" + (content.getText().toString().length() + "/2000字"));
        }
        rightTv.setText("完成");

        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recounts the whole text on every change, so deletions and pastes update the
                // counter too.
                count_tv.setText("" + (content.getText().toString().length() + "/2000字"));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_land_instructions;
    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        back2 = findViewById(R.id.back2);
        back2.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setOnClickListener(this);
        rightTv = findViewById(R.id.right_tv);
        rightTv.setOnClickListener(this);
        toolbarRl = findViewById(R.id.toolbar_rl);
        toolbarRl.setOnClickListener(this);
        lineTop = findViewById(R.id.line_top);
        lineTop.setOnClickListener(this);
        content = findViewById(R.id.content);
        content.setOnClickListener(this);
        count_tv = findViewById(R.id.count);
        count_tv.setOnClickListener(this);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    public void onNoMultiClick(View v) {
        // Only back and right_tv act here; clicks on the other registered views fall through the
        // switch.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_tv:
                // Whitespace-only text counts as empty and keeps the screen open with a toast.
                if(content.getText().toString().trim() !=null &&  !"".equals(content.getText().toString().trim())){
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // The field's window token is used, since no view may hold focus.
                    imm.hideSoftInputFromWindow(content.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    Intent intent = new Intent();
                    // The untrimmed text is returned, so leading and trailing spaces entered by
                    // the user are kept.
                    intent.putExtra("land_content", "" + content.getText());
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    showToast("填写完整信息");
                }

                break;
        }
    }


}
