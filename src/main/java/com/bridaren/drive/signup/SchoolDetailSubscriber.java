/*
 * Handles the school detail request. With data, it shows the detail and then starts loading the
 * class list. On error, it shows an error view on the activity's root whose retry reloads the
 * detail.
 */
package com.bridaren.drive.signup;

import android.widget.RelativeLayout;

import com.bridaren.drive.domain.SchoolDetailDomain;
import com.bridaren.drive.network.RequestResult;

import rx.Subscriber;

/**
 * 加载学校详情的订阅者
 */
class SchoolDetailSubscriber extends Subscriber {

    final SchoolDetailActivity activity;

    SchoolDetailSubscriber(SchoolDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // rootView is cast to RelativeLayout, so the activity's root view must be one.
        activity.showError((RelativeLayout) activity.rootView, e, new RetryClickListener(this));
    }

    @Override
    public void onNext(Object o) {
        handleDetailResult((RequestResult<SchoolDetailDomain>) o);
    }

    // 处理服务器返回的学校详情
    void handleDetailResult(RequestResult<SchoolDetailDomain> schoolDetailResult) {

        SchoolDetailDomain schoolDetail = schoolDetailResult.rsltData;

        // A null payload stops here, so the class list is not requested.
        if (schoolDetail != null) {
            activity.showSchoolDetail(schoolDetail);
            activity.loadClassList();
        }
    }
}
