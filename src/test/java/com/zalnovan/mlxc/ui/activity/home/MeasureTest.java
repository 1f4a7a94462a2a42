/*
 * Feeds the location client fixed GPS positions and advances the main looper, so MeasureActivity
 * takes one fix per walked point. It then reads the area, mu and perimeter labels the screen shows
 * when the measurement is finished. The order matters: a position is set before the screen starts,
 * the start button begins recording, and stop or complete ends it. The position given to
 * LocationClient.setLocation is static and is cleared after each test.
 */
package com.zalnovan.mlxc.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.zalnovan.mlxc.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Walking the edge of a field while measuring records a point per position fix; finishing
 * shows the area in square metres and mu and the length round the field. Fewer than three points are
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureTest {

    /**
     * Sets the next fix the location client hands out and runs the main looper one second ahead,
     * so this point is delivered before the next one is set.
     */
    private static void walkTo(double latitude, double longitude) {
        BDLocation at = new BDLocation();
        at.setLatitude(latitude);
        at.setLongitude(longitude);
        at.setLocType(BDLocation.TypeGpsLocation);
        LocationClient.setLocation(at);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000)); // one fix a second
    }

    /** The four corners of a field about 222 m by 190 m. */
    private static void walkTheFourCorners() {
        walkTo(31.300, 120.600);
        walkTo(31.300, 120.602);
        walkTo(31.302, 120.602);
        walkTo(31.302, 120.600);
    }

    @After
    public void noPosition() {
        // Clears the static position so that a later test does not start from this test's last
        // fix.
        LocationClient.setLocation(null);
    }

    @Test
    public void walkingAFieldGivesItsArea() {
        // A position is in place before the screen starts, so the client has a fix from the
        // outset.
        walkTo(31.300, 120.600);
        MeasureActivity measure = Robolectric.buildActivity(MeasureActivity.class).setup().get();
        click(measure.findViewById(R.id.iv_start));
        walkTheFourCorners();
        click(measure.findViewById(R.id.tv_stop));
        click(measure.findViewById(R.id.tv_btn_complete));

        assertEquals(View.VISIBLE, measure.findViewById(R.id.lly_bottomMenu2).getVisibility());
        double squareMetres = Double.parseDouble(((TextView) measure.findViewById(R.id.tv_area2)).getText().toString());
        // The field is about 222 m by 190 m, close to 42180 m², which lies inside this window.
        assertTrue(squareMetres > 42000 && squareMetres < 42500);
        // The mu label must match the square metres times this factor, rounded half-up to two
        // places: 42000 m² would give 62.999685, shown as 63.00.
        String mu = new BigDecimal(squareMetres).multiply(new BigDecimal("0.0014999925"))
                .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        assertEquals(mu, ((TextView) measure.findViewById(R.id.tv_area1)).getText().toString());
        // all four sides, the last one back to the first corner
        double perimeter = Double.parseDouble(((TextView) measure.findViewById(R.id.tv_total_length)).getText().toString());
        // 2 × (222 + 190) ≈ 824 m, which falls inside this range.
        assertTrue(perimeter > 820 && perimeter < 830);
    }

    @Test
    public void finishingAfterAPauseStillGivesTheArea() {
        walkTo(31.300, 120.600);
        MeasureActivity measure = Robolectric.buildActivity(MeasureActivity.class).setup().get();
        click(measure.findViewById(R.id.iv_start));
        walkTheFourCorners();
        click(measure.findViewById(R.id.iv_start)); // pause
        // Completing straight after a pause, without the stop button, still fills in the area
        // label.
        click(measure.findViewById(R.id.tv_btn_complete));

        double squareMetres = Double.parseDouble(((TextView) measure.findViewById(R.id.tv_area2)).getText().toString());
        assertTrue(squareMetres > 42000 && squareMetres < 42500);
    }

    @Test
    public void twoPointsAreTooFew() {
        walkTo(31.300, 120.600);
        MeasureActivity measure = Robolectric.buildActivity(MeasureActivity.class).setup().get();
        click(measure.findViewById(R.id.iv_start));
        // Only one new position comes after starting, so stopping refuses the track and leaves the
        // area label empty.
        walkTo(31.301, 120.601);
        click(measure.findViewById(R.id.tv_stop));
        assertEquals("记录的坐标点过少", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) measure.findViewById(R.id.tv_area2)).getText().toString());
    }
}
