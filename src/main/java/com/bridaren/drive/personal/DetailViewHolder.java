package com.bridaren.drive.personal;

import android.widget.TextView;

class DetailViewHolder {
    TextView nameTv;
    TextView priceTv;
    TextView timeTv;
    TextView orderStatusTv;
}
