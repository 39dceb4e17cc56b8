/*
 * Delivers delayed messages to SplashActivity through a weak reference, so a queued message does
 * not keep the activity alive; a message with what 1 makes it move on via jumpToNext.
 */
package com.bridaren.drive;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SplashHandler extends Handler {

    private final WeakReference<SplashActivity> activityRef;

    SplashHandler(SplashActivity activity) {
        activityRef = new WeakReference<SplashActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SplashActivity activity = activityRef.get();
        // Once the activity has been collected, pending messages are dropped silently.
        if (activity == null) {
            return;
        }

        super.handleMessage(msg);
        try {
            switch (msg.what) {
                case 1:
                    activity.jumpToNext();
                    break;

                default:
                    break;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
