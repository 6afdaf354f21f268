/*
 * Attaches a long-press handler to a view that pops up a single-item dark text bubble above the
 * view, or below it when there is no room above. The listener can veto the popup through
 * showPopupList and is told through onPopupListClick when the bubble is tapped. Both calls pass
 * the anchor as the context view and 0 for the positions.
 */
package com.p535311918.buy.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 长按菜单
 */
public class PopupList {

    public interface PopupListListener {
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        void onPopupListClick(View contextView, int contextPosition, int position);
    }

    private final Context mContext;

    public PopupList(Context context) {
        mContext = context;
    }

    public void bind(final View anchorView, final String item, final PopupListListener listener) {
        anchorView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // When vetoed, returning false leaves the long press unconsumed.
                if (listener != null && !listener.showPopupList(anchorView, anchorView, 0)) {
                    return false;
                }
                show(anchorView, item, listener);
                return true;
            }
        });
    }

    private void show(final View anchorView, String item, final PopupListListener listener) {
        float density = mContext.getResources().getDisplayMetrics().density;
        TextView itemView = new TextView(mContext);
        itemView.setText(item);
        itemView.setTextColor(0xFFFFFFFF);
        itemView.setTextSize(14);
        // Padding is given in dp and converted: at density 2.0 it becomes 32 px horizontally and
        // 16 px vertically.
        int padH = (int) (16 * density);
        int padV = (int) (8 * density);
        itemView.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(4 * density);
        itemView.setBackground(background);

        // The focusable window, transparent background and outside-touchable flag together let a
        // touch outside the bubble dismiss it.
        final PopupWindow popupWindow = new PopupWindow(itemView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onPopupListClick(anchorView, 0, 0);
                }
            }
        });

        // The bubble is measured before it is shown so its size can be used for placement.
        itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Centres the bubble over the anchor. For an anchor at x 10 with width 100 and a bubble
        // 200 wide, x is -40, and it is clamped to 0 below.
        int x = location[0] + (anchorView.getWidth() - itemView.getMeasuredWidth()) / 2;
        int y = location[1] - itemView.getMeasuredHeight();
        // A negative y means the bubble would leave the top of the screen, so it goes just below
        // the anchor instead.
        if (y < 0) {
            y = location[1] + anchorView.getHeight();
        }
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, Math.max(0, x), y);
    }
}
