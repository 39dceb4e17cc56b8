/*
 * Dismisses the ShareDialog, then calls its shareListener with the clicked view if one was set;
 * with none, the click only closes the dialog.
 */
package com.bridaren.drive.personal;

import android.view.View;

class WeiboShareClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    WeiboShareClickListener(ShareDialog dialog) {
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
