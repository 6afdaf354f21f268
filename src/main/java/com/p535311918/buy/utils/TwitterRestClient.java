/*
 * Sends HTTP GET and POST requests through one shared asynchronous client, resolving relative
 * paths against a server root that the "buy.server" system property can override. Each POST path
 * first adds a timestamp, nonce and signature to its parameters, then sets a "wToken" header
 * computed over those parameters before sending.
 */
package com.p535311918.buy.utils;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class TwitterRestClient {
	public final static String BASE_URL = "https://my.mall.example/index.php";
	public final static String IMAGE_YUMIN = "http://image.mall.example";
	public final static String BASE_YUMIN = "https://test.platform.store.example/";
	public final static String SHOP_YUMIN = "https://test.platform.store.example/";
	private static final String URL = BASE_URL;
	/**
	 * Static and shared by every call, so headers added by any method stay on this client for
	 * later requests.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		LogUtils.Log("rqUrl---", getAbsoluteUrl(url));
		if (client == null) {
			client = new AsyncHttpClient();
		}
		client.get(getAbsoluteUrl(url), params, responseHandler);
	}

	public static void baseGet(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		LogUtils.Log("rqUrl---", getAbsoluteUrl(url));
		if (client == null) {
			client = new AsyncHttpClient();
		}
		// Unlike get, the url is sent as given; only the log line above resolves it.
		client.get(url, params, responseHandler);
	}

	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		LogUtils.Log("rqUrl---", getAbsoluteUrl(url));
		// With null params no signing fields are added, and the wToken below is computed over an
		// empty string.
		if (params != null) {
			String timestamp = NetDoorUtils.getSysTime();
			String noncestr = NetDoorUtils.getNonceStr();
			params.put("timestamp", timestamp);
			params.put("noncestr", noncestr);
			params.put("sign", NetDoorUtils.getOldSha1Str(timestamp, noncestr));
		}
		if (client == null) {
			client = new AsyncHttpClient();
		}
		String wToken = AliWebWallUtil.avmpSign(params != null ? params.toString() : "");
		// Each post replaces the single "wToken" header on the shared client.
		client.addHeader("wToken",wToken);
		client.post(getAbsoluteUrl(url), params, responseHandler);
	}

	public static void shopPost(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		LogUtils.Log("rqUrl---", getShopAbsoluteUrl(url));
		if (params != null) {
			String timestamp = NetDoorUtils.getSysTime();
			String noncestr = NetDoorUtils.getNonceStr();
			// Differs from post by also sending a token and signing with getSha1Str instead of
			// getOldSha1Str.
			params.put("token",NetDoorUtils.getToken());
			params.put("timestamp", timestamp);
			params.put("noncestr", noncestr);
			params.put("sign",NetDoorUtils.getSha1Str(timestamp, noncestr));
		}
		if (client == null) {
			client = new AsyncHttpClient();
		}

		MyLog.i("test","url: "+getAbsoluteUrl(url));
		Log.i("test","url: "+getAbsoluteUrl(url));
		String wToken = AliWebWallUtil.avmpSign(params != null ? params.toString() : "");
		Log.i("test","wToken: "+wToken);
		client.addHeader("wToken",wToken);
		client.post(getShopAbsoluteUrl(url), params, responseHandler);
	}

	private static String getAbsoluteUrl(String relativeUrl) {
		return System.getProperty("buy.server", SHOP_YUMIN).replaceAll("/+$", "") + "/" + relativeUrl.replaceAll("^/+", "");
	}

	private static String getShopAbsoluteUrl(String relativeUrl) {
		return System.getProperty("buy.server", SHOP_YUMIN).replaceAll("/+$", "") + "/" + relativeUrl.replaceAll("^/+", "");
	}
}
