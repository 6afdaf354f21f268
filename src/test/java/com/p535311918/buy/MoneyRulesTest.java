/*
 * Drives the withdrawal screen, the commission screen and two order-list fragments under
 * Robolectric, against the local server that setUp starts, with one test user logged in. The
 * amount tests enter text and read back what the input keeps or which toast it raises. They then
 * read the server's JSON data to show that a refused withdrawal never reached it. The status tests
 * wait for rows to load asynchronously and then match each status label as a whole line of its
 * row's text.
 */
package com.p535311918.buy;

import static com.p535311918.buy.MoneyJobsTest.host;
import static com.p535311918.buy.MoneyJobsTest.row;
import static com.p535311918.buy.MoneyJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import com.p535311918.buy.Activity.CashMoneyActivity;
import com.p535311918.buy.Activity.ConsCommissionActivity;
import com.p535311918.buy.Module.common.Activity.SinglePaneActivity;
import com.p535311918.buy.fragment.ConsComGoodsDetailListFragment;
import com.p535311918.buy.fragment.OwnOrderFragment;
import com.p535311918.buy.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The rules the money jobs rest on: the amount input, the withdrawal checks, the order status labels. */
@RunWith(RobolectricTestRunner.class)
public class MoneyRulesTest {
    /**
     * Kept so tests can read and edit the server's JSON data directly, such as a user's money,
     * without a request.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before loginAs, and every test here runs as that one logged-in
        // user.
        server = AppTestSupport.startServer();
        AppTestSupport.loginAs("13800000000");
    }

    /**
     * Opens the withdrawal screen with a balance extra of "128.50" and type 1, and runs it through
     * setup to a resumed state. That balance is the ceiling the over-balance case steps past by
     * one cent.
     */
    private static ActivityController<CashMoneyActivity> cashMoney() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashMoneyActivity.class).putExtra("cashMoney", "128.50").putExtra("type", 1);
        return Robolectric.buildActivity(CashMoneyActivity.class, intent).setup();
    }

    @Test
    public void amountInputKeepsTwoDecimalsAndOneLeadingZero() {
        try (ActivityController<CashMoneyActivity> c = cashMoney()) {
            EditText input = c.get().findViewById(R.id.inputMoney);
            // Pairs of typed text and the text the filter leaves: a third decimal is dropped, a
            // lone dot gains a leading zero, and "05" collapses to "0".
            String[][] cases = {{"12.345", "12.34"}, {".", "0."}, {"05", "0"}, {"0.5", "0.5"}};
            for (String[] x : cases) {
                input.setText(x[0]);
                // The value is read back at once, so the filter must act synchronously as the text
                // is set.
                assertEquals(x[1], input.getText().toString());
            }
        }
    }

    @Test
    public void withdrawalChecksStopBadAmountsBeforeTheServer() throws Exception {
        try (ActivityController<CashMoneyActivity> c = cashMoney()) {
            EditText input = c.get().findViewById(R.id.inputMoney);
            // Each case must be stopped by a toast on the client: empty input, zero, and 128.51,
            // which is one cent above the 128.50 passed in.
            String[][] cases = {{"", "请输入金额"}, {"0", "提现金额不能为0"}, {"128.51", "余额不足"}};
            for (String[] x : cases) {
                input.setText(x[0]);
                c.get().findViewById(R.id.commit).performClick();
                assertEquals(x[1], ShadowToast.getTextOfLatestToast());
            }
            // After a short settle the server's balance is still 128.50, which shows that none of
            // the three clicks sent a withdrawal.
            AppTestSupport.settle(300);
            assertEquals("128.50", server.data().getJSONArray("users").getJSONObject(0).getString("money"));
        }
        // Lowers the stored balance before the commission screen opens, because that screen reads
        // the balance from the server.
        server.data().getJSONArray("users").getJSONObject(0).put("money", "0.50");
        try (ActivityController<ConsCommissionActivity> c = Robolectric.buildActivity(ConsCommissionActivity.class).setup()) {
            // Waits until the loaded 0.50 is shown, so the click below meets the real balance
            // rather than an empty field.
            assertTrue(AppTestSupport.waitFor(() -> text(c.get(), R.id.freeMoney).equals("0.50")));
            c.get().findViewById(R.id.getMoney).performClick();
            assertEquals("您的余额少于1元,不能提现", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void orderStatusLabels() throws Exception {
        // host wraps the fragment in a SinglePaneActivity, and row returns the text of the row
        // holding the given order number, or null.
        try (ActivityController<SinglePaneActivity> s = host(OwnOrderFragment.class, new Bundle())) {
            View root = s.get().findViewById(android.R.id.content);
            // Both rows are awaited because the list fills asynchronously; the assertions below
            // would otherwise see null.
            assertTrue(AppTestSupport.waitFor(() -> row(root, "180001000015") != null && row(root, "180001000013") != null));
            // The trailing newline ties each label to the end of a line in the row text, so a
            // longer label that starts the same way does not match.
            assertTrue(row(root, "180001000011").contains("已付款\n"));
            assertTrue(row(root, "180001000011").contains("天猫\n"));
            assertTrue(row(root, "180001000013").contains("结算时间："));
            assertTrue(row(root, "180001000015").contains("淘宝\n"));
            assertTrue(row(root, "180001000015").contains("已失效\n"));
        }
        try (ActivityController<SinglePaneActivity> s = host(ConsComGoodsDetailListFragment.class, new Bundle())) {
            View root = s.get().findViewById(android.R.id.content);
            TabLayout tabs = root.findViewById(R.id.tl_tab);
            // Each case is a tab index, an order number and that order's expected status; tab 0 is
            // not checked here.
            String[][] cases = {{"1", "180001000011", "已付款"}, {"2", "180001000013", "已结算"}, {"3", "180001000015", "已失效"}};
            for (String[] x : cases) {
                // Selecting a tab reloads the list, so each row is awaited before its label is
                // checked.
                tabs.getTabAt(Integer.parseInt(x[0])).select();
                assertTrue(AppTestSupport.waitFor(() -> row(root, x[1]) != null));
                assertTrue(row(root, x[1]).contains(x[2] + "\n"));
            }
        }
    }
}
