/*
 * Implements the update library's HttpManager over OkHttp: GET builds query parameters, POST sends
 * a form body, and download streams a response to a file with progress. All three run
 * asynchronously on OkHttp threads and hand results to the library's callbacks on the main thread.
 * They share one lazily created client and one lazily created Handler. When setNewInfo has
 * supplied update data, asyncGet answers with it as JSON and makes no request.
 */
package com.p535311918.buy.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.p535311918.buy.pojo.NewAppUpdateInfo;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新网络请求
 */
public class OkGoUpdateHttpUtil implements HttpManager {

    private OkHttpClient client;
    private Handler mainHandler;
    /**
     * Preset update info; while it is non-null, asyncGet never touches the network.
     */
    private NewAppUpdateInfo newInfo;

    public void setNewInfo(NewAppUpdateInfo newInfo) {
        this.newInfo = newInfo;
    }

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        if (newInfo != null) {
            callBack.onResponse(GsonUtils.beanToJson(newInfo));
            return;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse returns null for malformed URLs; the error is reported synchronously on
        // the caller's thread.
        if (httpUrl == null) {
            callBack.onError("bad url: " + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callBack);
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final FileCallback callback) {
        // onBefore is called on the caller's thread before the request is queued, unlike the other
        // callbacks.
        callback.onBefore();
        final File file = new File(path, fileName);
        client().newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The parent directory is created if missing so FileOutputStream can open the
                    // target.
                    file.getParentFile().mkdirs();
                    final long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            // With an unknown length (contentLength -1) progress stays 0, so only
                            // one progress update is posted.
                            final float progress = total > 0 ? done * 1f / total : 0;
                            // Updates are posted only when the whole percent changes, so a
                            // 1,000,000-byte file gets at most 101 posts rather than one per 8 KB
                            // chunk.
                            if ((int) (progress * 100) == lastPercent) {
                                continue;
                            }
                            lastPercent = (int) (progress * 100);
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onProgress(progress, total);
                                }
                            });
                        }
                    }
                    // Completion is posted after both streams are closed, so the file is fully
                    // written when onResponse runs.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(file);
                        }
                    });
                } catch (final IOException e) {
                    // Non-2xx statuses, a missing body and I/O errors while writing all go to the
                    // same main-thread onError path.
                    onFailure(call, e);
                }
            }
        });
    }

    private void enqueue(Request request, final Callback callBack) {
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // The body is read fully on the OkHttp thread, because the try block closes it
                    // before the posted Runnable runs.
                    final String text = body == null ? "" : body.string();
                    final boolean ok = response.isSuccessful();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Non-2xx responses pass the body text to onError instead of
                            // onResponse.
                            if (ok) {
                                callBack.onResponse(text);
                            } else {
                                callBack.onError(text);
                            }
                        }
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    /**
     * synchronized so concurrent first calls create only one client; post guards its Handler the
     * same way.
     */
    private synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
