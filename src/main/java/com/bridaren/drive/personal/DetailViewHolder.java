package com.bridaren.drive.personal;

import android.widget.TextView;

class DetailViewHolder {
    TextView firstTv;
    TextView secondTv;
    TextView thirdTv;
    TextView fourthTv;
}
