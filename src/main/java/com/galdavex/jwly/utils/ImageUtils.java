/*
 * Loads images into ImageViews with Glide. Each public method first checks canLoad, then builds
 * one request variant: plain, center-cropped, rounded or blurred. canLoad refuses null arguments
 * and Activity contexts that are finishing or destroyed; any other context passes. Blurring comes
 * from the private BitmapTransformation. Its equals, hashCode and disk-cache key let Glide cache
 * blurred results separately from plain ones.
 */
package com.galdavex.jwly.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.security.MessageDigest;

/**
 * Glide 加载图片
 */
public class ImageUtils {

    // 页面已销毁时 Glide 会抛异常，直接不加载
    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Both checks are needed: isFinishing turns true before onDestroy, and isDestroyed
            // turns true after it.
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    public static void setImage(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        // When context is an Activity, Glide.with ties the request to that Activity's lifecycle,
        // so the request stops when the page goes away.
        Glide.with(context).load(url).into(imageView);
    }

    // 列表里的小图，居中裁剪
    public static void setImageS(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    public static void setImageGif(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    // 本地资源图（gif 或普通图）
    public static void setGif(Context context, @DrawableRes int res, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        // Takes a drawable resource id instead of a URL. Glide plays animated GIF resources
        // without an extra call.
        Glide.with(context).load(res).into(imageView);
    }

    public static void setImageRadius(Context context, String url, ImageView imageView, int radius) {
        if (!canLoad(context, imageView)) {
            return;
        }
        // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
        // image. The radius is in pixels.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }

    // 模糊图
    public static void setImageVague(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        // Same order as above: crop first, then blur the cropped bitmap.
        Glide.with(context).load(url).transform(new CenterCrop(), new BlurTransformation()).into(imageView);
    }

    /**
     * 缩小后再放大得到模糊效果
     */
    private static class BlurTransformation extends BitmapTransformation {
        private static final byte[] ID = "com.galdavex.jwly.utils.ImageUtils.Blur".getBytes();

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Scales down to 1/16, then to half of that, then back up to the source size. The
            // filtered up-scale smears the pixels into a blur, so 800×600 becomes 50×37, then
            // 25×18, then 800×600 again. Math.max keeps tiny sources from scaling to zero, which
            // createScaledBitmap rejects.
            int w = Math.max(1, toTransform.getWidth() / 16);
            int h = Math.max(1, toTransform.getHeight() / 16);
            Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
            Bitmap tiny = Bitmap.createScaledBitmap(small, Math.max(1, w / 2), Math.max(1, h / 2), true);
            return Bitmap.createScaledBitmap(tiny, toTransform.getWidth(), toTransform.getHeight(), true);
        }

        @Override
        public boolean equals(Object o) {
            // Every instance blurs the same way, so any two instances are equal. Glide uses this
            // together with hashCode for its memory-cache key.
            return o instanceof BlurTransformation;
        }

        @Override
        public int hashCode() {
            return BlurTransformation.class.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Written into the disk-cache key, so blurred results for a URL are stored apart from
            // unblurred ones.
            messageDigest.update(ID);
        }
    }
}
