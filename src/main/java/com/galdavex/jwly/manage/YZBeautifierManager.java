/*
 * Three beautifier setters that do nothing except a log from the skin setter; the constructor
 * ignores its context.
 */
package com.galdavex.jwly.manage;

import android.content.Context;
import android.util.Log;

public class YZBeautifierManager {
    public YZBeautifierManager(Context applicationContext) {

    }

    public void setBeautifier1(int index, float strength) {
    }

    public void setBeautifier2(int index, float strength) {
    }

    public void setBeautifier3(int index, float strength) {
        Log.e("相芯", "设置美肤");
    }

}
