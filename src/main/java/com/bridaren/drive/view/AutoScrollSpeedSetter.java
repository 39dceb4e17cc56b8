/*
 * Swaps this Scroller into ViewPager's private mScroller field by reflection. startScroll then
 * ignores the duration the pager asks for and uses the stored one. If the field lookup or
 * assignment fails, the stack trace is printed and the pager keeps its own scroller.
 */
package com.bridaren.drive.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 设置ViewPager翻页的滚动时长
 */
class AutoScrollSpeedSetter extends Scroller {

    /**
     * Zero until setScrollDuration is called.
     */
    private int duration;

    AutoScrollSpeedSetter(Context context) {
        super(context);
    }

    void setScrollDuration(ViewPager viewPager, int duration) {
        this.duration = duration;
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
