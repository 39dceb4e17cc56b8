/*
 * Closes the ShareDialog, then forwards the clicked view to its shareListener if one is set, so
 * the listener can switch on the view id.
 */
package com.bridaren.drive.personal;

import android.view.View;

class QqShareClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    QqShareClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.shareListener != null) {
            dialog.shareListener.onClick(v);
        }
    }
}
