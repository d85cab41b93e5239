/*
 * Shares a bitmap to a single target app. It saves the bitmap as a JPEG in the cache directory,
 * wraps it in a FileProvider content Uri with the same authority as FileUtils, and sends an
 * ACTION_SEND intent limited to the package in WECHAT.
 */
package com.galdavex.jwly.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

public class ShareUtils {
    private static final String WECHAT = "com.tencent.mm";

    // 图片先存到缓存目录，再交给微信；没装微信时给出提示
    public static void shareImageToWeChat(Context context, Bitmap bitmap) {
        try {
            File file = new File(context.getCacheDir(), "share_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Limiting the intent to one package makes startActivity throw
            // ActivityNotFoundException when that app is not installed. The first catch turns this
            // into the install prompt.
            intent.setPackage(WECHAT);
            // The read grant lets the receiving app open the content Uri. NEW_TASK allows starting
            // the activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showMessage("请先安装微信");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showMessage("分享失败");
        }
    }
}
