/*
 * A confirm/cancel dialog built on the shared ok/cancel layout, whose title and message fall back
 * to built-in prompt text when empty. Confirming calls the listener with the message shown, and a
 * click on either button then dismisses the dialog.
 */
package com.p535311918.buy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.p535311918.buy.R;

/**
 * 飞猪跳转提示
 */
public class FeizhuDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        /**
         * check receives the dialog's message text.
         */
        void onClick(Dialog dialog, String check);
    }

    private String title;
    private String content;
    private OnCloseListener listener;

    public FeizhuDialog(Context context, int theme, String title, String content, OnCloseListener listener) {
        super(context, theme);
        // TextUtils.isEmpty treats both null and "" as empty, so either gets the default.
        this.title = TextUtils.isEmpty(title) ? "温馨提示" : title;
        this.content = TextUtils.isEmpty(content) ? "即将离开奥乐购，前往飞猪旅行预订，是否继续？" : content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_ok_cancel_dialog);
        // A touch outside dismisses the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        ((TextView) findViewById(R.id.dialog_ok)).setText("去飞猪");
        // Both buttons share this onClick, which tells them apart by view id.
        findViewById(R.id.dialog_ok).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the ok button with a listener set notifies. dismiss runs after the listener, so the
        // dialog is still showing while the listener runs.
        if (view.getId() == R.id.dialog_ok && listener != null) {
            listener.onClick(this, content);
        }
        dismiss();
    }
}
