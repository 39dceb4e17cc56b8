/*
 * Order list screen. initView attaches an OrderListAdapter over the orders list and an
 * OrderItemClickListener to the ListView. bindEvents then requests the whole order list once and
 * hands the result to OrderListSubscriber. No paging is done here.
 */
package com.bridaren.drive.personal;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.activity.BaseActivity;
import com.bridaren.drive.domain.OrderItemDomain;
import com.bridaren.drive.network.DriveApi;
import com.bridaren.drive.network.ResultTransformers;
import com.bridaren.drive.network.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyOrderListActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_order_list);
        setBelowViewId(R.id.title_layout);
        ListView listView = (ListView) findViewById(R.id.listview);
        // orders is created by its field initializer during construction, so it already exists
        // when the adapter is built here.
        orderAdapter = new OrderListAdapter(this, orders);
        listView.setAdapter(orderAdapter);
        listView.setOnItemClickListener(new OrderItemClickListener(this));
    }

    @Override
    protected void bindEvents() {
        addSubscription(RetrofitManager.getInstance().getRetrofit()
                .create(DriveApi.class).getOrderList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResultTransformers.resultTransformer)
                .subscribe(new OrderListSubscriber(this)));
    }

    @Override
    protected void loadData() {
        ((TextView) findViewById(R.id.common_title)).setText("我的订单");
        findViewById(R.id.common_back).setOnClickListener(this);
    }

    OrderListAdapter orderAdapter;

    /**
     * Package-visible and given by reference to the adapter in initView, so helpers in this
     * package can add rows to the list that the adapter shows.
     */
    List<OrderItemDomain> orders = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;
        }
    }
}
