/*
 * Click handler that passes the text given at construction to DialUtil.dial, with the owning
 * AboutActivity as context; the clicked view is ignored.
 */
package com.bridaren.drive.personal;

import android.view.View;

import com.bridaren.drive.util.DialUtil;

class AboutItemClickListener implements View.OnClickListener {
    final AboutActivity activity;
    final String text;

    AboutItemClickListener(AboutActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        DialUtil.dial(activity, text);
    }
}
