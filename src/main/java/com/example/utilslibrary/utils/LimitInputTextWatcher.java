package com.example.utilslibrary.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入监听：只保留汉字（姓名输入框），输入的其他字符被去掉
 */
public class LimitInputTextWatcher implements TextWatcher {
    private static final String REGEX = "[^\\u4E00-\\u9FA5]";
    private final EditText et;

    public LimitInputTextWatcher(EditText et) {
        this.et = et;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String str = editable.toString();
        String inputStr = str.replaceAll(REGEX, "");
        if (!str.equals(inputStr)) {
            // The watcher is detached before replace, because replace would fire afterTextChanged
            // on it again, and it is re-added right after. Pasting "张a三" leaves "张三".
            et.removeTextChangedListener(this);
            // 去掉不允许的字符，光标放到末尾
            editable.replace(0, editable.length(), inputStr);
            et.setSelection(editable.length());
            et.addTextChangedListener(this);
        }
    }
}
