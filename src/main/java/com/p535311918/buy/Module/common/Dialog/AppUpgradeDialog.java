/*
 * Shows an upgrade prompt with a fixed "update now" button and a cancel label that depends on
 * isUpgrade. Either button first dismisses the dialog and then reports to the listener. isUpgrade
 * is passed through so the caller decides what cancel means.
 */
package com.p535311918.buy.Module.common.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.p535311918.buy.R;

/**
 * 版本更新对话框
 */
public class AppUpgradeDialog extends Dialog implements View.OnClickListener {

    /**
     * Both callbacks receive the already dismissed dialog and the isUpgrade flag given at
     * construction.
     */
    public interface OnCloseListener {
        void onOk(Dialog dialog, boolean hasUpgrade);

        void onCancel(Dialog dialog, boolean hasUpgrade);
    }

    private String title;
    private String content;
    private boolean isUpgrade;
    private OnCloseListener listener;

    public AppUpgradeDialog(Context context, int themeResId, String title, String content, boolean isUpgrade, OnCloseListener listener) {
        super(context, themeResId);
        this.title = title;
        this.content = content;
        this.isUpgrade = isUpgrade;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_ok_cancel_dialog);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        ((TextView) findViewById(R.id.dialog_ok)).setText("立即更新");
        ((TextView) findViewById(R.id.dialog_cancel)).setText(isUpgrade ? "退出" : "暂不更新");
        findViewById(R.id.dialog_ok).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dismisses before notifying, so the dialog closes even with no listener. Any view id
        // other than dialog_ok is treated as cancel.
        dismiss();
        if (listener == null) {
            return;
        }
        if (view.getId() == R.id.dialog_ok) {
            listener.onOk(this, isUpgrade);
        } else {
            listener.onCancel(this, isUpgrade);
        }
    }
}
