/*
 * Makes RegisterActivity refresh both its get-code and next buttons after each edit of the phone
 * field.
 */
package com.bridaren.drive.account;

import android.text.Editable;
import android.text.TextWatcher;

// 手机号变化时更新获取验证码和下一步按钮
class RegisterPhoneWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterPhoneWatcher(RegisterActivity activity) {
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
        // One phone edit drives both updates, and each reads the text after the change.
        activity.updateGetCodeButton();
        activity.updateNextButton();
    }
}
