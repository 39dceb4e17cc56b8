/*
 * Handles each page of invite reward details. It appends rows to the activity's shared list,
 * refreshes the adapter, stops the load-more spinner and advances the page counter. If the list is
 * still empty afterwards, it shows the empty state.
 */
package com.bridaren.drive.personal;

import android.widget.RelativeLayout;

import com.bridaren.drive.domain.MyInviteRewardDetailWraperDomain;
import com.bridaren.drive.network.DriveError;
import com.bridaren.drive.network.RequestResult;

import rx.Subscriber;

class InviteRewardDetailSubscriber extends Subscriber {
    final MyInviteRewardDetailActivity activity;

    InviteRewardDetailSubscriber(MyInviteRewardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.listView.stopLoadMore();
        // Only an empty list gets the full-screen error with a retry button. Once rows are shown,
        // a toast reports the error and keeps them visible.
        if (activity.detailList.size() == 0) {
            activity.showError((RelativeLayout) activity.rootView, e, new InviteRewardDetailRetryListener(this));
        } else {
            activity.showToast(DriveError.getErrorString(e));
        }
    }

    @Override
    public void onNext(Object o) {
        handleResult((RequestResult) o);
    }

    public void handleResult(RequestResult result) {
        MyInviteRewardDetailWraperDomain detail = (MyInviteRewardDetailWraperDomain) result.rsltData;
        activity.listView.stopLoadMore();
        if (detail != null && detail.list != null && detail.list.size() > 0) {
            activity.detailList.addAll(detail.list);
            activity.adapter.notifyDataSetChanged();
            // A page with hasNextPage false turns off further load-more.
            if (!detail.hasNextPage) {
                activity.listView.setNoMoreData();
            }
            // The page counter moves only when rows arrived, so after an empty response it stays
            // where it was.
            activity.page += 1;
        }
        if (activity.detailList.size() == 0) {
            activity.showEmpty((RelativeLayout) activity.rootView);
        }

    }
}
