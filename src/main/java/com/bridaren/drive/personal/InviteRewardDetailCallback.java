/*
 * Load-more callback for the reward detail list: reaching the end of the list calls bindEvents to
 * request more rows.
 */
package com.bridaren.drive.personal;

import com.bridaren.drive.view.LoadMoreListener;

class InviteRewardDetailCallback implements LoadMoreListener {
    final MyInviteRewardDetailActivity activity;

    InviteRewardDetailCallback(MyInviteRewardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.bindEvents();
    }
}
