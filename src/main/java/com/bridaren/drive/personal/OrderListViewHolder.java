/*
 * Caches the four text views of one order row so that a list adapter can reuse them.
 */
package com.bridaren.drive.personal;

import android.widget.TextView;

class OrderListViewHolder {
    TextView nameTv;
    TextView priceTv;
    TextView timeTv;
    TextView orderStatusTv;
}
