/*
 * Handles the reply to the WeChat order request made by SignUpActivity.payByWechat. The
 * WXPayInfoDomain in rsltData goes to startWxPay, and any error is printed and shown as a toast.
 */
package com.bridaren.drive.signup;

import com.bridaren.drive.domain.WXPayInfoDomain;
import com.bridaren.drive.network.DriveError;
import com.bridaren.drive.network.RequestResult;

import rx.Subscriber;

/**
 * 微信支付参数处理
 */

class WxPayInfoSubscriber extends Subscriber<RequestResult> {

    final SignUpActivity activity;

    WxPayInfoSubscriber(SignUpActivity activity) {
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
        handleWxPayInfo(requestResult);
    }

    private void handleWxPayInfo(RequestResult requestResult) {
        // The payload is passed on unchecked, and startWxPay reads each of its fields into the
        // PayReq.
        WXPayInfoDomain payInfoDomain = (WXPayInfoDomain) requestResult.rsltData;
        activity.startWxPay(payInfoDomain);
    }
}
