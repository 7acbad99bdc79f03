/*
 * Process-wide singleton that downloads one APK at a time with the system DownloadManager and
 * tracks it by downloadId, where -1 means no download is running. startDownload deletes any
 * earlier file, registers the completion receiver and then enqueues the request. The receiver
 * ignores broadcasts for other ids, unregisters itself, reads the stored status and resets
 * downloadId so that a new download can start. On success it either installs the file or, on 8.0+
 * without install permission, posts a VersionEvent carrying the file's Uri.
 */
package cn.com.zalvavia.version;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import cn.com.zalvavia.model.bean.event.VersionEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 用系统的 DownloadManager 下载新版本到 getExternalFilesDir(Download)/fileName.apk, 下完就安装;
 * 8.0 起还没有安装未知应用的权限时发 VersionEvent, 由界面去要权限后再装
 */
public class SystemDownloadManager {

    private static SystemDownloadManager instance;

    private final Context context;
    private final DownloadManager downloadManager;
    private long downloadId = -1;
    private File apkFile;

    private SystemDownloadManager(Context context) {
        this.context = context;
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static synchronized SystemDownloadManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton never holds an Activity.
            instance = new SystemDownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    public void startDownload(String url, String title, String description, String fileName) {
        // A call made while a download is running is dropped, even for a different url.
        if (downloadId != -1) {
            // 正在下载
            return;
        }
        apkFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName + ".apk");
        // 旧的或不完整的包
        apkFile.delete();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The destination is the same path as apkFile, so the receiver installs exactly the file
        // written here.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName + ".apk");
        // Registered before enqueue so that a completion arriving quickly is not missed.
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        downloadId = downloadManager.enqueue(request);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // A broadcast for another id returns early and leaves the receiver registered for
            // ours.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            context.unregisterReceiver(this);
            boolean successful = false;
            Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Any status other than STATUS_SUCCESSFUL, such as failed or paused, counts as
                    // unsuccessful.
                    successful = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                }
                cursor.close();
            }
            // Reset before the success check, so a failed download also lets startDownload run
            // again. A failure ends here silently.
            downloadId = -1;
            if (!successful) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()) {
                EventBus.getDefault().post(new VersionEvent(DownloadUtils.getUri(context, apkFile)));
            } else {
                DownloadUtils.installFile(context, apkFile);
            }
        }
    };
}
