/*
 * Lists guide resources, showing each one either as an image article or as an embedded video
 * player depending on its type. Type 1 shows the cover image with its time and click count, and a
 * tap opens the article page in CollegeWebActivity. Any other type hides those views and sets up
 * the video player with the video URL, cover thumbnail, time and count. Item storage and lookup
 * come from SimpleAdapter through getItem and clear.
 */
package com.p535311918.buy.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.holder.SimpleViewHolder;
import com.p535311918.buy.pojo.GuideResource;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class NovicGuideAdapter extends SimpleAdapter<GuideResource, SimpleViewHolder>{
    Context context;
    /**
     * Placeholder, error image and center crop shared by the article cover and the video
     * thumbnail.
     */
    private RequestOptions options;
    public NovicGuideAdapter(Context context) {
        super(context);
        this.context = context;
        options = new RequestOptions();
        options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo).centerCrop();

    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_video,parent,false);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        final GuideResource resource = getItem(position);
        // Views are fetched through the holder's viewFinder on every bind, and each branch sets
        // all four visibilities so a recycled row never keeps the other type's layout.
        JCVideoPlayerStandard mVideoView = (JCVideoPlayerStandard) holder.viewFinder().view(R.id.videoplayer);
        ImageView iv_img = (ImageView) holder.viewFinder().view(R.id.img);
        RCRelativeLayout video_rl = (RCRelativeLayout) holder.viewFinder().view(R.id.video_rl);
        LinearLayout image_num_ll = (LinearLayout) holder.viewFinder().view(R.id.image_num_ll);
        TextView image_time = (TextView) holder.viewFinder().view(R.id.image_time);
        TextView image_num = (TextView) holder.viewFinder().view(R.id.image_num);
        if (resource.getType() == 1) {
            iv_img.setVisibility(View.VISIBLE);
            image_num_ll.setVisibility(View.VISIBLE);
            image_time.setVisibility(View.VISIBLE);
            video_rl.setVisibility(View.GONE);
            Glide.with(context).load(resource.getCover_url()).apply(options).into(iv_img);
            image_time.setText(resource.getCreate_time());
            image_num.setText(resource.getClick_num());
        } else {
            iv_img.setVisibility(View.GONE);
            image_num_ll.setVisibility(View.GONE);
            image_time.setVisibility(View.GONE);
            video_rl.setVisibility(View.VISIBLE);
            // 1: list screen layout
            mVideoView.setUp(resource.getVideo_url(), 1,resource.getId());
            Glide.with(context).load(resource.getCover_url()).apply(options).into(mVideoView.thumbImageView);
            mVideoView.time.setText(resource.getCreate_time());
            mVideoView.num.setText(resource.getClick_num());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resource.getType() == 1) {
                    // The context is cast to Activity, so the adapter must be built with an
                    // Activity; rows of other types get a listener that does nothing.
                    CollegeWebActivity.start((Activity) context, resource.getHtml_url(), resource.getTitle(), resource.getId(), 1);
                }
            }
        });
    }
    /**
     * Removes every item through SimpleAdapter.clear.
     */
    public void clearData(){
        super.clear();
    }
}
