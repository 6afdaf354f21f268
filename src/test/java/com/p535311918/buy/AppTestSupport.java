package com.p535311918.buy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.p535311918.buy.stub.server.StubServer;

import java.time.Duration;

/** Starts the server stand-in once for the JVM and lets the main looper run the app's network answers. */
public final class AppTestSupport {
    private static StubServer server;

    private AppTestSupport() {
    }

    public static synchronized StubServer startServer() throws Exception {
        if (server == null) {
            server = new StubServer();
            System.setProperty("buy.server", server.start(0));
        }
        return server;
    }

    /** Runs the main looper for about {@code millis} of real time, so that answers from the server are delivered. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
