/*
 * Retry handler for the reward detail error view: it hides the state overlay on the root layout,
 * then calls bindEvents to request the list again.
 */
package com.bridaren.drive.personal;

import android.view.View;
import android.widget.RelativeLayout;

class InviteRewardDetailRetryListener implements View.OnClickListener {
    final InviteRewardDetailSubscriber subscriber;

    InviteRewardDetailRetryListener(InviteRewardDetailSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(View v) {
        subscriber.activity.hideStateView((RelativeLayout) subscriber.activity.rootView);
        subscriber.activity.bindEvents();
    }
}
