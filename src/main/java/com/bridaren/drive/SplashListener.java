/*
 * Forwards the splash view's finish callback to SplashActivity.jumpToNext, the same step
 * SplashHandler takes on message 1.
 */
package com.bridaren.drive;

import com.bridaren.drive.view.OnSplashFinishListener;

class SplashListener implements OnSplashFinishListener {

    final SplashActivity activity;

    SplashListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSplashFinished() {
        activity.jumpToNext();
    }
}
