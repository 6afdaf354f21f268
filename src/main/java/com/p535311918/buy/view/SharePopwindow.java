/*
 * Bottom share sheet: it inflates a layout holding five share buttons and a cancel button and
 * routes all their clicks through onClick. It shows as a full-width, wrap-height popup that closes
 * on an outside touch. Subclasses pass their own layout and whether a share tap also closes the
 * sheet.
 */
package com.p535311918.buy.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.p535311918.buy.R;

/**
 * 底部分享弹窗
 */
public class SharePopwindow extends PopupWindow implements View.OnClickListener {

    /**
     * Every layout given to the constructor must contain all these ids and share_cancel. Otherwise
     * findViewById yields null and the constructor throws.
     */
    private static final int[] SHARE_IDS = {R.id.weixinFriend, R.id.weixinCircle, R.id.sinaWeibo, R.id.qqFriend, R.id.qqRoom};

    protected final View mPopView;
    private final View.OnClickListener mListener;
    private final boolean dismissOnShare;

    public SharePopwindow(Activity activity, View.OnClickListener listener) {
        this(activity, listener, R.layout.pop_share, false);
    }

    protected SharePopwindow(Activity activity, View.OnClickListener listener, int layoutId, boolean dismissOnShare) {
        super(activity);
        mListener = listener;
        this.dismissOnShare = dismissOnShare;
        mPopView = LayoutInflater.from(activity).inflate(layoutId, null);
        for (int id : SHARE_IDS) {
            mPopView.findViewById(id).setOnClickListener(this);
        }
        mPopView.findViewById(R.id.share_cancel).setOnClickListener(this);
        setContentView(mPopView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popwindow_anim_style);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void onClick(View view) {
        // Share taps go to the caller's listener, and cancel never does. Cancel always closes the
        // sheet, while a share tap closes it only when dismissOnShare is set.
        if (view.getId() != R.id.share_cancel && mListener != null) {
            mListener.onClick(view);
        }
        if (view.getId() == R.id.share_cancel || dismissOnShare) {
            dismiss();
        }
    }
}
