/*
 * Base class for the app's screens. It binds ButterKnife views after setContentView, colours the
 * status bar, and goes back on a rightward fling from the left edge. On each resume it may offer
 * to open WholeNetSearchActivity for newly copied clipboard text. Subclasses turn the clipboard
 * prompt on with setSmartSearch(true) and turn swipe-back off by overriding isSwipe. Rx lifecycle
 * binding comes from RxAppCompatActivity.
 */
package com.p535311918.buy.Module.common.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.p535311918.buy.Activity.WholeNetSearchActivity;
import com.p535311918.buy.utils.AppUtil;
import com.p535311918.buy.utils.SharedPreferencesUtils;
import com.p535311918.buy.utils.StatusBarUtils;
import butterknife.ButterKnife;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Activity基类
 */
public class BaseActivity extends RxAppCompatActivity {
    /**
     * Static, so it is shared by all activities. The same copied text prompts once per process,
     * not once per screen.
     */
    private static String sLastClipText;
    /**
     * Off unless a subclass calls setSmartSearch(true); while off, openCopyTextDialog does
     * nothing.
     */
    private boolean isSmartSearch;
    /**
     * True while the prompt dialog is open, so repeated resumes don't stack a second dialog.
     */
    private boolean isShowSearch;
    private GestureDetector mSwipeDetector;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding right after inflating lets subclasses use injected views as soon as
        // setContentView returns.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clipboard is checked on every resume, so text copied in another app is offered when
        // the user comes back.
        openCopyTextDialog();
    }

    public void setSystemWhiteBar() {
        setSystemWhiteBar("#FFFFFF");
    }

    public void setSystemWhiteBar(String color) {
        // Color.parseColor throws IllegalArgumentException for a malformed colour string.
        int barColor = Color.parseColor(color);
        // setStatusBarColor exists only from Lollipop on; older versions keep the default bar
        // colour but still get the light-bar call below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(barColor);
        }
        // Tells StatusBarUtils whether the bar colour is light, meaning luminance above 0.5 (white
        // is 1.0).
        StatusBarUtils.setLightStatusBar(this, ColorUtils.calculateLuminance(barColor) > 0.5);
    }

    /**
     * Subclasses return false to turn off swipe-back, as the image pager does.
     */
    public boolean isSwipe() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipe()) {
            // Created lazily on the first touch event and reused after that.
            if (mSwipeDetector == null) {
                mSwipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        float width = getWindow().getDecorView().getWidth();
                        // A fling counts only if it starts in the left tenth of the window, moves
                        // right by more than a third of its width, and is faster horizontally than
                        // vertically. On a window 1080 wide, that means a start below x 108 and a
                        // move of over 360.
                        if (e1 != null && e1.getX() < width / 10 && e2.getX() - e1.getX() > width / 3
                                && Math.abs(velocityX) > Math.abs(velocityY)) {
                            onBackPressed();
                            return true;
                        }
                        return false;
                    }
                });
            }
            // The detector only watches; the event still goes on through super, so views handle
            // touches as usual.
            mSwipeDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setSmartSearch(boolean smartSearch) {
        isSmartSearch = smartSearch;
    }

    public void setShowSearch(boolean showSearch) {
        isShowSearch = showSearch;
    }

    public boolean isShowSearch() {
        return isShowSearch;
    }

    /**
     * 智能搜索：剪贴板里有新复制的文字时，询问是否全网搜索
     */
    public void openCopyTextDialog() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Skips when the feature is off, a prompt is already showing, or there is no clipboard
        // service or clip.
        if (!isSmartSearch || isShowSearch || cm == null || !cm.hasPrimaryClip()) {
            return;
        }
        ClipData clip = cm.getPrimaryClip();
        final CharSequence text = clip.getItemCount() > 0 ? clip.getItemAt(0).getText() : null;
        // Also skips empty text, text already prompted for, and text whose AppUtil.replaceText
        // form equals the value stored under "search_text".
        if (TextUtils.isEmpty(text) || text.toString().equals(sLastClipText)
                || AppUtil.replaceText(text.toString()).equals(SharedPreferencesUtils.get(this, "search_text", ""))) {
            return;
        }
        // Recorded before the dialog shows, so later resumes in any activity don't prompt again
        // for the same text.
        sLastClipText = text.toString();
        isShowSearch = true;
        new AlertDialog.Builder(this)
                .setTitle("智能搜索")
                .setMessage(text)
                .setNegativeButton("取消", null)
                .setPositiveButton("搜索", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(BaseActivity.this, WholeNetSearchActivity.class);
                        // Passes the copied text as it is, not its replaceText form.
                        intent.putExtra("keyWord", text.toString());
                        startActivity(intent);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs whichever way the dialog closes, clearing the flag so later copies
                        // can prompt again.
                        isShowSearch = false;
                    }
                })
                .show();
    }
}
