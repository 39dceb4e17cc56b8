/*
 * Retry action on the withdrawal history error view: it hides the state view over the root layout
 * and calls loadPage, which asks for the same page, because page only advances on success.
 */
package com.bridaren.drive.personal;

import android.view.View;
import android.widget.RelativeLayout;

class WithdrawDetailRetryListener implements View.OnClickListener {
    final WithdrawDetailSubscriber subscriber;

    WithdrawDetailRetryListener(WithdrawDetailSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(View v) {
        subscriber.activity.hideStateView((RelativeLayout) subscriber.activity.rootView);
        subscriber.activity.loadPage();
    }
}
