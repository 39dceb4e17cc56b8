/*
 * On a banner tap, collects the image paths of the original banners and opens them in the image
 * viewer.
 */
package com.bridaren.drive.view;

import android.app.Activity;
import android.view.View;

import com.bridaren.drive.R;
import com.bridaren.drive.domain.BannerDomain;
import com.bridaren.drive.util.Navigator;

import java.util.ArrayList;
import java.util.List;

// 点击轮播图，查看全部图片
class ImageUrlClickListener implements View.OnClickListener {

    final AutoViewPager pager;
    final List<BannerDomain> banners;

    ImageUrlClickListener(AutoViewPager pager, List<BannerDomain> banners) {
        this.pager = pager;
        this.banners = banners;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> urls = new ArrayList<>();
        // 不够翻滚时列表被重复放了一次，只取原始数量（点的数量）
        int count = ((AutoScrollView) pager.findViewById(R.id.vp)).dotCount;
        for (BannerDomain banner : banners.subList(0, count)) {
            urls.add(banner.imagePath);
        }
        // The pager's context is cast to Activity for Navigator, so the pager must live in an
        // activity.
        Navigator.openImageViewer((Activity) pager.getContext(), urls);
    }
}
