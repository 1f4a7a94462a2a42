/*
 * Attaches input rules to EditText views in two ways. InputFilters trim or refuse characters
 * before they are inserted, and TextWatchers rewrite the text after it changes. Every filter
 * method calls setFilters, which replaces any filters the view already had, while the region
 * methods add watchers. The watchers call setText inside their own callbacks, so each rewrite
 * passes through the same watcher again. clampMax is shared by the watchers to pull any parsed
 * value above the maximum back to the maximum string.
 */
package com.example.utilslibrary.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 输入框的输入限制：只许汉字、禁止空格和特殊字符、数值范围和小数位数
 */
public class EditTextUtil {

    /**
     * Matches one whitespace character or one of the listed ASCII and full-width punctuation
     * marks; inhibitSpaChat deletes every match from inserted text.
     */
    private static final Pattern SPECIAL = Pattern.compile(
            "[\\s`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘’；：“”。，、？\\\\]");

    /**
     * 只能输入汉字，最多 maxLength 个
     */
    public static void limitChinese(EditText editText, int maxLength) {
        // Filters run in array order, so disallowed characters are dropped before LengthFilter
        // caps the length; pasting "ab中文" inserts only "中文".
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (c >= '\u4e00' && c <= '\u9fa5') {
                        sb.append(c);
                    }
                }
                // Returning null keeps the inserted text as it is; otherwise only the kept
                // characters are inserted, which is an empty string when none qualified.
                return sb.length() == end - start ? null : sb.toString();
            }
        }, new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 禁止输入空格和特殊字符
     */
    public static void setEditTextInhibitInputSpaChat(EditText editText) {
        editText.setFilters(new InputFilter[]{inhibitSpaChat()});
    }

    /**
     * 禁止输入空格和特殊字符，最多 maxLength 个字
     */
    public static void setEditTextInhibitInputSpaChat(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{inhibitSpaChat(), new InputFilter.LengthFilter(maxLength)});
    }

    private static InputFilter inhibitSpaChat() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the newly inserted range is checked, so text already in the field is never
                // rewritten.
                String text = source.subSequence(start, end).toString();
                String kept = SPECIAL.matcher(text).replaceAll("");
                return kept.length() == text.length() ? null : kept;
            }
        };
    }

    /**
     * 姓名：只能输入汉字、字母和间隔号"·"，最多 maxLength 个
     */
    public static void setEditTextInputFilter2(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if ((c >= '\u4e00' && c <= '\u9fa5') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '·') {
                        sb.append(c);
                    }
                }
                return sb.length() == end - start ? null : sb.toString();
            }
        }, new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 金额输入框获得焦点时限制格式：整数部分最多 integerLength 位，小数最多两位
     */
    public static void onFocusChange100(View v, boolean hasFocus, final int integerLength) {
        // Nothing changes on focus loss, so the filter installed on the last focus gain stays
        // active after the field loses focus.
        if (!hasFocus || !(v instanceof EditText)) {
            return;
        }
        ((EditText) v).setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text the edit would produce by placing the inserted range between the
                // kept prefix and suffix of the current text, so deletions are checked too.
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                // With integerLength 6, "123456.78" passes, while "1234567" and "1.234" are
                // refused. Returning "" drops the inserted text, and an empty result is always
                // allowed.
                if (result.isEmpty() || result.matches("\\d{0," + integerLength + "}(\\.\\d{0,2})?")) {
                    return null;
                }
                return "";
            }
        }});
    }

    /**
     * 数值范围 min 到 max，最多两位小数（多的截掉），不能以 0 开头，超过 max 改为 max
     */
    public static void setRegion(final EditText editText, final String minValue, final String maxValue) {
        // Both bounds are parsed once here, so a non-numeric minValue or maxValue throws
        // NumberFormatException at setup.
        final double minDouble = Double.parseDouble(minValue);
        final double maxDouble = Double.parseDouble(maxValue);
        editText.addTextChangedListener(new TextWatcher() {
            private String old;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // An edit at index 0 that leaves a leading '0' is undone by restoring the text
                    // saved in beforeTextChanged, so values like "0.5" cannot be entered here.
                    if (start == 0 && "0".equals("" + s.charAt(0))) {
                        editText.setText(old);
                    } else if (s.toString().contains(".")) {
                        // Digits beyond two after the dot are cut off: "12.345" becomes "12.34",
                        // and the cursor moves to the end.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            editText.setText(s);
                            editText.setSelection(editText.getText().toString().length());
                        } else if (start > 1) {
                            double text = Double.parseDouble(s.toString());
                            if (text > maxDouble) {
                                s = maxValue;
                                editText.setText(s);
                            } else if (text < minDouble) {
                                s = minValue;
                                editText.setText(s);
                            }
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including those caused by setText above, so any value
                // above max is reset to max.
                clampMax(editText, s, maxDouble, maxValue);
            }
        });
    }

    /**
     * 数值范围 min 到 max，最多两位小数，可以 0 开头（如 0.5），只在输入变长时检查，删除不受限
     */
    public static void setRegion001(final EditText editText, final String minValue, final String maxValue) {
        final double minDouble = Double.parseDouble(minValue);
        final double maxDouble = Double.parseDouble(maxValue);
        editText.addTextChangedListener(new TextWatcher() {
            private String old;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // "0.0" 放过，才能接着输入 0.05
                if (!s.toString().equals("0.0") && s.length() > old.length() && s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(editText.getText().toString().length());
                    } else if (start > 1) {
                        double text = Double.parseDouble(s.toString());
                        if (text > maxDouble) {
                            s = maxValue;
                            editText.setText(s);
                        } else if (text < minDouble) {
                            s = minValue;
                            editText.setText(s);
                        }
                        editText.setSelection(editText.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // "00"、"05" 这样的两位数字收成 "0"；单独的 "." 补成 "0."
                if (text.length() == 2 && !text.contains(".") && text.startsWith("0")) {
                    editText.setText("0");
                    editText.setSelection(1);
                    return;
                }
                if (text.equals(".")) {
                    editText.setText("0.");
                    editText.setSelection(2);
                    return;
                }
                clampMax(editText, s, maxDouble, maxValue);
            }
        });
    }

    /**
     * 整数范围 min 到 max：不能以 0 开头，超过 max 改为 max
     */
    public static void setRegionInt(final EditText editText, final String minValue, final String maxValue) {
        // Only maxValue is parsed; values are compared as doubles in clampMax, so with max "100"
        // the text "150" becomes "100".
        final int maxInt = Integer.parseInt(maxValue);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Each call strips a single leading '0' or '.', and setText re-enters this
                // watcher, so "007" is reduced step by step to "7".
                if (text.startsWith("0") || text.startsWith(".")) {
                    editText.setText(text.substring(1));
                    return;
                }
                if (text.contains(".")) {
                    // Everything from the first dot on is dropped: "12.5" becomes "12".
                    editText.setText(text.substring(0, text.indexOf(".")));
                    editText.setSelection(editText.getText().length());
                    return;
                }
                clampMax(editText, s, maxInt, maxValue);
            }
        });
    }

    /**
     * 正整数范围 min 到 max：超过 max 改为 max，离开输入框时不足 min（或为空）改为 min
     */
    public static void setRegionZInt(final EditText editText, final String minValue, final String maxValue) {
        final int minInt = Integer.parseInt(minValue);
        final int maxInt = Integer.parseInt(maxValue);
        // Reuses the integer watcher for typing; the focus listener below adds the lower bound,
        // which the watcher alone does not enforce.
        setRegionInt(editText, minValue, maxValue);
        // setOnFocusChangeListener holds a single listener, so this replaces any focus listener
        // set on the view earlier.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    return;
                }
                String text = editText.getText().toString();
                // With min 5 and max 99, leaving the field empty or at "3" writes "5".
                if (text.isEmpty() || Integer.parseInt(text) < minInt) {
                    editText.setText(String.valueOf(minInt));
                } else if (Integer.parseInt(text) > maxInt) {
                    editText.setText(maxValue);
                }
            }
        });
    }

    /**
     * Text that does not parse as a number, such as "" or ".", is left alone. Otherwise a value
     * above max is replaced by the maxValue string, with the cursor placed after it.
     */
    private static void clampMax(EditText editText, Editable s, double max, String maxValue) {
        double value;
        try {
            value = Double.parseDouble(s.toString());
        } catch (NumberFormatException e) {
            return;
        }
        if (value > max) {
            editText.setText(maxValue);
            editText.setSelection(maxValue.length());
        }
    }
}
