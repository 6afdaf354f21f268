/*
 * Checks text and access rules below the share and message screens. These are the invite-code line
 * that ShareMoneyActivity inserts into and removes from the share text, the line GoodsUtil adds to
 * poster text once a user is logged in, the college list's level gate and the message screen's red
 * dots. Each test logs in itself, using one of two test accounts with different invite codes and
 * levels.
 */
package com.p535311918.buy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.p535311918.buy.Activity.BaseMsgActivity;
import com.p535311918.buy.Activity.ShareMoneyActivity;
import com.p535311918.buy.Module.common.Activity.SinglePaneActivity;
import com.p535311918.buy.pojo.ImageInfo;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.utils.GoodsUtil;
import com.p535311918.buy.utils.action.MyAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rules under the share and message jobs: the 淘口令 text's invite code, the poster's text, the college level gate, the red dots. */
@RunWith(RobolectricTestRunner.class)
public class ShareMessageRulesTest {

    @Before
    public void setUp() throws Exception {
        // There is no login here: one test needs a logged-out start, and the others log in with
        // the account they need.
        AppTestSupport.startServer();
    }

    @Test
    public void tklTextGetsInviteCodeBeforeItsCopyLineAndLosesItWhenToggledOff() {
        AppTestSupport.loginAs("13800000001");
        String tkl = "纯棉短袖T恤女\n【券后价】39.90元\n復至这条信息(￥AB12￥)，打开【手机淘宝】即可查看";
        ShopGoodInfo goods = new ShopGoodInfo();
        // One empty image entry gives the screen an image list to build from.
        goods.setAdImgUrl(new ArrayList<>(Arrays.asList(new ImageInfo())));
        // Passes the full share text, the bare token inside it and the token's inner text; the
        // screen places the code line around the copy line that holds them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareMoneyActivity.class)
                .putExtra("data", goods).putExtra("tkl", tkl).putExtra("onlyTkl", "￥AB12￥").putExtra("temp", "AB12");
        try (ActivityController<ShareMoneyActivity> c = Robolectric.buildActivity(ShareMoneyActivity.class, intent).setup()) {
            TextView text = c.get().findViewById(R.id.et_copy);
            c.get().findViewById(R.id.invite_code).performClick();
            // Turning the code on inserts this account's code as its own line directly before the
            // copy line.
            assertEquals("纯棉短袖T恤女\n【券后价】39.90元\n【注册邀请码】Q014X01\n復至这条信息(￥AB12￥)，打开【手机淘宝】即可查看", text.getText().toString());
            c.get().findViewById(R.id.invite_code).performClick();
            // A second click restores the original text exactly.
            assertEquals(tkl, text.getText().toString());
        }
    }

    @Test
    public void posterTextNamesTheInviteCodeOnlyForALoggedInUser() {
        List<String> texts = new ArrayList<>();
        // Collects each text the callback delivers, in call order.
        MyAction.One<String> keep = new MyAction.One<String>() {
            @Override
            public void invoke(String text) {
                texts.add(text);
            }
        };
        // The first call comes before any login, so the text has no code line. Both callbacks have
        // run by the assertion, so the text is delivered synchronously.
        GoodsUtil.getExtensionText(keep);
        AppTestSupport.loginAs("13800000000");
        GoodsUtil.getExtensionText(keep);
        assertEquals(Arrays.asList("长按识别二维码, 领券购买", "长按识别二维码, 领券购买\n邀请码: A8K2M1"), texts);
    }

    @Test
    public void collegeLessonOpensForItsLevelAndAbove() throws Exception {
        // Runs the same flow for the lower-level account first and then the higher one, with a
        // fresh screen for each.
        for (String phone : new String[]{"13800000001", "13800000000"}) {
            AppTestSupport.loginAs(phone);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinglePaneActivity.class).putExtra("fragmentName", "CollegeFragment");
            try (ActivityController<SinglePaneActivity> c = Robolectric.buildActivity(SinglePaneActivity.class, intent).setup()) {
                AppTestSupport.settle(500);
                RecyclerView lessons = MessageCommunityJobsTest.list(c.get().findViewById(android.R.id.content));
                // Row 4 opens lesson 3 for both accounts, so its level is within both.
                MessageCommunityJobsTest.row(lessons, 4).performClick();
                assertEquals("http://share.mall.example/college/3.html", shadowOf(c.get()).getNextStartedActivity().getStringExtra("url"));
                // Row 2 needs the diamond level: the lower account starts nothing and gets a
                // dialog, while the other opens lesson 5.
                MessageCommunityJobsTest.row(lessons, 2).performClick();
                Intent diamond = shadowOf(c.get()).getNextStartedActivity();
                if ("13800000001".equals(phone)) {
                    assertEquals(null, diamond);
                    assertEquals("亲，钻石才能查看此内容哦", MessageCommunityJobsTest.dialogText());
                } else {
                    assertEquals("http://share.mall.example/college/5.html", diamond.getStringExtra("url"));
                }
            }
        }
    }

    @Test
    public void redDotsFollowTheUnreadMessagesOfTheirOwnKind() throws Exception {
        AppTestSupport.loginAs("13800000001");
        try (ActivityController<BaseMsgActivity> c = Robolectric.buildActivity(BaseMsgActivity.class).setup()) {
            AppTestSupport.settle(800);
            // The three dots follow this account's unread messages by kind: the first two kinds
            // have some and the third has none.
            assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.GONE), MessageCommunityJobsTest.dots(c.get()));
        }
    }
}
