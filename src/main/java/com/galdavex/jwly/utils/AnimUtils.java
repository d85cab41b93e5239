/*
 * Builds a fade from opaque to transparent over the given milliseconds. fillAfter is left unset,
 * so the view snaps back to opaque when the fade ends.
 */
package com.galdavex.jwly.utils;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimUtils {

    // 淡出，结束后由调用方换字
    public static Animation fadeOut(Context context, long duration) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        return animation;
    }
}
