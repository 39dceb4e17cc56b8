/*
 * Dismisses PayChooseDialog, then forwards the click to its itemClickListener if set;
 * SignUpActivity checks for the WeChat app before requesting payment.
 */
package com.bridaren.drive.signup;

import android.view.View;

/**
 * 点击微信支付
 */

class PayWechatClickListener implements View.OnClickListener {

    final PayChooseDialog dialog;

    PayWechatClickListener(PayChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(dialog.itemClickListener != null) {
            dialog.itemClickListener.onClick(v);
        }
    }
}
