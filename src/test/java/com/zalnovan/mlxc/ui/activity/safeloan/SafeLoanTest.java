/*
 * Robolectric walk through the loan application screens. Each screen is started by hand from the
 * intent the previous screen launched, and next() first checks that this intent names the expected
 * class. The house loan runs from choosing the warrant through filling the data, the amount asked,
 * the evaluation and the papers to the success screen. The land loan tests check the refusals (no
 * area, an expired contract, missing papers). sevenPapersPicked builds a complete land loan up to
 * its papers screen and is shared by the upload tests, which read what reached the Store lists
 * "loans" and "uploads". LeisureRun.closeAll runs after every test.
 */
package com.zalnovan.mlxc.ui.activity.safeloan;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseInfo;
import com.zalnovan.mlxc.ui.activity.leisure.LeisureRun;
import com.zalnovan.mlxc.ui.activity.personal.AccountRun;
import com.zalnovan.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.click;
import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member applies for a loan on a house: the collateral, the amount asked, the evaluated
 * amount, the papers, handed in. The land loan's rules: its papers and an evaluation the contract
 * period allows.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeLoanTest {

    @After
    public void closeScreens() {
        // Runs after every test, failed ones included, so screens opened by one test are handled
        // before the next starts.
        LeisureRun.closeAll();
    }

    /**
     * Polls until the screen has started an activity, then asserts that the intent's component is
     * the expected class by full name. It returns the intent so the caller can start that screen
     * with the same extras.
     */
    private static Intent next(Activity from, Class<?> expected) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(expected.getSimpleName(), () -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    /** Picks 历城区 as the area picker hands it back. */
    private static void pickLicheng(LandFillDataActivity fill) throws InterruptedException {
        // The location field opens AddressHierarchyActivity. The test then answers in its place
        // with RESULT_OK and the province, city and county names and codes the picker hands back:
        // 370100 for 济南市 and 370112 for 历城区.
        click(fill.findViewById(R.id.tv_location));
        Intent pick = next(fill, com.zalnovan.mlxc.ui.addresspackage.AddressHierarchyActivity.class);
        shadowOf(fill).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("mProvinceName", "山东省")
                .putExtra("mCityName", "济南市").putExtra("mCityCode", "370100")
                .putExtra("mCountyName", "历城区").putExtra("mCountyCode", "370112"));
    }

    @Test
    public void aHouseLoanIsEvaluatedAndHandedIn() throws Exception {
        LeisureRun.signInNew();
        SafeLoanActivity start = LeisureRun.start(SafeLoanActivity.class, new Intent());
        // Completing before any warrant is chosen is refused with 请选择权证; tapping iv_house then
        // chooses the house, and the second completion goes on.
        click(start.findViewById(R.id.tv_btn_complete));
        assertEquals("请选择权证", ShadowToast.getTextOfLatestToast());
        click(start.findViewById(R.id.iv_house));
        click(start.findViewById(R.id.tv_btn_complete));

        // Each screen is started from the intent the previous one launched, so extras gathered on
        // earlier screens travel along.
        HouseFillDataActivity fill = LeisureRun.start(HouseFillDataActivity.class, next(start, HouseFillDataActivity.class));
        pickLicheng(fill);
        ((EditText) fill.findViewById(R.id.et_area)).setText("120");
        click(fill.findViewById(R.id.tv_btn_complete));

        WantLoanAmountActivity want = LeisureRun.start(WantLoanAmountActivity.class, next(fill, WantLoanAmountActivity.class));
        ((EditText) want.findViewById(R.id.et_loan_amount)).setText("500000");
        ((EditText) want.findViewById(R.id.et_loan_year)).setText("5");
        click(want.findViewById(R.id.tv_btn_complete));

        // 120 ㎡ × 3000 元 × 0.5 = 180000, less than asked
        EvaluateLoanAmountActivity evaluated = LeisureRun.start(EvaluateLoanAmountActivity.class,
                next(want, EvaluateLoanAmountActivity.class));
        TextView amount = evaluated.findViewById(R.id.tv_evaluate_amount);
        // The evaluation may arrive after the screen opens, so the test waits for the formatted
        // value: a ¥ sign and two decimals.
        waitFor("the amount", () -> amount.getText().toString().equals("¥180000.00"));
        click(evaluated.findViewById(R.id.tv_btn_complete));

        SupplyHouseDataActivity papers = LeisureRun.start(SupplyHouseDataActivity.class, next(evaluated, SupplyHouseDataActivity.class));
        click(papers.findViewById(R.id.tv_btn_complete));
        Intent done = next(papers, LoanSubmitSuccessActivity.class);
        // The share title carries the evaluated 180000.00 and not the 500000 asked for, so the
        // evaluated amount is what was handed in.
        assertEquals("我在安全地贷申请了180000.00元贷款", done.getStringExtra("shareTitle"));
    }

    @Test
    public void aLandLoanNeedsItsPapersAndALiveContract() throws Exception {
        LeisureRun.signInNew();
        LandFillDataActivity fill = LeisureRun.start(LandFillDataActivity.class, new Intent());
        click(fill.findViewById(R.id.tv_btn_complete));
        // Completing with no area picked is refused with 请选择所在地区 before any other field is looked
        // at.
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        pickLicheng(fill);
        ((EditText) fill.findViewById(R.id.et_area)).setText("10");
        ((EditText) fill.findViewById(R.id.et_start_time)).setText("2000-01-01");
        ((EditText) fill.findViewById(R.id.et_end_time)).setText("2010-12-31");
        click(fill.findViewById(R.id.tv_btn_complete));

        WantLoanAmountActivity want = LeisureRun.start(WantLoanAmountActivity.class, next(fill, WantLoanAmountActivity.class));
        ((EditText) want.findViewById(R.id.et_loan_amount)).setText("20000");
        ((EditText) want.findViewById(R.id.et_loan_year)).setText("3");
        click(want.findViewById(R.id.tv_btn_complete));
        // The contract's end date has long passed, so the amount screen refuses to go on with
        // 承包期已到期 and never opens the evaluation.
        waitFor("the expired contract to be refused", () -> "承包期已到期".equals(ShadowToast.getTextOfLatestToast()));

        // The refused flow never reaches the papers screen, so it is started directly with an
        // empty intent. Completing with no picture picked is refused with 经营权证图片必传.
        SupplyLandDataActivity papers = LeisureRun.start(SupplyLandDataActivity.class, new Intent());
        click(papers.findViewById(R.id.tv_btn_complete));
        assertEquals("经营权证图片必传", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPersonalLandLoanHandsInAllSevenPapers() throws Exception {
        SupplyLandDataActivity papers = sevenPapersPicked();
        // Intents already queued are cleared so that next() can only find one started by the tap
        // below.
        shadowOf(papers).clearNextStartedActivities();
        click(papers.findViewById(R.id.tv_btn_complete));
        next(papers, LoanSubmitSuccessActivity.class);

        // Collects every value ending in .jpg from the stored loan whose id is BaseInfo.loanId.
        // The set counts a picture stored twice only once, so seven means seven distinct papers
        // were saved with the loan.
        Set<Object> pictures = new HashSet<>();
        for (Map<String, Object> loan : Store.list("loans")) {
            if (BaseInfo.loanId.equals(loan.get("id"))) {
                loan.values().stream().filter(v -> String.valueOf(v).endsWith(".jpg")).forEach(pictures::add);
            }
        }
        assertEquals(7, pictures.size());
    }

    /** The server fails the papers after the first; handed in again, the seven papers go up and the loan is handed in. */
    @Test
    public void aLandLoanIsHandedInAgainAfterAFailedUpload() throws Exception {
        SupplyLandDataActivity papers = sevenPapersPicked();
        // The number of uploads before the tap marks when the first paper of this attempt has
        // reached the server.
        int before = Store.list("uploads").size();
        click(papers.findViewById(R.id.tv_btn_complete));
        // the next upload starts only when the main looper runs
        for (int i = 0; i < 500 && Store.list("uploads").size() == before; i++) {
            Thread.sleep(30);
        }
        // With the first upload in, this property makes the server fail the uploads after it. It
        // is cleared in finally, so the second attempt and later tests upload normally.
        System.setProperty("standin.uploadDown", "true");
        try {
            waitFor("the upload to fail", () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.clearProperty("standin.uploadDown");
        }
        // Old intents are cleared, so the success screen found next must come from this second
        // hand-in.
        shadowOf(papers).clearNextStartedActivities();
        click(papers.findViewById(R.id.tv_btn_complete));
        next(papers, LoanSubmitSuccessActivity.class);
    }

    /** A new member's personal land loan, filled in, evaluated, with its seven papers picked. */
    private static SupplyLandDataActivity sevenPapersPicked() throws Exception {
        // The contract end date lies far ahead, so, unlike the expired case, the amount screen
        // lets the evaluation open.
        LeisureRun.signInNew();
        LandFillDataActivity fill = LeisureRun.start(LandFillDataActivity.class, new Intent());
        pickLicheng(fill);
        ((EditText) fill.findViewById(R.id.et_area)).setText("10");
        ((EditText) fill.findViewById(R.id.et_start_time)).setText("2000-01-01");
        ((EditText) fill.findViewById(R.id.et_end_time)).setText("2090-12-31");
        click(fill.findViewById(R.id.tv_btn_complete));

        WantLoanAmountActivity want = LeisureRun.start(WantLoanAmountActivity.class, next(fill, WantLoanAmountActivity.class));
        ((EditText) want.findViewById(R.id.et_loan_amount)).setText("20000");
        ((EditText) want.findViewById(R.id.et_loan_year)).setText("3");
        click(want.findViewById(R.id.tv_btn_complete));
        EvaluateLoanAmountActivity evaluated = LeisureRun.start(EvaluateLoanAmountActivity.class,
                next(want, EvaluateLoanAmountActivity.class));
        click(evaluated.findViewById(R.id.tv_btn_complete));

        SupplyLandDataActivity papers = LeisureRun.start(SupplyLandDataActivity.class, next(evaluated, SupplyLandDataActivity.class));
        // One image view per paper, seven in all; each is picked in turn through AccountRun.pick.
        for (int id : new int[]{R.id.iv_1_1, R.id.iv_1_2, R.id.iv_2_1, R.id.iv_2_2, R.id.iv_3_1, R.id.iv_3_2, R.id.iv_4_1}) {
            AccountRun.pick(papers.findViewById(id));
        }
        return papers;
    }
}
