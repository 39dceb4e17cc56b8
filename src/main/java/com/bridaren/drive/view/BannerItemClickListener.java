/*
 * When a banner item is clicked, opens the item's param as an HTML page, passing an empty string
 * as the second argument.
 */
package com.bridaren.drive.view;

import android.app.Activity;
import android.view.View;

import com.bridaren.drive.domain.LunboDomain;
import com.bridaren.drive.util.Navigator;

// 点击轮播图，打开它的页面
class BannerItemClickListener implements View.OnClickListener {

    final AutoViewPager pager;
    final LunboDomain lunbo;

    BannerItemClickListener(AutoViewPager pager, LunboDomain lunbo) {
        this.pager = pager;
        this.lunbo = lunbo;
    }

    @Override
    public void onClick(View v) {
        // The pager's context is cast to Activity, so the pager must be created with an Activity
        // context.
        Navigator.openHtml((Activity) pager.getContext(), "", lunbo.param);
    }
}
