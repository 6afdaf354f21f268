/*
 * Shows a confirmation dialog from the dialog_confirm layout. It fills the title, the choose_one
 * text and the cancel label from values given to a constructor or to setContent. Taps on the
 * choose_two and cancel views go to one DialogInterface.OnClickListener, and then the dialog
 * closes. Constructors only store values; onCreate, which runs when the dialog is first shown,
 * inflates the layout and calls initView, which copies the stored values into the views. The
 * listener tells the buttons apart by the view id passed as its second argument.
 */
package com.p535311918.buy.Module.common.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.p535311918.buy.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private String content;
    private String title;
    private String cancleStr;
    /**
     * When true, initView hides the cancel view and its divider line, so only the choose views
     * remain.
     */
    private boolean isConfirm;

    private TextView chooseOne;
    private TextView chooseTwo;
    private TextView cancel;
    private TextView titleTv;
    /**
     * Shared by both handled buttons; if it is null, a tap only dismisses the dialog.
     */
    private android.content.DialogInterface.OnClickListener okListener;
    private Context mContext;

    private View line;

    public void setOnClickListener(android.content.DialogInterface.OnClickListener l) {
        this.okListener = l;
    }


    public ConfirmDialog(Context context) {
        super(context);
        mContext = context;
    }

    public ConfirmDialog(Context context, int themeResId, String title) {
        super(context, themeResId);
        mContext = context;
        this.title = title;
    }

    public ConfirmDialog(Context context, int themeResId, android.content.DialogInterface.OnClickListener onClickListener) {
        super(context, themeResId);
        mContext = context;
        this.okListener = onClickListener;
    }


    public ConfirmDialog(Context context, int themeResId,String title, String content, String cancle, android.content.DialogInterface.OnClickListener onClickListener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.title = title;
        cancleStr = cancle;
        this.okListener = onClickListener;
    }

    public ConfirmDialog(Context context, int themeResId,String content,boolean isConfirm, android.content.DialogInterface.OnClickListener onClickListener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.isConfirm = isConfirm;
        this.okListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);

        setCanceledOnTouchOutside(true);
        initView();
    }

    /**
     * Before onCreate the views are still null, so the value is only stored and applied later by
     * initView. After that the text view is updated at once, even with an empty string, which
     * initView would skip.
     */
    public void setContent(String content){
        this.content = content;
        if (chooseOne != null) {
            chooseOne.setText(content);
        }

    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.title);
        chooseOne = (TextView) findViewById(R.id.choose_one);
        chooseTwo = (TextView) findViewById(R.id.choose_two);
        cancel = (TextView) findViewById(R.id.cancel);
        line = findViewById(R.id.view_line);

        if (isConfirm){
            cancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }else {
            cancel.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }

        // Empty or null values leave the layout's own text in place instead of clearing it.
        if (!TextUtils.isEmpty(content)) {
            chooseOne.setText(content);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(cancleStr)) {
            cancel.setText(cancleStr);
        }

        chooseOne.setOnClickListener(this);
        chooseTwo.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The listener receives R.id.choose_two or R.id.cancel as its which argument, so callers
        // compare it with those ids rather than with DialogInterface button constants.
        switch (view.getId()) {
            case R.id.choose_two:
                if (null != okListener) {
                    okListener.onClick(ConfirmDialog.this, view.getId());
                }
                dismiss();
                break;
            case R.id.cancel:
                if (null != okListener) {
                    okListener.onClick(ConfirmDialog.this, view.getId());
                }
                dismiss();
                break;
        }
    }

}
