/*
 * Runs the office's land audit screens under Robolectric. A villager publishes land through a
 * direct HTTP call, and the official then finds it among the lands waiting for audit, opens its
 * details and passes or rejects it; a paused land is also checked in the village's list. released
 * signs the villager in, publishes, and signs the official in last, so every screen started
 * afterwards runs as the official. tapLand takes each test from a list to a land's details: it
 * waits for the matching row, lays the list out and returns the Intent the tap started.
 */
package com.zalnovan.mlxc.ui.activity.official;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.bean.UserBean;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.OfficicalAuditLandListBean;
import com.zalnovan.mlxc.ui.activity.coopera.ParkRun;
import com.zalnovan.mlxc.ui.activity.official.activity.Land_Audit_Act;
import com.zalnovan.mlxc.ui.activity.official.activity.Official_Land_Detail_Act;
import com.zalnovan.mlxc.ui.activity.official.activity.Official_Manage_Land_Act;
import com.zalnovan.mlxc.ui.activity.personal.AccountRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Random;
import java.util.function.Predicate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.next;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.start;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The office audits land its villagers release, then finds it among the village's land. */
@RunWith(RobolectricTestRunner.class)
public class LandAuditTest {

    /** A villager of 东村 releases a paddy field (as ReleaseLand does); the official is signed in after. */
    static String released() throws Exception {
        // The random suffix keeps this run's title apart from earlier ones on the same backend,
        // since tests find the land by its title.
        String title = "周九的水田" + new Random().nextInt(100000);
        UserBean.DataBean v = AccountRun.logIn("13800000005", "seed123456");
        // 8 亩 for 5 years at 900 per 亩 per year: the terms the order tests compute their figures
        // from.
        FormBody form = new FormBody.Builder().add("m_token_id", v.getToken_id()).add("title", title)
                .add("father_level_code", "plowland").add("son_level_code", "paddy_field").add("son_level_name", "水田")
                .add("prov_code", "370000").add("city_code", "370100").add("village_code", "370112001001")
                .add("village_name", "东村").add("flow_type", "2").add("flow_type_explain", "出租")
                .add("area_unit_value", "8").add("area_unit_explain", "亩").add("land_durable_years", "5")
                .add("monetary_unit_value", "900").add("monetary_unit_explain", "元/亩/年").add("link_man", "周九")
                .add("cover_pic", "https://img.villageapp.example/land/z1.jpg").add("addPic", "https://img.villageapp.example/land/z1.jpg").build();
        // The response is closed without being read, so a refused publish shows only when the land
        // is not found later.
        new OkHttpClient().newCall(new Request.Builder()
                .url("https://api.land-platform.example/mlxc_land_app/landTransferPublish/setLand").post(form).build()).execute().close();
        // The official signs in last, so the screens that follow run under the official's token.
        OfficialRun.signInOfficial();
        return title;
    }

