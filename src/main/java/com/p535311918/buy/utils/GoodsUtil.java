/*
 * Connects goods records to buying, sharing and poster images. getCouponInfo opens a coupon or
 * item page through TaobaoUtil. gotoShareMoenyBanner shows a loading dialog and calls
 * getTaoKouLing, which requests a share token through RxHttp's common service, dismisses the
 * dialog when the request ends, and starts ShareMoneyActivity. saveGoodsImg and saveShowOffImg
 * draw posters with Canvas into files under SdDirPath.IMAGE_CACHE_PATH, and saveImg copies or
 * downloads an image there on a worker thread. originalShareImage then sends finished files to a
 * share target.
 */
package com.p535311918.buy.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.p535311918.buy.Activity.ShareMoneyActivity;
import com.p535311918.buy.AoLeApplication;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.R;
import com.p535311918.buy.contact.SdDirPath;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.ImageInfo;
import com.p535311918.buy.pojo.MiYuanCircleInfo;
import com.p535311918.buy.pojo.ShopEvaluateGood;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.pojo.TKLBean;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.action.MyAction;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 商品工具类
 */
public class GoodsUtil {

    /**
     * Goods page prefix. The id is appended directly, so the result already carries a query string
     * and later parameters are joined with &.
     */
    private static final String ITEM_URL = "https://item.taobao.com/item.htm?id=";
    /**
     * Poster width in pixels; the goods poster also uses it as the side of its square main image.
     */
    private static final int POSTER_WIDTH = 750;

