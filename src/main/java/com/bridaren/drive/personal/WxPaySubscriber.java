/*
 * Receives WeChat Pay parameters from the server and passes them to the activity's sendPayRequest.
 * A failure shows the mapped error text as a toast and nothing else.
 */
package com.bridaren.drive.personal;

import com.bridaren.drive.domain.WXPayInfoDomain;
import com.bridaren.drive.network.DriveError;
import com.bridaren.drive.network.RequestResult;

import rx.Subscriber;

class WxPaySubscriber extends Subscriber {
    final MyOrderDetailActivity activity;

    WxPaySubscriber(MyOrderDetailActivity activity) {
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
    public void onNext(Object o) {
        handleResult((RequestResult) o);
    }

    public void handleResult(RequestResult result) {
        // The result body must be a WXPayInfoDomain, and any other type fails this cast.
        WXPayInfoDomain data = (WXPayInfoDomain) result.rsltData;
        activity.sendPayRequest(data);
    }
}
