/*
 * Dialog with no title bar whose content view comes from the subclass. The content view is built
 * in the constructor, and width and gravity are applied to the window on every onStart.
 */
package com.bridaren.drive.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框基类：构造时创建内容，显示时设置宽度和位置
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs while this constructor runs, before subclass field initialisers, so
        // createContentView must not rely on subclass fields.
        setContentView(createContentView(context));
    }

    protected abstract View createContentView(Context context);

    protected int getDialogWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getDialogWidth();
        params.gravity = getGravity();
        getWindow().setAttributes(params);
    }
}
