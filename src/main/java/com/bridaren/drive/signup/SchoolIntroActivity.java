/*
 * Shows the full school introduction passed in the "intro" extra as plain text under a titled back
 * bar; it makes no requests.
 */
package com.bridaren.drive.signup;

import android.view.View;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.activity.BaseActivity;

/**
 * 驾校简介
 */
public class SchoolIntroActivity extends BaseActivity {
    @Override
    protected void initView() {
        setContentView(R.layout.activity_school_intro);
        ((TextView) findViewById(R.id.intro_tv)).setText(getIntent().getStringExtra("intro"));
    }

    @Override
    protected void bindEvents() {

    }

    @Override
    protected void loadData() {
        ((TextView) findViewById(R.id.common_title)).setText("驾校简介");
        findViewById(R.id.common_back).setOnClickListener(this);
    }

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
}
