/*
 * Concrete web fragment that loads the URL it was given. newInstance stores htmlPath in the
 * arguments bundle; initView inflates the layout, reads it back and calls setupWebView, and getUrl
 * returns it. The load success and error callbacks do nothing.
 */
package com.bridaren.drive.html;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.bridaren.drive.R;

public class HtmlFragment extends BaseHtmlFragment {
    String htmlPath;

    public static HtmlFragment newInstance(String htmlPath) {
        HtmlFragment htmlFragment = new HtmlFragment();
        Bundle bundle = new Bundle();
        bundle.putString("htmlPath", htmlPath);
        htmlFragment.setArguments(bundle);
        return htmlFragment;
    }

    @Override
    protected void initView() {
        rootView = View.inflate(activity, R.layout.fragment_html, null);

        webView = (WebView) rootView.findViewById(R.id.webview);

        htmlPath = getArguments().getString("htmlPath");

        // htmlPath and webView must both be set before this call, since setupWebView uses webView
        // and calls getUrl() to load htmlPath.
        setupWebView();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onPageLoaded() {
    }

    @Override
    protected String getUrl() {
        return htmlPath;
    }

    @Override
    protected void onLoadError() {

    }

    @Override
    public void onClick(View v) {

    }
}
