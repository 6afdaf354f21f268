/*
 * Walks the account, member, team and agent screens. Each test logs in as a phone number, launches
 * MainActivity or a SinglePaneActivity that hosts a named fragment, clicks views and checks texts,
 * started intents and the StubServer's user records. A screen that a click starts is followed by
 * taking the next started Intent from the activity's shadow and building that activity with open.
 * Each opened screen is held in try-with-resources, so it is torn down before the test goes on.
 * The h2000dp qualifier gives a tall screen, which the size checks on the mine page's rows depend
 * on.
 */
package com.p535311918.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.p535311918.buy.Activity.BannerWebActivity;
import com.p535311918.buy.Module.common.Activity.SinglePaneActivity;
import com.p535311918.buy.Module.common.Dialog.GodeUpGradeDialog;
import com.p535311918.buy.fragment.MakeMoneyFragment;
import com.p535311918.buy.fragment.Member1Fragment;
import com.p535311918.buy.fragment.MemberDiamondFragment;
import com.p535311918.buy.fragment.MemberGoldFragment;
import com.p535311918.buy.fragment.MyFansFragment;
import com.p535311918.buy.fragment.TeamMangerFragment;
import com.p535311918.buy.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Jobs J32-J37: account centre, member levels, make-money plan, fans, team management, become an agent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TeamJobsTest {
    /**
     * Fresh for each test through setUp; user records are read back from it to confirm server-side
     * changes.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @Test
    public void j32MineTabShowsAccountAndRowsOpenTheirScreens() throws Exception {
        // startMain also drains the intents started during setup, so later peeks see only click
        // results.
        try (ActivityController<MainActivity> main = startMain("13800000000")) {
            MainActivity a = main.get();
            a.findViewById(R.id.rl_mine).performClick();
            // Waits on the total money first; the other account fields are read without waiting
            // once it has appeared.
            assertTrue(AppTestSupport.waitFor(() -> "¥ 104.39".equals(text(a, R.id.total_money))));
            assertEquals("127.80", text(a, R.id.save_money));
            assertEquals("13800000000", text(a, R.id.userName));
            assertEquals("邀请码：A8K2M1", text(a, R.id.invite_code));
            assertEquals("王者", text(a, R.id.level));
            a.findViewById(R.id.copy_inivte).performClick();
            assertEquals("已复制到粘贴版", ShadowToast.getTextOfLatestToast());
            assertEquals("A8K2M1", clipboard().getPrimaryClip().getItemAt(0).getText());

            // rows and screens are parallel arrays of 12 entries: clicking rows[i] must open
            // screens[i].
            int[] rows = {R.id.userIcon_setting, R.id.income_ly, R.id.partner_lj_money, R.id.own_order_ll, R.id.fans_ly, R.id.sharefriend_rl,
                    R.id.order_ly, R.id.newcomers_rl, R.id.question_rl, R.id.service_rl, R.id.app_feelback_rl, R.id.about_rl};
            String[] screens = {"SettingActivity", "ConsCommissionActivity", "ConsCommissionActivity", "OwnOrderFragment", "MyFansFragment",
                    "PartnerShareActivity", "CollectFragment", "NovicGuideActivity", "CollegeWebActivity",
                    "CustomerServiceFragment", "AppFeedBackFragment", "AppAboutFragment"};
            assertEquals("累计收益", text(a, R.id.partner_lj_money));
            assertEquals("收藏夹", ((TextView) ((ViewGroup) a.findViewById(R.id.order_ly)).getChildAt(0)).getText().toString());
            for (int i = 0; i < rows.length; i++) {
                View row = a.findViewById(rows[i]);
                // A row must be shown and laid out with a non-zero size, not merely exist in the
                // hierarchy.
                assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
                row.performClick();
                // peek leaves the intent queued, so open(a) below can still take it and build the
                // screen.
                assertTrue(AppTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
                String name = shadowOf(a).peekNextStartedActivity().getStringExtra("fragmentName");
                try (ActivityController<FragmentActivity> screen = open(a)) {
                    // A SinglePaneActivity intent carries the fragmentName; otherwise the started
                    // activity's class is used. Only the part after the last dot is compared, e.g.
                    // "com.p535311918.buy.fragment.MyFansFragment" gives "MyFansFragment".
                    name = name != null ? name : screen.get().getClass().getName();
                    assertEquals(screens[i], name.substring(name.lastIndexOf('.') + 1));
                }
            }

            a.findViewById(R.id.vip_explain).performClick();
            assertEquals(2, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());

            assertEquals(View.VISIBLE, a.findViewById(R.id.banner_ll).getVisibility());
            // The banner view's first child is the ViewPager. instantiateItem for position 3
            // yields the page view, whose click starts BannerWebActivity.
            ViewPager banner = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
            ((View) banner.getAdapter().instantiateItem(banner, 3)).performClick();
            assertTrue(AppTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
            Intent coupon = shadowOf(a).getNextStartedActivity();
            assertEquals(BannerWebActivity.class.getName(), coupon.getComponent().getClassName());
            assertEquals("品牌券", coupon.getStringExtra("title"));
            // The expected url carries uid and relation_id query values, taken from the logged-in
            // user's data in the server.
            assertEquals("http://coupon.mall.example/brand?uid=1&relation_id=2088000001", coupon.getStringExtra("url"));
        }
    }

    @Test
    public void j33MemberTabShowsLevelTabsGiftCopiesAndBuysDiamond() throws Exception {
        try (ActivityController<MainActivity> main = startMain("13800000002")) {
            MainActivity a = main.get();
            a.findViewById(R.id.rl_member).performClick();
            ViewPager pager = member(a).getView().findViewById(R.id.home_pager);
            // The member page fills its adapter asynchronously; three level tabs are expected.
            assertTrue(AppTestSupport.waitFor(() -> pager.getAdapter().getCount() == 3));
            assertEquals("[黄金, 钻石, 王者]", titles(pager));
            View gold = page(a, MemberGoldFragment.class);
            assertTrue(AppTestSupport.waitFor(() -> "1/3".equals(text(gold, R.id.left_num))));
            // Progress 1 matches the "1/3" counter shown above it.
            assertEquals(1, ((ProgressBar) gold.findViewById(R.id.zero_pg)).getProgress());

            gold.findViewById(R.id.gift).performClick();
            try (ActivityController<FragmentActivity> gift = open(a)) {
                gift.get().findViewById(R.id.gift_center).performClick();
                assertTrue(ShadowToast.showedToast("已复制到粘贴版"));
                // The gift screen's copy action puts the account text on the shared clipboard.
                assertEquals("demo_account", clipboard().getText().toString());
            }
            // The latest dialog offers the diamond level; clicking its content must switch the
            // member pager to page 1.
            ShadowDialog.getLatestDialog().findViewById(R.id.diamond_dialog_content).performClick();
            assertEquals(1, pager.getCurrentItem());
            // Lets the diamond page finish creating its view before it is looked up.
            AppTestSupport.settle(300);
            page(a, MemberDiamondFragment.class).findViewById(R.id.buy).performClick();
            try (ActivityController<FragmentActivity> buy = open(a)) {
                assertTrue(AppTestSupport.waitFor(() -> "¥99.00".equals(text(buy.get(), R.id.price_tv))));
                buy.get().findViewById(R.id.buy_tv).performClick();
                // Without the paid flag, the purchase reports failure and user 3's partner value
                // stays 0.
                assertTrue(AppTestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
                assertEquals(0, user("3").getIntValue("partner"));
                // setPaidForTest is a static method reached by reflection, so invoke takes a null
                // receiver. The finally block resets it to false so later tests see unpaid
                // payments.
                Method paid = PayTask.class.getDeclaredMethod("setPaidForTest", boolean.class);
                paid.setAccessible(true);
                paid.invoke(null, true);
                try {
                    buy.get().findViewById(R.id.buy_tv).performClick();
                    assertTrue(AppTestSupport.waitFor(() -> buy.get().isFinishing()));
                } finally {
                    paid.invoke(null, false);
                }
            }
            // After a paid purchase, resuming MainActivity must show a GodeUpGradeDialog.
            main.pause().resume();
            assertTrue(ShadowDialog.getLatestDialog() instanceof GodeUpGradeDialog && ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void j34MakeMoneyPlanShowsFourBarsFromTeamFigures() throws Exception {
        AppTestSupport.loginAs("13800000000");
        try (ActivityController<FragmentActivity> plan = host(MakeMoneyFragment.class.getName(), new Bundle())) {
            FragmentActivity a = plan.get();
            // Counters read "done/needed(unit)"; the first is polled because the team figures load
            // asynchronously.
            assertTrue(AppTestSupport.waitFor(() -> "3/1(人)".equals(text(a, R.id.user_vip_team_nums))));
            assertEquals("钻石", text(a, R.id.userlevel));
            assertEquals("2/3(人)", text(a, R.id.user_zs_a_team_text));
            assertEquals(2, ((ProgressBar) a.findViewById(R.id.user_zs_a_team_pg)).getProgress());
            assertEquals("0/5(人)", text(a, R.id.user_zs_b_team_text));
            assertEquals(5, ((ProgressBar) a.findViewById(R.id.user_zs_b_team_pg)).getMax());
            String money = text(a, R.id.user_zs_c_team_text);
            assertTrue(money.endsWith("/100(元)"));
            // The money bar's progress is the amount before the slash times 100, within 1. For
            // example, "12.34/100(元)" must give a progress of about 1234.
            assertEquals(Double.parseDouble(money.substring(0, money.indexOf('/'))) * 100,
                    ((ProgressBar) a.findViewById(R.id.user_zs_c_team_pg)).getProgress(), 1);
            assertTrue(text(a, R.id.shengji_time).endsWith("/10(月)"));
        }
    }

    @Test
    public void j35MyFansShowCountsLevelListsAndAFansReferrals() throws Exception {
        AppTestSupport.loginAs("13800000000");
        try (ActivityController<FragmentActivity> fans = host(MyFansFragment.class.getName(), new Bundle())) {
            FragmentActivity a = fans.get();
            // Total 6 is the sum of the two counters below: 3 direct plus 3 referred.
            assertTrue(AppTestSupport.waitFor(() -> "6".equals(text(a, R.id.total_fans))));
            ViewGroup counts = a.findViewById(R.id.fl_fans_ll);
            assertEquals("直属粉丝3推荐粉丝3", text(counts.getChildAt(0), R.id.fans_tag) + text(counts.getChildAt(0), R.id.fans_num)
                    + text(counts.getChildAt(1), R.id.fans_tag) + text(counts.getChildAt(1), R.id.fans_num));
            // The hosted fragment is the first one in the activity; its child fragments hold the
            // direct list and then the second list, in that order.
            List<Fragment> lists = a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
            View direct = lists.get(0).getView();
            View second = lists.get(1).getView();
            assertTrue(AppTestSupport.waitFor(() -> item(direct, "阿月") != null && item(second, "小鹿") != null));
            assertEquals("黄金共1位钻石共2位", text(direct, R.id.num_one) + text(direct, R.id.num_two));
            // Only two level counters apply to the direct list, so the third is hidden.
            assertEquals(View.GONE, direct.findViewById(R.id.num_three).getVisibility());
            assertEquals("黄金共3位", text(second, R.id.num_one));
            // Someone listed under team management must not appear among the second-level fans.
            assertNull(item(second, "木子"));

            assertEquals("2", text(item(direct, "阿月"), R.id.people_count));
            assertTrue(item(direct, "阿月").findViewById(R.id.item_num_ll).getHeight() > 0);
            // A row without referrals hides its count, while a row with referrals shows it with a
            // real height.
            assertFalse(item(direct, "大海").findViewById(R.id.people_count).isShown());
            // Clicking the count area opens that fan's own referrals, which list two names and
            // exclude a third.
            item(direct, "阿月").findViewById(R.id.item_num_ll).performClick();
            try (ActivityController<FragmentActivity> referrals = open(a)) {
                View root = referrals.get().findViewById(android.R.id.content);
                assertTrue(AppTestSupport.waitFor(() -> item(root, "晴天") != null && item(root, "小鹿") != null));
                assertNull(item(root, "Coco"));
            }
        }
    }

    @Test
    public void j36TeamManagementUpgradesRemarksDrillsAndSearches() throws Exception {
        AppTestSupport.loginAs("13800000000");
        try (ActivityController<FragmentActivity> team = host(TeamMangerFragment.class.getName(), new Bundle())) {
            FragmentActivity a = team.get();
            // The first child fragment of the hosted team fragment holds the full member list.
            View all = a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0).getView();
            assertTrue(AppTestSupport.waitFor(() -> item(all, "木子") != null && item(all, "阿月") != null && item(all, "大海") != null));
            item(all, "木子").findViewById(R.id.upgrade).performClick();
            // The confirm dialog names the member being upgraded; choose_two confirms it.
            assertEquals("您确定直接给“木子”升级成VIP吗？", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.choose_one));
            ShadowDialog.getLatestDialog().findViewById(R.id.choose_two).performClick();
            assertTrue(AppTestSupport.waitFor(() -> "VIP".equals(text(item(all, "木子"), R.id.level))));
            // The upgrade must be stored server-side as partner 1 on user 3, not only shown in the
            // row.
            assertEquals(1, user("3").getIntValue("partner"));

            item(all, "大海").findViewById(R.id.change_beizhu).performClick();
            try (ActivityController<FragmentActivity> remark = open(a)) {
                ((TextView) remark.get().findViewById(R.id.et_name)).setText("海哥");
                remark.get().findViewById(R.id.submit).performClick();
                assertTrue(AppTestSupport.waitFor(() -> remark.get().isFinishing()));
            }
            // Submitting the remark screen must both update user 6's remark_name and refresh the
            // row's label.
            assertEquals("海哥", user("6").getString("remark_name"));
            assertTrue(AppTestSupport.waitFor(() -> "海哥".equals(text(item(all, "大海"), R.id.beizhu))));

            item(all, "阿月").findViewById(R.id.menber).performClick();
            try (ActivityController<FragmentActivity> members = open(a)) {
                View root = members.get().findViewById(android.R.id.content);
                assertTrue(AppTestSupport.waitFor(() -> item(root, "晴天") != null && item(root, "小鹿") != null));
            }

            // Searching from the list opens a screen that shows only matching members.
            all.findViewById(R.id.search).performClick();
            try (ActivityController<FragmentActivity> search = open(a)) {
                View root = search.get().findViewById(android.R.id.content);
                ((TextView) root.findViewById(R.id.search_et)).setText("小鹿");
                root.findViewById(R.id.search_tv).performClick();
                assertTrue(AppTestSupport.waitFor(() -> item(root, "小鹿") != null));
                assertNull(item(root, "木子"));
            }
        }
    }

    @Test
    public void j37BecomeAgentSubmitsTheOrderAndUnpaidUpgradesNothing() throws Exception {
        AppTestSupport.loginAs("13800000002");
        try (ActivityController<FragmentActivity> join = host("JoinAgentFragment", new Bundle())) {
            FragmentActivity a = join.get();
            a.findViewById(R.id.toLevelup).performClick();
            // Taken from the application shadow because the popup is not a dialog.
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(pop.isShowing());
            assertEquals("3.00元升级代理", text(pop.getContentView(), R.id.money_text));
            // Selects the price option before submitting; the payment then fails as unpaid.
            pop.getContentView().findViewById(R.id.money_text).performClick();
            pop.getContentView().findViewById(R.id.submit).performClick();
            assertTrue(AppTestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
            // The order string written into zhifubaoConvert_et is checked for its amount and
            // subject fields.
            assertTrue(text(a, R.id.zhifubaoConvert_et).contains("\"total_amount\":\"99.00\",\"subject\":\"开通合伙人\""));
            assertEquals(0, user("3").getIntValue("partner"));
        }
    }

    /**
     * Ids are 1-based positions in the users array: "3" reads index 2. This holds only while the
     * array stays in id order.
     */
    private JSONObject user(String id) {
        return server.data().getJSONArray("users").getJSONObject(Integer.parseInt(id) - 1);
    }

    /**
     * Logs in before building, so MainActivity starts with that session in place.
     */
    static ActivityController<MainActivity> startMain(String phone) {
        AppTestSupport.loginAs(phone);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Each getNextStartedActivity call removes one queued intent, so the empty loop runs until
        // the queue is empty.
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            continue;
        }
        return main;
    }

    static ActivityController<FragmentActivity> host(String fragmentName, Bundle args) {
        // The args go in first and fragmentName after, so a fragmentName inside args is
        // overwritten.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinglePaneActivity.class).putExtras(args);
        return open(intent.putExtra("fragmentName", fragmentName));
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<FragmentActivity> open(Intent intent) {
        try {
            // Builds whatever class the intent's component names. If the class cannot be found,
            // the test fails with an AssertionError instead of a checked exception.
            return Robolectric.buildActivity((Class<FragmentActivity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static ActivityController<FragmentActivity> open(Activity from) {
        // Consumes the next started intent. If none was started, the intent is null and
        // getComponent throws a NullPointerException.
        return open(shadowOf(from).getNextStartedActivity());
    }

    static Fragment member(MainActivity main) {
        // Returns the first Member1Fragment held by MainActivity's fragment manager, or null if
        // the member tab has not created one.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Member1Fragment) {
                return f;
            }
        }
        return null;
    }

    static View page(MainActivity main, Class<?> page) {
        // Returns the view of the first child fragment of the given type. It throws a
        // NullPointerException when member finds no member fragment.
        for (Fragment c : member(main).getChildFragmentManager().getFragments()) {
            if (page.isInstance(c)) {
                return c.getView();
            }
        }
        return null;
    }

    /**
     * Joins the adapter's page titles as a list string, e.g. "[黄金, 钻石, 王者]".
     */
    static String titles(ViewPager pager) {
        List<CharSequence> l = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            l.add(pager.getAdapter().getPageTitle(i));
        }
        return l.toString();
    }

    /** The list row under {@code root} that shows {@code text}, or null. */
    private static View item(View root, String text) {
        // findViewsWithText matches text that contains the search string, ignoring case. Each
        // match is climbed to the child directly under a RecyclerView; matches outside a list, or
        // rows not shown, are skipped.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            if (v.getParent() instanceof RecyclerView && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    private static ClipboardManager clipboard() {
        // Always the application's clipboard, the same one the screens copy into.
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private static String text(Activity activity, int id) {
        // Searches from the content view, so views in the activity's own layout are found.
        return text(activity.findViewById(android.R.id.content), id);
    }

    static String text(View root, int id) {
        // The id must exist under root and name a TextView; otherwise a NullPointerException or
        // ClassCastException fails the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
