/*
 * Makes LoginActivity recheck its login button whenever the password field changes.
 */
package com.bridaren.drive.account;

import android.text.Editable;
import android.text.TextWatcher;

// 密码变化时更新登录按钮
class LoginPwdWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginPwdWatcher(LoginActivity activity) {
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
        // Same call as LoginPhoneWatcher makes, so an edit to either field refreshes the button
        // from the current text.
        activity.updateLoginButton();
    }
}
