/*
 * Empties the internal and external cache directories by walking each tree depth first. The two
 * top directories themselves are kept.
 */
package com.galdavex.jwly.utils;

import android.content.Context;

import java.io.File;

public class CacheCleaner {

    // 清空内部和外部缓存目录（在子线程调用）
    public static void cleanAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        // A null external cache dir, or a path that is not a directory, is skipped.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Children go first, because File.delete fails on a directory that is not empty.
                deleteChildren(f);
            }
            f.delete();
        }
    }
}
