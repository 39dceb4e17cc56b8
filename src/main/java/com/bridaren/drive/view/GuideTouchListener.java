/*
 * On the last guide page, a leftward swipe longer than a quarter of the view's width ends the
 * guide. With a width of 1080 the limit is 270: down at 900 and up at 600 gives 300, which ends
 * the guide.
 */
package com.bridaren.drive.view;

import android.view.MotionEvent;
import android.view.View;

// 在最后一张引导图上继续向左滑动，结束引导
class GuideTouchListener implements View.OnTouchListener {

    final GuideLayout layout;
    /**
     * Zero means no start point has been recorded yet; it is reset on every ACTION_UP.
     */
    float downX;

    GuideTouchListener(GuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // 按下被最后一张图的点击事件接走时，以翻页接手后的第一次移动为起点
                if (downX == 0) {
                    downX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                boolean lastPage = layout.guidePager.getCurrentItem() == layout.guideViews.size() - 1;
                // getWidth() / 4 is integer division.
                if (lastPage && downX - event.getX() > v.getWidth() / 4 && layout.listener != null) {
                    layout.listener.onSplashFinished();
                }
                downX = 0;
                break;
            default:
                break;
        }
        // Returning false leaves each event to the pager, so paging still works.
        return false;
    }
}
