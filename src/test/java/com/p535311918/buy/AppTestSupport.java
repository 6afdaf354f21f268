package com.p535311918.buy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.stub.server.StubServer;
import com.p535311918.buy.utils.GsonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: a fresh server stand-in, logging in as the app does, and running the main looper. */
public final class AppTestSupport {
    /**
     * One server for the whole JVM; startServer replaces it.
     */
    private static StubServer server;

    private AppTestSupport() {
    }

    /** Starts a new server stand-in with the data file's state and points the app at it. */
    public static synchronized StubServer startServer() throws Exception {
        // The previous server is stopped, so only one runs and each test starts from the data
        // file's state.
        if (server != null) {
            server.stop();
        }
        server = new StubServer();
        System.setProperty("buy.server", server.start(0));
        return server;
    }

    /** Starts the screen, holding the server's answers until its first frame is drawn, as on a device. */
    public static <T extends Activity> ActivityController<T> startScreen(Class<T> type, Intent intent) {
        // startServer must have run first, or this throws NullPointerException. Holding the
        // server's monitor keeps its answers back while the first frame is drawn.
        synchronized (server) {
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            // Advances the main looper inside the lock, so the first frame is drawn before any
            // answer can arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return controller;
        }
    }

    /** Logs in with the password through the app's own call and keeps the user as the login screens do. */
    public static UserInfo loginAs(String phone) {
        BaseResponse<UserInfo> response = RxHttp.getInstance().getCommonService()
                .getRegisterlogin("get_check_users", phone, "", "", "123456").blockingFirst();
        // Stored as JSON under the same key the login screens use, so later screens see this user
        // as logged in.
        UserLocalData.setUser(RuntimeEnvironment.getApplication(), GsonUtils.beanToJson(response.getData()));
        return response.getData();
    }

    /** Runs the main looper for about {@code millis} of real time, so that answers from the server are delivered. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // A do-while, so the looper runs at least once even for 0 ms. Each round advances the
        // looper clock by 50 ms but sleeps only 20 ms of real time, so looper time runs ahead of
        // the wall clock.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until {@code condition} holds, for at most 5 s; returns whether it held. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is 5 s of real time. A condition that already holds returns true without
        // running the looper.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return true;
    }
}
