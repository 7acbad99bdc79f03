/*
 * Helpers for an APK file. getApkInfo reads the archive's package info; compare accepts it only if
 * it is this app with a higher versionCode than the installed copy. installFile and installUri
 * hand the file to the system installer through an ACTION_VIEW intent. getUri chooses the Uri form
 * by API level, and SystemDownloadManager uses it too.
 */
package cn.com.zalvavia.version;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 安装包: 读版本, 和已装的比较, 安装
 */
public class DownloadUtils {

    /**
     * @return 安装包的信息, 不是安装包时为 null
     */
    public static PackageInfo getApkInfo(Context context, String apkPath) {
        return context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
    }

    /**
     * @return 安装包是本应用, 且版本比已装的新
     */
    public static boolean compare(PackageInfo apkInfo, Context context) {
        // A null apkInfo or an APK of another package is never offered as an update.
        if (apkInfo == null || !context.getPackageName().equals(apkInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // For example, APK versionCode 12 against installed 11 gives true, and 12 against 12
            // gives false.
            return apkInfo.versionCode > installed.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void installFile(Context context, File apk) {
        installUri(context, getUri(context, apk));
    }

    /**
     * 7.0 起经 FileProvider 把文件交给安装程序
     */
    static Uri getUri(Context context, File apk) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException unless a FileProvider with the
            // authority packageName + ".fileprovider" covers this file.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        }
        return Uri.fromFile(apk);
    }

    public static void installUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
