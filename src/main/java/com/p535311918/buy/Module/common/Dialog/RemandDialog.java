/*
 * Shows a two-choice prompt from the dialog_remand layout: a content line plus two tappable labels
 * whose texts come from the six-argument constructor. A tap on either label is passed to one
 * DialogInterface.OnClickListener, and then the dialog closes. Constructors store the values, and
 * initView copies them into the views when onCreate runs at first show; setContent can change the
 * content line before or after that.
 */
package com.p535311918.buy.Module.common.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.p535311918.buy.R;

public class RemandDialog extends Dialog implements View.OnClickListener {
    private String content;
    private String chooseOne;
    private String chooseTwo;

    private TextView contentTv;
    private TextView chooseOneTv;
    private TextView chooseTwoTv;
    private android.content.DialogInterface.OnClickListener okListener;
    private Context mContext;

    public void setOnClickListener(android.content.DialogInterface.OnClickListener l) {
        this.okListener = l;
    }


    public RemandDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The title argument is not kept, so it has no effect on the shown dialog.
     */
    public RemandDialog(Context context, int themeResId, String title) {
        super(context, themeResId);
        mContext = context;
    }

    public RemandDialog(Context context, int themeResId, android.content.DialogInterface.OnClickListener onClickListener) {
        super(context, themeResId);
        mContext = context;
        this.okListener = onClickListener;
    }



    public RemandDialog(Context context, int themeResId,String content, String chooseOne, String chooseTwo, android.content.DialogInterface.OnClickListener onClickListener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.chooseOne = chooseOne;
        this.chooseTwo = chooseTwo;
        this.okListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remand);

        setCanceledOnTouchOutside(true);
        initView();
    }

    /**
     * Views are null until onCreate, so an early call just stores the text for initView to apply.
     */
    public void setContent(String content){
        this.content = content;
        if (contentTv != null) {
            contentTv.setText(content);
        }
    }

    private void initView() {
        contentTv = (TextView) findViewById(R.id.content);
        chooseOneTv = (TextView) findViewById(R.id.choose_one);
        chooseTwoTv = (TextView) findViewById(R.id.choose_two);
        // Unlike the confirm dialog, these are set without an emptiness check, so texts left null
        // by the shorter constructors replace the layout's own text.
        contentTv.setText(content);
        chooseOneTv.setText(chooseOne);
        chooseTwoTv.setText(chooseTwo);

        chooseOneTv.setOnClickListener(this);
        chooseTwoTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The clicked view id, R.id.choose_one or R.id.choose_two, is the which argument and the
        // only way the listener can tell the two choices apart.
        switch (view.getId()) {
            case R.id.choose_one:
                if (null != okListener) {
                    okListener.onClick(RemandDialog.this, view.getId());
                }
                dismiss();
                break;
            case R.id.choose_two:
                if (null != okListener) {
                    okListener.onClick(RemandDialog.this, view.getId());
                }
                dismiss();
                break;
        }
    }

}
