/*
 * Cancel button handler for ShareDialog: it only dismisses the dialog and, unlike the target
 * buttons, never calls shareListener.
 */
package com.bridaren.drive.personal;

import android.view.View;

class CancelShareClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    CancelShareClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
