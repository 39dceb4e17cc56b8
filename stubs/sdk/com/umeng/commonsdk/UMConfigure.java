package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's configuration entry, which no registry here serves: an analytics service
 * that records nothing.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
