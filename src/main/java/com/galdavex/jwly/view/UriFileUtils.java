/*
 * Copies the bytes behind a content or file Uri into a file with the given name in the app's
 * private files directory, returning that File or null on any failure.
 */
package com.galdavex.jwly.view;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UriFileUtils {

    // 把 content:// 或 file:// 的内容复制到应用私有目录，失败返回 null
    public static File copyUriToPrivateFile(Context context, Uri uri, String fileName) {
        // An existing file with this name is overwritten.
        File file = new File(context.getFilesDir(), fileName);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            // Copies in 8 KiB chunks; read returns -1 at the end, and each write takes only the
            // len bytes actually read.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
