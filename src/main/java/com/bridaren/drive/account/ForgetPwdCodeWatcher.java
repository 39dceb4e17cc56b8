/*
 * Makes ForgetPwdActivity recheck its next button after each edit of the code field.
 */
package com.bridaren.drive.account;

import android.text.Editable;
import android.text.TextWatcher;

// 验证码变化时更新下一步按钮
class ForgetPwdCodeWatcher implements TextWatcher {
    final ForgetPwdActivity activity;

    ForgetPwdCodeWatcher(ForgetPwdActivity activity) {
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
        // Runs after the edit is applied, so updateNextButton reads the new text; the other two
        // callbacks do nothing.
        activity.updateNextButton();
    }
}
