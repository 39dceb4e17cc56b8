/*
 * Receives the feedback submission result and hides the progress indicator in both outcomes. A
 * failure shows the mapped error text, and a success shows a thank-you toast and closes the
 * feedback screen.
 */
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
        handleResult((RequestResult) o);
    }

    /**
     * 处理结果
     */
    public void handleResult(RequestResult result) {
        activity.hideProgress();
        activity.showToast("感谢您的反馈，我们将及时处理");
        activity.finish();
    }
}
