/*
 * A member who has not signed the commitment letter is turned away from ReleaseLand to
 * CommitmentLetterAct, and confirming there marks the user signed and starts ReleaseLand again.
 * The third ReleaseLand, built from that intent, stays open and refuses to release without
 * pictures.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

import android.content.Intent;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member who has not signed the commitment letter is sent to it before releasing land;
 * agreeing brings the release form back, which asks for pictures first.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseLandTest {

    @Test
    public void theLetterComesBeforeTheReleaseForm() throws Exception {
        LandRun.signInOwner();
        ReleaseLand first = Robolectric.buildActivity(ReleaseLand.class).setup().get();
        // ReleaseLand finishes itself for an unsigned member, so its finishing is the sign that
        // the letter was started.
        waitFor("the commitment letter", first::isFinishing);
        Intent letter = shadowOf(first).getNextStartedActivity();
        assertEquals(CommitmentLetterAct.class.getName(), letter.getComponent().getClassName());

        CommitmentLetterAct act = Robolectric.buildActivity(CommitmentLetterAct.class, letter).setup().get();
        click(act.findViewById(R.id.btn_comfirm));
        waitFor("the release form again", act::isFinishing);
        // Confirming the letter updates the logged-in user in App, not just the server.
        assertEquals("1", App.getInstance().getLoginUser().getIs_sign());
        Intent form = shadowOf(act).getNextStartedActivity();
        assertEquals(ReleaseLand.class.getName(), form.getComponent().getClassName());

        ReleaseLand release = Robolectric.buildActivity(ReleaseLand.class, form).setup().get();
        // The same activity class now stays open, since the user is marked signed.
        assertTrue(!release.isFinishing());
        click(release.findViewById(R.id.release_now));
        assertEquals("请先上传图片", ShadowToast.getTextOfLatestToast());
    }
}
