/*
 * Writes the picked date into SignUpActivity.dateView as year-month-day without zero padding. The
 * picker's month is zero-based, so month 0 is written as 1.
 */
package com.bridaren.drive.signup;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 选择日期返回处理
 */

class DatePickListener implements DatePickerDialog.OnDateSetListener {

    final SignUpActivity activity;

    DatePickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        activity.dateView.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
    }
}
