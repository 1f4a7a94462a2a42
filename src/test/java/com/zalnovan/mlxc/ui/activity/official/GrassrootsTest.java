/*
 * Robolectric tests of the organisation screen as a signed-in official sees it. openOrgs starts
 * Official_Grassroots_Activity and waits until its adapter holds two organisations: the branch at
 * position 0 and the committee at position 1. addToCommittee taps the committee's add-member
 * button, runs the search in Grass_Search_Activity, picks the single match, and hands the result
 * back to the organisation screen by hand. hasMember then checks a freshly loaded organisation for
 * that name. Each test signs in through OfficialRun.signInOfficial before any screen opens, and
 * the membership checks start a new screen so they read what a fresh load returns.
 */
package com.zalnovan.mlxc.ui.activity.official;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.TissueBean;
import com.zalnovan.mlxc.ui.activity.official.activity.Grass_Search_Activity;
import com.zalnovan.mlxc.ui.activity.official.activity.Official_Grassroots_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.next;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.start;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The office sees who holds each organisation's lead post, puts a villager into its committee,
 * picked by his real name, and takes one out.
 */
@RunWith(RobolectricTestRunner.class)
public class GrassrootsTest {

    /**
     * Walks every role of the organisation and every member inside it. It returns true only when a
     * member with exactly this name sits in a role whose code is "2", so the same name under
     * another role code does not count. An organisation whose roles hold no members gives false.
     */
    private static boolean hasMember(TissueBean.DataBean org, String name) {
        for (TissueBean.DataBean.RoleListBean role : org.getRole_list()) {
            for (TissueBean.DataBean.RoleListBean.OrgMemberListBean m : role.getOrg_member_list()) {
                if (name.equals(m.getName()) && "2".equals(role.getRole_code())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Picks the villager by his real name in the committee's add-member search; the screen shows its organisations. */
    private static void addToCommittee(Official_Grassroots_Activity orgs, String realName) throws Exception {
        // The committee is found by position 1, and its name is asserted first, so a change in the
        // order of organisations fails here and not at a wrong click.
        RecyclerView rec = orgs.findViewById(R.id.rec);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rec.getAdapter();
        TissueBean.DataBean committee = (TissueBean.DataBean) adapter.getData().get(1);
        assertEquals("东村村委会", committee.getOrg_name());
        // findViewHolderForAdapterPosition gives null until the RecyclerView has laid out its
        // rows, so the list is measured and laid out in a 1080×3000 box that holds both rows.
        rec.measure(0, 0);
        rec.layout(0, 0, 1080, 3000);
        rec.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.add_member).performClick();
        // The intent the add-member tap started is kept: it starts the search and is later paired
        // with the search's result.
        Intent pick = next(orgs);

        Grass_Search_Activity search = start(Grass_Search_Activity.class, pick);
        EditText name = search.findViewById(R.id.search_content);
        name.setText(realName);
        // Only the key-down of Enter is sent, and that is enough to start the search for the typed
        // name.
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView found = search.findViewById(R.id.mRec);
        // Waits until exactly one villager matches; the tap below takes position 0, so a second
        // match would make the pick ambiguous.
        waitFor(realName, () -> ((BaseQuickAdapter<?, ?>) found.getAdapter()).getData().size() == 1);
        found.measure(0, 0);
        found.layout(0, 0, 1080, 2000);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a row ends the search with result code 101, the code the organisation screen
        // expects back.
        assertEquals(101, shadowOf(search).getResultCode());

        // The two screens were started separately, so nothing carries the result between them; the
        // test delivers the search's result intent against the original request itself.
        shadowOf(orgs).receiveResult(pick, 101, shadowOf(search).getResultIntent());
        waitForToast("添加成功");
    }

    private static Official_Grassroots_Activity openOrgs() throws Exception {
        // An empty intent is enough for the screen; it loads both organisations on its own.
        Official_Grassroots_Activity orgs = start(Official_Grassroots_Activity.class, new Intent());
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) orgs.findViewById(R.id.rec)).getAdapter();
        waitFor("the organisations", () -> adapter.getData().size() == 2);
        return orgs;
    }

    @Test
    public void eachOrganisationShowsWhoHoldsItsLeadPost() throws Exception {
        OfficialRun.signInOfficial();
        RecyclerView rec = openOrgs().findViewById(R.id.rec);
        rec.measure(0, 0);
        rec.layout(0, 0, 1080, 3000);
        View branch = rec.findViewHolderForAdapterPosition(0).itemView;
        // The branch row shows its lead post as 书记, held by 李四.
        assertEquals("书记", ((TextView) branch.findViewById(R.id.post)).getText().toString());
        assertEquals("李四", ((TextView) branch.findViewById(R.id.post_Name)).getText().toString());
    }

    @Test
    public void aVillagerJoinsTheCommittee() throws Exception {
        OfficialRun.signInOfficial();
        addToCommittee(openOrgs(), "周九");
        // A second screen loads the organisations again, so the new member must come back from the
        // server's answer and not only from the first screen's list.
        Official_Grassroots_Activity again = start(Official_Grassroots_Activity.class, new Intent());
        BaseQuickAdapter<?, ?> reloaded = (BaseQuickAdapter<?, ?>) ((RecyclerView) again.findViewById(R.id.rec)).getAdapter();
        waitFor("the committee again", () -> reloaded.getData().size() == 2
                && hasMember((TissueBean.DataBean) reloaded.getData().get(1), "周九"));
    }

    @Test
    public void aMemberAddedOnThisVisitIsRemovedForGood() throws Exception {
        OfficialRun.signInOfficial();
        Official_Grassroots_Activity orgs = openOrgs();
        addToCommittee(orgs, "李四");
        // Adding reloads the committee behind a loading dialog; waiting for it to close means the
        // rows read below come from the reloaded list.
        waitFor("the committee reloaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView rec = orgs.findViewById(R.id.rec);
        rec.measure(0, 0);
        rec.layout(0, 0, 1080, 3000);
        // The committee row's member tags live in recycler_area; each tag has a name and its own
        // delete button.
        ViewGroup tags = rec.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recycler_area);
        // Every tag named 李四 gets its delete tapped, so the test does not depend on where the new
        // member lands in the tags.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if ("李四".equals(((TextView) tags.getChildAt(i).findViewById(R.id.name)).getText().toString())) {
                tags.getChildAt(i).findViewById(R.id.delete).performClick();
            }
        }
        waitForToast("删除成功");
        // A fresh screen checks that the removal holds after a new load, not just on the screen
        // where it was made.
        Official_Grassroots_Activity again = openOrgs();
        BaseQuickAdapter<?, ?> reloaded = (BaseQuickAdapter<?, ?>) ((RecyclerView) again.findViewById(R.id.rec)).getAdapter();
        assertFalse(hasMember((TissueBean.DataBean) reloaded.getData().get(1), "李四"));
    }
}
