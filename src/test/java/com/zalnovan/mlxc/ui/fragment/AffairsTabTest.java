/*
 * Opens MainActivity as a signed-in villager, switches to the affairs tab and waits until the
 * backend data has filled the page. It then checks the village name, the open count and the
 * committee phone. Finally it taps two modules: one opens a news list at once, the other opens a
 * web page only after the village's rules have loaded.
 */
package com.zalnovan.mlxc.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.MainActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.NewsListActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.VillageRun;
import com.zalnovan.mlxc.ui.activity.affairsHome.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.click;
import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start: the village affairs tab of MainActivity (picked from the tab bar) shows the picked village's modules,
 * committee phone and open-village count; a module opens its screen, 村规民约 the village's newest
 * rules as a web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp") // tall enough for every module row
public class AffairsTabTest {

    /**
     * Reads the TextView with this id inside a module row.
     */
    private static String text(ViewGroup row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void affairsPageShowsModulesAndOpensThem() throws Exception {
        VillageRun.signInVillager();
        // Built straight through Robolectric; setup() takes the activity through create, start,
        // resume and visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_affairs));
        ViewPager tabs = main.findViewById(R.id.main_pager);
        // Tapping the tab bar must move the pager to item 1, the affairs page.
        assertEquals(1, tabs.getCurrentItem());
        Fragment affairs = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(1);
        RecyclerView groups = affairs.getView().findViewById(R.id.mRec);
        TextView phone = affairs.getView().findViewById(R.id.phoneNum);
        // Waits until all three parts have loaded: three groups, four modules in the third group,
        // and the committee phone.
        waitFor("the affairs page", () -> groups.getChildCount() == 3
                && ((RecyclerView) groups.getChildAt(2).findViewById(R.id.recycler)).getChildCount() == 4
                && phone.getText().toString().equals("0531-88001001"));
        assertEquals("东村", ((TextView) affairs.getView().findViewById(R.id.title)).getText().toString());
        // "2" is the open-village count shown on the page.
        assertEquals("2", ((TextView) affairs.getView().findViewById(R.id.number)).getText().toString());

        RecyclerView publicity = groups.getChildAt(0).findViewById(R.id.recycler);
        // The fifth module of the first group is 财务管理. Its intent carries the type "fina".
        ViewGroup finance = (ViewGroup) publicity.getChildAt(4);
        assertEquals("财务管理", text(finance, R.id.category_name));
        finance.performClick();
        Intent open = shadowOf(affairs.getActivity()).getNextStartedActivity();
        assertEquals(NewsListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("fina", open.getStringExtra("type"));

        // 村规民约 loads the village's newest rules and opens them as a web page
        ((RecyclerView) groups.getChildAt(1).findViewById(R.id.recycler)).getChildAt(4).performClick();
        // Peeks rather than takes, so the intent stays queued for the URL check below. The web
        // page starts only after the rules reply arrives.
        waitFor("the rules page", () -> {
            Intent rules = shadowOf(affairs.getActivity()).peekNextStartedActivity();
            return rules != null && WebviewActivity.class.getName().equals(rules.getComponent().getClassName());
        });
        // The URL ends in the rules path for the picked village, whose code is 370112001001.
        assertTrue(shadowOf(affairs.getActivity()).getNextStartedActivity().getStringExtra("URL")
                .startsWith("https://www.villageapp.example/statute/370112001001"));
    }
}
