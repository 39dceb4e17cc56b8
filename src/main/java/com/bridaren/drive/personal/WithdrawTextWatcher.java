/*
 * Makes WithdrawMoneyActivity recheck its confirm button after each edit of a watched input.
 */
package com.bridaren.drive.personal;

import android.text.Editable;
import android.text.TextWatcher;

// 输入变化时更新确认提现按钮
class WithdrawTextWatcher implements TextWatcher {
    final WithdrawMoneyActivity activity;

    WithdrawTextWatcher(WithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after the text has changed, so updateConfirmButton sees the new value; the other
        // callbacks stay empty.
        activity.updateConfirmButton();
    }
}
