/*
 * Reports and clears the app's internal and external cache folders. getTotalCacheSize adds up both
 * trees with the recursive size walk and scales the byte count to KB, MB or GB. clearAllCache runs
 * the recursive delete on both, which empties each folder but keeps the folder itself.
 */
package com.module.tools.util;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The app's cache folders (internal and external): their size and clearing them
 */
public class FileCacheUtils {

    public static String getTotalCacheSize(Context context) {
        // Bytes become KB first, so KB is the smallest unit shown: 1536 bytes gives 1.5, which the
        // loop leaves as 1.5KB. A null external cache folder counts as 0.
        double size = (size(context.getCacheDir()) + size(context.getExternalCacheDir())) / 1024.0;
        String[] units = {"KB", "MB", "GB"};
        int unit = 0;
        // The scaling stops at GB: 2 TB, which is 2147483648 KB, divides twice to 2048GB and goes
        // no further.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##").format(size) + units[unit];
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir(), false);
        delete(context.getExternalCacheDir(), false);
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // A folder whose listing can't be read adds 0 instead of failing the whole sum.
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }

    /**
     * self is false only in the top call, so the two cache roots stay and everything under them
     * goes. Children are deleted before their parent because File.delete removes only an empty
     * directory.
     */
    private static void delete(File file, boolean self) {
        if (file == null) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
