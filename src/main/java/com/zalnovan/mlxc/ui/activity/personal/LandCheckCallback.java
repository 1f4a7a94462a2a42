/*
 * Handles the reply to the land and role check that User_Massage_Activity.checkInfo sends, and
 * turns the returned status codes into a screen change, a popup or a toast. The activity builds it
 * with isReal, check and landCode, and onSuccess branches on them. A rejected land opens a popup
 * that can start ReleaseLand for result with request code 100, which the activity's
 * onActivityResult answers. onData and onError do nothing, so a failed check leaves the screen
 * unchanged.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.utilslibrary.utils.PopWindowUtil;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.LandState;
import com.zalnovan.mlxc.ui.activity.landmodel.LandDetails;
import com.zalnovan.mlxc.ui.activity.landmodel.ReleaseLand;
import com.zalnovan.mlxc.ui.activity.official.activity.Official_Land_Detail_Act;
import com.zalnovan.mlxc.ui.activity.official.activity.Real_Audit_Activity;

/**
 * One instance is created per check request and holds the values that choose the branch in
 * onSuccess; the activity reference is used to start screens and show toasts.
 */
class LandCheckCallback implements NetCallBack<LandState> {
    /**
     * Holds "real" only when the activity sends link type 5; any other value takes the land
     * branches.
     */
    final String isReal;
    /**
     * 1 takes the owner branch (edit or view one's own land) and any other value takes the
     * official-review branch.
     */
    final int check;
    final String landCode;
    final User_Massage_Activity activity;

    LandCheckCallback(User_Massage_Activity activity, String isReal, int check, String landCode) {
        this.activity = activity;
        this.isReal = isReal;
        this.check = check;
        this.landCode = landCode;
    }

    @Override
    public void onSuccess(LandState landState) {
        // Only the first entry of the returned data is read, and every branch below takes its
        // codes from it.
        LandState.DataBean dataBean = landState.getData().get(0);
        // Member-check path: the audit screen opens only when memberCheck is "1"; any other value
        // means the role changed since the message was sent.
        if ("real".equals(isReal)) {
            if ("1".equals(dataBean.getMemberCheck())) {
                Intent intent = new Intent(activity, Real_Audit_Activity.class);
                activity.openActivity(intent);
            } else {
                activity.showToast("您的权限已变更");
            }
        } else {
            if (check == 1) {
                // Land state "2" shows the rejection popup with the server's remark; for example,
                // state "1" falls to the else and opens LandDetails with isMy "1".
                if ("2".equals(dataBean.getLandState())) {
                    PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(activity).setContentView(R.layout.popwindow_quit).setheight(ViewGroup.LayoutParams.WRAP_CONTENT).setwidth(ViewGroup.LayoutParams.WRAP_CONTENT).setOutSideCancel(true).setShade(0.7f).builder();
                    popWindowUtil.showCenter();
                    // The listener resets the shade level when the popup closes, whether by a
                    // button or by an outside tap, because setOutSideCancel is true.
                    popWindowUtil.setdismissListener(new PopDismissListener(this, popWindowUtil));
                    TextView title = (TextView) popWindowUtil.getItemView(R.id.title);
                    title.setText("驳回理由：" + dataBean.getRemark());
                    TextView right = (TextView) popWindowUtil.getItemView(R.id.right);
                    right.setText("取消");
                    right.setTextColor(activity.getResources().getColor(R.color.textBlack));
                    TextView left = (TextView) popWindowUtil.getItemView(R.id.left);
                    left.setTextColor(activity.getResources().getColor(R.color.mainTone));
                    left.setText("重新编辑");
                    // "Re-edit" opens ReleaseLand for this landCode with change false, using
                    // request code 100 so the activity can show the published toast on RESULT_OK.
                    popWindowUtil.setOnClickListener(R.id.left, view -> {
                        Intent intent = new Intent(activity, ReleaseLand.class);
                        intent.putExtra("landCode", landCode);
                        intent.putExtra("change", false);
                        activity.startActivityForResult(intent, 100);
                        popWindowUtil.dismiss();
                    });
                    popWindowUtil.setOnClickListener(R.id.right, view -> {
                        popWindowUtil.dismiss();
                    });
                } else {
                    Intent intent = new Intent(activity, LandDetails.class);
                    intent.putExtra("id", dataBean.getLandId());
                    intent.putExtra("landCode", landCode);
                    intent.putExtra("isMy", "1");
                    activity.openActivity(intent);
                }
            } else {
                // Official branch: the detail screen opens only when the land state and land check
                // are both "1"; a check other than "1" means the role changed, and a state other
                // than "1" means the land has moved on.
                if ("1".equals(dataBean.getLandState())) {
                    if ("1".equals(dataBean.getLandCheck())) {
                        Intent intent = new Intent(activity, Official_Land_Detail_Act.class);
                        intent.putExtra("id", dataBean.getLandId());
                        intent.putExtra("landCode", landCode);
                        activity.startActivity(intent);
                    } else {
                        activity.showToast("您的权限已变更");
                    }
                } else {
                    activity.showToast("土地状态已更新，可在土地管理处查看");
                }
            }
        }

    }

    @Override
    public void onData(String message) {

    }

    @Override
    public void onError(String message) {

    }
}
