/*
 * Shows a bottom-anchored comment input dialog whose send button is enabled only while the trimmed
 * text is non-empty. The five-argument constructor supplies the hint, any prefilled text, a
 * callback and the FragmentManager that show() uses. Sending with text hands the untrimmed text to
 * sendBack and dismisses, after which onDismiss reports the text again; closing any other way
 * reports only through onDismiss, so a caller can keep a draft. Hiding the soft keyboard is posted
 * with a delay after resume and after the dialog closes.
 */
package com.example.utilslibrary.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.utilslibrary.R;
import com.example.utilslibrary.app.AppManager;
import com.example.utilslibrary.utils.ToastUtil;

public class KeyMapDailog extends DialogFragment {
    private EditText inputDlg;// 输入框
    private TextView tv_send;
    private ProgressDialog progressDialog;
    private int numconut = 300;
    private Dialog dialog;
    /**
     * Manager used by show(); only the five-argument constructor sets it.
     */
    private FragmentManager transaction;
    private String tag = null;
    private String oldText;
    private String texthint;
    private String tags;

    /**
     * Receives the text on send and on every dismissal; may be null, in which case both callbacks
     * are skipped.
     */
    public SendBackListener sendBackListener;

    /**
     * Needed when the framework recreates the fragment; an instance made this way has no hint,
     * text, listener or manager.
     */
    public KeyMapDailog() {

    }

    @SuppressLint("ValidFragment")
    public KeyMapDailog(String str, String old, SendBackListener sendBackListener, FragmentManager fm, String tag) {
        this.texthint = str;
        this.oldText = old;
        this.sendBackListener = sendBackListener;
        this.transaction = fm;
        this.tags = tag;
    }

    /**
     * Only works on instances from the five-argument constructor, since transaction is null
     * otherwise.
     */
    public void show() {
        this.show(transaction, tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted to the queue of the thread running onResume and run 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftkeyboard();
            }
        }, 500);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built here so the theme, layout and window settings below take effect instead of the
        // default dialog.
        dialog = new Dialog(getActivity(), R.style.DialogCommentTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = View.inflate(getActivity(), R.layout.comment_dialog_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // Anchors the window to the bottom edge, stretches it to full width and dims the content
        // behind it by half.
        p.gravity = Gravity.BOTTOM;
        p.alpha = 1.0f;
        p.dimAmount = 0.5f;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        inputDlg = (EditText) view.findViewById(R.id.dialog_comment_content);
        inputDlg.setHint(texthint);
        tv_send = (TextView) view.findViewById(R.id.dialog_comment_send);
        // Disabled at first; from then on the watcher below decides.
        tv_send.setEnabled(false);
        inputDlg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means whitespace-only input such as three spaces keeps the button grey
                // and disabled.
                if (s.toString().trim().length() > 0) {
                    tv_send.setTextColor(getResources().getColor(R.color.textGreen30));
                    tv_send.setEnabled(true);
                } else {
                    tv_send.setTextColor(getResources().getColor(R.color.textGrayD0));
                    tv_send.setEnabled(false);
                }
            }
        });

        // Set after the watcher is attached so that prefilled text also enables the send button.
        if (!TextUtils.isEmpty(oldText)) {
            inputDlg.setText(oldText);
        }

        inputDlg.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consume the "enter" key
                if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                    return true;
                }
                return false;
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Catches clicks that arrive with whitespace-only text and shows a centred toast
                // instead of sending.
                if (TextUtils.isEmpty(inputDlg.getText().toString().trim())) {
                    ToastUtil toastUtil = new ToastUtil(AppManager.getAppManager().currentActivity(), R.layout.toast_center_horizontal, "请输入回复内容");
                    toastUtil.show();
                    return;
                }
                if (sendBackListener != null) {
                    // The untrimmed text is sent, so " hi " arrives with its spaces.
                    sendBackListener.sendBack(inputDlg.getText().toString());
                }

                // Dismissing also runs onDismiss below, so the listener then receives the same
                // text a second time.
                KeyMapDailog.this.dismiss();
            }
        });

        inputDlg.setFocusable(true);
        inputDlg.setFocusableInTouchMode(true);
        // Focus is requested before the dialog is returned so that the input is the focused view
        // when the window appears.
        inputDlg.requestFocus();


        final Handler hanler = new Handler();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public InputMethodManager mInputMethodManager;

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Hides the keyboard 200 ms after the dialog closes, using the handler created
                // alongside the dialog.
                hanler.postDelayed(new Runnable() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
                    public void run() {
                        hideSoftkeyboard();
                    }
                }, 200);
            }
        });
        return dialog;
    }

    /**
     * 隐藏进度条
     */
    public void hideProgressdialog() {
        progressDialog.cancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // inputDlg must be non-null here. The no-arg constructor, used when the fragment is
        // recreated, leaves the listener null, so the callback is skipped then.
        if (sendBackListener != null) {
            sendBackListener.onDismiss(inputDlg.getText().toString());
        }
    }

    /**
     * 隐藏软键盘
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public void hideSoftkeyboard() {
        // Any NullPointerException, such as when getActivity() returns null after detaching or no
        // view has focus, is swallowed and the call does nothing.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Results of the dialog: sendBack fires only on a valid send, and onDismiss on every close
     * with the text left in the box.
     */
    public interface SendBackListener {
        void sendBack(String string);

        void onDismiss(String string);
    }

}
