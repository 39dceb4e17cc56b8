/*
 * Drives the get-code button of ForgetPwdActivity during the SMS countdown. Each tick shows the
 * whole seconds left, and onFinish restores the label, clears codeSending and re-evaluates the
 * button.
 */
package com.bridaren.drive.account;

import com.bridaren.drive.util.AbstractCountDown;

class ForgetPwdCountDown extends AbstractCountDown {

    final ForgetPwdActivity activity;

    ForgetPwdCountDown(ForgetPwdActivity activity, long millis, long countDownInterval) {
        super(millis, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.getCodeButton.setText("获取验证码");
        activity.codeSending = false;
        activity.updateGetCodeButton();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59400 ms remaining shows "59s".
        activity.getCodeButton.setText(millisUntilFinished / 1000 + "s");
    }
}
