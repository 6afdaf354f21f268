/*
 * Shows a web page whose address and optional title come in as intent extras, and closes at once
 * with a toast when the address is empty. WebViewUtils sets up the WebView with the progress bar
 * and sends each finished load to onPageFinished, which subclasses override. The base version uses
 * the page's own title only when no title extra was given. Back presses step through the WebView
 * history before leaving, and the WebView is destroyed along with the activity.
 */
package com.p535311918.buy.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.p535311918.buy.Module.common.Activity.BaseActivity;
import com.p535311918.buy.R;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.utils.WebViewUtils;
import com.p535311918.buy.utils.action.MyAction;
import com.p535311918.buy.view.ToolbarHelper;

/**
 * 网页
 */
public class BannerWebActivity extends BaseActivity {

    /**
     * Protected so subclasses can read the loaded page. It stays null when onCreate finishes early
     * on an empty address, which is why onBackPressed and onDestroy check it.
     */
    protected WebView mWebView;
    private ToolbarHelper mToolbarHelper;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemWhiteBar();
        setContentView(R.layout.activity_banner_web);
        mTitle = getIntent().getStringExtra("title");
        // A missing title shows as an empty toolbar title, but mTitle itself stays null, so
        // onPageFinished still treats it as empty.
        mToolbarHelper = new ToolbarHelper(this).setToolbarAsUp().setCustomTitle(mTitle == null ? "" : mTitle);
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            ViewShowUtils.showShortToast(this, "链接地址有误");
            finish();
            return;
        }
        mWebView = (WebView) findViewById(R.id.webview);
        WebViewUtils.InitSetting(this, mWebView, url, (ProgressBar) findViewById(R.id.pb), new MyAction.OnResult<String>() {
            @Override
            public void invoke(String loadedUrl) {
                onPageFinished(loadedUrl);
            }

            @Override
            public void onError() {
                ViewShowUtils.showShortToast(BannerWebActivity.this, "网络有点不给力");
            }
        });
    }

    /**
     * Runs after every load, including in-page navigations, so with no title extra the toolbar
     * follows whatever page is currently shown.
     */
    protected void onPageFinished(String url) {
        if (TextUtils.isEmpty(mTitle) && mWebView.getTitle() != null) {
            mToolbarHelper.setCustomTitle(mWebView.getTitle());
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
