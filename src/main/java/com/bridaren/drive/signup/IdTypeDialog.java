/*
 * Bottom dialog, as wide as the screen, offering the Tianjin and out-of-province choices plus a
 * cancel button. Each city button dismisses the dialog and then forwards the click, with the
 * pressed view, to the listener given to setItemClickListener. SignUpActivity passes itself as
 * that listener and tells the two choices apart by view id.
 */
package com.bridaren.drive.signup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.bridaren.drive.R;
import com.bridaren.drive.base.dialog.BaseDialog;
import com.bridaren.drive.util.ScreenInfo;

public class IdTypeDialog extends BaseDialog {

    View.OnClickListener itemClickListener;

    public IdTypeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(Context ctx) {
        // Each button gets a listener holding this dialog, and those listeners read
        // itemClickListener only when clicked. The listener therefore just has to be set before a
        // button is pressed.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_id_type, null);
        view.findViewById(R.id.tianjin_btn).setOnClickListener(new IdTypeTianjinClickListener(this));
        view.findViewById(R.id.fei_tianjin_btn).setOnClickListener(new IdTypeForeignClickListener(this));
        view.findViewById(R.id.cancel_btn).setOnClickListener(new IdTypeCancelClickListener(this));
        return view;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getDialogWidth() {
        return ScreenInfo.getInstance().getScreenWidth();
    }
}
