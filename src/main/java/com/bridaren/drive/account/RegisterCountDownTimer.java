/*
 * Drives the get-code button on the register screen while a verification-code countdown runs: it
 * shows the seconds left, then restores the button when time is up.
 */
package com.bridaren.drive.account;

import com.bridaren.drive.util.AbstractCountDown;

class RegisterCountDownTimer extends AbstractCountDown
{
    final RegisterActivity activity;

    RegisterCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // Integer division truncates, so 59,800 ms left shows as 59s.
        activity.getCodeButton.setText(millisUntilFinished / 1000L + "s");
    }

    @Override
    public void onFinish()
    {
        activity.getCodeButton.setText("获取验证码");
        // The flag is cleared before updateGetCodeButton runs, so the button is updated from the
        // finished state.
        activity.codeSending = false;
        activity.updateGetCodeButton();
    }
}
