/*
 * Two-button confirm dialog built from the dialog_nine layout. initView wires the cancel and
 * confirm text views to onClick. onClick passes the tapped view's id to the optional
 * DialogInterface.OnClickListener as which and then dismisses. A touch outside also closes the
 * dialog, but that path goes through Dialog's cancel handling rather than onClick, so okListener
 * is not called.
 */
package com.p535311918.buy.Module.common.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.p535311918.buy.R;

public class NineDialog extends Dialog implements View.OnClickListener {


    private TextView confirm;
    private TextView cancel;
    private View line;
    private android.content.DialogInterface.OnClickListener okListener;
    private Context mContext;

    /**
     * The field is read when a button is tapped, so a listener set after show() still receives
     * later clicks.
     */
    public void setOnClickListener(android.content.DialogInterface.OnClickListener l) {
        this.okListener = l;
    }


    public NineDialog(Context context) {
        super(context);
        mContext = context;
    }

    public NineDialog(Context context, int themeResId, android.content.DialogInterface.OnClickListener onClickListener) {
        super(context, themeResId);
        mContext = context;
        this.okListener = onClickListener;
    }


    public NineDialog(Context context, int themeResId,String title, String content, String cancle, android.content.DialogInterface.OnClickListener onClickListener) {
        super(context, themeResId);
        mContext = context;
        this.okListener = onClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nine);

        setCanceledOnTouchOutside(true);
        initView();
    }

    public void setContent(String content){

    }

    private void initView() {
        cancel = (TextView) findViewById(R.id.cancel);
        line = findViewById(R.id.view_line);

        confirm = (TextView) findViewById(R.id.confirm);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Only the cancel and confirm views are registered, so which is always R.id.cancel or
        // R.id.confirm. The listener is called before dismiss(), and a null listener just lets the
        // dialog close.
        switch (view.getId()) {
            case R.id.cancel:
                if (null != okListener) {
                    okListener.onClick(NineDialog.this, view.getId());
                }
                dismiss();
                break;
            case R.id.confirm:
                if (null != okListener) {
                    okListener.onClick(NineDialog.this, view.getId());
                }
                dismiss();
                break;
        }
    }

}
