/*
 * Lets a ViewPager hand move events on to its child views instead of intercepting them. Down, up
 * and all other actions still go through the normal ViewPager interception.
 */
package com.p535311918.buy.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {


    /**
     * x and y hold the coordinates of the latest down event.
     */
    float x;
    float y;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MyViewPager(Context context) {
        super(context);

    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean superInvo = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                superInvo = super.onInterceptTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:

                superInvo = super.onInterceptTouchEvent(event);
                break;

            // Because this returns false, a move never makes the pager take over a gesture that
            // its children are receiving.
            case MotionEvent.ACTION_MOVE:

                    superInvo = false;//false--事件继续下传
                break;
            default:
                superInvo = super.onInterceptTouchEvent(event);
        }
        return superInvo;
    }

}
