/*
 * Click listener that dials the contact number given at construction, with the feedback activity
 * as the context for the dial helper.
 */
package com.bridaren.drive.personal;

import android.view.View;

import com.bridaren.drive.util.DialUtil;

/**
 * @description:打电话
 */
class FeedBackDialListener implements View.OnClickListener {

    final FeedBackActivity activity;
    final String contactText;

    FeedBackDialListener(FeedBackActivity activity, String contactText) {
        this.activity = activity;
        this.contactText = contactText;
    }

    @Override
    public void onClick(View arg0) {
        DialUtil.dial(activity, contactText);
    }
}
