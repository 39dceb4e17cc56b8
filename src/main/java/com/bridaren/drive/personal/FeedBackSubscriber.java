package com.bridaren.drive.personal;

import com.bridaren.drive.network.DriveError;
import com.bridaren.drive.network.RequestResult;

import rx.Subscriber;

/**
 * @description:意见反馈,异步回调函数
 */
class FeedBackSubscriber extends Subscriber {
    final FeedBackActivity activity;

    FeedBackSubscriber(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.hideProgress();
        activity.showToast(DriveError.getErrorString(e));
    }

    @Override
    public void onNext(Object o) {
        RequestResult missionResult = (RequestResult) o;
        handleResult(missionResult);
    }

    /**
     * 处理结果
     */
    public void handleResult(RequestResult reaultData) {
        activity.hideProgress();
        activity.showToast("\u611f\u8c22\u60a8\u7684\u53cd\u9988\uff0c\u6211\u4eec\u5c06\u53ca\u65f6\u5904\u7406");
        activity.finish();
    }
}
