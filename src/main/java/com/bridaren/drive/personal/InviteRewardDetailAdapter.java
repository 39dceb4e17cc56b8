/*
 * List adapter for invite reward rows. Each row shows the reward amount, the invited student's
 * name, and the creation date with the class that student signed up for.
 */
package com.bridaren.drive.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.adapter.BaseListAdapter;
import com.bridaren.drive.domain.MyInviteRewardDetailDomain;

import java.util.List;

public class InviteRewardDetailAdapter extends BaseListAdapter<MyInviteRewardDetailDomain> {

    public InviteRewardDetailAdapter(Context context, List<MyInviteRewardDetailDomain> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InviteRewardDetailViewHolder viewHolder = null;
        // A fresh row is inflated, and its views are looked up once and cached in a holder stored
        // as the tag. Recycled rows reuse that holder and skip findViewById.
        if (convertView == null) {
            viewHolder = new InviteRewardDetailViewHolder();
            convertView = View.inflate(context, R.layout.item_my_invite_reward_detail, null);
            convertView.setTag(viewHolder);
            viewHolder.awardTv = (TextView) convertView.findViewById(R.id.award_tv);
            viewHolder.inviteNameTv = (TextView) convertView.findViewById(R.id.invite_name);
            viewHolder.inviteContentTv = (TextView) convertView.findViewById(R.id.invite_content);
            viewHolder.awardStatusTv = (TextView) convertView.findViewById(R.id.award_status_tv);
        } else {
            viewHolder = (InviteRewardDetailViewHolder) convertView.getTag();
        }
        MyInviteRewardDetailDomain detail = list.get(position);
        // Labels are built by concatenation: a reward of 20 shows as 奖励 20元, and the content line
        // reads date, then TA报名, then the class name in 【】.
        viewHolder.awardTv.setText("奖励 " + detail.rewardPrice + "元");
        viewHolder.inviteNameTv.setText("成功邀请：" + detail.studentName);
        viewHolder.inviteContentTv.setText(detail.createDate + " TA报名【" + detail.className + "】");

        return convertView;
    }

}
