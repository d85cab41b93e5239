/*
 * Reads the installed app's version code from the package manager, returning 0 if the lookup
 * throws.
 */
package com.galdavex.jwly.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class VersionUtils {

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
