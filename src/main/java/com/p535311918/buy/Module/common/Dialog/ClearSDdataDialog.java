/*
 * Builds a confirm/cancel dialog from the shared ok/cancel layout. The two setters store optional
 * label and colour overrides, and onCreate applies them. Only the ok button reports to the
 * listener, passing the content text. Cancel and a touch outside only dismiss the dialog.
 */
package com.p535311918.buy.Module.common.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.p535311918.buy.R;

/**
 * 确认对话框
 */
public class ClearSDdataDialog extends Dialog implements View.OnClickListener {

    public interface OnOkListener {
        void onClick(View view, String text);
    }

    private String title;
    private String content;
    private OnOkListener okListener;
    private String okText;
    private String cancelText;
    private int okColor;
    private int cancelColor;

    public ClearSDdataDialog(Context context, int themeResId, String title, String content, OnOkListener okListener) {
        super(context, themeResId);
        this.title = title;
        this.content = content;
        this.okListener = okListener;
    }

    /**
     * The colour is resolved at call time. Call this before the dialog is first shown, because
     * onCreate reads the stored values only once.
     */
    public void setOkTextAndColor(int colorRes, String text) {
        okColor = ContextCompat.getColor(getContext(), colorRes);
        okText = text;
    }

    /**
     * Works the same as the ok setter. Without a call, the layout's own cancel text and colour
     * stay.
     */
    public void setCancelTextAndColor(int colorRes, String text) {
        cancelColor = ContextCompat.getColor(getContext(), colorRes);
        cancelText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_ok_cancel_dialog);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        TextView ok = (TextView) findViewById(R.id.dialog_ok);
        TextView cancel = (TextView) findViewById(R.id.dialog_cancel);
        // okText alone decides whether an override applies. A colour set without its text is never
        // used.
        if (okText != null) {
            ok.setText(okText);
            ok.setTextColor(okColor);
        }
        if (cancelText != null) {
            cancel.setText(cancelText);
            cancel.setTextColor(cancelColor);
        }
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        // The listener receives the content string given at construction, not the button's label.
        if (view.getId() == R.id.dialog_ok && okListener != null) {
            okListener.onClick(view, content);
        }
    }
}
