/*
 * Banner that combines an AutoScrollView (id vp) with a dot row (id dots_ll), both looked up in
 * onFinishInflate. It must therefore be inflated from a layout holding those ids before any setter
 * runs. Each setter hides the widget on null or empty input; otherwise it builds one ImageView per
 * item that shows a default cover until ImageLoader fills it. The pages go to vp.setup with a 3000
 * ms interval and the original item count as the dot count. Attaching to a window restarts the
 * timer and detaching stops it.
 */
package com.bridaren.drive.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridaren.drive.R;
import com.bridaren.drive.domain.BannerDomain;
import com.bridaren.drive.domain.LunboDomain;
import com.bridaren.drive.util.DeviceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播Banner控件
 *
 * 包括了图片和点的View
 * 图片交给ViewPager处理
 * 点交给AutoScrollView自定义处理
 * 所以这个按照理论上是个组合
 */

public class AutoViewPager extends RelativeLayout {

    // AutoScrollView是自定义ViewPager
    private AutoScrollView vp;
    private LinearLayout dotsLl;

    /**
     * Cleared and refilled by each setter; the pager's adapter reads this same list object.
     */
    final List<View> pageViews = new ArrayList<>();

    public AutoViewPager(Context context) {
        super(context);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 在代码逻辑中控制的，阴影和充满，当滚动到对应的页面中时，设置对应的点为阴影图片
     */
    public void setLunboList(List<LunboDomain> lunboList) {

      if(lunboList == null || lunboList.size()==0){
          setVisibility(GONE);
          return;
      }

        setVisibility(VISIBLE);

        // 初始化轮播的Views
        // 记录原始数量
        int totalItems = lunboList.size();

        // 如果不够翻滚，则重复放一次
        if (lunboList.size() < 3) {
            // Doubling keeps the current page and both neighbours on distinct views: 2 items
            // become 4 pages, so positions 399, 400 and 401 map to views 3, 0 and 1, while the
            // dots stay at 2.
            List<LunboDomain> temp = new ArrayList<>();
            temp.addAll(lunboList);
            temp.addAll(lunboList);
            lunboList = temp;
        }

        // Drops the previous pages so a second call does not append to them.
        pageViews.clear();

        ImageView imageView;
        for (int i = 0; i < lunboList.size(); i++) {

            imageView = new RoundedImageView(getContext());

            ((RoundedImageView)imageView).setCornerRadius(DeviceUtils.dpToPx(getContext(), 10.0F));

            android.support.v4.view.ViewPager.LayoutParams params = new android.support.v4.view.ViewPager.LayoutParams();
            params.height = android.support.v4.view.ViewPager.LayoutParams.MATCH_PARENT;
            params.width = android.support.v4.view.ViewPager.LayoutParams.MATCH_PARENT;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // 10 dp of padding on each side insets the rounded image within its page.
            imageView.setPadding(DeviceUtils.dpToPx(getContext(), 10.0F),0,DeviceUtils.dpToPx(getContext(), 10.0F),0);

            imageView.setLayoutParams(params);
            pageViews.add(imageView);

            // The default cover shows until ImageLoader delivers the image.
            imageView.setImageResource(R.mipmap.bg_default_cover);

            LunboDomain lunboDomain = lunboList.get(i);
            ImageLoader.getInstance().displayImage(lunboDomain.imgurl, imageView);
            // Each listener is bound to its own item, so a repeated page reports the same item as
            // the page it copies.
            imageView.setOnClickListener(new BannerItemClickListener(this, lunboDomain));

        }

        // getContext() must be an Activity for this cast; totalItems, not the doubled size, sets
        // the dot count.
        vp.setup((Activity) getContext(), pageViews, 3000, dotsLl, totalItems);
    }

    /**
     * 在代码逻辑中控制的，阴影和充满，当滚动到对应的页面中时，设置对应的点为阴影图片
     */
    public void setBannerList(List<BannerDomain> bannerList) {

        if(bannerList == null || bannerList.size()==0){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // 初始化轮播的Views
        // 记录原始数量
        int totalItems = bannerList.size();

        // 如果不够翻滚，则重复放一次
        if (bannerList.size() < 3) {
            List<BannerDomain> temp = new ArrayList<>();
            temp.addAll(bannerList);
            temp.addAll(bannerList);
            bannerList = temp;
        }

        pageViews.clear();

        ImageView imageView;
        for (int i = 0; i < bannerList.size(); i++) {

            imageView = new ImageView(getContext());
            android.support.v4.view.ViewPager.LayoutParams params = new android.support.v4.view.ViewPager.LayoutParams();
            params.height = android.support.v4.view.ViewPager.LayoutParams.MATCH_PARENT;
            params.width = android.support.v4.view.ViewPager.LayoutParams.MATCH_PARENT;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(params);
            pageViews.add(imageView);

            imageView.setImageResource(R.mipmap.bg_default_cover);  // 默认封面，防止没加载图片前全黑

            String imgUrl = bannerList.get(i).imagePath;
            ImageLoader.getInstance().displayImage(imgUrl, imageView);
            // Unlike setLunboList, every page's listener receives the whole list rather than the
            // item at index i.
            imageView.setOnClickListener(new ImageUrlClickListener(this, bannerList));

        }

        vp.setup((Activity) getContext(), pageViews, 3000, dotsLl, totalItems);

    }

    public void setImageUrls(List<String> urls) {

        if(urls == null || urls.size()==0){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // 初始化轮播的Views
        // 记录原始数量
        int totalItems = urls.size();

        // 如果不够翻滚，则重复放一次
        if (urls.size() < 3) {
            List<String> temp = new ArrayList<>();
            temp.addAll(urls);
            temp.addAll(urls);
            urls = temp;
        }

        pageViews.clear();

        ImageView imageView;
        for (int i = 0; i < urls.size(); i++) {

            imageView = new ImageView(getContext());
            android.support.v4.view.ViewPager.LayoutParams params = new android.support.v4.view.ViewPager.LayoutParams();
            params.height = android.support.v4.view.ViewPager.LayoutParams.MATCH_PARENT;
            params.width = android.support.v4.view.ViewPager.LayoutParams.MATCH_PARENT;
            // No scale type or click listener is set here, so these pages use ImageView defaults
            // and do not react to taps.
            imageView.setLayoutParams(params);
            pageViews.add(imageView);

            imageView.setImageResource(R.mipmap.bg_default_cover);  // 默认封面，防止没加载图片前全黑

            String imgUrl = urls.get(i);
            ImageLoader.getInstance().displayImage(imgUrl, imageView);
        }

        vp.setup((Activity) getContext(), pageViews, 3000, dotsLl, totalItems);

    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();

        Log.d("devtag","onAttachedToWindow");

        try {

            // Restarts only after a setter has built pages, pairing with the stop in
            // onDetachedFromWindow.
            if (pageViews.size() > 0) {
                vp.startAutoScroll();   // 启动自动滚动
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();

        Log.d("devtag","onDetachedFromWindow");

        try {

            // Stops the timer so no page changes are posted while the view is detached.
            vp.stopAutoScroll();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are found only here, so setters called before inflation finishes would find
        // vp null.
        vp = (AutoScrollView) findViewById(R.id.vp);
        dotsLl = (LinearLayout) findViewById(R.id.dots_ll);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Log.d("devtag","onWindowVisibilityChanged = "+visibility);
    }


}
