package com.zalnovan.mlxc.ui.activity.landmodel;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.LookingForLandBean;
import com.zalnovan.mlxc.bean.User_Loand_ListBean;
import com.zalnovan.mlxc.ui.fragment.UserLandFragment;
import com.zalnovan.mlxc.ui.activity.personal.User_Loand_Activityv2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;

/**
 * J25: "my land" (opened from the personal page) lists the member's own land in every state, and
 * its second tab the member's wanted-land notices.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLandTest {

    @Test
    public void ownLandAndOwnNotices() throws Exception {
        LandRun.signInOwner();
        User_Loand_Activityv2 act = Robolectric.buildActivity(User_Loand_Activityv2.class).setup().get();
        ViewPager pager = act.findViewById(R.id.mPager);
        // the member's land in every state, the one still under review too
        waitFor("the member's land", () -> titles(pager, 0).contains("东村南坡水田30亩出租")
                && titles(pager, 0).contains("西村林地待审核"));

        // The second page loads its notices only once it is selected.
        pager.setCurrentItem(1);
        waitFor("the member's notices", () -> titles(pager, 1).contains("求租济南水田50亩"));
    }

    /** The titles listed on one page of the pager. */
    private static String titles(ViewPager pager, int page) {
        // Until the page's view exists there is nothing to read, so the method returns "" and
        // waitFor keeps polling.
        View view = ((UserLandFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page)).getView();
        RecyclerView list = view == null ? null : view.findViewById(R.id.mRec);
        if (list == null || list.getAdapter() == null) {
            return "";
        }
        List<String> titles = new ArrayList<>();
        // Page 0 holds User_Loand_ListBean rows and page 1 holds LookingForLandBean rows; a row of
        // any other type fails the cast.
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            titles.add(row instanceof User_Loand_ListBean.DataBean ? ((User_Loand_ListBean.DataBean) row).getTitle()
                    : ((LookingForLandBean.DataBean) row).getTitle());
        }
        // Gives "[a, b]", so callers only use contains.
        return titles.toString();
    }
}
