/*
 * Banner image loader that hands each path to Glide, which center-crops it to the ImageView and
 * rounds its corners by 5 dp converted through DensityUtil.
 */
package com.p535311918.buy.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图加载
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Cropping runs before rounding, so the corners are rounded on the final visible image.
        Glide.with(context).load(path)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(DensityUtil.dip2px(context, 5))))
                .into(imageView);
    }
}
