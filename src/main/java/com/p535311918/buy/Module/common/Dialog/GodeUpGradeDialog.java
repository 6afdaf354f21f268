/*
 * Shows an image-only dialog built from the dialog_diamond layout, with a content image and a
 * close button. The image resource and an optional DialogInterface.OnClickListener come in through
 * a constructor or setOnClickListener. onCreate inflates the layout, and initView then binds both
 * image views to this dialog's own onClick. A tap on either one passes the tapped view's id to the
 * listener as its which argument and then dismisses the dialog.
 */
package com.p535311918.buy.Module.common.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.p535311918.buy.R;

public class GodeUpGradeDialog extends Dialog implements View.OnClickListener {
    /**
     * Only the four-argument constructor sets this; the other constructors leave the int default
     * 0, which initView still passes to setImageResource.
     */
    private int imageResource;
    private ImageView close;


    private ImageView content;
    private android.content.DialogInterface.OnClickListener okListener;
    private Context mContext;

    /**
     * onClick reads the field at tap time, so calling this replaces any constructor listener even
     * after the dialog is shown.
     */
    public void setOnClickListener(android.content.DialogInterface.OnClickListener l) {
        this.okListener = l;
    }


    public GodeUpGradeDialog(Context context) {
        super(context);
        mContext = context;
    }

    public GodeUpGradeDialog(Context context, int themeResId, DialogInterface.OnClickListener onClickListener) {
        super(context, themeResId);
        mContext = context;
        this.okListener = onClickListener;
    }



    public GodeUpGradeDialog(Context context, int themeResId, int imageResource,android.content.DialogInterface.OnClickListener onClickListener) {
        super(context, themeResId);
        mContext = context;
        this.imageResource = imageResource;
        this.okListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_diamond);

        setCanceledOnTouchOutside(true);
        initView();
    }

    public void setContent(String content){

    }

    private void initView() {
        this.content = (ImageView) findViewById(R.id.diamond_dialog_content);
        close = (ImageView) findViewById(R.id.diamond_dialog_close);

        // This runs once, inside onCreate, so the image must be chosen through the constructor
        // before the dialog is first shown.
        this.content.setImageResource(imageResource);
        this.content.setOnClickListener(this);
        close.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Both branches behave the same, and callers tell them apart by comparing which with
        // R.id.diamond_dialog_content or R.id.diamond_dialog_close. The listener runs before
        // dismiss(), so it sees the dialog still showing.
        switch (view.getId()) {
            case R.id.diamond_dialog_content:
                if (null != okListener) {
                    okListener.onClick(GodeUpGradeDialog.this, view.getId());
                }
                dismiss();
                break;
            case R.id.diamond_dialog_close:
                if (null != okListener) {
                    okListener.onClick(GodeUpGradeDialog.this, view.getId());
                }
                dismiss();
                break;
        }
    }

}
