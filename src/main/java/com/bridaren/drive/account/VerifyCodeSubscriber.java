/*
 * Handles the forgot-password code check. An error hides the progress indicator and shows
 * DriveError's message. Success stops any running countdown, restores the get-code button, and
 * opens the set-password screen with the verified phone.
 */
package com.bridaren.drive.account;

import com.bridaren.drive.network.DriveError;
import com.bridaren.drive.network.RequestResult;
import com.bridaren.drive.util.Navigator;

import rx.Subscriber;

class VerifyCodeSubscriber extends Subscriber {

    final ForgetPwdActivity activity;

    final String phone;

    VerifyCodeSubscriber(ForgetPwdActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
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

    public void handleResult(RequestResult result) {
        activity.hideProgress();
        // Cancelling the timer means its onFinish never runs, so the label, the flag and the
        // button state that onFinish would reset are restored here.
        if (activity.codeSending) {
            activity.codeTimer.cancel();
            activity.codeSending = false;
            activity.getCodeButton.setText("获取验证码");
            activity.updateGetCodeButton();
        }
        Navigator.openSetPwd(activity, phone);
    }
}
