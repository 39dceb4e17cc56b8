/*
 * Handles each page response for MyWithDrawerMoneyDetailActivity. It ends the list's loading
 * state, appends a non-empty page to items, refreshes the adapter, marks the end when hasNextPage
 * is false, and advances page. On error it shows the full error view with retry only while no rows
 * are loaded; otherwise a toast leaves the existing rows visible.
 */
package com.bridaren.drive.personal;

import android.widget.RelativeLayout;

import com.bridaren.drive.domain.MyWithDrawerDetailWraperDomain;
import com.bridaren.drive.network.DriveError;
import com.bridaren.drive.network.RequestResult;

import rx.Subscriber;

class WithdrawDetailSubscriber extends Subscriber {
    final MyWithDrawerMoneyDetailActivity activity;

    WithdrawDetailSubscriber(MyWithDrawerMoneyDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResult(RequestResult result) {

        MyWithDrawerDetailWraperDomain data = (MyWithDrawerDetailWraperDomain) result.rsltData;
        // Called before the data check, so the load-more state ends even when the page is null or
        // empty.
        activity.listView.stopLoadMore();

        if (data != null && data.list != null && data.list.size() > 0) {
            activity.items.addAll(data.list);
            activity.adapter.notifyDataSetChanged();

            if (!data.hasNextPage) {
                activity.listView.setNoMoreData();
            }

            // Example: after page 1 returns rows, the next loadPage asks for page 2; an empty page
            // leaves page unchanged.
            activity.page++;
        }

        // The empty state appears only when no rows exist at all; an empty later page keeps the
        // earlier rows.
        if (activity.items.size() == 0) {
            activity.showEmpty((RelativeLayout) activity.rootView);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.listView.stopLoadMore();
        if (activity.items.size() == 0) {
            activity.showError((RelativeLayout) activity.rootView, e, new WithdrawDetailRetryListener(this));
        } else {
            activity.showToast(DriveError.getErrorString(e));
        }
    }

    @Override
    public void onNext(Object o) {
        handleResult((RequestResult) o);
    }
}
