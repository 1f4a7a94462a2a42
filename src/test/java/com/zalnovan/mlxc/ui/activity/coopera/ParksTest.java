/*
 * Drives the investment screens under Robolectric against the app's backend. A signed-in member
 * goes from the home through the park list, a park's details, its album, "my follows", the signed
 * companies and the success cases, checking each screen's rows once they load. Each screen is
 * opened by taking the Intent a click queued on the previous activity and starting it with
 * ParkRun.start, so every step depends on the click before it. The follow made on the details is
 * kept by the backend, so it must come before the "my follows" check.
 */
package com.zalnovan.mlxc.ui.activity.coopera;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.coopera.activity.AgriculturalParkListActivity;
import com.zalnovan.mlxc.ui.activity.coopera.activity.CoopGardenDetailActivity;
import com.zalnovan.mlxc.ui.activity.coopera.activity.CoopMainActivity;
import com.zalnovan.mlxc.ui.activity.coopera.activity.ParkAtlasActivity;
import com.zalnovan.mlxc.ui.activity.coopera.activity.ParkMyFocusAct;
import com.zalnovan.mlxc.ui.activity.coopera.activity.ParkSignCompanyAct;
import com.zalnovan.mlxc.ui.activity.coopera.activity.SuccessfulActivity;
import com.zalnovan.mlxc.ui.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.next;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static com.zalnovan.mlxc.ui.activity.coopera.ParkRun.start;
import static com.zalnovan.mlxc.ui.activity.coopera.ParkRun.waitForRows;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The investment home (opened from the home screen) lists hot parks and signed companies;
 * the park list opens a park's details, the member follows it, looks at its album and finds it
 * under "my follows"; the success cases page through the parks that signed companies.
 */
@RunWith(RobolectricTestRunner.class)
public class ParksTest {

    /**
     * After each test ParkRun.endAll runs, so screens opened in one test do not carry into the
     * next.
     */
    @After
    public void endScreens() {
        ParkRun.endAll();
    }

