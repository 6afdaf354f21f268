/*
 * Shares images, text or web-page links to social platforms through ShareSDK, falling back to the
 * system share sheet. The nested Image and App classes only pick a platform-name constant and
 * forward to shareImage, shareText or shareWebPage. Each of those fills a ShareSDK ShareParams and
 * also builds an ACTION_SEND intent with the same content. share then uses ShareSDK when
 * getPlatform finds the platform, and otherwise opens a chooser with that intent. ShareSDK results
 * go to the optional PlatformActionListener, which the system-sheet path never calls.
 */
package com.p535311918.buy.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享
 */
public class ShareUtil {

    /**
     * These are the names passed to ShareSDK.getPlatform; if it returns null for one, the share
     * goes to the system chooser.
     */
    private static final String WECHAT = "Wechat";
    private static final String WECHAT_MOMENTS = "WechatMoments";
    private static final String SINA_WEIBO = "SinaWeibo";
    private static final String QQ = "QQ";
    private static final String QZONE = "QZone";

    /**
     * 分享一张图片(网络地址或本地路径), 或一段文字
     */
    public static class Image {

        /**
         * Image variants take either an address starting with "http" or a local file path; the
         * toText variants share plain text to the same platforms.
         */
        public static void toWechatFriend(Activity activity, String image, PlatformActionListener listener) {
            shareImage(activity, WECHAT, image, listener);
        }

        public static void toWechatMoments(Activity activity, String image, PlatformActionListener listener) {
            shareImage(activity, WECHAT_MOMENTS, image, listener);
        }

        public static void toSinaWeibo(Activity activity, String image, PlatformActionListener listener) {
            shareImage(activity, SINA_WEIBO, image, listener);
        }

        public static void toQQFriend(Activity activity, String image, PlatformActionListener listener) {
            shareImage(activity, QQ, image, listener);
        }

        public static void toQQRoom(Activity activity, String image, PlatformActionListener listener) {
            shareImage(activity, QZONE, image, listener);
        }

        public static void toTextWechatFriend(Activity activity, String text, PlatformActionListener listener) {
            shareText(activity, WECHAT, text, listener);
        }

        public static void toTextWechatMoments(Activity activity, String text, PlatformActionListener listener) {
            shareText(activity, WECHAT_MOMENTS, text, listener);
        }

        public static void toTextSinaWeibo(Activity activity, String text, PlatformActionListener listener) {
            shareText(activity, SINA_WEIBO, text, listener);
        }

        public static void toTextQQFriend(Activity activity, String text, PlatformActionListener listener) {
            shareText(activity, QQ, text, listener);
        }

        public static void toTextQQRoom(Activity activity, String text, PlatformActionListener listener) {
            shareText(activity, QZONE, text, listener);
        }
    }

    /**
     * 分享一个网页链接(标题, 描述, 图片, 地址); 图片非网络地址时不带图
     */
    public static class App {

        /**
         * Each App method shares a link card with a title, description and link, plus a picture
         * only when imageUrl is a web address.
         */
        public static void toWechatFriend(Activity activity, String title, String text, String imageUrl, String url,
                                          PlatformActionListener listener) {
            shareWebPage(activity, WECHAT, title, text, imageUrl, url, listener);
        }

        public static void toWechatMoments(Activity activity, String title, String text, String imageUrl, String url,
                                           PlatformActionListener listener) {
            shareWebPage(activity, WECHAT_MOMENTS, title, text, imageUrl, url, listener);
        }

        public static void toSinaWeibo(Activity activity, String title, String text, String imageUrl, String url,
                                       PlatformActionListener listener) {
            // Only this variant appends the link to the description, after a space: text "Sale"
            // with url U becomes "Sale U".
            shareWebPage(activity, SINA_WEIBO, title, text + " " + url, imageUrl, url, listener);
        }

        public static void toQQFriend(Activity activity, String title, String text, String imageUrl, String url,
                                      PlatformActionListener listener) {
            shareWebPage(activity, QQ, title, text, imageUrl, url, listener);
        }

        public static void toQQRoom(Activity activity, String title, String text, String imageUrl, String url,
                                    PlatformActionListener listener) {
            shareWebPage(activity, QZONE, title, text, imageUrl, url, listener);
        }
    }

    private static void shareImage(Activity activity, String platform, String image, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Anything starting with "http", https included, is treated as remote: ShareSDK gets an
        // image URL, and the fallback shares the address as text. Anything else is a local path:
        // ShareSDK gets the path, and the fallback attaches a file Uri as a stream. image must not
        // be null, because the local branch passes it to new File, which throws on null.
        if (image != null && image.startsWith("http")) {
            sp.setImageUrl(image);
            intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, image);
        } else {
            sp.setImagePath(image);
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(image)));
        }
        share(activity, platform, sp, listener, intent);
    }

    private static void shareText(Activity activity, String platform, String text, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_TEXT);
        sp.setText(text);
        // The fallback carries the same text as plain text.
        share(activity, platform, sp, listener, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text));
    }

    private static void shareWebPage(Activity activity, String platform, String title, String text, String imageUrl, String url,
                                     PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        // The link is set both as the title link and as the page URL.
        sp.setTitleUrl(url);
        sp.setText(text);
        sp.setUrl(url);
        // A null or local imageUrl is dropped, so the card is shared without a picture.
        if (imageUrl != null && imageUrl.startsWith("http")) {
            sp.setImageUrl(imageUrl);
        }
        // The fallback text joins title, text and url on separate lines, with the title also sent
        // as the subject.
        share(activity, platform, sp, listener, new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, title + "\n" + text + "\n" + url));
    }

    /**
     * ShareSDK 平台不可用时交给系统分享
     */
    private static void share(Activity activity, String name, Platform.ShareParams sp, PlatformActionListener listener,
                              Intent fallback) {
        Platform platform = ShareSDK.getPlatform(name);
        if (platform == null) {
            activity.startActivity(Intent.createChooser(fallback, "分享到"));
            return;
        }
        // A null listener skips the setter instead of clearing a listener already set on the
        // platform.
        if (listener != null) {
            platform.setPlatformActionListener(listener);
        }
        platform.share(sp);
    }
}
