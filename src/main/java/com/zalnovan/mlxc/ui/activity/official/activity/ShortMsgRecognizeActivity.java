/*
 * Collects a code typed one character-field at a time into four EditTexts and reacts once all four
 * hold non-blank text. The base class drives setup: setLayout names the layout, initView binds the
 * views, and init fills the title, reads the "es_url" extra and attaches the watchers, so init
 * relies on initView having already run. Each watcher moves focus to the next field when its own
 * field gains non-blank text, and any edit that leaves all four filled calls doHttp. doHttp locks
 * the fields and opens a popup whose confirm button forwards es_url to PersionalFaceIDActivity.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.utilslibrary.utils.PopWindowUtil;
import com.lxj.matisse.R;
import com.zalnovan.mlxc.base.BaseNetActivity;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class ShortMsgRecognizeActivity extends BaseNetActivity {

    private ImageView back;
    private TextView title;
    private EmptyLayout emptyLayout;
    private EditText et1;
    private EditText et2;
    private EditText et3;
    private EditText et4;
    /**
     * Read from the launching intent's "es_url" extra; stays null when there is no intent or no
     * such extra, and is passed along unchanged when the next screen is opened.
     */
    private String es_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void init(Bundle savedInstanceState) {

        setCurrentActivity(this);
        title.setText("短信验证");
        Intent intent = getIntent();
        // Guarded so a missing intent leaves es_url null instead of throwing.
        if (intent != null) {
            es_url = intent.getStringExtra("es_url");
        }
        // Watchers are attached only after initView has bound et1 to et4, since they read all four
        // fields.
        initEvent();
    }

    private void initEvent() {
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming means whitespace-only input does not count; typing a single space
                // leaves focus on et1.
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    // Focusability is restored before requesting focus because requestFocus does
                    // nothing on a non-focusable view, and onNoMultiClick or doHttp may have
                    // switched it off.
                    et2.setFocusable(true);
                    et2.requestFocus();
                }
                // Checked on every edit, so the request fires as soon as the last empty field is
                // filled, whichever field that is.
                if (judgeNum()) {
                    doHttp();
                }
            }
        });

        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    et3.setFocusable(true);
                    et3.requestFocus();
                }
                if (judgeNum()) {
                    doHttp();
                }
            }
        });

        et3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    et4.setFocusable(true);
                    et4.requestFocus();
                }
                if (judgeNum()) {
                    doHttp();
                }
            }
        });

        et4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Last field, so there is no next field to move focus to; it only checks for
                // completion.
                if (judgeNum()) {
                    doHttp();
                }
            }
        });
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(com.zalnovan.mlxc.R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        et1 = (EditText) findViewById(com.zalnovan.mlxc.R.id.et1);
        et2 = (EditText) findViewById(com.zalnovan.mlxc.R.id.et2);
        et3 = (EditText) findViewById(com.zalnovan.mlxc.R.id.et3);
        et4 = (EditText) findViewById(com.zalnovan.mlxc.R.id.et4);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case com.zalnovan.mlxc.R.id.et2:
                // Example: if et1 holds "  ", trimming leaves it empty, so et2 becomes
                // non-focusable.
                if (TextUtils.isEmpty(et1.getText().toString().trim())) {
                    et2.setFocusable(false);
                } else {
                    et2.setFocusable(true);
                }
                break;
            case com.zalnovan.mlxc.R.id.et3:
                if (TextUtils.isEmpty(et2.getText().toString().trim())) {
                    et3.setFocusable(false);
                } else {
                    et3.setFocusable(true);
                }
                break;
            case com.zalnovan.mlxc.R.id.et4:
                if (TextUtils.isEmpty(et3.getText().toString().trim())) {
                    et4.setFocusable(false);
                } else {
                    et4.setFocusable(true);
                }
                break;
        }
    }

    @Override
    protected int setLayout() {
        return com.zalnovan.mlxc.R.layout.activity_short_msg_recognize;
    }

    /**
     * True only when all four fields are non-blank after trimming; for "1", "2", "", "4" it
     * returns false.
     */
    private boolean judgeNum() {
        if (!TextUtils.isEmpty(et1.getText().toString().trim())
                && !TextUtils.isEmpty(et2.getText().toString().trim())
                && !TextUtils.isEmpty(et3.getText().toString().trim())
                && !TextUtils.isEmpty(et4.getText().toString().trim())) {
            return true;
        }
        return false;
    }

    private void doHttp() {
        showToast("开始请求接口...");

        // All four fields lose focusability so they no longer take input while the popup is
        // showing.
        et1.setFocusable(false);
        et2.setFocusable(false);
        et3.setFocusable(false);
        et4.setFocusable(false);

        // The request step only shows a toast and then opens the failure popup.
        showFailedPopWindow();

    }

    private void showSuccessPopWindow() {
        // Wrap-content popup centred on screen that closes on an outside tap, with the screen
        // behind dimmed to 0.7.
        PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(this)
                .setContentView(com.zalnovan.mlxc.R.layout.item_dialog_msg_recognize_ok)
                .setheight(ActionBar.LayoutParams.WRAP_CONTENT)
                .setwidth(ActionBar.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(true)
                .setShade(0.7f)
                .builder()
                .showCenter();
        // Confirm only closes the popup.
        popWindowUtil.setOnClickListener(com.zalnovan.mlxc.R.id.btn_confirm, (view) -> {
            popWindowUtil.dismiss();
        });
        popWindowUtil.setdismissListener(() -> {
            // Resets the dim level to 1.0 so the screen behind returns to full brightness when the
            // popup closes, whether through confirm or an outside tap.
            popWindowUtil.setShadeLevl(1.0f);
            popWindowUtil.dismiss();
        });
    }

    private void showFailedPopWindow() {
        PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(this)
                .setContentView(com.zalnovan.mlxc.R.layout.item_dialog_msg_recognize_failed)
                .setheight(ActionBar.LayoutParams.WRAP_CONTENT)
                .setwidth(ActionBar.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(true)
                .setShade(0.7f)
                .builder()
                .showCenter();
        // Confirm opens PersionalFaceIDActivity carrying es_url, then closes the popup; this
        // activity stays on the back stack.
        popWindowUtil.setOnClickListener(com.zalnovan.mlxc.R.id.btn_confirm, (view) -> {
            Intent intent = new Intent(this, PersionalFaceIDActivity.class);
            intent.putExtra("es_url", es_url);
            startActivity(intent);
            popWindowUtil.dismiss();
        });
        popWindowUtil.setdismissListener(() -> {
            // Same reset as the success popup: full brightness is restored on every dismissal
            // path.
            popWindowUtil.setShadeLevl(1.0f);
            popWindowUtil.dismiss();
        });
    }
}
