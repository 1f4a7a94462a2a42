/*
 * Builds a title-less dialog around an input field and a progress view and hands the typed
 * password to an InputListener. The three-argument constructor stores the listener,
 * FragmentManager and tag that show() uses; the views exist only after onCreateDialog runs, so
 * hideProgressdialog and clearEdit must be called after the dialog is shown.
 */
package com.example.mlxcshopping.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.example.mlxcshopping.R;

/**
 * Asks for the 6-digit withdrawal (pay) password, like KeyMapDailog asks for a comment: once six
 * digits are in, the progress shows and the password goes to the listener, which verifies it and
 * then hides the progress and clears the input (wrong password) or dismisses the dialog.
 */
public class WithDrawalPasswordDialog extends DialogFragment {
    private static final int PASSWORD_LENGTH = 6;

    private EditText passwordEdit;
    private ProgressBar progress;
    private InputListener inputListener;
    private FragmentManager transaction;
    private String tag;

    /**
     * The system recreates fragments through this empty constructor, so after recreation the
     * listener, manager and tag are null and a full password is no longer passed on.
     */
    public WithDrawalPasswordDialog() {

    }

    @SuppressLint("ValidFragment")
    public WithDrawalPasswordDialog(InputListener inputListener, FragmentManager fm, String tag) {
        this.inputListener = inputListener;
        this.transaction = fm;
        this.tag = tag;
    }

    public void show() {
        this.show(transaction, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.shop_dialog_withdrawal_password, null);
        dialog.setContentView(view);
        // A tap outside dismisses the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        passwordEdit = view.findViewById(R.id.password_edit);
        progress = view.findViewById(R.id.progress);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires each time the text changes and is exactly PASSWORD_LENGTH long: five
                // digits do nothing, the sixth submits, and deleting one and retyping it submits
                // again. The progress shows before inputFinish, so the listener can hide it again.
                if (s.length() == PASSWORD_LENGTH && inputListener != null) {
                    progress.setVisibility(View.VISIBLE);
                    inputListener.inputFinish(s.toString());
                }
            }
        });
        return dialog;
    }

    /**
     * 隐藏进度条
     */
    public void hideProgressdialog() {
        progress.setVisibility(View.GONE);
    }

    /**
     * 清空输入的密码
     */
    public void clearEdit() {
        // Setting empty text runs afterTextChanged with length 0, which is below PASSWORD_LENGTH,
        // so clearing never submits.
        passwordEdit.setText("");
    }

    public interface InputListener {
        void inputFinish(String password);
    }
}
