/*
 * Binds recommendation entries to one row layout that shows either an image article (type 1) or an
 * embedded video player (type 2), switching which views are visible on each bind. Row taps compare
 * the stored user's partner level with the entry's required level. A high enough level opens an
 * image article in CollegeWebActivity, and a level too low shows a confirm dialog whose message
 * depends on the required level. The dialog is kept in a field so that its own button listener can
 * dismiss it.
 */
package com.p535311918.buy.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gcssloop.widget.RCRelativeLayout;
import com.p535311918.buy.Activity.CollegeWebActivity;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Dialog.ConfirmDialog;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.holder.SimpleViewHolder;
import com.p535311918.buy.pojo.CollegeRecommedBean;
import com.p535311918.buy.pojo.UserInfo;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class CollegeRecommedAdapter extends SimpleAdapter<CollegeRecommedBean, SimpleViewHolder> {

    private Context context;
    /**
     * One Glide option set serves both row kinds, with the same drawable as placeholder and error
     * image.
     */
    private RequestOptions options;
    /**
     * Reloaded from local storage on every tap rather than at construction, so a change in the
     * user's level applies without rebuilding the adapter.
     */
    private UserInfo mUserInfo;
    public CollegeRecommedAdapter(Context contxt) {
        super(contxt);
        context = contxt;
        options = new RequestOptions();
        options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        final CollegeRecommedBean item = getItem(position);
        JCVideoPlayerStandard jcVideoPlayerStandard = (JCVideoPlayerStandard) holder.viewFinder().view(R.id.videoplayer);
        ImageView img = holder.viewFinder().view(R.id.img);
        RCRelativeLayout video_rl = holder.viewFinder().view(R.id.video_rl);
        LinearLayout image_num_ll = holder.viewFinder().view(R.id.image_num_ll);
        TextView image_time = holder.viewFinder().view(R.id.image_time);
        TextView image_num = holder.viewFinder().view(R.id.image_num);

        // Rows are recycled, so each branch sets visibility on all five views. A type other than 1
        // or 2 leaves them as the previous binding left them.
        if (item.getType() == 1) {
            img.setVisibility(View.VISIBLE);
            image_num_ll.setVisibility(View.VISIBLE);
            image_time.setVisibility(View.VISIBLE);
            video_rl.setVisibility(View.GONE);
            jcVideoPlayerStandard.setVisibility(View.GONE);
            Glide.with(context).load(item.getPicture()).apply(options).into(img);
            image_time.setText(item.getCreate_time());
            image_num.setText(item.getRead_count());
        } else if (item.getType() == 2) {
            img.setVisibility(View.GONE);
            image_num_ll.setVisibility(View.GONE);
            image_time.setVisibility(View.GONE);
            video_rl.setVisibility(View.VISIBLE);
            jcVideoPlayerStandard.setVisibility(View.VISIBLE);
            jcVideoPlayerStandard.setUp(item.getUrl()
                    , 1, item.getId());
            // The cover goes into the player's own thumbnail view, and the date and read count go
            // into the player's time and num views, because image_time and image_num are hidden in
            // this branch.
            Glide.with(context).load(item.getPicture()).apply(options).into(jcVideoPlayerStandard.thumbImageView);
            jcVideoPlayerStandard.time.setText(item.getCreate_time());
            jcVideoPlayerStandard.num.setText(item.getRead_count());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mUserInfo = UserLocalData.getUser(context);
                // Access is granted when the user's partner level is at least the entry's. For
                // example, user level 1 and entry level 2 fail this check and get the second
                // message below. A type 2 entry that passes takes no action in this listener.
                if (mUserInfo.getPartner() >= item.getPartner()) {
                    if (item.getType() == 1) {
                        // The cast requires the adapter to be built with an Activity context. The
                        // final argument 2 is passed to CollegeWebActivity.start unchanged.
                        CollegeWebActivity.start((Activity) context, item.getUrl(),item.getTitle() ,item.getId(), 2 );
                    }
                } else {
                    // Only required levels 1 and 2 have a message, so any other level above the
                    // user's shows nothing.
                    if (item.getPartner() == 1) {
                        openConfirDialog("亲，VIP会员和钻石才能查看此内容哦");
                    } else if (item.getPartner() == 2) {
                        openConfirDialog("亲，钻石才能查看此内容哦");
                    }

                }
            }
        });
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return layoutInflater.inflate(R.layout.item_college_recommed, parent, false);
    }

    /**
     * Empties the rows through the base class's clear.
     */
    public void clearData() {
        super.clear();
    }
    /**
     * Holds the most recently opened dialog so the listener inside it can dismiss it; opening
     * another dialog overwrites this reference.
     */
    private Dialog textDialog;
    private void openConfirDialog(String s) {
        textDialog = new ConfirmDialog(context, R.style.dialog,
                s, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the choose_two button dismisses the dialog, and other ids are ignored.
                // Because setCanceledOnTouchOutside(false) is set below, taps outside the dialog
                // do not close it either.
                switch (which) {

                    case R.id.choose_two:

                        if (textDialog != null) {
                            textDialog.dismiss();
                        }

                        break;
                    default:
                        break;
                }
            }
        });
        textDialog.setCanceledOnTouchOutside(false);
        textDialog.show();
    }
}
