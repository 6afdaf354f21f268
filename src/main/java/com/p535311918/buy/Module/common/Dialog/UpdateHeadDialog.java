/*
 * Three-choice dialog built from the dialog_update_head layout: two option text views and a cancel
 * view. initView binds all three to onClick. onClick passes the tapped view's id to the optional
 * listener as which and then dismisses the dialog. Callers branch on R.id.choose_one,
 * R.id.choose_two or R.id.cancel. An outside touch closes the dialog without calling the listener.
 */
package com.p535311918.buy.Module.common.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.p535311918.buy.R;

public class UpdateHeadDialog extends Dialog implements View.OnClickListener {
    private TextView chooseOne;
    private TextView chooseTwo;
    private TextView cancel;
    private android.content.DialogInterface.OnClickListener okListener;
    private Context mContext;

    public void setOnClickListener(android.content.DialogInterface.OnClickListener l) {
        this.okListener = l;
    }


    public UpdateHeadDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * No listener is stored here, so a tap only dismisses the dialog until setOnClickListener
     * supplies one.
     */
    public UpdateHeadDialog(Context context, int themeResId,String title) {
        super(context, themeResId);
        mContext = context;
    }

    public UpdateHeadDialog(Context context, int themeResId, android.content.DialogInterface.OnClickListener onClickListener) {
        super(context, themeResId);
        mContext = context;
        this.okListener = onClickListener;
    }

    /**
     * The cancelListener receives back-press and outside-touch cancels, separate from okListener.
     * onCreate's setCanceledOnTouchOutside(true) makes the dialog cancelable again even when false
     * is passed here.
     */
    protected UpdateHeadDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_head);

        setCanceledOnTouchOutside(true);
        initView();
    }

    public void setContent(String content){

    }

    private void initView() {
        chooseOne = (TextView) findViewById(R.id.choose_one);
        chooseTwo = (TextView) findViewById(R.id.choose_two);
        cancel = (TextView) findViewById(R.id.cancel);

        chooseOne.setOnClickListener(this);
        chooseTwo.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each case passes its own id to the listener and then calls dismiss(), so any choice
        // closes the dialog after the caller has reacted.
        switch (view.getId()) {
            case R.id.choose_one:
                if (null != okListener) {
                    okListener.onClick(UpdateHeadDialog.this, view.getId());
                }
                dismiss();
                break;
            case R.id.choose_two:
                if (null != okListener) {
                    okListener.onClick(UpdateHeadDialog.this, view.getId());
                }
                dismiss();
                break;
            case R.id.cancel:
                if (null != okListener) {
                    okListener.onClick(UpdateHeadDialog.this, view.getId());
                }
                dismiss();
                break;

        }
    }

}
