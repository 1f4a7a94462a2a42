/*
 * Walks an official from the personal tab into the office home and back, and checks that a plain
 * villager is refused. personalTab opens the main screen on that tab. From there the official's
 * identity tap sets the isOfficial preference and starts the office. The office's tiles,
 * pending-audit line and files tile are checked, and then the official switches back through the
 * user and identity screens, which clears the preference. The villager test expects only a toast
 * and no started activity.
 */
package com.zalnovan.mlxc.ui.activity.official;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.app.BaseApp;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.Official_Home_Bean;
import com.zalnovan.mlxc.ui.activity.MainActivity;
import com.zalnovan.mlxc.ui.activity.official.Official_Home_Activity;
import com.zalnovan.mlxc.ui.activity.official.activity.Official_Identity_Activity;
import com.zalnovan.mlxc.ui.activity.official.activity.Official_User_Activity;
import com.zalnovan.mlxc.ui.activity.official.activity.villagerfiles.VillagerFilesManageActivity;
import com.zalnovan.mlxc.ui.activity.personal.AccountRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.next;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.start;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An official goes from the personal tab to the village office and back to the villager's app. */
@RunWith(RobolectricTestRunner.class)
public class OfficialHomeTest {

    /**
     * The tab is tapped through click, which first lets 1.1 s pass so the one-second click guard
     * accepts the tap.
     */
    private static MainActivity personalTab() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_personal));
        return main;
    }

    @Test
    public void officialOpensTheOfficeAndSwitchesBack() throws Exception {
        OfficialRun.signInOfficial();
        MainActivity main = personalTab();
        click(main.findViewById(R.id.user_Identity));
        Intent office = next(main);
        // The preference is already set by the time the office intent has been started, before the
        // office screen is created.
        assertTrue(BaseApp.getInstance().getPreferencesConfig().getBool("isOfficial"));

        Official_Home_Activity home = start(Official_Home_Activity.class, office);
        assertEquals("东村", ((TextView) home.findViewById(R.id.village_name)).getText().toString());
        RecyclerView tiles = home.findViewById(R.id.mRec);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) tiles.getAdapter();
        // Exactly twelve tiles must arrive. Any other count leaves the wait to time out after
        // about 15 s.
        waitFor("the office's tiles", () -> adapter.getData().size() == 12);
        assertTrue(((TextView) home.findViewById(R.id.real_size)).getText().toString().matches("有\\d+条实名认证待审核"));
        // Scans every tile and keeps the last index whose app_url is village_manage. It stays -1
        // if no tile matches, and the tap below then finds no holder.
        int files = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            files = "village_manage".equals(((Official_Home_Bean.DataBean.GuideListBean) adapter.getData().get(i)).getApp_url()) ? i : files;
        }
        // Rows get holders only after measure and layout.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 3000);
        click(tiles.findViewHolderForAdapterPosition(files).itemView);
        assertEquals(VillagerFilesManageActivity.class.getName(), next(home).getComponent().getClassName());

        click(home.findViewById(R.id.user_Data));
        Official_User_Activity me = start(Official_User_Activity.class, next(home));
        // Switching back goes through two screens. The user screen opens the identity screen,
        // whose switch returns to the main screen, shows the success toast and clears isOfficial.
        click(me.findViewById(R.id.switch_identity));
        Official_Identity_Activity identity = start(Official_Identity_Activity.class, next(me));
        click(identity.findViewById(R.id.switch_status));
        assertEquals(MainActivity.class.getName(), next(identity).getComponent().getClassName());
        waitForToast("切换成功");
        assertFalse(BaseApp.getInstance().getPreferencesConfig().getBool("isOfficial"));
    }

    @Test
    public void aVillagerHasNoOffice() throws Exception {
        AccountRun.logIn("13800000005", "seed123456");
        MainActivity main = personalTab();
        click(main.findViewById(R.id.user_Identity));
        // The refusal uses a custom toast view, so its text is read from toast_text rather than
        // from the toast itself.
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("您暂无乡村管理者权限",
                ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
