/*
 * Dismisses MapGuideDialog, then forwards the click to its itemClickListener if set, so the
 * receiver can tell the choice by view id.
 */
package com.bridaren.drive.signup;

import android.view.View;

class MapGuideGaodeClickListener implements View.OnClickListener {

    final MapGuideDialog dialog;

    MapGuideGaodeClickListener(MapGuideDialog dialog) {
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
