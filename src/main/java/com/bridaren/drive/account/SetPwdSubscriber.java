/*
 * Handles the response to setting a password. On success it follows the same steps as
 * LoginSubscriber: it sets the token on the application, saves the user info and posts
 * OnLoginSuccess. It then opens the main screen instead of just finishing. Errors hide progress
 * and show the error text.
 */
package com.bridaren.drive.account;

import com.bridaren.drive.DriveApplication;
import com.bridaren.drive.domain.UserInfoDomain;
import com.bridaren.drive.eventbus.OnLoginSuccess;
import com.bridaren.drive.network.DriveError;
import com.bridaren.drive.network.RequestResult;
import com.bridaren.drive.util.Navigator;
import com.bridaren.drive.util.UserPrefs;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

class SetPwdSubscriber extends Subscriber
{
    final SetPwdActivity activity;

    SetPwdSubscriber(SetPwdActivity activity)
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
        activity.showToast("注册成功");
        UserInfoDomain rsltData = (UserInfoDomain)result.rsltData;
        ((DriveApplication) DriveApplication.getContext()).setToken(rsltData.token);
        UserPrefs.getInstance().saveUserInfo(rsltData);
        EventBus.getDefault().post(new OnLoginSuccess());
        // openMain uses FLAG_ACTIVITY_CLEAR_TOP, so when MainActivity is already in the task, the
        // screens stacked above it, including this one, are finished.
        Navigator.openMain(activity);
    }

    @Override
    public void onNext(Object o)
    {
        handleResult((RequestResult) o);
    }
}
