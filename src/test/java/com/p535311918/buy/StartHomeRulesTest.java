/*
 * Drives MainActivity and WholeNetSearchActivity under Robolectric against a StubServer, then
 * checks screens, started intents, dialogs and stored preferences. Each test first edits the
 * server's JSON data where it needs a different case, for example by removing a versions entry or
 * blanking a coupon price. setUp gives each test a fresh server, so these edits never reach
 * another test. Activities are built through ActivityController inside try-with-resources. Results
 * of asynchronous calls are checked through AppTestSupport.waitFor or after AppTestSupport.settle.
 */
package com.p535311918.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.p535311918.buy.Activity.WholeNetSearchActivity;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.fragment.HighCommissionFragment;
import com.p535311918.buy.login.ui.LoginSinglePaneActivity;
import com.p535311918.buy.stub.server.StubServer;
import com.p535311918.buy.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Rules of the start and home jobs: login gates, the once-a-day ad, the version compare, smart search, search filters and paging's end. */
@RunWith(RobolectricTestRunner.class)
public class StartHomeRulesTest {
    /**
     * Set by setUp; tests read and change its JSON arrays (users, versions, goods) directly before
     * or after launching screens.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so server data edited by one test never leaks into the next.
        server = AppTestSupport.startServer();
    }

    @Test
    public void memberCollegeAndMineTabsOpenOnlyWhenLoggedIn() throws Exception {
        // Order matters: once logged in, the second loop expects tab i to select pager page 2 + i,
        // so rl_member opens page 2, rl_ar page 3 and rl_mine page 4.
        int[] tabs = {R.id.rl_member, R.id.rl_ar, R.id.rl_mine};
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            ViewPager pager = activity.findViewById(R.id.viewPager);
            // Clears intents started during setup, so each getNextStartedActivity in the loop sees
            // only the screen that the tab click started.
            shadowOf(activity).clearNextStartedActivities();
            for (int tab : tabs) {
                activity.findViewById(tab).performClick();
                // While logged out, a click leaves the pager on page 0 and starts the login screen
                // instead.
                assertEquals(0, pager.getCurrentItem());
                assertEquals(LoginSinglePaneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
            AppTestSupport.loginAs("13800000001");
            for (int i = 0; i < tabs.length; i++) {
                activity.findViewById(tabs[i]).performClick();
                // For example, i = 2 (rl_mine) must land on page 4, with no login screen involved.
                assertEquals(2 + i, pager.getCurrentItem());
            }
        }
    }

    @Test
    public void startUpCallsKeepTheRatiosAndTheDeviceToken() throws Exception {
        AppTestSupport.loginAs("13800000000");
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            // The ratios come from a call made after setup, so the test polls for king_ration and
            // reads diamond_ration only once that value is present.
            assertTrue(AppTestSupport.waitFor(() -> "0.9".equals(SharedPreferencesUtils.get(controller.get(), "king_ration", ""))));
            assertEquals("0.7", SharedPreferencesUtils.get(controller.get(), "diamond_ration", ""));
            // The first user in the server data must have gained a device_token field during
            // start-up.
            assertTrue(server.data().getJSONArray("users").getJSONObject(0).containsKey("device_token"));
        }
    }

    @Test
    public void sameVersionShowsNoUpdateDialog() throws Exception {
        // With the second versions entry removed, some dialog must still appear, but no
        // AlertDialog; the test name reads this as no update dialog.
        server.data().getJSONArray("versions").remove(1);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void adDialogShowsThePopupBannerOncePerDay() throws Exception {
        // Same versions edit as above, so only the ad dialog is expected on the first launch.
        server.data().getJSONArray("versions").remove(1);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null));
            Dialog ad = ShadowDialog.getLatestDialog();
            // Clicking the ad image must close the dialog and start a screen whose fragmentName
            // extra names HighCommissionFragment.
            ad.findViewById(R.id.iv_alert_ad_content).performClick();
            assertFalse(ad.isShowing());
            assertEquals(HighCommissionFragment.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getStringExtra("fragmentName"));
        }
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            // getShownDialogs counts dialogs across all launches in this test, so a count still at
            // 1 after a fixed wait means no ad on the second launch.
            AppTestSupport.settle(2000);
            assertEquals(1, ShadowDialog.getShownDialogs().size());
        }
        // Backdating the stored qsj_AD_time moves the last ad into an earlier day, so the third
        // launch shows it again and the count reaches 2.
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "qsj_AD_time", "2000-01-01 00:00:00");
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getShownDialogs().size() == 2));
        }
    }

    @Test
    public void searchCouponSwitchKeepsOnlyGoodsWithACoupon() throws Exception {
        // Zeroing one item's coupon_price means the search shows two titles before the coupon
        // switch and exactly one after it.
        for (Object goods : server.data().getJSONArray("goods")) {
            if ("560000013404".equals(((JSONObject) goods).getString("taobao"))) {
                ((JSONObject) goods).put("coupon_price", "0");
            }
        }
        try (ActivityController<WholeNetSearchActivity> controller = search("小米")) {
            RecyclerView list = ((ReUseListView) controller.get().findViewById(R.id.listview_aole)).getListView();
            assertTrue(AppTestSupport.waitFor(() -> StartHomeJobsTest.texts(list, R.id.title).size() == 2));
            controller.get().findViewById(R.id.coupon_switch_ly).performClick();
            assertTrue(AppTestSupport.waitFor(() -> StartHomeJobsTest.texts(list, R.id.title)
                    .equals(Collections.singletonList("小米移动电源10000mAh"))));
        }
    }

    @Test
    public void searchPagingEndsAtTheServers404() throws Exception {
        try (ActivityController<WholeNetSearchActivity> controller = search("店")) {
            RecyclerView list = ((ReUseListView) controller.get().findViewById(R.id.listview_aole)).getListView();
            // Titles arrive a page at a time: 10, then 20, then 21. The scroll after 21 requests
            // one more page; per the test name, the server answers it with a 404.
            for (int count : new int[]{10, 20, 21}) {
                assertTrue(AppTestSupport.waitFor(() -> StartHomeJobsTest.texts(list, R.id.title).size() == count));
                StartHomeJobsTest.scrollToEnd(list);
            }
            // The end-of-list text must show while the count stays at 21, so the failed request
            // added no rows.
            assertTrue(AppTestSupport.waitFor(() -> StartHomeJobsTest.showsAtEnd(list, "已经全部为你加载完毕")));
            assertEquals(21, StartHomeJobsTest.texts(list, R.id.title).size());
        }
        // A keyword that matches no goods shows the empty-result text somewhere in the window.
        try (ActivityController<WholeNetSearchActivity> controller = search("没有这种商品")) {
            assertTrue(AppTestSupport.waitFor(() -> StartHomeJobsTest.shows(controller.get().getWindow().getDecorView(), "没有找到相关商品")));
        }
    }

    @Test
    public void smartSearchAsksOnlyAboutTextCopiedOutsideTheApp() throws Exception {
        AppTestSupport.loginAs("13800000000");
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            AppTestSupport.settle(500);
            activity.findViewById(R.id.rl_mine).performClick();
            // Copying the invite code puts text on the clipboard from inside the app; the
            // pause/resume below must not raise a new dialog for it.
            activity.findViewById(R.id.copy_inivte).performClick();
            AppTestSupport.settle(200);
            Dialog before = ShadowDialog.getLatestDialog();
            controller.pause().resume();
            // Compared by identity, so this holds whether before is null or an earlier dialog.
            assertTrue(ShadowDialog.getLatestDialog() == before);
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText("小米蓝牙耳机");
            controller.pause().resume();
            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(ask != before && ask.isShowing());
            assertEquals("小米蓝牙耳机", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        }
    }

    /**
     * Returns an already set-up controller; callers close it through try-with-resources.
     */
    private static ActivityController<WholeNetSearchActivity> search(String keyWord) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WholeNetSearchActivity.class).putExtra("keyWord", keyWord);
        return Robolectric.buildActivity(WholeNetSearchActivity.class, intent).setup();
    }
}