    @Test
    public void browseParksFollowOneAndFindItInMyFollows() throws Exception {
        // A newly signed-in member has no follows yet, which is why "my follows" later holds
        // exactly the one park followed below.
        ParkRun.signInNew();
        CoopMainActivity main = start(CoopMainActivity.class, new Intent());
        // Waits for the two hot parks, then for the signed-company count, then for the company
        // rows; the count text and the row count both say three.
        waitForRows(main.findViewById(R.id.rv_garden), 2);
        waitFor("the counts", () -> "已签约企业3家".equals(((TextView) main.findViewById(R.id.tv_signed_company)).getText().toString()));
        waitForRows(main.findViewById(R.id.rv_company), 3);

        click(main.findViewById(R.id.tv_garden_more));
        // next(main) takes the Intent that the "more" click queued on the home, and start opens
        // the park list from it.
        AgriculturalParkListActivity list = start(AgriculturalParkListActivity.class, next(main));
        RecyclerView parks = list.findViewById(R.id.rec);
        waitForRows(parks, 3);
        BaseQuickAdapter adapter = (BaseQuickAdapter) parks.getAdapter();
        // Calls the adapter's item-click listener for position 0 instead of tapping the row; the
        // Intent it queues must carry the first park's code, P1001.
        adapter.getOnItemClickListener().onItemClick(adapter, parks.getChildAt(0), 0);
        Intent toDetail = next(list);
        assertEquals("P1001", toDetail.getStringExtra("industry_park_code"));

        CoopGardenDetailActivity detail = start(CoopGardenDetailActivity.class, toDetail);
        TextView followers = detail.findViewById(R.id.tv_followed_company_count);
        TextView name = detail.findViewById(R.id.tv_title);
        waitFor("the details", () -> name.getText().toString().equals("济南港沟农业科技园"));
        // Strips every non-digit from the follower label, so "有5家企业" gives 5, and after the follow
        // the label must read "有6家企业".
        int before = Integer.parseInt(followers.getText().toString().replaceAll("\\D", ""));
        click(detail.findViewById(R.id.iv_follow));
        waitFor("the follow", () -> followers.getText().toString().equals("有" + (before + 1) + "家企业"));
        assertTrue(detail.findViewById(R.id.iv_follow).isSelected());

        click(detail.findViewById(R.id.iv_look_album));
        ParkAtlasActivity album = start(ParkAtlasActivity.class, next(detail));
        // The album's list may not be found or filled at once, so the wait checks both that it
        // exists and that it holds two pictures.
        waitFor("the pictures", () -> album.findViewById(R.id.rec) != null
                && ((RecyclerView) album.findViewById(R.id.rec)).getAdapter().getItemCount() == 2);

        // The home is still open, and its title button, which a signed-in member sees, opens "my
        // follows"; it must list the park followed above.
        click(main.findViewById(R.id.title_right));
        ParkMyFocusAct follows = start(ParkMyFocusAct.class, next(main));
        waitForRows(follows.findViewById(R.id.recycler), 1);

        click(main.findViewById(R.id.tv_company_more));
        ParkSignCompanyAct companies = start(ParkSignCompanyAct.class, next(main));
        waitForRows(companies.findViewById(R.id.recycler), 3);

        // The park list's own title button opens the success cases, whose pager must have two
        // pages.
        click(list.findViewById(R.id.title_right));
        SuccessfulActivity cases = start(SuccessfulActivity.class, next(list));
        ViewPager pager = cases.findViewById(R.id.vp_loop);
        waitFor("the success cases", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
    }

    /** A first follow asks for the company's wish to settle in; the form checks the phone and the type. */
    @Test
    public void firstFollowAsksForTheSettleInWish() throws Exception {
        ParkRun.signInNew();
        CoopMainActivity main = start(CoopMainActivity.class, new Intent());
        RecyclerView hot = main.findViewById(R.id.rv_garden);
        waitForRows(hot, 2);
        // Gives the hot list a size and lays it out, so its first row and that row's follow button
        // are in place before the button is clicked.
        hot.measure(0, 0);
        hot.layout(0, 0, 1080, 1920);
        click(hot.getChildAt(0).findViewById(R.id.iv_follow));
        waitFor("the follow", () -> hot.getChildAt(0).findViewById(R.id.iv_follow).isSelected());
        // A one-slot array lets the lambda keep the window it finds, because a lambda can only
        // capture effectively final locals.
        View[] form = new View[1];
        waitFor("the wish form", () -> (form[0] = ParkRun.windowWith(main, R.id.phone_number)) != null);
        ((EditText) form[0].findViewById(R.id.phone_number)).setText("12345");
        // A five-digit phone fails the phone check, so confirming brings the phone toast.
        form[0].findViewById(R.id.confirm).performClick();
        waitForToast("请输入正确的手机号码");

        ((EditText) form[0].findViewById(R.id.phone_number)).setText("13912345678");
        ((EditText) form[0].findViewById(R.id.company_name)).setText("东村合作社");
        ((EditText) form[0].findViewById(R.id.edit_query)).setText("想租一栋冷库");
        // With a valid phone, a name and a wish but no type picked, confirming stops at the type
        // check.
        form[0].findViewById(R.id.confirm).performClick();
        waitForToast("请选择企业类型");
        RecyclerView types = form[0].findViewById(R.id.recycler);
        BaseQuickAdapter typeAdapter = (BaseQuickAdapter) types.getAdapter();
        // Picks the type at position 1 through the adapter's listener with a null view, and the
        // chosen label then shows in text_type.
        typeAdapter.getOnItemClickListener().onItemClick(typeAdapter, null, 1);
        assertEquals("物流仓储", ((TextView) form[0].findViewById(R.id.text_type)).getText().toString());
        form[0].findViewById(R.id.confirm).performClick();
        waitForToast("提交成功");
    }

    /** A guest who taps "follow" is asked to log in; "my follows" is hidden until then. */
    @Test
    public void guestIsAskedToLogInBeforeFollowing() throws Exception {
        ParkRun.startBackend();
        CoopMainActivity main = start(CoopMainActivity.class, new Intent());
        // A guest does not see the "my follows" button.
        assertEquals(View.GONE, main.findViewById(R.id.title_right).getVisibility());
        RecyclerView hot = main.findViewById(R.id.rv_garden);
        waitForRows(hot, 2);
        hot.measure(0, 0);
        hot.layout(0, 0, 1080, 1920);
        click(hot.getChildAt(0).findViewById(R.id.iv_follow));
        // The login prompt is looked up right after the click with no wait, and its left button
        // leads to LoginActivity.
        View dialog = ParkRun.windowWith(main, R.id.left);
        assertEquals("登录状态才能操作", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.left).performClick();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }
}
