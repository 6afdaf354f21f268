/*
 * Share sheet on the pop_show_off layout that fills in the user's avatar, name, amount saved,
 * invite code and a QR bitmap, and closes after a share tap.
 */
package com.p535311918.buy.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.R;

/**
 * 晒单分享弹窗
 */
public class ShowOffPopwindow extends SharePopwindow {

    public ShowOffPopwindow(Activity activity, View.OnClickListener listener, String userHead, String userName,
                            String saveMoney, String inviteCode, Bitmap qrBitmap) {
        super(activity, listener, R.layout.pop_show_off, true);
        // Glide loads the avatar asynchronously and shows the app logo while loading and if the
        // load fails.
        Glide.with(activity).load(userHead)
                .apply(new RequestOptions().placeholder(R.drawable.applogo).error(R.drawable.applogo))
                .into((ImageView) mPopView.findViewById(R.id.show_off_head));
        ((TextView) mPopView.findViewById(R.id.show_off_name)).setText(userName);
        ((TextView) mPopView.findViewById(R.id.show_off_money)).setText("已省 ¥" + saveMoney);
        ((TextView) mPopView.findViewById(R.id.show_off_code)).setText("邀请码：" + inviteCode);
        ((ImageView) mPopView.findViewById(R.id.show_off_qr)).setImageBitmap(qrBitmap);
    }
}
