/*
 * Share target handler: it closes the ShareDialog, then hands the clicked view to shareListener
 * when set, so the listener can tell the target by id.
 */
package com.bridaren.drive.personal;

import android.view.View;

class WxMomentClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    WxMomentClickListener(ShareDialog dialog) {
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
