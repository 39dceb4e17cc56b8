/*
 * Bottom dialog, as wide as the screen, with two map choices and a cancel button. Each map button
 * dismisses the dialog and then forwards the click, with the pressed view, to the listener set
 * through setItemClickListener. The receiver tells the choices apart by view id, and cancel closes
 * the dialog without forwarding anything.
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

public class MapGuideDialog extends BaseDialog {

    View.OnClickListener itemClickListener;

    public MapGuideDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(Context ctx) {
        // Each button gets a listener holding this dialog, and those listeners read
        // itemClickListener only when clicked. The listener therefore just has to be set before a
        // button is pressed.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_map_guide, null);
        view.findViewById(R.id.baidu_btn).setOnClickListener(new MapGuideBaiduClickListener(this));
        view.findViewById(R.id.gaode_btn).setOnClickListener(new MapGuideGaodeClickListener(this));
        view.findViewById(R.id.cancel_btn).setOnClickListener(new MapGuideCancelClickListener(this));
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
