/*
 * Screen that shows a web address inside an HtmlFragment under a title bar. initView reads the
 * title and htmlPath intent extras and places the fragment in the content container. loadData sets
 * the title text and wires the back button, which finishes the activity through onClick. Page
 * resume and pause are reported to the analytics helper.
 */
package com.bridaren.drive.html;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.analytics.AnalyticsHelper;
import com.bridaren.drive.base.activity.BaseActivity;

public class HtmlActivity extends BaseActivity {

    private String title;

    private String htmlPath;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_html);

        title = getIntent().getStringExtra("title");
        htmlPath = getIntent().getStringExtra("htmlPath");


        HtmlFragment htmlFragment = HtmlFragment.newInstance(htmlPath);
        // 在Activity中插入Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_fl, htmlFragment);
        // commitAllowingStateLoss lets the replace go through even after state was saved, at the
        // cost of the transaction possibly being lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void bindEvents() {

    }

    @Override
    protected void loadData() {
        ((TextView) findViewById(R.id.common_title)).setText(title);

        findViewById(R.id.common_back).setOnClickListener(this);
    }

    @Override
    protected void startPageTrack() {
        AnalyticsHelper.trackResume(this);
    }

    @Override
    protected void endPageTrack() {
        AnalyticsHelper.trackPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;
        }
    }

}
