/*
 * Retry action for the error view of WithdrawMoneyActivity: a click hides the state view over the
 * root layout, then reruns bindEvents, which requests the withdrawable amount again.
 */
package com.bridaren.drive.personal;

import android.view.View;
import android.widget.RelativeLayout;

class CanWithdrawRetryListener implements View.OnClickListener {
    final CanWithdrawSubscriber subscriber;

    CanWithdrawRetryListener(CanWithdrawSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(View v) {
        subscriber.activity.hideStateView((RelativeLayout) subscriber.activity.rootView);
        subscriber.activity.bindEvents();
    }
}
