/*
 * Starts the app the way a launcher does and records what it shows. Two system properties steer
 * it: buy.log sends Robolectric's log to standard output and buy.screenshot names the PNG file.
 * The window size comes from the @Config qualifiers, 360×640 dp at xhdpi (2×), so the decor view
 * and the screenshot are about 720×1280 px. The server must be running before the activity is
 * built, because the start-up calls go to it while settle runs the looper.
 */
package com.p535311918.buy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Not a unit test (its name does not end in Test): {@link AppLauncher} runs it to start the app. It starts the
 * server stand-in, launches the manifest's launcher activity, lets the start-up calls finish, prints the texts
 * on screen and writes a screenshot drawn with Robolectric's native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLaunch {

    @Test
    public void launch() throws Exception {
        // Boolean.getBoolean is true only when the property is set to "true", in any letter case;
        // any other value leaves logging off.
        if (Boolean.getBoolean("buy.log")) {
            ShadowLog.stream = System.out;
        }
        AppTestSupport.startServer();
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent names the manifest's MAIN/LAUNCHER activity; if the package had none
        // this would be null and the next line would throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activityClass =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("application " + context.getClass().getName() + ", launching " + activityClass.getName());
        // The default is a relative path; making it absolute lets the printed path point to the
        // same file whatever the working directory.
        File out = new File(System.getProperty("buy.screenshot", "target/screenshot.png")).getAbsoluteFile();
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, launch).setup()) {
            // Three seconds of looper time let the start-up calls and their answers finish before
            // the screen is drawn.
            AppTestSupport.settle(3000);
            View decor = controller.get().getWindow().getDecorView();
            write(decor, out);
            System.out.println("--- visible texts ---");
            printTexts(decor);
        }
    }

    private static void write(View decor, File file) throws Exception {
        // The bitmap matches the decor view's laid-out size; a width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + file);
    }

    private static void printTexts(View view) {
        // A view that is hidden or lies wholly off screen is skipped together with its whole
        // subtree, so only texts a user could see are printed, depth-first in child order.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
