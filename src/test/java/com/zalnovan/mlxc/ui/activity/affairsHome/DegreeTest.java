/*
 * Drives DegreeActivity as a signed-in villager. It reads the village's rating count and submits
 * with one bar rated to get the validation toast. It then rates the other four bars, submits again
 * and waits for the activity to finish. Finally it checks that a freshly opened survey shows the
 * count one higher.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnovan.mlxc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.click;
import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * 满意度调查: the villager sees the village's score so far, must score all five points,
 * and the rating then counts.
 */
@RunWith(RobolectricTestRunner.class)
public class DegreeTest {

    /** Taps the last (fifth) star. */
    private static void fiveStars(View bar) {
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, at x = width - 1 and y = 1, the right edge where the fifth
        // star sits; the down time and the event time are both now.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() - 1, 1, 0));
    }

    @Test
    public void allFivePointsAreNeededThenTheRatingCounts() throws Exception {
        VillageRun.signInVillager();
        DegreeActivity survey = Robolectric.buildActivity(DegreeActivity.class).setup().get();
        TextView point = survey.findViewById(R.id.villagePoint);
        waitFor("the village's score", () -> point.getText().toString().endsWith("人已评价"));
        // Takes the digits between " · " and the count suffix. For example, a text ending " ·
        // 12人已评价" gives 12, and the last check then waits for " · 13人已评价".
        int before = Integer.parseInt(point.getText().toString().replaceAll(".* · (\\d+)人已评价", "$1"));

        fiveStars(survey.findViewById(R.id.production_star));
        click(survey.findViewById(R.id.submit));
        assertEquals("请为每一项打分", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.life_star, R.id.civilization_star, R.id.neat_star, R.id.administration_star}) {
            fiveStars(survey.findViewById(id));
        }
        click(survey.findViewById(R.id.submit));
        waitFor("the rating to go in", survey::isFinishing);
        assertEquals("感谢您的评价", ShadowToast.getTextOfLatestToast());

        DegreeActivity again = Robolectric.buildActivity(DegreeActivity.class).setup().get();
        TextView after = again.findViewById(R.id.villagePoint);
        waitFor("the new count", () -> after.getText().toString().endsWith(" · " + (before + 1) + "人已评价"));
    }
}
