/*
 * Retry handler for the invite screen's error view: it hides the state overlay on the root layout
 * and calls bindEvents again.
 */
package com.bridaren.drive.personal;

import android.view.View;
import android.widget.RelativeLayout;

class InviteMoneyRetryListener implements View.OnClickListener {
    final InviteMoneySubscriber subscriber;

    InviteMoneyRetryListener(InviteMoneySubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(View v) {
        subscriber.activity.hideStateView((RelativeLayout) subscriber.activity.rootView);
        subscriber.activity.bindEvents();
    }
}
