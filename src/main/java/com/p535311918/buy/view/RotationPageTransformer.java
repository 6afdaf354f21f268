/*
 * Shrinks ViewPager pages as they move off center: a page at position 0 is full size and scales
 * down linearly with distance, never below 0.8.
 */
package com.p535311918.buy.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class RotationPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.8f;

    @Override
    public void transformPage(View page, float position) {
       // For example, position -0.1 gives 0.9, while any position 0.2 or more from center, in
       // either direction, floors at 0.8.
       float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
        if (position <= -1) {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);

        } else if (position < 0) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else if (position < 1 && position >= 0) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else if (position >= 1) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        }

    }
}
