/*
 * Checks goods rules on the detail screen and on a sort list against the stub server: commission
 * per partner level, the collect toggle, goods without a price, and re-tapping a sort tab. Goods
 * come from GoodsJobsTest.banner and are opened through GoodsJobsTest.detail, and results are read
 * back from server.data(). Login state set with AppTestSupport.loginAs is not undone within a
 * test, so the order of cases matters.
 */
package com.p535311918.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.p535311918.buy.Activity.GoodsDetailActivity;
import com.p535311918.buy.Module.common.Activity.SinglePaneActivity;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Rules under the goods jobs: commission by partner level, collect toggle, expired goods, sort direction. */
@RunWith(RobolectricTestRunner.class)
public class GoodsRulesTest {
    /**
     * Fresh per test, so collection changes made in one test do not leak into the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @Test
    public void commissionUsesOwnRatioAndShowsNextLevelOrLoginHint() throws Exception {
        // Each case holds the phone to log in as (null for none), the expected own commission text
        // and the expected next-level figure or null. The null case comes first because nothing
        // logs out between cases. With the commission set to 18.50, the figures are 50%, 70% and
        // 90% of it: 9.25, 12.95 and 16.65.
        String[][] cases = {{null, "登录约赚¥9.25", null}, {"13800000001", "约赚¥12.95", "¥16.65"}, {"13800000002", "约赚¥9.25", "¥12.95"}};
        for (String[] c : cases) {
            if (c[0] != null) {
                AppTestSupport.loginAs(c[0]);
            }
            ShopGoodInfo info = GoodsJobsTest.banner("560000001117");
            info.setCommission_price("18.50");
            try (ActivityController<GoodsDetailActivity> d = GoodsJobsTest.detail(info)) {
                Activity a = d.get();
                assertTrue(AppTestSupport.waitFor(() -> c[1].equals(GoodsJobsTest.text(a, R.id.money_one))
                        && (c[2] == null || c[2].equals(GoodsJobsTest.text(a, R.id.money_two)))));
                // The login hint button shows only when no one is logged in.
                assertEquals(c[0] == null ? View.VISIBLE : View.GONE, a.findViewById(R.id.up_zs_login_btn).getVisibility());
            }
        }
    }

    @Test
    public void collectTogglesOffThenOn() throws Exception {
        AppTestSupport.loginAs("13800000000");
        try (ActivityController<GoodsDetailActivity> d = GoodsJobsTest.detail(GoodsJobsTest.banner("560000006702"))) {
            Activity a = d.get();
            assertTrue(AppTestSupport.waitFor(() -> GoodsJobsTest.text(a, R.id.title).startsWith("三只松鼠")));
            // The goods starts out collected for this user, so the first tap removes it and the
            // second adds it back.
            for (String toast : new String[] {"取消收藏", "收藏成功"}) {
                AppTestSupport.settle(1100);
                a.findViewById(R.id.collect_ly).performClick();
                assertTrue(AppTestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
                // After each tap, the server must hold a collection record for owner "1" and this
                // goods exactly when the toast reported success.
                assertEquals("收藏成功".equals(toast), server.data().getJSONArray("collections").toJavaList(JSONObject.class).stream()
                        .anyMatch(x -> "1".equals(x.getString("owner")) && "560000006702".equals(x.getString("taobao"))));
            }
        }
    }

    @Test
    public void goodsWithoutPriceAreExpired() throws Exception {
        AppTestSupport.loginAs("13800000000");
        // This goods has no price, so tapping the buy area must toast the expired message and
        // start no screen.
        try (ActivityController<GoodsDetailActivity> d = GoodsJobsTest.detail(GoodsJobsTest.banner("560009999999"))) {
            AppTestSupport.settle(1100);
            d.get().findViewById(R.id.sweepg_ll).performClick();
            assertEquals("商品已经过期，请联系管理员哦", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(d.get()).getNextStartedActivity());
        }
    }

    @Test
    public void reTappingASortTabTurnsDescendingToAscending() throws Exception {
        // The hosted fragment is named by its simple name here, not by its class name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinglePaneActivity.class)
                .putExtra("fragmentName", "PanicBuyTwoFragment");
        try (ActivityController<SinglePaneActivity> c = GoodsJobsTest.host(server, intent)) {
            Activity a = c.get();
            TabLayout tabs = a.findViewById(R.id.tl_tab);
            assertTrue(AppTestSupport.waitFor(() -> GoodsJobsTest.items(a).size() == 7));
            // Indexed by tab: tab 0 is the default order and is not checked, while tabs 1 to 3
            // sort by voucher price, monthly sales and commission.
            String[] fields = {null, "voucher_price", "m_sale", "commission"};
            for (int tab = 1; tab < 4; tab++) {
                for (boolean asc : new boolean[] {false, true}) {
                    // The first select of a tab sorts descending, and selecting the same tab again
                    // flips the order to ascending.
                    tabs.getTabAt(tab).select();
                    List<String> expected = GoodsJobsTest.titles(server, GoodsJobsTest.tagged("tqg"), fields[tab], asc);
                    // The field and direction go into the failure message to show which case
                    // failed.
                    assertTrue(fields[tab] + asc, AppTestSupport.waitFor(() -> expected.equals(GoodsJobsTest.items(a))));
                }
            }
        }
    }
}
