/*
 * Renders a view into a white-backed bitmap and writes it as a JPEG into the shared Pictures
 * collection through MediaStore, returning the new image's content Uri or null when no row could
 * be created or written.
 */
package com.galdavex.jwly.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.OutputStream;

public class ViewToAlbumUtils {

    // 把布局画成图片
    public static Bitmap convertLinearLayoutToBitmap(View view) {
        // Clamped to at least 1 because createBitmap throws on a zero size, as for a view not yet
        // laid out; such a view gives a 1x1 white image.
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White fill comes first so transparent areas of the view do not come out black in the
        // JPEG, which has no alpha.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    // 保存到相册 Pictures 目录，失败返回 null
    public static Uri saveLinearLayoutToAlbum(Context context, View view) {
        Bitmap bitmap = convertLinearLayoutToBitmap(view);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "invite_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // A null Uri means MediaStore created no row, so nothing is written.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
