/*
 * Retry handler for the order detail error view: it hides the state overlay on the root layout,
 * then calls bindEvents to load the order again.
 */
package com.bridaren.drive.personal;

import android.view.View;
import android.widget.RelativeLayout;

class OrderDetailRetryListener implements View.OnClickListener {
    final MyOrderDetailSubscriber subscriber;

    OrderDetailRetryListener(MyOrderDetailSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(View v) {
        subscriber.activity.hideStateView((RelativeLayout) subscriber.activity.rootView);
        subscriber.activity.bindEvents();
    }
}
