/*
 * Writes debug-level log messages under the fixed tag "drive".
 */
package com.bridaren.drive.base.util;

import android.util.Log;

public class LogUtils {

    public static void log(String message) {
        Log.d("drive", message);
    }
}
