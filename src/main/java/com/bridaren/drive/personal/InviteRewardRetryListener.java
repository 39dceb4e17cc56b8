/*
 * Retry handler for the invite reward screen's error view: it hides the state overlay on the root
 * layout, then calls bindEvents to load again.
 */
package com.bridaren.drive.personal;

import android.view.View;
import android.widget.RelativeLayout;

class InviteRewardRetryListener implements View.OnClickListener {
    final InviteRewardSubscriber subscriber;

    InviteRewardRetryListener(InviteRewardSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(View v) {
        subscriber.activity.hideStateView((RelativeLayout) subscriber.activity.rootView);
        subscriber.activity.bindEvents();
    }
}
