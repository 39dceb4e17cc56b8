/*
 * Makes SetPwdActivity recheck its done button after each edit of the new-password field.
 */
package com.bridaren.drive.account;

import android.text.Editable;
import android.text.TextWatcher;

// 密码变化时更新完成按钮
class SetPwdInputWatcher implements TextWatcher {
    final SetPwdActivity activity;

    SetPwdInputWatcher(SetPwdActivity activity) {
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
        // Runs after the change, also for text set from code, so updateDoneButton reads the
        // current password.
        activity.updateDoneButton();
    }
}
