/*
 * Callback with one method, run when the splash or guide ends.
 */
package com.bridaren.drive.view;

/**
 * 闪屏（或引导页）结束的回调
 */
public interface OnSplashFinishListener {
    void onSplashFinished();
}
