/*
 * Observer for the class list request. A non-empty list in rsltData is added to the activity's
 * classList and the adapter is notified. A null or empty list shows the empty state, and an error
 * shows an error state whose retry is a ClassListRetryListener.
 */
package com.bridaren.drive.signup;

import android.widget.RelativeLayout;

import com.bridaren.drive.domain.ClassDetailDomain;
import com.bridaren.drive.network.RequestResult;

import java.util.List;

import rx.Subscriber;

/**
 * 班型列表请求观察者
 */

class ClassListSubscriber extends Subscriber<RequestResult> {

    final ClassListActivity activity;

    ClassListSubscriber(ClassListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.showError((RelativeLayout) activity.rootView, e, new ClassListRetryListener(this));
    }

    @Override
    public void onNext(RequestResult requestResult) {
        handleClassList(requestResult);
    }

    private void handleClassList(RequestResult requestResult) {
        List<ClassDetailDomain> classes = (List<ClassDetailDomain>) requestResult.rsltData;
        if (classes != null && classes.size() > 0) {
            // Rows are appended, not replaced, so a second successful load adds its rows after the
            // existing ones.
            activity.classList.addAll(classes);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.showEmpty((RelativeLayout) activity.rootView);
        }
    }
}
