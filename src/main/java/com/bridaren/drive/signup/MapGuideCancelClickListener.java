/*
 * Only dismisses MapGuideDialog; its itemClickListener is not called, so no choice reaches the
 * receiver.
 */
package com.bridaren.drive.signup;

import android.view.View;

class MapGuideCancelClickListener implements View.OnClickListener {

    final MapGuideDialog dialog;

    MapGuideCancelClickListener(MapGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
