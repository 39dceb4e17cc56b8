/*
 * Receives the withdrawable-amount response requested in WithdrawMoneyActivity.bindEvents and
 * reads RequestResult.rsltData as a MyRewardDomain. It copies the amount into the activity's
 * maxWithdraw and into the money field's hint. On error it shows the activity's error view with a
 * retry listener that reruns bindEvents.
 */
package com.bridaren.drive.personal;

import android.widget.RelativeLayout;

import com.bridaren.drive.R;
import com.bridaren.drive.domain.MyRewardDomain;
import com.bridaren.drive.network.RequestResult;

import rx.Subscriber;

class CanWithdrawSubscriber extends Subscriber {
    final WithdrawMoneyActivity activity;

    CanWithdrawSubscriber(WithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    public void handleResult(RequestResult result) {
        MyRewardDomain data = (MyRewardDomain) result.rsltData;
        // With no data, maxWithdraw keeps its default of 0, so submitWithdraw refuses any positive
        // amount with the limit message.
        if (data != null) {
            activity.maxWithdraw = data.canWithdraww;
            activity.moneyEt.setHint(String.format(activity.getString(R.string.money_num_hint), data.canWithdraww));
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.showError((RelativeLayout) activity.rootView, e, new CanWithdrawRetryListener(this));
    }

    @Override
    public void onNext(Object o) {
        handleResult((RequestResult) o);
    }
}
