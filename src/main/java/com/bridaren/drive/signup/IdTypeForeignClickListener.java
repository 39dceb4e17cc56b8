/*
 * Dismisses IdTypeDialog, then forwards the click to its itemClickListener if set; the receiver
 * identifies this choice by the view's id.
 */
package com.bridaren.drive.signup;

import android.view.View;

/**
 * 选择外省市
 */

class IdTypeForeignClickListener implements View.OnClickListener {

    final IdTypeDialog dialog;

    IdTypeForeignClickListener(IdTypeDialog dialog) {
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
