/*
 * Follows a proposed item from a villager's release screen through an official's review to the
 * village's list. Robolectric builds each screen directly, and the test checks it once its data
 * has loaded. The release form checks its required fields in order: the title first, then the
 * place once the title and time are set. The tall screen set by the qualifier lets the lists lay
 * out all their rows as children, and the child-count waits depend on that.
 */
package com.zalnovan.mlxc.ui.activity.discussThings;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.affairsHome.VillageRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.click;
import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A villager proposes an item (title, time and place are needed); it waits for review, a
 * village official passes it, and it is then under way in the village's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DiscussionTest {

    /**
     * Reads the text of the TextView with the given id inside a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void proposedItemIsReviewedThenListed() throws Exception {
        VillageRun.signInVillager();
        ReleaseDiscussThingsAct release = Robolectric.buildActivity(ReleaseDiscussThingsAct.class).setup().get();
        click(release.findViewById(R.id.release_button));
        // Submitting with nothing filled stops at the title check first.
        assertEquals("请先输入议题", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.titleEdit)).setText("村口路灯维修");
        ((TextView) release.findViewById(R.id.time_picker)).setText("2024-06-01 09:00");
        click(release.findViewById(R.id.release_button));
        assertEquals("请先输入地点", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.locationEdit)).setText("村委会");
        click(release.findViewById(R.id.release_button));
        // The release screen finishes once the item has been sent, so the success toast is read
        // after that.
        waitFor("the proposal", release::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        OfficialDisscussListAct review = Robolectric.buildActivity(OfficialDisscussListAct.class).setup().get();
        RecyclerView toCheck = review.findViewById(R.id.recycler);
        // The official's review list shows just the new item, still waiting for review.
        waitFor("the item to review", () -> toCheck.getChildCount() == 1);
        assertEquals("村口路灯维修", text(toCheck.getChildAt(0), R.id.title));
        assertEquals("待审核", text(toCheck.getChildAt(0), R.id.state));
        toCheck.getChildAt(0).performClick();
        // The row's click queues the details Intent, which opens the item for review.
        Intent open = shadowOf(review).getNextStartedActivity();
        DiscussThingDetailAct detail = Robolectric.buildActivity(DiscussThingDetailAct.class, open).setup().get();
        View pass = detail.findViewById(R.id.check_success);
        // The pass button is shown only after the details have loaded.
        waitFor("the review buttons", () -> pass.isShown());
        click(pass);
        // Passing asks for confirmation in a popup window whose left button confirms, and the
        // details screen then finishes.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.left).performClick();
        waitFor("the review", detail::isFinishing);

        // With the "home" extra set to "1", the list screen shows the village's items: the seeded
        // one and the new one, newest first.
        DiscussThingListAct village = Robolectric.buildActivity(DiscussThingListAct.class,
                new Intent().putExtra("home", "1")).setup().get();
        RecyclerView items = village.findViewById(R.id.recycler);
        waitFor("the village's items", () -> items.getChildCount() == 2);
        assertEquals("村口路灯维修", text(items.getChildAt(0), R.id.title));
        assertEquals("进行中", text(items.getChildAt(0), R.id.state));
    }

    /** The village's list names where each item is held and who proposed it. */
    @Test
    public void theVillageListNamesPlaceAndProposer() throws Exception {
        VillageRun.signInVillager();
        DiscussThingListAct village = Robolectric.buildActivity(DiscussThingListAct.class,
                new Intent().putExtra("home", "1")).setup().get();
        RecyclerView items = village.findViewById(R.id.recycler);
        waitFor("the village's items", () -> items.getChildCount() > 0);
        View seeded = items.getChildAt(items.getChildCount() - 1);   // the oldest: the seed's own item
        assertEquals("村委会会议室", text(seeded, R.id.loaction));
        assertEquals("李四", text(seeded, R.id.creater));
    }
}
