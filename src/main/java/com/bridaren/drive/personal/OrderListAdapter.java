/*
 * List adapter for the user's orders. Each row shows the class name, the amount paid with 元
 * appended, the creation date and a status label.
 */
package com.bridaren.drive.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.adapter.BaseListAdapter;
import com.bridaren.drive.domain.OrderItemDomain;

import java.util.List;

public class OrderListAdapter extends BaseListAdapter<OrderItemDomain> {

    public OrderListAdapter(Context context, List<OrderItemDomain> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderListViewHolder viewHolder = null;
        // A fresh row is inflated, and its views are looked up once and cached in a holder stored
        // as the tag. Recycled rows reuse that holder and skip findViewById.
        if (convertView == null) {
            viewHolder = new OrderListViewHolder();
            convertView = View.inflate(context, R.layout.item_my_order_list, null);
            convertView.setTag(viewHolder);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.name);
            viewHolder.priceTv = (TextView) convertView.findViewById(R.id.price);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time);
            viewHolder.orderStatusTv = (TextView) convertView.findViewById(R.id.order_status_tv);
        } else {
            viewHolder = (OrderListViewHolder) convertView.getTag();
        }
        OrderItemDomain detail = list.get(position);
        viewHolder.nameTv.setText(detail.className);
        // A payMoney of 3000 shows as 3000元.
        viewHolder.priceTv.setText(detail.payMoney + "元");
        viewHolder.timeTv.setText(detail.createDate);
        // Status codes map to labels: 0 awaiting payment, 1 paid, 2 refund requested, 3 cancelled
        // and 4 expired.
        if (detail.orderStatus == 0) {
            viewHolder.orderStatusTv.setText("待支付");
        } else if (detail.orderStatus == 1) {
            viewHolder.orderStatusTv.setText("已支付");
        } else if (detail.orderStatus == 2) {
            viewHolder.orderStatusTv.setText("申请退款");
        } else if (detail.orderStatus == 3) {
            viewHolder.orderStatusTv.setText("已取消");
        } else if (detail.orderStatus == 4) {
            viewHolder.orderStatusTv.setText("已过期");
        }

        return convertView;
    }

}
