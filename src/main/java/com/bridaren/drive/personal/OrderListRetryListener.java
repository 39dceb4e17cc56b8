/*
 * Retry handler for the order list error view: it hides the state overlay on the root layout, then
 * calls bindEvents to request the orders again.
 */
package com.bridaren.drive.personal;

import android.view.View;
import android.widget.RelativeLayout;

class OrderListRetryListener implements View.OnClickListener {
    final OrderListSubscriber subscriber;

    OrderListRetryListener(OrderListSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(View v) {
        subscriber.activity.hideStateView((RelativeLayout) subscriber.activity.rootView);
        subscriber.activity.bindEvents();
    }
}
