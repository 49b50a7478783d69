/*
 * Walks each cache directory recursively, adding up file lengths for the size or deleting children
 * depth-first to clear it; getFormatSize turns the byte total into text.
 */
package com.garrario.shengyin.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size (as text) and clearing of the app's internal and external cache directories.
 */
public class CacheDataUtil {
    private static final String TAG = "CacheDataUtil";

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable, and
        // getFolderSize counts that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, and that directory then adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * The directory itself is kept and only its contents are removed; for a plain file, listFiles
     * gives null and the method returns at once.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a directory that is not
            // empty.
            deleteContents(child);
            child.delete();
        }
    }

    /** For example 0 gives "0.00KB", 1536 gives "1.50KB" and 3 MiB gives "3.00MB". */
    public static String getFormatSize(long size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        // The value always starts in KB, so sizes under 1024 bytes show as a fraction of a KB; the
        // loop stops at TB.
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
