/*
 * Pages come from the layout's prebuilt guideViews list. Each page's key object is the view
 * itself, hence the identity check. The same view instance is added to the container when shown
 * and removed when destroyed.
 */
package com.bridaren.drive.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

// 引导页的适配器
class GuidePagerAdapter extends PagerAdapter {

    final GuideLayout layout;

    GuidePagerAdapter(GuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public int getCount() {
        // The count follows the list size.
        return layout.guideViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = layout.guideViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
