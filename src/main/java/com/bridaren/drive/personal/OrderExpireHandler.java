/*
 * Handler for the order detail screen. Message code 0 marks the order as expired: it hides the pay
 * button, removes the scroll view's bottom margin and sets the status text to the label used for
 * status 4.
 */
package com.bridaren.drive.personal;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

class OrderExpireHandler extends Handler {
    final MyOrderDetailActivity activity;

    OrderExpireHandler(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            activity.payBtn.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.scrollView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            activity.orderStatusTv.setText("\u5df2\u8fc7\u671f");
        }
    }
}
