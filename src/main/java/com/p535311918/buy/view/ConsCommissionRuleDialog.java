/*
 * Shows a dialog with a title, HTML-formatted content and OK and cancel buttons. The constructors
 * only store the title, the content and the close listener. The views are looked up and filled in
 * when the dialog is created, so content passed at construction is rendered from HTML. OK notifies
 * the listener with an empty string and then dismisses; cancel only dismisses, and touches outside
 * the dialog do not close it.
 */
package com.p535311918.buy.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.p535311918.buy.R;

public class ConsCommissionRuleDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, String confirm);
    }

    private String title;
    /**
     * Defaults to empty so that initView leaves the content view untouched when no content was
     * passed.
     */
    private String content = "";
    private OnCloseListener listener;
    private Context mContext;

    private TextView cancel;
    private TextView title_tv;
    private TextView ok;
    private TextView content_Tv;


    public ConsCommissionRuleDialog(Context context){
        super(context);
        mContext = context;
    }


    public ConsCommissionRuleDialog(Context context, int theme, String title) {
        super(context, theme);
        this.mContext = context;
        this.title = title;
    }

    public ConsCommissionRuleDialog(Context context, int theme, String title,OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.title = title;
        this.listener = listener;
    }

    public ConsCommissionRuleDialog(Context context, int theme, String title,String content,OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    protected ConsCommissionRuleDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_conscommission_rule);
        setCanceledOnTouchOutside(false);
        initView();
    }


    /**
     * Only usable once onCreate has run, because title_tv is assigned in initView. A null text
     * keeps the current title.
     */
    public void setTitle(String text) {
        if (text != null)
            title_tv.setText(text);
    }

    /**
     * Like setTitle, this needs the dialog to be created first. Unlike content given to a
     * constructor, the text is set as plain text without HTML parsing.
     */
    public void setContent(String text){
        if(text != null){
            content_Tv.setText(text);
        }
    }

    private void initView() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        content_Tv = (TextView) findViewById(R.id.tv_content);
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        ok = (TextView) findViewById(R.id.ok);
        ok.setOnClickListener(this);

        if (title != null && !"".equals(title))
            title_tv.setText(title);
        if (content != null && !"".equals(content))
            content_Tv.setText(Html.fromHtml(content));


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // The listener runs before dismiss, so it is called while the dialog is still showing.
            case R.id.ok:
                if (listener != null) {
                    listener.onClick(this, "");
                }
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;

        }
    }
}
