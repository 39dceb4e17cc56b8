/*
 * Caches one reward row's text views so recycled rows skip the view lookups.
 */
package com.bridaren.drive.personal;

import android.widget.TextView;

class InviteRewardDetailViewHolder {

    TextView awardTv;
    TextView inviteNameTv;
    TextView inviteContentTv;
    TextView awardStatusTv;
}
