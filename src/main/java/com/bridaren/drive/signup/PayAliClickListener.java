/*
 * Dismisses PayChooseDialog, then forwards the click to its itemClickListener if set;
 * SignUpActivity reacts to this view id by requesting an Alipay order.
 */
package com.bridaren.drive.signup;

import android.view.View;

/**
 * 点击支付宝支付
 */

class PayAliClickListener implements View.OnClickListener {

    final PayChooseDialog dialog;

    PayAliClickListener(PayChooseDialog dialog) {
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
