/*
 * Drives the message, community, college, help, feedback and AR download screens against the stub
 * server, checking both what they show and what they write back into server.data(). `list` lays
 * out a ReUseListView's RecyclerView tall enough to bind every row, and `row` then reads a bound
 * row. `texts` collects shown text, and `fragment` searches nested fragment managers for a hosted
 * fragment's view. Screens opened by a tap are built from the intent the shadow recorded. The
 * picture proxy is started in setUp and ended in tearDown around every test.
 */
package com.p535311918.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.p535311918.buy.Activity.BaseMsgActivity;
import com.p535311918.buy.Activity.FansMsgActivity;
import com.p535311918.buy.Activity.NovicGuideActivity;
import com.p535311918.buy.Activity.OneFragmentDefaultActivity;
import com.p535311918.buy.Activity.SystemMsgActivity;
import com.p535311918.buy.Module.common.Activity.SinglePaneActivity;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.contact.HtmlPageUrl;
import com.p535311918.buy.fragment.CircleFragment;
import com.p535311918.buy.fragment.CircleSonFragment;
import com.p535311918.buy.fragment.CollegeFragment;
import com.p535311918.buy.pojo.ArChannelItem;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.stub.server.StubServer;
import com.p535311918.buy.utils.ArDownManage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs J46-J50: messages, community, college, service and help, and the community's reply, like, collect and report. */
@RunWith(RobolectricTestRunner.class)
public class MessageCommunityJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        ShareJobsTest.proxyPictures();
    }

    @After
    public void tearDown() {
        ShareJobsTest.endPictures();
    }

    /**
     * Unlike the goods-list version, isShown also requires every ancestor to be visible, and each
     * call builds its own list, which the parent call merges.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The screen's list, laid out tall enough to hold every row. */
    static RecyclerView list(View root) {
        RecyclerView list = ((ReUseListView) root.findViewById(R.id.mListView)).getListView();
        // Sizing to 480 by 20000 binds every row, which row() needs. Call list again after data
        // changes so that newly bound rows are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list;
    }

    static View row(RecyclerView list, int position) {
        // The holder is null, and this throws a NullPointerException, when the position is not
        // among the laid-out rows.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first over each fragment and then its child manager. An id below 0 matches any
     * fragment of the type; otherwise the fragment's "id" argument must equal it. Returns the
     * first match's view, or null.
     */
    static View fragment(FragmentManager fm, Class<?> type, int id) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && (id < 0 || f.getArguments().getInt("id") == id)) {
                return f.getView();
            }
            View found = fragment(f.getChildFragmentManager(), type, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void j46MessageHubShowsDotsPushesFansAndSystemMessages() throws Exception {
        AppTestSupport.loginAs("13800000000");
        try (ActivityController<BaseMsgActivity> c = Robolectric.buildActivity(BaseMsgActivity.class).setup()) {
            BaseMsgActivity a = c.get();
            // Lets the message counters arrive before the three dots are read.
            AppTestSupport.settle(800);
            assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE), dots(a));
            RecyclerView pushes = list(a.findViewById(android.R.id.content));
            assertEquals("[活动公告, 活动公告：双11狂欢节预热开启, 提前加购，11月11日零点领券立减]", texts(row(pushes, 3)).subList(1, 4).toString());
            // Row 1 carries a goods and opens its detail, while row 3 carries a link and opens a
            // web page with it.
            row(pushes, 1).findViewById(R.id.item_ll).performClick();
            assertEquals("560000006702", ((ShopGoodInfo) shadowOf(a).getNextStartedActivity().getSerializableExtra("data")).getTaobao_id());
            row(pushes, 3).findViewById(R.id.item_ll).performClick();
            assertEquals("http://h5.mall.example/activity/1111.html", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
            a.findViewById(R.id.msg_fans_rl).performClick();
            // Each message screen is built from the intent the tap recorded rather than started by
            // the tap itself.
            try (ActivityController<FansMsgActivity> f = Robolectric.buildActivity(FansMsgActivity.class, shadowOf(a).getNextStartedActivity()).setup()) {
                AppTestSupport.settle(500);
                assertEquals("用户138****0005通过您的邀请注册成功", texts(row(list(f.get().findViewById(android.R.id.content)), 1)).get(2));
            }
            a.findViewById(R.id.msg_system_rl).performClick();
            try (ActivityController<SystemMsgActivity> f = Robolectric.buildActivity(SystemMsgActivity.class, shadowOf(a).getNextStartedActivity()).setup()) {
                AppTestSupport.settle(500);
                assertEquals("您申请的50.00元提现已到账，请查收支付宝", texts(row(list(f.get().findViewById(android.R.id.content)), 2)).get(2));
            }
            // Pausing and resuming makes the hub read its counters again; after the fans and
            // system lists were opened, only the money dot stays.
            c.pause().resume();
            AppTestSupport.settle(500);
            assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), dots(a));
        }
    }

    static List<Integer> dots(BaseMsgActivity a) {
        return Arrays.asList(a.findViewById(R.id.money_new_msg).getVisibility(), a.findViewById(R.id.fans_new_msg).getVisibility(),
                a.findViewById(R.id.system_new_msg).getVisibility());
    }

    @Test
    public void j47CommunityShowsPostsOpensGoodsPicturesCopiesAndShares() throws Exception {
        AppTestSupport.loginAs("13800000000");
        // Copies the second post under a new id with a zero timestamp and no goods, so a post
        // without goods is listed too.
        JSONObject noGoods = (JSONObject) server.data().getJSONArray("circles").getJSONObject(1).clone();
        noGoods.put("id", 10);
        noGoods.put("ts", 0L);
        noGoods.put("content", "商品已下架的推广");
        noGoods.put("goods", new ArrayList<>());
        server.data().getJSONArray("circles").add(noGoods);
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity a = c.get();
            AppTestSupport.settle(1000);
            a.findViewById(R.id.rl_community).performClick();
            TabLayout tabs = fragment(a.getSupportFragmentManager(), CircleFragment.class, -1).findViewById(R.id.xTablayout);
            assertEquals("宣传素材", tabs.getTabAt(1).getText());
            // CircleSonFragment instances are told apart by their "id" argument: 1 here, 22 and 21
            // further down, and 23 inside the pager of 2.
            RecyclerView goods = list(fragment(a.getSupportFragmentManager(), CircleSonFragment.class, 1));
            assertTrue(texts(row(goods, 2)).contains("小米蓝牙耳机Air2 SE"));
            assertTrue(texts(row(goods, 3)).contains("商品已下架的推广"));
            row(goods, 1).findViewById(R.id.circle_gooods).performClick();
            assertEquals("560000006702", ((ShopGoodInfo) shadowOf(a).getNextStartedActivity().getSerializableExtra("data")).getTaobao_id());
            row(goods, 1).findViewById(R.id.tv_shart_ll).performClick();
            AppTestSupport.settle(800);
            assertEquals(".Activity.ShareMoneyActivity", shadowOf(a).getNextStartedActivity().getComponent().getShortClassName());
            // Sharing raises the first post's share count on the server to 13.
            assertEquals(13, server.data().getJSONArray("circles").getJSONObject(0).getIntValue("share_count"));

            RecyclerView pictures = list(fragment(a.getSupportFragmentManager(), CircleSonFragment.class, 22));
            row(pictures, 2).findViewById(R.id.long_img).performClick();
            assertEquals(Arrays.asList("http://image.mall.example/circle/6_long.jpg"), shadowOf(a).getNextStartedActivity().getStringArrayListExtra("image_urls"));
            RecyclerView text = list(fragment(a.getSupportFragmentManager(), CircleSonFragment.class, 21));
            row(text, 1).findViewById(R.id.copy_wa_four_ll).performClick();
            assertEquals("会省钱的人都在用券说家：先领券再下单，自己买省钱，分享还能赚佣金！", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
            row(text, 1).findViewById(R.id.copy_comment_four_ll).performClick();
            assertEquals("邀请码填A8K2M1，注册就送新人礼包", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
            row(text, 1).findViewById(R.id.tv_shart_four_ll).performClick();
            // The share popup is the application's latest popup window, and its sinaWeibo button
            // shares the copy text.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sinaWeibo).performClick();
            AppTestSupport.settle(300);
            // The share is checked through the first ShareSDK log line, which must name the target
            // and start with the copy text.
            assertTrue(ShadowLog.getLogsForTag("ShareSDK").get(0).msg.startsWith("SinaWeibo share {text=会省钱的人"));
            assertEquals(9, server.data().getJSONArray("circles").getJSONObject(2).getIntValue("share_count"));

            ((ViewPager) fragment(a.getSupportFragmentManager(), CircleSonFragment.class, 2).findViewById(R.id.viewpager)).setCurrentItem(2);
            AppTestSupport.settle(500);
            // In this player, child 0 is the VideoView and child 4 is the control tapped to start
            // it.
            ViewGroup video = row(list(fragment(a.getSupportFragmentManager(), CircleSonFragment.class, 23)), 1).findViewById(R.id.videoplayer);
            video.getChildAt(4).performClick();
            assertEquals("http://video.mall.example/circle/8.mp4", shadowOf((VideoView) video.getChildAt(0)).getVideoURIString());
        }
    }

    static String dialogText() {
        // Returns the second shown text of the latest dialog's window.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(1);
    }

    @Test
    public void j48CollegeGatesLessonsByLevelPlaysVideosAndGuideOpensLessons() throws Exception {
        AppTestSupport.loginAs("13800000002");
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity a = c.get();
            AppTestSupport.settle(1000);
            a.findViewById(R.id.rl_ar).performClick();
            View college = fragment(a.getSupportFragmentManager(), CollegeFragment.class, -1);
            RecyclerView lessons = list(college);
            // Rows 4 and 2 are gated to different levels, so for this user each opens a dialog
            // instead of a lesson.
            row(lessons, 4).performClick();
            assertEquals("亲，VIP会员和钻石才能查看此内容哦", dialogText());
            row(lessons, 2).performClick();
            assertEquals("亲，钻石才能查看此内容哦", dialogText());
            // The timed lesson row must be shown and laid out with a height before it is tapped to
            // open its page.
            assertTrue(row(lessons, 6).findViewById(R.id.image_time).isShown() && row(lessons, 6).getHeight() > 0);
            row(lessons, 6).performClick();
            assertEquals("http://share.mall.example/college/1.html", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
            ViewGroup player = row(lessons, 5).findViewById(R.id.videoplayer);
            player.getChildAt(4).performClick();
            assertEquals("http://video.mall.example/college/2.mp4", shadowOf((VideoView) player.getChildAt(0)).getVideoURIString());
            ((TabLayout) college.findViewById(R.id.xTablayout)).getTabAt(3).select();
            AppTestSupport.settle(500);
            // list(college) is called again so the rows loaded for tab 3 are laid out before they
            // are counted.
            assertEquals(2 + 2, list(college).getAdapter().getItemCount());

            college.findViewById(R.id.novice_guide).performClick();
            try (ActivityController<NovicGuideActivity> g = Robolectric.buildActivity(NovicGuideActivity.class, shadowOf(a).getNextStartedActivity()).setup()) {
                AppTestSupport.settle(500);
                RecyclerView guides = list(g.get().findViewById(android.R.id.content));
                assertEquals(5 + 2, guides.getAdapter().getItemCount());
                assertTrue(row(guides, 5).findViewById(R.id.image_time).isShown());
                row(guides, 5).performClick();
                assertEquals("http://share.mall.example/guide/1.html", shadowOf(g.get()).getNextStartedActivity().getStringExtra("url"));
            }
        }
    }

    @Test
    public void j49ServiceHelpFeedbackAndAbout() throws Exception {
        AppTestSupport.loginAs("13800000000");
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity a = c.get();
            AppTestSupport.settle(1000);
            a.findViewById(R.id.rl_mine).performClick();
            a.findViewById(R.id.service_rl).performClick();
            try (ActivityController<SinglePaneActivity> s = Robolectric.buildActivity(SinglePaneActivity.class, shadowOf(a).getNextStartedActivity()).setup()) {
                ImageView qr = s.get().findViewById(R.id.iv_qrcode);
                assertTrue(AppTestSupport.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable));
                s.get().findViewById(R.id.copy_wxnum).performClick();
                assertEquals("demo_service_account", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
            }
            a.findViewById(R.id.app_feelback_rl).performClick();
            try (ActivityController<OneFragmentDefaultActivity> s = Robolectric.buildActivity(OneFragmentDefaultActivity.class, shadowOf(a).getNextStartedActivity()).setup()) {
                ((EditText) s.get().findViewById(R.id.feedback_et)).setText("希望增加夜间模式");
                s.get().findViewById(R.id.submit).performClick();
                // Submitting finishes the screen once the server has accepted the feedback.
                assertTrue(AppTestSupport.waitFor(() -> s.get().isFinishing()));
                assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
            }
            a.findViewById(R.id.about_rl).performClick();
            try (ActivityController<OneFragmentDefaultActivity> s = Robolectric.buildActivity(OneFragmentDefaultActivity.class, shadowOf(a).getNextStartedActivity()).setup()) {
                assertEquals("[奥乐购, 版本号：v1.0.0]", texts(s.get().findViewById(R.id.fragment_container)).toString());
            }
        }
        // The help screen is started directly by fragment name, and its three items must open the
        // three help pages in order.
        Intent help = new Intent(RuntimeEnvironment.getApplication(), SinglePaneActivity.class).putExtra("fragmentName", "HelpDirectionsFragment");
        try (ActivityController<SinglePaneActivity> s = Robolectric.buildActivity(SinglePaneActivity.class, help).setup()) {
            List<String> pages = new ArrayList<>();
            for (int id : new int[]{R.id.item1_rl, R.id.item2_rl, R.id.item3_rl}) {
                s.get().findViewById(id).performClick();
                pages.add(shadowOf(s.get()).getNextStartedActivity().getStringExtra("url"));
            }
            assertEquals(Arrays.asList(HtmlPageUrl.Help1Url, HtmlPageUrl.Help1Ur2, HtmlPageUrl.Help1Ur3), pages);
        }
        Intent goods = new Intent(RuntimeEnvironment.getApplication(), OneFragmentDefaultActivity.class)
                .putExtra("fragmentName", "GoodsFeedBackFragment").putExtra("gid", "560000001117");
        try (ActivityController<OneFragmentDefaultActivity> s = Robolectric.buildActivity(OneFragmentDefaultActivity.class, goods).setup()) {
            RadioGroup reasons = s.get().findViewById(R.id.reason_rg);
            // Picks the second reason, whose label becomes the prefix of the stored content
            // checked below.
            reasons.check(reasons.getChildAt(1).getId());
            ((EditText) s.get().findViewById(R.id.feedback_et)).setText("链接打不开");
            s.get().findViewById(R.id.submit).performClick();
            // The app feedback sent earlier is the first record, so a count of two means the goods
            // feedback arrived.
            assertTrue(AppTestSupport.waitFor(() -> server.data().getJSONArray("feedbacks").size() == 2));
        }
        JSONObject feedback = server.data().getJSONArray("feedbacks").getJSONObject(1);
        // Content is the chosen reason followed by the typed text, while the goods id and user id
        // are stored in their own fields.
        assertEquals("商品已下架：链接打不开 560000001117 1", feedback.getString("content") + " " + feedback.getString("gid") + " " + feedback.getString("userid"));
        assertEquals("希望增加夜间模式", server.data().getJSONArray("feedbacks").getJSONObject(0).getString("content"));
    }

    @Test
    public void j50CommunityPostIsLikedCollectedRepliedAndReported() throws Exception {
        AppTestSupport.loginAs("13800000000");
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity a = c.get();
            AppTestSupport.settle(1000);
            a.findViewById(R.id.rl_community).performClick();
            View posts = fragment(a.getSupportFragmentManager(), CircleSonFragment.class, 1);
            // list(posts) is called before each read so that rows re-bound after an update are
            // laid out.
            row(list(posts), 1).findViewById(R.id.tv_praise).performClick();
            assertTrue(AppTestSupport.waitFor(() -> "已赞".equals(((TextView) row(list(posts), 1).findViewById(R.id.tv_praise)).getText().toString())));
            assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
            row(list(posts), 1).findViewById(R.id.tv_collect).performClick();
            assertTrue(AppTestSupport.waitFor(() -> "已收藏".equals(((TextView) row(list(posts), 1).findViewById(R.id.tv_collect)).getText().toString())));
            // Each action leaves a key ending in its action name in the server's marks, and both
            // the like and the collect keys must be there.
            assertTrue(server.data().getJSONObject("marks").keySet().containsAll(Arrays.asList("1/1/dianzhan", "1/1/collect")));

            row(list(posts), 1).findViewById(R.id.tv_reply).performClick();
            // The reply dialog is the latest dialog, and the first child of its custom view is the
            // text box.
            AlertDialog reply = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) ((ViewGroup) reply.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText("已下单，坚果很新鲜");
            reply.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The reply appears in the row once the server has accepted it.
            assertTrue(AppTestSupport.waitFor(() -> row(list(posts), 1).findViewById(R.id.tv_replies).isShown()));
            assertEquals("已下单，坚果很新鲜", ((TextView) row(list(posts), 1).findViewById(R.id.tv_replies)).getText().toString());

            row(list(posts), 1).findViewById(R.id.tv_report).performClick();
            try (ActivityController<OneFragmentDefaultActivity> r = Robolectric.buildActivity(OneFragmentDefaultActivity.class, shadowOf(a).getNextStartedActivity()).setup()) {
                RadioGroup reasons = r.get().findViewById(R.id.reason_rg);
                // Picks the first reason and submits it; the screen finishes once the report is
                // stored.
                reasons.check(reasons.getChildAt(0).getId());
                r.get().findViewById(R.id.submit).performClick();
                assertTrue(AppTestSupport.waitFor(() -> r.get().isFinishing()));
            }
            JSONObject report = server.data().getJSONArray("reports").getJSONObject(0);
            assertEquals("1 1", report.getString("aid") + " " + report.getString("userid"));
        }
    }

    @Test
    public void j50ArChannelDownloadSavesEveryFileItNames() throws Exception {
        // Only the id is set, which is enough for the manager to fetch channel 1's file list.
        ArChannelItem channel = new ArChannelItem();
        channel.setId(1);
        ArDownManage ar = ArDownManage.getInstance();
        ar.getResFileList(RuntimeEnvironment.getApplication(), channel);
        // The download runs in the background, so the check waits until the manager reports
        // channel 1's files in place.
        assertTrue(AppTestSupport.waitFor(() -> ar.checkResExist(1)));
        assertTrue(new File(ar.dataPath + "/1/card.cxp").length() > 0);
        // card.ab must hold the downloaded content rather than a JSON body, which would start with
        // "{".
        assertFalse(new String(Files.readAllBytes(new File(ar.dataPath + "/1/card.ab").toPath()), StandardCharsets.UTF_8).startsWith("{"));
    }
}
