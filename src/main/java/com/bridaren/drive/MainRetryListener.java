/*
 * Handles clicks on the main screen's retry control: it has the activity prepare a reload and
 * starts one only when no load is already running.
 */
package com.bridaren.drive;

import android.view.View;

class MainRetryListener implements View.OnClickListener {

    final MainActivity activity;

    MainRetryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.prepareReload();
        if (!activity.loading) {
            activity.reload();
        }
    }
}
