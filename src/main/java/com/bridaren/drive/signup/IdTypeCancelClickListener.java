/*
 * Closes the IdTypeDialog without calling its itemClickListener, so the current city choice stays
 * unchanged.
 */
package com.bridaren.drive.signup;

import android.view.View;

/**
 * 取消选择身份证
 */

class IdTypeCancelClickListener implements View.OnClickListener {

    final IdTypeDialog dialog;

    IdTypeCancelClickListener(IdTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
