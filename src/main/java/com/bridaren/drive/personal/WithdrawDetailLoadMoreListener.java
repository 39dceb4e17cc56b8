/*
 * Pull-up callback for the withdrawal history list: each load-more request calls the activity's
 * loadPage with the current page number.
 */
package com.bridaren.drive.personal;

import com.bridaren.drive.view.LoadMoreListener;

class WithdrawDetailLoadMoreListener implements LoadMoreListener {
    final MyWithDrawerMoneyDetailActivity activity;

    WithdrawDetailLoadMoreListener(MyWithDrawerMoneyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadPage();
    }
}
