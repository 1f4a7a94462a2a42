/*
 * Robolectric tests that drive the seller's wallet screens against the backend as the seeded
 * seller account. The main test walks one chain of screens: it opens each one, waits until a
 * screen is started, and then follows it with ShopRun.follow. It checks state through widget text
 * and the latest toast. The tests depend on that account starting at 300.00 with no bound card.
 * Three private helpers locate things the screens create on the fly: passwordBox finds the
 * dialog's password field, followWhenStarted waits for a queued start, and list finds the list
 * inside the address selector. ShopRun.closeAll runs after every test.
 */
package com.example.mlxcshopping;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mlxcshopping.Bean.WithDrawalRecordBean;
import com.example.mlxcshopping.ui.activity.AddBankCardInfoAct;
import com.example.mlxcshopping.ui.activity.AddBankPersonAct;
import com.example.mlxcshopping.ui.activity.BankCardAct;
import com.example.mlxcshopping.ui.activity.ChooseBankAct;
import com.example.mlxcshopping.ui.activity.MainShopAccountAct;
import com.example.mlxcshopping.ui.activity.WithDrawalRecordAct;
import com.example.mlxcshopping.ui.activity.WithdrawalAct;
import com.example.mlxcshopping.ui.address.AddressThreeAct;
import com.zalnovan.standin.BackendStandIn;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A verified seller opens the wallet, passes the pay password, binds a bank card (bank picked
 * from the list, SMS code, branch place) and withdraws; the record lists the withdrawal and the
 * balance drops. A wrong password and an amount under the minimum are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopAccountTest {

    /**
     * JUnit runs this after each test, even one that failed, so ShopRun.closeAll always gets its
     * turn.
     */
    @After
    public void closeScreens() {
        ShopRun.closeAll();
    }

    @Test
    public void bindsACardAndWithdraws() throws Exception {
        // The assertions below depend on this account's backend data: a 300.00 balance, at least
        // one earning, no bound card, and pay password 123456.
        ShopRun.signIn(ShopRun.SELLER_PHONE, "seed123456");
        MainShopAccountAct wallet = ShopRun.open(MainShopAccountAct.class, new Intent());
        TextView balance = wallet.findViewById(R.id.count_tv);
        // The balance text is polled instead of read once, because the screen fills it in after it
        // opens.
        ShopRun.waitFor("the balance", () -> "300.00".equals(balance.getText().toString()));
        RecyclerView earnings = wallet.findViewById(R.id.recycler);
        ShopRun.waitFor("the earnings", () -> earnings.getAdapter().getItemCount() > 0);

        ShopRun.click(wallet.findViewById(R.id.withdrawal_tv));
        // Tapping withdraw shows the pay-password dialog. passwordBox returns null until a
        // DialogFragment with a created dialog exists, so the wait polls it.
        ShopRun.waitFor("the password box", () -> passwordBox(wallet) != null);
        EditText password = passwordBox(wallet);
        password.setText("654321");
        // The refusal shows as the box being emptied. The toast is checked only after that, when
        // the refusal has been handled.
        ShopRun.waitFor("the wrong password", () -> password.getText().length() == 0);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // Typing the right password starts WithdrawalAct with no click. followWhenStarted waits
        // until that start is queued before following it.
        password.setText("123456");
        WithdrawalAct withdraw = followWhenStarted(wallet, WithdrawalAct.class);
        ShopRun.waitFor("the withdrawable amount", () -> "300.00".equals(((TextView) withdraw.findViewById(R.id.balance_money)).getText().toString()));

        // no card yet: bind one
        ShopRun.click(withdraw.findViewById(R.id.add_bank_card));
        BankCardAct cards = ShopRun.follow(withdraw, BankCardAct.class);
        // With no card bound, BankCardAct shows its no-card view.
        ShopRun.waitFor("no card", () -> cards.findViewById(R.id.no_card_info).getVisibility() == View.VISIBLE);
        ShopRun.click(cards.findViewById(R.id.right_tv));
        AddBankPersonAct person = ShopRun.follow(cards, AddBankPersonAct.class);
        ((EditText) person.findViewById(R.id.user_name_et)).setText("李四");
        ((EditText) person.findViewById(R.id.bank_number_et)).setText("6228480012345678");
        ShopRun.click(person.findViewById(R.id.choose_bank_tv));
        ChooseBankAct banks = ShopRun.follow(person, ChooseBankAct.class);
        RecyclerView bankList = banks.findViewById(R.id.recycler);
        // The row needs a bound view holder as well as three items in the adapter, because
        // performClick acts on the row's view.
        ShopRun.waitFor("the banks", () -> bankList.getAdapter().getItemCount() == 3 && bankList.findViewHolderForAdapterPosition(0) != null);
        bankList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Going back returns to AddBankPersonAct, whose choose_bank_tv now holds the picked bank's
        // name.
        ShopRun.back();
        assertEquals("中国农业银行", ((TextView) person.findViewById(R.id.choose_bank_tv)).getText().toString());
        ShopRun.click(person.findViewById(R.id.shop_bank_confirm));
        AddBankCardInfoAct info = ShopRun.follow(person, AddBankCardInfoAct.class);
        ((EditText) info.findViewById(R.id.id_number_et)).setText("370112199001011234");
        ((EditText) info.findViewById(R.id.phone_et)).setText(ShopRun.SELLER_PHONE);
        ShopRun.click(info.findViewById(R.id.get_code_tv));
        // The code is read from the backend's last SMS for this phone only after the sent toast
        // appears.
        ShopRun.waitFor("the SMS code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) info.findViewById(R.id.verfy_code_et)).setText(BackendStandIn.lastSmsCode(ShopRun.SELLER_PHONE));
        ShopRun.click(info.findViewById(R.id.address_tv));
        AddressThreeAct place = ShopRun.follow(info, AddressThreeAct.class);
        // The selector holds its list as a child view, so list() digs it out.
        RecyclerView levels = list(place.findViewById(R.id.address));
        // Each tap lists the next level. The test expects the wanted name in row 0, and it waits
        // for that name so it doesn't tap the previous level's first row.
        for (String name : new String[]{"山东省", "济南市", "历城区"}) {
            ShopRun.waitFor(name, () -> levels.findViewHolderForAdapterPosition(0) != null
                    && name.equals(((TextView) levels.findViewHolderForAdapterPosition(0).itemView).getText().toString()));
            levels.findViewHolderForAdapterPosition(0).itemView.performClick();
        }
        // Picking the last level finishes AddressThreeAct.
        ShopRun.waitFor("the picked place", place::isFinishing);
        ShopRun.back();
        ShopRun.click(info.findViewById(R.id.shop_confirm));
        // Confirming starts a WithdrawalAct from info. Its card line joins the bank name with the
        // last four digits of 6228480012345678, giving "(5678)".
        WithdrawalAct withCard = followWhenStarted(info, WithdrawalAct.class);
        assertEquals("添加银行卡成功", ShadowToast.getTextOfLatestToast());
        TextView card = withCard.findViewById(R.id.add_bank_card);
        ShopRun.waitFor("the bound card", () -> "中国农业银行(5678)".equals(card.getText().toString()));

        // The balance is polled again on the new WithdrawalAct before an amount is typed.
        ShopRun.waitFor("the balance", () -> "300.00".equals(((TextView) withCard.findViewById(R.id.balance_money)).getText().toString()));
        EditText amount = withCard.findViewById(R.id.withdrawal_amount_et);
        // 50 is under the 100.00 minimum. The toast is asserted right after the click with no
        // wait, so the refusal happens on the spot.
        amount.setText("50");
        ShopRun.click(withCard.findViewById(R.id.confirm));
        assertEquals("提现金额不得低于100.00元", ShadowToast.getTextOfLatestToast());
        // 120 passes the minimum, so the balance drops from 300.00 to 300.00 - 120 = 180.00.
        amount.setText("120");
        ShopRun.click(withCard.findViewById(R.id.confirm));
        ShopRun.waitFor("the withdrawal", () -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        ShopRun.waitFor("the new balance", () -> "180.00".equals(((TextView) withCard.findViewById(R.id.balance_money)).getText().toString()));

        ShopRun.click(withCard.findViewById(R.id.right_tv));
        WithDrawalRecordAct records = ShopRun.follow(withCard, WithDrawalRecordAct.class);
        RecyclerView recordList = records.findViewById(R.id.recycler);
        ShopRun.waitFor("the record", () -> recordList.getAdapter().getItemCount() > 0);
        @SuppressWarnings("unchecked")
        List<WithDrawalRecordBean.DataBean.ListBean> rows = ((BaseQuickAdapter<WithDrawalRecordBean.DataBean.ListBean, ?>) recordList.getAdapter()).getData();
        assertEquals("120.00", rows.get(0).getWithdrawal_amount());
        // Row 0 is expected to be this withdrawal, with amount 120.00 and state "1".
        assertEquals("1", rows.get(0).getState());

        // the card unbound: the next withdrawal asks for a card
        ShopRun.click(records.findViewById(R.id.back));
        // After the records screen's back arrow, ShopRun.back returns to withCard.
        ShopRun.back();
        ShopRun.click(withCard.findViewById(R.id.add_bank_card));
        BankCardAct bound = ShopRun.follow(withCard, BankCardAct.class);
        // The bound card's screen shows only the last four digits.
        ShopRun.waitFor("the bound card", () -> bound.findViewById(R.id.card_layout_rl).getVisibility() == View.VISIBLE
                && "5678".equals(((TextView) bound.findViewById(R.id.bank_card_number)).getText().toString()));
        // Tapping right unbinds the card and finishes BankCardAct.
        ShopRun.click(bound.findViewById(R.id.right));
        ShopRun.waitFor("the card unbound", bound::isFinishing);
        ShopRun.back();
        // card still points at withCard's view, which now shows the add-card prompt again.
        assertEquals("添加收款银行卡账号", card.getText().toString());
        amount.setText("120");
        ShopRun.click(withCard.findViewById(R.id.confirm));
        // With no card, the withdrawal is refused on the spot, as the toast checked right after
        // the click shows.
        assertEquals("请先选择银行卡信息", ShadowToast.getTextOfLatestToast());
    }

    /** The bank list's back arrow leaves it. */
    @Test
    public void backLeavesTheBankList() throws Exception {
        ShopRun.signIn(ShopRun.SELLER_PHONE, "seed123456");
        ChooseBankAct banks = ShopRun.open(ChooseBankAct.class, new Intent());
        ShopRun.click(banks.findViewById(R.id.back));
        // The back arrow finishes ChooseBankAct right away, with no wait needed.
        assertTrue(banks.isFinishing());
    }

    /** Opened offline, a shop screen shows the error page; refresh, once online, opens it again. */
    @Test
    public void offlineScreenRefreshesWhenBackOnline() throws Exception {
        ShopRun.signIn(ShopRun.SELLER_PHONE, "seed123456");
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        MainShopAccountAct wallet = ShopRun.open(MainShopAccountAct.class, new Intent());
        EmptyLayout error = wallet.findViewById(R.id.emptyLayout);
        // Opened offline, the wallet shows its EmptyLayout error page.
        assertEquals(View.VISIBLE, error.getVisibility());
        error.getErrorView().findViewById(R.id.refresh).performClick();
        // Refreshing while offline starts nothing, so no started activity is queued.
        assertNull("still offline: the page stays", shadowOf(wallet).getNextStartedActivity());
        shadowOf(net).setActiveNetworkInfo(online);
        error.getErrorView().findViewById(R.id.refresh).performClick();
        // Once online, refresh restarts MainShopAccountAct and finishes the current instance.
        assertEquals(MainShopAccountAct.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        assertTrue(wallet.isFinishing());
    }

    /**
     * Returns the password field of the first DialogFragment whose dialog has been created. It
     * returns null when there is none, which waitFor treats as not ready yet.
     */
    private static EditText passwordBox(MainShopAccountAct wallet) {
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return ((DialogFragment) f).getDialog().findViewById(R.id.password_edit);
            }
        }
        return null;
    }

    private static <T extends android.app.Activity> T followWhenStarted(android.app.Activity from, Class<T> screen) throws InterruptedException {
        // peekNextStartedActivity leaves the queued intent in place, so follow can still take it.
        ShopRun.waitFor(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return ShopRun.follow(from, screen);
    }

    /**
     * Only direct children are searched, and the first RecyclerView wins. An AssertionError fails
     * the test when there is none.
     */
    private static RecyclerView list(View selector) {
        ViewGroup group = (ViewGroup) selector;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) group.getChildAt(i);
            }
        }
        throw new AssertionError("no list");
    }
}
