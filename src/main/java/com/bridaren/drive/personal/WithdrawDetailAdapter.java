/*
 * Binds withdrawal records to list rows. getView reuses a recycled row through the
 * WithdrawDetailViewHolder stored in its tag, or inflates a new row and fills a new holder. It
 * then sets the amount, the apply time and a status label from the record at that position.
 */
package com.bridaren.drive.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.adapter.BaseListAdapter;
import com.bridaren.drive.domain.MyWithDrawerDetailDomain;

import java.util.List;

public class WithdrawDetailAdapter extends BaseListAdapter<MyWithDrawerDetailDomain> {
    public WithdrawDetailAdapter(Context context, List<MyWithDrawerDetailDomain> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WithdrawDetailViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new WithdrawDetailViewHolder();
            convertView = View.inflate(context, R.layout.item_my_with_drawer_money_detail, null);
            // Setting the tag before the views are found is harmless, because the holder object is
            // filled in place right after.
            convertView.setTag(viewHolder);

            viewHolder.moneyTv = (TextView) convertView.findViewById(R.id.money_tv);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.statusTv = (TextView) convertView.findViewById(R.id.money_status_tv);
        } else {
            viewHolder = (WithdrawDetailViewHolder) convertView.getTag();
        }

        MyWithDrawerDetailDomain item = list.get(position);

        // Example: a withdrawalPrice of 50 is shown between the fixed prefix and the currency
        // suffix as "50".
        viewHolder.moneyTv.setText("提现 " + item.withdrawalPrice + "元");
        viewHolder.timeTv.setText(item.applyTime);
        // Only codes 0, 1, 2 and 9 set a label; any other code leaves statusTv untouched, so a
        // recycled row keeps its previous record's status text.
        if (item.withdrawalStatus == 0) {
            viewHolder.statusTv.setText("已申请");
        } else if (item.withdrawalStatus == 1) {
            viewHolder.statusTv.setText("处理中");
        } else if (item.withdrawalStatus == 2) {
            viewHolder.statusTv.setText("已到账");
        } else if (item.withdrawalStatus == 9) {
            viewHolder.statusTv.setText("已驳回");
        }

        return convertView;
    }
}
