/*
 * Checks the goods screens: the detail page, favourites, the buy flow and the listing menus.
 * Screens are opened either directly (a detail built from a bare ShopGoodInfo) or by tapping a
 * home menu entry in MainActivity and hosting the intent it started. Expected lists come from
 * titles, which filters and sorts the server's own JSON, so the assertions follow the data file
 * rather than fixed counts. items reads titles from the adapter, including rows not laid out,
 * while row finds the on-screen row holding a text for tapping. A new server is started before
 * each test, and some tests edit its data in between screens.
 */
package com.p535311918.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.p535311918.buy.Activity.ChannelWebActivity;
import com.p535311918.buy.Activity.GoodsDetailActivity;
import com.p535311918.buy.Module.common.Activity.ImagePagerActivity;
import com.p535311918.buy.Module.common.Activity.SinglePaneActivity;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.adapter.SimpleAdapter;
import com.p535311918.buy.fragment.CollectFragment;
import com.p535311918.buy.fragment.PanicBuyFragment;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Jobs J7-J13: goods detail, favourites, buying on Taobao and the goods lists. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {
    /**
     * Replaced before every test, so edits such as the limit_type change in j12 stay within one
     * test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @Test
    public void j7DetailShowsPriceCommissionShopPicturesAndGuessLike() throws Exception {
        AppTestSupport.loginAs("13800000000");
        try (ActivityController<GoodsDetailActivity> c = detail(banner("560000001117"))) {
            Activity a = c.get();
            // Waits for both the title and the guess-you-like list before the fixed fields are
            // checked.
            assertTrue(AppTestSupport.waitFor(() -> text(a, R.id.title).startsWith("韩版") && guess(a).getItemCount() > 0));
            assertEquals("¥99.00", text(a, R.id.textview_original));
            assertEquals("30", text(a, R.id.coupon_prise));
            assertEquals("约赚¥16.65", text(a, R.id.money_one));
            assertEquals("韩都衣舍旗舰店", text(a, R.id.shop_name));
            assertEquals(2, ((RecyclerView) a.findViewById(R.id.detail_recycler)).getAdapter().getItemCount());
            assertEquals(2, guess(a).getItemCount());

            // The banner view's first child is its ViewPager; tapping page 0 starts the image
            // pager with all three picture addresses.
            ViewPager banner = (ViewPager) ((ViewGroup) a.findViewById(R.id.roll_view_pager)).getChildAt(0);
            banner.getChildAt(0).performClick();
            Intent pager = shadowOf(a).getNextStartedActivity();
            assertEquals(3, pager.getStringArrayListExtra("image_urls").size());
            try (ActivityController<ImagePagerActivity> p = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup()) {
                assertEquals(3, ((ViewPager) p.get().findViewById(R.id.pager)).getAdapter().getCount());
            }

            a.findViewById(R.id.rl_shop_taobao).performClick();
            // The shop entry opens a list of that shop's goods: those with userid 5001, by
            // goods_index, highest first.
            try (ActivityController<SinglePaneActivity> shop = host(server, shadowOf(a).getNextStartedActivity())) {
                assertTrue(AppTestSupport.waitFor(() -> items(shop.get()).size() == 3));
                assertEquals(titles(server, g -> "5001".equals(g.getString("userid")), "goods_index", false), items(shop.get()));
                row(list(shop.get()), items(shop.get()).get(0)).performClick();
                // The test expects a detail opened from the shop list to hide the video button.
                try (ActivityController<GoodsDetailActivity> d = Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(shop.get()).getNextStartedActivity()).setup()) {
                    assertEquals(View.GONE, d.get().findViewById(R.id.videopaly_btn).getVisibility());
                }
            }
        }
        // For this item the test expects the pictures in the web view, with the picture list
        // hidden.
        try (ActivityController<GoodsDetailActivity> c = detail(banner("560000004468"))) {
            assertTrue(AppTestSupport.waitFor(() -> c.get().findViewById(R.id.detail_recycler).getVisibility() == View.GONE
                    && c.get().findViewById(R.id.webViewNet).getVisibility() == View.VISIBLE));
        }
    }

    @Test
    public void j8CollectShowsInFavouritesAndDeleteRemovesIt() throws Exception {
        AppTestSupport.loginAs("13800000000");
        try (ActivityController<GoodsDetailActivity> c = detail(banner("560000001117"))) {
            assertTrue(AppTestSupport.waitFor(() -> text(c.get(), R.id.title).startsWith("韩版")));
            AppTestSupport.settle(1100);
            c.get().findViewById(R.id.collect_ly).performClick();
            assertTrue(AppTestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinglePaneActivity.class)
                .putExtra("fragmentName", CollectFragment.class.getName());
        try (ActivityController<SinglePaneActivity> c = host(server, intent)) {
            Activity a = c.get();
            assertTrue(AppTestSupport.waitFor(() -> items(a).size() == 3));
            assertEquals("韩版宽松显瘦碎花连衣裙夏季新款", items(a).get(0));
            // collect_gl switches the list into selection; deleting with nothing chosen only shows
            // a toast.
            a.findViewById(R.id.collect_gl).performClick();
            a.findViewById(R.id.delecte).performClick();
            assertEquals("未选择要删除的收藏", ShadowToast.getTextOfLatestToast());
            AppTestSupport.settle(200);
            row(list(a), items(a).get(0)).performClick();
            assertEquals("（1）", text(a, R.id.checked_num));
            a.findViewById(R.id.delecte).performClick();
            // choose_two confirms; the check then covers both the screen and the server's
            // collections array.
            ShadowDialog.getLatestDialog().findViewById(R.id.choose_two).performClick();
            assertTrue(AppTestSupport.waitFor(() -> items(a).size() == 2));
            assertEquals(2, server.data().getJSONArray("collections").size());
            assertFalse(items(a).contains("韩版宽松显瘦碎花连衣裙夏季新款"));
        }
    }

    @Test
    public void j9BuyOpensTaobaoAndUnauthorizedUserIsSentToAuthorize() throws Exception {
        AppTestSupport.loginAs("13800000001");
        try (ActivityController<GoodsDetailActivity> c = detail(banner("560000001117"))) {
            Activity a = c.get();
            assertTrue(AppTestSupport.waitFor(() -> text(a, R.id.title).startsWith("韩版")));
            // This user is not yet authorized, so confirming the buy dialog opens
            // ChannelWebActivity on the OAuth authorize page with the app's client id.
            a.findViewById(R.id.sweepg_ll).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
            assertTrue(AppTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
            Intent auth = shadowOf(a).getNextStartedActivity();
            try (ActivityController<ChannelWebActivity> web = Robolectric.buildActivity(ChannelWebActivity.class, auth).setup()) {
                String url = shadowOf((WebView) web.get().findViewById(R.id.webview)).getLastLoadedUrl();
                assertTrue(url.startsWith("https://oauth.taobao.com/authorize?") && url.contains("client_id=23456789"));
            }

            // Logging in as an authorized user on the same screen makes the next tap hand the
            // coupon address both to AlibcTrade and to the started activity.
            AppTestSupport.loginAs("13800000000");
            AppTestSupport.settle(1100);
            a.findViewById(R.id.sweepg_ll).performClick();
            String coupon = "https://uland.taobao.com/coupon/edetail?itemId=560000001117&relationId=2088000001";
            assertEquals(coupon, AlibcTrade.getLastUrl());
            assertEquals(coupon, shadowOf(a).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void j10HighCommissionAndQualityListsPageAndOpenDetail() throws Exception {
        Intent high;
        Intent quality;
        // The menu intents are captured and MainActivity is closed before the lists are hosted.
        try (ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class).setup()) {
            high = menu(m.get(), "每日高佣榜");
            quality = menu(m.get(), "高佣金");
        }
        try (ActivityController<SinglePaneActivity> c = host(server, high)) {
            // The first page holds 10 goods; after paging to the end the whole list must equal all
            // goods by commission, highest first.
            assertTrue(AppTestSupport.waitFor(() -> items(c.get()).size() == 10));
            assertTrue(pageToEnd(list(c.get())));
            assertEquals(titles(server, g -> true, "commission", false), items(c.get()));
            assertOpensDetail(c.get(), row(list(c.get()), items(c.get()).get(0)), items(c.get()).get(0));
        }
        try (ActivityController<SinglePaneActivity> c = host(server, quality)) {
            assertTrue(AppTestSupport.waitFor(() -> items(c.get()).size() == 6));
            assertEquals(titles(server, tagged("quality"), "goods_index", false), items(c.get()));
        }
    }

    @Test
    public void j11BrandClearancePagesAndOpensDetail() throws Exception {
        Intent intent;
        try (ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class).setup()) {
            intent = menu(m.get(), "品牌特卖");
        }
        try (ActivityController<SinglePaneActivity> c = host(server, intent)) {
            assertTrue(AppTestSupport.waitFor(() -> items(c.get()).size() == 10));
            assertTrue(pageToEnd(list(c.get())));
            assertEquals(titles(server, tagged("qingcang"), "goods_index", false), items(c.get()));
            assertOpensDetail(c.get(), row(list(c.get()), items(c.get()).get(0)), items(c.get()).get(0));
        }
    }

    @Test
    public void j12FlashSaleShowsEachSlotsGoods() throws Exception {
        Intent intent;
        try (ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class).setup()) {
            intent = menu(m.get(), "限时秒杀");
        }
        try (ActivityController<SinglePaneActivity> c = host(server, intent)) {
            Activity a = c.get();
            assertTrue(AppTestSupport.waitFor(() -> items(a).size() > 0));
            // Goods of type 8 are moved to type 0 after the first load, so the third tab is
            // expected to come back empty, which only happens if that tab asks the server again.
            server.data().getJSONArray("goods").stream().map(JSONObject.class::cast).filter(g -> g.getIntValue("limit_type") == 8).forEach(g -> g.put("limit_type", 0));
            TabLayout tabs = a.findViewById(R.id.tl_tab);
            for (int i = 0; i < 5; i++) {
                // Tab i shows limit_type 6 + i, tab 0 is type 6 and tab 4 type 10; a null sort
                // field keeps data order.
                int type = 6 + i;
                tabs.getTabAt(i).select();
                List<String> expected = titles(server, g -> g.getIntValue("limit_type") == type, null, false);
                assertTrue(AppTestSupport.waitFor(() -> expected.equals(items(a))));
            }
            // In this list the tap goes to the row's buy button rather than the row.
            assertOpensDetail(a, row(list(a), items(a).get(0)).findViewById(R.id.buy_button), items(a).get(0));
        }
    }

    @Test
    public void j13PanicBuyListsBySortAndBySlot() throws Exception {
        Intent intent;
        try (ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class).setup()) {
            intent = menu(m.get(), "淘抢购");
        }
        List<String> tqg = titles(server, tagged("tqg"), "goods_index", false);
        try (ActivityController<SinglePaneActivity> c = host(server, intent)) {
            assertTrue(AppTestSupport.waitFor(() -> items(c.get()).size() == 7));
            // The footer result is not asserted here; the full tqg list afterwards shows all pages
            // arrived.
            pageToEnd(list(c.get()));
            assertEquals(tqg, items(c.get()));
            assertOpensDetail(c.get(), row(list(c.get()), tqg.get(0)), tqg.get(0));
        }
        Intent slots = new Intent(RuntimeEnvironment.getApplication(), SinglePaneActivity.class)
                .putExtra("fragmentName", PanicBuyFragment.class.getName());
        try (ActivityController<SinglePaneActivity> c = host(server, slots)) {
            Activity a = c.get();
            // Tab position picks the sort field, e.g. tab 1 sorts by voucher_price, highest first.
            String[] where = {"goods_index", "voucher_price", "coupon_price", "commission"};
            TabLayout tabs = a.findViewById(R.id.tl_tab);
            assertTrue(AppTestSupport.waitFor(() -> items(a).size() == 7));
            // The tab selected on open must be the one labelled 正在抢购; (now + 1) % 4 wraps from tab
            // 3 back to tab 0.
            int now = tabs.getSelectedTabPosition();
            assertEquals("正在抢购", ((TextView) tabs.getTabAt(now).getCustomView().findViewById(R.id.tab_text2)).getText().toString());
            assertEquals(titles(server, tagged("tqg"), where[now], false), items(a));
            tabs.getTabAt((now + 1) % 4).select();
            List<String> next = titles(server, tagged("tqg"), where[(now + 1) % 4], false);
            assertTrue(AppTestSupport.waitFor(() -> next.equals(items(a))));
        }
    }

    /**
     * Only the id and an empty title are set; the detail screen fills the rest from the server,
     * which is why tests wait for the title.
     */
    static ShopGoodInfo banner(String taobaoId) {
        ShopGoodInfo info = new ShopGoodInfo();
        info.setTitle("");
        info.setTaobao_id(taobaoId);
        return info;
    }

    static ActivityController<GoodsDetailActivity> detail(ShopGoodInfo info) {
        // "data" is the same extra assertOpensDetail reads from intents that lists start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("data", info);
        return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup();
    }

    /** Starts the fragment host, holding the server's answers until its first frame is drawn, as on a device. */
    static ActivityController<SinglePaneActivity> host(StubServer server, Intent intent) {
        return AppTestSupport.startScreen(SinglePaneActivity.class, intent);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView.Adapter guess(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.guess_recycler)).getAdapter();
    }

    /**
     * ReUseListView wraps an LRecyclerView; tests read and scroll that inner list.
     */
    static LRecyclerView list(Activity a) {
        return ((ReUseListView) a.findViewById(R.id.mListView)).getListView();
    }

    /** Titles of the goods the activity's list holds, in order. */
    static List<String> items(Activity a) {
        // LRecyclerViewAdapter wraps the real adapter together with header and footer, so the
        // inner adapter's count is goods only, including rows not yet laid out.
        SimpleAdapter<?, ?> inner = (SimpleAdapter<?, ?>) ((LRecyclerViewAdapter) list(a).getAdapter()).getInnerAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < inner.getItemCount(); i++) {
            titles.add(((ShopGoodInfo) inner.getItem(i)).getTitle());
        }
        return titles;
    }

    /** The shown row of a list holding a text. */
    static View row(View root, String text) {
        // Matches the whole text exactly and takes the first hit depth-first, then climbs to the
        // direct child of the RecyclerView; a text not on screen gives an
        // IndexOutOfBoundsException.
        List<View> found = new ArrayList<>();
        find(root, text, found);
        View v = found.get(0);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void find(View v, String text, List<View> found) {
        // A matching TextView is added and not searched further; only ViewGroups are descended.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            found.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    static Intent menu(MainActivity main, String title) throws Exception {
        // Waits for the entry because the home grid fills from a server answer.
        assertTrue(AppTestSupport.waitFor(() -> {
            List<View> found = new ArrayList<>();
            find(main.findViewById(R.id.fl_recycler), title, found);
            return !found.isEmpty();
        }));
        // The click goes to the entry's func_top_ll; the returned intent is left for the caller to
        // host.
        row(main.findViewById(R.id.fl_recycler), title).findViewById(R.id.func_top_ll).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static boolean pageToEnd(LRecyclerView list) throws Exception {
        // Each of four rounds scrolls to the last item, reports an idle scroll and waits for
        // another page, so up to four further pages can load.
        for (int i = 0; i < 4; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppTestSupport.settle(200);
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            AppTestSupport.settle(600);
        }
        List<View> footer = new ArrayList<>();
        // The all-loaded footer text shows paging reached the end; the list then goes back to the
        // top so row can find the first item.
        find(list, "已经全部为你加载完毕", footer);
        list.scrollToPosition(0);
        AppTestSupport.settle(200);
        return !footer.isEmpty();
    }

    private static void assertOpensDetail(Activity a, View tapped, String title) {
        tapped.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(title, ((ShopGoodInfo) next.getSerializableExtra("data")).getTitle());
    }

    static Predicate<JSONObject> tagged(String tag) {
        // A good without a tags array would throw a NullPointerException here.
        return g -> g.getJSONArray("tags").contains(tag);
    }

    /** Titles of the server's goods passing the filter, in data order or sorted by a field (stable, like the server). */
    static List<String> titles(StubServer server, Predicate<JSONObject> filter, String field, boolean asc) {
        // Sorting is stable, so goods with equal values keep data order: commissions 5, 9, 5 give
        // 9, then the first 5, then the second; a null field keeps data order and asc false means
        // highest first.
        Comparator<JSONObject> by = Comparator.comparingDouble(g -> g.getDoubleValue(field));
        return server.data().getJSONArray("goods").toJavaList(JSONObject.class).stream().filter(filter)
                .sorted(field == null ? (x, y) -> 0 : asc ? by : by.reversed())
                .map(g -> g.getString("title")).collect(Collectors.toList());
    }
}
