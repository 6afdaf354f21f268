/*
 * Checks the member screen of the main activity: which level pages it offers for the logged-in
 * partner level, the progress figures on the diamond page, and the checks of the remark-name form.
 * After each AppTestSupport.loginAs, showMemberTab leaves the member tab and comes back so the
 * screen reloads the user. It then waits for the expected page count and returns the tab strip.
 */
package com.p535311918.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.p535311918.buy.fragment.MemberDiamondFragment;
import com.p535311918.buy.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Rules of J33-J36: member tabs chosen by partner level, the progress figures they show, the remark name checks. */
@RunWith(RobolectricTestRunner.class)
public class MemberRulesTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @Test
    public void memberTabsFollowPartnerLevel() throws Exception {
        try (ActivityController<MainActivity> main = TeamJobsTest.startMain("13800000001")) {
            MainActivity a = main.get();
            View tabs = showMemberTab(a, 2);
            assertEquals("[钻石, 王者]", TeamJobsTest.titles(TeamJobsTest.member(a).getView().findViewById(R.id.home_pager)));
            // The strip is visible while there is more than one page and hidden when only one
            // remains.
            assertEquals(View.VISIBLE, tabs.getVisibility());

            AppTestSupport.loginAs("13800000000");
            showMemberTab(a, 1);
            assertEquals("[王者]", TeamJobsTest.titles(TeamJobsTest.member(a).getView().findViewById(R.id.home_pager)));
            // `tabs` is the strip from the first visit, so this check relies on the member
            // fragment keeping its view across tab switches.
            assertEquals(View.GONE, tabs.getVisibility());
        }
    }

    @Test
    public void diamondPageProgressCountsFansForGoldAndDiamondFansForDiamond() throws Exception {
        try (ActivityController<MainActivity> main = TeamJobsTest.startMain("13800000002")) {
            MainActivity a = main.get();
            showMemberTab(a, 3);
            View diamond = TeamJobsTest.page(a, MemberDiamondFragment.class);
            // For this user the diamond page shows one of the three invitations it needs.
            assertTrue(AppTestSupport.waitFor(() -> "1/3".equals(TeamJobsTest.text(diamond, R.id.top_num))));
            assertEquals("邀请3人即可开通钻石", TeamJobsTest.text(diamond, R.id.top_text));

            AppTestSupport.loginAs("13800000001");
            showMemberTab(a, 2);
            View vip = TeamJobsTest.page(a, MemberDiamondFragment.class);
            assertTrue(AppTestSupport.waitFor(() -> "0/3".equals(TeamJobsTest.text(vip, R.id.top_num))));
            assertEquals("邀请3个A级钻石会员即可开通王者", TeamJobsTest.text(vip, R.id.top_text));
            // For the two-page user the same page counts diamond members toward the king level (0
            // of 3) and shows a second counter at 2 of 3.
            assertEquals("2/3", TeamJobsTest.text(vip, R.id.left_num));
        }
    }

    @Test
    public void remarkNameMustBeFilledAndNew() throws Exception {
        AppTestSupport.loginAs("13800000000");
        Bundle args = new Bundle();
        // Id "2" is the user at index 1 of the server's "users" array, which the checks below
        // read.
        args.putString("id", "2");
        args.putString("remarname", "阿月姐");
        try (ActivityController<FragmentActivity> remark = TeamJobsTest.host("RemarkNameFragment", args)) {
            FragmentActivity a = remark.get();
            TextView name = a.findViewById(R.id.et_name);
            assertEquals("修改备注", ((TextView) a.findViewById(R.id.submit)).getText().toString());
            // A blank name is refused with a toast.
            name.setText(" ");
            a.findViewById(R.id.submit).performClick();
            assertEquals("请输入昵称备注", ShadowToast.getTextOfLatestToast());
            // The trailing space is trimmed, so this name equals the current remark and is refused
            // as a repeat.
            name.setText("阿月姐 ");
            a.findViewById(R.id.submit).performClick();
            assertEquals("已经是当前备注,不要重复提交", ShadowToast.getTextOfLatestToast());
            // Waits briefly so that any request, had one been sent, would reach the server before
            // its remark is checked as still empty.
            AppTestSupport.settle(300);
            assertEquals("", server.data().getJSONArray("users").getJSONObject(1).getString("remark_name"));
            name.setText("阿月");
            a.findViewById(R.id.submit).performClick();
            assertTrue(AppTestSupport.waitFor(() -> "修改备注成功".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals("阿月", server.data().getJSONArray("users").getJSONObject(1).getString("remark_name"));
        }
    }

    /** Leaves the member tab and comes back, so that it reloads the stored user; waits for {@code count} level tabs. */
    private static View showMemberTab(MainActivity a, int count) throws InterruptedException {
        // Going to the home tab first makes the member tab show again, which reloads the stored
        // user.
        a.findViewById(R.id.rl_homepage).performClick();
        a.findViewById(R.id.rl_member).performClick();
        ViewPager pager = TeamJobsTest.member(a).getView().findViewById(R.id.home_pager);
        assertTrue(AppTestSupport.waitFor(() -> pager.getAdapter().getCount() == count));
        // Gives the pager time to lay out its pages before the strip is looked up.
        AppTestSupport.settle(200);
        return TeamJobsTest.member(a).getView().findViewById(R.id.tab_ll);
    }
}
