/*
 * Shows an update description with two buttons: OK opens the app market via Navigator and then
 * closes the dialog, and cancel only closes it. BaseDialog obtains its layout from
 * createContentView, which also wires both buttons to this dialog and caches the description view.
 */
package com.bridaren.drive;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridaren.drive.base.dialog.BaseDialog;
import com.bridaren.drive.util.Navigator;

public class UpdateDialog extends BaseDialog implements View.OnClickListener {

    private TextView descText;

    public UpdateDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        rootView.findViewById(R.id.dialog_cancel_btn).setOnClickListener(this);
        rootView.findViewById(R.id.dialog_ok_btn).setOnClickListener(this);
        descText = (TextView) rootView.findViewById(R.id.dialog_desc);
        return rootView;
    }

    /**
     * descText is assigned only in createContentView, so this must not be called before the base
     * class has built the content view.
     */
    public void setDescription(String desc) {
        descText.setText(desc);
    }

    @Override
    public void onClick(View view) {
        // Both buttons dismiss the dialog; only OK opens the market first.
        switch (view.getId()) {
            case R.id.dialog_ok_btn:
                Navigator.openMarket(getContext());
                dismiss();
                break;

            case R.id.dialog_cancel_btn:
                dismiss();
                break;

            default:
                break;
        }
    }
}
