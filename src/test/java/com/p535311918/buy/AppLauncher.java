package com.p535311918.buy;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.File;

/**
 * The start: runs the server stand-in and the app under Robolectric (its host here) through {@link AppLaunch}.
 * Usage: AppLauncher [screenshot.png]   (default target/screenshot.png)
 */
public final class AppLauncher {
    private AppLauncher() {
    }

    public static void main(String[] args) throws Exception {
        // Only a default: a value given on the command line is kept.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        String out = args.length > 0 ? args[0] : "target/screenshot.png";
        // Made absolute so that AppLaunch writes to the same file whatever its working directory.
        System.setProperty("buy.screenshot", new File(out).getAbsolutePath());
        Result result = new JUnitCore().run(AppLaunch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTestHeader());
            System.err.println(failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "app ran OK" : "app FAILED");
        // Exit code 0 on success and 1 on failure, for scripts.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
