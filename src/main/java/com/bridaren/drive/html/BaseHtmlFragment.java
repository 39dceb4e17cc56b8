/*
 * Base fragment that hosts a WebView, with subclasses supplying the URL and reacting to load
 * success or failure. setupWebView configures scrollbars, JavaScript, text encoding, DOM storage
 * and the app cache, attaches the two client objects and loads getUrl(), so webView must already
 * be assigned when it is called. The clients report back through the shared loadFailed flag and
 * the abstract callbacks, and onDestroy destroys the WebView.
 */
package com.bridaren.drive.html;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridaren.drive.base.fragment.BaseFragment;

public abstract class BaseHtmlFragment extends BaseFragment {

    protected abstract void onPageLoaded();

    protected abstract String getUrl();

    protected abstract void onLoadError();

    public WebView webView;
    /**
     * Set by the view client on a load error and not cleared here, so once true, onPageLoaded is
     * no longer called for later pages.
     */
    protected boolean loadFailed = false;

    protected final WebViewClient webViewClient = new HtmlWebViewClient(this);

    protected final WebChromeClient webChromeClient = new HtmlWebChromeClient(this);

    protected void setupWebView() {
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setHorizontalScrollbarOverlay(false);
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        webView.setVerticalScrollbarOverlay(false);
        webView.setScrollbarFadingEnabled(false);

        try {
            webView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.getSettings().setDefaultTextEncodingName("gbk");//设置默认为gbk
        webView.getSettings().setDomStorageEnabled(true);

        //" 设置默认的appcache缓存的内存大小 "
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);//设置缓冲大小，8M

        //设置appcahe缓存路径属性
        String cacheDirPath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDirPath);

        webView.getSettings().setAllowFileAccess(true);//允许访问文件
        webView.getSettings().setAppCacheEnabled(true);//开启appcache缓存方案

        // 设置Web视图
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        // Loading starts only after both clients are attached, so their callbacks already see the
        // first page.
        webView.loadUrl(getUrl());
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
