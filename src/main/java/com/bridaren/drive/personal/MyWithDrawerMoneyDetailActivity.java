/*
 * Withdrawal history screen that fetches records from getWithdrawalList page by page. loadPage
 * requests the current page with a second argument of 100. WithdrawDetailSubscriber appends the
 * rows to items, refreshes the adapter and advances page. Both the list's load-more callback and
 * the error retry call loadPage again, and bindEvents issues the first request.
 */
package com.bridaren.drive.personal;

import android.view.View;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.activity.BaseActivity;
import com.bridaren.drive.domain.MyWithDrawerDetailDomain;
import com.bridaren.drive.network.DriveApi;
import com.bridaren.drive.network.ResultTransformers;
import com.bridaren.drive.network.RetrofitManager;
import com.bridaren.drive.view.ListViewForPullUp;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyWithDrawerMoneyDetailActivity extends BaseActivity {

    ListViewForPullUp listView;

    List<MyWithDrawerDetailDomain> items = new ArrayList<>();

    WithdrawDetailAdapter adapter;

    /**
     * Number of the next page to request; it starts at 1, and only the subscriber advances it,
     * after a non-empty page arrives, so a failed or empty load asks for the same page again.
     */
    int page = 1;

    final void loadPage() {
        // Reads page at call time; WithdrawDetailSubscriber receives the result on the main
        // thread.
        addSubscription(RetrofitManager.getInstance().getRetrofit()
                .create(DriveApi.class).getWithdrawalList(page, 100)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResultTransformers.resultTransformer)
                .subscribe(new WithdrawDetailSubscriber(this)));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_withdrawer_money_detail);
        setBelowViewId(R.id.title_layout);
        listView = (ListViewForPullUp) findViewById(R.id.listview);
        listView.setLoadMoreListener(new WithdrawDetailLoadMoreListener(this));
        adapter = new WithdrawDetailAdapter(this, items);
        listView.setAdapter(adapter);
    }

    @Override
    protected void bindEvents() {
        loadPage();
    }

    @Override
    protected void loadData() {
        ((TextView) findViewById(R.id.common_title)).setText("提现明细");
        findViewById(R.id.common_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;
        }
    }
}
