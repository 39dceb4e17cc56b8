/*
 * Runs the home screen and its side drawer: it builds the views, shows the login label from
 * UserPrefs, loads the main info and the latest version from DriveApi with RxJava, and sends each
 * button to a page through Navigator. The loading flag is set by reload and cleared by
 * onMainInfoResult or handleError. On failure an error view with a retry covers the content area,
 * and prepareReload removes it. The drawer starts locked closed, so a swipe does not open it, and
 * OnLoginSuccess events from EventBus keep the label current between initView and onDestroy.
 */
package com.bridaren.drive;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bridaren.drive.base.activity.BaseActivity;
import com.bridaren.drive.domain.MainInfoDomain;
import com.bridaren.drive.domain.VersionDomain;
import com.bridaren.drive.eventbus.OnLoginSuccess;
import com.bridaren.drive.network.DriveApi;
import com.bridaren.drive.network.ResultTransformers;
import com.bridaren.drive.network.RetrofitManager;
import com.bridaren.drive.util.Navigator;
import com.bridaren.drive.util.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页：默认驾校、报名须知、学车流程；侧边栏：登录、我的订单、邀请赚钱、常见问题、评价反馈、关于我们、检查更新
 */
public class MainActivity extends BaseActivity {

    /**
     * Locked closed in initView; a lock only stops the user's gesture, so openDrawer from the menu
     * button still opens it.
     */
    DrawerLayout drawerLayout;
    /**
     * Null until main info has been delivered; while null the three home-page buttons ignore
     * clicks, and tests wait for it to become non-null.
     */
    MainInfoDomain mainInfo;
    /**
     * True from the start of reload until onMainInfoResult or handleError clears it.
     */
    boolean loading;

    private RelativeLayout contentLayout;
    private TextView loginView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        setBelowViewId(R.id.title_layout);
        // Paired with the unregister in onDestroy, so onLoginSuccess can fire for the whole life
        // of the activity.
        EventBus.getDefault().register(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        contentLayout = (RelativeLayout) findViewById(R.id.main_content);
        loginView = (TextView) findViewById(R.id.drawer_login_tv);
        // Each id must exist in activity_main, or findViewById returns null and setOnClickListener
        // throws; every click lands in onClick.
        int[] clickIds = {R.id.common_back, R.id.school_btn, R.id.apply_notice_btn, R.id.study_flow_btn, R.id.drawer_login_tv,
                R.id.drawer_order_btn, R.id.drawer_invite_btn, R.id.drawer_question_btn, R.id.drawer_feedback_btn,
                R.id.drawer_about_btn, R.id.drawer_update_btn};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void loadData() {
        ((TextView) findViewById(R.id.common_title)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.common_back_tv)).setText("菜单");
        // Uses loginView, so initView must have run before this.
        showLoginState();
        // Handles a first launch that asks for the order list; later launches arrive through
        // onNewIntent.
        openOrderIfAsked(getIntent());
    }

    @Override
    protected void bindEvents() {
        reload();
        // false keeps an up-to-date app silent at start-up.
        checkVersion(false);
    }

    final void reload() {
        loading = true;
        // Requests on an io thread, delivers on the main thread, and passes each response through
        // resultTransformer before MainInfoSubscriber receives it.
        addSubscription(RetrofitManager.getInstance().getRetrofit().create(DriveApi.class)
                .getMainInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResultTransformers.resultTransformer)
                .subscribe(new MainInfoSubscriber(this)));
    }

    final void onMainInfoResult() {
        loading = false;
    }

    final void handleError(Throwable e) {
        loading = false;
        // Clears the flag first, then covers contentLayout with an error view whose retry goes to
        // MainRetryListener.
        showError(contentLayout, e, new MainRetryListener(this));
    }

    final void prepareReload() {
        hideStateView(contentLayout);
    }

    private void checkVersion(boolean notifyIfLatest) {
        addSubscription(RetrofitManager.getInstance().getRetrofit().create(DriveApi.class)
                .getVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResultTransformers.resultTransformer)
                .subscribe(new VersionSubscriber(this, notifyIfLatest)));
    }

    // 服务器返回的版本号比安装的新
    final boolean hasNewVersion(VersionDomain version) {
        // Missing version info or an empty vertion string means nothing new.
        if (version == null || TextUtils.isEmpty(version.vertion)) {
            return false;
        }
        try {
            int installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            // vertion holds a JSON object whose integer no is compared with the installed
            // versionCode: no 2 against installed 1 gives true, and a missing no reads as 0.
            return JSON.parseObject(version.vertion).getIntValue("no") > installed;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void showLoginState() {
        if (UserPrefs.getInstance().isLoggedIn()) {
            loginView.setText(UserPrefs.getInstance().getLoginName());
        } else {
            loginView.setText("登录/注册");
        }
    }

    private void openOrderIfAsked(Intent intent) {
        if (intent.getBooleanExtra("extra_go_order", false)) {
            Navigator.openOrderList(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the first launch intent.
        setIntent(intent);
        openOrderIfAsked(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(OnLoginSuccess event) {
        showLoginState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.school_btn:
                if (mainInfo != null) {
                    Navigator.openSchoolDetail(this, mainInfo.defaultSchoolId);
                }
                break;
            case R.id.apply_notice_btn:
                if (mainInfo != null) {
                    Navigator.openHtml(this, "报名须知", mainInfo.applyNoticeUrl);
                }
                break;
            case R.id.study_flow_btn:
                if (mainInfo != null) {
                    Navigator.openHtml(this, "学车流程", mainInfo.studyFlowUrl);
                }
                break;
            case R.id.drawer_login_tv:
                // Once logged in, the label shows the name and a tap does nothing.
                if (!UserPrefs.getInstance().isLoggedIn()) {
                    Navigator.openLogin(this);
                }
                break;
            case R.id.drawer_order_btn:
                Navigator.openOrderList(this);
                break;
            case R.id.drawer_invite_btn:
                Navigator.openInviteMoney(this);
                break;
            case R.id.drawer_question_btn:
                Navigator.openHtml(this, "常见问题", UserPrefs.getInstance().getCommonQuestionUrl());
                break;
            case R.id.drawer_feedback_btn:
                Navigator.openFeedBack(this);
                break;
            case R.id.drawer_about_btn:
                Navigator.openAbout(this);
                break;
            case R.id.drawer_update_btn:
                // true, unlike the start-up check, so the user gets an answer even when no update
                // exists.
                checkVersion(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
