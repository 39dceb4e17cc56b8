/*
 * Runs an Alipay payment for an order and hands the result back to the order detail screen through
 * that activity's handler.
 */
package com.bridaren.drive.personal;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AliPayRunnable implements Runnable {
    final MyOrderDetailActivity activity;
    final String payParams;

    AliPayRunnable(MyOrderDetailActivity activity, String payParams) {
        this.activity = activity;
        this.payParams = payParams;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        // payV2 returns only when the payment flow ends, and its result map then goes to the
        // activity as message code 1.
        Map<String, String> result = alipay.payV2(payParams, true);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
