/*
 * Handles the withdrawal request and hides the progress indicator in both outcomes. Success shows
 * a submitted toast, posts OnWithdrawSuccess on the default EventBus and closes the screen.
 * Failure shows the mapped error text.
 */
package com.bridaren.drive.personal;

import com.bridaren.drive.base.util.ToastUtil;
import com.bridaren.drive.eventbus.OnWithdrawSuccess;
import com.bridaren.drive.network.DriveError;
import com.bridaren.drive.network.RequestResult;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

class WithdrawSubscriber extends Subscriber {
    final WithdrawMoneyActivity activity;

    WithdrawSubscriber(WithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        activity.hideProgress();
        e.printStackTrace();
        activity.showToast(DriveError.getErrorString(e));
    }

    @Override
    public void onNext(Object o) {
        handleResult((RequestResult) o);
    }

    public void handleResult(RequestResult result) {
        activity.hideProgress();
        ToastUtil.show("您的申请已提交，会尽快为您处理");
        // The event is posted before finish, so registered subscribers are notified while this
        // screen closes.
        EventBus.getDefault().post(new OnWithdrawSuccess());
        activity.finish();
    }
}
