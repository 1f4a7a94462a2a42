/*
 * Builds a two-button popup from the popwindow_quit layout, with a title the caller supplies. The
 * button labelled 登录 opens LoginActivity and the one labelled 取消 opens MainActivity. Each button
 * starts its activity from the one AppManager reports as current and then dismisses the popup.
 */
package com.zalnovan.mlxc.ui.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.utilslibrary.app.AppManager;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.MainActivity;
import com.zalnovan.mlxc.ui.activity.login.LoginActivity;

import razerdp.basepopup.BasePopupWindow;

public class UserOutPopUp extends BasePopupWindow {

    private TextView mAscending;
    private TextView mTime;
    private TextView mDistance;
    private TextView mDescending;
    private TextView title, left, right;

    /**
     * 点击 item 监听
     */
    public interface ClickListener {
        /**
         * item点击监听
         */
        void OnItemClickListener(Integer type);

    }

    /**
     * Relies on onCreateContentView having run inside super(context), since title, left and right
     * are assigned only there. These fields have no initializers, so Java does not reset them to
     * null after the superclass constructor returns.
     */
    public UserOutPopUp(Context context, String string) {
        super(context);
        title.setText(string);
        left.setText("登录");
        right.setText("取消");
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.popwindow_quit);

        title = (TextView) view.findViewById(R.id.title);
        left  = (TextView) view.findViewById(R.id.left);
        right  = (TextView) view.findViewById(R.id.right);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                // The intent is started from AppManager's current activity, not from the popup's
                // own context, and the popup is dismissed afterwards.
                AppManager.getAppManager().currentActivity().startActivity(intent);
                dismiss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MainActivity.class);
                AppManager.getAppManager().currentActivity().startActivity(intent);
                dismiss();
            }
        });
        return view;
    }


}
