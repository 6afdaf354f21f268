/*
 * Drives goods-list screens against the stub server: each test opens a screen, pages its list to
 * the end and compares the goods titles shown with an order computed from the server's own data.
 * `open` builds a SinglePaneActivity intent that names the fragment to host, and `list` or `tab`
 * finds the LRecyclerView to drive. `pageToEnd` then loads every page and lays all rows out, after
 * which `tap` clicks a row and returns the intent it started for `detailOf` to read. `tap` must
 * come after `pageToEnd`, since only laid-out rows have a view holder to click.
 */
package com.p535311918.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.p535311918.buy.Activity.BigNameListActivity;
import com.p535311918.buy.Activity.GoodsDetailActivity;
import com.p535311918.buy.Activity.HealthBigNameListActivity;
import com.p535311918.buy.Module.common.Activity.SinglePaneActivity;
import com.p535311918.buy.fragment.AllBigNameFragment;
import com.p535311918.buy.fragment.BigNameGoodsFragment;
import com.p535311918.buy.fragment.HealthCaseParentFragment;
import com.p535311918.buy.fragment.HealthHomeFragment;
import com.p535311918.buy.fragment.JHSParentFragment;
import com.p535311918.buy.fragment.OfficialRecomFragment;
import com.p535311918.buy.fragment.ShortVideoFragment;
import com.p535311918.buy.fragment.SingleGoodsListFragment;
import com.p535311918.buy.fragment.TwentyFourHotGoodsFragment;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Jobs J14-J19: goods lists opened from the menu, brands and health goods. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListJobsTest {
    /**
     * Started fresh before each test; its data() is both what the app loads and what the expected
     * lists are computed from.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    /**
     * Delegates the screen start to AppTestSupport.startScreen; the server argument is not used
     * here.
     */
    static <T extends Activity> ActivityController<T> start(StubServer server, Class<T> type, Intent intent) {
        return AppTestSupport.startScreen(type, intent);
    }

    /**
     * The args bundle is added as extras first and "fragmentName" after it, so an args entry with
     * that key would be overwritten by the hosted fragment's class name.
     */
    static ActivityController<SinglePaneActivity> open(StubServer server, String fragment, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinglePaneActivity.class).putExtras(args);
        return start(server, SinglePaneActivity.class, intent.putExtra("fragmentName", fragment));
    }

    static Bundle titled(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        return args;
    }

    /**
     * Pre-order walk: a view's own text comes before its children's, so for a vertical list the
     * result follows reading order. Visibility is checked on each TextView alone, not on its
     * parents, and texts are appended to the caller's list.
     */
    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /**
     * Depth-first search for the first LRecyclerView. Once v is itself an LRecyclerView the loop
     * condition stops the descent, so a list nested inside another list is never returned; null
     * means the subtree holds none.
     */
    static LRecyclerView list(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount() && !(v instanceof LRecyclerView); i++) {
            LRecyclerView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return v instanceof LRecyclerView ? (LRecyclerView) v : null;
    }

    /**
     * Searches the child fragments of the activity's first fragment for the first one the
     * predicate accepts. If none matches, get() throws NoSuchElementException, so a tab's fragment
     * must already exist, which is why tests select the tab and settle first.
     */
    static LRecyclerView tab(SinglePaneActivity a, Predicate<Fragment> which) {
        return list(a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()
                .stream().filter(which).findFirst().get().getView());
    }

    /** Titles of the goods with the tag (all goods when null), by the field, highest first, as the server keeps them. */
    List<String> titles(String tag, String field) {
        // Stream.sorted is stable, so goods with equal values keep the order they have in the
        // server's array.
        return server.data().getJSONArray("goods").toJavaList(JSONObject.class).stream()
                .filter(g -> tag == null || g.getJSONArray("tags").contains(tag))
                .sorted(Comparator.comparingDouble((JSONObject g) -> g.getDoubleValue(field)).reversed())
                .map(g -> g.getString("title")).collect(Collectors.toList());
    }

    /** Scrolls to the list's end until no more pages come; then lays all rows out and returns the goods titles shown. */
    List<String> pageToEnd(LRecyclerView list) throws Exception {
        // Counts on this wrapper adapter include the header and footer rows around the inner
        // adapter's goods.
        LRecyclerViewAdapter adapter = (LRecyclerViewAdapter) list.getAdapter();
        // Waits for the first page so that the last item read below is the footer.
        assertTrue(AppTestSupport.waitFor(() -> adapter.getInnerAdapter().getItemCount() > 0));
        // The last item is taken to be the footer; its view is cast to TextView so its loading
        // text can be read after each page request.
        TextView footer = (TextView) adapter.onCreateViewHolder(list, adapter.getItemViewType(adapter.getItemCount() - 1)).itemView;
        // n starts at -1, so the body runs at least once, and the loop stops after the first pass
        // that brings no new items. For example, if the first page gives 12 items, the next gives
        // 22 and nothing comes after, the loop runs twice.
        for (int n = -1; n != adapter.getItemCount(); ) {
            n = adapter.getItemCount();
            list.scrollToPosition(n - 1);
            AppTestSupport.settle(100);
            // Reports an idle scroll state after the jump so the list's end-of-list handling runs,
            // then waits until the footer no longer shows the loading text.
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            assertTrue(AppTestSupport.waitFor(() -> !"正在加载...".equals(footer.getText().toString())));
        }
        // A RecyclerView binds only the rows that fit its bounds, so the list is sized 480 by
        // 50000 pixels to bind every row before texts are read and rows are tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 50000);
        // Titles of all goods act as a whitelist: shown texts are trimmed and kept only when they
        // are a goods title, which drops prices, labels and footer text while keeping screen
        // order.
        List<String> all = titles(null, "m_sale");
        return texts(list, new ArrayList<>()).stream().map(String::trim).filter(all::contains).collect(Collectors.toList());
    }

    /**
     * Position is an adapter position, so it counts any rows shown before the goods. An id of 0
     * clicks the whole row, and any other id clicks that view inside the row. Returns the next
     * started intent, or null if the click started none.
     */
    static Intent tap(Activity a, RecyclerView list, int position, int id) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Fails unless the intent opens the goods detail screen, then returns the title of the
     * ShopGoodInfo passed as "data".
     */
    static String detailOf(Intent intent) {
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        return ((ShopGoodInfo) intent.getSerializableExtra("data")).getTitle();
    }

    @Test
    public void j14NineNineCategoriesListTheirGoods() throws Exception {
        Bundle args = titled("9块9");
        args.putInt("type", 2);
        try (ActivityController<SinglePaneActivity> c = open(server, JHSParentFragment.class.getName(), args)) {
            TabLayout tabs = c.get().findViewById(R.id.xTablayout);
            assertTrue(AppTestSupport.waitFor(() -> tabs.getTabCount() == 9));
            assertEquals("美食", tabs.getTabAt(2).getText());
            tabs.getTabAt(2).select();
            AppTestSupport.settle(300);
            // The tab's list fragment is picked by its "cid" argument of 3 rather than by its
            // place among the child fragments.
            LRecyclerView list = tab(c.get(), f -> f.getArguments().getInt("cid") == 3);
            assertEquals(Arrays.asList("网红零食大礼包一整箱", "碧根果奶油味218g", "冷泡茶水果茶组合装"), pageToEnd(list));
            // Position 2 holds the second of the three goods, so this list has one row ahead of
            // its goods.
            assertEquals("碧根果奶油味218g", detailOf(tap(c.get(), list, 2, 0)));
        }
    }

    @Test
    public void j15HotSellersAndRankingByMonthlySales() throws Exception {
        try (ActivityController<SinglePaneActivity> c = open(server, TwentyFourHotGoodsFragment.class.getName(), titled("爆品实时榜"))) {
            LRecyclerView list = list(c.get().getWindow().getDecorView());
            assertEquals(titles("baopin", "m_sale"), pageToEnd(list));
            // Position 2 holds the top seller, which puts two rows ahead of the goods in this
            // list.
            assertEquals(titles("baopin", "m_sale").get(0), detailOf(tap(c.get(), list, 2, 0)));
        }
        Bundle args = titled("排行榜");
        args.putInt("type", SingleGoodsListFragment.TYPE_RANKING);
        try (ActivityController<SinglePaneActivity> c = open(server, SingleGoodsListFragment.class.getName(), args)) {
            LRecyclerView list = list(c.get().getWindow().getDecorView());
            assertEquals(titles(null, "m_sale"), pageToEnd(list));
            // Position 21 holds the goods at index 20, so the ranking list has a single row ahead
            // of its goods.
            assertEquals(titles(null, "m_sale").get(20), detailOf(tap(c.get(), list, 21, 0)));
        }
    }

    @Test
    public void j16OfficialPicksAndTimedSales() throws Exception {
        Intent intent;
        // The main screen only supplies the menu entry's intent and is closed before that intent
        // is started.
        try (ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class).setup()) {
            intent = GoodsJobsTest.menu(m.get(), "官方推荐");
        }
        assertEquals(OfficialRecomFragment.class.getName(), intent.getStringExtra("fragmentName"));
        try (ActivityController<SinglePaneActivity> c = start(server, SinglePaneActivity.class, intent)) {
            LRecyclerView gm = tab(c.get(), f -> "官方推荐".equals(f.getArguments().getString("TypeName")));
            assertEquals(titles("gm", "sort"), pageToEnd(gm));
            // Each row holds two goods, left and right, after one leading row. Row 1 right is
            // therefore index 1, and in the second tab row 3 left is index 4, since row 1 holds
            // indexes 0 and 1 and row 2 holds 2 and 3.
            assertEquals(titles("gm", "sort").get(1), detailOf(tap(c.get(), gm, 1, R.id.right_ly)));
            ((TabLayout) c.get().findViewById(R.id.xTablayout)).getTabAt(1).select();
            // Lets the second tab's fragment be created before tab() looks for it by its
            // "TypeName" argument.
            AppTestSupport.settle(300);
            LRecyclerView times = tab(c.get(), f -> "限时抢购".equals(f.getArguments().getString("TypeName")));
            assertEquals(titles("times", "sort"), pageToEnd(times));
            assertEquals(titles("times", "sort").get(4), detailOf(tap(c.get(), times, 3, R.id.left_ly)));
        }
    }

    @Test
    public void j17ShortVideoGoods() throws Exception {
        try (ActivityController<SinglePaneActivity> c = open(server, ShortVideoFragment.class.getName(), new Bundle())) {
            LRecyclerView list = list(c.get().getWindow().getDecorView());
            assertEquals(Arrays.asList("三只松鼠每日坚果礼盒750g", "哑光丝绒口红显白不易脱色", "小米蓝牙耳机Air2 SE"), pageToEnd(list));
            // The picture side of a row starts the video player with the goods' video url, while
            // the content side opens the goods detail.
            assertEquals("http://video.mall.example/goods/560000006702.mp4", tap(c.get(), list, 1, R.id.left_pic_rl).getStringExtra("url"));
            Intent detail = tap(c.get(), list, 1, R.id.right_content_ly);
            assertEquals("哑光丝绒口红显白不易脱色", detailOf(detail));
            // The captured detail intent is started as its own screen to check the play button
            // shown for goods that have a video.
            try (ActivityController<GoodsDetailActivity> d = start(server, GoodsDetailActivity.class, detail)) {
                assertEquals(View.VISIBLE, d.get().findViewById(R.id.videopaly_btn).getVisibility());
                d.get().findViewById(R.id.videopaly_btn).performClick();
                assertEquals("http://video.mall.example/goods/560000011170.mp4", shadowOf(d.get()).getNextStartedActivity().getStringExtra("url"));
            }
        }
    }

    @Test
    public void j18BrandsAllBrandsAndOneBrandsGoods() throws Exception {
        // Brand names in the order the brand goods list shows them, one goods per brand.
        List<String> brands = Arrays.asList("韩都衣舍", "三只松鼠", "小米", "汤臣倍健", "Swisse");
        try (ActivityController<SinglePaneActivity> c = open(server, BigNameGoodsFragment.class.getName(), titled("大牌好货"))) {
            LRecyclerView list = list(c.get().getWindow().getDecorView());
            assertEquals(Arrays.asList("韩版宽松显瘦碎花连衣裙夏季新款", "三只松鼠每日坚果礼盒750g", "小米蓝牙耳机Air2 SE",
                    "汤臣倍健蛋白粉保健营养粉", "Swisse维生素C泡腾片"), pageToEnd(list));
            // The header strip shows the brand names and no other visible text.
            assertEquals(brands, texts(c.get().findViewById(R.id.fl_head_recycler), new ArrayList<>()));
            // The "more" button at position 3 opens the second brand's goods list, so two rows
            // come before the first brand here.
            Intent brand = tap(c.get(), list, 3, R.id.big_name_more);
            try (ActivityController<BigNameListActivity> b = start(server, BigNameListActivity.class, brand)) {
                LRecyclerView goods = list(b.get().getWindow().getDecorView());
                assertEquals(Arrays.asList("三只松鼠每日坚果礼盒750g", "网红零食大礼包一整箱", "碧根果奶油味218g"), pageToEnd(goods));
                assertEquals("网红零食大礼包一整箱", detailOf(tap(b.get(), goods, 2, 0)));
            }
        }
        // The full brand list must include the five brands shown above, checked after every page
        // has been loaded.
        try (ActivityController<SinglePaneActivity> c = open(server, AllBigNameFragment.class.getName(), new Bundle())) {
            LRecyclerView list = list(c.get().getWindow().getDecorView());
            pageToEnd(list);
            assertTrue(texts(list, new ArrayList<>()).containsAll(brands));
            // The top area of the row at position 5 opens a brand screen keyed by "shopId".
            assertEquals("105", tap(c.get(), list, 5, R.id.list_top_ll).getStringExtra("shopId"));
        }
    }

    @Test
    public void j19HealthCategoriesBrandsAndGoods() throws Exception {
        try (ActivityController<SinglePaneActivity> c = open(server, HealthCaseParentFragment.class.getName(), titled("健康保健"))) {
            TabLayout tabs = c.get().findViewById(R.id.xTablayout);
            // Waits for the three category tabs the server sends.
            assertTrue(AppTestSupport.waitFor(() -> tabs.getTabCount() == 3));
            assertEquals("保健品", tabs.getTabAt(1).getText());
            LRecyclerView home = tab(c.get(), f -> f instanceof HealthHomeFragment);
            assertEquals(Arrays.asList("汤臣倍健蛋白粉保健营养粉", "汤臣倍健深海鱼油软胶囊保健", "复合维生素B族保健片"), pageToEnd(home));
            // The brand strip sits inside the home list, so it is looked up within that list.
            RecyclerView brands = home.findViewById(R.id.fl_head_recycler);
            assertEquals(Arrays.asList("汤臣倍健", "Swisse"), texts(brands, new ArrayList<>()));
            // The brand intent is captured now but started only after the vitamin tab has been
            // checked, so it is kept in a local variable.
            Intent brand = tap(c.get(), brands, 0, R.id.list_top_ll);
            tabs.getTabAt(2).select();
            AppTestSupport.settle(300);
            assertEquals(Arrays.asList("Swisse维生素C泡腾片", "复合维生素B族保健片"),
                    pageToEnd(tab(c.get(), f -> "维生素".equals(f.getArguments().getString("title")))));
            // The captured intent opens the first brand's screen, which lists only that brand's
            // goods.
            try (ActivityController<HealthBigNameListActivity> b = start(server, HealthBigNameListActivity.class, brand)) {
                assertEquals(Arrays.asList("汤臣倍健蛋白粉保健营养粉", "汤臣倍健深海鱼油软胶囊保健"), pageToEnd(list(b.get().getWindow().getDecorView())));
            }
        }
    }
}
