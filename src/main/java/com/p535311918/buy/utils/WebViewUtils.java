/*
 * Configures a WebView and loads either a web address or an HTML fragment into it. Loading
 * progress goes to an optional ProgressBar, and completion or a main-frame failure goes to an
 * optional callback. Settings are applied first, then both clients, and only then the load, so the
 * first page's events reach the listeners.
 */
package com.p535311918.buy.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.p535311918.buy.utils.action.MyAction;

/**
 * 网页加载
 */
public class WebViewUtils {

    /**
     * @param data        http(s) 地址或 html 内容
     * @param progressBar 可为 null
     * @param action      加载完成 invoke(url), 出错 onError()
     */
    public static void InitSetting(Activity activity, WebView webView, String data, final ProgressBar progressBar,
                                   final MyAction.OnResult<String> action) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport plus overview mode scales pages without their own viewport to fit the
        // screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL, so only http and https
                // links open in the view, and other schemes are ignored.
                return !url.startsWith("http");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (action != null) {
                    action.invoke(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures call onError; a failing image or script inside the page
                // is ignored.
                if (action != null && request.isForMainFrame()) {
                    action.onError();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    // newProgress runs 0 to 100, which matches a ProgressBar's default maximum.
                    progressBar.setProgress(newProgress);
                }
            }
        });
        if (data.startsWith("http://") || data.startsWith("https://")) {
            webView.loadUrl(data);
        } else {
            // The wrapper adds a device-width viewport and caps images at their container width,
            // so rich text with large pictures fits the screen.
            String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                    + "<style>img{max-width:100%;height:auto;}</style></head><body>" + data + "</body></html>";
            // With a null base URL, relative links inside the fragment have no base to resolve
            // against.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }
}
