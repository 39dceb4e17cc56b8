/*
 * Runs the Alipay SDK payment on the thread that SignUpActivity.startAlipay creates. It then posts
 * the result map to the activity's handler as message what 1, which SignUpActivity.onMessage
 * reads.
 */
package com.bridaren.drive.signup;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付请求
 */

class AlipayPayTask implements Runnable {

    final SignUpActivity activity;
    final String payInfo;

    AlipayPayTask(SignUpActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        //调用支付接口，获取支付结果
        Map<String, String> result = alipay.payV2(payInfo, true);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
