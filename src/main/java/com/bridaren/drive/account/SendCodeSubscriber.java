/*
 * Handles the forgot-password SMS request. An error hides the progress indicator and shows
 * DriveError's message; success hides it, confirms the code was sent, and starts the countdown on
 * ForgetPwdActivity.
 */
package com.bridaren.drive.account;

import com.bridaren.drive.network.DriveError;
import com.bridaren.drive.network.RequestResult;

import rx.Subscriber;

class SendCodeSubscriber extends Subscriber {

    final ForgetPwdActivity activity;

    SendCodeSubscriber(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.hideProgress();
        String errorStr = DriveError.getErrorString(e);
        activity.showToast(errorStr);
    }

    @Override
    public void onNext(Object o) {
        handleResult((RequestResult) o);
    }

    /**
     * The countdown starts only after the server accepts the request, so a failed send leaves the
     * get-code button usable.
     */
    public void handleResult(RequestResult result) {
        activity.hideProgress();
        activity.showToast("验证码已发出");
        activity.startCountdown();
    }
}
