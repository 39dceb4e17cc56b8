/*
 * Opens the order detail screen for the tapped row, passing the order number taken from the
 * activity's orders list at the clicked position.
 */
package com.bridaren.drive.personal;

import android.view.View;
import android.widget.AdapterView;

import com.bridaren.drive.util.Navigator;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final MyOrderListActivity activity;

    OrderItemClickListener(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Navigator.openOrderDetail(activity, activity.orders.get(position).orderNo);
    }
}
