/*
 * Handles the response to the registration step. On success it stops any running code countdown
 * and moves on to the password screen, carrying the name and phone captured at construction.
 */
package com.bridaren.drive.account;

import com.bridaren.drive.network.DriveError;
import com.bridaren.drive.network.RequestResult;
import com.bridaren.drive.util.Navigator;

import rx.Subscriber;

class RegisterSubscriber extends Subscriber
{
    final RegisterActivity activity;
    final String name;
    final String phone;

    RegisterSubscriber(RegisterActivity activity, String name, String phone)
    {
        this.activity = activity;
        this.name = name;
        this.phone = phone;
    }

    @Override
    public void onCompleted()
    {
    }

    @Override
    public void onError(Throwable e)
    {
        e.printStackTrace();
        activity.hideProgress();
        activity.showToast(DriveError.getErrorString(e));
    }

    public void handleResult(RequestResult result)
    {
        activity.hideProgress();

        // A cancelled timer never reaches onFinish, because TickHandler ignores messages once
        // cancelled is set. So this block repeats the resets that RegisterCountDownTimer.onFinish
        // would have done.
        if (activity.codeSending)
        {
            activity.codeTimer.cancel();
            activity.codeSending = false;
            activity.getCodeButton.setText("获取验证码");
            activity.updateGetCodeButton();
        }
        Navigator.openSetPwdRegister(activity, name, phone);
    }

    @Override
    public void onNext(Object o)
    {
        handleResult((RequestResult) o);
    }
}