    /**
     * 领券购买: 有券打开领券页, 否则打开商品页
     */
    public static void getCouponInfo(Activity activity, ShopGoodInfo goodsInfo) {
        // Uses the coupon link first, then an item page built from the id. With neither, a toast
        // is shown and nothing opens.
        String url = goodsInfo.getCoupon_url();
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(goodsInfo.getTaobao_id())) {
            url = ITEM_URL + goodsInfo.getTaobao_id();
        }
        if (TextUtils.isEmpty(url)) {
            ViewShowUtils.showShortToast(activity, "商品信息有误");
            return;
        }
        // Appends the stored user's relation id as a parameter. For example, id 123 with relation
        // R gives ITEM_URL + "123&relationId=R".
        TaobaoUtil.showUrl(activity, url + "&relationId=" + UserLocalData.getUser(activity).getRelation_id());
    }

    /**
     * Returns an unscheduled request, so callers must add threading and lifecycle binding
     * themselves, unlike getGetTkLObservable.
     */
    public static Observable<BaseResponse<ShopEvaluateGood>> getGoodsDetailObservable(RxAppCompatActivity activity, ShopGoodInfo info) {
        UserInfo user = UserLocalData.getUser(activity);
        // The user id is sent only while logged in; otherwise the empty string goes out.
        String userId = LoginUtil.isLogin(activity) ? user.getId() : "";
        return RxHttp.getInstance().getCommonService().getNewGoodsDetail("good_detail", info.getTaobao(), userId,
                info.getVoucher_price(), info.getPicture(), info.getCoupon_url(), info.getPrice(), info.getShowdesc(),
                info.getCommission(), info.getM_sale(), info.getCoupon_price());
    }

    public static Observable<BaseResponse<TKLBean>> getGetTkLObservable(RxAppCompatActivity activity, ShopGoodInfo goodsInfo) {
        // Same link choice as getCouponInfo but without its empty checks, so a missing coupon link
        // always falls back to the item page.
        String url = TextUtils.isEmpty(goodsInfo.getCoupon_url()) ? ITEM_URL + goodsInfo.getTaobao_id() : goodsInfo.getCoupon_url();
        // switchSchedulers sets the threads, and bindToLifecycle ends the stream at the matching
        // activity lifecycle event.
        return RxHttp.getInstance().getCommonService()
                .getTKL("get_tkl", goodsInfo.getTaobao_id(), goodsInfo.getTitle(), url, goodsInfo.getPicture())
                .compose(RxUtils.<BaseResponse<TKLBean>>switchSchedulers())
                .compose(activity.<BaseResponse<TKLBean>>bindToLifecycle());
    }

    /**
     * 取淘口令后打开创建分享页
     */
    public static void getTaoKouLing(final RxAppCompatActivity activity, final ShopGoodInfo goodsInfo) {
        // doFinally runs after success, error or disposal, so the dialog opened by
        // gotoShareMoenyBanner is closed in every outcome.
        getGetTkLObservable(activity, goodsInfo)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingView.dismissDialog();
                    }
                })
                .subscribe(new DataObserver<TKLBean>() {
                    @Override
                    protected void onSuccess(TKLBean data) {
                        String tkl = data.getTemplate();
                        // onlyTkl is the text between the first ( and the first ), so "copy (abc)
                        // now" gives "abc". If either is missing or they are reversed, as in
                        // "a)b(c", temp is used instead.
                        int start = tkl.indexOf("(");
                        int end = tkl.indexOf(")");
                        Bundle bundle = new Bundle();
                        // The goods object travels serialized in the bundle, alongside the full
                        // template, the extracted part and temp.
                        bundle.putSerializable("data", goodsInfo);
                        bundle.putString("tkl", tkl);
                        bundle.putString("onlyTkl", start >= 0 && end > start ? tkl.substring(start + 1, end) : data.getTemp());
                        bundle.putString("temp", data.getTemp());
                        activity.startActivity(new Intent(activity, ShareMoneyActivity.class).putExtras(bundle));
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // On failure a toast is shown and the share page does not open.
                        ViewShowUtils.showShortToast(activity, "获取淘口令失败");
                    }
                });
    }

    /**
     * 商品无轮播图时以主图作分享图
     */
    public static void gotoShareMoenyBanner(RxAppCompatActivity activity, ShopGoodInfo goodsInfo) {
        // Ensures at least one share image by substituting the main picture; this changes the
        // caller's goodsInfo in place.
        if (goodsInfo.getAdImgUrl() == null || goodsInfo.getAdImgUrl().isEmpty()) {
            List<ImageInfo> images = new ArrayList<>();
            ImageInfo image = new ImageInfo();
            image.setPicture(goodsInfo.getPicture());
            images.add(image);
            goodsInfo.setAdImgUrl(images);
        }
        // Shown here and dismissed by getTaoKouLing's doFinally, so the two must stay paired.
        LoadingView.showDialog(activity, "");
        getTaoKouLing(activity, goodsInfo);
    }

    /**
     * 海报上的推广语
     */
    public static void getExtensionText(MyAction.One<String> action) {
        // Reads the stored user through the application context, so no activity is needed; action
        // runs synchronously on the calling thread.
        UserInfo user = UserLocalData.getUser(AoLeApplication.getAppContext());
        String text = "长按识别二维码, 领券购买";
        // The invite code line is added only when a user is stored and the code is non-empty.
        if (user != null && !TextUtils.isEmpty(user.getInvite_code())) {
            text = text + "\n邀请码: " + user.getInvite_code();
        }
        action.invoke(text);
    }

    public static Observable<Bitmap> getShareEWMBitmapObservable(final Activity activity, final String content) {
        // fromCallable defers QR creation until subscription and runs it on the subscriber's
        // scheduler, delivering a thrown exception as onError. The side is 120 dp converted by
        // DensityUtil.
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                return QrcodeUtils.createQRCode(content, DensityUtil.dip2px(activity, 120));
            }
        });
    }

    /**
     * 画商品推广海报(主图, 标题, 价格, 推广语, 二维码), 存为jpg, 返回路径
     */
    public static String saveGoodsImg(Activity activity, ShopGoodInfo goodsInfo, Bitmap goodBitmap, Bitmap ewmBitmap,
                                      String text) throws Exception {
        int w = POSTER_WIDTH;
        int qrSize = 220;
        TextPaint titlePaint = textPaint(Color.parseColor("#333333"), 32);
        // The title wraps within 690 px (750 minus 30 px margins on both sides), and its measured
        // height decides where everything below it goes.
        StaticLayout title = new StaticLayout(goodsInfo.getTitle() == null ? "" : goodsInfo.getTitle(), titlePaint,
                w - 60, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0, false);
        TextPaint extPaint = textPaint(Color.parseColor("#666666"), 26);
        // The promo text wraps within 440 px (750 - 220 - 90), leaving room for the QR code on the
        // right.
        StaticLayout ext = new StaticLayout(text == null ? "" : text, extPaint, w - qrSize - 90,
                Layout.Alignment.ALIGN_NORMAL, 1.2f, 0, false);
        // The info area starts 30 px below the 750 px image, the price row 30 px below the title,
        // and the bottom row 70 px below that. With an 80 px title: infoTop 780, priceTop 890,
        // bottomTop 960, height 960 + 220 + 40 = 1220.
        int infoTop = w + 30;
        int priceTop = infoTop + title.getHeight() + 30;
        int bottomTop = priceTop + 70;
        // RGB_565 has no alpha channel, which matches an opaque white poster saved as JPEG.
        Bitmap poster = Bitmap.createBitmap(w, bottomTop + qrSize + 40, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(poster);
        canvas.drawColor(Color.WHITE);
        // A null source rectangle scales the whole image into the 750 px square, so a non-square
        // picture is stretched.
        canvas.drawBitmap(goodBitmap, null, new Rect(0, 0, w, w), null);
        canvas.save();
        canvas.translate(30, infoTop);
        title.draw(canvas);
        canvas.restore();
        TextPaint pricePaint = textPaint(Color.parseColor("#E8541E"), 40);
        String price = "券后价 ¥" + goodsInfo.getVoucher_price();
        // Price baselines sit 40 px below priceTop.
        canvas.drawText(price, 30, priceTop + 40, pricePaint);
        TextPaint oldPaint = textPaint(Color.parseColor("#999999"), 26);
        oldPaint.setFlags(oldPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The struck-through original price starts 20 px after the end of the coupon price text,
        // which itself begins at x 30.
        float x = 50 + pricePaint.measureText(price);
        canvas.drawText("原价 ¥" + goodsInfo.getPrice(), x, priceTop + 40, oldPaint);
        // The coupon amount is drawn only when present and not "0". It is right-aligned by
        // starting 30 px from the right edge minus its measured width.
        if (!TextUtils.isEmpty(goodsInfo.getCoupon_price()) && !"0".equals(goodsInfo.getCoupon_price())) {
            canvas.drawText("券 ¥" + goodsInfo.getCoupon_price(), w - 30 - pricePaint.measureText("券 ¥" + goodsInfo.getCoupon_price()),
                    priceTop + 40, pricePaint);
        }
        canvas.save();
        // Centers the promo text against the QR code; with text 100 px high, the offset is (220 -
        // 100) / 2 = 60 px below bottomTop.
        canvas.translate(30, bottomTop + (qrSize - ext.getHeight()) / 2f);
        ext.draw(canvas);
        canvas.restore();
        // Without a QR bitmap, the right side stays blank.
        if (ewmBitmap != null) {
            canvas.drawBitmap(ewmBitmap, null, new Rect(w - 30 - qrSize, bottomTop, w - 30, bottomTop + qrSize), null);
        }
        // A timestamped name gives each poster its own file.
        File file = new File(SdDirPath.IMAGE_CACHE_PATH, "goodqr_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            poster.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Only the poster is recycled, since the goods and QR bitmaps belong to the caller. A
        // write failure throws before this line.
        poster.recycle();
        return file.getAbsolutePath();
    }

    /**
     * 画"晒收益"图(头像, 昵称, 省钱金额, 邀请码, 二维码), 返回路径
     */
    public static String saveShowOffImg(Activity activity, String userHead, String userName, String saveMoney,
                                        String inviteCode, Bitmap qrBitmap) throws Exception {
        int w = POSTER_WIDTH;
        // Fixed 750 x 1100 ARGB_8888 canvas, later saved as PNG through FileUtils.savePhoto.
        Bitmap poster = Bitmap.createBitmap(w, 1100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(poster);
        canvas.drawColor(Color.parseColor("#E8541E"));
        // userHead must be a local file path; a missing or undecodable file falls back to the app
        // logo.
        Bitmap head = userHead != null && new File(userHead).exists() ? BitmapFactory.decodeFile(userHead) : null;
        if (head == null) {
            head = BitmapFactory.decodeResource(activity.getResources(), R.drawable.applogo);
        }
        if (head != null) {
            // Draws the avatar into a 140 px square centered horizontally, spanning y 80 to 220.
            canvas.drawBitmap(head, null, new Rect(w / 2 - 70, 80, w / 2 + 70, 220), null);
        }
        TextPaint white = textPaint(Color.WHITE, 34);
        // With centered alignment, each drawText x below is the horizontal middle, 375.
        white.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(userName == null ? "" : userName, w / 2f, 280, white);
        canvas.drawText("我在" + activity.getString(R.string.app_name) + "已省", w / 2f, 380, white);
        TextPaint money = textPaint(Color.WHITE, 80);
        money.setTextAlign(Paint.Align.CENTER);
        money.setFakeBoldText(true);
        canvas.drawText("¥" + saveMoney, w / 2f, 490, money);
        canvas.drawText("邀请码: " + inviteCode, w / 2f, 580, white);
        if (qrBitmap != null) {
            Paint background = new Paint();
            background.setColor(Color.WHITE);
            // A white 320 px square behind the 300 px QR code leaves a 10 px margin on each side.
            canvas.drawRect(w / 2f - 160, 640, w / 2f + 160, 960, background);
            canvas.drawBitmap(qrBitmap, null, new Rect(w / 2 - 150, 650, w / 2 + 150, 950), null);
        }
        canvas.drawText("长按识别二维码, 一起省钱", w / 2f, 1030, white);
        // The poster is recycled once written. savePhoto returns null on failure, and that null is
        // turned into an exception so callers get either a path or an error.
        File file = FileUtils.savePhoto(poster, SdDirPath.IMAGE_CACHE_PATH, "showoff_" + System.currentTimeMillis());
        poster.recycle();
        if (file == null) {
            throw new IllegalStateException("save show-off picture failed");
        }
        return file.getAbsolutePath();
    }

    /**
     * 网络图片或本地图片存到图片缓存目录并加入相册; invoke(文件或null, 1已加入相册/0未加入), 在主线程
     */
    public static void saveImg(final Activity activity, final String url, final String fileName,
                               final MyAction.OnResultTwo<File, Integer> action) {
        // Copying or downloading and the gallery insert run on a new thread; only the callback
        // returns to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(SdDirPath.IMAGE_CACHE_PATH, fileName);
                int inGallery = 0;
                try {
                    writeImage(url, file);
                    // If the gallery insert fails, the saved file is kept and 0 is reported. If
                    // the copy or download fails, a null file and 0 are reported.
                    try {
                        // insertImage returns a content URI string or null, which maps to 1 or 0.
                        inGallery = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                                file.getAbsolutePath(), fileName, null) != null ? 1 : 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    file = null;
                }
                // The results are copied into finals because file is reassigned and an anonymous
                // class can capture only effectively final locals.
                final File result = file;
                final int r = inGallery;
                // runOnUiThread posts the callback to the activity's main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        action.invoke(result, r);
                    }
                });
            }
        }).start();
    }

    /**
     * 多图分享: 1 QQ好友, 2 QQ空间, 3 微信好友, 4 朋友圈, 5 微博, 其他 系统选择
     */
    public static void originalShareImage(Activity activity, ArrayList<File> files, int type) {
        // Dismisses any loading dialog first, including when no app can handle the intent.
        LoadingView.dismissDialog();
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(Uri.fromFile(file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.setType("image/*");
        // Types 1 and 2 open the same explicit class, and 3 and 4 open two classes of another app.
        // Type 5 only restricts the package and lets the system pick the activity; any other value
        // wraps the intent in a chooser.
        switch (type) {
            case 1:
            case 2:
                intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                break;
            case 3:
                intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                break;
            case 4:
                intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                break;
            case 5:
                intent.setPackage("com.sina.weibo");
                break;
            default:
                intent = Intent.createChooser(intent, "多图文件分享");
                break;
        }
        // resolveActivity returns null when the target is not installed, which shows a toast
        // instead of starting.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ViewShowUtils.showShortToast(activity, "请先安装对应的客户端");
            return;
        }
        activity.startActivity(intent);
    }

    public static List<ShopGoodInfo> CirleInfoToGoodInfo(MiYuanCircleInfo info) {
        // Returns a new list holding the same goods objects, or null when info or its goods are
        // null.
        return info == null || info.getGoods() == null ? null : new ArrayList<>(info.getGoods());
    }

    /**
     * The url is first tried as a local path. An existing file is copied unless it already is the
     * destination, which is checked by canonical path.
     */
    private static void writeImage(String url, File file) throws Exception {
        // Parent folders are created before either the copy or the download writes.
        file.getParentFile().mkdirs();
        File source = new File(url);
        if (source.exists()) {
            if (!source.getCanonicalPath().equals(file.getCanonicalPath())) {
                FileUtils.saveBytesToFile(FileUtils.getBytesFromFile(url), file.getAbsolutePath());
            }
            return;
        }
        // Otherwise the image is fetched with a blocking OkHttp call, which saveImg runs off the
        // main thread; try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status or a missing body throws with the status code, which saveImg turns
            // into a null file.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            FileUtils.saveBytesToFile(response.body().bytes(), file.getAbsolutePath());
        }
    }

    /**
     * Anti-aliased text paint; the size is in pixels and is not scaled by density.
     */
    private static TextPaint textPaint(int color, float size) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size);
        return paint;
    }
}
