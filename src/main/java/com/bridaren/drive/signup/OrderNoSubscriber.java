/*
 * Handles the reply to the sign-up submission. It stores the returned order number on
 * SignUpActivity and opens the payment choice dialog; errors are printed and shown as a toast.
 */
package com.bridaren.drive.signup;

import com.bridaren.drive.domain.PayOrderNoDomain;
import com.bridaren.drive.network.DriveError;
import com.bridaren.drive.network.RequestResult;

import rx.Subscriber;

/**
 * 处理生成订单返回
 */

class OrderNoSubscriber extends Subscriber<RequestResult> {

    final SignUpActivity activity;

    OrderNoSubscriber(SignUpActivity activity) {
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
        handleOrderNo(requestResult);
    }

    private void handleOrderNo(RequestResult requestResult) {
        PayOrderNoDomain payOrderNoDomain = (PayOrderNoDomain) requestResult.rsltData;
        // orderNo must be stored before showPayDialog, because both payment requests send this
        // field to the server.
        activity.orderNo = payOrderNoDomain.orderNo;
        activity.showPayDialog();
    }
}
