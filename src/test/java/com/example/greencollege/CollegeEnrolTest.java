/*
 * Robolectric tests that walk the college enrolment flow one screen at a time. Each step clicks a
 * view, takes the intent the click started, builds the next activity from it, waits through
 * CollegeRun.waitFor for asynchronous loads, and then checks texts and toasts. Both tests sign in
 * to the college first. The second test changes the payment result status and restores it in a
 * finally block, so the next test starts with the default status again.
 */
package com.example.greencollege;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.greencollege.ui.activity.CollegeCourseDownLineDetailsActivity;
import com.example.greencollege.ui.activity.CollegeCourseOnLineDetailsActivity;
import com.example.greencollege.ui.activity.CollegeEnrollResultsActivity;
import com.example.greencollege.ui.activity.CollegeGenerateOrderActivity;
import com.example.greencollege.ui.activity.CollegeHomeActivity;
import com.example.greencollege.ui.activity.CollegeInviteCardAct;
import com.example.greencollege.ui.activity.CollegeMyClassAct;
import com.example.greencollege.ui.activity.CollegeMyOrderListAct;
import com.example.greencollege.ui.activity.CollegeOrderDetailAct;
import com.example.greencollege.ui.adapter.CollegeMyOrderListAdapter;
import com.example.greencollege.ui.adapter.MyClassAdapter;
import com.zalnovan.standin.BackendStandIn;
import com.zalnovan.standin.CollegeApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Enrolling from a course's details makes an order; the payment comes back unpaid (billing
 * stand-in), the result says so and leads to the unpaid order, whose details offer to pay and which
 * can be cancelled. An offline
 * course takes a contact whose phone is confirmed by an SMS code; once paid, its invite card and
 * my classes show it.
 */
@RunWith(RobolectricTestRunner.class)
public class CollegeEnrolTest {

