/*
 * Holds one class row's child views, so findViewById runs once per inflated row.
 */
package com.bridaren.drive.signup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

// 这个小类是用来做ViewHolder的
class ClassListViewHolder {
    ImageView image;
    TextView name;
    TextView price;
    View divider;
}
