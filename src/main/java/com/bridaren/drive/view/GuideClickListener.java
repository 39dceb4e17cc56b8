/*
 * Forwards a click to the layout's listener, and does nothing if no listener is set.
 */
package com.bridaren.drive.view;

import android.view.View;

// 点击最后一张引导图，结束引导
class GuideClickListener implements View.OnClickListener {

    final GuideLayout layout;

    GuideClickListener(GuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.listener != null) {
            layout.listener.onSplashFinished();
        }
    }
}
