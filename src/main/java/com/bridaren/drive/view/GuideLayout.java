/*
 * Guide screen built from four fixed images shown in a ViewPager. setupGuides creates one
 * ImageView per image and gives the last one a click listener. It then inflates the pager layout,
 * adds it to this view, and sets an adapter and a touch listener that both receive this layout. A
 * second call to setupGuides appends a further four views to guideViews and adds another pager
 * layout.
 */
package com.bridaren.drive.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridaren.drive.R;
import com.bridaren.drive.util.ScreenInfo;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideLayout extends LinearLayout {

    /**
     * Array order is page order; only the last entry gets the click listener.
     */
    int[] guideImages = new int[]{R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3, R.mipmap.guide_4};
    ArrayList<View> guideViews = new ArrayList<View>();
    ViewPager guidePager;

    private Context context;
    private LayoutInflater inflater;

    public OnSplashFinishListener listener;

    public GuideLayout(Context context) {
        super(context);
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public GuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }



    private void initPager() {
        ViewGroup guideLayout = (ViewGroup) inflater.inflate(R.layout.guidelayout, null);
        guidePager = (ViewPager) guideLayout.findViewById(R.id.guidePages);
        this.addView(guideLayout);

        // The adapter receives this layout, not the guideViews list.
        guidePager.setAdapter(new GuidePagerAdapter(this));
        bindPagerTouch();
    }

    private void bindPagerTouch() {
        //绑定滑动事件
        guidePager.setOnTouchListener(new GuideTouchListener(this));

    }

    public void setupGuides() {

        int screenWidth = ScreenInfo.getInstance().getScreenWidth();
        int screenHeight = ScreenInfo.getInstance().getScreenHeight();


        // 设置图片的ImageView，拼成GUID一个页面一个页面
        for (int i = 0; i < guideImages.length; i++) {
            ImageView iv = new ImageView(context);
            // Each page is exactly the screen width and fills the parent height; CENTER_CROP below
            // crops any overflow instead of leaving bars.
            iv.setLayoutParams(new LayoutParams(screenWidth, LayoutParams.FILL_PARENT));
            iv.setAdjustViewBounds(true);
            iv.setMaxWidth(screenWidth);
            iv.setMaxHeight(screenHeight);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageResource(guideImages[i]);

            // 在最后一张加个点击事件
            if (i == guideImages.length - 1) {
                // 进入主页面
                iv.setOnClickListener(new GuideClickListener(this));
            }

            guideViews.add(iv);
        }

         // The pages are built before the pager so they already exist when the adapter is set.
         initPager();
    }

    public void setGuideListener(OnSplashFinishListener listener) {
        this.listener = listener;
    }
}