    @Test
    public void unpaidEnrolmentEndsInTheOrderList() throws Exception {
        // in the college already, as its home leaves a member: else the details' own college login
        // races the tap on 报名, and an order page opened before it lands is refused (2400)
        CollegeRun.signInToCollege();
        // Course id 2 is the online course; a non-empty title shows that its details have loaded
        // and 报名 can be tapped.
        CollegeCourseOnLineDetailsActivity details = Robolectric.buildActivity(CollegeCourseOnLineDetailsActivity.class,
                new Intent().putExtra("courseID", "2")).setup().get();
        TextView courseTitle = details.findViewById(R.id.course_title);
        CollegeRun.waitFor("the course", () -> courseTitle.length() > 0);
        // open clicks 报名 and returns the started intent, so the order screen gets exactly the
        // extras the details screen sent.
        CollegeGenerateOrderActivity order = Robolectric.buildActivity(CollegeGenerateOrderActivity.class,
                open(details, R.id.comment)).setup().get();
        TextView name = order.findViewById(R.id.title2);
        // Waits for this course's name to show that the order info has loaded before any button is
        // tapped.
        CollegeRun.waitFor("the order info", () -> name.getText().toString().equals("大棚蔬菜种植"));

        // The two toasts pin the order of checks: the payment method is tested before the
        // agreement checkbox, and each must pass before the order is placed.
        CollegeRun.click(order.findViewById(R.id.comment_order));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        CollegeRun.click(order.findViewById(R.id.zfb_pay));
        CollegeRun.click(order.findViewById(R.id.comment_order));
        assertEquals("请先阅读并同意《用户报名/购买协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) order.findViewById(R.id.check_box)).setChecked(true);
        CollegeRun.click(order.findViewById(R.id.comment_order));
        // A one-element array lets the polling lambda store the intent, because locals captured by
        // a lambda must be effectively final.
        Intent[] next = new Intent[1];
        CollegeRun.waitFor("the payment's end", () -> (next[0] = shadowOf(order).getNextStartedActivity()) != null);
        // The chosen payment method reaches the result screen as the "payment_code" extra.
        assertEquals("alipay", next[0].getStringExtra("payment_code"));

        CollegeEnrollResultsActivity result = Robolectric.buildActivity(CollegeEnrollResultsActivity.class, next[0]).setup().get();
        TextView button = result.findViewById(R.id.nextButton);
        CollegeRun.waitFor("the result", () -> button.getText().toString().equals("查看订单"));
        assertEquals("支付未完成", ((TextView) result.findViewById(R.id.titleText)).getText().toString());
        // The right-hand title button leads back to the college home screen.
        assertEquals(CollegeHomeActivity.class.getName(), open(result, R.id.title_right).getComponent().getClassName());

        CollegeMyOrderListAct orders = Robolectric.buildActivity(CollegeMyOrderListAct.class, open(result, R.id.nextButton)).setup().get();
        RecyclerView list = orders.findViewById(R.id.recycler);
        CollegeMyOrderListAdapter adapter = (CollegeMyOrderListAdapter) list.getAdapter();
        // Waits for one order and for its row to be bound, so the row lookup below cannot return
        // null.
        CollegeRun.waitFor("the unpaid order", () -> adapter.getData().size() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("待付款", ((TextView) row.findViewById(R.id.state)).getText().toString());
        row.performClick();
        CollegeOrderDetailAct detail = Robolectric.buildActivity(CollegeOrderDetailAct.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        TextView state = detail.findViewById(R.id.order_state);
        CollegeRun.waitFor("the order detail", () -> state.getText().toString().equals("待付款"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.to_pay).getVisibility());
        // Cancel is a button on the list row, not on the detail screen, and the adapter's data is
        // what the test checks afterwards.
        TextView cancel = row.findViewById(R.id.button_left);
        assertEquals("取消订单", cancel.getText().toString());
        cancel.performClick();
        // Cancelling asks for confirmation in a popup; its right button confirms.
        CollegeRun.popup().findViewById(R.id.button_right).performClick();
        CollegeRun.waitFor("the cancel", () -> adapter.getData().isEmpty());
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineEnrolmentConfirmsTheContactAndGivesAnInviteCard() throws Exception {
        CollegeRun.signInToCollege();
        CollegeCourseDownLineDetailsActivity details = Robolectric.buildActivity(CollegeCourseDownLineDetailsActivity.class,
                new Intent().putExtra("courseID", "3")).setup().get();
        TextView courseTitle = details.findViewById(R.id.course_title);
        CollegeRun.waitFor("the course", () -> courseTitle.length() > 0);
        CollegeGenerateOrderActivity order = Robolectric.buildActivity(CollegeGenerateOrderActivity.class,
                open(details, R.id.comment)).setup().get();
        // The contact block is shown only for an offline course, and it appears once course id 3's
        // order info has loaded.
        View contact = order.findViewById(R.id.downLine);
        CollegeRun.waitFor("the offline course", () -> contact.getVisibility() == View.VISIBLE);

        CollegeRun.click(order.findViewById(R.id.modify));
        View pop = CollegeRun.popup();
        String phone = "137" + String.format("%08d", new Random().nextInt(100000000));
        ((EditText) pop.findViewById(R.id.nameEdit)).setText("李四");
        ((EditText) pop.findViewById(R.id.phoneEdit)).setText(phone);
        pop.findViewById(R.id.down).performClick();
        CollegeRun.waitFor("the SMS", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = BackendStandIn.lastSmsCode(phone);
        ((EditText) pop.findViewById(R.id.verificationEdit)).setText(code.equals("000000") ? "111111" : "000000");
        pop.findViewById(R.id.comment).performClick();
        CollegeRun.waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) pop.findViewById(R.id.verificationEdit)).setText(code);
        pop.findViewById(R.id.comment).performClick();
        // The order screen's contact changes only after the correct code, so waiting for the new
        // phone proves that the code was accepted.
        TextView mobile = order.findViewById(R.id.mobile);
        CollegeRun.waitFor("the new contact", () -> mobile.getText().toString().equals(phone));
        assertEquals("李四", ((TextView) order.findViewById(R.id.user_name)).getText().toString());

        // a payment that went through: the billing stand-in answers paid and the platform tells the college
        PayTask.setTestResultStatus("9000");
        // Filled inside the lambda, the same way as next in the first test.
        Intent[] paid = new Intent[1];
        try {
            CollegeRun.click(order.findViewById(R.id.zfb_pay));
            ((CheckBox) order.findViewById(R.id.check_box)).setChecked(true);
            CollegeRun.click(order.findViewById(R.id.comment_order));
            CollegeRun.waitFor("the payment", () -> (paid[0] = shadowOf(order).getNextStartedActivity()) != null);
            // The platform notice is keyed by the order number that the order screen passed to the
            // result screen.
            CollegeApi.paidByPlatform(paid[0].getStringExtra("order_no"));
        } finally {
            // Resetting in finally keeps the paid status from leaking into other tests, even when
            // a step above fails.
            PayTask.setTestResultStatus(null);
        }
        CollegeEnrollResultsActivity result = Robolectric.buildActivity(CollegeEnrollResultsActivity.class, paid[0]).setup().get();
        TextView button = result.findViewById(R.id.nextButton);
        // A paid offline order turns the next button into 查看邀请卡; the unpaid case shows 查看订单
        // instead.
        CollegeRun.waitFor("the result", () -> button.getText().toString().equals("查看邀请卡"));
        CollegeInviteCardAct card = Robolectric.buildActivity(CollegeInviteCardAct.class, open(result, R.id.nextButton)).setup().get();
        TextView invite = card.findViewById(R.id.invite_title);
        CollegeRun.waitFor("the invite card", () -> invite.getText().toString().equals("诚邀您参加《合作社经营实训》"));
        // The invite card shows the contact name confirmed earlier, not the signed-in member's
        // name.
        assertEquals("李四", ((TextView) card.findViewById(R.id.invite_name)).getText().toString());

        CollegeMyClassAct classes = Robolectric.buildActivity(CollegeMyClassAct.class).setup().get();
        RecyclerView list = classes.findViewById(R.id.recycler);
        // Exactly one class is expected, which is the paid offline course.
        CollegeRun.waitFor("my class", () -> ((MyClassAdapter) list.getAdapter()).getData().size() == 1);
        assertEquals(2, ((MyClassAdapter) list.getAdapter()).getData().get(0).getItemType());
    }

    /** Clicks the view and returns the screen that it opened. */
    private static Intent open(android.app.Activity activity, int id) {
        CollegeRun.click(activity.findViewById(id));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Fails right here when the click started nothing, instead of passing null on to
        // buildActivity.
        assertNotNull(next);
        return next;
    }
}
