/*
 * Screen shown after a payment: it sets the common title bar and routes its three clickable views,
 * the title back icon and two buttons, through one onClick.
 */
package com.bridaren.drive.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.activity.BaseActivity;
import com.bridaren.drive.util.Navigator;

public class PaySuccessActivity extends BaseActivity {
    @Override
    protected void initView() {
        setContentView(R.layout.activity_pay_success);
        // Both buttons report to this activity's onClick, so their ids must stay in the switch
        // below.
        findViewById(R.id.back_to_main_btn).setOnClickListener(this);
        findViewById(R.id.see_order_btn).setOnClickListener(this);
    }

    @Override
    protected void bindEvents() {

    }

    @Override
    protected void loadData() {
        TextView titleTv = (TextView) findViewById(R.id.common_title);
        titleTv.setText("支付成功");
        ImageView backBtn = (ImageView) findViewById(R.id.common_back);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title-bar back icon opens the main screen like the back-to-main button, rather
            // than calling finish() as the other screens do.
            case R.id.common_back:
                Navigator.openMain(this);
                break;
            case R.id.back_to_main_btn:
                Navigator.openMain(this);
                break;
            case R.id.see_order_btn:
                Navigator.openMainOrder(this);
                break;

        }
    }
}
