/*
 * Retry button for a failed class detail load. It hides the state view on the activity's root
 * layout and then calls that activity's bindEvents again, reaching it through the subscriber.
 */
package com.bridaren.drive.signup;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * 班型详情重试
 */

class ClassDetailRetryListener implements View.OnClickListener {

    final ClassDetailSubscriber subscriber;

    ClassDetailRetryListener(ClassDetailSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(View v) {
        subscriber.activity.hideStateView((RelativeLayout) subscriber.activity.rootView);
        subscriber.activity.bindEvents();
    }
}
