/*
 * Two checks of village affairs screens with BackendStandIn running and 东村 picked. A notice list
 * opened with a title and a type extra shows two notices, and a click starts WebviewActivity with
 * the notice's URL. AffairsHomeFragment, attached by hand to MainActivity's content, fills a
 * two-page module pager and shows eight modules on the first page. It also stores a name in
 * preferences under the village code followed by Director.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.utilslibrary.app.BaseApp;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.MainActivity;
import com.zalnovan.mlxc.ui.fragment.AffairsHomeFragment;
import com.zalnovan.standin.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The village's public notices of a module, the pinned one first; an item opens as a web
 * page. The older affairs page shows the village's modules.
 */
@RunWith(RobolectricTestRunner.class)
public class VillageAffairsTest {

    @Test
    public void financeNoticesListPinnedFirstAndOpenAsWebPage() throws Exception {
        BackendStandIn.start();
        VillageRun.pickVillage();
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class,
                new Intent().putExtra("title", "财务管理").putExtra("type", "fina")).setup().get();
        RecyclerView rec = list.findViewById(R.id.rec);
        waitFor("the notices", () -> rec.getChildCount() == 2);
        assertEquals("2024年一季度村财务收支公开", ((TextView) rec.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("48人已读", ((TextView) rec.getChildAt(1).findViewById(R.id.reading)).getText().toString());

        // The click only records the intent; the notice opens through WebviewActivity with its
        // page address in the URL extra.
        rec.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://www.villageapp.example/publicity/701.html", open.getStringExtra("URL"));
    }

    /** The older affairs page, started directly: the village's modules eight a page, its heads kept. */
    @Test
    public void olderAffairsPageShowsTheModules() throws Exception {
        BackendStandIn.start();
        VillageRun.pickVillage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AffairsHomeFragment affairs = new AffairsHomeFragment();
        // commitNow runs the transaction at once, so getView below is not null.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, affairs).commitNow();
        ViewPager pager = affairs.getView().findViewById(R.id.mPager);
        // The adapter may be null until the modules arrive, so that is checked before getCount.
        waitFor("the modules", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // instantiateItem is called directly to get page 0's fragment; the cast relies on the
        // pager's items being Fragments.
        RecyclerView grid = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.rec);
        waitFor("the first page", () -> grid.getChildCount() == 8);
        assertEquals("三会一课", ((TextView) grid.getChildAt(0).findViewById(R.id.module_name)).getText().toString());
        // String.valueOf turns a null from getString into "null", so contains does not throw while
        // waiting. The key is the village code followed by Director.
        waitFor("the heads", () -> String.valueOf(BaseApp.getInstance().getPreferencesConfig().getString(VillageRun.VILLAGE + "Director")).contains("李四"));
    }
}
