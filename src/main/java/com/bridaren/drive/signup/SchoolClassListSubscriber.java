/*
 * Receives a further page of classes, appends it to the activity's classList and refreshes the
 * adapter so the new rows appear. Errors are only printed.
 */
package com.bridaren.drive.signup;

import com.bridaren.drive.domain.ClassDetailDomain;
import com.bridaren.drive.network.RequestResult;

import java.util.List;

import rx.Subscriber;

// 继续加载班级列表
class SchoolClassListSubscriber extends Subscriber {

    final SchoolDetailActivity activity;

    SchoolClassListSubscriber(SchoolDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(Object o) {
        // The raw Subscriber delivers an Object; the cast checks only RequestResult, not the
        // element type of the list.
        handleResult((RequestResult<List<ClassDetailDomain>>) o);
    }

    public void handleResult(RequestResult<List<ClassDetailDomain>> classListResult) {
        List<ClassDetailDomain> additionalList = classListResult.rsltData;
        // Null or empty data leaves both the list and the adapter unchanged.
        if (additionalList != null && additionalList.size() > 0) {
            activity.classList.addAll(additionalList);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
