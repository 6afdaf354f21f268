package com.p535311918.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.p535311918.buy.login.ui.LoginSinglePaneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs J1-J6: start-up, update, home feed, promo targets, categories, search. */
@RunWith(RobolectricTestRunner.class)
public class StartHomeJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void j1StartTabsAskForLoginAndBackTwiceExits() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            AppTestSupport.settle(1000);
            ViewPager pager = activity.findViewById(R.id.viewPager);
            activity.findViewById(R.id.rl_community).performClick();
            assertEquals(1, pager.getCurrentItem());
            activity.findViewById(R.id.rl_mine).performClick();
            assertEquals(1, pager.getCurrentItem());
            assertEquals(LoginSinglePaneActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            AppTestSupport.loginAs("13800000000");
            activity.findViewById(R.id.rl_mine).performClick();
            assertEquals(4, pager.getCurrentItem());

            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(activity.isFinishing());
        }
    }
}
