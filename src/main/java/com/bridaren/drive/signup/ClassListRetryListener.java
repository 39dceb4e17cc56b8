/*
 * Retry button for a failed class list load. It hides the state view on the activity's root layout
 * and calls the activity's bindEvents again.
 */
package com.bridaren.drive.signup;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * 班型列表重试
 */

class ClassListRetryListener implements View.OnClickListener {

    final ClassListSubscriber subscriber;

    ClassListRetryListener(ClassListSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(View v) {
        subscriber.activity.hideStateView((RelativeLayout) subscriber.activity.rootView);
        subscriber.activity.bindEvents();
    }
}
