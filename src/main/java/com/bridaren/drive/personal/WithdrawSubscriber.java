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
        RequestResult missionResult = (RequestResult) o;
        handleResult(missionResult);
    }

    public void handleResult(RequestResult missionResult) {
        activity.hideProgress();
        ToastUtil.show("\u60a8\u7684\u7533\u8bf7\u5df2\u63d0\u4ea4\uff0c\u4f1a\u5c3d\u5feb\u4e3a\u60a8\u5904\u7406");
        EventBus.getDefault().post(new OnWithdrawSuccess());
        activity.finish();
    }
}
