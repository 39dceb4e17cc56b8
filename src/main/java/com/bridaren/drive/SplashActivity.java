/*
 * On a first run, shows the guide pages and hands the guide a listener. Otherwise it posts message
 * 1 to splashHandler with a 1500 ms delay. jumpToNext clears the first-run flag, opens the main
 * screen and finishes this screen. onDestroy drops a pending message 1, so it is never delivered
 * after the screen is gone.
 */
package com.bridaren.drive;

import android.view.View;

import com.bridaren.drive.base.activity.BaseActivity;
import com.bridaren.drive.util.FirstRunPrefs;
import com.bridaren.drive.util.Navigator;
import com.bridaren.drive.view.GuideLayout;

/**
 * 闪屏：第一次运行显示引导页，否则稍等片刻，然后进入首页
 */
public class SplashActivity extends BaseActivity {

    private final SplashHandler splashHandler = new SplashHandler(this);

    @Override
    protected void initView() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void bindEvents() {
    }

    @Override
    protected void loadData() {
        if (FirstRunPrefs.getInstance().isFirstRun()) {
            GuideLayout guideLayout = (GuideLayout) findViewById(R.id.guide_layout);
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setupGuides();
            guideLayout.setGuideListener(new SplashListener(this));
        } else {
            splashHandler.sendEmptyMessageDelayed(1, 1500);
        }
    }

    final void jumpToNext() {
        // The flag is cleared only here, so leaving before the guide ends shows the guide again on
        // the next launch.
        FirstRunPrefs.getInstance().setFirstRun(false);
        Navigator.openMain(this);
        finish();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashHandler.removeMessages(1);
    }
}
