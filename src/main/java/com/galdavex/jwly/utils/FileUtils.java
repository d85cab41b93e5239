/*
 * Turns a cache file or path into a Uri that can be handed to other apps.
 */
package com.galdavex.jwly.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtils {

    public static Uri getUriFromCachePath(Context context, String path) {
        return getUriFromCachePath(context, new File(path));
    }

    // 通过 FileProvider 给出可授权的 content:// 地址
    public static Uri getUriFromCachePath(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            return Uri.fromFile(file);
        }
    }
}
