/*
 * Handles the response to a password reset. On success it hides progress, shows a prompt, posts
 * OnResetPwdSuccess on EventBus and closes the screen. On error it hides progress and shows the
 * error text.
 */
package com.bridaren.drive.account;

import com.bridaren.drive.eventbus.OnResetPwdSuccess;
import com.bridaren.drive.network.DriveError;
import com.bridaren.drive.network.RequestResult;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

class ResetPwdSubscriber extends Subscriber
{
    final SetPwdActivity activity;

    ResetPwdSubscriber(SetPwdActivity activity)
    {
        this.activity = activity;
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
        activity.showToast("重置密码成功，请重新登录");
        // Unlike SetPwdSubscriber, nothing is written to UserPrefs or the application token here.
        // Any screen that should react to the reset has to rely on this event alone.
        EventBus.getDefault().post(new OnResetPwdSuccess());
        activity.finish();
    }

    @Override
    public void onNext(Object o)
    {
        handleResult((RequestResult)o);
    }
}
