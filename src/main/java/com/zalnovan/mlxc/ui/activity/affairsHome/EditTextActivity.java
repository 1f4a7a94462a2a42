/*
 * Edits one text with a length cap and a live counter, then returns it to the caller. init reads
 * the title, hint, cap and starting text from the intent, and the right-hand title button puts the
 * edited text into the result intent. Back closes without setting a result, so the caller receives
 * RESULT_CANCELED.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.MlxcBaseActivity;

/**
 * Edits one longer text of the marriage form: "title", "hint", "max_font_count" and the current
 * "content" come in; "完成" hands the text back as "result" (RESULT_OK).
 */
public class EditTextActivity extends MlxcBaseActivity {

    private ImageView back;
    private TextView title;
    private TextView titleRight;
    private EditText etContent;
    private TextView tvCounter;
    private int max;

    @Override
    protected int setLayout() {
        return R.layout.activity_edit_text;
    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        titleRight = findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        etContent = findViewById(R.id.et_content);
        tvCounter = findViewById(R.id.tv_counter);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        title.setText(intent.getStringExtra("title"));
        titleRight.setText("完成");
        etContent.setHint(intent.getStringExtra("hint"));
        // max_font_count arrives as a decimal string; a missing or non-numeric value makes
        // parseInt throw, so init fails.
        max = Integer.parseInt(intent.getStringExtra("max_font_count"));
        // The filter caps typed text and text set in code alike, so starting content longer than
        // max is cut to max characters.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCounter.setText(s.length() + "/" + max);
            }
        });
        // The watcher is attached before this setText so the counter also reflects the starting
        // text. For example, 12 characters under a cap of 200 read 12/200, and null content
        // becomes "" and reads 0/200.
        String content = intent.getStringExtra("content");
        etContent.setText(content == null ? "" : content);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_right:
                Intent data = new Intent();
                data.putExtra("result", etContent.getText().toString());
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
