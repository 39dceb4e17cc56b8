/*
 * Handles the order list request. A non-empty result is appended to the activity's orders and the
 * adapter is refreshed. A null or empty result shows the empty state, and a failure shows an error
 * view with retry.
 */
package com.bridaren.drive.personal;

import android.widget.RelativeLayout;

import com.bridaren.drive.domain.OrderItemDomain;
import com.bridaren.drive.network.RequestResult;

import java.util.List;

import rx.Subscriber;

class OrderListSubscriber extends Subscriber {
    final MyOrderListActivity activity;

    OrderListSubscriber(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.showError((RelativeLayout) activity.rootView, e, new OrderListRetryListener(this));
    }

    @Override
    public void onNext(Object o) {
        handleResult((RequestResult) o);
    }

    public void handleResult(RequestResult result) {
        List<OrderItemDomain> orders = (List<OrderItemDomain>) result.rsltData;
        if (orders != null && orders.size() > 0) {
            // Rows are appended, not replaced, so each result adds to whatever orders the activity
            // already holds.
            activity.orders.addAll(orders);
            activity.orderAdapter.notifyDataSetChanged();
        } else {
            activity.showEmpty((RelativeLayout) activity.rootView);
        }
    }
}
