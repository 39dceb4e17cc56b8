/*
 * Retry action given to the error view: a tap reloads the school detail through the activity held
 * by the subscriber.
 */
package com.bridaren.drive.signup;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final SchoolDetailSubscriber subscriber;

    RetryClickListener(SchoolDetailSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(View v) {
        subscriber.activity.loadSchoolDetail();
    }
}
