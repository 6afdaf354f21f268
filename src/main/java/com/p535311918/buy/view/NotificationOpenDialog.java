/*
 * A dialog on the shared ok/cancel layout with a fixed title, message and button labels, asking
 * the user to turn on notifications. The ok button calls the listener with the message, and either
 * button dismisses the dialog.
 */
package com.p535311918.buy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.p535311918.buy.R;

/**
 * 开启通知提示
 */
public class NotificationOpenDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, String check);
    }

    /**
     * The message shown in the dialog, which is also passed to the listener as its second
     * argument.
     */
    private static final String CONTENT = "打开通知，及时收到收益到账、订单和活动消息";
    private OnCloseListener listener;

    public NotificationOpenDialog(Context context, OnCloseListener listener) {
        // The theme is always R.style.dialog.
        super(context, R.style.dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_ok_cancel_dialog);
        // A touch outside dismisses the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.dialog_title)).setText("开启通知");
        ((TextView) findViewById(R.id.dialog_content)).setText(CONTENT);
        ((TextView) findViewById(R.id.dialog_cancel)).setText("以后再说");
        ((TextView) findViewById(R.id.dialog_ok)).setText("去开启");
        findViewById(R.id.dialog_ok).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the ok button with a listener set notifies. dismiss runs afterwards, so the dialog
        // is still showing during the listener.
        if (view.getId() == R.id.dialog_ok && listener != null) {
            listener.onClick(this, CONTENT);
        }
        dismiss();
    }
}
