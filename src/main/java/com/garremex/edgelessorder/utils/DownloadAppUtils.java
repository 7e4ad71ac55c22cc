/*
 * Updates the app from a URL. The constructor registers a completion receiver on the activity and
 * then enqueues the download. The completion broadcast for the current downloadId leads to
 * onDownloaded, which reads the final status and either goes on to retryInstall or marks the
 * download cancelled, removes it and posts a failure toast through LiveEventBus. downloadId is
 * shared by the enqueue, the receiver, the status query and the install, and each call to
 * tryDownLoadAgain replaces it. release must run before the activity goes away so that the
 * receiver is unregistered.
 */
package com.garremex.edgelessorder.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.RxCode;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;

/**
 * Downloads the new APK with the system DownloadManager as soon as it is created, then installs
 * it. Without the install permission it asks the main screen (main_to_check_insall_premission),
 * which calls retryInstall once the user allowed it. A failed download counts as cancelled.
 */
public class DownloadAppUtils {
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private Activity act;
    private DownloadManager manager;
    /**
     * -1 until the first enqueue. A broadcast with no id extra also reads as -1 there.
     */
    private long downloadId = -1;
    /**
     * Set after a failed download; cleared again by tryDownLoadAgain.
     */
    private boolean cancle = false;
    private BroadcastReceiver receiver;

    public DownloadAppUtils(Activity act, String url, String fileName) {
        this.act = act;
        manager = (DownloadManager) act.getSystemService(Context.DOWNLOAD_SERVICE);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast comes for each finished download of the app. Only the latest id
                // passes here, so a late completion of an earlier download is ignored.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId)
                    onDownloaded();
            }
        };
        // Registered before enqueueing so no completion is missed. onReceive runs on the main
        // thread, so it cannot run before the constructor has stored downloadId.
        act.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        tryDownLoadAgain(url, fileName);
    }

    public boolean isCancle() {
        return cancle;
    }

    public void tryDownLoadAgain(String url, String fileName) {
        cancle = false;
        // An old file of the same name is removed first so the new APK is saved at the same path.
        File old = new File(act.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        if (old.exists())
            old.delete();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setMimeType(APK_TYPE);
        // The system notification stays after completion so the user can tap it.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(act, Environment.DIRECTORY_DOWNLOADS, fileName);
        downloadId = manager.enqueue(request);
    }

    private void onDownloaded() {
        // Failed by default, so a null cursor or a missing row is handled as a failed download.
        int status = DownloadManager.STATUS_FAILED;
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor != null) {
            if (cursor.moveToFirst())
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            cursor.close();
        }
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            retryInstall();
        } else {
            cancle = true;
            // Removes the download's record and its partial file.
            manager.remove(downloadId);
            LiveEventBus.get(RxCode.KEY_MAIN_TOAST, String.class).post(act.getString(R.string.update_download_failed));
        }
    }

    /**
     * Installs the downloaded APK, or asks for the install permission first.
     */
    public void retryInstall() {
        if (!AppPermissionUtils.hasInstall(act)) {
            // The current downloadId is the payload; nothing is installed until retryInstall runs
            // again.
            LiveEventBus.get(RxCode.KEY_SHOW_REQ_INSTALL_PREMISSION).post(downloadId);
            return;
        }
        // Null when the download has not succeeded or was removed; the method then just returns.
        Uri uri = manager.getUriForDownloadedFile(downloadId);
        if (uri == null)
            return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_TYPE);
        // NEW_TASK lets the installer start as its own task. GRANT_READ lets it read the content
        // URI that DownloadManager handed out.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        act.startActivity(intent);
    }

    public void release() {
        if (receiver != null) {
            // Nulled after unregistering so a second release does not unregister twice, which
            // would throw.
            act.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public static void startGooglePlay(Activity act) {
        String pkg = act.getPackageName();
        try {
            // The market scheme opens the Play Store app if one is installed; otherwise it falls
            // back to the web page. A failure of that second call is not caught.
            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
