/*
 * On each broadcast it shows a centred popup built from the popwindow_quit layout, which outside
 * touches cannot dismiss. It then fills the popup's title from the intent's "outMsg" extra and
 * labels its two buttons. The left button opens LoginActivity and the right one opens
 * MainActivity. Each is launched from whatever activity AppManager reports as current at click
 * time, not from the context passed to onReceive.
 */
package com.zalnovan.mlxc.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.utilslibrary.app.AppManager;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.MainActivity;
import com.zalnovan.mlxc.ui.activity.login.LoginActivity;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

public class ForceOffLineReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The popup is shown before its texts are set, so the views below are looked up from the
        // content view of the popup that is already showing.
        QuickPopup quickPopup = QuickPopupBuilder.with(context)
                .contentView(R.layout.popwindow_quit)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.left, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//登录
                                Intent intent1 = new Intent(AppManager.getAppManager().currentActivity(), LoginActivity.class);
                                AppManager.getAppManager().currentActivity().startActivity(intent1);
                            }
                        }, true)
                        .withClick(R.id.right, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This is the button labelled 取消 below, and it starts
                                // MainActivity.
                                Intent intent1 = new Intent(AppManager.getAppManager().currentActivity(), MainActivity.class);
                                AppManager.getAppManager().currentActivity().startActivity(intent1);
                            }
                        }, true)
                        .dismissOnOutSideTouch(false)
                ).show();
        // The title view is found by the title id from the com.lxj.matisse resources, while both
        // buttons use this app's own ids.
        TextView centerTips = quickPopup.getContentView().findViewById(com.lxj.matisse.R.id.title);
        TextView left = quickPopup.getContentView().findViewById(R.id.left);
        TextView right = quickPopup.getContentView().findViewById(R.id.right);
        // getStringExtra yields null when "outMsg" is absent, and TextView then shows an empty
        // title.
        centerTips.setText(intent.getStringExtra("outMsg"));
        left.setText("登录");
        right.setText("取消");
    }
}
