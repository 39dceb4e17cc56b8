/*
 * Lists invite reward records in a pull-up list. detailList is the same list object given to the
 * adapter, so changes to it show once the adapter is notified; bindEvents requests the page held
 * in page, 100 records at a time, and passes results to InviteRewardDetailSubscriber. Load-more
 * events go to InviteRewardDetailCallback, which receives this activity.
 */
package com.bridaren.drive.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.activity.BaseActivity;
import com.bridaren.drive.domain.MyInviteRewardDetailDomain;
import com.bridaren.drive.network.DriveApi;
import com.bridaren.drive.network.ResultTransformers;
import com.bridaren.drive.network.RetrofitManager;
import com.bridaren.drive.view.ListViewForPullUp;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyInviteRewardDetailActivity extends BaseActivity {
    /**
     * Shared by reference with adapter, so it must be changed in place rather than replaced.
     */
    List<MyInviteRewardDetailDomain> detailList = new ArrayList<>();
    InviteRewardDetailAdapter adapter;
    ListViewForPullUp listView;
    /**
     * Pages start at 1; package-private, as are the list and adapter, so helper classes in this
     * package can read and change them.
     */
    int page = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_invite_reward_detail);
        setBelowViewId(R.id.title_layout);
        listView = (ListViewForPullUp)findViewById(R.id.listview);
        adapter = new InviteRewardDetailAdapter(this, detailList);
        listView.setAdapter(adapter);
        listView.setLoadMoreListener(new InviteRewardDetailCallback(this));
    }

    @Override
    protected void bindEvents() {
        addSubscription(RetrofitManager.getInstance().getRetrofit().create(DriveApi.class)
                .getInviteRewardList(page, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResultTransformers.resultTransformer)
                .subscribe(new InviteRewardDetailSubscriber(this)));
    }

    @Override
    protected void loadData() {
        TextView titleTv = (TextView) findViewById(R.id.common_title);
        titleTv.setText("奖励明细");
        ImageView backBtn = (ImageView) findViewById(R.id.common_back);
        backBtn.setOnClickListener(this);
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
