/*
 * Walks the service guide screens with BackendStandIn running and 东村 picked, but no one signed in.
 * The path runs from a column grid to one column's guide list, then to a guide with its files and
 * questions, and then to the full question and file lists. Each next screen is built from the
 * intent that the previous click recorded. A second test opens guide 602 directly and checks how
 * file names are shown on the guide and in the full list.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.standin.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.click;
import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service guide columns, a column's guides (pinned first), a guide with its files and
 * questions, then all its files and all its answered questions; a file shows its name.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceGuideTest {

    /**
     * Reads the text of a view in a laid-out row. A row index beyond the laid-out children gives
     * null and then a NullPointerException.
     */
    private static String text(RecyclerView rec, int row, int id) {
        return ((TextView) rec.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void columnGuideFilesAndQuestions() throws Exception {
        BackendStandIn.start();
        VillageRun.pickVillage();
        GuideActivity columns = Robolectric.buildActivity(GuideActivity.class,
                new Intent().putExtra("title", "办事指南")).setup().get();
        RecyclerView columnRec = columns.findViewById(R.id.mRec);
        waitFor("the columns", () -> columnRec.getChildCount() == 3); // the grid row is padded to three
        assertEquals("社保医保", text(columnRec, 0, R.id.module_name));
        columnRec.getChildAt(0).performClick();
        Intent openColumn = shadowOf(columns).getNextStartedActivity();
        // The column id travels as a String extra, here "1" for the first column.
        assertEquals("1", openColumn.getStringExtra("column"));

        GuideDetailsActivity guides = Robolectric.buildActivity(GuideDetailsActivity.class, openColumn).setup().get();
        RecyclerView guideRec = guides.findViewById(R.id.mRec);
        waitFor("the guides", () -> guideRec.getChildCount() == 2);
        assertEquals("新农合医保缴费指南", text(guideRec, 0, R.id.title));
        guideRec.getChildAt(0).performClick();
        Intent openGuide = shadowOf(guides).getNextStartedActivity();
        // The guide id travels as the String extra ID, "601" for the first guide row.
        assertEquals("601", openGuide.getStringExtra("ID"));

        GuideDetasActivity guide = Robolectric.buildActivity(GuideDetasActivity.class, openGuide).setup().get();
        RecyclerView fileRec = guide.findViewById(R.id.fileRec);
        // Two file rows mark that the guide has loaded; the title, the read count and the other
        // list are checked after that.
        waitFor("the guide", () -> fileRec.getChildCount() == 2);
        assertEquals("新农合医保缴费指南", ((TextView) guide.findViewById(R.id.titles)).getText().toString());
        assertEquals("121人已读", ((TextView) guide.findViewById(R.id.reading)).getText().toString());
        assertEquals(2, ((RecyclerView) guide.findViewById(R.id.selectRec)).getChildCount());

        click(guide.findViewById(R.id.questionText));
        Intent openQuestions = shadowOf(guide).getNextStartedActivity();
        QuestionListActivity questions = Robolectric.buildActivity(QuestionListActivity.class, openQuestions).setup().get();
        RecyclerView questionRec = questions.findViewById(R.id.mRc);
        waitFor("the questions", () -> questionRec.getChildCount() == 2);
        assertEquals("可以，在户籍地参保，异地就医需备案。", text(questionRec, 0, R.id.answerText));

        // getNextStartedActivity hands out recorded intents one at a time in order. The question
        // intent was taken above, so this call returns the file list's intent.
        click(guide.findViewById(R.id.fileText));
        FileListActivity files = Robolectric.buildActivity(FileListActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        RecyclerView filesRec = files.findViewById(R.id.mRc);
        waitFor("the files", () -> filesRec.getChildCount() == 2);
    }

    /** A file is named by all of its last segment after the first "-", or by the whole segment without one. */
    @Test
    public void fileNamesWithMoreOrNoDashes() throws Exception {
        BackendStandIn.start();
        VillageRun.pickVillage();
        // Opened straight from an intent carrying ID 602, without going through the column and
        // guide list screens.
        GuideDetasActivity guide = Robolectric.buildActivity(GuideDetasActivity.class,
                new Intent().putExtra("ID", "602")).setup().get();
        RecyclerView fileRec = guide.findViewById(R.id.fileRec);
        waitFor("the guide", () -> fileRec.getChildCount() == 2);
        // The shown name keeps its own dash, so the name is not cut at every dash.
        assertEquals("养老金-领取申请表.doc", text(fileRec, 0, R.id.fileName));
        // A segment with no dash is shown whole.
        assertEquals("领取须知.pdf", text(fileRec, 1, R.id.fileName));

        click(guide.findViewById(R.id.fileText));
        FileListActivity files = Robolectric.buildActivity(FileListActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        RecyclerView filesRec = files.findViewById(R.id.mRc);
        waitFor("the files", () -> filesRec.getChildCount() == 2);
        // The full file list must name files the same way as the guide page does.
        assertEquals("养老金-领取申请表.doc", text(filesRec, 0, R.id.fileName));
        assertEquals("领取须知.pdf", text(filesRec, 1, R.id.fileName));
    }
}
