/*
 * Exercises the official's audit of a submitted real name. Each test first has a new villager
 * submit one, which leaves the official signed in. openWaiting then finds that name in the audit
 * list, opens its detail and checks the ID number the submission used. One test passes the name
 * and expects result code 1002. The other tries to reject without a reason, is refused, and then
 * rejects with one.
 */
package com.zalnovan.mlxc.ui.activity.official;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.Real_list_Bean;
import com.zalnovan.mlxc.ui.activity.official.activity.Real_Audit_Activity;
import com.zalnovan.mlxc.ui.activity.official.activity.Real_Data_Activity;
import com.zalnovan.mlxc.ui.adapter.Real_Audit_Adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.next;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.start;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The office audits the real names its villagers hand in. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuditTest {

    /**
     * The list may hold many waiting names. The index goes through a one-element array because the
     * lambda can't assign a local, and the last row with the name wins. 5000 px of layout lets
     * rows lower down get a holder.
     */
    private static Real_Data_Activity openWaiting(String realName) throws Exception {
        Real_Audit_Activity audit = start(Real_Audit_Activity.class, new Intent());
        RecyclerView rec = audit.findViewById(R.id.rec);
        Real_Audit_Adapter adapter = (Real_Audit_Adapter) rec.getAdapter();
        int[] at = {-1};
        waitFor("the waiting villager", () -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (realName.equals(((Real_list_Bean.DataBean) adapter.getData().get(i)).getReal_name())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        rec.measure(0, 0);
        rec.layout(0, 0, 1080, 5000);
        rec.findViewHolderForAdapterPosition(at[0]).itemView.performClick();
        Real_Data_Activity data = start(Real_Data_Activity.class, next(audit));
        waitFor("his papers", () -> realName.equals(((TextView) data.findViewById(R.id.name)).getText().toString()));
        assertEquals("370112199001011234", ((TextView) data.findViewById(R.id.ID)).getText().toString());
        return data;
    }

    @Test
    public void officialPassesAWaitingRealName() throws Exception {
        OfficialRun.newPendingVillager("孙审核");
        Real_Data_Activity data = openWaiting("孙审核");
        click(data.findViewById(R.id.adopt));
        // The confirm dialog's right button carries out the pass.
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        waitForToast("审核成功！");
        assertEquals(1002, shadowOf(data).getResultCode());
    }

    @Test
    public void aRejectionNeedsAReason() throws Exception {
        OfficialRun.newPendingVillager("孙驳回");
        Real_Data_Activity data = openWaiting("孙驳回");
        click(data.findViewById(R.id.reject));
        // The same dialog stays in use after the empty-reason toast. The reason is typed into its
        // edit field and right is tapped again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.right).performClick();
        waitForToast("驳回理由不得为空");
        ((EditText) dialog.findViewById(R.id.edit)).setText("身份证照片不清晰");
        dialog.findViewById(R.id.right).performClick();
        waitForToast("成功驳回！");
    }
}
