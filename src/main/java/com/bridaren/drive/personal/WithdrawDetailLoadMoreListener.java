package com.bridaren.drive.personal;

class WithdrawDetailLoadMoreListener implements com.bridaren.drive.view.LoadMoreListener {
    final MyWithDrawerMoneyDetailActivity activity;

    WithdrawDetailLoadMoreListener(MyWithDrawerMoneyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadPage();
    }
}
