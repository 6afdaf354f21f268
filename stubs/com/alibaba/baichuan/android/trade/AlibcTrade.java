// Stand-in for Alibaba Baichuan trade SDK (not served by any registry): opens a Taobao page in the Taobao client when installed, else in the browser, and keeps the last URL asked for.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;

import java.util.Map;

public class AlibcTrade {

    private static final String TAOBAO_PACKAGE = "com.taobao.taobao";

    private static volatile String sLastUrl;

    public static String getLastUrl() {
        return sLastUrl;
    }

    /**
     * Ignores the WebView, both clients, taokeParams and trackParams, and always opens the page
     * through an ACTION_VIEW intent. The Baichuan SDK can load the page into the given WebView
     * instead.
     */
    public static int openByUrl(Activity activity, String identity, String url, WebView webView, WebViewClient webViewClient,
                                WebChromeClient webChromeClient, AlibcShowParams showParams, Object taokeParams,
                                Map<String, String> trackParams, AlibcTradeCallback tradeCallback) {
        if (TextUtils.isEmpty(url)) {
            tradeCallback.onFailure(-1, "url为空");
            return -1;
        }
        sLastUrl = url;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        boolean client = showParams != null && showParams.getOpenType() == OpenType.Auto
                && activity.getPackageManager().getLaunchIntentForPackage(TAOBAO_PACKAGE) != null;
        if (client) {
            Uri.Builder builder = uri.buildUpon().scheme("taobao");
            if (showParams.getBackUrl() != null) {
                builder.appendQueryParameter("backURL", showParams.getBackUrl());
            }
            intent.setData(builder.build());
            intent.setPackage(TAOBAO_PACKAGE);
        } else {
            intent.setData(uri);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            tradeCallback.onFailure(-2, "无法打开淘宝页面");
            return -1;
        }
        return client ? 0 : 1;
    }
}