    /** Waits for the land that which picks in the screen's list, taps its row and returns what the tap starts. */
    private static Intent tapLand(Activity screen, String what, Predicate<OfficicalAuditLandListBean.DataBean> which) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // A one-slot array, because the lambda cannot assign a local; -1 means no match yet.
        int[] at = {-1};
        waitFor(what, () -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                // Each poll scans every row and keeps the last match, so with duplicate matches
                // the lowest row wins.
                at[0] = which.test((OfficicalAuditLandListBean.DataBean) adapter.getData().get(i)) ? i : at[0];
            }
            return at[0] >= 0;
        });
        // Laid out 5000 tall so that even a row far down gets a view holder; without a layout
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(at[0]).itemView.performClick();
        // The tap only records an Intent, and next reads it back for the caller to start.
        return next(screen);
    }

    private static Official_Land_Detail_Act openWaiting(String title) throws Exception {
        Land_Audit_Act audit = start(Land_Audit_Act.class, new Intent());
        Intent toDetail = tapLand(audit, "the waiting land", l -> title.equals(l.getTitle()));
        Official_Land_Detail_Act detail = start(Official_Land_Detail_Act.class, toDetail);
        View toAudit = detail.findViewById(R.id.state_toaudit_ll);
        // The audit section shows once the details of a waiting land have loaded.
        waitFor("the land's details", () -> toAudit.getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void aReleasedLandPassesTheAudit() throws Exception {
        String title = released();
        Official_Land_Detail_Act detail = openWaiting(title);
        click(detail.findViewById(R.id.landstate_pass_tv));
        // ShadowDialog gives the dialog shown last, here the pass confirmation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.phone_verfy)).setChecked(true);
        dialog.findViewById(R.id.right).performClick();
        waitFor("the audit", detail::isFinishing);
        // A pass finishes the screen with 110, and a rejection finishes it with 111.
        assertEquals(110, shadowOf(detail).getResultCode());

        Official_Manage_Land_Act manage = start(Official_Manage_Land_Act.class, new Intent());
        BaseQuickAdapter<?, ?> lands = (BaseQuickAdapter<?, ?>) ((RecyclerView) manage.findViewById(R.id.recycler)).getAdapter();
        // A one-slot array, so the lambda can keep the code it finds.
        String[] code = new String[1];
        waitFor("the land for sale", () -> {
            for (Object o : lands.getData()) {
                OfficicalAuditLandListBean.DataBean l = (OfficicalAuditLandListBean.DataBean) o;
                if (title.equals(l.getTitle())) {
                    code[0] = l.getLandCode();
                    // A passed land must reach state 3, for sale; the wait keeps polling until the
                    // list shows it.
                    return "3".equals(l.getLandState());
                }
            }
            return false;
        });
        // the record tab of the land (as the list opens it) shows when it was checked
        Official_Land_Detail_Act passed = start(Official_Land_Detail_Act.class, new Intent().putExtra("id", code[0]).putExtra("landCode", code[0]));
        TextView checked = passed.findViewById(R.id.check_time);
        // The check time starts with 20 only once it has been filled in.
        waitFor("the check time", () -> checked.getText().toString().startsWith("20"));
    }

    /** Paused from its details, a land stays in the village's list (no state chosen), now paused. */
    @Test
    public void aPausedLandStaysInTheList() throws Exception {
        // landForSale gives a land already in state 3, so the audit screens are skipped.
        String land = ContractChoiceTest.landForSale();
        Official_Manage_Land_Act manage = start(Official_Manage_Land_Act.class, new Intent());
        BaseQuickAdapter<?, ?> lands = (BaseQuickAdapter<?, ?>) ((RecyclerView) manage.findViewById(R.id.recycler)).getAdapter();
        Intent toDetail = tapLand(manage, "the land for sale", l -> land.equals(l.getLandCode()));
        Official_Land_Detail_Act detail = start(Official_Land_Detail_Act.class, toDetail);
        View forSale = detail.findViewById(R.id.state_tosell_ll);
        waitFor("the land for sale", () -> forSale.getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.landstate_pause_tv));
        // The pause confirmation is a window and not a Dialog, so ParkRun.windowWith finds the
        // window holding the left button, and that button confirms.
        ParkRun.windowWith(detail, R.id.left).findViewById(R.id.left).performClick();
        waitForToast("暂停土地成功");
        click(detail.findViewById(R.id.back1));
        // The list is read right after this with no wait, so the row's new state must come from
        // the result handed back here.
        shadowOf(manage).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The paused land is expected as the first row.
        OfficicalAuditLandListBean.DataBean row = (OfficicalAuditLandListBean.DataBean) lands.getData().get(0);
        assertEquals(land, row.getLandCode());
        // State 4 is what the list shows for a paused land.
        assertEquals("4", row.getLandState());
    }

    @Test
    public void aRejectionNeedsAReason() throws Exception {
        String title = released();
        Official_Land_Detail_Act detail = openWaiting(title);
        click(detail.findViewById(R.id.landstate_reject_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty reason is refused with a toast, and the same dialog then takes
        // the reason.
        dialog.findViewById(R.id.right).performClick();
        waitForToast("驳回理由不得为空");
        ((EditText) dialog.findViewById(R.id.edit)).setText("照片与地块不符");
        dialog.findViewById(R.id.right).performClick();
        waitFor("the rejection", detail::isFinishing);
        // 111 marks the rejection, apart from the pass's 110.
        assertEquals(111, shadowOf(detail).getResultCode());
        // The title came from released, so it keeps that fixed prefix before the random number.
        assertTrue(title.startsWith("周九"));
    }
}
