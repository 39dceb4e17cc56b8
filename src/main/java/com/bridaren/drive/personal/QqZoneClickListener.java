/*
 * Dismisses the owning ShareDialog first, then passes the clicked view to shareListener when it is
 * non-null; otherwise the click only closes the dialog.
 */
package com.bridaren.drive.personal;

import android.view.View;

class QqZoneClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    QqZoneClickListener(ShareDialog dialog) {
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
