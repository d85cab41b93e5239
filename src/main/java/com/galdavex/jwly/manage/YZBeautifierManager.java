package com.galdavex.jwly.manage;

import android.content.Context;
import android.util.Log;

/**
 * Exposes the same three setBeautifier signatures as XXBeautifierManager.
 */
public class YZBeautifierManager {
    public YZBeautifierManager(Context applicationContext) {

    }

    public void setBeautifier1(int progress, float a) {
    }

    public void setBeautifier2(int progress, float a) {
    }

    public void setBeautifier3(int progress, float a) {
        Log.e("相芯", "设置美肤");
    }

}
