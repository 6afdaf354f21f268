/*
 * Shows a full-width popup with a price option and a submit button. Tapping the price text toggles
 * a selected flag and swaps its background. Tapping submit reaches the registered listener only
 * while that flag is set, so the user must select the option before submitting.
 */
package com.p535311918.buy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.p535311918.buy.R;

public class BottomInPopWindow extends PopupWindow implements View.OnClickListener {

    public interface OnItemClickListener {
        void setOnItemClick(View view);
    }

    private View mPopView;
    private OnItemClickListener mListener;

    private TextView money_text;
    private TextView submit;

    private String moneyStr = "";
    /**
     * Holds the selection state that money_text toggles; it starts unselected, so submit does
     * nothing until the first tap.
     */
    private boolean isOk = false;

    public BottomInPopWindow(Context context,String money){
        super(context);
        // Must be stored before init, because init reads moneyStr to fill the price label.
        moneyStr = money;
        init(context);
        setPopupWindow();
    }

    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.popwidow_bottomin, null);
        money_text = (TextView) mPopView.findViewById(R.id.money_text);
        submit = (TextView) mPopView.findViewById(R.id.submit);
        // With null or empty money, the label keeps the text from the layout.
        if(!TextUtils.isEmpty(moneyStr)){
            money_text.setText(moneyStr + "元升级代理");
        }

        money_text.setOnClickListener(this);
        submit.setOnClickListener(this);
    }


    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        this.setContentView(mPopView);
        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup receive key events such as back.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popwindow_anim_style);
        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The click is ignored while the option is unselected or when no listener has been
            // registered.
            case R.id.submit: if(isOk && mListener != null){
                                  mListener.setOnItemClick(view);
                              }
                              break;
            // Each tap flips the flag and picks the matching background, so two taps return to the
            // unselected look.
            case R.id.money_text: if(isOk){
                                      isOk = false;
                                      money_text.setBackgroundResource(R.drawable.bg_e3e1e2_round_5dp);
                                  }else{
                                      isOk = true;
                                      money_text.setBackgroundResource(R.drawable.bg_tophead_round_5dp);
                                  }
                                  break;
        }
    }

}
