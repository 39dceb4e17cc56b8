/*
 * Bottom share sheet that spans the full screen width and inflates dialog_share with one click
 * listener per button. The five target buttons dismiss the dialog and then forward the clicked
 * view to shareListener. The cancel button only dismisses. Callers set shareListener with
 * setShareListener; if it is left null, a target button does nothing but close the dialog.
 */
package com.bridaren.drive.personal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.bridaren.drive.R;
import com.bridaren.drive.base.dialog.BaseDialog;
import com.bridaren.drive.util.ScreenInfo;

public class ShareDialog extends BaseDialog {
    public ShareDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getDialogWidth() {
        return ScreenInfo.getInstance().getScreenWidth();
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected View createContentView(Context context) {
        // Each button gets its own listener that holds this dialog, which is how the listeners
        // reach dismiss and shareListener.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
        view.findViewById(R.id.wx_btn)
                .setOnClickListener(new WxShareClickListener(this));

        view.findViewById(R.id.wx_moment_btn)
                .setOnClickListener(new WxMomentClickListener(this));

        view.findViewById(R.id.qq_btn)
                .setOnClickListener(new QqShareClickListener(this));

        view.findViewById(R.id.qq_zone_btn)
                .setOnClickListener(new QqZoneClickListener(this));

        view.findViewById(R.id.weibo_btn)
                .setOnClickListener(new WeiboShareClickListener(this));

        view.findViewById(R.id.cancel_btn)
                .setOnClickListener(new CancelShareClickListener(this));
        return view;
    }

    /**
     * The button listeners read this at click time, so setting it after the content view is
     * created still takes effect.
     */
    View.OnClickListener shareListener;

    public void setShareListener(View.OnClickListener listener) {
        shareListener = listener;
    }
}
