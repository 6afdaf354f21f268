/*
 * Inflates every layout resource with the app theme and fails once at the end, listing each layout
 * that threw, so a single run reports all broken layouts.
 */
package com.p535311918.buy;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Issue 7: every layout of the app inflates with the app's theme (no missing class, no wrong view type). */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        List<String> failed = new ArrayList<>();
        // Each public static field of R.layout holds a layout id, which getInt(null) reads without
        // an instance.
        for (Field field : R.layout.class.getFields()) {
            try {
                LayoutInflater.from(context).inflate(field.getInt(null), new FrameLayout(context), true);
            } catch (RuntimeException e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
