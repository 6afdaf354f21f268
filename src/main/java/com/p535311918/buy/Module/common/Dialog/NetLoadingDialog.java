/*
 * Shows a loading indicator that cannot be dismissed by touching outside. onCreate inflates
 * dialog_netloading, and initView starts the dateloading frame animation on loadView so that it
 * repeats.
 */
package com.p535311918.buy.Module.common.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.p535311918.buy.R;

public class NetLoadingDialog extends Dialog implements View.OnClickListener {
    private String text;
    private ImageView loadView;
    private Context mContext;

    public NetLoadingDialog(Context context) {
        super(context);
        mContext = context;
    }

    public NetLoadingDialog(Context context, int themeResId, String text) {
        super(context, themeResId);
        mContext = context;
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_netloading);

        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        loadView= (ImageView) findViewById(R.id.loadView);
        loadView.setImageResource(R.drawable.dateloading);
        // The cast requires R.drawable.dateloading to be an animation list; any other drawable
        // type throws ClassCastException during onCreate.
        AnimationDrawable animationDrawable= (AnimationDrawable) loadView.getDrawable();
        // Without this, a one-shot animation would stop on its last frame instead of looping while
        // the dialog is up.
        animationDrawable.setOneShot(false);
        animationDrawable.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

}
