/*
 * Drives the main screen through start-up, the update dialog, the home feed and its paging, the
 * banner and tile targets, the category tabs and the search flow. All of this runs against the
 * local server. Started activities are not launched by Robolectric, so each test takes the
 * recorded intent and builds the next screen from it. The static helpers read list contents by
 * binding every adapter position, find views by exact text, and tap, scroll and page banners the
 * way a finger would. The helpers are package-visible so other tests can use them.
 */
package com.p535311918.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.p535311918.buy.Activity.BannerWebActivity;
import com.p535311918.buy.Activity.GoodsDetailActivity;
import com.p535311918.buy.Activity.SearchActivity;
import com.p535311918.buy.Activity.WholeNetSearchActivity;
import com.p535311918.buy.Module.common.Activity.SinglePaneActivity;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.contact.SdDirPath;
import com.p535311918.buy.fragment.FenleiFragment;
import com.p535311918.buy.fragment.HomeFragment;
import com.p535311918.buy.fragment.ShoppingListFragment;
import com.p535311918.buy.login.ui.LoginSinglePaneActivity;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.stub.server.StubServer;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs J1-J6: start-up, update, home feed, promo targets, categories, search. */
@RunWith(RobolectricTestRunner.class)
public class StartHomeJobsTest {
    /**
     * Kept so tests can compare screen text with the server's JSON data, such as the version info.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @Test
    public void j1StartTabsAskForLoginAndBackTwiceExits() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // Lets the first network loads and layout finish before any tab is pressed.
            AppTestSupport.settle(1000);
            ViewPager pager = activity.findViewById(R.id.viewPager);
            activity.findViewById(R.id.rl_community).performClick();
            // Without a login, community switches the pager to page 1, but mine leaves it there
            // and starts the login screen instead.
            assertEquals(1, pager.getCurrentItem());
            activity.findViewById(R.id.rl_mine).performClick();
            assertEquals(1, pager.getCurrentItem());
            assertEquals(LoginSinglePaneActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            AppTestSupport.loginAs("13800000000");
            activity.findViewById(R.id.rl_mine).performClick();
            // After logging in, the same click reaches page 4.
            assertEquals(4, pager.getCurrentItem());

            // The first back press only toasts. The second, sent at once, finishes the activity
            // because it falls inside the exit window.
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void j2NewerVersionOpensUpdateDialogAndDownloadsTheApk() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // The version check runs on start, and the dialog appears once the server reports a
            // newer version.
            assertTrue(AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("是否升级到1.1.0版本？", shadowOf(dialog).getTitle().toString());
            // The message is the info of entry 1 in the server's versions array.
            assertEquals(server.data().getJSONArray("versions").getJSONObject(1).getString("info"), shadowOf(dialog).getMessage().toString());
            File apk = new File(SdDirPath.APK_DOWNLOAD_CACHE_PATH + "aolegou_1.1.0.apk");
            // Deleting any earlier copy makes the file checked below the one this download wrote.
            apk.delete();
            // Clears earlier start-up intents, so the first intent to appear is the install
            // request.
            shadowOf(activity).clearNextStartedActivities();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // peek leaves the intent in place, so the get below still receives it.
            assertTrue(AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals(apk.getPath(), install.getData().getPath());
            // The file holds exactly the body the server served for that version.
            assertEquals("APK stand-in: quanshuojia-1.1.0.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void j3HomeFeedFillsFromServerAndPagesUntilTheEnd() throws Exception {
        AppTestSupport.loginAs("13800000000");
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            View newMessageDot = activity.findViewById(R.id.home_new_msg);
            // Waits until the dot is both shown and laid out with a width, which marks the home
            // data as loaded.
            assertTrue(AppTestSupport.waitFor(() -> newMessageDot.isShown() && newMessageDot.getWidth() > 0));
            RecyclerView grid = ((ReUseListView) activity.findViewById(R.id.mListView)).getListView();
            // The first page holds 10 goods.
            assertTrue(AppTestSupport.waitFor(() -> texts(grid, R.id.title).size() == 10));
            assertEquals("韩版宽松显瘦碎花连衣裙夏季新款", texts(grid, R.id.title).get(0));
            TabLayout tabs = activity.findViewById(R.id.xTablayout);
            assertEquals(7, tabs.getTabCount());
            assertEquals("女装", tabs.getTabAt(1).getText().toString());
            // The indicator text shows three banner dots with the first one filled.
            assertTrue(shows(activity.findViewById(R.id.roll_view_pager), "●○○"));
            List<String> tiles = texts(activity.findViewById(R.id.fl_recycler), R.id.item_func_name);
            assertEquals(18, tiles.size());
            assertEquals("淘抢购", tiles.get(0));
            assertEquals(Arrays.asList("三只松鼠每日坚果礼盒750g", "小米移动电源10000mAh", "网红零食大礼包一整箱"),
                    texts(activity.findViewById(R.id.drankList), R.id.title).subList(0, 3));
            // Each scroll to the end loads one more page: 20 after the second page and 21 after
            // the third, which holds one item. The next scroll finds no more and shows the end
            // footer.
            for (int count : new int[]{20, 21}) {
                scrollToEnd(grid);
                assertTrue(AppTestSupport.waitFor(() -> texts(grid, R.id.title).size() == count));
            }
            scrollToEnd(grid);
            assertTrue(AppTestSupport.waitFor(() -> showsAtEnd(grid, "已经全部为你加载完毕")));
        }
    }

    @Test
    public void j4BannersAndTilesOpenTheirTargets() throws Exception {
        AppTestSupport.loginAs("13800000000");
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            assertTrue(AppTestSupport.waitFor(() -> texts(activity.findViewById(R.id.fl_recycler), R.id.item_func_name).size() > 0));
            // Banner 0 carries a goods target, so it opens the detail screen with that item's id.
            tapBanner(activity, R.id.roll_view_pager, 0);
            Intent goods = shadowOf(activity).getNextStartedActivity();
            assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
            assertEquals("560000006702", ((ShopGoodInfo) goods.getSerializableExtra("data")).getTaobao_id());
            tap(find(activity.findViewById(R.id.fl_recycler), "淘抢购"));
            assertEquals("PanicBuyTwoFragment", shadowOf(activity).getNextStartedActivity().getStringExtra("fragmentName"));
            // Banner index 1 of the second banner carries a web target and opens its url.
            tapBanner(activity, R.id.roll_view_pager_banner2, 1);
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(BannerWebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://help.mall.example/activity.html", web.getStringExtra("url"));
            activity.findViewById(R.id.suspension_img).performClick();
            // The floating image passes a fully qualified class name as fragmentName, unlike the
            // tiles.
            assertEquals("com.p535311918.buy.fragment.PKMatchFragment", shadowOf(activity).getNextStartedActivity().getStringExtra("fragmentName"));
        }
    }

    @Test
    public void j5CategoryTabListsItsGoodsAndMenu14OpensFenlei() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            TabLayout tabs = activity.findViewById(R.id.xTablayout);
            assertTrue(AppTestSupport.waitFor(() -> tabs.getTabCount() > 1));
            tabs.getTabAt(1).select();
            // The home screen's fragment is the first fragment in the manager, and it holds one
            // child list per category.
            HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
            // The list of the category named on tab 1 is looked up by its cidName argument.
            RecyclerView list = listOf(home, "女装");
            assertTrue(AppTestSupport.waitFor(() -> texts(list, R.id.title).size() == 3));
            assertEquals(Arrays.asList("韩版宽松显瘦碎花连衣裙夏季新款", "纯棉短袖T恤女宽松百搭上衣", "高腰A字半身裙中长款"), texts(list, R.id.title));

            assertTrue(AppTestSupport.waitFor(() -> find(activity.findViewById(R.id.fl_recycler), "全部分类") != null));
            tap(find(activity.findViewById(R.id.fl_recycler), "全部分类"));
            try (ActivityController<SinglePaneActivity> fenlei = Robolectric.buildActivity(SinglePaneActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup()) {
                Fragment fragment = fenlei.get().getSupportFragmentManager().getFragments().get(0);
                assertTrue(fragment instanceof FenleiFragment);
                // Exactly one child list appears, and its cidName is empty, which is how listOf
                // finds it below.
                assertTrue(AppTestSupport.waitFor(() -> fragment.getChildFragmentManager().getFragments().size() == 1));
                RecyclerView all = listOf(fragment, "");
                assertTrue(AppTestSupport.waitFor(() -> texts(all, R.id.title).size() == 10));
            }
        }
    }

    @Test
    public void j6HomeSearchListsOnlyMatchingGoodsThatOpenTheirDetail() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // Clears start-up intents, so the next recorded intent is the one the search box
            // starts.
            shadowOf(activity).clearNextStartedActivities();
            // The hint text view is not clickable itself, so tap climbs to the clickable search
            // box.
            tap(find(activity.findViewById(R.id.top_search_ll), "搜索商品名称或粘贴宝贝标题"));
            try (ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup()) {
                ((EditText) search.get().findViewById(R.id.search_et)).setText("小米");
                search.get().findViewById(R.id.search_tv).performClick();
                try (ActivityController<WholeNetSearchActivity> result = Robolectric.buildActivity(WholeNetSearchActivity.class,
                        shadowOf(search.get()).getNextStartedActivity()).setup()) {
                    RecyclerView list = ((ReUseListView) result.get().findViewById(R.id.listview_aole)).getListView();
                    assertTrue(AppTestSupport.waitFor(() -> texts(list, R.id.title).size() > 0));
                    // Only goods with the query in their title come back.
                    assertEquals(Arrays.asList("小米移动电源10000mAh", "小米蓝牙耳机Air2 SE"), texts(list, R.id.title));
                    assertTrue(AppTestSupport.waitFor(() -> find(list, "小米移动电源10000mAh") != null));
                    tap(find(list, "小米移动电源10000mAh"));
                    assertEquals(GoodsDetailActivity.class.getName(), shadowOf(result.get()).getNextStartedActivity().getComponent().getClassName());
                    TabLayout sort = result.get().findViewById(R.id.tl_tab);
                    // Selecting tab 1 keeps one order, and selecting it again reverses it; tab 2
                    // then returns the first order.
                    sort.getTabAt(1).select();
                    assertTrue(AppTestSupport.waitFor(() -> texts(list, R.id.title).equals(Arrays.asList("小米移动电源10000mAh", "小米蓝牙耳机Air2 SE"))));
                    sort.getTabAt(1).select();
                    assertTrue(AppTestSupport.waitFor(() -> texts(list, R.id.title).equals(Arrays.asList("小米蓝牙耳机Air2 SE", "小米移动电源10000mAh"))));
                    sort.getTabAt(2).select();
                    assertTrue(AppTestSupport.waitFor(() -> texts(list, R.id.title).equals(Arrays.asList("小米移动电源10000mAh", "小米蓝牙耳机Air2 SE"))));
                }
            }
        }
    }

    /** The titles (text of {@code id}) the list's own adapter shows for each of its items. */
    static List<String> texts(RecyclerView list, int id) {
        // Reads the inner adapter, so header and footer views wrapped around it are not counted.
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter instanceof LRecyclerViewAdapter) {
            adapter = ((LRecyclerViewAdapter) adapter).getInnerAdapter();
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Creates and binds a fresh holder for each position, so every item is read even when
            // it is not laid out on screen. Each item view must hold a TextView with the given id;
            // a null adapter gives an empty list.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    static View find(View view, String text) {
        // Matches the whole text exactly. Children are searched depth-first in order, so the first
        // match wins, and null means none was found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static boolean shows(View view, String text) {
        View found = find(view, text);
        // isShown also requires every ancestor to be visible, so text on a hidden page does not
        // count.
        return found != null && found.isShown();
    }

