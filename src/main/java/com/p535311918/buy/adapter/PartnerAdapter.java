/*
 * Pages through local image files, one ImageView per page. A view is created when the pager asks
 * for its page and removed when the pager discards it. Each path is wrapped in a File and loaded
 * by Glide, scaled to fit the page.
 */
package com.p535311918.buy.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * 邀请海报翻页
 */
public class PartnerAdapter extends PagerAdapter {
    private final List<String> mPaths;
    private final Context mContext;

    public PartnerAdapter(List<String> paths, Context context) {
        mPaths = paths;
        mContext = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null. Its size is read on every call, so caller changes need
        // notifyDataSetChanged.
        return mPaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(new File(mPaths.get(position))).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
