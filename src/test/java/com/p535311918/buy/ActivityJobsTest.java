/*
 * Drives the app's campaign screens under Robolectric against a new StubServer per test: free-buy
 * goods, points and the 淘礼金 exchange, the PK contest and the invite campaign. Each test logs in as
 * a phone number and opens a fragment in SinglePaneActivity. It then uses row to scroll a
 * RecyclerView until a holder is bound, and AppTestSupport.waitFor or settle to run the main
 * looper until the server's answers are shown. Some tests edit the server's JSON before opening a
 * screen (the config hours) or read it back after an action (user scores), so both sides see the
 * same data for the whole test.
 */
package com.p535311918.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.fastjson.JSONObject;
import com.p535311918.buy.Activity.CashMoneyActivity;
import com.p535311918.buy.Module.common.Activity.SinglePaneActivity;
import com.p535311918.buy.fragment.InviteActivityFragment;
import com.p535311918.buy.fragment.PKMatchFragment;
import com.p535311918.buy.fragment.PKRankListFragment;
import com.p535311918.buy.fragment.TljZeroBuyFragment;
import com.p535311918.buy.fragment.ZeroBuyFragment;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.pojo.InteDetailListInfo;
import com.p535311918.buy.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Jobs J38-J41: 0元购, 淘礼金 and points, the PK contest, the invite campaign; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {
    /**
     * Replaced in setUp before every test, so data edits such as the zero-buy hours or score
     * changes are seen only by the test that made them.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before any test calls loginAs, which reaches the server through RxHttp.
        server = AppTestSupport.startServer();
    }

    /**
     * The id must name a TextView in the activity's current layout; an id that is not there gives
     * a NullPointerException rather than a failed assertion.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Collects the view's texts into a new list through GoodsListJobsTest.texts; tests compare the
     * result with fixed lists, so the order it walks in matters.
     */
    static List<String> texts(View v) {
        return GoodsListJobsTest.texts(v, new ArrayList<>());
    }

    /**
     * Scrolls first because a RecyclerView binds holders only for laid-out positions; id 0 returns
     * the whole item view, any other id a view inside it, e.g. row(list, 1, R.id.buy_button) is
     * the second item's button.
     */
    static View row(RecyclerView list, int position, int id) throws Exception {
        list.scrollToPosition(position);
        AppTestSupport.settle(100);
        // If no holder appears within 5 s the test fails here instead of with a
        // NullPointerException on the next line.
        assertTrue(AppTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        View v = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? v : v.findViewById(id);
    }

    /**
     * User ids start at 1 and the JSON array at 0, so user(1) is element 0; this is the server's
     * live object, so reading it after an action sees the updated score.
     */
    JSONObject user(int id) {
        return server.data().getJSONArray("users").getJSONObject(id - 1);
    }

    /**
     * Writes both hours into the server config before the fragment opens, so the screen loads
     * them; the caller owns the returned controller and closes it.
     */
    ActivityController<SinglePaneActivity> zeroBuy(int startHour, int endHour) throws Exception {
        server.data().getJSONObject("config").put("zero_start_hour", startHour);
        server.data().getJSONObject("config").put("zero_end_hour", endHour);
        ActivityController<SinglePaneActivity> c = GoodsListJobsTest.open(server, ZeroBuyFragment.class.getName(), GoodsListJobsTest.titled("0元购"));
        RecyclerView list = c.get().findViewById(R.id.zero_buy_list_recycler);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3));
        return c;
    }

    @Test
    public void j38ZeroBuyListsGoodsWithStartTimeAndGrabs() throws Exception {
        AppTestSupport.loginAs("13800000000");
        // A start of the current hour and an end of 24 puts the campaign in progress; the three
        // time fields then join to the start hour with zero minutes and seconds, e.g. hour 9 gives
        // "09:00:00".
        int hour = LocalTime.now().getHour();
        try (ActivityController<SinglePaneActivity> c = zeroBuy(hour, 24)) {
            SinglePaneActivity a = c.get();
            assertEquals(String.format("%02d", hour) + ":00:00", text(a, R.id.zero_hours) + ":" + text(a, R.id.zero_minute) + ":" + text(a, R.id.zero_second));
            RecyclerView list = a.findViewById(R.id.zero_buy_list_recycler);
            // The second row's first two texts are its title and a stock of 0, the sold-out case.
            assertEquals(Arrays.asList("碧根果奶油味218g", "剩余0"), texts(row(list, 1, 0)).subList(0, 2));
            AppTestSupport.settle(1000);
            row(list, 1, R.id.buy_button).performClick();
            assertTrue(AppTestSupport.waitFor(() -> "该商品已抢光".equals(ShadowToast.getTextOfLatestToast())));
            AppTestSupport.settle(1000);
            // The first row still has stock, so its button offers to grab and a tap starts an
            // activity whose data is the coupon address built from that item and the user's
            // relation id.
            assertEquals("抢购", ((TextView) row(list, 0, R.id.buy_button)).getText());
            row(list, 0, R.id.buy_button).performClick();
            assertTrue(AppTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
            assertEquals("https://uland.taobao.com/coupon/edetail?itemId=560000006702&relationId=2088000001", shadowOf(a).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void zeroBuyGrabsOnlyBetweenStartAndEnd() throws Exception {
        AppTestSupport.loginAs("13800000000");
        // LocalTime hours run 0 to 23, so a start of 24 is never reached and the test expects the
        // "not started" toast.
        try (ActivityController<SinglePaneActivity> c = zeroBuy(24, 24)) {
            row(c.get().findViewById(R.id.zero_buy_list_recycler), 0, R.id.buy_button).performClick();
            assertEquals("活动未开始", ShadowToast.getTextOfLatestToast());
        }
        // With start and end both 0, every hour of the day is at or past the end, so the test
        // expects the "ended" toast and no started activity.
        try (ActivityController<SinglePaneActivity> c = zeroBuy(0, 0)) {
            row(c.get().findViewById(R.id.zero_buy_list_recycler), 0, R.id.buy_button).performClick();
            assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(c.get()).getNextStartedActivity());
        }
    }

    @Test
    public void j39TaoLiJinFromPointsShareAndPointDetails() throws Exception {
        AppTestSupport.loginAs("13800000000");
        Intent tasks;
        try (ActivityController<SinglePaneActivity> c = GoodsListJobsTest.open(server, TljZeroBuyFragment.class.getName(), GoodsListJobsTest.titled(null))) {
            SinglePaneActivity a = c.get();
            RecyclerView list = a.findViewById(R.id.mListView);
            // This user starts with three free buys and the list holds three goods.
            assertTrue(AppTestSupport.waitFor(() -> "3".equals(text(a, R.id.receive_num)) && list.getAdapter().getItemCount() == 3));
            assertEquals("已获得5.0积分", text(a, R.id.integral_text));
            assertEquals(Arrays.asList("网红零食大礼包一整箱", "原价39.90", " ¥0.00", "剩余20", "0元购"), texts(row(list, 0, 0)));
            row(list, 0, R.id.buy_button).performClick();
            // choose_two is the dialog's confirm; the exchange then opens the link carrying the
            // 淘礼金 rights id.
            ShadowDialog.getLatestDialog().findViewById(R.id.choose_two).performClick();
            assertTrue(AppTestSupport.waitFor(() -> String.valueOf(AlibcTrade.getLastUrl()).endsWith("rights_id=TLJ56000000781911")));
            assertEquals(AlibcTrade.getLastUrl(), shadowOf(a).getNextStartedActivity().getDataString());
            // The exchange lowers the user's score on the server to 25.
            assertEquals(25, user(1).getIntValue("score"));

            a.findViewById(R.id.share).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sinaWeibo).performClick();
            // Sharing to the sinaWeibo target in the popup adds 2 points, 25 becomes 27.
            assertTrue(AppTestSupport.waitFor(() -> user(1).getIntValue("score") == 27));
            // Pausing and resuming is what makes the screen fetch again; earned points go from 5.0
            // to 7.0, matching the +2, and free buys drop from 3 to 2.
            c.pause().resume();
            assertTrue(AppTestSupport.waitFor(() -> "已获得7.0积分".equals(text(a, R.id.integral_text)) && "2".equals(text(a, R.id.receive_num))));
            a.findViewById(R.id.go_integral_task).performClick();
            // The task intent is kept and started only after the first screen is closed.
            tasks = shadowOf(a).getNextStartedActivity();
        }
        // Fetches the expected figures through the app's own service, so the expectations follow
        // the server's data rather than fixed numbers.
        InteDetailListInfo figures = RxHttp.getInstance().getCommonService().getIntegralDetail("get_user_score_detail", "1").blockingFirst().getData();
        try (ActivityController<SinglePaneActivity> c = GoodsListJobsTest.start(server, SinglePaneActivity.class, tasks)) {
            SinglePaneActivity a = c.get();
            assertTrue(AppTestSupport.waitFor(() -> String.valueOf(figures.getSum().getScore()).equals(text(a, R.id.total)) && "2".equals(text(a, R.id.receive_num))));
            assertEquals(Arrays.asList("2", "已分享"), Arrays.asList(text(a, R.id.receive_num), text(a, R.id.share_text)));
            a.findViewById(R.id.integral_detail).performClick();
            try (ActivityController<SinglePaneActivity> d = GoodsListJobsTest.start(server, SinglePaneActivity.class, shadowOf(a).getNextStartedActivity())) {
                SinglePaneActivity detail = d.get();
                // The detail screen first shows today's score; selecting the second tab switches
                // the total to the overall sum.
                assertTrue(AppTestSupport.waitFor(() -> String.valueOf(figures.getToday().getScore()).equals(text(detail, R.id.total))));
                ((TabLayout) detail.findViewById(R.id.xTablayout)).getTabAt(1).select();
                assertEquals(String.valueOf(figures.getSum().getScore()), text(detail, R.id.total));
                // indexOfSubList returns -1 when absent and 0 when the run starts the page, so > 0
                // demands each exchange entry with its count and points somewhere after the first
                // text.
                assertTrue(AppTestSupport.waitFor(() -> Collections.indexOfSubList(texts(detail.getWindow().getDecorView()), Arrays.asList("兑换淘礼金", "1", "-10")) > 0
                        && Collections.indexOfSubList(texts(detail.getWindow().getDecorView()), Arrays.asList("兑换淘礼金", "2", "-20")) > 0));
            }
        }
    }

    @Test
    public void underTenPointsGiveNoFreeBuySoTheItemAsksToShare() throws Exception {
        AppTestSupport.loginAs("13800000001");
        try (ActivityController<SinglePaneActivity> c = GoodsListJobsTest.open(server, TljZeroBuyFragment.class.getName(), GoodsListJobsTest.titled(null))) {
            SinglePaneActivity a = c.get();
            RecyclerView list = a.findViewById(R.id.mListView);
            assertTrue(AppTestSupport.waitFor(() -> "8.0/10".equals(text(a, R.id.pg_text)) && list.getAdapter().getItemCount() == 3));
            assertEquals("0", text(a, R.id.receive_num));
            assertEquals("分享给好友", ((TextView) row(list, 1, R.id.buy_button)).getText());
            row(list, 1, R.id.buy_button).performClick();
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
            assertEquals(null, ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void j40PkContestMyRankTopListAndFullRanking() throws Exception {
        AppTestSupport.loginAs("13800000000");
        try (ActivityController<SinglePaneActivity> c = GoodsListJobsTest.open(server, PKMatchFragment.class.getName(), GoodsListJobsTest.titled("PK赛"))) {
            SinglePaneActivity a = c.get();
            assertTrue(AppTestSupport.waitFor(() -> "1".equals(text(a, R.id.total_rangk_tv))));
            assertEquals(Arrays.asList("3", "2", "500"), Arrays.asList(text(a, R.id.total_fans_tv), text(a, R.id.total_valid_fans_tv), text(a, R.id.total_cash_faward_tv)));
            // Two ranking rows flattened in order: phone label, rank, name, invitee count.
            List<String> top = Arrays.asList("手机号码: 13800000000", "1", "小券", "2(人)", "手机号码: 13800000001", "2", "阿月", "2(人)");
            assertTrue(AppTestSupport.waitFor(() -> texts(a.findViewById(R.id.rangk_list_recycler)).equals(top)));
            a.findViewById(R.id.rangk_list_btn).performClick();
            Intent ranking = shadowOf(a).getNextStartedActivity();
            // The full ranking opens in SinglePaneActivity, chosen by the fragmentName extra, and
            // must show the same two rows.
            assertEquals(PKRankListFragment.class.getName(), ranking.getStringExtra("fragmentName"));
            try (ActivityController<SinglePaneActivity> r = GoodsListJobsTest.start(server, SinglePaneActivity.class, ranking)) {
                assertTrue(AppTestSupport.waitFor(() -> texts(r.get().findViewById(R.id.rangk_list_recycler)).equals(top)));
            }
        }
        // loginAs replaces the stored user without restarting the server; this user has no rank,
        // so the test expects "暂无排名" and zero counts.
        AppTestSupport.loginAs("13800000003");
        try (ActivityController<SinglePaneActivity> c = GoodsListJobsTest.open(server, PKMatchFragment.class.getName(), GoodsListJobsTest.titled("PK赛"))) {
            assertTrue(AppTestSupport.waitFor(() -> "暂无排名".equals(text(c.get(), R.id.total_rangk_tv))));
            assertEquals(Arrays.asList("0", "0", "0"), Arrays.asList(text(c.get(), R.id.total_fans_tv), text(c.get(), R.id.total_valid_fans_tv), text(c.get(), R.id.total_cash_faward_tv)));
        }
    }

    @Test
    public void j41InviteCampaignSummaryInviteesAndWithdraw() throws Exception {
        AppTestSupport.loginAs("13800000000");
        try (ActivityController<SinglePaneActivity> c = GoodsListJobsTest.open(server, InviteActivityFragment.class.getName(), GoodsListJobsTest.titled("邀请活动"))) {
            SinglePaneActivity a = c.get();
            // Summary for the first user: 3 invitees, 0.00 withdrawn, 15.00 still to withdraw.
            assertTrue(AppTestSupport.waitFor(() -> text(a, R.id.total).startsWith("您已成功邀请3人，累计提取奖金0.00元，还有15.00元奖金未提现")));
            RecyclerView list = GoodsListJobsTest.list(a.getWindow().getDecorView());
            // Row texts in order: masked phone, amount withdrawn, amount pending, the withdraw
            // label.
            assertEquals(Arrays.asList("138****0005", "0.00", "5.00", "提现"), texts(row(list, 1, 0)));
            row(list, 1, R.id.withdraw).performClick();
            Intent cash = shadowOf(a).getNextStartedActivity();
            assertEquals(CashMoneyActivity.class.getName(), cash.getComponent().getClassName());
            // The pending 5.00 is passed on as "5".
            assertEquals("5", cash.getStringExtra("cashMoney"));
        }
        AppTestSupport.loginAs("13800000001");
        try (ActivityController<SinglePaneActivity> c = GoodsListJobsTest.open(server, InviteActivityFragment.class.getName(), GoodsListJobsTest.titled("邀请活动"))) {
            RecyclerView list = GoodsListJobsTest.list(c.get().getWindow().getDecorView());
            assertTrue(AppTestSupport.waitFor(() -> text(c.get(), R.id.total).startsWith("您已成功邀请2人")));
            // For this user the test expects no activity from the second row and the Alipay
            // binding fragment from the third.
            row(list, 1, R.id.withdraw).performClick();
            assertEquals(null, shadowOf(c.get()).getNextStartedActivity());
            row(list, 2, R.id.withdraw).performClick();
            assertEquals("BindZhiFuBaoFragment", shadowOf(c.get()).getNextStartedActivity().getStringExtra("fragmentName"));
        }
        AppTestSupport.loginAs("13800000003");
        try (ActivityController<SinglePaneActivity> c = GoodsListJobsTest.open(server, InviteActivityFragment.class.getName(), GoodsListJobsTest.titled("邀请活动"))) {
            assertTrue(AppTestSupport.waitFor(() -> text(c.get(), R.id.total).startsWith("您已成功邀请0人")));
        }
    }
}
