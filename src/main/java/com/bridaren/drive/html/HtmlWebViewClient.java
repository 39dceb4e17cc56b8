/*
 * View client that keeps links loading inside the WebView and reports load results to the owning
 * fragment: errors set its loadFailed flag and call onLoadError, and finished pages call
 * onPageLoaded only while no error has been flagged.
 */
package com.bridaren.drive.html;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HtmlWebViewClient extends WebViewClient {
        final BaseHtmlFragment fragment;

        HtmlWebViewClient(BaseHtmlFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the URL itself rather than handing it
            // elsewhere.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d(BaseHtmlFragment.TAG, "onPageFinished:" + url);
            if (!fragment.loadFailed) {
                fragment.onPageLoaded();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.d(BaseHtmlFragment.TAG, "failingUrl:" + failingUrl);
            fragment.loadFailed = true;
            fragment.onLoadError();
        }

    }
