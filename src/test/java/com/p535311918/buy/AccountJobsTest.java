/*
 * Robolectric tests that drive the account screens from end to end against a stub server started
 * for each test: password and SMS login, registration by invite code, WeChat binding or sign-up,
 * phone change and logout, input checks, and the code-resend countdown. Each step types into
 * views, clicks, and then waits for a toast, a finishing activity or a started intent. Screens are
 * followed by rebuilding the activity from the intent the previous one launched. Results are
 * checked against the locally stored user and the server's user records, which are looked up by
 * phone.
 */
package com.p535311918.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.p535311918.buy.Activity.BindWeixinActivity;
import com.p535311918.buy.Activity.RegisterActivity;
import com.p535311918.buy.Activity.SettingActivity;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Activity.SinglePaneActivity;
import com.p535311918.buy.fragment.Member1Fragment;
import com.p535311918.buy.fragment.MemberGiftFragment;
import com.p535311918.buy.fragment.RegisterStepFragment;
import com.p535311918.buy.fragment.RegisterWechatFragment;
import com.p535311918.buy.login.ui.BindWechatFragment;
import com.p535311918.buy.login.ui.LoginMainFragment;
import com.p535311918.buy.login.ui.LoginSinglePaneActivity;
import com.p535311918.buy.pojo.WeixinInfo;
import com.p535311918.buy.stub.server.StubServer;
import com.p535311918.buy.utils.LoginUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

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

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** Jobs J20-J23: log in, register, WeChat account, settings (change phone, log out). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * A fresh stub server per test supplies the SMS codes that were sent and the user records that
     * the assertions read.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Grants camera and storage permissions up front so that permission checks on the screens
        // under test succeed without a prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void j20LoginGateThenPasswordAndSmsTabsLogIn() throws Exception {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            AppTestSupport.settle(500);
            try (ActivityController<LoginSinglePaneActivity> login = openLoginGate(main.get())) {
                View pwdTab = tab(login.get(), 0);
                type(pwdTab, R.id.edtPhone, "13800000000");
                type(pwdTab, R.id.edt_pwd, "654321");
                click(pwdTab, R.id.login);
                assertTrue(AppTestSupport.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
                type(pwdTab, R.id.edt_pwd, "123456");
                click(pwdTab, R.id.login);
                assertTrue(AppTestSupport.waitFor(() -> login.get().isFinishing()));
                assertEquals("1", UserLocalData.getUser(app()).getId());
            }
            click(main.get(), R.id.rl_mine);
            AppTestSupport.settle(500);
            assertEquals("13800000000", text(main.get(), R.id.userName));
            assertEquals("王者", text(main.get(), R.id.level));

            // Clears the saved user so that tapping "mine" opens the login gate again.
            UserLocalData.cloerUser(app());
            try (ActivityController<LoginSinglePaneActivity> login = openLoginGate(main.get())) {
                View msgTab = tab(login.get(), 1);
                type(msgTab, R.id.edtPhone, "13800000001");
                click(msgTab, R.id.tv_yanzhengma);
                assertTrue(AppTestSupport.waitFor(() -> server.smsCode("13800000001") != null));
                // Picks a code that is sure to differ from the one sent: "111111" when the server
                // sent "000000", otherwise "000000".
                type(msgTab, R.id.edt_yanzhengma, "000000".equals(server.smsCode("13800000001")) ? "111111" : "000000");
                click(msgTab, R.id.login);
                assertTrue(AppTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
                type(msgTab, R.id.edt_yanzhengma, server.smsCode("13800000001"));
                click(msgTab, R.id.login);
                assertTrue(AppTestSupport.waitFor(() -> login.get().isFinishing()));
            }
            click(main.get(), R.id.rl_member);
            AppTestSupport.settle(500);
            // get() throws if no member fragment is attached, which fails the test at this point.
            ViewPager memberPager = main.get().getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof Member1Fragment).findFirst().get().getView().findViewById(R.id.home_pager);
            assertEquals("钻石", memberPager.getAdapter().getPageTitle(0));
        }
    }

    @Test
    public void j21RegisterThroughInviteStepAndRegisterActivity() throws Exception {
        try (ActivityController<LoginSinglePaneActivity> login = host(LoginMainFragment.class, new Bundle())) {
            click(tab(login.get(), 0), R.id.register_tv);
            try (ActivityController<LoginSinglePaneActivity> step = next(login.get(), LoginSinglePaneActivity.class)) {
                type(step.get(), R.id.yao_qing_ma, "A8K2M1");
                // The referrer name appears only after an asynchronous lookup, so the test polls
                // instead of asserting at once.
                assertTrue(AppTestSupport.waitFor(() -> "小券".equals(text(step.get(), R.id.user_name))));
                click(step.get(), R.id.register);
                try (ActivityController<LoginSinglePaneActivity> reg = next(step.get(), LoginSinglePaneActivity.class)) {
                    type(reg.get(), R.id.edtPhone, "13700000000");
                    click(reg.get(), R.id.tv_yanzhengma);
                    assertTrue(AppTestSupport.waitFor(() -> server.smsCode("13700000000") != null));
                    type(reg.get(), R.id.edt_yanzhengma, server.smsCode("13700000000"));
                    type(reg.get(), R.id.edt_pwd, "abc123");
                    click(reg.get(), R.id.register);
                    assertTrue(AppTestSupport.waitFor(() -> reg.get().isFinishing()));
                }
            }
        }
        assertEquals("1", serverUser("13700000000").getString("referee"));
        assertEquals("13700000000", UserLocalData.getUser(app()).getPhone());

        Intent intent = new Intent(app(), RegisterActivity.class).putExtra("phone", "13700000001");
        try (ActivityController<RegisterActivity> reg = Robolectric.buildActivity(RegisterActivity.class, intent).setup()) {
            type(reg.get(), R.id.referee, "Q014X01");
            click(reg.get(), R.id.tv_yanzhengma);
            assertTrue(AppTestSupport.waitFor(() -> server.smsCode("13700000001") != null));
            type(reg.get(), R.id.edt_yanzhengma, server.smsCode("13700000001"));
            AppTestSupport.settle(1000);
            click(reg.get(), R.id.login);
            assertTrue(AppTestSupport.waitFor(() -> reg.get().isFinishing()));
            assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("2", serverUser("13700000001").getString("referee"));
        assertEquals("13700000001", UserLocalData.getUser(app()).getPhone());
    }

    @Test
    public void j22WechatBindsKnownPhoneOrRegistersNewOne() throws Exception {
        WeixinInfo wx = new WeixinInfo();
        wx.setOpenid("wx-open-1");
        wx.setUnionid("wx-union-1");
        wx.setNickname("微信用户");
        Bundle args = new Bundle();
        args.putSerializable("weixinInfo", wx);
        try (ActivityController<LoginSinglePaneActivity> bind = bindWechat(args, "13800000005")) {
            assertTrue(AppTestSupport.waitFor(() -> bind.get().isFinishing()));
        }
        assertEquals("6", UserLocalData.getUser(app()).getId());
        assertEquals("wx-open-1", serverUser("13800000005").getString("openid"));

        try (ActivityController<LoginSinglePaneActivity> bind = bindWechat(args, "13700000002")) {
            // For an unknown phone the bind screen starts another activity instead of finishing,
            // which shows it has moved on to registration.
            assertTrue(AppTestSupport.waitFor(() -> shadowOf(bind.get()).peekNextStartedActivity() != null));
            try (ActivityController<LoginSinglePaneActivity> reg = next(bind.get(), LoginSinglePaneActivity.class)) {
                type(reg.get(), R.id.yao_qing_ma, "A8K2M1");
                type(reg.get(), R.id.edt_pwd, "abc123");
                click(reg.get(), R.id.register);
                assertTrue(AppTestSupport.waitFor(() -> reg.get().isFinishing()));
                try (ActivityController<SinglePaneActivity> gift = next(reg.get(), SinglePaneActivity.class)) {
                    assertTrue(gift.get().getSupportFragmentManager().getFragments().get(0) instanceof MemberGiftFragment);
                }
            }
        }
        assertEquals("wx-open-1", serverUser("13700000002").getString("openid"));
        assertEquals("13700000002", UserLocalData.getUser(app()).getPhone());

        Intent intent = new Intent(app(), BindWeixinActivity.class).putExtra("wx_data", wx);
        try (ActivityController<BindWeixinActivity> act = Robolectric.buildActivity(BindWeixinActivity.class, intent).setup()) {
            type(act.get(), R.id.edtPhone, "13700000003");
            type(act.get(), R.id.referee, "A8K2M1");
            click(act.get(), R.id.tv_yanzhengma);
            assertTrue(AppTestSupport.waitFor(() -> server.smsCode("13700000003") != null));
            type(act.get(), R.id.edt_yanzhengma, server.smsCode("13700000003"));
            click(act.get(), R.id.login);
            assertTrue(AppTestSupport.waitFor(() -> act.get().isFinishing()));
        }
        assertEquals("wx-union-1", serverUser("13700000003").getString("unionid"));
        assertEquals("13700000003", UserLocalData.getUser(app()).getPhone());
    }

    @Test
    public void j23SettingsChangePhoneThenLogOut() throws Exception {
        AppTestSupport.loginAs("13800000000");
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            AppTestSupport.settle(500);
            click(main.get(), R.id.rl_mine);
            click(main.get(), R.id.userIcon_setting);
            try (ActivityController<SettingActivity> setting = next(main.get(), SettingActivity.class)) {
                // The displayed phone keeps the first three and last four digits of 13800000000
                // and masks the middle four.
                assertEquals("138****0000", text(setting.get(), R.id.phone));
                click(setting.get(), R.id.phone_rl);
                try (ActivityController<SinglePaneActivity> step = next(setting.get(), SinglePaneActivity.class)) {
                    sendAndTypeCode(step.get(), "13800000000");
                    assertTrue(AppTestSupport.waitFor(() -> shadowOf(step.get()).peekNextStartedActivity() != null));
                    try (ActivityController<SinglePaneActivity> modify = next(step.get(), SinglePaneActivity.class)) {
                        type(modify.get(), R.id.phone, "13700000009");
                        sendAndTypeCode(modify.get(), "13700000009");
                        assertTrue(AppTestSupport.waitFor(() -> shadowOf(modify.get()).peekNextStartedActivity() != null));
                        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
                        // A successful change must already have logged the user out and finished
                        // the settings screen before the login screen is followed.
                        assertTrue(!LoginUtil.isLogin(app()) && setting.get().isFinishing());
                        try (ActivityController<LoginSinglePaneActivity> login = next(modify.get(), LoginSinglePaneActivity.class)) {
                            type(tab(login.get(), 0), R.id.edtPhone, "13700000009");
                            type(tab(login.get(), 0), R.id.edt_pwd, "123456");
                            click(tab(login.get(), 0), R.id.login);
                            assertTrue(AppTestSupport.waitFor(() -> login.get().isFinishing()));
                        }
                    }
                }
            }
            assertEquals("1", UserLocalData.getUser(app()).getId());
            assertEquals("13700000009", serverUser("13700000009").getString("phone"));

            click(main.get(), R.id.userIcon_setting);
            try (ActivityController<SettingActivity> setting = next(main.get(), SettingActivity.class)) {
                click(setting.get(), R.id.logout);
                // Logout asks for confirmation in a dialog, and the OK button must be pressed for
                // the screen to finish.
                ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
                assertTrue(setting.get().isFinishing());
            }
            assertTrue(!LoginUtil.isLogin(app()));
            // The last log entry under the AppClickAgent tag must be "logout".
            assertEquals("logout", ShadowLog.getLogsForTag("AppClickAgent").get(ShadowLog.getLogsForTag("AppClickAgent").size() - 1).msg);
            assertEquals(0, ((ViewPager) main.get().findViewById(R.id.viewPager)).getCurrentItem());
        }
    }

    @Test
    public void registerChecksShowTheirMessages() throws Exception {
        try (ActivityController<RegisterActivity> reg = Robolectric.buildActivity(RegisterActivity.class).setup()) {
            type(reg.get(), R.id.edtPhone, "12800000000");
            reg.get().getPubliclogin();
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            type(reg.get(), R.id.edtPhone, "13700000000");
            reg.get().getPubliclogin();
            assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
            type(reg.get(), R.id.referee, "A8K2M1");
            reg.get().getPubliclogin();
            assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        }
        try (ActivityController<LoginSinglePaneActivity> step = host(RegisterStepFragment.class, new Bundle())) {
            type(step.get(), R.id.yao_qing_ma, "ZZZZZZ");
            AppTestSupport.settle(500);
            click(step.get(), R.id.register);
            assertEquals("无效的邀请码", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void registerButtonsEnableOnlyOnCompleteInput() throws Exception {
        try (ActivityController<LoginSinglePaneActivity> step = host(RegisterStepFragment.class, new Bundle())) {
            type(step.get(), R.id.yao_qing_ma, "A8K2M");
            assertFalse(step.get().findViewById(R.id.register).isEnabled());
            type(step.get(), R.id.yao_qing_ma, "A8K2M1");
            assertTrue(step.get().findViewById(R.id.register).isEnabled());
        }
        try (ActivityController<LoginSinglePaneActivity> bind = host(BindWechatFragment.class, new Bundle())) {
            type(bind.get(), R.id.edtPhone, "13800000000");
            type(bind.get(), R.id.edt_yanzhengma, "123");
            assertFalse(bind.get().findViewById(R.id.register).isEnabled());
            type(bind.get(), R.id.edt_yanzhengma, "1234");
            assertTrue(bind.get().findViewById(R.id.register).isEnabled());
            type(bind.get(), R.id.edtPhone, "1380000000");
            assertFalse(bind.get().findViewById(R.id.register).isEnabled());
        }
        try (ActivityController<LoginSinglePaneActivity> reg = host(RegisterWechatFragment.class, new Bundle())) {
            type(reg.get(), R.id.yao_qing_ma, "A8K2M1");
            type(reg.get(), R.id.edt_pwd, "12345");
            assertFalse(reg.get().findViewById(R.id.register).isEnabled());
            type(reg.get(), R.id.edt_pwd, "123456");
            assertTrue(reg.get().findViewById(R.id.register).isEnabled());
        }
    }

    @Test
    public void codeCountdownReenablesTheButton() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try (ActivityController<LoginSinglePaneActivity> login = host(LoginMainFragment.class, new Bundle())) {
            View msgTab = tab(login.get(), 1);
            type(msgTab, R.id.edtPhone, "13800000001");
            click(msgTab, R.id.tv_yanzhengma);
            assertTrue(AppTestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
            // triggerActions runs only what is due at the current virtual time, which puts the
            // label at "60秒后重发" without advancing the clock.
            clock.triggerActions();
            AppTestSupport.settle(100);
            assertEquals("60秒后重发", text(msgTab, R.id.tv_yanzhengma));
            assertFalse(msgTab.findViewById(R.id.tv_yanzhengma).isEnabled());
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            AppTestSupport.settle(100);
            assertEquals("重新发送", text(msgTab, R.id.tv_yanzhengma));
            assertTrue(msgTab.findViewById(R.id.tv_yanzhengma).isEnabled());
        } finally {
            // Restoring the default handlers keeps the virtual clock out of RegisterActivity's
            // countdown below and out of other tests.
            RxJavaPlugins.reset();
        }
        try (ActivityController<RegisterActivity> reg = Robolectric.buildActivity(RegisterActivity.class).setup()) {
            type(reg.get(), R.id.edtPhone, "13700000000");
            type(reg.get(), R.id.referee, "A8K2M1");
            click(reg.get(), R.id.tv_yanzhengma);
            assertTrue(AppTestSupport.waitFor(() -> !reg.get().findViewById(R.id.tv_yanzhengma).isEnabled()));
            // idleFor moves the main looper's clock forward and runs every delayed task that falls
            // due, including each countdown tick.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertEquals("重新获取", text(reg.get(), R.id.tv_yanzhengma));
            assertTrue(reg.get().findViewById(R.id.tv_yanzhengma).isEnabled());
        }
    }

    /**
     * Starts the login host activity with the given arguments plus a fragmentName extra that names
     * the fragment class for it to show.
     */
    private static ActivityController<LoginSinglePaneActivity> host(Class<?> fragment, Bundle args) {
        Intent intent = new Intent(app(), LoginSinglePaneActivity.class).putExtras(args).putExtra("fragmentName", fragment.getName());
        return Robolectric.buildActivity(LoginSinglePaneActivity.class, intent).setup();
    }

    /**
     * Waits before and after typing the code so pending work settles, then clicks submit. Callers
     * check for the next started activity themselves.
     */
    private void sendAndTypeCode(Activity screen, String phone) throws Exception {
        AppTestSupport.settle(500);
        click(screen, R.id.tv_yanzhengma);
        assertTrue(AppTestSupport.waitFor(() -> server.smsCode(phone) != null));
        type(screen, R.id.edt_yanzhengma, server.smsCode(phone));
        AppTestSupport.settle(500);
        click(screen, R.id.submit);
    }

    /**
     * Returns the controller while it is still open, after register has been clicked. The caller
     * closes it in try-with-resources once it has asserted the outcome.
     */
    private ActivityController<LoginSinglePaneActivity> bindWechat(Bundle args, String phone) throws Exception {
        ActivityController<LoginSinglePaneActivity> bind = host(BindWechatFragment.class, args);
        type(bind.get(), R.id.edtPhone, phone);
        click(bind.get(), R.id.tv_yanzhengma);
        assertTrue(AppTestSupport.waitFor(() -> server.smsCode(phone) != null));
        type(bind.get(), R.id.edt_yanzhengma, server.smsCode(phone));
        click(bind.get(), R.id.register);
        return bind;
    }

    /**
     * Scans the server's users array for the first record whose phone matches, and returns null
     * when there is none.
     */
    private JSONObject serverUser(String phone) {
        return server.data().getJSONArray("users").stream().map(u -> (JSONObject) u)
                .filter(u -> phone.equals(u.getString("phone"))).findFirst().orElse(null);
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so each launch can be followed
     * once. The polling waits use peekNextStartedActivity, which leaves the intent in place.
     */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static ActivityController<LoginSinglePaneActivity> openLoginGate(MainActivity main) {
        click(main, R.id.rl_mine);
        return next(main, LoginSinglePaneActivity.class);
    }

    /**
     * The activity's first fragment is the login container, and its child fragments are the tabs
     * in order: 0 is password and 1 is SMS, as these tests use them.
     */
    private static View tab(LoginSinglePaneActivity login, int index) {
        Fragment main = login.getSupportFragmentManager().getFragments().get(0);
        return main.getChildFragmentManager().getFragments().get(index).getView();
    }

    /**
     * The host must be a View or an Activity; anything else fails the cast.
     */
    private static View view(Object host, int id) {
        return host instanceof View ? ((View) host).findViewById(id) : ((Activity) host).findViewById(id);
    }

    private static void click(Object host, int id) {
        view(host, id).performClick();
        // Idling the main looper runs the work the click posted before the next step looks at the
        // UI.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setText runs text watchers synchronously, so button enabling that depends on input can be
     * asserted without idling.
     */
    private static void type(Object host, int id, String text) {
        ((TextView) view(host, id)).setText(text);
    }

    private static String text(Object host, int id) {
        return ((TextView) view(host, id)).getText().toString();
    }
}
