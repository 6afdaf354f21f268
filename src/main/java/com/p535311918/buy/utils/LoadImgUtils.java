/*
 * Wraps Glide loading into views, a result callback and an RxJava Observable, and adds two Canvas
 * helpers that compose bitmaps. The callback variant hands the decoded Bitmap or a failure to a
 * MyAction.OnResult. The Observable variant blocks on a Glide future on an IO thread and emits on
 * the main thread. Both compose helpers draw onto a newly allocated ARGB_8888 bitmap and return
 * it.
 */
package com.p535311918.buy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.p535311918.buy.utils.action.MyAction;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 图片加载
 */
public class LoadImgUtils {

    public static void setImg(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The same resource id is shown while loading and when loading fails, and the result is
     * cropped to a circle.
     */
    public static void setImgCircle(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * 网络地址或本地路径 -> Bitmap
     */
    public static void LoadImgToBitmap(Context context, String path, final MyAction.OnResult<Bitmap> action) {
        // Success passes the decoded bitmap to invoke; a failed load calls onError with no detail.
        Glide.with(context).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                action.invoke(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                action.onError();
            }
        });
    }

    /**
     * 圆形头像 Bitmap, 结果在主线程
     */
    public static Observable<Bitmap> getImgCircleToBitmapObservable(final Context context, final String url) {
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // submit().get() blocks until Glide finishes, which is why the callable runs on
                // Schedulers.io(). The application context keeps the request from being tied to an
                // Activity, and a load failure surfaces as onError on the stream.
                return Glide.with(context.getApplicationContext()).asBitmap().load(url)
                        .apply(RequestOptions.circleCropTransform()).submit().get();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 头像放进二维码中间的框里
     */
    public static Bitmap getHeadBitmap(Bitmap head, Bitmap frame) {
        Bitmap result = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(frame, 0, 0, null);
        // Example: a 300x200 frame gives inset 20, so the head is scaled into the 260x160 rect
        // from (20,20) to (280,180).
        int inset = Math.min(frame.getWidth(), frame.getHeight()) / 10;
        canvas.drawBitmap(head, null, new Rect(inset, inset, frame.getWidth() - inset, frame.getHeight() - inset), null);
        return result;
    }

    /**
     * 四周加 padding 像素白边
     */
    public static Bitmap bg2WhiteBitmap(Bitmap bitmap, int padding) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth() + padding * 2, bitmap.getHeight() + padding * 2,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, padding, padding, null);
        return result;
    }
}
