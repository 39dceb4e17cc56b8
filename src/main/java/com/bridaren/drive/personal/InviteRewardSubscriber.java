/*
 * Handles the invite reward summary request. On success it reveals the content container, stores
 * the reward data on the activity and has the activity refresh its views. On failure it shows an
 * error view with a retry button.
 */
package com.bridaren.drive.personal;

import android.view.View;
import android.widget.RelativeLayout;

import com.bridaren.drive.R;
import com.bridaren.drive.domain.MyRewardDomain;
import com.bridaren.drive.network.RequestResult;

import rx.Subscriber;

class InviteRewardSubscriber extends Subscriber {
    final MyInviteRewardActivity activity;

    InviteRewardSubscriber(MyInviteRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.showError((RelativeLayout) activity.rootView, e, new InviteRewardRetryListener(this));
    }

    @Override
    public void onNext(Object o) {
        handleResult((RequestResult) o);
    }

    public void handleResult(RequestResult result) {
        // The content container is made visible only here on success; errors show the state view
        // instead.
        activity.findViewById(R.id.content_root).setVisibility(View.VISIBLE);
        activity.rewardData = (MyRewardDomain) result.rsltData;
        activity.refreshViews();
    }
}
