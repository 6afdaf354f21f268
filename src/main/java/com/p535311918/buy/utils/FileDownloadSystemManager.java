/*
 * Queues file downloads with the platform DownloadManager and reports when each one finishes.
 * startDownload records the download id against its target file. A completion receiver, registered
 * once in the constructor, looks that id up and checks the stored status. On success it posts an
 * EventBus MessageEvent with APP_DOWNLOAD_TO_INSTALL and the file path; otherwise it shows a
 * toast.
 */
package com.p535311918.buy.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.pojo.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统下载
 */
public class FileDownloadSystemManager {

    private static FileDownloadSystemManager instance;
    private final Context context;
    private final DownloadManager downloadManager;
    private final Map<Long, File> downloads = new HashMap<>();

    private FileDownloadSystemManager(Context context) {
        // Keeps the application context, so the long-lived instance and its receiver are not tied
        // to the caller's activity.
        this.context = context.getApplicationContext();
        downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
        // This receiver stays registered for the instance's lifetime and hears completions of
        // every download, including ones not started here.
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // A broadcast without an id yields -1, which is never a key in the map and is
                // therefore ignored.
                onDownloadComplete(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Only the first call's context is used; later arguments are ignored.
     */
    public static synchronized FileDownloadSystemManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileDownloadSystemManager(context);
        }
        return instance;
    }

    /**
     * Parent folders are created before queuing so the destination path exists. The notification
     * stays visible while running and after completion.
     */
    public synchronized void startDownload(String url, String title, String description, File target) {
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setDescription(description)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(Uri.fromFile(target));
        // enqueue returns the id that the completion broadcast later carries.
        downloads.put(downloadManager.enqueue(request), target);
    }

    /**
     * Locks the same instance as startDownload, since both touch the plain HashMap.
     */
    private synchronized void onDownloadComplete(long id) {
        // Removing the entry means each id is handled at most once; ids started elsewhere find
        // nothing and return.
        File target = downloads.remove(id);
        if (target == null) {
            return;
        }
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        boolean success = false;
        if (cursor != null) {
            // Success requires a row for the id with status STATUS_SUCCESSFUL. A missing row, a
            // failed status or a null cursor all count as failure.
            success = cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
            cursor.close();
        }
        if (success) {
            MessageEvent event = new MessageEvent();
            event.setAction(EventBusAction.APP_DOWNLOAD_TO_INSTALL);
            event.setMsg(target.getAbsolutePath());
            EventBus.getDefault().post(event);
        } else {
            ViewShowUtils.showShortToast(context, "下载失败");
        }
    }
}
