// Stand-in for vector update-app (not served by any registry): checks the update URL through the HttpManager, offers the new version and downloads and installs its apk.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

public class UpdateAppManager {

    private final Activity mActivity;
    private final HttpManager mHttpManager;
    private final String mUpdateUrl;
    private final boolean mPost;
    private final String mTargetPath;
    private final boolean mDismissNotificationProgress;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private UpdateAppBean mUpdateApp;

    private UpdateAppManager(Builder builder) {
        mActivity = builder.activity;
        mHttpManager = builder.httpManager;
        mUpdateUrl = builder.updateUrl;
        mPost = builder.post;
        mTargetPath = builder.targetPath;
        mDismissNotificationProgress = builder.dismissNotificationProgress;
    }

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        HttpManager.Callback httpCallback = new HttpManager.Callback() {
            @Override
            public void onResponse(final String result) {
                mHandler.post(() -> {
                    callback.onAfter();
                    UpdateAppBean updateApp = callback.parseJson(result);
                    if (updateApp != null && updateApp.isUpdate()) {
                        mUpdateApp = updateApp;
                        callback.hasNewApp(updateApp, UpdateAppManager.this);
                    } else {
                        callback.noNewApp("没有新版本");
                    }
                });
            }

            @Override
            public void onError(final String error) {
                mHandler.post(() -> {
                    callback.onAfter();
                    callback.noNewApp(error);
                });
            }
        };
        if (mPost) {
            mHttpManager.asyncPost(mUpdateUrl, new HashMap<String, String>(), httpCallback);
        } else {
            mHttpManager.asyncGet(mUpdateUrl, new HashMap<String, String>(), httpCallback);
        }
    }

    /**
     * Shows a plain AlertDialog built from the bean; the update-app library shows its own update
     * dialog fragment.
     */
    public void showDialogFragment() {
        if (mActivity.isFinishing()) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity)
                .setTitle("是否升级到" + mUpdateApp.getNewVersion() + "版本？")
                .setMessage(mUpdateApp.getUpdateLog())
                .setCancelable(!mUpdateApp.isConstraint())
                .setPositiveButton("立即升级", (d, which) -> download());
        if (!mUpdateApp.isConstraint()) {
            dialog.setNegativeButton("以后再说", null);
        }
        dialog.show();
    }

    /**
     * Downloads under a ProgressDialog, and dismissNotificationProgress only drops that dialog.
     * The update-app library downloads in its own service and shows progress in a notification.
     */
    private void download() {
        File target = new File(mTargetPath);
        if (target.exists()) {
            installApp(target);
            return;
        }
        final ProgressDialog progressDialog = mDismissNotificationProgress ? null : new ProgressDialog(mActivity);
        mHttpManager.download(mUpdateApp.getApkFileUrl(), target.getParent(), target.getName(), new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                if (progressDialog != null) {
                    mHandler.post(() -> {
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setMessage("正在下载" + mUpdateApp.getNewVersion() + "版本");
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    });
                }
            }

            @Override
            public void onProgress(final float progress, long total) {
                if (progressDialog != null) {
                    mHandler.post(() -> progressDialog.setProgress(Math.round(progress * 100)));
                }
            }

            @Override
            public void onResponse(final File file) {
                mHandler.post(() -> {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    installApp(file);
                });
            }

            @Override
            public void onError(final String error) {
                mHandler.post(() -> {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(mActivity, "下载失败：" + error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Clears the VM policy on Android N and later so a file URI can reach the installer; the
     * update-app library passes the file through a FileProvider.
     */
    private void installApp(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean post;
        private String targetPath;
        private boolean dismissNotificationProgress;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setTargetPath(String targetPath) {
            this.targetPath = targetPath;
            return this;
        }

        public Builder dismissNotificationProgress() {
            this.dismissNotificationProgress = true;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
