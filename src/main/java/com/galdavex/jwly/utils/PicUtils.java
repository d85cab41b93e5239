/*
 * Makes a reduced JPEG copy of an image file in the cache directory. It falls back to the source
 * file whenever decoding or writing fails.
 */
package com.galdavex.jwly.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public class PicUtils {
    private static final int MAX_SIDE = 1280;

    // 压缩图片到缓存目录：长边不超过 1280，JPEG 质量 80；失败时返回原文件
    public static File compressImage(Context context, String path) {
        File src = new File(path);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Doubles the sample size until the long side fits. For 4000×3000 the long side goes
            // 4000, 2000, then 1000 at sample 4. If the header cannot be read, the sizes are -1,
            // the loop stops at 1, and the null decode below returns the source.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return src;
            }
            // Timestamped name, so successive calls do not overwrite each other's output.
            File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            }
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            return src;
        }
    }
}
