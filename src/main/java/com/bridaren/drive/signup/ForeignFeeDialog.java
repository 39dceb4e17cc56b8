/*
 * Shows a dialog that explains a fee. createContentView inflates the content, wires the OK button
 * to dismiss the dialog and keeps the description TextView. setForeignFee then formats the amount
 * into that text.
 */
package com.bridaren.drive.signup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.dialog.BaseDialog;

// 费用说明对话框，点击确定按钮关闭
public class ForeignFeeDialog extends BaseDialog implements View.OnClickListener {

    private TextView descText;

    public ForeignFeeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_foreign_fee_explain, null);
        view.findViewById(R.id.dialog_ok_btn).setOnClickListener(this);
        descText = (TextView)view.findViewById(R.id.dialog_desc);
        return view;
    }

    public void setForeignFee(int foreignFee){
        // Needs the descText set by createContentView; the amount fills the format argument of the
        // foreign_sign_up_explain string.
        descText.setText(getContext().getResources().getString(R.string.foreign_sign_up_explain, foreignFee));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_ok_btn:
                dismiss();      // 关闭对话框
                break;

            default:
                break;
        }
    }
}
