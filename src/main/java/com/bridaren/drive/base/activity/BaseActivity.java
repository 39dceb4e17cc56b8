/*
 * Base for screens. onCreate runs initData, initView, loadData and then bindEvents, so loadData
 * runs before any listeners set in bindEvents exist. It also provides shared helpers: rootView
 * from setContentView, a main-thread handler that forwards to onMessage, Rx subscriptions released
 * on destroy, one error or empty overlay, a reused progress dialog, and page tracking on resume
 * and pause.
 */
package com.bridaren.drive.base.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.analytics.AnalyticsHelper;
import com.bridaren.drive.base.util.ToastUtil;
import com.bridaren.drive.network.DriveError;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 所有页面的基类：onCreate 依次调用 initData、initView、loadData、bindEvents
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate before initData runs.
     */
    public Context context;

    /**
     * Set only by the setContentView(int) override below, so other setContentView overloads leave
     * it null.
     */
    public View rootView;

    /**
     * Holds subscriptions added through addSubscription. They are all unsubscribed in onDestroy,
     * and an RxJava CompositeSubscription unsubscribes anything added after that at once.
     */
    protected final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Runs on the main looper and passes every message to onMessage, so subclasses override
     * onMessage instead of creating their own handlers. Pending messages are cleared in onDestroy.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onMessage(msg);
        }
    };

    /**
     * Zero means no BELOW rule, and the overlay covers the whole parent.
     */
    private int belowViewId;

    /**
     * At most one overlay exists at a time, because showStateView removes the previous one first.
     */
    private View stateView;

    private ProgressDialog progressDialog;

    protected abstract void initView();

    protected abstract void bindEvents();

    protected abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initData(savedInstanceState);
        initView();
        loadData();
        bindEvents();
    }

    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // android.R.id.content wraps the inflated layout, so its first child is the layout's root
        // view.
        rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    public void onMessage(Message message) {
    }

    // 状态页（错误、空）放在这个view的下面
    protected void setBelowViewId(int belowViewId) {
        this.belowViewId = belowViewId;
    }

    public void showError(RelativeLayout parent, Throwable e, View.OnClickListener retryListener) {
        // The message comes from DriveError.getErrorString, and the retry button is shown and
        // wired to the caller's listener.
        View retryButton = showStateView(parent, DriveError.getErrorString(e)).findViewById(R.id.retry_btn);
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(retryListener);
    }

    public void showEmpty(RelativeLayout parent) {
        // Each overlay is freshly inflated, and the empty state explicitly hides its retry button.
        showStateView(parent, "暂无数据").findViewById(R.id.retry_btn).setVisibility(View.GONE);
    }

    public void hideStateView(RelativeLayout parent) {
        if (stateView != null) {
            parent.removeView(stateView);
            stateView = null;
        }
    }

    private View showStateView(RelativeLayout parent, String text) {
        hideStateView(parent);
        // The parent is passed only to resolve layout params; the view is attached below with
        // MATCH_PARENT params.
        stateView = LayoutInflater.from(this).inflate(R.layout.view_state, parent, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // For example, after setBelowViewId(R.id.title_bar), the overlay fills the area under that
        // view and leaves it visible.
        if (belowViewId != 0) {
            params.addRule(RelativeLayout.BELOW, belowViewId);
        }
        ((TextView) stateView.findViewById(R.id.state_tv)).setText(text);
        parent.addView(stateView, params);
        return stateView;
    }

    public void showLoading() {
        // Created on the first call and reused afterwards, with its message set only once.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中…");
        }
        progressDialog.show();
    }

    public void hideProgress() {
        // Does nothing if the dialog was never created or is not showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String message) {
        ToastUtil.show(message);
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    protected void startPageTrack() {
        // The page is named by the concrete class's simple name, such as "SplashActivity".
        AnalyticsHelper.trackPageStart(getClass().getSimpleName());
        AnalyticsHelper.trackResume(this);
    }

    protected void endPageTrack() {
        AnalyticsHelper.trackPageEnd(getClass().getSimpleName());
        AnalyticsHelper.trackPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPageTrack();
    }

    @Override
    protected void onPause() {
        super.onPause();
        endPageTrack();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog, drops subscriptions and clears handler messages before
        // super.onDestroy, so no callback reaches a destroyed screen.
        hideProgress();
        subscriptions.unsubscribe();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
