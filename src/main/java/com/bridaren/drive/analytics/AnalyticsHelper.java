/*
 * Wraps the analytics SDK in static methods. init configures it for phone devices, the page
 * start/end and resume/pause methods forward to MobclickAgent with their argument unchanged, and
 * setDurationTrackEnabled switches the SDK's automatic activity duration tracking on or off.
 */
package com.bridaren.drive.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class AnalyticsHelper {

    public static void init(Context context) {
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public static void trackPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void trackPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public static void trackResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void trackPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void setDurationTrackEnabled(boolean enabled) {
        MobclickAgent.openActivityDurationTrack(enabled);
    }

}
