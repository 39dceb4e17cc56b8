/*
 * Handles the response to a request for a registration verification code. On success it hides
 * progress, confirms with a toast and starts the button countdown. On error it hides progress and
 * shows the error text.
 */
package com.bridaren.drive.account;

import com.bridaren.drive.network.DriveError;
import com.bridaren.drive.network.RequestResult;

import rx.Subscriber;

class RegisterSendCodeSubscriber extends Subscriber
{
    final RegisterActivity activity;

    RegisterSendCodeSubscriber(RegisterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCompleted()
    {
    }

    @Override
    public void onError(Throwable throwable)
    {
        throwable.printStackTrace();
        activity.hideProgress();
        activity.showToast(DriveError.getErrorString(throwable));
    }

    public void handleResult(RequestResult requestResult)
    {
        activity.hideProgress();
        activity.showToast("验证码已发出");
        // Because this runs only on a successful response, a failed send never starts the
        // countdown.
        activity.startCountdown();
    }

    @Override
    public void onNext(Object obj)
    {
        handleResult((RequestResult)obj);
    }
}