    /** Taps a view as a finger would: the nearest clickable view from it up takes the click. */
    static void tap(View view) {
        // Climbs parents until one is clickable, so a tap on a plain label reaches its row or
        // button.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Scrolls the list to its last item and lets the scroll come to rest there, as a fling to the end does. */
    static void scrollToEnd(RecyclerView list) throws InterruptedException {
        // scrollToPosition jumps without passing through scroll states, so IDLE is reported by
        // hand once the jump settles. Listeners waiting for the list to come to rest, such as
        // load-more, then fire.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTestSupport.settle(200);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    static boolean showsAtEnd(RecyclerView list, String text) {
        // Brings the last item into view first, so the footer is laid out before its visibility is
        // checked.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return shows(list, text);
    }

    static void tapBanner(Activity activity, int bannerId, int index) {
        Banner banner = activity.findViewById(bannerId);
        banner.stopAutoPlay(); // a finger on the banner stops it turning; its last turn comes to rest
        // Idling one second lets any page change already under way finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The pager keeps an extra page before the first banner, so banner index 0 is page 1 and
        // index 1 is page 2.
        pager.setCurrentItem(index + 1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The child whose left edge equals the pager's scroll offset is the page on screen,
            // and only that page is tapped.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                tap(pager.getChildAt(i));
            }
        }
    }

    /** The goods list of the child ShoppingListFragment showing category {@code cidName}. */
    private static RecyclerView listOf(Fragment parent, String cidName) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            // Matches the child list by its cidName argument; an empty name selects the list whose
            // cidName is empty.
            if (f instanceof ShoppingListFragment && cidName.equals(f.getArguments().getString("cidName"))) {
                return ((ReUseListView) f.getView().findViewById(R.id.mListView)).getListView();
            }
        }
        // Fails the test at once when no child list matches, rather than returning null.
        throw new AssertionError("no list of " + cidName);
    }
}
