/*
 * Makes FeedBackActivity recheck its commit button after each edit of the phone field.
 */
package com.bridaren.drive.personal;

import android.text.Editable;
import android.text.TextWatcher;

// 手机号变化时更新提交按钮
class PhoneTextWatcher implements TextWatcher {
    final FeedBackActivity activity;

    PhoneTextWatcher(FeedBackActivity activity) {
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
        // Runs once the edit is applied, so updateCommitButton reads the field's current text.
        activity.updateCommitButton();
    }
}
