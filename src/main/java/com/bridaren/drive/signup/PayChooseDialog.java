/*
 * Dialog offering Alipay and WeChat Pay together with the amount due. Either option dismisses the
 * dialog and forwards the click to the listener from setItemClickListener.
 * SignUpActivity.showPayDialog sets the amount, passes itself as that listener and then chooses
 * the payment request by view id.
 */
package com.bridaren.drive.signup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.dialog.BaseDialog;

public class PayChooseDialog extends BaseDialog {

    View.OnClickListener itemClickListener;
    private TextView moneyView;

    public PayChooseDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(Context ctx) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_pay, null);
        view.findViewById(R.id.ali_pay_rl).setOnClickListener(new PayAliClickListener(this));
        view.findViewById(R.id.wechat_pay_rl).setOnClickListener(new PayWechatClickListener(this));
        moneyView = (TextView) view.findViewById(R.id.money_tv);
        return view;
    }

    /**
     * moneyView is looked up in createContentView and is null until that has run. The amount is a
     * whole number, so 3500 shows as ￥3500.
     */
    public void setMoney(int money) {
        moneyView.setText("￥" + money);
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
