/*
 * Shows a short toast through DriveApplication.getContext(), the application context.
 */
package com.bridaren.drive.base.util;

import android.widget.Toast;

import com.bridaren.drive.DriveApplication;

public class ToastUtil {

    public static void show(String message) {
        Toast.makeText(DriveApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
