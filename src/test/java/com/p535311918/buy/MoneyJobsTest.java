/*
 * Robolectric tests that drive the money screens against a stub server: earnings, withdrawal and
 * its history, order lists, the monthly savings report, the income ranking, agent commission and
 * money messages. Each test edits the server's JSON data and logs in through AppTestSupport. It
 * then opens a screen either by clicking from the main screen (fromMain, then follow) or by
 * hosting a fragment in SinglePaneActivity (host), and waits for network results with
 * AppTestSupport.waitFor. Screens are read as text: texts flattens visible TextViews into lines,
 * and row picks the first RecyclerView item that holds a needle.
 */
package com.p535311918.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.p535311918.buy.Activity.BaseMsgActivity;
import com.p535311918.buy.Activity.CashMoneyActivity;
import com.p535311918.buy.Activity.ConsCommissionActivity;
import com.p535311918.buy.Activity.MoneyMsgActivity;
import com.p535311918.buy.Module.common.Activity.SinglePaneActivity;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.fragment.AgentComDetailListFragment;
import com.p535311918.buy.fragment.ConsComGoodsDetailListFragment;
import com.p535311918.buy.fragment.RankingListFragment;
import com.p535311918.buy.fragment.SavingMonthReportFragment;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.pojo.Earnings;
import com.p535311918.buy.stub.server.StubServer;
import com.p535311918.buy.view.ConsCommissionRuleDialog;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs J24-J31: earnings, withdrawal, withdrawal history, orders, savings report, leaderboard, agent commission, money messages. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // startServer supplies the stub whose data() the tests change through user() and the
        // orders array, before logging in.
        server = AppTestSupport.startServer();
    }

    @Test
    public void j24EarningsShowFiguresRulesAndActivityMoneyMovesToBalance() throws Exception {
        // Edits the first user's record on the server before login, so the screen is built from
        // the changed account.
        user(0).put("zs_upgrade_tpye", 3);
        AppTestSupport.loginAs("13800000000");
        // Fetches the same earnings through the service and blocks for the first result, so the
        // four figures below are checked against the server's own values, not fixed numbers.
        Earnings e = RxHttp.getInstance().getCommonService().getIncome("get_users_today", "1").blockingFirst().getData();
        try (ActivityController<ConsCommissionActivity> c = follow(ConsCommissionActivity.class, fromMain(R.id.rl_mine, R.id.income_ly))) {
            ConsCommissionActivity a = c.get();
            int[] figures = {R.id.today_income_money, R.id.yesterday_income_money, R.id.to_month_settlement, R.id.last_month_jiesuan};
            // The figures arrive asynchronously. Waiting until none of the four TextViews is empty
            // keeps them from being read before the request finishes.
            AppTestSupport.waitFor(() -> Arrays.stream(figures).noneMatch(id -> text(a, id).isEmpty()));
            assertEquals("¥" + e.getToday_deal_estimate(), text(a, R.id.today_income_money));
            assertEquals("¥" + e.getYesterday_deal_estimate(), text(a, R.id.yesterday_income_money));
            assertEquals("¥" + e.getMonth_settlement(), text(a, R.id.to_month_settlement));
            assertEquals("¥" + e.getLast_month_settlement(), text(a, R.id.last_month_jiesuan));
            assertEquals("128.50", text(a, R.id.freeMoney));
            assertEquals("¥80.00", text(a, R.id.lj_withdraw));
            int[] rules = {R.id.rule, R.id.today_explain_ll, R.id.yesterday_explain_ll, R.id.month_explain_ll};
            String[] titles = {"规则说明", "今日预估收入说明", "昨日预估收入说明", "月预估收入说明"};
            for (int i = 0; i < rules.length; i++) {
                a.findViewById(rules[i]).performClick();
                // Copied into a local so the lambda captures an effectively final value, since i
                // changes on each turn.
                String title = titles[i];
                assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConsCommissionRuleDialog
                        && title.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString())));
                // Dismisses the dialog through its ok button, so on the next turn getLatestDialog
                // must point at the newly opened dialog to match its title.
                ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
            // Moving the activity money adds 9.90 to the withdrawable balance (128.50 + 9.90 =
            // 138.40), and a toast confirms it.
            a.findViewById(R.id.nine_withDraw).performClick();
            assertTrue(AppTestSupport.waitFor(() -> text(a, R.id.freeMoney).equals("138.40")));
            assertEquals("已加入可提现", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void j25UserWithoutAlipayBindsItThenWithdraws() throws Exception {
        // With this edit to the second user, the first getMoney click opens the account-binding
        // fragment, which is checked through the fragmentName extra.
        user(1).put("is_author", 1);
        AppTestSupport.loginAs("13800000001");
        try (ActivityController<ConsCommissionActivity> c = follow(ConsCommissionActivity.class, fromMain(R.id.rl_mine, R.id.income_ly))) {
            ConsCommissionActivity a = c.get();
            assertTrue(AppTestSupport.waitFor(() -> text(a, R.id.freeMoney).equals("56.20")));
            a.findViewById(R.id.getMoney).performClick();
            Intent bind = shadowOf(a).getNextStartedActivity();
            assertEquals("BindZhiFuBaoFragment", bind.getStringExtra("fragmentName"));
            try (ActivityController<SinglePaneActivity> b = follow(SinglePaneActivity.class, bind)) {
                ((EditText) b.get().findViewById(R.id.alipay_et)).setText("yue@example.com");
                ((EditText) b.get().findViewById(R.id.truename_et)).setText("王月");
                b.get().findViewById(R.id.submit).performClick();
                // Submitting finishes the binding screen once the server answers, so the second
                // getMoney click below opens CashMoneyActivity instead.
                assertTrue(AppTestSupport.waitFor(() -> b.get().isFinishing()));
            }
            a.findViewById(R.id.getMoney).performClick();
            try (ActivityController<CashMoneyActivity> m = follow(CashMoneyActivity.class, shadowOf(a).getNextStartedActivity())) {
                ((EditText) m.get().findViewById(R.id.inputMoney)).setText("20.5");
                m.get().findViewById(R.id.commit).performClick();
                assertTrue(AppTestSupport.waitFor(() -> m.get().isFinishing()));
                // The server balance drops by the amount withdrawn: 56.20 − 20.5 = 35.70. The
                // result screen shows the amount with two decimals and the account masked after
                // its first character.
                assertEquals("35.70", user(1).getString("money"));
                try (ActivityController<SinglePaneActivity> s = follow(SinglePaneActivity.class, shadowOf(m.get()).getNextStartedActivity())) {
                    assertEquals("提现金额：¥20.50", text(s.get(), R.id.money_tv));
                    assertEquals("到账支付宝：y***@example.com", text(s.get(), R.id.account_tv));
                }
            }
        }
    }

    @Test
    public void j26WithdrawalHistoryListsRecordsWithStatusMarks() throws Exception {
        AppTestSupport.loginAs("13800000000");
        // Creates a withdrawal of 12.34 through the service first, so the history holds a record
        // still under review next to the credited ¥20.00 record.
        RxHttp.getInstance().getCommonService().getWithdraw("get_users_put_forward", "1", "12.34", 1).blockingFirst();
        try (ActivityController<ConsCommissionActivity> c = Robolectric.buildActivity(ConsCommissionActivity.class).setup()) {
            c.get().findViewById(R.id.consDetail_ly).performClick();
            try (ActivityController<SinglePaneActivity> r = follow(SinglePaneActivity.class, shadowOf(c.get()).getNextStartedActivity())) {
                View root = r.get().findViewById(android.R.id.content);
                assertTrue(AppTestSupport.waitFor(() -> row(root, "12.34") != null));
                // row joins an item's TextViews with newlines, so the status must sit in the
                // TextView right after the amount. A credit row has a plus sign and no status.
                assertTrue(row(root, "12.34").contains("- ¥12.34\n审核中"));
                assertTrue(row(root, "¥20.00").contains("+ ¥20.00"));
                assertFalse(row(root, "¥20.00").contains("审核中"));
            }
        }
    }

    @Test
    public void j27TeamOrdersByLevelOwnOrdersAndSearchByNumber() throws Exception {
        AppTestSupport.loginAs("13800000000");
        try (ActivityController<ConsCommissionActivity> c = Robolectric.buildActivity(ConsCommissionActivity.class).setup()) {
            c.get().findViewById(R.id.rl_oder_detail).performClick();
            try (ActivityController<SinglePaneActivity> o = follow(SinglePaneActivity.class, shadowOf(c.get()).getNextStartedActivity())) {
                View root = o.get().findViewById(android.R.id.content);
                // Waits for a team order to load before checking the page title at index 1 and the
                // other rows.
                assertTrue(AppTestSupport.waitFor(() -> row(root, "180004000041") != null));
                assertEquals("推荐粉丝订单", ((ViewPager) o.get().findViewById(R.id.viewpager)).getAdapter().getPageTitle(1));
                assertTrue(row(root, "180002000021").startsWith("阿月"));
                // The user's own order is absent from the team orders; it is checked on the
                // own-orders screen below.
                assertNull(row(root, "180001000011"));
            }
        }
        try (ActivityController<SinglePaneActivity> o = follow(SinglePaneActivity.class, fromMain(R.id.rl_mine, R.id.own_order_ll))) {
            View root = o.get().findViewById(android.R.id.content);
            assertTrue(AppTestSupport.waitFor(() -> row(root, "180001000011") != null));
            // findViewById returns the first copy button in the tree, the one in the first shown
            // row, so the clipboard must hold that row's order number.
            root.findViewById(R.id.order_copy_text).performClick();
            ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("180001000011", clip.getText().toString());
            assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        }
        try (ActivityController<SinglePaneActivity> s = host(ConsComGoodsDetailListFragment.class, new Bundle())) {
            View root = s.get().findViewById(android.R.id.content);
            assertTrue(AppTestSupport.waitFor(() -> row(root, "180001000011") != null));
            // Searching with an empty field only shows a prompt toast.
            root.findViewById(R.id.search_btn).performClick();
            assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());
            ((EditText) root.findViewById(R.id.search_et)).setText("180001000014");
            root.findViewById(R.id.search_btn).performClick();
            // Splitting on the order label gives two parts when the label occurs once with text
            // after it, so only the searched order is listed.
            assertTrue(AppTestSupport.waitFor(() -> texts(root).split("订单号: ").length == 2 && row(root, "180001000014") != null));
            RecyclerView list = ((ReUseListView) root.findViewById(R.id.listview_aole)).getListView();
            int items = list.getAdapter().getItemCount();
            // Scrolling to the end of a search result must not page in more rows: after settling,
            // the item count stays the same.
            StartHomeJobsTest.scrollToEnd(list);
            AppTestSupport.settle(1000);
            assertEquals(items, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void j28MonthlySavingsReportSumsOwnOrders() throws Exception {
        AppTestSupport.loginAs("13800000000");
        Bundle args = new Bundle();
        args.putString("title", "月省报告");
        try (ActivityController<SinglePaneActivity> s = host(SavingMonthReportFragment.class, args)) {
            // Both totals are checked once the amount spent has loaded from the server.
            assertTrue(AppTestSupport.waitFor(() -> text(s.get(), R.id.consume_money).equals("¥773.70")));
            assertEquals("¥127.80", text(s.get(), R.id.save_money));
            assertEquals("HI，13800000000", text(s.get(), R.id.user_name));
        }
    }

    @Test
    public void j29IncomeLeaderboardTodayAndWeek() throws Exception {
        // Timestamps on the server are in seconds, hence the division.
        long now = System.currentTimeMillis() / 1000;
        for (Object o : server.data().getJSONArray("orders")) {
            JSONObject x = (JSONObject) o;
            // Orders from user id 6 and the two named order numbers get the current time, and all
            // others are set 40 days back (40 × 86400 seconds). Both rankings below, inType 1 and
            // 2, are expected to show the same figures.
            x.put("ts", "6".equals(x.getString("userid")) || Arrays.asList("180002000021", "180001000018").contains(x.getString("order_sn")) ? now : now - 40 * 86400);
        }
        AppTestSupport.loginAs("13800000000");
        for (int inType = 1; inType <= 2; inType++) {
            Bundle args = new Bundle();
            args.putInt("inType", inType);
            try (ActivityController<SinglePaneActivity> s = host(RankingListFragment.class, args)) {
                View root = s.get().findViewById(android.R.id.content);
                // topMoney and topPhone hold the logged-in user's own figure and phone, with the
                // middle four digits masked.
                assertTrue(AppTestSupport.waitFor(() -> text(s.get(), R.id.topMoney).equals("￥4.00") && row(root, "大海") != null));
                assertEquals("138****0000", text(s.get(), R.id.topPhone));
                // The leading newline is an empty visible TextView before the name, whereas the
                // row checked last starts with the text 3.
                assertEquals("\n大海\n138****0005\n￥33.00\n", row(root, "大海"));
                assertTrue(row(root, "阿月").startsWith("\n阿月") && row(root, "阿月").contains("￥12.00"));
                assertNotNull(row(root, "3\n小券\n138****0000\n￥4.00"));
            }
        }
    }

    @Test
    public void j30AgentCommissionListsByLevel() throws Exception {
        AppTestSupport.loginAs("13800000000");
        // Amounts expected per level, in display order. Level 3 lists the other two joined:
        // "+3.92+1.78" + "+0.69".
        String[] expected = {"+3.92+1.78", "+0.69", "+3.92+1.78+0.69"};
        for (int inType = 1; inType <= 3; inType++) {
            Bundle args = new Bundle();
            // The key is InType with a capital I, unlike the inType that the ranking fragment
            // gets.
            args.putInt("InType", inType);
            try (ActivityController<SinglePaneActivity> s = host(AgentComDetailListFragment.class, args)) {
                View root = s.get().findViewById(android.R.id.content);
                assertTrue(AppTestSupport.waitFor(() -> row(root, "+") != null));
                // Collects every plus-signed amount in the screen text in order, so the check
                // covers both which amounts appear and their order.
                Matcher amounts = Pattern.compile("\\+[0-9.]+").matcher(texts(root));
                StringBuilder shown = new StringBuilder();
                while (amounts.find()) {
                    shown.append(amounts.group());
                }
                assertEquals(expected[inType - 1], shown.toString());
            }
        }
    }

    @Test
    public void j31MoneyMessagesFromMessageHub() throws Exception {
        AppTestSupport.loginAs("13800000000");
        try (ActivityController<BaseMsgActivity> hub = follow(BaseMsgActivity.class, fromMain(R.id.home_msg))) {
            // Opens the money-message list from the hub. The four awaited rows cover an activity
            // reward, a teammate's order, a commission arrival and a refund.
            hub.get().findViewById(R.id.msg_money_rl).performClick();
            try (ActivityController<MoneyMsgActivity> m = follow(MoneyMsgActivity.class, shadowOf(hub.get()).getNextStartedActivity())) {
                View root = m.get().findViewById(android.R.id.content);
                assertTrue(AppTestSupport.waitFor(() -> row(root, "邀请活动奖励9.90元已发放") != null && row(root, "阿月下单") != null
                        && row(root, "您的订单佣金19.60元已到账") != null && row(root, "已退款") != null));
                // A refund row shows the commission deducted and leaves out the price line.
                assertTrue(row(root, "已退款").contains("扣除佣金：9.50") && !row(root, "已退款").contains("价格："));
                assertTrue(row(root, "您的订单佣金19.60元已到账").contains("订单号：180001000011"));
                assertTrue(row(root, "阿月下单").contains("佣金：3.92"));
                assertTrue(row(root, "邀请活动奖励").startsWith("活动奖励"));
            }
        }
    }

    /**
     * Returns the JSONObject held inside the server's users array, so a put on it changes what the
     * server serves.
     */
    private JSONObject user(int index) {
        return server.data().getJSONArray("users").getJSONObject(index);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of the visible TextViews under {@code v}, one a line. */
    static String texts(View v) {
        // An invisible or gone view adds nothing, and neither does anything under it.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            // Each TextView, EditTexts included, adds its text and a newline, so an empty one
            // still adds a blank line.
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup fails the loop condition and adds
        // nothing.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The texts of the first list row under {@code v} that holds {@code needle}, or null. */
    static String row(View v, String needle) {
        // A view whose parent is a RecyclerView is a list item, and its whole text is returned,
        // not just the match. The search runs depth-first in child order, so the first matching
        // item wins.
        if (v.getParent() instanceof RecyclerView && texts(v).contains(needle)) {
            return texts(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String r = row(((ViewGroup) v).getChildAt(i), needle);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /** Starts the screen an Intent of the app names, checking that it is {@code type}. */
    static <T extends Activity> ActivityController<T> follow(Class<T> type, Intent intent) {
        // Checks that the Intent targets exactly type before starting it, so a click that opens
        // another screen fails here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return AppTestSupport.startScreen(type, intent);
    }

    /** Shows a fragment in the app's one-fragment host, as {@code PageToUtil.goToSimpleFragment} does. */
    static ActivityController<SinglePaneActivity> host(Class<?> fragment, Bundle args) {
        // The extras from args are copied first and fragmentName is set after them, so an args
        // entry named fragmentName is overwritten.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinglePaneActivity.class).putExtras(args);
        return follow(SinglePaneActivity.class, intent.putExtra("fragmentName", fragment.getName()));
    }

    /** Clicks the given views of the app's start screen in turn; returns the Intent the last click started. */
    private static Intent fromMain(int... ids) throws Exception {
        // The main screen's controller is closed when the method returns; only the Intent recorded
        // from the clicks is kept.
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            for (int id : ids) {
                // Settling before each click gives the work of the previous step time to finish.
                AppTestSupport.settle(300);
                c.get().findViewById(id).performClick();
            }
            // Takes the Intent recorded for an activity started by the clicks.
            return shadowOf(c.get()).getNextStartedActivity();
        }
    }
}
