/*
 * Handles the reply to the Alipay order request made by SignUpActivity.payByAlipay. The order
 * string in rsltData goes to startAlipay, and any error is printed and shown as a toast.
 */
package com.bridaren.drive.signup;

import com.bridaren.drive.network.DriveError;
import com.bridaren.drive.network.RequestResult;

import rx.Subscriber;

/**
 * 获取阿里订单处理
 */

class AlipayOrderSubscriber extends Subscriber<RequestResult> {

    final SignUpActivity activity;

    AlipayOrderSubscriber(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.showToast(DriveError.getErrorString(e));
    }

    @Override
    public void onNext(RequestResult requestResult) {
        handleAlipayOrder(requestResult);
    }

    private void handleAlipayOrder(RequestResult requestResult) {
        // The payload is cast straight to String and passed on unchanged as the Alipay order info.
        String orderInfo = (String) requestResult.rsltData;
        activity.startAlipay(orderInfo);
    }
}
