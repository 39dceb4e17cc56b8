/*
 * Caches a withdrawal row's amount, time and status views; WithdrawDetailAdapter keeps it in the
 * row's tag.
 */
package com.bridaren.drive.personal;

import android.widget.TextView;

class WithdrawDetailViewHolder {
    TextView moneyTv, timeTv, statusTv;
}
