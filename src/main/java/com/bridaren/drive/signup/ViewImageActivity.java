/*
 * Full-screen viewer for the image URLs passed in the intent under imgList, shown in an
 * AutoViewPager. It has a fixed title and a back button that finishes the activity. initView sets
 * the layout in which loadData and bindEvents look up their views.
 */
package com.bridaren.drive.signup;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.activity.BaseActivity;
import com.bridaren.drive.view.AutoViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型图片展示
 */

public class ViewImageActivity extends BaseActivity {

    private AutoViewPager imageViewPager;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_view_image);
        imageViewPager = (AutoViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        List<String> imgList = new ArrayList<>();
        // A missing extra leaves the list empty rather than null, so setImageUrls always receives
        // a list.
        if(intent.getStringArrayListExtra("imgList") != null) {
            imgList.addAll(intent.getStringArrayListExtra("imgList"));
        }
        imageViewPager.setImageUrls(imgList);
    }

    @Override
    protected void bindEvents() {
        // The title and back button come from the common_title and common_back views. onClick
        // finishes the activity for the back button and ignores any other view.
        TextView titleView = (TextView) findViewById(R.id.common_title);
        titleView.setText("训练车型");
        ImageView backView = (ImageView) findViewById(R.id.common_back);
        backView.setOnClickListener(this);
    }
}
