/*
 * Observer for the class detail request. A ClassDetailDomain in rsltData goes to showClassDetail.
 * An error is printed and shown through showError on the root layout, with a
 * ClassDetailRetryListener bound to this subscriber as the retry action.
 */
package com.bridaren.drive.signup;

import android.widget.RelativeLayout;

import com.bridaren.drive.domain.ClassDetailDomain;
import com.bridaren.drive.network.RequestResult;

import rx.Subscriber;

/**
 * 班型详情请求观察者
 */

class ClassDetailSubscriber extends Subscriber<RequestResult> {

    final ClassDetailActivity activity;

    ClassDetailSubscriber(ClassDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.showError((RelativeLayout) activity.rootView, e, new ClassDetailRetryListener(this));
    }

    @Override
    public void onNext(RequestResult requestResult) {
        handleClassDetail(requestResult);
    }

    private void handleClassDetail(RequestResult requestResult) {
        ClassDetailDomain classDetailDomain = (ClassDetailDomain) requestResult.rsltData;
        // A null payload is ignored, so the screen gets neither detail content nor an empty or
        // error state.
        if (classDetailDomain != null) {
            activity.showClassDetail(classDetailDomain);
        }
    }
}
